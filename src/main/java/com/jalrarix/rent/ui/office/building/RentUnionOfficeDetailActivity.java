/*
 * Shows the detail page of a shared-office building, opened through the "/rent/unionOfficeDetail"
 * route with a building id. preparedCreate runs ARouter injection to fill buildingId and then
 * binds the layout; initView and initData both read binding, so they rely on preparedCreate having
 * run first. initData wires the click handlers and calls requestData, which fetches the building
 * and stores it in buildingDetail. initInfo then fills each page section from that one shared
 * object. Click handlers attached before the response check buildingDetail for null; the rest are
 * only attached once it is set.
 */
package com.jalrarix.rent.ui.office.building;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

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
import com.jalrarix.library.tool.CopyUtils;
import com.jalrarix.library.ui.base.BaseCompatActivity;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.RxAndroidUtils;
import com.jalrarix.library.ui.newhome.loaction.HouseLocationMapActivity;
import com.jalrarix.library.ui.views.AutoLineFeedLayout;
import com.jalrarix.library.ui.views.CollapseAppBarLayout;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.model.UnionOfficeInfo;
import com.jalrarix.newhouse.util.ApiUtils;
import com.jalrarix.newhouse.util.StringUtils;
import com.jalrarix.rent.R;
import com.jalrarix.rent.databinding.ActivityRentUnionOfficeBuildingDetailBinding;
import com.jalrarix.rent.ui.detail.adapter.OfficeSubwayAdapter;
import com.jalrarix.taofang.net.service.NewRentUrlService;

import java.util.HashMap;
import java.util.List;

@Route(path = "/rent/unionOfficeDetail")
public class RentUnionOfficeDetailActivity extends BaseCompatActivity {

    /**
     * Layout binding created in preparedCreate; every view lookup in this class goes through it,
     * so no method may use it before that call.
     */
    private ActivityRentUnionOfficeBuildingDetailBinding binding;

    /**
     * 写字楼id
     */
    @Autowired String buildingId;

    /**
     * Building returned by the last successful request, and null until then. Handlers attached in
     * initData check it, so taps made before the response arrives do nothing.
     */
    private UnionOfficeInfo buildingDetail;

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        // Injection has to come before requestData reads buildingId; it fills the field from the
        // Intent extra of the same name.
        ARouter.getInstance().inject(this);
        binding = DataBindingUtil.setContentView(this,R.layout.activity_rent_union_office_building_detail);
    }

    @Override
    protected void initView() {
        immerseAppBar(0, false);
        // Makes the collapsing toolbar's own title invisible when collapsed, because the custom
        // tvTitle view is recoloured by the listener below instead.
        binding.includeHead.collapsingToolbar.setCollapsedTitleTextColor(ContextCompat.getColor(getApplicationContext(), R.color.Transparent));
        // Collapsed header: divider line shown, dark back arrow and black title on the bar. Any
        // other state switches back to the white arrow and white title used over the banner, and
        // hides the divider.
        binding.includeHead.appbar.setOnStateChangeListener((state) -> {
            if (state == CollapseAppBarLayout.State.COLLAPSED) {
                binding.includeHead.toolLine.setVisibility(View.VISIBLE);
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
        setSupportActionBar(binding.includeHead.toolbar);
        // Sets the expanded-state look up front, matching the listener's else branch, so the
        // header is styled before any state change is reported.
        binding.includeHead.ivBack.setImageResource(R.drawable.sec_back_w);
        binding.includeHead.tvTitle.setTextColor(Color.parseColor("#FFFFFF"));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposes the Rx subscription held in globalDisposable, if there is one, so no pending
        // work remains tied to the destroyed activity.
        if (globalDisposable != null) {
            globalDisposable.dispose();
        }
    }

    @Override
    protected void initData() {
        binding.includeHead.ivBack.setOnClickListener((v) -> finish());
        // The location icon, the map link and the static map image all lead to the same map screen
        // through gotoMap.
        binding.ivLocation.setOnClickListener((v) -> gotoMap());
        binding.includeUnionExtra.tvGoToMap.setOnClickListener((v) -> gotoMap());
        binding.includeUnionExtra.mapImage.setOnClickListener((v) -> gotoMap());
        // Lists offices in the same block, with infotype fixed to the shared-office category. The
        // tap is ignored until buildingDetail has loaded, because the block id comes from it.
        binding.includeBuildingOffice.ivSeeMore.setOnClickListener((v) -> {
            if (buildingDetail != null) {
                FiltrateTransBean bean = new FiltrateTransBean();
                bean.block = buildingDetail.getBlockid();
                bean.infotype = "联合办公";
                ARouter.getInstance().build("/rent/officeList").withSerializable("request", bean).navigation();
                AnalyticsAgent.onCustomClick(RentUnionOfficeDetailActivity.class.getCanonicalName(), "lhbgxqy-blpfy-qb", "");
            }
        });
        requestData();
    }

    private void requestData() {
        // An empty or missing id cannot be queried, so the page shows a no-detail toast and closes
        // at once; return stops the request from being built at all.
        if (TextUtils.isEmpty(buildingId)){
            ToastUtils.showShort("暂无该楼盘详情");
            finish();
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("id", buildingId);
        // The request carries a single "id" parameter. The callback passed to asyncAndDialog shows
        // a network-error toast and closes the page.
        RetrofitSingleton.create(NewRentUrlService.class).getUnionDetail(map)
                .compose(RxAndroidUtils.asyncAndDialog(thisInstance, "楼盘获取中...", -1, (code, canceled, type) -> {
                    ToastUtils.showShort("网络异常");
                    finish();
                }))
                .subscribe((root -> {
                    // Only a response that ApiUtils reports as successful is rendered; otherwise
                    // the server's message is shown and the page closes, so the user is never left
                    // on an empty page.
                    if (ApiUtils.isSuccess(root)){
                        buildingDetail = root.getData();
                        initInfo();
                    }else {
                        ToastUtils.showShort(root.getMsg());
                        finish();
                    }
                }));
    }

    private void initInfo() {
        // A successful response with null data leaves the page without content. Every section
        // method below dereferences buildingDetail, so they all run only behind this check.
        if (buildingDetail != null){
            setBanner();
            setHeadData();
            setHouseData();
            setMoreInfo();
            setBrandIntroduce();
            setBaseService();
            setOtherUnion();
        }
    }

    private void setBanner() {
        binding.includeHead.includeExpandToolBarOffice.llBannerGroup.setVisibility(View.VISIBLE);
        BuildingBannerAdapter adapter = new BuildingBannerAdapter(thisInstance, 1);
        // The adapter gets the media list, the coordinates and block name, the app bar's measured
        // width and height as they are at this moment, and the VR url. The tab handlers below
        // assume its page order is the VR page, the video page, the images, and the map as the
        // last page.
        adapter.setData(buildingDetail.getMedia(), buildingDetail.getLongitude(), buildingDetail.getLatitude(),buildingDetail.getBlockname(), binding.includeHead.appbar.getMeasuredWidth(), binding.includeHead.appbar.getMeasuredHeight(), buildingDetail.getVr_url(), null);
        binding.includeHead.includeExpandToolBarOffice.vpBanner.setAdapter(adapter);
        binding.includeHead.includeExpandToolBarOffice.vpBanner.setSwitchAnimationEnabled(false);
        // Each tab is shown only when the adapter has a page of that kind.
        if (adapter.hasVr()) {
            binding.includeHead.includeExpandToolBarOffice.tvVr.setVisibility(View.VISIBLE);
        } else {
            binding.includeHead.includeExpandToolBarOffice.tvVr.setVisibility(View.GONE);
        }
        if (adapter.hasVideo()) {
            binding.includeHead.includeExpandToolBarOffice.tvVideo.setVisibility(View.VISIBLE);
        } else {
            binding.includeHead.includeExpandToolBarOffice.tvVideo.setVisibility(View.GONE);
        }

        // The counter reads "1/N" from the start only when there are images and no VR page. With a
        // VR page first, its visibility is not set here and changes on the first page change.
        if (adapter.hasImage()) {
            binding.includeHead.includeExpandToolBarOffice.tvImage.setVisibility(View.VISIBLE);
            if (!adapter.hasVr()) {
                binding.includeHead.includeExpandToolBarOffice.tvIndicator.setVisibility(View.VISIBLE);
                binding.includeHead.includeExpandToolBarOffice.tvIndicator.setText("1/" + adapter.getMediaCount());
            }
        } else {
            binding.includeHead.includeExpandToolBarOffice.tvImage.setVisibility(View.GONE);
            binding.includeHead.includeExpandToolBarOffice.tvIndicator.setVisibility(View.GONE);
        }

        binding.includeHead.includeExpandToolBarOffice.vpBanner.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int position) {
                // The map and VR pages hide the counter. For other pages the counter leaves out
                // the VR page, so it counts only media pages.
                int showType = adapter.showType(position);
                setBannerSelected(showType);
                // 3: VR, 2: map
                if (showType == 3 || showType == 2) {
                    binding.includeHead.includeExpandToolBarOffice.tvIndicator.setVisibility(View.GONE);
                } else {
                    binding.includeHead.includeExpandToolBarOffice.tvIndicator.setVisibility(View.VISIBLE);
                    // Example: with a VR page, position 2 shows "2/N"; without one, position 2
                    // shows "3/N".
                    position = position + 1 - (adapter.hasVr() ? 1 : 0);
                    binding.includeHead.includeExpandToolBarOffice.tvIndicator.setText(position + "/" + adapter.getMediaCount());
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        binding.includeHead.includeExpandToolBarOffice.tvVr.setOnClickListener((view) -> {
            // The VR tab jumps to page 0, where the VR page sits.
            binding.includeHead.includeExpandToolBarOffice.vpBanner.setCurrentItem(0);
        });
        binding.includeHead.includeExpandToolBarOffice.tvVideo.setOnClickListener((view) -> {
            // The video page follows the optional VR page, so it is index 1 with VR and 0 without.
            int index = 0;
            if (adapter.hasVr()) {
                index = 1;
            }
            binding.includeHead.includeExpandToolBarOffice.vpBanner.setCurrentItem(index);
        });
        binding.includeHead.includeExpandToolBarOffice.tvImage.setOnClickListener((view) -> {
            // Images start after the optional VR page and the optional video page; with both
            // present the first image is index 2, with neither it is 0.
            int index = 0;
            if (adapter.hasVr()) {
                index++;
            }
            if (adapter.hasVideo()) {
                index++;
            }
            binding.includeHead.includeExpandToolBarOffice.vpBanner.setCurrentItem(index);
        });
        binding.includeHead.includeExpandToolBarOffice.tvMap.setOnClickListener((view) -> {
            // The map is taken to be the last page, index getCount() - 1.
            binding.includeHead.includeExpandToolBarOffice.vpBanner.setCurrentItem(adapter.getCount() - 1);
        });
        // Highlights the tab for the starting page, because ViewPager does not call onPageSelected
        // for the page it starts on.
        setBannerSelected(adapter.showType(0));
    }


    /**
     * Clears all four tabs, then selects the one for the show type: 0 video, 1 image, 2 map, 3 VR.
     * Any other value leaves no tab selected.
     */
    private void setBannerSelected(int index) {
        binding.includeHead.includeExpandToolBarOffice.tvVr.setSelected(false);
        binding.includeHead.includeExpandToolBarOffice.tvVideo.setSelected(false);
        binding.includeHead.includeExpandToolBarOffice.tvImage.setSelected(false);
        binding.includeHead.includeExpandToolBarOffice.tvMap.setSelected(false);
        switch (index) {
            case 1:
                binding.includeHead.includeExpandToolBarOffice.tvImage.setSelected(true);
                break;
            case 2:
                binding.includeHead.includeExpandToolBarOffice.tvMap.setSelected(true);
                break;
            case 0:
                binding.includeHead.includeExpandToolBarOffice.tvVideo.setSelected(true);
                break;
            case 3:
                binding.includeHead.includeExpandToolBarOffice.tvVr.setSelected(true);
                break;
        }
    }

    private void setHeadData() {
        binding.houseTitle.setText(buildingDetail.getCompose_name());
        // The location line is built as "district-street·address".
        binding.tvTitleLocation.setText(buildingDetail.getDistrict() + "-" + buildingDetail.getStreetName() + "·" + buildingDetail.getAddress());
        // An empty or "0" station price shows a no-data text instead of a price. Otherwise the
        // price goes through StringUtils.subZeroAndDot and the unit is appended.
        if (TextUtils.isEmpty(buildingDetail.getPrice_station()) || "0".equals(buildingDetail.getPrice_station())){
            binding.tvPrice.setText("暂无数据");
        }else {
            binding.tvPrice.setText(StringUtils.subZeroAndDot(buildingDetail.getPrice_station()) + buildingDetail.getPrice_unit());
        }

        if (CollectionUtil.hasData(buildingDetail.getType_array())) {
            binding.alflTags.setVisibility(View.VISIBLE);
            // Clears the container before adding labels, so running this again does not duplicate
            // tags.
            binding.alflTags.removeAllViews();
            for (int t = 0; t < buildingDetail.getType_array().size(); t++) {
                int itemLabel = R.drawable.shape_label_bg;
                TextView labelView = (TextView) LayoutInflater.from(thisInstance).inflate(R.layout.item_house_hot_word, null);
                labelView.setTextColor(Color.parseColor("#90AED4"));
                labelView.setBackgroundResource(itemLabel);
                labelView.setText(buildingDetail.getType_array().get(t));
                binding.alflTags.addView(labelView);
            }
        } else {
            binding.alflTags.setVisibility(View.GONE);
        }
    }


    private void setHouseData() {
        // The horizontal strip of single office listings is hidden entirely when the building has
        // none.
        if (CollectionUtil.hasData(buildingDetail.getHouse_list())){
            binding.includeBuildingOffice.group.setVisibility(View.VISIBLE);
            binding.includeBuildingOffice.rvList.setLayoutManager(new LinearLayoutManager(thisInstance, RecyclerView.HORIZONTAL, false));
            CommonAdapter<UnionOfficeInfo.HouseInfo> adapter = new CommonAdapter<UnionOfficeInfo.HouseInfo>(thisInstance, R.layout.item_building_nearly, buildingDetail.getHouse_list()) {
                @Override
                protected void convert(ViewHolder holder, UnionOfficeInfo.HouseInfo houseInfo, int position) {
                    ((HouseDraweeView) holder.getView(R.id.iv_house_image)).setImageUrl(houseInfo.getPic1());
                    holder.setText(R.id.tv_house_title, houseInfo.getAddress())
                            .setText(R.id.tv_house_price, StringUtils.subZeroAndDot(houseInfo.getPrice()))
                            .setText(R.id.tv_house_price_unit, houseInfo.getPrice_unit());

                    AutoLineFeedLayout autoLineFeedLayout = holder.getView(R.id.alfl_tags);
                    if (CollectionUtil.hasData(houseInfo.getType_array())){
                        // A card shows at most three tags. The first three are stored back on the
                        // item through setType_array, so the item keeps the shorter list after
                        // this bind.
                        if (houseInfo.getType_array().size() > 3){
                            houseInfo.setType_array(houseInfo.getType_array().subList(0,3));
                        }
                        autoLineFeedLayout.setVisibility(View.VISIBLE);
                        // Card views are recycled, so old labels are removed before new ones are
                        // added; otherwise a card would keep tags from an earlier item.
                        autoLineFeedLayout.removeAllViews();
                        for (int t = 0; t < houseInfo.getType_array().size(); t++) {
                            int itemLabel = R.drawable.shape_label_bg;
                            TextView labelView = (TextView) LayoutInflater.from(thisInstance).inflate(R.layout.item_house_hot_word, null);
                            labelView.setTextColor(Color.parseColor("#90AED4"));
                            labelView.setBackgroundResource(itemLabel);
                            labelView.setText(houseInfo.getType_array().get(t));
                            autoLineFeedLayout.addView(labelView);
                        }
                    }else {
                        autoLineFeedLayout.setVisibility(View.GONE);
                    }
                }
            };
            adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                    // Opens the single office listing for the tapped card, by that item's id, and
                    // logs the click.
                    ARouter.getInstance().build("/rent/officeDetail").withString("houseId", adapter.getDatas().get(position).getId()).navigation();
                    AnalyticsAgent.onCustomClick(RentUnionOfficeDetailActivity.class.getCanonicalName(), "lhbgxqy-blpfy", "");
                }

                @Override
                public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                    return false;
                }
            });
            binding.includeBuildingOffice.rvList.setAdapter(adapter);
            // The see-more button shows only when house_beyond_six is exactly 1; any other value
            // hides it.
            if (buildingDetail.getHouse_beyond_six() == 1){
                binding.includeBuildingOffice.ivSeeMore.setVisibility(View.VISIBLE);
            }else {
                binding.includeBuildingOffice.ivSeeMore.setVisibility(View.GONE);
            }
        }else {
            binding.includeBuildingOffice.group.setVisibility(View.GONE);
        }
    }


    private void setMoreInfo() {
        // Fills four fixed title/value rows. Values are shown as received, with no special text
        // for empty ones.
        binding.includeUnionDetailPartDes.includeRegisterCompany.tvTitle.setText("注册公司");
        binding.includeUnionDetailPartDes.includeRegisterCompany.tvContent.setText(buildingDetail.getRegister_text());
        binding.includeUnionDetailPartDes.includeTotalArea.tvTitle.setText("总面积");
        binding.includeUnionDetailPartDes.includeTotalArea.tvContent.setText(buildingDetail.getArea());
        binding.includeUnionDetailPartDes.includeFitment.tvTitle.setText("装修情况");
        binding.includeUnionDetailPartDes.includeFitment.tvContent.setText(buildingDetail.getDecoration());
        binding.includeUnionDetailPartDes.includeFloor.tvTitle.setText("所在楼层");
        binding.includeUnionDetailPartDes.includeFloor.tvContent.setText(buildingDetail.getFloor());
    }


    private void setBrandIntroduce(){
        // A null brand_info hides the whole brand section. If brand_info exists but its
        // description is empty, the section stays visible and only the text view is hidden.
        if (buildingDetail.getBrand_info() != null){
            binding.includeUnionDetailPartIntroduce.getRoot().setVisibility(View.VISIBLE);
            binding.includeUnionDetailPartIntroduce.houseRemarkView.setPackUpEnable(true);
            if (!TextUtils.isEmpty(buildingDetail.getBrand_info().getDescr())){
                binding.includeUnionDetailPartIntroduce.houseRemarkView.setContentColor(Color.parseColor("#242424"));
                binding.includeUnionDetailPartIntroduce.houseRemarkView.setVisibility(View.VISIBLE);
                binding.includeUnionDetailPartIntroduce.houseRemarkView.setContent(buildingDetail.getBrand_info().getDescr());
            }else {
                binding.includeUnionDetailPartIntroduce.houseRemarkView.setVisibility(View.GONE);
            }
        }else {
            binding.includeUnionDetailPartIntroduce.getRoot().setVisibility(View.GONE);
        }
    }

    /**
     * Used for both the basic and the business service grids. An empty list hides rootView;
     * otherwise recyclerView becomes a five-column grid.
     */
    private void setServiceList(List<UnionOfficeInfo.BasicService> basicServices, View rootView, RecyclerView recyclerView) {
        if (CollectionUtil.hasData(basicServices)) {
            rootView.setVisibility(View.VISIBLE);
            recyclerView.setLayoutManager(new GridLayoutManager(RentUnionOfficeDetailActivity.this, 5, RecyclerView.VERTICAL, false));
            recyclerView.setHasFixedSize(true);
            // Nested scrolling is turned off so the grid moves with the page instead of scrolling
            // on its own.
            recyclerView.setNestedScrollingEnabled(false);

            // More than 10 services: show the first 9 plus a "show more" item
            List<UnionOfficeInfo.BasicService> services = basicServices;
            // Example: with 14 services the grid shows 9 real entries plus a tenth cell reading
            // "5+". With exactly 10, all 10 show and no marker is added.
            if (services.size() > 10){
                services  = CopyUtils.cloneList(basicServices).subList(0,9);
                // Marker entry. A non-empty showMoreText is what both convert and the click
                // handler use to tell it apart from a real service.
                UnionOfficeInfo.BasicService lastDesc = new UnionOfficeInfo().new BasicService();
                lastDesc.setService_name("查看更多");
                lastDesc.setShowMoreText(basicServices.size() - 9 + "+");
                services.add(lastDesc);
            }
            CommonAdapter<UnionOfficeInfo.BasicService> baseServiceAdapter = new CommonAdapter<UnionOfficeInfo.BasicService>(thisInstance, R.layout.item_house_equipment, services) {
                @Override
                protected void convert(ViewHolder holder, UnionOfficeInfo.BasicService basicService, int position) {
                    HouseDraweeView imageView = (HouseDraweeView) holder.getView(R.id.iv_pic);
                    TextView textView = (TextView) holder.getView(R.id.tv_more);
                    // The marker cell shows its count text in place of an icon; real services show
                    // their picture and hide the count.
                    if (!TextUtils.isEmpty(basicService.getShowMoreText())){
                        textView.setVisibility(View.VISIBLE);
                        textView.setText(basicService.getShowMoreText());
                        imageView.setVisibility(View.GONE);
                    }else {
                        textView.setVisibility(View.GONE);
                        imageView.setVisibility(View.VISIBLE);
                        imageView.setImageUrl(basicService.getPic_url());
                    }
                    ((TextView) holder.getView(R.id.tv_name)).setText(basicService.getService_name());
                }

            };
            baseServiceAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                    // Tapping the marker hands the full basicServices list to the adapter and
                    // redraws the grid. Taps on real services do nothing.
                    if (!TextUtils.isEmpty(baseServiceAdapter.getDatas().get(position).getShowMoreText())){
                        baseServiceAdapter.setmDatas(basicServices);
                        baseServiceAdapter.notifyDataSetChanged();
                    }
                }

                @Override
                public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                    return false;
                }
            });
            recyclerView.setAdapter(baseServiceAdapter);
        } else {
            rootView.setVisibility(View.GONE);
        }

    }


    private void setBaseService() {
        binding.includeUnionExtra.includeBaseService.tvServiceTitle.setText("基础服务");
        setServiceList(buildingDetail.getBasic_services(),binding.includeUnionExtra.includeBaseService.getRoot(),binding.includeUnionExtra.includeBaseService.rvService);

        binding.includeUnionExtra.includeCompanyService.tvServiceTitle.setText("企业服务");
        setServiceList(buildingDetail.getBusiness_services(),binding.includeUnionExtra.includeCompanyService.getRoot(),binding.includeUnionExtra.includeCompanyService.rvService);

        // The branch card and its heading appear only when office_info is present. Its badge shows
        // VR when vr_url is set, otherwise a play badge if a video exists, otherwise none.
        if (buildingDetail.getOffice_info() != null) {
            binding.includeUnionExtra.tvOfficeInfoTitle.setVisibility(View.VISIBLE);
            binding.includeUnionExtra.includeBranch.getRoot().setVisibility(View.VISIBLE);
            binding.includeUnionExtra.includeBranch.ivHouseImage.setImageUrl(buildingDetail.getOffice_info().getCover_url());
            binding.includeUnionExtra.includeBranch.tvTitle.setText(buildingDetail.getOffice_info().getBlockname());
            binding.includeUnionExtra.includeBranch.tvHousePrice.setText(buildingDetail.getOffice_info().getRent_price());
            binding.includeUnionExtra.includeBranch.tvHousePriceUnit.setText(buildingDetail.getOffice_info().getPrice_unit());
            if (!TextUtils.isEmpty(buildingDetail.getOffice_info().getVr_url())) {
                binding.includeUnionExtra.includeBranch.ivVideoLabel.setVisibility(View.VISIBLE);
                binding.includeUnionExtra.includeBranch.ivVideoLabel.setImageResource(R.drawable.list_vr);
            } else if (buildingDetail.getOffice_info().isIs_exist_video()) {
                binding.includeUnionExtra.includeBranch.ivVideoLabel.setVisibility(View.VISIBLE);
                binding.includeUnionExtra.includeBranch.ivVideoLabel.setImageResource(R.drawable.bofang);
            } else {
                binding.includeUnionExtra.includeBranch.ivVideoLabel.setVisibility(View.GONE);
            }
            binding.includeUnionExtra.includeBranch.getRoot().setOnClickListener((view) -> {
                // Opens the regular building-detail route, not this screen, with the branch's id.
                ARouter.getInstance().build("/rent/buildingDetail").withString("buildingId", buildingDetail.getOffice_info().getId()).navigation();
            });
        } else {
            binding.includeUnionExtra.tvOfficeInfoTitle.setVisibility(View.GONE);
            binding.includeUnionExtra.includeBranch.getRoot().setVisibility(View.GONE);
        }

        binding.includeUnionExtra.mapTv.setText(buildingDetail.getBlockname());
        // A static map is loaded only when both latitude and longitude are positive; otherwise
        // mapImage keeps whatever it shows. The image size is mapImage's measured width and height
        // at the time this runs.
        if (buildingDetail.getLatitude() > 0 && buildingDetail.getLongitude() > 0) {
            String url = BaiduMapUtils.createStaticImageUrl(RentUnionOfficeDetailActivity.this, buildingDetail.getLatitude(), buildingDetail.getLongitude(), 15, binding.includeUnionExtra.mapImage.getMeasuredWidth(), binding.includeUnionExtra.mapImage.getMeasuredHeight());
            CacheImageUtil.setCacheImage(binding.includeUnionExtra.mapImage, url, R.drawable.img_default_big);
        }
        binding.includeUnionExtra.tvName.setText(buildingDetail.getBlockname());
        binding.includeUnionExtra.tvLocation.setText(buildingDetail.getAddress());

        // With subway distances, a vertical list is shown and the no-subway text is hidden;
        // without them, the reverse.
        if (CollectionUtil.hasData(buildingDetail.getSubway_distance_arr())){
            binding.includeUnionExtra.rvSubway.setVisibility(View.VISIBLE);
            binding.includeUnionExtra.tvNoSubway.setVisibility(View.GONE);
            binding.includeUnionExtra.rvSubway.setLayoutManager(new LinearLayoutManager(thisInstance,RecyclerView.VERTICAL,false));
            binding.includeUnionExtra.rvSubway.setHasFixedSize(true);
            binding.includeUnionExtra.rvSubway.setNestedScrollingEnabled(false);
            OfficeSubwayAdapter adapter = new OfficeSubwayAdapter(thisInstance);
            binding.includeUnionExtra.rvSubway.setAdapter(adapter);
            adapter.setOriginData(buildingDetail.getSubway_distance_arr());
        }else {
            binding.includeUnionExtra.rvSubway.setVisibility(View.GONE);
            binding.includeUnionExtra.tvNoSubway.setVisibility(View.VISIBLE);
        }
    }


    private void setOtherUnion(){
        // Fills the list of other entries from getOtherNetList, and hides the whole section when
        // that list is empty.
        if (CollectionUtil.hasData(buildingDetail.getOtherNetList())){
            binding.includeUnionOther.getRoot().setVisibility(View.VISIBLE);
            binding.includeUnionOther.rvList.setLayoutManager(new LinearLayoutManager(thisInstance,RecyclerView.VERTICAL,false));
            binding.includeUnionOther.rvList.setHasFixedSize(true);
            binding.includeUnionOther.rvList.setNestedScrollingEnabled(false);
            CommonAdapter<UnionOfficeInfo.OtherNet> adapter = new CommonAdapter<UnionOfficeInfo.OtherNet>(thisInstance, R.layout.item_office_building_list,buildingDetail.getOtherNetList()) {
                @Override
                protected void convert(ViewHolder holder, UnionOfficeInfo.OtherNet otherNet, int position) {
                    HouseDraweeView ivHouseImage = holder.getView(R.id.iv_house_image);
                    ivHouseImage.setImageUrl(otherNet.getCover_url());
                    holder.setText(R.id.tv_title, otherNet.getCompose_name())
                            .setText(R.id.tv_info, otherNet.getDistrict() + "-" + otherNet.getStreetName());

                    //视频标签
                    if (!TextUtils.isEmpty(otherNet.getVr_url())) {
                        // A non-empty vr_url shows the VR badge even if a video also exists; the
                        // play badge is used only when there is no VR.
                        holder.setVisible(R.id.iv_video_label, true).setImageResource(R.id.iv_video_label, R.drawable.list_vr);
                    } else if (otherNet.isIs_exist_video()) {
                        holder.setVisible(R.id.iv_video_label, true).setImageResource(R.id.iv_video_label, R.drawable.bofang);
                    } else {
                        holder.setVisible(R.id.iv_video_label, false);
                    }
                    if (CollectionUtil.hasData(otherNet.getSubway_distance())){
                        // Only the first subway distance string is shown on the row.
                        holder.setVisible(R.id.tv_location,true).setText(R.id.tv_location,otherNet.getSubway_distance().get(0));
                    }else {
                        holder.setVisible(R.id.tv_location, false);
                    }

                    AutoLineFeedLayout autoLineFeedLayout = (AutoLineFeedLayout) holder.getView(R.id.alfl_tags);
                    if (CollectionUtil.hasData(otherNet.getOffice_type())) {
                        autoLineFeedLayout.setVisibility(View.VISIBLE);
                        autoLineFeedLayout.removeAllViews();
                        for (int t = 0; t < otherNet.getOffice_type().size(); t++) {
                            int itemLabel = R.drawable.stroke_e5e5e5;
                            // These tags use grey text on an outlined background, unlike the
                            // blue-on-filled labels used above. The container is cleared first
                            // because rows are recycled.
                            TextView labelView = (TextView) LayoutInflater.from(holder.getContext()).inflate(R.layout.item_house_hot_word, null);
                            labelView.setTextColor(Color.parseColor("#999999"));
                            labelView.setBackgroundResource(itemLabel);
                            labelView.setText(otherNet.getOffice_type().get(t));
                            autoLineFeedLayout.addView(labelView);
                        }
                    } else {
                        autoLineFeedLayout.setVisibility(View.GONE);
                    }
                    // Same empty-or-"0" rule as the header price, but here the unit view is hidden
                    // too. A real price is shown as received, without subZeroAndDot.
                    if (TextUtils.isEmpty(otherNet.getPrice_station()) || "0".equals(otherNet.getPrice_station())){
                        holder.setText(R.id.tv_house_price,"暂无数据").setVisible(R.id.tv_house_price_unit, false);
                    }else {
                        holder.setText(R.id.tv_house_price, otherNet.getPrice_station())
                                .setVisible(R.id.tv_house_price_unit, true)
                                .setText(R.id.tv_house_price_unit, otherNet.getPrice_unit());
                    }


                }
            };
            adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                    // Opens another instance of this same screen for the tapped entry, through the
                    // route this class is registered under, passing its id as "buildingId".
                    ARouter.getInstance().build("/rent/unionOfficeDetail").withString("buildingId", adapter.getDatas().get(position).getId()).navigation();
                }

                @Override
                public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                    return false;
                }
            });
            binding.includeUnionOther.rvList.setAdapter(adapter);
        }else {
            binding.includeUnionOther.getRoot().setVisibility(View.GONE);
        }
    }


    private void gotoMap() {
        // Does nothing before the building has loaded, because name and coordinates come from
        // buildingDetail.
        if (buildingDetail == null) {
            return;
        }
        // If starting the map screen throws any exception, the no_map_app toast is shown instead.
        try {
            Intent intent = new Intent(thisInstance, HouseLocationMapActivity.class);
            intent.putExtra("name", buildingDetail.getBlockname());
            intent.putExtra("curHouse_lat", buildingDetail.getLatitude());
            intent.putExtra("curHouse_lng", buildingDetail.getLongitude());
            startActivity(intent);
        } catch (Exception ex) {
            showToast(com.jalrarix.library.R.string.no_map_app);
        }
    }
}
