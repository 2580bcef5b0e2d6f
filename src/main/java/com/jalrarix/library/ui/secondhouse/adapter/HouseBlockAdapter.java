/*
 * Binds community (Block) records into a ListView with an optional edit mode. In edit mode each
 * row shows a checkbox that reports changes through a listener. The edit state and listener are
 * set from outside and read on every getView, so the list must be redrawn after upateEditState for
 * the change to appear. Each row shows a styled average price with per-square-metre units, sale
 * and rent counts that default to "0", and a price-change figure with arrow and colour. A nested
 * drawable draws text on a translucent background.
 */
package com.jalrarix.library.ui.secondhouse.adapter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.blankj.utilcode.util.ConvertUtils;
import com.jalrarix.core.adapter.BaseListAdapter;
import com.jalrarix.library.R;
import com.jalrarix.library.networkimage.HouseDraweeView;
import com.jalrarix.library.ui.newhome.adapter.NewHouseAdapter;
import com.jalrarix.library.ui.util.MathUtil;
import com.jalrarix.newhouse.model.Block;

public class HouseBlockAdapter extends BaseListAdapter<Block> {

    /**
     * Compared by identity to EDIT on every bind; null or any other value is treated as normal
     * mode.
     */
    private NewHouseAdapter.EditState editState;
    private NewHouseAdapter.OnItemCheckListener onItemCheckListener;

    public void upateEditState(NewHouseAdapter.EditState editState) {
        this.editState = editState;
    }

    public void setOnItemCheckListener(NewHouseAdapter.OnItemCheckListener onItemCheckListener) {
        this.onItemCheckListener = onItemCheckListener;
    }

    public HouseBlockAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflates and tags a holder once per new view; recycled views reuse it. The image
        // defaults are set only here, since they persist on the view.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_list_block_house, parent, false);
            holder = new ViewHolder();
            holder.cbEdit = (CheckBox) convertView.findViewById(R.id.cb_edit);
            holder.house_rent_pic = (HouseDraweeView) convertView.findViewById(R.id.house_rent_pic);
            holder.txt_name = (TextView) convertView.findViewById(R.id.txt_title);
            holder.txt_rent_price = (TextView) convertView.findViewById(R.id.txt_rent_price);
            holder.hbView = (TextView) convertView.findViewById(R.id.txt_price_hb);
            holder.txt_block = (TextView) convertView.findViewById(R.id.txt_block);
            holder.txt_block_street = (TextView) convertView.findViewById(R.id.txt_block_street);
            holder.txt_sale = (TextView) convertView.findViewById(R.id.txt_sale);
            holder.txt_rent = (TextView) convertView.findViewById(R.id.txt_rent);

            holder.house_rent_pic.setDefaultImageResId(R.drawable.bg_default_img_detail);
            holder.house_rent_pic.setErrorImageResId(R.drawable.bg_default_img_detail);//加载失败图
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        Block item = getItem(position);
        if (NewHouseAdapter.EditState.EDIT == editState) {
            holder.cbEdit.setVisibility(View.VISIBLE);
            // The listener is attached before setChecked. So restoring a recycled row's state can
            // fire onCheck for this position, with the item's own value, whenever it differs from
            // the view's previous checked state.
            holder.cbEdit.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (onItemCheckListener != null) {
                    onItemCheckListener.onCheck(position, isChecked);
                }
            });
            holder.cbEdit.setChecked(item.isCheck());
        } else {
            holder.cbEdit.setChecked(false);
            holder.cbEdit.setVisibility(View.GONE);
        }
        holder.txt_name.setText(item.getBlockname());
        holder.txt_block.setText(item.getDistrict());
        holder.txt_block_street.setText(item.getStreetname());

        holder.house_rent_pic.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(item.getPic())) {
            holder.house_rent_pic.setImageUrl(item.getPic(), false);
        } else {
            holder.house_rent_pic.setImageResource(R.drawable.bg_default_img_detail);
        }
        holder.txt_rent_price.setVisibility(View.VISIBLE);

        // A null average price is shown as an empty text.
        String priceStr = item.getAverprice();
        if (priceStr == null) {
            priceStr = "";
        } else if (priceStr.contains("平方米")) {
            priceStr = priceStr.replace("平方米", "㎡");
        } else {
            priceStr = priceStr + "元/㎡";
        }
        SpannableString spannableString = new SpannableString(priceStr);
        // For "9000元/㎡", the digits at indices 0 to 4 become bold at 14sp and the unit suffix is
        // set to 12sp. An empty string contains no "元" and gets no spans.
        if (priceStr != null && priceStr.contains("元")) {
            spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, priceStr.indexOf("元"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new AbsoluteSizeSpan(ConvertUtils.sp2px(14)), 0, priceStr.indexOf("元"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new AbsoluteSizeSpan(ConvertUtils.sp2px(12)), priceStr.indexOf("元"), priceStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            spannableString.setSpan(new AbsoluteSizeSpan(ConvertUtils.sp2px(12)), priceStr.indexOf("元"), priceStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        holder.txt_rent_price.setText(spannableString);
        // Empty counts are replaced with "0" before being formatted into the string resources.
        holder.txt_sale.setText(context.getResources().getString(R.string.text_block_sale, TextUtils.isEmpty(item.getSellcount()) ? "0" : item.getSellcount()));
        holder.txt_rent.setText(context.getResources().getString(R.string.text_block_rent, TextUtils.isEmpty(item.getRentcount()) ? "0" : item.getRentcount()));
        // A null ratio throws in parseFloat and, like any unparsable text, falls into the catch,
        // which shows the same neutral "0.00%" as a zero ratio. Positive and negative values both
        // display their absolute value formatted by MathUtil.d2StrWith2Dec, with direction given
        // by arrow and colour.
        try {
            float p = Float.parseFloat(item.getRatio());
            if (p > 0) {
                holder.hbView.setText(MathUtil.d2StrWith2Dec(Math.abs(p)) + "%");
                holder.hbView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_arrow_up, 0, 0, 0);
                holder.hbView.setTextColor(context.getResources().getColor(R.color.color_da2222));
            } else if (p < 0) {
                holder.hbView.setText(MathUtil.d2StrWith2Dec(Math.abs(p)) + "%");
                holder.hbView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_arrow_down, 0, 0, 0);
                holder.hbView.setTextColor(context.getResources().getColor(R.color.color_57A405));
            } else {
                holder.hbView.setText("0.00%");
                holder.hbView.setCompoundDrawables(null, null, null, null);
                holder.hbView.setTextColor(context.getResources().getColor(R.color.text_black_color));
            }
        } catch (Exception e) {
            e.printStackTrace();
            holder.hbView.setText("0.00%");
            holder.hbView.setCompoundDrawables(null, null, null, null);
            holder.hbView.setTextColor(context.getResources().getColor(R.color.text_black_color));
        }
        return convertView;
    }

    private class ViewHolder {
        CheckBox cbEdit;
        HouseDraweeView house_rent_pic;
        TextView txt_sale, txt_rent;
        TextView txt_name;
        TextView txt_rent_price;
        TextView hbView;
        TextView txt_block;
        TextView txt_block_street;
    }


    /**
     * A colour drawable with semi-transparent black (ARGB alpha 0x75) that draws a white label
     * over its fill.
     */
    public final static class TextDrawable extends ColorDrawable {
        private TextPaint mTextPaint;

        private String mText;
        private int width, height;

        public TextDrawable(String text, Context context) {
            super(0x75000000);
            mText = text;
            mTextPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
            mTextPaint.setDither(true);
            mTextPaint.setColor(Color.WHITE);
            // Scales 13 by screen density so the label keeps the same apparent size across
            // displays.
            mTextPaint.setTextSize(context.getResources().getDisplayMetrics().density * 13);
            height = (int) getBaseHeight(mTextPaint);
            width = (int) mTextPaint.measureText(mText);

        }

        /**
         * super.draw fills the colour first, then the text is drawn on top. After translating to
         * the bounds' origin, x centres the text using the canvas width, e.g. width 200 and text
         * width 60 give x = 70. Save and restore undo the translation for later drawing.
         */
        @Override
        public void draw(Canvas canvas) {
            super.draw(canvas);

            Rect bounds = getBounds();
            int saveCount = canvas.save();
            canvas.translate(bounds.left, bounds.top);
            int x = (canvas.getWidth() - width) / 2;
            int y = (canvas.getHeight() - height) / 2;
            canvas.drawText(mText, x, y, mTextPaint);
            canvas.restoreToCount(saveCount);
        }

        /**
         * Returns fm.bottom plus fm.top, where top is negative. For example, top -12 and bottom 3
         * give -9, which then enters the vertical offset in draw.
         */
        private float getBaseHeight(Paint paint) {
            Paint.FontMetrics fm = paint.getFontMetrics();
            return fm.bottom + fm.top;
        }
    }

}
