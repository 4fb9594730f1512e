// Stand-in for the launcher of the app's Flutter module (ARouter route /flutter/launcher), a host that is not part of
// this project: instead of running the module's page it shows the route and the topic it was handed.
package com.galvovex.flutter;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

public class FlutterLauncherActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setGravity(Gravity.CENTER);
        text.setText(getIntent().getStringExtra("initial_route") + "\n话题 " + getIntent().getStringExtra("topicID"));
        setContentView(text);
    }
}
