/*
 * Binds the news detail screen's view tree. mapBindings walks the inflated hierarchy once into a
 * 26-slot array, and the private constructor hands those slots to the base class as typed views,
 * with the included news_detail_content binding held as layoutNewsDetailContent. The layout binds
 * no expressions of its own, so its dirty-flag cycle only forwards work to that included binding:
 * invalidateAll, hasPendingBindings, setLifecycleOwner and executeBindings each reach it after
 * handling this binding's own flags. mDirtyFlags is the shared state, and it is read and cleared
 * under this object's monitor.
 */
package com.jalrarix.news.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.jalrarix.news.BR;
import com.jalrarix.news.R;

public class NewsDetailLayoutBindingImpl extends NewsDetailLayoutBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The 26 matches the slot count passed to mapBindings. Slot 1 (the app bar) contains an
        // include whose binding lands in slot 4, so bindings[4] is a NewsDetailContentBinding
        // rather than a View.
        sIncludes = new ViewDataBinding.IncludedLayouts(26);
        sIncludes.setIncludes(1, 
            new String[] {"news_detail_content"},
            new int[] {4},
            new int[] {R.layout.news_detail_content});
        // Views found by id rather than by binding tag get these fixed slots, from 3 upward. Slots
        // 0 to 2 are the tagged root, app bar and frame layout.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.nodata_layout1, 3);
        sViewsWithIds.put(R.id.head_layout, 5);
        sViewsWithIds.put(R.id.status_placer_view, 6);
        sViewsWithIds.put(R.id.head_view, 7);
        sViewsWithIds.put(R.id.favor_button, 8);
        sViewsWithIds.put(R.id.share_button, 9);
        sViewsWithIds.put(R.id.divider, 10);
        sViewsWithIds.put(R.id.pull_to_refresh_layout, 11);
        sViewsWithIds.put(R.id.pull_to_refresh_content, 12);
        sViewsWithIds.put(R.id.web_progress, 13);
        sViewsWithIds.put(R.id.layout_place_holder, 14);
        sViewsWithIds.put(R.id.bottom_comment_placeholder_view, 15);
        sViewsWithIds.put(R.id.bottom_view, 16);
        sViewsWithIds.put(R.id.ad_network_image, 17);
        sViewsWithIds.put(R.id.bottom_ad_tag, 18);
        sViewsWithIds.put(R.id.ad_xiaoxu1, 19);
        sViewsWithIds.put(R.id.ad_close, 20);
        sViewsWithIds.put(R.id.bottom_event_layout, 21);
        sViewsWithIds.put(R.id.tv_toolkit_text, 22);
        sViewsWithIds.put(R.id.bottom_comment_layout, 23);
        sViewsWithIds.put(R.id.black_alpha_view, 24);
        sViewsWithIds.put(R.id.news_no_comment_tv, 25);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final android.widget.FrameLayout mboundView2;

    public NewsDetailLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The slot array is built first so the private constructor can cast each entry.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
    }
    private NewsDetailLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields, matching the single included binding that
        // onFieldChange handles as id 0. The casts must follow the base constructor's parameter
        // order exactly.
        super(bindingComponent, root, 1
            , (android.widget.ImageButton) bindings[20]
            , (com.jalrarix.library.networkimage.HouseDraweeView) bindings[17]
            , (android.widget.TextView) bindings[19]
            , (com.jalrarix.library.ui.community.view.MyAppBarLayout) bindings[1]
            , (android.view.View) bindings[24]
            , (android.widget.TextView) bindings[18]
            , (com.jalrarix.library.ui.comment.view.NewsAndLpCommentHfBottomView) bindings[23]
            , (android.view.View) bindings[15]
            , (com.jalrarix.news.view.TextNewsBottomBar) bindings[21]
            , (android.view.View) bindings[16]
            , (android.view.View) bindings[10]
            , (android.widget.Button) bindings[8]
            , (android.widget.LinearLayout) bindings[5]
            , (com.jalrarix.library.ui.news.view.HeadNavigateViewNew) bindings[7]
            , (com.jalrarix.news.databinding.NewsDetailContentBinding) bindings[4]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.TextView) bindings[25]
            , (android.view.View) bindings[3]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[12]
            , (com.jalrarix.library.ui.views.pulltorefresh.PullToRefreshLayout) bindings[11]
            , (android.widget.Button) bindings[9]
            , (android.view.View) bindings[6]
            , (android.widget.TextView) bindings[22]
            , (android.widget.ProgressBar) bindings[13]
            );
        // Clearing the tags used during layout processing frees them. setRootTag then marks root
        // as belonging to this binding, so later lookups on root return it.
        this.appBar.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.FrameLayout) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // This runs after every field is assigned, because invalidateAll touches
        // layoutNewsDetailContent and schedules the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-invalidation bit (the null entry in the flag mapping).
                // Assignment replaces rather than ORs, so a pending 0x1 is discarded.
                mDirtyFlags = 0x2L;
        }
        layoutNewsDetailContent.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A pending change inside the included layout counts as pending here too.
        if (layoutNewsDetailContent.hasPendingBindings()) {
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
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Passing the owner down keeps the included layout's lifecycle-aware bindings on the same
        // owner as this one.
        super.setLifecycleOwner(lifecycleOwner);
        layoutNewsDetailContent.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeLayoutNewsDetailContent((com.jalrarix.news.databinding.NewsDetailContentBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLayoutNewsDetailContent(com.jalrarix.news.databinding.NewsDetailContentBinding LayoutNewsDetailContent, int fieldId) {
        // Only a whole-object change (BR._all) sets bit 0x1 and returns true to request a rebind.
        // For example, flags of 0 become 0x1, while any single-property id is ignored and returns
        // false.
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
            // Copying and clearing under the lock means flags set by another thread after this
            // point trigger a new pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The included layout's pending bindings run as part of this pass.
        executeBindingsOn(layoutNewsDetailContent);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): layoutNewsDetailContent
        flag 1 (0x2L): null
    flag mapping end*/
}
