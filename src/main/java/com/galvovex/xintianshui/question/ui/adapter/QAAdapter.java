/*
 * RecyclerView adapter that shows each answered question as one qa_list_item row: the asker and
 * question, the answerer and answer, and the answer time.
 */
package com.galvovex.xintianshui.question.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galvovex.xintianshui.R;
import com.galvovex.xintianshui.question.bean.QuestionAnwserBean;

import java.util.List;

/**
 * The answered questions of a topic: who asked what, and the answer.
 */
public class QAAdapter extends RecyclerView.Adapter<QAAdapter.ViewHolder> {
    private final Context context;
    private final List<QuestionAnwserBean> answers;

    /**
     * Keeps the list it is given, not a copy, so changes to that list show after a notify call.
     */
    public QAAdapter(Context context, List<QuestionAnwserBean> answers, String uid, int discussClosed) {
        this.context = context;
        this.answers = answers;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.qa_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        QuestionAnwserBean bean = answers.get(position);
        // Joins name and text with a full-width colon, so asker A and question Q give A：Q; a null
        // part shows as "null".
        holder.question.setText(bean.getAskUser() + "：" + bean.getQuestion());
        holder.answer.setText(bean.getAnswerer() + "：" + bean.getAnswer());
        holder.time.setText(bean.getAnswerTime());
    }

    @Override
    public int getItemCount() {
        // A null list gives no rows instead of failing.
        return answers == null ? 0 : answers.size();
    }

    /**
     * Looks the three text views up once per row view, so binding only sets text.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView question, answer, time;

        ViewHolder(View view) {
            super(view);
            question = (TextView) view.findViewById(R.id.qa_item_question);
            answer = (TextView) view.findViewById(R.id.qa_item_answer);
            time = (TextView) view.findViewById(R.id.qa_item_time);
        }
    }
}
