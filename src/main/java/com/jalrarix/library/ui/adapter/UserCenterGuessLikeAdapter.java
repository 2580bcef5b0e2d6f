/*
 * Binds each recommended house to a row showing its picture with 3dp rounded corners, a VR or
 * video badge, its name and a price whose leading number is bold. Tapping the row opens a house
 * detail screen. CommonAdapter supplies the row layout and calls convert for each item. convert
 * sets every badge's visibility on each call, since rows are reused. It also installs a click
 * listener that hands the bound House to jumpToNewhouseDetail, which picks one of two detail
 * activities from the house's is_zxdf flag.
 */
package com.jalrarix.library.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.widget.TextView;

import com.facebook.drawee.generic.RoundingParams;
import com.jalrarix.common.util.ScreenUtil;
import com.jalrarix.library.R;
import com.jalrarix.library.adapter.util.recyclerview.CommonAdapter;
import com.jalrarix.library.adapter.util.recyclerview.base.ViewHolder;
import com.jalrarix.library.networkimage.HouseDraweeView;
import com.jalrarix.library.ui.newhome.NewHouseDetailActivity;
import com.jalrarix.library.ui.newhome.NewHouseRefectorActivity;
import com.jalrarix.newhouse.model.House;

import java.util.List;

public class UserCenterGuessLikeAdapter extends CommonAdapter<House> {

    public UserCenterGuessLikeAdapter(Context context, List<House> datas) {
        super(context, R.layout.item_user_center_guess_like, datas);
    }

    @Override
    protected void convert(ViewHolder holder, House s, int position) {
        // Badge precedence: isVRShow "1" shows icon_vrdk, otherwise is_vr 1 shows vricon. In both
        // cases the video badge is hidden.
        if ("1".equals(s.getIsVRShow())) {
            holder.setImageResource(R.id.m_vr_dk, R.drawable.icon_vrdk);
            holder.setVisible(R.id.m_vr_dk, true);
            holder.setVisible(R.id.m_video, false);
        } else if (1 == s.getIs_vr()) {
            holder.setImageResource(R.id.m_vr_dk, R.drawable.vricon);
            holder.setVisible(R.id.m_vr_dk, true);
            holder.setVisible(R.id.m_video, false);
        } else {
            holder.setVisible(R.id.m_vr_dk, false);
            // The video badge needs h_has_video "1" plus either a non-empty jiaobiao or an is_hgs
            // other than "1". For example, has_video "1" with an empty jiaobiao and is_hgs "1"
            // hides it, while is_hgs "0" shows it.
            holder.setVisible(R.id.m_video, "1".equals(s.getH_has_video()) && (!TextUtils.isEmpty(s.getJiaobiao()) || !"1".equals(s.getIs_hgs())));
        }

        ((HouseDraweeView) holder.getView(R.id.m_img)).setImageURI(s.getH_pic());

        // The radius is converted from 3dp to pixels for the holder's screen density and applied
        // on every bind.
        RoundingParams roundingParams = RoundingParams.fromCornersRadius(ScreenUtil.dip2px(holder.getContext(), 3f));
        ((HouseDraweeView) holder.getView(R.id.m_img)).getHierarchy().setRoundingParams(roundingParams);

        // An empty price, or one containing 价格待定, falls through to the fixed no-price string.
        if (!TextUtils.isEmpty(s.getH_price()) && !s.getH_price().contains("价格待定")) {
            String price = s.getH_price();
            // end marks where the number stops: at the first 万, or at 元 when there is no 万.
            // "120万/套" gives end 3, and "8500元/㎡" gives end 4.
            int end = price.indexOf("万");
            if (end < 0) {
                end = price.indexOf("元");
            }
            SpannableString spannableString = new SpannableString(price);// 定义需要加粗的对象
            StyleSpan span = new StyleSpan(Typeface.BOLD);
            // end 0 means the unit comes first, so nothing is bolded. end -1 means neither unit is
            // present.
            if (end > 0) {
                spannableString.setSpan(span, 0, end,//需要加粗的开始位置和结束位置
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); //用来指定某个范围内的文本的粗细
            }
            // A bare number such as "9800" has no unit, so end is -1 and the whole string is
            // bolded here instead.
            if (TextUtils.isDigitsOnly(spannableString)) {
                spannableString.setSpan(span, 0, spannableString.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//纯数字时整体加粗
            }
            ((TextView) holder.getView(R.id.m_price)).setText(spannableString);
        } else {
            ((TextView) holder.getView(R.id.m_price)).setText(R.string.text_new_house_no_price);
        }

        holder.setText(R.id.m_name, s.getH_name());

        // Setting the listener on every bind replaces the one from the row's previous item, so a
        // tap opens the house now shown.
        holder.getConvertView().setOnClickListener(v -> {

            jumpToNewhouseDetail(v.getContext(), s);
        });
    }

    private void jumpToNewhouseDetail(Context context, House house) {
        if (house == null) return;
        // Any is_zxdf other than "1", null included, goes to NewHouseRefectorActivity through its
        // factory intent, which also receives is_zxdf. "1" opens NewHouseDetailActivity directly.
        // Both intents carry the same h_id, infoType and channel extras.
        if (!"1".equals(house.getIs_zxdf())) {
            Intent intentRefector = NewHouseRefectorActivity.getActivityIntent(context, house.getIs_zxdf());
            intentRefector.putExtra("h_id", house.getH_id());
            intentRefector.putExtra("infoType", house.getH_type());
            intentRefector.putExtra("channel", house.getH_channel());
            context.startActivity(intentRefector);
        } else {
            Intent intentDetail = new Intent(context, NewHouseDetailActivity.class);
            intentDetail.putExtra("h_id", house.getH_id());
            intentDetail.putExtra("infoType", house.getH_type());
            intentDetail.putExtra("channel", house.getH_channel());
            context.startActivity(intentDetail);
        }
    }
}
