/*
 * Shows the confirmation screen after a listing is published. getData reads the edit flag that
 * newInstance stored in the arguments, and initViews uses it to pick the status tip, so the tip
 * shows the edit text only if getData has already run. initViews also fills a banner from the ad
 * list, shows the real-name verify entry for uncertified users, and shows the optional egg entry.
 * The list button and the back key leave the same way: they finish this activity and
 * PublishTipActivity, then route to the my-publish list.
 */
package com.jalrarix.publish.newpublish;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ActivityUtils;
import com.jalrarix.library.profile.AppProfile;
import com.jalrarix.library.profile.FunctionConf;
import com.jalrarix.library.profile.UserProfile;
import com.jalrarix.library.route.RouteUtils;
import com.jalrarix.library.ui.UrlGetActivity;
import com.jalrarix.library.ui.base.BaseFragment;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.RxAndroidUtils;
import com.jalrarix.library.ui.user.RealNameVerifyActivity;
import com.jalrarix.library.ui.views.gallerypick.config.GalleryPick;
import com.jalrarix.library.ui.views.gallerypick.inter.ImageLoader;
import com.jalrarix.library.ui.views.gallerypick.loader.FrescoImageLoader;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.publish.PublishTipActivity;
import com.jalrarix.publish.R;
import com.jalrarix.publish.databinding.FragmentPublishSuccessBinding;
import com.jalrarix.taofang.net.http.BaseUrlService;
import com.jalrarix.taofang.net.model.Ad;
import com.van.banner.Banner;
import com.van.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class PublishSuccessFragment extends BaseFragment {

    /**
     * Argument key that newInstance writes and getData reads; if either side uses another key,
     * isEdit stays false.
     */
    private static final String KEY_EDIT = "edit";
    FragmentPublishSuccessBinding binding;


    @Override
    protected int setLayoutId() {
        return R.layout.fragment_publish_success;
    }

    @Override
    protected void findViews() {
        binding = (FragmentPublishSuccessBinding) getBinding();
    }

    /**
     * Set in getData from the arguments; getBoolean yields false when the key is absent, so a
     * missing flag counts as a new publish.
     */
    boolean isEdit;

    @Override
    protected void initViews() {
        // Both conditions must hold for the entry to show. A certified user never sees it, and
        // when real-name auth is disabled nobody sees it.
        binding.mVerify.setVisibility(!UserProfile.instance().isPassportCertStatus() && FunctionConf.isRealNameAuthEnable() ? View.VISIBLE : View.GONE);
        // Edits get the plain completion tip; new publishes also say the listing is under review.
        binding.mTip.setText(isEdit ? "发布完成" : "发布完成，审核中···");
        getAD();
        // The egg entry and its URL both come from AppProfile. When the flag is off, the layout is
        // hidden explicitly.
        if (AppProfile.instance().hasSecondDayDayEggOpen) {
            binding.llCaidan.setVisibility(View.VISIBLE);
            binding.llCaidan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UrlGetActivity.start(getActivity(), AppProfile.instance().secondDayDayEggUrl);
                }
            });
        } else {
            binding.llCaidan.setVisibility(View.GONE);
        }

    }

    @Override
    protected void addListener() {
        // Both screens of the publish flow are finished before the list is opened.
        binding.mToList.setOnClickListener(v -> {
            getActivity().finish();
            ActivityUtils.finishActivity(PublishTipActivity.class);
            ARouter.getInstance()
                    .build("/publish/mypublish")
                    .navigation();
        });
        binding.mVerify.setOnClickListener(v -> {
            getActivity().finish();
            ActivityUtils.finishActivity(PublishTipActivity.class);
            // finish() only schedules the activity to close, so getActivity() still serves as the
            // context for starting verification.
            RealNameVerifyActivity.start(getActivity());
        });
    }

    /**
     * Handles back the same way as the list button, then returns false after doing the navigation
     * itself.
     */
    @Override
    public boolean onBackPressedSupport() {
        getActivity().finish();
        ActivityUtils.finishActivity(PublishTipActivity.class);
        ARouter.getInstance()
                .build("/publish/mypublish")
                .navigation();
        return false;

    }

    @Override
    protected void getData() {
        // Works only for instances made through newInstance; without arguments, getArguments() is
        // null and this line throws.
        isEdit = getArguments().getBoolean(KEY_EDIT);
    }

    /**
     * Requests ads for the sale-success slot and shows at most one image in the rounded banner.
     * The banner is hidden when the response is null or empty.
     */
    private void getAD() {
        RetrofitSingleton.create(BaseUrlService.class)
                .getAdListNew("app_sell_persion_sale_success", 1)
                .compose(RxAndroidUtils.asyncAndError(this))
                .subscribe(ads -> {
                    // A null or empty list skips straight to the else branch, which hides the
                    // banner.
                    if (ads != null && ads.size() > 0) {
                        binding.adBanner.setVisibility(View.VISIBLE);
                        List<String> bannerList = new ArrayList<>();
                        List<Ad> shownAds = new ArrayList<>();
                        // Fills two parallel lists so that index i in bannerList and in shownAds
                        // refer to the same ad. For example, ads [A without src, B with src] give
                        // bannerList [B.src] and shownAds [B], so banner position 0 maps to B.
                        Observable.from(ads)
                                .forEach(ad -> {
                                    if (!TextUtils.isEmpty(ad.getA_src())) {
                                        bannerList.add(ad.getA_src());
                                        shownAds.add(ad);
                                    }
                                });
                        // When no ad has an image URL, the method returns before the banner is
                        // configured. The banner has already been made visible by this point.
                        if (bannerList.size() == 0) {
                            return;
                        }
                        GalleryPick instance = GalleryPick.getInstance();
                        ImageLoader imageLoader = instance.getGalleryConfig().getImageLoader();
                        // Only a Fresco loader gets the 5dp corner radius; any other configured
                        // loader is passed to the banner unchanged.
                        if (imageLoader instanceof FrescoImageLoader) {
                            imageLoader = (FrescoImageLoader) imageLoader;
                            ((FrescoImageLoader) imageLoader).setDipRaduis(5f);
                        }
                        // only the first image is shown in the banner
                        ArrayList<String> imgs = new ArrayList<>();
                        imgs.add(bannerList.get(0));
                        // Keeps one page on each side of the current page.
                        binding.adBanner.setOffscreenPageLimit(1);
                        binding.adBanner.setImages(imgs)
                                .setImageType(Banner.BannerImageType.RADIUS)
                                .setImageLoader(imageLoader)
                                .setOnBannerListener(new OnBannerListener() {
                                    @Override
                                    public void OnBannerClick(int position) {
                                        // The click position indexes the ads with an image, so
                                        // the shown image's own ad is routed.
                                        Ad banner = shownAds.get(position);
                                        // The encoded route type in extras takes precedence. Ads
                                        // without extras or without a route type open their a_link
                                        // instead.
                                        if (banner.getExtras() != null && !TextUtils.isEmpty(banner.getExtras().getTFRouteType())) {
                                            RouteUtils.routeToFromEncode(getActivity(), banner.getExtras().getTFRouteType(), banner.getExtras().getTFRouteParm());
                                        } else {
                                            RouteUtils.routeTo(getActivity(), banner.getA_link(), false);
                                        }
                                    }

                                    @Override
                                    public void OnBannerScroll(int position) {

                                    }

                                })
                                .setBannerStyle(1)
                                .start();

                    } else {
                        binding.adBanner.setVisibility(View.GONE);
                    }
                });
    }


    /**
     * Stores the edit flag under KEY_EDIT for getData to read; this is the supported way to create
     * the fragment.
     */
    public static PublishSuccessFragment newInstance(boolean isEdit) {
        Bundle bundle = new Bundle();
        bundle.putBoolean(KEY_EDIT, isEdit);
        final PublishSuccessFragment fragment = new PublishSuccessFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


}
