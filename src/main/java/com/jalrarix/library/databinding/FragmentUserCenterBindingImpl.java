/*
 * Concrete binding for fragment_user_center, where the root RelativeLayout and an inner
 * LinearLayout hold four included layouts. The static tables give eleven slots: the root at 0, the
 * LinearLayout at 1, the header, menu, banner and wiki bindings at 2 to 5, and views with ids at 6
 * to 10. mDirtyFlags keeps one bit per included binding (0x1 wiki, 0x2 menu, 0x4 banner, 0x8
 * header) plus 0x10 for this binding. Invalidation, pending checks, lifecycle owners and binding
 * execution all pass down to the four included bindings.
 */
package com.jalrarix.library.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalrarix.library.BR;
import com.jalrarix.library.R;

public class FragmentUserCenterBindingImpl extends FragmentUserCenterBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Eleven slots. setIncludes attaches the four layouts to slot 1, listed in the same order
        // as their target slots 2 to 5 and their layout ids.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(11);
        sIncludes.setIncludes(1, 
            new String[] {"include_user_center_header", "include_user_center_menu", "include_user_center_banner", "include_user_center_wiki"},
            new int[] {2, 3, 4, 5},
            new int[] {com.jalrarix.library.R.layout.include_user_center_header,
                com.jalrarix.library.R.layout.include_user_center_menu,
                com.jalrarix.library.R.layout.include_user_center_banner,
                com.jalrarix.library.R.layout.include_user_center_wiki});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.m_scroll_view, 6);
        sViewsWithIds.put(R.id.m_navagator_layout, 7);
        sViewsWithIds.put(R.id.head_view, 8);
        sViewsWithIds.put(R.id.m_navagator_setting, 9);
        sViewsWithIds.put(R.id.m_navagator_msg, 10);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;

    /**
     * All bits are set until the constructor's invalidateAll replaces them with 0x10.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentUserCenterBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private FragmentUserCenterBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Four local fields, one per included binding, numbered as onFieldChange reads them: 0
        // wiki, 1 menu, 2 banner, 3 header.
        super(bindingComponent, root, 4
            , (com.jalrarix.library.ui.news.view.HeadNavigateViewNew) bindings[8]
            , (com.jalrarix.library.databinding.IncludeUserCenterBannerBinding) bindings[4]
            , (com.jalrarix.library.databinding.IncludeUserCenterHeaderBinding) bindings[2]
            , (com.jalrarix.library.databinding.IncludeUserCenterMenuBinding) bindings[3]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.Button) bindings[10]
            , (android.widget.Button) bindings[9]
            , (androidx.core.widget.NestedScrollView) bindings[6]
            , (com.jalrarix.library.databinding.IncludeUserCenterWikiBinding) bindings[5]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Slot 1 is the container of the includes; its tag is cleared like the root's.
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so any child bits left from onFieldChange are replaced
                // by the single self bit before each child is invalidated.
                mDirtyFlags = 0x10L;
        }
        mHeadLayout.invalidateAll();
        mMenuLayout.invalidateAll();
        mBannerLayout.invalidateAll();
        mWikiLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Checks the children in header, menu, banner, wiki order and stops at the first one with
        // work pending.
        if (mHeadLayout.hasPendingBindings()) {
            return true;
        }
        if (mMenuLayout.hasPendingBindings()) {
            return true;
        }
        if (mBannerLayout.hasPendingBindings()) {
            return true;
        }
        if (mWikiLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // The super call comes first so this binding gets the owner; then each child receives the
        // same owner, null included.
        super.setLifecycleOwner(lifecycleOwner);
        mHeadLayout.setLifecycleOwner(lifecycleOwner);
        mMenuLayout.setLifecycleOwner(lifecycleOwner);
        mBannerLayout.setLifecycleOwner(lifecycleOwner);
        mWikiLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Example: localFieldId 2 with fieldId BR._all calls onChangeMBannerLayout, which sets bit
        // 0x4 and returns true. Any other fieldId returns false and sets nothing, as does an id
        // outside 0 to 3.
        switch (localFieldId) {
            case 0 :
                return onChangeMWikiLayout((com.jalrarix.library.databinding.IncludeUserCenterWikiBinding) object, fieldId);
            case 1 :
                return onChangeMMenuLayout((com.jalrarix.library.databinding.IncludeUserCenterMenuBinding) object, fieldId);
            case 2 :
                return onChangeMBannerLayout((com.jalrarix.library.databinding.IncludeUserCenterBannerBinding) object, fieldId);
            case 3 :
                return onChangeMHeadLayout((com.jalrarix.library.databinding.IncludeUserCenterHeaderBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeMWikiLayout(com.jalrarix.library.databinding.IncludeUserCenterWikiBinding MWikiLayout, int fieldId) {
        // Only a whole-binding change (BR._all) marks this include dirty; the same rule holds in
        // the three handlers below.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeMMenuLayout(com.jalrarix.library.databinding.IncludeUserCenterMenuBinding MMenuLayout, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeMBannerLayout(com.jalrarix.library.databinding.IncludeUserCenterBannerBinding MBannerLayout, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeMHeadLayout(com.jalrarix.library.databinding.IncludeUserCenterHeaderBinding MHeadLayout, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the flags under the lock so hasPendingBindings sees false for this
        // binding; the value taken drives no view updates.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Runs each child's pending bindings in header, menu, banner, wiki order, called
        // unconditionally whichever dirty bits were set.
        executeBindingsOn(mHeadLayout);
        executeBindingsOn(mMenuLayout);
        executeBindingsOn(mBannerLayout);
        executeBindingsOn(mWikiLayout);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Reports any variableId as set while storing nothing.
        boolean variableSet = true;
            return variableSet;
    }

}
