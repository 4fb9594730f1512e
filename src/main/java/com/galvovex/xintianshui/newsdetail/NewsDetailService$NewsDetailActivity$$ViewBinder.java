/*
 * Wires the news detail activity's views to its fields and its click handling. bind looks up each
 * required view by id in the source, casts it to the field's type and stores it on the target. For
 * clickable views it also installs a debouncing listener that forwards to the target's single
 * onClick(View). unbind clears the same fields so the target stops holding the views, and the
 * fields can be relied on only between bind and unbind.
 */
package com.galvovex.xintianshui.newsdetail;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galvovex.xintianshui.R;
import com.galvovex.xintianshui.view.MyVideoPlayerView;
import com.galvovex.xintianshui.widget.MyAudioPlayerView;
import com.galvovex.xintianshui.widget.TypefaceTextView;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

/**
 * The type bound lets one binder serve NewsDetailActivity and its subclasses, and every field it
 * writes is reached through the target parameter rather than through a stored reference.
 */
public class NewsDetailService$NewsDetailActivity$$ViewBinder<T extends NewsDetailService.NewsDetailActivity>
        implements ButterKnife.ViewBinder<T> {
    public NewsDetailService$NewsDetailActivity$$ViewBinder() {
    }

    /**
     * The finder throws as soon as a listed id is missing from the source or holds a view of an
     * incompatible class. A layout change that drops or retypes one of these views therefore fails
     * here, at bind time, instead of leaving a null field. The quoted description strings only
     * feed those error messages.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // view is reused for each clickable lookup, so the same instance receives both the field
        // assignment and the click listener.
        View view = (View) finder.findRequiredView(source, R.id.video_back, "field 'videoBack' and method 'onClick'");
        target.videoBack = (ImageView) finder.castView(view, R.id.video_back, "field 'videoBack'");
        // A DebouncingOnClickListener drops further clicks until it re-enables itself on the main
        // thread, so a fast double tap reaches onClick once. All click targets share onClick, so
        // it has to tell them apart by the view it is passed.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.video_more, "field 'videoMore' and method 'onClick'");
        target.videoMore = (ImageView) finder.castView(view, R.id.video_more, "field 'videoMore'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Views that only need a field, and no click, are looked up and cast in one expression
        // without touching view.
        target.contentBotom = (LinearLayout) finder.castView(
                (View) finder.findRequiredView(source, R.id.content_botom, "field 'contentBotom'"), R.id.content_botom,
                "field 'contentBotom'");
        target.flVideoContainer = (FrameLayout) finder.castView(
                (View) finder.findRequiredView(source, R.id.flVideoContainer, "field 'flVideoContainer'"),
                R.id.flVideoContainer, "field 'flVideoContainer'");
        target.mLayoutNewDetal = (FrameLayout) finder.castView(
                (View) finder.findRequiredView(source, R.id.layout_newdetail, "field 'mLayoutNewDetal'"),
                R.id.layout_newdetail, "field 'mLayoutNewDetal'");
        // The same content_init_progressbar id is also bound by the special page's binder, so both
        // layouts use that id for their loading indicator.
        target.nfProgressBar = (MaterialProgressBar) finder.castView(
                (View) finder.findRequiredView(source, R.id.content_init_progressbar, "field 'nfProgressBar'"),
                R.id.content_init_progressbar, "field 'nfProgressBar'");
        // The error layout is itself clickable, so tapping anywhere on the error area reaches
        // onClick with this view's id.
        view = (View) finder.findRequiredView(source, R.id.layout_error, "field 'layoutError' and method 'onClick'");
        target.layoutError = (LinearLayout) finder.castView(view, R.id.layout_error, "field 'layoutError'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The description is split across two literals but concatenates to the same "field
        // 'errorText'" message as the other lookups.
        target.errorText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.error_text, "field " +
                "'errorText'"), R.id.error_text, "field 'errorText'");
        view = (View) finder.findRequiredView(source, R.id.lldetail_back, "field 'backBtn' and method 'onClick'");
        target.backBtn = (LinearLayout) finder.castView(view, R.id.lldetail_back, "field 'backBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.lldetail_more, "field 'rightMore' and method 'onClick'");
        target.rightMore = (LinearLayout) finder.castView(view, R.id.lldetail_more, "field 'rightMore'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Fields declared as plain View skip castView, since findRequiredView already yields a
        // View.
        target.collectLayout = (View) finder.findRequiredView(source, R.id.collect_layout, "field 'collectLayout'");
        target.shareBtn = (View) finder.findRequiredView(source, R.id.img_btn_detail_share, "field 'shareBtn' and method " +
                "'onClick'");
        // The listener is attached through the field just assigned, not through view, which at
        // this point still refers to the rightMore lookup.
        target.shareBtn.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.collectBtn = (View) finder.findRequiredView(source, R.id.img_btn_detail_collect, "field 'collectBtn' and method " +
                "'onClick'");
        target.collectBtn.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Collect and collect-cancel are bound as two separate views, each with its own listener
        // into the same onClick.
        target.collectCancleBtn = (View) finder.findRequiredView(source, R.id.img_btn_detail_collect_cancle, "field 'collectCancleBtn' and " +
                "method 'onClick'");
        target.collectCancleBtn.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.commontBtn = (View) finder.findRequiredView(source, R.id.img_btn_comment_publish, "field 'commontBtn' and method " +
                "'onClick'");
        target.commontBtn.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.speakCommontBtn = (View) finder.findRequiredView(source, R.id.img_btn_detail_speak, "field 'speakCommontBtn' and " +
                "method 'onClick'");
        target.speakCommontBtn.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.imgBtnCommontViewer = (View) finder.findRequiredView(source, R.id.img_btn_commont_viewer, "field " +
                "'imgBtnCommontViewer' and method 'onClick'");
        target.imgBtnCommontViewer.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.praiseBtn = (View) finder.findRequiredView(source, R.id.img_detail_praise, "field 'praiseBtn' and method " +
                "'onClick'");
        target.praiseBtn.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Praise and praise-cancel follow the same two-view pattern as collect, both forwarding to
        // onClick.
        target.praiseCancleBtn = (View) finder.findRequiredView(source, R.id.img_detail_praise_cancle, "field 'praiseCancleBtn' and " +
                "method 'onClick'");
        target.praiseCancleBtn.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // castView requires the layout to declare this id as TypefaceTextView or a subclass; any
        // other widget class makes bind throw.
        target.praiseNumTV = (TypefaceTextView) finder.castView(
                (View) finder.findRequiredView(source, R.id.tv_detail_praise_num, "field 'praiseNumTV'"),
                R.id.tv_detail_praise_num, "field 'praiseNumTV'");
        target.layoutBottom = (RelativeLayout) finder.castView(
                (View) finder.findRequiredView(source, R.id.layout_detail_bottom, "field 'layoutBottom'"),
                R.id.layout_detail_bottom, "field 'layoutBottom'");
        target.frame_audio = (FrameLayout) finder.castView(
                (View) finder.findRequiredView(source, R.id.content_view_audio, "field 'frame_audio'"),
                R.id.content_view_audio, "field 'frame_audio'");
        target.commentListLayout = (LinearLayout) finder.castView(
                (View) finder.findRequiredView(source, R.id.comment_list_layout, "field 'commentListLayout'"),
                R.id.comment_list_layout, "field 'commentListLayout'");
        // The audio buttons go back to using the shared view variable for lookup, cast and
        // listener, and each one forwards to onClick.
        view = (View) finder.findRequiredView(source, R.id.view_btn_audio, "field 'audioBtn' and method 'onClick'");
        target.audioBtn = (ImageButton) finder.castView(view, R.id.view_btn_audio, "field 'audioBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.view_btn_audio_cancle, "field 'cancleAudioBtn' and method 'onClick'");
        target.cancleAudioBtn = (ImageButton) finder.castView(view, R.id.view_btn_audio_cancle, "field 'cancleAudioBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.commentNumText = (TextView) finder.castView(
                (View) finder.findRequiredView(source, R.id.tv_detailed_comment_num, "field 'commentNumText'"),
                R.id.tv_detailed_comment_num, "field 'commentNumText'");
        // The video and audio players are bound to the app's own player classes, so the layout
        // must use exactly these widget types for these ids.
        target.vVideoView = (MyVideoPlayerView) finder.castView(
                (View) finder.findRequiredView(source, R.id.video_videoview, "field 'vVideoView'"), R.id.video_videoview,
                "field 'vVideoView'");
        target.vAudioView = (MyAudioPlayerView) finder.castView(
                (View) finder.findRequiredView(source, R.id.video_audioview, "field 'vAudioView'"), R.id.video_audioview,
                "field 'vAudioView'");
        target.audioLayout = (RelativeLayout) finder.castView(
                (View) finder.findRequiredView(source, R.id.ll_detail_audio, "field 'audioLayout'"), R.id.ll_detail_audio,
                "field 'audioLayout'");
        // The escaped single quotes produce the same message text as the unescaped ones in the
        // other descriptions.
        view = (View) finder.findRequiredView(source, R.id.news_detail_audio_resume, "field \'audioResume\' and method \'onClick\'");
        target.audioResume = (ImageView) finder.castView(view, R.id.news_detail_audio_resume, "field 'audioResume'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.news_detail_audio_pause, "field \'audioPause\' and method \'onClick\'");
        target.audioPause = (ImageView) finder.castView(view, R.id.news_detail_audio_pause, "field 'audioPause'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.news_detail_audio_cancel, "field 'audioCancel' and method 'onClick'");
        target.audioCancel = (ImageView) finder.castView(view, R.id.news_detail_audio_cancel, "field 'audioCancel'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.autioTitle = (TextView) finder.castView(
                (View) finder.findRequiredView(source, R.id.news_detail_audio_title, "field 'autioTitle'"),
                R.id.news_detail_audio_title, "field 'autioTitle'");
        target.audioContentTitle = (TextView) finder.castView(
                (View) finder.findRequiredView(source, R.id.news_detail_audio_content, "field 'audioContentTitle'"),
                R.id.news_detail_audio_content, "field 'audioContentTitle'");
        // bar and qaBtn are the last lookups, and neither of them gets a click listener.
        target.bar = (View) finder.findRequiredView(source, R.id.newsdetail_bar, "field 'bar'");
        target.qaBtn = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.qa_btn, "field 'qaBtn'"),
                R.id.qa_btn, "field 'qaBtn'");
    }

    /**
     * Nulls every one of the 36 fields that bind assigned, so the target no longer references the
     * views. It only clears fields and leaves the views' listeners in place.
     */
    @Override
    public void unbind(T target) {
        target.videoBack = null;
        target.videoMore = null;
        target.contentBotom = null;
        target.flVideoContainer = null;
        target.mLayoutNewDetal = null;
        target.nfProgressBar = null;
        target.layoutError = null;
        target.errorText = null;
        target.backBtn = null;
        target.rightMore = null;
        target.collectLayout = null;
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
        target.commentListLayout = null;
        target.audioBtn = null;
        target.cancleAudioBtn = null;
        target.commentNumText = null;
        target.vVideoView = null;
        target.vAudioView = null;
        target.audioLayout = null;
        target.audioResume = null;
        target.audioPause = null;
        target.audioCancel = null;
        target.autioTitle = null;
        target.audioContentTitle = null;
        target.bar = null;
        target.qaBtn = null;
    }
}
