/*
 * Binds the nim_message_activity_text_layout message-input bar and exposes its ten views (text
 * field, audio-record label, send, emoji, more and audio/text toggle buttons, and their
 * containers) as fields, plus one event-handler variable. Every static inflate and bind overload
 * resolves to ViewDataBinding.inflateInternal or ViewDataBinding.bind with this layout's id. The
 * subclass for that layout fills the fields and wires the send button. The constructor stores each
 * view by position, in alphabetical order of field name, so subclasses must pass the views in
 * exactly that order.
 */
package com.lanberen.nimuilibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanberen.nimlibrary.binding.EventImpl;
import com.lanberen.nimlibrary.ui.view.DetectDelEventEditText;
import com.lanberen.nimuilibrary.R;

public abstract class NimMessageActivityTextLayoutBinding extends ViewDataBinding {
    @NonNull
    public final TextView audioRecord;
    @NonNull
    public final FrameLayout audioTextSwitchLayout;
    @NonNull
    public final ImageView buttonAudioMessage;
    @NonNull
    public final ImageView buttonMoreFuntionInText;
    /**
     * The only view here with a binding: the subclass attaches a click listener to it that
     * forwards to EventImpl.click.
     */
    @NonNull
    public final TextView buttonSendMessage;
    @NonNull
    public final ImageView buttonTextMessage;
    /**
     * Typed as DetectDelEventEditText, so callers get that class's API without a cast.
     */
    @NonNull
    public final DetectDelEventEditText editTextMessage;
    @NonNull
    public final ImageView emojiButton;
    @NonNull
    public final RelativeLayout sendLayout;
    @NonNull
    public final FrameLayout switchLayout;
    /**
     * The subclass reads this at click time, so a new value takes effect on the next tap without
     * rewiring the listener.
     */
    @Bindable
    protected EventImpl mEventImpl;
    
    /**
     * _localFieldCount is the number of observable fields the binding watches; the subclass passes
     * 0.
     */
    protected NimMessageActivityTextLayoutBinding(Object _bindingComponent, View _root,
        int _localFieldCount, TextView audioRecord, FrameLayout audioTextSwitchLayout,
        ImageView buttonAudioMessage, ImageView buttonMoreFuntionInText, TextView buttonSendMessage,
        ImageView buttonTextMessage, DetectDelEventEditText editTextMessage,
        ImageView emojiButton, RelativeLayout sendLayout, FrameLayout switchLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.audioRecord = audioRecord;
        this.audioTextSwitchLayout = audioTextSwitchLayout;
        this.buttonAudioMessage = buttonAudioMessage;
        this.buttonMoreFuntionInText = buttonMoreFuntionInText;
        this.buttonSendMessage = buttonSendMessage;
        this.buttonTextMessage = buttonTextMessage;
        this.editTextMessage = editTextMessage;
        this.emojiButton = emojiButton;
        this.sendLayout = sendLayout;
        this.switchLayout = switchLayout;
    }
    /**
     * The subclass stores the handler, marks its dirty bit and requests a rebind.
     */
    public abstract void setEventImpl(@Nullable EventImpl eventImpl);
    @Nullable
    public EventImpl getEventImpl() {
        return mEventImpl;
    }
    @NonNull
    public static NimMessageActivityTextLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * root and attachToRoot are passed through unchanged with the layout id.
     */
    @Deprecated
    @NonNull
    public static NimMessageActivityTextLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<NimMessageActivityTextLayoutBinding>inflateInternal(inflater, R.layout.nim_message_activity_text_layout, root, attachToRoot, component);
    }
    @NonNull
    public static NimMessageActivityTextLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * No parent and no attach, so the caller must place the returned root view itself.
     */
    @Deprecated
    @NonNull
    public static NimMessageActivityTextLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return ViewDataBinding.<NimMessageActivityTextLayoutBinding>inflateInternal(inflater, R.layout.nim_message_activity_text_layout, null, false, component);
    }
    public static NimMessageActivityTextLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * The cast assumes the view was inflated from nim_message_activity_text_layout.
     */
    @Deprecated
    public static NimMessageActivityTextLayoutBinding bind(@NonNull View view,
            @Nullable Object component) {
        return (NimMessageActivityTextLayoutBinding)bind(component, view, R.layout.nim_message_activity_text_layout);
    }
}
