/*
 * Shows one picture under a delete button and, when delete is tapped, returns the position and
 * mediaType extras it was started with as an OK result, then closes. The layout is built in code,
 * so no layout resource is involved; what the returned position removes is decided by whoever
 * started this activity and reads its result.
 */
package com.galvovex.xintianshui.util.multiplechoicealbun;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;

import java.io.File;

/**
 * 查看一张待上传的图片（或视频缩略图），"删除"后把它的position和mediaType带回
 */
public class ImageDelActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Intent in = getIntent();
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        Button delete = new Button(this);
        delete.setText("删除");
        root.addView(delete);
        ImageView image = new ImageView(this);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // Height 0 with weight 1 lets the picture take all the height the button leaves.
        root.addView(image, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        String path = in.getStringExtra("path");
        // Without a path extra the image stays empty, but delete still works.
        if (path != null) Glide.with(this).load(new File(path)).into(image);
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position falls back to -1 when the extra is absent; mediaType is passed through
                // as given, possibly null. Leaving by the back key sets no result here, so the
                // caller gets RESULT_CANCELED.
                setResult(RESULT_OK, new Intent().putExtra("position", in.getIntExtra("position", -1))
                        .putExtra("mediaType", in.getStringExtra("mediaType")));
                finish();
            }
        });
    }
}
