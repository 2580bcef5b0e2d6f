/*
 * Binds a list of SecondHouse rental listings to rows inflated from item_list_rent_house, and
 * keeps each row's child views in a ViewHolder stored as the row's tag so recycled rows skip the
 * lookups. Callers set the location, the nearby flag, the edit state and the check listener, and
 * getView reads them on every bind, so a change appears only once rows are bound again. Each bind
 * first settles the edit checkbox. It then either shows the no-more-data footer and stops, or
 * fills the title, block, image, price, tags and badges. The nested TextDrawable paints centred
 * white text over a translucent black fill, and is set as the image overlay for listings whose
 * status is "2".
 */
package com.jalrarix.library.ui.secondhouse.adapter;

import android.content.Context;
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrarix.common.util.StringUtils;
import com.jalrarix.core.adapter.BaseListAdapter;
import com.jalrarix.core.util.lbs.MapUtil;
import com.jalrarix.library.R;
import com.jalrarix.library.networkimage.HouseDraweeView;
import com.jalrarix.library.profile.AppProfile;
import com.jalrarix.library.ui.newhome.adapter.NewHouseAdapter;
import com.jalrarix.newhouse.model.Block;
import com.jalrarix.newhouse.model.SecondHouse;

public class HouseRentAdapter extends BaseListAdapter<SecondHouse> {

    /**
     * Device position used for the distance text; it is read only when from_nearby is true and the
     * block has non-zero coordinates.
     */
    private       Location                    location;
    /**
     * Only EDIT shows the checkboxes; null or any other state hides them.
     */
    private NewHouseAdapter.EditState         editState;
    private NewHouseAdapter.OnItemCheckListener onItemCheckListener;
    private boolean from_nearby;

    public HouseRentAdapter(Context context) {
        super(context);
    }

    public Location getLocation() {
        return location;
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    /**
     * Stores the state only, so callers must refresh the list for visible rows to show or hide
     * their checkboxes.
     */
    public void upateEditState(NewHouseAdapter.EditState editState) {
        this.editState = editState;
    }

    public void setOnItemCheckListener(NewHouseAdapter.OnItemCheckListener onItemCheckListener) {
        this.onItemCheckListener = onItemCheckListener;
    }

    public boolean isFrom_nearby() {
        return from_nearby;
    }

    public void setFrom_nearby(boolean from_nearby) {
        this.from_nearby = from_nearby;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        ViewHolder holder;
        // A row is inflated and its views are looked up only when no recycled view is passed in;
        // later binds reuse the holder from the tag.
        if (view == null) {
            view = LayoutInflater.from(context)
                                 .inflate(R.layout.item_list_rent_house, parent, false);
            holder = new ViewHolder();
            holder.cbEdit = view.findViewById(R.id.cb_edit);
            holder.icon360 = view.findViewById(R.id.icon360);
            holder.house_rent_pic = view.findViewById(R.id.house_rent_pic);
            holder.mHasDataLayout = view.findViewById(R.id.has_data_layout);
            holder.mHasNoMoreLayout = view.findViewById(R.id.has_no_more_layout);
            holder.txt_name = view.findViewById(R.id.txt_title);
            holder.txt_block = view.findViewById(R.id.txt_block);
            holder.txt_rent_price = view.findViewById(R.id.txt_rent_price);
            holder.text_street = view.findViewById(R.id.txt_block_street);
            holder.rent_txt_house_info = view.findViewById(R.id.rent_txt_housetype);
            holder.text_rentty = view.findViewById(R.id.txt_renttype);
            holder.rent_txt_housearea = view.findViewById(R.id.rent_txt_housearea);
            holder.sell_rent_state = view.findViewById(R.id.sell_rent_state);
            holder.h_near_distance = view.findViewById(R.id.h_near_distance);
            holder.rent_txt_decoration = view.findViewById(R.id.rent_txt_decoration);
            holder.rent_layout = view.findViewById(R.id.rent_layout);
            holder.rent_commission_discount = view.findViewById(R.id.rent_commission_discount);
            // Placeholder and error images don't depend on the item, so they are set once per
            // inflated row rather than on every bind.
            holder.house_rent_pic.setDefaultImageResId(R.drawable.bg_default_img_detail);
            holder.house_rent_pic.setErrorImageResId(R.drawable.bg_default_img_detail);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        final SecondHouse item = getItem(position);

        if (NewHouseAdapter.EditState.EDIT == editState) {
            holder.cbEdit.setVisibility(View.VISIBLE);
            // The listener is replaced on every bind so it reports this row's current position. It
            // is attached before setChecked, so applying item.isCheck() can itself call onCheck if
            // the box's state changes.
            holder.cbEdit.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (onItemCheckListener != null) {
                    onItemCheckListener.onCheck(position, isChecked);
                }
            });
            holder.cbEdit.setChecked(item.isCheck());
        } else {
            // Reset to unchecked before hiding, so a recycled row does not show a stale check when
            // edit mode is turned on later.
            holder.cbEdit.setChecked(false);
            holder.cbEdit.setVisibility(View.GONE);
        }

        // An item with isHasMoreData false acts as the end-of-list footer; returning here leaves
        // every listing field below untouched.
        if (!item.isHasMoreData()) {
            holder.mHasDataLayout.setVisibility(View.GONE);
            holder.mHasNoMoreLayout.setVisibility(View.VISIBLE);
            return view;
        } else {
            holder.mHasDataLayout.setVisibility(View.VISIBLE);
            holder.mHasNoMoreLayout.setVisibility(View.GONE);
        }

        Block blockinfo = item.getBlockinfo();
        // A latitude or longitude of exactly 0 is treated as missing, so no distance is computed
        // for such blocks.
        if (isFrom_nearby() && location != null && blockinfo != null && blockinfo.getLat() != 0
                && blockinfo.getLng() != 0) {
            String distance = MapUtil.getDistance(location, blockinfo.getLat(), blockinfo.getLng());
            holder.h_near_distance.setText(distance);
            holder.h_near_distance.setVisibility(View.GONE);
        } else {
            holder.h_near_distance.setVisibility(View.GONE);
        }
        holder.text_street.setText(item.getStreetname());

        // Listings already opened, looked up by id in AppProfile, get the gray3 title colour;
        // unread ones get gray4.
        if (AppProfile.instance().isSecondSellRead(item.getId())) {
            holder.txt_name.setTextColor(context.getResources().getColor(R.color.gray3_common));
        } else {
            holder.txt_name.setTextColor(context.getResources().getColor(R.color.gray4_common));
        }
        holder.txt_name.setText(item.getTitle());
        // 区域 小区
        if (blockinfo != null) {
            holder.txt_block.setVisibility(View.VISIBLE);
            holder.txt_block.setText(item.getBlockinfo().getBlockname());
        } else {
            holder.txt_block.setVisibility(View.GONE);
        }

        // 图片
        String status = item.getStatus();
        // Status "2" overlays the image with "已失效" on the dark TextDrawable. The else branch
        // clears the overlay so a recycled row does not keep it.
        if (!StringUtils.isEmpty(status) && status.equals("2")) {
            holder.house_rent_pic.getHierarchy()
                                 .setOverlayImage(new TextDrawable("已失效", context));
        } else {
            holder.house_rent_pic.getHierarchy()
                                 .setOverlayImage(null);
        }
        holder.house_rent_pic.setVisibility(View.VISIBLE);
        // Image fallback order is the item's picture, then the block's picture, then the bundled
        // default drawable.
        if (!TextUtils.isEmpty(item.getPic())) {
            holder.house_rent_pic.setImageUrl(item.getPic(), false);
        } else {
            if (blockinfo != null && !TextUtils.isEmpty(blockinfo.getPic())) {
                holder.house_rent_pic.setImageUrl(item.getBlockinfo()
                                                      .getPic(), false);
            } else {
                holder.house_rent_pic.setImageResource(R.drawable.bg_default_img_detail);
            }
        }

        holder.sell_rent_state.setVisibility(View.VISIBLE);
        holder.rent_layout.setVisibility(View.VISIBLE);
        holder.text_rentty.setVisibility(View.VISIBLE);
        holder.txt_rent_price.setVisibility(View.VISIBLE);
        String price = item.getPrice();
        // An empty price clears the previous text on a recycled row.
        holder.txt_rent_price.setText("");
        if (!TextUtils.isEmpty(price)) {
            // A price that already contains the area unit has it shortened and gets no unit
            // appended, e.g. "30元/平方米" becomes "30元/㎡". Otherwise the unit is appended, e.g.
            // "2500" with unit "元/月" becomes "2500元/月".
            if (price.contains("平方米")) {
                price = price.replace("平方米", "㎡");
            } else if (!TextUtils.isEmpty(item.getPriceunit())) {
                price += item.getPriceunit();
            }
            SpannableString priceSpannable = new SpannableString(price);
            // Bolds from index 0 up to, but not including, the first "元". For "2500元/月" that is
            // "2500". A price starting with "元" gets an empty span.
            if (price.contains("元")) {
                priceSpannable.setSpan(new StyleSpan(Typeface.BOLD), 0, price.indexOf("元"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            holder.txt_rent_price.setText(priceSpannable);

        }
        holder.rent_txt_decoration.setText(item.getFitment());
        // The house_info format receives the room and hall counts as strings plus the build area.
        holder.rent_txt_house_info.setText(context.getResources()
                                                  .getString(R.string.house_info, "" + item.getRoom(), "" + item.getHall(),
                                                          item.getBuildarea()));
        holder.text_rentty.setText(item.getRenttype());
        // The area view is hidden on every bind, whatever the item holds.
        holder.rent_txt_housearea.setVisibility(View.GONE);

        // The ad badge takes priority over the urgent-rent badge. Comparing with "1" on the left
        // keeps a null field from throwing.
        if ("1".equals(item.getIspromote())) {
            holder.sell_rent_state.setVisibility(View.VISIBLE);
            holder.sell_rent_state.setText("广告");
            holder.sell_rent_state.setBackgroundResource(R.drawable.rect_grey_stroke_8a8a8a);
            holder.sell_rent_state.setTextColor(context.getResources()
                                                       .getColor(
                                                               R.color.gray3_common));
        } else if ("1".equals(item.getState())) {
            holder.sell_rent_state.setVisibility(View.VISIBLE);
            holder.sell_rent_state.setBackgroundResource(R.drawable.rect_orange_solid);
            holder.sell_rent_state.setTextColor(context.getResources().getColor(R.color.White));
            holder.sell_rent_state.setText("急租");
        } else {
            holder.sell_rent_state.setVisibility(View.GONE);
        }

        // The commission-discount label is shown only when isreal equals "1".
        if ("1".equals(item.getIsreal())) {
            holder.rent_commission_discount.setVisibility(View.VISIBLE);
        } else {
            holder.rent_commission_discount.setVisibility(View.GONE);
        }
        return view;
    }

    /**
     * Per-row cache of child views, filled once at inflation and reused through the row's tag.
     */
    private class ViewHolder {
        HouseDraweeView house_rent_pic;
        CheckBox                cbEdit;
        RelativeLayout mHasDataLayout;
        LinearLayout mHasNoMoreLayout;
        TextView      txt_name;
        TextView      txt_rent_price;
        TextView      rent_txt_decoration;
        TextView      text_street;
        TextView      rent_txt_house_info;
        TextView      text_rentty;
        TextView      rent_txt_housearea;
        View          rent_layout;
        TextView      sell_rent_state;
        TextView      h_near_distance;
        View          icon360;
        TextView      txt_block;
        TextView      rent_commission_discount;
    }

    /**
     * Translucent black ColorDrawable with a single line of white text painted over it.
     */
    public static final class TextDrawable extends ColorDrawable {
        private TextPaint mTextPaint;
        private String    mText;
        private int       width;
        private int       height;

        /**
         * Text size is 13 scaled by screen density, i.e. 13dp in pixels; at density 2.0 that is
         * 26px. Width and height are measured once here and reused on every draw.
         */
        public TextDrawable(String text, Context context) {
            super(0x75000000);
            mText = text;
            mTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
            mTextPaint.setDither(true);
            mTextPaint.setColor(Color.WHITE);
            float density = context.getResources()
                                   .getDisplayMetrics().density;
            mTextPaint.setTextSize(13 * density);
            width = (int) mTextPaint.measureText(mText);
            height = (int) getBaseHeight(mTextPaint);
        }

        @Override
        public void draw(Canvas canvas) {
            super.draw(canvas);
            Rect bounds = getBounds();
            int count = canvas.save();
            canvas.translate(bounds.left, bounds.top);
            canvas.drawText(mText, (canvas.getWidth() - width) / 2, (canvas.getHeight() - height) / 2, mTextPaint);
            canvas.restoreToCount(count);
        }

        /**
         * Returns fm.bottom plus fm.top, where top is negative. For top -30 and bottom 8 it gives
         * -22, so draw uses a baseline y of (canvasHeight + 22) / 2.
         */
        private float getBaseHeight(Paint p) {
            Paint.FontMetrics fm = p.getFontMetrics();
            return fm.bottom + fm.top;
        }
    }
}
