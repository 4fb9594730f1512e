/*
 * Click callback that carries a type string, an entity and an article map.
 */
package com.galvovex.xintianshui.subscribe.listener;

import com.galvovex.xintianshui.subscribe.bean.XYSelfMediaBean;

import java.util.HashMap;

public interface XYEntityListener {
   public void onEntityClicked(String type, XYSelfMediaBean.XYEntity selfmedia,HashMap<String,String> article);
}
