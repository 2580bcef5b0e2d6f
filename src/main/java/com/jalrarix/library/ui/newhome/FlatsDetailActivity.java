/*
 * Shows one house layout of a new-house project: an image banner with an optional VR entry, price
 * and area, a loan estimate, tags, rooms, sibling layouts and up to three decoration cases.
 * initData starts four separate loads: the layout detail on a CommonAsyncTask, the price-change
 * notification state, the project House and the decoration list. The layout detail lands in the
 * detail field and drives updateUi, while the project lands in the inherited curHouse and drives
 * refreshDetail. setHuXingDetailVRShow runs from both paths and acts only when both values are
 * present, so whichever request arrives second links them. actionSMS carries the notification
 * state from one request to the next, and the gyroscope observer listens only between onResume and
 * onPause.
 */
package com.jalrarix.library.ui.newhome;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonObject;
import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.analytics.pojo.PageEvent;
import com.jalrarix.common.util.ScreenUtil;
import com.jalrarix.core.application.BaseApplicationLike;
import com.jalrarix.core.task.CommonAsyncTask;
import com.jalrarix.core.view.NoScrollListView;
import com.jalrarix.core.view.layout.FlowLayout;
import com.jalrarix.library.R;
import com.jalrarix.library.application.HouseTinkerApplicationLike;
import com.jalrarix.library.networkimage.HouseDraweeView;
import com.jalrarix.library.profile.AppProfile;
import com.jalrarix.library.profile.FunctionConf;
import com.jalrarix.library.profile.UserProfile;
import com.jalrarix.library.tool.ShareOperation;
import com.jalrarix.library.tool.Utils;
import com.jalrarix.library.ui.SingleTaskUrlGetActivity;
import com.jalrarix.library.ui.UrlGetActivity;
import com.jalrarix.library.ui.base.ContainerActivity;
import com.jalrarix.library.ui.common.AlbumFullScreenActivity;
import com.jalrarix.library.ui.decorate.DecorateListFragment;
import com.jalrarix.library.ui.newhome.adapter.HouseFlatsNewAdapter;
import com.jalrarix.library.ui.newhome.adapter.LouDongSelectedHuXingAdapter;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.LifecycleBinder;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.LifecycleEvent;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.RxAndroidUtils;
import com.jalrarix.library.ui.news.view.HeadNavigateViewNew;
import com.jalrarix.library.ui.tools.LoanCalActivity;
import com.jalrarix.library.ui.util.CustomDialogUtil;
import com.jalrarix.library.ui.util.StatusBarUtil;
import com.jalrarix.library.ui.views.CatchLinearLayoutManager;
import com.jalrarix.library.ui.views.gallerypick.config.GalleryConfig;
import com.jalrarix.library.ui.views.gallerypick.config.GalleryPick;
import com.jalrarix.library.ui.views.gallerypick.loader.FrescoImageLoader;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.model.House;
import com.jalrarix.newhouse.model.MessageSend;
import com.jalrarix.newhouse.model.Photo;
import com.jalrarix.newhouse.model.ProjectPhoto;
import com.jalrarix.taofang.net.http.BaseUrlService;
import com.jalrarix.taofang.net.model.BaseRoot;
import com.jalrarix.taofang.net.model.Decorate;
import com.jalrarix.taofang.net.model.HouseType;
import com.jalrarix.taofang.net.model.HuXingBean;
import com.jalrarix.taofang.net.model.common.BaseRootList;
import com.tencent.bugly.crashreport.CrashReport;
import com.van.banner.Banner;
import com.van.banner.listener.OnBannerListener;
import com.van.glpanorama.imageview.GyroscopeObserver;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.CacheControl;

import org.apache.commons.lang3.StringUtils;

import rx.Subscriber;

/**
 * 户型详情
 */
public class FlatsDetailActivity extends NewHouseBottomBarActivity {

    /**
     * Actions sent with the GetSms request; select is the starting action, and the reply to it
     * decides whether add or away is sent next.
     */
    private static final String SMS_ADD = "add";
    private static final String SMS_AWAY = "away";

    private final static String SMS_SELECT = "select";

    /**
     * Intent extra key for the layout id; start() and the sibling-layout click both put it, and
     * preparedCreate reads it into id_2.
     */
    public final static String KEY_ID = "id";

    private ScrollView scrollview;

    private TextView tv_custom_txt;

    private HouseFlatsNewAdapter mFlatsAdapterNew;

    private LouDongSelectedHuXingAdapter fangHaoAdapter;
    private NoScrollListView pullToRefreshListView;
    private RecyclerView mDecorateGrid;
    private View mDecorateLayout;
    private View mDecorateMore;
    private HeadNavigateViewNew head_view;
    private Banner vHouseTypeAlbum;
    private HouseDraweeView vrImgLogo;

    private TextView houseTypeName, house_dec, house_status, house_num, house_lp, house_area, total_money, loan, caculate,
            years, firstpay, monthpay, percentage, house_price, change_notify;

    private ImageView detail_loan;

    private FlowLayout house_chara_lllrt;

    /**
     * Layout id from the intent; it keys the layout detail and decoration requests, the analytics
     * modelId and the HxHouseListActivity extra, and stays null when the intent has no extras.
     */
    private String id_2;

    private String actionSMS = SMS_SELECT;// 当前变价通知的动作

    /**
     * Non-empty picture addresses of the layout, shown in the banner after any VR page and handed
     * whole to the full-screen album.
     */
    private ArrayList<String> picUrls;
    /**
     * Parallel to the banner image list: entry i says whether banner page i is VR or NORMAL, and
     * openDisplayActivity and showDisplayTag look it up by page position.
     */
    private List<Banner.BannerImageType> summaryPicTypeList;
    private GyroscopeObserver gyroscopeManager;//陀螺仪管理器
    /**
     * Banner positions typed VR; the gyroscope is unpaused only while one of these pages is shown.
     */
    private List<Integer> vrIndexList;
    /**
     * Image-loading switch from the application, read again in updateUi.
     */
    boolean isShowPic;

    /**
     * Written by GetHuXingDetail on its background thread and read by updateUi and the VR helpers;
     * null until that request has returned a body.
     */
    private BaseRoot<HuXingBean> detail = null;

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        super.preparedCreate(savedInstanceState);
        // Each new screen starts in the select state, so the first fetchSySms sends select and
        // sets the button from the reply.
        actionSMS = SMS_SELECT;
        if (null != getIntent().getExtras()) {
            id_2 = getIntent().getStringExtra(KEY_ID);
        }
        setContentView(R.layout.hu_xing_detail);
        StatusBarUtil.setStatusBarColorWithPaddingTop(this, Color.WHITE);
        gyroscopeManager = new GyroscopeObserver();
        // Tilt of the VR view is capped at 60 degrees, given in radians: 60 × π / 180 ≈ 1.047.
        gyroscopeManager.setMaxAngle(60 * Math.PI / 180);
    }

    @Override
    protected void initView() {
        // The gallery config is a process-wide singleton and is only filled when empty, so a
        // config set elsewhere is kept; updateUi later takes its image loader for the banner.
        if (GalleryPick.getInstance().getGalleryConfig() == null) {
            GalleryPick.getInstance().setGalleryConfig(new GalleryConfig.Builder()
                    .imageLoader(new FrescoImageLoader())// ImageLoader 加载框架（必填）
                    .build());
        }

        head_view = findViewById(R.id.head_view);
        head_view.getBtn_left().setOnClickListener(v -> finish());
        // Sharing needs both the project and the layout detail; taps before both have loaded do
        // nothing.
        head_view.getBtn_right().setOnClickListener(v -> {
            if (null != curHouse && null != detail) {
                AnalyticsAgent.onCustomClick(FlatsDetailActivity.class.getName(), "hxxqy-fx", null, contextId);
                ShareOperation.shareHxHouse(FlatsDetailActivity.this, findViewById(android.R.id.content), curHouse, detail);
            }
        });
        vrImgLogo = findViewById(R.id.vr_image);
        vrImgLogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The VR badge opens the viewer only when the detail has is_vr equal to 1 and a
                // non-empty VR url.
                if (hasVRPhoto()) {
                    openVRDisplayActivity();
                }
            }
        });

        vHouseTypeAlbum = findViewById(R.id.photo_album);
        // The banner starts disabled when image loading is off in the application; updateUi checks
        // the same switch again.
        vHouseTypeAlbum.setEnabled(HouseTinkerApplicationLike.getInstance().isEnableImg());

        houseTypeName = findViewById(R.id.house_hx_name);
        house_status = findViewById(R.id.house_status);
        house_price = findViewById(R.id.house_price);
        house_num = findViewById(R.id.house_num);
        house_lp = findViewById(R.id.house_lp);
        house_dec = findViewById(R.id.house_dec);
        house_area = findViewById(R.id.house_area);
        firstpay = findViewById(R.id.firstpay);
        monthpay = findViewById(R.id.monthpay);
        total_money = findViewById(R.id.total_money);
        years = findViewById(R.id.years);
        percentage = findViewById(R.id.percentage);
        loan = findViewById(R.id.loan);

        tv_custom_txt = findViewById(R.id.tv_custom_txt);

        caculate = findViewById(R.id.caculate);
        change_notify = findViewById(R.id.change_notify);

        scrollview = findViewById(R.id.scrollview);

        house_chara_lllrt = findViewById(R.id.house_chara_lllrt);

        detail_loan = findViewById(R.id.detail_loan);

        pullToRefreshListView = findViewById(R.id.hx_house_list);

        mDecorateGrid = findViewById(R.id.m_decorate_grid);
        mDecorateLayout = findViewById(R.id.m_decorate_layout);
        mDecorateMore = findViewById(R.id.m_decorate_more);
        // hId and channel are inherited fields read at click time, so the list opens for whatever
        // project they hold then.
        mDecorateMore.setOnClickListener(v -> ContainerActivity.start(this, DecorateListFragment.newInstance(hId, channel)));

        //房号列表
        fangHaoAdapter = new LouDongSelectedHuXingAdapter(this);
        pullToRefreshListView.setAdapter(fangHaoAdapter);

        // Opens the room detail with the tapped room, the inherited yh and kf actions and the
        // current project, which is still null if the project request has not returned.
        pullToRefreshListView.setOnItemClickListener((parent, view, position, id) -> {
            AnalyticsAgent.onCustomClick(FlatsDetailActivity.class.getName(), "hxxqy-fylbx", null, contextId);

            Intent intent = new Intent(FlatsDetailActivity.this, LouDongHouseDetailActivity.class);
            intent.putExtra("com.jalrarix.library.ui.newhome.LouDongHouseDetailActivity.room_detail", fangHaoAdapter.getItem(position));
            intent.putExtra("yh_data", yhAction);
            intent.putExtra("kf_data", kfAction);
            intent.putExtra("house", curHouse);
            startActivity(intent);
        });

        // The full room list always gets the layout id; the layout detail data is added only once
        // detail has loaded.
        findViewById(R.id.get_more).setOnClickListener(v -> {
            AnalyticsAgent.onCustomClick(FlatsDetailActivity.class.getName(), "hxxqy-gdfy", null, contextId);
            Intent intent = new Intent(FlatsDetailActivity.this,
                    HxHouseListActivity.class);
            intent.putExtra("com.jalrarix.library.ui.newhome.HxHouseListActivity.house", curHouse);
            intent.putExtra("yh_data", yhAction);
            intent.putExtra("kf_data", kfAction);
            intent.putExtra("com.jalrarix.library.ui.newhome.HxHouseListActivity.house_hu_xing", id_2);
            if (null != detail) {
                intent.putExtra("com.jalrarix.library.ui.newhome.HxHouseListActivity.hx_info", detail.getData());
            }
            startActivity(intent);
        });

        detail_loan.setOnClickListener(v -> {
            AnalyticsAgent.onCustomClick(FlatsDetailActivity.class.getName(), "hxxqy-fdjsq", null, contextId);

            startActivity(new Intent(FlatsDetailActivity.this,
                    LoanCalActivity.class));
        });

        // Without a user id the tap goes to login. Otherwise the button is made unclickable after
        // the request is sent and the fetchSySms reply makes it clickable again, so further taps
        // are ignored while a request is pending.
        change_notify.setOnClickListener(v -> {
            AnalyticsAgent.onCustomClick(FlatsDetailActivity.class.getName(), "hxxqy-bjtz",
                    null == curHouse ? null : curHouse.getH_id(), contextId);
            if (TextUtils.isEmpty( UserProfile.instance().getUserId())) {
                ARouter.getInstance().build("/library/login").withString("intent_login_from_scene", "newHouseRoomDetailSub").navigation();
            } else {
                if (change_notify.isClickable() && null != curHouse) {
                    fetchSySms();
                    change_notify.setClickable(false);
                }
            }
        });

        house_lp.setOnClickListener(v -> {
            AnalyticsAgent.onCustomClick(FlatsDetailActivity.class.getName(), "hxxqy-sslp", null, contextId);
            // Taps before fetchNewhouseDetail has delivered a house do nothing.
            if (null == curHouse) {
                return;
            }
            // getActivityIntent picks the target screen from the project's is_zxdf flag; the
            // project id and channel go along as extras.
            Intent intent = NewHouseRefectorActivity.getActivityIntent(this, curHouse.getIs_zxdf());
            String h_id = curHouse.getH_id();
            String channel = curHouse.getH_channel_new();
            intent.putExtra("h_id", h_id);
            intent.putExtra("channel", channel);
            startActivity(intent);
        });

        caculate.setOnClickListener(v -> {
            AnalyticsAgent.onCustomClick(FlatsDetailActivity.class.getName(), "hxxqy-zdydkjs", null, contextId);
            startActivity(new Intent(FlatsDetailActivity.this,
                    LoanCalActivity.class));
        });

        RecyclerView houseNewList = findViewById(R.id.house_flat_list_new);
        houseNewList.setNestedScrollingEnabled(false);
        CatchLinearLayoutManager linearLayoutManager = new CatchLinearLayoutManager(this);
        // Sibling layouts scroll horizontally inside the vertical ScrollView, with nested
        // scrolling turned off for this list.
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        houseNewList.setLayoutManager(linearLayoutManager);
        if (null != houseNewList) {

            mFlatsAdapterNew = new HouseFlatsNewAdapter(this);
            houseNewList.setAdapter(mFlatsAdapterNew);
            mFlatsAdapterNew.setOnClickListener(position -> {
                // Positions outside 0 to itemCount - 1 are ignored.
                if (position >= 0 && mFlatsAdapterNew.getItemCount() > 0 && position < mFlatsAdapterNew.getItemCount()) {
                    HouseType item = mFlatsAdapterNew.getItem(position);

                    Map<String, String> content = new HashMap<>();
                    // Analytics content joins layout, area, project id and channel with single
                    // spaces and skips empty parts; layout A, area 90, id 12 and channel xf give
                    // "A 90 12 xf", while an empty layout gives " 90 12 xf" with a leading space.
                    StringBuffer sb = new StringBuffer("");
                    if (!TextUtils.isEmpty(item.getP_layout())) {
                        sb.append(item.getP_layout());
                    }
                    if (!TextUtils.isEmpty(item.getP_area())) {
                        sb.append(" ");
                        sb.append(item.getP_area());
                    }
                    String hid = null;
                    String channel = null;
                    if (null != curHouse) {
                        hid = curHouse.getH_id();
                        channel = curHouse.getH_channel_new();
                    }
                    if (!TextUtils.isEmpty(hid)) {
                        sb.append(" ");
                        sb.append(hid);
                    }
                    if (!TextUtils.isEmpty(channel)) {
                        sb.append(" ");
                        sb.append(channel);
                    }

                    content.put("content", sb.toString());
                    AnalyticsAgent.onCustomClickMap(getClass().getName(), "hxxqy-hxlbx", content);

                    // A tap on a sibling opens a new instance of this screen for that layout's
                    // p_id, passing along the current project and the yh and kf actions.
                    Intent intent = new Intent(FlatsDetailActivity.this,
                            FlatsDetailActivity.class);
                    intent.putExtra(FlatsDetailActivity.KEY_ID, item.getP_id());
                    intent.putExtra("yh_data", yhAction);
                    intent.putExtra("kf_data", kfAction);
                    intent.putExtra("house", curHouse);
                    startActivity(intent);
                }
            });
        }
        initBottomView();
    }


    @Override
    protected void initData() {
        super.initData();
        // The four loads run without any ordering between them; the layout detail and the project
        // can arrive in either order. fetchSySms does nothing if curHouse is still null at this
        // point.
        new GetHuXingDetail(this, R.string.loading).execute();
        fetchSySms();
        fetchNewhouseDetail();
        getDecorateList();
    }

    @Override
    protected void collectAnalytic() {
        // Bottom bar click positions 0 to 3 mapped to this page's analytics event codes in the
        // inherited analyticArray.
        analyticArray.put(0, "hxxqy-dbzxzx");
        analyticArray.put(1, "hxxqy-dbsqyh");
        analyticArray.put(2, "hxxqy-dbsqkf");
        analyticArray.put(3, "hxxqy-dbbddh");
    }

    protected void updateUi() {
        // A missing response, or one without data, ends the screen with a toast instead of
        // rendering empty fields; this is also what follows when the background request hit an
        // IOException.
        if (detail == null) {
            showToast("未获取到户型详情");
            finish();
            return;
        }
        HuXingBean hxDetail = detail.getData();
        if (hxDetail == null) {
            showToast("未获取到户型详情");
            finish();
            return;
        }

        // Runs here and in refreshDetail, so the VR photo is attached whichever of the two
        // requests finishes last.
        setHuXingDetailVRShow();

        // The share button is hidden when the layout has no shared link; its click handler also
        // checks curHouse and detail.
        if (TextUtils.isEmpty(hxDetail.getP_sharedlink())) {
            head_view.getBtn_right().setVisibility(View.GONE);
        }

        isShowPic = HouseTinkerApplicationLike.getInstance().isEnableImg();
        List<Object> images = new ArrayList<>();
        // With images off, the gyroscope stops listening and the banner is given an empty image
        // list.
        if (!isShowPic) {
            if (gyroscopeManager != null) {
                gyroscopeManager.unregister();
            }
            vHouseTypeAlbum.setEnabled(false);
        } else {
            // Banner pages are built as two parallel lists, images and their types, with a VR
            // thumbnail first when present and then the normal pictures; a VR thumb and two
            // pictures give images [vr, p1, p2], types [VR, NORMAL, NORMAL] and vrIndexList [0].
            summaryPicTypeList = new ArrayList<>();
            vrIndexList = new ArrayList<>();
            if (hasVRPhoto()) {

                String p_thumb = detail.getData().getVr_info().getP_thumb();
                if (!TextUtils.isEmpty(p_thumb)) {
                    images.add(p_thumb);
                    summaryPicTypeList.add(Banner.BannerImageType.VR);
                }
                // The VR badge is shown whenever VR is available, even when the thumbnail is empty
                // and no VR page was added.
                vrImgLogo.setVisibility(View.VISIBLE);
            }

            picUrls = new ArrayList<>();
            List<ProjectPhoto> projectPhotos = hxDetail.getProject_picture();
            if (null != projectPhotos && !projectPhotos.isEmpty()) {
                for (ProjectPhoto projectPhoto : projectPhotos) {
                    if (!TextUtils.isEmpty(projectPhoto.getPic_address())) {
                        picUrls.add(projectPhoto.getPic_address());
                    }
                }
            }

            if (null != picUrls && !picUrls.isEmpty() && isShowPic) {
                images.addAll(picUrls);
                for (String url : picUrls) {
                    summaryPicTypeList.add(Banner.BannerImageType.NORMAL);
                }
            }

            // Collects the banner positions typed VR; given how the lists are built above, only
            // position 0 can match.
            for (int i = 0; i < images.size(); i++) {
                if (i < summaryPicTypeList.size() && summaryPicTypeList.get(i) == Banner.BannerImageType.VR) {
                    vrIndexList.add(i);
                }
            }
        }
        // The offscreen limit keeps every page loaded, with a floor of 1 for an empty banner.
        vHouseTypeAlbum.setOffscreenPageLimit(images.size() > 0 ? images.size() : 1)
                .setImageTypes(summaryPicTypeList)
                .setImages(images)
                .setImageLoader(GalleryPick.getInstance().getGalleryConfig().getImageLoader())
                .setOnBannerListener(new OnBannerListener() {
                    @Override
                    public void OnBannerClick(int position) {
                        AnalyticsAgent.onCustomClick(getClass().getName(),
                                "hxxqy-hxtp", null, contextId);
                        openDisplayActivity(position);
                    }

                    @Override
                    public void OnBannerScroll(int position) {
                        // On each page change the gyroscope runs only on VR pages and is paused on
                        // others, and then the VR badge is shown or hidden for the new page.
                        if (vrIndexList != null && !vrIndexList.isEmpty() && gyroscopeManager != null) {
                            if (vrIndexList.contains(position)) {
                                gyroscopeManager.setPauseGyroscope(false);
                                gyroscopeManager.setCurViewIndex(position);
                            } else {
                                gyroscopeManager.setPauseGyroscope(true);
                            }
                        }
                        showDisplayTag(position);
                    }
                })
                .setBannerStyle(1)
                .isAutoPlay(false)
                .start();

        // The gyroscope is attached to the banner only when at least one VR page exists, and the
        // badge switches to the vrmove drawable.
        if(vrIndexList != null && !vrIndexList.isEmpty()) {
            vrImgLogo.setImageResource(R.drawable.vrmove);
            vHouseTypeAlbum.registGyrManager(gyroscopeManager);
        }

        houseTypeName.setText(hxDetail.getP_layout());
        house_area.setText(hxDetail.getP_area());
        house_price.setText(hxDetail.getPic_hx_totalprice_str());
        house_dec.setText(hxDetail.getP_content());
        head_view.setTvTitleText(detail.getData().getP_name());

        // Without analysis text a placeholder is set, but the analysis section, its title and its
        // divider are hidden anyway.
        if (TextUtils.isEmpty(hxDetail.getP_content())) {
            house_dec.setText("暂无该户型解析");
            findViewById(R.id.hxjj_divide).setVisibility(View.GONE);
            findViewById(R.id.hxjj_ly).setVisibility(View.GONE);
            findViewById(R.id.hxjj_title).setVisibility(View.GONE);
        }
        house_num.setText(hxDetail.getPic_hx_building());

        if (TextUtils.isEmpty(hxDetail.getPic_hx_building()))
            findViewById(R.id.ly_num).setVisibility(View.GONE);

        // Without a total price, both the price row and the loan calculator shortcut are hidden.
        if (TextUtils.isEmpty(hxDetail.getPic_hx_totalprice())) {
            findViewById(R.id.ly_price).setVisibility(View.GONE);
            detail_loan.setVisibility(View.GONE);
        }

        if (TextUtils.isEmpty(hxDetail.getP_area()))
            findViewById(R.id.ly_area).setVisibility(View.GONE);

        house_lp.setText(hxDetail.getItemname());

        house_status.setText(hxDetail.getPic_hx_stat_str());
        // Status codes 2, 3 and 4 each get their own rounded background; any other non-null code
        // hides the label, and a null code leaves the label as the layout set it.
        if (null != hxDetail.getPic_hx_stat()) {
            String saleStatus = hxDetail.getPic_hx_stat();
            house_status.setVisibility(View.VISIBLE);
            if (saleStatus.equals("2")) {
                setSaleStatus(house_status, R.drawable.shape_org_lighter_roud_corner_bg,hxDetail.getPic_hx_stat_str());
            } else if (saleStatus.equals("3")) {
                setSaleStatus(house_status, R.drawable.shape_org_roud_corner_bg,hxDetail.getPic_hx_stat_str());
            } else if (saleStatus.equals("4")) {
                setSaleStatus(house_status, R.drawable.shape_gray_roud_corner_bg,hxDetail.getPic_hx_stat_str());
            } else {
                house_status.setVisibility(View.GONE);
            }
        }

        // The loan block shows figures computed by the server (payprice, monthlypayment,
        // loanprice, year, getCheng and getRate); without calculator data the whole block is
        // hidden.
        if (null != hxDetail.getCalculator() && null != hxDetail.getCalculator().getData()) {
            firstpay.setText(hxDetail.getCalculator().getData().getPayprice());
            monthpay.setText(hxDetail.getCalculator().getData().getMonthlypayment());
            total_money.setText(hxDetail.getCalculator().getData().getLoanprice());
            years.setText(hxDetail.getCalculator().getData().getYear());
            percentage.setText(hxDetail.getCalculator().getData().getCheng());
            loan.setText(hxDetail.getCalculator().getData().getRate());
        } else {
            findViewById(R.id.hx_loan).setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(hxDetail.getP_scale_info())) {
            tv_custom_txt.setText(hxDetail.getP_scale_info());
            tv_custom_txt.setVisibility(View.VISIBLE);
        } else {
            tv_custom_txt.setText("");
            tv_custom_txt.setVisibility(View.GONE);
        }


        ArrayList<String> featureStrs = new ArrayList<>();
        for (HuXingBean.PTaglistBean bean : hxDetail.getP_taglist()) {
            featureStrs.add(bean.getTag_cont());
        }
        // Each tag text inflates its own view, which is appended to the flow layout.
        for (String featureStr : featureStrs) {
            View view = LayoutInflater.from(FlatsDetailActivity.this).inflate(R.layout.view_feature_tag_new, null);
            ((TextView) (view.findViewById(R.id.feature_tag_text))).setText(featureStr);
            house_chara_lllrt.addView(view);
        }

        // Rooms are appended to the adapter; the rooms section is hidden when the list is null or
        // empty.
        if (hxDetail.getRooms() == null || hxDetail.getRooms().isEmpty()) {
            findViewById(R.id.hx_house_ly).setVisibility(View.GONE);
        } else {
            fangHaoAdapter.addAll(hxDetail.getRooms());
            fangHaoAdapter.notifyDataSetChanged();
        }

        // The scroll position is reset to the top 100 ms later, after the views filled above have
        // been laid out, so the page opens at its start.
        scrollview.postDelayed(() -> {
            scrollview.scrollTo(0, 0);
        }, 100);

        // Sibling layouts come from h_hx; their horizontal list is shown only when it has entries.
        if (null == hxDetail.getH_hx() || hxDetail.getH_hx().isEmpty()) {
            if (null != findViewById(R.id.house_flats_one_new))
                findViewById(R.id.house_flats_one_new).setVisibility(View.GONE);
        } else {
            if (null != mFlatsAdapterNew) {
                Log.e("liu", "hxDetail.getH_hx().isEmpty() " + hxDetail.getH_hx().isEmpty());
                mFlatsAdapterNew.setData(hxDetail.getH_hx());
                mFlatsAdapterNew.notifyDataSetChanged();
            }
            if (null != findViewById(R.id.house_flats_one_new))
                findViewById(R.id.house_flats_one_new).setVisibility(View.VISIBLE);
        }

    }

    /**
     * Needs both detail and curHouse and does nothing until both exist. It copies the VR flag to
     * the project, wraps the layout's name, area, price, url, thumb and VR info in a single Photo
     * that becomes the project's vr_hx list, and redraws the bottom bar for the current bottom
     * type.
     */
    private void setHuXingDetailVRShow() {
        if (null != detail && null != detail.getData() && null != curHouse) {
            curHouse.setIsVRShow(detail.getData().getIsVRShow());
            List<Photo> photos = new ArrayList<>();
            Photo photo = new Photo();
            photo.setP_area(detail.getData().getP_area());
            photo.setP_layout(detail.getData().getP_layout());
            photo.setP_name(detail.getData().getP_name());
            photo.setP_url(detail.getData().getP_url());
            photo.setPic_hx_totalprice_str(detail.getData().getPic_hx_totalprice_str());
            photo.setP_thumb(detail.getData().getP_thumb());
            photo.setVr_info(detail.getData().getVr_info());
            photos.add(photo);
            curHouse.setVr_hx(photos);
            showBottomByType(curHouse.getBottom_type());
        }
    }

    private void setSaleStatus(TextView statusTv,int bgRes,String text) {
        statusTv.setBackgroundResource(bgRes);
        statusTv.setText(text);
        // The 3 dp side padding is set after the background, because setting a background resource
        // can replace a view's padding with the drawable's own padding.
        statusTv.setPadding(ScreenUtil.dip2px(this, 3), 0, ScreenUtil.dip2px(this, 3), 0);
    }

    /**
     * Sends actionSMS for the user's mobile and the project, then sets the next action from the
     * reply. For example, select with issms 1 shows the cancel text and sets away; a tap then
     * sends away, and a reply with action away shows the price-change text, sets add and shows the
     * server message.
     */
    private void fetchSySms() {
        if (curHouse == null) return;

        String userPhone =  UserProfile.instance().getMobile();
        String prjChannel = curHouse.getH_prj_channel();
        RetrofitSingleton.create(BaseUrlService.class)
                .GetSms(userPhone, curHouse.getH_id(), prjChannel, actionSMS)
                .compose(RxAndroidUtils.<MessageSend>asyncAndError(this))
                .subscribe(sms -> {
                    // Any reply, null included, makes the button clickable again after the click
                    // handler disabled it.
                    change_notify.setClickable(true);
                    if (null != sms) {
                        if ("1".equals(sms.getResult())) {
                            actionSMS = sms.getAction();
                            // A success reply without an action shows the cancel text and sets the
                            // next action to add.
                            if (TextUtils.isEmpty(actionSMS)) {
                                change_notify.setText("取消通知");
                                actionSMS = SMS_ADD;
                            } else {
                                if (SMS_SELECT.equals(actionSMS)) {
                                    if (!TextUtils.isEmpty(sms.getIssms())) {
                                        if ("1".equals(sms.getIssms())) {
                                            change_notify.setText("取消通知");
                                        } else {
                                            change_notify.setText("变价通知");
                                        }
                                        actionSMS = ("1".equals(sms.getIssms())) ? SMS_AWAY : SMS_ADD;
                                    } else {
                                        change_notify.setText("变价通知");
                                        actionSMS = SMS_ADD;
                                    }
                                } else {
                                    // For an add or away reply, the label and the next action
                                    // flip: after add the next tap sends away, and after any other
                                    // action it sends add. The server message is also shown in a
                                    // dialog.
                                    if (SMS_ADD.equals(actionSMS)) {
                                        change_notify.setText("取消通知");
                                    } else {
                                        change_notify.setText("变价通知");
                                    }
                                    actionSMS = SMS_ADD.equals(actionSMS) ? SMS_AWAY : SMS_ADD;
                                    CustomDialogUtil.showNoticeDialog(FlatsDetailActivity.this, sms.getMsg(), getString(R.string.dialog_button_ok), null);
                                }
                            }
                        } else {
                            // A non-success result leaves actionSMS unchanged, so the next tap
                            // sends the same action again, and the server's message is shown.
                            CustomDialogUtil.showNoticeDialog(FlatsDetailActivity.this, sms.getMsg(), getString(R.string.dialog_button_ok), null);
                        }
                    } else {
                        // A null reply shows a failure notice that matches the attempted action;
                        // after select no notice is shown.
                        if (SMS_ADD.equals(actionSMS)) {
                            CustomDialogUtil.showNoticeDialog(FlatsDetailActivity.this,
                                    getString(R.string.text_operate_failed), getString(R.string.dialog_button_ok), null);
                        } else if (SMS_AWAY.equals(actionSMS)) {
                            CustomDialogUtil.showNoticeDialog(FlatsDetailActivity.this,
                                    getString(R.string.text_operate_away_failed), getString(R.string.dialog_button_ok), null);
                        }
                    }
                });
    }

    /**
     * Loads the project for the inherited hId and channel and ends the subscription on destroy;
     * errors only go to the crash reporter. A null project is ignored; otherwise it replaces
     * curHouse and refreshDetail applies it.
     */
    private void fetchNewhouseDetail() {
        RetrofitSingleton.create(BaseUrlService.class)
                .getHouseDetail(hId, channel, AppProfile.instance().getNewhouseKFParams())
                .compose(RxAndroidUtils.async())
                .compose(LifecycleBinder.subscribeUtilEvent(this, LifecycleEvent.ON_DESTROYED))
                .subscribe(new Subscriber<House>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        CrashReport.postCatchedException(e);
                    }

                    @Override
                    public void onNext(House house) {
                        if (null == house) {
                            return;
                        }
                        curHouse = house;
                        refreshDetail();
                    }
                });
    }

    /**
     * Fetches the layout detail with a blocking call in the task's background method, bypassing
     * the HTTP cache, and then renders it through updateUi.
     */
    private class GetHuXingDetail extends CommonAsyncTask<BaseRoot<HuXingBean>> {

        public GetHuXingDetail(Context context, int loadingMessage) {
            super(context, loadingMessage);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public void onAfterDoInBackgroup(BaseRoot<HuXingBean> t) {
            updateUi();
        }

        @Override
        public BaseRoot<HuXingBean> onDoInBackgroup() {
            try {
                // The result is stored in the detail field as well as returned, because updateUi
                // reads the field; on IOException the field keeps its previous value, which is
                // null on the first run.
                detail = RetrofitSingleton.create(BaseUrlService.class)
                        .getHxDetail(id_2, channel)
                        .execute(CacheControl.FORCE_NETWORK).body();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return detail;
        }

        @Override
        protected void onNetworkUnavailable() {
            Toast.makeText(context, R.string.text_no_network, Toast.LENGTH_LONG)
                    .show();
        }

        @Override
        protected void onHttpRequestError() {
            super.onHttpRequestError();
        }

    }

    private void getDecorateList() {
        // Skipped entirely when the decoration feature is off; the section then stays as the
        // layout inflated it.
        if (!FunctionConf.showDecorate()) return;
        RetrofitSingleton.create(BaseUrlService.class).getDecoratesInHuxingDetail(id_2)
                .compose(RxAndroidUtils.<BaseRootList<Decorate>>asyncAndError(this, 1, this::onRxError))
                .subscribe(decorateBaseList -> {
                    if (decorateBaseList != null && decorateBaseList.getData() != null && decorateBaseList.getData().size() > 0) {
                        mDecorateLayout.setVisibility(View.VISIBLE);
                        ArrayList<Decorate> list = new ArrayList<>();
                        // At most three cases are shown, and more than three also reveals the more
                        // button; 5 cases show the first 3 plus the button, while 3 cases show all
                        // 3 without it.
                        if (decorateBaseList.getData().size() > 3) {
                            mDecorateMore.setVisibility(View.VISIBLE);
                            list.addAll(decorateBaseList.getData().subList(0, 3));
                        } else {
                            mDecorateMore.setVisibility(View.GONE);
                            list.addAll(decorateBaseList.getData());
                        }
                        mDecorateGrid.setAdapter(new DecorateAdapter(FlatsDetailActivity.this, this, R.layout.item_huxing_detail_descrate, list));
                    }
                });
    }

    public void onRxError(int requestCode, boolean requestNetwork, RxAndroidUtils.RxErrorType errorType) {
        // Only request code 1, the decoration list, has error handling here; other codes are
        // ignored.
        if (requestCode == 1) {
            mDecorateLayout.setVisibility(View.GONE);
        }
    }

    private void refreshDetail() {
        if (curHouse == null) {
            return;
        }
        // Bottom type 2 needs an hgs entry and is_hgs equal to 1; every other project gets type 1,
        // and setHouseParam and the bottom bar then use that type before the VR photo is attached.
        if (curHouse.getHgs() != null && curHouse.getHgs().getEntry() != null && "1".equals(curHouse.getIs_hgs())) {
            curHouse.setBottom_type(2);
        } else {
            curHouse.setBottom_type(1);
        }
        setHouseParam();
        showBottomByType(curHouse.getBottom_type());
        setHuXingDetailVRShow();
    }

    /**
     * 是否有VR图片
     *
     * @return
     */
    private boolean hasVRPhoto() {
        // VR counts as available only with is_vr equal to 1 and a non-empty VR url; any exception
        // from the getters is printed and treated as no VR.
        try {
            if (detail != null && detail.getData() != null && detail.getData().getIs_vr() == 1
                    && detail.getData().getVr_info() != null && !TextUtils.isEmpty(detail.getData().getVr_info().getP_url())) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 打开VR页面
     */
    private void openVRDisplayActivity() {
        if (detail != null && detail.getData() != null && detail.getData().getVr_info() != null && !TextUtils.isEmpty(detail.getData().getVr_info().getP_url())) {
            Intent intent = new Intent(this, SingleTaskUrlGetActivity.class);
            String url;
            if (null != curHouse) {
                // When the project is known, buildVRKFUrl wraps the VR url with the consultant and
                // the agent flag; otherwise the raw url is opened.
                url = Utils.buildVRKFUrl(detail.getData().getVr_info().getP_url(), curHouse.getConsultantBean(), curHouse.isAgentOpen());
            } else {
                url = detail.getData().getVr_info().getP_url();
            }
            intent.putExtra(UrlGetActivity.INTENT_URL, url);
            intent.putExtra(UrlGetActivity.INTENT_NO_TOOLBAR, true);
            intent.putExtra(UrlGetActivity.INTENT_SHOW_TITLE, false);
            // The VR page opens with no toolbar or title, a VR type of 1, and contextId as its
            // house id.
            intent.putExtra("intent_vr_type", 1);
            intent.putExtra("intent_house_id", contextId);
            startActivity(intent);
        }
    }

    /**
     * 如果当前图片是VR图片，跳转到VR View，反之跳转到大图
     *
     * @param position
     */
    private void openDisplayActivity(int position) {
        // Positions outside the type list are ignored; other positions are routed by their type,
        // with VR opening the VR page and NORMAL opening the full-screen album.
        if (summaryPicTypeList == null || position < 0 || position >= summaryPicTypeList.size()) {
            return;
        }
        Banner.BannerImageType bannerImageType = summaryPicTypeList.get(position);
        switch (bannerImageType) {
            case VR:
                openVRDisplayActivity();
                break;
            case NORMAL:
                openAlbumFullScreenActivity(position);
                break;
        }
    }

    /**
     * 获取当前图片的真实下标
     *
     * @param position
     * @return
     */
    public int getCurrentIndex(int position) {
        // Banner positions shift by one when VR exists, because the VR page comes before the
        // pictures, and negative results clamp to 0. With VR, position 2 gives picture 1 and
        // position 0 gives 0; without VR the position is unchanged.
        if (hasVRPhoto()) {
            position = position - 1;
        }
        position = position < 0 ? 0 : position;
        return position;
    }

    /**
     * 打开大图
     *
     * @param position
     */
    private void openAlbumFullScreenActivity(int position) {
        if (picUrls == null || picUrls.isEmpty()) {
            return;
        }
        position = getCurrentIndex(position);
        // The shifted index must still fall inside picUrls.
        if (position < 0 || picUrls.size() <= position) {
            return;
        }
        Intent intent = new Intent(this, AlbumFullScreenActivity.class);
        intent.putExtra("pos", position);
        intent.putExtra("com.jalrarix.library.ui.common.AlbumFullScreenActivity.Intent_Extra_TITLE", "户型图");
        // The album receives the full picture list together with the starting index.
        intent.putStringArrayListExtra("piclist", picUrls);
        startActivity(intent);
    }

    /**
     * 刷新VR的标签
     *
     * @param position
     */
    private void showDisplayTag(int position) {
        // Same bounds rule as openDisplayActivity; the VR badge follows the type of the page now
        // shown.
        if (summaryPicTypeList == null || position < 0 || position >= summaryPicTypeList.size()) {
            return;
        }
        Banner.BannerImageType bannerImageType = summaryPicTypeList.get(position);
        switch (bannerImageType) {
            case VR:
                vrImgLogo.setVisibility(View.VISIBLE);
                break;
            case NORMAL:
                vrImgLogo.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    protected void pageResume() {
        pageAnalyticStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The gyroscope listens only while the screen is in the foreground and relies on
        // preparedCreate having created the observer.
        gyroscopeManager.register(getApplicationContext());
    }

    @Override
    protected void onPause() {
        super.onPause();
        gyroscopeManager.unregister();
    }

    private void pageAnalyticStart() {
        try {
            // contextId is channel and hId joined by a dash, with all whitespace removed; channel
            // xf and hId 12 give "xf-12", and an empty channel gives "-12". The click events on
            // this page carry the same id.
            StringBuffer cid = new StringBuffer("");
            if (!TextUtils.isEmpty(channel)) {
                cid.append(channel);
            }
            if (!TextUtils.isEmpty(hId)) {
                cid.append("-");
                cid.append(hId);
            }
            contextId = StringUtils.deleteWhitespace(cid.toString());

            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("projectType", channel);
            jsonObject.addProperty("projectId", hId);
            jsonObject.addProperty("modelId", id_2);
            jsonObject.addProperty("roomId", "");

            // Each page event takes the current value of the shared pageNation counter, which is
            // incremented after use.
            PageEvent pageEvent = new PageEvent(this.hashCode(), this.getClass().getName(), contextId, BaseApplicationLike.pageNation++);
            pageEvent.put("content", jsonObject.toString());
            AnalyticsAgent.onEventStart(pageEvent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Launcher for this screen, with the layout id under KEY_ID and the project under the house
     * extra.
     */
    public static void start(Context context, String hxID, House house) {
        Intent intent = new Intent(context, FlatsDetailActivity.class);
        intent.putExtra(FlatsDetailActivity.KEY_ID, hxID);
        intent.putExtra("house", house);
        context.startActivity(intent);
    }
}
