package com.jalrarix.rent.ui.office;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.library.adapter.util.recyclerview.CommonAdapter;
import com.jalrarix.library.adapter.util.recyclerview.MultiItemTypeAdapter;
import com.jalrarix.library.adapter.util.recyclerview.base.ViewHolder;
import com.jalrarix.library.model.FiltrateTransBean;
import com.jalrarix.library.networkimage.HouseDraweeView;
import com.jalrarix.library.route.RouteUtils;
import com.jalrarix.library.tool.CollectionUtil;
import com.jalrarix.library.tool.OfficeCommonUtil;
import com.jalrarix.library.ui.im.IMUtils;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.RxAndroidUtils;
import com.jalrarix.library.ui.user.NIMChatListAndUserMsgMergeActivity;
import com.jalrarix.library.ui.util.StatusBarUtil;
import com.jalrarix.library.ui.views.AutoLineFeedLayout;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.model.OfficeHomeBean;
import com.jalrarix.newhouse.model.RentHomeBean;
import com.jalrarix.newhouse.util.ApiUtils;
import com.jalrarix.newhouse.util.StringUtils;
import com.jalrarix.rent.R;
import com.jalrarix.rent.databinding.ActivityRentOfficeHomeBinding;
import com.jalrarix.rent.tool.OfficeHomeIntentUtil;
import com.jalrarix.taofang.net.service.NewRentUrlService;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusCode;
import com.lanberen.nimlibrary.bean.ObserveResponse;
import com.lanberen.nimlibrary.util.RxBus;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;

import jellyrefresh.JellyRefreshLayout;
import jellyrefresh.SimpleJellyRefreshListener;

@Route(path = "/rent/officeHome")
public class RentOfficeHomeActivity extends BaseCommonActivity {

    private CommonAdapter<RentHomeBean.IconInfo> mItemAdapter;
    private OfficeHomeBean mOfficeHomeBean;
    private ActivityRentOfficeHomeBinding binding;

    CompositeDisposable disposable = new CompositeDisposable();

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_rent_office_home);
        StatusBarUtil.setStatusBarColorWithPaddingTop(this, Color.WHITE);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void onResume() {
        super.onResume();

        if (NIMClient.getStatus() == StatusCode.LOGINED) {
            try {
                setImUnReadCount(IMUtils.getInstance().getNIMUnreadCount());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (disposable != null) {
            disposable.dispose();
        }
    }

    @Override
    protected void initData() {
        initTitle();
        binding.refreshLayout.setRefreshListener(new SimpleJellyRefreshListener() {
            @Override
            public void onRefresh(JellyRefreshLayout jellyRefreshLayout, boolean b) {
                requestData();
            }
        });
        binding.rvItemBar.setLayoutManager(new GridLayoutManager(this, 5, RecyclerView.VERTICAL, false));
        binding.rvItemBar.setHasFixedSize(true);
        binding.rvItemBar.setNestedScrollingEnabled(false);
        mItemAdapter = new CommonAdapter<RentHomeBean.IconInfo>(this, R.layout.item_menu, new ArrayList<>()) {

            @Override
            protected void convert(ViewHolder holder, RentHomeBean.IconInfo iconInfo, int position) {
                HouseDraweeView ivMenu = (HouseDraweeView) holder.getView(R.id.iv_menu);
                ivMenu.setImageUrl(iconInfo.getIconImg());
                TextView tvName = (TextView) holder.getView(R.id.tv_name);
                tvName.setText(iconInfo.getIconName());
            }
        };

        mItemAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                RentHomeBean.IconInfo item = mItemAdapter.getDatas().get(position);
                if (!TextUtils.isEmpty(item.getJumpUrl())) {
                    RouteUtils.routeTo(thisInstance, item.getJumpUrl(), true);
                } else {
                    OfficeHomeIntentUtil.jumpTo(thisInstance, String.valueOf(item.getJumpType()));
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {

                return false;
            }
        });

        binding.rvItemBar.setAdapter(mItemAdapter);

        binding.refreshLayout.postDelayed(() -> {
            binding.refreshLayout.startRefreshing(true);
        }, 150);
    }

    private void requestData() {
        RetrofitSingleton.create(NewRentUrlService.class)
                .officeIndex()
                .compose(RxAndroidUtils.asyncAndError(this, -1, (errorCode, retry, type) -> {
                    requestError();
                }))
                .subscribe(root -> {

                    if (ApiUtils.isSuccess(root) && root.getData() != null) {
                        mOfficeHomeBean = root.getData();
                        requestSuccess();
                    } else {
                        requestError();
                    }
                });
    }

    private void requestError() {
        if (binding.refreshLayout.isRefreshing()) binding.refreshLayout.finishRefreshing();
        binding.llDataGroup.setVisibility(View.GONE);
        binding.noDataGroup.setVisibility(View.VISIBLE);
    }

    private void requestSuccess() {
        if (binding.refreshLayout.isRefreshing()) binding.refreshLayout.finishRefreshing();
        binding.llDataGroup.setVisibility(View.VISIBLE);
        binding.noDataGroup.setVisibility(View.GONE);
        binding.tvSearch.setText(mOfficeHomeBean.getDefault_search_word());
        handleItemBar();
        handleNews();
        handleHotArea();
        handleHotBuilding();
        handleRecommendOffice();
    }

    private void initTitle() {
        binding.btnLeft.setOnClickListener(view -> finish());
        disposable.add(RxBus.getDefault().toObservable(ObserveResponse.class)
                .subscribe(response -> {
                    switch (response.getType()) {
                        case ObserveRecentContact:
                        case ObserveLoginSyncDataStatus:
                        case ObserveRecentContactDeleted:
                            try {
                                setImUnReadCount(IMUtils.getInstance().getNIMUnreadCount());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        default:
                            break;
                    }
                }));
        binding.btnMsg.setOnClickListener(view -> {
            NIMChatListAndUserMsgMergeActivity.startNimChatListTabActivity(RentOfficeHomeActivity.this, "");
        });

        binding.llSearchGroup.setOnClickListener(v -> {
            AnalyticsAgent.onCustomClick(RentOfficeHomeActivity.class.getName(), "sbsy-ssk", null);
            RentOfficeBuildingSearchActivity.jumpIn(thisInstance, false, 201);
        });
    }

    /**
     * 设置消息数量
     *
     * @param count 消息数量
     */
    public void setImUnReadCount(int count) {
        if (binding != null && binding.mUnreadCount != null) {
            binding.mUnreadCount.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
            binding.mUnreadCount.setText(count > 99 ? "99+" : String.valueOf(count));
        }
    }

    private void handleItemBar() {
        if (mOfficeHomeBean.getIcon() != null && mOfficeHomeBean.getIcon().getShow() == 1) {
            binding.rvItemBar.setVisibility(View.VISIBLE);
            mItemAdapter.setmDatas(mOfficeHomeBean.getIcon().getInfo());
            mItemAdapter.notifyDataSetChanged();
        } else {
            binding.rvItemBar.setVisibility(View.GONE);
        }
    }

    private void handleNews() {
        setNewsFontsFormat(binding.groupOfficeNews.tvNewsOfficeCount);
        setNewsFontsFormat(binding.groupOfficeNews.tvNewsAddCount);
        setNewsFontsFormat(binding.groupOfficeNews.tvNewsAvgPrice);


        binding.groupOfficeNews.tvNewsOfficeCount.setText(mOfficeHomeBean.getHouse_total());
        binding.groupOfficeNews.tvNewsAddCount.setText(mOfficeHomeBean.getHouse_add());
        if (!TextUtils.isEmpty(mOfficeHomeBean.getAvg_price()) && !"0".equals(StringUtils.subZeroAndDot(mOfficeHomeBean.getAvg_price()))) {
            binding.groupOfficeNews.tvNewsAvgPrice.setVisibility(View.VISIBLE);
            binding.groupOfficeNews.tvNewsAvgPrice.setText(StringUtils.subZeroAndDot(mOfficeHomeBean.getAvg_price()));
            binding.groupOfficeNews.tvNewsAvgUnit.setText(mOfficeHomeBean.getPriceunit());
        } else {
            binding.groupOfficeNews.tvNewsAvgPrice.setVisibility(View.GONE);
            binding.groupOfficeNews.tvNewsAvgUnit.setText("暂无数据");
        }
    }

    private void handleHotArea() {
        if (CollectionUtil.hasData(mOfficeHomeBean.getHot_area())) {
            binding.groupOfficeSearchHot.group.setVisibility(View.VISIBLE);
            for (int i = 0; i < mOfficeHomeBean.getHot_area().size(); i++) {
                OfficeHomeBean.HotAreaInfo hotAreaInfo = mOfficeHomeBean.getHot_area().get(i);
                TextView tvHotTitle = null;
                HouseDraweeView ivHotBg = null;
                RelativeLayout rlGroupHot = null;
                switch (i) {
                    case 0:
                        rlGroupHot = binding.groupOfficeSearchHot.rlGroupHot1;
                        tvHotTitle = binding.groupOfficeSearchHot.tvHot1Title;
                        ivHotBg = binding.groupOfficeSearchHot.ivHot1Bg;
                        break;
                    case 1:
                        rlGroupHot = binding.groupOfficeSearchHot.rlGroupHot2;
                        tvHotTitle = binding.groupOfficeSearchHot.tvHot2Title;
                        ivHotBg = binding.groupOfficeSearchHot.ivHot2Bg;
                        break;
                    case 2:
                        rlGroupHot = binding.groupOfficeSearchHot.rlGroupHot3;
                        tvHotTitle = binding.groupOfficeSearchHot.tvHot3Title;
                        ivHotBg = binding.groupOfficeSearchHot.ivHot3Bg;
                        break;
                    case 3:
                        rlGroupHot = binding.groupOfficeSearchHot.rlGroupHot4;
                        tvHotTitle = binding.groupOfficeSearchHot.tvHot4Title;
                        ivHotBg = binding.groupOfficeSearchHot.ivHot4Bg;
                        break;
                    case 4:
                        rlGroupHot = binding.groupOfficeSearchHot.rlGroupHot5;
                        tvHotTitle = binding.groupOfficeSearchHot.tvHot5Title;
                        ivHotBg = binding.groupOfficeSearchHot.ivHot5Bg;
                        break;
                }
                if (rlGroupHot != null) {
                    int finalI = i;
                    rlGroupHot.setOnClickListener(view -> {
                        FiltrateTransBean request = new FiltrateTransBean();
                        request.districtOrRail = mOfficeHomeBean.getHot_area().get(finalI).getDistrictId();
                        request.lineOrStreet = mOfficeHomeBean.getHot_area().get(finalI).getStreetId();
                        ARouter.getInstance().build("/rent/officeList")
                                .withSerializable("request", request).navigation();
                        AnalyticsAgent.onCustomClick(RentOfficeHomeActivity.class.getName(), "sbsy-sq", null);
                    });
                }
                if (tvHotTitle != null && ivHotBg != null) {
                    tvHotTitle.setText(hotAreaInfo.getIconName() + " ");
                    ivHotBg.setImageUrl(hotAreaInfo.getIconImg());
                }
            }
        } else {
            binding.groupOfficeSearchHot.group.setVisibility(View.GONE);
        }
    }

    private void handleHotBuilding() {
        if (mOfficeHomeBean.getHot_block() != null && mOfficeHomeBean.getHot_block().getShow() == 1 && CollectionUtil.hasData(mOfficeHomeBean.getHot_block().getInfo())) {
            binding.groupOfficeListBuilding.group.setVisibility(View.VISIBLE);
            binding.groupOfficeListBuilding.tvHomeListTitle.setText(mOfficeHomeBean.getHot_block().getModuleTitle());
            binding.groupOfficeListBuilding.tvHomeListMore.setOnClickListener(view -> {
                ARouter.getInstance().build("/rent/buildingList").navigation();
                AnalyticsAgent.onCustomClick(RentOfficeHomeActivity.class.getName(), "sbsy-rmlp-qb", null);
            });
            binding.groupOfficeListBuilding.rvList.setLayoutManager(new LinearLayoutManager(RentOfficeHomeActivity.this.thisInstance, RecyclerView.HORIZONTAL, false));
            CommonAdapter<OfficeHomeBean.HotBuildingInfo> adapter = new CommonAdapter<OfficeHomeBean.HotBuildingInfo>(RentOfficeHomeActivity.this.thisInstance, R.layout.item_home_building, mOfficeHomeBean.getHot_block().getInfo()) {

                @Override
                protected void convert(ViewHolder holder, OfficeHomeBean.HotBuildingInfo info, int position) {
                    HouseDraweeView ivHouse = (HouseDraweeView) holder.getView(R.id.iv_house_image);
                    ivHouse.setImageUrl(info.getImg_url());
                    holder.setText(R.id.tv_house_title, info.getBlockname())
                            .setText(R.id.tv_house_price, StringUtils.subZeroAndDot(info.getRent_price()))
                            .setText(R.id.tv_house_price_unit, info.getPriceunit());
                    if (!TextUtils.isEmpty(info.getVr_url())) {
                        holder.setVisible(R.id.iv_video_label, true)
                                .setImageResource(R.id.iv_video_label, R.drawable.list_vr);
                    } else if (info.isIs_exist_video()) {
                        holder.setVisible(R.id.iv_video_label, true)
                                .setImageResource(R.id.iv_video_label, R.drawable.bofang);
                    } else {
                        holder.setVisible(R.id.iv_video_label, false);
                    }
                    if (!TextUtils.isEmpty(info.getRent_price()) && !"0".equals(StringUtils.subZeroAndDot(info.getRent_price()))) {
                        holder.setText(R.id.tv_house_price, StringUtils.subZeroAndDot(info.getRent_price()))
                                .setText(R.id.tv_house_price_unit, info.getPriceunit())
                                .setVisible(R.id.tv_house_price_unit, true);
                    } else {
                        holder.setText(R.id.tv_house_price, "暂无数据").setVisible(R.id.tv_house_price_unit, false);
                    }
                }
            };
            adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                    ARouter.getInstance().build("/rent/buildingDetail")
                            .withString("buildingId", adapter.getDatas().get(position).getOffice_bid())
                            .navigation();
                    AnalyticsAgent.onCustomClick(RentOfficeHomeActivity.class.getName(), "sbsy-rmlp", null);
                }

                @Override
                public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                    return false;
                }
            });
            binding.groupOfficeListBuilding.rvList.setAdapter(adapter);
        } else {
            binding.groupOfficeListBuilding.group.setVisibility(View.GONE);
        }
    }

    private void handleRecommendOffice() {
        if (mOfficeHomeBean.getRecommend() != null && mOfficeHomeBean.getRecommend().getShow() == 1 && CollectionUtil.hasData(mOfficeHomeBean.getRecommend().getInfo())) {
            binding.groupOfficeListOffice.group.setVisibility(View.VISIBLE);
            binding.groupOfficeListOffice.tvHomeListTitle.setText(mOfficeHomeBean.getRecommend().getModuleTitle());
            binding.groupOfficeListOffice.tvMore.setOnClickListener(view -> {
                ARouter.getInstance().build("/rent/officeList").navigation();
                AnalyticsAgent.onCustomClick(RentOfficeHomeActivity.class.getName(), "sbsy-tjxzl-qb", null);
            });
            binding.groupOfficeListOffice.tvMore.setVisibility(View.VISIBLE);

            binding.groupOfficeListOffice.rvList.setLayoutManager(new LinearLayoutManager(RentOfficeHomeActivity.this.thisInstance, RecyclerView.VERTICAL, false));
            binding.groupOfficeListOffice.rvList.setHasFixedSize(true);
            binding.groupOfficeListOffice.rvList.setNestedScrollingEnabled(false);
            CommonAdapter<OfficeHomeBean.RecommendOfficeInfo> adapter = new CommonAdapter<OfficeHomeBean.RecommendOfficeInfo>(RentOfficeHomeActivity.this.thisInstance, R.layout.item_home_office, mOfficeHomeBean.getRecommend().getInfo()) {
                @Override
                protected void convert(ViewHolder holder, OfficeHomeBean.RecommendOfficeInfo info, int position) {
                    HouseDraweeView ivHouse = (HouseDraweeView) holder.getView(R.id.iv_house_image);
                    ivHouse.setImageUrl(info.getImg_url());
                    holder.setText(R.id.tv_title, info.getTitle())
                            .setText(R.id.tv_info, OfficeCommonUtil.generateBuildAreaStr(info.getBuildarea()) + info.getDistrict() + "-" + info.getStreetname() + "·" + info.getBlockshowname())
                            .setText(R.id.tv_house_price, StringUtils.subZeroAndDot(info.getPrice_day()))
                            .setText(R.id.tv_house_price_unit, info.getPriceunit_day())
                            .setVisible(R.id.tv_house_price_month, false);
                    TextView tvLocation = (TextView) holder.getView(R.id.tv_location);
                    TextView tvLabel = (TextView) holder.getView(R.id.tv_label);

                    if ("1".equals(info.getIstag())) {
                        tvLabel.setVisibility(View.VISIBLE);
                        tvLabel.setText("急租");
                        GradientDrawable labelBg = (GradientDrawable) tvLabel.getBackground();
                        labelBg.setColor(Color.parseColor("#F34747"));
                    } else {
                        tvLabel.setVisibility(View.GONE);
                    }
                    if (!TextUtils.isEmpty(info.getSubway_distance())) {
                        tvLocation.setVisibility(View.VISIBLE);
                        tvLocation.setText(info.getSubway_distance());
                    } else {
                        tvLocation.setVisibility(View.GONE);
                    }

                    AutoLineFeedLayout alflTags = (AutoLineFeedLayout) holder.getView(R.id.alfl_tags);
                    boolean isMoneyHouse = false;
                    if ("1".equals(info.getIs_money_house())) {
                        isMoneyHouse = true;
                        info.getLabel().add(0, "严选");
                    }

                    if (CollectionUtil.hasData(info.getLabel())) {
                        alflTags.setVisibility(View.VISIBLE);
                        alflTags.removeAllViews();
                        for (int i = 0; i < info.getLabel().size(); i++) {
                            int txtBg = R.drawable.shape_label_bg;
                            String color = "#90AED4";
                            if (i == 0 && isMoneyHouse) {
                                txtBg = R.drawable.shape_is_money_house_bg;
                                color = "#FFFFFF";
                            }
                            TextView textView = (TextView) LayoutInflater.from(holder.getContext()).
                                    inflate(R.layout.item_house_hot_word, null);
                            textView.setTextColor(Color.parseColor(color));
                            textView.setBackgroundResource(txtBg);
                            textView.setText(info.getLabel().get(i));
                            alflTags.addView(textView);
                        }
                    } else {
                        alflTags.setVisibility(View.GONE);
                    }
                }
            };
            adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                    String houseId = ((CommonAdapter<OfficeHomeBean.RecommendOfficeInfo>) RentOfficeHomeActivity.this.binding.groupOfficeListOffice.rvList.getAdapter()).getDatas().get(position).getHouse_id();
                    ARouter.getInstance().build("/rent/officeDetail")
                            .withString("houseId", houseId)
                            .navigation();
                    AnalyticsAgent.onCustomClick(RentOfficeHomeActivity.class.getName(), "sbsy-tjxzl", null);
                }

                @Override
                public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                    return false;
                }
            });
            binding.groupOfficeListOffice.rvList.setAdapter(adapter);
        } else {
            binding.groupOfficeListOffice.group.setVisibility(View.GONE);
        }
    }

    private void setNewsFontsFormat(TextView textView) {
        textView.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/AccidentalPresidency.TTF"));
    }
}
