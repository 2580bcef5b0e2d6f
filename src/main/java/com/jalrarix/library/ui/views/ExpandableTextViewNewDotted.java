/*
 * Same clipped-or-full text block with an expand button, built from expandable_textview4 and with
 * no attribute handling. setContent fills both views, resets isInit and registers a pre-draw
 * listener that calls mesureDescription once for each new text. That call picks the clipped view
 * and shows the button when the full text is taller. Clicks flip isShowShortText, swap the views
 * and change the arrow image; there is no text label.
 */
package com.jalrarix.library.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrarix.library.R;

public class ExpandableTextViewNewDotted extends RelativeLayout {
	private static final String TAG = ExpandableTextViewNewDotted.class.getSimpleName();
	private static final boolean DEBUG = true;

	private FrameLayout fl_desc;
	private ScrollTextView tv_desc_short;
	private TextView tv_desc_long;
	private View btn_more;
	private ImageView btn_more_ico;

	/**
	 * Never assigned in this class, so it stays true and the height comparison always runs.
	 */
	private boolean mIsExpandable = true;
	private boolean isInit = false;
	private boolean isShowShortText = true;

	/////////////////////////////////////////////////////////////////////////////
	// constructors

	public ExpandableTextViewNewDotted(Context context) {
		super(context);
		initContent(context);
	}

	public ExpandableTextViewNewDotted(Context context, AttributeSet attrs) {
		super(context, attrs);
		initContent(context);
	}

	private void initContent(Context context) {
		View view = LayoutInflater.from(context)
				.inflate(R.layout.expandable_textview4, this,false);
		fl_desc = (FrameLayout) view.findViewById(R.id.fl_desc);
		tv_desc_short = (ScrollTextView) view.findViewById(R.id.tv_desc_short);
		tv_desc_long = (TextView) view.findViewById(R.id.tv_desc_long);
		btn_more = view.findViewById(R.id.bt_more);
		btn_more_ico = (ImageView) view.findViewById(R.id.bt_more_ico);

		addView(view);
	}
	
	public void setContent(CharSequence content){
		try{
		tv_desc_short.setText(content);
		}catch (Exception e) {
			tv_desc_short.setText(content.toString());
		}
		try{
		tv_desc_long.setText(content);
		}catch (Exception e) {
			tv_desc_long.setText(content.toString());
		}
		
		// Each new text is measured again: both views are shown so the next pre-draw compares their
		// new heights.
		isInit = false;
		tv_desc_short.setVisibility(View.VISIBLE);
		tv_desc_long.setVisibility(View.VISIBLE);
		// measure once, after the first layout pass
		fl_desc.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
			
			@Override
			public boolean onPreDraw() {
				// The first pre-draw after each setContent decides which view shows. Later passes
				// leave the visibility alone.
				if(isInit){
					return true;
				}
				if (!mIsExpandable) {
					btn_more.setVisibility(View.GONE);
					tv_desc_short.setVisibility(View.GONE);
					tv_desc_long.setVisibility(View.VISIBLE);
				} else {
					boolean isOverHeight = mesureDescription(tv_desc_short,tv_desc_long);
					if (isOverHeight) {
						// When the full text fits, the button keeps its current visibility, while
						// mesureDescription has already hidden the clipped view.
						btn_more.setVisibility(View.VISIBLE);
					} 
				}
				isInit = true;
				return true;
			}
		});
		
		btn_more.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The arrow image is chosen from isShowShortText itself, so it always matches the
				// view just made visible.
				isShowShortText = !isShowShortText;
				if (isShowShortText) {
					tv_desc_short.setVisibility(View.VISIBLE);
					tv_desc_short.scrollTo(0, 0);
					tv_desc_long.setVisibility(View.GONE);
					btn_more_ico.setImageResource(R.drawable.arrow_grey2);
				} else {
					tv_desc_short.setVisibility(View.GONE);
					tv_desc_long.setVisibility(View.VISIBLE);
					btn_more_ico.setImageResource(R.drawable.arrow_grey);
				}
			}
		});
	}
	
	/**
	 * Heights are read from onPreDraw, after layout. Example: a clipped view of 120 px with full
	 * text of 300 px returns true; equal heights, or both 0 before layout, return false.
	 */
	private boolean mesureDescription(TextView tv_desc_short, TextView tv_desc_long){
		int heightShort = tv_desc_short.getHeight();
		int heightLong = tv_desc_long.getHeight();
		if(heightLong > heightShort){// full text is taller than the short view
			tv_desc_short.scrollTo(0, 0);
			tv_desc_short.setVisibility(View.VISIBLE);
			tv_desc_long.setVisibility(View.GONE);
			return true;
		}else{// full text fits
			tv_desc_short.setVisibility(View.GONE);
			tv_desc_long.setVisibility(View.VISIBLE);
			tv_desc_long.requestLayout();
			return false;
		}
	}
}
