/*
 * Wraps the app's HTTP endpoints as blocking Java methods. The constructor configures the shared
 * OkHttp client factory, takes the Retrofit singleton and creates one proxy per service interface;
 * each method then builds a Call on one of those proxies, runs it synchronously on the caller's
 * thread and returns the parsed body. Most calls attach OkHttp's FORCE_NETWORK directive, a few
 * attach max-age directives, and the school-map, community-detail and some other calls use plain
 * execute(). Many methods read the user id, device id, city key or BBS session key from the shared
 * NewHouseApplication, so that state must be populated first. Online-buy requests are signed with
 * MD5 digests before sending.
 */
package com.jalrarix.newhouse.api;

import android.text.TextUtils;
import android.util.Log;

import com.jalrarix.core.bean.VersionInfo;
import com.jalrarix.core.http.MD5Util;
import com.jalrarix.newhouse.api.provider.TaoFangProviderImpl;
import com.jalrarix.newhouse.application.NewHouseApplication;
import com.jalrarix.sdk.net.okhttp.OkHttpClientFactory;
import com.jalrarix.taofang.net.model.ApplyRebate;
import com.jalrarix.taofang.net.model.AssessCommon;
import com.jalrarix.taofang.net.model.AssessResult;
import com.jalrarix.taofang.net.model.AssessRoot;
import com.jalrarix.taofang.net.model.BaseRoot;
import com.jalrarix.taofang.net.model.BkData;
import com.jalrarix.taofang.net.model.BkData.BkItem;
import com.jalrarix.taofang.net.model.ChangeOrderStatus;
import com.jalrarix.taofang.net.model.CommunityAllForum;
import com.jalrarix.taofang.net.model.CommunityConfig;
import com.jalrarix.taofang.net.model.CommunityForum;
import com.jalrarix.taofang.net.model.CommunityInfo;
import com.jalrarix.taofang.net.model.CommunityList;
import com.jalrarix.taofang.net.model.CommunityPostDetail;
import com.jalrarix.taofang.net.model.CommunityThread;
import com.jalrarix.taofang.net.model.CommunityTopic;
import com.jalrarix.taofang.net.model.CouponSuguoDetail;
import com.jalrarix.taofang.net.model.DistrictTrendRoot;
import com.jalrarix.taofang.net.model.EducationIndex;
import com.jalrarix.taofang.net.model.FbsCollection;
import com.jalrarix.taofang.net.model.HxDetail;
import com.jalrarix.taofang.net.model.InteractiveTopicBean;
import com.jalrarix.taofang.net.model.InteractiveTopicListDiscussListBean;
import com.jalrarix.taofang.net.model.JxData;
import com.jalrarix.taofang.net.model.JxData.FbsItem;
import com.jalrarix.taofang.net.model.KanFangBaoMing;
import com.jalrarix.taofang.net.model.KftAD;
import com.jalrarix.taofang.net.model.LoanRate;
import com.jalrarix.taofang.net.model.LouDongPicList;
import com.jalrarix.taofang.net.model.LouDongRoomList;
import com.jalrarix.taofang.net.model.LoveHouseResult;
import com.jalrarix.taofang.net.model.MainPageData;
import com.jalrarix.taofang.net.model.MessageBox;
import com.jalrarix.taofang.net.model.MyAssessRecord;
import com.jalrarix.taofang.net.model.MyOrder;
import com.jalrarix.taofang.net.model.NewsFavoriteItem;
import com.jalrarix.taofang.net.model.OnlineBuyRoot;
import com.jalrarix.taofang.net.model.PostThread;
import com.jalrarix.taofang.net.model.PreSearch;
import com.jalrarix.taofang.net.model.PromotionAndReturncash;
import com.jalrarix.taofang.net.model.PromotionDetail;
import com.jalrarix.taofang.net.model.QaData;
import com.jalrarix.taofang.net.model.QaData.QaItem;
import com.jalrarix.taofang.net.model.QrImageResult;
import com.jalrarix.taofang.net.model.QueryRoot;
import com.jalrarix.taofang.net.model.QuestionForm;
import com.jalrarix.taofang.net.model.RankSchool;
import com.jalrarix.taofang.net.model.ReturnCash;
import com.jalrarix.taofang.net.model.Root;
import com.jalrarix.taofang.net.model.SchoolScribingVillageList;
import com.jalrarix.taofang.net.model.SearchConfig;
import com.jalrarix.taofang.net.model.SearchResultRoot;
import com.jalrarix.taofang.net.model.SecondSellHouseSchool;
import com.jalrarix.taofang.net.model.TaxConfig;
import com.jalrarix.taofang.net.model.TaxNewResult;
import com.jalrarix.taofang.net.model.TaxSecondResult;
import com.jalrarix.taofang.net.model.TrendRoot;
import com.jalrarix.taofang.net.model.TypesData;
import com.jalrarix.taofang.net.model.XQBlock;
import com.jalrarix.taofang.net.model.XQSchool;
import com.jalrarix.taofang.net.model.ZXGFConfig;
import com.jalrarix.taofang.net.model.ZhiZuDetail;
import com.jalrarix.taofang.net.model.ZhiZuHouse;
import com.jalrarix.taofang.net.service.ApkFactoryUrlService;
import com.jalrarix.taofang.net.service.CFJUrlService;
import com.jalrarix.taofang.net.service.CalculatorUrlService;
import com.jalrarix.taofang.net.service.CommunityUrlService;
import com.jalrarix.taofang.net.service.FangBoShiUrlService;
import com.jalrarix.taofang.net.service.FbsNewUrlService;
import com.jalrarix.taofang.net.service.GuessLoveUrlService;
import com.jalrarix.taofang.net.service.HuXingUrlService;
import com.jalrarix.taofang.net.service.HuaTiNewestCommentUrlService;
import com.jalrarix.taofang.net.service.HuaTiUrlService;
import com.jalrarix.taofang.net.service.KanfangUrlService;
import com.jalrarix.taofang.net.service.LoanCalUrlService;
import com.jalrarix.taofang.net.service.LoudongUrlService;
import com.jalrarix.taofang.net.service.MessageBoxUrlService;
import com.jalrarix.taofang.net.service.NewsUrlService;
import com.jalrarix.taofang.net.service.OnlineBuyHouseUrlService;
import com.jalrarix.taofang.net.service.PromotionUrlService;
import com.jalrarix.taofang.net.service.SearchUrlService;
import com.jalrarix.taofang.net.service.SecondSellSchoolUrlService;
import com.jalrarix.taofang.net.service.SubmitActivityService;
import com.jalrarix.taofang.net.service.VersionUrlService;
import com.jalrarix.taofang.net.service.XQDTUrlService;
import com.jalrarix.taofang.net.service.ZXGFUrlService;
import com.jalrarix.taofang.net.service.ZhiZuUrlService;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.CacheControl;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.http.QueryMap;

import static okhttp3.CacheControl.FORCE_NETWORK;

/**
 * Holds no per-request state: every field is set once in the constructor, so concurrent callers
 * share the same service proxies and application object.
 */
public class OkHttpApi {
    /**
     * Shared Retrofit instance from RetrofitSingleton; every service proxy below is created from
     * it, so they all share its base URL, converters and client.
     */
    private Retrofit retrofit;
    /**
     * Source of per-user and per-device values such as userProfile, cityManager, getDeviceId_2()
     * and getBBSUserManager(), read fresh on each request rather than cached here.
     */
    private NewHouseApplication mApplication;
    /**
     * Used only in the constructor, to look up the "Cas" URL parameter handed to LoginInterceptor.
     */
    private TaoFangProviderImpl provider;
    private CFJUrlService service;
    private LoanCalUrlService loanCalUrlService;
    /**
     * Proxy for PromotionUrlService; the field name is spelled this way and is referenced under
     * that name throughout the promotion methods.
     */
    private PromotionUrlService promotionervice;
    private KanfangUrlService kanfangUrlService;
    private FangBoShiUrlService fangboshiService;
    private FbsNewUrlService fbsUrlNewService;
    private OnlineBuyHouseUrlService buyHouseUrlService;
    private SearchUrlService searchUrlService;
    private NewsUrlService newsUrlService;
    private ZXGFUrlService zxgfUrlService;
    private ZhiZuUrlService zhiZuUrlService;
    private XQDTUrlService xqdtUrlService;
    private CalculatorUrlService calculatorUrlService;
    private SubmitActivityService submitActivityService;
    private MessageBoxUrlService messageBoxUrlService;
    private LoudongUrlService loudongUrlService;
    private CommunityUrlService communityUrlService;
    private ApkFactoryUrlService apkFactoryUrlService;
    private HuXingUrlService huXingUrlService;
    private HuaTiUrlService huaTiUrlService;
    private HuaTiNewestCommentUrlService huaTiNewestCommentUrlService;
    private GuessLoveUrlService loveUrlService;

    private SecondSellSchoolUrlService secondSellSchoolUrlService;

    private VersionUrlService versionUrlService;

    /**
     * Client setup runs before any proxy is created: user agent, cookie support and the login
     * interceptor are registered on OkHttpClientFactory, then the Retrofit singleton is fetched
     * and each service interface is turned into a proxy.
     */
    public OkHttpApi(NewHouseApplication mApplication) {
        this.mApplication = mApplication;
        provider = new TaoFangProviderImpl();
        // Registers the default user agent and cookie handling with the factory before the
        // Retrofit instance is obtained below.
        OkHttpClientFactory.setDefaultUserAgent(mApplication);
        OkHttpClientFactory.enableCookie(mApplication);
        // The value from getUrlParam("Cas") is cast to String; a non-String value would throw
        // ClassCastException here and abort construction.
        OkHttpClientFactory.addNetworkInterceptor(new LoginInterceptor((String) provider.getUrlParam("Cas"), mApplication));
        retrofit = RetrofitSingleton.getInstance();
        // retrofit.create returns a dynamic proxy for the interface, so each field below is
        // non-null once the constructor finishes.
        service = retrofit.create(CFJUrlService.class);
        loanCalUrlService = retrofit.create(LoanCalUrlService.class);
        promotionervice = retrofit.create(PromotionUrlService.class);
        kanfangUrlService = retrofit.create(KanfangUrlService.class);
        fangboshiService = retrofit.create(FangBoShiUrlService.class);
        fbsUrlNewService = retrofit.create(FbsNewUrlService.class);
        buyHouseUrlService = retrofit.create(OnlineBuyHouseUrlService.class);
        searchUrlService = retrofit.create(SearchUrlService.class);
        newsUrlService = retrofit.create(NewsUrlService.class);
        zxgfUrlService = retrofit.create(ZXGFUrlService.class);
        zhiZuUrlService = retrofit.create(ZhiZuUrlService.class);
        xqdtUrlService = retrofit.create(XQDTUrlService.class);
        calculatorUrlService = retrofit.create(CalculatorUrlService.class);
        submitActivityService = retrofit.create(SubmitActivityService.class);
        messageBoxUrlService = retrofit.create(MessageBoxUrlService.class);
        loudongUrlService = retrofit.create(LoudongUrlService.class);
        communityUrlService = retrofit.create(CommunityUrlService.class);
        apkFactoryUrlService = retrofit.create(ApkFactoryUrlService.class);
        huXingUrlService = retrofit.create(HuXingUrlService.class);
        huaTiUrlService = retrofit.create(HuaTiUrlService.class);
        huaTiNewestCommentUrlService  = retrofit.create(HuaTiNewestCommentUrlService.class);
        loveUrlService = retrofit.create(GuessLoveUrlService.class);

        secondSellSchoolUrlService = retrofit.create(SecondSellSchoolUrlService.class);

        versionUrlService = retrofit.create(VersionUrlService.class);

    }

    //看房服务获取
    public KanfangUrlService getKanfangUrlService() {
        // The constructor already sets this field, so the null branch only matters if it is
        // cleared later; it then rebuilds the proxy from the same Retrofit instance.
        if (this.kanfangUrlService == null) {
            this.kanfangUrlService = retrofit.create(KanfangUrlService.class);
        }
        return this.kanfangUrlService;
    }


    /**
     * 搜索模块  根据关键字搜索楼盘
     */
    public SearchResultRoot querySearchBlocks(String key) throws IOException {
        // Looks up buildings for the typed keyword through the general CFJ service.
        Call<SearchResultRoot> call = service.querySearchBlocks(key);
        // FORCE_NETWORK is OkHttp's no-cache directive, so this request asks for a fresh network
        // response instead of a cached one.
        Response<SearchResultRoot> execute = call.execute(FORCE_NETWORK);
        // Retrofit leaves body() null for a non-success HTTP status, so callers must handle a null
        // result; network failures surface as IOException instead.
        return execute.body();
    }

    /**
     * 删除自己发布的评估
     */
    public BaseRoot deleteAssess(String key) throws IOException {
        // Sends the key of an assessment the user posted; the BaseRoot result carries the server's
        // outcome.
        Call<BaseRoot> call = service.deleteAssess(key);
        Response<BaseRoot> execute = call.execute(FORCE_NETWORK);
        return execute.body();
    }


    /**
     * 附近楼盘
     */
    public SearchResultRoot queryNearbyBlocks(double lng, double lat,
                                              int distance, int p, int pz, String type) throws IOException {
        // Arguments go to the service in the same order: longitude, latitude, search distance,
        // page, page size and type.
        Call<SearchResultRoot> call = service.queryNearbyBlocks(lng, lat, distance, p, pz, type);
        Response<SearchResultRoot> execute = call.execute(FORCE_NETWORK);
        return execute.body();
    }

    /**
     * 地图找楼盘 区域
     */
    public SearchResultRoot queryDistrictForMap() throws IOException {
        // Takes no arguments; the district list for the map view comes entirely from the server.
        Call<SearchResultRoot> call = service.queryDistrictForMap();
        Response<SearchResultRoot> execute = call.execute(FORCE_NETWORK);
        return execute.body();
    }


    /**
     * 点评房评估  验证需要登录， 通过获取cookie
     */
    public AssessResult saveAssess(Map<String, String> map) throws IOException {
        // The form map is forwarded unchanged; per the comment above, the login check relies on
        // the cookie handling enabled in the constructor.
        Call<AssessResult> call = service.saveAssess(map);
        Response<AssessResult> execute = call.execute(FORCE_NETWORK);
        return execute.body();
    }

    /**
     * 评估打分
     */
    public AssessCommon saveAssessScore(String blockid, String score) throws IOException {
        // Block id and score are both sent as strings, so no numeric range is checked here.
        Call<AssessCommon> call = service.saveAssessScore(blockid, score);
        Response<AssessCommon> execute = call.execute(FORCE_NETWORK);
        return execute.body();
    }

    /**
     * 我发布的评估
     */
    public MyAssessRecord getAssess(String blockid, String pagsize, String p) throws IOException {
        // Note the argument order is block id, page size, then page number, matching the service
        // method.
        Call<MyAssessRecord> call = service.getAssess(blockid, pagsize, p);
        Response<MyAssessRecord> execute = call.execute(FORCE_NETWORK);
        return execute.body();
    }

    /**
     * 显示评估结果
     */
    public AssessRoot getAssessResult(String blockid) throws IOException {
        // Returns the assessment result for one block id.
        Call<AssessRoot> call = service.getAssessResult(blockid);
        Response<AssessRoot> execute = call.execute(FORCE_NETWORK);
        return execute.body();
    }

    /**
     * 房价均价走势
     */
    public TrendRoot trendRoot(String districtid, String streetid) throws IOException {
        // Fetches the price trend for a district and street id pair.
        Call<TrendRoot> call = service.trendRoot(districtid, streetid);
        Response<TrendRoot> execute = call.execute(FORCE_NETWORK);
        return execute.body();
    }

    /**
     * 房价评估模块 进入app之后初始化的数据
     */

    public Root queryAssessHome() throws IOException {
        // Loads the initial data of the price assessment module in one request.
        Call<Root> call = service.queryAssessHome();
        Response<Root> execute = call.execute(FORCE_NETWORK);
        return execute.body();

    }

    /**
     * Lists the blocks that can be assessed under the given id.
     */
    public QueryRoot queryAssessableBlocks(String id) throws IOException {
        Call<QueryRoot> call = service.queryAssessableBlocks(id);
        Response<QueryRoot> execute = call.execute(FORCE_NETWORK);
        return execute.body();

    }

    /**
     * Same trend query as trendRoot but keyed only by district id.
     */
    public DistrictTrendRoot queryDistrictTrend(String districtid) throws IOException {
        Call<DistrictTrendRoot> call = service.queryDistrictTrend(districtid);
        Response<DistrictTrendRoot> execute = call.execute(FORCE_NETWORK);
        return execute.body();

    }

    /*********************************************************************************/

    //促销

    //获取促销详情
    public BaseRoot<PromotionDetail> getPromotionDetail(String activityId) throws IOException {
        // Adds the current user's id from userProfile, so the detail can reflect that user; it is
        // read at call time, not cached.
        Call<BaseRoot<PromotionDetail>> call = promotionervice.getPromotionDetail(activityId, mApplication.userProfile.getUserId());
        Response<BaseRoot<PromotionDetail>> execute = call.execute(FORCE_NETWORK);
        return execute.body();
    }

    //获取返现详情
    public BaseRoot<ReturnCash> getReturncashDetail(String returncashId) throws IOException {
        // Unlike getPromotionDetail, no user id is sent with this request.
        Call<BaseRoot<ReturnCash>> call = promotionervice.getReturncashDetail(returncashId);
        Response<BaseRoot<ReturnCash>> execute = call.execute(FORCE_NETWORK);
        return execute.body();
    }

    //返现接口提交团购信息
    public BaseRoot saveReturncashInfo(Map<String, String> map) throws IOException {
        // The group-buy form map is forwarded unchanged to the promotion service.
        Call<BaseRoot> call = promotionervice.saveReturncashInfo(map);
        Response<BaseRoot> execute = call.execute(FORCE_NETWORK);
        return execute.body();
    }

    //我的优惠
    public BaseRoot<List<PromotionDetail>> getMyPromotion(String uId) throws IOException {
        // The user id is passed in by the caller here rather than read from userProfile.
        Call<BaseRoot<List<PromotionDetail>>> call = promotionervice.getMyPromotion(uId);
        Response<BaseRoot<List<PromotionDetail>>> execute = call.execute(FORCE_NETWORK);
        return execute.body();
    }

    //苏果优惠券信息
    public BaseRoot<List<CouponSuguoDetail>> getSuGuoCouponInfo(String mobile) throws IOException {
        // Goes through newsUrlService even though it sits among the promotion calls; the phone
        // number is the only key.
        Call<BaseRoot<List<CouponSuguoDetail>>> call = newsUrlService.getSuGuoCouponInfo(mobile);
        Response<BaseRoot<List<CouponSuguoDetail>>> execute = call.execute(FORCE_NETWORK);
        return execute.body();
    }

    //获取活动促销代金券
    public BaseRoot<PromotionAndReturncash> getActivitiesByLp(String lpId, String lpType) throws IOException {
        // Sends the building id and type together with the current user's id, so results can
        // differ per signed-in user.
        Call<BaseRoot<PromotionAndReturncash>> call = promotionervice.getActivitiesByLp(lpId, lpType, mApplication.userProfile.getUserId());
        Response<BaseRoot<PromotionAndReturncash>> execute = call.execute(FORCE_NETWORK);
        return execute.body();
    }

    //申请促销
    public BaseRoot applyPromotion(Map<String, String> map) throws IOException {
        Call<BaseRoot> call = promotionervice.applyPromotion(map);
        Response<BaseRoot> execute = call.execute(FORCE_NETWORK);
        // The body is kept in a local so it can be logged before being returned.
        BaseRoot body = execute.body();
        // Logs at error level under tag "debug"; a null body prints as the text null rather than
        // throwing.
        Log.e("debug", "OkHttpApi getReturncashDetail Test: " + body);
        return body;
    }


    public BaseRoot getLoanRateNew() throws IOException {
        // The declared return type is the raw BaseRoot, so callers lose the LoanRate generic type
        // and must cast the data.
        Call<BaseRoot<LoanRate>> call = loanCalUrlService.getLoanRateNew();
        // Request directive max-age of 30 days: a cached rate response up to 30 days old may be
        // reused instead of hitting the network.
        CacheControl cacheControl = new CacheControl.Builder().maxAge(30, TimeUnit.DAYS).build();
        Response<BaseRoot<LoanRate>> execute = call.execute(cacheControl);
        return execute.body();

    }

    /***********************卡房**************************************/

    public BaseRoot getKanfanggetCode(String mobile, String channel) throws IOException {
        // Requests a verification code for the phone number on the given channel.
        Call<BaseRoot> call = kanfangUrlService.getKanfanggetCode(mobile, channel);
        Response<BaseRoot> execute = call.execute(FORCE_NETWORK);
        return execute.body();

    }

    public BaseRoot getKanfangteamEnroll(@QueryMap Map<String, String> map) throws IOException {

        Call<BaseRoot> call = kanfangUrlService.getKanfangteamEnroll(map);
        Response<BaseRoot> execute = call.execute(FORCE_NETWORK);
        return execute.body();

    }

    public BaseRoot getKanFangEnroll(@QueryMap Map<String, String> map) throws IOException {

        // Uses loanCalUrlService, not kanfangUrlService, even though it is another viewing sign-up
        // call.
        Call<BaseRoot> call = loanCalUrlService.getKanFangEnroll(map);
        Response<BaseRoot> execute = call.execute(FORCE_NETWORK);
        return execute.body();

    }

    /***********************房博士**************************************/

    //精选
    public List<FbsItem> getJxList() throws IOException {
        // Sends the device id and the constant 1 with the featured-list request.
        Call<BaseRoot<JxData>> call = fangboshiService.getJxList(mApplication.getDeviceId_2(), 1);
        Response<BaseRoot<JxData>> execute = call.execute(FORCE_NETWORK);
        BaseRoot<JxData> body = execute.body();
        // Unwraps two levels: returns null when either the body or its data is missing, otherwise
        // the data's list, which may itself be null.
        return body != null && body.getData() != null ? body.getData().getLists() : null;
    }

    public BaseRoot<PreSearch> fbsPreSearch(String keyword) throws IOException {
        // Keyword suggestions before a full search; the wrapper is returned as is.
        Call<BaseRoot<PreSearch>> call = fangboshiService.preSearch(keyword);
        Response<BaseRoot<PreSearch>> execute = call.execute(FORCE_NETWORK);
        return execute.body();
    }

    //搜索词条
    public BaseRoot<List<BkData.BkItem>> fbsWikiSearch(String keyword, int page, int pagesize) throws IOException {
        // Passes the constant 1 as the second argument, where fbsQaSearch passes 2 to its own
        // search call.
        Call<BaseRoot<List<BkData.BkItem>>> call = fangboshiService.bkSearch(keyword, 1, page, pagesize);
        Response<BaseRoot<List<BkData.BkItem>>> execute = call.execute(FORCE_NETWORK);
        return execute.body();
    }

    //搜索问答
    public BaseRoot<List<QaItem>> fbsQaSearch(String keyword, int page, int pagesize) throws IOException {
        // Same shape as fbsWikiSearch but with 2 as the second argument and the Q&A search
        // endpoint.
        Call<BaseRoot<List<QaItem>>> call = fangboshiService.qaSearch(keyword, 2, page, pagesize);
        Response<BaseRoot<List<QaItem>>> execute = call.execute(FORCE_NETWORK);
        return execute.body();
    }

    //获取分类
    public BaseRoot<TypesData> getFBSTypes() throws IOException {
        // The category request always sends the string "1".
        Call<BaseRoot<TypesData>> call = fangboshiService.getTypes("1");
        // max-age of one hour: a cached category list up to an hour old may be reused.
        CacheControl cacheControl = new CacheControl.Builder().maxAge(1, TimeUnit.HOURS).build();
        Response<BaseRoot<TypesData>> execute = call.execute(cacheControl);
        return execute.body();
    }

    //首页头部广告图数据
    public BaseRoot<KftAD> getAD() throws IOException {
        // Header banner data for the home page, fetched without parameters.
        Call<BaseRoot<KftAD>> call = fangboshiService.getAD();
        Response<BaseRoot<KftAD>> execute = call.execute(FORCE_NETWORK);
        return execute.body();
    }

    //获取自己未读问答数
    public BaseRoot<Integer> fbsUnreadQaNum(String userid) throws IOException {
        // The current time in milliseconds is added as a string, so requests made in different
        // milliseconds carry different parameter values.
        Call<BaseRoot<Integer>> call = fangboshiService.unreadQa(userid, String.valueOf(System.currentTimeMillis()));
        Response<BaseRoot<Integer>> execute = call.execute(FORCE_NETWORK);
        return execute.body();
    }

    //标记问答已读
    public BaseRoot<Integer> fbsReadQa(String uid, String qid) throws IOException {
        // Marks question qid as read for user uid; the Integer data is the server's reply.
        Call<BaseRoot<Integer>> call = fangboshiService.readQa(uid, qid);
        Response<BaseRoot<Integer>> execute = call.execute(FORCE_NETWORK);
        return execute.body();
    }

    //获取分类问答list
    public List<QaItem> getQalist(int typeid, int p, int pz) throws IOException {
        // Sends category, page, page size, device id and constant 1, then unwraps the list the
        // same way as getJxList.
        Call<BaseRoot<QaData>> call = fangboshiService.getQalist(typeid, p, pz, mApplication.getDeviceId_2(), 1);
        Response<BaseRoot<QaData>> execute = call.execute(FORCE_NETWORK);
        BaseRoot<QaData> body = execute.body();
        return body != null && body.getData() != null ? body.getData().getLists() : null;
    }

    //获取明星问答列表数据
    public List<QaItem> getStarQaList(String uid, int p, int pz) throws IOException {
        // Uses the newer fbsUrlNewService, and the data is itself the list, so only one level is
        // unwrapped.
        Call<BaseRoot<List<QaItem>>> call = fbsUrlNewService.getStarQaList(uid, p, pz, mApplication.getDeviceId_2());
        Response<BaseRoot<List<QaItem>>> execute = call.execute(FORCE_NETWORK);
        BaseRoot<List<QaItem>> body = execute.body();
        return body != null && body.getData() != null ? body.getData() : null;
    }

    //获取自己的提问列表
    public List<QaItem> getMyQalist(int p, int pz) throws IOException {
        // Reads the user id from userProfile at call time; the trailing 1 is sent as is.
        Call<BaseRoot<List<QaItem>>> call = fangboshiService.myQaList(mApplication.userProfile.getUserId(), p, pz, 1);
        Response<BaseRoot<List<QaItem>>> execute = call.execute(FORCE_NETWORK);
        BaseRoot<List<QaItem>> body = execute.body();
        return body != null && body.getData() != null ? body.getData() : null;
    }

    //qa详情页
    public QaData getQaDetail(String qid) throws IOException {

        // Detail lookup by question id; the wrapper's data is returned directly.
        Call<BaseRoot<QaData>> call = fangboshiService.getQaDetail(qid);
        Response<BaseRoot<QaData>> execute = call.execute(FORCE_NETWORK);
        BaseRoot<QaData> body = execute.body();
        // Null when the body is missing; otherwise data, which can also be null, so the second
        // check changes nothing in the result.
        return body != null && body.getData() != null ? body.getData() : null;
    }

    //删除问答
    public BaseRoot deleteUnreviewQa(String qaid, String type) throws IOException {

        // Removal goes through the addCollection endpoint with the action "del", the current user
        // id and the caller's type.
        Call<BaseRoot> call = fangboshiService.addCollection(mApplication.userProfile.getUserId(), qaid, type, "del");
        Response<BaseRoot> execute = call.execute(FORCE_NETWORK);
        return execute.body();
    }


    //我的问答收藏
    public List<QaItem> getMyQaCollection(int p, int pz) throws IOException {
        // The first argument "1" selects this collection kind, where getMyBkCollection passes "2"
        // to its own call.
        Call<BaseRoot<List<QaData.QaItem>>> call = fangboshiService.getMyQaCollection("1", mApplication.getDeviceId_2(), mApplication.userProfile.getUserId(), p, pz);
        Response<BaseRoot<List<QaData.QaItem>>> response = call.execute(FORCE_NETWORK);
        BaseRoot<List<QaData.QaItem>> body = response.body();
        // Like the other list methods, returns null when the body is missing after a non-success
        // HTTP response.
        return body != null ? body.getData() : null;
    }

    //我的词条收藏
    public List<BkItem> getMyBkCollection(int p, int pz) throws IOException {
        // Same request shape as getMyQaCollection: kind "2", device id, user id, page and page
        // size.
        Call<BaseRoot<List<BkItem>>> call = fangboshiService.getMyBkCollection("2", mApplication.getDeviceId_2(), mApplication.userProfile.getUserId(), p, pz);
        Response<BaseRoot<List<BkItem>>> response = call.execute(FORCE_NETWORK);
        BaseRoot<List<BkItem>> body = response.body();
        // Returns null when a failed HTTP response leaves the body missing.
        return body != null ? body.getData() : null;
    }

    //分类词条List
    public List<BkItem> getBkList(int typeid, int p, int pz) throws IOException {
        // Category entries list, unwrapped through data.getLists() like getJxList.
        Call<BaseRoot<BkData>> call = fangboshiService.getBkList(typeid, p, pz);
        Response<BaseRoot<BkData>> execute = call.execute(FORCE_NETWORK);
        BaseRoot<BkData> body = execute.body();
        return body != null && body.getData() != null ? body.getData().getLists() : null;

    }

    //词条有帮助
    public BaseRoot addVote(String eid) throws IOException {
        // Records a helpful vote for entry eid with both device id and current user id.
        Call<BaseRoot> call = fangboshiService.addVote(mApplication.getDeviceId_2(), mApplication.userProfile.getUserId(), eid);
        Response<BaseRoot> execute = call.execute(FORCE_NETWORK);
        return execute.body();
    }

    //词条详情界面
    public BaseRoot<BkData> getBkDetail(String id, int channelid) throws IOException {
        // channelid is passed through untouched.
        Call<BaseRoot<BkData>> call = fangboshiService.getBkDetail(id, channelid);
        Response<BaseRoot<BkData>> execute = call.execute(FORCE_NETWORK);
        return execute.body();
    }


    public BaseRoot addCollection(String uid, String eid, String type, String action) throws IOException {
        // Same four arguments as doCollection but parsed as BaseRoot from the addCollection
        // endpoint.
        Call<BaseRoot> call = fangboshiService.addCollection(uid, eid, type, action);
        Response<BaseRoot> execute = call.execute(FORCE_NETWORK);
        return execute.body();
    }

    public FbsCollection doCollection(String uid, String eid, String type, String action) throws IOException {
        // Returns the dedicated FbsCollection type instead of BaseRoot.
        Call<FbsCollection> call = fangboshiService.doCollection(uid, eid, type, action);
        Response<FbsCollection> execute = call.execute(FORCE_NETWORK);
        return execute.body();
    }

    public BaseRoot addQuestion(QuestionForm qForm) throws IOException {
        // The whole question form object goes to the service as one argument.
        Call<BaseRoot> call = fangboshiService.addQuestion(qForm);
        Response<BaseRoot> execute = call.execute(FORCE_NETWORK);
        return execute.body();
    }


    //---------------------在线买房----------------------


    public OnlineBuyRoot<List<MyOrder>> getOrderList(String userid, String city, int page, int pagesize) throws IOException {
        // Every online-buy request starts with a CommonParams object whose signature is the MD5 of
        // its digest params; it is sent as a map alongside the body.
        MyOrder.CommonParams myOrder = new MyOrder.CommonParams();
        String common_signature = MD5Util.GetMD5Code(myOrder.getDigestParams());
        myOrder.setSignature(common_signature);
        MyOrder.PostData postData = new MyOrder.PostData();
        postData.setUserid(userid);
        postData.setCity(city);
        postData.setPage(page);
        postData.setPagesize(pagesize);
        // The request signature is the MD5 of postData's digest params, upper-cased, while the
        // common signature above keeps GetMD5Code's case; changing either case changes the value
        // sent.
        String signature = MD5Util.GetMD5Code(postData.getDigestParams()).toUpperCase();
        // The sign is set only after the digest is taken, so any field set after this line would
        // not be covered by the signature.
        postData.setSign(signature);
        Call<OnlineBuyRoot<List<MyOrder>>> orderList = buyHouseUrlService.getOrderList(postData, myOrder.toMap());
        Response<OnlineBuyRoot<List<MyOrder>>> execute = orderList.execute(FORCE_NETWORK);
        return execute.body();
    }

    public OnlineBuyRoot<Object> cancelOrder(String out_trade_no, String userid) throws IOException {
        // Delegates with status "close"; refundOrder below sends "refund" through the same signed
        // path.
        return changeOrderStatus(out_trade_no, userid, "close");
    }

    public OnlineBuyRoot<Object> refundOrder(String out_trade_no, String userid) throws IOException {
        return changeOrderStatus(out_trade_no, userid, "refund");
    }

    /**
     * Shared by cancelOrder and refundOrder: builds the common signature, fills a
     * ChangeOrderStatus with user, trade number and status, signs it upper-cased, then posts both.
     */
    private OnlineBuyRoot<Object> changeOrderStatus(String out_trade_no, String userid, String status) throws IOException {
        MyOrder.CommonParams myOrder = new MyOrder.CommonParams();
        String common_signature = MD5Util.GetMD5Code(myOrder.getDigestParams());
        myOrder.setSignature(common_signature);

        ChangeOrderStatus cancelOrder = new ChangeOrderStatus();
        cancelOrder.setUserid(userid);
        cancelOrder.setOut_trade_no(out_trade_no);
        cancelOrder.setStatus(status);

        // All three fields must be set before this digest, otherwise they would be missing from
        // the signed value.
        String signature = MD5Util.GetMD5Code(cancelOrder.getDigestParams()).toUpperCase();
        cancelOrder.setSign(signature);

        Call<OnlineBuyRoot<Object>> request = buyHouseUrlService.changeOrderStatus(cancelOrder, myOrder.toMap());
        Response<OnlineBuyRoot<Object>> execute = request.execute(FORCE_NETWORK);
        return execute.body();
    }

    public OnlineBuyRoot<Object> applyRebate(String out_trade_no,
                                             String userid,
                                             String username,
                                             String IDcard,
                                             String phone,
                                             String contract_img,
                                             String contract_no) throws IOException {
        // Common parameters are signed first, exactly as in getOrderList.
        MyOrder.CommonParams myOrder = new MyOrder.CommonParams();
        String common_signature = MD5Util.GetMD5Code(myOrder.getDigestParams());
        myOrder.setSignature(common_signature);

        ApplyRebate applyRebate = new ApplyRebate();
        applyRebate.setOut_trade_no(out_trade_no);
        applyRebate.setUserid(userid);
        applyRebate.setUsername(username);
        applyRebate.setIDcard(IDcard);
        applyRebate.setPhone(phone);
        applyRebate.setContract_img(contract_img);
        applyRebate.setContract_no(contract_no);
        // The digest covers all seven rebate fields set above, so each must be filled before this
        // line.
        String signature = MD5Util.GetMD5Code(applyRebate.getDigestParams()).toUpperCase();

        applyRebate.setSign(signature);

        Call<OnlineBuyRoot<Object>> request = buyHouseUrlService.applyRebate(applyRebate, myOrder.toMap());
        Response<OnlineBuyRoot<Object>> execute = request.execute(FORCE_NETWORK);
        return execute.body();
    }

    public OnlineBuyRoot<MainPageData> getMainPageData(String city) throws IOException {
        MyOrder.CommonParams myOrder = new MyOrder.CommonParams();
        String common_signature = MD5Util.GetMD5Code(myOrder.getDigestParams());
        myOrder.setSignature(common_signature);

        // Only the city goes into the signed body.
        MainPageData.PostParams postParams = new MainPageData.PostParams();
        postParams.setCity(city);
        String signature = MD5Util.GetMD5Code(postParams.getDigestParams()).toUpperCase();
        postParams.setSign(signature);

        Call<OnlineBuyRoot<MainPageData>> request = buyHouseUrlService.getMainPageData(postParams, myOrder.toMap());
        Response<OnlineBuyRoot<MainPageData>> execute = request.execute(FORCE_NETWORK);
        return execute.body();
    }


    public OnlineBuyRoot yuyueOrder(Map<String, String> map) throws IOException {
        MyOrder.CommonParams myOrder = new MyOrder.CommonParams();
        String common_signature = MD5Util.GetMD5Code(myOrder.getDigestParams());
        myOrder.setSignature(common_signature);

        KanFangBaoMing kanFangBaoMing = new KanFangBaoMing();
        kanFangBaoMing.setUserid(map.get("userid"));
        kanFangBaoMing.setCity(map.get("city"));
        kanFangBaoMing.setNum(map.get("num"));
        kanFangBaoMing.setPhone(map.get("phone"));
        // Integer.parseInt throws NumberFormatException when "project_id" is absent or not a plain
        // integer, before any request is made.
        kanFangBaoMing.setProject_id(Integer.parseInt(map.get("project_id")));
        kanFangBaoMing.setVisittime(map.get("visittime"));
        kanFangBaoMing.setName(map.get("name"));
        // Signature computed after all fields are copied from the map; a missing string key just
        // leaves that field null.
        String signature = MD5Util.GetMD5Code(kanFangBaoMing.getDigestParams()).toUpperCase();
        kanFangBaoMing.setSign(signature);

        Call<OnlineBuyRoot> request = buyHouseUrlService.yuyueOrder(kanFangBaoMing, myOrder.toMap());
        Response<OnlineBuyRoot> execute = request.execute(FORCE_NETWORK);
        return execute.body();
    }


    public OnlineBuyRoot yuyueBrandOrder(Map<String, String> map) throws IOException {
        MyOrder.CommonParams myOrder = new MyOrder.CommonParams();
        String common_signature = MD5Util.GetMD5Code(myOrder.getDigestParams());
        myOrder.setSignature(common_signature);

        KanFangBaoMing kanFangBaoMing = new KanFangBaoMing();
        kanFangBaoMing.setUserid(map.get("userid"));
        kanFangBaoMing.setCity(map.get("city"));
        kanFangBaoMing.setNum(map.get("num"));
        kanFangBaoMing.setPhone(map.get("phone"));
        kanFangBaoMing.setVisittime(map.get("visittime"));
        kanFangBaoMing.setProject_id(Integer.parseInt(map.get("project_id")));
        // Besides project_id, "roomnum" must parse as an integer here, or NumberFormatException is
        // thrown.
        kanFangBaoMing.setRoomnum(Integer.parseInt(map.get("roomnum")));
        kanFangBaoMing.setName(map.get("name"));
        String signature = MD5Util.GetMD5Code(kanFangBaoMing.getDigestParams()).toUpperCase();
        kanFangBaoMing.setSign(signature);

        Call<OnlineBuyRoot> request = buyHouseUrlService.yuyueBrandOrder(kanFangBaoMing, myOrder.toMap());
        Response<OnlineBuyRoot> execute = request.execute(FORCE_NETWORK);
        return execute.body();
    }

    //---------------------搜索引擎-----------------------------

    public SearchConfig getSearchConfig(String city, String biztype) throws IOException {
        // Builds a fresh query map; note the key spelling bizType for the biztype argument.
        Map<String, String> map = new HashMap<>();
        map.put("city", city);
        map.put("bizType", biztype);
        Call<SearchConfig> response = searchUrlService.getSearchConfig(map);
        Response<SearchConfig> execute = response.execute(FORCE_NETWORK);
        return execute.body();
    }

    public List<NewsFavoriteItem> getNewsFavoriteList(int p, int pz) throws IOException {
        // Delegates to getMyFavoriteNews and keeps only the data list.
        BaseRoot<List<NewsFavoriteItem>> root = getMyFavoriteNews(p, pz);
        // Returns null if getMyFavoriteNews returns null, which happens on a non-success HTTP
        // response.
        return root != null ? root.getData() : null;
    }

    public BaseRoot<List<NewsFavoriteItem>> getMyFavoriteNews(int p, int pz) throws IOException {
        // Uses the current user id from userProfile with the given page and page size.
        Call<BaseRoot<List<NewsFavoriteItem>>> myFavoriteNews = newsUrlService.getFavoriteList(mApplication.userProfile.getUserId(), p, pz);
        BaseRoot<List<NewsFavoriteItem>> results = myFavoriteNews.execute(FORCE_NETWORK).body();
        return results;
    }


    //资讯收藏
    public BaseRoot favoriteNews(String news_id, String action, String type) throws IOException {
        // Forwards id, action and type unchanged; no user id is added here.
        Call<BaseRoot<java.lang.Object>> favoriteCall = newsUrlService.favorite(news_id, action, type);
        Response<BaseRoot<java.lang.Object>> execute = favoriteCall.execute(FORCE_NETWORK);
        return execute.body();
    }

    public BaseRoot likeNews(String news_id, boolean isHate, boolean isLike) throws IOException {
        // Booleans become strings: isHate true sends "0" and false sends "1", isLike true sends
        // "1"; so isHate=false, isLike=true sends "1" and "1".
        Call<BaseRoot<java.lang.Object>> favoriteCall = newsUrlService.likeNews(news_id, mApplication.getDeviceId_2(), isHate ? "0" : "1", isLike ? "1" : "0");
        Response<BaseRoot<java.lang.Object>> execute = favoriteCall.execute(FORCE_NETWORK);
        return execute.body();
    }


    /*****************置顶购房*********************/
    public BaseRoot<ZXGFConfig> getZXGFUrls() throws IOException {
        // The current city key selects the config, and with max-age 12 hours a cached config up to
        // twelve hours old may be reused.
        Call<BaseRoot<ZXGFConfig>> call = zxgfUrlService.getZXGFUrl(mApplication.cityManager.getCityKey());
        CacheControl cacheControl = new CacheControl.Builder().maxAge(12, TimeUnit.HOURS).build();
        Response<BaseRoot<ZXGFConfig>> response = call.execute(cacheControl);
        return response.body();
    }


    public List<ZhiZuHouse> getZhiZuHouseList(Map<String, String> map) throws IOException {

        // The filter map goes straight to the service; the list is unwrapped from data.
        Call<BaseRoot<List<ZhiZuHouse>>> call = zhiZuUrlService.getZhiZuHouseList(map);
        Response<BaseRoot<List<ZhiZuHouse>>> execute = call.execute(FORCE_NETWORK);
        BaseRoot<List<ZhiZuHouse>> body = execute.body();
        return body != null && body.getData() != null ? body.getData() : null;
    }

    public ZhiZuDetail getZhiZuDetail(String rentid, String houseid, String city) throws IOException {
        // Adds the current user id to rent id, house id and city.
        Call<BaseRoot<ZhiZuDetail>> call = zhiZuUrlService.getRentInfo(rentid, houseid, city, mApplication.userProfile.getUserId());
        Response<BaseRoot<ZhiZuDetail>> execute = call.execute(FORCE_NETWORK);
        BaseRoot<ZhiZuDetail> body = execute.body();
        return body != null && body.getData() != null ? body.getData() : null;

    }


    //学区地图
    public BaseRoot<List<XQSchool>> getXQDTSchoolHotSearch() throws IOException {
        // Uses plain execute() with no cache directive, as do the other school-map calls below.
        Call<BaseRoot<List<XQSchool>>> call = xqdtUrlService.getSchoolHotSearchWordList();
        Response<BaseRoot<List<XQSchool>>> response = call.execute();
        return response.body();
    }

    public BaseRoot<List<XQBlock>> getXQDTBlockHotSearch() throws IOException {
        Call<BaseRoot<List<XQBlock>>> call = xqdtUrlService.getBlockHotSearchWordList();
        Response<BaseRoot<List<XQBlock>>> response = call.execute();
        return response.body();
    }

    public BaseRoot<List<EducationIndex>> getXQDTEducationIndex() throws Exception {
        // Declared to throw Exception rather than IOException; the city key comes from
        // cityManager.
        Call<BaseRoot<List<EducationIndex>>> call = xqdtUrlService.getEducationIndex(mApplication.cityManager.getCityKey());
        Response<BaseRoot<List<EducationIndex>>> response = call.execute();
        return response.body();
    }


    public BaseRoot<List<XQSchool>> getXQDTShcoolMapList(String districtID, String leftXY, String rightXY, String pidStr, String bidStr) throws IOException {
        // An empty district id is swapped for null so no empty value is sent; a null input stays
        // null because "".equals(null) is false.
        districtID = "".equals(districtID) ? null : districtID;
        Call<BaseRoot<List<XQSchool>>> call = xqdtUrlService.getShcoolMapList(mApplication.cityManager.getCityKey(), districtID, leftXY, rightXY, pidStr, bidStr);
        Response<BaseRoot<List<XQSchool>>> response = call.execute();
        return response.body();
    }

    public BaseRoot<List<XQSchool>> getXQDTShcoolMapList(String id) throws IOException {
        // Overload with a single block id; it calls a different endpoint, getSchoolListByBlockID.
        Call<BaseRoot<List<XQSchool>>> call = xqdtUrlService.getSchoolListByBlockID(id);
        Response<BaseRoot<List<XQSchool>>> response = call.execute();
        return response.body();
    }

    public BaseRoot<List<XQBlock>> getXQDTBlockMapList(String pidStr, String leftXY, String rightXY, String bidStr) throws IOException {
        // Argument order differs from the school variant: city key, pidStr, the two corner
        // coordinates, then bidStr.
        Call<BaseRoot<List<XQBlock>>> call = xqdtUrlService.getBlockMapList(mApplication.cityManager.getCityKey(), pidStr, leftXY, rightXY, bidStr);
        Response<BaseRoot<List<XQBlock>>> response = call.execute();
        return response.body();
    }

    public BaseRoot<List<XQSchool>> getXQDTSchoolSearchList(String pSearchKey) throws IOException {
        // Search is scoped to the current city key.
        Call<BaseRoot<List<XQSchool>>> call = xqdtUrlService.getSchoolSearchList(mApplication.cityManager.getCityKey(), pSearchKey);
        Response<BaseRoot<List<XQSchool>>> response = call.execute();
        return response.body();
    }

    public BaseRoot<List<XQBlock>> getXQDTBlockSearchList(String pSearchKey) throws IOException {
        Call<BaseRoot<List<XQBlock>>> call = xqdtUrlService.getBlockSearchList(mApplication.cityManager.getCityKey(), pSearchKey);
        Response<BaseRoot<List<XQBlock>>> response = call.execute();
        return response.body();
    }


    /**
     * Single school lookup by id string.
     */
    public BaseRoot<XQSchool> getXQDTSchoolById(String pidStr) throws IOException {

        Call<BaseRoot<XQSchool>> call = xqdtUrlService.getSchoolById(pidStr);
        Response<BaseRoot<XQSchool>> response = call.execute();
        return response.body();
    }

    public BaseRoot<XQBlock> getXQDTBlockById(String pidStr) throws IOException {

        Call<BaseRoot<XQBlock>> call = xqdtUrlService.getBlockById(pidStr);
        Response<BaseRoot<XQBlock>> response = call.execute();
        return response.body();
    }

    /**
     * regionType is passed through without checks.
     */
    public BaseRoot<List<RankSchool>> getSchoolRank(String regionType) throws IOException {

        Call<BaseRoot<List<RankSchool>>> call = xqdtUrlService.getSchoolRank(regionType);
        Response<BaseRoot<List<RankSchool>>> response = call.execute();
        return response.body();
    }

    public BaseRoot<Object> submitActivitySignUpData(String activeID, String uName, String mobile, String demand) throws IOException {
        // The fourth argument is always an empty string; only id, name, mobile and demand come
        // from the caller.
        Call<BaseRoot<Object>> call = submitActivityService.postActivitySignUpData(activeID, uName, mobile, "", demand);
        Response<BaseRoot<Object>> response = call.execute();
        return response.body();
    }

    //计算器
    public TaxConfig getTaxConfig() throws IOException {
        // Tax settings are always requested from the network here, unlike the cached loan rates.
        Call<TaxConfig> call = calculatorUrlService.getTaxConfig();
        Response<TaxConfig> response = call.execute(CacheControl.FORCE_NETWORK);
        return response.body();
    }

    public TaxNewResult getTaxNewResult(Map<String, String> map) throws IOException {
        // New-house tax calculation; the caller's parameter map is sent as is.
        Call<TaxNewResult> call = calculatorUrlService.getNewCalcResult(map);
        Response<TaxNewResult> response = call.execute(CacheControl.FORCE_NETWORK);
        return response.body();
    }

    public TaxSecondResult getTaxSecondResult(Map<String, String> map) throws IOException {
        // Second-hand tax calculation with the same map-forwarding pattern.
        Call<TaxSecondResult> call = calculatorUrlService.getSecondCalcResult(map);
        Response<TaxSecondResult> response = call.execute(CacheControl.FORCE_NETWORK);
        return response.body();
    }

    public BaseRoot<MessageBox> getAllMessage(String recentMsgId) throws Exception {
        // Null, empty or whitespace-only ids are replaced with "-1"; for example "  " becomes "-1"
        // while "42" is sent unchanged.
        recentMsgId = (recentMsgId == null || recentMsgId.trim().equals("")) ? "-1" : recentMsgId;
        // Besides the id, sends "1", device id, city key and the profile's mobile number.
        Call<BaseRoot<MessageBox>> call = messageBoxUrlService.getMessages("1", mApplication.getDeviceId_2(), mApplication.cityManager.getCityKey(), recentMsgId, mApplication.userProfile.getMobile());
        Response<BaseRoot<MessageBox>> response = call.execute(CacheControl.FORCE_NETWORK);
        return response.body();
    }

   public BaseRoot getValidateCode(String phone) throws IOException {
       // Calls through xqdtUrlService with plain execute().
       Call<BaseRoot> call = xqdtUrlService.getValidateCode(phone);
       Response<BaseRoot> response = call.execute();
       return response.body();
   }

    /**
     * 租房收藏
     */
    public BaseRoot rentFav(String channel_id, String comefrom, String houseid, String uid, String action) throws IOException {
        // All five values are forwarded; the uid is given by the caller, not read from
        // userProfile.
        Call<BaseRoot> call = zhiZuUrlService.rentFav(channel_id, comefrom, houseid, uid, action);
        Response<BaseRoot> response = call.execute();
        return response.body();
    }

    public BaseRoot<LouDongPicList> getLoudongPicList(String product_id, String channel) throws Exception {
        // Building photo list for a product on a channel.
        Call<BaseRoot<LouDongPicList>> call = loudongUrlService.getLouDongPicList(product_id, channel);
        Response<BaseRoot<LouDongPicList>> response = call.execute(CacheControl.FORCE_NETWORK);
        return response.body();
    }

    public BaseRoot<LouDongRoomList> getLouDongRoomList(Map<String, String> map) throws Exception {
        // Room list query built from the caller's map.
        Call<BaseRoot<LouDongRoomList>> call = loudongUrlService.getLouDongRoomList(map);
        Response<BaseRoot<LouDongRoomList>> response = call.execute(CacheControl.FORCE_NETWORK);
        return response.body();
    }

    public BaseRoot<QrImageResult> getQrCodeImageUrl() throws Exception {
        // Reads the city name through NewHouseApplication.getInstance() rather than the
        // mApplication field.
        String app_city = NewHouseApplication.getInstance().cityManager.getCityName();
        Call<BaseRoot<QrImageResult>> call = apkFactoryUrlService.getQrCodeImageUrl(app_city);
        Response<BaseRoot<QrImageResult>> response = call.execute(CacheControl.FORCE_NETWORK);
        return response.body();
    }

    public BaseRoot<CommunityConfig> getCommunityHomeConfig() throws Exception {
        // Community home configuration, no parameters.
        Call<BaseRoot<CommunityConfig>> call = communityUrlService.getCommunityHomeConfig();
        Response<BaseRoot<CommunityConfig>> response = call.execute(CacheControl.FORCE_NETWORK);
        return response.body();
    }

    //论坛详情页面的数据获取
    public BaseRoot<CommunityAllForum> getForum(String forumid, boolean response_hot_thread_list) throws Exception {
        // Stays null unless the hot-thread flag is set and a BBS user exists; for example flag
        // false sends a null session key even for a signed-in user.
        String s_k = null;
        // Checks the manager and user for null first, so this path cannot throw on a missing BBS
        // user.
        if (response_hot_thread_list && mApplication.getBBSUserManager() != null && mApplication.getBBSUserManager().getUser() != null) {
            s_k = mApplication.getBBSUserManager().getUser().getSession_key();
        }
        Call<BaseRoot<CommunityAllForum>> call = communityUrlService.getForum(forumid, s_k);
        Response<BaseRoot<CommunityAllForum>> response = call.execute(CacheControl.FORCE_NETWORK);
        return response.body();
    }

    /**
     * 首页的数据获取
     */
    public BaseRoot<CommunityList<CommunityThread, Object>> getRecommendThread(int p, int pz) throws Exception {
        // Uses plain execute() instead of FORCE_NETWORK.
        Call<BaseRoot<CommunityList<CommunityThread, Object>>> call = communityUrlService.getRecommendThread(p, pz);
        Response<BaseRoot<CommunityList<CommunityThread, Object>>> response = call.execute();
        return response.body();
    }

    public BaseRoot<CommunityPostDetail> getPostDetailList(String threadid, String tid, int p, int pz, String uid, String need_check_vote) throws Exception {
        // Device id is taken from the global application instance and appended to the caller's
        // arguments.
        Call<BaseRoot<CommunityPostDetail>> call = communityUrlService.getPostDetailList(threadid, tid, p, pz, uid, need_check_vote, NewHouseApplication.getInstance().getDeviceId_2());
        Response<BaseRoot<CommunityPostDetail>> response = call.execute();
        return response.body();
    }

    public BaseRoot<Object> voteThread(String postid, String threadid, String voteids) throws Exception {
        // voteids is passed as one string; the device id is added.
        Call<BaseRoot<Object>> call = communityUrlService.voteThread(postid, threadid, voteids, NewHouseApplication.getInstance().getDeviceId_2());
        Response<BaseRoot<Object>> response = call.execute(CacheControl.FORCE_NETWORK);
        return response.body();
    }

    public BaseRoot<Object> likeThread(String postid, String threadid) throws Exception {
        // Sends the post and thread id to the agreeThread endpoint.
        Call<BaseRoot<Object>> call = communityUrlService.agreeThread(postid, threadid);
        Response<BaseRoot<Object>> response = call.execute(CacheControl.FORCE_NETWORK);
        return response.body();
    }

    public BaseRoot<Object> reportThread(String typeId, String reasonId, String contactId) throws Exception {
        // Defaults to an empty key when no BBS user exists; getBBSUserManager() itself is not
        // null-checked here.
        String s_key = "";
        if (mApplication.getBBSUserManager().getUser() != null) {
            s_key = mApplication.getBBSUserManager().getUser().getSession_key();
        }
        Call<BaseRoot<Object>> call = communityUrlService.reportThread(s_key, typeId, reasonId, contactId);
        Response<BaseRoot<Object>> response = call.execute(CacheControl.FORCE_NETWORK);
        return response.body();
    }

    public BaseRoot<Object> favThread(String threadid, String action) throws Exception {
        // Requires a BBS user: getUser() returning null makes this line throw NullPointerException
        // before any request.
        String s = mApplication.getBBSUserManager().getUser().getSession_key();
        Call<BaseRoot<Object>> call = communityUrlService.favThread(s, threadid, action);
        Response<BaseRoot<Object>> response = call.execute(CacheControl.FORCE_NETWORK);
        return response.body();
    }

    public BaseRoot<CommunityList<CommunityForum, Object>> searchForum(String keyword, int p, int pz) throws Exception {
        // Empty session key when signed out, so search still runs anonymously.
        String s = "";
        if (mApplication.getBBSUserManager().getUser() != null) {
            s = mApplication.getBBSUserManager().getUser().getSession_key();
        }
        Call<BaseRoot<CommunityList<CommunityForum, Object>>> call = communityUrlService.searchForum(s, keyword, p, pz);
        Response<BaseRoot<CommunityList<CommunityForum, Object>>> response = call.execute(CacheControl.FORCE_NETWORK);
        return response.body();
    }

    public BaseRoot<CommunityList<CommunityThread, Object>> searchThread(String keyword, int p, int pz) throws Exception {
        // No session key is sent for thread search.
        Call<BaseRoot<CommunityList<CommunityThread, Object>>> call = communityUrlService.searchThread(keyword, p, pz);
        Response<BaseRoot<CommunityList<CommunityThread, Object>>> response = call.execute(CacheControl.FORCE_NETWORK);
        return response.body();
    }

    public BaseRoot<CommunityList<CommunityThread, CommunityInfo>> getForumThreadList(String fid, String sort, int p, int pz) throws Exception {
        // Same empty-key fallback as searchForum before listing a forum's threads.
        String s = "";
        if (mApplication.getBBSUserManager().getUser() != null) {
            s = mApplication.getBBSUserManager().getUser().getSession_key();
        }
        Call<BaseRoot<CommunityList<CommunityThread, CommunityInfo>>> call = communityUrlService.getForumThreadList(s, fid, sort, p, pz);
        Response<BaseRoot<CommunityList<CommunityThread, CommunityInfo>>> response = call.execute(CacheControl.FORCE_NETWORK);
        return response.body();
    }

    public BaseRoot<CommunityList<CommunityThread, CommunityTopic>> getTopicThreadList(String tpid, String sort, int p, int pz) throws Exception {
        // Topic threads need no session key.
        Call<BaseRoot<CommunityList<CommunityThread, CommunityTopic>>> call = communityUrlService.getTopicThreadList(tpid, sort, p, pz);
        Response<BaseRoot<CommunityList<CommunityThread, CommunityTopic>>> response = call.execute(CacheControl.FORCE_NETWORK);
        return response.body();
    }


    //获取主题type 的列表
    public BaseRoot<CommunityList<CommunityTopic, Object>> getTopicList(int p, int pz) throws Exception {
        // Topic list by page; no user state involved.
        Call<BaseRoot<CommunityList<CommunityTopic, Object>>> call = communityUrlService.getTopicList(p, pz);
        Response<BaseRoot<CommunityList<CommunityTopic, Object>>> response = call.execute(CacheControl.FORCE_NETWORK);
        return response.body();
    }

    public BaseRoot<CommunityList<CommunityTopic, Object>> getHotTopicList(int p, int pz) throws Exception {
        // Hot topics by page with the same pattern.
        Call<BaseRoot<CommunityList<CommunityTopic, Object>>> call = communityUrlService.getHotTopicList(p, pz);
        Response<BaseRoot<CommunityList<CommunityTopic, Object>>> response = call.execute(CacheControl.FORCE_NETWORK);
        return response.body();
    }

    //获取热门帖子列表
    public BaseRoot<CommunityList<CommunityThread, Object>> getHotThreadList(String sort, int p, int pz) throws Exception {
        // sort is forwarded as given.
        Call<BaseRoot<CommunityList<CommunityThread, Object>>> call = communityUrlService.getHotThreadList(sort, p, pz);
        Response<BaseRoot<CommunityList<CommunityThread, Object>>> response = call.execute(CacheControl.FORCE_NETWORK);
        return response.body();
    }

    //发帖列表
    public BaseRoot<CommunityList<CommunityThread, Object>> getPostThreadList(int p, int pz) throws Exception {
        // Needs a signed-in BBS user; a null user throws NullPointerException here.
        String s = mApplication.getBBSUserManager().getUser().getSession_key();
        Call<BaseRoot<CommunityList<CommunityThread, Object>>> call = communityUrlService.getPostThreadList(s, p, pz);
        Response<BaseRoot<CommunityList<CommunityThread, Object>>> response = call.execute(CacheControl.FORCE_NETWORK);
        return response.body();
    }

    //收藏
    public BaseRoot<CommunityList<CommunityThread, Object>> getFavorPostThreadList(int p, int pz) throws Exception {
        // Same signed-in precondition as getPostThreadList.
        String s = mApplication.getBBSUserManager().getUser().getSession_key();
        Call<BaseRoot<CommunityList<CommunityThread, Object>>> call = communityUrlService.getFavorPostThreadList(s, p, pz);
        Response<BaseRoot<CommunityList<CommunityThread, Object>>> response = call.execute(CacheControl.FORCE_NETWORK);
        return response.body();
    }

    //获取自己的关注
    public BaseRoot<CommunityList<CommunityForum, Object>> getFavForumList(int p, int pz) throws Exception {
        // Stays null when there is no manager, no user or an empty session key, and in those cases
        // no request is sent.
        BaseRoot<CommunityList<CommunityForum, Object>> base = null;
        if (mApplication.getBBSUserManager() != null && mApplication.getBBSUserManager().getUser() != null) {
            String s = mApplication.getBBSUserManager().getUser().getSession_key();
            // TextUtils.isEmpty is true for both null and "", so either skips the call.
            if (!TextUtils.isEmpty(s)) {
                Call<BaseRoot<CommunityList<CommunityForum, Object>>> call = communityUrlService.getFavForumList(s, p, pz);
                Response<BaseRoot<CommunityList<CommunityForum, Object>>> response = call.execute(CacheControl.FORCE_NETWORK);
                base = response.body();
            }
        }
        return base;
    }

    //大家都在关注
    public BaseRoot<CommunityList<CommunityForum, Object>> getHotForumList() throws Exception {
        Call<BaseRoot<CommunityList<CommunityForum, Object>>> call = communityUrlService.getHotForumList();
        Response<BaseRoot<CommunityList<CommunityForum, Object>>> response = call.execute(CacheControl.FORCE_NETWORK);
        return response.body();
    }

    //关注加减
    public BaseRoot<Object> favForum(String fid, String action) throws Exception {
        // Follow or unfollow of forum fid; requires a BBS user or this line throws.
        String s = mApplication.getBBSUserManager().getUser().getSession_key();
        Call<BaseRoot<Object>> call = communityUrlService.favForum(s, fid, action);
        Response<BaseRoot<Object>> response = call.execute(CacheControl.FORCE_NETWORK);
        return response.body();
    }


    //发帖
    public BaseRoot<Object> postThread(PostThread postThread) throws Exception {
        // A null post returns null without touching the network or the user state.
        if (postThread == null) {
            return null;
        }
        String s = mApplication.getBBSUserManager().getUser().getSession_key();
        // The images, title and content are read from the PostThread and sent as separate fields.
        Call<BaseRoot<Object>> call = communityUrlService.postThread(s, postThread.getForumid(), postThread.getTopicid(), postThread.getImages(), postThread.getTitle(), postThread.getContent());
        Response<BaseRoot<Object>> response = call.execute(CacheControl.FORCE_NETWORK);
        return response.body();
    }

    /*发帖版本 新*/
    public BaseRoot<CommunityList<CommunityThread, Object>> postThreadNew(PostThread postThread) throws Exception {
        // Same null guard as postThread.
        if (postThread == null) {
            return null;
        }
        String s = mApplication.getBBSUserManager().getUser().getSession_key();
        String uid = mApplication.userProfile.getUserId();
        // This version also sends the app user id and uses getJsonStringContent() for the body
        // instead of separate images and content.
        Call<BaseRoot<CommunityList<CommunityThread, Object>>> call = communityUrlService.postThreadNew(uid, s, postThread.getForumid(), postThread.getTopicid(), postThread.getTitle(), postThread.getJsonStringContent());
        Response<BaseRoot<CommunityList<CommunityThread, Object>>> response = call.execute(CacheControl.FORCE_NETWORK);
        return response.body();
    }


    /**
     * 回帖的接口 新
     */
    public BaseRoot<Object> postReplyThread(PostThread postThread) throws Exception {
        // Null reply returns null without a request.
        if (postThread == null) {
            return null;
        }
        String s = mApplication.getBBSUserManager().getUser().getSession_key();
        String uid = mApplication.userProfile.getUserId();
        // Carries both app user id and BBS session key, plus forum, thread and post ids so the
        // reply can target a post.
        Call<BaseRoot<Object>> call = communityUrlService.postReplyThread(uid, s, postThread.getImages(), postThread.getForumid(), postThread.getThreaId(), postThread.getPostId(), postThread.getContent());
        Response<BaseRoot<Object>> response = call.execute(CacheControl.FORCE_NETWORK);
        return response.body();
    }


    /*********************** 新的互动话题**************************/
    public InteractiveTopicBean getHuaTiInfo(String cityId, String connid, String sid) throws Exception {
        // Topic info by city, connection id and sid.
        Call<InteractiveTopicBean> call = newsUrlService.getHuaTiInfo(cityId, connid, sid);
        Response<InteractiveTopicBean> response = call.execute(CacheControl.FORCE_NETWORK);
        return response.body();
    }

    public BaseRoot<InteractiveTopicListDiscussListBean> getHuatiMoreData(int topicid, String cityKey, int page, int count, int disscusid) throws Exception {
        // Earlier discussion paging through newsUrlService.
        Call<BaseRoot<InteractiveTopicListDiscussListBean>> call = newsUrlService.getHuatiMoreData(topicid, cityKey, page, count, disscusid);
        Response<BaseRoot<InteractiveTopicListDiscussListBean>> response = call.execute(CacheControl.FORCE_NETWORK);
        return response.body();
    }

    public BaseRoot<InteractiveTopicListDiscussListBean> getHuatiMoreDataNew(int topicId, String cityKey, int page, int count, int disscusId) throws Exception {
        // Same arguments as getHuatiMoreData but sent through huaTiNewestCommentUrlService.
        Call<BaseRoot<InteractiveTopicListDiscussListBean>> call = huaTiNewestCommentUrlService.getHuatiMoreDataNew(topicId, cityKey, page, count, disscusId);
        Response<BaseRoot<InteractiveTopicListDiscussListBean>> response = call.execute(CacheControl.FORCE_NETWORK);
        return response.body();
    }

    /**
     * 互动话题点赞、反对功能
     */
    public BaseRoot addSupportAndAgainst(int cid, int type) throws IOException {
        // type selects support or against for comment cid; it is sent as given.
        Call<BaseRoot> call = newsUrlService.addSupportAndAgainst(cid, type);
        Response<BaseRoot> execute = call.execute(FORCE_NETWORK);
        return execute.body();
    }

    public BaseRoot listComment(String from_client_id, int uid, int disscusid, int page, int pagesize) throws IOException {
        // Pages comments of discussion disscusid for the given client and user ids.
        Call<BaseRoot> call = newsUrlService.listComment(from_client_id, uid, disscusid, page, pagesize);
        Response<BaseRoot> execute = call.execute(FORCE_NETWORK);
        return execute.body();
    }

    //图片上传
    public BaseRoot uploadImg(MultipartBody.Part file) throws IOException {
        // Uploads one multipart file part.
        Call<BaseRoot> call = huaTiUrlService.uploadImg(file);
        Response<BaseRoot> execute = call.execute(FORCE_NETWORK);
        return execute.body();
    }

    public BaseRoot<List<String>> uploadImgMore(Map<String, RequestBody> map) throws IOException {
        // Multiple parts keyed by name; the data holds a list of strings returned by the server.
        Call<BaseRoot<List<String>>> call = huaTiUrlService.uploadImgMore(map);
        Response<BaseRoot<List<String>>> execute = call.execute(FORCE_NETWORK);
        return execute.body();
    }


    // 添加评论

    public BaseRoot addDiscuss(int topid, String touid, String touip, String pic, String msg, int cid, int channel) throws IOException {
        // All seven arguments are forwarded in order to the topic service.
        Call<BaseRoot> call = huaTiUrlService.addDiscuss(topid, touid, touip, pic, msg, cid, channel);
        Response<BaseRoot> execute = call.execute(FORCE_NETWORK);
        return execute.body();
    }

    /**
     * 猜我喜欢 接口
     */

    public LoveHouseResult getLoveHouseResult(Map<String, String> param) throws IOException {
        // Recommendation query built from the caller's map.
        Call<LoveHouseResult> call = loveUrlService.getLoveHouseResult(param);
        Response<LoveHouseResult> execute = call.execute(FORCE_NETWORK);
        return execute.body();

    }

    //不喜欢接口
    public LoveHouseResult hateHouse(Map<String, String> param) throws IOException {
        // Sends a dislike through userHate with the same map form and result type.
        Call<LoveHouseResult> call = loveUrlService.userHate(param);
        Response<LoveHouseResult> execute = call.execute(FORCE_NETWORK);
        return execute.body();

    }

    /**
     * 学校详情
     */

    public BaseRoot<SecondSellHouseSchool> getSchoolDetailInfo(String productid) throws IOException {
        // School details for a product id.
        Call<BaseRoot<SecondSellHouseSchool>> call = secondSellSchoolUrlService.getSchoolDetailInfo(productid);
        Response<BaseRoot<SecondSellHouseSchool>> execute = call.execute(FORCE_NETWORK);
        return execute.body();

    }

    //划片小区接口
    public BaseRoot<List<SchoolScribingVillageList>> getSchoolScribingVillageList(String bid, int p, int pz) throws IOException {
        // Paged list of assigned residential blocks for block id bid.
        Call<BaseRoot<List<SchoolScribingVillageList>>> call = secondSellSchoolUrlService.getSchoolScribingVillageList(bid, p, pz);
        Response<BaseRoot<List<SchoolScribingVillageList>>> execute = call.execute(FORCE_NETWORK);
        return execute.body();
    }



    //详情推荐（户型）

    public HxDetail getHxDetail(String hxid) throws IOException {
        // Floor-plan detail by id, parsed as HxDetail directly without a BaseRoot wrapper.
        Call<HxDetail> call = huXingUrlService.getHxDetail(hxid);
        Response<HxDetail> execute = call.execute(FORCE_NETWORK);
        return execute.body();

    }


    /**
     * 版本控制接口
     */
    public VersionInfo getVersionInfo() throws IOException {
        // The three string arguments are fixed constants sent on every version check.
        Call<VersionInfo> appVersionCall = versionUrlService.getAppNewVersion("taofang","360","2bab513");
        Response<VersionInfo> execute = appVersionCall.execute(FORCE_NETWORK);
        return execute.body();
    }

}
