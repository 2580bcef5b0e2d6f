/*
 * Adapts a list of recommended homes into pages for a looping roll pager, building one page view
 * per item from either a new-home layout or a second-hand-home layout. getView checks which model
 * the LoveHouse holds and hands off to getNewHouseView or getSecondView. Each of those inflates
 * its layout, caches its child views in the shared ViewHolder, and binds name, picture, price,
 * tags, icons and sale state from the model. Shared state set before binding (the list from
 * setData, the type, the metro/school mode flags and the recommend grid's adapter and listener)
 * decides which parts of each page show. HateTask builds a request to the application's HTTP API
 * from the same application object.
 */
package com.jalrarix.newhouse.ui.newhome.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.location.Location;
import android.text.SpannableString;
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

import com.jalrarix.common.util.ScreenUtil;
import com.jalrarix.common.util.StringUtils;
import com.jalrarix.core.application.BaseApplication;
import com.jalrarix.core.constant.CorePreferences;
import com.jalrarix.core.http.exception.HtppApiException;
import com.jalrarix.core.http.exception.HttpParseException;
import com.jalrarix.core.http.exception.NetworkUnavailableException;
import com.jalrarix.core.task.CommonAsyncTask;
import com.jalrarix.core.util.TextUtil;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.application.NewHouseApplication;
import com.jalrarix.newhouse.networkimage.HouseDraweeView;
import com.jalrarix.newhouse.ui.newhome.NewNewHouseSearchResultActivity;
import com.jalrarix.newhouse.ui.views.MyGridView;
import com.jalrarix.taofang.net.model.LoveHouse;
import com.jalrarix.taofang.net.model.LoveHouseResult;
import com.jalrarix.taofang.net.model.NewHouse;
import com.jalrarix.taofang.net.model.SecondHouse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jude.rollviewpager.RollPagerView;
import jude.rollviewpager.adapter.LoopPagerAdapter;

public class GuessHouseAdapter extends LoopPagerAdapter {
    private Context context;
    private LayoutInflater inflater;
    private String id;
    private String hid;
    /**
     * Click listener handed to the recommend grid when that grid is shown; it stays null until
     * setRecommendListener is called.
     */
    AdapterView.OnItemClickListener recommendListener;
    private boolean isUseLoaction = false;
    private Location location;
    private boolean from_nearby;
    /**
     * Page type set through setType and compared while binding new-home pages; it defaults to 0.
     */
    private int type;

    /**
     * Backing list for every page; positions passed to getView, getItem and the bind methods index
     * straight into it, so it must hold at least position+1 items.
     */
    private List<LoveHouse> commendHouse = new ArrayList<LoveHouse>();
    /**
     * Application object cast to NewHouseApplication inside HateTask to reach user, city, device
     * and HTTP API data.
     */
    private BaseApplication mApplication;

    /**
     * Localised "no price" text; a new-home price containing it is shown as the no-price resource
     * rather than being styled.
     */
    private String text_pub_no_price;
    private String text_house_price_unit;
    private String text_house_price_m_unit;
    private String text_house_price_square_unit;

    /**
     * Metro and school display modes; when metro is set it is checked first, so it wins if both
     * are true.
     */
    private boolean isFromMetro=false;
    private boolean isFromSchool=false;

    public boolean isFromMetro() {
        return isFromMetro;
    }

    public void setFromMetro(boolean fromMetro) {
        isFromMetro = fromMetro;
    }

    public boolean isFromSchool() {
        return isFromSchool;
    }

    public void setFromSchool(boolean fromSchool) {
        isFromSchool = fromSchool;
    }

    /**
     * Reads the four price strings once so each bind does not look them up again.
     */
    public GuessHouseAdapter(Context context, RollPagerView viewPager) {
        super(viewPager);
        this.context = context;
        inflater = LayoutInflater.from(context);
        text_pub_no_price = context.getResources().getString(
                R.string.text_new_house_no_price);
        text_house_price_unit = context.getResources().getString(
                R.string.text_house_price_unit);
        text_house_price_m_unit = context.getResources().getString(
                R.string.text_house_price_m_unit);
        text_house_price_square_unit = context.getResources().getString(
                R.string.text_house_price_square_unit);
        // The context must be an Activity; any other Context makes this cast throw
        // ClassCastException at construction.
        mApplication=(BaseApplication)((Activity) context).getApplication();

    }

    /**
     * Appends to the existing list instead of replacing it, so calling twice keeps the earlier
     * items and any duplicates; nothing here tells the pager the data changed.
     */
    public void setData(List<LoveHouse> commendHouse) {
        this.commendHouse.addAll(commendHouse);
    }
    public void setType(int type){
        this.type=type;
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside 0..getRealCount()-1.
     */
    public LoveHouse getItem(int position) {
        return commendHouse.get(position);
    }



    /**
     * Number of real items; the looping pager base works from this count, and an empty list gives
     * zero pages.
     */
    @Override
    public int getRealCount() {
        return commendHouse.size();
    }

    /**
     * Chooses the layout by which model is present: new house first, then second-hand. A null
     * convertView is passed, so each call inflates a fresh page.
     */
    @Override
    public View getView(ViewGroup container, int position) {
        View view;
        LoveHouse lhouse = commendHouse.get(position);
        if (lhouse.getNewhouse() != null) {
             view = getNewHouseView(position, null, container);
        } else if (lhouse.getSecondhouse() != null) {
             view = getSecondView(position, null, container);
        } else {
             // With neither model present the new-home layout is still inflated; its bind step is
             // skipped because the new house is null, leaving an unfilled page.
             view = getNewHouseView(position, null, container);
        }
        return view;
    }

    /**
     * Binds one new-home page. A reused view is accepted only if it came from the new-home layout;
     * otherwise a new one is inflated and its holder built. All data binding sits inside the
     * non-null house check.
     */
    public View getNewHouseView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // The zxgf badge exists only in the new-home layout, so a view without it (for example a
        // second-hand page) is inflated again rather than having its tag cast to a holder with
        // null new-home fields.
        if (convertView == null || convertView.findViewById(R.id.zxgf_jiaobiao) == null) {
            convertView = inflater.inflate(R.layout.item_newhouse_guess, null);
            holder = new ViewHolder();
            holder.hasDataLayout = (RelativeLayout) convertView
                    .findViewById(R.id.has_data_layout);
            holder.h_name = (TextView) convertView.findViewById(R.id.h_name);
            holder.hate = (TextView) convertView.findViewById(R.id.hate);
            holder.h_pic = (HouseDraweeView) convertView
                    .findViewById(R.id.h_pic);
            holder.h_jiaobiao = (HouseDraweeView) convertView
                    .findViewById(R.id.ten_year_jiaobiao);
            holder.h_project_address = (TextView) convertView
                    .findViewById(R.id.h_project_address);
            holder.h_near_distance = (TextView) convertView.findViewById(R.id.h_near_distance);
            holder.h_price = (TextView) convertView.findViewById(R.id.h_price);
            holder.h_sale_status = (TextView) convertView
                    .findViewById(R.id.h_sale_state);
            holder.has_kanfang_label = (TextView) convertView
                    .findViewById(R.id.has_kanfang_label);
            holder.has_tuangou_label = (TextView) convertView
                    .findViewById(R.id.has_tuangou_label);
            holder.has_tejia_label = (TextView) convertView
                    .findViewById(R.id.has_tejia_label);
            holder.h_yhinfo = (TextView) convertView.findViewById(R.id.h_yhinfo);
            holder.h_metro = (ImageView)convertView.findViewById(R.id.h_metro);
            holder.h_school = (ImageView)convertView.findViewById(R.id.h_school);
            holder.h_dist = (TextView) convertView.findViewById(R.id.h_dist);
            holder.h_property_type = (TextView) convertView.findViewById(R.id.h_property_type);
            holder.h_discount_info = (TextView) convertView.findViewById(R.id.h_discount_info);
            holder.h_hotwords = (TextView) convertView.findViewById(R.id.house_hot_words);
            holder.feature_tag_layout = (LinearLayout) convertView.findViewById(R.id.feature_tag_layout);
            holder.mItemIcon1 = (ImageView) convertView.findViewById(R.id.item_new_house_pic_icon1);
            holder.mItemIcon2 = (ImageView) convertView.findViewById(R.id.item_new_house_pic_icon2);
            holder.mItemIcon3 = (ImageView) convertView.findViewById(R.id.item_new_house_pic_icon3);

            // Extra corner icons start hidden but keep their space; they are hidden again on every
            // bind further down.
            holder.mItemIcon1.setVisibility(View.INVISIBLE);
            holder.mItemIcon2.setVisibility(View.INVISIBLE);
            holder.mItemIcon3.setVisibility(View.INVISIBLE);

            holder.icon_zxgf = (ImageView) convertView.findViewById(R.id.zxgf_jiaobiao);

            holder.grid_divider = convertView.findViewById(R.id.grid_divider);
            holder.gridView = (MyGridView) convertView.findViewById(R.id.gridview_recommand);

            // Storing the holder in the tag lets a reused view skip every findViewById lookup.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        LoveHouse lhouse = commendHouse.get(position);
        NewHouse house = lhouse.getNewhouse();
        if (house != null) {

            // The "hate" control is hidden on every new-home page.
            holder.hate.setVisibility(View.GONE);
            holder.h_name.setText(house.getH_name());
            // 加载服务器图片
            holder.h_pic.setImageUrl(house.getH_pic(), false);
            //10年产权交标
            if (!TextUtils.isEmpty(house.getJiaobiao())) {
                // The corner badge image shows only when its URL is non-empty; otherwise it is
                // removed from layout so it takes no space.
                holder.h_jiaobiao.setVisibility(View.VISIBLE);
                holder.h_jiaobiao.setImageUrl(house.getJiaobiao(), false);
            } else {
                holder.h_jiaobiao.setVisibility(View.GONE);
            }
            // The zxgf badge is shown only for the exact string "1"; null or any other value hides
            // it.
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
            // Null, empty, or containing the no-price text all lead to the no-price resource; the
            // null test comes first so indexOf is never called on null.
            if (house.getH_price() == null
                    || TextUtils.isEmpty(house.getH_price())
                    || house.getH_price().indexOf(text_pub_no_price) != -1) {
                holder.h_price
                        .setText(R.string.text_new_house_no_price);
            } else {
                // Bolds the number before the unit. For "350万/套" the '万' is at index 3, so "350"
                // is bold; for "12000元/㎡" there is no '万', '元' is found at 5 and "12000" is bold.
                String price = house.getH_price();
                int index = price.indexOf("万");
                if (index < 0) {
                    index = price.indexOf("元");
                }
                SpannableString spanString = new SpannableString(price);
                StyleSpan span = new StyleSpan(Typeface.BOLD);
                // Index 0 means the price starts with the unit, so nothing is bolded; -1 means
                // neither unit character was found.
                if (index > 0) {
                    spanString.setSpan(span, 0, index, 33);
                }
                // A price made only of digits, such as "8000", has no unit, so the whole string is
                // bolded instead.
                if (TextUtils.isDigitsOnly(spanString)) {
                    spanString.setSpan(span, 0, spanString.length(), 33);
                }
                holder.h_price.setText(spanString);
            }

            // Only one of three lines shows, by priority: discount info, then hot words, then
            // feature tags; with all three empty, all are hidden.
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
            } else if (!TextUtils.isEmpty(house.getH_chara())) {
                holder.feature_tag_layout.setVisibility(View.VISIBLE);
                holder.h_hotwords.setVisibility(View.GONE);
                holder.h_discount_info.setVisibility(View.GONE);
                // Old tag views are cleared first so a reused row does not add tags on top of the
                // previous item's.
                holder.feature_tag_layout.removeAllViews();
                // The feature string is split on '、', one tag view per piece; "A、B、C" gives three
                // tags.
                String[] array = TextUtils.split(house.getH_chara(), "、");
                for (String string : array) {
                    View view = inflater.inflate(R.layout.view_feature_tag, null);
                    TextView textView = (TextView) view.findViewById(R.id.feature_tag_text);
                    textView.setText(string);
                    holder.feature_tag_layout.addView(view);
                }
            } else {
                holder.feature_tag_layout.setVisibility(View.GONE);
                holder.h_hotwords.setVisibility(View.GONE);
                holder.h_discount_info.setVisibility(View.GONE);
            }

            String txt_metro = house.getH_metro();
            String txt_school = house.getH_school();
            CorePreferences.DEBUG("txt_metro+txt_school"+txt_school+txt_metro);

            // Empty hides the metro icon and "1" shows it; any other value leaves the icon's
            // visibility as it was, whether from the layout or an earlier bind.
            if(TextUtils.isEmpty(txt_metro)){
                holder.h_metro.setVisibility(View.GONE);
            }else if (txt_metro.equals("1")){
                holder.h_metro.setVisibility(View.VISIBLE);

            }

            if (TextUtils.isEmpty(txt_school)){
                holder.h_school.setVisibility(View.GONE);
            }else if (txt_school.equals("1")){
                holder.h_school.setVisibility(View.VISIBLE);
            }

            if ("newOpenBuilding".equals(type) && !TextUtils.isEmpty(house.getH_saledate())) {
                TextUtil.setNullText("开盘时间:" + house.getH_saledate(), holder.h_yhinfo);
            }
            if(!"newOpenBuilding".equals(type) || TextUtils.isEmpty(house.getH_saledate())) {
                // In metro or school mode the matching icon is forced visible and the other
                // hidden, overriding the checks above; the h_yhinfo line then carries that mode's
                // tag text.
                if(isFromMetro){
                    holder.h_school.setVisibility(View.GONE);
                    holder.h_metro.setVisibility(View.VISIBLE);
                    // A null, empty or whitespace-only metro tag falls back to other text; the
                    // empty check runs before trim so trim is never called on null.
                    if (TextUtils.isEmpty(house.getH_metro_tag()) || TextUtils.isEmpty(house.getH_metro_tag().trim())){
                        // The nested conditional yields discount info if non-empty, else the
                        // feature string if non-empty, else null.
                        TextUtil.setNullText(TextUtils.isEmpty(house.getH_yhinfo())?
                                TextUtils.isEmpty(house.getH_chara())? TextUtils.isEmpty(house.getH_chara())?null:house.getH_chara() : house.getH_chara():house.getH_yhinfo(), holder.h_yhinfo);
                    }else {
                        TextUtil.setNullText(house.getH_metro_tag(), holder.h_yhinfo);
                    }
                } else if(isFromSchool){
                    holder.h_metro.setVisibility(View.GONE);
                    holder.h_school.setVisibility(View.VISIBLE);
                    // Same fallback as the metro case, using the school tag instead.
                    if (TextUtils.isEmpty(house.getH_school_tag()) || TextUtils.isEmpty(house.getH_school_tag().trim())){
                        TextUtil.setNullText(TextUtils.isEmpty(house.getH_yhinfo())?
                                TextUtils.isEmpty(house.getH_chara())? TextUtils.isEmpty(house.getH_chara())?null:house.getH_chara() : house.getH_chara():house.getH_yhinfo(), holder.h_yhinfo);
                    }else {
                        TextUtil.setNullText(house.getH_school_tag(), holder.h_yhinfo);
                    }
                }else{
                    // Outside both modes the line shows discount info, else the feature string,
                    // else null.
                    TextUtil.setNullText(TextUtils.isEmpty(house.getH_yhinfo()) ? TextUtils.isEmpty(house.getH_chara()) ? null : house.getH_chara() : house.getH_yhinfo(), holder.h_yhinfo);
                }
            }


            // The sale-state text is matched against localised resource strings; each match gets
            // its own background drawable and label.
            if (house.getH_salestat_str() != null) {

                String salestae = house.getH_salestat_str();
                holder.h_sale_status.setVisibility(View.VISIBLE);
                if (salestae
                        .equals(context
                                .getResources()
                                .getString(
                                        R.string.text_newhouse_sall_out))) {
                    setSaleStatus(holder.h_sale_status,
                            R.drawable.item_selledout, R.string.text_newhouse_sall_out);
                } else if (salestae.equals(context.getResources().getString(
                        R.string.text_newhouse_new))) {
                    setSaleStatus(holder.h_sale_status,
                            R.drawable.bg_new_shape, R.string.text_newhouse_new);

                } else if (salestae.equals(context.getResources().getString(
                        R.string.text_newhouse_new_directly))) {
                    setSaleStatus(holder.h_sale_status,
                            R.drawable.item_newhouse, R.string.text_newhouse_new_directly);

                } else if (salestae.equals(context.getResources().getString(
                        R.string.text_newhouse_selling))) {
                    setSaleStatus(holder.h_sale_status,
                            R.drawable.bg_onsale_shape, R.string.text_newhouse_selling);

                } else if (salestae.equals(context.getResources().getString(
                        R.string.text_newhouse_land))) {
                    setSaleStatus(holder.h_sale_status,
                            R.drawable.item_land, R.string.text_newhouse_land);

                } else if (salestae.equals(context.getResources().getString(
                        R.string.text_newhouse_last))) {
                    setSaleStatus(holder.h_sale_status,
                            R.drawable.item_endhouse, R.string.text_newhouse_last);

                } else {

                    // A sale state that matches none of the known strings hides the badge rather
                    // than showing raw text.
                    holder.h_sale_status.setVisibility(View.GONE);
                }
            } else {

                holder.h_sale_status.setVisibility(View.GONE);
            }

            // The corner icons are hidden again here because a reused view may still show the
            // previous item's icons.
            holder.mItemIcon1.setVisibility(View.INVISIBLE);
            holder.mItemIcon2.setVisibility(View.INVISIBLE);
            holder.mItemIcon3.setVisibility(View.INVISIBLE);

            // Only the first icon slot is used, showing the camera icon when the video flag is
            // exactly "1".
            if(!TextUtils.isEmpty(house.getH_has_video()) && "1".equals(house.getH_has_video())){
                holder.mItemIcon1.setImageResource(R.drawable.icon_camera);
                holder.mItemIcon1.setVisibility(View.VISIBLE);
            }

                //处理推荐楼盘
                if (holder.gridView != null) {
                    if (NewNewHouseSearchResultActivity.class.getSimpleName().equals(type) && getCount() >= 10 && position == 4) {
                        holder.gridView.setVisibility(View.VISIBLE);
                        holder.grid_divider.setVisibility(View.VISIBLE);
                        // The listener is attached before the adapter so grid items are clickable
                        // as soon as they appear.
                        if (recommendListener != null) {
                            holder.gridView.setOnItemClickListener(recommendListener);
                        }
                        if (recommendAdapter != null) {
                            holder.gridView.setAdapter(recommendAdapter);
                            // An attached but empty recommend adapter hides the grid and its
                            // divider so no blank strip is left.
                            if (recommendAdapter.getCount() == 0) {
                                holder.gridView.setVisibility(View.GONE);
                                holder.grid_divider.setVisibility(View.GONE);
                            }
                        } else {
                            // Without a recommend adapter the grid and divider are hidden.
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
     * Binds one second-hand page. The model's second-hand house must be non-null, which getView
     * ensures before calling.
     */
    public View getSecondView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // The 360 icon exists only in the second-hand layout, so a view without it is inflated
        // again instead of reusing a holder whose second-hand fields would be null.
        if (convertView == null || convertView.findViewById(R.id.icon360) == null) {
            convertView = LayoutInflater.from(context)
                    .inflate(R.layout.item_list_secondsellhouse_guess, null);

            holder = new ViewHolder();
            holder.icon360 = convertView.findViewById(R.id.icon360);
            holder.hate = (TextView) convertView.findViewById(R.id.hate);
            holder.mHasDataLayout = (RelativeLayout) convertView.findViewById(R.id.has_data_layout);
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
            holder.sell_rent_state = (TextView) convertView.findViewById(R.id.sell_rent_state);
            holder.sell_sale_state_new = (TextView) convertView.findViewById(R.id.sell_sale_state_new);
            holder.update_time = (TextView) convertView.findViewById(R.id.update_time);
            holder.h_near_distance = (TextView) convertView.findViewById(R.id.h_near_distance);
            holder.feature_tag_layout = (LinearLayout) convertView.findViewById(R.id.feature_tag_layout);
            holder.rent_txt_decoration = (TextView) convertView.findViewById(R.id.rent_txt_decoration);
            holder.sell_layout = convertView.findViewById(R.id.sell_layout);
            holder.rent_layout = convertView.findViewById(R.id.rent_layout);
            holder.layout_im_pic = convertView.findViewById(R.id.layout_im_pic);
            holder.more_h_pic=(TextView)convertView.findViewById(R.id.more_h_pic);

            holder.llXuequ = (LinearLayout) convertView.findViewById(R.id.llXuequ);
            holder.tvXuequ = (TextView) convertView.findViewById(R.id.tvXuequ);
            holder.tvSch = (TextView) convertView.findViewById(R.id.tvSch);

            holder.im_online = (TextView) convertView.findViewById(R.id.im_online);
            holder.rent_commission_discount = (TextView) convertView.findViewById(R.id.rent_commission_discount);
            // Placeholder and error images are set once at inflation because they do not depend on
            // the item.
            holder.house_pic.setDefaultImageResId(R.drawable.bg_default_img_detail);
            holder.house_pic.setErrorImageResId(R.drawable.bg_default_img_detail);
            holder.house_rent_pic.setDefaultImageResId(R.drawable.bg_default_img_detail);
            holder.house_rent_pic.setErrorImageResId(R.drawable.bg_default_img_detail);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Street and block colours are reset on every bind so a reused view starts from the same
        // colours.
        holder.text_street.setTextColor(0xff999999);
        holder.txt_block.setTextColor(0xff999999);

        LoveHouse lhouse = commendHouse.get(position);

        SecondHouse sell_house = lhouse.getSecondhouse();
        // Hate control, IM picture area and school-district row are hidden for every item; the
        // data layout is shown and the "no more" layout hidden.
        holder.hate.setVisibility(View.GONE);
        holder.layout_im_pic.setVisibility(View.GONE);
        holder.llXuequ.setVisibility(View.GONE);

        holder.mHasDataLayout.setVisibility(View.VISIBLE);
        holder.mHasNoMoreLayout.setVisibility(View.GONE);
        holder.text_street.setText(sell_house.getStreetname());

        // Titles whose id the app profile records as read get one grey and unread titles another.
        if (NewHouseApplication.getInstance().appProfile.isSecondSellRead(sell_house.getId())) {
            holder.txt_name.setTextColor(context.getResources().getColor(
                    R.color.gray3_common));
        } else {
            holder.txt_name.setTextColor(context.getResources().getColor(
                    R.color.gray4_common));
        }
        holder.txt_name.setText(sell_house.getTitle());

        // The block name shows only when block info exists; otherwise the line is removed from
        // layout.
        if (sell_house.getBlockinfo() != null) {
            holder.txt_block.setVisibility(View.VISIBLE);
            holder.txt_block.setText(sell_house.getBlockinfo().getBlockname());
        } else {
            holder.txt_block.setVisibility(View.GONE);
        }

        // Feature tags come from the same '、'-separated string as on new-home pages, and old tags
        // are cleared first.
        if ( TextUtils.isEmpty(sell_house.getH_chara())) {
            holder.feature_tag_layout.setVisibility(View.GONE);
        } else {
            holder.feature_tag_layout.setVisibility(View.VISIBLE);
            holder.feature_tag_layout.removeAllViews();
            String[] array = TextUtils.split(sell_house.getH_chara(), "、");
            for (String string : array) {
                View view = LayoutInflater.from(context).inflate(R.layout.view_feature_tag, null);
                TextView textView = (TextView) view.findViewById(R.id.feature_tag_text);
                textView.setText(string);
                holder.feature_tag_layout.addView(view);
            }
        }

        // 是否在线标签
        if (sell_house.getOnline() != null && sell_house.getOnline().equals("1")) {
            // The online badge shows only for the exact string "1"; its text and background are
            // set here on each bind.
            holder.im_online.setVisibility(View.VISIBLE);
            holder.im_online.setText("在线");
            holder.im_online.setBackgroundColor(context.getResources().getColor(R.color.orange4_common));
        } else {
            holder.im_online.setVisibility(View.GONE);
        }
        // Formats the picture count as "<n>图", so 12 gives "12图"; the badge is then hidden in this
        // bind.
        holder.more_h_pic.setText(String.format("%s图",sell_house.getPic_num()));
        holder.more_h_pic.setVisibility(View.GONE);
        holder.house_rent_pic.setVisibility(View.GONE);
        holder.house_pic.setVisibility(View.VISIBLE);
        //360
        if (sell_house.getIs360() != null && "2".equals(sell_house.getIs360())) {
            holder.icon360.setVisibility(View.GONE);
        } else {
            holder.icon360.setVisibility(View.GONE);
        }
            // Picture fallback order: the listing's own picture, then the block's picture, then an
            // empty URL.
            if (!TextUtils.isEmpty(sell_house.getPic())) {
                holder.house_pic.setImageUrl(sell_house.getPic(), false);
            } else {
                if (sell_house.getBlockinfo() != null && !StringUtils.isEmpty(sell_house.getBlockinfo().getPic())) {
                    // Using the block picture sets the count text to "0图" because the listing has
                    // no picture of its own.
                    holder.more_h_pic.setText("0图");
                    holder.house_pic.setImageUrl(sell_house.getBlockinfo().getPic(), false);
                } else {
                    holder.house_pic.setImageUrl("", false);
                }
            }
            // Only the sale layout is shown; rent layout, rent type, rent price and update time
            // are hidden, and sale price and unit price are shown.
            holder.update_time.setVisibility(View.GONE);
            holder.sell_layout.setVisibility(View.VISIBLE);
            holder.rent_layout.setVisibility(View.GONE);
            holder.text_rentty.setVisibility(View.GONE);
            holder.txt_rent_price.setVisibility(View.GONE);
            holder.text_price.setVisibility(View.VISIBLE);
            holder.unit_price.setVisibility(View.VISIBLE);
            // The price goes through the house_price format resource. The bold span covers the
            // first getPrice().length() characters, for example 3 for "320", which lines up with
            // the number only when the format puts the price first. getPrice() must be non-null.
            SpannableString spannableString = new SpannableString(context.getResources().getString(R.string.house_price,
                    sell_house.getPrice()));
            spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, sell_house.getPrice().length(), 33);
            holder.text_price.setText(spannableString);
            // The unit-price text is the average price followed by "元/㎡", so 25000 gives
            // "25000元/㎡".
            holder.unit_price.setText(sell_house.getAverprice() + "元/㎡");
            // Room count, hall count and build area are passed to the house_info format resource
            // in that order.
            holder.sell_txt_house_info.setText(context.getResources().getString(
                    R.string.house_info, sell_house.getRoom(), sell_house.getHall(), sell_house.getBuildarea()));

        CorePreferences.DEBUG("sell_house.getState()"+sell_house.getState());
        // The "新房直售" badge appears only when statenew is "4" and state is not "3". With statenew
        // "4" and state "1" it shows; with state "3" it stays hidden and the state badge below
        // carries that label instead, so the label is not shown twice.
        if (sell_house.getStatenew() != null) {
                holder.sell_sale_state_new.setVisibility(View.VISIBLE);
            if (sell_house.getState()!=null && sell_house.getState().equals("3")){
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
            // The state code picks the badge text: "1" gives "急售", "2" gives "Real", "3" gives
            // "新房直售"; any other code, or null, hides the badge.
            if (sell_house.getState() != null) {
                holder.sell_rent_state.setVisibility(View.VISIBLE);
            Log.e("liu", ""+sell_house.getState());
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
     * Takes effect only for views bound after this call.
     */
    public void setRecommendListener(AdapterView.OnItemClickListener recommendListener) {
        this.recommendListener = recommendListener;
    }

    /**
     * The adapter is stored in the field declared below and used when binding the recommend grid.
     */
    public void setRecommendAdapter(NewHouseRecommendAdapter recommendAdapter) {
        this.recommendAdapter = recommendAdapter;
    }

    private NewHouseRecommendAdapter recommendAdapter;

    /**
     * One holder class serves both layouts; only the group of fields for the inflated layout is
     * filled, and the rest stay null.
     */
    public class ViewHolder {
        TextView hate;
        // 通用
        HouseDraweeView h_jiaobiao;
        HouseDraweeView h_pic;
        RelativeLayout hasDataLayout;
        TextView h_name, h_price, h_yhinfo, h_dist, h_property_type,h_discount_info,h_hotwords;
        ImageView h_metro,h_school;
        TextView h_sale_status;
        GridView gridView;
        View grid_divider;
        TextView h_project_address, h_near_distance;
        TextView tvXuequ, tvSch;
        LinearLayout llXuequ;
        // 标签
        View h_has_qjkf;
        LinearLayout feature_tag_layout;
        ImageView mItemIcon1;
        ImageView mItemIcon2;
        ImageView mItemIcon3;

        TextView has_kanfang_label, has_tejia_label, has_tuangou_label;


        //二手房
        HouseDraweeView house_pic;
        HouseDraweeView house_rent_pic;
        RelativeLayout mHasDataLayout;
        LinearLayout mHasNoMoreLayout;
        View layout_im_pic;
        TextView txt_name;
        TextView txt_block;
        TextView text_price;//房价
        TextView unit_price;
        TextView txt_rent_price;
        TextView rent_txt_decoration;
        TextView text_rentty;
        TextView text_street;
        TextView sell_txt_house_info;
        TextView rent_txt_house_info;
        TextView rent_txt_housearea;
        TextView update_time;
        TextView rent_commission_discount;
        TextView im_online;
        TextView sell_sale_state_new;
        TextView sell_rent_state;
        View sell_layout;
        View rent_layout;
        View icon360;
        TextView more_h_pic;
    }

    /**
     * Sends a "hate house" request using the adapter's id and hid fields; every UI callback is
     * empty, so finishing the task changes nothing on screen.
     */
    private class HateTask extends CommonAsyncTask<LoveHouseResult> {
        NewHouseApplication newApp = (NewHouseApplication) mApplication;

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

        /**
         * Builds the request map from the user id, city name and key, device id, and the hid and
         * id fields, then calls the API's hateHouse method.
         */
        @Override
        public LoveHouseResult onDoInBackgroup()
                throws NetworkUnavailableException, HtppApiException,
                HttpParseException {
            NewHouseApplication newApp = (NewHouseApplication) mApplication;
            LoveHouseResult result = null;
            try {

                Map<String, String> map = new HashMap<String, String>();
                map.put("userid", newApp.userProfile.getUserId());
                map.put("city", newApp.cityManager
                        .getCityName());
                map.put("deviceId", newApp.getDeviceId_2());
                map.put("h_id", hid);
                map.put("id", id);
                map.put("cityid", newApp.cityManager
                        .getCityKey());
                // Any exception from building or sending the request is caught below, so this
                // method then returns null rather than throwing.
                result = newApp.getOkHttpApi().hateHouse(map);


            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }
    }

    /**
     * Applies a sale-state background and label with 3dp of horizontal padding. The padding is set
     * after the background because setting a background can replace a view's padding with the
     * drawable's own.
     */
    private void setSaleStatus(TextView tv, int bgResId, int textResId) {
        tv.setBackgroundResource(bgResId);
        tv.setText(textResId);
        tv.setPadding(ScreenUtil.dip2px(context, 3), 0, ScreenUtil.dip2px(context, 3), 0);
    }

}
