/*
 * Turns layout resource ids and layout tags into the generated binding classes of this module for
 * the data binding runtime. A resource id is first mapped through INTERNAL_LAYOUT_ID_LOOKUP to a
 * local constant from 1 to 12. The root view's tag must then equal the matching "layout/<name>_0"
 * string before the binding is built. getLayoutId works the other way, from tag to resource id
 * through InnerLayoutIdLookup, and convertBrIdToString turns a numeric property id into its name.
 * collectDependencies hands the runtime the mappers of three other modules.
 */
package com.jalrarix.live;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalrarix.live.databinding.ActivityLiveListBindingImpl;
import com.jalrarix.live.databinding.ActivityLiveOverBindingImpl;
import com.jalrarix.live.databinding.ActivityLiveWaitBindingImpl;
import com.jalrarix.live.databinding.ActivityPlayerBindingImpl;
import com.jalrarix.live.databinding.ActivitySelectCityBindingImpl;
import com.jalrarix.live.databinding.FragmentVodPlayerBindingImpl;
import com.jalrarix.live.databinding.IncludeLiveingDialogBindingImpl;
import com.jalrarix.live.databinding.IncludeLivingDiscountBindingImpl;
import com.jalrarix.live.databinding.IncludeLivingSectionBindingImpl;
import com.jalrarix.live.databinding.IncludePlayerBottomBindingImpl;
import com.jalrarix.live.databinding.IncludePlayerHeadBindingImpl;
import com.jalrarix.live.databinding.IncludeVodSeekbarBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 can only
   * mean "not a layout of this module"; getDataBinder tests for a value greater than 0.
   */
  private static final int LAYOUT_ACTIVITYLIVELIST = 1;

  private static final int LAYOUT_ACTIVITYLIVEOVER = 2;

  private static final int LAYOUT_ACTIVITYLIVEWAIT = 3;

  private static final int LAYOUT_ACTIVITYPLAYER = 4;

  private static final int LAYOUT_ACTIVITYSELECTCITY = 5;

  private static final int LAYOUT_FRAGMENTVODPLAYER = 6;

  private static final int LAYOUT_INCLUDELIVEINGDIALOG = 7;

  private static final int LAYOUT_INCLUDELIVINGDISCOUNT = 8;

  private static final int LAYOUT_INCLUDELIVINGSECTION = 9;

  private static final int LAYOUT_INCLUDEPLAYERBOTTOM = 10;

  private static final int LAYOUT_INCLUDEPLAYERHEAD = 11;

  private static final int LAYOUT_INCLUDEVODSEEKBAR = 12;

  /**
   * Keyed by R.layout id with the local constant as value. Adding a layout means adding a
   * constant, an entry here, a switch case and a tag in InnerLayoutIdLookup.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(12);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_live_list, LAYOUT_ACTIVITYLIVELIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_live_over, LAYOUT_ACTIVITYLIVEOVER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_live_wait, LAYOUT_ACTIVITYLIVEWAIT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_player, LAYOUT_ACTIVITYPLAYER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_select_city, LAYOUT_ACTIVITYSELECTCITY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_vod_player, LAYOUT_FRAGMENTVODPLAYER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_liveing_dialog, LAYOUT_INCLUDELIVEINGDIALOG);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_living_discount, LAYOUT_INCLUDELIVINGDISCOUNT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_living_section, LAYOUT_INCLUDELIVINGSECTION);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_player_bottom, LAYOUT_INCLUDEPLAYERBOTTOM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_player_head, LAYOUT_INCLUDEPLAYERHEAD);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_vod_seekbar, LAYOUT_INCLUDEVODSEEKBAR);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A layout id that is not registered yields 0, skips the whole block and ends in null. For
    // example, a layout owned by another module returns null here.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A registered layout whose root view has no tag fails at once, before the switch.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts only the "_0" tag of its own layout; any other tag value throws
      // IllegalArgumentException naming the layout and the tag received.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYLIVELIST: {
          // Calling equals on the literal means a tag that is not a String simply fails the match
          // and reaches the throw.
          if ("layout/activity_live_list_0".equals(tag)) {
            return new ActivityLiveListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_live_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLIVEOVER: {
          if ("layout/activity_live_over_0".equals(tag)) {
            return new ActivityLiveOverBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_live_over is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLIVEWAIT: {
          if ("layout/activity_live_wait_0".equals(tag)) {
            return new ActivityLiveWaitBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_live_wait is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPLAYER: {
          if ("layout/activity_player_0".equals(tag)) {
            return new ActivityPlayerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_player is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSELECTCITY: {
          if ("layout/activity_select_city_0".equals(tag)) {
            return new ActivitySelectCityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_select_city is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTVODPLAYER: {
          if ("layout/fragment_vod_player_0".equals(tag)) {
            return new FragmentVodPlayerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_vod_player is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDELIVEINGDIALOG: {
          if ("layout/include_liveing_dialog_0".equals(tag)) {
            return new IncludeLiveingDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for include_liveing_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDELIVINGDISCOUNT: {
          if ("layout/include_living_discount_0".equals(tag)) {
            return new IncludeLivingDiscountBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for include_living_discount is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDELIVINGSECTION: {
          if ("layout/include_living_section_0".equals(tag)) {
            return new IncludeLivingSectionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for include_living_section is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDEPLAYERBOTTOM: {
          if ("layout/include_player_bottom_0".equals(tag)) {
            return new IncludePlayerBottomBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for include_player_bottom is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDEPLAYERHEAD: {
          if ("layout/include_player_head_0".equals(tag)) {
            return new IncludePlayerHeadBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for include_player_head is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDEVODSEEKBAR: {
          if ("layout/include_vod_seekbar_0".equals(tag)) {
            return new IncludeVodSeekbarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for include_vod_seekbar is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for ids with no local constant, since every one of the twelve cases either
    // returns or throws.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Returning early for a null or empty array guarantees that views[0] exists when it is read
    // below.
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

  @Override
  public int getLayoutId(String tag) {
    // A null tag gives 0, the same as a tag that is not in the table.
    if (tag == null) {
      return 0;
    }
    // The null check keeps an unknown tag from being unboxed; for example
    // "layout/activity_player_0" gives R.layout.activity_player, while any other string gives 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Ids outside 0 to 7 are not in the table, so SparseArray.get returns null for them, for
    // example 8.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Three mappers in a fixed order: the base adapters, then the library module, then the NIM UI
    // library.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.jalrarix.library.DataBinderMapperImpl());
    result.add(new com.lanberen.nimuilibrary.DataBinderMapperImpl());
    return result;
  }

  /**
   * Nested holder class, so its table is built only on the first access through
   * convertBrIdToString.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(9);

    static {
      // Id 0 is "_all"; ids 1 to 7 name the bindable properties known to this mapper.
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
   * Reverse table from tag to resource id. Its keys must stay identical to the tag literals
   * checked in getDataBinder, or getLayoutId and getDataBinder will disagree.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(12);

    static {
      sKeys.put("layout/activity_live_list_0", R.layout.activity_live_list);
      sKeys.put("layout/activity_live_over_0", R.layout.activity_live_over);
      sKeys.put("layout/activity_live_wait_0", R.layout.activity_live_wait);
      sKeys.put("layout/activity_player_0", R.layout.activity_player);
      sKeys.put("layout/activity_select_city_0", R.layout.activity_select_city);
      sKeys.put("layout/fragment_vod_player_0", R.layout.fragment_vod_player);
      sKeys.put("layout/include_liveing_dialog_0", R.layout.include_liveing_dialog);
      sKeys.put("layout/include_living_discount_0", R.layout.include_living_discount);
      sKeys.put("layout/include_living_section_0", R.layout.include_living_section);
      sKeys.put("layout/include_player_bottom_0", R.layout.include_player_bottom);
      sKeys.put("layout/include_player_head_0", R.layout.include_player_head);
      sKeys.put("layout/include_vod_seekbar_0", R.layout.include_vod_seekbar);
    }
  }
}
