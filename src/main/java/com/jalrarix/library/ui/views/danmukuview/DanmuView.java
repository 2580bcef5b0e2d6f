/*
 * Animates text comments across the view in LANES horizontal bands. Texts wait in queue; the tick
 * runnable runs once per animation frame, calling step to move every flying Item left by speed,
 * drop the ones gone off the left edge and launch at most one queued text into a free lane. onDraw
 * paints the flying items unless hidden. The tick chain stops when running is false or nothing is
 * left, and in the latter case reports finished.
 */
package com.jalrarix.library.ui.views.danmukuview;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;

/**
 * Bullet comments ("danmaku") that fly right to left across the view on a few lanes. Comments
 * given to generateDanmakuList are queued and sent out one after another; show and hide toggle
 * them without losing the queue, and onPause/onResume stop and restart the motion.
 */
public class DanmuView extends View {

    public interface DanmuViewPreparedListener {
        void onDanmuViewPrepared();

        /** Every queued comment has flown across. */
        void onDanmuViewFinished();
    }

    /**
     * The height is split evenly among these bands, one comment row each.
     */
    private static final int LANES = 4;
    /**
     * Pixels moved per frame after dp conversion; real speed depends on the display's frame rate.
     */
    private static final float SPEED_DP_PER_FRAME = 2f;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final LinkedList<String> queue = new LinkedList<>();
    private final List<Item> flying = new ArrayList<>();
    /**
     * For each lane, the rightmost right edge of its flying comments, rebuilt every step; it
     * decides whether a new comment fits.
     */
    private final float[] laneFreeAt = new float[LANES];
    private final Random random = new Random();
    private DanmuViewPreparedListener preparedListener;
    private boolean prepared;
    private boolean shown = true;
    private boolean running = true;
    private final float speed;
    /**
     * While width is still 0, step does nothing and the queue is non-empty, so the tick keeps
     * reposting until the view has a size.
     */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            step();
            if (running && (!flying.isEmpty() || !queue.isEmpty())) {
                postOnAnimation(this);
            } else if (running && getWidth() > 0 && preparedListener != null) {
                // Called only when running, laid out and both queue and flying are empty; an
                // onResume with nothing left reports finished again.
                preparedListener.onDanmuViewFinished();
            }
        }
    };

    private static class Item {
        String text;
        float x;
        int lane;
        float width;
    }

    public DanmuView(Context context) {
        this(context, null);
    }

    public DanmuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15, getResources().getDisplayMetrics()));
        paint.setColor(Color.WHITE);
        paint.setShadowLayer(2, 1, 1, Color.BLACK);
        // Converts the per-frame step from dp to pixels so motion looks the same on any density.
        speed = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, SPEED_DP_PER_FRAME, getResources().getDisplayMetrics());
    }

    public void setOnDanmuViewPreparedListener(DanmuViewPreparedListener listener) {
        this.preparedListener = listener;
        // A listener set after the first layout is told at once, so it does not miss the prepared
        // event.
        if (prepared && listener != null) {
            listener.onDanmuViewPrepared();
        }
    }

    public boolean isDanmuViewPrepared() {
        return prepared;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Set only once, on the first non-zero size; later size changes do not fire it again.
        if (!prepared && w > 0 && h > 0) {
            prepared = true;
            if (preparedListener != null) {
                preparedListener.onDanmuViewPrepared();
            }
        }
    }

    /** Queues these comments to fly across. */
    public void generateDanmakuList(List<String> texts) {
        if (texts == null) {
            return;
        }
        queue.addAll(texts);
        restart();
    }

    public void showDanmakuLayout() {
        setVisibility(VISIBLE);
    }

    public void show() {
        shown = true;
        invalidate();
    }

    public void hide() {
        shown = false;
        invalidate();
    }

    public void onPause() {
        running = false;
        removeCallbacks(tick);
    }

    public void onResume() {
        running = true;
        // restart only posts when running is true, which is why the flag is set first.
        restart();
    }

    public void onDestroy() {
        // Clearing running keeps a pending restart from posting; only onResume sets it again.
        running = false;
        removeCallbacks(tick);
        queue.clear();
        flying.clear();
    }

    /** The lanes follow the new size at the next layout; flying comments keep going. */
    public void onConfigurationChanged(Configuration newConfig) {
        requestLayout();
    }

    public void onBackPressed() {
        onDestroy();
    }

    private void restart() {
        if (running) {
            // Removes a pending tick so there is only one chain of ticks, not two per frame.
            removeCallbacks(tick);
            postOnAnimation(tick);
        }
    }

    private void step() {
        if (getWidth() == 0) {
            return;
        }
        for (int lane = 0; lane < LANES; lane++) {
            // Negative infinity marks a lane with no comment in it, which always passes the free
            // check below.
            laneFreeAt[lane] = Float.NEGATIVE_INFINITY;
        }
        Iterator<Item> it = flying.iterator();
        while (it.hasNext()) {
            Item item = it.next();
            item.x -= speed;
            // An item leaves only when its right end has passed x = 0, so it slides fully off
            // screen first.
            if (item.x + item.width < 0) {
                it.remove();
            } else {
                laneFreeAt[item.lane] = Math.max(laneFreeAt[item.lane], item.x + item.width);
            }
        }
        if (!queue.isEmpty()) {
            // A random starting lane spreads new comments over the lanes instead of always filling
            // lane 0 first.
            int start = random.nextInt(LANES);
            for (int i = 0; i < LANES && !queue.isEmpty(); i++) {
                int lane = (start + i) % LANES;
                // A lane is free when its last comment ends at least 30 frames of travel before
                // the right edge; at 4 px per frame and width 1080 the limit is 960, so a comment
                // ending at 1000 blocks the lane.
                if (laneFreeAt[lane] < getWidth() - speed * 30) {
                    Item item = new Item();
                    item.text = queue.poll();
                    item.lane = lane;
                    item.x = getWidth();
                    item.width = paint.measureText(item.text);
                    flying.add(item);
                    // Only one comment starts per frame, which spaces out comments from a long
                    // queue.
                    break;
                }
            }
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Hiding only skips drawing; items keep moving and the queue keeps draining.
        if (!shown) {
            return;
        }
        float laneHeight = getHeight() / (float) LANES;
        for (Item item : flying) {
            // Centres the text in its lane: ascent is negative and descent positive, so
            // subtracting their half-sum moves the baseline down to the middle; with height 400,
            // lane 1 is centred at 150.
            float y = laneHeight * item.lane + laneHeight / 2 - (paint.ascent() + paint.descent()) / 2;
            canvas.drawText(item.text, item.x, y, paint);
        }
    }
}
