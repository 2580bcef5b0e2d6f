/*
 * Builds the ladder-detail binding and forwards every lifecycle step to its eight included child
 * bindings. The static tables say where each child sits: seven includes hang under the
 * LinearLayout in slot 1 and one under the LinearLayout in slot 2, while three id'd views take
 * slots 11 to 13. invalidateAll, hasPendingBindings, setLifecycleOwner and executeBindings each
 * act on this binding and then visit the children in the same fixed order. Each child is an
 * observed local field with an id from 0 to 7, and a whole-object change on child n sets dirty bit
 * n through onFieldChange. Bit 8 stands for invalidate-all.
 */
package com.jalrarix.library.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.jalrarix.library.BR;
import com.jalrarix.library.R;

public class ActivityLadderDetailBindingImpl extends ActivityLadderDetailBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // The size 14 matches the bindings array; each setIncludes call names the parent slot, the
    // include tags, the slots their bindings fill and the layouts to bind them with.
    sIncludes = new ViewDataBinding.IncludedLayouts(14);
    // Parent slot 2 is the LinearLayout held in mboundView2; its single include fills slot 10,
    // which the constructor casts to the bottom binding.
    sIncludes.setIncludes(2, 
        new String[] {"include_ladder_detail_bottom"},
        new int[] {10},
        new int[] {com.jalrarix.library.R.layout.include_ladder_detail_bottom});
    // Parent slot 1 is mboundView1; its seven includes fill slots 3 to 9 in the listed order, so
    // the image group lands in slot 3 and the news layout in slot 9.
    sIncludes.setIncludes(1, 
        new String[] {"include_ladder_detail_img_group", "include_ladder_detail_text_detail", "include_ladder_detail_progess", "include_ladder_datail_gift", "include_ladder_detail_loupan", "include_ladder_detail_huxing", "include_ladder_detail_news"},
        new int[] {3, 4, 5, 6, 7, 8, 9},
        new int[] {com.jalrarix.library.R.layout.include_ladder_detail_img_group, com.jalrarix.library.R.layout.include_ladder_detail_text_detail, com.jalrarix.library.R.layout.include_ladder_detail_progess, com.jalrarix.library.R.layout.include_ladder_datail_gift, com.jalrarix.library.R.layout.include_ladder_detail_loupan, com.jalrarix.library.R.layout.include_ladder_detail_huxing, com.jalrarix.library.R.layout.include_ladder_detail_news});
    sViewsWithIds = new SparseIntArray();
    // Plain id'd views start at 11, after the include slots, so the two tables never claim the
    // same index.
    sViewsWithIds.put(R.id.m_navagator, 11);
    sViewsWithIds.put(R.id.m_shuoming, 12);
    sViewsWithIds.put(R.id.m_zhuyi, 13);
  }
  // views
  @NonNull
  private final android.widget.LinearLayout mboundView0;
  @NonNull
  private final android.widget.LinearLayout mboundView1;
  @NonNull
  private final android.widget.LinearLayout mboundView2;

  public ActivityLadderDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // 14 slots: 0 to 2 are the root and two container LinearLayouts, 3 to 10 are include bindings
    // and 11 to 13 are the id'd views.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
  }
  private ActivityLadderDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 8 is the number of observed local fields, one per included binding, and it matches the
    // ids 0 to 7 handled in onFieldChange; slot indices follow the include tables, for example the
    // bottom binding from slot 10 and the text detail from slot 4.
    super(bindingComponent, root, 8
        , (com.jalrarix.library.databinding.IncludeLadderDetailBottomBinding) bindings[10]
        , (com.jalrarix.library.databinding.IncludeLadderDatailGiftBinding) bindings[6]
        , (com.jalrarix.library.databinding.IncludeLadderDetailHuxingBinding) bindings[8]
        , (com.jalrarix.library.databinding.IncludeLadderDetailImgGroupBinding) bindings[3]
        , (com.jalrarix.library.databinding.IncludeLadderDetailLoupanBinding) bindings[7]
        , (com.jalrarix.library.ui.news.view.HeadNavigateViewNew) bindings[11]
        , (com.jalrarix.library.databinding.IncludeLadderDetailNewsBinding) bindings[9]
        , (com.jalrarix.library.databinding.IncludeLadderDetailProgessBinding) bindings[5]
        , (com.jalrarix.library.ui.views.ExpandableTextViewSecondSellHouse) bindings[12]
        , (com.jalrarix.library.databinding.IncludeLadderDetailTextDetailBinding) bindings[4]
        , (com.jalrarix.library.ui.views.ExpandableTextViewSecondSellHouse) bindings[13]
        );
    // The three containers have no fields in the superclass, so they are kept here and their tags
    // are cleared.
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (android.widget.LinearLayout) bindings[1];
    this.mboundView1.setTag(null);
    this.mboundView2 = (android.widget.LinearLayout) bindings[2];
    this.mboundView2.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
            // 0x100 is flag 8, the invalidate-all bit, which sits above the eight per-child bits
            // 0x1 to 0x80.
            mDirtyFlags = 0x100L;
    }
    // Children are invalidated after this binding's own flag is set, so a full refresh reaches
    // every included layout and not only this one.
    mImgLayout.invalidateAll();
    mTextLayout.invalidateAll();
    mProgressLayout.invalidateAll();
    mGiftLayout.invalidateAll();
    mLoupanLayout.invalidateAll();
    mHuxingLayout.invalidateAll();
    mNewsLayout.invalidateAll();
    mBottomLayout.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
            // This binding's own flags are checked first under the lock; the children are asked
            // after the lock is released.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Each child is asked in turn and the first with pending work ends the check, so any
        // single dirty include makes the whole screen report pending.
        if (mImgLayout.hasPendingBindings()) {
            return true;
        }
        if (mTextLayout.hasPendingBindings()) {
            return true;
        }
        if (mProgressLayout.hasPendingBindings()) {
            return true;
        }
        if (mGiftLayout.hasPendingBindings()) {
            return true;
        }
        if (mLoupanLayout.hasPendingBindings()) {
            return true;
        }
        if (mHuxingLayout.hasPendingBindings()) {
            return true;
        }
        if (mNewsLayout.hasPendingBindings()) {
            return true;
        }
        if (mBottomLayout.hasPendingBindings()) {
            return true;
        }
    return false;
  }

  @Override
  public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
    // The owner is set on this binding and then on each of the eight children, since each child
    // keeps its own owner.
    super.setLifecycleOwner(lifecycleOwner);
    mImgLayout.setLifecycleOwner(lifecycleOwner);
    mTextLayout.setLifecycleOwner(lifecycleOwner);
    mProgressLayout.setLifecycleOwner(lifecycleOwner);
    mGiftLayout.setLifecycleOwner(lifecycleOwner);
    mLoupanLayout.setLifecycleOwner(lifecycleOwner);
    mHuxingLayout.setLifecycleOwner(lifecycleOwner);
    mNewsLayout.setLifecycleOwner(lifecycleOwner);
    mBottomLayout.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // localFieldId is the index given when the child was registered as an observed field; the
    // object is cast to the child type for that index, so the ids must stay paired with these
    // types.
    switch (localFieldId) {
      case 0 :
        return onChangeMBottomLayout((com.jalrarix.library.databinding.IncludeLadderDetailBottomBinding) object, fieldId);
      case 1 :
        return onChangeMImgLayout((com.jalrarix.library.databinding.IncludeLadderDetailImgGroupBinding) object, fieldId);
      case 2 :
        return onChangeMHuxingLayout((com.jalrarix.library.databinding.IncludeLadderDetailHuxingBinding) object, fieldId);
      case 3 :
        return onChangeMGiftLayout((com.jalrarix.library.databinding.IncludeLadderDatailGiftBinding) object, fieldId);
      case 4 :
        return onChangeMTextLayout((com.jalrarix.library.databinding.IncludeLadderDetailTextDetailBinding) object, fieldId);
      case 5 :
        return onChangeMNewsLayout((com.jalrarix.library.databinding.IncludeLadderDetailNewsBinding) object, fieldId);
      case 6 :
        return onChangeMLoupanLayout((com.jalrarix.library.databinding.IncludeLadderDetailLoupanBinding) object, fieldId);
      case 7 :
        return onChangeMProgressLayout((com.jalrarix.library.databinding.IncludeLadderDetailProgessBinding) object, fieldId);
    }
    // Ids outside 0 to 7 are not observed here and report no change.
    return false;
  }
  private boolean onChangeMBottomLayout(com.jalrarix.library.databinding.IncludeLadderDetailBottomBinding MBottomLayout, int fieldId) {
    // Only a whole-object change (BR._all) marks the child dirty; a change to one named property
    // of the child returns false and sets no bit.
    if (fieldId == BR._all) {
      synchronized(this) {
          // Bit 0x1 belongs to the bottom layout; the other handlers use 0x2 for the image group
          // up to 0x80 for the progress layout, each bit doubling the last.
          mDirtyFlags |= 0x1L;
      }
      // Returning true tells the base class the change counts, so it can schedule a rebind.
      return true;
    }
    return false;
  }
  private boolean onChangeMImgLayout(com.jalrarix.library.databinding.IncludeLadderDetailImgGroupBinding MImgLayout, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
          // Bit 0x2 is set for a whole-object change of the image group at local field 1.
          mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeMHuxingLayout(com.jalrarix.library.databinding.IncludeLadderDetailHuxingBinding MHuxingLayout, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
          // Bit 0x4 is set for local field 2, the huxing layout.
          mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeMGiftLayout(com.jalrarix.library.databinding.IncludeLadderDatailGiftBinding MGiftLayout, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
          // Bit 0x8 is set for local field 3; for example a BR._all change on the gift binding
          // leaves the flags at 0x8 if nothing else was pending.
          mDirtyFlags |= 0x8L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeMTextLayout(com.jalrarix.library.databinding.IncludeLadderDetailTextDetailBinding MTextLayout, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
          // Bit 0x10 marks local field 4, the text detail include.
          mDirtyFlags |= 0x10L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeMNewsLayout(com.jalrarix.library.databinding.IncludeLadderDetailNewsBinding MNewsLayout, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
          // Bit 0x20 marks local field 5, the news include.
          mDirtyFlags |= 0x20L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeMLoupanLayout(com.jalrarix.library.databinding.IncludeLadderDetailLoupanBinding MLoupanLayout, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
          // Bit 0x40 marks local field 6, the loupan include.
          mDirtyFlags |= 0x40L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeMProgressLayout(com.jalrarix.library.databinding.IncludeLadderDetailProgessBinding MProgressLayout, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
          // Bit 0x80 marks local field 7, the progress include, the highest per-child bit below
          // the invalidate-all bit 0x100.
          mDirtyFlags |= 0x80L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        // The flags are snapshotted and zeroed under the lock, so changes that arrive while the
        // children are being bound set fresh bits for the next pass.
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    // Every child is executed in a fixed order whichever bits were set, and executeBindingsOn lets
    // each child apply its own pending work.
    executeBindingsOn(mImgLayout);
    executeBindingsOn(mTextLayout);
    executeBindingsOn(mProgressLayout);
    executeBindingsOn(mGiftLayout);
    executeBindingsOn(mLoupanLayout);
    executeBindingsOn(mHuxingLayout);
    executeBindingsOn(mNewsLayout);
    executeBindingsOn(mBottomLayout);
  }

  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): mBottomLayout
      flag 1 (0x2L): mImgLayout
      flag 2 (0x4L): mHuxingLayout
      flag 3 (0x8L): mGiftLayout
      flag 4 (0x10L): mTextLayout
      flag 5 (0x20L): mNewsLayout
      flag 6 (0x40L): mLoupanLayout
      flag 7 (0x80L): mProgressLayout
      flag 8 (0x100L): null
  flag mapping end*/
}
