/*
 * Binds a SecondHouse into the item_list_second_sellhouse_new row, taking the same steps in the
 * same order as SecondHouseItem but with this layout's views and resources. After the null and
 * end-marker checks, convert wires the detail click and fills school, location, title, tags,
 * prices, layout and area, then the status badges. mType, set through the chainable setType,
 * decides which location fields are shown. Since rows are recycled, visibility, text and colours
 * are set in both directions on each bind.
 */
package com.jalrarix.library.ui.secondsell.adapter.item;

import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrarix.core.constant.CorePreferences;
import com.jalrarix.library.R;
import com.jalrarix.library.adapter.util.recyclerview.base.ItemViewDelegate;
import com.jalrarix.library.adapter.util.recyclerview.base.ViewHolder;
import com.jalrarix.library.profile.AppProfile;
import com.jalrarix.library.ui.views.SpannableTextView;
import com.jalrarix.library.ui.views.image.SecondHouseImgView;
import com.jalrarix.newhouse.model.SecondHouse;

public class SecondHouseNewItem implements ItemViewDelegate {

    /**
     * Location mode: 2 shows forward and blockname; any other value shows streetname and the block
     * info name.
     */
    public int mType;

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_list_second_sellhouse_new;
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        return item instanceof SecondHouse;
    }

    @Override
    public void convert(ViewHolder holder, Object o, int position) {
        //参数填充
        SecondHouse house = (SecondHouse) o;
        ((SecondHouseImgView) holder.getView(R.id.house_pic_layout)).setHouse(house, 2);
        // The picture view is given the house with mode 2 before this check; a null item stops the
        // bind here.
        if (house == null) {
            return;
        }
        // A house without more data is rendered as the end marker only, and no click listener is
        // attached on this path.
        if (!house.isHasMoreData()) {
            holder.setVisible(R.id.has_data_layout, false);
            holder.setVisible(R.id.llXuequ, false);
            holder.setVisible(R.id.has_no_more_layout, true);
            return;
        }
        // The detail route receives id, cpt_id and infoType, and FROM_BLOCK_LIST as an empty
        // string.
        holder.setOnClickListener(R.id.content_rl, v ->
                ARouter.getInstance().build("/secondhouse/seconddetail")
                        .withString("id", house.getId())
                        .withString("cpt_id", house.getCpt_id())
                        .withString("infoType", house.getInfotype())
                        .withString("FROM_BLOCK_LIST", "")
                        .navigation());

        // Reset both layouts because a recycled holder may last have shown the end marker.
        holder.setVisible(R.id.has_data_layout, true);
        holder.setVisible(R.id.has_no_more_layout, false);

        String[] xuequ = house.getXuequ();
        if (house.isSearchSchool) {
            holder.setVisible(R.id.llXuequ, true);
            if (xuequ != null && xuequ.length > 0) {
                // Here the label view is toggled instead of retitled: it is shown when a school
                // list exists and hidden otherwise, leaving tvSch to carry the placeholder.
                holder.setVisible(R.id.tvXuequ, true);
                if (xuequ.length > 1) {
                    // Names are joined with "， ", and an empty first name blanks the whole text
                    // through ternary precedence. ["A","B"] gives "A， B" and ["","B"] gives "".
                    // Any name after the second is dropped.
                    holder.setText(R.id.tvSch, TextUtils.isEmpty(xuequ[0]) ? "" : xuequ[0] + "， " + (TextUtils.isEmpty(xuequ[1]) ? "" : xuequ[1]));
                } else {
                    holder.setText(R.id.tvSch, TextUtils.isEmpty(xuequ[0]) ? "" : xuequ[0]);
                }
            } else {
                holder.setVisible(R.id.tvXuequ, false);
                holder.setText(R.id.tvSch, "暂无学校信息");
            }
        } else {
            holder.setVisible(R.id.llXuequ, false);
        }

        if (mType == 2) {
            holder.setText(R.id.txt_block_street, house.getForward());
            holder.setText(R.id.txt_block, house.getBlockname());
        } else {
            holder.setText(R.id.txt_block_street, house.getStreetname());
            if (house.getBlockinfo() != null) {
                holder.setVisible(R.id.txt_block, true);
                // The block name is prefixed with "-", so a block "X" shows as "-X" next to the
                // street view.
                holder.setText(R.id.txt_block, "-" + house.getBlockinfo().getBlockname());
            } else {
                holder.setVisible(R.id.txt_block, false);
            }
        }

        // Read listings get gray3_common and unread ones color_222222; a colour is set in both
        // cases so recycled rows never keep the previous state.
        if (AppProfile.instance().isSecondSellRead(house.getId())) {
            holder.setTextColor(R.id.txt_title, holder.getContext().getResources().getColor(R.color.gray3_common));
        } else {
            holder.setTextColor(R.id.txt_title, holder.getContext().getResources().getColor(R.color.color_222222));
        }

        SpannableTextView items = (SpannableTextView) holder.getView(R.id.txt_title);
        // cpt_id wins over other_cpt_id, each with its own icon drawable before a bold title
        // padded by spaces. With neither, the title alone is set in bold and jj_price is cleared.
        if (!TextUtils.isEmpty(house.getCpt_id())) {
            items.setSpannableText(new SpannableTextView
                    .SpannableItem("", 0, 0, R.drawable.icon_youtui_current, null, 1));
            items.appendSpannable(new SpannableTextView.SpannableItem(" " + house.getTitle() + " ").setStyle(Typeface.BOLD));
        } else if (!TextUtils.isEmpty(house.getOther_cpt_id())) {
            items.setSpannableText(new SpannableTextView
                    .SpannableItem("", 0, 0, R.drawable.icon_youtui_other, null, 1));
            items.appendSpannable(new SpannableTextView.SpannableItem(" " + house.getTitle() + " ").setStyle(Typeface.BOLD));
        } else {
            holder.setText(R.id.jj_price, "");
            items.setSpannableText(new SpannableTextView.SpannableItem(house.getTitle()).setStyle(Typeface.BOLD));
        }

        if (TextUtils.isEmpty(house.getH_chara())) {
            holder.setVisible(R.id.feature_tag_layout, false);
        } else {
            holder.setVisible(R.id.feature_tag_layout, false);
            ((ViewGroup) holder.getView(R.id.feature_tag_layout)).removeAllViews();
            // The container is emptied first, then h_chara is split on '、' and inflated with
            // view_feature_tag_second_sell_new, one view per part: "A、B" gives two tags.
            String[] charaArr = TextUtils.split(house.getH_chara(), "、");
            for (String str : charaArr) {
                View charaView = LayoutInflater.from(holder.getContext()).inflate(R.layout.view_feature_tag_second_sell_new, null);
                TextView tvFeatureTag = charaView.findViewById(R.id.feature_tag_text);
                tvFeatureTag.setText(str);
                ((ViewGroup) holder.getView(R.id.feature_tag_layout)).addView(charaView);
            }
        }
        // Forced visible on every bind, including sell_layout_1; the badge logic below may hide
        // sell_rent_state again.
        holder.setVisible(R.id.sell_rent_state, true);
        holder.setVisible(R.id.sell_layout, true);
        holder.setVisible(R.id.sell_layout_1, true);
        holder.setVisible(R.id.txt_price, true);
        holder.setVisible(R.id.unit_price, true);
        SpannableTextView sb = (SpannableTextView)holder.getView(R.id.txt_price);
        // new_price replaces price only when is_hb_house and is_price_reduction are both "1". The
        // chosen value is set in bold and a bold "万" item is appended, so "300" renders as "300万".
        sb.setSpannableText(new SpannableTextView.SpannableItem("1".equals(house.getIs_hb_house()) && "1".equals(house.getIs_price_reduction()) ? house.getNew_price() : house.getPrice()).setStyle(Typeface.BOLD));
        sb.appendSpannable(new SpannableTextView.SpannableItem("万",0,12).setStyle(Typeface.BOLD));

        // An empty average price clears the view; otherwise "元/㎡" is appended, e.g. "25000" gives
        // "25000元/㎡".
        if (TextUtils.isEmpty(house.getAverprice())) {
            holder.setText(R.id.unit_price, "");
        } else {
            holder.setText(R.id.unit_price, house.getAverprice() + "元/㎡");
        }
        // Layout and area go to separate views: house_info_2 takes room and hall as strings, and
        // house_detail_area takes buildarea.
        holder.setText(R.id.sell_txt_housetype, holder.getContext().getResources().getString(R.string.house_info_2,
                house.getRoom() + "", house.getHall() + ""));
        holder.setText(R.id.sell_txt_housetype1, holder.getContext().getResources().getString(R.string.house_detail_area,
                house.getBuildarea()));

        CorePreferences.DEBUG("sell_house.getState()" + house.getState());
        // Visible only when statenew is "4" and state is not "3". State "3" hides it, and the "4"
        // branch sets the text without showing it again. A null statenew, or any other value,
        // hides it.
        if (house.getStatenew() != null) {
            ((TextView) holder.getView(R.id.sell_sale_state_new)).setVisibility(View.VISIBLE);
            if (house.getState() != null && house.getState().equals("3")) {
                ((TextView) holder.getView(R.id.sell_sale_state_new)).setVisibility(View.GONE);
            }
            if (house.getStatenew().equals("4")) {
                ((TextView) holder.getView(R.id.sell_sale_state_new)).setText("新房直售");
            } else {
                ((TextView) holder.getView(R.id.sell_sale_state_new)).setVisibility(View.GONE);
            }
        } else {
            ((TextView) holder.getView(R.id.sell_sale_state_new)).setVisibility(View.GONE);
        }
        // Promote "1" takes priority over state and uses the white, e5e5e5-outlined style with
        // gray_999999 text. Otherwise state "1", "2" or "3" sets the text on the red background,
        // and other or null states hide it. Styles are applied in each visible branch because
        // recycled views may carry the other one.
        if ("1".equals(house.getIspromote())) {
            ((TextView) holder.getView(R.id.sell_rent_state)).setVisibility(View.VISIBLE);
            ((TextView) holder.getView(R.id.sell_rent_state)).setText("广告");
            ((TextView) holder.getView(R.id.sell_rent_state)).setBackgroundResource(R.drawable.rect_white_stroke_e5e5e5_corner2);
            ((TextView) holder.getView(R.id.sell_rent_state)).setTextColor(holder.getContext().getResources().getColor(R.color.gray_999999));
        } else if (house.getState() != null) {
            ((TextView) holder.getView(R.id.sell_rent_state)).setVisibility(View.VISIBLE);
            ((TextView) holder.getView(R.id.sell_rent_state)).setBackgroundResource(R.drawable.shap_fd5e5e_radius_2);
            ((TextView) holder.getView(R.id.sell_rent_state)).setTextColor(holder.getContext().getResources().getColor(R.color.White));
            if (house.getState().equals("1")) {
                ((TextView) holder.getView(R.id.sell_rent_state)).setText("急售");
            } else if (house.getState().equals("2")) {
                ((TextView) holder.getView(R.id.sell_rent_state)).setText("Real");
            } else if (house.getState().equals("3")) {
                ((TextView) holder.getView(R.id.sell_rent_state)).setText("新房直售");
            } else {
                ((TextView) holder.getView(R.id.sell_rent_state)).setVisibility(View.GONE);
            }
        } else {
            ((TextView) holder.getView(R.id.sell_rent_state)).setVisibility(View.GONE);
        }

        // The auth icon appears only for auth_type 1.
        holder.setVisible(R.id.img_auth, house.getAuth_type() == 1);
    }

    /**
     * Returns this so the call can be chained.
     */
    public SecondHouseNewItem setType(int type) {
        mType = type;
        return this;
    }
}
