/*
 * Binds a layout whose slot 0 is a ScrollViewHorzFling and which holds seventeen included
 * sub-layout bindings plus a few plain views, and keeps them updated together. The static tables
 * tell mapBindings which of 27 slots each include or id-tagged view fills. The constructor passes
 * those slots to the superclass and registers the one extra include itself. A change reported for
 * local field 0 to 15 sets that field's bit in mDirtyFlags, invalidateAll sets a higher bit, and
 * executeBindings clears the flags and rebinds every include. Lifecycle owners, invalidation and
 * pending-binding checks are passed down to all seventeen includes.
 */
package com.jalrarix.library.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.jalrarix.library.BR;
import com.jalrarix.library.R;
import com.jalrarix.library.ui.newhome.view.ScrollViewHorzFling;

public class FragmentHouseBaseBindingImpl extends FragmentHouseBaseBinding
    {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static
        {
        // The size must equal the 27 passed to mapBindings, because every slot index used below,
        // from 0 to 26, has to fit in that array.
        sIncludes = new ViewDataBinding.IncludedLayouts(27);
        // The view in slot 2 contains one include, whose binding goes to slot 12; the three arrays
        // line up by position: layout name, target slot, layout resource.
        sIncludes.setIncludes(2, new String[]{"shop_detail_preferential"}, new int[]{12}, new int[]{R.layout.shop_detail_preferential});
        // The view in slot 1 contains sixteen includes. The names, the slots 5 to 21 (skipping 12,
        // which belongs to slot 2) and the layout resources pair up by position, so reordering one
        // array without the others would cast the wrong binding type in the constructor.
        sIncludes.setIncludes(1, new String[]{"layout_new_house_top_album_new", "include_new_house_detail_ladder", "include_new_house_detail_nzgfj", "include_newhouse_live", "include_newhouse_rank", "inclule_newhouse_400_tel", "layout_agent_more", "layout_new_house_detail_video", "layout_new_house_shop", "layout_hot_shop", "include_new_house_detail_decorate_1", "layout_new_house_lou_dong_new", "layout_new_house_consultant", "layout_newhouse_detail_fbs", "include_new_house_detail_same_dist_house", "include_new_house_detail_decorate"}, new int[]{5, 6, 7, 8, 9, 10, 11, 13, 14, 15, 16, 17, 18, 19, 20, 21}, new int[]{      R.layout.layout_new_house_top_album_new, R.layout.include_new_house_detail_ladder, R.layout.include_new_house_detail_nzgfj, R.layout.include_newhouse_live,
                R.layout.include_newhouse_rank, R.layout.inclule_newhouse_400_tel, R.layout.layout_agent_more, R.layout.layout_new_house_detail_video, R.layout.layout_new_house_shop, R.layout.layout_hot_shop, R.layout.include_new_house_detail_decorate_1,
                R.layout.layout_new_house_lou_dong_new, R.layout.layout_new_house_consultant, R.layout.layout_newhouse_detail_fbs, R.layout.include_new_house_detail_same_dist_house, R.layout.include_new_house_detail_decorate});
        // Slots 3, 4 and 22 to 26 are reached by id only; together with the include slots and
        // slots 0 to 2 they fill all 27 entries.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.basic_info, 3);
        sViewsWithIds.put(R.id.notice_lay, 4);
        sViewsWithIds.put(R.id.layout_new_house_comment, 22);
        sViewsWithIds.put(R.id.iv_shop_market, 23);
        sViewsWithIds.put(R.id.tv_newhouse_disclaimer, 24);
        sViewsWithIds.put(R.id.bottom_lay_placer, 25);
        sViewsWithIds.put(R.id.bottom_ad_placer, 26);
        }
    
    /**
     * Include binding from slot 13; the superclass takes the other sixteen includes, so this class
     * must invalidate, check, execute and lifecycle-scope this one itself.
     */
    @Nullable
    private final LayoutNewHouseDetailVideoBinding mboundView1;
    /**
     * One bit per observed include, bits 0 to 15, plus bit 16 (0x10000) for a full invalidate.
     * Starting at -1 sets every bit, so hasPendingBindings reports true until the first
     * executeBindings.
     */
    private long                                   mDirtyFlags = -1;

    public FragmentHouseBaseBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root)
        {
        // Builds the 27-slot array from the view tree before the private constructor runs, because
        // the superclass constructor needs the typed views and bindings as arguments.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 27, sIncludes, sViewsWithIds));
        }
    
    private FragmentHouseBaseBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings)
        {
        // The 16 is the local field count and matches the sixteen cases in onFieldChange. Each
        // cast depends on the slot layout in the static tables, for example slot 0 as the
        // ScrollViewHorzFling and slot 5 as the album include.
        super(bindingComponent, root, 16, (View) bindings[3], (View) bindings[26], (View) bindings[25], (LinearLayout) bindings[1], (LayoutNewHouseTopAlbumNewBinding) bindings[5], (LayoutAgentMoreBinding) bindings[11], (ImageView) bindings[23], (IncludeNewHouseDetailLadderBinding) bindings[6], (LayoutNewHouseConsultantBinding) bindings[18], (LayoutNewHouseLouDongNewBinding) bindings[17], (FrameLayout) bindings[22], (LayoutNewHouseShopBinding) bindings[14], (LinearLayout) bindings[2], (LayoutHotShopBinding) bindings[15], (IncluleNewhouse400TelBinding) bindings[10], (IncludeNewHouseDetailDecorateBinding) bindings[21], (IncludeNewHouseDetailDecorate1Binding) bindings[16], (LayoutNewhouseDetailFbsBinding) bindings[19], (IncludeNewhouseLiveBinding) bindings[8], (IncludeNewhouseRankBinding) bindings[9], (IncludeNewHouseDetailSameDistHouseBinding) bindings[20], (View) bindings[4], (IncludeNewHouseDetailNzgfjBinding) bindings[7], (ScrollViewHorzFling) bindings[0], (ShopDetailPreferentialBinding) bindings[12], (TextView) bindings[24]);
        // Clears the binding tags on the tagged views once mapBindings has used them to locate the
        // views.
        this.container.setTag(null);
        this.llAgentDetailLayout.setTag(null);
        this.mboundView1 = (LayoutNewHouseDetailVideoBinding) bindings[13];
        // Makes this binding the container of the slot 13 include, so rebinding is driven from
        // this parent.
        setContainedBinding(this.mboundView1);
        this.scrollContent.setTag(null);
        // Tags the root view with this binding so the binding can later be found again from the
        // view.
        setRootTag(root);
        // Runs last, once every field including mboundView1 is assigned, because invalidateAll
        // dereferences all seventeen includes.
        invalidateAll();
        }
    
    @Override
    public void invalidateAll()
        {
        synchronized (this)
            {
            // Assigns rather than ORs, replacing any per-include bits with the single full-rebind
            // bit 16.
            mDirtyFlags = 0x10000L;
            }
        // Each include is invalidated as well, so its own bindings run again when executeBindings
        // calls executeBindingsOn on it.
        houseAlbum.invalidateAll();
        ladderLay.invalidateAll();
        nzgfjLay.invalidateAll();
        mLiveLayout.invalidateAll();
        mRankLayout.invalidateAll();
        m400TelLayout.invalidateAll();
        includeAgentMore.invalidateAll();
        shopOnSale.invalidateAll();
        mboundView1.invalidateAll();
        layoutShopDistribution.invalidateAll();
        lvShopDistribution.invalidateAll();
        mDecorateLayout1.invalidateAll();
        layHouseDistribution.invalidateAll();
        layHouseConsultant.invalidateAll();
        mFbsLayout.invalidateAll();
        mSameDistLayout.invalidateAll();
        mDecorateLayout.invalidateAll();
        // Schedules executeBindings instead of running it at once, so several invalidations before
        // the next pass produce one rebind.
        requestRebind();
        }
    
    @Override
    public boolean hasPendingBindings()
        {
        synchronized (this)
            {
            // Checks this binding's own flags under the lock first, then the includes in a fixed
            // order, and returns true at the first one with pending work. It returns false only
            // when all eighteen are clean.
            if (mDirtyFlags != 0)
                {
                return true;
                }
            }
        if (houseAlbum.hasPendingBindings())
            {
            return true;
            }
        if (ladderLay.hasPendingBindings())
            {
            return true;
            }
        if (nzgfjLay.hasPendingBindings())
            {
            return true;
            }
        if (mLiveLayout.hasPendingBindings())
            {
            return true;
            }
        if (mRankLayout.hasPendingBindings())
            {
            return true;
            }
        if (m400TelLayout.hasPendingBindings())
            {
            return true;
            }
        if (includeAgentMore.hasPendingBindings())
            {
            return true;
            }
        if (shopOnSale.hasPendingBindings())
            {
            return true;
            }
        if (mboundView1.hasPendingBindings())
            {
            return true;
            }
        if (layoutShopDistribution.hasPendingBindings())
            {
            return true;
            }
        if (lvShopDistribution.hasPendingBindings())
            {
            return true;
            }
        if (mDecorateLayout1.hasPendingBindings())
            {
            return true;
            }
        if (layHouseDistribution.hasPendingBindings())
            {
            return true;
            }
        if (layHouseConsultant.hasPendingBindings())
            {
            return true;
            }
        if (mFbsLayout.hasPendingBindings())
            {
            return true;
            }
        if (mSameDistLayout.hasPendingBindings())
            {
            return true;
            }
        if (mDecorateLayout.hasPendingBindings())
            {
            return true;
            }
        return false;
        }
    
    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner)
        {
        // The superclass gets the owner before the includes do, and the same owner reaches all
        // seventeen includes, including mboundView1, which the superclass does not hold.
        super.setLifecycleOwner(lifecycleOwner);
        houseAlbum.setLifecycleOwner(lifecycleOwner);
        ladderLay.setLifecycleOwner(lifecycleOwner);
        nzgfjLay.setLifecycleOwner(lifecycleOwner);
        mLiveLayout.setLifecycleOwner(lifecycleOwner);
        mRankLayout.setLifecycleOwner(lifecycleOwner);
        m400TelLayout.setLifecycleOwner(lifecycleOwner);
        includeAgentMore.setLifecycleOwner(lifecycleOwner);
        shopOnSale.setLifecycleOwner(lifecycleOwner);
        mboundView1.setLifecycleOwner(lifecycleOwner);
        layoutShopDistribution.setLifecycleOwner(lifecycleOwner);
        lvShopDistribution.setLifecycleOwner(lifecycleOwner);
        mDecorateLayout1.setLifecycleOwner(lifecycleOwner);
        layHouseDistribution.setLifecycleOwner(lifecycleOwner);
        layHouseConsultant.setLifecycleOwner(lifecycleOwner);
        mFbsLayout.setLifecycleOwner(lifecycleOwner);
        mSameDistLayout.setLifecycleOwner(lifecycleOwner);
        mDecorateLayout.setLifecycleOwner(lifecycleOwner);
        }
    
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId)
        {
        // Sends a change in observed local field n to the handler that sets bit 1 << n. For
        // example, field 5 is mDecorateLayout1 and sets 0x20, and field 15 is mFbsLayout and sets
        // 0x8000. Unknown field ids return false.
        switch (localFieldId)
            {
            case 0:
                return onChangeM400TelLayout((IncluleNewhouse400TelBinding) object, fieldId);
            case 1:
                return onChangeMDecorateLayout((IncludeNewHouseDetailDecorateBinding) object, fieldId);
            case 2:
                return onChangeLadderLay((IncludeNewHouseDetailLadderBinding) object, fieldId);
            case 3:
                return onChangeLayHouseDistribution((LayoutNewHouseLouDongNewBinding) object, fieldId);
            case 4:
                return onChangeMSameDistLayout((IncludeNewHouseDetailSameDistHouseBinding) object, fieldId);
            case 5:
                return onChangeMDecorateLayout1((IncludeNewHouseDetailDecorate1Binding) object, fieldId);
            case 6:
                return onChangeShopOnSale((ShopDetailPreferentialBinding) object, fieldId);
            case 7:
                return onChangeLayoutShopDistribution((LayoutNewHouseShopBinding) object, fieldId);
            case 8:
                return onChangeMRankLayout((IncludeNewhouseRankBinding) object, fieldId);
            case 9:
                return onChangeNzgfjLay((IncludeNewHouseDetailNzgfjBinding) object, fieldId);
            case 10:
                return onChangeMLiveLayout((IncludeNewhouseLiveBinding) object, fieldId);
            case 11:
                return onChangeIncludeAgentMore((LayoutAgentMoreBinding) object, fieldId);
            case 12:
                return onChangeLvShopDistribution((LayoutHotShopBinding) object, fieldId);
            case 13:
                return onChangeHouseAlbum((LayoutNewHouseTopAlbumNewBinding) object, fieldId);
            case 14:
                return onChangeLayHouseConsultant((LayoutNewHouseConsultantBinding) object, fieldId);
            case 15:
                return onChangeMFbsLayout((LayoutNewhouseDetailFbsBinding) object, fieldId);
            }
        return false;
        }
    
    private boolean onChangeM400TelLayout(IncluleNewhouse400TelBinding M400TelLayout, int fieldId)
        {
        // Only a whole-binding change (BR._all) marks the include dirty. A change to a single
        // property of the include returns false and leaves the flags untouched.
        if (fieldId == BR._all)
            {
            synchronized (this)
                {
                // Bit 0 belongs to local field 0. The OR keeps bits already set by other includes,
                // and the lock guards against a concurrent executeBindings snapshot.
                mDirtyFlags |= 0x1L;
                }
            // Returning true tells the caller that this binding has changed and needs a rebind.
            return true;
            }
        return false;
        }
    
    private boolean onChangeMDecorateLayout(IncludeNewHouseDetailDecorateBinding MDecorateLayout, int fieldId)
        {
        if (fieldId == BR._all)
            {
            synchronized (this)
                {
                // Bit 1 (0x2) for local field 1, set the same way as bit 0.
                mDirtyFlags |= 0x2L;
                }
            return true;
            }
        return false;
        }
    
    private boolean onChangeLadderLay(IncludeNewHouseDetailLadderBinding ladderLay, int fieldId)
        {
        if (fieldId == BR._all)
            {
            synchronized (this)
                {
                mDirtyFlags |= 0x4L;
                }
            return true;
            }
        return false;
        }
    
    private boolean onChangeLayHouseDistribution(LayoutNewHouseLouDongNewBinding layHouseDistribution, int fieldId)
        {
        if (fieldId == BR._all)
            {
            synchronized (this)
                {
                mDirtyFlags |= 0x8L;
                }
            return true;
            }
        return false;
        }
    
    private boolean onChangeMSameDistLayout(IncludeNewHouseDetailSameDistHouseBinding MSameDistLayout, int fieldId)
        {
        if (fieldId == BR._all)
            {
            synchronized (this)
                {
                mDirtyFlags |= 0x10L;
                }
            return true;
            }
        return false;
        }
    
    private boolean onChangeMDecorateLayout1(IncludeNewHouseDetailDecorate1Binding MDecorateLayout1, int fieldId)
        {
        if (fieldId == BR._all)
            {
            synchronized (this)
                {
                mDirtyFlags |= 0x20L;
                }
            return true;
            }
        return false;
        }
    
    private boolean onChangeShopOnSale(ShopDetailPreferentialBinding ShopOnSale, int fieldId)
        {
        if (fieldId == BR._all)
            {
            synchronized (this)
                {
                mDirtyFlags |= 0x40L;
                }
            return true;
            }
        return false;
        }
    
    private boolean onChangeLayoutShopDistribution(LayoutNewHouseShopBinding layoutShopDistribution, int fieldId)
        {
        if (fieldId == BR._all)
            {
            synchronized (this)
                {
                mDirtyFlags |= 0x80L;
                }
            return true;
            }
        return false;
        }
    
    private boolean onChangeMRankLayout(IncludeNewhouseRankBinding MRankLayout, int fieldId)
        {
        if (fieldId == BR._all)
            {
            synchronized (this)
                {
                mDirtyFlags |= 0x100L;
                }
            return true;
            }
        return false;
        }
    
    private boolean onChangeNzgfjLay(IncludeNewHouseDetailNzgfjBinding nzgfjLay, int fieldId)
        {
        if (fieldId == BR._all)
            {
            synchronized (this)
                {
                mDirtyFlags |= 0x200L;
                }
            return true;
            }
        return false;
        }
    
    private boolean onChangeMLiveLayout(IncludeNewhouseLiveBinding MLiveLayout, int fieldId)
        {
        if (fieldId == BR._all)
            {
            synchronized (this)
                {
                mDirtyFlags |= 0x400L;
                }
            return true;
            }
        return false;
        }
    
    private boolean onChangeIncludeAgentMore(LayoutAgentMoreBinding includeAgentMore, int fieldId)
        {
        if (fieldId == BR._all)
            {
            synchronized (this)
                {
                mDirtyFlags |= 0x800L;
                }
            return true;
            }
        return false;
        }
    
    private boolean onChangeLvShopDistribution(LayoutHotShopBinding lvShopDistribution, int fieldId)
        {
        if (fieldId == BR._all)
            {
            synchronized (this)
                {
                mDirtyFlags |= 0x1000L;
                }
            return true;
            }
        return false;
        }
    
    private boolean onChangeHouseAlbum(LayoutNewHouseTopAlbumNewBinding houseAlbum, int fieldId)
        {
        if (fieldId == BR._all)
            {
            synchronized (this)
                {
                // Bit 13 (0x2000) for local field 13. Every handler follows the same rule, with
                // the mask equal to 1 << localFieldId.
                mDirtyFlags |= 0x2000L;
                }
            return true;
            }
        return false;
        }
    
    private boolean onChangeLayHouseConsultant(LayoutNewHouseConsultantBinding layHouseConsultant, int fieldId)
        {
        if (fieldId == BR._all)
            {
            synchronized (this)
                {
                mDirtyFlags |= 0x4000L;
                }
            return true;
            }
        return false;
        }
    
    private boolean onChangeMFbsLayout(LayoutNewhouseDetailFbsBinding MFbsLayout, int fieldId)
        {
        if (fieldId == BR._all)
            {
            synchronized (this)
                {
                // Bit 15 (0x8000) is the highest per-include bit, just below the full-invalidate
                // bit 0x10000.
                mDirtyFlags |= 0x8000L;
                }
            return true;
            }
        return false;
        }
    
    @Override
    protected void executeBindings()
        {
        long dirtyFlags = 0;
        synchronized (this)
            {
            // Reads and clears the flags in one locked step, so a change that arrives while the
            // includes are rebinding sets a fresh bit for the next pass and is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
            }
        // Each include runs its own pending bindings. This class binds no variables of its own, so
        // passing work down to the children is all its rebind does.
        executeBindingsOn(houseAlbum);
        executeBindingsOn(ladderLay);
        executeBindingsOn(nzgfjLay);
        executeBindingsOn(mLiveLayout);
        executeBindingsOn(mRankLayout);
        executeBindingsOn(m400TelLayout);
        executeBindingsOn(includeAgentMore);
        executeBindingsOn(shopOnSale);
        // mboundView1 is run here explicitly because it is not one of the superclass fields.
        executeBindingsOn(mboundView1);
        executeBindingsOn(layoutShopDistribution);
        executeBindingsOn(lvShopDistribution);
        executeBindingsOn(mDecorateLayout1);
        executeBindingsOn(layHouseDistribution);
        executeBindingsOn(layHouseConsultant);
        executeBindingsOn(mFbsLayout);
        executeBindingsOn(mSameDistLayout);
        executeBindingsOn(mDecorateLayout);
        }
    
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)
        {
        return true;
        }
    }
