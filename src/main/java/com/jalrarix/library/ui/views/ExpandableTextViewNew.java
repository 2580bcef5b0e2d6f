/*
 * Shows a text either clipped in a ScrollTextView or in full in a second TextView, with a button
 * that switches between the two when the full text is taller. setContent puts the same text in
 * both views and registers a pre-draw listener on the frame. After layout, that listener compares
 * the two heights through mesureDescription and picks the starting view and whether the button
 * shows. The button's click handler flips isShowShortText, swaps the views and calls
 * toogleMoreButton to change the label and arrow. When the is_expandable_new attribute is false,
 * the comparison is skipped and the full text is shown.
 */
package com.jalrarix.library.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrarix.library.R;

public class ExpandableTextViewNew extends RelativeLayout {
	private static final String TAG = ExpandableTextViewNew.class.getSimpleName();
	private static final boolean DEBUG = true;

	private FrameLayout fl_desc;
	private ScrollTextView tv_desc_short;
	private TextView tv_desc_long;
	private View btn_more;
	private TextView btn_more_text;
	private ImageView btn_more_ico;

	/**
	 * Read from the is_expandable_new attribute in the two-argument constructor; the one-argument
	 * constructor keeps true.
	 */
	private boolean mIsExpandable = true;
	/**
	 * Set by the first pre-draw after setContent; while it is true, every registered pre-draw
	 * listener returns at once.
	 */
	private boolean isInit = false;
	/**
	 * Flipped before it is used on each click, so starting from true the first click shows the
	 * full text.
	 */
	private boolean isShowShortText = true;

	/////////////////////////////////////////////////////////////////////////////
	// constructors

	public ExpandableTextViewNew(Context context) {
		super(context);
		initContent(context);
	}

	public ExpandableTextViewNew(Context context, AttributeSet attrs) {
		super(context, attrs);
		initAttributes(context, attrs);
		initContent(context);
	}

	/////////////////////////////////////////////////////////////////////////////
	// initialize

	private void initAttributes(Context context, AttributeSet attrs) {
		if (attrs != null) {
			TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ExpandableTextViewNew);
			
			mIsExpandable = a.getBoolean(R.styleable.ExpandableTextViewNew_is_expandable_new, true);

			a.recycle();
		}
	}

	private void initContent(Context context) {
		View view = LayoutInflater.from(context)
				.inflate(R.layout.expandable_textview3, null);
		fl_desc = (FrameLayout) view.findViewById(R.id.fl_desc);
		tv_desc_short = (ScrollTextView) view.findViewById(R.id.tv_desc_short);
		tv_desc_long = (TextView) view.findViewById(R.id.tv_desc_long);
		btn_more = view.findViewById(R.id.bt_more);
		btn_more_ico = (ImageView) view.findViewById(R.id.bt_more_ico);
		btn_more_text = (TextView) view.findViewById(R.id.bt_more_text);

		addView(view);
	}
	
	public void setContent(CharSequence content){
		// If setText throws for this CharSequence, its plain String form is set instead.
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
				// isInit is cleared by each setContent, so only the first pre-draw after it decides
				// the layout; later pre-draws keep it.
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
						btn_more.setVisibility(View.VISIBLE);
					} else {
						 btn_more.setVisibility(View.GONE);
						 tv_desc_short.setVisibility(View.GONE);
						 tv_desc_long.setVisibility(View.VISIBLE);
					}
				}
				isInit = true;
				return true;
			}
		});
		
		btn_more.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				isShowShortText = !isShowShortText;
				if (isShowShortText) {
					tv_desc_short.setVisibility(View.VISIBLE);
					tv_desc_short.scrollTo(0, 0);
					tv_desc_long.setVisibility(View.GONE);
				} else {
					tv_desc_short.setVisibility(View.GONE);
					tv_desc_long.setVisibility(View.VISIBLE);
				}
				toogleMoreButton(btn_more_text);
			}
		});
	}
	
	/**
	 * getHeight is only meaningful after layout, which is why this runs from onPreDraw. Example: a
	 * clipped view of 120 px with full text of 300 px returns true and keeps the clipped view;
	 * equal heights, or both still 0, return false and show the full view.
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
	
	private void toogleMoreButton(TextView v) {
		// The label text itself is the toggle state: if it equals the first literal, it changes to
		// the second with the up icon; any other text resets to the first literal with the down
		// icon.
		if ("\u5c55\u5f00".equals(v.getText().toString())) {
			v.setText("\u6536\u8d77");
			
			btn_more_ico.setImageResource(R.drawable.icon_up_blue);
		} else {
			v.setText("\u5c55\u5f00");
			
			btn_more_ico.setImageResource(R.drawable.icon_down_blue);
		}
	}
}
