package com.galvovex.xintianshui.home.ui;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

/**
 * The overlay at the right edge of PullHorizontalRefreshLayout: a filled shape whose left side
 * bulges out as the list is pulled, and flattens back when the refresh starts.
 */
public class RefreshAnimatorView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private int bezierBackDur;
    /** How far the bulge reaches, as a share of the width: 1 while pulled, 0 when flat. */
    private float bulge = 1f;

    public RefreshAnimatorView(Context context) {
        super(context);
    }

    public void setBgColor(int color) {
        paint.setColor(color);
    }

    public void setBezierBackDur(int duration) {
        this.bezierBackDur = duration;
    }

    /** Flattens the bulge over bezierBackDur ms; it stays flat until the next pull widens the view. */
    public void startRefreshAnimation() {
        ValueAnimator animator = ValueAnimator.ofFloat(1f, 0f);
        animator.setDuration(bezierBackDur);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                bulge = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w > oldw) {
            bulge = 1f;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth(), h = getHeight();
        path.reset();
        path.moveTo(w, 0);
        path.lineTo(w / 2f, 0);
        path.quadTo(w / 2f * (1 - bulge), h / 2f, w / 2f, h);
        path.lineTo(w, h);
        path.close();
        canvas.drawPath(path, paint);
    }
}
