/*
 * Connects the three fields of VideoListAdapter.RecommendHeaderInfo to the abstract text, info
 * text and background views of the header row. bind requires each id and casts it to its field's
 * type, and unbind nulls the same three fields.
 */
package com.galvovex.xintianshui.newsdetail.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.galvovex.xintianshui.R;

public class VideoListAdapter$RecommendHeaderInfo$$ViewBinder<T extends VideoListAdapter.RecommendHeaderInfo> implements ButterKnife.ViewBinder<T> {

        

        @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {

          View view;
          view = finder.findRequiredView(source, R.id.video_detail_abstract, "field 'abstractTextView'");
          target.abstractTextView = finder.castView(view, R.id.video_detail_abstract, "field 'abstractTextView'");
          
          view = finder.findRequiredView(source, R.id.video_detail_info, "field 'infoTextView'");
          target.infoTextView = finder.castView(view, R.id.video_detail_info, "field 'infoTextView'");
          
          view = finder.findRequiredView(source, R.id.video_detail_abstract_bg, "field 'abstractTextBg'");
          target.abstractTextBg = finder.castView(view, R.id.video_detail_abstract_bg, "field 'abstractTextBg'");
          
        }

        /**
         * Clears the three references taken in bind, so the header's views are no longer held by
         * the holder.
         */
        @Override public void unbind(T target) {

          target.abstractTextView = null;
          target.infoTextView = null;
          target.abstractTextBg = null;
        }
      }
