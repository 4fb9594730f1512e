package com.galvovex.xintianshui.memberCenter.view;

import com.galvovex.xintianshui.memberCenter.beans.Account;
import com.galvovex.xintianshui.welcome.mvp.SplashUi;

/**
 * AccountView 是用户信息视图的抽象
 * */
public interface AccountView extends SplashUi{

    /**
     * 显示用户信息
     *
     * @param account 用户信息
     * @param isThirdParty 是否是第三方登录
     */
    void showMember(Account account, boolean isThirdParty);

}
