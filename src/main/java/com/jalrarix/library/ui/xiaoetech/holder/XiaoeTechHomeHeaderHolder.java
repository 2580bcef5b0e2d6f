/*
 * Binds the course home header: a top image banner, a featured column card (title, cover, price
 * label, resource count), a horizontal list of that column's resources, and links to the
 * all-resources and all-columns screens. Data can arrive all at once through setData with a header
 * bean, or piece by piece through setBannerListData, setColumnData and setColumnPreTwoResListData.
 * Each of those three acts only when its tag matches its own fixed string. product_id is shared
 * state: whichever path binds the column card sets it, and the card click and list-item clicks
 * read it to open the column. onPause and onResume stop and restart banner autoplay when there is
 * more than one slide.
 */
package com.jalrarix.library.ui.xiaoetech.holder;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.common.util.ScreenUtil;
import com.jalrarix.library.R;
import com.jalrarix.library.application.HouseTinkerApplicationLike;
import com.jalrarix.library.networkimage.HouseDraweeView;
import com.jalrarix.library.ui.adapter.CommonRecyclerAdapter;
import com.jalrarix.library.ui.util.MathUtil;
import com.jalrarix.library.ui.views.HomeSnapHelper;
import com.jalrarix.library.ui.views.gallerypick.config.GalleryPick;
import com.jalrarix.library.ui.xiaoetech.XiaoeTechAllColumnActivity;
import com.jalrarix.library.ui.xiaoetech.XiaoeTechAllResourceActivity;
import com.jalrarix.library.ui.xiaoetech.XiaoeTechSkipUtils;
import com.jalrarix.library.ui.xiaoetech.adapter.XiaoeTechHomeColumnAdapter;
import com.jalrarix.taofang.net.model.xiaoetech.XiaoeTechHomeHeaderBean;
import com.jalrarix.taofang.net.model.xiaoetech.XiaoeTechResourceBean;
import com.van.banner.Banner;
import com.van.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 陶房课堂  头部布局信息
 */
public class XiaoeTechHomeHeaderHolder extends CommonRecyclerAdapter.CommonViewHolder implements View.OnClickListener, OnBannerListener {

    /**
     * Static placeholder shown in place of the banner when GalleryPick has no image loader
     * configured.
     */
    private ImageView img_top_ad_placer;
    private Banner ad_banner;
    /**
     * Its height is fixed in initView from the screen's shorter side at a 750:280 ratio;
     * bindBannerListData hides it when there are no slides.
     */
    private RelativeLayout house_ad_container;

    /**
     * include_top_layout and top_view are always shown or hidden together as the featured-column
     * section.
     */
    private View layout_column, include_top_layout, top_view;
    private RelativeLayout rl_resource_more, rl_column_more;
    /**
     * rl_data (with column_title) is the loaded card, while rl_pre_data and lin_pre_data are the
     * pre-load views; binding a column shows the first and hides the other two.
     */
    private RelativeLayout rl_data, rl_pre_data;
    private LinearLayout lin_pre_data;
    private HouseDraweeView column_pic;
    private TextView column_title, column_summary, resource_count, price;

    private RecyclerView newestColumnList;   //最新的专栏
    private XiaoeTechHomeColumnAdapter newestColumnAdapter;
    private View nodata_layout;//空数据

    /**
     * Slides handed to the banner. fillDefaultAd may add a placeholder entry to it, and
     * OnBannerClick indexes into it by banner position.
     */
    private List<XiaoeTechResourceBean> topXiaoeBannerList;//顶部banner 数据
    /**
     * Holds one ROUND image type per slide and is rebuilt on every showAds run that has slides.
     */
    private List<Banner.BannerImageType> summaryPicTypeList;

    /**
     * Id of the featured column, opened with resource type 6; while it is null or empty, card
     * clicks and the list-item fallback do nothing.
     */
    private String product_id;   //最新专栏id

    /**
     * Target of startActivityForResult; when it is null that call is dropped.
     */
    private XiaoeTechHomeHeaderProxy headerProxy;


    public XiaoeTechHomeHeaderHolder(View itemView, XiaoeTechHomeHeaderProxy headerProxy) {
        super(itemView);
        this.headerProxy = headerProxy;
        initView();
    }

    private void initView() {
        nodata_layout = itemView.findViewById(R.id.nodata_layout);
        ImageView iv_nodata = nodata_layout.findViewById(R.id.iv_nodata);
        iv_nodata.setImageResource(R.drawable.ico_nodata);
        TextView tv_nodata = nodata_layout.findViewById(R.id.tv_nodata);
        tv_nodata.setText(R.string.text_xiaoe_tech_resource_nodata);

        img_top_ad_placer = itemView.findViewById(R.id.img_top_ad_placer);
        ad_banner = itemView.findViewById(R.id.ad_banner);
        house_ad_container = itemView.findViewById(R.id.house_ad_container);

        // The shorter screen side is used, so the banner height comes out the same in portrait and
        // landscape.
        int screenWidth = Math.min(HouseTinkerApplicationLike.getInstance()
                .getScreenWidth(), HouseTinkerApplicationLike.getInstance().getScreenHeight());

        //设置banner的高度
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) house_ad_container.getLayoutParams();
        // Example: a shorter side of 1080 px gives 1080 / 750.0 * 280 = 403.2, which is truncated
        // to 403 px.
        layoutParams.height = (int) (screenWidth / 750.0 * 280);
        house_ad_container.setLayoutParams(layoutParams);

        layout_column = itemView.findViewById(R.id.layout_column);
        include_top_layout = itemView.findViewById(R.id.include_top_layout);
        top_view = itemView.findViewById(R.id.top_view);
        // Ignores clicks until a column bind has set product_id.
        layout_column.setOnClickListener(view -> {
            if (TextUtils.isEmpty(product_id)) {
            } else {
                AnalyticsAgent.onCustomClick(this.getClass().getName(), "Taofangclass-Column-Click", null);
                // Same type-6 column navigation as the list-item fallback in
                // createNewestColumnAdapter.
                Intent intent = XiaoeTechSkipUtils.getActivityIntent(itemView.getContext(), 6, product_id);
                if (intent != null) {
                    itemView.getContext().startActivity(intent);
                }
            }
        });

        rl_data = itemView.findViewById(R.id.rl_data);
        rl_pre_data = itemView.findViewById(R.id.rl_pre_data);
        lin_pre_data = itemView.findViewById(R.id.lin_pre_data);
        column_pic = itemView.findViewById(R.id.column_pic);
        column_title = itemView.findViewById(R.id.column_title);
        column_summary = itemView.findViewById(R.id.column_summary);
        resource_count = itemView.findViewById(R.id.resource_count);
        price = itemView.findViewById(R.id.price);

        //查看所有内容
        rl_resource_more = itemView.findViewById(R.id.rl_resource_more);
        rl_resource_more.setOnClickListener(view -> {
            AnalyticsAgent.onCustomClick(this.getClass().getName(), "Taofangclass-List-More", null);
            Intent intent1 = XiaoeTechAllResourceActivity.getXiaoeTechAllResourceListIntent(itemView.getContext());
            itemView.getContext().startActivity(intent1);
        });
        //更多专栏
        rl_column_more = itemView.findViewById(R.id.rl_column_more);
        rl_column_more.setOnClickListener(view -> {
            AnalyticsAgent.onCustomClick(this.getClass().getName(), "Taofangclass-Column-More", null);
            Intent intent = XiaoeTechAllColumnActivity.getXiaoeTechAllColumnListIntent(itemView.getContext());
            itemView.getContext().startActivity(intent);
        });

        newestColumnList = itemView.findViewById(R.id.top_comments_listview);
        LinearLayoutManager layoutM = (LinearLayoutManager) newestColumnList.getLayoutManager();
        new HomeSnapHelper().attachToRecyclerView(newestColumnList);
        if (newestColumnAdapter == null) {
            // On a new holder the adapter is created and seeded with two beans flagged as default
            // data, so the list has two entries before any real data is bound.
            newestColumnAdapter = createNewestColumnAdapter();
            newestColumnAdapter.setData(buildDefaultColumnPreTwoListData());
            newestColumnList.setAdapter(newestColumnAdapter);
        } else {
            newestColumnList.setAdapter(newestColumnAdapter);
            if (newestColumnAdapter.getItemCount() == 0) {
                include_top_layout.setVisibility(View.GONE);
                top_view.setVisibility(View.GONE);
            } else {
                include_top_layout.setVisibility(View.VISIBLE);
                top_view.setVisibility(View.VISIBLE);
            }
        }
        RecyclerView.LayoutManager layoutManager = newestColumnList.getLayoutManager();
        newestColumnList.setLayoutManager(layoutManager);
    }

    /**
     * Creates exactly two new beans; the only field set on each is the default-data flag.
     */
    private List<XiaoeTechResourceBean> buildDefaultColumnPreTwoListData() {
        List<XiaoeTechResourceBean> defaultList = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            XiaoeTechResourceBean xiaoeTechResourceBean = new XiaoeTechResourceBean();
            xiaoeTechResourceBean.setLoadDefaultData(true);
            defaultList.add(xiaoeTechResourceBean);
        }
        return defaultList;
    }


    /**
     * Null input, or a null inner list, leaves every view as it was. Otherwise the slides go to
     * the banner, and the column section shows only when both getColumnList and getColumn are
     * non-empty. getColumn feeds the horizontal list, and the first getColumnList entry feeds the
     * card.
     */
    private void initLocalData(XiaoeTechHomeHeaderBean homeHeaderBean) {
        if (homeHeaderBean == null) {
            return;
        } else if (homeHeaderBean.getList() == null) {
            return;
        }

        if (homeHeaderBean.getList().getSlide() == null || homeHeaderBean.getList().getSlide().isEmpty()) {
            // A new mutable list is needed because showAds, through fillDefaultAd, adds a
            // placeholder slide to it.
            topXiaoeBannerList = new ArrayList<>();
            showAds();
        } else {
            topXiaoeBannerList = homeHeaderBean.getList().getSlide();
            showAds();
        }


        if (homeHeaderBean.getList().getColumnList() == null || homeHeaderBean.getList().getColumnList().isEmpty()) {
            include_top_layout.setVisibility(View.GONE);
            top_view.setVisibility(View.GONE);
        } else {
            if (homeHeaderBean.getList().getColumn() == null || homeHeaderBean.getList().getColumn().isEmpty()) {
                include_top_layout.setVisibility(View.GONE);
                top_view.setVisibility(View.GONE);
            } else {
                include_top_layout.setVisibility(View.VISIBLE);
                top_view.setVisibility(View.VISIBLE);
                // The column items are copied, so the adapter does not share the bean's list.
                List<XiaoeTechResourceBean> newestColumnList = new ArrayList<>();
                newestColumnList.addAll(homeHeaderBean.getList().getColumn());
                newestColumnAdapter.setData(newestColumnList);
                newestColumnAdapter.notifyDataSetChanged();
                // get(0) cannot go out of range here because the emptiness of getColumnList was
                // checked above.
                initNewestColumnData(homeHeaderBean.getList().getColumnList().get(0));
            }

        }
    }

    /**
     * A null bean hides the whole column section. Otherwise the loaded card replaces the pre-load
     * views, and product_id is stored for the click handlers.
     */
    private void initNewestColumnData(XiaoeTechResourceBean xiaoeTechResourceBean) {
        if (xiaoeTechResourceBean == null) {
            include_top_layout.setVisibility(View.GONE);
            top_view.setVisibility(View.GONE);
            return;
        }
        rl_data.setVisibility(View.VISIBLE);
        column_title.setVisibility(View.VISIBLE);
        rl_pre_data.setVisibility(View.GONE);
        lin_pre_data.setVisibility(View.GONE);

        product_id = xiaoeTechResourceBean.getId();

        column_title.setText(xiaoeTechResourceBean.getTitle());
        String imgUrl = xiaoeTechResourceBean.getImg_url();
        if (!TextUtils.isEmpty(imgUrl)) {
            column_pic.setImageUrl(imgUrl);
        } else {
            column_pic.setImageUrl("");
        }

        // The price is divided by 100 before formatting, e.g. 1990 becomes 19.9f; zero or a
        // negative value takes the free branch.
        int price2 = xiaoeTechResourceBean.getPrice();
        int is_available = xiaoeTechResourceBean.getIs_available();
        // Label rules: a price of 0 or less shows the free text whatever is_available says. A
        // positive price with is_available == 1 shows the opened text in gray at size 12. Any
        // other positive price shows the formatted amount at size 14 on a rounded background.
        if (price2 <= 0) {
            price.setText("免费");
            price.setBackgroundResource(0);
            price.setTextSize(12);
            price.setTextColor(itemView.getResources().getColor(R.color.main_color));
        } else {
            if (1 == is_available) {
                price.setText("已开通");
                price.setBackgroundResource(0);
                price.setTextSize(12);
                price.setTextColor(itemView.getResources().getColor(R.color.text_color_9c9c9c));
            } else {
                price.setText("¥ " + MathUtil.d2StrWith2Dec(price2 / 100.0f));
                price.setBackgroundResource(R.drawable.shape_bg_f6f6f6_corner16);
                price.setTextSize(14);
                price.setTextColor(itemView.getResources().getColor(R.color.main_color));
            }
        }

        int resource_c = xiaoeTechResourceBean.getResource_count();
        // A count of 0 or less hides the label instead of showing zero.
        if (resource_c <= 0) {
            resource_count.setVisibility(View.GONE);
        } else {
            resource_count.setVisibility(View.VISIBLE);
            resource_count.setText(itemView.getResources().getString(R.string.text_xiaoetech_resource_count, resource_c));
        }
    }


    /**
     * 创建最新专栏列表adapter
     */
    private XiaoeTechHomeColumnAdapter createNewestColumnAdapter() {
        newestColumnAdapter = new XiaoeTechHomeColumnAdapter(itemView.getContext());
        // Each tap logs an analytics event with the item's resource type before any navigation
        // happens.
        newestColumnAdapter.setOnClickListener((position) -> {
            // Out-of-range or stale positions return early, e.g. position 2 in a 2-item list.
            if (newestColumnAdapter.getItemCount() <= 0 || position < 0 || position >= newestColumnAdapter.getItemCount()) {
                return;
            }

            XiaoeTechResourceBean xiaoeTechResourceBean = newestColumnAdapter.getItem(position);
            if (xiaoeTechResourceBean != null) {
                AnalyticsAgent.onCustomClick(this.getClass().getName(), "Taofangclass-Column-ContentClick", null,
                        String.valueOf(xiaoeTechResourceBean.getResource_type()));
            }
            // An item with is_available == 1 opens that resource inside the column, passing both
            // product_id and the item id. Any other item, including a null one, falls back to
            // opening the column itself when product_id is set.
            if (xiaoeTechResourceBean != null && 1 == xiaoeTechResourceBean.getIs_available()) {
                Intent intent = XiaoeTechSkipUtils.getActivityIntent(itemView.getContext(), xiaoeTechResourceBean.getResource_type(), product_id, xiaoeTechResourceBean.getId());
                if (intent != null) {
                    itemView.getContext().startActivity(intent);
                }

            } else {
                if (TextUtils.isEmpty(product_id)) {
                } else {
                    Intent intent = XiaoeTechSkipUtils.getActivityIntent(itemView.getContext(), 6, product_id);
                    if (intent != null) {
                        itemView.getContext().startActivity(intent);
                    }
                }
            }
        });
        return newestColumnAdapter;
    }

    /**
     * Forwards the request, position and adapter to headerProxy unchanged; does nothing when there
     * is no proxy.
     */
    private void startActivityForResult(Intent intent, int requestCode, int p, XiaoeTechHomeColumnAdapter adapter) {
        if (headerProxy == null) {
            return;
        }
        headerProxy.startActivitFromHeader(intent, requestCode, p, adapter);
    }


    /**
     * 显示广告条
     */
    private void showAds() {
        // The banner is started only when GalleryPick supplies an image loader; without one the
        // static placeholder is shown instead.
        if (GalleryPick.getInstance().getGalleryConfig().getImageLoader() != null) {
            //填充默认广告数据
            fillDefaultAd();
            // Once fillDefaultAd has run, a non-null list holds at least one slide, so this
            // rebuilds the type list whenever the list exists.
            if (topXiaoeBannerList != null && !topXiaoeBannerList.isEmpty()) {
                summaryPicTypeList = new ArrayList<>();
                for (XiaoeTechResourceBean bannerData : topXiaoeBannerList) {
                    summaryPicTypeList.add(Banner.BannerImageType.ROUND);
                }
            }
            img_top_ad_placer.setVisibility(View.GONE);
            ad_banner.setVisibility(View.VISIBLE);
            ad_banner
                    .setImageTypes(summaryPicTypeList)
                    .setImages(topXiaoeBannerList)
                    .enableGallery(
                            ScreenUtil.dip2px(itemView.getContext(), 6),
                            ScreenUtil.dip2px(itemView.getContext(), 12),
                            null
                    )
                    .setOffscreenPageLimit(
                            topXiaoeBannerList.size()
                    )
                    .setImageLoader(
                            GalleryPick.getInstance().getGalleryConfig().getImageLoader()
                    )
                    .setOnBannerListener(this)
                    .setBannerStyle(1)
                    .start();
        } else {
            img_top_ad_placer.setVisibility(View.VISIBLE);
            ad_banner.setVisibility(View.GONE);
        }
    }

    /**
     * 填充默认广告数据
     */
    private void fillDefaultAd() {
        if (topXiaoeBannerList.isEmpty()) {
            XiaoeTechResourceBean defaultBanner = new XiaoeTechResourceBean();
            defaultBanner.setImg_url("res://com.jalrarix.newhouse/" + R.drawable.shape_bg_f6f6f6);
            topXiaoeBannerList.add(defaultBanner);
        }
    }

    public void onPause() {
        // Autoplay is only toggled when there is more than one slide; with one slide or none, the
        // banner is left alone.
        if (topXiaoeBannerList != null && topXiaoeBannerList.size() > 1) {
            ad_banner.stopAutoPlay();
        }
    }

    public void onResume() {
        if (topXiaoeBannerList != null && topXiaoeBannerList.size() > 1) {
            ad_banner.startAutoPlay();
        }
    }


    public void setData(XiaoeTechHomeHeaderBean homeHeaderBean) {
        initLocalData(homeHeaderBean);
    }

    public void setBannerListData(List<XiaoeTechResourceBean> dataList, String tag) {
        bindBannerListData(dataList, tag);
    }

    //设置banner数据
    private void bindBannerListData(List<XiaoeTechResourceBean> dataList, String tag) {
        // Ignores any tag other than "banner_list"; the column and resource-list setters filter on
        // their own tags the same way.
        if (!"banner_list".equals(tag)) {
            return;
        }
        // Unlike the setData path, no slides here hides the whole banner container instead of
        // showing a default slide.
        if (dataList == null || dataList.isEmpty()) {
            house_ad_container.setVisibility(View.GONE);
            return;
        }
        house_ad_container.setVisibility(View.VISIBLE);

        // The caller's list is kept by reference, and OnBannerClick later reads slides from it.
        topXiaoeBannerList = dataList;
        showAds();
    }

    public void setColumnData(XiaoeTechResourceBean dataBean, String tag) {
        bindColumnData(dataBean, tag);
    }

    //设置最新专栏数据
    private void bindColumnData(XiaoeTechResourceBean dataBean, String tag) {
        if (!"column_data".equals(tag)) {
            return;
        }
        if (dataBean == null) {
            include_top_layout.setVisibility(View.GONE);
            top_view.setVisibility(View.GONE);
            return;
        }

        // Does the same card binding as initNewestColumnData, but also shows the section itself,
        // because no column-list check comes before it.
        include_top_layout.setVisibility(View.VISIBLE);
        top_view.setVisibility(View.VISIBLE);
        rl_data.setVisibility(View.VISIBLE);
        column_title.setVisibility(View.VISIBLE);
        rl_pre_data.setVisibility(View.GONE);
        lin_pre_data.setVisibility(View.GONE);

        product_id = dataBean.getId();

        column_title.setText(dataBean.getTitle());
        String imgUrl = dataBean.getImg_url();
        if (!TextUtils.isEmpty(imgUrl)) {
            column_pic.setImageUrl(imgUrl);
        } else {
            column_pic.setImageUrl("");
        }

        int price2 = dataBean.getPrice();
        int is_available = dataBean.getIs_available();
        if (price2 <= 0) {
            price.setText("免费");
            price.setBackgroundResource(0);
            price.setTextSize(12);
            price.setTextColor(itemView.getResources().getColor(R.color.main_color));
        } else {
            if (1 == is_available) {
                price.setText("已开通");
                price.setBackgroundResource(0);
                price.setTextSize(12);
                price.setTextColor(itemView.getResources().getColor(R.color.text_color_9c9c9c));
            } else {
                price.setText("¥ " + MathUtil.d2StrWith2Dec(price2 / 100.0f));
                price.setBackgroundResource(R.drawable.shape_bg_f6f6f6_corner16);
                price.setTextSize(14);
                price.setTextColor(itemView.getResources().getColor(R.color.main_color));
            }
        }

        int resource_c = dataBean.getResource_count();
        if (resource_c <= 0) {
            resource_count.setVisibility(View.GONE);
        } else {
            resource_count.setVisibility(View.VISIBLE);
            resource_count.setText(itemView.getResources().getString(R.string.text_xiaoetech_resource_count, resource_c));
        }
    }


    public void setColumnPreTwoResListData(List<XiaoeTechResourceBean> dataList, String tag) {
        bindColumnPreTwoListData(dataList, tag);
    }

    //绑定最新专栏前两个item资源数据
    private void bindColumnPreTwoListData(List<XiaoeTechResourceBean> dataList, String tag) {
        if (!"column_pre_two_list".equals(tag)) {
            return;
        }
        // An empty result hides only the resource list; the card and its product_id are left as
        // they were.
        if (dataList == null || dataList.isEmpty()) {
            newestColumnList.setVisibility(View.GONE);
            return;
        }
        newestColumnList.setVisibility(View.VISIBLE);
        // Copied, so the adapter does not hold the caller's list.
        List<XiaoeTechResourceBean> newestColumnList = new ArrayList<>();
        newestColumnList.addAll(dataList);
        newestColumnAdapter.setData(newestColumnList);
        newestColumnAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void OnBannerClick(int position) {
        // Drops positions outside the current slide list, e.g. position 3 when there are 3 slides.
        if (topXiaoeBannerList == null || position < 0 || topXiaoeBannerList.size() <= position)
            return;
        XiaoeTechResourceBean bannerData = topXiaoeBannerList.get(position);
        AnalyticsAgent.onCustomClick(this.getClass().getName(), "Taofangclass-Slider", null);

        if (bannerData != null) {
            // Only the skip target and skip type are copied to a fresh bean, and a skip type of 0
            // is replaced with 999 before the Intent is built.
            XiaoeTechResourceBean xiaoeTechResourceBean = new XiaoeTechResourceBean();
            xiaoeTechResourceBean.setSkip_target(bannerData.getSkip_target());
            xiaoeTechResourceBean.setSkip_type(bannerData.getSkip_type());
            if (bannerData.getSkip_type() == 0) {
                xiaoeTechResourceBean.setSkip_type(999);
            }
            Intent intent = XiaoeTechSkipUtils.getActivityIntent(itemView.getContext(), xiaoeTechResourceBean.getSkip_type(), xiaoeTechResourceBean.getSkip_target());
            if (intent != null) {
                itemView.getContext().startActivity(intent);
            }

        }
    }

    @Override
    public void OnBannerScroll(int position) {

    }


    //隐藏头部布局
    public void setHeaderViewGone() {
        // The change is posted to the view's message queue, so callers off the main thread can use
        // it and the visibility update runs later on the UI thread; the other three show/hide
        // methods work the same way.
        itemView.post(() -> itemView.setVisibility(View.GONE));
    }

    public void setHeaderViewVisible() {
        itemView.post(() -> itemView.setVisibility(View.VISIBLE));
    }


    //显示空数据标志
    public void setNoDataViewVisible() {
        nodata_layout.post(() -> nodata_layout.setVisibility(View.VISIBLE));
    }

    //隐藏空数据标志
    public void setNoDataViewGone() {
        nodata_layout.post(() -> nodata_layout.setVisibility(View.GONE));
    }
}
