/*
 * Connects BindMainAccountActivity's phone field, password field and bind button to the views
 * found by id in source. Clicks on the button go to the activity's onClick through a
 * DebouncingOnClickListener, which drops rapid repeat clicks. unbind clears the three fields but
 * leaves the click listener set on the view.
 */
package com.galvovex.xintianshui.memberCenter.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galvovex.xintianshui.R;
import com.galvovex.xintianshui.widget.TypefaceButton;
import com.galvovex.xintianshui.widget.TypefaceEditText;

public class BindMainAccountActivity$$ViewBinder<T extends BindMainAccountActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.edtLoginPhone = finder.castView(finder.findRequiredView(source, R.id.edt_login_phone, "field 'edtLoginPhone'"), R.id.edt_login_phone, "field 'edtLoginPhone'");
        target.edtLoginPassword = finder.castView(finder.findRequiredView(source, R.id.edt_login_password, "field 'edtLoginPassword'"), R.id.edt_login_password, "field 'edtLoginPassword'");
        View view;
        // The view is kept in a local so that one lookup feeds both the field cast and the click
        // listener.
        view = finder.findRequiredView(source, R.id.btn_bind, "field 'btnLogin' and method 'onClick'");
        target.btnLogin = finder.castView(view, R.id.btn_bind, "field 'btnLogin'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.edtLoginPhone = null;
        target.edtLoginPassword = null;
        target.btnLogin = null;
    }
}
