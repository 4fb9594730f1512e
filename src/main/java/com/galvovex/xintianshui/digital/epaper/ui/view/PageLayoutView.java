/*
 * Draws one e-paper page image scaled to fit and centered, and turns taps into article selections.
 * bindLayout supplies the page's layout (width, height and article list) and clears the marks. On
 * finger-up, onTouchEvent maps each article's mapping string into view coordinates with toView.
 * The first area that contains the tap becomes the only entry of items, and onDraw paints it as a
 * translucent rectangle over the image. The handler, if set, receives MSG_OPEN_ARTICLE with the
 * article's fileId as its obj.
 */
package com.galvovex.xintianshui.digital.epaper.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatImageView;
import android.view.MotionEvent;

import com.galvovex.xintianshui.digital.epaper.bean.EPaperLayoutResponse;
import com.galvovex.xintianshui.digital.epaper.bean.EPaperPerResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * One e-paper page: its image, shown whole, with the areas of its articles. A tap on an article
 * marks its area and sends message 2000 with the article's fileId to the handler.
 */
public class PageLayoutView extends AppCompatImageView {
    public static final int MSG_OPEN_ARTICLE = 2000;
    public ViewPager pager;
    /** Width divided by height of the page. */
    public float aspectRatio;
    /** The marked article areas, in view coordinates. */
    public final List<RectF> items = new ArrayList<>();
    private EPaperLayoutResponse.EpaperLayout layout;
    private Handler handler;
    private final Paint markPaint = new Paint();

    public PageLayoutView(Context context) {
        super(context);
        setScaleType(ScaleType.FIT_CENTER);
        markPaint.setColor(0x330066CC);
    }

    public void attachPager(ViewPager pager) {
        this.pager = pager;
    }

    public void bindLayout(EPaperLayoutResponse.EpaperLayout layout) {
        this.layout = layout;
        items.clear();
        invalidate();
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Consuming ACTION_DOWN is what makes the view receive the ACTION_UP of the same gesture;
        // without it the tap test below would never run.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            return true;
        }
        if (event.getAction() != MotionEvent.ACTION_UP || layout == null || layout.list == null) {
            return super.onTouchEvent(event);
        }
        // Articles are tested in list order, so where areas overlap the earlier article wins.
        for (EPaperPerResponse article : layout.list) {
            RectF area = toView(article.mapping);
            if (area != null && area.contains(event.getX(), event.getY())) {
                items.clear();
                items.add(area);
                invalidate();
                if (handler != null) {
                    handler.obtainMessage(MSG_OPEN_ARTICLE, article.fileId).sendToTarget();
                }
                return true;
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (RectF item : items) {
            canvas.drawRect(item, markPaint);
        }
    }

    /** An article's area "left,top,right,bottom" in page units, placed where the page is drawn. */
    private RectF toView(String mapping) {
        // Before the first layout pass the view has zero size, so no area can be placed yet and
        // the tap falls through to the superclass.
        if (mapping == null || getWidth() == 0 || getHeight() == 0) {
            return null;
        }
        String[] parts = mapping.split(",");
        if (parts.length < 4) {
            return null;
        }
        try {
            float pageWidth = Float.parseFloat(layout.width);
            float pageHeight = Float.parseFloat(layout.height);
            // A 1000x1500 page in a 500x600 view gives scale = min(0.5, 0.4) = 0.4, so the page is
            // drawn 400x600 with left = (500-400)/2 = 50 and top = 0; mapping "100,200,300,400"
            // then becomes the rect 90,80,170,160.
            float scale = Math.min(getWidth() / pageWidth, getHeight() / pageHeight);
            float left = (getWidth() - pageWidth * scale) / 2;
            float top = (getHeight() - pageHeight * scale) / 2;
            return new RectF(left + Float.parseFloat(parts[0].trim()) * scale, top + Float.parseFloat(parts[1].trim()) * scale,
                    left + Float.parseFloat(parts[2].trim()) * scale, top + Float.parseFloat(parts[3].trim()) * scale);
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
