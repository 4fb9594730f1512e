/*
 * Contract for a paged list screen. The lists are raw-typed, so element types go unchecked and
 * both sides must agree on them.
 */
package com.galvovex.xintianshui.memberCenter.view;

import com.galvovex.xintianshui.welcome.mvp.SplashUi;

import java.util.List;

public interface MemberListView extends SplashUi {

    void showList(List list);

    void showMore(List list);

    void refresh();

}
