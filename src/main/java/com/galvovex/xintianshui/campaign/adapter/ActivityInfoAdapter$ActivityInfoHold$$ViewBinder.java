/*
 * Connects the view fields of one sign-up row holder to its inflated layout. bind looks up each of
 * seventeen ids in the source view, casts the found view to the declared type of the matching
 * holder field and stores it there, and unbind sets the same seventeen fields back to null. The
 * lookups do not depend on each other's order, but every id must exist in the layout, because each
 * one goes through the required-view lookup.
 */
package com.galvovex.xintianshui.campaign.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.galvovex.xintianshui.R;

/**
 * The type bound lets the binder assign the holder's package-private fields directly;
 * ActivityInfoHold's constructor passes its item view as the source.
 */
public class ActivityInfoAdapter$ActivityInfoHold$$ViewBinder<T extends ActivityInfoAdapter.ActivityInfoHold> implements ButterKnife.ViewBinder<T> {
  /**
   * Each id is resolved with findRequiredView, so a layout that lacks any of them stops binding
   * with an error that carries the quoted field description; castView then checks the found view
   * against the field's declared type, for example the join_input_switch_rg view must be a
   * RadioGroup.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.join_input_default_edit, "field 'joinInputDefaultEdit'");
    target.joinInputDefaultEdit = finder.castView(view, R.id.join_input_default_edit, "field 'joinInputDefaultEdit'");
    view = finder.findRequiredView(source, R.id.join_input_default, "field 'joinInputDefault'");
    target.joinInputDefault = finder.castView(view, R.id.join_input_default, "field 'joinInputDefault'");
    view = finder.findRequiredView(source, R.id.join_input_introduce_edit, "field 'joinInputIntroduceEdit'");
    target.joinInputIntroduceEdit = finder.castView(view, R.id.join_input_introduce_edit, "field 'joinInputIntroduceEdit'");
    view = finder.findRequiredView(source, R.id.join_input_introduce, "field 'joinInputIntroduce'");
    target.joinInputIntroduce = finder.castView(view, R.id.join_input_introduce, "field 'joinInputIntroduce'");
    view = finder.findRequiredView(source, R.id.join_add_img_logo, "field 'joinAddImgLogo'");
    target.joinAddImgLogo = finder.castView(view, R.id.join_add_img_logo, "field 'joinAddImgLogo'");
    view = finder.findRequiredView(source, R.id.join_add_img_grid, "field 'joinAddImgGrid'");
    target.joinAddImgGrid = finder.castView(view, R.id.join_add_img_grid, "field 'joinAddImgGrid'");
    view = finder.findRequiredView(source, R.id.join_add_img, "field 'joinAddImg'");
    target.joinAddImg = finder.castView(view, R.id.join_add_img, "field 'joinAddImg'");
    // joinActivityLine is declared as a plain View, so the found view is stored without a cast.
    view = finder.findRequiredView(source, R.id.join_activity_line, "field 'joinActivityLine'");
    target.joinActivityLine = view;
    view = finder.findRequiredView(source, R.id.join_add_img_textview, "field 'joinAddImgTextview'");
    target.joinAddImgTextview = finder.castView(view, R.id.join_add_img_textview, "field 'joinAddImgTextview'");
    view = finder.findRequiredView(source, R.id.join_input_default_textview, "field 'joinInputDefaultTextview'");
    target.joinInputDefaultTextview = finder.castView(view, R.id.join_input_default_textview, "field 'joinInputDefaultTextview'");
    // The two marker fields keep the layout id spelling as their names, and the description
    // strings follow it, so an error names join_input_default_mandatory1 rather than a camel-case
    // field.
    view = finder.findRequiredView(source, R.id.join_input_default_mandatory1, "field 'join_input_default_mandatory1'");
    target.join_input_default_mandatory1 = finder.castView(view, R.id.join_input_default_mandatory1, "field 'join_input_default_mandatory1'");
    view = finder.findRequiredView(source, R.id.join_input_default_mandatory2, "field 'join_input_default_mandatory2'");
    target.join_input_default_mandatory2 = finder.castView(view, R.id.join_input_default_mandatory2, "field 'join_input_default_mandatory2'");
    view = finder.findRequiredView(source, R.id.join_input_switch_text, "field 'joinInputSwitchText'");
    target.joinInputSwitchText = finder.castView(view, R.id.join_input_switch_text, "field 'joinInputSwitchText'");
    view = finder.findRequiredView(source, R.id.join_input_switch_radio01, "field 'joinInputSwitchRadio01'");
    target.joinInputSwitchRadio01 = finder.castView(view, R.id.join_input_switch_radio01, "field 'joinInputSwitchRadio01'");
    view = finder.findRequiredView(source, R.id.join_input_switch_radio02, "field 'joinInputSwitchRadio02'");
    target.joinInputSwitchRadio02 = finder.castView(view, R.id.join_input_switch_radio02, "field 'joinInputSwitchRadio02'");
    view = finder.findRequiredView(source, R.id.join_input_switch, "field 'joinInputSwitch'");
    target.joinInputSwitch = finder.castView(view, R.id.join_input_switch, "field 'joinInputSwitch'");
    view = finder.findRequiredView(source, R.id.join_input_switch_rg, "field 'joinInputSwitchRG'");
    target.joinInputSwitchRG = finder.castView(view, R.id.join_input_switch_rg, "field 'joinInputSwitchRG'");
  }

  /**
   * Clears every field that bind set, so the holder stops referencing the views; any use of these
   * fields after unbind sees null until bind runs again.
   */
  @Override public void unbind(T target) {
    target.joinInputDefaultEdit = null;
    target.joinInputDefault = null;
    target.joinInputIntroduceEdit = null;
    target.joinInputIntroduce = null;
    target.joinAddImgLogo = null;
    target.joinAddImgGrid = null;
    target.joinAddImg = null;
    target.joinActivityLine = null;
    target.joinAddImgTextview = null;
    target.joinInputDefaultTextview = null;
    target.join_input_default_mandatory1 = null;
    target.join_input_default_mandatory2 = null;
    target.joinInputSwitchText = null;
    target.joinInputSwitchRadio01 = null;
    target.joinInputSwitchRadio02 = null;
    target.joinInputSwitch = null;
    target.joinInputSwitchRG = null;
  }
}
