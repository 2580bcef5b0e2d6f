/*
 * Binds shop cards for a RecyclerView through NormalRecyclerAdapter; each card has a picture, a
 * price and comma-separated feature tags. The constructor reads the length12 dimension once.
 * onBindData uses it to give only the last card a right margin, then lets the ViewHolder fill the
 * picture, price and tag views.
 */
package com.jalrarix.library.ui.shop.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrarix.library.R;
import com.jalrarix.library.networkimage.HouseDraweeView;
import com.jalrarix.library.ui.adapter.NormalRecyclerAdapter;
import com.jalrarix.library.ui.views.OneLineLayout;
import com.jalrarix.taofang.net.model.ShopItem;

import java.util.ArrayList;
import java.util.Arrays;

public class ShopSaleAdapter extends NormalRecyclerAdapter<ShopItem, ShopSaleAdapter.ViewHolder> {
    private int margin = 0;

    public ShopSaleAdapter(Context context) {
        super(context);
        margin = (int) context.getResources().getDimension(R.dimen.length12);

    }

    @Override
    public void onBindData(ViewHolder holder, int position) {
        ShopItem item = getItem(position);
        // The cast requires the parent layout to give item views margin-capable layout params.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams();
        // Recycled holders keep their old params, so the margin is reset to 0 for every card but
        // the last; with 4 items, only position 3 gets the margin.
        if (position + 1 == getItemCount()) {
            layoutParams.rightMargin = margin;
        } else {
            layoutParams.rightMargin = 0;
        }
        holder.bindData(item, inflater);

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.shop_sale_item, parent, false);
        return new ViewHolder(view);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        private HouseDraweeView pic;
        private TextView price;
        private OneLineLayout featureTag;

        ViewHolder(View view) {
            super(view);
            pic = view.findViewById(R.id.shop_pic);
            price = view.findViewById(R.id.shop_price);
            featureTag = view.findViewById(R.id.feature_tag_layout);
        }

        public void bindData(ShopItem item, LayoutInflater inflater) {
            pic.setImageUrl(item.getS_pic());
            price.setText(item.getS_price());

            ArrayList<String> list = new ArrayList<>(10);
            // An s_tag of "a,b" yields two tags, while an empty or null tag string leaves the list
            // empty.
            if (!TextUtils.isEmpty(item.getS_tag())) {
                featureTag.removeAllViews();
                list.addAll(Arrays.asList(TextUtils.split(item.getS_tag(), ",")));
            }


            if (list.isEmpty()) {
                // INVISIBLE keeps the tag row's space in the layout; any tag views from an earlier
                // bind stay in place but hidden.
                featureTag.setVisibility(View.INVISIBLE);
            } else {
                featureTag.setVisibility(View.VISIBLE);
                // The tags are cleared again before adding, so a recycled card never shows tags
                // left from an earlier item.
                featureTag.removeAllViews();
                for (String s : list) {
                    View view = inflater.inflate(R.layout.view_feature_tag_orange, featureTag, false);
                    ((TextView) view.findViewById(R.id.feature_tag_text)).setText(s);
                    featureTag.addView(view);
                }
            }
        }
    }
}
