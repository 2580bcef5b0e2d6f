/*
 * Binds one shop listing row: name, area, price, picture, a badge view for top items, and a row of
 * tag views. bindData is the entry point. For items whose s_top is "1" it puts leading spaces
 * before the name so the badge can sit over them. getSpaceWidth works out how many spaces fit
 * across the badge, and the static fields cache that padding for every holder of this class. The
 * tag layout is cleared and refilled on each bind with an optional sale-status tag followed by the
 * comma-separated feature tags.
 */
package com.jalrarix.library.ui.shop.holder;

import android.text.TextPaint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.jalrarix.library.R;
import com.jalrarix.library.networkimage.HouseDraweeView;
import com.jalrarix.library.ui.adapter.CommonRecyclerAdapter;
import com.jalrarix.library.ui.views.OneLineLayout;
import com.jalrarix.library.ui.views.pulltorefresh.ViewUtils;
import com.jalrarix.taofang.net.model.ShopItem;

import java.util.ArrayList;
import java.util.Arrays;

public class ShopHolder extends CommonRecyclerAdapter.CommonViewHolder {

    /**
     * Padding shared by all ShopHolder instances; once it is non-empty it is returned without
     * measuring again, so it keeps the text size used on the first measurement.
     */
    private static String spaceString;
    /**
     * Number of spaces that fit across the badge's measured width; zero means not measured yet, or
     * that the badge measured narrower than one space.
     */
    private static int spaceCount;
    public CheckBox cbEdit;
    private TextView shopName;
    private TextView shopArea;
    private TextView shopPrice;
    private TextView shopHighQuality;
    private HouseDraweeView shopPic;
    private OneLineLayout tagLayout;

    private static float spaceWidth;

    public ShopHolder(View itemView) {
        super(itemView);
        cbEdit = itemView.findViewById(R.id.cb_edit);
        shopName = itemView.findViewById(R.id.shop_name);
        shopArea = itemView.findViewById(R.id.shop_area);
        shopPrice = itemView.findViewById(R.id.shop_price);
        shopHighQuality = itemView.findViewById(R.id.shop_high_quality);
        shopPic = itemView.findViewById(R.id.shop_pic);
        tagLayout = itemView.findViewById(R.id.feature_tag_layout);
    }
    /**
     * Example: a badge measured at 120px and a space 10px wide gives spaceCount 12 and a string of
     * twelve spaces; the cast to int truncates, so 125px would also give 12. If the count comes
     * out 0 the string stays empty and the badge is measured again on the next call.
     */
    private String getSpaceWidth(float textSize) {
        if (!TextUtils.isEmpty(spaceString)) {
            return spaceString;
        }
        if (spaceCount == 0) {
            spaceWidth = getTextWidth(" ", textSize);

            ViewUtils.measureView(shopHighQuality);
            spaceCount = (int) (shopHighQuality.getMeasuredWidth() / spaceWidth);
        }
        spaceString = "";
        for (int i = 0; i < spaceCount; i++) {
            spaceString += " ";
        }
        return spaceString;
    }
    /**
     * A fresh TextPaint carries only the given size, so the width ignores the target view's
     * typeface and other paint settings; empty or null content returns 0.
     */
    public static float getTextWidth(String content, float textSize) {
        if (TextUtils.isEmpty(content)) return 0f;
        TextPaint textPaint = new TextPaint();
        textPaint.setTextSize(textSize);
        return textPaint.measureText(content);
    }


    public void bindData(ShopItem data, LayoutInflater inflater) {
        // A null item is replaced by an empty ShopItem so every view below is still reset on a
        // recycled row.
        if (data == null) {
            data = new ShopItem();
        }
        shopName.setText(data.getS_name());
        shopArea.setText(data.getS_mj());
        shopPrice.setText(data.getS_price());
        shopPic.setImageUrl(data.getS_pic());

        // Top items get the padding plus one extra space before the name, and the badge is shown.
        // Other items get the plain name and the badge is set GONE, so a recycled row does not
        // keep the badge.
        if ("1".equals(data.getS_top())) {
            String spaceString = getSpaceWidth(shopName.getTextSize());
            shopName.setText(spaceString + " " + data.getS_name());
            shopHighQuality.setVisibility(View.VISIBLE);
        } else {
            shopName.setText(data.getS_name());
            shopHighQuality.setVisibility(View.GONE);
        }

        ArrayList<String> tagList = new ArrayList<>(10);
        if (!TextUtils.isEmpty(data.getS_tag())) {
            tagLayout.removeAllViews();
            // Example: s_tag "地铁,临街" gives two orange tags. An empty s_tag leaves the list empty.
            tagList.addAll(Arrays.asList(TextUtils.split(data.getS_tag(), ",")));
        }

        // The layout is shown only when there are feature tags or the sale-status id is 1–4, and
        // it is cleared first so views from a previous item are dropped. Ids 1 and 3 use one tag
        // style and ids 2 and 4 use another, both labelled with s_salestat. The status tag always
        // comes before the feature tags.
        if (!tagList.isEmpty() || hasSalestatid(data.getS_salestatid())) {
            tagLayout.setVisibility(View.VISIBLE);
            tagLayout.removeAllViews();
            if ("1".equals(data.getS_salestatid()) || "3".equals(data.getS_salestatid())) {
                View v = inflater.inflate(R.layout.view_feature_tag_ffa97e_new, tagLayout, false);
                TextView tagView = v.findViewById(R.id.feature_tag_text);
                tagView.setText(data.getS_salestat());
                tagLayout.addView(v);
            } else if ("2".equals(data.getS_salestatid()) || "4".equals(data.getS_salestatid())) {
                View v = inflater.inflate(R.layout.view_feature_tag_c9c9c9_new, tagLayout, false);
                TextView tagView = v.findViewById(R.id.feature_tag_text);
                tagView.setText(data.getS_salestat());
                tagLayout.addView(v);
            }

            for (String tag : tagList) {
                View v = inflater.inflate(R.layout.view_feature_tag_orange, tagLayout, false);
                TextView tagView = v.findViewById(R.id.feature_tag_text);
                tagView.setText(tag);
                tagLayout.addView(v);
            }
        } else {
            tagLayout.setVisibility(View.GONE);
        }
    }

    /**
     * True only for the exact strings "1" to "4"; null or any other value gives false.
     */
    private boolean hasSalestatid(String s_salestatid) {
        return "1".equals(s_salestatid) || "2".equals(s_salestatid) || "3".equals(s_salestatid) || "4".equals(s_salestatid);
    }
}
