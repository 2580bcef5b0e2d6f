/*
 * Renders an Ad of the CARD kind as a card with an optional project name and price row plus a
 * one-page image pager, and routes the user when the card or its image is tapped. Each call to
 * convert binds the text, attaches a fresh MyPageTransformer and MyPagerAdaprer to the ViewPager,
 * and sets the click handler. Both the card and the pager image call navagator, so routing is the
 * same from either. navagator uses the route carried in the ad's extras when present and otherwise
 * falls back to IntentRedirect.adLink.
 */
package com.jalrarix.newhouse.ui.adapter.item;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.jalrarix.library.adapter.util.recyclerview.base.ItemViewDelegate;
import com.jalrarix.library.adapter.util.recyclerview.base.ViewHolder;
import com.jalrarix.library.networkimage.HouseDraweeView;
import com.jalrarix.library.route.RouteUtils;
import com.jalrarix.library.tool.IntentRedirect;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.type.FoundAdType;
import com.jalrarix.taofang.net.model.Ad;

import java.util.List;

public class FoundAdCardItem implements ItemViewDelegate {
    @Override
    public boolean isForViewType(Object item, int position) {
        // The instanceof check comes first, so items that are not Ad never reach the cast and are
        // left to other delegates.
        return item instanceof Ad && FoundAdType.getType(((Ad) item).adType) == FoundAdType.CARD;
    }

    @Override
    public void convert(ViewHolder viewHolder, Object o, int i) {
        Ad ad = (Ad) o;

        if (null != ad.prj_info) {
            viewHolder.setVisible(R.id.layout_title1, true);
            viewHolder.setText(R.id.m_name, ad.prj_info.getH_name());
            viewHolder.setText(R.id.m_price, ad.prj_info.getH_price());
        } else {
            viewHolder.setVisible(R.id.layout_title1, false);
        }

        ViewPager viewPager = (ViewPager) viewHolder.getView(R.id.m_img_pager);
        // The pager is built only when img_list has at least one entry, which the adapter's
        // constructor relies on; otherwise the pager is hidden.
        if (ad.img_list != null && ad.img_list.size() != 0) {
            viewPager.setVisibility(View.VISIBLE);
            viewPager.setPageTransformer(true, new MyPageTransformer());
            MyPagerAdaprer adaphoAdapter = new MyPagerAdaprer(ad);
            viewPager.setAdapter(adaphoAdapter);
        } else {
            viewPager.setVisibility(View.GONE);
        }

        viewHolder.getConvertView().setOnClickListener(v -> {
            navagator(v.getContext(), ad);
        });

    }


    /**
     * Uses RouteUtils when the extras hold a non-empty TFRouteType, passing TFRouteParm along. In
     * every other case, including null extras, it hands the ad to IntentRedirect.adLink with the
     * fixed value 5.
     */
    private void navagator(Context context, Ad ad) {
        if (ad != null && ad.getExtras() != null && !TextUtils.isEmpty(ad.getExtras().getTFRouteType())) {
            RouteUtils.routeToFromEncode(context, ad.getExtras().getTFRouteType(), ad.getExtras().getTFRouteParm());
        } else {
            IntentRedirect.adLink(5, ad, context);
        }
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_found_ad_card;
    }



    class MyPageTransformer implements ViewPager.PageTransformer {
        private int mOffset = 40;

        public MyPageTransformer() {
        }


        /**
         * Pages at or left of the current one stay in place. A page to the right is shifted left
         * by its position times (width + 5) and shrunk by mOffset * position pixels. For width
         * 1000 at position 0.5, that gives a shift of -502.5 and a scale of 0.98.
         */
        @Override
        public void transformPage(View page, float position) {
            if (position <= 0.0f) {
                page.setTranslationX(0.0f);
            } else {
                page.setTranslationX((-page.getWidth() - 5) * position);
                float scaleRatio = (page.getWidth() - mOffset * position) / page.getWidth();
                page.setScaleX(scaleRatio);
                page.setScaleY(scaleRatio);
            }
        }
    }


    /**
     * The adapter shows only the first image of the ad. subList(0, 1) throws on an empty list, so
     * it must only be created after the non-empty check in convert.
     */
    class MyPagerAdaprer extends PagerAdapter {

        Ad ad;
        List<String> urls;


        public MyPagerAdaprer(Ad ad) {
            urls = ad.img_list.subList(0, 1);
            this.ad = ad;
        }


        @Override
        public int getCount() {
            return urls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as the key, so an identity comparison
            // is enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = View.inflate(container.getContext(), R.layout.item_found_ad_banner_img, null);
            HouseDraweeView img = view.findViewById(R.id.hv_ad);
            img.setImageUrl(urls.get(position));
            container.addView(view);

            // Tapping the image routes exactly like tapping the card, through the enclosing
            // delegate's navagator.
            img.setOnClickListener((View v) -> {
                outer().navagator(v.getContext(), ad);
            });
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public float getPageWidth(int position) {
            return 1f;
        }

        private FoundAdCardItem outer() {
            return FoundAdCardItem.this;
        }
    }


}
