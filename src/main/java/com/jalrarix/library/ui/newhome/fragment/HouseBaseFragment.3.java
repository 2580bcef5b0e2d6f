package com.jalrarix.library.ui.newhome.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.common.util.ScreenUtil;
import com.jalrarix.core.view.NoScrollListView;
import com.jalrarix.library.R;
import com.jalrarix.library.application.HouseTinkerApplicationLike;
import com.jalrarix.library.databinding.FragmentHouseBaseBinding;
import com.jalrarix.library.networkimage.HouseDraweeView;
import com.jalrarix.library.profile.AppProfile;
import com.jalrarix.library.tool.CallHistoryManager;
import com.jalrarix.library.ui.common.AlbumFullScreenActivity;
import com.jalrarix.library.ui.im.IMUtils;
import com.jalrarix.library.ui.im.NIMUtils;
import com.jalrarix.library.ui.newhome.ErrorCorrectionActivity;
import com.jalrarix.library.ui.newhome.NewHouseRefectorActivity;
import com.jalrarix.library.ui.newhome.adapter.ConsultantListAdapter;
import com.jalrarix.library.ui.newhome.adapter.FlatsPagerAdapter;
import com.jalrarix.library.ui.newhome.adapter.HouseFlatsAdapter;
import com.jalrarix.library.ui.newhome.adapter.HouseFlatsNewAdapter;
import com.jalrarix.library.ui.newhome.adapter.NewHouseAdapter;
import com.jalrarix.library.ui.newhome.adapter.RecommendConsultantAdapter;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.RxReqErrorListener;
import com.jalrarix.library.ui.util.TelUtil;
import com.jalrarix.library.ui.views.CatchLinearLayoutManager;
import com.jalrarix.library.ui.views.ExpandableTextView;
import com.jalrarix.library.ui.views.ExpandableTextViewField;
import com.jalrarix.library.ui.views.HorizontialListView;
import com.jalrarix.library.ui.views.OneLineLayout;
import com.jalrarix.library.ui.views.RecyclerDividerDecoration;
import com.jalrarix.library.ui.views.SpannableTextView;
import com.jalrarix.library.ui.views.gallerypick.config.GalleryConfig;
import com.jalrarix.library.ui.views.gallerypick.config.GalleryPick;
import com.jalrarix.library.ui.views.gallerypick.loader.FrescoImageLoader;
import com.jalrarix.newhouse.model.House;
import com.jalrarix.newhouse.model.HouseInfo;
import com.jalrarix.newhouse.model.Photo;
import com.jalrarix.taofang.net.model.ConsultantBean;
import com.jalrarix.taofang.net.model.HouseType;
import com.van.banner.Banner;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Base information page of a new-house detail screen. It caches views from the data-binding
 * layout, wires clicks to this fragment or to inline listeners, and sets up the adapters. Most
 * handlers read houseData, hId, channel and contextId when the click happens, not when the view is
 * created.
 */
public class HouseBaseFragment extends BaseHouseFragment implements View.OnClickListener, RxReqErrorListener {

    /**
     * The binding is kept only through AutoClearedValue, and every view lookup below goes through
     * binding.get(). Views are cached in fields once, here in onCreateView.
     */
    private AutoClearedValue<FragmentHouseBaseBinding> binding;
    private ScrollView vScrollContent;

    private View vHouseGallery; //楼盘相册
    private Banner vHouseAlbum;
    private TextView vPicCount;
    private ImageView vHouseSaleState;  // 楼盘在售状态
    private HouseDraweeView vrImgLogo; //vrh5
    private RecyclerView typeRecyclerview;//令人心动的户型
    private HouseDraweeView mIconActivity;//楼盘活动

    // 基本信息;
    private TextView vHouseName;  // 楼盘名字
    private TextView vHouseBbs;
    private TextView vHousePromotionname;
    private SpannableTextView vHouseUnitPrice;  // 单价.
    private View textIntoCalculator;
    private View vHouseSaleLay; // 发售时间
    private TextView vHouseSaleText;
    private View vHouseAddrLay; // 楼盘地址
    private ImageView vAddrImg;
    private TextView vHouseAddrText;
    private LinearLayout vHotWordLay; // 热门
    private TextView vHotWordText;
    private OneLineLayout vHouseFeatureLinear; // 特色标签
    private LinearLayout vHouseDecorationLay; // 装修标准
    private TextView vHouseDecorationText;
    private LinearLayout vHouseDeveloperLay; // 开发商
    private TextView vHouseDeveloperText;
    private TextView mSecendAveragePrice;
    private RelativeLayout rlTestReport;//房豆检测
    private TextView tvScore;//分数

    private View vTenYeasLay;  //十年保真
    private HouseDraweeView vCouponImg; // 十年保真图片
    private TextView vCouponTitle;// 抵价券
    private ImageView vCouponRule; // 规则说明
    private TextView vTenYearParticipate; // 参与N人
    private LinearLayout vTenYearLayout;
    private RelativeLayout vRlTenYearsLay;
    private TextView vDiscountDetail; //  折扣
    private TextView vLpName; // 项目名
    private TextView vActivityLimit; // 促销专递
    private TextView vActivityDeadline; // 促销截至时间
    private ImageView vDiscountStatus; // 是否有优惠。

    //返现
    private View vBackCashLayout;
    private Button vBackCashApply; //返现申请
    private TextView vParticipateRemain; // 申请数量 和 剩余
    private TextView vBackCashMoney; // 返现金额

    //优惠福利
    private View vFuliLay;
    private TextView vFuliText; // 友惠福利
    private NoScrollListView vFuliListView; // 福利列表

    // 400电话
    private LinearLayout vSignLayout;
    private RelativeLayout vDisountLay;
    private TextView vDiscountLabel;
    private TextView vDiscountTitle;
    private RelativeLayout vHouseLookLay;
    private TextView vHouseLookLabel;
    private TextView vHouseLookTitle;
    private TextView vHouseLookMore;
    private View vSplitYhKf;
    private RelativeLayout vWxPromotion;
    private TextView vWxPromotionName;
    private TextView vWxPromotionCopyNumber;
    private RelativeLayout vQqPromotion;
    private TextView vQqPromotionName;
    private TextView vQqPromotionCopyNumber;

    // 动态问答最新解析户型
    private TextView vDynamic;
    private TextView vHxjiexi;
    private TextView vHouseDetail;
    private TextView vHouseComment;
    private TextView vYifangyijia;

    //视频
    private View vHouseVideo;
    private RecyclerView vHouseVideoList;
    private RelativeLayout vHouseVideoTop;

    // 最新动态
    private View vHouseDynamicLay;
    private RelativeLayout vHouseDynamic;
    private ExpandableTextViewField vDynamicMomo;
    private RelativeLayout vHouseDetailDynamic;
    private TextView vDynamicDateline;

    // 导购
    private View vHouseDaoGouLay;
    private RelativeLayout vHouseDaoGou;
    private TextView vDaoGouTip;
    private TextView vDaoGouMomo;
    private LinearLayout vHouseDetailDaoGou;
    private TextView vDaoGouTitle;
    private ImageView vDaoGouArrow;

    // 楼盘详情
    private ExpandableTextView house_detail_intro_view;
    private LinearLayout house_detail_intro_new_layout;

    private LinearLayout detail_info_around; //周边
    private HouseDraweeView mapImage;//地图上的图片
    private RelativeLayout project_address_layout;//地图ViewGroup
    private RelativeLayout btn_map_layout;//地图每一栏
    private TextView h_project_address; //项目地址
    private TextView h_sales_office_address; //售楼部
    private TextView tv_navigation;
    private NoScrollListView around_listview;


    private View vHouseFlats;  // 户型。
    private RelativeLayout vMoreFlats;
    private TextView vNoFlats; // 无户型描述信息
    private View vFlatPager;  // 户型图片和描述
    private HorizontialListView vHouseFlatList;
    private HouseFlatsAdapter mFlatsAdapter;
    private List<Photo> flatsPhotoList;
    private ViewPager vFlatsViewPager; //户型
    private View vFlatsLeft;  // 户型左边
    private View vFlatsRight;  // 户型右边
    private FlatsPagerAdapter flatsPagerAdapter;

    private NoScrollListView vRecommendListView; // 楼盘推荐更多
    private LinearLayout vHouseRecommend;
    private RelativeLayout vMoreRecommend;
    private NewHouseAdapter recommendAdapter;
    private View vMoreRecommendIcon;

    private RecyclerView vHouseFlatListNew;//新户型列表
    private RelativeLayout vMoreFlatsNew;//新品户型更多这个View
    private View vHouseFlatsNew;
    private TextView vHouseTypeTitle;//户型列表
    private HouseFlatsNewAdapter mFlatsAdapterNew;

    //顾问联系
    private ConsultantListAdapter consultantNewAdapter;
    private View vRecommendConsultantLay;//找专业的活动根布局
    private RecyclerView vRecommendConsultanRecyclerView; //找专业的活动recyclerView
    private RecommendConsultantAdapter recommendConsultantAdapter;
    private ArrayList<String> imgList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentHouseBaseBinding fragmentHouseBaseBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_house_base, container, false);
        binding = new AutoClearedValue<>(this, fragmentHouseBaseBinding);
        vScrollContent = binding.get().scrollContent;
        // Runs only after vScrollContent is assigned, because scrollMove() may use the scroll
        // view.
        scrollMove();

        vHouseGallery = binding.get().houseAlbum.housePicLayout;
        vHouseAlbum = (Banner) vHouseGallery.findViewById(R.id.photo_album);
        vPicCount = (TextView) vHouseGallery.findViewById(R.id.pic_count);
        // The picture count acts as the entry point to the full photo page.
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

        // The tag string identifies this row in analytics; keep it stable when editing.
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

        // Both notice rows share this fragment's onClick, so it must tell them apart by view id.
        binding.get().noticeLay.findViewById(R.id.lay_kptz).setOnClickListener(this);
        binding.get().noticeLay.findViewById(R.id.lay_jjtz).setOnClickListener(this);

        vTenYeasLay = binding.get().getRoot().findViewById(R.id.ten_year_layout_new);
        vCouponImg = (HouseDraweeView) vTenYeasLay.findViewById(R.id.img_ten_years);

        // The same drawable is used for the placeholder and for a failed load, so the slot never
        // shows empty.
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
        // The discount sign row starts hidden, so it shows only if later code makes it visible.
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
        // The dynamic header starts disabled, so touches do nothing until something enables it.
        // The click listener is still attached.
        vHouseDynamic.setEnabled(false);
        vHouseDynamic.setOnClickListener(this);
        vDynamicMomo = (ExpandableTextViewField) vHouseDynamicLay.findViewById(R.id.h_dynamic_momo);
        vDynamicMomo.setOnClickListener(this);
        // Tapping the description of the expandable text is routed to the header's click handling.
        // The null check covers a call after the field is cleared.
        vDynamicMomo.setOnClickDescListener(() -> {
            if (vHouseDynamic != null) {
                vHouseDynamic.performClick();
            }
        });
        vHouseDetailDynamic = (RelativeLayout) vHouseDynamicLay.findViewById(R.id.house_detail_dynamic_layout);
        vHouseDetailDynamic.setOnClickListener(this);
        vDynamicDateline = (TextView) vHouseDynamicLay.findViewById(R.id.h_dynamic_dateline);

        vHouseDaoGouLay = binding.get().getRoot().findViewById(R.id.house_daogou_total_layout);
        // The shopping-guide block starts hidden, and its header starts disabled, as the dynamic
        // header does.
        vHouseDaoGouLay.setVisibility(View.GONE);
        vHouseDaoGou = (RelativeLayout) vHouseDaoGouLay.findViewById(R.id.house_daogou_layout);
        vDaoGouTip = (TextView) vHouseDaoGouLay.findViewById(R.id.tv_dg_title);
        vHouseDaoGou.setEnabled(false);
        vHouseDaoGou.setOnClickListener(this);
        vDaoGouMomo = (TextView) vHouseDaoGouLay.findViewById(R.id.h_daogou_momo);
        vHouseDetailDaoGou = (LinearLayout) vHouseDaoGouLay.findViewById(R.id.house_detail_daogou_layout);
        vDaoGouTitle = (TextView) vHouseDaoGouLay.findViewById(R.id.h_daogou_title);
        vDaoGouArrow = (ImageView) vHouseDaoGouLay.findViewById(R.id.v_daogou_arrow);

        house_detail_intro_view = (ExpandableTextView) binding.get().getRoot().findViewById(R.id.house_detail_intro_view);
        house_detail_intro_new_layout = (LinearLayout) binding.get().getRoot().findViewById(R.id.house_detail_intro_new_layout);

        TextView tv_error_correction = (TextView) binding.get().getRoot().findViewById(R.id.tv_error_correction);
        // houseData is read when the tap happens, so it must be set by then.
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
        tv_plan.setOnClickListener(v -> {
            // The click is logged before the chat opens. Nothing opens unless an interaction
            // listener is attached.
            AnalyticsAgent.onCustomClick(getActivity().getClass().getName(), "xfxq-wzzbim", null, contextId);
            if (fragmentInteractLisener != null) {
                fragmentInteractLisener.startHouseItemChatAndTextActivity(
                        getResources().getString(R.string.txt_im_entrance_msg_plan,houseData.getH_name()),
                        "extra_plan_key","xfxq-wzzbim");
            }
        });

        vHouseFlats = binding.get().getRoot().findViewById(R.id.house_flats_one);
        // The old flats block is forced visible here, regardless of the layout default.
        vHouseFlats.setVisibility(View.VISIBLE);
        vMoreFlats = (RelativeLayout) vHouseFlats.findViewById(R.id.more_flats_layout);
        vMoreFlats.setOnClickListener(this);
        vNoFlats = (TextView) binding.get().getRoot().findViewById(R.id.no_flats_momo);

        vFlatPager = vHouseFlats.findViewById(R.id.flats_pager);
        vHouseFlatList = (HorizontialListView) vHouseFlats.findViewById(R.id.house_flat_list);
        mFlatsAdapter = new HouseFlatsAdapter(getActivity());
        vHouseFlatList.setAdapter(mFlatsAdapter);
        // Opens the full-screen album at the tapped flat picture.
        vHouseFlatList.setOnItemClickListener((parent, view1, pos, id) -> {
            // Remaps pos to the first photo whose URL equals the tapped one. For example, with
            // URLs [a, b, a], tapping item 2 opens item 0. If the photo list is null or empty, pos
            // is passed through unchanged. The get(pos) call assumes pos is inside the list.
            if (flatsPhotoList != null && flatsPhotoList.size() > 0) {
                // first photo with the same url as the clicked one
                Photo p = flatsPhotoList.get(pos);
                int index = 0;
                for (int i = 0; i < flatsPhotoList.size(); i++) {
                    // Compares by URL text with equals; a null URL on the tapped photo would throw
                    // here.
                    if (p.getP_url().equals(flatsPhotoList.get(i).getP_url())) {
                        index = i;
                        break;
                    }
                }
                pos = index;
            }
            Intent intent = new Intent(getActivity(), AlbumFullScreenActivity.class);
            intent.putExtra("pos", pos);
            // imgList and descList are handed over as they are, so they should line up with the
            // positions used above.
            intent.putStringArrayListExtra("piclist", imgList);
            intent.putStringArrayListExtra("desclist", descList);
            startActivity(intent);
        });

        vFlatsViewPager = (ViewPager) vHouseFlats.findViewById(R.id.flats_viewPager);
        vFlatsLeft = vHouseFlats.findViewById(R.id.flats_viewPager_left);
        vFlatsRight = vHouseFlats.findViewById(R.id.flats_viewPager_right);
        flatsPagerAdapter = new FlatsPagerAdapter(getActivity());
        // Runs after the pager, its two arrows and the adapter are all assigned, since the init
        // uses them.
        flatsViewPagerInit();

        vHouseFlatsNew = binding.get().getRoot().findViewById(R.id.house_flats_one_new);
        vHouseTypeTitle = (TextView) vHouseFlatsNew.findViewById(R.id.flats_title);
        vMoreFlatsNew = (RelativeLayout) vHouseFlatsNew.findViewById(R.id.new_more_flats_layout);
        vMoreFlatsNew.setOnClickListener(this);
        vHouseFlatListNew = (RecyclerView) vHouseFlatsNew.findViewById(R.id.house_flat_list_new);
        // Nested scrolling is turned off so this horizontal list does not fight the outer scroll
        // view.
        vHouseFlatListNew.setNestedScrollingEnabled(false);
        CatchLinearLayoutManager linearLayoutManager = new CatchLinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        vHouseFlatListNew.setLayoutManager(linearLayoutManager);
        if (vHouseFlatListNew != null) {
            mFlatsAdapterNew = new HouseFlatsNewAdapter(getActivity());
            // Turns on the IM and loan entry on each flat card. Its clicks are logged and then
            // forwarded to the interaction listener.
            mFlatsAdapterNew.setShowIMLoan(true);
            mFlatsAdapterNew.setOnClickIMLoanListener((houseId, houseChannel, houseType) -> {
                AnalyticsAgent.onCustomClick(getActivity().getClass().getName(), "xfxq-hxlbim", null, contextId);
                if (fragmentInteractLisener != null) {
                    fragmentInteractLisener.startHouseItemChatAndTextActivity(houseId, houseChannel, houseType);
                }
            });
            vHouseFlatListNew.setAdapter(mFlatsAdapterNew);
            mFlatsAdapterNew.setOnClickListener(pos -> {
                // Ignores positions outside 0 to getItemCount() minus 1, including any click on an
                // empty adapter.
                if (pos < 0 || mFlatsAdapterNew.getItemCount() <= 0 || pos >= mFlatsAdapterNew.getItemCount()) {
                    return;
                }
                HouseType houseType = mFlatsAdapterNew.getItem(pos);
                Map<String, String> map = new HashMap<>();
                // Builds the analytics content from layout, area, hId and channel, joined by
                // spaces, skipping empty parts. For example, layout "3室", area "90", hId "12" and
                // channel "nj" give "3室 90 12 nj". With the layout empty, the same values give "
                // 90 12 nj", with a leading space.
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
                    // Asks the host to navigate with request code 1001 and the flat id as the "id"
                    // parameter. The true flag is passed through as is.
                    fragmentInteractLisener.intentTo(1001, params, true);
                }

            });
        }

        binding.get().layHouseConsultant.newMoreConsultantLayout.setOnClickListener(this);
        consultantNewAdapter = new ConsultantListAdapter(getActivity());
        consultantNewAdapter.setOnItemClickListener(position -> {
            // Same bounds check as the flat list, using getAdapterItemCount(); out-of-range taps
            // do nothing.
            if (consultantNewAdapter.getAdapterItemCount() <= 0 || position < 0 || position >= consultantNewAdapter.getAdapterItemCount()) {
                return;
            }
            ConsultantBean consultantBean = consultantNewAdapter.getItem(position);
            // The route path and the three extra keys must match what the consultant detail page
            // reads.
            ARouter.getInstance().build("/newhome/consultantDetail")
                    .withString("consultantId", consultantBean.getId())
                    .withString("newHouseId", consultantBean.getNewHouseId())
                    .withString("newHouseChannel", consultantBean.getNewHouseChannel()).navigation();
        });
        binding.get().layHouseConsultant.rvConsultant.setNestedScrollingEnabled(false);
        // Hairline divider of 0.5 dp, converted to pixels for this screen. No divider is drawn
        // after the last item.
        RecyclerDividerDecoration decoration = new RecyclerDividerDecoration(Color.parseColor("#EDEFF2"), ScreenUtil.dip2px(getActivity(), 0.5f));
        decoration.setExcludeLast(true);
        binding.get().layHouseConsultant.rvConsultant.addItemDecoration(decoration);
        binding.get().layHouseConsultant.rvConsultant.setAdapter(consultantNewAdapter);

        vRecommendConsultantLay = binding.get().getRoot().findViewById(R.id.ajgw_recommend_root_layout);
        vRecommendConsultanRecyclerView = (RecyclerView) vRecommendConsultantLay.findViewById(R.id.recommend_consultant_recyclerview);
        CatchLinearLayoutManager linearLayoutManager1 = new CatchLinearLayoutManager(getActivity());
        linearLayoutManager1.setOrientation(RecyclerView.VERTICAL);
        vRecommendConsultanRecyclerView.setLayoutManager(linearLayoutManager1);
        // One button per consultant. When AppProfile.im_switch is true it places a phone call;
        // otherwise it opens an IM chat.
        recommendConsultantAdapter = new RecommendConsultantAdapter(getActivity(), new RecommendConsultantAdapter.RecommendIMListener() {
            @Override
            public void onImClick(int position) {
                AnalyticsAgent.onCustomClick(getClass().getName(), "NewHouse-Detail-16", null, contextId);
                House.HouseHgs.Entity dataBean = (House.HouseHgs.Entity) recommendConsultantAdapter.getItem(position);
                if (AppProfile.im_switch) {
                    // The call path needs a mobile number. A null entry or an empty number only
                    // shows a toast.
                    if (dataBean == null || TextUtils.isEmpty(dataBean.getMobilePhone())) {
                        ToastUtils.showShort("该置业顾问暂无联系电话");
                        return;
                    }
                    // Call history is saved only if building the call intent did not throw. Any
                    // exception is printed and swallowed, so the tap simply does nothing further.
                    try {
                        TelUtil.getCallIntentNewHouse(dataBean.getMobilePhone(), "", getActivity(), "house", contextId);
                        new CallHistoryManager(HouseTinkerApplicationLike.getInstance()).saveCallHistory(new HouseInfo("house", houseData), "house");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // The chat path needs the consultant's IM account and the house id. Each
                    // missing value gets its own toast and returns.
                    if (dataBean == null || TextUtils.isEmpty(dataBean.getAccId())) {
                        ToastUtils.showShort("未获取到对方信息，请重试");
                        return;
                    }
                    if (TextUtils.isEmpty(houseData.getH_id())) {
                        ToastUtils.showShort("咨询房源不存在");
                        return;
                    }
                    // Key unique per house and consultant. For example, house "123" and account
                    // "abc" give "key_newhouse_detail_123_abc".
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
                // Recommended houses with an empty id are ignored and not logged. The page type,
                // id and channel are all read from the same adapter item.
                String hId = ((House) recommendAdapter.getItem(position)).getH_id();
                if (!TextUtils.isEmpty(hId)) {
                    AnalyticsAgent.onCustomClick(getClass().getName(), "NewHouse-Detail-21", hId, contextId);
                    Intent intent = NewHouseRefectorActivity.getActivityIntent(getActivity(), ((House) recommendAdapter.getItem(position)).getIs_zxdf());
                    intent.putExtra("h_id", ((House) recommendAdapter.getItem(position)).getH_id());
                    intent.putExtra("channel", ((House) recommendAdapter.getItem(position)).getH_channel());
                    startActivity(intent);
                }
            }
        });

        // Called after the recommend list is set up.
        initFbsList();

        // The two decorate layouts duplicate their controls, so all six views share onClick and
        // must be told apart by id.
        binding.get().mDecorateLayout.mDecorateMore.setOnClickListener(this);
        binding.get().mDecorateLayout1.mDecorateMore1.setOnClickListener(this);
        binding.get().mDecorateLayout.mDecorateKfNumFreeInspectionLayout.tvKfNum.setOnClickListener(this);
        binding.get().mDecorateLayout.mDecorateKfNumFreeInspectionLayout.tvFreeInspection.setOnClickListener(this);
        binding.get().mDecorateLayout1.mDecorateKfNumFreeInspectionLayout1.tvKfNum1.setOnClickListener(this);
        binding.get().mDecorateLayout1.mDecorateKfNumFreeInspectionLayout1.tvFreeInspection1.setOnClickListener(this);

        // The gallery picker is configured only if no config exists yet, so an existing global
        // config is never replaced.
        if (GalleryPick.getInstance().getGalleryConfig() == null) {
            GalleryConfig galleryConfig = new GalleryConfig.Builder()
                    .imageLoader(new FrescoImageLoader())
                    .build();
            GalleryPick.getInstance().setGalleryConfig(galleryConfig);
        }
        // Returns the root of the binding created above; it is the same object the fields were
        // read from.
        return fragmentHouseBaseBinding.getRoot();
    }

}
