/*
 * Binds a SecondHouse into the item_list_second_sellhouse row of the delegate adapter. convert
 * first hands the house to the picture view, then either shows the no-more-data marker and stops,
 * or fills the data layout. The data layout gets the detail click, school line, location,
 * read-state title colour, recommendation icon, feature tags, prices, layout text and status
 * badges. mType, set through the chainable setType, decides which location fields fill the street
 * and block views. Rows are recycled, so each branch sets visibility and styling on both sides
 * instead of relying on layout defaults.
 */
package com.jalrarix.library.ui.secondsell.adapter.item;

import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StyleSpan;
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

public class SecondHouseItem implements ItemViewDelegate {

    /**
     * Location mode: 2 shows forward and blockname; any other value shows streetname and the
     * nested block info.
     */
    public int mType;

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_list_second_sellhouse;
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        return item instanceof SecondHouse;
    }

    @Override
    public void convert(ViewHolder holder, Object o, int position) {
        //参数填充
        SecondHouse house = (SecondHouse) o;
        ((SecondHouseImgView) holder.getView(R.id.house_pic_layout)).setHouse(house);
        // A null item leaves the rest of the row untouched.
        if (house == null) {
            return;
        }
        // A house without more data works as the list's end marker: only the no-more layout is
        // shown, and no click listener is attached on this path.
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

        // Both layouts are reset because a recycled holder may last have shown the end marker.
        holder.setVisible(R.id.has_data_layout, true);
        holder.setVisible(R.id.has_no_more_layout, false);

        String[] xuequ = house.getXuequ();
        if (house.isSearchSchool) {
            holder.setVisible(R.id.llXuequ, true);
            if (xuequ != null && xuequ.length > 0) {
                holder.setText(R.id.tvXuequ, "学校：");
                if (xuequ.length > 1) {
                    // Because of ternary precedence, an empty first school blanks the whole text.
                    // ["A","B"] gives "A  B", ["A",""] gives "A  ", ["","B"] gives "". Names after
                    // the second are not shown.
                    holder.setText(R.id.tvSch, TextUtils.isEmpty(xuequ[0]) ? "" : xuequ[0] + "  " + (TextUtils.isEmpty(xuequ[1]) ? "" : xuequ[1]));
                } else {
                    holder.setText(R.id.tvSch, TextUtils.isEmpty(xuequ[0]) ? "" : xuequ[0]);
                }
            } else {
                // With no school list, the label carries the placeholder text and the name view is
                // cleared.
                holder.setText(R.id.tvXuequ, "暂无学校信息");
                holder.setText(R.id.tvSch, "");
            }
        } else {
            holder.setVisible(R.id.llXuequ, false);
        }

        if (mType == 2) {
            holder.setText(R.id.txt_block_street, house.getForward());
            holder.setText(R.id.txt_block, house.getBlockname());
        } else {
            holder.setText(R.id.txt_block_street, house.getStreetname());
            // Without block info the block view is hidden rather than left showing an earlier
            // row's name.
            if (house.getBlockinfo() != null) {
                holder.setVisible(R.id.txt_block, true);
                holder.setText(R.id.txt_block, house.getBlockinfo().getBlockname());
            } else {
                holder.setVisible(R.id.txt_block, false);
            }
        }

        // Titles the profile records as read get gray3_common and unread ones gray4_common. Both
        // branches set a colour so a recycled row never keeps the previous item's state.
        if (AppProfile.instance().isSecondSellRead(house.getId())) {
            holder.setTextColor(R.id.txt_title, holder.getContext().getResources().getColor(R.color.gray3_common));
        } else {
            holder.setTextColor(R.id.txt_title, holder.getContext().getResources().getColor(R.color.gray4_common));
        }

        SpannableTextView items = (SpannableTextView) holder.getView(R.id.txt_title);
        // cpt_id takes priority over other_cpt_id. Either one puts its own drawable item first,
        // then appends the title in bold with a space on each side. With neither, the plain
        // unbolded title is set and jj_price is cleared.
        if (!TextUtils.isEmpty(house.getCpt_id())) {
            items.setSpannableText(new SpannableTextView
                    .SpannableItem("", 0, 0, R.drawable.tuijian_icon_1, null, 1));
            items.appendSpannable(new SpannableTextView.SpannableItem(" " + house.getTitle() + " ").setStyle(Typeface.BOLD));
        } else if (!TextUtils.isEmpty(house.getOther_cpt_id())) {
            items.setSpannableText(new SpannableTextView
                    .SpannableItem("", 0, 0, R.drawable.tuijian_icon_2, null, 1));
            items.appendSpannable(new SpannableTextView.SpannableItem(" " + house.getTitle() + " ").setStyle(Typeface.BOLD));
        } else {
            holder.setText(R.id.jj_price, "");
            items.setSpannableText(new SpannableTextView.SpannableItem(house.getTitle()));
        }

        if (TextUtils.isEmpty(house.getH_chara())) {
            holder.setVisible(R.id.feature_tag_layout, false);
        } else {
            holder.setVisible(R.id.feature_tag_layout, true);
            ((ViewGroup) holder.getView(R.id.feature_tag_layout)).removeAllViews();
            // The container is emptied first so recycled rows don't pile up tags. h_chara is split
            // on '、', so "A、B" inflates two tag views.
            String[] charaArr = TextUtils.split(house.getH_chara(), "、");
            for (String str : charaArr) {
                View charaView = LayoutInflater.from(holder.getContext()).inflate(R.layout.view_feature_tag, null);
                TextView tvFeatureTag = charaView.findViewById(R.id.feature_tag_text);
                tvFeatureTag.setText(str);
                ((ViewGroup) holder.getView(R.id.feature_tag_layout)).addView(charaView);
            }
        }
        // Forced visible on every bind; the badge logic below may hide sell_rent_state again.
        holder.setVisible(R.id.sell_rent_state, true);
        holder.setVisible(R.id.sell_layout, true);
        holder.setVisible(R.id.txt_price, true);
        holder.setVisible(R.id.unit_price, true);
        // new_price replaces price only when is_hb_house and is_price_reduction are both "1". The
        // bold span covers the first N characters of the formatted text, N being the chosen
        // price's length. It lines up with the price only if house_price places that value first.
        SpannableString span = new SpannableString(holder.getContext().getResources().getString(R.string.house_price
                , "1".equals(house.getIs_hb_house()) && "1".equals(house.getIs_price_reduction()) ? house.getNew_price() : house.getPrice()));
        span.setSpan(new StyleSpan(Typeface.BOLD), 0,
                ("1".equals(house.getIs_hb_house()) && "1".equals(house.getIs_price_reduction()) ? house.getNew_price() : house.getPrice()).length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ((TextView) holder.getView(R.id.txt_price)).setText(span);

        // An empty average price clears the view; otherwise "元/㎡" is appended, e.g. "25000" gives
        // "25000元/㎡".
        if (TextUtils.isEmpty(house.getAverprice())) {
            holder.setText(R.id.unit_price, "");
        } else {
            holder.setText(R.id.unit_price, house.getAverprice() + "元/㎡");
        }
        // room and hall are concatenated into strings before being formatted with buildarea.
        holder.setText(R.id.sell_txt_housetype, holder.getContext().getResources().getString(R.string.house_info,
                house.getRoom() + "", house.getHall() + "", house.getBuildarea()));

        CorePreferences.DEBUG("sell_house.getState()" + house.getState());
        // sell_sale_state_new ends up visible only when statenew is "4" and state is not "3".
        // State "3" hides it first, and the "4" branch only sets the text without showing it
        // again. So statenew "4" with state "1" shows it, while with state "3" it stays hidden. A
        // null statenew hides it.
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
        // The promote flag "1" wins over state and gets the grey-outlined style. Otherwise state
        // "1", "2" or "3" picks the text on the red background, and any other state hides the
        // badge, as does null. Background and text colour are set in every visible branch because
        // a recycled view may still carry the other style.
        if ("1".equals(house.getIspromote())) {
            ((TextView) holder.getView(R.id.sell_rent_state)).setVisibility(View.VISIBLE);
            ((TextView) holder.getView(R.id.sell_rent_state)).setText("广告");
            ((TextView) holder.getView(R.id.sell_rent_state)).setBackgroundResource(R.drawable.rect_grey_stroke_8a8a8a);
            ((TextView) holder.getView(R.id.sell_rent_state)).setTextColor(holder.getContext().getResources().getColor(R.color.gray3_common));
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
    public SecondHouseItem setType(int type) {
        mType = type;
        return this;
    }
}
