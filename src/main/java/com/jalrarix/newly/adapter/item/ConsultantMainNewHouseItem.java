/*
 * Item delegate for a multi-type RecyclerView adapter that claims any House and binds it into a
 * card. The card shows the cover image with default and error drawables, the name, the district,
 * the price, and a row of feature tags built as TextViews from the house's characteristics string.
 * A click on the card logs a custom analytics event and opens NewHouseRefectorActivity with the
 * house id and channel. The tag paddings are computed on the first convert and reused by every
 * later one.
 */
package com.jalrarix.newly.adapter.item;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ConvertUtils;
import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.library.adapter.util.recyclerview.base.ItemViewDelegate;
import com.jalrarix.library.adapter.util.recyclerview.base.ViewHolder;
import com.jalrarix.library.networkimage.HouseDraweeView;
import com.jalrarix.library.ui.newhome.NewHouseRefectorActivity;
import com.jalrarix.library.ui.views.AutoOneLineLayout;
import com.jalrarix.newhouse.model.House;
import com.jalrarix.newly.R;

public class ConsultantMainNewHouseItem implements ItemViewDelegate {

    /**
     * Tag paddings in pixels; zero means they have not been computed yet.
     */
    private int hPadding, vPadding;

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_layout_consultant_main_newhouse;
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        // Any House is claimed whatever its position.
        return item instanceof House;
    }

    @Override
    public void convert(ViewHolder holder, Object object, int position) {
        final House house = (House) object;

        // dp2px scales by screen density, e.g. at density 3.0 the 4dp horizontal padding becomes
        // 12px and the 1dp vertical padding 3px.
        if (hPadding == 0) {
            hPadding = ConvertUtils.dp2px(4);
            vPadding = ConvertUtils.dp2px(1);
        }

        ((HouseDraweeView) holder.getView(R.id.m_imgs)).setDefaultImageResId(com.jalrarix.library.R.drawable.bg_default_img_detail);
        ((HouseDraweeView) holder.getView(R.id.m_imgs)).setErrorImageResId(com.jalrarix.library.R.drawable.bg_default_img_detail);
        ((HouseDraweeView) holder.getView(R.id.m_imgs)).setImageUrl(house.getH_pic());
        holder.setText(R.id.m_name, house.getH_name());
        // A null or empty district is shown as an empty string.
        holder.setText(R.id.m_desc, TextUtils.isEmpty(house.getH_dist()) ? "" : house.getH_dist());
        holder.setText(R.id.m_price, house.h_price_show);

        // Reset to VISIBLE first because a recycled card may have been hidden by an earlier house
        // without tags.
        holder.getView(com.jalrarix.library.R.id.feature_tag_layout).setVisibility(View.VISIBLE);

        // Old tags are removed before rebuilding so tags from a recycled card do not pile up.
        if (!TextUtils.isEmpty(house.getH_chara())) {
            ((AutoOneLineLayout) holder.getView(com.jalrarix.library.R.id.feature_tag_layout)).removeAllViews();

            // Splits on the ideographic comma "、"; e.g. "A、B、C" gives three tags, and a string
            // without it gives one tag.
            String[] tags = house.getH_chara().split("、");
            for (String tag : tags) {
                LinearLayout.LayoutParams lpView = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                // A 6dp right margin separates neighbouring tags.
                lpView.setMargins(0, 0, ConvertUtils.dp2px(6), 0);
                TextView featureTag = new TextView(holder.getConvertView().getContext());
                featureTag.setMaxLines(1);
                featureTag.setBackgroundResource(com.jalrarix.library.R.drawable.bg_26999999_corner2);
                featureTag.setPadding(hPadding, vPadding, hPadding, vPadding);
                featureTag.setText(tag);
                featureTag.setGravity(Gravity.CENTER);
                // The size is given in sp, so it follows the user's font scale.
                featureTag.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.5f);
                featureTag.setTextColor(Color.parseColor("#999999"));
                ((AutoOneLineLayout) holder.getView(com.jalrarix.library.R.id.feature_tag_layout)).addView(
                        featureTag, lpView);
            }
        } else {
            // INVISIBLE rather than GONE keeps the tag row's space, so cards with and without tags
            // keep the same height.
            holder.getView(com.jalrarix.library.R.id.feature_tag_layout).setVisibility(View.INVISIBLE);
        }

        holder.getConvertView().setOnClickListener(v -> {
            // The page name sent is the class name of the activity that holds the card.
            AnalyticsAgent.onCustomClick(
                    v.getContext().getClass().getName(),
                    "zygwgry-djztlp", null);
            // No extras are passed to the factory; the house id and channel are added on the
            // returned intent.
            Intent intent = NewHouseRefectorActivity.getActivityIntent(v.getContext(), null);
            intent.putExtra("h_id", house.getH_id());
            intent.putExtra("channel", house.getH_channel_new());
            v.getContext().startActivity(intent);
        });
    }
}
