/*
 * Concrete binding that maps the inflated activity_consultant_detail tree onto the superclass
 * fields and drives rebinding for the included header. The static tables tell mapBindings which
 * slot each id'd view and the included layout take, and the constructor casts each slot to its
 * field. The layout has no variables, so executeBindings only takes and clears the dirty flags and
 * rebinds the header. mDirtyFlags is guarded by synchronizing on the binding, because header
 * changes can mark it from other threads while a bind runs.
 */
package com.jalrarix.newly.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalrarix.newly.BR;
import com.jalrarix.newly.R;

public class ActivityConsultantDetailBindingImpl extends ActivityConsultantDetailBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 17 slots in all; setIncludes(1, ...) says the include lives inside the view in slot 1,
        // the appbar, and its binding goes into slot 4.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(17);
        sIncludes.setIncludes(1, 
            new String[] {"layout_consultant_detail_header_content"},
            new int[] {4},
            new int[] {com.jalrarix.newly.R.layout.layout_consultant_detail_header_content});
        // Maps view ids to slots; slots 0 and 2 have no id here and are found through their tags
        // as mboundView0 and mboundView2.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.nodata_layout1, 3);
        sViewsWithIds.put(R.id.pull_to_refresh_layout, 5);
        sViewsWithIds.put(R.id.head_view_appbar, 6);
        sViewsWithIds.put(R.id.head_view, 7);
        sViewsWithIds.put(R.id.btn_share, 8);
        sViewsWithIds.put(R.id.btn_msg, 9);
        sViewsWithIds.put(R.id.m_unread_count, 10);
        sViewsWithIds.put(R.id.m_bottom_layout, 11);
        sViewsWithIds.put(R.id.m_im_layout, 12);
        sViewsWithIds.put(R.id.m_im, 13);
        sViewsWithIds.put(R.id.m_call_layout, 14);
        sViewsWithIds.put(R.id.m_call, 15);
        sViewsWithIds.put(R.id.m_shadow, 16);
    }
    /**
     * -1 sets every bit, so a new binding starts out needing a full bind.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final android.widget.FrameLayout mboundView2;

    public ActivityConsultantDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree once and fills an array of 17 slots, which the private
        // constructor then casts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private ActivityConsultantDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the local field count: the header binding, watched as local field 0.
        super(bindingComponent, root, 1
            , (com.jalrarix.newly.view.CollapseMyAppBarLayout) bindings[1]
            , (android.widget.Button) bindings[9]
            , (android.widget.Button) bindings[8]
            , (com.jalrarix.newly.databinding.LayoutConsultantDetailHeaderContentBinding) bindings[4]
            , (com.jalrarix.library.ui.news.view.HeadNavigateViewNew) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.TextView) bindings[15]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.TextView) bindings[13]
            , (android.widget.LinearLayout) bindings[12]
            , (android.view.View) bindings[16]
            , (android.widget.TextView) bindings[10]
            , (android.view.View) bindings[3]
            , (com.jalrarix.library.ui.views.pulltorefresh.PullToRefreshLayout) bindings[5]
            );
        // Clears the tags used to find these views during mapping.
        this.appbar.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.FrameLayout) bindings[2];
        this.mboundView2.setTag(null);
        // Stores this binding on the root view, so a later bind of the same root returns this
        // instance.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 marks a full invalidation and bit 0x1 a header change; invalidating also
                // invalidates the header before asking for a rebind.
                mDirtyFlags = 2L;
        }
        consultantDetailHeadContent.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending if this binding has dirty bits or the header still has pending bindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (consultantDetailHeadContent.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The header gets the same lifecycle owner, so any LiveData it observes follows the
        // activity's lifecycle.
        consultantDetailHeadContent.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the header binding, the only observed field.
        switch (localFieldId) {
            case 0 :
                return onChangeConsultantDetailHeadContent((com.jalrarix.newly.databinding.LayoutConsultantDetailHeaderContentBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeConsultantDetailHeadContent(LayoutConsultantDetailHeaderContentBinding ConsultantDetailHeadContent, int fieldId) {
        // Only a BR._all change marks bit 0x1 and returns true to request a rebind; any other
        // field id is ignored.
        if (fieldId == BR._all) {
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
            // The flags are read and cleared under the lock, so changes that arrive while binding
            // set fresh bits for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // With no variables of its own, binding consists of rebinding the header now if it is
        // pending.
        executeBindingsOn(consultantDetailHeadContent);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Reports success for any id without storing a value, since the layout declares no
        // variables.
        boolean variableSet = true;
            return variableSet;
    }
}
