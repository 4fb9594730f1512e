package com.galvovex.xintianshui.memberCenter.view;

import com.galvovex.xintianshui.bean.Column;
import com.galvovex.xintianshui.memberCenter.beans.Account;
import com.galvovex.xintianshui.welcome.mvp.SplashUi;

import java.util.ArrayList;

/**
 * This view covers three things separately: account details, plain message text, and a column
 * list.
 */
public interface AccountInfoView extends SplashUi{

    /**
     * 显示用户信息的页面
     *
     * @param value 用户信息
     */
    void showAccount(Account value);

    /**
     * 显示消息给用户
     *
     * @param message 消息内容
     */
    void showMessage(String message);

    /**
     * 显示栏目集合
     *
     * @param columns 需要显示的栏目集合
     */
    void showColumns(ArrayList<Column> columns);
}
