/*
 * Builds an untitled progress dialog in code from the "message" argument and forwards key-down
 * events to a listener set by the caller.
 */
package com.jalrarix.library.ui.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

/**
 * 搜索等待框：转圈加一行提示文字；返回键交给 setOnKeyListener 设置的监听处理。
 */
public class HouseDialogFragment extends DialogFragment {
    private static final String KEY_MESSAGE = "message";
    /**
     * Held only on this instance, not in the arguments, so a dialog re-created by the system has
     * no listener until setOnKeyListener is called again.
     */
    private View.OnKeyListener mOnKeyListener;
    private View mContentView;

    public static HouseDialogFragment newInstance(String message) {
        HouseDialogFragment fragment = new HouseDialogFragment();
        Bundle args = new Bundle();
        args.putString(KEY_MESSAGE, message);
        fragment.setArguments(args);
        return fragment;
    }

    public void setOnKeyListener(View.OnKeyListener onKeyListener) {
        mOnKeyListener = onKeyListener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        // 16 dp in pixels, e.g. 48 px at a density of 3.0; the cast drops any fraction.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        layout.addView(new ProgressBar(getActivity()));
        TextView message = new TextView(getActivity());
        message.setPadding(padding, 0, 0, 0);
        message.setText(getArguments() == null ? null : getArguments().getString(KEY_MESSAGE));
        layout.addView(message);
        mContentView = layout;

        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        dialog.setContentView(layout);
        dialog.setCanceledOnTouchOutside(false);
        // Only key-down events go to the listener, with the content view passed as its View
        // parameter; key-up events and keys the listener doesn't consume return false, so the
        // dialog's default handling runs for them.
        dialog.setOnKeyListener((d, keyCode, event) -> mOnKeyListener != null
                && event.getAction() == KeyEvent.ACTION_DOWN
                && mOnKeyListener.onKey(mContentView, keyCode, event));
        return dialog;
    }
}
