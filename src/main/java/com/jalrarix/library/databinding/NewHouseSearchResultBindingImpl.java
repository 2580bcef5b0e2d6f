/*
 * Concrete binding for new_house_search_result. It maps the inflated tree into 21 slots, three of
 * which hold included bindings, and keeps those includes in step with itself. invalidateAll,
 * hasPendingBindings, setLifecycleOwner and executeBindings each handle this binding first, then
 * the three includes in one fixed order: ad container, ad image, list. Each include is an observed
 * local field whose whole-binding change sets its own bit in mDirtyFlags, and bit 0x8 stands for a
 * full rebind; the word is guarded by synchronizing on this.
 */
package com.jalrarix.library.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalrarix.library.BR;
import com.jalrarix.library.R;

public class NewHouseSearchResultBindingImpl extends NewHouseSearchResultBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Slot 2, the idNewhouselistTopview LinearLayout, wraps two includes whose bindings go in
        // slots 3 and 4.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(21);
        sIncludes.setIncludes(2, 
            new String[] {"view_new_house_list_ad", "item_ad_image_view"},
            new int[] {3, 4},
            new int[] {R.layout.view_new_house_list_ad,
                R.layout.item_ad_image_view});
        // Slot 1, layoutHouseList, wraps include_newhouse_list, whose binding goes in slot 5.
        sIncludes.setIncludes(1, 
            new String[] {"include_newhouse_list"},
            new int[] {5},
            new int[] {R.layout.include_newhouse_list});
        // The fifteen views found by id take slots 6 to 20; slot 0 is the root RelativeLayout.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.head_layout, 6);
        sViewsWithIds.put(R.id.imageview_back, 7);
        sViewsWithIds.put(R.id.search_layout, 8);
        sViewsWithIds.put(R.id.search_text, 9);
        sViewsWithIds.put(R.id.fragment_search_editText_del, 10);
        sViewsWithIds.put(R.id.title_text, 11);
        sViewsWithIds.put(R.id.textview_right, 12);
        sViewsWithIds.put(R.id.m_divider, 13);
        sViewsWithIds.put(R.id.ad_divider, 14);
        sViewsWithIds.put(R.id.floating, 15);
        sViewsWithIds.put(R.id.btn_to_top, 16);
        sViewsWithIds.put(R.id.layout_filter_container, 17);
        sViewsWithIds.put(R.id.filter_container_wrapper, 18);
        sViewsWithIds.put(R.id.filter_container, 19);
        sViewsWithIds.put(R.id.fragment_search_history_container, 20);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public NewHouseSearchResultBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns an Object[21] indexed as set up in the static block.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private NewHouseSearchResultBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 observed local fields, one per include; the arguments follow the superclass parameter
        // order, e.g. bindings[14] becomes adDivider.
        super(bindingComponent, root, 3
            , (android.view.View) bindings[14]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.RelativeLayout) bindings[19]
            , (android.widget.RelativeLayout) bindings[18]
            , (com.jalrarix.library.ui.views.FloatingPopView) bindings[15]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.FrameLayout) bindings[20]
            , (android.widget.LinearLayout) bindings[6]
            , (com.jalrarix.library.databinding.ViewNewHouseListAdBinding) bindings[3]
            , (android.widget.LinearLayout) bindings[2]
            , (com.jalrarix.library.databinding.ItemAdImageViewBinding) bindings[4]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.LinearLayout) bindings[1]
            , (android.view.View) bindings[13]
            , (com.jalrarix.library.databinding.IncludeNewhouseListBinding) bindings[5]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.EditText) bindings[9]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[11]
            );
        // Clears the tags mapBindings read on the two wrappers and, below, the root.
        this.idNewhouselistTopview.setTag(null);
        this.layoutHouseList.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Called last; it replaces the all-ones start value of mDirtyFlags with 0x8.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the full-rebind bit; include bits 0x1 to 0x4 are dropped because each
                // include's own invalidateAll follows.
                mDirtyFlags = 0x8L;
        }
        houseAdContainer.invalidateAll();
        imageAdLayout.invalidateAll();
        mListLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // This binding's bits are checked under the lock, then each include outside it; the first
        // pending one answers true.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (houseAdContainer.hasPendingBindings()) {
            return true;
        }
        if (imageAdLayout.hasPendingBindings()) {
            return true;
        }
        if (mListLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Each include gets the same owner, so LiveData it observes follows this binding's
        // lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        houseAdContainer.setLifecycleOwner(lifecycleOwner);
        imageAdLayout.setLifecycleOwner(lifecycleOwner);
        mListLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field ids match the flag mapping: 0 imageAdLayout, 1 houseAdContainer, 2
        // mListLayout; returning true requests a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeImageAdLayout((com.jalrarix.library.databinding.ItemAdImageViewBinding) object, fieldId);
            case 1 :
                return onChangeHouseAdContainer((com.jalrarix.library.databinding.ViewNewHouseListAdBinding) object, fieldId);
            case 2 :
                return onChangeMListLayout((com.jalrarix.library.databinding.IncludeNewhouseListBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeImageAdLayout(com.jalrarix.library.databinding.ItemAdImageViewBinding ImageAdLayout, int fieldId) {
        // Only a whole-binding change (BR._all) counts; any other field id returns false and
        // triggers nothing.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeHouseAdContainer(com.jalrarix.library.databinding.ViewNewHouseListAdBinding HouseAdContainer, int fieldId) {
        // Same rule, recorded as bit 0x2.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeMListLayout(com.jalrarix.library.databinding.IncludeNewhouseListBinding MListLayout, int fieldId) {
        // Same rule, recorded as bit 0x4.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Stores nothing and reports every id as set.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock, so bits set during this pass wait for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The includes run their pending work inside this pass, ad container first and list last.
        executeBindingsOn(houseAdContainer);
        executeBindingsOn(imageAdLayout);
        executeBindingsOn(mListLayout);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): imageAdLayout
        flag 1 (0x2L): houseAdContainer
        flag 2 (0x4L): mListLayout
        flag 3 (0x8L): null
    flag mapping end*/
}
