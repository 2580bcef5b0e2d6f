/*
 * Shows shop distribution entries through data binding, one inflated ItemShopDistributionBinding
 * per row. The list is replaced or extended from outside without any adapter notification. Each
 * bind sets the title, description and location image. For entries with an id, it also adds a
 * click that logs an analytics event and opens the detail screen for that id.
 */
package com.jalrarix.library.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.library.R;
import com.jalrarix.library.databinding.ItemShopDistributionBinding;
import com.jalrarix.library.ui.newhome.NewHouseRefectorActivity;
import com.jalrarix.library.ui.shop.ShopDistributionDetailActivity;
import com.jalrarix.taofang.net.model.ShopDistribution;

import java.util.ArrayList;
import java.util.List;

public class ShopDistributionAdapter extends RecyclerView.Adapter<ShopDistributionAdapter.ShopDistributionViewHolder> {

    private Context mContext;

    private List<ShopDistribution.ShopFenBu> mDataList;

    public ShopDistributionAdapter(Context context) {
        this.mContext = context;
        this.mDataList = new ArrayList<>();
    }
    /**
     * Replaces the list reference, null included, which makes getItemCount return 0; callers must
     * notify the adapter themselves.
     */
    public void setmDataList( List<ShopDistribution.ShopFenBu> mDataList) {
        this.mDataList = mDataList;
    }

    /**
     * Creates a list if the current one is null, then appends; nothing is notified here either.
     */
    public void addAll(List<ShopDistribution.ShopFenBu> shopDistributionList) {
        if (mDataList == null) {
            mDataList = new ArrayList<>();
        }
        mDataList.addAll(shopDistributionList);
    }


    @Override
    public ShopDistributionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemShopDistributionBinding binding = DataBindingUtil.inflate(
                LayoutInflater.from(parent.getContext()),
                R.layout.item_shop_distribution, parent, false);
        return new ShopDistributionViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(ShopDistributionViewHolder holder, int position) {
        holder.bindRepository(mDataList.get(position));
    }

    @Override
    public int getItemCount() {
        return mDataList == null ? 0 : mDataList.size();
    }



    public class ShopDistributionViewHolder extends RecyclerView.ViewHolder {

        final ItemShopDistributionBinding binding;

        public ShopDistributionViewHolder(ItemShopDistributionBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        void bindRepository(final ShopDistribution.ShopFenBu distribution) {

            binding.tvTitle.setText(distribution.getB_name());
            binding.tvDesc.setText(distribution.getB_description());
            binding.drawView.setImageUrl(distribution.getB_locationpic());
            // The click listener is attached only when the entry has a non-empty id, since the
            // detail screen is opened by that id.
            if(!TextUtils.isEmpty(distribution.getB_id())){
                binding.itemShopDistribution.setOnClickListener(v -> {
                    // Logs the click under NewHouseRefectorActivity's class name before the detail
                    // activity starts, passing the id and an empty string.
                    AnalyticsAgent.onCustomClick(NewHouseRefectorActivity.class.getName(), "ShopsDistributionList-DistributionClick", null);
                        mContext.startActivity(ShopDistributionDetailActivity.newIntent(mContext, distribution.getB_id(),""));
                     });
                }
            }


        }
    }
