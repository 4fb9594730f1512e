/*
 * Looks up twenty views in the activity's layout, stores them in the detail screen's fields, and
 * hands taps on seven of them (back, comment entry, share, comment icon, both collect buttons,
 * join) to the screen's single OnClick method. bind must run after the layout is set, because
 * every lookup is a required one. unbind clears each of the twenty fields again.
 */
package com.galvovex.xintianshui.campaign.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galvovex.xintianshui.R;
import com.galvovex.xintianshui.view.NfProgressBar;

/**
 * ButterKnife finds this binder by appending "$$ViewBinder" to the target class name, so the class
 * name and package must match NewsActivityDetailActivity exactly. T may be a subclass, so the
 * binding also covers subclasses.
 */
public class NewsActivityDetailActivity$$ViewBinder<T extends NewsActivityDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is looked up and then cast to the field's declared type. A lookup that finds no
   * view, or a cast to the wrong type, throws with the quoted field description, so a layout edit
   * that drops or retypes one of these ids fails here at bind time.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text serves only as the field or method name in the error message when the lookup
    // fails.
    view = finder.findRequiredView(source, R.id.root_layout, "field 'mRootLayout'");
    target.mRootLayout = (LinearLayout) finder.castView(view, R.id.root_layout, "field 'mRootLayout'");
    view = finder.findRequiredView(source, R.id.bottom_layout, "field 'mBottomLayout'");
    target.mBottomLayout = (LinearLayout) finder.castView(view, R.id.bottom_layout, "field 'mBottomLayout'");
    view = finder.findRequiredView(source, R.id.view_btn_left, "field 'backBtn' and method 'OnClick'");
    target.backBtn = (LinearLayout) finder.castView(view, R.id.view_btn_left, "field 'backBtn'");
    // The debouncing listener ignores a second tap that arrives before the first one has been
    // handled, so a double tap reaches OnClick only once. All seven wired views share the same
    // target method, and OnClick tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.activity_comment_root, "field 'mActivityCommentRoot'");
    target.mActivityCommentRoot = (LinearLayout) finder.castView(view, R.id.activity_comment_root, "field 'mActivityCommentRoot'");
    view = finder.findRequiredView(source, R.id.activity_comment_bottom, "field 'mActivityCommentBottom' and method 'OnClick'");
    target.mActivityCommentBottom = (LinearLayout) finder.castView(view, R.id.activity_comment_bottom, "field 'mActivityCommentBottom'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_share, "field 'shareBtn' and method 'OnClick'");
    target.shareBtn = (ImageView) finder.castView(view, R.id.btn_share, "field 'shareBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.comment_image, "field 'commentBtn' and method 'OnClick'");
    target.commentBtn = (ImageView) finder.castView(view, R.id.comment_image, "field 'commentBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.view_btn_collect, "field 'collectBtn' and method 'OnClick'");
    target.collectBtn = (ImageView) finder.castView(view, R.id.view_btn_collect, "field 'collectBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.view_btn_collect_cancle, "field 'cancleCollectBtn' and method 'OnClick'");
    target.cancleCollectBtn = (ImageView) finder.castView(view, R.id.view_btn_collect_cancle, "field 'cancleCollectBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.join_activity, "field 'joinActivity' and method 'OnClick'");
    target.joinActivity = (TextView) finder.castView(view, R.id.join_activity, "field 'joinActivity'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_webview, "field 'mLayoutNewDetal'");
    target.mLayoutNewDetal = (FrameLayout) finder.castView(view, R.id.ll_webview, "field 'mLayoutNewDetal'");
    // This field is declared as a plain View, so it is assigned directly without castView.
    view = finder.findRequiredView(source, R.id.content_init, "field 'webViewInit'");
    target.webViewInit = view;
    view = finder.findRequiredView(source, R.id.content_init_progressbar1, "field 'nfProgressBar'");
    target.nfProgressBar = (NfProgressBar) finder.castView(view, R.id.content_init_progressbar1, "field 'nfProgressBar'");
    view = finder.findRequiredView(source, R.id.join_icon, "field 'joinIcon'");
    target.joinIcon = (ImageView) finder.castView(view, R.id.join_icon, "field 'joinIcon'");
    view = finder.findRequiredView(source, R.id.join_layout, "field 'joinLayout'");
    target.joinLayout = (FrameLayout) finder.castView(view, R.id.join_layout, "field 'joinLayout'");
    view = finder.findRequiredView(source, R.id.view_bottom_comment_num, "field 'commentNumText'");
    target.commentNumText = (TextView) finder.castView(view, R.id.view_bottom_comment_num, "field 'commentNumText'");
    view = finder.findRequiredView(source, R.id.activity_bottom_back, "field 'mActivityBottomBack'");
    target.mActivityBottomBack = (ImageView) finder.castView(view, R.id.activity_bottom_back, "field 'mActivityBottomBack'");
    view = finder.findRequiredView(source, R.id.activity_bottom_exit, "field 'mActivityBottomExit'");
    target.mActivityBottomExit = (ImageView) finder.castView(view, R.id.activity_bottom_exit, "field 'mActivityBottomExit'");
    view = finder.findRequiredView(source, R.id.activity_bottom_share, "field 'mActivityBottomShare'");
    target.mActivityBottomShare = (ImageView) finder.castView(view, R.id.activity_bottom_share, "field 'mActivityBottomShare'");
    view = finder.findRequiredView(source, R.id.activity_bottom_Layout, "field 'mActivityBottomLayout'");
    target.mActivityBottomLayout = (RelativeLayout) finder.castView(view, R.id.activity_bottom_Layout, "field 'mActivityBottomLayout'");
  }

  /**
   * Only the fields are nulled. The click listeners stay attached to the views, which still point
   * back at target through the anonymous classes.
   */
  @Override public void unbind(T target) {
    target.mRootLayout = null;
    target.mBottomLayout = null;
    target.backBtn = null;
    target.mActivityCommentRoot = null;
    target.mActivityCommentBottom = null;
    target.shareBtn = null;
    target.commentBtn = null;
    target.collectBtn = null;
    target.cancleCollectBtn = null;
    target.joinActivity = null;
    target.mLayoutNewDetal = null;
    target.webViewInit = null;
    target.nfProgressBar = null;
    target.joinIcon = null;
    target.joinLayout = null;
    target.commentNumText = null;
    target.mActivityBottomBack = null;
    target.mActivityBottomExit = null;
    target.mActivityBottomShare = null;
    target.mActivityBottomLayout = null;
  }
}
