/*
 * Shows the outcome of an activity sign-up from values passed in the launching intent.
 * handleIntentExtras stores the flags and codes. initViews depends on those values and on the
 * views bound in initListeners, and reveals one of three panels: a QR code with its verification
 * code, a default success panel, or an error panel. On success it also posts a login state event
 * on the default EventBus. The two title buttons both close the screen.
 */
package com.galvovex.xintianshui.campaign.ui;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galvovex.xintianshui.R;
import com.galvovex.xintianshui.base.BaseActivity;
import com.galvovex.xintianshui.campaign.bean.SignInfoResultBean;
import com.galvovex.xintianshui.memberCenter.event.MemberEvents;
import com.galvovex.xintianshui.util.QrCodeUtils;
import com.galvovex.xintianshui.widget.TypefaceTextViewInCircle;

import org.greenrobot.eventbus.EventBus;

/**
 * 活动报名结果
 */
public class AcyivitySignResultActivity extends BaseActivity {

    @Bind(R.id.sign_result_title_back)
    ImageView signResultTitleBack;
    @Bind(R.id.sign_result_title_finish)
    TypefaceTextViewInCircle signResultTitleFinish;

    @Bind(R.id.sign_result_info_image)
    ImageView signResultInfoImage;
    @Bind(R.id.sign_result_info_parent)
    LinearLayout signResultInfoParent;

    @Bind(R.id.sign_result_error_parent)
    LinearLayout signResultErrorParent;
    @Bind(R.id.sign_result_default_parent)
    LinearLayout signResultDefaultParent;

    @Bind(R.id.sign_result_info_verify_code)
    TypefaceTextViewInCircle signResultInfoVerifyCode;
    //报名信息
    private SignInfoResultBean signInfoResult;
    //报名成功
    private boolean success = false;
    //是否需要二维码
    private boolean needVerify = false;
    //二维码内容
    private String verifyImageCode;
    //核销码
    private String verifyCode;
    private int newId;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_acyivity_sign_result;
    }

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    @Override
    protected boolean hasBackButton() {
        return false;
    }

    @Override
    protected String getHomeTitle() {
        return null;
    }

    @Override
    protected void initViews() {
        // A missing "success" extra reads as false, so the error panel is shown; "need_verify"
        // likewise defaults to false, which gives the default panel.
        if (success) {
            if (needVerify) {
                //需要生成  二维码
                signResultInfoParent.setVisibility(View.VISIBLE);

                //二维码信息
                signResultInfoVerifyCode.setText(verifyCode);
                // The QR image is generated from verify_image_code and requested at 1200 by 1200,
                // while the text line shows the separate verify_code.
                Bitmap bitmap = QrCodeUtils.createQrBitmap(verifyImageCode, 1200, 1200);
                signResultInfoImage.setImageBitmap(bitmap);

            } else {
                //默认显示
                signResultDefaultParent.setVisibility(View.VISIBLE);
            }

            //报名成功，发送事件
            EventBus.getDefault().post(new MemberEvents.LoginStateEvent2(true));

        } else {
            //报名失败
            signResultErrorParent.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initListeners() {
        // Binding happens here rather than in initViews, so the annotated fields stay null until
        // this has run.
        ButterKnife.bind(this);
    }

    @Override
    protected void handleIntentExtras(Bundle bundle) {
        // These bundle keys must match the ones set by whichever screen starts this activity;
        // string extras left unset come back as null.
        signInfoResult = bundle.getParcelable("regist_result");
        success = bundle.getBoolean("success", false);//报名成功
        verifyCode = bundle.getString("verify_code");
        verifyImageCode = bundle.getString("verify_image_code");
        newId = bundle.getInt("new_id", -1);
        needVerify = bundle.getBoolean("need_verify", false);//是否需要二维码

    }


    /**
     * Both bound buttons simply finish the activity, so back and finish behave the same.
     */
    @OnClick({R.id.sign_result_title_back, R.id.sign_result_title_finish})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.sign_result_title_back:
                finish();
                break;
            case R.id.sign_result_title_finish:
                finish();
                break;
        }
    }
}
