/*
 * Binds ReportActivity's title text, reason list, free-text box and submit button. Each lookup
 * fetches the required view by id, casts it and stores it on the target. Only the submit button
 * gets a debouncing listener, and unbind nulls the four fields afterwards.
 */
package com.galvovex.xintianshui.newsdetail;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galvovex.xintianshui.R;
import com.galvovex.xintianshui.widget.TypefaceTextViewInCircle;

public class ReportActivity$$ViewBinder<T extends ReportActivity>
        implements ButterKnife.ViewBinder<T> {
    public ReportActivity$$ViewBinder() {
    }

    /**
     * The finder throws if any of these ids is missing or has the wrong view class. The
     * description strings name the field and method for that error.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.tvHomeTitle = (TypefaceTextViewInCircle) finder.castView(
                (View) finder.findRequiredView(source, R.id.tv_home_title, "field 'tvHomeTitle'"), R.id.tv_home_title,
                "field 'tvHomeTitle'");
        target.lvReport = (ListView) finder.castView(
                (View) finder.findRequiredView(source, R.id.lv_Report, "field 'lvReport'"), R.id.lv_Report,
                "field 'lvReport'");
        target.et_Report_OtherContent = (EditText) finder.castView(
                (View) finder.findRequiredView(source, R.id.et_Report_OtherContent, "field 'et_Report_OtherContent'"),
                R.id.et_Report_OtherContent, "field 'et_Report_OtherContent'");
        View view = (View) finder.findRequiredView(source, R.id.btn_Report_Submit, "field 'btnReportSubmit' and method 'onViewClicked'");
        target.btnReportSubmit = (Button) finder.castView(view, R.id.btn_Report_Submit, "field 'btnReportSubmit'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // onViewClicked takes no arguments, so unlike the other binders the clicked view
                // is not passed along.
                target.onViewClicked();
            }
        });
    }

    /**
     * Clears the same four fields that bind set.
     */
    @Override
    public void unbind(T target) {
        target.tvHomeTitle = null;
        target.lvReport = null;
        target.et_Report_OtherContent = null;
        target.btnReportSubmit = null;
    }
}
