/*
 * Shows each string of the given list as one inflated TextView row. The list is kept as given, not
 * copied, so changes to it show only after the owner notifies the adapter. A tap leaves only as a
 * bus event, so the adapter holds no listener.
 */
package com.lanberen.nimlibrary.ui.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanberen.nimlibrary.util.RxBus;
import com.lanberen.nimuilibrary.R;

import java.util.List;

/**
 * The quick replies under the chat input: a tap posts the chosen text on the RxBus
 * (AutoReplyChoose) for the chat screen to send.
 */
public class AutoReplyAdapter extends RecyclerView.Adapter<AutoReplyAdapter.ReplyViewHolder> {

    /**
     * A quick reply the user tapped.
     */
    public static class AutoReplyChoose {
        /**
         * Set once in the constructor, so the event cannot change after it is posted.
         */
        private final String text;

        public AutoReplyChoose(String text) {
            this.text = text;
        }

        public String getText() {
            return text;
        }
    }

    private final List<String> texts;

    public AutoReplyAdapter(List<String> texts) {
        this.texts = texts;
    }

    @NonNull
    @Override
    public ReplyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The root of adapter_autoreply must be a TextView, or this cast fails.
        return new ReplyViewHolder((TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_autoreply, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ReplyViewHolder holder, int position) {
        final String text = texts.get(position);
        holder.text.setText(text);
        // The text is captured at bind time, so a recycled row posts the text it was last bound
        // to.
        holder.text.setOnClickListener(v -> RxBus.getDefault().post(new AutoReplyChoose(text)));
    }

    @Override
    public int getItemCount() {
        return texts.size();
    }

    static class ReplyViewHolder extends RecyclerView.ViewHolder {
        final TextView text;

        ReplyViewHolder(TextView itemView) {
            super(itemView);
            text = itemView;
        }
    }
}
