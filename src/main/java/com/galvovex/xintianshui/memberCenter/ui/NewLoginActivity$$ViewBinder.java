/*
 * Wires the login screen's views into the fields of a NewLoginActivity and sends taps on nine of
 * them to its single onClick(View). bind looks up each id in source through the Finder and casts
 * the view when the field has a narrower type. unbind clears the same sixteen fields, so the
 * activity no longer holds references to those views. bind has to run before the activity reads
 * any of these fields, and unbind should run when the views are discarded.
 */
package com.galvovex.xintianshui.memberCenter.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galvovex.xintianshui.R;
import com.galvovex.xintianshui.widget.TypefaceEditText;
import com.galvovex.xintianshui.widget.TypefaceTextViewInCircle;

/**
 * The type parameter is bounded by NewLoginActivity, so bind can assign that class's
 * package-visible fields directly and call its onClick.
 */
public class NewLoginActivity$$ViewBinder<T extends NewLoginActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails with an error when the id is absent from source; the description
        // string names the field so that error points at it. castView then checks the view against
        // the field's type.
        target.edtLoginPhone = finder.castView((View) finder.findRequiredView(source, R.id.edt_login_phone, "field 'edtLoginPhone'"), R.id.edt_login_phone, "field 'edtLoginPhone'");
        target.edtLoginPassword = finder.castView((View) finder.findRequiredView(source, R.id.edt_login_password, "field 'edtLoginPassword'"), R.id.edt_login_password, "field 'edtLoginPassword'");
        // One variable is reused for every clickable lookup, so each listener below is attached to
        // the view that was looked up just before it.
        View view;
        view = (View) finder.findRequiredView(source, R.id.newlogin_forget_password, "field 'newloginForgetPassword' and method 'onClick'");
        // The field is declared as plain View, so no castView is needed here.
        target.newloginForgetPassword = view;
        // DebouncingOnClickListener suppresses rapid repeat clicks, so a quick double tap reaches
        // onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Every listener forwards to the same target.onClick, which tells the buttons
                // apart by v.getId().
                target.onClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.newlogin_quick, "field 'newloginQuick' and method 'onClick'");
        target.newloginQuick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.img_checkbox, "field 'imgCheckbox' and method 'onClick'");
        // The listener is set on the uncast view, but the field receives the ImageView returned by
        // castView; both refer to the same object.
        target.imgCheckbox = finder.castView(view, R.id.img_checkbox, "field 'imgCheckbox'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tvLoginUserprotocolText = finder.castView((View) finder.findRequiredView(source, R.id.tv_login_userprotocol_text, "field 'tvLoginUserprotocolText'"), R.id.tv_login_userprotocol_text, "field 'tvLoginUserprotocolText'");
        view = (View) finder.findRequiredView(source, R.id.tv_protocol_html, "field 'tvProtocolHtml' and method 'onClick'");
        target.tvProtocolHtml = finder.castView(view, R.id.tv_protocol_html, "field 'tvProtocolHtml'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.btn_regist2, "field 'btnRegist' and method 'onClick'");
        // The id btn_regist2 is stored in the field btnRegist; the description strings keep the
        // field's name.
        target.btnRegist = finder.castView(view, R.id.btn_regist2, "field 'btnRegist'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onClick'");
        target.btnLogin = finder.castView(view, R.id.btn_login, "field 'btnLogin'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.thirdLogin_info = finder.castView((View) finder.findRequiredView(source, R.id.thirdlogin_info, "field 'thirdLogin_info'"), R.id.thirdlogin_info, "field 'thirdLogin_info'");
        target.thirdLoginLayout = finder.castView((View) finder.findRequiredView(source, R.id.ll_thirdlogin, "field 'thirdLoginLayout'"), R.id.ll_thirdlogin, "field 'thirdLoginLayout'");
        view = (View) finder.findRequiredView(source, R.id.ll_newlogin_qq, "field 'llNewloginQq' and method 'onClick'");
        target.llNewloginQq = finder.castView(view, R.id.ll_newlogin_qq, "field 'llNewloginQq'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.ll_newlogin_wx, "field 'llNewloginWx' and method 'onClick'");
        target.llNewloginWx = finder.castView(view, R.id.ll_newlogin_wx, "field 'llNewloginWx'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.ll_newlogin_wb, "field 'llNewloginWb' and method 'onClick'");
        target.llNewloginWb = finder.castView(view, R.id.ll_newlogin_wb, "field 'llNewloginWb'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // split is a plain View, so only a cast to View is applied here.
        target.split = (View) finder.findRequiredView(source, R.id.home_mainview_split, "field 'split'");
        target.title = finder.castView((View) finder.findRequiredView(source, R.id.tv_home_title, "field 'title'"), R.id.tv_home_title, "field 'title'");
    }

    @Override
    public void unbind(T target) {
        // Sets to null exactly the fields that bind assigned, so a bound activity releases all
        // sixteen views.
        target.edtLoginPhone = null;
        target.edtLoginPassword = null;
        target.newloginForgetPassword = null;
        target.newloginQuick = null;
        target.imgCheckbox = null;
        target.tvLoginUserprotocolText = null;
        target.tvProtocolHtml = null;
        target.btnRegist = null;
        target.btnLogin = null;
        target.thirdLogin_info = null;
        target.thirdLoginLayout = null;
        target.llNewloginQq = null;
        target.llNewloginWx = null;
        target.llNewloginWb = null;
        target.split = null;
        target.title = null;
    }
}
