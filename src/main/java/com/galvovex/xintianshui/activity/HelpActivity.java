/*
 * Builds its screen in code as a centred vertical layout with one text and one button. Pressing
 * the button opens HomeActivity with every extra this activity was started with, then finishes
 * this screen so that Back does not return to it.
 */
package com.galvovex.xintianshui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvovex.xintianshui.home.ui.HomeActivity;

/**
 * The guide shown on the first run; its button opens the home screen with the extras the splash
 * handed on.
 */
public class HelpActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        TextView guide = new TextView(this);
        guide.setText("欢迎使用新闻客户端：本地新闻、政务问答与生活服务");
        guide.setGravity(Gravity.CENTER);
        // Padding is given in pixels, not dp, so it looks smaller on dense screens.
        guide.setPadding(48, 48, 48, 48);
        Button start = new Button(this);
        start.setText("开始使用");
        start.setOnClickListener(v -> openHome());
        layout.addView(guide);
        layout.addView(start);
        setContentView(layout);
    }

    private void openHome() {
        Intent intent = new Intent(this, HomeActivity.class);
        // getExtras returns null when no extras were given, and the copy is skipped in that case.
        if (getIntent().getExtras() != null) {
            intent.putExtras(getIntent().getExtras());
        }
        startActivity(intent);
        // Finishing after startActivity takes the guide out of the back stack.
        finish();
    }
}
