/*
 * Base popup for the filter bar: a full-width, content-height dropdown with a transparent
 * background and the AnimationPopMenu2 animation. It holds an OnSelectedListener for reporting a
 * chosen value of type T, and listToString joins string lists.
 */
package com.jalrarix.library.ui.filterbar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.jalrarix.library.R;
import com.jalrarix.library.tool.CollectionUtil;

import java.util.List;

public class FilterPopupWindow<T> extends PopupWindow {

    public OnSelectedListener<T> onSelectedListener;

    public void setOnSelectedListener(OnSelectedListener<T> listener) {
        onSelectedListener = listener;
    }

    public FilterPopupWindow(Context context) {
        super(context);

        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setAnimationStyle(R.style.AnimationPopMenu2);
    }


    public interface OnSelectedListener<T> {
        void onSelect(T selected);
    }

    /**
     * Joins the items with commas and strips the one trailing comma, e.g. ["a", "b"] becomes
     * "a,b". A list that CollectionUtil.hasData rejects gives "".
     */
    public String listToString(List<String> list) {
        StringBuilder sb = new StringBuilder();
        if (CollectionUtil.hasData(list)) {
            for (String str : list) {
                sb.append(str);
                sb.append(",");
            }
        } else {
            sb.append("");
        }
        String temp = sb.toString();
        if (temp.endsWith(",")) {
            temp = temp.substring(0, temp.length() - 1);
        }
        return temp;
    }
}
