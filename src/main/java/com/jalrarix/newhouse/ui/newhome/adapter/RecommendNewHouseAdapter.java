/*
 * Binds recommended new-house rows. Each row carries a name, picture, distance, address, channel,
 * a normalized price, at most one info line, a sale-status badge and several corner icons. The
 * info line is chosen in priority order: a non-empty yhinfo first, then hot words, then feature
 * tags laid out in a FlowLayout. The status badge is matched against localized resource strings,
 * and each match maps to a background drawable. Three icon slots are reset and then refilled on
 * every bind, so a recycled row never shows another house's icons. setSaleStatus and dip2px are
 * helpers for badge styling and unit conversion.
 */
package com.jalrarix.newhouse.ui.newhome.adapter;

import android.content.Context;
import android.location.Location;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrarix.common.util.ScreenUtil;
import com.jalrarix.core.adapter.BaseListAdapter;
import com.jalrarix.core.constant.CorePreferences;
import com.jalrarix.core.view.layout.FlowLayout;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.model.House;
import com.jalrarix.newhouse.networkimage.HouseDraweeView;

import org.apache.commons.lang.StringUtils;

public class RecommendNewHouseAdapter extends BaseListAdapter<House> {

    private LayoutInflater inflater;
    private Location mLocation;

    public Location getLocation() {
        return mLocation;
    }

    public void setLocation(Location mLocation) {
        this.mLocation = mLocation;
    }

    public void setFrom_nearby(boolean from_nearby) {
        this.mFromNearby = from_nearby;
    }

    private boolean mFromNearby;
    private String mHouseNoPrice;
    private String mHousePriceUnit;
    private String mHousePriceMUnit;

    /**
     * The three price strings are read from resources once here, so getView can compare prices
     * without looking them up on each bind.
     */
    public RecommendNewHouseAdapter(Context context) {
        super(context);
        inflater = LayoutInflater.from(context);
        mHouseNoPrice = context.getResources().getString(R.string.text_pub_no_price);
        mHousePriceUnit = context.getResources().getString(R.string.text_house_price_unit);
        mHousePriceMUnit = context.getResources().getString(R.string.text_house_price_m_unit);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Only a fresh row is inflated, and its icon slots start INVISIBLE. INVISIBLE rather
            // than GONE keeps each slot's space, so the icon positions stay fixed.
            convertView = inflater.inflate(R.layout.item_recommend_newhouse, null);
            holder = new ViewHolder();
            holder.h_name = (TextView) convertView.findViewById(R.id.h_name);
            holder.h_pic = (HouseDraweeView) convertView.findViewById(R.id.h_pic);
            holder.h_price = (TextView) convertView.findViewById(R.id.h_price);
            holder.h_sale_status = (TextView) convertView.findViewById(R.id.h_sale_state);
            holder.h_yhinfo = (TextView) convertView.findViewById(R.id.h_yhinfo);
            holder.h_hotWords = (TextView) convertView.findViewById(R.id.house_hot_words);
            holder.h_dist = (TextView) convertView.findViewById(R.id.h_dist);
            holder.h_property_type = (TextView) convertView.findViewById(R.id.h_property_type);
            holder.mHouseAddress = (TextView) convertView.findViewById(R.id.h_project_address);
            holder.mItemIcon1 = (ImageView) convertView.findViewById(R.id.item_new_house_pic_icon1);
            holder.mItemIcon2 = (ImageView) convertView.findViewById(R.id.item_new_house_pic_icon2);
            holder.mItemIcon3 = (ImageView) convertView.findViewById(R.id.item_new_house_pic_icon3);
            holder.mItemIcon1.setVisibility(View.INVISIBLE);
            holder.mItemIcon2.setVisibility(View.INVISIBLE);
            holder.mItemIcon3.setVisibility(View.INVISIBLE);
            holder.icon_zxgf = (ImageView) convertView.findViewById(R.id.zxgf_jiaobiao);
            holder.house_chara = (FlowLayout) convertView.findViewById(R.id.house_chara);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        House house = getItem(position);
        holder.h_name.setText(house.getH_name());

        holder.h_pic.setImageUrl(house.getH_pic());
        holder.h_pic.setDefaultImageResId(R.drawable.bg_default_ad);
        holder.h_pic.setErrorImageResId(R.drawable.bg_default_ad);
        holder.h_pic.setScaleType(ImageView.ScaleType.FIT_XY);
        holder.h_dist.setText(house.getH_dist());
        holder.mHouseAddress.setText(house.getH_project_address());
        holder.h_property_type.setText(house.getH_channel_str());

        // A price is shown only when it is non-empty and does not contain the no-price text;
        // otherwise the no-price string resource is displayed.
        if ((house.getH_price() != null && !TextUtils.isEmpty(house.getH_price())) && house.getH_price().indexOf(mHouseNoPrice) == -1) {
            // A price that already contains the unit text is shown unchanged.
            if (house.getH_price().indexOf(mHousePriceUnit) != -1) {
                holder.h_price.setText(house.getH_price());
            } else {
                String prc = house.getH_price();
                int idx = house.getH_price().indexOf(mHousePriceMUnit);
                if (idx >= 0) {
                    // For a price made of A, then the m-unit text, then B, the row shows A
                    // followed by text_price_unit. split treats the unit text as a regular
                    // expression, and only the part before the first match is kept. A price
                    // without the m-unit text is shown as is.
                    prc = house.getH_price().split(mHousePriceMUnit)[0] + context.getString(R.string.text_price_unit);
                }
                holder.h_price.setText(prc);
            }
        } else {
            holder.h_price.setText(R.string.text_pub_no_price);
        }
        String txt_metro = house.getH_metro() ;
        String txt_school = house.getH_school();
        CorePreferences.DEBUG("txt_metro+txt_school"+txt_school+txt_metro);
        // Only one of the three info views is visible. If both yhinfo and hot words are present,
        // only yhinfo shows.
        if (!TextUtils.isEmpty(house.getH_yhinfo())) {
            holder.h_yhinfo.setVisibility(View.VISIBLE);
            holder.h_hotWords.setVisibility(View.GONE);
            holder.house_chara.setVisibility(View.GONE);
            holder.h_yhinfo.setText(house.getH_yhinfo());
        } else if (!TextUtils.isEmpty(house.getH_hotWords())){
            holder.h_hotWords.setVisibility(View.VISIBLE);
            holder.h_yhinfo.setVisibility(View.GONE);
            holder.house_chara.setVisibility(View.GONE);
            holder.h_hotWords.setText(house.getH_hotWords());
        } else if (!TextUtils.isEmpty(house.getH_chara())){
            holder.house_chara.setVisibility(View.VISIBLE);
            holder.h_yhinfo.setVisibility(View.GONE);
            holder.h_hotWords.setVisibility(View.GONE);
            String houseChara = house.getH_chara();
            // The old tag views are removed first, so a recycled row does not pile up tags from
            // earlier items.
            holder.house_chara.removeAllViews();
            if(TextUtils.isEmpty(house.getH_yhinfo())&&!StringUtils.isEmpty(houseChara)){
                // Features are separated by the ideographic comma 、. A value of A、B、C yields three
                // tag views, each inflated from view_feature_tag and added in order.
                String[] charas=houseChara.split("、");
                for (String string : charas) {
                    View view=inflater.inflate(R.layout.view_feature_tag,null);
                    TextView textView=(TextView) view.findViewById(R.id.feature_tag_text);
                    textView.setText(string);
                    holder.house_chara.addView(view);
                }
            }
        } else {
            holder.h_yhinfo.setVisibility(View.GONE);
            holder.h_hotWords.setVisibility(View.GONE);
            holder.house_chara.setVisibility(View.GONE);
        }
        // A null status string hides the badge. A non-null one must exactly equal one of six
        // localized status strings, or the badge is hidden as well.
        if (house.getH_salestat_str() != null) {//显示销售状态
            String salestae = house.getH_salestat_str();
            holder.h_sale_status.setVisibility(View.VISIBLE);
            if (salestae.equals(context.getResources().getString(R.string.text_newhouse_sall_out))) {//售罄
                setSaleStatus(holder.h_sale_status, R.drawable.item_selledout, R.string.text_newhouse_sall_out);
            } else if (salestae.equals(context.getResources().getString(R.string.text_newhouse_new))) {//新房
                setSaleStatus(holder.h_sale_status, R.drawable.item_newhouse, R.string.text_newhouse_new);
            } else if (salestae.equals(context.getResources().getString(R.string.text_newhouse_new_directly))) {
                // This status shares the item_newhouse background with the plain new-house status
                // but keeps its own text.
                setSaleStatus(holder.h_sale_status, R.drawable.item_newhouse, R.string.text_newhouse_new_directly);
            } else if (salestae.equals(context.getResources().getString(R.string.text_newhouse_selling))) {//在售
                setSaleStatus(holder.h_sale_status, R.drawable.item_selling, R.string.text_newhouse_selling);
            } else if (salestae.equals(context.getResources().getString(R.string.text_newhouse_land))) {//土地
                setSaleStatus(holder.h_sale_status, R.drawable.item_land, R.string.text_newhouse_land);
            } else if (salestae.equals(context.getResources().getString(R.string.text_newhouse_last))) {//尾房
                setSaleStatus(holder.h_sale_status, R.drawable.item_endhouse, R.string.text_newhouse_last);
            } else {
                holder.h_sale_status.setVisibility(View.GONE);
            }
        } else {
            holder.h_sale_status.setVisibility(View.GONE);
        }


        //显示视频、在线等角标
        holder.mItemIcon1.setVisibility(View.INVISIBLE);
        // All three slots are reset on every bind before any of them is filled again.
        holder.mItemIcon2.setVisibility(View.INVISIBLE);
        holder.mItemIcon3.setVisibility(View.INVISIBLE);

        // The video icon always takes slot one when present.
        if (!TextUtils.isEmpty(house.getH_has_video()) && "1".equals(house.getH_has_video())) {//视频
            holder.mItemIcon1.setImageResource(R.drawable.video);
            holder.mItemIcon1.setVisibility(View.VISIBLE);
        }
        // The zxgf corner badge is visible only for the value "1" and is otherwise GONE.
        if ("1".equals(house.getIs_zxdf())) {
            holder.icon_zxgf.setVisibility(View.VISIBLE);
        }else{
            holder.icon_zxgf.setVisibility(View.GONE);
        }
        // The qjkf icon goes into slot one when no video icon is there, and into slot two
        // otherwise. With a video and a nonzero qjkf, slot one shows the video and slot two shows
        // qjkf. Without a video, qjkf takes slot one and slot two stays invisible.
        if (house.getH_has_qjkf() != 0) {
            if (holder.mItemIcon1.getVisibility() == View.VISIBLE) {
                holder.mItemIcon2.setImageResource(R.drawable.icon_qjkf);
                holder.mItemIcon2.setVisibility(View.VISIBLE);
            } else {
                holder.mItemIcon1.setImageResource(R.drawable.icon_qjkf);
                holder.mItemIcon1.setVisibility(View.VISIBLE);
            }
        }

        // Any nonzero online value shows the online icon in slot three, apart from the other two
        // slots.
        if (house.getH_has_im_online() != 0) {//在线
            holder.mItemIcon3.setImageResource(R.drawable.ico_house_online);
            holder.mItemIcon3.setVisibility(View.VISIBLE);
        }


        return convertView;
    }

    /**
     * Converts dp to pixels with the screen density, and the added 0.5 rounds to the nearest
     * pixel. At density 2.0, 3 dp gives 6.5, which becomes 6 px.
     */
    public static int dip2px(Context context, float dipValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }

    /**
     * Caches the row's child views, including the three icon slots, the zxgf badge and the
     * FlowLayout for feature tags.
     */
    public class ViewHolder {
        TextView h_name;
        HouseDraweeView h_pic;
        TextView h_price;
        TextView h_sale_status;
        TextView h_yhinfo;
        TextView h_hotWords;
        TextView h_dist;
        TextView h_property_type;
        TextView mHouseAddress;
        ImageView mItemIcon1, mItemIcon2, mItemIcon3, icon_zxgf;
        FlowLayout house_chara;
    }

    /**
     * Padding is set after the background because setting a background resource can reset the
     * padding to the drawable's own. Both sides get 3 dp converted with ScreenUtil.
     */
    private void setSaleStatus(TextView tv, int bgResId, int textResId) {
        tv.setBackgroundResource(bgResId);
        tv.setText(textResId);
        tv.setPadding(ScreenUtil.dip2px(context, 3), 0, ScreenUtil.dip2px(context, 3), 0);
    }
}
