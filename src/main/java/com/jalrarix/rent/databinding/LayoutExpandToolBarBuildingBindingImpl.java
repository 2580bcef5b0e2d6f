/*
 * Concrete binding for layout_expand_tool_bar_building. At construction it maps the inflated tree
 * into an eight-slot array with a table of seven view ids and gives the views to the parent
 * constructor in that class's parameter order. The class keeps no variables and reports no field
 * changes, so the rebind cycle only sets and clears a dirty flag. invalidateAll marks the binding
 * dirty and requests a rebind, executeBindings resets the flag, and hasPendingBindings reports
 * whether that reset has happened.
 */
package com.jalrarix.rent.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalrarix.library.ui.newhome.fragment.NoScrollViewPager;
import com.jalrarix.rent.R;

public class LayoutExpandToolBarBuildingBindingImpl extends LayoutExpandToolBarBuildingBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Id-to-slot table with slot 0 reserved for the root. For example, tv_vr maps to 3 and ends up
     * in tvVr, and tv_indicator maps to 7 and ends up in tvIndicator.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.vp_banner, 1);
        sViewsWithIds.put(R.id.ll_banner_group, 2);
        sViewsWithIds.put(R.id.tv_vr, 3);
        sViewsWithIds.put(R.id.tv_video, 4);
        sViewsWithIds.put(R.id.tv_image, 5);
        sViewsWithIds.put(R.id.tv_map, 6);
        sViewsWithIds.put(R.id.tv_indicator, 7);
    }

    public LayoutExpandToolBarBuildingBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots: the root plus the seven mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private LayoutExpandToolBarBuildingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The array is reordered into the parent's alphabetical parameters. detailPhotoLayout
        // takes 0, llBannerGroup 2, tvImage 5, tvIndicator 7, tvMap 6, tvVideo 4, tvVr 3 and
        // vpBanner 1.
        super(bindingComponent, root, 0
            , (RelativeLayout) bindings[0]
            , (LinearLayout) bindings[2]
            , (TextView) bindings[5]
            , (TextView) bindings[7]
            , (TextView) bindings[6]
            , (TextView) bindings[4]
            , (TextView) bindings[3]
            , (NoScrollViewPager) bindings[1]
            );
        // Clears the root's inflation tag so that setRootTag can then record this binding on it.
        this.detailPhotoLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets the only flag bit used here; any non-zero value reads as pending.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from construction until executeBindings runs.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Stores nothing and answers true for every id.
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
            // Takes and clears the flags under the lock. There are no bound expressions to apply.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
