/*
 * attach2Window adds a full-size field to the activity's content view. explode then snapshots a
 * view and splits its visible area into a 12×12 grid of pieces coloured from the snapshot, while
 * the view shrinks away. A ValueAnimator drives each Burst's progress from 0 to 1 over DURATION
 * ms. onDraw moves and fades every piece of every live burst from that one number. Bursts run
 * independently, so several views can burst at once.
 */
package com.jalrarix.library.ui.views.ExplosionView;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * A transparent layer over the window that makes a view burst: the view is hidden and pieces in
 * its colours fly out from where it was and fade away.
 */
public class ExplosionField extends View {

    /**
     * Pieces per side, so each burst has GRID × GRID = 144 pieces.
     */
    private static final int GRID = 12;
    private static final long DURATION = 900;

    /**
     * Bursts still animating; each one is removed by its own animator once its progress reaches 1.
     */
    private final List<Burst> bursts = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Random random = new Random();

    private static class Piece {
        float x;
        float y;
        float vx;
        float vy;
        float size;
        int color;
    }

    private static class Burst {
        final List<Piece> pieces = new ArrayList<>();
        /**
         * 0 at the start and 1 at the end; every piece position and the fade are computed from it.
         */
        float progress;
    }

    public ExplosionField(Context context) {
        super(context);
    }

    /** Puts a field over the activity's window and returns it. */
    public static ExplosionField attach2Window(Activity activity) {
        ViewGroup root = (ViewGroup) activity.findViewById(Window.ID_ANDROID_CONTENT);
        ExplosionField field = new ExplosionField(activity);
        root.addView(field, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return field;
    }

    public void explode(final View view) {
        Rect r = new Rect();
        // The view's visible rectangle is shifted by the field's on-screen position, so the pieces
        // start where the view appears inside the field.
        view.getGlobalVisibleRect(r);
        int[] location = new int[2];
        getLocationOnScreen(location);
        r.offset(-location[0], -location[1]);
        // A view with no visible area is left untouched and nothing bursts.
        if (r.isEmpty()) {
            return;
        }
        // Width and height are at least 1, so createBitmap gets a valid size even for a view that
        // has not been laid out.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(view.getWidth(), 1), Math.max(view.getHeight(), 1), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        final Burst burst = new Burst();
        float cellW = r.width() / (float) GRID;
        float cellH = r.height() / (float) GRID;
        for (int i = 0; i < GRID; i++) {
            for (int j = 0; j < GRID; j++) {
                Piece p = new Piece();
                // Samples the pixel at each cell's centre, and min keeps the index inside the
                // bitmap. A 100 px wide bitmap gives x values of 4, 12, and so on up to 95.
                int bx = Math.min(bitmap.getWidth() - 1, (int) ((i + 0.5f) * bitmap.getWidth() / GRID));
                int by = Math.min(bitmap.getHeight() - 1, (int) ((j + 0.5f) * bitmap.getHeight() / GRID));
                p.color = bitmap.getPixel(bx, by);
                p.x = r.left + (i + 0.5f) * cellW;
                p.y = r.top + (j + 0.5f) * cellH;
                // Horizontal travel over the whole animation lies between minus and plus the
                // view's width.
                p.vx = (random.nextFloat() - 0.5f) * r.width() * 2;
                // The -0.7 offset biases vertical travel upward, to between -1.4 and +0.6 times
                // the height.
                p.vy = (random.nextFloat() - 0.7f) * r.height() * 2;
                // The square's side is the smaller cell dimension, but at least 2 px.
                p.size = Math.max(2, Math.min(cellW, cellH));
                burst.pieces.add(p);
            }
        }
        // The bitmap is only needed for the sampled colours, so it is released here.
        bitmap.recycle();
        bursts.add(burst);
        // Hides the view in 150 ms. Alpha and scale stay at 0 afterwards, so the view stays
        // invisible until they are set back.
        view.animate().alpha(0f).scaleX(0f).scaleY(0f).setDuration(150).start();
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f).setDuration(DURATION);
        animator.addUpdateListener(a -> {
            burst.progress = (float) a.getAnimatedValue();
            // The final update removes the burst but still invalidates, so that burst's last frame
            // is cleared from the screen.
            if (burst.progress >= 1f) {
                bursts.remove(burst);
            }
            invalidate();
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (Burst burst : bursts) {
            // Fades linearly: 255 at the start, about 127 halfway and 0 at the end.
            int alpha = (int) (255 * (1 - burst.progress));
            for (Piece p : burst.pieces) {
                paint.setColor(p.color);
                // setColor has already applied the sampled pixel's own alpha. Transparent parts of
                // the view therefore stay transparent, while opaque parts fade.
                paint.setAlpha(Math.min(alpha, paint.getAlpha()));
                float x = p.x + p.vx * burst.progress;
                // Adds a downward term of 400 × progress² px, which pulls pieces down like
                // gravity; by the end it adds 400 px.
                float y = p.y + p.vy * burst.progress + 400 * burst.progress * burst.progress;
                canvas.drawRect(x, y, x + p.size, y + p.size, paint);
            }
        }
    }
}
