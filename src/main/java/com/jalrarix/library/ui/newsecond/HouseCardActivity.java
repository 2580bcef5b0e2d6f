/*
 * Shows the user's second-hand house card: it fetches the card data once in onCreate and again on
 * each onNewIntent, then fills three ad areas, the requirement summary and a recommended-house
 * list from it. Each successful load stores the bean in houseCardBean before showAd, showNeed and
 * showHouseList read it, so those three depend on that order. Taps on banner pages and on column
 * images all go through handleAdClick, which picks a route from the ad's fields. Deleting the card
 * clears the cached card flag and saved update time, posts OnFindHouseChange and swaps the content
 * for a generate prompt, while any OnSecondHouseResultFinish event on the bus closes the screen.
 */
package com.jalrarix.library.ui.newsecond;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;

import com.blankj.utilcode.util.SPUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.jalrarix.common.util.ScreenUtil;
import com.jalrarix.library.R;
import com.jalrarix.library.adapter.util.recyclerview.MultiItemTypeAdapter;
import com.jalrarix.library.adapter.util.recyclerview.MultiItemTypeLoadMoreAdapter;
import com.jalrarix.library.databinding.ActivitySecondHandHouseCardBinding;
import com.jalrarix.library.event.OnFindHouseChange;
import com.jalrarix.library.event.OnSecondHouseResultFinish;
import com.jalrarix.library.networkimage.HouseDraweeView;
import com.jalrarix.library.profile.AppProfile;
import com.jalrarix.library.profile.UserProfile;
import com.jalrarix.library.route.RouteUtils;
import com.jalrarix.library.tool.CollectionUtil;
import com.jalrarix.library.ui.base.BaseCompatActivity;
import com.jalrarix.library.ui.newhome.FindHouseConditionsChoiceActivity;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.RxAndroidUtils;
import com.jalrarix.library.ui.popup.dialog.ModalDialog;
import com.jalrarix.library.ui.secondsell.adapter.item.SecondHouseItem;
import com.jalrarix.library.ui.secondsell.adapter.item.SellFindHouseItem;
import com.jalrarix.library.ui.util.StatusBarUtil;
import com.jalrarix.library.ui.views.gallerypick.config.GalleryPick;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.taofang.net.model.HouseCardBean;
import com.jalrarix.taofang.net.service.NewRentHouseCardService;
import com.lanberen.nimlibrary.util.RxBus;
import com.van.banner.Banner;
import com.van.banner.listener.OnBannerListener;

import io.reactivex.Observable;

import java.util.List;
import java.util.Locale;
import java.util.NoSuchElementException;

/**
 * 二手房 | 我的房卡
 */

public class HouseCardActivity extends BaseCompatActivity {

    /**
     * Toggled only by the rlExpand click handler set in showNeed; it starts false, so the first
     * tap always switches to the expanded state.
     */
    private boolean isExpand = false;
    /**
     * Stays null until a load brings a positive total; after that it is kept, so a later load with
     * no houses can still notify it.
     */
    private MultiItemTypeAdapter adapter = null;
    private ActivitySecondHandHouseCardBinding binding;
    /**
     * Decides where the edit and generate buttons lead; compared against "i_want_buy_house" and
     * "help_find_house".
     */
    private String routeFrom;
    /**
     * Holds the last non-null data from findHouse; the show methods read it instead of taking it
     * as an argument.
     */
    private HouseCardBean houseCardBean;

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before fetchData, because the response callback writes straight
        // into its views.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_second_hand_house_card);
        StatusBarUtil.setStatusBarColorWithPaddingTop(this, Color.WHITE);
        binding.headView.getBtn_left().setOnClickListener(view -> finish());
        binding.headView.setDividerShow(false);
        // Read only here, so an intent delivered through onNewIntent reloads the data but keeps
        // the first routeFrom.
        routeFrom = getIntent().getStringExtra("routeFrom");
        fetchData();
        addEvent();
    }

    private void addEvent() {
        // The subscription goes into globalDisposable from the base class; any
        // OnSecondHouseResultFinish posted anywhere on the bus finishes this screen.
        globalDisposable.add(RxBus.getDefault().toObservable(OnSecondHouseResultFinish.class).subscribe(finish -> finish()));
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A repeated launch reuses this instance, so the card is fetched again to show the latest
        // data.
        fetchData();
    }

    private void fetchData() {
        RetrofitSingleton
                .create(NewRentHouseCardService.class)
                .findHouse()
                .compose(RxAndroidUtils.asyncAndDialog(this, ""))
                .subscribe(baseRoot -> {
                    // A null wrapper or null data leaves the screen as it was; errors are only
                    // printed, with no message to the user.
                    if (baseRoot != null) {
                        HouseCardBean data = baseRoot.getData();
                        if (data != null) {
                            houseCardBean = data;
                            showAd();
                            showNeed();
                            showHouseList();
                        }
                    }
                }, Throwable::printStackTrace);
    }

    /**
     * Uses the first module of each ad type "1", "2" and "3" for the top banner, the column row
     * and the lower banner. With a null or empty list nothing here runs, so all three areas keep
     * their current visibility.
     */
    private void showAd() {
        List<HouseCardBean.AdModule> list = houseCardBean.getAdModule();
        if (CollectionUtil.hasData(list)) {
            try {
                // blockingFirst throws NoSuchElementException when no module has the type, which
                // is how a missing type hides its area; later modules of the same type are
                // ignored.
                HouseCardBean.AdModule adModule = Observable.fromIterable(list).filter(adModule1 -> TextUtils.equals(adModule1.getAdType(),"1")).blockingFirst();
                showFirstAd(adModule);
                binding.bannerFirstAd.setVisibility(View.VISIBLE);
            } catch (NoSuchElementException e) {
                binding.bannerFirstAd.setVisibility(View.GONE);
            }

            try {
                // Same lookup for type "2"; a failure here does not affect the first or third
                // area, since each has its own try block.
                HouseCardBean.AdModule adModule = Observable.fromIterable(list).filter(adModule1 -> TextUtils.equals(adModule1.getAdType(),"2")).blockingFirst();
                showSecondAd(adModule);
                binding.llSecondAd.setVisibility(View.VISIBLE);
            } catch (NoSuchElementException e) {
                binding.llSecondAd.setVisibility(View.GONE);
            }

            try {
                // Same lookup for type "3", which fills the lower banner.
                HouseCardBean.AdModule adModule = Observable.fromIterable(list).filter(adModule1 -> TextUtils.equals(adModule1.getAdType(),"3")).blockingFirst();
                showThirdAd(adModule);
                binding.llThirdAd.setVisibility(View.VISIBLE);
            } catch (NoSuchElementException e) {
                binding.llThirdAd.setVisibility(View.GONE);
            }
        }
    }

    private void showFirstAd(HouseCardBean.AdModule adModule) {
        // The banner spans the screen minus the two 16dp side margins set below and keeps a 343:90
        // shape, e.g. a 1080px screen at density 3 gives 1080 - 96 = 984px wide and 984 * 90 / 343
        // = 258px high after truncation.
        int width = ScreenUtil.getScreenWidth(this) - ScreenUtil.dip2px(this, 32);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, (int) ((double) width * 90 / 343));
        params.leftMargin = ScreenUtil.dip2px(this,16);
        params.rightMargin = ScreenUtil.dip2px(this,16);
        params.topMargin = ScreenUtil.dip2px(this,10);
        binding.bannerFirstAd.setLayoutParams(params);
        setupBanner(adModule, binding.bannerFirstAd);
    }

    private void showSecondAd(HouseCardBean.AdModule adModule) {
        binding.tvSecondAdTitle.setText(adModule.getTitle());
        // Cleared first so that a refetch replaces the column images instead of appending to them.
        binding.llColAd.removeAllViews();
        List<HouseCardBean.AdModule.HouseCardAd> list = adModule.getList();
        if (CollectionUtil.hasData(list)) {
            // At most the first three ads are shown; with four ads only indexes 0 to 2 get views.
            if (list.size() > 3) {
                List<HouseCardBean.AdModule.HouseCardAd> subList = list.subList(0, 3);
                for (HouseCardBean.AdModule.HouseCardAd column : subList) {
                    binding.llColAd.addView(generateColAd(column));
                }
            } else {
                for (HouseCardBean.AdModule.HouseCardAd column : list) {
                    binding.llColAd.addView(generateColAd(column));
                }
            }
        }
    }

    private void showThirdAd(HouseCardBean.AdModule adModule) {
        binding.tvThirdAdTitle.setText(adModule.getTitle());

        int width = ScreenUtil.getScreenWidth(this) - ScreenUtil.dip2px(this, 32);
        // Same 343:90 shape as the top banner, but only a top margin is set here, with no side
        // margins.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, (int) ((double) width * 90 / 343));
        params.topMargin = ScreenUtil.dip2px(this,17);
        binding.bannerThirdAd.setLayoutParams(params);

        setupBanner(adModule,binding.bannerThirdAd);
    }

    private HouseDraweeView generateColAd(HouseCardBean.AdModule.HouseCardAd houseCardAd) {
        HouseDraweeView houseDraweeView = new HouseDraweeView(this);
        // Three images share the width left after 54dp, each with a 55:107 shape, e.g. on a 1080px
        // screen at density 3: (1080 - 162) / 3 = 306px wide and 306 * 55 / 107 = 157px high.
        int width = (ScreenUtil.getScreenWidth(this) - ScreenUtil.dip2px(this, 54)) / 3;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, (int) ((double) width * 55 / 107));
        params.leftMargin = ScreenUtil.dip2px(this, 10);
        houseDraweeView.setLayoutParams(params);
        houseDraweeView.setImageUrl(houseCardAd.getPic());
        // Gives each column image 8dp rounded corners.
        GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(getResources()).setRoundingParams(RoundingParams.fromCornersRadius(ScreenUtil.dip2px(this, 8))).build();
        houseDraweeView.setHierarchy(hierarchy);
        houseDraweeView.setOnClickListener(view -> {
            handleAdClick(houseCardAd);
        });
        return houseDraweeView;
    }

    /**
     * Does nothing when the module has no ads, so the banner keeps whatever it had before.
     */
    private void setupBanner(HouseCardBean.AdModule adModule, Banner banner) {
        final List<HouseCardBean.AdModule.HouseCardAd> houseCardAdList = adModule.getList();
        if (CollectionUtil.hasData(houseCardAdList)) {
            // The URLs come out in the same order as houseCardAdList, so a page position also
            // indexes the matching ad.
            List<String> imageUrl = Observable
                    .fromIterable(houseCardAdList)
                    .map(HouseCardBean.AdModule.HouseCardAd::getPic)
                    .toList()
                    .blockingGet();
            banner.setImages(imageUrl)
                    .setOffscreenPageLimit(imageUrl.size())
                    .setImageType(Banner.BannerImageType.RADIUS)
                    .setImageLoader(GalleryPick.getInstance().getGalleryConfig().getImageLoader())
                    .setOnBannerListener(new OnBannerListener() {
                        @Override
                        public void OnBannerClick(int position) {
                            // The position is used as an index into houseCardAdList, which lines
                            // up with the image list built above.
                            handleAdClick(houseCardAdList.get(position));
                        }

                        @Override
                        public void OnBannerScroll(int position) {

                        }
                    })
                    .isAutoPlay(true)
                    .setBannerStyle(1)
                    .start();
        }
    }

    /**
     * Checks the ad's fields in priority order: a non-empty jump wins, then href, then the pair of
     * mini program id and path; an ad with none of these does nothing on click.
     */
    private void handleAdClick(HouseCardBean.AdModule.HouseCardAd ad) {
        String jump = ad.getJump();
        if (!TextUtils.isEmpty(jump)) {
            Uri uri = Uri.parse(jump);
            if (uri != null) {
                // Only the two route query parameters are read from the jump URI and passed on;
                // other parts of the URI are ignored.
                String type = uri.getQueryParameter("TFRouteType");
                String parms = uri.getQueryParameter("TFRouteParm");
                RouteUtils.routeToFromEncode(this, type, parms);
            }
            // Returns even when the URI branch did not route, so href is never tried for an ad
            // that has a jump value.
            return;
        }
        String href = ad.getHref();
        if (!TextUtils.isEmpty(href)) {
            RouteUtils.routeTo(this, href, true);
            return;
        }
        String xcx_appid = ad.getXcx_appid();
        String xcx_href = ad.getXcx_href();
        if (!TextUtils.isEmpty(xcx_appid) && !TextUtils.isEmpty(xcx_href)) {
            // Both fields must be non-empty; an id "a" and path "p" give "userName=a&path=p",
            // passed with route type "1075".
            String param = "userName=" + xcx_appid + "&path=" + xcx_href;
            RouteUtils.routeTo(this, String.valueOf(1075), param);
        }
    }

    /**
     * Fills the summary only when a house card exists, but it sets the expand, delete and edit
     * listeners on every call. Each call replaces the earlier listeners.
     */
    private void showNeed() {
        HouseCardBean.HouseCard houseCard = houseCardBean.getHouseCard();
        if (houseCard != null) {
            binding.rlNeed.setVisibility(View.VISIBLE);
            // A minimum of 100 and a maximum of 200 show as "100万 - 200万"; the values are inserted
            // as returned, with no check.
            binding.tvBudget.setText(String.format("%s万 - %s万", houseCard.getMinPrice(), houseCard.getMaxPrice()));
            // formatList returns "" for a null or empty list, which switches to the fallback text
            // "不限" here and "暂无" for area and purpose.
            binding.tvRoom.setText(TextUtils.isEmpty(formatList(houseCard.getRoom())) ? "不限" : formatList(houseCard.getRoom()));
            binding.tvLocation.setText(TextUtils.isEmpty(formatList(houseCard.getIntentArea())) ? "不限" : formatList(houseCard.getIntentArea()));
            binding.tvArea.setText(TextUtils.isEmpty(formatList(houseCard.getArea())) ? "暂无" : formatList(houseCard.getArea()));
            binding.tvPurpose.setText(TextUtils.isEmpty(formatList(houseCard.getTag())) ? "暂无" : formatList(houseCard.getTag()));
            // Floor and decoration get a trailing " / " only when present, so floor "低楼层", no
            // preferences and no build year show as "低楼层 / 暂无".
            String floor = TextUtils.isEmpty(formatList(houseCard.getFloor())) ? "" : formatList(houseCard.getFloor()) + " / ";
            String decorate = TextUtils.isEmpty(formatList(houseCard.getPreferences())) ? "" : formatList(houseCard.getPreferences()) + " / ";
            String age = TextUtils.isEmpty(formatList(houseCard.getBuildYear())) ? "暂无" : formatList(houseCard.getBuildYear());
            binding.tvMore.setText(String.format("%s%s%s", floor, decorate, age));
            binding.tvOther.setText(TextUtils.isEmpty(houseCard.getRemark()) ? "暂无" : houseCard.getRemark());
            binding.tvUpdateTime.setText(houseCard.getUpdateTime());
        }
        // Flips isExpand and sets the panel, label and arrow together so they always match.
        binding.rlExpand.setOnClickListener(v -> {
            if (isExpand) {
                isExpand = false;
                binding.rlExpandable.setVisibility(View.GONE);
                binding.tvExpand.setText("详细信息");
                binding.ivExpand.setImageResource(R.drawable.ic_arrow_down_orange);
            } else {
                isExpand = true;
                binding.rlExpandable.setVisibility(View.VISIBLE);
                binding.tvExpand.setText("收起");
                binding.ivExpand.setImageResource(R.drawable.ic_arrow_up_orange);
            }
        });
        // Deletion runs only after confirming with the left "是" button, which the dialog
        // highlights.
        binding.tvDelete.setOnClickListener(v -> {
            new ModalDialog.Builder()
                    .title("是否确认删除专属房卡？")
                    .left("是")
                    .right("否")
                    .cancelable(true)
                    .leftClick(v1 ->
                            RetrofitSingleton
                                    .create(NewRentHouseCardService.class)
                                    .deleteHouseCard()
                                    .compose(RxAndroidUtils.asyncAndDialog(this, "房卡删除中..."))
                                    .subscribe(response -> {
                                        if (response != null) {
                                            // Only a result of 1 counts as success; any other
                                            // result or a failed request leaves the card on
                                            // screen.
                                            if (response.getResult() == 1) {
                                                //移除缓存
                                                AppProfile.instance().getCheckHouseCardInfo().setIsHouseCard(0);
                                                //移除更新时间
                                                SPUtils.getInstance().remove("second_house_update_time" + UserProfile.instance().getUserId());
                                                //刷新找房
                                                RxBus.getDefault().post(new OnFindHouseChange());
                                                //显示无房卡
                                                showNoHouseCard();
                                            }
                                        }
                                    }, Throwable::printStackTrace))
                    .light(ModalDialog.LightType.LEFT)
                    .build(this)
                    .show();
        });
        // Opens the editor without finishing, so going back returns to this card.
        binding.tvEdit.setOnClickListener(view -> {
            Intent intent = new Intent();
            // Any routeFrom other than the buy-house value, including a missing one, edits on the
            // find-house conditions screen.
            if(!TextUtils.equals(routeFrom,"i_want_buy_house")) {
                intent.setClass(HouseCardActivity.this, FindHouseConditionsChoiceActivity.class);
                // The editing screen is opened with switchTo set to 1.
                intent.putExtra("switchTo", 1);
            }else {
                intent.setClass(HouseCardActivity.this,PurchaseRequirementActivity.class);
            }
            startActivity(intent);
        });
    }

    /**
     * A null recommend list leaves the section as it was. A positive total builds a new adapter on
     * every load, with two item delegates for the list entries.
     */
    private void showHouseList() {
        HouseCardBean.RecommendHouseList recommendHouseList = houseCardBean.getRecommendHouseList();
        if (recommendHouseList != null) {
            if (recommendHouseList.getTotal() > 0) {
                binding.llHouseList.setVisibility(View.VISIBLE);
                // A total of 12 shows "符合您需求的12套优质好房".
                binding.tvListTitle.setText(String.format(Locale.getDefault(), "符合您需求的%d套优质好房", recommendHouseList.getTotal()));
                adapter = new MultiItemTypeLoadMoreAdapter<>(this, recommendHouseList.getList());
                adapter.addItemViewDelegate(new SecondHouseItem());
                adapter.addItemViewDelegate(new SellFindHouseItem());
                binding.recyclerView.setAdapter(adapter);
            } else {
                // Notifies the adapter kept from an earlier load before the section is hidden.
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                binding.llHouseList.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Replaces the card content with the generate prompt; the button's target depends on
     * routeFrom.
     */
    private void showNoHouseCard() {
        binding.scrollView.setVisibility(View.GONE);
        binding.llGenerate.setVisibility(View.VISIBLE);
        binding.tvGenerate.setOnClickListener(view -> {
            Intent intent = new Intent();
            // "help_find_house" leads to the conditions screen with switchTo 1, and
            // "i_want_buy_house" leads to the purchase requirement screen.
            if(TextUtils.equals(routeFrom,"help_find_house")) {
                intent.setClass(HouseCardActivity.this, FindHouseConditionsChoiceActivity.class);
                intent.putExtra("switchTo", 1);
            }else if (TextUtils.equals(routeFrom,"i_want_buy_house")){
                intent.setClass(HouseCardActivity.this,PurchaseRequirementActivity.class);
            }
            startActivity(intent);
            // Closes this screen after starting the next one, so going back does not return to the
            // empty card.
            finish();
        });
    }

    /**
     * Joins the values with " / ", trims, then drops one trailing slash; e.g. ["两室", "三室"] becomes
     * "两室 / 三室 / ", then "两室 / 三室 /", then "两室 / 三室 " with the space before the slash kept. A null
     * or empty list gives "".
     */
    private String formatList(List<String> values) {
        StringBuilder texts = new StringBuilder();
        if (CollectionUtil.hasData(values)) {
            for (String value : values) {
                texts.append(value);
                texts.append(" / ");
            }
        } else {
            texts.append("");
        }
        String text = texts.toString().trim();
        if (text.endsWith("/")) {
            text = text.substring(0, text.length() - 1);
        }
        return text;
    }
}
