/*
 * Connects MyFocusDetaileActivity's fields to its inflated layout. bind looks up each required
 * view by id in the source, casts it to the field's declared type and stores it on the target. The
 * two header frames and the two follow images also get a debouncing listener that forwards the tap
 * to target.onViewClicked, which switches on the view id. unbind sets every field that bind filled
 * back to null, so the activity must not touch these views after unbinding.
 */
package com.galvovex.xintianshui.newsdetail;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galvovex.xintianshui.R;
import com.galvovex.xintianshui.util.RoundCornerImageView;
import com.galvovex.xintianshui.widget.ListViewOfNews;
import com.galvovex.xintianshui.widget.TypefaceTextView;
import com.galvovex.xintianshui.widget.TypefaceTextViewInCircle;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

/**
 * T is bounded by the activity, so the same binder serves it and any subclass. Every field it
 * writes is declared without an access modifier on the activity, which is why the binder has to
 * sit in the same package.
 */
public class MyFocusDetaileActivity$$ViewBinder<T extends MyFocusDetaileActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails binding, with this description in its message, when the id is
        // absent, instead of leaving a null field. The text names both the field and the click
        // method so the error points at either one.
        View view = (View) finder.findRequiredView(source, R.id.selfmedia_detail_left, "field 'selfmediaDetailLeft' and method 'onViewClicked'");
        target.selfmediaDetailLeft = (FrameLayout) finder.castView(view, R.id.selfmedia_detail_left, "field 'selfmediaDetailLeft'");
        // ButterKnife's debouncing listener drops further clicks until the current one has been
        // handled, so a fast double tap on a follow image reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // The title is only bound and gets no listener, so it uses the one-expression form and
        // does not keep the view in the local variable.
        target.selfmediaDetailTitle = (TypefaceTextView) finder.castView((View) finder.findRequiredView(source, R.id.selfmedia_detail_title, "field 'selfmediaDetailTitle'"), R.id.selfmedia_detail_title, "field 'selfmediaDetailTitle'");
        // The local view is reused for each clickable view, so its listener must be attached
        // before the next lookup overwrites it.
        view = (View) finder.findRequiredView(source, R.id.selfmedia_detail_right, "field 'selfmediaDetailRight' and method 'onViewClicked'");
        target.selfmediaDetailRight = (FrameLayout) finder.castView(view, R.id.selfmedia_detail_right, "field 'selfmediaDetailRight'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.reporterName = (TypefaceTextViewInCircle) finder.castView((View) finder.findRequiredView(source, R.id.reporter_name, "field 'reporterName'"), R.id.reporter_name, "field 'reporterName'");
        target.reporterDescription = (TypefaceTextViewInCircle) finder.castView((View) finder.findRequiredView(source, R.id.reporter_description, "field 'reporterDescription'"), R.id.reporter_description, "field 'reporterDescription'");
        view = (View) finder.findRequiredView(source, R.id.add_follow_img, "field 'addFollowImg' and method 'onViewClicked'");
        target.addFollowImg = (ImageView) finder.castView(view, R.id.add_follow_img, "field 'addFollowImg'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.cancel_follow_img, "field 'cancelFollowImg' and method 'onViewClicked'");
        target.cancelFollowImg = (ImageView) finder.castView(view, R.id.cancel_follow_img, "field 'cancelFollowImg'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // From here on the views are display-only: header photo, header frame, news list, loading
        // bar and empty-result text.
        target.reporterHeardImg = (RoundCornerImageView) finder.castView((View) finder.findRequiredView(source, R.id.reporter_heard_img, "field 'reporterHeardImg'"), R.id.reporter_heard_img, "field 'reporterHeardImg'");
        target.llAuthorHeaderTitle = (FrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_author_header_title, "field 'llAuthorHeaderTitle'"), R.id.ll_author_header_title, "field 'llAuthorHeaderTitle'");
        target.myFocusDetaileListview = (ListViewOfNews) finder.castView((View) finder.findRequiredView(source, R.id.my_focus_detaile_listview, "field 'myFocusDetaileListview'"), R.id.my_focus_detaile_listview, "field 'myFocusDetaileListview'");
        target.myfocusDetaileProgress = (MaterialProgressBar) finder.castView((View) finder.findRequiredView(source, R.id.myfocus_detaile_progress, "field 'myfocusDetaileProgress'"), R.id.myfocus_detaile_progress, "field 'myfocusDetaileProgress'");
        target.textFocusDetaileNoresult = (TypefaceTextView) finder.castView((View) finder.findRequiredView(source, R.id.text_focus_detaile_noresult, "field 'textFocusDetaileNoresult'"), R.id.text_focus_detaile_noresult, "field 'textFocusDetaileNoresult'");
    }

    @Override
    public void unbind(T target) {
        // Clearing the references lets the discarded layout be garbage-collected. The order
        // matches bind but does not matter.
        target.selfmediaDetailLeft = null;
        target.selfmediaDetailTitle = null;
        target.selfmediaDetailRight = null;
        target.reporterName = null;
        target.reporterDescription = null;
        target.addFollowImg = null;
        target.cancelFollowImg = null;
        target.reporterHeardImg = null;
        target.llAuthorHeaderTitle = null;
        target.myFocusDetaileListview = null;
        target.myfocusDetaileProgress = null;
        target.textFocusDetaileNoresult = null;
    }
}
