/*
 * Fresco SimpleDraweeView that maps ImageView scale types onto its drawee hierarchy and fills in
 * default placeholder and failure images. setImageUrl stores the URL, a quality flag and an error
 * callback. loadImage then resolves the real URL, either through ImageUrlReslover sized to the
 * view or as given, and builds a controller. The controller's listener records failures and, in
 * stretch mode, resizes the view to the image's aspect ratio. The static picMode switch controls
 * whether anything real is loaded: when off, an empty URI is set. Each view remembers the mode it
 * last loaded with and reloads on attach when the global flag has changed.
 */
package com.jalrarix.newhouse.networkimage;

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

import com.facebook.drawee.R;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

/**
 * 底通网络图控件
 */
public class HouseDraweeView extends SimpleDraweeView {

   private final String DEBUG_TAG = "HouseDraweeView";

   private final boolean DEBUG = true;
   /**
    * Shared by every instance: loadImage and onAttach read it, and when it is false views load an
    * empty URI instead of their URL.
    */
   public static boolean picMode;

   public static final String WEBP = "webp";

   public interface NetImgErrCallBack {
      public void onError();
   }

   private Bitmap mLocalBitmap;//本地图
   /**
    * URL as passed to setImageUrl, before any quality rewriting; onAttach reloads from it.
    */
   private String originalUrl;
   /**
    * Resolved URL of the last real load. loadImage compares against it to skip reloading an
    * unchanged URL.
    */
   private String realUrl;

   /**
    * Null until setResizeOptions is called; it is applied to each later request.
    */
   private ResizeOptions resizeOptions;

   private Context contex;

   /**
    * Zero means unset; setDraweeScaleType replaces it with img_default_middle when it first
    * applies a scale type.
    */
   private int mDefaultImageId = 0;//占位图
   private int mErrorImageId = 0;//错误图
   /**
    * False until initView runs. Field initializers run after the superclass constructor, so any
    * setScaleType call made during that constructor skips the hierarchy work.
    */
   private boolean hasInit = false;
   /**
    * True when the XML gives a placeholder scale type; the view then leaves that placeholder's
    * scale type alone.
    */
   private boolean hasPlaceholderScaleType;
   private boolean hasErrorImageScaleType;

   /**
    * Last Fresco scale type pushed to the hierarchy; setDraweeScaleType compares against it to
    * avoid repeat updates.
    */
   private ScalingUtils.ScaleType frescoScaleType;

   /**
    * When true, getRealUrl rewrites the URL through ImageUrlReslover using the view's size; when
    * false, the URL is used as given.
    */
   private boolean qualityRule = true;

   private NetImgErrCallBack imgErrCallBack;

   /**
    * When true, the controller listener resizes the view to each image's aspect ratio via
    * updateViewSize.
    */
   private boolean isStretch = false;

   /**
    * picMode value at the time of this view's last real load, compared on attach and in loadImage
    * to detect a global switch.
    */
   private boolean currentPicMode;
   /**
    * Set by the failure listener and never cleared in this class, so after one failure every
    * loadImage with picMode on reloads.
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

   public HouseDraweeView(Context context, AttributeSet attrs, int defStyle) {
      super(context, attrs, defStyle);
      initView(context, attrs);
   }

   /**
    * Reads the placeholder and failure image ids and whether their scale types were given in XML.
    * It then pushes the current ImageView scale type to the hierarchy.
    */
   private void initView(Context context, AttributeSet attrs) {
      hasInit = true;
      contex = context;
      if (attrs != null) {
         TypedArray gdhAttrs = context.obtainStyledAttributes(attrs, R.styleable.GenericDraweeHierarchy);
         try {
            int indexCount = gdhAttrs.getIndexCount();
            for (int i = 0; i < indexCount; i++) {
               int attr = gdhAttrs.getIndex(i);
               if (attr == R.styleable.GenericDraweeHierarchy_actualImageScaleType) {
                  // The actual image scale type attribute is skipped here; the scale type read
                  // below from the ImageView is what gets applied.
                  continue;
               } else if (attr == R.styleable.GenericDraweeHierarchy_placeholderImage) {
                  mDefaultImageId = gdhAttrs.getResourceId(attr, 0);
               } else if (attr == R.styleable.GenericDraweeHierarchy_placeholderImageScaleType) {
                  hasPlaceholderScaleType = true;
               } else if (attr == R.styleable.GenericDraweeHierarchy_failureImage) {
                  mErrorImageId = gdhAttrs.getResourceId(attr, 0);
               } else if (attr == R.styleable.GenericDraweeHierarchy_failureImageScaleType) {
                  hasErrorImageScaleType = true;
               }
            }
         } finally {
            // Recycling the TypedArray in finally returns it even if reading an attribute throws.
            gdhAttrs.recycle();
         }

      }
      ScaleType scaleType = getScaleType();
      setDraweeScaleType(scaleType);
   }

   /**
    * Keeps the drawee hierarchy in step with ImageView scale type changes once initView has run.
    */
   @Override
   public void setScaleType(ScaleType scaleType) {
      if (hasInit) {
         setDraweeScaleType(scaleType);
      }

      super.setScaleType(scaleType);
   }

   /**
    * Translates an ImageView scale type to Fresco's. MATRIX has no case and yields null, which
    * clears frescoScaleType without changing the hierarchy.
    */
   private void setDraweeScaleType(ScaleType scaleType) {
      if (scaleType != null) {
         ScalingUtils.ScaleType tempScaleType = null;
         if (scaleType == ImageView.ScaleType.FIT_CENTER) {
            tempScaleType = ScalingUtils.ScaleType.FIT_CENTER;
         } else if (scaleType == ImageView.ScaleType.FIT_XY) {
            tempScaleType = ScalingUtils.ScaleType.FIT_XY;
         } else if (scaleType == ImageView.ScaleType.FIT_END) {
            tempScaleType = ScalingUtils.ScaleType.FIT_END;
         } else if (scaleType == ImageView.ScaleType.FIT_START) {
            tempScaleType = ScalingUtils.ScaleType.FIT_START;
         } else if (scaleType == ImageView.ScaleType.CENTER) {
            tempScaleType = ScalingUtils.ScaleType.CENTER;
         } else if (scaleType == ImageView.ScaleType.CENTER_CROP) {
            tempScaleType = ScalingUtils.ScaleType.CENTER_CROP;
         } else if (scaleType == ImageView.ScaleType.CENTER_INSIDE) {
            tempScaleType = ScalingUtils.ScaleType.CENTER_INSIDE;
         }

         if (tempScaleType != frescoScaleType) {
            frescoScaleType = tempScaleType;

            GenericDraweeHierarchy hierarchy = null;
            // If getHierarchy throws, hierarchy stays null and the update below is skipped, though
            // frescoScaleType has already changed.
            try {
               hierarchy = getHierarchy();
            } catch (java.lang.Exception e) {
            }
            if (hierarchy != null && frescoScaleType != null) {
               hierarchy.setActualImageScaleType(frescoScaleType);
               // Unset ids fall back to img_default_middle, so there is always a placeholder and
               // failure image once a scale type is applied.
               if (mDefaultImageId == 0) {
                  mDefaultImageId = com.jalrarix.newhouse.R.drawable.img_default_middle;
               }
               if (mErrorImageId == 0) {
                  mErrorImageId = com.jalrarix.newhouse.R.drawable.img_default_middle;
               }
               // The XML-configured placeholder keeps its own scale type; otherwise the
               // placeholder is re-set with the mapped type.
               if (!hasPlaceholderScaleType) {
                  hierarchy.setPlaceholderImage(mDefaultImageId, frescoScaleType);
               }
               if (!hasErrorImageScaleType) {
                  hierarchy.setFailureImage(mErrorImageId, frescoScaleType);
               }
            }
         }
      }
   }

   /**
    * Loads with the quality rule on, so the URL is resized through ImageUrlReslover.
    */
   public void setImageUrl(String url) {
      setImageUrl(url, true);
   }

   /**
    * Rewrites the URL to webp when it does not already end in webp and the type is webp;
    * otherwise the URL is loaded as given.
    */
   private void setImageUrl(String url, String type) {
      if (!url.endsWith(WEBP) && WEBP.equals(type)) {
         String newUrl = WebpImageUrlReslover.reslove(url);
         // Both branches pass qualityRule false, so the webp path never runs through
         // ImageUrlReslover sizing.
         setImageUrl(newUrl, false);
      } else {
         setImageUrl(url, false);
      }
   }

   public void setImageUrlWebp(String url) {
      // Null or empty input loads "" with the quality rule on, rather than going through the webp
      // branch.
      if (TextUtils.isEmpty(url)) {
         setImageUrl("");
      } else {
         setImageUrl(url, WEBP);
      }
   }

   public void setImageUrl(String url, boolean qualityRule) {
      setImageUrl(url, qualityRule, null);
   }

   public void setImageUrl(String url, NetImgErrCallBack imgErrCallBack) {
      setImageUrl(url, true, imgErrCallBack);
   }

   /**
    * A null URL is ignored and earlier state is kept. An empty string is stored and loaded like
    * any other URL.
    */
   public void setImageUrl(String url, boolean qualityRule, NetImgErrCallBack imgErrCallBack) {
      if (url == null) {
         return;
      }
      this.qualityRule = qualityRule;
      this.imgErrCallBack = imgErrCallBack;
      originalUrl = url;
      loadImage();
   }


   /**
    * Width comes from the current view width, or before layout from the screen width minus
    * horizontal margins and padding. The aspect ratio then sets the height. Example: a 1080 px
    * screen with 20 px margins each side and no padding gives 1040; an 800x600 image gives ratio
    * 1.333.
    */
   void updateViewSize(ImageInfo imageInfo) {
      if (imageInfo != null) {
         if (getWidth() == 0) {
            int margin = 0;
            if (getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
               ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) getLayoutParams();
               margin = mlp.leftMargin + mlp.rightMargin;
            }
            getLayoutParams().width = getResources().getDisplayMetrics().widthPixels - margin - getPaddingRight() - getPaddingLeft();
         } else {
            getLayoutParams().width = getWidth();
         }
         getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
         setAspectRatio((float) imageInfo.getWidth() / (float) imageInfo.getHeight());
      }
   }

   /**
    * Builds a request with the current resizeOptions and swaps in a new controller that auto-plays
    * animations. The listener marks failures and calls the error callback unless the URI string is
    * empty, so the empty URI used when picMode is off never triggers it.
    */
   public void setImageURI(final Uri uri, final NetImgErrCallBack imgErrCallBack) {
      ControllerListener<ImageInfo> controllerListener = new BaseControllerListener<ImageInfo>() {
         @Override
         public void onFailure(String id, Throwable throwable) {
            isLoadFailed = true;
            if (imgErrCallBack != null && !TextUtils.isEmpty(uri.toString())) {
               imgErrCallBack.onError();
            }

         }

         @Override
         public void onSubmit(String id, Object callerContext) {
            super.onSubmit(id, callerContext);
         }

         @Override
         public void onIntermediateImageSet(String id, ImageInfo imageInfo) {
            if (isStretch) {
               updateViewSize(imageInfo);
            }
         }

         @Override
         public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
            if (isStretch) {
               updateViewSize(imageInfo);
            }
         }

      };

      ImageRequest request = ImageRequestBuilder.newBuilderWithSource(uri)
         .setResizeOptions(resizeOptions)
         .build();
      //设置实现Animatable接口的类就会自动播放gif图
      PipelineDraweeControllerBuilder builder =
         (PipelineDraweeControllerBuilder) Fresco.newDraweeControllerBuilder()
            .setImageRequest(request)
            .setControllerListener(controllerListener)
            .setOldController(getController())
            .setAutoPlayAnimations(true);
      DraweeController controller = (DraweeController) builder.build();
      setController(controller);
   }

   /**
    * Only affects requests built after this call; an image already loading keeps its old size.
    */
   public void setResizeOptions(int width, int height) {
      resizeOptions = new ResizeOptions(width, height);
   }

   /**
    * Zero is ignored. The placeholder is replaced at once, using the mapped scale type only when
    * one exists and XML did not set the placeholder's own.
    */
   public void setDefaultImageResId(int defaultImage) {
      if (defaultImage != 0) {
         mDefaultImageId = defaultImage;
         GenericDraweeHierarchy hierarchy = getHierarchy();
         if (frescoScaleType != null && !hasPlaceholderScaleType) {
            hierarchy.setPlaceholderImage(mDefaultImageId, frescoScaleType);
         } else {
            hierarchy.setPlaceholderImage(mDefaultImageId);
         }
      }

   }

   /**
    * Same rules as setDefaultImageResId, applied to the failure image.
    */
   public void setErrorImageResId(int errorImage) {
      if (errorImage != 0) {
         mErrorImageId = errorImage;
         GenericDraweeHierarchy hierarchy = getHierarchy();
         if (frescoScaleType != null && !hasErrorImageScaleType) {
            hierarchy.setFailureImage(mErrorImageId, frescoScaleType);
         } else {
            hierarchy.setFailureImage(mErrorImageId);
         }
      }
   }

   /**
    * True forces FIT_XY and turns on aspect-ratio resizing; false only clears the flag and leaves
    * the scale type as it is.
    */
   public void setStretch(boolean isStretch) {
      this.isStretch = isStretch;
      if (isStretch) {
         setScaleType(ScaleType.FIT_XY);
      }
   }

   /**
    * Uses 200 px as the fallback height.
    */
   public void scalImageView(final HouseDraweeView imageView, Bitmap bitmap) {
      scalImageView(imageView, bitmap, 200);
   }

   /**
    * Sets the given view's height to keep the bitmap's ratio at the view's width: height =
    * viewWidth / bitmapWidth * bitmapHeight. For example, a 540 px view and a 1080x720 bitmap give
    * 360. A view not yet laid out has width 0, which makes the height 0, so defH is used.
    */
   public void scalImageView(final HouseDraweeView imageView, Bitmap bitmap, int defH) {
      int width = bitmap.getWidth();
      int height = bitmap.getHeight();
      height = (int) ((float) imageView.getWidth() / width * height);
      if (height <= 0) {
         height = defH;
      }
      ViewGroup.LayoutParams lp = imageView.getLayoutParams();
      lp.height = height;
      lp.width = imageView.getWidth();
      imageView.setLayoutParams(lp);
   }

   /**
    * Measures the child against an unspecified parent; the height is exact only when its layout
    * params give a positive height. A child without params gets MATCH_PARENT by WRAP_CONTENT.
    * Returns the same child.
    */
   public View measureView(View child) {
      ViewGroup.LayoutParams p = child.getLayoutParams();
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
      child.measure(childWidthSpec, childHeightSpec);
      return child;
   }

   @Override
   protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
      super.onLayout(changed, left, top, right, bottom);
   }

   /**
    * With picMode on, reloads only when the last load failed, the resolved URL changed, or the
    * mode changed since the last real load. With it off, an empty URI is set on every call and
    * realUrl is left untouched.
    */
   private void loadImage() {
      final String tempUrl__ = getRealUrl();

      if (picMode) {
         if (isLoadFailed || !tempUrl__.equals(realUrl) || currentPicMode != picMode) {
            realUrl = tempUrl__;
            currentPicMode = picMode;
            setImageURI(Uri.parse(realUrl), imgErrCallBack);
         }
      } else {
         setImageURI(Uri.parse(""), imgErrCallBack);
      }
   }

   private String getRealUrl() {
      String tempUrl__ = null;
      if (qualityRule) {
         // Passes the view's current height and width, both 0 before layout, so a URL set early
         // resolves without the view's size.
         tempUrl__ = ImageUrlReslover.getInstance(getContext()).reslove(originalUrl, getHeight(), getWidth(), -1);
      } else {
         tempUrl__ = originalUrl;
      }

      return tempUrl__;
   }


   /**
    * If the global picMode changed while the view was detached, it reloads from the stored URL,
    * quality flag and callback. When no URL was ever set, the null check in setImageUrl stops the
    * reload, but currentPicMode is still updated.
    */
   @Override
   protected void onAttach() {
      super.onAttach();
      if (currentPicMode != picMode) {
         currentPicMode = picMode;
         setImageUrl(originalUrl, qualityRule, imgErrCallBack);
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
}
