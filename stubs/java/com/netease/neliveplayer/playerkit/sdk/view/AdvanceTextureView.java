// Stand-in for the NetEase live player SDK (not served here): the view a player renders into. Nothing is decoded, so it
// shows a plain dark surface with the player's state while a player is attached.
package com.netease.neliveplayer.playerkit.sdk.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class AdvanceTextureView extends View {

    private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String label;
    private boolean attached;

    public AdvanceTextureView(Context context) {
        this(context, null);
    }

    public AdvanceTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        text.setColor(Color.WHITE);
        text.setTextAlign(Paint.Align.CENTER);
        text.setTextSize(14 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    /** Called by the player: its state, or null when it lets go of the view. */
    public void show(String state) {
        attached = state != null;
        label = state;
        invalidate();
    }

    public void releaseSurface() {
        attached = false;
        label = null;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(0xFF111111);
        if (attached && label != null) canvas.drawText(label, getWidth() / 2f, getHeight() / 2f, text);
    }
}
