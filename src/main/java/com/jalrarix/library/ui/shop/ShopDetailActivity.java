/*
 * Shows one shop's detail page: it reads a shop id from the launching intent, fetches the detail
 * in initData and binds it into a banner, a tagged title, price and area rows, a location block,
 * an optional voice clip and two tabs of fragments. The fetched ShopDetail is kept in shopDetail,
 * and most click handlers return early until it is set, so those controls do nothing before
 * loading finishes. Favorite state is queried again on every onResume and kept in state, which
 * setCollectState and changeHeadStyle both use to pick the collect icon for the current header
 * style. Actions that need a login send the user to a login route and resume in onLogin by
 * matching pageId and flag. Audio uses one MediaPlayer prepared asynchronously, and hasPrepared
 * and monitor gate playback and the one-second polling that resets the play animation.
 */
package com.jalrarix.library.ui.shop;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.core.inter.ConfirmDialogListener;
import com.jalrarix.library.R;
import com.jalrarix.library.event.OnLogin;
import com.jalrarix.library.networkimage.HouseDraweeView;
import com.jalrarix.library.profile.AppProfile;
import com.jalrarix.library.profile.UserProfile;
import com.jalrarix.library.tool.ShareOperation;
import com.jalrarix.library.ui.base.BaseCompatActivity;
import com.jalrarix.library.ui.im.IMUtils;
import com.jalrarix.library.ui.im.NIMUtils;
import com.jalrarix.library.ui.newhome.NewHouseAlbumActivity;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.LifecycleBinder;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.LifecycleEvent;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.RxAndroidUtils;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.RxReqErrorListener;
import com.jalrarix.library.ui.newhome.loaction.HouseLocationMapActivity;
import com.jalrarix.library.ui.shop.fragment.ShopAroundFragment;
import com.jalrarix.library.ui.shop.fragment.ShopInfoFragment;
import com.jalrarix.library.ui.shop.holder.ShopHolder;
import com.jalrarix.library.ui.shop.view.ShopAppointView;
import com.jalrarix.library.ui.shop.view.ShopDoctorVoiceDialog;
import com.jalrarix.library.ui.user.MyFavoriteActivity;
import com.jalrarix.library.ui.util.CustomDialogUtil;
import com.jalrarix.library.ui.util.TelUtil;
import com.jalrarix.library.ui.views.TabStrip;
import com.jalrarix.library.ui.views.gallerypick.config.GalleryConfig;
import com.jalrarix.library.ui.views.gallerypick.config.GalleryPick;
import com.jalrarix.library.ui.views.gallerypick.loader.FrescoImageLoader;
import com.jalrarix.library.ui.views.pulltorefresh.ViewUtils;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.model.Consultant;
import com.jalrarix.newhouse.model.House;
import com.jalrarix.newhouse.model.HouseInfo;
import com.jalrarix.newhouse.model.ProjectPhoto;
import com.jalrarix.taofang.net.http.BaseUrlService;
import com.jalrarix.taofang.net.model.ShopDetail;
import com.jalrarix.taofang.net.model.ShopItem;
import com.van.banner.Banner;
import com.van.banner.listener.OnBannerListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 商铺详情
 */
public class ShopDetailActivity extends BaseCompatActivity implements RxReqErrorListener {
    /**
     * Extra key under which callers pass the shop id; preparedCreate reads it, and loadData closes
     * the page with a toast if it is null or empty.
     */
    public static final String INTENT_DATA_SHOP_ID = "intent_data_shop_id";
    /**
     * Flags sent with the login route and matched in onLogin to decide which action to resume
     * after login: 101 resumes adding a favorite and 102 resumes the SMS subscription.
     */
    private static final int REQUEST_CODE_FAV_LOGIN = 101;
    private static final int REQUEST_CODE_SUB_MSG_LOGIN = 102;
    /**
     * Request codes passed to the RxAndroidUtils transformers so onRxError can tell requests
     * apart; only REQ_CODE_SHOP_DETAIL is acted on there, and it closes the page.
     */
    public final static int REQ_CODE_SHOP_DETAIL = 1001;
    public final static int REQ_CODE_ADD_COLLECT = 1002;
    public final static int REQ_CODE_DEL_COLLECT = 1003;
    public final static int REQ_CODE_QUERY_COLLECT = 1004;
    public final static int REQ_CODE_SUB_MSG = 1005;
    private Banner shopBanner;
    private String shopId;
    private ShopDetail shopDetail;
    private TabStrip tabStrip;
    /**
     * Banner picture URLs, rebuilt in bindData from s_picture in the same order; the share button
     * uses the first entry and the banner counter uses the size.
     */
    private ArrayList<String> shopPicList;
    private TextView picCount;
    private TextView shopTitle;
    private TextView highQualityMarker;
    private TextView shopMallName;
    private View layoutShopMallName;
    private TextView subShortMsg;
    private TextView shopAllFeatures;
    private TextView shopLocation;
    private TextView shopDoctorVoiceDuration;
    private TextView shopDoctorContact;
    private TextView totalPrice;
    private TextView priceNotice;
    private TextView totalArea;
    private TextView totalAreaDescribe;
    private TextView shopLocationDistrict;
    private TextView shopLocationBlock;
    private TextView shopLocationCommercialCircle;
    private TextView shopLocationStreet;
    private TextView shopLocationLocation;
    private HouseDraweeView shopLocationImage;
    private View shopDoctorVoiceLayout;
    private ImageView shopDoctorVoicePlay;
    private ImageView shopDoctorVoiceImage;
    private ImageView shopDoctorVoiceText;
    private ImageView shopVoiceDot;
    private TextView shopBottomCall;
    /**
     * Created only in bindVoiceData when the detail has an audio file, otherwise it stays null;
     * the voice button, onStop and onDestroy all check for null first.
     */
    private MediaPlayer mediaPlayer;
    /**
     * True only after the current data source finishes prepareAsync; setAudioDataSource and the
     * error listener clear it first, so the voice button ignores taps while a clip is preparing.
     */
    private boolean hasPrepared = false;
    /**
     * One AnimationDrawable drives the play icon, and frame 0 is its idle look, so every stop path
     * selects frame 0 before stopping it.
     */
    private AnimationDrawable voiceAnimation;
    /**
     * Favorite state: 1 means collected and any other value means not collected; it is written
     * only through setCollectState, and the collect button reads it to choose between delete and
     * add.
     */
    private int state = 0;
    private Button top_back;
    private Button top_share;
    private TextView shop_name;
    private Button top_collect;
    /**
     * Whether the header currently uses its white, scrolled-past-banner style; changeHeadStyle
     * flips it and setCollectState reads it to pick the not-collected icon variant.
     */
    private boolean isHeadWhite = false;
    private View head_layout;
    private NestedScrollView nested_scroll_view;
    /**
     * Appointment overlay inside this layout; the bottom appoint button shows it and onBackPressed
     * hides it before the page itself can be left.
     */
    private ShopAppointView shopAppointView;
    /**
     * True while a playback started by startMonitor is being polled; the polling stream ends once
     * it turns false, and the error listener shows its toast only while it is set.
     */
    private boolean monitor = false;

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        // The layout must be set before initView looks up views; shopId may still be null here,
        // and loadData handles that case.
        setContentView(R.layout.shop_detail);
        shopId = getIntent().getStringExtra(INTENT_DATA_SHOP_ID);
    }

    @Override
    protected void initView() {
        // Banner images load through the image loader of the shared GalleryPick config, so a
        // Fresco-backed config is installed when none exists; bindData later reads
        // getImageLoader() from it.
        if (GalleryPick.getInstance().getGalleryConfig() == null) {
            GalleryPick.getInstance().setGalleryConfig(new GalleryConfig.Builder()
                    .imageLoader(new FrescoImageLoader())
                    .build());
        }
        // Each init step only finds views and wires listeners; the values themselves arrive later
        // in bindData, which relies on the views and the tabStrip set up here.
        initHead();
        initBannerAndBase();
        initPreferential();
        initLocation();
        initVoice();
        initTabInfoAround();
        final ShopDetailActivity activity = this;
        // Opens an IM chat about this shop; the first consultant in h_fbs_new becomes the chat
        // partner, or null when that list is null or empty, and a small ShopItem carries only the
        // shop's id, name and card info.
        findViewById(R.id.shop_bottom_online).setOnClickListener(v -> {
            if (shopDetail == null) {
                return;
            }
            AnalyticsAgent.onCustomClick(ShopDetailActivity.class.getName(), "ShopsDetail-BottomNavigation-IM",null);
            Consultant chatItem = null;
            if (shopDetail.getH_fbs_new() != null && !shopDetail.getH_fbs_new().isEmpty()) {
                chatItem = shopDetail.getH_fbs_new().get(0);
            }
            ShopItem shopItem = new ShopItem();
            shopItem.setS_id(shopDetail.getS_id());
            shopItem.setS_name(shopDetail.getS_name());
            shopItem.setCardInfo(shopDetail.getCardInfo());
            IMUtils.startHouseItemVirtualChatActivity(activity, 5,shopItem,chatItem,
                    "newHouseIMNormal",
                    NIMUtils.buildIMMap(shopDetail.getH_id(),
                    shopDetail.getH_prj_channel()));
        });

        // Shows the appointment overlay filled with the loaded detail; a back press closes the
        // overlay before it closes the page.
        findViewById(R.id.shop_bottom_appoint).setOnClickListener(v -> {
            if (shopDetail == null) {
                return;
            }
            AnalyticsAgent.onCustomClick(ShopDetailActivity.class.getName(),"ShopsDetail-BottomNavigation-Order",null);
            shopAppointView.setVisibility(View.VISIBLE);
            shopAppointView.setData(shopDetail);
        });

        shopBottomCall = findViewById(R.id.shop_bottom_call);
        // Dials exactly the text that bindData put on this button, including the extension part
        // when the shop has a short number.
        shopBottomCall.setOnClickListener(v -> {
            AnalyticsAgent.onCustomClick(ShopDetailActivity.class.getName(),"ShopsDetail-BottomNavigation-Call",null);
            TelUtil.getCallIntent(shopBottomCall.getText().toString(), activity, "");
        });

        this.nested_scroll_view = (NestedScrollView) findViewById(R.id.nested_scroll_view);
        this.shopAppointView = (ShopAppointView) findViewById(R.id.shop_appoint_view);

        // The header style follows the scroll position; changeHeadStyle decides when it switches.
        this.nested_scroll_view.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                changeHeadStyle(scrollY);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        final ShopDetailActivity activity = this;
        // Runs on every resume, so the collect icon is refreshed after returning from login or
        // from the favorites list; a failed query goes through onRxError, which ignores
        // REQ_CODE_QUERY_COLLECT and leaves the icon unchanged.
        RetrofitSingleton.create(BaseUrlService.class).shopSelectFavorite(shopId,
                UserProfile.instance().getUserId(),UserProfile.instance().getMobile())
                .compose(RxAndroidUtils.asyncAndError(this, REQ_CODE_QUERY_COLLECT))
                .subscribe(root -> {
                    // This query counts result 0 as collected, and any other result or a null
                    // response as not collected, while the add and delete calls below count result
                    // 1 as success.
                    if(root != null && root.getResult() == 0){
                        activity.setCollectState(1);
                    }else {
                        activity.setCollectState(0);
                    }
                });
    }

    //初始化头部
    private void initHead() {
        head_layout = findViewById(R.id.head_layout);
        top_back = (Button) findViewById(R.id.top_back);
        shop_name = (TextView) findViewById(R.id.shop_name);
        top_share = (Button) findViewById(R.id.top_share);
        top_collect = (Button) findViewById(R.id.top_collect);
        shop_name.setText("");
        final ShopDetailActivity activity = this;
        top_back.setOnClickListener(v -> {
            finish();
        });
        // Needs both the loaded detail and a logged-in user; without a user id it opens login with
        // flag REQUEST_CODE_FAV_LOGIN, and onLogin performs the add after login.
        top_collect.setOnClickListener(v -> {
            if (shopDetail == null) {
                return;
            }
            AnalyticsAgent.onCustomClick(ShopDetailActivity.class.getName(),"ShopsDetail-Collection",null);
            if (TextUtils.isEmpty(UserProfile.instance().getUserId())) {

                ARouter.getInstance().build("/library/login")
                        .withString("pageId", "ShopDetailActivity")
                        .withInt("flag", REQUEST_CODE_FAV_LOGIN)
                        .navigation();
                return;
            }
            // A House snapshot of the shop is built before the request so the success callback can
            // store it in the local favorite history; the shop id is stored as its house id.
            final House house = new House();
            house.setH_id(shopId);
            house.setH_pic(shopDetail.getS_planpic());
            house.setH_dist(shopDetail.getS_dist());
            house.setH_channel(shopDetail.getH_prj_channel());
            house.setH_channel_str(shopDetail.getS_channel());
            house.setH_price(shopDetail.getS_fee());

            // state picks the direction: 1 deletes the favorite and any other value adds it. Both
            // calls treat result 1 as success, and on any other result state and the icon stay as
            // they were.
            if (state == 1) {
                RetrofitSingleton.create(BaseUrlService.class).shopDeleteFavorite(shopDetail.getS_id(),
                        UserProfile.instance().getUserId(),UserProfile.instance().getMobile())
                        .compose(RxAndroidUtils.asyncAndDialog(activity, REQ_CODE_DEL_COLLECT))
                        .subscribe(root -> {
                            if (root != null && root.getResult() == 1) {
                                activity.setCollectState(0);
                                activity.showToast(root.getMsg());
                            }
                        });
            } else {
                RetrofitSingleton.create(BaseUrlService.class).shopAddFavorite(shopDetail.getS_id(),
                        UserProfile.instance().getUserId(),UserProfile.instance().getMobile())
                        .compose(RxAndroidUtils.asyncAndDialog(activity, REQ_CODE_ADD_COLLECT))
                        .subscribe(root -> {
                            if (root != null && root.getResult() == 1) {
                                activity.setCollectState(1);
                                // Only the add path shows the favorites dialog and records local
                                // history; the delete path shows the response message as a toast
                                // instead.
                                activity.showFavoriteDialog();
                                AppProfile.instance().saveFavHistory(new HouseInfo("house", house));
                            }
                        });
            }
        });

        // Shares the shop name and location text with the first banner picture as the image, or
        // null when there are no pictures, plus the detail's m_url.
        top_share.setOnClickListener(v ->
        {
            if (shopDetail == null)
                return;
            AnalyticsAgent.onCustomClick(ShopDetailActivity.class.getName(),"ShopsDetail-Share",null);
            String url = null;
            if (shopPicList != null && !shopPicList.isEmpty()) {
                url = shopPicList.get(0);
            }
            ShareOperation.shareShow(this, activity.findViewById(android.R.id.content),
                    shopDetail.getS_name(), shopDetail.getS_loc_desc(), url, null, null
                    , null, shopDetail.getM_url(), "", 1);
        });
    }

    private void initBannerAndBase() {
        shopBanner = (Banner) findViewById(R.id.shop_banner);
        picCount = (TextView) findViewById(R.id.pic_count);
        shopTitle = (TextView) findViewById(R.id.shop_title);
        highQualityMarker = (TextView) findViewById(R.id.shop_high_quality);
        shopMallName = (TextView) findViewById(R.id.shop_mall_name);
        layoutShopMallName = findViewById(R.id.layout_shop_mall_name);
        subShortMsg = (TextView) findViewById(R.id.sub_short_msg);
        // Measured here, before layout, so that bindData can subtract its measured width when it
        // limits the mall name width.
        ViewUtils.measureView(subShortMsg);
        shopAllFeatures = (TextView) findViewById(R.id.shop_all_features);
        shopLocation = (TextView) findViewById(R.id.shop_location);
        totalPrice = (TextView) findViewById(R.id.total_price);
        priceNotice = (TextView) findViewById(R.id.s_price_notice);
        totalArea = (TextView) findViewById(R.id.total_area);
        totalAreaDescribe = (TextView) findViewById(R.id.total_area_describe);
        final ShopDetailActivity activity = this;
        // Opens the map only when both coordinates are non-zero; bindData shows the trailing arrow
        // drawable under the same condition, so the row shows the arrow only when it can be
        // tapped.
        shopLocation.setOnClickListener(v -> {
            if (shopDetail == null) {
                return;
            }
            if (shopDetail.getS_b_lat() == 0 || shopDetail.getS_b_lng() == 0) {
                return;
            }
            AnalyticsAgent.onCustomClick(ShopDetailActivity.class.getName(),"ShopsDetail-Address",null);
            activity.startActivity(HouseLocationMapActivity.newIntent(activity, shopDetail.getH_id(),
                    shopDetail.getH_prj_channel(), shopDetail.getH_name(),
                    shopDetail.getS_b_lat(), shopDetail.getS_b_lng(), 0, 2));
        });
        subShortMsg.setOnClickListener(v -> {
            if (shopDetail == null) {
                return;
            }
            AnalyticsAgent.onCustomClick(ShopDetailActivity.class.getName(),"ShopsDetail-MessageSubscribe",null);
            subMsg();
        });
    }

    //预约短信
    private void subMsg() {
        // Subscribes the user's mobile number to SMS notices for the related project. Without a
        // user id it opens login with a scene extra and REQUEST_CODE_SUB_MSG_LOGIN, and onLogin
        // calls this method again afterwards. With a user it reads h_id and h_prj_channel, so
        // shopDetail must already be set.
        if (TextUtils.isEmpty(UserProfile.instance().getUserId())) {
            ARouter.getInstance().build("/library/login")
                    .withString("pageId", "ShopDetailActivity")
                    .withString("intent_login_from_scene", "MsgSub")
                    .withInt("flag", REQUEST_CODE_SUB_MSG_LOGIN)
                    .navigation();
        } else {
            final ShopDetailActivity activity = this;
            RetrofitSingleton.create(BaseUrlService.class).GetSms(UserProfile.instance().getMobile(),
                    shopDetail.getH_id(), shopDetail.getH_prj_channel(), "add")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(RxAndroidUtils.asyncAndDialog(this, REQ_CODE_SUB_MSG))
                    .subscribe(messageSend -> {
                        // The response message is shown in a notice dialog, and a null response
                        // shows nothing.
                        if (messageSend != null) {
                            activity.showNoticeDialog(messageSend.getMsg());
                        }
                    });
        }
    }

    //初始化位置信息View
    private void initLocation() {
        this.shopLocationDistrict = (TextView) findViewById(R.id.shop_location_district);
        this.shopLocationBlock = (TextView) findViewById(R.id.shop_location_block);
        this.shopLocationCommercialCircle = (TextView) findViewById(R.id.shop_location_commercial_circle);
        this.shopLocationStreet = (TextView) findViewById(R.id.shop_location_street);
        this.shopLocationLocation = (TextView) findViewById(R.id.shop_location_location);
        this.shopLocationImage = (HouseDraweeView) findViewById(R.id.shop_location_image);
        final ShopDetailActivity activityContext = this;
        // Opens the shop distribution page for this shop's block id and shop id.
        this.shopLocationImage.setOnClickListener(v -> {
            if (shopDetail == null) {
                return;
            }
            AnalyticsAgent.onCustomClick(ShopDetailActivity.class.getName(),"ShopsDetail-ShopDistribution",null);
            activityContext.startActivity(ShopDistributionDetailActivity.
                    newIntent(activityContext, shopDetail.getS_block_id(), shopDetail.getS_id()));
        });
    }

    //绑定位置信息数据
    private void bindLocationData() {
        // Called from bindData after shopDetail is set; the guard makes it do nothing if it runs
        // earlier.
        if (shopDetail == null) {
            return;
        }
        this.shopLocationDistrict.setText(shopDetail.getS_dist());
        this.shopLocationBlock.setText(shopDetail.getS_block());
        this.shopLocationCommercialCircle.setText(shopDetail.getS_businessdist());
        this.shopLocationStreet.setText(shopDetail.getS_subdist());
        this.shopLocationLocation.setText(shopDetail.getS_loc_desc());
        // Hides the location picture when there is no URL, so no empty image slot is left.
        if (TextUtils.isEmpty(shopDetail.getS_locationpic())) {
            this.shopLocationImage.setVisibility(View.GONE);
        } else {
            this.shopLocationImage.setVisibility(View.VISIBLE);
            this.shopLocationImage.setImageUrl(shopDetail.getS_locationpic());
        }
    }

    //初始化商铺大夫语音布局
    private void initVoice() {
        // The animation is set on the play icon and parked on its first frame, so the icon looks
        // idle until a clip plays.
        voiceAnimation = (AnimationDrawable) getResources().getDrawable(R.drawable.shop_voice_animation);
        this.shopDoctorVoiceLayout = findViewById(R.id.shop_doctor_voice_layout);
        this.shopDoctorVoicePlay = (ImageView) findViewById(R.id.shop_doctor_voice_play);
        this.shopDoctorVoiceText = (ImageView) findViewById(R.id.shop_doctor_voice_text);
        this.shopDoctorVoiceImage = (ImageView) findViewById(R.id.shop_doctor_voice_image);
        this.shopVoiceDot = (ImageView) findViewById(R.id.shop_voice_dot);
        this.shopDoctorVoiceDuration = (TextView) findViewById(R.id.shop_doctor_voice_duration);
        this.shopDoctorContact = (TextView) findViewById(R.id.shop_doctor_contact);


        shopDoctorVoicePlay.setImageDrawable(voiceAnimation);
        voiceAnimation.selectDrawable(0);
        voiceAnimation.stop();

        final ShopDetailActivity activity = this;

        this.shopDoctorVoiceText.setOnClickListener(v -> {
            if (shopDetail == null) {
                return;
            }
            AnalyticsAgent.onCustomClick(ShopDetailActivity.class.getName(),"ShopsDetail-DoctorPu-Tips",null);
            new ShopDoctorVoiceDialog(activity, shopDetail.getS_audiotext()).show();
        });

        // Taps before the player exists or finishes preparing are logged and then ignored. The
        // first valid tap also stores this shop's voice as heard in AppProfile and hides the dot,
        // which bindVoiceData shows only for shops not yet marked.
        shopDoctorVoiceImage.setOnClickListener(v ->
        {
            AnalyticsAgent.onCustomClick(ShopDetailActivity.class.getName(),"ShopsDetail-DoctorPu-Voice",null);
            if (mediaPlayer == null || !hasPrepared) {
                return;
            }

            if(shopVoiceDot.getVisibility() == View.VISIBLE){
                AppProfile.instance().setShopDoctorVoice(shopDetail.getS_id(), true);
                shopVoiceDot.setVisibility(View.INVISIBLE);
            }

            // Toggles playback: a playing clip is rewound and paused, otherwise it starts playing
            // and polling begins.
            if (mediaPlayer.isPlaying()) {
                stopMonitor();
            } else {
                startMonitor();
            }
        });

        shopDoctorContact.setOnClickListener(v ->
        {
            // Calls the s_fbs_tel number and does nothing when the detail or that number is
            // missing.
            if (shopDetail == null || TextUtils.isEmpty(shopDetail.getS_fbs_tel())) {
                return;
            }
            TelUtil.getCallIntent(shopDetail.getS_fbs_tel(), activity, "");
        });
    }

    //数据绑定
    private void bindData(ShopDetail data) {
        // The detail is stored first because bindVoiceData, bindLocationData and the click
        // handlers all read the field rather than the argument.
        this.shopDetail = data;
        // Rebuilt on each bind, keeping the picture order, so banner position i matches s_picture
        // entry i in the click handler.
        shopPicList = new ArrayList<String>();
        if (shopDetail.getS_picture() != null && !shopDetail.getS_picture().isEmpty()) {
            for (ShopDetail.SPictureEntity spictureEntity : shopDetail.getS_picture()) {
                shopPicList.add(spictureEntity.getPic_address());
            }
        }
        ViewGroup.LayoutParams layoutParams = shopBanner.getLayoutParams();
        // The banner fills the screen width, and its height is width / 1.315 truncated; e.g. 1080
        // px wide gives 1080 / 1.315 ≈ 821.3, so 821 px.
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        layoutParams.height = (int) (layoutParams.width / 1.315);
        shopBanner.setLayoutParams(layoutParams);
        // The counter is shown only for two or more pictures, because with one or none there is
        // nothing to page through.
        if (shopPicList.size() <= 1) {
            picCount.setVisibility(View.GONE);
        } else {
            picCount.setVisibility(View.VISIBLE);
        }
        shopBanner.setImages(shopPicList).setImageLoader(GalleryPick.getInstance().getGalleryConfig().getImageLoader()).setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int pos) {
                AnalyticsAgent.onCustomClick(ShopDetailActivity.class.getName(),"ShopsDetail-Image",null);
                // data is the detail passed to bindData, captured by this listener, so clicks
                // refer to the bind that created the banner.
                if (data.getS_picture() == null) {
                    return;
                }
                ProjectPhoto projectPhoto=null;
                // A position past the end of the list leaves projectPhoto null, and the album is
                // then opened with null picInfo.
                if (pos < data.getS_picture().size()) {
                     projectPhoto = new ProjectPhoto();
                    projectPhoto.setPic_id(data.getS_picture().get(pos).getId());
                    projectPhoto.setPic_type(data.getS_picture().get(pos).getPic_type());
                    projectPhoto.setPic_url(data.getS_picture().get(pos).getPic_address());
                }

                // The second id joins channel and project id with a dash; e.g. channel bj and id
                // 123 give "bj-123".
                startActivity(new NewHouseAlbumActivity.IntentBuilder(ShopDetailActivity.this,
                        data.getS_id(), data.getH_prj_channel() + "-" + data.getH_id(), data.getH_prj_channel())
                        .picInfo(projectPhoto)
                        .setFromShop()
                        .build());
            }

            @Override
            public void OnBannerScroll(int position) {
                if (picCount.getVisibility() == View.VISIBLE) {
                    // position is zero-based and the expression adds position + 1 as numbers
                    // before the text joins, so the second of five pictures shows "2/5".
                    picCount.setText(position + 1 + "/" + shopPicList.size());
                }
            }
        }).setBannerStyle(1).isAutoPlay(false).start();
        String title = data.getS_name();
        // When s_top is "1" the marker is shown and the title is prefixed with enough spaces to
        // cover the marker's measured width plus one more space, which keeps the marker's width
        // free at the start of the title.
        if ("1".equals(data.getS_top())) {
            String temp = getTotalSpaces();
            this.highQualityMarker.setVisibility(View.VISIBLE);
            title = temp + " " + data.getS_name();
        } else {
            this.highQualityMarker.setVisibility(View.GONE);
        }
        // Sale status ids 1 and 3 use one tag layout and 2 and 4 another; any other id, or an
        // empty s_salestat, shows the plain title.
        if ("1".equals(data.getS_salestatid()) || "3".equals(data.getS_salestatid())) {
            View tittleSpaceView = LayoutInflater.from(this).inflate(R.layout.view_feature_tag_ffa97e_new, null, false);
            setTitleText(data.getS_salestat(), title, tittleSpaceView);
        } else if ("2".equals(data.getS_salestatid()) || "4".equals(data.getS_salestatid())) {
            View tittleSpaceView = LayoutInflater.from(this).inflate(R.layout.view_feature_tag_c9c9c9_new, null, false);
            setTitleText(data.getS_salestat(), title, tittleSpaceView);
        } else {
            setTitleText(null, title, null);
        }
        // The call button text is the base number, with 转 and the short extension appended when
        // s_shorttel is set; the call button dials this exact text.
        if (TextUtils.isEmpty(data.getS_shorttel())) {
            this.shopBottomCall.setText("400-0000-000");
        } else {
            this.shopBottomCall.setText("400-0000-000" + "转" + data.getS_shorttel());
        }
        // The mall row is hidden without h_name. With a name, its max width is the screen width
        // minus 24 dp, and also minus 16 dp and the subscribe button's width when h_id is set;
        // density is cut to int before multiplying. E.g. 1080 px at density 3 with a 180 px button
        // gives 1080 - 72 - 48 - 180 = 780 px.
        if (TextUtils.isEmpty(data.getH_name())) {
            this.layoutShopMallName.setVisibility(View.GONE);
        } else {
            this.layoutShopMallName.setVisibility(View.VISIBLE);
            this.shopMallName.setText(data.getH_name());
            DisplayMetrics metrics = getResources().getDisplayMetrics();
            if (TextUtils.isEmpty(data.getH_id())) {
                this.subShortMsg.setVisibility(View.GONE);
                this.shopMallName.setMaxWidth(metrics.widthPixels - (int) metrics.density * 24);
            } else {
                this.shopMallName.setMaxWidth(metrics.widthPixels
                        - (int) metrics.density * 24 - (int) metrics.density * 16
                        - this.subShortMsg.getMeasuredWidth());
            }
        }
        // Tags are joined as "A | B | ", and then the last two characters are deleted, leaving "A
        // | B " with one trailing space.
        if (data.getSp_spts() == null || data.getSp_spts().isEmpty()) {
            this.shopAllFeatures.setVisibility(View.GONE);
        } else {
            StringBuilder tagBuilder = new StringBuilder();
            for (ShopDetail.ShopTag tag : data.getSp_spts()) {
                tagBuilder.append(tag.getTag_name()).append(" | ");
            }
            //删除末尾的分隔符
            if (tagBuilder.length() >= 0) {
                tagBuilder.delete(tagBuilder.length() - 2, tagBuilder.length());
            }
            this.shopAllFeatures.setText(tagBuilder.toString());
        }
        this.shopLocation.setText(data.getS_address());
        // The trailing arrow appears only when both coordinates are non-zero, the same test the
        // location click handler uses.
        if (data.getS_b_lat() == 0 || data.getS_b_lng() == 0) {
            this.shopLocation.setCompoundDrawablesWithIntrinsicBounds(R.drawable.shop_locate, 0, 0, 0);
        } else {
            this.shopLocation.setCompoundDrawablesWithIntrinsicBounds(R.drawable.shop_locate, 0, R.drawable.shop_more, 0);
        }
        this.totalPrice.setText(data.getS_price());
        if (!TextUtils.isEmpty(data.getS_price_notice())) {
            this.priceNotice.setVisibility(View.VISIBLE);
            this.priceNotice.setText(data.getS_price_notice());
        } else {
            this.priceNotice.setVisibility(View.GONE);
        }
        this.totalArea.setText(data.getS_mj());
        // The area note is shown in full-width parentheses after the area and hidden when it is
        // empty.
        if (TextUtils.isEmpty(data.getS_mj_str())) {
            this.totalAreaDescribe.setVisibility(View.GONE);
        } else {
            this.totalAreaDescribe.setText("（" + data.getS_mj_str() + "）");
        }
        // Voice and location bind after shopDetail is set, and the tab strip is reset to its first
        // position; the tab listener builds its fragments from shopDetail and ignores taps while
        // it is null.
        bindVoiceData();
        bindLocationData();
        this.tabStrip.setCurrentPosition(0);
    }

    /**
     * With no tag or no tag view, the title is plain text. Otherwise the tag text goes into the
     * inflated view, the view is rendered to a drawable, and an ImageSpan covering the tag's own
     * characters replaces them with that image after two spaces; e.g. title "Shop A" and tag "On
     * sale" become "Shop A  " followed by the tag image.
     */
    private void setTitleText(String tag, String title, View tittleSpaceView) {
        if (TextUtils.isEmpty(tag) || tittleSpaceView == null) {
            shopTitle.setText(title);
            return;
        }

        TextView tagTextView = tittleSpaceView.findViewById(R.id.feature_tag_text);
        tagTextView.setText(tag);

        Drawable drawable = convertViewToDrawable(tittleSpaceView);
        // ImageSpan draws the drawable within its bounds, so the bounds are set to the rendered
        // view's natural size.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());


        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(TextUtils.isEmpty(title) ? "" : title);

        //要让图片替代指定的文字就要用 ImageSpan
        ImageSpan imageSpan = new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM);

        // 开始替换，注意第2和第3个参数表示从哪里开始替换到哪里替换结束（start和end）
        SpannableString spannableString = new SpannableString(tag);
        spannableString.setSpan(imageSpan, 0, spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        stringBuilder.append("  ").append(spannableString);

        shopTitle.setText(stringBuilder);
    }

    //绑定语音数据
    private void bindVoiceData() {
        if (shopDetail == null) {
            return;
        }
        // The dot marks voices not yet played for this shop; the flag is stored per shop id in
        // AppProfile and set by the voice button.
        if(!AppProfile.instance().isShopDoctorVoice(shopDetail.getS_id())){
            shopVoiceDot.setVisibility(View.VISIBLE);
        }
        // Without an audio file the whole voice section is hidden and no player is created, so
        // mediaPlayer stays null and the voice button ignores taps.
        if (TextUtils.isEmpty(shopDetail.getS_audiofile())) {
            this.shopDoctorVoiceLayout.setVisibility(View.GONE);
            return;
        }
        if (TextUtils.isEmpty(shopDetail.getS_audiotime())) {
            this.shopDoctorVoiceDuration.setVisibility(View.GONE);
        } else {
            this.shopDoctorVoiceDuration.setText(shopDetail.getS_audiotime());
        }
        if (TextUtils.isEmpty(shopDetail.getS_audiotext())) {
            this.shopDoctorVoiceText.setVisibility(View.GONE);
        }
        // A new player is created on each bind and set to the music stream before any data source
        // is given.
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        final ShopDetailActivity activity = this;
        // Returning true marks the error as handled, so MediaPlayer does not also call a
        // completion listener.
        mediaPlayer.setOnErrorListener((mp, what, extra) -> {
            if (monitor) {
                Toast.makeText(activity, "加载失败～", Toast.LENGTH_SHORT).show();
            }
            // Captured before hasPrepared is cleared below; a source that fails before it has ever
            // prepared is not retried, so a file that cannot load does not set off repeated
            // retries.
            boolean wasPrepared = hasPrepared;
            stopMonitor();

            // 出错后需回到空闲状态才能重新设置数据源
            mediaPlayer.reset();
            hasPrepared = false;
            // After reset() the player is idle again. If the file had prepared before, it is set
            // and prepared once more; hasPrepared stays false until the new prepare finishes,
            // which keeps the play button inert in the meantime.
            if (wasPrepared) {
                setAudioDataSource(shopDetail.getS_audiofile());
            }
            return true;
        });

        setAudioDataSource(shopDetail.getS_audiofile());
    }

    // 停止播放
    private void stopMonitor() {
        monitor = false;
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.seekTo(0);
            mediaPlayer.pause();
        }
        voiceAnimation.selectDrawable(0);
        voiceAnimation.stop();
    }

    //开始播放
    private void startMonitor() {
        mediaPlayer.start();
        voiceAnimation.start();

        monitor = true;
        Observable.interval(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(LifecycleBinder.subscribeUtilEvent(this, LifecycleEvent.ON_DESTROYED))
                .takeWhile(aLong -> monitor)
                .subscribe(aLong -> {
                    if (!mediaPlayer.isPlaying()) {
                        monitor = false;
                        voiceAnimation.selectDrawable(0);
                        voiceAnimation.stop();
                    }
                });
    }

    /**
     * setDataSource is valid only on an idle player, which is either new or just reset here.
     * prepareAsync returns at once and the prepared listener sets hasPrepared later; an
     * IOException leaves hasPrepared false, so the voice button keeps ignoring taps.
     */
    private void setAudioDataSource(String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        try {
            hasPrepared = false;
            mediaPlayer.setDataSource(path);
            mediaPlayer.prepareAsync();
            final ShopDetailActivity activity = this;
            mediaPlayer.setOnPreparedListener(mp -> activity.hasPrepared = true);

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Pausing without rewinding lets the one-second poll see that the clip is not playing and
     * reset the icon.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }
    }

    /**
     * Releases the player's resources; the player cannot be used after release.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
    }

    // 底层Tab+切换界面
    private void initTabInfoAround() {
        // Two fixed tabs, shop info and surroundings, share one container. A tap reuses the
        // fragment found by its class-name tag or creates one from the loaded detail, then swaps
        // it into the container.
        ArrayList<String> tabNames = new ArrayList<String>(2);
        tabNames.add("商铺信息");
        tabNames.add("周边信息");
        this.tabStrip = (TabStrip) findViewById(R.id.shop_detail_tab_strip);
        this.tabStrip.setTitleList(tabNames);
        final ShopDetailActivity activity = this;
        this.tabStrip.setOnTabClickListner((position, holder) -> {
            if (shopDetail == null) {
                return;
            }
            if (position == 0) {
                ShopInfoFragment tab1Fragment = (ShopInfoFragment) activity.getSupportFragmentManager()
                        .findFragmentByTag(ShopInfoFragment.class.getName());
                if (tab1Fragment == null) {
                    tab1Fragment = ShopInfoFragment.newInstance(shopDetail);
                }
                // Replaces the container only when the fragment is not currently added, so tapping
                // the tab that is already shown does nothing; commitAllowingStateLoss lets the
                // switch run even after state has been saved.
                if (!tab1Fragment.isAdded() || tab1Fragment.isDetached()) {
                    activity.getSupportFragmentManager().beginTransaction()
                            .replace(R.id.shop_info_around_container, tab1Fragment, ShopInfoFragment.class.getName())
                            .commitAllowingStateLoss();
                }
            } else if (position == 1) {

                ShopAroundFragment tab2Fragment = (ShopAroundFragment) activity.getSupportFragmentManager()
                        .findFragmentByTag(ShopAroundFragment.class.getName());
                if (tab2Fragment == null) {
                    tab2Fragment = ShopAroundFragment.newInstance(shopDetail);
                }
                if (!tab2Fragment.isAdded() || tab2Fragment.isDetached()) {
                    activity.getSupportFragmentManager().beginTransaction()
                            .replace(R.id.shop_info_around_container, tab2Fragment, ShopAroundFragment.class.getName())
                            .commitAllowingStateLoss();
                }
            }
            tabStrip.invalidate();
        });
        tabStrip.notifyDataSetChanged();
    }

    //初始优惠信息
    private void initPreferential() {

    }

    @Override
    protected void initData() {
        loadData();
    }

    /**
     * An empty id closes the page at once with a toast. Otherwise the detail is fetched with a
     * progress dialog, and a null response, a result other than 1 or missing data also closes it;
     * request errors close it through onRxError.
     */
    private void loadData() {
        if (TextUtils.isEmpty(shopId)) {
            Toast.makeText(this, "商铺ID为空", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        final ShopDetailActivity activity = this;
        RetrofitSingleton.create(BaseUrlService.class).getShopDetail(shopId)
                .compose(RxAndroidUtils.asyncAndDialog(this, REQ_CODE_SHOP_DETAIL))
                .subscribe(root -> {
                    if (root == null || root.getResult() != 1 || root.getData() == null) {
                        Toast.makeText(activity, R.string.load_error, Toast.LENGTH_SHORT).show();
                        activity.finish();
                        return;
                    }
                    bindData(root.getData());
                });
    }


    /**
     * Only a failed detail load is fatal; failed favorite, favorite-query and SMS requests are
     * ignored here and the page stays open.
     */
    @Override
    public void onRxError(int requestCode, boolean isEmpty, RxAndroidUtils.RxErrorType error) {
        if (requestCode == REQ_CODE_SHOP_DETAIL) {
            finish();
        }
    }


    //动态生成间距
    private String getTotalSpaces() {
        float spaceWith = ShopHolder.getTextWidth(" ", shopTitle.getTextSize());
        // Measured explicitly so a width is available even though the marker has just been made
        // visible and may not have been laid out.
        ViewUtils.measureView(highQualityMarker);
        int totalcount = (int) (highQualityMarker.getMeasuredWidth() / spaceWith);
        String space = "";
        for (int i = 0; i < totalcount; i++) {
            space += " ";
        }
        return space;
    }

    /**
     * Login events are matched on this page's id, and the flag picks the pending action to finish.
     * The favorite path always adds and shows the dialog, but unlike the header button it saves no
     * local history entry; it reads shopDetail, which is set whenever the header button started
     * the login.
     */
    @Override
    public void onLogin(OnLogin onLogin) {
        super.onLogin(onLogin);
        final ShopDetailActivity activity = this;
        if (onLogin.pageId.equals("ShopDetailActivity") && onLogin.flag == REQUEST_CODE_FAV_LOGIN) {
            RetrofitSingleton.create(BaseUrlService.class).shopAddFavorite(shopDetail.getS_id(),
                    UserProfile.instance().getUserId(),UserProfile.instance().getMobile())
                    .compose(RxAndroidUtils.asyncAndDialog(this, REQ_CODE_ADD_COLLECT))
                    .subscribe(root -> {
                        if (root != null && root.getResult() == 1) {
                            activity.setCollectState(1);
                            activity.showFavoriteDialog();
                        }
                    });
        } else if (onLogin.pageId.equals("ShopDetailActivity") && onLogin.flag == REQUEST_CODE_SUB_MSG_LOGIN) {
            subMsg();
        }
    }

    /**
     * Back first closes the appointment overlay, and only a second press leaves the page.
     */
    @Override
    public void onBackPressed() {
        if (shopAppointView.getVisibility() == View.VISIBLE) {
            shopAppointView.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Stores state and picks the icon: collected uses one icon for both header styles, while not
     * collected uses a variant chosen by isHeadWhite. changeHeadStyle calls it with the current
     * state only to refresh the icon.
     */
    private void setCollectState(int state){
        this.state = state;
        if(state == 1){
            top_collect.setCompoundDrawablesWithIntrinsicBounds(R.drawable.man, 0,0,0);
        }else {
            if(isHeadWhite){
                top_collect.setCompoundDrawablesWithIntrinsicBounds(R.drawable.shoucnag, 0, 0,0);
            }else {
                top_collect.setCompoundDrawablesWithIntrinsicBounds(R.drawable.choucnag, 0, 0,0);
            }
        }
    }

    /**
     * Switches to the white header when scrollY + header height > banner height. E.g. with an 821
     * px banner and a 150 px header the header is white from scrollY 672 and uses the banner style
     * at 671 or less; the isHeadWhite check means the drawables change only when that line is
     * crossed, not on every scroll event.
     */
    private void changeHeadStyle(int scrollY) {
        if(scrollY + head_layout.getHeight() > shopBanner.getHeight()){
            if(!isHeadWhite){
                isHeadWhite = true;
                immerseAppBar(0, true);
                setCollectState(this.state);
                top_back.setCompoundDrawablesWithIntrinsicBounds(R.drawable.back_black,0,0,0);
                top_share.setCompoundDrawablesWithIntrinsicBounds(R.drawable.sec_share_b,0,0,0);
                head_layout.setBackgroundColor(Color.WHITE);

            }
        }else {
            if(isHeadWhite) {
                isHeadWhite = false;
                immerseAppBar(0,false);
                setCollectState(this.state);
                top_back.setCompoundDrawablesWithIntrinsicBounds(R.drawable.back_white,0,0,0);
                top_share.setCompoundDrawablesWithIntrinsicBounds(R.drawable.sec_share_w,0,0,0);
                head_layout.setBackgroundResource(R.drawable.shop_detail_head_bg);
            }
        }
    }

    //"预约短信"提示弹窗
    private void showNoticeDialog(String content) {
        // The dialog shows the response message with a single acknowledge button and no listener.
        CustomDialogUtil.showNoticeDialog(this, content, "我知道了", null);
    }

    // 显示收藏商铺后弹框
    private void showFavoriteDialog() {
        // The positive button opens the favorites list on its shops tab with CLEAR_TOP, which
        // brings an existing favorites activity in the task forward and clears the activities
        // above it; the negative button does nothing here.
        String tips = "收藏成功";
        Dialog dialog = CustomDialogUtil.showCustomerDialog(this, "", tips,
                "查看我的收藏", "继续看", new ConfirmDialogListener() {
                    @Override
                    public void onPositive(DialogInterface dialog) {
                        Intent intent0 = new Intent(ShopDetailActivity.this, MyFavoriteActivity.class);
                        intent0.putExtra(MyFavoriteActivity.INTENT_SHOWTYPE, "shops");
                        intent0.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent0);
                    }

                    @Override
                    public void onNegative(DialogInterface dialog) {

                    }
                });
        // The helper may return null, and only a returned dialog has its positive button
        // recolored.
        if (dialog != null) {
            TextView btnPositive = dialog.findViewById(R.id.positiveButton);
            btnPositive.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.gray4_common));
        }
    }

    /**
     * Renders a detached inflated view to a bitmap drawable: it measures with UNSPECIFIED so the
     * view takes its natural size, lays it out at that size and wraps its drawing cache. Returns
     * null for a null view.
     */
    private Drawable convertViewToDrawable(View view) {
        if (view == null) {
            return null;
        }
        view.setDrawingCacheEnabled(true);
        //测量使得view指定大小
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        //view的大小
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        //生成bitmap
        view.buildDrawingCache();
        //釋放bitmap資源
        view.destroyDrawingCache();
        view.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_LOW);
        //將bitmap设置到drawable中
        return new BitmapDrawable(getResources(), view.getDrawingCache());
    }
}
