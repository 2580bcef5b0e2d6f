/*
 * A LinearLayout that moves its inflated children into a collapsible inner panel above a "see
 * more" row and shows or hides that panel on click. onFinishInflate wraps the children once and
 * flags a remeasure. The next onMeasure records the expanded height with the panel shown and the
 * collapsed height with it gone. onClick flips mCollapsed and swaps the icon, then either switches
 * visibility directly or, with enableAnimation, animates the view's height between those stored
 * values. Touches are intercepted while the animation runs.
 */
package com.jalrarix.library.ui.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jalrarix.library.R;

import java.util.ArrayList;
import java.util.List;

public class ExpandablePlane extends LinearLayout implements View.OnClickListener{

	private Context			mContext;
	private View mReadMoreView;
	private ImageView mBtnMoreIco;
	private LinearLayout mReadMoreLayout;
	/**
	 * Set only after wrapping finds children; the next onMeasure clears it and takes both height
	 * measurements.
	 */
	private boolean mRelayout;
	private boolean inited=false;
	private static final boolean DEBUG = false;
	private SparseBooleanArray mCollapsedStatus;

	private static final String TAG = "ExpandablePlane";
	



	private int mCollapsedHeight;//收缩是高度

	/**
	 * Height measured with the inner panel visible; used as the target height when expanding.
	 */
	private int mMaxHeight;
	private int mAnimationDuration;
	private float mAnimAlphaStart;
	private boolean mCollapsed=true;//收起状态
	private boolean mAnimating;
	private LinearLayout mInnerViews;//包含可收缩的所有视图

	/**
	 * While false, onClick only switches the panel's visibility and no height animation runs.
	 */
	private boolean enableAnimation=false;
	
	
	

	public ExpandablePlane(Context context,AttributeSet attrs) {
		super(context,attrs);
		mContext=context;
		initViews(attrs);
	}

	private void initViews(AttributeSet atrs) {
		// Inflated without a parent; warpContent later attaches it with MATCH_PARENT width and
		// WRAP_CONTENT height.
		mReadMoreView = LayoutInflater.from(mContext).inflate(R.layout.expandable_plane, null, false);
		mBtnMoreIco = (ImageView) mReadMoreView.findViewById(R.id.bt_more_ico);
		mReadMoreLayout = (LinearLayout) mReadMoreView.findViewById(R.id.layout_see_more);
		mReadMoreLayout.setOnClickListener(this);
		mAnimAlphaStart = 0.7f;
		mAnimationDuration = 300;
	}

	@Override
	public void onClick(View v) {
		// The state is flipped before anything else so the icon and visibility reflect the new
		// state.
		mCollapsed = !mCollapsed;
		toogleMoreButton(mCollapsed);
		if(!enableAnimation){
			if(!mCollapsed){
				mInnerViews.setVisibility(View.VISIBLE);
			}else{
				mInnerViews.setVisibility(View.GONE);
			}
			return;
		}
		// The panel must be visible before growing so its content shows during the expansion; when
		// collapsing it is hidden only once the animation ends.
		if(!mCollapsed){
			mInnerViews.setVisibility(View.VISIBLE);
		}
		mAnimating = true;
		ExpandCollapseAnimation expandCollapseAnimation = null;
		if (mCollapsed) {
			// Starts from the current height, so a click during a running animation continues from
			// wherever it stopped.
			expandCollapseAnimation = new ExpandCollapseAnimation(this, getHeight(), mCollapsedHeight);
		} else {
			expandCollapseAnimation = new ExpandCollapseAnimation(this, getHeight(), mMaxHeight);
		}
		expandCollapseAnimation.setFillAfter(true);
		expandCollapseAnimation.setAnimationListener(new Animation.AnimationListener() {
			public void onAnimationRepeat(Animation animation) {
			}

			public void onAnimationStart(Animation animation) {
				// Dims the see-more view to 0.7; applyTransformation then raises it back toward 1.
				applyAlphaAnimation(mReadMoreView, mAnimAlphaStart);
			}

			public void onAnimationEnd(Animation animation) {
				clearAnimation();
				mAnimating = false;

				if (mCollapsed) {
					mInnerViews.setVisibility(View.GONE);
				}
				
			}
		});

		clearAnimation();
		startAnimation(expandCollapseAnimation);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// The guard keeps warpContent from re-parenting children a second time.
		if(!inited){
			warpContent();
			inited = true;
			mRelayout = mInnerViews != null;
		}
	}


	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Returning true while animating keeps children from receiving touches until the height
		// settles.
		return mAnimating;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		
		if(mRelayout && getVisibility() != View.GONE){
			
			mRelayout = false;
			mInnerViews.setVisibility(View.VISIBLE);
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			// First pass with the panel shown, e.g. 400 px, is stored as the expanded height.
			mMaxHeight = getMeasuredHeight();
			if (mCollapsed) {
				mInnerViews.setVisibility(View.GONE);
			}
			// This second pass produces the measurement actually used; with the panel expanded it
			// repeats the first.
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			if (mCollapsed) {
				// Recorded only when collapsed at this time; otherwise mCollapsedHeight keeps its
				// previous value.
				mCollapsedHeight = getMeasuredHeight();
			}
			
			return;
		}

		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
	
	protected class ExpandCollapseAnimation extends Animation {
		private final int mStartHeight;
		private final int mEndHeight;
		private final View mTargetView;
		public ExpandCollapseAnimation(View view, int startHeight, int endHeight) {
			mTargetView = view;
			mStartHeight = startHeight;
			mEndHeight = endHeight;
			setDuration(mAnimationDuration);
		}

		@Override
		protected void applyTransformation(float interpolatedTime, Transformation t) {

			// Linear interpolation: from 400 to 120 at time 0.5 gives 400 + (-280 * 0.5) = 260.
			final int newHeight = (int) (mStartHeight + (mEndHeight - mStartHeight) * interpolatedTime);

			// With a start alpha of exactly 1 there is nothing to fade, so the alpha update is
			// skipped.
			if (Float.compare(mAnimAlphaStart, 1.0f) != 0) {
				applyAlphaAnimation(mReadMoreView, mAnimAlphaStart + interpolatedTime * (1.0f - mAnimAlphaStart));
			}

			// Writing the height directly into the layout params and requesting layout resizes the
			// view on every animation frame.
			mTargetView.getLayoutParams().height = newHeight;
			mTargetView.requestLayout();
		}

		@Override
		public void initialize(int width, int height, int parentWidth, int parentHeight) {
			super.initialize(width, height, parentWidth, parentHeight);
		}

		@Override
		public boolean willChangeBounds() {
			return true;
		}
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private static void applyAlphaAnimation(View view, float alpha) {
		if (isPostHoneycomb()) {
			view.setAlpha(alpha);
		} else {
			// Before Honeycomb there is no setAlpha, so a zero-length AlphaAnimation that fills
			// after holds the alpha instead.
			AlphaAnimation alphaAnimation = new AlphaAnimation(alpha, alpha);
			alphaAnimation.setDuration(0);
			alphaAnimation.setFillAfter(true);
			view.startAnimation(alphaAnimation);
		}
	}

	private static boolean isPostHoneycomb() {
		return android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB;
	}

	
	private void toogleMoreButton(boolean enable){
		if(!enable){
			mBtnMoreIco.setImageResource(R.drawable.icon_detailhide);
		}else{
			mBtnMoreIco.setImageResource(R.drawable.icon_detailshow);
		}
	}
	
	private void warpContent() {
		int count = getChildCount();
		// With no children, mInnerViews stays null and mRelayout stays false.
		if(count == 0){
			return;
		}
		mInnerViews = (LinearLayout) mReadMoreView.findViewById(R.id.innerPlane);
		// The children are copied to a list first because removeAllViews detaches them and would
		// break index-based access.
		List<View> views= new ArrayList<View>();
		
		for(int i = 0;i<count; i++){
			View view = getChildAt(i);
			views.add(view);
		}
		
		removeAllViews();
		
		for(View view : views){
			// Each child keeps its own layout params, which are LinearLayout params like those of
			// the inner panel.
			mInnerViews.addView(view, view.getLayoutParams());
		}
		
		LayoutParams mAddLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		addView(mReadMoreView, mAddLayoutParams);
		mReadMoreView.setVisibility(View.VISIBLE);
		// The panel starts hidden to match the initial mCollapsed value of true.
		mInnerViews.setVisibility(View.GONE);
		mReadMoreLayout.setVisibility(View.VISIBLE);
	}



	
	

}
