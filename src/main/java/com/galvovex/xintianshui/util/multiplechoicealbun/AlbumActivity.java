/*
 * Builds a grid picker in code. onCreate reads the extras, queries MediaStore for image or video
 * file paths, and shows them under a Done button. Taps toggle paths in chosen, and chosen cells
 * are dimmed by redrawing the grid. Done returns the list, plus one saved thumbnail per video.
 */
package com.galvovex.xintianshui.util.multiplechoicealbun;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.galvovex.xintianshui.util.multiplechoicealbun.adapter.ImageGridAdapter;
import com.galvovex.xintianshui.util.multiplechoicealbun.utils.ImageFileUtils;

import java.io.File;
import java.util.ArrayList;

/**
 * 相册多选：列出设备上的图片（whoCalled为"video"时列视频，只能选一个），点选后"完成"带回
 * mediaType、dataList（所选路径）以及视频的videoThumbnails。已选的（传入的dataList）预先选中，最多max张（默认9）。
 */
public class AlbumActivity extends Activity {

    private final ArrayList<String> all = new ArrayList<>();
    private ArrayList<String> chosen;
    private boolean video;
    private int max;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no extras, the lookups below fall back to picture mode, a limit of 9 and nothing
        // chosen.
        Bundle extras = getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras();
        video = "video".equals(extras.getString("whoCalled"));
        max = video ? 1 : extras.getInt("max", 9);
        chosen = extras.getStringArrayList("dataList");
        // Video mode always starts with an empty selection and ignores any passed dataList.
        if (chosen == null || video) chosen = new ArrayList<>();

        // Only the file-path column is read, and ordering by DATE_ADDED descending puts the newest
        // files first.
        Cursor cursor = getContentResolver().query(video ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.MediaColumns.DATA}, null, null, MediaStore.MediaColumns.DATE_ADDED + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) all.add(cursor.getString(0));
            cursor.close();
        }

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        Button done = new Button(this);
        done.setText("完成");
        root.addView(done);
        final GridView grid = new GridView(this);
        grid.setNumColumns(3);
        grid.setChoiceMode(GridView.CHOICE_MODE_MULTIPLE);
        grid.setAdapter(new ImageGridAdapter(this, all) {
            @Override
            public View getView(int position, View convertView, android.view.ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                // The dimming is recomputed from chosen on every bind, so recycled cells never
                // keep a stale look.
                view.setAlpha(chosen.contains(all.get(position)) ? 0.5f : 1f);
                return view;
            }
        });
        grid.setBackgroundColor(Color.WHITE);
        // Height 0 with weight 1 lets the grid fill all the space below the button.
        root.addView(grid, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);

        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String path = all.get(position);
                // Tapping a chosen path removes it, and an unchosen path is added while the
                // selection is under max. At the limit, single choice swaps the selection: with A
                // chosen, tapping B gives [B]. When max is above 1, a tap at the limit is ignored.
                if (chosen.contains(path)) {
                    chosen.remove(path);
                } else if (chosen.size() < max) {
                    chosen.add(path);
                } else if (max == 1) {
                    chosen.set(0, path);
                }
                ((android.widget.BaseAdapter) grid.getAdapter()).notifyDataSetChanged();
            }
        });
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWithResult();
            }
        });
    }

    private void finishWithResult() {
        Bundle result = new Bundle();
        result.putString("mediaType", video ? "video" : "picture");
        // The list is returned even when empty.
        result.putSerializable("dataList", chosen);
        if (video) {
            ArrayList<String> thumbnails = new ArrayList<>();
            for (String path : chosen) {
                // One thumbnail per chosen video is built on the UI thread and saved under the
                // video's file name plus ".jpg", in the same order as dataList.
                Bitmap thumb = ThumbnailUtils.createVideoThumbnail(path, MediaStore.Images.Thumbnails.MINI_KIND);
                thumbnails.add(ImageFileUtils.saveBitmap(thumb, new File(path).getName() + ".jpg"));
            }
            result.putSerializable("videoThumbnails", thumbnails);
        }
        // Done always returns RESULT_OK, while leaving by Back keeps the activity's default
        // canceled result.
        setResult(RESULT_OK, new Intent().putExtras(result));
        finish();
    }
}
