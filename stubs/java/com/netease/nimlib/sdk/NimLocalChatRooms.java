// Stand-in for the NetEase IM chat-room SDK (not served here): chat rooms kept in memory. Entering makes the
// room if it is new (as the logged-in account, the independent-mode account, or an anonymous guest); sent
// messages are stored and paged by the history queries; member roles and flags change as marked; a test feeds
// other members' messages through receive. Observers and callbacks run on the main thread.
package com.netease.nimlib.sdk;

import android.os.Handler;
import android.os.Looper;

import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.ChatRoomServiceObserver;
import com.netease.nimlib.sdk.chatroom.constant.MemberQueryType;
import com.netease.nimlib.sdk.chatroom.constant.MemberType;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomInfo;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomKickOutEvent;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMemberUpdate;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessageRecord;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomStatusChangeData;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomUpdateInfo;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData;
import com.netease.nimlib.sdk.chatroom.model.MemberOption;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public final class NimLocalChatRooms implements ChatRoomService, ChatRoomServiceObserver {

    private static final NimLocalChatRooms INSTANCE = new NimLocalChatRooms();
    /** Error code: not in the room. */
    public static final int CODE_NOT_ENTERED = 13002;
    /** Error code: muted or black-listed. */
    public static final int CODE_FORBIDDEN = 13004;

    public static NimLocalChatRooms get() {
        return INSTANCE;
    }

    private static final class Room {
        final ChatRoomInfo info;
        final Map<String, ChatRoomMember> members = new LinkedHashMap<>();
        final List<ChatRoomMessage> messages = new ArrayList<>();
        String me;

        Room(String roomId) {
            info = new ChatRoomInfo(roomId);
        }
    }

    private final Handler main = new Handler(Looper.getMainLooper());
    private final Map<String, Room> rooms = new HashMap<>();
    private final Map<String, Integer> enterErrors = new HashMap<>();
    private int anonymousCount;
    private final List<Observer<ChatRoomStatusChangeData>> statusObservers = new CopyOnWriteArrayList<>();
    private final List<Observer<ChatRoomKickOutEvent>> kickObservers = new CopyOnWriteArrayList<>();
    private final List<Observer<List<ChatRoomMessage>>> messageObservers = new CopyOnWriteArrayList<>();

    private NimLocalChatRooms() {
    }

    private Room room(String roomId) {
        Room r = rooms.get(roomId);
        if (r == null) {
            r = new Room(roomId);
            rooms.put(roomId, r);
        }
        return r;
    }

    private Room entered(String roomId) {
        Room r = rooms.get(roomId);
        return r != null && r.me != null ? r : null;
    }

    private ChatRoomMember member(Room r, String account) {
        ChatRoomMember m = r.members.get(account);
        if (m == null) {
            m = new ChatRoomMember(r.info.getRoomId(), account);
            r.members.put(account, m);
        }
        return m;
    }

    /**
     * The retry count is ignored, so entering succeeds or fails at once; the SDK service instead
     * retries entering the room up to that many times.
     */
    @Override
    public synchronized InvocationFuture<EnterChatRoomResultData> enterChatRoomEx(EnterChatRoomData data, int retryCount) {
        String account = data.isIndependentMode() ? data.getAccount() : NimLocalServer.get().account();
        if (account == null && !data.isIndependentMode()) {
            enterErrors.put(data.getRoomId(), ResponseCode.RES_FORBIDDEN);
            return InvocationFuture.failure(ResponseCode.RES_FORBIDDEN);
        }
        Room r = room(data.getRoomId());
        boolean anonymous = account == null;
        if (anonymous) account = "anonymous" + (++anonymousCount);
        ChatRoomMember me = member(r, account);
        if (me.isInBlackList()) {
            enterErrors.put(data.getRoomId(), CODE_FORBIDDEN);
            return InvocationFuture.failure(CODE_FORBIDDEN);
        }
        if (r.info.getCreator() == null && !anonymous) {
            r.info.setCreator(account);
            me.setMemberType(MemberType.CREATOR);
        }
        me.setNick(data.getNick());
        me.setAvatar(data.getAvatar());
        me.setOnline(true);
        me.setEnterTime(System.currentTimeMillis());
        r.me = account;
        enterErrors.remove(data.getRoomId());
        r.info.setOnlineUserCount(onlineCount(r));
        final ChatRoomStatusChangeData change = new ChatRoomStatusChangeData(data.getRoomId(), StatusCode.LOGINED);
        main.post(() -> {
            for (Observer<ChatRoomStatusChangeData> o : statusObservers) o.onEvent(change);
        });
        return InvocationFuture.success(new EnterChatRoomResultData(data.getRoomId(), r.info.copy(), me));
    }

    private static int onlineCount(Room r) {
        int n = 0;
        for (ChatRoomMember m : r.members.values()) if (m.isOnline()) n++;
        return n;
    }

    @Override
    public synchronized int getEnterErrorCode(String roomId) {
        Integer code = enterErrors.get(roomId);
        return code == null ? 0 : code;
    }

    @Override
    public synchronized void exitChatRoom(String roomId) {
        Room r = entered(roomId);
        if (r == null) return;
        member(r, r.me).setOnline(false);
        r.me = null;
        r.info.setOnlineUserCount(onlineCount(r));
    }

    @Override
    public synchronized InvocationFuture<Void> sendMessage(ChatRoomMessage message, boolean resend) {
        Room r = entered(message.getSessionId());
        if (r == null) {
            message.setStatus(MsgStatusEnum.fail);
            return InvocationFuture.failure(CODE_NOT_ENTERED);
        }
        ChatRoomMember me = member(r, r.me);
        if (me.isMuted() || me.isTempMuted() || me.isInBlackList()) {
            message.setStatus(MsgStatusEnum.fail);
            return InvocationFuture.failure(CODE_FORBIDDEN);
        }
        if (message instanceof ChatRoomMessageRecord) ((ChatRoomMessageRecord) message).setFromAccount(r.me);
        message.setStatus(MsgStatusEnum.success);
        r.messages.add(message);
        return InvocationFuture.success(null);
    }

    /** Another member's text message reaches the room (for tests). */
    public ChatRoomMessage receive(String roomId, String fromAccount, String text) {
        final ChatRoomMessageRecord m = new ChatRoomMessageRecord(roomId, MsgTypeEnum.text);
        m.setFromAccount(fromAccount);
        m.setContent(text);
        m.setStatus(MsgStatusEnum.success);
        synchronized (this) {
            Room r = room(roomId);
            member(r, fromAccount).setOnline(true);
            r.messages.add(m);
            if (r.me == null) return m;
        }
        final List<ChatRoomMessage> batch = Collections.singletonList(m);
        main.post(() -> {
            for (Observer<List<ChatRoomMessage>> o : messageObservers) o.onEvent(batch);
        });
        return m;
    }

    @Override
    public synchronized InvocationFuture<ChatRoomInfo> fetchRoomInfo(String roomId) {
        Room r = entered(roomId);
        if (r == null) return InvocationFuture.failure(CODE_NOT_ENTERED);
        r.info.setOnlineUserCount(onlineCount(r));
        return InvocationFuture.success(r.info.copy());
    }

    /**
     * The notify flag and notifyExtension are ignored, so no notification reaches the room; the
     * SDK service sends room members a notification carrying the extension when notify is true.
     */
    @Override
    public synchronized InvocationFuture<Void> updateRoomInfo(String roomId, ChatRoomUpdateInfo info, boolean notify, Map<String, Object> notifyExtension) {
        Room r = entered(roomId);
        if (r == null) return InvocationFuture.failure(CODE_NOT_ENTERED);
        if (!isManager(member(r, r.me))) return InvocationFuture.failure(ResponseCode.RES_FORBIDDEN);
        if (info.getName() != null) r.info.setName(info.getName());
        if (info.getAnnouncement() != null) r.info.setAnnouncement(info.getAnnouncement());
        if (info.getExtension() != null) r.info.setExtension(info.getExtension());
        return InvocationFuture.success(null);
    }

    private static boolean isManager(ChatRoomMember m) {
        return m.getMemberType() == MemberType.ADMIN || m.getMemberType() == MemberType.CREATOR;
    }

    @Override
    public synchronized InvocationFuture<List<ChatRoomMember>> fetchRoomMembers(String roomId, MemberQueryType type, long time, int limit) {
        Room r = entered(roomId);
        if (r == null) return InvocationFuture.failure(CODE_NOT_ENTERED);
        List<ChatRoomMember> result = new ArrayList<>();
        for (ChatRoomMember m : r.members.values()) {
            if (result.size() >= limit) break;
            if (time > 0 && m.getEnterTime() >= time) continue;
            boolean guest = m.getMemberType() == MemberType.GUEST;
            if (type == MemberQueryType.GUEST ? guest && m.isOnline()
                    : !guest && (type != MemberQueryType.ONLINE_NORMAL || m.isOnline())) {
                result.add(m);
            }
        }
        return InvocationFuture.success(result);
    }

    @Override
    public synchronized InvocationFuture<List<ChatRoomMember>> fetchRoomMembersByIds(String roomId, List<String> accounts) {
        Room r = entered(roomId);
        if (r == null) return InvocationFuture.failure(CODE_NOT_ENTERED);
        List<ChatRoomMember> result = new ArrayList<>();
        for (String a : accounts) {
            ChatRoomMember m = r.members.get(a);
            if (m != null) result.add(m);
        }
        return InvocationFuture.success(result);
    }

    /**
     * The notify flag and notifyExtension are ignored here as well; the SDK service can notify the
     * room of the new nick or avatar.
     */
    @Override
    public synchronized InvocationFuture<Void> updateMyRoomRole(String roomId, ChatRoomMemberUpdate update, boolean notify, Map<String, Object> notifyExtension) {
        Room r = entered(roomId);
        if (r == null) return InvocationFuture.failure(CODE_NOT_ENTERED);
        ChatRoomMember me = member(r, r.me);
        if (update.getNick() != null) me.setNick(update.getNick());
        if (update.getAvatar() != null) me.setAvatar(update.getAvatar());
        return InvocationFuture.success(null);
    }

    /** Applies a change to a member, if this client manages the room. */
    private interface Change {
        void apply(ChatRoomMember m);
    }

    private InvocationFuture<ChatRoomMember> mark(MemberOption option, Change change) {
        Room r = entered(option.getRoomId());
        if (r == null) return InvocationFuture.failure(CODE_NOT_ENTERED);
        if (!isManager(member(r, r.me))) return InvocationFuture.failure(ResponseCode.RES_FORBIDDEN);
        ChatRoomMember m = member(r, option.getAccount());
        change.apply(m);
        return InvocationFuture.success(m);
    }

    @Override
    public synchronized InvocationFuture<ChatRoomMember> markChatRoomManager(boolean add, MemberOption option) {
        return mark(option, m -> m.setMemberType(add ? MemberType.ADMIN : MemberType.NORMAL));
    }

    @Override
    public synchronized InvocationFuture<ChatRoomMember> markNormalMember(boolean add, MemberOption option) {
        return mark(option, m -> m.setMemberType(add ? MemberType.NORMAL : MemberType.GUEST));
    }

    @Override
    public synchronized InvocationFuture<ChatRoomMember> markChatRoomBlackList(boolean add, MemberOption option) {
        return mark(option, m -> m.setInBlackList(add));
    }

    @Override
    public synchronized InvocationFuture<ChatRoomMember> markChatRoomMutedList(boolean add, MemberOption option) {
        return mark(option, m -> m.setMuted(add));
    }

    /**
     * The duration only decides whether the temporary mute is set, and the mute never expires; the
     * SDK service lifts a temporary mute once its duration in seconds has passed.
     */
    @Override
    public synchronized InvocationFuture<Void> markChatRoomTempMute(boolean add, long duration, MemberOption option) {
        InvocationFuture<ChatRoomMember> f = mark(option, m -> m.setTempMuted(add && duration > 0));
        return f.isSuccess() ? InvocationFuture.success(null) : InvocationFuture.failure(f.code());
    }

    /**
     * The notifyExtension is ignored; the SDK service passes it on with the kick notification.
     */
    @Override
    public synchronized InvocationFuture<Void> kickMember(String roomId, String account, Map<String, Object> notifyExtension) {
        Room r = entered(roomId);
        if (r == null) return InvocationFuture.failure(CODE_NOT_ENTERED);
        if (!isManager(member(r, r.me))) return InvocationFuture.failure(ResponseCode.RES_FORBIDDEN);
        ChatRoomMember m = r.members.get(account);
        if (m == null || !m.isOnline()) return InvocationFuture.failure(ResponseCode.RES_ENONEXIST);
        m.setOnline(false);
        if (account.equals(r.me)) {
            r.me = null;
            final ChatRoomKickOutEvent event = new ChatRoomKickOutEvent(roomId, ChatRoomKickOutEvent.ChatRoomKickOutReason.KICK_OUT_BY_MANAGER);
            main.post(() -> {
                for (Observer<ChatRoomKickOutEvent> o : kickObservers) o.onEvent(event);
            });
        }
        return InvocationFuture.success(null);
    }

    @Override
    public synchronized InvocationFuture<List<ChatRoomMessage>> pullMessageHistoryEx(String roomId, long startTime, int limit, QueryDirectionEnum direction) {
        return pullMessageHistoryExType(roomId, startTime, limit, direction, null);
    }

    @Override
    public synchronized InvocationFuture<List<ChatRoomMessage>> pullMessageHistoryExType(String roomId, long startTime, int limit, QueryDirectionEnum direction, MsgTypeEnum[] types) {
        Room r = rooms.get(roomId);
        List<ChatRoomMessage> page = new ArrayList<>();
        if (r != null) {
            List<MsgTypeEnum> wanted = types == null ? null : Arrays.asList(types);
            if (direction == QueryDirectionEnum.QUERY_NEW) {
                for (ChatRoomMessage m : r.messages) {
                    if (page.size() >= limit) break;
                    if (m.getTime() > startTime && (wanted == null || wanted.contains(m.getMsgType()))) page.add(m);
                }
            } else {
                for (int i = r.messages.size() - 1; i >= 0 && page.size() < limit; i--) {
                    ChatRoomMessage m = r.messages.get(i);
                    if ((startTime == 0 || m.getTime() < startTime) && (wanted == null || wanted.contains(m.getMsgType()))) page.add(m);
                }
            }
        }
        return InvocationFuture.success(page);
    }

    @Override
    public void observeOnlineStatus(Observer<ChatRoomStatusChangeData> observer, boolean register) {
        observe(statusObservers, observer, register);
    }

    @Override
    public void observeKickOutEvent(Observer<ChatRoomKickOutEvent> observer, boolean register) {
        observe(kickObservers, observer, register);
    }

    @Override
    public void observeReceiveMessage(Observer<List<ChatRoomMessage>> observer, boolean register) {
        observe(messageObservers, observer, register);
    }

    private static <T> void observe(List<Observer<T>> list, Observer<T> observer, boolean register) {
        if (observer == null) return;
        if (register) {
            if (!list.contains(observer)) list.add(observer);
        } else {
            list.remove(observer);
        }
    }
}
