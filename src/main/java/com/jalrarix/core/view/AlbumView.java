/*
 * Hosts a ViewPager of zoomable images and routes each touch on the pager through a tap/scroll
 * detector, a pinch detector and the pager itself, so one finger either pans an enlarged image or
 * turns the page. The adapter supplies the pager's page adapter and also the ImageViewTouch for
 * each position, which every gesture handler fetches through currPos. Two flags shared by the
 * touch listener, the gesture callbacks and the page-change listener decide which consumer sees an
 * event: mOnScale during a pinch and for 300 ms after it, and mOnPagerScoll while the pager is
 * dragged. setAdapter must run before any touch arrives, since every handler dereferences the
 * adapter.
 */
package com.jalrarix.core.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.jalrarix.core.R;
import com.jalrarix.core.adapter.BaseAlbumAdapter;
import com.jalrarix.core.application.BaseApplicationLike;
import com.jalrarix.core.constant.CorePreferences;
import com.jalrarix.core.touch.ImageViewTouch;
import com.jalrarix.core.touch.ScaleGestureDetector;

public class AlbumView extends RelativeLayout{
	 // Constants for states
    private static final int SHOW_HIDE_CONTROL_ANIMATION_TIME = 500;
    public static final int LEFT = 0;
    public static final int TOP = 1;
    public static final int RIGHT = 2;
    public static final int BOTTOM = 3;
    private ViewPager viewPager;
    private BaseAlbumAdapter adapter;
    private GestureDetector mGestureDetector;
    private ScaleGestureDetector mScaleGestureDetector;
    private boolean mPaused;
    private Context context;
    private int currPos;
    private int prePos;
    private AlumViewListener alumViewListener;
    private float pageMargin;
    private int pageMarginDrawable;
    private int pageMarginColor;
    private boolean mOnScale = false;
    private boolean mOnPagerScoll = false;
    private AlphaAnimation showAnimation;
    private AlphaAnimation hideAnimation;
    
    // Clears the scaling flag a little after a pinch gesture ends
    private Handler handler = new Handler(){
    	public void handleMessage(Message msg) {
    		mOnScale = false;
    	};
    };

    public AlbumView(Context context) {
        super(context);
        init(context);
    }
    
    public AlbumView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getAttr(context, attrs);
        init(context);
    }

    public AlbumView(Context context, AttributeSet attrs, int flags) {
        super(context, attrs, flags);
        getAttr(context, attrs);
        init(context);
    }
    /**
     * Reads margin, margin drawable and margin color from XML, using -1 for an absent attribute so
     * init skips that pager setting. Only the two attribute constructors call this, so with the
     * one-argument constructor all three fields stay 0, which still passes the color and margin
     * checks in init.
     */
    private void getAttr(Context context, AttributeSet attrs){
    	TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AlbumView);
    	pageMargin = typedArray.getDimension(R.styleable.AlbumView_pageMargin, -1);
    	pageMarginDrawable = typedArray.getResourceId(R.styleable.AlbumView_pageMarginDrawable, -1);
    	pageMarginColor = typedArray.getColor(R.styleable.AlbumView_pageMarginColor, -1);
    	typedArray.recycle();
    }

    /**
     * Builds the pager to fill this layout and applies the margin settings read by getAttr; when
     * both a margin drawable and a color are given, the color drawable is set second and replaces
     * the drawable. Ends with the flag in full-screen state through hideControls.
     */
    public void init(Context context) {
    	this.context = context;
    	viewPager = new ViewPager(context);
    	viewPager.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
    	// A zero id is treated as no drawable as well as -1.
    	if(pageMarginDrawable != -1 && pageMarginDrawable != 0){
    		viewPager.setPageMarginDrawable(pageMarginDrawable);
    	}
    	if(pageMarginColor != -1){
    		viewPager.setPageMarginDrawable(new ColorDrawable(pageMarginColor));
    	}
    	if(pageMargin != -1){
    		viewPager.setPageMargin((int)pageMargin);
    	}
    	showAnimation = new AlphaAnimation(0f, 1f);
    	showAnimation.setFillAfter(true);
    	showAnimation.setDuration(SHOW_HIDE_CONTROL_ANIMATION_TIME);
    	hideAnimation = new AlphaAnimation(1f, 0f);
    	hideAnimation.setFillAfter(true);
    	hideAnimation.setDuration(SHOW_HIDE_CONTROL_ANIMATION_TIME);
    	addView(viewPager);
        viewPager.setOnPageChangeListener(mPageChangeListener);
        setupOnTouchListeners(viewPager);
        hideControls();
    }

    /**
     * True means full screen; showControls clears it and hideControls sets it, and neither helper
     * changes any view.
     */
    private boolean isFullScreen = false;

    private void showControls() {
        isFullScreen = false;
    }

    private void hideControls() {
    	isFullScreen = true;
    }

    /**
     * The pager gets the adapter's page adapter, while this class keeps the adapter itself to
     * fetch ImageViewTouch instances by position.
     */
    public void setAdapter(BaseAlbumAdapter adapter){
    	this.adapter = adapter;
    	viewPager.setAdapter(this.adapter.getPageAdapter());
    }
    /**
     * Indexes the adapter with currPos, which setCurrentPosition and onPageSelected keep in step
     * with the pager.
     */
    public ImageViewTouch getCurrentImageView(){
		return this.adapter.getImageView(currPos);
    }

    /**
     * Installs one listener that always returns true, so the pager sees an event only when this
     * listener forwards it to viewPager.onTouchEvent.
     */
    private void setupOnTouchListeners(View rootView) {
    	if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR){
    		mScaleGestureDetector = new ScaleGestureDetector(context, new MyOnScaleGestureListener());
    	}
        mGestureDetector = new GestureDetector(context, new MyGestureListener());
        rootView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
            	// Lifting the finger ends any pager drag, so the next gesture can reach the
            	// tap/scroll detector again.
            	if (event.getAction() == MotionEvent.ACTION_UP){
            		mOnPagerScoll = false;
                }
            	try {
            		CorePreferences.DEBUG("mOnScale:"+mOnScale+",mOnPagerScoll:"+mOnPagerScoll);
            		// Taps, double taps and pans are suppressed while a pinch is active or the
            		// pager is scrolling, so a page swipe does not also pan the image.
            		if(!mOnScale && !mOnPagerScoll){
                        mGestureDetector.onTouchEvent(event);
            		}
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR){
	                    // Pinches need at least two pointers and are ignored once the pager has
	                    // started scrolling.
	                    if(!mOnPagerScoll && event.getPointerCount() >= 2){
	                        mScaleGestureDetector.onTouchEvent(event);
	                    }
                    }
                    ImageViewTouch imageViewTouch = getCurrentImageView();
                    if(!mOnScale ){
                    	// Maps the bitmap bounds, or the screen size when no bitmap is shown,
                    	// through the image matrix to get the image's on-screen rectangle.
                    	Matrix m = imageViewTouch.getImageViewMatrix();
                    	RectF displayImageRect = null;
                    	if(imageViewTouch.mBitmapDisplayed.getBitmap() != null){
                    		displayImageRect = new RectF(0, 0, imageViewTouch.mBitmapDisplayed.getBitmap().getWidth(), imageViewTouch.mBitmapDisplayed.getBitmap().getHeight());
                    	}else {
                    		displayImageRect = new RectF(0, 0, BaseApplicationLike.getInstance().getMetrics().widthPixels, BaseApplicationLike.getInstance().getMetrics().heightPixels);
						}
                    	// Example: on a 1080-pixel-wide view an image mapped to left -200, right
                    	// 1500 overflows both edges, so the pager gets nothing and the drag only
                    	// pans the image; at left 0, right 1080 the event goes to the pager and
                    	// can turn the page. The 0.1 pixel margin absorbs float rounding.
                    	m.mapRect(displayImageRect);
                    	// Only let the pager page when the image does not overflow on both sides
                    	if(displayImageRect.right > imageViewTouch.getWidth() + 0.1 && displayImageRect.left < -0.1){
                        }else {
                        	try {
                        		// An ArrayIndexOutOfBoundsException from the pager drops only this
                        		// event; any other exception in the listener is logged through
                        		// CorePreferences.ERROR.
                        		viewPager.onTouchEvent(event);
    						} catch (ArrayIndexOutOfBoundsException e) {
    						}
                        }
                    }
				} catch (Exception e) {
					CorePreferences.ERROR(e);
				}
                return true;
            }
        });
    }

    /**
     * Handles single-finger gestures fed from the pager's touch listener; each acts on the image
     * at currPos.
     */
    private class MyGestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onDoubleTap(MotionEvent event) {
            if (mPaused)
                return false;
            ImageViewTouch imageViewTouch = getCurrentImageView();
            // mBaseZoom below 1 means the bitmap was shrunk to fit, so the toggle runs between 1.0
            // and 3.0: at scale 2.5 a double tap returns to 1.0, at 1.0 it zooms to 3.0 around the
            // tap. Otherwise it toggles around the midpoint of mMinZoom and mMaxZoom: with 1 and
            // 4, a scale above 2.5 drops to 1 and anything else goes to 4 at the tap point.
            if (imageViewTouch.mBaseZoom < 1.0f) {
                if (imageViewTouch.getScale() > 2.0f) {
                    imageViewTouch.zoomTo(1.0f);
                } else {
                    imageViewTouch.zoomToPoint(3.0f, event.getX(), event.getY());
                }
            } else {
                if (imageViewTouch.getScale() > (imageViewTouch.mMinZoom + imageViewTouch.mMaxZoom) / 2.0f) {
                	imageViewTouch.zoomTo(imageViewTouch.mMinZoom);
                } else {
                	imageViewTouch.zoomToPoint(imageViewTouch.mMaxZoom, event.getX(), event.getY());
                }
            }
            return true;
        }
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2,
                float distanceX, float distanceY) {
        	// While a pinch is active or has just ended, the scroll is consumed without panning.
        	if(mOnScale){
				return true;
			}
        	if (mPaused)
                return false;
        	Log.d("MyGestureListener2","e1:" + e1);
            ImageViewTouch imageViewTouch = getCurrentImageView();
            // GestureDetector reports distance as previous minus current position, so negating it
            // moves the image with the finger; center(true, true) runs on both axes after every
            // step.
            imageViewTouch.panBy(-distanceX, -distanceY);
            imageViewTouch.center(true, true);
            return true;
        }
        
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // Flips the full-screen flag and reports the new value with the current position.
            if (isFullScreen) {
            	showControls();
            } else {
            	hideControls();
            }
            if(alumViewListener != null){
            	alumViewListener.onFullScreen(isFullScreen,currPos);
            }
			return true;
        }

    }

    /**
     * Receives pinch callbacks from the package's own ScaleGestureDetector; currentScale and the
     * focus point persist between onScale and onScaleEnd so the end callback can reapply the last
     * target.
     */
    private class MyOnScaleGestureListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        private float currentScale,currentMiddleX,currentMiddleY;
        public boolean onScaleBegin(ScaleGestureDetector detector) {
        	// Blocks panning and paging in the touch listener until the handler clears the flag
        	// after the pinch.
        	mOnScale = true;
            return true;
        }
        public void onScaleEnd(ScaleGestureDetector detector) {
            ImageViewTouch imageViewTouch = getCurrentImageView();
            // Reapplies the last computed scale clamped into [mMinZoom, mMaxZoom]; clamped values
            // go through zoomToNoCenterValue and in-range ones through zoomToNoCenter.
            if (currentScale > imageViewTouch.mMaxZoom) {
                currentScale = imageViewTouch.mMaxZoom;
            	imageViewTouch.zoomToNoCenterValue(currentScale, currentMiddleX, currentMiddleY);
            } else if (currentScale < imageViewTouch.mMinZoom) {
                currentScale = imageViewTouch.mMinZoom;
            	imageViewTouch.zoomToNoCenterValue(currentScale, currentMiddleX, currentMiddleY);
            } else {
            	imageViewTouch.zoomToNoCenter(currentScale, currentMiddleX, currentMiddleY);
            }
            imageViewTouch.center(true, true);
            CorePreferences.DEBUG("mOnScale.close"+mOnScale);
            // The delay keeps mOnScale set for 300 ms so the last finger lifting off is not read
            // as a pan or a page swipe.
            handler.sendEmptyMessageDelayed(1, 300);
        }
        public boolean onScale(ScaleGestureDetector detector, float focusX, float focusY) {
            ImageViewTouch imageViewTouch = getCurrentImageView();
            // The target is the image's current scale times the detector's factor: at scale 2.0
            // with factor 1.5 the target is 3.0, which becomes 2.5 if mMaxZoom is 2.5.
            currentScale = imageViewTouch.getScale() * detector.getScaleFactor();
            currentMiddleX = focusX;
            currentMiddleY = focusY;
            CorePreferences.DEBUG("currentScale:"+currentScale+",detector.isInProgress():"+detector.isInProgress());
            // The zoom is applied only while the detector reports a gesture in progress; the
            // computed target is still kept for onScaleEnd.
            if (detector.isInProgress()) {
                if (currentScale > imageViewTouch.mMaxZoom) {
                    currentScale = imageViewTouch.mMaxZoom;
                	imageViewTouch.zoomToNoCenterValue(currentScale, currentMiddleX, currentMiddleY);
                } else if (currentScale < imageViewTouch.mMinZoom) {
                    currentScale = imageViewTouch.mMinZoom;
                	imageViewTouch.zoomToNoCenterValue(currentScale, currentMiddleX, currentMiddleY);
                } else {
                	imageViewTouch.zoomToNoCenter(currentScale, currentMiddleX, currentMiddleY);
                }
            }
            return true;
        }
    }
    
    /**
     * Records the old position in prePos, updates currPos and moves the pager.
     */
    public void setCurrentPosition(int position){
    	this.prePos = currPos;
    	currPos = position;
    	viewPager.setCurrentItem(currPos);
    }

    public void setAlbumViewListener(AlumViewListener alumViewListener) {
		this.alumViewListener = alumViewListener;
	}

	ViewPager.OnPageChangeListener mPageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(int position) {
        	// When a different page is selected, that page's current bitmap is set again through
        	// setImageBitmapResetBase; a failed adapter lookup leaves i null and the step is
        	// skipped.
        	ImageViewTouch i = null;
        	try {
				if(prePos != position && prePos >= 0){
					i = adapter.getImageView(position);
				}
			} catch (Exception e) {
			}
			if(i != null){
				i.setImageBitmapResetBase(i.mBitmapDisplayed.getBitmap(), true);
			}
            // Because currPos is assigned first, setCurrentPosition stores the new position in
            // prePos too, so on the next selection prePos holds the page being left.
            currPos = position;
            setCurrentPosition(position);
            if (alumViewListener != null) {
            	alumViewListener.onChange(currPos);
			}
        }

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			// Any scroll callback marks the pager as scrolling; ACTION_UP in the touch listener
			// and onPageScrollStateChanged clear the flag.
			mOnPagerScoll = true;
		}

		@Override
		public void onPageScrollStateChanged(int state) {
			// Only a user drag keeps the flag set; settling and idle both clear it.
			if(state == ViewPager.SCROLL_STATE_DRAGGING){
				mOnPagerScoll = true;
			}else if (state == ViewPager.SCROLL_STATE_SETTLING){
				mOnPagerScoll = false;
			}else{
				mOnPagerScoll = false;
			}
		}
    };

    public boolean isFullScreen() {
		return isFullScreen;
	}
    /**
     * Acts only when the requested value differs from the current one; the assignment after each
     * helper call leaves the flag equal to the argument. No listener is notified here.
     */
    public void setFullScreen(boolean isFullScreen){
    	if(this.isFullScreen && !isFullScreen){
    		hideControls();
    		this.isFullScreen = false;
    	}
    	if(!this.isFullScreen && isFullScreen){
    		showControls();
    		this.isFullScreen = true;
    	}
    }

    /**
     * onChange fires after each page selection with the new position; onFullScreen fires after a
     * confirmed single tap with the flag's new value.
     */
    public interface AlumViewListener{
    	void onChange(int position);
    	void onFullScreen(boolean isfullScreen,int position);
    }
}
