/*
 * Fills a DetailVideoActivity's view fields from a view source and wires some of its views to the
 * activity's onClick. bind finds each view by id, casts it where the field has a narrower type
 * than View, and attaches a debouncing click listener to the six action buttons and the back area.
 * unbind clears every field that bind set, so the activity no longer holds those views.
 */
package com.galvovex.xintianshui.newsdetail;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galvovex.xintianshui.R;

public class DetailVideoActivity$$ViewBinder<T extends com.galvovex.xintianshui.newsdetail.DetailVideoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.video_videoview, "field 'vVideoView'");
    // castView narrows the found View to the declared field type and fails when the view has
    // another class.
    target.vVideoView = finder.castView(view, R.id.video_videoview, "field 'vVideoView'");
    view = finder.findRequiredView(source, R.id.video_progress, "field 'mProgressView'");
    // Fields declared as plain View are stored without a cast.
    target.mProgressView = view;
    view = finder.findRequiredView(source, R.id.video_list, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.video_list, "field 'mListView'");
    // This view is both stored in a field and given a click listener.
    view = finder.findRequiredView(source, R.id.img_btn_detail_share, "field 'shareBtn' and method 'onClick'");
    target.shareBtn = view;
    // DebouncingOnClickListener filters rapid repeat clicks before doClick runs. Every wired
    // button then forwards to the single target.onClick, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img_btn_detail_collect, "field 'collectBtn' and method 'onClick'");
    target.collectBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img_btn_detail_collect_cancle, "field 'collectCancleBtn' and method 'onClick'");
    target.collectCancleBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img_btn_comment_publish, "field 'commontBtn' and method 'onClick'");
    target.commontBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img_btn_detail_speak, "field 'speakCommontBtn' and method 'onClick'");
    target.speakCommontBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img_btn_comment_viewer, "field 'imgBtnCommontViewer' and method 'onClick'");
    target.imgBtnCommontViewer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Both praise views are stored only and get no click listener here.
    view = finder.findRequiredView(source, R.id.img_detail_praise, "field 'praiseBtn'");
    target.praiseBtn = view;
    view = finder.findRequiredView(source, R.id.img_detail_praise_cancle, "field 'praiseCancleBtn'");
    target.praiseCancleBtn = view;
    view = finder.findRequiredView(source, R.id.tv_detail_praise_num, "field 'praiseNumTV'");
    target.praiseNumTV = finder.castView(view, R.id.tv_detail_praise_num, "field 'praiseNumTV'");
    view = finder.findRequiredView(source, R.id.layout_detail_bottom, "field 'layoutBottom'");
    target.layoutBottom = finder.castView(view, R.id.layout_detail_bottom, "field 'layoutBottom'");
    view = finder.findRequiredView(source, R.id.content_view_audio, "field 'frame_audio'");
    target.frame_audio = finder.castView(view, R.id.content_view_audio, "field 'frame_audio'");
    view = finder.findRequiredView(source, R.id.comment_num, "field 'commentNumText'");
    target.commentNumText = finder.castView(view, R.id.comment_num, "field 'commentNumText'");
    view = finder.findRequiredView(source, R.id.comment_list_layout, "field 'commentListLayout'");
    target.commentListLayout = finder.castView(view, R.id.comment_list_layout, "field 'commentListLayout'");
    view = finder.findRequiredView(source, R.id.video_detail_time, "field 'time'");
    target.time = finder.castView(view, R.id.video_detail_time, "field 'time'");
    view = finder.findRequiredView(source, R.id.video_detail_title, "field 'title'");
    target.title = finder.castView(view, R.id.video_detail_title, "field 'title'");
    view = finder.findRequiredView(source, R.id.video_detail_read, "field 'readCount'");
    target.readCount = finder.castView(view, R.id.video_detail_read, "field 'readCount'");
    // The back area gets a click listener but is stored in no field, so unbind has nothing to
    // clear for it.
    view = finder.findRequiredView(source, R.id.lldetail_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Every field set in bind is cleared here; click listeners already attached to the views are
    // left in place.
    target.vVideoView = null;
    target.mProgressView = null;
    target.mListView = null;
    target.shareBtn = null;
    target.collectBtn = null;
    target.collectCancleBtn = null;
    target.commontBtn = null;
    target.speakCommontBtn = null;
    target.imgBtnCommontViewer = null;
    target.praiseBtn = null;
    target.praiseCancleBtn = null;
    target.praiseNumTV = null;
    target.layoutBottom = null;
    target.frame_audio = null;
    target.commentNumText = null;
    target.commentListLayout = null;
    target.time = null;
    target.title = null;
    target.readCount = null;
  }
}
