/*
 * Builds a header bar from the headnavigate layout: left and right buttons around a centered
 * title, configured from XML attributes. The attribute constructor reads text, drawables, colors
 * and sizes into fields first, then inflates the layout and applies them, so initAttributes must
 * run before initContent. The setters only change fields and leave the inflated views as they are;
 * setTvTitleText is the call that pushes a title, color and size to the view afterward.
 */
package com.jalrarix.core.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrarix.core.R;

public class HeadNavigateView extends LinearLayout{
	private Button btn_left;
	private Button btn_right;
	private TextView tv_center;
	private String strBtnLeft;
	private String strBtnRight;
	private String strTitle;
	
	private int left_drawable;
	private int right_drawable;
	private int bg_drawable;
	
	private int btn_color;
	private int title_color;
	private float title_textsize;
	private float btn_textsize;
	
	/**
	 * Neither reads attributes nor inflates the layout, so the button and title getters return
	 * null until the setters supply views.
	 */
	public HeadNavigateView(Context context) {
		super(context);
	}
	public HeadNavigateView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initAttributes(context, attrs);
		initContent(context);
	}
	private void initAttributes(Context context,AttributeSet attrs){
		// With null attrs every field keeps its Java default: no text, no drawable, colors 0 and
		// sizes 0.
		if(attrs!=null){
			TypedArray a=context.obtainStyledAttributes(attrs, R.styleable.HeadNavigateView);
			CharSequence leftString=a.getText(R.styleable.HeadNavigateView_btn_leftText);
			CharSequence rightString=a.getText(R.styleable.HeadNavigateView_btn_rightText);
			CharSequence titleString=a.getText(R.styleable.HeadNavigateView_tv_title);
			left_drawable=a.getResourceId(R.styleable.HeadNavigateView_left_drawable, 0);
			right_drawable=a.getResourceId(R.styleable.HeadNavigateView_right_drawable, 0);
			bg_drawable=a.getResourceId(R.styleable.HeadNavigateView_bg_drawable, 0);

			btn_color = a.getColor(R.styleable.HeadNavigateView_btn_color, 0);
			title_color = a.getColor(R.styleable.HeadNavigateView_title_color, 0);
			
			// getDimension returns pixels, defaulting to the header dimension resources, which is
			// why the sizes are later applied with COMPLEX_UNIT_PX.
			title_textsize=a.getDimension(R.styleable.HeadNavigateView_title_textsize, getResources().getDimension(R.dimen.header_title));
			btn_textsize=a.getDimension(R.styleable.HeadNavigateView_btn_textsize, getResources().getDimension(R.dimen.header_btn));
			a.recycle();
			if(leftString!=null){
				strBtnLeft=leftString.toString();
			}
			if(rightString!=null){
				strBtnRight=rightString.toString();
			}
			if(titleString!=null){
				strTitle=titleString.toString();
			}
			
			// These overwrite the colors read from btn_color and title_color, so both end up as
			// the white color resource.
			title_color = context.getResources().getColor(R.color.white);
			btn_color = context.getResources().getColor(R.color.white);
		}
	}
	/**
	 * Children keep the visibility from the layout file unless a drawable or a text makes them
	 * visible here; nothing in this method hides a view.
	 */
	private void initContent(Context context){
		this.setGravity(Gravity.CENTER_VERTICAL);
		LayoutInflater inflater=LayoutInflater.from(context);
		inflater.inflate(R.layout.headnavigate, this);
		btn_left=(Button)findViewById(R.id.btn_left);
		btn_right=(Button)findViewById(R.id.btn_right);
		tv_center=(TextView)findViewById(R.id.tv_center);
		// The left drawable sits at the button's start and the right drawable at its end, each at
		// intrinsic bounds.
		if(left_drawable!=0){
			btn_left.setCompoundDrawablesWithIntrinsicBounds(left_drawable, 0, 0, 0);
			btn_left.setVisibility(View.VISIBLE);
		}
		if(right_drawable!=0){
			btn_right.setCompoundDrawablesWithIntrinsicBounds(0, 0, right_drawable, 0);
			btn_right.setVisibility(View.VISIBLE);
		}
		if(strBtnLeft!=null){
			btn_left.setVisibility(View.VISIBLE);
			btn_left.setTextColor(btn_color);
			btn_left.setText(strBtnLeft);
			// A size of 0 or less leaves the layout's text size in place.
			if(btn_textsize > 0){
				btn_left.setTextSize(TypedValue.COMPLEX_UNIT_PX, btn_textsize);
			}
		}
		if(strBtnRight!=null){
			btn_right.setVisibility(View.VISIBLE);
			btn_right.setTextColor(btn_color);
			btn_right.setText(strBtnRight);
			if(btn_textsize > 0){
				btn_right.setTextSize(TypedValue.COMPLEX_UNIT_PX, btn_textsize);
			}
		}
		if(strTitle!=null){
			tv_center.setText(strTitle);
			tv_center.setTextColor(title_color);
			tv_center.setVisibility(View.VISIBLE);
			if(title_textsize > 0){
				tv_center.setTextSize(TypedValue.COMPLEX_UNIT_PX, title_textsize);
			}
		}
	}
	public Button getBtn_left() {
		return btn_left;
	}
	public Button getBtn_right() {
		return btn_right;
	}
	public TextView getTv_center() {
		return tv_center;
	}
	
	public String getStrBtnLeft() {
		return strBtnLeft;
	}
	public String getStrBtnRight() {
		return strBtnRight;
	}
	public String getStrTitle() {
		return strTitle;
	}
	public int getLeft_drawable() {
		return left_drawable;
	}
	public int getRight_drawable() {
		return right_drawable;
	}
	public int getBg_drawable() {
		return bg_drawable;
	}
	
	public int getBtn_color() {
		return btn_color;
	}
	public int getTitle_color() {
		return title_color;
	}
	public float getTitle_textsize() {
		return title_textsize;
	}
	public float getBtn_textsize() {
		return btn_textsize;
	}
	public void setBtn_left(Button btn_left) {
		this.btn_left = btn_left;
	}
	public void setBtn_right(Button btn_right) {
		this.btn_right = btn_right;
	}
	/**
	 * Replaces only the stored reference; the view in the layout stays, but the getters and
	 * setTvTitleText then use the new one.
	 */
	public void setTv_center(TextView tv_center) {
		this.tv_center = tv_center;
	}
	
	/**
	 * Like the drawable, color and size setters below, this only stores the value; the views keep
	 * what initContent applied.
	 */
	public void setStrBtnLeft(String strBtnLeft) {
		this.strBtnLeft = strBtnLeft;
	}
	public void setStrBtnRight(String strBtnRight) {
		this.strBtnRight = strBtnRight;
	}
	public void setStrTitle(String strTitle) {
		this.strTitle = strTitle;
	}
	public void setLeft_drawable(int left_drawable) {
		this.left_drawable = left_drawable;
	}
	public void setRight_drawable(int right_drawable) {
		this.right_drawable = right_drawable;
	}
	public void setBg_drawable(int bg_drawable) {
		this.bg_drawable = bg_drawable;
	}
	
	public void setBtn_color(int btn_color) {
		this.btn_color = btn_color;
	}
	public void setTitle_color(int title_color) {
		this.title_color = title_color;
	}
	public void setTitle_textsize(float title_textsize) {
		this.title_textsize = title_textsize;
	}
	public void setBtn_textsize(float btn_textsize) {
		this.btn_textsize = btn_textsize;
	}

	/**
	 * Shows the title and always applies title_color and title_textsize, without the positive-size
	 * check that initContent makes.
	 */
	public void setTvTitleText(CharSequence text){
		getTv_center().setText(text);
		getTv_center().setVisibility(View.VISIBLE);
		
		getTv_center().setTextColor(title_color);
		getTv_center().setTextSize(TypedValue.COMPLEX_UNIT_PX, title_textsize);
	}
	/**
	 * Same as the text variant but takes a string resource id.
	 */
	public void setTvTitleText(int resid){
		getTv_center().setText(resid);
		getTv_center().setVisibility(View.VISIBLE);
		
		getTv_center().setTextColor(title_color);
		getTv_center().setTextSize(TypedValue.COMPLEX_UNIT_PX, title_textsize);
	}
	

}
