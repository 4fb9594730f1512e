/*
 * Binds the views of AskQuestionActivity's layout into the activity's fields and wires its click
 * handlers, in the shape Butter Knife expects of a view binder. bind looks up each required view
 * by resource id in the given source, casts it to the field's declared type and stores it on the
 * target. For the six form rows ll_time, ll_address, ll_link, ll_phone, ll_name and ll_email, and
 * for the submit button tv_commit, it also attaches a debouncing listener that forwards to
 * target.onClick, which switches on the view id. unbind clears the same 23 fields, so bind must
 * have run before the activity touches any of them.
 */
package com.galvovex.xintianshui.askgov.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galvovex.xintianshui.R;

/**
 * The type bound T lets the binder assign the activity's fields directly, so those fields cannot
 * be private.
 */
public class AskQuestionActivity$$ViewBinder<T extends com.galvovex.xintianshui.askgov.ui.AskQuestionActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs once per binding. A missing id makes findRequiredView throw, and the quoted description
   * names the field, and where present the method, that needed the view.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each pair looks the view up and then casts it. castView checks the view against the field's
    // type, so changing a widget class in the layout without changing the field fails here rather
    // than later.
    view = finder.findRequiredView(source, R.id.askgov_layout, "field 'parentView'");
    target.parentView = finder.castView(view, R.id.askgov_layout, "field 'parentView'");
    view = finder.findRequiredView(source, R.id.et_content, "field 'etContent'");
    target.etContent = finder.castView(view, R.id.et_content, "field 'etContent'");
    view = finder.findRequiredView(source, R.id.gv_department, "field 'gvDepartment'");
    target.gvDepartment = finder.castView(view, R.id.gv_department, "field 'gvDepartment'");
    view = finder.findRequiredView(source, R.id.grideview, "field 'myGridView'");
    target.myGridView = finder.castView(view, R.id.grideview, "field 'myGridView'");
    // The description names both a field and a method because this one view feeds llTime and the
    // onClick handler; the same pattern repeats for every clickable row below.
    view = finder.findRequiredView(source, R.id.ll_time, "field 'llTime' and method 'onClick'");
    target.llTime = finder.castView(view, R.id.ll_time, "field 'llTime'");
    // DebouncingOnClickListener drops a click that arrives while a previous debounced click is
    // still pending, so a fast double tap on a row opens only one picker or dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The listener calls through target rather than the found view, so every row hands its
        // view to the same onClick, which tells the rows apart by id.
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.ll_address, "field 'llAddress' and method 'onClick'");
    target.llAddress = finder.castView(view, R.id.ll_address, "field 'llAddress'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress'");
    target.tvAddress = finder.castView(view, R.id.tv_address, "field 'tvAddress'");
    view = finder.findRequiredView(source, R.id.ll_link, "field 'llLink' and method 'onClick'");
    target.llLink = finder.castView(view, R.id.ll_link, "field 'llLink'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_link, "field 'tvLink'");
    target.tvLink = finder.castView(view, R.id.tv_link, "field 'tvLink'");
    view = finder.findRequiredView(source, R.id.ll_phone, "field 'llPhone' and method 'onClick'");
    target.llPhone = finder.castView(view, R.id.ll_phone, "field 'llPhone'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'tvPhone'");
    target.tvPhone = finder.castView(view, R.id.tv_phone, "field 'tvPhone'");
    view = finder.findRequiredView(source, R.id.ll_name, "field 'llName' and method 'onClick'");
    target.llName = finder.castView(view, R.id.ll_name, "field 'llName'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.ll_email, "field 'llEmail' and method 'onClick'");
    target.llEmail = finder.castView(view, R.id.ll_email, "field 'llEmail'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_email, "field 'tvEmail'");
    target.tvEmail = finder.castView(view, R.id.tv_email, "field 'tvEmail'");
    view = finder.findRequiredView(source, R.id.linear_imageview, "field 'llGridview'");
    target.llGridview = finder.castView(view, R.id.linear_imageview, "field 'llGridview'");
    view = finder.findRequiredView(source, R.id.submit_gridview, "field 'vGridView'");
    target.vGridView = finder.castView(view, R.id.submit_gridview, "field 'vGridView'");
    view = finder.findRequiredView(source, R.id.secrecy_checkbox_ll, "field 'secrecy_checkbox_ll'");
    target.secrecy_checkbox_ll = finder.castView(view, R.id.secrecy_checkbox_ll, "field 'secrecy_checkbox_ll'");
    view = finder.findRequiredView(source, R.id.secrecy_checkbox, "field 'secrecy'");
    target.secrecy = finder.castView(view, R.id.secrecy_checkbox, "field 'secrecy'");
    view = finder.findRequiredView(source, R.id.agreement_checkbox, "field 'agreement'");
    target.agreement = finder.castView(view, R.id.agreement_checkbox, "field 'agreement'");
    view = finder.findRequiredView(source, R.id.agreement_tv, "field 'agreementText'");
    target.agreementText = finder.castView(view, R.id.agreement_tv, "field 'agreementText'");
    // The submit button is bound last. Its click reaches submitQuestion through onClick, and the
    // debouncing adds to the setEnabled(false) guard used there.
    view = finder.findRequiredView(source, R.id.tv_commit, "field 'tvCommit' and method 'onClick'");
    target.tvCommit = finder.castView(view, R.id.tv_commit, "field 'tvCommit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Nulls every field set in bind, releasing the activity's references to its views; click
   * listeners already set on the views are left in place.
   */
  @Override
  public void unbind(T target) {
    target.parentView = null;
    target.etContent = null;
    target.gvDepartment = null;
    target.myGridView = null;
    target.llTime = null;
    target.tvTime = null;
    target.llAddress = null;
    target.tvAddress = null;
    target.llLink = null;
    target.tvLink = null;
    target.llPhone = null;
    target.tvPhone = null;
    target.llName = null;
    target.tvName = null;
    target.llEmail = null;
    target.tvEmail = null;
    target.llGridview = null;
    target.vGridView = null;
    target.secrecy_checkbox_ll = null;
    target.secrecy = null;
    target.agreement = null;
    target.agreementText = null;
    target.tvCommit = null;
  }
}
