/*
 * Concrete binding for the pure-video detail content layout. The constructor walks the inflated
 * tree into a 31-slot array, casts each slot to the typed fields of
 * NewsPureVideoDetailContentBinding, and starts with a full invalidation. The layout has no
 * expressions of its own; its two local fields are the included more-comment and related-video
 * bindings. invalidateAll, hasPendingBindings, setLifecycleOwner and executeBindings each handle
 * this binding's dirty flags first and then forward to both includes in the same order.
 * mDirtyFlags uses bit 0x1 for the comment include, 0x2 for the video include and 0x4 for full
 * invalidation, and every change after its initial value is made under this object's lock.
 */
package com.jalrarix.news.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.jalrarix.news.BR;
import com.jalrarix.news.R;

public class NewsPureVideoDetailContentBindingImpl extends NewsPureVideoDetailContentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot 1 (the inner LinearLayout) holds the related-video include, which lands in slot 5.
        // Slot 3 (the latest-comments layout) holds the more-comment include, in slot 4.
        sIncludes = new ViewDataBinding.IncludedLayouts(31);
        sIncludes.setIncludes(1, 
            new String[] {"layout_news_video_newslist"},
            new int[] {5},
            new int[] {R.layout.layout_news_video_newslist});
        sIncludes.setIncludes(3, 
            new String[] {"layout_more_comment"},
            new int[] {4},
            new int[] {R.layout.layout_more_comment});
        // Id-only views take slots 6 to 30. Slots 0 to 3 are the tagged scroll root, the inner
        // layout and the two comment containers.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.status_placer_view, 6);
        sViewsWithIds.put(R.id.layout_top_view, 7);
        sViewsWithIds.put(R.id.tm_video_player, 8);
        sViewsWithIds.put(R.id.layout_no_wifi, 9);
        sViewsWithIds.put(R.id.tv_video_flow_time, 10);
        sViewsWithIds.put(R.id.layout_fav, 11);
        sViewsWithIds.put(R.id.iv_fav, 12);
        sViewsWithIds.put(R.id.tv_fav, 13);
        sViewsWithIds.put(R.id.layout_play, 14);
        sViewsWithIds.put(R.id.iv_play, 15);
        sViewsWithIds.put(R.id.tv_play, 16);
        sViewsWithIds.put(R.id.news_title_layout, 17);
        sViewsWithIds.put(R.id.news_title, 18);
        sViewsWithIds.put(R.id.news_source, 19);
        sViewsWithIds.put(R.id.layout_news_original_author, 20);
        sViewsWithIds.put(R.id.news_author_img, 21);
        sViewsWithIds.put(R.id.news_author_name, 22);
        sViewsWithIds.put(R.id.news_date_1, 23);
        sViewsWithIds.put(R.id.btn_reward_subscribe, 24);
        sViewsWithIds.put(R.id.news_date, 25);
        sViewsWithIds.put(R.id.ad_tag, 26);
        sViewsWithIds.put(R.id.comments_news_rv, 27);
        sViewsWithIds.put(R.id.recent_comment_recycler_view, 28);
        sViewsWithIds.put(R.id.bottom_comment_placeholder_view, 29);
        sViewsWithIds.put(R.id.bottom_view, 30);
    }
    // views
    @NonNull
    private final androidx.core.widget.NestedScrollView mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;

    public NewsPureVideoDetailContentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The slot array is built first so the private constructor can cast each entry to its
        // declared type.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 31, sIncludes, sViewsWithIds));
    }
    private NewsPureVideoDetailContentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 matches the two includes handled in onFieldChange: id 0 for the more-comment
        // binding and id 1 for the related-video one.
        super(bindingComponent, root, 2
            , (android.widget.TextView) bindings[26]
            , (android.view.View) bindings[29]
            , (android.view.View) bindings[30]
            , (android.widget.Button) bindings[24]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[27]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.LinearLayout) bindings[11]
            , (com.jalrarix.news.databinding.LayoutMoreCommentBinding) bindings[4]
            , (com.jalrarix.news.databinding.LayoutNewsVideoNewslistBinding) bindings[5]
            , (android.widget.RelativeLayout) bindings[20]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.FrameLayout) bindings[7]
            , (com.jalrarix.library.networkimage.HouseDraweeView) bindings[21]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[18]
            , (android.widget.LinearLayout) bindings[17]
            , (androidx.recyclerview.widget.RecyclerView) bindings[28]
            , (android.view.View) bindings[6]
            , (com.van.tmplayer.TxVideoPlayer) bindings[8]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[10]
            );
        // These two containers are tagged views as well as public fields, so their tags are
        // cleared here along with the private root ones.
        this.commentsNewsHotLayout.setTag(null);
        this.commentsNewsLatestLayout.setTag(null);
        this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // This is called last, since it reaches both included bindings through fields assigned
        // above.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This sets only the 0x4 full-invalidation bit and overwrites any pending 0x1 or
                // 0x2; both includes are then invalidated directly on the following lines.
                mDirtyFlags = 0x4L;
        }
        layoutMoreComment.invalidateAll();
        layoutMoreVideoNewslist.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The comment include is checked before the video include, and the first one that is
        // pending ends the check.
        if (layoutMoreComment.hasPendingBindings()) {
            return true;
        }
        if (layoutMoreVideoNewslist.hasPendingBindings()) {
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
        super.setLifecycleOwner(lifecycleOwner);
        // Both includes get the same owner as this binding, so their lifecycle-aware bindings
        // follow it.
        layoutMoreComment.setLifecycleOwner(lifecycleOwner);
        layoutMoreVideoNewslist.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId picks which include changed. An unknown id returns false, meaning no rebind
        // is requested.
        switch (localFieldId) {
            case 0 :
                return onChangeLayoutMoreComment((com.jalrarix.news.databinding.LayoutMoreCommentBinding) object, fieldId);
            case 1 :
                return onChangeLayoutMoreVideoNewslist((com.jalrarix.news.databinding.LayoutNewsVideoNewslistBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLayoutMoreComment(com.jalrarix.news.databinding.LayoutMoreCommentBinding LayoutMoreComment, int fieldId) {
        // For example, flags of 0 and a BR._all change give flags of 0x1 and a true result; any
        // other field id leaves the flags alone.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLayoutMoreVideoNewslist(com.jalrarix.news.databinding.LayoutNewsVideoNewslistBinding LayoutMoreVideoNewslist, int fieldId) {
        // Same rule with bit 0x2: if 0x1 was already set, the flags become 0x3.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing under the lock lets a change arriving mid-pass set fresh bits
            // for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Included bindings run in declaration order, comments first, after this binding's flags
        // are cleared.
        executeBindingsOn(layoutMoreComment);
        executeBindingsOn(layoutMoreVideoNewslist);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): layoutMoreComment
        flag 1 (0x2L): layoutMoreVideoNewslist
        flag 2 (0x4L): null
    flag mapping end*/
}
