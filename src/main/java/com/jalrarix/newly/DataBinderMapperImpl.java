/*
 * Maps Android layout resource ids and root-view tags to the data binding classes of this module's
 * nine layouts, and answers the reverse lookups a DataBinderMapper is asked for. A layout id first
 * goes through INTERNAL_LAYOUT_ID_LOOKUP to a small internal number. That number picks a switch
 * branch, which checks the view's tag against an expected string before building the binding.
 * getLayoutId goes the other way, from tag string to resource id, through InnerLayoutIdLookup, and
 * convertBrIdToString turns a variable id into its name through InnerBrLookup. All tables are
 * static and filled once in static initializers.
 */
package com.jalrarix.newly;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalrarix.newly.databinding.ActivityConsultantDetailBindingImpl;
import com.jalrarix.newly.databinding.ActivityEstateDynamicBindingImpl;
import com.jalrarix.newly.databinding.ActivityHouseAlbumBindingImpl;
import com.jalrarix.newly.databinding.ActivityHouseDynamicNewsBindingImpl;
import com.jalrarix.newly.databinding.ActivityNewhouseContainerBindingImpl;
import com.jalrarix.newly.databinding.ActivityRecentOpenBindingImpl;
import com.jalrarix.newly.databinding.HouseSaleInfoNewBindingImpl;
import com.jalrarix.newly.databinding.LayoutConsultantDetailCardHeaderBindingImpl;
import com.jalrarix.newly.databinding.LayoutConsultantDetailHeaderContentBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Internal numbers start at 1, not 0, because SparseIntArray.get returns 0 for a missing key,
     * so 0 has to mean "not one of these layouts". Each constant is a case label in getDataBinder.
     */
    private static final int LAYOUT_ACTIVITYCONSULTANTDETAIL = 1;

    private static final int LAYOUT_ACTIVITYESTATEDYNAMIC = 2;

    private static final int LAYOUT_ACTIVITYHOUSEALBUM = 3;

    private static final int LAYOUT_ACTIVITYHOUSEDYNAMICNEWS = 4;

    private static final int LAYOUT_ACTIVITYNEWHOUSECONTAINER = 5;

    private static final int LAYOUT_ACTIVITYRECENTOPEN = 6;

    private static final int LAYOUT_HOUSESALEINFONEW = 7;

    private static final int LAYOUT_LAYOUTCONSULTANTDETAILCARDHEADER = 8;

    private static final int LAYOUT_LAYOUTCONSULTANTDETAILHEADERCONTENT = 9;

    /**
     * Keyed by R.layout resource id, with the internal number above as value, and sized for the
     * nine entries put below.
     */
    private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(9);

    static {
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalrarix.newly.R.layout.activity_consultant_detail, LAYOUT_ACTIVITYCONSULTANTDETAIL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalrarix.newly.R.layout.activity_estate_dynamic, LAYOUT_ACTIVITYESTATEDYNAMIC);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalrarix.newly.R.layout.activity_house_album, LAYOUT_ACTIVITYHOUSEALBUM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalrarix.newly.R.layout.activity_house_dynamic_news, LAYOUT_ACTIVITYHOUSEDYNAMICNEWS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalrarix.newly.R.layout.activity_newhouse_container, LAYOUT_ACTIVITYNEWHOUSECONTAINER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalrarix.newly.R.layout.activity_recent_open, LAYOUT_ACTIVITYRECENTOPEN);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalrarix.newly.R.layout.house_sale_info_new, LAYOUT_HOUSESALEINFONEW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalrarix.newly.R.layout.layout_consultant_detail_card_header, LAYOUT_LAYOUTCONSULTANTDETAILCARDHEADER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalrarix.newly.R.layout.layout_consultant_detail_header_content, LAYOUT_LAYOUTCONSULTANTDETAILHEADERCONTENT);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // Example: R.layout.activity_house_album yields 3 and reaches its case, while a layout id
        // not in the table yields 0, skips the branch and ends in the null return.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if(localizedLayoutId > 0) {
            Object tag = view.getTag();
            // A known layout whose root view has no tag fails here with a RuntimeException instead
            // of falling through to null.
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch(localizedLayoutId) {
                case  LAYOUT_ACTIVITYCONSULTANTDETAIL: {
                    // The tag must equal this exact string, ending in "_0". equals is called on
                    // the literal, so a tag of another type simply fails the match and reaches the
                    // IllegalArgumentException below. The same pattern holds in every case.
                    if("layout/activity_consultant_detail_0".equals(tag)) {
                        return new ActivityConsultantDetailBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_consultant_detail is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYESTATEDYNAMIC: {
                    if("layout/activity_estate_dynamic_0".equals(tag)) {
                        return new ActivityEstateDynamicBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_estate_dynamic is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYHOUSEALBUM: {
                    if("layout/activity_house_album_0".equals(tag)) {
                        return new ActivityHouseAlbumBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_house_album is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYHOUSEDYNAMICNEWS: {
                    if("layout/activity_house_dynamic_news_0".equals(tag)) {
                        return new ActivityHouseDynamicNewsBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_house_dynamic_news is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYNEWHOUSECONTAINER: {
                    if("layout/activity_newhouse_container_0".equals(tag)) {
                        return new ActivityNewhouseContainerBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_newhouse_container is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYRECENTOPEN: {
                    if("layout/activity_recent_open_0".equals(tag)) {
                        return new ActivityRecentOpenBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_recent_open is invalid. Received: " + tag);
                }
                case  LAYOUT_HOUSESALEINFONEW: {
                    if("layout/house_sale_info_new_0".equals(tag)) {
                        return new HouseSaleInfoNewBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for house_sale_info_new is invalid. Received: " + tag);
                }
                case  LAYOUT_LAYOUTCONSULTANTDETAILCARDHEADER: {
                    if("layout/layout_consultant_detail_card_header_0".equals(tag)) {
                        return new LayoutConsultantDetailCardHeaderBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for layout_consultant_detail_card_header is invalid. Received: " + tag);
                }
                case  LAYOUT_LAYOUTCONSULTANTDETAILHEADERCONTENT: {
                    if("layout/layout_consultant_detail_header_content_0".equals(tag)) {
                        return new LayoutConsultantDetailHeaderContentBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for layout_consultant_detail_header_content is invalid. Received: " + tag);
                }
            }
        }
        // Null means this mapper has no binding for the given layout id.
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // A null or empty array returns null before views[0] is read, so no index error can occur.
        if(views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        // For a known layout only the first view's tag is checked, and a missing tag throws. When
        // the tag is present the method still returns null, so no binding is built from a view
        // array here.
        if(localizedLayoutId > 0) {
            Object tag = views[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // A null tag gives 0, the same value an unknown tag gives, so 0 means "no layout".
        if (tag == null) {
            return 0;
        }
        // Reading the nested class's field builds its HashMap on first use. The null check is
        // needed because HashMap.get returns null for an absent key, and unboxing that null would
        // throw.
        Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // SparseArray.get returns null for an id not in the table, for example 8 or higher, and
        // that null is passed back as is.
        String tmpVal = InnerBrLookup.sKeys.get(localId);
        return tmpVal;
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // The order is base adapters first, then the two library modules' mappers, and a new
        // instance of each is made on every call.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
        result.add(new  androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new  com.jalrarix.library.DataBinderMapperImpl());
        result.add(new  com.lanberen.nimuilibrary.DataBinderMapperImpl());
        return result;
    }

    /**
     * Reverse of INTERNAL_LAYOUT_ID_LOOKUP, keyed by root tag string. Its keys must stay in step
     * with the tag literals checked in getDataBinder, or getLayoutId and getDataBinder would
     * disagree about the same layout.
     */
    private static class InnerLayoutIdLookup {
        static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(9);

        static {
            sKeys.put("layout/activity_consultant_detail_0", com.jalrarix.newly.R.layout.activity_consultant_detail);
            sKeys.put("layout/activity_estate_dynamic_0", com.jalrarix.newly.R.layout.activity_estate_dynamic);
            sKeys.put("layout/activity_house_album_0", com.jalrarix.newly.R.layout.activity_house_album);
            sKeys.put("layout/activity_house_dynamic_news_0", com.jalrarix.newly.R.layout.activity_house_dynamic_news);
            sKeys.put("layout/activity_newhouse_container_0", com.jalrarix.newly.R.layout.activity_newhouse_container);
            sKeys.put("layout/activity_recent_open_0", com.jalrarix.newly.R.layout.activity_recent_open);
            sKeys.put("layout/house_sale_info_new_0", com.jalrarix.newly.R.layout.house_sale_info_new);
            sKeys.put("layout/layout_consultant_detail_card_header_0", com.jalrarix.newly.R.layout.layout_consultant_detail_card_header);
            sKeys.put("layout/layout_consultant_detail_header_content_0", com.jalrarix.newly.R.layout.layout_consultant_detail_header_content);
        }
    }

    /**
     * Variable ids 0 to 7 and their names, read only by convertBrIdToString. Each id is a key, so
     * putting a second name under an id would replace the first.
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

}
