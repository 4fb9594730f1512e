package com.galvovex.xintianshui.zxing;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

/**
 * 扫一扫（栏目样式305打开）。Stand-in: the camera scanner needs a camera device, which this host
 * has not, so the screen only says so.
 */
public class MipcaActivityCapture extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setGravity(Gravity.CENTER);
        text.setText("扫一扫需要相机，本设备不可用");
        setContentView(text);
    }
}
