/*
 * Receives the Account fetched after a successful login, with a flag saying whether the login came
 * through a third-party provider.
 */
package com.galvovex.xintianshui.memberCenter.view;

import com.galvovex.xintianshui.memberCenter.beans.Account;
import com.galvovex.xintianshui.welcome.mvp.SplashUi;

public interface LoginResultView extends SplashUi {

    /**
     * 登录成功后获取用户信息，传回方法
     *
     * @param account
     * @param thirdPartyLogin
     */
    void showAccount(Account account, boolean thirdPartyLogin);
}
