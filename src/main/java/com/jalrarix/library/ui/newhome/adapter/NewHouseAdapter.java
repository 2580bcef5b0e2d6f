/*
 * Fills the rows of a new-house list from House records, and recycles each inflated row through a
 * ViewHolder stored as its tag. getView finds or builds the holder and works out an optional
 * distance string from the adapter's Location. It then hands everything to the static bindData,
 * which sets the name, image, badge, price, sale status, bottom line and labels. bindView and
 * bindData take every setting as a parameter, so they read no adapter field. Settings such as edit
 * state, last-line mode, location, the distance flag and the recommend grid are plain fields read
 * on each getView, so a change shows only when rows are next bound.
 */
package com.jalrarix.library.ui.newhome.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.location.Location;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrarix.common.util.ScreenUtil;
import com.jalrarix.core.adapter.BaseListAdapter;
import com.jalrarix.core.util.lbs.MapUtil;
import com.jalrarix.library.R;
import com.jalrarix.library.networkimage.HouseDraweeView;
import com.jalrarix.library.ui.views.MyGridView;
import com.jalrarix.library.ui.views.image.NewHouseImgView;
import com.jalrarix.newhouse.model.House;

import java.util.ArrayList;
import java.util.Arrays;

public class NewHouseAdapter extends BaseListAdapter<House> {
    private LayoutInflater inflater;
    private EditState editState;
    /**
     * No-price text loaded once from resources; bindData treats any price string that contains it
     * as having no price.
     */
    private String text_pub_no_price;

    private NewHouseRecommendAdapter recommendAdapter;
    private AdapterView.OnItemClickListener recommendListener;

    public int getLastLineType() {
        return lastLineType;
    }

    /**
     * Chooses the bottom line of each row in bindData: 1 shows the sale date, 2 the room text, 3
     * the sale date falling back to rooms, and any other value the feature tag row. It starts at
     * 0, which is the tag row.
     */
    private int lastLineType = 0;

    public void setLastLineType(int lastLineType) {
        this.lastLineType = lastLineType;
    }


    /**
     * Read on the next bind. EDIT shows the row check box; any other value, null included,
     * unchecks and hides it.
     */
    public void upateEditState(EditState editState) {
        this.editState = editState;
    }

    public void setOnItemCheckListener(OnItemCheckListener onItemCheckListener) {
        this.onItemCheckListener = onItemCheckListener;
    }

    /**
     * Gets check changes from rows in edit mode; when it is null the changes are dropped.
     */
    private OnItemCheckListener onItemCheckListener;

    public Location getLocation() {
        return location;
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    /**
     * Origin for distance text; a distance is computed only when this is non-null and showDistance
     * is true.
     */
    private Location location;

    public boolean isFrom_nearby() {
        return from_nearby;
    }

    public void setFrom_nearby(boolean from_nearby) {
        this.from_nearby = from_nearby;
    }

    public boolean isShowDistance() {
        return showDistance;
    }

    public void setShowDistance(boolean showDistance) {
        this.showDistance = showDistance;
    }

    private boolean from_nearby;
    private boolean showDistance;

    public NewHouseAdapter(Context context) {
        super(context);
        inflater = LayoutInflater.from(context);
        text_pub_no_price = context.getResources().getString(R.string.text_new_house_no_price);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mHolder = null;
        View mView;

        // A new row is inflated without being attached to the parent, and its views are looked up
        // once and kept as the tag, so recycled rows skip findViewById.
        if (convertView == null) {
            mHolder = new ViewHolder();
            mView = inflater.inflate(R.layout.item_newhouse, parent, false);
            bindView(mHolder, mView);
            mView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
            mView = convertView;
        }
        House item = getItem(position);
        String distance = "";
        if (isShowDistance() && location != null) {
            // A coordinate of exactly 0 counts as missing. If either one is 0 the distance stays
            // empty and bindData shows the district instead.
            if (item.getH_lat() != 0 && item.getH_long() != 0) {
                distance = MapUtil.getDistanceDecimal(location, item.getH_lat(), item.getH_long());
            }
        }
        bindData(context, mHolder, position, item, inflater, editState, text_pub_no_price, lastLineType, distance, onItemCheckListener);

        if (mHolder.gridView != null) {
            // The recommend grid shows only on the fifth row (position 4), and only when the list
            // holds ten or more houses. For example, with 12 houses row 4 shows it and every other
            // row hides it again, because a recycled view may have shown it before.
            if (recommendAdapter != null && getCount() >= 10 && position == 4) {
                mHolder.gridView.setVisibility(View.VISIBLE);
                mHolder.grid_divider.setVisibility(View.VISIBLE);
                if (recommendListener != null)
                    mHolder.gridView.setOnItemClickListener(recommendListener);
                if (recommendAdapter != null) {
                    mHolder.gridView.setAdapter(recommendAdapter);
                    // A recommend adapter with no items hides the grid and its divider again, even
                    // on row 4.
                    if (recommendAdapter.getCount() == 0) {
                        mHolder.gridView.setVisibility(View.GONE);
                        mHolder.grid_divider.setVisibility(View.GONE);
                    }
                } else {
                    mHolder.gridView.setVisibility(View.GONE);
                    mHolder.grid_divider.setVisibility(View.GONE);
                }
            } else {
                mHolder.gridView.setVisibility(View.GONE);
                mHolder.grid_divider.setVisibility(View.GONE);
            }
        }
        return mView;
    }

    public void setRecommendListener(AdapterView.OnItemClickListener recommendListener) {
        this.recommendListener = recommendListener;
    }

    public void setRecommendAdapter(NewHouseRecommendAdapter recommendAdapter) {
        this.recommendAdapter = recommendAdapter;
    }

    public static class ViewHolder {
        View grid_divider;
        CheckBox cbEdit;
        RelativeLayout hasDataLayout;
        TextView h_name;
        NewHouseImgView imgView;
        HouseDraweeView h_jiaobiao;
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
        GridView gridView;
    }

    /**
     * Looks up each child view once per inflated row. gridView is null when the layout has no such
     * view, which is why callers check it before use.
     */
    public static void bindView(ViewHolder mHolder, View mView) {
        mHolder.cbEdit = mView.findViewById(R.id.cb_edit);
        mHolder.hasDataLayout = (RelativeLayout) mView.findViewById(R.id.has_data_layout);
        mHolder.h_name = (TextView) mView.findViewById(R.id.h_name);
        mHolder.imgView = (NewHouseImgView) mView.findViewById(R.id.m_img_layout);
        mHolder.h_jiaobiao = (HouseDraweeView) mView.findViewById(R.id.ten_year_jiaobiao);
        mHolder.h_near_distance = (TextView) mView.findViewById(R.id.h_near_distance);
        mHolder.h_price = (TextView) mView.findViewById(R.id.h_price);
        mHolder.h_sale_status = (TextView) mView.findViewById(R.id.h_sale_state);
        mHolder.has_kanfang_label = (TextView) mView.findViewById(R.id.has_kanfang_label);
        mHolder.has_tuangou_label = (TextView) mView.findViewById(R.id.has_tuangou_label);
        mHolder.has_tejia_label = (TextView) mView.findViewById(R.id.has_tejia_label);
        mHolder.h_yhinfo = (TextView) mView.findViewById(R.id.h_yhinfo);
        mHolder.h_metro = (ImageView) mView.findViewById(R.id.h_metro);
        mHolder.h_school = (ImageView) mView.findViewById(R.id.h_school);
        mHolder.h_dist = (TextView) mView.findViewById(R.id.h_dist);
        mHolder.h_property_type = (TextView) mView.findViewById(R.id.h_property_type);
        mHolder.h_property_type1 = (TextView) mView.findViewById(R.id.h_property_type1);
        mHolder.h_hotwords = (TextView) mView.findViewById(R.id.house_hot_words);
        mHolder.feature_tag_layout = (LinearLayout) mView.findViewById(R.id.feature_tag_layout);
        mHolder.filter_content = (TextView) mView.findViewById(R.id.filter_content);
        mHolder.grid_divider = mView.findViewById(R.id.grid_divider);
        mHolder.gridView = (MyGridView) mView.findViewById(R.id.gridview_recommand);
    }

    /**
     * Writes one House into a holder and sets the visibility of each optional view in both
     * directions, so a recycled row keeps nothing from its previous item. A non-empty distance
     * replaces the district, noPriceStr marks items with no price, lastLineType picks the bottom
     * line, and position is captured by the check box listener.
     */
    public static void bindData(Context context, ViewHolder mHolder, final int position, House item, LayoutInflater inflater, EditState editState, String noPriceStr, int lastLineType, String distance, OnItemCheckListener onItemCheckListener) {
        // The grid starts hidden here; getView decides afterwards whether row 4 shows it.
        if (mHolder.gridView != null) {
            mHolder.gridView.setVisibility(View.GONE);
            mHolder.grid_divider.setVisibility(View.GONE);
        }
        // With no distance the district text is shown. With one, h_property_type1 shows the
        // formatted distance cut to 15 characters by a length filter, and the district is hidden.
        // h_near_distance stays hidden in both branches.
        if (TextUtils.isEmpty(distance)) {
            mHolder.h_near_distance.setVisibility(View.GONE);
            mHolder.h_dist.setVisibility(View.VISIBLE);
            mHolder.h_dist.setText(item.getH_dist());
            mHolder.h_property_type1.setVisibility(View.GONE);
        } else {
            mHolder.h_near_distance.setVisibility(View.GONE);
            mHolder.h_dist.setVisibility(View.GONE);
            mHolder.h_property_type1.setVisibility(View.VISIBLE);
            mHolder.h_property_type1.setFilters(new InputFilter[]{new InputFilter.LengthFilter(15)});
            mHolder.h_property_type1.setText(String.format(context.getApplicationContext().getString(R.string.text_search_distance_house), distance));
        }

        // The channel text prefers the _str form and falls back to the raw channel. When both are
        // empty the type view is hidden; otherwise the shown text is cut to 5 characters.
        String h_channel = "";
        if (!TextUtils.isEmpty(item.getH_channel_str())) {
            h_channel = item.getH_channel_str();
        } else if (!TextUtils.isEmpty(item.getH_channel())) {
            h_channel = item.getH_channel();
        }
        if (!TextUtils.isEmpty(h_channel)) {
            mHolder.h_property_type.setVisibility(View.VISIBLE);
            mHolder.h_property_type.setFilters(new InputFilter[]{new InputFilter.LengthFilter(5)});
            mHolder.h_property_type.setText(h_channel);
        } else {
            mHolder.h_property_type.setVisibility(View.GONE);
        }
        if (EditState.EDIT == editState) {
            mHolder.cbEdit.setVisibility(View.VISIBLE);
            // The listener is attached before setChecked. So when the recycled box's state differs
            // from item.isCheck(), onCheck fires for this position with the stored value.
            mHolder.cbEdit.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (onItemCheckListener != null) {
                    onItemCheckListener.onCheck(position, isChecked);
                }
            });
            mHolder.cbEdit.setChecked(item.isCheck());
        } else {
            mHolder.cbEdit.setChecked(false);
            mHolder.cbEdit.setVisibility(View.GONE);
        }
        mHolder.h_name.setText(item.getH_name());
        mHolder.imgView.setHouse(item);
        // The corner badge image loads and shows only when its URL is non-empty.
        if (!TextUtils.isEmpty(item.getJiaobiao())) {
            mHolder.h_jiaobiao.setVisibility(View.VISIBLE);
            mHolder.h_jiaobiao.setImageUrl(item.getJiaobiao(), false);
        } else {
            mHolder.h_jiaobiao.setVisibility(View.GONE);
        }
        // A price is styled only when it is non-empty and lacks the no-price text; otherwise the
        // no-price resource is shown. The part before the first 万, or failing that 元, is bold. For
        // "120万/套", pos is 3, so "120" is bold. A pos of 0 or -1 adds no span.
        if (!TextUtils.isEmpty(item.getH_price()) && !item.getH_price().contains(noPriceStr)) {
            String textPrice = item.getH_price();
            int pos = textPrice.indexOf("万");
            if (pos < 0) {
                pos = textPrice.indexOf("元");
            }
            SpannableString priceText = new SpannableString(textPrice);
            StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);

            if (pos > 0)
                priceText.setSpan(styleSpan, 0, pos, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            // A price made only of digits, such as "9800", has no unit, so the whole string is
            // bolded instead.
            if (TextUtils.isDigitsOnly(priceText))
                priceText.setSpan(styleSpan, 0, priceText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            mHolder.h_price.setText(priceText);
        } else {
            mHolder.h_price.setText(R.string.text_new_house_no_price);
        }
        if (!TextUtils.isEmpty(item.getH_hotWords())) {
            mHolder.h_hotwords.setVisibility(View.VISIBLE);
            mHolder.h_hotwords.setText(item.getH_hotWords());
        } else {
            mHolder.h_hotwords.setVisibility(View.GONE);
        }

        if (lastLineType == 1) {
            mHolder.filter_content.setVisibility(View.VISIBLE);
            mHolder.feature_tag_layout.setVisibility(View.GONE);
            mHolder.filter_content.setText(item.getH_saledate());
        } else if (lastLineType == 2) {
            mHolder.filter_content.setVisibility(View.VISIBLE);
            mHolder.feature_tag_layout.setVisibility(View.GONE);
            mHolder.filter_content.setText(item.getH_rooms_str());
        } else if (lastLineType == 3) {
            mHolder.filter_content.setVisibility(View.VISIBLE);
            mHolder.feature_tag_layout.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(item.getH_saledate())) {
                mHolder.filter_content.setText(item.getH_saledate());
            } else if (!TextUtils.isEmpty(item.getH_rooms_str())) {
                mHolder.filter_content.setText(item.getH_rooms_str());
            } else {
                mHolder.filter_content.setText("");
            }
        } else {
            // The default builds the tag row in this order: a fixed tag when Is_zxdf is "1", then
            // the h_yhinfo text, then each part of h_chara split on 、. For example, yhinfo "A"
            // with chara "B、C" gives the three tags A, B and C.
            mHolder.filter_content.setVisibility(View.GONE);

            ArrayList<String> tagList = new ArrayList<>(10);
            if ("1".equals(item.getIs_zxdf())) {
                tagList.add("在线购房");
            }
            if (!TextUtils.isEmpty(item.getH_yhinfo())) {
                tagList.add(item.getH_yhinfo());
            }

            if (!TextUtils.isEmpty(item.getH_chara())) {
                mHolder.feature_tag_layout.removeAllViews();
                String[] features = TextUtils.split(item.getH_chara(), "、");
                tagList.addAll(Arrays.asList(features));
            }

            // An empty list hides the row. Otherwise the old tag views are removed before one view
            // per string is added, so rebinding never duplicates tags.
            if(tagList.isEmpty()) {
                mHolder.feature_tag_layout.setVisibility(View.GONE);
            } else {
                mHolder.feature_tag_layout.setVisibility(View.VISIBLE);
                mHolder.feature_tag_layout.removeAllViews();
                for(String tag : tagList) {
                    // Inflated with no parent, so the tag layout's root layout parameters are not
                    // applied and the LinearLayout gives the view default ones.
                    View view = inflater.inflate(R.layout.view_feature_tag_orange, null);
                    TextView textView = view.findViewById(R.id.feature_tag_text);
                    textView.setText(tag);
                    mHolder.feature_tag_layout.addView(view);
                }
            }

        }
        if ("1".equals(item.getH_metro())) {
            mHolder.h_metro.setVisibility(View.GONE);
        } else {
            mHolder.h_metro.setVisibility(View.GONE);
        }
        if ("1".equals(item.getH_school())) {
            mHolder.h_school.setVisibility(View.GONE);
        } else {
            mHolder.h_school.setVisibility(View.GONE);
        }
        // The sale status text is compared with seven string resources. A match sets that status's
        // background and resource text; null or any other text hides the label.
        String salestat = item.getH_salestat_str();
        if (salestat != null) {
            salestat = item.getH_salestat_str();
            mHolder.h_sale_status.setVisibility(View.VISIBLE);
            TextView tv = mHolder.h_sale_status;
            if (salestat.equals(context.getResources().getString(R.string.text_newhouse_sall_out))) {
                setSaleStatus(context, tv, R.drawable.item_selledout, R.string.text_newhouse_sall_out);
            } else if (salestat.equals(context.getResources().getString(R.string.text_newhouse_new))) {
                setSaleStatus(context, tv, R.drawable.item_newhouse, R.string.text_newhouse_new);
            } else if (salestat.equals(context.getResources().getString(R.string.text_newhouse_new_directly))) {
                setSaleStatus(context, tv, R.drawable.item_newhouse, R.string.text_newhouse_new_directly);
            } else if (salestat.equals(context.getResources().getString(R.string.text_newhouse_selling))) {
                setSaleStatus(context, tv, R.drawable.item_selling, R.string.text_newhouse_selling);
            } else if (salestat.equals(context.getResources().getString(R.string.text_newhouse_land))) {
                setSaleStatus(context, tv, R.drawable.item_land, R.string.text_newhouse_land);
            } else if (salestat.equals(context.getResources().getString(R.string.text_newhouse_last))) {
                setSaleStatus(context, tv, R.drawable.item_endhouse, R.string.text_newhouse_last);
            } else if (salestat.equals(context.getResources().getString(R.string.text_newhouse_daishou))) {
                setSaleStatus(context, tv, R.drawable.item_daishou, R.string.text_newhouse_daishou);
            } else {
                mHolder.h_sale_status.setVisibility(View.GONE);
            }

        } else {
            mHolder.h_sale_status.setVisibility(View.GONE);
        }
        // Each of these three labels shows only when its flag is exactly 1.
        if (item.getHas_kanfang() == 1) {
            mHolder.has_kanfang_label.setVisibility(View.VISIBLE);
        } else {
            mHolder.has_kanfang_label.setVisibility(View.GONE);
        }
        if (item.getHas_tuangou() == 1) {
            mHolder.has_tuangou_label.setVisibility(View.VISIBLE);
        } else {
            mHolder.has_tuangou_label.setVisibility(View.GONE);
        }
        if (item.getHas_tejia() == 1) {
            mHolder.has_tejia_label.setVisibility(View.VISIBLE);
        } else {
            mHolder.has_tejia_label.setVisibility(View.GONE);
        }
    }

    /**
     * Called with the row position and the new checked state from an edit-mode check box.
     */
    public interface OnItemCheckListener {
        void onCheck(int position, boolean isChecked);
    }

    /**
     * In this adapter only EDIT changes row binding; NORMAL and CANCEL both hide the check box.
     */
    public enum EditState {
        EDIT, NORMAL, CANCEL
    }

    /**
     * Sets the background and text resources, and gives 3 dp of horizontal padding converted to
     * pixels, with zero vertical padding.
     */
    private static void setSaleStatus(Context c, TextView tv, int bg, int text) {
        tv.setBackgroundResource(bg);
        tv.setText(text);
        tv.setPadding(ScreenUtil.dip2px(c, 3), 0, ScreenUtil.dip2px(c, 3), 0);
    }
}
