/*
 * Locates every view of the list-head layout and passes each one into the matching base class
 * field. A static include table and an id table tell the base class's view walk how to fill 58
 * slots, and the private constructor casts each slot to its field. The nested ad binding is the
 * only watched field. Invalidation, pending checks and the lifecycle owner are passed down to that
 * child. A dirty-flag long, read and written under this object's lock, records whether the child
 * changed or a full refresh is due. Executing bindings clears the flags and runs the child's
 * bindings; this class binds nothing of its own.
 */
package com.jalrarix.secondhouse.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalrarix.secondhouse.BR;

public class IncludeSecondListHeadBindingImpl extends IncludeSecondListHeadBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 58 slots: 0 is the root, 1 the ad frame, 2 the nested ad binding, and 3 to 57 views
        // found by id.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(58);
        // Slot 1 holds view_house_ad, whose binding goes into slot 2. The name, slot and layout-id
        // arrays are matched by position.
        sIncludes.setIncludes(1, 
            new String[] {"view_house_ad"},
            new int[] {2},
            new int[] {com.jalrarix.secondhouse.R.layout.view_house_ad});
        // Each id goes to one slot. For example, the first navigator group uses 4 (the layout), 5
        // (image) and 6 (text), and item row 9 uses 54 to 57. The slot numbers here must match the
        // casts in the private constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.jalrarix.secondhouse.R.id.house_ad, 3);
        sViewsWithIds.put(com.jalrarix.secondhouse.R.id.m_head_zzhaoxiaoqu, 4);
        sViewsWithIds.put(com.jalrarix.secondhouse.R.id.m_head_navigator_img1, 5);
        sViewsWithIds.put(com.jalrarix.secondhouse.R.id.m_head_navigator_text1, 6);
        sViewsWithIds.put(com.jalrarix.secondhouse.R.id.m_head_vr, 7);
        sViewsWithIds.put(com.jalrarix.secondhouse.R.id.m_head_navigator_img2, 8);
        sViewsWithIds.put(com.jalrarix.secondhouse.R.id.m_head_navigator_text2, 9);
        sViewsWithIds.put(com.jalrarix.secondhouse.R.id.m_head_zhaofang, 10);
        sViewsWithIds.put(com.jalrarix.secondhouse.R.id.m_head_navigator_img3, 11);
        sViewsWithIds.put(com.jalrarix.secondhouse.R.id.m_head_navigator_text3, 12);
        sViewsWithIds.put(com.jalrarix.secondhouse.R.id.image_hot, 13);
        sViewsWithIds.put(com.jalrarix.secondhouse.R.id.m_head_sell, 14);
        sViewsWithIds.put(com.jalrarix.secondhouse.R.id.m_head_navigator_img4, 15);
        sViewsWithIds.put(com.jalrarix.secondhouse.R.id.m_head_navigator_text4, 16);
        sViewsWithIds.put(com.jalrarix.secondhouse.R.id.image_hot_mai, 17);
        sViewsWithIds.put(com.jalrarix.secondhouse.R.id.m_news_layout, 18);
        sViewsWithIds.put(com.jalrarix.secondhouse.R.id.special_1, 19);
        sViewsWithIds.put(com.jalrarix.secondhouse.R.id.ll_head1, 20);
        sViewsWithIds.put(com.jalrarix.secondhouse.R.id.m_head_img1, 21);
        sViewsWithIds.put(com.jalrarix.secondhouse.R.id.tv_name1, 22);
        sViewsWithIds.put(com.jalrarix.secondhouse.R.id.tv_sub_name1, 23);
        sViewsWithIds.put(com.jalrarix.secondhouse.R.id.ll_head2, 24);
        sViewsWithIds.put(com.jalrarix.secondhouse.R.id.m_head_img2, 25);
        sViewsWithIds.put(com.jalrarix.secondhouse.R.id.tv_name2, 26);
        sViewsWithIds.put(com.jalrarix.secondhouse.R.id.tv_sub_name2, 27);
        sViewsWithIds.put(com.jalrarix.secondhouse.R.id.ll_head3, 28);
        sViewsWithIds.put(com.jalrarix.secondhouse.R.id.m_head_img3, 29);
        sViewsWithIds.put(com.jalrarix.secondhouse.R.id.tv_name3, 30);
        sViewsWithIds.put(com.jalrarix.secondhouse.R.id.tv_sub_name3, 31);
        sViewsWithIds.put(com.jalrarix.secondhouse.R.id.special_2, 32);
        sViewsWithIds.put(com.jalrarix.secondhouse.R.id.ll_head4, 33);
        sViewsWithIds.put(com.jalrarix.secondhouse.R.id.m_head_img4, 34);
        sViewsWithIds.put(com.jalrarix.secondhouse.R.id.tv_name4, 35);
        sViewsWithIds.put(com.jalrarix.secondhouse.R.id.tv_sub_name4, 36);
        sViewsWithIds.put(com.jalrarix.secondhouse.R.id.ll_head5, 37);
        sViewsWithIds.put(com.jalrarix.secondhouse.R.id.m_head_img5, 38);
        sViewsWithIds.put(com.jalrarix.secondhouse.R.id.tv_name5, 39);
        sViewsWithIds.put(com.jalrarix.secondhouse.R.id.tv_sub_name5, 40);
        sViewsWithIds.put(com.jalrarix.secondhouse.R.id.ll_head6, 41);
        sViewsWithIds.put(com.jalrarix.secondhouse.R.id.m_head_img6, 42);
        sViewsWithIds.put(com.jalrarix.secondhouse.R.id.tv_name6, 43);
        sViewsWithIds.put(com.jalrarix.secondhouse.R.id.tv_sub_name6, 44);
        sViewsWithIds.put(com.jalrarix.secondhouse.R.id.special_3, 45);
        sViewsWithIds.put(com.jalrarix.secondhouse.R.id.ll_head7, 46);
        sViewsWithIds.put(com.jalrarix.secondhouse.R.id.m_head_img7, 47);
        sViewsWithIds.put(com.jalrarix.secondhouse.R.id.tv_name7, 48);
        sViewsWithIds.put(com.jalrarix.secondhouse.R.id.tv_sub_name7, 49);
        sViewsWithIds.put(com.jalrarix.secondhouse.R.id.ll_head8, 50);
        sViewsWithIds.put(com.jalrarix.secondhouse.R.id.m_head_img8, 51);
        sViewsWithIds.put(com.jalrarix.secondhouse.R.id.tv_name8, 52);
        sViewsWithIds.put(com.jalrarix.secondhouse.R.id.tv_sub_name8, 53);
        sViewsWithIds.put(com.jalrarix.secondhouse.R.id.ll_head9, 54);
        sViewsWithIds.put(com.jalrarix.secondhouse.R.id.m_head_img9, 55);
        sViewsWithIds.put(com.jalrarix.secondhouse.R.id.tv_name9, 56);
        sViewsWithIds.put(com.jalrarix.secondhouse.R.id.tv_sub_name9, 57);
    }
    /**
     * Root container from slot 0. It is used only to clear its tag in the constructor; no public
     * field exposes it.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public IncludeSecondListHeadBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The slot count passed to mapBindings is 58, the same size as the include table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 58, sIncludes, sViewsWithIds));
    }
    private IncludeSecondListHeadBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the single watched field, the ad binding. Arguments follow the base class's
        // alphabetical order, so slot numbers jump around: mHeadSell is the 32nd argument but
        // comes from slot 14. Changing a slot in the id table means changing the matching index
        // here.
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (com.jalrarix.library.databinding.ViewHouseAdBinding) bindings[2]
            , (android.widget.FrameLayout) bindings[1]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.RelativeLayout) bindings[20]
            , (android.widget.RelativeLayout) bindings[24]
            , (android.widget.RelativeLayout) bindings[28]
            , (android.widget.RelativeLayout) bindings[33]
            , (android.widget.RelativeLayout) bindings[37]
            , (android.widget.RelativeLayout) bindings[41]
            , (android.widget.RelativeLayout) bindings[46]
            , (android.widget.RelativeLayout) bindings[50]
            , (android.widget.RelativeLayout) bindings[54]
            , (com.jalrarix.library.networkimage.HouseDraweeView) bindings[21]
            , (com.jalrarix.library.networkimage.HouseDraweeView) bindings[25]
            , (com.jalrarix.library.networkimage.HouseDraweeView) bindings[29]
            , (com.jalrarix.library.networkimage.HouseDraweeView) bindings[34]
            , (com.jalrarix.library.networkimage.HouseDraweeView) bindings[38]
            , (com.jalrarix.library.networkimage.HouseDraweeView) bindings[42]
            , (com.jalrarix.library.networkimage.HouseDraweeView) bindings[47]
            , (com.jalrarix.library.networkimage.HouseDraweeView) bindings[51]
            , (com.jalrarix.library.networkimage.HouseDraweeView) bindings[55]
            , (com.jalrarix.library.networkimage.HouseDraweeView) bindings[5]
            , (com.jalrarix.library.networkimage.HouseDraweeView) bindings[8]
            , (com.jalrarix.library.networkimage.HouseDraweeView) bindings[11]
            , (com.jalrarix.library.networkimage.HouseDraweeView) bindings[15]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[16]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.RelativeLayout) bindings[18]
            , (android.widget.RelativeLayout) bindings[19]
            , (android.widget.RelativeLayout) bindings[32]
            , (android.widget.RelativeLayout) bindings[45]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[35]
            , (android.widget.TextView) bindings[39]
            , (android.widget.TextView) bindings[43]
            , (android.widget.TextView) bindings[48]
            , (android.widget.TextView) bindings[52]
            , (android.widget.TextView) bindings[56]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[31]
            , (android.widget.TextView) bindings[36]
            , (android.widget.TextView) bindings[40]
            , (android.widget.TextView) bindings[44]
            , (android.widget.TextView) bindings[49]
            , (android.widget.TextView) bindings[53]
            , (android.widget.TextView) bindings[57]
            );
        // Tags are cleared on the ad frame and the root. The views found by id in the table are
        // left as they are.
        this.houseAdLayout.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root so a later bind on the same view returns it.
        setRootTag(root);
        // The first pass after construction then runs the child's bindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flag 1 (0x2) marks a full refresh. It is assigned rather than OR-ed, so it
                // replaces any pending child flag.
                mDirtyFlags = 0x2L;
        }
        // The ad binding keeps its own flags, so it must be invalidated on its own.
        houseAdContainer.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Bindings are pending if this object has any flag set or the ad binding reports
            // pending work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (houseAdContainer.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The ad binding gets the same owner so it follows this binding's lifecycle.
        houseAdContainer.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Every variable id is reported as accepted, and nothing is stored.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the ad binding, is watched. Any other id returns false and schedules
        // nothing.
        switch (localFieldId) {
            case 0 :
                return onChangeHouseAdContainer((com.jalrarix.library.databinding.ViewHouseAdBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeHouseAdContainer(com.jalrarix.library.databinding.ViewHouseAdBinding HouseAdContainer, int fieldId) {
        // Only a whole-binding change (BR._all) sets flag 0 (0x1). Changes to a specific field
        // return false and are ignored.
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
            // Flags are read and zeroed under the lock, so a change that arrives during the pass
            // sets new flags for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Runs the ad binding's pending bindings within this pass.
        executeBindingsOn(houseAdContainer);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): houseAdContainer
        flag 1 (0x2L): invalidate all
    flag mapping end*/
}
