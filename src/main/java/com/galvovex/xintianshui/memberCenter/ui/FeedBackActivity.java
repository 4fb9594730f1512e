/*
 * Collects feedback text and an optional contact from two inputs. On submit it mails them through
 * WarnMailSender and then closes the screen.
 */
package com.galvovex.xintianshui.memberCenter.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.galvovex.lib_framework.utils.WarnMailSender;
import com.galvovex.xintianshui.R;
import com.galvovex.xintianshui.base.BaseActivity;
import com.galvovex.xintianshui.util.ToastUtil;

/**
 * 意见反馈: sends the text and a contact to the operators through the app's mail service.
 */
public class FeedBackActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.feedback_activity;
    }

    @Override
    protected String getHomeTitle() {
        return "意见反馈";
    }

    @Override
    protected void handleIntentExtras(Bundle extras) {
    }

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void initListeners() {
        findViewById(R.id.feedback_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // trim makes input of only spaces count as empty, so that input is rejected with a
                // prompt and nothing is sent.
                String content = ((EditText) findViewById(R.id.feedback_content)).getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    ToastUtil.showShortToast(FeedBackActivity.this, "请输入反馈内容");
                    return;
                }
                // The contact is not checked, so an empty contact is sent as it is.
                String contact = ((EditText) findViewById(R.id.feedback_contact)).getText().toString().trim();
                WarnMailSender.getInstance(app).sendWarnMail("意见反馈", content, "", "", contact);
                // The thanks and the finish follow the send call directly, without waiting on any
                // result from it.
                ToastUtil.showShortToast(FeedBackActivity.this, "感谢您的反馈");
                finish();
            }
        });
    }
}
