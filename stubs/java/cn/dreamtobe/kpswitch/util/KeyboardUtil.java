// Stand-in for KPSwitch (cn.dreamtobe.kpswitch, keyboard/panel switching, which no registry serves):
// shows and hides the soft keyboard, and tells a listener when the keyboard appears or goes (seen as
// the window's visible height shrinking by more than a quarter of the screen).
package cn.dreamtobe.kpswitch.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;

public class KeyboardUtil {
    private KeyboardUtil() {
    }

    public static void showKeyboard(View view) {
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, 0);
        }
    }

    public static void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        view.clearFocus();
    }

    /** Watches the activity's window and tells {@code listener} when the keyboard shows or hides. */
    public static ViewTreeObserver.OnGlobalLayoutListener attach(Activity activity, ViewGroup panel,
            OnKeyboardShowingListener listener) {
        final View content = activity.findViewById(android.R.id.content);
        ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            private boolean showing;

            @Override
            public void onGlobalLayout() {
                Rect visible = new Rect();
                content.getWindowVisibleDisplayFrame(visible);
                int screenHeight = content.getRootView().getHeight();
                boolean nowShowing = screenHeight > 0 && screenHeight - visible.bottom > screenHeight / 4;
                if (nowShowing != showing) {
                    showing = nowShowing;
                    if (listener != null) {
                        listener.onKeyboardShowing(nowShowing);
                    }
                }
            }
        };
        content.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        return layoutListener;
    }

    public static void detach(Activity activity, ViewTreeObserver.OnGlobalLayoutListener layoutListener) {
        activity.findViewById(android.R.id.content).getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
    }

    public interface OnKeyboardShowingListener {
        void onKeyboardShowing(boolean isShowing);
    }
}
