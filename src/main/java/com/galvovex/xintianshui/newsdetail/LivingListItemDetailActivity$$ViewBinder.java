/*
 * Connects the views of the live detail screen's layout to the activity's fields and sends their
 * clicks to the activity. bind looks up each view by resource id in the given source. Where the
 * field is a narrower type than View, it casts the view, and it attaches a debouncing click
 * listener to every clickable one. Each listener forwards to the single onClick(View) method,
 * which tells the views apart by id. unbind sets every field that bind assigned back to null. bind
 * must run after the layout has been inflated, and unbind only once those views are no longer
 * touched.
 */
package com.galvovex.xintianshui.newsdetail;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galvovex.xintianshui.R;

/**
 * T is bounded by the activity type, so a subclass can reuse this binder. The fields are assigned
 * directly, so they must stay visible within this package: none of the bound fields may become
 * private.
 */
public class LivingListItemDetailActivity$$ViewBinder<T extends LivingListItemDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each listener captures target rather than this
    // variable, so overwriting it later does not change which view a listener was attached to.
    View view;
    view = finder.findRequiredView(source, R.id.tablayout, "field 'mIndicator'");
    // castView converts the found view to the declared type of mIndicator. If the layout holds a
    // different widget class under this id, the cast fails and reports the same field description.
    target.mIndicator = finder.castView(view, R.id.tablayout, "field 'mIndicator'");
    view = finder.findRequiredView(source, R.id.question_viewPager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.question_viewPager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.see_list_item_detail_comment, "field 'seeListItemDetailComment' and method 'onClick'");
    target.seeListItemDetailComment = finder.castView(view, R.id.see_list_item_detail_comment, "field 'seeListItemDetailComment'");
    // A DebouncingOnClickListener runs doClick only if no other debouncing click has been handled
    // since the last main-thread turn. The flag is shared by all such listeners, so two of these
    // buttons tapped at once produce a single onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every listener forwards to the same method. Adding a clickable view therefore needs both
        // a listener here and a case in the activity's switch on view id.
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.see_list_item_detail_share, "field 'seeListItemDetailShare' and method 'onClick'");
    target.seeListItemDetailShare = finder.castView(view, R.id.see_list_item_detail_share, "field 'seeListItemDetailShare'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.switch_mode_btn, "field 'switchBtn' and method 'onClick'");
    target.switchBtn = finder.castView(view, R.id.switch_mode_btn, "field 'switchBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.playback_tag, "field 'playback_tag'");
    // Fields declared as plain View take the found view without a cast, so any widget type under
    // this id is accepted.
    target.playback_tag = view;
    view = finder.findRequiredView(source, R.id.praise_btn, "field 'praiseView'");
    target.praiseView = view;
    // This id and the two collect ids further down reach the same onClick case in the activity,
    // which sends a collect request.
    view = finder.findRequiredView(source, R.id.img_detail_praise, "field 'praiseBtn' and method 'onClick'");
    target.praiseBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.img_detail_praise_cancle, "field 'praiseCancleBtn' and method 'onClick'");
    target.praiseCancleBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_detail_praise_num, "field 'praiseNumTV'");
    target.praiseNumTV = finder.castView(view, R.id.tv_detail_praise_num, "field 'praiseNumTV'");
    view = finder.findRequiredView(source, R.id.img_btn_detail_collect, "field 'collectBtn' and method 'onClick'");
    target.collectBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.img_btn_detail_collect_cancle, "field 'collectCancleBtn' and method 'onClick'");
    target.collectCancleBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.live_end_layout, "field 'liveEndLayout'");
    target.liveEndLayout = view;
    view = finder.findRequiredView(source, R.id.finish_to_list, "field 'finish_to_list' and method 'onClick'");
    target.finish_to_list = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.living_top_btn_share, "field 'mTopBtnShare' and method 'onClick'");
    target.mTopBtnShare = finder.castView(view, R.id.living_top_btn_share, "field 'mTopBtnShare'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Views bound from here to the next listener are only read or toggled by the activity, so they
    // get no click listener.
    view = finder.findRequiredView(source, R.id.title_view, "field 'titleView'");
    target.titleView = finder.castView(view, R.id.title_view, "field 'titleView'");
    view = finder.findRequiredView(source, R.id.watch_notic_btn, "field 'watchNoticBtn'");
    target.watchNoticBtn = view;
    view = finder.findRequiredView(source, R.id.watch_notic_4g, "field 'watchNotic4g'");
    target.watchNotic4g = view;
    view = finder.findRequiredView(source, R.id.top_view, "field 'topView'");
    target.topView = view;
    view = finder.findRequiredView(source, R.id.line_Layout, "field 'lineLayout'");
    target.lineLayout = view;
    view = finder.findRequiredView(source, R.id.live_alarm, "field 'liveAlarm'");
    target.liveAlarm = finder.castView(view, R.id.live_alarm, "field 'liveAlarm'");
    view = finder.findRequiredView(source, R.id.notic_video_view, "field 'noticVideoView'");
    target.noticVideoView = finder.castView(view, R.id.notic_video_view, "field 'noticVideoView'");
    view = finder.findRequiredView(source, R.id.see_list_item_detail_footer, "field 'commentView'");
    target.commentView = view;
    view = finder.findRequiredView(source, R.id.error_view, "field 'error_view'");
    target.error_view = view;
    view = finder.findRequiredView(source, R.id.finish_on_error, "field 'finish_on_error' and method 'onClick'");
    target.finish_on_error = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.living_btn_gift, "field 'mLivingBtnGift' and method 'onClick'");
    target.mLivingBtnGift = finder.castView(view, R.id.living_btn_gift, "field 'mLivingBtnGift'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.living_parent_linear, "field 'mLivingParentLinear'");
    target.mLivingParentLinear = finder.castView(view, R.id.living_parent_linear, "field 'mLivingParentLinear'");
    // Clicks on this button also pass through ClickGuard in the activity before a praise request
    // is sent. That check is on top of the debouncing here.
    view = finder.findRequiredView(source, R.id.img_praise_btn, "field 'mImgPraiseBtn' and method 'onClick'");
    target.mImgPraiseBtn = finder.castView(view, R.id.img_praise_btn, "field 'mImgPraiseBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.living_praise_view, "field 'mLivingPraiseView'");
    target.mLivingPraiseView = finder.castView(view, R.id.living_praise_view, "field 'mLivingPraiseView'");
    view = finder.findRequiredView(source, R.id.live_notic_layout, "field 'noticeLayout'");
    target.noticeLayout = finder.castView(view, R.id.live_notic_layout, "field 'noticeLayout'");
    view = finder.findRequiredView(source, R.id.live_notic_time, "field 'noticeTime'");
    target.noticeTime = finder.castView(view, R.id.live_notic_time, "field 'noticeTime'");
    view = finder.findRequiredView(source, R.id.live_title_img, "field 'titleImage'");
    target.titleImage = finder.castView(view, R.id.live_title_img, "field 'titleImage'");
    view = finder.findRequiredView(source, R.id.video_layout, "field 'videoLayout'");
    target.videoLayout = finder.castView(view, R.id.video_layout, "field 'videoLayout'");
    view = finder.findRequiredView(source, R.id.live_video_view, "field 'mVideoView'");
    target.mVideoView = finder.castView(view, R.id.live_video_view, "field 'mVideoView'");
    view = finder.findRequiredView(source, R.id.player_seekbar_process, "field 'playSeekBar'");
    target.playSeekBar = finder.castView(view, R.id.player_seekbar_process, "field 'playSeekBar'");
    // The four line buttons each get their own listener but share onClick. There, the id picks
    // which entry of the video list becomes the current line.
    view = finder.findRequiredView(source, R.id.line_one, "field 'lineOne' and method 'onClick'");
    target.lineOne = finder.castView(view, R.id.line_one, "field 'lineOne'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.line_two, "field 'lineTwo' and method 'onClick'");
    target.lineTwo = finder.castView(view, R.id.line_two, "field 'lineTwo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.line_three, "field 'lineThree' and method 'onClick'");
    target.lineThree = finder.castView(view, R.id.line_three, "field 'lineThree'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.line_four, "field 'lineFour' and method 'onClick'");
    target.lineFour = finder.castView(view, R.id.line_four, "field 'lineFour'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The last binding. The status text view is cast to TextView because the activity sets its
    // text and background.
    view = finder.findRequiredView(source, R.id.live_staus, "field 'liveStatus'");
    target.liveStatus = finder.castView(view, R.id.live_staus, "field 'liveStatus'");
  }

  /**
   * Nulls the same fields bind assigned, in the same order. A field added to bind needs a matching
   * line here, or the activity keeps a reference to that view after unbinding. The click listeners
   * stay on the views themselves.
   */
  @Override
  public void unbind(T target) {
    // Only the fields are cleared. Views and their listeners that still reference target are left
    // as they are.
    target.mIndicator = null;
    target.mViewPager = null;
    target.seeListItemDetailComment = null;
    target.seeListItemDetailShare = null;
    target.switchBtn = null;
    target.playback_tag = null;
    target.praiseView = null;
    target.praiseBtn = null;
    target.praiseCancleBtn = null;
    target.praiseNumTV = null;
    target.collectBtn = null;
    target.collectCancleBtn = null;
    target.liveEndLayout = null;
    target.finish_to_list = null;
    target.mTopBtnShare = null;
    target.titleView = null;
    target.watchNoticBtn = null;
    target.watchNotic4g = null;
    target.topView = null;
    target.lineLayout = null;
    target.liveAlarm = null;
    target.noticVideoView = null;
    target.commentView = null;
    target.error_view = null;
    target.finish_on_error = null;
    target.mLivingBtnGift = null;
    target.mLivingParentLinear = null;
    target.mImgPraiseBtn = null;
    target.mLivingPraiseView = null;
    target.noticeLayout = null;
    target.noticeTime = null;
    target.titleImage = null;
    target.videoLayout = null;
    target.mVideoView = null;
    target.playSeekBar = null;
    target.lineOne = null;
    target.lineTwo = null;
    target.lineThree = null;
    target.lineFour = null;
    target.liveStatus = null;
  }
}
