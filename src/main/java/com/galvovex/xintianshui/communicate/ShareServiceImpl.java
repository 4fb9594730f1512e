/*
 * Registers the app's share panel with the router under /app/shareService, so other modules can
 * share through the ShareService interface without depending on the app; init needs no setup.
 */
package com.galvovex.xintianshui.communicate;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.galvovex.communicate_core.app.ShareService;
import com.galvovex.communicate_core.bean.ShareCommBean;
import com.galvovex.xintianshui.util.ShareHelper;

/**
 * The app's share service for the other modules: shares through the app's share panel.
 */
@Route(path = "/app/shareService")
public class ShareServiceImpl implements ShareService {

    @Override
    public void init(Context context) {
    }

    @Override
    public void share(Context context, ShareCommBean shareCommBean) {
        // Hands the bean's title, text, link and image address straight to the share panel.
        ShareHelper.getInstance().share(context, shareCommBean.getTitle(), shareCommBean.getText(),
                shareCommBean.getUrl(), shareCommBean.getImageUrl(), null);
    }
}
