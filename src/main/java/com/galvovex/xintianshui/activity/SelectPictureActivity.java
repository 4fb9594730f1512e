/*
 * Shows the picture whose path arrives in the "picturePath" extra above a confirm button. On
 * confirm, clip() cuts the largest centred square out of it, saves that as a JPEG in the app's
 * cache directory and returns the file's absolute path to the caller under "clip_img". An
 * unreadable picture or a failed write shows a toast and closes the screen without setting a
 * result.
 */
package com.galvovex.xintianshui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shows the chosen picture ("picturePath") and, on confirm, returns its centre square as a new
 * JPEG file in "clip_img" (the avatar).
 */
public class SelectPictureActivity extends Activity {
    private Bitmap picture;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // decodeFile yields null when the file can't be decoded, so picture may be null here;
        // clip() checks for that before cropping.
        picture = BitmapFactory.decodeFile(getIntent().getStringExtra("picturePath"));
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        ImageView image = new ImageView(this);
        image.setImageBitmap(picture);
        image.setAdjustViewBounds(true);
        Button confirm = new Button(this);
        confirm.setText("确定");
        confirm.setOnClickListener(v -> clip());
        layout.addView(image, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        layout.addView(confirm);
        setContentView(layout);
    }

    private void clip() {
        if (picture == null) {
            Toast.makeText(this, "图片无法读取", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        // The side is the shorter edge and the offsets centre it: a 400x300 picture gives side
        // 300, x offset (400-300)/2 = 50 and y offset 0.
        int side = Math.min(picture.getWidth(), picture.getHeight());
        Bitmap square = Bitmap.createBitmap(picture, (picture.getWidth() - side) / 2, (picture.getHeight() - side) / 2, side, side);
        // A millisecond timestamp in the name gives each confirm its own file in the cache
        // directory.
        File file = new File(getCacheDir(), "clip_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            square.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            Toast.makeText(this, "图片保存失败", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        setResult(RESULT_OK, new Intent().putExtra("clip_img", file.getAbsolutePath()));
        finish();
    }
}
