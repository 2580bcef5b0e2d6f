/*
 * Concrete binding for news_detail_content. It maps the inflated view tree into an indexed array,
 * hands each slot to the abstract parent, and keeps the two included child bindings in step with
 * itself. sIncludes and sViewsWithIds tell mapBindings which slot each included layout and each
 * id-bearing view occupies, and the private constructor casts those slots into the parent's
 * fields. A 64-bit dirty mask records pending work: invalidateAll and the child change callbacks
 * set bits, hasPendingBindings reads them, and executeBindings clears the mask and then runs the
 * children's pending bindings. After construction, every access to the mask happens under the
 * instance lock.
 */
package com.jalrarix.news.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.jalrarix.news.BR;
import com.jalrarix.news.R;

public class NewsDetailContentBindingImpl extends NewsDetailContentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 44 is the total slot count, indexes 0 to 43, covering the root, the tagged views, both
        // includes and every id listed below.
        sIncludes = new ViewDataBinding.IncludedLayouts(44);
        // Inside the view at slot 4 (commentsNewsLatestLayout), the layout_more_comment include
        // gets slot 10, which the constructor casts to LayoutMoreCommentBinding.
        sIncludes.setIncludes(4, 
            new String[] {"layout_more_comment"},
            new int[] {10},
            new int[] {R.layout.layout_more_comment});
        // Likewise, the viewpager_banner include inside slot 1 (mboundView1) gets slot 9, which
        // becomes viewpagerLayout.
        sIncludes.setIncludes(1, 
            new String[] {"viewpager_banner"},
            new int[] {9},
            new int[] {R.layout.viewpager_banner});
        // Views with android ids take slots 7, 8 and 11 to 43. Slots 0 to 6 are found by binding
        // tags instead, which is why the constructor clears exactly those tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.reg_or_order, 7);
        sViewsWithIds.put(R.id.act_sign_up, 8);
        sViewsWithIds.put(R.id.questionnaire_state, 11);
        sViewsWithIds.put(R.id.questionnaire_divider, 12);
        sViewsWithIds.put(R.id.news_title_layout, 13);
        sViewsWithIds.put(R.id.news_title, 14);
        sViewsWithIds.put(R.id.news_source, 15);
        sViewsWithIds.put(R.id.layout_news_original_author, 16);
        sViewsWithIds.put(R.id.news_author_img, 17);
        sViewsWithIds.put(R.id.news_author_name, 18);
        sViewsWithIds.put(R.id.news_date_1, 19);
        sViewsWithIds.put(R.id.btn_reward_subscribe, 20);
        sViewsWithIds.put(R.id.news_date, 21);
        sViewsWithIds.put(R.id.videoImage_layout, 22);
        sViewsWithIds.put(R.id.videoImage, 23);
        sViewsWithIds.put(R.id.audio_layout, 24);
        sViewsWithIds.put(R.id.audio_image, 25);
        sViewsWithIds.put(R.id.images_news_layout, 26);
        sViewsWithIds.put(R.id.images_news_image, 27);
        sViewsWithIds.put(R.id.images_news_title, 28);
        sViewsWithIds.put(R.id.webview, 29);
        sViewsWithIds.put(R.id.news_reward, 30);
        sViewsWithIds.put(R.id.zan_cai_layout, 31);
        sViewsWithIds.put(R.id.layout_unlike, 32);
        sViewsWithIds.put(R.id.img_unlike, 33);
        sViewsWithIds.put(R.id.unlike, 34);
        sViewsWithIds.put(R.id.layout_like, 35);
        sViewsWithIds.put(R.id.img_like, 36);
        sViewsWithIds.put(R.id.like, 37);
        sViewsWithIds.put(R.id.ad_tag, 38);
        sViewsWithIds.put(R.id.activity_news_detail_diaocha, 39);
        sViewsWithIds.put(R.id.comments_news_rv, 40);
        sViewsWithIds.put(R.id.recent_comment_recycler_view, 41);
        sViewsWithIds.put(R.id.recycler_news_recom_read, 42);
        sViewsWithIds.put(R.id.recycler_news_recom_house, 43);
    }
    // views
    @NonNull
    private final androidx.core.widget.NestedScrollView mboundView0;
    /**
     * The root NestedScrollView (slot 0) and this LinearLayout (slot 1) have no public field in
     * the parent, so they are held privately here.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView1;

    /**
     * Used by the parent's bind and inflate paths. mapBindings walks root once and fills a 44-slot
     * array from the two tables above.
     */
    public NewsDetailContentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 44, sIncludes, sViewsWithIds));
    }
    /**
     * Every cast below relies on the slot tables; for example, slot 20 is
     * R.id.btn_reward_subscribe and is cast to Button, and slot 9 is the banner include.
     */
    private NewsDetailContentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The literal 2 is localFieldCount, one listener slot per included binding, matching the
        // two cases in onFieldChange (0 for layoutMoreComment, 1 for viewpagerLayout).
        super(bindingComponent, root, 2
            , (android.view.View) bindings[8]
            , (android.widget.FrameLayout) bindings[39]
            , (android.widget.TextView) bindings[38]
            , (com.jalrarix.library.networkimage.HouseDraweeView) bindings[25]
            , (android.widget.RelativeLayout) bindings[24]
            , (android.widget.Button) bindings[20]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[40]
            , (com.jalrarix.library.networkimage.HouseDraweeView) bindings[27]
            , (android.widget.RelativeLayout) bindings[26]
            , (android.widget.TextView) bindings[28]
            , (android.widget.ImageView) bindings[36]
            , (android.widget.ImageView) bindings[33]
            , (android.widget.LinearLayout) bindings[35]
            , (com.jalrarix.news.databinding.LayoutMoreCommentBinding) bindings[10]
            , (android.widget.RelativeLayout) bindings[16]
            , (android.widget.LinearLayout) bindings[32]
            , (android.widget.TextView) bindings[37]
            , (com.jalrarix.library.networkimage.HouseDraweeView) bindings[17]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[19]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[5]
            , (com.jalrarix.news.view.NewsRewardView) bindings[30]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[14]
            , (android.widget.LinearLayout) bindings[13]
            , (android.view.View) bindings[12]
            , (android.widget.TextView) bindings[11]
            , (androidx.recyclerview.widget.RecyclerView) bindings[41]
            , (androidx.recyclerview.widget.RecyclerView) bindings[43]
            , (androidx.recyclerview.widget.RecyclerView) bindings[42]
            , (android.view.View) bindings[7]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.TextView) bindings[34]
            , (com.jalrarix.library.networkimage.HouseDraweeView) bindings[23]
            , (android.widget.RelativeLayout) bindings[22]
            , (com.jalrarix.library.databinding.ViewpagerBannerBinding) bindings[9]
            , (android.webkit.WebView) bindings[29]
            , (android.widget.LinearLayout) bindings[31]
            );
        // Slots 0 to 6 were located through their binding tags during mapBindings, so those tags
        // are cleared once the views are captured.
        this.commentsNewsHotLayout.setTag(null);
        this.commentsNewsLatestLayout.setTag(null);
        this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.newsRecomHouseLayout.setTag(null);
        this.newsRecomReadLayout.setTag(null);
        this.scrollImageLayout.setTag(null);
        // setRootTag stores this binding on the root view, so a later lookup on the same root,
        // such as DataBindingUtil.getBinding, finds it.
        setRootTag(root);
        // Marks everything dirty and schedules the first binding pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        // Both children are invalidated as well, so a full rebind also refreshes the included
        // layouts.
        viewpagerLayout.invalidateAll();
        layoutMoreComment.invalidateAll();
        // requestRebind schedules a pass instead of binding immediately, so several invalidations
        // before the next pass collapse into one.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (viewpagerLayout.hasPendingBindings()) {
            return true;
        }
        if (layoutMoreComment.hasPendingBindings()) {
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
        viewpagerLayout.setLifecycleOwner(lifecycleOwner);
        layoutMoreComment.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeLayoutMoreComment((com.jalrarix.news.databinding.LayoutMoreCommentBinding) object, fieldId);
            case 1 :
                return onChangeViewpagerLayout((com.jalrarix.library.databinding.ViewpagerBannerBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLayoutMoreComment(com.jalrarix.news.databinding.LayoutMoreCommentBinding LayoutMoreComment, int fieldId) {
        // Only a whole-binding change (BR._all) sets the flag; narrower field ids return false and
        // leave the mask untouched.
        if (fieldId == BR._all) {
            synchronized(this) {
                    // Bit 0x1, following the flag mapping below.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewpagerLayout(com.jalrarix.library.databinding.ViewpagerBannerBinding ViewpagerLayout, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    // Bit 0x2 marks the banner child.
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // executeBindingsOn runs each child's pending bindings inside this pass: the banner first,
        // then layoutMoreComment.
        executeBindingsOn(viewpagerLayout);
        executeBindingsOn(layoutMoreComment);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): layoutMoreComment
        flag 1 (0x2L): viewpagerLayout
    flag mapping end*/
}
