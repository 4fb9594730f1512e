/*
 * Connects AcyivitySignResultActivity's view fields to its layout. bind looks up each id in the
 * source, casts the view to the field's type, stores it on the target, and wires the back and
 * finish buttons to the target's onClick. unbind clears the same seven fields so the activity no
 * longer holds those views.
 */
package com.galvovex.xintianshui.campaign.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galvovex.xintianshui.R;
import com.galvovex.xintianshui.widget.TypefaceTextViewInCircle;

public class AcyivitySignResultActivity$$ViewBinder<T extends AcyivitySignResultActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required, so a layout lacking any of these ids makes bind fail, and the quoted
   * text names the field or method concerned in that error.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.sign_result_title_back, "field 'signResultTitleBack' and method 'onClick'");
    target.signResultTitleBack = finder.castView(view, R.id.sign_result_title_back, "field 'signResultTitleBack'");
    // The debouncing wrapper ignores a click that arrives while an earlier one is still being
    // handled, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.sign_result_title_finish, "field 'signResultTitleFinish' and method 'onClick'");
    target.signResultTitleFinish = finder.castView(view, R.id.sign_result_title_finish, "field 'signResultTitleFinish'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The remaining five views are only stored in fields; no listeners are attached to them.
    view = finder.findRequiredView(source, R.id.sign_result_info_image, "field 'signResultInfoImage'");
    target.signResultInfoImage = finder.castView(view, R.id.sign_result_info_image, "field 'signResultInfoImage'");
    view = finder.findRequiredView(source, R.id.sign_result_info_parent, "field 'signResultInfoParent'");
    target.signResultInfoParent = finder.castView(view, R.id.sign_result_info_parent, "field 'signResultInfoParent'");
    view = finder.findRequiredView(source, R.id.sign_result_error_parent, "field 'signResultErrorParent'");
    target.signResultErrorParent = finder.castView(view, R.id.sign_result_error_parent, "field 'signResultErrorParent'");
    view = finder.findRequiredView(source, R.id.sign_result_default_parent, "field 'signResultDefaultParent'");
    target.signResultDefaultParent = finder.castView(view, R.id.sign_result_default_parent, "field 'signResultDefaultParent'");
    view = finder.findRequiredView(source, R.id.sign_result_info_verify_code, "field 'signResultInfoVerifyCode'");
    target.signResultInfoVerifyCode = finder.castView(view, R.id.sign_result_info_verify_code, "field 'signResultInfoVerifyCode'");
  }

  /**
   * Only the field references are cleared; the click listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.signResultTitleBack = null;
    target.signResultTitleFinish = null;
    target.signResultInfoImage = null;
    target.signResultInfoParent = null;
    target.signResultErrorParent = null;
    target.signResultDefaultParent = null;
    target.signResultInfoVerifyCode = null;
  }
}
