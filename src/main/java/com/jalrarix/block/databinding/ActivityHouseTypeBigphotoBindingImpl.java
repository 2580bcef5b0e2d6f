package com.jalrarix.block.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalrarix.block.R;
import com.jalrarix.library.ui.video.AlbumVideoView;

/**
 * Concrete binding for the large-photo layout. A static table gives the four exposed views slots 1
 * to 4, and slot 0 holds the root ConstraintLayout. The constructor maps the tree once, passes the
 * slots to the parent fields, and stores the binding on the root. It then marks everything dirty
 * to schedule a first rebind. With no variables, executeBindings only clears the flags.
 */
public class ActivityHouseTypeBigphotoBindingImpl extends ActivityHouseTypeBigphotoBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The highest slot is 4, so the mapped array below is sized 5.
        sViewsWithIds.put(R.id.albumView, 1);
        sViewsWithIds.put(R.id.iv_down, 2);
        sViewsWithIds.put(R.id.tv_im, 3);
        sViewsWithIds.put(R.id.tv_area, 4);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;

    public ActivityHouseTypeBigphotoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActivityHouseTypeBigphotoBindingImpl(DataBindingComponent bindingComponent, View root
            , Object[] bindings) {
        // Area text comes from slot 4 and IM text from slot 3, the reverse of their parameter
        // order. Each slot must match its cast.
        super(bindingComponent, root, 0
                , (AlbumVideoView) bindings[1]
                , (ImageView) bindings[2]
                , (TextView) bindings[4]
                , (TextView) bindings[3]
        );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // The root's tag is cleared first, then setRootTag stores this binding on it, so bind on
        // the same root returns this instance.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One bit marks the only dirty state. requestRebind schedules executeBindings.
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
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing under the same lock as invalidateAll keeps an invalidation from
            // being half-applied.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
