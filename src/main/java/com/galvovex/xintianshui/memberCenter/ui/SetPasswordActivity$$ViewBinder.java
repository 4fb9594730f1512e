/*
 * Connects SetPasswordActivity's three password inputs, its submit view and its three error labels
 * to a layout. Taps on the submit view are routed to onClick together with the tapped view. bind
 * must run before the activity reads these fields, and unbind sets all seven of them back to null.
 */
package com.galvovex.xintianshui.memberCenter.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galvovex.xintianshui.R;

public class SetPasswordActivity$$ViewBinder<T extends SetPasswordActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.personal_info_oldpassword, "field 'personal_info_oldpassword'");
    target.personal_info_oldpassword = finder.castView(view, R.id.personal_info_oldpassword, "field 'personal_info_oldpassword'");
    view = finder.findRequiredView(source, R.id.personal_info_et_newpassword, "field 'personal_info_et_newpassword'");
    target.personal_info_et_newpassword = finder.castView(view, R.id.personal_info_et_newpassword, "field 'personal_info_et_newpassword'");
    view = finder.findRequiredView(source, R.id.personal_info_et_repeat_password, "field 'personal_info_et_repeat_password'");
    target.personal_info_et_repeat_password = finder.castView(view, R.id.personal_info_et_repeat_password, "field 'personal_info_et_repeat_password'");
    // The description names both the field and the method, so a missing id is reported against
    // both.
    view = finder.findRequiredView(source, R.id.editpassword_confirm, "field 'submit' and method 'onClick'");
    target.submit = finder.castView(view, R.id.editpassword_confirm, "field 'submit'");
    // Passes the tapped view through, because onClick uses it to hide the soft keyboard. A repeat
    // tap that arrives before the listener re-enables itself is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Here the field names differ from the ids, for example error_original_info is bound to
    // error_pwd_original_info. Search by id when changing the layout.
    view = finder.findRequiredView(source, R.id.error_pwd_original_info, "field 'error_original_info'");
    target.error_original_info = finder.castView(view, R.id.error_pwd_original_info, "field 'error_original_info'");
    view = finder.findRequiredView(source, R.id.error_pwd_info, "field 'error_pwd'");
    target.error_pwd = finder.castView(view, R.id.error_pwd_info, "field 'error_pwd'");
    view = finder.findRequiredView(source, R.id.error_pwd_rewrite_info, "field 'error_pwd_rewrite'");
    target.error_pwd_rewrite = finder.castView(view, R.id.error_pwd_rewrite_info, "field 'error_pwd_rewrite'");
  }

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
