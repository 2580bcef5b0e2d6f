/*
 * Builds StateListDrawable selectors from two drawable resource ids: one for the pressed, selected
 * or checked state, and one for the default state. Passing -1 for either id stores null for that
 * state.
 */
package com.jalrarix.newhouse.ui.publish.selloffer.image;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

/**
 * 背景选择器的数据封装类
 *
 */
public class BackgroundSelectorUtil {

    /**
     * 获取选择器背景对象
     *
     * @param context     上下文
     * @param idPressed   按下的背景id
     * @param idUnPressed 恢复的背景id
     */
    public static StateListDrawable getPressedSelector(Context context, int idPressed, int idUnPressed) {
        StateListDrawable bg = new StateListDrawable();
        Drawable normal = idUnPressed == -1 ? null : context.getResources().getDrawable(idUnPressed);
        Drawable pressed = idPressed == -1 ? null : context.getResources().getDrawable(idPressed);
        // StateListDrawable uses the first state set that matches, so the empty default set must
        // be added last; if it came first it would match every state and hide the pressed
        // drawable.
        bg.addState(new int[]{android.R.attr.state_pressed, android.R.attr.state_pressed}, pressed);
        bg.addState(new int[]{android.R.attr.state_pressed, android.R.attr.state_focused}, pressed);
        bg.addState(new int[]{}, normal);
        return bg;
    }


    /**
     * 获取选择器背景对象
     *
     * @param context     上下文
     * @param idSelected  按下的背景id
     * @param idUnSelect 恢复的背景id
     */
    public static StateListDrawable getSelectedSelector(Context context, int idSelected, int idUnSelect) {
        StateListDrawable bg = new StateListDrawable();
        Drawable normal = idUnSelect == -1 ? null : context.getResources().getDrawable(idUnSelect);
        Drawable selected = idSelected == -1 ? null : context.getResources().getDrawable(idSelected);
        // The selected entry comes before the empty catch-all set for the same first-match reason.
        bg.addState(new int[]{android.R.attr.state_selected}, selected);
        bg.addState(new int[]{}, normal);
        return bg;
    }




    /**
     * 获取选择器背景对象
     *
     * @param context     上下文
     * @param idChecked   选择的背景id
     * @param idUnChecked 正常的背景id
     */
    public static StateListDrawable getCheckeddSelector(Context context, int idChecked, int idUnChecked) {
        StateListDrawable bg = new StateListDrawable();
        Drawable normal = idUnChecked == -1 ? null : context.getResources().getDrawable(idUnChecked);
        Drawable checkddrawable = idChecked == -1 ? null : context.getResources().getDrawable(idChecked);
        // The checked entry must come before the empty default set, or the checked drawable would
        // never be chosen.
        bg.addState(new int[]{android.R.attr.state_checked}, checkddrawable);
        bg.addState(new int[]{}, normal);
        return bg;
    }
}
