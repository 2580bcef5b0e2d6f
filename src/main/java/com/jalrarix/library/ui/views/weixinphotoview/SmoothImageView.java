/*
 * Shows a Fresco drawee image in one of two ways: as an animated move between a thumbnail's
 * on-screen box and its full-screen place, or, once that move is done, under a support matrix
 * driven by pinch, drag and double tap. When a load succeeds, setImageURI passes the image size to
 * update, which resets suppMatrix. getFitRect works out the FIT_CENTER box from that size,
 * getDisplayRect maps the box through suppMatrix, and checkAndApply re-centres or clamps after
 * every scale or drag. While transforming is set, onTouchEvent swallows every event and onDraw
 * draws through drawTransform at the current progress.
 */
package com.jalrarix.library.ui.views.weixinphotoview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewParent;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.annotation.NonNull;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.imagepipeline.image.ImageInfo;
import com.jalrarix.library.networkimage.HouseDraweeView;
import com.jalrarix.library.networkimage.photodraweeview.OnViewTapListener;

/**
 * 微信式大图：图片从列表缩略图的位置放大到全屏(transformIn)，关闭时缩回缩略图位置(transformOut)；
 * 全屏时可双指缩放、拖动、双击缩放，单击交给OnViewTapListener。
 */
public class SmoothImageView extends HouseDraweeView {

    /**
     * Mode values handed to onTransformComplete, which tell which of the two moves ended.
     */
    public static final int STATE_TRANSFORM_IN = 1;
    public static final int STATE_TRANSFORM_OUT = 2;
    /**
     * Length in milliseconds of the thumbnail move; ZOOM_DURATION is the length of an animated
     * setScale.
     */
    private static final long TRANSFORM_DURATION = 300;
    private static final long ZOOM_DURATION = 200;

    /**
     * 进出场动画结束时回调，mode为STATE_TRANSFORM_IN或STATE_TRANSFORM_OUT
     */
    public interface onTransformListener {
        void onTransformComplete(int mode);
    }

    /**
     * User zoom and pan, applied on top of the drawee's own FIT_CENTER drawing. The identity
     * matrix means 1x and centred. The matrix only ever gets uniform postScale, postTranslate and
     * reset, so its X scale is the scale.
     */
    private final Matrix suppMatrix = new Matrix();
    /**
     * Defaults for the scale range. setScaleLevel keeps minScale <= midScale <= maxScale.
     */
    private float minScale = 1.0f;
    private float midScale = 1.75f;
    private float maxScale = 3.0f;
    /**
     * 0 until update runs. While either side is 0, getFitRect has no image size and needs a
     * fallback box.
     */
    private int imageWidth;
    private int imageHeight;
    /**
     * When false, onDraw skips suppMatrix, though gestures still change it.
     */
    private boolean enableDraweeMatrix = true;
    private OnViewTapListener onViewTapListener;
    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;
    private ValueAnimator zoomAnimator;

    // 进出场动画：progress 0为缩略图位置，1为全屏(endRect)
    private ValueAnimator transformAnimator;
    /**
     * Set by startTransform and cleared only when a transformIn finishes uncanceled. A finished
     * transformOut leaves it set.
     */
    private boolean transforming;
    /**
     * 0 is the thumbnail box and 1 is endRect. drawTransform reads it on every frame.
     */
    private float progress;
    /**
     * The thumbnail's bounds, turned from window coordinates into this view's own coordinates.
     */
    private final RectF startRect = new RectF();
    private final RectF endRect = new RectF();

    public SmoothImageView(Context context) {
        super(context);
        init(context);
    }

    public SmoothImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SmoothImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * The gestureDetector check makes a second call return at once. FIT_CENTER makes the drawee
     * draw exactly where getFitRect computes.
     */
    private void init(Context context) {
        if (gestureDetector != null) {
            return;
        }
        getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The new scale is clamped first, then turned into a relative factor. For example,
                // at scale 2.8 with pinch factor 1.2 the result is 3.36, clamped to 3.0, so
                // postScale gets about 1.07.
                float target = Math.max(minScale, Math.min(maxScale, getScale() * detector.getScaleFactor()));
                float factor = target / getScale();
                suppMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                checkAndApply();
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true on down is what makes the detector go on to deliver scroll, tap
                // and double-tap events.
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Scrolls are ignored during a pinch so that the focus shift does not also pan the
                // image.
                if (scaleDetector.isInProgress()) {
                    return false;
                }
                // Scroll distances are old position minus new position, so they are negated to
                // move the image with the finger.
                suppMatrix.postTranslate(-distanceX, -distanceY);
                checkAndApply();
                // 图片已拖到左右边缘时，让ViewPager接手翻页
                RectF rect = getDisplayRect();
                ViewParent parent = getParent();
                // Hands the drag to the parent when one finger moves and the image edge on that
                // side is already in view, within 1px. A negative distanceX means the finger moves
                // right, toward the left edge. A null rect, meaning the size is unknown, also lets
                // the parent take over.
                if (parent != null && e2.getPointerCount() == 1 && (rect == null
                        || (distanceX < 0 && rect.left >= -1) || (distanceX > 0 && rect.right <= getWidth() + 1))) {
                    parent.requestDisallowInterceptTouchEvent(false);
                }
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (onViewTapListener != null) {
                    onViewTapListener.onViewTap(SmoothImageView.this, e.getX(), e.getY());
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                float scale = getScale();
                // Cycles the zoom from below mid to mid, from below max to max, and otherwise back
                // to min. The 0.01 allows for float drift: 1.0 goes to 1.75, then to 3.0, then
                // back to 1.0.
                float target = scale < midScale - 0.01f ? midScale : scale < maxScale - 0.01f ? maxScale : minScale;
                setScale(target, e.getX(), e.getY(), true);
                return true;
            }
        });
    }

    /**
     * Wraps the caller's callback so the loaded size reaches update before the caller hears of
     * success. Errors pass straight through.
     */
    @Override
    protected void setImageURI(Uri uri, final NetImgErrCallBack errCallBack) {
        super.setImageURI(uri, new NetImgErrCallBack() {
            @Override
            public void onSuccess(ImageInfo info) {
                if (info != null) {
                    update(info.getWidth(), info.getHeight());
                }
                if (errCallBack != null) {
                    errCallBack.onSuccess(info);
                }
            }

            @Override
            public void onError() {
                if (errCallBack != null) {
                    errCallBack.onError();
                }
            }
        });
    }

    public void setOnViewTapListener(OnViewTapListener onViewTapListener) {
        this.onViewTapListener = onViewTapListener;
    }

    /**
     * 图片尺寸已知(加载完成)后调用，缩放回到1倍
     */
    public void update(int imageInfoWidth, int imageInfoHeight) {
        imageWidth = imageInfoWidth;
        imageHeight = imageInfoHeight;
        // Stops any running zoom first; otherwise its next frame would scale the freshly reset
        // matrix again.
        cancelZoom();
        suppMatrix.reset();
        checkAndApply();
    }

    public void setEnableDraweeMatrix(boolean enableDraweeMatrix) {
        this.enableDraweeMatrix = enableDraweeMatrix;
        invalidate();
    }

    /**
     * 最小、中间(双击第一级)、最大缩放倍数
     */
    public void setScaleLevel(float minimumScale, float mediumScale, float maximumScale) {
        minScale = minimumScale;
        // Raises the higher levels to the lower ones. For example, (2, 1, 1.5) becomes min 2, mid
        // 2, max 2.
        midScale = Math.max(mediumScale, minScale);
        maxScale = Math.max(maximumScale, midScale);
    }

    public float getMinimumScale() {
        return minScale;
    }

    public float getScale() {
        // Reads MSCALE_X, which equals the uniform scale because only uniform scales and
        // translations are ever applied.
        float[] values = new float[9];
        suppMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    /**
     * 以(focalX, focalY)为中心缩放到scale倍(限制在最小、最大倍数之间)
     */
    public void setScale(float scale, final float focalX, final float focalY, boolean animate) {
        // Clamped to [minScale, maxScale]. The factor below is relative because postScale
        // multiplies onto the current scale.
        final float target = Math.max(minScale, Math.min(maxScale, scale));
        cancelZoom();
        if (!animate) {
            float factor = target / getScale();
            suppMatrix.postScale(factor, factor, focalX, focalY);
            checkAndApply();
            return;
        }
        zoomAnimator = ValueAnimator.ofFloat(getScale(), target);
        zoomAnimator.setDuration(ZOOM_DURATION);
        zoomAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        zoomAnimator.addUpdateListener(animation -> {
            // Each frame divides the animated absolute scale by the current scale, so postScale
            // lands exactly on it. For example, at a current scale of 1.2 and a frame value of 1.4
            // the factor is about 1.167.
            float factor = (float) animation.getAnimatedValue() / getScale();
            suppMatrix.postScale(factor, factor, focalX, focalY);
            checkAndApply();
        });
        zoomAnimator.start();
    }

    private void cancelZoom() {
        if (zoomAnimator != null) {
            zoomAnimator.cancel();
            zoomAnimator = null;
        }
    }

    /**
     * 图片按FIT_CENTER放进控件时的位置，尺寸未知时以fallback的宽高比代替；fallback也为空时返回null
     */
    private RectF getFitRect(RectF fallback) {
        // The content area inside the padding.
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        float iw = imageWidth;
        float ih = imageHeight;
        // Without a known image size, the fallback box's aspect ratio stands in for the image.
        if (iw <= 0 || ih <= 0) {
            if (fallback == null || fallback.width() <= 0 || fallback.height() <= 0) {
                return null;
            }
            iw = fallback.width();
            ih = fallback.height();
        }
        if (width <= 0 || height <= 0) {
            return null;
        }
        // FIT_CENTER scale. For example, a 1080x1920 content area and a 2000x1000 image give fit =
        // min(0.54, 1.92) = 0.54, a 1080x540 box and top = (1920 - 540) / 2 = 690.
        float fit = Math.min(width / iw, height / ih);
        float left = getPaddingLeft() + (width - iw * fit) / 2;
        float top = getPaddingTop() + (height - ih * fit) / 2;
        return new RectF(left, top, left + iw * fit, top + ih * fit);
    }

    /**
     * 当前缩放后图片在控件中的位置
     */
    private RectF getDisplayRect() {
        // With no fallback, this is null until the image size is known and the view has been
        // measured.
        RectF rect = getFitRect(null);
        if (rect != null) {
            suppMatrix.mapRect(rect);
        }
        return rect;
    }

    /**
     * 图片比控件小时居中，比控件大时不留空边
     */
    private void checkAndApply() {
        RectF rect = getDisplayRect();
        if (rect != null) {
            float dx = 0;
            float dy = 0;
            int width = getWidth();
            int height = getHeight();
            // On each axis, an image that fits is centred; a larger one is shifted just enough to
            // close a gap at either edge. For example, with a width of 1080 and a rect 1300 wide
            // at left 50, dx = -50. These tests use the full view size, not the padded area.
            if (rect.width() <= width) {
                dx = (width - rect.width()) / 2 - rect.left;
            } else if (rect.left > 0) {
                dx = -rect.left;
            } else if (rect.right < width) {
                dx = width - rect.right;
            }
            if (rect.height() <= height) {
                dy = (height - rect.height()) / 2 - rect.top;
            } else if (rect.top > 0) {
                dy = -rect.top;
            } else if (rect.bottom < height) {
                dy = height - rect.bottom;
            }
            suppMatrix.postTranslate(dx, dy);
        }
        // Redraws even when there is no rect, so a reset matrix still shows.
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches are ignored while a thumbnail move runs.
        if (transforming) {
            return true;
        }
        // A new touch stops an animated zoom and keeps the parent from intercepting. onScroll
        // gives the drag back at the image edges.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            cancelZoom();
            if (getParent() != null) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
        }
        // Both detectors see every event, and returning true keeps the whole gesture coming to
        // this view.
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        return true;
    }

    /**
     * 从缩略图位置startBounds(窗口坐标)放大到全屏
     */
    public void transformIn(Rect startBounds, onTransformListener listener) {
        startTransform(STATE_TRANSFORM_IN, startBounds, listener);
    }

    /**
     * 从当前显示位置缩回缩略图位置startBounds(窗口坐标)
     */
    public void transformOut(Rect startBounds, onTransformListener listener) {
        startTransform(STATE_TRANSFORM_OUT, startBounds, listener);
    }

    private void startTransform(final int mode, Rect startBounds, final onTransformListener listener) {
        cancelZoom();
        // Canceling the previous move sets its listener's canceled flag, so that move never
        // reports completion.
        if (transformAnimator != null) {
            transformAnimator.cancel();
        }
        // For a transformOut, the current zoomed box is where the shrink starts. It is read before
        // anything below changes.
        RectF end = mode == STATE_TRANSFORM_OUT ? getDisplayRect() : null;
        // With no usable thumbnail box or an unmeasured view, the mode is reported complete at
        // once, with no animation, and transforming is left as it was.
        if (startBounds == null || startBounds.isEmpty() || getWidth() <= 0 || getHeight() <= 0) {
            if (listener != null) {
                listener.onTransformComplete(mode);
            }
            return;
        }
        // Moves the thumbnail bounds from window coordinates into view coordinates.
        int[] location = new int[2];
        getLocationInWindow(location);
        startRect.set(startBounds);
        startRect.offset(-location[0], -location[1]);
        // For a transformIn, or a transformOut before the size is known, the target is the
        // FIT_CENTER box. The thumbnail's aspect ratio serves as the fallback.
        if (end == null) {
            end = getFitRect(startRect);
        }
        endRect.set(end);
        transforming = true;
        // transformIn animates progress from 0 to 1 and transformOut from 1 to 0.
        progress = mode == STATE_TRANSFORM_IN ? 0f : 1f;
        transformAnimator = ValueAnimator.ofFloat(progress, 1f - progress);
        transformAnimator.setDuration(TRANSFORM_DURATION);
        transformAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        transformAnimator.addUpdateListener(animation -> {
            progress = (float) animation.getAnimatedValue();
            invalidate();
        });
        transformAnimator.addListener(new AnimatorListenerAdapter() {
            // Kept per animator because cancel still leads to onAnimationEnd.
            private boolean canceled;

            @Override
            public void onAnimationCancel(Animator animation) {
                canceled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (canceled) {
                    return;
                }
                // 放大结束后恢复正常绘制；缩回结束后停在缩略图位置，等界面关闭
                if (mode == STATE_TRANSFORM_IN) {
                    transforming = false;
                    invalidate();
                }
                if (listener != null) {
                    listener.onTransformComplete(mode);
                }
            }
        });
        transformAnimator.start();
    }

    @Override
    protected void onDraw(@NonNull Canvas canvas) {
        if (transforming) {
            drawTransform(canvas);
            return;
        }
        if (!enableDraweeMatrix) {
            super.onDraw(canvas);
            return;
        }
        // The save and restore keep suppMatrix limited to the drawee's own drawing.
        int count = canvas.save();
        canvas.concat(suppMatrix);
        super.onDraw(canvas);
        canvas.restoreToCount(count);
    }

    /**
     * 按progress在缩略图(居中裁剪)与全屏位置之间插值：背景渐变为黑色，裁剪区从缩略图框扩到整个控件，
     * 图片从缩略图里的裁剪大小移动、缩放到endRect
     */
    private void drawTransform(Canvas canvas) {
        float t = progress;
        // The background fades from clear to black as the alpha goes from 0 to 255.
        canvas.drawColor(Color.argb(Math.round(255 * t), 0, 0, 0));
        // The image's full-screen fit box, which starts out shrunk into the thumbnail box.
        RectF fit = getFitRect(startRect);
        if (fit == null || fit.width() <= 0 || fit.height() <= 0) {
            return;
        }
        // Centre-crop scale for the thumbnail. For example, a 300x300 thumbnail and a 1080x540 fit
        // box give max(0.278, 0.556) = 0.556, so the image starts at 600x300 and is clipped to
        // 300x300.
        float cropScale = Math.max(startRect.width() / fit.width(), startRect.height() / fit.height());
        float startWidth = fit.width() * cropScale;
        // Only the width is interpolated; scale then applies it uniformly, so the height follows.
        float width = startWidth + (endRect.width() - startWidth) * t;
        float centerX = startRect.centerX() + (endRect.centerX() - startRect.centerX()) * t;
        float centerY = startRect.centerY() + (endRect.centerY() - startRect.centerY()) * t;
        float scale = width / fit.width();

        int count = canvas.save();
        // The clip grows from the thumbnail box at t = 0 to the whole view at t = 1.
        canvas.clipRect(startRect.left * (1 - t), startRect.top * (1 - t),
                startRect.right + (getWidth() - startRect.right) * t,
                startRect.bottom + (getHeight() - startRect.bottom) * t);
        // Moves the fit box's centre onto the interpolated centre, then scales around that centre.
        canvas.translate(centerX - fit.centerX(), centerY - fit.centerY());
        canvas.scale(scale, scale, fit.centerX(), fit.centerY());
        super.onDraw(canvas);
        canvas.restoreToCount(count);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops both animators so they no longer update this detached view.
        cancelZoom();
        if (transformAnimator != null) {
            transformAnimator.cancel();
        }
        super.onDetachedFromWindow();
    }
}
