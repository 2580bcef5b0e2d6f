/*
 * Shows the detail page of one new-home project: the address and a static map preview, surrounding
 * information, the detail, traffic and project texts, per-type price trend charts and links to
 * resale and rental listings in the same block. onCreateView inflates the binding and initView
 * looks up and wires the views. Each refreshData call then fills every section from houseData. The
 * price trend charts load lazily. setPriceTrend only stores priceTypeList and builds the tab
 * titles. The scroll listener hands that list to PriceTrendAdapter once the section is near the
 * bottom edge of the screen, and firstPriceTrend stops the check from running again.
 */
package com.jalrarix.library.ui.newhome.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.common.util.ScreenUtil;
import com.jalrarix.core.util.map.baidu.BaiduMapUtils;
import com.jalrarix.core.view.NoScrollListView;
import com.jalrarix.library.R;
import com.jalrarix.library.application.HouseTinkerApplicationLike;
import com.jalrarix.library.databinding.FragmentHouseDetailBinding;
import com.jalrarix.library.networkimage.HouseDraweeView;
import com.jalrarix.library.ui.newhome.ErrorCorrectionActivity;
import com.jalrarix.library.ui.newhome.adapter.NewHouseAroundAdapter;
import com.jalrarix.library.ui.newhome.loaction.HouseLocationMapActivity;
import com.jalrarix.library.ui.secondrent.SecondRentBlockListActivity;
import com.jalrarix.library.ui.secondsell.SecondSellBlockListActivity;
import com.jalrarix.library.ui.views.ExpandableTextView;
import com.jalrarix.library.ui.views.TabStrip;
import com.jalrarix.newhouse.model.House;
import com.jalrarix.newhouse.model.HouseAround;
import com.jalrarix.newhouse.model.HousePriceTrendData;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class HouseDetailFragment extends BaseHouseFragment {
    private HouseDraweeView mapImage;
    private RelativeLayout btn_map_layout;
    private TextView tv_navigation;
    private LinearLayout project_address_layout;
    private NoScrollListView around_listview;
    private ExpandableTextView house_project_intro_view;
    private ExpandableTextView house_detail_intro_view;
    private ExpandableTextView house_traffic_intro_view;
    private TextView h_project_address;
    private TextView h_sales_office_address;

    private LinearLayout privateLayout;

    private NoScrollViewPager priceTrendViewPager;

    private RelativeLayout price_trend_layout;

    private RelativeLayout house_detail_intro_new_layout;
    private LinearLayout detail_info_around;

    /**
     * Holds the data-binding object for the inflated layout, wrapped together with the fragment.
     * Every use first checks that get() is not null, except the block-info and map code.
     */
    private AutoClearedValue<FragmentHouseDetailBinding> binding;

    @Override
    protected int showOrHideTopBtn() {
        // Uses a threshold of 10 px here, while the touch handler uses 5 px when it decides the
        // same to-top visibility.
        int pos = detail_scroll_view.getScrollY();
        if (pos > 10)
            return View.VISIBLE;
        else
            return View.GONE;
    }

    private int[] location;//price_trend_layout 在屏幕上的位置

    private boolean firstPriceTrend = true;//true代表未初始化价格走势数据

    private void scrollMove() {
        if (detail_scroll_view != null) {
            detail_scroll_view.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
                @Override
                public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    // After the charts are loaded or the section is hidden, every later scroll
                    // event returns at once.
                    if (!firstPriceTrend) return;
                    // setPriceTrend fills priceTypeList; while it is null or empty, the first
                    // scroll hides the whole price trend container for good.
                    if (priceTypeList == null || priceTypeList.isEmpty()) {
                        hidePriceTrend();
                        firstPriceTrend = false;
                        return;
                    }

                    // The screen position is taken again only while the container is visible.
                    // Otherwise the last measured location stays and is still tested below.
                    if (privateLayout.getVisibility() == View.VISIBLE) {
                        location = new int[2];
                        price_trend_layout.getLocationOnScreen(location);
                    }
                    if (location != null) {
                        //navigationbar的高度 + 价格走势title 的高度
                        int dimensionPixelSize = getActivity().getResources().getDimensionPixelSize(R.dimen.detail_field_height);
                        // location[1] is the top of price_trend_layout in screen pixels. Example:
                        // with a screen height of 1920 and a dimension of 120, a top at 1800 gives
                        // 1920, which is not below 1920, so nothing happens; a top at 1799 gives
                        // 1919 and the charts load.
                        if (location[1] + dimensionPixelSize < ScreenUtil.getScreenHeight(getActivity())) {
                            //如果 到达此处 就初始化 走势图
                            priceTrendAdapter.dataList = priceTypeList;
                            priceTrendAdapter.notifyDataSetChanged();
                            firstPriceTrend = false;
                        }
                    }
                }
            });
            detail_scroll_view.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(final View v, MotionEvent event) {
                    // 手指离开屏幕判断
                    v.performClick();
                    // The to-top visibility is read 200 ms after the finger lifts, not at the
                    // moment of release, so it uses the scroll position after that short delay. A
                    // position of 5 px or less hides the button.
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        startTimer();
                        v.postDelayed(() -> {
                            if (fragmentInteractLisener != null) {
                                fragmentInteractLisener.dispathToTop(v.getScrollY() <= 5 ? View.GONE : View.VISIBLE);
                            }
                        }, 200);
                    }
                    // 手指点击屏幕判断
                    if (event.getAction() == MotionEvent.ACTION_MOVE) {
                        stopTimer();
                        if (fragmentInteractLisener != null)
                            fragmentInteractLisener.dispathBottomLay(View.GONE);
                    }
                    // Returning false leaves the event unconsumed, so the NestedScrollView still
                    // scrolls as usual.
                    return false;
                }
            });
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public static HouseDetailFragment create() {
        return new HouseDetailFragment();
    }


    private NewHouseAroundAdapter aroundAdapter;
    private PriceTrendAdapter priceTrendAdapter;

    private List<HousePriceTrendData.PriceType> priceTypeList;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        FragmentHouseDetailBinding mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_house_detail, container, false);
        // Later code reaches views such as bottomLayPlacer and layBlockInfo only through
        // binding.get(); initView instead uses findViewById on the same root.
        binding = new AutoClearedValue<>(this, mBinding);
        View view = binding.get().getRoot();
        initView(view);
        return view;
    }

    // 价格走势
    private TabStrip tabStrip;

    private NestedScrollView detail_scroll_view;

    private void initView(View view) {
        tabStrip = view.findViewById(R.id.house_detail_price_trend_tab);
        // Hidden at first; setPriceTrend shows the tab strip only when there is more than one
        // price type.
        tabStrip.setVisibility(View.GONE);

        mapImage = view.findViewById(R.id.map_image);
        btn_map_layout = view.findViewById(R.id.btn_map_layout);
        tv_navigation = view.findViewById(R.id.tv_navigation);
        project_address_layout = view.findViewById(R.id.project_address_layout);
        detail_info_around = view.findViewById(R.id.detail_info_around);
        // Stays hidden until setAround has at least one item to show.
        detail_info_around.setVisibility(View.GONE);

        around_listview = view.findViewById(R.id.around_listview);
        house_project_intro_view = view.findViewById(R.id.house_project_intro_view);

        house_detail_intro_new_layout = view.findViewById(R.id.house_detail_intro_new_layout);
        house_detail_intro_view = view.findViewById(R.id.house_detail_intro_view);
        view.findViewById(R.id.tv_error_correction).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsAgent.onCustomClick(getActivity().getClass().getName(), "xfxq-jc", null);
                // Reads houseData when clicked, so a click before the first refreshData would hit
                // a null houseData.
                ErrorCorrectionActivity.start(getActivity(), houseData.getPrj_id(), houseData.getH_channel_new());

            }
        });

        house_traffic_intro_view = view.findViewById(R.id.house_traffic_intro_view);
        /**
         * 价格走势延迟加载
         */
        privateLayout = (LinearLayout) view.findViewById(R.id.price_trend_container);
        priceTrendViewPager = (NoScrollViewPager) view.findViewById(R.id.price_trend_view_pager);
        // Swiping between pages is turned off, so pages change only through setCurrentItem from
        // the tab click listener that setPriceTrend installs.
        priceTrendViewPager.setPagingEnabled(false);
        // Keeps a 367:189 width-to-height ratio based on the screen width. Example: a width of
        // 1080 gives 1080 / 367 × 189 ≈ 556.18, truncated to 556 px.
        priceTrendViewPager.getLayoutParams().height = (int) (HouseTinkerApplicationLike.getInstance().getScreenWidth() / 367d * 189d);
        // Setting the same params object again makes the view apply the changed height.
        priceTrendViewPager.setLayoutParams(priceTrendViewPager.getLayoutParams());
        detail_scroll_view = (NestedScrollView) view.findViewById(R.id.detail_scroll_view);
        detail_scroll_view.smoothScrollTo(0, 0);
        // Must run after detail_scroll_view is assigned, because scrollMove does nothing when that
        // field is null.
        scrollMove();
        price_trend_layout = (RelativeLayout) view.findViewById(R.id.price_trend_layout);
        h_project_address = view.findViewById(R.id.h_project_address);
        h_sales_office_address = view.findViewById(R.id.h_sales_office_address);


        // Uses the child fragment manager, so the chart fragments belong to this fragment and not
        // to the activity.
        priceTrendAdapter = new PriceTrendAdapter(getChildFragmentManager());
        priceTrendViewPager.setAdapter(priceTrendAdapter);

        priceTrendViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the tab strip in step with the pager. The check skips the call when the
                // strip already shows that position.
                if (tabStrip.getCurrentPosition() != position) {
                    tabStrip.setCurrentPosition(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        TextView priceTrendText = view.findViewById(R.id.tv_price_trend);
        TextView planText = view.findViewById(R.id.tv_plan);
        priceTrendText.setOnClickListener(v -> {
            AnalyticsAgent.onCustomClick(getActivity().getClass().getName(), "xfxq-fjzsim", null, contextId);
            if (fragmentInteractLisener != null) {
                // The entry message is built from a string resource with the project name; the key
                // and event id tell this entry apart from the plan entry below.
                fragmentInteractLisener.startHouseItemChatAndTextActivity(getResources().getString(R.string.txt_im_entrance_msg_price_trend, houseData.getH_name()), "extra_price_trend_key", "xfxq-fjzsim");
            }
        });
        planText.setOnClickListener(v -> {
            AnalyticsAgent.onCustomClick(getActivity().getClass().getName(), "xfxq-wzzbim", null, contextId);
            if (fragmentInteractLisener != null) {
                fragmentInteractLisener.startHouseItemChatAndTextActivity(getResources().getString(R.string.txt_im_entrance_msg_plan, houseData.getH_name()), "extra_plan_key", "xfxq-wzzbim");
            }
        });
    }


    @Override
    public void refreshData(House house) {
        super.refreshData(house);
        // Goes on only when houseData is non-null after super.refreshData; every section then
        // refreshes in this order from the same object.
        if (houseData != null) {
            refreshBottomPlacer(houseData);
            setMap(houseData);
            setAround(houseData);
            setDetailMessage(houseData);
            setTrafficMessage(houseData);
            setProjects(houseData);
            setPriceTrend(houseData);
            setBlcokInfo(houseData.getEsfinfo());
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
    }

    /**
     * 刷新底部按钮区
     */
    private void refreshBottomPlacer(House house) {
        if (binding != null && binding.get() != null && binding.get().bottomLayPlacer != null && house != null) {
            // The bottom placeholder appears only when the project has a phone number; a null
            // house or a cleared binding leaves it unchanged.
            if (!TextUtils.isEmpty(house.getH_tel())) {
                binding.get().bottomLayPlacer.setVisibility(View.VISIBLE);
            } else {
                binding.get().bottomLayPlacer.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 底部广告 占位
     */
    @Override
    public void operateBottomAd(int visibility) {
        // Any visibility constant passes straight through; a cleared binding makes this a no-op.
        if (binding != null && binding.get() != null && binding.get().bottomAdPlacer != null) {
            binding.get().bottomAdPlacer.setVisibility(visibility);
        }
    }


    private void setAround(House houseData) {
        if (houseData == null) {
            return;
        }
        // A fresh adapter is built on each refresh, so items from an earlier call are not carried
        // over.
        aroundAdapter = new NewHouseAroundAdapter(getActivity(), "new");
        around_listview.setVisibility(View.VISIBLE);

        // The only item ever added here is the HTML summary as type 4, so the section shows only
        // when getH_bundledstr is non-empty.
        if (!StringUtils.isEmpty(houseData.getH_bundledstr())) {
            String bundledstr = houseData.getH_bundledstr();
            HouseAround one = new HouseAround();
            one.setInfo(Html.fromHtml(bundledstr));
            one.setType(4);
            aroundAdapter.addItem(one);
        }

        if (aroundAdapter.getCount() > 0) {
            // The last item is rendered once as a footer view and then removed from the adapter.
            // With the single item above, the adapter ends up empty and the text shows only as the
            // list footer.
            View footerView = aroundAdapter.getView(aroundAdapter.getCount() - 1, null, null);
            // addFooterView runs on every refresh that has an item.
            around_listview.addFooterView(footerView);
            aroundAdapter.remove(aroundAdapter.getCount() - 1);
            aroundAdapter.notifyDataSetChanged();
            around_listview.setAdapter(aroundAdapter);
            detail_info_around.setVisibility(View.VISIBLE);
        } else {
            detail_info_around.setVisibility(View.GONE);
        }

    }

    /**
     * One instance is shared by the address row, the map block and the navigation text, so all
     * three log the same click id and open the same map screen.
     */
    private class LineClickListener implements View.OnClickListener {
        private String clickIndex = "";

        private LineClickListener(String clickID) {
            this.clickIndex = clickID;
        }

        @Override
        public void onClick(View v) {
            // getClass() here is this inner listener class, not the activity, so the page name
            // logged differs from the one the other click handlers log.
            AnalyticsAgent.onCustomClick(getClass().getName(), clickIndex, null, contextId);
            // A latitude or longitude of exactly 0 counts as having no coordinates, the same test
            // setMap uses.
            if (houseData.getH_lat() == 0 || houseData.getH_long() == 0) {
                Toast.makeText(getActivity(), "该楼盘无地图信息", Toast.LENGTH_SHORT).show();
            } else {
                try {
                    Intent intent = new Intent(getActivity(), HouseLocationMapActivity.class);
                    intent.putExtra("name", houseData.getH_name());
                    intent.putExtra("hId", hId);
                    intent.putExtra("channel", channel);
                    intent.putExtra("curHouse_lat", houseData.getH_lat());
                    intent.putExtra("curHouse_lng", houseData.getH_long());
                    intent.putExtra("head_style", 2);
                    startActivity(intent);
                } catch (Exception e) {
                    Toast.makeText(getActivity(), "您的手机木有安装地图应用哦", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    private void setMap(House houseData) {

        if (houseData == null) {
            return;
        }

        // Each address line is shown only when its text is non-null and non-empty, and is
        // formatted through its own label resource.
        if (houseData.getH_project_address() != null && !houseData.getH_project_address().equals("")) {
            h_project_address.setVisibility(View.VISIBLE);
            h_project_address.setText(getResources().getString(R.string.text_field_address, houseData.getH_project_address()));
        } else {
            h_project_address.setVisibility(View.GONE);
        }
        if (houseData.getH_sale_address() != null && !houseData.getH_sale_address().equals("")) {
            h_sales_office_address.setVisibility(View.VISIBLE);
            h_sales_office_address.setText(getResources().getString(R.string.text_sale_address, houseData.getH_sale_address()));
        } else {
            h_sales_office_address.setVisibility(View.GONE);
        }

        LineClickListener listener = new LineClickListener("xfxq-wzjzbgdan");

        // With no coordinates the map block is hidden and the click listener is never attached.
        if (houseData.getH_lat() == 0 || houseData.getH_long() == 0) {// 判断经纬度是否为空
            btn_map_layout.setVisibility(View.GONE);
        } else {
            String staticImageUrl = BaiduMapUtils.createStaticImageUrl(getActivity(),
                    houseData.getH_lat(), houseData.getH_long(), 15, HouseTinkerApplicationLike.getInstance().getScreenWidth() - dip2px(getActivity(), 35), dip2px(getActivity(), 130));
            mapImage.setDefaultImageResId(R.drawable.img_default_middle);
            mapImage.setErrorImageResId(R.drawable.img_default_middle);
            mapImage.setImageUrl(staticImageUrl, true);
            mapImage.setScaleType(ImageView.ScaleType.FIT_XY);
            project_address_layout.setOnClickListener(listener);
            btn_map_layout.setOnClickListener(listener);
            tv_navigation.setOnClickListener(listener);
            // Hides the no-map placeholder once a map image has been requested.
            binding.get().getRoot().findViewById(R.id.map_image_nodate).setVisibility(View.GONE);
        }
    }

    private static int dip2px(Context ctx, float dp) {
        float scale = ctx.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel. Example: density 2.75 turns
        // 35 dp into 96.25 + 0.5 = 96.75, which gives 96; 130 dp turns into 357.5 + 0.5 = 358.
        return (int) (dp * scale + 0.5f);
    }


    public void setDetailMessage(House house) {
        if (house == null) {
            return;
        }

        // The outer layout and the expandable view are shown or hidden together, so an empty
        // detail text leaves no empty header.
        if (!TextUtils.isEmpty(house.getH_infostr())) {
            house_detail_intro_new_layout.setVisibility(View.VISIBLE);
            house_detail_intro_view.setVisibility(View.VISIBLE);
            house_detail_intro_view.setContent(Html.fromHtml(house.getH_infostr()));
        } else {
            house_detail_intro_view.setVisibility(View.GONE);
            house_detail_intro_new_layout.setVisibility(View.GONE);
        }
    }

    public void setTrafficMessage(House house) {
        if (house == null) {
            return;
        }
        // 频道 3、4、5 不显示交通介绍
        String h_channel_new = house.getH_channel_new();
        // Comparing the literal first with equals means a null channel counts as a channel with
        // traffic text.
        if ("3".equals(h_channel_new) || "4".equals(h_channel_new) || "5".equals(h_channel_new)) {
            house_traffic_intro_view.setVisibility(View.GONE);
        } else {
            if (!TextUtils.isEmpty(house.getH_traffic())) {
                // Only sets the content; the view's visibility is not changed on this path.
                house_traffic_intro_view.setContent(Html.fromHtml(house.getH_traffic()));
            } else {
                house_traffic_intro_view.setVisibility(View.GONE);
            }
        }
    }

    public void setProjects(House house) {
        if (house == null) {
            return;
        }
        if (!TextUtils.isEmpty(house.getH_intro())) {
            // As with the traffic text, a non-empty intro sets content without changing
            // visibility.
            house_project_intro_view.setContent(Html.fromHtml(house.getH_intro()));
        } else {
            house_project_intro_view.setVisibility(View.GONE);
        }
    }

    private void setPriceTrend(House houseData) {
        // Missing price data or a villa project hides the section and clears firstPriceTrend, so
        // the scroll listener never loads charts.
        if (houseData == null || houseData.getProject_price() == null || houseData.getProject_price().getTypelist() == null
                || houseData.getProject_price().getTypelist().isEmpty() || isVillaType) {//别墅过滤价格走势
            hidePriceTrend();
            firstPriceTrend = false;
            return;
        }


        // Stored for the scroll listener; the pager adapter does not get this list here.
        priceTypeList = houseData.getProject_price().getTypelist();
        ArrayList<String> strings = new ArrayList<>();
        for (HousePriceTrendData.PriceType type : priceTypeList) {
            if (!TextUtils.isEmpty(type.getType())) {
                // Tab titles are cut to 5 characters, so "ABCDEFG" becomes "ABCDE"; an empty type
                // name falls back to the default title.
                if (type.getType().length() > 5) {
                    strings.add(type.getType().substring(0, 5));
                } else {
                    strings.add(type.getType());
                }
            } else {
                strings.add("价格走势");
            }
        }
        tabStrip.setTitleList(strings);
        // One price type shows its chart alone with no tab strip; two or more show the strip for
        // switching.
        if (strings.size() > 1) {
            tabStrip.setVisibility(View.VISIBLE);
        } else {
            tabStrip.setVisibility(View.GONE);
        }
        tabStrip.notifyDataSetChanged();
        tabStrip.setOnTabClickListner((position, viewHolder) -> priceTrendViewPager.setCurrentItem(position));

        // If the scroll listener has not yet given the list to the adapter, the count is still 0
        // and no chart pages appear.
        priceTrendViewPager.getAdapter().notifyDataSetChanged();
    }


    /**
     * 相关二手房区域
     */
    private void setBlcokInfo(final House.NewBlockInfo blcokInfo) {
        if (blcokInfo == null) {
            return;
        }
        // The count arrives as a string; empty, "0" and the literal text "null" all count as
        // having no listings and leave the row as it is.
        if (!TextUtils.isEmpty(blcokInfo.getSellcount()) && !"0".equals(blcokInfo.getSellcount()) && !"null".equals(blcokInfo.getSellcount())) {
            // 二手房成交房总数
            binding.get().layBlockInfo.rlSecondLayout.setVisibility(View.VISIBLE);
            // The format string gets the listing count and the average price, in that order.
            binding.get().layBlockInfo.tvSecondNum.setText(String.format(getString(R.string.block_sellhouse_num), blcokInfo.getSellcount(), blcokInfo.getAverprice()));
            binding.get().layBlockInfo.rlSecondLayout.setOnClickListener(v -> {
                intentBlockDetail(blcokInfo, 1);
            });

        }

        if (!TextUtils.isEmpty(blcokInfo.getRent_count()) && !"0".equals(blcokInfo.getRent_count()) && !"null".equals(blcokInfo.getRent_count())) {
            // 租房总数
            binding.get().layBlockInfo.rlRentLayout.setVisibility(View.VISIBLE);
            // The rent format gets only the count; the click opens the rental list via type 2.
            binding.get().layBlockInfo.tvRentNum.setText(String.format(getString(R.string.block_renthouse_num), blcokInfo.getRent_count()));
            binding.get().layBlockInfo.rlRentLayout.setOnClickListener(v -> {
                intentBlockDetail(blcokInfo, 2);
            });
        }
    }

    /**
     * @param type      1为二手房   2为租房
     */
    private void intentBlockDetail(House.NewBlockInfo blcokInfo, int type) {
        Intent intent = null;
        String blockid = blcokInfo.getBlock_id();
        String b_name = houseData.getH_name();
        // An empty or "0" block id opens nothing, so the rows stay visible but clicks do nothing.
        if (!TextUtils.isEmpty(blockid) && !"0".equals(blockid)) {
            if (type == 1) {
                intent = new Intent(getActivity(), SecondSellBlockListActivity.class);
                intent.putExtra("app", "sell");
            } else if (type == 2) {
                intent = new Intent(getActivity(), SecondRentBlockListActivity.class);
                intent.putExtra("app", "rent");
            }
            // Any type other than 1 or 2 leaves intent null and nothing starts.
            if (intent != null) {
                intent.putExtra("blockid", blockid);
                intent.putExtra("b_name", b_name);
                startActivity(intent);
            }
        }

    }

    protected void hidePriceTrend() {
        privateLayout.setVisibility(View.GONE);
    }

    @Override
    public void moveTop() {
        if (detail_scroll_view != null) {
            // A fling with zero velocity comes before the smooth scroll to the top.
            detail_scroll_view.fling(0);
            detail_scroll_view.smoothScrollTo(0, 0);
        }
    }

    /**
     * Builds one chart fragment per price type, in the same order as the tab titles, so a tab's
     * position matches its page.
     */
    private static class PriceTrendAdapter extends FragmentStatePagerAdapter {

        private List<HousePriceTrendData.PriceType> dataList;

        public PriceTrendAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Called only for positions below getCount, so dataList is already set when this runs.
            return PriceTrendChartFragment.newInstance(dataList.get(position));
        }

        @Override
        public int getCount() {
            // A null list counts as zero pages; that is the state until the scroll listener sets
            // dataList.
            return dataList == null ? 0 : dataList.size();
        }
    }
}
