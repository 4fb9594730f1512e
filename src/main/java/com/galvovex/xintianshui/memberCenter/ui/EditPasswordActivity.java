/*
 * Collects the old password and a new password typed twice, checks them locally, and hands
 * encrypted copies to a presenter to change the account's password. A tap on confirm runs
 * validateFields, which shows or hides one error label per field, and only when all three pass
 * does onClick call the presenter. The activity implements MemberView and gives itself to the
 * presenter, so the presenter can drive the progress dialog and error toasts. A
 * PasswordChangedEvent delivered through the EventBus carries the outcome; the subscription is
 * registered in initListeners and dropped in onDestroy.
 */
package com.galvovex.xintianshui.memberCenter.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.galvovex.xintianshui.R;
import com.galvovex.xintianshui.ReaderApplication;
import com.galvovex.xintianshui.base.BaseActivity;
import com.galvovex.xintianshui.memberCenter.presenter.ChangePasswordPresenter;
import com.galvovex.xintianshui.memberCenter.beans.Account;
import com.galvovex.xintianshui.memberCenter.event.MemberEvents;
import com.galvovex.xintianshui.memberCenter.view.MemberView;
import com.galvovex.xintianshui.util.CommonUtil;
import com.galvovex.xintianshui.util.CryptoUtil;
import com.galvovex.xintianshui.widget.TypefaceTextViewInCircle;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 确认修改密码界面
 */
public class EditPasswordActivity extends BaseActivity implements MemberView {
    /**
     * These fields are assigned by the ViewBinder during binding and are null before it and after
     * unbind.
     */
    @Bind(R.id.personal_info_oldpassword)
    EditText personal_info_oldpassword;
    @Bind(R.id.personal_info_et_newpassword)
    EditText personal_info_et_newpassword;
    @Bind(R.id.personal_info_et_repeat_password)
    EditText personal_info_et_repeat_password;
    @Bind(R.id.editpassword_confirm)
    TypefaceTextViewInCircle submit;

    @Bind(R.id.error_pwd_original_info)
    TypefaceTextViewInCircle error_original_info;// 提示旧密码错误
    @Bind(R.id.error_pwd_info)
    TypefaceTextViewInCircle error_pwd;// 提示新密码错误
    @Bind(R.id.error_pwd_rewrite_info)
    TypefaceTextViewInCircle error_pwd_rewrite;// 提示重复密码错误

    /**
     * Assigned only by showProgressDialog, so it stays null until loading has been shown once,
     * which is why both dismiss paths check it.
     */
    private MaterialDialog progressDialog;
    private ChangePasswordPresenter presenter;

    @Override
    protected boolean isFullScreen() {
        return true;
    }

    @Override
    protected String getHomeTitle() {
        return "修改密码";
    }

    @Override
    protected boolean hasBackButton() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.setting_password_update;
    }

    @Override
    protected void initListeners() {
        // This registration pairs with the unregister in onDestroy; without it onEventMainThread
        // would never receive PasswordChangedEvent.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void handleIntentExtras(Bundle extras) {

    }

    @Override
    protected void initViews() {
        // The presenter is built with this activity as its MemberView, linking its loading and
        // error calls back to the methods below.
        presenter = new ChangePasswordPresenter(this);
    }

    @OnClick(R.id.editpassword_confirm)
    public void onClick(View view) {
        if (isInputValid()) {
            Account theAccount = getLoginAccount();

            // The new password is read from the repeat field; validateFields has already required
            // it to equal the new-password field, so both give the same text.
            String newPwd = personal_info_et_repeat_password.getText().toString();
            // Both passwords go through CryptoUtil.encrypt, so the presenter receives only the
            // transformed values along with the account and the app's version name.
            String encryptNewPwd = CryptoUtil.encrypt(newPwd);

            String oldPwd = personal_info_oldpassword.getText().toString();
            String encryptOldPwd = CryptoUtil.encrypt(oldPwd);

            presenter.changePassword(theAccount, encryptOldPwd, encryptNewPwd, ReaderApplication.versionName);

        }

    }

    @Override
    public void showNetError() {

    }

    @Override
    public void showLoading() {
        showProgressDialog("请稍候");
    }

    @Override
    public void finishLoading() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void showError(String message) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        // The toast uses the application context app rather than the activity itself.
        Toast.makeText(app, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showWarning(String message) {

    }

    private void showProgressDialog(String message) {
        // Not cancelable, so the user waits until finishLoading or showError dismisses it.
        progressDialog = new MaterialDialog.Builder(EditPasswordActivity.this).content(message).cancelable(false).progress(true, 0).show();
    }

    @Subscribe
    public void onEventMainThread(MemberEvents.PasswordChangedEvent event) {
        finishLoading();
        // On success the event's message is shown and the screen closes; on failure showError
        // shows the message instead.
        if (event.success) {
            Toast.makeText(app, event.message, Toast.LENGTH_SHORT).show();
            // Finishing leads to onDestroy, which unregisters this subscriber.
            finish();
        } else {
            showError(event.message);
        }
    }

    /**
     * Returns exactly what validateFields returns; flag only mirrors it as 1 or 0.
     */
    private boolean isInputValid() {
        int flag = 1;
        // 判断输入是否合法
        boolean isSuit;
        isSuit = validateFields();
        if (!isSuit) {
            flag = 0;
        }
        if (flag == 1)
            return true;
        else
            return false;
    }


    /**
     * All three checks run even after one fails, so every error label is updated on each tap. For
     * example, an old password that is too short and a mismatched repeat make both of those labels
     * appear together.
     */
    private boolean validateFields() {
        String old_pass = personal_info_oldpassword.getText().toString();
        String new_pass = personal_info_et_newpassword.getText().toString();
        String rewrite_pass = personal_info_et_repeat_password.getText().toString();

        // The old and new passwords follow one rule: 6 to 20 characters inclusive and accepted by
        // CommonUtil.isValidPassword, and an empty string already fails the length test.
        boolean old_correct;
        boolean new_correct;
        boolean rewrite_correct;

        // 判断原始密码是否合法
        if (old_pass.equals("") || old_pass.length() < 6 || old_pass.length() > 20
                || !CommonUtil.isValidPassword(old_pass)) {
            error_original_info.setVisibility(View.VISIBLE);
            old_correct = false;
            submit.setClickable(true);
            submit.setFocusable(true);
        } else {
            old_correct = true;
            error_original_info.setVisibility(View.GONE);
        }

        // 判断新密码是否合法
        if (new_pass.equals("") || new_pass.length() < 6 || new_pass.length() > 20
                || !CommonUtil.isValidPassword(new_pass)) {
            error_pwd.setVisibility(View.VISIBLE);
            new_correct = false;
            submit.setClickable(true);
            submit.setFocusable(true);
        } else {
            new_correct = true;
            error_pwd.setVisibility(View.GONE);
        }

        // 判断重复密码是否合法
        if (!new_pass.equals(rewrite_pass)) {
            submit.setClickable(true);
            submit.setFocusable(true);
            error_pwd_rewrite.setVisibility(View.VISIBLE);
            rewrite_correct = false;
        } else {
            rewrite_correct = true;
            error_pwd_rewrite.setVisibility(View.GONE);
        }

        // True only when all three labels were hidden in this pass.
        return old_correct && new_correct && rewrite_correct;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here stops the EventBus from delivering later password events to a
        // destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
