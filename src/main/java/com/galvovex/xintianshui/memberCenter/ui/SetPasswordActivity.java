/*
 * Lets a member set a new password: checks the two entries, encrypts the new one with CryptoUtil
 * and sends it with the member's phone through ChangePasswordPresenter. The result does not come
 * back as a return value. It arrives as a MemberEvents.PasswordChangedEvent over the default
 * EventBus. That handler closes the progress dialog, then either toasts the message and finishes
 * the screen or shows it as an error. Registration in initListeners and unregistration in
 * onDestroy bound the window in which that event can be received.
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
import com.galvovex.xintianshui.memberCenter.event.MemberEvents;
import com.galvovex.xintianshui.memberCenter.presenter.ChangePasswordPresenter;
import com.galvovex.xintianshui.memberCenter.view.MemberView;
import com.galvovex.xintianshui.util.CommonUtil;
import com.galvovex.xintianshui.util.CryptoUtil;
import com.galvovex.xintianshui.util.SoftKeyboardHelper;
import com.galvovex.xintianshui.widget.TypefaceTextViewInCircle;

import java.util.LinkedHashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SetPasswordActivity extends BaseActivity implements MemberView {
    @Bind(R.id.personal_info_oldpassword)
    EditText personal_info_oldpassword;
    @Bind(R.id.personal_info_et_newpassword)
    EditText personal_info_et_newpassword;
    @Bind(R.id.personal_info_et_repeat_password)
    EditText personal_info_et_repeat_password;

    @Bind(R.id.editpassword_confirm)
    TypefaceTextViewInCircle submit;
    @Bind(R.id.error_pwd_info)
    TypefaceTextViewInCircle error_pwd;
    @Bind(R.id.error_pwd_rewrite_info)
    TypefaceTextViewInCircle error_pwd_rewrite;
    @Bind(R.id.error_pwd_original_info)
    TypefaceTextViewInCircle error_original_info;

    private ChangePasswordPresenter presenter;

    @Override
    protected void handleIntentExtras(Bundle extras) {
    }

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.setting_password_quick;
    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    protected void initListeners() {
        // Without this registration the PasswordChangedEvent handler never runs, and the progress
        // dialog would stay open. onDestroy undoes it.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initViews() {
        presenter = new ChangePasswordPresenter(this);
    }

    @Override
    protected String getHomeTitle() {
        return "设置密码";
    }

    @Override
    public void showWarning(String status) {
    }


    @Override
    public void showLoading() {
        // The dialog cannot be cancelled by the user, so it stays up until finishLoading or
        // showError dismisses it.
        showProgressDialog("请稍候");
    }

    @Override
    public void finishLoading() {
        // progressDialog stays null until showLoading has run at least once.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void showError(String message) {

        if (progressDialog != null) {
            progressDialog.dismiss();
        }

        Toast.makeText(app, message, Toast.LENGTH_SHORT).show();


    }

    @Override
    public void showNetError() {
    }

    /**
     * Holds only the most recently shown dialog. Each showProgressDialog call replaces the
     * reference.
     */
    private MaterialDialog progressDialog;

    private void showProgressDialog(String message) {
        progressDialog = new MaterialDialog.Builder(this)
                .content(message)
                .cancelable(false)
                .progress(true, 0)
                .show();
    }

    @Subscribe
    public void onEventMainThread(MemberEvents.PasswordChangedEvent event) {

        finishLoading();

        // On success the server message is toasted and the screen closes. On failure showError
        // dismisses the dialog again and toasts the message.
        if (event.success) {
            Toast.makeText(app, event.message, Toast.LENGTH_SHORT).show();
            finish();
        } else {
            showError(event.message);
        }
    }

    @OnClick(R.id.editpassword_confirm)
    public void onClick(View view) {
        // When the check fails, nothing is sent and the error labels set by checkPasswords stay
        // visible.
        if (validateInput()) {
            SoftKeyboardHelper.attach(view).hideKeyboard();
            String newPasswordString = personal_info_et_repeat_password.getText().toString();
            String decryptPassword = CryptoUtil.encrypt(newPasswordString);
            String originalPasswordString = personal_info_oldpassword.getText().toString();
            String originalPasswordStringDecrypt = CryptoUtil.encrypt(originalPasswordString);
            // Sends the phone and encrypted password map along with the application's version
            // name.
            presenter.submit(buildPasswordParams(), ReaderApplication.versionName);
        }
    }

    /**
     * The insertion order of the LinkedHashMap keeps phone before password. Reading the repeat
     * field is equivalent to reading the new-password field, because checkPasswords has already
     * required the two to match.
     */
    private LinkedHashMap buildPasswordParams() {
        LinkedHashMap map = new LinkedHashMap();
        String newPasswordString = personal_info_et_repeat_password.getText().toString();
        String decryptPassword = CryptoUtil.encrypt(newPasswordString);
        map.put("phone", account.getMember().getPhone());
        map.put("password", decryptPassword);
        return map;
    }


    private boolean validateInput() {
        if (!checkPasswords()) {
            return false;
        }
        return true;
    }

    /**
     * Both checks always run, so a single tap updates both error labels at once.
     */
    private boolean checkPasswords() {
        boolean pwdPass = true;
        boolean pwdRewritePass = true;

        String newpfirst = personal_info_et_newpassword.getText().toString();
        String newpsecond = personal_info_et_repeat_password.getText().toString();

        // A new password must be 6 to 20 characters long and also pass CommonUtil.isValidPassword.
        // For example, "abc12" has length 5 and is rejected, as is an empty entry.
        if (newpfirst.equals("") || newpfirst.length() < 6 || newpfirst.length() > 20 || !CommonUtil.isValidPassword(newpfirst)) {
            error_pwd.setVisibility(View.VISIBLE);
            // The submit view stays clickable and focusable after a failure, so the user can
            // correct the entries and tap again.
            submit.setClickable(true);
            submit.setFocusable(true);
            pwdPass = false;
        } else {
            error_pwd.setVisibility(View.GONE);
        }

        // For example, "abc123" against "abc124" shows the mismatch label even when the first
        // entry passes its own rule.
        if (!newpfirst.equals(newpsecond)) {
            submit.setClickable(true);
            submit.setFocusable(true);
            pwdRewritePass = false;
            error_pwd_rewrite.setVisibility(View.VISIBLE);
        } else {
            error_pwd_rewrite.setVisibility(View.GONE);
        }

        return (pwdPass && pwdRewritePass);
    }

    @Override
    protected void onDestroy() {
        // Unregisters so that the finished activity no longer receives PasswordChangedEvent.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
