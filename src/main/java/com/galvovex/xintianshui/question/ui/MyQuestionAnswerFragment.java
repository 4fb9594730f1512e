/*
 * Fills BaseListFragment's paged list with the user's answers, each row showing the question and
 * the answer as either text or voice, plus a time and a review-status label. createPresenter
 * supplies a HotQuestionPresenter, and createAdapter wraps the inherited items list in
 * MyAnswerAdapter, so both work on one list object. getView builds every row from scratch and
 * binds it through ViewHolder, whose fields are filled by the generated binder. Tapping a row
 * opens "/app/answer_detail" through ARouter. getEmptyIconRes and getEmptyText give the
 * empty-state picture and the text "暂无内容" (no content yet).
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
import com.galvovex.xintianshui.question.presenter.HotQuestionPresenter;
import com.galvovex.xintianshui.question.bean.QuestionAnwserBean;
import com.galvovex.xintianshui.widget.TypefaceTextViewInCircle;
import com.galvovex.xintianshui.widget.VoicePlayerImageView;

import java.util.List;

public class MyQuestionAnswerFragment extends BaseListFragment {

    @Override
    protected BasePagedPresenter createPresenter() {
        // The presenter is built from the fragment's context and app, with this fragment passed as
        // its view.
        return new HotQuestionPresenter(context, this, app);
    }

    @Override
    protected BaseAdapter createAdapter() {
        // The adapter keeps the base fragment's items reference rather than a copy. Entries the
        // base class puts into items show up after the next notifyDataSetChanged.
        return new MyAnswerAdapter(context, items);
    }

    @Override
    protected int getEmptyIconRes() {
        return R.drawable.empty_my_question;
    }

    @Override
    public String getEmptyText() {
        return "暂无内容";
    }

    public class MyAnswerAdapter extends BaseAdapter {
        private Context context;
        private List<QuestionAnwserBean.AnswerResponseBean.DataBean> answerList;

        /**
         * The list is stored as given, so getCount and getView always read whatever the shared
         * list holds at call time. A null list would fail on the first getCount.
         */
        public MyAnswerAdapter(Context context, List<QuestionAnwserBean.AnswerResponseBean.DataBean> data) {
            this.context = context;
            this.answerList = data;
        }

        @Override
        public int getCount() {
            return answerList.size();
        }

        @Override
        public Object getItem(int position) {
            return answerList.get(position);
        }

        /**
         * The id is just the position, so ids change whenever entries are inserted or removed
         * ahead of a row.
         */
        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // convertView is ignored and a new row is inflated on every call. Each row therefore
            // starts from the layout's defaults, and no state carries over from another position.
            View view = LayoutInflater.from(context).inflate(R.layout.my_question_answer_list_item, parent, false);
            ViewHolder holder = new ViewHolder(view);
            view.setTag(holder);
            holder.mMyQuestionTitle.setText(answerList.get(position).getTopic());
            // The listener looks up the entry by position when tapped, not when built. The
            // question id is turned into a string with + "" because the route takes string extras.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ///  点击跳转
                    ARouter.getInstance().build("/app/answer_detail")
                            .withString("fileId", answerList.get(position).getQuestionId() + "")
                            .withString("topicCreator", answerList.get(position).getSubjectUserID())
                            .withString("topicTitle", answerList.get(position).getTopic())
                            .navigation();
                }
            });

            // Content type 1 selects the voice layout and hides the text view. Any other value
            // shows the question as text. The duration gets a "″" suffix, so a duration of 12
            // reads "12″".
            if (answerList.get(position).getQuestionContentType() == 1) {
                holder.mMyQuestionAskVoiceLayout.setVisibility(View.VISIBLE);
                holder.mMyQuestionAskText.setVisibility(View.GONE);
                holder.mMyQuestionAskDuration.setText(answerList.get(position).getQuestionContentDuration() + "″");

                VoicePlayerImageView mMyQuestionAskVoice = holder.mMyQuestionAskVoice;
                // The final copy lets the anonymous listener reach the holder's voice view.
                // Tapping the layout passes getQuestion(), the same field that the text branch
                // displays, to play.
                final VoicePlayerImageView finalMMyQuestionAskVoice = mMyQuestionAskVoice;
                holder.mMyQuestionAskVoiceLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finalMMyQuestionAskVoice.play(answerList.get(position).getQuestion());
                    }
                });
            } else {
                holder.mMyQuestionAskVoiceLayout.setVisibility(View.GONE);
                holder.mMyQuestionAskText.setVisibility(View.VISIBLE);
                holder.mMyQuestionAskText.setText(answerList.get(position).getQuestion());
            }

            // The answer side uses the same rule as the question: type 1 shows the voice layout
            // with its duration and plays getAnswer() on tap, and any other value shows
            // getAnswer() as text.
            if (answerList.get(position).getAnswerContentType() == 1) {
                holder.mMyQuestionAnswerVoiceLayout.setVisibility(View.VISIBLE);
                holder.mMyQuestionAnswerText.setVisibility(View.GONE);
                holder.mMyQuestionAnswerDuration.setText(answerList.get(position).getAnswerContentDuration() + "″");

                VoicePlayerImageView mMyQuestionAnswerVoice = holder.mMyQuestionAnswerVoice;
                final VoicePlayerImageView finalHolderMMyQuestionAnswerVoice = mMyQuestionAnswerVoice;
                holder.mMyQuestionAnswerVoiceLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finalHolderMMyQuestionAnswerVoice.play(answerList.get(position).getAnswer());
                    }
                });
            } else {
                holder.mMyQuestionAnswerVoiceLayout.setVisibility(View.GONE);
                holder.mMyQuestionAnswerText.setVisibility(View.VISIBLE);
                holder.mMyQuestionAnswerText.setText(answerList.get(position).getAnswer());
            }
            holder.mMyQuestionTime.setText(answerList.get(position).getAnswerTime());
            // Status 0, 1 and 2 map to "待审" (pending review), "已审" (reviewed) and "审核未通过"
            // (rejected), each with its own background. Any other value leaves the status view as
            // the freshly inflated layout set it.
            if (answerList.get(position).getAnswerStatus() == 0) {
                holder.mMyQuestionStatus.setText("待审");
                holder.mMyQuestionStatus.setBackground(context.getResources().getDrawable(R.drawable.bg_corner_inner_blue));
            } else if (1 == answerList.get(position).getAnswerStatus()) {
                holder.mMyQuestionStatus.setText("已审");
                holder.mMyQuestionStatus.setBackground(context.getResources().getDrawable(R.drawable.bg_corner_inner_orange));
            } else if (2 == answerList.get(position).getAnswerStatus()) {
                holder.mMyQuestionStatus.setText("审核未通过");
                holder.mMyQuestionStatus.setBackground(context.getResources().getDrawable(R.drawable.bg_corner_inner_gray));
            }


            return view;
        }

        /**
         * Holds the row's eleven views. The constructor's ButterKnife.bind call fills every field
         * before getView reads any of them.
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
