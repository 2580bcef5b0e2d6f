/*
 * Binds a paged list of second-hand house listings to RecyclerView rows, with an optional block
 * summary header drawn in one of two layouts. The base CommonRecyclerAdapter calls
 * onCreateViewHolder/createHeaderHolder to build holders and bindItemData/bindHeader to fill them,
 * and each holder reads the adapter's shared state when it binds. That state is the edit mode, the
 * nearby flag and location, the school-search flag, the header block and header style. Callers set
 * this state first and then trigger a rebind. Taps on rows or the header go to detail routes
 * through ARouter, while checkbox and favourite taps go back to listeners the caller registers.
 */
package com.jalrarix.library.ui.secondhouse.adapter;

import android.content.Context;
import android.graphics.Color;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.core.constant.CorePreferences;
import com.jalrarix.core.util.lbs.MapUtil;
import com.jalrarix.library.R;
import com.jalrarix.library.profile.AppProfile;
import com.jalrarix.library.ui.adapter.CommonRecyclerAdapter;
import com.jalrarix.library.ui.newhome.adapter.NewHouseAdapter;
import com.jalrarix.library.ui.views.image.SecondHouseImgView;
import com.jalrarix.newhouse.api.SoapService;
import com.jalrarix.newhouse.model.Block;
import com.jalrarix.newhouse.model.SecondHouse;
import com.jalrarix.taofang.net.model.XQSchool;

/**
 * 二手房列表适配器
 */

public class SecondHouseRecycleAdapter extends CommonRecyclerAdapter<SecondHouse, SecondHouseRecycleAdapter.SecondHolder> {
    /**
     * Receives (position, checked) for each checkbox change while rows are in edit mode.
     */
    private NewHouseAdapter.OnItemCheckListener onItemCheckListener;
    /**
     * Called when the favourite icon of the style-1 header is tapped; the adapter does not change
     * the icon itself.
     */
    private RentHouseRecycleAdapter.OnHeaderFav onHeaderFav;
    /**
     * Only EDIT shows row checkboxes; null or any other state hides and unchecks them.
     */
    private NewHouseAdapter.EditState editState;
    private Block headerData;
    /**
     * When true and a location is set, rows show the distance to their block.
     */
    private boolean from_nearby;
    private Location location;
    /**
     * When true, every listing row shows the school line, with a placeholder text if the listing
     * has no schools.
     */
    private boolean isXuequSeaarch = false;
    /**
     * 1 selects the block-card header (HeaderStyle1Holder); any other value selects the plain
     * HeaderHolder.
     */
    private int headerStyle;

    public SecondHouseRecycleAdapter(Context context) {
        super(context);
        // Passes a page size of 20 to the base adapter.
        setPageSize(20);
    }

    public boolean isFrom_nearby() {
        return from_nearby;
    }

    public void setFrom_nearby(boolean from_nearby) {
        this.from_nearby = from_nearby;
    }

    public void setXuequSearch(boolean isXuequSeaarch) {
        this.isXuequSeaarch = isXuequSeaarch;
    }

    public Location getLocation() {
        return location;
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    public void setHeaderStyle(int headerStyle) {
        this.headerStyle = headerStyle;
    }

    /**
     * Shows the header whenever a block is given and hides it on null, so the header row always
     * matches headerData.
     */
    public void setHeaderData(Block headerData) {
        this.headerData = headerData;
        if (headerData != null) {
            setHasHeaderView(true);
        } else {
            setHasHeaderView(false);
        }
    }

    public Block getHeaderData() {
        return headerData;
    }

    /**
     * Only stores the state; rows pick it up the next time they are bound.
     */
    public void upateEditState(NewHouseAdapter.EditState editState) {
        this.editState = editState;
    }

    public void setOnItemCheckListener(NewHouseAdapter.OnItemCheckListener onItemCheckListener) {
        this.onItemCheckListener = onItemCheckListener;
    }

    @Override
    public void bindItemData(SecondHolder holder, final int position) {
        // All row binding is delegated to the holder, which reads the item at this position.
        holder.bindData(position);
    }

    @Override
    public void bindHeader(CommonViewHolder holder) {
        // The cast below relies on headerStyle being unchanged since createHeaderHolder ran,
        // because the two header holders are different types.
        if (headerData != null) {
            if (headerStyle == 1) {
                HeaderStyle1Holder headerStyle1Holder = (HeaderStyle1Holder) holder;
                headerStyle1Holder.bindData(headerData);
                // The listener is set at bind time so the click reports an analytics event and
                // opens the current header block's detail page with type 1.
                headerStyle1Holder.root.setOnClickListener(v -> {
                    AnalyticsAgent.onCustomClick(context.getClass().getName(), "esflb-xqdj", null);
                    ARouter.getInstance().build("/block/detail")
                            .withString("blockId", headerData.getId())
                            .withInt("type", 1)
                            .navigation();
                });
            } else {
                ((HeaderHolder) holder).bindData(headerData);
            }

        }
    }

    @Override
    public CommonViewHolder onCreateViewHolder(ViewGroup parent) {
        // Every row, including the end-of-list placeholder, uses the same layout; bindData
        // switches between the two inner layouts.
        View rootView = LayoutInflater.from(context).inflate(R.layout.item_list_secondsellhouse, parent, false);
        return new SecondHolder(rootView);
    }

    @Override
    public CommonViewHolder createHeaderHolder(ViewGroup parent) {
        // Must agree with the branch in bindHeader, which casts the holder using the same
        // headerStyle check.
        if (headerStyle == 1) {
            View rootView = LayoutInflater.from(context).inflate(R.layout.header_block_view, parent, false);
            return new HeaderStyle1Holder(rootView);
        } else {
            View rootView = LayoutInflater.from(context).inflate(R.layout.header_second_view, parent, false);
            return new HeaderHolder(rootView);
        }
    }

    /**
     * Row holder that looks up its views once and fills them for whichever listing it is bound to;
     * it resets visibility on every bind because holders are recycled.
     */
    class SecondHolder extends CommonViewHolder {
        SecondHouseImgView imgView;
        RelativeLayout mHasDataLayout;
        LinearLayout mHasNoMoreLayout;
        TextView txt_block;
        TextView txt_name;
        TextView text_price;
        TextView unit_price;
        TextView sell_txt_house_info;
        TextView text_street;
        TextView sell_rent_state;
        TextView sell_sale_state_new;
        TextView h_near_distance;
        ViewGroup feature_tag_layout;
        RelativeLayout content_rl;
        View sell_layout, imgAuth;
        CheckBox cbEdit;
        ViewGroup llXuequ;
        TextView tvXuequ;
        TextView tvSch;

        public SecondHolder(View rootView) {
            super(rootView);
            content_rl = (RelativeLayout) rootView.findViewById(R.id.content_rl);
            cbEdit = rootView.findViewById(R.id.cb_edit);
            imgView = (SecondHouseImgView) rootView.findViewById(R.id.m_img_layout);
            mHasDataLayout = (RelativeLayout) rootView.findViewById(R.id.has_data_layout);
            mHasNoMoreLayout = (LinearLayout) rootView.findViewById(R.id.has_no_more_layout);
            txt_name = (TextView) rootView.findViewById(R.id.txt_title);
            txt_block = (TextView) rootView.findViewById(R.id.txt_block);
            text_price = (TextView) rootView.findViewById(R.id.txt_price);
            unit_price = (TextView) rootView.findViewById(R.id.unit_price);
            sell_txt_house_info = (TextView) rootView.findViewById(R.id.sell_txt_housetype);
            text_street = (TextView) rootView.findViewById(R.id.txt_block_street);
            sell_rent_state = (TextView) rootView.findViewById(R.id.sell_rent_state);
            sell_sale_state_new = (TextView) rootView.findViewById(R.id.sell_sale_state_new);
            h_near_distance = (TextView) rootView.findViewById(R.id.h_near_distance);
            feature_tag_layout = (LinearLayout) rootView.findViewById(R.id.feature_tag_layout);
            sell_layout = rootView.findViewById(R.id.sell_layout);
            llXuequ = rootView.findViewById(R.id.llXuequ);
            tvXuequ = (TextView) rootView.findViewById(R.id.tvXuequ);
            tvSch = (TextView) rootView.findViewById(R.id.tvSch);
            imgAuth = rootView.findViewById(R.id.img_auth);
        }

        /**
         * Returns early for a null item, and again after showing the end-of-list layout for an
         * item that reports no more data.
         */
        public void bindData(final int position) {
            final SecondHouse sell_house = getItem(position);
            if (sell_house == null) {
                return;
            }
            // The listener is attached before setChecked, so restoring the stored check state can
            // itself fire onCheck for this position.
            if (NewHouseAdapter.EditState.EDIT == editState) {
                cbEdit.setVisibility(View.VISIBLE);
                cbEdit.setOnCheckedChangeListener((buttonView, isChecked) -> {
                    if (onItemCheckListener != null) {
                        onItemCheckListener.onCheck(position, isChecked);
                    }
                });
                cbEdit.setChecked(sell_house.isCheck());
            } else {
                cbEdit.setChecked(false);
                cbEdit.setVisibility(View.GONE);
            }
            // An item without more data acts as the end-of-list row: the listing layout and school
            // line are hidden and the rest of the bind is skipped.
            if (!sell_house.isHasMoreData()) {
                mHasDataLayout.setVisibility(View.GONE);
                llXuequ.setVisibility(View.GONE);
                mHasNoMoreLayout.setVisibility(View.VISIBLE);
                return;
            } else {
                // The click opens the detail page with this listing's id and info type, plus an
                // empty FROM_BLOCK_LIST extra.
                content_rl.setOnClickListener(v -> ARouter.getInstance().build("/secondhouse/seconddetail")
                        .withString("id", sell_house.getId())
                        .withString("infoType", sell_house.getInfotype())
                        .withString("FROM_BLOCK_LIST", "")
                        .navigation());
                mHasDataLayout.setVisibility(View.VISIBLE);
                mHasNoMoreLayout.setVisibility(View.GONE);
            }
            Block blockinfo = sell_house.getBlockinfo();
            String[] xuequ = sell_house.getXuequ();
            // Shows at most two school names, joined by two spaces: ["A","B","C"] becomes "A  B",
            // while a null or empty array shows the no-school label with an empty name.
            if (isXuequSeaarch) {
                llXuequ.setVisibility(View.VISIBLE);
                if (xuequ != null && xuequ.length > 0) {
                    tvXuequ.setText("学校：");
                    if (xuequ.length > 1) {
                        tvSch.setText(xuequ[0] + "  " + xuequ[1]);
                    } else {
                        tvSch.setText(xuequ[0]);
                    }
                } else {
                    tvXuequ.setText("暂无学校信息");
                    tvSch.setText("");
                }

            } else {
                llXuequ.setVisibility(View.GONE);
            }
            // A block latitude or longitude of exactly 0 is treated as missing, so no distance is
            // shown in that case.
            if (isFrom_nearby() && location != null && blockinfo != null && blockinfo.getLat() != 0 && blockinfo.getLng() != 0) {
                String distance = MapUtil.getDistance(location, blockinfo.getLat(), blockinfo.getLng());
                h_near_distance.setText(distance);
                h_near_distance.setVisibility(View.VISIBLE);
            } else {
                h_near_distance.setVisibility(View.GONE);
            }
            text_street.setText(sell_house.getStreetname());

            // Listings already recorded as read in AppProfile get a different title colour from
            // unread ones.
            if (AppProfile.instance().isSecondSellRead(sell_house.getId())) {
                txt_name.setTextColor(context.getResources().getColor(R.color.gray3_common));
            } else {
                txt_name.setTextColor(context.getResources().getColor(R.color.gray4_common));
            }
            txt_name.setText(sell_house.getTitle());
            if (sell_house.getBlockinfo() != null) {
                txt_block.setVisibility(View.VISIBLE);
                txt_block.setText(sell_house.getBlockinfo().getBlockname());
            } else {
                txt_block.setVisibility(View.GONE);
            }

            // 标签
            if (TextUtils.isEmpty(sell_house.getH_chara())) {
                feature_tag_layout.setVisibility(View.GONE);
            } else {
                feature_tag_layout.setVisibility(View.VISIBLE);
                // Clearing first is required because a recycled holder still has the tags of the
                // previous listing.
                feature_tag_layout.removeAllViews();
                String[] tagNames = TextUtils.split(sell_house.getH_chara(), "、");
                for (String tag : tagNames) {
                    // One tag view is inflated per token, so "A、B" adds two tag views.
                    View childView = LayoutInflater.from(context).inflate(R.layout.view_feature_tag, null);
                    final TextView textView = (TextView) childView.findViewById(R.id.feature_tag_text);
                    textView.setText(tag);
                    feature_tag_layout.addView(childView);
                }
            }

            imgView.setHouse(sell_house);
            sell_rent_state.setVisibility(View.VISIBLE);
            sell_layout.setVisibility(View.VISIBLE);
            text_price.setVisibility(View.VISIBLE);
            unit_price.setVisibility(View.VISIBLE);
            // The bold span covers the first getPrice().length() characters, so the house_price
            // text must start with the price; for price "120" characters 0–3 are bold.
            SpannableString ss = new SpannableString(context.getResources().getString(R.string.house_price, sell_house.getPrice()));
            ss.setSpan(new StyleSpan(Typeface.BOLD), 0, sell_house.getPrice().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            text_price.setText(ss);
            // Unit price gets the "元/㎡" suffix only when it is non-empty, otherwise the text is
            // cleared so no value from a recycled row remains.
            if (TextUtils.isEmpty(sell_house.getAverprice())) {
                unit_price.setText("");
            } else {
                unit_price.setText(sell_house.getAverprice() + "元/㎡");
            }

            // Room and hall counts are turned into strings before being inserted with the build
            // area into the house_info template.
            sell_txt_house_info.setText(context.getResources().getString(R.string.house_info, sell_house.getRoom() + "", sell_house.getHall() + "", sell_house.getBuildarea()));
            CorePreferences.DEBUG("sell_house.getState()" + sell_house.getState());
            // The "新房直售" badge shows only when statenew is "4" and state is not "3": state "3"
            // hides it first and the "4" branch only sets the text. State "3" shows the same label
            // in sell_rent_state instead, so it does not appear twice.
            if (sell_house.getStatenew() != null) {
                sell_sale_state_new.setVisibility(View.VISIBLE);
                if (sell_house.getState() != null) {
                    if (sell_house.getState().equals("3")) {
                        sell_sale_state_new.setVisibility(View.GONE);
                    }
                }
                if (sell_house.getStatenew().equals("4")) {
                    sell_sale_state_new.setText("新房直售");
                } else {
                    sell_sale_state_new.setVisibility(View.GONE);
                }

            } else {
                sell_sale_state_new.setVisibility(View.GONE);
            }

            // A promoted listing ("1") shows the advertisement label and takes precedence over any
            // state label.
            if ("1".equals(sell_house.getIspromote())) {
                sell_rent_state.setVisibility(View.VISIBLE);
                sell_rent_state.setText("广告");
                sell_rent_state.setBackgroundResource(R.drawable.rect_grey_stroke_8a8a8a);
                sell_rent_state.setTextColor(context.getResources().getColor(R.color.gray3_common));
            } else if (sell_house.getState() != null) {
                sell_rent_state.setVisibility(View.VISIBLE);
                sell_rent_state.setBackgroundResource(R.drawable.rect_orange_solid);
                sell_rent_state.setTextColor(context.getResources().getColor(R.color.White));
                if (sell_house.getState().equals("1")) {
                    sell_rent_state.setText("急售");
                } else if (sell_house.getState().equals("2")) {
                    sell_rent_state.setText("Real");
                } else if (sell_house.getState().equals("3")) {
                    sell_rent_state.setText("新房直售");
                } else {
                    sell_rent_state.setVisibility(View.GONE);
                }
            } else {
                sell_rent_state.setVisibility(View.GONE);
            }
            // The auth badge shows only for auth_type 1.
            imgAuth.setVisibility(sell_house.getAuth_type() == 1 ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Plain header that shows block name, listing count and average price, and opens the block
     * detail page when tapped.
     */
    class HeaderHolder extends CommonViewHolder {
        TextView name;
        TextView number;
        TextView price;

        RelativeLayout map_second_header_rl;

        public HeaderHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.block_name);
            number = itemView.findViewById(R.id.number_tv);
            price = itemView.findViewById(R.id.price_tv);

            map_second_header_rl = itemView.findViewById(R.id.map_second_header_rl);
        }

        public void bindData(final Block block) {
            name.setText(block.getBlockname());
            // The count is only set when present, so an empty value leaves whatever text the view
            // already had.
            if (!TextUtils.isEmpty(block.getSellcount())) {
                number.setText(block.getSellcount() + "套");
            }
            String roughprice = block.getSellaverprice();
            double dPrice = 0d;
            // A null or non-numeric price throws inside parseDouble and is caught, leaving dPrice
            // at 0, which displays as "0.0万/㎡".
            try {
                dPrice = Double.parseDouble(roughprice);
            } catch (Throwable throwable) {
            }
            // The raw price is divided by 10000 and shown with one decimal: "35000" becomes 3.5
            // and is shown as "3.5万/㎡".
            dPrice = dPrice / 10000d;
            roughprice = String.format("%.1f%s", dPrice, "万/㎡");

            price.setText(roughprice);
            // Opens the same block detail route as the style-1 header, with type 1, but without an
            // analytics event.
            map_second_header_rl.setOnClickListener(v -> ARouter.getInstance().build("/block/detail")
                    .withString("blockId", block.getId())
                    .withInt("type", 1)
                    .navigation());


        }

        /**
         * Returns null for blank input or when JSON parsing fails; text containing "[" is parsed
         * as an XQSchool array, and any other text returns the given default array.
         */
        private Object[] stringToArray(String lable, String[] defalut) {
            Object[] label_arr = null;
            if (!TextUtils.isEmpty(lable) && !TextUtils.isEmpty(lable.trim())) {
                if (lable.contains("[")) {
                    try {
                        label_arr = SoapService.getGson().fromJson(lable, XQSchool[].class);
                    } catch (Exception e) {
                        return null;
                    }
                } else {
                    label_arr = defalut;
                }
            }
            return label_arr;
        }
    }

    /**
     * Card-style header that shows block name, favourite state, sale count, average price and
     * month-on-month change; the whole-card click is attached by bindHeader.
     */
    class HeaderStyle1Holder extends CommonViewHolder {
        ImageView vFavImg;
        TextView vNameText;
        TextView vText1;
        TextView vText2;
        LinearLayout vTextLay;
        TextView vText3;
        TextView vText4;
        View root;

        public HeaderStyle1Holder(View itemView) {
            super(itemView);
            vNameText = (TextView) itemView.findViewById(R.id.tv_name);
            vFavImg = (ImageView) itemView.findViewById(R.id.iv_fav);
            vTextLay = (LinearLayout) itemView.findViewById(R.id.lay_text_3);
            vText1 = (TextView) itemView.findViewById(R.id.tv_text_1);
            vText2 = (TextView) itemView.findViewById(R.id.tv_text_2);
            vText3 = (TextView) itemView.findViewById(R.id.tv_text_3);
            vText4 = (TextView) itemView.findViewById(R.id.tv_text_4);
            root = itemView.findViewById(R.id.root);
        }

        public void bindData(Block block) {
            vNameText.setText(!TextUtils.isEmpty(block.getBlockname()) ? block.getBlockname() : "");
            // Shows the filled icon only when iscollect is 1.
            vFavImg.setImageResource(block.getIscollect() == 1 ? R.drawable.icon_sc_mini : R.drawable.icon_sc_mini_empty);
            // The tapped ImageView is handed to the listener, which is responsible for updating
            // the icon after a favourite change.
            vFavImg.setOnClickListener(v -> {
                if (onHeaderFav != null) {
                    onHeaderFav.onFav((ImageView) v);
                }

            });
            // Count and average price are set only when present, so empty values leave the
            // existing text unchanged.
            if (!TextUtils.isEmpty(block.getSellcount())) {
                vText1.setText(String.format("在售：%s套", block.getSellcount()));
            }
            if (!TextUtils.isEmpty(block.getAverprice())) {
                vText2.setText(String.format("均价：%s元/㎡", block.getAverprice()));
            }
            if (!TextUtils.isEmpty(block.getRatio())) {
                vTextLay.setVisibility(View.VISIBLE);
                vText3.setText("比上月：");
                // An unparseable ratio stays at 0 and falls into the branch that hides the change
                // row.
                double ratio = 0;
                try {
                    ratio = Double.parseDouble(block.getRatio());
                } catch (Exception e) {
                }
                // A positive ratio is shown as Double text with an up arrow, so "3" displays as
                // "3.0%"; a negative ratio shows its absolute value with a down arrow, so "-2.5"
                // displays as "2.5%"; zero hides the row.
                if (ratio > 0) {
                    vText4.setText(ratio + "%");
                    vText4.setTextColor(Color.parseColor("#DA2222"));
                    vText4.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_arrow_up, 0, 0, 0);
                } else if (ratio < 0) {
                    vText4.setText(Math.abs(ratio) + "%");
                    vText4.setTextColor(Color.parseColor("#57A405"));
                    vText4.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_arrow_down, 0, 0, 0);
                } else {
                    vTextLay.setVisibility(View.GONE);
                }
            } else {
                vTextLay.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Used only by the style-1 header's favourite icon.
     */
    public void setOnHeaderFav(RentHouseRecycleAdapter.OnHeaderFav onHeaderFav) {
        this.onHeaderFav = onHeaderFav;
    }
}
