/*
 * Binds SecondHouse sale listings to rows from item_list_secondsellhouse, using the same holder
 * recycling, edit-checkbox handling, footer row and nearby-distance rules as the rental list. It
 * can also show a school row when setXuequSearch(true) has been called. It expands the
 * "、"-separated feature string into one inflated tag per entry, hands the whole item to
 * SecondHouseImgView for the picture, and formats the total and per-area prices. Two badges are
 * resolved from getStatenew, getState and getIspromote. Every setting is read at bind time, so
 * callers refresh the list after changing one.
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

import com.jalrarix.core.adapter.BaseListAdapter;
import com.jalrarix.core.constant.CorePreferences;
import com.jalrarix.core.util.lbs.MapUtil;
import com.jalrarix.library.R;
import com.jalrarix.library.profile.AppProfile;
import com.jalrarix.library.ui.newhome.adapter.NewHouseAdapter;
import com.jalrarix.library.ui.views.image.SecondHouseImgView;
import com.jalrarix.newhouse.model.Block;
import com.jalrarix.newhouse.model.SecondHouse;

public class HouseSellAdapter extends BaseListAdapter<SecondHouse> {

    private       Location                    location;
    private NewHouseAdapter.EditState         editState;
    private NewHouseAdapter.OnItemCheckListener onItemCheckListener;
    /**
     * When true, and location plus block coordinates exist, the distance text is computed for the
     * row.
     */
    private boolean from_nearby;

    public HouseSellAdapter(Context context) {
        super(context);
    }

    public Location getLocation() {
        return location;
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    /**
     * Stores the state only; checkbox visibility follows on the next bind of each row.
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
        // Inflation and view lookups happen only for new rows; recycled rows take their holder
        // from the tag.
        if (view == null) {
            view = LayoutInflater.from(context)
                                 .inflate(R.layout.item_list_secondsellhouse, parent, false);
            holder = new ViewHolder();
            holder.cbEdit = view.findViewById(R.id.cb_edit);
            holder.imgView = view.findViewById(R.id.m_img_layout);
            holder.mHasDataLayout = view.findViewById(R.id.has_data_layout);
            holder.mHasNoMoreLayout = view.findViewById(R.id.has_no_more_layout);
            holder.txt_name = view.findViewById(R.id.txt_title);
            holder.txt_block = view.findViewById(R.id.txt_block);
            holder.text_price = view.findViewById(R.id.txt_price);
            holder.unit_price = view.findViewById(R.id.unit_price);
            holder.sell_txt_house_info = view.findViewById(R.id.sell_txt_housetype);
            holder.text_street = view.findViewById(R.id.txt_block_street);
            holder.sell_rent_state = view.findViewById(R.id.sell_rent_state);
            holder.sell_sale_state_new = view.findViewById(R.id.sell_sale_state_new);
            holder.h_near_distance = view.findViewById(R.id.h_near_distance);
            holder.feature_tag_layout = view.findViewById(R.id.feature_tag_layout);
            holder.sell_layout = view.findViewById(R.id.sell_layout);
            holder.llXuequ = view.findViewById(R.id.llXuequ);
            holder.tvXuequ = view.findViewById(R.id.tvXuequ);
            holder.tvSch = view.findViewById(R.id.tvSch);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        final SecondHouse item = getItem(position);

        if (NewHouseAdapter.EditState.EDIT == editState) {
            holder.cbEdit.setVisibility(View.VISIBLE);
            // The listener is replaced per bind so it carries this row's position. setChecked
            // below may trigger it with the item's own check value.
            holder.cbEdit.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (onItemCheckListener != null) {
                    onItemCheckListener.onCheck(position, isChecked);
                }
            });
            holder.cbEdit.setChecked(item.isCheck());
        } else {
            // Unchecked before hiding so a recycled row starts clean if edit mode returns.
            holder.cbEdit.setChecked(false);
            holder.cbEdit.setVisibility(View.GONE);
        }

        // The school row is hidden here too, because the early return skips the branch below that
        // would otherwise set its visibility.
        if (!item.isHasMoreData()) {
            holder.mHasDataLayout.setVisibility(View.GONE);
            holder.llXuequ.setVisibility(View.GONE);
            holder.mHasNoMoreLayout.setVisibility(View.VISIBLE);
            return view;
        } else {
            holder.mHasDataLayout.setVisibility(View.VISIBLE);
            holder.mHasNoMoreLayout.setVisibility(View.GONE);
        }

        Block blockinfo = item.getBlockinfo();
        String[] xuequ = item.getXuequ();
        // With the flag on, every listing row shows the school row. When the item has no school
        // data it shows "暂无学校信息" with an empty school text.
        if (isXuequSeaarch) {
            holder.llXuequ.setVisibility(View.VISIBLE);
            if (xuequ != null && xuequ.length > 0) {
                holder.tvXuequ.setText("学校：");
                // With two or more entries, the first two are joined by two spaces, e.g. {"A","B"}
                // gives "A  B". An empty first entry blanks the whole text even if the second is
                // set, and entries after the second are ignored.
                if (xuequ.length > 1) {
                    holder.tvSch.setText(TextUtils.isEmpty(xuequ[0])
                                          ? ""
                                          : xuequ[0] + "  " + (TextUtils.isEmpty(xuequ[1])
                                                                ? ""
                                                                : xuequ[1]));
                } else {
                    holder.tvSch.setText(TextUtils.isEmpty(xuequ[0])
                                          ? ""
                                          : xuequ[0]);
                }
            } else {
                holder.tvXuequ.setText("暂无学校信息");
                holder.tvSch.setText("");
            }
        } else {
            holder.llXuequ.setVisibility(View.GONE);
        }
        // Zero latitude or longitude counts as missing, so no distance is computed then.
        if (isFrom_nearby() && location != null && blockinfo != null && blockinfo.getLat() != 0
                && blockinfo.getLng() != 0) {
            String distance = MapUtil.getDistance(location, blockinfo.getLat(), blockinfo.getLng());
            holder.h_near_distance.setText(distance);
            holder.h_near_distance.setVisibility(View.GONE);
        } else {
            holder.h_near_distance.setVisibility(View.GONE);
        }

        holder.text_street.setText(item.getStreetname());

        // Read listings, checked by id in AppProfile, get the gray3 title colour; unread ones get
        // gray4.
        if (AppProfile.instance().isSecondSellRead(item.getId())) {
            holder.txt_name.setTextColor(context.getResources().getColor(R.color.gray3_common));
        } else {
            holder.txt_name.setTextColor(context.getResources().getColor(R.color.gray4_common));
        }
        holder.txt_name.setText(item.getTitle());
        // 区域 小区
        if (item.getBlockinfo() != null) {
            holder.txt_block.setVisibility(View.VISIBLE);
            holder.txt_block.setText(item.getBlockinfo().getBlockname());
        } else {
            holder.txt_block.setVisibility(View.GONE);
        }

        // 描述/特色
        if (TextUtils.isEmpty(item.getH_chara())) {
            holder.feature_tag_layout.setVisibility(View.GONE);
        } else {
            holder.feature_tag_layout.setVisibility(View.VISIBLE);
            // Old tags are removed first so a recycled row does not accumulate them. "A、B" then
            // yields exactly two tag views.
            holder.feature_tag_layout.removeAllViews();
            String[] features = TextUtils.split(item.getH_chara(), "、");
            for (String feature : features) {
                // Inflated with a null parent, so the root layout params declared in
                // view_feature_tag are not applied before addView.
                View featureView = LayoutInflater.from(context).inflate(R.layout.view_feature_tag, null);
                TextView tv = featureView.findViewById(R.id.feature_tag_text);
                tv.setText(feature);
                holder.feature_tag_layout.addView(featureView);
            }
        }
        // 图片
        holder.imgView.setHouse(item);

        holder.sell_rent_state.setVisibility(View.VISIBLE);
        holder.sell_layout.setVisibility(View.VISIBLE);
        holder.text_price.setVisibility(View.VISIBLE);
        holder.unit_price.setVisibility(View.VISIBLE);

        // The house_price format receives the price, and the bold span covers the first
        // getPrice().length() characters. That matches the price when the format string begins
        // with it.
        SpannableString priceSpannable = new SpannableString(context.getResources()
                                                                     .getString(R.string.house_price, item.getPrice()));
        priceSpannable.setSpan(new StyleSpan(Typeface.BOLD), 0, item.getPrice()
                                                                    .length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.text_price.setText(priceSpannable);

        // An empty average price clears the text; otherwise the unit is appended, e.g. "12000"
        // becomes "12000元/㎡".
        if (TextUtils.isEmpty(item.getAverprice())) {
            holder.unit_price.setText("");
        } else {
            holder.unit_price.setText(item.getAverprice() + "元/㎡");
        }
        holder.sell_txt_house_info.setText(context.getResources()
                                                  .getString(R.string.house_info, "" + item.getRoom(), "" + item.getHall(),
                                                          item.getBuildarea()));
        CorePreferences.DEBUG("sell_house.getState()" + item.getState());
        // The new-sale badge ends up visible only when statenew is "4" and state is not "3". With
        // statenew "4" and state "3" it is hidden here, and sell_rent_state shows that label
        // instead.
        if (item.getStatenew() != null) {
            holder.sell_sale_state_new.setVisibility(View.VISIBLE);
            if (item.getState() != null && item.getState()
                                               .equals("3")) {
                holder.sell_sale_state_new.setVisibility(View.GONE);
            }
            if (item.getStatenew()
                    .equals("4")) {
                holder.sell_sale_state_new.setText("新房直售");
            } else {
                holder.sell_sale_state_new.setVisibility(View.GONE);
            }

        } else {
            holder.sell_sale_state_new.setVisibility(View.GONE);
        }
        // Ad takes priority. Otherwise a non-null state maps "1", "2" and "3" to their labels on
        // an orange background, and any other value hides the badge.
        if ("1".equals(item.getIspromote())) {
            holder.sell_rent_state.setVisibility(View.VISIBLE);
            holder.sell_rent_state.setText("广告");
            holder.sell_rent_state.setBackgroundResource(R.drawable.rect_grey_stroke_8a8a8a);
            holder.sell_rent_state.setTextColor(context.getResources()
                                                       .getColor(
                                                               R.color.gray3_common));
        } else if (item.getState() != null) {
            holder.sell_rent_state.setVisibility(View.VISIBLE);
            holder.sell_rent_state.setBackgroundResource(R.drawable.rect_orange_solid);
            holder.sell_rent_state.setTextColor(context.getResources().getColor(R.color.White));
            if (item.getState()
                    .equals("1")) {
                holder.sell_rent_state.setText("急售");
            } else if (item.getState()
                           .equals("2")) {
                holder.sell_rent_state.setText("Real");
            } else if (item.getState()
                           .equals("3")) {
                holder.sell_rent_state.setText("新房直售");
            } else {
                holder.sell_rent_state.setVisibility(View.GONE);
            }
        } else {
            holder.sell_rent_state.setVisibility(View.GONE);
        }
        return view;
    }

    private class ViewHolder {
        SecondHouseImgView imgView;
        CheckBox                 cbEdit;
        RelativeLayout  mHasDataLayout;
        LinearLayout  mHasNoMoreLayout;
        TextView      txt_name;
        TextView      text_price;
        TextView      unit_price;
        TextView      sell_txt_house_info;
        TextView      text_street;
        TextView      sell_rent_state;
        TextView      sell_sale_state_new;
        View          sell_layout;
        TextView      h_near_distance;
        ViewGroup feature_tag_layout;
        TextView      txt_block;
        ViewGroup llXuequ;
        TextView tvXuequ;
        TextView tvSch;
    }

    /**
     * Set through setXuequSearch and read on each bind to decide whether the school row appears.
     */
    private boolean isXuequSeaarch = false;

    public void setXuequSearch(boolean isXuequSeaarch) {
        this.isXuequSeaarch = isXuequSeaarch;
    }

    /**
     * Same overlay drawable as in the rental adapter: white 13dp text over a translucent black
     * fill, centred on the canvas size.
     */
    public static final class TextDrawable extends ColorDrawable {
        private TextPaint mTextPaint;
        private String    mText;
        private int       width;
        private int       height;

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
            // Saving and restoring around the translate keeps the offset from affecting later
            // drawing on the shared canvas.
            super.draw(canvas);
            Rect bounds = getBounds();
            int count = canvas.save();
            canvas.translate(bounds.left, bounds.top);
            canvas.drawText(mText, (canvas.getWidth() - width) / 2, (canvas.getHeight() - height) / 2, mTextPaint);
            canvas.restoreToCount(count);
        }

        /**
         * Sum of bottom and negative top; e.g. -30 and 8 give -22, placing the baseline at
         * (canvasHeight + 22) / 2.
         */
        private float getBaseHeight(Paint p) {
            Paint.FontMetrics fm = p.getFontMetrics();
            return fm.bottom + fm.top;
        }
    }
}
