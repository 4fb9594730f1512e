/*
 * ImageView that clips its image to a rounded rectangle and can draw a rounded border around it.
 * onSizeChanged recomputes the corner radii and the two rectangles from the size, corner radius
 * and stroke width. onDraw shrinks the image inside an off-screen layer, masks it with the inner
 * rounded shape, then strokes the outer shape when a stroke is set. The radii and rectangles are
 * refreshed only on a size change, so values passed to setCornerRadius or setStroke shape the
 * corners and border only after the next one.
 */
package com.galvovex.xintianshui.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Xfermode;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

//自定义ImageView：为图片添加边框，可设置边框的圆角、大小、颜色
public class RoundCornerImageView extends AppCompatImageView {
    private Path path = new Path();
    private Paint paint = new Paint();

    /**
     * Eight values, an x and a y radius for each of the four corners, in the form
     * Path.addRoundRect expects.
     */
    private float[] outerRadii = new float[8];//边框外圆角
    private float[] innerRadii = new float[8];//内圆角
    private RectF strokeRect = new RectF();
    private RectF viewRect = new RectF();

    private int cornerRadius;
    private int strokeWidth;
    private int strokeColor;

    private int viewWidth;
    private int viewHeight;
    private boolean hasStroke;
    /**
     * DST_IN keeps the already drawn image only where the mask path is painted, cutting off the
     * corners.
     */
    private Xfermode xfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);

    public RoundCornerImageView(Context context) {
        this(context, null);
    }

    public RoundCornerImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundCornerImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    //在组件大小发生改变时调用
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;
        updateRadii();
        updateStrokeRect();
        updateViewRect();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The off-screen layer lets DST_IN mask only the image pixels drawn into it, not whatever
        // lies beneath the view.
        canvas.saveLayer(viewRect, null, Canvas.ALL_SAVE_FLAG);
        // Shrinks the image about the view's center to leave a strokeWidth margin on each side for
        // the border; e.g. a 200-px-wide view with stroke 10 scales x by 180/200 = 0.9.
        float scaleX = (viewWidth - 2 * strokeWidth) * 1.0f / (viewWidth);
        float scaleY = (viewHeight - 2 * strokeWidth) * 1.0f / (viewHeight);
        canvas.scale(scaleX, scaleY, viewWidth / 2f, viewHeight / 2f);
        super.onDraw(canvas);
        paint.reset();
        path.reset();
        // The mask is drawn under the same scale, so it lines up with the shrunken image.
        path.addRoundRect(viewRect, innerRadii, Path.Direction.CCW);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setXfermode(xfermode);
        canvas.drawPath(path, paint);
        paint.setXfermode(null);
        // Restoring composites the masked layer and drops the scale, so the border is drawn at
        // full size.
        canvas.restore();
        if (hasStroke) drawStroke(canvas);
    }

    public void setCornerRadius(int cornerRadius) {
        this.cornerRadius = cornerRadius;
    }

    public void setStroke(int cornerRadius, int strokeWidth, int strokeColor) {
        hasStroke = true;
        this.strokeWidth = strokeWidth;
        this.strokeColor = strokeColor;
        this.cornerRadius = cornerRadius;
    }

    private void drawStroke(Canvas canvas) {
        drawRoundRectStroke(canvas, strokeWidth, strokeColor, strokeRect, outerRadii);
    }

    private void drawRoundRectStroke(Canvas canvas, int strokeWidth, int strokeColor, RectF rectF, float[] radii) {
        setStrokePaint(strokeWidth, strokeColor);
        // setStrokePaint has just reset path, so it holds only the border shape.
        path.addRoundRect(rectF, radii, Path.Direction.CCW);
        canvas.drawPath(path, paint);
    }

    private void setStrokePaint(int strokeWidth, int strokeColor) {
        path.reset();
        paint.setStrokeWidth(strokeWidth);
        paint.setColor(strokeColor);
        paint.setStyle(Paint.Style.STROKE);
    }

    private void updateRadii() {
        for (int i = 0; i < outerRadii.length; i++) {
            outerRadii[i] = cornerRadius;
            // e.g. corner radius 20 with stroke 10 gives outer radii of 20 and inner radii of 15.
            innerRadii[i] = cornerRadius - strokeWidth / 2f;
        }
    }

    private void updateStrokeRect() {
        // Strokes are centered on the path, so insetting by half the stroke keeps the whole border
        // inside the view; e.g. stroke 10 in a 200×100 view gives the rectangle (5, 5, 195, 95).
        float d = strokeWidth / 2f;
        strokeRect.set(d, d, viewWidth - d, viewHeight - d);
    }

    private void updateViewRect() {
        viewRect.set(0, 0, viewWidth, viewHeight);
    }
}
