/*
 * Copies views out of an inflated layout into the fields of an AskGovSubmitActivity, one field per
 * layout id, and clears those fields again. bind looks up each id in the source through the
 * ButterKnife Finder. For typed fields it then casts the found view to the field's declared type,
 * while parentView, secrecy_checkbox_ll and realname_layout stay plain View and skip the cast.
 * unbind sets the same seventeen fields back to null so the activity holds no views once its
 * layout is gone. bind must run before the activity touches any of these fields, because they
 * start out null.
 */
package com.galvovex.xintianshui.askgov.ui;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galvovex.xintianshui.R;
import com.galvovex.xintianshui.view.nicespinner.NiceSpinner;
import com.galvovex.xintianshui.widget.TypefaceEditText;

public class AskGovSubmitActivity$$ViewBinder<T extends AskGovSubmitActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every id here is required: findRequiredView fails with the quoted field description when the
   * layout lacks that id, so renaming or removing an id in the layout breaks binding at runtime
   * rather than at compile time. A view whose class does not match the field type fails in
   * castView with the same description.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.see_live_submit_gridview, "field 'vGridView'");
    target.vGridView = finder.castView(view, R.id.see_live_submit_gridview, "field 'vGridView'");
    view = finder.findRequiredView(source, R.id.askgov_layout, "field 'parentView'");
    target.parentView = view;
    view = finder.findRequiredView(source, R.id.BL_ET_title, "field 'topicView'");
    target.topicView = finder.castView(view, R.id.BL_ET_title, "field 'topicView'");
    view = finder.findRequiredView(source, R.id.BL_ET_content, "field 'contentView'");
    target.contentView = finder.castView(view, R.id.BL_ET_content, "field 'contentView'");
    view = finder.findRequiredView(source, R.id.BL_ET_name, "field 'nameView'");
    target.nameView = finder.castView(view, R.id.BL_ET_name, "field 'nameView'");
    view = finder.findRequiredView(source, R.id.BL_ET_tel, "field 'phoneView'");
    target.phoneView = finder.castView(view, R.id.BL_ET_tel, "field 'phoneView'");
    view = finder.findRequiredView(source, R.id.agreement_checkbox, "field 'agreement'");
    target.agreement = finder.castView(view, R.id.agreement_checkbox, "field 'agreement'");
    view = finder.findRequiredView(source, R.id.secrecy_checkbox, "field 'secrecy'");
    target.secrecy = finder.castView(view, R.id.secrecy_checkbox, "field 'secrecy'");
    view = finder.findRequiredView(source, R.id.secrecy_checkbox_ll, "field 'secrecy_checkbox_ll'");
    target.secrecy_checkbox_ll = view;
    view = finder.findRequiredView(source, R.id.name_checkbox, "field 'nameAgree'");
    target.nameAgree = finder.castView(view, R.id.name_checkbox, "field 'nameAgree'");
    view = finder.findRequiredView(source, R.id.agreement_tv, "field 'agreementText'");
    target.agreementText = finder.castView(view, R.id.agreement_tv, "field 'agreementText'");
    view = finder.findRequiredView(source, R.id.city_spinner, "field 'citySpinner'");
    target.citySpinner = finder.castView(view, R.id.city_spinner, "field 'citySpinner'");
    view = finder.findRequiredView(source, R.id.city_choice, "field 'cityChoice'");
    target.cityChoice = finder.castView(view, R.id.city_choice, "field 'cityChoice'");
    view = finder.findRequiredView(source, R.id.title_submit, "field 'submitBtn'");
    target.submitBtn = finder.castView(view, R.id.title_submit, "field 'submitBtn'");
    view = finder.findRequiredView(source, R.id.type_spinner, "field 'typeSpinner'");
    target.typeSpinner = finder.castView(view, R.id.type_spinner, "field 'typeSpinner'");
    view = finder.findRequiredView(source, R.id.part_spinner, "field 'partSpinner'");
    target.partSpinner = finder.castView(view, R.id.part_spinner, "field 'partSpinner'");
    view = finder.findRequiredView(source, R.id.realname_layout, "field 'realname_layout'");
    target.realname_layout = view;
  }

  /**
   * Clears exactly the fields that bind sets, so a field added to bind needs a matching line here.
   */
  @Override public void unbind(T target) {
    target.vGridView = null;
    target.parentView = null;
    target.topicView = null;
    target.contentView = null;
    target.nameView = null;
    target.phoneView = null;
    target.agreement = null;
    target.secrecy = null;
    target.secrecy_checkbox_ll = null;
    target.nameAgree = null;
    target.agreementText = null;
    target.citySpinner = null;
    target.cityChoice = null;
    target.submitBtn = null;
    target.typeSpinner = null;
    target.partSpinner = null;
    target.realname_layout = null;
  }
}
