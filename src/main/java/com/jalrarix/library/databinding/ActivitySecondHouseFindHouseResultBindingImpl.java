/*
 * Builds the concrete binding for the find-house result screen. It maps five id views, the
 * layoutHouseList container and one included layout into an eight-slot array and passes them to
 * the parent. The included binding is observed as local field 0. For that reason, invalidation,
 * pending checks, the lifecycle owner and binding execution are all forwarded to mListLayout. In
 * mDirtyFlags, bit 0 marks a change of the include and bit 1 a full invalidation. The flags are
 * read and cleared under the object's monitor.
 */
package com.jalrarix.library.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.jalrarix.library.BR;
import com.jalrarix.library.R;
import com.jalrarix.library.ui.news.view.HeadNavigateViewNew;

public class ActivitySecondHouseFindHouseResultBindingImpl extends ActivitySecondHouseFindHouseResultBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Eight slots in all: the root at 0, layoutHouseList at 1, the include at 2, and the id
        // views at 3 to 7.
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        // Within the view at slot 1, the include of include_newhouse_findhouse_result is assigned
        // slot 2. mapBindings therefore stores a binding there rather than a view.
        sIncludes.setIncludes(1, 
            new String[] {"include_newhouse_findhouse_result"},
            new int[] {2},
            new int[] {R.layout.include_newhouse_findhouse_result});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.head_view, 3);
        sViewsWithIds.put(R.id.layout_bottom, 4);
        sViewsWithIds.put(R.id.divider_1, 5);
        sViewsWithIds.put(R.id.layout_tel, 6);
        sViewsWithIds.put(R.id.layout_im, 7);
    }
    @NonNull
    private final ConstraintLayout mboundView0;

    public ActivitySecondHouseFindHouseResultBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 must match the slot count given to IncludedLayouts above; if it is too small, slots 3
        // to 7 would overflow the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ActivitySecondHouseFindHouseResultBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passing 1 as the local field count reserves the one observed field that onFieldChange
        // handles as id 0. layoutHouseList is read from slot 1 even though it is not in
        // sViewsWithIds, because it was given that slot as the parent of the include.
        super(bindingComponent, root, 1
            , (View) bindings[5]
            , (HeadNavigateViewNew) bindings[3]
            , (LinearLayout) bindings[4]
            , (LinearLayout) bindings[1]
            , (LinearLayout) bindings[7]
            , (LinearLayout) bindings[6]
            , (IncludeNewhouseFindhouseResultBinding) bindings[2]
            );
        // Clears the container's layout tag, just as is done for the root below.
        this.layoutHouseList.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 1 (0x2) marks a full invalidation; bit 0 is left for changes reported by the
                // include.
                mDirtyFlags = 0x2L;
        }
        // The include keeps its own dirty flags, so it has to be invalidated separately or its
        // views would not refresh.
        mListLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the include counts as well, even when this binding's own flags are
        // clear.
        if (mListLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Gives the include the same owner, so both bindings observe under one lifecycle.
        mListLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the include; any other id is not tracked and returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeListLayout((IncludeNewhouseFindhouseResultBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeListLayout(IncludeNewhouseFindhouseResultBinding ListLayout, int localFieldId) {
        // Only a change of the whole object sets bit 0. For example, fieldId BR._all turns
        // mDirtyFlags from 0 into 0x1 and returns true, which asks for a rebind. Notifications
        // about a single property return false.
        if (localFieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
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
        // Runs the include's pending bindings inside this pass, so its views update in the same
        // frame as the parent's.
        executeBindingsOn(mListLayout);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): mListLayout
        flag 1 (0x2L): null
    flag mapping end*/
}
