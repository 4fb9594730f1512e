/*
 * Collects a tip-off from four text fields and passes it to TipOffPresenter as a string map, with
 * the site id, the user id and an optional group id. The column comes from the arguments in
 * handleArguments. Only if that leaves it null is it taken from the hosting activity's intent in
 * initViewsAndEvents, so the arguments win. submitTipOff disables the submit view before calling
 * the presenter. showMessage and showError re-enable it, and showMessage also reads the returned
 * text to decide between success and failure.
 */
package com.galvovex.xintianshui.home.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.galvovex.xintianshui.R;
import com.galvovex.xintianshui.ReaderApplication;
import com.galvovex.xintianshui.base.BaseFragment;
import com.galvovex.xintianshui.bean.Column;
import com.galvovex.xintianshui.home.callback.TagView;
import com.galvovex.xintianshui.home.column.TipOffPresenter;
import com.galvovex.xintianshui.memberCenter.beans.Account;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;

/**
 * The tip-off form (爆料): title, content, name and phone, sent with TipOffPresenter. Its column,
 * from the arguments or the hosting screen's "column" extra, names the group it goes to.
 */
public class HomeBaoliaoFragment extends BaseFragment implements TagView {
    /**
     * Null when neither the arguments nor the activity intent carry a "column" extra; the request
     * then goes out without a groupId.
     */
    private Column column;
    private TipOffPresenter presenter;
    private EditText title, content, name, phone;
    private View submit;

    @Override
    protected void handleArguments(Bundle bundle) {
        column = (Column) bundle.getSerializable("column");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.home_baoliao_fragment;
    }

    @Override
    protected void initViewsAndEvents() {
        View root = getView();
        title = (EditText) root.findViewById(R.id.baoliao_title);
        content = (EditText) root.findViewById(R.id.baoliao_content);
        name = (EditText) root.findViewById(R.id.baoliao_name);
        phone = (EditText) root.findViewById(R.id.baoliao_phone);
        submit = root.findViewById(R.id.baoliao_submit);
        if (column == null && activity != null && activity.getIntent() != null) {
            column = (Column) activity.getIntent().getSerializableExtra("column");
        }
        presenter = new TipOffPresenter(this);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitTipOff();
            }
        });
    }

    private void submitTipOff() {
        // Content is the only required field: blank or whitespace-only content stops here with a
        // toast and sends nothing, while title, name and phone may go out as empty strings.
        if (TextUtils.isEmpty(content.getText().toString().trim())) {
            Toast.makeText(context, "请填写爆料内容", Toast.LENGTH_SHORT).show();
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("title", title.getText().toString().trim());
        params.put("content", content.getText().toString().trim());
        params.put("realName", name.getText().toString().trim());
        params.put("phone", phone.getText().toString().trim());
        params.put("siteID", "" + ReaderApplication.siteId);
        Account account = getAccount();
        // Falls back to the string "0" when nobody is signed in or the account has no member, so
        // the userID key is always present.
        params.put("userID", account != null && account.getMember() != null ? account.getMember().getUid() : "0");
        if (column != null) {
            params.put("groupId", "" + column.getColumnId());
        }
        // Stays disabled until the presenter reports back, which blocks a second submit from a
        // double tap.
        submit.setEnabled(false);
        // Passes an empty image list, a new random UUID on each submit and the literal "image".
        presenter.submit(params, new ArrayList<String>(), UUID.randomUUID().toString(), "image");
    }

    @Override
    public void showMessage(String msg) {
        submit.setEnabled(true);
        // Any reply other than empty or "false" counts as success: the reply is shown and title
        // and content are cleared, while name and phone stay filled for the next tip-off.
        if (!TextUtils.isEmpty(msg) && !"false".equals(msg)) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            title.setText("");
            content.setText("");
        } else {
            Toast.makeText(context, "提交失败", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void showTags(ArrayList<String> contentlist) {
    }

    @Override
    protected void loadData() {
    }

    @Override
    public void finishLoading() {
    }

    @Override
    public void showNetError() {
        Toast.makeText(context, R.string.network_error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void showError(String msg) {
        // Re-enables submit without a toast, so the same form can be sent again.
        submit.setEnabled(true);
    }

    @Override
    public void showWarning(String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onFragmentVisible() {
    }

    @Override
    protected void onFragmentInvisible() {
    }
}
