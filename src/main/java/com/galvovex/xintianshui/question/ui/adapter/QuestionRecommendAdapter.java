/*
 * Shows questions as news-style rows in which only the title and image stay visible. questions has
 * no setter or constructor here: code in the same package must assign it, and while it is null the
 * count is zero. The first getView call takes activity and application from the parent's context.
 * The image-left or image-right layout is chosen from configManager when a row is first inflated.
 * Status, tag and counts are filled in and then hidden, and tapping a row opens
 * QuestionDetailActivity for that question.
 */
package com.galvovex.xintianshui.question.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galvovex.xintianshui.R;
import com.galvovex.xintianshui.ReaderApplication;
import com.galvovex.xintianshui.question.bean.QuestionListBean;
import com.galvovex.xintianshui.question.ui.QuestionDetailActivity;
import com.galvovex.xintianshui.widget.TagTextView;

import java.util.List;

public class QuestionRecommendAdapter extends BaseAdapter {
    /**
     * Remains null until the first getView call sets it from the parent's context.
     */
    private Activity activity;
    List<QuestionListBean> questions;//问政列表
    private ReaderApplication application;

    @Override
    public int getCount() {
        return questions != null ? questions.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return questions.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Every row is type 0, the value the branches in getView test for.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (activity == null) {
            // The parent's context must be an Activity, because the cast fails for any other
            // context.
            activity = (Activity) parent.getContext();
            application = (ReaderApplication) activity.getApplication();
        }
        int type = getItemViewType(position);
        QuestionViewHolder questionViewHolder = null;
        if (convertView == null) {
            if (type == 0) {
                // The setting is read only when a row is inflated, so a recycled row keeps the
                // layout it was created with even if the setting changes later.
                if (application.configManager.imageLeftLayout) {
                    convertView = LayoutInflater.from(activity).inflate(R.layout.newslistview_item, parent, false);
                } else {
                    convertView = LayoutInflater.from(activity).inflate(R.layout.newslistview_image_right_item, parent, false);
                }
                questionViewHolder = new QuestionViewHolder(convertView);
                // Keeping the holder in the tag lets a recycled row skip the view lookups.
                convertView.setTag(questionViewHolder);
            }
        } else {
            if (type == 0) {
                questionViewHolder = (QuestionViewHolder) convertView.getTag();
            }
        }
        if (type == 0) {
            final QuestionListBean bean = questions.get(position);
            String imageUrl = bean.getFirstImageUrl();
            questionViewHolder.titile.setText(bean.getTitle());

            /************************************* imageview 图片的显示 ************************************************************************/
            if (!application.configManager.isSetOpen) {
                Glide.with(activity).load(imageUrl).centerCrop().crossFade().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.list_image_default_big).into(questionViewHolder.image);
            } else {
                if (application.configManager.isConnWIFI) {
                    Glide.with(activity).load(imageUrl).centerCrop().crossFade().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.list_image_default_big).into(questionViewHolder.image);
                } else {
                    questionViewHolder.image.setImageResource(R.drawable.list_image_default_big);
                }
            }
            /************************************* imageview 图片的显示 ************************************************************************/
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    QuestionDetailActivity.start(activity, bean);
                }
            });
            questionViewHolder.follow_count.setText(bean.getAttentions() + "人关注");
            questionViewHolder.question_count.setText(bean.getQuestionCounts() + "人提问");
            // The tag's type follows the closed state in the same way as the status text.
            if (bean.isQuestionClosed()) {
                questionViewHolder.status.setText("已结束");
                questionViewHolder.tag.setType(103);
            } else {
                questionViewHolder.status.setText("进行中");
                questionViewHolder.tag.setType(102);
            }
            questionViewHolder.tag.setText(bean.getGroup());
            /*隐藏多余的属性*/
            questionViewHolder.follow_count.setVisibility(View.GONE);
            questionViewHolder.question_count.setVisibility(View.GONE);
            questionViewHolder.tag.setVisibility(View.GONE);
            questionViewHolder.detail0.setVisibility(View.GONE);
            questionViewHolder.status.setVisibility(View.GONE);

        }


        return convertView;
    }

    /**
     * Holds one row's views. It is filled through ButterKnife.bind from whichever of the two
     * layouts was inflated.
     */
    class QuestionViewHolder {
        @Bind(R.id.news_item_image)
        ImageView image;//展示图片
        @Bind(R.id.detail1)
        TextView status;//进行中/已结束
        @Bind(R.id.tv_newsitem_tag)
        com.galvovex.xintianshui.widget.TagTextView tag;//  标签
        @Bind(R.id.news_item_title)
        TextView titile;//标题
        @Bind(R.id.detail2)
        TextView follow_count;//x人关注
        @Bind(R.id.detail3)
        TextView question_count;//多少人提问
        @Bind(R.id.detail0)
        TextView detail0;

        QuestionViewHolder(View convertView) {
            ButterKnife.bind(this, convertView);
        }
    }
}
