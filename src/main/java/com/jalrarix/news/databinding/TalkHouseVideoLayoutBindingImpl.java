/*
 * Concrete binding for the talk house video layout, whose only job is locating views. The public
 * constructor maps 16 slots through the id table in sViewsWithIds, and the private constructor
 * casts each slot into the parent's fields. There are no expressions or includes, so
 * executeBindings just clears the dirty flag that invalidateAll sets. hasPendingBindings reports
 * whether that flag is still set. The flag starts as all ones and becomes 0x1 when the constructor
 * invalidates.
 */
package com.jalrarix.news.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class TalkHouseVideoLayoutBindingImpl extends TalkHouseVideoLayoutBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are no included layouts, so mapBindings receives null for them.
        sIncludes = null;
        // Ids map to slots 1 through 15; slot 0 is the root, which needs no entry.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.jalrarix.news.R.id.nav_layout, 1);
        sViewsWithIds.put(com.jalrarix.news.R.id.ib_nav_left, 2);
        sViewsWithIds.put(com.jalrarix.news.R.id.tv_nav_title, 3);
        sViewsWithIds.put(com.jalrarix.news.R.id.show_more_video, 4);
        sViewsWithIds.put(com.jalrarix.news.R.id.all_video_view, 5);
        sViewsWithIds.put(com.jalrarix.news.R.id.tm_video_player, 6);
        sViewsWithIds.put(com.jalrarix.news.R.id.layout_no_wifi, 7);
        sViewsWithIds.put(com.jalrarix.news.R.id.video_bg, 8);
        sViewsWithIds.put(com.jalrarix.news.R.id.no_wifi_tip, 9);
        sViewsWithIds.put(com.jalrarix.news.R.id.play, 10);
        sViewsWithIds.put(com.jalrarix.news.R.id.video_content, 11);
        sViewsWithIds.put(com.jalrarix.news.R.id.tips, 12);
        sViewsWithIds.put(com.jalrarix.news.R.id.gray_icon, 13);
        sViewsWithIds.put(com.jalrarix.news.R.id.online_chat, 14);
        sViewsWithIds.put(com.jalrarix.news.R.id.call, 15);
    }

    public TalkHouseVideoLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 16 is the root plus the 15 id entries above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private TalkHouseVideoLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields means nothing is observed, which is why onFieldChange has no cases.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[5]
            , (android.widget.TextView) bindings[15]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageButton) bindings[2]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[10]
            , (android.widget.RelativeLayout) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.RelativeLayout) bindings[12]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.TextView) bindings[3]
            , (com.jalrarix.library.networkimage.HouseDraweeView) bindings[8]
            , (androidx.viewpager.widget.ViewPager) bindings[11]
            );
        // Only the root, slot 0, has its tag reset after mapping.
        this.talkMoreVideoLayout.setTag(null);
        setRootTag(root);
        // Sets the single flag and schedules a rebind, which here only clears it again.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag this layout defines and means everything needs rebinding.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True only between an invalidateAll and the next executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // With no declared variables, every id gets true back and nothing is kept.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No cases: every change reported here returns false and requests no rebind.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Clearing the flag is the whole rebind; after it, hasPendingBindings returns false
            // until invalidateAll runs again.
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
