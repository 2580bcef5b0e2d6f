/*
 * Concrete binding for fragment_user_msg: a single pass over the view tree fills a 52-slot array,
 * which the private constructor casts into the superclass fields before tagging the root and
 * scheduling a first rebind. The layout has no variables, and the only observed state is the
 * included header binding at local field 0. Change tracking therefore reduces to a two-bit mask,
 * mDirtyFlags, plus forwarding invalidation, lifecycle and pending-binding checks to layoutNotify.
 * Every access to mDirtyFlags shown here is made under the instance lock.
 */
package com.jalrarix.library.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.jalrarix.library.BR;
import com.jalrarix.library.R;

public class FragmentUserMsgBindingImpl extends FragmentUserMsgBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The size, 52, must equal the slot count passed to mapBindings, because slot 51 is the
        // highest index used.
        sIncludes = new ViewDataBinding.IncludedLayouts(52);
        // The include sits inside the view at slot 1 (mboundView1); its binding is placed in slot
        // 2 and inflated from the header_msg_system_notify layout.
        sIncludes.setIncludes(1, 
            new String[] {"header_msg_system_notify"},
            new int[] {2},
            new int[] {R.layout.header_msg_system_notify});
        // Id-bearing views take slots 3 to 51. Slots 0 to 2 are absent here: slot 0 is the root,
        // slot 1 the RelativeLayout holding the include, and slot 2 the include's binding.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.head_view, 3);
        sViewsWithIds.put(R.id.swipe_refresh_layout, 4);
        sViewsWithIds.put(R.id.pull_to_refresh_content, 5);
        sViewsWithIds.put(R.id.layout_chatlist_tip, 6);
        sViewsWithIds.put(R.id.iv_chatlist_tip, 7);
        sViewsWithIds.put(R.id.pb_chatlist_tip, 8);
        sViewsWithIds.put(R.id.tv_chatlist_tip, 9);
        sViewsWithIds.put(R.id.m_im_layout, 10);
        sViewsWithIds.put(R.id.m_im_icon, 11);
        sViewsWithIds.put(R.id.m_unread_count, 12);
        sViewsWithIds.put(R.id.m_im_title, 13);
        sViewsWithIds.put(R.id.m_im_desc, 14);
        sViewsWithIds.put(R.id.m_im_time, 15);
        sViewsWithIds.put(R.id.sys_msg_layout, 16);
        sViewsWithIds.put(R.id.sys_msg_icon, 17);
        sViewsWithIds.put(R.id.sys_msg_name, 18);
        sViewsWithIds.put(R.id.sys_msg_txt, 19);
        sViewsWithIds.put(R.id.sys_msg_time, 20);
        sViewsWithIds.put(R.id.sys_msg_count, 21);
        sViewsWithIds.put(R.id.house_msg_layout, 22);
        sViewsWithIds.put(R.id.house_msg_icon, 23);
        sViewsWithIds.put(R.id.house_msg_name, 24);
        sViewsWithIds.put(R.id.house_msg_txt, 25);
        sViewsWithIds.put(R.id.house_msg_time, 26);
        sViewsWithIds.put(R.id.house_msg_count, 27);
        sViewsWithIds.put(R.id.news_msg_layout, 28);
        sViewsWithIds.put(R.id.news_msg_icon, 29);
        sViewsWithIds.put(R.id.news_msg_name, 30);
        sViewsWithIds.put(R.id.news_msg_txt, 31);
        sViewsWithIds.put(R.id.news_msg_time, 32);
        sViewsWithIds.put(R.id.news_msg_count, 33);
        sViewsWithIds.put(R.id.house_recommend_layout, 34);
        sViewsWithIds.put(R.id.house_recommend_icon, 35);
        sViewsWithIds.put(R.id.house_recommend_name, 36);
        sViewsWithIds.put(R.id.house_recommend_txt, 37);
        sViewsWithIds.put(R.id.house_recommend_time, 38);
        sViewsWithIds.put(R.id.house_recommend_count, 39);
        sViewsWithIds.put(R.id.news_sub_layout, 40);
        sViewsWithIds.put(R.id.news_sub_icon, 41);
        sViewsWithIds.put(R.id.news_sub_name, 42);
        sViewsWithIds.put(R.id.news_sub_txt, 43);
        sViewsWithIds.put(R.id.news_sub_time, 44);
        sViewsWithIds.put(R.id.news_sub_count, 45);
        sViewsWithIds.put(R.id.comment_notice_layout, 46);
        sViewsWithIds.put(R.id.comment_notice_icon, 47);
        sViewsWithIds.put(R.id.comment_notice_name, 48);
        sViewsWithIds.put(R.id.comment_notice_txt, 49);
        sViewsWithIds.put(R.id.comment_notice_time, 50);
        sViewsWithIds.put(R.id.comment_notice_count, 51);
    }
    /**
     * The root and the include's parent are kept only here and are not exposed by the superclass.
     */
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final android.widget.RelativeLayout mboundView1;

    public FragmentUserMsgBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root once and returns the filled slot array, which the private
        // constructor then unpacks.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 52, sIncludes, sViewsWithIds));
    }
    private FragmentUserMsgBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 1 because only layoutNotify is observed. The arguments follow
        // the superclass parameter order, for example bindings[51] (comment_notice_count) goes to
        // commentNoticeCount and bindings[3] goes to headView.
        super(bindingComponent, root, 1
            , (android.widget.ImageButton) bindings[51]
            , (android.widget.ImageView) bindings[47]
            , (android.widget.RelativeLayout) bindings[46]
            , (android.widget.TextView) bindings[48]
            , (android.widget.TextView) bindings[50]
            , (android.widget.TextView) bindings[49]
            , (com.jalrarix.library.ui.news.view.HeadNavigateViewNew) bindings[3]
            , (android.widget.ImageButton) bindings[27]
            , (android.widget.ImageView) bindings[23]
            , (android.widget.RelativeLayout) bindings[22]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[25]
            , (android.widget.ImageButton) bindings[39]
            , (android.widget.ImageView) bindings[35]
            , (android.widget.RelativeLayout) bindings[34]
            , (android.widget.TextView) bindings[36]
            , (android.widget.TextView) bindings[38]
            , (android.widget.TextView) bindings[37]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.LinearLayout) bindings[6]
            , (com.jalrarix.library.databinding.HeaderMsgSystemNotifyBinding) bindings[2]
            , (android.widget.TextView) bindings[14]
            , (android.widget.ImageView) bindings[11]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[12]
            , (android.widget.ImageButton) bindings[33]
            , (android.widget.ImageView) bindings[29]
            , (android.widget.RelativeLayout) bindings[28]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[32]
            , (android.widget.TextView) bindings[31]
            , (android.widget.ImageButton) bindings[45]
            , (android.widget.ImageView) bindings[41]
            , (android.widget.RelativeLayout) bindings[40]
            , (android.widget.TextView) bindings[42]
            , (android.widget.TextView) bindings[44]
            , (android.widget.TextView) bindings[43]
            , (android.widget.ProgressBar) bindings[8]
            , (android.widget.ScrollView) bindings[5]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[4]
            , (android.widget.ImageButton) bindings[21]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.RelativeLayout) bindings[16]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[9]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // The tag that mapBindings used to locate this view is cleared once the view has been
        // captured.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.RelativeLayout) bindings[1];
        this.mboundView1.setTag(null);
        // Tagging the root with this binding lets DataBindingUtil.getBinding(root) return it
        // later.
        setRootTag(root);
        // At this point mDirtyFlags still holds its all-ones initial value; this call narrows it
        // to 0x2 and requests the first execution.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment rather than OR replaces any pending bits with bit 1, the bit
                // that the flag mapping lists as null.
                mDirtyFlags = 0x2L;
        }
        // The header is invalidated as well, so its views are rebound in the same pass as this
        // binding's.
        layoutNotify.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Only this binding's own mask is checked under the lock; the header's state is queried
        // afterwards, outside it.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (layoutNotify.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variable is stored and nothing is checked, so the method reports true whatever the
        // id.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarding the owner gives the included header the same lifecycle as this binding.
        layoutNotify.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is layoutNotify; any other id returns false and causes no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeLayoutNotify((com.jalrarix.library.databinding.HeaderMsgSystemNotifyBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLayoutNotify(com.jalrarix.library.databinding.HeaderMsgSystemNotifyBinding LayoutNotify, int fieldId) {
        switch (fieldId) {
            // Only BR._all sets bit 0x1 and returns true, which asks for a rebind; any other field
            // id returns false.
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The mask is copied and cleared in one locked step, so a flag set while bindings run is
        // kept for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // This layout sets no values on its own views, so executing means running the header's
        // pending bindings.
        executeBindingsOn(layoutNotify);
    }
    //dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): layoutNotify
        flag 1 (0x2L): null
    flag mapping end*/
}
