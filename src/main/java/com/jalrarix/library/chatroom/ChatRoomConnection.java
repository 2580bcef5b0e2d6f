/*
 * Keeps one process-wide connection to the IM chat rooms of live broadcasts, keyed by room id.
 * enter() and onDestroy() must be called in pairs per listener: they add and remove listeners,
 * enter and exit the SDK room, and register the message observer only while some room has
 * listeners. Incoming messages go through messageObserver to dispatch(), which turns each message
 * into ChatroomListener calls. notifyLike() sends through the SDK only after the room's entry has
 * succeeded.
 */
package com.jalrarix.library.chatroom;

import android.text.TextUtils;

import com.jalrarix.library.chatroom.model.LiveExtra;
import com.jalrarix.library.chatroom.model.RoomInfo;
import com.jalrarix.library.profile.UserProfile;
import com.jalrarix.newhouse.model.LiveMessage;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.ChatRoomServiceObserver;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The chat room of a live broadcast, shared by the screens that show the live (player, waiting
 * page, floating player): the room is entered by the first listener and left with the last one.
 * Messages of the room reach every listener; room notices (a "type" in the message's remote
 * extension) become the listener's events, other messages are chat.
 */
public class ChatRoomConnection {
    /**
     * Key in a message's remote extension whose value picks the event; the TYPE_ values below are
     * the recognised values, and any other value is ignored by dispatch().
     */
    public static final String KEY_TYPE = "type";
    public static final String TYPE_LIKE = "like";
    public static final String TYPE_START_TIME = "start_time";
    public static final String TYPE_LIVE_START = "live_start";
    public static final String TYPE_LIVE_END = "live_end";
    public static final String TYPE_LIVE_BREAK = "live_break";
    public static final String TYPE_LIVE_RESUME = "live_resume";
    public static final String TYPE_PK_CONNECTED = "pk_connected";
    public static final String TYPE_PK_DISCONNECTED = "pk_disconnected";
    public static final String TYPE_EXPLAIN_HOUSE = "explain_house";
    public static final String TYPE_EXPLAIN_QRCODE = "explain_qrcode";
    public static final String TYPE_DISCOUNT = "discount";
    public static final String TYPE_INSERT = "insert";
    public static final String TYPE_ONLINE_NUMBER = "online_number";

    /**
     * Created lazily by getInstance(); the two maps below are shared by every caller.
     */
    private static ChatRoomConnection instance;
    /**
     * Room id to its listeners in the order they were added; a room's key is removed only by
     * onDestroy(), and a non-empty map means messageObserver is registered.
     */
    private final Map<String, List<ChatroomListener>> listeners = new HashMap<>();
    /**
     * Three states per room: no key means not entered, false means entry is in flight, and true
     * means entered. Callbacks test for the key to find out whether the room was left meanwhile.
     */
    private final Map<String, Boolean> entered = new HashMap<>();

    /**
     * One observer serves all rooms; dispatch() routes each message by its session id.
     */
    private final Observer<List<ChatRoomMessage>> messageObserver = messages -> {
        for (ChatRoomMessage message : messages) {
            dispatch(message);
        }
    };

    public static synchronized ChatRoomConnection getInstance() {
        if (instance == null) {
            instance = new ChatRoomConnection();
        }
        return instance;
    }

    /**
     * Adds the listener to the room, entering it when it is the first.
     */
    public void enter(RoomInfo roomInfo, ChatroomListener listener) {
        // Invalid input is ignored silently, so no listener is added and the room is not entered.
        if (roomInfo == null || TextUtils.isEmpty(roomInfo.roomId) || listener == null) {
            return;
        }
        String roomId = roomInfo.roomId;
        List<ChatroomListener> list = listeners.get(roomId);
        if (list == null) {
            list = new ArrayList<>();
            listeners.put(roomId, list);
        }
        // Adding the same listener twice leaves a single entry, so one onDestroy() removes it.
        if (!list.contains(listener)) {
            list.add(listener);
        }
        // A late joiner of an already entered room is told at once, because the success callback
        // has already run.
        if (Boolean.TRUE.equals(entered.get(roomId))) {
            listener.onChatroomLogin();
            return;
        }
        // The key holding false means an entry is in flight; this listener is then called with the
        // others in onSuccess.
        if (entered.containsKey(roomId)) {
            return; // entering
        }
        // Marks the room as entering before the request, so concurrent enter() calls for this room
        // stop at the check above.
        entered.put(roomId, false);
        // Size 1 means this room is the only key, so the observer was not yet registered
        // (onDestroy unregisters it when the map empties).
        if (listeners.size() == 1) {
            NIMClient.getService(ChatRoomServiceObserver.class).observeReceiveMessage(messageObserver, true);
        }
        EnterChatRoomData data = new EnterChatRoomData(roomId);
        data.setNick(UserProfile.instance().getMobileLast());
        NIMClient.getService(ChatRoomService.class).enterChatRoomEx(data, 1)
                .setCallback(new RequestCallback<EnterChatRoomResultData>() {
                    @Override
                    public void onSuccess(EnterChatRoomResultData result) {
                        // onDestroy() removed the key while entry was pending, so the room that
                        // was just entered is exited again.
                        if (!entered.containsKey(roomId)) {
                            NIMClient.getService(ChatRoomService.class).exitChatRoom(roomId);
                            return;
                        }
                        entered.put(roomId, true);
                        // Iterates over a copy, so a listener that calls enter or onDestroy from
                        // its callback does not disturb the loop.
                        for (ChatroomListener l : copy(roomId)) {
                            l.onChatroomLogin();
                        }
                    }

                    @Override
                    public void onFailed(int code) {
                        // Dropping the key lets the next enter() for this room try again;
                        // listeners already added stay registered but get no login call.
                        entered.remove(roomId);
                    }

                    @Override
                    public void onException(Throwable exception) {
                        entered.remove(roomId);
                    }
                });
    }

    /**
     * Removes the listener; the room is left when no listener remains.
     */
    public void onDestroy(RoomInfo roomInfo, ChatroomListener listener) {
        if (roomInfo == null || TextUtils.isEmpty(roomInfo.roomId)) {
            return;
        }
        String roomId = roomInfo.roomId;
        List<ChatroomListener> list = listeners.get(roomId);
        if (list != null) {
            // Removing a listener that is not in the list changes nothing; the room stays entered
            // while other listeners remain.
            list.remove(listener);
            if (!list.isEmpty()) {
                return;
            }
        }
        // Reached also when the room had no list, so a stray onDestroy() still cleans up the state
        // and exits.
        listeners.remove(roomId);
        // Exits when the room was entered or still entering; an in-flight entry's onSuccess then
        // sees the key gone and exits too.
        if (entered.remove(roomId) != null) {
            NIMClient.getService(ChatRoomService.class).exitChatRoom(roomId);
        }
        // The shared observer is dropped only when no room has listeners left.
        if (listeners.isEmpty()) {
            NIMClient.getService(ChatRoomServiceObserver.class).observeReceiveMessage(messageObserver, false);
        }
    }

    /**
     * Sends a like to the room; the sender's own screens count it at once.
     */
    public void notifyLike(RoomInfo roomInfo) {
        // Likes are sent only after entry succeeded, not while the room is still entering.
        if (roomInfo == null || !Boolean.TRUE.equals(entered.get(roomInfo.roomId))) {
            return;
        }
        // The like carries empty text; only the extension's type marks it.
        ChatRoomMessage message = ChatRoomMessageBuilder.createChatRoomTextMessage(roomInfo.roomId, "");
        Map<String, Object> extension = new HashMap<>();
        extension.put(KEY_TYPE, TYPE_LIKE);
        message.setRemoteExtension(extension);
        NIMClient.getService(ChatRoomService.class).sendMessage(message, false);
        for (ChatroomListener l : copy(roomInfo.roomId)) {
            l.onLike();
        }
    }

    private List<ChatroomListener> copy(String roomId) {
        List<ChatroomListener> list = listeners.get(roomId);
        return list == null ? new ArrayList<>() : new ArrayList<>(list);
    }

    private void dispatch(ChatRoomMessage message) {
        // Messages for rooms without listeners are dropped; the copy guards the loops below
        // against listeners changing the list.
        List<ChatroomListener> targets = copy(message.getSessionId());
        if (targets.isEmpty()) {
            return;
        }
        Map<String, Object> extension = message.getRemoteExtension();
        // A message with no extension, or one without a type, counts as chat.
        Object type = extension == null ? null : extension.get(KEY_TYPE);
        if (type == null) {
            LiveMessage liveMessage = new LiveMessage();
            liveMessage.userid = message.getFromAccount();
            liveMessage.content = message.getContent();
            Object nick = extension == null ? null : extension.get("nickname");
            // With no nickname in the extension, the sender's account id is shown instead.
            liveMessage.nickname = nick == null ? message.getFromAccount() : String.valueOf(nick);
            for (ChatroomListener l : targets) {
                l.onReceiveMsg(liveMessage);
            }
            return;
        }
        for (ChatroomListener l : targets) {
            // Every target gets the same event; values are compared as strings, so a non-string
            // type is matched by its String.valueOf.
            switch (String.valueOf(type)) {
                case TYPE_LIKE:
                    l.onLike();
                    break;
                case TYPE_START_TIME:
                    l.onStartTimeChanged(toLong(extension.get("starttime")));
                    break;
                case TYPE_LIVE_START:
                    l.onLiveStart();
                    break;
                case TYPE_LIVE_END:
                    l.onLiveEnd();
                    break;
                case TYPE_LIVE_BREAK:
                    l.onLiveBreak();
                    break;
                case TYPE_LIVE_RESUME:
                    l.onLiveResume();
                    break;
                case TYPE_PK_CONNECTED:
                    l.onPkConnected();
                    break;
                case TYPE_PK_DISCONNECTED:
                    l.onPkDisconnected();
                    break;
                case TYPE_EXPLAIN_HOUSE:
                    l.onExplainHouse(LiveExtra.fromExtension(extension));
                    break;
                case TYPE_EXPLAIN_QRCODE:
                    // Open when the value is the string "1", the integer 1 (printed "1") or
                    // Boolean true; "true" as a string or 1.0 gives false.
                    l.onExplainQrcode("1".equals(String.valueOf(extension.get("open"))) || Boolean.TRUE.equals(extension.get("open")));
                    break;
                case TYPE_DISCOUNT:
                    l.onReveiveDiscount(LiveExtra.fromExtension(extension));
                    break;
                case TYPE_ONLINE_NUMBER:
                    // A missing or unparsable number reaches listeners as 0.
                    l.onGetOnLineNumber((int) toLong(extension.get("number")));
                    break;
                case TYPE_INSERT:
                    // The insert notice's payload is the message text, not the extension.
                    l.onInsert(message.getContent());
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Numbers are truncated, so 3.7 gives 3; strings are parsed, so "120" gives 120; null and
     * unparsable text such as "abc" give 0.
     */
    private static long toLong(Object value) {
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        try {
            return value == null ? 0 : Long.parseLong(String.valueOf(value));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
