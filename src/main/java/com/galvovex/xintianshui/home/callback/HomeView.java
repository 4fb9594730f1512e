/*
 * View contract for a paged feed of string maps. The first page arrives with push items, and
 * optionally with inserted modules. Later pages come through appendItems, together with a has-more
 * flag and the id of the last document.
 */
package com.galvovex.xintianshui.home.callback;

import com.galvovex.xintianshui.home.bean.InsertModuleBean;
import com.galvovex.xintianshui.welcome.mvp.SplashUi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public interface HomeView extends SplashUi{

    void showHomeData(ArrayList<HashMap<String, String>> homeDataList, ArrayList<HashMap<String, String>> jpushDatas);
    void showHomeDataWithModules(ArrayList<HashMap<String, String>> homeDataList,
                                 ArrayList<HashMap<String, String>> jpushDatas,
                                 List<InsertModuleBean> insertModuleBeans);

    void showHasMore(boolean hasMore);

    void appendItems(ArrayList<HashMap<String, String>> items);


    void setLastDocId(int lastDocId);
}
