/*
 * Dialog with BottomDialogTheme that can be cancelled by back or by a touch outside. Each time
 * content is set, its window is pinned to the bottom edge at full display width and content
 * height. Both setContentView overloads apply the same window attributes after calling super.
 */
package com.jalrarix.library.ui.views;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;

import com.jalrarix.library.R;

/**
 * 底部弹出的dialog
 */

public class BottomDialog extends Dialog {

  public BottomDialog(@NonNull Context context) {
    // The public constructor always uses BottomDialogTheme; the themed constructor is private.
    this(context, R.style.BottomDialogTheme);
  }

  private BottomDialog(@NonNull Context context, @StyleRes int themeResId) {
    super(context, themeResId);
    init();
  }

  private void init() {
    setCancelable(true);
    setCanceledOnTouchOutside(true);
  }

  @Override
  public void setContentView(@LayoutRes int layoutResID) {
    super.setContentView(layoutResID);
    Window window = getWindow();
    WindowManager.LayoutParams wl = window != null ? window.getAttributes() : null;
    wl.x = 0;
    wl.y = 0;
    // Uses the display's width in pixels rather than MATCH_PARENT.
    wl.width = getContext().getResources().getDisplayMetrics().widthPixels;
    wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
    // Bottom gravity with x and y at 0 puts the window flush against the bottom edge.
    wl.gravity = Gravity.BOTTOM;
    // setAttributes applies the edited parameters to the window.
    window.setAttributes(wl);
  }

  @Override
  public void setContentView(@NonNull View view) {
    super.setContentView(view);
    // Same window setup as the layout-resource overload, so content set either way gets the same
    // placement.
    Window window = getWindow();
    WindowManager.LayoutParams wl = window != null ? window.getAttributes() : null;
    wl.x = 0;
    wl.y = 0;
    wl.width = getContext().getResources().getDisplayMetrics().widthPixels;
    wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
    wl.gravity = Gravity.BOTTOM;
    window.setAttributes(wl);
  }
}
