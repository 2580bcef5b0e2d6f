/*
 * Maps this module's layout resources to their binding classes for the AndroidX data-binding
 * runtime. getDataBinder turns a layout resource id into a small local index through
 * INTERNAL_LAYOUT_ID_LOOKUP, checks the root view's tag against the one string expected for that
 * layout, and constructs the matching binding class. getLayoutId runs the reverse path, from tag
 * string to resource id, through InnerLayoutIdLookup. convertBrIdToString resolves
 * binding-variable ids to names through InnerBrLookup, and collectDependencies hands over mappers
 * from other modules for layouts not listed here. Every table is filled once in a static
 * initializer, and the methods shown only read them.
 */
package com.jalrarix.newhouse;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalrarix.newhouse.databinding.DialogAskCallBindingImpl;
import com.jalrarix.newhouse.databinding.DialogPrivacyUpdateBindingImpl;
import com.jalrarix.newhouse.databinding.FragmentFoundBindingImpl;
import com.jalrarix.newhouse.databinding.FragmentHomeBindingImpl;
import com.jalrarix.newhouse.databinding.FragmentHomeMessageBindingImpl;
import com.jalrarix.newhouse.databinding.FragmentHomeMsgboxBindingImpl;
import com.jalrarix.newhouse.databinding.FragmentToolKitBindingImpl;
import com.jalrarix.newhouse.databinding.HomeAdImageViewBindingImpl;
import com.jalrarix.newhouse.databinding.HomeBannerBindingImpl;
import com.jalrarix.newhouse.databinding.HomeCategoryBindingImpl;
import com.jalrarix.newhouse.databinding.HomeFbsCardBindingImpl;
import com.jalrarix.newhouse.databinding.HomeFbsQaBindingImpl;
import com.jalrarix.newhouse.databinding.HomeFindHouseBindingImpl;
import com.jalrarix.newhouse.databinding.HomeFindHouseNjBindingImpl;
import com.jalrarix.newhouse.databinding.HomeFoundHouseBindingImpl;
import com.jalrarix.newhouse.databinding.HomeHouseGuideBindingImpl;
import com.jalrarix.newhouse.databinding.HomeLadderBindingImpl;
import com.jalrarix.newhouse.databinding.HomeNavagatorBindingImpl;
import com.jalrarix.newhouse.databinding.HomeOpenNoticeBindingImpl;
import com.jalrarix.newhouse.databinding.HomePriceTrendBindingImpl;
import com.jalrarix.newhouse.databinding.HomeTogetherBindingImpl;
import com.jalrarix.newhouse.databinding.HomeTopAndNewsBindingImpl;
import com.jalrarix.newhouse.databinding.HomeVideoHouseBindingImpl;
import com.jalrarix.newhouse.databinding.HomeXiaoeTechListBindingImpl;
import com.jalrarix.newhouse.databinding.IncludeFoundDynamicBindingImpl;
import com.jalrarix.newhouse.databinding.IncludeFoundFootprintBindingImpl;
import com.jalrarix.newhouse.databinding.IncludeFoundNewsBindingImpl;
import com.jalrarix.newhouse.databinding.IncluseFoundNewhouseBindingImpl;
import com.jalrarix.newhouse.databinding.IncluseFoundSecondhouseBindingImpl;
import com.jalrarix.newhouse.databinding.IncluseFoundToolsBindingImpl;
import com.jalrarix.newhouse.databinding.ItemFeaturesLiveBindingImpl;
import com.jalrarix.newhouse.databinding.ItemFeaturesNewsBindingImpl;
import com.jalrarix.newhouse.databinding.ItemFeaturesOpenBindingImpl;
import com.jalrarix.newhouse.databinding.ItemFeaturesPostBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Answers the data-binding runtime's questions for this module's layouts only, returning null or 0
 * for anything it does not own so that a caller can move on to the mappers listed in
 * collectDependencies.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Local indices run densely from 1 to 34, one per layout. They start at 1 because
   * SparseIntArray.get returns 0 for a missing key, so 0 is kept free to mean that the layout does
   * not belong to this module.
   */
  private static final int LAYOUT_DIALOGASKCALL = 1;

  private static final int LAYOUT_DIALOGPRIVACYUPDATE = 2;

  private static final int LAYOUT_FRAGMENTFOUND = 3;

  private static final int LAYOUT_FRAGMENTHOME = 4;

  private static final int LAYOUT_FRAGMENTHOMEMESSAGE = 5;

  private static final int LAYOUT_FRAGMENTHOMEMSGBOX = 6;

  private static final int LAYOUT_FRAGMENTTOOLKIT = 7;

  private static final int LAYOUT_HOMEADIMAGEVIEW = 8;

  private static final int LAYOUT_HOMEBANNER = 9;

  private static final int LAYOUT_HOMECATEGORY = 10;

  private static final int LAYOUT_HOMEFBSCARD = 11;

  private static final int LAYOUT_HOMEFBSQA = 12;

  private static final int LAYOUT_HOMEFINDHOUSE = 13;

  private static final int LAYOUT_HOMEFINDHOUSENJ = 14;

  private static final int LAYOUT_HOMEFOUNDHOUSE = 15;

  private static final int LAYOUT_HOMEHOUSEGUIDE = 16;

  private static final int LAYOUT_HOMELADDER = 17;

  private static final int LAYOUT_HOMENAVAGATOR = 18;

  private static final int LAYOUT_HOMEOPENNOTICE = 19;

  private static final int LAYOUT_HOMEPRICETREND = 20;

  private static final int LAYOUT_HOMETOGETHER = 21;

  private static final int LAYOUT_HOMETOPANDNEWS = 22;

  private static final int LAYOUT_HOMEVIDEOHOUSE = 23;

  private static final int LAYOUT_HOMEXIAOETECHLIST = 24;

  private static final int LAYOUT_INCLUDEFOUNDDYNAMIC = 25;

  private static final int LAYOUT_INCLUDEFOUNDFOOTPRINT = 26;

  private static final int LAYOUT_INCLUDEFOUNDNEWS = 27;

  private static final int LAYOUT_INCLUSEFOUNDNEWHOUSE = 28;

  private static final int LAYOUT_INCLUSEFOUNDSECONDHOUSE = 29;

  private static final int LAYOUT_INCLUSEFOUNDTOOLS = 30;

  private static final int LAYOUT_ITEMFEATURESLIVE = 31;

  private static final int LAYOUT_ITEMFEATURESNEWS = 32;

  private static final int LAYOUT_ITEMFEATURESOPEN = 33;

  /**
   * Highest local index. Adding a layout takes four edits kept in step: a new constant here, a put
   * in the static block below, a case in getDataBinder, and a tag entry in InnerLayoutIdLookup. A
   * missing case makes an owned layout quietly return null.
   */
  private static final int LAYOUT_ITEMFEATURESPOST = 34;

  /**
   * Translates resource ids, whose values come from R and are not chosen here, into the dense
   * local indices that the switch in getDataBinder can branch on. The capacity of 34 matches the
   * number of entries put below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(34);

  static {
    // Each resource id is registered once. SparseIntArray.put replaces an existing key, so a
    // repeated id would keep only the later index.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_ask_call, LAYOUT_DIALOGASKCALL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_privacy_update, LAYOUT_DIALOGPRIVACYUPDATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_found, LAYOUT_FRAGMENTFOUND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_home, LAYOUT_FRAGMENTHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_home_message, LAYOUT_FRAGMENTHOMEMESSAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_home_msgbox, LAYOUT_FRAGMENTHOMEMSGBOX);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_tool_kit, LAYOUT_FRAGMENTTOOLKIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.home_ad_image_view, LAYOUT_HOMEADIMAGEVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.home_banner, LAYOUT_HOMEBANNER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.home_category, LAYOUT_HOMECATEGORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.home_fbs_card, LAYOUT_HOMEFBSCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.home_fbs_qa, LAYOUT_HOMEFBSQA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.home_find_house, LAYOUT_HOMEFINDHOUSE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.home_find_house_nj, LAYOUT_HOMEFINDHOUSENJ);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.home_found_house, LAYOUT_HOMEFOUNDHOUSE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.home_house_guide, LAYOUT_HOMEHOUSEGUIDE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.home_ladder, LAYOUT_HOMELADDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.home_navagator, LAYOUT_HOMENAVAGATOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.home_open_notice, LAYOUT_HOMEOPENNOTICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.home_price_trend, LAYOUT_HOMEPRICETREND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.home_together, LAYOUT_HOMETOGETHER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.home_top_and_news, LAYOUT_HOMETOPANDNEWS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.home_video_house, LAYOUT_HOMEVIDEOHOUSE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.home_xiaoe_tech_list, LAYOUT_HOMEXIAOETECHLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_found_dynamic, LAYOUT_INCLUDEFOUNDDYNAMIC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_found_footprint, LAYOUT_INCLUDEFOUNDFOOTPRINT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_found_news, LAYOUT_INCLUDEFOUNDNEWS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.incluse_found_newhouse, LAYOUT_INCLUSEFOUNDNEWHOUSE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.incluse_found_secondhouse, LAYOUT_INCLUSEFOUNDSECONDHOUSE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.incluse_found_tools, LAYOUT_INCLUSEFOUNDTOOLS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_features_live, LAYOUT_ITEMFEATURESLIVE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_features_news, LAYOUT_ITEMFEATURESNEWS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_features_open, LAYOUT_ITEMFEATURESOPEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_features_post, LAYOUT_ITEMFEATURESPOST);
  }

  /**
   * Builds the binding for a single root view. The result depends on both the layoutId and the tag
   * found on the view.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example, R.layout.home_banner yields 9 (LAYOUT_HOMEBANNER), which reaches the
    // home_banner case. An id absent from the table yields 0, skips the whole block, and ends at
    // the final return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only after the layout is known to be owned here, so views from other
      // modules' layouts are never checked and are never rejected by this method.
      final Object tag = view.getTag();
      if(tag == null) {
        // An owned layout whose view has no tag cannot be matched to its expected variant, so it
        // is treated as an error rather than falling through to null.
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_DIALOGASKCALL: {
          // equals is called on the literal, so a tag of any type other than String simply fails
          // the comparison instead of raising a ClassCastException. Each case accepts only the
          // single _0 tag. Any other tag, including one belonging to a different layout, throws an
          // exception that quotes the received value.
          if ("layout/dialog_ask_call_0".equals(tag)) {
            return new DialogAskCallBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_ask_call is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGPRIVACYUPDATE: {
          if ("layout/dialog_privacy_update_0".equals(tag)) {
            return new DialogPrivacyUpdateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_privacy_update is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFOUND: {
          if ("layout/fragment_found_0".equals(tag)) {
            return new FragmentFoundBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_found is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHOME: {
          if ("layout/fragment_home_0".equals(tag)) {
            return new FragmentHomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_home is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHOMEMESSAGE: {
          if ("layout/fragment_home_message_0".equals(tag)) {
            return new FragmentHomeMessageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_home_message is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHOMEMSGBOX: {
          if ("layout/fragment_home_msgbox_0".equals(tag)) {
            return new FragmentHomeMsgboxBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_home_msgbox is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTOOLKIT: {
          if ("layout/fragment_tool_kit_0".equals(tag)) {
            return new FragmentToolKitBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_tool_kit is invalid. Received: " + tag);
        }
        case  LAYOUT_HOMEADIMAGEVIEW: {
          if ("layout/home_ad_image_view_0".equals(tag)) {
            return new HomeAdImageViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_ad_image_view is invalid. Received: " + tag);
        }
        case  LAYOUT_HOMEBANNER: {
          if ("layout/home_banner_0".equals(tag)) {
            return new HomeBannerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_banner is invalid. Received: " + tag);
        }
        case  LAYOUT_HOMECATEGORY: {
          if ("layout/home_category_0".equals(tag)) {
            return new HomeCategoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_category is invalid. Received: " + tag);
        }
        case  LAYOUT_HOMEFBSCARD: {
          if ("layout/home_fbs_card_0".equals(tag)) {
            return new HomeFbsCardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_fbs_card is invalid. Received: " + tag);
        }
        case  LAYOUT_HOMEFBSQA: {
          if ("layout/home_fbs_qa_0".equals(tag)) {
            return new HomeFbsQaBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_fbs_qa is invalid. Received: " + tag);
        }
        case  LAYOUT_HOMEFINDHOUSE: {
          if ("layout/home_find_house_0".equals(tag)) {
            return new HomeFindHouseBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_find_house is invalid. Received: " + tag);
        }
        // This layout has its own index (14), tag and binding class, separate from home_find_house
        // at 13. The two tag strings differ, so neither case accepts the other's view.
        case  LAYOUT_HOMEFINDHOUSENJ: {
          if ("layout/home_find_house_nj_0".equals(tag)) {
            return new HomeFindHouseNjBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_find_house_nj is invalid. Received: " + tag);
        }
        case  LAYOUT_HOMEFOUNDHOUSE: {
          if ("layout/home_found_house_0".equals(tag)) {
            return new HomeFoundHouseBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_found_house is invalid. Received: " + tag);
        }
        case  LAYOUT_HOMEHOUSEGUIDE: {
          if ("layout/home_house_guide_0".equals(tag)) {
            return new HomeHouseGuideBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_house_guide is invalid. Received: " + tag);
        }
        case  LAYOUT_HOMELADDER: {
          if ("layout/home_ladder_0".equals(tag)) {
            return new HomeLadderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_ladder is invalid. Received: " + tag);
        }
        case  LAYOUT_HOMENAVAGATOR: {
          if ("layout/home_navagator_0".equals(tag)) {
            return new HomeNavagatorBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_navagator is invalid. Received: " + tag);
        }
        case  LAYOUT_HOMEOPENNOTICE: {
          if ("layout/home_open_notice_0".equals(tag)) {
            return new HomeOpenNoticeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_open_notice is invalid. Received: " + tag);
        }
        case  LAYOUT_HOMEPRICETREND: {
          if ("layout/home_price_trend_0".equals(tag)) {
            return new HomePriceTrendBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_price_trend is invalid. Received: " + tag);
        }
        case  LAYOUT_HOMETOGETHER: {
          if ("layout/home_together_0".equals(tag)) {
            return new HomeTogetherBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_together is invalid. Received: " + tag);
        }
        case  LAYOUT_HOMETOPANDNEWS: {
          if ("layout/home_top_and_news_0".equals(tag)) {
            return new HomeTopAndNewsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_top_and_news is invalid. Received: " + tag);
        }
        case  LAYOUT_HOMEVIDEOHOUSE: {
          if ("layout/home_video_house_0".equals(tag)) {
            return new HomeVideoHouseBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_video_house is invalid. Received: " + tag);
        }
        // As in every case, the tag string here must stay identical to this layout's key in
        // InnerLayoutIdLookup. Otherwise getLayoutId and this check would disagree about the same
        // view.
        case  LAYOUT_HOMEXIAOETECHLIST: {
          if ("layout/home_xiaoe_tech_list_0".equals(tag)) {
            return new HomeXiaoeTechListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_xiaoe_tech_list is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDEFOUNDDYNAMIC: {
          if ("layout/include_found_dynamic_0".equals(tag)) {
            return new IncludeFoundDynamicBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for include_found_dynamic is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDEFOUNDFOOTPRINT: {
          if ("layout/include_found_footprint_0".equals(tag)) {
            return new IncludeFoundFootprintBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for include_found_footprint is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDEFOUNDNEWS: {
          if ("layout/include_found_news_0".equals(tag)) {
            return new IncludeFoundNewsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for include_found_news is invalid. Received: " + tag);
        }
        // Names are compared literally. The tag text, the R.layout field and the binding class
        // must keep exactly the spelling the layout file uses.
        case  LAYOUT_INCLUSEFOUNDNEWHOUSE: {
          if ("layout/incluse_found_newhouse_0".equals(tag)) {
            return new IncluseFoundNewhouseBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for incluse_found_newhouse is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUSEFOUNDSECONDHOUSE: {
          if ("layout/incluse_found_secondhouse_0".equals(tag)) {
            return new IncluseFoundSecondhouseBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for incluse_found_secondhouse is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUSEFOUNDTOOLS: {
          if ("layout/incluse_found_tools_0".equals(tag)) {
            return new IncluseFoundToolsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for incluse_found_tools is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFEATURESLIVE: {
          if ("layout/item_features_live_0".equals(tag)) {
            return new ItemFeaturesLiveBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_features_live is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFEATURESNEWS: {
          if ("layout/item_features_news_0".equals(tag)) {
            return new ItemFeaturesNewsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_features_news is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFEATURESOPEN: {
          if ("layout/item_features_open_0".equals(tag)) {
            return new ItemFeaturesOpenBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_features_open is invalid. Received: " + tag);
        }
        // The last case. The switch has no default, so a local index that has an entry in the
        // lookup but no case here would leave the switch and reach return null.
        case  LAYOUT_ITEMFEATURESPOST: {
          if ("layout/item_features_post_0".equals(tag)) {
            return new ItemFeaturesPostBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_features_post is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when layoutId is not in INTERNAL_LAYOUT_ID_LOOKUP, because each case for
    // indices 1 to 34 either returns a binding or throws.
    return null;
  }

  /**
   * Variant taking several root views. A null or empty array returns null before any lookup, so
   * views[0] below is never read from an empty array.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is consulted. A missing tag throws for an owned layout, just as
      // in the single-view method.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  /**
   * Reverse of the tag check in getDataBinder. For example, "layout/home_banner_0" returns
   * R.layout.home_banner. A null tag returns 0 without touching the map.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // HashMap.get returns null for a tag from another module's layout. The explicit check turns
    // that into 0 instead of unboxing null, which would throw a NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Returns the variable name for a binding id. For example, 5 returns "adapter". An id with no
   * entry returns null, which is what SparseArray.get yields for a missing key.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Returns a new list on each call, holding 11 mappers: the base adapters library and the other
   * modules, which matches the capacity of 11. Layouts and ids that this class answers with null
   * or 0 can then be resolved by one of them.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(11);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.jalrarix.block.DataBinderMapperImpl());
    result.add(new com.jalrarix.fbs.DataBinderMapperImpl());
    result.add(new com.jalrarix.library.DataBinderMapperImpl());
    result.add(new com.jalrarix.live.DataBinderMapperImpl());
    result.add(new com.jalrarix.newly.DataBinderMapperImpl());
    result.add(new com.jalrarix.news.DataBinderMapperImpl());
    result.add(new com.jalrarix.publish.DataBinderMapperImpl());
    result.add(new com.jalrarix.rent.DataBinderMapperImpl());
    result.add(new com.jalrarix.secondhouse.DataBinderMapperImpl());
    result.add(new com.lanberen.nimuilibrary.DataBinderMapperImpl());
    return result;
  }

  /**
   * Lazily loaded holder for variable names keyed by numeric id. Id 0 is "_all", and ids 1 to 7
   * map to the names used by binding expressions. Being a nested class, it is loaded only when
   * convertBrIdToString first touches sKeys.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(9);

    static {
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
   * Tag-to-resource table used only by getLayoutId. Each key is "layout/", then the layout file
   * name, then "_0", the same strings that getDataBinder compares against. The fully qualified R
   * reference ties every value to this module's resources rather than to any R of the same name in
   * a dependency.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(34);

    static {
      sKeys.put("layout/dialog_ask_call_0", com.jalrarix.newhouse.R.layout.dialog_ask_call);
      sKeys.put("layout/dialog_privacy_update_0", com.jalrarix.newhouse.R.layout.dialog_privacy_update);
      sKeys.put("layout/fragment_found_0", com.jalrarix.newhouse.R.layout.fragment_found);
      sKeys.put("layout/fragment_home_0", com.jalrarix.newhouse.R.layout.fragment_home);
      sKeys.put("layout/fragment_home_message_0", com.jalrarix.newhouse.R.layout.fragment_home_message);
      sKeys.put("layout/fragment_home_msgbox_0", com.jalrarix.newhouse.R.layout.fragment_home_msgbox);
      sKeys.put("layout/fragment_tool_kit_0", com.jalrarix.newhouse.R.layout.fragment_tool_kit);
      sKeys.put("layout/home_ad_image_view_0", com.jalrarix.newhouse.R.layout.home_ad_image_view);
      sKeys.put("layout/home_banner_0", com.jalrarix.newhouse.R.layout.home_banner);
      sKeys.put("layout/home_category_0", com.jalrarix.newhouse.R.layout.home_category);
      sKeys.put("layout/home_fbs_card_0", com.jalrarix.newhouse.R.layout.home_fbs_card);
      sKeys.put("layout/home_fbs_qa_0", com.jalrarix.newhouse.R.layout.home_fbs_qa);
      sKeys.put("layout/home_find_house_0", com.jalrarix.newhouse.R.layout.home_find_house);
      sKeys.put("layout/home_find_house_nj_0", com.jalrarix.newhouse.R.layout.home_find_house_nj);
      sKeys.put("layout/home_found_house_0", com.jalrarix.newhouse.R.layout.home_found_house);
      sKeys.put("layout/home_house_guide_0", com.jalrarix.newhouse.R.layout.home_house_guide);
      sKeys.put("layout/home_ladder_0", com.jalrarix.newhouse.R.layout.home_ladder);
      sKeys.put("layout/home_navagator_0", com.jalrarix.newhouse.R.layout.home_navagator);
      sKeys.put("layout/home_open_notice_0", com.jalrarix.newhouse.R.layout.home_open_notice);
      sKeys.put("layout/home_price_trend_0", com.jalrarix.newhouse.R.layout.home_price_trend);
      sKeys.put("layout/home_together_0", com.jalrarix.newhouse.R.layout.home_together);
      sKeys.put("layout/home_top_and_news_0", com.jalrarix.newhouse.R.layout.home_top_and_news);
      sKeys.put("layout/home_video_house_0", com.jalrarix.newhouse.R.layout.home_video_house);
      sKeys.put("layout/home_xiaoe_tech_list_0", com.jalrarix.newhouse.R.layout.home_xiaoe_tech_list);
      sKeys.put("layout/include_found_dynamic_0", com.jalrarix.newhouse.R.layout.include_found_dynamic);
      sKeys.put("layout/include_found_footprint_0", com.jalrarix.newhouse.R.layout.include_found_footprint);
      sKeys.put("layout/include_found_news_0", com.jalrarix.newhouse.R.layout.include_found_news);
      sKeys.put("layout/incluse_found_newhouse_0", com.jalrarix.newhouse.R.layout.incluse_found_newhouse);
      sKeys.put("layout/incluse_found_secondhouse_0", com.jalrarix.newhouse.R.layout.incluse_found_secondhouse);
      sKeys.put("layout/incluse_found_tools_0", com.jalrarix.newhouse.R.layout.incluse_found_tools);
      sKeys.put("layout/item_features_live_0", com.jalrarix.newhouse.R.layout.item_features_live);
      sKeys.put("layout/item_features_news_0", com.jalrarix.newhouse.R.layout.item_features_news);
      sKeys.put("layout/item_features_open_0", com.jalrarix.newhouse.R.layout.item_features_open);
      sKeys.put("layout/item_features_post_0", com.jalrarix.newhouse.R.layout.item_features_post);
    }
  }
}
