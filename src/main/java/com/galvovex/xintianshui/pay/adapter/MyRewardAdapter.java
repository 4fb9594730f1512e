/*
 * Binds each MyRewardBean to one row of a BaseQuickAdapter list. The row shows the title, the
 * reward time, and the amount split into an integer part ending with a dot and a two-digit
 * fraction. It then shows either the reward button or a status text, depending on payStatus.
 * convert casts each item to MyRewardBean and delegates to bindReward. bindReward also registers
 * btnReward with addOnClickListener, so taps on the button reach the adapter's child-click
 * handling.
 */
package com.galvovex.xintianshui.pay.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvovex.lib_framework.utils.DateUtils;
import com.galvovex.xintianshui.R;
import com.galvovex.xintianshui.pay.bean.MyRewardBean;

/**
 * 我的打赏
 */
public class MyRewardAdapter extends BaseQuickAdapter {

    public MyRewardAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindReward(helper, (MyRewardBean) item);
    }

    protected void bindReward(BaseViewHolder helper, MyRewardBean item) {

        // 得到当前item的控件
        TextView tvTitle = helper.getView(R.id.tvTitle);
        TextView tvTime = helper.getView(R.id.tvTime);
        TextView tvPriceInt = helper.getView(R.id.tvPriceInt);
        TextView tvPriceDouble = helper.getView(R.id.tvPriceDouble);
        TextView btnReward = helper.getView(R.id.btnReward);
        TextView tvStatus = helper.getView(R.id.tvStatus);

        // 设置数据
        tvTitle.setText(item.getArticleTopic());

        tvTime.setText(DateUtils.formatRelative(item.getRewardTime()));
        // The amount becomes text by string concatenation. The defaults "0." and "00" stay in
        // place if nothing overrides them, and the catch block restores them if any step throws.
        String price = item.getMoney() + "";
        String actualIntString = "0.";
        String actualDoubleString = "00";
        try {
            // With no dot, "12" shows as "12." plus "00".
            if (!price.contains(".")) {
                actualIntString = price + ".";
                actualDoubleString = "00";
            } else {
                //单独处理整数部分
                actualIntString = price.substring(0, price.indexOf(".") + 1);
                //单独处理小数部分
                actualDoubleString = price.substring(price.indexOf(".") + 1);
                // The text is split at the first dot, so "12.5" gives "12." and "5". An empty
                // fraction becomes "00", one digit is padded ("5" to "50"), and longer fractions
                // are cut without rounding ("12.345" gives "34").
                if (actualDoubleString.equals("")) {
                    actualDoubleString = "00";
                }
                if (actualDoubleString.length() == 1) {
                    actualDoubleString = actualDoubleString + "0";
                }
                if (actualDoubleString.length() > 2) {
                    actualDoubleString = actualDoubleString.substring(0, 2);
                }
            }
        } catch (Exception e) {
            actualIntString = "0.";
            actualDoubleString = "00";
        }

        tvPriceInt.setText(actualIntString);
        tvPriceDouble.setText(actualDoubleString);
        // payStatus 0 or 1 shows the reward button. The next line hides the status text in exactly
        // those cases, so only one of the two is visible at a time.
        btnReward.setVisibility(item.getPayStatus() == 0 || item.getPayStatus() == 1 ? View.VISIBLE : View.GONE);
        tvStatus.setVisibility(item.getPayStatus() == 0 || item.getPayStatus() == 1 ? View.GONE : View.VISIBLE);
        // payStatus 3 gets "交易成功", and every other value gets "交易关闭". The text is set even when
        // the status view is hidden.
        tvStatus.setText(item.getPayStatus() == 3 ? "交易成功" : "交易关闭");


        // add OnClickListener
        helper.addOnClickListener(R.id.btnReward);
    }
}
