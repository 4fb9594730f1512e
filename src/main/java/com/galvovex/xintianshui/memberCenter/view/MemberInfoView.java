package com.galvovex.xintianshui.memberCenter.view;

import com.galvovex.xintianshui.memberCenter.beans.Account;
import com.galvovex.xintianshui.welcome.mvp.SplashUi;

/**
 * MemberInfoView 是用户信息视图的接口抽象
 * */
public interface MemberInfoView extends SplashUi{

    /**
     * 显示用户信息并填充
     *
     * @param account 用户信息
     */
    void showAccount(Account account);

    /**
     * 显示空的用户信息
     */
    void showEmpty();
}
