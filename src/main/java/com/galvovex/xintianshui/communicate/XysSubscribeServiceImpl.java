package com.galvovex.xintianshui.communicate;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.galvovex.communicate_core.app.XysSubscribeService;
import com.galvovex.communicate_core.bean.XysSubCommBean;

/**
 * The app's media-account (阳光号) subscription state for the other modules. Their screens post a
 * follow or unfollow to the server themselves and then hand the result here, which records it.
 */
@Route(path = "/app/xysSubscribeService")
public class XysSubscribeServiceImpl implements XysSubscribeService {
    private boolean subscribed;

    @Override
    public void init(Context context) {
    }

    @Override
    public void subscribe(XysSubCommBean bean) {
        subscribed = bean.isSubscribe();
    }

    /** Whether the last subscription handed in left an account followed. */
    @Override
    public boolean isSubscribed() {
        return subscribed;
    }
}
