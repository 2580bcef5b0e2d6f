/*
 * A title bar that inflates view_title into itself and wires its back button to the host
 * activity's back action. It can show three right-side items: a text and two icon button areas.
 * Their visibility is kept in the state flags. The right-text and second-button setters set their
 * flag, and changState reapplies all three, so an item stays visible once shown.
 */
package com.jalrarix.newhouse.ui.publish.selloffer.image;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import com.jalrarix.newhouse.R;

public class Topbar extends FrameLayout {
	private ImageButton mBtnBack;

	private View mRight1Layout;
	private ImageButton mBtnRight1;

	private View mRight2Layout;
	private ImageButton mBtnRight2;

	private TextView mRightTextView;
	private TextView mTitleTextView;

	/**
	 * Index 0 is the right text, 1 the first right button area and 2 the second; the code here
	 * only turns flags from false to true.
	 */
	boolean[] state = new boolean[] { false, false, false };

	public Topbar(Context context) {
		this(context, null);
	}

	public Topbar(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The layout is inflated with this view as parent, so the findViewById calls below find
		// its children.
		LayoutInflater.from(getContext()).inflate(R.layout.view_title, this);
		// 获取控件
		mBtnBack = (ImageButton) findViewById(R.id.view_title_back);
		mRight1Layout = findViewById(R.id.view_title_right1_layout);
		mBtnRight1 = (ImageButton) findViewById(R.id.view_title_right1);
		mRight2Layout = findViewById(R.id.view_title_right2_layout);
		mBtnRight2 = (ImageButton) findViewById(R.id.view_title_right2);
		mRightTextView = (TextView) findViewById(R.id.view_title_right_text);
		mTitleTextView = (TextView) findViewById(R.id.view_title_text);

		// 绑定事件
		if (mBtnBack != null) {
			// mBtnBackListener is assigned during field initialization, which runs before this
			// constructor body, so it is set here. With no flags yet, changState(-1) hides all
			// three right items. Without a back button this is skipped and the layout's own
			// visibility stays.
			mBtnBack.setOnClickListener(mBtnBackListener);
			changState(-1);
		}
	}
	// 默认返回键执行当前界面的返回操作
	private View.OnClickListener mBtnBackListener = new View.OnClickListener() {
		// The cast requires this view to be created with an Activity context.
		@Override
		public void onClick(View v) {

			((Activity) getContext()).onBackPressed();
		}
	};

	/**
	 * 设置标题
	 * 
	 * @param title
	 */
	public void setTitle(String title) {
		mTitleTextView.setText(title);
	}

	public void setTitle(int titleId) {
		mTitleTextView.setText(titleId);
	}

	/**
	 * 获取标题文字
	 * 
	 * @return
	 */
	public String getTitle() {
		// Looks the title view up again by the same id instead of using mTitleTextView.
		return ((TextView) findViewById(R.id.view_title_text)).getText()
				.toString();
	}

	/**
	 * 设置右侧文字
	 * 
	 * @param rightText
	 */
	public void setRightText(String rightText) {
		changState(0);
		mRightTextView.setText(rightText);
	}

	public void setRightText(int rightTextId) {
		changState(0);
		mRightTextView.setText(rightTextId);
	}

	/**
	 * 获取文字
	 * 
	 * @return
	 */
	public TextView getRightText() {
		// Also makes the right text visible, even when the caller only reads it.
		changState(0);
		return mRightTextView;
	}

	/**
	 * 设置右侧文字点击事件
	 * 
	 * @param clickListener
	 */
	public void setRightTextListener(OnClickListener clickListener) {
		changState(0);
		mRightTextView.setOnClickListener(clickListener);
	}

	/**
	 * 设置右侧按钮图标
	 * 
	 * @param drawableId
	 */
	public void setDrawable(int drawableId) {
		changState(2);
		mBtnRight2.setImageResource(drawableId);
	}

	/**
	 * 设置右侧按钮点击事件
	 * 
	 * @param clickListener
	 */
	public void setRightImageListener(OnClickListener clickListener) {
		changState(2);
		mBtnRight2.setOnClickListener(clickListener);
	}

	public TextView getTitleTextView() {
		return mTitleTextView;
	}

	/**
	 * 右侧的按钮是否可见
	 * 
	 * @return {按钮可见,返回true；不可见,返回false}
	 */
	public boolean isMsgButtonVisible() {
		// Reports on the second right area, the one setDrawable and setRightImageListener reveal.
		return mRight2Layout.getVisibility() == View.VISIBLE;
	}

	/**
	 * Values outside 0 to 2 set no flag and only reapply visibility. For example, changState(2)
	 * after setRightText leaves the flags true, false, true, so the text and second area show and
	 * the first stays hidden.
	 */
	public void changState(int stateNum) {
		if (stateNum >= 0 && stateNum < 3) {
			state[stateNum] = true;
		}
		if (state[0]) {
			mRightTextView.setVisibility(View.VISIBLE);
		} else {
			mRightTextView.setVisibility(View.GONE);
		}
		if (state[1]) {
			mRight1Layout.setVisibility(View.VISIBLE);
		} else {
			mRight1Layout.setVisibility(View.GONE);
		}
		if (state[2]) {
			mRight2Layout.setVisibility(View.VISIBLE);
		} else {
			mRight2Layout.setVisibility(View.GONE);
		}
	}
}
