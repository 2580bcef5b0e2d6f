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

public class HouseBaseFragment extends BaseHouseFragment implements View.OnClickListener, RxReqErrorListener {

    public static final String BOTTOM_DECORATE_MORE = "bottom_decorate_more";
    private static final int GROB_COUPON_BACK = 8105;
    private static final int GROB_COUPON_LOGIN = 8104;
    public static final String INTENT_CHANNEL = "channel";
    public static final String INTENT_HID = "h_id";
    private static final int JJ_SUBSCRIBE_LOGIN = 8107;
    private static final int MAX_PHOTO_NUM = 10;
    private static final int NET_APPLY_COUPON = 9104;
    private static final int NET_APPLY_SIGNUP = 9106;
    private static final int NET_LIST_COUPON = 9105;
    private static final int NET_NZGFJ_SIGNUP = 9107;
    private static final int NET_REQUEST_SUBSCRIBE = 9103;
    private static final String SMS_ADD = "add";
    private static final int SMS_SUBSCRIBE_LOGIN = 8103;
    private static final String TAG = "HouseBaseFragment";

    private NewHouseAroundAdapter aroundAdapter;
    private NoScrollListView around_listview;
    private BaseCommentFragment baseCommentFragment;

    private AutoClearedValue<FragmentHouseBaseBinding> binding;

    private RelativeLayout btn_map_layout;
    private ConsultantListAdapter consultantNewAdapter;
    private List<Consultant> consultants;
    private LinearLayout detail_info_around;
    private NewhouseFbsListAdapter fbsListAdapter;
    private FlatsPagerAdapter flatsPagerAdapter;
    private List<Photo> flatsPhotoList;
    private GyroscopeObserver gyroscopeManager;
    private TextView h_project_address;
    private TextView h_sales_office_address;
    private HouseNews houseNews;
    private LinearLayout house_detail_intro_new_layout;
    private ExpandableTextView house_detail_intro_view;
    boolean isShowDecorateMore;
    private boolean isShowPic;
    private FbsOnDutyBean loginFbsOnDutyBean;
    private HouseFlatsAdapter mFlatsAdapter;
    private HouseFlatsNewAdapter mFlatsAdapterNew;
    private HouseDraweeView mIconActivity;
    private TextView mSecendAveragePrice;
    private HouseDraweeView mapImage;
    private NewHousePhotoAdapter newHousePhotoAdapter;
    private NzgfjModel nzgfjModel;
    private List<House.ProjectPhotoClassify> picture_list;
    private List<ProjectPhoto> projectPhotos;
    private RelativeLayout project_address_layout;
    private NewHouseAdapter recommendAdapter;
    private RecommendConsultantAdapter recommendConsultantAdapter;
    private ReturnCash returncash;
    private RelativeLayout rlTestReport;
    private List<Banner.BannerImageType> summaryPicTypeList;
    private TalkVideoAdapter talkVideoAdapter;
    private View textIntoCalculator;
    private TextView tvScore;
    private TextView tv_navigation;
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
    private Map<String, String> vrImgIndexMap;
    private HouseDraweeView vrImgLogo;
    private YaoFuLiAdapter yflAdapter;
    private String returnFlag = "";
    private List<PromotionDetail> couponList = new ArrayList<>();
    private ArrayList<String> imgList = new ArrayList<>();
    private ArrayList<String> descList = new ArrayList<>();
    private EdgeEffectCompat leftEdge = null;
    private EdgeEffectCompat rightEdge = null;

    /**
     * Row type for the trailing "more" entry in the sold-out decoration list. It matches only the
     * BOTTOM_DECORATE_MORE sentinel, and tapping it opens the full decoration list for this house.
     */
    class NewhouseDecorateMoreItem implements ItemViewDelegate {

        @Override
        public int getItemViewLayoutId() {
            return R.layout.item_newhouse_decorate_more;
        }

        @Override
        public boolean isForViewType(Object item, int position) {
            return BOTTOM_DECORATE_MORE.equals(item);
        }

        @Override
        public void convert(ViewHolder holder, Object o, int position) {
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
     * Fills every section of the detail page from the given house, then starts the network
     * requests for the sections loaded separately. Nothing is done when houseData is null after
     * the super call.
     */
    @Override
    public void refreshData(House house) {
        super.refreshData(house);
        if (houseData != null) {
            vDynamicMomo.setMoreAnalyInfo("com.jalrarix.newhouse.ui.newhome.NewHouseRefectorActivity", "xfxq-lpdzkan", channel + "-" + houseData.getH_id());
            // Scrolls back to the top before the sections are filled, so a refreshed house does
            // not open partway down the page.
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
            // The three requests run concurrently; mergeDelayError delivers each result as it
            // arrives and holds any error until all three finish, so one failed request does not
            // stop the others from being shown.
            Observable
                    .mergeDelayError(
                            RetrofitSingleton.create(BaseUrlService.class)
                                    .getLadderByHouseId(channel, hId).map(root -> {
                                        if(root != null){
                                            // Each response is tagged with a status string so
                                            // onNext, which receives them as plain Objects in
                                            // arrival order, can tell which request it came from.
                                            // "JTT" marks the ladder result.
                                            root.setStatus("JTT");
                                        }
                                        return root;
                                    }),
                            RetrofitSingleton.create(BaseUrlService.class).houseNews(hId, channel, 1, 20).map(list -> {
                                if(list != null){
                                    // "LPDG" marks the house news list; onNext routes it to
                                    // daogouHouse.
                                    list.setStatus("LPDG");
                                }
                                return list;
                            }),
                            RetrofitSingleton.create(PromotionUrlService.class).fetchActivitiesByLp(houseData.getPrj_id(), houseData.getH_channel_new(), UserProfile.instance().getUserId()).map(root -> {
                                if(root != null){
                                    // "FXYH" marks the promotions result; onNext routes it to
                                    // tenYears.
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

                            // Errors are only reported to Bugly; the sections fed by these
                            // requests keep whatever state they already had.
                            CrashReport.postCatchedException(e);
                        }

                        @Override
                        public void onNext(Object o) {
                            // A bad cast or a failure inside a section renderer is caught here, so
                            // one section cannot break handling of the others; the exception is
                            // reported instead.
                            try{
                                if(o!=null){
                                    // The type checks here must agree with the map steps above.
                                    // BaseRoot carries "FXYH" or "JTT", while BaseRootList carries
                                    // "LPDG". Changing a tag on one side without the other
                                    // silently drops that section.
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
                                        // A list with no tag cannot be routed to any section, so
                                        // it is ignored.
                                        if(list.getStatus() == null){
                                            return;
                                        }
                                        if("LPDG".equals(list.getStatus())){
                                            daogouHouse((((BaseRootList<HouseNews>) o).getData()));
                                        }
                                    }
                                }else{
                                    // A null emission cannot be identified, so both the promotion
                                    // and news sections are handed null. Each is left to handle
                                    // the empty case itself.
                                    tenYears(null);
                                    daogouHouse(null);
                                }
                            }catch (Exception e){

                                CrashReport.postCatchedException(e);

                            }
                        }
                    });


            // The decoration section is requested only when the feature switch is on. Otherwise
            // neither decoration layout is touched here.
            if(FunctionConf.showDecorate()){
                //装修相关
                //定义是否折叠item
                //售罄与在售使用不同布局，无数据默认隐藏

                DecorateListRequest decorateListRequest = new DecorateListRequest();
                decorateListRequest.house_id = hId;
                decorateListRequest.house_property = houseData.getH_channel_new();
                RetrofitSingleton.create(BaseUrlService.class).getDecorateList(MyConvertUtil.obj2Map(decorateListRequest)).compose(RxAndroidUtils.asyncAndError(this,false))
                        .subscribe(decorateListDecorateAllBaseRoot -> {
                            // The list is shown only when the response, its data and a non-empty
                            // list are all present. Any other case hides both decoration layouts.
                            if(decorateListDecorateAllBaseRoot!=null
                                    && decorateListDecorateAllBaseRoot.getData()!=null
                                    && decorateListDecorateAllBaseRoot.getData().list!=null
                                    && decorateListDecorateAllBaseRoot.getData().list.size()>0){
                                List center;
                                List center1=new ArrayList();;
                                // At most three entries are shown inline. For example, a list of 5
                                // shows items 0 to 2 and turns on the "more" entry. A list of
                                // exactly 3 shows all three with no "more" entry.
                                if(decorateListDecorateAllBaseRoot.getData().list.size()>3){
                                    binding.get().mDecorateLayout.mDecorateMore.setVisibility(View.VISIBLE);
                                    binding.get().mDecorateLayout1.mDecorateMore1.setVisibility(View.GONE);
                                    isShowDecorateMore = true;
                                    // subList returns a view of the response list, so center1
                                    // copies it before the list goes into an adapter.
                                    center=decorateListDecorateAllBaseRoot.getData().list.subList(0,3);
                                }else{
                                    binding.get().mDecorateLayout.mDecorateMore.setVisibility(View.GONE);
                                    binding.get().mDecorateLayout1.mDecorateMore1.setVisibility(View.GONE);
                                    isShowDecorateMore = false;
                                    center=decorateListDecorateAllBaseRoot.getData().list;
                                }
                                center1.addAll(center);

                                // Sold-out houses use the second layout, which is built from
                                // multiple item types. Houses on sale use the first layout with a
                                // single item layout. Only one of the two is ever visible.
                                if(isSoldOut(houseData.getH_salestat())){
                                    binding.get().mDecorateLayout.getRoot().setVisibility(View.GONE);
                                    binding.get().mDecorateLayout1.getRoot().setVisibility(View.VISIBLE);
                                    List items=new ArrayList();
                                    items.addAll(center1);
                                    if(isShowDecorateMore){
                                        // In the sold-out layout, "more" is a list row of its own:
                                        // this sentinel string is appended after the real items
                                        // and matched by NewhouseDecorateMoreItem.
                                        items.add(BOTTOM_DECORATE_MORE);
                                    }
                                    MultiItemTypeAdapter<Object> multiItemTypeAdapter = new MultiItemTypeAdapter<Object>(getActivity(),items);
                                    multiItemTypeAdapter.addItemViewDelegate(new NewHouseDecorateCommonItem());
                                    // The delegate for the sentinel is registered only when the
                                    // sentinel was added, so the two always appear together.
                                    if(isShowDecorateMore){
                                        multiItemTypeAdapter.addItemViewDelegate(new NewhouseDecorateMoreItem());
                                    }
                                    binding.get().mDecorateLayout1.mDecorateLiat1.setAdapter(multiItemTypeAdapter);
                                }else{
                                    binding.get().mDecorateLayout.getRoot().setVisibility(View.VISIBLE);
                                    binding.get().mDecorateLayout1.getRoot().setVisibility(View.GONE);
                                    binding.get().mDecorateLayout.mDecorateLiat.setAdapter(new CommonAdapter<DecorateListBean.Listing>(getActivity(), R.layout.item_newhouse_detail_decorate, center1) {
                                        @Override
                                        protected void convert(ViewHolder holder, DecorateListBean.Listing customer, int position) {
                                            holder.setText(R.id.tv_commit_worker_name,customer.getName());
                                            holder.setText(R.id.tv_decorate_plan,customer.getTitle());
                                            holder.setText(R.id.tv_surplus_num,customer.getSite_amount());
                                            holder.setText(R.id.tv_total_num,customer.getAmount());
                                            // The auth badge is shown only when authentication
                                            // equals 1; any other value hides it. Both branches
                                            // set visibility, so recycled rows do not keep the
                                            // state of an earlier row.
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
                                binding.get().mDecorateLayout.getRoot().setVisibility(View.GONE);
                                binding.get().mDecorateLayout1.getRoot().setVisibility(View.GONE);
                            }

                        });
            }

            /**
             * 咨询顾问分页列表
             */
            loadConsultantList();
            fetchGlobalProfile();
            /**
             * 最in问答
             */
            fetchFbsQaList();

            // The second consultant list is loaded only when agent mode is on, which matches the
            // collapsed agent layout set up in setAgentLayout.
            if(houseData != null && houseData.isAgentOpen()){
                loadConsultantList1();
            }
        }
    }

    /**
     * In agent mode the detail block starts hidden behind a "more" row. The first tap hides that
     * row and shows the details. With agent mode off, the details are always shown and the row is
     * hidden.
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
     * Skipped entirely unless the FBS Q&A switch is on. It requests the first page of 8 entries
     * for this project name; an empty name is sent when the house has none.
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
                    // The Q&A section is shown only with a non-empty result. A null or empty
                    // result hides it.
                    if(fbsQaPageListBeanBaseRootList!=null &&
                            fbsQaPageListBeanBaseRootList.getData()!=null &&
                            !fbsQaPageListBeanBaseRootList.getData().isEmpty()){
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
     * The disclaimer text is replaced only when a non-empty declaration arrives. Otherwise the
     * layout's existing text stays.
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
     * Loads consultants only when the house's display flag is "1". On a request error the adapter
     * is given null, so the consultant section handles the empty case instead of keeping stale
     * data.
     */
    private void loadConsultantList() {
        if(isZygwDisplay()){
            GetConsultantListAction getConsultantListAction = new GetConsultantListAction(getActivity(),hId, channel, result -> {
                adaptConsultant(result);
            });
            // The action is both the source and the subscriber, and it delivers its result through
            // the callback passed above.
            Observable.unsafeCreate(getConsultantListAction).compose(RxAndroidUtils.asyncAndError(this, -1, (errorCode, msg, e) -> {
                adaptConsultant(null);
            })).subscribe(getConsultantListAction);
        }
    }

    private boolean isZxgf() {
        // True only for the exact string "1"; null data or any other value gives false.
        return houseData != null && "1".equals(houseData.getIs_zxdf());
    }

    private boolean isZygwDisplay() {
        // True only for the exact string "1"; null data or any other value gives false.
        return houseData != null && "1".equals(houseData.getH_zygw_display());
    }

    private void set400TelInfo() {
        binding.get().m400TelLayout.m400Tel.setText(get400Tel());
    }

}
