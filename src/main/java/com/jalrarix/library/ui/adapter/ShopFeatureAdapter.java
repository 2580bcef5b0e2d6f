/*
 * Shows a list of shop groups; each row holds the group's title and description above a nested
 * list of its shops. Tapping a shop logs a click event and opens the shop detail screen. Callers
 * fill the list through setmDataList or addAll. RecyclerView then inflates a data-bound row per
 * item, and bindRepository builds a fresh ShopSaleAdapter for that group's shops. The adapter's
 * context is shared by every holder and is used both to build nested adapters and to start the
 * detail activity.
 */
package com.jalrarix.library.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.library.R;
import com.jalrarix.library.databinding.LayoutHouseShopFeatureBinding;
import com.jalrarix.library.ui.newhome.NewHouseRefectorActivity;
import com.jalrarix.library.ui.shop.ShopDetailActivity;
import com.jalrarix.library.ui.shop.adapter.ShopSaleAdapter;
import com.jalrarix.newhouse.model.House;
import com.jalrarix.taofang.net.model.ShopItem;

import java.util.ArrayList;
import java.util.List;

public class ShopFeatureAdapter extends RecyclerView.Adapter<ShopFeatureAdapter.ShopFeatureViewHolder> {

    private Context mContext;
    /**
     * Can become null through setmDataList(null). getItemCount then reports 0, and addAll creates
     * a new list.
     */
    private List<House.ShopHouse> mDataList;

    public ShopFeatureAdapter(Context context) {
        this.mContext = context;
        mDataList = new ArrayList<>();
    }

    /**
     * Keeps the caller's list by reference, so later edits the caller makes to it affect this
     * adapter. Neither this method nor addAll notifies RecyclerView, so the caller must call
     * notifyDataSetChanged or a range notification afterwards.
     */
    public void setmDataList(List<House.ShopHouse> mDataList) {
        this.mDataList = mDataList;
    }

    public void addAll(List<House.ShopHouse> newDataList) {
        if (null == this.mDataList) mDataList = new ArrayList<>();
        this.mDataList.addAll(newDataList);
    }

    @NonNull
    @Override
    public ShopFeatureViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToParent is false because RecyclerView attaches the row view itself.
        LayoutHouseShopFeatureBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.layout_house_shop_feature, parent, false);
        return new ShopFeatureViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull ShopFeatureViewHolder holder, int position) {
        holder.bindRepository(mDataList.get(position));
    }

    @Override
    public int getItemCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    public class ShopFeatureViewHolder extends RecyclerView.ViewHolder {
        final LayoutHouseShopFeatureBinding binding;

        public ShopFeatureViewHolder(LayoutHouseShopFeatureBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        void bindRepository(House.ShopHouse shopHouse) {
            if (null == shopHouse) return;
            // A null name or description becomes an empty string, so a reused row never keeps the
            // previous group's text.
            binding.tvFeatureTitle.setText(null == shopHouse.getName() ? "" : shopHouse.getName());
            binding.tvFeatureDesc.setText(null == shopHouse.getDescription() ? "" : shopHouse.getDescription());
            // getList() must not be null. When the group has no shops the nested adapter is
            // cleared, so a recycled row does not show the previous group's shops.
            if (shopHouse.getList().size() > 0) {
                // A new nested adapter per bind ties the click listener to this group's shopHouse,
                // so a reused row cannot open a shop from the group it showed before.
                ShopSaleAdapter mSaleAdpter = new ShopSaleAdapter(mContext);
                binding.rvFeatureShop.setAdapter(mSaleAdpter);
                mSaleAdpter.setData(shopHouse.getList());
                mSaleAdpter.notifyDataSetChanged();
                mSaleAdpter.setOnClickListener(position -> {
                    // Ignores positions at or past the nested item count. For example, with 3
                    // shops a reported position of 3 does nothing instead of failing in
                    // get(position).
                    if (position >= mSaleAdpter.getItemCount()) return;
                    AnalyticsAgent.onCustomClick(NewHouseRefectorActivity.class.getName(), "xfxq-zlsp-dj",null);
                    Intent intent = new Intent(mContext, ShopDetailActivity.class);
                    // The clicked shop's s_id travels under the key intent_data_shop_id.
                    intent.putExtra("intent_data_shop_id", shopHouse.getList().get(position).getS_id());
                    mContext.startActivity(intent);
                });
            } else {
                binding.rvFeatureShop.setAdapter(null);
            }
        }
    }
}
