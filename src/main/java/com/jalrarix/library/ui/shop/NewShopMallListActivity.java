/*
 * Runs a commercial-property home screen with an ad banner, a news ticker, an eight-entry menu
 * grid that opens other list screens, a recommendation strip, and four tabs that each page through
 * their own remote listing. initView wires the clicks, the tab group, the two horizontal tag lists
 * and the shared load-more adapter. initData starts the ad, news and profile-config requests and
 * loads the first page of the current tab. Each tab keeps its own page counter and cached list:
 * setData shows the cache, or requests a page when the cache is empty, and requestData picks one
 * of four endpoints from mType. A response for a tab that is no longer selected only fills that
 * tab's cache, so the next switch back shows it without another request.
 */
package com.jalrarix.library.ui.shop;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.library.R;
import com.jalrarix.library.adapter.ShopMallAreaPriceAdapter;
import com.jalrarix.library.adapter.ShopMallMenuAdapter;
import com.jalrarix.library.adapter.item.NewShopMallShopSPItem;
import com.jalrarix.library.adapter.item.OfficeHouseItem;
import com.jalrarix.library.adapter.util.recyclerview.MultiItemTypeLoadMoreAdapter;
import com.jalrarix.library.config.HouseProfileConfig;
import com.jalrarix.library.databinding.ActivityNewShopMallListBinding;
import com.jalrarix.library.event.OnLogin;
import com.jalrarix.library.model.FiltrateTransBean;
import com.jalrarix.library.networkimage.HouseDraweeView;
import com.jalrarix.library.profile.AppProfile;
import com.jalrarix.library.profile.FunctionConf;
import com.jalrarix.library.profile.UserProfile;
import com.jalrarix.library.route.RouteUtils;
import com.jalrarix.library.ui.adapter.item.NewRentHouseItem;
import com.jalrarix.library.ui.adapter.item.newhouse.NewHouseItem;
import com.jalrarix.library.ui.base.MyBaseCommonActivity;
import com.jalrarix.library.ui.newhome.NewNewHouseSearchResultActivity;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.RxAndroidUtils;
import com.jalrarix.library.ui.news.NewsSPDaoGouActivity;
import com.jalrarix.library.ui.util.StatusBarUtil;
import com.jalrarix.library.ui.views.gallerypick.config.GalleryPick;
import com.jalrarix.library.ui.views.gallerypick.inter.ImageLoader;
import com.jalrarix.library.ui.views.gallerypick.loader.FrescoImageLoader;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.model.House;
import com.jalrarix.newhouse.model.News;
import com.jalrarix.newhouse.model.RentHouse;
import com.jalrarix.taofang.net.http.BaseUrlService;
import com.jalrarix.taofang.net.model.Ad;
import com.jalrarix.taofang.net.model.BaseRoot;
import com.jalrarix.taofang.net.model.HProfileTag;
import com.jalrarix.taofang.net.model.ListData;
import com.jalrarix.taofang.net.model.NewProfile;
import com.jalrarix.taofang.net.model.ShopMallItem;
import com.jalrarix.taofang.net.service.NewRentUrlService;
import com.van.banner.Banner;
import com.van.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.functions.Action1;

/**
 * Every view is reached through binding, which preparedCreate assigns and which initView and
 * initData both read.
 */
public class NewShopMallListActivity extends MyBaseCommonActivity {

    /**
     * Generated binding for activity_new_shop_mall_list; the tabs, lists, banner, marquee and
     * refresh layout are all reached through it.
     */
    ActivityNewShopMallListBinding binding;

    /**
     * Flag sent with the login route and matched in onLogin, so a login begun by the
     * help-find-shop entry resumes that action. It is also passed as the flags argument to
     * asyncAndError for the news and listing requests.
     */
    private static final int HELP_ZP = 1001;

    /**
     * One adapter serves all four tabs; switching tabs replaces the contents of its data list
     * rather than creating a new adapter.
     */
    private MultiItemTypeLoadMoreAdapter adapter;
    /**
     * List the adapter is constructed with; later code edits the adapter's contents through
     * adapter.getDatas().
     */
    private ArrayList datas;

    /**
     * Selects the branch requestData runs and the page counter that the refresh and load-more
     * listeners change. Each response callback compares it with its own tab number to tell whether
     * it is stale.
     */
    private int mType = 1;//1 买商铺，2 租商铺，3 买写字楼，4 租写字楼

    //页码
    private int mShopSPPage = 1;
    /**
     * Each tab has its own counter, so paging one tab leaves the position of the other three
     * unchanged.
     */
    private int mRentSPPage = 1;
    private int mShopXzlPage = 1;
    private int mRentXzlPage = 1;
    //每页数量
    private int pageSize = 30;

    /**
     * Horizontal area tag list. setAdapter swaps its data and type between the shop tags (type 0)
     * and the office tags (type 1).
     */
    private ShopMallAreaPriceAdapter shopMallAreaAdapter;
    /**
     * Area tags from the shop section of the profile config. They stay null until that config
     * arrives.
     */
    private List<HProfileTag> sp_dist;
    /**
     * Price tags from the shop section of the profile config, minus a leading "不限" entry when
     * there is one.
     */
    private List<HProfileTag> sp_zj;
    private ShopMallAreaPriceAdapter priceAdapter;
    /**
     * True only when the config held exactly four recommendations. setData reads it to decide
     * whether to show the strip again on the buy-shop tab.
     */
    private boolean isTuiJian;

    /**
     * Area and price tags built from the newhouse section of the config. They are shown only on
     * the buy-office tab.
     */
    private List<HProfileTag> newhouseRegionList;
    private List<HProfileTag> newHousePriceList;

    /**
     * Per-tab caches that requestData fills, both for the selected tab and in the background, and
     * that setData(List) copies into the adapter on a tab switch.
     */
    private List<ShopMallItem> shopSPList = new ArrayList<>();//商铺
    private List<RentHouse> rentSPList = new ArrayList<>();//租赁商铺
    private List<House> shopXzlList = new ArrayList<>();//写字楼
    private List<RentHouse> rentXzlList = new ArrayList<>();//租赁写字楼

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        // Inflates the layout and binds it; the binding and its views exist only after this call.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_new_shop_mall_list);
        // Paints the status bar white and pads the content down by the status bar's height.
        StatusBarUtil.setStatusBarColorWithPaddingTop(this, Color.WHITE);
    }

    @Override
    protected void initView() {

        // The header's left button closes the screen.
        binding.headView.getBtn_left().setOnClickListener(v -> finish());
        // The search area is the help-find-shop entry. A user with no id goes to the login route
        // carrying this page's id and HELP_ZP, and onLogin calls bangniZP after a matching login.
        binding.clSearch.setOnClickListener(v -> {
            AnalyticsAgent.onCustomClick("com.jalrarix.library.ui.shop.NewShopMallListActivity", "spsy-bnzp", null);
            if (TextUtils.isEmpty(UserProfile.instance().getUserId())) {
                ARouter.getInstance().build("/library/login")
                        .withString("pageId", "NewShopMallListActivity")
                        .withInt("flag", HELP_ZP)
                        .navigation();
            } else {
                bangniZP();
            }
        });

        initMenu();

        // On a tab change the underline drawable moves to the checked button, then setData
        // switches the list content and header sections.
        binding.rg.setOnCheckedChangeListener((group, checkedId) -> {
            AnalyticsAgent.onCustomClick("com.jalrarix.library.ui.shop.NewShopMallListActivity", "spsy-tabqh", null);
            if (checkedId == binding.rbRentShangpu.getId()) {
                // setRB takes its drawables in this button order: rent shop, rent office, buy
                // shop, buy office.
                setRB(R.drawable.yuanhu_icon, 0, 0, 0);
            } else if (checkedId == binding.rbRentXiezilou.getId()) {
                setRB(0, R.drawable.yuanhu_icon, 0, 0);
            } else if (checkedId == binding.rbShopShangpu.getId()) {
                setRB(0, 0, R.drawable.yuanhu_icon, 0);
            } else if (checkedId == binding.rbShopXiezilou.getId()) {
                setRB(0, 0, 0, R.drawable.yuanhu_icon);
            }

            setData(checkedId);
        });


        // Horizontal area tag list, created with second argument 0; the price list below is
        // created with 1.
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(this);
        layoutManager1.setOrientation(LinearLayoutManager.HORIZONTAL);
        binding.rvArea.setLayoutManager(layoutManager1);
        shopMallAreaAdapter = new ShopMallAreaPriceAdapter(this, 0);
        binding.rvArea.setAdapter(shopMallAreaAdapter);


        LinearLayoutManager layoutManager2 = new LinearLayoutManager(this);
        layoutManager2.setOrientation(LinearLayoutManager.HORIZONTAL);
        binding.rvPrice.setLayoutManager(layoutManager2);
        priceAdapter = new ShopMallAreaPriceAdapter(this, 1);
        binding.rvPrice.setAdapter(priceAdapter);

        datas = new ArrayList();
        // Four item delegates are registered so one adapter can render every tab's element type:
        // ShopMallItem, House and RentHouse.
        adapter = new MultiItemTypeLoadMoreAdapter(NewShopMallListActivity.this, datas);
        adapter.addItemViewDelegate(new NewShopMallShopSPItem());
        adapter.addItemViewDelegate(new NewHouseItem(1));
        adapter.addItemViewDelegate(new OfficeHouseItem(1));
        adapter.addItemViewDelegate(new NewRentHouseItem(1));


        // Pull-to-refresh resets only the current tab's counter to 1. The page-1 branch in
        // requestData then replaces that tab's cache and the adapter contents instead of appending
        // to them.
        binding.swipeRefreshLayout.setOnRefreshListener(() -> {
            if (mType == 1) {
                mShopSPPage = 1;
            } else if (mType == 2) {
                mRentSPPage = 1;
            } else if (mType == 3) {
                mShopXzlPage = 1;
            } else if (mType == 4) {
                mRentXzlPage = 1;
            }

            requestData();
        });

        // Load-more advances only the current tab's counter. For example, after two loaded pages
        // on the rent-shop tab mRentSPPage becomes 3, and the response is appended to rentSPList.
        adapter.setOnLoadMoreListener(() -> {

            if (mType == 1) {
                mShopSPPage++;
            } else if (mType == 2) {
                mRentSPPage++;
            } else if (mType == 3) {
                mShopXzlPage++;
            } else if (mType == 4) {
                mRentXzlPage++;
            }
            requestData();
        });

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // Attaches the shared adapter to the main list.
        binding.recyclerviewContent.setAdapter(adapter);

    }

    /**
     * Sends the help-find-shop request at most once per user as AppProfile allows. When
     * isNeedSendOneTimeTextToday returns false for the user id, a toast says it was already
     * submitted and no request goes out.
     */
    private void bangniZP() {
        boolean needTimeJudge = AppProfile.instance().isNeedSendOneTimeTextToday(UserProfile
                .instance().getUserId());
        if (!needTimeJudge) {
            ToastUtils.showShort("您已提交，请不要重复操作。");
            return;
        }

        // Posts the user's mobile number, the device id and the fixed source tag help_find_shop.
        // asyncAndDialog shows a dialog while the call runs.
        RetrofitSingleton.create(BaseUrlService.class)
                .zpToCrm(UserProfile.instance().getMobile(), AppProfile.instance().getDeviceID(), "help_find_shop")
                .compose(RxAndroidUtils.asyncAndError(this))
                .compose(RxAndroidUtils.asyncAndDialog(this))
                .subscribe(new Action1<BaseRoot>() {
                    @Override
                    public void call(BaseRoot base) {
                        // Only a success value of 1 stores the current time for this user, which
                        // the gate reads on the next call. A failed reply stores nothing, so the
                        // user can try again.
                        if (base != null && base.getSuccess() == 1) {
                            AppProfile.instance().setOneTimeTextTimeMS(System
                                    .currentTimeMillis(), UserProfile.instance().getUserId());
                            ToastUtils.showShort("您的找铺需求已经提交成功，我们会尽快联系您");
                        }
                    }
                });

    }

    @Override
    protected void initData() {
        // The ad and news requests run independently of the config request and of each other.
        getAD();
        getMessage();

        // Loads the house profile config. If the config, its newhouse section or its shop section
        // is missing, a toast is shown and the screen closes.
        HouseProfileConfig.getHouseProfile(this,true)
                .subscribe(profile -> {

                    if (profile == null || profile.getNewhouse() == null || profile.getShop() == null) {
                        ToastUtils.showShort("获取配置信息失败，请稍后再试");
                        finish();
                        return;
                    }


                    List<HProfileTag> sp_recommend = profile.getShop().getSp_recommend();
                    // The strip has four fixed slots, so it is filled only when exactly four
                    // recommendations arrive. Any other count hides it and leaves isTuiJian false.
                    if (sp_recommend != null && sp_recommend.size() == 4) {
                        isTuiJian = true;
                        binding.rlTuijian.setVisibility(View.VISIBLE);
                        setTuijian(sp_recommend.get(0), binding.tvTuijian1, 0, binding.hdvTuijian1, binding.rlTuijian1);
                        setTuijian(sp_recommend.get(1), binding.tvTuijian2, 1, binding.hdvTuijian2, binding.rlTuijian2);
                        setTuijian(sp_recommend.get(2), binding.tvTuijian3, 2, binding.hdvTuijian3, binding.rlTuijian3);
                        setTuijian(sp_recommend.get(3), binding.tvTuijian4, 3, binding.hdvTuijian4, binding.rlTuijian4);
                    } else {
                        binding.rlTuijian.setVisibility(View.GONE);
                    }

                    sp_dist = profile.getShop().getSp_dist();
                    sp_zj = profile.getShop().getSp_zj();
                    // Drops a leading "不限" price tag so the price row lists only real ranges. An
                    // empty or null list is left as it is.
                    if (sp_zj != null && !sp_zj.isEmpty() && "不限".equals(sp_zj.get(0).getTag_name())) {
                        sp_zj.remove(0);
                    }
                    // The shop tags are shown first because mType starts at 1, the buy-shop tab.
                    shopMallAreaAdapter.setData(sp_dist);
                    shopMallAreaAdapter.notifyDataSetChanged();

                    priceAdapter.setData(sp_zj);
                    priceAdapter.notifyDataSetChanged();

                    //写字楼配置结构
                    NewProfile newhouse = profile.getNewhouse();
                    // The office tag lists are kept for the buy-office tab; setData passes them to
                    // setAdapter when that tab is checked.
                    newhouseRegionList = getNewhouseRegionList(newhouse);
                    newHousePriceList = getDataList(newhouse.getPriceMap());


                });

        // Runs without waiting for the config, loading the first page of the current tab (buy-shop
        // at start).
        requestData();

    }

    private void getMessage() {
        // Fetches news from the /shop/spdg/ channel for the ticker. On a request error the ticker
        // section is hidden.
        RetrofitSingleton.create(BaseUrlService.class)
                .spMessage("/shop/spdg/", "1", "6")
                .compose(RxAndroidUtils.asyncAndError(this, HELP_ZP,
                        (onRxError, flags, rxErrorType) -> {
                            // Hides the ticker when the request fails.
                            binding.llMessage.setVisibility(View.GONE);
                        }))
                .compose(RxAndroidUtils.asyncAndDialog(this))
                .subscribe(listBaseRoot -> {
                    // A null reply, null data or an empty list also hides the ticker.
                    if (listBaseRoot != null && listBaseRoot.getData() != null && listBaseRoot.getData().size() > 0) {
                        List<News> vlist = listBaseRoot.getData();
                        binding.llMessage.setVisibility(View.VISIBLE);

                        // 每两条资讯合为一组，用于滚动显示
                        ArrayList<List<News>> mNewsList = new ArrayList<>();
                        // Groups the news into pairs for the two-line marquee, starting a new
                        // group at every even index. Five items give [0,1], [2,3], [4]; the last
                        // group has one entry when the count is odd.
                        for (int i = 0; i < listBaseRoot.getData().size(); i++) {
                            if (i % 2 == 0) {
                                List<News> newsList = new ArrayList<>();
                                newsList.add(vlist.get(i));
                                if (i + 1 <= vlist.size() - 1) {
                                    newsList.add(vlist.get(i + 1));
                                }
                                mNewsList.add(newsList);
                            }
                        }


                        // Each marquee page shows the first title of its group, and shows the
                        // second title only when the group has two entries.
                        binding.marqueeView.start(R.layout.item_top_news_marquee_sp, mNewsList, (convertView, t) -> {
                            TextView text1 = convertView.findViewById(R.id.tv_txt1);
                            TextView text2 = convertView.findViewById(R.id.tv_txt2);

                            text1.setText(t.get(0).getN_main_title());
                            if (t.size() > 1) {
                                text2.setText(t.get(1).getN_main_title());
                            }

                        });
                        // Tapping anywhere on the ticker opens NewsSPDaoGouActivity and records a
                        // click event.
                        binding.llMessage.setOnClickListener(v -> {
                            AnalyticsAgent.onCustomClick("com.jalrarix.library.ui.shop.NewShopMallListActivity", "spsy-zxlc", null);
                            startActivity(new Intent(this, NewsSPDaoGouActivity.class));
                        });
                    } else {
                        binding.llMessage.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * Fills one recommendation slot with the tag's name and picture. A tap opens
     * ShopMallListActivity with param_map holding sp_hottag set to this tag's id.
     */
    private void setTuijian(HProfileTag profileTag, TextView tv_tuijian, int i, HouseDraweeView
            hdv_tuijian, RelativeLayout rl_tuijian) {
        tv_tuijian.setText(profileTag.getTag_name());
        hdv_tuijian.setImageUrl(profileTag.getPic());
        rl_tuijian.setOnClickListener(v -> {
            AnalyticsAgent.onCustomClick("com.jalrarix.library.ui.shop.NewShopMallListActivity", "spsy-msp-tsbqlc", null);
            Intent intent = new Intent(NewShopMallListActivity.this, ShopMallListActivity.class);
            HashMap<String, String> map = new HashMap<>();
            map.put("sp_hottag", profileTag.getTag_id());
            intent.putExtra("param_map", map);
            startActivity(intent);
        });
    }

    /**
     * 把键值表转换成标签列表
     */
    private List<HProfileTag> getDataList(LinkedHashMap<String, String> regionMap) {
        // Each key becomes a tag name and each value its id, in the map's insertion order. A null
        // or empty map gives an empty list, never null.
        List<HProfileTag> profileTagList = new ArrayList<>();
        if (regionMap != null && regionMap.size() > 0) {
            for (Map.Entry<String, String> entry : regionMap.entrySet()) {
                HProfileTag hProfileTag = new HProfileTag();
                hProfileTag.setTag_name(entry.getKey());
                hProfileTag.setTag_id(entry.getValue());
                profileTagList.add(hProfileTag);
            }
        }
        return profileTagList;
    }

    /**
     * Uses dist_list when it has entries and falls back to districtMap otherwise; with neither,
     * the result is an empty list. The profile itself must be non-null, which initData's checks
     * make true.
     */
    private List<HProfileTag> getNewhouseRegionList(NewProfile profileList) {
        List<HProfileTag> profileTagList = new ArrayList<>();
        if (profileList.getDist_list() != null && profileList.getDist_list().size() > 0) {
            for (ListData listData : profileList.getDist_list()) {
                HProfileTag hProfileTag = new HProfileTag();
                hProfileTag.setTag_name(listData.getName());
                hProfileTag.setTag_id(listData.getId());
                profileTagList.add(hProfileTag);

            }
        } else if (profileList.getDistrictMap() != null && profileList.getDistrictMap().size() > 0) {
            profileTagList = getDataList(profileList.getDistrictMap());
        }
        return profileTagList;
    }

    private void setData(int checkedId) {

        // Load-more is turned back on at every switch because the previous tab may have turned it
        // off after a short page.
        adapter.setLoadMoreEnable(true);
        if (checkedId == binding.rbRentShangpu.getId()) {
            //租商铺
            mType = 2;
            // The rent tabs hide the recommendation strip, the section title and both tag lists.
            binding.rlTuijian.setVisibility(View.GONE);
            binding.tvTitleRv.setVisibility(View.GONE);
            binding.rvArea.setVisibility(View.GONE);
            binding.rvPrice.setVisibility(View.GONE);
            setData(rentSPList);
        } else if (checkedId == binding.rbRentXiezilou.getId()) {
            //租写字楼
            mType = 4;
            binding.rlTuijian.setVisibility(View.GONE);
            binding.tvTitleRv.setVisibility(View.GONE);
            binding.rvArea.setVisibility(View.GONE);
            binding.rvPrice.setVisibility(View.GONE);
            setData(rentXzlList);
        } else if (checkedId == binding.rbShopShangpu.getId()) {
            //买商铺
            mType = 1;
            // The strip returns only if the config gave exactly four recommendations.
            if (isTuiJian) {
                binding.rlTuijian.setVisibility(View.VISIBLE);
            } else {
                binding.rlTuijian.setVisibility(View.GONE);
            }

            binding.tvTitleRv.setVisibility(View.VISIBLE);
            binding.tvTitleRv.setText("热门商铺推荐");
            binding.rvArea.setVisibility(View.VISIBLE);
            binding.rvPrice.setVisibility(View.VISIBLE);
            // The buy-shop tab shows the shop area and price tags with type 0.
            setAdapter(sp_dist, 0, sp_zj);

            setData(shopSPList);
        } else if (checkedId == binding.rbShopXiezilou.getId()) {
            // Buy-office tab: no recommendation strip, but the title and both tag lists are shown
            // with the office tags and type 1.
            mType = 3;
            binding.rlTuijian.setVisibility(View.GONE);
            binding.tvTitleRv.setVisibility(View.VISIBLE);
            binding.tvTitleRv.setText("热门写字楼推荐");
            binding.rvArea.setVisibility(View.VISIBLE);
            binding.rvPrice.setVisibility(View.VISIBLE);

            setAdapter(newhouseRegionList, 1, newHousePriceList);
            setData(shopXzlList);
        }


    }

    /**
     * Replaces the adapter contents with the chosen tab's cache. An empty cache shows the spinner
     * and requests that tab's current page, whose response fills both the cache and the adapter.
     */
    private void setData(List datas) {
        adapter.getDatas().clear();
        if (datas.size() > 0) {
            adapter.getDatas().addAll(datas);
            // A page still loading for the previous tab no longer stops the spinner.
            binding.swipeRefreshLayout.setRefreshing(false);
            adapter.notifyDataWithFooterSetChanged();
        } else {
            binding.swipeRefreshLayout.setRefreshing(true);
            adapter.notifyDataWithFooterSetChanged();
            requestData();
        }
    }

    /**
     * Swaps both tag lists and their type, then scrolls each row back to its first tag so a new
     * list does not open at the old offset.
     */
    private void setAdapter(List<HProfileTag> sp_dist, int type, List<HProfileTag> sp_zj) {
        shopMallAreaAdapter.setData(sp_dist);
        shopMallAreaAdapter.notifyDataSetChanged();
        shopMallAreaAdapter.setType(type);

        priceAdapter.setData(sp_zj);
        priceAdapter.notifyDataSetChanged();
        priceAdapter.setType(type);

        ((LinearLayoutManager) binding.rvPrice.getLayoutManager()).scrollToPosition(0);
        ((LinearLayoutManager) binding.rvArea.getLayoutManager()).scrollToPosition(0);
    }

    /**
     * Requests one page for the tab in mType. Every branch ends by stopping the spinner and
     * notifying the adapter, but only when its response belongs to the tab still selected.
     */
    private void requestData() {

        switch (mType) {
            case 1:
                // The buy-shop request sends an empty filter map, with the page and page size
                // passed as separate arguments.
                HashMap<String, String> map = new HashMap<>();
                RetrofitSingleton.create(BaseUrlService.class)
                        .getShopMallList(map, mShopSPPage, pageSize)
                        .compose(RxAndroidUtils.asyncAndError(this, HELP_ZP,
                                ((onRxError, flags, rxErrorType) -> {
                                    onRxError(onRxError, flags, rxErrorType);
                                })))
                        .subscribe(data -> {
                            // A response for a tab no longer selected fills only shopSPList,
                            // replacing it on page 1 and appending otherwise, and leaves the
                            // adapter and spinner alone.
                            if (mType != 1) {
                                if (data != null && data.getData() != null && data.getData().getList() != null && data
                                        .getData().getList().size() > 0) {
                                    if (mShopSPPage == 1) {
                                        shopSPList.clear();
                                    }
                                    shopSPList.addAll(data.getData().getList());
                                }
                                return;
                            }
                            if (data != null && data.getData() != null && data.getData().getList() != null && data
                                    .getData().getList().size() > 0) {
                                // On page 1 with results, the list is shown, the no-data view
                                // hidden, and the adapter and cache are replaced instead of
                                // appended to.
                                if (mShopSPPage == 1) {
                                    binding.recyclerviewContent.setVisibility(View.VISIBLE);
                                    binding.nodataLayout.setVisibility(View.GONE);
                                    adapter.getDatas().clear();
                                    shopSPList.clear();
                                }
                                shopSPList.addAll(data.getData().getList());
                                adapter.getDatas().addAll(data.getData().getList());

                                // Load-more stays on only when a full page arrived. With pageSize
                                // 30, a reply of 12 items turns it off and a reply of 30 keeps it
                                // on.
                                adapter.setLoadMoreEnable(data.getData().getList().size() < pageSize ? false : true);
                            } else {
                                // An empty page 1 shows the no-data view. An empty later page
                                // leaves the loaded items in place.
                                if (mShopSPPage == 1) {
                                    binding.recyclerviewContent.setVisibility(View.GONE);
                                    binding.nodataLayout.setVisibility(View.VISIBLE);
                                }
                            }

                            binding.swipeRefreshLayout.setRefreshing(false);
                            adapter.notifyDataWithFooterSetChanged();
                        });
                break;

            case 2:
                // The rent-shop request uses the rent service with infotype 4, the same infotype
                // value the menu's second-hand shop entry sends.
                HashMap<String, String> maprent = new HashMap<>();
                maprent.put("pageSize", String.valueOf(pageSize));
                maprent.put("curPage", String.valueOf(mRentSPPage));
                maprent.put("infotype", "4");

                RetrofitSingleton.create(NewRentUrlService.class)
                        .getRentHouseList(maprent)
                        .compose(RxAndroidUtils.asyncAndError(this, HELP_ZP,
                                ((onRxError, flags, rxErrorType) -> {
                                    onRxError(onRxError, flags, rxErrorType);
                                })))
                        .subscribe(data -> {
                            // Stale responses fill only rentSPList, as in the buy-shop branch.
                            if (mType != 2) {
                                if (data != null && data.getData() != null && data.getData().size() > 0) {
                                    if (mRentSPPage == 1) {
                                        rentSPList.clear();
                                    }
                                    rentSPList.addAll(data.getData());
                                }
                                return;
                            }
                            if (data != null && data.getData() != null && data
                                    .getData().size() > 0) {
                                if (mRentSPPage == 1) {
                                    binding.recyclerviewContent.setVisibility(View.VISIBLE);
                                    binding.nodataLayout.setVisibility(View.GONE);
                                    adapter.getDatas().clear();
                                    rentSPList.clear();
                                }
                                rentSPList.addAll(data.getData());
                                adapter.getDatas().addAll(data.getData());
                                adapter.setLoadMoreEnable(data.getData().size() < pageSize ? false : true);
                            } else {
                                if (mRentSPPage == 1) {
                                    binding.recyclerviewContent.setVisibility(View.GONE);
                                    binding.nodataLayout.setVisibility(View.VISIBLE);
                                }
                            }

                            binding.swipeRefreshLayout.setRefreshing(false);
                            adapter.notifyDataWithFooterSetChanged();
                        });
                break;

            case 3:
                // The buy-office request uses the key names page and pagesize, not curPage and
                // pageSize, and sends p=2, the same value the menu's buy-office entry passes.
                HashMap<String, String> mapxezl = new HashMap<>();
                mapxezl.put("page", String.valueOf(mShopXzlPage));
                mapxezl.put("pagesize", String.valueOf(pageSize));
                mapxezl.put("type", "house");
                mapxezl.put("p", "2");
                mapxezl.put("map", "0");

                RetrofitSingleton.create(BaseUrlService.class)
                        .getNewHouseListRx(mapxezl)
                        .compose(RxAndroidUtils.asyncAndError(this, HELP_ZP,
                                ((onRxError, flags, rxErrorType) -> {
                                    onRxError(onRxError, flags, rxErrorType);
                                })))
                        .subscribe(data -> {
                            // Stale responses fill only shopXzlList.
                            if (mType != 3) {
                                if (data != null && data.getData() != null && data.getData().size() > 0) {
                                    if (mShopXzlPage == 1) {
                                        shopXzlList.clear();
                                    }
                                    shopXzlList.addAll(data.getData());
                                }
                                return;
                            }
                            if (data != null && data.getData() != null
                                    && data.getData().size() > 0) {
                                if (mShopXzlPage == 1) {
                                    binding.recyclerviewContent.setVisibility(View.VISIBLE);
                                    binding.nodataLayout.setVisibility(View.GONE);
                                    adapter.getDatas().clear();
                                    shopXzlList.clear();
                                }
                                shopXzlList.addAll(data.getData());
                                adapter.getDatas().addAll(data.getData());
                                adapter.setLoadMoreEnable(data.getData().size() < pageSize ? false : true);
                            } else {
                                if (mShopXzlPage == 1) {
                                    binding.recyclerviewContent.setVisibility(View.GONE);
                                    binding.nodataLayout.setVisibility(View.VISIBLE);
                                }
                            }

                            binding.swipeRefreshLayout.setRefreshing(false);
                            adapter.notifyDataWithFooterSetChanged();
                        });
                break;

            case 4:
                // The rent-office request uses infotype 3 with officeNew 1 on the rent service.
                HashMap<String, String> maprentxzl = new HashMap<>();
                maprentxzl.put("curPage", String.valueOf(mRentXzlPage));
                maprentxzl.put("pageSize", String.valueOf(pageSize));
                maprentxzl.put("infotype", "3");
                maprentxzl.put("officeNew", "1");

                RetrofitSingleton.create(NewRentUrlService.class)
                        .getRentHouseList(maprentxzl)
                        .compose(RxAndroidUtils.asyncAndError(this, HELP_ZP,
                                ((onRxError, flags, rxErrorType) -> {
                                    onRxError(onRxError, flags, rxErrorType);
                                })))
                        .subscribe(data -> {
                            // Stale responses fill only rentXzlList.
                            if (mType != 4) {
                                if (data != null && data.getData() != null && data.getData().size() > 0) {
                                    if (mRentXzlPage == 1) {
                                        rentXzlList.clear();
                                    }
                                    rentXzlList.addAll(data.getData());
                                }
                                return;
                            }
                            if (data != null && data.getData() != null && data
                                    .getData().size() > 0) {
                                if (mRentXzlPage == 1) {
                                    binding.recyclerviewContent.setVisibility(View.VISIBLE);
                                    binding.nodataLayout.setVisibility(View.GONE);
                                    adapter.getDatas().clear();
                                    rentXzlList.clear();
                                }
                                rentXzlList.addAll(data.getData());
                                adapter.getDatas().addAll(data.getData());
                                adapter.setLoadMoreEnable(data.getData().size() < pageSize ? false : true);
                            } else {
                                if (mRentXzlPage == 1) {
                                    binding.recyclerviewContent.setVisibility(View.GONE);
                                    binding.nodataLayout.setVisibility(View.VISIBLE);
                                }
                            }

                            binding.swipeRefreshLayout.setRefreshing(false);
                            adapter.notifyDataWithFooterSetChanged();
                        });
                break;

        }
    }

    /**
     * Each argument is the bottom drawable for one tab button, and 0 clears it, so one call leaves
     * the indicator under exactly the button given the drawable.
     */
    private void setRB(int drawableBottom, int drawableBottom2, int drawableBottom3, int drawableBottom4) {
        binding.rbRentShangpu.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, drawableBottom);
        binding.rbRentXiezilou.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, drawableBottom2);
        binding.rbShopShangpu.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, drawableBottom3);
        binding.rbShopXiezilou.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, drawableBottom4);
    }

    private void initMenu() {
        // The order of these eight entries must match the positions in the click switch below;
        // reorder both together.
        List<ShopMallMenuAdapter.DataBean> dataBeans = new ArrayList<>();
        dataBeans.add(new ShopMallMenuAdapter.DataBean(R.drawable.shop_shangpu_icon, "买商铺"));
        dataBeans.add(new ShopMallMenuAdapter.DataBean(R.drawable.rent_shangpu_icon, "租商铺"));
        dataBeans.add(new ShopMallMenuAdapter.DataBean(R.drawable.shop_xiezilou_icon, "买写字楼"));
        dataBeans.add(new ShopMallMenuAdapter.DataBean(R.drawable.rent_xiezilou_icon, "租写字楼"));
        dataBeans.add(new ShopMallMenuAdapter.DataBean(R.drawable.chanyeyuanqu_icon, "产业园区"));
        dataBeans.add(new ShopMallMenuAdapter.DataBean(R.drawable.second_shangpu_icon, "买二手商铺"));
        dataBeans.add(new ShopMallMenuAdapter.DataBean(R.drawable.second_xiezilou_icon, "买二手写字楼"));
        dataBeans.add(new ShopMallMenuAdapter.DataBean(R.drawable.second_gongyu_icon, "买二手公寓"));

        ShopMallMenuAdapter gvAddressAdapter = new ShopMallMenuAdapter(this);
        gvAddressAdapter.addAll(dataBeans);
        binding.gvView.setAdapter(gvAddressAdapter);
        binding.gvView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Each position opens a different list screen, and every entry except position 0
                // records its click event before navigating.
                switch (position) {
                    case 0://买商铺
                        startActivity(new Intent(NewShopMallListActivity.this, ShopMallListActivity.class));
                        AnalyticsAgent.onCustomClick("com.jalrarix.library.ui.shop.NewShopMallListActivity", "spsy-mspicon", null);
                        break;

                    case 1://租商铺
                        AnalyticsAgent.onCustomClick("com.jalrarix.library.ui.shop.NewShopMallListActivity", "spsy-zspicon", null);
                        // Opens the rent list through the router with a filter bean whose infotype
                        // is the shop label.
                        FiltrateTransBean searchParmaTransBean_rent = new FiltrateTransBean();
                        searchParmaTransBean_rent.infotype = "商铺";
                        ARouter.getInstance().build("/rent/rentList")
                                .withSerializable("request",
                                        searchParmaTransBean_rent).navigation();
                        break;

                    case 2://买写字楼
                        AnalyticsAgent.onCustomClick("com.jalrarix.library.ui.shop.NewShopMallListActivity", "spsy-mxzlicon", null);
                        // Opens the new-house search with p=2 in paramMap, the same p value
                        // requestData sends for the buy-office tab.
                        HashMap<String, String> maxzl = new HashMap<>();
                        maxzl.put("p", "2");
                        Intent intentxzl = new Intent(NewShopMallListActivity.this,
                                NewNewHouseSearchResultActivity.class);
                        intentxzl.putExtra("paramMap", maxzl);
                        startActivity(intentxzl);
                        break;

                    case 3://租写字楼
                        AnalyticsAgent.onCustomClick("com.jalrarix.library.ui.shop.NewShopMallListActivity", "spsy-zxzlicon", null);
                        ARouter.getInstance().build("/rent/officeList").navigation();
                        break;

                    case 4://产业园区
                        AnalyticsAgent.onCustomClick("com.jalrarix.library.ui.shop.NewShopMallListActivity", "spsy-cyyqicon", null);
                        final Intent parkIntent = new Intent(NewShopMallListActivity.this,
                                NewNewHouseSearchResultActivity.class);
                        // The industrial-park entry opens the same search screen with key_cyyq set
                        // to 1 instead of a param map.
                        parkIntent.putExtra("key_cyyq", "1");
                        startActivity(parkIntent);
                        break;

                    case 5://买二手商铺
                        AnalyticsAgent.onCustomClick("com.jalrarix.library.ui.shop.NewShopMallListActivity", "spsy-messpicon", null);
                        HashMap<String, String> mesp = new HashMap<>();
                        mesp.put("infotype", "4");
                        // The second-hand entries share one route, chosen by FunctionConf, and
                        // differ only in infotype: 4, 3 or 7.
                        ARouter.getInstance().build(FunctionConf.showNewSecondSell()
                                ? "/secondhouse/secondlistnew" : "/secondhouse/secondlist").withSerializable
                                ("paramMap", mesp).navigation();

                        break;

                    case 6://买二手写字楼
                        AnalyticsAgent.onCustomClick("com.jalrarix.library.ui.shop.NewShopMallListActivity", "spsy-mesxzlicon", null);
                        HashMap<String, String> mesxzl = new HashMap<>();
                        mesxzl.put("infotype", "3");
                        ARouter.getInstance().build(FunctionConf.showNewSecondSell()
                                ? "/secondhouse/secondlistnew" : "/secondhouse/secondlist").withSerializable
                                ("paramMap", mesxzl).navigation();
                        break;


                    case 7://买二手公寓
                        AnalyticsAgent.onCustomClick("com.jalrarix.library.ui.shop.NewShopMallListActivity", "spsy-mesgyicon", null);
                        HashMap<String, String> mesgy = new HashMap<>();
                        mesgy.put("infotype", "7");
                        ARouter.getInstance().build(FunctionConf.showNewSecondSell()
                                ? "/secondhouse/secondlistnew" : "/secondhouse/secondlist").withSerializable
                                ("paramMap", mesgy).navigation();
                        break;

                }
            }
        });

    }

    //广告位
    private void getAD() {
        // Keeps the activity in a variable because inside the anonymous banner listener `this`
        // refers to the listener, while RouteUtils.routeTo needs the activity.
        NewShopMallListActivity ac = this;
        // Loads the banner ads; a null or empty list hides the ad container.
        RetrofitSingleton.create(BaseUrlService.class)
                .getAdListNew("app_market_about", 5)
                .compose(RxAndroidUtils.asyncAndError(this))
                .subscribe(list -> {
                    if (list != null && list.size() > 0) {
                        binding.houseAdContainer.setVisibility(View.VISIBLE);
                        final ArrayList<Object> paths = new ArrayList<>();
                        final List<Ad> shownAds = new ArrayList<>();

                        // Keeps only ads that have an image source, and records them in shownAds
                        // in the same order as paths so banner positions map back to ads.
                        Observable.from(list).forEach(new Action1<Ad>() {
                            @Override
                            public void call(Ad ad) {
                                if (!TextUtils.isEmpty(ad.getA_src())) {
                                    paths.add(ad.getA_src());
                                    shownAds.add(ad);
                                }
                            }
                        });

                        // When no ad has an image, no banner is started.
                        if (paths.size() == 0) {
                            return;
                        }
                        ImageLoader imageLoader = GalleryPick.getInstance().getGalleryConfig().getImageLoader();
                        // Rounded corners are set only when the configured loader is the Fresco
                        // one; any other loader is used as configured.
                        if (imageLoader instanceof FrescoImageLoader) {
                            FrescoImageLoader loader = (FrescoImageLoader) imageLoader;
                            //设置圆角
                            loader.setDipRaduis(8f);
                            imageLoader = loader;
                        }
                        // The offscreen limit equals the image count, so every banner page stays
                        // loaded while it cycles.
                        binding.adBanner.setOffscreenPageLimit(paths.size());
                        binding.adBanner.setImages(paths)
                                .setImageType(Banner.BannerImageType.RADIUS)
                                .setImageLoader(imageLoader)
                                .setOnBannerListener(new OnBannerListener() {
                                    @Override
                                    public void OnBannerClick(int position) {
                                        // The click position indexes the ads that have an image,
                                        // the ones the banner shows.
                                        Ad ad = shownAds.get(position);
                                        // An ad whose extras carry a route type is routed through
                                        // its encoded route type and parameter; otherwise its
                                        // plain link is opened.
                                        if (null != ad.getExtras() && !TextUtils.isEmpty(ad.getExtras()
                                                .getTFRouteType())) {
                                            RouteUtils.routeToFromEncode(binding.getRoot().getContext(), ad.getExtras()
                                                    .getTFRouteType(), ad.getExtras().getTFRouteParm());
                                        } else {
                                            RouteUtils.routeTo(ac, ad.getA_link(), false);
                                        }
                                    }

                                    @Override
                                    public void OnBannerScroll(int position) {

                                    }
                                })
                                .setBannerStyle(1)
                                .start();
                    } else {
                        //无广告位时隐藏UI
                        binding.houseAdContainer.setVisibility(View.GONE);
                    }
                });

    }


    private void onRxError(int onRxError, boolean flags, RxAndroidUtils.RxErrorType rxErrorType) {
        int page = mShopSPPage;
    }

    @Override
    public void onLogin(OnLogin onLogin) {
        super.onLogin(onLogin);
        if (onLogin.pageId.equals("NewShopMallListActivity") && onLogin.flag == HELP_ZP) {
            bangniZP();
        }
    }
}
