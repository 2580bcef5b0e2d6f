/*
 * Shows two event lists as tabs, switched by a radio group under a shared header, and adds two
 * optional ad areas that are fetched in the background. preparedCreate finds the views, adds the
 * tabs in a fixed order and picks the starting tab from the intent's default type. It then starts
 * three requests. The config request decides whether the tab switcher or a plain title is shown,
 * and it may force the second tab. The single-ad request shows an image ad for two seconds, and
 * the top-ad request, run only when AppProfile.KFT_HW_CONFIG is 1, fills a banner.
 */
package com.jalrarix.library.ui.lineevent;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.core.activity.BaseTabActivity;
import com.jalrarix.core.task.CommonAsyncTask;
import com.jalrarix.library.R;
import com.jalrarix.library.model.HouseBaseInfo;
import com.jalrarix.library.networkimage.HouseDraweeView;
import com.jalrarix.library.profile.AppProfile;
import com.jalrarix.library.route.RouteUtils;
import com.jalrarix.library.task.GetConfigTask;
import com.jalrarix.library.tool.IntentRedirect;
import com.jalrarix.library.ui.UrlGetActivity;
import com.jalrarix.library.ui.common.task.GetAdTask;
import com.jalrarix.library.ui.im.IMUtils;
import com.jalrarix.library.ui.news.view.HeadNavigateViewNew;
import com.jalrarix.library.ui.privilege.EventListActivity2;
import com.jalrarix.library.ui.util.StatusBarUtil;
import com.jalrarix.library.ui.views.gallerypick.config.GalleryConfig;
import com.jalrarix.library.ui.views.gallerypick.config.GalleryPick;
import com.jalrarix.library.ui.views.gallerypick.loader.FrescoImageLoader;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.taofang.net.model.Ad;
import com.jalrarix.taofang.net.model.KftAD;
import com.jalrarix.taofang.net.model.common.BaseRootList;
import com.jalrarix.taofang.net.service.FangBoShiUrlService;
import com.van.banner.Banner;
import com.van.banner.listener.OnBannerListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.CacheControl;

public class LineEventHomeActivity extends BaseTabActivity {
    private HeadNavigateViewNew head_view;
    private HouseDraweeView adImage;
    private ImageButton adCloseBtn;
    private View adLayout;
    private ImageButton adCloseBtnTop;
    private View adLayoutTop;

    private RadioGroup tab_event_group;
    /**
     * While this is true, setTitle ignores the titles passed to it; it starts as false.
     */
    private boolean btnGroupFlag;
    /**
     * Holds only the ads that got a banner page, in page order, so a clicked page position indexes
     * straight into this list.
     */
    private List<KftAD> topKftBannerList;
    private Banner ad_banner;
    /**
     * Default tab type taken from the launching intent; it is read again when the config answer
     * arrives in updateHeadView.
     */
    private String type;

    public static final String INTENT_FROM = "from";
    public static final String INTENT_ID = "id";
    public static final String INTENT_DEFAULT_TYPE = "default_type";

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.line_event_home);
        StatusBarUtil.setStatusBarColorWithPaddingTop(this, Color.WHITE);

        adLayout = findViewById(R.id.layout_ad);
        adImage = (HouseDraweeView) findViewById(R.id.ad_network_image);
        adCloseBtn = (ImageButton) findViewById(R.id.ad_close);
        adLayoutTop = findViewById(R.id.layout_ad_top);
        ad_banner = (Banner) findViewById(R.id.ad_banner);
        // adCloseBtn is reassigned here to the top close button, so the click listener set below
        // is attached to that button and hides the top ad area.
        adCloseBtn = (ImageButton) findViewById(R.id.ad_close_top);
        // The single image ad starts hidden until getAds finds an ad with an image source.
        adLayout.setVisibility(View.GONE);
        adCloseBtn.setOnClickListener((v) -> adLayoutTop.setVisibility(View.GONE));
        adImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag is the Ad stored by getAds. An ad whose extras carry a non-empty route
                // type is sent through RouteUtils, and every other ad falls back to
                // IntentRedirect.adLink.
                Ad ad = (Ad) v.getTag();
                if (ad.getExtras() != null && !TextUtils.isEmpty(ad.getExtras().getTFRouteType()))
                    RouteUtils.routeToFromEncode(LineEventHomeActivity.this, ad.getExtras().getTFRouteType(), ad.getExtras().getTFRouteParm());
                else IntentRedirect.adLink(25, ad, LineEventHomeActivity.this);
            }
        });

        type = getIntent().getStringExtra(INTENT_DEFAULT_TYPE);
        String id = getIntent().getStringExtra(INTENT_ID);

        // Tabs are indexed in the order they are added: index 0 is this list and index 1 is the
        // EventListActivity2 list, which matches the changeTab calls below.
        addTab("1", new View(this), new Intent(this, LineEventListActivity.class));

        // The second tab's list is asked to hide its header and to use the second-house event
        // type, and it gets the intent id only when that id is non-empty.
        Intent intent = new Intent(this, EventListActivity2.class);
        intent.putExtra("hide_header", true);
        intent.putExtra("e_type", "event_secondhouse");
        if (!TextUtils.isEmpty(id))
            intent.putExtra("e_id", id);
        addTab("2", new View(this), intent);

        tab_event_group = (RadioGroup) findViewById(R.id.kftRadioGroup);
        // The listener is set before the initial check below, so checking a button also logs the
        // click and switches to its tab.
        tab_event_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.newhouseTab) {
                    AnalyticsAgent.onCustomClick(getClass().getName(), "xfkftlb-xftab", null);
                    changeTab(0);
                } else if (checkedId == R.id.secondTab) {
                    AnalyticsAgent.onCustomClick(getClass().getName(), "xfkftlb-esftab", null);
                    changeTab(1);
                }
            }
        });

        head_view = (HeadNavigateViewNew) findViewById(R.id.head_view);
        setRightBtnVisibility(View.GONE);
        head_view.setTvTitleText(R.string.text_newhome_title);
        // The back button closes the screen through the overridden finish.
        head_view.getBtn_left().setOnClickListener((v) -> finish());

        // Any other type, including a missing one, opens the new-house tab.
        if ("event_secondhouse".equals(type)) {
            tab_event_group.check(R.id.secondTab);
        } else {
            tab_event_group.check(R.id.newhouseTab);
        }

        // Starts the config, single-ad and top-ad requests, and each one updates the views from
        // its own callback.
        updateHeadView();
        getAds();
        if (AppProfile.KFT_HW_CONFIG == 1)
            getTopAds();
        else adLayoutTop.setVisibility(View.GONE);

        // Sets a Fresco-based image loader only if no gallery config exists yet; showTopAds takes
        // the banner's image loader from this config.
        if (GalleryPick.getInstance().getGalleryConfig() == null)
            GalleryPick.getInstance().setGalleryConfig(new GalleryConfig.Builder()
                    .imageLoader(new FrescoImageLoader())
                    .build());
    }

    private void getAds() {
        GetAdTask getAdTask = new GetAdTask(this, 17, new GetAdTask.CallBack() {
            @Override
            public void onSuccessList(List<Ad> ads) {
                // Only the first ad is used. A null or empty list, or a null first ad, leaves the
                // ad area as it was.
                if (ads != null && ads.size() != 0) {
                    if (null == ads.get(0))
                        return;
                    adImage.setTag(ads.get(0));
                    TextView txtXiaoxu = (TextView) findViewById(R.id.ad_xiaoxu);
                    // The small caption is shown only when the ad has non-empty text.
                    if (TextUtils.isEmpty(ads.get(0).getXiaoxu())) {
                        txtXiaoxu.setVisibility(View.GONE);
                    } else {
                        txtXiaoxu.setText(ads.get(0).getXiaoxu());
                        txtXiaoxu.setVisibility(View.VISIBLE);
                    }

                    // Without an image source the ad area is hidden right away instead of being
                    // shown for two seconds.
                    if (!TextUtils.isEmpty(ads.get(0).getA_src())) {
                        adLayout.setVisibility(View.VISIBLE);
                        adImage.setImageUrl(ads.get(0).getA_src());
                        // hide the ad again after two seconds
                        adLayout.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // The hide is skipped when the activity is already finishing.
                                if (isFinishing()) {
                                    return;
                                }
                                adLayout.setVisibility(View.GONE);
                            }
                        }, 2000);
                    } else {
                        adLayout.setVisibility(View.GONE);
                    }
                }
            }


            // A failed request leaves the ad area unchanged.
            @Override
            public void onFail() {

            }
        });
        getAdTask.execute();
    }

    private void getTopAds() {
        new GetTypeTask(this).execute();
    }

    private void updateHeadView() {
        GetConfigTask getConfigTask = new GetConfigTask(this, 0);
        getConfigTask.setConfigOnSuccessListener(new GetConfigTask.GetConfigOnSuccessListener() {
            @Override
            public void OnSuccess(HouseBaseInfo houseBaseInfo) {
                if (houseBaseInfo != null) {
                    // A blank control value counts as "0", so only an exact "1" turns a flag on.
                    // For example, a second-house control of "1" and a line-event control of ""
                    // give kft true and le false. The radio group is then hidden and the plain
                    // title shown, and because kft is true the title becomes the second-house one
                    // and the second tab is checked.
                    boolean kft = "1".equals(TextUtils.isEmpty(houseBaseInfo.getmSecondKftControl()) ? "0" : houseBaseInfo.getmSecondKftControl());
                    boolean le = "1".equals(TextUtils.isEmpty(houseBaseInfo.getmLineEventControl()) ? "0" : houseBaseInfo.getmLineEventControl());
                    findViewById(R.id.kftRadioGroup).setVisibility((le && kft) ? View.VISIBLE : View.GONE);
                    head_view.getTv_center().setVisibility((le && kft) ? View.GONE : View.VISIBLE);
                    // With both flags on, the switcher is visible and no tab is forced. With both
                    // off, the second tab is forced only when the launch type was
                    // event_secondhouse.
                    if (!(le && kft) && (kft || "event_secondhouse".equals(type))) {
                        head_view.setTvTitleText(R.string.text_second_house_title);
                        tab_event_group.check(R.id.secondTab);
                    }
                }
            }

            @Override
            public void OnError(HouseBaseInfo houseBaseInfo) {

            }
        });
        getConfigTask.execute();
    }

    @Override
    public void finish() {
        // IMUtils.exit runs after the normal finish on every path that closes this screen through
        // finish, including the header's back button.
        super.finish();
        IMUtils.exit(this);
    }

    /**
     * Changes the header title only while btnGroupFlag is false.
     */
    public void setTitle(String text) {
        if (!btnGroupFlag)
            head_view.setTvTitleText(text);
    }

    /**
     * A call made before head_view is found in preparedCreate does nothing.
     */
    public void setRightBtnVisibility(int visibility) {
        if (head_view != null)
            head_view.getBtn_right().setVisibility(visibility);
    }

    public void setRightBtnClick(final String period_process) {
        // Does nothing for a blank process URL or before the header exists. Otherwise the right
        // button logs a click and opens that URL in UrlGetActivity with a fixed title and sharing
        // turned off.
        if (head_view != null && !TextUtils.isEmpty(period_process))
            head_view.getBtn_right().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AnalyticsAgent.onCustomClick(getClass().getName(), "xfkftlb-hdlcan", null);
                    Intent intent = new Intent(LineEventHomeActivity.this, UrlGetActivity.class);
                    intent.putExtra(UrlGetActivity.INTENT_URL, period_process);
                    intent.putExtra(UrlGetActivity.INTENT_TITLE, "活动流程");
                    intent.putExtra(UrlGetActivity.INTENT_NO_SHARE, true);
                    startActivity(intent);
                }
            });
    }

    /**
     * Fetches the top banner ads in the background and passes a non-empty list to showTopAds; a
     * null or empty result hides the top ad area.
     */
    private class GetTypeTask extends CommonAsyncTask<BaseRootList<KftAD>> {

        public GetTypeTask(Context context) {
            super(context);
        }

        @Override
        public void onAfterDoInBackgroup(BaseRootList<KftAD> result) {
            if (result == null || result.getData() == null || result.getData().isEmpty())
                adLayoutTop.setVisibility(View.GONE);
            else
                showTopAds(result.getData());
        }

        @Override
        public BaseRootList<KftAD> onDoInBackgroup() throws IOException {
            try {
                // FORCE_NETWORK makes the request go to the server instead of being answered from
                // the HTTP cache. An IOException is printed and turned into null, which
                // onAfterDoInBackgroup treats like an empty list.
                return RetrofitSingleton.create(FangBoShiUrlService.class)
                        .getAD()
                        .execute(CacheControl.FORCE_NETWORK).body();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }
    }

    private void showTopAds(List<KftAD> result) {
        // Without an image loader in the gallery config the banner has nothing to draw its pages
        // with, so the top area is hidden.
        if (GalleryPick.getInstance().getGalleryConfig().getImageLoader() == null) {
            adLayoutTop.setVisibility(View.GONE);
        } else {
            if (result != null && !result.isEmpty()) {
                List<Banner.BannerImageType> images_type = new ArrayList<>();
                List<String> images_url = new ArrayList<>();
                topKftBannerList = new ArrayList<>();
                // Ads that are null or have an empty image are skipped, which keeps the type, URL
                // and ad lists the same length and in the same order. For example, three ads where
                // the second has no image give two pages, and page 1 maps to the third ad.
                for (KftAD ad : result) {
                    if (null != ad && !TextUtils.isEmpty(ad.getImage())) {
                        images_type.add(Banner.BannerImageType.NORMAL);
                        images_url.add(ad.getImage());
                        topKftBannerList.add(ad);
                    }
                }

                // If every ad was skipped, the top area is hidden.
                if (topKftBannerList != null && !topKftBannerList.isEmpty()) {
                    adLayoutTop.setVisibility(View.VISIBLE);
                    // The offscreen page limit equals the page count, so every page stays loaded.
                    // Auto play is turned off.
                    ad_banner.setImageTypes(images_type)
                            .setImages(images_url)
                            .setOffscreenPageLimit(images_url.size())
                            .setImageLoader(GalleryPick.getInstance().getGalleryConfig().getImageLoader())
                            .setOnBannerListener(new OnBannerListener() {
                                @Override
                                public void OnBannerClick(int position) {
                                    // The bounds check ignores positions outside the current list.
                                    // A valid click opens that ad's link in UrlGetActivity.
                                    if (topKftBannerList != null && position >= 0 && topKftBannerList.size() > position) {
                                        KftAD banner = topKftBannerList.get(position);
                                        if (null != banner)
                                            UrlGetActivity.start(LineEventHomeActivity.this, banner.getLink());
                                    }
                                }

                                @Override
                                public void OnBannerScroll(int position) {

                                }
                            }).setBannerStyle(0)
                            .isAutoPlay(false).start();
                } else {
                    adLayoutTop.setVisibility(View.GONE);
                }
            } else {
                adLayoutTop.setVisibility(View.GONE);
            }
        }
    }

}
