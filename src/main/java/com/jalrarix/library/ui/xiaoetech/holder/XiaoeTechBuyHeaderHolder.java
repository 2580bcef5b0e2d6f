/*
 * Renders the purchased-courses header: an inner list of purchased resources, with an empty-data
 * placeholder that takes the list's place. The constructor wires the views and the inner adapter.
 * setData then decides whether the whole header row shows, and showColumnListData chooses between
 * the list and the placeholder and loads the items. Tapping an item logs an analytics event, then
 * either shows a sold-out toast or opens the Intent that XiaoeTechSkipUtils builds from the item's
 * resource type and id.
 */
package com.jalrarix.library.ui.xiaoetech.holder;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.library.R;
import com.jalrarix.library.ui.adapter.CommonRecyclerAdapter;
import com.jalrarix.library.ui.xiaoetech.XiaoeTechSkipUtils;
import com.jalrarix.library.ui.xiaoetech.adapter.XiaoeTechBuyAdapter;
import com.jalrarix.taofang.net.model.xiaoetech.XiaoeTechResourceBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的 --购买课程的headerView
 */
public class XiaoeTechBuyHeaderHolder extends CommonRecyclerAdapter.CommonViewHolder {
    /**
     * Shown instead of the inner list when the data is null or empty; its image and text are
     * filled once in initView.
     */
    private View nodata_layout;//空数据

    private RecyclerView newestColumnList;   //最新的专栏
    /**
     * Assigned inside createNewestColumnAdapter itself; the item click listener reads items back
     * through this field.
     */
    private XiaoeTechBuyAdapter purchaseColumnListAdapter;


    public XiaoeTechBuyHeaderHolder(View itemView) {
        super(itemView);
        initView();
    }

    private void initView() {
        // The placeholder layout is looked up first because its child image and text views are
        // found inside it.
        nodata_layout = itemView.findViewById(R.id.nodata_layout);
        ImageView iv_nodata = nodata_layout.findViewById(R.id.iv_nodata);
        iv_nodata.setImageResource(R.drawable.ico_nodata);
        TextView tv_nodata = nodata_layout.findViewById(R.id.tv_nodata);
        tv_nodata.setText(R.string.text_xiaoe_tech_resource_nodata);
        newestColumnList = itemView.findViewById(R.id.top_comments_listview);

        // In the constructor this field is still null, so this branch builds the adapter; nested
        // scrolling is turned off on the inner list before the adapter is attached.
        if (purchaseColumnListAdapter == null) {
            purchaseColumnListAdapter = createNewestColumnAdapter();
            newestColumnList.setNestedScrollingEnabled(false);
            newestColumnList.setAdapter(purchaseColumnListAdapter);
        } else {
            newestColumnList.setAdapter(purchaseColumnListAdapter);
            if (purchaseColumnListAdapter.getAdapterItemCount() == 0) {
                newestColumnList.setVisibility(View.GONE);
            } else {
                newestColumnList.setVisibility(View.VISIBLE);
            }
        }
        RecyclerView.LayoutManager layoutManager = newestColumnList.getLayoutManager();
        newestColumnList.setLayoutManager(layoutManager);

    }

    /**
     * 显示最新专栏/超值视频/精选优课列表
     */
    private void showColumnListData(List<XiaoeTechResourceBean> dataList) {
        // A null or empty list hides the inner list and shows the empty-data view. Whether the
        // header row itself shows is decided in setData.
        if (dataList == null || dataList.isEmpty()) {
            newestColumnList.setVisibility(View.GONE);
            nodata_layout.setVisibility(View.VISIBLE);
            return;
        } else {
            newestColumnList.setVisibility(View.VISIBLE);
            nodata_layout.setVisibility(View.GONE);
        }
        // Items are copied into a new list, so later changes to the caller's list do not reach the
        // adapter through this reference.
        List<XiaoeTechResourceBean> newestColumnList = new ArrayList<>();
        newestColumnList.addAll(dataList);
        purchaseColumnListAdapter.setDataList(newestColumnList);
        purchaseColumnListAdapter.notifyDataSetChanged();
    }

    /**
     * 创建最新专栏列表adapter
     */
    private XiaoeTechBuyAdapter createNewestColumnAdapter() {
        purchaseColumnListAdapter = new XiaoeTechBuyAdapter(itemView.getContext(), "xiaoe_home_buy", false);
        purchaseColumnListAdapter.setPageSize(50);
        purchaseColumnListAdapter.setLoadOnEmpty(false);
        purchaseColumnListAdapter.enableLoadMore(false);
        purchaseColumnListAdapter.setOnItemClickListener((position) -> {
            // Drops stale or out-of-range positions, e.g. with 3 items a position of 3 or -1
            // returns before getItem is called.
            if (purchaseColumnListAdapter.getAdapterItemCount() <= 0 || position < 0 || position >= purchaseColumnListAdapter.getAdapterItemCount()) {
                return;
            }

            XiaoeTechResourceBean xiaoeTechResourceBean = purchaseColumnListAdapter.getItem(position);
            AnalyticsAgent.onCustomClick(this.getClass().getName(), "PurchasedCourse-List-Click", null);

            if (xiaoeTechResourceBean != null) {
                // Any nonzero state is treated as off-shelf: the toast is shown and no screen is
                // opened.
                if (xiaoeTechResourceBean.getState() != 0) {//商品已下架
                    ToastUtils.showShort(R.string.text_xiaoe_tech_sold_out);
                    return;
                }
                //商品已上架
                Intent intent = XiaoeTechSkipUtils.getActivityIntent(itemView.getContext(), xiaoeTechResourceBean.getResource_type(), xiaoeTechResourceBean.getId());
                // A null Intent from the helper means the click starts nothing.
                if (intent != null) {
                    itemView.getContext().startActivity(intent);
                }
            }
        });
        return purchaseColumnListAdapter;
    }

    /**
     * A null list hides the whole header row, while an empty list keeps the row visible and lets
     * showColumnListData show the placeholder.
     */
    public void setData(List<XiaoeTechResourceBean> dataList) {
        if (dataList == null) {
            itemView.setVisibility(View.GONE);
        } else {
            itemView.setVisibility(View.VISIBLE);
        }
        showColumnListData(dataList);
    }

}
