/*
 * Shows a paged list of question entries. BaseListFragment supplies the items list, the context
 * and the app, and this class supplies the presenter, an adapter over that list, and the
 * empty-state icon and text. MyAskAdapter draws each entry as a row with the topic, the question
 * as text or as a playable voice clip, a time, and a review status badge. Tapping a row routes to
 * the answer detail screen, passing the entry's file id, subject user id and topic.
 */
package com.galvovex.xintianshui.question.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.launcher.ARouter;
import com.galvovex.xintianshui.R;
import com.galvovex.xintianshui.memberCenter.presenter.BasePagedPresenter;
import com.galvovex.xintianshui.memberCenter.ui.fragments.BaseListFragment;
import com.galvovex.xintianshui.question.presenter.FavoriteQuestionPresenter;
import com.galvovex.xintianshui.question.bean.QuestionAnwserBean;
import com.galvovex.xintianshui.widget.TypefaceTextViewInCircle;
import com.galvovex.xintianshui.widget.VoicePlayerImageView;

import java.util.List;

public class QuestionMyAskFragment extends BaseListFragment {

    @Override
    protected BasePagedPresenter createPresenter() {
        // The paging presenter is built with the fragment's context, the fragment itself and its
        // app field.
        return new FavoriteQuestionPresenter(context,this,app);
    }

    @Override
    protected BaseAdapter createAdapter() {
        // Hands the adapter the fragment's own items list, not a copy, so getCount and getView
        // read whatever that list holds when they run.
        return new MyAskAdapter(context,items);
    }

    @Override
    protected int getEmptyIconRes() {
        return R.drawable.empty_my_question;
    }

    @Override
    public String getEmptyText() {
        return "暂无内容";
    }


    /**
     * Adapter over MyAskResultBean list entries. Each getView call inflates a fresh row, binds a
     * ViewHolder to it and fills every shown view from the entry at that position.
     */
    public class MyAskAdapter extends BaseAdapter {
        private List<QuestionAnwserBean.MyAskResultBean.ListBean> items;
        private Context context;

        public MyAskAdapter(Context context,List<QuestionAnwserBean.MyAskResultBean.ListBean> items) {
            this.context = context;
            this.items = items;
        }

        @Override
        public int getCount() {
            // A null list counts as empty, so the list asks for no rows.
            return items != null ? items.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            // The row id is the position itself, so ids follow list order and not the entry.
            return position;
        }



        @Override
        public View getView(final int position, View convertView, ViewGroup parent){
          // 每次都重新创建条目视图，不复用 convertView
          ViewHolder holder= null;

                convertView = LayoutInflater.from(context).inflate(R.layout.my_question_answer_list_item,parent,false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);




            holder.mMyQuestionTitle.setText(items.get(position).getTopic());


            // Content type 1 means a voice question, so the voice block is shown and the text view
            // hidden. Any other value falls through to the else branch, which shows the question
            // string as text.
            if (items.get(position).getQuestionContentType()==1){
                holder.mMyQuestionAskVoiceLayout.setVisibility(View.VISIBLE);
                holder.mMyQuestionAskText.setVisibility(View.GONE);
                // Appends the ″ mark to the duration number. For example, a duration of 15
                // displays as "15″".
                holder.mMyQuestionAskDuration.setText(items.get(position).getQuestionContentDuration()+"″");

                final VoicePlayerImageView voicePlayer = holder.mMyQuestionAskVoice;
                holder.mMyQuestionAskVoiceLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // For voice entries, the question string is what the player receives.
                        // position is captured, so the list is read again at tap time, not at bind
                        // time.
                        voicePlayer.play(items.get(position).getQuestion());
                    }
                });
            }else {
                holder.mMyQuestionAskVoiceLayout.setVisibility(View.GONE);
                holder.mMyQuestionAskText.setVisibility(View.VISIBLE);

                holder.mMyQuestionAskText.setText(items.get(position).getQuestion());
            }
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // fileId becomes a string by concatenation with "", so a file id of 1024 is
                    // passed as "1024". The topic creator and title go across unchanged.
                    ARouter.getInstance().build("/app/answer_detail")
                            .withString("fileId", "" + items.get(position).getFileId())
                            .withString("topicCreator", items.get(position).getSubjectUserID())
                            .withString("topicTitle", items.get(position).getTopic())
                            .navigation();
                }
            });




            holder.mMyQuestionTime.setText(items.get(position).getTime());
            // Only status values 0, 1 and 2 set the badge text and background; 0 and 1 share the
            // orange background and 2 uses gray. Any other value leaves the badge as the newly
            // inflated layout defines it.
            if (items.get(position).getAnswerStatus()==0){
                holder.mMyQuestionStatus.setText("待审");
                holder.mMyQuestionStatus.setBackground(context.getResources().getDrawable(R.drawable.bg_corner_inner_orange));
            }else if (1 == items.get(position).getAnswerStatus()) {
                holder.mMyQuestionStatus.setText("回复");
                holder.mMyQuestionStatus.setBackground(context.getResources().getDrawable(R.drawable.bg_corner_inner_orange));
            } else if (2 == items.get(position).getAnswerStatus()){
                holder.mMyQuestionStatus.setText("审核未通过");
                holder.mMyQuestionStatus.setBackground(context.getResources().getDrawable(R.drawable.bg_corner_inner_gray));
            }

       return convertView;
        }

        /**
         * Holds the row's views. The constructor fills them through ButterKnife.bind, and getView
         * keeps the holder in the row's tag.
         */
        class ViewHolder {
            @Bind(R.id.my_question_common_item_title)
            TypefaceTextViewInCircle mMyQuestionTitle;
            @Bind(R.id.my_question_common_item_ask_text)
            TypefaceTextViewInCircle mMyQuestionAskText;
            @Bind(R.id.my_question_common_item_ask_voice)
            VoicePlayerImageView mMyQuestionAskVoice;
            @Bind(R.id.my_question_common_item_ask_duration)
            TypefaceTextViewInCircle mMyQuestionAskDuration;
            @Bind(R.id.my_question_common_item_ask_voice_layout)
            RelativeLayout mMyQuestionAskVoiceLayout;
            @Bind(R.id.my_question_common_item_answer_duration)
            TypefaceTextViewInCircle mMyQuestionAnswerDuration;
            @Bind(R.id.my_question_common_item_answer_voice)
            VoicePlayerImageView mMyQuestionAnswerVoice;
            @Bind(R.id.my_question_common_item_answer_voice_layout)
            RelativeLayout mMyQuestionAnswerVoiceLayout;
            @Bind(R.id.my_question_common_item_answer_text)
            TypefaceTextViewInCircle mMyQuestionAnswerText;
            @Bind(R.id.my_question_common_item_time)
            TypefaceTextViewInCircle mMyQuestionTime;
            @Bind(R.id.my_question_common_item_status)
            TypefaceTextViewInCircle mMyQuestionStatus;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }

        }
    }

}
