/*
 * Turns Android layout resource ids and root-view tags into data-binding objects for this module's
 * layouts, and lists three other mappers for layouts it does not own. A static SparseIntArray maps
 * each R.layout id to an internal id from 1 to 98. getDataBinder looks up that internal id,
 * requires a non-null tag on the view, and sends the call to one of two switch helpers chosen by
 * (id - 1) / 50. The helper then compares the tag string before building the matching BindingImpl.
 * getLayoutId goes the other way, from a tag string to an R.layout id, through a HashMap, and
 * convertBrIdToString maps a small integer to a property name. Every table is filled once in a
 * static initializer and is only read afterwards in this class.
 */
package com.jalrarix.rent;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalrarix.rent.databinding.ActivityBuildingDetailAlbumBindingImpl;
import com.jalrarix.rent.databinding.ActivityCommuteHouseListBindingImpl;
import com.jalrarix.rent.databinding.ActivityCommuteRouteBindingImpl;
import com.jalrarix.rent.databinding.ActivityCommuteSearchBindingImpl;
import com.jalrarix.rent.databinding.ActivityComplaintWithGuaranteeBindingImpl;
import com.jalrarix.rent.databinding.ActivityLookRoommateDetailBindingImpl;
import com.jalrarix.rent.databinding.ActivityLookRoommateListBindingImpl;
import com.jalrarix.rent.databinding.ActivityLookRoommateVerifyBindingImpl;
import com.jalrarix.rent.databinding.ActivityMainRentBindingImpl;
import com.jalrarix.rent.databinding.ActivityMyAttentionLiveListBindingImpl;
import com.jalrarix.rent.databinding.ActivityMyLiveListBindingImpl;
import com.jalrarix.rent.databinding.ActivityMyLiveListYuGaoShareBindingImpl;
import com.jalrarix.rent.databinding.ActivityMyLookRoommateBindingImpl;
import com.jalrarix.rent.databinding.ActivityMyLookRoommatePublishListBindingImpl;
import com.jalrarix.rent.databinding.ActivityOfficeBuildingListBindingImpl;
import com.jalrarix.rent.databinding.ActivityRentAndLookroommateListBindingImpl;
import com.jalrarix.rent.databinding.ActivityRentApartmentListBindingImpl;
import com.jalrarix.rent.databinding.ActivityRentBuildingDetailBindingImpl;
import com.jalrarix.rent.databinding.ActivityRentFindHouseBindingImpl;
import com.jalrarix.rent.databinding.ActivityRentListBindingImpl;
import com.jalrarix.rent.databinding.ActivityRentOfficeDetailBindingImpl;
import com.jalrarix.rent.databinding.ActivityRentOfficeHomeBindingImpl;
import com.jalrarix.rent.databinding.ActivityRentOfficeListBindingImpl;
import com.jalrarix.rent.databinding.ActivityRentOfficeSearchBindingImpl;
import com.jalrarix.rent.databinding.ActivityRentPublishSelectBindingImpl;
import com.jalrarix.rent.databinding.ActivityRentSearchBindingImpl;
import com.jalrarix.rent.databinding.ActivityRentUnionOfficeBuildingDetailBindingImpl;
import com.jalrarix.rent.databinding.ActivitySfApartmentListBindingImpl;
import com.jalrarix.rent.databinding.ActivitySfapartmentDetailBindingImpl;
import com.jalrarix.rent.databinding.ActivityUnionOfficeListBindingImpl;
import com.jalrarix.rent.databinding.DialogBuildingEnterBindingImpl;
import com.jalrarix.rent.databinding.DialogLiveHouseChooseLayoutBindingImpl;
import com.jalrarix.rent.databinding.DialogLookRoommateHintBindingImpl;
import com.jalrarix.rent.databinding.DialogLookRoommatePublishBindingImpl;
import com.jalrarix.rent.databinding.DialogRentAllowanceBindingImpl;
import com.jalrarix.rent.databinding.EmptyRentMyListListBindingImpl;
import com.jalrarix.rent.databinding.FragmentApartmentListBindingImpl;
import com.jalrarix.rent.databinding.FragmentBrandIntroductionBindingImpl;
import com.jalrarix.rent.databinding.FragmentBuildingDetailImageBindingImpl;
import com.jalrarix.rent.databinding.FragmentBuildingDetailMapBindingImpl;
import com.jalrarix.rent.databinding.FragmentBuildingDetailVideoBindingImpl;
import com.jalrarix.rent.databinding.FragmentLookRoommateListBindingImpl;
import com.jalrarix.rent.databinding.FragmentRentHomeBindingImpl;
import com.jalrarix.rent.databinding.FragmentRentHomeTabNearBindingImpl;
import com.jalrarix.rent.databinding.FragmentRentHomeTabRecommendBindingImpl;
import com.jalrarix.rent.databinding.FragmentRentListBindingImpl;
import com.jalrarix.rent.databinding.ItemBranchBindingImpl;
import com.jalrarix.rent.databinding.ItemRentHomeVideoLiveKfMenuBindingImpl;
import com.jalrarix.rent.databinding.LayoutBuildingDetailPartDesBindingImpl;
import com.jalrarix.rent.databinding.LayoutBuildingDetailPartSpecificationBindingImpl;
import com.jalrarix.rent.databinding.LayoutBuildingIntroductionBindingImpl;
import com.jalrarix.rent.databinding.LayoutBuildingIntroductionItemBindingImpl;
import com.jalrarix.rent.databinding.LayoutBuildingOfficeBindingImpl;
import com.jalrarix.rent.databinding.LayoutBuildingOtherBindingImpl;
import com.jalrarix.rent.databinding.LayoutCollapseToolBarBuildingDetailBindingImpl;
import com.jalrarix.rent.databinding.LayoutCollapseToolBarOfficeDetailBindingImpl;
import com.jalrarix.rent.databinding.LayoutCommuteFilterBindingImpl;
import com.jalrarix.rent.databinding.LayoutCommuteListHeaderBindingImpl;
import com.jalrarix.rent.databinding.LayoutCommuteLocUnavailableBindingImpl;
import com.jalrarix.rent.databinding.LayoutCommuteNearbyBindingImpl;
import com.jalrarix.rent.databinding.LayoutCommutePinBindingImpl;
import com.jalrarix.rent.databinding.LayoutCommuteSearchHistoryBindingImpl;
import com.jalrarix.rent.databinding.LayoutExpandToolBarBuildingBindingImpl;
import com.jalrarix.rent.databinding.LayoutExpandToolBarOfficeBindingImpl;
import com.jalrarix.rent.databinding.LayoutFindRoommateFilterBarBindingImpl;
import com.jalrarix.rent.databinding.LayoutLookRoommateDetailBottomBindingImpl;
import com.jalrarix.rent.databinding.LayoutLookRoommateDetailHeadBindingImpl;
import com.jalrarix.rent.databinding.LayoutLookRoommateDetailPartExtraBindingImpl;
import com.jalrarix.rent.databinding.LayoutLookRoommateDetailPartRecommendBindingImpl;
import com.jalrarix.rent.databinding.LayoutLookRoommateDetailPartSpecificationBindingImpl;
import com.jalrarix.rent.databinding.LayoutLookRoommateDetailPartTitleBindingImpl;
import com.jalrarix.rent.databinding.LayoutOfficeBaseInfoBindingImpl;
import com.jalrarix.rent.databinding.LayoutOfficeBuildingBindingImpl;
import com.jalrarix.rent.databinding.LayoutOfficeBuildingNearlyBindingImpl;
import com.jalrarix.rent.databinding.LayoutOfficeComplaintBindingImpl;
import com.jalrarix.rent.databinding.LayoutOfficeDetailNearlyBindingImpl;
import com.jalrarix.rent.databinding.LayoutOfficeDetailPartSpecificationBindingImpl;
import com.jalrarix.rent.databinding.LayoutOfficeHouseDesBindingImpl;
import com.jalrarix.rent.databinding.LayoutOfficeListBuildingBindingImpl;
import com.jalrarix.rent.databinding.LayoutOfficeListOfficeBindingImpl;
import com.jalrarix.rent.databinding.LayoutOfficeMapBindingImpl;
import com.jalrarix.rent.databinding.LayoutOfficeNewsBindingImpl;
import com.jalrarix.rent.databinding.LayoutOfficePartServiceBindingImpl;
import com.jalrarix.rent.databinding.LayoutOfficeSearchHotBindingImpl;
import com.jalrarix.rent.databinding.LayoutRentBannerBindingImpl;
import com.jalrarix.rent.databinding.LayoutRentHomeLiveKfItemBindingImpl;
import com.jalrarix.rent.databinding.LayoutRentLiveKfModuleBindingImpl;
import com.jalrarix.rent.databinding.LayoutRentVideoLiveKfEntranceBindingImpl;
import com.jalrarix.rent.databinding.LayoutRouteBindingImpl;
import com.jalrarix.rent.databinding.LayoutUnionDetailPartDesBindingImpl;
import com.jalrarix.rent.databinding.LayoutUnionDetailPartIntroduceBindingImpl;
import com.jalrarix.rent.databinding.LayoutUnionExtraBindingImpl;
import com.jalrarix.rent.databinding.LayoutUnionOtherBindingImpl;
import com.jalrarix.rent.databinding.PopupFindRoommateConditionBindingImpl;
import com.jalrarix.rent.databinding.PopupFindRoommateLocationBindingImpl;
import com.jalrarix.rent.databinding.PopupFindRoommateOrderBindingImpl;
import com.jalrarix.rent.databinding.PopupFindRoommateTypeBindingImpl;
import com.jalrarix.rent.databinding.TabRentIndicatorBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Implements the data-binding mapper contract for this module: resolve a layout id to a binding,
 * resolve a tag to a layout id, and name its dependencies. It holds no instance state, so every
 * instance answers identically from the shared static tables.
 */
public class DataBinderMapperImpl extends DataBinderMapper{
  /**
   * Internal ids start at 1, not 0. SparseIntArray.get returns 0 for a key that is missing, and
   * getDataBinder treats any value not above 0 as a layout this mapper does not handle. An
   * internal id of 0 would therefore make its layout unreachable.
   */
  private static final int LAYOUT_ACTIVITYBUILDINGDETAILALBUM = 1;

  /**
   * Internal ids are dense and consecutive from 1 to 98. The split into two helper methods depends
   * on that, because the bucket is computed arithmetically from the id value rather than looked
   * up.
   */
  private static final int LAYOUT_ACTIVITYCOMMUTEHOUSELIST = 2;

  private static final int LAYOUT_ACTIVITYCOMMUTEROUTE = 3;

  private static final int LAYOUT_ACTIVITYCOMMUTESEARCH = 4;

  private static final int LAYOUT_ACTIVITYCOMPLAINTWITHGUARANTEE = 5;

  private static final int LAYOUT_ACTIVITYLOOKROOMMATEDETAIL = 6;

  private static final int LAYOUT_ACTIVITYLOOKROOMMATELIST = 7;

  private static final int LAYOUT_ACTIVITYLOOKROOMMATEVERIFY = 8;

  /**
   * Internal id 9. In getDataBinder, (9 - 1) / 50 = 0, so a view inflated from this layout is
   * bound by internalGetViewDataBinding0.
   */
  private static final int LAYOUT_ACTIVITYMAINRENT = 9;

  private static final int LAYOUT_ACTIVITYMYATTENTIONLIVELIST = 10;

  private static final int LAYOUT_ACTIVITYMYLIVELIST = 11;

  private static final int LAYOUT_ACTIVITYMYLIVELISTYUGAOSHARE = 12;

  private static final int LAYOUT_ACTIVITYMYLOOKROOMMATE = 13;

  private static final int LAYOUT_ACTIVITYMYLOOKROOMMATEPUBLISHLIST = 14;

  private static final int LAYOUT_ACTIVITYOFFICEBUILDINGLIST = 15;

  /**
   * Internal id 16. Like every id from 1 to 50, it has its case in the first helper, and the
   * integer division (16 - 1) / 50 = 0 sends it there.
   */
  private static final int LAYOUT_ACTIVITYRENTANDLOOKROOMMATELIST = 16;

  private static final int LAYOUT_ACTIVITYRENTAPARTMENTLIST = 17;

  private static final int LAYOUT_ACTIVITYRENTBUILDINGDETAIL = 18;

  private static final int LAYOUT_ACTIVITYRENTFINDHOUSE = 19;

  private static final int LAYOUT_ACTIVITYRENTLIST = 20;

  private static final int LAYOUT_ACTIVITYRENTOFFICEDETAIL = 21;

  private static final int LAYOUT_ACTIVITYRENTOFFICEHOME = 22;

  private static final int LAYOUT_ACTIVITYRENTOFFICELIST = 23;

  private static final int LAYOUT_ACTIVITYRENTOFFICESEARCH = 24;

  private static final int LAYOUT_ACTIVITYRENTPUBLISHSELECT = 25;

  private static final int LAYOUT_ACTIVITYRENTSEARCH = 26;

  /**
   * Internal id 27, the last activity_rent_* entry before the two activity_sf* layouts, which
   * follow with 28 and 29.
   */
  private static final int LAYOUT_ACTIVITYRENTUNIONOFFICEBUILDINGDETAIL = 27;

  /**
   * This constant is 29 and the next one is 28, so the declaration order here does not match the
   * numbering. In the lookup table and in the first switch, 28 comes first. That matches the
   * alphabetical order of the layout names: activity_sf_apartment_list sorts before
   * activity_sfapartment_detail because '_' precedes 'a'. Only the numeric values matter to the
   * code.
   */
  private static final int LAYOUT_ACTIVITYSFAPARTMENTDETAIL = 29;

  /**
   * Internal id 28 is paired with activity_sf_apartment_list in the static table. Its case in
   * internalGetViewDataBinding0 builds ActivitySfApartmentListBindingImpl, which differs in casing
   * from ActivitySfapartmentDetailBindingImpl used for id 29.
   */
  private static final int LAYOUT_ACTIVITYSFAPARTMENTLIST = 28;

  private static final int LAYOUT_ACTIVITYUNIONOFFICELIST = 30;

  /**
   * The dialog_* layouts take ids 31 to 35. They all fall below 51, so their bindings are still
   * constructed by the first helper.
   */
  private static final int LAYOUT_DIALOGBUILDINGENTER = 31;

  private static final int LAYOUT_DIALOGLIVEHOUSECHOOSELAYOUT = 32;

  private static final int LAYOUT_DIALOGLOOKROOMMATEHINT = 33;

  private static final int LAYOUT_DIALOGLOOKROOMMATEPUBLISH = 34;

  private static final int LAYOUT_DIALOGRENTALLOWANCE = 35;

  /**
   * Internal id 36. Its tag and class name follow the same rule as the rest: the layout name plus
   * "_0", and a BindingImpl class in the databinding package.
   */
  private static final int LAYOUT_EMPTYRENTMYLISTLIST = 36;

  /**
   * The fragment_* layouts run from 37 to 46. They sit in the middle of the first bucket, and (46
   * - 1) / 50 = 0 still routes the highest of them to helper 0.
   */
  private static final int LAYOUT_FRAGMENTAPARTMENTLIST = 37;

  private static final int LAYOUT_FRAGMENTBRANDINTRODUCTION = 38;

  private static final int LAYOUT_FRAGMENTBUILDINGDETAILIMAGE = 39;

  private static final int LAYOUT_FRAGMENTBUILDINGDETAILMAP = 40;

  private static final int LAYOUT_FRAGMENTBUILDINGDETAILVIDEO = 41;

  private static final int LAYOUT_FRAGMENTLOOKROOMMATELIST = 42;

  private static final int LAYOUT_FRAGMENTRENTHOME = 43;

  private static final int LAYOUT_FRAGMENTRENTHOMETABNEAR = 44;

  private static final int LAYOUT_FRAGMENTRENTHOMETABRECOMMEND = 45;

  private static final int LAYOUT_FRAGMENTRENTLIST = 46;

  /**
   * Internal id 47. The two item_* layouts, 47 and 48, are handled in the first helper like the
   * activity, dialog and fragment layouts before them.
   */
  private static final int LAYOUT_ITEMBRANCH = 47;

  private static final int LAYOUT_ITEMRENTHOMEVIDEOLIVEKFMENU = 48;

  /**
   * Internal id 49 is handled by internalGetViewDataBinding0, one of the last two ids below the
   * bucket boundary.
   */
  private static final int LAYOUT_LAYOUTBUILDINGDETAILPARTDES = 49;

  /**
   * Internal id 50 is the highest id in the first bucket, because (50 - 1) / 50 = 0. Renumbering
   * it to 51 without moving its case into internalGetViewDataBinding1 would make getDataBinder
   * return null for this layout.
   */
  private static final int LAYOUT_LAYOUTBUILDINGDETAILPARTSPECIFICATION = 50;

  /**
   * Internal id 51 is the first id routed to internalGetViewDataBinding1, since (51 - 1) / 50 = 1.
   * Its case must therefore live in the second helper, not the first.
   */
  private static final int LAYOUT_LAYOUTBUILDINGINTRODUCTION = 51;

  private static final int LAYOUT_LAYOUTBUILDINGINTRODUCTIONITEM = 52;

  private static final int LAYOUT_LAYOUTBUILDINGOFFICE = 53;

  private static final int LAYOUT_LAYOUTBUILDINGOTHER = 54;

  private static final int LAYOUT_LAYOUTCOLLAPSETOOLBARBUILDINGDETAIL = 55;

  private static final int LAYOUT_LAYOUTCOLLAPSETOOLBAROFFICEDETAIL = 56;

  private static final int LAYOUT_LAYOUTCOMMUTEFILTER = 57;

  private static final int LAYOUT_LAYOUTCOMMUTELISTHEADER = 58;

  private static final int LAYOUT_LAYOUTCOMMUTELOCUNAVAILABLE = 59;

  private static final int LAYOUT_LAYOUTCOMMUTENEARBY = 60;

  private static final int LAYOUT_LAYOUTCOMMUTEPIN = 61;

  private static final int LAYOUT_LAYOUTCOMMUTESEARCHHISTORY = 62;

  private static final int LAYOUT_LAYOUTEXPANDTOOLBARBUILDING = 63;

  private static final int LAYOUT_LAYOUTEXPANDTOOLBAROFFICE = 64;

  /**
   * Internal id 65. (65 - 1) / 50 = 1, so the second helper builds this binding once the tag
   * comparison passes.
   */
  private static final int LAYOUT_LAYOUTFINDROOMMATEFILTERBAR = 65;

  private static final int LAYOUT_LAYOUTLOOKROOMMATEDETAILBOTTOM = 66;

  private static final int LAYOUT_LAYOUTLOOKROOMMATEDETAILHEAD = 67;

  private static final int LAYOUT_LAYOUTLOOKROOMMATEDETAILPARTEXTRA = 68;

  private static final int LAYOUT_LAYOUTLOOKROOMMATEDETAILPARTRECOMMEND = 69;

  private static final int LAYOUT_LAYOUTLOOKROOMMATEDETAILPARTSPECIFICATION = 70;

  private static final int LAYOUT_LAYOUTLOOKROOMMATEDETAILPARTTITLE = 71;

  /**
   * The layout_office_* group spans 72 to 84. All of these ids are handled in the second switch.
   */
  private static final int LAYOUT_LAYOUTOFFICEBASEINFO = 72;

  private static final int LAYOUT_LAYOUTOFFICEBUILDING = 73;

  private static final int LAYOUT_LAYOUTOFFICEBUILDINGNEARLY = 74;

  private static final int LAYOUT_LAYOUTOFFICECOMPLAINT = 75;

  private static final int LAYOUT_LAYOUTOFFICEDETAILNEARLY = 76;

  private static final int LAYOUT_LAYOUTOFFICEDETAILPARTSPECIFICATION = 77;

  private static final int LAYOUT_LAYOUTOFFICEHOUSEDES = 78;

  private static final int LAYOUT_LAYOUTOFFICELISTBUILDING = 79;

  private static final int LAYOUT_LAYOUTOFFICELISTOFFICE = 80;

  private static final int LAYOUT_LAYOUTOFFICEMAP = 81;

  private static final int LAYOUT_LAYOUTOFFICENEWS = 82;

  private static final int LAYOUT_LAYOUTOFFICEPARTSERVICE = 83;

  private static final int LAYOUT_LAYOUTOFFICESEARCHHOT = 84;

  /**
   * Internal id 85 starts the layout_rent_* group, which runs to 88 before layout_route at 89.
   */
  private static final int LAYOUT_LAYOUTRENTBANNER = 85;

  private static final int LAYOUT_LAYOUTRENTHOMELIVEKFITEM = 86;

  private static final int LAYOUT_LAYOUTRENTLIVEKFMODULE = 87;

  private static final int LAYOUT_LAYOUTRENTVIDEOLIVEKFENTRANCE = 88;

  private static final int LAYOUT_LAYOUTROUTE = 89;

  private static final int LAYOUT_LAYOUTUNIONDETAILPARTDES = 90;

  private static final int LAYOUT_LAYOUTUNIONDETAILPARTINTRODUCE = 91;

  private static final int LAYOUT_LAYOUTUNIONEXTRA = 92;

  private static final int LAYOUT_LAYOUTUNIONOTHER = 93;

  /**
   * The popup_* layouts take ids 94 to 97, near the top of the second bucket.
   */
  private static final int LAYOUT_POPUPFINDROOMMATECONDITION = 94;

  private static final int LAYOUT_POPUPFINDROOMMATELOCATION = 95;

  private static final int LAYOUT_POPUPFINDROOMMATEORDER = 96;

  private static final int LAYOUT_POPUPFINDROOMMATETYPE = 97;

  /**
   * Internal id 98 is the highest in use, and (98 - 1) / 50 = 1. An id of 101 or more would give a
   * bucket of 2, which has no case in getDataBinder's switch, so getDataBinder would return null
   * for it.
   */
  private static final int LAYOUT_TABRENTINDICATOR = 98;

  /**
   * Maps R.layout ids to internal ids. The initial capacity of 98 equals the number of put calls
   * below. SparseIntArray keeps keys sorted and finds them by binary search, and get returns 0 for
   * an absent key, which getDataBinder relies on.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(98);

  static {
    // Each line pairs an R.layout resource id with its internal id. Resource ids are distinct per
    // layout, so each key appears once. A repeated key would overwrite the earlier mapping, and
    // that layout would then bind with the other layout's class.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_building_detail_album, LAYOUT_ACTIVITYBUILDINGDETAILALBUM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_commute_house_list, LAYOUT_ACTIVITYCOMMUTEHOUSELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_commute_route, LAYOUT_ACTIVITYCOMMUTEROUTE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_commute_search, LAYOUT_ACTIVITYCOMMUTESEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_complaint_with_guarantee, LAYOUT_ACTIVITYCOMPLAINTWITHGUARANTEE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_look_roommate_detail, LAYOUT_ACTIVITYLOOKROOMMATEDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_look_roommate_list, LAYOUT_ACTIVITYLOOKROOMMATELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_look_roommate_verify, LAYOUT_ACTIVITYLOOKROOMMATEVERIFY);
    // R.layout.activity_main_rent maps to 9. getDataBinder receives this resource id from the
    // caller and recovers 9 here before choosing a helper.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main_rent, LAYOUT_ACTIVITYMAINRENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_my_attention_live_list, LAYOUT_ACTIVITYMYATTENTIONLIVELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_my_live_list, LAYOUT_ACTIVITYMYLIVELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_my_live_list_yu_gao_share, LAYOUT_ACTIVITYMYLIVELISTYUGAOSHARE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_my_look_roommate, LAYOUT_ACTIVITYMYLOOKROOMMATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_my_look_roommate_publish_list, LAYOUT_ACTIVITYMYLOOKROOMMATEPUBLISHLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_office_building_list, LAYOUT_ACTIVITYOFFICEBUILDINGLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_rent_and_lookroommate_list, LAYOUT_ACTIVITYRENTANDLOOKROOMMATELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_rent_apartment_list, LAYOUT_ACTIVITYRENTAPARTMENTLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_rent_building_detail, LAYOUT_ACTIVITYRENTBUILDINGDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_rent_find_house, LAYOUT_ACTIVITYRENTFINDHOUSE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_rent_list, LAYOUT_ACTIVITYRENTLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_rent_office_detail, LAYOUT_ACTIVITYRENTOFFICEDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_rent_office_home, LAYOUT_ACTIVITYRENTOFFICEHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_rent_office_list, LAYOUT_ACTIVITYRENTOFFICELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_rent_office_search, LAYOUT_ACTIVITYRENTOFFICESEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_rent_publish_select, LAYOUT_ACTIVITYRENTPUBLISHSELECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_rent_search, LAYOUT_ACTIVITYRENTSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_rent_union_office_building_detail, LAYOUT_ACTIVITYRENTUNIONOFFICEBUILDINGDETAIL);
    // Here the list layout is mapped to 28, the constant declared second above. What matters is
    // that each R.layout id meets the constant whose case builds the right BindingImpl.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_sf_apartment_list, LAYOUT_ACTIVITYSFAPARTMENTLIST);
    // R.layout.activity_sfapartment_detail maps to 29. Its case in the first switch constructs
    // ActivitySfapartmentDetailBindingImpl after matching the tag
    // "layout/activity_sfapartment_detail_0".
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_sfapartment_detail, LAYOUT_ACTIVITYSFAPARTMENTDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_union_office_list, LAYOUT_ACTIVITYUNIONOFFICELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_building_enter, LAYOUT_DIALOGBUILDINGENTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_live_house_choose_layout, LAYOUT_DIALOGLIVEHOUSECHOOSELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_look_roommate_hint, LAYOUT_DIALOGLOOKROOMMATEHINT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_look_roommate_publish, LAYOUT_DIALOGLOOKROOMMATEPUBLISH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_rent_allowance, LAYOUT_DIALOGRENTALLOWANCE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.empty_rent_my_list_list, LAYOUT_EMPTYRENTMYLISTLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_apartment_list, LAYOUT_FRAGMENTAPARTMENTLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_brand_introduction, LAYOUT_FRAGMENTBRANDINTRODUCTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_building_detail_image, LAYOUT_FRAGMENTBUILDINGDETAILIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_building_detail_map, LAYOUT_FRAGMENTBUILDINGDETAILMAP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_building_detail_video, LAYOUT_FRAGMENTBUILDINGDETAILVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_look_roommate_list, LAYOUT_FRAGMENTLOOKROOMMATELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_rent_home, LAYOUT_FRAGMENTRENTHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_rent_home_tab_near, LAYOUT_FRAGMENTRENTHOMETABNEAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_rent_home_tab_recommend, LAYOUT_FRAGMENTRENTHOMETABRECOMMEND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_rent_list, LAYOUT_FRAGMENTRENTLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_branch, LAYOUT_ITEMBRANCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_rent_home_video_live_kf_menu, LAYOUT_ITEMRENTHOMEVIDEOLIVEKFMENU);
    // From this entry on, keys map to ids 49 and up, which sit at and beyond the boundary between
    // the two helpers.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_building_detail_part_des, LAYOUT_LAYOUTBUILDINGDETAILPARTDES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_building_detail_part_specification, LAYOUT_LAYOUTBUILDINGDETAILPARTSPECIFICATION);
    // R.layout.layout_building_introduction maps to 51, the first value that getDataBinder sends
    // to internalGetViewDataBinding1.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_building_introduction, LAYOUT_LAYOUTBUILDINGINTRODUCTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_building_introduction_item, LAYOUT_LAYOUTBUILDINGINTRODUCTIONITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_building_office, LAYOUT_LAYOUTBUILDINGOFFICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_building_other, LAYOUT_LAYOUTBUILDINGOTHER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_collapse_tool_bar_building_detail, LAYOUT_LAYOUTCOLLAPSETOOLBARBUILDINGDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_collapse_tool_bar_office_detail, LAYOUT_LAYOUTCOLLAPSETOOLBAROFFICEDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_commute_filter, LAYOUT_LAYOUTCOMMUTEFILTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_commute_list_header, LAYOUT_LAYOUTCOMMUTELISTHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_commute_loc_unavailable, LAYOUT_LAYOUTCOMMUTELOCUNAVAILABLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_commute_nearby, LAYOUT_LAYOUTCOMMUTENEARBY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_commute_pin, LAYOUT_LAYOUTCOMMUTEPIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_commute_search_history, LAYOUT_LAYOUTCOMMUTESEARCHHISTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_expand_tool_bar_building, LAYOUT_LAYOUTEXPANDTOOLBARBUILDING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_expand_tool_bar_office, LAYOUT_LAYOUTEXPANDTOOLBAROFFICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_find_roommate_filter_bar, LAYOUT_LAYOUTFINDROOMMATEFILTERBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_look_roommate_detail_bottom, LAYOUT_LAYOUTLOOKROOMMATEDETAILBOTTOM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_look_roommate_detail_head, LAYOUT_LAYOUTLOOKROOMMATEDETAILHEAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_look_roommate_detail_part_extra, LAYOUT_LAYOUTLOOKROOMMATEDETAILPARTEXTRA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_look_roommate_detail_part_recommend, LAYOUT_LAYOUTLOOKROOMMATEDETAILPARTRECOMMEND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_look_roommate_detail_part_specification, LAYOUT_LAYOUTLOOKROOMMATEDETAILPARTSPECIFICATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_look_roommate_detail_part_title, LAYOUT_LAYOUTLOOKROOMMATEDETAILPARTTITLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_office_base_info, LAYOUT_LAYOUTOFFICEBASEINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_office_building, LAYOUT_LAYOUTOFFICEBUILDING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_office_building_nearly, LAYOUT_LAYOUTOFFICEBUILDINGNEARLY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_office_complaint, LAYOUT_LAYOUTOFFICECOMPLAINT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_office_detail_nearly, LAYOUT_LAYOUTOFFICEDETAILNEARLY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_office_detail_part_specification, LAYOUT_LAYOUTOFFICEDETAILPARTSPECIFICATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_office_house_des, LAYOUT_LAYOUTOFFICEHOUSEDES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_office_list_building, LAYOUT_LAYOUTOFFICELISTBUILDING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_office_list_office, LAYOUT_LAYOUTOFFICELISTOFFICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_office_map, LAYOUT_LAYOUTOFFICEMAP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_office_news, LAYOUT_LAYOUTOFFICENEWS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_office_part_service, LAYOUT_LAYOUTOFFICEPARTSERVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_office_search_hot, LAYOUT_LAYOUTOFFICESEARCHHOT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_rent_banner, LAYOUT_LAYOUTRENTBANNER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_rent_home_live_kf_item, LAYOUT_LAYOUTRENTHOMELIVEKFITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_rent_live_kf_module, LAYOUT_LAYOUTRENTLIVEKFMODULE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_rent_video_live_kf_entrance, LAYOUT_LAYOUTRENTVIDEOLIVEKFENTRANCE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_route, LAYOUT_LAYOUTROUTE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_union_detail_part_des, LAYOUT_LAYOUTUNIONDETAILPARTDES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_union_detail_part_introduce, LAYOUT_LAYOUTUNIONDETAILPARTINTRODUCE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_union_extra, LAYOUT_LAYOUTUNIONEXTRA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_union_other, LAYOUT_LAYOUTUNIONOTHER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.popup_find_roommate_condition, LAYOUT_POPUPFINDROOMMATECONDITION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.popup_find_roommate_location, LAYOUT_POPUPFINDROOMMATELOCATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.popup_find_roommate_order, LAYOUT_POPUPFINDROOMMATEORDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.popup_find_roommate_type, LAYOUT_POPUPFINDROOMMATETYPE);
    // The last entry maps R.layout.tab_rent_indicator to 98. After this block the table holds 98
    // keys, and any other layout id reads back as 0.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tab_rent_indicator, LAYOUT_TABRENTINDICATOR);
  }

  /**
   * Builds bindings for internal ids 1 to 50. The internal id selects the case. The tag must then
   * equal the expected "layout/<name>_0" string, and a mismatch raises IllegalArgumentException
   * instead of returning null. The component and view are passed unchanged to the BindingImpl
   * constructor.
   */
  private final ViewDataBinding internalGetViewDataBinding0(DataBindingComponent component,
      View view, int internalId, Object tag) {
    // Matches on the internal id from INTERNAL_LAYOUT_ID_LOOKUP, not on the R.layout id. Passing a
    // raw resource id here would usually match no case.
    switch(internalId) {
      // Each case has the same shape: compare the tag, construct the binding on success, and throw
      // on any other tag. The braces give each case its own scope, and no case falls through,
      // because every path ends in return or throw.
      case  LAYOUT_ACTIVITYBUILDINGDETAILALBUM: {
        // Calling equals on the string literal rather than on tag means a tag of any other type,
        // such as an Integer, simply compares false. No ClassCastException is raised, and a null
        // tag could not throw here either.
        if ("layout/activity_building_detail_album_0".equals(tag)) {
          // The binding is built only when the tag exactly equals the suffixed name. A view
          // inflated from a differently named layout, or tagged with a different suffix, fails the
          // check.
          return new ActivityBuildingDetailAlbumBindingImpl(component, view);
        }
        // The message includes the received tag. When a view from another layout reaches this
        // case, the actual tag is visible in the exception rather than only the expected name.
        throw new IllegalArgumentException("The tag for activity_building_detail_album is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCOMMUTEHOUSELIST: {
        if ("layout/activity_commute_house_list_0".equals(tag)) {
          return new ActivityCommuteHouseListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_commute_house_list is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCOMMUTEROUTE: {
        if ("layout/activity_commute_route_0".equals(tag)) {
          return new ActivityCommuteRouteBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_commute_route is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCOMMUTESEARCH: {
        if ("layout/activity_commute_search_0".equals(tag)) {
          return new ActivityCommuteSearchBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_commute_search is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCOMPLAINTWITHGUARANTEE: {
        if ("layout/activity_complaint_with_guarantee_0".equals(tag)) {
          return new ActivityComplaintWithGuaranteeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_complaint_with_guarantee is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYLOOKROOMMATEDETAIL: {
        if ("layout/activity_look_roommate_detail_0".equals(tag)) {
          return new ActivityLookRoommateDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_look_roommate_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYLOOKROOMMATELIST: {
        if ("layout/activity_look_roommate_list_0".equals(tag)) {
          return new ActivityLookRoommateListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_look_roommate_list is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYLOOKROOMMATEVERIFY: {
        if ("layout/activity_look_roommate_verify_0".equals(tag)) {
          return new ActivityLookRoommateVerifyBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_look_roommate_verify is invalid. Received: " + tag);
      }
      // Internal id 9. For example, a root view tagged "layout/activity_main_rent_0" yields
      // ActivityMainRentBindingImpl, and a root tagged "layout/activity_rent_list_0" arriving with
      // id 9 throws.
      case  LAYOUT_ACTIVITYMAINRENT: {
        if ("layout/activity_main_rent_0".equals(tag)) {
          return new ActivityMainRentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_main_rent is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMYATTENTIONLIVELIST: {
        if ("layout/activity_my_attention_live_list_0".equals(tag)) {
          return new ActivityMyAttentionLiveListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_my_attention_live_list is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMYLIVELIST: {
        if ("layout/activity_my_live_list_0".equals(tag)) {
          return new ActivityMyLiveListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_my_live_list is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMYLIVELISTYUGAOSHARE: {
        if ("layout/activity_my_live_list_yu_gao_share_0".equals(tag)) {
          return new ActivityMyLiveListYuGaoShareBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_my_live_list_yu_gao_share is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMYLOOKROOMMATE: {
        if ("layout/activity_my_look_roommate_0".equals(tag)) {
          return new ActivityMyLookRoommateBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_my_look_roommate is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMYLOOKROOMMATEPUBLISHLIST: {
        if ("layout/activity_my_look_roommate_publish_list_0".equals(tag)) {
          return new ActivityMyLookRoommatePublishListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_my_look_roommate_publish_list is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYOFFICEBUILDINGLIST: {
        if ("layout/activity_office_building_list_0".equals(tag)) {
          return new ActivityOfficeBuildingListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_office_building_list is invalid. Received: " + tag);
      }
      // The tag here contains "lookroommate" as one word, unlike the "look_roommate" layouts
      // above. The literal must match the layout name exactly, character for character.
      case  LAYOUT_ACTIVITYRENTANDLOOKROOMMATELIST: {
        if ("layout/activity_rent_and_lookroommate_list_0".equals(tag)) {
          return new ActivityRentAndLookroommateListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_rent_and_lookroommate_list is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYRENTAPARTMENTLIST: {
        if ("layout/activity_rent_apartment_list_0".equals(tag)) {
          return new ActivityRentApartmentListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_rent_apartment_list is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYRENTBUILDINGDETAIL: {
        if ("layout/activity_rent_building_detail_0".equals(tag)) {
          return new ActivityRentBuildingDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_rent_building_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYRENTFINDHOUSE: {
        if ("layout/activity_rent_find_house_0".equals(tag)) {
          return new ActivityRentFindHouseBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_rent_find_house is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYRENTLIST: {
        if ("layout/activity_rent_list_0".equals(tag)) {
          return new ActivityRentListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_rent_list is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYRENTOFFICEDETAIL: {
        if ("layout/activity_rent_office_detail_0".equals(tag)) {
          return new ActivityRentOfficeDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_rent_office_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYRENTOFFICEHOME: {
        if ("layout/activity_rent_office_home_0".equals(tag)) {
          return new ActivityRentOfficeHomeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_rent_office_home is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYRENTOFFICELIST: {
        if ("layout/activity_rent_office_list_0".equals(tag)) {
          return new ActivityRentOfficeListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_rent_office_list is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYRENTOFFICESEARCH: {
        if ("layout/activity_rent_office_search_0".equals(tag)) {
          return new ActivityRentOfficeSearchBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_rent_office_search is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYRENTPUBLISHSELECT: {
        if ("layout/activity_rent_publish_select_0".equals(tag)) {
          return new ActivityRentPublishSelectBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_rent_publish_select is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYRENTSEARCH: {
        if ("layout/activity_rent_search_0".equals(tag)) {
          return new ActivityRentSearchBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_rent_search is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYRENTUNIONOFFICEBUILDINGDETAIL: {
        if ("layout/activity_rent_union_office_building_detail_0".equals(tag)) {
          return new ActivityRentUnionOfficeBuildingDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_rent_union_office_building_detail is invalid. Received: " + tag);
      }
      // Case 28 appears before case 29 in this switch. Case order in a Java switch does not affect
      // which case runs, so only the numeric constant decides.
      case  LAYOUT_ACTIVITYSFAPARTMENTLIST: {
        if ("layout/activity_sf_apartment_list_0".equals(tag)) {
          return new ActivitySfApartmentListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_sf_apartment_list is invalid. Received: " + tag);
      }
      // Internal id 29 checks the tag "layout/activity_sfapartment_detail_0". A view tagged
      // "layout/activity_sf_apartment_list_0" that reaches this case throws
      // IllegalArgumentException.
      case  LAYOUT_ACTIVITYSFAPARTMENTDETAIL: {
        if ("layout/activity_sfapartment_detail_0".equals(tag)) {
          return new ActivitySfapartmentDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_sfapartment_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYUNIONOFFICELIST: {
        if ("layout/activity_union_office_list_0".equals(tag)) {
          return new ActivityUnionOfficeListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_union_office_list is invalid. Received: " + tag);
      }
      // The dialog cases follow the same tag rule as the activities. A dialog whose root carries
      // the wrong tag fails here, not when it is later shown.
      case  LAYOUT_DIALOGBUILDINGENTER: {
        if ("layout/dialog_building_enter_0".equals(tag)) {
          return new DialogBuildingEnterBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_building_enter is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGLIVEHOUSECHOOSELAYOUT: {
        if ("layout/dialog_live_house_choose_layout_0".equals(tag)) {
          return new DialogLiveHouseChooseLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_live_house_choose_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGLOOKROOMMATEHINT: {
        if ("layout/dialog_look_roommate_hint_0".equals(tag)) {
          return new DialogLookRoommateHintBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_look_roommate_hint is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGLOOKROOMMATEPUBLISH: {
        if ("layout/dialog_look_roommate_publish_0".equals(tag)) {
          return new DialogLookRoommatePublishBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_look_roommate_publish is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGRENTALLOWANCE: {
        if ("layout/dialog_rent_allowance_0".equals(tag)) {
          return new DialogRentAllowanceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_rent_allowance is invalid. Received: " + tag);
      }
      // Internal id 36. The tag "layout/empty_rent_my_list_list_0" must match in full, including
      // the repeated "list".
      case  LAYOUT_EMPTYRENTMYLISTLIST: {
        if ("layout/empty_rent_my_list_list_0".equals(tag)) {
          return new EmptyRentMyListListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for empty_rent_my_list_list is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTAPARTMENTLIST: {
        if ("layout/fragment_apartment_list_0".equals(tag)) {
          return new FragmentApartmentListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_apartment_list is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTBRANDINTRODUCTION: {
        if ("layout/fragment_brand_introduction_0".equals(tag)) {
          return new FragmentBrandIntroductionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_brand_introduction is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTBUILDINGDETAILIMAGE: {
        if ("layout/fragment_building_detail_image_0".equals(tag)) {
          return new FragmentBuildingDetailImageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_building_detail_image is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTBUILDINGDETAILMAP: {
        if ("layout/fragment_building_detail_map_0".equals(tag)) {
          return new FragmentBuildingDetailMapBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_building_detail_map is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTBUILDINGDETAILVIDEO: {
        if ("layout/fragment_building_detail_video_0".equals(tag)) {
          return new FragmentBuildingDetailVideoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_building_detail_video is invalid. Received: " + tag);
      }
      // Internal id 42. Its tag check and constructor call have the same form as every other case
      // in this helper.
      case  LAYOUT_FRAGMENTLOOKROOMMATELIST: {
        if ("layout/fragment_look_roommate_list_0".equals(tag)) {
          return new FragmentLookRoommateListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_look_roommate_list is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTRENTHOME: {
        if ("layout/fragment_rent_home_0".equals(tag)) {
          return new FragmentRentHomeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_rent_home is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTRENTHOMETABNEAR: {
        if ("layout/fragment_rent_home_tab_near_0".equals(tag)) {
          return new FragmentRentHomeTabNearBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_rent_home_tab_near is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTRENTHOMETABRECOMMEND: {
        if ("layout/fragment_rent_home_tab_recommend_0".equals(tag)) {
          return new FragmentRentHomeTabRecommendBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_rent_home_tab_recommend is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTRENTLIST: {
        if ("layout/fragment_rent_list_0".equals(tag)) {
          return new FragmentRentListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_rent_list is invalid. Received: " + tag);
      }
      // Internal id 47, checked against "layout/item_branch_0". Because the tag is compared as a
      // whole string, "layout/item_branch_1" would be rejected.
      case  LAYOUT_ITEMBRANCH: {
        if ("layout/item_branch_0".equals(tag)) {
          return new ItemBranchBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_branch is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMRENTHOMEVIDEOLIVEKFMENU: {
        if ("layout/item_rent_home_video_live_kf_menu_0".equals(tag)) {
          return new ItemRentHomeVideoLiveKfMenuBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_rent_home_video_live_kf_menu is invalid. Received: " + tag);
      }
      // Internal id 49, checked against "layout/layout_building_detail_part_des_0".
      case  LAYOUT_LAYOUTBUILDINGDETAILPARTDES: {
        if ("layout/layout_building_detail_part_des_0".equals(tag)) {
          return new LayoutBuildingDetailPartDesBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_building_detail_part_des is invalid. Received: " + tag);
      }
      // Internal id 50 is the last case in this helper. Its binding is
      // LayoutBuildingDetailPartSpecificationBindingImpl.
      case  LAYOUT_LAYOUTBUILDINGDETAILPARTSPECIFICATION: {
        if ("layout/layout_building_detail_part_specification_0".equals(tag)) {
          return new LayoutBuildingDetailPartSpecificationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_building_detail_part_specification is invalid. Received: " + tag);
      }
    }
    // Every id from 1 to 50 has a case above. From getDataBinder, which sends only ids 1 to 50
    // here, this return is therefore reached only when the method is called with an id outside
    // that range.
    return null;
  }

  /**
   * Builds bindings for internal ids 51 to 98 with the same per-case rule as
   * internalGetViewDataBinding0: an exact tag match constructs the BindingImpl, and any other tag
   * throws IllegalArgumentException.
   */
  private final ViewDataBinding internalGetViewDataBinding1(DataBindingComponent component,
      View view, int internalId, Object tag) {
    // getDataBinder reaches this switch only when (id - 1) / 50 equals 1, which covers ids 51 to
    // 100. Ids 99 and 100 have no constant and are never produced by the lookup table.
    switch(internalId) {
      // Internal id 51 is the lowest case here. Its tag is
      // "layout/layout_building_introduction_0", so a view inflated from
      // layout_building_introduction_item, whose tag ends "_item_0", does not match this case.
      case  LAYOUT_LAYOUTBUILDINGINTRODUCTION: {
        if ("layout/layout_building_introduction_0".equals(tag)) {
          return new LayoutBuildingIntroductionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_building_introduction is invalid. Received: " + tag);
      }
      // Internal id 52. This layout's name extends the previous one, and the exact equals
      // comparison keeps the two tags apart.
      case  LAYOUT_LAYOUTBUILDINGINTRODUCTIONITEM: {
        if ("layout/layout_building_introduction_item_0".equals(tag)) {
          return new LayoutBuildingIntroductionItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_building_introduction_item is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTBUILDINGOFFICE: {
        if ("layout/layout_building_office_0".equals(tag)) {
          return new LayoutBuildingOfficeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_building_office is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTBUILDINGOTHER: {
        if ("layout/layout_building_other_0".equals(tag)) {
          return new LayoutBuildingOtherBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_building_other is invalid. Received: " + tag);
      }
      // Internal id 55. The tag spells "tool_bar" as two words, and the literal must keep that
      // form to match.
      case  LAYOUT_LAYOUTCOLLAPSETOOLBARBUILDINGDETAIL: {
        if ("layout/layout_collapse_tool_bar_building_detail_0".equals(tag)) {
          return new LayoutCollapseToolBarBuildingDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_collapse_tool_bar_building_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTCOLLAPSETOOLBAROFFICEDETAIL: {
        if ("layout/layout_collapse_tool_bar_office_detail_0".equals(tag)) {
          return new LayoutCollapseToolBarOfficeDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_collapse_tool_bar_office_detail is invalid. Received: " + tag);
      }
      // Internal id 57 is the first of the layout_commute_* cases, which run to 62.
      case  LAYOUT_LAYOUTCOMMUTEFILTER: {
        if ("layout/layout_commute_filter_0".equals(tag)) {
          return new LayoutCommuteFilterBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_commute_filter is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTCOMMUTELISTHEADER: {
        if ("layout/layout_commute_list_header_0".equals(tag)) {
          return new LayoutCommuteListHeaderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_commute_list_header is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTCOMMUTELOCUNAVAILABLE: {
        if ("layout/layout_commute_loc_unavailable_0".equals(tag)) {
          return new LayoutCommuteLocUnavailableBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_commute_loc_unavailable is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTCOMMUTENEARBY: {
        if ("layout/layout_commute_nearby_0".equals(tag)) {
          return new LayoutCommuteNearbyBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_commute_nearby is invalid. Received: " + tag);
      }
      // Internal id 61, checked against "layout/layout_commute_pin_0" before
      // LayoutCommutePinBindingImpl is built.
      case  LAYOUT_LAYOUTCOMMUTEPIN: {
        if ("layout/layout_commute_pin_0".equals(tag)) {
          return new LayoutCommutePinBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_commute_pin is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTCOMMUTESEARCHHISTORY: {
        if ("layout/layout_commute_search_history_0".equals(tag)) {
          return new LayoutCommuteSearchHistoryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_commute_search_history is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTEXPANDTOOLBARBUILDING: {
        if ("layout/layout_expand_tool_bar_building_0".equals(tag)) {
          return new LayoutExpandToolBarBuildingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_expand_tool_bar_building is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTEXPANDTOOLBAROFFICE: {
        if ("layout/layout_expand_tool_bar_office_0".equals(tag)) {
          return new LayoutExpandToolBarOfficeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_expand_tool_bar_office is invalid. Received: " + tag);
      }
      // Internal id 65. "find_roommate" in this tag differs from the "look_roommate" names around
      // it, and each literal carries its own layout name.
      case  LAYOUT_LAYOUTFINDROOMMATEFILTERBAR: {
        if ("layout/layout_find_roommate_filter_bar_0".equals(tag)) {
          return new LayoutFindRoommateFilterBarBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_find_roommate_filter_bar is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTLOOKROOMMATEDETAILBOTTOM: {
        if ("layout/layout_look_roommate_detail_bottom_0".equals(tag)) {
          return new LayoutLookRoommateDetailBottomBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_look_roommate_detail_bottom is invalid. Received: " + tag);
      }
      // Internal id 67. The layout_look_roommate_detail_* cases, ids 66 to 71, are all handled in
      // this helper.
      case  LAYOUT_LAYOUTLOOKROOMMATEDETAILHEAD: {
        if ("layout/layout_look_roommate_detail_head_0".equals(tag)) {
          return new LayoutLookRoommateDetailHeadBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_look_roommate_detail_head is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTLOOKROOMMATEDETAILPARTEXTRA: {
        if ("layout/layout_look_roommate_detail_part_extra_0".equals(tag)) {
          return new LayoutLookRoommateDetailPartExtraBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_look_roommate_detail_part_extra is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTLOOKROOMMATEDETAILPARTRECOMMEND: {
        if ("layout/layout_look_roommate_detail_part_recommend_0".equals(tag)) {
          return new LayoutLookRoommateDetailPartRecommendBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_look_roommate_detail_part_recommend is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTLOOKROOMMATEDETAILPARTSPECIFICATION: {
        if ("layout/layout_look_roommate_detail_part_specification_0".equals(tag)) {
          return new LayoutLookRoommateDetailPartSpecificationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_look_roommate_detail_part_specification is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTLOOKROOMMATEDETAILPARTTITLE: {
        if ("layout/layout_look_roommate_detail_part_title_0".equals(tag)) {
          return new LayoutLookRoommateDetailPartTitleBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_look_roommate_detail_part_title is invalid. Received: " + tag);
      }
      // Internal id 72. The office cases from here to 84 each build a different BindingImpl class
      // from the same pair of arguments.
      case  LAYOUT_LAYOUTOFFICEBASEINFO: {
        if ("layout/layout_office_base_info_0".equals(tag)) {
          return new LayoutOfficeBaseInfoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_office_base_info is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTOFFICEBUILDING: {
        if ("layout/layout_office_building_0".equals(tag)) {
          return new LayoutOfficeBuildingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_office_building is invalid. Received: " + tag);
      }
      // Internal id 74. The tag uses "nearly", and the check matches that exact spelling.
      case  LAYOUT_LAYOUTOFFICEBUILDINGNEARLY: {
        if ("layout/layout_office_building_nearly_0".equals(tag)) {
          return new LayoutOfficeBuildingNearlyBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_office_building_nearly is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTOFFICECOMPLAINT: {
        if ("layout/layout_office_complaint_0".equals(tag)) {
          return new LayoutOfficeComplaintBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_office_complaint is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTOFFICEDETAILNEARLY: {
        if ("layout/layout_office_detail_nearly_0".equals(tag)) {
          return new LayoutOfficeDetailNearlyBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_office_detail_nearly is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTOFFICEDETAILPARTSPECIFICATION: {
        if ("layout/layout_office_detail_part_specification_0".equals(tag)) {
          return new LayoutOfficeDetailPartSpecificationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_office_detail_part_specification is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTOFFICEHOUSEDES: {
        if ("layout/layout_office_house_des_0".equals(tag)) {
          return new LayoutOfficeHouseDesBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_office_house_des is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTOFFICELISTBUILDING: {
        if ("layout/layout_office_list_building_0".equals(tag)) {
          return new LayoutOfficeListBuildingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_office_list_building is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTOFFICELISTOFFICE: {
        if ("layout/layout_office_list_office_0".equals(tag)) {
          return new LayoutOfficeListOfficeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_office_list_office is invalid. Received: " + tag);
      }
      // Internal id 81, matched against "layout/layout_office_map_0".
      case  LAYOUT_LAYOUTOFFICEMAP: {
        if ("layout/layout_office_map_0".equals(tag)) {
          return new LayoutOfficeMapBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_office_map is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTOFFICENEWS: {
        if ("layout/layout_office_news_0".equals(tag)) {
          return new LayoutOfficeNewsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_office_news is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTOFFICEPARTSERVICE: {
        if ("layout/layout_office_part_service_0".equals(tag)) {
          return new LayoutOfficePartServiceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_office_part_service is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTOFFICESEARCHHOT: {
        if ("layout/layout_office_search_hot_0".equals(tag)) {
          return new LayoutOfficeSearchHotBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_office_search_hot is invalid. Received: " + tag);
      }
      // Internal id 85. Its tag is "layout/layout_rent_banner_0", and any other string in the tag
      // throws with that value in the message.
      case  LAYOUT_LAYOUTRENTBANNER: {
        if ("layout/layout_rent_banner_0".equals(tag)) {
          return new LayoutRentBannerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_rent_banner is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTRENTHOMELIVEKFITEM: {
        if ("layout/layout_rent_home_live_kf_item_0".equals(tag)) {
          return new LayoutRentHomeLiveKfItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_rent_home_live_kf_item is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTRENTLIVEKFMODULE: {
        if ("layout/layout_rent_live_kf_module_0".equals(tag)) {
          return new LayoutRentLiveKfModuleBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_rent_live_kf_module is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTRENTVIDEOLIVEKFENTRANCE: {
        if ("layout/layout_rent_video_live_kf_entrance_0".equals(tag)) {
          return new LayoutRentVideoLiveKfEntranceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_rent_video_live_kf_entrance is invalid. Received: " + tag);
      }
      // Internal id 89, the only layout_route case. Its binding is LayoutRouteBindingImpl.
      case  LAYOUT_LAYOUTROUTE: {
        if ("layout/layout_route_0".equals(tag)) {
          return new LayoutRouteBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_route is invalid. Received: " + tag);
      }
      // Internal id 90 starts the layout_union_* cases, which run to 93.
      case  LAYOUT_LAYOUTUNIONDETAILPARTDES: {
        if ("layout/layout_union_detail_part_des_0".equals(tag)) {
          return new LayoutUnionDetailPartDesBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_union_detail_part_des is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTUNIONDETAILPARTINTRODUCE: {
        if ("layout/layout_union_detail_part_introduce_0".equals(tag)) {
          return new LayoutUnionDetailPartIntroduceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_union_detail_part_introduce is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTUNIONEXTRA: {
        if ("layout/layout_union_extra_0".equals(tag)) {
          return new LayoutUnionExtraBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_union_extra is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTUNIONOTHER: {
        if ("layout/layout_union_other_0".equals(tag)) {
          return new LayoutUnionOtherBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_union_other is invalid. Received: " + tag);
      }
      // Internal id 94 is the first popup case. The popup layouts are bound through this mapper
      // like any other layout in the table.
      case  LAYOUT_POPUPFINDROOMMATECONDITION: {
        if ("layout/popup_find_roommate_condition_0".equals(tag)) {
          return new PopupFindRoommateConditionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for popup_find_roommate_condition is invalid. Received: " + tag);
      }
      case  LAYOUT_POPUPFINDROOMMATELOCATION: {
        if ("layout/popup_find_roommate_location_0".equals(tag)) {
          return new PopupFindRoommateLocationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for popup_find_roommate_location is invalid. Received: " + tag);
      }
      case  LAYOUT_POPUPFINDROOMMATEORDER: {
        if ("layout/popup_find_roommate_order_0".equals(tag)) {
          return new PopupFindRoommateOrderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for popup_find_roommate_order is invalid. Received: " + tag);
      }
      // Internal id 97, checked against "layout/popup_find_roommate_type_0".
      case  LAYOUT_POPUPFINDROOMMATETYPE: {
        if ("layout/popup_find_roommate_type_0".equals(tag)) {
          return new PopupFindRoommateTypeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for popup_find_roommate_type is invalid. Received: " + tag);
      }
      // Internal id 98 is the last case. Its binding is TabRentIndicatorBindingImpl, created only
      // when the tag is "layout/tab_rent_indicator_0".
      case  LAYOUT_TABRENTINDICATOR: {
        if ("layout/tab_rent_indicator_0".equals(tag)) {
          return new TabRentIndicatorBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for tab_rent_indicator is invalid. Received: " + tag);
      }
    }
    // Ids 51 to 98 each have a case, so from getDataBinder this line is reached only for an id
    // that has no constant.
    return null;
  }

  /**
   * Resolves the binding for a single root view. The path is: convert the layout id to an internal
   * id, require a non-null tag, choose a helper by bucket, and let that helper check the tag
   * string. A layout missing from the table gives null, a null tag gives RuntimeException, and a
   * wrong tag gives IllegalArgumentException from the helper.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Translates the caller's R.layout id into 1 to 98, or 0 when the layout is not in the table.
    // For example, R.layout.item_branch becomes 47.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // A result of 0 means the layout is not in this mapper's table. The method then skips all tag
    // checks and returns null below.
    if(localizedLayoutId > 0) {
      // The tag is read only after the layout is known to be handled here, so views from unknown
      // layouts are never inspected.
      final Object tag = view.getTag();
      // A missing tag fails with a RuntimeException here, before any helper runs. The helpers
      // therefore never see null and only distinguish right from wrong strings.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Splits the 98 internal ids into blocks of 50. For example, id 50 gives 49 / 50 = 0, so it
      // goes to helper 0, and id 51 gives 50 / 50 = 1, so it goes to helper 1. Subtracting 1 first
      // keeps 50 in the first block, since 50 / 50 alone would be 1.
      switch((localizedLayoutId - 1) / 50) {
        case 0: {
          // Passes the internal id, not the R.layout id, because that helper switches on the
          // LAYOUT_ constants.
          return internalGetViewDataBinding0(component, view, localizedLayoutId, tag);
        }
        case 1: {
          // Receives ids 51 to 98. Any binding this helper returns is handed back to the caller
          // unchanged.
          return internalGetViewDataBinding1(component, view, localizedLayoutId, tag);
        }
      }
    }
    // Reached when the layout id is not in INTERNAL_LAYOUT_ID_LOOKUP, or when the bucket has no
    // case in the switch above.
    return null;
  }

  /**
   * Handles a layout whose root is an array of views. It validates only the first view's tag, and
   * only for layouts in the table. On every path it returns null or throws, and it constructs no
   * binding.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] below is never read out of
    // bounds.
    if(views == null || views.length == 0) {
      return null;
    }
    // Uses the same resource-id-to-internal-id table as the single-view overload. Here the
    // internal id serves only to decide whether the tag check runs.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first element's tag is examined. Tags on the remaining views are not read by this
      // method.
      final Object tag = views[0].getTag();
      if(tag == null) {
        // A known layout whose first view has no tag throws. A tagged first view falls through to
        // the null return below.
        throw new RuntimeException("view must have a tag");
      }
    }
    // Every path that does not throw ends here, including known layouts with a valid tag.
    return null;
  }

  /**
   * Maps a tag string back to an R.layout id, the reverse of the lookup used by getDataBinder. It
   * returns 0 both for a null tag and for a tag this module does not list.
   */
  @Override
  public int getLayoutId(String tag) {
    // Checks for null first, because HashMap accepts a null key and would otherwise look one up.
    // Returning 0 keeps null and unknown tags indistinguishable to the caller.
    if (tag == null) {
      return 0;
    }
    // For example, "layout/item_branch_0" yields R.layout.item_branch. A tag without the "_0"
    // suffix, or with another suffix, is not a key and yields null.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // Unboxes only after the null check, because unboxing a null Integer would throw
    // NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Maps a small integer to a property name through InnerBrLookup. Ids with no entry come back as
   * null, not as an empty string.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // For example, 5 yields "adapter" and 0 yields "_all". The table holds keys 0 to 7, so 8 or
    // any negative id returns null because SparseArray.get has no default value.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Returns the other mappers that cover layouts outside this module's table. Each call builds a
   * new list and new mapper instances, so callers do not share one list object through this
   * method.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 3 equals the number of add calls below, so the list does not resize while it
    // is filled.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    // The first entry is the base-adapters mapper from the androidx data-binding library. The
    // other two come from packages outside this module.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.jalrarix.library.DataBinderMapperImpl());
    result.add(new com.lanberen.nimuilibrary.DataBinderMapperImpl());
    // The list is an ordinary ArrayList, so a caller that modifies it changes only its own copy.
    return result;
  }

  /**
   * Holds the integer-to-property-name table. Because it is a nested class, its static block runs
   * only when convertBrIdToString first touches sKeys, not when the outer class loads.
   */
  private static class InnerBrLookup {
    /**
     * SparseArray keys are the integer ids and values are property names. The eight put calls
     * below fill keys 0 to 7 with no gaps.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(9);

    static {
      // Key 0 maps to "_all". The remaining keys each map to a single property name used by
      // bindings in this module or its dependencies.
      sKeys.put(0, "_all");
      sKeys.put(1, "entry");
      sKeys.put(2, "eventImpl");
      sKeys.put(3, "desp");
      sKeys.put(4, "nimUserInfo");
      sKeys.put(5, "adapter");
      sKeys.put(6, "imMessage");
      // Key 7 is the last entry. Adding a property means adding another put here, or
      // convertBrIdToString returns null for its id.
      sKeys.put(7, "recentContact");
    }
  }

  /**
   * Holds the tag-string-to-layout-id table used by getLayoutId. As a nested class, it is
   * initialized the first time getLayoutId reads sKeys.
   */
  private static class InnerLayoutIdLookup {
    /**
     * The capacity is 98, but HashMap resizes once its size exceeds three quarters of its
     * capacity. With 98 entries, some growth happens during the static block.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(98);

    static {
      // Each key is the same literal the matching switch case compares against, so a tag accepted
      // by getDataBinder maps back to the R.layout id that produced it. Changing one literal
      // without the other breaks that round trip.
      sKeys.put("layout/activity_building_detail_album_0", com.jalrarix.rent.R.layout.activity_building_detail_album);
      sKeys.put("layout/activity_commute_house_list_0", com.jalrarix.rent.R.layout.activity_commute_house_list);
      sKeys.put("layout/activity_commute_route_0", com.jalrarix.rent.R.layout.activity_commute_route);
      sKeys.put("layout/activity_commute_search_0", com.jalrarix.rent.R.layout.activity_commute_search);
      sKeys.put("layout/activity_complaint_with_guarantee_0", com.jalrarix.rent.R.layout.activity_complaint_with_guarantee);
      sKeys.put("layout/activity_look_roommate_detail_0", com.jalrarix.rent.R.layout.activity_look_roommate_detail);
      sKeys.put("layout/activity_look_roommate_list_0", com.jalrarix.rent.R.layout.activity_look_roommate_list);
      sKeys.put("layout/activity_look_roommate_verify_0", com.jalrarix.rent.R.layout.activity_look_roommate_verify);
      sKeys.put("layout/activity_main_rent_0", com.jalrarix.rent.R.layout.activity_main_rent);
      sKeys.put("layout/activity_my_attention_live_list_0", com.jalrarix.rent.R.layout.activity_my_attention_live_list);
      sKeys.put("layout/activity_my_live_list_0", com.jalrarix.rent.R.layout.activity_my_live_list);
      sKeys.put("layout/activity_my_live_list_yu_gao_share_0", com.jalrarix.rent.R.layout.activity_my_live_list_yu_gao_share);
      sKeys.put("layout/activity_my_look_roommate_0", com.jalrarix.rent.R.layout.activity_my_look_roommate);
      sKeys.put("layout/activity_my_look_roommate_publish_list_0", com.jalrarix.rent.R.layout.activity_my_look_roommate_publish_list);
      sKeys.put("layout/activity_office_building_list_0", com.jalrarix.rent.R.layout.activity_office_building_list);
      sKeys.put("layout/activity_rent_and_lookroommate_list_0", com.jalrarix.rent.R.layout.activity_rent_and_lookroommate_list);
      sKeys.put("layout/activity_rent_apartment_list_0", com.jalrarix.rent.R.layout.activity_rent_apartment_list);
      sKeys.put("layout/activity_rent_building_detail_0", com.jalrarix.rent.R.layout.activity_rent_building_detail);
      sKeys.put("layout/activity_rent_find_house_0", com.jalrarix.rent.R.layout.activity_rent_find_house);
      sKeys.put("layout/activity_rent_list_0", com.jalrarix.rent.R.layout.activity_rent_list);
      sKeys.put("layout/activity_rent_office_detail_0", com.jalrarix.rent.R.layout.activity_rent_office_detail);
      sKeys.put("layout/activity_rent_office_home_0", com.jalrarix.rent.R.layout.activity_rent_office_home);
      sKeys.put("layout/activity_rent_office_list_0", com.jalrarix.rent.R.layout.activity_rent_office_list);
      sKeys.put("layout/activity_rent_office_search_0", com.jalrarix.rent.R.layout.activity_rent_office_search);
      sKeys.put("layout/activity_rent_publish_select_0", com.jalrarix.rent.R.layout.activity_rent_publish_select);
      sKeys.put("layout/activity_rent_search_0", com.jalrarix.rent.R.layout.activity_rent_search);
      sKeys.put("layout/activity_rent_union_office_building_detail_0", com.jalrarix.rent.R.layout.activity_rent_union_office_building_detail);
      sKeys.put("layout/activity_sf_apartment_list_0", com.jalrarix.rent.R.layout.activity_sf_apartment_list);
      // The key for the sfapartment detail layout. It maps to
      // R.layout.activity_sfapartment_detail, whose internal id is 29 in
      // INTERNAL_LAYOUT_ID_LOOKUP.
      sKeys.put("layout/activity_sfapartment_detail_0", com.jalrarix.rent.R.layout.activity_sfapartment_detail);
      sKeys.put("layout/activity_union_office_list_0", com.jalrarix.rent.R.layout.activity_union_office_list);
      sKeys.put("layout/dialog_building_enter_0", com.jalrarix.rent.R.layout.dialog_building_enter);
      sKeys.put("layout/dialog_live_house_choose_layout_0", com.jalrarix.rent.R.layout.dialog_live_house_choose_layout);
      sKeys.put("layout/dialog_look_roommate_hint_0", com.jalrarix.rent.R.layout.dialog_look_roommate_hint);
      sKeys.put("layout/dialog_look_roommate_publish_0", com.jalrarix.rent.R.layout.dialog_look_roommate_publish);
      sKeys.put("layout/dialog_rent_allowance_0", com.jalrarix.rent.R.layout.dialog_rent_allowance);
      sKeys.put("layout/empty_rent_my_list_list_0", com.jalrarix.rent.R.layout.empty_rent_my_list_list);
      sKeys.put("layout/fragment_apartment_list_0", com.jalrarix.rent.R.layout.fragment_apartment_list);
      sKeys.put("layout/fragment_brand_introduction_0", com.jalrarix.rent.R.layout.fragment_brand_introduction);
      sKeys.put("layout/fragment_building_detail_image_0", com.jalrarix.rent.R.layout.fragment_building_detail_image);
      sKeys.put("layout/fragment_building_detail_map_0", com.jalrarix.rent.R.layout.fragment_building_detail_map);
      sKeys.put("layout/fragment_building_detail_video_0", com.jalrarix.rent.R.layout.fragment_building_detail_video);
      sKeys.put("layout/fragment_look_roommate_list_0", com.jalrarix.rent.R.layout.fragment_look_roommate_list);
      sKeys.put("layout/fragment_rent_home_0", com.jalrarix.rent.R.layout.fragment_rent_home);
      sKeys.put("layout/fragment_rent_home_tab_near_0", com.jalrarix.rent.R.layout.fragment_rent_home_tab_near);
      sKeys.put("layout/fragment_rent_home_tab_recommend_0", com.jalrarix.rent.R.layout.fragment_rent_home_tab_recommend);
      sKeys.put("layout/fragment_rent_list_0", com.jalrarix.rent.R.layout.fragment_rent_list);
      sKeys.put("layout/item_branch_0", com.jalrarix.rent.R.layout.item_branch);
      sKeys.put("layout/item_rent_home_video_live_kf_menu_0", com.jalrarix.rent.R.layout.item_rent_home_video_live_kf_menu);
      sKeys.put("layout/layout_building_detail_part_des_0", com.jalrarix.rent.R.layout.layout_building_detail_part_des);
      sKeys.put("layout/layout_building_detail_part_specification_0", com.jalrarix.rent.R.layout.layout_building_detail_part_specification);
      // Values in this table are R.layout ids, not the internal ids. getLayoutId therefore returns
      // the real resource id, which the caller can pass back into getDataBinder.
      sKeys.put("layout/layout_building_introduction_0", com.jalrarix.rent.R.layout.layout_building_introduction);
      sKeys.put("layout/layout_building_introduction_item_0", com.jalrarix.rent.R.layout.layout_building_introduction_item);
      sKeys.put("layout/layout_building_office_0", com.jalrarix.rent.R.layout.layout_building_office);
      sKeys.put("layout/layout_building_other_0", com.jalrarix.rent.R.layout.layout_building_other);
      sKeys.put("layout/layout_collapse_tool_bar_building_detail_0", com.jalrarix.rent.R.layout.layout_collapse_tool_bar_building_detail);
      sKeys.put("layout/layout_collapse_tool_bar_office_detail_0", com.jalrarix.rent.R.layout.layout_collapse_tool_bar_office_detail);
      sKeys.put("layout/layout_commute_filter_0", com.jalrarix.rent.R.layout.layout_commute_filter);
      sKeys.put("layout/layout_commute_list_header_0", com.jalrarix.rent.R.layout.layout_commute_list_header);
      sKeys.put("layout/layout_commute_loc_unavailable_0", com.jalrarix.rent.R.layout.layout_commute_loc_unavailable);
      sKeys.put("layout/layout_commute_nearby_0", com.jalrarix.rent.R.layout.layout_commute_nearby);
      sKeys.put("layout/layout_commute_pin_0", com.jalrarix.rent.R.layout.layout_commute_pin);
      sKeys.put("layout/layout_commute_search_history_0", com.jalrarix.rent.R.layout.layout_commute_search_history);
      sKeys.put("layout/layout_expand_tool_bar_building_0", com.jalrarix.rent.R.layout.layout_expand_tool_bar_building);
      sKeys.put("layout/layout_expand_tool_bar_office_0", com.jalrarix.rent.R.layout.layout_expand_tool_bar_office);
      sKeys.put("layout/layout_find_roommate_filter_bar_0", com.jalrarix.rent.R.layout.layout_find_roommate_filter_bar);
      sKeys.put("layout/layout_look_roommate_detail_bottom_0", com.jalrarix.rent.R.layout.layout_look_roommate_detail_bottom);
      sKeys.put("layout/layout_look_roommate_detail_head_0", com.jalrarix.rent.R.layout.layout_look_roommate_detail_head);
      sKeys.put("layout/layout_look_roommate_detail_part_extra_0", com.jalrarix.rent.R.layout.layout_look_roommate_detail_part_extra);
      sKeys.put("layout/layout_look_roommate_detail_part_recommend_0", com.jalrarix.rent.R.layout.layout_look_roommate_detail_part_recommend);
      sKeys.put("layout/layout_look_roommate_detail_part_specification_0", com.jalrarix.rent.R.layout.layout_look_roommate_detail_part_specification);
      sKeys.put("layout/layout_look_roommate_detail_part_title_0", com.jalrarix.rent.R.layout.layout_look_roommate_detail_part_title);
      sKeys.put("layout/layout_office_base_info_0", com.jalrarix.rent.R.layout.layout_office_base_info);
      sKeys.put("layout/layout_office_building_0", com.jalrarix.rent.R.layout.layout_office_building);
      sKeys.put("layout/layout_office_building_nearly_0", com.jalrarix.rent.R.layout.layout_office_building_nearly);
      sKeys.put("layout/layout_office_complaint_0", com.jalrarix.rent.R.layout.layout_office_complaint);
      sKeys.put("layout/layout_office_detail_nearly_0", com.jalrarix.rent.R.layout.layout_office_detail_nearly);
      sKeys.put("layout/layout_office_detail_part_specification_0", com.jalrarix.rent.R.layout.layout_office_detail_part_specification);
      sKeys.put("layout/layout_office_house_des_0", com.jalrarix.rent.R.layout.layout_office_house_des);
      sKeys.put("layout/layout_office_list_building_0", com.jalrarix.rent.R.layout.layout_office_list_building);
      sKeys.put("layout/layout_office_list_office_0", com.jalrarix.rent.R.layout.layout_office_list_office);
      sKeys.put("layout/layout_office_map_0", com.jalrarix.rent.R.layout.layout_office_map);
      sKeys.put("layout/layout_office_news_0", com.jalrarix.rent.R.layout.layout_office_news);
      sKeys.put("layout/layout_office_part_service_0", com.jalrarix.rent.R.layout.layout_office_part_service);
      sKeys.put("layout/layout_office_search_hot_0", com.jalrarix.rent.R.layout.layout_office_search_hot);
      sKeys.put("layout/layout_rent_banner_0", com.jalrarix.rent.R.layout.layout_rent_banner);
      sKeys.put("layout/layout_rent_home_live_kf_item_0", com.jalrarix.rent.R.layout.layout_rent_home_live_kf_item);
      sKeys.put("layout/layout_rent_live_kf_module_0", com.jalrarix.rent.R.layout.layout_rent_live_kf_module);
      sKeys.put("layout/layout_rent_video_live_kf_entrance_0", com.jalrarix.rent.R.layout.layout_rent_video_live_kf_entrance);
      sKeys.put("layout/layout_route_0", com.jalrarix.rent.R.layout.layout_route);
      sKeys.put("layout/layout_union_detail_part_des_0", com.jalrarix.rent.R.layout.layout_union_detail_part_des);
      sKeys.put("layout/layout_union_detail_part_introduce_0", com.jalrarix.rent.R.layout.layout_union_detail_part_introduce);
      sKeys.put("layout/layout_union_extra_0", com.jalrarix.rent.R.layout.layout_union_extra);
      sKeys.put("layout/layout_union_other_0", com.jalrarix.rent.R.layout.layout_union_other);
      sKeys.put("layout/popup_find_roommate_condition_0", com.jalrarix.rent.R.layout.popup_find_roommate_condition);
      sKeys.put("layout/popup_find_roommate_location_0", com.jalrarix.rent.R.layout.popup_find_roommate_location);
      sKeys.put("layout/popup_find_roommate_order_0", com.jalrarix.rent.R.layout.popup_find_roommate_order);
      sKeys.put("layout/popup_find_roommate_type_0", com.jalrarix.rent.R.layout.popup_find_roommate_type);
      // The last entry, for "layout/tab_rent_indicator_0". This gives 98 tags, one for each layout
      // in INTERNAL_LAYOUT_ID_LOOKUP.
      sKeys.put("layout/tab_rent_indicator_0", com.jalrarix.rent.R.layout.tab_rent_indicator);
    }
  }
}
