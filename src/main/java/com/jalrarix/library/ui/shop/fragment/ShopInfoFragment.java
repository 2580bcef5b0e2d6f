/*
 * Shows the details of one shop listing. It has an optional plan picture, two two-column grids of
 * label and value rows, ten facility indicators, an optional block for the project the shop
 * belongs to (with a horizontal list of other shops in it) and a consult button. newInstance
 * stores the ShopDetail in the arguments, and onCreateView reads it back, finds the views and
 * wires the adapters and click listeners. onViewStateRestored then calls bindData, which fills
 * every view and stores the detail that the listeners read when clicked. Most click handlers log a
 * custom click through AnalyticsAgent before opening another screen.
 */
package com.jalrarix.library.ui.shop.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.library.R;
import com.jalrarix.library.base.BaseFragment;
import com.jalrarix.library.networkimage.HouseDraweeView;
import com.jalrarix.library.ui.adapter.NormalRecyclerAdapter;
import com.jalrarix.library.ui.common.AlbumFullScreenActivity;
import com.jalrarix.library.ui.newhome.NewHouseRefectorActivity;
import com.jalrarix.library.ui.shop.ShopDetailActivity;
import com.jalrarix.library.ui.shop.ShopListActivity;
import com.jalrarix.library.ui.shop.adapter.ShopInfoAdapter;
import com.jalrarix.library.ui.shop.adapter.ShopSaleAdapter;
import com.jalrarix.library.ui.shop.view.ShopEntrustRentDialog;
import com.jalrarix.library.ui.views.CatchLinearLayoutManager;
import com.jalrarix.taofang.net.model.ShopDetail;
import com.jalrarix.taofang.net.model.ShopItem;

import java.util.ArrayList;
import java.util.List;

public class ShopInfoFragment extends BaseFragment {
    private View               layoutProjectShopList;
    private TextView           projectName;
    private TextView           projectDetail;
    private TextView           projectPrice;
    private TextView           projectTotalCount;

    private View               projectVolumeLayout;
    private TextView           projectVolume;

    private HouseDraweeView    projectPic;
    private TextView           projectSaleCount;
    private RecyclerView       shopSaleRecyclerView;
    private ShopSaleAdapter    shopSaleAdapter;
    private HouseDraweeView    infoPlanPic;
    private RecyclerView       shopRecyclerView;
    private ShopInfoAdapter    shopInfoAdapter;
    private RecyclerView       buildingRecyclerView;
    private ShopInfoAdapter    buildingInfoAdapter;
    private TextView           shopPlanPicTitle;
    private TextView           planPicNotice;
    private View               projectLayout;
    private View               rootView;
    /**
     * Set from the arguments in onCreateView and replaced by every non-null bindData call; the
     * project-detail, consult and all-shops listeners read it at click time, so they use the
     * latest bound detail.
     */
    private ShopDetail         shopDetail;
    /**
     * Order matters: view i is driven by element i of getS_sypt() in bindData, so reordering these
     * adds changes which facility each flag lights.
     */
    private ArrayList<TextView> facilities;

    /**
     * The "shop_detail" key must match the one read in onCreateView; this is the only path shown
     * that fills the arguments.
     */
    public static ShopInfoFragment newInstance(ShopDetail shopDetail) {
        Bundle arguments = new Bundle();
        arguments.putSerializable("shop_detail", shopDetail);
        ShopInfoFragment shopInfoFragment = new ShopInfoFragment();
        shopInfoFragment.setArguments(arguments);
        return shopInfoFragment;
    }

    @Override
    protected boolean isAnalyse() {
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Requires the fragment to have been built by newInstance, otherwise getArguments() is
        // null and this line throws.
        shopDetail = (ShopDetail) getArguments().getSerializable("shop_detail");
        rootView = inflater.inflate(R.layout.shop_detail_info, container, false);
        projectLayout = rootView.findViewById(R.id.shop_detail_project_layout);
        shopPlanPicTitle = rootView.findViewById(R.id.shop_source_info_plan_pic_title);
        infoPlanPic = rootView.findViewById(R.id.shop_source_info_plan_pic);
        planPicNotice = rootView.findViewById(R.id.shop_source_info_plan_pic_notice);
        shopRecyclerView = rootView.findViewById(R.id.shop_source_recycler_view);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        shopRecyclerView.setLayoutManager(gridLayoutManager);
        // Makes the row labelled "可营业态：" span both columns while every other row takes one column.
        // For example, with five info rows, positions 0 to 3 form two rows of two and the "可营业态："
        // row at position 4 fills a whole row.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // shopInfoAdapter is assigned a few lines below; the lookup only runs during
                // layout, after the adapter is attached. Positions past the data fall back to one
                // column.
                if (shopInfoAdapter.getItemCount() <= position) {
                    return 1;
                }
                // Matched by exact label text, so this string must stay identical to the label
                // added in bindData.
                if ("可营业态：".equals(shopInfoAdapter.getItem(position).getName())) {
                    return 2;
                } else {
                    return 1;
                }
            }
        });
        shopInfoAdapter = new ShopInfoAdapter(getActivity());
        shopRecyclerView.setAdapter(shopInfoAdapter);
        buildingRecyclerView = rootView.findViewById(R.id.shop_building_recycler_view);
        // No span lookup here, so every building row takes exactly one of the two columns.
        GridLayoutManager buildingGridLayoutManager = new GridLayoutManager(getActivity(), 2);
        buildingRecyclerView.setLayoutManager(buildingGridLayoutManager);
        buildingInfoAdapter = new ShopInfoAdapter(getActivity());
        buildingRecyclerView.setAdapter(buildingInfoAdapter);
        facilities = new ArrayList<>(10);
        facilities.add((TextView) rootView.findViewById(R.id.shop_fire));
        facilities.add((TextView) rootView.findViewById(R.id.shop_gas));
        facilities.add((TextView) rootView.findViewById(R.id.shop_coal));
        facilities.add((TextView) rootView.findViewById(R.id.shop_electric));
        facilities.add((TextView) rootView.findViewById(R.id.shop_outward));
        facilities.add((TextView) rootView.findViewById(R.id.shop_up_water));
        facilities.add((TextView) rootView.findViewById(R.id.shop_down_water));
        facilities.add((TextView) rootView.findViewById(R.id.shop_smoke));
        facilities.add((TextView) rootView.findViewById(R.id.shop_pipe));
        facilities.add((TextView) rootView.findViewById(R.id.shop_park));
        layoutProjectShopList = rootView.findViewById(R.id.layout_project_shop_list);
        projectName = rootView.findViewById(R.id.shop_detail_project_name);
        projectDetail = rootView.findViewById(R.id.shop_detail_project_detail);
        projectPrice = rootView.findViewById(R.id.shop_detail_project_price);
        projectTotalCount = rootView.findViewById(R.id.shop_detail_project_total_count);
        projectVolumeLayout = rootView.findViewById(R.id.shop_detail_project_volume_layout);
        projectVolume = rootView.findViewById(R.id.shop_detail_project_volume);
        projectPic = rootView.findViewById(R.id.shop_detail_project_pic);
        projectSaleCount = rootView.findViewById(R.id.shop_detail_project_sale_count);
        shopSaleRecyclerView = rootView.findViewById(R.id.shop_in_same_project);
        shopSaleAdapter = new ShopSaleAdapter(getActivity());
        shopSaleRecyclerView.setAdapter(shopSaleAdapter);
        // Lays the same-project shops out in one horizontal row.
        shopSaleRecyclerView.setLayoutManager(new CatchLinearLayoutManager(getActivity(),
                CatchLinearLayoutManager.HORIZONTAL, false));
        shopSaleAdapter.setOnClickListener(new NormalRecyclerAdapter.OnClickListener() {
            @Override
            public void onClickListener(int pos) {
                // Ignores a position that is past the adapter's current data.
                if (pos >= shopSaleAdapter.getItemCount()) {
                    return;
                }
                AnalyticsAgent.onCustomClick(ShopDetailActivity.class.getName(),
                        "ShopsDetail-BelongProject-OtherShops", null);
                Intent intent = new Intent(getActivity(), ShopDetailActivity.class);
                // Opens a new ShopDetailActivity for the tapped sibling shop, passing its id under
                // "intent_data_shop_id".
                intent.putExtra("intent_data_shop_id", shopSaleAdapter.getItem(pos).getS_id());
                startActivity(intent);
            }
        });
        projectDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsAgent.onCustomClick(ShopDetailActivity.class.getName(),
                        "ShopsDetail-BelongProject-ProjectDetail", null);
                // Builds the project screen's intent, then adds the project id and channel taken
                // from the currently bound detail.
                Intent hIntent = NewHouseRefectorActivity.getActivityIntent(getActivity(), null);
                hIntent.putExtra("h_id", shopDetail.getH_id());
                hIntent.putExtra("channel", shopDetail.getH_prj_channel());
                getActivity().startActivity(hIntent);
            }
        });
        rootView.findViewById(R.id.shop_consult).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Falls back to an empty shop id when no detail has been bound yet; the second
                // argument is always empty here.
                ShopEntrustRentDialog shopEntrustRentDialog = new ShopEntrustRentDialog(getActivity(), "", shopDetail == null ? "" : shopDetail.getS_id());
                shopEntrustRentDialog.show();
            }
        });
        projectSaleCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsAgent.onCustomClick(ShopDetailActivity.class.getName(),
                        "ShopsDetail-BelongProject-AllShops", null);
                // The click is still logged, but nothing opens when there is no project id to list
                // shops for.
                if (shopDetail == null || TextUtils.isEmpty(shopDetail.getH_id())) {
                    return;
                }
                Intent intent = new Intent(getActivity(), ShopListActivity.class);
                intent.putExtra("intent_data_mall_id", shopDetail.getH_id());
                startActivity(intent);
            }
        });
        return rootView;
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // Fills the views every time the view hierarchy is created or restored, using whatever
        // detail the field holds at that point.
        bindData(shopDetail);
    }

    /**
     * Public so a caller can push newer data after creation. A null detail returns at once and
     * leaves all views as they were.
     */
    public void bindData(final ShopDetail shopDetail) {
        if (shopDetail == null) {
            return;
        }
        // Stored so that later clicks on the project and consult views use this detail.
        this.shopDetail = shopDetail;
        // planpic
        if (TextUtils.isEmpty(shopDetail.getS_planpic())) {
            shopPlanPicTitle.setVisibility(View.GONE);
            infoPlanPic.setVisibility(View.GONE);
            planPicNotice.setVisibility(View.GONE);
        } else {
            shopPlanPicTitle.setVisibility(View.VISIBLE);
            infoPlanPic.setVisibility(View.VISIBLE);
            planPicNotice.setVisibility(View.VISIBLE);
            infoPlanPic.setImageUrl(shopDetail.getS_planpic());
            // Captures the parameter rather than the field, so the full-screen view shows the URL
            // from this bind.
            infoPlanPic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AnalyticsAgent.onCustomClick(ShopDetailActivity.class.getName(), "ShopsDetail-ichnography",
                            null);
                    // A one-image album opened at index 0.
                    ArrayList<String> strings = new ArrayList<>(1);
                    strings.add(shopDetail.getS_planpic());
                    Intent intent = new Intent(getActivity(), AlbumFullScreenActivity.class);
                    intent.putExtra("intent_album_auto_big", true);
                    intent.putExtra("pos", 0);
                    intent.putStringArrayListExtra("piclist", strings);

                    startActivity(intent);
                }
            });
        }
        // info
        List<ShopInfoAdapter.ShopInfoItem> shopInfoData = new ArrayList<>(10);
        // The first four rows are always added, even when their values are empty; only "可营业态：" is
        // optional and is appended last.
        shopInfoData.add(new ShopInfoAdapter.ShopInfoItem("商铺类型：", shopDetail.getS_sptype()));
        shopInfoData.add(new ShopInfoAdapter.ShopInfoItem("租售模式：", shopDetail.getS_salerental()));
        shopInfoData.add(new ShopInfoAdapter.ShopInfoItem("楼层：", shopDetail.getS_floor()));
        shopInfoData.add(new ShopInfoAdapter.ShopInfoItem("物业费：", shopDetail.getS_fee()));
        if (!TextUtils.isEmpty(shopDetail.getS_kyyt())) {
            shopInfoData.add(new ShopInfoAdapter.ShopInfoItem("可营业态：", shopDetail.getS_kyyt(), 100));
        }


        // Replaces the adapter's rows, then forces a full redraw; both grids follow this pattern.
        shopInfoAdapter.setData(shopInfoData);
        shopInfoAdapter.notifyDataSetChanged();

        List<ShopInfoAdapter.ShopInfoItem> buildingData = new ArrayList<>(10);

        // Ownership, area, depth and width always appear. Each later row is added only when its
        // value is non-empty, in this fixed order.
        buildingData.add(new ShopInfoAdapter.ShopInfoItem("产权：", shopDetail.getS_channel()));
        buildingData.add(new ShopInfoAdapter.ShopInfoItem("面积：", shopDetail.getS_mj()));
        buildingData.add(new ShopInfoAdapter.ShopInfoItem("进深：", shopDetail.getS_depth()));
        buildingData.add(new ShopInfoAdapter.ShopInfoItem("开间：", shopDetail.getS_breadth()));
        if (!TextUtils.isEmpty(shopDetail.getS_height())) {
            buildingData.add(new ShopInfoAdapter.ShopInfoItem("层高：", shopDetail.getS_height()));
        }

        if (!TextUtils.isEmpty(shopDetail.getS_seperate())) {
            buildingData.add(new ShopInfoAdapter.ShopInfoItem("是否分割：", shopDetail.getS_seperate()));
        }
        if (!TextUtils.isEmpty(shopDetail.getS_jftime())) {
            buildingData.add(new ShopInfoAdapter.ShopInfoItem("交付日期：", shopDetail.getS_jftime()));
        }
        if (!TextUtils.isEmpty(shopDetail.getS_zuge())) {
            buildingData.add(new ShopInfoAdapter.ShopInfoItem("阻隔距离：", shopDetail.getS_zuge()));
        }
        if (!TextUtils.isEmpty(shopDetail.getS_shelter())) {
            buildingData.add(new ShopInfoAdapter.ShopInfoItem("遮挡程度：", shopDetail.getS_shelter()));
        }
        buildingInfoAdapter.setData(buildingData);
        buildingInfoAdapter.notifyDataSetChanged();
        // sypt
        if (shopDetail.getS_sypt() != null) {
            int size = facilities.size();
            for (int i = 0; i < size; i++) {
                if (shopDetail.getS_sypt().size() <= i) {
                    facilities.get(i).setSelected(false);
                } else if (shopDetail.getS_sypt().get(i) == 1) {
                    facilities.get(i).setSelected(true);
                } else {
                    facilities.get(i).setSelected(false);
                }
            }
        }
        // The whole project block depends on a project id; without one, none of the project fields
        // are set.
        if (TextUtils.isEmpty(shopDetail.getH_id())) {
            projectLayout.setVisibility(View.GONE);
        } else {
            projectLayout.setVisibility(View.VISIBLE);
            projectName.setText(shopDetail.getH_name());
            // The area row is hidden when the project has no value for it.
            if (TextUtils.isEmpty(shopDetail.getH_jzhmj())) {
                projectVolumeLayout.setVisibility(View.GONE);
            } else {
                projectVolumeLayout.setVisibility(View.VISIBLE);
                projectVolume.setText(shopDetail.getH_jzhmj());
            }
            projectTotalCount.setText(shopDetail.getOthers_num());
            projectPrice.setText(shopDetail.getH_price());
            projectPic.setImageUrl(shopDetail.getH_prjcoverpic());
            // A null or empty list of other shops hides both the horizontal list and its header
            // layout.
            if (shopDetail.getOthers() == null || shopDetail.getOthers().isEmpty()) {
                shopSaleRecyclerView.setVisibility(View.GONE);
                layoutProjectShopList.setVisibility(View.GONE);
            } else {
                layoutProjectShopList.setVisibility(View.VISIBLE);
                shopSaleRecyclerView.setVisibility(View.VISIBLE);
                // For example, an others_num of "12" gives "同项目12套在售".
                projectSaleCount.setText("同项目" + shopDetail.getOthers_num() + "套在售");
                shopSaleAdapter.setData(shopDetail.getOthers());
                shopSaleAdapter.notifyDataSetChanged();
            }
        }
        // The consult button is shown only when the flag equals exactly 1; any other value hides
        // it.
        if (shopDetail.getS_trust_show() == 1) {
            rootView.findViewById(R.id.shop_consult).setVisibility(View.VISIBLE);
        } else {
            rootView.findViewById(R.id.shop_consult).setVisibility(View.GONE);
        }
    }

}
