/*
 * Builds the concrete binding by walking the inflated tree once. Two static tables tell
 * mapBindings which of 70 array slots each view lands in, and the private constructor casts the
 * slots to field types in the order the base class expects. The layout declares no variables, so
 * all binding work consists of passing refreshes to the nested ad binding. A long of dirty flags,
 * guarded by synchronizing on this, records what needs rebinding: bit 0 when the ad binding
 * reports a change, bit 1 after invalidateAll. executeBindings clears the flags and runs the
 * nested binding's pending work.
 */
package com.jalrarix.secondhouse.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.jalrarix.secondhouse.BR;
import com.jalrarix.secondhouse.R;

public class IncludeSecondListHeadNewBindingImpl extends IncludeSecondListHeadNewBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 1 is a view holding one include: the entry view_house_ad_new is inflated from
        // R.layout.view_house_ad_new, and its binding is stored in slot 2. In the constructor,
        // slot 1 becomes houseAdLayout and slot 2 becomes houseAdContainer.
        sIncludes = new ViewDataBinding.IncludedLayouts(70);
        sIncludes.setIncludes(1, 
            new String[] {"view_house_ad_new"},
            new int[] {2},
            new int[] {R.layout.view_house_ad_new});
        // Maps each view id to its slot, covering slots 3 to 69. Slots 0, 1 and 2 are absent
        // because mapBindings finds them by tag or through sIncludes. For example,
        // R.id.cons_top_news maps to 11, so mapBindings puts that view in bindings[11], which the
        // constructor passes as consTopNews. A view moved to another slot needs its cast below
        // moved too.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.m_menu, 3);
        sViewsWithIds.put(R.id.m_menu_house_find_sell_entrance, 4);
        sViewsWithIds.put(R.id.house_find_entrance, 5);
        sViewsWithIds.put(R.id.find_title, 6);
        sViewsWithIds.put(R.id.house_sell_entrance, 7);
        sViewsWithIds.put(R.id.sell_title, 8);
        sViewsWithIds.put(R.id.house_master_entrance, 9);
        sViewsWithIds.put(R.id.master_title, 10);
        sViewsWithIds.put(R.id.cons_top_news, 11);
        sViewsWithIds.put(R.id.iv_top_news, 12);
        sViewsWithIds.put(R.id.marquee_view, 13);
        sViewsWithIds.put(R.id.rv_second_sell_special, 14);
        sViewsWithIds.put(R.id.house_ad, 15);
        sViewsWithIds.put(R.id.m_head_zzhaoxiaoqu, 16);
        sViewsWithIds.put(R.id.m_head_navigator_img1, 17);
        sViewsWithIds.put(R.id.m_head_navigator_text1, 18);
        sViewsWithIds.put(R.id.m_head_vr, 19);
        sViewsWithIds.put(R.id.m_head_navigator_img2, 20);
        sViewsWithIds.put(R.id.m_head_navigator_text2, 21);
        sViewsWithIds.put(R.id.m_head_zhaofang, 22);
        sViewsWithIds.put(R.id.m_head_navigator_img3, 23);
        sViewsWithIds.put(R.id.m_head_navigator_text3, 24);
        sViewsWithIds.put(R.id.image_hot, 25);
        sViewsWithIds.put(R.id.m_head_sell, 26);
        sViewsWithIds.put(R.id.m_head_navigator_img4, 27);
        sViewsWithIds.put(R.id.m_head_navigator_text4, 28);
        sViewsWithIds.put(R.id.image_hot_mai, 29);
        sViewsWithIds.put(R.id.m_news_layout, 30);
        sViewsWithIds.put(R.id.special_1, 31);
        sViewsWithIds.put(R.id.ll_head1, 32);
        sViewsWithIds.put(R.id.m_head_img1, 33);
        sViewsWithIds.put(R.id.tv_name1, 34);
        sViewsWithIds.put(R.id.tv_sub_name1, 35);
        sViewsWithIds.put(R.id.ll_head2, 36);
        sViewsWithIds.put(R.id.m_head_img2, 37);
        sViewsWithIds.put(R.id.tv_name2, 38);
        sViewsWithIds.put(R.id.tv_sub_name2, 39);
        sViewsWithIds.put(R.id.ll_head3, 40);
        sViewsWithIds.put(R.id.m_head_img3, 41);
        sViewsWithIds.put(R.id.tv_name3, 42);
        sViewsWithIds.put(R.id.tv_sub_name3, 43);
        sViewsWithIds.put(R.id.special_2, 44);
        sViewsWithIds.put(R.id.ll_head4, 45);
        sViewsWithIds.put(R.id.m_head_img4, 46);
        sViewsWithIds.put(R.id.tv_name4, 47);
        sViewsWithIds.put(R.id.tv_sub_name4, 48);
        sViewsWithIds.put(R.id.ll_head5, 49);
        sViewsWithIds.put(R.id.m_head_img5, 50);
        sViewsWithIds.put(R.id.tv_name5, 51);
        sViewsWithIds.put(R.id.tv_sub_name5, 52);
        sViewsWithIds.put(R.id.ll_head6, 53);
        sViewsWithIds.put(R.id.m_head_img6, 54);
        sViewsWithIds.put(R.id.tv_name6, 55);
        sViewsWithIds.put(R.id.tv_sub_name6, 56);
        sViewsWithIds.put(R.id.special_3, 57);
        sViewsWithIds.put(R.id.ll_head7, 58);
        sViewsWithIds.put(R.id.m_head_img7, 59);
        sViewsWithIds.put(R.id.tv_name7, 60);
        sViewsWithIds.put(R.id.tv_sub_name7, 61);
        sViewsWithIds.put(R.id.ll_head8, 62);
        sViewsWithIds.put(R.id.m_head_img8, 63);
        sViewsWithIds.put(R.id.tv_name8, 64);
        sViewsWithIds.put(R.id.tv_sub_name8, 65);
        sViewsWithIds.put(R.id.ll_head9, 66);
        sViewsWithIds.put(R.id.m_head_img9, 67);
        sViewsWithIds.put(R.id.tv_name9, 68);
        sViewsWithIds.put(R.id.tv_sub_name9, 69);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    /**
     * mapBindings walks the root and its descendants and puts each view it finds, by id table or
     * by tag, into its slot; slots for views it does not find stay null.
     */
    public IncludeSecondListHeadNewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 70, sIncludes, sViewsWithIds));
    }
    private IncludeSecondListHeadNewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observed local fields: the ad binding, which is field id 0 in
        // onFieldChange. Each argument is the slot of the matching view, cast to the type the base
        // constructor declares. If a slot holds a different view type, this cast throws
        // ClassCastException when the binding is built.
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
            , (android.widget.TextView) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[15]
            , (com.jalrarix.library.databinding.ViewHouseAdNewBinding) bindings[2]
            , (android.widget.FrameLayout) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (android.widget.ImageView) bindings[25]
            , (android.widget.ImageView) bindings[29]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.RelativeLayout) bindings[32]
            , (android.widget.RelativeLayout) bindings[36]
            , (android.widget.RelativeLayout) bindings[40]
            , (android.widget.RelativeLayout) bindings[45]
            , (android.widget.RelativeLayout) bindings[49]
            , (android.widget.RelativeLayout) bindings[53]
            , (android.widget.RelativeLayout) bindings[58]
            , (android.widget.RelativeLayout) bindings[62]
            , (android.widget.RelativeLayout) bindings[66]
            , (com.jalrarix.library.networkimage.HouseDraweeView) bindings[33]
            , (com.jalrarix.library.networkimage.HouseDraweeView) bindings[37]
            , (com.jalrarix.library.networkimage.HouseDraweeView) bindings[41]
            , (com.jalrarix.library.networkimage.HouseDraweeView) bindings[46]
            , (com.jalrarix.library.networkimage.HouseDraweeView) bindings[50]
            , (com.jalrarix.library.networkimage.HouseDraweeView) bindings[54]
            , (com.jalrarix.library.networkimage.HouseDraweeView) bindings[59]
            , (com.jalrarix.library.networkimage.HouseDraweeView) bindings[63]
            , (com.jalrarix.library.networkimage.HouseDraweeView) bindings[67]
            , (com.jalrarix.library.networkimage.HouseDraweeView) bindings[17]
            , (com.jalrarix.library.networkimage.HouseDraweeView) bindings[20]
            , (com.jalrarix.library.networkimage.HouseDraweeView) bindings[23]
            , (com.jalrarix.library.networkimage.HouseDraweeView) bindings[27]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[28]
            , (android.widget.LinearLayout) bindings[26]
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.LinearLayout) bindings[22]
            , (android.widget.LinearLayout) bindings[16]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (android.widget.RelativeLayout) bindings[30]
            , (com.jalrarix.library.ui.views.MarqueeView) bindings[13]
            , (android.widget.TextView) bindings[10]
            , (androidx.recyclerview.widget.RecyclerView) bindings[14]
            , (android.widget.TextView) bindings[8]
            , (android.widget.RelativeLayout) bindings[31]
            , (android.widget.RelativeLayout) bindings[44]
            , (android.widget.RelativeLayout) bindings[57]
            , (android.widget.TextView) bindings[34]
            , (android.widget.TextView) bindings[38]
            , (android.widget.TextView) bindings[42]
            , (android.widget.TextView) bindings[47]
            , (android.widget.TextView) bindings[51]
            , (android.widget.TextView) bindings[55]
            , (android.widget.TextView) bindings[60]
            , (android.widget.TextView) bindings[64]
            , (android.widget.TextView) bindings[68]
            , (android.widget.TextView) bindings[35]
            , (android.widget.TextView) bindings[39]
            , (android.widget.TextView) bindings[43]
            , (android.widget.TextView) bindings[48]
            , (android.widget.TextView) bindings[52]
            , (android.widget.TextView) bindings[56]
            , (android.widget.TextView) bindings[61]
            , (android.widget.TextView) bindings[65]
            , (android.widget.TextView) bindings[69]
            );
        // houseAdLayout and the root have no entry in sViewsWithIds, so mapBindings found them by
        // their tags; those tags are cleared once the views are mapped.
        this.houseAdLayout.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so that DataBindingUtil.getBinding on the root
        // finds this instance.
        setRootTag(root);
        // Called last, after every field is set, because it uses houseAdContainer and schedules
        // the first binding pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // An assignment, not an OR: bit 1 is set only here, and any bit 0 set earlier is
                // dropped. Afterwards mDirtyFlags is 2, so hasPendingBindings returns true until
                // executeBindings runs.
                mDirtyFlags = 0x2L;
        }
        houseAdContainer.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Checks this binding's own flags under the lock first, then the ad binding, so
            // pending work in either one counts.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (houseAdContainer.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Accepts every variable id and discards the value, since there is nothing to store.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // this layout declares no variables
        return true;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // The owner is also passed to the ad binding, so any LiveData it observes follows the same
        // lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        houseAdContainer.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The ad binding is the only tracked object, at local field id 0; any other id returns
        // false and causes no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeHouseAdContainer((com.jalrarix.library.databinding.ViewHouseAdNewBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeHouseAdContainer(com.jalrarix.library.databinding.ViewHouseAdNewBinding HouseAdContainer, int fieldId) {
        // Only a whole-object change (BR._all) from the ad binding sets bit 0 and returns true; a
        // specific field id returns false.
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
        // The flags are read and reset under the lock, so a change flagged while bindings run
        // lands in the cleared field and leads to another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Runs the ad binding's pending bindings within this pass; this layout has no expressions
        // of its own.
        executeBindingsOn(houseAdContainer);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): houseAdContainer
    flag mapping end*/
}
