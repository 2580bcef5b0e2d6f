/*
 * Exposes the four TextViews of the dialog_choose_voice_msg layout as final fields, so callers can
 * set text and click handlers without findViewById. inflate creates a fresh tree from the layout,
 * and bind adopts one that is already inflated. Each overload that lacks a component uses
 * DataBindingUtil's default. The cast in every factory depends on the layout id resolving to a
 * subclass of this type.
 */
package com.jalrarix.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.jalrarix.library.R;

public abstract class DialogChooseVoiceMsgBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvAnswerVoiceMsg;

  @NonNull
  public final TextView tvCancle;

  @NonNull
  public final TextView tvRetryVerifyMsg;

  @NonNull
  public final TextView tvSure;

  /**
   * Arguments arrive in alphabetical order of field name, not in the order the ids are numbered in
   * the implementation, so each one must match the slot read there.
   */
  protected DialogChooseVoiceMsgBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, TextView tvAnswerVoiceMsg, TextView tvCancle, TextView tvRetryVerifyMsg, TextView tvSure) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvAnswerVoiceMsg = tvAnswerVoiceMsg;
    this.tvCancle = tvCancle;
    this.tvRetryVerifyMsg = tvRetryVerifyMsg;
    this.tvSure = tvSure;
  }

  @NonNull
  public static DialogChooseVoiceMsgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When root is given it supplies layout params; attachToRoot decides whether the new view is
    // also added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogChooseVoiceMsgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return (DialogChooseVoiceMsgBinding) DataBindingUtil.inflate(inflater, R.layout.dialog_choose_voice_msg, root, attachToRoot, component);
  }

  @NonNull
  public static DialogChooseVoiceMsgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogChooseVoiceMsgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Passes a null parent and false, so the returned root is detached and carries no container
    // layout params.
    return (DialogChooseVoiceMsgBinding) DataBindingUtil.inflate(inflater, R.layout.dialog_choose_voice_msg, null, false, component);
  }

  public static DialogChooseVoiceMsgBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static DialogChooseVoiceMsgBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // Unlike inflate, this creates no views: the given view is expected to be the root of this
    // layout.
    return (DialogChooseVoiceMsgBinding)bind(component, view, com.jalrarix.library.R.layout.dialog_choose_voice_msg);
  }
}
