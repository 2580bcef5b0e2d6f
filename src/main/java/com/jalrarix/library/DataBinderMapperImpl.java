/*
 * Maps Android layout resource ids and root-view tags to this module's data-binding classes, so
 * the data binding runtime can build a binding object for an inflated layout. A table turns each
 * resource id into a dense internal id from 1 to 149. getDataBinder reads the root view's tag and
 * picks one of three switch helpers by blocks of 50 ids. It returns a new binding only when the
 * tag equals the exact string expected for that layout. Two further tables turn tag strings back
 * into layout ids and small property ids into names, and collectDependencies returns mappers for
 * two other modules.
 */
package com.jalrarix.library;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalrarix.library.databinding.ActivityAbilityEvaluateBindingImpl;
import com.jalrarix.library.databinding.ActivityAdvanceRefundBindingImpl;
import com.jalrarix.library.databinding.ActivityComplaintLookRoommateHouseBindingImpl;
import com.jalrarix.library.databinding.ActivityConsultantListBindingImpl;
import com.jalrarix.library.databinding.ActivityErrorCorrectionBindingImpl;
import com.jalrarix.library.databinding.ActivityFindHouseConditionsChoiceBindingImpl;
import com.jalrarix.library.databinding.ActivityFormSignUpBindingImpl;
import com.jalrarix.library.databinding.ActivityLadderApplyBindingImpl;
import com.jalrarix.library.databinding.ActivityLadderDetailBindingImpl;
import com.jalrarix.library.databinding.ActivityLadderListBindingImpl;
import com.jalrarix.library.databinding.ActivityLoanDetailBindingImpl;
import com.jalrarix.library.databinding.ActivityLoanRatesBindingImpl;
import com.jalrarix.library.databinding.ActivityMsssageBoxListBindingImpl;
import com.jalrarix.library.databinding.ActivityNewHouseRefactorBindingImpl;
import com.jalrarix.library.databinding.ActivityNewShopMallListBindingImpl;
import com.jalrarix.library.databinding.ActivityNewsSpDaogouBindingImpl;
import com.jalrarix.library.databinding.ActivityNimchatlistUsermsgMergeBindingImpl;
import com.jalrarix.library.databinding.ActivityRefundResultBindingImpl;
import com.jalrarix.library.databinding.ActivityScanCodeLoginResultBindingImpl;
import com.jalrarix.library.databinding.ActivitySecondHandHouseCardBindingImpl;
import com.jalrarix.library.databinding.ActivitySecondHandPurchaseRequirementBindingImpl;
import com.jalrarix.library.databinding.ActivitySecondHandReqAdditionalBindingImpl;
import com.jalrarix.library.databinding.ActivitySecondHouseFindHouseResultBindingImpl;
import com.jalrarix.library.databinding.ActivityVideoRecordingBindingImpl;
import com.jalrarix.library.databinding.ActivityVideoRecordingPlayBindingImpl;
import com.jalrarix.library.databinding.ActivityVrSeeHouseBindingImpl;
import com.jalrarix.library.databinding.BtnTabSwitchBindingImpl;
import com.jalrarix.library.databinding.DialogAnswerVoiceMsgBindingImpl;
import com.jalrarix.library.databinding.DialogBuyRefreshTimeWheelBindingImpl;
import com.jalrarix.library.databinding.DialogCalHelpBindingImpl;
import com.jalrarix.library.databinding.DialogChooseVoiceMsgBindingImpl;
import com.jalrarix.library.databinding.DialogLadderApplyBindingImpl;
import com.jalrarix.library.databinding.DialogListSelectBindingImpl;
import com.jalrarix.library.databinding.DialogLogoutIdBindingImpl;
import com.jalrarix.library.databinding.DialogLogoutIdVerifyBindingImpl;
import com.jalrarix.library.databinding.DialogNewhouseDecorateCustomerServiceNumBindingImpl;
import com.jalrarix.library.databinding.DialogPayBindingImpl;
import com.jalrarix.library.databinding.DialogSelectInfoInputBindingImpl;
import com.jalrarix.library.databinding.DialogSelectInfoListBindingImpl;
import com.jalrarix.library.databinding.DialogSelectInfoMultiTermBindingImpl;
import com.jalrarix.library.databinding.DialogSelectInfoWheelBindingImpl;
import com.jalrarix.library.databinding.DialogShcoolLingquBindingImpl;
import com.jalrarix.library.databinding.DialogYouliJiangpinBindingImpl;
import com.jalrarix.library.databinding.DialogYouliXiexieBindingImpl;
import com.jalrarix.library.databinding.FragmentDecorateDetailBindingImpl;
import com.jalrarix.library.databinding.FragmentDecorateListBindingImpl;
import com.jalrarix.library.databinding.FragmentHotHouseBindingImpl;
import com.jalrarix.library.databinding.FragmentHouseBaseBindingImpl;
import com.jalrarix.library.databinding.FragmentHouseDetailBindingImpl;
import com.jalrarix.library.databinding.FragmentHouseShopBindingImpl;
import com.jalrarix.library.databinding.FragmentListBindingImpl;
import com.jalrarix.library.databinding.FragmentMyOrderNewBindingImpl;
import com.jalrarix.library.databinding.FragmentNewHouseFindHouseConditionsChoiceBindingImpl;
import com.jalrarix.library.databinding.FragmentNimChatListBindingImpl;
import com.jalrarix.library.databinding.FragmentOperatingRecordBindingImpl;
import com.jalrarix.library.databinding.FragmentPersonInfoBindingImpl;
import com.jalrarix.library.databinding.FragmentPersonInfoReplenishBindingImpl;
import com.jalrarix.library.databinding.FragmentRankBindingImpl;
import com.jalrarix.library.databinding.FragmentRankItemBindingImpl;
import com.jalrarix.library.databinding.FragmentRentFindHouseConditionsChoiceBindingImpl;
import com.jalrarix.library.databinding.FragmentReplceAddressBindingImpl;
import com.jalrarix.library.databinding.FragmentSecondFindHouseConditionsChoiceBindingImpl;
import com.jalrarix.library.databinding.FragmentSecondHandPurchaseRequirementsBindingImpl;
import com.jalrarix.library.databinding.FragmentShopDistribution1BindingImpl;
import com.jalrarix.library.databinding.FragmentUpdatePersonInfoBindingImpl;
import com.jalrarix.library.databinding.FragmentUserCenterBindingImpl;
import com.jalrarix.library.databinding.FragmentUserMsgBindingImpl;
import com.jalrarix.library.databinding.HeaderLoanRatesBindingImpl;
import com.jalrarix.library.databinding.HeaderMsgSystemNotifyBindingImpl;
import com.jalrarix.library.databinding.IncludeLadderDatailGiftBindingImpl;
import com.jalrarix.library.databinding.IncludeLadderDetailBottomBindingImpl;
import com.jalrarix.library.databinding.IncludeLadderDetailHuxingBindingImpl;
import com.jalrarix.library.databinding.IncludeLadderDetailImgGroupBindingImpl;
import com.jalrarix.library.databinding.IncludeLadderDetailLoupanBindingImpl;
import com.jalrarix.library.databinding.IncludeLadderDetailNewsBindingImpl;
import com.jalrarix.library.databinding.IncludeLadderDetailProgessBindingImpl;
import com.jalrarix.library.databinding.IncludeLadderDetailTextDetailBindingImpl;
import com.jalrarix.library.databinding.IncludeNewHouseDetailDecorate1BindingImpl;
import com.jalrarix.library.databinding.IncludeNewHouseDetailDecorateBindingImpl;
import com.jalrarix.library.databinding.IncludeNewHouseDetailLadderBindingImpl;
import com.jalrarix.library.databinding.IncludeNewHouseDetailNzgfjBindingImpl;
import com.jalrarix.library.databinding.IncludeNewHouseDetailSameDistHouseBindingImpl;
import com.jalrarix.library.databinding.IncludeNewhouseFindhouseResultBindingImpl;
import com.jalrarix.library.databinding.IncludeNewhouseFindhouseResultHeadBindingImpl;
import com.jalrarix.library.databinding.IncludeNewhouseListBindingImpl;
import com.jalrarix.library.databinding.IncludeNewhouseListHeadBindingImpl;
import com.jalrarix.library.databinding.IncludeNewhouseLiveBindingImpl;
import com.jalrarix.library.databinding.IncludeNewhouseRankBindingImpl;
import com.jalrarix.library.databinding.IncludeSecondSellDetailAddgroupBindingImpl;
import com.jalrarix.library.databinding.IncludeUserCenterBannerBindingImpl;
import com.jalrarix.library.databinding.IncludeUserCenterHeaderBindingImpl;
import com.jalrarix.library.databinding.IncludeUserCenterMenuBindingImpl;
import com.jalrarix.library.databinding.IncludeUserCenterWikiBindingImpl;
import com.jalrarix.library.databinding.IncluleNewhouse400TelBindingImpl;
import com.jalrarix.library.databinding.ItemAdImageViewBindingImpl;
import com.jalrarix.library.databinding.ItemBlockDwjdBindingImpl;
import com.jalrarix.library.databinding.ItemConsultantBindingImpl;
import com.jalrarix.library.databinding.ItemConversationMenuBindingImpl;
import com.jalrarix.library.databinding.ItemDialogSelectInfoBindingImpl;
import com.jalrarix.library.databinding.ItemFoundHouseBindingImpl;
import com.jalrarix.library.databinding.ItemLiveVideoHouseBindingImpl;
import com.jalrarix.library.databinding.ItemLoanDetailBindingImpl;
import com.jalrarix.library.databinding.ItemLoanRateBindingImpl;
import com.jalrarix.library.databinding.ItemMapPoiBindingImpl;
import com.jalrarix.library.databinding.ItemNewhouseDetailFbsBindingImpl;
import com.jalrarix.library.databinding.ItemResultPoiBindingImpl;
import com.jalrarix.library.databinding.ItemSecondSellListJjrBindingImpl;
import com.jalrarix.library.databinding.ItemShopDistributionBindingImpl;
import com.jalrarix.library.databinding.ItemTalkVideoHouseBindingImpl;
import com.jalrarix.library.databinding.ItemTimeRangeBindingImpl;
import com.jalrarix.library.databinding.LayoutAgentMoreBindingImpl;
import com.jalrarix.library.databinding.LayoutHotShopBindingImpl;
import com.jalrarix.library.databinding.LayoutHouseShopFeatureBindingImpl;
import com.jalrarix.library.databinding.LayoutKfNumFreeInspection1BindingImpl;
import com.jalrarix.library.databinding.LayoutKfNumFreeInspectionBindingImpl;
import com.jalrarix.library.databinding.LayoutNewHouseCommentNewBindingImpl;
import com.jalrarix.library.databinding.LayoutNewHouseConsultantBindingImpl;
import com.jalrarix.library.databinding.LayoutNewHouseDetailVideoBindingImpl;
import com.jalrarix.library.databinding.LayoutNewHouseLouDongBindingImpl;
import com.jalrarix.library.databinding.LayoutNewHouseLouDongNewBindingImpl;
import com.jalrarix.library.databinding.LayoutNewHouseShopBindingImpl;
import com.jalrarix.library.databinding.LayoutNewHouseTopAlbumBindingImpl;
import com.jalrarix.library.databinding.LayoutNewHouseTopAlbumNewBindingImpl;
import com.jalrarix.library.databinding.LayoutNewhouseDetailFbsBindingImpl;
import com.jalrarix.library.databinding.LayoutNewhouseSecondEntryBindingImpl;
import com.jalrarix.library.databinding.LayoutSimpleItemBindingImpl;
import com.jalrarix.library.databinding.LayoutYeZhuShuoSecondBindingImpl;
import com.jalrarix.library.databinding.LayoutZuboshiBindingImpl;
import com.jalrarix.library.databinding.NewHouseFindHouseResultBindingImpl;
import com.jalrarix.library.databinding.NewHouseLouDongListTableViewBindingImpl;
import com.jalrarix.library.databinding.NewHouseSearchResultBindingImpl;
import com.jalrarix.library.databinding.NoDataBindingBindingImpl;
import com.jalrarix.library.databinding.PopTalkVideoBindingImpl;
import com.jalrarix.library.databinding.RadioGroupBtnBindingImpl;
import com.jalrarix.library.databinding.RadioGroupLineBtnBindingImpl;
import com.jalrarix.library.databinding.RentHouseFindHouseResultBindingImpl;
import com.jalrarix.library.databinding.SecondHouseDetailPriceBindingImpl;
import com.jalrarix.library.databinding.ShopDetailPreferentialBindingImpl;
import com.jalrarix.library.databinding.UserEventLayoutBindingImpl;
import com.jalrarix.library.databinding.UserLoginBindingImpl;
import com.jalrarix.library.databinding.ViewFindHouseBindingImpl;
import com.jalrarix.library.databinding.ViewHouseAdBindingImpl;
import com.jalrarix.library.databinding.ViewHouseAdNewBindingImpl;
import com.jalrarix.library.databinding.ViewLadderProgressBindingImpl;
import com.jalrarix.library.databinding.ViewNewHouseListAdBindingImpl;
import com.jalrarix.library.databinding.ViewSearchBarNewHouseBindingImpl;
import com.jalrarix.library.databinding.ViewSearchBarSecondBindingImpl;
import com.jalrarix.library.databinding.ViewSearchBarSecondNewBindingImpl;
import com.jalrarix.library.databinding.ViewpagerBannerBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holds no per-instance state. INTERNAL_LAYOUT_ID_LOOKUP and the two nested holder tables are
 * written only in static initializers and only read afterwards, so every instance shares one set
 * of data. Each binding it hands out is a freshly constructed object, and nothing is cached
 * between calls. The three private helpers split the constructor switch by internal id range and
 * differ in nothing else.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Internal ids run from 1 upward with no gaps, and 0 is left unused. SparseIntArray.get
     * returns 0 for a key that was never put, and getDataBinder reads 0 as "layout not from this
     * module". The numbers follow the alphabetical order of the layout file names. Whatever number
     * a constant gets, it must be unique and must be the value stored for its layout in
     * INTERNAL_LAYOUT_ID_LOOKUP. Its case must also sit in the helper that (id - 1) / 50 selects,
     * or getDataBinder reaches a switch without that case and returns null.
     */
    private static final int LAYOUT_ACTIVITYABILITYEVALUATE = 1;
    private static final int LAYOUT_ACTIVITYADVANCEREFUND = 2;
    private static final int LAYOUT_ACTIVITYCOMPLAINTLOOKROOMMATEHOUSE = 3;
    private static final int LAYOUT_ACTIVITYCONSULTANTLIST = 4;
    private static final int LAYOUT_ACTIVITYERRORCORRECTION = 5;
    private static final int LAYOUT_ACTIVITYFINDHOUSECONDITIONSCHOICE = 6;
    private static final int LAYOUT_ACTIVITYFORMSIGNUP = 7;
    private static final int LAYOUT_ACTIVITYLADDERAPPLY = 8;
    private static final int LAYOUT_ACTIVITYLADDERDETAIL = 9;
    private static final int LAYOUT_ACTIVITYLADDERLIST = 10;
    private static final int LAYOUT_ACTIVITYLOANDETAIL = 11;
    private static final int LAYOUT_ACTIVITYLOANRATES = 12;
    private static final int LAYOUT_ACTIVITYMSSSAGEBOXLIST = 13;
    private static final int LAYOUT_ACTIVITYNEWHOUSEREFACTOR = 14;
    private static final int LAYOUT_ACTIVITYNEWSHOPMALLLIST = 15;
    private static final int LAYOUT_ACTIVITYNEWSSPDAOGOU = 16;
    private static final int LAYOUT_ACTIVITYNIMCHATLISTUSERMSGMERGE = 17;
    private static final int LAYOUT_ACTIVITYREFUNDRESULT = 18;
    private static final int LAYOUT_ACTIVITYSCANCODELOGINRESULT = 19;
    private static final int LAYOUT_ACTIVITYSECONDHANDHOUSECARD = 20;
    private static final int LAYOUT_ACTIVITYSECONDHANDPURCHASEREQUIREMENT = 21;
    private static final int LAYOUT_ACTIVITYSECONDHANDREQADDITIONAL = 22;
    private static final int LAYOUT_ACTIVITYSECONDHOUSEFINDHOUSERESULT = 23;
    private static final int LAYOUT_ACTIVITYVIDEORECORDING = 24;
    private static final int LAYOUT_ACTIVITYVIDEORECORDINGPLAY = 25;
    private static final int LAYOUT_ACTIVITYVRSEEHOUSE = 26;
    /**
     * This is the first constant outside the activity_ layouts. The ordering is by full file name,
     * so btn_ comes after every activity_ entry and before any dialog_ entry; layouts are not
     * grouped by kind of screen. Its internal id 27 falls in the first block, because (27 - 1) /
     * 50 = 0.
     */
    private static final int LAYOUT_BTNTABSWITCH = 27;
    private static final int LAYOUT_DIALOGANSWERVOICEMSG = 28;
    private static final int LAYOUT_DIALOGBUYREFRESHTIMEWHEEL = 29;
    private static final int LAYOUT_DIALOGCALHELP = 30;
    private static final int LAYOUT_DIALOGCHOOSEVOICEMSG = 31;
    /**
     * dialog_ladder_apply (32) and activity_ladder_apply (8) share everything after the prefix,
     * but they are separate layouts with separate ids, tag strings and binding classes. The prefix
     * is part of the name that every lookup compares.
     */
    private static final int LAYOUT_DIALOGLADDERAPPLY = 32;
    private static final int LAYOUT_DIALOGLISTSELECT = 33;
    private static final int LAYOUT_DIALOGLOGOUTID = 34;
    private static final int LAYOUT_DIALOGLOGOUTIDVERIFY = 35;
    private static final int LAYOUT_DIALOGNEWHOUSEDECORATECUSTOMERSERVICENUM = 36;
    private static final int LAYOUT_DIALOGPAY = 37;
    private static final int LAYOUT_DIALOGSELECTINFOINPUT = 38;
    private static final int LAYOUT_DIALOGSELECTINFOLIST = 39;
    private static final int LAYOUT_DIALOGSELECTINFOMULTITERM = 40;
    private static final int LAYOUT_DIALOGSELECTINFOWHEEL = 41;
    private static final int LAYOUT_DIALOGSHCOOLLINGQU = 42;
    private static final int LAYOUT_DIALOGYOULIJIANGPIN = 43;
    private static final int LAYOUT_DIALOGYOULIXIEXIE = 44;
    private static final int LAYOUT_FRAGMENTDECORATEDETAIL = 45;
    private static final int LAYOUT_FRAGMENTDECORATELIST = 46;
    private static final int LAYOUT_FRAGMENTHOTHOUSE = 47;
    private static final int LAYOUT_FRAGMENTHOUSEBASE = 48;
    private static final int LAYOUT_FRAGMENTHOUSEDETAIL = 49;
    /**
     * Last id of the first block: (50 - 1) / 50 = 0, so fragment_house_shop is handled by
     * internalGetViewDataBinding0, where its case sits. If this constant became 51 without its
     * case moving, getDataBinder would send it to the second helper. That switch has no matching
     * case, so a null would come back instead of a binding.
     */
    private static final int LAYOUT_FRAGMENTHOUSESHOP = 50;
    /**
     * First id of the second block: (51 - 1) / 50 = 1 selects internalGetViewDataBinding1, whose
     * switch begins with this case. The boundary between the first two helpers falls between
     * fragment_house_shop and fragment_list only because of where those names land in the
     * numbering.
     */
    private static final int LAYOUT_FRAGMENTLIST = 51;
    private static final int LAYOUT_FRAGMENTMYORDERNEW = 52;
    private static final int LAYOUT_FRAGMENTNEWHOUSEFINDHOUSECONDITIONSCHOICE = 53;
    private static final int LAYOUT_FRAGMENTNIMCHATLIST = 54;
    private static final int LAYOUT_FRAGMENTOPERATINGRECORD = 55;
    private static final int LAYOUT_FRAGMENTPERSONINFO = 56;
    private static final int LAYOUT_FRAGMENTPERSONINFOREPLENISH = 57;
    private static final int LAYOUT_FRAGMENTRANK = 58;
    /**
     * fragment_rank_item takes the number right after fragment_rank, because a name that is a
     * prefix of a longer one sorts first. Both are distinct layouts with distinct tags.
     */
    private static final int LAYOUT_FRAGMENTRANKITEM = 59;
    private static final int LAYOUT_FRAGMENTRENTFINDHOUSECONDITIONSCHOICE = 60;
    private static final int LAYOUT_FRAGMENTREPLCEADDRESS = 61;
    private static final int LAYOUT_FRAGMENTSECONDFINDHOUSECONDITIONSCHOICE = 62;
    private static final int LAYOUT_FRAGMENTSECONDHANDPURCHASEREQUIREMENTS = 63;
    private static final int LAYOUT_FRAGMENTSHOPDISTRIBUTION1 = 64;
    private static final int LAYOUT_FRAGMENTUPDATEPERSONINFO = 65;
    private static final int LAYOUT_FRAGMENTUSERCENTER = 66;
    private static final int LAYOUT_FRAGMENTUSERMSG = 67;
    private static final int LAYOUT_HEADERLOANRATES = 68;
    private static final int LAYOUT_HEADERMSGSYSTEMNOTIFY = 69;
    /**
     * include_ladder_datail_gift takes 70, ahead of every include_ladder_detail_ entry, because
     * 'a' sorts before 'e' at that position. Its tag and binding class keep the same spelling as
     * the file name.
     */
    private static final int LAYOUT_INCLUDELADDERDATAILGIFT = 70;
    private static final int LAYOUT_INCLUDELADDERDETAILBOTTOM = 71;
    private static final int LAYOUT_INCLUDELADDERDETAILHUXING = 72;
    private static final int LAYOUT_INCLUDELADDERDETAILIMGGROUP = 73;
    private static final int LAYOUT_INCLUDELADDERDETAILLOUPAN = 74;
    private static final int LAYOUT_INCLUDELADDERDETAILNEWS = 75;
    private static final int LAYOUT_INCLUDELADDERDETAILPROGESS = 76;
    private static final int LAYOUT_INCLUDELADDERDETAILTEXTDETAIL = 77;
    private static final int LAYOUT_INCLUDENEWHOUSEDETAILDECORATE = 78;
    /**
     * This is numbered one after include_new_house_detail_decorate, because the file name with the
     * _1 suffix sorts after the shorter name. The import list, sorted by class name, shows the two
     * in the opposite order. The digit stays in the constant name, and the two constants must
     * remain distinct although they share the whole prefix.
     */
    private static final int LAYOUT_INCLUDENEWHOUSEDETAILDECORATE1 = 79;
    private static final int LAYOUT_INCLUDENEWHOUSEDETAILLADDER = 80;
    private static final int LAYOUT_INCLUDENEWHOUSEDETAILNZGFJ = 81;
    private static final int LAYOUT_INCLUDENEWHOUSEDETAILSAMEDISTHOUSE = 82;
    private static final int LAYOUT_INCLUDENEWHOUSEFINDHOUSERESULT = 83;
    private static final int LAYOUT_INCLUDENEWHOUSEFINDHOUSERESULTHEAD = 84;
    private static final int LAYOUT_INCLUDENEWHOUSELIST = 85;
    private static final int LAYOUT_INCLUDENEWHOUSELISTHEAD = 86;
    private static final int LAYOUT_INCLUDENEWHOUSELIVE = 87;
    private static final int LAYOUT_INCLUDENEWHOUSERANK = 88;
    private static final int LAYOUT_INCLUDESECONDSELLDETAILADDGROUP = 89;
    private static final int LAYOUT_INCLUDEUSERCENTERBANNER = 90;
    private static final int LAYOUT_INCLUDEUSERCENTERHEADER = 91;
    private static final int LAYOUT_INCLUDEUSERCENTERMENU = 92;
    private static final int LAYOUT_INCLUDEUSERCENTERWIKI = 93;
    private static final int LAYOUT_INCLULENEWHOUSE400TEL = 94;
    private static final int LAYOUT_ITEMADIMAGEVIEW = 95;
    private static final int LAYOUT_ITEMBLOCKDWJD = 96;
    private static final int LAYOUT_ITEMCONSULTANT = 97;
    private static final int LAYOUT_ITEMCONVERSATIONMENU = 98;
    private static final int LAYOUT_ITEMDIALOGSELECTINFO = 99;
    /**
     * Closes the second block: (100 - 1) / 50 = 1, so item_found_house is the last case of
     * internalGetViewDataBinding1.
     */
    private static final int LAYOUT_ITEMFOUNDHOUSE = 100;
    /**
     * Opens the third block: (101 - 1) / 50 = 2 routes this id and every later one to
     * internalGetViewDataBinding2.
     */
    private static final int LAYOUT_ITEMLIVEVIDEOHOUSE = 101;
    private static final int LAYOUT_ITEMLOANDETAIL = 102;
    private static final int LAYOUT_ITEMLOANRATE = 103;
    private static final int LAYOUT_ITEMMAPPOI = 104;
    private static final int LAYOUT_ITEMNEWHOUSEDETAILFBS = 105;
    private static final int LAYOUT_ITEMRESULTPOI = 106;
    private static final int LAYOUT_ITEMSECONDSELLLISTJJR = 107;
    private static final int LAYOUT_ITEMSHOPDISTRIBUTION = 108;
    private static final int LAYOUT_ITEMTALKVIDEOHOUSE = 109;
    private static final int LAYOUT_ITEMTIMERANGE = 110;
    private static final int LAYOUT_LAYOUTAGENTMORE = 111;
    private static final int LAYOUT_LAYOUTHOTSHOP = 112;
    private static final int LAYOUT_LAYOUTHOUSESHOPFEATURE = 113;
    private static final int LAYOUT_LAYOUTKFNUMFREEINSPECTION = 114;
    /**
     * This follows the same pattern as the decorate pair. layout_kf_num_free_inspection_1 sorts
     * directly after layout_kf_num_free_inspection and takes the next number, 115, so the two land
     * in adjacent cases of the third helper.
     */
    private static final int LAYOUT_LAYOUTKFNUMFREEINSPECTION1 = 115;
    private static final int LAYOUT_LAYOUTNEWHOUSECOMMENTNEW = 116;
    private static final int LAYOUT_LAYOUTNEWHOUSECONSULTANT = 117;
    private static final int LAYOUT_LAYOUTNEWHOUSEDETAILVIDEO = 118;
    private static final int LAYOUT_LAYOUTNEWHOUSELOUDONG = 119;
    private static final int LAYOUT_LAYOUTNEWHOUSELOUDONGNEW = 120;
    private static final int LAYOUT_LAYOUTNEWHOUSESHOP = 121;
    private static final int LAYOUT_LAYOUTNEWHOUSETOPALBUM = 122;
    private static final int LAYOUT_LAYOUTNEWHOUSETOPALBUMNEW = 123;
    /**
     * This comes after all the layout_new_house_ entries because file names are compared character
     * by character, and the underscore in new_house sorts before the h in newhouse. The two
     * spellings are separate layouts with separate bindings, so they keep separate constants.
     */
    private static final int LAYOUT_LAYOUTNEWHOUSEDETAILFBS = 124;
    private static final int LAYOUT_LAYOUTNEWHOUSESECONDENTRY = 125;
    private static final int LAYOUT_LAYOUTSIMPLEITEM = 126;
    private static final int LAYOUT_LAYOUTYEZHUSHUOSECOND = 127;
    private static final int LAYOUT_LAYOUTZUBOSHI = 128;
    private static final int LAYOUT_NEWHOUSEFINDHOUSERESULT = 129;
    private static final int LAYOUT_NEWHOUSELOUDONGLISTTABLEVIEW = 130;
    private static final int LAYOUT_NEWHOUSESEARCHRESULT = 131;
    private static final int LAYOUT_NODATABINDING = 132;
    private static final int LAYOUT_POPTALKVIDEO = 133;
    private static final int LAYOUT_RADIOGROUPBTN = 134;
    private static final int LAYOUT_RADIOGROUPLINEBTN = 135;
    private static final int LAYOUT_RENTHOUSEFINDHOUSERESULT = 136;
    private static final int LAYOUT_SECONDHOUSEDETAILPRICE = 137;
    private static final int LAYOUT_SHOPDETAILPREFERENTIAL = 138;
    private static final int LAYOUT_USEREVENTLAYOUT = 139;
    private static final int LAYOUT_USERLOGIN = 140;
    private static final int LAYOUT_VIEWFINDHOUSE = 141;
    private static final int LAYOUT_VIEWHOUSEAD = 142;
    private static final int LAYOUT_VIEWHOUSEADNEW = 143;
    private static final int LAYOUT_VIEWLADDERPROGRESS = 144;
    private static final int LAYOUT_VIEWNEWHOUSELISTAD = 145;
    private static final int LAYOUT_VIEWSEARCHBARNEWHOUSE = 146;
    private static final int LAYOUT_VIEWSEARCHBARSECOND = 147;
    private static final int LAYOUT_VIEWSEARCHBARSECONDNEW = 148;
    /**
     * Highest id, 149, which matches the 149-entry capacities of INTERNAL_LAYOUT_ID_LOOKUP and
     * InnerLayoutIdLookup.sKeys. One more layout could take 150, since (150 - 1) / 50 = 2 still
     * reaches the third helper. Id 151 gives (151 - 1) / 50 = 3, for which getDataBinder has no
     * case. Such a layout would get null until a fourth helper and a matching case exist.
     */
    private static final int LAYOUT_VIEWPAGERBANNER = 149;

    /**
     * Maps R.layout resource ids, which are large arbitrary integers, to the dense internal ids
     * above. SparseIntArray keeps its keys sorted, finds them by binary search and stores
     * primitive ints without boxing. get on a key that was never put returns 0, which
     * getDataBinder relies on to recognise foreign layouts. The capacity of 149 equals the number
     * of puts below, so filling the table does not grow its arrays.
     */
    private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(149);

    static {
        // The static block runs once, when the class is initialised and before any instance method
        // can read the table. Each put pairs a layout resource with its internal constant. Putting
        // the same resource id twice would keep only the second value without any error, so each
        // layout must appear once. The order of the puts does not affect lookups, because
        // SparseIntArray keeps its keys sorted as they are inserted.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_ability_evaluate, LAYOUT_ACTIVITYABILITYEVALUATE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_advance_refund, LAYOUT_ACTIVITYADVANCEREFUND);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_complaint_look_roommate_house, LAYOUT_ACTIVITYCOMPLAINTLOOKROOMMATEHOUSE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_consultant_list, LAYOUT_ACTIVITYCONSULTANTLIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_error_correction, LAYOUT_ACTIVITYERRORCORRECTION);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_find_house_conditions_choice, LAYOUT_ACTIVITYFINDHOUSECONDITIONSCHOICE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_form_sign_up, LAYOUT_ACTIVITYFORMSIGNUP);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_ladder_apply, LAYOUT_ACTIVITYLADDERAPPLY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_ladder_detail, LAYOUT_ACTIVITYLADDERDETAIL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_ladder_list, LAYOUT_ACTIVITYLADDERLIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_loan_detail, LAYOUT_ACTIVITYLOANDETAIL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_loan_rates, LAYOUT_ACTIVITYLOANRATES);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_msssage_box_list, LAYOUT_ACTIVITYMSSSAGEBOXLIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_new_house_refactor, LAYOUT_ACTIVITYNEWHOUSEREFACTOR);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_new_shop_mall_list, LAYOUT_ACTIVITYNEWSHOPMALLLIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_news_sp_daogou, LAYOUT_ACTIVITYNEWSSPDAOGOU);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_nimchatlist_usermsg_merge, LAYOUT_ACTIVITYNIMCHATLISTUSERMSGMERGE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_refund_result, LAYOUT_ACTIVITYREFUNDRESULT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_scan_code_login_result, LAYOUT_ACTIVITYSCANCODELOGINRESULT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_second_hand_house_card, LAYOUT_ACTIVITYSECONDHANDHOUSECARD);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_second_hand_purchase_requirement, LAYOUT_ACTIVITYSECONDHANDPURCHASEREQUIREMENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_second_hand_req_additional, LAYOUT_ACTIVITYSECONDHANDREQADDITIONAL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_second_house_find_house_result, LAYOUT_ACTIVITYSECONDHOUSEFINDHOUSERESULT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_video_recording, LAYOUT_ACTIVITYVIDEORECORDING);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_video_recording_play, LAYOUT_ACTIVITYVIDEORECORDINGPLAY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_vr_see_house, LAYOUT_ACTIVITYVRSEEHOUSE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.btn_tab_switch, LAYOUT_BTNTABSWITCH);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_answer_voice_msg, LAYOUT_DIALOGANSWERVOICEMSG);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_buy_refresh_time_wheel, LAYOUT_DIALOGBUYREFRESHTIMEWHEEL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_cal_help, LAYOUT_DIALOGCALHELP);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_choose_voice_msg, LAYOUT_DIALOGCHOOSEVOICEMSG);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_ladder_apply, LAYOUT_DIALOGLADDERAPPLY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_list_select, LAYOUT_DIALOGLISTSELECT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_logout_id, LAYOUT_DIALOGLOGOUTID);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_logout_id_verify, LAYOUT_DIALOGLOGOUTIDVERIFY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_newhouse_decorate_customer_service_num, LAYOUT_DIALOGNEWHOUSEDECORATECUSTOMERSERVICENUM);
        // Worked value: after this put, get(R.layout.dialog_pay) returns 37. getDataBinder splits
        // that into block (37 - 1) / 50 = 0 and calls the first helper.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_pay, LAYOUT_DIALOGPAY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_select_info_input, LAYOUT_DIALOGSELECTINFOINPUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_select_info_list, LAYOUT_DIALOGSELECTINFOLIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_select_info_multi_term, LAYOUT_DIALOGSELECTINFOMULTITERM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_select_info_wheel, LAYOUT_DIALOGSELECTINFOWHEEL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_shcool_lingqu, LAYOUT_DIALOGSHCOOLLINGQU);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_youli_jiangpin, LAYOUT_DIALOGYOULIJIANGPIN);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_youli_xiexie, LAYOUT_DIALOGYOULIXIEXIE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_decorate_detail, LAYOUT_FRAGMENTDECORATEDETAIL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_decorate_list, LAYOUT_FRAGMENTDECORATELIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_hot_house, LAYOUT_FRAGMENTHOTHOUSE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_house_base, LAYOUT_FRAGMENTHOUSEBASE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_house_detail, LAYOUT_FRAGMENTHOUSEDETAIL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_house_shop, LAYOUT_FRAGMENTHOUSESHOP);
        // After this put, get(R.layout.fragment_list) returns 51, the first value that lands in
        // the second block.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_list, LAYOUT_FRAGMENTLIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_my_order_new, LAYOUT_FRAGMENTMYORDERNEW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_new_house_find_house_conditions_choice, LAYOUT_FRAGMENTNEWHOUSEFINDHOUSECONDITIONSCHOICE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_nim_chat_list, LAYOUT_FRAGMENTNIMCHATLIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_operating_record, LAYOUT_FRAGMENTOPERATINGRECORD);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_person_info, LAYOUT_FRAGMENTPERSONINFO);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_person_info_replenish, LAYOUT_FRAGMENTPERSONINFOREPLENISH);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_rank, LAYOUT_FRAGMENTRANK);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_rank_item, LAYOUT_FRAGMENTRANKITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_rent_find_house_conditions_choice, LAYOUT_FRAGMENTRENTFINDHOUSECONDITIONSCHOICE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_replce_address, LAYOUT_FRAGMENTREPLCEADDRESS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_second_find_house_conditions_choice, LAYOUT_FRAGMENTSECONDFINDHOUSECONDITIONSCHOICE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_second_hand_purchase_requirements, LAYOUT_FRAGMENTSECONDHANDPURCHASEREQUIREMENTS);
        // The layout name ends in _1, and the constant keeps the digit as SHOPDISTRIBUTION1. No
        // fragment_shop_distribution entry without the suffix appears in any of the tables here.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_shop_distribution_1, LAYOUT_FRAGMENTSHOPDISTRIBUTION1);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_update_person_info, LAYOUT_FRAGMENTUPDATEPERSONINFO);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_user_center, LAYOUT_FRAGMENTUSERCENTER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_user_msg, LAYOUT_FRAGMENTUSERMSG);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.header_loan_rates, LAYOUT_HEADERLOANRATES);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.header_msg_system_notify, LAYOUT_HEADERMSGSYSTEMNOTIFY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_ladder_datail_gift, LAYOUT_INCLUDELADDERDATAILGIFT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_ladder_detail_bottom, LAYOUT_INCLUDELADDERDETAILBOTTOM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_ladder_detail_huxing, LAYOUT_INCLUDELADDERDETAILHUXING);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_ladder_detail_img_group, LAYOUT_INCLUDELADDERDETAILIMGGROUP);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_ladder_detail_loupan, LAYOUT_INCLUDELADDERDETAILLOUPAN);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_ladder_detail_news, LAYOUT_INCLUDELADDERDETAILNEWS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_ladder_detail_progess, LAYOUT_INCLUDELADDERDETAILPROGESS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_ladder_detail_text_detail, LAYOUT_INCLUDELADDERDETAILTEXTDETAIL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_new_house_detail_decorate, LAYOUT_INCLUDENEWHOUSEDETAILDECORATE);
        // This entry and the one above map two different resource ids to 78 and 79. Swapping the
        // two constants here but not in the switch cases would construct the other layout's
        // binding class, unless the tag check rejected the view first.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_new_house_detail_decorate_1, LAYOUT_INCLUDENEWHOUSEDETAILDECORATE1);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_new_house_detail_ladder, LAYOUT_INCLUDENEWHOUSEDETAILLADDER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_new_house_detail_nzgfj, LAYOUT_INCLUDENEWHOUSEDETAILNZGFJ);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_new_house_detail_same_dist_house, LAYOUT_INCLUDENEWHOUSEDETAILSAMEDISTHOUSE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_newhouse_findhouse_result, LAYOUT_INCLUDENEWHOUSEFINDHOUSERESULT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_newhouse_findhouse_result_head, LAYOUT_INCLUDENEWHOUSEFINDHOUSERESULTHEAD);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_newhouse_list, LAYOUT_INCLUDENEWHOUSELIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_newhouse_list_head, LAYOUT_INCLUDENEWHOUSELISTHEAD);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_newhouse_live, LAYOUT_INCLUDENEWHOUSELIVE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_newhouse_rank, LAYOUT_INCLUDENEWHOUSERANK);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_second_sell_detail_addgroup, LAYOUT_INCLUDESECONDSELLDETAILADDGROUP);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_user_center_banner, LAYOUT_INCLUDEUSERCENTERBANNER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_user_center_header, LAYOUT_INCLUDEUSERCENTERHEADER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_user_center_menu, LAYOUT_INCLUDEUSERCENTERMENU);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_user_center_wiki, LAYOUT_INCLUDEUSERCENTERWIKI);
        // The resource name, the constant, the tag string in the switch, the InnerLayoutIdLookup
        // key and the binding class all use the spelling inclule. The tag comparison is an exact
        // string match, so renaming this layout means changing every one of those places together.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.inclule_newhouse_400_tel, LAYOUT_INCLULENEWHOUSE400TEL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_ad_image_view, LAYOUT_ITEMADIMAGEVIEW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_block_dwjd, LAYOUT_ITEMBLOCKDWJD);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_consultant, LAYOUT_ITEMCONSULTANT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_conversation_menu, LAYOUT_ITEMCONVERSATIONMENU);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_dialog_select_info, LAYOUT_ITEMDIALOGSELECTINFO);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_found_house, LAYOUT_ITEMFOUNDHOUSE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_live_video_house, LAYOUT_ITEMLIVEVIDEOHOUSE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_loan_detail, LAYOUT_ITEMLOANDETAIL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_loan_rate, LAYOUT_ITEMLOANRATE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_map_poi, LAYOUT_ITEMMAPPOI);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_newhouse_detail_fbs, LAYOUT_ITEMNEWHOUSEDETAILFBS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_result_poi, LAYOUT_ITEMRESULTPOI);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_second_sell_list_jjr, LAYOUT_ITEMSECONDSELLLISTJJR);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_shop_distribution, LAYOUT_ITEMSHOPDISTRIBUTION);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_talk_video_house, LAYOUT_ITEMTALKVIDEOHOUSE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_time_range, LAYOUT_ITEMTIMERANGE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_agent_more, LAYOUT_LAYOUTAGENTMORE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_hot_shop, LAYOUT_LAYOUTHOTSHOP);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_house_shop_feature, LAYOUT_LAYOUTHOUSESHOPFEATURE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_kf_num_free_inspection, LAYOUT_LAYOUTKFNUMFREEINSPECTION);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_kf_num_free_inspection_1, LAYOUT_LAYOUTKFNUMFREEINSPECTION1);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_new_house_comment_new, LAYOUT_LAYOUTNEWHOUSECOMMENTNEW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_new_house_consultant, LAYOUT_LAYOUTNEWHOUSECONSULTANT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_new_house_detail_video, LAYOUT_LAYOUTNEWHOUSEDETAILVIDEO);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_new_house_lou_dong, LAYOUT_LAYOUTNEWHOUSELOUDONG);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_new_house_lou_dong_new, LAYOUT_LAYOUTNEWHOUSELOUDONGNEW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_new_house_shop, LAYOUT_LAYOUTNEWHOUSESHOP);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_new_house_top_album, LAYOUT_LAYOUTNEWHOUSETOPALBUM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_new_house_top_album_new, LAYOUT_LAYOUTNEWHOUSETOPALBUMNEW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_newhouse_detail_fbs, LAYOUT_LAYOUTNEWHOUSEDETAILFBS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_newhouse_second_entry, LAYOUT_LAYOUTNEWHOUSESECONDENTRY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_simple_item, LAYOUT_LAYOUTSIMPLEITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_ye_zhu_shuo_second, LAYOUT_LAYOUTYEZHUSHUOSECOND);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_zuboshi, LAYOUT_LAYOUTZUBOSHI);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.new_house_find_house_result, LAYOUT_NEWHOUSEFINDHOUSERESULT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.new_house_lou_dong_list_table_view, LAYOUT_NEWHOUSELOUDONGLISTTABLEVIEW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.new_house_search_result, LAYOUT_NEWHOUSESEARCHRESULT);
        // no_data_binding is handled like every other entry: it gets internal id 132 and goes
        // through the same tag check before its class is constructed.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.no_data_binding, LAYOUT_NODATABINDING);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pop_talk_video, LAYOUT_POPTALKVIDEO);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.radio_group_btn, LAYOUT_RADIOGROUPBTN);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.radio_group_line_btn, LAYOUT_RADIOGROUPLINEBTN);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.rent_house_find_house_result, LAYOUT_RENTHOUSEFINDHOUSERESULT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.second_house_detail_price, LAYOUT_SECONDHOUSEDETAILPRICE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.shop_detail_preferential, LAYOUT_SHOPDETAILPREFERENTIAL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.user_event_layout, LAYOUT_USEREVENTLAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.user_login, LAYOUT_USERLOGIN);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_find_house, LAYOUT_VIEWFINDHOUSE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_house_ad, LAYOUT_VIEWHOUSEAD);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_house_ad_new, LAYOUT_VIEWHOUSEADNEW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_ladder_progress, LAYOUT_VIEWLADDERPROGRESS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_new_house_list_ad, LAYOUT_VIEWNEWHOUSELISTAD);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_search_bar_new_house, LAYOUT_VIEWSEARCHBARNEWHOUSE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_search_bar_second, LAYOUT_VIEWSEARCHBARSECOND);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_search_bar_second_new, LAYOUT_VIEWSEARCHBARSECONDNEW);
        // Last of the 149 puts. The count of puts, the highest internal constant and the declared
        // capacity are all 149, and they should move together whenever layouts are added or
        // removed.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.viewpager_banner, LAYOUT_VIEWPAGERBANNER);
    }

    /**
     * Builds the binding for internal ids 1 to 50. For a known id it compares the root view's tag
     * with the one string that layout's tag must equal. On a match it returns a newly constructed
     * binding; otherwise it throws IllegalArgumentException, so a view whose tag names another
     * layout is rejected rather than bound with the wrong class. The caller has already made sure
     * the tag is non-null.
     */
    private ViewDataBinding internalGetViewDataBinding0(DataBindingComponent component, View view,
                                                        int internalId, Object tag) {
        // The switch is keyed by the private final internal ids, which are compile-time constants
        // and so can serve as case labels. Resource ids are used only as map keys, never as
        // labels.
        switch (internalId) {
            case LAYOUT_ACTIVITYABILITYEVALUATE:
                // equals is called on the literal, so a tag that is not a String, or a String
                // naming another layout, compares false and falls to the throw below without any
                // cast. Every expected tag has the form layout/ followed by the file name and _0.
                if ("layout/activity_ability_evaluate_0".equals(tag)) {
                    // The binding receives the component exactly as the caller passed it, together
                    // with the tagged root view. A new instance is created on every call, so two
                    // calls for the same view give two distinct binding objects.
                    return new ActivityAbilityEvaluateBindingImpl(component, view);
                }
                // The message names the layout and appends the actual tag by string concatenation.
                // For example, a tag layout/dialog_pay_0 arriving in this case produces "The tag
                // for activity_ability_evaluate is invalid. Received: layout/dialog_pay_0", which
                // shows which inflation did not match.
                throw new IllegalArgumentException("The tag for activity_ability_evaluate is invalid. Received: " + tag);
            case LAYOUT_ACTIVITYADVANCEREFUND:
                if ("layout/activity_advance_refund_0".equals(tag)) {
                    return new ActivityAdvanceRefundBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_advance_refund is invalid. Received: " + tag);
            case LAYOUT_ACTIVITYCOMPLAINTLOOKROOMMATEHOUSE:
                if ("layout/activity_complaint_look_roommate_house_0".equals(tag)) {
                    return new ActivityComplaintLookRoommateHouseBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_complaint_look_roommate_house is invalid. Received: " + tag);
            case LAYOUT_ACTIVITYCONSULTANTLIST:
                if ("layout/activity_consultant_list_0".equals(tag)) {
                    return new ActivityConsultantListBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_consultant_list is invalid. Received: " + tag);
            case LAYOUT_ACTIVITYERRORCORRECTION:
                if ("layout/activity_error_correction_0".equals(tag)) {
                    return new ActivityErrorCorrectionBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_error_correction is invalid. Received: " + tag);
            case LAYOUT_ACTIVITYFINDHOUSECONDITIONSCHOICE:
                if ("layout/activity_find_house_conditions_choice_0".equals(tag)) {
                    return new ActivityFindHouseConditionsChoiceBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_find_house_conditions_choice is invalid. Received: " + tag);
            case LAYOUT_ACTIVITYFORMSIGNUP:
                if ("layout/activity_form_sign_up_0".equals(tag)) {
                    return new ActivityFormSignUpBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_form_sign_up is invalid. Received: " + tag);
            // This case accepts only layout/activity_ladder_apply_0. A view tagged for
            // dialog_ladder_apply, whose name differs only in the prefix, is thrown out here even
            // if the caller passed this layout's resource id.
            case LAYOUT_ACTIVITYLADDERAPPLY:
                if ("layout/activity_ladder_apply_0".equals(tag)) {
                    return new ActivityLadderApplyBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_ladder_apply is invalid. Received: " + tag);
            case LAYOUT_ACTIVITYLADDERDETAIL:
                if ("layout/activity_ladder_detail_0".equals(tag)) {
                    return new ActivityLadderDetailBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_ladder_detail is invalid. Received: " + tag);
            case LAYOUT_ACTIVITYLADDERLIST:
                if ("layout/activity_ladder_list_0".equals(tag)) {
                    return new ActivityLadderListBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_ladder_list is invalid. Received: " + tag);
            case LAYOUT_ACTIVITYLOANDETAIL:
                if ("layout/activity_loan_detail_0".equals(tag)) {
                    return new ActivityLoanDetailBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_loan_detail is invalid. Received: " + tag);
            case LAYOUT_ACTIVITYLOANRATES:
                if ("layout/activity_loan_rates_0".equals(tag)) {
                    return new ActivityLoanRatesBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_loan_rates is invalid. Received: " + tag);
            case LAYOUT_ACTIVITYMSSSAGEBOXLIST:
                if ("layout/activity_msssage_box_list_0".equals(tag)) {
                    return new ActivityMsssageBoxListBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_msssage_box_list is invalid. Received: " + tag);
            case LAYOUT_ACTIVITYNEWHOUSEREFACTOR:
                if ("layout/activity_new_house_refactor_0".equals(tag)) {
                    return new ActivityNewHouseRefactorBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_new_house_refactor is invalid. Received: " + tag);
            case LAYOUT_ACTIVITYNEWSHOPMALLLIST:
                if ("layout/activity_new_shop_mall_list_0".equals(tag)) {
                    return new ActivityNewShopMallListBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_new_shop_mall_list is invalid. Received: " + tag);
            case LAYOUT_ACTIVITYNEWSSPDAOGOU:
                if ("layout/activity_news_sp_daogou_0".equals(tag)) {
                    return new ActivityNewsSpDaogouBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_news_sp_daogou is invalid. Received: " + tag);
            case LAYOUT_ACTIVITYNIMCHATLISTUSERMSGMERGE:
                if ("layout/activity_nimchatlist_usermsg_merge_0".equals(tag)) {
                    return new ActivityNimchatlistUsermsgMergeBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_nimchatlist_usermsg_merge is invalid. Received: " + tag);
            case LAYOUT_ACTIVITYREFUNDRESULT:
                if ("layout/activity_refund_result_0".equals(tag)) {
                    return new ActivityRefundResultBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_refund_result is invalid. Received: " + tag);
            case LAYOUT_ACTIVITYSCANCODELOGINRESULT:
                if ("layout/activity_scan_code_login_result_0".equals(tag)) {
                    return new ActivityScanCodeLoginResultBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_scan_code_login_result is invalid. Received: " + tag);
            case LAYOUT_ACTIVITYSECONDHANDHOUSECARD:
                if ("layout/activity_second_hand_house_card_0".equals(tag)) {
                    return new ActivitySecondHandHouseCardBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_second_hand_house_card is invalid. Received: " + tag);
            case LAYOUT_ACTIVITYSECONDHANDPURCHASEREQUIREMENT:
                if ("layout/activity_second_hand_purchase_requirement_0".equals(tag)) {
                    return new ActivitySecondHandPurchaseRequirementBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_second_hand_purchase_requirement is invalid. Received: " + tag);
            case LAYOUT_ACTIVITYSECONDHANDREQADDITIONAL:
                if ("layout/activity_second_hand_req_additional_0".equals(tag)) {
                    return new ActivitySecondHandReqAdditionalBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_second_hand_req_additional is invalid. Received: " + tag);
            case LAYOUT_ACTIVITYSECONDHOUSEFINDHOUSERESULT:
                if ("layout/activity_second_house_find_house_result_0".equals(tag)) {
                    return new ActivitySecondHouseFindHouseResultBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_second_house_find_house_result is invalid. Received: " + tag);
            case LAYOUT_ACTIVITYVIDEORECORDING:
                if ("layout/activity_video_recording_0".equals(tag)) {
                    return new ActivityVideoRecordingBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_video_recording is invalid. Received: " + tag);
            case LAYOUT_ACTIVITYVIDEORECORDINGPLAY:
                if ("layout/activity_video_recording_play_0".equals(tag)) {
                    return new ActivityVideoRecordingPlayBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_video_recording_play is invalid. Received: " + tag);
            case LAYOUT_ACTIVITYVRSEEHOUSE:
                if ("layout/activity_vr_see_house_0".equals(tag)) {
                    return new ActivityVrSeeHouseBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_vr_see_house is invalid. Received: " + tag);
            // Every case in these helpers has the same three steps: compare the tag, construct the
            // binding or throw. Only the layout name and class change. btn_tab_switch is handled
            // in this helper because its internal id is 27.
            case LAYOUT_BTNTABSWITCH:
                if ("layout/btn_tab_switch_0".equals(tag)) {
                    return new BtnTabSwitchBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for btn_tab_switch is invalid. Received: " + tag);
            case LAYOUT_DIALOGANSWERVOICEMSG:
                if ("layout/dialog_answer_voice_msg_0".equals(tag)) {
                    return new DialogAnswerVoiceMsgBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for dialog_answer_voice_msg is invalid. Received: " + tag);
            case LAYOUT_DIALOGBUYREFRESHTIMEWHEEL:
                if ("layout/dialog_buy_refresh_time_wheel_0".equals(tag)) {
                    return new DialogBuyRefreshTimeWheelBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for dialog_buy_refresh_time_wheel is invalid. Received: " + tag);
            case LAYOUT_DIALOGCALHELP:
                if ("layout/dialog_cal_help_0".equals(tag)) {
                    return new DialogCalHelpBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for dialog_cal_help is invalid. Received: " + tag);
            case LAYOUT_DIALOGCHOOSEVOICEMSG:
                if ("layout/dialog_choose_voice_msg_0".equals(tag)) {
                    return new DialogChooseVoiceMsgBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for dialog_choose_voice_msg is invalid. Received: " + tag);
            // The expected tag starts with layout/dialog_. A view from activity_ladder_apply
            // therefore never gets DialogLadderApplyBindingImpl, even though the rest of the two
            // names is identical.
            case LAYOUT_DIALOGLADDERAPPLY:
                if ("layout/dialog_ladder_apply_0".equals(tag)) {
                    return new DialogLadderApplyBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for dialog_ladder_apply is invalid. Received: " + tag);
            case LAYOUT_DIALOGLISTSELECT:
                if ("layout/dialog_list_select_0".equals(tag)) {
                    return new DialogListSelectBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for dialog_list_select is invalid. Received: " + tag);
            case LAYOUT_DIALOGLOGOUTID:
                if ("layout/dialog_logout_id_0".equals(tag)) {
                    return new DialogLogoutIdBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for dialog_logout_id is invalid. Received: " + tag);
            case LAYOUT_DIALOGLOGOUTIDVERIFY:
                if ("layout/dialog_logout_id_verify_0".equals(tag)) {
                    return new DialogLogoutIdVerifyBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for dialog_logout_id_verify is invalid. Received: " + tag);
            case LAYOUT_DIALOGNEWHOUSEDECORATECUSTOMERSERVICENUM:
                if ("layout/dialog_newhouse_decorate_customer_service_num_0".equals(tag)) {
                    return new DialogNewhouseDecorateCustomerServiceNumBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for dialog_newhouse_decorate_customer_service_num is invalid. Received: " + tag);
            // Worked path: getDataBinder(component, view, R.layout.dialog_pay) looks up internal
            // id 37, computes (37 - 1) / 50 = 0 and calls this helper. With the view tag equal to
            // layout/dialog_pay_0 it lands here and returns a DialogPayBindingImpl. The same
            // resource with tag layout/dialog_list_select_0 would reach this case and throw at the
            // line below.
            case LAYOUT_DIALOGPAY:
                if ("layout/dialog_pay_0".equals(tag)) {
                    return new DialogPayBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for dialog_pay is invalid. Received: " + tag);
            // The four dialog_select_info_ layouts (input, list, multi_term, wheel) are separate
            // resources, each with its own case, tag and class. item_dialog_select_info, handled
            // in the second helper, is yet another separate layout.
            case LAYOUT_DIALOGSELECTINFOINPUT:
                if ("layout/dialog_select_info_input_0".equals(tag)) {
                    return new DialogSelectInfoInputBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for dialog_select_info_input is invalid. Received: " + tag);
            case LAYOUT_DIALOGSELECTINFOLIST:
                if ("layout/dialog_select_info_list_0".equals(tag)) {
                    return new DialogSelectInfoListBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for dialog_select_info_list is invalid. Received: " + tag);
            case LAYOUT_DIALOGSELECTINFOMULTITERM:
                if ("layout/dialog_select_info_multi_term_0".equals(tag)) {
                    return new DialogSelectInfoMultiTermBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for dialog_select_info_multi_term is invalid. Received: " + tag);
            case LAYOUT_DIALOGSELECTINFOWHEEL:
                if ("layout/dialog_select_info_wheel_0".equals(tag)) {
                    return new DialogSelectInfoWheelBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for dialog_select_info_wheel is invalid. Received: " + tag);
            case LAYOUT_DIALOGSHCOOLLINGQU:
                if ("layout/dialog_shcool_lingqu_0".equals(tag)) {
                    return new DialogShcoolLingquBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for dialog_shcool_lingqu is invalid. Received: " + tag);
            case LAYOUT_DIALOGYOULIJIANGPIN:
                if ("layout/dialog_youli_jiangpin_0".equals(tag)) {
                    return new DialogYouliJiangpinBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for dialog_youli_jiangpin is invalid. Received: " + tag);
            case LAYOUT_DIALOGYOULIXIEXIE:
                if ("layout/dialog_youli_xiexie_0".equals(tag)) {
                    return new DialogYouliXiexieBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for dialog_youli_xiexie is invalid. Received: " + tag);
            case LAYOUT_FRAGMENTDECORATEDETAIL:
                if ("layout/fragment_decorate_detail_0".equals(tag)) {
                    return new FragmentDecorateDetailBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_decorate_detail is invalid. Received: " + tag);
            case LAYOUT_FRAGMENTDECORATELIST:
                if ("layout/fragment_decorate_list_0".equals(tag)) {
                    return new FragmentDecorateListBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_decorate_list is invalid. Received: " + tag);
            case LAYOUT_FRAGMENTHOTHOUSE:
                if ("layout/fragment_hot_house_0".equals(tag)) {
                    return new FragmentHotHouseBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_hot_house is invalid. Received: " + tag);
            case LAYOUT_FRAGMENTHOUSEBASE:
                if ("layout/fragment_house_base_0".equals(tag)) {
                    return new FragmentHouseBaseBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_house_base is invalid. Received: " + tag);
            case LAYOUT_FRAGMENTHOUSEDETAIL:
                if ("layout/fragment_house_detail_0".equals(tag)) {
                    return new FragmentHouseDetailBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_house_detail is invalid. Received: " + tag);
            // Final case of this helper, internal id 50. Ids 51 and above never reach this switch
            // through getDataBinder.
            case LAYOUT_FRAGMENTHOUSESHOP:
                if ("layout/fragment_house_shop_0".equals(tag)) {
                    return new FragmentHouseShopBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_house_shop is invalid. Received: " + tag);
        }
        // Reached only when internalId matches no case, meaning an id outside 1 to 50.
        // getDataBinder sends only ids with (id - 1) / 50 = 0 here, which are exactly the 50 cases
        // above, so through that caller this return is not hit.
        return null;
    }

    /**
     * Same contract as internalGetViewDataBinding0, for internal ids 51 to 100, fragment_list
     * through item_found_house. It throws IllegalArgumentException on a tag mismatch and returns
     * null only for ids outside that range.
     */
    private ViewDataBinding internalGetViewDataBinding1(DataBindingComponent component, View view,
                                                        int internalId, Object tag) {
        switch (internalId) {
            // Worked path: a view inflated from fragment_list has internal id 51. getDataBinder
            // computes (51 - 1) / 50 = 1 and calls this helper, which matches here when the tag is
            // layout/fragment_list_0.
            case LAYOUT_FRAGMENTLIST:
                if ("layout/fragment_list_0".equals(tag)) {
                    return new FragmentListBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_list is invalid. Received: " + tag);
            case LAYOUT_FRAGMENTMYORDERNEW:
                if ("layout/fragment_my_order_new_0".equals(tag)) {
                    return new FragmentMyOrderNewBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_my_order_new is invalid. Received: " + tag);
            case LAYOUT_FRAGMENTNEWHOUSEFINDHOUSECONDITIONSCHOICE:
                if ("layout/fragment_new_house_find_house_conditions_choice_0".equals(tag)) {
                    return new FragmentNewHouseFindHouseConditionsChoiceBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_new_house_find_house_conditions_choice is invalid. Received: " + tag);
            case LAYOUT_FRAGMENTNIMCHATLIST:
                if ("layout/fragment_nim_chat_list_0".equals(tag)) {
                    return new FragmentNimChatListBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_nim_chat_list is invalid. Received: " + tag);
            case LAYOUT_FRAGMENTOPERATINGRECORD:
                if ("layout/fragment_operating_record_0".equals(tag)) {
                    return new FragmentOperatingRecordBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_operating_record is invalid. Received: " + tag);
            case LAYOUT_FRAGMENTPERSONINFO:
                if ("layout/fragment_person_info_0".equals(tag)) {
                    return new FragmentPersonInfoBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_person_info is invalid. Received: " + tag);
            case LAYOUT_FRAGMENTPERSONINFOREPLENISH:
                if ("layout/fragment_person_info_replenish_0".equals(tag)) {
                    return new FragmentPersonInfoReplenishBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_person_info_replenish is invalid. Received: " + tag);
            case LAYOUT_FRAGMENTRANK:
                if ("layout/fragment_rank_0".equals(tag)) {
                    return new FragmentRankBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_rank is invalid. Received: " + tag);
            // fragment_rank_item and fragment_rank (the case above) differ only by the _item
            // suffix. The full tag string, ending in _item_0 here, is what decides which class is
            // built.
            case LAYOUT_FRAGMENTRANKITEM:
                if ("layout/fragment_rank_item_0".equals(tag)) {
                    return new FragmentRankItemBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_rank_item is invalid. Received: " + tag);
            case LAYOUT_FRAGMENTRENTFINDHOUSECONDITIONSCHOICE:
                if ("layout/fragment_rent_find_house_conditions_choice_0".equals(tag)) {
                    return new FragmentRentFindHouseConditionsChoiceBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_rent_find_house_conditions_choice is invalid. Received: " + tag);
            case LAYOUT_FRAGMENTREPLCEADDRESS:
                if ("layout/fragment_replce_address_0".equals(tag)) {
                    return new FragmentReplceAddressBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_replce_address is invalid. Received: " + tag);
            case LAYOUT_FRAGMENTSECONDFINDHOUSECONDITIONSCHOICE:
                if ("layout/fragment_second_find_house_conditions_choice_0".equals(tag)) {
                    return new FragmentSecondFindHouseConditionsChoiceBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_second_find_house_conditions_choice is invalid. Received: " + tag);
            case LAYOUT_FRAGMENTSECONDHANDPURCHASEREQUIREMENTS:
                if ("layout/fragment_second_hand_purchase_requirements_0".equals(tag)) {
                    return new FragmentSecondHandPurchaseRequirementsBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_second_hand_purchase_requirements is invalid. Received: " + tag);
            // This tag ends in _1_0. Every tag carries the trailing _0, so the _1 before it is
            // part of the layout name fragment_shop_distribution_1. A tag without that _1 would
            // fail the comparison for every view of this layout.
            case LAYOUT_FRAGMENTSHOPDISTRIBUTION1:
                if ("layout/fragment_shop_distribution_1_0".equals(tag)) {
                    return new FragmentShopDistribution1BindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_shop_distribution_1 is invalid. Received: " + tag);
            case LAYOUT_FRAGMENTUPDATEPERSONINFO:
                if ("layout/fragment_update_person_info_0".equals(tag)) {
                    return new FragmentUpdatePersonInfoBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_update_person_info is invalid. Received: " + tag);
            case LAYOUT_FRAGMENTUSERCENTER:
                if ("layout/fragment_user_center_0".equals(tag)) {
                    return new FragmentUserCenterBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_user_center is invalid. Received: " + tag);
            case LAYOUT_FRAGMENTUSERMSG:
                if ("layout/fragment_user_msg_0".equals(tag)) {
                    return new FragmentUserMsgBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_user_msg is invalid. Received: " + tag);
            case LAYOUT_HEADERLOANRATES:
                if ("layout/header_loan_rates_0".equals(tag)) {
                    return new HeaderLoanRatesBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for header_loan_rates is invalid. Received: " + tag);
            case LAYOUT_HEADERMSGSYSTEMNOTIFY:
                if ("layout/header_msg_system_notify_0".equals(tag)) {
                    return new HeaderMsgSystemNotifyBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for header_msg_system_notify is invalid. Received: " + tag);
            // The tag uses datail exactly as the layout file is named.
            // IncludeLadderDatailGiftBindingImpl is matched only by this string, while the
            // include_ladder_detail_ cases that follow each expect detail.
            case LAYOUT_INCLUDELADDERDATAILGIFT:
                if ("layout/include_ladder_datail_gift_0".equals(tag)) {
                    return new IncludeLadderDatailGiftBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for include_ladder_datail_gift is invalid. Received: " + tag);
            case LAYOUT_INCLUDELADDERDETAILBOTTOM:
                if ("layout/include_ladder_detail_bottom_0".equals(tag)) {
                    return new IncludeLadderDetailBottomBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for include_ladder_detail_bottom is invalid. Received: " + tag);
            case LAYOUT_INCLUDELADDERDETAILHUXING:
                if ("layout/include_ladder_detail_huxing_0".equals(tag)) {
                    return new IncludeLadderDetailHuxingBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for include_ladder_detail_huxing is invalid. Received: " + tag);
            case LAYOUT_INCLUDELADDERDETAILIMGGROUP:
                if ("layout/include_ladder_detail_img_group_0".equals(tag)) {
                    return new IncludeLadderDetailImgGroupBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for include_ladder_detail_img_group is invalid. Received: " + tag);
            case LAYOUT_INCLUDELADDERDETAILLOUPAN:
                if ("layout/include_ladder_detail_loupan_0".equals(tag)) {
                    return new IncludeLadderDetailLoupanBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for include_ladder_detail_loupan is invalid. Received: " + tag);
            case LAYOUT_INCLUDELADDERDETAILNEWS:
                if ("layout/include_ladder_detail_news_0".equals(tag)) {
                    return new IncludeLadderDetailNewsBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for include_ladder_detail_news is invalid. Received: " + tag);
            case LAYOUT_INCLUDELADDERDETAILPROGESS:
                if ("layout/include_ladder_detail_progess_0".equals(tag)) {
                    return new IncludeLadderDetailProgessBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for include_ladder_detail_progess is invalid. Received: " + tag);
            case LAYOUT_INCLUDELADDERDETAILTEXTDETAIL:
                if ("layout/include_ladder_detail_text_detail_0".equals(tag)) {
                    return new IncludeLadderDetailTextDetailBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for include_ladder_detail_text_detail is invalid. Received: " + tag);
            case LAYOUT_INCLUDENEWHOUSEDETAILDECORATE:
                if ("layout/include_new_house_detail_decorate_0".equals(tag)) {
                    return new IncludeNewHouseDetailDecorateBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for include_new_house_detail_decorate is invalid. Received: " + tag);
            // This case and the one above differ only in the _1 inside the tag. At runtime the tag
            // string, not the internal id alone, decides between them. A view inflated from
            // include_new_house_detail_decorate but looked up with this layout's resource id
            // therefore throws instead of receiving the wrong class.
            case LAYOUT_INCLUDENEWHOUSEDETAILDECORATE1:
                if ("layout/include_new_house_detail_decorate_1_0".equals(tag)) {
                    return new IncludeNewHouseDetailDecorate1BindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for include_new_house_detail_decorate_1 is invalid. Received: " + tag);
            case LAYOUT_INCLUDENEWHOUSEDETAILLADDER:
                if ("layout/include_new_house_detail_ladder_0".equals(tag)) {
                    return new IncludeNewHouseDetailLadderBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for include_new_house_detail_ladder is invalid. Received: " + tag);
            case LAYOUT_INCLUDENEWHOUSEDETAILNZGFJ:
                if ("layout/include_new_house_detail_nzgfj_0".equals(tag)) {
                    return new IncludeNewHouseDetailNzgfjBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for include_new_house_detail_nzgfj is invalid. Received: " + tag);
            case LAYOUT_INCLUDENEWHOUSEDETAILSAMEDISTHOUSE:
                if ("layout/include_new_house_detail_same_dist_house_0".equals(tag)) {
                    return new IncludeNewHouseDetailSameDistHouseBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for include_new_house_detail_same_dist_house is invalid. Received: " + tag);
            case LAYOUT_INCLUDENEWHOUSEFINDHOUSERESULT:
                if ("layout/include_newhouse_findhouse_result_0".equals(tag)) {
                    return new IncludeNewhouseFindhouseResultBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for include_newhouse_findhouse_result is invalid. Received: " + tag);
            case LAYOUT_INCLUDENEWHOUSEFINDHOUSERESULTHEAD:
                if ("layout/include_newhouse_findhouse_result_head_0".equals(tag)) {
                    return new IncludeNewhouseFindhouseResultHeadBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for include_newhouse_findhouse_result_head is invalid. Received: " + tag);
            case LAYOUT_INCLUDENEWHOUSELIST:
                if ("layout/include_newhouse_list_0".equals(tag)) {
                    return new IncludeNewhouseListBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for include_newhouse_list is invalid. Received: " + tag);
            case LAYOUT_INCLUDENEWHOUSELISTHEAD:
                if ("layout/include_newhouse_list_head_0".equals(tag)) {
                    return new IncludeNewhouseListHeadBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for include_newhouse_list_head is invalid. Received: " + tag);
            case LAYOUT_INCLUDENEWHOUSELIVE:
                if ("layout/include_newhouse_live_0".equals(tag)) {
                    return new IncludeNewhouseLiveBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for include_newhouse_live is invalid. Received: " + tag);
            case LAYOUT_INCLUDENEWHOUSERANK:
                if ("layout/include_newhouse_rank_0".equals(tag)) {
                    return new IncludeNewhouseRankBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for include_newhouse_rank is invalid. Received: " + tag);
            case LAYOUT_INCLUDESECONDSELLDETAILADDGROUP:
                if ("layout/include_second_sell_detail_addgroup_0".equals(tag)) {
                    return new IncludeSecondSellDetailAddgroupBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for include_second_sell_detail_addgroup is invalid. Received: " + tag);
            case LAYOUT_INCLUDEUSERCENTERBANNER:
                if ("layout/include_user_center_banner_0".equals(tag)) {
                    return new IncludeUserCenterBannerBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for include_user_center_banner is invalid. Received: " + tag);
            case LAYOUT_INCLUDEUSERCENTERHEADER:
                if ("layout/include_user_center_header_0".equals(tag)) {
                    return new IncludeUserCenterHeaderBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for include_user_center_header is invalid. Received: " + tag);
            case LAYOUT_INCLUDEUSERCENTERMENU:
                if ("layout/include_user_center_menu_0".equals(tag)) {
                    return new IncludeUserCenterMenuBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for include_user_center_menu is invalid. Received: " + tag);
            case LAYOUT_INCLUDEUSERCENTERWIKI:
                if ("layout/include_user_center_wiki_0".equals(tag)) {
                    return new IncludeUserCenterWikiBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for include_user_center_wiki is invalid. Received: " + tag);
            // Id 94 is served here, since (94 - 1) / 50 = 1. The literal keeps the inclule
            // spelling of the file name letter for letter.
            case LAYOUT_INCLULENEWHOUSE400TEL:
                if ("layout/inclule_newhouse_400_tel_0".equals(tag)) {
                    return new IncluleNewhouse400TelBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for inclule_newhouse_400_tel is invalid. Received: " + tag);
            case LAYOUT_ITEMADIMAGEVIEW:
                if ("layout/item_ad_image_view_0".equals(tag)) {
                    return new ItemAdImageViewBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for item_ad_image_view is invalid. Received: " + tag);
            case LAYOUT_ITEMBLOCKDWJD:
                if ("layout/item_block_dwjd_0".equals(tag)) {
                    return new ItemBlockDwjdBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for item_block_dwjd is invalid. Received: " + tag);
            case LAYOUT_ITEMCONSULTANT:
                if ("layout/item_consultant_0".equals(tag)) {
                    return new ItemConsultantBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for item_consultant is invalid. Received: " + tag);
            case LAYOUT_ITEMCONVERSATIONMENU:
                if ("layout/item_conversation_menu_0".equals(tag)) {
                    return new ItemConversationMenuBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for item_conversation_menu is invalid. Received: " + tag);
            case LAYOUT_ITEMDIALOGSELECTINFO:
                if ("layout/item_dialog_select_info_0".equals(tag)) {
                    return new ItemDialogSelectInfoBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for item_dialog_select_info is invalid. Received: " + tag);
            // Id 100, the last case this helper covers.
            case LAYOUT_ITEMFOUNDHOUSE:
                if ("layout/item_found_house_0".equals(tag)) {
                    return new ItemFoundHouseBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for item_found_house is invalid. Received: " + tag);
        }
        // The same fall-through as in the first helper. Only ids outside 51 to 100 reach it, and
        // getDataBinder never sends those here.
        return null;
    }

    /**
     * Same contract again, for internal ids 101 to 149, item_live_video_house through
     * viewpager_banner. This switch has 49 cases, one fewer than the other two, because the
     * numbering stops at 149.
     */
    private ViewDataBinding internalGetViewDataBinding2(DataBindingComponent component, View view,
                                                        int internalId, Object tag) {
        switch (internalId) {
            // First case of the third block: (101 - 1) / 50 = 2.
            case LAYOUT_ITEMLIVEVIDEOHOUSE:
                if ("layout/item_live_video_house_0".equals(tag)) {
                    return new ItemLiveVideoHouseBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for item_live_video_house is invalid. Received: " + tag);
            case LAYOUT_ITEMLOANDETAIL:
                if ("layout/item_loan_detail_0".equals(tag)) {
                    return new ItemLoanDetailBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for item_loan_detail is invalid. Received: " + tag);
            case LAYOUT_ITEMLOANRATE:
                if ("layout/item_loan_rate_0".equals(tag)) {
                    return new ItemLoanRateBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for item_loan_rate is invalid. Received: " + tag);
            case LAYOUT_ITEMMAPPOI:
                if ("layout/item_map_poi_0".equals(tag)) {
                    return new ItemMapPoiBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for item_map_poi is invalid. Received: " + tag);
            case LAYOUT_ITEMNEWHOUSEDETAILFBS:
                if ("layout/item_newhouse_detail_fbs_0".equals(tag)) {
                    return new ItemNewhouseDetailFbsBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for item_newhouse_detail_fbs is invalid. Received: " + tag);
            case LAYOUT_ITEMRESULTPOI:
                if ("layout/item_result_poi_0".equals(tag)) {
                    return new ItemResultPoiBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for item_result_poi is invalid. Received: " + tag);
            case LAYOUT_ITEMSECONDSELLLISTJJR:
                if ("layout/item_second_sell_list_jjr_0".equals(tag)) {
                    return new ItemSecondSellListJjrBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for item_second_sell_list_jjr is invalid. Received: " + tag);
            case LAYOUT_ITEMSHOPDISTRIBUTION:
                if ("layout/item_shop_distribution_0".equals(tag)) {
                    return new ItemShopDistributionBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for item_shop_distribution is invalid. Received: " + tag);
            case LAYOUT_ITEMTALKVIDEOHOUSE:
                if ("layout/item_talk_video_house_0".equals(tag)) {
                    return new ItemTalkVideoHouseBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for item_talk_video_house is invalid. Received: " + tag);
            case LAYOUT_ITEMTIMERANGE:
                if ("layout/item_time_range_0".equals(tag)) {
                    return new ItemTimeRangeBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for item_time_range is invalid. Received: " + tag);
            case LAYOUT_LAYOUTAGENTMORE:
                if ("layout/layout_agent_more_0".equals(tag)) {
                    return new LayoutAgentMoreBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for layout_agent_more is invalid. Received: " + tag);
            case LAYOUT_LAYOUTHOTSHOP:
                if ("layout/layout_hot_shop_0".equals(tag)) {
                    return new LayoutHotShopBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for layout_hot_shop is invalid. Received: " + tag);
            case LAYOUT_LAYOUTHOUSESHOPFEATURE:
                if ("layout/layout_house_shop_feature_0".equals(tag)) {
                    return new LayoutHouseShopFeatureBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for layout_house_shop_feature is invalid. Received: " + tag);
            case LAYOUT_LAYOUTKFNUMFREEINSPECTION:
                if ("layout/layout_kf_num_free_inspection_0".equals(tag)) {
                    return new LayoutKfNumFreeInspectionBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for layout_kf_num_free_inspection is invalid. Received: " + tag);
            // The tag ends in _1_0 for the same reason as fragment_shop_distribution_1: the _1
            // belongs to the layout name layout_kf_num_free_inspection_1. The neighbouring case
            // for the unsuffixed layout expects layout/layout_kf_num_free_inspection_0.
            case LAYOUT_LAYOUTKFNUMFREEINSPECTION1:
                if ("layout/layout_kf_num_free_inspection_1_0".equals(tag)) {
                    return new LayoutKfNumFreeInspection1BindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for layout_kf_num_free_inspection_1 is invalid. Received: " + tag);
            case LAYOUT_LAYOUTNEWHOUSECOMMENTNEW:
                if ("layout/layout_new_house_comment_new_0".equals(tag)) {
                    return new LayoutNewHouseCommentNewBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for layout_new_house_comment_new is invalid. Received: " + tag);
            case LAYOUT_LAYOUTNEWHOUSECONSULTANT:
                if ("layout/layout_new_house_consultant_0".equals(tag)) {
                    return new LayoutNewHouseConsultantBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for layout_new_house_consultant is invalid. Received: " + tag);
            case LAYOUT_LAYOUTNEWHOUSEDETAILVIDEO:
                if ("layout/layout_new_house_detail_video_0".equals(tag)) {
                    return new LayoutNewHouseDetailVideoBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for layout_new_house_detail_video is invalid. Received: " + tag);
            case LAYOUT_LAYOUTNEWHOUSELOUDONG:
                if ("layout/layout_new_house_lou_dong_0".equals(tag)) {
                    return new LayoutNewHouseLouDongBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for layout_new_house_lou_dong is invalid. Received: " + tag);
            case LAYOUT_LAYOUTNEWHOUSELOUDONGNEW:
                if ("layout/layout_new_house_lou_dong_new_0".equals(tag)) {
                    return new LayoutNewHouseLouDongNewBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for layout_new_house_lou_dong_new is invalid. Received: " + tag);
            case LAYOUT_LAYOUTNEWHOUSESHOP:
                if ("layout/layout_new_house_shop_0".equals(tag)) {
                    return new LayoutNewHouseShopBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for layout_new_house_shop is invalid. Received: " + tag);
            case LAYOUT_LAYOUTNEWHOUSETOPALBUM:
                if ("layout/layout_new_house_top_album_0".equals(tag)) {
                    return new LayoutNewHouseTopAlbumBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for layout_new_house_top_album is invalid. Received: " + tag);
            case LAYOUT_LAYOUTNEWHOUSETOPALBUMNEW:
                if ("layout/layout_new_house_top_album_new_0".equals(tag)) {
                    return new LayoutNewHouseTopAlbumNewBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for layout_new_house_top_album_new is invalid. Received: " + tag);
            // layout_newhouse_detail_fbs here and item_newhouse_detail_fbs in case 105 share a
            // suffix but are different layouts. Each has its own tag string and class.
            case LAYOUT_LAYOUTNEWHOUSEDETAILFBS:
                if ("layout/layout_newhouse_detail_fbs_0".equals(tag)) {
                    return new LayoutNewhouseDetailFbsBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for layout_newhouse_detail_fbs is invalid. Received: " + tag);
            case LAYOUT_LAYOUTNEWHOUSESECONDENTRY:
                if ("layout/layout_newhouse_second_entry_0".equals(tag)) {
                    return new LayoutNewhouseSecondEntryBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for layout_newhouse_second_entry is invalid. Received: " + tag);
            case LAYOUT_LAYOUTSIMPLEITEM:
                if ("layout/layout_simple_item_0".equals(tag)) {
                    return new LayoutSimpleItemBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for layout_simple_item is invalid. Received: " + tag);
            case LAYOUT_LAYOUTYEZHUSHUOSECOND:
                if ("layout/layout_ye_zhu_shuo_second_0".equals(tag)) {
                    return new LayoutYeZhuShuoSecondBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for layout_ye_zhu_shuo_second is invalid. Received: " + tag);
            case LAYOUT_LAYOUTZUBOSHI:
                if ("layout/layout_zuboshi_0".equals(tag)) {
                    return new LayoutZuboshiBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for layout_zuboshi is invalid. Received: " + tag);
            case LAYOUT_NEWHOUSEFINDHOUSERESULT:
                if ("layout/new_house_find_house_result_0".equals(tag)) {
                    return new NewHouseFindHouseResultBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for new_house_find_house_result is invalid. Received: " + tag);
            case LAYOUT_NEWHOUSELOUDONGLISTTABLEVIEW:
                if ("layout/new_house_lou_dong_list_table_view_0".equals(tag)) {
                    return new NewHouseLouDongListTableViewBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for new_house_lou_dong_list_table_view is invalid. Received: " + tag);
            case LAYOUT_NEWHOUSESEARCHRESULT:
                if ("layout/new_house_search_result_0".equals(tag)) {
                    return new NewHouseSearchResultBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for new_house_search_result is invalid. Received: " + tag);
            // The layout is named no_data_binding, so its class name repeats Binding as
            // NoDataBindingBindingImpl. It passes the same tag check as every other layout.
            case LAYOUT_NODATABINDING:
                if ("layout/no_data_binding_0".equals(tag)) {
                    return new NoDataBindingBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for no_data_binding is invalid. Received: " + tag);
            case LAYOUT_POPTALKVIDEO:
                if ("layout/pop_talk_video_0".equals(tag)) {
                    return new PopTalkVideoBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for pop_talk_video is invalid. Received: " + tag);
            case LAYOUT_RADIOGROUPBTN:
                if ("layout/radio_group_btn_0".equals(tag)) {
                    return new RadioGroupBtnBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for radio_group_btn is invalid. Received: " + tag);
            case LAYOUT_RADIOGROUPLINEBTN:
                if ("layout/radio_group_line_btn_0".equals(tag)) {
                    return new RadioGroupLineBtnBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for radio_group_line_btn is invalid. Received: " + tag);
            case LAYOUT_RENTHOUSEFINDHOUSERESULT:
                if ("layout/rent_house_find_house_result_0".equals(tag)) {
                    return new RentHouseFindHouseResultBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for rent_house_find_house_result is invalid. Received: " + tag);
            case LAYOUT_SECONDHOUSEDETAILPRICE:
                if ("layout/second_house_detail_price_0".equals(tag)) {
                    return new SecondHouseDetailPriceBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for second_house_detail_price is invalid. Received: " + tag);
            case LAYOUT_SHOPDETAILPREFERENTIAL:
                if ("layout/shop_detail_preferential_0".equals(tag)) {
                    return new ShopDetailPreferentialBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for shop_detail_preferential is invalid. Received: " + tag);
            case LAYOUT_USEREVENTLAYOUT:
                if ("layout/user_event_layout_0".equals(tag)) {
                    return new UserEventLayoutBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for user_event_layout is invalid. Received: " + tag);
            case LAYOUT_USERLOGIN:
                if ("layout/user_login_0".equals(tag)) {
                    return new UserLoginBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for user_login is invalid. Received: " + tag);
            case LAYOUT_VIEWFINDHOUSE:
                if ("layout/view_find_house_0".equals(tag)) {
                    return new ViewFindHouseBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for view_find_house is invalid. Received: " + tag);
            case LAYOUT_VIEWHOUSEAD:
                if ("layout/view_house_ad_0".equals(tag)) {
                    return new ViewHouseAdBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for view_house_ad is invalid. Received: " + tag);
            case LAYOUT_VIEWHOUSEADNEW:
                if ("layout/view_house_ad_new_0".equals(tag)) {
                    return new ViewHouseAdNewBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for view_house_ad_new is invalid. Received: " + tag);
            case LAYOUT_VIEWLADDERPROGRESS:
                if ("layout/view_ladder_progress_0".equals(tag)) {
                    return new ViewLadderProgressBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for view_ladder_progress is invalid. Received: " + tag);
            case LAYOUT_VIEWNEWHOUSELISTAD:
                if ("layout/view_new_house_list_ad_0".equals(tag)) {
                    return new ViewNewHouseListAdBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for view_new_house_list_ad is invalid. Received: " + tag);
            case LAYOUT_VIEWSEARCHBARNEWHOUSE:
                if ("layout/view_search_bar_new_house_0".equals(tag)) {
                    return new ViewSearchBarNewHouseBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for view_search_bar_new_house is invalid. Received: " + tag);
            case LAYOUT_VIEWSEARCHBARSECOND:
                if ("layout/view_search_bar_second_0".equals(tag)) {
                    return new ViewSearchBarSecondBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for view_search_bar_second is invalid. Received: " + tag);
            case LAYOUT_VIEWSEARCHBARSECONDNEW:
                if ("layout/view_search_bar_second_new_0".equals(tag)) {
                    return new ViewSearchBarSecondNewBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for view_search_bar_second_new is invalid. Received: " + tag);
            // Id 149, the highest; (149 - 1) / 50 = 2, so this is the last case getDataBinder can
            // reach.
            case LAYOUT_VIEWPAGERBANNER:
                if ("layout/viewpager_banner_0".equals(tag)) {
                    return new ViewpagerBannerBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for viewpager_banner is invalid. Received: " + tag);
        }
        // Reached only for ids outside 101 to 149. The largest internal id is 149, so no larger id
        // exists to arrive here.
        return null;
    }

    /**
     * Entry point for a single inflated root view. It converts the layout resource id to an
     * internal id and returns null if the layout is not one of this module's 149. Otherwise it
     * requires a non-null tag and hands off to the helper for that id's block of 50. For a known
     * layout the result is a new binding or an exception, because each routed id has a case in its
     * helper.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view,
                                         int layoutId) {
        // Any resource id not put in the table comes back as 0 from SparseIntArray.get. That
        // includes 0 itself and ids of layouts that belong to other modules.
        int internalId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        // Only positive values were stored, so this test separates this module's layouts from all
        // others. For a foreign layout the method skips the tag check entirely and returns null at
        // the end.
        if (internalId > 0) {
            // The tag is read once and reused, so the null check and the string comparison in the
            // helper see the same object.
            final Object tag = view.getTag();
            // A missing tag is reported here with its own message, before any helper runs. Without
            // this check the helper's equals would return false, and the caller would get the
            // invalid-tag IllegalArgumentException with "Received: null" instead.
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // Integer division groups the ids into blocks of 50 that match the three helpers: ids
            // 1 to 50 give 0, 51 to 100 give 1, and 101 to 149 give 2. For example, id 37 gives 36
            // / 50 = 0, id 51 gives 50 / 50 = 1 and id 149 gives 148 / 50 = 2. Subtracting 1 first
            // keeps id 50 in block 0 and id 100 in block 1. Without it, 50 / 50 = 1 would send
            // fragment_house_shop to a switch with no case for it.
            switch ((internalId - 1) / 50) {
                case 0: {
                    // Ids 1 to 50. The helper's binding, or its IllegalArgumentException, passes
                    // straight back to the caller.
                    return internalGetViewDataBinding0(component, view, internalId, tag);
                }
                case 1: {
                    // Ids 51 to 100.
                    return internalGetViewDataBinding1(component, view, internalId, tag);
                }
                case 2: {
                    // Ids 101 to 149. No block beyond 2 is handled, which is why the numbering
                    // cannot pass 150 without another case.
                    return internalGetViewDataBinding2(component, view, internalId, tag);
                }
            }
        }
        // Returned for layouts not listed in INTERNAL_LAYOUT_ID_LOOKUP. No exception is raised for
        // them, so a caller can tell "not this module" apart from "bad tag".
        return null;
    }

    /**
     * Variant for a layout inflated into several root views. It returns null for a null or empty
     * array. For a known layout it checks only that the first view is tagged, and throws
     * RuntimeException when it is not. Whenever this method returns, the result is null.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
                                         int layoutId) {
        // Guards the views[0] access below against a null array and against
        // ArrayIndexOutOfBoundsException on an empty one.
        if (views == null || views.length == 0) {
            return null;
        }
        // The same resource-id lookup as the single-view overload; 0 again means the layout is not
        // from this module.
        int internalId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if (internalId > 0) {
            // Only the first element's tag is inspected, and the remaining views are not examined.
            // The first element must be non-null, because getTag is called on it directly.
            if (views[0].getTag() == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        // Unknown layouts, and known layouts whose first view carries a tag, both end here.
        return null;
    }

    /**
     * Reverse lookup from a view tag string to its layout resource id, using the same layout/ name
     * _0 strings that the helpers compare against. It returns 0 when the tag is null or is not one
     * of this module's tags. For example, getLayoutId("layout/dialog_pay_0") gives
     * R.layout.dialog_pay, while getLayoutId("layout/dialog_pay_1") gives 0.
     */
    @Override
    public int getLayoutId(String tag) {
        // A null tag short-circuits to 0, the same answer an unknown tag gets, without touching
        // InnerLayoutIdLookup. A null query therefore does not cause that table to be built.
        if (tag == null) {
            return 0;
        }
        // The first access to InnerLayoutIdLookup runs its static initializer and builds the
        // 149-entry map; later calls reuse it. HashMap.get returns null for an absent key.
        Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
        // The null check must come before unboxing, because unboxing a null Integer to int would
        // throw NullPointerException for any unknown tag.
        return tmpVal == null ? 0 : tmpVal;
    }

    /**
     * Turns a numeric binding property id into its name using InnerBrLookup. Ids 0 to 7 have
     * names; any other id yields null, which is returned unchanged.
     */
    @Override
    public String convertBrIdToString(int localId) {
        // SparseArray.get returns null for a missing key. The first call here is what initialises
        // InnerBrLookup.
        String tmpVal = InnerBrLookup.sKeys.get(localId);
        return tmpVal;
    }

    /**
     * Returns mappers for two other modules. When the runtime combines mappers, layouts this one
     * answers with null from getDataBinder or 0 from getLayoutId can be looked up in these
     * instead.
     */
    @Override
    public List<DataBinderMapper> collectDependencies() {
        // Sized for exactly the two mappers added below.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
        // Mapper from the androidx data binding base adapters library. It is written with its full
        // class name because it shares the simple name DataBinderMapperImpl with this class.
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        // Mapper of another module, also fully qualified because of the same name clash. Each call
        // to collectDependencies creates new instances of both mappers rather than reusing earlier
        // ones.
        result.add(new com.lanberen.nimuilibrary.DataBinderMapperImpl());
        return result;
    }

    /**
     * Holder class. Java initialises a nested static class on its first active use, so this table
     * is built only when convertBrIdToString is first called, not when the outer class loads.
     */
    private static class InnerBrLookup {
        /**
         * The keys are small consecutive ints, so SparseArray stores them without boxing and maps
         * each to its property name.
         */
        static final SparseArray<String> sKeys = new SparseArray<String>(9);

        static {
            // Id 0 maps to _all; the named properties follow from 1.
            sKeys.put(0, "_all");
            sKeys.put(1, "eventImpl");
            sKeys.put(2, "desp");
            sKeys.put(3, "nimUserInfo");
            sKeys.put(4, "adapter");
            sKeys.put(5, "imMessage");
            sKeys.put(6, "recentContact");
            // The last key is 7, so the table covers 0 through 7 with no gaps; any larger or
            // negative id returns null from convertBrIdToString.
            sKeys.put(7, "entry");
        }
    }

    /**
     * Holder for the tag-to-layout map. Like InnerBrLookup, it is built lazily, on the first
     * getLayoutId call with a non-null tag.
     */
    private static class InnerLayoutIdLookup {
        /**
         * Keys are the tag strings and values are the boxed R.layout ids. With the default load
         * factor of 0.75, an initial capacity of 149 is rounded up to a 256-slot table whose
         * resize threshold is 192, so the 149 puts below fit without rehashing.
         */
        static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(149);

        static {
            // Each key must match the literal in the corresponding helper case character for
            // character. A tag resolved here to a layout id is checked against that same string
            // when getDataBinder builds the binding. For example, this key resolves to
            // R.layout.activity_ability_evaluate, whose internal id 1 reaches the case that
            // expects exactly this string.
            sKeys.put("layout/activity_ability_evaluate_0", R.layout.activity_ability_evaluate);
            sKeys.put("layout/activity_advance_refund_0", R.layout.activity_advance_refund);
            sKeys.put("layout/activity_complaint_look_roommate_house_0", R.layout.activity_complaint_look_roommate_house);
            sKeys.put("layout/activity_consultant_list_0", R.layout.activity_consultant_list);
            sKeys.put("layout/activity_error_correction_0", R.layout.activity_error_correction);
            sKeys.put("layout/activity_find_house_conditions_choice_0", R.layout.activity_find_house_conditions_choice);
            sKeys.put("layout/activity_form_sign_up_0", R.layout.activity_form_sign_up);
            sKeys.put("layout/activity_ladder_apply_0", R.layout.activity_ladder_apply);
            sKeys.put("layout/activity_ladder_detail_0", R.layout.activity_ladder_detail);
            sKeys.put("layout/activity_ladder_list_0", R.layout.activity_ladder_list);
            sKeys.put("layout/activity_loan_detail_0", R.layout.activity_loan_detail);
            sKeys.put("layout/activity_loan_rates_0", R.layout.activity_loan_rates);
            sKeys.put("layout/activity_msssage_box_list_0", R.layout.activity_msssage_box_list);
            sKeys.put("layout/activity_new_house_refactor_0", R.layout.activity_new_house_refactor);
            sKeys.put("layout/activity_new_shop_mall_list_0", R.layout.activity_new_shop_mall_list);
            sKeys.put("layout/activity_news_sp_daogou_0", R.layout.activity_news_sp_daogou);
            sKeys.put("layout/activity_nimchatlist_usermsg_merge_0", R.layout.activity_nimchatlist_usermsg_merge);
            sKeys.put("layout/activity_refund_result_0", R.layout.activity_refund_result);
            sKeys.put("layout/activity_scan_code_login_result_0", R.layout.activity_scan_code_login_result);
            sKeys.put("layout/activity_second_hand_house_card_0", R.layout.activity_second_hand_house_card);
            sKeys.put("layout/activity_second_hand_purchase_requirement_0", R.layout.activity_second_hand_purchase_requirement);
            sKeys.put("layout/activity_second_hand_req_additional_0", R.layout.activity_second_hand_req_additional);
            sKeys.put("layout/activity_second_house_find_house_result_0", R.layout.activity_second_house_find_house_result);
            sKeys.put("layout/activity_video_recording_0", R.layout.activity_video_recording);
            sKeys.put("layout/activity_video_recording_play_0", R.layout.activity_video_recording_play);
            sKeys.put("layout/activity_vr_see_house_0", R.layout.activity_vr_see_house);
            sKeys.put("layout/btn_tab_switch_0", R.layout.btn_tab_switch);
            sKeys.put("layout/dialog_answer_voice_msg_0", R.layout.dialog_answer_voice_msg);
            sKeys.put("layout/dialog_buy_refresh_time_wheel_0", R.layout.dialog_buy_refresh_time_wheel);
            sKeys.put("layout/dialog_cal_help_0", R.layout.dialog_cal_help);
            sKeys.put("layout/dialog_choose_voice_msg_0", R.layout.dialog_choose_voice_msg);
            sKeys.put("layout/dialog_ladder_apply_0", R.layout.dialog_ladder_apply);
            sKeys.put("layout/dialog_list_select_0", R.layout.dialog_list_select);
            sKeys.put("layout/dialog_logout_id_0", R.layout.dialog_logout_id);
            sKeys.put("layout/dialog_logout_id_verify_0", R.layout.dialog_logout_id_verify);
            sKeys.put("layout/dialog_newhouse_decorate_customer_service_num_0", R.layout.dialog_newhouse_decorate_customer_service_num);
            sKeys.put("layout/dialog_pay_0", R.layout.dialog_pay);
            sKeys.put("layout/dialog_select_info_input_0", R.layout.dialog_select_info_input);
            sKeys.put("layout/dialog_select_info_list_0", R.layout.dialog_select_info_list);
            sKeys.put("layout/dialog_select_info_multi_term_0", R.layout.dialog_select_info_multi_term);
            sKeys.put("layout/dialog_select_info_wheel_0", R.layout.dialog_select_info_wheel);
            sKeys.put("layout/dialog_shcool_lingqu_0", R.layout.dialog_shcool_lingqu);
            sKeys.put("layout/dialog_youli_jiangpin_0", R.layout.dialog_youli_jiangpin);
            sKeys.put("layout/dialog_youli_xiexie_0", R.layout.dialog_youli_xiexie);
            sKeys.put("layout/fragment_decorate_detail_0", R.layout.fragment_decorate_detail);
            sKeys.put("layout/fragment_decorate_list_0", R.layout.fragment_decorate_list);
            sKeys.put("layout/fragment_hot_house_0", R.layout.fragment_hot_house);
            sKeys.put("layout/fragment_house_base_0", R.layout.fragment_house_base);
            sKeys.put("layout/fragment_house_detail_0", R.layout.fragment_house_detail);
            sKeys.put("layout/fragment_house_shop_0", R.layout.fragment_house_shop);
            sKeys.put("layout/fragment_list_0", R.layout.fragment_list);
            sKeys.put("layout/fragment_my_order_new_0", R.layout.fragment_my_order_new);
            sKeys.put("layout/fragment_new_house_find_house_conditions_choice_0", R.layout.fragment_new_house_find_house_conditions_choice);
            sKeys.put("layout/fragment_nim_chat_list_0", R.layout.fragment_nim_chat_list);
            sKeys.put("layout/fragment_operating_record_0", R.layout.fragment_operating_record);
            sKeys.put("layout/fragment_person_info_0", R.layout.fragment_person_info);
            sKeys.put("layout/fragment_person_info_replenish_0", R.layout.fragment_person_info_replenish);
            sKeys.put("layout/fragment_rank_0", R.layout.fragment_rank);
            sKeys.put("layout/fragment_rank_item_0", R.layout.fragment_rank_item);
            sKeys.put("layout/fragment_rent_find_house_conditions_choice_0", R.layout.fragment_rent_find_house_conditions_choice);
            sKeys.put("layout/fragment_replce_address_0", R.layout.fragment_replce_address);
            sKeys.put("layout/fragment_second_find_house_conditions_choice_0", R.layout.fragment_second_find_house_conditions_choice);
            sKeys.put("layout/fragment_second_hand_purchase_requirements_0", R.layout.fragment_second_hand_purchase_requirements);
            sKeys.put("layout/fragment_shop_distribution_1_0", R.layout.fragment_shop_distribution_1);
            sKeys.put("layout/fragment_update_person_info_0", R.layout.fragment_update_person_info);
            sKeys.put("layout/fragment_user_center_0", R.layout.fragment_user_center);
            sKeys.put("layout/fragment_user_msg_0", R.layout.fragment_user_msg);
            sKeys.put("layout/header_loan_rates_0", R.layout.header_loan_rates);
            sKeys.put("layout/header_msg_system_notify_0", R.layout.header_msg_system_notify);
            sKeys.put("layout/include_ladder_datail_gift_0", R.layout.include_ladder_datail_gift);
            sKeys.put("layout/include_ladder_detail_bottom_0", R.layout.include_ladder_detail_bottom);
            sKeys.put("layout/include_ladder_detail_huxing_0", R.layout.include_ladder_detail_huxing);
            sKeys.put("layout/include_ladder_detail_img_group_0", R.layout.include_ladder_detail_img_group);
            sKeys.put("layout/include_ladder_detail_loupan_0", R.layout.include_ladder_detail_loupan);
            sKeys.put("layout/include_ladder_detail_news_0", R.layout.include_ladder_detail_news);
            sKeys.put("layout/include_ladder_detail_progess_0", R.layout.include_ladder_detail_progess);
            sKeys.put("layout/include_ladder_detail_text_detail_0", R.layout.include_ladder_detail_text_detail);
            sKeys.put("layout/include_new_house_detail_decorate_0", R.layout.include_new_house_detail_decorate);
            // This key ends in _1_0, matching the case in internalGetViewDataBinding1. The
            // neighbouring key for include_new_house_detail_decorate ends in plain _0.
            sKeys.put("layout/include_new_house_detail_decorate_1_0", R.layout.include_new_house_detail_decorate_1);
            sKeys.put("layout/include_new_house_detail_ladder_0", R.layout.include_new_house_detail_ladder);
            sKeys.put("layout/include_new_house_detail_nzgfj_0", R.layout.include_new_house_detail_nzgfj);
            sKeys.put("layout/include_new_house_detail_same_dist_house_0", R.layout.include_new_house_detail_same_dist_house);
            sKeys.put("layout/include_newhouse_findhouse_result_0", R.layout.include_newhouse_findhouse_result);
            sKeys.put("layout/include_newhouse_findhouse_result_head_0", R.layout.include_newhouse_findhouse_result_head);
            sKeys.put("layout/include_newhouse_list_0", R.layout.include_newhouse_list);
            sKeys.put("layout/include_newhouse_list_head_0", R.layout.include_newhouse_list_head);
            sKeys.put("layout/include_newhouse_live_0", R.layout.include_newhouse_live);
            sKeys.put("layout/include_newhouse_rank_0", R.layout.include_newhouse_rank);
            sKeys.put("layout/include_second_sell_detail_addgroup_0", R.layout.include_second_sell_detail_addgroup);
            sKeys.put("layout/include_user_center_banner_0", R.layout.include_user_center_banner);
            sKeys.put("layout/include_user_center_header_0", R.layout.include_user_center_header);
            sKeys.put("layout/include_user_center_menu_0", R.layout.include_user_center_menu);
            sKeys.put("layout/include_user_center_wiki_0", R.layout.include_user_center_wiki);
            sKeys.put("layout/inclule_newhouse_400_tel_0", R.layout.inclule_newhouse_400_tel);
            sKeys.put("layout/item_ad_image_view_0", R.layout.item_ad_image_view);
            sKeys.put("layout/item_block_dwjd_0", R.layout.item_block_dwjd);
            sKeys.put("layout/item_consultant_0", R.layout.item_consultant);
            sKeys.put("layout/item_conversation_menu_0", R.layout.item_conversation_menu);
            sKeys.put("layout/item_dialog_select_info_0", R.layout.item_dialog_select_info);
            sKeys.put("layout/item_found_house_0", R.layout.item_found_house);
            sKeys.put("layout/item_live_video_house_0", R.layout.item_live_video_house);
            sKeys.put("layout/item_loan_detail_0", R.layout.item_loan_detail);
            sKeys.put("layout/item_loan_rate_0", R.layout.item_loan_rate);
            sKeys.put("layout/item_map_poi_0", R.layout.item_map_poi);
            sKeys.put("layout/item_newhouse_detail_fbs_0", R.layout.item_newhouse_detail_fbs);
            sKeys.put("layout/item_result_poi_0", R.layout.item_result_poi);
            sKeys.put("layout/item_second_sell_list_jjr_0", R.layout.item_second_sell_list_jjr);
            sKeys.put("layout/item_shop_distribution_0", R.layout.item_shop_distribution);
            sKeys.put("layout/item_talk_video_house_0", R.layout.item_talk_video_house);
            sKeys.put("layout/item_time_range_0", R.layout.item_time_range);
            sKeys.put("layout/layout_agent_more_0", R.layout.layout_agent_more);
            sKeys.put("layout/layout_hot_shop_0", R.layout.layout_hot_shop);
            sKeys.put("layout/layout_house_shop_feature_0", R.layout.layout_house_shop_feature);
            sKeys.put("layout/layout_kf_num_free_inspection_0", R.layout.layout_kf_num_free_inspection);
            sKeys.put("layout/layout_kf_num_free_inspection_1_0", R.layout.layout_kf_num_free_inspection_1);
            sKeys.put("layout/layout_new_house_comment_new_0", R.layout.layout_new_house_comment_new);
            sKeys.put("layout/layout_new_house_consultant_0", R.layout.layout_new_house_consultant);
            sKeys.put("layout/layout_new_house_detail_video_0", R.layout.layout_new_house_detail_video);
            sKeys.put("layout/layout_new_house_lou_dong_0", R.layout.layout_new_house_lou_dong);
            sKeys.put("layout/layout_new_house_lou_dong_new_0", R.layout.layout_new_house_lou_dong_new);
            sKeys.put("layout/layout_new_house_shop_0", R.layout.layout_new_house_shop);
            sKeys.put("layout/layout_new_house_top_album_0", R.layout.layout_new_house_top_album);
            sKeys.put("layout/layout_new_house_top_album_new_0", R.layout.layout_new_house_top_album_new);
            sKeys.put("layout/layout_newhouse_detail_fbs_0", R.layout.layout_newhouse_detail_fbs);
            sKeys.put("layout/layout_newhouse_second_entry_0", R.layout.layout_newhouse_second_entry);
            sKeys.put("layout/layout_simple_item_0", R.layout.layout_simple_item);
            sKeys.put("layout/layout_ye_zhu_shuo_second_0", R.layout.layout_ye_zhu_shuo_second);
            sKeys.put("layout/layout_zuboshi_0", R.layout.layout_zuboshi);
            sKeys.put("layout/new_house_find_house_result_0", R.layout.new_house_find_house_result);
            sKeys.put("layout/new_house_lou_dong_list_table_view_0", R.layout.new_house_lou_dong_list_table_view);
            sKeys.put("layout/new_house_search_result_0", R.layout.new_house_search_result);
            sKeys.put("layout/no_data_binding_0", R.layout.no_data_binding);
            sKeys.put("layout/pop_talk_video_0", R.layout.pop_talk_video);
            sKeys.put("layout/radio_group_btn_0", R.layout.radio_group_btn);
            sKeys.put("layout/radio_group_line_btn_0", R.layout.radio_group_line_btn);
            sKeys.put("layout/rent_house_find_house_result_0", R.layout.rent_house_find_house_result);
            sKeys.put("layout/second_house_detail_price_0", R.layout.second_house_detail_price);
            sKeys.put("layout/shop_detail_preferential_0", R.layout.shop_detail_preferential);
            sKeys.put("layout/user_event_layout_0", R.layout.user_event_layout);
            sKeys.put("layout/user_login_0", R.layout.user_login);
            sKeys.put("layout/view_find_house_0", R.layout.view_find_house);
            sKeys.put("layout/view_house_ad_0", R.layout.view_house_ad);
            sKeys.put("layout/view_house_ad_new_0", R.layout.view_house_ad_new);
            sKeys.put("layout/view_ladder_progress_0", R.layout.view_ladder_progress);
            sKeys.put("layout/view_new_house_list_ad_0", R.layout.view_new_house_list_ad);
            sKeys.put("layout/view_search_bar_new_house_0", R.layout.view_search_bar_new_house);
            sKeys.put("layout/view_search_bar_second_0", R.layout.view_search_bar_second);
            sKeys.put("layout/view_search_bar_second_new_0", R.layout.view_search_bar_second_new);
            // Last of the 149 entries, listed in the same sequence as INTERNAL_LAYOUT_ID_LOOKUP.
            // Order has no effect on HashMap lookups, but the parallel sequence lets the two
            // tables be compared line by line when a layout is added or removed.
            sKeys.put("layout/viewpager_banner_0", R.layout.viewpager_banner);
        }
    }
}
