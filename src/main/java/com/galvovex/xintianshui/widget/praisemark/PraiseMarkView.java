/*
 * Animates small bitmaps that float up from the bottom of the view along randomized Bezier curves,
 * growing in and then fading out. addParticle or a handler message adds a Particle, sets running
 * and posts an invalidate. Each onDraw advances and draws every particle, then posts another
 * invalidate, which forms the frame loop. Particles are dropped once they are fully transparent,
 * reach the end of their path, or throw. A Particle reads dimensions through the view's context,
 * which release clears and reattachment restores.
 */
package com.galvovex.xintianshui.widget.praisemark;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.res.ResourcesCompat;
import android.util.AttributeSet;
import android.view.View;

import com.galvovex.xintianshui.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 喜欢动画
 */
public class PraiseMarkView extends View {

    private String tag = "PraiseMarkView ";
    /**
     * Particles are added by addParticle and the handler and removed by drawParticles.
     */
    private List<Particle> particles = new ArrayList<>();
    private ArrayList<Bitmap> bitmaps;
    private Context context;
    /**
     * Set by each add and cleared by stop or by a draw pass that starts with no particles; onDraw
     * only draws and schedules the next frame while this is true.
     */
    private boolean running;
    private Random random = new Random();

    public PraiseMarkView(Context context) {
        super(context);
        loadBitmaps(context);
    }

    public PraiseMarkView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadBitmaps(context);
    }

    public PraiseMarkView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadBitmaps(context);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Only a running view is released, so a view that was already idle keeps its context when
        // detached.
        if (running) {
            release();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restores the context cleared by release, so particles can be created again after
        // reattachment.
        context = getContext();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (particles == null)  return;
        if (running) {
            drawSafely(canvas);
            // Posting an invalidate after each draw schedules the next frame; the loop continues
            // until drawParticles clears running.
            post(invalidateTask);
        }
    }

    /**
     * Each drawable must be a bitmap resource, or the BitmapDrawable cast throws; the order of
     * these ten calls fixes the index that addParticle and the handler use.
     */
    private void loadBitmaps(Context context) {
        this.context = context;
        bitmaps = new ArrayList<>();
        bitmaps.add(((BitmapDrawable) ResourcesCompat.getDrawable(getResources(), R.drawable.ic_praise_sm1, null)).getBitmap());
        bitmaps.add(((BitmapDrawable) ResourcesCompat.getDrawable(getResources(), R.drawable.ic_praise_sm2, null)).getBitmap());
        bitmaps.add(((BitmapDrawable) ResourcesCompat.getDrawable(getResources(), R.drawable.ic_praise_sm3, null)).getBitmap());
        bitmaps.add(((BitmapDrawable) ResourcesCompat.getDrawable(getResources(), R.drawable.ic_praise_sm4, null)).getBitmap());
        bitmaps.add(((BitmapDrawable) ResourcesCompat.getDrawable(getResources(), R.drawable.ic_praise_sm5, null)).getBitmap());
        bitmaps.add(((BitmapDrawable) ResourcesCompat.getDrawable(getResources(), R.drawable.ic_praise_sm6, null)).getBitmap());
        bitmaps.add(((BitmapDrawable) ResourcesCompat.getDrawable(getResources(), R.drawable.ic_praise_sm7, null)).getBitmap());
        bitmaps.add(((BitmapDrawable) ResourcesCompat.getDrawable(getResources(), R.drawable.ic_praise_sm8, null)).getBitmap());
        bitmaps.add(((BitmapDrawable) ResourcesCompat.getDrawable(getResources(), R.drawable.ic_praise_sm9, null)).getBitmap());
        bitmaps.add(((BitmapDrawable) ResourcesCompat.getDrawable(getResources(), R.drawable.ic_praise_sm10, null)).getBitmap());
    }

    private Runnable invalidateTask = new Runnable() {
        @Override
        public void run() {
            invalidate();
        }
    };

    /**
     * Any exception from drawing is swallowed, so onDraw still posts the next frame.
     */
    public void drawSafely(Canvas canvas) {
        try {
            drawParticles(canvas);
        } catch (Exception e) {
        }
    }

    public void drawParticles(Canvas canvas) {
        // running is cleared only when a pass starts empty, so the pass that removes the last
        // particle still posts one more frame, and that frame ends the loop.
        if (particles.size() <= 0) { //如果拿到爱心数组长度为0  可以停止更新爱心
            running = false;
        }
        for (int i = 0; i < particles.size(); ++i) {
            try {
                Particle particle = particles.get(i);
                if (particle.getAlpha() <= 0) { // 爱心全部透明时移除爱心
                    // Decrementing i after each removal keeps the index on the element that
                    // shifted into this slot.
                    particles.remove(i);
                    --i;
                    continue;
                }
                Rect src = particle.getSrcRect();
                // advance moves the particle and returns its reused destRect, or null once the
                // particle has passed the end of its path.
                Rect dest = particle.advance();
                if (dest == null) {
                    particles.remove(i);
                    --i;
                } else {
                    canvas.drawBitmap(particle.getBitmap(), src, dest, particle.getPaint());
                }
            } catch (Exception e) {
                // A failure on one particle removes that particle instead of ending the pass.
                particles.remove(i);
                --i;
            }
        }
    }

    /**
     * Only the pending invalidate is removed; particles stay in the list, so the next add resumes
     * them from where they stopped.
     */
    public void stop() {
        removeCallbacks(invalidateTask);
        running = false;
    }

    public void release() {
        stop();
        // Until the view is reattached, creating a Particle throws, because its constructor reads
        // dimensions through context.
        context = null;
    }

    /**
     * i indexes bitmaps directly and must be 0 to 9; unlike the handler, no modulo is applied.
     */
    public void addParticle(int i) {
        particles.add(new Particle(bitmaps.get(i)));
        running = true;
        post(invalidateTask);
    }

    public List<Bitmap> getBitmapList() {
        return bitmaps;
    }

    /**
     * The bitmap is chosen by arg1 modulo the list size, so arg1 = 13 picks index 3. The handler
     * is bound to the looper of the thread that constructs the view.
     */
    private Handler handler = new Handler() { // 创建handler关联主线程
        @Override
        public void handleMessage(Message msg) {
            particles.add(new Particle(bitmaps.get(msg.arg1 % bitmaps.size())));
            running = true;
            post(invalidateTask);
        }
    };

    /**
     * 爱心的类
     */
    public class Particle {
        private final float fadeStep = 0.05f;
        private final float maxSpeed = 6f;
        private int rectWidth, rectHeight;
        private float[] position = new float[2];
        private int frameIndex;
        /**
         * For the first 18 frames the drawn rect grows from zero size and speed is held at 3.
         */
        private int fastFrames = 18;
        /**
         * Alpha starts at 255 and drops by 5 per fading frame, so a full fade takes 51 frames.
         */
        private int alpha = 255;
        private final int alphaDecrement = 5;
        private Bitmap bitmap;
        private Rect srcRect;
        private Rect destRect;
        private Paint paint;

        /**
         * Distance along the path in pixels; int, so adding a float speed truncates.
         */
        public int traveled;
        public float speed;
        public Path path;
        public PathMeasure pathMeasure;
        public int pathLength;

        private int scaledWidth, scaledHeight;

        public Particle(Bitmap bitmap) {
            this.bitmap = bitmap;

            // Worked size: a 40x40 bitmap gives rectWidth and rectHeight of 60, but advance draws
            // a rect only half that size, 30x30.
            scaledWidth = (int) (bitmap.getWidth() * 1.5);
            scaledHeight = (int) (bitmap.getHeight() * 1.5);
            rectWidth = scaledWidth;
            rectHeight = scaledHeight;

            srcRect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
            destRect = new Rect(0, 0, rectWidth, rectHeight);
            paint = new Paint();
            paint.setAntiAlias(true);

            path = new Path();
            pathMeasure = new PathMeasure();

            int initX = (int) context.getResources().getDimension(R.dimen.anim_init_x);
            int initY = (int) context.getResources().getDimension(R.dimen.anim_init_y);

            int bezierXRand = (int) context.getResources().getDimension(R.dimen.anim_bezier_x_rand);
            int startXRand = (int) context.getResources().getDimension(R.dimen.anim_start_x_rand);
            int lengthRand = (int)context.getResources().getDimension(R.dimen.anim_length_rand);
            int length = (int) context.getResources().getDimension(R.dimen.anim_length);
            int xPointFactor =(int)context.getResources().getDimension(R.dimen.anim_x_point_factor);

            // nextInt needs a positive bound, so each random-range dimension must be at least 1 px
            // after the int cast, or the constructor throws.
            int nextBezierX1 = random.nextInt(bezierXRand);
            int nextBezierX2 = random.nextInt(bezierXRand);
            // The jitter is centred on initX: with startXRand = 40, the draw is 0 to 39, the
            // offset is -20 to 19, and startX runs from initX-19 to initX+20.
            int startX = initX - (random.nextInt(startXRand) - startXRand / 2);
            // getHeight() is 0 before layout, so a particle created then starts at -initY, above
            // the view.
            int startY = getHeight() - initY;
            // nextInt(lengthRand) is 0 to lengthRand-1. Example: a total of 360 gives xPointDis =
            // 60, controlY = startY-120 and endY = startY-360.
            int totalLength = 1 * length + random.nextInt(lengthRand);
            int xPointDis = totalLength / 6;
            int endY = startY - totalLength;
            int controlY = startY - totalLength / 3;
            path.moveTo(startX, startY);
            path.cubicTo(startX, startY - xPointDis, nextBezierX1 + xPointFactor, controlY + xPointDis, nextBezierX1 + xPointFactor, controlY);
            path.moveTo(nextBezierX1 + xPointFactor, controlY);
            path.cubicTo(nextBezierX1 + xPointFactor, controlY - xPointDis, xPointFactor + nextBezierX2, endY + xPointDis, xPointFactor + nextBezierX2, endY);
            pathMeasure.setPath(path, false);
            pathLength = (int) pathMeasure.getLength();
            // nextInt(1) always returns 0, so every particle starts with speed 1.
            speed = 1 + random.nextInt(1);
        }

        public Bitmap getBitmap() {
            return bitmap;
        }

        public Paint getPaint() {
            return paint;
        }

        public Rect getSrcRect() {
            return srcRect;
        }

        public Rect advance() {
            // The speed used here was set on the previous call, so the first step moves by 1 and
            // the next 18 move by 3.
            traveled += speed;

            // After the fast frames, speed grows by 0.05 per frame while it is at most 6, so it
            // stops just above 6.
            if (frameIndex < fastFrames) {
                speed = 3f;
            } else if (speed <= maxSpeed) {
                speed += fadeStep;
            }

            if (traveled > pathLength) {
                // Returning null makes drawParticles remove this particle.
                traveled = pathLength;
                return null;
            }

            pathMeasure.getPosTan(traveled, position, null);

            if (frameIndex < fastFrames) {
                // ratio rises from 0 to 17/18. Because rectWidth/4 is integer division, a width of
                // 60 gives a half-width of 15*ratio, and the rect stays anchored with its bottom
                // on the path point.
                float ratio = (float) frameIndex / fastFrames;
                destRect.left = (int) (position[0] - rectWidth / 4 * ratio);
                destRect.right = (int) (position[0] + rectWidth / 4 * ratio);
                destRect.top = (int) (position[1] - rectHeight / 2 * ratio);
                destRect.bottom = (int) (position[1]);
            } else {
                destRect.left = (int) (position[0] - rectWidth / 4);
                destRect.right = (int) (position[0] + rectWidth / 4);
                destRect.top = (int) (position[1] - rectHeight / 2);
                destRect.bottom = (int) (position[1]);
            }

            ++frameIndex;
            updateAlpha(); //bitmap的透明度
            return destRect;
        }

        private int updateAlpha() {
            // Fading starts once the remaining distance drops below two thirds of the path; with
            // pathLength 300 that is when traveled passes 100. The else branch can only run when
            // pathLength is 15 or less.
            if (pathLength - traveled < pathLength / 1.5) {
                alpha -= alphaDecrement;
                if (alpha < 0) alpha = 0;
            } else if (pathLength - traveled <= 10) { //如果爱心的位置到结尾了，就重置透明度
                alpha = 0;
            }
            paint.setAlpha(alpha);
            return 0;
        }

        public int getAlpha() { //获取透明度
            return alpha;
        }
    }
}
