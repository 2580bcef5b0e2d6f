/*
 * Shows the confirmation screen after a house listing is sent: a heading and a hint chosen from
 * the intent's hint type, plus a single ad banner loaded from the network. bindData writes to
 * views that initView looks up, so initView has to have run before initData. The publish type read
 * from the intent in initData is reused later for navigation and analytics. Both the back key and
 * the header's right button go through openMyPublish, which routes to the my-publish page and
 * closes this screen and the publish home screen. Page analytics start on resume and end on pause,
 * keyed by the activity's hash code.
 */
package com.jalrarix.publish;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.analytics.pojo.PageEvent;
import com.jalrarix.common.util.StringUtils;
import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.core.application.BaseApplicationLike;
import com.jalrarix.library.profile.UserProfile;
import com.jalrarix.library.route.RouteUtils;
import com.jalrarix.library.type.PublishType;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.RxAndroidUtils;
import com.jalrarix.library.ui.news.view.HeadNavigateViewNew;
import com.jalrarix.library.ui.util.StatusBarUtil;
import com.jalrarix.library.ui.views.gallerypick.config.GalleryPick;
import com.jalrarix.library.ui.views.gallerypick.inter.ImageLoader;
import com.jalrarix.library.ui.views.gallerypick.loader.FrescoImageLoader;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.taofang.net.http.BaseUrlService;
import com.jalrarix.taofang.net.model.Ad;
import com.van.banner.Banner;
import com.van.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class PublishHintActivity extends BaseCommonActivity {
    /**
     * Intent extra keys. The hint type picks the heading text, the house type goes only into the
     * analytics page name, and the publish type is read back as a Serializable PublishType.
     */
    public final static String EXTRA_HINT_TYPE = "hint_type";
    public final static String EXTRA_HOUSE_TYPE = "house_type";
    public final static String EXTRA_PUBLISH_TYPE = "publish_type";
    /**
     * Set in initData and passed as the "type" extra to the my-publish route. pageAnalyticStart
     * dereferences it to lowercase it into the page name.
     */
    protected PublishType mType;
    private TextView publish_text;
    private TextView hint1;
    private String info_type;

    private HeadNavigateViewNew headNavigateView;
    private Banner banner;

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_publish_hint);
        StatusBarUtil.setStatusBarColorWithPaddingTop(this, Color.WHITE);
    }

    @Override
    protected void initData() {
        // A missing hint type skips bindData, leaving both texts as the layout provides them. The
        // ad request runs either way.
        String strType = getIntent().getStringExtra(EXTRA_HINT_TYPE);
        info_type = getIntent().getStringExtra(EXTRA_HOUSE_TYPE);
        mType = (PublishType) getIntent().getSerializableExtra(EXTRA_PUBLISH_TYPE);
        if (strType != null) {
            bindData(strType);
        }
        getAD();
    }

    private void bindData(String strType) {
        // Only this exact string selects the first heading and hint. Any other non-null value,
        // including an empty one, gets the submitted-successfully texts.
        if (strType.equals("发布成功")) {
            publish_text.setText("发布成功");
            hint1.setText("工作人员会对您的房源进行审核，为了保障信息真实，365淘房保留删除虚假房源的权利！");
        } else {
            publish_text.setText("提交成功");
            hint1.setText("为了保障信息质量，稍后我们会对您的房源进行审核，审核通过后会发布展示，感谢您的支持！");
        }
    }

    @Override
    protected void initView() {
        publish_text = (TextView) findViewById(R.id.publish_text);
        hint1 = (TextView) findViewById(R.id.hint_text1);
        headNavigateView = (HeadNavigateViewNew) findViewById(R.id.head_view);
        // The header's right button takes the same path as the back key, so both leave the screen
        // the same way.
        headNavigateView.getBtn_right().setOnClickListener(view -> openMyPublish());
        banner = (Banner) findViewById(R.id.ad_banner);
    }

    private void openMyPublish() {
        // With no mobile number on the profile nothing happens, so the back key and the header
        // button leave this screen open.
        if (!StringUtils.isEmpty(UserProfile.instance().getMobile())) {
            ARouter.getInstance().build("/publish/mypublish").withSerializable("type", mType).navigation();
            // PublishHomeActivity exposes a static instance. When it is set, that activity is
            // finished as well, so it leaves the back stack together with this screen.
            if (PublishHomeActivity.instance != null) {
                PublishHomeActivity.instance.finish();
            }
            finish();
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Back is consumed on key up and never reaches the default handling, so the activity
        // closes only through openMyPublish.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            openMyPublish();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected void pageResume() {
        pageAnalyticStart();
    }

    private void pageAnalyticStart() {
        // Joins the fixed class path, the lowercased publish type and the house type with
        // underscores. A null house type is written as "null".
        String page = String.format("%s_%2$s_%3$s", "com.jalrarix.newhouse.ui.publish.PublishHintActivity", mType.toString().toLowerCase(), info_type);
        // The hash code keys the event so that pageAnalyticEnd closes the same one. pageNation is
        // passed before it is incremented, so each started page takes the next sequence number.
        AnalyticsAgent.onEventStart(new PageEvent(hashCode(), page, null, BaseApplicationLike.pageNation++));
    }

    private void pageAnalyticEnd() {
        AnalyticsAgent.onEventEnd(hashCode());
    }

    @Override
    protected void pagePause() {
        pageAnalyticEnd();
    }

    private void getAD() {
        // Requests ads for one fixed slot with a count argument of 1. A null or empty result hides
        // the banner.
        RetrofitSingleton.create(BaseUrlService.class)
                .getAdListNew("app_sell_persion_rent_success", 1)
                .compose(RxAndroidUtils.asyncAndError(this))
                .subscribe(list -> {
                    if (list != null && list.size() > 0) {
                        banner.setVisibility(View.VISIBLE);
                        List<String> images = new ArrayList<>();
                        List<Ad> shownAds = new ArrayList<>();
                        // Ads without an image source are skipped, so the image list can be
                        // shorter than the ad list; shownAds keeps the ads that have one.
                        Observable.from(list).forEach(ad -> {
                            if (!TextUtils.isEmpty(ad.getA_src())) {
                                images.add(ad.getA_src());
                                shownAds.add(ad);
                            }
                        });
                        if (images.size() == 0) return;
                        // The loader comes from the GalleryPick config. When it is the Fresco
                        // loader, its corner radius is set to 5 dip on that same object before the
                        // banner uses it.
                        ImageLoader imageLoader = GalleryPick.getInstance().getGalleryConfig().getImageLoader();
                        if (imageLoader instanceof FrescoImageLoader) {
                            ((FrescoImageLoader) imageLoader).setDipRaduis(5);
                        }
                        // only the first ad image is shown
                        List<String> imagesShow = new ArrayList<>();
                        imagesShow.add(images.get(0));
                        banner.setOffscreenPageLimit(1);
                        banner.setImages(imagesShow).setImageType(Banner.BannerImageType.RADIUS).setImageLoader(imageLoader).setOnBannerListener(new OnBannerListener() {
                            @Override
                            public void OnBannerClick(int position) {
                                // The click position indexes the ads with an image, so the shown
                                // image's own ad is opened.
                                Ad ad = shownAds.get(position);
                                // A non-empty route type in the extras is routed with its encoded
                                // parameter. Otherwise, including when the extras are null, the
                                // ad's plain link is opened.
                                if (ad.getExtras() != null && !TextUtils.isEmpty(ad.getExtras().getTFRouteType())) {
                                    RouteUtils.routeToFromEncode(PublishHintActivity.this, ad.getExtras().getTFRouteType(), ad.getExtras().getTFRouteParm());
                                } else {
                                    RouteUtils.routeTo(PublishHintActivity.this, ad.getA_link(), false);
                                }
                            }

                            @Override
                            public void OnBannerScroll(int position) {

                            }
                        }).setBannerStyle(1).start();
                    } else {
                        banner.setVisibility(View.GONE);
                    }
                });

    }
}
