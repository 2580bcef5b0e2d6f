/*
 * Builds the bottom contact toolbar of a detail page from one layout and exposes its buttons and
 * containers through getters, so the hosting screen wires their clicks, text and visibility
 * itself. Every constructor runs initialize, which inflates the layout and looks up each child
 * once; the getters just return those stored references.
 */
package com.jalrarix.library.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrarix.library.R;

/**
 * @Desc： 详情页底部联系方式工具栏布局
 * 
 * 
 */
public class FbsBottomToolBarView extends FrameLayout {
	private View mContentView;
	private LinearLayout layout_contact_info;
	private LinearLayout fbs_to_mymind_lin;
	private TextView fbs_to_evaluate_btn;
	private TextView btn_to_ask,btn_ask_orange;
	private LinearLayout fbs_to_evaluate_lin_orange;
	private LinearLayout fbs_to_mymind_orange_lin;
	private LinearLayout btn_ask_lin;

	public FbsBottomToolBarView(Context context) {
		super(context);
		initialize(context);
	}

	public FbsBottomToolBarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initialize(context);
	}

	public FbsBottomToolBarView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initialize(context);
	}

	private void initialize(Context context) {
		// Passing this as the parent with attachToRoot false lets the XML root's layout_
		// attributes become FrameLayout params, and addView then attaches the view explicitly.
		mContentView = LayoutInflater.from(context).inflate(
				R.layout.fbs_bottom_toolbar_view, this, false);
		addView(mContentView);
		// findViewById returns null for ids the layout lacks, in which case the matching getter
		// returns null.
		layout_contact_info = (LinearLayout) mContentView.findViewById(R.id.layout_contact_info);
		fbs_to_mymind_lin = (LinearLayout)mContentView.findViewById(R.id.fbs_to_mymind_lin);
		fbs_to_evaluate_btn = (TextView) mContentView.findViewById(R.id.fbs_to_evaluate_btn);
		btn_ask_lin = (LinearLayout)mContentView.findViewById(R.id.btn_ask_lin);
		btn_to_ask = (TextView)mContentView.findViewById(R.id.btn_to_ask);
		btn_ask_orange = (TextView)mContentView.findViewById(R.id.btn_ask_orange);
		fbs_to_evaluate_lin_orange = (LinearLayout)mContentView.findViewById(R.id.fbs_to_evaluate_lin_orange);
		fbs_to_mymind_orange_lin = (LinearLayout)mContentView.findViewById(R.id.fbs_to_mymind_orange_lin);
	}
	
	public LinearLayout getBottomLayout() {
		return layout_contact_info;
	}

	public LinearLayout getFbsMyMindLayout() {
		return fbs_to_mymind_lin;
	}

	public TextView getEvaluateLayout() {
		return fbs_to_evaluate_btn;
	}

	public LinearLayout getFbsEvaluateOrangeLayout() {
		return fbs_to_evaluate_lin_orange;
	};

	public LinearLayout getFbsMyMindOrangeLayout() {
		return  fbs_to_mymind_orange_lin;
	}

	public TextView getFbsAskOrangeBtn() {
		return btn_ask_orange;
	}

	public LinearLayout getFbsAskLayout(){
		return btn_ask_lin;
	}

	public TextView getFbsAskBtn(){
		return btn_to_ask;
	}
}
