package com.jalrarix.library.ui.im;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.jalrarix.library.R;
import com.jalrarix.library.utils.IMMessageUtil;
import com.lanberen.nimlibrary.bean.ExtraMessageItem;
import com.lanberen.nimlibrary.bean.HouseItem;
import com.lanberen.nimlibrary.bean.ObserveResponse;
import com.lanberen.nimlibrary.extension.HouseAttachment;
import com.lanberen.nimlibrary.manager.MessageManager;
import com.lanberen.nimlibrary.manager.UserManager;
import com.lanberen.nimlibrary.util.RxBus;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

/**
 * The chat with one account, opened by IMUtils through the action
 * com.jalrarix.taofang.intent.action.im.conversation: the history, new messages as they come, a
 * text input, and what the opening type sends once (a house card, a text, the browsing info with
 * the first message).
 */
public class NIMConversationActivity extends AppCompatActivity {

    private static final String SP_NAME = "nim_conversation";
    private static final int PAGE = 50;

    private String account;
    private NimConversationConversationtype type;
    private ExtraMessageItem messageExtra;
    private String pendingUserInfo;
    private final List<IMMessage> messages = new ArrayList<>();
    private MessageAdapter adapter;
    private RecyclerView recyclerView;
    private final CompositeDisposable disposable = new CompositeDisposable();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nim_conversation);
        account = getIntent().getStringExtra("account");
        if (TextUtils.isEmpty(account)) {
            ToastUtils.showShort("未获取到对方信息，请重试");
            finish();
            return;
        }
        type = (NimConversationConversationtype) getIntent().getSerializableExtra("type");
        if (type == null) {
            type = NimConversationConversationtype.UNSPECIFIED;
        }
        messageExtra = (ExtraMessageItem) getIntent().getSerializableExtra("messageExtra");

        NimUserInfo userInfo = UserManager.getUserInfo(account);
        ((TextView) findViewById(R.id.tv_nim_title)).setText(userInfo != null && !TextUtils.isEmpty(userInfo.getName()) ? userInfo.getName() : account);
        findViewById(R.id.iv_nim_back).setOnClickListener(v -> finish());
        TextView tip = findViewById(R.id.tv_nim_tip);
        String tipText = getIntent().getStringExtra("tip");
        tip.setVisibility(TextUtils.isEmpty(tipText) ? View.GONE : View.VISIBLE);
        tip.setText(tipText);

        recyclerView = findViewById(R.id.rv_nim_messages);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setStackFromEnd(true);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new MessageAdapter();
        recyclerView.setAdapter(adapter);

        final EditText input = findViewById(R.id.et_nim_input);
        findViewById(R.id.btn_nim_send).setOnClickListener(v -> {
            String text = input.getText().toString().trim();
            if (TextUtils.isEmpty(text)) {
                return;
            }
            input.setText("");
            send(MessageBuilder.createTextMessage(account, SessionTypeEnum.P2P, text));
        });

        disposable.add(RxBus.getDefault().toObservable(ObserveResponse.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onChatEvent, Throwable::printStackTrace));
        loadHistory();
    }

    /**
     * The account of the other side (the broker, consultant or landlord).
     */
    public String getBusinessAccid() {
        return account;
    }

    private void loadHistory() {
        IMMessage anchor = MessageBuilder.createEmptyMessage(account, SessionTypeEnum.P2P, 0);
        NIMClient.getService(MsgService.class).queryMessageListEx(anchor, QueryDirectionEnum.QUERY_OLD, PAGE, true)
                .setCallback(new RequestCallbackWrapper<List<IMMessage>>() {
                    @Override
                    public void onResult(int code, List<IMMessage> result, Throwable exception) {
                        if (code == ResponseCode.RES_SUCCESS && result != null) {
                            messages.clear();
                            messages.addAll(result);
                            adapter.notifyDataSetChanged();
                            scrollToEnd();
                        }
                        sendOnOpen();
                    }
                });
    }

    /**
     * What the opening type asks to send: the house card and the text at most once per key (when
     * asked to judge), the browsing info with the first message.
     */
    private void sendOnOpen() {
        String userInfo = getIntent().getStringExtra("userInfo");
        switch (type) {
            case SendOneTimeCard:
            case SendOneTimeVirtualCard:
                sendCardOnce();
                pendingUserInfo = userInfo;
                break;
            case SendOneTimeText:
                pendingUserInfo = userInfo;
                sendTextOnce();
                break;
            case SendOneTimeCardAndText:
                pendingUserInfo = userInfo;
                sendTextOnce();
                sendCardOnce();
                break;
            case SendUserInfoAfterSend:
                pendingUserInfo = userInfo;
                break;
            default:
                break;
        }
    }

    private void sendCardOnce() {
        HouseItem houseItem = (HouseItem) getIntent().getSerializableExtra("houseitem");
        if (houseItem == null || TextUtils.isEmpty(houseItem.getHouseId())) {
            return;
        }
        String key = getIntent().getStringExtra("extra_card_from_key");
        if (getIntent().getBooleanExtra("extra_need_judge_first_house_item", false) && !firstTime(key)) {
            return;
        }
        send(MessageBuilder.createCustomMessage(account, SessionTypeEnum.P2P, "[" + houseItem.getHouseTitle() + "]",
                new HouseAttachment(houseItem.getHouseJson())));
    }

    private void sendTextOnce() {
        String text = getIntent().getStringExtra("text");
        if (TextUtils.isEmpty(text)) {
            return;
        }
        String key = getIntent().getStringExtra("extra_auto_text_from_key");
        if (getIntent().getBooleanExtra("extra_need_judge_is_today", false)) {
            key = key + "_" + TimeUtils.getNowString(TimeUtils.getSafeDateFormat("yyyyMMdd"));
        }
        if (getIntent().getBooleanExtra("extra_need_judge_first_auto_text", false) && !firstTime(key)) {
            return;
        }
        send(MessageBuilder.createTextMessage(account, SessionTypeEnum.P2P, text));
    }

    /**
     * True the first time a key is seen for the logged-in chat account, and remembers it.
     */
    private boolean firstTime(String key) {
        String fullKey = UserManager.getUserAccount().getFirst() + "_" + key;
        SPUtils sp = SPUtils.getInstance(SP_NAME);
        if (sp.getBoolean(fullKey, false)) {
            return false;
        }
        sp.put(fullKey, true);
        return true;
    }

    private void send(final IMMessage message) {
        Map<String, Object> extension = new HashMap<>();
        if (messageExtra != null) {
            extension.put("from", messageExtra.getFrom());
            extension.put("messageCity", messageExtra.getMessageCity());
        }
        if (!TextUtils.isEmpty(pendingUserInfo)) {
            extension.put("userInfo", pendingUserInfo);
            pendingUserInfo = null;
        }
        message.setRemoteExtension(extension);
        MessageManager.sendMessage(message, new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
            }

            @Override
            public void onFailed(int code) {
                ToastUtils.showShort(R.string.chat_send_failed);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onException(Throwable exception) {
                ToastUtils.showShort(R.string.chat_send_failed);
            }
        });
        messages.add(message);
        adapter.notifyItemInserted(messages.size() - 1);
        scrollToEnd();
    }

    private void onChatEvent(ObserveResponse response) {
        switch (response.getType()) {
            case ObserveReceiveMessage:
                boolean added = false;
                for (IMMessage message : IMMessageUtil.getMessageList(response)) {
                    if (account.equals(message.getSessionId()) && message.getSessionType() == SessionTypeEnum.P2P) {
                        messages.add(message);
                        added = true;
                    }
                }
                if (added) {
                    adapter.notifyDataSetChanged();
                    scrollToEnd();
                    NIMClient.getService(MsgService.class).clearUnreadCount(account, SessionTypeEnum.P2P);
                }
                break;
            case ObserveMsgStatus:
                adapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }

    private void scrollToEnd() {
        if (!messages.isEmpty()) {
            recyclerView.scrollToPosition(messages.size() - 1);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        NIMClient.getService(MsgService.class).clearUnreadCount(account, SessionTypeEnum.P2P);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        disposable.dispose();
        IMUtils.exit(this);
    }

    private class MessageAdapter extends RecyclerView.Adapter<MessageHolder> {

        @NonNull
        @Override
        public MessageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new MessageHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_nim_message, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull MessageHolder holder, int position) {
            IMMessage message = messages.get(position);
            boolean mine = !account.equals(message.getFromAccount());
            ((LinearLayout) holder.itemView).setGravity(mine ? Gravity.END : Gravity.START);
            holder.content.setBackgroundResource(mine ? R.color.chat_bubble_mine : R.color.chat_bubble_other);
            holder.content.setTextColor(getResources().getColor(mine ? R.color.chat_unread_text : R.color.chat_text_primary));
            holder.content.setText(IMMessageUtil.getReceiverMessageText(message));
            holder.time.setText(message.getTime() > 0 ? TimeUtils.getFriendlyTimeSpanByNow(message.getTime()) : "");
        }

        @Override
        public int getItemCount() {
            return messages.size();
        }
    }

    private static class MessageHolder extends RecyclerView.ViewHolder {
        final TextView time;
        final TextView content;

        MessageHolder(View itemView) {
            super(itemView);
            time = itemView.findViewById(R.id.tv_nim_message_time);
            content = itemView.findViewById(R.id.tv_nim_message_content);
        }
    }
}
