/*
 * Resolves data binding objects for this module's twenty layouts. A layout resource id is first
 * turned into a small local index through INTERNAL_LAYOUT_ID_LOOKUP. That index picks a binding
 * class, and the binding is built only if the root view's tag matches that layout's expected tag
 * string. InnerLayoutIdLookup runs the reverse path, from tag string to resource id, and
 * InnerBrLookup turns binding variable ids into their names. collectDependencies hands the data
 * binding library the mappers of the modules this one builds on, so their layouts resolve too.
 */
package com.jalrarix.block;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalrarix.block.databinding.ActivityBlockHouseTypeBindingImpl;
import com.jalrarix.block.databinding.ActivityBlockRankBindingImpl;
import com.jalrarix.block.databinding.ActivityHouseTypeBigphotoBindingImpl;
import com.jalrarix.block.databinding.ActivityMultiAngleBindingImpl;
import com.jalrarix.block.databinding.BlockAlbumActivityBindingImpl;
import com.jalrarix.block.databinding.BlockDetailLayoutBindingImpl;
import com.jalrarix.block.databinding.BlockSameTypeListBindingImpl;
import com.jalrarix.block.databinding.IncludeExpertsLayoutBindingImpl;
import com.jalrarix.block.databinding.IncludeHouseMasterNjBindingImpl;
import com.jalrarix.block.databinding.IncludeSecondSellDetailAddgroupBindingImpl;
import com.jalrarix.block.databinding.ItemBlockExpertsBindingImpl;
import com.jalrarix.block.databinding.ItemBlockHuxingBindingImpl;
import com.jalrarix.block.databinding.ItemBlockLoudongBindingImpl;
import com.jalrarix.block.databinding.ItemBlockRenthouseRecomBindingImpl;
import com.jalrarix.block.databinding.ItemBlockSecondhouseRecomBindingImpl;
import com.jalrarix.block.databinding.LayoutBlockDwjdBindingImpl;
import com.jalrarix.block.databinding.LayoutBlockHuxingBindingImpl;
import com.jalrarix.block.databinding.LayoutBlockLoudongBindingImpl;
import com.jalrarix.block.databinding.LayoutBlockRenthouseRecomBindingImpl;
import com.jalrarix.block.databinding.LayoutBlockSecondhouseRecomBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Each layout is keyed twice: by resource id in INTERNAL_LAYOUT_ID_LOOKUP and by tag string in
 * InnerLayoutIdLookup. A layout left out of the first map falls through to null in getDataBinder,
 * and one left out of the second maps to 0 in getLayoutId.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local indices run from 1 to 20 with no gaps. 0 stays free because SparseIntArray.get returns 0
   * for an unknown key, and getDataBinder reads 0 as a layout that is not this module's.
   */
  private static final int LAYOUT_ACTIVITYBLOCKHOUSETYPE = 1;

  private static final int LAYOUT_ACTIVITYBLOCKRANK = 2;

  private static final int LAYOUT_ACTIVITYHOUSETYPEBIGPHOTO = 3;

  private static final int LAYOUT_ACTIVITYMULTIANGLE = 4;

  private static final int LAYOUT_BLOCKALBUMACTIVITY = 5;

  private static final int LAYOUT_BLOCKDETAILLAYOUT = 6;

  private static final int LAYOUT_BLOCKSAMETYPELIST = 7;

  private static final int LAYOUT_INCLUDEEXPERTSLAYOUT = 8;

  private static final int LAYOUT_INCLUDEHOUSEMASTERNJ = 9;

  private static final int LAYOUT_INCLUDESECONDSELLDETAILADDGROUP = 10;

  private static final int LAYOUT_ITEMBLOCKEXPERTS = 11;

  private static final int LAYOUT_ITEMBLOCKHUXING = 12;

  private static final int LAYOUT_ITEMBLOCKLOUDONG = 13;

  private static final int LAYOUT_ITEMBLOCKRENTHOUSERECOM = 14;

  private static final int LAYOUT_ITEMBLOCKSECONDHOUSERECOM = 15;

  private static final int LAYOUT_LAYOUTBLOCKDWJD = 16;

  private static final int LAYOUT_LAYOUTBLOCKHUXING = 17;

  private static final int LAYOUT_LAYOUTBLOCKLOUDONG = 18;

  private static final int LAYOUT_LAYOUTBLOCKRENTHOUSERECOM = 19;

  private static final int LAYOUT_LAYOUTBLOCKSECONDHOUSERECOM = 20;

  /**
   * Maps a layout resource id to its local index; the initial capacity of 20 matches the twenty
   * entries put below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(20);

  static {
    // Filled once when the class loads, before any lookup can run; each R.layout key must be
    // distinct, since a repeated key would overwrite the earlier index.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_block_house_type, LAYOUT_ACTIVITYBLOCKHOUSETYPE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_block_rank, LAYOUT_ACTIVITYBLOCKRANK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_house_type_bigphoto, LAYOUT_ACTIVITYHOUSETYPEBIGPHOTO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_multi_angle, LAYOUT_ACTIVITYMULTIANGLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.block_album_activity, LAYOUT_BLOCKALBUMACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.block_detail_layout, LAYOUT_BLOCKDETAILLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.block_same_type_list, LAYOUT_BLOCKSAMETYPELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_experts_layout, LAYOUT_INCLUDEEXPERTSLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_house_master_nj, LAYOUT_INCLUDEHOUSEMASTERNJ);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_second_sell_detail_addgroup, LAYOUT_INCLUDESECONDSELLDETAILADDGROUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_block_experts, LAYOUT_ITEMBLOCKEXPERTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_block_huxing, LAYOUT_ITEMBLOCKHUXING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_block_loudong, LAYOUT_ITEMBLOCKLOUDONG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_block_renthouse_recom, LAYOUT_ITEMBLOCKRENTHOUSERECOM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_block_secondhouse_recom, LAYOUT_ITEMBLOCKSECONDHOUSERECOM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_block_dwjd, LAYOUT_LAYOUTBLOCKDWJD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_block_huxing, LAYOUT_LAYOUTBLOCKHUXING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_block_loudong, LAYOUT_LAYOUTBLOCKLOUDONG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_block_renthouse_recom, LAYOUT_LAYOUTBLOCKRENTHOUSERECOM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_block_secondhouse_recom, LAYOUT_LAYOUTBLOCKSECONDHOUSERECOM);
  }

  /**
   * Builds the binding for a layout with a single root view. Example: layoutId
   * R.layout.block_detail_layout looks up index 6; case 6 then requires the tag to equal
   * "layout/block_detail_layout_0" and returns a new BlockDetailLayoutBindingImpl over component
   * and view.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An unknown resource id yields 0 here, which skips the whole block and ends in null, leaving
    // the caller free to try other mappers.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only once the layout is known to be local. A null tag throws
      // RuntimeException instead of returning null, so a view inflated without binding tags fails
      // at once.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every case follows one pattern: compare the tag with the single accepted "_0" string, then
      // either construct the matching binding or throw IllegalArgumentException naming the layout
      // and the tag received.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYBLOCKHOUSETYPE: {
          // equals is called on the string literal, so a tag of another type, such as an Integer,
          // just fails the match and reaches the throw below instead of raising
          // ClassCastException.
          if ("layout/activity_block_house_type_0".equals(tag)) {
            return new ActivityBlockHouseTypeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_block_house_type is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYBLOCKRANK: {
          if ("layout/activity_block_rank_0".equals(tag)) {
            return new ActivityBlockRankBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_block_rank is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYHOUSETYPEBIGPHOTO: {
          if ("layout/activity_house_type_bigphoto_0".equals(tag)) {
            return new ActivityHouseTypeBigphotoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_house_type_bigphoto is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMULTIANGLE: {
          if ("layout/activity_multi_angle_0".equals(tag)) {
            return new ActivityMultiAngleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_multi_angle is invalid. Received: " + tag);
        }
        case  LAYOUT_BLOCKALBUMACTIVITY: {
          if ("layout/block_album_activity_0".equals(tag)) {
            return new BlockAlbumActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for block_album_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_BLOCKDETAILLAYOUT: {
          if ("layout/block_detail_layout_0".equals(tag)) {
            return new BlockDetailLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for block_detail_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_BLOCKSAMETYPELIST: {
          if ("layout/block_same_type_list_0".equals(tag)) {
            return new BlockSameTypeListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for block_same_type_list is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDEEXPERTSLAYOUT: {
          if ("layout/include_experts_layout_0".equals(tag)) {
            return new IncludeExpertsLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for include_experts_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDEHOUSEMASTERNJ: {
          if ("layout/include_house_master_nj_0".equals(tag)) {
            return new IncludeHouseMasterNjBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for include_house_master_nj is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDESECONDSELLDETAILADDGROUP: {
          if ("layout/include_second_sell_detail_addgroup_0".equals(tag)) {
            return new IncludeSecondSellDetailAddgroupBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for include_second_sell_detail_addgroup is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMBLOCKEXPERTS: {
          if ("layout/item_block_experts_0".equals(tag)) {
            return new ItemBlockExpertsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_block_experts is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMBLOCKHUXING: {
          if ("layout/item_block_huxing_0".equals(tag)) {
            return new ItemBlockHuxingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_block_huxing is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMBLOCKLOUDONG: {
          if ("layout/item_block_loudong_0".equals(tag)) {
            return new ItemBlockLoudongBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_block_loudong is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMBLOCKRENTHOUSERECOM: {
          if ("layout/item_block_renthouse_recom_0".equals(tag)) {
            return new ItemBlockRenthouseRecomBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_block_renthouse_recom is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMBLOCKSECONDHOUSERECOM: {
          if ("layout/item_block_secondhouse_recom_0".equals(tag)) {
            return new ItemBlockSecondhouseRecomBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_block_secondhouse_recom is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTBLOCKDWJD: {
          if ("layout/layout_block_dwjd_0".equals(tag)) {
            return new LayoutBlockDwjdBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_block_dwjd is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTBLOCKHUXING: {
          if ("layout/layout_block_huxing_0".equals(tag)) {
            return new LayoutBlockHuxingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_block_huxing is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTBLOCKLOUDONG: {
          if ("layout/layout_block_loudong_0".equals(tag)) {
            return new LayoutBlockLoudongBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_block_loudong is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTBLOCKRENTHOUSERECOM: {
          if ("layout/layout_block_renthouse_recom_0".equals(tag)) {
            return new LayoutBlockRenthouseRecomBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_block_renthouse_recom is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTBLOCKSECONDHOUSERECOM: {
          if ("layout/layout_block_secondhouse_recom_0".equals(tag)) {
            return new LayoutBlockSecondhouseRecomBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_block_secondhouse_recom is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the resource id is not in INTERNAL_LAYOUT_ID_LOOKUP, because each local
    // case either returns or throws.
    return null;
  }

  /**
   * Variant for layouts whose root is several views; the tag is taken from the first view only.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Null or empty arrays return null before any lookup, so views[0] below is never out of range.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Same rule as the single-view method: a local layout whose first view has no tag throws
      // instead of returning null.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // No case is listed, so even a tagged local layout ends in null here; this mapper builds
      // none of its layouts from a view array.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  /**
   * Reverse lookup from a binding tag string to its layout resource id, e.g.
   * "layout/item_block_huxing_0" gives R.layout.item_block_huxing.
   */
  @Override
  public int getLayoutId(String tag) {
    // 0 means no such layout. It is returned early for a null tag, and again below for a tag not
    // in the map.
    if (tag == null) {
      return 0;
    }
    // The boxed Integer is null for an unknown tag, so it is tested before unboxing, which would
    // otherwise throw NullPointerException.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Gives the name of a binding variable id; an id outside 0 to 7 gets null from SparseArray.get.
   * Example: 4 returns "nimUserInfo".
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Builds a new list on each call holding the base adapters mapper and the mappers of two library
   * modules, so layouts and variables defined there resolve alongside this module's own.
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
   * Kept as a nested class so its table is built by class initialization only on the first call of
   * convertBrIdToString.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(9);

    static {
      // Id 0 is "_all", the entry data binding uses when every variable of a binding changes; ids
      // 1 to 7 each name one bound variable.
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
   * Holds the tag-to-resource-id table for getLayoutId and is built lazily like InnerBrLookup. Its
   * keys are exactly the tag strings checked in getDataBinder, so the two must change together.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(20);

    static {
      sKeys.put("layout/activity_block_house_type_0", R.layout.activity_block_house_type);
      sKeys.put("layout/activity_block_rank_0", R.layout.activity_block_rank);
      sKeys.put("layout/activity_house_type_bigphoto_0", R.layout.activity_house_type_bigphoto);
      sKeys.put("layout/activity_multi_angle_0", R.layout.activity_multi_angle);
      sKeys.put("layout/block_album_activity_0", R.layout.block_album_activity);
      sKeys.put("layout/block_detail_layout_0", R.layout.block_detail_layout);
      sKeys.put("layout/block_same_type_list_0", R.layout.block_same_type_list);
      sKeys.put("layout/include_experts_layout_0", R.layout.include_experts_layout);
      sKeys.put("layout/include_house_master_nj_0", R.layout.include_house_master_nj);
      sKeys.put("layout/include_second_sell_detail_addgroup_0", R.layout.include_second_sell_detail_addgroup);
      sKeys.put("layout/item_block_experts_0", R.layout.item_block_experts);
      sKeys.put("layout/item_block_huxing_0", R.layout.item_block_huxing);
      sKeys.put("layout/item_block_loudong_0", R.layout.item_block_loudong);
      sKeys.put("layout/item_block_renthouse_recom_0", R.layout.item_block_renthouse_recom);
      sKeys.put("layout/item_block_secondhouse_recom_0", R.layout.item_block_secondhouse_recom);
      sKeys.put("layout/layout_block_dwjd_0", R.layout.layout_block_dwjd);
      sKeys.put("layout/layout_block_huxing_0", R.layout.layout_block_huxing);
      sKeys.put("layout/layout_block_loudong_0", R.layout.layout_block_loudong);
      sKeys.put("layout/layout_block_renthouse_recom_0", R.layout.layout_block_renthouse_recom);
      sKeys.put("layout/layout_block_secondhouse_recom_0", R.layout.layout_block_secondhouse_recom);
    }
  }
}
