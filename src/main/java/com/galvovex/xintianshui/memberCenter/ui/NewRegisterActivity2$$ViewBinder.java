/*
 * Connects the registration screen's layout views to the fields of a NewRegisterActivity2 and
 * routes its clicks. bind looks up each view by resource id in the source, casts it to the field's
 * type and assigns it to the target. The register button, the get-code button, the login link and
 * the agreement row also get a debouncing click listener that forwards to target.onClick, which
 * tells them apart by view id. unbind sets every field that bind assigned back to null, so the
 * activity no longer holds the views.
 */
package com.galvovex.xintianshui.memberCenter.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galvovex.xintianshui.R;

/**
 * The type bound T lets bind assign the activity's package-visible fields directly, so renaming or
 * making one of those fields private breaks this class.
 */
public class NewRegisterActivity2$$ViewBinder<T extends NewRegisterActivity2> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One scratch variable is reused for each lookup. The quoted description only feeds the
        // error raised when an id is missing from the layout or its view has the wrong type, so
        // the failure names the field at fault.
        View view;
        view = finder.findRequiredView(source, R.id.edt_regist_pwd_one, "field 'edtRegistPwdOne'");
        target.edtRegistPwdOne = finder.castView(view, R.id.edt_regist_pwd_one, "field 'edtRegistPwdOne'");
        view = finder.findRequiredView(source, R.id.edt_regist_pwd_two, "field 'edtRegistPwdTwo'");
        target.edtRegistPwdTwo = finder.castView(view, R.id.edt_regist_pwd_two, "field 'edtRegistPwdTwo'");
        // The description mentions both the field and the onClick method because this view is
        // needed for the field assignment and also for the click binding.
        view = finder.findRequiredView(source, R.id.btn_regist2, "field 'btnRegist2' and method 'onClick'");
        target.btnRegist2 = finder.castView(view, R.id.btn_regist2, "field 'btnRegist2'");
        // ButterKnife's debouncing listener ignores a second click that arrives before the first
        // has finished dispatching, so a double tap cannot submit twice. All four listeners call
        // the same target.onClick with the clicked view.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.regist_phone, "field 'registPhone'");
        target.registPhone = finder.castView(view, R.id.regist_phone, "field 'registPhone'");
        view = finder.findRequiredView(source, R.id.register_sms_code, "field 'registerSmsCode'");
        target.registerSmsCode = finder.castView(view, R.id.register_sms_code, "field 'registerSmsCode'");
        view = finder.findRequiredView(source, R.id.register_username, "field 'registerUsername'");
        target.registerUsername = finder.castView(view, R.id.register_username, "field 'registerUsername'");
        view = finder.findRequiredView(source, R.id.register_nickname, "field 'registerNickname'");
        target.registerNickname = finder.castView(view, R.id.register_nickname, "field 'registerNickname'");
        view = finder.findRequiredView(source, R.id.register_region, "field 'registerRegion'");
        target.registerRegion = finder.castView(view, R.id.register_region, "field 'registerRegion'");
        view = finder.findRequiredView(source, R.id.register_org, "field 'registerOrg'");
        target.registerOrg = finder.castView(view, R.id.register_org, "field 'registerOrg'");
        view = finder.findRequiredView(source, R.id.register_position, "field 'registerPosition'");
        target.registerPosition = finder.castView(view, R.id.register_position, "field 'registerPosition'");
        view = finder.findRequiredView(source, R.id.regist_get_sms, "field 'registGetSms' and method 'onClick'");
        target.registGetSms = finder.castView(view, R.id.regist_get_sms, "field 'registGetSms'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // No cast is needed because the split field is declared as a plain View.
        view = finder.findRequiredView(source, R.id.home_mainview_split, "field 'split'");
        target.split = view;
        view = finder.findRequiredView(source, R.id.tv_home_title, "field 'title'");
        target.title = finder.castView(view, R.id.tv_home_title, "field 'title'");
        view = finder.findRequiredView(source, R.id.btn_login, "field 'btn_login' and method 'onClick'");
        target.btn_login = finder.castView(view, R.id.btn_login, "field 'btn_login'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.error_phone_info, "field 'error_phone'");
        target.error_phone = finder.castView(view, R.id.error_phone_info, "field 'error_phone'");
        view = finder.findRequiredView(source, R.id.error_sms_info, "field 'error_sms'");
        target.error_sms = finder.castView(view, R.id.error_sms_info, "field 'error_sms'");
        view = finder.findRequiredView(source, R.id.error_pwd_info, "field 'error_pwd'");
        target.error_pwd = finder.castView(view, R.id.error_pwd_info, "field 'error_pwd'");
        view = finder.findRequiredView(source, R.id.error_pwd_rewrite_info, "field 'error_pwd_rewrite'");
        target.error_pwd_rewrite = finder.castView(view, R.id.error_pwd_rewrite_info, "field 'error_pwd_rewrite'");
        view = finder.findRequiredView(source, R.id.rl_register_protocal, "field 'protocal' and method 'onClick'");
        target.protocal = finder.castView(view, R.id.rl_register_protocal, "field 'protocal'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // The nulling order does not matter. Only the field references are cleared; the click
        // listeners set in bind stay on the views.
        target.edtRegistPwdOne = null;
        target.edtRegistPwdTwo = null;
        target.btnRegist2 = null;
        target.registPhone = null;
        target.registerSmsCode = null;
        target.registerUsername = null;
        target.registerNickname = null;
        target.registerRegion = null;
        target.registerOrg = null;
        target.registerPosition = null;
        target.registGetSms = null;
        target.split = null;
        target.title = null;
        target.btn_login = null;
        target.error_phone = null;
        target.error_sms = null;
        target.error_pwd = null;
        target.error_pwd_rewrite = null;
        target.protocal = null;
    }
}
