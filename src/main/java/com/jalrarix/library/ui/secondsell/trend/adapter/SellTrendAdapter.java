/*
 * Renders a list of Block rows with average sell price, district, an optional distance from a
 * caller-set location, a monthly trend icon and ratio, sell and rent counts, and a follow button.
 * When the mode string is "fromMy", every row is drawn as followed, and a successful unfollow
 * removes that row. Tapping a row opens SellTrendDetailActivity for a result. Tapping the button
 * either routes to login or calls addCollect or delCollect, whose success reaches updateCollect;
 * that method changes the Block, refreshes the list and sends a broadcast. The context must be an
 * Activity, because it is cast for startActivityForResult and for the dialog transformer.
 */
package com.jalrarix.library.ui.secondsell.trend.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.location.Location;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrarix.core.adapter.BaseListAdapter;
import com.jalrarix.core.util.ActivityUtil;
import com.jalrarix.core.util.lbs.MapUtil;
import com.jalrarix.library.R;
import com.jalrarix.library.profile.UserProfile;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.RxAndroidUtils;
import com.jalrarix.library.ui.secondsell.trend.SellTrendDetailActivity;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.model.Block;
import com.jalrarix.taofang.net.http.SecondUpUrlService;

public class SellTrendAdapter extends BaseListAdapter<Block> {
    private Context context;
    private LayoutInflater inflater;
    /**
     * Read only inside getView, so calling setLocation does not redraw rows by itself; when null,
     * the distance view is hidden on every row.
     */
    private Location location;
    /**
     * Only the exact value "fromMy" changes behaviour; null from the one-argument constructor, or
     * any other value, gives the normal follow and unfollow toggle.
     */
    private String from;

    public Location getLocation() {
        return location;
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    public SellTrendAdapter(Context context) {
        super(context);
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public SellTrendAdapter(Context context, String from) {
        this(context);
        this.from = from;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Recycled rows reuse the ViewHolder stored as the view's tag, so each branch below must
        // set every field it touches, or a row can show a stale value from a recycled one.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_sell_trend, null);
            holder = new ViewHolder();
            holder.tv_blockname = (TextView) convertView.findViewById(R.id.tv_blockname);
            holder.tv_district = (TextView) convertView.findViewById(R.id.tv_district);
            holder.tv_avgPrice = (TextView) convertView.findViewById(R.id.tv_avgPrice);
            holder.tv_distance = (TextView) convertView.findViewById(R.id.tv_distance);
            holder.imgv_monTrend = (ImageView) convertView.findViewById(R.id.imgv_monTrend);
            holder.tv_monRatio = (TextView) convertView.findViewById(R.id.tv_monRatio);
            holder.tv_sellcount = (TextView) convertView.findViewById(R.id.tv_sellcount);
            holder.tv_rentcount = (TextView) convertView.findViewById(R.id.tv_rentcount);
            holder.btn_attend = (Button) convertView.findViewById(R.id.btn_attend);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final Block item = getItem(position);
        // A price of "0.00" or "0" counts as missing and shows the placeholder; for example
        // "12345" is shown as "12345元/平".
        if (!"0.00".equals(item.getSellaverprice()) && !"0".equals(item.getSellaverprice())) {
            holder.tv_avgPrice.setText(item.getSellaverprice() + "元/平");
        } else {
            holder.tv_avgPrice.setText("暂无");
        }
        holder.tv_blockname.setText(item.getBlockname());
        holder.tv_district.setText(item.getDistrict());
        // A latitude or longitude of exactly 0 is treated as unknown, and the distance is hidden
        // rather than measured to that point.
        if (location != null && item.getLat() != 0 && item.getLng() != 0) {
            String distance = MapUtil.getDistanceDecimal(location, item.getLat(), item.getLng());
            holder.tv_distance.setText(distance);
            holder.tv_distance.setVisibility(View.VISIBLE);
        } else {
            holder.tv_distance.setVisibility(View.GONE);
        }
        // The trend icon is made visible again first, because a recycled row may have hidden it; a
        // trend value other than 1 or -1 hides it again.
        holder.imgv_monTrend.setVisibility(View.VISIBLE);
        if (item.getMon_trend() == 1) {
            holder.imgv_monTrend.setImageResource(R.drawable.ico_list_trend_up);
            holder.tv_monRatio.setTextColor(context.getResources().getColor(R.color.trend_ratio_up_red));
        } else if (item.getMon_trend() == -1) {
            holder.imgv_monTrend.setImageResource(R.drawable.ico_list_trend_down);
            holder.tv_monRatio.setTextColor(context.getResources().getColor(R.color.trend_ratio_down_green));
        } else {
            holder.imgv_monTrend.setVisibility(View.GONE);
        }

        try {
            // A zero ratio overrides the trend and shows flat text in gray. Otherwise the absolute
            // value is shown, since the icon already carries the sign: "-3.50" parses to -3.5 and
            // is displayed as "3.5%".
            if ("0.00".equals(item.getMon_ratio()) || "0".equals(item.getMon_ratio())) {
                holder.imgv_monTrend.setVisibility(View.GONE);
                holder.tv_monRatio.setText("持平");
                holder.tv_monRatio.setTextColor(context.getResources().getColor(R.color.gray));
            } else {
                holder.imgv_monTrend.setVisibility(View.VISIBLE);
                holder.tv_monRatio.setText(Math.abs(Float.parseFloat(item.getMon_ratio())) + "%");
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        // Both null and empty strings count as missing here, as does "0"; a value such as "12"
        // becomes "12套".
        if (TextUtils.isEmpty(item.getSellcount()) || "0".equals(item.getSellcount())) {
            holder.tv_sellcount.setText("暂无");
        } else {
            holder.tv_sellcount.setText(item.getSellcount() + "套");
        }
        if (TextUtils.isEmpty(item.getRentcount()) || "0".equals(item.getRentcount())) {
            holder.tv_rentcount.setText("暂无");
        } else {
            holder.tv_rentcount.setText(item.getRentcount() + "套");
        }
        holder.btn_attend.setVisibility(View.VISIBLE);
        // In "fromMy" mode the button always shows the unfollow style, whatever is_attended says,
        // because that list holds only followed blocks.
        if (!"fromMy".equals(from)) {
            if (item.getIs_attended() == 1) {
                holder.btn_attend.setBackgroundColor(Color.GRAY);
                holder.btn_attend.setText("取消关注");
            } else if (item.getIs_attended() == 0) {
                holder.btn_attend.setBackgroundResource(R.drawable.bg_org);
                holder.btn_attend.setText("立即关注");
            }
        } else {
            holder.btn_attend.setBackgroundColor(Color.GRAY);
            holder.btn_attend.setText("取消关注");
        }
        // The listener is set again on every bind, so the lambda captures the Block now at this
        // position and not the one bound before recycling; request code 1 is passed to
        // startActivityForResult.
        convertView.setOnClickListener(v -> {
            Intent trendDetail = new Intent(context, SellTrendDetailActivity.class);
            trendDetail.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            trendDetail.putExtra("title", item.getBlockname());
            trendDetail.putExtra("sell_blockid", item.getId());
            ((Activity)context).startActivityForResult(trendDetail,1);
        });

        holder.btn_attend.setOnClickListener(v -> {
            // An empty mobile number in the user profile leads to the login route, carrying the
            // block id and the tologin value instead of making a follow request.
            if (TextUtils.isEmpty(UserProfile.instance().getMobile())) {
                ARouter.getInstance().build("/library/login")
                        .withString("c_id", item.getId())
                        .withInt("tologin", 6)
                        .navigation();
            } else {
                // This mirrors the label logic above: in normal mode the current is_attended value
                // picks the request, and in "fromMy" mode the request is always an unfollow.
                if (!"fromMy".equals(from)) {
                    if (item.getIs_attended() == 1) {
                        delCollect(item, position);
                    } else {
                        addCollect(item, position);
                    }
                } else {
                    //我的关注而来
                    delCollect(item, position);
                }
            }
        });
        return convertView;
    }

    /**
     * A result of 1 or 2 counts as success and marks the block followed. The server message is
     * toasted for any non-null response, and a null response shows the network error string
     * instead.
     */
    private void addCollect(Block block, int position) {
        RetrofitSingleton.create(SecondUpUrlService.class)
                .addCollectBlock(block.getId())
                .compose(RxAndroidUtils.asyncAndDialog((Activity)context))
                .subscribe(root -> {
                    if (root != null) {
                        if (root.getResult() == 1 || root.getResult() == 2) {
                            updateCollect(block, 1, position);
                        }
                        ActivityUtil.showToast(context, root.getMsg());
                    } else {
                        ActivityUtil.showToast(context, R.string.net_error);
                    }
                });
    }

    /**
     * Mirrors addCollect. On success, updateCollect sets is_attended to 0 and, in "fromMy" mode,
     * removes the row.
     */
    private void delCollect(Block block, int position) {
        RetrofitSingleton.create(SecondUpUrlService.class)
                .delCollectBlock(block.getId())
                .compose(RxAndroidUtils.asyncAndDialog((Activity)context))
                .subscribe(root -> {
                    if (root != null) {
                        if (root.getResult() == 1 || root.getResult() == 2) {
                            updateCollect(block, 0, position);
                        }
                        ActivityUtil.showToast(context, root.getMsg());
                    } else {
                        ActivityUtil.showToast(context, R.string.net_error);
                    }
                });
    }

    /**
     * Changes the shared Block in place, so the redraw from notifyDataSetChanged picks up the new
     * label. The broadcast carries the block id and attendType (1 for followed, 0 otherwise) to
     * any receiver registered for that action.
     */
    private void updateCollect(Block block, int attendType, int position) {
        if (attendType == 1) {
            block.setIs_attended(1);
        } else {
            block.setIs_attended(0);
            // In my-follows mode the row is removed by its block, as earlier removals may have
            // shifted its position since the tap.
            if ("fromMy".equals(from)) {
                remove(block);
            }
        }
        notifyDataSetChanged();
        Intent intent = new Intent("com.jalrarix.newhouse.intent.action.TREND_ATTEND_OPRATE");
        intent.putExtra("sell_blockid", block.getId());
        intent.putExtra("attendType", attendType);
        context.sendBroadcast(intent);
    }

    /**
     * Holds the row's view lookups so findViewById runs only when a row is first inflated.
     */
    public class ViewHolder {
        TextView tv_avgPrice;
        TextView tv_blockname;
        TextView tv_district;
        TextView tv_distance;
        TextView tv_monRatio;
        TextView tv_sellcount;
        TextView tv_rentcount;
        ImageView imgv_monTrend;
        Button btn_attend;

    }
}
