/*
 * Binds the views of PersonalInfoActivity's layout to its fields and routes their clicks to its
 * single onClick method. bind looks up each view id in turn, casts it to the field's declared type
 * where the field is not a plain View, and attaches a DebouncingOnClickListener to every clickable
 * entry. Each listener forwards to target.onClick, which tells the views apart by id. unbind
 * clears every field that bind set, so the activity stops holding references to the views.
 */
package com.galvovex.xintianshui.memberCenter.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galvovex.xintianshui.R;
import com.galvovex.xintianshui.util.RoundCornerImageView;
import com.galvovex.xintianshui.widget.ShSwitchView;
import com.galvovex.xintianshui.widget.TypefaceEditText;
import com.galvovex.xintianshui.widget.TypefaceTextViewInCircle;

/**
 * The generic bound T lets the same binder serve PersonalInfoActivity and any subclass, since it
 * only touches fields and onClick declared there.
 */
public class PersonalInfoActivity$$ViewBinder<T extends PersonalInfoActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Lookups run in layout-independent order; findRequiredView fails on the first missing id, so
   * fields bound before that point stay set while later ones stay null. The description string is
   * what appears in that failure's message.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // img_right_submit is stored as a plain View, so no cast is needed; its click still goes
    // through the shared onClick switch.
    view = finder.findRequiredView(source, R.id.img_right_submit, "field 'imgRightSubmit' and method 'onClick'");
    target.imgRightSubmit = view;
    // Every listener in this method has the same body; the only thing that differs is the view it
    // is attached to, and onClick reads that view's id to pick the action. A new clickable view
    // therefore needs both a listener here and a case in onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.personal_info_head, "field 'personalInfoHead'");
    // castView converts the found view to the field's type, here RoundCornerImageView; if the
    // layout holds a different widget type for this id, binding fails with the field description.
    target.personalInfoHead = finder.castView(view, R.id.personal_info_head, "field 'personalInfoHead'");
    view = finder.findRequiredView(source, R.id.personal_info_change_head, "field 'personalInfoChangeHead' and method 'onClick'");
    target.personalInfoChangeHead = finder.castView(view, R.id.personal_info_change_head, "field 'personalInfoChangeHead'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.personal_info_et_username, "field 'personalInfoEtUserName'");
    target.personalInfoEtUserName = finder.castView(view, R.id.personal_info_et_username, "field 'personalInfoEtUserName'");
    // The nickname edit text is clickable here; onClick opens a dialog for it instead of relying
    // on direct typing.
    view = finder.findRequiredView(source, R.id.personal_info_et_nickname, "field 'personalInfoEtNickname' and method 'onClick'");
    target.personalInfoEtNickname = finder.castView(view, R.id.personal_info_et_nickname, "field 'personalInfoEtNickname'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.personal_info_et_email, "field 'personalInfoEtEmail'");
    target.personalInfoEtEmail = finder.castView(view, R.id.personal_info_et_email, "field 'personalInfoEtEmail'");
    view = finder.findRequiredView(source, R.id.personal_info_btn_edit_password, "field 'personal_info_btn_edit_password' and method 'onClick'");
    target.personal_info_btn_edit_password = finder.castView(view, R.id.personal_info_btn_edit_password, "field 'personal_info_btn_edit_password'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The three bind rows are kept as plain Views with no listener; setBindAlpha only dims or
    // brightens them, and taps are handled on the matching *_img views bound further down.
    view = finder.findRequiredView(source, R.id.personal_info_btn_bind_qq, "field 'personalInfoBtnBindQQ'");
    target.personalInfoBtnBindQQ = view;
    view = finder.findRequiredView(source, R.id.personal_info_btn_bind_wechat, "field 'personalInfoBtnBindWechat'");
    target.personalInfoBtnBindWechat = view;
    view = finder.findRequiredView(source, R.id.personal_info_btn_bind_weibo, "field 'personalInfoBtnBindWeibo'");
    target.personalInfoBtnBindWeibo = view;
    // et_mobilephone is an edit text, but its click opens the phone binding screen through
    // onClick.
    view = finder.findRequiredView(source, R.id.et_mobilephone, "field 'personalInfoEtMoilephone' and method 'onClick'");
    target.personalInfoEtMoilephone = finder.castView(view, R.id.et_mobilephone, "field 'personalInfoEtMoilephone'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Stored without a listener; no shown method reads or changes this field.
    view = finder.findRequiredView(source, R.id.personal_info_btn_bind_third_account, "field 'personal_info_btn_bind_third_account'");
    target.personal_info_btn_bind_third_account = view;
    view = finder.findRequiredView(source, R.id.personal_info_btn_bind_qq_img, "field 'img_qq' and method 'onClick'");
    target.img_qq = finder.castView(view, R.id.personal_info_btn_bind_qq_img, "field 'img_qq'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.personal_info_btn_bind_wechat_img, "field 'img_wechat' and method 'onClick'");
    target.img_wechat = finder.castView(view, R.id.personal_info_btn_bind_wechat_img, "field 'img_wechat'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.personal_info_btn_bind_weibo_img, "field 'img_weibo' and method 'onClick'");
    target.img_weibo = finder.castView(view, R.id.personal_info_btn_bind_weibo_img, "field 'img_weibo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.personal_info_btn_logout, "field 'personalInfoLogout' and method 'onClick'");
    target.personalInfoLogout = finder.castView(view, R.id.personal_info_btn_logout, "field 'personalInfoLogout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.personal_info_et_sex, "field 'personalSex' and method 'onClick'");
    target.personalSex = finder.castView(view, R.id.personal_info_et_sex, "field 'personalSex'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.personal_info_et_birthday, "field 'personalBirthday' and method 'onClick'");
    target.personalBirthday = finder.castView(view, R.id.personal_info_et_birthday, "field 'personalBirthday'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The three switches get no click listener here; initSwitches attaches a state-change listener
    // to each of them later.
    view = finder.findRequiredView(source, R.id.wechant_switch, "field 'wechatSwitch'");
    target.wechatSwitch = finder.castView(view, R.id.wechant_switch, "field 'wechatSwitch'");
    view = finder.findRequiredView(source, R.id.qq_switch, "field 'qqSwitch'");
    target.qqSwitch = finder.castView(view, R.id.qq_switch, "field 'qqSwitch'");
    view = finder.findRequiredView(source, R.id.sina_switch, "field 'SinaSwitch'");
    target.SinaSwitch = finder.castView(view, R.id.sina_switch, "field 'SinaSwitch'");
    view = finder.findRequiredView(source, R.id.sns_layout, "field 'snsLayout'");
    target.snsLayout = finder.castView(view, R.id.sns_layout, "field 'snsLayout'");
    // sexGroup is bound as a container only; the two sex options inside it are bound separately
    // with their own listeners.
    view = finder.findRequiredView(source, R.id.personal_info_sex_group, "field 'sexGroup'");
    target.sexGroup = finder.castView(view, R.id.personal_info_sex_group, "field 'sexGroup'");
    view = finder.findRequiredView(source, R.id.sex_man, "field 'sexMan' and method 'onClick'");
    target.sexMan = finder.castView(view, R.id.sex_man, "field 'sexMan'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.sex_women, "field 'sexWomen' and method 'onClick'");
    target.sexWomen = finder.castView(view, R.id.sex_women, "field 'sexWomen'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The masked phone for third-party logins is display-only, while the unbind view next to it is
    // clickable and reaches the same onClick case as et_mobilephone.
    view = finder.findRequiredView(source, R.id.tv_mobilephone_third, "field 'personalInfoEtMoilephoneThird'");
    target.personalInfoEtMoilephoneThird = finder.castView(view, R.id.tv_mobilephone_third, "field 'personalInfoEtMoilephoneThird'");
    view = finder.findRequiredView(source, R.id.tv_mobilephone_third_unbind, "field 'tvUnbindMoilephoneThird' and method 'onClick'");
    target.tvUnbindMoilephoneThird = finder.castView(view, R.id.tv_mobilephone_third_unbind, "field 'tvUnbindMoilephoneThird'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_person_info_edit_password_tip, "field 'tvEditOrSetPwd'");
    target.tvEditOrSetPwd = finder.castView(view, R.id.tv_person_info_edit_password_tip, "field 'tvEditOrSetPwd'");
    // This id has a listener but no field, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.personal_info_btn_bind_main_account, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Only fields are nulled; the listeners attached in bind remain on the views themselves.
   */
  @Override public void unbind(T target) {
    target.imgRightSubmit = null;
    target.personalInfoHead = null;
    target.personalInfoChangeHead = null;
    target.personalInfoEtUserName = null;
    target.personalInfoEtNickname = null;
    target.personalInfoEtEmail = null;
    target.personal_info_btn_edit_password = null;
    target.personalInfoBtnBindQQ = null;
    target.personalInfoBtnBindWechat = null;
    target.personalInfoBtnBindWeibo = null;
    target.personalInfoEtMoilephone = null;
    target.personal_info_btn_bind_third_account = null;
    target.img_qq = null;
    target.img_wechat = null;
    target.img_weibo = null;
    target.personalInfoLogout = null;
    target.personalSex = null;
    target.personalBirthday = null;
    target.wechatSwitch = null;
    target.qqSwitch = null;
    target.SinaSwitch = null;
    target.snsLayout = null;
    target.sexGroup = null;
    target.sexMan = null;
    target.sexWomen = null;
    target.personalInfoEtMoilephoneThird = null;
    target.tvUnbindMoilephoneThird = null;
    target.tvEditOrSetPwd = null;
  }
}
