/*
 * Builds list rows for a mixed list of LoveHouse items, each holding either a NewHouse or a
 * SecondHouse. getView picks a builder per item, and each builder inflates or reuses a row through
 * one shared ViewHolder class, telling the two layouts apart by probing for a view id that only
 * one of them has. Filter flags, a location, a type code and an optional recommendation grid
 * adapter and listener are set from outside through setters and read on every bind. Clicking an
 * item's hate view removes the item from the list at once, sends an analytics event, writes the
 * house id into two shared fields and starts HateTask, which posts user, city, device and those
 * ids to the server in the background.
 */
package com.jalrarix.newhouse.ui.newhome.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.location.Location;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.common.util.ScreenUtil;
import com.jalrarix.common.util.StringUtils;
import com.jalrarix.core.adapter.BaseListAdapter;
import com.jalrarix.core.application.BaseApplication;
import com.jalrarix.core.constant.CorePreferences;
import com.jalrarix.core.task.CommonAsyncTask;
import com.jalrarix.core.util.TextUtil;
import com.jalrarix.core.util.lbs.MapUtil;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.application.NewHouseApplication;
import com.jalrarix.newhouse.networkimage.HouseDraweeView;
import com.jalrarix.newhouse.ui.newhome.NewNewHouseSearchResultActivity;
import com.jalrarix.newhouse.ui.views.MyGridView;
import com.jalrarix.taofang.net.model.LoveHouse;
import com.jalrarix.taofang.net.model.LoveHouseResult;
import com.jalrarix.taofang.net.model.NewHouse;
import com.jalrarix.taofang.net.model.SecondHouse;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * List adapter over LoveHouse items; the item list and context come from BaseListAdapter and are
 * reached through getItem, getList and the inherited context field.
 */
public class GuessLoveHouseAdapter extends BaseListAdapter<LoveHouse> {

    /**
     * Created once from the constructor's context and used to inflate the new-house row and the
     * feature tag views.
     */
    private LayoutInflater inflater;

    /**
     * Loaded once in the constructor; a price string containing this text is shown as the plain
     * no-price label instead of being bolded.
     */
    private String text_pub_no_price;

    private String text_house_price_unit;

    private String text_house_price_m_unit;

    private String text_house_price_square_unit;

    /**
     * Code for the hosting screen; the values 0, 1 and 2 each choose a different analytics event
     * name in the hate click handlers.
     */
    private int type;

    /**
     * Read only when from_nearby is set, as the origin for the distance to a new house.
     */
    private Location location;// 经纬度

    private boolean isUseLoaction = false;// 是否是定位

    /**
     * When set, new-house rows force the metro icon on and prefer the metro tag text. It is
     * checked before isFromSchool, so metro wins if both flags are set.
     */
    private boolean isFromMetro = false;// 地铁过滤
    private boolean isFromSchool = false;// 学校过滤

    /**
     * Enables the distance step in getNewHouseView; it is read there through isFrom_nearby on
     * every bind.
     */
    private boolean from_nearby;

    /**
     * Cast to NewHouseApplication inside HateTask to reach the user profile, city manager, device
     * id and HTTP API.
     */
    private BaseApplication mApplication;
    /**
     * Set from outside; attached to a row's recommendation grid only in the branch that shows that
     * grid, and an empty adapter hides the grid again.
     */
    private NewHouseRecommendAdapter recommendAdapter;
    AdapterView.OnItemClickListener recommendListener;

    public boolean isUseLoaction() {
        return isUseLoaction;
    }

    public void setUseLoaction(boolean isUseLoaction) {
        this.isUseLoaction = isUseLoaction;
    }

    public Location getLocation() {
        return location;
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    public boolean isFrom_nearby() {
        return from_nearby;
    }

    public void setFrom_nearby(boolean from_nearby) {
        this.from_nearby = from_nearby;
    }


    /**
     * Delegates to the single-argument constructor, which already loads the strings and the
     * application, then stores the type code. The context must be an Activity, or the cast throws
     * ClassCastException.
     */
    public GuessLoveHouseAdapter(Context context, int type) {
        this(context);
        mApplication = (BaseApplication) ((Activity) context).getApplication();
        this.type = type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Loads the resource strings once so getView does not fetch them per row. The context must be
     * an Activity, because its application is taken through a cast.
     */
    public GuessLoveHouseAdapter(Context context) {
        super(context);
        inflater = LayoutInflater.from(context);
        text_pub_no_price = context.getResources().getString(
                R.string.text_new_house_no_price);
        text_house_price_unit = context.getResources().getString(
                R.string.text_house_price_unit);
        text_house_price_m_unit = context.getResources().getString(
                R.string.text_house_price_m_unit);
        text_house_price_square_unit = context.getResources().getString(
                R.string.text_house_price_square_unit);
        mApplication = (BaseApplication) ((Activity) context).getApplication();
    }

    @Override
    public int getCount() {
        return super.getCount();
    }

    /**
     * Sends items with a NewHouse to the new-house builder and items with only a SecondHouse to
     * the second-hand builder. An item with neither still goes to getNewHouseView, which inflates
     * or reuses the row but skips all binding, so the row shows either the fresh layout or
     * whatever a recycled row held before.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        LoveHouse lhouse = getItem(position);
        NewHouse house = lhouse.getNewhouse();
        SecondHouse shouse = lhouse.getSecondhouse();
        if (house != null) {
            return getNewHouseView(position, convertView, parent);
        } else if (shouse != null) {
            return getSecondView(position, convertView, parent);
        } else {
            return getNewHouseView(position, convertView, parent);
        }
    }

    /**
     * hid and id are shared by both click handlers and HateTask. A click writes both just before
     * starting the task, and the task reads them later on a background thread, so it sends
     * whatever values were written last.
     */
    private String hid;

    private String id;

    /**
     * Builds a new-house row: it reuses or inflates the view, then binds name, picture, badges,
     * price, promo text, icons, sale status and the optional recommendation grid from the item's
     * NewHouse.
     */
    public View getNewHouseView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled second-hand row lacks zxgf_jiaobiao, so it is replaced with a fresh inflate.
        // Reusing it would hand back a holder whose new-house fields are null.
        if (convertView == null || convertView.findViewById(R.id.zxgf_jiaobiao) == null) {
            convertView = inflater.inflate(R.layout.item_newhouse_guess, null);
            holder = new ViewHolder();

            holder.hasDataLayout = (RelativeLayout) convertView.findViewById(R.id.has_data_layout);
            holder.h_name = (TextView) convertView.findViewById(R.id.h_name);
            holder.hate = (TextView) convertView.findViewById(R.id.hate);
            holder.h_pic = (HouseDraweeView) convertView.findViewById(R.id.h_pic);
            holder.h_jiaobiao = (HouseDraweeView) convertView.findViewById(R.id.ten_year_jiaobiao);
            holder.h_project_address = (TextView) convertView.findViewById(R.id.h_project_address);
            holder.h_near_distance = (TextView) convertView.findViewById(R.id.h_near_distance);// 附近列表楼盘距离显示
            holder.h_price = (TextView) convertView.findViewById(R.id.h_price);
            holder.h_sale_status = (TextView) convertView.findViewById(R.id.h_sale_state);
            holder.has_kanfang_label = (TextView) convertView.findViewById(R.id.has_kanfang_label);
            holder.has_tuangou_label = (TextView) convertView.findViewById(R.id.has_tuangou_label);
            holder.has_tejia_label = (TextView) convertView.findViewById(R.id.has_tejia_label);
            holder.h_yhinfo = (TextView) convertView.findViewById(R.id.h_yhinfo);
            holder.h_metro = (ImageView) convertView.findViewById(R.id.h_metro);
            holder.h_school = (ImageView) convertView.findViewById(R.id.h_school);
            holder.h_dist = (TextView) convertView.findViewById(R.id.h_dist);
            holder.h_property_type = (TextView) convertView.findViewById(R.id.h_property_type);
            holder.h_discount_info = (TextView)
                    convertView.findViewById(R.id.h_discount_info);
            holder.h_hotwords = (TextView) convertView.findViewById(R.id.house_hot_words);
            holder.feature_tag_layout = (LinearLayout) convertView.findViewById(R.id.feature_tag_layout);
            holder.mItemIcon1 = (ImageView) convertView.findViewById(R.id.item_new_house_pic_icon1);
            holder.mItemIcon2 = (ImageView) convertView.findViewById(R.id.item_new_house_pic_icon2);
            holder.mItemIcon3 = (ImageView) convertView.findViewById(R.id.item_new_house_pic_icon3);
            // Fresh rows start with all three corner icons hidden; the bind step below resets them
            // again for recycled rows.
            holder.mItemIcon1.setVisibility(View.INVISIBLE);
            holder.mItemIcon2.setVisibility(View.INVISIBLE);
            holder.mItemIcon3.setVisibility(View.INVISIBLE);
            holder.icon_zxgf = (ImageView) convertView.findViewById(R.id.zxgf_jiaobiao);
            holder.grid_divider = convertView.findViewById(R.id.grid_divider);
            holder.gridView = (MyGridView) convertView.findViewById(R.id.gridview_recommand);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Declared final so the click listener created for this bind captures this exact item and
        // house.
        final LoveHouse lhouse = getItem(position);
        final NewHouse house = lhouse.getNewhouse();
        if (house != null) {
            holder.hate.setVisibility(View.GONE);
            // A new listener is attached on every bind, replacing the one from the row's previous
            // item.
            holder.hate.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The event value has the form "1-<h_id>-<channel>", where the leading 1 marks
                    // a new house; the second-hand handler uses 2.
                    if (type == 0) {
                        AnalyticsAgent.onCustomClick(this.getClass().getName(),"sy-cnxh-bxh",null,"1-"+house.getH_id()+"-"+house.getH_channel());
                    }
                    if (type == 1) {
                        AnalyticsAgent.onCustomClick(this.getClass().getName(),"xfxq-cnxh-bxh",null,"1-"+house.getH_id()+"-"+house.getH_channel());
                    }
                    if (type == 2) {
                        AnalyticsAgent.onCustomClick(this.getClass().getName(),"esfxq-cnxh-bxh",null,"1-"+house.getH_id()+"-"+house.getH_channel());
                    }
                    // The item is dropped locally and the list redrawn before the request is sent,
                    // so the row disappears whether or not the server call succeeds. Removal uses
                    // the captured object, not the position, because positions shift after earlier
                    // removals.
                    getList().remove(lhouse);
                    notifyDataSetChanged();
                    // Only hid carries a value for a new house; id is blanked so the task sends
                    // one id of each kind, with the other empty.
                    hid = house.getH_id();
                    id = "";
                    new HateTask(context).execute();
                }
            });

            if (isFrom_nearby()) {
                // A latitude or longitude of exactly 0 is treated as missing coordinates, and no
                // distance is computed.
                if (location != null && house.getH_lat() != 0 && house.getH_long() != 0) {
                    String distance = MapUtil.getDistanceDecimal(location, house.getH_lat(), house.getH_long());
                    holder.h_near_distance.setText(distance);
                    holder.h_near_distance.setVisibility(View.GONE);
                } else {
                    holder.h_near_distance.setVisibility(View.GONE);
                }
            } else {
                holder.h_near_distance.setVisibility(View.GONE);
            }
            holder.h_name.setText(house.getH_name());
            holder.h_pic.setImageUrl(house.getH_pic(), false);
            // The corner image is shown only when the house supplies an image URL for it; it is
            // hidden otherwise so a recycled row does not keep the previous house's badge.
            if (!TextUtils.isEmpty(house.getJiaobiao())) {//十年交标
                holder.h_jiaobiao.setVisibility(View.VISIBLE);
                holder.h_jiaobiao.setImageUrl(house.getJiaobiao(), false);//List上显示的小图片
            } else {
                holder.h_jiaobiao.setVisibility(View.GONE);
            }

            // Only the exact string "1" shows this icon; null and any other value hide it.
            if ("1".equals(house.getIs_zxdf())) {
                holder.icon_zxgf.setVisibility(View.VISIBLE);
            } else {
                holder.icon_zxgf.setVisibility(View.GONE);
            }

            holder.h_pic.setDefaultImageResId(R.drawable.bg_default_img_detail);
            holder.h_pic.setErrorImageResId(R.drawable.bg_default_img_detail);
            holder.h_project_address.setText(house.getH_project_address());
            holder.h_dist.setText(house.getH_dist());
            holder.h_property_type.setText(house.getH_channel_str());
            // The price is bolded only when it is non-empty and does not contain the no-price
            // text. The bold span ends at the first "万", or at "元" if there is no "万". For
            // example, "1.2万/套" bolds "1.2", and "15000元/㎡" bolds "15000".
            if (house.getH_price() != null
                    && !TextUtils.isEmpty(house.getH_price())
                    && house.getH_price().indexOf(text_pub_no_price) == -1) {
                String price = house.getH_price();
                //非无售价 则整数部分加粗
                int index = price.indexOf("万");
                if (index < 0) {
                    index = price.indexOf("元");
                }
                SpannableString spanString = new SpannableString(price);
                StyleSpan span = new StyleSpan(Typeface.BOLD);
                // An index of 0 or -1 sets no span here. A price made only of digits, such as
                // "8000", has neither unit and is bolded whole by the check below instead.
                if (index > 0)
                    //整数部分加粗
                    spanString.setSpan(span, 0, index, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                if (TextUtils.isDigitsOnly(spanString)) {
                    spanString.setSpan(span, 0, spanString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                holder.h_price.setText(spanString);
            } else {
                holder.h_price.setText(R.string.text_new_house_no_price);
            }
            //先显示优惠信息，如果没有优惠信息则显示便签信息。如果都没有那就不显示。
            if (!TextUtils.isEmpty(house.getH_yhinfo())) {
                holder.h_discount_info.setVisibility(View.VISIBLE);
                holder.feature_tag_layout.setVisibility(View.GONE);
                holder.h_hotwords.setVisibility(View.GONE);
                holder.h_discount_info.setText(house.getH_yhinfo());
            } else if (!TextUtils.isEmpty(house.getH_hotWords())) {
                holder.h_hotwords.setVisibility(View.VISIBLE);
                holder.feature_tag_layout.setVisibility(View.GONE);
                holder.h_discount_info.setVisibility(View.GONE);
                holder.h_hotwords.setText(house.getH_hotWords());
            } else {
                // The feature tags come from one string split on "、", so "地铁、学区" gives two tag
                // views. removeAllViews runs first because a recycled row still holds the tags of
                // its last house.
                if (!TextUtils.isEmpty(house.getH_chara())) {
                    holder.feature_tag_layout.setVisibility(View.VISIBLE);
                    holder.h_hotwords.setVisibility(View.GONE);
                    holder.h_discount_info.setVisibility(View.GONE);
                    holder.feature_tag_layout.removeAllViews();
                    String[] array = TextUtils.split(house.getH_chara(), "、");
                    for (String str : array) {
                        View featureView = inflater.inflate(R.layout.view_feature_tag, null);
                        TextView featureText = (TextView) featureView.findViewById(R.id.feature_tag_text);
                        featureText.setText(str);
                        holder.feature_tag_layout.addView(featureView);
                    }
                } else {
                    holder.feature_tag_layout.setVisibility(View.GONE);
                    holder.h_hotwords.setVisibility(View.GONE);
                    holder.h_discount_info.setVisibility(View.GONE);
                }
            }
            String txt_metro = house.getH_metro();
            String txt_school = house.getH_school();
            CorePreferences.DEBUG("txt_metro+txt_school" + txt_school+txt_metro);
            if (TextUtils.isEmpty(txt_metro)) {
                holder.h_metro.setVisibility(View.GONE);
            } else if (txt_metro.equals("1")) {
            	holder.h_metro.setVisibility(View.VISIBLE);
            }
            if (TextUtils.isEmpty(txt_school)) {
                holder.h_school.setVisibility(View.GONE);
            } else if (txt_school.equals("1")) {
            	holder.h_school.setVisibility(View.VISIBLE);
            }

            if ("newOpenBuilding".equals(type) && !TextUtils.isEmpty(house.getH_saledate())) {
                TextUtil.setNullText("开盘时间:" + house.getH_saledate(), holder.h_yhinfo);
            }
            if (!"newOpenBuilding".equals(type) || TextUtils.isEmpty(house.getH_saledate())) {
                // In metro mode the metro tag is used if it is non-blank after trimming. Otherwise
                // the text falls back to the promo info, then to the feature string, and finally
                // to null when both are empty.
                if (isFromMetro) {
                    holder.h_school.setVisibility(View.GONE);
                    holder.h_metro.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(house.getH_metro_tag()) && !TextUtils.isEmpty(house.getH_metro_tag().trim())) {
                        TextUtil.setNullText(house.getH_metro_tag(), holder.h_yhinfo);
                    } else {
                        TextUtil.setNullText(
                                TextUtils.isEmpty(house.getH_yhinfo()) ? TextUtils.isEmpty(house.getH_chara()) ? TextUtils.isEmpty(house.getH_chara()) ? null : house.getH_chara() : house.getH_chara() : house.getH_yhinfo(), holder.h_yhinfo);
                    }
                } else if (isFromSchool) {
                    holder.h_metro.setVisibility(View.GONE);
                    holder.h_school.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(house.getH_school_tag()) && !TextUtils.isEmpty(house.getH_school_tag().trim())) {
                        TextUtil.setNullText(house.getH_school_tag(), holder.h_yhinfo);
                    } else {
                        TextUtil.setNullText(
                                TextUtils.isEmpty(house.getH_yhinfo()) ? TextUtils.isEmpty(house.getH_chara()) ? TextUtils.isEmpty(house.getH_chara()) ? null : house.getH_chara() : house.getH_chara() : house.getH_yhinfo(), holder.h_yhinfo);
                    }
                } else {
                    TextUtil.setNullText(TextUtils.isEmpty(house.getH_yhinfo()) ? TextUtils.isEmpty(house.getH_chara()) ? null : house.getH_chara() : house.getH_yhinfo(), holder.h_yhinfo);
                }
            }

            /* 售卖状态 */
            if (house.getH_salestat_str() != null) {
                String salestae = house.getH_salestat_str();
                //先显示，未匹配以下状态时隐藏
                holder.h_sale_status.setVisibility(View.VISIBLE);
                if (salestae.equals(context.getResources().getString(R.string.text_newhouse_sall_out))) {
                    setSaleStatus(holder.h_sale_status, R.drawable.item_selledout, R.string.text_newhouse_sall_out);
                } else if (salestae.equals(context.getResources().getString(R.string.text_newhouse_new))) {
                    setSaleStatus(holder.h_sale_status, R.drawable.bg_new_shape, R.string.text_newhouse_new);
                } else if (salestae.equals(context.getResources().getString(R.string.text_newhouse_new_directly))) {
                    setSaleStatus(holder.h_sale_status, R.drawable.item_newhouse, R.string.text_newhouse_new_directly);
                } else if (salestae.equals(context.getResources().getString(R.string.text_newhouse_selling))) {
                    setSaleStatus(holder.h_sale_status, R.drawable.bg_onsale_shape, R.string.text_newhouse_selling);
                } else if (salestae.equals(context.getResources().getString(R.string.text_newhouse_land))) {
                    setSaleStatus(holder.h_sale_status, R.drawable.item_land, R.string.text_newhouse_land);
                } else if (salestae.equals(context.getResources().getString(R.string.text_newhouse_last))) {
                    setSaleStatus(holder.h_sale_status, R.drawable.item_endhouse, R.string.text_newhouse_last);
                } else {
                    holder.h_sale_status.setVisibility(View.GONE);
                }
            } else {
                holder.h_sale_status.setVisibility(View.GONE);
            }

            // All three icons are reset to invisible on every bind, because a recycled row may
            // still show the video icon of the previous house.
            holder.mItemIcon1.setVisibility(View.INVISIBLE);
            holder.mItemIcon2.setVisibility(View.INVISIBLE);
            holder.mItemIcon3.setVisibility(View.INVISIBLE);
            //视频
            if (!TextUtils.isEmpty(house.getH_has_video())
                    && "1".equals(house.getH_has_video())) {
                holder.mItemIcon1.setImageResource(R.drawable.icon_camera);
                holder.mItemIcon1.setVisibility(View.VISIBLE);
            }

            if (holder.gridView != null) {
                if (NewNewHouseSearchResultActivity.class.getSimpleName().equals(type) && getCount() >= 10 && position == 4) {
                    holder.gridView.setVisibility(View.VISIBLE);
                    holder.grid_divider.setVisibility(View.VISIBLE);

                    // The listener and adapter are attached only when they have been set from
                    // outside. A missing adapter, or one with zero items, hides both the grid and
                    // its divider.
                    if (recommendListener != null) {
                        holder.gridView.setOnItemClickListener(recommendListener);
                    }
                    if (recommendAdapter != null) {
                        holder.gridView.setAdapter(recommendAdapter);
                        if (recommendAdapter.getCount() == 0) {
                            holder.gridView.setVisibility(View.GONE);
                            holder.grid_divider.setVisibility(View.GONE);

                        }
                    } else {
                        holder.gridView.setVisibility(View.GONE);
                        holder.grid_divider.setVisibility(View.GONE);
                    }

                } else {
                    holder.gridView.setVisibility(View.GONE);
                    holder.grid_divider.setVisibility(View.GONE);
                }
            }
        }
        return convertView;
    }

    /**
     * Builds a second-hand sale row: it reuses or inflates the view, then binds title, community,
     * street, tags, online badge, picture, price, layout and status labels from the item's
     * SecondHouse.
     */
    public View getSecondView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // icon360 exists only in the second-hand layout, so a recycled new-house row fails this
        // probe and is inflated anew instead of having its holder misread.
        if (convertView == null || convertView.findViewById(R.id.icon360) == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_list_secondsellhouse_guess, null);
            holder = new ViewHolder();
            holder.icon360 = convertView.findViewById(R.id.icon360);
            holder.hate = (TextView) convertView.findViewById(R.id.hate);
            holder.hasDataLayout = (RelativeLayout) convertView.findViewById(R.id.has_data_layout);
            holder.mHasNoMoreLayout = (LinearLayout) convertView.findViewById(R.id.has_no_more_layout);
            holder.house_pic = (HouseDraweeView) convertView.findViewById(R.id.house_pic);
            holder.house_rent_pic = (HouseDraweeView) convertView.findViewById(R.id.house_rent_pic);
            holder.txt_name = (TextView) convertView.findViewById(R.id.txt_title);
            holder.txt_block = (TextView) convertView.findViewById(R.id.txt_block);
            holder.text_price = (TextView) convertView.findViewById(R.id.txt_price);
            holder.txt_rent_price = (TextView) convertView.findViewById(R.id.txt_rent_price);
            holder.unit_price = (TextView) convertView.findViewById(R.id.unit_price);
            holder.sell_txt_house_info = (TextView) convertView.findViewById(R.id.sell_txt_housetype);
            holder.text_street = (TextView) convertView.findViewById(R.id.txt_block_street);
            holder.rent_txt_house_info = (TextView) convertView.findViewById(R.id.rent_txt_housetype);
            holder.text_rentty = (TextView) convertView.findViewById(R.id.txt_renttype);
            holder.rent_txt_housearea = (TextView) convertView.findViewById(R.id.rent_txt_housearea);
            holder.sell_rent_state = (TextView) convertView.findViewById(R.id.sell_rent_state);//二手房标签
            holder.sell_sale_state_new = (TextView) convertView.findViewById(R.id.sell_sale_state_new);//二手房新房直售标签
            holder.update_time = (TextView) convertView.findViewById(R.id.update_time);
            holder.h_near_distance = (TextView) convertView.findViewById(R.id.h_near_distance);
            holder.feature_tag_layout = (LinearLayout) convertView.findViewById(R.id.feature_tag_layout);
            holder.rent_txt_decoration = (TextView) convertView.findViewById(R.id.rent_txt_decoration);
            holder.sell_layout = convertView.findViewById(R.id.sell_layout);
            holder.rent_layout = convertView.findViewById(R.id.rent_layout);
            holder.layout_im_pic = convertView.findViewById(R.id.layout_im_pic);
            holder.more_h_pic = (TextView) convertView.findViewById(R.id.more_h_pic);
            holder.llXuequ = (LinearLayout) convertView.findViewById(R.id.llXuequ);
            holder.tvXuequ = (TextView) convertView.findViewById(R.id.tvXuequ);
            holder.tvSch = (TextView) convertView.findViewById(R.id.tvSch);
            holder.im_online = (TextView) convertView.findViewById(R.id.im_online);
            holder.rent_commission_discount = (TextView) convertView.findViewById(R.id.rent_commission_discount);
            // The placeholder and error images are set once when the row is created, because they
            // stay the same for every item bound later.
            holder.house_pic.setDefaultImageResId(R.drawable.bg_default_img_detail);
            holder.house_pic.setErrorImageResId(R.drawable.bg_default_img_detail);
            holder.house_rent_pic.setDefaultImageResId(R.drawable.bg_default_img_detail);
            holder.house_rent_pic.setErrorImageResId(R.drawable.bg_default_img_detail);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Grey is set on every bind so the street and community texts never keep a color left on a
        // recycled row.
        holder.text_street.setTextColor(0xff999999);
        holder.txt_block.setTextColor(0xff999999);

        final LoveHouse lhouse = getItem(position);
        final SecondHouse house = lhouse.getSecondhouse();

        holder.hate.setVisibility(View.GONE);
        // This mirrors the new-house handler, but the event value starts with "2-" and carries the
        // listing id and info type. The task then receives the listing id in id, with hid empty.
        holder.hate.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (type == 0) {
                    AnalyticsAgent.onCustomClick(this.getClass().getName(),"sy-cnxh-bxh",null,"2-"+house.getId()+"-"+house.getInfotype());
                }
                if (type == 1) {
                    AnalyticsAgent.onCustomClick(this.getClass().getName(),"xfxq-cnxh-bxh",null,"2-"+house.getId()+"-"+house.getInfotype());
                }
                if (type == 2) {
                    AnalyticsAgent.onCustomClick(this.getClass().getName(),"esfxq-cnxh-bxh",null,"2-"+house.getId()+"-"+house.getInfotype());
                }
                getList().remove(lhouse);
                notifyDataSetChanged();
                id = house.getId();
                hid = "";
                new HateTask(context).execute();
            }
        });


        SecondHouse sell_house = house;

        // The image overlay, school block and no-more footer are hidden and the data area shown on
        // every bind, so recycled rows start from the same state.
        holder.layout_im_pic.setVisibility(View.GONE);
        holder.llXuequ.setVisibility(View.GONE);
        holder.hasDataLayout.setVisibility(View.VISIBLE);
        holder.mHasNoMoreLayout.setVisibility(View.GONE);
        holder.text_street.setText(sell_house.getStreetname());


        // Listings the app profile records as read get the gray3 title color and unread ones
        // gray4, so the list can mark what the user has already opened.
        if (NewHouseApplication.getInstance().appProfile.isSecondSellRead(sell_house.getId())) {
            holder.txt_name.setTextColor(context.getResources().getColor(R.color.gray3_common));
        } else {
            holder.txt_name.setTextColor(context.getResources().getColor(R.color.gray4_common));
        }
        holder.txt_name.setText(sell_house.getTitle());

        // A listing without block info hides the community name instead of showing empty text.
        if (sell_house.getBlockinfo() != null) {
            holder.txt_block.setVisibility(View.VISIBLE);
            holder.txt_block.setText(sell_house.getBlockinfo().getBlockname());
        } else {
            holder.txt_block.setVisibility(View.GONE);
        }
        // Feature tags use the same "、" split as new-house rows; the old tags are cleared first
        // because the layout may come from a recycled row.
        if (TextUtils.isEmpty(sell_house.getH_chara())) {
            holder.feature_tag_layout.setVisibility(View.GONE);
        } else {
            holder.feature_tag_layout.setVisibility(View.VISIBLE);
            holder.feature_tag_layout.removeAllViews();
            String[] array = TextUtils.split(sell_house.getH_chara(), "、");
            for (String str : array) {
                View featureView = LayoutInflater.from(context).inflate(R.layout.view_feature_tag, null);
                TextView featureText = (TextView) featureView.findViewById(R.id.feature_tag_text);
                featureText.setText(str);
                holder.feature_tag_layout.addView(featureView);
            }
        }

        // The badge is shown only when online equals "1", in which case it gets the "在线" text and
        // an orange background.
        if (sell_house.getOnline() != null && sell_house.getOnline().equals("1")) {
            holder.im_online.setVisibility(View.VISIBLE);
            holder.im_online.setText("在线");
            holder.im_online.setBackgroundColor(context.getResources().getColor(R.color.orange4_common));

        } else {
            holder.im_online.setVisibility(View.GONE);
        }

        // The count text is formatted, for example 12 gives "12图", but the view is hidden right
        // after.
        holder.more_h_pic.setText(String.format("%s图", sell_house.getPic_num()));
        holder.more_h_pic.setVisibility(View.GONE);


        holder.house_rent_pic.setVisibility(View.GONE);
        holder.house_pic.setVisibility(View.VISIBLE);
        if (sell_house.getIs360() != null && "2".equals(sell_house.getIs360())) {
            holder.icon360.setVisibility(View.GONE);
        } else {
            holder.icon360.setVisibility(View.GONE);
        }

        // The picture falls back in order: the listing's own picture, then the community picture
        // (with the count text set to "0图"), then an empty URL so the view shows its placeholder
        // rather than a recycled image.
        if (!TextUtils.isEmpty(sell_house.getPic())) {
            holder.house_pic.setImageUrl(sell_house.getPic(), false);
        } else if (sell_house.getBlockinfo() != null && !StringUtils.isEmpty(sell_house.getBlockinfo().getPic())) {
            holder.more_h_pic.setText("0图");
            holder.house_pic.setImageUrl(sell_house.getBlockinfo().getPic(), false);
        } else {
            holder.house_pic.setImageUrl("", false);
        }

        holder.update_time.setVisibility(View.GONE);

        // The sale layout, sale price and unit price are turned on, and the rent-only views off,
        // on every bind.
        holder.sell_layout.setVisibility(View.VISIBLE);
        holder.rent_layout.setVisibility(View.GONE);
        holder.text_rentty.setVisibility(View.GONE);
        holder.txt_rent_price.setVisibility(View.GONE);
        holder.text_price.setVisibility(View.VISIBLE);
        holder.unit_price.setVisibility(View.VISIBLE);
        // The price is placed into the house_price format, and the bold span covers the first
        // price.length() characters. For example, a price of "350" bolds those three characters,
        // which matches the number only if the format puts the price first. getPrice must be
        // non-null here, since its length is read.
        SpannableString spannableString = new SpannableString(context.getResources().getString(R.string.house_price, sell_house.getPrice()));
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, sell_house.getPrice().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.text_price.setText(spannableString);
        // The average price is joined to the unit without formatting; a null average gives the
        // text "null元/㎡".
        holder.unit_price.setText(sell_house.getAverprice() + "元/㎡");
        // Rooms, halls and building area are filled into the house_info resource format in that
        // order.
        holder.sell_txt_house_info.setText(context.getResources().getString(R.string.house_info, sell_house.getRoom(), sell_house.getHall(), sell_house.getBuildarea()));

        CorePreferences.DEBUG("sell_house.getState()" + sell_house.getState());

        // The direct-sale badge stays visible only when statenew is "4" and state is not "3". For
        // example, statenew "4" with state "1" shows "新房直售", while statenew "4" with state "3"
        // leaves it hidden, because the text is set without turning visibility back on.
        if (sell_house.getStatenew() != null) {
            holder.sell_sale_state_new.setVisibility(View.VISIBLE);
            if (sell_house.getState() != null && sell_house.getState().equals("3")) {
                holder.sell_sale_state_new.setVisibility(View.GONE);
            }
            if (sell_house.getStatenew().equals("4")) {
                holder.sell_sale_state_new.setText("新房直售");
            } else {
                holder.sell_sale_state_new.setVisibility(View.GONE);
            }
        } else {
            holder.sell_sale_state_new.setVisibility(View.GONE);
        }

        // State "1", "2" and "3" each map to a label on the status badge; any other value, or
        // null, hides the badge.
        if (sell_house.getState() != null) {
            holder.sell_rent_state.setVisibility(View.VISIBLE);
            Log.e("liu", "" + sell_house.getState());
            if (sell_house.getState().equals("1")) {
                holder.sell_rent_state.setText("急售");
            } else if (sell_house.getState().equals("2")) {
                holder.sell_rent_state.setText("Real");
            } else if (sell_house.getState().equals("3")) {
                holder.sell_rent_state.setText("新房直售");
            } else {
                holder.sell_rent_state.setVisibility(View.GONE);
            }
        } else {
            holder.sell_rent_state.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * The listener is stored and attached later, in getNewHouseView, to the recommendation grid
     * when that grid is shown.
     */
    public void setRecommendListener(AdapterView.OnItemClickListener recommendListener) {
        this.recommendListener = recommendListener;

    }

    /**
     * Setting a new adapter does not refresh the list; rows already on screen pick it up on their
     * next bind.
     */
    public void setRecommendAdapter(NewHouseRecommendAdapter recommendAdapter) {
        this.recommendAdapter = recommendAdapter;
    }

    /**
     * Sets the badge background and label, and gives it 3dp of horizontal padding, converted to
     * pixels for the screen density, with no vertical padding.
     */
    private void setSaleStatus(TextView tv, int bgResId, int textResId) {
        tv.setBackgroundResource(bgResId);
        tv.setText(textResId);
        tv.setPadding(ScreenUtil.dip2px(context, 3), 0,ScreenUtil.dip2px(context, 3), 0);
    }

    /**
     * One holder class serves both layouts. Each builder fills only the fields its layout has and
     * leaves the rest null, which is why a row must pass the layout probe before its tag is
     * reused.
     */
    public class ViewHolder {
        RelativeLayout hasDataLayout;                //item 显示的内容部分
        LinearLayout mHasNoMoreLayout;                //没有更多
        TextView h_name;//楼盘名
        TextView hate;//过滤
        HouseDraweeView h_pic;//图片
        HouseDraweeView h_jiaobiao;//交标信息
        TextView h_price;// 价格
        TextView h_project_address;// 地址
        TextView h_near_distance;// 附近楼盘距离
        TextView has_kanfang_label;//看房团
        TextView has_tuangou_label;//团购
        TextView has_tejia_label;//特价
        TextView h_yhinfo;//优惠信息
        ImageView h_metro;//地铁图标
        ImageView h_school;//学校(学区)图标
        TextView h_dist;
        TextView h_property_type;
        TextView h_sale_status;
        TextView h_discount_info;
        TextView h_hotwords;
        LinearLayout feature_tag_layout;
        View h_has_qjkf;

        ImageView mItemIcon1;//视频
        ImageView mItemIcon2;
        ImageView mItemIcon3;
        ImageView icon_zxgf;
        TextView update_time;//楼盘更新时间

        TextView more_h_pic;

        GridView gridView;
        View grid_divider;

        LinearLayout llXuequ;                //学区信息
        TextView tvXuequ;
        TextView tvSch;

        TextView txt_name;//名称
        TextView txt_block;//小区名
        HouseDraweeView house_pic;
        HouseDraweeView house_rent_pic;

        TextView sell_sale_state_new;
        TextView text_price; //二手房价格
        TextView txt_rent_price;
        TextView unit_price;//二手房单位价格
        TextView sell_txt_house_info; //二手房室厅面积
        TextView text_street;//二手房所在街区名称

        TextView rent_txt_house_info;//租房室厅面积
        TextView text_rentty;//租房朝向
        TextView rent_txt_housearea; //租房面积
        TextView sell_rent_state;       //二手房的 急售 Real 标签
        TextView im_online;
        TextView rent_txt_decoration;       //租房装修标签
        View sell_layout;
        View rent_layout;
        View layout_im_pic;                 //右下角的 多少图 + 在线 标签

        View icon360;
        
        //房源列表经纪人标识
        TextView rent_commission_discount;
    }

    public boolean isFromMetro() {
        return isFromMetro;
    }

    public void setFromMetro(boolean isFromMetro) {
        this.isFromMetro = isFromMetro;
    }

    public boolean isFromSchool() {
        return isFromSchool;
    }

    public void setFromSchool(boolean isFromSchool) {
        this.isFromSchool = isFromSchool;
    }

    /**
     * Sends the hate request for the ids in the adapter's hid and id fields. Its UI callbacks are
     * empty, so the result is never used and the list has already changed before the request runs.
     */
    private class HateTask extends CommonAsyncTask<LoveHouseResult> {

        public HateTask(Context context) {
            super(context);
        }

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected void onNetworkUnavailable() {

        }

        @Override
        public void onAfterDoInBackgroup(LoveHouseResult result) {
        }

        NewHouseApplication newApp = (NewHouseApplication) mApplication;

        /**
         * Builds the request map from the application's user, city and device data plus the shared
         * ids, then calls hateHouse. Any exception is printed and yields a null result, so the
         * declared IOException never leaves this method.
         */
        @Override
        public LoveHouseResult onDoInBackgroup() throws IOException {
            NewHouseApplication newApp = (NewHouseApplication) mApplication;
            LoveHouseResult result = null;
            Map<String, String> map = null;
            try {
                map = new HashMap<String, String>();
                map.put("userid", newApp.userProfile.getUserId());
                map.put("city", newApp.cityManager.getCityName());
                map.put("deviceId", newApp.getDeviceId_2());
                // Exactly one of h_id and id is non-empty, depending on whether a new house or a
                // second-hand listing was hated; the other is sent as an empty string.
                map.put("h_id", hid);
                map.put("id", id);
                map.put("cityid", newApp.cityManager.getCityKey());

                result = newApp.getOkHttpApi().hateHouse(map);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }
    }

}
