/*
 * Declares the Retrofit HTTP API for the app's new-house, second-hand house, shop, news and live,
 * forum, account, red-packet, decoration and loan-calculator requests. Most methods target a
 * relative URL of the form ?method=..., so one base endpoint serves them all. The method query
 * value, plus any fixed keys in the path string, selects the server operation; the red-packet
 * calls instead take method as an argument. A few methods give an absolute URL, which Retrofit
 * uses in place of the base. Each method returns either a Call, which runs when the caller
 * executes or enqueues it, or an RxJava 1 Observable, which runs on subscription; many endpoints
 * appear in both forms with identical URLs. Replies are parsed by the Retrofit converter into the
 * declared type, often a BaseRoot or BaseRootList wrapper.
 */
package com.jalrarix.taofang.net.http;

import com.jalrarix.newhouse.model.Album;
import com.jalrarix.newhouse.model.AwardInfo;
import com.jalrarix.newhouse.model.BBSThreadImage;
import com.jalrarix.newhouse.model.BBSUser;
import com.jalrarix.newhouse.model.Block;
import com.jalrarix.newhouse.model.BrillentRequset;
import com.jalrarix.newhouse.model.BrokerInfo;
import com.jalrarix.newhouse.model.BrokerShop;
import com.jalrarix.newhouse.model.CityLocation;
import com.jalrarix.newhouse.model.Consultant;
import com.jalrarix.newhouse.model.DataBean;
import com.jalrarix.newhouse.model.District;
import com.jalrarix.newhouse.model.DoctorFangChat;
import com.jalrarix.newhouse.model.DoctorFangProfile;
import com.jalrarix.newhouse.model.EstateDynamic;
import com.jalrarix.newhouse.model.Event;
import com.jalrarix.newhouse.model.EventNum;
import com.jalrarix.newhouse.model.FbsStarDetail;
import com.jalrarix.newhouse.model.Forum;
import com.jalrarix.newhouse.model.GlobalConfig;
import com.jalrarix.newhouse.model.HomeFbs;
import com.jalrarix.newhouse.model.House;
import com.jalrarix.newhouse.model.HousePhotoAlbum;
import com.jalrarix.newhouse.model.HouseQA;
import com.jalrarix.newhouse.model.ImgTextLive;
import com.jalrarix.newhouse.model.Ladder;
import com.jalrarix.newhouse.model.LineEvent;
import com.jalrarix.newhouse.model.LoanResultDetail;
import com.jalrarix.newhouse.model.LoansGlobalConfig;
import com.jalrarix.newhouse.model.LookHouseAppointment;
import com.jalrarix.newhouse.model.MainConfig;
import com.jalrarix.newhouse.model.MessageSend;
import com.jalrarix.newhouse.model.MyDiscount;
import com.jalrarix.newhouse.model.NewColumnNewsListBean;
import com.jalrarix.newhouse.model.NewHouseList;
import com.jalrarix.newhouse.model.NewHouseListHeadMenu;
import com.jalrarix.newhouse.model.NewHouseQjkf;
import com.jalrarix.newhouse.model.NewNewsTabListBean;
import com.jalrarix.newhouse.model.NewhouseIconActivity;
import com.jalrarix.newhouse.model.News;
import com.jalrarix.newhouse.model.NewsAudio;
import com.jalrarix.newhouse.model.NewsChoiceColumn;
import com.jalrarix.newhouse.model.NewsColumnSub;
import com.jalrarix.newhouse.model.NewsCommentFloors;
import com.jalrarix.newhouse.model.NewsLiveBarrageList;
import com.jalrarix.newhouse.model.NewsLiveCommentBean;
import com.jalrarix.newhouse.model.NewsLiveInfoBean;
import com.jalrarix.newhouse.model.NewsLiveListsBean;
import com.jalrarix.newhouse.model.NewsRegActInfo;
import com.jalrarix.newhouse.model.Photo;
import com.jalrarix.newhouse.model.Posts;
import com.jalrarix.newhouse.model.RebundResult;
import com.jalrarix.newhouse.model.RegionMap;
import com.jalrarix.newhouse.model.SaleInfo;
import com.jalrarix.newhouse.model.Search;
import com.jalrarix.newhouse.model.SecondHouse;
import com.jalrarix.newhouse.model.TalkVideo;
import com.jalrarix.newhouse.model.UserBean;
import com.jalrarix.newhouse.model.UserCenterNum;
import com.jalrarix.newhouse.model.VerifyBooking;
import com.jalrarix.taofang.net.model.Ad;
import com.jalrarix.taofang.net.model.AlipayResultData;
import com.jalrarix.taofang.net.model.AppPrivacyModel;
import com.jalrarix.taofang.net.model.AtomicConfig;
import com.jalrarix.taofang.net.model.BaseRoot;
import com.jalrarix.taofang.net.model.Decorate;
import com.jalrarix.taofang.net.model.DecorateAll;
import com.jalrarix.taofang.net.model.DecorateDetail;
import com.jalrarix.taofang.net.model.FudaiPrizeInfo;
import com.jalrarix.taofang.net.model.FudaiProfile;
import com.jalrarix.taofang.net.model.HouseNews;
import com.jalrarix.taofang.net.model.HouseProfile;
import com.jalrarix.taofang.net.model.HuXingBean;
import com.jalrarix.taofang.net.model.KoulingPrizeInfo;
import com.jalrarix.taofang.net.model.KoulingProfile;
import com.jalrarix.taofang.net.model.NewInviteResult;
import com.jalrarix.taofang.net.model.NewMetroWrapper;
import com.jalrarix.taofang.net.model.PersonInfoData;
import com.jalrarix.taofang.net.model.PersonInfoListData;
import com.jalrarix.taofang.net.model.ShanyanPhone;
import com.jalrarix.taofang.net.model.ShopData;
import com.jalrarix.taofang.net.model.ShopDetail;
import com.jalrarix.taofang.net.model.ShopDistribution;
import com.jalrarix.taofang.net.model.ShopDistributionDetail;
import com.jalrarix.taofang.net.model.ShopItem;
import com.jalrarix.taofang.net.model.ShopMallList;
import com.jalrarix.taofang.net.model.common.BaseRootList;
import com.jalrarix.taofang.net.model.xiaoetech.WXResultXiaoeBean;

import java.util.List;
import java.util.Map;

import okhttp3.CacheControl;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.ParamHeaders;
import retrofit2.http.ParamQuerys;
import retrofit2.http.ParamUrl;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import rx.Observable;

@ParamHeaders("X-House365-Client:{deviceid=<deviceId>;phone=<phone>;uid=<userId>;app_channel=<app_channel>}")
@ParamQuerys({"city={city}", "client={client}", "version={version}", "v={version}", "commitId={commitId}", "api_key={api_key}"})
@ParamUrl("{Base}")
public interface BaseUrlService {
    //初始化
    @GET("?method=newhouse.getHouseProfile")
    Observable<BaseRoot<HouseProfile>> getHouseProfile();

    // Overload of the no-argument getHouseProfile on the same endpoint. Retrofit writes the
    // boolean as mock=true or mock=false, so passing false still adds the mock key instead of
    // leaving it out.
    @GET("?method=newhouse.getHouseProfile")
    Observable<BaseRoot<HouseProfile>> getHouseProfile(@Query("mock") boolean isDebug);

    //首页接口
    @GET("?channl=App&method=newhouse.getGlobalProfile")
    @Headers("Response-Cache-Control: max-age=3600")
    Call<BaseRoot<GlobalConfig>> getGlobalProfile(@Query("distrChannel") String distrChannel, @Query("commitId") String commitId);

    // indexShrinkAd=1 and indexDownAd=1 are fixed in the path string. The int flags are sent as
    // their decimal text, e.g. isNews=0 or isNews=1, so the server sees every flag even when it is
    // zero. A null kftId is dropped from the URL by Retrofit rather than sent empty.
    @GET("?method=newhouse.getMainProfile&indexShrinkAd=1&indexDownAd=1")
    Call<MainConfig> getMainProfile(@Query("isCommendHouse") int isCommendHouse,
                                    @Query("kft_id") String kftId,
                                    @Query("isAdArray") int isAdArray,
                                    @Query("isBannerAd") int isBannerAd,
                                    @Query("isNews") int isNews);
    // Observable counterpart of getMainProfile that takes its query as a map; Retrofit rejects a
    // map holding null keys or values with IllegalArgumentException. The CacheControl argument
    // becomes the request's Cache-Control header through its toString, e.g.
    // CacheControl.FORCE_NETWORK gives no-cache, and a null argument leaves the header out.
    // Response-Cache-Control is a separate, non-standard header carrying max-age=3600, i.e. one
    // hour.
    @GET("?method=newhouse.getMainProfile&indexShrinkAd=1&indexDownAd=1")
    @Headers("Response-Cache-Control: max-age=3600")
    Observable<MainConfig> fetchMainProfile(@QueryMap Map<String, String> stringStringMap, @Header("Cache-Control") CacheControl cacheControl);

    // Call form, which does nothing until the caller runs execute or enqueue. houseNews below
    // sends the same four keys as an Observable, so both produce the same URL for the same
    // arguments.
    @GET("?method=newnews.getnewsbyprjid")
    Call<BaseRootList<HouseNews>> getHouseNews(@Query("id") String houseId, @Query("housetype") String houseType, @Query("page") int page, @Query("perpage") int perpage);

    // Same request as getHouseNews returned as an Observable. Nothing is sent until subscription,
    // and with Retrofit's RxJava adapter each subscription issues its own HTTP call.
    @GET("?method=newnews.getnewsbyprjid")
    Observable<BaseRootList<HouseNews>> houseNews(@Query("id") String houseId, @Query("housetype") String houseType, @Query("page") int page, @Query("perpage") int perpage);

    //首页资讯
    @GET("?method=news.getNewsList&forbid_guide_news=1")
    Call<List<News>> getHomeNews(@Query("channel") int channel, @Query("page") int page, @Query("pagesize") int pagesize);

    //坐标转换成城市
    @GET("?method=user.coordConverttoCity")
    Call<CityLocation> getCoordConvertCity(@Query("lat") double lat, @Query("lng") double lng);

    //获取用户系统消息数量
    @GET("?method=user.getEventCount")
    Call<EventNum> getEventNum();

    //开启VR红包
    @GET("?method=user.vrApi&act=getprize")
    @Headers("Sign-Control: sign-policy=MD5")
    Observable<BaseRoot<KoulingPrizeInfo>> openVrRedPacket(
            @Query("hdid") String hdId
            , @Query("m") String m);

    //开启二手房VR红包
    @GET("?method=esfvr.getprize")
    @Headers("Sign-Control: sign-policy=MD5")
    Observable<BaseRoot<KoulingPrizeInfo>> openEsfVrRedPacket(
            @Query("aid") String aid
            , @Query("vrid") String vrid
            , @Query("phone") String phone);

    //口令红包
    @GET("?act=hasfudai")
    @Headers("Sign-Control: sign-policy=MD5")
    Observable<BaseRoot<KoulingProfile>> getKoulingProfile(
            @Query("method") String method,
            @Query("deviceid") String deviceid
    );

    // The path fixes only act=getprize, so the endpoint itself comes from the method argument.
    // getFudaiPrizeInfo shares the same act value, which leaves the method string the caller
    // passes as the only thing separating the two. Unlike getKoulingProfile, this call adds phone,
    // hdid and cmdword.
    @GET("?act=getprize")
    @Headers("Sign-Control: sign-policy=MD5")
    Observable<BaseRoot<KoulingPrizeInfo>> getKoulingPrizeInfo(
            @Query("method") String method,
            @Query("deviceid") String deviceid,
            @Query("phone") String phone,
            @Query("hdid") String hdid,
            @Query("cmdword") String cmdword
    );

    // The payload type is the nested FudaiPrizeInfo.KoulingPrizeType rather than a Kouling model.
    // Like the other Kouling calls, it carries the MD5 Sign-Control header and has no fixed method
    // in the path. A null method argument is therefore dropped and the request goes out with no
    // method key at all. It is the only call in this group sending winnerid, prizeid and uid.
    @GET("?act=receiveprize")
    @Headers("Sign-Control: sign-policy=MD5")
    Observable<BaseRoot<FudaiPrizeInfo.KoulingPrizeType>> getKoulingPrize(
            @Query("method") String method,
            @Query("deviceid") String deviceid,
            @Query("phone") String phone,
            @Query("winnerid") String winnerid,
            @Query("hdid") String hdid,
            @Query("prizeid") String prizeid,
            @Query("uid") String uid
    );

    //福袋红包
    @GET("?act=hasfudai")
    @Headers("Sign-Control: sign-policy=MD5")
    Observable<BaseRoot<FudaiProfile>> getFudaiProfile(
            @Query("method") String method,
            @Query("deviceid") String deviceid,
            @Query("phone") String phone
    );

    // scope is an int sent as decimal text. Unlike the Kouling getprize call, this one sends no
    // hdid. getFudaiPrize below also takes scope, next to winnerid, fudaiid and prizeid.
    @GET("?act=getprize")
    @Headers("Sign-Control: sign-policy=MD5")
    Observable<BaseRoot<FudaiPrizeInfo>> getFudaiPrizeInfo(
            @Query("method") String method,
            @Query("deviceid") String deviceid,
            @Query("phone") String phone,
            @Query("scope") int scope,
            @Query("cmdword") String cmdword
    );

    // The payload is declared as Object, so no typed model exists for the data. Only BaseRoot's
    // own fields have a declared shape.
    @GET("?act=receiveprize")
    @Headers("Sign-Control: sign-policy=MD5")
    Observable<BaseRoot<Object>> getFudaiPrize(
            @Query("method") String method,
            @Query("deviceid") String deviceid,
            @Query("phone") String phone,
            @Query("winnerid") String winnerid,
            @Query("fudaiid") String fudaiid,
            @Query("prizeid") String prizeid,
            @Query("scope") int scope
    );

    //获取广告数据
    @GET("?method=user.getAdListByPosition")
    Call<List<Ad>> getAdList(@Query("position") int position, @Query("count") int count);

    // position is a String here, not an int as in getAdList, yet both reach the same endpoint with
    // the same keys. This is the Observable form, which sends on subscription.
    @GET("?method=user.getAdListByPosition")
    Observable<List<Ad>> getAdListNew(@Query("position") String position, @Query("count") int count);

    //根据楼盘获取阶梯团
    @GET("?method=jietituan.main&act=getBylistid")
    Observable<BaseRoot<Ladder>> getLadderByHouseId(
            @Query("channel") String channel
            , @Query("listid") String listId);

    //阶梯团报名
    @GET("?method=jietituan.main&act=addorder&source=app")
    Observable<BaseRoot<String>> ladderApply(
            @Query("hdid") String hdid
            , @Query("ymphone") String phone);

    //阶梯团详情
    @GET("?method=jietituan.main&act=getDetailById")
    Observable<BaseRoot<Ladder>> getLadderDetail(
            @Query("hdid") String hdid);

    //关注阶梯团
    @GET("?method=jietituan.main&act=follow&source=app")
    Observable<BaseRoot> ladderFollow(
            @Query("hdid") String hdid);

    //阶梯团列表
    @GET("?method=jietituan.main&act=getList")
    Observable<BaseRootList<Ladder>> getLadderList(
            @Query("page") int page
            , @Query("pagesize") int pagesize);

    //我的阶梯团
    @GET("?method=jietituan.main&act=myJtt")
    Observable<BaseRootList<Ladder>> getMyLadders(
            @Query("page") int page
            , @Query("pagesize") int pagesize);

    //新房列表广告
    @GET("?method=user.getNewhouseListPre")
    Observable<BaseRoot<Map<Integer, List<Ad>>>> getNewhouseAD(@Query("count1") int count1, @Query("count2") int count2);

    //新房列表顶部菜单
    @GET("?method=user.newhouselistpageApi&act=find")
    Observable<BaseRoot<NewHouseListHeadMenu>> getNewhouseListHeadMenu();

    //首页导读资讯
    @GET("?method=newnews.homeNewsList")
    @Headers("Response-Cache-Control: max-age=900")
    Observable<BaseRoot<MainConfig.HomeNews>> fetchHomeGuideNews(@Header("Cache-Control") CacheControl cacheControl);

    //首页买房达人
    @GET("?method=newfbs.homefbslist")
    @Headers("Response-Cache-Control: max-age=3600")
    Observable<BaseRoot<HomeFbs>> fetchHomeFbsList(@Header("Cache-Control") CacheControl cacheControl);

    //单个楼盘接口
    @GET("?method=newhouse.getHouseDetail")
    Call<House> getHouseInfoById(@Query("id") String houseId, @Query("p") String pinyin, @Query("im_switch") String im_switch);

    // All three getHouseDetail overloads send a request Cache-Control of max-age=0. Under HTTP
    // caching rules that means a cached copy may not be used without revalidating it with the
    // server. This two-argument form sends id and p.
    @GET("?method=newhouse.getHouseDetail")
    @Headers("Cache-Control: max-age=0")
    Observable<House> getHouseDetail(@Query("id") String houseId, @Query("p") String pinyin);
    // The one-argument overload sends its value under the pinyin key, not id or p. For example,
    // getHouseDetail("x") yields pinyin=x, while getHouseDetail("x", null) yields id=x, so
    // overload choice changes what the server receives.
    @GET("?method=newhouse.getHouseDetail")
    @Headers("Cache-Control: max-age=0")
    Observable<House> getHouseDetail(@Query("pinyin") String h_id);
    // The three-argument form adds im_switch. getHouseInfoById above sends the same three keys as
    // a Call, but without the max-age=0 header.
    @GET("?method=newhouse.getHouseDetail")
    @Headers("Cache-Control: max-age=0")
    Observable<House> getHouseDetail(@Query("id") String houseId, @Query("p") String pinyin, @Query("im_switch") String im_switch);

    //楼盘图标活动
    @GET("?method=newhouse.getHouseIconActivity")
    @Headers("Cache-Control: max-age=86400")
    Observable<BaseRoot<Map<String, NewhouseIconActivity>>> getHouseIconActivity();

    // Takes no arguments, so the request differs between calls only through the interface-level
    // templates such as city.
    @GET("?method=newhouse.getAreaHouseCount")
    Call<List<RegionMap>> getNewHouseAreaCount();


    //品牌馆楼盘基本信息
    @GET("?method=newhouse.getBrandHouseData")
    Observable<BaseRoot<DataBean>> getBrandHouseInfoById(@Query("id") String s_id, @Query("p") String p);

    //配图
    @GET("?method=newhouse.getHousePhotoById")
    Observable<List<Album>> getHouseAlbumById(@QueryMap Map<String, String> map);

    // Same endpoint as getHouseAlbumById, whose map can carry any keys. This form sends exactly
    // id, ctg and p, minus any that are null.
    @GET("?method=newhouse.getHousePhotoById")
    Call<List<Album>> getHousePhotoById(@Query("id") String houseId, @Query("ctg") String ctg, @Query("p") String p);

    // Same endpoint again, adding page and pagesize, but the reply is read as a BaseRootList of
    // Photo instead of a bare List of Album. The server's reply must match whichever shape the
    // chosen method declares, or conversion fails.
    @GET("?method=newhouse.getHousePhotoById")
    Call<BaseRootList<Photo>> getHousePhotoList(@Query("id") String houseId, @Query("ctg") String ctg, @Query("p") String p, @Query("page") int page, @Query("pagesize") int pagesize);


    /**
     * 获取户型详情
     */
    @GET("?method=newhouse.getHxDetail")
    Call<BaseRoot<HuXingBean>> getHxDetail(@Query("picid") String picid, @Query("h_channel") String h_channel);

    //楼盘问答
    @GET("?method=newhouse.getBaodatingByPrjid")
    Call<List<HouseQA>> getHouseQA(@Query("prj_id") String prj_id, @Query("page") int page, @Query("pagesize") int pagesize);

    //楼盘销售动态
    @GET("?method=newhouse.getHouseNewsById")
    Call<List<SaleInfo>> getHouseSaleInfo(@Query("id") String houseId, @Query("channel") String channel, @Query("page") int page);

    //新房列表
    @GET("?method=newhouse.getHouseList")
    Call<NewHouseList> getNewHouseList(@QueryMap Map<String, String> values);

    // Observable counterpart of getNewHouseList. Both take the whole filter set as a map and add
    // no key beyond method and the interface templates. Because Retrofit rejects null map values,
    // an unused filter must be left out of the map, not set to null.
    @GET("?method=newhouse.getHouseList")
    Observable<NewHouseList> getNewHouseListRx(@QueryMap Map<String, String> values);

    //地铁
    @GET("?method=newhouse.getMetro")
    Observable<BaseRoot<NewMetroWrapper>> getNewHouseMetro(@Query("metro") String metro, @QueryMap Map<String, String> values);

    //区域
    @GET("?method=newhouse.getHouseDist")
    Observable<List<District>> getNewHouseDistCount(@Query("k") String k, @Query("price") String price, @Query("roomtag_id") String roomtag_id, @Query("p") String p, @Query("tag_id") String tag_id);

    // Map overload of the five-key getNewHouseDistCount above. The fixed form sends k, price,
    // roomtag_id, p and tag_id and skips nulls; this one sends exactly the map's entries.
    @GET("?method=newhouse.getHouseDist")
    Observable<List<District>> getNewHouseDistCount(@QueryMap Map<String, String> stringStringMap);

    // Sent as a GET, so every correction field travels in the URL query string. The reply is a raw
    // BaseRoot with no typed payload.
    @GET("?method=newhouse.jiucuo")
    Observable<BaseRoot> submitErrorCorrection(@QueryMap Map<String, String> stringStringMap);

    //约看楼盘
    @GET("?method=user.addappointment")
    Observable<BaseRoot> submitAppointLookHouse(@QueryMap Map<String, String> stringStringMap);

    //周边楼盘
    @GET("?method=newhouse.getHouseNear")
    Observable<BaseRootList<House>> getNewHouseNearby(@Query("h_id") String h_id, @Query("p") String p, @Query("page") int page, @Query("limit") int limit);

    //约看楼盘列表
    @GET("?method=appointment.getMyOrder")
    Call<List<LookHouseAppointment>> getLookHouseAppoitmentList(@Query("page") int page);

    // Raw BaseRoot reply, and every field comes from the caller's map; nothing besides method is
    // fixed in the path.
    @GET("?method=newhouse.putBespeak")
    Observable<BaseRoot> submitReserve(@QueryMap Map<String, String> stringStringMap);

    /**
     * 我的优惠券列表
     */
    @GET("?method=newhouse.myCoupon")
    Observable<BaseRootList<MyDiscount>> getMyDiscounts(@Query("phone") String phone);

    /**
     * 获取楼盘配置
     */
    @GET("?method=newhouse.getHouseProfile")
    Call<ResponseBody> getHouseConfigInfo();

    // page and pagesize are Strings here, unlike most paged calls, which take ints, so the caller
    // formats them, e.g. "1" and "20". A null value is dropped from the URL rather than sent
    // empty.
    @GET("?method=newnews.getdcnewslist")
    Observable<BaseRootList<News>> spMessage(@Query("label") String label, @Query("page") String page, @Query("pagesize") String pagesize);

    /**
     * 在线咨询
     */
    @GET("?method=newhouse.getAdviceonline")
    Observable<BaseRoot> subRequest(@Query("phone") String phone, @Query("listid") String listid, @Query("p") String pYY,
                                    @Query("name") String name, @Query("content") String content, @Query("passport_uid") String uid);

    // Sends a request Cache-Control of max-age=0, like getHouseDetail. The first argument goes out
    // as id and the second as p.
    @GET("?method=newhouse.getHouseVideo")
    @Headers("Cache-Control: max-age=0")
    Observable<BaseRootList<TalkVideo>> getTalkVideo(@Query("id") String h_id, @Query("p") String p);

    /**
     * 资讯
     */
    //资讯标签列表
    @GET("?method=newnews.labelList")
    Call<BaseRoot<List<NewsChoiceColumn>>> getLabelList(@Query("city") String city);


    //我的资讯标签
    @GET("?method=newnews.mySubLabels")
    Observable<BaseRoot<List<NewsChoiceColumn>>> getSubNewsList(@Query("uid") String uid);

    //资讯栏目订阅用户
    @GET("?method=newnews.getSubUsers")
    Observable<BaseRoot<NewsColumnSub>> fetchNewsColumnSub(@Query("city") String city, @Query("uid") String uid, @Query("label") String label, @Query("updatetime") String updatetime);

    //订阅或取消订阅资讯标签
    @GET("?method=newnews.subLabel")
    Observable<BaseRoot<String>> fetchNewsSubLabel(@Query("city") String city, @Query("uid") String uid, @Query("label") String label, @Query("phone") String phone, @Query("cancel") int cancel);

    // Retrofit uses an absolute URL in @GET as written instead of resolving it against the base
    // URL, so this request reaches a different host from the relative-path methods. It takes no
    // arguments and carries a one-hour Response-Cache-Control hint.
    @GET("https://api.example/?method=newnews.labelnewbyrate")
    @Headers("Response-Cache-Control: max-age=3600")
    Observable<BaseRootList<News>> get24HourTop3News();

    //视频资讯列表
    @GET("?method=newnews.videonewslist")
    Observable<BaseRootList<News>> getNewNewsVideoNewsList(@Query("city") String city, @Query("page") int page, @Query("pagesize") int pagesize, @Query("newsid") String newsid);

    //推荐资讯
    @GET("?method=newnews.suggestnews")
    Observable<BaseRootList<News>> getSuggestNews(@Query("city") String city, @Query("newsid") String newsid);

    //二手房列表头部导读
    @GET("?method=newnews.esflistad")
    Observable<BaseRootList<News>> getSecondListHeadDaodu();

    // w is an int sent as decimal text. The reply is a bare News, not wrapped in BaseRoot, and the
    // path uses news.getNewsDetail rather than a newnews method.
    @GET("?method=news.getNewsDetail")
    Call<News> getNewsById(@Query("id") String id, @Query("w") int w);

    // The getNewsList overloads differ in what they send. This Call form sends k, channel, page
    // and pagesize, while the Observable form sends scroll_news_id in place of pagesize. Java
    // picks the overload by argument types, so a String second argument selects the Observable
    // one.
    @GET("?method=newnews.getNewsList")
    Call<List<News>> getNewsList(@Query("k") String k, @Query("channel") int channel, @Query("page") int page, @Query("pagesize") int pagesize);

    // Observable overload keyed by scroll_news_id. getNewsPaging below sends the same four keys as
    // a Call.
    @GET("?method=newnews.getNewsList")
    Observable<List<News>> getNewsList(@Query("k") String k, @Query("scroll_news_id") String scrollNewsId, @Query("channel") int channel, @Query("page") int page);

    // Call counterpart of the scroll_news_id overload. A null scrollNewsId drops that key, leaving
    // only k, channel and page.
    @GET("?method=newnews.getNewsList")
    Call<List<News>> getNewsPaging(@Query("k") String k, @Query("scroll_news_id") String scrollNewsId, @Query("channel") int channel, @Query("page") int page);

    //资讯直播
    @GET("?method=newnews.barragelist")
    Observable<BaseRoot<NewsLiveBarrageList>> getNewsLiveBarrageList(@Query("id") String id, @Query("date") String date, @Query("history") int history, @Query("startid") int startid, @Query("pagesize") int pagesize);

    // The second argument is sent as passport_uid. Paging uses startid and pagesize rather than a
    // page key.
    @GET("?method=newnews.zhibocomment")
    Observable<BaseRoot<NewsLiveCommentBean>> getNewsLiveComment(@Query("liveid") String liveid, @Query("passport_uid") String migrationId, @Query("startid") int startid, @Query("pagesize") int pagesize);

    // Looks the live up by newsid, whereas getNewsLiveLists and getNewsLiveComment take liveid.
    @GET("?method=newnews.zhiboinfo")
    Observable<BaseRoot<NewsLiveInfoBean>> getNewsLiveInfo(@Query("newsid") String newsid);

    // isnew is an int flag sent as its decimal text. dkid is passed through unchanged and omitted
    // when null, like any null @Query value.
    @GET("?method=newnews.zhibolists")
    Observable<BaseRoot<NewsLiveListsBean>> getNewsLiveLists(@Query("liveid") String liveid, @Query("startid") int startid, @Query("isnew") int isnew, @Query("dkid") String dkid, @Query("pagesize") int pagesize);

    //发送弹幕
    @GET("?method=newnews.sendbarrage")
    Observable<BaseRoot<String>> sendBarrage(@Query("id") String id, @Query("username") String username, @Query("phone") String phone, @Query("comment") String comment);

    /**
     * 获取实时报价的楼盘列表
     */
    @GET("?channl=App&method=newhouse.getPercentPriceProject")
    @Headers("Response-Cache-Control: max-age=3600")
    Observable<BaseRootList<House>> getPercentPriceHouse(@Query("id") String k, @Query("channel") String pageNum);

    //商铺分布
    @GET("?method=newhouse.getShopFenbuList")
    Observable<BaseRoot<ShopDistribution.ShopDisWrap>> getShopDistribution(@Query("h_id") String h_id);

    //商铺分布详情
    @GET("?method=newhouse.getShopFenbuDetail")
    Observable<BaseRoot<ShopDistributionDetail>> getShopDistributionDetail(@Query("blockid") String blockid);

    //委托出租
    @GET("?method=newhouse.appointment&type=rentshop")
    Observable<BaseRoot> getShopEntrustRent(@Query("id") String id, @Query("s_id") String s_id, @Query("info") String info
            , @Query("phone") String migrationId);

    //商铺预约
    @GET("?method=newhouse.appointment&type=shop")
    Observable<BaseRoot> getShopAppoint(@Query("s_id") String s_id, @Query("mobile") String mobile
            , @Query("authcode") String authcode, @Query("appointtime") String time);


    /**
     * 用户订阅的楼盘列表
     */
    @GET("?method=newhouse.userSmsHouse")
    Call<BaseRoot<List<House>>> getUserSubList(@Query("phone") String phone, @Query("page") int page, @Query("pagesize") int limit, @Query("nocache") int nocache);

    //个人中心数量统计
    @GET("?method=newhouse.userCenterNum")
    Call<BaseRoot<UserCenterNum>> getUserCenterNum();
    //置业顾问总数
    @GET("?method=newhouse.getAllConsultantNum")
    Call<BaseRoot<Integer>> getTotalConsulantNum();

    /**
     * 搜索
     */
    @GET("?method=newhouse.getSearchResult")
    Call<Search> getSearchResult(@Query("keyword") String keyword, @Query("type") String type);
    // Observable counterpart of getSearchResult with the same keyword and type keys;
    // getSearchResult2 below adds search_type.
    @GET("?method=newhouse.getSearchResult")
    Observable<Search> getSearchRelation(@Query("keyword") String keyword, @Query("type") String type);
    /**
     * 搜索
     */
    @GET("?method=newhouse.getSearchResult")
    Call<Search> getSearchResult2(@Query("keyword") String keyword, @Query("type") String type,@Query("search_type") String search_type);

    /**
     * 全景看房
     */
    @GET("?method=newhouse.getQjkf")
    Call<NewHouseQjkf> getHousePanoramicAlbums();

    /**
     * 楼盘全景看房
     */
    @GET("?method=newhouse.getQjkf")
    Call<HousePhotoAlbum> getHousePanoramicAlbumsByHid(@Query("h_id") String h_id);

    /**
     * 资讯标签新闻列表
     */
    @GET("?method=newnews.labelnewslist")
    Call<BaseRoot<NewColumnNewsListBean>> getLabelNewsList(@Query("city") String city, @Query("label") String listid,
                                                           @Query("labelintro") String labelintro, @Query("page") int page, @Query("perpage") int perpage,
                                                           @Query("k") String k, @Query("lastuptime") String lastuptime);

    // type is an int sent as decimal text. The caller supplies city here even though the
    // interface-level query templates also name a city key.
    @GET("?method=newnews.newsTabList")
    Call<BaseRoot<NewNewsTabListBean>> getNewsTabList(@Query("city") String city, @Query("type") int type);

    /**
     * 帖子
     */
    @GET("?method=bbs.getForumList&order=1&community=1")
    Call<List<Forum>> getForumCommunity();

    // count=20 is fixed in the path, so callers cannot change the page size. The element type is
    // written fully qualified because the simple name Thread would otherwise resolve to
    // java.lang.Thread, which every Java file imports implicitly.
    @GET("?method=bbs.getThreadList&count=20")
    Call<List<com.jalrarix.newhouse.model.Thread>> getThread(@Query("fid") String fid, @Query("page") int page);

    // Same endpoint and fixed count as getThread plus a type key. With a null type the key is
    // dropped and the request matches getThread's.
    @GET("?method=bbs.getThreadList&count=20")
    Call<List<com.jalrarix.newhouse.model.Thread>> getTopThread(@Query("fid") String fid, @Query("page") int page, @Query("type") String type);

    //帖子图片
    @GET("?method=bbs.getPicListByTid")
    Call<List<BBSThreadImage>> getPicListByTid(@Query("postid") String fid, @Query("tid") String page);
    //帖子回复列表
    @GET("?method=bbs.getPostList")
    Call<Posts> getPostList(@Query("tid") String fid, @Query("startuid") String startuid, @Query("fid") int page, @Query("page") int page2, @Query("count") int count);

    //论坛板块列表
    @GET("?method=bbs.getForumList&fup=0&community=1")
    Call<List<Forum>> getForum(@Query(value = "k", encoded = true) String k, @Query("page") int page);

    //子版块列表
    @GET("?method=bbs.getForumList&order=1")
    Call<List<Forum>> getSubForum(@Query("fup") String fup);

    //话题讨论
    @FormUrlEncoded
    @POST("?method=huati.addDiscuss")
    Call<BaseRoot> addDiscuss(@Field("topicid") int topicid, @Field("uname") String uname, @Field("ip") String ip, @Field("contents") String contents, @Field("piclist") String piclist, @Field("news_listid") int newsListId, @Field("news_channel") int newsChannel);

    //买房达人列表
    @GET("?method=newfbs.getfbslist")
    Call<BaseRoot<List<FbsStarDetail>>> getFbsList(@Query("page") int page, @Query("pagesize") int pagesize);


    //买房达人详情
    @GET("?method=newfbs.getfbsdetail")
    Call<BaseRoot<FbsStarDetail>> getFbsStarDetail(@Query("fbsid") int fbsid);

    //查询在线买房达人
    @GET("?method=newhouse.getFbsIsonline")
    Observable<BaseRoot<FbsStarDetail>> isFbsOnline();

    //买房达人信息
    @GET("?method=newfbs.getfbsinfo")
    Observable<BaseRoot<Consultant>> getNewFbsInfo(@Query("accid") String accid);

    //提交买房达人评价
    @GET("?method=newfbs.addEvaluate")
    Call<BaseRoot> fbsAddEvaluate(@Query("passport_uid") String migrationId, @Query("questionid") String houseId, @Query("evaluate") String evaluate, @Query("reason") String fbsId);

    //通知买房达人
    @GET("?method=newfbs.sendmind")
    Call<BaseRoot> fbsSendMind(@Query("expertid") String houseId, @Query("passport_uid") String migrationId, @Query("passport_phone") String phone, @Query("prjid") String fbsId);

    //楼盘收藏列表
    @GET("?method=newhouse.favoriteUser")
    Call<List<House>> getFavNewHouseList(@Query("passport_uid") String migrationId, @Query("page") int page, @Query("pagesize") int pagesize);

    //楼盘收藏
    @GET("?method=newhouse.favorite")
    Observable<BaseRoot<String>> favNewHouse(@Query("passport_uid") String migrationId, @Query("action") String action, @Query("h_id") String houseId, @Query("h_channel") String h_channel);

    // Call counterpart of favNewHouse with the same four keys. action carries the operation
    // string, so whether it adds or removes depends wholly on what the caller passes.
    @GET("?method=newhouse.favorite")
    Call<BaseRoot<String>> favNewHouse1(@Query("passport_uid") String migrationId, @Query("action") String action, @Query("h_id") String houseId, @Query("h_channel") String h_channel);

    //添加商铺收藏
    @GET("?method=newhouse.shopfavorite&action=add")
    Observable<BaseRoot<String>> shopAddFavorite(@Query("s_id") String s_id, @Query("passport_uid") String migrationId, @Query("phone") String phone);

    //删除商铺收藏
    @GET("?method=newhouse.shopfavorite&action=away")
    Observable<BaseRoot<String>> shopDeleteFavorite(@Query("s_id") String s_id, @Query("passport_uid") String migrationId, @Query("phone") String phone);

    // Call counterpart of shopDeleteFavorite. Unlike favNewHouse, action=away is fixed in the
    // path, so this method can only send that action.
    @GET("?method=newhouse.shopfavorite&action=away")
    Call<BaseRoot<String>> shopDeleteFavoriteCall(@Query("s_id") String s_id, @Query("passport_uid") String migrationId, @Query("phone") String phone);

    //查询商铺是否被收藏
    @GET("?method=newhouse.shopfavorite&action=select")
    Observable<BaseRoot<String>> shopSelectFavorite(@Query("s_id") String s_id, @Query("passport_uid") String migrationId, @Query("phone") String phone);

    //商铺收藏列表
    @GET("?method=newhouse.shopfavoriteUser")
    Call<BaseRoot<List<ShopItem>>> getShopFavoriteList(@Query("passport_uid") String migrationId, @Query("page") int page, @Query("pagesize") int pagesize);

    //贷款计算器计算详情
    @GET("?method=calculator.prepayment")
    Observable<BaseRootList<LoanResultDetail.ResultDetail>> calculateLoanDetail(@QueryMap Map<String, Object> map);


    //商铺信息
    @GET("?method=newhouse.getShopDetail")
    Observable<BaseRoot<ShopDetail>> getShopDetail(@Query("s_id") String s_id);


    //楼盘动态
    @GET("?method=newhouse.getLastnews&page_size=30")
    Observable<BaseRootList<EstateDynamic>> getEstateDynamicList(@Query("page") int page);

    //根据id和channel获取楼盘动态列表
    @GET("?method=newhouse.getHouseNewsByIds")
    @Headers("Response-Cache-Control: max-age=3600")
    Observable<BaseRootList<EstateDynamic>> getEstateDynamicListByIds(@Query("id") String ids, @Query("channel") String strings);

    //商铺列表
    @GET("?method=newhouse.getShopList")
    Observable<BaseRoot<ShopMallList>> getShopMallList(@QueryMap Map<String, String> map, @Query("page") int page, @Query("pagesize") int pageSize);

    /**
     * 活动详情
     */
    @GET("?method=newnews.actdetail")
    Observable<BaseRoot<NewsRegActInfo>> getNewsDiscountDetail(@Query("aid") String aid);

    //活动报名
    @FormUrlEncoded
    @POST("?method=newnews.actsubmit")
    Call<BaseRoot<Object>> postActivitySignUpData(@Field("aid") String aid, @FieldMap Map<String, String> values);

    /**
     * MessageSend 短信发送接口
     */
    @GET("?method=newhouse.sms")
    Observable<MessageSend> GetSms(@Query("phone") String phone, @Query("h_id") String h_id, @Query("h_channel") String h_channel, @Query("action") String action);

    // Extends GetSms with type and city. city is passed here alongside the interface-level city
    // template.
    @GET("?method=newhouse.sms")
    Observable<MessageSend> fetchSmsMsg(@Query("phone") String phone, @Query("h_id") String h_id, @Query("h_channel") String h_channel, @Query("action") String action, @Query("type") String type, @Query("city") String city);

    // The third argument is sent under mobile, not phone. getShopAppoint, which uses the same s_id
    // and mobile keys, also sends an authcode. The reply is a raw BaseRoot.
    @GET("?method=newhouse.getcode")
    Observable<BaseRoot> getCode(@Query("type") String type, @Query("s_id") String s_id, @Query("mobile") String phone);


    //置业顾问列表
    @GET("?method=newhouse.getConsultantsList")
    Call<BaseRoot<List<Consultant>>> getConsulantList(@Query("keyword") String keyword, @Query("page") int page, @Query("pagesize") int pageSize);

    /**
     * 注册账户
     */
    @GET("?method=user.register")
    Call<BaseRoot<String>> userRegister(@Query("phone") String phone, @Query("password") String password
            , @Query("code") String code, @Query("inviteCode") String inviteCode, @Query("register_application") String app, @Query("register_client") String client);

    /**
     * 忘记密码修改密码
     */
    @GET("?method=user.changepwd")
    Call<BaseRoot<String>> userChangePwd(@Query("phone") String phone, @Query("password") String password
            , @Query("code") String code);

    /**
     * 修改用户名
     */
    @GET("?method=passport.edituser")
    Observable<BaseRoot<String>> modifyUserName(@Query("passport_uid") String passport_uid, @Query("passport_username") String passport_username);

    /**
     * 修改用户信息
     */
    @GET("?method=passport.edituser")
    Call<BaseRoot<String>> modifyUserInfo(@Query("passport_uid") String passport_uid, @QueryMap Map<String, String> values);

    /**
     * 手机号密码登录
     */
    @GET("?method=user.login")
    Call<BaseRoot<UserBean>> userLogin(@Query("phone") String phone, @Query("password") String password, @Query("register_application") String app, @Query("register_client") String client);

    /**
     * 手机号验证码登录
     */
    @GET("?method=user.login")
    Call<BaseRoot<UserBean>> userLoginByCode(@Query("phone") String phone, @Query("code") String code, @Query("register_application") String app, @Query("register_client") String client);

    //闪验获取手机号
    @FormUrlEncoded
    @POST("?method=usercenter.getPhoneByFlashToken")
    Call<BaseRoot<ShanyanPhone>> getPhoneByFlashToken(@Field("appId") String appId, @Field("flash_token") String flashToken);

    /**
     * 获取验证码
     */
    @Headers("Sign-Control: sign-policy=MD5")
    @GET("?method=user.sendAuthCode")
    Call<BaseRoot<String>> getValidateCode(@Query("phone") String phone, @Query("type") String type, @Query("is_voice_msg") String voice);

    //更新用户信息
    @GET("?method=user.updateUserInfo")
    Call<BaseRoot<String>> updateUserInfoOld(@Query("last_visit") String lastVisit, @Query("alias") String alias, @Query("registrationId") String registrationId);

    //隐私协议
    @GET("?method=user.appsecret")
    Observable<BaseRoot<AppPrivacyModel>> getPrivacy();

    // register_client=3 is fixed in the path. confirmStatus is an int sent as decimal text.
    @GET("?method=check_confirm.addConfirmStatus&register_client=3")
    Observable<BaseRoot> addConfirmStatus(@Query("confirm_status") int confirmStatus, @Query("passport_uid") String passport_uid);

    /**
     * 最近音频新闻
     */
    @GET("?method=news.audio_news")
    Call<List<NewsAudio>> getRecentAudioNews(@Query("page") int page, @Query("pagesize") int pageSize);

    // Declared as Call<String>, so the Retrofit instance needs a converter able to produce a
    // String from the response body.
    @GET("?method=newhouse.getTlfTel")
    Call<String> getTlfTel();

    //商铺列表
    @GET("?method=newhouse.getShopList")
    Observable<BaseRoot<ShopData>> getShopList(@QueryMap Map<String, String> values, @Query("h_id") String h_id, @Query("stype") String tag, @Query("page") int p, @Query("pagesize") int pageSize);

    //获取商铺配图列表
    @GET("?method=newhouse.getShopPhotoById")
    Call<BaseRootList<Photo>> getShopPhotoList(@Query("s_id") String h_id, @Query("page") int p, @Query("pagesize") int pageSize);

    // Same endpoint as getShopPhotoList without paging, read as a bare List of Album instead of a
    // BaseRootList of Photo. The parameter named h_id is sent as s_id.
    @GET("?method=newhouse.getShopPhotoById")
    Call<List<Album>> getShopPhotoById(@Query("s_id") String h_id);

    // The argument named tokenid is sent as passport_uid, and the reply reuses UserBean as its
    // payload type.
    @GET("?method=passport_getaccid.getaccid")
    Observable<BaseRoot<UserBean>> getUserNIMAccidAndToken(@Query("passport_uid") String tokenid);


    //房贷计算
    @GET("?method=calculator.prepayment")
    @Headers("Cache-Control: max-age=0")
    Observable<RebundResult> getCalcResult(@QueryMap Map<String, String> stringStringMap);

    /**
     * 购买能力评估
     */
    @GET("?method=calculator.purchasingability")
    Observable<BaseRoot<AtomicConfig.Config_5>> qualityEvaluate(@QueryMap Map<String, Object> map);

    /**
     * 个人中心
     */
    @GET("?method=user.indshareuserApi&act=find")
    Observable<BaseRoot<PersonInfoData>> queryPersonType(@Query("user_phone") String phoneNum);

    /**
     * 个人中心
     */
    @GET("?method=user.indshareuserApi&act=add")
    Observable<BaseRoot> addPersonInfo(@QueryMap Map<String, String> urlvalues);

    /**
     * 个人中心
     */
    @GET("?method=user.indshareuserApi&act=edit")
    Observable<BaseRoot> updatPersonInfo(@QueryMap Map<String, String> urlvalues);

    /**
     * 个人中心功能开关
     */
    @GET("?method=user.indshareuserApi&act=editFunctionalSwitch")
    Observable<BaseRoot> openSwith(@QueryMap Map<String, String> urlvalues);

    /**
     * 个人中心
     */
    @GET("?method=user.indshareuserApi&act=findLogs")
    Observable<BaseRoot<PersonInfoListData>> personInfoList(@QueryMap Map<String, String> urlvalues);

    // act comes from the caller rather than the path, so this one method covers every action value
    // the crm endpoint accepts.
    @GET("?method=newhouse.crm")
    Observable<BaseRoot> zpToCrm(@Query("phone") String phone, @Query("deviceid") String deviceid, @Query("act") String act);

    /**
     * bbs登录
     */
    @GET("?method=bbs_new.clientLogin")
    @Headers("Sign-Control: sign-policy=MD5;sign-filter=method&serviceName")
    Call<BBSUser> bbsLogin(@Query("username") String username, @Query("userpass") String password);

    /**
     * 根据手机号获取bbs用户信息
     */
    @GET("?method=bbs_new.getUserinfoByPhone")
    @Headers("Sign-Control: sign-policy=MD5;sign-filter=method&serviceName")
    Call<BaseRoot<String>> bbsCheckBindUser(@Query("mobile") String mobileStr);

    /**
     * 获取bbs的验证码
     *
     * @param passportPhone
     */
    @GET("?method=passport_phone.send")
    Call<BaseRoot<String>> getBBSValidateCode(@Query("passport_phone") String passportPhone);


    /*
     * App注册bbs的用户接口 返回数据BBSUser
     */
    @GET("?method=bbs_new.clientRegister")
    @Headers("Sign-Control: sign-policy=MD5;sign-filter=method&serviceName")
    Call<BBSUser> bbsRegister(
            @Query("mobile") String mobile
            , @Query("mobile_yzm") String mobile_yzm
            , @Query("username") String username
            , @Query("userpass") String userpass
            , @Query("email") String email);

    //bbs注册发送验证码
    @GET("?method=bbs_new.BoundMobile&isregister=1")
    @Headers("Sign-Control: sign-policy=MD5;sign-filter=method&serviceName")
    Call<BaseRoot<String>> bbsRegisterSendVerifyCode(@Query("mobile") String mobile);

    //绑定bbs用户
    @GET("?method=bbs_new.tfBoundBss")
    @Headers("Sign-Control: sign-policy=MD5;sign-filter=method&serviceName")
    Call<BaseRoot<BBSUser>> bindBBSUser(
            @Query("username") String username
            , @Query("password") String password
            , @Query("passport_uid") String passport_uid
            , @Query("mobile") String mobile);

    //bbs用户绑定手机
    @GET("?method=new_user.tfBoundBbs")
    Call<BaseRoot<UserBean>> BbsBoundPhone(
            @Query("username") String username
            , @Query("password") String password
            , @Query("mobile") String mobile
            , @Query("smsCode") String smsCode);

    //注册bbs用户名
    @GET("?method=bbs_new.clientRegister_addusername")
    @Headers("Sign-Control: sign-policy=MD5;sign-filter=method&serviceName")
    Call<BBSUser> wshRegister(
            @Query("mobile") String mobile
            , @Query("username") String username
            , @Query("passport_uid") String passport_uid);


    // datatype=qa and mobile=1 are fixed. The datatype value is what distinguishes this from the
    // other news.zhibo calls below, which use fbs, comment or intro.
    @GET("?method=news.zhibo&datatype=qa&mobile=1")  //聊一聊数据接口
    Call<List<DoctorFangChat>> getChatData(
            @Query("live_id") String live_id,
            @Query("page") int page
    );

    // The comment text travels in the query string of a GET; Retrofit percent-encodes it, so it
    // appears encoded in the request URL.
    @GET("?method=news.add_zt_comment")
    Call<BaseRoot<String>> addZTComment(
            @Query("zt_id") String zt_id,
            @Query("content") String content,
            @Query("username") String username
    );

    // Differs from getTextImgLiveById only by the fixed newask=1 in the path. Both send live_id,
    // n_list_startid and newsid, and the first argument, named Id, goes out as live_id.
    @GET("?method=news.zhibo&datatype=fbs&mobile=1&newask=1")   //图文直播数据接口
    Call<ImgTextLive> getTextImgLiveByIdNew(@Query("live_id") String Id,
                                            @Query("n_list_startid") int n_list_startid,
                                            @Query("newsid") String newsid);


    // Same keys as getTextImgLiveByIdNew, minus the fixed newask=1.
    @GET("?method=news.zhibo&datatype=fbs&mobile=1")   //图文直播数据接口
    Call<ImgTextLive> getTextImgLiveById(@Query("live_id") String Id,
                                         @Query("n_list_startid") int n_list_startid,
                                         @Query("newsid") String newsid);

    // n_id, content and username all go into the URL, since this endpoint is a GET.
    @GET("?method=news.add_comment")   //发表评论接口
    Call<BaseRoot<String>> addCommentGet(
            @Query("n_id") String n_id,
            @Query("content") String content,
            @Query("username") String username);

    // nocache=1 is fixed in the path. getBriRequestNew below sends an identical URL as an
    // Observable.
    @GET("?method=news.zhibo&datatype=comment&mobile=1&nocache=1")   //聊一聊请求记录接口
    Call<List<BrillentRequset>> getBriRequest(
            @Query("live_id") String live_id,
            @Query("page") int page,
            @Query("pagesize") int pagesize
    );

    // Observable form of getBriRequest: same path, same keys and same argument order.
    @GET("?method=news.zhibo&datatype=comment&mobile=1&nocache=1")   //聊一聊请求记录接口
    Observable<List<BrillentRequset>> getBriRequestNew(
            @Query("live_id") String live_id,
            @Query("page") int page,
            @Query("pagesize") int pagesize
    );

    // Same datatype=comment as getBriRequest, but with json=1 and newask=1 added and a
    // BaseRoot-wrapped list as the reply, so the two read different shapes. The argument order is
    // pagesize then page, the reverse of getBriRequest, so swapping them silently changes the page
    // requested.
    @GET("?method=news.zhibo&mobile=1&datatype=comment&nocache=1&json=1&newask=1")   //直播评论列表
    Call<BaseRoot<List<NewsCommentFloors>>> getLiveCommentList(
            @Query("live_id") String live_id,
            @Query("pagesize") int pagesize,
            @Query("page") int page
    );

    // Observable form of getLiveCommentList; the same pagesize-then-page argument order applies.
    @GET("?method=news.zhibo&mobile=1&datatype=comment&nocache=1&json=1&newask=1")   //直播评论列表
    Observable<BaseRoot<List<NewsCommentFloors>>> getLiveCommentListNew(
            @Query("live_id") String live_id,
            @Query("pagesize") int pagesize,
            @Query("page") int page
    );

    // The argument is sent as titleid, and the reply is a bare list of Album, the element type the
    // house photo calls use.
    @GET("?method=news.zhiboPic")   //相册图片请求
    Call<List<Album>> getFBSPhotoById(
            @Query("titleid") String title_id
    );

    // The two liveCommentPraise overloads reach different endpoints. This two-argument one sends
    // askid and device to news.zhiboSupport with action=add and a request Cache-Control of
    // max-age=0. liveCommentCancelPraise sends the same keys with action=del.
    @GET("?method=news.zhiboSupport&mobile=1&nocache=1&action=add")   //文本直播点赞请求接口
    @Headers("Cache-Control: max-age=0")
    Observable<BaseRoot<String>> liveCommentPraise(
            @Query("askid") String askid
            , @Query("device") String device
    );

    // Five-argument overload on the separate newnews.zhibocommentsupport endpoint. votetype is a
    // String chosen by the caller, and the last two arguments go out as phone and verifycode. The
    // payload type is untyped Object.
    @GET("?method=newnews.zhibocommentsupport")
    Observable<BaseRoot<Object>> liveCommentPraise(
            @Query("commentid") String commentid
            , @Query("votetype") String votetype
            , @Query("passport_uid") String migrationId
            , @Query("phone") String phone
            , @Query("verifycode") String verifycode
    );

    // Same keys and cache header as the two-argument liveCommentPraise; only action=del differs.
    @GET("?method=news.zhiboSupport&mobile=1&nocache=1&action=del")   //文本直播取消点赞请求接口
    @Headers("Cache-Control: max-age=0")
    Observable<BaseRoot<String>> liveCommentCancelPraise(
            @Query("askid") String askid
            , @Query("device") String device
    );

    // asktype is an int sent as text, while pid and ids are passed as given and dropped when null.
    // sendRequest further down also uses news.zhiboAsk, but without nocache and newask and with a
    // different set of keys.
    @GET("?method=news.zhiboAsk&mobile=1&nocache=1&newask=1")       //发起直播提问
    Call<BaseRoot<String>> addLiveComment(
            @Query("titleid") String titleid
            , @Query("pid") String pid
            , @Query("ids") String ids
            , @Query("asktype") int asktype
            , @Query("phone") String phone
            , @Query("ask") String ask
            , @Query("username") String username
    );

    // The argument named hd_id is sent as live_id; datatype=intro selects this request among the
    // news.zhibo calls.
    @GET("?method=news.zhibo&datatype=intro&mobile=1")       //直播简介
    Call<DoctorFangProfile> getLiveProfileById(
            @Query("live_id") String hd_id
    );

    // The argument named rowid is sent as id and the one named key as app. getHouseInfoByRowidSame
    // below builds an identical request.
    @GET("?method=secondhouse.getHouseDetail")
    Call<SecondHouse> getHouseInfoByRowid(@Query("name") String name, @Query("id") String rowid, @Query("app") String key, @Query("cpt_id") String cpt_id);

    // Same path, keys and argument order as getHouseInfoByRowid; only the Java method name
    // differs.
    @GET("?method=secondhouse.getHouseDetail")
    Call<SecondHouse> getHouseInfoByRowidSame(@Query("name") String name, @Query("id") String rowid, @Query("app") String key, @Query("cpt_id") String cpt_id);

    // name=HousePersonNew is fixed in the path; rowid goes out as id and telno as telno.
    @GET("?method=secondhouse.refreshSellPerson&name=HousePersonNew")
    Call<BaseRoot<String>> publishRefreshHouse(@Query("id") String rowid, @Query("telno") String telno);

    // Every filter comes from the map. Unlike most other secondhouse calls here, this path fixes
    // no name key, so the map must carry name if the request needs one.
    @GET("?method=secondhouse.getHouseList")
    Call<List<SecondHouse>> getHouseListCall(@QueryMap Map<String, String> map);

    // Observable counterpart of getHouseListCall with the same map-only query.
    @GET("?method=secondhouse.getHouseList")
    Observable<List<SecondHouse>> getHouseListRx(@QueryMap Map<String, String> map);

    // name=HouseRent and page=1 are fixed, so only the first page of matches can ever be
    // requested.
    @GET("?name=HouseRent&method=secondhouse.getLegendBusLineList&page=1")
    Call<List<SecondHouse>> getSecondBusBySearch(@Query("keyword") String keyword);

    // Also fixed to page=1, with name=HouseBlock; the reply is a list of Block.
    @GET("?name=HouseBlock&method=secondhouse.getLegendBlockNameList&page=1")
    Observable<List<Block>> getSecondHouseListBySearch(@Query("keyword") String keyword);

    // Call form; getBlockByidX below sends the same URL as an Observable.
    @GET("?name=HouseBlock&method=secondhouse.getBlockDetail")
    Call<Block> getBlockByid(@Query("id") String id);

    // Observable counterpart of getBlockByid with the same fixed name and id key.
    @GET("?name=HouseBlock&method=secondhouse.getBlockDetail")
    Observable<Block> getBlockByidX(@Query("id") String id);

    // The reply is wrapped in BaseRoot, unlike getBrokerById below, which returns a bare
    // BrokerInfo.
    @GET("?method=secondhouse.getBrokerList&name=HouseBroker")
    Call<BaseRoot<List<BrokerInfo>>> getBrokerList(@Query("keyword") String keyword, @Query("page") int page, @Query("pagesize") int pagesize);

    // Fetches a single BrokerInfo by uid from a user method rather than a secondhouse one.
    @GET("?method=user.getBrokerListByUid")
    Call<BrokerInfo> getBrokerById(@Query("uid") String uid);

    //经纪人门店
    @GET("?method=secondhouse.brokerShop&name=BrokerShop")
    Call<BrokerShop> getBrokerShop(@Query("blockid") String blockid, @Query("type") String type);

    // Reuses secondhouse.getHouseList with fixed keys instead of a map; the argument named
    // broker_name is sent under the name key. istop is a String, and page and pagesize are ints.
    @GET("?method=secondhouse.getHouseList")
    Call<List<SecondHouse>> getBrokerHouseList(@Query("name") String broker_name
            , @Query("brokerid") String brokerid
            , @Query("istop") String istop
            , @Query("page") int page
            , @Query("pagesize") int pagesize);

    // Observable counterpart of getBrokerHouseList with the same five keys.
    @GET("?method=secondhouse.getHouseList")
    Observable<List<SecondHouse>> getBrokerHouseListX(@Query("name") String broker_name
            , @Query("brokerid") String brokerid
            , @Query("istop") String istop
            , @Query("page") int page
            , @Query("pagesize") int pagesize);


    // tbl is supplied per call, so the same method can list different tables; removeFavSecondHouse
    // and favSecondHouse below also take tbl next to the row id.
    @GET("?method=secondhouse.getCollectHouseList&name=UserCenter")
    Call<List<SecondHouse>> getFavSecondHouseList(@Query("tbl") String tbl
            , @Query("phone") String phone
            , @Query("page") int page
            , @Query("pagesize") int pagesize);

    // The argument named rowid is sent as id; the reply is a BaseRoot of String.
    @GET("?method=secondhouse.cancelHouse&name=UserCenter")
    Call<BaseRoot<String>> removeFavSecondHouse(@Query("id") String rowid
            , @Query("tbl") String tbl);

    // Same keys as removeFavSecondHouse; only the method value in the path differs.
    @GET("?method=secondhouse.collectHouse&name=UserCenter")
    Call<BaseRoot<String>> favSecondHouse(@Query("id") String rowid
            , @Query("tbl") String tbl);

    // tbl=rent is fixed in the path. leftcoord and rightcoord are Strings, so the caller formats
    // the coordinates. renttype is the rent-specific filter.
    @GET("?method=secondhouse.getMapBlockList&name=HouseBlock&tbl=rent")
    Call<List<Block>> getRentBlockOfMap(@Query("leftcoord") String leftcoord
            , @Query("rightcoord") String rightcoord
            , @Query("price") String price
            , @Query("infofrom") String infofrom
            , @Query("renttype") String renttype
            , @Query("k") String k
            , @Query("pagesize") int pagesize);

    // tbl=sell is fixed. This sell form swaps renttype for buildarea and otherwise sends the same
    // keys in the same order as getRentBlockOfMap.
    @GET("?method=secondhouse.getMapBlockList&name=HouseBlock&tbl=sell")
    Call<List<Block>> getSellBlockOfMap(@Query("leftcoord") String leftcoord
            , @Query("rightcoord") String rightcoord
            , @Query("price") String price
            , @Query("infofrom") String infofrom
            , @Query("buildarea") String buildarea
            , @Query("k") String k
            , @Query("pagesize") int pagesize);

    // Generic map form with no fixed tbl, so the caller's map decides whether tbl is sent at all.
    @GET("?method=secondhouse.getMapBlockList&name=HouseBlock")
    Call<List<Block>> getBlockOfMap(@QueryMap Map<String, String> map);

    //卖房/租房需求发布
    @GET("?method=user.getHouseDiDi&name=HousePublic&test=2")
    Call<BaseRoot<String>> radarSellHouseRequirement(@Query("def_price") String defPrice
            , @Query("type") int type
            , @Query("districtId") String districtId
            , @Query("streetId") String streetId
            , @Query("rentType") String rentType
            , @Query("priceType") String priceType
            , @Query("message") String message
            , @Query("dduid") String dduid
            , @Query("ddun") String ddun
            , @Query("ddup") String ddup);

    //装修案例
    @GET("?method=njhome&m=V1&c=Case&a=detail&place=2")
    Observable<BaseRoot<DecorateDetail>> getDecorateDetail(@Query("house_id") String houseId, @Query("case_id") String caseId, @Query("house_property") String houseProperty);

    // Same njhome module and Case controller as the other decoration calls, with a=list. Besides
    // applyDecorate, this is the only one of them that takes its query as a map.
    @GET("?method=njhome&m=V1&c=Case&a=list")
    Observable<BaseRoot<DecorateAll>> getDecorateList(@QueryMap Map<String, String> map);

    // place=2 is fixed in the path; the reply is a BaseRootList of Decorate for the given pic_id.
    @GET("?method=njhome&m=V1&c=Case&a=getpic&place=2")
    Observable<BaseRootList<Decorate>> getDecoratesInHuxingDetail(@Query("pic_id") String picId);

    // a=hot with house_id and house_property, parsed into the same DecorateAll shape as
    // getDecorateList.
    @GET("?method=njhome&m=V1&c=Case&a=hot")
    Observable<BaseRoot<DecorateAll>> getDecoratesInNewHouse(@Query("house_id") String houseId, @Query("house_property") String houseProperty);

    // pagesize=5, page=1 and place=2 are all fixed, so only a first page of five is asked for. The
    // reply nests a BaseRootList inside a BaseRoot.
    @GET("?method=njhome&m=V1&c=Case&a=company&pagesize=5&page=1&place=2")
    Observable<BaseRoot<BaseRootList<Decorate>>> getSameDecorates(@Query("company_id") String companyId);

    //预约装修
    @GET("?method=njhome&m=V1&c=Case&a=order")
    Observable<BaseRoot> applyDecorate(@QueryMap Map<String, String> map);

    //刷新领取的红包金额
    @GET("?method=user.getCash")
    @Headers("Sign-Control: sign-policy=MD5")
    Call<BaseRoot<NewInviteResult>> getCash(
            @Query("phone") String phone
    );

    //领取红包
    @POST("?method=user.postCash")
    @Headers("Sign-Control: sign-policy=MD5")
    Call<BaseRoot<NewInviteResult>> postCash(@QueryMap Map<String, String> data);

    //获取bbs用户信息
    @GET("?method=bbs_new.getUserInfoById")
    @Headers("Sign-Control: sign-policy=MD5;sign-filter=method&serviceName")
    Call<BBSUser> loadBBSUserInfo(
            @Query("userid") String userid
    );

    /* 获取报名列表数据
     */
    @GET("?method=user.getMySignList")
    Call<List<Event>> getMySignList(
            @Query("type") String type
            , @Query("phone") String phone
            , @Query("page") int page
    );

    /* 获取报名列表数据
   */
    @GET("?method=user.getMySignList")
    Observable<List<Event>> getMySignListNew(
            @Query("type") String type
            , @Query("phone") String phone
            , @Query("page") int page
    );


    /* 获取活动详情
     */
    @GET("?method=user.getEventDetail")
    Observable<Event> getEventDetail(
            @Query("id") String id
            , @Query("type") String type
    );

    /* bbs账号密码登录
     */
    @GET("?method=new_user.clientLoginBybbsAndpass")
    Call<BaseRoot<UserBean>> clientLoginBybbsAndpass(
            @Query("username") String username
            , @Query("password") String password
    );

    // Carries the same MD5 sign policy and method&serviceName filter as the bbs_new calls, even
    // though its method is user.saveChaFangUser.
    @GET("?method=user.saveChaFangUser")
    @Headers("Sign-Control: sign-policy=MD5;sign-filter=method&serviceName")
    Call<BaseRoot<String>> saveBBSUser(@Query("bbs_uid") String bbs_uid);

    /* 获取活动列表
     */
    @GET("?method=user.getEventList")
    Call<List<Event>> getEventList1(@QueryMap Map<String, String> data);

    /* 获取活动列表
     */
    @GET("?method=user.getEventList")
    Observable<List<Event>> getEventList(@QueryMap Map<String, String> data);

    /* 添加收藏
     */
    @GET("?method=user.addFav")
    Call<BaseRoot<String>> favHouse(@Query("id") String id, @Query("type") String type);

    /* 抽奖
     */
    @GET("?method=user.tryLuck")
    Call<AwardInfo> getTryLuck(@Query("id") String id, @Query("type") String type);

    /* 报名
     */
    @GET("?method=user.signUp")
    Observable<BaseRoot> signUp(@Query("id") String id, @Query("type") String type, @Query("name") String name, @Query("phone") String phone, @Query("userId") String userId);

    /* 看房团
     */
    @GET("?method=kanfangtuan.getKanfangGet")
    Call<LineEvent.Line> lineEventGetDetail(@Query("e_id") String eventId);

    // Takes no arguments, and its reply type is LineEvent.Period, unlike the LineEvent.Line used
    // by the detail and my-enrolment calls.
    @GET("?method=kanfangtuan.getKanfangLists")
    Call<LineEvent.Period> lineEventGetList();

    // page is sent as decimal text; the reply is a bare list of LineEvent.Line.
    @GET("?method=kanfangtuan.getKanfangMyEnroll")
    Call<List<LineEvent.Line>> lineEventGetMyLines(@Query("page") int page);

    // num is a String rather than an int, so the caller formats the count. The payload is untyped
    // Object.
    @GET("?method=kanfangtuan.getKanfangEnroll")
    Observable<BaseRoot<Object>> lineEventSignUp(@Query("e_id") String eventId, @Query("name") String name, @Query("mobile") String mobile, @Query("num") String num);

    /* 反馈 */
    @GET("?method=user.feedBackNew")
    Observable<BaseRoot<String>> feedBack(@Query(value = "feedBack", encoded = true) String feedBack, @Query("feedtype") String feedtype, @Query("contacttype") String contacttype, @Query("contact") String contact, @Query("picurl") String picurl);

    // Call counterpart of feedBack, except that here feedBack is not marked encoded, so Retrofit
    // percent-encodes it. The feedBack method above sends its value unencoded, so its caller must
    // encode the text first. The same text holding spaces or reserved characters therefore yields
    // different URLs through the two methods.
    @GET("?method=user.feedBackNew")
    Call<BaseRoot<String>> sendFeedback(@Query("feedBack") String feedBack, @Query("feedtype") String feedtype, @Query("contacttype") String contacttype, @Query("contact") String contact, @Query("picurl") String picurl);

    /* 问卷投票 */
    @GET("?method=cms.add_vote")
    Call<BaseRoot<String>> postQuestionnaire(@Query("questionnaire") String questionnaire);

    /**
     * 直播提问
     */
    @GET("?method=news.zhiboAsk&mobile=1")
    Observable<BaseRoot> sendRequest(
            @Query("titleid") String titleId,
            @Query("loupanid") String prjid,
            @Query("fbs_call") String exptid,
            @Query("n_address") String username,
            @Query("asktype") int asktype,
            @Query("ask") String ask,
            @Query("username") String uno,
            @Query("telno") String tno,
            @Query("order") int porder);

    /**
     * 安家贷申请
     */
    @GET("?method=newhouse.AnjiadaiSign&p=")
    Observable<BaseRoot> anJiaDai(@Query("id") String id
            , @Query("username") String uno
            , @Query("money") String money
            , @Query("phone") String tno);

    /*
     * 楼盘数量
     */
    @GET("?method=newhouse.getHouseListNum")
    Call<BaseRoot> getNewHouseDiscountNum();

    /**
     * 小鹅通支付下单
     */
    @GET("?method=xiaoe.createPayOrder")
    Observable<BaseRoot<WXResultXiaoeBean>> requestXiaoeWechatPay(@QueryMap Map<String, String> map);

    //预约验证
    @GET("?method=newrent.getuser")
    @Headers("Sign-Control: sign-policy=MD5")
    Call<BaseRoot<VerifyBooking>> getToken(@QueryMap Map<String, String> map);

    // Observable form of the two-argument getGlobalProfile with the same channl=App path. It lacks
    // that method's Response-Cache-Control header, so no one-hour hint is sent.
    @GET("?channl=App&method=newhouse.getGlobalProfile")
    Observable<BaseRoot<GlobalConfig>> getGlobalProfile2(@Query("distrChannel") String distrChannel, @Query("commitId") String commitId);

    // Shares the name getGlobalProfile with the two-argument Call above, but hits
    // calculator.getGlobalProfile and returns LoansGlobalConfig. The number of arguments alone
    // decides which endpoint a call reaches.
    @GET("?method=calculator.getGlobalProfile")
    Observable<BaseRoot<LoansGlobalConfig>> getGlobalProfile();

    /**
     * 注销账号
     */
    @FormUrlEncoded
    @POST("https://passport.example/api/user/userLogout")
    Observable<BaseRoot> zxUser(
            @Field("phone") String tno,
            @Field("uid") String uno,
            @Field("authCode") String db);

    /**
     * 发送注销验证码
     */
    @FormUrlEncoded
    @POST("https://passport.example/api/user/sendLogoutCode")
    Observable<BaseRoot> getzxMessage(
            @Field("phone") String tno);

    /**
     * 扫码登录
     */
    @FormUrlEncoded
    @POST("https://passport.example/api/index/scanCode")
    Observable<BaseRoot<BaseRoot>> scanCode(
            @Field("code") String code,
            @Field("status") String status,
            @Field("passport_uid") String passport_uid);
}
