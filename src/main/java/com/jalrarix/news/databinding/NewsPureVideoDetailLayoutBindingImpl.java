/*
 * Concrete binding for the pure video detail layout; it finds every view once, when it is
 * constructed, and keeps dirty flags that decide whether a rebind has work to do. The public
 * constructor calls mapBindings over 21 slots, using sIncludes for the included content layout and
 * sViewsWithIds for views that carry ids. The private constructor then casts each slot into the
 * parent's fields. The layout has no expressions of its own, so executeBindings clears the flags
 * and forwards to the included content binding, and invalidateAll, hasPendingBindings and
 * setLifecycleOwner also pass through to it. Flag 0x1 marks a change reported by the included
 * binding, and 0x2 marks a full invalidation.
 */
package com.jalrarix.news.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalrarix.news.BR;

public class NewsPureVideoDetailLayoutBindingImpl extends NewsPureVideoDetailLayoutBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 21 is the total number of slots, the same count later passed to mapBindings.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(21);
        // Inside the view at slot 1, the app bar, the included news_pure_video_detail_content
        // layout takes slot 4, which the constructor casts to the content binding.
        sIncludes.setIncludes(1, 
            new String[] {"news_pure_video_detail_content"},
            new int[] {4},
            new int[] {com.jalrarix.news.R.layout.news_pure_video_detail_content});
        // Maps each view id to its slot in the bindings array; slots 0, 1 and 2 are not listed,
        // and those are the views whose tags the constructor resets after mapping.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.jalrarix.news.R.id.nodata_layout1, 3);
        sViewsWithIds.put(com.jalrarix.news.R.id.layout_content_scroll, 5);
        sViewsWithIds.put(com.jalrarix.news.R.id.layout_place_holder, 6);
        sViewsWithIds.put(com.jalrarix.news.R.id.head_layout, 7);
        sViewsWithIds.put(com.jalrarix.news.R.id.head_layout_1, 8);
        sViewsWithIds.put(com.jalrarix.news.R.id.head_view, 9);
        sViewsWithIds.put(com.jalrarix.news.R.id.favor_button, 10);
        sViewsWithIds.put(com.jalrarix.news.R.id.share_button, 11);
        sViewsWithIds.put(com.jalrarix.news.R.id.divider, 12);
        sViewsWithIds.put(com.jalrarix.news.R.id.ad_network_image, 13);
        sViewsWithIds.put(com.jalrarix.news.R.id.bottom_ad_tag, 14);
        sViewsWithIds.put(com.jalrarix.news.R.id.ad_xiaoxu1, 15);
        sViewsWithIds.put(com.jalrarix.news.R.id.ad_close, 16);
        sViewsWithIds.put(com.jalrarix.news.R.id.bottom_event_layout, 17);
        sViewsWithIds.put(com.jalrarix.news.R.id.bottom_comment_layout, 18);
        sViewsWithIds.put(com.jalrarix.news.R.id.black_alpha_view, 19);
        sViewsWithIds.put(com.jalrarix.news.R.id.news_no_comment_tv, 20);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView2;

    public NewsPureVideoDetailLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the tree under root once and fills a 21-element array; the private
        // constructor then reads fixed indices from it.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private NewsPureVideoDetailLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the local field count: the single observed field is the included content
        // binding, whose changes arrive as localFieldId 0 in onFieldChange.
        super(bindingComponent, root, 1
            , (android.widget.ImageButton) bindings[16]
            , (com.jalrarix.library.networkimage.HouseDraweeView) bindings[13]
            , (android.widget.TextView) bindings[15]
            , (com.jalrarix.library.ui.community.view.MyAppBarLayout) bindings[1]
            , (android.view.View) bindings[19]
            , (android.widget.TextView) bindings[14]
            , (com.jalrarix.library.ui.comment.view.NewsAndLpCommentHfBottomView) bindings[18]
            , (com.jalrarix.news.view.TextNewsBottomBar) bindings[17]
            , (android.view.View) bindings[12]
            , (android.widget.Button) bindings[10]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.FrameLayout) bindings[8]
            , (com.jalrarix.library.ui.news.view.HeadNavigateViewNew) bindings[9]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[6]
            , (com.jalrarix.news.databinding.NewsPureVideoDetailContentBinding) bindings[4]
            , (android.widget.TextView) bindings[20]
            , (android.view.View) bindings[3]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (android.widget.Button) bindings[11]
            );
        // Resets the tags on the three views that have no id entry (slots 1, 2 and 0) once mapping
        // has found them.
        this.appBar.setTag(null);
        this.mboundView2 = (android.widget.FrameLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.pullToRefreshContent.setTag(null);
        // Stores this binding on the root, so a later bind on the same view finds it.
        setRootTag(root);
        // Sets the full-rebind flag and schedules the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x2 replaces any flags set earlier rather than adding to them.
                mDirtyFlags = 0x2L;
        }
        // The included binding is invalidated as well, because all actual binding work is done by
        // it.
        layoutTopContent.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set flag counts as pending, including 0x1 from a change in the included binding.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Even with no flags of its own, this reports true while the included binding has work
        // queued.
        if (layoutTopContent.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables are declared for this layout; every id gets true back and nothing is
        // stored.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwards the owner, so the included binding observes the same lifecycle as this one.
        layoutTopContent.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the included content binding; any other localFieldId falls through and
                // returns false.
                return onChangeLayoutTopContent((com.jalrarix.news.databinding.NewsPureVideoDetailContentBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLayoutTopContent(com.jalrarix.news.databinding.NewsPureVideoDetailContentBinding LayoutTopContent, int fieldId) {
        // Only a whole-binding change, BR._all, sets flag 0x1 and returns true to request a
        // rebind; a change to a single field returns false.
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
            // The flags are read and cleared under the lock, so a change reported while binding
            // runs sets fresh flags for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Runs the included binding's pending work, the only work this layout has.
        executeBindingsOn(layoutTopContent);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): layoutTopContent
        flag 1 (0x2L): null
    flag mapping end*/
}
