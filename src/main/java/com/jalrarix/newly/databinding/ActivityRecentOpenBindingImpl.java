package com.jalrarix.newly.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.jalrarix.newly.BR;
import com.jalrarix.newly.R;

public class ActivityRecentOpenBindingImpl extends ActivityRecentOpenBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.appbar, 1);
        sViewsWithIds.put(R.id.btn_msg, 2);
        sViewsWithIds.put(R.id.btn_share, 3);
        sViewsWithIds.put(R.id.btn_sub_msg, 4);
        sViewsWithIds.put(R.id.consultant_detail_head_content, 5);
        sViewsWithIds.put(R.id.content_lay, 6);
        sViewsWithIds.put(R.id.head_view, 7);
        sViewsWithIds.put(R.id.head_view_appbar, 8);
        sViewsWithIds.put(R.id.m_bottom_layout, 9);
        sViewsWithIds.put(R.id.m_call, 10);
        sViewsWithIds.put(R.id.m_call_layout, 11);
        sViewsWithIds.put(R.id.m_empty, 12);
        sViewsWithIds.put(R.id.m_im, 13);
        sViewsWithIds.put(R.id.m_im_layout, 14);
        sViewsWithIds.put(R.id.m_list, 15);
        sViewsWithIds.put(R.id.m_navagator, 16);
        sViewsWithIds.put(R.id.m_refresh, 17);
        sViewsWithIds.put(R.id.m_shadow, 18);
        sViewsWithIds.put(R.id.m_unread_count, 19);
        sViewsWithIds.put(R.id.pull_to_refresh_layout, 20);
        sViewsWithIds.put(R.id.recyclerview_content, 21);
        sViewsWithIds.put(R.id.rg_find_tab, 22);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityRecentOpenBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }
    private ActivityRecentOpenBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.view.View) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.view.View) bindings[5]
            , (androidx.viewpager.widget.ViewPager) bindings[6]
            , (com.jalrarix.library.ui.news.view.HeadNavigateViewNew) bindings[7]
            , (android.view.View) bindings[8]
            , (android.view.View) bindings[9]
            , (android.view.View) bindings[10]
            , (android.view.View) bindings[11]
            , (android.view.View) bindings[12]
            , (android.view.View) bindings[13]
            , (android.view.View) bindings[14]
            , (androidx.recyclerview.widget.RecyclerView) bindings[15]
            , (com.google.android.material.tabs.TabLayout) bindings[16]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[17]
            , (android.view.View) bindings[18]
            , (android.widget.TextView) bindings[19]
            , (android.view.View) bindings[20]
            , (androidx.recyclerview.widget.RecyclerView) bindings[21]
            , (android.widget.RadioGroup) bindings[22]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
