/*
 * Binds each AutoReplyResponse of the caller's list to a row with its reply text and edit and
 * delete actions. Edit opens AutoReplyEditActivity with the whole response as the
 * "AutoReplyResponse" extra. Delete passes the response's id, as a string, to the
 * DeleteAutoReplyListener. The adapter never changes the list itself, so removing the row and
 * notifying the adapter are left to the caller.
 */
package com.lanberen.nimlibrary.ui.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanberen.nimlibrary.bean.AutoReplyResponse;
import com.lanberen.nimlibrary.ui.activity.AutoReplyEditActivity;
import com.lanberen.nimuilibrary.R;

import java.util.List;

/**
 * The user's quick replies to manage: each row edits its reply; the delete action goes to the
 * listener. Replies of the system (is_system 1) can be neither edited nor deleted.
 */
public class AutoReplyListAdapter extends RecyclerView.Adapter<AutoReplyListAdapter.AutoReplyViewHolder> {

    public interface DeleteAutoReplyListener {
        /**
         * Receives the reply's id turned into a string; for example, id 42 arrives as "42".
         */
        void delete(String replyId);
    }

    private final List<AutoReplyResponse> autoReplyResponses;
    private final DeleteAutoReplyListener listener;

    public AutoReplyListAdapter(List<AutoReplyResponse> autoReplyResponses, DeleteAutoReplyListener listener) {
        this.autoReplyResponses = autoReplyResponses;
        this.listener = listener;
    }

    @NonNull
    @Override
    public AutoReplyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new AutoReplyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_autoreplylist, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull AutoReplyViewHolder holder, int position) {
        final AutoReplyResponse response = autoReplyResponses.get(position);
        holder.reply.setText(response.getReply());
        // Only an is_system of exactly 1 locks a row. Any other value, such as 0 or 2, leaves the
        // row editable.
        boolean editable = response.getIs_system() != 1;
        // Visibility is set on every bind in both directions, because rows are recycled and a
        // locked row may reuse a view that showed the actions.
        holder.edit.setVisibility(editable ? View.VISIBLE : View.GONE);
        holder.delete.setVisibility(editable ? View.VISIBLE : View.GONE);
        holder.edit.setOnClickListener(v -> {
            Intent intent = new Intent(v.getContext(), AutoReplyEditActivity.class);
            // The response is passed whole, so the edit screen receives every field without
            // another lookup.
            intent.putExtra("AutoReplyResponse", response);
            v.getContext().startActivity(intent);
        });
        holder.delete.setOnClickListener(v -> {
            // With a null listener, delete taps do nothing.
            if (listener != null) {
                listener.delete(String.valueOf(response.getId()));
            }
        });
    }

    @Override
    public int getItemCount() {
        return autoReplyResponses.size();
    }

    static class AutoReplyViewHolder extends RecyclerView.ViewHolder {
        final TextView reply;
        final TextView edit;
        final TextView delete;

        AutoReplyViewHolder(View itemView) {
            super(itemView);
            reply = itemView.findViewById(R.id.tv_autoreplylist_reply);
            edit = itemView.findViewById(R.id.tv_autoreplylist_edit);
            delete = itemView.findViewById(R.id.tv_autoreplylist_delete);
        }
    }
}
