/*
 * Concrete binding for home_top_news: the constructor maps the view tree once using the static ID
 * table and passes the title, marquee and image views up to the parent's fields. There are no
 * variables or observed fields, so invalidateAll merely sets one dirty bit and asks for a rebind.
 * executeBindings clears that bit without touching any view. The result is that hasPendingBindings
 * is true from construction until the first rebind runs.
 */
package com.jalrarix.newhouse.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalrarix.library.ui.views.MarqueeView;
import com.jalrarix.newhouse.R;

public class HomeTopNewsBindingImpl extends HomeTopNewsBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // IDs map to slots 1 to 3 of the bindings array; slot 0 is the root LinearLayout, giving
        // four slots in total.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.m_title, 1);
        sViewsWithIds.put(R.id.news_img, 2);
        sViewsWithIds.put(R.id.marquee_view, 3);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public HomeTopNewsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private HomeTopNewsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order differs from slot order: the title comes from slot 1, the marquee from slot 3
        // and the image from slot 2, as set in the table.
        super(bindingComponent, root, 0
            , (TextView) bindings[1]
            , (MarqueeView) bindings[3]
            , (ImageView) bindings[2]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // The root's tag is cleared before setRootTag stores the binding on it, so that a later
        // bind call on the view finds this object.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The starting all-ones value is overwritten here with a single bit.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }


    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are read and cleared under the lock, so a concurrent invalidateAll is
            // either seen now or left pending for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
