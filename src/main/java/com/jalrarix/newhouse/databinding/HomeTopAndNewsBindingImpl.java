/*
 * Finds the six id-bearing views and the root of home_top_and_news in one pass and hands them to
 * the parent type. A dirty flag guarded by this object's lock marks whether a rebind is pending.
 * Construction maps the tree, casts each slot, tags the root and calls invalidateAll, which sets
 * the flag and requests a rebind. The later executeBindings has no expressions to evaluate, so it
 * only clears the flag.
 */
package com.jalrarix.newhouse.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Concrete binding for home_top_and_news.xml with no local fields.
 */
public class HomeTopAndNewsBindingImpl extends HomeTopAndNewsBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Each id gets the slot that mapBindings will fill for it. Slot numbers run 1 to 6 because
        // slot 0 is reserved for the root.
        sViewsWithIds.put(com.jalrarix.newhouse.R.id.m_top_floor, 1);
        sViewsWithIds.put(com.jalrarix.newhouse.R.id.news_img, 2);
        sViewsWithIds.put(com.jalrarix.newhouse.R.id.marquee_view, 3);
        sViewsWithIds.put(com.jalrarix.newhouse.R.id.news_more, 4);
        sViewsWithIds.put(com.jalrarix.newhouse.R.id.m_home_and_news_floor, 5);
        sViewsWithIds.put(com.jalrarix.newhouse.R.id.rv_feature_list, 6);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public HomeTopAndNewsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 7 is the six id slots plus the root slot. Adding an id above without raising this
        // number would give an index past the array's end.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private HomeTopAndNewsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order follows the parent constructor, not the slot numbers. For example,
        // mHomeAndNewsFloor is passed first but comes from slot 5, and mTopFloor is passed second
        // from slot 1.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[1]
            , (com.jalrarix.library.ui.views.MarqueeView) bindings[3]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            );
        // Slot 0 is the root LinearLayout. Its tag is cleared after mapping, and setRootTag stores
        // this binding on the root for later lookup.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The value 1 replaces the all-ones initial value. hasPendingBindings then reports
                // true until executeBindings runs.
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
        // Returns true for any id and discards the value, since the layout has no variables.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observed fields, so no change ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Nothing is bound, so clearing the flag is the whole rebind.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
