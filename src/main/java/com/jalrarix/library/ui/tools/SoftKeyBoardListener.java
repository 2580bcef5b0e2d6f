/*
 * Detects the soft keyboard opening and closing from changes in the visible height of an
 * activity's window, and reports the change in pixels. Each global layout compares the visible
 * frame height with the last recorded height. setListener creates an instance and attaches the
 * callback.
 */
package com.jalrarix.library.ui.tools;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;

public class SoftKeyBoardListener {

	private View rootView;    //activity的根视图

	int rootViewVisibleHeight; //记录根视图的显示高度

	private OnSoftKeyBoardChangeListener onSoftKeyBoardChangeListener;

	public SoftKeyBoardListener(Activity activity) {
		rootView = activity.getWindow().getDecorView();
		rootView.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
			Rect r = new Rect();
			//获取当前界面可视部分
			rootView.getWindowVisibleDisplayFrame(r);
			//获取可视部分的高度
			int screenHeight =r.height();
			//首次回调时记录初始可视高度
			if (rootViewVisibleHeight == 0) {
				rootViewVisibleHeight = screenHeight;
				return;
			}

			//可视高度未变化，不处理
			if (rootViewVisibleHeight == screenHeight) {
				return;
			}

			//可视高度减少超过200，视为键盘弹出
			if (rootViewVisibleHeight - screenHeight > 200) {
				if (onSoftKeyBoardChangeListener != null) {
					onSoftKeyBoardChangeListener.keyBoardShow(rootViewVisibleHeight - screenHeight);
				}
				// Only a change above 200 moves the baseline, so smaller steps add up. With a
				// baseline of 1800, a height of 1700 does nothing, and a later 1500 reports
				// keyBoardShow(300).
				rootViewVisibleHeight = screenHeight;
				return;
			}
			//可视高度增加超过200，视为键盘收起
			if (screenHeight - rootViewVisibleHeight > 200) {
				if (onSoftKeyBoardChangeListener != null) {
					onSoftKeyBoardChangeListener.keyBoardHide(screenHeight - rootViewVisibleHeight);
				}
				rootViewVisibleHeight = screenHeight;
				return;
			}
		});
	}

	/**
	 * Private, so callers attach a callback through setListener.
	 */
	private void setOnSoftKeyBoardChangeListener(OnSoftKeyBoardChangeListener onSoftKeyBoardChangeListener) {
		this.onSoftKeyBoardChangeListener = onSoftKeyBoardChangeListener;
	}


	public interface OnSoftKeyBoardChangeListener {
		void keyBoardShow(int height);
		void keyBoardHide(int height);
	}

	public static void setListener(Activity activity, OnSoftKeyBoardChangeListener listener) {
		new SoftKeyBoardListener(activity).setOnSoftKeyBoardChangeListener(listener);
	}
}
