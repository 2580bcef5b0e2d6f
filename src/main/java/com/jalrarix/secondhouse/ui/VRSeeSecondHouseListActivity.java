/*
 * Shows a paged, pull-to-refresh list of second-hand homes with VR viewing, with a filter bar on
 * top and an ad banner. initData first sets an empty condition map and starts the banner request.
 * It then loads the city house profile, from the AppProfile cache or else the network, and hands
 * its second-hand section to the filter config. The filter callback and initConfig both lead to
 * startSearch, which snapshots the conditions and refreshes the list. getData builds each request
 * from those conditions plus paging and login fields, and a shared page counter ties
 * pull-to-refresh and load-more together; if the profile cannot be loaded, the screen closes.
 */
package com.jalrarix.secondhouse.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrarix.common.util.ScreenUtil;
import com.jalrarix.library.profile.AppProfile;
import com.jalrarix.library.profile.UserProfile;
import com.jalrarix.library.route.RouteUtils;
import com.jalrarix.library.tool.IntentRedirect;
import com.jalrarix.library.ui.base.BaseCompatActivity;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.LifecycleBinder;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.LifecycleEvent;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.RxAndroidUtils;
import com.jalrarix.library.ui.util.StatusBarUtil;
import com.jalrarix.library.ui.views.CatchLinearLayoutManager;
import com.jalrarix.library.ui.views.RecyclerDividerDecoration;
import com.jalrarix.library.ui.views.gallerypick.config.GalleryPick;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.secondhouse.R;
import com.jalrarix.secondhouse.adapter.VRSeeSecondHouseAdapter;
import com.jalrarix.secondhouse.databinding.ActivityVrSeeSecondHouseBinding;
import com.jalrarix.secondhouse.searchbar.SecondVRBarConfig;
import com.jalrarix.secondhouse.searchbar.VRSeeSecondBar;
import com.jalrarix.taofang.net.http.BaseUrlService;
import com.jalrarix.taofang.net.model.Ad;
import com.jalrarix.taofang.net.model.BaseRoot;
import com.jalrarix.taofang.net.model.HouseProfile;
import com.jalrarix.taofang.net.model.SecondProfile;
import com.jalrarix.taofang.net.service.NewRentTFUrlService;
import com.van.banner.Banner;
import com.van.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;

/**
 * Registered under this route path so ARouter navigation can open it; start offers a direct Intent
 * launch instead.
 */
@Route(path = "/secondhouse/secondvrpd")
public class VRSeeSecondHouseListActivity extends BaseCompatActivity {

    /**
     * initView and every callback reach views through this binding, so it is null until
     * preparedCreate has inflated the layout.
     */
    ActivityVrSeeSecondHouseBinding binding;
    private VRSeeSecondHouseAdapter vrSeeSecondHouseAdapter;
    /**
     * Second-hand section of the city house profile, set by getConfigInfo from the cache or the
     * network and pushed into the filter config by initConfig.
     */
    private SecondProfile secondProfile;
    private SecondVRBarConfig vrSeeHouseConfig;

    /**
     * Page number last requested: reset to 1 on refresh and incremented before each load-more
     * request.
     */
    private int page = 1;
    /**
     * 列表参数信息
     */
    private HashMap<String, String> permap;

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        // Lets ARouter fill any injectable fields from the launch extras before the layout is
        // built.
        ARouter.getInstance().inject(this);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_vr_see_second_house);
        // Paints the status bar white and pads the top so content does not sit under it.
        StatusBarUtil.setStatusBarColorWithPaddingTop(this, getResources().getColor(R.color.white));
    }

    @Override
    protected void initView() {
        binding.headView.getBtn_left().setOnClickListener(v -> VRSeeSecondHouseListActivity.this.finish());
        // 初始化筛选
        vrSeeHouseConfig = new SecondVRBarConfig(this, (VRSeeSecondBar) binding.searchBarLayout);
        ((VRSeeSecondBar) binding.searchBarLayout).setFilterContainer(binding.filterContainer, binding.filterContainerWrapper, binding.layoutFilterContainer);
        // Any change in the filter bar rebuilds the conditions and reloads from page 1.
        vrSeeHouseConfig.setConfigListener(() -> startSearch());

        binding.swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        // Pull-to-refresh reloads page 1 with the current conditions, without re-reading the
        // filter bar.
        binding.swipeRefreshLayout.setOnRefreshListener(() -> getData(true));


        CatchLinearLayoutManager manager = new CatchLinearLayoutManager(VRSeeSecondHouseListActivity.this);
        // Light grey divider with a 15dp size converted to pixels for this screen; setExcludeLast
        // leaves the final item without one.
        RecyclerDividerDecoration decoration = new RecyclerDividerDecoration(Color.parseColor("#f6f6f6"), ScreenUtil.dip2px(this, 15));
        decoration.setExcludeLast(true);
        binding.recyclerviewContent.addItemDecoration(decoration);
        binding.recyclerviewContent.setLayoutManager(manager);

        // The adapter is created here, but getData attaches it to the RecyclerView only on a
        // refresh that returns data.
        vrSeeSecondHouseAdapter = new VRSeeSecondHouseAdapter(this);
        // Reaching the end of the list asks for the next page.
        vrSeeSecondHouseAdapter.setOnLoadMoreListener(() -> getData(false));
    }

    /**
     * 开始筛选
     */
    private void startSearch() {
        // Replaces the conditions with a fresh snapshot from the filter bar; getData copies this
        // map for each request.
        permap = vrSeeHouseConfig.getSearchCondition();
        getData(true);
    }

    /**
     * Loads one page. A refresh restarts at page 1 and shows the spinner; otherwise the counter
     * moves on, so a refresh followed by two load-mores requests pages 1, 2 and 3. The
     * subscription ends at ON_DESTROYED, so no result is handled after the activity is gone.
     */
    private void getData(final boolean isRefresh) {
        if (isRefresh) {
            page = 1;
            binding.swipeRefreshLayout.setRefreshing(true);
        } else {
            page++;
        }
        // Works on a copy so the paging and fixed keys never end up in permap; copying a null map
        // throws, which is why initData sets permap to an empty map.
        Map<String, String> map = new HashMap<>(permap);
        map.put("pagesize", String.valueOf(vrSeeSecondHouseAdapter.getPageSize()));
        map.put("page", String.valueOf(page));
        // Fixed keys sent with every list request, whatever the filters.
        map.put("name", "HouseSell");
        map.put("is360", "2");
        // Logged-in users also send their phone number and user id; guests send neither.
        if (UserProfile.instance().isLogin()) {
            map.put("telno", UserProfile.instance().getMobile());
            map.put("guid", UserProfile.instance().getUserId());
        }
        RetrofitSingleton.create(NewRentTFUrlService.class)
                .getHouseListRx(map)
                .compose(RxAndroidUtils.asyncAndError(this))
                .compose(LifecycleBinder.subscribeUtilEvent(this, LifecycleEvent.ON_DESTROYED))
                .subscribe(adlist -> {
                    // The spinner stops for any delivered result, empty or not.
                    binding.swipeRefreshLayout.setRefreshing(false);
                    // A non-empty page replaces the list on refresh, hiding the no-data view, and
                    // is appended on load-more.
                    if (adlist != null && adlist.getData() != null && adlist.getData().size() > 0) {
                        if (isRefresh) {
                            binding.nodataLayout.setVisibility(View.GONE);
                            vrSeeSecondHouseAdapter.clear();
                            vrSeeSecondHouseAdapter.add(adlist.getData());
                            binding.recyclerviewContent.setAdapter(vrSeeSecondHouseAdapter);
                            vrSeeSecondHouseAdapter.notifyDataSetChanged();
                        } else {
                            vrSeeSecondHouseAdapter.add(adlist.getData());
                            vrSeeSecondHouseAdapter.notifyDataSetChanged();
                        }
                    } else {
                        // An empty refresh clears the list and shows the no-data image and text;
                        // an empty load-more leaves the list unchanged.
                        if (isRefresh) {
                            vrSeeSecondHouseAdapter.clear();
                            vrSeeSecondHouseAdapter.notifyDataSetChanged();
                            binding.nodataLayout.setVisibility(View.VISIBLE);
                            ((ImageView) binding.nodataLayout.findViewById(R.id.iv_nodata))
                                    .setImageResource(R.drawable.ico_nodata);
                            ((TextView) binding.nodataLayout.findViewById(R.id.tv_nodata))
                                    .setText(R.string.text_house_nodata);
                        }
                    }

                });
    }

    @Override
    protected void initData() {
        permap = new HashMap<>();
        // The profile load ends in startSearch, which issues the first list request.
        getConfigInfo();
        getAd();

    }

    /**
     * Fetches the ads for this list's banner slot and shows them in the rotating banner, hiding
     * the ad area when the list is null or empty.
     */
    private void getAd() {
        RetrofitSingleton.create(BaseUrlService.class)
                .getAdListNew("app_sell_list_vr_banner", 5)
                .compose(RxAndroidUtils.<List<Ad>>asyncAndError(this))
                .subscribe(ads -> {
                    if (ads != null && ads.size() > 0) {
                        binding.layHomeAd.setVisibility(View.VISIBLE);
                        List<Object> imageList = new ArrayList<>();
                        List<Ad> shownAds = new ArrayList<>();

                        // Keeps only ads with a non-empty image source; shownAds holds those ads in
                        // banner order.
                        Observable.from(ads).forEach(ad -> {
                            if (!TextUtils.isEmpty(ad.getA_src())) {
                                imageList.add(ad.getA_src());
                                shownAds.add(ad);
                            }
                        });
                        if (imageList.size() == 0)
                            return;
                        // Keeps every page loaded at once, e.g. three usable images give a limit
                        // of 3.
                        binding.adBanner.setOffscreenPageLimit(imageList.size());
                        binding.adBanner
                                .setImages(imageList)
                                .setImageType(Banner.BannerImageType.RADIUS)
                                .setImageLoader(GalleryPick.getInstance().getGalleryConfig().getImageLoader())
                                .setOnBannerListener(new OnBannerListener() {
                                    @Override
                                    public void OnBannerClick(int i) {
                                        // Looks up the ad by banner position among the shown ads.
                                        Ad ad = shownAds.get(i);
                                        // Ads with a route type in their extras open through the
                                        // in-app router with their encoded parameters; all others
                                        // go to the generic ad link handler.
                                        if (ad.getExtras() != null && !TextUtils.isEmpty(ad.getExtras().getTFRouteType())) {
                                            RouteUtils.routeToFromEncode(binding.getRoot().getContext(), ad.getExtras().getTFRouteType(), ad.getExtras().getTFRouteParm());
                                        } else {
                                            IntentRedirect.adLink(5, ad, binding.getRoot().getContext());
                                        }
                                    }

                                    @Override
                                    public void OnBannerScroll(int i) {
                                    }
                                })
                                .setBannerStyle(1)
                                .start();
                    } else {
                        binding.layHomeAd.setVisibility(View.GONE);
                    }

                });

    }

    /**
     * 获取城市配置信息
     */
    public void getConfigInfo() {
        // A cached profile that has a second-hand section is used at once, and no request is made.
        if (AppProfile.instance().getHouseProfile() != null) {
            if ((secondProfile = AppProfile.instance().getHouseProfile().getSecondsell()) != null) {
                initConfig();
                return;
            }
        }

        // Otherwise the profile is loaded from the network behind a progress dialog.
        RetrofitSingleton.create(BaseUrlService.class)
                .getHouseProfile()
                .compose(RxAndroidUtils.<BaseRoot<HouseProfile>>asyncAndDialog(VRSeeSecondHouseListActivity.this, 101))
                .subscribe(baseRoot -> {
                    // The screen cannot filter without this section, so a failed result, missing
                    // data or missing second-hand section closes it; only a complete profile is
                    // stored in AppProfile.
                    if (baseRoot == null || baseRoot.getResult() != 1 || baseRoot.getData() == null) {
                        VRSeeSecondHouseListActivity.this.finish();
                    } else {
                        HouseProfile houseProfile = baseRoot.getData();
                        secondProfile = houseProfile.getSecondsell();
                        if (secondProfile == null) {
                            VRSeeSecondHouseListActivity.this.finish();
                            return;
                        }
                        AppProfile.instance().setHouseProfile(houseProfile);
                        initConfig();
                    }
                }, throwable -> {
                    // A network error shows a long toast, then closes the screen.
                    Toast.makeText(VRSeeSecondHouseListActivity.this, R.string.text_city_config_error,
                            Toast.LENGTH_LONG).show();
                    VRSeeSecondHouseListActivity.this.finish();
                });
    }

    /**
     * 初始化筛选
     */
    private void initConfig() {
        // Binds the dimming overlay and the profile into the filter bar before the first search
        // reads its conditions.
        if (secondProfile != null) {
            vrSeeHouseConfig.setBlackAlphaView(binding.blackAlphaView);
            vrSeeHouseConfig.setProfile(secondProfile);
        }
        startSearch();
    }

    /**
     * Launches with a plain Intent that carries no extras or flags.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, VRSeeSecondHouseListActivity.class);
        context.startActivity(intent);
    }
}
