/*
 * Connects the nine fields of VideoListAdapter.RecommendViewHolder to one
 * video_list_recommend_item row. The adapter uses that holder both for the recommend header row
 * and for each recommended video. bind requires every id, so both uses need all nine views in the
 * layout, and it casts each view to its field type. unbind nulls them again.
 */
package com.galvovex.xintianshui.newsdetail.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.galvovex.xintianshui.R;

public class VideoListAdapter$RecommendViewHolder$$ViewBinder<T extends VideoListAdapter.RecommendViewHolder> implements ButterKnife.ViewBinder<T> {

        

        @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {

          View view;
          view = finder.findRequiredView(source, R.id.fl_comment_head, "field 'flCommentHead'");
          // flCommentHead here, like content further down, is a plain View field, so it is stored
          // uncast. The adapter only changes the visibility of these two.
          target.flCommentHead = view;
          
          view = finder.findRequiredView(source, R.id.recommend_video_item_title, "field 'title'");
          target.title = finder.castView(view, R.id.recommend_video_item_title, "field 'title'");
          
          view = finder.findRequiredView(source, R.id.recommend_video_item_image, "field 'imageView'");
          target.imageView = finder.castView(view, R.id.recommend_video_item_image, "field 'imageView'");
          
          view = finder.findRequiredView(source, R.id.detail0, "field 'detail0'");
          target.detail0 = finder.castView(view, R.id.detail0, "field 'detail0'");
          
          view = finder.findRequiredView(source, R.id.detail1, "field 'detail1'");
          target.detail1 = finder.castView(view, R.id.detail1, "field 'detail1'");
          
          view = finder.findRequiredView(source, R.id.detail2, "field 'detail2'");
          target.detail2 = finder.castView(view, R.id.detail2, "field 'detail2'");
          
          view = finder.findRequiredView(source, R.id.detail3, "field 'detail3'");
          target.detail3 = finder.castView(view, R.id.detail3, "field 'detail3'");
          
          view = finder.findRequiredView(source, R.id.video_list_recommend_content, "field 'content'");
          target.content = view;
          
          view = finder.findRequiredView(source, R.id.recommend_fl, "field 'recommend_fl'");
          target.recommend_fl = finder.castView(view, R.id.recommend_fl, "field 'recommend_fl'");
          
        }

        /**
         * Nulls the same nine fields that bind set, so any use of the holder after this, without a
         * fresh bind, sees null views.
         */
        @Override public void unbind(T target) {

          target.flCommentHead = null;
          target.title = null;
          target.imageView = null;
          target.detail0 = null;
          target.detail1 = null;
          target.detail2 = null;
          target.detail3 = null;
          target.content = null;
          target.recommend_fl = null;
        }
      }
