/*
 * Shows a title with an up or down arrow appended and tracks a checked flag separately from that
 * arrow. setTabText, setArrowOpen and setChecked each store their state and call render, which
 * rebuilds the shown text and colour from all three values, so the colour is the accent while
 * either flag is set. The checked flag also feeds state_checked into the drawable state for
 * selectors.
 */
package com.jalrarix.library.ui.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Checkable;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A filter tab of a list page: its title (the chosen value once one is picked), checked while a
 * value is picked, and an arrow that points up while its drop-down is open.
 */
public class MultiRadioButton extends AppCompatTextView implements Checkable {

    private static final int[] CHECKED_STATE = {android.R.attr.state_checked};
    private CharSequence tabText;
    private boolean checked;
    private boolean arrowOpen;

    public MultiRadioButton(Context context) {
        this(context, null);
    }

    public MultiRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        // Keeps any text given in XML as the title, because render replaces the shown text with
        // title plus arrow.
        tabText = getText();
        render();
    }

    public void setTabText(CharSequence text) {
        this.tabText = text;
        render();
    }

    public void setArrowOpen(boolean open) {
        this.arrowOpen = open;
        render();
    }

    private void render() {
        setText((tabText == null ? "" : tabText) + (arrowOpen ? " ▲" : " ▼"));
        setTextColor(checked || arrowOpen ? Color.parseColor("#F2574D") : Color.parseColor("#333333"));
    }

    @Override
    public void setChecked(boolean checked) {
        // Only a real change refreshes the drawable state and re-renders.
        if (this.checked != checked) {
            this.checked = checked;
            refreshDrawableState();
            render();
        }
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        // Asks for one extra slot so state_checked can be merged into the array.
        int[] state = super.onCreateDrawableState(extraSpace + 1);
        if (checked) {
            mergeDrawableStates(state, CHECKED_STATE);
        }
        return state;
    }
}
