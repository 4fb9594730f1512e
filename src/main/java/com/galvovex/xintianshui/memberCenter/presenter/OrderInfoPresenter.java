/*
 * Fetches the details of one order by its id and shows them in an OrderInfoView. The success body
 * is parsed with Gson into an OrderInfoBean. A failure passes the server's message through, and
 * any empty response, success or failure, is ignored.
 */
package com.galvovex.xintianshui.memberCenter.presenter;

import com.galvovex.lib_framework.utils.GsonUtils;
import com.galvovex.xintianshui.digital.callback.RequestCallback;
import com.galvovex.xintianshui.memberCenter.beans.OrderInfoBean;
import com.galvovex.xintianshui.memberCenter.event.MemberApi;
import com.galvovex.xintianshui.memberCenter.event.MemberRepository;
import com.galvovex.xintianshui.memberCenter.view.OrderInfoView;
import com.galvovex.xintianshui.util.ProcessUtil;
import com.galvovex.mobile.common.StringUtils;
import com.galvovex.xintianshui.welcome.presenter.BasePresenter;

public class OrderInfoPresenter implements BasePresenter {
    private OrderInfoView view;

    public OrderInfoPresenter(OrderInfoView view) {
        this.view = view;
    }

    public void loadOrderInfo(String oid) {
        // The order id is built into the URL. This is a plain request with no posted parameters.
        MemberRepository.getInstance().requestUrl(MemberApi.getInstance().getOrderDetailUrl(oid), new RequestCallback<String>() {
            @Override
            public void onSuccess(String extra) {
                // An empty success body leaves the view unchanged, since nothing is parsed or
                // shown.
                if (!StringUtils.isEmpty(extra)){
                    ProcessUtil.printError("订单信息",extra);
                    // The JSON field names must line up with OrderInfoBean's fields for Gson to
                    // fill them. Unmatched fields stay at their defaults.
                    OrderInfoBean bean = GsonUtils.getGson().fromJson(extra,OrderInfoBean.class);
                    view.showOrderInfo(bean);
                }
            }

            @Override
            public void onFail(String extra) {
                // An empty failure text shows no message at all.
                if (!StringUtils.isEmpty(extra)){
                    view.showMessage(extra);
                }

            }

            @Override
            public void onFinish() {
            }
        });
    }

    @Override
    public void release() {

    }
}
