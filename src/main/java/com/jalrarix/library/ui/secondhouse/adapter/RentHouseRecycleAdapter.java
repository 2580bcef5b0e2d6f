/*
 * Fills a RecyclerView list of rental listings (SecondHouse items), with an optional neighborhood
 * header (Block) above them, on top of a shared CommonRecyclerAdapter base. The base's
 * createHeaderHolder and bindHeader handle the header, and onCreateViewHolder and bindItemData
 * handle the rows; headerStyle picks one of two header layouts and holder classes, and both header
 * methods read it. Rows read adapter-wide state each time they are bound: editState and
 * onItemCheckListener drive the selection checkbox, and from_nearby with location decides whether
 * a distance is shown. Taps open detail screens through ARouter routes or an explicit Intent, and
 * the header favorite icon is handed to an OnHeaderFav callback that the caller sets.
 */
package com.jalrarix.library.ui.secondhouse.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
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
import com.jalrarix.common.util.StringUtils;
import com.jalrarix.core.util.lbs.MapUtil;
import com.jalrarix.library.R;
import com.jalrarix.library.networkimage.HouseDraweeView;
import com.jalrarix.library.profile.AppProfile;
import com.jalrarix.library.profile.FunctionConf;
import com.jalrarix.library.ui.adapter.CommonRecyclerAdapter;
import com.jalrarix.library.ui.newhome.adapter.NewHouseAdapter;
import com.jalrarix.library.ui.secondrent.SecondRentDetailActivity;
import com.jalrarix.newhouse.api.SoapService;
import com.jalrarix.newhouse.model.Block;
import com.jalrarix.newhouse.model.SecondHouse;
import com.jalrarix.taofang.net.model.XQSchool;

public class RentHouseRecycleAdapter extends CommonRecyclerAdapter<SecondHouse, RentHouseRecycleAdapter.RentHolder> {
    /**
     * Read on every row bind, and only EDIT shows the checkbox; the setter only stores the value,
     * so rows already on screen change only when they are bound again.
     */
    private NewHouseAdapter.EditState editState;
    private NewHouseAdapter.OnItemCheckListener onItemCheckListener;
    /**
     * Works together with location to decide whether rows show a distance; both must be set, and
     * the block must have coordinates, for the label to appear.
     */
    private boolean from_nearby;
    private Location location;

    public boolean isFrom_nearby() {
        return from_nearby;
    }

    public void setFrom_nearby(boolean from_nearby) {
        this.from_nearby = from_nearby;
    }

    public Location getLocation() {
        return location;
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    public RentHouseRecycleAdapter(Context context) {
        super(context);
        // Fixed page size of 20 handed to the base adapter.
        setPageSize(20);
    }

    public void setHeaderStyle(int headerStyle) {
        // Must be chosen before the header holder is created, because createHeaderHolder inflates
        // by this value and bindHeader casts by it; a holder built under one style cannot be cast
        // to the other style's class.
        this.headerStyle = headerStyle;
    }

    private int headerStyle;
    private Block headerData;

    public void setHeaderData(Block data) {
        // Non-null data turns the header on and null turns it off; the block is kept so bindHeader
        // can read it later.
        this.headerData = data;
        if (data != null) {
            setHasHeaderView(true);
        } else {
            setHasHeaderView(false);
        }
    }

    public Block getHeaderData() {
        return headerData;
    }

    public void upateEditState(NewHouseAdapter.EditState editState) {
        this.editState = editState;
    }

    public void setOnItemCheckListener(NewHouseAdapter.OnItemCheckListener onItemCheckListener) {
        this.onItemCheckListener = onItemCheckListener;
    }

    @Override
    public void bindItemData(RentHolder holder, int position) {
        // Delegates to the holder, which looks the item up again by position.
        holder.bindData(position);
    }

    @Override
    public void bindHeader(CommonViewHolder holder) {
        // With no header data nothing is bound, so the header views keep whatever they held
        // before.
        if (headerData != null) {

            if (headerStyle == 1) {
                // The cast matches only because createHeaderHolder built this class for the same
                // headerStyle value.
                HeaderStyle1Holder holder1 = (HeaderStyle1Holder) holder;
                holder1.bindData(headerData);
                // The listener reads the headerData field at click time, so it opens whichever
                // block was set most recently; it logs an analytics click under the context's
                // class name, then opens block detail with type 2.
                holder1.root.setOnClickListener(v -> {
                    AnalyticsAgent.onCustomClick(context.getClass().getName(), "zflb-xqdj", null);
                    ARouter.getInstance().build("/block/detail")
                            .withString("blockId", headerData.getId())
                            .withInt("type", 2)
                            .navigation();
                });
            } else {
                HeaderHolder holder1 = (HeaderHolder) holder;
                holder1.bindData(headerData);
            }
        }
    }

    @Override
    public CommonViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_list_rent_house, parent, false);
        return new RentHolder(view);
    }

    @Override
    public CommonViewHolder createHeaderHolder(ViewGroup parent) {
        // Style 1 gets the block_rent_view layout with a favorite icon; any other value falls back
        // to header_newhouse_view.
        if (headerStyle == 1) {
            View view = LayoutInflater.from(context).inflate(R.layout.block_rent_view, parent, false);
            return new HeaderStyle1Holder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.header_newhouse_view, parent, false);
            return new HeaderHolder(view);
        }
    }


    /**
     * Plain header that shows the block name and its rental count; tapping its map area opens
     * block detail.
     */
    class HeaderHolder extends CommonViewHolder {
        TextView name, number_tv;
        RelativeLayout map_rent_header_rl;

        public HeaderHolder(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.block_name);
            number_tv = (TextView) view.findViewById(R.id.number_tv);
            map_rent_header_rl = (RelativeLayout) view.findViewById(R.id.map_rent_header_rl);
        }

        public void bindData(Block block) {
            name.setText(block.getBlockname());
            // When the count is empty the text is left as it was, so a reused header can keep an
            // earlier count.
            if (!TextUtils.isEmpty(block.getRentcount())) {

                // For example, "12" becomes "12套".
                number_tv.setText(block.getRentcount() + "套");

            }
            map_rent_header_rl.setOnClickListener(v -> {
                // Captures this block, unlike the style-1 header, which reads the adapter field
                // when tapped.
                ARouter.getInstance().build("/block/detail").withString("blockId"
                        , block.getId())
                        .withInt("type", 2).navigation();
            });
        }

        private Object[] stringToArray(String learninfo, String[] result) {
            if (!TextUtils.isEmpty(learninfo) && !TextUtils.isEmpty(learninfo.trim())) {
                if (learninfo.contains("[")) {
                    try {
                        return SoapService.getGson().fromJson(learninfo, XQSchool[].class);
                    } catch (Exception ex) {
                        return null;
                    }
                }
                return result;
            } else {
                return null;
            }
        }
    }

    /**
     * Overlay drawable: a translucent dark fill with a centered white label, laid over a listing
     * picture (here "已失效" for status 2).
     */
    public static final class TextDrawable extends ColorDrawable {

        private TextPaint mTextPaint;
        private String mText;
        private int height;
        private int width;

        public TextDrawable(String text, Context context) {
            // ARGB color with alpha 0x75 and zero RGB, which gives a semi-transparent black fill
            // under the text.
            super(0x75000000);
            mText = text;
            mTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
            mTextPaint.setDither(true);
            mTextPaint.setColor(Color.WHITE);
            // 13 scaled by screen density, so 13dp in pixels; at a density of 3.0 this is 39px.
            mTextPaint.setTextSize(13 * context.getResources().getDisplayMetrics().density);

            // Width and height are measured once here, so the label is fixed after construction.
            height = (int) getBaseHeight(mTextPaint);
            width = (int) mTextPaint.measureText(mText);
        }

        @Override
        public void draw(Canvas canvas) {
            super.draw(canvas);
            final Rect bounds = getBounds();
            final int count = canvas.save();
            canvas.translate(bounds.left, bounds.top);
            // Both offsets come from the canvas size, halved after subtracting the measured text
            // size; for example, a canvas 300 wide with text 60 wide gives x = 120. The y value is
            // used as the text baseline.
            canvas.drawText(mText, (canvas.getWidth() - width) / 2, (canvas.getHeight() - height) / 2, mTextPaint);
            canvas.restoreToCount(count);
        }


        /**
         * Adds fm.top, which is negative because it lies above the baseline, to fm.bottom; draw
         * uses the result as the text height when it centers vertically.
         */
        private float getBaseHeight(Paint p) {
            Paint.FontMetrics fm = p.getFontMetrics();
            return fm.bottom + fm.top;
        }

    }

    /**
     * Row holder for one listing; bindData sets or resets each view it touches, because holders
     * are reused across positions.
     */
    class RentHolder extends CommonViewHolder {

        CheckBox cbEdit;
        View icon360;
        View verifyTag;
        View icon_verify;
        RelativeLayout mHasDataLayout;
        LinearLayout mHasNoMoreLayout;
        HouseDraweeView house_rent_pic;//房源图片
        TextView txt_name;
        // 小区
        TextView txt_block;
        //价格
        TextView txt_rent_price;
        //地点
        TextView text_street;
        //房型
        TextView rent_txt_house_info;
        //租赁方式
        TextView text_rentty;
        TextView rent_txt_housearea;
        //广告/急租 状态
        TextView sell_rent_state;
        //距离
        TextView h_near_distance;
        //装修
        TextView rent_txt_decoration;
        //房源布局
        View rent_layout;
        TextView rent_commission_discount;

        public RentHolder(View view) {
            super(view);

            cbEdit = view.findViewById(R.id.cb_edit);
            icon360 = view.findViewById(R.id.icon360);
            icon_verify = view.findViewById(R.id.icon_verify);
            mHasDataLayout = (RelativeLayout) view.findViewById(R.id.has_data_layout);
            mHasNoMoreLayout = (LinearLayout) view.findViewById(R.id.has_no_more_layout);
            house_rent_pic = (HouseDraweeView) view.findViewById(R.id.house_rent_pic);
            txt_name = (TextView) view.findViewById(R.id.txt_title);
            txt_block = (TextView) view.findViewById(R.id.txt_block);
            txt_rent_price = (TextView) view.findViewById(R.id.txt_rent_price);
            text_street = (TextView) view.findViewById(R.id.txt_block_street);
            rent_txt_house_info = (TextView) view.findViewById(R.id.rent_txt_housetype);
            text_rentty = (TextView) view.findViewById(R.id.txt_renttype);
            rent_txt_housearea = (TextView) view.findViewById(R.id.rent_txt_housearea);
            sell_rent_state = (TextView) view.findViewById(R.id.sell_rent_state);
            h_near_distance = (TextView) view.findViewById(R.id.h_near_distance);
            rent_txt_decoration = (TextView) view.findViewById(R.id.rent_txt_decoration);
            rent_layout = view.findViewById(R.id.rent_layout);

            rent_commission_discount = view.findViewById(R.id.rent_commission_discount);

            house_rent_pic.setDefaultImageResId(R.drawable.bg_default_img_detail);
            house_rent_pic.setErrorImageResId(R.drawable.bg_default_img_detail);
            verifyTag = view.findViewById(R.id.verify_tag);
        }

        public void bindData(final int position) {
            // A null item leaves every view in the row as it was.
            final SecondHouse item = getItem(position);
            if (item != null) {
                if (NewHouseAdapter.EditState.EDIT == editState) {
                    cbEdit.setVisibility(View.VISIBLE);
                    // The listener is attached before setChecked, so restoring item.isCheck() also
                    // reaches onItemCheckListener when it flips the box; the position passed is
                    // the one captured at this bind.
                    cbEdit.setOnCheckedChangeListener((buttonView, isChecked) -> {
                        if (onItemCheckListener != null) {
                            onItemCheckListener.onCheck(position, isChecked);
                        }
                    });
                    cbEdit.setChecked(item.isCheck());
                } else {
                    // Outside edit mode the box is cleared and hidden.
                    cbEdit.setChecked(false);
                    cbEdit.setVisibility(View.GONE);
                }

                // An item with hasMoreData false acts as the end-of-list marker: only the no-more
                // layout shows, and the rest of the binding is skipped.
                if (!item.isHasMoreData()) {
                    mHasDataLayout.setVisibility(View.GONE);
                    mHasNoMoreLayout.setVisibility(View.VISIBLE);
                } else {
                    mHasDataLayout.setVisibility(View.VISIBLE);
                    mHasDataLayout.setOnClickListener(v -> {
                        // Infotype "3" opens the office rent route only when
                        // FunctionConf.showNewRent() is true; every other case, including infotype
                        // 3 with the flag off, falls through to SecondRentDetailActivity.
                        if (String.valueOf(3).equals(item.getInfotype())) {
                            if (FunctionConf.showNewRent()) {
                                ARouter.getInstance().build("/rent/officeDetail").withString("houseId", item.getId()).navigation();
                                return;
                            }
                        }
                        Intent intent = new Intent(context, SecondRentDetailActivity.class);
                        intent.putExtra("id", item.getId());
                        intent.putExtra("infoType", item.getInfotype());
                        intent.putExtra("FROM_BLOCK_LIST", "");
                        context.startActivity(intent);
                    });
                    mHasNoMoreLayout.setVisibility(View.GONE);


                    Block blockinfo = item.getBlockinfo();
                    // A latitude or longitude of 0 counts as missing; the distance shows only for
                    // the nearby list.
                    if (isFrom_nearby() && location != null && blockinfo != null && blockinfo.getLat() != 0 && blockinfo.getLng() != 0) {
                        // The text returned by MapUtil.getDistance for the device location and
                        // block coordinates is shown unchanged.
                        String distance = MapUtil.getDistance(location, blockinfo.getLat(), blockinfo.getLng());
                        h_near_distance.setText(distance);
                        h_near_distance.setVisibility(View.VISIBLE);
                    } else {
                        h_near_distance.setVisibility(View.GONE);
                    }


                    //小区地点
                    text_street.setText(item.getStreetname());
                    //标题
                    if (AppProfile.instance().isSecondSellRead(item.getId())) {
                        // Listings that AppProfile has as read get gray3 titles and others gray4;
                        // both branches set the color, so a reused row never keeps the old one.
                        txt_name.setTextColor(context.getResources().getColor(R.color.gray3_common));
                    } else {
                        txt_name.setTextColor(context.getResources().getColor(R.color.gray4_common));
                    }
                    txt_name.setText(item.getTitle());
                    //小区名称
                    if (item.getBlockinfo() != null) {
                        txt_block.setVisibility(View.VISIBLE);
                        txt_block.setText(item.getBlockinfo().getBlockname());
                    } else {
                        txt_block.setVisibility(View.GONE);
                    }

                    // Only status "2" gets the overlay; every other bind clears it with null,
                    // since a reused picture view may still carry it.
                    String status = item.getStatus();
                    if (!StringUtils.isEmpty(status) && status.equals("2")) {// 状态2 已失效
                        house_rent_pic.getHierarchy().setOverlayImage(new TextDrawable("已失效", context));
                    } else {
                        house_rent_pic.getHierarchy().setOverlayImage(null);
                    }

                    house_rent_pic.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(item.getPic())) {
                        // 房源有图片，显示房源图片
                        house_rent_pic.setImageUrl(item.getPic(), false);
                    } else if (item.getBlockinfo() != null && !TextUtils.isEmpty(item.getBlockinfo().getPic())) {
                        // 房源无图片，显示小区图片
                        house_rent_pic.setImageUrl(item.getBlockinfo().getPic(), false);
                    } else {
                        // 小区无图片，显示默认图片
                        house_rent_pic.setImageResource(R.drawable.bg_default_img_detail);
                    }
                    // An owner_real of 1 shows the verify icon and an auth_type of 1 shows the
                    // verify tag; any other value hides each one.
                    if (item.getOwner_real() == 1) {
                        icon_verify.setVisibility(View.VISIBLE);
                    } else {
                        icon_verify.setVisibility(View.GONE);
                    }

                    if (item.getAuth_type() == 1) {
                        verifyTag.setVisibility(View.VISIBLE);
                    } else {
                        verifyTag.setVisibility(View.GONE);
                    }

                    // Made visible here, then decided again by the label logic below.
                    sell_rent_state.setVisibility(View.VISIBLE);

                    rent_layout.setVisibility(View.VISIBLE);
                    text_rentty.setVisibility(View.VISIBLE);
                    txt_rent_price.setVisibility(View.VISIBLE);

                    String price = item.getPrice() == null ? "" : item.getPrice();
                    // A price that contains "平方米" gets the ㎡ symbol in its place and no unit
                    // appended; otherwise the price unit is added when present. A null price is
                    // treated as empty.
                    if (price.contains("平方米")) {
                        price = price.replace("平方米", "㎡");
                    } else if (!TextUtils.isEmpty(item.getPriceunit())) {
                        price = price + item.getPriceunit();
                    }

                    // For example, "25元/平方米" becomes "25元/㎡", and "3000" with unit "元/月" becomes
                    // "3000元/月"; in both cases the text before the first 元 ("25" or "3000") is set
                    // bold.
                    SpannableString spannablePrice = new SpannableString(price);
                    if (price != null) {
                        if (price.contains("元")) {
                            spannablePrice.setSpan(new StyleSpan(Typeface.BOLD), 0, price.indexOf("元"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    }
                    txt_rent_price.setText(spannablePrice);
                    rent_txt_decoration.setText(item.getFitment());
                    // The house_info string resource gets room and hall as strings and the build
                    // area as its third argument.
                    rent_txt_house_info.setText(context.getResources().getString(R.string.house_info, item.getRoom() + "", item.getHall() + "", item.getBuildarea()));
                    text_rentty.setText(item.getRenttype());
                    // The area view is always hidden in this list.
                    rent_txt_housearea.setVisibility(View.GONE);

                    //只显示一个标签：广告优先，其次急租
                    if ("1".equals(item.getIspromote())) {  //广告
                        // Ispromote "1" wins over state "1"; each branch sets its own background
                        // and text color, because the other branch may have changed them on a
                        // reused view.
                        sell_rent_state.setVisibility(View.VISIBLE);
                        sell_rent_state.setText("广告");
                        sell_rent_state.setBackgroundResource(R.drawable.rect_grey_stroke_8a8a8a);
                        sell_rent_state.setTextColor(context.getResources().getColor(R.color.gray3_common));

                    } else if ("1".equals(item.getState())) { //急租
                        sell_rent_state.setVisibility(View.VISIBLE);
                        sell_rent_state.setBackgroundResource(R.drawable.rect_orange_solid);
                        sell_rent_state.setTextColor(context.getResources().getColor(R.color.White));
                        sell_rent_state.setText("急租");
                    } else {
                        sell_rent_state.setVisibility(View.GONE);
                    }

                    // Isreal "1" shows the commission discount view, and any other value hides it.
                    if ("1".equals(item.getIsreal())) {
                        rent_commission_discount.setVisibility(View.VISIBLE);
                    } else {
                        rent_commission_discount.setVisibility(View.GONE);
                    }

                }
            }

        }


        private RentHouseRecycleAdapter getOuterAdapter() {
            return RentHouseRecycleAdapter.this;
        }

    }


    /**
     * Style-1 header showing the block name, a favorite icon, a location line and a rental count.
     */
    class HeaderStyle1Holder extends CommonViewHolder {

        TextView vNameText;
        ImageView vFavImg;

        LinearLayout vTextLay;
        TextView vText1;
        TextView vText2;
        TextView vText3;
        View root;

        public HeaderStyle1Holder(View view) {
            super(view);

            vNameText = (TextView) view.findViewById(R.id.tv_name);
            vFavImg = (ImageView) view.findViewById(R.id.iv_fav);

            vTextLay = view.findViewById(R.id.lay_text_3);
            vText1 = view.findViewById(R.id.tv_text_1);
            vText2 = view.findViewById(R.id.tv_text_2);
            vText3 = view.findViewById(R.id.tv_text_3);
            root = view.findViewById(R.id.root);

            // The third text row is hidden when the holder is created, and bindData never shows
            // it.
            vTextLay.setVisibility(View.GONE);

        }

        public void bindData(Block block) {
            vNameText.setText(!TextUtils.isEmpty(block.getBlockname()) ? block.getBlockname() : "");
            // An iscollect of 1 shows the filled icon, and any other value shows the empty one.
            vFavImg.setImageResource(block.getIscollect() == 1 ? R.drawable.icon_sc_mini : R.drawable.icon_sc_mini_empty);
            vFavImg.setOnClickListener(v -> {
                // The adapter's onHeaderFav is read at click time, and the tapped icon is passed
                // so the callback can change it; with no callback set, the tap does nothing.
                if (getOuterAdapter().onHeaderFav != null) {
                    getOuterAdapter().onHeaderFav.onFav((ImageView) v);
                }
            });

            // District and street are joined with "：", so district "A" and street "B" give "A：B";
            // with no district the text starts with "：", and with neither it is empty.
            StringBuffer text1 = new StringBuffer("");
            if (!TextUtils.isEmpty(block.getDistrict())) {
                text1.append(block.getDistrict());
            }
            if (!TextUtils.isEmpty(block.getStreetname())) {
                text1.append("：").append(block.getStreetname());
            }

            vText1.setText(text1.toString());

            // An empty count leaves vText2 as it was; a count of "5" shows "出租：5套".
            if (!TextUtils.isEmpty(block.getRentcount())) {
                vText2.setText(String.format("出租：%s套", block.getRentcount()));
            }


        }

        private RentHouseRecycleAdapter getOuterAdapter() {
            return RentHouseRecycleAdapter.this;
        }

    }


    /**
     * Set by the caller; while it is null, favorite taps in the style-1 header are ignored.
     */
    private OnHeaderFav onHeaderFav;

    public void setOnHeaderFav(OnHeaderFav onHeaderFav) {
        this.onHeaderFav = onHeaderFav;
    }

    /**
     * Receives the favorite ImageView that was tapped, so the handler can update its image.
     */
    public interface OnHeaderFav {
        void onFav(ImageView imageView);
    }
}
