/*
 * Clipped-or-full text block like the other expandable views, with an optional title row above it
 * taken from the text_title_new attribute. The two-argument constructor reads the title and
 * is_expandable_new_new before initContent inflates expandable_textview5, because initContent uses
 * strTitle to show or hide the title row. setContent fills both text views and registers a
 * pre-draw listener that calls mesureDescription. That call picks the clipped view and shows the
 * button when the full text is taller. Clicks flip isShowShortText, swap the views and set the
 * arrow icon.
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

import com.jalrarix.common.util.StringUtils;
import com.jalrarix.library.R;

public class ExpandableTextViewSchool extends RelativeLayout {
	private static final String TAG = ExpandableTextViewSchool.class.getSimpleName();
	private static final boolean DEBUG = true;

	private FrameLayout fl_desc;
	private ScrollTextView tv_desc_short;
	private TextView tv_desc_long;
	private View btn_more;
	private ImageView btn_more_ico;

	private boolean mIsExpandable = true;
	/**
	 * Never cleared once the first pre-draw sets it, so only the first setContent decides the
	 * layout; later texts keep that choice, and the listeners they add return at once.
	 */
	private boolean isInit = false;
	private boolean isShowShortText = true;
	
	private RelativeLayout title_layout;
	private TextView tv_title;
	/**
	 * Stays null with the one-argument constructor or when the attribute is unset.
	 */
	private String strTitle;

	/////////////////////////////////////////////////////////////////////////////
	// constructors

	public ExpandableTextViewSchool(Context context) {
		super(context);
		initContent(context);
	}

	public ExpandableTextViewSchool(Context context, AttributeSet attrs) {
		super(context, attrs);
		initAttributes(context, attrs);
		initContent(context);
	}

	/////////////////////////////////////////////////////////////////////////////
	// initialize

	private void initAttributes(Context context, AttributeSet attrs) {
		if (attrs != null) {
			TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ExpandableTextViewSchool);
			
			// getText may return styled text; only its String form is kept in strTitle.
			CharSequence strTitles = a.getText(R.styleable.ExpandableTextViewSchool_text_title_new);
			mIsExpandable = a.getBoolean(R.styleable.ExpandableTextViewSchool_is_expandable_new_new, true);

			a.recycle();
			if(strTitles!=null){
				strTitle=strTitles.toString();
			}
		}
	}

	private void initContent(Context context) {
		View view = LayoutInflater.from(context)
				.inflate(R.layout.expandable_textview5, this,false);
		fl_desc = (FrameLayout) view.findViewById(R.id.fl_desc);
		tv_title = (TextView) view.findViewById(R.id.tv_title);
		title_layout=(RelativeLayout)view.findViewById(R.id.title_layout);
		
		tv_desc_short = (ScrollTextView) view.findViewById(R.id.tv_desc_short);
		tv_desc_long = (TextView) view.findViewById(R.id.tv_desc_long);
		btn_more = view.findViewById(R.id.bt_more);
		btn_more_ico = (ImageView) view.findViewById(R.id.bt_more_ico);
		// The row is hidden when StringUtils.isEmpty accepts the title or its trimmed copy;
		// otherwise it shows the title.
		if(StringUtils.isEmpty(strTitle)||StringUtils.isEmpty(strTitle.trim())){
			title_layout.setVisibility(View.GONE);
		}else{
			title_layout.setVisibility(View.VISIBLE);
			tv_title.setText(strTitle);
		}
		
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
		
		// measure once, after the first layout pass
		fl_desc.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
			
			@Override
			public boolean onPreDraw() {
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
						// When the text fits, the button keeps its current visibility, while
						// mesureDescription has already shown the full view.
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
				isShowShortText = !isShowShortText;
				if (isShowShortText) {
					tv_desc_short.setVisibility(View.VISIBLE);
					tv_desc_short.scrollTo(0, 0);
					tv_desc_long.setVisibility(View.GONE);
					btn_more_ico.setImageResource(R.drawable.icon_detailshow);
				} else {
					tv_desc_short.setVisibility(View.GONE);
					tv_desc_long.setVisibility(View.VISIBLE);
					btn_more_ico.setImageResource(R.drawable.icon_detailhide);
				}
			}
		});
	}
	
	/**
	 * Called from onPreDraw so both heights are laid out. Example: a clipped view of 120 px with
	 * full text of 300 px returns true; equal heights return false.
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
