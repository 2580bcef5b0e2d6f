/*
 * Renders a new-house project detail page from the House object handed to refreshData, filling a
 * long scrolling layout section by section: photo banner, basic info, activities, flats, map,
 * surroundings, consultants, comments, recommendations and decoration cases. Sections that need
 * more than houseData are loaded with Retrofit and RxJava and written back into the data-binding
 * views when results arrive. Taps from most widgets reach the single onClick method, which routes
 * them by view id. Actions that need a signed-in user open the login route with a pageId and flag,
 * and onLogin resumes them by that flag. onCreateView must have run before refreshData, because
 * every section writer reads the views found there.
 */
package com.jalrarix.library.ui.newhome.fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.core.widget.EdgeEffectCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.core.view.NoScrollListView;
import com.jalrarix.library.R;
import com.jalrarix.library.adapter.NewHousePhotoAdapter;
import com.jalrarix.library.adapter.util.recyclerview.CommonAdapter;
import com.jalrarix.library.adapter.util.recyclerview.MultiItemTypeAdapter;
import com.jalrarix.library.adapter.util.recyclerview.base.ItemViewDelegate;
import com.jalrarix.library.adapter.util.recyclerview.base.ViewHolder;
import com.jalrarix.library.config.AppGlobalConfig;
import com.jalrarix.library.databinding.FragmentHouseBaseBinding;
import com.jalrarix.library.networkimage.HouseDraweeView;
import com.jalrarix.library.profile.AppProfile;
import com.jalrarix.library.profile.FunctionConf;
import com.jalrarix.library.profile.UserProfile;
import com.jalrarix.library.task.GetConsultantListAction;
import com.jalrarix.library.ui.base.ContainerActivity;
import com.jalrarix.library.ui.decorate.DecorateListFragment;
import com.jalrarix.library.ui.decorate.request.DecorateListRequest;
import com.jalrarix.library.ui.newhome.adapter.ConsultantListAdapter;
import com.jalrarix.library.ui.newhome.adapter.FlatsPagerAdapter;
import com.jalrarix.library.ui.newhome.adapter.HouseFlatsAdapter;
import com.jalrarix.library.ui.newhome.adapter.HouseFlatsNewAdapter;
import com.jalrarix.library.ui.newhome.adapter.NewHouseAdapter;
import com.jalrarix.library.ui.newhome.adapter.NewHouseAroundAdapter;
import com.jalrarix.library.ui.newhome.adapter.NewhouseFbsListAdapter;
import com.jalrarix.library.ui.newhome.adapter.RecommendConsultantAdapter;
import com.jalrarix.library.ui.newhome.adapter.TalkVideoAdapter;
import com.jalrarix.library.ui.newhome.adapter.YaoFuLiAdapter;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.LifecycleBinder;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.LifecycleEvent;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.RxAndroidUtils;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.RxReqErrorListener;
import com.jalrarix.library.ui.util.MyConvertUtil;
import com.jalrarix.library.ui.views.ExpandableTextView;
import com.jalrarix.library.ui.views.ExpandableTextViewField;
import com.jalrarix.library.ui.views.HorizontialListView;
import com.jalrarix.library.ui.views.OneLineLayout;
import com.jalrarix.library.ui.views.SpannableTextView;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.model.Consultant;
import com.jalrarix.newhouse.model.FbsOnDutyBean;
import com.jalrarix.newhouse.model.House;
import com.jalrarix.newhouse.model.Ladder;
import com.jalrarix.newhouse.model.Photo;
import com.jalrarix.newhouse.model.ProjectPhoto;
import com.jalrarix.taofang.net.http.BaseUrlService;
import com.jalrarix.taofang.net.model.BaseRoot;
import com.jalrarix.taofang.net.model.DecorateListBean;
import com.jalrarix.taofang.net.model.HouseNews;
import com.jalrarix.taofang.net.model.NzgfjModel;
import com.jalrarix.taofang.net.model.PromotionAndReturncash;
import com.jalrarix.taofang.net.model.PromotionDetail;
import com.jalrarix.taofang.net.model.ReturnCash;
import com.jalrarix.taofang.net.model.common.BaseRootList;
import com.jalrarix.taofang.net.service.FbsNewUrlService;
import com.jalrarix.taofang.net.service.PromotionUrlService;
import com.tencent.bugly.crashreport.CrashReport;
import com.van.banner.Banner;
import com.van.glpanorama.imageview.GyroscopeObserver;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import android.os.Bundle;
import android.view.MotionEvent;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.jalrarix.library.profile.CityManager;
import com.jalrarix.library.ui.adapter.item.newhouse.NewHouseItem;
import com.jalrarix.library.ui.newhome.view.ScrollViewHorzFling;
import java.util.HashMap;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.AdapterView;
import androidx.databinding.DataBindingUtil;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.jalrarix.common.util.ScreenUtil;
import com.jalrarix.library.application.HouseTinkerApplicationLike;
import com.jalrarix.library.tool.CallHistoryManager;
import com.jalrarix.library.ui.common.AlbumFullScreenActivity;
import com.jalrarix.library.ui.im.IMUtils;
import com.jalrarix.library.ui.im.NIMUtils;
import com.jalrarix.library.ui.newhome.ErrorCorrectionActivity;
import com.jalrarix.library.ui.newhome.NewHouseRefectorActivity;
import com.jalrarix.library.ui.util.TelUtil;
import com.jalrarix.library.ui.views.CatchLinearLayoutManager;
import com.jalrarix.library.ui.views.RecyclerDividerDecoration;
import com.jalrarix.library.ui.views.gallerypick.config.GalleryConfig;
import com.jalrarix.library.ui.views.gallerypick.config.GalleryPick;
import com.jalrarix.library.ui.views.gallerypick.loader.FrescoImageLoader;
import com.jalrarix.newhouse.model.HouseInfo;
import com.jalrarix.taofang.net.model.ConsultantBean;
import com.jalrarix.taofang.net.model.HouseType;
import android.graphics.Point;
import android.os.Build;
import android.view.GestureDetector;
import android.view.ViewParent;
import androidx.recyclerview.widget.LinearLayoutManager;
import com.jalrarix.library.floatplayer.FloatPlayerHelper;
import com.jalrarix.library.tool.Utils;
import com.jalrarix.library.ui.UrlGetActivity;
import com.van.banner.listener.OnBannerListener;
import java.lang.reflect.Field;
import java.util.Collection;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import androidx.core.content.ContextCompat;
import com.blankj.utilcode.util.TimeUtils;
import com.jalrarix.core.util.TimeUtil;
import com.jalrarix.library.navigator.LiveNavigator;
import com.jalrarix.library.type.LiveStatus;
import com.jalrarix.library.ui.MockActivity;
import com.jalrarix.library.ui.fangboshi.FbsMyRequestDetailFragment;
import com.jalrarix.library.ui.ladder.LadderDetailActivity;
import com.jalrarix.library.ui.tools.LoanCalActivity;
import com.jalrarix.library.ui.views.HomeSnapHelper;
import com.jalrarix.taofang.net.http.LiveUrlService;
import com.jalrarix.taofang.net.http.NzgfjUrlService;
import com.jalrarix.taofang.net.model.QaData;
import java.text.SimpleDateFormat;
import java.util.Date;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.Html;
import android.view.Gravity;
import com.jalrarix.core.inter.ConfirmDialogListener;
import com.jalrarix.core.sop.Constants;
import com.jalrarix.library.ui.util.CustomDialogUtil;
import com.jalrarix.newhouse.model.SaleInfo;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import com.blankj.utilcode.util.ConvertUtils;
import com.jalrarix.core.util.map.baidu.BaiduMapUtils;
import com.jalrarix.library.networkimage.markerphotoview.MarkerFactory;
import com.jalrarix.library.networkimage.markerphotoview.PhotoMarkerInfo;
import com.jalrarix.library.ui.adapter.ShopFeatureAdapter;
import com.jalrarix.newhouse.model.HouseAround;
import com.jalrarix.taofang.net.model.LouDongInfo;
import com.jalrarix.taofang.net.model.LouDongPicInfo;
import com.jalrarix.taofang.net.model.ShopDistribution;
import org.apache.commons.lang.StringUtils;
import android.widget.Toast;
import com.jalrarix.library.ui.bbs.ThreadlistActivity;
import com.jalrarix.library.ui.community.CommunityUtils;
import com.jalrarix.library.ui.fangboshi.FbsSearchContentFragment;
import com.jalrarix.library.ui.fangboshi.QaSearchListFragment;
import com.jalrarix.library.ui.newhome.ConsultantListActivity;
import com.jalrarix.library.ui.newhome.HouseCashbackActivity;
import com.jalrarix.library.ui.newhome.LouDongAirscapeActivity;
import com.jalrarix.library.ui.newhome.LouDongHouseListTableViewActivity;
import com.jalrarix.library.ui.newhome.NewHouseCouponActivity;
import com.jalrarix.library.ui.news.NewsDispatchActivity;
import com.jalrarix.library.ui.rank.RankFragment;
import com.jalrarix.library.ui.shop.view.ShopEntrustRentDialog;
import com.jalrarix.taofang.net.model.CommunityForum;
import android.app.Activity;
import android.net.Uri;
import androidx.core.app.NotificationManagerCompat;
import com.jalrarix.library.event.OnLogin;
import com.jalrarix.library.type.HistoryType;
import com.jalrarix.library.ui.decorate.DecorateDetailFragment;
import com.jalrarix.library.ui.fangboshi.FbsUtils;
import com.jalrarix.library.ui.fangboshi.adpter.QaHeaderHolder;
import com.jalrarix.library.ui.newhome.CouponDetailActivity;
import com.jalrarix.library.ui.newhome.loaction.HouseLocationMapActivity;
import com.jalrarix.library.ui.newhome.view.ShopDistributionActivity;
import com.jalrarix.newhouse.model.MessageSend;
import com.jalrarix.taofang.net.http.FbsOnDutyUrlService;
import com.jalrarix.taofang.net.model.Decorate;

/**
 * houseData, hId, channel, contextId, isShopType and fragmentInteractLisener are not declared
 * here, so they come from BaseHouseFragment or its ancestors. Implementing RxReqErrorListener lets
 * the request transformers that take this fragment report failures back through onRxError.
 */
public class HouseBaseFragment extends BaseHouseFragment implements View.OnClickListener, RxReqErrorListener {

    /**
     * Sentinel value placed at the end of the sold-out decoration list. It is a plain String, not
     * a Decorate, so NewhouseDecorateMoreItem claims it through equals and
     * NewHouseDecorateCommonItem's instanceof test skips it.
     */
    public static final String BOTTOM_DECORATE_MORE = "bottom_decorate_more";
    /**
     * Same value as the literal 8105 that onClick and couponHandleStrategy pass to
     * startActivityForResult for the coupon list, and that onActivityResult checks.
     */
    private static final int GROB_COUPON_BACK = 8105;
    /**
     * Same value as the literal request code 8104 that onActivityResult answers by reloading the
     * coupon and cash-back data.
     */
    private static final int GROB_COUPON_LOGIN = 8104;
    public static final String INTENT_CHANNEL = "channel";
    public static final String INTENT_HID = "h_id";
    /**
     * Same value as the literal login flag used for the second SMS subscription type; onLogin maps
     * flag 8107 back to subscibeBySms("2").
     */
    private static final int JJ_SUBSCRIBE_LOGIN = 8107;
    /**
     * Same value as the literal 10 that setHouseGallery uses to cap projectPhotos, so the banner
     * shows at most ten pictures.
     */
    private static final int MAX_PHOTO_NUM = 10;
    /**
     * onRxError answers request code 9104 with a failure toast.
     */
    private static final int NET_APPLY_COUPON = 9104;
    /**
     * Same value as the request code pickUpCounon hands to asyncWithError.
     */
    private static final int NET_APPLY_SIGNUP = 9106;
    /**
     * Same value as the request code reqCouponBackCash hands to asyncWithDialog.
     */
    private static final int NET_LIST_COUPON = 9105;
    /**
     * Same value as the literal login flag initNzgfj sends, which onLogin turns back into
     * requestPreferentialSignUp.
     */
    private static final int NET_NZGFJ_SIGNUP = 9107;
    /**
     * Same value as the request code subscibeBySms hands to asyncWithDialog; onRxError maps it to
     * operateSmsResult(null).
     */
    private static final int NET_REQUEST_SUBSCRIBE = 9103;
    /**
     * Same text as the literal action argument subscibeBySms passes to fetchSmsMsg.
     */
    private static final String SMS_ADD = "add";
    /**
     * Same value as the literal login flag used for the first SMS subscription type; onLogin maps
     * flag 8103 back to subscibeBySms("1").
     */
    private static final int SMS_SUBSCRIBE_LOGIN = 8103;
    private static final String TAG = "HouseBaseFragment";

    private NewHouseAroundAdapter aroundAdapter;
    private NoScrollListView around_listview;
    private BaseCommentFragment baseCommentFragment;

    /**
     * Holds the inflated layout binding through AutoClearedValue, created in onCreateView;
     * operateBottomAd and refreshBottomPlacer check binding.get() for null before touching views,
     * while most other writers assume it is set.
     */
    private AutoClearedValue<FragmentHouseBaseBinding> binding;

    private RelativeLayout btn_map_layout;
    private ConsultantListAdapter consultantNewAdapter;
    private List<Consultant> consultants;
    private LinearLayout detail_info_around;
    private NewhouseFbsListAdapter fbsListAdapter;
    private FlatsPagerAdapter flatsPagerAdapter;
    /**
     * Photos backing the old flats pager; the arrow handlers and onPageSelected read its size, and
     * mainFlats resets it to null on every refresh.
     */
    private List<Photo> flatsPhotoList;
    /**
     * Created in onActivityCreated, registered with the application context in onResume and
     * unregistered in onPause or when the gallery has no pictures; the banner only receives it
     * when a VR picture is present.
     */
    private GyroscopeObserver gyroscopeManager;
    private TextView h_project_address;
    private TextView h_sales_office_address;
    private HouseNews houseNews;
    private LinearLayout house_detail_intro_new_layout;
    private ExpandableTextView house_detail_intro_view;
    /**
     * Set by the decoration response when more than three cases exist; decides whether the "more"
     * row and its delegate are added.
     */
    boolean isShowDecorateMore;
    /**
     * Read once in onCreate from the application; when false, setHouseGallery takes the no-picture
     * branch even if houseData has photos.
     */
    private boolean isShowPic;
    private FbsOnDutyBean loginFbsOnDutyBean;
    private HouseFlatsAdapter mFlatsAdapter;
    private HouseFlatsNewAdapter mFlatsAdapterNew;
    private HouseDraweeView mIconActivity;
    private TextView mSecendAveragePrice;
    private HouseDraweeView mapImage;
    private NewHousePhotoAdapter newHousePhotoAdapter;
    private NzgfjModel nzgfjModel;
    /**
     * Picture categories from houseData; setHouseGallery removes empty categories from this same
     * list in place and the tab adapter and banner scroll handler both index into it.
     */
    private List<House.ProjectPhotoClassify> picture_list;
    /**
     * Photos of all non-empty categories in category order, cut to ten; banner click and scroll
     * callbacks read it by banner position.
     */
    private List<ProjectPhoto> projectPhotos;
    private RelativeLayout project_address_layout;
    private NewHouseAdapter recommendAdapter;
    private RecommendConsultantAdapter recommendConsultantAdapter;
    private ReturnCash returncash;
    private RelativeLayout rlTestReport;
    /**
     * One entry per picture in the banner, NORMAL or VR, kept in the same order as the URL list
     * handed to the banner.
     */
    private List<Banner.BannerImageType> summaryPicTypeList;
    private TalkVideoAdapter talkVideoAdapter;
    private View textIntoCalculator;
    private TextView tvScore;
    private TextView tv_navigation;
    /**
     * Type string of the category currently highlighted in the tab strip; the banner scroll
     * handler compares it with each photo's pic_type_index and switches on it to pick the corner
     * icon.
     */
    private String type;
    private RecyclerView typeRecyclerview;
    private TextView vActivityDeadline;
    private TextView vActivityLimit;
    private ImageView vAddrImg;
    private Button vBackCashApply;
    private View vBackCashLayout;
    private TextView vBackCashMoney;
    private HouseDraweeView vCouponImg;
    private ImageView vCouponRule;
    private TextView vCouponTitle;
    private ImageView vDaoGouArrow;
    private TextView vDaoGouMomo;
    private TextView vDaoGouTip;
    private TextView vDaoGouTitle;
    private TextView vDiscountDetail;
    private TextView vDiscountLabel;
    private ImageView vDiscountStatus;
    private TextView vDiscountTitle;
    private RelativeLayout vDisountLay;
    private TextView vDynamic;
    private TextView vDynamicDateline;
    private ExpandableTextViewField vDynamicMomo;
    private View vFlatPager;
    private View vFlatsLeft;
    private View vFlatsRight;
    private ViewPager vFlatsViewPager;
    private View vFuliLay;
    private NoScrollListView vFuliListView;
    private TextView vFuliText;
    private LinearLayout vHotWordLay;
    private TextView vHotWordText;
    private View vHouseAddrLay;
    private TextView vHouseAddrText;
    private Banner vHouseAlbum;
    private TextView vHouseBbs;
    private TextView vHouseComment;
    private RelativeLayout vHouseDaoGou;
    private View vHouseDaoGouLay;
    private LinearLayout vHouseDecorationLay;
    private TextView vHouseDecorationText;
    private TextView vHouseDetail;
    private LinearLayout vHouseDetailDaoGou;
    private RelativeLayout vHouseDetailDynamic;
    private LinearLayout vHouseDeveloperLay;
    private TextView vHouseDeveloperText;
    private RelativeLayout vHouseDynamic;
    private View vHouseDynamicLay;
    private OneLineLayout vHouseFeatureLinear;
    private HorizontialListView vHouseFlatList;
    private RecyclerView vHouseFlatListNew;
    private View vHouseFlats;
    private View vHouseFlatsNew;
    private View vHouseGallery;
    private TextView vHouseLookLabel;
    private RelativeLayout vHouseLookLay;
    private TextView vHouseLookMore;
    private TextView vHouseLookTitle;
    private TextView vHouseName;
    private TextView vHousePromotionname;
    private LinearLayout vHouseRecommend;
    private View vHouseSaleLay;
    private ImageView vHouseSaleState;
    private TextView vHouseSaleText;
    private TextView vHouseTypeTitle;
    private SpannableTextView vHouseUnitPrice;
    private View vHouseVideo;
    private RecyclerView vHouseVideoList;
    private RelativeLayout vHouseVideoTop;
    private TextView vHxjiexi;
    private TextView vLpName;
    private RelativeLayout vMoreFlats;
    private RelativeLayout vMoreFlatsNew;
    private RelativeLayout vMoreRecommend;
    private View vMoreRecommendIcon;
    private TextView vNoFlats;
    private TextView vParticipateRemain;
    private TextView vPicCount;
    private RelativeLayout vQqPromotion;
    private TextView vQqPromotionCopyNumber;
    private TextView vQqPromotionName;
    private RecyclerView vRecommendConsultanRecyclerView;
    private View vRecommendConsultantLay;
    private NoScrollListView vRecommendListView;
    private RelativeLayout vRlTenYearsLay;
    private ScrollView vScrollContent;
    private LinearLayout vSignLayout;
    private View vSplitYhKf;
    private LinearLayout vTenYearLayout;
    private TextView vTenYearParticipate;
    private View vTenYeasLay;
    private RelativeLayout vWxPromotion;
    private TextView vWxPromotionCopyNumber;
    private TextView vWxPromotionName;
    private TextView vYifangyijia;
    /**
     * Maps the key pic_type + "_" + pic_address of each VR picture to its ordinal among VR
     * pictures, as a string; getRealVrIndex reads it back.
     */
    private Map<String, String> vrImgIndexMap;
    private HouseDraweeView vrImgLogo;
    private YaoFuLiAdapter yflAdapter;
    /**
     * Copied from the promotion response in tenYears; onClick passes need_ticket_number true to
     * the cash-back screen only when it equals "1".
     */
    private String returnFlag = "";
    /**
     * Coupons from the latest promotion response; cleared and refilled by tenYears and read by the
     * coupon tap logic and pickUpCounon, which uses the first entry.
     */
    private List<PromotionDetail> couponList = new ArrayList<>();
    /**
     * Full-size URLs for the flats viewer; descList holds a caption at the same index, and both
     * are passed as extras to AlbumFullScreenActivity.
     */
    private ArrayList<String> imgList = new ArrayList<>();
    private ArrayList<String> descList = new ArrayList<>();
    /**
     * Overscroll glow objects read from the flats ViewPager by reflection; they stay null when the
     * fields cannot be read, and onPageScrolled then skips them.
     */
    private EdgeEffectCompat leftEdge = null;
    private EdgeEffectCompat rightEdge = null;

    /**
     * List delegate that draws the trailing "more" row of the sold-out decoration list.
     */
    class NewhouseDecorateMoreItem implements ItemViewDelegate {

        @Override
        public int getItemViewLayoutId() {
            return R.layout.item_newhouse_decorate_more;
        }

        @Override
        public boolean isForViewType(Object item, int position) {
            // Only the BOTTOM_DECORATE_MORE sentinel matches, so this delegate never draws a real
            // case.
            return BOTTOM_DECORATE_MORE.equals(item);
        }

        @Override
        public void convert(ViewHolder holder, Object o, int position) {
            // The whole row opens the decoration case list for the current hId and channel after
            // logging the click event.
            holder.getConvertView().setOnClickListener(v -> {
                AnalyticsAgent.onCustomClick("HouseBaseFragment","xfxqy-zxalgd",null);
                ContainerActivity.start(getActivity(),DecorateListFragment.newInstance(hId,channel));
            });

        }
    }

    public static HouseBaseFragment create() {
        return new HouseBaseFragment();
    }

    /**
     * Runs each section writer in a fixed order after super.refreshData, which is expected to
     * store the new House in houseData, then starts the network-backed sections. Writers that read
     * houseData without their own null check are only reached inside the houseData check below.
     */
    @Override
    public void refreshData(House house) {
        super.refreshData(house);
        if (houseData != null) {
            // Gives the dynamics text its analytics class name, event id and the channel-hId pair
            // before dynamicHouse fills it.
            vDynamicMomo.setMoreAnalyInfo("com.jalrarix.newhouse.ui.newhome.NewHouseRefectorActivity", "xfxq-lpdzkan", channel + "-" + houseData.getH_id());
            // Scrolls back to the top so a refreshed project starts at its banner.
            moveTop();
            setHouseGallery();//图库
            setNzgfjActivityInfo();//展示活动
            setBasicInfo();//基本信息
            setLiveInfo();//直播信息展示
            set400TelInfo();//设置400电话

            loveJoy();
            signUpHouse();
            setHouseDetailEntrance();//房源详情

            dynamicHouse(); //楼盘动态

            talkVideo();//主播说房
            setDetailMessage();//楼盘介绍
            setMap();
            setAround();//周边配套

            recommendConsultantShow();

            setRankData();//楼盘排行榜
            // Flats and shop distribution depend on the project type; shopcluster is the shop list
            // used when isShopType is true.
            shwoFlatsByType(houseData.getShopcluster());
            louDongShow();

            showHouseComment();
            //楼盘推荐
            recommendHouse();

            //同区间楼盘
            showSameDistHouseList();

            setShopMarket();
            refreshBottomPlacer();

            //代理人信息
            setAgentLayout();
            // mergeDelayError runs the three requests in parallel and holds back any error until
            // every source finishes, so one failing call does not cancel the others. Each result
            // is tagged with a status string so the single subscriber below can tell which request
            // produced it.
            Observable
                    .mergeDelayError(
                            RetrofitSingleton.create(BaseUrlService.class)
                                    .getLadderByHouseId(channel, hId).map(root -> {
                                        // Tags the ladder result with "JTT"; onNext routes this
                                        // tag to initLadder.
                                        if(root != null){
                                            root.setStatus("JTT");
                                        }
                                        return root;
                                    }),
                            RetrofitSingleton.create(BaseUrlService.class).houseNews(hId, channel, 1, 20).map(list -> {
                                // Tags the news list with "LPDG"; onNext routes this tag to
                                // daogouHouse.
                                if(list != null){
                                    list.setStatus("LPDG");
                                }
                                return list;
                            }),
                            RetrofitSingleton.create(PromotionUrlService.class).fetchActivitiesByLp(houseData.getPrj_id(), houseData.getH_channel_new(), UserProfile.instance().getUserId()).map(root -> {
                                // Tags the promotion result with "FXYH"; onNext routes this tag to
                                // tenYears.
                                if(root != null){
                                    root.setStatus("FXYH");
                                }
                                return root;
                            })
                    )
                    .compose(RxAndroidUtils.asyncAndError(this, false))
                    .compose(LifecycleBinder.subscribeUtilEvent(this, LifecycleEvent.ON_VIEW_DESTORYED))
                    .subscribe(new Subscriber<Object>() {
                        @Override
                        public void onCompleted() {


                        }

                        @Override
                        public void onError(Throwable e) {

                            // Because errors are delayed by mergeDelayError, this runs after the
                            // successful sources have already been delivered, and only reports the
                            // error.
                            CrashReport.postCatchedException(e);
                        }

                        @Override
                        public void onNext(Object o) {
                            // The casts below are unchecked, so a payload of an unexpected type
                            // would throw inside onNext; the catch reports it instead of letting
                            // it reach the stream.
                            try{
                                if(o!=null){
                                    if(o instanceof BaseRoot) {
                                        BaseRoot root = (BaseRoot) o;
                                        if("FXYH".equals(root.getStatus())){
                                            BaseRoot<PromotionAndReturncash> cash = (BaseRoot<PromotionAndReturncash>) o;
                                            tenYears(cash.getData());//十年十优活动
                                        }else if("JTT".equals(root.getStatus())){
                                            initLadder((Ladder) root.getData());
                                        }
                                    }else if(o instanceof BaseRootList){
                                        BaseRootList list = (BaseRootList) o;
                                        // A list without a status cannot be routed, so it is
                                        // ignored.
                                        if(list.getStatus() == null){
                                            return;
                                        }
                                        if("LPDG".equals(list.getStatus())){
                                            daogouHouse((((BaseRootList<HouseNews>) o).getData()));
                                        }
                                    }
                                }else{
                                    // A null emission is treated as "no data" for both the
                                    // promotion and guide sections, which hides them.
                                    tenYears(null);
                                    daogouHouse(null);
                                }
                            }catch (Exception e){

                                CrashReport.postCatchedException(e);

                            }
                        }
                    });


            // Decoration cases are loaded only when the function switch allows it; they go to one
            // of two layouts depending on whether the project is sold out.
            if(FunctionConf.showDecorate()){
                //装修相关
                //定义是否折叠item
                //售罄与在售使用不同布局，无数据默认隐藏

                DecorateListRequest decorateListRequest = new DecorateListRequest();
                // The request object is flattened to a map by MyConvertUtil.obj2Map before being
                // sent.
                decorateListRequest.house_id = hId;
                decorateListRequest.house_property = houseData.getH_channel_new();
                RetrofitSingleton.create(BaseUrlService.class).getDecorateList(MyConvertUtil.obj2Map(decorateListRequest)).compose(RxAndroidUtils.asyncAndError(this,false))
                        .subscribe(decorateListDecorateAllBaseRoot -> {
                            // Any missing level of the response, or an empty list, ends in the
                            // branch that hides both decoration layouts.
                            if(decorateListDecorateAllBaseRoot!=null
                                    && decorateListDecorateAllBaseRoot.getData()!=null
                                    && decorateListDecorateAllBaseRoot.getData().list!=null
                                    && decorateListDecorateAllBaseRoot.getData().list.size()>0){
                                List center;
                                List center1=new ArrayList();;
                                // At most three cases are shown. For example, five cases give
                                // subList(0, 3), the "more" link becomes visible in the selling
                                // layout and isShowDecorateMore becomes true.
                                if(decorateListDecorateAllBaseRoot.getData().list.size()>3){
                                    binding.get().mDecorateLayout.mDecorateMore.setVisibility(View.VISIBLE);
                                    binding.get().mDecorateLayout1.mDecorateMore1.setVisibility(View.GONE);
                                    isShowDecorateMore = true;
                                    center=decorateListDecorateAllBaseRoot.getData().list.subList(0,3);
                                }else{
                                    binding.get().mDecorateLayout.mDecorateMore.setVisibility(View.GONE);
                                    binding.get().mDecorateLayout1.mDecorateMore1.setVisibility(View.GONE);
                                    isShowDecorateMore = false;
                                    center=decorateListDecorateAllBaseRoot.getData().list;
                                }
                                // center may be a subList view of the response list; its items are
                                // copied into center1, which is what the adapters receive.
                                center1.addAll(center);

                                // isSoldOut treats sale status "5" as sold out; that case uses the
                                // second layout and its multi-type list.
                                if(isSoldOut(houseData.getH_salestat())){
                                    binding.get().mDecorateLayout.getRoot().setVisibility(View.GONE);
                                    binding.get().mDecorateLayout1.getRoot().setVisibility(View.VISIBLE);
                                    List items=new ArrayList();
                                    items.addAll(center1);
                                    if(isShowDecorateMore){
                                        // Appending the sentinel makes the "more" link the last
                                        // row of the list instead of a separate view.
                                        items.add(BOTTOM_DECORATE_MORE);
                                    }
                                    // Each row is drawn by the first delegate whose isForViewType
                                    // accepts it: Decorate items by NewHouseDecorateCommonItem,
                                    // the sentinel by NewhouseDecorateMoreItem, which is only
                                    // registered when the sentinel is present.
                                    MultiItemTypeAdapter<Object> multiItemTypeAdapter = new MultiItemTypeAdapter<Object>(getActivity(),items);
                                    multiItemTypeAdapter.addItemViewDelegate(new NewHouseDecorateCommonItem());
                                    if(isShowDecorateMore){
                                        multiItemTypeAdapter.addItemViewDelegate(new NewhouseDecorateMoreItem());
                                    }
                                    binding.get().mDecorateLayout1.mDecorateLiat1.setAdapter(multiItemTypeAdapter);
                                }else{
                                    binding.get().mDecorateLayout.getRoot().setVisibility(View.VISIBLE);
                                    binding.get().mDecorateLayout1.getRoot().setVisibility(View.GONE);
                                    // The selling layout uses a single-type adapter that binds
                                    // name, title and both counts of each listing into a row.
                                    binding.get().mDecorateLayout.mDecorateLiat.setAdapter(new CommonAdapter<DecorateListBean.Listing>(getActivity(), R.layout.item_newhouse_detail_decorate, center1) {
                                        @Override
                                        protected void convert(ViewHolder holder, DecorateListBean.Listing customer, int position) {
                                            holder.setText(R.id.tv_commit_worker_name,customer.getName());
                                            holder.setText(R.id.tv_decorate_plan,customer.getTitle());
                                            holder.setText(R.id.tv_surplus_num,customer.getSite_amount());
                                            holder.setText(R.id.tv_total_num,customer.getAmount());
                                            // The verified badge shows only when authentication is
                                            // exactly 1; every other value hides it.
                                            if(customer.getAuthentication() == 1){
                                                holder.getView(R.id.iv_auth).setVisibility(View.VISIBLE);
                                            }else{
                                                holder.getView(R.id.iv_auth).setVisibility(View.GONE);
                                            }

                                            holder.setIconUrl(R.id.iv_header,customer.getPic());
                                        }
                                    });

                                }
                            }else{
                                // Without cases, both decoration layouts are hidden regardless of
                                // sale status.
                                binding.get().mDecorateLayout.getRoot().setVisibility(View.GONE);
                                binding.get().mDecorateLayout1.getRoot().setVisibility(View.GONE);
                            }

                        });
            }

            /**
             * 咨询顾问分页列表
             */
            loadConsultantList();
            // Only writes the disclaimer text; see fetchGlobalProfile.
            fetchGlobalProfile();
            /**
             * 最in问答
             */
            fetchFbsQaList();

            // The agent check sits here; loadConsultantList1 itself checks isZygwDisplay, so both
            // must hold before the exclusive consultant is fetched.
            if(houseData != null && houseData.isAgentOpen()){
                loadConsultantList1();
            }
        }
    }

    /**
     * When the agent switch is on, only a collapsed "more" row is shown and tapping it swaps in
     * the agent details; otherwise the details show at once.
     */
    private void setAgentLayout(){
        if(houseData != null && houseData.isAgentOpen()){
            binding.get().includeAgentMore.getRoot().setVisibility(View.VISIBLE);
            binding.get().llAgentDetailLayout.setVisibility(View.GONE);
            binding.get().includeAgentMore.getRoot().setOnClickListener(v -> {
                binding.get().includeAgentMore.getRoot().setVisibility(View.GONE);
                binding.get().llAgentDetailLayout.setVisibility(View.VISIBLE);
            });
        }else{
            binding.get().includeAgentMore.getRoot().setVisibility(View.GONE);
            binding.get().llAgentDetailLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Loads up to eight Q&A entries matched by project name, page 1; skipped entirely when
     * AppProfile.xf_detail_fbs is false. A missing project name sends an empty string.
     */
    private void fetchFbsQaList(){
        if(!AppProfile.xf_detail_fbs){
            return;
        }
        String projectName = "";
        if(houseData!=null && !TextUtils.isEmpty(houseData.getH_name())){
            projectName = houseData.getH_name();
        }
        RetrofitSingleton.create(FbsNewUrlService.class).
                getFbsQaList(projectName, 1, 8).
                compose(RxAndroidUtils.asyncAndError(this, -1, (code, msg, e) -> {
                }))
                .subscribe(fbsQaPageListBeanBaseRootList -> {
                    if(fbsQaPageListBeanBaseRootList!=null &&
                            fbsQaPageListBeanBaseRootList.getData()!=null &&
                            !fbsQaPageListBeanBaseRootList.getData().isEmpty()){
                        // The section appears only for a non-empty result; the adapter's list is
                        // replaced and redrawn in full.
                        binding.get().mFbsLayout.getRoot().setVisibility(View.VISIBLE);
                        fbsListAdapter.setData(fbsQaPageListBeanBaseRootList.getData());
                        fbsListAdapter.notifyDataSetChanged();
                    }else{
                        binding.get().mFbsLayout.getRoot().setVisibility(View.GONE);
                    }
                }, throwable -> {

                });

    }

    /**
     * Reads the global profile and writes its newhouse_declare text into the disclaimer view; when
     * that text is empty the view keeps its layout text.
     */
    private void fetchGlobalProfile() {
        AppGlobalConfig.getGlobalProfile(getActivity(), false, 1, (code, msg, e) -> {
        }).subscribe(globalProfileEntity -> {
            if(globalProfileEntity != null && !TextUtils.isEmpty(globalProfileEntity.getNewhouse_declare()) ){
                binding.get().tvNewhouseDisclaimer.setText(globalProfileEntity.getNewhouse_declare());
            }
        });
    }

    /**
     * GetConsultantListAction is passed both to unsafeCreate and to subscribe, so it serves as the
     * OnSubscribe and the Subscriber of its own stream. Its result callback fills the consultant
     * section, and a request error calls adaptConsultant(null), which hides it.
     */
    private void loadConsultantList() {
        if(isZygwDisplay()){
            GetConsultantListAction getConsultantListAction = new GetConsultantListAction(getActivity(),hId, channel, result -> {
                adaptConsultant(result);
            });
            Observable.unsafeCreate(getConsultantListAction).compose(RxAndroidUtils.asyncAndError(this, -1, (errorCode, msg, e) -> {
                adaptConsultant(null);
            })).subscribe(getConsultantListAction);
        }
    }

    /**
     * True only when houseData exists and is_zxdf is the string "1".
     */
    private boolean isZxgf() {
        return houseData != null && "1".equals(houseData.getIs_zxdf());
    }

    /**
     * True only when houseData exists and h_zygw_display is the string "1"; both consultant
     * loaders require it.
     */
    private boolean isZygwDisplay() {
        return houseData != null && "1".equals(houseData.getH_zygw_display());
    }

    /**
     * Shows the same number that a tap on the 400 row dials, since both call get400Tel.
     */
    private void set400TelInfo() {
        binding.get().m400TelLayout.m400Tel.setText(get400Tel());
    }


    /**
     * 获取400电话
     */
    private String get400Tel() {
        // Picks the hotline in priority order: the hgs entry's cornet when is_hgs is "1" and the
        // cornet is non-empty, then the fixed hotline plus the project's short extension for
        // is_zxdf projects, then h_tel. An empty pick, or a missing houseData, falls back to the
        // fixed default number.
        String tel;
        if (houseData == null) {
            tel = "4008181365";
        } else {
            if (houseData.getHgs() != null
                    && houseData.getHgs().getEntry() != null
                    && "1".equals(houseData.getIs_hgs())
                    && !TextUtils.isEmpty(houseData.getHgs().getEntry().getCornet())) {
                tel = houseData.getHgs().getEntry().getCornet();
            } else if (isZxgf()) {
                // Joins the fixed hotline and zxdf's short_tel with a comma into a single string.
                tel = "400-8181-365," + houseData.getZxdf().getShort_tel();
            } else {
                tel = houseData.getH_tel();
            }
            if (TextUtils.isEmpty(tel)) {
                return "4008181365";
            } else {
                return tel;
            }
        }
        return tel;
    }

    /**
     * 显示同区域楼盘
     */
    private void showSameDistHouseList() {
        // Shows projects from the same district through a multi-type adapter with one NewHouseItem
        // delegate; the list is copied into a new ArrayList first. A null or empty list hides the
        // section.
        if (houseData != null && houseData.getSame_dist_house_list() != null
                && !houseData.getSame_dist_house_list().isEmpty()) {
            binding.get().mSameDistLayout.getRoot().setVisibility(View.VISIBLE);
            ArrayList list = new ArrayList<>();
            list.addAll(houseData.getSame_dist_house_list());
            MultiItemTypeAdapter adapter = new MultiItemTypeAdapter<>(getActivity(), list);
            adapter.addItemViewDelegate(new NewHouseItem());
            binding.get().mSameDistLayout.mSameDistList.setAdapter(adapter);
        } else {
            binding.get().mSameDistLayout.getRoot().setVisibility(View.GONE);
        }
    }


    /**
     * Only shop projects change these two entry captions; other projects keep the captions from
     * the layout.
     */
    private void setHouseDetailEntrance() {
        if (isShopType) {
            vHxjiexi.setText("主力商铺");
            vYifangyijia.setText("商铺分布");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The application context is passed, so the observer does not keep a reference to the
        // hosting activity.
        gyroscopeManager.register(getContext().getApplicationContext());
    }

    @Override
    public void onPause() {
        super.onPause();
        gyroscopeManager.unregister();
    }


    /**
     * The gyroscope observer is created here, and setMaxAngle is called on it before onResume
     * registers it.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        gyroscopeManager = new GyroscopeObserver();
        gyroscopeManager.setMaxAngle(1.0471975511965976);
    }


    @Override
    protected int showOrHideTopBtn() {
        // Called before the view exists, the top button stays hidden.
        if (vScrollContent == null) return View.GONE;
        // The top button appears once the content has scrolled more than 10 pixels.
        return vScrollContent.getScrollY() > 10 ? View.VISIBLE : View.GONE;
    }

    /**
     * Shows or hides the floating buttons while the content is touched and
     * forwards the horizontal scroll direction to the host.
     */
    private void scrollMove() {
        // Watches raw touches on the scroll view to drive the floating controls of the host.
        vScrollContent.setOnTouchListener((v, ev) -> {
            // performClick keeps click handling and accessibility consistent for a view with a
            // custom touch listener.
            v.performClick();
            if (ev.getAction() == MotionEvent.ACTION_UP) {
                startTimer();
                // The top-button decision is made 200 ms after the finger lifts, using scrollY at
                // that moment; more than 5 pixels shows it.
                v.postDelayed(() -> {
                    if (fragmentInteractLisener != null) {
                        fragmentInteractLisener.dispathToTop(vScrollContent.getScrollY() <= 5 ? View.GONE : View.VISIBLE);
                    }
                }, 200);
            }
            // While the finger moves, the timer is stopped and the host hides its bottom bar.
            if (ev.getAction() == MotionEvent.ACTION_MOVE) {
                stopTimer();
                if (fragmentInteractLisener != null)
                    fragmentInteractLisener.dispathBottomLay(View.GONE);
            }
            // Returning false leaves the event to the ScrollView, so scrolling itself is
            // unaffected.
            return false;
        });
        // Horizontal fling directions are only reported when the layout supplies
        // ScrollViewHorzFling.
        if (vScrollContent instanceof ScrollViewHorzFling) {
            ((ScrollViewHorzFling) vScrollContent)
                    .setScrollListener(direction -> {
                        if (fragmentInteractLisener != null) {
                            fragmentInteractLisener.dispatchScrollDirection(direction);
                        }
                    });
        }
    }


    /**
     * Builds the shared paging parameters: user id, city name and key, device id, first page and a
     * page size of 25.
     */
    @NonNull
    private Map<String, String> getReqMap() {
        Map<String, String> maps = new HashMap<>();
        maps.put("userid", UserProfile.instance().getUserId());
        maps.put("city", CityManager.getInstance().getCityName());
        maps.put("deviceId", AppProfile.instance().getDeviceID());
        maps.put("page", "1");
        maps.put("pageSize", "25");
        maps.put("cityid", CityManager.getInstance().getCityKey());
        return maps;
    }

    /**
     * Inflates the layout, wraps the binding, looks up every view the section writers use and
     * attaches the click handlers. refreshData relies on all of these fields being set here first.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentHouseBaseBinding fragmentHouseBaseBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_house_base, container, false);
        binding = new AutoClearedValue<>(this, fragmentHouseBaseBinding);
        vScrollContent = binding.get().scrollContent;
        // Called only after vScrollContent is assigned, since it installs listeners on that view.
        scrollMove();

        vHouseGallery = binding.get().houseAlbum.housePicLayout;
        vHouseAlbum = (Banner) vHouseGallery.findViewById(R.id.photo_album);
        vPicCount = (TextView) vHouseGallery.findViewById(R.id.pic_count);
        // The picture counter opens the full album route rather than the banner viewer.
        vPicCount.setOnClickListener(v -> toPhotoActivity());

        vHouseSaleState = (ImageView) vHouseGallery.findViewById(R.id.text_house_sale_state);
        vrImgLogo = (HouseDraweeView) vHouseGallery.findViewById(R.id.vr_image);
        typeRecyclerview = (RecyclerView) vHouseGallery.findViewById(R.id.type_recyclerview);//令人心动的户型
        mIconActivity = vHouseGallery.findViewById(R.id.m_icon_activity);//楼盘活动icon


        vHouseName = (TextView) binding.get().basicInfo.findViewById(R.id.text_house_name);
        vHouseBbs = (TextView) binding.get().basicInfo.findViewById(R.id.text_into_bbs);
        vHousePromotionname = (TextView) binding.get().basicInfo.findViewById(R.id.text_h_promotionname);
        vHouseBbs.setOnClickListener(this);
        vHouseUnitPrice = (SpannableTextView) binding.get().basicInfo.findViewById(R.id.text_house_price_unit);
        textIntoCalculator = binding.get().basicInfo.findViewById(R.id.text_into_calculator);
        textIntoCalculator.setOnClickListener(this);
        vHouseSaleLay = binding.get().basicInfo.findViewById(R.id.layout_house_saledate);
        vHouseSaleText = (TextView) binding.get().basicInfo.findViewById(R.id.tv_house_saledate);
        vHouseAddrLay = binding.get().basicInfo.findViewById(R.id.layout_house_sale_address);

        // The sale-address row and the map entries share LineClickListener, which logs the given
        // event id and opens the location map.
        vHouseAddrLay.setOnClickListener(new LineClickListener("NewHouse-Detail-12"));
        vHouseAddrText = (TextView) binding.get().basicInfo.findViewById(R.id.tv_house_sale_address);
        vAddrImg = (ImageView) binding.get().basicInfo.findViewById(R.id.address_arrow);
        vHotWordLay = (LinearLayout) binding.get().basicInfo.findViewById(R.id.layout_house_saledot);
        vHotWordText = (TextView) binding.get().basicInfo.findViewById(R.id.tv_hot_words);
        vHouseFeatureLinear = (OneLineLayout) binding.get().basicInfo.findViewById(R.id.feature_tag_layout);
        vHouseDecorationLay = (LinearLayout) binding.get().basicInfo.findViewById(R.id.layout_house_decoration);
        vHouseDecorationText = (TextView) binding.get().basicInfo.findViewById(R.id.tv_house_decoration);
        vHouseDeveloperLay = (LinearLayout) binding.get().basicInfo.findViewById(R.id.layout_house_developers);
        vHouseDeveloperText = (TextView) binding.get().basicInfo.findViewById(R.id.tv_house_developers);
        mSecendAveragePrice = (TextView) binding.get().basicInfo.findViewById(R.id.m_second_average_price);//二手房均价
        rlTestReport = (RelativeLayout) binding.get().basicInfo.findViewById(R.id.rl_test_report);//房豆检测
        tvScore = (TextView) binding.get().basicInfo.findViewById(R.id.tv_score);

        // Both notice rows go through onClick, where a signed-out user is first sent to login with
        // flag 8103 or 8107.
        binding.get().noticeLay.findViewById(R.id.lay_kptz).setOnClickListener(this);
        binding.get().noticeLay.findViewById(R.id.lay_jjtz).setOnClickListener(this);

        vTenYeasLay = binding.get().getRoot().findViewById(R.id.ten_year_layout_new);
        vCouponImg = (HouseDraweeView) vTenYeasLay.findViewById(R.id.img_ten_years);

        // The local icon is used both while loading and on error, so the coupon tile never shows
        // an empty image.
        vCouponImg.setDefaultImageResId(R.drawable.icon_ten_years_new);
        vCouponImg.setErrorImageResId(R.drawable.icon_ten_years_new);

        vCouponTitle = (TextView) vTenYeasLay.findViewById(R.id.coupon_title);
        vCouponRule = (ImageView) vTenYeasLay.findViewById(R.id.coupon_rule);
        vCouponRule.setOnClickListener(this);
        vTenYearParticipate = (TextView) vTenYeasLay.findViewById(R.id.ten_year_participate);
        vTenYearLayout = (LinearLayout) vTenYeasLay.findViewById(R.id.ten_year_active);
        vTenYearLayout.setOnClickListener(this);
        vRlTenYearsLay = (RelativeLayout) vTenYearLayout.findViewById(R.id.rl_ten_years);
        vDiscountDetail = (TextView) vRlTenYearsLay.findViewById(R.id.discount_detail);
        vLpName = (TextView) vRlTenYearsLay.findViewById(R.id.lp_name);
        vActivityLimit = (TextView) vRlTenYearsLay.findViewById(R.id.acitivity_limit);
        vActivityDeadline = (TextView) vRlTenYearsLay.findViewById(R.id.acitivity_deadline);
        vDiscountStatus = (ImageView) vRlTenYearsLay.findViewById(R.id.discount_status);

        vBackCashLayout = binding.get().getRoot().findViewById(R.id.back_cash_layout_new);
        vBackCashApply = (Button) vBackCashLayout.findViewById(R.id.back_cash_apply);
        vBackCashApply.setOnClickListener(this);
        vParticipateRemain = (TextView) vBackCashLayout.findViewById(R.id.back_cash_remain);
        vBackCashMoney = (TextView) vBackCashLayout.findViewById(R.id.back_cash_money);

        vFuliLay = binding.get().getRoot().findViewById(R.id.yfl_layout);
        vFuliText = (TextView) vFuliLay.findViewById(R.id.fuli);
        vFuliText.setOnClickListener(this);
        vFuliListView = (NoScrollListView) vFuliLay.findViewById(R.id.yaofuli_listview);
        binding.get().m400TelLayout.rl400Tel.setOnClickListener(this);
        vSignLayout = (LinearLayout) binding.get().getRoot().findViewById(R.id.sign_layout_new);
        vDisountLay = (RelativeLayout) vSignLayout.findViewById(R.id.rl_yh_sign);
        vDiscountLabel = (TextView) vDisountLay.findViewById(R.id.tv_tfh_label);
        vDiscountTitle = (TextView) vDisountLay.findViewById(R.id.tv_tfh_title);
        vDisountLay.setOnClickListener(this);
        // The discount row starts hidden and is still wired to onClick.
        vDisountLay.setVisibility(View.GONE);
        vHouseLookLay = (RelativeLayout) vSignLayout.findViewById(R.id.rl_kf_sign);
        vHouseLookLabel = (TextView) vHouseLookLay.findViewById(R.id.tv_kf_label);
        vHouseLookTitle = (TextView) vHouseLookLay.findViewById(R.id.tv_kf_title);
        vHouseLookMore = (TextView) vHouseLookLay.findViewById(R.id.tv_kf_signup);
        vHouseLookLay.setOnClickListener(this);
        vSplitYhKf = vSignLayout.findViewById(R.id.v_split_yh_kft);

        vWxPromotion = (RelativeLayout) vSignLayout.findViewById(R.id.rl_wx_promotion);
        vWxPromotionName = (TextView) vWxPromotion.findViewById(R.id.tv_wx_promotion_name);
        vWxPromotionCopyNumber = (TextView) vWxPromotion.findViewById(R.id.tv_wx_promotion_copy_number);
        vWxPromotionCopyNumber.setOnClickListener(this);
        vQqPromotion = (RelativeLayout) vSignLayout.findViewById(R.id.rl_qq_promotion);
        vQqPromotionName = (TextView) vQqPromotion.findViewById(R.id.tv_qq_promotion_name);
        vQqPromotionCopyNumber = (TextView) vQqPromotion.findViewById(R.id.tv_qq_promotion_copy_number);
        vQqPromotionCopyNumber.setOnClickListener(this);

        vDynamic = (TextView) binding.get().getRoot().findViewById(R.id.tv_dynamic);
        vHxjiexi = (TextView) binding.get().getRoot().findViewById(R.id.tv_hxjiexi);
        vHouseDetail = (TextView) binding.get().getRoot().findViewById(R.id.tv_house_detail);
        vHouseComment = (TextView) binding.get().getRoot().findViewById(R.id.tv_house_comment);
        vYifangyijia = (TextView) binding.get().getRoot().findViewById(R.id.tv_yifangyijia);//一房一价

        vDynamic.setOnClickListener(this);
        vHxjiexi.setOnClickListener(this);
        vHouseDetail.setOnClickListener(this);
        vHouseComment.setOnClickListener(this);
        vYifangyijia.setOnClickListener(this);

        vHouseVideo = binding.get().getRoot().findViewById(R.id.house_video_layout);
        vHouseVideoList = (RecyclerView) vHouseVideo.findViewById(R.id.m_talk_video_list);//视频列表
        vHouseVideoTop = (RelativeLayout) binding.get().getRoot().findViewById(R.id.house_video_top_layout);//视频

        vHouseDynamicLay = binding.get().getRoot().findViewById(R.id.house_dynamic_total_layout);
        vHouseDynamicLay.setOnClickListener(this);

        vHouseDynamic = (RelativeLayout) vHouseDynamicLay.findViewById(R.id.house_dynamic_layout);
        // Disabled until dynamicHouse finds a usable summary.
        vHouseDynamic.setEnabled(false);
        vHouseDynamic.setOnClickListener(this);
        vDynamicMomo = (ExpandableTextViewField) vHouseDynamicLay.findViewById(R.id.h_dynamic_momo);
        vDynamicMomo.setOnClickListener(this);
        // Tapping the description text simulates a click on the dynamics header, which onClick
        // routes to the dynamics-and-news screen.
        vDynamicMomo.setOnClickDescListener(() -> {
            if (vHouseDynamic != null) {
                vHouseDynamic.performClick();
            }
        });
        vHouseDetailDynamic = (RelativeLayout) vHouseDynamicLay.findViewById(R.id.house_detail_dynamic_layout);
        vHouseDetailDynamic.setOnClickListener(this);
        vDynamicDateline = (TextView) vHouseDynamicLay.findViewById(R.id.h_dynamic_dateline);

        vHouseDaoGouLay = binding.get().getRoot().findViewById(R.id.house_daogou_total_layout);
        // The guide section starts hidden; daogouHouse decides what to show when news arrives.
        vHouseDaoGouLay.setVisibility(View.GONE);
        vHouseDaoGou = (RelativeLayout) vHouseDaoGouLay.findViewById(R.id.house_daogou_layout);
        vDaoGouTip = (TextView) vHouseDaoGouLay.findViewById(R.id.tv_dg_title);
        // Disabled until daogouHouse finds a title or description.
        vHouseDaoGou.setEnabled(false);
        vHouseDaoGou.setOnClickListener(this);
        vDaoGouMomo = (TextView) vHouseDaoGouLay.findViewById(R.id.h_daogou_momo);
        vHouseDetailDaoGou = (LinearLayout) vHouseDaoGouLay.findViewById(R.id.house_detail_daogou_layout);
        vDaoGouTitle = (TextView) vHouseDaoGouLay.findViewById(R.id.h_daogou_title);
        vDaoGouArrow = (ImageView) vHouseDaoGouLay.findViewById(R.id.v_daogou_arrow);

        house_detail_intro_view = (ExpandableTextView) binding.get().getRoot().findViewById(R.id.house_detail_intro_view);
        house_detail_intro_new_layout = (LinearLayout) binding.get().getRoot().findViewById(R.id.house_detail_intro_new_layout);

        TextView tv_error_correction = (TextView) binding.get().getRoot().findViewById(R.id.tv_error_correction);
        // Opens the error report screen with the project id and its channel after logging the
        // click.
        tv_error_correction.setOnClickListener(v -> {
            AnalyticsAgent.onCustomClick(getActivity().getClass().getName(), "xfxq-jc", null);
            ErrorCorrectionActivity.start(getActivity(), houseData.getPrj_id(), houseData.getH_channel_new());
        });

        detail_info_around = (LinearLayout) binding.get().getRoot().findViewById(R.id.detail_info_around);
        mapImage = (HouseDraweeView) binding.get().getRoot().findViewById(R.id.map_image);
        project_address_layout = (RelativeLayout) binding.get().getRoot().findViewById(R.id.project_address_layout);
        btn_map_layout = (RelativeLayout) binding.get().getRoot().findViewById(R.id.btn_map_layout);
        h_project_address = (TextView) binding.get().getRoot().findViewById(R.id.h_project_address);
        h_sales_office_address = (TextView) binding.get().getRoot().findViewById(R.id.h_sales_office_address);
        tv_navigation = (TextView) binding.get().getRoot().findViewById(R.id.tv_navigation);
        around_listview = (NoScrollListView) binding.get().getRoot().findViewById(R.id.around_listview);

        TextView tv_plan = (TextView) binding.get().getRoot().findViewById(R.id.tv_plan);
        // Starts a chat through the host with a preset message built from the project name and a
        // plan key.
        tv_plan.setOnClickListener(v -> {
            AnalyticsAgent.onCustomClick(getActivity().getClass().getName(), "xfxq-wzzbim", null, contextId);
            if (fragmentInteractLisener != null) {
                fragmentInteractLisener.startHouseItemChatAndTextActivity(
                        getResources().getString(R.string.txt_im_entrance_msg_plan,houseData.getH_name()),
                        "extra_plan_key","xfxq-wzzbim");
            }
        });

        vHouseFlats = binding.get().getRoot().findViewById(R.id.house_flats_one);
        vHouseFlats.setVisibility(View.VISIBLE);
        vMoreFlats = (RelativeLayout) vHouseFlats.findViewById(R.id.more_flats_layout);
        vMoreFlats.setOnClickListener(this);
        vNoFlats = (TextView) binding.get().getRoot().findViewById(R.id.no_flats_momo);

        vFlatPager = vHouseFlats.findViewById(R.id.flats_pager);
        vHouseFlatList = (HorizontialListView) vHouseFlats.findViewById(R.id.house_flat_list);
        mFlatsAdapter = new HouseFlatsAdapter(getActivity());
        vHouseFlatList.setAdapter(mFlatsAdapter);
        // Opens the full-screen viewer at the tapped flat photo, using imgList and descList as
        // pictures and captions.
        vHouseFlatList.setOnItemClickListener((parent, view1, pos, id) -> {
            if (flatsPhotoList != null && flatsPhotoList.size() > 0) {
                // first photo with the same url as the clicked one
                Photo p = flatsPhotoList.get(pos);
                int index = 0;
                for (int i = 0; i < flatsPhotoList.size(); i++) {
                    if (p.getP_url().equals(flatsPhotoList.get(i).getP_url())) {
                        index = i;
                        break;
                    }
                }
                // The lambda parameter is reassigned so the viewer opens at the first photo
                // sharing the tapped URL.
                pos = index;
            }
            Intent intent = new Intent(getActivity(), AlbumFullScreenActivity.class);
            intent.putExtra("pos", pos);
            intent.putStringArrayListExtra("piclist", imgList);
            intent.putStringArrayListExtra("desclist", descList);
            startActivity(intent);
        });

        vFlatsViewPager = (ViewPager) vHouseFlats.findViewById(R.id.flats_viewPager);
        vFlatsLeft = vHouseFlats.findViewById(R.id.flats_viewPager_left);
        vFlatsRight = vHouseFlats.findViewById(R.id.flats_viewPager_right);
        flatsPagerAdapter = new FlatsPagerAdapter(getActivity());
        // Installs arrow, touch and overscroll handling on the flats pager; the adapter itself is
        // attached later by mainFlats.
        flatsViewPagerInit();

        vHouseFlatsNew = binding.get().getRoot().findViewById(R.id.house_flats_one_new);
        vHouseTypeTitle = (TextView) vHouseFlatsNew.findViewById(R.id.flats_title);
        vMoreFlatsNew = (RelativeLayout) vHouseFlatsNew.findViewById(R.id.new_more_flats_layout);
        vMoreFlatsNew.setOnClickListener(this);
        vHouseFlatListNew = (RecyclerView) vHouseFlatsNew.findViewById(R.id.house_flat_list_new);
        // Nested scrolling is turned off so this horizontal list does not take part in the outer
        // ScrollView's nested scrolling.
        vHouseFlatListNew.setNestedScrollingEnabled(false);
        CatchLinearLayoutManager linearLayoutManager = new CatchLinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        vHouseFlatListNew.setLayoutManager(linearLayoutManager);
        if (vHouseFlatListNew != null) {
            mFlatsAdapterNew = new HouseFlatsNewAdapter(getActivity());
            mFlatsAdapterNew.setShowIMLoan(true);
            // The IM and loan button on each flat forwards the flat's house id, channel and type
            // to the host after logging the click.
            mFlatsAdapterNew.setOnClickIMLoanListener((houseId, houseChannel, houseType) -> {
                AnalyticsAgent.onCustomClick(getActivity().getClass().getName(), "xfxq-hxlbim", null, contextId);
                if (fragmentInteractLisener != null) {
                    fragmentInteractLisener.startHouseItemChatAndTextActivity(houseId, houseChannel, houseType);
                }
            });
            vHouseFlatListNew.setAdapter(mFlatsAdapterNew);
            mFlatsAdapterNew.setOnClickListener(pos -> {
                // Rejects a position outside the adapter's items, which also covers an empty
                // adapter.
                if (pos < 0 || mFlatsAdapterNew.getItemCount() <= 0 || pos >= mFlatsAdapterNew.getItemCount()) {
                    return;
                }
                HouseType houseType = mFlatsAdapterNew.getItem(pos);
                Map<String, String> map = new HashMap<>();
                // Builds the analytics content from the non-empty parts, each after the first
                // preceded by a space. For example, layout "A", area "89", hId "123" and channel
                // "x" give "A 89 123 x"; an empty layout leaves a leading space.
                StringBuffer content = new StringBuffer("");
                if (!TextUtils.isEmpty(houseType.getP_layout())) {
                    content.append(houseType.getP_layout());
                }
                if (!TextUtils.isEmpty(houseType.getP_area())) {
                    content.append(" ");
                    content.append(houseType.getP_area());
                }
                if (!TextUtils.isEmpty(hId)) {
                    content.append(" ");
                    content.append(hId);
                }
                if (!TextUtils.isEmpty(channel)) {
                    content.append(" ");
                    content.append(channel);
                }
                map.put("content", content.toString());
                AnalyticsAgent.onCustomClickMap(getActivity().getClass().getName(), "xfxqy-hxlbx", map);
                if (fragmentInteractLisener != null) {
                    Map<String, String> params = new HashMap<>();
                    params.put("id", houseType.getP_id());
                    // Asks the host to navigate to target 1001 with the flat's p_id as "id".
                    fragmentInteractLisener.intentTo(1001, params, true);
                }

            });
        }

        binding.get().layHouseConsultant.newMoreConsultantLayout.setOnClickListener(this);
        consultantNewAdapter = new ConsultantListAdapter(getActivity());
        consultantNewAdapter.setOnItemClickListener(position -> {
            // Ignores positions outside the adapter's items before reading the consultant.
            if (consultantNewAdapter.getAdapterItemCount() <= 0 || position < 0 || position >= consultantNewAdapter.getAdapterItemCount()) {
                return;
            }
            ConsultantBean consultantBean = consultantNewAdapter.getItem(position);
            // Opens the consultant detail route with the consultant's id and the house id and
            // channel stored on that consultant.
            ARouter.getInstance().build("/newhome/consultantDetail")
                    .withString("consultantId", consultantBean.getId())
                    .withString("newHouseId", consultantBean.getNewHouseId())
                    .withString("newHouseChannel", consultantBean.getNewHouseChannel()).navigation();
        });
        binding.get().layHouseConsultant.rvConsultant.setNestedScrollingEnabled(false);
        // Draws a 0.5 dp divider in a fixed gray between rows, but not after the last one.
        RecyclerDividerDecoration decoration = new RecyclerDividerDecoration(Color.parseColor("#EDEFF2"), ScreenUtil.dip2px(getActivity(), 0.5f));
        decoration.setExcludeLast(true);
        binding.get().layHouseConsultant.rvConsultant.addItemDecoration(decoration);
        binding.get().layHouseConsultant.rvConsultant.setAdapter(consultantNewAdapter);

        vRecommendConsultantLay = binding.get().getRoot().findViewById(R.id.ajgw_recommend_root_layout);
        vRecommendConsultanRecyclerView = (RecyclerView) vRecommendConsultantLay.findViewById(R.id.recommend_consultant_recyclerview);
        CatchLinearLayoutManager linearLayoutManager1 = new CatchLinearLayoutManager(getActivity());
        linearLayoutManager1.setOrientation(RecyclerView.VERTICAL);
        vRecommendConsultanRecyclerView.setLayoutManager(linearLayoutManager1);
        // The recommended consultant's IM button either dials or opens a chat, depending on
        // AppProfile.im_switch.
        recommendConsultantAdapter = new RecommendConsultantAdapter(getActivity(), new RecommendConsultantAdapter.RecommendIMListener() {
            @Override
            public void onImClick(int position) {
                AnalyticsAgent.onCustomClick(getClass().getName(), "NewHouse-Detail-16", null, contextId);
                House.HouseHgs.Entity dataBean = recommendConsultantAdapter.getItem(position);
                // When im_switch is true the consultant's mobile phone is dialled and the call is
                // saved to the call history; a consultant without a phone only gets a toast.
                if (AppProfile.im_switch) {
                    if (dataBean == null || TextUtils.isEmpty(dataBean.getMobilePhone())) {
                        ToastUtils.showShort("该置业顾问暂无联系电话");
                        return;
                    }
                    try {
                        TelUtil.getCallIntentNewHouse(dataBean.getMobilePhone(), "", getActivity(), "house", contextId);
                        new CallHistoryManager(HouseTinkerApplicationLike.getInstance()).saveCallHistory(new HouseInfo("house", houseData), "house");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // When im_switch is false a chat is opened instead, which needs both the
                    // consultant's accId and the project's h_id.
                    if (dataBean == null || TextUtils.isEmpty(dataBean.getAccId())) {
                        ToastUtils.showShort("未获取到对方信息，请重试");
                        return;
                    }
                    if (TextUtils.isEmpty(houseData.getH_id())) {
                        ToastUtils.showShort("咨询房源不存在");
                        return;
                    }
                    // Key for the chat session, built as "key_newhouse_detail_" + h_id + "_" +
                    // accId; for example h_id 12 and accId a7 give "key_newhouse_detail_12_a7".
                    String equipCode = "key_newhouse_detail_" + houseData.getH_id() + "_" + dataBean.getAccId();
                    IMUtils.startHouseItemChatActivity(getActivity(), houseData.getH_id(), dataBean.getAccId(), true, equipCode, NIMUtils.getHouseItem(houseData, "newhouse"), false, "newHouseIMNormal");
                }
            }
        });

        vHouseRecommend = (LinearLayout) binding.get().getRoot().findViewById(R.id.house_recommend_layout);
        vMoreRecommend = (RelativeLayout) vHouseRecommend.findViewById(R.id.more_recommend_layout);
        vMoreRecommendIcon = vHouseRecommend.findViewById(R.id.more_recommend_right_arrow);
        vRecommendListView = (NoScrollListView) vHouseRecommend.findViewById(R.id.recommend_listview);
        recommendAdapter = new NewHouseAdapter(getActivity());
        vRecommendListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // This local hId shadows the fragment field and holds the tapped recommendation's
                // id; rows without an id do nothing.
                String hId = recommendAdapter.getItem(position).getH_id();
                if (!TextUtils.isEmpty(hId)) {
                    AnalyticsAgent.onCustomClick(getClass().getName(), "NewHouse-Detail-21", hId, contextId);
                    Intent intent = NewHouseRefectorActivity.getActivityIntent(getActivity(), recommendAdapter.getItem(position).getIs_zxdf());
                    intent.putExtra("h_id", recommendAdapter.getItem(position).getH_id());
                    intent.putExtra("channel", recommendAdapter.getItem(position).getH_channel());
                    startActivity(intent);
                }
            }
        });

        // Must run after the binding is set, since it wires the Q&A section's views and adapter.
        initFbsList();

        binding.get().mDecorateLayout.mDecorateMore.setOnClickListener(this);
        binding.get().mDecorateLayout1.mDecorateMore1.setOnClickListener(this);
        binding.get().mDecorateLayout.mDecorateKfNumFreeInspectionLayout.tvKfNum.setOnClickListener(this);
        binding.get().mDecorateLayout.mDecorateKfNumFreeInspectionLayout.tvFreeInspection.setOnClickListener(this);
        binding.get().mDecorateLayout1.mDecorateKfNumFreeInspectionLayout1.tvKfNum1.setOnClickListener(this);
        binding.get().mDecorateLayout1.mDecorateKfNumFreeInspectionLayout1.tvFreeInspection1.setOnClickListener(this);

        // setHouseGallery reads the image loader from the GalleryPick configuration, so a default
        // loader is installed here if none exists yet.
        if (GalleryPick.getInstance().getGalleryConfig() == null) {
            GalleryConfig galleryConfig = new GalleryConfig.Builder()
                    .imageLoader(new FrescoImageLoader())
                    .build();
            GalleryPick.getInstance().setGalleryConfig(galleryConfig);
        }
        // Returns the root of the same binding that the AutoClearedValue holds.
        return fragmentHouseBaseBinding.getRoot();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read once per fragment instance; setHouseGallery consults this value on each refresh.
        isShowPic = HouseTinkerApplicationLike.getInstance().isEnableImg();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the floating player that setLiveInfo may have initialised for a live or
        // recorded stream.
        FloatPlayerHelper.getInstance().destroy();
    }

    /**
     * Wires the flats pager's left and right arrows, the swipe handling on the pager area and the
     * suppression of its edge glow.
     */
    private void flatsViewPagerInit() {
        vFlatsLeft.setOnClickListener(view -> {
            vFlatsRight.setVisibility(View.VISIBLE);
            // Left arrow: for example from page 1 the target is 0, which hides the left arrow; the
            // right arrow is always shown again because moving left leaves a page to its right.
            int currentItem = vFlatsViewPager.getCurrentItem() - 1;
            if (currentItem <= 0) {
                vFlatsLeft.setVisibility(View.GONE);
            }
            vFlatsViewPager.setCurrentItem(currentItem);
        });
        vFlatsRight.setOnClickListener(view -> {
            vFlatsLeft.setVisibility(View.VISIBLE);
            // Right arrow: for example with 4 photos and page 2 the target is 3, which is size -
            // 1, so the right arrow is hidden.
            int size = flatsPhotoList.size();
            int currentItem = vFlatsViewPager.getCurrentItem() + 1;
            if (currentItem >= (size - 1)) {
                vFlatsRight.setVisibility(View.GONE);
            }
            vFlatsViewPager.setCurrentItem(currentItem);
        });
        // Both arrows and the pager area receive the same gesture handling, each with its own
        // detector and listener.
        registTouchEvent(vFlatsLeft);
        registTouchEvent(vFlatsRight);
        registTouchEvent(vFlatPager);
        try {
            // Reads ViewPager's private edge-effect fields by name; if either is missing the
            // exception is printed and both edges stay null.
            Field leftField = vFlatsViewPager.getClass().getDeclaredField("mLeftEdge");
            Field rightField = vFlatsViewPager.getClass().getDeclaredField("mRightEdge");

            if (leftField != null && rightField != null) {
                leftField.setAccessible(true);
                rightField.setAccessible(true);

                leftEdge = (EdgeEffectCompat) leftField.get(vFlatsViewPager);
                rightEdge = (EdgeEffectCompat) rightField.get(vFlatsViewPager);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        vFlatsViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Finishing the edge effects and shrinking them to zero size on every scroll
                // callback keeps the overscroll glow from being drawn.
                if (leftEdge != null && rightEdge != null) {
                    leftEdge.finish();
                    rightEdge.finish();
                    leftEdge.setSize(0, 0);
                    rightEdge.setSize(0, 0);
                }
            }

            @Override
            public void onPageSelected(int position) {
                // On page change, the first page hides the left arrow, the last page hides the
                // right arrow, and a middle page shows both.
                if (vFlatsViewPager.getCurrentItem() == 0) {
                    vFlatsLeft.setVisibility(View.GONE);
                } else if (vFlatsViewPager.getCurrentItem() == (flatsPhotoList.size() - 1)) {
                    vFlatsRight.setVisibility(View.GONE);
                } else {
                    vFlatsLeft.setVisibility(View.VISIBLE);
                    vFlatsRight.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Turns raw touches on a view into page changes on the flats pager; horizontal distance comes
     * from the FlatsGestureListener and the page index wraps at both ends.
     */
    private void registTouchEvent(View vRegister) {
        // A clickable view returns true for ACTION_DOWN in its own onTouchEvent, so it keeps
        // receiving the MOVE and UP events of the gesture even though this listener returns false
        // for DOWN.
        vRegister.setClickable(true);
        final FlatsGestureListener gestureListener = new FlatsGestureListener();
        final GestureDetector gestureDetector = new GestureDetector(getActivity(), gestureListener);
        vRegister.setOnTouchListener((view, motionEvent) -> {
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    // A new gesture starts: the next onScroll resets the distance sum and the
                    // previous fling speed is cleared.
                    gestureListener.reTrack = true;
                    gestureListener.velocityX = 0;
                    return false;
                }
                case MotionEvent.ACTION_MOVE:
                    gestureDetector.onTouchEvent(motionEvent);
                    ViewParent parent = vRegister.getParent();
                    if (parent != null) {
                        // Stops the outer ScrollView from taking over the gesture while the finger
                        // moves sideways on the flats area.
                        parent.requestDisallowInterceptTouchEvent(true);
                    }
                    return true;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP: {
                    // Screen width decides the drag threshold; API 13 and above read it through
                    // getSize, older versions through the deprecated getWidth.
                    float displayWidth;
                    if (android.os.Build.VERSION.SDK_INT >= 13) {
                        Point p = new Point();
                        getActivity().getWindowManager().getDefaultDisplay().getSize(p);
                        displayWidth = (float) p.x;
                    } else {
                        displayWidth = (float) getActivity().getWindowManager().getDefaultDisplay().getWidth();
                    }
                    // A page turn needs a drag longer than a tenth of the screen or a horizontal
                    // fling faster than 2000. For example, on a 1080-pixel-wide screen a drag of
                    // 120 pixels passes the 108-pixel threshold.
                    if (Math.abs(gestureListener.sumDistanceX) > (displayWidth / 10f) || Math.abs(gestureListener.velocityX) > 2000) {
                        // A finger moving right makes sumDistanceX negative and a rightward fling
                        // makes velocityX positive, so going back (-1) needs a rightward drag or a
                        // positive fling; otherwise the pager moves forward (+1).
                        int direction = (gestureListener.sumDistanceX >= 0 && !(gestureListener.velocityX > 0)) ? 1 : -1;
                        // With 5 pages, moving forward from page 4 gives 5, which wraps to page 0;
                        // moving back from page 0 gives -1, which wraps to page 4.
                        int currentIndex = vFlatsViewPager.getCurrentItem() + direction;
                        // The wrap bounds come from the adapter's page count.
                        if (currentIndex >= flatsPagerAdapter.getCount()) {
                            currentIndex = 0;
                        } else if (currentIndex < 0) {
                            currentIndex = flatsPagerAdapter.getCount() - 1;
                        }
                        vFlatsViewPager.setCurrentItem(currentIndex);
                        return true;
                    }
                }
                // UP or CANCEL below the threshold falls through to here and returns false,
                // leaving the event to the view's normal click handling.
                default:
                    return false;
            }
        });
    }


    @Override
    public void moveTop() {
        // Smooth-scrolls the content back to its top-left corner.
        vScrollContent.smoothScrollTo(0, 0);
    }


    /**
     * 设置图库相关数据
     */
    private void setHouseGallery() {
        // Builds the photo banner, its category tabs, the picture counter and the sale-state badge
        // from houseData's picture categories.
        if (houseData == null) {
            return;
        }
        picture_list = houseData.getPicture_list();
        // The banner is only filled when images are enabled and at least one category exists;
        // otherwise the else branch disables the album.
        if (isShowPic && picture_list != null && picture_list.size() > 0) {
            int amount = 0;
            Collection<ProjectPhoto> coll = null;
            projectPhotos = new ArrayList<>();
            // Adds up the declared counts, collects photos of non-empty categories and drops empty
            // categories from picture_list itself.
            for (int i = 0; i < picture_list.size(); i++) {

                House.ProjectPhotoClassify projectPhotoClassify = picture_list.get(i);
                if (projectPhotoClassify != null) {
                    amount += projectPhotoClassify.getCount();
                    List<ProjectPhoto> list = projectPhotoClassify.getList();
                    if (list != null && list.size() > 0) {
                        // Only a non-empty category that ends up at index 0 is highlighted and
                        // becomes the current type.
                        if (i == 0) {
                            picture_list.get(0).setEnable(true);
                            type = picture_list.get(0).getType();
                        }
                        coll = projectPhotoClassify.getList();
                        projectPhotos.addAll(coll);

                    } else {
                        // Removing shifts later entries down, so i is stepped back to examine the
                        // entry that moved into this slot. For example, with categories [A(empty),
                        // B, C], A is removed, B moves to index 0 and is checked next as i == 0.
                        picture_list.remove(i);
                        i--;
                    }
                }
            }

            // The category tab strip appears only when more than one non-empty category remains.
            if(picture_list.size()>1){
                LinearLayoutManager linearLayoutManager_staff = new LinearLayoutManager(getActivity());
                linearLayoutManager_staff.setOrientation(LinearLayoutManager.HORIZONTAL);
                typeRecyclerview.setLayoutManager(linearLayoutManager_staff);

                newHousePhotoAdapter = new NewHousePhotoAdapter(getActivity(), picture_list);
                newHousePhotoAdapter.setOnRYItemClickListener(position -> {
                    // Jumps the banner to the first photo of the tapped category: p adds the
                    // declared counts of all earlier categories, and p + 1 is sent to the banner's
                    // inner ViewPager. For example, counts 3 and 5 before the tapped third tab
                    // give p = 8 and item 9.
                    type = picture_list.get(position).getType();
                    int p = 0;
                    for (int i = 0; i < picture_list.size(); i++) {
                        picture_list.get(i).setEnable(false);
                        if (i < position) {
                            p += picture_list.get(i).getCount();
                        }
                    }
                    try {
                        // The banner's private viewPager field is read by reflection; if that
                        // fails the tap still changes the highlighted tab.
                        Field field = vHouseAlbum.getClass().getDeclaredField("viewPager");
                        field.setAccessible(true);
                        ViewPager viewPager = (ViewPager) field.get(vHouseAlbum);
                        viewPager.setCurrentItem(p + 1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    picture_list.get(position).setEnable(true);
                    newHousePhotoAdapter.notifyDataSetChanged();
                });
                typeRecyclerview.setAdapter(newHousePhotoAdapter);
            }else{
                typeRecyclerview.setVisibility(View.GONE);
            }

            // The counter is shown when the declared counts add up to more than zero.
            if (amount <= 0) {
                vPicCount.setVisibility(View.GONE);
            } else {
                vPicCount.setVisibility(View.VISIBLE);
            }

            if (projectPhotos != null && projectPhotos.size() > 0) {
                if (fragmentInteractLisener != null) {
                    // The first collected photo becomes the share thumbnail in the host.
                    fragmentInteractLisener.setShareThumb(projectPhotos.get(0).getPic_address());
                }
                if (projectPhotos.size() > 10) {
                    // subList keeps a view of the first ten photos of the full list.
                    projectPhotos = projectPhotos.subList(0, 10);
                }
            }

            // The badge icon is chosen by comparing the sale-state text with string resources;
            // text matching none of them hides the badge.
            if (houseData.getH_salestat_str() != null) {
                String salestate = houseData.getH_salestat_str();
                vHouseSaleState.setVisibility(View.VISIBLE);
                if (salestate.equals(getResources().getString(R.string.text_newhouse_sall_out))) {
                    vHouseSaleState.setImageResource(R.drawable.icon_shoukong);
                } else if (salestate.equals(getResources().getString(R.string.text_newhouse_new))) {
                    vHouseSaleState.setImageResource(R.drawable.icon_xinpan);
                } else if (salestate.equals(getResources().getString(R.string.text_publish_rent_offer))) {
                    vHouseSaleState.setImageResource(R.drawable.icon_chuzu);
                } else if (salestate.equals(getResources().getString(R.string.text_newhouse_selling))) {
                    vHouseSaleState.setImageResource(R.drawable.icon_zaishou);
                } else if (salestate.equals(getResources().getString(R.string.text_newhouse_rentsell))) {
                    vHouseSaleState.setImageResource(R.drawable.icon_zushou);
                } else if (salestate.equals(getResources().getString(R.string.text_newhouse_land))) {
                    vHouseSaleState.setImageResource(R.drawable.icon_dikuan);
                } else if (salestate.equals(getResources().getString(R.string.text_newhouse_last))) {
                    vHouseSaleState.setImageResource(R.drawable.icon_weipan);
                } else if (salestate.equals(getResources().getString(R.string.text_newhouse_daishou))) {
                    vHouseSaleState.setImageResource(R.drawable.icon_daishou);
                } else {
                    vHouseSaleState.setVisibility(View.GONE);
                }
            } else {
                vHouseSaleState.setVisibility(View.GONE);
            }

        } else {
            // Without pictures, the counter, video, panorama and VR markers, the VR logo and the
            // badge are hidden and the banner is disabled.
            vPicCount.setVisibility(View.GONE);
            if (gyroscopeManager != null)
                gyroscopeManager.unregister();
            vHouseAlbum.setEnabled(false);
            vHouseGallery.findViewById(R.id.h_has_video).setVisibility(View.GONE);
            vHouseGallery.findViewById(R.id.h_has_qjkf).setVisibility(View.GONE);
            vHouseGallery.findViewById(R.id.h_has_vr).setVisibility(View.GONE);
            vrImgLogo.setVisibility(View.GONE);
            vHouseSaleState.setVisibility(View.GONE);
            vPicCount.setVisibility(View.GONE);
            vHouseSaleState.setVisibility(View.GONE);
        }

        // Builds the URL list for the banner and the matching type list; photos with an empty
        // address are skipped in both.
        List<String> picList = null;
        if (projectPhotos != null && projectPhotos.size() > 0) {
            picList = new ArrayList<>();
            summaryPicTypeList = new ArrayList<>();
            vrImgIndexMap = new HashMap<>();
            int vrIndex = 0;
            for (ProjectPhoto photo : projectPhotos) {
                if (!TextUtils.isEmpty(photo.getPic_address())) {
                    Banner.BannerImageType bannerImageType = Banner.BannerImageType.NORMAL;
                    picList.add(photo.getPic_address());
                    //获取VR图
                    if ("97".equals(photo.getPic_type())) {
                        bannerImageType = Banner.BannerImageType.VR;
                        vrImgIndexMap.put(photo.getPic_type() + "_" + photo.getPic_address(), String.valueOf(vrIndex));
                        vrIndex++;
                    }
                    summaryPicTypeList.add(bannerImageType);
                }
            }
        }

        // The offscreen page limit is set to the picture count, or 1 when there are no pictures.
        vHouseAlbum.setOffscreenPageLimit(picList != null && picList.size() > 0 ? picList.size() : 1)
                .setImageTypes(summaryPicTypeList)
                .setImages(picList)
                .setImageLoader(GalleryPick.getInstance().getGalleryConfig().getImageLoader())
                .setOnBannerListener(new OnBannerListener() {
                    @Override
                    public void OnBannerClick(int position) {
                        // A banner tap is routed by the photo's pic_type_index: "1" VR viewing,
                        // "5" web page, "4" album, "2" video, "3" panorama; other values only log
                        // the click.
                        AnalyticsAgent.onCustomClick(getActivity().getClass().getName(), "NewHouse-Detail-01", null, contextId);
                        ProjectPhoto photo = projectPhotos.get(position);
                        switch (photo.getPic_type_index()) {
                            case "1":
                                String vrKanFangUrl = photo.getPic_url();
                                if (houseData != null) {
                                    // The VR URL is extended with the consultant stored on
                                    // houseData by adaptConsultant1 and the agent switch.
                                    vrKanFangUrl = Utils.buildVRKFUrl(vrKanFangUrl,
                                            houseData.getConsultantBean(), houseData.isAgentOpen());
                                }
                                Utils.openVRDisplayActivity(getActivity(), vrKanFangUrl, contextId);
                                break;
                            case "5":
                                String url = photo.getPic_url();
                                if (!TextUtils.isEmpty(url)) {
                                    UrlGetActivity.start(getActivity(), url);
                                }
                                break;
                            case "4":
                                toPhotoActivity();
                                break;
                            case "2":
                                AnalyticsAgent.onCustomClick(getActivity().getClass().getName(), "xfxqy-spsfdbrk", null, contextId);
                                Utils.openTalkVideoActivity(photo.getPic_id(), houseData);
                                break;
                            case "3":
                                // The panorama viewer takes a Photo, so the project photo's URL,
                                // project name, thumbnail and area are copied into one.
                                Photo photoTemp = new Photo();
                                photoTemp.setP_url(photo.getPic_url());
                                photoTemp.setP_name(photo.getPic_prjname());
                                photoTemp.setP_thumb(photo.getPic_thumb());
                                photoTemp.setP_area(photo.getPic_area());
                                Utils.openPanoramaDisplayActivity(getActivity(), photoTemp);
                                break;

                        }
                    }

                    @Override
                    public void OnBannerScroll(int position) {
                        // When the scrolled-to photo has a VR ordinal, the gyroscope is resumed
                        // with that ordinal as the current view if the type entry at that index is
                        // VR, and paused otherwise; photos without an ordinal leave it unchanged.
                        int realVrIndex = getRealVrIndex(position);
                        if (realVrIndex > -1 && summaryPicTypeList != null
                                && summaryPicTypeList.size() > position
                                && gyroscopeManager != null) {
                            if (summaryPicTypeList.get(realVrIndex) == Banner.BannerImageType.VR) {
                                gyroscopeManager.setPauseGyroscope(false);
                                gyroscopeManager.setCurViewIndex(realVrIndex);
                            } else {
                                gyroscopeManager.setPauseGyroscope(true);
                            }
                        }
                        // Shows the VR logo only when the picture at this position is of VR type.
                        showDisplayTag(position);

                        ProjectPhoto photo = projectPhotos.get(position);

                        // When the photo belongs to another category than the highlighted one, the
                        // tabs are re-highlighted so the strip follows the banner.
                        if (TextUtils.isEmpty(type) || !type.equals(photo.getPic_type_index())) {
                            for (int i = 0; i < picture_list.size(); i++) {
                                House.ProjectPhotoClassify projectPhotoClassify = picture_list.get(i);
                                projectPhotoClassify.setEnable(false);
                                if (projectPhotoClassify.getType().equals(photo.getPic_type_index())) {
                                    projectPhotoClassify.setEnable(true);
                                    type = projectPhotoClassify.getType();
                                }
                            }
                            newHousePhotoAdapter.notifyDataSetChanged();

                        }

                        // Maps the current category type "1" to "5" onto positions 0 to 4, which
                        // choose the corner icon below; any other type leaves pos at -1 and the
                        // icon unchanged.
                        int pos = -1;
                        switch (type) {
                            case "1":
                                pos = 0;
                                break;
                            case "2":
                                pos = 1;
                                break;
                            case "3":
                                pos = 2;
                                break;
                            case "4":
                                pos = 3;
                                break;
                            case "5":
                                pos = 4;
                                break;
                        }
                        // Types "2", "3" and "5" show a corner icon for video, 360 viewing and
                        // another category; types "1" and "4" hide it.
                        switch (pos){
                            case 0:
                                vHouseGallery.findViewById(R.id.iv_type).setVisibility(View.GONE);
                                break;
                            case 1:
                                vHouseGallery.findViewById(R.id.iv_type).setVisibility(View.VISIBLE);
                                ((ImageView)vHouseGallery.findViewById(R.id.iv_type)).setImageResource(R.drawable.icon_newhouse_detail_video);
                                break;
                            case 2:
                                vHouseGallery.findViewById(R.id.iv_type).setVisibility(View.VISIBLE);
                                ((ImageView)vHouseGallery.findViewById(R.id.iv_type)).setImageResource(R.drawable.icon_newhouse_detail_360qjkf);
                                break;
                            case 3:
                                vHouseGallery.findViewById(R.id.iv_type).setVisibility(View.GONE);
                                break;
                            case 4:
                                vHouseGallery.findViewById(R.id.iv_type).setVisibility(View.VISIBLE);
                                ((ImageView)vHouseGallery.findViewById(R.id.iv_type)).setImageResource(R.drawable.icon_newhouse_detail_hp);
                                break;
                        }


                    }
                })
                .setBannerStyle(0)
                .isAutoPlay(false)
                .start();
        // The gyroscope is handed to the banner only when at least one VR picture is present.
        if (summaryPicTypeList != null && !summaryPicTypeList.isEmpty() &&
                summaryPicTypeList.contains(Banner.BannerImageType.VR)) {
            vrImgLogo.setImageResource(R.drawable.vrmove);
            vHouseAlbum.registGyrManager(gyroscopeManager);
        }
        // The project activity icon is shown and links to activity_link only when houseData
        // carries iconActivity.
        if (houseData.iconActivity != null) {
            mIconActivity.setImageUrl(houseData.iconActivity.mobile_detail_pic);
            mIconActivity.setOnClickListener(v -> {
                UrlGetActivity.start(getActivity(), houseData.iconActivity.activity_link);
            });
            mIconActivity.setVisibility(View.VISIBLE);
        }
    }

    private void toPhotoActivity() {
        // Opens the full album route with the project id, channel and context id after logging the
        // click.
        AnalyticsAgent.onCustomClick(getActivity().getClass().getName(), "xfxqy-spsfmkrk", null, contextId);
        ARouter.getInstance()
                .build("/newhome/houseAlbum")
                .withString("h_id", hId)
                .withString("channel", channel)
                .withString("contextId", contextId)
                .navigation();
    }
    /**
     * Returns the VR ordinal stored for the photo at this position, or -1 when the photo is not
     * VR, the position is out of range, the map is empty or the stored value cannot be parsed.
     */
    private int getRealVrIndex(int position) {
        int position_vr = -1;
        try {
            if (vrImgIndexMap != null && !vrImgIndexMap.isEmpty() && projectPhotos != null && projectPhotos.size() > position) {
                ProjectPhoto photo = projectPhotos.get(position);
                String vr_idx_str = vrImgIndexMap.get(photo.getPic_type() + "_" + photo.getPic_address());
                if (!TextUtils.isEmpty(vr_idx_str)) {
                    position_vr = Integer.parseInt(vr_idx_str);
                }
            }
        } catch (Exception e) {}
        return position_vr;
    }

    private void showDisplayTag(int positionType) {
        // Positions beyond the type list leave the VR logo unchanged.
        if (summaryPicTypeList != null && positionType < summaryPicTypeList.size()) {
            if (summaryPicTypeList.get(positionType) == Banner.BannerImageType.VR) {
                vHouseGallery.findViewById(R.id.vr_image).setVisibility(View.VISIBLE);
            } else {
                vHouseGallery.findViewById(R.id.vr_image).setVisibility(View.GONE);
            }
        }
    }

    /**
     * Writes name, registered name, price, test report, sale date, address, hot words, feature
     * tags and the activity advert into the basic info block.
     */
    private void setBasicInfo() {
        if (houseData == null) {
            return;
        }
        if (!TextUtils.isEmpty(houseData.getH_name())) {//楼盘名称
            if (!TextUtils.isEmpty(houseData.getH_channel())) {
                // The channel is appended to the name between corner brackets when present.
                vHouseName.setText(houseData.getH_name() + "【" + houseData.getH_channel() + "】");
            } else {
                vHouseName.setText(houseData.getH_name());
            }
        }

        if (!TextUtils.isEmpty(houseData.getH_beianname())) {//楼盘备案名称
            vHousePromotionname.setText(houseData.getH_beianname());
            vHousePromotionname.setVisibility(View.VISIBLE);
        } else {
            vHousePromotionname.setVisibility(View.GONE);
        }

        //社区名
        if (houseData.getH_bbs() != null && !houseData.getH_bbs().isEmpty()) {
            vHouseBbs.setVisibility(View.GONE);
        } else {
            vHouseBbs.setVisibility(View.GONE);
        }

        // A price is shown only when it is non-empty and does not contain the literal marker
        // searched by indexOf; otherwise the no-price resource text is used.
        if (houseData.getH_price() != null && !TextUtils.isEmpty(houseData.getH_price()) && houseData.getH_price().indexOf("待定") == -1) {
            vHouseUnitPrice.setText("价格:" + houseData.getH_price());
        } else {
            vHouseUnitPrice.setText("价格:" + getResources().getString(R.string.text_pub_no_price));
        }

        // A comment_status of "1" shows the test report score and moves the loan calculator into
        // the price line as a tappable icon, hiding the separate calculator entry.
        if ("1".equals(houseData.getComment_status())) {
            rlTestReport.setVisibility(View.VISIBLE);
            tvScore.setText(houseData.getComment_mark());
            rlTestReport.setOnClickListener(this::onClick);

            textIntoCalculator.setVisibility(View.GONE);
            // Two spaces separate the price from the icon appended next.
            vHouseUnitPrice.appendSpannable(new SpannableTextView.SpannableItem("  "));
            // An image span with a ClickableSpan opens the loan calculator when tapped.
            vHouseUnitPrice.appendSpannable(new SpannableTextView.SpannableItem("",0,0,R.drawable.icon_newhouse_calculator, new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    AnalyticsAgent.onCustomClick(getActivity().getClass().getName(), "NewHouse-Detail-02", null, contextId);
                    Intent intent = new Intent(getActivity(), LoanCalActivity.class);
                    startActivity(intent);
                }
            },1));
            // ClickableSpan only receives taps when the text view uses a LinkMovementMethod.
            vHouseUnitPrice.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            rlTestReport.setVisibility(View.GONE);
        }

        // 开盘时间
        vHouseSaleLay.setVisibility(View.GONE);
        // The date row is styled but its layout is set to GONE just above.
        if (!TextUtils.isEmpty(houseData.getH_saledate())) {
            String info = String.format(getString(R.string.txt_label_sale_date), houseData.getH_saledate());
            // The first five characters are drawn in one color and the rest in another, which
            // needs more than five characters. For example, a 12-character string gets spans over
            // 0 to 5 and 5 to 12.
            if(!TextUtils.isEmpty(info) && info.length() > 5){
                SpannableStringBuilder styledStr = new SpannableStringBuilder(info);
                styledStr.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext().getApplicationContext(), R.color.color_aaaaaa)),
                        0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                styledStr.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext().getApplicationContext(), R.color.text_gray_color)),
                        5, info.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                vHouseSaleText.setText(styledStr);
            }else{
                vHouseSaleText.setText(info);
            }

        } else {
            vHouseSaleText.setText(R.string.text_time_state_indeterminate);
        }

        //二手房均价
        if ("5".equals(houseData.getH_salestat()) && houseData.getEsfinfo() != null && !TextUtils.isEmpty(houseData.getEsfinfo().getAverprice()) && !"0".equals(houseData.getEsfinfo().getAverprice())) {
            // Shown only for sale status "5" with a non-empty average price other than "0"; the
            // price and unit are appended to the view's existing text.
            mSecendAveragePrice.setVisibility(View.VISIBLE);
            mSecendAveragePrice.append(houseData.getEsfinfo().getAverprice() + "元/㎡");
        }

        // The arrow beside the address only appears when both latitude and longitude are positive;
        // an empty address hides the row.
        if (!TextUtils.isEmpty(houseData.getH_project_address())) {
            vHouseAddrText.setText(houseData.getH_project_address());
            if (houseData.getH_lat() > 0 && houseData.getH_long() > 0) {
                vAddrImg.setVisibility(View.VISIBLE);
            } else {
                vAddrImg.setVisibility(View.GONE);
            }
        } else
            vHouseAddrLay.setVisibility(View.GONE);

        // 热点标签数据
        if (!TextUtils.isEmpty(houseData.getH_hotWords())) {
            vHotWordLay.setVisibility(View.VISIBLE);
            vHotWordText.setText(houseData.getH_hotWords());
        } else {
            vHotWordLay.setVisibility(View.GONE);
        }
        // 户型特色
        String charaList = houseData.getH_chara();
        ArrayList<String> tagList = new ArrayList<>();
        // Feature tags are split on the ideographic enumeration comma; empty or whitespace-only
        // parts are dropped, and kept parts are not trimmed.
        if (!TextUtils.isEmpty(charaList)) {
            String[] parts = charaList.split("、");
            for (String part : parts) {
                if (!TextUtils.isEmpty(part) && !TextUtils.isEmpty(part.trim())) {
                    tagList.add(part);
                }
            }
        }
        featureHouseLabel(vHouseFeatureLinear, tagList);

        // 装修标准
        if (!TextUtils.isEmpty(houseData.getH_deli_standard())) {
            // The decoration standard text is written, and its row's visibility set to GONE.
            vHouseDecorationLay.setVisibility(View.GONE);
            vHouseDecorationText.setText(houseData.getH_deli_standard());
        }

        // 开发商
        if (!TextUtils.isEmpty(houseData.getH_kfs())) {
            vHouseDeveloperLay.setVisibility(View.GONE);
            vHouseDeveloperText.setText(houseData.getH_kfs());
        }

        //专属活动
        if (houseData.getActivity_recommend() != null && houseData.getActivity_recommend().size() > 0 && !TextUtils.isEmpty(houseData.getActivity_recommend().get(0).getPic_url())) {
            // Only the first recommended activity is shown, and only when it has a picture URL; it
            // becomes clickable only when it also has a link.
            View layout_new_house_ad = binding.get().getRoot().findViewById(R.id.layout_new_house_ad);
            layout_new_house_ad.setVisibility(View.VISIBLE);
            HouseDraweeView new_house_ad_view = layout_new_house_ad.findViewById(R.id.new_house_ad_view);
            new_house_ad_view.setImageUrl(houseData.getActivity_recommend().get(0).getPic_url());
            String urlArrow = houseData.getActivity_recommend().get(0).getActivity_link();
            if (!TextUtils.isEmpty(urlArrow)) {
                new_house_ad_view.setOnClickListener(v -> {
                    Intent intent = new Intent();

                    // The link opens in the in-app web page without share button and toolbar.
                    intent.setClass(getActivity(), UrlGetActivity.class);
                    intent.putExtra(UrlGetActivity.INTENT_URL, urlArrow);
                    intent.putExtra(UrlGetActivity.INTENT_NO_SHARE, true);
                    intent.putExtra(UrlGetActivity.INTENT_NO_TOOLBAR, true);

                    startActivity(intent);
                });
            }
        }
    }


    /**
     * Queries live-stream info for the project when zhiboDisplay is 1 and shows an entry for
     * scheduled, live or recorded streams.
     */
    private void setLiveInfo() {
        //直播间
        if (houseData != null && houseData.zhiboDisplay == 1 && binding.get() != null) {
            RetrofitSingleton.create(LiveUrlService.class)
                    .getLiveInfoByLp(houseData.getPrj_pinyin())
                    .compose(RxAndroidUtils.asyncAndError(this))
                    .subscribe(root -> {
                        // binding.get() is checked again because the response may arrive after the
                        // view is gone.
                        if (root != null && root.getData() != null && binding.get() != null) {
                            LiveStatus status = LiveStatus.getStatus(root.getData().status);
                            if (status == LiveStatus.VALID
                                    || status == LiveStatus.LIVING
                                    || status == LiveStatus.RECORDED) {
                                binding.get().mLiveLayout.getRoot().setVisibility(View.VISIBLE);

                                binding.get().mLiveLayout.mLiveTitle.setText(root.getData().title);
                                binding.get().mLiveLayout.mLiveImg.setImageUrl(root.getData().smallcoverimg);

                                // LIVING starts the frame animation and the floating player;
                                // RECORDED also starts the player; VALID shows the start time
                                // instead.
                                switch (status) {
                                    case LIVING:
                                        binding.get().mLiveLayout.mLiveAnim.setVisibility(View.VISIBLE);
                                        binding.get().mLiveLayout.mLiveStatusLayout.setBackgroundResource(R.drawable.gradient_live_btn);
                                        binding.get().mLiveLayout.mLiveStatus.setText("直播中");
                                        binding.get().mLiveLayout.mLiveStatus.setTextColor(Color.WHITE);

                                        // The live indicator is cast to AnimationDrawable, so its
                                        // image must be an animation-list drawable.
                                        Drawable anim = binding.get().mLiveLayout.mLiveAnim.getDrawable();
                                        ((AnimationDrawable) anim).start();

                                        FloatPlayerHelper.getInstance().init(getActivity(), getLifecycle(), root.getData());

                                        break;
                                    case VALID:
                                    case RECORDED:
                                        if (status == LiveStatus.RECORDED) {
                                            FloatPlayerHelper.getInstance().init(getActivity(), getLifecycle(), root.getData());
                                        }
                                        binding.get().mLiveLayout.mLiveAnim.setVisibility(View.GONE);
                                        binding.get().mLiveLayout.mLiveStatusLayout.setBackgroundResource(R.drawable.stroke_live_main_color_radius_20);

                                        // starttime is multiplied by 1000 because millis2String
                                        // expects milliseconds, so the field is read as seconds.
                                        binding.get().mLiveLayout.mLiveStatus.setText(status == LiveStatus.VALID ? "直播预告：" + TimeUtils.millis2String(root.getData().starttime * 1000L, new SimpleDateFormat("MM月dd日 HH:mm")) : "直播回放");
                                        binding.get().mLiveLayout.mLiveStatus.setTextColor(getResources().getColor(R.color.live_main_color));
                                        break;
                                }

                                // The entry opens the stream by its id after logging the click.
                                binding.get().mLiveLayout.getRoot().setOnClickListener(view -> {
                                    AnalyticsAgent.onCustomClick(getActivity().getClass().getName(), "xfxqy-zbrk", null, contextId);
                                    LiveNavigator.navagator(getActivity(), root.getData().id);
                                });
                            }
                        }
                    });
        }
    }

    /**
     * Loads the purchase activity only when h_goufang_status is "1"; the error callback is empty,
     * so a failed call leaves the section hidden.
     */
    private void setNzgfjActivityInfo() {
        //购房活动
        if (houseData != null && "1".equals(houseData.getH_goufang_status())) {
            RetrofitSingleton.create(NzgfjUrlService.class)
                    .getNewhouseActivity(houseData.getPrj_pinyin(), 1)
                    .compose(RxAndroidUtils.asyncAndError(this, false))
                    .subscribe(root -> {
                        if (root != null) {
                            initNzgfj(root.getData());
                        }
                    }, t -> {
                    });
        }
    }

    /**
     * Wires the Q&A section: more and ask buttons through onClick, an item tap opening the answer
     * detail, snapping on the horizontal list, and the section hidden until fetchFbsQaList has
     * data.
     */
    private void initFbsList() {
        binding.get().mFbsLayout.newMoreFbsLayout.setOnClickListener(this);
        binding.get().mFbsLayout.btAsk.setOnClickListener(this);

        fbsListAdapter = new NewhouseFbsListAdapter(getActivity());
        fbsListAdapter.setOnClickListener(position -> {
            // Taps outside the adapter's range are ignored.
            if (fbsListAdapter.getItemCount() > 0 && position >= 0 && position < fbsListAdapter.getItemCount()) {
                QaData.QaItem item = fbsListAdapter.getItem(position);
                Intent intent = MockActivity.genIntent(FbsMyRequestDetailFragment.class, null);
                intent.putExtra("intent_id", item.getId());
                intent.putExtra("intent_questionid", item.getQuestiontype());
                intent.putExtra("from", "detail");
                startActivity(intent);
            }
        });

        binding.get().mFbsLayout.rvFbs.setNestedScrollingEnabled(false);

        // Snaps the list so one item settles in view after a swipe.
        HomeSnapHelper snapHelper = new HomeSnapHelper();
        snapHelper.attachToRecyclerView(binding.get().mFbsLayout.rvFbs);

        binding.get().mFbsLayout.rvFbs.setAdapter(fbsListAdapter);

        binding.get().mFbsLayout.getRoot().setVisibility(View.GONE);
    }

    /**
     * 10年活动
     */
    private void tenYears(PromotionAndReturncash mData) {
        // Shows the coupon tile and the cash-back block from the promotion data; a null argument
        // hides both.
        if (mData != null ) {
            if (!TextUtils.isEmpty(mData.getJiaobiao())) {
                vCouponImg.setImageUrl(mData.getJiaobiao());
            }
            // The total number of claimers is inserted into the literal format string with %s.
            vTenYearParticipate.setText(String.format("已有%s人领取", mData.getTotal()));
            vCouponTitle.setText(mData.getTitle());

            returnFlag = mData.getReturn_flag();

            // The first coupon fills the tile; its status picks the look: "1" no badge and normal
            // background, "2" the first badge, "3" the second badge with a gray background. Other
            // values keep the previous look.
            if (mData.getPromotion() != null && mData.getPromotion().size() > 0) {
                vTenYeasLay.setVisibility(View.GONE);
                // couponList is replaced, not appended to, so it always holds the latest
                // response's coupons.
                couponList.clear();
                couponList.addAll(mData.getPromotion());

                PromotionDetail promotionDetail = couponList.get(0);
                vDiscountDetail.setText(promotionDetail.getPromotion_desc());
                vLpName.setText(promotionDetail.getPromotion_lpShortName());
                vActivityLimit.setText(promotionDetail.getPromotion_rangerDesc());
                vActivityDeadline.setText(promotionDetail.getPromotion_dateDesc());
                if ("1".equals(promotionDetail.getPromotion_status())) {
                    vDiscountStatus.setVisibility(View.GONE);
                    vRlTenYearsLay.setBackgroundResource(R.drawable.icon_ten_years_bg);
                    vLpName.setTextColor(Color.parseColor("#FFF66A"));
                } else if ("2".equals(promotionDetail.getPromotion_status())) {
                    vDiscountStatus.setVisibility(View.VISIBLE);
                    vDiscountStatus.setImageResource(R.drawable.icon_ylq);
                    vRlTenYearsLay.setBackgroundResource(R.drawable.icon_ten_years_bg);
                    vLpName.setTextColor(Color.parseColor("#FFF66A"));
                } else if ("3".equals(promotionDetail.getPromotion_status())) {
                    vDiscountStatus.setVisibility(View.VISIBLE);
                    vDiscountStatus.setImageResource(R.drawable.icon_ysx);
                    vRlTenYearsLay.setBackgroundResource(R.drawable.bg_ten_years_gray);
                    vLpName.setTextColor(Color.parseColor("#B0B0B0"));
                }

            } else {
                vTenYeasLay.setVisibility(View.GONE);
            }

            // A cash-back block needs a non-empty returncash_id; it is stored in returncash for
            // the apply button.
            if (mData.getReturncash() != null && !TextUtils.isEmpty(mData.getReturncash().getReturncash_id())) {
                vBackCashLayout.setVisibility(View.GONE);
                returncash = mData.getReturncash();
                vBackCashMoney.setText(returncash.getReturncash_desc());
                vParticipateRemain.setText(String.format("剩余名额：%s", returncash.getReturncash_allowance()));
            } else {
                vBackCashLayout.setVisibility(View.GONE);
            }
        } else {
            vTenYeasLay.setVisibility(View.GONE);
            vBackCashLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the ladder block; a null ladder leaves it in its previous state.
     */
    private void initLadder(Ladder ladder) {
        if (ladder == null) {
            return;
        }
        binding.get().ladderLay.getRoot().setVisibility(View.VISIBLE);
        binding.get().ladderLay.mLadderTitle.setText(ladder.hd_name);
        // hd_end is multiplied by 1000 for the Date constructor, so it is read as seconds, and
        // shown as year.month.day.
        binding.get().ladderLay.mEndtime.setText(TimeUtil.toDateStrWithFormat(new Date(ladder.hd_end * 1000L), "yyyy.MM.dd"));
        binding.get().ladderLay.mApplyNum.setText(ladder.getEnterNumNString() + "");
        binding.get().ladderLay.mViewNum.setText(ladder.getFollowNumString() + "");

        // The current discount and its rule name are shown only when a discount text exists;
        // otherwise both are cleared.
        if (ladder.hd_cur_yh != null && !TextUtils.isEmpty(ladder.hd_cur_yh.hd_rule_discount)) {
            binding.get().ladderLay.mYouhui.setText(ladder.hd_cur_yh.hd_rule_discount);
            binding.get().ladderLay.mYouhuiName.setText(ladder.hd_cur_yh.hd_rule_name);
        } else {
            binding.get().ladderLay.mYouhui.setText("");
            binding.get().ladderLay.mYouhuiName.setText("");
        }

        binding.get().ladderLay.mSeekbar.setProgress(ladder.getProgress());
        // Tapping the block logs the ladder id and opens its detail screen.
        binding.get().ladderLay.getRoot().setOnClickListener(view -> {
            AnalyticsAgent.onCustomClick(HouseBaseFragment.class.getName(), "lpxqy-jttdj", null,ladder.hd_id);
            LadderDetailActivity.start(view.getContext(), ladder.hd_id);
        });
        // 进度条仅作展示，屏蔽拖动
        binding.get().ladderLay.mSeekbar.setOnTouchListener((v, event) -> true);
    }


    /**
     * 显示购房优惠入口，点击文案打开小程序，点击报名发起报名请求
     */
    private void initNzgfj(NzgfjModel model) {

        // Nothing is shown without a non-empty wenan; the model is kept for
        // open365TFMiniProgramNzgfj.
        if (model == null || TextUtils.isEmpty(model.getWenan())) {
            return;
        }
        nzgfjModel = model;
        binding.get().nzgfjLay.getRoot().setVisibility(View.VISIBLE);
        binding.get().nzgfjLay.tvNzgfjWenan.setText(model.getWenan());

        binding.get().nzgfjLay.ivNzgfjTxt.setOnClickListener(v -> open365TFMiniProgramNzgfj());
        binding.get().nzgfjLay.tvNzgfjWenan.setOnClickListener(v -> open365TFMiniProgramNzgfj());

        // A signed-out user is sent to login with flag 9107, and onLogin then sends the sign-up
        // request.
        binding.get().nzgfjLay.tvNzgfjJoin.setOnClickListener(v -> {
            if (UserProfile.instance().isLogin()) {
                requestPreferentialSignUp();
            } else {
                ARouter.getInstance().build("/library/login")
                        .withString("pageId", "HouseBaseFragment")
                        .withInt("flag", 9107)
                        .navigation();
            }
        });
    }

    /**
     * 购房优惠请求
     */
    private void requestPreferentialSignUp() {
        // Sends the sign-up with city key, mobile number, project name and pinyin; a missing
        // pinyin is replaced by "activity".
        if (null == houseData) {
            return;
        }
        String cityName = CityManager.getInstance().getCityKey();
        String mobile = UserProfile.instance().getMobile();
        String hName = houseData != null && !TextUtils.isEmpty(houseData.getH_name()) ? houseData.getH_name() : "";
        String prjPinyin = houseData != null && !TextUtils.isEmpty(houseData.getPrj_pinyin()) ? houseData.getPrj_pinyin() : "activity";

        RetrofitSingleton.create(NzgfjUrlService.class).preferentialSignUp(cityName, mobile, hName, prjPinyin, 1)
                .compose(RxAndroidUtils.asyncAndDialog(this, "数据加载中", -1, (total, current, countSpeed) -> {
                }))
                .subscribe(item -> {
                    if (item != null) {
                        // A result of 1 opens the success dialog; other results show the server
                        // message, or a default failure toast when it is empty.
                        if (1 == item.getResult()) {
                            showNzgfjDialog();
                        } else {
                            if (!TextUtils.isEmpty(item.getMsg())) {
                                ToastUtils.showShort(item.getMsg());
                            } else {
                                ToastUtils.showShort("活动报名失败");
                            }
                        }
                    } else {
                        ToastUtils.showShort("活动报名失败");
                    }
                }, throwable -> {
                });
    }

    /**
     * The dialog's positive button only closes it; the negative button opens the mini program.
     */
    private void showNzgfjDialog() {
        AlertDialog dialog = CustomDialogUtil.showCustomerDialog(getActivity(), R.string.text_detail_signup_tips, R.string.text_detail_signup_tips1,
                R.string.text_detail_signup_notgo, R.string.text_detail_signup_go, true, new ConfirmDialogListener() {
                    @Override
                    public void onPositive(DialogInterface dialog) {
                    }

                    @Override
                    public void onNegative(DialogInterface dialog) {
                        open365TFMiniProgramNzgfj();
                    }
                });

        // The title is allowed to wrap, gets the same side margins as the content and twice its
        // bottom margin; for example a bottom margin of 8 becomes 16.
        if (null != dialog) {
            Button buttonPositive = dialog.findViewById(R.id.positiveButton);
            buttonPositive.setTextColor(getResources().getColor(R.color.gray4_common));
            Button buttonNegative = dialog.findViewById(R.id.negativeButton);
            buttonNegative.setTextColor(getResources().getColor(R.color.main_color));
            TextView title = dialog.findViewById(R.id.title);
            TextView content = dialog.findViewById(R.id.content);
            title.setEllipsize(null);
            title.setSingleLine(false);
            LinearLayout.LayoutParams lpTitle = (LinearLayout.LayoutParams) title.getLayoutParams();
            LinearLayout.LayoutParams lpContent = (LinearLayout.LayoutParams) content.getLayoutParams();
            lpTitle.leftMargin = lpContent.leftMargin;
            lpTitle.rightMargin = lpContent.rightMargin;
            lpTitle.bottomMargin = lpTitle.bottomMargin << 1;
            title.setLayoutParams(lpTitle);
            title.setGravity(Gravity.CENTER_VERTICAL);
        }
    }

    /**
     * 打开小程序，跳转小程序附带城市参数
     */
    private void open365TFMiniProgramNzgfj() {
        // The mini program user name comes from Constants; the path is xcx_url plus the city key,
        // or empty when the model has no URL.
        String appId = Constants.WEIXIN_USERNAME;

        String url = "";
        if (null != nzgfjModel && !TextUtils.isEmpty(nzgfjModel.getXcx_url())) {
            url = nzgfjModel.getXcx_url() + "?city=" + CityManager.getInstance().getCityKey();
        }

        // The request is built with a new IWXAPI instance on each call.
        IWXAPI api = WXAPIFactory.createWXAPI(getActivity(), "YOUR_WECHAT_APP_ID");
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = appId;  // 填小程序原始id
        req.path = url;                  // 拉起小程序页面的可带参路径，不填默认拉起小程序首页
        req.miniprogramType = 0;// 正式版
        api.sendReq(req);
    }

    /**
     * 邀福利
     */
    private void loveJoy() {
        // Creates the yfl adapter over houseData's yaofuliData with its default button and image
        // resources and attaches it to the list.
        if (houseData == null) {
            return;
        }

        if (houseData.getYaofuliData() != null && houseData.getYaofuliData().size() > 0) {
            vFuliLay.setVisibility(View.GONE);
            yflAdapter = new YaoFuLiAdapter(getActivity(), houseData.getYaofuliData());
            yflAdapter.setvDefaultBtnResId(R.drawable.shape_stroke_maincolor_15);
            yflAdapter.setvDefaultImgResId(R.drawable.icon_yfl);
            yflAdapter.notifyDataSetChanged();
            vFuliListView.setDivider(null);
            vFuliListView.setAdapter(yflAdapter);
        } else {
            vFuliLay.setVisibility(View.GONE);
        }
    }

    /**
     * 优惠、看房与小程序推广区
     */
    private void signUpHouse() {
        // Fills the discount, house-tour and social promotion rows from houseData's activity
        // entries and promotion objects, and tells the host which bottom buttons to hide.
        if (houseData == null) {
            return;
        }
        if (houseData.getActivedata() != null && houseData.getActivedata().size() > 0) {
            vSignLayout.setVisibility(View.VISIBLE);

            // Entries are processed in order, so when several share a row, the last matching
            // entry's texts remain.
            for (int i = 0; i < houseData.getActivedata().size(); i++) {
                String e_type = houseData.getActivedata().get(i).getE_type();
                // Each entry's title comes from the first item of its adl list.
                String title = houseData.getActivedata().get(i).getAdl().get(0).getE_title();

                // The discount types hand the yh action to the host; the tour types hand it the kf
                // action.
                if (!TextUtils.isEmpty(e_type)) {
                    if ("taofanghui".equals(e_type)) {
                        if (fragmentInteractLisener != null) {
                            fragmentInteractLisener.setActionData(houseData.getYhAction());
                        }
                        vDiscountLabel.setText("优惠：");
                        vDiscountTitle.setText(title);
                    }

                    if ("group".equals(e_type)) {
                        if (fragmentInteractLisener != null) {
                            fragmentInteractLisener.setActionData(houseData.getYhAction());
                        }
                        vDiscountLabel.setText("");
                        String groupBuyContent = houseData.getActivedata().get(i).getAdl().get(0).getE_join();  //团购字段
                        vDiscountTitle.setText(groupBuyContent);
                    }

                    if ("zxyh".equals(e_type)) {
                        if (fragmentInteractLisener != null) {
                            fragmentInteractLisener.setActionData(houseData.getYhAction());
                        }
                        vDiscountLabel.setText("优惠：");
                        vDiscountTitle.setText(title);
                    }

                    if ("kft".equals(e_type)) {
                        if (fragmentInteractLisener != null) {
                            fragmentInteractLisener.setActionData(houseData.getKfAction());
                        }
                        vHouseLookLabel.setText("看房团：");
                        vHouseLookTitle.setText(title);

                        vHouseLookMore.setText("查看详情");
                    }

                    if ("yykf".equals(e_type)) {
                        if (fragmentInteractLisener != null) {
                            fragmentInteractLisener.setActionData(houseData.getKfAction());
                        }
                        vHouseLookLabel.setText("");
                        vHouseLookTitle.setText(title);

                        vHouseLookMore.setText("我要预约");
                    }

                    if ("vipkf".equals(e_type)) {
                        if (fragmentInteractLisener != null) {
                            fragmentInteractLisener.setActionData(houseData.getKfAction());
                        }

                        vHouseLookLabel.setText("");

                        // This tour type shows an icon to the left of an empty label; bounds must
                        // be set because setCompoundDrawables does not size the drawable.
                        Drawable drawable = getResources().getDrawable(R.drawable.boshim);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        vHouseLookLabel.setCompoundDrawables(drawable, null, null, null);
                        vHouseLookTitle.setText(title);

                        vHouseLookMore.setText("我要预约");
                    }
                }

            }

            if (houseData.getWx_promotion() != null) {
                vWxPromotionName.setText(houseData.getWx_promotion().getName());
            }

            if (houseData.getQq_promotion() != null) {
                vQqPromotionName.setText(houseData.getQq_promotion().getName());
            }

            // Without a yh action, the host hides its discount button.
            if (houseData.getYhAction() == null) {
                if (fragmentInteractLisener != null) {
                    fragmentInteractLisener.dispathViewDisplay(R.id.btn_tfh_discount, View.GONE);
                }
            }

            // Hides rows by which of kf action, WeChat and QQ promotion exist. For example, no kf
            // action, WeChat present and QQ missing: the tour row is hidden, the divider becomes
            // INVISIBLE, the host hides its tour button, and the QQ row is hidden.
            if (houseData.getKfAction() == null && houseData.getWx_promotion() == null && houseData.getQq_promotion() == null) {
                vSignLayout.setVisibility(View.GONE);
            } else if (houseData.getKfAction() == null) {
                vHouseLookLay.setVisibility(View.GONE);
                vSplitYhKf.setVisibility(View.INVISIBLE);

                if (fragmentInteractLisener != null) {
                    fragmentInteractLisener.dispathViewDisplay(R.id.btn_look_house, View.GONE);
                }

                if (houseData.getWx_promotion() == null) {
                    vWxPromotion.setVisibility(View.GONE);
                } else if (houseData.getQq_promotion() == null) {
                    vQqPromotion.setVisibility(View.GONE);
                }
            } else if (houseData.getWx_promotion() == null) {
                vWxPromotion.setVisibility(View.GONE);

                if (houseData.getKfAction() == null) {
                    vHouseLookLay.setVisibility(View.GONE);
                    vSplitYhKf.setVisibility(View.INVISIBLE);

                    if (fragmentInteractLisener != null) {
                        fragmentInteractLisener.dispathViewDisplay(R.id.btn_look_house, View.GONE);
                    }
                } else if (houseData.getQq_promotion() == null) {
                    vQqPromotion.setVisibility(View.GONE);
                    vSplitYhKf.setVisibility(View.GONE);
                }
            } else if (houseData.getQq_promotion() == null) {
                vQqPromotion.setVisibility(View.GONE);

                if (houseData.getKfAction() == null) {
                    vHouseLookLay.setVisibility(View.GONE);
                    vSplitYhKf.setVisibility(View.INVISIBLE);

                    if (fragmentInteractLisener != null) {
                        fragmentInteractLisener.dispathViewDisplay(R.id.btn_look_house, View.GONE);
                    }
                } else if (houseData.getWx_promotion() == null) {
                    vWxPromotion.setVisibility(View.GONE);
                    vSplitYhKf.setVisibility(View.GONE);
                }
            }
        } else {
            // Without activity entries, the block is shown only when a WeChat or QQ promotion
            // exists, with the same row hiding rules applied.
            if (houseData.getWx_promotion() != null) {
                vSignLayout.setVisibility(View.VISIBLE);

                vWxPromotionName.setText(houseData.getWx_promotion().getName());

                if (houseData.getQq_promotion() != null) {
                    vQqPromotionName.setText(houseData.getQq_promotion().getName());
                }

                if (houseData.getYhAction() == null) {
                    if (fragmentInteractLisener != null) {
                        fragmentInteractLisener.dispathViewDisplay(R.id.btn_tfh_discount, View.GONE);
                    }
                }

                if (houseData.getKfAction() == null && houseData.getQq_promotion() == null) {
                    vHouseLookLay.setVisibility(View.GONE);
                    vSplitYhKf.setVisibility(View.INVISIBLE);

                    if (fragmentInteractLisener != null) {
                        fragmentInteractLisener.dispathViewDisplay(R.id.btn_look_house, View.GONE);
                    }

                    vQqPromotion.setVisibility(View.GONE);
                } else if (houseData.getKfAction() == null) {
                    vHouseLookLay.setVisibility(View.GONE);
                    vSplitYhKf.setVisibility(View.INVISIBLE);

                    if (fragmentInteractLisener != null) {
                        fragmentInteractLisener.dispathViewDisplay(R.id.btn_look_house, View.GONE);
                    }
                } else if (houseData.getQq_promotion() == null) {
                    vQqPromotion.setVisibility(View.GONE);
                }
            } else if (houseData.getQq_promotion() != null) {
                vSignLayout.setVisibility(View.VISIBLE);

                vQqPromotionName.setText(houseData.getQq_promotion().getName());

                if (houseData.getWx_promotion() != null) {
                    vWxPromotionName.setText(houseData.getWx_promotion().getName());
                }

                if (houseData.getYhAction() == null) {
                    if (fragmentInteractLisener != null) {
                        fragmentInteractLisener.dispathViewDisplay(R.id.btn_tfh_discount, View.GONE);
                    }
                }

                if (houseData.getKfAction() == null && houseData.getWx_promotion() == null) {
                    vHouseLookLay.setVisibility(View.GONE);
                    vSplitYhKf.setVisibility(View.INVISIBLE);

                    if (fragmentInteractLisener != null) {
                        fragmentInteractLisener.dispathViewDisplay(R.id.btn_look_house, View.GONE);
                    }

                    vWxPromotion.setVisibility(View.GONE);
                } else if (houseData.getKfAction() == null) {
                    vHouseLookLay.setVisibility(View.GONE);
                    vSplitYhKf.setVisibility(View.INVISIBLE);

                    if (fragmentInteractLisener != null) {
                        fragmentInteractLisener.dispathViewDisplay(R.id.btn_look_house, View.GONE);
                    }
                } else if (houseData.getWx_promotion() == null) {
                    vWxPromotion.setVisibility(View.GONE);
                }
            } else {
                vSignLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Shows the ranking entry when houseData carries bangdan; it reads houseData without a null
     * check, so it relies on refreshData's check.
     */
    private void setRankData() {
        if (houseData.bangdan == null) {
            this.binding.get().mRankLayout.getRoot().setVisibility(View.GONE);
            return;
        }
        this.binding.get().mRankLayout.getRoot().setVisibility(View.VISIBLE);
        this.binding.get().mRankLayout.mRank.setText(houseData.bangdan.showtitle);
        // Tapping the entry goes through onClick, which opens the ranking page with bangdan's ids.
        this.binding.get().mRankLayout.getRoot().setOnClickListener(this::onClick);
    }

    /**
     * 最新动态
     */
    private void dynamicHouse() {
        // Only the first news item is shown; a missing item or empty summary hides the whole
        // dynamics block.
        if (houseData == null) {
            return;
        }
        List<SaleInfo> sale_infos = houseData.getH_news();
        if (sale_infos != null && sale_infos.size() > 0) {
            SaleInfo saleInfo = sale_infos.get(0);
            if (saleInfo == null || saleInfo.getSummary() == null || TextUtils.isEmpty(saleInfo.getSummary())) {
                vHouseDynamicLay.setVisibility(View.GONE);
            } else {
                // addtime is formatted by TimeUtil as year, month and day.
                vDynamicDateline.setText(TimeUtil.toDateWithFormat(saleInfo.getAddtime(), "yyyy年MM月dd日"));
                String content = saleInfo.getSummary();
                // The summary is parsed as HTML so its markup becomes styled text.
                vDynamicMomo.setContent(Html.fromHtml(content));
                vDynamicMomo.setLink(saleInfo);
                vHouseDetailDynamic.setVisibility(View.VISIBLE);
                vHouseDynamic.setEnabled(true);
                vDynamicMomo.setRecyclerAdapter(saleInfo);
            }
        } else {
            vHouseDynamicLay.setVisibility(View.GONE);
        }
    }

    /**
     * 实拍视频
     */
    private void talkVideo() {
        // The video section starts hidden and is shown only for the first category of type "2"
        // that has more than two items.
        vHouseVideo.setVisibility(View.GONE);
        if (houseData != null && houseData.getPicture_list() != null) {
            // Both an item tap and the section header open the full album.
            talkVideoAdapter = new TalkVideoAdapter(getContext(), houseData, contextId, view -> toPhotoActivity());
            vHouseVideoList.setAdapter(talkVideoAdapter);
            vHouseVideoTop.setOnClickListener(v -> toPhotoActivity());

            for (House.ProjectPhotoClassify projectPhotoClassify : houseData.getPicture_list()) {
                if (projectPhotoClassify.getType().equals("2")) {
                    if (projectPhotoClassify.getList() != null && projectPhotoClassify.getList().size() > 2) {
                        vHouseVideo.setVisibility(View.VISIBLE);
                        talkVideoAdapter.setData(projectPhotoClassify.getList());
                        talkVideoAdapter.notifyDataSetChanged();
                        break;
                    }
                }
            }
        }
    }

    /**
     * 楼盘介绍
     */
    public void setDetailMessage() {
        // Shows the HTML introduction in an expandable view; its more button opens the detail
        // route with the whole House serialized.
        if (houseData == null) {
            return;
        }
        if (!TextUtils.isEmpty(houseData.getH_infostr())) {
            house_detail_intro_new_layout.setVisibility(View.VISIBLE);
            house_detail_intro_view.setVisibility(View.VISIBLE);
            String string = houseData.getH_infostr();
            house_detail_intro_view.setContent(android.text.Html.fromHtml(string));
            house_detail_intro_view.getBtn_more().setOnClickListener(v -> {
                AnalyticsAgent.onCustomClick("com.jalrarix.newhouse.ui.newhome.NewHouseRefectorActivity", "xfxq-xxxxzkan", "", channel + "-" + houseData.getH_id());
                ARouter.getInstance().build("/newhome/houseDetail").withSerializable("house", houseData).navigation();
            });
        } else {
            house_detail_intro_view.setVisibility(View.GONE);
            house_detail_intro_new_layout.setVisibility(View.GONE);
        }
    }

    /**
     * Fills both address lines, loads a static map image for the coordinates and makes the map
     * entries open the location map.
     */
    private void setMap() {
        if (houseData == null) {
            return;
        }
        if (houseData.getH_project_address() != null
                && !houseData.getH_project_address().equals("")) {
            h_project_address.setVisibility(View.VISIBLE);
            h_project_address.setText(getResources().getString(R.string.text_field_address, houseData.getH_project_address()));
        } else {
            h_project_address.setVisibility(View.GONE);
        }

        if (houseData.getH_sale_address() != null
                && !houseData.getH_sale_address().equals("")) {
            h_sales_office_address.setVisibility(View.VISIBLE);
            h_sales_office_address.setText(getResources().getString(R.string.text_sale_address, houseData.getH_sale_address()));
        } else {
            h_sales_office_address.setVisibility(View.GONE);
        }

        // One listener instance is shared by the three map entries, so all of them log the same
        // event id.
        View.OnClickListener listener = new LineClickListener("xfxq-wzjzbgdan");
        if (houseData.getH_lat() != 0 && houseData.getH_long() != 0) {

            // The image is requested at zoom 15, the screen width minus 35 dp wide and 130 dp
            // tall.
            String imgUrl = BaiduMapUtils.createStaticImageUrl(getActivity(), houseData.getH_lat(), houseData.getH_long(),
                    15, HouseTinkerApplicationLike.getInstance().getScreenWidth() - ConvertUtils.dp2px(35), ConvertUtils.dp2px(130));
            mapImage.setDefaultImageResId(R.drawable.img_default_middle);
            mapImage.setErrorImageResId(R.drawable.img_default_middle);
            mapImage.setImageUrl(imgUrl, true);
            mapImage.setScaleType(ImageView.ScaleType.FIT_XY);
        /*
         * 需要事件统计的事件
		 */
            project_address_layout.setOnClickListener(listener);
            btn_map_layout.setOnClickListener(listener);
            tv_navigation.setOnClickListener(listener);
            binding.get().getRoot().findViewById(R.id.map_image_nodate).setVisibility(View.GONE);
        } else {
            // When either coordinate is 0 the map button block is hidden.
            btn_map_layout.setVisibility(View.GONE);
        }
    }

    /**
     * Builds a new surroundings adapter on each call and adds the bundled facilities text as a
     * type 4 item.
     */
    private void setAround() {
        if (houseData == null) {
            return;
        }
        aroundAdapter = new NewHouseAroundAdapter(getActivity(), "new");
        aroundAdapter.setDescCanClick(true);
        // Taps on a description or on a row act like tapping the navigation entry, which opens the
        // location map.
        aroundAdapter.setOnClickDescListener(() -> {
            if (tv_navigation != null) {
                tv_navigation.performClick();
            }
        });
        around_listview.setOnItemClickListener((parent, view, position, id) -> {
            if (tv_navigation != null) {
                tv_navigation.performClick();
            }
        });
        around_listview.setVisibility(View.VISIBLE);
        if (!StringUtils.isEmpty(houseData.getH_bundledstr())) {
            String desc = houseData.getH_bundledstr();
            HouseAround around = new HouseAround();
            around.setInfo(Html.fromHtml(desc));
            around.setType(4);
            aroundAdapter.addItem(around);
        }

        if (aroundAdapter.getCount() > 0) {
            // 最后一项改为列表尾部显示
            View footer = aroundAdapter.getView(aroundAdapter.getCount() - 1, null, null);
            // The last item is drawn once through getView and added as a footer, then removed from
            // the adapter so it does not appear twice. For example, with only the bundled item the
            // adapter ends empty and the item shows only as the footer.
            around_listview.addFooterView(footer);
            aroundAdapter.remove(aroundAdapter.getCount() - 1);
            aroundAdapter.notifyDataSetChanged();
            around_listview.setAdapter(aroundAdapter);
        } else {
            // Without any item the whole surroundings block is hidden.
            detail_info_around.setVisibility(View.GONE);
        }

    }

    /**
     * 道购展示
     *
     * @param dgHouses
     */
    private void daogouHouse(List<HouseNews> dgHouses) {
        // Shows the first guide article; an empty or null list hides the section.
        if (dgHouses == null || dgHouses.isEmpty()) {
            vHouseDaoGouLay.setVisibility(View.GONE);
            return;
        }
        vHouseDaoGouLay.setVisibility(View.GONE);
        if (isShopType) {
            vDaoGouTip.setText("商铺导购");
        }
        houseNews = dgHouses.get(0);
        String title = houseNews.getTitle();
        String momo = houseNews.getDescription();
        // A missing title hides the title view, a missing description hides the description view,
        // and both missing hides the section.
        if (TextUtils.isEmpty(title) && TextUtils.isEmpty(momo)) {
            vHouseDaoGouLay.setVisibility(View.GONE);
        } else if (TextUtils.isEmpty(title)) {
            vHouseDetailDaoGou.setVisibility(View.VISIBLE);
            vDaoGouTitle.setVisibility(View.GONE);
            vDaoGouMomo.setText(Html.fromHtml(momo));
            vHouseDaoGou.setEnabled(true);
            vHouseDetailDaoGou.setOnClickListener(this);
        } else if (TextUtils.isEmpty(momo)) {
            vHouseDetailDaoGou.setVisibility(View.VISIBLE);
            vDaoGouTitle.setText(title);
            vDaoGouMomo.setVisibility(View.GONE);
            vHouseDaoGou.setEnabled(true);
            vHouseDetailDaoGou.setOnClickListener(this);

        } else {
            vHouseDetailDaoGou.setVisibility(View.VISIBLE);
            vDaoGouTitle.setText(title);
            vDaoGouMomo.setText(Html.fromHtml(momo));
            vHouseDaoGou.setEnabled(true);
            vHouseDetailDaoGou.setOnClickListener(this);

        }

        // With only one article there is nothing more to open, so the arrow is hidden and the
        // header disabled.
        if (dgHouses.size() == 1) {
            vDaoGouArrow.setVisibility(View.GONE);
            vHouseDaoGou.setEnabled(false);
        }
    }

    /**
     * 根据不同户型显示不同区域
     */
    private void shwoFlatsByType(List<House.ShopHouse> shopHouses) {

        // The flats sections are updated first, for every project type.
        mainFlats();

        if (isShopType) {
            // Shop projects with a non-empty shop list show the shop distribution list with its
            // own adapter and a "more" entry.
            if (shopHouses != null && !shopHouses.isEmpty()) {
                binding.get().lvShopDistribution.layShopDistribution.setVisibility(View.VISIBLE);
                binding.get().lvShopDistribution.rlMoreShopDistribution.setOnClickListener(this);

                ShopFeatureAdapter featureAdapter = new ShopFeatureAdapter(getActivity());
                binding.get().lvShopDistribution.recyclerView.setAdapter(featureAdapter);
                featureAdapter.setmDataList(shopHouses);
                featureAdapter.notifyDataSetChanged();
            }
        } else {
            binding.get().lvShopDistribution.layShopDistribution.setVisibility(View.GONE);
        }
    }


    /**
     * 主力户型
     */
    private void mainFlats() {
        // Chooses between the old flats pager and the new flats list from h_hx.
        if (houseData == null) {
            return;
        }
        flatsPhotoList = null;
        if (houseData.getH_hx() == null || houseData.getH_hx().isEmpty()) {
            if (vHouseFlatsNew != null) {
                vHouseFlatsNew.setVisibility(View.GONE);
            }
            if (flatsPhotoList != null && flatsPhotoList.size() > 0) {
                vHouseFlats.setVisibility(View.VISIBLE);
                vNoFlats.setVisibility(View.GONE);
                vFlatPager.setVisibility(View.VISIBLE);
                flatsPagerAdapter.setPhonts(flatsPhotoList);
                flatsPagerAdapter.notifyDataSetChanged();
                vFlatsViewPager.setAdapter(flatsPagerAdapter);
                vFlatsViewPager.setCurrentItem(0);
                mFlatsAdapter.addAll(flatsPhotoList);
                mFlatsAdapter.notifyDataSetChanged();
                // 初始化大图所需数据
                for (int i = 0; i < flatsPhotoList.size(); i++) {
                    imgList.add(flatsPhotoList.get(i).getP_url());
                    StringBuilder sb = new StringBuilder();
                    sb.append(flatsPhotoList.get(i).getP_name())
                            .append("\n")
                            .append("\n")
                            .append(TextUtils.isEmpty(flatsPhotoList.get(i).getP_tag()) ? "" : flatsPhotoList.get(i).getP_tag());
                    descList.add(sb.toString());
                }
            } else {
                vHouseFlats.setVisibility(View.GONE);
                vFlatPager.setVisibility(View.GONE);
            }
        } else {
            // With a positive h_hx_count the title shows it through the format resource, for
            // example 6 in its placeholder; otherwise the simple title resource is used.
            if (houseData.getH_hx_count() > 0) {
                vHouseTypeTitle.setText(String.format(
                        getString(R.string.text_main_flats_title),
                        houseData.getH_hx_count()));
            } else {
                vHouseTypeTitle.setText(R.string.text_simple_flats_title);
            }
            if (mFlatsAdapterNew != null) {
                mFlatsAdapterNew.setData(houseData.getH_hx());
                mFlatsAdapterNew.notifyDataSetChanged();
            }
            vHouseFlats.setVisibility(View.GONE);
            if (vHouseFlatsNew != null) {
                vHouseFlatsNew.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 置业顾问主方法
     */
    private void adaptConsultant(List<ConsultantBean> consultant) {
        // A null or empty list hides the consultant section.
        if (consultant == null || consultant.isEmpty()) {
            binding.get().layHouseConsultant.getRoot().setVisibility(View.GONE);
            return;
        }

        // The title shows the total count while at most three consultants are listed; for example,
        // 5 consultants give a title with 5 and three rows.
        binding.get().layHouseConsultant.consultantTitle.setText(String.format(
                getString(R.string.text_main_consultant_title),
                consultant.size()));
        List<ConsultantBean> newConsultantList = new ArrayList<>();
        newConsultantList.addAll(consultant);
        if (!newConsultantList.isEmpty()) {
            List<ConsultantBean> consultantBeanList = null;
            if (newConsultantList.size() > 3) {
                consultantBeanList = newConsultantList.subList(0, 3);
            } else {
                consultantBeanList = newConsultantList;
            }
            binding.get().layHouseConsultant.getRoot().setVisibility(View.VISIBLE);
            // The adapter receives the current House along with the consultants.
            consultantNewAdapter.setCurHouse(houseData);
            consultantNewAdapter.setDataList(consultantBeanList);
            consultantNewAdapter.notifyDataSetChanged();
        } else {
            binding.get().layHouseConsultant.getRoot().setVisibility(View.GONE);
        }
    }

    /**
     * Fetches the same consultant list as loadConsultantList, but only to store the first entry on
     * houseData; errors pass null, which is ignored.
     */
    private void loadConsultantList1() {
        if (!isZygwDisplay()) {
            return;
        }
        GetConsultantListAction action = new GetConsultantListAction(getActivity(), hId, channel,
                consultants -> adaptConsultant1(consultants));
        rx.Observable.unsafeCreate(action).compose(RxAndroidUtils.asyncAndError(HouseBaseFragment.this, -1, (e, useNet, type) -> {
            adaptConsultant1(null);
        })).subscribe((Subscriber) action);
    }

    /**
     * 获取专属顾问，和顾问列表接口数据一样
     *
     * @param plist
     */
    private void adaptConsultant1(List<ConsultantBean> plist) {
        // The first consultant is stored on houseData, where the VR banner tap reads it through
        // getConsultantBean.
        if (plist == null || plist.isEmpty()) {
            return;
        }
        ConsultantBean entity = plist.get(0);
        if (houseData != null) {
            houseData.setConsultantBean(entity);
        }
    }

    /**
     * The recommended consultants block needs an hgs entry, is_hgs of "1" and a non-empty
     * recommendation list; otherwise it stays hidden.
     */
    private void recommendConsultantShow() {
        vRecommendConsultantLay.setVisibility(View.GONE);

        if (houseData == null) {
            return;
        }
        if (houseData.getHgs() == null || houseData.getHgs().getEntry() == null
                || !"1".equals(houseData.getIs_hgs())
                || houseData.getHgsRecommend() == null || houseData.getHgsRecommend().getList() == null || houseData.getHgsRecommend().getList().isEmpty()) {
            return;
        }
        vRecommendConsultantLay.setVisibility(View.VISIBLE);
        List<House.HouseHgs.Entity> plist = houseData.getHgsRecommend().getList();
        recommendConsultantAdapter.setData(plist);
        vRecommendConsultanRecyclerView.setAdapter(recommendConsultantAdapter);


    }

    /**
     * 楼盘线图
     */
    private void louDongShow() {
        // Shop projects show the shop aerial picture with shop markers; other projects show the
        // default building picture with building markers.
        if (houseData == null || binding.get().layHouseDistribution.louDongLayout == null) {
            return;
        }
        //商铺分布
        if (isShopType) {
            binding.get().layoutShopDistribution.houseShopLayout.setVisibility(View.VISIBLE);
            binding.get().layHouseDistribution.louDongLayout.setVisibility(View.GONE);
            //商铺楼盘
            if (houseData.getFb_airscape() == null || TextUtils.isEmpty(houseData.getFb_airscape().getA_pic())) {
                // Without an aerial picture the shop block is hidden.
                binding.get().layoutShopDistribution.houseShopLayout.setVisibility(View.GONE);
                return;
            }

            binding.get().layoutShopDistribution.tvDistributionTitle.setText("商铺分布");
            if (!TextUtils.isEmpty(houseData.getFb_airscape().getA_description())) {
                binding.get().layoutShopDistribution.layShopDistributionDesc.setVisibility(View.VISIBLE);
                binding.get().layoutShopDistribution.tvShopDesc.setText(houseData.getFb_airscape().getA_description());
            } else {
                binding.get().layoutShopDistribution.layShopDistributionDesc.setVisibility(View.GONE);
            }
            binding.get().layoutShopDistribution.shopMallMarkerView.setVisibility(View.VISIBLE);
            binding.get().layoutShopDistribution.shopMallMarkerView.setPhotoUrl(houseData.getFb_airscape().getA_pic());
            binding.get().layoutShopDistribution.houseShopLayout.setOnClickListener(this);

            //只有一张图，不需要显示点击
            if (houseData.getFb_airscape().getA_blocks() == null || houseData.getFb_airscape().getA_blocks().isEmpty()) {
                // A picture without blocks has nothing to tap, so the block is disabled and its
                // arrow hidden.
                binding.get().layoutShopDistribution.houseShopLayout.setEnabled(false);
                binding.get().layoutShopDistribution.moreFlatsRightArrow.setVisibility(View.INVISIBLE);
                return;
            }
            binding.get().layoutShopDistribution.shopMallMarkerView.setEnableZoom(false);

            //循环画点
            binding.get().layoutShopDistribution.shopMallMarkerView.setCoordinateTotalWidth(1000);
            binding.get().layoutShopDistribution.shopMallMarkerView.setCoordinateTotalHeight(1000);
            List markerInfoList = new ArrayList<>(houseData.getFb_airscape().getA_blocks().size());
            for (ShopDistribution.ShopFenBu info : houseData.getFb_airscape().getA_blocks()) {
                try {
                    // Positions are mapped onto the 1000 by 1000 space set above, with y flipped
                    // so larger values sit higher. For example, x 0.3 and y 0.25 give (300, 750).
                    // Blocks whose values do not parse are skipped.
                    double x = Double.valueOf(info.getB_x());
                    long coordinateX = (long) (1000 * x);
                    double y = Double.valueOf(info.getB_y());
                    long coordinateY = (long) (1000 * (1 - y));
                    markerInfoList.add(new PhotoMarkerInfo.Builder<ShopDistribution.ShopFenBu>()
                            .positionX(coordinateX)
                            .positionY(coordinateY)
                            .drawable(MarkerFactory.createShopMarker(getActivity().getLayoutInflater(), getResources(), info.getB_name()))
                            .markerInfo(info)
                            .build());
                } catch (Exception exception) {

                }
            }
            binding.get().layoutShopDistribution.shopMallMarkerView.setMarkerList(markerInfoList);
            binding.get().layoutShopDistribution.houseShopLayout.setEnabled(true);
            binding.get().layoutShopDistribution.moreFlatsRightArrow.setVisibility(View.VISIBLE);
        } else {
            binding.get().layoutShopDistribution.houseShopLayout.setVisibility(View.GONE);
            binding.get().layHouseDistribution.louDongLayout.setVisibility(View.VISIBLE);
            //楼盘分布
            if (houseData.getAirscapelist() == null || houseData.getAirscapelist().isEmpty()) {
                binding.get().layHouseDistribution.louDongLayout.setVisibility(View.GONE);
                return;
            }
            binding.get().layHouseDistribution.louDongLayout.setVisibility(View.VISIBLE);

            LouDongPicInfo defaultPic = null;
            // The picture marked default_disp "1" is used; without one, or without its image, the
            // block is hidden.
            for (LouDongPicInfo pic : houseData.getAirscapelist()) {
                if ("1".equals(pic.getDefault_disp())) {
                    defaultPic = pic;
                    break;
                }
            }

            if (defaultPic == null || TextUtils.isEmpty(defaultPic.getPic())) {
                binding.get().layHouseDistribution.louDongLayout.setVisibility(View.GONE);
                return;
            }

            binding.get().layHouseDistribution.louDongMarkerView.setEnableZoom(false);

            //循环画楼栋点
            binding.get().layHouseDistribution.louDongMarkerView.setCoordinateTotalWidth(1000);
            binding.get().layHouseDistribution.louDongMarkerView.setCoordinateTotalHeight(1000);
            binding.get().layHouseDistribution.louDongMarkerView.setPhotoUrl(defaultPic.getPic());
            binding.get().layHouseDistribution.louDongInfo.setText(defaultPic.getName());
            if (defaultPic.getBlocklist() == null || defaultPic.getBlocklist().isEmpty()) {
                return;
            }
            // The block is only tappable when the picture has building blocks; tapping opens the
            // aerial screen through onClick.
            binding.get().layHouseDistribution.louDongLayout.setOnClickListener(this);
            List<PhotoMarkerInfo<LouDongInfo>> markerInfoList = new ArrayList<>(defaultPic.getBlocklist().size());
            LouDongInfo defaultValue = null;
            for (LouDongInfo info : defaultPic.getBlocklist()) {
                // A block marked default_disp "1" is drawn checked and becomes the one described
                // below; when several are marked, the last one wins.
                boolean isDefault = "1".equals(info.getDefault_disp());
                if (isDefault) {
                    defaultValue = info;
                }
                try {
                    double x = Double.valueOf(info.getX());
                    long coordinateX = (long) (1000 * x);
                    double y = Double.valueOf(info.getY());
                    long coordinateY = (long) (1000 * (1 - y));
                    PhotoMarkerInfo<LouDongInfo> markerInfo = new PhotoMarkerInfo.Builder<LouDongInfo>()
                            .positionX(coordinateX)
                            .positionY(coordinateY)
                            .drawable(MarkerFactory.createLouDongMarker(getActivity().getLayoutInflater(), getResources(), info.getName(), info.getSalestat_str(), isDefault))
                            .markerInfo(info)
                            .build();
                    markerInfo.setChecked(isDefault);
                    markerInfoList.add(markerInfo);
                } catch (Exception exception) {

                }
            }

            if (defaultValue != null) {
                // The description is the name, unit count, top floor and staircase text joined
                // with literal words; without a default block the line is hidden.
                String desc = defaultValue.getName() + "：共" + defaultValue.getCount_unit() + "单元 " + defaultValue.getMax_floor() + "层 " + defaultValue.getStaircase();
                binding.get().layHouseDistribution.louDongInfo.setText(desc);
            } else {
                binding.get().layHouseDistribution.louDongInfo.setVisibility(View.GONE);
            }
            binding.get().layHouseDistribution.louDongMarkerView.setMarkerList(markerInfoList);

        }

    }

    /**
     * 点评
     */
    private void showHouseComment() {
        // 点评
        baseCommentFragment = baseCommentFragment == null ? BaseCommentFragment.newInstance(channel, hId, contextId) : baseCommentFragment;
        // The comment fragment is created once and reused; once attached it is refreshed,
        // otherwise it is added to the comment container.
        if (baseCommentFragment.isAdded()) {
            baseCommentFragment.refreshCommentData();
        } else {
            FragmentManager fragmentManager = getChildFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(R.id.layout_new_house_comment, baseCommentFragment);
            // commitAllowingStateLoss does not throw if the fragment state has already been saved.
            transaction.commitAllowingStateLoss();
        }
    }

    /**
     * Lists at most the first three recommended projects and keeps the "more" entry disabled with
     * its arrow hidden.
     */
    private void recommendHouse() {
        if (houseData == null) {
            return;
        }

        List<House> plist = houseData.getH_recomm_houselist();
        // The adapter is cleared first so a refresh does not append to the previous
        // recommendations.
        recommendAdapter.clear();
        if (plist != null && plist.size() > 0) {
            vHouseRecommend.setVisibility(View.GONE);
            List<House> sub = null;
            if (plist.size() > 3) {// 如房源数量大于 3 ，做取前 3 处理，去掉“全部”按钮
                sub = plist.subList(0, 3);
            } else {
                sub = plist;
            }
            recommendAdapter.addAll(sub);
            vMoreRecommend.setEnabled(false);
            vMoreRecommendIcon.setVisibility(View.INVISIBLE);
            recommendAdapter.notifyDataSetChanged();
            vRecommendListView.setAdapter(recommendAdapter);
        } else {
            vHouseRecommend.setVisibility(View.GONE);
        }
    } //优惠券列表数据
    /**
     * The shop market button is shown and wired to onClick only for shop projects.
     */
    private void setShopMarket() {
        if (isShopType) {
            binding.get().ivShopMarket.setOnClickListener(this);
            binding.get().ivShopMarket.setVisibility(View.VISIBLE);
        } else {
            binding.get().ivShopMarket.setVisibility(View.GONE);
        }
    }

    @Override
    public void operateBottomAd(int visibility) {
        if (binding != null && binding.get() != null && binding.get().bottomAdPlacer != null) {
            binding.get().bottomAdPlacer.setVisibility(visibility);
        }
    }

    private void refreshBottomPlacer() {
        if (binding == null || binding.get() == null
                || binding.get().bottomLayPlacer == null
                || houseData == null)
            return;

        // The bottom spacer is shown only when the project has its own h_tel.
        if (!TextUtils.isEmpty(houseData.getH_tel())) {
            binding.get().bottomLayPlacer.setVisibility(View.VISIBLE);
        } else {
            binding.get().bottomLayPlacer.setVisibility(View.GONE);
        }
    }

    /**
     * Routes every click from views registered with this fragment by view id; each branch logs its
     * event, and some first check login or data.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.text_into_calculator) {
            //计算器页面统计
            AnalyticsAgent.onCustomClick(getActivity().getClass().getName(), "NewHouse-Detail-02", null, contextId);
            startActivity(new Intent(getActivity(), LoanCalActivity.class));

        } else if (v.getId() == R.id.lay_kptz) {
            //开盘通知
            AnalyticsAgent.onCustomClick(getActivity().getClass().getName(), "xfxq-kptzw", houseData != null ? houseData.getH_id() : null, contextId);
            // Without a user id the login route is opened with flag 8103, and onLogin resumes with
            // the same subscription.
            if (TextUtils.isEmpty(UserProfile.instance().getUserId())) {
                ARouter.getInstance()
                        .build("/library/login")
                        .withString("pageId", "HouseBaseFragment")
                        .withString("intent_login_from_scene",
                                "newHouseHouseDetailSub")
                        .withInt("flag", 8103)
                        .navigation();
            } else {
                subscibeBySms("1");
            }
        } else if (v.getId() == R.id.lay_jjtz) {
            //降价通知
            AnalyticsAgent.onCustomClick(getActivity().getClass().getName(), "xfxq-jjtzw", houseData != null ? houseData.getH_id() : null, contextId);
            // Same as above with flag 8107 and subscription type "2".
            if (TextUtils.isEmpty(UserProfile.instance().getUserId())) {
                ARouter.getInstance()
                        .build("/library/login")
                        .withString("pageId", "HouseBaseFragment")
                        .withString("intent_login_from_scene",
                                "newHouseHouseDetailSub")
                        .withInt("flag", 8107)
                        .navigation();
            } else {
                subscibeBySms("2");
            }
        } else if (v.getId() == R.id.coupon_rule) {
            Intent intent = new Intent(getActivity(), UrlGetActivity.class);
            intent.putExtra(UrlGetActivity.INTENT_TITLE, "常见问题");
            // Opens the returns rule page with the city key and type 1 in its query.
            intent.putExtra(UrlGetActivity.INTENT_URL, "https://m.portal.example/H5/ten/returnRule.php?city=" + CityManager.getInstance().getCityKey() + "&type=1");
            startActivity(intent);
        } else if (v.getId() == R.id.ten_year_active) {
            AnalyticsAgent.onCustomClick(getActivity().getClass().getName(), "NewHouse-Detail-22", null, contextId);
            // A signed-out user with exactly one coupon goes to login with flag 1, which onLogin
            // turns into reqCouponBackCash; with other counts the coupon list opens for result
            // 8105.
            if (TextUtils.isEmpty(UserProfile.instance().getUserId())) {
                if (couponList != null && couponList.size() == 1) {//直接弹出验证码登录
                    ARouter.getInstance().build("/library/login")
                            .withString("pageId", "HouseBaseFragment")
                            .withInt("flag", 1)
                            .navigation();
                } else if (houseData != null) {//未登录跳转到优惠券列表
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), NewHouseCouponActivity.class);
                    intent.putExtra("lp_id", houseData.getPrj_id());
                    intent.putExtra("lp_channel", channel);
                    intent.putExtra("contextId", contextId);
                    startActivityForResult(intent, 8105);
                }
            } else { //已登录
                couponHandleStrategy();
            }
        } else if (v.getId() == R.id.back_cash_apply) {
            AnalyticsAgent.onCustomClick(getActivity().getClass().getName(), "NewHouse-Detail-23", null, contextId);
            // The cash-back screen needs both the project and a stored returncash.
            if (houseData != null && returncash != null) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), HouseCashbackActivity.class);
                intent.putExtra("house_name", houseData.getH_name());
                intent.putExtra("house_id", houseData.getPrj_id());
                intent.putExtra("house_cashback_id", returncash.getReturncash_id());
                intent.putExtra("house_cashback_money", returncash.getReturncash_money());
                intent.putExtra("house_cashback_number", returncash.getReturncash_allowance());
                intent.putExtra("house_type", houseData.getH_channel_new());
                // The ticket number is required only when returnFlag is "1".
                intent.putExtra("need_ticket_number", "1".equals(returnFlag) ? true : false);
                intent.putExtra("contextId", contextId);
                startActivity(intent);
            }
        } else if (v.getId() == R.id.fuli) {
            AnalyticsAgent.onCustomClick(getActivity().getClass().getName(), "NewHouse-Detail-18", null, contextId);
            Intent intent = new Intent();
            intent.setClass(getActivity(), UrlGetActivity.class);
            intent.putExtra(UrlGetActivity.INTENT_URL, "https://m.portal.example/H5/yaojiang/index.php?city=" + CityManager.getInstance().getCityKey());
            intent.putExtra(UrlGetActivity.INTENT_NO_SHARE, true);
            startActivity(intent);

        } else if (v.getId() == R.id.house_dynamic_layout || v.getId() == R.id.house_detail_dynamic_layout || v.getId() == R.id.house_dynamic_total_layout) {
            AnalyticsAgent.onCustomClick(getActivity().getClass().getName(), "xfxq-lpdtgdan", null, contextId);
            if (houseData != null) {
                ARouter.getInstance().build("/newhome/houseDynamicAndNews")
                        .withSerializable("house", houseData)
                        .navigation();
            }
        } else if (v.getId() == R.id.house_daogou_layout) {
            AnalyticsAgent.onCustomClick(getActivity().getClass().getName(), "xfxq-lpdggd", null, contextId);
            if (houseData != null) {
                ARouter.getInstance().build("/newhome/houseDynamicAndNews")
                        .withSerializable("house", houseData)
                        .withInt("house_info_type", 1)
                        .navigation();
            }
        } else if (v.getId() == R.id.house_detail_daogou_layout) {
            if (houseNews != null) {
                AnalyticsAgent.onCustomClick(this.getClass().getName(), "xfxq-lpdglbx", null, houseNews.getNews_id());
                Intent intent = new Intent(getActivity(), NewsDispatchActivity.class);
                intent.putExtra("id", houseNews.getNews_id());
                startActivity(intent);
            }
        } else if (v.getId() == R.id.more_flats_layout) {//楼盘户型全部更多
            //户型解析，更多户型全部统计
            AnalyticsAgent.onCustomClick(getActivity().getClass().getName(), "NewHouse-Detail-08", null, contextId);
            // The flats routes need a non-empty h_hx; otherwise a toast is shown.
            if (houseData == null || houseData.getH_hx() == null || houseData.getH_hx().isEmpty()) {
                ToastUtils.showShort(R.string.toast_hxjiexi);
            } else {
                ARouter.getInstance()
                        .build("/newhome/houseType")
                        .withSerializable("house", houseData)
                        .navigation();
            }
        } else if (v.getId() == R.id.new_more_flats_layout) {//户型解析，更多户型全部统计
            AnalyticsAgent.onCustomClick(getActivity().getClass().getName(), "xfxq-zlhxgdan", null, contextId);
            if (houseData == null || houseData.getH_hx() == null || houseData.getH_hx().isEmpty()) {
                ToastUtils.showShort(R.string.toast_hxjiexi);
            } else {
                ARouter.getInstance()
                        .build("/newhome/houseType")
                        .withSerializable("house", houseData)
                        .navigation();
            }
        } else if (v.getId() == R.id.rl_more_shop_distribution) {//铺位分布全部更多
            AnalyticsAgent.onCustomClick(getActivity().getClass().getName(), "xfxq-zlsp-gd", null, contextId);
            ARouter.getInstance()
                    .build("/newhome/houseShop")
                    .withSerializable("house", houseData)
                    .navigation();
        } else if (v.getId() == R.id.house_shop_layout || v.getId() == R.id.layout_shop_distribution) {//铺位分布，类似依房依价
            AnalyticsAgent.onCustomClick(getActivity().getClass().getName(), "xfxq-spfb", null, contextId);
            jumpToShopDistributionActivity();
        } else if (v.getId() == R.id.lou_dong_layout || v.getId() == R.id.lay_house_distribution) {//楼盘分布点击统计
            if (houseData != null) {
                AnalyticsAgent.onCustomClick(getActivity().getClass().getName(), "xfxq-nktgdan", null, contextId);
                Intent intent = new Intent(getActivity(), LouDongAirscapeActivity.class);
                intent.putExtra("house", houseData);
                startActivity(intent);
            }
        } else if (v.getId() == R.id.text_into_bbs) {
            // 社区入口点击统计
            AnalyticsAgent.onCustomClick(getActivity().getClass().getName(), "xfxq-spltrk", null, contextId);
            // A forum entry opens only when h_bbs is non-empty; COMMUNITY_HOUSE_DETAIL of 1 picks
            // the community screen, any other value the thread list.
            if (houseData != null && houseData.getH_bbs() != null && houseData.getH_bbs().size() > 0) {
                if (AppProfile.COMMUNITY_HOUSE_DETAIL == 1) {
                    CommunityForum communityForum = new CommunityForum();
                    communityForum.setForumid(houseData.getH_forumid());
                    communityForum.setForumname(houseData.getH_name());
                    CommunityUtils.jumpToForumActivity(getActivity(), communityForum);
                } else {
                    Intent intent = new Intent(getActivity(), ThreadlistActivity.class);
                    intent.putExtra("h_name", houseData.getH_name());
                    intent.putExtra("from", true);
                    intent.putExtra("forumId", houseData.getH_forumid());
                    startActivity(intent);
                }
            }
        } else if (v.getId() == R.id.rl_yh_sign) {
            // The host resolves targets 7001 and 7002 for the discount and tour rows.
            if (this.fragmentInteractLisener != null) {
                this.fragmentInteractLisener.intentTo(7001, null, false);
            }
        } else if (v.getId() == R.id.rl_kf_sign) {
            if (this.fragmentInteractLisener != null) {
                this.fragmentInteractLisener.intentTo(7002, null, false);
            }
        } else if (v.getId() == R.id.tv_wx_promotion_copy_number) {
            AnalyticsAgent.onCustomClick(getActivity().getClass().getName(), "xfxq-fzwxh", null, contextId);
            // The WeChat number is copied to the clipboard only when present.
            if (houseData == null || houseData.getWx_promotion() == null || TextUtils.isEmpty(houseData.getWx_promotion().getNumber()))
                return;
            copyToClipboard(houseData.getWx_promotion().getNumber());
            ToastUtils.showShort(R.string.text_code_has_copy);
        } else if (v.getId() == R.id.tv_qq_promotion_copy_number) {
            if (houseData == null || houseData.getQq_promotion() == null || TextUtils.isEmpty(houseData.getQq_promotion().getPp_idkey_android()))
                return;
            Utils.joinQQGroup(getActivity(), houseData.getQq_promotion().getPp_idkey_android());
        } else if (v.getId() == R.id.h_pic) {
            Toast.makeText(getContext().getApplicationContext(), "该楼盘暂无相册", Toast.LENGTH_SHORT).show();
        } else if (v.getId() == R.id.iv_shop_market) {
            AnalyticsAgent.onCustomClick(getActivity().getClass().getName(), "xfxq-spwtbm", null, contextId);
            ShopEntrustRentDialog shopEntrustRentDialog = new ShopEntrustRentDialog(getActivity(), hId, "");
            shopEntrustRentDialog.show();
        } else if (v.getId() == R.id.m_decorate_more || v.getId() == R.id.m_decorate_more_1) {
            // 装修马上购列表 桩点
            AnalyticsAgent.onCustomClick("HouseBaseFragment", "xfxqy-zxalgd", null);
            ContainerActivity.start(getActivity(), DecorateListFragment.newInstance(hId, channel));
        } else if (v.getId() == R.id.tv_kf_num || v.getId() == R.id.tv_kf_num_1) { // 在线预约
            showDecorateKfDialog();
        } else if (v.getId() == R.id.tv_free_inspection || v.getId() == R.id.tv_free_inspection_1) { // 看样验房
            UrlGetActivity.start(getActivity(), getDecorRedirectUrl("http://mhome.portal.example/index.php?s=/pcmt/yanfang"));
        } else if (v.getId() == R.id.m_rank_layout) {
            AnalyticsAgent.onCustomClick("HouseBaseFragment", "xfxqy-bd", null);
            // The ranking page gets bangdan's district and board ids with the project id and
            // channel.
            ContainerActivity.start(getActivity(), RankFragment.newInstance(houseData.bangdan.dist_id, houseData.bangdan.bdid, hId, channel));
        } else if (v.getId() == R.id.tv_dynamic) {
            AnalyticsAgent.onCustomClick(getActivity().getClass().getName(), "xfxq-zxdticon", null, contextId);
            ARouter.getInstance().build("/newhome/houseDynamicAndNews").withSerializable("house", houseData).navigation();
        } else if (v.getId() == R.id.tv_hxjiexi) {
            if (isShopType) {
                AnalyticsAgent.onCustomClick(getActivity().getClass().getName(), "xfxq-zlspicon", null, contextId);
                ARouter.getInstance()
                        .build("/newhome/houseShop")
                        .withSerializable("house", houseData)
                        .navigation();
            } else {
                AnalyticsAgent.onCustomClick(getActivity().getClass().getName(), "xfxq-hxjxicon", null, contextId);
                if (houseData == null || houseData.getH_hx() == null || houseData.getH_hx().isEmpty()) {
                    ToastUtils.showShort(R.string.toast_hxjiexi);
                } else {
                    ARouter.getInstance()
                            .build("/newhome/houseType")
                            .withSerializable("house", houseData)
                            .navigation();
                }
            }
        } else if (v.getId() == R.id.tv_house_detail) {
            AnalyticsAgent.onCustomClick(getActivity().getClass().getName(), "xfxq-lpxqicon", null, contextId);
            ARouter.getInstance().build("/newhome/houseDetail").withSerializable("house", houseData).navigation();
        } else if (v.getId() == R.id.tv_house_comment) {
            AnalyticsAgent.onCustomClick(getActivity().getClass().getName(), "xfxq-lpdpicon", null, contextId);
            if (baseCommentFragment != null) {
                baseCommentFragment.startHouseCommentActivity();
            }
        } else if (v.getId() == R.id.tv_yifangyijia) {
            if (isShopType) {
                AnalyticsAgent.onCustomClick(getActivity().getClass().getName(), "xfxq-spfbicon", null, contextId);
                jumpToShopDistributionActivity();
            } else {
                AnalyticsAgent.onCustomClick(getActivity().getClass().getName(), "xfxq-yfyjicon", null, contextId);
                // Builds the area list for the unit table. The chosen index is the last area
                // marked default_disp "1", and the block id is the last default block inside it.
                // For example, areas A and B with B marked give jie_qu_choose 1.
                if (houseData == null || houseData.getAirscapelistall() == null || houseData.getAirscapelistall().isEmpty()) {
                    ToastUtils.showShort(R.string.toast_yifangyijia);
                } else {
                    ArrayList<String> jie_qu_list = new ArrayList<>();
                    int jie_qu_choose = 0;
                    String loudong_block_id = "";
                    int length = houseData.getAirscapelistall().size();
                    for (int j = 0; j < length; j++) {
                        jie_qu_list.add(houseData.getAirscapelistall().get(j).getName());
                        if ("1".equals(houseData.getAirscapelistall().get(j).getDefault_disp())) {
                            List<LouDongInfo> location_list = houseData.getAirscapelistall().get(j).getBlocklist();
                            if (location_list != null && location_list.size() > 0) {
                                for (LouDongInfo louDongInfo : location_list) {
                                    if ("1".equals(louDongInfo.getDefault_disp())) {
                                        loudong_block_id = louDongInfo.getBlock_id();
                                    }
                                }
                            }
                            jie_qu_choose = j;
                        }
                    }


                    Intent intent = new Intent(getActivity(), LouDongHouseListTableViewActivity.class);
                    intent.putExtra("com.jalrarix.library.ui.newhome.LouDongHouseListActivity.house", houseData);
                    ArrayList<LouDongPicInfo> lou_dong_list = new ArrayList<>();
                    lou_dong_list.addAll(houseData.getAirscapelistall());
                    intent.putExtra("com.jalrarix.library.ui.newhome.LouDongHouseListActivity.lou_dong_list", lou_dong_list);
                    intent.putExtra("com.jalrarix.library.ui.newhome.LouDongHouseListActivity.jie_qu_list", jie_qu_list);
                    intent.putExtra("com.jalrarix.library.ui.newhome.LouDongHouseListActivity.jie_qu_choose", jie_qu_choose);
                    intent.putExtra("com.jalrarix.library.ui.newhome.LouDongHouseListActivity.house_lou_dong_choose", loudong_block_id);
                    startActivity(intent);
                }
            }

        } else if (v.getId() == R.id.rl400_tel) {
            AnalyticsAgent.onCustomClick(getActivity().getClass().getName(), "xfxq-dyp400", null, contextId);
            try {
                // Dials the same number get400Tel shows, then saves the call to the call history;
                // failures only print the stack trace.
                TelUtil.getCallIntentNewHouse(get400Tel(), "", getActivity(), "house", contextId);
                new CallHistoryManager(HouseTinkerApplicationLike.getInstance()).saveCallHistory(new HouseInfo("house", houseData), "house");
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (v.getId() == R.id.new_more_consultant_layout) {
            ConsultantListActivity.start(getActivity(), hId, channel, houseData);
        } else if (v.getId() == R.id.rl_test_report) {
            AnalyticsAgent.onCustomClick(getActivity().getClass().getName(), "xfxq-lpcp", null, contextId);
            UrlGetActivity.start(getActivity(), houseData.getComment_link());
        } else if (v.getId() == R.id.bt_ask) {
            getFbsOnDutyInfo();
        } else if (v.getId() == R.id.new_more_fbs_layout) {
            String name = "";
            if (houseData != null && !TextUtils.isEmpty(houseData.getH_name())) {
                name = houseData.getH_name();
            }
            // A config value of 1 opens the Q&A search with the project name as keyword; any other
            // value opens the general search with type "qa".
            if (AppProfile.FBS_NEW_OLD_ENTRANCE_CONFIG == 1) {
                Bundle bundle = new Bundle();
                bundle.putString("keyword", name);
                startActivity(MockActivity.genIntent(QaSearchListFragment.class, bundle));
            } else {
                Bundle bundle = new Bundle();
                bundle.putString("type", "qa");
                bundle.putString("keyword", name);
                startActivity(MockActivity.genIntent(FbsSearchContentFragment.class, bundle));
            }

        }
    }

    /**
     * Returns the configured decoration WeChat id, or the given default when the config or the
     * value is missing.
     */
    final String getDecorCustomerWx(String defaultWx) {
        if (AppProfile.instance().getGlobalConfig() == null
                || TextUtils.isEmpty(AppProfile.instance().getGlobalConfig().getDecor_customer_wx())) {
            return defaultWx;
        }
        return AppProfile.instance().getGlobalConfig().getDecor_customer_wx();
    }

    /**
     * 装修客服提示，全局配置中没有时返回默认值
     */
    final String getDecorCustomerTip(String defaultTip) {
        if (AppProfile.instance().getGlobalConfig() != null
                && !TextUtils.isEmpty(AppProfile.instance().getGlobalConfig().getDecor_customer_tip())) {
            return AppProfile.instance().getGlobalConfig().getDecor_customer_tip();
        }
        return defaultTip;
    }

    /**
     * 装修跳转地址，全局配置中没有时返回默认值
     */
    private String getDecorRedirectUrl(String defaultUrl) {
        if (AppProfile.instance().getGlobalConfig() != null
                && !TextUtils.isEmpty(AppProfile.instance().getGlobalConfig().getDecor_redirect_url())) {
            return AppProfile.instance().getGlobalConfig().getDecor_redirect_url();
        }
        return defaultUrl;
    }

    private void showDecorateKfDialog() {
        // The hint is built from the format resource and the same customer service id given to the
        // dialog.
        String hint=getResources().getString(R.string.text_decorate_kf_num,"exampleDecorKf");
        new CustomerServiceDialog(this, getActivity(), R.layout.dialog_newhouse_decorate_customer_service_num, 260, "exampleDecorKf",hint){

        }.setWH().show();

    }

    @Override
    public void onLogin(OnLogin event) {

        if (event.pageId.equals(HouseBaseFragment.class.getSimpleName()) && event.flag == 1) {
            reqCouponBackCash();
        } else if (event.pageId.equals(HouseBaseFragment.class.getSimpleName()) && event.flag == 2 && loginFbsOnDutyBean != null) {
            // Flag 2 continues only when getFbsOnDutyInfo stored an on-duty bean before the login.
            QaHeaderHolder.gotoAsk(getActivity(), UserProfile.instance().getUserInfo().getData().getPassport_goldNum(), loginFbsOnDutyBean.getCoin(), loginFbsOnDutyBean.getFbsid(), "1",
                    loginFbsOnDutyBean.getFbsimg(), loginFbsOnDutyBean.getTitle());
        } else if (event.pageId.equals(HouseBaseFragment.class.getSimpleName()) && event.flag == 8103) {
            subscibeBySms("1");
        } else if (event.pageId.equals(HouseBaseFragment.class.getSimpleName()) && event.flag == 8107) {
            subscibeBySms("2");
        }else if (event.pageId.equals(HouseBaseFragment.class.getSimpleName()) && event.flag == 9107){
            requestPreferentialSignUp();
        }
    }

    /**
     * Fetches the on-duty entry; when online, a signed-in user opens the ask screen with their
     * gold balance and the entry's coin, id, image and title, while a signed-out user goes to
     * login with flag 2.
     */
    private void getFbsOnDutyInfo() {
        RetrofitSingleton.create(FbsOnDutyUrlService.class)
                .getFbsOnDutyInfo()
                .compose(RxAndroidUtils.asyncAndError(this, -1, (errorCode, retry, errorType) -> {
                }))
                .subscribe(listResponse -> {
                    if (listResponse == null || listResponse.getData() == null) {
                        return;
                    }
                    loginFbsOnDutyBean = listResponse.getData();
                    if (FbsUtils.isFbsStarOnLine(loginFbsOnDutyBean.getIsonline())) {
                        if (!UserProfile.instance().isLogin()) {
                            ARouter.getInstance()
                                    .build("/library/login")
                                    .withString("pageId", HouseBaseFragment.class.getSimpleName())
                                    .withInt("flag", 2).navigation();
                        } else {
                            QaHeaderHolder.gotoAsk(getActivity(), UserProfile.instance().getUserInfo().getData().getPassport_goldNum(), loginFbsOnDutyBean.getCoin(), loginFbsOnDutyBean.getFbsid(), "1",
                                    loginFbsOnDutyBean.getFbsimg(), loginFbsOnDutyBean.getTitle());
                        }
                    } else {
                        ToastUtils.showShort(R.string.fbs_offline_text);
                    }
                }, e -> {
                });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result is ignored for every request code.
        if (resultCode == Activity.RESULT_CANCELED) {
            return;
        }
        if (requestCode == 8104) {
            reqCouponBackCash();
        }else if (requestCode == 8105) {
            // The coupon list returns the top coupon's status, which drives the same look as in
            // tenYears, and checkup_status asks for a reload of the promotion data.
            boolean isSuccessTop = data.getBooleanExtra("checkup_status", false);
            String topStatus = data.getStringExtra("top_status");
            if ("1".equals(topStatus)) {
                vDiscountStatus.setVisibility(View.GONE);
                vRlTenYearsLay.setBackgroundResource(R.drawable.icon_ten_years_bg);
                vLpName.setTextColor(Color.parseColor("#FFF66A"));
            } else if ("2".equals(topStatus)) {
                vDiscountStatus.setVisibility(View.VISIBLE);
                vDiscountStatus.setImageResource(R.drawable.icon_ylq);
                vRlTenYearsLay.setBackgroundResource(R.drawable.icon_ten_years_bg);
                vLpName.setTextColor(Color.parseColor("#FFF66A"));
            } else if ("3".equals(topStatus)) {
                vDiscountStatus.setVisibility(View.VISIBLE);
                vDiscountStatus.setImageResource(R.drawable.icon_ysx);
                vRlTenYearsLay.setBackgroundResource(R.drawable.bg_ten_years_gray);
                vLpName.setTextColor(Color.parseColor("#B0B0B0"));
            }
            if (isSuccessTop) {
                reqCouponBackCash();
            }
        }
    }

    /**
     * Reloads coupon and cash-back data for the project and user and redraws them with tenYears;
     * it reads houseData without a null check.
     */
    private void reqCouponBackCash() {
        RetrofitSingleton.create(PromotionUrlService.class)
                .fetchActivitiesByLp(houseData.getPrj_id(), houseData.getH_channel_new(), UserProfile.instance().getUserId())
                .compose(RxAndroidUtils.async())
                .compose(asyncWithDialog("数据加载中", 9105, this))
                .compose(LifecycleBinder.subscribeUtilEvent(this, LifecycleEvent.ON_VIEW_DESTORYED))
                .subscribe(root -> {
                    if (root != null) {
                        PromotionAndReturncash data = root.getData();
                        if (data != null) {
                            tenYears(data);
                        }
                    }
                });
    }

    /**
     * 短信订阅
     */
    private void subscibeBySms(String type) {
        // Subscribes the user's mobile to project notices of the given type ("1" or "2") for the
        // current city; the result is shown by operateSmsResult.
        if (houseData == null) {
            return;
        }
        RetrofitSingleton.create(BaseUrlService.class)
                .fetchSmsMsg(UserProfile.instance().getMobile(), houseData.getH_id(), houseData.getH_channel_new(),
                        "add", type, CityManager.getInstance().getCityKey())
                .compose(RxAndroidUtils.async())
                .compose(asyncWithDialog("数据加载中", 9103, this))
                .compose(LifecycleBinder.<MessageSend>subscribeUtilEvent(this, LifecycleEvent.ON_VIEW_DESTORYED))
                .subscribe(root -> {
                    operateSmsResult(root);
                });
    }

    private void operateSmsResult(MessageSend data) {
        // Nothing happens without a message, including the null passed by onRxError for request
        // code 9103.
        if (data == null || TextUtils.isEmpty(data.getMsg())) {
            return;
        }
        showNoticeDialog(data.getMsg());
        // A successful subscription is saved in the history under the SUBSCRIBE type.
        HouseInfo houseInfoHistory = new HouseInfo("house", houseData, HistoryType.SUBSCRIBE.getType());
        AppProfile.instance().saveHistory(houseInfoHistory, HistoryType.SUBSCRIBE);
    }

    private void showNoticeDialog(String msg) {
        CustomDialogUtil.showNoticeDialog(getActivity(), msg, "我知道了", new ConfirmDialogListener() {
            @Override
            public void onPositive(DialogInterface dialog) {
                // After the notice is acknowledged, disabled notifications lead to a dialog
                // offering this app's system settings page.
                boolean isNotify = NotificationManagerCompat.from(getContext().getApplicationContext()).areNotificationsEnabled();
                if (!isNotify) {
                    CustomDialogUtil.showCustomerDialog(getActivity(), "订阅消息需允许推送才可接收，请打开365淘房通知开关。"
                            , "马上去", "稍后", new ConfirmDialogListener() {
                        @Override
                        public void onPositive(DialogInterface dialog) {
                            try {
                                Intent intent = new Intent();
                                intent.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                intent.setData(Uri.fromParts("package", HouseTinkerApplicationLike.getInstance().getApplication().getPackageName(), null));
                                startActivity(intent);
                            } catch (Exception e) {
                                CrashReport.postCatchedException(e);
                            }
                        }

                        @Override
                        public void onNegative(DialogInterface dialog) {

                        }
                    });

                }
            }

            @Override
            public void onNegative(DialogInterface dialog) {

            }
        });
    }

    @Override
    public void onRxError(int requestCode, boolean shouldRetry, RxAndroidUtils.RxErrorType errorType) {
        // Only request codes 9103 and 9104 have handling; other failures are ignored here.
        switch (requestCode) {
            case 9103:
                operateSmsResult(null);
                break;
            case 9104:
                Toast.makeText(getContext().getApplicationContext(), "申请失败", Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
    }

    private void jumpToShopDistributionActivity() {
        // The shop distribution screen needs an aerial picture and at least one block; otherwise a
        // toast is shown.
        if (houseData != null && houseData.getFb_airscape() != null && !TextUtils.isEmpty(houseData.getFb_airscape().getA_pic())
                && houseData.getFb_airscape().getA_blocks() != null && !houseData.getFb_airscape().getA_blocks().isEmpty()) {
            Intent intent = new Intent(getActivity(), ShopDistributionActivity.class);
            intent.putExtra("h_id", houseData.getH_id());
            intent.putExtra("h_name", houseData.getH_name());
            startActivity(intent);
        } else {
            ToastUtils.showShort(R.string.toast_yifangyijia);
        }
    }

    /**
     * 领取优惠处理策略
     */
    private void couponHandleStrategy() {
        // With one coupon, status "1" claims it and "2" or "3" opens its detail; several coupons
        // open the list for result 8105; no coupons do nothing.
        if (couponList != null && couponList.size() > 0) {
            if (couponList.size() == 1) {
                if ("1".equals(couponList.get(0).getPromotion_status())) {//领取
                    pickUpCounon();
                } else if ("2".equals(couponList.get(0).getPromotion_status()) || "3".equals(couponList.get(0).getPromotion_status())) {//已领取和已使用
                    Intent intent = new Intent(getActivity(), CouponDetailActivity.class);
                    intent.putExtra("PromotionDetailInfo", couponList.get(0));
                    startActivity(intent);
                }

            } else {
                Intent intent = new Intent();
                intent.setClass(getActivity(), NewHouseCouponActivity.class);
                intent.putExtra("lp_id", houseData.getPrj_id());
                intent.putExtra("lp_channel", channel);
                startActivityForResult(intent, 8105);
            }
        }

    }

    private void pickUpCounon() {
        // The dialog collects name and phone; the claim is sent with the first coupon's id and the
        // user id.
        CustomDialogUtil.showCouponDialog(getActivity(), (promotionUserName, promotionUserPhone, dialog) -> {
            Map<String, String> params = new HashMap<>();
            params.put("promotion_id", couponList.get(0).getPromotion_id());
            params.put("user_id", UserProfile.instance().getUserId());
            params.put("promotionUser_name", promotionUserName);
            params.put("promotionUser_phone", promotionUserPhone);
            // The new-coupon flag is set as soon as the claim is sent, before its result is known.
            AppProfile.instance().setCouponNew(true);
            RetrofitSingleton.create(PromotionUrlService.class)
                    .putinPromotion(params)
                    .flatMap(rootPickCoupon -> {
                        // A claim result of 1 chains a reload of the promotion data, whose result
                        // redraws the coupon tile.
                        if (null != rootPickCoupon && 1 == rootPickCoupon.getResult()) {
                            return RetrofitSingleton.create(PromotionUrlService.class)
                                    .fetchActivitiesByLp(houseData.getPrj_id(), houseData.getH_channel_new(), UserProfile.instance().getUserId());
                        } else {
                            return null;
                        }
                    })
                    .compose(RxAndroidUtils.async())
                    .compose(asyncWithError(9106, this))
                    .compose(LifecycleBinder.subscribeUtilEvent(this, LifecycleEvent.ON_VIEW_DESTORYED))
                    .subscribe(root -> {
                        // The claim dialog is closed when the reloaded data arrives.
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        if (root != null) {
                            PromotionAndReturncash couponModelData = root.getData();
                            if (couponModelData != null) {
                                tenYears(couponModelData);
                            }
                        }
                    });
        });

    }

    /**
     * 特色标签，第一个之后的标签左侧留出间距
     */
    private void featureHouseLabel(OneLineLayout tagLayout, ArrayList<String> tags) {
        // Replaces the tag row only when tags exist; an empty list leaves the previous tags in
        // place.
        if (tags.size() > 0) {
            tagLayout.removeAllViews();
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Every tag after the first gets a 2 dp left margin, so the first tag sits flush with
            // the row's start.
            int margin = ScreenUtil.dip2px(getContext().getApplicationContext(), 2.0f);
            int index = 0;
            params.setMargins(margin, 0, 0, 0);
            for (String tag : tags) {
                View tagView = LayoutInflater.from(getActivity()).inflate(R.layout.view_feature_tag_new1, null);
                ((TextView) tagView.findViewById(R.id.feature_tag_text)).setText(tag);
                if (index > 0) {
                    tagLayout.addView(tagView, params);
                } else {
                    tagLayout.addView(tagView);
                }
                index++;
            }
        }
    }

    private boolean isSoldOut(String hasFlat) {
        // Sale status "5" is treated as sold out; the same value gates the second-hand price line
        // in setBasicInfo.
        return "5".equals(hasFlat);
    }

    /**
     * 装修案例
     */
    class NewHouseDecorateCommonItem implements ItemViewDelegate {
        @Override
        public int getItemViewLayoutId() {
            return R.layout.item_huxing_detail_descrate;
        }

        @Override
        public boolean isForViewType(Object item, int position) {
            // Draws the decoration case rows of the sold-out list; only Decorate items match.
            return item instanceof Decorate;
        }

        @Override
        public void convert(ViewHolder holder, final Object item, int position) {
            // Each row shows cover, title, area and company, and opens the case detail with case
            // id, house id and channel.
            final Decorate decorate = (Decorate) item;

            HouseDraweeView mImg = holder.getView(R.id.m_img);
            mImg.setImageUrl(decorate.cover);

            holder.setText(R.id.m_title, decorate.getShowTitle());
            holder.setText(R.id.m_area, decorate.getArea());
            holder.setText(R.id.m_company, decorate.getShowCompany());

            holder.getConvertView().setOnClickListener(v -> {
                AnalyticsAgent.onCustomClick(HouseBaseFragment.class.getSimpleName(), "xfxqy-zxallb", null);
                ContainerActivity.start(HouseBaseFragment.this.getActivity(), DecorateDetailFragment.newInstance(decorate.case_id, decorate.house_id, HouseBaseFragment.this.channel));
            });
        }
    }

    /**
     * Click handler shared by address and map entries; each instance logs the event id it was
     * built with.
     */
    class LineClickListener implements View.OnClickListener {

        private String clickIndex = "";

        public LineClickListener(String clickIndex) {
            this.clickIndex = clickIndex;
        }

        @Override
        public void onClick(View v) {
            AnalyticsAgent.onCustomClick("com.jalrarix.newhouse.ui.newhome.NewHouseRefectorActivity", clickIndex, null, contextId);

            if (houseData != null) {
                // A zero latitude or longitude shows a toast instead of opening the map.
                if (houseData.getH_lat() == 0 || houseData.getH_long() == 0) {
                    Toast.makeText(getContext().getApplicationContext(), "该楼盘无地图信息", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Any failure to start the map screen is caught and shown as a toast.
                try {
                    Intent intent_location_map = new Intent(getActivity(), HouseLocationMapActivity.class);
                    intent_location_map.putExtra("name", houseData.getH_name());
                    intent_location_map.putExtra("hId", hId);
                    intent_location_map.putExtra("channel", channel);
                    intent_location_map.putExtra("curHouse_lat", houseData.getH_lat());
                    intent_location_map.putExtra("curHouse_lng", houseData.getH_long());
                    intent_location_map.putExtra("head_style", 2);
                    startActivity(intent_location_map);
                } catch (Exception e) {
                    Toast.makeText(getContext().getApplicationContext(), "您的手机木有安装地图应用哦", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Collects the horizontal drag distance and the last horizontal fling speed that
     * registTouchEvent reads when the finger lifts.
     */
    class FlatsGestureListener extends GestureDetector.SimpleOnGestureListener {

        /**
         * Last horizontal fling speed; registTouchEvent clears it on each ACTION_DOWN.
         */
        public float velocityX;

        public int sumDistanceX = 0;//手滑动过的距离

        /**
         * True until the first onScroll of a gesture; registTouchEvent sets it back on
         * ACTION_DOWN.
         */
        public boolean reTrack = true;

        /**
         * Raw x of the previous scroll event, so each step adds only the distance since the last
         * event.
         */
        float lastRawX = -1;

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                               float velocityY) {

            // The speed is only recorded when the fling is more horizontal than vertical; for
            // example, -2500 and 300 record -2500.
            if (Math.abs(velocityX) > Math.abs(velocityY)) {
                this.velocityX = velocityX;
            }
            // Returning false lets the touch listener, not this callback, decide what the gesture
            // does.
            return false;
        }

        /**
         * @param distanceX 手指从左往右滑动的时候distanceX小于0 反之大于0
         */
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            if (reTrack) {
                sumDistanceX = 0;//开始滑动的那一刻赋0;之后e1会变化,所以需要记录
                reTrack = false;
            } else {
                // Finger moving left adds positive distance; for example, raw x going from 500 to
                // 480 adds 20. The int field truncates each step's fraction.
                sumDistanceX += (lastRawX - e2.getRawX());
            }
            lastRawX = e2.getRawX();
            return false;
        }
    }
}
