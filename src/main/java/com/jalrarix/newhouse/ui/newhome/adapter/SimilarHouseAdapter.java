/*
 * Binds similar-house items into list rows. getView inflates a row layout once, caches its child
 * views in a ViewHolder stored as the view's tag, and on each call fills them from the item at the
 * given position: a styled name line, a remote picture with placeholder images, the new price and
 * a struck-through old price. The location and nearby flag are held through setters, and three
 * price strings are resolved in the constructor.
 */
package com.jalrarix.newhouse.ui.newhome.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.location.Location;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.AlignmentSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrarix.core.adapter.BaseListAdapter;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.model.BrandHouse;
import com.jalrarix.newhouse.networkimage.HouseDraweeView;
import com.jalrarix.newhouse.ui.publish.selloffer.image.Density;

public class SimilarHouseAdapter extends BaseListAdapter<BrandHouse.DataBean.AlikeBean > {

    private LayoutInflater inflater;
    private boolean mFromNearby;
    private Location mLocation;
    private String mHouseNoPrice;
    private String mHousePriceUnit;
    private String mHousePriceMUnit;

    public Location getLocation() {
        return mLocation;
    }

    public void setLocation(Location mLocation) {
        this.mLocation = mLocation;
    }

    public void setFrom_nearby(boolean f) {
        this.mFromNearby = f;
    }

    /**
     * Resolves the three price-related strings from resources once per adapter rather than on
     * every row bind.
     */
    public SimilarHouseAdapter(Context context) {
        super(context);
        inflater = LayoutInflater.from(context);
        mHouseNoPrice = context.getResources().getString(R.string.text_pub_no_price);
        mHousePriceUnit = context.getResources().getString(R.string.text_house_price_unit);
        mHousePriceMUnit = context.getResources().getString(R.string.text_house_price_m_unit);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // Only a fresh row inflates and looks up its views; a recycled row reuses the holder from
        // its tag, so each value set below must be set again on every bind or a previous item's
        // value would show.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_similar_newhouse, null);
            holder = new ViewHolder();
            holder.h_name = (TextView) convertView.findViewById(R.id.h_name);
            holder.h_pic = (HouseDraweeView) convertView.findViewById(R.id.h_pic);
            holder.h_house_price = (TextView) convertView.findViewById(R.id.h_house_price);
            holder.h_old_price = (TextView) convertView.findViewById(R.id.h_old_price);
            holder.h_house_name = (TextView) convertView.findViewById(R.id.h_house_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        BrandHouse.DataBean.AlikeBean house = getItem(position);
        //名称
        String name = "["+house.getLpname()+"] " +house.getHouse_name();
        // The spans start just after the first closing bracket, so the bracketed building name
        // keeps the default style; for lpname "A" and house_name "B" the text is "[A] B", bstart
        // is 3 and the spans cover " B".
        int bstart = name.indexOf("]") + 1;
        SpannableStringBuilder styleSize = new SpannableStringBuilder(name);
        styleSize.setSpan(new AbsoluteSizeSpan(Density.sp2px(context, 12.0F)), bstart, name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//设置字体大小
        styleSize.setSpan(new AlignmentSpan.Standard(Layout.Alignment.ALIGN_CENTER), bstart, name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//居中对齐
        holder.h_name.setText(styleSize);
        //图片
        holder.h_pic.setImageUrl( house.getHouse_face());

        holder.h_pic.setDefaultImageResId(R.drawable.bg_default_ad);
        holder.h_pic.setErrorImageResId(R.drawable.bg_default_ad);
        holder.h_pic.setScaleType(ImageView.ScaleType.FIT_XY);
        //新价格
         String unit =  house.getNew_price()+"万元/套";
        SpannableStringBuilder style = new SpannableStringBuilder(unit);
        // The span covers only the final character; for "120万元/套" (length 7) it runs from 6 to 7,
        // colouring just the trailing 套.
        style.setSpan(new ForegroundColorSpan(Color.parseColor("#000000")), unit.length()-1, unit.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//设置最后一个字的颜色
        holder.h_house_price.setText(style);
        holder.h_old_price.setText( house.getOld_price()+"万元/套");
        // setFlags sets the paint's whole flag set to strike-through, so the old price is drawn
        // crossed out.
        holder.h_old_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        return convertView;
    }

    /**
     * Converts density-independent pixels to pixels by the display density, adding 0.5 before
     * truncating so positive results round to nearest; 3 dp at density 1.5 gives 4.5 + 0.5 = 5.
     */
    public static int dip2px(Context context, float dipValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }
    public class ViewHolder{
        TextView h_name;
        HouseDraweeView h_pic;
        TextView h_house_price;
        TextView h_old_price;
        TextView h_house_name;
    }
}
