/*
 * Wraps a LivingResponse as a message; the constructor leaves type at its default of 0.
 */
package com.galvovex.xintianshui.home.bean;

import com.galvovex.xintianshui.newsdetail.bean.LivingResponse;

public class LiveDetailMessage  {
    public int type;
    public LivingResponse livingResponse;

    public LiveDetailMessage(LivingResponse livingResponse){
        this.livingResponse = livingResponse;
    }
}
