/*
 * Animates falling particles over its area by redrawing itself in a loop: each onDraw moves and
 * paints every flake, then posts a runnable whose invalidate triggers the next onDraw. The flake
 * array is built in onSizeChanged from the new size, so drawing relies on a size having been set
 * first. Each flake steps along a near-downward angle that drifts slightly per frame, fades over
 * the lower half, and restarts just above the top once it leaves the area. After pause is called
 * no further redraw is posted, so the loop stops.
 */
package com.jalrarix.library.ui.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;

import com.jalrarix.library.R;

import java.util.Random;

public class SnowView extends View {
    /**
     * Milliseconds between the end of one frame and the next invalidate.
     */
    private static final int DELAY = 10;
    public static final int NUM_SNOWFLAKES = 100;
    private boolean pause;
    /**
     * Drawn for every flake; if the decode gives null, draw falls back to a circle of the flake's
     * size.
     */
    Bitmap mBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.fudai_jinbi);
    private SnowFlake[] snowflakes;
    private Runnable runnable = () -> invalidate();


    public SnowView(Context context) {
        super(context);

    }

    public SnowView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public SnowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }


    protected void resize(int width, int height) {
        // 创建Paint对象
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        paint.setStyle(Style.FILL);
        // All flakes share this one Paint, so each flake sets its alpha in move right before its
        // own draw uses it.
        snowflakes = new SnowFlake[NUM_SNOWFLAKES];
        for (int i = 0; i < NUM_SNOWFLAKES; i++) {
            snowflakes[i] = SnowFlake.create(width, height, paint);
        }
    }


    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // 尺寸变化时重新生成雪花
        if ((w != oldw) || (h != oldh)) {
            resize(w, h);
        }
    }


    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 绘制每个雪花
        SnowFlake[] flakes = snowflakes;
        int count = flakes.length;
        // Each draw call also advances that flake one step before painting it.
        for (int i = 0; i < count; i++)
            flakes[i].draw(canvas, mBitmap);
        if (!pause) {
            // 延迟绘制
            getHandler().postDelayed(runnable, DELAY);
        }

    }

    public void pause() {
        this.pause = true;
    }

    public static class SnowFlake {
        private static final float FLAKE_SIZE_UPPER = 20.0f;
        private static final float INCREMENT_LOWER = 10.0f;
        // 角度范围
        private static final float ANGE_RANGE = 0.1F;
        // 角度偏移量
        private static final float HALF_ANGLE_RANGE = ANGE_RANGE / 2;
        private static final float INCREMENT_UPPER = 15.0f;
        private static final float FLAKE_SIZE_LOWER = 7.0f;
        // 半圆
        private static final float HALF_PI = (float) (Math.PI / 2);
        // 初始角度种子
        private static final float ANGLE_SEED = 25.0f;
        private static final float ANGLE_DIVISOR = 10000.0f;

        private final RandomProducer random;
        private final Point position;
        private final Paint paint;
        private final float increment;
        private final float flakeSize;
        private float angle;

        SnowFlake(RandomProducer random, Point position, float angle, float increment, float flakeSize, Paint paint) {
            this.random = random;
            this.position = position;
            this.angle = angle;
            this.increment = increment;
            this.flakeSize = flakeSize;
            this.paint = paint;
        }

        /**
         * Places the flake uniformly in the area and picks an angle in [π/2 − 0.05, π/2 + 0.05)
         * radians: a draw in 0..25 divided by 25 gives 0..1, times 0.1, shifted down by half that
         * range. As screen y grows downward, sin near 1 moves it mostly down. The step is 10–15 px
         * per frame and the size 7–20.
         */
        public static SnowFlake create(int width, int height, Paint paint) {
            RandomProducer random = new RandomProducer();
            //计算雪花中心点坐标
            int x = random.getRandom(width);
            int y = random.getRandom(height);
            Point point = new Point(x, y);

            //计算角度
            float angle = random.getRandom(ANGLE_SEED) / ANGLE_SEED * ANGE_RANGE + HALF_PI - HALF_ANGLE_RANGE;
            //计算增量
            float increment = random.getRandom(INCREMENT_LOWER, INCREMENT_UPPER);
            //计算雪花大小
            float flakeSize = random.getRandom(FLAKE_SIZE_LOWER, FLAKE_SIZE_UPPER);
            return new SnowFlake(random, point, angle, increment, flakeSize, paint);
        }

        /**
         * 移动
         */
        private void move(int width, int height) {
            // One frame's step: with increment 12 and angle π/2, cx stays put and cy grows by 12.
            double cx = position.x + increment * Math.cos(angle);
            double cy = position.y + increment * Math.sin(angle);
            // Drift of up to ±25/10000 = ±0.0025 radians per frame, so the path bends slowly.
            angle = angle + random.getRandom(-ANGLE_SEED, ANGLE_SEED) / ANGLE_DIVISOR;
            position.set((int) cx, (int) cy);
            if (!isInside(width, height)) {
                reset(width);
            }
            // Fades linearly over the lower half: with height 1000, cy 750 gives (1000 − 750) ×
            // 255 / 500 = 127; cy at or above the middle keeps full opacity.
            int halfHeight = height / 2;
            if (cy > halfHeight) {
                paint.setAlpha((height - (int) cy) * 255 / halfHeight);
            } else {
                paint.setAlpha(255);
            }

        }

        /**
         * 是否在屏幕内
         */
        private boolean isInside(int width, int height) {
            int x = this.position.x;
            int y = this.position.y;
            // Allows the flake size as margin on each edge; the extra -1 keeps a flake that reset
            // placed at (int)(-1 - size) counted as inside, e.g. size 7.5 puts it at -8, which is
            // not below -8.5.
            if ((x < -1.0F - this.flakeSize) || (x + this.flakeSize > width) || (y < -1.0F - this.flakeSize)
                    || (y - this.flakeSize >= height))
                return false;
            return true;
        }

        /**
         * 重置位置
         */
        private void reset(int width) {
            // Restarts at a random column just above the top, with a fresh near-downward angle
            // from the same formula as create.
            this.position.x = this.random.getRandom(width);
            this.position.y = (int) (-1.0F - this.flakeSize);
            this.angle = (this.random.getRandom(ANGLE_SEED) / ANGLE_SEED * ANGE_RANGE + HALF_PI - HALF_ANGLE_RANGE);
        }

        public void draw(Canvas canvas, Bitmap bitmap) {
            // Moves before drawing, so each frame shows the new position; the bitmap's top-left
            // corner sits at the position, while a circle is centered on it.
            move(canvas.getWidth(), canvas.getHeight());
            if (bitmap != null) {
                canvas.drawBitmap(bitmap, position.x, position.y, paint);
            } else {
                canvas.drawCircle(position.x, position.y, flakeSize, paint);
            }
        }
    }

    private static class RandomProducer {
        private static final Random RANDOM = new Random();

        /**
         * Orders the bounds, so (-25, 25) returns -25 plus a value in [0, 50).
         */
        public float getRandom(float first, float second) {
            float f = Math.min(first, second);
            return f + getRandom(Math.max(first, second) - f);
        }

        public float getRandom(float range) {
            return RANDOM.nextFloat() * range;
        }

        /**
         * Random.nextInt needs a positive bound and returns 0 to bound − 1.
         */
        public int getRandom(int bound) {
            return RANDOM.nextInt(bound);
        }
    }
}
