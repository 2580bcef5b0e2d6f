/*
 * Holds, as String constants, the fully qualified class names of the app's Activity and Fragment
 * pages, which are spread over several packages such as com.jalrarix.newhouse, com.jalrarix.rent,
 * com.jalrarix.publish, com.jalrarix.library and com.jalrarix.live. The interface declares no
 * methods. Each field is implicitly public static final, and because each value is a string
 * literal it is a compile-time constant that Java copies into every class that reads it, so
 * changing a value takes effect only in classes compiled again. Since pages are named by text and
 * not by class literals, the compiler never checks that a named class exists, so a wrong or stale
 * string still builds.
 */
package com.jalrarix.library.type;

/**
 * 页面（Activity/Fragment）的完整类名
 */
public interface PageId {

    /**
     * Application package name, kept apart from the class-name entries below. Some entries sit
     * outside this package (com.jalrarix.publish, com.jalrarix.rent, com.jalrarix.library and
     * others), so a name can't be rebuilt as PACKAGE_NAME plus a short class name.
     */
    String PACKAGE_NAME = "com.jalrarix.newhouse";



    /**
     * Every value from here down to UserNameActivity sits under com.jalrarix.newhouse.ui, so in
     * this block alone each value is PACKAGE_NAME's text followed by ".ui." and a subpackage path.
     */
    String SplashActivity = "com.jalrarix.newhouse.ui.SplashActivity";
    String UserGuideActivity = "com.jalrarix.newhouse.ui.user.UserGuideActivity";
    String MainActivity = "com.jalrarix.newhouse.ui.MainActivity";
    String CityChangeActivity = "com.jalrarix.newhouse.ui.CityChangeActivity";
    String FeedbackActivity = "com.jalrarix.newhouse.ui.setting.FeedbackActivity";
    String RecomAppActivity = "com.jalrarix.newhouse.ui.setting.RecomAppActivity";
    /**
     * Package depth varies from entry to entry: this value has four segments after ui and the next
     * has five. The simple class name is therefore only reliably found after the last dot, never
     * at a fixed segment index.
     */
    String AlbumActivity = "com.jalrarix.newhouse.ui.publish.selloffer.image.AlbumActivity";
    String GalleryPickActivity = "com.jalrarix.newhouse.ui.views.gallerypick.activity.GalleryPickActivity";
    String ApplyRebateActivity = "com.jalrarix.newhouse.ui.user.ApplyRebateActivity";
    String PublishRealProspectingHintActivity = "com.jalrarix.newhouse.ui.publish.PublishRealProspectingHintActivity";
    String RouteBrowserActivity = "com.jalrarix.newhouse.ui.RouteBrowserActivity";
    String AlbumFullScreenActivity = "com.jalrarix.newhouse.ui.common.AlbumFullScreenActivity";
    /**
     * ContainerActivity lives in ui.base, beside no other entry in this interface.
     */
    String ContainerActivity = "com.jalrarix.newhouse.ui.base.ContainerActivity";
    String UserNameActivity = "com.jalrarix.newhouse.ui.user.UserNameActivity";
    /////////////////////////////////////////////发布页面/////////////////////////////////////

    //////////////////////////////////////租房//////////////////////////////////////////

    String RentPublishHomeActivity = "com.jalrarix.publish.rentoffernew.ui.RentPublishHomeActivity";
    /**
     * This entry names a Fragment, not an Activity. The kind of page is shown only by the
     * class-name suffix; the field type and package give no hint, since all the values here are
     * plain Strings.
     */
    String RentPublishFirstFragment = "com.jalrarix.publish.rentoffernew.ui.content.RentPublishFirstFragment";
    /**
     * Still inside com.jalrarix.publish, but under rent.verify rather than rentoffernew. Entries
     * from one module can therefore sit in unrelated subpackages, and each value must be copied
     * whole, not rebuilt from the line above.
     */
    String RentCredentialsVerifyActivity = "com.jalrarix.publish.rent.verify.RentCredentialsVerifyActivity";
    /**
     * Both rent-want values here use the rentwantnew subpackage of com.jalrarix.publish. They are
     * separate classes from PublishRentWantActivity further down, which lives in
     * com.jalrarix.newhouse.ui.publish.rentwant.
     */
    String RentWantPublishContentActivity = "com.jalrarix.publish.rentwantnew.RentWantPublishContentActivity";
    String RentWantPublishSuccessActivity = "com.jalrarix.publish.rentwantnew.RentWantPublishSuccessActivity";

    /////////////////////////////////////租房///////////////////////////////////////////
    String RentHomeActivity = "com.jalrarix.rent.ui.RentHomeActivity";
    /**
     * The rent block from RentHomeActivity to RentOfficeDetailActivity all lies under
     * com.jalrarix.rent.ui. Its office pages split between ui.office and ui.office.building, so
     * two office-related names can differ by a segment.
     */
    String RentListActivity = "com.jalrarix.rent.ui.list.RentListActivity";
    String RentSearchActivity = "com.jalrarix.rent.ui.RentSearchActivity";
    String RentOfficeHomeActivity = "com.jalrarix.rent.ui.office.RentOfficeHomeActivity";
    String RentOfficeListActivity = "com.jalrarix.rent.ui.office.RentOfficeListActivity";
    String RentOfficeBuildingSearchActivity = "com.jalrarix.rent.ui.office.RentOfficeBuildingSearchActivity";
    String RentBuildingListActivity = "com.jalrarix.rent.ui.office.building.RentBuildingListActivity";
    String RentBuildingDetailActivity = "com.jalrarix.rent.ui.office.building.RentBuildingDetailActivity";
    String RentUnionOfficeListActivity = "com.jalrarix.rent.ui.office.building.RentUnionOfficeListActivity";
    String RentUnionOfficeDetailActivity = "com.jalrarix.rent.ui.office.building.RentUnionOfficeDetailActivity";
    /**
     * Unlike the four values above it, this one is in ui.office, not ui.office.building.
     */
    String RentOfficeDetailActivity = "com.jalrarix.rent.ui.office.RentOfficeDetailActivity";
    /////////////////////////////////////租房-找室友/////////////////////////////////////////
    String LookRoommateListActivity = "com.jalrarix.rent.ui.lookroommate.LookRoommateListActivity";
    /**
     * This roommate Fragment is in com.jalrarix.publish.lookroommate.content, while the two
     * roommate Activities around it are in com.jalrarix.rent.ui.lookroommate. A section banner
     * groups entries by topic only, not by module.
     */
    String LookRoommatePublishSecondFragment = "com.jalrarix.publish.lookroommate.content.LookRoommatePublishSecondFragment";
    String LookRoomDetailActivity = "com.jalrarix.rent.ui.lookroommate.LookRoomDetailActivity";
    /////////////////////////////////////////////////租房-投诉//////////////////////////////////////
    String ComplaintActivity = "com.jalrarix.newhouse.ui.ComplaintActivity";
    /**
     * ComplaintActivity, just above, is in com.jalrarix.newhouse.ui, but this complaint page is in
     * com.jalrarix.rent.ui.complaint. The two complaint pages come from different modules.
     */
    String ComplaintLookRoommateHouseActivity = "com.jalrarix.rent.ui.complaint.ComplaintLookRoommateHouseActivity";
    //////////////////////////////////////实名认证///////////////////////////////////////
    String RealNameVerifyActivity = "com.jalrarix.newhouse.ui.user.RealNameVerifyActivity";
    /**
     * Values in this verification group, from RealNameVerifyActivity through
     * ZMVerifyResultActivity, are all in com.jalrarix.newhouse.ui.user.
     */
    String BankCardVerifyActivity = "com.jalrarix.newhouse.ui.user.BankCardVerifyActivity";
    String ZMVerifyActivity = "com.jalrarix.newhouse.ui.user.ZMVerifyActivity";
    String ZMVerifyResultActivity = "com.jalrarix.newhouse.ui.user.ZMVerifyResultActivity";
    /**
     * From here the values move to ui.map, ui.mapsearch and ui.newhome, though no banner marks the
     * change. The banner above describes only the entries right after it.
     */
    String MapActivity = "com.jalrarix.newhouse.ui.map.MapActivity";
    String MapListSearchHomeActivity = "com.jalrarix.newhouse.ui.mapsearch.MapListSearchHomeActivity";
    String XueQuMapSearchActivity = "com.jalrarix.newhouse.ui.mapsearch.XueQuMapSearchActivity";
    String XueQuSearchActivity = "com.jalrarix.newhouse.ui.mapsearch.XueQuSearchActivity";
    String XQTop20Activity = "com.jalrarix.newhouse.ui.mapsearch.XQTop20Activity";
    /**
     * SchoolNearbyHouseActivity is in ui.newhome, not ui.mapsearch like the three names just above
     * it.
     */
    String SchoolNearbyHouseActivity = "com.jalrarix.newhouse.ui.newhome.SchoolNearbyHouseActivity";

    /////////////////////////////////////////////////////APN////////////////////////////////////////////////
    String NotificationDataRecActivity = "com.jalrarix.newhouse.ui.apn.record.NotificationDataRecActivity";
    /**
     * The entries after the APN banner are under ui.apn. NotificationDataRecActivity, just above,
     * goes one level deeper into ui.apn.record.
     */
    String APNActivity = "com.jalrarix.newhouse.ui.apn.APNActivity";
    String OpenClickActivity = "com.jalrarix.newhouse.ui.apn.OpenClickActivity";
    String TFPushActivity = "com.jalrarix.newhouse.ui.apn.TFPushActivity";
    /**
     * Although it follows the APN group, this value is in ui.map, the same package as MapActivity.
     */
    String MetroMapActivity = "com.jalrarix.newhouse.ui.map.MetroMapActivity";

    /**
     * PublishTipActivity sits at the root of com.jalrarix.publish, with no subpackage. It is a
     * different class from PublishHintActivity and PublishRealProspectingHintActivity, which live
     * in com.jalrarix.newhouse.ui.publish.
     */
    String PublishTipActivity = "com.jalrarix.publish.PublishTipActivity";
    /**
     * These three entries are Fragments in com.jalrarix.newhouse.ui.fragment. MoreActivity,
     * further down, shares this package even though its name ends in Activity.
     */
    String MainFragment = "com.jalrarix.newhouse.ui.fragment.MainFragment";
    String UserCenterFragment = "com.jalrarix.newhouse.ui.fragment.UserCenterFragment";
    String FoundFragment = "com.jalrarix.newhouse.ui.fragment.FoundFragment";

    String NewHouseDetailActivity = "com.jalrarix.newhouse.ui.newhome.NewHouseDetailActivity";
    /**
     * FlatsDetailsActivity and FlatsDetailActivity, further down, differ by one letter. Both are
     * in ui.newhome and name two separate classes, so take care which constant you use.
     */
    String FlatsDetailsActivity = "com.jalrarix.newhouse.ui.newhome.FlatsDetailsActivity";
    String VRSeeHuxingOrBrokerListChooseActivity = "com.jalrarix.newhouse.ui.newhome.VRSeeHuxingOrBrokerListChooseActivity";
    String NewHouseActSignUpActivity = "com.jalrarix.newhouse.ui.newhome.NewHouseActSignUpActivity";
    /**
     * A value must match its class's full name character for character, so keep the spelling
     * exactly as written here.
     */
    String NewHouseRefectorActivity = "com.jalrarix.newhouse.ui.newhome.NewHouseRefectorActivity";
    String NewHouseAlbumActivity = "com.jalrarix.newhouse.ui.newhome.NewHouseAlbumActivity";
    String NewHouseBrokerDetailActivity = "com.jalrarix.newhouse.ui.newhome.NewHouseBrokerDetailActivity";
    /**
     * This Activity is in ui.newhome.fragment; a package segment such as fragment says nothing
     * about the kind of class a value names.
     */
    String NewHouseDispatchActivity = "com.jalrarix.newhouse.ui.newhome.fragment.NewHouseDispatchActivity";
    String NewHousePanoramicAlbumGalleryActivity = "com.jalrarix.newhouse.ui.newhome.NewHousePanoramicAlbumGalleryActivity";
    String NewHouseRecommendListActivity = "com.jalrarix.newhouse.ui.newhome.NewHouseRecommendListActivity";

    String NewHouseBottomBarActivity = "com.jalrarix.newhouse.ui.newhome.NewHouseBottomBarActivity";
    /**
     * PublishHomeActivity is in com.jalrarix.newhouse.ui.publish. RentPublishHomeActivity, near
     * the top, is in com.jalrarix.publish.rentoffernew.ui, so the two home pages are distinct
     * classes in different trees.
     */
    String PublishHomeActivity = "com.jalrarix.newhouse.ui.publish.PublishHomeActivity";
    /**
     * The publish pages from here to PublishSellWantActivity are under
     * com.jalrarix.newhouse.ui.publish, a different tree from the com.jalrarix.publish module used
     * by the rent publish entries above.
     */
    String PublishRentResidenceActivity = "com.jalrarix.newhouse.ui.publish.rentoffer.PublishRentResidenceActivity";
    /**
     * The rentoffer subpackage holds six entries, from PublishRentResidenceActivity to
     * PublishRentGarageActivity. Each has a same-suffix partner in selloffer below, except
     * PublishSellSimpleFormActivity, which has none.
     */
    String PublishRentShopActivity = "com.jalrarix.newhouse.ui.publish.rentoffer.PublishRentShopActivity";
    String PublishRentOfficeActivity = "com.jalrarix.newhouse.ui.publish.rentoffer.PublishRentOfficeActivity";
    String PublishRentFactoryActivity = "com.jalrarix.newhouse.ui.publish.rentoffer.PublishRentFactoryActivity";
    String PublishRentVillaActivity = "com.jalrarix.newhouse.ui.publish.rentoffer.PublishRentVillaActivity";
    String PublishRentGarageActivity = "com.jalrarix.newhouse.ui.publish.rentoffer.PublishRentGarageActivity";
    /**
     * Rent-want pages exist in two places: this one in com.jalrarix.newhouse.ui.publish.rentwant,
     * and RentWantPublishContentActivity in com.jalrarix.publish.rentwantnew. Both constants are
     * kept side by side as separate classes.
     */
    String PublishRentWantActivity = "com.jalrarix.newhouse.ui.publish.rentwant.PublishRentWantActivity";
    /**
     * The selloffer subpackage holds seven entries, from here through
     * PublishSellSimpleFormActivity. PublishSellWantActivity then moves to sellwant.
     */
    String PublishSellResidenceActivity = "com.jalrarix.newhouse.ui.publish.selloffer.PublishSellResidenceActivity";
    String PublishSellShopActivity = "com.jalrarix.newhouse.ui.publish.selloffer.PublishSellShopActivity";
    String PublishSellOfficeActivity = "com.jalrarix.newhouse.ui.publish.selloffer.PublishSellOfficeActivity";
    String PublishSellFactoryActivity = "com.jalrarix.newhouse.ui.publish.selloffer.PublishSellFactoryActivity";
    String PublishSellVillaActivity = "com.jalrarix.newhouse.ui.publish.selloffer.PublishSellVillaActivity";
    String PublishSellGarageActivity = "com.jalrarix.newhouse.ui.publish.selloffer.PublishSellGarageActivity";
    String PublishSellSimpleFormActivity = "com.jalrarix.newhouse.ui.publish.selloffer.PublishSellSimpleFormActivity";
    String PublishSellWantActivity = "com.jalrarix.newhouse.ui.publish.sellwant.PublishSellWantActivity";
    /**
     * Block pages are split across packages. AddBlockActivity and BlockChooseActivity are in
     * ui.secondsell, while BlockDetailActivity and BrokerShopDetailActivity are in ui.block.
     */
    String AddBlockActivity = "com.jalrarix.newhouse.ui.secondsell.AddBlockActivity";
    String BlockChooseActivity = "com.jalrarix.newhouse.ui.secondsell.BlockChooseActivity";

    String HuimaiActivity = "com.jalrarix.newhouse.ui.secondsell.huimai.HuimaiActivity";
    /**
     * The three trend pages share ui.secondsell.trend, one level below HuimaiActivity's sibling
     * subpackage ui.secondsell.huimai.
     */
    String SellTrendDetailActivity = "com.jalrarix.newhouse.ui.secondsell.trend.SellTrendDetailActivity";
    String SellTrendHouseTypeHouseActivity = "com.jalrarix.newhouse.ui.secondsell.trend.SellTrendHouseTypeHouseActivity";
    String MyAttendBlockTrendActivity = "com.jalrarix.newhouse.ui.secondsell.trend.MyAttendBlockTrendActivity";


    String FlatsListActivity = "com.jalrarix.newhouse.ui.newhome.FlatsListActivity";
    /**
     * This is the singular-"Detail" class, distinct from FlatsDetailsActivity above.
     * NewFlatsListActivity, further on, is likewise a different class from FlatsListActivity on
     * the line before.
     */
    String FlatsDetailActivity = "com.jalrarix.newhouse.ui.newhome.FlatsDetailActivity";
    String CollectionsActivity = "com.jalrarix.newhouse.ui.fangboshi.CollectionsActivity";
    String UserCenterFBSActivity = "com.jalrarix.newhouse.ui.fangboshi.UserCenterFBSActivity";

    /**
     * The three names here ending in "Acitvity" keep that spelling in both the field name and the
     * class name, so a text search for "Activity" will not find them. ConsutantListAcitvity is in
     * ui.radarsearch; the rest of this group is in ui.fangboshi.
     */
    String FbsStarListAcitvity = "com.jalrarix.newhouse.ui.fangboshi.FbsStarListAcitvity";
    String ConsutantListAcitvity = "com.jalrarix.newhouse.ui.radarsearch.ConsutantListAcitvity";
    String FbsStarDetailAcitvity = "com.jalrarix.newhouse.ui.fangboshi.FbsStarDetailAcitvity";
    String FbsAllWikiListActivity = "com.jalrarix.newhouse.ui.fangboshi.FbsAllWikiListActivity";
    String WikiDetailActivity = "com.jalrarix.newhouse.ui.fangboshi.WikiDetailActivity";
    String NewsLPSearchActivity = "com.jalrarix.newhouse.ui.news.NewsLPSearchActivity";
    String MySubscribeActivity = "com.jalrarix.newhouse.ui.user.MySubscribeActivity";

    /**
     * The account pages here are mostly in ui.user. PhotoActivity is the exception, under
     * ui.views.weixinphotoview.
     */
    String UserLoginActivity = "com.jalrarix.newhouse.ui.user.UserLoginActivity";
    String RegisterActivity = "com.jalrarix.newhouse.ui.user.RegisterActivity";
    String PhotoActivity = "com.jalrarix.newhouse.ui.views.weixinphotoview.PhotoActivity";
    String AvatarCropActivity = "com.jalrarix.newhouse.ui.user.AvatarCropActivity";
    String UserProfileActivity = "com.jalrarix.newhouse.ui.user.UserProfileActivity";
    String UserInfoActivity = "com.jalrarix.newhouse.ui.user.UserInfoActivity";
    String MyOrderActivity = "com.jalrarix.newhouse.ui.user.MyOrderActivity";
    String MsgSystemActivity = "com.jalrarix.newhouse.ui.user.MsgSystemActivity";
    String MsgSignActivity = "com.jalrarix.newhouse.ui.user.MsgSignActivity";
    String MsgHouseActivity = "com.jalrarix.newhouse.ui.user.MsgHouseActivity";
    String UserEventRecordActivity = "com.jalrarix.newhouse.ui.user.UserEventRecordActivity";
    /**
     * CaptureActivity is under com.jalrarix.newhouse.qrcode, directly below the app package and
     * outside ui.
     */
    String CaptureActivity = "com.jalrarix.newhouse.qrcode.CaptureActivity";

    String NewFlatsListActivity = "com.jalrarix.newhouse.ui.newhome.NewFlatsListActivity";
    String ApplySurveyActivity = "com.jalrarix.newhouse.ui.publish.survey.ApplySurveyActivity";
    String PublishListTabActivity = "com.jalrarix.newhouse.ui.publish.mypublish.PublishListTabActivity";
    /**
     * This Fragment is in ui.publish.list, not ui.publish.mypublish, where PublishListTabActivity
     * and PublishListActivity live.
     */
    String MyPublishListFragment = "com.jalrarix.newhouse.ui.publish.list.MyPublishListFragment";
    /**
     * This one value points to the com.jalrarix.secondhouse module. The other second-hand sell
     * pages stay under com.jalrarix.newhouse.ui.secondsell.
     */
    String NewSecondSellListResultActivity = "com.jalrarix.secondhouse.ui.NewSecondSellListResultActivity";
    String NewNewHouseSearchResultActivity = "com.jalrarix.newhouse.ui.newhome.NewNewHouseSearchResultActivity";
    String HomeNoticeActivity = "com.jalrarix.newhouse.ui.HomeNoticeActivity";
    String HomeAllMenuActivity = "com.jalrarix.newhouse.ui.HomeAllMenuActivity";
    /**
     * NewSecondSellResultActivity lacks the "List" in NewSecondSellListResultActivity two entries
     * up and lives in com.jalrarix.newhouse.ui.secondsell. The two names point to different
     * classes.
     */
    String NewSecondSellResultActivity = "com.jalrarix.newhouse.ui.secondsell.NewSecondSellResultActivity";
    String NewSecondRentResultActivity = "com.jalrarix.newhouse.ui.secondrent.NewSecondRentResultActivity";
    String NewsColumnListActivity = "com.jalrarix.newhouse.ui.news.NewsColumnListActivity";
    String NewsOrignalAuthorAndColumnsDetailActivity = "com.jalrarix.newhouse.ui.news.NewsOrignalAuthorAndColumnsDetailActivity";
    String NewsAudioActivity = "com.jalrarix.newhouse.ui.news.NewsAudioActivity";
    String NewsCustomTopicActivity = "com.jalrarix.newhouse.ui.news.NewsCustomTopicActivity";
    String NewsDispatchActivity = "com.jalrarix.newhouse.ui.news.NewsDispatchActivity";
    String NewsDetailActivity = "com.jalrarix.newhouse.ui.news.NewsDetailActivity";

    /**
     * Here the field name carries a "New" prefix that the class does not: the value's simple name
     * is TalkHouseVideoActivity. The value, not the field name, is the class name.
     */
    String NewTalkHouseVideoActivity = "com.jalrarix.newhouse.ui.news.TalkHouseVideoActivity";
    String VideoTextLiveDetailActivity = "com.jalrarix.newhouse.ui.news.VideoTextLiveDetailActivity";
    String ImgTextLiveDetailActivity = "com.jalrarix.newhouse.ui.news.ImgTextLiveDetailActivity";
    String NewsImageViewActivity = "com.jalrarix.newhouse.ui.news.NewsImageViewActivity";

    String ShopMallListActivity = "com.jalrarix.newhouse.ui.shop.ShopMallListActivity";
    String ShopListActivity = "com.jalrarix.newhouse.ui.shop.ShopListActivity";
    String ShopDetailActivity = "com.jalrarix.newhouse.ui.shop.ShopDetailActivity";
    String ShopDistributionDetailActivity = "com.jalrarix.newhouse.ui.shop.ShopDistributionDetailActivity";
    /**
     * This shop list page is in the library module (com.jalrarix.library.ui.shop), unlike the
     * other shop pages beside it.
     */
    String NewShopMallListActivity = "com.jalrarix.library.ui.shop.NewShopMallListActivity";
    /**
     * ShopDistributionActivity is in ui.newhome.view, while ShopDistributionDetailActivity is in
     * ui.shop. Names that look paired do not share a package.
     */
    String ShopDistributionActivity = "com.jalrarix.newhouse.ui.newhome.view.ShopDistributionActivity";

    String CommonPayActivity = "com.jalrarix.newhouse.pay.CommonPayActivity";
    /**
     * Both values in this pair sit in com.jalrarix.newhouse.wxapi, straight under the app package
     * rather than under ui.
     */
    String WXPayEntryActivity = "com.jalrarix.newhouse.wxapi.WXPayEntryActivity";
    String WXEntryActivity = "com.jalrarix.newhouse.wxapi.WXEntryActivity";
    /**
     * PicCropActivity is at the ui root. It is a separate class from AvatarCropActivity in
     * ui.user.
     */
    String PicCropActivity = "com.jalrarix.newhouse.ui.PicCropActivity";

    String MockActivity = "com.jalrarix.newhouse.ui.MockActivity";

    String MoreActivity = "com.jalrarix.newhouse.ui.fragment.MoreActivity";
    /**
     * StubFragmentActivity is in com.jalrarix.newhouse.fragment, with no ui segment. That is a
     * different package from com.jalrarix.newhouse.ui.fragment, which holds MainFragment and its
     * neighbours.
     */
    String StubFragmentActivity = "com.jalrarix.newhouse.fragment.StubFragmentActivity";
    /**
     * BrowserActivity is in its own com.jalrarix.browser package. RouteBrowserActivity and
     * MyFavBrowserActivity are separate classes in com.jalrarix.newhouse.ui.
     */
    String BrowserActivity = "com.jalrarix.browser.BrowserActivity";

    String InviteFriendsActivity = "com.jalrarix.newhouse.ui.invite.InviteFriendsActivity";
    String InviteFriendsDispatchActivity = "com.jalrarix.newhouse.ui.invite.InviteFriendsDispatchActivity";
    String InvertGetCrashActivity = "com.jalrarix.newhouse.ui.invite.InvertGetCrashActivity";
    /**
     * Although it sits among the invite pages, PublishListActivity is in ui.publish.mypublish.
     */
    String PublishListActivity = "com.jalrarix.newhouse.ui.publish.mypublish.PublishListActivity";
    String InvertNewActivity = "com.jalrarix.newhouse.ui.invite.InvertNewActivity";

    String AbilityEvaluateActivity = "com.jalrarix.newhouse.ui.tools.AbilityEvaluateActivity";
    String LoanCalActivity = "com.jalrarix.newhouse.ui.tools.LoanCalActivity";
    String LoanDetailActivity = "com.jalrarix.newhouse.ui.tools.LoanDetailActivity";
    String LoanRatesActivity = "com.jalrarix.newhouse.ui.tools.LoanRatesActivity";
    String LoanCalResultDetalListActivity = "com.jalrarix.newhouse.ui.tools.LoanCalResultDetalListActivity";
    String LoanCalSelProActivity = "com.jalrarix.newhouse.ui.tools.LoanCalSelProActivity";
    String LoanCalMethodTwoResultActivity = "com.jalrarix.newhouse.ui.tools.LoanCalMethodTwoResultActivity";
    String AdvanceRefundActivity = "com.jalrarix.newhouse.ui.tools.AdvanceRefundActivity";
    String RefundResultActivity = "com.jalrarix.newhouse.ui.tools.RefundResultActivity";
    /**
     * The tax pages go one level deeper, into ui.tools.tax. All the other calculator pages above
     * them are directly in ui.tools.
     */
    String TaxCalActivity = "com.jalrarix.newhouse.ui.tools.tax.TaxCalActivity";
    String TaxCalNewResultActivity = "com.jalrarix.newhouse.ui.tools.tax.TaxCalNewResultActivity";
    String TaxCalSecondResultActivity = "com.jalrarix.newhouse.ui.tools.tax.TaxCalSecondResultActivity";

    String NewsSearchNewActivity = "com.jalrarix.newhouse.ui.news.NewsSearchNewActivity";
    String NewsHomeNewActivity = "com.jalrarix.newhouse.ui.news.NewsHomeNewActivity";
    /**
     * Each "New" variant in these three lines is a separate class from its unprefixed counterpart;
     * LiveDoctorFangActivity, for example, appears further down.
     */
    String LiveDoctorFangNewActivity = "com.jalrarix.newhouse.ui.news.LiveDoctorFangNewActivity";

    String TopicChooseActivity = "com.jalrarix.newhouse.ui.community.TopicChooseActivity";
    String CommunitySearchActivity = "com.jalrarix.newhouse.ui.community.CommunitySearchActivity";
    String CommunityForumActivity = "com.jalrarix.newhouse.ui.community.CommunityForumActivity";
    String CommunityActivity = "com.jalrarix.newhouse.ui.community.CommunityActivity";
    String CommunityAllActivity = "com.jalrarix.newhouse.ui.community.CommunityAllActivity";
    String PostDetailActivity = "com.jalrarix.newhouse.ui.community.PostDetailActivity";
    String PostReportActivity = "com.jalrarix.newhouse.ui.community.PostReportActivity";
    String AlbumFullScreenPostReplyActivity = "com.jalrarix.newhouse.ui.community.AlbumFullScreenPostReplyActivity";
    String PublishMatchListActivity = "com.jalrarix.newhouse.ui.publish.mypublish.PublishMatchListActivity";
    String PublishExampleImgActivity = "com.jalrarix.newhouse.ui.publish.PublishExampleImgActivity";
    /**
     * Keep "Activty" in this value as written, and in TaofangCoinActivty further down. The class
     * must be named by exactly these characters.
     */
    String UserBuildingCommentActivty = "com.jalrarix.newhouse.ui.user.UserBuildingCommentActivty";
    String TaofanghuiSignUpActivity = "com.jalrarix.newhouse.ui.taofanghui.TaofanghuiSignUpActivity";
    String TaofanghuiActivity = "com.jalrarix.newhouse.ui.taofanghui.TaofanghuiActivity";
    String AlbumFullScreenImgNewsActivity = "com.jalrarix.newhouse.ui.common.AlbumFullScreenImgNewsActivity";

    String RegistGiftActivity = "com.jalrarix.newhouse.ui.user.RegistGiftActivity";

    String CommunityDraftBoxActivity = "com.jalrarix.newhouse.ui.community.CommunityDraftBoxActivity";
    String CommunityTopicActivity = "com.jalrarix.newhouse.ui.community.CommunityTopicActivity";
    String HouseCommentDetailActivity = "com.jalrarix.newhouse.ui.newhome.HouseCommentDetailActivity";
    String HotListActivity = "com.jalrarix.newhouse.ui.community.HotListActivity";
    String JoinDiscussActivity = "com.jalrarix.newhouse.ui.news.JoinDiscussActivity";
    /**
     * AuctionRulesActivity shares ui.auction.detail with the four auction detail pages further
     * down. HouseAuctionActivity and MyAuctionActivity sit one level up, in ui.auction.
     */
    String AuctionRulesActivity = "com.jalrarix.newhouse.ui.auction.detail.AuctionRulesActivity";
    String SupplementPhotoActivity = "com.jalrarix.newhouse.ui.publish.mypublish.SupplementPhotoActivity";
    String CommentShareActivity = "com.jalrarix.newhouse.ui.comment.activity.CommentShareActivity";

    /**
     * Forum-related pages are split between ui.bbs and ui.community, and the two alternate line by
     * line from here on. Read each value's package rather than guessing it from the name.
     */
    String WriteActivity = "com.jalrarix.newhouse.ui.bbs.WriteActivity";
    String SubForumActivity = "com.jalrarix.newhouse.ui.bbs.SubForumActivity";
    String FavForumActivity = "com.jalrarix.newhouse.ui.community.FavForumActivity";
    String AllForumActivity = "com.jalrarix.newhouse.ui.bbs.AllForumActivity";
    String ForumChooseActivity = "com.jalrarix.newhouse.ui.community.ForumChooseActivity";
    String PostActivity = "com.jalrarix.newhouse.ui.bbs.PostActivity";
    String ThreadlistActivity = "com.jalrarix.newhouse.ui.bbs.ThreadlistActivity";
    String ThreadsActivity = "com.jalrarix.newhouse.ui.bbs.ThreadsActivity";
    String ForumSearchListActivity = "com.jalrarix.newhouse.ui.community.ForumSearchListActivity";
    String PostThreadNewActivity = "com.jalrarix.newhouse.ui.community.PostThreadNewActivity";
    String TopThreadActivity = "com.jalrarix.newhouse.ui.bbs.TopThreadActivity";
    String ThreadSearchListActivity = "com.jalrarix.newhouse.ui.community.ThreadSearchListActivity";
    String ForumSearchResultActivity = "com.jalrarix.newhouse.ui.bbs.ForumSearchResultActivity";
    /**
     * The bucket pages go one level deeper, into ui.bbs.bucket.
     */
    String BucketListActivity = "com.jalrarix.newhouse.ui.bbs.bucket.BucketListActivity";
    String BucketDetailActivity = "com.jalrarix.newhouse.ui.bbs.bucket.BucketDetailActivity";
    String BrandHouseDetailActivity = "com.jalrarix.newhouse.ui.newhome.BrandHouseDetailActivity";
    String HxHouseListActivity = "com.jalrarix.newhouse.ui.newhome.HxHouseListActivity";

    /**
     * These six pages form the whole of ui.chafangjia.
     */
    String ChaFangJiaHomeActivity = "com.jalrarix.newhouse.ui.chafangjia.ChaFangJiaHomeActivity";
    String ChaFangJiaAssessActivity = "com.jalrarix.newhouse.ui.chafangjia.ChaFangJiaAssessActivity";
    String ChaFangJiaResultActivity = "com.jalrarix.newhouse.ui.chafangjia.ChaFangJiaResultActivity";
    String ChaFangJiaMapActivity = "com.jalrarix.newhouse.ui.chafangjia.ChaFangJiaMapActivity";
    String ChaFangJiaStreetActivity = "com.jalrarix.newhouse.ui.chafangjia.ChaFangJiaStreetActivity";
    String ChaFangJiaDistrictActivity = "com.jalrarix.newhouse.ui.chafangjia.ChaFangJiaDistrictActivity";

    /**
     * Both comment dispatch and publish pages share ui.comment.activity with CommentShareActivity,
     * which appears above.
     */
    String CommentShareDispatchActivity = "com.jalrarix.newhouse.ui.comment.activity.CommentShareDispatchActivity";
    String NewsCommentActivty = "com.jalrarix.newhouse.ui.comment.activity.NewsCommentActivty";
    String NewsCommentDetailActivity = "com.jalrarix.newhouse.ui.comment.activity.NewsCommentDetailActivity";
    String HouseCommentPublishActivity = "com.jalrarix.newhouse.ui.comment.activity.HouseCommentPublishActivity";

    String OutGoingAVChatActivity = "com.jalrarix.newhouse.ui.im.OutGoingAVChatActivity";
    /**
     * NotificationActivity is in ui.im. It is not NotificationDataRecActivity, which is in
     * ui.apn.record.
     */
    String NotificationActivity = "com.jalrarix.newhouse.ui.im.NotificationActivity";

    String HouseBdtListActivity = "com.jalrarix.newhouse.ui.newhome.HouseBdtListActivity";
    String HouseCashbackActivity = "com.jalrarix.newhouse.ui.newhome.HouseCashbackActivity";
    String PanoramaDisplayActivity = "com.jalrarix.newhouse.ui.secondsell.PanoramaDisplayActivity";
    String SecondRentDetailActivity = "com.jalrarix.newhouse.ui.secondrent.SecondRentDetailActivity";
    String SecondSellSchoolDetailActivity = "com.jalrarix.newhouse.ui.secondsell.SecondSellSchoolDetailActivity";
    String BrokerShopDetailActivity = "com.jalrarix.newhouse.ui.block.BrokerShopDetailActivity";
    String HousePhotoActivity = "com.jalrarix.newhouse.ui.common.HousePhotoActivity";
    String PublishChooseActivity = "com.jalrarix.newhouse.ui.publish.PublishChooseActivity";
    String HousePanoramicFullScreenActivity = "com.jalrarix.newhouse.ui.newhome.HousePanoramicFullScreenActivity";
    String GroupHouseActivity = "com.jalrarix.newhouse.ui.privilege.GroupHouseActivity";
    String AuctionDetailActivity = "com.jalrarix.newhouse.ui.auction.detail.AuctionDetailActivity";
    String AuctionBidRecordsActivity = "com.jalrarix.newhouse.ui.auction.detail.AuctionBidRecordsActivity";
    String AuctionIntroductionActivity = "com.jalrarix.newhouse.ui.auction.detail.AuctionIntroductionActivity";
    String AuctionPayActivity = "com.jalrarix.newhouse.ui.auction.detail.AuctionPayActivity";
    String NewHouseCouponActivity = "com.jalrarix.newhouse.ui.newhome.NewHouseCouponActivity";
    /**
     * CouponDetailActivity, in ui.newhome, and CouponDetailsActivity, two lines down in
     * ui.privilege, differ by a single letter and live in different packages.
     */
    String CouponDetailActivity = "com.jalrarix.newhouse.ui.newhome.CouponDetailActivity";
    String GroupHouseLineDetailActivity = "com.jalrarix.newhouse.ui.privilege.GroupHouseLineDetailActivity";
    String CouponDetailsActivity = "com.jalrarix.newhouse.ui.privilege.CouponDetailsActivity";
    String BargainHouseListActivity = "com.jalrarix.newhouse.ui.privilege.BargainHouseListActivity";
    String BargainlHouseActivity = "com.jalrarix.newhouse.ui.privilege.BargainlHouseActivity";
    String GroupHouseLineDetailProcessActivity = "com.jalrarix.newhouse.ui.privilege.GroupHouseLineDetailProcessActivity";
    String WonderfulActivitesActivity = "com.jalrarix.newhouse.ui.privilege.WonderfulActivitesActivity";
    /**
     * The trailing digit is part of the class name and must stay in the value.
     */
    String EventListActivity2 = "com.jalrarix.newhouse.ui.privilege.EventListActivity2";
    String CubeHouseRoomActivity = "com.jalrarix.newhouse.ui.privilege.CubeHouseRoomActivity";

    /**
     * This value points to the com.jalrarix.newly module.
     */
    String EstateDynamicListActivity = "com.jalrarix.newly.ui.EstateDynamicListActivity";
    String PublishAlbumActivity = "com.jalrarix.newhouse.ui.publish.PublishAlbumActivity";
    String PublishPicChooseActivity = "com.jalrarix.newhouse.ui.publish.PublishPicChooseActivity";

    /**
     * TaofangCoinActivty keeps the "Activty" spelling in both the field name and the class name.
     */
    String TaofangCoinActivty = "com.jalrarix.newhouse.ui.user.TaofangCoinActivty";
    String NewsLiveDetailActivity = "com.jalrarix.newhouse.ui.news.NewsLiveDetailActivity";
    String LiveDoctorFangActivity = "com.jalrarix.newhouse.ui.news.LiveDoctorFangActivity";
    String HouseSaleListActivity = "com.jalrarix.newhouse.ui.newhome.HouseSaleListActivity";

    String PublishHintActivity = "com.jalrarix.newhouse.ui.publish.PublishHintActivity";
    String PublishBuyRefreshActivity = "com.jalrarix.newhouse.ui.publish.mypublish.PublishBuyRefreshActivity";
    String SalerOrRecommListActivity = "com.jalrarix.newhouse.ui.newhome.SalerOrRecommListActivity";
    String UserMsgActivity = "com.jalrarix.newhouse.ui.user.UserMsgActivity";
    /**
     * Java names are case-sensitive. The "Bbs" classes here are in ui.user, while the "BBS"
     * classes two lines down are in ui.bbs, so the case must be copied exactly.
     */
    String BbsBoundActivity = "com.jalrarix.newhouse.ui.user.BbsBoundActivity";
    String BbsLoginActivity = "com.jalrarix.newhouse.ui.user.BbsLoginActivity";
    String BBSUserBindActivity = "com.jalrarix.newhouse.ui.bbs.BBSUserBindActivity";
    String BBSRegisterActivity = "com.jalrarix.newhouse.ui.bbs.BBSRegisterActivity";
    String WshUserBindActivity = "com.jalrarix.newhouse.ui.bbs.WshUserBindActivity";
    String WshRegisterActivity = "com.jalrarix.newhouse.ui.bbs.WshRegisterActivity";
    String TopicAllListActivity = "com.jalrarix.newhouse.ui.community.TopicAllListActivity";
    String MyCommunityActivity = "com.jalrarix.newhouse.ui.community.MyCommunityActivity";
    String CommunityBestPostActivity = "com.jalrarix.newhouse.ui.community.CommunityBestPostActivity";
    String CommunityMyFavorActivity = "com.jalrarix.newhouse.ui.community.CommunityMyFavorActivity";
    String CommunityMyFavorPostActivity = "com.jalrarix.newhouse.ui.community.CommunityMyFavorPostActivity";
    String CommunityMyPostActivity = "com.jalrarix.newhouse.ui.community.CommunityMyPostActivity";
    String VoteListActivity = "com.jalrarix.newhouse.ui.community.VoteListActivity";

    /**
     * SingleTaskUrlGetActivity and UrlGetActivity, further down, are two separate classes, both at
     * the ui root.
     */
    String SingleTaskUrlGetActivity = "com.jalrarix.newhouse.ui.SingleTaskUrlGetActivity";
    String HouseQuickTopicHomeActivity = "com.jalrarix.newhouse.ui.news.HouseQuickTopicHomeActivity";
    String InteractiveTopicActivity = "com.jalrarix.newhouse.ui.news.InteractiveTopicActivity";
    String StarQaPublishActivity = "com.jalrarix.newhouse.ui.fangboshi.StarQaPublishActivity";
    String QuestionPublishActivity = "com.jalrarix.newhouse.ui.fangboshi.QuestionPublishActivity";
    String WikiDetailNewActivity = "com.jalrarix.newhouse.ui.fangboshi.WikiDetailNewActivity";
    String LiveInteractActivity = "com.jalrarix.newhouse.ui.news.LiveInteractActivity";
    String LiveInteractRequestActivity = "com.jalrarix.newhouse.ui.news.LiveInteractRequestActivity";
    String NewsTopicDetailActivity = "com.jalrarix.newhouse.ui.news.NewsTopicDetailActivity";
    String WikiPurchaseProcessActivity = "com.jalrarix.newhouse.ui.fangboshi.WikiPurchaseProcessActivity";
    /**
     * The package segment reads "loaction" in both values. It must stay as written, because the
     * package path is part of the full class name.
     */
    String HouseLocationMapActivity = "com.jalrarix.newhouse.ui.newhome.loaction.HouseLocationMapActivity";
    String HouseRoutePlanActivity = "com.jalrarix.newhouse.ui.newhome.loaction.HouseRoutePlanActivity";

    String NewsLineEventActivity = "com.jalrarix.newhouse.ui.news.NewsLineEventActivity";
    String NewsSignUpActivity = "com.jalrarix.newhouse.ui.news.NewsSignUpActivity";
    String HouseSupportChooseActivity = "com.jalrarix.newhouse.ui.publish.HouseSupportChooseActivity";
    String BlockDetailActivity = "com.jalrarix.newhouse.ui.block.BlockDetailActivity";
    String NewsActDetailActivity = "com.jalrarix.newhouse.ui.news.NewsActDetailActivity";
    String HouseCommentActivity = "com.jalrarix.newhouse.ui.newhome.HouseCommentActivity";
    String BlockSameTypeListActivity = "com.jalrarix.newhouse.ui.block.picalbum.BlockSameTypeListActivity";
    String BlockAlbumActivity = "com.jalrarix.newhouse.ui.block.picalbum.BlockAlbumActivity";
    String MultiAngleActivity = "com.jalrarix.newhouse.ui.block.MultiAngleActivity";
    String ScrollNewsActivity = "com.jalrarix.newhouse.ui.news.ScrollNewsActivity";
    String InvoiceMessageNewActivity = "com.jalrarix.newhouse.ui.publish.mypublish.InvoiceMessageNewActivity";
    /**
     * Block list pages live in three packages: ui.block here, ui.secondrent on the next line, and
     * ui.secondsell for SecondSellBlockListActivity.
     */
    String SecondBlockListActivity = "com.jalrarix.newhouse.ui.block.SecondBlockListActivity";
    String SecondRentBlockListActivity = "com.jalrarix.newhouse.ui.secondrent.SecondRentBlockListActivity";
    String ScribingVillageListActivity = "com.jalrarix.newhouse.ui.secondsell.ScribingVillageListActivity";
    String SecondSellDetailActivity = "com.jalrarix.newhouse.ui.secondsell.SecondSellDetailActivity";
    String SecondReportActivity = "com.jalrarix.newhouse.ui.SecondReportActivity";
    String AznBookingHouseActivity = "com.jalrarix.newhouse.ui.mazn.AznBookingHouseActivity";

    String LineEventListActivity = "com.jalrarix.newhouse.ui.lineevent.LineEventListActivity";
    String LineEventDetailActivity = "com.jalrarix.newhouse.ui.lineevent.LineEventDetailActivity";
    String LineEventDemandActivity = "com.jalrarix.newhouse.ui.lineevent.LineEventDemandActivity";
    String LineEventDemandOnlinePurchaseActivity = "com.jalrarix.newhouse.ui.lineevent.LineEventDemandOnlinePurchaseActivity";
    String NewLineEventSignUpActivity = "com.jalrarix.newhouse.ui.lineevent.NewLineEventSignUpActivity";
    /**
     * Each of the lineevent, lookhousesign and ladder groups occupies its own ui subpackage.
     */
    String LookHouseSignActivity = "com.jalrarix.newhouse.ui.lookhousesign.LookHouseSignActivity";
    String LookHouseAppointmentActivity = "com.jalrarix.newhouse.ui.lookhousesign.LookHouseAppointmentActivity";
    String LadderApplyActivity = "com.jalrarix.newhouse.ui.ladder.LadderApplyActivity";
    String LadderDetailActivity = "com.jalrarix.newhouse.ui.ladder.LadderDetailActivity";
    String LadderListActivity = "com.jalrarix.newhouse.ui.ladder.LadderListActivity";
    String SecondSellBlockListActivity = "com.jalrarix.newhouse.ui.secondsell.SecondSellBlockListActivity";


    String MyFavoriteActivity = "com.jalrarix.newhouse.ui.user.MyFavoriteActivity";
    String MyFavBrowserActivity = "com.jalrarix.newhouse.ui.user.MyFavBrowserActivity";
    String LouDongHouseListActivity = "com.jalrarix.newhouse.ui.newhome.LouDongHouseListActivity";
    String LouDongHouseDetailActivity = "com.jalrarix.newhouse.ui.newhome.LouDongHouseDetailActivity";
    String LouDongAirscapeActivity = "com.jalrarix.newhouse.ui.newhome.LouDongAirscapeActivity";
    String RefreshDetailActivity = "com.jalrarix.newhouse.ui.publish.mypublish.RefreshDetailActivity";
    String UrlGetActivity = "com.jalrarix.newhouse.ui.UrlGetActivity";
    /**
     * This Fragment is in com.jalrarix.library.fragment.mazn, while the other entries in its group
     * are Activities in com.jalrarix.newhouse.ui.mazn.
     */
    String AznHouseListFragment = "com.jalrarix.library.fragment.mazn.AznHouseListFragment";
    String AznHouseDetailActivity = "com.jalrarix.newhouse.ui.mazn.AznHouseDetailActivity";
    String AznApartmentDetailActivity = "com.jalrarix.newhouse.ui.mazn.AznApartmentDetailActivity";
    String AznMapHouseActivity = "com.jalrarix.newhouse.ui.mazn.AznMapHouseActivity";
    String AznAppointmentActivity = "com.jalrarix.newhouse.ui.mazn.AznAppointmentActivity";
    String AznHouseReportActivity = "com.jalrarix.newhouse.ui.mazn.AznHouseReportActivity";

    String LineEventHomeActivity = "com.jalrarix.newhouse.ui.lineevent.LineEventHomeActivity";
    String HouseAuctionActivity = "com.jalrarix.newhouse.ui.auction.HouseAuctionActivity";
    String MyAuctionActivity = "com.jalrarix.newhouse.ui.auction.MyAuctionActivity";
    String RefundProgressActivity = "com.jalrarix.newhouse.ui.auction.RefundProgressActivity";
    /**
     * The player pages are in the com.jalrarix.live module. Keep the "Activty" spelling, because
     * it must match the class name exactly.
     */
    String LivePlayerActivty = "com.jalrarix.live.player.LivePlayerActivty";
    /**
     * VodPlayerActivty keeps the same spelling and module as LivePlayerActivty just above.
     */
    String VodPlayerActivty = "com.jalrarix.live.player.VodPlayerActivty";

    /**
     * Both pages here share ui.im with OutGoingAVChatActivity and NotificationActivity above.
     */
    String NIMConversationActivity = "com.jalrarix.newhouse.ui.im.NIMConversationActivity";
    String NIMDispatchActivity = "com.jalrarix.newhouse.ui.im.NIMDispatchActivity";
    /**
     * VRSeeSecondHouseListActivity is in ui.secondsell and VRSeeHouseListActivity is in
     * ui.newhome. Similar names here follow the package of their own area.
     */
    String VRSeeSecondHouseListActivity = "com.jalrarix.newhouse.ui.secondsell.VRSeeSecondHouseListActivity";
    String VRSeeHouseListActivity = "com.jalrarix.newhouse.ui.newhome.VRSeeHouseListActivity";
    String NewDirectSellListActivity = "com.jalrarix.newhouse.ui.newhome.NewDirectSellListActivity";
    /**
     * The last eight values in the interface, from here to the end, all sit in ui.xiaoetech.
     */
    String XiaoeTechAllColumnActivity = "com.jalrarix.newhouse.ui.xiaoetech.XiaoeTechAllColumnActivity";
    String XiaoeTechAllResourceActivity = "com.jalrarix.newhouse.ui.xiaoetech.XiaoeTechAllResourceActivity";
    String XiaoeTechColumnDetailActivity = "com.jalrarix.newhouse.ui.xiaoetech.XiaoeTechColumnDetailActivity";
    String XiaoeTechColumnAndIndependentAudioVideoDetailActivity = "com.jalrarix.newhouse.ui.xiaoetech.XiaoeTechColumnAndIndependentAudioVideoDetailActivity";
    String XiaoeTechImageTextDetailActivity = "com.jalrarix.newhouse.ui.xiaoetech.XiaoeTechImageTextDetailActivity";
    String XiaoeTechHomeActivity = "com.jalrarix.newhouse.ui.xiaoetech.XiaoeTechHomeActivity";
    String XiaoeTechWechatAuthorActivity = "com.jalrarix.newhouse.ui.xiaoetech.XiaoeTechWechatAuthorActivity";
    String XiaoeTechWechatAuthorSuccessActivity = "com.jalrarix.newhouse.ui.xiaoetech.XiaoeTechWechatAuthorSuccessActivity";
}
