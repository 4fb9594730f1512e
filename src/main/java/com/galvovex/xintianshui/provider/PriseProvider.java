/*
 * Inherits all of CollectProvider's behaviour; only its content uri differs, naming the priselib
 * table.
 */
package com.galvovex.xintianshui.provider;

import android.net.Uri;

/**
 * 已点赞稿件的记录（表priselib），与收藏共用一个本地库
 */
public class PriseProvider extends CollectProvider {

    public static final Uri CONTENT_URI = Uri.parse("content://com.galvovex.xintianshui.provider.priseprovider/priselib");
}
