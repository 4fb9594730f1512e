/*
 * Wraps one horizontally scrolling child and adds a drag-left gesture at its right end. The child
 * slides left, a RefreshAnimatorView grows from the right edge, and a load-more label slides in.
 * Once the child cannot scroll further right, onInterceptTouchEvent takes over the gesture and
 * onTouchEvent turns the finger's travel into a damped offset. On release, one shared
 * ValueAnimator plays the offset back to zero; a far enough release also starts the refresh
 * animation and may call the RefreshListener. isRefreshing is set on release and cleared when the
 * restore animation ends, and it blocks new drags in between.
 */
package com.galvovex.xintianshui.home.ui;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.galvovex.xintianshui.R;
import com.galvovex.xintianshui.util.CommonUtil;

/**
 * 左拉刷新自定义View
 *   外层容器
 */
public class PullHorizontalRefreshLayout extends FrameLayout {

    private Context context;
    private final String logTag = "PullHorizontalRefreshLayout ";

    private View contentView;

    /**
     * Static, so every instance shares it, and each construction resets it to 40dp in that
     * context's display metrics. updateLoadMoreOffset stops moving the label once half the offset
     * exceeds it.
     */
    private static float offsetLimit;//刷新提示语的最右边位移量的限制值
    private float maxPullDistance;//最大拉动距离
    private float triggerDistance;//触发刷新的拉动距离
    private int rightMargin;//view的右边距
    private int bgColor;//刷新提示view的背景色

    private ValueAnimator restoreAnimator;//正常的动画

    private boolean isRefreshing = false;

    private boolean isScrolling = false;

    private RefreshAnimatorView refreshView;//自定义绘制水波纹浮层

    private View loadMoreView;
    private TextView loadMoreText;
    
    private final int swipeThreshold = 40;//拉动距离(dp)超过此值才回调刷新

    private float downX;
    private float startX;
    private float moveX;

    private DecelerateInterpolator interpolator = new DecelerateInterpolator(10);//滑动的插值器

    public PullHorizontalRefreshLayout(Context context) {
        this(context, null);
    }

    public PullHorizontalRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PullHorizontalRefreshLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        this.context = context;

        initAttributes(context, attrs);
    }

    @SuppressLint("ResourceAsColor")
    private void initAttributes(Context context, AttributeSet attrs) {
        maxPullDistance = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 100, context.getResources().getDisplayMetrics());
        offsetLimit = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, context.getResources().getDisplayMetrics());//提示语的最右边位移量的限制值
        triggerDistance = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, context.getResources().getDisplayMetrics());
        // Negative, so the load-more label starts pushed past the right edge and only comes into
        // view as it is translated left.
        rightMargin = -getResources().getDimensionPixelSize(R.dimen.dp_26);
        bgColor = this.context.getResources().getColor(R.color.gray_refresh_bg);

        // Deferred with post so the child inflated from layout already exists. The overlay and
        // label are added after it, which keeps getChildAt(0) as the content view.
        this.post(new Runnable() {
            @Override
            public void run() {
                contentView = getChildAt(0);
                setupRefreshView();
                setupLoadMoreView();
                setupRestoreAnimator();
            }
        });
    }

    private void setupRefreshView() {
        // Width starts at 0. Drags and the restore animation set it from the current offset, so
        // the overlay fills the gap the content leaves as it slides left.
        LayoutParams restoreViewLp = new LayoutParams(0, LayoutParams.MATCH_PARENT);
        restoreViewLp.gravity = Gravity.RIGHT;//定位水波浮层在屏幕右侧
        refreshView = new RefreshAnimatorView(getContext());
        refreshView.setLayoutParams(restoreViewLp);
        refreshView.setBgColor(bgColor);
        refreshView.setBezierBackDur(350);
        addViewInternal(refreshView);
    }

    private void setupLoadMoreView() {
        LayoutParams loadMoreLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        loadMoreLp.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        loadMoreLp.setMargins(0, 0, rightMargin, 0);
        loadMoreView = LayoutInflater.from(getContext()).inflate(R.layout.item_load_more, this, false);
        loadMoreView.setLayoutParams(loadMoreLp);
        loadMoreText = (TextView) loadMoreView.findViewById(R.id.tvMoreText);
        addViewInternal(loadMoreView);
    }

    /**
     * 正常的动画效果
     */
    private void setupRestoreAnimator() {
        if(contentView == null)return;
        restoreAnimator = ValueAnimator.ofFloat(maxPullDistance, 0);
        restoreAnimator.addListener(new ResetAnimatorListener());
        restoreAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                // Above the trigger distance only the content and label move. Within it, the
                // overlay shrinks through the same interpolator: with a 20px trigger, a value of
                // 10 gives fraction 0.5 and width 10 * (1 - 0.5^20), about 10px.
                if (value <= triggerDistance) {//回到触发距离以内时收缩浮层
                    float fraction = value / triggerDistance;
                    value *= interpolator.getInterpolation(fraction);
                    refreshView.getLayoutParams().width = (int) value;
                    refreshView.requestLayout();
                }
                if (contentView != null) {
                    contentView.setTranslationX(-value);
                }
                updateLoadMoreOffset(value, true);
            }
        });
        restoreAnimator.setDuration(500);
    }

    /**
     * Adds the overlay and label through FrameLayout directly, skipping the one-child check in
     * addView(View).
     */
    private void addViewInternal(View view) {
        super.addView(view);
    }

    @Override
    public void addView(View view) {
        // The single-argument addView accepts only the first child, which becomes contentView.
        if (getChildCount() >= 1) {
            throw new RuntimeException("只能添加一个view");
        }
        contentView = view;
        super.addView(contentView);
    }

    /**
     * 是否拦截事件
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // While refreshing, every touch is intercepted and onTouchEvent hands it to FrameLayout,
        // so no new pull starts until the restore animation ends.
        if (isRefreshing) {// 正在刷新，拦截事件
            return true;
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:

                downX = event.getX();

                startX = event.getX();
                moveX = downX;

                setScrollState(false);// 初始化touch状态

                break;
            case MotionEvent.ACTION_MOVE:
                float x1 = event.getX();
                float startX = event.getX();
                float dx = x1 - downX;

                // A leftward move of more than 10px from downX is taken from the child only when
                // the child cannot scroll further toward its right end. Otherwise the child keeps
                // scrolling.
                if (dx < -10) {
                    if (!canScrollRight()) {
                        return true;
                    }
                }

                break;
            case MotionEvent.ACTION_UP:

                break;
            case MotionEvent.ACTION_CANCEL:

                break;
        }
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (isRefreshing) {
            return super.onTouchEvent(event);
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:

                break;
            case MotionEvent.ACTION_MOVE:
                moveX = event.getX();
                // Leftward travel counts as positive. It is clamped to twice maxPullDistance,
                // halved, then damped. With maxPullDistance at 100px, a 100px drag gives offset
                // 50, fraction 0.5 and 50 * (1 - 0.5^20), about 50px. A 10px drag gives 5 * (1 -
                // 0.95^20), about 3.2px. The largest offset equals maxPullDistance.
                float dx = this.downX - moveX;
                dx = Math.max(0, Math.min(maxPullDistance * 2, dx));
                // Rightward travel, or a missing content view, consumes the event without moving
                // anything.
                if (contentView == null || dx <= 0) {// 如果到左边界了，不再执行水波纹刷新样式
                    return true;
                }
                float offsetX = dx / 2;
                float fraction = offsetX / maxPullDistance;
                float newOffsetX = offsetX * interpolator.getInterpolation(fraction);
                contentView.setTranslationX(-newOffsetX);
                refreshView.getLayoutParams().width = (int) newOffsetX;
                refreshView.requestLayout();
                updateLoadMoreOffset(newOffsetX, false);
                break;
            case MotionEvent.ACTION_UP:
                if (contentView == null) {
                    return true;
                }
                // Distance lies between 0 and maxPullDistance. A release at or past
                // triggerDistance (20dp) starts the refresh animation and sets isRefreshing. The
                // listener fires only if the distance also exceeds the 40dp swipeThreshold, so a
                // release between 20dp and 40dp animates without calling onRefresh.
                float distance = Math.abs(contentView.getTranslationX());
                restoreAnimator.setFloatValues(distance, 0);
                restoreAnimator.start();
                if (distance >= triggerDistance) {//超过触发距离，设置刷新为true
                    refreshView.startRefreshAnimation();
                    isRefreshing = true;
                }
                if (refreshListener != null && isRefreshing && distance > CommonUtil.dpToPx(context, swipeThreshold)) {
                    refreshListener.onRefresh();
                }
                setScrollState(false);
                break;
            case MotionEvent.ACTION_CANCEL:
                if (contentView != null) {
                    restoreAnimator.setFloatValues(Math.abs(contentView.getTranslationX()), 0);
                    restoreAnimator.start();
                }
                setScrollState(false);
                break;
        }
        return true;
    }

    private boolean canScrollRight() {
        if(contentView == null)
            return false;
        return ViewCompat.canScrollHorizontally(contentView, 1);
    }

    private void updateLoadMoreOffset(float value, boolean disZero) {
        // The label moves half as far as the content. Once half the offset exceeds offsetLimit the
        // update is skipped and the label stays put: with a 40px limit, values up to 80 move it up
        // to 40px left.
        float half = value / 2;
        if (half <= offsetLimit) {
            loadMoreView.setTranslationX(-half);
        }
    }

    private class ResetAnimatorListener implements Animator.AnimatorListener {

        @Override
        public void onAnimationStart(Animator arg0) {

        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }

        @Override
        public void onAnimationEnd(Animator arg0) {
            // Clearing the flag here, not on release, keeps touches blocked for the whole 500ms
            // restore animation.
            isRefreshing = false;//动画重置的时候，加载动画执行结束
        }

        @Override
        public void onAnimationCancel(Animator arg0) {

        }
    }

    private void setScrollState(boolean scrolling) {
        if (isScrolling == scrolling) {
            return;
        }
        isScrolling = scrolling;
    }

    RefreshListener refreshListener;

    public void setOnRefreshListener(RefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    public interface RefreshListener {
        void onRefresh();
    }

}
