/*
 * Binds the fragment_nimconversationhistory layout to a conversation-history adapter and an event
 * handler, and exposes the list and its swipe-to-refresh container as fields. Every static inflate
 * and bind factory ends in ViewDataBinding.inflateInternal or ViewDataBinding.bind with this
 * layout's resource id, so the concrete subclass for that layout does the work. Callers hand over
 * the adapter through setAdapter. The subclass then pushes it onto the RecyclerView at the next
 * binding pass.
 */
package com.lanberen.nimuilibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lanberen.nimlibrary.binding.EventImpl;
import com.lanberen.nimlibrary.ui.adapter.ConversationHistoryAdapter;
import com.lanberen.nimuilibrary.R;

public abstract class FragmentNimconversationhistoryBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView rvConversationHistory;
    @NonNull
    public final SwipeRefreshLayout swipeConversationHistory;
    /**
     * Written by the subclass's setAdapter. getAdapter only returns it, so it stays null until a
     * caller sets it.
     */
    @Bindable
    protected ConversationHistoryAdapter mAdapter;
    @Bindable
    protected EventImpl mEventImpl;
    
    protected FragmentNimconversationhistoryBinding(Object _bindingComponent, View _root,
        int _localFieldCount, RecyclerView rvConversationHistory,
        SwipeRefreshLayout swipeConversationHistory) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rvConversationHistory = rvConversationHistory;
        this.swipeConversationHistory = swipeConversationHistory;
    }
    /**
     * FragmentNimconversationhistoryBindingImpl implements this by storing the adapter, marking it
     * dirty and requesting a rebind, so the RecyclerView receives it.
     */
    public abstract void setAdapter(@Nullable ConversationHistoryAdapter adapter);
    @Nullable
    public ConversationHistoryAdapter getAdapter() {
        return mAdapter;
    }
    /**
     * In FragmentNimconversationhistoryBindingImpl this only stores the handler, and no rebind
     * follows.
     */
    public abstract void setEventImpl(@Nullable EventImpl eventImpl);
    @Nullable
    public EventImpl getEventImpl() {
        return mEventImpl;
    }
    @NonNull
    public static FragmentNimconversationhistoryBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * root and attachToRoot are passed through unchanged, together with this layout's id.
     */
    @Deprecated
    @NonNull
    public static FragmentNimconversationhistoryBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentNimconversationhistoryBinding>inflateInternal(inflater, R.layout.fragment_nimconversationhistory, root, attachToRoot, component);
    }
    @NonNull
    public static FragmentNimconversationhistoryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates with no parent and never attaches, so the caller must add the returned root to a
     * container itself.
     */
    @Deprecated
    @NonNull
    public static FragmentNimconversationhistoryBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return ViewDataBinding.<FragmentNimconversationhistoryBinding>inflateInternal(inflater, R.layout.fragment_nimconversationhistory, null, false, component);
    }
    public static FragmentNimconversationhistoryBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Wraps a view already inflated from fragment_nimconversationhistory; the cast assumes bind
     * returned a binding for that layout.
     */
    @Deprecated
    public static FragmentNimconversationhistoryBinding bind(@NonNull View view,
            @Nullable Object component) {
        return (FragmentNimconversationhistoryBinding)bind(component, view, R.layout.fragment_nimconversationhistory);
    }
}
