/*
 * Binds a House into a reused list row, choosing between an advertisement block and a standard
 * listing block. It then fills the extras shared by both: recommendation reason, live-stream
 * badge, ranking and evaluation score. convert is the only entry point, and getItemViewLayoutId
 * supplies one layout that holds both blocks, which convert toggles by visibility. Rows are
 * recycled, so most branches set both the shown and the hidden state of each view and clear lists
 * before refilling them. Row taps go through jumpToNewhouseDetail, which picks the detail screen
 * from the house's is_zxdf flag.
 */
package com.jalrarix.library.ui.adapter.item.newhouse;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ConvertUtils;
import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.common.util.ScreenUtil;
import com.jalrarix.library.R;
import com.jalrarix.library.adapter.util.recyclerview.base.ItemViewDelegate;
import com.jalrarix.library.adapter.util.recyclerview.base.ViewHolder;
import com.jalrarix.library.networkimage.HouseDraweeView;
import com.jalrarix.library.type.LiveStatus;
import com.jalrarix.library.ui.UrlGetActivity;
import com.jalrarix.library.ui.newhome.NewHouseDetailActivity;
import com.jalrarix.library.ui.newhome.NewHouseFindHouseResultActivity;
import com.jalrarix.library.ui.newhome.NewHouseRefectorActivity;
import com.jalrarix.library.ui.newhome.NewNewHouseSearchResultActivity;
import com.jalrarix.library.ui.views.ExpandTextView;
import com.jalrarix.library.ui.views.OneLineLayout;
import com.jalrarix.library.ui.views.image.Density;
import com.jalrarix.library.ui.views.image.NewHouseImgView;
import com.jalrarix.newhouse.model.House;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class NewHouseItem implements ItemViewDelegate {

    /**
     * Set only by the one-argument constructor; the no-argument constructor leaves it 0. A value
     * of 1 makes a tap on a standard row also send the shop-mall analytics event.
     */
    private int type;
    public NewHouseItem() {

    }

    public NewHouseItem(int type) {
        this.type = type;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_newhouse_broker;
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        // Claims every House, whether it will be drawn as an ad or as a listing; that choice is
        // made later inside convert.
        return item instanceof House;
    }

    /**
     * The unchecked cast relies on isForViewType having accepted the item; a null item passes the
     * cast and is stopped by the null check below.
     */
    @Override
    public void convert(ViewHolder holder, Object o, int position) {
        House house = (House) o;
        ((NewHouseImgView)holder.getView(R.id.a_pic)).setHouse(house);
        if (house != null) {
            // The ad block is used only when all three hold: the row is in
            // NewNewHouseSearchResultActivity, is_ad is "1", and ad_pic is non-null and non-empty.
            // On any other screen a House is always drawn as a standard listing.
            if (holder.getContext() instanceof NewNewHouseSearchResultActivity  && "1".equals(house.getIs_ad()) && house.getAd_pic() != null && !house.getAd_pic().isEmpty()) {
                holder.setVisible(R.id.layout_ad,  true);
                holder.setVisible(R.id.content, false);
                // Ad rows navigate straight to the detail screen and send no analytics event,
                // unlike standard rows.
                holder.getConvertView().setOnClickListener(view -> jumpToNewhouseDetail(view.getContext(), house));
                holder.setText(R.id.h_name_ad,house.getH_name());
                // The three pictures are first reset to an empty URL with default and error
                // placeholders, so a recycled row does not keep the previous ad's images when this
                // list has fewer than three entries.
                List<House.NewhouseListAd> ad_pic = house.getAd_pic();
                ((HouseDraweeView)holder.getView(R.id.h_pic_ad1)).setImageUrl("");
                ((HouseDraweeView)holder.getView(R.id.h_pic_ad2)).setImageUrl("");
                ((HouseDraweeView)holder.getView(R.id.h_pic_ad3)).setImageUrl("");

                ((HouseDraweeView)holder.getView(R.id.h_pic_ad1)).setDefaultImageResId(R.drawable.bg_default_img_detail);
                ((HouseDraweeView)holder.getView(R.id.h_pic_ad1)).setErrorImageResId(R.drawable.bg_default_img_detail);
                ((HouseDraweeView)holder.getView(R.id.h_pic_ad2)).setDefaultImageResId(R.drawable.bg_default_img_detail);
                ((HouseDraweeView)holder.getView(R.id.h_pic_ad2)).setErrorImageResId(R.drawable.bg_default_img_detail);
                ((HouseDraweeView)holder.getView(R.id.h_pic_ad3)).setDefaultImageResId(R.drawable.bg_default_img_detail);
                ((HouseDraweeView)holder.getView(R.id.h_pic_ad3)).setErrorImageResId(R.drawable.bg_default_img_detail);

                // Each slot is filled only when the list is long enough and that entry is
                // non-null; a two-entry list fills slots 1 and 2 and leaves slot 3 on its
                // placeholder. Entries past the third are ignored.
                if(ad_pic!=null){
                    if (ad_pic.size() > 0 && ad_pic.get(0) != null){
                        ((HouseDraweeView) holder.getView(R.id.h_pic_ad1)).setImageUrl(ad_pic.get(0).getPic(), false);
                    }

                    if(ad_pic.size()>1 &&ad_pic.get(1)!=null) {
                        ((HouseDraweeView) holder.getView(R.id.h_pic_ad2)).setImageUrl(ad_pic.get(1).getPic(), false);
                    }

                    if(ad_pic.size()>2 &&ad_pic.get(2)!=null) {
                        ((HouseDraweeView) holder.getView(R.id.h_pic_ad3)).setImageUrl(ad_pic.get(2).getPic(), false);
                    }
                }
                ((TextView) holder.getView(R.id.h_property_type_ad)).setFilters(new InputFilter[]{new InputFilter.LengthFilter(5)});
                ((TextView) holder.getView(R.id.h_property_type_ad)).setText(house.getH_channel_str());
                // The channel text above is capped at 5 characters by the LengthFilter, which
                // TextView applies inside setText, so the filter must be installed before the text
                // is set.
                holder.setText(R.id.h_dist_ad,house.getH_dist());
                // Empty prices, or prices containing "价格待定", fall back to the no-price string
                // resource. Otherwise the number before the unit is made bold: for "120万/套",
                // indexOf("万") is 3, so characters 0 to 2, "120", become bold.
                if (!TextUtils.isEmpty(house.getH_price()) && !house.getH_price().contains("价格待定")) {
                    String h_price = house.getH_price();
                    int strIndex = h_price.indexOf("万");
                    // Falls back to "元" when "万" is absent; "8500元/㎡" gives index 4 and bolds
                    // "8500".
                    if (strIndex < 0) {
                        strIndex = h_price.indexOf("元");
                    }
                    SpannableString spannableString = new SpannableString(h_price);
                    StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
                    // An index of 0 (unit first) or -1 (no unit at all) adds no span here.
                    if (strIndex > 0) {
                        spannableString.setSpan(styleSpan, 0, strIndex,
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    // A price made only of digits, such as "15000", has no unit, so the whole
                    // string is bolded instead; no unit was found in that case, so the span is
                    // never set twice.
                    if (TextUtils.isDigitsOnly(spannableString)) {
                        spannableString.setSpan(styleSpan, 0,
                                spannableString.length(),
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }

                    ((TextView) holder.getView(R.id.h_price_ad)).setText(spannableString);
                } else {
                    ((TextView) holder.getView(R.id.h_price_ad)).setText(R.string.text_new_house_no_price);
                }
                // Tags are built in order: the "在线购房" tag when is_zxdf is "1", then the h_yhinfo
                // text, then each h_chara piece split on "、". For example, is_zxdf "1", an empty
                // h_yhinfo and h_chara "A、B" give three tags.
                ArrayList<String> tagList = new ArrayList<>(10);
                if ("1".equals(house.getIs_zxdf())) {
                    tagList.add("在线购房");
                }
                if (!TextUtils.isEmpty(house.getH_yhinfo())) {
                    tagList.add(house.getH_yhinfo());
                }
                if (!TextUtils.isEmpty(house.getH_chara())) {
                    ((OneLineLayout)holder.getView(R.id.feature_tag_layout_ad)).removeAllViews();
                    tagList.addAll(Arrays
                            .asList(TextUtils.split(house.getH_chara(), "、")));
                }
                // An empty list hides the tag strip; otherwise the strip is cleared before one
                // orange tag view is inflated per entry, so rebinding never stacks tags from an
                // earlier row.
                if (tagList.isEmpty()) {
                    ((OneLineLayout)holder.getView(R.id.feature_tag_layout_ad)).setVisibility(View.GONE);
                } else {
                    ((OneLineLayout)holder.getView(R.id.feature_tag_layout_ad)).setVisibility(View.VISIBLE);
                    ((OneLineLayout)holder.getView(R.id.feature_tag_layout_ad)).removeAllViews();
                    for (String tag : tagList) {
                        // Inflated with a null parent, so the tag view takes the default layout
                        // params that the strip's addView generates.
                        View tagView = View.inflate(holder.getContext(), R.layout.view_feature_tag_orange, null);
                        ((TextView) tagView.findViewById(R.id.feature_tag_text)).setText(tag);
                        ((OneLineLayout)holder.getView(R.id.feature_tag_layout_ad)).addView(tagView);
                    }
                }

            }
            else {
                // Standard listing: the content block is shown and the ad block hidden, undoing
                // whatever a recycled ad row left.
                holder.setVisible(R.id.content, true);
                holder.setVisible(R.id.layout_ad, false);
                // The listener reads holder.getContext() at tap time.
                // NewHouseFindHouseResultActivity logs under its own class name, and every other
                // screen logs under the search-result class name; type 1 adds a third event before
                // navigating.
                holder.getConvertView().setOnClickListener(view -> {
                    if (holder.getContext() instanceof NewHouseFindHouseResultActivity){
                        AnalyticsAgent.onCustomClick(holder.getContext().getClass().getName(), "bnzf-jglbx", null);
                    }else{
                        AnalyticsAgent.onCustomClick(NewNewHouseSearchResultActivity.class.getName(), "zxryxq-tjlplb", null);
                    }
                    if(type == 1){
                        AnalyticsAgent.onCustomClick("com.jalrarix.library.ui.shop.NewShopMallListActivity", "spsy-mxzl-lb", null);
                    }
                    jumpToNewhouseDetail(view.getContext(), house);
                });
                // Read once here and reused by the lastLineType 4 branch further down.
                String distance = house.getH_distance();
                // Type 5 with a distance hides the district and shows the distance in
                // h_property_type1, formatted from a string resource and capped at 15 characters.
                // Any other case restores the district and hides that view. h_near_distance is
                // hidden in both cases.
                if (house.getLastLineType() == 5 && !TextUtils.isEmpty(distance)) {
                    holder.setVisible(R.id.h_near_distance, false);
                    holder.getView(R.id.h_dist).setVisibility(View.GONE);
                    ((TextView) holder.getView(R.id.h_property_type1)).setVisibility(View.VISIBLE);
                    ((TextView) holder.getView(R.id.h_property_type1)).setFilters(new InputFilter[]{new InputFilter.LengthFilter(15)});
                    ((TextView) holder.getView(R.id.h_property_type1)).setText(String.format(holder.getContext().getApplicationContext()
                            .getString(R.string.text_search_distance_house), distance));
                } else {
                    holder.setVisible(R.id.h_near_distance, false);
                    holder.getView(R.id.h_dist).setVisibility(View.VISIBLE);
                    ((TextView) holder.getView(R.id.h_dist)).setText(house.getH_dist());
                    ((TextView) holder.getView(R.id.h_property_type1)).setVisibility(View.GONE);
                }
                // The channel label appears only when non-empty and, as in the ad block, is
                // truncated to 5 characters.
                if (!TextUtils.isEmpty(house.getH_channel_str())) {
                    ((TextView) holder.getView(R.id.h_property_type)).setVisibility(View.VISIBLE);
                    ((TextView) holder.getView(R.id.h_property_type)).setFilters(new InputFilter[]{new InputFilter.LengthFilter(5)});
                    ((TextView) holder.getView(R.id.h_property_type)).setText(house.getH_channel_str());
                } else {
                    ((TextView) holder.getView(R.id.h_property_type)).setVisibility(View.GONE);
                }
                ((TextView) holder.getView(R.id.h_name)).setText(house.getH_name());
                // Same price formatting as the ad block, written to h_price instead of h_price_ad.
                if (!TextUtils.isEmpty(house.getH_price()) && !house.getH_price().contains("价格待定")) {
                    String h_price = house.getH_price();
                    int strIndex = h_price.indexOf("万");
                    if (strIndex < 0) {
                        strIndex = h_price.indexOf("元");
                    }
                    SpannableString spannableString = new SpannableString(h_price);
                    StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
                    if (strIndex > 0) {
                        spannableString.setSpan(styleSpan, 0, strIndex,
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    if (TextUtils.isDigitsOnly(spannableString)) {
                        spannableString.setSpan(styleSpan, 0,
                                spannableString.length(),
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }

                    ((TextView) holder.getView(R.id.h_price)).setText(spannableString);
                } else {
                    ((TextView) holder.getView(R.id.h_price)).setText(R.string.text_new_house_no_price);
                }

                // Missing hot words use INVISIBLE, not GONE, so the row keeps that line's space
                // and its height stays the same.
                if (!TextUtils.isEmpty(house.getH_hotWords())) {
                    holder.setVisible(R.id.house_hot_words, true);
                    holder.setText(R.id.house_hot_words, house.getH_hotWords());
                } else {
                    holder.getView(R.id.house_hot_words).setVisibility(View.INVISIBLE);
                }

                // lastLineType picks the bottom line: 1 shows the sale date, 2 the room types, 3
                // the sale date falling back to room types, and 4 the distance. Any other value, 5
                // included, shows feature tags. Types 1 to 4 hide the tag layout.
                if (house.getLastLineType() == 1) {
                    holder.setVisible(R.id.filter_content, true);
                    holder.getView(R.id.feature_tag_layout).setVisibility(View.GONE);
                    holder.setText(R.id.filter_content, house.getH_saledate());
                } else if (house.getLastLineType() == 2) {
                    holder.setVisible(R.id.filter_content, true);
                    holder.getView(R.id.feature_tag_layout).setVisibility(View.GONE);
                    holder.setText(R.id.filter_content, house.getH_rooms_str());
                } else if (house.getLastLineType() == 3) {
                    holder.setVisible(R.id.filter_content, true);
                    holder.getView(R.id.feature_tag_layout).setVisibility(View.GONE);
                    // The final empty-text branch clears text left from a reused row when neither
                    // field is present.
                    if (!TextUtils.isEmpty(house.getH_saledate())){
                        holder.setText(R.id.filter_content, house.getH_saledate());
                    }else if(!TextUtils.isEmpty(house.getH_rooms_str())){
                        holder.setText(R.id.filter_content, house.getH_rooms_str());
                    }else{
                        holder.setText(R.id.filter_content, "");
                    }
                } else if (house.getLastLineType() == 4) {
                    holder.setVisible(R.id.filter_content, true);
                    holder.getView(R.id.feature_tag_layout).setVisibility(View.GONE);
                    // When the distance is empty, filter_content is cleared so no text from a
                    // previous row remains.
                    if (!TextUtils.isEmpty(distance)) {
                        holder.setText(R.id.filter_content, distance);
                    } else {
                        holder.setText(R.id.filter_content, "");
                    }
                } else {
                    holder.setVisible(R.id.filter_content, false);
                    // Same tag building as the ad block, but into the LinearLayout strip.
                    ArrayList<String> tagList = new ArrayList<>(10);
                    if ("1".equals(house.getIs_zxdf())) {
                        tagList.add("在线购房");
                    }
                    if (!TextUtils.isEmpty(house.getH_yhinfo())) {
                        tagList.add(house.getH_yhinfo());
                    }
                    if (!TextUtils.isEmpty(house.getH_chara())) {
                        ((LinearLayout) holder.getView(R.id.feature_tag_layout)).removeAllViews();
                        tagList.addAll(Arrays
                                .asList(TextUtils.split(house.getH_chara(), "、")));
                    }
                    if (tagList.isEmpty()) {
                        holder.getView(R.id.feature_tag_layout).setVisibility(View.GONE);
                    } else {
                        holder.getView(R.id.feature_tag_layout).setVisibility(View.VISIBLE);
                        ((LinearLayout) holder.getView(R.id.feature_tag_layout)).removeAllViews();
                        for (String tag : tagList) {
                            View tagView = View.inflate(holder.getContext(), R.layout.view_feature_tag_orange, null);
                            ((TextView) tagView.findViewById(R.id.feature_tag_text)).setText(tag);
                            ((LinearLayout) holder.getView(R.id.feature_tag_layout)).addView(tagView);
                        }
                    }
                }

                if ("1".equals(house.getH_metro())) {
                    holder.setVisible(R.id.h_metro,  false);
                } else {
                    holder.setVisible(R.id.h_metro, false);
                }

                if ("1".equals(house.getH_school())) {
                    holder.setVisible(R.id.h_school, false);
                } else {
                    holder.setVisible(R.id.h_school,  false);
                }

                // The sale state is compared with string resources, and each match styles the
                // badge through statusHouse. A value that matches none of them hides the badge
                // that was made visible just above, as does a null value.
                if (house.getH_salestat_str() != null){
                    String salestat = house.getH_salestat_str();
                    holder.setVisible(R.id.h_sale_state, true);
                    if (salestat.equals(holder.getContext().getResources().getString(R.string.text_newhouse_sall_out))){
                        statusHouse(holder.getContext(),holder.getView(R.id.h_sale_state), R.drawable.item_selledout, R.string.text_newhouse_sall_out);
                    } else if (salestat.equals(holder.getContext().getResources().getString(R.string.text_newhouse_new))){
                        statusHouse(holder.getContext(),holder.getView(R.id.h_sale_state), R.drawable.item_newhouse, R.string.text_newhouse_new);
                    } else if (salestat.equals(holder.getContext().getResources().getString(R.string.text_newhouse_new_directly))){
                        statusHouse(holder.getContext(),holder.getView(R.id.h_sale_state), R.drawable.item_newhouse, R.string.text_newhouse_new_directly);
                    } else if (salestat.equals(holder.getContext().getResources().getString(R.string.text_newhouse_selling))){
                        statusHouse(holder.getContext(),holder.getView(R.id.h_sale_state), R.drawable.item_selling, R.string.text_newhouse_selling);
                    } else if (salestat.equals(holder.getContext().getResources().getString(R.string.text_newhouse_land))){
                        statusHouse(holder.getContext(),holder.getView(R.id.h_sale_state), R.drawable.item_land, R.string.text_newhouse_land);
                    } else if (salestat.equals(holder.getContext().getResources().getString(R.string.text_newhouse_last))){
                        statusHouse(holder.getContext(),holder.getView(R.id.h_sale_state), R.drawable.item_endhouse, R.string.text_newhouse_last);
                    } else if (salestat.equals(holder.getContext().getResources().getString(R.string.text_newhouse_daishou))){
                        statusHouse(holder.getContext(),holder.getView(R.id.h_sale_state), R.drawable.item_daishou, R.string.text_newhouse_daishou);
                    } else {
                        holder.setVisible(R.id.h_sale_state, false);
                    }
                } else {
                    holder.setVisible(R.id.h_sale_state, false);
                }

                // Each of the three labels shows only for the exact value 1; any other number
                // hides it.
                if (house.getHas_kanfang() == 1) {
                    holder.setVisible(R.id.has_kanfang_label, true);
                } else {
                    holder.setVisible(R.id.has_kanfang_label, false);
                }

                if (house.getHas_tuangou() == 1) {
                    holder.setVisible(R.id.has_tuangou_label, true);
                } else {
                    holder.setVisible(R.id.has_tuangou_label, false);
                }

                if (house.getHas_tejia() == 1) {
                    holder.setVisible(R.id.has_tejia_label, true);
                } else {
                    holder.setVisible(R.id.has_tejia_label, false);
                }

            }

            // The reason gets the five-character prefix "推荐理由：". Both spans cover indexes 0 to 5,
            // so only that prefix receives the #242424 colour and the 13dp text size.
            if (!TextUtils.isEmpty(house.getRecommendReason())) {
                holder.setVisible(R.id.house_reason_detail, true);
                String recommendReasonStr = "推荐理由：" + house.getRecommendReason();
                SpannableStringBuilder recommendReasonBuilder = new SpannableStringBuilder(recommendReasonStr);
                recommendReasonBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#242424")), 0, 5, SpannableStringBuilder.SPAN_INCLUSIVE_INCLUSIVE);
                AbsoluteSizeSpan fontSize = new AbsoluteSizeSpan(Density.dip2px(holder.getContext(), 13));
                recommendReasonBuilder.setSpan(fontSize, 0, 5, SpannableStringBuilder.SPAN_INCLUSIVE_INCLUSIVE);
                ExpandTextView tv = holder.getView(R.id.house_reason_detail);
                tv.setText(recommendReasonBuilder, new SparseBooleanArray(), position);
            } else {
                holder.setVisible(R.id.house_reason_detail, false);
            }



            // The badge is visible only when zhiboDisplay is 1 and the status is VALID, LIVING or
            // RECORDED. The switch styles only those three, so any other status leaves the hidden
            // badge's styling as it was.
            LiveStatus liveStatus = LiveStatus.getStatus(house.zhiboStatus);
            holder.setVisible(R.id.m_live_status_layout, house.zhiboDisplay == 1
                    && (liveStatus == LiveStatus.VALID || liveStatus == LiveStatus.LIVING || liveStatus == LiveStatus.RECORDED));
            switch (liveStatus) {
                case VALID:
                case RECORDED:
                    // 预告/回放
                    holder.setBackgroundRes(R.id.m_live_status_layout, R.drawable.stroke_live_main_color_radius_20);
                    holder.setText(R.id.m_live_status, liveStatus == LiveStatus.VALID ? "直播预告" : "直播回放");
                    holder.setTextColor(R.id.m_live_status, holder.getContext().getResources().getColor(R.color.live_main_color));
                    holder.setVisible(R.id.m_live_anim, false);
                    break;
                // The live badge uses white text and starts the m_live_anim frame animation; the
                // cast requires that image's drawable to be an AnimationDrawable.
                case LIVING:
                    // 直播
                    holder.setBackgroundRes(R.id.m_live_status_layout, R.drawable.gradient_live_btn);
                    holder.setText(R.id.m_live_status, "直播中");
                    holder.setTextColor(R.id.m_live_status, 0xFFFFFFFF);
                    holder.setVisible(R.id.m_live_anim, true);
                    AnimationDrawable animationDrawable = (AnimationDrawable) ((ImageView)holder.getView(R.id.m_live_anim)).getDrawable();
                    animationDrawable.start();
                    break;
            }



            // The ranking text comes from bangdan.showtitle; a null bangdan hides the ranking
            // layout.
            if (house.bangdan != null) {
                holder.setVisible(R.id.m_rank_layout, true);
                holder.setText(R.id.m_rank,house.bangdan.showtitle);
            } else {
                holder.setVisible(R.id.m_rank_layout,false);
            }

            // The score shows with a "分" suffix only when aBooleanEvaluation holds. A tap logs an
            // event and opens comment_link in UrlGetActivity, and does nothing when the link is
            // empty.
            if (aBooleanEvaluation(house, holder)) {
                holder.setVisible(R.id.layout_newhouse_evaluation, true);
                holder.setText(R.id.tv_evaluation_score, house.getComment_mark() + "分");
                holder.setOnClickListener(R.id.layout_newhouse_evaluation, v -> {
                    if (!TextUtils.isEmpty(house.getComment_link())) {
                        AnalyticsAgent.onCustomClick(holder.getContext().getClass().getName(), "xflb-lpcp", null);
                        UrlGetActivity.start(v.getContext(), house.getComment_link());
                    }
                });
            } else {
                holder.setVisible(R.id.layout_newhouse_evaluation, false);
            }

            // The combined rank/evaluation container is hidden first. Each of the four
            // bangdan/evaluation cases below then sets its visibility, the rank's left margin and
            // both backgrounds, so no case keeps a recycled row's layout.
            holder.setVisible(R.id.layout_house_bangdan_evaluation, false);

            // aBooleanEvaluation reads only the house and the holder's context, so every call
            // within one bind returns the same result.
            if (house.bangdan != null && aBooleanEvaluation(house, holder)) {
                holder.setVisible(R.id.layout_house_bangdan_evaluation, true);
                setLayoutParams(holder,0);
                holder.getView(R.id.ll_bangdan_evaluation).setBackgroundResource(R.drawable.shape_bg_fffbf4_corner4);
                holder.getView(R.id.m_rank).setBackgroundColor(holder.getContext().getResources().getColor(R.color.transparent_common));
            } else if (house.bangdan != null && !aBooleanEvaluation(house, holder)) {
                holder.setVisible(R.id.layout_house_bangdan_evaluation, true);
                View m_rank_layout_view=holder.getView(R.id.ll_bangdan_evaluation);
                LinearLayout.LayoutParams layoutParams0 = (LinearLayout.LayoutParams) m_rank_layout_view.getLayoutParams();
                int marginLeft=ConvertUtils.dp2px(128)-layoutParams0.leftMargin- m_rank_layout_view.getPaddingLeft();
                setLayoutParams(holder,marginLeft);
                holder.getView(R.id.ll_bangdan_evaluation).setBackgroundResource(R.color.White);
                holder.getView(R.id.m_rank).setBackgroundColor(Color.parseColor("#fef6f4"));
            } else if (aBooleanEvaluation(house, holder) && house.bangdan == null) {
                holder.setVisible(R.id.layout_house_bangdan_evaluation, true);
                setLayoutParams(holder,0);
                holder.getView(R.id.ll_bangdan_evaluation).setBackgroundResource(R.drawable.shape_bg_fffbf4_corner4);
                holder.getView(R.id.m_rank).setBackgroundColor(holder.getContext().getResources().getColor(R.color.transparent_common));
            } else{
                holder.setVisible(R.id.layout_house_bangdan_evaluation, false);
                setLayoutParams(holder,0);
                holder.getView(R.id.ll_bangdan_evaluation).setBackgroundResource(R.color.White);
                holder.getView(R.id.m_rank).setBackgroundColor(Color.parseColor("#fef6f4"));
            }
        }
    }

    /**
     * Writes m_rank_layout's left margin in pixels; the cast requires that view's parent to be a
     * LinearLayout. A null holder is ignored.
     */
    private void setLayoutParams(ViewHolder holder,int marginLeft){
        if(holder==null) return;
        View m_rank_layout_view=holder.getView(R.id.m_rank_layout);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) m_rank_layout_view.getLayoutParams();
        layoutParams.leftMargin=marginLeft;
        m_rank_layout_view.setLayoutParams(layoutParams);
    }

    /**
     * True only when comment_status is "1" and the row is shown inside
     * NewNewHouseSearchResultActivity, so the evaluation score never appears on other screens.
     */
    private boolean aBooleanEvaluation(House house, ViewHolder holder) {
        return house != null && "1".equals(house.getComment_status()) && holder != null && holder.getContext() instanceof NewNewHouseSearchResultActivity;
    }

    /**
     * Picks the target screen from is_zxdf. Any value other than "1", null included, builds the
     * intent through NewHouseRefectorActivity.getActivityIntent with that value and adds
     * iconsActivity when present. "1" opens NewHouseDetailActivity directly without iconsActivity.
     * Both intents carry the h_id, infoType and channel extras.
     */
    private void jumpToNewhouseDetail(Context context, House house) {

        if (house == null) {
            return;
        }
        if (!"1".equals(house.getIs_zxdf())) {
            Intent intent = NewHouseRefectorActivity.getActivityIntent(context, house.getIs_zxdf());
            intent.putExtra("h_id", house.getH_id());
            intent.putExtra("infoType",  house.getH_type());
            intent.putExtra("channel", house.getH_channel());
            if (house.iconActivity != null) {//icon链接的活动
                intent.putExtra("iconsActivity", house.iconActivity);
            }
            context.startActivity(intent);
        } else {
            Intent intent = new Intent(context, NewHouseDetailActivity.class);
            intent.putExtra("h_id", house.getH_id());
            intent.putExtra("infoType",  house.getH_type());
            intent.putExtra("channel", house.getH_channel());
            context.startActivity(intent);
        }
    }

    /**
     * Styles the sale-state badge with a background drawable, text from a string resource, and 3dp
     * horizontal padding converted through ScreenUtil. The padding is set after the background
     * because setBackgroundResource can replace a view's padding with the drawable's own.
     */
    private void statusHouse(Context context,TextView textView,int drawableId,int stringId){
        textView.setBackgroundResource(drawableId);
        textView.setText(stringId);
        textView.setPadding(ScreenUtil.dip2px(context,3),0,ScreenUtil.dip2px(context,3),0);
    }
}
