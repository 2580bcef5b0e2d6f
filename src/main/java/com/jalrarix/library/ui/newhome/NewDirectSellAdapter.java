/*
 * Binds DirectSellHouse items into rows inflated from new_direct_sell_adapter_item. The
 * CommonRecyclerAdapter base supplies getItem, context and inflater. Each bind sets the image
 * settings and the click listener again, because rows are reused for other houses.
 */
package com.jalrarix.library.ui.newhome;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrarix.library.R;
import com.jalrarix.library.networkimage.HouseDraweeView;
import com.jalrarix.library.ui.adapter.CommonRecyclerAdapter;
import com.jalrarix.library.ui.newhome.fragment.NewHouseDispatchActivity;
import com.jalrarix.newhouse.model.DirectSellData;

/**
 * Paged list of direct-sale houses: cover, name, district, average price and area. Tapping a row
 * opens the house through NewHouseDispatchActivity.
 */
public class NewDirectSellAdapter extends CommonRecyclerAdapter<DirectSellData.DirectSellHouse, NewDirectSellAdapter.HouseViewHolder> {

    public NewDirectSellAdapter(Context context) {
        super(context);
    }

    @Override
    public void bindItemData(HouseViewHolder holder, int position) {
        DirectSellData.DirectSellHouse house = getItem(position);
        // The placeholder, error image and scale type are set on every bind, so a reused row never
        // shows with the previous row's settings.
        holder.h_pic.setDefaultImageResId(R.drawable.bg_default_ad);
        holder.h_pic.setErrorImageResId(R.drawable.bg_default_ad);
        holder.h_pic.setScaleType(ImageView.ScaleType.CENTER_CROP);
        holder.h_pic.setImageUrl(house.getCoverImgUrl());
        holder.h_name.setText(house.getHousesName());
        holder.h_district.setText(house.getDistrictName());
        // An empty average price shows the "no price" text instead of a blank field.
        holder.h_price.setText(TextUtils.isEmpty(house.getAvgPrice())
                ? context.getString(R.string.text_pub_no_price) : house.getAvgPrice());
        holder.h_area.setText(house.getAcreageArea());
        holder.itemView.setOnClickListener(v -> {
            // A house without an id does nothing on tap. Otherwise the dispatcher receives the id
            // and the channel and opens the detail screen for them.
            if (!TextUtils.isEmpty(house.getNewHouseId())) {
                context.startActivity(NewHouseDispatchActivity.getIntent(context, house.getNewHouseId(), house.getChannel()));
            }
        });
    }

    @Override
    public HouseViewHolder onCreateViewHolder(ViewGroup parent) {
        // attachToRoot is false because the RecyclerView adds the row to itself.
        return new HouseViewHolder(inflater.inflate(R.layout.new_direct_sell_adapter_item, parent, false));
    }

    static class HouseViewHolder extends CommonRecyclerAdapter.CommonViewHolder {
        HouseDraweeView h_pic;
        TextView h_name;
        TextView h_district;
        TextView h_price;
        TextView h_area;

        HouseViewHolder(View view) {
            super(view);
            h_pic = (HouseDraweeView) view.findViewById(R.id.h_pic);
            h_name = (TextView) view.findViewById(R.id.h_name);
            h_district = (TextView) view.findViewById(R.id.h_district);
            h_price = (TextView) view.findViewById(R.id.h_price);
            h_area = (TextView) view.findViewById(R.id.h_area);
        }
    }
}
