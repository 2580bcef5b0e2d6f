/*
 * Builds the expanded bottom bar for a line event. Construction inflates
 * line_event_bottom_bar_expanded, looks up its buttons and text fields, and creates a
 * SearchConditionPopView whose parent is this view. No listeners are attached here; callers reach
 * the inflated layout, the pop view and each widget through the getters. It must be constructed
 * with an Activity context whose content already contains black_alpha_view.
 */
package com.jalrarix.newhouse.ui.news.view;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.application.NewHouseApplication;
import com.jalrarix.newhouse.model.LineEvent;
import com.jalrarix.newhouse.ui.search.SearchConditionPopView;

public class LineEventBottomView extends RelativeLayout {

	private LinearLayout mLayout;
	private SearchConditionPopView mSearchPop;
	private Context mContext;
	private Button mDetailBtn;
	private ImageButton mCollapseBtn;
	private EditText mEditLine;
	private EditText mEditPhone;
	private EditText mEditName;
	private EditText mEditNums;
	private Button mSignUpBtn;
	private NewHouseApplication mApplication;
	private LineEvent.Line line;
	/**
	 * Leaves line null; only the public constructor stores a LineEvent.Line.
	 */
	private LineEventBottomView(Context context){
		super(context);
		mContext = context;
		initView();
	}

	public LineEventBottomView (Context context,LineEvent.Line line ){

		super(context);
		this.line = line;
		mContext = context;

		initView();
	}

	private void initView(){

		// Inflated with a null parent, so the layout is not attached to this view; callers obtain
		// it through getmLayout.
		mLayout = (LinearLayout) LayoutInflater.from(mContext).inflate(
				R.layout.line_event_bottom_bar_expanded, null);

		mApplication =  (NewHouseApplication)mContext.getApplicationContext();

		mDetailBtn = (Button)mLayout.findViewById(R.id.btn_detail);
		mCollapseBtn = (ImageButton)mLayout.findViewById(R.id.btn_collapse);
		mEditLine = (EditText)mLayout.findViewById(R.id.edit_line);
		mEditPhone= (EditText)mLayout.findViewById(R.id.edit_phone);
		mEditName = (EditText)mLayout.findViewById(R.id.edit_name);
		mEditNums = (EditText)mLayout.findViewById(R.id.edit_num_person);
		mSignUpBtn = (Button)mLayout.findViewById(R.id.btn_signup);

		initSearchPopMenu();

	}

	private void initSearchPopMenu(){

		// Casts the context to Activity, so a non-Activity context fails with ClassCastException,
		// and an absent black_alpha_view fails with RuntimeException.
		View blackAlphaView = ((Activity) mContext).findViewById(R.id.black_alpha_view); 
		if (blackAlphaView == null){ 
			throw new RuntimeException("black_alpha_view not found.");
		}


		// The pop view spans the screen width and a quarter of the screen height, e.g. 1920 px
		// tall gives 480 px.
		mSearchPop = new SearchConditionPopView(mContext, blackAlphaView,
				mApplication.getScreenWidth(), mApplication.getScreenHeight() / 4);

		// Configures the pop view to show its bottom part and hide its group part before it is
		// tied to this view as parent.
		mSearchPop.setShowBottom(true);
		mSearchPop.setShowGroup(false);

		mSearchPop.setParentView(this);
	}

	


	public LinearLayout getmLayout() {
		return mLayout;
	}


	public SearchConditionPopView getmSearchPop() {
		return mSearchPop;
	}

	public Button getmDetailBtn() {
		return mDetailBtn;
	}

	public ImageButton getmCollapseBtn() {
		return mCollapseBtn;
	}

	public EditText getmEditLine() {
		return mEditLine;
	}

	public EditText getmEditPhone() {
		return mEditPhone;
	}

	public EditText getmEditName() {
		return mEditName;
	}

	public EditText getmEditNums() {
		return mEditNums;
	}

	public Button getmSignUpBtn() {
		return mSignUpBtn;
	}



}
