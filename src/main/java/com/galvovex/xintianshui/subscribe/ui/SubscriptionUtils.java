/*
 * Removes an account from the application's shared subscription list by id. It does nothing for a
 * null entity or for an absent or empty list, and it removes only the first entry whose id
 * matches.
 */
package com.galvovex.xintianshui.subscribe.ui;

import com.galvovex.xintianshui.ReaderApplication;
import com.galvovex.xintianshui.subscribe.bean.XYSelfMediaBean;

import java.util.ArrayList;
import java.util.List;

public class SubscriptionUtils {
    public static void removeSubscription(XYSelfMediaBean.XYEntity entityTemp) {
        if (entityTemp != null && ReaderApplication.getInstance2() != null && ReaderApplication.getInstance2().subscribedMedia != null && ReaderApplication.getInstance2().subscribedMedia.size() > 0) {
            List<Integer> valuesTemp = new ArrayList<>();
            // 查找与指定订阅号ID相同的位置
            int position = -1;
            for (int i = 0, incre = ReaderApplication.getInstance2().subscribedMedia.size(); i < incre; i++) {
                XYSelfMediaBean.XYEntity column = ReaderApplication.getInstance2().subscribedMedia.get(i);
                // Ids are compared as parsed integers, so "007" matches "7". A non-numeric id on
                // either side throws NumberFormatException.
                if (column != null && Integer.parseInt(column.getXyID()) == Integer.parseInt(entityTemp.getXyID())) {
                    position = i;
                    break;
                }
            }
            if (position != -1)
                ReaderApplication.getInstance2().subscribedMedia.remove(position);
        }
    }
}
