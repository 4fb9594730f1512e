/*
 * Connects ImageViewActivity's view fields to the views in its inflated layout and sends taps on
 * the interactive views to a single handler. bind asks ButterKnife's Finder for each required id,
 * which fails with an error naming the field when the id is missing. It then casts the view to the
 * field's declared type with castView, stores it on the target, and for clickable ids attaches a
 * listener that calls target.onClick. unbind clears every field that bind assigned, so it belongs
 * after a bind on the same target, typically when the activity is torn down.
 */
package com.galvovex.xintianshui.newsdetail;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galvovex.xintianshui.R;
import com.galvovex.xintianshui.widget.HackyViewPager;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class ImageViewActivity$$ViewBinder<T extends ImageViewActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // castView checks that the found view matches the field type; the description string is
        // used only in the error message when the cast fails, so it must name the same field being
        // assigned.
        target.contair = (FrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.imageview_contair, "field 'contair'"), R.id.imageview_contair, "field 'contair'");
        // layoutError is declared as a plain View, so no cast is needed; the same found view gets
        // the click listener, which makes tapping the error layout reach onClick, where the
        // activity reloads its content.
        View view = finder.findRequiredView(source, R.id.layout_error, "field 'layoutError' and method 'onClick'");
        target.layoutError = view;
        // DebouncingOnClickListener swallows a second tap that arrives before the first one has
        // been handled, so rapid double taps on these buttons call onClick once rather than twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            // Every listener in this method forwards to the same target.onClick, which tells the
            // buttons apart with a switch on the view id, so a new clickable id needs both a
            // listener here and a case there.
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.imageViewpager = (HackyViewPager) finder.castView((View) finder.findRequiredView(source, R.id.image_viewpager, "field 'imageViewpager'"), R.id.image_viewpager, "field 'imageViewpager'");
        target.contentInitProgressbar = (MaterialProgressBar) finder.castView((View) finder.findRequiredView(source, R.id.content_init_progressbar, "field 'contentInitProgressbar'"), R.id.content_init_progressbar, "field 'contentInitProgressbar'");
        target.ibBack = (ImageButton) finder.castView((View) finder.findRequiredView(source, R.id.ib_back, "field 'ibBack'"), R.id.ib_back, "field 'ibBack'");
        target.tvPageHeade = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_page_header, "field 'tvPageHeade'"), R.id.tv_page_header, "field 'tvPageHeade'");
        target.bottomLinearLayout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.image_view_bottom, "field 'bottomLinearLayout'"), R.id.image_view_bottom, "field 'bottomLinearLayout'");
        target.bottomLinearLayout2 = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.image_view_bottom2, "field 'bottomLinearLayout2'"), R.id.image_view_bottom2, "field 'bottomLinearLayout2'");
        target.tvImgDetailTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_img_detail_title, "field 'tvImgDetailTitle'"), R.id.tv_img_detail_title, "field 'tvImgDetailTitle'");
        target.tvImgDetailContent = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_img_detail_content, "field 'tvImgDetailContent'"), R.id.tv_img_detail_content, "field 'tvImgDetailContent'");
        target.textImageScrollview = (ScrollView) finder.castView((View) finder.findRequiredView(source, R.id.text_image_scrollview, "field 'textImageScrollview'"), R.id.text_image_scrollview, "field 'textImageScrollview'");
        target.llDetailBottom = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_detail_bottom, "field 'llDetailBottom'"), R.id.ll_detail_bottom, "field 'llDetailBottom'");
        // The local view is reused as a scratch variable: each clickable id is looked up once, and
        // that single lookup feeds both the field assignment and setOnClickListener.
        view = finder.findRequiredView(source, R.id.lldetail_back, "field 'llDetailBack' and method 'onClick'");
        // Unlike the plain View fields below, llDetailBack is typed LinearLayout, so the looked-up
        // view goes through castView before it is stored.
        target.llDetailBack = (LinearLayout) finder.castView((View) view, R.id.lldetail_back, "field 'llDetailBack'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The comment, speak, viewer, praise, share and collect controls are all stored as plain
        // View, so they are assigned directly without castView and only receive the shared click
        // listener.
        view = (View) finder.findRequiredView(source, R.id.img_btn_comment_publish, "field 'imgBtnCommentPublish' and method 'onClick'");
        target.imgBtnCommentPublish = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.img_btn_detail_speak, "field 'imgBtnCommentSpeak' and method 'onClick'");
        target.imgBtnCommentSpeak = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.comment_viewer, "field 'imgBtnCommontViewer' and method 'onClick'");
        target.imgBtnCommontViewer = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.img_detail_praise, "field 'imgDetailPraise' and method 'onClick'");
        target.imgDetailPraise = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The praise and cancel-praise views are a pair whose visibility the activity flips; both
        // are clickable, but the activity's switch routes only the praise id to an action.
        view = (View) finder.findRequiredView(source, R.id.img_detail_praise_cancle, "field 'imgDetailPraiseCancle' and method 'onClick'");
        target.imgDetailPraiseCancle = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        // The praise count text is display only and gets no listener; the activity rewrites its
        // text and colour after a successful praise.
        target.tvDetailPraiseNum = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_detail_praise_num, "field 'tvDetailPraiseNum'"), R.id.tv_detail_praise_num, "field 'tvDetailPraiseNum'");
        view = (View) finder.findRequiredView(source, R.id.img_btn_detail_share, "field 'imgBtnDetailShare' and method 'onClick'");
        target.imgBtnDetailShare = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.img_btn_detail_collect, "field 'imgBtnDetailCollect' and method 'onClick'");
        target.imgBtnDetailCollect = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.img_btn_detail_collect_cancle, "field 'imgBtnDetailCollectCancle' and method 'onClick'");
        target.imgBtnDetailCollectCancle = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        // topMore is the "more" button in the header; its tap opens the share popup in the
        // activity.
        view = (View) finder.findRequiredView(source, R.id.lldetail_more, "field 'topMore' and method 'onClick'");
        target.topMore = (LinearLayout) finder.castView((View) view, R.id.lldetail_more, "field 'topMore'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        // Two counter pairs are bound, one current-number and one total text per pair, and the
        // activity writes identical values into both pairs on every page change.
        target.firstNum = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.imageview_chose_firstnum, "field 'firstNum'"), R.id.imageview_chose_firstnum, "field 'firstNum'");
        target.secondNum = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.imageview_chose_secondtnum, "field 'secondNum'"), R.id.imageview_chose_secondtnum, "field 'secondNum'");
        target.firstNum2 = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.imageview_chose_firstnum2, "field 'firstNum2'"), R.id.imageview_chose_firstnum2, "field 'firstNum2'");
        target.secondNum2 = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.imageview_chose_secondtnum2, "field 'secondNum2'"), R.id.imageview_chose_secondtnum2, "field 'secondNum2'");

        // saveImgBtn is typed TextView and clickable; its tap saves the image on the currently
        // selected page.
        view = finder.findRequiredView(source, R.id.save_img_btn, "field 'saveImgBtn' and method 'onClick'");
        target.saveImgBtn = (TextView) finder.castView(view, R.id.save_img_btn, "field 'saveImgBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        target.commentNumText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.number_comment, "field 'commentNumText'"), R.id.number_comment, "field 'commentNumText'");
        // comment_list_layout and collect_layout are fetched without castView because their fields
        // are plain View; they are only shown or hidden by the activity.
        target.comment_list_layout = (View) finder.findRequiredView(source, R.id.comment_list_layout, "field 'comment_list_layout'");
        target.collect_layout = (View) finder.findRequiredView(source, R.id.collect_layout, "field 'collect_layout'");

    }

    @Override
    public void unbind(T target) {
        // Clearing the fields drops the activity's references to its views; the click listeners
        // set in bind stay attached to the views themselves.
        target.contair = null;
        target.layoutError = null;
        target.imageViewpager = null;
        target.contentInitProgressbar = null;
        target.ibBack = null;
        target.tvPageHeade = null;

        target.bottomLinearLayout = null;
        target.bottomLinearLayout2 = null;
        target.tvImgDetailTitle = null;
        target.tvImgDetailContent = null;
        target.textImageScrollview = null;
        target.llDetailBottom = null;
        target.llDetailBack = null;
        target.imgBtnCommentPublish = null;
        target.imgBtnCommentSpeak = null;
        target.imgBtnCommontViewer = null;
        target.imgDetailPraise = null;
        target.imgDetailPraiseCancle = null;
        target.tvDetailPraiseNum = null;
        target.imgBtnDetailShare = null;
        target.imgBtnDetailCollect = null;
        target.imgBtnDetailCollectCancle = null;

        target.topMore = null;
        target.firstNum = null;
        target.secondNum = null;
        target.firstNum2 = null;
        target.secondNum2 = null;

        target.saveImgBtn = null;
        target.commentNumText = null;
        target.comment_list_layout = null;
        target.collect_layout = null;

    }
}
