/*
 * Adapter for a "guess you like" list in which each LoveHouse entry holds either a new house or a
 * second-hand house. getItemViewType splits the base class's type 10 into 11 for new houses and 12
 * for second-hand houses. onCreateViewHolder uses that type to inflate the matching item layout,
 * and bindItemData sends each position to the binder for its type. New houses are bound through
 * NewHouseAdapter's static helpers so that the item looks the same as in that list, while
 * second-hand items are filled in here field by field. The location and its flag are only stored
 * and returned through the accessors.
 */
package com.jalrarix.library.ui.newhome.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.location.Location;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrarix.core.constant.CorePreferences;
import com.jalrarix.library.R;
import com.jalrarix.library.profile.AppProfile;
import com.jalrarix.library.ui.adapter.CommonRecyclerAdapter;
import com.jalrarix.library.ui.views.image.SecondHouseImgView;
import com.jalrarix.newhouse.model.House;
import com.jalrarix.newhouse.model.SecondHouse;
import com.jalrarix.taofang.net.model.LoveHouse;

public class GuessLoveRecyclerAdapter extends CommonRecyclerAdapter<LoveHouse, CommonRecyclerAdapter.CommonViewHolder> {

    /**
     * This is returned when a type-10 entry holds neither kind of house.
     */
    private final int lastLineType = 0;
    private String text_pub_no_price;

    private LayoutInflater inflater;

    private boolean isUseLoaction = false;
    private Location location;


    public GuessLoveRecyclerAdapter(Context context) {
        super(context);
        inflater = LayoutInflater.from(context);
        // This placeholder text is handed to NewHouseAdapter for new houses that have no price.
        text_pub_no_price = context.getResources().getString(R.string.text_new_house_no_price);
    }

    /**
     * The type argument is not stored, and the call simply delegates to the one-argument
     * constructor.
     */
    public GuessLoveRecyclerAdapter(Context context, int type) {
        this(context);
    }

    // 是否能够获得定位
    public boolean isUseLoaction() {
        return isUseLoaction;
    }

    public void setUseLoaction(boolean useLoaction) {
        this.isUseLoaction = useLoaction;
    }

    public Location getLocation() {
        return location;
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }


    /*
     * 获取新房的View
     */
    private void getNewHouseView(int position, NewHouseAdapter.ViewHolder holder) {
        // The new house is non-null here because type 11 is only assigned when getNewhouse is
        // non-null.
        House newHouse = getItem(position).getNewhouse();

        // The item is bound in the normal, non-editing state with an empty extra string and a null
        // last argument.
        NewHouseAdapter.bindData(context, holder, position, newHouse, inflater, NewHouseAdapter.EditState.NORMAL, text_pub_no_price, 0, "", null);
    }

    /*
     * 获取二手房的View
     */
    private void getSecondView(int position, SecondViewHolder holder) {
        SecondHouse sell_house = getItem(position).getSecondhouse();
        // The edit checkbox, no-more footer, school-district row and distance are hidden on every
        // bind, and the data layout is shown, because holders are recycled and may carry an
        // earlier state.
        holder.cbEdit.setVisibility(View.GONE);
        holder.mHasDataLayout.setVisibility(View.VISIBLE);
        holder.mHasNoMoreLayout.setVisibility(View.GONE);
        holder.llXuequ.setVisibility(View.GONE);

        holder.h_near_distance.setVisibility(View.GONE);
        //绑定数据
        holder.text_street.setText(sell_house.getStreetname());

        // Houses already marked as read in the app profile get a different title color from unread
        // ones.
        if (AppProfile.instance().isSecondSellRead(sell_house.getId())) {
            holder.txt_name.setTextColor(context.getResources().getColor(R.color.gray3_common));
        } else {
            holder.txt_name.setTextColor(context.getResources().getColor(R.color.gray4_common));
        }
        holder.txt_name.setText(sell_house.getTitle());
        if (sell_house.getBlockinfo() != null) {
            holder.txt_block.setVisibility(View.VISIBLE);
            holder.txt_block.setText(sell_house.getBlockinfo().getBlockname());
        } else {
            holder.txt_block.setVisibility(View.GONE);
        }

        // Feature tags come from one string split on "、", so "满五、近地铁" produces two tag views.
        if (TextUtils.isEmpty(sell_house.getH_chara())) {
            holder.feature_tag_layout.setVisibility(View.GONE);
        } else {
            holder.feature_tag_layout.setVisibility(View.VISIBLE);
            // Old tags are removed first, since a recycled holder would otherwise keep adding to
            // the previous item's tags.
            holder.feature_tag_layout.removeAllViews();
            String[] characts = TextUtils.split(sell_house.getH_chara(), "、");
            for (String chs : characts) {
                View v = LayoutInflater.from(context).inflate(R.layout.view_feature_tag, null);
                TextView feature_tag_text = (TextView) v
                        .findViewById(R.id.feature_tag_text);
                feature_tag_text.setText(chs);
                holder.feature_tag_layout.addView(v);
            }
        }

        holder.imgView.setHouse(sell_house);

        // 设置标签背景 销售状态， 1：广告
        holder.sell_rent_state.setVisibility(View.VISIBLE);
        holder.sell_layout.setVisibility(View.VISIBLE);

        holder.text_price.setVisibility(View.VISIBLE);
        holder.unit_price.setVisibility(View.VISIBLE);
        // 价格数字加粗显示

        SpannableString price_sp = new SpannableString(context.getResources()
                .getString(R.string.house_price, sell_house.getPrice()));
        StyleSpan boldSpanPrice = new StyleSpan(Typeface.BOLD);
        // Only the first price.length() characters are made bold, which assumes the formatted
        // string starts with the price, so price "120" bolds the first 3 characters.
        price_sp.setSpan(boldSpanPrice, 0, sell_house.getPrice().length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.text_price.setText(price_sp);

        if (TextUtils.isEmpty(sell_house.getAverprice())) {
            holder.unit_price.setText("");
        } else {
            // The average price gets the unit appended, so "15000" becomes "15000元/㎡", and an
            // empty value clears the text.
            holder.unit_price.setText(sell_house.getAverprice() + "元/㎡");
        }

        holder.sell_txt_house_info.setText(context.getResources()
                .getString(R.string.house_info, "" + sell_house.getRoom(),
                        "" + sell_house.getHall(),
                        sell_house.getBuildarea()));


        // 显示销售状态
        CorePreferences.DEBUG("sell_house.getState()" + sell_house.getState());

        // The new-state label shows only when statenew is "4" and state is not "3". When state is
        // "3", the view is hidden earlier and stays hidden even after its text is set, so the same
        // "新房直售" label from sell_rent_state is not shown twice.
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

        // The promotion flag takes priority over the sale state and shows a grey outlined ad
        // label. Otherwise state "1", "2" or "3" picks the text on an orange badge.
        if ("1".equals(sell_house.getIspromote())) {
            holder.sell_rent_state.setVisibility(View.VISIBLE);
            holder.sell_rent_state.setText("广告");
            holder.sell_rent_state.setBackgroundResource(R.drawable.rect_grey_stroke_8a8a8a);
            holder.sell_rent_state.setTextColor(context.getResources().getColor(R.color.gray3_common));

        } else if (sell_house.getState() != null) {
            holder.sell_rent_state.setVisibility(View.VISIBLE);
            holder.sell_rent_state.setBackgroundResource(R.drawable.rect_orange_solid);
            holder.sell_rent_state.setTextColor(context.getResources().getColor(R.color.White));
            if (sell_house.getState().equals("1")) {
                holder.sell_rent_state.setText("急售");
            } else if (sell_house.getState().equals("2")) {
                holder.sell_rent_state.setText("Real");
            } else if (sell_house.getState().equals("3")) {
                holder.sell_rent_state.setText("新房直售");
            } else {
                // State values other than 1, 2 and 3 hide the badge.
                holder.sell_rent_state.setVisibility(View.GONE);
            }
        } else {
            holder.sell_rent_state.setVisibility(View.GONE);
        }

    }


    @Override
    public void bindItemData(CommonViewHolder holder, int position) {
        int type = getItemViewType(position);
        // The types 11 and 12 come from getItemViewType, and any other type leaves the holder
        // unbound here.
        if (type == 11) {
            getNewHouseView(position, ((ViewHolder) holder).innerHolder);
        } else if (type == 12) {
            getSecondView(position, (SecondViewHolder) holder);
        }

    }

    @Override
    public CommonViewHolder onCreateViewHolder(ViewGroup parent) {
        // creatingViewType is the type the base class is creating a holder for. It has to match
        // the types returned by getItemViewType so that bindItemData's casts succeed.
        if (creatingViewType == 11) {
            View view = inflater.inflate(R.layout.item_newhouse, parent, false);
            return new ViewHolder(view);
        } else if (creatingViewType == 12) {
            View view = inflater.inflate(R.layout.item_list_secondsellhouse, parent, false);
            return new SecondViewHolder(view);
        }
        // Types other than 11 and 12 are not inflated here, so null is returned for them.
        return null;
    }


    @Override
    public int getItemViewType(int position) {

        int type = super.getItemViewType(position);
        // 10: 猜你喜欢条目，再按新房(11)/二手房(12)细分
        if (10 != type) {
            return type;
        } else {
            LoveHouse loveHouse = getItem(position);
            // The new house is checked first, so an entry carrying both kinds of house is shown as
            // a new house.
            if (loveHouse.getNewhouse() != null) {
                return 11;
            } else if (loveHouse.getSecondhouse() != null) {
                return 12;
            }
        }
        return lastLineType;
    }

    /**
     * Holder for second-hand items that looks up every child view once at creation, so binding
     * only sets values.
     */
    public final static class SecondViewHolder extends CommonViewHolder {


        CheckBox cbEdit;
        SecondHouseImgView imgView;
        RelativeLayout mHasDataLayout;
        LinearLayout mHasNoMoreLayout;
        TextView txt_name;
        TextView txt_block;
        TextView text_price;
        TextView unit_price;
        TextView sell_txt_house_info;
        TextView text_street;
        TextView sell_rent_state;
        TextView sell_sale_state_new;
        ViewGroup feature_tag_layout;
        View sell_layout;
        ViewGroup llXuequ;
        TextView tvXuequ;
        TextView tvSch;
        TextView h_near_distance;

        SecondViewHolder(View itemView) {
            super(itemView);
            cbEdit = (CheckBox) itemView.findViewById(R.id.cb_edit);
            imgView = (SecondHouseImgView) itemView.findViewById(R.id.m_img_layout);
            mHasDataLayout = (RelativeLayout) itemView.findViewById(R.id.has_data_layout);
            mHasNoMoreLayout = (LinearLayout) itemView.findViewById(R.id.has_no_more_layout);
            txt_name = (TextView) itemView.findViewById(R.id.txt_title);
            txt_block = (TextView) itemView.findViewById(R.id.txt_block); // 小区
            text_price = (TextView) itemView.findViewById(R.id.txt_price);
            unit_price = (TextView) itemView.findViewById(R.id.unit_price);
            sell_txt_house_info = (TextView) itemView.findViewById(R.id.sell_txt_housetype);
            text_street = (TextView) itemView.findViewById(R.id.txt_block_street);
            sell_rent_state = (TextView) itemView.findViewById(R.id.sell_rent_state);
            sell_sale_state_new = (TextView) itemView.findViewById(R.id.sell_sale_state_new);
            h_near_distance = (TextView) itemView.findViewById(R.id.h_near_distance);
            feature_tag_layout = (LinearLayout) itemView.findViewById(R.id.feature_tag_layout); // 特色标签
            sell_layout = itemView.findViewById(R.id.sell_layout);
            llXuequ = (ViewGroup) itemView.findViewById(R.id.llXuequ);
            tvXuequ = (TextView) itemView.findViewById(R.id.tvXuequ);
            tvSch = (TextView) itemView.findViewById(R.id.tvSch);

        }

    }

    /**
     * Holder for new-house items that wraps NewHouseAdapter's own holder, filled by bindView, so
     * NewHouseAdapter.bindData can be reused unchanged.
     */
    public final static class ViewHolder extends CommonViewHolder {
        NewHouseAdapter.ViewHolder innerHolder = new NewHouseAdapter.ViewHolder();

        public ViewHolder(View itemView) {
            super(itemView);
            NewHouseAdapter.bindView(innerHolder, itemView);
        }
    }
}
