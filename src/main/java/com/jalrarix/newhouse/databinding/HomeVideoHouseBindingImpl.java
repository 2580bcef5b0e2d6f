/*
 * Locates the views of home_video_house once and passes them to the parent type, keeping the root
 * LinearLayout privately. A single dirty flag, read and written under this object's lock, records
 * whether a rebind is pending. Construction maps the tree, casts each slot, tags the root and
 * calls invalidateAll, which sets the flag and asks for a rebind. executeBindings has no
 * expressions, so it only clears that flag.
 */
package com.jalrarix.newhouse.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Concrete binding for home_video_house.xml with no local fields.
 */
public class HomeVideoHouseBindingImpl extends HomeVideoHouseBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 1 to 4 follow the order listed here. Slot 0 always holds the root.
        sViewsWithIds.put(com.jalrarix.newhouse.R.id.m_group, 1);
        sViewsWithIds.put(com.jalrarix.newhouse.R.id.live_video, 2);
        sViewsWithIds.put(com.jalrarix.newhouse.R.id.talk_video, 3);
        sViewsWithIds.put(com.jalrarix.newhouse.R.id.rv_live_video_house, 4);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public HomeVideoHouseBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size 5 covers four id slots plus the root. It must stay one more than the
        // largest slot put above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private HomeVideoHouseBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's parameter order. liveVideo comes from slot 2, mGroup from
        // slot 1, rvLiveVideoHouse from slot 4 and talkVideo from slot 3.
        super(bindingComponent, root, 0
            , (android.widget.RadioButton) bindings[2]
            , (android.widget.RadioGroup) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (android.widget.RadioButton) bindings[3]
            );
        // The root from slot 0 has its tag cleared after mapping. setRootTag then records this
        // binding on it so later lookups on the root return it.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting 1 over the all-ones start marks one pending rebind. requestRebind
                // schedules executeBindings to clear it.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero flag means a rebind is still pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No variables or expressions exist, so resetting the flag is all a rebind does.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
