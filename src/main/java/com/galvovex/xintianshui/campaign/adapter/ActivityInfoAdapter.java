/*
 * Turns the sign-up form entries of an activity into RecyclerView rows that share one item layout,
 * choosing by each entry's id which section of that layout is made visible. Text entries show a
 * labelled input field, the sex and marriage entries show a two-option radio group, and the upload
 * entry shows a picker button and an image grid whose adapter comes from the hosting JoinActivity.
 * Each bound position gets one AlbumBean recording the entry's id, kind, label, required flag and
 * a reference to its input view or radio choice, and these beans collect in the public albums
 * list.
 */
package com.galvovex.xintianshui.campaign.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.galvovex.xintianshui.R;
import com.galvovex.xintianshui.campaign.bean.ActivityDetailResponse;
import com.galvovex.xintianshui.campaign.bean.AlbumBean;
import com.galvovex.xintianshui.campaign.ui.JoinActivity;
import com.galvovex.xintianshui.campaign.ui.OrderConfirmGridView;
import com.galvovex.xintianshui.widget.TypefaceEditText;
import com.galvovex.xintianshui.widget.TypefaceTextViewInCircle;

import java.util.ArrayList;
import java.util.List;

public class ActivityInfoAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Holds only the holder of the most recent onBindViewHolder call; every bind overwrites it, so
     * it does not identify any particular row.
     */
    private ActivityInfoHold holder;
    private List<ActivityDetailResponse.SignFormBean> signForms;
    private JoinActivity activity;
    /**
     * Filled by onBindViewHolder and not cleared here, with at most one bean per position; the
     * order follows first binding, so with positions bound 0, 1, 2 the list lines up with
     * signForms, but a position bound for the first time later lands at the end.
     */
    public List<AlbumBean> albums = new ArrayList<>();
    /**
     * Maps a position to its bean so rebinding the same position refills the existing bean instead
     * of adding a second one to albums.
     */
    private final SparseArray<AlbumBean> boundAlbums = new SparseArray<>();

    /**
     * Form entry ids that onBindViewHolder switches on; an id not among these sixteen leaves every
     * section of the row in its layout default and adds no bean to albums.
     */
    private final String phoneKey = "entry_phone";//手机
    private final String realNameKey = "entry_realName";//真实姓名
    private final String ageKey = "entry_age";//年龄
    private final String emailKey = "entry_email";//邮箱
    private final String sexKey = "entry_sex";//性别
    private final String idCardKey = "entry_idcard";//身份证号
    private final String marriageKey = "entry_marry";//婚姻状况
    private final String friendNameKey = "entry_friendName";//推荐人
    private final String addressKey = "entry_address";//详细地址
    private final String communityKey = "entry_community";//所在乡镇/街道
    private final String remarkKey = "entry_remark";//备注
    private final String uploadKey = "entry_upload";//上传图片
    private final String extActivity1Key = "extActivity1";//自填写1
    private final String extActivity2Key = "extActivity2";//自填写2
    private final String extActivity3Key = "extActivity3";//自填写3
    private final String extActivity4Key = "extActivity4";//自填写4

    public ActivityInfoAdapter(JoinActivity activity, Context context, List<ActivityDetailResponse.SignFormBean> signForms) {
        this.context = context;
        this.signForms = signForms;
        this.activity = activity;
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        // With a null parent the layout parameters declared on the item's root are not applied;
        // RecyclerView attaches the row to the parent afterwards.
        View inflate = LayoutInflater.from(context).inflate(R.layout.acyivity_join_info_item, null);
        ActivityInfoAdapter.ActivityInfoHold infoHold = new ActivityInfoAdapter.ActivityInfoHold(inflate);
        return infoHold;
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * Returning the position as the view type gives every position its own type, and RecyclerView
     * reuses a holder only for a position of the same type, so a row's views, with the input and
     * visibility left in them, stay with that position.
     */
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holders, int i) {
        if (holders instanceof ActivityInfoHold) {
            holder = (ActivityInfoHold) holders;
            // A null entry means this position has never been bound: the new bean is stored and
            // added to albums once, while a rebind refills the same bean without adding it again.
            AlbumBean bound = boundAlbums.get(i);
            final boolean isNew = bound == null;
            final AlbumBean albumBean = isNew ? new AlbumBean() : bound;
            boundAlbums.put(i, albumBean);
            switch (signForms.get(i).getId()) {
                case sexKey://性别
                    albumBean.setInfoId(signForms.get(i).getId());
                    albumBean.setType(3);
                    // Type 3 marks a radio entry; checkFirst starts true unless the second button
                    // is already checked, and the group listener below keeps it in step with later
                    // taps.
                    albumBean.setCheckFirst(!holder.joinInputSwitchRadio02.isChecked());
                    if (isNew) albums.add(albumBean);
                    holder.joinInputSwitch.setVisibility(View.VISIBLE);
                    holder.joinInputSwitchText.setText(signForms.get(i).getCode() + ":");
                    holder.joinInputSwitchRadio01.setText("男");
                    holder.joinInputSwitchRadio02.setText("女");
                    break;
                case marriageKey://婚姻状况
                    albumBean.setInfoId(signForms.get(i).getId());
                    albumBean.setType(3);
                    albumBean.setCheckFirst(!holder.joinInputSwitchRadio02.isChecked());
                    if (isNew) albums.add(albumBean);

                    holder.joinInputSwitch.setVisibility(View.VISIBLE);
                    holder.joinInputSwitchText.setText(signForms.get(i).getCode() + ":");
                    holder.joinInputSwitchRadio01.setText("未婚");
                    holder.joinInputSwitchRadio02.setText("已婚");

                    break;
                case phoneKey://手机
                case ageKey://年龄
                case realNameKey://真实姓名
                case idCardKey://身份证号
                case emailKey://邮箱
                case friendNameKey://推荐人
                case addressKey://详细地址
                case communityKey://所在乡镇/街道
                case remarkKey://备注
                case extActivity1Key://自填写1
                case extActivity2Key://自填写2
                case extActivity3Key://自填写3
                case extActivity4Key://自填写4
                    // These ids share one text section; only the phone and age ids change the
                    // keyboard input type, the rest keep the layout's default.
                    if (phoneKey.equals(signForms.get(i).getId())) {
                        holder.joinInputDefaultEdit.setInputType(InputType.TYPE_CLASS_PHONE);
                    } else if (ageKey.equals(signForms.get(i).getId())) {
                        holder.joinInputDefaultEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
                    }
                    // The required marker is only made visible, never hidden again; because each
                    // position has its own view type, a holder showing it is only rebound for that
                    // same entry.
                    if (signForms.get(i).getIsneed() == 1) {
                        holder.join_input_default_mandatory1.setVisibility(View.VISIBLE);
                    }
                    holder.joinInputDefault.setVisibility(View.VISIBLE);
                    holder.joinInputDefaultTextview.setText(signForms.get(i).getCode() + ":");
                    // Type 1 beans keep the edit view itself rather than its text, so the current
                    // text is whatever the view holds when the bean is read.
                    albumBean.setEditText(holder.joinInputDefaultEdit);
                    albumBean.setType(1);
                    albumBean.setMsg(signForms.get(i).getCode());
                    albumBean.setNecessary(signForms.get(i).getIsneed() == 1 ? true : false);
                    albumBean.setInfoId(signForms.get(i).getId());
                    if (isNew) albums.add(albumBean);
                    break;



                case uploadKey://上传图片
                    holder.joinAddImg.setVisibility(View.VISIBLE);
                    holder.joinAddImgTextview.setText(signForms.get(i).getCode() + ":");
                    holder.joinAddImgLogo.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            activity.showImagePicker();
                        }
                    });
                    if (signForms.get(i).getIsneed() == 1) {
                        holder.join_input_default_mandatory2.setVisibility(View.VISIBLE);
                    }
                    // The grid uses the adapter supplied by JoinActivity, so the selected images
                    // are held there and the type 2 bean records only the entry's label, required
                    // flag and id.
                    holder.joinAddImgGrid.setAdapter(activity.getSelectedImageAdapter());
                    albumBean.setType(2);
                    albumBean.setMsg(signForms.get(i).getCode());
                    albumBean.setNecessary(signForms.get(i).getIsneed() == 1 ? true : false);
                    albumBean.setInfoId(signForms.get(i).getId());
                    if (isNew) albums.add(albumBean);
                    break;
            }
            // Attached on every row, including rows whose switch section stays hidden. It writes
            // only to the AlbumBean kept for this position.
            holder.joinInputSwitchRG.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    // checkedId is the newly checked button; an id matching neither button, such
                    // as -1 when the check is cleared, leaves the bean unchanged.
                    switch (checkedId) {
                        case R.id.join_input_switch_radio01:
                            albumBean.setCheckFirst(true);
                            break;
                        case R.id.join_input_switch_radio02:
                            albumBean.setCheckFirst(false);
                            break;
                    }
                }
            });

        }
    }

    @Override
    public int getItemCount() {
        // A null or empty form list yields zero rows, so onBindViewHolder is never asked to read
        // signForms.
        if (signForms != null && signForms.size() > 0) {
            return signForms.size();
        }
        return 0;
    }

    /**
     * Inner class, so each holder keeps a reference to the adapter; its fields are package-private
     * so the binder in this package can assign them.
     */
    class ActivityInfoHold extends RecyclerView.ViewHolder {
        @Bind(R.id.join_input_default_edit)
        TypefaceEditText joinInputDefaultEdit;
        @Bind(R.id.join_input_default)
        LinearLayout joinInputDefault;
        @Bind(R.id.join_input_introduce_edit)
        TypefaceEditText joinInputIntroduceEdit;
        @Bind(R.id.join_input_introduce)
        LinearLayout joinInputIntroduce;
        @Bind(R.id.join_add_img_logo)
        ImageView joinAddImgLogo;
        @Bind(R.id.join_add_img_grid)
        OrderConfirmGridView joinAddImgGrid;
        @Bind(R.id.join_add_img)
        LinearLayout joinAddImg;
        @Bind(R.id.join_activity_line)
        View joinActivityLine;
        @Bind(R.id.join_add_img_textview)
        TextView joinAddImgTextview;
        @Bind(R.id.join_input_default_textview)
        TextView joinInputDefaultTextview;
        @Bind(R.id.join_input_default_mandatory1)
        TextView join_input_default_mandatory1;
        @Bind(R.id.join_input_default_mandatory2)
        TextView join_input_default_mandatory2;
        @Bind(R.id.join_input_switch_text)
        TypefaceTextViewInCircle joinInputSwitchText;
        @Bind(R.id.join_input_switch_radio01)
        RadioButton joinInputSwitchRadio01;
        @Bind(R.id.join_input_switch_radio02)
        RadioButton joinInputSwitchRadio02;
        @Bind(R.id.join_input_switch)
        LinearLayout joinInputSwitch;
        @Bind(R.id.join_input_switch_rg)
        RadioGroup joinInputSwitchRG;

        public ActivityInfoHold(View inflate) {
            super(inflate);
            ButterKnife.bind(this, inflate);
        }
    }
}
