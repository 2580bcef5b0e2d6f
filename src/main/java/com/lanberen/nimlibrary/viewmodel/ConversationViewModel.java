/*
 * Holds the message list of one chat session, identified by account and session type, together
 * with the adapter that draws that same list. Every change to messages is therefore followed by a
 * notify call on the adapter. History comes from the SDK's local query and is merged with messages
 * that arrived meanwhile. Received messages are filtered by session, and sent messages are
 * appended at once while the send is still running. Bubble events arrive through EventImpl: they
 * are passed to the activity found from the tapped view, or they open the image and map previews
 * directly.
 */
package com.lanberen.nimlibrary.viewmodel;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewParent;

import androidx.lifecycle.ViewModel;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;
import com.lanberen.nimlibrary.bean.AppraiseResponse;
import com.lanberen.nimlibrary.bean.ExtraMessageItem;
import com.lanberen.nimlibrary.binding.EventImpl;
import com.lanberen.nimlibrary.extension.CustomAttachment;
import com.lanberen.nimlibrary.extension.HouseAttachment;
import com.lanberen.nimlibrary.manager.MessageManager;
import com.lanberen.nimlibrary.ui.activity.NimMapPreviewActivity;
import com.lanberen.nimlibrary.ui.activity.NimPreviewActivity;
import com.lanberen.nimlibrary.ui.adapter.ConversationAdapter;
import com.lanberen.nimlibrary.ui.fragment.NimConversationFragment;
import com.lanberen.nimlibrary.util.OtherUtils;
import com.lanberen.nimlibrary.util.PDUtils;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.attachment.LocationAttachment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The messages of one chat and what it sends: the bubbles' adapter, the history, text, voice and
 * the closing message of an appraisal. Taps on bubbles go to the hosting activity, which
 * implements NimConversationFragment.ConversationListener.
 */
public class ConversationViewModel extends ViewModel implements EventImpl {

    /**
     * Number of messages asked for in one history query.
     */
    private static final int PAGE_SIZE = 50;

    private final String account;
    private final SessionTypeEnum sessionType;
    private final List<IMMessage> messages = new ArrayList<>();
    /**
     * The adapter reads this very list instance, so an edit to messages only shows after a notify
     * call on the adapter.
     */
    private final ConversationAdapter adapter = new ConversationAdapter(messages, this);
    /** Taps on an appraisal invitation go here: the chat shows its appraisal popup. */
    private AppraiseClickListener appraiseClickListener;

    public interface AppraiseClickListener {
        void onAppraiseClick(View view, IMMessage imMessage);
    }

    public ConversationViewModel(String account, SessionTypeEnum sessionType) {
        this.account = account;
        this.sessionType = sessionType;
    }

    public void setAppraiseClickListener(AppraiseClickListener appraiseClickListener) {
        this.appraiseClickListener = appraiseClickListener;
    }

    public ConversationAdapter getAdapter() {
        return adapter;
    }

    public List<IMMessage> getMessages() {
        return messages;
    }

    /**
     * Loads the latest page of the chat; the callback runs once it is shown.
     */
    public void queryMessageLists(final Runnable loaded) {
        // An empty message for this session with time 0 is the anchor from which the query walks
        // toward older messages, taking up to PAGE_SIZE of them.
        IMMessage anchor = MessageBuilder.createEmptyMessage(account, sessionType, 0);
        NIMClient.getService(MsgService.class).queryMessageListEx(anchor, QueryDirectionEnum.QUERY_OLD, PAGE_SIZE, true)
                .setCallback(new RequestCallbackWrapper<List<IMMessage>>() {
                    @Override
                    public void onResult(int code, List<IMMessage> result, Throwable exception) {
                        if (code == ResponseCode.RES_SUCCESS && result != null) {
                            // what was sent or received while the history loaded stays after it
                            List<IMMessage> newer = new ArrayList<>();
                            // Example: messages holds A, which is also in the history, and B,
                            // which arrived during the load. With result [X, A], newer becomes [B]
                            // and the list ends as [X, A, B]. Each current message is compared
                            // with every history message.
                            for (IMMessage message : messages) {
                                boolean inHistory = false;
                                for (IMMessage old : result) {
                                    inHistory |= old.isTheSame(message);
                                }
                                if (!inHistory) {
                                    newer.add(message);
                                }
                            }
                            // On a failed code or a null result the list is left untouched, but
                            // loaded still runs.
                            messages.clear();
                            messages.addAll(result);
                            messages.addAll(newer);
                            adapter.notifyDataSetChanged();
                        }
                        if (loaded != null) {
                            loaded.run();
                        }
                    }
                });
    }

    /**
     * Adds the received messages that belong to this chat; true when any did.
     */
    public boolean addReceivedMessages(List<IMMessage> received) {
        boolean added = false;
        for (IMMessage message : received) {
            // A message is kept only when both its session id and its session type match this
            // chat. An empty list, or one with no match, returns false and touches neither the
            // adapter nor the unread count.
            if (account.equals(message.getSessionId()) && message.getSessionType() == sessionType) {
                messages.add(message);
                added = true;
            }
        }
        if (added) {
            adapter.notifyDataSetChanged();
            // The unread count is cleared only after a message of this chat was added, so messages
            // shown here are not left counted as unread.
            NIMClient.getService(MsgService.class).clearUnreadCount(account, sessionType);
        }
        return added;
    }

    public IMMessage sendText(String text, ExtraMessageItem extra) {
        IMMessage message = MessageBuilder.createTextMessage(account, sessionType, text);
        // The extension is set before sending, so it goes out with the message.
        setExtension(message, extra);
        refreshSendIMMessage(message);
        return message;
    }

    public IMMessage sendAudio(File file, long length, ExtraMessageItem extra) {
        IMMessage message = MessageBuilder.createAudioMessage(account, sessionType, file, length);
        setExtension(message, extra);
        refreshSendIMMessage(message);
        return message;
    }

    public IMMessage sendHouseCard(String title, String houseJson, ExtraMessageItem extra) {
        // The title, wrapped in square brackets, becomes the message's text content, and the
        // card's JSON travels in the attachment.
        IMMessage message = MessageBuilder.createCustomMessage(account, sessionType, "[" + title + "]", new HouseAttachment(houseJson));
        setExtension(message, extra);
        refreshSendIMMessage(message);
        return message;
    }

    /**
     * Sends the message and shows it at the end of the list.
     */
    public void refreshSendIMMessage(IMMessage message) {
        // The callbacks only redraw the list or toast. The message itself is appended below, right
        // after the send starts, so it shows at once whatever the outcome.
        MessageManager.sendMessage(message, new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailed(int code) {
                ToastUtils.showShort("发送失败");
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onException(Throwable exception) {
                ToastUtils.showShort("发送失败");
            }
        });
        // Example: with 10 messages shown, the new one lands at index 10 and
        // notifyItemInserted(10) animates it in.
        messages.add(message);
        adapter.notifyItemInserted(messages.size() - 1);
    }

    /**
     * The "appraised" message (type 12) that closes an appraisal, carrying the extras.
     */
    public IMMessage prepareFinishAppraise(ExtraMessageItem extra) {
        // Built with type 12, an empty JSON object and an anonymous subclass of CustomAttachment.
        // It is not sent here; the caller gets it back to send.
        IMMessage message = MessageBuilder.createCustomMessage(account, sessionType, "[已评价]", new CustomAttachment(12, "{}") {
        });
        setExtension(message, extra);
        return message;
    }

    /**
     * Submits the rate and text of the appraisal of a message; the callback gets the appraisal
     * once it is stored (or the one stored before).
     */
    public void sendFinishAppraise2(Context context, String messageId, String rate, String content, final Function1<AppraiseResponse, Unit> callback) {
        // The dialog shows only when the context is an activity. PDUtils keeps a single dialog, so
        // any dialog already up is dismissed first.
        if (context instanceof android.app.Activity) {
            PDUtils.getInstance().show((android.app.Activity) context);
        }
        // The request runs inside map on an io thread, and its result reaches the consumer on the
        // main thread.
        Observable.just("")
                .map(new AppraiseRequestFunction(rate, content, messageId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AppraiseResultConsumer(rate, content, (result, fresh) -> {
                    // The callback runs only when the consumer hands over an AppraiseResponse and
                    // a callback was given. Any other result is dropped.
                    if (result instanceof AppraiseResponse && callback != null) {
                        callback.invoke((AppraiseResponse) result);
                    }
                    return Unit.INSTANCE;
                }), AppraiseErrorToastConsumer.INSTANCE, AppraiseEmptyAction.INSTANCE, AppraiseIgnoreDisposableConsumer.INSTANCE);
    }

    private static void setExtension(IMMessage message, ExtraMessageItem extra) {
        // A null extra leaves the message with no remote extension at all.
        if (extra == null) {
            return;
        }
        Map<String, Object> extension = new HashMap<>();
        extension.put("from", extra.getFrom());
        extension.put("messageCity", extra.getMessageCity());
        if (extra.getShowtext() != null) {
            extension.put("userInfo", extra.getShowtext());
        }
        if (extra.getExtras() != null) {
            // Extras go in last, so an extra using the key from, messageCity or userInfo replaces
            // the value set above.
            extension.putAll(extra.getExtras());
        }
        message.setRemoteExtension(extension);
    }

    private static NimConversationFragment.ConversationListener listener(View view) {
        // Resolves the activity from the view. The result is null when that activity is not a
        // ConversationListener, and each handler below then does nothing.
        Object activity = OtherUtils.getActivityFromView(view);
        return activity instanceof NimConversationFragment.ConversationListener ? (NimConversationFragment.ConversationListener) activity : null;
    }

    /**
     * A tap on the text of an appraisal invitation: the message of its row goes to the listener.
     */
    @Override
    public void click(View view) {
        // Only taps on the appraisal text are handled, and only while a listener is set.
        if (view.getId() != com.lanberen.nimuilibrary.R.id.tv_appraise || appraiseClickListener == null) {
            return;
        }
        // Climbs to the nearest RecyclerView and stops there. The position is checked against the
        // list, because a holder being laid out reports NO_POSITION (-1), and a tap from it is
        // dropped.
        for (ViewParent parent = view.getParent(); parent != null; parent = parent.getParent()) {
            if (parent instanceof RecyclerView) {
                RecyclerView.ViewHolder holder = ((RecyclerView) parent).findContainingViewHolder(view);
                int position = holder == null ? RecyclerView.NO_POSITION : holder.getBindingAdapterPosition();
                if (position >= 0 && position < messages.size()) {
                    appraiseClickListener.onAppraiseClick(view, messages.get(position));
                }
                return;
            }
        }
    }

    @Override
    public boolean onLongClick(View view, IMMessage imMessage) {
        NimConversationFragment.ConversationListener listener = listener(view);
        // Returns false when no listener is found, so the long click is not consumed.
        return listener != null && listener.longClickMessage(imMessage);
    }

    @Override
    public void openHouseCard(View view, IMMessage imMessage) {
        NimConversationFragment.ConversationListener listener = listener(view);
        if (listener != null && imMessage != null && imMessage.getAttachment() instanceof HouseAttachment) {
            try {
                // The URL is read from the cpUrl key of the card's JSON. JSON that does not parse
                // shows a toast instead.
                listener.jumpToWeb(new JSONObject(((HouseAttachment) imMessage.getAttachment()).getHouseJson()).optString("cpUrl"));
            } catch (JSONException e) {
                ToastUtils.showShort("房源信息有误");
            }
        }
    }

    @Override
    public void clickVirtualHousecard(View view, IMMessage imMessage) {
        // Virtual house cards open exactly as ordinary house cards do.
        openHouseCard(view, imMessage);
    }

    @Override
    public void jumpToWeb(View view, String url) {
        NimConversationFragment.ConversationListener listener = listener(view);
        if (listener != null) {
            listener.jumpToWeb(url);
        }
    }

    @Override
    public void telOk(View view, IMMessage imMessage) {
        NimConversationFragment.ConversationListener listener = listener(view);
        if (listener != null) {
            // Only the answer is passed on; the message of the tapped bubble is not used.
            listener.answerPhoneRequest(true);
        }
    }

    @Override
    public void telRefuse(View view, IMMessage imMessage) {
        NimConversationFragment.ConversationListener listener = listener(view);
        if (listener != null) {
            listener.answerPhoneRequest(false);
        }
    }

    @Override
    public void openBigImageViewActivity(View view, IMMessage imMessage) {
        ArrayList<String> urls = new ArrayList<>();
        ArrayList<String> extensions = new ArrayList<>();
        int index = -1;
        for (IMMessage message : messages) {
            if (message.getAttachment() instanceof ImageAttachment) {
                ImageAttachment attachment = (ImageAttachment) message.getAttachment();
                String url = attachment.getPath() != null ? "file://" + attachment.getPath() : attachment.getUrl();
                if (url != null) {
                    if (message.isTheSame(imMessage)) {
                        index = urls.size();
                    }
                    urls.add(url);
                    extensions.add(attachment.getExtension());
                }
            }
        }
        // When the tapped message was not among the gathered images, nothing opens.
        if (index == -1) {
            return;
        }
        // The activity is started from the application context, which needs
        // FLAG_ACTIVITY_NEW_TASK.
        Intent intent = new Intent(Utils.getApp(), NimPreviewActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Bundle bundle = new Bundle();
        bundle.putInt("position", index);
        bundle.putStringArrayList("urls", urls);
        bundle.putStringArrayList("extensions", extensions);
        intent.putExtras(bundle);
        Utils.getApp().startActivity(intent);
    }

    @Override
    public void gotoMapPreview(View view, IMMessage imMessage) {
        // Messages without a location attachment are ignored.
        if (imMessage == null || !(imMessage.getAttachment() instanceof LocationAttachment)) {
            return;
        }
        LocationAttachment attachment = (LocationAttachment) imMessage.getAttachment();
        Intent intent = new Intent(Utils.getApp(), NimMapPreviewActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("address", attachment.getAddress());
        intent.putExtra("lat", attachment.getLatitude());
        intent.putExtra("lng", attachment.getLongitude());
        Utils.getApp().startActivity(intent);
    }
}
