/*
 * Locates the four views of item_rent_home_video_live_kf_menu that have ids, plus its root, then
 * hands them to ItemRentHomeVideoLiveKfMenuBinding. mapBindings fills a five-slot array with the
 * root ConstraintLayout at slot 0, kept in a private field since it has no id. With no variables
 * or observed fields, the dirty flag is the only state, and executeBindings just resets it.
 */
package com.jalrarix.rent.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalrarix.library.networkimage.HouseDraweeView;
import com.jalrarix.rent.R;

public class ItemRentHomeVideoLiveKfMenuBindingImpl extends ItemRentHomeVideoLiveKfMenuBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // These slots fix the array indexes the private constructor reads; the ids use 1 to 4,
        // matching the count of 5.
        sViewsWithIds.put(R.id.iv_my_live, 1);
        sViewsWithIds.put(R.id.tv_live_title, 2);
        sViewsWithIds.put(R.id.img_living, 3);
        sViewsWithIds.put(R.id.tv_live_content, 4);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;

    public ItemRentHomeVideoLiveKfMenuBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ItemRentHomeVideoLiveKfMenuBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Order follows the superclass parameters, so imgLiving comes from bindings[3] and
        // ivMyLive from bindings[1].
        super(bindingComponent, root, 0
            , (com.jalrarix.library.networkimage.HouseDraweeView) bindings[3]
            , (com.jalrarix.library.networkimage.HouseDraweeView) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // Clears the tag mapBindings already read; setRootTag then marks the root with this
        // binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // With nothing else to track, bit 1 means the whole layout needs rebinding.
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reset under the lock so a concurrent invalidateAll is not dropped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
