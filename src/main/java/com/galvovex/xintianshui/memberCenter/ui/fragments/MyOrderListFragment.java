/*
 * Shows the member's orders in a list, with each row giving the serial number, creation time,
 * topic and a status label. OrderAdapter reads the fragment's items list and drops orders with no
 * serial number when it counts rows. It maps each status code to a label and decides which of the
 * pay and refund buttons to show. Tapping a row opens OrderInfoActivity for that serial number.
 * Tapping pay opens PayDetailActivity only within 20 minutes of creation, and tapping refund asks
 * for confirmation in a dialog, then posts an applyForRefund request and updates the row locally
 * on success.
 */
package com.galvovex.xintianshui.memberCenter.ui.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.galvovex.lib_framework.dialog.CommonDialog;
import com.galvovex.lib_framework.utils.DateUtils;
import com.galvovex.lib_framework.utils.GsonUtils;
import com.galvovex.lib_framework.utils.NoopLog;
import com.galvovex.lib_framework.utils.StringUtils2;
import com.galvovex.xintianshui.util.ToastUtil;
import com.galvovex.xintianshui.R;
import com.galvovex.xintianshui.ReaderApplication;
import com.galvovex.xintianshui.core.network.api.ApiClient;
import com.galvovex.xintianshui.digital.callback.RequestCallback;
import com.galvovex.xintianshui.memberCenter.beans.Account;
import com.galvovex.xintianshui.memberCenter.beans.OrderInfoDataBean;
import com.galvovex.xintianshui.memberCenter.beans.RefundInfoBean;
import com.galvovex.xintianshui.memberCenter.presenter.BasePagedPresenter;
import com.galvovex.xintianshui.memberCenter.presenter.SinglePagePresenter;
import com.galvovex.xintianshui.memberCenter.ui.OrderInfoActivity;
import com.galvovex.xintianshui.pay.ui.PayDetailActivity;
import com.galvovex.xintianshui.widget.TypefaceTextView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Fills in the hooks BaseListFragment calls: the presenter, the adapter, the cache flag and the
 * empty-state icon and text.
 */
public class MyOrderListFragment extends BaseListFragment {

    @Override
    protected BasePagedPresenter createPresenter() {
        return new SinglePagePresenter(getContext(), this, app);
    }

    @Override
    protected BaseAdapter createAdapter() {
        // The adapter stores the items reference, not a copy, so orders it removes in getCount
        // also disappear from the fragment's list.
        return new OrderAdapter(getContext(), items);
    }

    @Override
    protected boolean isCacheable() {
        return false;
    }

    @Override
    protected int getEmptyIconRes() {
        // The empty state reuses the collection screen's empty drawable with order-specific text.
        return R.drawable.no_collection_data;
    }

    @Override
    public String getEmptyText() {
        return "暂无订单";
    }

    /**
     * Every row reads its order by position straight from orders, so positions are valid against
     * the list as trimmed by the latest getCount.
     */
    private class OrderAdapter extends BaseAdapter {
        private Context context;
        private List<OrderInfoDataBean> orders;

        public OrderAdapter(Context context, List<OrderInfoDataBean> orders) {
            this.context = context;
            this.orders = orders;
        }

        @Override
        public int getCount() {
            // 订单编号可能有空值出现，要过滤下
            for (int i = 0; i < orders.size(); i++) {
                if (StringUtils2.isEmpty(orders.get(i).getSerialOrderNum())) {
                    orders.remove(i);
                    // Stepping i back after a removal rechecks the element that shifted into slot
                    // i; e.g. serials [A, "", "", B] drop index 1, the second blank moves to index
                    // 1, i-- makes the next pass test it, leaving [A, B] and a count of 2.
                    i--;
                }
            }
            return orders != null ? orders.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return orders.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids are plain positions, so they shift whenever blank orders are filtered out.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            OrderViewHolder holder = null;
            // Rows are recycled: a row is inflated and its holder stored as the tag only when
            // convertView is null, otherwise the stored holder is reused.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.lv_item_my_order, parent, false);
                holder = new OrderViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (OrderViewHolder) convertView.getTag();
            }

            holder.orderCodeView.setText("订单编号：" + orders.get(position).getSerialOrderNum());
            // The creation time string is shown through StringUtils2.formatTime; the same raw
            // string later drives the 20-minute pay check.
            holder.orderTimeView.setText(StringUtils2.formatTime(orders.get(position).getCreateTime()));
            holder.orderContentView.setText(orders.get(position).getActivityTopic());
            // Before branching, the state color is reset to the layout's original colors saved in
            // the holder, so a recycled row that was pending does not keep the theme color.
            String orderStatus = orders.get(position).getOrderStatus();
            // Codes 0, 1 and 4 are awaiting payment and show only the pay button. Codes not
            // matched below leave the state text and buttons as they were last set on this
            // reused row.
            holder.orderStateView.setTextColor(holder.defaultStateColors);
            if (orderStatus.equals("0") || orderStatus.equals("1") || orderStatus.equals("4")) {
                holder.orderStateView.setText("待支付");
                holder.orderStateView.setTextColor(getResources().getColor(R.color.theme_color_day));
                holder.payView.setVisibility(View.VISIBLE);
                holder.refundView.setVisibility(View.GONE);
            } else if (orderStatus.equals("3") || orderStatus.equals("5")) {
                holder.orderStateView.setText("已支付");
                holder.refundView.setVisibility(View.VISIBLE);
                holder.payView.setVisibility(View.GONE);
            } else if (orderStatus.equals("2")) {
                holder.orderStateView.setText("已关闭");
                holder.refundView.setVisibility(View.GONE);
                holder.payView.setVisibility(View.GONE);
            } else if (orderStatus.equals("6")) {
                holder.orderStateView.setText("已退押金");
                holder.refundView.setVisibility(View.GONE);
                holder.payView.setVisibility(View.GONE);
            } else if (orderStatus.equals("7")) {
                holder.orderStateView.setText("已退报名费");
                holder.refundView.setVisibility(View.GONE);
                holder.payView.setVisibility(View.GONE);
            } else if (orderStatus.equals("8")) {
                holder.orderStateView.setText("已退款/已退押金/已退报名费");
                holder.refundView.setVisibility(View.GONE);
                holder.payView.setVisibility(View.GONE);
            } else if (orderStatus.equals("9")) {
                holder.orderStateView.setText("申请退款");
                holder.refundView.setVisibility(View.GONE);
                holder.payView.setVisibility(View.GONE);
            }
            // All three listeners are set again on every bind, so a recycled row acts on its
            // current position rather than the one it was first inflated for.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The detail screen receives only the serial number as the extra
                    // serialOrderNum.
                    Intent intent = new Intent(getContext(), OrderInfoActivity.class);
                    intent.putExtra("serialOrderNum", orders.get(position).getSerialOrderNum());
                    startActivity(intent);
                }
            });
            holder.payView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //判断订单生成时间和最后的支付时间----不超过20分钟
                    String orderCreateTime = orders.get(position).getCreateTime();//订单下单时间
                    if (StringUtils2.isEmpty(orderCreateTime)) {
                        return;//========================做一下空字符验证，防止字符串转毫秒出错
                    }
                    long timeMillis = DateUtils.parseToMillis(null, orderCreateTime);
                    // Elapsed minutes since creation decide whether payment is allowed; e.g. an
                    // order created 12 minutes ago gives 12 < 20 and opens the pay screen, while
                    // at 20 minutes or more the stale-order toast is shown instead.
                    NoopLog.logError("支付时长", "" + DateUtils.minutesSince(timeMillis));
                    //判断下单到实际支付中间间隔多长
                    if (DateUtils.minutesSince(timeMillis) < 20) {
                        String isWXPay = orders.get(position).getWxPay();
                        String isAliPay = orders.get(position).getAlipay();
                        // Each payment channel is enabled only when the order's flag equals the
                        // string "1"; any other value turns that channel off.
                        boolean enableWXPay = isWXPay.equals("1");
                        boolean enableAliPay = isAliPay.equals("1");
                        Intent payInfoIntent = new Intent(context, PayDetailActivity.class);
                        Bundle orderInfoBundle = new Bundle();
                        // The whole order goes as a Parcelable together with isFromOrder and the
                        // two channel flags.
                        orderInfoBundle.putBoolean("isFromOrder", true);
                        orderInfoBundle.putParcelable("orderInfo", orders.get(position));
                        orderInfoBundle.putBoolean("enableAliPay", enableAliPay);
                        orderInfoBundle.putBoolean("enableWXPay", enableWXPay);
                        payInfoIntent.putExtras(orderInfoBundle);
                        startActivity(payInfoIntent);
                    } else {
                        ToastUtil.showShortToast(context, "订单已过时，请刷新重试");
                    }
                }
            });
            holder.refundView.setOnClickListener(new View.OnClickListener() {
                // The dialog is built on the first tap and kept in this listener. Because each
                // bind creates a new listener, rebinding a row drops any dialog built before.
                private CommonDialog dialog;

                @Override
                public void onClick(View v) {
                    if (dialog == null) {
                        // The dialog is built non-cancelable, and both its OK and Cancel ids are
                        // registered with the click listener below, which closes it.
                        dialog = new CommonDialog.Builder(context, R.layout.refund_dialog)
                                .setCancelable(false).setGravity(CommonDialog.Companion.getCenterGravity()).setWrapWidth(false)
                                .setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (v.getId() == R.id.tv_Refund_Ok) {
                                            // Without a logged-in account no request is sent and a
                                            // failure toast is shown; in both cases the dialog is
                                            // dismissed after OK.
                                            Account loginAccount = getAccount();
                                            if (loginAccount != null) {
                                                // 当前已登录
                                                String userId = loginAccount.getMember().getUserid();
                                                final OrderInfoDataBean refundOrder = orders.get(position);
                                                // The request posts the user id, the site id and the
                                                // serial number to the app's API base URL followed
                                                // by applyForRefund.
                                                String url = app.apiUrl + "applyForRefund";
                                                Map<String, String> params = new HashMap<>();
                                                params.put("userID", userId);
                                                params.put("siteID", ReaderApplication.siteId + "");
                                                params.put("serialOrderNum", refundOrder.getSerialOrderNum());
                                                NoopLog.logError("申请退款", url);
                                                ApiClient.getInstance().post(url, params, new RequestCallback() {

                                                    @Override
                                                    public void onSuccess(Object obj) {
                                                        String jsonData = obj.toString();
                                                        NoopLog.logError("申请退款", jsonData);
                                                        // The reply is parsed as RefundInfoBean only when
                                                        // its string form is non-empty; any code other than
                                                        // 200 counts as a failure.
                                                        if (!StringUtils2.isEmpty(jsonData)) {
                                                            RefundInfoBean refundInfoBean = GsonUtils.getGson().fromJson(jsonData, RefundInfoBean.class);
                                                            if (refundInfoBean.getCode() == 200) {
                                                                // On code 200 the order is marked locally as 9
                                                                // (申请退款), so the row hides both buttons without
                                                                // reloading. The order taken when confirming is the
                                                                // one that changes.
                                                                refundOrder.setOrderStatus("9");
                                                                notifyDataSetChanged();
                                                                ToastUtil.showShortToast(context, "申请成功！");
                                                            } else {
                                                                ToastUtil.showShortToast(context, "申请失败！");
                                                            }
                                                        } else {
                                                            ToastUtil.showShortToast(context, "申请失败！");
                                                        }
                                                    }

                                                    @Override
                                                    public void onFail(Object obj) {
                                                        // Failures are logged and a failure toast is shown.
                                                        NoopLog.logError("申请退款", obj.toString());
                                                        ToastUtil.showShortToast(context, "申请失败！");
                                                    }

                                                    @Override
                                                    public void onStart() {

                                                    }
                                                });
                                            } else {
                                                // 当前未登录
                                                ToastUtil.showShortToast(context, "申请失败！");
                                            }

                                            // The dialog closes as soon as the request is sent,
                                            // not when it completes, so the result appears as a
                                            // toast after the dialog is gone.
                                            dialog.dismiss();
                                        }
                                        if (v.getId() == R.id.tv_Refund_Cancel) {
                                            dialog.dismiss();
                                        }
                                    }
                                }, R.id.tv_Refund_Ok, R.id.tv_Refund_Cancel)
                                .build();
                        dialog.show();
                    } else {
                        // Later taps reopen the same dialog, whose listener still uses the
                        // position captured when this click listener was created.
                        dialog.show();
                    }
                }
            });
            return convertView;
        }

        /**
         * Holds one row's views, looked up once when the row is inflated.
         */
        class OrderViewHolder {
            public View itemView;
            public TypefaceTextView orderCodeView;
            public TypefaceTextView orderTimeView;
            public TypefaceTextView orderContentView;
            public TypefaceTextView orderStateView;
            public TypefaceTextView refundView;
            public TypefaceTextView payView;
            public ColorStateList defaultStateColors;

            public OrderViewHolder(View itemView) {
                this.itemView = itemView;
                orderCodeView = (TypefaceTextView) itemView.findViewById(R.id.tv_MyOrder_Code);
                orderTimeView = (TypefaceTextView) itemView.findViewById(R.id.tv_MyOrder_Time);
                orderContentView = (TypefaceTextView) itemView.findViewById(R.id.tv_MyOrder_Content);
                orderStateView = (TypefaceTextView) itemView.findViewById(R.id.tv_MyOrder_State);
                // The state view's layout colors are captured before any binding changes them, and
                // getView restores them at the start of each bind.
                defaultStateColors = orderStateView.getTextColors();
                refundView = (TypefaceTextView) itemView.findViewById(R.id.tv_MyOrder_Refund);
                payView = (TypefaceTextView) itemView.findViewById(R.id.tv_MyOrder_pay);
            }
        }
    }
}
