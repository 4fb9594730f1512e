/*
 * Shows the activity_join_detail layout by setting it as the content view in onCreate; it holds no
 * state and no other logic.
 */
package com.galvovex.xintianshui.campaign.ui;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.galvovex.xintianshui.R;

public class JoinActivityDetail extends AppCompatActivity {

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_join_detail);
    }
}
