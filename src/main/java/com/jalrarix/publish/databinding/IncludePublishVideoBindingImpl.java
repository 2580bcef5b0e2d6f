/*
 * Builds the publish-video binding. It collects the root and seven id-bearing views into an
 * eight-slot array and passes them to the parent constructor. The root itself is exposed as
 * rlVideoGroup, so no separate root field is kept. No expressions or variables are bound, so the
 * rebind cycle only sets and clears one dirty bit. The constructor's invalidateAll sets it,
 * executeBindings clears it, and hasPendingBindings reports it.
 */
package com.jalrarix.publish.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalrarix.publish.R;

public class IncludePublishVideoBindingImpl extends IncludePublishVideoBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Ids take slots 1 to 7, and slot 0 is the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_video, 1);
        sViewsWithIds.put(R.id.ll_no_video, 2);
        sViewsWithIds.put(R.id.loading_compress, 3);
        sViewsWithIds.put(R.id.pv_uploading, 4);
        sViewsWithIds.put(R.id.tv_retry, 5);
        sViewsWithIds.put(R.id.rl_play, 6);
        sViewsWithIds.put(R.id.video_delete, 7);
    }

    public IncludePublishVideoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots: the root plus the seven mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private IncludePublishVideoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's parameter order. Slot 0, the root, becomes rlVideoGroup,
        // so the root must be a RelativeLayout or the cast fails. Slot 6 (rl_play) goes to rlPlay
        // ahead of slot 5 (tv_retry).
        super(bindingComponent, root, 0
            , (com.jalrarix.library.networkimage.HouseDraweeView) bindings[1]
            , (android.widget.LinearLayout) bindings[2]
            , (com.wang.avi.AVLoadingIndicatorView) bindings[3]
            , (com.thearyong.plv.ProgressLayerView) bindings[4]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.TextView) bindings[5]
            , (android.widget.LinearLayout) bindings[7]
            );
        // The root is reached through the parent field rlVideoGroup. Its plain tag is cleared
        // before setRootTag stores this binding on it.
        this.rlVideoGroup.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only flag, and this replaces the all-ones start value during
                // construction.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // For example, the flag is 1 after construction, so this returns true; once
            // executeBindings sets it to 0, this returns false.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Takes any variable id and value, keeps neither, and returns true.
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
            dirtyFlags = mDirtyFlags;
            // The flag is read and reset under the same lock used by invalidateAll, so a later
            // invalidation still shows as pending.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
