/*
 * Serves as the data-binding mapper for this module. It turns a generated layout resource id plus
 * an inflated root view into the matching binding class, and maps a view tag back to its layout
 * id. It also names binding-variable ids and lists the mappers of dependent modules. Layout ids
 * are first turned into small local numbers 1 to 13 through a lookup table, and a switch then
 * checks the root view's tag before building the binding. The two nested lookup classes hold
 * static tables that are filled once, when each class is first used.
 */
package com.jalrarix.secondhouse;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalrarix.secondhouse.databinding.ActivitySecondSellComplaintBindingImpl;
import com.jalrarix.secondhouse.databinding.ActivitySecondSellDetailBindingImpl;
import com.jalrarix.secondhouse.databinding.ActivitySecondSellSearchBindingImpl;
import com.jalrarix.secondhouse.databinding.ActivitySpecialTopic1BindingImpl;
import com.jalrarix.secondhouse.databinding.ActivityVrSeeSecondHouseBindingImpl;
import com.jalrarix.secondhouse.databinding.DialogVrdkSignBindingImpl;
import com.jalrarix.secondhouse.databinding.IncludeSecondListBindingImpl;
import com.jalrarix.secondhouse.databinding.IncludeSecondListHeadBindingImpl;
import com.jalrarix.secondhouse.databinding.IncludeSecondListHeadNewBindingImpl;
import com.jalrarix.secondhouse.databinding.IncludeSecondListNewBindingImpl;
import com.jalrarix.secondhouse.databinding.IncludeSecondSellListBindingImpl;
import com.jalrarix.secondhouse.databinding.NewSecondSearchListResultBindingImpl;
import com.jalrarix.secondhouse.databinding.NewSecondSearchResultBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local numbers 1 to 13 used only as switch labels; they must stay above zero, because 0 is what
   * a lookup miss returns.
   */
  private static final int LAYOUT_ACTIVITYSECONDSELLCOMPLAINT = 1;

  private static final int LAYOUT_ACTIVITYSECONDSELLDETAIL = 2;

  private static final int LAYOUT_ACTIVITYSECONDSELLSEARCH = 3;

  private static final int LAYOUT_ACTIVITYSPECIALTOPIC1 = 4;

  private static final int LAYOUT_ACTIVITYVRSEESECONDHOUSE = 5;

  private static final int LAYOUT_DIALOGVRDKSIGN = 6;

  private static final int LAYOUT_INCLUDESECONDLIST = 7;

  private static final int LAYOUT_INCLUDESECONDLISTHEAD = 8;

  private static final int LAYOUT_INCLUDESECONDLISTHEADNEW = 9;

  private static final int LAYOUT_INCLUDESECONDLISTNEW = 10;

  private static final int LAYOUT_INCLUDESECONDSELLLIST = 11;

  private static final int LAYOUT_NEWSECONDSEARCHLISTRESULT = 12;

  private static final int LAYOUT_NEWSECONDSEARCHRESULT = 13;

  /**
   * Keys are generated R.layout ids, values are the local numbers above; one entry per layout this
   * module owns.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(13);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_second_sell_complaint, LAYOUT_ACTIVITYSECONDSELLCOMPLAINT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_second_sell_detail, LAYOUT_ACTIVITYSECONDSELLDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_second_sell_search, LAYOUT_ACTIVITYSECONDSELLSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_special_topic_1, LAYOUT_ACTIVITYSPECIALTOPIC1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_vr_see_second_house, LAYOUT_ACTIVITYVRSEESECONDHOUSE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_vrdk_sign, LAYOUT_DIALOGVRDKSIGN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_second_list, LAYOUT_INCLUDESECONDLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_second_list_head, LAYOUT_INCLUDESECONDLISTHEAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_second_list_head_new, LAYOUT_INCLUDESECONDLISTHEADNEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_second_list_new, LAYOUT_INCLUDESECONDLISTNEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_second_sell_list, LAYOUT_INCLUDESECONDSELLLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.new_second_search_list_result, LAYOUT_NEWSECONDSEARCHLISTRESULT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.new_second_search_result, LAYOUT_NEWSECONDSEARCHRESULT);
  }

  /**
   * Builds the binding for a single-root layout. Example: layoutId R.layout.dialog_vrdk_sign maps
   * to 6, and a view tagged "layout/dialog_vrdk_sign_0" yields a DialogVrdkSignBindingImpl.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 for unknown keys, so layouts from other modules fall through to
    // the null return below.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is checked only for layouts this mapper owns; for those a missing tag is an error
      // rather than a null result.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts exactly one tag of the form "layout/<name>_0" and throws
      // IllegalArgumentException for any other, e.g. "layout/dialog_vrdk_sign_1".
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYSECONDSELLCOMPLAINT: {
          if("layout/activity_second_sell_complaint_0".equals(tag)) {
            return new ActivitySecondSellComplaintBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_second_sell_complaint is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSECONDSELLDETAIL: {
          if("layout/activity_second_sell_detail_0".equals(tag)) {
            return new ActivitySecondSellDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_second_sell_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSECONDSELLSEARCH: {
          if("layout/activity_second_sell_search_0".equals(tag)) {
            return new ActivitySecondSellSearchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_second_sell_search is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSPECIALTOPIC1: {
          if("layout/activity_special_topic_1_0".equals(tag)) {
            return new ActivitySpecialTopic1BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_special_topic_1 is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYVRSEESECONDHOUSE: {
          if("layout/activity_vr_see_second_house_0".equals(tag)) {
            return new ActivityVrSeeSecondHouseBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_vr_see_second_house is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGVRDKSIGN: {
          if("layout/dialog_vrdk_sign_0".equals(tag)) {
            return new DialogVrdkSignBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_vrdk_sign is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDESECONDLIST: {
          if("layout/include_second_list_0".equals(tag)) {
            return new IncludeSecondListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for include_second_list is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDESECONDLISTHEAD: {
          if("layout/include_second_list_head_0".equals(tag)) {
            return new IncludeSecondListHeadBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for include_second_list_head is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDESECONDLISTHEADNEW: {
          if("layout/include_second_list_head_new_0".equals(tag)) {
            return new IncludeSecondListHeadNewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for include_second_list_head_new is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDESECONDLISTNEW: {
          if("layout/include_second_list_new_0".equals(tag)) {
            return new IncludeSecondListNewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for include_second_list_new is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDESECONDSELLLIST: {
          if("layout/include_second_sell_list_0".equals(tag)) {
            return new IncludeSecondSellListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for include_second_sell_list is invalid. Received: " + tag);
        }
        case  LAYOUT_NEWSECONDSEARCHLISTRESULT: {
          if("layout/new_second_search_list_result_0".equals(tag)) {
            return new NewSecondSearchListResultBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for new_second_search_list_result is invalid. Received: " + tag);
        }
        case  LAYOUT_NEWSECONDSEARCHRESULT: {
          if("layout/new_second_search_result_0".equals(tag)) {
            return new NewSecondSearchResultBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for new_second_search_result is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the layout id is not in the lookup table, because every switch case either
    // returns or throws.
    return null;
  }

  /**
   * The multi-root form never returns a binding here: for a known layout it only checks that the
   * first view has a tag, then returns null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] below always exists.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Reverse of the tag check above: e.g. "layout/include_second_list_0" returns
   * R.layout.include_second_list. A null or unknown tag gives 0, the same value the lookup uses
   * for "not found".
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // Unboxing is guarded by the null check on the next line, because HashMap.get returns null for
    // a missing key.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Returns the variable name for a local binding-variable id, or null when the id has no entry,
   * because SparseArray.get returns null for missing keys.
   */
  @Override
  public String convertBrIdToString(int localId) {
    return InnerBrLookup.sKeys.get(localId);
  }

  /**
   * Each call builds a new list of three new mapper objects: the androidx base-adapters mapper and
   * the mappers of two other modules.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.jalrarix.library.DataBinderMapperImpl());
    result.add(new com.lanberen.nimuilibrary.DataBinderMapperImpl());
    return result;
  }

  /**
   * Loaded on first use of sKeys, so the table is filled only when convertBrIdToString is first
   * called.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(9);

    static {
      // Id 0 is "_all"; ids 1 to 7 name the binding variables used across these layouts.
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
   * Tag-to-layout table behind getLayoutId; its keys are the same tag strings the switch in
   * getDataBinder accepts, so the two must be changed together.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(13);

    static {
      sKeys.put("layout/activity_second_sell_complaint_0", R.layout.activity_second_sell_complaint);
      sKeys.put("layout/activity_second_sell_detail_0", R.layout.activity_second_sell_detail);
      sKeys.put("layout/activity_second_sell_search_0", R.layout.activity_second_sell_search);
      sKeys.put("layout/activity_special_topic_1_0", R.layout.activity_special_topic_1);
      sKeys.put("layout/activity_vr_see_second_house_0", R.layout.activity_vr_see_second_house);
      sKeys.put("layout/dialog_vrdk_sign_0", R.layout.dialog_vrdk_sign);
      sKeys.put("layout/include_second_list_0", R.layout.include_second_list);
      sKeys.put("layout/include_second_list_head_0", R.layout.include_second_list_head);
      sKeys.put("layout/include_second_list_head_new_0", R.layout.include_second_list_head_new);
      sKeys.put("layout/include_second_list_new_0", R.layout.include_second_list_new);
      sKeys.put("layout/include_second_sell_list_0", R.layout.include_second_sell_list);
      sKeys.put("layout/new_second_search_list_result_0", R.layout.new_second_search_list_result);
      sKeys.put("layout/new_second_search_result_0", R.layout.new_second_search_result);
    }
  }
}
