/*
 * Concrete binding for fragment_vod_player. The constructor maps 19 slots in one walk: slot 0 is
 * the root, slots 1 to 4 are containers that hold included layouts, slots 5 to 10 are the six
 * included bindings, and slots 11 to 18 are views found by ID. Each included binding also counts
 * as one of six observed fields. Its whole-object changes set one dirty bit here, and
 * invalidateAll, hasPendingBindings, setLifecycleOwner and executeBindings all forward to every
 * included binding.
 */
package com.jalrarix.live.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.jalrarix.live.BR;
import com.jalrarix.live.R;
import com.jalrarix.live.view.MessageBoardView;

public class FragmentVodPlayerBindingImpl extends FragmentVodPlayerBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The size 19 matches the slot count passed to mapBindings. Each setIncludes call names
        // the slot of the container view, the layout name, the slot that the nested binding takes,
        // and its layout ID.
        sIncludes = new ViewDataBinding.IncludedLayouts(19);
        // Example: include_vod_seekbar sits inside slot 2, which the constructor uses as
        // mSeekbarLayout, and its binding lands in slot 6, which becomes mSeekbar.
        sIncludes.setIncludes(2, 
            new String[] {"include_vod_seekbar"},
            new int[] {6},
            new int[] {R.layout.include_vod_seekbar});
        sIncludes.setIncludes(1, 
            new String[] {"include_player_head"},
            new int[] {5},
            new int[] {R.layout.include_player_head});
        sIncludes.setIncludes(3, 
            new String[] {"include_player_bottom"},
            new int[] {7},
            new int[] {R.layout.include_player_bottom});
        // The root, slot 0, directly holds two includes, so the section and discount bindings take
        // slots 8 and 9 with no wrapper view.
        sIncludes.setIncludes(0, 
            new String[] {"include_living_section", "include_living_discount"},
            new int[] {8, 9},
            new int[] {R.layout.include_living_section, R.layout.include_living_discount});
        sIncludes.setIncludes(4, 
            new String[] {"include_liveing_dialog"},
            new int[] {10},
            new int[] {R.layout.include_liveing_dialog});
        // Views that carry only an ID take slots 11 to 18, for example m_edittext at 18, which the
        // constructor casts to EditText.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.m_pk_tip, 11);
        sViewsWithIds.put(R.id.m_anim_img, 12);
        sViewsWithIds.put(R.id.m_replay, 13);
        sViewsWithIds.put(R.id.m_comein, 14);
        sViewsWithIds.put(R.id.m_message_board, 15);
        sViewsWithIds.put(R.id.m_edit_layout, 16);
        sViewsWithIds.put(R.id.m_send, 17);
        sViewsWithIds.put(R.id.m_edittext, 18);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentVodPlayerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 19 must equal the IncludedLayouts size and one more than the highest slot
        // used. A smaller value would leave slot 18 outside the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private FragmentVodPlayerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 6 is the number of observed local fields, one for each included binding, numbered 0
        // to 5 as in onFieldChange.
        super(bindingComponent, root, 6
            , (android.widget.ImageView) bindings[12]
            , (com.jalrarix.live.databinding.IncludePlayerBottomBinding) bindings[7]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[4]
            , (com.jalrarix.live.databinding.IncludeLiveingDialogBinding) bindings[10]
            , (android.widget.TextView) bindings[14]
            , (com.jalrarix.live.databinding.IncludeLivingDiscountBinding) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[16]
            , (android.widget.EditText) bindings[18]
            , (com.jalrarix.live.databinding.IncludePlayerHeadBinding) bindings[5]
            , (android.widget.LinearLayout) bindings[1]
            , (com.jalrarix.live.view.MessageBoardView) bindings[15]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.TextView) bindings[13]
            , (com.jalrarix.live.databinding.IncludeLivingSectionBinding) bindings[8]
            , (com.jalrarix.live.databinding.IncludeVodSeekbarBinding) bindings[6]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.TextView) bindings[17]
            );
        // Clears the tags on the four container views in slots 1 to 4, which mapping needed to
        // locate them because they hold includes, together with the root's tag below.
        this.mBottomLayout.setTag(null);
        this.mCallbackDialog.setTag(null);
        this.mHeadLayout.setTag(null);
        this.mSeekbarLayout.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only the invalidate-all bit 0x40 and drops any of the six per-include bits,
                // since a full rebind covers them.
                mDirtyFlags = 0x40L;
        }
        // Each included binding is invalidated as well, so a full refresh reaches all nested views
        // and not just this parent.
        mHead.invalidateAll();
        mSeekbar.invalidateAll();
        mBottom.invalidateAll();
        mSectionLayout.invalidateAll();
        mDiscountLayout.invalidateAll();
        mCallbackLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Checks this binding's flags first, then each included binding in turn, stopping at the
        // first one that reports pending work. The result is false only when all seven are clean.
        if (mHead.hasPendingBindings()) {
            return true;
        }
        if (mSeekbar.hasPendingBindings()) {
            return true;
        }
        if (mBottom.hasPendingBindings()) {
            return true;
        }
        if (mSectionLayout.hasPendingBindings()) {
            return true;
        }
        if (mDiscountLayout.hasPendingBindings()) {
            return true;
        }
        if (mCallbackLayout.hasPendingBindings()) {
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
        // Passes the same owner to every included binding, so that anything they observe follows
        // the fragment's lifecycle just as this binding does.
        mHead.setLifecycleOwner(lifecycleOwner);
        mSeekbar.setLifecycleOwner(lifecycleOwner);
        mBottom.setLifecycleOwner(lifecycleOwner);
        mSectionLayout.setLifecycleOwner(lifecycleOwner);
        mDiscountLayout.setLifecycleOwner(lifecycleOwner);
        mCallbackLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The localFieldId values 0 to 5 map to bottom, section, discount, head, callback and
        // seekbar. Any other id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeMBottom((com.jalrarix.live.databinding.IncludePlayerBottomBinding) object, fieldId);
            case 1 :
                return onChangeMSectionLayout((com.jalrarix.live.databinding.IncludeLivingSectionBinding) object, fieldId);
            case 2 :
                return onChangeMDiscountLayout((com.jalrarix.live.databinding.IncludeLivingDiscountBinding) object, fieldId);
            case 3 :
                return onChangeMHead((com.jalrarix.live.databinding.IncludePlayerHeadBinding) object, fieldId);
            case 4 :
                return onChangeMCallbackLayout((com.jalrarix.live.databinding.IncludeLiveingDialogBinding) object, fieldId);
            case 5 :
                return onChangeMSeekbar((com.jalrarix.live.databinding.IncludeVodSeekbarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeMBottom(com.jalrarix.live.databinding.IncludePlayerBottomBinding MBottom, int fieldId) {
        // Only BR._all, a change of the whole nested binding, marks this binding dirty and returns
        // true. A change to a single field id sets no bit and returns false. The five handlers
        // below follow the same pattern with their own bits.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeMSectionLayout(com.jalrarix.live.databinding.IncludeLivingSectionBinding MSectionLayout, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeMDiscountLayout(com.jalrarix.live.databinding.IncludeLivingDiscountBinding MDiscountLayout, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeMHead(com.jalrarix.live.databinding.IncludePlayerHeadBinding MHead, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeMCallbackLayout(com.jalrarix.live.databinding.IncludeLiveingDialogBinding MCallbackLayout, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeMSeekbar(com.jalrarix.live.databinding.IncludeVodSeekbarBinding MSeekbar, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    // Example: after the constructor's invalidateAll leaves 0x40, a whole change
                    // of mSeekbar ORs in 0x20, giving 0x60 until executeBindings resets the flags
                    // to 0.
                    mDirtyFlags |= 0x20L;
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
        // After the flags are reset, each included binding is run in a fixed order: head, seekbar,
        // bottom, section, discount and callback. This lets their own pending changes reach the
        // views.
        executeBindingsOn(mHead);
        executeBindingsOn(mSeekbar);
        executeBindingsOn(mBottom);
        executeBindingsOn(mSectionLayout);
        executeBindingsOn(mDiscountLayout);
        executeBindingsOn(mCallbackLayout);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): MBottom
        flag 1 (0x2L): MSectionLayout
        flag 2 (0x4L): MDiscountLayout
        flag 3 (0x8L): MHead
        flag 4 (0x10L): MCallbackLayout
        flag 5 (0x20L): MSeekbar
        flag 6 (0x40L): null
    flag mapping end*/
}
