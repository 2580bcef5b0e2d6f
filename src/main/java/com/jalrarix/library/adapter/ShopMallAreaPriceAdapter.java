/*
 * Shows tag names as tappable rows and, on a tap, opens a filtered listing screen for the tapped
 * tag. Two ints set the behaviour: the constructor's sign picks which filter the tag id fills, and
 * setType picks the target activity and the extra key. For the known combinations (0 or 1 for
 * each), a tap logs an analytics click, builds a string map, puts it on the Intent and starts the
 * activity from the stored context.
 */
package com.jalrarix.library.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.library.R;
import com.jalrarix.library.ui.newhome.NewNewHouseSearchResultActivity;
import com.jalrarix.library.ui.shop.ShopMallListActivity;
import com.jalrarix.taofang.net.model.HProfileTag;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ShopMallAreaPriceAdapter extends RecyclerView.Adapter<ShopMallAreaPriceAdapter.MyViewHolder> {
    /**
     * 0 fills an area filter and 1 a price filter; any other value logs nothing and adds no tag
     * key, but the screen still opens with the rest of the map.
     */
    private int mSign;
    /**
     * Stays 0 until setType is called; a value other than 0 or 1 leaves the Intent null, so taps
     * do nothing.
     */
    private int mType;
    private Context mContext;
    /**
     * An owned copy: setData clears it and copies the caller's items in, so later changes to the
     * caller's list do not alter the rows.
     */
    private List<HProfileTag> mDataList = new ArrayList<>();

    public ShopMallAreaPriceAdapter(Context context, int sign) {
        mContext = context;
        mSign = sign;
    }

    public void setType(int type) {
        this.mType = type;
    }

    /**
     * A null or empty argument leaves the adapter with zero rows.
     */
    public void setData(List<HProfileTag> mDataList) {
        this.mDataList.clear();
        if (mDataList != null && mDataList.size() > 0) {
            this.mDataList.addAll(mDataList);
        }
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = View.inflate(mContext, R.layout.item_area_price_shangpu_new, null);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        final HProfileTag hProfileTag = mDataList.get(position);
        holder.tv.setText(mDataList.get(position).getTag_name());
        holder.tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stays null when mType matches neither branch, and the null check before
                // startActivity relies on that.
                Intent intent = null;
                HashMap<String, String> map = new HashMap<>();
                if (mType == 0) {//商铺
                    intent = new Intent(mContext, ShopMallListActivity.class);
                    if (mSign == 0) {//区域
                        AnalyticsAgent.onCustomClick("com.jalrarix.library.ui.shop.NewShopMallListActivity", "spsy-msp-qsbqlc", null);
                        // For example, type 0, sign 0 and tag id d send param_map {weizhi=dist,
                        // sp_dist=d} to ShopMallListActivity.
                        map.put("weizhi", "dist");
                        map.put("sp_dist", hProfileTag.getTag_id());
                    } else if (mSign == 1) {//价格
                        AnalyticsAgent.onCustomClick("com.jalrarix.library.ui.shop.NewShopMallListActivity", "spsy-msp-bnzp", null);
                        map.put("sp_zj", hProfileTag.getTag_id());
                    }
                    intent.putExtra("param_map", map);
                } else if (mType == 1) {//写字楼
                    intent = new Intent(mContext, NewNewHouseSearchResultActivity.class);
                    // This entry is set for type 1 whatever the sign, so sign 1 with tag id x
                    // gives {p=2, price=x}.
                    map.put("p", "2");
                    if (mSign == 0) {//区域
                        AnalyticsAgent.onCustomClick("com.jalrarix.library.ui.shop.NewShopMallListActivity", "spsy-mxzl-qsbqlc", null);
                        map.put("weizhi","区域");
                        map.put("dist", hProfileTag.getTag_id());
                    } else if (mSign == 1) {//价格
                        AnalyticsAgent.onCustomClick("com.jalrarix.library.ui.shop.NewShopMallListActivity", "spsy-mxzl-bnzp", null);
                        map.put("price", hProfileTag.getTag_id());
                    }
                    intent.putExtra("paramMap", map);
                }
                if (intent != null) {
                    mContext.startActivity(intent);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tv;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            tv = itemView.findViewById(R.id.tv_content);
        }
    }
}
