/*
 * Uses the layout resource id itself as the view type. getItemViewType picks a layout from the
 * message's type and from whether its sender is the stored account, and onCreateViewHolder
 * inflates exactly that id through DataBindingUtil. onBindViewHolder then sets the imMessage and
 * eventImpl variables on whatever binding was made, so every layout used here is expected to be a
 * data binding layout. The message list is held as given, and its owner notifies the adapter after
 * changing it.
 */
package com.lanberen.nimlibrary.ui.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lanberen.nimlibrary.binding.EventImpl;
import com.lanberen.nimlibrary.extension.CustomAttachment;
import com.lanberen.nimlibrary.manager.UserManager;
import com.lanberen.nimuilibrary.BR;
import com.lanberen.nimuilibrary.R;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.List;

/**
 * The bubbles of one chat: each message gets the layout of its kind and side (sent by this account
 * or received), bound with the message and the screen's EventImpl.
 */
public class ConversationAdapter extends RecyclerView.Adapter<ConversationAdapter.BubbleViewHolder> {

    private final List<IMMessage> messages;
    private final EventImpl eventImpl;

    public ConversationAdapter(List<IMMessage> messages, EventImpl eventImpl) {
        this.messages = messages;
        this.eventImpl = eventImpl;
    }

    @Override
    public int getItemViewType(int position) {
        IMMessage message = messages.get(position);
        // The account is read from preferences on every call, so a row counts as sent only when
        // its sender equals the account stored at that moment.
        boolean send = TextUtils.equals(message.getFromAccount(), UserManager.getUserAccount().getFirst());
        MsgTypeEnum type = message.getMsgType();
        if (type == MsgTypeEnum.text) {
            return send ? R.layout.adapter_send_txt : R.layout.adapter_receive_txt;
        } else if (type == MsgTypeEnum.image) {
            return send ? R.layout.adapter_send_image : R.layout.adapter_receive_image;
        } else if (type == MsgTypeEnum.audio) {
            return send ? R.layout.adapter_send_audio : R.layout.adapter_receive_audio;
        } else if (type == MsgTypeEnum.location) {
            return send ? R.layout.adapter_send_location : R.layout.adapter_receive_location;
        } else if (type == MsgTypeEnum.notification || type == MsgTypeEnum.tip) {
            return R.layout.adapter_tip;
        } else if (type == MsgTypeEnum.custom && message.getAttachment() instanceof CustomAttachment) {
            // Picks by the attachment's type number and side: for example, type 8 from this
            // account gets adapter_send_housecard, and type 8 from the other side gets
            // adapter_receive_housecard.
            switch (((CustomAttachment) message.getAttachment()).getType()) {
                case 3:
                    return send ? R.layout.adapter_send_sticker : R.layout.adapter_receive_sticker;
                case 7:
                    return send ? R.layout.adapter_send_vr : R.layout.adapter_receive_vr;
                case 8:
                    return send ? R.layout.adapter_send_housecard : R.layout.adapter_receive_housecard;
                case 10:
                    return send ? R.layout.adapter_send_tel : R.layout.adapter_receive_tel;
                case 11:
                // Types 11 and 13 share one received layout. On the sent side, they and type 15
                // get the unknown layout.
                case 13:
                    return send ? R.layout.adapter_unknow_attachment : R.layout.adapter_receive_sendappraise;
                case 15:
                    return send ? R.layout.adapter_unknow_attachment : R.layout.adapter_receive_zm;
                // Any other custom type gets the unknown layout on both sides.
                default:
                    return R.layout.adapter_unknow_attachment;
            }
        }
        return R.layout.adapter_unknow_attachment;
    }

    @NonNull
    @Override
    public BubbleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is the layout id returned by getItemViewType, so it can be inflated directly.
        return new BubbleViewHolder(DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), viewType, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull BubbleViewHolder holder, int position) {
        holder.binding.setVariable(BR.imMessage, messages.get(position));
        holder.binding.setVariable(BR.eventImpl, eventImpl);
        // Forces the bindings through before the row is drawn, so a recycled bubble shows no stale
        // message.
        holder.binding.executePendingBindings();
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    static class BubbleViewHolder extends RecyclerView.ViewHolder {
        final ViewDataBinding binding;

        BubbleViewHolder(ViewDataBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
