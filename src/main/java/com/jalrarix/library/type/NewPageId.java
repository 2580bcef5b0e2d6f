/*
 * Builds a fixed lookup table from string keys to string codes and exposes it through one shared
 * holder object. The holder is created lazily by getInstance, whose first call runs the private
 * constructor, and that constructor fills the table through addPageId; later calls reuse the same
 * object and its already-filled map. Callers read the table through getPageIdMap, which hands out
 * the map itself, so all callers share one mutable HashMap. Many keys share a code, and one key is
 * written twice, so the last write for that key decides its value.
 */
package com.jalrarix.library.type;

import java.util.HashMap;
import java.util.Map;

/**
 * Construction is private, so getInstance is the only way outside code obtains an object, and the
 * map is the only per-object state it keeps.
 */
public class NewPageId {

    /**
     * Static holder for the lazily created object. It stays null until the first getInstance call,
     * is assigned only inside getInstance, and nothing shown here clears it again.
     */
    private static NewPageId instance;
    /**
     * Initialized at its declaration, which Java runs before the constructor body, so the map
     * already exists when addPageId starts putting entries. HashMap keeps no order, so iterating
     * it does not follow the order of the puts. A get for an absent key returns null rather than a
     * default code.
     */
    private Map<String, String> pageIdMap = new HashMap<String, String>();

    /**
     * Private, so no caller can build a second table directly; getInstance is the only path to
     * this constructor.
     */
    private NewPageId() {
        // Filling the map here means the table is complete by the time the constructor returns,
        // before getInstance stores and hands out the object.
        addPageId();
    }

    /**
     * Lazy accessor that returns the cached object and creates it on first use. Trace: the first
     * call sees instance == null, builds a new object (which fills the map), stores it and returns
     * it. A second call sees the stored reference and returns it without rebuilding anything.
     */
    public static NewPageId getInstance() {
        // The field starts null, so the first call takes this branch. Calls that find a stored
        // object skip construction and the whole addPageId fill.
        if (instance == null) {
            // The new object is stored before it is returned, so later calls take the non-null
            // path and reuse the same map instead of refilling a fresh one.
            instance = new NewPageId();
        }
        return instance;
    }

    /**
     * Writes each key/code pair with HashMap.put, in source order. Order matters only for a key
     * that appears more than once, because put replaces the earlier value and the final put for
     * that key wins. Values are stored as strings, so a caller that needs a number must parse
     * them; for example, Integer.parseInt("107") gives 107.
     */
    private void addPageId() {
        // HashMap matches keys exactly and case-sensitively, so a lookup must use this precise
        // string. A variant that differs by even one character misses and yields null.
        pageIdMap.put("NewNewHouseSearchResultActivity", "107");
        pageIdMap.put("NewHouseDetailActivity", "108");
        pageIdMap.put("NewHouseAlbumActivity", "118");
        pageIdMap.put("HousePanoramicFullScreenActivity", "395");
        pageIdMap.put("HouseTypeActivity", "114");
        pageIdMap.put("FlatsDetailsActivity", "115");
        pageIdMap.put("HouseBdtListActivity", "940");
        pageIdMap.put("HouseSaleListActivity", "830");
        pageIdMap.put("SalerOrRecommListActivity", "917");
        pageIdMap.put("HouseAuctionActivity", "509");
        pageIdMap.put("LineEventHomeActivity", "388");
        // Distinct keys may share one code: "LineEventHomeActivity" and "LineEventListActivity"
        // both map to "388". Because of this, the map cannot be inverted to recover a single key
        // from a code.
        pageIdMap.put("LineEventListActivity", "388");
        pageIdMap.put("LineEventDetailActivity", "389");
        pageIdMap.put("SignupFormFragment", "1025");
        pageIdMap.put("NewsAudioActivity", "1872");
        pageIdMap.put("NewsCommentActivty", "1885");
        pageIdMap.put("NewsCustomTopicActivity", "1881");
        pageIdMap.put("NewsDetailActivity", "350");
        pageIdMap.put("NewsDispatchActivity", "1905");
        pageIdMap.put("NewsImageViewActivity", "1875");
        pageIdMap.put("NewsTopicDetailActivity", "1876");
        pageIdMap.put("NewsUtils", "1906");
        pageIdMap.put("ScrollNewsActivity", "394");
        pageIdMap.put("BargainHouseListActivity", "1958");
        pageIdMap.put("BargainlHouseActivity", "1958");
        pageIdMap.put("CouponDetailsActivity", "1958");
        pageIdMap.put("SecondRentDetailActivity", "25");
        pageIdMap.put("AddBlockActivity", "73");
        pageIdMap.put("BlockChooseActivity", "73");
        pageIdMap.put("TaofanghuiActivity", "505");
        pageIdMap.put("UserInfoActivity", "1964");
        // Code "73" is shared by many keys in this method, including bare names, _step1/_step2
        // variants and PublishHintActivity_rent_offer_N keys. Changing one of those entries does
        // not affect the others.
        pageIdMap.put("PublishRentShopActivity", "73");
        pageIdMap.put("PublishRentOfficeActivity", "73");
        pageIdMap.put("PublishRentGarageActivity", "73");
        pageIdMap.put("NewHousePanoramicAlbumGalleryActivity", "395");
        pageIdMap.put("AuctionDetailActivity", "509");
        pageIdMap.put("MyAuctionActivity", "509");
        pageIdMap.put("LiveInteractRequestActivity", "1787");
        pageIdMap.put("NotificationDataRecActivity", "1874");
        pageIdMap.put("PublishRentVillaActivity", "73");
        pageIdMap.put("PublishAlbumActivity", "73");
        pageIdMap.put("PublishRentResidenceActivity", "73");
        pageIdMap.put("AuctionIntroductionActivity", "509");
        pageIdMap.put("PublishRentFactoryActivity", "73");
        pageIdMap.put("PublishRentWantActivity", "76");
        pageIdMap.put("LiveInteractActivity", "1908");
        pageIdMap.put("HouseCommentActivity", "1959");
        pageIdMap.put("AuctionRulesActivity", "509");
        pageIdMap.put("NewHouseActSignUpActivity", "100");
        pageIdMap.put("NewHouseRecommendListActivity", "100");
        pageIdMap.put("NewsLPSearchActivity", "100");
        pageIdMap.put("TaofanghuiSignUpActivity", "1964");
        pageIdMap.put("LineEventMapFragment", "1968");
        pageIdMap.put("NewLineEventSignUpActivity", "1969");
        pageIdMap.put("LineEventDemandActivity", "1970");
        pageIdMap.put("SelectionFragment", "1971");
        pageIdMap.put("QAFragment", "1787");
        pageIdMap.put("WikiFragment", "1877");
        pageIdMap.put("FbsSearchFragment", "1972");
        pageIdMap.put("FbsSearchContentFragment", "1973");
        // Some keys carry a suffix after an underscore, such as "_step1" and "_step2" here. Each
        // suffixed string is its own key, independent of any entry for the bare prefix, and here
        // the two steps get different codes, "1974" and "1975".
        pageIdMap.put("QuestionPublishActivity_step1", "1974");
        pageIdMap.put("QuestionPublishActivity_step2", "1975");
        pageIdMap.put("QADetailFragment", "177");
        pageIdMap.put("WikiDetailActivity", "1878");
        pageIdMap.put("UserCenterFBSFragment", "1976");
        pageIdMap.put("MyRequestFragment", "1788");
        pageIdMap.put("MyRequestDetailFragment", "1977");
        // The bare "PublishRentResidenceActivity" and its _step1/_step2 variants all map to "73",
        // so for these keys the suffix does not change the result. Contrast the
        // QuestionPublishActivity steps above, where it does.
        pageIdMap.put("PublishRentResidenceActivity_step1", "73");
        pageIdMap.put("PublishRentResidenceActivity_step2", "73");
        pageIdMap.put("PublishHintActivity_rent_offer_1", "73");
        pageIdMap.put("PublishRentVillaActivity_step1", "73");
        pageIdMap.put("PublishRentVillaActivity_step2", "73");
        pageIdMap.put("PublishHintActivity_rent_offer_2", "73");
        pageIdMap.put("PublishRentOfficeActivity_step1", "73");
        pageIdMap.put("PublishRentOfficeActivity_step2", "73");
        pageIdMap.put("PublishHintActivity_rent_offer_3", "73");
        pageIdMap.put("PublishRentShopActivity_step1", "73");
        pageIdMap.put("PublishRentShopActivity_step2", "73");
        pageIdMap.put("PublishHintActivity_rent_offer_4", "73");
        pageIdMap.put("PublishRentFactoryActivity_step1", "73");
        pageIdMap.put("PublishRentFactoryActivity_step2", "73");
        pageIdMap.put("PublishHintActivity_rent_offer_5", "73");
        pageIdMap.put("PublishRentGarageActivity_step1", "73");
        pageIdMap.put("PublishRentGarageActivity_step2", "73");
        pageIdMap.put("PublishHintActivity_rent_offer_6", "73");
        pageIdMap.put("PublishPicChooseActivity", "73");
        pageIdMap.put("MsgSignActivity", "1879");
        pageIdMap.put("MsgHouseActivity", "1981");
        pageIdMap.put("NewsActDetailActivity", "1880");
        pageIdMap.put("LouDongAirscapeActivity", "1982");
        pageIdMap.put("LouDongHouseListActivity", "1983");
        pageIdMap.put("LouDongHouseListActivity_SelectedType", "1984");
        pageIdMap.put("LouDongHouseDetailActivity", "1985");
        pageIdMap.put("AlbumFullScreenImgNewsActivity", "1875");
        pageIdMap.put("SchoolNearbyHouseActivity", "1986");
        pageIdMap.put("InteractiveTopicActivity", "1882");
        pageIdMap.put("NewFlatsListActivity", "114");
        // "FlatsDetailActivity" and the earlier "FlatsDetailsActivity" are two separate keys that
        // both map to "115". A lookup must match one of them character for character.
        pageIdMap.put("FlatsDetailActivity", "115");
        pageIdMap.put("HxHouseListActivity", "1987");
        pageIdMap.put("FbsStarListAcitvity", "1746");
        pageIdMap.put("FbsStarDetailAcitvity", "1745");
        pageIdMap.put("WikiPurchaseProcessActivity", "1747");
        pageIdMap.put("QAHomeFragment", "1988");
        pageIdMap.put("FbsMyRequestDetailFragment", "1989");
        // "FbsMyRequestDetailFragment" and its "_0" variant both give "1989", while "_1" gives
        // "1990" and "_My" gives "1787", so the suffix selects among different codes for the same
        // prefix.
        pageIdMap.put("FbsMyRequestDetailFragment_0", "1989");
        pageIdMap.put("FbsMyRequestDetailFragment_1", "1990");
        pageIdMap.put("FbsMyRequestDetailFragment_My", "1787");
        pageIdMap.put("FbsMyRequestFragment", "1787");
        pageIdMap.put("StarQaPublishActivity", "1789");
        pageIdMap.put("WikiHomeFragment", "1270");
        pageIdMap.put("WikiDetailNewActivity", "1272");
        pageIdMap.put("WikiDetailNewActivityPurchase", "1748");
        pageIdMap.put("QaListFragment", "1787");
        pageIdMap.put("FbsAllWikiListActivityTag", "1993");
        pageIdMap.put("FbsAllWikiListActivity", "1270");
        pageIdMap.put("NewsHomeNewActivity", "374");
        pageIdMap.put("NewsColumnListFragment", "1883");
        pageIdMap.put("NewsSignUpActivity", "1886");
        pageIdMap.put("NewsLineEventActivity", "1887");
        pageIdMap.put("JoinDiscussActivity", "1888");
        pageIdMap.put("ToolKitFragment", "1997");
        pageIdMap.put("NewHouseRefectorActivity", "108");
        // The suffix chooses the code here: "HouseSaleListActivity_DG" maps to "1999", while "_DT"
        // maps to "830", the same code as the bare "HouseSaleListActivity".
        pageIdMap.put("HouseSaleListActivity_DG", "1999");
        pageIdMap.put("HouseSaleListActivity_DT", "830");
        pageIdMap.put("ShopMallListActivity", "1760");
        pageIdMap.put("ShopListActivity", "1760");
        pageIdMap.put("ShopDetailActivity", "1762");
        pageIdMap.put("ShopDistributionActivity", "2000");
        pageIdMap.put("ShopDistributionDetailActivity", "2001");
        pageIdMap.put("NewsLiveDetailActivity", "1892");
        pageIdMap.put("LiveDoctorFangNewActivity", "1893");
        pageIdMap.put("NewsRefreshFragment", "1894");
        pageIdMap.put("NewHouseBrokerDetailActivity", "1774");
        // These three keys share "508", while AuctionDetailActivity and the related keys above use
        // "509". Similar-looking names do not imply the same code, so each key's value must be
        // read from its own put.
        pageIdMap.put("NewAuctionFragment", "508");
        pageIdMap.put("HistoryAuctionFragment", "508");
        pageIdMap.put("MyAuctionFragment", "508");
        pageIdMap.put("RefundProgressActivity", "2004");
        pageIdMap.put("NewsOrignalAuthorAndColumnsDetailActivity", "1911");
        pageIdMap.put("AdvanceRefundActivity", "2006");
        pageIdMap.put("RefundResultActivity", "2007");
        pageIdMap.put("LoanRatesActivity", "2008");
        pageIdMap.put("LoanDetailActivity", "2009");
        pageIdMap.put("AbilityEvaluateActivity", "2010");
        pageIdMap.put("NewDirectSellListActivity", "1775");
        pageIdMap.put("SingleTaskUrlGetActivity_NewHouse", "2011");
        pageIdMap.put("MySubscribeNewsFragment", "1912");
        pageIdMap.put("MySubscribeNewHouseFragment", "100");
        pageIdMap.put("XiaoeTechHomeFragment", "1895");
        pageIdMap.put("XiaoeTechBuyFragment", "1895");
        pageIdMap.put("XiaoeTechAllResourceActivity", "1896");
        pageIdMap.put("XiaoeTechColumnDetailActivity", "1897");
        pageIdMap.put("XiaoeTechImageTextDetailActivity", "1898");
        pageIdMap.put("XiaoeTechColumnAndIndependentAudioVideoDetailActivity", "1899");
        pageIdMap.put("XiaoeTechWechatAuthorActivity", "1900");
        pageIdMap.put("XiaoeTechAllColumnActivity", "1901");
        pageIdMap.put("VRSeeHuxingOrBrokerListChooseActivity", "2012");
        pageIdMap.put("OutGoingAVChatActivity", "2013");
        pageIdMap.put("RankFragment", "1816");
        pageIdMap.put("VRSeeHouseListActivity", "2016");
        pageIdMap.put("AlbumFullScreenActivity", "118");
        // "AlbumFullScreenActivity" maps to "118", but its "_Azn" variant maps to "1812", the code
        // several Azn-prefixed keys below also use.
        pageIdMap.put("AlbumFullScreenActivity_Azn", "1812");
        pageIdMap.put("BlockDetailActivity", "31");
        pageIdMap.put("BrokerShopDetailActivity", "34");
        pageIdMap.put("MapListSearchHomeActivity", "1783");
        pageIdMap.put("WikiSearchListFragment", "1996");
        pageIdMap.put("AznAppointmentActivity", "1812");
        pageIdMap.put("AznHouseDetailActivity", "1812");
        pageIdMap.put("AznHouseReportActivity", "1812");
        pageIdMap.put("AznMapHouseActivity", "1812");
        pageIdMap.put("SearchBarPopMenu", "504");
        pageIdMap.put("NewSecondRentResultActivity", "23");
        pageIdMap.put("SecondRentBlockListActivity", "24");
        pageIdMap.put("RentHomeActivity", "23");
        pageIdMap.put("RentListActivity", "24");
        pageIdMap.put("RentApartmentListActivity", "1913");
        pageIdMap.put("SFApartmentDetailActivity", "1914");
        pageIdMap.put("SFApartmentListActivity", "1915");
        pageIdMap.put("RentPublishHomeActivity", "73");
        pageIdMap.put("RentPublishFirstFragment", "73");
        pageIdMap.put("RentPublishSecondFragment", "73");
        pageIdMap.put("RentPublishSuccessActivity", "73");
        pageIdMap.put("RentCredentialsVerifyActivity", "1916");
        pageIdMap.put("RentVerifyResultActivity", "1917");
        pageIdMap.put("RentDepositVerifyActivity", "1918");
        pageIdMap.put("VerifyAppealActivity", "1920");
        pageIdMap.put("RentVerifyDepositManagerActivity", "1921");
        pageIdMap.put("EventListActivity2", "1925");
        pageIdMap.put("GroupHouseLineDetailActivity", "1925");
        pageIdMap.put("PublishHomeActivity", "72");
        pageIdMap.put("PublishBaseFormActivity", "72");
        pageIdMap.put("PublishListActivity", "1956");
        pageIdMap.put("NewSecondSellResultActivity", "21");
        pageIdMap.put("NewSecondSellListResultActivity", "21");
        pageIdMap.put("SecondSellSearchActivity", "1922");
        pageIdMap.put("SecondSellBlockListActivity", "30");
        pageIdMap.put("SecondSellDetailActivity", "22");
        // First write for this key. "SellTrendDetailActivity" is put again later with "22", and
        // HashMap.put replaces the value of an existing key, so the "1783" from this line does not
        // survive. Once the method finishes, get returns "22".
        pageIdMap.put("SellTrendDetailActivity", "1783");
        pageIdMap.put("PublishSellGarageActivity", "72");
        pageIdMap.put("SellTrendHouseTypeHouseActivity", "45");
        pageIdMap.put("PublishSellVillaActivity", "72");
        pageIdMap.put("PublishSellFactoryActivity", "72");
        pageIdMap.put("PublishSellResidenceActivity", "72");
        pageIdMap.put("PublishSellWantActivity", "75");
        pageIdMap.put("PublishSellShopActivity", "72");
        pageIdMap.put("PublishSellOfficeActivity", "72");
        pageIdMap.put("ChaFangJiaHomeActivity", "1783");
        pageIdMap.put("ChaFangJiaAssessActivity", "1929");
        pageIdMap.put("ChaFangJiaResultActivity", "1783");
        pageIdMap.put("CFJRecordFragment", "1783");
        pageIdMap.put("ChaFangJiaDistrictActivity", "1783");
        pageIdMap.put("ChaFangJiaStreetActivity", "1783");
        // The key contains the "$2" characters literally, so only that exact string finds it. It
        // shares code "31" with "BlockDetailActivity".
        pageIdMap.put("BlockDetailActivity$2", "31");
        pageIdMap.put("ChaFangJiaMapActivity", "1783");
        pageIdMap.put("CFJSearchFragment", "1783");
        pageIdMap.put("CFJSearchResultFragment", "1783");
        pageIdMap.put("BlockNearbyFragment", "1783");
        pageIdMap.put("PublishSellResidenceActivity_step1", "72");
        pageIdMap.put("PublishSellResidenceActivity_step2", "72");
        pageIdMap.put("PublishHintActivity_sell_offer_1", "72");
        pageIdMap.put("PublishSellVillaActivity_step1", "72");
        pageIdMap.put("PublishSellVillaActivity_step2", "72");
        pageIdMap.put("PublishHintActivity_sell_offer_2", "72");
        pageIdMap.put("PublishSellOfficeActivity_step1", "72");
        pageIdMap.put("PublishSellOfficeActivity_step2", "72");
        pageIdMap.put("PublishHintActivity_sell_offer_3", "72");
        pageIdMap.put("PublishSellShopActivity_step1", "72");
        pageIdMap.put("PublishSellShopActivity_step2", "72");
        pageIdMap.put("PublishHintActivity_sell_offer_4", "72");
        pageIdMap.put("PublishSellFactoryActivity_step1", "72");
        pageIdMap.put("PublishSellFactoryActivity_step2", "72");
        pageIdMap.put("PublishHintActivity_sell_offer_5", "72");
        pageIdMap.put("PublishSellGarageActivity_step1", "72");
        pageIdMap.put("PublishSellGarageActivity_step2", "72");
        pageIdMap.put("PublishHintActivity_sell_offer_6", "72");
        pageIdMap.put("XueQuMapSearchActivity", "58");
        pageIdMap.put("XueQuSearchActivity", "58");
        pageIdMap.put("XQTop20Activity", "58");
        pageIdMap.put("PublishChooseActivity", "72");
        pageIdMap.put("SecondSellSchoolDetailActivity", "60");
        pageIdMap.put("PublishBuyRefreshActivity_Refresh", "1931");
        pageIdMap.put("PublishBuyRefreshActivity_Promote", "1935");
        pageIdMap.put("SingleTaskUrlGetActivity_SecondHouse", "1945");
        pageIdMap.put("SecondBlockListActivity", "30");
        pageIdMap.put("MultiAngleActivity", "1844");
        pageIdMap.put("PublishFragment", "72");
        pageIdMap.put("PublishMoreFragment", "72");
        pageIdMap.put("RealNameVerifyActivity", "1947");
        pageIdMap.put("MyOrderNewFragment", "1948");
        pageIdMap.put("CFJSearchHistoryFragment", "1783");
        pageIdMap.put("UserCenterFragment", "2052");
        pageIdMap.put("MoreFragment", "2041");
        pageIdMap.put("CityChangeActivity", "2025");
        pageIdMap.put("HouseLocationMapActivity", "2031");
        pageIdMap.put("HouseRoutePlanActivity", "2063");
        pageIdMap.put("APNActivity", "2235");
        pageIdMap.put("HousePhotoActivity", "118");
        pageIdMap.put("InviteFriendsActivity", "2241");
        pageIdMap.put("LookHouseAppointmentActivity", "2037");
        pageIdMap.put("GroupHouseActivity", "2037");
        pageIdMap.put("GroupHouseLineDetailProcessActivity", "2037");
        pageIdMap.put("WonderfulActivitesActivity", "2249");
        pageIdMap.put("PublishListTabActivity", "1956");
        pageIdMap.put("ConsutantListAcitvity", "2250");
        pageIdMap.put("FeedbackActivity", "2042");
        pageIdMap.put("RecomAppActivity", "2044");
        pageIdMap.put("LoanCalActivity", "2116");
        pageIdMap.put("LoanCalMethodTwoResultActivity", "2115");
        pageIdMap.put("LoanCalSelProActivity", "2115");
        pageIdMap.put("MyFavBrowserActivity", "2039");
        pageIdMap.put("RegisterActivity", "2081");
        pageIdMap.put("UserEventRecordActivity", "2208");
        pageIdMap.put("UserGuideActivity", "2024");
        pageIdMap.put("UserLoginActivity", "476");
        pageIdMap.put("MainActivity", "2262");
        pageIdMap.put("ComplaintActivity", "1943");
        // Second put for "SellTrendDetailActivity": it overwrites the "1783" stored earlier, and
        // the map keeps one entry for this key with the value "22". Swapping the order of the two
        // puts would change which value remains.
        pageIdMap.put("SellTrendDetailActivity", "22");
        pageIdMap.put("SplashActivity", "2272");
        pageIdMap.put("UrlGetActivity", "2274");
        pageIdMap.put("PublishSellSimpleFormActivity", "2274");
        pageIdMap.put("PicCropActivity", "2275");
        pageIdMap.put("HouseSupportChooseActivity", "2276");
        pageIdMap.put("TaofangCoinActivty", "2067");
        pageIdMap.put("UserBuildingCommentActivty", "2068");
        pageIdMap.put("PublishMatchListActivity", "2040");
        // The bare "PublishHintActivity" maps to "73", as do its _rent_offer_N variants, while the
        // _sell_offer_N variants map to "72". Each of these strings is a separate key.
        pageIdMap.put("PublishHintActivity", "73");
        pageIdMap.put("AvatarCropActivity", "2278");
        pageIdMap.put("UserMsgFragment", "2124");
        pageIdMap.put("UserNameActivity", "2279");
        pageIdMap.put("LoanCalResultDetalListActivity", "2128");
        pageIdMap.put("TaxCalActivity", "2133");
        pageIdMap.put("TaxCalNewResultActivity", "2134");
        pageIdMap.put("MyFavoriteActivity", "2150");
        pageIdMap.put("QaSearchListFragment", "1995");
        pageIdMap.put("AznHouseListFragment", "1810");
        pageIdMap.put("InvertNewActivity", "2151");
        pageIdMap.put("InvertGetCrashActivity", "2152");
        pageIdMap.put("RuleFragment", "2153");
        pageIdMap.put("DisclaimerFragment", "2154");
        pageIdMap.put("MainFragment", "2131");
        pageIdMap.put("HomeAllMenuActivity", "2158");
        pageIdMap.put("MapActivity", "1938");
        pageIdMap.put("MetroMapActivity", "1939");
        pageIdMap.put("ZMVerifyActivity", "1940");
        pageIdMap.put("ZMVerifyResultActivity", "1941");
        pageIdMap.put("SecondReportActivity", "1943");
        pageIdMap.put("RefreshDetailActivity", "1944");
        pageIdMap.put("NIMChatListFragment", "2159");
        pageIdMap.put("NIMConversationActivity", "2160");
        pageIdMap.put("ApplySurveyActivity", "1950");
        pageIdMap.put("InvoiceMessageNewActivity", "1937");
        pageIdMap.put("VRSeeSecondHouseListActivity", "1951");
        pageIdMap.put("TaxCalSecondResultActivity", "2134");
        pageIdMap.put("MySubscribeActivity", "2155");
        pageIdMap.put("PublishServiceActivity", "1952");
        pageIdMap.put("BlockRankActivity", "1953");
        pageIdMap.put("SpecialTopic1Activity", "1954");
        pageIdMap.put("RecommendBrokerActivity", "1955");
        pageIdMap.put("NewHouseFindHouseResultActivity", "2018");
        pageIdMap.put("BaseCommentFragment", "1677");
        pageIdMap.put("HouseCommentFragment", "1677");
        pageIdMap.put("HouseBaseFragment", "1677");
        pageIdMap.put("HouseShopFragment", "1677");
        pageIdMap.put("CFJSearchRelationFragment", "1783");
        pageIdMap.put("BlockChooseFragment", "2076");
        pageIdMap.put("MyNewHouseKFTFragment", "1826");
        pageIdMap.put("RentWantPublishContentActivity", "76");
        pageIdMap.put("FbsSearchHistoryFragment", "1976");
        pageIdMap.put("FbsSearchNumFragment", "1976");
        pageIdMap.put("SecondFindHouseConditionsChoiceFragment", "2102");
        pageIdMap.put("CaptureActivity", "2281");
        pageIdMap.put("HouseFilterTab1Fragment", "2102");
        pageIdMap.put("HouseFilterTab3Fragment", "2102");
        pageIdMap.put("HouseTypeFragment", "114");
        pageIdMap.put("HomeChooseLocationChildFragment", "2282");
        pageIdMap.put("HomeChooseMoneyFragment", "2102");
        pageIdMap.put("MoreActivity", "2147");
        pageIdMap.put("PublishRentBuyRefreshSetActivity", "1933");
        pageIdMap.put("HouseDetailFragment", "108");
        pageIdMap.put("MyPublishListFragment", "2040");
        pageIdMap.put("PublishActivity", "1923");
        pageIdMap.put("RentSearchActivity", "2194");
        pageIdMap.put("MyDiscountFragment", "2112");
        pageIdMap.put("BrowserHistoryFragment", "2038");
        pageIdMap.put("PublishListRentWantNewActivity", "2225");
        pageIdMap.put("NewsHomeFragment", "374");
        pageIdMap.put("HouseFilterTab2Fragment", "2102");
        pageIdMap.put("AznApartmentDetailActivity", "2167");
        pageIdMap.put("NewsOrignalAuthorAndColumnsDetailFragment", "374");
        pageIdMap.put("FbsWikiPurchaseFragment", "1997");
        pageIdMap.put("PublishTextAreaFragment", "72");
        // These four PublishHomeActivity suffix keys and the bare "PublishHomeActivity" all map to
        // "72", so the suffix does not change the result for this prefix.
        pageIdMap.put("PublishHomeActivity_sell", "72");
        pageIdMap.put("PublishHomeActivity_want", "72");
        pageIdMap.put("PublishHomeActivity_buy", "72");
        pageIdMap.put("PublishHomeActivity_rent", "72");
        pageIdMap.put("FavoriteFragment", "2038");
        pageIdMap.put("GuidArrayListFragment", "2024");
        pageIdMap.put("PublishSuccessSurveyFragment", "2180");
        pageIdMap.put("PublishRentAutoRefreshFragment", "1931");
        pageIdMap.put("HomeChooseLocationFragment", "2280");
        pageIdMap.put("NewHouseFindHouseConditionsChoiceFragment", "2017");
        pageIdMap.put("FindHouseConditionsChoiceActivity", "2017");
        pageIdMap.put("MySecondHouseKFTFragment", "2037");
        pageIdMap.put("ScribingVillageListActivity", "30");
        pageIdMap.put("FbsWikiHomeActivity", "1877");
        pageIdMap.put("MsgSystemActivity", "2185");
        pageIdMap.put("PublishRentImmediatelyRefreshFragment", "1931");
        pageIdMap.put("RentWantPublishSuccessActivity", "2178");
        pageIdMap.put("FbsNewCollectionsFragment", "1978");
        pageIdMap.put("LiveContentFragment", "1873");
        // The suffix selects the code: the "_NewHouse_VRDK" variant gives "2013", matching the
        // bare "OutGoingAVChatActivity", while the "_SecondHouse_VRDK" variant gives "1946".
        pageIdMap.put("OutGoingAVChatActivity_NewHouse_VRDK", "2013");
        pageIdMap.put("OutGoingAVChatActivity_SecondHouse_VRDK", "1946");
        pageIdMap.put("BlockHouseTypeActivity", "2291");
        pageIdMap.put("HouseTypeBigPhotoActivity", "2292");
        pageIdMap.put("LookRoommatePublishContentActivity", "2283");
        pageIdMap.put("LookRoommatePublishFirstFragment", "2283");
        pageIdMap.put("LookRoommatePublishSecondFragment", "2283");
        pageIdMap.put("LookRoommatePublishSuccessActivity", "2284");
        pageIdMap.put("LookRoommateListActivity", "2285");
        pageIdMap.put("LookRoomDetailActivity", "2286");
        pageIdMap.put("ComplaintLookRoommateHouseActivity", "2287");
        pageIdMap.put("MyLookRoommateTabActivity", "2288");
        pageIdMap.put("MyLookRoommatePublishListActivity", "2288");
        pageIdMap.put("LookRoommateVerifyActivity", "2289");
        // "ConsultantListActivity" and the earlier "ConsutantListAcitvity" are different keys with
        // the same code "2250". Either exact string finds that code; any other spelling misses.
        pageIdMap.put("ConsultantListActivity", "2250");
        pageIdMap.put("RentOfficeHomeActivity", "2330");
        pageIdMap.put("RentBuildingListActivity", "2331");
        pageIdMap.put("RentOfficeListActivity", "2332");
        pageIdMap.put("RentBuildingDetailActivity", "2333");
        pageIdMap.put("RentOfficeDetailActivity", "2334");
        pageIdMap.put("RentOfficeBuildingSearchActivity", "2335");
        pageIdMap.put("BuildingDetailAlbumActivity", "2337");
        pageIdMap.put("BuildingDetailVideoFragment", "2338");
        pageIdMap.put("BuildingDetailImageFragment", "2339");
        pageIdMap.put("BuildingDetailMapFragment", "2340");
        pageIdMap.put("LiveListActivity", "2391");
        pageIdMap.put("LivePlayerActivty", "2392");
        pageIdMap.put("LiveSelectCityActivity", "2394");
        pageIdMap.put("VodPlayerActivty", "2395");
        pageIdMap.put("LouDongHouseListTableViewActivity", "2413");
        pageIdMap.put("ConsultantDetailActivity", "2449");
        pageIdMap.put("NewShopMallListActivity", "2506");
        pageIdMap.put("NewsSPDaoGouActivity","2507");
        pageIdMap.put("RentUnionOfficeListActivity","2491");
        pageIdMap.put("RentUnionOfficeDetailActivity","2492");
        pageIdMap.put("MyLiveListActivity","2514");
        pageIdMap.put("MyAttentionLiveListActivity","2515");
        pageIdMap.put("CommuteHouseListActivity","2518");
        pageIdMap.put("CommuteSearchActivity","2519");
        pageIdMap.put("CommuteRouteActivity","2520");
        // Last entry written. An entry added after it still goes into the same map, but a new key
        // equal to an existing one would replace that earlier value rather than add a second
        // entry.
        pageIdMap.put("PublishTipActivity","2570");

    }

    /**
     * Returns the field itself, not a copy or a read-only view. A put or remove by any caller
     * therefore changes the table seen by every other user of the shared object. Because get
     * returns null for a key with no entry, callers handle null before using the value.
     */
    public Map<String, String> getPageIdMap() {
        return pageIdMap;
    }
}
