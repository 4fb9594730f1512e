/*
 * Connects VerticalDetailVideoActivity's view fields to its layout and disconnects them again.
 * bind looks up 21 views in source by resource id through the Finder. It casts the views whose
 * fields are narrower than View, writes them straight into the target's fields, and attaches a
 * debouncing click listener to ten of them that forwards to target.onViewClicked. unbind sets the
 * same 21 fields back to null, so it pairs with an earlier bind.
 */
package com.galvovex.xintianshui.newsdetail;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galvovex.xintianshui.R;
import com.galvovex.xintianshui.util.RoundCornerImageView;
import com.galvovex.xintianshui.widget.TypefaceTextView;
import com.galvovex.xintianshui.widget.TypefaceTextViewInCircle;
import com.galvovex.xintianshui.widget.listvideo.VideoSuperPlayer;

/**
 * Bounding T by the activity type lets every field write and every onViewClicked call here be a
 * direct member access on the target.
 */
public class VerticalDetailVideoActivity$$ViewBinder<T extends com.galvovex.xintianshui.newsdetail.VerticalDetailVideoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each found view is stored or given its listener before
    // the next findRequiredView overwrites it.
    View view;
    view = finder.findRequiredView(source, R.id.video_videoview, "field 'videoView'");
    // castView checks the found view against VideoSuperPlayer and throws with the same description
    // on a mismatch, so the layout must declare this id with that class.
    target.videoView = finder.<VideoSuperPlayer>castView(view, R.id.video_videoview, "field 'videoView'");
    view = finder.findRequiredView(source, R.id.img_btn_detail_share, "field 'shareBtn' and method 'onViewClicked'");
    // shareBtn, collectBtn, collectCancleBtn, commontBtn and imgBtnCommontViewer are plain View
    // fields, so they are stored without castView.
    target.shareBtn = view;
    // DebouncingOnClickListener ignores a click that arrives before its reset from the previous
    // click has run, then calls doClick. Every listener here passes the clicked view on, so
    // onViewClicked can tell the sources apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img_btn_detail_collect, "field 'collectBtn' and method 'onViewClicked'");
    target.collectBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img_btn_detail_collect_cancle, "field 'collectCancleBtn' and method 'onViewClicked'");
    target.collectCancleBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img_btn_comment_publish, "field 'commontBtn' and method 'onViewClicked'");
    target.commontBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img_btn_comment_viewer, "field 'imgBtnCommontViewer' and method 'onViewClicked'");
    target.imgBtnCommontViewer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.video_detail_title, "field 'title'");
    target.title = finder.<TextView>castView(view, R.id.video_detail_title, "field 'title'");
    // This view gets both a typed field and a click handler, which is why the description mentions
    // the field and the method together.
    view = finder.findRequiredView(source, R.id.comment_num_text, "field 'commentNumText' and method 'onViewClicked'");
    target.commentNumText = finder.<TypefaceTextView>castView(view, R.id.comment_num_text, "field 'commentNumText'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.video_icon, "field 'videoIcon'");
    target.videoIcon = finder.<ImageView>castView(view, R.id.video_icon, "field 'videoIcon'");
    view = finder.findRequiredView(source, R.id.video_bg_img, "field 'videoBgImg'");
    target.videoBgImg = finder.<ImageView>castView(view, R.id.video_bg_img, "field 'videoBgImg'");
    view = finder.findRequiredView(source, R.id.reporter_img, "field 'reporterImg'");
    target.reporterImg = finder.<RoundCornerImageView>castView(view, R.id.reporter_img, "field 'reporterImg'");
    view = finder.findRequiredView(source, R.id.reporter_name, "field 'reporterName'");
    target.reporterName = finder.<TypefaceTextViewInCircle>castView(view, R.id.reporter_name, "field 'reporterName'");
    view = finder.findRequiredView(source, R.id.add_follow_img, "field 'addFollowImg'");
    target.addFollowImg = finder.<ImageView>castView(view, R.id.add_follow_img, "field 'addFollowImg'");
    view = finder.findRequiredView(source, R.id.cancel_follow_img, "field 'cancelFollowImg'");
    target.cancelFollowImg = finder.<ImageView>castView(view, R.id.cancel_follow_img, "field 'cancelFollowImg'");
    view = finder.findRequiredView(source, R.id.reproter_layout, "field 'reproterLayout'");
    target.reproterLayout = finder.<LinearLayout>castView(view, R.id.reproter_layout, "field 'reproterLayout'");
    view = finder.findRequiredView(source, R.id.video_detail_layout, "field 'videoDetailLayout'");
    target.videoDetailLayout = finder.<LinearLayout>castView(view, R.id.video_detail_layout, "field 'videoDetailLayout'");
    // commentListLayout is cast to LinearLayout before its listener is set, so a wrong layout type
    // fails before any handler is attached.
    view = finder.findRequiredView(source, R.id.comment_list_layout, "field 'commentListLayout' and method 'onViewClicked'");
    target.commentListLayout = finder.<LinearLayout>castView(view, R.id.comment_list_layout, "field 'commentListLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // collectLayout holds its own handler in addition to the ones already set on collectBtn and
    // collectCancleBtn above.
    view = finder.findRequiredView(source, R.id.collect_layout, "field 'collectLayout' and method 'onViewClicked'");
    target.collectLayout = finder.<FrameLayout>castView(view, R.id.collect_layout, "field 'collectLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_detail_bottom, "field 'llDetailBottom'");
    target.llDetailBottom = finder.<LinearLayout>castView(view, R.id.ll_detail_bottom, "field 'llDetailBottom'");
    // detailBack and detailMore are the last two of the ten views that route clicks into
    // onViewClicked.
    view = finder.findRequiredView(source, R.id.detail_back, "field 'detailBack' and method 'onViewClicked'");
    target.detailBack = finder.<ImageView>castView(view, R.id.detail_back, "field 'detailBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.detail_more, "field 'detailMore' and method 'onViewClicked'");
    target.detailMore = finder.<ImageView>castView(view, R.id.detail_more, "field 'detailMore'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.videoView = null;
    target.shareBtn = null;
    target.collectBtn = null;
    target.collectCancleBtn = null;
    target.commontBtn = null;
    target.imgBtnCommontViewer = null;
    target.title = null;
    target.commentNumText = null;
    target.videoIcon = null;
    target.videoBgImg = null;
    target.reporterImg = null;
    target.reporterName = null;
    target.addFollowImg = null;
    target.cancelFollowImg = null;
    target.reproterLayout = null;
    target.videoDetailLayout = null;
    target.commentListLayout = null;
    target.collectLayout = null;
    target.llDetailBottom = null;
    target.detailBack = null;
    target.detailMore = null;
  }
}
