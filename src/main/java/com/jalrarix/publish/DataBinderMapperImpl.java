/*
 * Maps this package's layout resource ids to their binding classes for Android data binding, and
 * converts between layout tags, layout ids and binding-variable names. INTERNAL_LAYOUT_ID_LOOKUP
 * first turns each layout resource id into an internal id from 1 to 63. getDataBinder then checks
 * the root view's tag and uses (internalId - 1) / 50 to pick a switch method: ids 1 to 50 go to
 * internalGetViewDataBinding0 and ids 51 to 63 go to internalGetViewDataBinding1. Each case
 * compares the tag with the one string its layout expects, and either builds the matching binding
 * or throws. getLayoutId and convertBrIdToString read two nested static tables, and
 * collectDependencies returns mappers from three other modules.
 */
package com.jalrarix.publish;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalrarix.publish.databinding.ActivityApplySurveyBindingImpl;
import com.jalrarix.publish.databinding.ActivityAppointmentRefreshBindingImpl;
import com.jalrarix.publish.databinding.ActivityBuyRefreshBindingImpl;
import com.jalrarix.publish.databinding.ActivityInvoiceMessageNewBindingImpl;
import com.jalrarix.publish.databinding.ActivityLookRoommatePublishContentBindingImpl;
import com.jalrarix.publish.databinding.ActivityLookRoommatePublishSuccessBindingImpl;
import com.jalrarix.publish.databinding.ActivityNewPaySuccessBindingImpl;
import com.jalrarix.publish.databinding.ActivityPublishIdphotoBindingImpl;
import com.jalrarix.publish.databinding.ActivityPublishListRentWantNewBindingImpl;
import com.jalrarix.publish.databinding.ActivityPublishQaBindingImpl;
import com.jalrarix.publish.databinding.ActivityPublishRentBuyRefreshBindingImpl;
import com.jalrarix.publish.databinding.ActivityPublishRentBuyRefreshListBindingImpl;
import com.jalrarix.publish.databinding.ActivityPublishSellwantBindingImpl;
import com.jalrarix.publish.databinding.ActivityPublishServiceBindingImpl;
import com.jalrarix.publish.databinding.ActivityPublishTipBindingImpl;
import com.jalrarix.publish.databinding.ActivityQueryOrderinfoBindingImpl;
import com.jalrarix.publish.databinding.ActivityRecommendBrokerBindingImpl;
import com.jalrarix.publish.databinding.ActivityRentCredentialsVerifyBindingImpl;
import com.jalrarix.publish.databinding.ActivityRentDepositVerifyBindingImpl;
import com.jalrarix.publish.databinding.ActivityRentPublishBindingImpl;
import com.jalrarix.publish.databinding.ActivityRentPublishFirstBindingImpl;
import com.jalrarix.publish.databinding.ActivityRentPublishPromiseBindingImpl;
import com.jalrarix.publish.databinding.ActivityRentPublishSearchBindingImpl;
import com.jalrarix.publish.databinding.ActivityRentPublishSuccessBindingImpl;
import com.jalrarix.publish.databinding.ActivityRentVerifyAppealBindingImpl;
import com.jalrarix.publish.databinding.ActivityRentVerifyResultBindingImpl;
import com.jalrarix.publish.databinding.ActivityRentWantPublishContentBindingImpl;
import com.jalrarix.publish.databinding.ActivityRentWantPublishSuccessBindingImpl;
import com.jalrarix.publish.databinding.ActivitySupplementPhotoBindingImpl;
import com.jalrarix.publish.databinding.DialogBudgetBindingImpl;
import com.jalrarix.publish.databinding.DialogDatePickerBindingImpl;
import com.jalrarix.publish.databinding.DialogExpectedLocationBindingImpl;
import com.jalrarix.publish.databinding.DialogPersonNumberBindingImpl;
import com.jalrarix.publish.databinding.DialogRentPublishGuideBindingImpl;
import com.jalrarix.publish.databinding.DialogRentPublishHintBindingImpl;
import com.jalrarix.publish.databinding.DialogRentVerifyBindingImpl;
import com.jalrarix.publish.databinding.DialogTimeSelectYuyueBindingImpl;
import com.jalrarix.publish.databinding.DialogTishiYuyueBindingImpl;
import com.jalrarix.publish.databinding.DialogVerifyPhoneBindingImpl;
import com.jalrarix.publish.databinding.DialogYuyueRefreshBindingImpl;
import com.jalrarix.publish.databinding.FragmentBusinessPhotoBindingImpl;
import com.jalrarix.publish.databinding.FragmentCustomRefreshBindingImpl;
import com.jalrarix.publish.databinding.FragmentImmediatelyRefreshBindingImpl;
import com.jalrarix.publish.databinding.FragmentPublishBindingImpl;
import com.jalrarix.publish.databinding.FragmentPublishIdPhotoBindingImpl;
import com.jalrarix.publish.databinding.FragmentPublishIdentifiBindingImpl;
import com.jalrarix.publish.databinding.FragmentPublishListBindingImpl;
import com.jalrarix.publish.databinding.FragmentPublishMoreBindingImpl;
import com.jalrarix.publish.databinding.FragmentPublishMoreOwnershipBindingImpl;
import com.jalrarix.publish.databinding.FragmentPublishPhotosBindingImpl;
import com.jalrarix.publish.databinding.FragmentPublishPhotosRentBindingImpl;
import com.jalrarix.publish.databinding.FragmentPublishSuccessBindingImpl;
import com.jalrarix.publish.databinding.FragmentPublishSuccessSurveyBindingImpl;
import com.jalrarix.publish.databinding.FragmentPublishTextareaBindingImpl;
import com.jalrarix.publish.databinding.FragmentSelectBlockBindingImpl;
import com.jalrarix.publish.databinding.IncludePublishVideoBindingImpl;
import com.jalrarix.publish.databinding.IncludeRentPublishSuccessNoVerifyBindingImpl;
import com.jalrarix.publish.databinding.LayoutFindRoommateWithoutHouseBindingImpl;
import com.jalrarix.publish.databinding.LayoutHelpActivityBindingImpl;
import com.jalrarix.publish.databinding.LayoutLookRoommatePublishFirstBindingImpl;
import com.jalrarix.publish.databinding.LayoutLookRoommatePublishSecondBindingImpl;
import com.jalrarix.publish.databinding.LayoutPublishResidenceBindingImpl;
import com.jalrarix.publish.databinding.LayoutPublishSecondBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holds no instance state. Every method reads static tables filled once in static initializers and
 * never written again, so separate instances behave the same.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Internal ids start at 1, not 0, because SparseIntArray.get returns 0 for an absent key and
   * getDataBinder treats 0 as a layout this mapper does not handle. The ids run without gaps up to
   * 63, which matches the 63 entries put into each lookup table.
   */
  private static final int LAYOUT_ACTIVITYAPPLYSURVEY = 1;

  private static final int LAYOUT_ACTIVITYAPPOINTMENTREFRESH = 2;

  private static final int LAYOUT_ACTIVITYBUYREFRESH = 3;

  private static final int LAYOUT_ACTIVITYINVOICEMESSAGENEW = 4;

  private static final int LAYOUT_ACTIVITYLOOKROOMMATEPUBLISHCONTENT = 5;

  private static final int LAYOUT_ACTIVITYLOOKROOMMATEPUBLISHSUCCESS = 6;

  private static final int LAYOUT_ACTIVITYNEWPAYSUCCESS = 7;

  private static final int LAYOUT_ACTIVITYPUBLISHIDPHOTO = 8;

  private static final int LAYOUT_ACTIVITYPUBLISHLISTRENTWANTNEW = 9;

  private static final int LAYOUT_ACTIVITYPUBLISHQA = 10;

  private static final int LAYOUT_ACTIVITYPUBLISHRENTBUYREFRESH = 11;

  private static final int LAYOUT_ACTIVITYPUBLISHRENTBUYREFRESHLIST = 12;

  private static final int LAYOUT_ACTIVITYPUBLISHSELLWANT = 13;

  private static final int LAYOUT_ACTIVITYPUBLISHSERVICE = 14;

  private static final int LAYOUT_ACTIVITYPUBLISHTIP = 15;

  private static final int LAYOUT_ACTIVITYQUERYORDERINFO = 16;

  private static final int LAYOUT_ACTIVITYRECOMMENDBROKER = 17;

  private static final int LAYOUT_ACTIVITYRENTCREDENTIALSVERIFY = 18;

  private static final int LAYOUT_ACTIVITYRENTDEPOSITVERIFY = 19;

  private static final int LAYOUT_ACTIVITYRENTPUBLISH = 20;

  private static final int LAYOUT_ACTIVITYRENTPUBLISHFIRST = 21;

  private static final int LAYOUT_ACTIVITYRENTPUBLISHPROMISE = 22;

  private static final int LAYOUT_ACTIVITYRENTPUBLISHSEARCH = 23;

  private static final int LAYOUT_ACTIVITYRENTPUBLISHSUCCESS = 24;

  private static final int LAYOUT_ACTIVITYRENTVERIFYAPPEAL = 25;

  private static final int LAYOUT_ACTIVITYRENTVERIFYRESULT = 26;

  private static final int LAYOUT_ACTIVITYRENTWANTPUBLISHCONTENT = 27;

  private static final int LAYOUT_ACTIVITYRENTWANTPUBLISHSUCCESS = 28;

  private static final int LAYOUT_ACTIVITYSUPPLEMENTPHOTO = 29;

  /**
   * Ids 30 to 40 hold the dialog_ layouts. Like every id up to 50, they give (id - 1) / 50 = 0 and
   * are resolved in internalGetViewDataBinding0.
   */
  private static final int LAYOUT_DIALOGBUDGET = 30;

  private static final int LAYOUT_DIALOGDATEPICKER = 31;

  private static final int LAYOUT_DIALOGEXPECTEDLOCATION = 32;

  private static final int LAYOUT_DIALOGPERSONNUMBER = 33;

  private static final int LAYOUT_DIALOGRENTPUBLISHGUIDE = 34;

  private static final int LAYOUT_DIALOGRENTPUBLISHHINT = 35;

  private static final int LAYOUT_DIALOGRENTVERIFY = 36;

  private static final int LAYOUT_DIALOGTIMESELECTYUYUE = 37;

  private static final int LAYOUT_DIALOGTISHIYUYUE = 38;

  private static final int LAYOUT_DIALOGVERIFYPHONE = 39;

  private static final int LAYOUT_DIALOGYUYUEREFRESH = 40;

  /**
   * Ids 41 to 55 hold the fragment_ layouts, and they straddle the split at 50. Ids 41 to 50 are
   * built by internalGetViewDataBinding0 and ids 51 to 55 by internalGetViewDataBinding1.
   */
  private static final int LAYOUT_FRAGMENTBUSINESSPHOTO = 41;

  private static final int LAYOUT_FRAGMENTCUSTOMREFRESH = 42;

  private static final int LAYOUT_FRAGMENTIMMEDIATELYREFRESH = 43;

  private static final int LAYOUT_FRAGMENTPUBLISH = 44;

  private static final int LAYOUT_FRAGMENTPUBLISHIDPHOTO = 45;

  private static final int LAYOUT_FRAGMENTPUBLISHIDENTIFI = 46;

  private static final int LAYOUT_FRAGMENTPUBLISHLIST = 47;

  private static final int LAYOUT_FRAGMENTPUBLISHMORE = 48;

  private static final int LAYOUT_FRAGMENTPUBLISHMOREOWNERSHIP = 49;

  /**
   * Id 50 is the last one routed to the first switch method, because (50 - 1) / 50 = 0. Its case
   * in internalGetViewDataBinding0 must stay there.
   */
  private static final int LAYOUT_FRAGMENTPUBLISHPHOTOS = 50;

  /**
   * Id 51 is the first one routed to the second switch method, because (51 - 1) / 50 = 1. To add a
   * layout, append a constant here, add a put to both lookup tables, and add a case to the switch
   * method its id falls into.
   */
  private static final int LAYOUT_FRAGMENTPUBLISHPHOTOSRENT = 51;

  private static final int LAYOUT_FRAGMENTPUBLISHSUCCESS = 52;

  private static final int LAYOUT_FRAGMENTPUBLISHSUCCESSSURVEY = 53;

  private static final int LAYOUT_FRAGMENTPUBLISHTEXTAREA = 54;

  private static final int LAYOUT_FRAGMENTSELECTBLOCK = 55;

  /**
   * Ids 56 and 57 hold the include_ layouts. Their cases live in internalGetViewDataBinding1,
   * since (56 - 1) / 50 and (57 - 1) / 50 are both 1.
   */
  private static final int LAYOUT_INCLUDEPUBLISHVIDEO = 56;

  private static final int LAYOUT_INCLUDERENTPUBLISHSUCCESSNOVERIFY = 57;

  /**
   * Ids 58 to 63 hold the layout_ layouts. All of them give a quotient of 1 and are built in the
   * second switch method.
   */
  private static final int LAYOUT_LAYOUTFINDROOMMATEWITHOUTHOUSE = 58;

  private static final int LAYOUT_LAYOUTHELPACTIVITY = 59;

  private static final int LAYOUT_LAYOUTLOOKROOMMATEPUBLISHFIRST = 60;

  private static final int LAYOUT_LAYOUTLOOKROOMMATEPUBLISHSECOND = 61;

  private static final int LAYOUT_LAYOUTPUBLISHRESIDENCE = 62;

  /**
   * 63 is the highest internal id, and (63 - 1) / 50 = 1 keeps it in internalGetViewDataBinding1.
   * An id of 101 or more would give quotient 2, which matches no case in getDataBinder and would
   * return null.
   */
  private static final int LAYOUT_LAYOUTPUBLISHSECOND = 63;

  /**
   * Maps an R.layout resource id to the internal id above. A missing key reads back as 0, which
   * getDataBinder uses to reject layouts not listed here. The initial capacity of 63 is one slot
   * per constant.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(63);

  static {
    // Runs once when the class is initialized, before any getDataBinder call can read the table.
    // Each R.layout id must be put only once, because a second put with the same key would replace
    // the earlier internal id.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalrarix.publish.R.layout.activity_apply_survey, LAYOUT_ACTIVITYAPPLYSURVEY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalrarix.publish.R.layout.activity_appointment_refresh, LAYOUT_ACTIVITYAPPOINTMENTREFRESH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalrarix.publish.R.layout.activity_buy_refresh, LAYOUT_ACTIVITYBUYREFRESH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalrarix.publish.R.layout.activity_invoice_message_new, LAYOUT_ACTIVITYINVOICEMESSAGENEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalrarix.publish.R.layout.activity_look_roommate_publish_content, LAYOUT_ACTIVITYLOOKROOMMATEPUBLISHCONTENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalrarix.publish.R.layout.activity_look_roommate_publish_success, LAYOUT_ACTIVITYLOOKROOMMATEPUBLISHSUCCESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalrarix.publish.R.layout.activity_new_pay_success, LAYOUT_ACTIVITYNEWPAYSUCCESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalrarix.publish.R.layout.activity_publish_idphoto, LAYOUT_ACTIVITYPUBLISHIDPHOTO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalrarix.publish.R.layout.activity_publish_list_rent_want_new, LAYOUT_ACTIVITYPUBLISHLISTRENTWANTNEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalrarix.publish.R.layout.activity_publish_qa, LAYOUT_ACTIVITYPUBLISHQA);
    // activity_publish_rent_buy_refresh and activity_publish_rent_buy_refresh_list are separate
    // resources with separate keys, and they map to 11 and 12.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalrarix.publish.R.layout.activity_publish_rent_buy_refresh, LAYOUT_ACTIVITYPUBLISHRENTBUYREFRESH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalrarix.publish.R.layout.activity_publish_rent_buy_refresh_list, LAYOUT_ACTIVITYPUBLISHRENTBUYREFRESHLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalrarix.publish.R.layout.activity_publish_sellwant, LAYOUT_ACTIVITYPUBLISHSELLWANT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalrarix.publish.R.layout.activity_publish_service, LAYOUT_ACTIVITYPUBLISHSERVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalrarix.publish.R.layout.activity_publish_tip, LAYOUT_ACTIVITYPUBLISHTIP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalrarix.publish.R.layout.activity_query_orderinfo, LAYOUT_ACTIVITYQUERYORDERINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalrarix.publish.R.layout.activity_recommend_broker, LAYOUT_ACTIVITYRECOMMENDBROKER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalrarix.publish.R.layout.activity_rent_credentials_verify, LAYOUT_ACTIVITYRENTCREDENTIALSVERIFY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalrarix.publish.R.layout.activity_rent_deposit_verify, LAYOUT_ACTIVITYRENTDEPOSITVERIFY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalrarix.publish.R.layout.activity_rent_publish, LAYOUT_ACTIVITYRENTPUBLISH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalrarix.publish.R.layout.activity_rent_publish_first, LAYOUT_ACTIVITYRENTPUBLISHFIRST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalrarix.publish.R.layout.activity_rent_publish_promise, LAYOUT_ACTIVITYRENTPUBLISHPROMISE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalrarix.publish.R.layout.activity_rent_publish_search, LAYOUT_ACTIVITYRENTPUBLISHSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalrarix.publish.R.layout.activity_rent_publish_success, LAYOUT_ACTIVITYRENTPUBLISHSUCCESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalrarix.publish.R.layout.activity_rent_verify_appeal, LAYOUT_ACTIVITYRENTVERIFYAPPEAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalrarix.publish.R.layout.activity_rent_verify_result, LAYOUT_ACTIVITYRENTVERIFYRESULT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalrarix.publish.R.layout.activity_rent_want_publish_content, LAYOUT_ACTIVITYRENTWANTPUBLISHCONTENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalrarix.publish.R.layout.activity_rent_want_publish_success, LAYOUT_ACTIVITYRENTWANTPUBLISHSUCCESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalrarix.publish.R.layout.activity_supplement_photo, LAYOUT_ACTIVITYSUPPLEMENTPHOTO);
    // From here to the put for dialog_yuyue_refresh, the dialog_ layouts receive internal ids 30
    // to 40 in order.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalrarix.publish.R.layout.dialog_budget, LAYOUT_DIALOGBUDGET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalrarix.publish.R.layout.dialog_date_picker, LAYOUT_DIALOGDATEPICKER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalrarix.publish.R.layout.dialog_expected_location, LAYOUT_DIALOGEXPECTEDLOCATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalrarix.publish.R.layout.dialog_person_number, LAYOUT_DIALOGPERSONNUMBER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalrarix.publish.R.layout.dialog_rent_publish_guide, LAYOUT_DIALOGRENTPUBLISHGUIDE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalrarix.publish.R.layout.dialog_rent_publish_hint, LAYOUT_DIALOGRENTPUBLISHHINT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalrarix.publish.R.layout.dialog_rent_verify, LAYOUT_DIALOGRENTVERIFY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalrarix.publish.R.layout.dialog_time_select_yuyue, LAYOUT_DIALOGTIMESELECTYUYUE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalrarix.publish.R.layout.dialog_tishi_yuyue, LAYOUT_DIALOGTISHIYUYUE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalrarix.publish.R.layout.dialog_verify_phone, LAYOUT_DIALOGVERIFYPHONE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalrarix.publish.R.layout.dialog_yuyue_refresh, LAYOUT_DIALOGYUYUEREFRESH);
    // The fragment_ puts begin here with id 41. The put for fragment_publish_photos_rent further
    // down receives 51, where routing switches to the second method.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalrarix.publish.R.layout.fragment_business_photo, LAYOUT_FRAGMENTBUSINESSPHOTO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalrarix.publish.R.layout.fragment_custom_refresh, LAYOUT_FRAGMENTCUSTOMREFRESH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalrarix.publish.R.layout.fragment_immediately_refresh, LAYOUT_FRAGMENTIMMEDIATELYREFRESH);
    // fragment_publish, fragment_publish_id_photo and fragment_publish_identifi are three distinct
    // resources. They map to 44, 45 and 46 respectively.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalrarix.publish.R.layout.fragment_publish, LAYOUT_FRAGMENTPUBLISH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalrarix.publish.R.layout.fragment_publish_id_photo, LAYOUT_FRAGMENTPUBLISHIDPHOTO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalrarix.publish.R.layout.fragment_publish_identifi, LAYOUT_FRAGMENTPUBLISHIDENTIFI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalrarix.publish.R.layout.fragment_publish_list, LAYOUT_FRAGMENTPUBLISHLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalrarix.publish.R.layout.fragment_publish_more, LAYOUT_FRAGMENTPUBLISHMORE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalrarix.publish.R.layout.fragment_publish_more_ownership, LAYOUT_FRAGMENTPUBLISHMOREOWNERSHIP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalrarix.publish.R.layout.fragment_publish_photos, LAYOUT_FRAGMENTPUBLISHPHOTOS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalrarix.publish.R.layout.fragment_publish_photos_rent, LAYOUT_FRAGMENTPUBLISHPHOTOSRENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalrarix.publish.R.layout.fragment_publish_success, LAYOUT_FRAGMENTPUBLISHSUCCESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalrarix.publish.R.layout.fragment_publish_success_survey, LAYOUT_FRAGMENTPUBLISHSUCCESSSURVEY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalrarix.publish.R.layout.fragment_publish_textarea, LAYOUT_FRAGMENTPUBLISHTEXTAREA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalrarix.publish.R.layout.fragment_select_block, LAYOUT_FRAGMENTSELECTBLOCK);
    // The include_ layouts receive 56 and 57, and the layout_ layouts that follow receive 58 to
    // 63.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalrarix.publish.R.layout.include_publish_video, LAYOUT_INCLUDEPUBLISHVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalrarix.publish.R.layout.include_rent_publish_success_no_verify, LAYOUT_INCLUDERENTPUBLISHSUCCESSNOVERIFY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalrarix.publish.R.layout.layout_find_roommate_without_house, LAYOUT_LAYOUTFINDROOMMATEWITHOUTHOUSE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalrarix.publish.R.layout.layout_help_activity, LAYOUT_LAYOUTHELPACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalrarix.publish.R.layout.layout_look_roommate_publish_first, LAYOUT_LAYOUTLOOKROOMMATEPUBLISHFIRST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalrarix.publish.R.layout.layout_look_roommate_publish_second, LAYOUT_LAYOUTLOOKROOMMATEPUBLISHSECOND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalrarix.publish.R.layout.layout_publish_residence, LAYOUT_LAYOUTPUBLISHRESIDENCE);
    // This is the last put, so the table holds 63 entries if every R.layout id above is distinct.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalrarix.publish.R.layout.layout_publish_second, LAYOUT_LAYOUTPUBLISHSECOND);
  }

  /**
   * Builds the binding for internal ids 1 to 50. Each case accepts the view only when its tag
   * equals that layout's exact tag string, and otherwise throws IllegalArgumentException naming
   * the layout and the tag received. equals is called on the string literal, so a tag that is not
   * a String fails the match instead of throwing ClassCastException. The tag is never null here
   * because getDataBinder rejects null tags first.
   */
  private final ViewDataBinding internalGetViewDataBinding0(DataBindingComponent component,
      View view, int internalId, Object tag) {
    // Only ids 1 to 50 have cases in this switch. Any other value skips every case and reaches the
    // null return at the end.
    switch(internalId) {
      // Worked example: a root view from activity_apply_survey has internal id 1. getDataBinder
      // computes (1 - 1) / 50 = 0 and calls this method, which returns
      // ActivityApplySurveyBindingImpl when the tag is "layout/activity_apply_survey_0".
      case  LAYOUT_ACTIVITYAPPLYSURVEY: {
        if ("layout/activity_apply_survey_0".equals(tag)) {
          return new ActivityApplySurveyBindingImpl(component, view);
        }
        // A mismatched tag is reported as an error, not as null. The caller therefore never gets a
        // binding built on a view whose tag names another layout, and the message shows which tag
        // was found.
        throw new IllegalArgumentException("The tag for activity_apply_survey is invalid. Received: " + tag);
      }
      // Internal id 2. Every case below follows the same pattern: match the literal tag and
      // construct the binding, otherwise throw. The braces give each case its own scope, and the
      // return or throw at its end means control never falls through to the next case.
      case  LAYOUT_ACTIVITYAPPOINTMENTREFRESH: {
        if ("layout/activity_appointment_refresh_0".equals(tag)) {
          return new ActivityAppointmentRefreshBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_appointment_refresh is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYBUYREFRESH: {
        if ("layout/activity_buy_refresh_0".equals(tag)) {
          return new ActivityBuyRefreshBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_buy_refresh is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYINVOICEMESSAGENEW: {
        if ("layout/activity_invoice_message_new_0".equals(tag)) {
          return new ActivityInvoiceMessageNewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_invoice_message_new is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYLOOKROOMMATEPUBLISHCONTENT: {
        if ("layout/activity_look_roommate_publish_content_0".equals(tag)) {
          return new ActivityLookRoommatePublishContentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_look_roommate_publish_content is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYLOOKROOMMATEPUBLISHSUCCESS: {
        if ("layout/activity_look_roommate_publish_success_0".equals(tag)) {
          return new ActivityLookRoommatePublishSuccessBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_look_roommate_publish_success is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYNEWPAYSUCCESS: {
        if ("layout/activity_new_pay_success_0".equals(tag)) {
          return new ActivityNewPaySuccessBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_new_pay_success is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPUBLISHIDPHOTO: {
        if ("layout/activity_publish_idphoto_0".equals(tag)) {
          return new ActivityPublishIdphotoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_publish_idphoto is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPUBLISHLISTRENTWANTNEW: {
        if ("layout/activity_publish_list_rent_want_new_0".equals(tag)) {
          return new ActivityPublishListRentWantNewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_publish_list_rent_want_new is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPUBLISHQA: {
        if ("layout/activity_publish_qa_0".equals(tag)) {
          return new ActivityPublishQaBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_publish_qa is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPUBLISHRENTBUYREFRESH: {
        if ("layout/activity_publish_rent_buy_refresh_0".equals(tag)) {
          return new ActivityPublishRentBuyRefreshBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_publish_rent_buy_refresh is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPUBLISHRENTBUYREFRESHLIST: {
        if ("layout/activity_publish_rent_buy_refresh_list_0".equals(tag)) {
          return new ActivityPublishRentBuyRefreshListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_publish_rent_buy_refresh_list is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPUBLISHSELLWANT: {
        if ("layout/activity_publish_sellwant_0".equals(tag)) {
          return new ActivityPublishSellwantBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_publish_sellwant is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPUBLISHSERVICE: {
        if ("layout/activity_publish_service_0".equals(tag)) {
          return new ActivityPublishServiceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_publish_service is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPUBLISHTIP: {
        if ("layout/activity_publish_tip_0".equals(tag)) {
          return new ActivityPublishTipBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_publish_tip is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYQUERYORDERINFO: {
        if ("layout/activity_query_orderinfo_0".equals(tag)) {
          return new ActivityQueryOrderinfoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_query_orderinfo is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYRECOMMENDBROKER: {
        if ("layout/activity_recommend_broker_0".equals(tag)) {
          return new ActivityRecommendBrokerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_recommend_broker is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYRENTCREDENTIALSVERIFY: {
        if ("layout/activity_rent_credentials_verify_0".equals(tag)) {
          return new ActivityRentCredentialsVerifyBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_rent_credentials_verify is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYRENTDEPOSITVERIFY: {
        if ("layout/activity_rent_deposit_verify_0".equals(tag)) {
          return new ActivityRentDepositVerifyBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_rent_deposit_verify is invalid. Received: " + tag);
      }
      // Internal id 20 for activity_rent_publish. Its tag literal differs from those of
      // activity_rent_publish_first (21) and activity_rent_publish_success (24) only after the
      // shared prefix, so each equals test matches exactly one layout.
      case  LAYOUT_ACTIVITYRENTPUBLISH: {
        if ("layout/activity_rent_publish_0".equals(tag)) {
          return new ActivityRentPublishBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_rent_publish is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYRENTPUBLISHFIRST: {
        if ("layout/activity_rent_publish_first_0".equals(tag)) {
          return new ActivityRentPublishFirstBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_rent_publish_first is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYRENTPUBLISHPROMISE: {
        if ("layout/activity_rent_publish_promise_0".equals(tag)) {
          return new ActivityRentPublishPromiseBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_rent_publish_promise is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYRENTPUBLISHSEARCH: {
        if ("layout/activity_rent_publish_search_0".equals(tag)) {
          return new ActivityRentPublishSearchBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_rent_publish_search is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYRENTPUBLISHSUCCESS: {
        if ("layout/activity_rent_publish_success_0".equals(tag)) {
          return new ActivityRentPublishSuccessBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_rent_publish_success is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYRENTVERIFYAPPEAL: {
        if ("layout/activity_rent_verify_appeal_0".equals(tag)) {
          return new ActivityRentVerifyAppealBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_rent_verify_appeal is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYRENTVERIFYRESULT: {
        if ("layout/activity_rent_verify_result_0".equals(tag)) {
          return new ActivityRentVerifyResultBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_rent_verify_result is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYRENTWANTPUBLISHCONTENT: {
        if ("layout/activity_rent_want_publish_content_0".equals(tag)) {
          return new ActivityRentWantPublishContentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_rent_want_publish_content is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYRENTWANTPUBLISHSUCCESS: {
        if ("layout/activity_rent_want_publish_success_0".equals(tag)) {
          return new ActivityRentWantPublishSuccessBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_rent_want_publish_success is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSUPPLEMENTPHOTO: {
        if ("layout/activity_supplement_photo_0".equals(tag)) {
          return new ActivitySupplementPhotoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_supplement_photo is invalid. Received: " + tag);
      }
      // Internal id 30, the first dialog_ layout. The dialog cases run through id 40 with the same
      // check.
      case  LAYOUT_DIALOGBUDGET: {
        if ("layout/dialog_budget_0".equals(tag)) {
          return new DialogBudgetBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_budget is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGDATEPICKER: {
        if ("layout/dialog_date_picker_0".equals(tag)) {
          return new DialogDatePickerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_date_picker is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGEXPECTEDLOCATION: {
        if ("layout/dialog_expected_location_0".equals(tag)) {
          return new DialogExpectedLocationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_expected_location is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGPERSONNUMBER: {
        if ("layout/dialog_person_number_0".equals(tag)) {
          return new DialogPersonNumberBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_person_number is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGRENTPUBLISHGUIDE: {
        if ("layout/dialog_rent_publish_guide_0".equals(tag)) {
          return new DialogRentPublishGuideBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_rent_publish_guide is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGRENTPUBLISHHINT: {
        if ("layout/dialog_rent_publish_hint_0".equals(tag)) {
          return new DialogRentPublishHintBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_rent_publish_hint is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGRENTVERIFY: {
        if ("layout/dialog_rent_verify_0".equals(tag)) {
          return new DialogRentVerifyBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_rent_verify is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGTIMESELECTYUYUE: {
        if ("layout/dialog_time_select_yuyue_0".equals(tag)) {
          return new DialogTimeSelectYuyueBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_time_select_yuyue is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGTISHIYUYUE: {
        if ("layout/dialog_tishi_yuyue_0".equals(tag)) {
          return new DialogTishiYuyueBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_tishi_yuyue is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGVERIFYPHONE: {
        if ("layout/dialog_verify_phone_0".equals(tag)) {
          return new DialogVerifyPhoneBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_verify_phone is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGYUYUEREFRESH: {
        if ("layout/dialog_yuyue_refresh_0".equals(tag)) {
          return new DialogYuyueRefreshBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_yuyue_refresh is invalid. Received: " + tag);
      }
      // Internal id 41, the first fragment_ layout. The fragment cases in this method stop at id
      // 50.
      case  LAYOUT_FRAGMENTBUSINESSPHOTO: {
        if ("layout/fragment_business_photo_0".equals(tag)) {
          return new FragmentBusinessPhotoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_business_photo is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCUSTOMREFRESH: {
        if ("layout/fragment_custom_refresh_0".equals(tag)) {
          return new FragmentCustomRefreshBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_custom_refresh is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTIMMEDIATELYREFRESH: {
        if ("layout/fragment_immediately_refresh_0".equals(tag)) {
          return new FragmentImmediatelyRefreshBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_immediately_refresh is invalid. Received: " + tag);
      }
      // Internal id 44 for fragment_publish. Its tag "layout/fragment_publish_0" must match
      // exactly, so a tag like "layout/fragment_publish_list_0" is rejected here even though it
      // starts the same way.
      case  LAYOUT_FRAGMENTPUBLISH: {
        if ("layout/fragment_publish_0".equals(tag)) {
          return new FragmentPublishBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_publish is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPUBLISHIDPHOTO: {
        if ("layout/fragment_publish_id_photo_0".equals(tag)) {
          return new FragmentPublishIdPhotoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_publish_id_photo is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPUBLISHIDENTIFI: {
        if ("layout/fragment_publish_identifi_0".equals(tag)) {
          return new FragmentPublishIdentifiBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_publish_identifi is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPUBLISHLIST: {
        if ("layout/fragment_publish_list_0".equals(tag)) {
          return new FragmentPublishListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_publish_list is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPUBLISHMORE: {
        if ("layout/fragment_publish_more_0".equals(tag)) {
          return new FragmentPublishMoreBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_publish_more is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPUBLISHMOREOWNERSHIP: {
        if ("layout/fragment_publish_more_ownership_0".equals(tag)) {
          return new FragmentPublishMoreOwnershipBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_publish_more_ownership is invalid. Received: " + tag);
      }
      // Internal id 50 is the last case in this method, because (50 - 1) / 50 = 0. Moving it would
      // break routing.
      case  LAYOUT_FRAGMENTPUBLISHPHOTOS: {
        if ("layout/fragment_publish_photos_0".equals(tag)) {
          return new FragmentPublishPhotosBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_publish_photos is invalid. Received: " + tag);
      }
    }
    // Reached only for an internal id that has no case here. getDataBinder then returns this null
    // unchanged.
    return null;
  }

  /**
   * Builds the binding for internal ids 51 to 63, using the same tag check as
   * internalGetViewDataBinding0. The tag is again non-null because getDataBinder has already
   * checked it.
   */
  private final ViewDataBinding internalGetViewDataBinding1(DataBindingComponent component,
      View view, int internalId, Object tag) {
    switch(internalId) {
      // Worked example: fragment_publish_photos_rent maps to internal id 51. (51 - 1) / 50 = 1
      // sends it here, and a tag of "layout/fragment_publish_photos_rent_0" yields
      // FragmentPublishPhotosRentBindingImpl.
      case  LAYOUT_FRAGMENTPUBLISHPHOTOSRENT: {
        if ("layout/fragment_publish_photos_rent_0".equals(tag)) {
          return new FragmentPublishPhotosRentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_publish_photos_rent is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPUBLISHSUCCESS: {
        if ("layout/fragment_publish_success_0".equals(tag)) {
          return new FragmentPublishSuccessBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_publish_success is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPUBLISHSUCCESSSURVEY: {
        if ("layout/fragment_publish_success_survey_0".equals(tag)) {
          return new FragmentPublishSuccessSurveyBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_publish_success_survey is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPUBLISHTEXTAREA: {
        if ("layout/fragment_publish_textarea_0".equals(tag)) {
          return new FragmentPublishTextareaBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_publish_textarea is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSELECTBLOCK: {
        if ("layout/fragment_select_block_0".equals(tag)) {
          return new FragmentSelectBlockBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_select_block is invalid. Received: " + tag);
      }
      case  LAYOUT_INCLUDEPUBLISHVIDEO: {
        if ("layout/include_publish_video_0".equals(tag)) {
          return new IncludePublishVideoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for include_publish_video is invalid. Received: " + tag);
      }
      // Internal id 57 for include_rent_publish_success_no_verify. Although that layout is
      // included inside another one, its binding is still resolved through the same tag check.
      case  LAYOUT_INCLUDERENTPUBLISHSUCCESSNOVERIFY: {
        if ("layout/include_rent_publish_success_no_verify_0".equals(tag)) {
          return new IncludeRentPublishSuccessNoVerifyBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for include_rent_publish_success_no_verify is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTFINDROOMMATEWITHOUTHOUSE: {
        if ("layout/layout_find_roommate_without_house_0".equals(tag)) {
          return new LayoutFindRoommateWithoutHouseBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_find_roommate_without_house is invalid. Received: " + tag);
      }
      // Internal id 59 for layout_help_activity. The layout_ prefix is part of both the resource
      // name and the tag literal, which is why the tag reads "layout/layout_help_activity_0".
      case  LAYOUT_LAYOUTHELPACTIVITY: {
        if ("layout/layout_help_activity_0".equals(tag)) {
          return new LayoutHelpActivityBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_help_activity is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTLOOKROOMMATEPUBLISHFIRST: {
        if ("layout/layout_look_roommate_publish_first_0".equals(tag)) {
          return new LayoutLookRoommatePublishFirstBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_look_roommate_publish_first is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTLOOKROOMMATEPUBLISHSECOND: {
        if ("layout/layout_look_roommate_publish_second_0".equals(tag)) {
          return new LayoutLookRoommatePublishSecondBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_look_roommate_publish_second is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTPUBLISHRESIDENCE: {
        if ("layout/layout_publish_residence_0".equals(tag)) {
          return new LayoutPublishResidenceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_publish_residence is invalid. Received: " + tag);
      }
      // Internal id 63, the largest, reaches this method because (63 - 1) / 50 = 1.
      case  LAYOUT_LAYOUTPUBLISHSECOND: {
        if ("layout/layout_publish_second_0".equals(tag)) {
          return new LayoutPublishSecondBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_publish_second is invalid. Received: " + tag);
      }
    }
    // Reached only for an internal id outside 51 to 63. The null goes straight back to
    // getDataBinder's caller.
    return null;
  }

  /**
   * Resolves the binding for a single root view. It translates the layout id, requires a non-null
   * tag, and then picks a switch method by internal id. It returns null for a layout id that is
   * not in INTERNAL_LAYOUT_ID_LOOKUP, and throws when the tag is null or does not match the
   * layout.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An unknown layoutId reads back as 0 from the SparseIntArray, not as an exception.
    int internalId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Valid internal ids are 1 to 63, so 0 means the layout is not handled here and the method
    // falls through to return null.
    if(internalId > 0) {
      // The tag is read only after the layout id is known. Views from layouts outside this table
      // are never asked for a tag.
      Object tag = view.getTag();
      // A null tag is rejected before dispatch, so the switch methods need no null handling. This
      // path throws a plain RuntimeException, while a tag that is present but wrong throws
      // IllegalArgumentException inside the switch methods.
      if(tag == null) {
        throw new java.lang.RuntimeException("view must have a tag");
      }
      // Splits the ids into blocks of 50: ids 1 to 50 give 0 and ids 51 to 100 give 1. Subtracting
      // 1 keeps id 50 in block 0, since 50 / 50 would give 1. With ids only up to 63, the two
      // cases cover every valid value.
      switch((internalId - 1) / 50) {
        case 0: {
          return internalGetViewDataBinding0(component, view, internalId, tag);
        }
        case 1: {
          return internalGetViewDataBinding1(component, view, internalId, tag);
        }
      }
    }
    // Reached for an unknown layout id, or for a quotient other than 0 or 1.
    return null;
  }

  /**
   * Variant that takes an array of views. It returns null for a null or empty array and for an
   * unknown layout id. When the layout is known, it requires the first view to have a tag.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Checked before indexing so that views[0] below cannot throw on an empty array.
    if(views == null || views.length == 0) {
      return null;
    }
    int internalId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(internalId > 0) {
      // Only views[0] has its tag read. The other elements of the array are not examined.
      Object tag = views[0].getTag();
      if(tag == null) {
        throw new java.lang.RuntimeException("view must have a tag");
      }
    }
    // Every path that does not throw ends here with null, for every layout in this table.
    return null;
  }

  /**
   * Converts a tag string such as "layout/dialog_budget_0" into the R.layout id of dialog_budget
   * by reading InnerLayoutIdLookup. A null tag or an unlisted tag yields 0, the same value that
   * INTERNAL_LAYOUT_ID_LOOKUP uses for unknown.
   */
  @Override
  public int getLayoutId(String tag) {
    // Returns early so that a null tag always gives 0 without reaching the table.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // A missing key gives a null Integer. Testing it before unboxing avoids a NullPointerException
    // and returns 0 instead.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Returns the binding-variable name stored for a numeric id; for example, 1 gives "entry" and 5
   * gives "adapter". For an id outside 0 to 7, SparseArray.get returns null, and this method
   * returns that null unchanged.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // The first access to InnerBrLookup here is what runs its static initializer.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Builds a new list of three mappers from other modules on each call. The data binding library
   * consults them alongside this mapper, so bindings defined in those modules can also be
   * resolved.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 3 matches the three add calls that follow.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    // The base-adapters mapper from the androidx data binding library. The next two entries are
    // mappers from other modules of the program.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.jalrarix.library.DataBinderMapperImpl());
    result.add(new com.lanberen.nimuilibrary.DataBinderMapperImpl());
    return result;
  }

  /**
   * Table from binding-variable id to name, read only by convertBrIdToString. As a nested static
   * class, it is initialized the first time that method touches sKeys, not when the outer class
   * loads.
   */
  private static class InnerBrLookup {
    /**
     * Ids are keys in a SparseArray, so lookups need no boxing and an absent id returns null.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(9);

    static {
      // Id 0 is "_all", which data binding uses to stand for every property at once. Ids 1 to 7
      // name the individual variables.
      sKeys.put(0, "_all");
      sKeys.put(1, "entry");
      sKeys.put(2, "eventImpl");
      sKeys.put(3, "desp");
      sKeys.put(4, "nimUserInfo");
      sKeys.put(5, "adapter");
      sKeys.put(6, "imMessage");
      sKeys.put(7, "recentContact");
    }
  }

  /**
   * Table from tag to layout resource id, read only by getLayoutId. It runs in the opposite
   * direction to the switch cases: each key is the same tag literal a case compares against, and
   * each value is the R.layout id that INTERNAL_LAYOUT_ID_LOOKUP maps to an internal id. Like
   * InnerBrLookup, it is filled on first use.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Keys must match the switch literals character for character. If they differ, getLayoutId
     * would return 0 for a tag that getDataBinder accepts.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(63);

    static {
      // Worked example: "layout/activity_apply_survey_0" maps to R.layout.activity_apply_survey,
      // which INTERNAL_LAYOUT_ID_LOOKUP turns into internal id 1.
      sKeys.put("layout/activity_apply_survey_0", com.jalrarix.publish.R.layout.activity_apply_survey);
      sKeys.put("layout/activity_appointment_refresh_0", com.jalrarix.publish.R.layout.activity_appointment_refresh);
      sKeys.put("layout/activity_buy_refresh_0", com.jalrarix.publish.R.layout.activity_buy_refresh);
      sKeys.put("layout/activity_invoice_message_new_0", com.jalrarix.publish.R.layout.activity_invoice_message_new);
      sKeys.put("layout/activity_look_roommate_publish_content_0", com.jalrarix.publish.R.layout.activity_look_roommate_publish_content);
      sKeys.put("layout/activity_look_roommate_publish_success_0", com.jalrarix.publish.R.layout.activity_look_roommate_publish_success);
      sKeys.put("layout/activity_new_pay_success_0", com.jalrarix.publish.R.layout.activity_new_pay_success);
      sKeys.put("layout/activity_publish_idphoto_0", com.jalrarix.publish.R.layout.activity_publish_idphoto);
      sKeys.put("layout/activity_publish_list_rent_want_new_0", com.jalrarix.publish.R.layout.activity_publish_list_rent_want_new);
      sKeys.put("layout/activity_publish_qa_0", com.jalrarix.publish.R.layout.activity_publish_qa);
      sKeys.put("layout/activity_publish_rent_buy_refresh_0", com.jalrarix.publish.R.layout.activity_publish_rent_buy_refresh);
      sKeys.put("layout/activity_publish_rent_buy_refresh_list_0", com.jalrarix.publish.R.layout.activity_publish_rent_buy_refresh_list);
      sKeys.put("layout/activity_publish_sellwant_0", com.jalrarix.publish.R.layout.activity_publish_sellwant);
      sKeys.put("layout/activity_publish_service_0", com.jalrarix.publish.R.layout.activity_publish_service);
      sKeys.put("layout/activity_publish_tip_0", com.jalrarix.publish.R.layout.activity_publish_tip);
      sKeys.put("layout/activity_query_orderinfo_0", com.jalrarix.publish.R.layout.activity_query_orderinfo);
      sKeys.put("layout/activity_recommend_broker_0", com.jalrarix.publish.R.layout.activity_recommend_broker);
      sKeys.put("layout/activity_rent_credentials_verify_0", com.jalrarix.publish.R.layout.activity_rent_credentials_verify);
      sKeys.put("layout/activity_rent_deposit_verify_0", com.jalrarix.publish.R.layout.activity_rent_deposit_verify);
      sKeys.put("layout/activity_rent_publish_0", com.jalrarix.publish.R.layout.activity_rent_publish);
      sKeys.put("layout/activity_rent_publish_first_0", com.jalrarix.publish.R.layout.activity_rent_publish_first);
      sKeys.put("layout/activity_rent_publish_promise_0", com.jalrarix.publish.R.layout.activity_rent_publish_promise);
      sKeys.put("layout/activity_rent_publish_search_0", com.jalrarix.publish.R.layout.activity_rent_publish_search);
      sKeys.put("layout/activity_rent_publish_success_0", com.jalrarix.publish.R.layout.activity_rent_publish_success);
      sKeys.put("layout/activity_rent_verify_appeal_0", com.jalrarix.publish.R.layout.activity_rent_verify_appeal);
      sKeys.put("layout/activity_rent_verify_result_0", com.jalrarix.publish.R.layout.activity_rent_verify_result);
      sKeys.put("layout/activity_rent_want_publish_content_0", com.jalrarix.publish.R.layout.activity_rent_want_publish_content);
      sKeys.put("layout/activity_rent_want_publish_success_0", com.jalrarix.publish.R.layout.activity_rent_want_publish_success);
      sKeys.put("layout/activity_supplement_photo_0", com.jalrarix.publish.R.layout.activity_supplement_photo);
      // The dialog_ entries start here. Passing any of these tags to getLayoutId returns a layout
      // id whose internal id lies between 30 and 40.
      sKeys.put("layout/dialog_budget_0", com.jalrarix.publish.R.layout.dialog_budget);
      sKeys.put("layout/dialog_date_picker_0", com.jalrarix.publish.R.layout.dialog_date_picker);
      sKeys.put("layout/dialog_expected_location_0", com.jalrarix.publish.R.layout.dialog_expected_location);
      sKeys.put("layout/dialog_person_number_0", com.jalrarix.publish.R.layout.dialog_person_number);
      sKeys.put("layout/dialog_rent_publish_guide_0", com.jalrarix.publish.R.layout.dialog_rent_publish_guide);
      sKeys.put("layout/dialog_rent_publish_hint_0", com.jalrarix.publish.R.layout.dialog_rent_publish_hint);
      sKeys.put("layout/dialog_rent_verify_0", com.jalrarix.publish.R.layout.dialog_rent_verify);
      sKeys.put("layout/dialog_time_select_yuyue_0", com.jalrarix.publish.R.layout.dialog_time_select_yuyue);
      sKeys.put("layout/dialog_tishi_yuyue_0", com.jalrarix.publish.R.layout.dialog_tishi_yuyue);
      sKeys.put("layout/dialog_verify_phone_0", com.jalrarix.publish.R.layout.dialog_verify_phone);
      sKeys.put("layout/dialog_yuyue_refresh_0", com.jalrarix.publish.R.layout.dialog_yuyue_refresh);
      sKeys.put("layout/fragment_business_photo_0", com.jalrarix.publish.R.layout.fragment_business_photo);
      sKeys.put("layout/fragment_custom_refresh_0", com.jalrarix.publish.R.layout.fragment_custom_refresh);
      sKeys.put("layout/fragment_immediately_refresh_0", com.jalrarix.publish.R.layout.fragment_immediately_refresh);
      sKeys.put("layout/fragment_publish_0", com.jalrarix.publish.R.layout.fragment_publish);
      sKeys.put("layout/fragment_publish_id_photo_0", com.jalrarix.publish.R.layout.fragment_publish_id_photo);
      sKeys.put("layout/fragment_publish_identifi_0", com.jalrarix.publish.R.layout.fragment_publish_identifi);
      sKeys.put("layout/fragment_publish_list_0", com.jalrarix.publish.R.layout.fragment_publish_list);
      sKeys.put("layout/fragment_publish_more_0", com.jalrarix.publish.R.layout.fragment_publish_more);
      sKeys.put("layout/fragment_publish_more_ownership_0", com.jalrarix.publish.R.layout.fragment_publish_more_ownership);
      sKeys.put("layout/fragment_publish_photos_0", com.jalrarix.publish.R.layout.fragment_publish_photos);
      // This entry corresponds to internal id 51, the first one served by
      // internalGetViewDataBinding1. The order of puts in a HashMap does not affect lookups.
      sKeys.put("layout/fragment_publish_photos_rent_0", com.jalrarix.publish.R.layout.fragment_publish_photos_rent);
      sKeys.put("layout/fragment_publish_success_0", com.jalrarix.publish.R.layout.fragment_publish_success);
      sKeys.put("layout/fragment_publish_success_survey_0", com.jalrarix.publish.R.layout.fragment_publish_success_survey);
      sKeys.put("layout/fragment_publish_textarea_0", com.jalrarix.publish.R.layout.fragment_publish_textarea);
      sKeys.put("layout/fragment_select_block_0", com.jalrarix.publish.R.layout.fragment_select_block);
      sKeys.put("layout/include_publish_video_0", com.jalrarix.publish.R.layout.include_publish_video);
      sKeys.put("layout/include_rent_publish_success_no_verify_0", com.jalrarix.publish.R.layout.include_rent_publish_success_no_verify);
      sKeys.put("layout/layout_find_roommate_without_house_0", com.jalrarix.publish.R.layout.layout_find_roommate_without_house);
      sKeys.put("layout/layout_help_activity_0", com.jalrarix.publish.R.layout.layout_help_activity);
      sKeys.put("layout/layout_look_roommate_publish_first_0", com.jalrarix.publish.R.layout.layout_look_roommate_publish_first);
      sKeys.put("layout/layout_look_roommate_publish_second_0", com.jalrarix.publish.R.layout.layout_look_roommate_publish_second);
      sKeys.put("layout/layout_publish_residence_0", com.jalrarix.publish.R.layout.layout_publish_residence);
      // This is the last of the 63 entries and corresponds to internal id 63. After the
      // initializer finishes, nothing writes to this table.
      sKeys.put("layout/layout_publish_second_0", com.jalrarix.publish.R.layout.layout_publish_second);
    }
  }
}
