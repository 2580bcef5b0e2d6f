/*
 * Connects the photos-rent publish layout to the typed fields of FragmentPublishPhotosRentBinding
 * and keeps it in step with its included video layout. The static tables tell mapBindings which
 * array slot each view goes into. The private constructor casts those slots into the superclass
 * fields. Each invalidate, pending check, lifecycle-owner change and execution pass is also
 * forwarded to includeVideo, since this class has no variables or observed fields of its own.
 */
package com.jalrarix.publish.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalrarix.publish.R;

public class FragmentPublishPhotosRentBindingImpl extends FragmentPublishPhotosRentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Seven slots: 0 for the root LinearLayout, 1 for the include, and 2 to 6 for the views
        // with ids. The count passed to mapBindings must match.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        // The include sits directly under the root (index 0), and its binding fills slot 1, which
        // the constructor casts to IncludePublishVideoBinding.
        sIncludes.setIncludes(0,
            new String[] {"include_publish_video"},
            new int[] {1},
            new int[] {R.layout.include_publish_video});
        // Each slot number here must match the cast at the same index in the private constructor,
        // or a view lands in the wrong field.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.head_view, 2);
        sViewsWithIds.put(R.id.m_grid, 3);
        sViewsWithIds.put(R.id.m_grid_back, 4);
        sViewsWithIds.put(R.id.m_submit, 5);
        sViewsWithIds.put(R.id.m_tip, 6);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentPublishPhotosRentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentPublishPhotosRentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (com.jalrarix.library.ui.news.view.HeadNavigateViewNew) bindings[2]
            , (com.jalrarix.publish.databinding.IncludePublishVideoBinding) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag on the root layout, then setRootTag attaches this binding to the root so
        // it can be looked up from that view later.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value keeps hasPendingBindings true until executeBindings zeroes it.
                // The include is invalidated on its own on the next line.
                mDirtyFlags = 0x2L;
        }
        includeVideo.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Reports pending work if either this binding or the include still has some.
        if (includeVideo.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
            // Accepts every id and stores nothing, since this class holds no variable fields.
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passing the owner down keeps the include on the same lifecycle as this binding.
        includeVideo.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Because the flags are read and zeroed under the same lock, an invalidateAll that arrives
        // after this point sets them again and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The only work done here: run the include's pending bindings. The copied flags are not
        // used.
        executeBindingsOn(includeVideo);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
