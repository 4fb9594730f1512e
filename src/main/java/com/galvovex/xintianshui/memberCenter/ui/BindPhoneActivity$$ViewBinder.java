/*
 * Connects a BindPhoneActivity's annotated view fields to the views in its layout, and sends
 * clicks on three of those views to the activity's onClick. bind looks up each view by id, casts
 * it to the field's type and stores it on the target. unbind clears the same seven fields. Every
 * lookup is a required one, so bind fails if the layout lacks any of these ids or a view has
 * another type. It must therefore run after the layout is in place.
 */
package com.galvovex.xintianshui.memberCenter.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galvovex.xintianshui.R;
import com.galvovex.xintianshui.widget.TypefaceTextViewInCircle;

public class BindPhoneActivity$$ViewBinder<T extends BindPhoneActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted label names the field in the error that a failed lookup or cast raises.
    view = finder.findRequiredView(source, R.id.bind_phone, "field 'bindPhone'");
    target.bindPhone = (EditText) finder.castView(view, R.id.bind_phone, "field 'bindPhone'");
    view = finder.findRequiredView(source, R.id.bind_sms_code, "field 'binSmsCode'");
    target.binSmsCode = (EditText) finder.castView(view, R.id.bind_sms_code, "field 'binSmsCode'");
    // One lookup serves both the field and the click listener, so the label names both.
    view = finder.findRequiredView(source, R.id.bind_get_sms, "field 'getSms' and method 'onClick'");
    target.getSms = (TypefaceTextViewInCircle) finder.castView(view, R.id.bind_get_sms, "field 'getSms'");
    // ButterKnife's DebouncingOnClickListener drops a click that arrives before the previous one
    // has been handled. Fast repeated taps therefore reach onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bind_ok, "field 'bindOk' and method 'onClick'");
    target.bindOk = (TypefaceTextViewInCircle) finder.castView(view, R.id.bind_ok, "field 'bindOk'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_register_protocal, "field 'protocal' and method 'onClick'");
    target.protocal = (LinearLayout) finder.castView(view, R.id.rl_register_protocal, "field 'protocal'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.error_phone_info, "field 'error_phone'");
    target.error_phone = (TypefaceTextViewInCircle) finder.castView(view, R.id.error_phone_info, "field 'error_phone'");
    view = finder.findRequiredView(source, R.id.error_sms_info, "field 'error_sms'");
    target.error_sms = (TypefaceTextViewInCircle) finder.castView(view, R.id.error_sms_info, "field 'error_sms'");
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared. The click listeners set in bind stay on the views.
    target.bindPhone = null;
    target.binSmsCode = null;
    target.getSms = null;
    target.bindOk = null;
    target.protocal = null;
    target.error_phone = null;
    target.error_sms = null;
  }
}
