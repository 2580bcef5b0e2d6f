/*
 * Shows the detail page for one housing block: pictures, price figures and trend chart, property
 * facts, a map preview, favourites, links to sell and rent listings, and up to two forum threads.
 * preparedCreate sets the layout, starts a city-config fetch and creates the thread adapter;
 * initData reads the intent extras and starts GetHouseInfoTask, which on success stores
 * block_detail and then calls initView followed by initInfo. The config fetch and the block fetch
 * finish in either order, so showOrHideBbs is called from both and renders threads only once both
 * the block and a config with the forum switch on are present. Any load failure finishes the
 * activity.
 */
package com.jalrarix.newhouse.ui.block;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.github.mikephil.charting.charts.LineChart;
import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.core.constant.CorePreferences;
import com.jalrarix.core.task.CommonAsyncTask;
import com.jalrarix.core.util.ActivityUtil;
import com.jalrarix.core.util.TextUtil;
import com.jalrarix.core.util.map.baidu.BaiduMapUtils;
import com.jalrarix.core.view.HeadNavigateView;
import com.jalrarix.core.view.NoScrollListView;
import com.jalrarix.core.view.ScrollViewHorzFling;
import com.jalrarix.core.view.viewpager.PageIndicator;
import com.jalrarix.core.view.viewpager.ex.ViewPagerCustomDuration;
import com.jalrarix.module.chart.ChartUtil;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.application.NewHouseApplication;
import com.jalrarix.newhouse.model.Block;
import com.jalrarix.newhouse.model.CFJHouseInfo;
import com.jalrarix.newhouse.model.HouseBaseInfo;
import com.jalrarix.newhouse.model.HouseInfo;
import com.jalrarix.newhouse.model.HousePriceTrendModel;
import com.jalrarix.newhouse.networkimage.HouseDraweeView;
import com.jalrarix.newhouse.profile.AppProfile;
import com.jalrarix.newhouse.route.RouteUtils;
import com.jalrarix.newhouse.task.GetConfigTask;
import com.jalrarix.newhouse.tool.CityManager;
import com.jalrarix.newhouse.tool.IntentRedirect;
import com.jalrarix.newhouse.ui.CustomProgressDialog;
import com.jalrarix.newhouse.ui.bbs.PostActivity;
import com.jalrarix.newhouse.ui.bbs.ThreadlistActivity;
import com.jalrarix.newhouse.ui.bbs.adapter.ThreadAdapter;
import com.jalrarix.newhouse.ui.chafangjia.ChaFangJiaAssessActivity;
import com.jalrarix.newhouse.ui.common.AlbumFullScreenActivity;
import com.jalrarix.newhouse.ui.community.CommunityUtils;
import com.jalrarix.newhouse.ui.im.IMUtils;
import com.jalrarix.newhouse.ui.newhome.loaction.HouseLocationMapActivity;
import com.jalrarix.newhouse.ui.secondrent.SecondRentBlockListActivity;
import com.jalrarix.newhouse.ui.secondsell.SecondSellBlockListActivity;
import com.jalrarix.newhouse.ui.views.ExpandableTextView;
import com.jalrarix.taofang.net.http.BaseUrlService;
import com.jalrarix.taofang.net.model.Ad;
import com.jalrarix.taofang.net.model.CommunityForum;
import com.jalrarix.taofang.net.model.CommunityThread;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

import retrofit2.Call;

public class BlockDetailActivity extends BaseCommonActivity {
    private static final String TAG = "BlockDetailActivity";

    /**
     * Extra holding the block id used when the rent-type extra is neither 1 nor 2.
     */
    public static final String INTENT_ID = "id";
    /**
     * Extra holding the block id used when the rent-type extra is 1 or 2.
     */
    public static final String INTENT_BLOCKID = "rent_blockid";
    /**
     * Int extra that picks which of the two id extras is sent to the server; it defaults to 0,
     * which selects INTENT_ID.
     */
    public static final String INTENT_RENT_TYPE = "rent_app";

    private static final boolean DEBUG = false;

    private HeadNavigateView head_view;
    private TextView block_title, text_district, block_street, block_house_sell_count, block_house_rent_count, block_house_sell_price, block_green;
    private TextView block_buildarea, block_b_area, block_turn_time, block_plot_ratio, block_b_parking;
    private LinearLayout price_trend_layout;
    private TextView tv_block_developers, tv_block_company, tv_block_type, tv_block_fees, tv_block_address;
    private View block_house_sell_tlt_layout, vdivider, block_house_rent_tlt_layout, block_address_layout, block_map_address_layout;
    private RelativeLayout block_pic_layout;
    private ViewPagerCustomDuration mPager;
    private PageIndicator mIndicator;

    private ExpandableTextView house_field_bundled_view, project_introduct_view;
    private ThreadAdapter bbsAdapter;
    private RelativeLayout more_bbs_layout;
    private View more_bbs_container;
    private TextView no_bbs_momo;
    private String id, blockId;
    /**
     * Copy of the INTENT_RENT_TYPE extra; it starts at 0, and initData passes that 0 as the
     * default when the extra is absent.
     */
    private int app;
    /**
     * Null until GetHouseInfoTask delivers a block, so the config callback can run before it is
     * set and showOrHideBbs must check it.
     */
    Block block_detail;
    /**
     * Filled by showOrHideBbs; the "more threads" click needs it to be non-empty before it reads
     * the adapter's first item.
     */
    List<com.jalrarix.newhouse.model.Thread> threads;
    private LineChart h_price_trend_graph;
    private NoScrollListView bbs_listview;

    private HouseDetailPicThumbAdapter picThumbAdapter;
    /**
     * Image switch read once in initView; initInfo only fills the picture pager when it is true.
     */
    boolean isShowPic;

    private HouseDraweeView bannerAd;
    /**
     * Banner data copied from the block in initInfo and read later by the banner click handler.
     */
    private String app_ad, app_ad_href, app_ad_src;
    private HouseBaseInfo baseInfo;
    private ScrollViewHorzFling mScrollView;

    /**
     * Scroll offsets saved in onPause and restored in onResume.
     */
    private int x, y;

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        // The layout must be set before initView or any findViewById call runs.
        setContentView(R.layout.block_detail_layout);

        // Starts the city-config request at the same time as the block request from initData; its
        // callback may arrive before or after the block, which is why it calls showOrHideBbs
        // itself.
        getConfig(0);

        // The adapter is created here, before any view lookup, because the config callback may
        // call showOrHideBbs and clear it early.
        bbsAdapter = new ThreadAdapter(this);
    }


    @Override
    protected void initView() {


        head_view = (HeadNavigateView) this.findViewById(R.id.head_view);
        head_view.getBtn_left().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The reference is kept for saving and restoring the scroll offset; the page is also
        // scrolled to the top when views are set up.
        mScrollView = ((ScrollViewHorzFling) findViewById(R.id.scrollView));
        ((ScrollViewHorzFling) findViewById(R.id.scrollView)).smoothScrollTo(0,0);

        block_map_address_layout = findViewById(R.id.block_map_address_layout);
        block_house_sell_tlt_layout = findViewById(R.id.layout_second_house_sell_tlt);
        vdivider = findViewById(R.id.vdivider);
        block_house_rent_tlt_layout = findViewById(R.id.layout_second_house_rent_tlt);

        block_title = (TextView) this.findViewById(R.id.block_title);
        block_house_sell_price = (TextView) this.findViewById(R.id.block_house_sell_price);
        block_house_sell_count = (TextView) this.findViewById(R.id.block_house_sell_count);
        block_house_rent_count = (TextView) this.findViewById(R.id.block_house_rent_count);
        text_district = (TextView) this.findViewById(R.id.text_district);
        block_street = (TextView) this.findViewById(R.id.block_street);
        block_buildarea = (TextView) this.findViewById(R.id.block_buildarea);
        block_b_area = (TextView) this.findViewById(R.id.block_b_area);
        block_turn_time = (TextView) this.findViewById(R.id.block_turn_time);
        block_plot_ratio = (TextView) this.findViewById(R.id.block_plot_ratio);
        block_b_parking = (TextView) this.findViewById(R.id.block_b_parking);
        block_green = (TextView) this.findViewById(R.id.block_green);

        tv_block_developers = (TextView) this.findViewById(R.id.tv_block_developers);
        tv_block_company = (TextView) this.findViewById(R.id.tv_block_company);
        tv_block_type = (TextView) this.findViewById(R.id.tv_block_type);
        tv_block_fees = (TextView) this.findViewById(R.id.tv_block_fees);
        tv_block_address = (TextView) this.findViewById(R.id.tv_block_address);
        block_address_layout = this.findViewById(R.id.block_address_layout);

        house_field_bundled_view = (ExpandableTextView) this.findViewById(R.id.house_field_bundled_view);
        project_introduct_view = (ExpandableTextView) this.findViewById(R.id.project_introduct_view);

        block_pic_layout = (RelativeLayout) findViewById(R.id.house_pic_layout);
        h_price_trend_graph = (LineChart) findViewById(R.id.h_price_trend_graph);
        price_trend_layout = (LinearLayout) findViewById(R.id.price_trend_container);

        bannerAd = (HouseDraweeView) findViewById(R.id.bannerAd);

        mIndicator = (PageIndicator) this.findViewById(R.id.indicator);
        mPager = (ViewPagerCustomDuration) this.findViewById(R.id.pager);
        /* 高宽一起比例变动 */
        DisplayMetrics dm = new DisplayMetrics();
        // The picture pager is sized to the screen width with a 4:3 ratio, e.g. 1080 px wide gives
        // 1080 * 3 / 4 = 810 px tall.
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        final int screenWidth = dm.widthPixels;
        final int height = screenWidth * 3 / 4;

        mPager.getLayoutParams().width = screenWidth;

        mPager.getLayoutParams().height = height;

        //图片开关
        isShowPic = mApplication.isEnableImg();

        // With images turned off, the picture area and the pager are disabled, and initInfo leaves
        // the pager without an adapter.
        if (!isShowPic) {
            block_pic_layout.setEnabled(false);
        }

        if (!isShowPic) {
            mPager.setEnabled(false);
        }

        // The assessment page receives houseInfo, which initInfo fills with this block's id and
        // name; a tap before that sends the empty CFJHouseInfo.
        this.findViewById(R.id.wanna_assess).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsAgent.onCustomClick(getClass().getName(), "xqxq-fjpg", null);

                Intent intent = new Intent(BlockDetailActivity.this, ChaFangJiaAssessActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("intent_data", houseInfo);
                intent.putExtras(bundle);
                startActivity(intent);
            }

        });

        // Makes text in the whole scroll view selectable, except inside clickable views and
        // groups, which setSelectable skips.
        setSelectable(findViewById(R.id.scrollView));

        bannerAd.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // flag debounces the banner: a tap clears it, and TimeThread sets it back after
                // 2000 ms, so taps during those two seconds are ignored.
                if (flag) {
                    setFlag();
                    // The Ad is assembled locally from the values initInfo copied out of the
                    // block, not fetched.
                    Ad ad = new Ad();
                    ad.setA_aboutid(app_ad);
                    ad.setA_abouttype("href");
                    ad.setA_href(app_ad_href);
                    AnalyticsAgent.onADClick(getClass().getName(),
                            ad.getA_id(), "新房横幅", ad.getA_aboutid());
                    // A route type in the ad's extras sends the user through RouteUtils; otherwise
                    // the generic ad link handler opens the ad's href.
                    if (ad.getExtras() != null && !TextUtils.isEmpty(ad.getExtras().getTFRouteType())){                      RouteUtils.routeToFromEncode(BlockDetailActivity.this, ad.getExtras().getTFRouteType(), ad.getExtras().getTFRouteParm());
                    } else {
                    IntentRedirect.adLink(5, ad, BlockDetailActivity.this);
                    }
                    new TimeThread().start();
                }

            }

            // Synchronized so that clearing the flag is serialized on the listener instance.
            private synchronized void setFlag() {
                flag = false;
            }
        });
        more_bbs_container = findViewById(R.id.more_bbs_container);
        // The thread section stays hidden until showOrHideBbs finds threads to show.
        more_bbs_container.setVisibility(View.GONE);
        no_bbs_momo = (TextView) findViewById(R.id.no_bbs_momo);
        bbs_listview = (NoScrollListView) findViewById(R.id.bbs_listview);
        bbs_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                AnalyticsAgent.onCustomClick(
                        BlockDetailActivity.class.getName(), "xqxqy-yzs", null);
                // A profile constant picks the destination: the community module's post screen
                // when it is 1, otherwise PostActivity with the thread passed as a Serializable
                // extra.
                if (AppProfile.COMMUNITY_HOUSE_DETAIL == 1) {
                    CommunityThread communityThread = new CommunityThread();
                    communityThread.setThreadid(((com.jalrarix.newhouse.model.Thread) bbsAdapter.getItem(position)).getTid());
                    CommunityUtils.jumpToPostActivity(BlockDetailActivity.this, communityThread);
                } else {
                    Intent intent = new Intent(BlockDetailActivity.this,
                            PostActivity.class);
                    intent.putExtra("thread", (Serializable) bbsAdapter.getItem(position));
                    startActivity(intent);
                }

            }
        });
        more_bbs_layout = (RelativeLayout) findViewById(R.id.more_bbs_layout);
        more_bbs_layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                AnalyticsAgent.onCustomClick(BlockDetailActivity.class.getName(), "xqxqy-yzs-gd", null);
                // Only acts after threads have been loaded into the adapter, because the forum
                // details are read from item 0.
                if (threads != null && threads.size() > 0 && block_detail != null) {
                    if (AppProfile.COMMUNITY_HOUSE_DETAIL == 1) {
                        CommunityForum communityForum = new CommunityForum();
                        // The forum id and name are taken from the first displayed thread.
                        communityForum.setForumid(String.valueOf(((com.jalrarix.newhouse.model.Thread) bbsAdapter.getItem(0)).getFid()));
                        communityForum.setForumname(((com.jalrarix.newhouse.model.Thread) bbsAdapter.getItem(0)).getFname());
                        CommunityUtils.jumpToForumActivity(BlockDetailActivity.this, communityForum);
                    } else {

                        Intent intent = new Intent(BlockDetailActivity.this,
                                ThreadlistActivity.class);
                        intent.putExtra("h_name", ((com.jalrarix.newhouse.model.Thread) bbsAdapter.getItem(0)).getFname());
                        intent.putExtra("from", true);
                        intent.putExtra("forumId", String.valueOf(((com.jalrarix.newhouse.model.Thread) bbsAdapter.getItem(0)).getFid()));// 跳转到该板块最新帖子那一页
                        startActivity(intent);
                    }
                }
            }
        });

    }

    @Override
    protected void onPause() {
        super.onPause();
        // The offsets are saved here and reapplied in onResume so that returning from a child
        // screen keeps the reader's place.
        if (mScrollView != null) {
            x = mScrollView.getScrollX();
            y = mScrollView.getScrollY();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mScrollView != null) {
            mScrollView.scrollTo(x, y);

        }
    }

    /**
     * Fills every section from the fetched block; it relies on initView having already run,
     * because it writes to the view fields without checking them.
     */
    public void initInfo(final Block block_detail) {
        if (block_detail != null) {
            // These id and name values are what the assessment button later passes on.
            houseInfo.setBlockId(block_detail.getId());
            houseInfo.setBlockName(block_detail.getBlockname());

            if (isShowPic) {
                final List<String> pic_list = block_detail.getH_picList();
                if (pic_list != null) {

                    // The pager shows at most the first five pictures, e.g. a list of 8 shows 5
                    // thumbnails, while a tap opens the full list at the tapped position.
                    if (pic_list.size() > 5) {
                        picThumbAdapter = new HouseDetailPicThumbAdapter(this, pic_list.subList(0, 5));
                    } else {
                        picThumbAdapter = new HouseDetailPicThumbAdapter(this, pic_list);
                    }

                    picThumbAdapter.setOnItemClickListener(new HouseDetailPicThumbAdapter.OnItemClickListener() {

                        @Override
                        public void onItemClick(int position) {
                            Intent intent = new Intent(BlockDetailActivity.this, AlbumFullScreenActivity.class);
                            intent.putExtra("pos", position);

                            intent.putStringArrayListExtra("piclist", (ArrayList<String>) block_detail.getH_picList());
                            intent.putExtra("com.jalrarix.newhouse.ui.common.AlbumFullScreenActivity.Intent_Extra_Webp", true);
                            startActivity(intent);
                        }

                    });
                    mPager.setAdapter(picThumbAdapter);
                    mIndicator.setViewPager(mPager);
                }

                // With no pictures, the pager shows a default background instead.
                if (pic_list == null || pic_list.size() == 0) {
                    mPager.setBackgroundResource(R.drawable.bg_default_ad);
                }
            }

            // Cities the CityManager marks as joined never show the price trend; other cities
            // build the chart, which can still hide itself.
            if ( CityManager.getInstance().isJoinCityFullname(((NewHouseApplication) mApplication).cityManager.getCity())) {
                price_trend_layout.setVisibility(View.GONE);
            } else {
                showPriceTrendGraph(block_detail);
            }

            // Tapping the picture area opens the full album only when there is more than one
            // picture and images are enabled.
            if (block_detail.getH_picList() != null && block_detail.getH_picList().size() > 1 & isShowPic) {
                block_pic_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(BlockDetailActivity.this, AlbumFullScreenActivity.class);
                        intent.putStringArrayListExtra("piclist", (ArrayList<String>) block_detail.getH_picList());
                        startActivity(intent);
                    }
                });
            }


            // A sell price of "0" is treated the same as a missing price.
            if (!TextUtils.isEmpty(block_detail.getSellaverprice()) && !block_detail.getSellaverprice().equalsIgnoreCase("0")) {
                block_house_sell_price.setText(getResources().getString(R.string.block_sell_price, block_detail.getSellaverprice()));
            } else {
                block_house_sell_price.setText(R.string.block_no_price);
            }

            //指到二手房此板块的链接
            if (!TextUtils.isEmpty(block_detail.getSellcount()) && !block_detail.getSellcount().equals("0")) {
                block_house_sell_count.setText(getResources().getString(
                        R.string.block_house_count_info, block_detail.getSellcount()));
            }

            //指到租房部分此板块的链接
            if (!TextUtils.isEmpty(block_detail.getRentcount()) && !block_detail.getRentcount().equals("0")) {
                block_house_rent_count.setText(getString(
                        R.string.block_house_count_info, block_detail.getRentcount()));
            }

            // For joined cities, checkJoinCityInfo turns a blank value into placeholder text so
            // the row stays visible; for other cities a blank value reaches setText, which hides
            // the row's parent.
            setText(text_district, checkJoinCityInfo(block_detail.getDistrict()));
            setText(block_street, checkJoinCityInfo(block_detail.getStreetname()));
            setText(block_buildarea, checkJoinCityInfo(block_detail.getBuildarea()));
            setText(block_b_area, checkJoinCityInfo(block_detail.getB_area()));
            setText(block_turn_time, checkJoinCityInfo(block_detail.getTurn_time()));
            setText(block_green, checkJoinCityInfo(block_detail.getGreen()));
            setText(block_plot_ratio, checkJoinCityInfo(block_detail.getPlot_ratio()));
            setText(block_b_parking, checkJoinCityInfo(block_detail.getB_parking()));
            setText(tv_block_developers, checkJoinCityInfo(block_detail.getDevelopers()));
            setText(tv_block_company, checkJoinCityInfo(block_detail.getCompany()));

            // Type arrives as HTML; if it renders to nothing, or to a single non-breaking space, a
            // placeholder is shown instead.
            if (!TextUtils.isEmpty(block_detail.getType())) {
                Spanned spanned = Html.fromHtml(block_detail.getType());
                if (spanned == null || spanned.toString().trim().equals("") || spanned.toString().trim().equals("\u00A0")) {
                    tv_block_type.setText("暂无数据");
                } else {
                    tv_block_type.setText(spanned);
                }
            } else {
                ((View) tv_block_type.getParent()).setVisibility(View.GONE);
                if ( CityManager.getInstance().isJoinCityFullname(((NewHouseApplication) mApplication).cityManager.getCity())) {
                    tv_block_type.setText("暂无数据");
                }
            }

            if (!TextUtils.isEmpty(block_detail.getFees())) {
                tv_block_fees.setText(Html.fromHtml(block_detail.getFees()));
            } else {
                ((View) tv_block_fees.getParent()).setVisibility(View.GONE);

                if ( CityManager.getInstance().isJoinCityFullname(((NewHouseApplication) mApplication).cityManager.getCity())) {
                    tv_block_fees.setText("暂无数据");
                }

            }

            tv_block_address.setText(checkJoinCityInfo(block_detail.getAddress()));
            // Running the address through setText hides its row when the value is blank.
            setText(tv_block_address, checkJoinCityInfo(block_detail.getAddress()));
            block_address_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    gotoMap(block_detail);
                }
            });

            //周边配套
            if (!StringUtils.isEmpty(block_detail.getB_other())) {
                house_field_bundled_view.setContent(Html.fromHtml(block_detail.getB_other()));
            } else {
                if ( CityManager.getInstance().isJoinCityFullname(((NewHouseApplication) mApplication).cityManager.getCity())) {
                    house_field_bundled_view.setContent("暂无数据");
                } else {
                    house_field_bundled_view.setContent("暂无周边配套信息");
                }
            }

            // Introduction HTML, using the same two fallback strings as the block above.
            if (!StringUtils.isEmpty(block_detail.getIntroduction())) {
                project_introduct_view.setContent(Html.fromHtml(block_detail.getIntroduction()));
            } else {
                if ( CityManager.getInstance().isJoinCityFullname(((NewHouseApplication) mApplication).cityManager.getCity())) {
                    project_introduct_view.setContent("暂无数据");
                } else {
                    project_introduct_view.setContent("暂无周边配套信息");

                }
            }

            block_map_address_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    gotoMap(block_detail);
                }
            });


            /**
             * 地图loading
             */
            ImageView mapImage = (ImageView) this.findViewById(R.id.map_image);
            // Both coordinates must be positive to use the block's own location; otherwise the
            // static map is centred on the current city, with element 0 used as latitude and
            // element 1 as longitude, in the same order as the call above.
            if (block_detail.getLat() > 0 && block_detail.getLng() > 0) {
                String mapImageUrl = BaiduMapUtils.createStaticImageUrl(this, block_detail.getLat(), block_detail.getLng(), 15, mapImage.getMeasuredWidth(), mapImage.getMeasuredHeight());

                CorePreferences.DEBUG("Map image url: " + mapImageUrl);

                setImage(mapImage, mapImageUrl, R.drawable.img_default_middle, 1);
            } else {
                //取不到定位时把当前城市的中间坐标扔给百度地图页取城市的静态图显示
                double[] cityLoc = CityManager.getInstance().getLocationByFullname(((NewHouseApplication) mApplication).cityManager.getCity());
                String mapImageUrl = BaiduMapUtils.createStaticImageUrl(this, cityLoc[0], cityLoc[1], 15, mapImage.getMeasuredWidth(), mapImage.getMeasuredHeight());
                CorePreferences.DEBUG("Map image url: " + mapImageUrl);
                setImage(mapImage, mapImageUrl, R.drawable.img_default_middle, 1);
            }

            /**
             * 地图loading end
             */
            NewHouseApplication mApplication = (NewHouseApplication) this.mApplication;


            // The follow button starts in the selected state when this block is already saved as a
            // favourite.
            if (AppProfile.instance(getApplicationContext()).hasFav(new HouseInfo("block", block_detail), "block")) {
                head_view.getBtn_right().setBackgroundResource(
                        R.drawable.tab_follow_selected);
            }
            // Each tap checks the stored favourites again and toggles between saving and deleting,
            // switching the icon to match.
            head_view.getBtn_right().setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (AppProfile.instance(getApplicationContext()).hasFav(new HouseInfo("block", block_detail), "block")) {
                        AppProfile.instance(getApplicationContext()).delFavHistory(new HouseInfo("block", block_detail), "block");

                        head_view.getBtn_right().setBackgroundResource(
                                R.drawable.tab_follow_normal);
                    } else {
                        AppProfile.instance(getApplicationContext()).saveFavHistory(new HouseInfo("block", block_detail), "block");

                        head_view.getBtn_right().setBackgroundResource(
                                R.drawable.tab_follow_selected);
                    }
                }
            });
            // Each call to initInfo records the block in the browse history.
            AppProfile.instance(getApplicationContext()).saveBrowseHistory(new HouseInfo("block", block_detail), "block");

            View.OnClickListener sellOnClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An id of "0" marks a block with no listings to open, so the tap does
                    // nothing.
                    if (!block_detail.getId().equals("0")) {
                        Intent intent = new Intent(BlockDetailActivity.this, SecondSellBlockListActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("app", "sell");
                        bundle.putString("blockid", block_detail.getId());
                        bundle.putString("b_name", block_detail.getBlockname());
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                }
            };

            // The sell and rent title rows open the listing screens for this block, passing "sell"
            // or "rent" with the block id and name.
            block_house_sell_tlt_layout.setOnClickListener(sellOnClickListener);

            View.OnClickListener rentOncliClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!block_detail.getId().equals("0")) {
                        Intent intent = new Intent(BlockDetailActivity.this, SecondRentBlockListActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("app", "rent");
                        bundle.putString("blockid", block_detail.getId());
                        bundle.putString("b_name", block_detail.getBlockname());
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                }
            };
            block_house_rent_tlt_layout.setOnClickListener(rentOncliClickListener);
            head_view.setTvTitleText(block_detail.getBlockname());
            TextView blockName = (TextView) findViewById(R.id.block_name);
            blockName.setText(block_detail.getBlockname());

            TextView blockRatioTextView = (TextView) findViewById(R.id.block_house_ratio);

            // A leading minus becomes the down arrow with the sign removed, e.g. "-3.2" shows
            // "3.2%" with img_down; "5" shows "5%" with img_up. A lone "-" shows the down arrow
            // but leaves the text unset.
            String ratio = block_detail.getRatio();
            if (!TextUtils.isEmpty(ratio) && ratio.startsWith("-")) {

                if (ratio.length() >= 2) {
                    blockRatioTextView.setText(ratio.substring(1) + "%");
                }

                findViewById(R.id.img_up).setVisibility(View.GONE);
                findViewById(R.id.img_down).setVisibility(View.VISIBLE);
            } else {
                blockRatioTextView.setText(block_detail.getRatio() + "%");
                findViewById(R.id.img_up).setVisibility(View.VISIBLE);
                findViewById(R.id.img_down).setVisibility(View.GONE);
            }

            block_detail.resetRecordtime();

            app_ad = block_detail.getApp_ad();
            // The banner is shown only when app_ad is "1" and the current city key equals one
            // fixed value; the divider is then hidden.
            if (!TextUtils.isEmpty(app_ad)) {
                if (app_ad.equals("1") && ((NewHouseApplication) mApplication).cityManager.getCity().equals("nanjing")) {
                    bannerAd.setVisibility(View.VISIBLE);
                    vdivider.setVisibility(View.GONE);

                    app_ad_href = block_detail.getApp_ad_href();
                    app_ad_src = block_detail.getApp_ad_src();
                    bannerAd.setDefaultImageResId(R.drawable.bg_default_ad_long);
                    bannerAd.setErrorImageResId(R.drawable.bg_default_ad_long);
                    bannerAd.setImageUrl(app_ad_src);
                }
            }
            //隐藏或显示论坛信息
            showOrHideBbs(block_detail, baseInfo);
        }
    }

    /**
     * Renders the thread section only when the config's forum switch is "1" and a block is
     * present; otherwise the views keep their state, which after initView means hidden. Safe to
     * call twice, because the adapter is cleared before it is refilled.
     */
    private void showOrHideBbs(Block block_detail, HouseBaseInfo baseInfo) {
        if (baseInfo != null && !TextUtils.isEmpty(baseInfo.getmSecondBbsControl()) && "1".equals(baseInfo.getmSecondBbsControl())) {
            if (block_detail != null) {
                threads = block_detail.getOwner_info();
                bbsAdapter.clear();
                if (threads != null && threads.size() > 0) {
                    //显示列表，隐藏没有数据的那个显示
                    more_bbs_container.setVisibility(View.VISIBLE);
                    no_bbs_momo.setVisibility(View.GONE);
                    bbs_listview.setVisibility(View.VISIBLE);

                    // At most two threads are listed: 1 or 2 threads are added as they are, and 3
                    // or more add only items 0 and 1.
                    if (threads.size() < 3) {
                        bbsAdapter.addAll(threads);
                    } else {
                        bbsAdapter.addItem(threads.get(0));
                        bbsAdapter.addItem(threads.get(1));
                    }
                    bbsAdapter.notifyDataSetChanged();
                    bbs_listview.setAdapter(bbsAdapter);
                } else {
                    more_bbs_container.setVisibility(View.GONE);
                    no_bbs_momo.setVisibility(View.VISIBLE);
                    bbs_listview.setVisibility(View.GONE);

                }
            }
        }
    }

    //加盟城市没有相关数据时显示默认文字
    private String checkJoinCityInfo(String info) {
        // Uses the generic placeholder as the fallback text.
        return checkJoinCityInfo(info, "暂无数据");
    }

    /**
     * Only joined cities get the fallback for null or empty input; for other cities the input is
     * returned unchanged, so setText can hide the row.
     */
    private String checkJoinCityInfo(String info, String defaultInfo) {
        if ( CityManager.getInstance().isJoinCityFullname(((NewHouseApplication) mApplication).cityManager.getCity())) {
            if (TextUtils.isEmpty(info) || info == null) {
                info = defaultInfo;
            }
        }

        return info;
    }


    /**
     * Banner debounce flag; it starts true so the first tap is accepted.
     */
    private boolean flag = true;

    @Override
    protected void initData() {
        id = getIntent().getStringExtra(INTENT_ID);
        blockId = getIntent().getStringExtra(INTENT_BLOCKID);
        // getIntExtra is given the field's current value as its default, which is 0 at this point.
        app = getIntent().getIntExtra(INTENT_RENT_TYPE, app);
        // The block fetch shows the block_info_load string while it runs; on success its callback
        // sets up the views and fills them.
        new GetHouseInfoTask(this, R.string.block_info_load, app, blockId).execute();


    }

    /**
     * Builds a dial intent from a "tel:" URI; digits are filtered by TextUtil, and a null number
     * yields a bare "tel:". ACTION_DIAL opens the dialer without placing the call.
     */
    public static Intent getDialIntent(String mobile) {
        String callUri = "tel:";
        if (mobile != null) {
            callUri += TextUtil.filterTel(mobile);
        }
        Uri callToUri = Uri.parse(callUri);
        Intent intent = new Intent(Intent.ACTION_DIAL, callToUri);
        return intent;
    }

    /**
     * Background fetch of the block; every failure path ends by finishing the activity.
     */
    private class GetHouseInfoTask extends CommonAsyncTask<Block> {

        /**
         * Field initializers run after the super constructor, so context is already set when the
         * dialog is created.
         */
        CustomProgressDialog dialog = new CustomProgressDialog(context, R.style.dialog);

        int app;
        String blockID;

        public GetHouseInfoTask(Context context, int resid, int app, String blockID) {
            super(context, resid);
            this.app = app;
            this.blockID = blockID;
            loadingresid = resid;
            initLoadDialog(loadingresid);
        }

        private void initLoadDialog(int resid) {
            if (context instanceof Activity && ((Activity) context).isFinishing()) {
                loadingresid = 0;
            }

            // A loading dialog is attached only for a non-zero string resource.
            if (resid != 0) {
                dialog.setResId(resid);
                setLoadingDialog(dialog);
            }
        }


        @Override
        public void onAfterDoInBackgroup(Block v) {

            if (v == null) {

                ActivityUtil.showToast(context, R.string.block_info_load_error);
                finish();
            } else {
                block_detail = v;
                initView();
                initInfo(block_detail);
            }
        }

        @Override
        public Block onDoInBackgroup() throws IOException {
            String id;
            // Rent type 1 or 2 selects the INTENT_BLOCKID extra; any other value selects
            // INTENT_ID.
            if (app == 2 || app == 1) {
                id = blockId;
            } else {
                id = BlockDetailActivity.this.id;
            }
            Block expected = null;

            try {
                BaseUrlService service = RetrofitSingleton.create(BaseUrlService.class);
                Call<Block> call = service.getBlockByid(id);
                // The synchronous Retrofit call runs on the task's background thread. Retrofit's
                // body() is null for a non-successful response, and a caught IOException also
                // leaves the result null; both reach onAfterDoInBackgroup as null.
                retrofit2.Response<Block> result_response = call.execute();
                expected = result_response.body();
            } catch (IOException e) {
                e.printStackTrace();
            }

            return expected;
        }

        @Override
        protected void onDialogCancel() {
            // Cancelling the loading dialog, losing the network, an HTTP error and a parse error
            // all close the page.
            finish();
        }

        @Override
        protected void onNetworkUnavailable() {
            Toast.makeText(context, R.string.text_no_network, Toast.LENGTH_LONG).show();
            finish();
        }

        @Override
        protected void onHttpRequestError() {
            super.onHttpRequestError();
            finish();
        }

        @Override
        protected void onParseError() {
            super.onParseError();
            finish();
        }
    }

    private void getConfig(int resid) {
        // Anonymous subclass that also closes the page when no network is available.
        GetConfigTask getConfig = new GetConfigTask(this, resid, 1) {
            @Override
            protected void onNetworkUnavailable() {
                super.onNetworkUnavailable();
                finish();
            }
        };
        getConfig.setConfigOnSuccessListener(new GetConfigTask.GetConfigOnSuccessListener() {
            @Override
            public void OnSuccess(HouseBaseInfo info) {
                // A null config leaves the previous baseInfo in place; showOrHideBbs is called
                // either way, so the block is still checked against whatever config is held.
                if (info != null) {
                    baseInfo = info;
                }
                showOrHideBbs(block_detail, baseInfo);
            }

            @Override
            public void OnError(HouseBaseInfo info) {
                // The toast uses the application object as its context.
                Toast.makeText(mApplication, R.string.text_city_config_error, Toast.LENGTH_LONG).show();
                showOrHideBbs(block_detail, baseInfo);
            }

        });
        getConfig.execute();
    }

    @Override
    public void finish() {
        // Every way out of this screen also runs the IM module's exit hook.
        super.finish();
        IMUtils.exit(this);
    }

    /**
     * A null or blank value hides the TextView's parent row instead of showing empty text.
     */
    private void setText(TextView _textView, String _text) {
        if (_text == null || _text.trim().equals("")) {
            ((View) _textView.getParent()).setVisibility(View.GONE);
        } else {
            _textView.setText(_text);
        }
    }

    /**
     * Walks the view tree depth-first. A clickable TextView or ViewGroup is skipped along with its
     * whole subtree; other TextViews become selectable on API 11 and above.
     */
    @TargetApi(11)
    public void setSelectable(View view) {
        if (view instanceof TextView) {
            if (view.isClickable())
                return;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                ((TextView) view).setTextIsSelectable(true);
            }
        } else if (view instanceof ViewGroup) {
            if (view.isClickable())
                return;
            int count = ((ViewGroup) view).getChildCount();
            for (int i = 0; i < count; i++) {
                View childView = ((ViewGroup) view).getChildAt(i);
                setSelectable(childView);
            }
        }
    }

    private void gotoMap(Block block) {

        // An id of "0" shows the no-map toast; otherwise the map screen gets the block's name and
        // coordinates.
        if (!block.getId().equals("0") && block != null) {
            String addr = block.getAddress();
            if (addr != null) {
                if (addr.indexOf("（") != -1)
                    addr = addr.substring(0, addr.indexOf("（"));
                if (addr.indexOf("(") != -1)
                    addr.substring(0, addr.indexOf("("));
            }
            Intent intent = new Intent(this, HouseLocationMapActivity.class);
            intent.putExtra("name", block.getBlockname());
            intent.putExtra("curHouse_lat", block.getLat());
            intent.putExtra("curHouse_lng", block.getLng());
            startActivity(intent);
        } else {
            showToast(R.string.no_map);
        }
    }

    /**
     * Re-enables the banner click two seconds after a tap; the thread sleeps instead of blocking
     * the UI thread.
     */
    private class TimeThread extends Thread {
        @Override
        public void run() {
            try {
                Thread.sleep(2000);

                flag = true;
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Shared with the assessment click handler; initInfo sets the block id and name on it.
     */
    private CFJHouseInfo houseInfo = new CFJHouseInfo();

    /**
     * Builds the price chart from the block's price list; an empty or null list, a chart that
     * ChartUtil leaves GONE, or any exception hides the whole trend container.
     */
    private void showPriceTrendGraph(Block secondHouse) {
        try {
            List<HousePriceTrendModel> priceTrendInfo = secondHouse.getPriceArr();
            String unit = "元/㎡";

            if (priceTrendInfo != null && priceTrendInfo.size() >= 1) {
                ViewGroup.LayoutParams params = h_price_trend_graph.getLayoutParams();
                int screenWidth = mApplication.getScreenWidth();
                // Height keeps a 367:189 ratio to the screen width, e.g. 1080 px wide gives
                // (int)(1080 / 367.0 * 189) = 556 px.
                params.height = (int) (screenWidth / 367.0 * 189);
                h_price_trend_graph.setLayoutParams(h_price_trend_graph.getLayoutParams());

                ((TextView) findViewById(R.id.h_price_trend_unit)).setText(unit);
                ChartUtil.setChartBySecond(h_price_trend_graph, priceTrendInfo);
                if (h_price_trend_graph.getVisibility() == View.GONE) {
                    hidePriceTrend();
                }
            } else {
                hidePriceTrend();
            }
        } catch (Exception e) {
            Log.e(TAG, e.getMessage(), e);
            hidePriceTrend();
        }

    }

    /**
     * Hides the whole trend section, heading and unit included, not just the chart.
     */
    protected void hidePriceTrend() {
        ((LinearLayout) findViewById(R.id.price_trend_container)).setVisibility(View.GONE);
    }


}
