/*
 * Adapts the caller's list of RecentContact to data-bound rows; the row layout builds everything
 * it shows from the bound recentContact. Clicks and long clicks on a row are forwarded with that
 * row's contact to the listener given at construction. The list is held, not copied, so its owner
 * must notify the adapter after changing it.
 */
package com.lanberen.nimlibrary.ui.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanberen.nimuilibrary.databinding.AdapterNimchatlistBinding;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.List;

/**
 * The rows of the conversation list: one session each, with the other side's avatar and name,
 * the last message, its time and the unread count.
 */
public class ChatListAdapter extends RecyclerView.Adapter<ChatListAdapter.ChatListViewHolder> {

    public interface OnRecentContactListener {
        void onClick(RecentContact recentContact);

        void onLongClick(RecentContact recentContact);
    }

    private final List<RecentContact> recentContacts;
    private final OnRecentContactListener listener;

    public ChatListAdapter(List<RecentContact> recentContacts, OnRecentContactListener listener) {
        this.recentContacts = recentContacts;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ChatListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ChatListViewHolder(AdapterNimchatlistBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ChatListViewHolder holder, int position) {
        final RecentContact recentContact = recentContacts.get(position);
        holder.binding.setRecentContact(recentContact);
        // Applies the new contact now rather than on the next frame, so a recycled row never
        // briefly shows the previous session.
        holder.binding.executePendingBindings();
        // The listeners capture the contact of this bind, so they always report the row's current
        // session.
        holder.binding.getRoot().setOnClickListener(v -> {
            if (listener != null) {
                listener.onClick(recentContact);
            }
        });
        holder.binding.getRoot().setOnLongClickListener(v -> {
            if (listener != null) {
                listener.onLongClick(recentContact);
            }
            // Returning true consumes the long press even when there is no listener, so the normal
            // click does not also fire on release.
            return true;
        });
    }

    @Override
    public int getItemCount() {
        return recentContacts.size();
    }

    static class ChatListViewHolder extends RecyclerView.ViewHolder {
        final AdapterNimchatlistBinding binding;

        ChatListViewHolder(AdapterNimchatlistBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
