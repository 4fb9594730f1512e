/*
 * Stores and lists the user's reading history as ReadRecord rows. saveRecordFromMap turns an
 * article's field map into a record of data type 100 and keeps the whole map as JSON. It reuses an
 * existing row for the same file id, so reading an article again refreshes that row's read time
 * rather than adding a row. listRecords returns every record, newest first.
 */
package com.galvovex.xintianshui.util;

import android.content.Context;

import com.galvovex.mobile.common.StringUtils;
import com.galvovex.xintianshui.ReaderApplication;
import com.galvovex.xintianshui.bean.sugar.ReadRecord;
import com.galvovex.xintianshui.common.MapUtils;
import com.galvovex.xintianshui.digital.callback.RequestCallback;

import java.util.HashMap;
import java.util.List;

public class ReadRecordUtil {

    public static void saveRecord(ReadRecord record) {
        record.save();
    }

    public static void saveRecordFromMap(HashMap<String, String> map) {
        try {
            int fileId = MapUtils.getInt(map, "fileId");
            // Looks up rows with this file id and data type 100, ordered by readTime; when several
            // exist, the first in that order is the one that gets updated.
            List<ReadRecord> readRecords = ReadRecord.find(ReadRecord.class,
                    "fileid = ? and datatype = ?", new String[]{String.valueOf(fileId), String.valueOf(100)}, null, "readTime", null);

            ReadRecord record = null;
            if (readRecords != null && readRecords.size() > 0) {
                record = readRecords.get(0);
            }

            if (record == null) {
                record = new ReadRecord();
            }

            record.setTitle(MapUtils.getString(map, "title"));
            record.setPublishtime(MapUtils.getString(map, "publishtime"));
            record.setReadtime(System.currentTimeMillis());
            record.setArticletype(MapUtils.getInt(map, "articleType"));
            record.setDatatype(100);
            record.setSource(MapUtils.getString(map, "source"));
            // 图片优先 picSmall > picMiddle > picBig
            String imageUrl = MapUtils.getString(map, "picSmall");
            if (StringUtils.isBlank(imageUrl)) {
                imageUrl = MapUtils.getString(map, "picMiddle");
            }
            if (StringUtils.isBlank(imageUrl)) {
                imageUrl = MapUtils.getString(map, "picBig");
            }
            // The image URL stays blank only when all three picture keys are blank.
            record.setImageurl(imageUrl);
            record.setFileid(fileId);
            record.setJson(MapUtils.toJson(map));
            saveRecord(record);

            ReadRecord.listAll(ReadRecord.class);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static List<ReadRecord> listRecords(Context context, ReaderApplication application,
                                               int collectType,
                                               RequestCallback<List> callback) {
        // Only collectType 0 is served; any other value, or a query failure, returns null, so
        // callers must handle null.
        if (collectType == 0) {
            try {
                return ReadRecord.listAll(ReadRecord.class, "readTime desc");
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
        return null;
    }

}
