/*
 * Builds the concrete binding for include_ladder_detail_text_detail. The constructor walks the
 * inflated tree once, matches views by id through sViewsWithIds, and hands the resulting array
 * slots to the base constructor. No expressions are bound, so the dirty-flag bookkeeping only
 * records that a rebind was requested. executeBindings clears the flags and writes nothing to the
 * views. invalidateAll, hasPendingBindings and executeBindings share mDirtyFlags under the
 * object's own lock, so a flag set on one thread is seen consistently by the pass that runs the
 * bindings.
 */
package com.jalrarix.library.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalrarix.library.R;
import com.jalrarix.library.ui.views.SpannableTextView;

public class IncludeLadderDetailTextDetailBindingImpl extends IncludeLadderDetailTextDetailBinding {

    /**
     * No include tags are mapped, so mapBindings receives null for included layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Maps each view id to its slot in the bindings array. Slot 0 is reserved for the root
     * ConstraintLayout, so the ids use slots 1 through 18.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    @NonNull
    private final ConstraintLayout mboundView0;

    static {
        sViewsWithIds = new SparseIntArray();
        // Example: the view with id m_title lands in bindings[1], which the private constructor
        // casts to TextView and passes up as mTitle.
        sViewsWithIds.put(R.id.m_title, 1);
        sViewsWithIds.put(R.id.m_price, 2);
        sViewsWithIds.put(R.id.line3, 3);
        sViewsWithIds.put(R.id.m_original, 4);
        sViewsWithIds.put(R.id.m_huxing, 5);
        sViewsWithIds.put(R.id.m_time_layout, 6);
        sViewsWithIds.put(R.id.m_date, 7);
        sViewsWithIds.put(R.id.m_countdown_layout, 8);
        sViewsWithIds.put(R.id.line6, 9);
        sViewsWithIds.put(R.id.lay_hour, 10);
        sViewsWithIds.put(R.id.m_time1, 11);
        sViewsWithIds.put(R.id.m_unit1, 12);
        sViewsWithIds.put(R.id.lay_minute, 13);
        sViewsWithIds.put(R.id.m_time2, 14);
        sViewsWithIds.put(R.id.m_unit2, 15);
        sViewsWithIds.put(R.id.lay_second, 16);
        sViewsWithIds.put(R.id.m_time3, 17);
        sViewsWithIds.put(R.id.m_unit3, 18);
    }

    public IncludeLadderDetailTextDetailBindingImpl(
            @Nullable DataBindingComponent bindingComponent,
            @NonNull View root) {
        // 19 is the array size: the root plus the 18 mapped ids. Any slot number above 18 in
        // sViewsWithIds would fall outside the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }

    private IncludeLadderDetailTextDetailBindingImpl(DataBindingComponent bindingComponent,
                                                     View root,
                                                     Object[] bindings) {
        // Each slot is cast to the view type that the base class declares for it. The 0 tells the
        // base class that no observable objects are tracked, which matches onFieldChange returning
        // false for every call.
        super(bindingComponent,
                root,
                0,
                (LinearLayout) bindings[10], //LinearLayout layHour
                (LinearLayout) bindings[13], //LinearLayout layMinute
                (LinearLayout) bindings[16], //LinearLayout laySecond
                (TextView) bindings[3], //TextView line3
                (TextView) bindings[9], //TextView line6
                (LinearLayout) bindings[8], //LinearLayout mCountdownLayout
                (TextView) bindings[7], //TextView mDate
                (TextView) bindings[5], //TextView mHuxing
                (TextView) bindings[4], //TextView mOriginal
                (SpannableTextView) bindings[2], //SpannableTextView mPrice
                (TextView) bindings[11], //TextView mTime1
                (TextView) bindings[14], //TextView mTime2
                (TextView) bindings[17], //TextView mTime3
                (LinearLayout) bindings[6], //LinearLayout mTimeLayout
                (TextView) bindings[1], //TextView mTitle
                (TextView) bindings[12], //TextView mUnit1
                (TextView) bindings[15], //TextView mUnit2
                (TextView) bindings[18] //TextView mUnit3
        );
        this.mboundView0 = (ConstraintLayout) bindings[0]; //ConstraintLayout mboundView0
        // Clears the root's tag before setRootTag stores this binding on the root, so a later bind
        // on the same view can find the binding.
        mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty, so the bindings run once after construction.
        invalidateAll();
    }

    /**
     * invalidateAll
     */
    @Override
    public void invalidateAll() {
        // The lock guards mDirtyFlags against requestRebind and executeBindings running on
        // different threads.
        synchronized (this) {
            // 0x1 is the only bit this class sets; any non-zero value makes hasPendingBindings
            // return true.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * hasPendingBindings
     *
     * @return boolean
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * executeBindings
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Reading and clearing in one locked step means a flag set after this point triggers a
            // new pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    /**
     * onFieldChange
     *
     * @param localFieldId int
     * @param object       Object
     * @param fieldId      int
     * @return boolean
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no change notification can mark this binding dirty.
        return false;
    }

    /**
     * setVariable
     *
     * @param variableId int
     * @param variable   Object
     * @return boolean
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts any variable id and value without storing either.
        return true;
    }

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
