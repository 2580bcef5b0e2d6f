/*
 * Turns the children declared in XML into a collapsible section with a clickable row that shows or
 * hides them. After inflation, warpContent moves the children into an inner layout inside an
 * inflated wrapper view, which becomes this layout's only child and starts hidden. The first
 * onMeasure after that measures twice to record the expanded and collapsed heights. A click on the
 * row flips mCollapsed and swaps the icon. It then either toggles the inner layout's visibility
 * or, when enableAnimation is set, runs ExpandCollapseAnimation between those heights while
 * touches to the children are blocked.
 */
package com.jalrarix.newhouse.ui.views;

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

import com.jalrarix.newhouse.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ExpandablePlane extends LinearLayout implements View.OnClickListener {
    private final static String TAG = "ExpandablePlane";
    private static final boolean DEBUG = false;

    private Context mContext;

    /**
     * Keeps warpContent to a single run.
     */
    private boolean inited = false;

    /**
     * Starts collapsed, matching warpContent hiding the inner layout.
     */
    private boolean mCollapsed = true;

    private View mReadMoreView;
    private ImageView mBtnMoreIco;
    private LinearLayout mInnerViews;
    private LinearLayout mReadMoreLayout;

    // Boolean flag for animation
    private boolean mAnimating;

    // Boolean flag to set whether animation should be done.
    private boolean enableAnimation = false;

    private SparseBooleanArray mCollapsedStatus;

    /**
     * Both heights are set by onMeasure and used by the animation as its targets.
     */
    private int mCollapsedHeight;
    private int mMaxHeight;
    /**
     * True only until the first measure after wrapping, and only if wrapping produced an inner
     * layout.
     */
    private boolean mRelayout;
    private int mAnimationDuration;
    private float mAnimAlphaStart;

    public ExpandablePlane(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initViews(attrs);
    }

    private void initViews(AttributeSet attrs) {
        // Inflated without a parent, so the wrapper's root layout attributes are not applied;
        // warpContent attaches it with explicit params.
        mReadMoreView = LayoutInflater.from(mContext).inflate(R.layout.expandable_plane, null, false);

        mBtnMoreIco = (ImageView) mReadMoreView.findViewById(R.id.bt_more_ico);
        mReadMoreLayout = (LinearLayout) mReadMoreView.findViewById(R.id.layout_see_more);
        mReadMoreLayout.setOnClickListener(this);

        // The wrapper fades from 0.7 alpha to opaque over a 300 ms resize.
        mAnimAlphaStart = 0.7f;
        mAnimationDuration = 300;
    }

    @Override
    public void onClick(View v) {
        // The toggle runs before the icon update, so the icon always reflects the new state.
        mCollapsed = !mCollapsed;
        toogleMoreButton(mCollapsed);
        // enableAnimation is only ever assigned false in this class, so clicks take this immediate
        // branch.
        if (!enableAnimation) {
            if (!mCollapsed) {
                mInnerViews.setVisibility(VISIBLE);
            } else {
                mInnerViews.setVisibility(GONE);
            }
        } else {

            // Expanding shows the content before the height grows. Collapsing hides it only in
            // onAnimationEnd, so the content stays visible while the height shrinks.
            if (!mCollapsed) {
                mInnerViews.setVisibility(View.VISIBLE);
            }
            mAnimating = true;
            final Animation animation;
            if (mCollapsed) {
                // Starts from the current height and moves towards the recorded collapsed or
                // expanded height.
                animation = new ExpandCollapseAnimation(this, getHeight(), mCollapsedHeight);
            } else {
                animation = new ExpandCollapseAnimation(this, getHeight(), mMaxHeight);
            }
            animation.setFillAfter(true);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    applyAlphaAnimation(mReadMoreView, mAnimAlphaStart);
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Clearing the animation drops fillAfter; the height stays at the last value
                    // written to the layout params.
                    clearAnimation();
                    mAnimating = false;

                    if (mCollapsed) {
                        mInnerViews.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            clearAnimation();
            ExpandablePlane.this.startAnimation(animation);

        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (!inited) {
            warpContent();
            inited = true;
            mRelayout = mInnerViews != null;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning mAnimating makes this view take every touch while a resize runs, so the
        // children receive none until it ends.
        return mAnimating;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // If no change, measure and return
        if (!mRelayout || getVisibility() == View.GONE) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        // Cleared first so the double measurement below happens only once.
        mRelayout = false;

        // Show the inner views to measure the expanded height
        mInnerViews.setVisibility(View.VISIBLE);

        // Measure
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Height with the inner layout visible, which is the expanded target.
        mMaxHeight = getMeasuredHeight();

        if (mCollapsed) {
            mInnerViews.setVisibility(View.GONE);
        }

        // Re-measure with new setup
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Save the collapsed height
        if (mCollapsed)
            mCollapsedHeight = getMeasuredHeight();

    }

    /**
     * setAlpha exists from API 11. Older releases get a zero-length AlphaAnimation with fillAfter,
     * which holds the alpha after it ends.
     */
    @TargetApi(11)
    private static void applyAlphaAnimation(View view, float alpha) {
        if (isPostHoneycomb()) {
            view.setAlpha(alpha);
        } else {
            AlphaAnimation alphaAnimation = new AlphaAnimation(alpha, alpha);
            // make it instant
            alphaAnimation.setDuration(0);
            alphaAnimation.setFillAfter(true);
            view.startAnimation(alphaAnimation);
        }
    }

    private static boolean isPostHoneycomb() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }

    /**
     * The parameter shadows the field: false shows the hide icon, true the show icon.
     */
    private void toogleMoreButton(boolean mCollapsed) {

        if (!mCollapsed) {
            mBtnMoreIco.setImageResource(R.drawable.icon_detailhide);
        } else {
            mBtnMoreIco.setImageResource(R.drawable.icon_detailshow);
        }
    }

    /**
     * Moves the view's layout height linearly from start to end while raising the wrapper's alpha
     * from mAnimAlphaStart to 1. At interpolatedTime 0.5, with 200 and 500 px, the height is 350
     * and the alpha 0.85. Because it writes the layout params, the final height remains a fixed
     * pixel value afterwards.
     */
    protected class ExpandCollapseAnimation extends Animation {
        private final View mTargetView;
        private final int mStartHeight;
        private final int mEndHeight;

        public ExpandCollapseAnimation(View view, int startHeight, int endHeight) {
            mTargetView = view;
            mStartHeight = startHeight;
            mEndHeight = endHeight;
            setDuration(mAnimationDuration);
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            final int newHeight = (int) (mStartHeight + (mEndHeight - mStartHeight) * interpolatedTime);
            if (Float.compare(mAnimAlphaStart, 1.0f) != 0) {
                applyAlphaAnimation(mReadMoreView, mAnimAlphaStart + interpolatedTime * (1.0f - mAnimAlphaStart));
            }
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

    /**
     * wrap the contents of the original plane(textviews, etc.) with a inner linearlayout, so it can animate
     */
    private void warpContent() {
        // With no children nothing is wrapped, mInnerViews stays null and mRelayout stays false.
        int nCount = getChildCount();
        if (nCount == 0)
            return;

        mInnerViews = (LinearLayout) mReadMoreView.findViewById(R.id.innerPlane);
        // Children are gathered before removeAllViews, because a view that still has a parent
        // cannot be added to another.
        List<View> views = new ArrayList<View>();
        for (int i = 0; i < nCount; i++) {
            View child = getChildAt(i);
            views.add(child);
        }
        removeAllViews();

        /** move the original children into the inner layout */
        for (View view : views) {
            // Each child keeps its original layout params.
            mInnerViews.addView(view, view.getLayoutParams());
        }

        LinearLayout.LayoutParams mParam = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        addView(mReadMoreView, mParam);

        mReadMoreView.setVisibility(VISIBLE);
        // The inner layout starts hidden to match mCollapsed.
        mInnerViews.setVisibility(View.GONE);
        mReadMoreLayout.setVisibility(View.VISIBLE);
    }
}
