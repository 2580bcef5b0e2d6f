/*
 * Wraps many Retrofit service interfaces behind one object so the app can make blocking HTTP
 * requests and get decoded `BaseRoot` (or plain) response bodies back. The constructor sets up the
 * shared `OkHttpClientFactory` first: user agent, cookie handling and a login network interceptor.
 * It then creates one proxy per service through `RetrofitSingleton`. Most methods build a call,
 * run it synchronously with a `CacheControl`, and return `body()`, which may be null. Some methods
 * add caller state read from the `UserProfile`, `CityManager` and `DeviceUUID` singletons, and the
 * online-buy order calls sign two parameter sets with MD5 before sending.
 */
package com.jalrarix.library.api;

import android.text.TextUtils;
import android.util.Log;

import com.jalrarix.core.bean.VersionInfo;
import com.jalrarix.core.http.MD5Util;
import com.jalrarix.newhouse.api.provider.TaoFangProviderImpl;
import com.jalrarix.common.util.DeviceUUID;
import com.jalrarix.library.application.HouseTinkerApplicationLike;
import com.jalrarix.library.profile.CityManager;
import com.jalrarix.library.profile.UserProfile;
import com.jalrarix.newhouse.api.LoginInterceptor;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.sdk.net.okhttp.OkHttpClientFactory;
import com.jalrarix.taofang.net.model.CFJBlockList;
import com.jalrarix.taofang.net.model.AssessResultData;
import com.jalrarix.taofang.net.model.MyRecordData;
import com.jalrarix.taofang.net.model.QueryData;
import com.jalrarix.taofang.net.model.LoveHouse;
import com.jalrarix.taofang.net.model.ApplyRebate;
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
import com.jalrarix.taofang.net.model.EducationIndex;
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
import com.jalrarix.taofang.net.model.MainPageData;
import com.jalrarix.taofang.net.model.MessageBox;
import com.jalrarix.taofang.net.model.MyOrder;
import com.jalrarix.taofang.net.model.NewsFavoriteItem;
import com.jalrarix.taofang.net.model.PostThread;
import com.jalrarix.taofang.net.model.PreSearch;
import com.jalrarix.taofang.net.model.PromotionAndReturncash;
import com.jalrarix.taofang.net.model.PromotionDetail;
import com.jalrarix.taofang.net.model.QaData;
import com.jalrarix.taofang.net.model.QaData.QaItem;
import com.jalrarix.taofang.net.model.QrImageResult;
import com.jalrarix.taofang.net.model.QuestionForm;
import com.jalrarix.taofang.net.model.RankSchool;
import com.jalrarix.taofang.net.model.ReturnCash;
import com.jalrarix.taofang.net.model.SchoolScribingVillageList;
import com.jalrarix.taofang.net.model.SearchConfig;
import com.jalrarix.taofang.net.model.SecondSellHouseSchool;
import com.jalrarix.taofang.net.model.TaxConfig;
import com.jalrarix.taofang.net.model.TaxNewResult;
import com.jalrarix.taofang.net.model.TaxSecondResult;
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
import retrofit2.http.QueryMap;

import static okhttp3.CacheControl.FORCE_NETWORK;

/**
 * Every method blocks on network I/O through `execute`, so callers must run them off the Android
 * main thread. A main-thread call fails with `NetworkOnMainThreadException` instead of returning.
 */
public class OkHttpApi {
    /**
     * Kept only to reach the Android `Application`, which the device UUID lookups and the factory
     * setup need.
     */
    private HouseTinkerApplicationLike mApplication;
    /**
     * Used only in the constructor, to look up the value passed to the `LoginInterceptor`.
     */
    private TaoFangProviderImpl provider;
    /**
     * This and every service field below are assigned once in the constructor and never
     * reassigned. Each instance therefore holds a fixed set of proxies.
     */
    private CFJUrlService service;
    private LoanCalUrlService loanCalUrlService;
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
     * The factory calls come before the services are created, so the user agent, cookie jar and
     * login interceptor are set on the shared factory before any proxy exists. Building several
     * `OkHttpApi` objects repeats these factory calls on the same static factory.
     */
    public OkHttpApi(HouseTinkerApplicationLike mApplication) {
        this.mApplication = mApplication;
        provider = new TaoFangProviderImpl();
        OkHttpClientFactory.setDefaultUserAgent(mApplication.getApplication());
        OkHttpClientFactory.enableCookie(mApplication.getApplication());
        // The provider returns an object that is cast to `String`. A value of any other type would
        // throw `ClassCastException` here and abort construction.
        OkHttpClientFactory.addNetworkInterceptor(new LoginInterceptor((String) provider.getUrlParam("Cas"), mApplication.getApplication()));
        service = RetrofitSingleton.create(CFJUrlService.class);
        loanCalUrlService = RetrofitSingleton.create(LoanCalUrlService.class);
        promotionervice = RetrofitSingleton.create(PromotionUrlService.class);
        kanfangUrlService = RetrofitSingleton.create(KanfangUrlService.class);
        fangboshiService = RetrofitSingleton.create(FangBoShiUrlService.class);
        fbsUrlNewService = RetrofitSingleton.create(FbsNewUrlService.class);
        buyHouseUrlService = RetrofitSingleton.create(OnlineBuyHouseUrlService.class);
        searchUrlService = RetrofitSingleton.create(SearchUrlService.class);
        newsUrlService = RetrofitSingleton.create(NewsUrlService.class);
        zxgfUrlService = RetrofitSingleton.create(ZXGFUrlService.class);
        zhiZuUrlService = RetrofitSingleton.create(ZhiZuUrlService.class);
        xqdtUrlService = RetrofitSingleton.create(XQDTUrlService.class);
        calculatorUrlService = RetrofitSingleton.create(CalculatorUrlService.class);
        submitActivityService = RetrofitSingleton.create(SubmitActivityService.class);
        messageBoxUrlService = RetrofitSingleton.create(MessageBoxUrlService.class);
        loudongUrlService = RetrofitSingleton.create(LoudongUrlService.class);
        communityUrlService = RetrofitSingleton.create(CommunityUrlService.class);
        apkFactoryUrlService = RetrofitSingleton.create(ApkFactoryUrlService.class);
        huXingUrlService = RetrofitSingleton.create(HuXingUrlService.class);
        huaTiUrlService = RetrofitSingleton.create(HuaTiUrlService.class);
        huaTiNewestCommentUrlService  = RetrofitSingleton.create(HuaTiNewestCommentUrlService.class);
        loveUrlService = RetrofitSingleton.create(GuessLoveUrlService.class);

        secondSellSchoolUrlService = RetrofitSingleton.create(SecondSellSchoolUrlService.class);

        versionUrlService = RetrofitSingleton.create(VersionUrlService.class);

    }


    /**
     * 附近楼盘
     */
    public BaseRoot<CFJBlockList> queryNearbyBlocks(double lng, double lat,
                                              int distance, int p, int pz, String type) throws IOException {
        // The arguments pass through unchanged; `p` and `pz` are forwarded as given for paging.
        Call<BaseRoot<CFJBlockList>> appVersionCall = service.queryNearbyBlocks(lng, lat, distance, p, pz, type);
        // `FORCE_NETWORK` makes OkHttp skip any cached copy and always hit the server. `body()` is
        // null when the HTTP status is not a success, and an I/O failure throws instead of
        // returning.
        Response<BaseRoot<CFJBlockList>> execute = appVersionCall.execute(FORCE_NETWORK);
        return execute.body();
    }


    /**
     * 点评房评估  验证需要登录， 通过获取cookie
     */
    public BaseRoot<AssessResultData> saveAssess(Map<String, String> map) throws IOException {
        // The form map is sent as built by the caller, and the login check relies on the cookies
        // enabled in the constructor.
        Call<BaseRoot<AssessResultData>> appVersionCall = service.saveAssess(map);
        Response<BaseRoot<AssessResultData>> execute = appVersionCall.execute(FORCE_NETWORK);
        return execute.body();
    }

    /**
     * 我发布的评估
     */
    public BaseRoot<MyRecordData> getAssess(String blockid, String pagsize, String p) throws IOException {
        // The service receives the arguments in the order `blockid`, `pagsize`, `p`, so callers
        // must pass the page size before the page number.
        Call<BaseRoot<MyRecordData>> appVersionCall = service.getAssess(blockid, pagsize, p);
        Response<BaseRoot<MyRecordData>> execute = appVersionCall.execute(FORCE_NETWORK);
        return execute.body();
    }

    /**
     * Looks up blocks by `id` with a forced network request and returns the raw body.
     */
    public BaseRoot<QueryData> queryAssessableBlocks(String id) throws IOException {
        Call<BaseRoot<QueryData>> appVersionCall = service.queryAssessableBlocks(id);
        Response<BaseRoot<QueryData>> execute = appVersionCall.execute(FORCE_NETWORK);
        return execute.body();

    }

    //获取活动促销代金券
    public BaseRoot<PromotionAndReturncash> getActivitiesByLp(String lpId, String lpType) throws IOException {
        // The current user id is read from `UserProfile` at call time, so the result reflects
        // whoever is logged in when the request starts.
        Call<BaseRoot<PromotionAndReturncash>> appVersionCall = promotionervice.getActivitiesByLp(lpId, lpType, UserProfile.instance().getUserId());
        Response<BaseRoot<PromotionAndReturncash>> execute = appVersionCall.execute(FORCE_NETWORK);
        return execute.body();
    }

    //申请促销
    public BaseRoot applyPromotion(Map<String, String> map) throws IOException {
        Call<BaseRoot> appVersionCall = promotionervice.applyPromotion(map);
        Response<BaseRoot> execute = appVersionCall.execute(FORCE_NETWORK);
        // The body is kept in a local so it can be logged before it is returned.
        BaseRoot body = execute.body();
        // Logs every response at error level under the tag "debug", including a null body.
        Log.e("debug", "OkHttpApi getReturncashDetail Test: " + body);
        return body;
    }


    /**
     * The return type is the raw `BaseRoot`, so callers must cast the data to `LoanRate`
     * themselves.
     */
    public BaseRoot getLoanRateNew() throws IOException {
        Call<BaseRoot<LoanRate>> appVersionCall = loanCalUrlService.getLoanRateNew();
        // A request max-age of 30 days lets OkHttp answer from a stored response up to 30 days old
        // instead of refetching. Changed rates may therefore reach the app late.
        CacheControl cacheControl = new CacheControl.Builder().maxAge(30, TimeUnit.DAYS).build();
        Response<BaseRoot<LoanRate>> execute = appVersionCall.execute(cacheControl);
        return execute.body();

    }

    /***********************房博士**************************************/

    //精选
    public List<FbsItem> getJxList() throws IOException {
        // Sends the device UUID and a fixed `1` as the second argument. The UUID is looked up on
        // each call.
        Call<BaseRoot<JxData>> call = fangboshiService.getJxList(DeviceUUID.getDeviceUUID(mApplication.getApplication()), 1);
        Response<BaseRoot<JxData>> execute = call.execute(FORCE_NETWORK);
        BaseRoot<JxData> body = execute.body();
        // Returns null when either the body or its data is missing. Otherwise it returns the
        // data's list, which may itself be null.
        return body != null && body.getData() != null ? body.getData().getLists() : null;
    }

    //获取自己未读问答数
    public BaseRoot<Integer> fbsUnreadQaNum(String userid) throws IOException {
        // The current time in milliseconds goes out as a string, so each request carries a
        // different value, e.g. "1700000000000" one call and a larger value the next.
        Call<BaseRoot<Integer>> call = fangboshiService.unreadQa(userid, String.valueOf(System.currentTimeMillis()));
        Response<BaseRoot<Integer>> execute = call.execute(FORCE_NETWORK);
        return execute.body();
    }

    //标记问答已读
    public BaseRoot<Integer> fbsReadQa(String uid, String qid) throws IOException {
        // The user id and question id are forwarded unchanged.
        Call<BaseRoot<Integer>> call = fangboshiService.readQa(uid, qid);
        Response<BaseRoot<Integer>> execute = call.execute(FORCE_NETWORK);
        return execute.body();
    }

    //qa详情页
    public QaData getQaDetail(String qid) throws IOException {

        // Fetches one Q&A entry by `qid` over the network.
        Call<BaseRoot<QaData>> appVersionCall = fangboshiService.getQaDetail(qid);
        Response<BaseRoot<QaData>> execute = appVersionCall.execute(FORCE_NETWORK);
        BaseRoot<QaData> body = execute.body();
        // Effectively returns `body.getData()` when a body exists and null otherwise.
        return body != null && body.getData() != null ? body.getData() : null;
    }


    //我的问答收藏
    public List<QaItem> getMyQaCollection(int p, int pz) throws IOException {
        // Sends a fixed "1", the device UUID, the logged-in user id, and the page `p` with size
        // `pz`.
        Call<BaseRoot<List<QaData.QaItem>>> call = fangboshiService.getMyQaCollection("1", DeviceUUID.getDeviceUUID(mApplication.getApplication()), UserProfile.instance().getUserId(), p, pz);
        Response<BaseRoot<List<QaData.QaItem>>> response = call.execute(FORCE_NETWORK);
        BaseRoot<List<QaData.QaItem>> body = response.body();
        // Returns null when the body is missing, e.g. on a non-success HTTP response.
        return body != null ? body.getData() : null;
    }

    //词条有帮助
    public BaseRoot addVote(String eid) throws IOException {
        // Identifies the voter by both device UUID and user id, together with the entry id `eid`.
        Call<BaseRoot> call = fangboshiService.addVote(DeviceUUID.getDeviceUUID(mApplication.getApplication()), UserProfile.instance().getUserId(), eid);
        Response<BaseRoot> execute = call.execute(FORCE_NETWORK);
        // The raw response body is held as `BaseRoot<BkData>` and returned as the raw type, so the
        // type argument is not used.
        BaseRoot<BkData> body = execute.body();
        return body;
    }


    /**
     * Generic collection toggle;

    /**
     * Shared by cancelOrder and refundOrder. The status string is part of the signed digest, so it
     * must be set before the sign is computed.
     */
    public BaseRoot<Object> changeOrderStatus(String out_trade_no, String userid, String status) throws IOException {
        // Common parameters are built first and signed with the MD5 of their digest string, as
        // `GetMD5Code` returns it. Unlike the body sign below, this one is not upper-cased.
        MyOrder.CommonParams myOrder = new MyOrder.CommonParams();
        String common_signature = MD5Util.GetMD5Code(myOrder.getDigestParams());
        myOrder.setSignature(common_signature);

        // The body carries the order number, user id and target status.
        ChangeOrderStatus cancelOrder = new ChangeOrderStatus();
        cancelOrder.setUserid(userid);
        cancelOrder.setOut_trade_no(out_trade_no);
        cancelOrder.setStatus(status);

        // The sign is the upper-cased MD5 of the body digest, computed only after all three
        // setters have run. Setting a field after this line would leave the sign stale.
        String signature = MD5Util.GetMD5Code(cancelOrder.getDigestParams()).toUpperCase();
        cancelOrder.setSign(signature);

        // The signed body object and the signed common parameters, converted to a map, go in the
        // same request.
        Call<BaseRoot<Object>> request = buyHouseUrlService.changeOrderStatus(cancelOrder, myOrder.toMap());
        Response<BaseRoot<Object>> execute = request.execute(FORCE_NETWORK);
        return execute.body();
    }

    /**
     * Submits rebate details for an order. All seven fields are set before signing so that each
     * one is included in the digest;

    /**
     * Fetches the online-buy home data for a city, using the same two-signature scheme as the
     * other order calls.
     */
    public BaseRoot<MainPageData> getMainPageData(String city) throws IOException {
        // Common parameters are signed the same way as in the order calls, without upper-casing.
        MyOrder.CommonParams myOrder = new MyOrder.CommonParams();
        String common_signature = MD5Util.GetMD5Code(myOrder.getDigestParams());
        myOrder.setSignature(common_signature);

        // The only business field is the city, and it is set before the digest is taken.
        MainPageData.PostParams postParams = new MainPageData.PostParams();
        postParams.setCity(city);
        // The body sign is upper-cased, matching the body signs in the other order calls.
        String signature = MD5Util.GetMD5Code(postParams.getDigestParams()).toUpperCase();
        postParams.setSign(signature);

        // Posts the signed body with the common parameters as a map, forcing the network.
        Call<BaseRoot<MainPageData>> request = buyHouseUrlService.getMainPageData(postParams, myOrder.toMap());
        Response<BaseRoot<MainPageData>> execute = request.execute(FORCE_NETWORK);
        return execute.body();
    }


    /**
     * Same as yuyueOrder but also requires roomnum;


    //资讯收藏
    public BaseRoot favoriteNews(String news_id, String action, String type) throws IOException {
        Call<BaseRoot<java.lang.Object>> favoriteCall = newsUrlService.favorite(news_id, action, type);
        Response<BaseRoot<java.lang.Object>> execute = favoriteCall.execute(FORCE_NETWORK);
        return execute.body();
    }

    public BaseRoot likeNews(String news_id, boolean isHate, boolean isLike) throws IOException {
        // isHate maps to "0" when true and "1" when false, while isLike maps to "1" when true; the
        // two flags use opposite encodings.
        Call<BaseRoot<java.lang.Object>> favoriteCall = newsUrlService.likeNews(news_id, DeviceUUID.getDeviceUUID(mApplication.getApplication()), isHate ? "0" : "1", isLike ? "1" : "0");
        Response<BaseRoot<java.lang.Object>> execute = favoriteCall.execute(FORCE_NETWORK);
        return execute.body();
    }


    /*****************置顶购房*********************/
    //获取分类: cached for up to an hour, unlike the other FBS calls
    public BaseRoot<TypesData> getFBSTypes() throws IOException {
        // Passes a fixed "1" as the type argument.
        Call<BaseRoot<TypesData>> call = fangboshiService.getTypes("1");
        CacheControl cacheControl = new CacheControl.Builder().maxAge(1, TimeUnit.HOURS).build();
        Response<BaseRoot<TypesData>> execute = call.execute(cacheControl);
        return execute.body();
    }

    /**
     * One page of the user's online-buy orders: the common parameters are signed (lower-case MD5)
     * and sent as a map, the body is signed (upper-case MD5) after all its fields are set.
     */
    public BaseRoot<List<MyOrder>> getOrderList(String userid, String city, int page, int pagesize) throws IOException {
        // The common-parameter signature is computed inline, right after construction.
        MyOrder.CommonParams myOrder = new MyOrder.CommonParams();
        myOrder.setSignature(MD5Util.GetMD5Code(myOrder.getDigestParams()));
        // The four fields are set one by one, so each of them is in place before the digest is
        // taken.
        MyOrder.PostData postData = new MyOrder.PostData();
        postData.setUserid(userid);
        postData.setCity(city);
        postData.setPage(page);
        postData.setPagesize(pagesize);
        postData.setSign(MD5Util.GetMD5Code(postData.getDigestParams()).toUpperCase());
        // Posts the signed page request with the common-parameter map.
        Call<BaseRoot<List<MyOrder>>> orderList = buyHouseUrlService.getOrderList(postData, myOrder.toMap());
        Response<BaseRoot<List<MyOrder>>> execute = orderList.execute(FORCE_NETWORK);
        return execute.body();
    }

    public BaseRoot<ZXGFConfig> getZXGFUrls() throws IOException {
        // The city key is read from `CityManager` at call time.
        Call<BaseRoot<ZXGFConfig>> call = zxgfUrlService.getZXGFUrl(CityManager.getInstance().getCityKey());
        // Allows a stored response up to 12 hours old, so a changed URL config can take up to that
        // long to appear.
        CacheControl cacheControl = new CacheControl.Builder().maxAge(12, TimeUnit.HOURS).build();
        Response<BaseRoot<ZXGFConfig>> response = call.execute(cacheControl);
        return response.body();
    }

    /**
     * Declared to throw `Exception`, not only `IOException`, so callers must catch the broader
     * type.
     */
    public BaseRoot<MessageBox> getAllMessage(String recentMsgId) throws Exception {
        // A null, empty or whitespace-only id becomes "-1". For example, "  " trims to "" and is
        // replaced, while "42" passes through unchanged.
        recentMsgId = (recentMsgId == null || recentMsgId.trim().equals("")) ? "-1" : recentMsgId;
        // Sends a fixed "1", the device UUID, the current city key, the normalised message id and
        // the user's mobile number.
        Call<BaseRoot<MessageBox>> call = messageBoxUrlService.getMessages("1", DeviceUUID.getDeviceUUID(mApplication.getApplication()), CityManager.getInstance().getCityKey(), recentMsgId, UserProfile.instance().getMobile());
        Response<BaseRoot<MessageBox>> response = call.execute(CacheControl.FORCE_NETWORK);
        return response.body();
    }

    /**
     * 租房收藏
     */
    public BaseRoot rentFav(String channel_id, String comefrom, String houseid, String uid, String action) throws IOException {
        // All five arguments are forwarded unchanged; `action` is passed as given.
        Call<BaseRoot> call = zhiZuUrlService.rentFav(channel_id, comefrom, houseid, uid, action);
        // Uses the no-argument `execute`, so this method adds no `CacheControl` of its own, unlike
        // most calls here.
        Response<BaseRoot> response = call.execute();
        return response.body();
    }

    /**
     * The query map is built by the caller and passed through.
     */
    public BaseRoot<LouDongRoomList> getLouDongRoomList(Map<String, String> map) throws Exception {
        Call<BaseRoot<LouDongRoomList>> call = loudongUrlService.getLouDongRoomList(map);
        Response<BaseRoot<LouDongRoomList>> response = call.execute(CacheControl.FORCE_NETWORK);
        return response.body();
    }

    //论坛详情页面的数据获取
    public BaseRoot<CommunityAllForum> getForum(String forumid, boolean response_hot_thread_list) throws Exception {
        // The session key stays null unless the hot thread list is requested and a BBS user with a
        // user record exists.
        String s_k = null;
        // Each null check guards the next getter in the chain, so a guest user simply sends no
        // key.
        if (response_hot_thread_list && UserProfile.instance().getBBSUser() != null && UserProfile.instance().getBBSUser().getUser() != null) {
            s_k = UserProfile.instance().getBBSUser().getUser().getSession_key();
        }
        Call<BaseRoot<CommunityAllForum>> call = communityUrlService.getForum(forumid, s_k);
        Response<BaseRoot<CommunityAllForum>> response = call.execute(CacheControl.FORCE_NETWORK);
        return response.body();
    }

    /**
     * Unlike `getForum`, a guest sends an empty string rather than null as the session key.
     */
    public BaseRoot<CommunityList<CommunityForum, Object>> searchForum(String keyword, int p, int pz) throws Exception {
        String s = "";
        if (UserProfile.instance().getBBSUser() != null && UserProfile.instance().getBBSUser().getUser() != null) {
            s = UserProfile.instance().getBBSUser().getUser().getSession_key();
        }
        Call<BaseRoot<CommunityList<CommunityForum, Object>>> call = communityUrlService.searchForum(s, keyword, p, pz);
        Response<BaseRoot<CommunityList<CommunityForum, Object>>> response = call.execute(CacheControl.FORCE_NETWORK);
        return response.body();
    }


    //帖子详情; the query keys are the parameter names of the older per-query form
    public BaseRoot<CommunityPostDetail> getPostDetailList(String threadid, String tid, int p, int pz, String uid, String need_check_vote) throws Exception {
        // Every argument, plus the device id, goes into a single map.
        Map<String, String> map = new HashMap<>();
        map.put("threadid", threadid);
        map.put("tid", tid);
        map.put("p", String.valueOf(p));
        map.put("pz", String.valueOf(pz));
        map.put("uid", uid);
        map.put("need_check_vote", need_check_vote);
        // The device id is looked up here, so callers do not pass it.
        map.put("deviceid", DeviceUUID.getDeviceUUID(mApplication.getApplication()));
        Call<BaseRoot<CommunityPostDetail>> call = communityUrlService.getPostDetailList(map);
        // Runs without a `CacheControl` argument, like `rentFav`.
        Response<BaseRoot<CommunityPostDetail>> response = call.execute();
        return response.body();
    }

    //收藏帖子: needs a logged-in BBS user
    public BaseRoot<Object> favThread(String threadid, String action) throws Exception {
        // The getter chain throws `NullPointerException` when no BBS user or user record is set,
        // so callers must ensure a BBS login first.
        String s = UserProfile.instance().getBBSUser().getUser().getSession_key();
        // The session key, thread id and action are sent together.
        Call<BaseRoot<Object>> call = communityUrlService.favThread(s, threadid, action);
        Response<BaseRoot<Object>> response = call.execute(CacheControl.FORCE_NETWORK);
        return response.body();
    }

    //获取主题type 的列表
    public BaseRoot<CommunityList<CommunityTopic, Object>> getTopicList(int p, int pz) throws Exception {
        // Topic types are paged by `p` and `pz`, with no user data attached.
        Call<BaseRoot<CommunityList<CommunityTopic, Object>>> call = communityUrlService.getTopicList(p, pz);
        Response<BaseRoot<CommunityList<CommunityTopic, Object>>> response = call.execute(CacheControl.FORCE_NETWORK);
        return response.body();
    }

    //获取自己的关注
    public BaseRoot<CommunityList<CommunityForum, Object>> getFavForumList(int p, int pz) throws Exception {
        // Stays null, and no request is made, when there is no BBS user or the session key is
        // empty.
        BaseRoot<CommunityList<CommunityForum, Object>> base = null;
        if (UserProfile.instance().getBBSUser() != null && UserProfile.instance().getBBSUser().getUser() != null) {
            String s = UserProfile.instance().getBBSUser().getUser().getSession_key();
            // `TextUtils.isEmpty` treats both null and "" as empty, so neither case produces a
            // request.
            if (!TextUtils.isEmpty(s)) {
                Call<BaseRoot<CommunityList<CommunityForum, Object>>> call = communityUrlService.getFavForumList(s, p, pz);
                Response<BaseRoot<CommunityList<CommunityForum, Object>>> response = call.execute(CacheControl.FORCE_NETWORK);
                base = response.body();
            }
        }
        // Callers cannot tell a skipped request from a missing response, since both return null.
        return base;
    }

    /*发帖版本 新*/
    public BaseRoot<CommunityList<CommunityThread, Object>> postThreadNew(PostThread postThread) throws Exception {
        // A null draft returns null before any user lookup or network call.
        if (postThread == null) {
            return null;
        }
        // Needs a logged-in BBS user, as the chained getters throw `NullPointerException`
        // otherwise.
        String s = UserProfile.instance().getBBSUser().getUser().getSession_key();
        String uid = UserProfile.instance().getUserId();
        // Sends the user id and session key with the forum, topic, title and the content as a JSON
        // string.
        Call<BaseRoot<CommunityList<CommunityThread, Object>>> call = communityUrlService.postThreadNew(uid, s, postThread.getForumid(), postThread.getTopicid(), postThread.getTitle(), postThread.getJsonStringContent());
        Response<BaseRoot<CommunityList<CommunityThread, Object>>> response = call.execute(CacheControl.FORCE_NETWORK);
        return response.body();
    }

    public BaseRoot<InteractiveTopicListDiscussListBean> getHuatiMoreDataNew(int topicId, String cityKey, int page, int count, int disscusId, String uid, String deviceid) throws Exception {
        // All seven arguments pass through unchanged, including the caller-supplied device id.
        Call<BaseRoot<InteractiveTopicListDiscussListBean>> call = huaTiNewestCommentUrlService.getHuatiMoreDataNew(topicId, cityKey, page, count, disscusId, uid, deviceid);
        Response<BaseRoot<InteractiveTopicListDiscussListBean>> response = call.execute(CacheControl.FORCE_NETWORK);
        return response.body();
    }

    /**
     * 互动话题点赞、反对功能
     */
    public BaseRoot addSupportAndAgainst(int cid, int type) throws IOException {
        // Forwards the comment id and the vote type.
        Call<BaseRoot> appVersionCall = newsUrlService.addSupportAndAgainst(cid, type);
        Response<BaseRoot> execute = appVersionCall.execute(FORCE_NETWORK);
        return execute.body();
    }

    public BaseRoot listComment(String from_client_id, int uid, int disscusid, int page, int pagesize) throws IOException {
        // Forwards the client id, user, discussion and paging arguments unchanged.
        Call<BaseRoot> appVersionCall = newsUrlService.listComment(from_client_id, uid, disscusid, page, pagesize);
        Response<BaseRoot> execute = appVersionCall.execute(FORCE_NETWORK);
        return execute.body();
    }

    /**
     * The caller builds the map of named request bodies; it is passed through as is.
     */
    public BaseRoot<List<String>> uploadImgMore(Map<String, RequestBody> map) throws IOException {
        // The result lists one string per uploaded item as the server returns them.
        Call<BaseRoot<List<String>>> appVersionCall = huaTiUrlService.uploadImgMore(map);
        Response<BaseRoot<List<String>>> execute = appVersionCall.execute(FORCE_NETWORK);
        return execute.body();
    }

    /**
     * 猜我喜欢 接口
     */

    public BaseRoot<List<LoveHouse>> getLoveHouseResult(Map<String, String> param) throws IOException {
        // Forwards the caller's parameter map unchanged.
        Call<BaseRoot<List<LoveHouse>>> appVersionCall = loveUrlService.getLoveHouseResult(param);
        Response<BaseRoot<List<LoveHouse>>> execute = appVersionCall.execute(FORCE_NETWORK);
        return execute.body();

    }

    public VersionInfo getVersionInfo() throws IOException {
        // All three arguments are fixed literals, so the version check does not vary with the
        // caller or the device.
        Call<VersionInfo> appVersionCall = versionUrlService.getAppNewVersion("taofang","360","2bab513");
        Response<VersionInfo> execute = appVersionCall.execute(FORCE_NETWORK);
        return execute.body();
    }
}
