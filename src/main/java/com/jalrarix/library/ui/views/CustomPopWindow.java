/*
 * PopupWindowBuilder collects a content view, a size and a dismiss listener. create() then builds
 * one focusable PopupWindow from them that also closes on outside touches. The wrapper itself only
 * shows the popup at a location and dismisses it. getPopupWindow exposes the underlying window for
 * any other settings.
 */
package com.jalrarix.library.ui.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * A popup built step by step: its content view, its size and what to do when it closes. It
 * closes on a touch outside.
 */
public class CustomPopWindow {

    private final PopupWindow popupWindow;

    private CustomPopWindow(PopupWindowBuilder builder) {
        // A width or height of 0, the builder's default, becomes WRAP_CONTENT, so a zero size
        // cannot be requested. Other values, MATCH_PARENT included, pass through unchanged. The
        // last argument makes the window focusable.
        popupWindow = new PopupWindow(builder.view,
                builder.width == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : builder.width,
                builder.height == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : builder.height, true);
        popupWindow.setOutsideTouchable(true);
        // A transparent background is set together with outside-touchable, so the window has no
        // visible frame of its own.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        if (builder.onDismissListener != null) {
            popupWindow.setOnDismissListener(builder.onDismissListener);
        }
    }

    /**
     * Returns this so the call can be chained straight after create().
     */
    public CustomPopWindow showAtLocation(View parent, int gravity, int x, int y) {
        popupWindow.showAtLocation(parent, gravity, x, y);
        return this;
    }

    public void dissmiss() {
        popupWindow.dismiss();
    }

    public PopupWindow getPopupWindow() {
        return popupWindow;
    }

    public static class PopupWindowBuilder {
        /**
         * Used only to make the empty placeholder view in create().
         */
        private final Context context;
        private View view;
        private int width;
        private int height;
        private PopupWindow.OnDismissListener onDismissListener;

        public PopupWindowBuilder(Context context) {
            this.context = context;
        }

        public PopupWindowBuilder setView(View view) {
            this.view = view;
            return this;
        }

        /**
         * Sizes are in pixels or layout constants; 0 means wrap content.
         */
        public PopupWindowBuilder size(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public PopupWindowBuilder setOnDissmissListener(PopupWindow.OnDismissListener onDismissListener) {
            this.onDismissListener = onDismissListener;
            return this;
        }

        public CustomPopWindow create() {
            // Without a view the popup would have no content, so an empty View is used instead.
            if (view == null) {
                view = new View(context);
            }
            return new CustomPopWindow(this);
        }
    }
}
