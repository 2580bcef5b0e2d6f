/*
 * Builds a bottom sheet in code: a white vertical list with one row per label in data, in list
 * order, and a grey cancel row last, in a window pinned to the bottom at full width. A tapped row
 * dismisses the dialog first and then passes its label to the listener. The listener field is read
 * at tap time, so it can be set after construction.
 */
package com.jalrarix.rent.ui.commute;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * Bottom chooser of the installed map apps for the commute route; a tap hands the app's label to
 * the listener, and "取消" closes it.
 */
public class RouteNaviDialog extends Dialog {

    public interface OnNaviSelectedListener {
        void onNaviSelected(String name);
    }

    private OnNaviSelectedListener onNaviSelectedListener;

    public RouteNaviDialog(Context context, List<String> data) {
        super(context);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        for (String name : data) {
            content.addView(createItem(context, name, Color.parseColor("#333333")));
        }
        TextView cancel = createItem(context, "取消", Color.parseColor("#999999"));
        // Replaces the click handler createItem gave this row, so tapping cancel only dismisses
        // and never reports "取消" as a chosen app.
        cancel.setOnClickListener(v -> dismiss());
        content.addView(cancel);
        setContentView(content);
        setCanceledOnTouchOutside(true);
        if (getWindow() != null) {
            // Gravity must be set through the window attributes for the sheet to sit at the bottom
            // of the screen.
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.gravity = Gravity.BOTTOM;
            getWindow().setAttributes(params);
            // Full width and wrap height; the height follows the number of rows.
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private TextView createItem(Context context, String name, int color) {
        TextView item = new TextView(context);
        item.setText(name);
        item.setTextColor(color);
        item.setTextSize(16);
        item.setGravity(Gravity.CENTER);
        // 14dp of vertical padding in pixels, which sets each row's height around its 16sp text.
        int padding = (int) (14 * context.getResources().getDisplayMetrics().density);
        item.setPadding(0, padding, 0, padding);
        item.setOnClickListener(v -> {
            dismiss();
            if (onNaviSelectedListener != null) {
                onNaviSelectedListener.onNaviSelected(name);
            }
        });
        return item;
    }

    public void setOnNaviSelectedListener(OnNaviSelectedListener onNaviSelectedListener) {
        this.onNaviSelectedListener = onNaviSelectedListener;
    }
}
