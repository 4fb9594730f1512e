/*
 * Binds the quick-login screen's views into the activity's fields and sends clicks on three of
 * them to its one onClick handler. bind finds each view by resource id in the source, casts it to
 * the field's type and stores it on the target. unbind clears the same seven fields. bind must run
 * before the activity uses any of these fields.
 */
package com.galvovex.xintianshui.memberCenter.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galvovex.xintianshui.R;
import com.galvovex.xintianshui.widget.TypefaceTextViewInCircle;

public class NewQuickLoginActivity$$ViewBinder<T extends NewQuickLoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the source, so every id bound here must
    // exist in the layout. The string only names the field in that failure message.
    view = finder.findRequiredView(source, R.id.quick_login_phone, "field 'quickLoginPhone'");
    target.quickLoginPhone = finder.castView(view, R.id.quick_login_phone, "field 'quickLoginPhone'");
    view = finder.findRequiredView(source, R.id.quick_login_sms_code, "field 'binSmsCode'");
    target.binSmsCode = finder.castView(view, R.id.quick_login_sms_code, "field 'binSmsCode'");
    view = finder.findRequiredView(source, R.id.quick_login_get_sms, "field 'getSms' and method 'onClick'");
    target.getSms = finder.castView(view, R.id.quick_login_get_sms, "field 'getSms'");
    // The get-code, confirm and protocol views share one debouncing listener type that forwards to
    // target.onClick. The handler tells the three apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.quick_login_ok, "field 'quick_login_ok' and method 'onClick'");
    target.quick_login_ok = finder.castView(view, R.id.quick_login_ok, "field 'quick_login_ok'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_register_protocal, "field 'protocal' and method 'onClick'");
    target.protocal = finder.castView(view, R.id.rl_register_protocal, "field 'protocal'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.error_phone_info, "field 'error_phone'");
    target.error_phone = finder.castView(view, R.id.error_phone_info, "field 'error_phone'");
    view = finder.findRequiredView(source, R.id.error_sms_info, "field 'error_sms'");
    target.error_sms = finder.castView(view, R.id.error_sms_info, "field 'error_sms'");
  }

  /**
   * Only the fields are nulled here. The click listeners attached in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.quickLoginPhone = null;
    target.binSmsCode = null;
    target.getSms = null;
    target.quick_login_ok = null;
    target.protocal = null;
    target.error_phone = null;
    target.error_sms = null;
  }
}
