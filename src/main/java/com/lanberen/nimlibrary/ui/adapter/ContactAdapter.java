/*
 * Binds each NimUserInfo of the caller's list, together with one shared EventImpl, into data-bound
 * rows. The listener is optional and may be set or replaced after construction. Each tap reads the
 * field at that moment, so a listener set later also receives taps on rows that are already bound.
 */
package com.lanberen.nimlibrary.ui.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanberen.nimlibrary.binding.EventImpl;
import com.lanberen.nimuilibrary.databinding.AdapterNimcontactBinding;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.List;

/**
 * The friends list: avatar and name of each friend; taps go to the listener.
 */
public class ContactAdapter extends RecyclerView.Adapter<ContactAdapter.ContactViewHolder> {

    public interface OnContactListener {
        void onClick(NimUserInfo nimUserInfo);

        void onLongClick(NimUserInfo nimUserInfo);
    }

    private final List<NimUserInfo> contacts;
    private final EventImpl eventImpl;
    /**
     * Not final and may stay null; set through setOnContactListener at any time.
     */
    private OnContactListener listener;

    public ContactAdapter(List<NimUserInfo> contacts, EventImpl eventImpl) {
        this.contacts = contacts;
        this.eventImpl = eventImpl;
    }

    public void setOnContactListener(OnContactListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public ContactViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ContactViewHolder(AdapterNimcontactBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ContactViewHolder holder, int position) {
        final NimUserInfo info = contacts.get(position);
        holder.binding.setNimUserInfo(info);
        // Every row gets the same EventImpl instance that was given at construction.
        holder.binding.setEventImpl(eventImpl);
        // Applies the bound values at once, so a reused row does not show the previous friend.
        holder.binding.executePendingBindings();
        holder.binding.getRoot().setOnClickListener(v -> {
            if (listener != null) {
                listener.onClick(info);
            }
        });
        holder.binding.getRoot().setOnLongClickListener(v -> {
            if (listener != null) {
                listener.onLongClick(info);
            }
            // Reports the long press as handled only when a listener received it. Otherwise, false
            // lets the view's default handling go on.
            return listener != null;
        });
    }

    @Override
    public int getItemCount() {
        return contacts.size();
    }

    static class ContactViewHolder extends RecyclerView.ViewHolder {
        final AdapterNimcontactBinding binding;

        ContactViewHolder(AdapterNimcontactBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
