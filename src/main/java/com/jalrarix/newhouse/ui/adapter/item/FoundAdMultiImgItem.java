/*
 * Renders an Ad of the MULTI kind as a project card with name, channel, district, price, a row of
 * tags and up to three images, and routes the user when it is tapped. convert reads the project
 * fields from prj_info, builds the tag list, fills the image slots, and sets a click handler. That
 * handler logs an analytics event, then routes through the ad's extras or IntentRedirect.adLink.
 * The adapter pairs it with items through isForViewType and inflates the layout from
 * getItemViewLayoutId.
 */
package com.jalrarix.newhouse.ui.adapter.item;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.library.adapter.util.recyclerview.base.ItemViewDelegate;
import com.jalrarix.library.adapter.util.recyclerview.base.ViewHolder;
import com.jalrarix.library.networkimage.HouseDraweeView;
import com.jalrarix.library.route.RouteUtils;
import com.jalrarix.library.tool.IntentRedirect;
import com.jalrarix.library.ui.views.OneLineLayout;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.type.FoundAdType;
import com.jalrarix.taofang.net.model.Ad;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * @Description: 多图
 */
public class FoundAdMultiImgItem implements ItemViewDelegate {
    @Override
    public boolean isForViewType(Object item, int position) {
        // Only Ad items of type MULTI are claimed, and the instanceof test guards the cast.
        return item instanceof Ad && FoundAdType.getType(((Ad) item).adType) == FoundAdType.MULTI;
    }

    @Override
    public void convert(ViewHolder viewHolder, Object o, int i) {
        Ad ad = (Ad) o;
        if(null != ad.prj_info){
            viewHolder.setText(R.id.m_name, ad.prj_info.getH_name());
            viewHolder.setText(R.id.m_channel, ad.prj_info.getH_channel_str());
            viewHolder.setText(R.id.m_area, ad.prj_info.getH_dist());

            viewHolder.setText(R.id.m_price, ad.prj_info.getShowPrice());
            viewHolder.setText(R.id.m_price_unit, ad.prj_info.getPriceUnit());
            //标签
            ArrayList<String> tagList = new ArrayList<>(10);
            if ("1".equals(ad.prj_info.getIs_zxdf())) {
                tagList.add("在线购房");
            }
            if (!TextUtils.isEmpty(ad.prj_info.getH_yhinfo())) {
                tagList.add(ad.prj_info.getH_yhinfo());
            }
            if (!TextUtils.isEmpty(ad.prj_info.getH_chara())) {
                ((OneLineLayout) viewHolder.getView(R.id.m_tags)).removeAllViews();
                tagList.addAll(Arrays.asList(TextUtils.split(ad.prj_info.getH_chara(), "、")));
            }
            // With no tags the row is hidden. Otherwise it is cleared and one inflated tag view is
            // added per entry, so tags from an earlier bind are dropped.
            if (tagList.isEmpty()) {
                viewHolder.setVisible(R.id.m_tags,false);
            } else {
                viewHolder.setVisible(R.id.m_tags,true);
                ((OneLineLayout) viewHolder.getView(R.id.m_tags)).removeAllViews();
                for (String tag : tagList) {
                    View tagLayout = View.inflate(viewHolder.getContext(),
                            R.layout.view_feature_tag_orange, null);
                    ((TextView) tagLayout.findViewById(R.id.feature_tag_text)).setText(tag);

                    ((OneLineLayout) viewHolder.getView(R.id.m_tags)).addView(tagLayout);
                }
            }
        }



        if (ad.img_list != null && ad.img_list.size() != 0) {
            viewHolder.setVisible(R.id.m_imgs_layout, true);
            // Images fill slots 1 to 3 from list indices 0 to 2, and entries beyond the third are
            // ignored.
            if (ad.img_list.size() > 0) {
                ((HouseDraweeView) viewHolder.getView(R.id.m_img1)).setImageUrl(ad.img_list.get(0));
            }
            if (ad.img_list.size() > 1) {
                ((HouseDraweeView) viewHolder.getView(R.id.m_img2)).setImageUrl(ad.img_list.get(1));
            }
            if (ad.img_list.size() > 2) {
                ((HouseDraweeView) viewHolder.getView(R.id.m_img3)).setImageUrl(ad.img_list.get(2));
            }
        } else {
            viewHolder.setVisible(R.id.m_imgs_layout, false);
        }

        viewHolder.getConvertView().setOnClickListener(v -> {
            //发送统计
            AnalyticsAgent.onCustomClick("com.jalrarix.newhouse.ui.fragment.MainFragment", "sy-fxhf-lbwggw", "");

            // Routing mirrors FoundAdCardItem: a non-empty TFRouteType in the extras goes to
            // RouteUtils, and anything else goes to IntentRedirect.adLink with the value 5.
            if (ad != null && ad.getExtras() != null && !TextUtils.isEmpty(ad.getExtras().getTFRouteType())) {
                RouteUtils.routeToFromEncode(v.getContext(), ad.getExtras().getTFRouteType(), ad.getExtras().getTFRouteParm());
            } else {
                IntentRedirect.adLink(5, ad, v.getContext());
            }
        });

    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_found_ad_multi_img;
    }
}
