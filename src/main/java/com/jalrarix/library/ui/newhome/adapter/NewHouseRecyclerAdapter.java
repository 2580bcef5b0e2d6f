/*
 * Binds a paged list of new-house House records into RecyclerView rows, with one header row that
 * shows either a map-page title or a list-page total count. Callers configure the adapter before
 * binding. setHeaderType picks which header holder createHeaderHolder builds and which one
 * bindHeader casts to. setLastLineType picks what the bottom line of each row shows, and the
 * recommend adapter and listener feed a grid that appears inside a single row. Each
 * RecommendHolder.bindData call looks up its House by position, fills either the advertisement
 * layout or the normal content layout, and then fills the shared recommend grid and
 * recommend-reason parts. Row clicks go through jumpToNewhouseDetail, and on map screens a click
 * event is logged first through analyticsAgentOnClick.
 */
package com.jalrarix.library.ui.newhome.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.common.util.ScreenUtil;
import com.jalrarix.library.R;
import com.jalrarix.library.networkimage.HouseDraweeView;
import com.jalrarix.library.ui.adapter.CommonRecyclerAdapter;
import com.jalrarix.library.ui.map.MapActivity;
import com.jalrarix.library.ui.map.MetroMapActivity;
import com.jalrarix.library.ui.newhome.NewHouseDetailActivity;
import com.jalrarix.library.ui.newhome.NewHouseRefectorActivity;
import com.jalrarix.library.ui.newhome.NewNewHouseSearchResultActivity;
import com.jalrarix.library.ui.views.ExpandTextView;
import com.jalrarix.library.ui.views.MyGridView;
import com.jalrarix.library.ui.views.OneLineLayout;
import com.jalrarix.library.ui.views.image.Density;
import com.jalrarix.library.ui.views.image.NewHouseImgView;
import com.jalrarix.newhouse.model.House;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class NewHouseRecyclerAdapter extends CommonRecyclerAdapter<House, NewHouseRecyclerAdapter.RecommendHolder> {
    /**
     * Values meant for setHeaderType. bindHeader and createHeaderHolder compare against the
     * literal 2, so only the map value changes behaviour; 1 or any other value gives the list
     * header.
     */
    public static final int NEW_HOUSE_LIST_HEADER_TYPE = 1;//列表页头部
    public static final int NEW_HOUSE_MAP_HEADER_TYPE = 2;//地图页头部
    /**
     * Read on every bind, so a change affects only rows bound after it. Values 1 to 4 each choose
     * a text for filter_content. Any other value falls through to the feature-tag branch, and 5
     * also moves a non-empty distance into the second property-type view.
     */
    private int lastLineType = 0;//最后一行 0 特色标签 1 开盘时间  2 户型 3开盘时间or户型 4 距离中心点距离 5 距离显示在类型位置
    private AdapterView.OnItemClickListener recommendListener;
    private NewHouseRecommendAdapter recommendAdapter;
    /**
     * bindHeader skips the list header while this is null or empty, leaving the header view as it
     * was.
     */
    private SpannableString total; //头部总数
    private int type = 0; //2 地图页头部 其他 列表页头部
    /**
     * Handed to ExpandTextView together with the row position, so keys are positions, not houses.
     * A state stays with its position until clearSparseBooleanArray empties the array.
     */
    private SparseBooleanArray mCollapsedStatus;//保存用户展开状态
    /**
     * Read only when type is 2. While it is null, bindHeader leaves the map header unbound.
     */
    private House house;//地图页头部数据

    /**
     * Uses a page size of 10. Separately, bindData requires at least 10 items before it shows the
     * recommend grid at position 4.
     */
    public NewHouseRecyclerAdapter(Context context) {
        super(context);
        setPageSize(10);
        mCollapsedStatus = new SparseBooleanArray();
    }

    /**
     * Takes a caller-chosen page size. The grid threshold in bindData stays at 10 whatever size is
     * passed here.
     */
    public NewHouseRecyclerAdapter(Context context, int pageSize) {
        super(context);
        setPageSize(pageSize);
        mCollapsedStatus = new SparseBooleanArray();
    }


    /**
     * Attached to the grid only in the row where the grid is shown. A null listener leaves the
     * grid's existing click listener untouched.
     */
    public void setRecommendListener(AdapterView.OnItemClickListener listener) {
        this.recommendListener = listener;
    }

    /**
     * While this is null, the recommend grid stays hidden in every row.
     */
    public void setRecommendAdapter(NewHouseRecommendAdapter recommendAdapter) {
        this.recommendAdapter = recommendAdapter;
    }

    public void setLastLineType(int lastLineType) {
        this.lastLineType = lastLineType;
    }

    /**
     * Set this before the header holder is created. bindHeader casts the holder by the current
     * type, so switching the type after createHeaderHolder has run makes that cast throw
     * ClassCastException on the existing holder.
     */
    public void setHeaderType(int type) {
        this.type = type;
    }


    /**
     * Delegates to the holder, which fetches the House for this position itself through getItem.
     */
    @Override
    public void bindItemData(RecommendHolder holder, int position) {
        holder.bindData(position);
    }

    /**
     * Type 2 binds the stored map House, and any other type binds the stored count text. When that
     * data is missing, the header keeps whatever it showed before.
     */
    @Override
    public void bindHeader(CommonViewHolder holder) {
        if (type == 2) {//地图页头部
            HeaderMapHolder headerHolder = (HeaderMapHolder) holder;
            if (house != null) {
                headerHolder.bindData(house);
            }
        } else {//列表页头部
            HeaderListHolder headerHolder = (HeaderListHolder) holder;
            if (!TextUtils.isEmpty(total)) {
                headerHolder.bindData(total);
            }
        }
    }

    /**
     * Empties the per-position expand states, so every recommend reason is bound again with no
     * saved state.
     */
    public void clearSparseBooleanArray() {
        mCollapsedStatus.clear();
    }

    /**
     * Every data row inflates one layout that holds both the ad variant and the normal content.
     * bindData shows one of them and hides the other.
     */
    @Override
    public CommonViewHolder onCreateViewHolder(ViewGroup parent) {
        View v = inflater.inflate(R.layout.item_newhouse_broker, parent, false);
        return new RecommendHolder(v);
    }

    /**
     * The header layout is fixed by type at creation time; bindHeader relies on the same value
     * when it casts.
     */
    @Override
    public CommonViewHolder createHeaderHolder(ViewGroup parent) {
        if (type == 2) {//地图页头部
            View view = LayoutInflater.from(context).inflate(R.layout.header_newhouse_view, parent, false);
            return new HeaderMapHolder(view);
        } else {//列表页头部
            View view = LayoutInflater.from(context).inflate(R.layout.new_house_total_count, parent, false);
            return new HeaderListHolder(view);
        }
    }

    @Override
    public void clear() {
        super.clear();
    }

    /**
     * 地图页头部数据
     * @param mapHeaderData
     */
    public void setMapHeaderData(House mapHeaderData) {
        // Only stored; no notify call is made here, so the header changes the next time bindHeader
        // runs.
        this.house = mapHeaderData;
    }

    /**
     * 列表页头部
     * @param listHeaderData
     */
    public void setListHeaderData(SpannableString listHeaderData) {
        // Only stored; the count text appears when the header is next bound.
        this.total = listHeaderData;
    }

    /**
     * Holds the views of both row variants. Holders are reused for other houses, so bindData sets
     * visibility on each path it takes rather than relying on the layout defaults.
     */
    class RecommendHolder extends CommonRecyclerAdapter.CommonViewHolder {
        NewHouseImgView newHouseImgView;
        RelativeLayout vParent;
        RelativeLayout hasDataLayout;
        LinearLayout content;
        TextView h_name;
        TextView h_near_distance;
        TextView h_price;
        TextView h_sale_status;
        TextView has_kanfang_label;
        TextView has_tuangou_label;
        TextView has_tejia_label;
        TextView h_yhinfo;
        ImageView h_metro;
        ImageView h_school;
        TextView h_dist;
        TextView h_property_type;
        TextView h_property_type1;
        TextView h_hotwords;
        LinearLayout feature_tag_layout;
        TextView filter_content;
        View grid_divider;
        GridView gridView;
        ExpandTextView house_reason_detail;

        //广告新房
        RelativeLayout layout_ad;
        TextView h_name_ad;
        TextView h_property_type_ad;
        TextView h_dist_ad;
        TextView h_price_ad;
        HouseDraweeView h_pic_ad1;
        HouseDraweeView h_pic_ad2;
        HouseDraweeView h_pic_ad3;
        OneLineLayout feature_tag_layout_ad;

        public RecommendHolder(View view) {
            super(view);
            newHouseImgView = view.findViewById(R.id.a_pic);
            vParent = view.findViewById(R.id.rl_newhouse);
            hasDataLayout = view.findViewById(R.id.has_data_layout);
            content = view.findViewById(R.id.content);
            h_name = view.findViewById(R.id.h_name);
            h_near_distance = view.findViewById(R.id.h_near_distance);
            h_price = view.findViewById(R.id.h_price);
            h_sale_status = view.findViewById(R.id.h_sale_state);
            has_kanfang_label = view.findViewById(R.id.has_kanfang_label);
            has_tuangou_label = view.findViewById(R.id.has_tuangou_label);
            has_tejia_label = view.findViewById(R.id.has_tejia_label);
            h_yhinfo = view.findViewById(R.id.h_yhinfo);
            h_metro = view.findViewById(R.id.h_metro);
            h_school = view.findViewById(R.id.h_school);
            h_dist = view.findViewById(R.id.h_dist);
            h_property_type = view.findViewById(R.id.h_property_type);
            h_property_type1 = view.findViewById(R.id.h_property_type1);
            h_hotwords = view.findViewById(R.id.house_hot_words);
            feature_tag_layout = view.findViewById(R.id.feature_tag_layout);
            filter_content = view.findViewById(R.id.filter_content);
            grid_divider = view.findViewById(R.id.grid_divider);
            gridView = (MyGridView) view.findViewById(R.id.gridview_recommand);
            house_reason_detail = view.findViewById(R.id.house_reason_detail);

            //广告新房
            layout_ad = view.findViewById(R.id.layout_ad);
            h_name_ad = view.findViewById(R.id.h_name_ad);
            h_property_type_ad = view.findViewById(R.id.h_property_type_ad);
            h_dist_ad = view.findViewById(R.id.h_dist_ad);
            h_price_ad = view.findViewById(R.id.h_price_ad);
            h_pic_ad1 = view.findViewById(R.id.h_pic_ad1);
            h_pic_ad2 = view.findViewById(R.id.h_pic_ad2);
            h_pic_ad3 = view.findViewById(R.id.h_pic_ad3);
            feature_tag_layout_ad = view.findViewById(R.id.feature_tag_layout_ad);
        }

        /**
         * Fills the row for the House at position. It first picks the ad or the normal variant,
         * then handles the recommend grid and the recommend reason for both.
         */
        public void bindData(int position) {

            // With a null House nothing is set, and the reused views keep their earlier content.
            House item = getItem(position);
            if (item != null) {


                //广告新房
                if (context instanceof NewNewHouseSearchResultActivity && "1".equals(item.getIs_ad()) && item.getAd_pic() != null && !item.getAd_pic().isEmpty()) {
                    layout_ad.setVisibility(View.VISIBLE);
                    content.setVisibility(View.GONE);
                    layout_ad.setOnClickListener(v -> jumpToNewhouseDetail(item));
                    h_name_ad.setText(item.getH_name());
                    List<House.NewhouseListAd> pics = item.getAd_pic();
                    // The three image URLs are reset before pictures are applied. A slot this ad
                    // does not fill therefore does not keep the URL from an earlier row: with two
                    // pictures, only the first two slots get new URLs.
                    h_pic_ad1.setImageUrl("");
                    h_pic_ad2.setImageUrl("");
                    h_pic_ad3.setImageUrl("");
                    h_pic_ad1.setDefaultImageResId(R.drawable.bg_default_img_detail);
                    h_pic_ad1.setErrorImageResId(R.drawable.bg_default_img_detail);
                    h_pic_ad2.setDefaultImageResId(R.drawable.bg_default_img_detail);
                    h_pic_ad2.setErrorImageResId(R.drawable.bg_default_img_detail);
                    h_pic_ad3.setDefaultImageResId(R.drawable.bg_default_img_detail);
                    h_pic_ad3.setErrorImageResId(R.drawable.bg_default_img_detail);
                    // Pictures fill the slots in list order, up to three. Entries beyond the third
                    // are ignored, and a null entry leaves its slot reset.
                    if (pics != null) {
                        if (pics.size() > 0) {
                            if (pics.get(0) != null) {
                                h_pic_ad1.setImageUrl(pics.get(0).getPic(), false);
                            }
                        }

                        if (pics.size() > 1) {
                            if (pics.get(1) != null) {
                                h_pic_ad2.setImageUrl(pics.get(1).getPic(), false);
                            }
                        }

                        if (pics.size() > 2) {
                            if (pics.get(2) != null) {
                                h_pic_ad3.setImageUrl(pics.get(2).getPic(), false);
                            }
                        }
                    }
                    // Caps the channel text at 5 characters. Each bind installs a new filter
                    // array, which replaces any filters set before.
                    h_property_type_ad.setFilters(new InputFilter[]{new InputFilter.LengthFilter(5)});
                    h_property_type_ad.setText(item.getH_channel_str());

                    h_dist_ad.setText(item.getH_dist());
                    // An empty price, or one containing "价格待定", shows the no-price string resource
                    // instead.
                    if (!TextUtils.isEmpty(item.getH_price())
                            && !item.getH_price().contains("价格待定")) {
                        String str_price = item.getH_price();

                        // Bolds the number in front of the first unit character. "350万/套" gives
                        // start 3 and bolds "350". "12000元/㎡" has no 万, so it falls back to 元 at
                        // index 5 and bolds "12000". A start of 0 or -1 leaves this step
                        // unapplied.
                        int start = str_price.indexOf("万");
                        if (start < 0)
                            start = str_price.indexOf("元");
                        SpannableString text = new SpannableString(str_price);
                        StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
                        if (start > 0)
                            text.setSpan(styleSpan, 0, start, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        // A price with no unit, such as "8000", is all digits and is bolded in
                        // full.
                        if (TextUtils.isDigitsOnly(text))
                            text.setSpan(styleSpan, 0,
                                    text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        h_price_ad.setText(text);
                    } else {
                        h_price_ad.setText(R.string.text_new_house_no_price);
                    }


                    // Tags go in a fixed order: "在线购房" first when is_zxdf is "1", then the
                    // discount info, then each characteristic.
                    ArrayList<String> lstFeatureTags = new ArrayList<>(10);
                    if ("1".equals(item.getIs_zxdf())) {
                        lstFeatureTags.add("在线购房");
                    }
                    if (!TextUtils.isEmpty(item.getH_yhinfo())) {
                        lstFeatureTags.add(item.getH_yhinfo());
                    }
                    //新房自己的特色标签
                    if (!TextUtils.isEmpty(item.getH_chara())) {
                        feature_tag_layout_ad.removeAllViews();
                        // Characteristics arrive as one string separated by "、", so "A、B" becomes
                        // two tags.
                        List features = Arrays.asList(TextUtils.split(item.getH_chara(), "、"));
                        lstFeatureTags.addAll(features);
                    }
                    // With no tags the layout is hidden. Otherwise it is rebuilt from scratch, so
                    // tags left from a reused row are dropped.
                    if (lstFeatureTags.isEmpty()) {
                        feature_tag_layout_ad.setVisibility(View.GONE);
                    } else {
                        feature_tag_layout_ad.setVisibility(View.VISIBLE);
                        feature_tag_layout_ad.removeAllViews();
                        for (String str : lstFeatureTags) {
                            // With a null parent, the root's layout_ attributes in the tag layout
                            // are dropped, and the container applies its default layout params on
                            // addView.
                            View view = inflater.inflate(R.layout.view_feature_tag_orange, null);
                            TextView tv = view.findViewById(R.id.feature_tag_text);
                            tv.setText(str);
                            feature_tag_layout_ad.addView(view);
                        }
                    }


                } else {
                    content.setVisibility(View.VISIBLE);
                    layout_ad.setVisibility(View.GONE);
                    // On MapActivity or MetroMapActivity the click first logs project data. Every
                    // click then logs a fixed event under RecommendHolder's class name, since this
                    // inside the lambda is the holder, and opens the detail screen.
                    content.setOnClickListener(v -> {
                        if (context instanceof MapActivity || context instanceof MetroMapActivity) {
                            analyticsAgentOnClick(item);
                        }
                        AnalyticsAgent.onCustomClick(this.getClass().getName(), "zxryxq-tjlplb", null);
                        jumpToNewhouseDetail(item);
                    });

                    // The image view receives the whole House and reads whatever fields it needs.
                    newHouseImgView.setHouse(item);
                    String distance = item.getH_distance();
                    // With type 5 and a distance, the district is hidden and the distance appears
                    // in the second property-type view, formatted by a string resource and cut to
                    // 15 characters. Without a distance, type 5 rows show the district like every
                    // other type. h_near_distance is hidden on both paths.
                    if (lastLineType == 5 && !TextUtils.isEmpty(distance)) {
                        h_near_distance.setVisibility(View.GONE);
                        h_dist.setVisibility(View.GONE);
                        h_property_type1.setVisibility(View.VISIBLE);
                        h_property_type1.setFilters(new InputFilter[]{new InputFilter.LengthFilter(15)});
                        h_property_type1.setText(String.format(context.getApplicationContext().getString(R.string.text_search_distance_house), distance));
                    } else {
                        h_near_distance.setVisibility(View.GONE);
                        h_dist.setVisibility(View.VISIBLE);
                        h_dist.setText(item.getH_dist());
                        h_property_type1.setVisibility(View.GONE);
                    }

                    // An empty channel hides the label; otherwise the label is capped at 5
                    // characters, as in the ad variant.
                    if (!TextUtils.isEmpty(item.getH_channel_str())) {
                        h_property_type.setVisibility(View.VISIBLE);
                        h_property_type.setFilters(new InputFilter[]{new InputFilter.LengthFilter(5)});
                        h_property_type.setText(item.getH_channel_str());
                    } else {
                        h_property_type.setVisibility(View.GONE);
                    }

                    h_name.setText(item.getH_name());

                    if (!TextUtils.isEmpty(item.getH_price())
                            && !item.getH_price().contains("价格待定")) {
                        String str_price = item.getH_price();

                        int start = str_price.indexOf("万");
                        if (start < 0)
                            start = str_price.indexOf("元");
                        SpannableString text = new SpannableString(str_price);
                        StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
                        if (start > 0)
                            text.setSpan(styleSpan, 0, start, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        if (TextUtils.isDigitsOnly(text))
                            text.setSpan(styleSpan, 0,
                                    text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        h_price.setText(text);
                    } else {
                        h_price.setText(R.string.text_new_house_no_price);
                    }

                    if (!TextUtils.isEmpty(item.getH_hotWords())) {
                        h_hotwords.setVisibility(View.VISIBLE);
                        h_hotwords.setText(item.getH_hotWords());
                    } else {
                        // INVISIBLE rather than GONE keeps the hot-words view's space in the
                        // layout when a house has no hot words.
                        h_hotwords.setVisibility(View.INVISIBLE);
                    }

                    // Bottom line: 1 shows the sale date, 2 the room types, 3 the sale date
                    // falling back to the room types, and 4 the distance. In each case the feature
                    // tags are hidden.
                    if (lastLineType == 1) {
                        filter_content.setVisibility(View.VISIBLE);
                        feature_tag_layout.setVisibility(View.GONE);
                        filter_content.setText(item.getH_saledate());
                    } else if (lastLineType == 2) {
                        filter_content.setVisibility(View.VISIBLE);
                        feature_tag_layout.setVisibility(View.GONE);
                        filter_content.setText(item.getH_rooms_str());
                    } else if (lastLineType == 3) {
                        filter_content.setVisibility(View.VISIBLE);
                        feature_tag_layout.setVisibility(View.GONE);
                        // 默认 优先开盘时间
                        if (!TextUtils.isEmpty(item.getH_saledate())) {
                            filter_content.setText(item.getH_saledate());
                        } else if (!TextUtils.isEmpty(item.getH_rooms_str())) {
                            filter_content.setText(item.getH_rooms_str());
                        } else {
                            filter_content.setText("");
                        }

                    } else if (lastLineType == 4) {//距离中心点
                        filter_content.setVisibility(View.VISIBLE);
                        feature_tag_layout.setVisibility(View.GONE);
                        // With an empty distance the text is cleared, so a recycled view does
                        // not keep the text from an earlier row.
                        if (!TextUtils.isEmpty(distance)) {
                            filter_content.setText(distance);
                        } else {
                            filter_content.setText("");
                        }

                    } else {
                        // Types 0, 5 and any unlisted value reach this branch. It builds tags in
                        // the same order and the same way as the ad variant.
                        filter_content.setVisibility(View.GONE);
                        //多层标签layout
                        ArrayList<String> lstFeatureTags = new ArrayList<>(10);
                        if ("1".equals(item.getIs_zxdf())) {
                            lstFeatureTags.add("在线购房");
                        }
                        if (!TextUtils.isEmpty(item.getH_yhinfo())) {
                            lstFeatureTags.add(item.getH_yhinfo());
                        }
                        //新房自己的特色标签
                        if (!TextUtils.isEmpty(item.getH_chara())) {
                            feature_tag_layout.removeAllViews();
                            List features = Arrays.asList(TextUtils.split(item.getH_chara(), "、"));
                            lstFeatureTags.addAll(features);
                        }
                        if (lstFeatureTags.isEmpty()) {
                            feature_tag_layout.setVisibility(View.GONE);
                        } else {
                            feature_tag_layout.setVisibility(View.VISIBLE);
                            feature_tag_layout.removeAllViews();
                            for (String str : lstFeatureTags) {
                                View view = inflater.inflate(R.layout.view_feature_tag_orange, null);
                                TextView tv = view.findViewById(R.id.feature_tag_text);
                                tv.setText(str);
                                feature_tag_layout.addView(view);
                            }
                        }
                    }

                    if ("1".equals(item.getH_metro())) {
                        h_metro.setVisibility(View.GONE);
                    } else {
                        h_metro.setVisibility(View.GONE);
                    }

                    if ("1".equals(item.getH_school())) {
                        h_school.setVisibility(View.GONE);
                    } else {
                        h_school.setVisibility(View.GONE);
                    }

                    // A null status hides the label. A non-null status is compared with localized
                    // resource strings, so it must equal the current locale's text exactly. For
                    // example, a status equal to text_newhouse_selling gets the item_selling
                    // background.
                    if (item.getH_salestat_str() != null) {
                        String salestat = item.getH_salestat_str();

                        h_sale_status.setVisibility(View.VISIBLE);
                        if (salestat.equals(context.getResources()
                                .getString(R.string.text_newhouse_sall_out))) {
                            statusHouse(context, h_sale_status,
                                    R.drawable.item_selledout,
                                    R.string.text_newhouse_sall_out);
                        } else if (salestat.equals(context.getResources()
                                .getString(R.string.text_newhouse_new))) {
                            statusHouse(context, h_sale_status,
                                    R.drawable.item_newhouse,
                                    R.string.text_newhouse_new);
                        } else if (salestat.equals(context.getResources()
                                .getString(R.string.text_newhouse_new_directly))) {
                            // This status shares the item_newhouse background with
                            // text_newhouse_new and differs only in its text.
                            statusHouse(context, h_sale_status,
                                    R.drawable.item_newhouse,
                                    R.string.text_newhouse_new_directly);
                        } else if (salestat.equals(context.getResources()
                                .getString(R.string.text_newhouse_selling))) {
                            statusHouse(context, h_sale_status,
                                    R.drawable.item_selling,
                                    R.string.text_newhouse_selling);
                        } else if (salestat.equals(context.getResources()
                                .getString(R.string.text_newhouse_land))) {
                            statusHouse(context, h_sale_status,
                                    R.drawable.item_land,
                                    R.string.text_newhouse_land);
                        } else if (salestat.equals(context.getResources()
                                .getString(R.string.text_newhouse_last))) {
                            statusHouse(context, h_sale_status,
                                    R.drawable.item_endhouse,
                                    R.string.text_newhouse_last);
                        } else if (salestat.equals(context.getResources()
                                .getString(R.string.text_newhouse_daishou))) {
                            statusHouse(context, h_sale_status,
                                    R.drawable.item_daishou,
                                    R.string.text_newhouse_daishou);
                        } else {
                            // A status matching none of the known strings hides the label rather
                            // than showing raw text.
                            h_sale_status.setVisibility(View.GONE);
                        }
                    } else {
                        h_sale_status.setVisibility(View.GONE);
                    }

                    // Each of the three labels is shown only when its flag is exactly 1. Any other
                    // value, such as 0 or 2, hides it.
                    if (item.getHas_kanfang() == 1) {
                        has_kanfang_label.setVisibility(View.VISIBLE);
                    } else {
                        has_kanfang_label.setVisibility(View.GONE);
                    }
                    if (item.getHas_tuangou() == 1) {
                        has_tuangou_label.setVisibility(View.VISIBLE);
                    } else {
                        has_tuangou_label.setVisibility(View.GONE);
                    }
                    if (item.getHas_tejia() == 1) {
                        has_tejia_label.setVisibility(View.VISIBLE);
                    } else {
                        has_tejia_label.setVisibility(View.GONE);
                    }
                }

                // findViewById returns null when the layout has no view with that id, and in that
                // case the grid step is skipped.
                if (gridView != null) {
                    // The grid appears in at most one row: position 4, the fifth item as handed to
                    // getItem. It needs at least 10 items and a set recommend adapter. Every other
                    // row hides it, which matters because holders are reused.
                    if (recommendAdapter != null && getAdapterItemCount() >= 10 && position == 4) {
                        gridView.setVisibility(View.VISIBLE);
                        grid_divider.setVisibility(View.VISIBLE);

                        if (recommendListener != null) {
                            gridView.setOnItemClickListener(recommendListener);
                        }
                        if (recommendAdapter != null) {
                            gridView.setAdapter(recommendAdapter);
                            // The grid is hidden again when the recommend adapter is attached but
                            // has no entries, so an empty grid and divider never show.
                            if (recommendAdapter.getCount() == 0) {
                                gridView.setVisibility(View.GONE);
                                grid_divider.setVisibility(View.GONE);
                            }
                        } else {
                            gridView.setVisibility(View.GONE);
                            grid_divider.setVisibility(View.GONE);
                        }
                    } else {
                        gridView.setVisibility(View.GONE);
                        grid_divider.setVisibility(View.GONE);
                    }
                }

                // Applies to both variants. An empty reason hides the view so a reused row does
                // not show an earlier reason.
                if (!TextUtils.isEmpty(item.getRecommendReason())) {
                    house_reason_detail.setVisibility(View.VISIBLE);
                    String reason = "推荐理由：" + item.getRecommendReason();
                    SpannableStringBuilder style = new SpannableStringBuilder(reason);
                    // The label "推荐理由：" is five characters long. Spans 0 to 5 therefore color it
                    // #242424 and size it 13dp, and the reason text keeps the view's default
                    // style.
                    style.setSpan(new ForegroundColorSpan(Color.parseColor("#242424")), 0, 5, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    style.setSpan(new AbsoluteSizeSpan(Density.dip2px(context, 13)), 0, 5, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    // Passes the shared state array and the position so the expand state is kept
                    // per position across rebinds.
                    house_reason_detail.setText(style, mCollapsedStatus, position);
                } else {
                    house_reason_detail.setVisibility(View.GONE);
                }
            }
        }

        /**
         * Padding is applied after the background because setting a background can replace the
         * view's padding. The label gets 3dp on the left and right and none on the top and bottom.
         */
        private void statusHouse(Context mContext, TextView item,
                                 int backgroundResId, int titleId) {
            item.setBackgroundResource(backgroundResId);
            item.setText(titleId);
            item.setPadding(ScreenUtil.dip2px(mContext, 3), 0,
                    ScreenUtil.dip2px(mContext, 3), 0);
        }
    }


    /**
     * 列表头部holder
     */
    class HeaderListHolder extends CommonRecyclerAdapter.CommonViewHolder {
        TextView houseTotalCount;

        public HeaderListHolder(View view) {
            super(view);
            houseTotalCount = view.findViewById(R.id.total_count);
        }

        /**
         * Sets the spannable as given, so its spans carry into the header text.
         */
        public void bindData(SpannableString listHeaderData) {
            houseTotalCount.setText(listHeaderData);
        }
    }

    /**
     * 地图头部 holder
     */
    class HeaderMapHolder extends CommonRecyclerAdapter.CommonViewHolder {
        ImageView imageView;
        TextView number;
        TextView name;

        public HeaderMapHolder(View view) {
            super(view);
            name = view.findViewById(R.id.block_name);
            number = view.findViewById(R.id.number_tv);
            imageView = view.findViewById(R.id.image);
        }

        /**
         * Only the name is shown; the number and image are hidden on every bind.
         */
        public void bindData(House mapHeaderData) {
            name.setText(mapHeaderData.getH_name());
            number.setVisibility(View.GONE);
            imageView.setVisibility(View.GONE);
        }
    }


    private boolean is365ZhiMaiShow(House item) {
        if (item == null) {
            return false;
        }
        return (TextUtils.isEmpty(item.getJiaobiao())
                && "1".equals(item.getIs_hgs()) && item.getHgs() != null && item.getHgs().getEntry() != null);
    }

    /**
     * Opens the detail screen for a house; a null house does nothing.
     */
    private void jumpToNewhouseDetail(House item) {
        if (item == null) {
            return;
        }
        // Any is_zxdf other than "1", null included, opens the screen built by
        // NewHouseRefectorActivity's factory, which is passed the flag. "1" opens
        // NewHouseDetailActivity. Both intents carry the same h_id, infoType and channel extras.
        if (!"1".equals(item.getIs_zxdf())) {
            Intent intent = NewHouseRefectorActivity.getActivityIntent(context, item.getIs_zxdf());
            intent.putExtra("h_id", item.getH_id());
            intent.putExtra("infoType", item.getH_type());
            intent.putExtra("channel", item.getH_channel());
            context.startActivity(intent);
        } else {
            Intent intent = new Intent(context,
                    NewHouseDetailActivity.class);
            intent.putExtra("h_id", item.getH_id());
            intent.putExtra("infoType", item.getH_type());
            intent.putExtra("channel", item.getH_channel());
            context.startActivity(intent);
        }
    }

    /**
     * Logs a map-screen click with project data; a null house logs nothing. It runs before
     * jumpToNewhouseDetail in the click handler.
     */
    private void analyticsAgentOnClick(House item) {
        if (item == null) {
            return;
        }
        try {
            // Builds contextId as channel, dash, id with whitespace removed. Channel "xf" and id
            // "12 3" give "xf-123"; an empty channel gives "-123", and an empty id gives "xf" with
            // no dash.
            StringBuffer stringBuffer=new StringBuffer("");
            if(!TextUtils.isEmpty(item.getH_channel())){
                stringBuffer.append(item.getH_channel());
            }
            if(!TextUtils.isEmpty(item.getH_id())){
                stringBuffer.append("-");
                stringBuffer.append(item.getH_id());
            }
            String contextId= StringUtils.deleteWhitespace(stringBuffer.toString());
            Map<String,String> mapCount=new HashMap<>();
            // The content JSON carries channel as projectType and id as projectId, with modelId
            // and roomId sent as empty strings. It is stored as a string under "content".
            JsonObject jsonObjectContent=new JsonObject();
            jsonObjectContent.addProperty("projectType",item.getH_channel());
            jsonObjectContent.addProperty("projectId",item.getH_id());
            jsonObjectContent.addProperty("modelId","");
            jsonObjectContent.addProperty("roomId","");
            mapCount.put("content",jsonObjectContent.toString());
            mapCount.put("contextId",contextId);
            AnalyticsAgent.onCustomClickMap(context.getClass().getName(), "dtzf-lplb", mapCount);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
