/*
 * View contract for subscription content. It has a result callback carrying a command, a method
 * and a load type. It also receives separate deliveries of columns, category lists keyed by
 * integer, dynamic content, XYSelfMediaBean entities and inserted modules.
 */
package com.galvovex.xintianshui.home.callback;

import com.galvovex.xintianshui.bean.Column;
import com.galvovex.xintianshui.home.bean.InsertModuleBean;
import com.galvovex.xintianshui.subscribe.bean.DynamicBean;
import com.galvovex.xintianshui.subscribe.bean.XYSelfMediaBean;
import com.galvovex.xintianshui.welcome.mvp.SplashUi;

import java.util.ArrayList;
import java.util.HashMap;

public interface SubscribeView extends SplashUi{
    void showResult(String cmd, String method, int loadType);

    void showColumnList(ArrayList<Column> columnList);

    void showCategoryMap(HashMap<Integer, ArrayList<HashMap<String, String>>> map);

    void showDynamic(DynamicBean dynamicLists);

    void showSelfMedia(ArrayList<XYSelfMediaBean.XYEntity> xyselfMediaEnitys);

    void showInsertModules(ArrayList<InsertModuleBean> moduleBeen);
}
