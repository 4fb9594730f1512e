/*
 * Binds the password-change screen's widgets to the activity's fields and wires up its confirm
 * button, then clears those fields again on unbind. bind looks up each view by resource id in the
 * given source, casts it to the field's declared type and assigns it to the target. The confirm
 * view also gets a click listener that forwards to the activity's onClick. unbind nulls the same
 * seven fields, so the activity may use them only between bind and unbind.
 */
package com.galvovex.xintianshui.memberCenter.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galvovex.xintianshui.R;

public class EditPasswordActivity$$ViewBinder<T extends EditPasswordActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup carries a description naming the field, so a layout without that id fails with a
    // message identifying which binding could not be made.
    view = finder.findRequiredView(source, R.id.personal_info_oldpassword, "field 'personal_info_oldpassword'");
    target.personal_info_oldpassword = finder.castView(view, R.id.personal_info_oldpassword, "field 'personal_info_oldpassword'");
    view = finder.findRequiredView(source, R.id.personal_info_et_newpassword, "field 'personal_info_et_newpassword'");
    target.personal_info_et_newpassword = finder.castView(view, R.id.personal_info_et_newpassword, "field 'personal_info_et_newpassword'");
    view = finder.findRequiredView(source, R.id.personal_info_et_repeat_password, "field 'personal_info_et_repeat_password'");
    target.personal_info_et_repeat_password = finder.castView(view, R.id.personal_info_et_repeat_password, "field 'personal_info_et_repeat_password'");
    // This one view serves both as the submit field and as the click source, so its description
    // names both the field and the onClick method.
    view = finder.findRequiredView(source, R.id.editpassword_confirm, "field 'submit' and method 'onClick'");
    target.submit = finder.castView(view, R.id.editpassword_confirm, "field 'submit'");
    // DebouncingOnClickListener passes clicks on through doClick and ignores taps that arrive too
    // close together, so a quick double tap reaches the activity's onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clickedView
      ) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.error_pwd_original_info, "field 'error_original_info'");
    target.error_original_info = finder.castView(view, R.id.error_pwd_original_info, "field 'error_original_info'");
    view = finder.findRequiredView(source, R.id.error_pwd_info, "field 'error_pwd'");
    target.error_pwd = finder.castView(view, R.id.error_pwd_info, "field 'error_pwd'");
    view = finder.findRequiredView(source, R.id.error_pwd_rewrite_info, "field 'error_pwd_rewrite'");
    target.error_pwd_rewrite = finder.castView(view, R.id.error_pwd_rewrite_info, "field 'error_pwd_rewrite'");
  }

  /**
   * After this the activity's view fields are null, so any code touching them afterwards would get
   * a NullPointerException.
   */
  @Override public void unbind(T target) {
    target.personal_info_oldpassword = null;
    target.personal_info_et_newpassword = null;
    target.personal_info_et_repeat_password = null;
    target.submit = null;
    target.error_original_info = null;
    target.error_pwd = null;
    target.error_pwd_rewrite = null;
  }
}
