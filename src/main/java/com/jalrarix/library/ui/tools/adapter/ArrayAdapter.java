/*
 * Keeps an ordered list of items for a data-binding RecyclerView adapter and binds each row by
 * passing its binding and item to the subclass's onBindingView. Each mutator edits the list first
 * and then sends the matching RecyclerView change notice. The list passed in is held directly, so
 * edits made here also show in the caller's list.
 */
package com.jalrarix.library.ui.tools.adapter;

import androidx.databinding.ViewDataBinding;

import com.jalrarix.library.ui.tools.BindingRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public abstract class ArrayAdapter<B extends ViewDataBinding, E> extends BindingRecyclerViewAdapter<B> {
    /**
     * Backing list; a row's position is its index in this list.
     */
    private List<E> mObjects;

    /**
     * Starts with an empty list through the null case of the other constructor.
     */
    protected ArrayAdapter(){
        this(null);
    }

    public ArrayAdapter(List<E> objects) {
        // A null list is replaced by a new empty ArrayList.
        mObjects = objects == null ? new ArrayList<E>() : objects;
    }

    @Override
    public final void onBindViewHolder(B binding, int position) {
        onBindingView(binding, mObjects.get(position));
    }

    protected abstract void onBindingView(B binding, E item);

    public void add(E object) {
        mObjects.add(object);
        // After the add, the new item sits at index size minus one; for example, a fourth item is
        // announced at position 3.
        notifyItemInserted(getItemCount() - 1);
    }

    public void addAll(List<E> collection) {
        mObjects.addAll(collection);
        notifyDataSetChanged();
    }

    public void set(List<E> collection) {
        // The new collection is held as is; the old list is left as it was, so a list passed in
        // earlier (or the same list passed again) keeps its items.
        mObjects = collection;

        notifyDataSetChanged();
    }

    public void clear() {
        // The size is read before clearing, because afterwards it would be zero; with 5 items this
        // sends notifyItemRangeRemoved(0, 5).
        int count = getItemCount();
        mObjects.clear();
        notifyItemRangeRemoved(0, count);
    }

    @Override
    public int getItemCount() {
        return mObjects != null ? mObjects.size() : 0;
    }

    public E getItem(int position) {
        return mObjects.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an item's id shifts when items before it are inserted or removed.
        return position;
    }

    public int getPosition(E item) {
        return mObjects.indexOf(item);
    }

    public void insert(E object, int index) {
        mObjects.add(index, object);
        notifyItemInserted(index);
    }

    public void remove(E object) {
        // The index is taken before removal; indexOf finds the first equal item, which is the same
        // one List.remove(Object) deletes.
        int index = getPosition(object);
        mObjects.remove(object);
        notifyItemRemoved(index);
    }

    public void sort(Comparator<? super E> comparator) {
        Collections.sort(mObjects, comparator);
        // Every position is reported as changed, because sorting can move any item.
        notifyItemRangeChanged(0, getItemCount());
    }
}
