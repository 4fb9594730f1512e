/*
 * Connects OrderInfoActivity's view fields and its payment click handler to the views of an
 * inflated layout. bind looks up each required view by id in source through the Finder, casts it
 * to the field's declared type and stores it on target, then attaches a click listener to the
 * payment button. unbind clears every field that bind set. bind must run before the activity
 * touches any of these fields, and after unbind they are null again.
 */
package com.galvovex.xintianshui.memberCenter.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galvovex.xintianshui.R;

public class OrderInfoActivity$$ViewBinder<T extends OrderInfoActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call fails with an error quoting its description string when the id is
   * absent from source. A layout missing any of these fourteen ids therefore stops binding at that
   * view instead of leaving a field null for later code to trip on.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_OrderInfo_OrderCode, "field 'tvOrderInfoOrderCode'");
    // castView converts the found view to the field's type, TypefaceTextView here. It reuses the
    // same description, so a view of the wrong class is reported against the field name.
    target.tvOrderInfoOrderCode = finder.castView(view, R.id.tv_OrderInfo_OrderCode, "field 'tvOrderInfoOrderCode'");
    view = finder.findRequiredView(source, R.id.tv_OrderInfo_ActivityTitle, "field 'tvOrderInfoActivityTitle'");
    target.tvOrderInfoActivityTitle = finder.castView(view, R.id.tv_OrderInfo_ActivityTitle, "field 'tvOrderInfoActivityTitle'");
    view = finder.findRequiredView(source, R.id.tv_OrderInfo_ActivityMoney, "field 'tvOrderInfoActivityMoney'");
    target.tvOrderInfoActivityMoney = finder.castView(view, R.id.tv_OrderInfo_ActivityMoney, "field 'tvOrderInfoActivityMoney'");
    view = finder.findRequiredView(source, R.id.tv_OrderInfo_Deposit, "field 'tvOrderInfoDeposit'");
    target.tvOrderInfoDeposit = finder.castView(view, R.id.tv_OrderInfo_Deposit, "field 'tvOrderInfoDeposit'");
    view = finder.findRequiredView(source, R.id.tv_OrderInfo_PayType, "field 'tvOrderInfoPayType'");
    target.tvOrderInfoPayType = finder.castView(view, R.id.tv_OrderInfo_PayType, "field 'tvOrderInfoPayType'");
    view = finder.findRequiredView(source, R.id.tv_OrderInfo_PayCode, "field 'tvOrderInfoPayCode'");
    target.tvOrderInfoPayCode = finder.castView(view, R.id.tv_OrderInfo_PayCode, "field 'tvOrderInfoPayCode'");
    view = finder.findRequiredView(source, R.id.tv_OrderInfo_OrderState, "field 'tvOrderInfoOrderState'");
    target.tvOrderInfoOrderState = finder.castView(view, R.id.tv_OrderInfo_OrderState, "field 'tvOrderInfoOrderState'");
    view = finder.findRequiredView(source, R.id.tv_OrderInfo_CreateTime, "field 'tvOrderInfoCreateTime'");
    target.tvOrderInfoCreateTime = finder.castView(view, R.id.tv_OrderInfo_CreateTime, "field 'tvOrderInfoCreateTime'");
    view = finder.findRequiredView(source, R.id.tv_OrderInfo_PayAccomTime, "field 'tvOrderInfoPayAccomTime'");
    target.tvOrderInfoPayAccomTime = finder.castView(view, R.id.tv_OrderInfo_PayAccomTime, "field 'tvOrderInfoPayAccomTime'");
    view = finder.findRequiredView(source, R.id.btn_OrderInfo_Payment, "field 'btnOrderInfoPayment' and method 'onViewClicked'");
    target.btnOrderInfoPayment = finder.castView(view, R.id.btn_OrderInfo_Payment, "field 'btnOrderInfoPayment'");
    // Forwards taps on the payment button to target.onViewClicked. DebouncingOnClickListener drops
    // a repeat tap that arrives before it re-enables itself.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked();
      }
    });
    // The four row containers are bound so that showOrderInfo can hide a whole row, label
    // included, rather than show an empty value.
    view = finder.findRequiredView(source, R.id.ll_OrderInfo_CreateTime, "field 'llOrderInfoCreateTime'");
    target.llOrderInfoCreateTime = finder.castView(view, R.id.ll_OrderInfo_CreateTime, "field 'llOrderInfoCreateTime'");
    view = finder.findRequiredView(source, R.id.ll_OrderInfo_PayAccomTime, "field 'llOrderInfoPayAccomTime'");
    target.llOrderInfoPayAccomTime = finder.castView(view, R.id.ll_OrderInfo_PayAccomTime, "field 'llOrderInfoPayAccomTime'");
    view = finder.findRequiredView(source, R.id.ll_OrderInfo_PayType, "field 'llOrderInfoPayType'");
    target.llOrderInfoPayType = finder.castView(view, R.id.ll_OrderInfo_PayType, "field 'llOrderInfoPayType'");
    view = finder.findRequiredView(source, R.id.ll_OrderInfo_PayCode, "field 'llOrderInfoPayCode'");
    target.llOrderInfoPayCode = finder.castView(view, R.id.ll_OrderInfo_PayCode, "field 'llOrderInfoPayCode'");
  }

  /**
   * Clears the same fourteen fields in the same order as bind. The click listener set in bind
   * stays on the button view itself.
   */
  @Override public void unbind(T target) {
    target.tvOrderInfoOrderCode = null;
    target.tvOrderInfoActivityTitle = null;
    target.tvOrderInfoActivityMoney = null;
    target.tvOrderInfoDeposit = null;
    target.tvOrderInfoPayType = null;
    target.tvOrderInfoPayCode = null;
    target.tvOrderInfoOrderState = null;
    target.tvOrderInfoCreateTime = null;
    target.tvOrderInfoPayAccomTime = null;
    target.btnOrderInfoPayment = null;
    target.llOrderInfoCreateTime = null;
    target.llOrderInfoPayAccomTime = null;
    target.llOrderInfoPayType = null;
    target.llOrderInfoPayCode = null;
  }
}
