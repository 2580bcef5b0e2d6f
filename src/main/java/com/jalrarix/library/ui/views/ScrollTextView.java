/*
 * Shows text cut to a line limit with a trailing "..." by rewriting the displayed text itself
 * instead of relying on TextView ellipsizing. Each text change the view did not make records the
 * full text and marks the state stale. The next onDraw lays that text out in a StaticLayout of the
 * view's inner width, trims it word by word until it fits with the ellipsis, and swaps it in.
 * Listeners hear only when the ellipsized state flips.
 */
package com.jalrarix.library.ui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A TextView that displays at most MaxLines lines, then ellipsizes any
 * text remaining, cutting at the last space that still fits. The view
 * never scrolls its content.
 */
public class ScrollTextView extends androidx.appcompat.widget.AppCompatTextView {
    private static final String ELLIPSIS = "...";
    private static final boolean DEBUG = false;
    private static final String TAG = "ScrollTextView";

    /**
     * True while resetText sets the shortened text, so that onTextChanged does not overwrite
     * fullText with the clipped version.
     */
    private boolean programmaticChange;
    /**
     * The untruncated text that each recomputation starts from.
     */
    private String fullText;
    /**
     * -1 means no limit; in that case resetText leaves the text as it is.
     */
    private int maxLines = -1;
    /**
     * Copies of the line spacing, so createWorkingLayout measures lines the way the view draws
     * them; setLineSpacing keeps them in step.
     */
    private float lineSpacingMultiplier;
    private float lineAdditionalVerticalPadding = 0f;
    /**
     * Set by text or line-limit changes and read only in onDraw, so recomputation waits for the
     * next draw.
     */
    private boolean isStale;

    private final List<EllipsizeListener> ellipsizeListeners = new ArrayList<EllipsizeListener>();
    private boolean isEllipsized;

    public ScrollTextView(Context context) {
        super(context);
        maxLines = super.getMaxLines();
        lineSpacingMultiplier = getLineSpacingMultiplier();
        lineAdditionalVerticalPadding = getLineSpacingExtra();
    }

    public ScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        maxLines = super.getMaxLines();
        lineSpacingMultiplier = getLineSpacingMultiplier();
        lineAdditionalVerticalPadding = getLineSpacingExtra();
    }

    public ScrollTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        maxLines = super.getMaxLines();
        lineSpacingMultiplier = getLineSpacingMultiplier();
        lineAdditionalVerticalPadding = getLineSpacingExtra();
    }

    @Override
    protected void onScrollChanged(int horiz, int vert, int oldHoriz, int oldVert) {
        // Any scroll is undone at once, which keeps the first line at the top.
        scrollTo(0, 0);
    }

    public interface EllipsizeListener {
        void ellipsizeStateChanged(boolean ellipsized);
    }

    public void addEllipsizeListener(EllipsizeListener listener) {
        if (listener == null) {
            throw new NullPointerException();
        }
        ellipsizeListeners.add(listener);
    }

    public void removeEllipsizeListener(EllipsizeListener listener) {
        ellipsizeListeners.remove(listener);
    }

    public boolean isEllipsized() {
        return isEllipsized;
    }

    @Override
    public void setMaxLines(int maxLines) {
        super.setMaxLines(maxLines);

        this.maxLines = maxLines;
        isStale = true;
    }

    public void setStale(boolean isStale) {
        this.isStale = isStale;
    }

    public void setProgrammaticChange(boolean programmaticChange) {
        this.programmaticChange = programmaticChange;
    }

    public int getMaxLines() {
        return maxLines;
    }

    @Override
    public void setLineSpacing(float add, float mult) {
        this.lineAdditionalVerticalPadding = add;
        this.lineSpacingMultiplier = mult;
        super.setLineSpacing(add, mult);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int before, int after) {
        super.onTextChanged(text, start, before, after);
        if (!programmaticChange) {
            fullText = text.toString();
            isStale = true;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Platform ellipsizing is switched off first so it does not cut the text again on top of
        // the manual truncation.
        if (isStale) {
            super.setEllipsize(null);
            resetText();
        }
        super.onDraw(canvas);
    }

    private void resetText() {
        int maxLines = getMaxLines();
        String workingText = fullText;
        boolean ellipsized = false;
        if (maxLines != -1) {
            Layout layout = createWorkingLayout(workingText);
            if (layout.getLineCount() > maxLines) {
                workingText = fullText.substring(0, layout.getLineEnd(maxLines - 1)).trim();
                while (createWorkingLayout(workingText + ELLIPSIS).getLineCount() > maxLines) {
                    int lastSpace = workingText.lastIndexOf(' ');
                    // Text with no spaces left cannot be shortened further; it keeps its ellipsis
                    // even if it still overflows.
                    if (lastSpace == -1) {
                        break;
                    }
                    workingText = workingText.substring(0, lastSpace);
                }
                workingText = workingText + ELLIPSIS;
                ellipsized = true;
            }
        }
        // Identical text is skipped to avoid a needless setText and relayout.
        if (!workingText.equals(getText())) {
            programmaticChange = true;
            // The finally block clears the flag even if setText throws, so later outside edits
            // still update fullText.
            try {
                setText(workingText);
            } finally {
                programmaticChange = false;
            }
        }
        isStale = false;
        // Listeners are called only when the state changes, not on every redraw.
        if (ellipsized != this.isEllipsized) {
            this.isEllipsized = ellipsized;
            for (EllipsizeListener listener : ellipsizeListeners) {
                listener.ellipsizeStateChanged(ellipsized);
            }
        }
    }

    private Layout createWorkingLayout(String workingText) {
        // The width leaves out horizontal padding, so it matches the area the text is drawn in.
        return new StaticLayout(workingText, getPaint(),
                getWidth() - getPaddingLeft() - getPaddingRight(),
                Layout.Alignment.ALIGN_NORMAL, lineSpacingMultiplier,
                lineAdditionalVerticalPadding, false);
    }

    @Override
    public void setEllipsize(TextUtils.TruncateAt where) {
        // Ellipsize settings are not respected
    }
}
