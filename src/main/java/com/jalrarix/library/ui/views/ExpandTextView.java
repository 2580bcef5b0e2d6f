package com.jalrarix.library.ui.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text that shows its first lines ending in "…"; a tap shows it whole, another tap folds it.
 * In a list, setText(text, states, position) keeps each row's folded state in the given array,
 * so a recycled row shows its own state.
 */
public class ExpandTextView extends AppCompatTextView {

    private static final int FOLDED_LINES = 3;
    private boolean expanded;
    private SparseBooleanArray expandedStates;
    private int position;

    public ExpandTextView(Context context) {
        this(context, null);
    }

    public ExpandTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        apply();
        setOnClickListener(v -> {
            expanded = !expanded;
            if (expandedStates != null) {
                expandedStates.put(position, expanded);
            }
            apply();
        });
    }

    public void setText(CharSequence text, SparseBooleanArray expandedStates, int position) {
        this.expandedStates = expandedStates;
        this.position = position;
        this.expanded = expandedStates != null && expandedStates.get(position, false);
        setText(text);
        apply();
    }

    private void apply() {
        if (expanded) {
            setMaxLines(Integer.MAX_VALUE);
            setEllipsize(null);
        } else {
            setMaxLines(FOLDED_LINES);
            setEllipsize(TextUtils.TruncateAt.END);
        }
    }
}
