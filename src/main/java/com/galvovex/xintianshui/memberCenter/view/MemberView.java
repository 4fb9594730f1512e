package com.galvovex.xintianshui.memberCenter.view;

import com.galvovex.xintianshui.welcome.mvp.SplashUi;

/**
 * MemberView 是用户管理的视图抽象
 * */
public interface MemberView extends SplashUi{
}
