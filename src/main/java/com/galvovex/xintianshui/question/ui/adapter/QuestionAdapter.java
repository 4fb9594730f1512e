/*
 * Fills a ListView with question rows. getView inflates question_list_item once per recycled row,
 * keeps a QuestionViewHolder in the view's tag, and writes the title, follow state, counts,
 * status, group and answerer from the QuestionListBean at that position. The follow button's state
 * is read from SubscriptionStore, and taps on it go to the shared QuestionListPresenter, or open
 * the login screen. Image loading depends on imageLoadEnabled and the application's configManager
 * flags. The constructor registers the adapter on the default EventBus, and every
 * RecAskDataRefreash event then redraws the list.
 */
package com.galvovex.xintianshui.question.ui.adapter;

import android.app.Activity;
import android.content.Intent;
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
import com.galvovex.mobile.common.StringUtils;
import com.galvovex.xintianshui.R;
import com.galvovex.xintianshui.ReaderApplication;
import com.galvovex.xintianshui.home.bean.EventMessage;
import com.galvovex.xintianshui.memberCenter.beans.Account;
import com.galvovex.xintianshui.memberCenter.ui.NewLoginActivity;
import com.galvovex.xintianshui.question.presenter.QuestionListPresenter;
import com.galvovex.xintianshui.question.presenter.SubscriptionStore;
import com.galvovex.xintianshui.question.bean.QuestionListBean;
import com.galvovex.xintianshui.askgov.bean.AskQuestionBean;
import com.galvovex.xintianshui.question.ui.QuestionDetailActivity;
import com.galvovex.xintianshui.widget.FollowButton;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 问政Adapter
 */
public class QuestionAdapter extends BaseAdapter {
    /**
     * Used to inflate rows, to scope Glide requests and to start the login and detail screens.
     */
    private Activity activity;
    private ReaderApplication application;

    /**
     * The caller's list is kept as is, so later changes to it show up after notifyDataSetChanged.
     */
    List<QuestionListBean> questions;//问政列表
    List<AskQuestionBean> questionTypes;//问政分类
    /**
     * Receives follow toggles, and also the follow button of the row last opened in the detail
     * screen.
     */
    private final QuestionListPresenter followHandler;
    private boolean hasQuestionTypes;//问政分类是否加载

    /**
     * When false, no question image is requested and the placeholder is shown whatever the network
     * settings.
     */
    private boolean imageLoadEnabled = true;

    public void setImageLoadEnabled(boolean imageLoadEnabled) {
        this.imageLoadEnabled = imageLoadEnabled;
    }

    public QuestionAdapter(Activity activity, List<QuestionListBean> questions, List<AskQuestionBean> questionTypes, QuestionListPresenter questionPresenter) {
        // Registration makes onSubcribe receive RecAskDataRefreash events for as long as this
        // instance stays registered.
        EventBus.getDefault().register(this);
        this.application = (ReaderApplication) activity.getApplication();
        this.followHandler = questionPresenter;
        this.activity = activity;
        this.questions = questions;
        this.questionTypes = questionTypes;
        // hasQuestionTypes becomes true only for a non-empty list; null or empty leaves it false
        // until setQuestionTypes is called.
        if (questionTypes != null && questionTypes.size() > 0) {
            hasQuestionTypes = true;
        }
    }


    /**
     * A null list counts as zero rows, so the list asks getView for nothing.
     */
    public int getCount() {
        return questions != null ? questions.size() : 0;
    }

    public Object getItem(int position) {
        return questions.get(position);
    }

    /**
     * The position doubles as the id, so an id names a slot in the list, not a question.
     */
    public long getItemId(int position) {
        return position;
    }

    public int getViewTypeCount() {
        return 1;
    }

    /**
     * Every row reports type 1, which is the value the branches in getView test for.
     */
    public int getItemViewType(int position) {
        return 1;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // type is always 1 here, so each type == 1 branch below runs on every call.
        int type = getItemViewType(position);
        QuestionViewHolder questionViewHolder = null;
        //定义样式和数据的绑定
        if (convertView == null) {
            if (type == 1) {
                //用自己 的 item 和转化好的ViewHodler 绑定
                convertView = LayoutInflater.from(activity).inflate(R.layout.question_list_item, parent, false);
                questionViewHolder = new QuestionViewHolder(convertView);
                // Keeping the holder in the tag lets a recycled row skip the view lookups.
                convertView.setTag(questionViewHolder);
            }
        } else {
            if (type == 1) {
                questionViewHolder = (QuestionViewHolder) convertView.getTag();
            }
        }
        if (type == 1) {
            final QuestionListBean bean = questions.get(position);
            String imageUrl = bean.getFirstImageUrl();

            questionViewHolder.titile.setText(bean.getTitle());
            // The store is queried by the id as a string; fileId 42, for example, is checked as
            // "42". The state is set on every bind so that a recycled row never keeps the previous
            // question's follow state.
            boolean isFollowed = SubscriptionStore.INSTANCE.containsSubId(bean.getFileId() + "");
            if (isFollowed) {
                questionViewHolder.follow_btn.setState(2);
            } else {
                questionViewHolder.follow_btn.setState(0);
            }
            /*刷新 UI*/
            notifyDataSetChanged();
            //解决观察者引用必须是final类型，故create一个local 变量
            QuestionViewHolder viewHolderLocal = questionViewHolder;
            // The listener is replaced on every bind, so a recycled row acts on the bean it now
            // shows.
            questionViewHolder.follow_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When ReaderApplication.loggedIn is false, the tap opens the login screen
                    // instead of toggling the follow.
                    if (ReaderApplication.loggedIn) {
                        Account account = application.getAccount();

                        // The presenter is handed this row's button so it can change that button's
                        // state once the toggle is done.
                        followHandler.toggleFollow(bean.getFileId(), account, viewHolderLocal.follow_btn);
                    } else {
                        Intent intent = new Intent(activity, NewLoginActivity.class);
                        activity.startActivity(intent);
                    }
                }
            });
            /************************************* imageview 图片的显示 ************************************************************************/
            if (imageLoadEnabled && !application.configManager.isSetOpen) {
                // Images load unless image loading is disabled, or smart image mode is on and
                // imagesAllowed is false. In those cases the placeholder is set directly, which
                // also replaces an image left over from a recycled row.
                Glide.with(activity).load(imageUrl).centerCrop().crossFade().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.list_image_default_big).into(questionViewHolder.image);
            } else {
                // This branch is reached when imageLoadEnabled is false or isSetOpen is on; with
                // imageLoadEnabled true, isConnWIFI alone decides.
                if (imageLoadEnabled && application.configManager.isConnWIFI) {
                    Glide.with(activity).load(imageUrl).centerCrop().crossFade().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.list_image_default_big).into(questionViewHolder.image);
                } else {
                    questionViewHolder.image.setImageResource(R.drawable.list_image_default_big);
                }
            }
            /************************************* imageview 图片的显示 ************************************************************************/
            /************************************* head_imageview 头像的显示 ************************************************************************/
            if (!StringUtils.isBlank(bean.getAnswererIcon())) {
                // With a blank answerer icon, the avatar is reset to the default photo below.
                Glide.with(activity).load(bean.getAnswererIcon()).asBitmap().centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.userphoto).into(questionViewHolder.heade_image);
            } else {
                // Clearing any pending Glide request keeps an earlier row's avatar load from
                // landing in this recycled view after the default photo is set.
                Glide.clear(questionViewHolder.heade_image);
                questionViewHolder.heade_image.setImageResource(R.drawable.userphoto);
            }
            /************************************* head_imageview 头像的显示 ************************************************************************/
            convertView.setOnClickListener(v -> openQuestionDetail(viewHolderLocal, bean, v));
            // For example, 12 attentions display as "12人关注".
            questionViewHolder.follow_count.setText(bean.getAttentions() + "人关注");
            questionViewHolder.question_count.setText(bean.getQuestionCounts() + "人提问");
            if (bean.isQuestionClosed()) {
                questionViewHolder.status.setText("已结束");
            } else {
                questionViewHolder.status.setText("提问进行中");
            }
            questionViewHolder.tag.setText(bean.getGroup());
            questionViewHolder.userName.setText(bean.getAnswerer());
        }


        return convertView;
    }

    /**
     * The presenter is left holding the follow button of the row last tapped open before the
     * detail screen starts.
     */
    private void openQuestionDetail(QuestionViewHolder holder, QuestionListBean bean, View v) {
        followHandler.setFollowButton(holder.follow_btn);
        QuestionDetailActivity.start(activity, bean);
    }

    /**
     * Holds one row's views. The constructor fills them through ButterKnife.bind, which fails if
     * the layout lacks any bound id.
     */
    class QuestionViewHolder {

        @Bind(R.id.user_photo)
        ImageView heade_image;//用户头像
        @Bind(R.id.question_follow_btn)
        FollowButton follow_btn;//关注按钮
        @Bind(R.id.question_image)
        ImageView image;//展示图片
        @Bind(R.id.question_status)
        TextView status;//进行中/已结束
        @Bind(R.id.question_tag)
        TextView tag;//  标签
        @Bind(R.id.question_title)
        TextView titile;//标题
        @Bind(R.id.question_follow_count)
        TextView follow_count;//x人关注
        @Bind(R.id.question_question_count)
        TextView question_count;//多少人提问
        @Bind(R.id.question_user)
        TextView userName;//回答者

        QuestionViewHolder(View convertView) {
            ButterKnife.bind(this, convertView);
        }
    }


    /**
     * Marks the types as loaded whatever the size of the new list, unlike the constructor's check.
     */
    public void setQuestionTypes(List<AskQuestionBean> questionTypes) {
        this.questionTypes = questionTypes;
        hasQuestionTypes = true;
    }


    /**
     * Any RecAskDataRefreash event redraws the rows, which reads the follow state from
     * SubscriptionStore again.
     */
    @Subscribe
    public void onSubcribe(EventMessage.RecAskDataRefreash info) {
        notifyDataSetChanged();
    }
}
