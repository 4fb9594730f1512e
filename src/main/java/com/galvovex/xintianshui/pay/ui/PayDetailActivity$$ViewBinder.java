/*
 * Binds each view field of the payment detail screen to its layout view by id, and clears those
 * fields again. bind looks up every id in source through the finder and assigns the result to the
 * matching field on target. unbind sets the same eleven fields back to null, so the two methods
 * must list the same set of fields.
 */
package com.galvovex.xintianshui.pay.ui;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galvovex.xintianshui.R;
import com.galvovex.xintianshui.view.NfProgressBar;

/**
 * The type parameter lets this binder serve PayDetailActivity or any subclass of it, since the
 * fields are written through target.
 */
public class PayDetailActivity$$ViewBinder<T extends PayDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView fails with the quoted field name when the id is absent from source, and
    // castView then checks that the view is of the declared field type, so a layout change shows
    // up as an error at bind time.
    target.loadingProgress = (NfProgressBar) finder.castView((View) finder.findRequiredView(source, R.id.loadingProgress, "field 'loadingProgress'"), R.id.loadingProgress, "field 'loadingProgress'");
    target.checkbox_wx = (CheckBox) finder.castView((View) finder.findRequiredView(source, R.id.checkbox_wx, "field 'checkbox_wx'"), R.id.checkbox_wx, "field 'checkbox_wx'");
    target.checkbox_alipay = (CheckBox) finder.castView((View) finder.findRequiredView(source, R.id.checkbox_alipay, "field 'checkbox_alipay'"), R.id.checkbox_alipay, "field 'checkbox_alipay'");
    target.tvSerialOrderNum = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_order_num, "field 'tvSerialOrderNum'"), R.id.tv_order_num, "field 'tvSerialOrderNum'");
    target.tvMoney = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_money, "field 'tvMoney'"), R.id.tv_money, "field 'tvMoney'");
    target.llWxpay = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.llWxpay, "field 'llWxpay'"), R.id.llWxpay, "field 'llWxpay'");
    target.llAlipay = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.llAlipay, "field 'llAlipay'"), R.id.llAlipay, "field 'llAlipay'");
    target.tvTimeOut = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tvTimeOut, "field 'tvTimeOut'"), R.id.tvTimeOut, "field 'tvTimeOut'");
    target.tvTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
    target.btnPay = (Button) finder.castView((View) finder.findRequiredView(source, R.id.btn_pay, "field 'btnPay'"), R.id.btn_pay, "field 'btnPay'");
    // No castView step here because the field is typed as a plain View, which every found view
    // already is.
    target.vLine = (View) finder.findRequiredView(source, R.id.v_line, "field 'vLine'");
  }

  /**
   * Clearing every field drops the activity's references to its views, so none of them may be used
   * after unbind.
   */
  @Override
  public void unbind(T target) {
    target.loadingProgress = null;
    target.checkbox_wx = null;
    target.checkbox_alipay = null;
    target.tvSerialOrderNum = null;
    target.tvMoney = null;
    target.llWxpay = null;
    target.llAlipay = null;
    target.tvTimeOut = null;
    target.tvTitle = null;
    target.btnPay = null;
    target.vLine = null;
  }
}
