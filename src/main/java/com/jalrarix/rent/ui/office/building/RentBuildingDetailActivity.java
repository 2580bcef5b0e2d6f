/*
 * Shows one office building's detail page. It takes a building id from the route, fetches that
 * building's record from the rent API, and fills the header banner, price blocks, specification
 * rows, facilities, branded offices, map, subway list and nearby buildings from it. preparedCreate
 * injects the id and assigns binding, which initView and initData then dereference, so it has to
 * run before them. initData wires the click handlers and starts requestData; only a successful
 * response sets buildingDetail and calls initInfo, which runs each section filler in turn. Until
 * then buildingDetail stays null, so the handlers registered in initData check it first.
 */
package com.jalrarix.rent.ui.office.building;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.core.image.CacheImageUtil;
import com.jalrarix.core.util.map.baidu.BaiduMapUtils;
import com.jalrarix.library.adapter.BuildingBannerAdapter;
import com.jalrarix.library.adapter.util.recyclerview.CommonAdapter;
import com.jalrarix.library.adapter.util.recyclerview.MultiItemTypeAdapter;
import com.jalrarix.library.adapter.util.recyclerview.base.ViewHolder;
import com.jalrarix.library.model.FiltrateTransBean;
import com.jalrarix.library.networkimage.HouseDraweeView;
import com.jalrarix.library.tool.CollectionUtil;
import com.jalrarix.library.ui.base.BaseCompatActivity;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.RxAndroidUtils;
import com.jalrarix.library.ui.newhome.loaction.HouseLocationMapActivity;
import com.jalrarix.library.ui.views.AutoLineFeedLayout;
import com.jalrarix.library.ui.views.CollapseAppBarLayout;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.model.BuildingInfo;
import com.jalrarix.newhouse.util.ApiUtils;
import com.jalrarix.newhouse.util.StringUtils;
import com.jalrarix.rent.R;
import com.jalrarix.rent.databinding.ActivityRentBuildingDetailBinding;
import com.jalrarix.rent.ui.detail.adapter.OfficeSubwayAdapter;
import com.jalrarix.taofang.net.service.NewRentUrlService;

import java.util.HashMap;

/**
 * 写字楼的楼盘详情
 */

@Route(path = "/rent/buildingDetail")
public class RentBuildingDetailActivity extends BaseCompatActivity {

    /**
     * Filled from the launching Intent's "buildingId" extra by the generated injector during
     * preparedCreate. An empty or missing value makes requestData show a toast and close the page.
     */
    @Autowired
    String buildingId;//楼盘id

    /**
     * Parsed data from the detail response, null until requestData succeeds. The section fillers
     * read it without their own null check and rely on initInfo having checked it.
     */
    private BuildingInfo buildingDetail;

    /**
     * Binding for the whole layout, assigned in preparedCreate; every other method reaches its
     * views through it.
     */
    private ActivityRentBuildingDetailBinding binding;

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {

        // Runs the generated injector so buildingId is set before initData reaches requestData,
        // which rejects an empty id.
        ARouter.getInstance().inject(this);

        // Inflates the layout and sets it as content; binding is null until this line runs, so
        // initView and initData depend on it.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_rent_building_detail);

    }

    /**
     * Sets up the collapsing header so the back icon, title and divider switch between a white
     * style over the banner and a black style once the app bar collapses.
     */
    @Override
    protected void initView() {

        //状态栏
        immerseAppBar(0, false);

        // Makes the collapsing toolbar's own collapsed title transparent, leaving tvTitle as the
        // only visible title text.
        binding.includeHead.collapsingToolbar.setCollapsedTitleTextColor(ContextCompat.getColor(getApplicationContext(), R.color.Transparent));

        /*appbar监听 CollapseAppBarLayout*/
        binding.includeHead.appbar.setOnStateChangeListener(state -> {

            // Only the fully collapsed state gets the black style; every other state the listener
            // reports, including partly expanded, falls to the white style in the else branch.
            if (state == CollapseAppBarLayout.State.COLLAPSED) {
                binding.includeHead.toolLine.setVisibility(View.VISIBLE);
                // The second argument to the base class's immerseAppBar is true only in the
                // collapsed state, paired with the black back icon and black title.
                immerseAppBar(0, true);
                binding.includeHead.ivBack.setImageResource(R.drawable.back_black_1);
                binding.includeHead.tvTitle.setTextColor(Color.parseColor("#000000"));
            } else {
                binding.includeHead.toolLine.setVisibility(View.GONE);
                immerseAppBar(0, false);
                binding.includeHead.ivBack.setImageResource(R.drawable.sec_back_w);
                binding.includeHead.tvTitle.setTextColor(Color.parseColor("#FFFFFF"));
            }
        });

        // Registers the included toolbar as this activity's action bar.
        setSupportActionBar(binding.includeHead.toolbar);

        //设置白色图标视图
        binding.includeHead.ivBack.setImageResource(R.drawable.sec_back_w);
        // Matches the listener's non-collapsed branch, so the page opens in the white style before
        // any state change is reported.
        binding.includeHead.tvTitle.setTextColor(Color.parseColor("#FFFFFF"));


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // globalDisposable belongs to the base class and may never have been assigned, hence the
        // null check before disposing it.
        if (globalDisposable != null) {
            globalDisposable.dispose();
        }
    }

    /**
     * Wires every click handler before the request starts, then calls requestData. Handlers that
     * need building data check buildingDetail, because a tap can arrive before the response.
     */
    @Override
    protected void initData() {

        binding.includeHead.ivBack.setOnClickListener(v -> finish());
        // The location icon, the map label and the static map image all open the same full map
        // screen through gotoMap.
        binding.ivLocation.setOnClickListener(v -> gotoMap());
        binding.includeBuildingOther.tvGoToMap.setOnClickListener(v -> gotoMap());
        binding.includeBuildingOther.mapImage.setOnClickListener(v -> gotoMap());

        //查看本楼盘全部写字楼
        binding.includeBuildingOffice.ivSeeMore.setOnClickListener(v -> {

            // Ignores taps that arrive before the detail response has set buildingDetail.
            if (buildingDetail != null) {
                FiltrateTransBean requestBean = new FiltrateTransBean();
                // Only the block id is set on the filter; the office list route receives the whole
                // bean as the serializable "request" extra.
                requestBean.block = buildingDetail.getBlockid();
                //需要传楼盘的参数跳到写字楼的页面上
                ARouter.getInstance().build("/rent/officeList").withSerializable("request", requestBean).navigation();

                // Reports the tap to analytics with this page's class name and an event key. Every
                // event this activity sends uses the same page name with a different key.
                AnalyticsAgent.onCustomClick("com.jalrarix.rent.ui.office.building.RentBuildingDetailActivity", "sblpxqy-blpfy-qb", "");
            }
        });

        // Starts loading; every section of the page is filled only after this request succeeds.
        requestData();
    }

    //获取楼盘详情信息
    private void requestData() {

        // An empty or null id cannot be queried, so the user sees a "no detail for this building"
        // toast and the page closes before any network call.
        if (TextUtils.isEmpty(buildingId)) {
            ToastUtils.showShort("暂无该楼盘详情");
            finish();
            return;
        }

        // The building id is sent under the office_id key, together with an images_format flag set
        // to "1".
        HashMap<String, String> map = new HashMap<>();
        map.put("office_id", buildingId);
        map.put("images_format", "1");
        // Creates the rent API service, runs the call through asyncAndDialog with a loading-dialog
        // message, and subscribes. The lambda handed to asyncAndDialog handles the failure path;
        // the subscriber handles a received response.
        RetrofitSingleton.create(NewRentUrlService.class)
                .getBuildingDetail(map)
                .compose(RxAndroidUtils.asyncAndDialog(thisInstance, "楼盘获取中...", -1, (code, canceled, type) -> {
                    // The page cannot show anything without the building data, so it closes after
                    // the network-error toast.
                    ToastUtils.showShort("网络异常");
                    finish();
                }))
                .subscribe(buildingInfoBaseRoot -> {

                    // Only a response that ApiUtils reports as successful is kept: its data
                    // becomes buildingDetail and initInfo renders it. Any other response shows the
                    // server's message and closes the page.
                    if (ApiUtils.isSuccess(buildingInfoBaseRoot)) {
                        buildingDetail = buildingInfoBaseRoot.getData();
                        initInfo();
                    } else {
                        ToastUtils.showShort(buildingInfoBaseRoot.getMsg());
                        finish();
                    }
                });
    }

    /**
     * Fills every section in a fixed order. Each filler reads buildingDetail directly, so this
     * null check is the only guard against a successful response whose data is null.
     */
    private void initInfo() {

        if (buildingDetail != null) {

            setBanner();
            setHeadData();
            setHouseData();
            setPrice();
            setMoreInfo();
            setBaseService();
            setNearBuilding();
        }
    }

    /**
     * Builds the header banner from the building's media, map coordinates, name and VR link, then
     * ties the VR, video, image and map tabs to its pages. The tab handlers below assume this page
     * order: a VR page first when present, then one video page, then the images, with the map on
     * the last page.
     */
    private void setBanner() {

        // The banner group is made visible only once there is data to show.
        binding.includeHead.includeExpandToolBarOffice.llBannerGroup.setVisibility(View.VISIBLE);

        BuildingBannerAdapter bannerAdapter = new BuildingBannerAdapter(thisInstance, 0);
        // The app bar's measured width and height are passed as the banner size; before the header
        // is measured, both are 0.
        bannerAdapter.setData(
                buildingDetail.getMedia(),
                buildingDetail.getB_map_x(),
                buildingDetail.getB_map_y(),
                buildingDetail.getBlockname(),
                binding.includeHead.appbar.getMeasuredWidth(),
                binding.includeHead.appbar.getMeasuredHeight(),
                buildingDetail.getVr_url(),
                null);

        binding.includeHead.includeExpandToolBarOffice.vpBanner.setAdapter(bannerAdapter);

        //关闭切换动画
        binding.includeHead.includeExpandToolBarOffice.vpBanner.setSwitchAnimationEnabled(false);

        //Vr外链
        if (bannerAdapter.hasVr()) {
            binding.includeHead.includeExpandToolBarOffice.tvVr.setVisibility(View.VISIBLE);
        } else {
            binding.includeHead.includeExpandToolBarOffice.tvVr.setVisibility(View.GONE);
        }


        //视频
        if (bannerAdapter.hasVideo()) {
            binding.includeHead.includeExpandToolBarOffice.tvVideo.setVisibility(View.VISIBLE);
        } else {
            binding.includeHead.includeExpandToolBarOffice.tvVideo.setVisibility(View.GONE);
        }

        //图片
        if (bannerAdapter.hasImage()) {
            binding.includeHead.includeExpandToolBarOffice.tvImage.setVisibility(View.VISIBLE);

            // The "1/N" counter starts visible only when there is no VR page, because with VR the
            // first page is the VR view, where the counter is hidden.
            if (!bannerAdapter.hasVr()) {
                binding.includeHead.includeExpandToolBarOffice.tvIndicator.setVisibility(View.VISIBLE);
                // N is the adapter's media count; the page listener below rewrites this text as
                // the user swipes.
                binding.includeHead.includeExpandToolBarOffice.tvIndicator.setText(String.format("1/%s", bannerAdapter.getMediaCount()));
            }
        } else {
            binding.includeHead.includeExpandToolBarOffice.tvImage.setVisibility(View.GONE);
            binding.includeHead.includeExpandToolBarOffice.tvIndicator.setVisibility(View.GONE);
        }

        //banner监听
        binding.includeHead.includeExpandToolBarOffice.vpBanner.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // showType maps a page to 0 (video), 1 (image), 2 (map) or 3 (VR), and the tab for
                // that type is highlighted.
                int viewType = bannerAdapter.showType(position);

                setBannerSelected(viewType);

                // Map and VR pages hide the counter; video and image pages show it.
                if (viewType == 2 || viewType == 3) {
                    binding.includeHead.includeExpandToolBarOffice.tvIndicator.setVisibility(View.GONE);
                } else {
                    binding.includeHead.includeExpandToolBarOffice.tvIndicator.setVisibility(View.VISIBLE);

                    int currentPager = position + 1;//图片位置

                    // A leading VR page shifts every other page by one, so one is subtracted.
                    // Example: with VR and a video, position 2 (the first image) gives 3 - 1 = 2
                    // of N; without VR, position 1 gives 2 of N.
                    if (bannerAdapter.hasVr()) {
                        currentPager = currentPager - 1;
                    }

                    binding.includeHead.includeExpandToolBarOffice.tvIndicator.setText(String.format("%s/%s", currentPager, bannerAdapter.getMediaCount()));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        //vr点击
        binding.includeHead.includeExpandToolBarOffice.tvVr.setOnClickListener(v -> binding.includeHead.includeExpandToolBarOffice.vpBanner.setCurrentItem(0));

        //视频点击
        binding.includeHead.includeExpandToolBarOffice.tvVideo.setOnClickListener(v -> {

            // Video sits right after the VR page: page 1 with VR, otherwise page 0.
            int videoPosition = bannerAdapter.hasVr() ? 1 : 0;
            binding.includeHead.includeExpandToolBarOffice.vpBanner.setCurrentItem(videoPosition);
        });

        //图片点击
        binding.includeHead.includeExpandToolBarOffice.tvImage.setOnClickListener(v -> {

            int imagePosition = bannerAdapter.hasVr() ? 1 : 0;
            // Images follow VR and video. Example: with both present the first image is page 2,
            // with only a video page 1, and with neither page 0.
            imagePosition = bannerAdapter.hasVideo() ? (imagePosition + 1) : imagePosition;
            binding.includeHead.includeExpandToolBarOffice.vpBanner.setCurrentItem(imagePosition);

        });

        //地图点击
        binding.includeHead.includeExpandToolBarOffice.tvMap.setOnClickListener(v -> binding.includeHead.includeExpandToolBarOffice.vpBanner.setCurrentItem(bannerAdapter.getCount() - 1));

        // Highlights the tab for page 0 at start, since the page listener fires only when the page
        // changes.
        setBannerSelected(bannerAdapter.showType(0));
    }

    /**
     * Clears all four tab selections, then selects the one matching the given type code. A code
     * outside 0 to 3 leaves every tab unselected.
     */
    private void setBannerSelected(int selected) {

        binding.includeHead.includeExpandToolBarOffice.tvVr.setSelected(false);
        binding.includeHead.includeExpandToolBarOffice.tvVideo.setSelected(false);
        binding.includeHead.includeExpandToolBarOffice.tvImage.setSelected(false);
        binding.includeHead.includeExpandToolBarOffice.tvMap.setSelected(false);

        //0为视频，1为图片，2为地图，3为VR
        switch (selected) {

            case 0:
                binding.includeHead.includeExpandToolBarOffice.tvVideo.setSelected(true);
                break;

            case 1:
                binding.includeHead.includeExpandToolBarOffice.tvImage.setSelected(true);
                break;

            case 2:
                binding.includeHead.includeExpandToolBarOffice.tvMap.setSelected(true);
                break;

            case 3:
                binding.includeHead.includeExpandToolBarOffice.tvVr.setSelected(true);
                break;
        }
    }

    /**
     * Fills the title, the area line, the headline price and the building's tag row.
     */
    private void setHeadData() {
        binding.houseTitle.setText(buildingDetail.getBlockname());
        binding.tvTitleLocation.setText(buildingDetail.getArea());

        //价格
        if (TextUtils.isEmpty(buildingDetail.getPrice()) || "0".equals(buildingDetail.getPrice())) {
            // A missing price, or the literal "0", shows the no-data text instead of a price.
            binding.tvPrice.setText("暂无数据");
        } else {
            // The price passes through subZeroAndDot, and the unit is appended directly with no
            // separator.
            binding.tvPrice.setText(StringUtils.subZeroAndDot(buildingDetail.getPrice()) + buildingDetail.getPrice_unit());
        }

        //标签
        if (CollectionUtil.hasData(buildingDetail.getType_arr())) {
            binding.alflTags.setVisibility(View.VISIBLE);
            // Cleared first, so a repeated call does not stack duplicate tags.
            binding.alflTags.removeAllViews();

            for (int i = 0; i < buildingDetail.getType_arr().size(); i++) {

                @DrawableRes int drawableId = R.drawable.shape_label_bg;

                // Each tag is a fresh TextView inflated from item_house_hot_word with no parent,
                // so that layout's root must be a TextView for this cast. It is then recoloured
                // and given the label background before being added.
                TextView textView = (TextView) LayoutInflater.from(thisInstance).inflate(R.layout.item_house_hot_word, null);
                textView.setTextColor(Color.parseColor("#90AED4"));
                textView.setBackgroundResource(drawableId);
                textView.setText(buildingDetail.getType_arr().get(i));
                binding.alflTags.addView(textView);
            }
        } else {
            binding.alflTags.setVisibility(View.GONE);
        }
    }

    //本楼盘写字楼
    private void setHouseData() {

        // The whole "offices in this building" group is hidden when the rent list is empty or
        // absent.
        if (CollectionUtil.hasData(buildingDetail.getRent_list())) {

            binding.includeBuildingOffice.group.setVisibility(View.VISIBLE);

            // Horizontal list with one card per office unit listed in this building.
            binding.includeBuildingOffice.rvList.setLayoutManager(new LinearLayoutManager(thisInstance, LinearLayoutManager.HORIZONTAL, false));
            CommonAdapter<BuildingInfo.HouseInfo> adapter = new CommonAdapter<BuildingInfo.HouseInfo>(thisInstance, R.layout.item_building_nearly, buildingDetail.getRent_list()) {
                @Override
                protected void convert(ViewHolder holder, BuildingInfo.HouseInfo houseInfo, int position) {

                    ((HouseDraweeView) holder.getView(R.id.iv_house_image)).setImageUrl(houseInfo.getPic1());
                    holder.setText(R.id.tv_house_title, houseInfo.getAddress())
                            .setText(R.id.tv_house_price, StringUtils.subZeroAndDot(houseInfo.getPrice_day()))
                            .setText(R.id.tv_house_price_unit, houseInfo.getPrice_unit());


                    //标签
                    AutoLineFeedLayout tagsLayout = holder.getView(R.id.alfl_tags);
                    if (CollectionUtil.hasData(houseInfo.getType_arr())) {

                        // Limits a card to three tags by replacing the item's tag list with a view
                        // of its first three, so later binds of the same item see only those
                        // three.
                        if (houseInfo.getType_arr().size() > 3) {
                            houseInfo.setType_arr(houseInfo.getType_arr().subList(0, 3));
                        }

                        tagsLayout.setVisibility(View.VISIBLE);
                        // Cleared first because a recycled holder still holds the previous item's
                        // tags.
                        tagsLayout.removeAllViews();

                        for (int i = 0; i < houseInfo.getType_arr().size(); i++) {
                            @DrawableRes int drawableId = R.drawable.shape_label_bg;

                            // Tag views here are inflated from the activity instance.
                            TextView textView = (TextView) LayoutInflater.from(RentBuildingDetailActivity.this.thisInstance).inflate(R.layout.item_house_hot_word, null);
                            textView.setTextColor(Color.parseColor("#90AED4"));
                            textView.setBackgroundResource(drawableId);
                            textView.setText(houseInfo.getType_arr().get(i));
                            tagsLayout.addView(textView);
                        }
                    } else {
                        tagsLayout.setVisibility(View.GONE);
                    }

                }
            };
            adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {

                    // Opens the office detail page for the tapped unit, passing its id as houseId;
                    // position indexes the adapter's data list.
                    ARouter.getInstance()
                            .build("/rent/officeDetail")
                            .withString("houseId", adapter.getDatas().get(position).getId())
                            .navigation();

                    AnalyticsAgent.onCustomClick("com.jalrarix.rent.ui.office.building.RentBuildingDetailActivity", "sblpxqy-blpfy", "");
                }

                @Override
                public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                    return false;
                }
            });

            binding.includeBuildingOffice.rvList.setAdapter(adapter);

            //查看更多
            if (buildingDetail.isRent_list_is_more()) {
                // The "see more" arrow appears only when the server flags more offices than are
                // listed; its click handler was set in initData.
                binding.includeBuildingOffice.ivSeeMore.setVisibility(View.VISIBLE);
            } else {
                binding.includeBuildingOffice.ivSeeMore.setVisibility(View.GONE);
            }

        } else {
            binding.includeBuildingOffice.group.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the three average-price blocks for this building, its district and its street, each
     * with the same no-data rule.
     */
    private void setPrice() {

        binding.includeBuildingIntroduction.includeBuildingDetailPartSpecification.tvPriceBuildingTitle.setText("本楼盘均价");
        // The district and street titles are the place names followed by the word for "average
        // price".
        binding.includeBuildingIntroduction.includeBuildingDetailPartSpecification.tvPriceDistrictTitle.setText(buildingDetail.getDistrict() + "均价");
        binding.includeBuildingIntroduction.includeBuildingDetailPartSpecification.tvPriceAreaTitle.setText(buildingDetail.getStreetname() + "均价");

        // All three value views get the number font before their text is set.
        setNewsFontsFormat(binding.includeBuildingIntroduction.includeBuildingDetailPartSpecification.tvPriceBuildingValue);
        setNewsFontsFormat(binding.includeBuildingIntroduction.includeBuildingDetailPartSpecification.tvPriceDistrictValue);
        setNewsFontsFormat(binding.includeBuildingIntroduction.includeBuildingDetailPartSpecification.tvPriceAreaValue);

        //均价

        //本楼盘
        if (TextUtils.isEmpty(buildingDetail.getPrice()) || "0".equals(buildingDetail.getPrice())) {

            // INVISIBLE rather than GONE keeps the empty value's space in the layout. The no-data
            // text goes into the unit view at size 16 instead of the usual 12.
            binding.includeBuildingIntroduction.includeBuildingDetailPartSpecification.tvPriceBuildingValue.setVisibility(View.INVISIBLE);
            binding.includeBuildingIntroduction.includeBuildingDetailPartSpecification.tvPriceBuildingUnit.setText("暂无数据");
            binding.includeBuildingIntroduction.includeBuildingDetailPartSpecification.tvPriceBuildingUnit.setTextSize(16);
        } else {

            binding.includeBuildingIntroduction.includeBuildingDetailPartSpecification.tvPriceBuildingValue.setVisibility(View.VISIBLE);
            binding.includeBuildingIntroduction.includeBuildingDetailPartSpecification.tvPriceBuildingValue.setText(StringUtils.subZeroAndDot(buildingDetail.getPrice()));
            binding.includeBuildingIntroduction.includeBuildingDetailPartSpecification.tvPriceBuildingUnit.setText(buildingDetail.getPrice_unit());
            binding.includeBuildingIntroduction.includeBuildingDetailPartSpecification.tvPriceBuildingUnit.setTextSize(12);
        }

        //所属区
        if (TextUtils.isEmpty(buildingDetail.getDistrictAveragePrice()) || "0".equals(buildingDetail.getDistrictAveragePrice())) {

            binding.includeBuildingIntroduction.includeBuildingDetailPartSpecification.tvPriceDistrictValue.setVisibility(View.INVISIBLE);
            binding.includeBuildingIntroduction.includeBuildingDetailPartSpecification.tvPriceDistrictUnit.setText("暂无数据");
            binding.includeBuildingIntroduction.includeBuildingDetailPartSpecification.tvPriceDistrictUnit.setTextSize(16);
        } else {

            binding.includeBuildingIntroduction.includeBuildingDetailPartSpecification.tvPriceDistrictValue.setVisibility(View.VISIBLE);
            binding.includeBuildingIntroduction.includeBuildingDetailPartSpecification.tvPriceDistrictValue.setText(StringUtils.subZeroAndDot(buildingDetail.getDistrictAveragePrice()));
            // District and street prices are shown with the building's own price unit.
            binding.includeBuildingIntroduction.includeBuildingDetailPartSpecification.tvPriceDistrictUnit.setText(buildingDetail.getPrice_unit());
            binding.includeBuildingIntroduction.includeBuildingDetailPartSpecification.tvPriceDistrictUnit.setTextSize(12);
        }

        //街道
        if (TextUtils.isEmpty(buildingDetail.getStreetidAveragePrice()) || "0".equals(buildingDetail.getStreetidAveragePrice())) {
            binding.includeBuildingIntroduction.includeBuildingDetailPartSpecification.tvPriceAreaValue.setVisibility(View.INVISIBLE);
            binding.includeBuildingIntroduction.includeBuildingDetailPartSpecification.tvPriceAreaUnit.setText("暂无数据");
            binding.includeBuildingIntroduction.includeBuildingDetailPartSpecification.tvPriceAreaUnit.setTextSize(16);
        } else {

            binding.includeBuildingIntroduction.includeBuildingDetailPartSpecification.tvPriceAreaValue.setVisibility(View.VISIBLE);
            binding.includeBuildingIntroduction.includeBuildingDetailPartSpecification.tvPriceAreaValue.setText(StringUtils.subZeroAndDot(buildingDetail.getStreetidAveragePrice()));
            binding.includeBuildingIntroduction.includeBuildingDetailPartSpecification.tvPriceAreaUnit.setText(buildingDetail.getPrice_unit());
            binding.includeBuildingIntroduction.includeBuildingDetailPartSpecification.tvPriceAreaUnit.setTextSize(12);
        }
    }

    /**
     * Copies the building's specification fields into labelled rows. Each included row gets a
     * fixed title and the raw server string as content, with no empty-value handling.
     */
    private void setMoreInfo() {

        binding.includeBuildingDetailPartDes.includeBuildingType.tvTitle.setText("楼盘类型");
        binding.includeBuildingDetailPartDes.includeBuildingType.tvContent.setText(buildingDetail.getOffice_type_name());

        binding.includeBuildingDetailPartDes.includeBuildingLevel.tvTitle.setText("楼盘等级");
        binding.includeBuildingDetailPartDes.includeBuildingLevel.tvContent.setText(buildingDetail.getLevel_type_name());

        binding.includeBuildingDetailPartDes.includeCompleteTime.tvTitle.setText("竣工时间");
        binding.includeBuildingDetailPartDes.includeCompleteTime.tvContent.setText(buildingDetail.getComplete_time());

        binding.includeBuildingDetailPartDes.includeBuildArea.tvTitle.setText("总面积");
        binding.includeBuildingDetailPartDes.includeBuildArea.tvContent.setText(buildingDetail.getTotal_area());

        binding.includeBuildingDetailPartDes.includeCarportCount.tvTitle.setText("车位数量");
        binding.includeBuildingDetailPartDes.includeCarportCount.tvContent.setText(buildingDetail.getPark_num());

        binding.includeBuildingDetailPartDes.includeCarportPrice.tvTitle.setText("车位租金");
        binding.includeBuildingDetailPartDes.includeCarportPrice.tvContent.setText(buildingDetail.getPark_price());

        binding.includeBuildingDetailPartDes.includePropertyFee.tvTitle.setText("物业费用");
        binding.includeBuildingDetailPartDes.includePropertyFee.tvContent.setText(buildingDetail.getProperty_fee());

        binding.includeBuildingDetailPartDes.includeElevatorCount.tvTitle.setText("电梯数量");
        binding.includeBuildingDetailPartDes.includeElevatorCount.tvContent.setText(buildingDetail.getElevator_desc());

        binding.includeBuildingDetailPartDes.includeAirConditionerConfig.tvTitle.setText("空调配置");
        binding.includeBuildingDetailPartDes.includeAirConditionerConfig.tvContent.setText(buildingDetail.getAir_conditioner());

        binding.includeBuildingDetailPartDes.includeDevelopers.tvTitle.setText("开发商");
        binding.includeBuildingDetailPartDes.includeDevelopers.tvContent.setText(buildingDetail.getDeveloper());

        binding.includeBuildingDetailPartDes.includePropertyCompany.tvTitle.setText("物业公司");
        binding.includeBuildingDetailPartDes.includePropertyCompany.tvContent.setText(buildingDetail.getProperty());

        // The resident-companies text is set to two lines with a blue expand link; the style
        // setters are all called before setContent.
        binding.includeBuildingDetailPartDes.etvSettledEnterpriseContent.setMaxLine(2);
        binding.includeBuildingDetailPartDes.etvSettledEnterpriseContent.setContentColor(Color.parseColor("#242424"));
        binding.includeBuildingDetailPartDes.etvSettledEnterpriseContent.setExpandColor(Color.parseColor("#3399FF"));
        binding.includeBuildingDetailPartDes.etvSettledEnterpriseContent.setSize(13);
        binding.includeBuildingDetailPartDes.etvSettledEnterpriseContent.setLineSpacing(4, 1);
        binding.includeBuildingDetailPartDes.etvSettledEnterpriseContent.setContent(buildingDetail.getCompany_explain());
    }

    /**
     * Fills the lower sections: the facilities grid, the branded offices list, the static map, the
     * address and the subway distances.
     */
    private void setBaseService() {

        //配套设施
        if (CollectionUtil.hasData(buildingDetail.getOffice_service())) {
            binding.includeBuildingOther.rvEquipment.setVisibility(View.VISIBLE);
            // Five facility icons per row; with nested scrolling off, the grid moves with the page
            // instead of scrolling on its own.
            binding.includeBuildingOther.rvEquipment.setLayoutManager(new GridLayoutManager(this, 5, RecyclerView.VERTICAL, false));
            binding.includeBuildingOther.rvEquipment.setHasFixedSize(true);
            binding.includeBuildingOther.rvEquipment.setNestedScrollingEnabled(false);
            CommonAdapter<BuildingInfo.OfficeService> equipmentAdapter = new CommonAdapter<BuildingInfo.OfficeService>(thisInstance, R.layout.item_house_equipment, buildingDetail.getOffice_service()) {
                @Override
                protected void convert(ViewHolder holder, BuildingInfo.OfficeService officeService, int position) {

                    ((HouseDraweeView) holder.getView(R.id.iv_pic)).setImageUrl(officeService.getUrl());

                    TextView tvName = (TextView) holder.getView(R.id.tv_name);
                    tvName.setText(officeService.getEnum_name());

                    // Facilities the building lacks stay listed but are struck through in grey,
                    // while present ones use dark text. Both branches set the flag because a
                    // recycled holder keeps the previous item's paint flags.
                    if (!officeService.isIs_has()) {

                        tvName.setPaintFlags(tvName.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                        tvName.setTextColor(Color.parseColor("#CCCCCC"));

                    } else {
                        tvName.setPaintFlags(tvName.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
                        tvName.setTextColor(Color.parseColor("#404040"));
                    }
                }
            };
            binding.includeBuildingOther.rvEquipment.setAdapter(equipmentAdapter);

        } else {
            binding.includeBuildingOther.rvEquipment.setVisibility(View.GONE);
        }

        //品牌
        if (CollectionUtil.hasData(buildingDetail.getRound_union_brand())) {
            binding.includeBuildingOther.tvBranchListTitle.setVisibility(View.VISIBLE);
            binding.includeBuildingOther.rvBranch.setVisibility(View.VISIBLE);
            binding.includeBuildingOther.rvBranch.setLayoutManager(new LinearLayoutManager(thisInstance, RecyclerView.VERTICAL, false));
            binding.includeBuildingOther.rvBranch.setHasFixedSize(true);
            binding.includeBuildingOther.rvBranch.setNestedScrollingEnabled(false);
            CommonAdapter<BuildingInfo.RoundUnionBrand> branchAdapter = new CommonAdapter<BuildingInfo.RoundUnionBrand>(thisInstance, R.layout.item_branch, buildingDetail.getRound_union_brand()) {
                @Override
                protected void convert(ViewHolder holder, BuildingInfo.RoundUnionBrand roundUnionBrand, int position) {

                    ((HouseDraweeView) holder.getView(R.id.iv_house_image)).setImageUrl(roundUnionBrand.getCover_url());
                    holder.setText(R.id.tv_title, roundUnionBrand.getCompose_name());

                    // Badge priority: a VR link wins over a video flag, and with neither the badge
                    // is hidden.
                    if (!TextUtils.isEmpty(roundUnionBrand.getVr_url())) {
                        holder.setVisible(R.id.iv_video_label, true)
                                .setImageResource(R.id.iv_video_label, R.drawable.list_vr);
                    } else if (roundUnionBrand.isIs_exist_video()) {
                        holder.setVisible(R.id.iv_video_label, true)
                                .setImageResource(R.id.iv_video_label, R.drawable.bofang);
                    } else {
                        holder.setVisible(R.id.iv_video_label, false);
                    }

                    // Prices that are empty or "0" show the no-data text and hide the unit.
                    if (!TextUtils.isEmpty(roundUnionBrand.getPrice_station()) && !"0".equals(roundUnionBrand.getPrice_station())) {

                        holder.setText(R.id.tv_house_price, roundUnionBrand.getPrice_station())
                                .setVisible(R.id.tv_house_price_unit, true)
                                .setText(R.id.tv_house_price_unit, roundUnionBrand.getPrice_station_unit());

                    } else {
                        holder.setText(R.id.tv_house_price, "暂无数据")
                                .setVisible(R.id.tv_house_price_unit, false);
                    }

                }
            };
            branchAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {

                    // Opens the branded office page, passing the tapped brand's id under the
                    // buildingId key; position indexes the same list the adapter was built from.
                    ARouter.getInstance().build("/rent/unionOfficeDetail").withString("buildingId", buildingDetail.getRound_union_brand().get(position).getId()).navigation();
                }

                @Override
                public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                    return false;
                }
            });
            binding.includeBuildingOther.rvBranch.setAdapter(branchAdapter);

        } else {
            binding.includeBuildingOther.tvBranchListTitle.setVisibility(View.GONE);
            binding.includeBuildingOther.rvBranch.setVisibility(View.GONE);
        }

        binding.includeBuildingOther.mapTv.setText(buildingDetail.getBlockname());
        // The static map is requested only when both coordinates are positive; otherwise the image
        // keeps whatever the layout gave it.
        if (buildingDetail.getB_map_y() > 0 && buildingDetail.getB_map_x() > 0) {
            // y is passed before x, matching gotoMap, where y goes out as the latitude and x as
            // the longitude. The image's measured width and height set the requested map size.
            String mapUrl = BaiduMapUtils.createStaticImageUrl(this, buildingDetail
                            .getB_map_y(), buildingDetail.getB_map_x(), 15,
                    binding.includeBuildingOther.mapImage.getMeasuredWidth(), binding.includeBuildingOther.mapImage.getMeasuredHeight());
            // Loads the map URL through the image cache, passing a default picture resource
            // alongside it.
            CacheImageUtil.setCacheImage(binding.includeBuildingOther.mapImage, mapUrl, R.drawable.img_default_big);
        }
        binding.includeBuildingOther.tvName.setText(buildingDetail.getBlockname());
        binding.includeBuildingOther.tvLocation.setText(buildingDetail.getAddress());

        //地铁列表
        if (CollectionUtil.hasData(buildingDetail.getSubway_distance())) {
            // With subway data the list shows and the "no subway" text hides; without it, the
            // reverse.
            binding.includeBuildingOther.rvSubway.setVisibility(View.VISIBLE);
            binding.includeBuildingOther.tvNoSubway.setVisibility(View.GONE);
            binding.includeBuildingOther.rvSubway.setLayoutManager(new LinearLayoutManager(thisInstance, RecyclerView.VERTICAL, false));
            binding.includeBuildingOther.rvSubway.setHasFixedSize(true);
            binding.includeBuildingOther.rvSubway.setNestedScrollingEnabled(false);
            OfficeSubwayAdapter subwayAdapter = new OfficeSubwayAdapter(thisInstance);
            binding.includeBuildingOther.rvSubway.setAdapter(subwayAdapter);
            // The data is handed to the adapter after the adapter is attached to the list.
            subwayAdapter.setOriginData(buildingDetail.getSubway_distance());

        } else {
            binding.includeBuildingOther.rvSubway.setVisibility(View.GONE);
            binding.includeBuildingOther.tvNoSubway.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fills the nearby-buildings list and its "see all" link; the whole group is hidden when the
     * server sends no nearby buildings.
     */
    private void setNearBuilding() {

        if (CollectionUtil.hasData(buildingDetail.getOffice_list())) {
            binding.includeBuildingNearly.group.setVisibility(View.VISIBLE);

            //查看更多
            if (buildingDetail.isOffice_list_is_more()) {
                // Shown only when the server flags more nearby buildings than are listed.
                binding.includeBuildingNearly.tvHomeListMore.setVisibility(View.VISIBLE);
                // The link opens the building list filtered by this building's district and street
                // ids, sent as the serializable "request" extra.
                binding.includeBuildingNearly.tvHomeListMore.setOnClickListener(v -> {

                    FiltrateTransBean request = new FiltrateTransBean();
                    //区域
                    request.districtOrRail = buildingDetail.getDistrictid();
                    //街道
                    request.lineOrStreet = buildingDetail.getStreetid();

                    ARouter.getInstance().build("/rent/buildingList").withSerializable("request", request).navigation();

                    AnalyticsAgent.onCustomClick("com.jalrarix.rent.ui.office.building.RentBuildingDetailActivity", "sblpxqy-fjlp-qb", "");
                });
            } else {
                binding.includeBuildingNearly.tvHomeListMore.setVisibility(View.GONE);
            }

            // Vertical list with nested scrolling off, so it moves with the page rather than
            // scrolling on its own.
            binding.includeBuildingNearly.rvList.setLayoutManager(new LinearLayoutManager(thisInstance, RecyclerView.VERTICAL, false));
            binding.includeBuildingNearly.rvList.setHasFixedSize(true);
            binding.includeBuildingNearly.rvList.setNestedScrollingEnabled(false);
            CommonAdapter<BuildingInfo.NearlyBuilding> adapter = new CommonAdapter<BuildingInfo.NearlyBuilding>(thisInstance, R.layout.item_near_building, buildingDetail.getOffice_list()) {
                @Override
                protected void convert(ViewHolder holder, BuildingInfo.NearlyBuilding item, int position) {

                    ((HouseDraweeView) holder.getView(R.id.iv_house_image)).setImageUrl(item.getCover_url());
                    holder.setText(R.id.tv_title, item.getBlockname())
                            .setText(R.id.tv_info, item.getArea());

                    if (!TextUtils.isEmpty(item.getVr_url())) {
                        holder.setVisible(R.id.iv_video_label, true)
                                .setImageResource(R.id.iv_video_label, R.drawable.list_vr);
                    } else if (item.isIs_exist_video()) {
                        holder.setVisible(R.id.iv_video_label, true)
                                .setImageResource(R.id.iv_video_label, R.drawable.bofang);
                    } else {
                        holder.setVisible(R.id.iv_video_label, false);
                    }


                    //位置
                    if (CollectionUtil.hasData(item.getSubway_distance())) {
                        // A card shows only the first subway distance string.
                        holder.setVisible(R.id.tv_location, true)
                                .setText(R.id.tv_location, item.getSubway_distance().get(0));
                    } else {
                        holder.setVisible(R.id.tv_location, false);
                    }


                    //标签
                    AutoLineFeedLayout tagsLayout = holder.getView(R.id.alfl_tags);
                    // Unlike the office cards, nearby-building cards show every tag, with no limit
                    // of three.
                    if (CollectionUtil.hasData(item.getType_arr())) {
                        tagsLayout.setVisibility(View.VISIBLE);
                        tagsLayout.removeAllViews();

                        for (int i = 0; i < item.getType_arr().size(); i++) {
                            @DrawableRes int drawableId = R.drawable.shape_label_bg;

                            // Tags here are inflated with the holder's context.
                            TextView textView = (TextView) LayoutInflater.from(holder.getContext()).inflate(R.layout.item_house_hot_word, null);
                            textView.setTextColor(Color.parseColor("#90AED4"));
                            textView.setBackgroundResource(drawableId);
                            textView.setText(item.getType_arr().get(i));
                            tagsLayout.addView(textView);
                        }
                    } else {
                        tagsLayout.setVisibility(View.GONE);
                    }


                    //价格
                    if (!TextUtils.isEmpty(item.getPrice()) && !"0".equals(item.getPrice())) {

                        // The price string is shown as is, without subZeroAndDot.
                        holder.setText(R.id.tv_house_price, item.getPrice())
                                .setVisible(R.id.tv_house_price_unit, true)
                                .setText(R.id.tv_house_price_unit, item.getPrice_unit());

                    } else {
                        holder.setText(R.id.tv_house_price, "暂无数据")
                                .setVisible(R.id.tv_house_price_unit, false);
                    }

                }
            };
            adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {

                    // Opens this same screen for the tapped nearby building, so detail pages can
                    // stack one on another.
                    ARouter.getInstance().build("/rent/buildingDetail").withString("buildingId", adapter.getDatas().get(position).getOffice_id()).navigation();

                    AnalyticsAgent.onCustomClick("com.jalrarix.rent.ui.office.building.RentBuildingDetailActivity", "sblpxqy-fjlp", "");
                }

                @Override
                public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                    return false;
                }
            });
            binding.includeBuildingNearly.rvList.setAdapter(adapter);
        } else {
            binding.includeBuildingNearly.group.setVisibility(View.GONE);
        }
    }

    //跳转地图
    private void gotoMap() {

        // There is nothing to show on the map before the detail response arrives.
        if (buildingDetail == null) {
            return;
        }

        // Any exception from building or starting the map intent falls to the catch, which shows
        // the "no map app" message.
        try {
            Intent mapIntent = new Intent(this.thisInstance, HouseLocationMapActivity.class);
            mapIntent.putExtra("name", buildingDetail.getBlockname());
            // The extras send the y value as the latitude and the x value as the longitude.
            mapIntent.putExtra("curHouse_lat", buildingDetail.getB_map_y());
            mapIntent.putExtra("curHouse_lng", buildingDetail.getB_map_x());
            startActivity(mapIntent);
        } catch (Exception e) {
            this.showToast(com.jalrarix.library.R.string.no_map_app);
        }
    }

    /**
     * Loads the font from the app's assets and applies it to the given view; setPrice calls this
     * once for each of its three price values.
     */
    private void setNewsFontsFormat(TextView tv) {

        //设置字体
        Typeface mFace = Typeface.createFromAsset(getAssets(), "fonts/AccidentalPresidency.TTF");
        tv.setTypeface(mFace);
    }

}
