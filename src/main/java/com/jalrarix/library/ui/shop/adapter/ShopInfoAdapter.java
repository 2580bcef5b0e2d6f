/*
 * Lists simple name and description pairs for shop information, one ShopInfoItem per row inflated
 * from shop_info_item. The base adapter passes each item to onBindData, which hands it to the
 * ViewHolder to set both texts and the description's line limit.
 */
package com.jalrarix.library.ui.shop.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrarix.library.R;
import com.jalrarix.library.ui.adapter.NormalRecyclerAdapter;

/**
 * 商铺信息性质
 */
public class ShopInfoAdapter extends NormalRecyclerAdapter<ShopInfoAdapter.ShopInfoItem, ShopInfoAdapter.ViewHolder> {
    public ShopInfoAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindData(ViewHolder holder, int position) {
        holder.bindData(getItem(position));
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.shop_info_item, parent, false);
        return new ViewHolder(view);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView name;
        private TextView describe;

        ViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.name);
            describe = view.findViewById(R.id.describe);
        }

        public void bindData(ShopInfoItem item) {
            name.setText(item.name);
            describe.setText(item.describe);
            // The line limit comes from the item, which sets it to 1 unless the three-argument
            // constructor is used.
            describe.setMaxLines(item.maxLine);
        }
    }

    /**
     * A plain row model. maxLine has no setter, so it is fixed at construction; name and describe
     * can change but reach the screen only when the row is bound again.
     */
    public static class ShopInfoItem {
        String name;
        String describe;
        int maxLine;

        public ShopInfoItem(String name, String describe) {
            this.name = name;
            this.describe = describe;
            maxLine = 1;
        }

        /**
         * A maxLine of 3, for example, lets a long description use up to three lines instead of
         * one.
         */
        public ShopInfoItem(String name, String describe, int maxLine) {
            this.name = name;
            this.describe = describe;
            this.maxLine = maxLine;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getDescribe() {
            return describe;
        }

        public void setDescribe(String describe) {
            this.describe = describe;
        }
    }
}
