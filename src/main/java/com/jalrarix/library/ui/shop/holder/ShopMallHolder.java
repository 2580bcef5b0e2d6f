/*
 * Binds a mall row: picture, name, district and block, business circle, and a line of shop counts.
 * In search results the count line is a plain sentence built around h_num. Otherwise it is
 * assembled as HTML with the counts in orange and rendered through Html.fromHtml.
 */
package com.jalrarix.library.ui.shop.holder;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.jalrarix.library.R;
import com.jalrarix.library.networkimage.HouseDraweeView;
import com.jalrarix.library.ui.adapter.CommonRecyclerAdapter;
import com.jalrarix.taofang.net.model.ShopMallItem;

public class ShopMallHolder extends CommonRecyclerAdapter.CommonViewHolder {

    private HouseDraweeView shopPic;
    private TextView shopName;
    private TextView shopDistrictStreet;
    private TextView shopBusinessCircle;
    private TextView shopSaleCount;
    public ShopMallHolder(View itemView) {
        super(itemView);

        shopPic = itemView.findViewById(R.id.shop_pic);
        shopName = itemView.findViewById(R.id.shop_name);
        shopDistrictStreet = itemView.findViewById(R.id.shop_district_street);
        shopBusinessCircle = itemView.findViewById(R.id.shop_business_circle);
        shopSaleCount = itemView.findViewById(R.id.shop_sale_count);

    }


    /**
     * isSearchResult chooses between the plain match-count sentence and the HTML count summary.
     */
    public void bindData(ShopMallItem data, boolean isSearchResult) {

        shopPic.setImageUrl(data.getH_pic());

        shopName.setText(data.getH_name());
        // District and block are joined by one space; string concatenation turns a null part into
        // the text "null".
        shopDistrictStreet.setText(data.getH_dist() + " " + data.getH_block());
        shopBusinessCircle.setText(data.getH_sq());

        if (isSearchResult) {
            shopSaleCount.setText("找到" + data.getH_num() + "套与条件相关的商铺");
        } else {
            StringBuffer buffer = new StringBuffer("");
            // Counts arrive as strings, and an empty value or "0" counts as absent. Example: h_num
            // "12" with h_topnum "3" gives "共12套商铺 | 3套优质商铺" with both numbers in orange. h_num
            // "0" with h_topnum "3" gives the unstyled "3套优质商铺". The top count is shown alone only
            // when h_num is absent.
            if (!TextUtils.isEmpty(data.getH_num()) && !"0".equals(data.getH_num())) {
                buffer.append("共<font color=\"#ff7300\">");
                buffer.append(data.getH_num());
                buffer.append("</font>套商铺");

                if (!TextUtils.isEmpty(data.getH_topnum()) && !"0".equals(data.getH_topnum())) {
                    buffer.append("&nbsp;|&nbsp;<font color=\"#ff7300\">");
                    buffer.append(data.getH_topnum());
                    buffer.append("套优质商铺</font>");
                }
            } else if (!TextUtils.isEmpty(data.getH_topnum()) && !"0".equals(data.getH_topnum())) {
                buffer.append(data.getH_topnum());
                buffer.append("套优质商铺");
            }
            // When both counts are empty or "0" the text is cleared, so a recycled row does not
            // show the previous item's counts.
            if (buffer.length() > 0)
                shopSaleCount.setText(Html.fromHtml(buffer.toString()));
            else
                shopSaleCount.setText("");

        }
    }
}
