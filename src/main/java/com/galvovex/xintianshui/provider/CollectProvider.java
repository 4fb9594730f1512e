/*
 * Content provider over one SQLite file with two tables: collectlib, built from CollectColumns,
 * and priselib, which holds praised news ids. Each call takes its table from the uri's first path
 * segment. A second segment becomes the row id and replaces the caller's selection and args. The
 * helper creates the database on first use. Inserts into collectlib get a COLLECT_TIME stamp when
 * none is given.
 */
package com.galvovex.xintianshui.provider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

/**
 * 本地收藏（collectlib）与点赞记录（priselib）：地址的第一段是表名，第二段可为行id
 */
public class CollectProvider extends ContentProvider {

    public static final Uri CONTENT_URI = Uri.parse("content://com.galvovex.xintianshui.provider.collectprovider/collectlib");

    private SQLiteOpenHelper db;

    @Override
    public boolean onCreate() {
        // Version 1 of reader_local.db; onCreate runs only when the file does not exist yet, so an
        // existing install keeps its tables as first made.
        db = new SQLiteOpenHelper(getContext(), "reader_local.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase d) {
                StringBuilder sql = new StringBuilder("CREATE TABLE collectlib (_id INTEGER PRIMARY KEY AUTOINCREMENT");
                // Starts at 1 to skip _id, which is already declared above as the key; each of the
                // other 13 columns is TEXT.
                for (int i = 1; i < CollectColumns.PROJECTION.length; i++) {
                    sql.append(", ").append(CollectColumns.PROJECTION[i]).append(" TEXT");
                }
                d.execSQL(sql.append(")").toString());
                d.execSQL("CREATE TABLE priselib (_id INTEGER PRIMARY KEY AUTOINCREMENT, PRISED_NEWSID TEXT)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase d, int oldVersion, int newVersion) {
            }
        };
        return true;
    }

    private static String table(Uri uri) {
        // An empty path has no segment 0, so this throws IndexOutOfBoundsException.
        return uri.getPathSegments().get(0);
    }

    private static boolean byId(Uri uri) {
        return uri.getPathSegments().size() > 1;
    }

    /** For ".../table/id" the row id is the whole condition. */
    private static String where(Uri uri, String selection) {
        return byId(uri) ? "_id = ?" : selection;
    }

    private static String[] args(Uri uri, String[] selectionArgs) {
        // For example, .../collectlib/5 gives the condition _id = ? with args {"5"}, and any
        // caller selection is dropped.
        return byId(uri) ? new String[]{uri.getLastPathSegment()} : selectionArgs;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return db.getReadableDatabase().query(table(uri), projection, where(uri, selection), args(uri, selectionArgs), null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        if (table(uri).equals("collectlib") && !values.containsKey("COLLECT_TIME")) {
            // Stored as the text of the epoch milliseconds, and written into the caller's own
            // ContentValues.
            values.put("COLLECT_TIME", String.valueOf(System.currentTimeMillis()));
        }
        long id = db.getWritableDatabase().insert(table(uri), null, values);
        // SQLite insert returns -1 on failure, which yields null; otherwise the new id is
        // appended, so .../collectlib with id 8 gives .../collectlib/8.
        return id < 0 ? null : ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return db.getWritableDatabase().delete(table(uri), where(uri, selection), args(uri, selectionArgs));
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return db.getWritableDatabase().update(table(uri), values, where(uri, selection), args(uri, selectionArgs));
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
