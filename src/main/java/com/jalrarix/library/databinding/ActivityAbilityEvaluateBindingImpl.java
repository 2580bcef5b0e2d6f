/*
 * Builds the activity_ability_evaluate binding by walking the view tree once with mapBindings,
 * which fills an array whose slots follow sViewsWithIds, and then hands those views to the
 * superclass constructor in its parameter order. The layout declares no variables or observable
 * fields, so the dirty-flag cycle only records that a rebind was asked for. invalidateAll sets a
 * flag and schedules requestRebind, hasPendingBindings reports that flag, and executeBindings
 * clears it without touching any view.
 */
package com.jalrarix.library.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.jalrarix.library.R;

public class ActivityAbilityEvaluateBindingImpl extends ActivityAbilityEvaluateBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Each id gets its own slot in the bindings array; slot 0 is reserved for the root
        // LinearLayout, which is why numbering starts at 1.
        sViewsWithIds.put(R.id.head_view, 1);
        sViewsWithIds.put(R.id.ll_result_lay, 2);
        sViewsWithIds.put(R.id.tv_gross, 3);
        sViewsWithIds.put(R.id.tv_gross_money, 4);
        sViewsWithIds.put(R.id.tv_area, 5);
        sViewsWithIds.put(R.id.tv_unit_price, 6);
        sViewsWithIds.put(R.id.down_payment_unit, 7);
        sViewsWithIds.put(R.id.et_down_payment_money, 8);
        sViewsWithIds.put(R.id.small_unit, 9);
        sViewsWithIds.put(R.id.et_repay_per_month, 10);
        sViewsWithIds.put(R.id.img_loan_period, 11);
        sViewsWithIds.put(R.id.et_loan_period, 12);
        sViewsWithIds.put(R.id.area_unit, 13);
        sViewsWithIds.put(R.id.et_house_area, 14);
        sViewsWithIds.put(R.id.btn_calculate, 15);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityAbilityEvaluateBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 16 is the array size: the root in slot 0 plus the 15 mapped ids, so adding an id to the
        // map also needs this count raised.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private ActivityAbilityEvaluateBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observable fields are tracked. Each index must match the slot of that
        // view's id: area_unit is mapped to 13, so areaUnit receives bindings[13], and
        // btn_calculate is 15, so btnCalculate receives bindings[15].
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[7]
            , (android.widget.EditText) bindings[8]
            , (android.widget.EditText) bindings[14]
            , (android.widget.TextView) bindings[12]
            , (android.widget.EditText) bindings[10]
            , (com.jalrarix.library.ui.news.view.HeadNavigateViewNew) bindings[1]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[6]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the layout tag that mapBindings read from the root view, after which setRootTag
        // stores this binding on the root so it can be found from the view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Forces one executeBindings pass on the next frame.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0 is used because nothing else can change; any nonzero value makes
                // hasPendingBindings return true.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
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
            // Reads and resets the flags under the same lock that invalidateAll takes, so the two
            // never interleave; the copied value then goes unused because there is nothing to
            // bind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
