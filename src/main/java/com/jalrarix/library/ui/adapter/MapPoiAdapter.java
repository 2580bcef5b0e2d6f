/*
 * Shows one row per nearby-place category around a house, each row holding its own nested
 * RecyclerView. A row with houses lists them through NewHouseRecyclerAdapter, sorted by distance
 * from houseLocation when it is set. Any other row with results lists places through
 * PoiResultAdapter, capped at three entries with a toggle to show all. A row without results shows
 * a loading or nothing-found message instead. The expand state lives on each PoiResultInfo, so it
 * survives holder recycling and rebinding.
 */
package com.jalrarix.library.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrarix.core.util.lbs.MapUtil;
import com.jalrarix.library.R;
import com.jalrarix.library.ui.newhome.adapter.NewHouseRecyclerAdapter;
import com.jalrarix.newhouse.model.House;
import com.jalrarix.newhouse.model.PoiResultInfo;

import java.util.Collections;
import java.util.List;

public class MapPoiAdapter extends NormalRecyclerAdapter<PoiResultInfo, MapPoiAdapter.MapPoiViewHolder> {
    private Context mContext;

    /**
     * Rows with more entries than this start collapsed to this many; fillData takes 0 to mean the
     * full list.
     */
    private final int defaultShowNum = 3;

    public MapPoiAdapter(Context context) {
        super(context);
        mContext = context;
    }


    /**
     * When null, house results keep their given order and no distances are computed for them.
     */
    private Location houseLocation;

    public void setHouseLocation(Location houseLocation) {
        this.houseLocation = houseLocation;
    }

    @Override
    public void onBindData(final MapPoiViewHolder holder, int position) {
        final PoiResultInfo poiData = getItem(position);


        if (!TextUtils.isEmpty(poiData.getType())) {
            holder.vTypeName.setText(poiData.getType());
            Drawable drawable = null;
            // Each known type string selects an icon; an unknown type shows only its text and sets
            // no icon.
            switch (poiData.getType()) {
                case "学校":
                    drawable = mContext.getApplicationContext().getResources().getDrawable(R.drawable.icon_poi_school);
                    break;
                case "楼盘":
                    drawable = mContext.getApplicationContext().getResources().getDrawable(R.drawable.icon_poi_house);
                    break;
                case "地铁":
                    drawable = mContext.getApplicationContext().getResources().getDrawable(R.drawable.icon_poi_metro);
                    break;
                case "公交":
                    drawable = mContext.getApplicationContext().getResources().getDrawable(R.drawable.icon_poi_transit);
                    break;
                case "购物":
                    drawable = mContext.getApplicationContext().getResources().getDrawable(R.drawable.icon_poi_shopping);
                    break;
                case "银行":
                    drawable = mContext.getApplicationContext().getResources().getDrawable(R.drawable.icon_poi_bank);
                    break;
                case "医院":
                    drawable = mContext.getApplicationContext().getResources().getDrawable(R.drawable.icon_poi_hospital);
                    break;
                default:
                    break;
            }
            if (drawable != null) {
                holder.vTypeName.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            }
        }
        // A positive count means results exist; otherwise the row shows the status message in
        // place of the list.
        if (poiData.getNums() > 0) {
            holder.vLoading.setVisibility(View.GONE);
            holder.vPoiResult.setVisibility(View.VISIBLE);

            if (poiData.isHouses()) {
                holder.vExpandCollpase.setVisibility(View.GONE);

                // A new nested adapter is built on every bind, with load-more off because the
                // house list is passed in whole.
                final NewHouseRecyclerAdapter adapter = new NewHouseRecyclerAdapter(mContext);
                adapter.enableLoadMore(false);
                adapter.setLastLineType(5);
                holder.vPoiResult.setAdapter(adapter);

                List<House> losslessHouses = poiData.getPoiHouses();

                if (houseLocation != null) {
                    for (House house : losslessHouses) {
                        // Houses with a zero latitude or longitude are treated as lacking
                        // coordinates and get no new distance.
                        if (house.getH_lat() != 0 && house.getH_long() != 0) {
                            double distance = MapUtil.distance(house.getH_lat(), house.getH_long(), houseLocation.getLatitude(), houseLocation.getLongitude());
                            house.setDistance(distance);
                            house.setH_distance(MapUtil.getDistanceDecimal(houseLocation, house.getH_lat(), house.getH_long()));

                        }
                    }

                    // Sorts ascending by distance, e.g. 850, 300 and 1200 become 300, 850, 1200.
                    Collections.sort(losslessHouses, (o1, o2) -> new Double(o1.getDistance()).compareTo(new Double(o2.getDistance())));
                }

                adapter.clear();
                adapter.add(losslessHouses);
                adapter.notifyDataSetChanged();

            } else {
                final PoiResultAdapter adapter = new PoiResultAdapter(mContext);
                holder.vPoiResult.setAdapter(adapter);
                final List<PoiResultInfo.PoiData> datas = poiData.getPoiResults();
                // With 5 entries the row starts showing 3 and the more label; once expanded it
                // shows all 5 and the collapse label.
                if (poiData.getNums() > defaultShowNum) {

                    holder.vExpandCollpase.setVisibility(View.VISIBLE);
                    holder.vExpandCollpase.setText(poiData.isExpand() ? "收起" : "查看更多");

                    // A click flips the flag on the model item, updates the selection and label,
                    // then refills the nested adapter with 3 entries when collapsing or all
                    // entries (0) when expanding.
                    holder.vExpandCollpase.setOnClickListener(v -> {
                        boolean isExpand = !poiData.isExpand();
                        poiData.setExpand(isExpand);

                        holder.vExpandCollpase.setSelected(isExpand);
                        holder.vExpandCollpase.setText(isExpand ? "收起" : "查看更多");

                        fillData(adapter, datas, isExpand ? 0 : defaultShowNum);
                    });
                    // The first fill honours the stored flag, so a row expanded before scrolling
                    // off comes back expanded.
                    fillData(adapter, datas, poiData.isExpand() ? 0 : defaultShowNum);
                } else {
                    holder.vExpandCollpase.setVisibility(View.GONE);
                    // With three or fewer entries everything is shown and the toggle stays hidden.
                    fillData(adapter, datas, 0);
                }
            }
        } else {

            holder.vLoading.setVisibility(View.VISIBLE);
            holder.vPoiResult.setVisibility(View.GONE);

            // isNothing tells a finished empty search apart from one still in progress.
            if (poiData.isNothing()) {
                holder.vLoading.setText("暂未发现周边信息");
            } else {
                holder.vLoading.setText("获取中...");
            }
        }

    }


    /**
     * Leaves the adapter unchanged when the list is null or not longer than showNum, e.g. 3
     * entries with showNum 3, or an empty list with showNum 0. With 7 entries and showNum 3, the
     * first 3 are passed as a subList view backed by datas.
     */
    public void fillData(PoiResultAdapter adapter, List<PoiResultInfo.PoiData> datas, int showNum) {
        if (datas == null || datas.size() <= showNum) {
            return;
        }
        // showNum 0 shows the whole list
        List<PoiResultInfo.PoiData> dataList = datas;
        if (showNum > 0) {
            dataList = datas.subList(0, showNum);
        }

        if (dataList == null || dataList.isEmpty()) {
            return;
        }
        adapter.setData(dataList);
        adapter.notifyDataSetChanged();

    }

    @NonNull
    @Override
    public MapPoiViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.item_map_poi, parent, false);

        return new MapPoiViewHolder(itemView);
    }

    class MapPoiViewHolder extends RecyclerView.ViewHolder {
        TextView vTypeName;
        TextView vLoading;
        TextView vExpandCollpase;
        RecyclerView vPoiResult;

        MapPoiViewHolder(View itemView) {
            super(itemView);
            vTypeName = (TextView) itemView.findViewById(R.id.tv_type);
            vLoading = (TextView) itemView.findViewById(R.id.tv_loading);
            vExpandCollpase = (TextView) itemView.findViewById(R.id.tv_expand_collapse);
            vPoiResult = (RecyclerView) itemView.findViewById(R.id.rv_result_list);
        }
    }
}
