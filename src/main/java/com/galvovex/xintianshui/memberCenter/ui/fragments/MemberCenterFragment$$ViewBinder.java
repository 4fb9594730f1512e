/*
 * Looks up each view of the member center layout by id, casts it and stores it in the matching
 * field of the fragment, and sends clicks from seven of those views to the fragment's single
 * onClick, which branches on the view id. bind must run after the layout is inflated and before
 * the fragment reads any bound field. unbind nulls the fields again. The description string passed
 * with each id only names the field or method in ButterKnife's error when a view is missing or has
 * the wrong type.
 */
package com.galvovex.xintianshui.memberCenter.ui.fragments;

import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galvovex.xintianshui.R;
import com.galvovex.xintianshui.util.RoundCornerImageView;

/**
 * The fields have no access modifier in the fragment, so they can be assigned directly here only
 * because both classes share a package.
 */
public class MemberCenterFragment$$ViewBinder<T extends MemberCenterFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for each view that gets both a field and a listener, so the listener
        // goes on the same view that was cast into the field.
        View view;
        // findRequiredView throws instead of returning null when the id is absent, so a layout
        // without this view fails at bind time rather than on the first click.
        view = (View) finder.findRequiredView(source, R.id.membercenter_login, "field 'loginHeader' and method 'onClick'");
        target.loginHeader = (RoundCornerImageView) finder.castView(view, R.id.membercenter_login, "field 'loginHeader'");
        // DebouncingOnClickListener drops rapid repeat taps, so a double tap starts one screen,
        // not two. doClick forwards the view so onClick can switch on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // A view bound without a click handler is found and cast in one expression, and no
        // listener is attached.
        target.membercenter_title = (TextView) finder.castView(
                (View) finder.findRequiredView(source, R.id.membercenter_title, "field 'membercenter_title'"), R.id.membercenter_title,
                "field 'membercenter_title'");
        view = (View) finder.findRequiredView(source, R.id.membercenter_name, "field 'name' and method 'onClick'");
        target.name = (TextView) finder.castView(view, R.id.membercenter_name, "field 'name'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.membercenter_member, "field 'member' and method 'onClick'");
        target.member = (RelativeLayout) finder.castView(view, R.id.membercenter_member, "field 'member'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.vMember_group1 = (GridView) finder.castView((View) finder.findRequiredView(source, R.id.membercenter_group1, "field 'vMember_group1'"),
                R.id.membercenter_group1, "field 'vMember_group1'");
        target.vMember_group2 = (ListView) finder.castView((View) finder.findRequiredView(source, R.id.membercenter_group2, "field 'vMember_group2'"),
                R.id.membercenter_group2, "field 'vMember_group2'");
        target.vMember_group3 = (ListView) finder.castView((View) finder.findRequiredView(source, R.id.membercenter_group3, "field 'vMember_group3'"),
                R.id.membercenter_group3, "field 'vMember_group3'");
        target.vMember_group4 = (ListView) finder.castView((View) finder.findRequiredView(source, R.id.membercenter_group4, "field 'vMember_group4'"),
                R.id.membercenter_group4, "field 'vMember_group4'");
        target.rootView = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.layout_member, "field 'rootView'"),
                R.id.layout_member, "field 'rootView'");
        view = (View) finder.findRequiredView(source, R.id.tv_score_store, "field 'tvScoreStore' and method 'onClick'");
        target.tvScoreStore = (TextView) finder.castView(view, R.id.tv_score_store, "field 'tvScoreStore'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'onClick'");
        target.llBack = (LinearLayout) finder.castView(view, R.id.ll_back, "field 'llBack'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.layout_member_header_top_parent = (RelativeLayout) finder.castView((View) finder.findRequiredView(
                source, R.id.layout_member_header_top_parent, "field 'layout_member_header_top_parent'"),
                R.id.layout_member_header_top_parent, "field 'layout_member_header_top_parent'");
        target.layout_top_bg = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.layout_member_top_bg, "field 'layout_top_bg'"),
                R.id.layout_member_top_bg, "field 'layout_top_bg'");
        // The settings and invite views are wired to onClick only. No field keeps them, so unbind
        // has nothing to clear for them.
        view = (View) finder.findRequiredView(source, R.id.membercenter_setting, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.invite, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    /**
     * Clears the thirteen bound fields. The click listeners stay on the views and still point at
     * the target. The fragment null-checks membercenter_title, rootView and loginHeader in methods
     * that can run after this.
     */
    @Override
    public void unbind(T target) {
        target.loginHeader = null;
        target.membercenter_title = null;
        target.name = null;
        target.member = null;
        target.vMember_group1 = null;
        target.vMember_group2 = null;
        target.vMember_group3 = null;
        target.vMember_group4 = null;
        target.rootView = null;
        target.tvScoreStore = null;
        target.llBack = null;
        target.layout_member_header_top_parent = null;
        target.layout_top_bg = null;
    }
}
