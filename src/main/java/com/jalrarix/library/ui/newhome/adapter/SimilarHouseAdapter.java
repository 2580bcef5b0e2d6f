/*
 * Fills a ListView-style adapter of similar new houses, one DataBean.AlikeBean per row, built on
 * BaseListAdapter. getView inflates item_similar_newhouse only when there is no convertView to
 * recycle. It caches the child views in a ViewHolder stored as the view's tag, so later calls skip
 * findViewById. Each bind builds a "[project] house" title with the house part resized and
 * centred, loads the cover image, and shows the new price next to the old price struck through.
 */
package com.jalrarix.library.ui.newhome.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.location.Location;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.AlignmentSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ConvertUtils;
import com.jalrarix.core.adapter.BaseListAdapter;
import com.jalrarix.library.R;
import com.jalrarix.library.networkimage.HouseDraweeView;
import com.jalrarix.newhouse.model.DataBean;

public class SimilarHouseAdapter extends BaseListAdapter<DataBean.AlikeBean> {
    public class ViewHolder {
        HouseDraweeView h_pic;
        TextView h_house_name;
        TextView h_house_price;
        TextView h_old_price;
        TextView h_name;

    }

    private LayoutInflater inflater;

    private Location mLocation;
    private boolean mFromNearby;
    private String mHouseNoPrice;
    private String mHousePriceUnit;
    private String mHousePriceMUnit;


    public Location getLocation() {
        return mLocation;
    }

    public void setLocation(Location location) {
        this.mLocation = location;
    }


    public void setFrom_nearby(boolean from_nearby) {
        this.mFromNearby = from_nearby;
    }


    public SimilarHouseAdapter(Context context) {
        super(context);
        inflater = LayoutInflater.from(context);
        mHouseNoPrice = context.getResources().getString(R.string.text_pub_no_price);
        mHousePriceUnit = context.getResources().getString(R.string.text_house_price_unit);
        mHousePriceMUnit = context.getResources().getString(R.string.text_house_price_m_unit);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder h = null;

        // A null convertView means there is no row to recycle, so a new view and holder are
        // created; otherwise the holder saved in the tag is reused.
        if (convertView == null) {
            // Inflated with a null root, so attributes on the layout's root that need a parent's
            // layout params are not applied.
            convertView = inflater.inflate(R.layout.item_similar_newhouse, null);

            h = new ViewHolder();

            h.h_name = (TextView) convertView.findViewById(R.id.h_name);
            h.h_pic = (HouseDraweeView) convertView.findViewById(R.id.h_pic);
            h.h_house_price = (TextView) convertView.findViewById(R.id.h_house_price);
            h.h_old_price = (TextView) convertView.findViewById(R.id.h_old_price);
            h.h_house_name = (TextView) convertView.findViewById(R.id.h_house_name);
            convertView.setTag(h);

        } else {
            h = (ViewHolder) convertView.getTag();
        }
        DataBean.AlikeBean dataBean = getItem(position);
        // The title is "[lpname] house_name", and the span starts one past the first "]". For
        // "[Park] Tower 3", indexOf gives 5, so the span starts at 6 and " Tower 3" is drawn at
        // 12sp and centred, while the bracketed part keeps the view's default style. A "]" inside
        // lpname itself would move the split earlier.
        String lpname= "["+dataBean.getLpname()+"]"+" "+dataBean.getHouse_name();
        int indexIQICIParcel = lpname.indexOf("]") + 1;
        SpannableStringBuilder IQICIParcelSpan = new SpannableStringBuilder(lpname);
        // sp2px converts 12sp to pixels using the device's scaled density.
        IQICIParcelSpan.setSpan(new AbsoluteSizeSpan(ConvertUtils.sp2px(12)), indexIQICIParcel, lpname.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        IQICIParcelSpan.setSpan(new AlignmentSpan.Standard(Layout.Alignment.ALIGN_CENTER), indexIQICIParcel, lpname.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        h.h_name.setText(IQICIParcelSpan);
        h.h_pic.setImageUrl(dataBean.getHouse_face());
        h.h_pic.setDefaultImageResId(R.drawable.bg_default_ad);
        h.h_pic.setErrorImageResId(R.drawable.bg_default_ad);
        h.h_pic.setScaleType(ImageView.ScaleType.FIT_XY);
        // A new price of 120 gives "120万元/套".
        String newPrice = dataBean.getNew_price()+"万元/套";
        SpannableStringBuilder  builder=new SpannableStringBuilder (newPrice);
//ForegroundColorSpan 为文字前景色，BackgroundColorSpan为文字背景色
        ForegroundColorSpan  redSpan = new ForegroundColorSpan (Color.parseColor("#000000"));
        // The span covers only the final character (from length-1 to length), so only the last
        // unit character is coloured #000000.
        builder.setSpan(redSpan, newPrice.length() - 1, newPrice.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        h.h_house_price.setText(builder);
        h.h_old_price.setText(dataBean.getOld_price()+"万元/套");
        // setFlags replaces the whole flag set of this TextView's paint with just the
        // strike-through flag; because every bind sets it, recycled rows stay struck through.
        h.h_old_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线
        return convertView;
    }

    /**
     * Converts dp to pixels by multiplying by the screen density and adding 0.5 before truncating,
     * which rounds to the nearest pixel; for example, 10dp at density 2.75 gives 27.5 + 0.5 = 28.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

}
