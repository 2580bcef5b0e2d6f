/*
 * Static helpers shared by the roommate filter popups. addOption appends a full-width text row,
 * and setSelected keeps a row's selected state and text colour in step. Callers keep their own
 * record of which option is chosen.
 */
package com.jalrarix.rent.ui.lookroommate.popup;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The option rows of the roommate filter popups: a text row whose colour shows whether it is
 * chosen.
 */
final class OptionViews {
    static final int COLOR_NORMAL = Color.parseColor("#333333");
    static final int COLOR_SELECTED = Color.parseColor("#FF6600");

    private OptionViews() {
    }

    static TextView addOption(LinearLayout parent, String text, boolean selected) {
        Context context = parent.getContext();
        TextView option = new TextView(context);
        option.setText(text);
        option.setTextSize(14);
        option.setGravity(Gravity.CENTER_VERTICAL);
        // 12dp in pixels, applied on all four sides.
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        option.setPadding(padding, padding, padding, padding);
        setSelected(option, selected);
        parent.addView(option, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        return option;
    }

    static void setSelected(TextView option, boolean selected) {
        // The view's selected flag is set together with the colour so the two never disagree.
        option.setSelected(selected);
        option.setTextColor(selected ? COLOR_SELECTED : COLOR_NORMAL);
    }
}
