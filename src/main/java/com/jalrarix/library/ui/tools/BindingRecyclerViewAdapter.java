/*
 * A base RecyclerView adapter that inflates each row through data binding and passes the row's
 * binding to subclasses. Subclasses supply one layout id and fill a binding for a position. The
 * final overrides handle inflation and holder unwrapping, so subclasses work only with binding
 * objects.
 */
package com.jalrarix.library.ui.tools;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class BindingRecyclerViewAdapter<T extends ViewDataBinding> extends RecyclerView.Adapter<BindingRecyclerViewAdapter.BindingViewHolder<T>> {


    @Override
    public final BindingViewHolder<T> onCreateViewHolder(ViewGroup parent, int viewType) {
        int itemLayoutId = getItemLayoutId();
        // A subclass returning 0 fails at the first row creation instead of inflating nothing.
        if (itemLayoutId == 0) {
            throw new UnsupportedOperationException("getItemLayoutId()");
        }
        T binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), itemLayoutId, parent, false);
        return new BindingViewHolder<>(binding);
    }

    @Override
    public final void onBindViewHolder(BindingViewHolder<T> holder, int position) {
        onBindViewHolder(holder.getBinding(), position);
    }

    abstract public int getItemLayoutId();

    abstract public void onBindViewHolder(T binding, int position);


    /**
     * The holder keeps the binding so a recycled row is refilled through the same binding object.
     */
    public static class BindingViewHolder<T extends ViewDataBinding> extends RecyclerView.ViewHolder {

        private T binding;

        public BindingViewHolder(final T binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public T getBinding() {
            return binding;
        }
    }
}
