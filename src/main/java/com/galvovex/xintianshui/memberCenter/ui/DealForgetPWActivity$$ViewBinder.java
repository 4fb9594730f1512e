/*
 * Connects the password-reset screen's views to the fields of a DealForgetPWActivity and sends two
 * button clicks to its onClick. bind looks up each view by id from source, casts it to the field's
 * type and stores it. unbind clears the same twelve fields so the activity no longer holds the
 * views. The description strings only label the error message when a lookup or cast fails.
 */
package com.galvovex.xintianshui.memberCenter.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galvovex.xintianshui.R;

/**
 * Bound to T so that a subclass of DealForgetPWActivity can reuse the same bindings.
 */
public class DealForgetPWActivity$$ViewBinder<T extends DealForgetPWActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local view is reused, and each lookup overwrites it, so a click listener must be
        // attached right after its own lookup and before the next one.
        View view;
        // If the layout lacks this id, findRequiredView throws an exception naming the field
        // instead of leaving the field null.
        view = finder.findRequiredView(source, R.id.forgetpw_phone, "field 'forgetpw_phone'");
        target.forgetpw_phone = finder.castView(view, R.id.forgetpw_phone, "field 'forgetpw_phone'");
        view = finder.findRequiredView(source, R.id.forgetpw_sms_code, "field 'forgetpw_sms_code'");
        target.forgetpw_sms_code = finder.castView(view, R.id.forgetpw_sms_code, "field 'forgetpw_sms_code'");
        view = finder.findRequiredView(source, R.id.forgetpw_get_sms, "field 'forgetpwGetSms' and method 'onClick'");
        target.forgetpwGetSms = finder.castView(view, R.id.forgetpw_get_sms, "field 'forgetpwGetSms'");
        // DebouncingOnClickListener ignores further clicks until the main thread has moved past
        // the current one, so a quick double tap does not call onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.forgetpw_password, "field 'forgetpwPassword'");
        target.forgetpwPassword = finder.castView(view, R.id.forgetpw_password, "field 'forgetpwPassword'");
        view = finder.findRequiredView(source, R.id.forgetpw_two_password, "field 'forgetpwTwoPassword'");
        target.forgetpwTwoPassword = finder.castView(view, R.id.forgetpw_two_password, "field 'forgetpwTwoPassword'");
        view = finder.findRequiredView(source, R.id.forgetpwBtn, "field 'forgetpwBtn' and method 'onClick'");
        target.forgetpwBtn = finder.castView(view, R.id.forgetpwBtn, "field 'forgetpwBtn'");
        // The same target.onClick handles both buttons and tells them apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The split line is kept as a plain View, so no cast is needed.
        view = finder.findRequiredView(source, R.id.home_mainview_split, "field 'split'");
        target.split = view;
        view = finder.findRequiredView(source, R.id.tv_home_title, "field 'title'");
        target.title = finder.castView(view, R.id.tv_home_title, "field 'title'");
        view = finder.findRequiredView(source, R.id.error_phone_info, "field 'error_phone'");
        target.error_phone = finder.castView(view, R.id.error_phone_info, "field 'error_phone'");
        view = finder.findRequiredView(source, R.id.error_sms_info, "field 'error_sms'");
        target.error_sms = finder.castView(view, R.id.error_sms_info, "field 'error_sms'");
        view = finder.findRequiredView(source, R.id.error_pwd_info, "field 'error_pwd'");
        target.error_pwd = finder.castView(view, R.id.error_pwd_info, "field 'error_pwd'");
        view = finder.findRequiredView(source, R.id.error_pwd_rewrite_info, "field 'error_pwd_rewrite'");
        target.error_pwd_rewrite = finder.castView(view, R.id.error_pwd_rewrite_info, "field 'error_pwd_rewrite'");
    }

    /**
     * Nulling every field bound above lets the views be released. After this, any click or timer
     * code that touches them would see null.
     */
    @Override
    public void unbind(T target) {
        target.forgetpw_phone = null;
        target.forgetpw_sms_code = null;
        target.forgetpwGetSms = null;
        target.forgetpwPassword = null;
        target.forgetpwTwoPassword = null;
        target.forgetpwBtn = null;
        target.split = null;
        target.title = null;
        target.error_phone = null;
        target.error_sms = null;
        target.error_pwd = null;
        target.error_pwd_rewrite = null;
    }
}
