/*
 * Runs one chat screen around a ConversationViewModel keyed by the "account" argument and a
 * session type, which is Team when "isGroup" is set and P2P otherwise. onViewCreated wires the
 * binding, the input row, the keyboard panel and two RxBus subscriptions: one for incoming
 * messages and status changes, one for quick-reply picks. It then fetches the peer's user info and
 * loads the history, scrolling to the last message. Every send path (typed text, quick reply,
 * audio, house card) builds its extra through nextExtra and then scrolls to the end. The
 * view-bound state (binding, subscriptions, keyboard listener) lives only between onCreateView and
 * onDestroyView.
 */
package com.lanberen.nimlibrary.ui.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RatingBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.lanberen.nimlibrary.bean.AppraiseResponse;
import com.lanberen.nimlibrary.bean.ExtraMessageItem;
import com.lanberen.nimlibrary.bean.HouseItem;
import com.lanberen.nimlibrary.bean.ObserveResponse;
import com.lanberen.nimlibrary.manager.UserManager;
import com.lanberen.nimlibrary.ui.adapter.AutoReplyAdapter;
import com.lanberen.nimlibrary.ui.view.VoiceRecorderView;
import com.lanberen.nimlibrary.util.RecyclerViewUtils;
import com.lanberen.nimlibrary.util.RxBus;
import com.lanberen.nimlibrary.viewmodel.ConversationViewModel;
import com.lanberen.nimlibrary.viewmodel.ConversationViewModelFactory;
import com.lanberen.nimuilibrary.R;
import com.lanberen.nimuilibrary.databinding.FragmentNimconversationBinding;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.io.File;
import java.util.Collections;
import java.util.List;

import cn.dreamtobe.kpswitch.util.KeyboardUtil;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import com.lanberen.nimlibrary.viewmodel.NimUserInfoRequestCallback;

/**
 * One chat: the bubbles, the text input, "hold to talk", the quick replies and the appraisal
 * popup. Its arguments are the extras of the chat intent ("account", "isGroup", "messageExtra",
 * "userInfo", "type"...). The hosting activity implements ConversationListener.
 */
public class NimConversationFragment extends Fragment {

    /**
     * onAttach stores the host as this listener, or null when the host does not implement it, so
     * every caller of conversationListener must allow for null.
     */
    public interface ConversationListener {
        void sendAudioIMMessage(IMMessage imMessage);

        void userInfoUpdate(NimUserInfo nimUserInfo);

        void jumpToWeb(String url);

        /**
         * @return true when the long click was handled
         */
        boolean longClickMessage(IMMessage imMessage);

        /**
         * The other side asked for the phone number: agreed or not.
         */
        void answerPhoneRequest(boolean agree);
    }

    /**
     * Created in onViewCreated and null before it; scrollToEnd checks for that.
     */
    public ConversationViewModel vm;
    /**
     * Wraps the message list once the view exists; scrollToEnd uses it to move to the last
     * message.
     */
    public RecyclerViewUtils recyclerViewUtils;
    public ConversationListener conversationListener;
    /** The browsing info ("userInfo") goes with the first message sent. */
    public boolean isSendUserInfoAfterSend;
    /** The stars chosen in the appraisal popup, "0" for none. */
    public String ratingNum = "0";

    /**
     * Non-null only between onCreateView and onDestroyView.
     */
    private FragmentNimconversationBinding binding;
    /**
     * Holds both RxBus subscriptions; clear() in onDestroyView drops them but leaves the container
     * usable, so a recreated view can subscribe again.
     */
    private final CompositeDisposable disposable = new CompositeDisposable();
    /**
     * Kept from KeyboardUtil.attach so that onDestroyView can detach the same global layout
     * listener.
     */
    private ViewTreeObserver.OnGlobalLayoutListener keyboardListener;

    public static NimConversationFragment newInstance(Bundle arguments) {
        NimConversationFragment fragment = new NimConversationFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The instanceof check gives null for a host without the interface instead of a
        // ClassCastException.
        conversationListener = context instanceof ConversationListener ? (ConversationListener) context : null;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_nimconversation, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // requireArguments throws IllegalStateException when the fragment was made without
        // arguments, so newInstance must be given a Bundle.
        final String account = requireArguments().getString("account");
        SessionTypeEnum sessionType = requireArguments().getBoolean("isGroup") ? SessionTypeEnum.Team : SessionTypeEnum.P2P;
        // With this fragment as owner, the provider returns the same view model after a
        // configuration change; the factory fixes the account and session type at first creation.
        vm = new ViewModelProvider(this, new ConversationViewModelFactory(account, sessionType)).get(ConversationViewModel.class);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        // stackFromEnd keeps a short history against the bottom of the list, next to the input.
        layoutManager.setStackFromEnd(true);
        binding.rvConversation.setLayoutManager(layoutManager);
        binding.setAdapter(vm.getAdapter());
        binding.setEventImpl(vm);
        // The card and message of a tapped appraisal go to showAppraisePopup.
        vm.setAppraiseClickListener(this::showAppraisePopup);
        // Applies the adapter and event bindings at once rather than on the next frame, so the
        // list has its adapter before the history query below.
        binding.executePendingBindings();
        recyclerViewUtils = new RecyclerViewUtils(binding.rvConversation);

        initInput();
        // The tap toggles the panel: it hides the panel when it is visible and shows it otherwise.
        binding.tvAutoreply.setOnClickListener(v -> autoReplyChangeTop(binding.kpPanelRoot.getVisibility() != View.VISIBLE));
        if (getActivity() != null) {
            // Skipped when the fragment has no activity; onDestroyView then has no listener to
            // detach.
            keyboardListener = KeyboardUtil.attach(getActivity(), binding.kpPanelRoot, new NimConversationKeyboardListener(this));
        }

        disposable.add(RxBus.getDefault().toObservable(ObserveResponse.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    switch (response.getType()) {
                        case ObserveReceiveMessage:
                            // The instanceof check guards the unchecked cast, and the list scrolls
                            // only when addReceivedMessages returns true for the batch.
                            if (response.getData() instanceof List && vm.addReceivedMessages((List<IMMessage>) response.getData())) {
                                scrollToEnd();
                            }
                            break;
                        case ObserveMsgStatus:
                            // A status change repaints the whole list rather than the single
                            // changed row.
                            vm.getAdapter().notifyDataSetChanged();
                            break;
                        default:
                            break;
                    }
                }, Throwable::printStackTrace));
        disposable.add(RxBus.getDefault().toObservable(AutoReplyAdapter.AutoReplyChoose.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(choose -> {
                    // A chosen quick reply goes out like typed text, extra included, and the panel
                    // closes.
                    sendText(choose.getText());
                    autoReplyChangeTop(false);
                }, Throwable::printStackTrace));

        // The callback receives the listener as it is now, so a null listener stays null for this
        // fetch.
        NIMClient.getService(UserService.class).fetchUserInfo(Collections.singletonList(account))
                .setCallback((RequestCallback) new NimUserInfoRequestCallback(conversationListener));
        // scrollToEnd runs as the callback once the history is loaded.
        vm.queryMessageLists(this::scrollToEnd);
    }

    private void initInput() {
        binding.layoutConversationTextLayout.editTextMessage.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimming means whitespace-only input counts as empty: "  " gives length 0, so
                // the send button is hidden and the more button is shown.
                boolean hasText = s.toString().trim().length() > 0;
                binding.layoutConversationTextLayout.buttonSendMessage.setVisibility(hasText ? View.VISIBLE : View.GONE);
                binding.layoutConversationTextLayout.buttonMoreFuntionInText.setVisibility(hasText ? View.GONE : View.VISIBLE);
            }
        });
        binding.layoutConversationTextLayout.buttonSendMessage.setOnClickListener(v -> {
            // The trimmed text is sent, and the field is cleared first; input that trims to
            // nothing is ignored.
            String text = binding.layoutConversationTextLayout.editTextMessage.getText().toString().trim();
            if (!TextUtils.isEmpty(text)) {
                binding.layoutConversationTextLayout.editTextMessage.setText("");
                sendText(text);
            }
        });
        binding.layoutConversationTextLayout.buttonAudioMessage.setOnClickListener(v -> switchAudio(true));
        binding.layoutConversationTextLayout.buttonTextMessage.setOnClickListener(v -> switchAudio(false));
        // The hold-to-talk button gets a touch listener, and finished recordings go to a
        // NimConversationRecordCallback that holds this fragment.
        VoiceRecorderView.attach(binding.layoutConversationTextLayout.audioRecord, new NimConversationRecordCallback(this));
        binding.layoutConversationTextLayout.buttonMoreFuntionInText.setOnClickListener(v -> autoReplyChangeTop(true));
    }

    private void switchAudio(boolean audio) {
        // With audio true, the audio button and the text field are hidden and the text button and
        // hold-to-talk control are shown; false reverses all four.
        binding.layoutConversationTextLayout.buttonAudioMessage.setVisibility(audio ? View.GONE : View.VISIBLE);
        binding.layoutConversationTextLayout.buttonTextMessage.setVisibility(audio ? View.VISIBLE : View.GONE);
        binding.layoutConversationTextLayout.audioRecord.setVisibility(audio ? View.VISIBLE : View.GONE);
        binding.layoutConversationTextLayout.editTextMessage.setVisibility(audio ? View.GONE : View.VISIBLE);
        if (audio) {
            KeyboardUtil.hideKeyboard(binding.layoutConversationTextLayout.editTextMessage);
        }
    }

    /**
     * Shows (true) or hides the quick-reply panel above the input.
     */
    public void autoReplyChangeTop(boolean show) {
        // Returns early before onCreateView or after onDestroyView, when there are no views to
        // change.
        if (binding == null) {
            return;
        }
        // The AutoReplyFragment is added only while the panel is empty, so later shows reuse it;
        // commitAllowingStateLoss does not throw when the state is already saved.
        if (show && binding.kpPanelRoot.getChildCount() == 0) {
            getChildFragmentManager().beginTransaction().replace(R.id.kp_panel_root, new AutoReplyFragment()).commitAllowingStateLoss();
        }
        binding.kpPanelRoot.setVisibility(show ? View.VISIBLE : View.GONE);
        if (show) {
            KeyboardUtil.hideKeyboard(binding.layoutConversationTextLayout.editTextMessage);
        }
    }

    /**
     * The extra of the next message: where it comes from, and the browsing info with the first.
     */
    private ExtraMessageItem nextExtra() {
        // No "messageExtra" argument means messages go without an extra.
        ExtraMessageItem extra = (ExtraMessageItem) requireArguments().getSerializable("messageExtra");
        if (extra == null) {
            return null;
        }
        try {
            // The copy takes the show text, so the object kept in the arguments, which every later
            // message reads, stays unchanged; if cloning fails, the uncloned extra is returned
            // without the info and the flag stays set.
            extra = (ExtraMessageItem) extra.deepClone();
        } catch (Exception e) {
            return extra;
        }
        // One-shot: the flag is cleared here, so only the first message after it was set carries
        // the "userInfo" text.
        if (isSendUserInfoAfterSend) {
            extra.setShowtext(requireArguments().getString("userInfo"));
            isSendUserInfoAfterSend = false;
        }
        return extra;
    }

    public IMMessage sendText(String text) {
        // Returns the message the view model built, after the list has scrolled to the end.
        IMMessage message = vm.sendText(text, nextExtra());
        scrollToEnd();
        return message;
    }

    public IMMessage sendAudio(File file, long length) {
        IMMessage message = vm.sendAudio(file, length, nextExtra());
        scrollToEnd();
        return message;
    }

    public IMMessage sendHouseCard(HouseItem houseItem) {
        // The card carries the house item's title and JSON.
        IMMessage message = vm.sendHouseCard(houseItem.getHouseTitle(), houseItem.getHouseJson(), nextExtra());
        scrollToEnd();
        return message;
    }

    /**
     * The appraisal of an invitation: stars and a comment, submitted once (AppraiseSubmitListener);
     * an invitation appraised here before shows what was given.
     */
    public void showAppraisePopup(View card, IMMessage imMessage) {
        // A stored appraisal has the form "rate,content" and is split at the first comma: "4,good,
        // quick" gives rate 4 and content "good, quick".
        String given = UserManager.getAppariseClick(imMessage.getUuid());
        if (!TextUtils.isEmpty(given)) {
            AppraiseResponse.DataBean data = new AppraiseResponse.DataBean();
            data.setRate(Integer.parseInt(given.substring(0, given.indexOf(','))));
            data.setContent(given.substring(given.indexOf(',') + 1));
            AppraiseResponse response = new AppraiseResponse();
            response.setData(data);
            // A stored appraisal goes to AppraiseResultAction as if it were a server response, and
            // no popup opens.
            new AppraiseResultAction(this, imMessage, card).invoke(response);
            return;
        }
        View content = LayoutInflater.from(getContext()).inflate(R.layout.popup_nim_appraise, null);
        // focusable true lets the comment field take input and makes the popup take touches first.
        PopupWindow popup = new PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        EditText edAppraise = content.findViewById(R.id.ed_nim_appraise);
        // The stars are reset so a previous popup's rating does not carry over, and the rating is
        // truncated to an int: 3.5 gives "3".
        ratingNum = "0";
        ((RatingBar) content.findViewById(R.id.rb_nim_appraise)).setOnRatingBarChangeListener((bar, rating, fromUser) -> ratingNum = String.valueOf((int) rating));
        // The submit listener gets the comment field, the popup, the card and the message.
        content.findViewById(R.id.tv_nim_appraise_submit).setOnClickListener(new AppraiseSubmitListener(this, edAppraise, popup, card, imMessage, null));
        content.findViewById(R.id.tv_nim_appraise_cancel).setOnClickListener(new AppraisePopupCancelListener(edAppraise, popup));
        popup.setTouchInterceptor(AppraisePopupTouchListener.INSTANCE);
        // The popup is anchored to the bottom of this fragment's root view.
        popup.showAtLocation(binding.getRoot(), Gravity.BOTTOM, 0, 0);
    }

    public void showHasAppraisePopup(AppraiseResponse appraiseResponse) {
        // Shows nothing without a context or without response data.
        if (getContext() == null || appraiseResponse == null || appraiseResponse.getData() == null) {
            return;
        }
        new AlertDialog.Builder(getContext())
                .setTitle("您的评价")
                .setMessage(appraiseResponse.getData().getRate() + "星\n" + (appraiseResponse.getData().getContent() == null ? "" : appraiseResponse.getData().getContent()))
                .setPositiveButton("确定", null)
                .show();
    }

    private void scrollToEnd() {
        // The guards cover the time before onViewCreated and an empty history; the target is the
        // last index, size - 1.
        if (recyclerViewUtils != null && vm != null && !vm.getMessages().isEmpty()) {
            recyclerViewUtils.moveToPosition(vm.getMessages().size() - 1);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears the unread count on each resume, for the same account and session type as the
        // view model.
        NIMClient.getService(MsgService.class).clearUnreadCount(requireArguments().getString("account"), requireArguments().getBoolean("isGroup") ? SessionTypeEnum.Team : SessionTypeEnum.P2P);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The subscriptions are cleared before binding is set to null, so no event handler runs
        // against a null binding.
        disposable.clear();
        if (keyboardListener != null && getActivity() != null) {
            KeyboardUtil.detach(getActivity(), keyboardListener);
        }
        // After this, autoReplyChangeTop returns early.
        binding = null;
    }
}
