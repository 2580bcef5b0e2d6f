/*
 * Shows one photo of a full-screen viewer: a thumbnail first, then an optional original, with zoom
 * and enter/exit transitions. newInstance packs the URLs, the long-image flag, the sizes and the
 * start bounds into arguments. onCreateView inflates the layout once, and initData then chooses
 * between the thumbnail and the original. The original loads directly if it is already in the
 * saved profile list; otherwise it loads only through loadOriginalImage. Both load paths end in
 * setInitScale, and a successful original load is reported to the host activity and added to the
 * profile list.
 */
package com.jalrarix.library.ui.views.weixinphotoview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ToastUtils;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.jalrarix.common.util.ScreenUtil;
import com.jalrarix.library.R;
import com.jalrarix.library.application.HouseTinkerApplicationLike;
import com.jalrarix.library.base.BaseFragment;
import com.jalrarix.library.networkimage.HouseDraweeView;
import com.jalrarix.library.networkimage.ImageUrlReslover;
import com.jalrarix.library.profile.AppProfile;
import com.jalrarix.library.profile.CityManager;
import com.jalrarix.library.tool.NetWorkUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The root view is cached across onCreateView calls. mState tracks the original-image progress
 * that the host reads and receives through fragmentInteractLisener.
 */
public class PhotoFragment extends BaseFragment {
    private String smallImageUrl;

    private SmoothImageView ivPhoto;
    private ProgressBar progressBar;

    private Rect startBounds;

    /**
     * A value of 1 marks a long image; every other value, including the default 0, turns off the
     * long-image scaling and size choices.
     */
    private int isLongImage;

    private int imageWidth;

    private int imageHeight;

    private int screenWidth;

    /**
     * Strips a size suffix so a thumbnail URL points to the full image, for example
     * "a_200x150.jpg" becomes "a.jpg"; only the first match is replaced.
     */
    protected String regexPattern = "_[0-9]+x[0-9]+[_[A-Za-z0-9]+]*\\.";

    private String originalImgUrl;

    private Activity activity;

    private String currentLoadUrl;

    /**
     * Compared against the current city key to decide whether the cached root view must be
     * rebuilt.
     */
    private String cityKey;

    private View rootView;

    /**
     * Starts as ORIGINAL_LOADED_PRE and becomes ORIGINAL_LOADED_SUCCESS or ORIGINAL_LOADED_FAIL
     * after a load.
     */
    private OriginalImageLoadedState mState = OriginalImageLoadedState.ORIGINAL_LOADED_PRE;

    /**
     * Once set to true nothing in this class clears it, so later calls to setInitScale skip the
     * ratio test.
     */
    private boolean isLongpic = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        String oldKey = cityKey;
        cityKey = CityManager.getInstance().getCityKey();
        // Rebuilds only when there is no view yet, or when the city key changed from a non-empty
        // previous value; a first-time empty key never forces a rebuild.
        if (rootView == null || (!TextUtils.isEmpty(oldKey) && !oldKey.equals(cityKey))) {
            rootView = inflater.inflate(R.layout.fragment_photo, container, false);
            initView(rootView);
            initData();
        } else {
            // A reused view may still be attached to its previous container, and Android rejects
            // adding a view that already has a parent, so it is detached first.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        return rootView;
    }

    private void initView(View view) {
        screenWidth = HouseTinkerApplicationLike.getInstance().getScreenWidth();
        activity = getActivity();
        ivPhoto = view.findViewById(R.id.iv_photo);
        progressBar = view.findViewById(R.id.progress);
        progressBar.setVisibility(View.VISIBLE);
        // A tap closes the viewer only when the host is PhotoActivity; other hosts ignore taps.
        ivPhoto.setOnViewTapListener((view1, x, y) -> {
            if (null != activity && activity instanceof PhotoActivity) {
                // 点击picture关闭(有动画)
                ((PhotoActivity) activity).transformOut();
            }
        });
    }

    /**
     * H长图自适应调整
     */
    private void setInitScale(int longImage, float co_width, float imgWidth, float co_height, float imgHeight) {
        // Returns without scaling for any zero or negative size, for images at least screen-wide,
        // or when not flagged long.
        if (co_width <= 0 || imgWidth <= 0 || co_height <= 0
                || imgHeight <= 0 || imgWidth >= screenWidth || 1 != longImage) {
            return;
        }
        float a = co_width / co_height;
        float b = imgWidth / imgHeight;
        // An image counts as long when either ratio is below 0.75 and, fitted to screen width, it
        // would be taller than the screen. Example: screen 1080x1920 and declared size 1080x4320
        // give a = 0.25, and 1080 / 0.25 / 1920 = 2.25, which is above 1.0005.
        if ((a < 0.75 || b < 0.75) && ((screenWidth / a / ScreenUtil.getScreenHeight(getActivity())) > 1.0005 || (screenWidth / (imgWidth / imgHeight) / ScreenUtil.getScreenHeight(getActivity())) > 1.005)) {
            isLongpic = true;
        }
        if (!isLongpic) {
            return;
        }
        // y and z are the zoom factors that make the declared or the loaded image fill the screen
        // width. The smaller one is used, so neither image overflows horizontally.
        float y = screenWidth / (co_width / co_height * ScreenUtil.getScreenHeight(getActivity()));
        float z = screenWidth / (imgWidth / imgHeight * ScreenUtil.getScreenHeight(getActivity()));
        if (y > z) {
            y = z;
        }
        // With y = 2.25 the zoom levels become 2.25, 4.5 and 6.75, and the view starts zoomed at
        // the top-left corner. Factors near 1 are skipped.
        if (y > 1.0001) {
            ivPhoto.setScaleLevel(y, 2 * y, 3 * y);
            ivPhoto.setScale(y, 0f, 0f, true);
        }
    }

    private void initData() {
        Bundle arg = getArguments();
        // Without the thumbnail argument nothing loads and every URL field stays null.
        if (null != arg && arg.containsKey("extra_intent_smallimg")) {
            smallImageUrl = arg.getString("extra_intent_smallimg");
            currentLoadUrl = smallImageUrl;
            startBounds = arg.getParcelable("extra_intent_startBounds");
            originalImgUrl = arg.getString("extra_intent_originalimg");
            isLongImage = arg.getInt("extra_intent_longimg", 0);                   // 是否是长图
            imageWidth = arg.getInt("extra_intent_widthimg", 0);
            imageHeight = arg.getInt("extra_intent_heightimg", 0);
            List<String> urls = AppProfile.instance().getNewsOriginalListProfile();
            String currentOriUrl = originalImgUrl;
            // The profile list holds originals that were loaded successfully before. If the
            // current original is in the list, it loads straight away and is reported as success
            // before the request finishes.
            if (null == urls || urls.isEmpty() || !urls.contains(currentOriUrl)) {
                loadImageByUrl(smallImageUrl, false);
            } else {
                currentLoadUrl = originalImgUrl;
                mState = OriginalImageLoadedState.ORIGINAL_LOADED_SUCCESS;
                // Only the visible page notifies the host, so neighbouring pages in a pager do not
                // overwrite its state.
                if (null != fragmentInteractLisener && getUserVisibleHint()) {
                    fragmentInteractLisener.dispathOriginalImage(mState);
                }
                String imgUrl = TextUtils.isEmpty(originalImgUrl) ? smallImageUrl : originalImgUrl;
                loadImageByUrl(imgUrl, !TextUtils.isEmpty(originalImgUrl));
            }
        }
    }


    private void loadImageByUrl(String url, boolean isOriginal) {
        // Returns silently if initView has not run yet.
        if (null == ivPhoto) {
            return;
        }
        ivPhoto.setImageUrl(url, isOriginal, new HouseDraweeView.NetImgErrCallBack() {
            @Override
            public void onError() {
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(ImageInfo imageInfo) {
                progressBar.setVisibility(View.GONE);
                // The loaded image size is preferred for the image ratio and the declared size is
                // the fallback; the declared size is always used for the first ratio.
                setInitScale(isLongImage, imageWidth, imageInfo != null ? imageInfo.getWidth() : imageWidth, imageHeight, imageInfo != null ? imageInfo.getHeight() : imageHeight);
            }
        });
    }

    public OriginalImageLoadedState getmState() {
        return mState;
    }

    public String getCurrentLoadUrl() {
        // Falls back to the thumbnail when no URL was recorded, including when the original URL
        // was null.
        return TextUtils.isEmpty(currentLoadUrl) ? smallImageUrl : currentLoadUrl;
    }

    /**
     * 加载原图
     */
    public void loadOriginalImage() {
        // When offline, a toast is shown and no request is made, so mState stays unchanged.
        if (NetWorkUtil.isUnavailable(getActivity())) {
            ToastUtils.showShort(R.string.award_info_load_fail);
            return;
        }
        if (null != ivPhoto) {
            if (progressBar != null) {
                progressBar.setVisibility(View.VISIBLE);
            }
            setImageUrl();
        }
    }

    /**
     * 加在原图生成url
     */
    public void setImageUrl() {
        String imageUrl = "";
        String thumImageUrl = "";
        // 加在原图生成url
        if (!TextUtils.isEmpty(originalImgUrl)) {
            thumImageUrl = originalImgUrl;
            // For long images with a known declared size, that size is used. Otherwise the view's
            // current height and width are used, which are 0 before layout.
            imageUrl = ImageUrlReslover.getInstance(getContext()).reslove(thumImageUrl,
                    (isLongImage == 1 && imageHeight != 0) ? imageHeight : ivPhoto.getHeight(),
                    (isLongImage == 1 && imageWidth != 0) ? imageWidth : ivPhoto.getWidth(), -1);
        } else {
            if (!TextUtils.isEmpty(smallImageUrl)) {
                // With no original URL, the original is derived by removing the size suffix. If
                // nothing matched, the thumbnail URL itself is requested again.
                String url = smallImageUrl.replaceFirst(regexPattern, ".");
                if (!url.equals(smallImageUrl)) {
                    imageUrl = ImageUrlReslover.getInstance(getContext()).reslove(url,
                            (isLongImage == 1 && imageHeight != 0) ? imageHeight : ivPhoto.getHeight(),
                            (isLongImage == 1 && imageWidth != 0) ? imageWidth : ivPhoto.getWidth(), -1);
                } else {
                    imageUrl = url;
                }
            }
        }

        // If both URLs are empty, imageUrl stays "" and the request is built from an empty URI.
        ImageRequest request = ImageRequestBuilder
                .newBuilderWithSource(Uri.parse(imageUrl))
                .setProgressiveRenderingEnabled(true)
                .build();

        // The thumbnail is the low-resolution request, so it stays on screen while the original
        // downloads.
        ImageRequest mImageRequest = ImageRequestBuilder
                .newBuilderWithSource(Uri.parse(smallImageUrl))
                .setProgressiveRenderingEnabled(true)
                .build();

        PipelineDraweeControllerBuilder controllerBuilder = Fresco.newDraweeControllerBuilder()
                .setCallerContext(getActivity())
                .setLowResImageRequest(mImageRequest)
                .setImageRequest(request)
                .setAutoPlayAnimations(true)
                .setRetainImageOnFailure(true)
                .setOldController(ivPhoto.getController())
                .setControllerListener(new BaseControllerListener<ImageInfo>() {
                    @Override
                    public void onFailure(String id, Throwable throwable) {
                        super.onFailure(id, throwable);
                        // The thumbnail URL must be non-null before the progress bar is hidden or
                        // a state is reported.
                        if (null != smallImageUrl) {
                            progressBar.setVisibility(View.GONE);
                            if (null != fragmentInteractLisener && getUserVisibleHint()) {
                                fragmentInteractLisener.dispathOriginalImage(OriginalImageLoadedState.ORIGINAL_LOADED_FAIL);
                                // mState changes only inside this visibility check, so a failure
                                // on a page that is not visible leaves the previous state.
                                mState = OriginalImageLoadedState.ORIGINAL_LOADED_FAIL;
                            }
                        }
                    }

                    @Override
                    public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
                        super.onFinalImageSet(id, imageInfo, animatable);
                        if (null != smallImageUrl) {
                            progressBar.setVisibility(View.GONE);
                            if (null != fragmentInteractLisener && getUserVisibleHint()) {
                                fragmentInteractLisener.dispathOriginalImage(OriginalImageLoadedState.ORIGINAL_LOADED_SUCCESS);
                                mState = OriginalImageLoadedState.ORIGINAL_LOADED_SUCCESS;
                                currentLoadUrl = originalImgUrl;
                                List<String> urls = AppProfile.instance().getNewsOriginalListProfile();
                                if (null == urls) {
                                    urls = new ArrayList<>();
                                }
                                // The original is added at most once; it is saved both in the
                                // profile and in the JSON cache, so a later initData goes straight
                                // to it.
                                if (null != originalImgUrl && (urls.isEmpty() || !urls.contains(originalImgUrl))) {
                                    urls.add(originalImgUrl);
                                    AppProfile.instance().setNewsOriginalListProfile(urls);
                                    AppProfile.addCacheJson("com.jalrarix.newhouse_key_news_original_url_param_list", urls, false);
                                }
                            }
                            // The drawee matrix and the new image size are applied only when the
                            // view can zoom out to 1 or below. After that, the long-image scale is
                            // recomputed from the loaded size.
                            if (ivPhoto.getMinimumScale() <= 1) {
                                ivPhoto.setEnableDraweeMatrix(true);
                                if (imageInfo != null) {
                                    ivPhoto.update(imageInfo.getWidth(), imageInfo.getHeight());
                                }
                                setInitScale(isLongImage, imageWidth, imageInfo != null ? imageInfo.getWidth() : imageWidth, imageHeight, imageInfo != null ? imageInfo.getHeight() : imageHeight);
                            }
                        }
                    }

                    @Override
                    public void onIntermediateImageFailed(String id, Throwable throwable) {
                        super.onIntermediateImageFailed(id, throwable);
                    }

                    @Override
                    public void onIntermediateImageSet(String id, ImageInfo imageInfo) {
                        super.onIntermediateImageSet(id, imageInfo);
                    }
                });

        AbstractDraweeController controller = controllerBuilder.build();
        ivPhoto.setController(controller);
    }

    protected FragmentInteractLisener fragmentInteractLisener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Only a PhotoActivity host provides the listener, and the cast assumes it implements
        // FragmentInteractLisener; any other host leaves the field null.
        if (context instanceof PhotoActivity) {
            fragmentInteractLisener = (FragmentInteractLisener) context;
        }
    }

    /**
     * fragment出现时，调用
     *
     * @param listener
     */
    public void transformIn(SmoothImageView.onTransformListener listener) {
        if (null != ivPhoto) {
            // startBounds is null when newInstance got an index outside the bounds list, so the
            // view receives null bounds.
            ivPhoto.transformIn(startBounds, listener);
        }
    }

    /**
     * Activity关闭时，回调的动画
     *
     * @param listener
     */
    public void transformOut(SmoothImageView.onTransformListener listener) {
        if (null != ivPhoto) {
            ivPhoto.transformOut(startBounds, listener);
        }
    }

    /**
     * @param smallImageUrl   缩略图图片地址
     * @param originalImgUrl  原图图片地址
     * @param index           图片位置index
     * @param startBoundsList 图片在列表中的绝对位置
     * @param isLongImage     是否为长图
     * @param imageWidth      图片原始宽度
     * @param imageHeight     图片原始高度
     * @return PhotoFragment
     */
    public static PhotoFragment newInstance(String smallImageUrl, String originalImgUrl, int index, ArrayList<Rect> startBoundsList, int isLongImage, int imageWidth, int imageHeight) {
        PhotoFragment f = new PhotoFragment();
        Bundle args = new Bundle();
        args.putString("extra_intent_smallimg", smallImageUrl);
        args.putString("extra_intent_originalimg", originalImgUrl);
        args.putInt("extra_intent_longimg", isLongImage);
        args.putInt("extra_intent_widthimg", imageWidth);
        args.putInt("extra_intent_heightimg", imageHeight);
        // The bounds are stored only when the list is non-null and non-empty and the index falls
        // within it.
        if (index >= 0 && null != startBoundsList && !startBoundsList.isEmpty() && index < startBoundsList.size()) {
            args.putParcelable("extra_intent_startBounds", startBoundsList.get(index));
        }
        f.setArguments(args);
        return f;
    }
}
