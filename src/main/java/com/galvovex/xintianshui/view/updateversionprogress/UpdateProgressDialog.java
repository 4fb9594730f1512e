/*
 * Shows a confirm/cancel dialog that collects one text value, with the field chosen by the
 * inputType fixed at construction. Chained setters store the title, address, address mode and
 * current-position text. onCreate binds the views, and refreshViews copies that stored state into
 * them; show() calls refreshViews again, so values set before a later show appear. The radio group
 * keeps address and addressType in step as the user picks an option. On confirm, the visible
 * field's text is written into address before the listener runs, so the listener can read it with
 * getAddress().
 */
package com.galvovex.xintianshui.view.updateversionprogress;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.galvovex.xintianshui.R;

/**
 * Description：带有监听按钮监听事件的Dialog
 */
public class UpdateProgressDialog extends Dialog implements RadioGroup.OnCheckedChangeListener {
    private  TextView titleView, messageView;
    private EditText linkEdit,emailEdit,nameEdit,phoneEdit,addressEdit;
    private ImageView imageView;
    private Button positiveButton, negativeButton;
    private String title, message, positiveText, negativeText,address,pointAddress;
    /**
     * An imageResId of -1 hides the image. addressType is 1 for current position, 2 for no address
     * and 3 for typed text, matching the radios in onCheckedChanged.
     */
    private int imageResId = -1,addressType;
    private View columnLine;
    private RadioButton addressPointRadio, noAddressRadio, inputAddressRadio;
    private RadioGroup radioGroup;
    /**
     * While this is null, neither button does anything, and confirm does not copy the input into
     * address.
     */
    public ButtonClickListener listener;
    private boolean hideButtons = false;
    /**
     * 1 shows the address block; 2, 3, 4 and 5 show the link, phone, name and email fields. Any
     * other value shows no field, and confirm then yields an empty string.
     */
    private int inputType;
    private LinearLayout addressLayout;

    public int getAddressType() {
        return addressType;
    }

    /**
     * Set this before show(), because refreshViews uses it to pick the initially checked radio.
     */
    public UpdateProgressDialog setAddressType(int addressType) {
        this.addressType = addressType;
        return this;
    }

    public String getAddress() {
        return address;
    }

    /**
     * This prefills the field chosen by inputType. For inputType 1, it fills the address field
     * only when addressType is 3.
     */
    public UpdateProgressDialog setAddress(String address) {
        this.address = address;
        return this;
    }

    public UpdateProgressDialog setPointAddress(String pointAddress) {
        this.pointAddress = pointAddress;
        return this;
    }

    public interface ButtonClickListener {
        void onConfirm();
        void onCancel();
    }

    public UpdateProgressDialog(Context context,int inputType) {
        super(context, R.style.CustomDialog);
        this.inputType = inputType;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // bindViews must run before refreshViews and bindClickListeners, because both use the view
        // fields it assigns.
        setContentView(R.layout.common_dialog_layout);
        // Tapping outside the dialog does not dismiss it, so a value is settled through the
        // buttons.
        setCanceledOnTouchOutside(false);
        bindViews();
        refreshViews();
        bindClickListeners();
    }

    private void bindClickListeners() {
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    Log.e(">>>>Dialog", ">>>>>>>>点击确定");
                    // address is overwritten before onConfirm, so getAddress() inside the callback
                    // returns what was just entered.
                    address = getInputText();
                    Log.e(">>>>Dialog", ">>>>>>>>点击确定值 ："+address);
                    listener.onConfirm();
                }
            }
        });
        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    Log.e(">>>>Dialog", ">>>>>>>>点击取消");
                    listener.onCancel();
                }
            }
        });
    }

    private String getInputText() {
        // This stays empty for an inputType outside 1–5.
        String ad = "";
        switch (inputType){
            case 2:
                ad = linkEdit.getText().toString();
                break;
            case 3:
                ad = phoneEdit.getText().toString();
                break;
            case 4:
                ad = nameEdit.getText().toString();
                break;
            case 5:
                ad = emailEdit.getText().toString();
                break;
            case 1:
                // pointAddress may be null here. No address returns an empty string; any other
                // radio choice returns the typed text.
                if(addressPointRadio.isChecked()){
                    ad = pointAddress;
                }else if (!noAddressRadio.isChecked()) {
                    ad = addressEdit.getText().toString();
                }
                break;
        }
        return ad;
    }

    private void refreshViews() {
        // A null or empty title removes the title view from the layout instead of leaving a blank
        // row.
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
            titleView.setVisibility(View.VISIBLE);
        } else {
            titleView.setVisibility(View.GONE);
        }
        // With no message set, the view keeps whatever text the layout gives it.
        if (!TextUtils.isEmpty(message)) {
            messageView.setText(message);
        }
        // Empty button texts fall back to the defaults, so the buttons are never unlabeled.
        if (!TextUtils.isEmpty(positiveText)) {
            positiveButton.setText(positiveText);
        } else {
            positiveButton.setText("确定");
        }
        if (!TextUtils.isEmpty(negativeText)) {
            negativeButton.setText(negativeText);
        } else {
            negativeButton.setText("取消");
        }
        if (imageResId != -1) {
            imageView.setImageResource(imageResId);
            imageView.setVisibility(View.VISIBLE);
        } else {
            imageView.setVisibility(View.GONE);
        }
        // Only the negative button and the divider are hidden; the positive button stays visible.
        if (hideButtons) {
            columnLine.setVisibility(View.GONE);
            negativeButton.setVisibility(View.GONE);
        } else {
            negativeButton.setVisibility(View.VISIBLE);
            columnLine.setVisibility(View.VISIBLE);
        }
        //设置EdittText
        switch (inputType){
            case 2:
                linkEdit.setVisibility(View.VISIBLE);
                linkEdit.setText(address);
                break;
            case 3:
                phoneEdit.setVisibility(View.VISIBLE);
                phoneEdit.setText(address);
                break;
            case 4:
                nameEdit.setVisibility(View.VISIBLE);
                nameEdit.setText(address);
                break;
            case 5:
                emailEdit.setVisibility(View.VISIBLE);
                emailEdit.setText(address);
                break;
            case 1:
                addressLayout.setVisibility(View.VISIBLE);
                   //设置地址信息
                if (addressType == 3){
                    addressEdit.setText(address);
                }
                break;
        }

        //设置地址
        if (!TextUtils.isEmpty(pointAddress)){
            addressPointRadio.setText("当前位置："+pointAddress);
        }else {
            addressPointRadio.setText("当前位置："+"暂无");
        }
        // Checking a radio here runs onCheckedChanged through the group listener, which sets
        // address and addressType again from the chosen radio. For example, addressType 1 makes
        // address equal pointAddress. A value outside 1–3 checks no radio.
        switch (addressType){
            case 1:
                addressPointRadio.setChecked(true);
                break;
            case 2:
                noAddressRadio.setChecked(true);
                break;
            case 3:
                inputAddressRadio.setChecked(true);
                addressEdit.setText(address);
                break;
        }
    }

    @Override
    public void show() {
        // On the first show, super.show() triggers onCreate, which already refreshes the views.
        // The second refresh matters on later shows, when setters may have changed the stored
        // fields since.
        super.show();
        refreshViews();
    }

    private void bindViews() {
        negativeButton = (Button) findViewById(R.id.negtive);
        positiveButton = (Button) findViewById(R.id.positive);
        titleView = (TextView) findViewById(R.id.title);
        messageView = (TextView) findViewById(R.id.message);
        imageView = (ImageView) findViewById(R.id.image);
        columnLine = findViewById(R.id.column_line);
        linkEdit = (EditText)findViewById(R.id.et_link);
        emailEdit = (EditText)findViewById(R.id.et_email);
        nameEdit = (EditText)findViewById(R.id.et_name);
        phoneEdit = (EditText)findViewById(R.id.et_phone);
        addressLayout  = (LinearLayout) findViewById(R.id.ll_address);
        radioGroup = (RadioGroup) findViewById(R.id.radiogroup);
        // Registering here makes every later check, including the programmatic ones in
        // refreshViews, go through onCheckedChanged.
        radioGroup.setOnCheckedChangeListener(this);
        addressPointRadio = (RadioButton) findViewById(R.id.rb_address_point);
        noAddressRadio = (RadioButton) findViewById(R.id.rb_no_address);
        inputAddressRadio = (RadioButton) findViewById(R.id.rb_input_address);
        addressEdit = (EditText)findViewById(R.id.et_address);
    }


    public UpdateProgressDialog setListener(ButtonClickListener listener) {
        this.listener = listener;
        return this;
    }
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId){
            case R.id.rb_address_point:
                address = pointAddress;
                addressType = 1;
                break;
            case R.id.rb_no_address:
                address = "";
                addressType = 2;
                break;
            case R.id.rb_input_address:
                address = addressEdit.getText().toString();
                addressType = 3;
                break;
        }
        Log.e(">>>>选择地址 ：",">>>>>"+address);
    }

    public UpdateProgressDialog setDialogTitle(String title) {
        this.title = title;
        return this;
    }

    /**
     * Returns this so the call can be chained with the other setters before show().
     */
    public UpdateProgressDialog setHideButtons(boolean hideButtons) {
        this.hideButtons = hideButtons;
        return this;
    }
}
