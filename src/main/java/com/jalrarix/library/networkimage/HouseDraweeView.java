/*
 * SimpleDraweeView subclass that defers loading until layout so a URL can be resolved against the
 * view's size. It also keeps ImageView scale types in step with Fresco's hierarchy and fills in
 * default placeholder and failure images. setImageUrl stores the URL, callback and quality flag,
 * and loadImage turns them into a controller through setImageURI(Uri, NetImgErrCallBack).
 * loadImage runs from setImageUrl once the view has a size, and from every onLayout. The static
 * picMode gates all instances: when it is off, an empty Uri is set instead of the image.
 * setControllerBuilderSupplier must be called before any view is constructed.
 */
package com.jalrarix.library.networkimage;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.facebook.common.internal.Supplier;
import com.facebook.drawee.R;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.common.RotationOptions;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import javax.annotation.Nullable;

public class HouseDraweeView extends SimpleDraweeView {

    /**
     * The loader calls these hooks only when the loaded URI string is non-empty, so they never
     * fire while picMode is off.
     */
    public abstract static class NetImgErrCallBack {
        public void onSuccess(ImageInfo info) {

        }

        public abstract void onError();
    }

    /**
     * originalUrl is resolved by getRealUrl; lowUrl, when non-empty, is the second request tried;
     * realUrl is the resolved URL last loaded, which lets loadImage skip unchanged reloads.
     */
    protected String lowUrl, realUrl, originalUrl;

    public static final String WEBP = "webp";
    /**
     * Shared by every instance; each view compares it with currentPicMode to notice a change in
     * loadImage and onAttach.
     */
    public static boolean picMode = false;

    /**
     * Set by FrescoUtils.initialize and read in initView; one builder is taken per view and reused
     * for every load.
     */
    private static Supplier<? extends PipelineDraweeControllerBuilder> sDraweeControllerBuilderSupplier;

    public static void setControllerBuilderSupplier(Supplier<? extends PipelineDraweeControllerBuilder> supplier) {
        sDraweeControllerBuilderSupplier = supplier;
    }

    private Context contex;
    private int mDefaultImageId;

    private final String DEBUG_TAG = "HouseDraweeView";
    private final boolean DEBUG = true;
    private boolean currentPicMode = picMode;
    private Bitmap mLocalBitmap;
    private PipelineDraweeControllerBuilder mPipelineDraweeControllerBuilder;
    private int mErrorImageId;
    private ScalingUtils.ScaleType frescoScaleType;
    /**
     * False until initView runs; earlier setScaleType calls only update the ImageView, and
     * initView then syncs whatever scale type is current.
     */
    private boolean hasInit = false;
    /**
     * True when XML gave a placeholder scale type; scale-type defaults are then never applied to
     * the placeholder, and the same holds for the failure image below.
     */
    private boolean hasPlaceholderScaleType;
    private boolean hasErrorImageScaleType;
    /**
     * Null until setResizeOptions is called; it is applied to each request built afterwards.
     */
    private ResizeOptions resizeOptions;
    private boolean qualityRule = true;
    private boolean isStretch = false;

    /**
     * Set on failure so that loadImage resubmits even when the resolved URL has not changed.
     */
    private boolean isLoadFailed = false;

    public HouseDraweeView(Context context) {
        this(context, null);
        initView(context, null);
    }

    public HouseDraweeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

        initView(context, attrs);
    }

    public HouseDraweeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    /**
     * Reads only the placeholder and failure image ids, plus whether their scale types were given;
     * the other hierarchy attributes are left to the superclass.
     */
    private void initView(Context context, AttributeSet attrs) {
        // Throws NullPointerException if setControllerBuilderSupplier has not run yet.
        mPipelineDraweeControllerBuilder = sDraweeControllerBuilderSupplier.get();
        hasInit = true;
        this.contex = context;
        if (attrs != null) {// 此处主要分析attrs里有没有fresco默认的一些属性，有则获取
            TypedArray hierarchyAttrs = context.obtainStyledAttributes(attrs,
                    R.styleable.GenericDraweeHierarchy);
            try {
                int indexCount = hierarchyAttrs.getIndexCount();
                for (int i = 0; i < indexCount; i++) {
                    int attr = hierarchyAttrs.getIndex(i);
                    if (attr == R.styleable.GenericDraweeHierarchy_actualImageScaleType) {
                    } else if (attr == R.styleable.GenericDraweeHierarchy_placeholderImage) {
                        mDefaultImageId = hierarchyAttrs.getResourceId(attr, 0);
                    } else if (attr == R.styleable.GenericDraweeHierarchy_placeholderImageScaleType) {
                        hasPlaceholderScaleType = true;
                    } else if (attr == R.styleable.GenericDraweeHierarchy_retryImage) {
                    } else if (attr == R.styleable.GenericDraweeHierarchy_retryImageScaleType) {
                    } else if (attr == R.styleable.GenericDraweeHierarchy_failureImage) {
                        mErrorImageId = hierarchyAttrs.getResourceId(attr, 0);
                    } else if (attr == R.styleable.GenericDraweeHierarchy_failureImageScaleType) {
                        hasErrorImageScaleType = true;
                    }
                }
            } finally {
                hierarchyAttrs.recycle();
            }
        }
        // Pushes the scale type the ImageView ended up with, including any set from XML, into the
        // Fresco hierarchy.
        setDraweeScaleType(getScaleType());
    }

    /**
     * 此处关系到fresco加载图片到imageView的scaleType,主要用于xml中设置ImageView.ScaleType后同步给fresco
     */
    @Override
    public void setScaleType(ImageView.ScaleType scaleType) {
        if (hasInit) {
            setDraweeScaleType(scaleType);
        }
        super.setScaleType(scaleType);
    }

    /**
     * Maps ImageView scale types to Fresco ones. MATRIX matches no branch and becomes null, which
     * is stored but leaves the hierarchy unchanged.
     */
    private void setDraweeScaleType(ImageView.ScaleType scaleType) {
        if (scaleType == null) return;

        ScalingUtils.ScaleType localScaleType = null;
        if (scaleType == ImageView.ScaleType.FIT_CENTER) {
            localScaleType = ScalingUtils.ScaleType.FIT_CENTER;
        } else if (scaleType == ImageView.ScaleType.FIT_XY) {
            localScaleType = ScalingUtils.ScaleType.FIT_XY;
        } else if (scaleType == ImageView.ScaleType.FIT_END) {
            localScaleType = ScalingUtils.ScaleType.FIT_END;
        } else if (scaleType == ImageView.ScaleType.FIT_START) {
            localScaleType = ScalingUtils.ScaleType.FIT_START;
        } else if (scaleType == ImageView.ScaleType.CENTER) {
            localScaleType = ScalingUtils.ScaleType.CENTER;
        } else if (scaleType == ImageView.ScaleType.CENTER_CROP) {
            localScaleType = ScalingUtils.ScaleType.CENTER_CROP;
        } else if (scaleType == ImageView.ScaleType.CENTER_INSIDE) {
            localScaleType = ScalingUtils.ScaleType.CENTER_INSIDE;
        }
        // Repeated calls with the same type, such as setStretch(true) twice, stop here.
        if (localScaleType == frescoScaleType) return;
        frescoScaleType = localScaleType;
        GenericDraweeHierarchy hierarchy = null;
        try {
            hierarchy = getHierarchy();
        } catch (Exception e) {
            // 防止getHierarchy()在层级未设置时抛出异常
        }

        if (hierarchy == null) return;
        if (frescoScaleType != null) {
            hierarchy.setActualImageScaleType(frescoScaleType);
            // Falls back to the library's img_default_middle, and the failure image falls back to
            // the placeholder. Both ids stay set afterwards, so an empty URL later shows that
            // placeholder.
            if (mDefaultImageId == 0) {
                mDefaultImageId = com.jalrarix.library.R.drawable.img_default_middle;
            }
            if (mErrorImageId == 0) {
                mErrorImageId = mDefaultImageId;
            }

            if (!hasPlaceholderScaleType) hierarchy.setPlaceholderImage(mDefaultImageId, frescoScaleType);
            if (!hasErrorImageScaleType) hierarchy.setFailureImage(mErrorImageId, frescoScaleType);

        }
    }

    public void setImageFile(String filePath) {
        setImageUrl("file://com.jalrarix.newhouse/" + filePath);
    }

    @Override
    public void setImageResource(int rid) {
        setImageUrl("res://com.jalrarix.newhouse/" + rid);
    }

    public void setImageUrl(String uri) {
        setImageUrl(uri, true, null);
    }


    public void setImageUrl(String uri, boolean qualityRule) {
        setImageUrl(uri, qualityRule, null);
    }

    public void setImageUrl(String uri, NetImgErrCallBack callBack) {
        setImageUrl(uri, true, callBack);
    }

    public void setImageUrl(String uri, boolean isQualityRule, NetImgErrCallBack callBack) {
        if (TextUtils.isEmpty(uri)) {
            if (mDefaultImageId > 0) setImageResource(mDefaultImageId);
            return;
        }
        // State is stored first because the actual load may happen later, from onLayout.
        qualityRule = isQualityRule;
        imgErrCallBack = callBack;
        originalUrl = uri;
        lowUrl = "";
        tryHighQualityUrl(originalUrl);

        // Loads now only when at least one dimension is positive; otherwise the next onLayout
        // calls loadImage.
        if (getWidth() <= 0 && getHeight() <= 0) {
            // 等待layout后再获取view自身的宽高进行加载图片
        } else loadImage();

    }

    protected boolean autoHighQuality = false;
    protected String regexPattern = "_[0-9]+x[0-9]+[_[A-Za-z0-9]+]*\\.";

    /**
     * With autoHighQuality on, "a_200x150.jpg" loses its size suffix. originalUrl becomes "a.jpg"
     * and is requested first, while lowUrl keeps "a_200x150.jpg" as the second request. A URL with
     * no match leaves lowUrl empty and originalUrl unchanged.
     */
    protected void tryHighQualityUrl(String url) {
        if (autoHighQuality) {
            String urlLowQuality = url.replaceFirst(regexPattern, ".");
            if (urlLowQuality.equals(url)) {
                lowUrl = "";
            } else {
                lowUrl = url;
                originalUrl = urlLowQuality;
            }
        }
    }

    /**
     * 更新大图控件的尺寸
     */
    void updateViewSize(ImageInfo imageInfo) {
        if (imageInfo != null) {
            if (getWidth() == 0) {
                int width = 0;
                if (getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                    ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) getLayoutParams();
                    width = marginParams.leftMargin + marginParams.rightMargin;
                }
                //不能过滤HouseDraweeView的宽度是0的情况，需要重新调整getLayoutParams().width的值
                getLayoutParams().width = getResources().getDisplayMetrics().widthPixels - width - getPaddingRight() - getPaddingLeft();
            } else {
                getLayoutParams().width = getWidth();
            }
            getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            setAspectRatio((float) imageInfo.getWidth() / imageInfo.getHeight());
        }
    }

    @Override
    public void setImageURI(@Nullable String uriString) {
        setImageUrl(uriString);
    }

    @Override
    public void setImageURI(Uri uri) {
        setImageUrl(uri == null ? null : uri.toString());
    }

    private NetImgErrCallBack imgErrCallBack;

    protected void setImageURI(Uri uri, NetImgErrCallBack errCallBack) {
        //如果imageview的宽度是0,加载的图的尺寸不能精确的情况下，先还是加载大图，让大图控件呈现，再重新调整控件的宽度.
        //setResizeOptions确保内存优化 一定要设置
        final Uri finalUri = uri;
        // Final copies let each listener report to the callback current when its request was
        // built, not to one set later.
        final NetImgErrCallBack imgErrCallBack = errCallBack;

        final ImageRequest request = ImageRequestBuilder
                .newBuilderWithSource(uri)
                .setResizeOptions(resizeOptions)
                .setRotationOptions(RotationOptions.autoRotateAtRenderTime())

                .build();
        ControllerListener listener = new BaseControllerListener<ImageInfo>() {
            @Override
            public void onFailure(String id, Throwable throwable) {
                // Recorded before the null check so that even an empty-URI failure makes the next
                // loadImage retry.
                isLoadFailed = true;
                if (finalUri == null) return;
                if (imgErrCallBack != null && !TextUtils.isEmpty(finalUri.toString())) {
                    imgErrCallBack.onError();
                }
            }

            @Override
            public void onSubmit(String id, Object callerContext) {
                super.onSubmit(id, callerContext);
            }

            @Override
            public void onIntermediateImageSet(String id, ImageInfo imageInfo) {
                // Intermediate images resize the view too, so a progressive image sets the aspect
                // ratio before the final one arrives.
                if (isStretch) {
                    updateViewSize(imageInfo);
                }
            }

            @Override
            public void onFinalImageSet(
                    String id,
                    ImageInfo imageInfo,
                    Animatable animatable) {
                if (isStretch) {
                    updateViewSize(imageInfo);
                }
                if (finalUri == null) return;
                if (imgErrCallBack != null && !TextUtils.isEmpty(finalUri.toString())) {
                    imgErrCallBack.onSuccess(imageInfo);
                }
            }
        };
        PipelineDraweeControllerBuilder controllerBuilder = mPipelineDraweeControllerBuilder;
        // With a lowUrl, Fresco shows the first request in array order that can be delivered, so
        // the resolved originalUrl is preferred; the lowUrl request carries no rotation option.
        if (!TextUtils.isEmpty(lowUrl) && finalUri != null && !TextUtils.isEmpty(finalUri.toString())) {
            ImageRequest requestLow = ImageRequestBuilder
                    .newBuilderWithSource(Uri.parse(lowUrl))
                    .setResizeOptions(resizeOptions)
                    .build();
            controllerBuilder.setFirstAvailableImageRequests(new ImageRequest[]{request, requestLow});
        } else controllerBuilder.setImageRequest(request);
        // Passing the old controller lets Fresco reuse it instead of creating a fresh one on every
        // load.
        DraweeController draweeController = controllerBuilder
                .setControllerListener(listener)
                .setOldController(getController())
                .setAutoPlayAnimations(true)
                .build();
        setController(draweeController);
    }

    public void setAutoHighQuality(boolean autoHighQuality) {
        this.autoHighQuality = autoHighQuality;
    }

    /**
     * A replacement pattern should match the whole suffix including the trailing dot, since
     * tryHighQualityUrl replaces the match with a single ".".
     */
    public void setAutoHighQuality(boolean autoHighQuality, String regexPattern) {
        this.autoHighQuality = autoHighQuality;
        this.regexPattern = regexPattern;
    }

    public void setResizeOptions(int width, int height) {
        // Makes Fresco decode at roughly this size, but only requests built after this call use
        // it.
        resizeOptions = new ResizeOptions(width, height);
    }

    /**
     * 扩展默认图片设置
     */
    public void setDefaultImageResId(int resId) {
        // Zero is ignored. This also replaces the failure image with the same id, so call
        // setErrorImageResId afterwards to keep a different one.
        if (resId == 0) return;
        mDefaultImageId = resId;
        GenericDraweeHierarchy hierarchy = getHierarchy();
        if (frescoScaleType != null && !hasPlaceholderScaleType) {
            hierarchy.setPlaceholderImage(mDefaultImageId, frescoScaleType);
        } else {
            hierarchy.setPlaceholderImage(mDefaultImageId);
        }
        setErrorImageResId(mDefaultImageId);
    }

    /**
     * 前景（如边框）图片，画在图片之上
     */
    public void setForegroundResId(int resId) {
        if (resId == 0) return;
        // The overlay is drawn above the image on every load; zero leaves the current overlay.
        getHierarchy().setOverlayImage(getContext().getResources().getDrawable(resId));
    }

    public void setErrorImageResId(int resId) {
        if (resId == 0) return;
        mErrorImageId = resId;
        GenericDraweeHierarchy hierarchy = getHierarchy();
        if (frescoScaleType != null && !hasErrorImageScaleType) {
            hierarchy.setFailureImage(mErrorImageId, frescoScaleType);
        } else {
            hierarchy.setFailureImage(mErrorImageId);
        }
    }

    public void setStretch(boolean stretch) {
        // Stretch forces FIT_XY, and the listener then resizes the view to the image ratio through
        // updateViewSize.
        isStretch = stretch;
        if (isStretch) {
            setScaleType(ImageView.ScaleType.FIT_XY);
        }

    }

    @Override
    protected void onLayout(
            boolean changed,
            int left,
            int top,
            int right,
            int bottom) {
        // Runs before super on every layout pass; loadImage itself skips reloads when nothing
        // relevant changed.
        onMeasureFinish();
        super.onLayout(changed, left, top, right, bottom);
    }

    protected void onMeasureFinish() {
        loadImage();
    }

    /**
     * With picMode on, reloads only when the resolved URL differs from realUrl, picMode changed,
     * or the last load failed, so repeated layouts at the same size do nothing. With picMode off,
     * an empty Uri is set on every call.
     */
    protected void loadImage() {
        String url = getRealUrl();
        if (picMode) {
            if (isLoadFailed || (!url.equals(realUrl) || currentPicMode != picMode)) {
                realUrl = url;
                currentPicMode = picMode;
                setImageURI(Uri.parse(realUrl), imgErrCallBack);
            }
        } else {
            setImageURI(Uri.parse(""), imgErrCallBack);
        }
    }

    /**
     * Passes height, width and -1 to ImageUrlReslover, so the result can change as the view is
     * laid out and trigger a reload. With qualityRule off, originalUrl is used as is.
     */
    protected String getRealUrl() {
        if (TextUtils.isEmpty(originalUrl)) return "";
        String url;
        if (qualityRule) {
            url = ImageUrlReslover.getInstance(getContext()).reslove(originalUrl, getHeight(), getWidth(), -1);
        } else {
            url = originalUrl;
        }
        return url;
    }

    @Override
    protected void onAttach() {
        // Picks up a picMode change made while detached, reusing realUrl without resolving it
        // again.
        super.onAttach();
        if (currentPicMode != picMode) {
            currentPicMode = picMode;
            if (!TextUtils.isEmpty(realUrl))
                setImageURI(Uri.parse(realUrl), imgErrCallBack);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * 根据view与bitmap的宽度等比缩放view的高度与宽度.此方法在不定宽度情况下使用
     * 即当一个imageview的宽度会在不同情况下发生变化（比如有时候图片的宽度是flexBoxLayout宽度的一半,有时候是flexBoxLayout的宽度）
     */
    public void scalImageView(HouseDraweeView draweeView, Bitmap bitmap) {
        // Falls back to a height of 200 px when the computed height is not positive.
        scalImageView(draweeView, bitmap, 200);
    }

    /**
     * 根据view与bitmap的宽度等比缩放view的高度与宽度.此方法在不定宽度情况下使用
     * 即当一个imageview的宽度会在不同情况下发生变化（比如有时候图片的宽度是flexBoxLayout宽度的一半,有时候是flexBoxLayout的宽度）
     */
    public void scalImageView(HouseDraweeView draweeView, Bitmap bitmap, int defaultheight) {
        // Computes height as view width divided by bitmap width, times bitmap height: a 540-wide
        // view showing a 1080x720 bitmap gets 360. A zero view width gives 0, so defaultheight is
        // used.
        int bitmapwidth = bitmap.getWidth();
        int bitmapheight = bitmap.getHeight();

        int height = (int) (((float) draweeView.getWidth() / bitmapwidth) * bitmapheight);

        if (height <= 0) {
            height = defaultheight;
        }
        ViewGroup.LayoutParams layoutParams = draweeView.getLayoutParams();
        layoutParams.height = height;
        layoutParams.width = draweeView.getWidth();
        draweeView.setLayoutParams(layoutParams);
    }

    /**
     * Measures a view outside a layout pass. Parent spec 0 is UNSPECIFIED with size 0, so a
     * positive layout width is measured exactly, while MATCH_PARENT and WRAP_CONTENT leave width
     * unconstrained. Height is exact only when the layout height is positive; results are read
     * from getMeasuredWidth and getMeasuredHeight.
     */
    public View measureView(View view) {
        ViewGroup.LayoutParams p = view.getLayoutParams();
        if (p == null) {
            p = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, p.width);
        int lpHeight = p.height;
        int childHeightSpec;
        if (lpHeight > 0) {
            childHeightSpec = View.MeasureSpec.makeMeasureSpec(lpHeight, View.MeasureSpec.EXACTLY);
        } else {
            childHeightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        }
        view.measure(childWidthSpec, childHeightSpec);
        return view;
    }


}
