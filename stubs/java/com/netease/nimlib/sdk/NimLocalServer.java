// Stand-in for the NetEase IM SDK (not served here): the in-memory IM service behind NIMClient. Login succeeds
// for any account with a token; a sent message is stored, marked sent and handed to the observers; recent
// contacts and unread counts derive from the stored messages; history queries page through them; profiles are
// what the app (or a test, through putUserInfo) has set. A message to an account with an auto-reply
// (setAutoReply), or one that a test feeds (receive), reaches the app through the same observers.
// Observers and callbacks run on the main thread.
package com.netease.nimlib.sdk;

import android.os.Handler;
import android.os.Looper;

import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.ChatRoomServiceObserver;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.MessageRecord;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public final class NimLocalServer {

    private static final NimLocalServer INSTANCE = new NimLocalServer();

    public static NimLocalServer get() {
        return INSTANCE;
    }

    private final Handler main = new Handler(Looper.getMainLooper());
    private StatusCode status = StatusCode.UNLOGIN;
    private String account;
    /** Messages per session key ("P2P/alice"), oldest first. */
    private final Map<String, List<IMMessage>> sessions = new LinkedHashMap<>();
    private final Map<String, Integer> unread = new HashMap<>();
    private final Map<String, Profile> profiles = new HashMap<>();
    private final Map<String, String> autoReplies = new HashMap<>();
    private final List<CustomNotification> sentNotifications = new ArrayList<>();

    private final List<Observer<StatusCode>> statusObservers = new CopyOnWriteArrayList<>();
    private final List<Observer<List<IMMessage>>> receiveObservers = new CopyOnWriteArrayList<>();
    private final List<Observer<IMMessage>> msgStatusObservers = new CopyOnWriteArrayList<>();
    private final List<Observer<List<RecentContact>>> recentObservers = new CopyOnWriteArrayList<>();
    private final List<Observer<CustomNotification>> notificationObservers = new CopyOnWriteArrayList<>();

    private final Auth auth = new Auth();
    private final Msg msg = new Msg();
    private final Users users = new Users();

    private NimLocalServer() {
    }

    Object service(Class<?> type) {
        if (type == AuthService.class || type == AuthServiceObserver.class) return auth;
        if (type == MsgService.class || type == MsgServiceObserve.class) return msg;
        if (type == UserService.class) return users;
        if (type == ChatRoomService.class || type == ChatRoomServiceObserver.class) return NimLocalChatRooms.get();
        return null;
    }

    synchronized StatusCode status() {
        return status;
    }

    /** The logged-in account, or null. */
    public synchronized String account() {
        return account;
    }

    // ---- test and app hooks ----

    /** Forgets everything: logs out and drops messages, profiles, auto-replies and observers. */
    public synchronized void reset() {
        status = StatusCode.UNLOGIN;
        account = null;
        sessions.clear();
        unread.clear();
        profiles.clear();
        autoReplies.clear();
        sentNotifications.clear();
        statusObservers.clear();
        receiveObservers.clear();
        msgStatusObservers.clear();
        recentObservers.clear();
        notificationObservers.clear();
    }

    /** Sets the text that an account answers every message with (null: no answer). */
    public synchronized void setAutoReply(String fromAccount, String reply) {
        if (reply == null) autoReplies.remove(fromAccount);
        else autoReplies.put(fromAccount, reply);
    }

    /** Sets the profile of an account. */
    public synchronized void putUserInfo(String acc, String name, String avatar, Map<String, Object> extension) {
        Profile p = profile(acc);
        p.name = name;
        p.avatar = avatar;
        p.extension = extension == null ? new HashMap<>() : new HashMap<>(extension);
    }

    /** A text message from another account arrives for the logged-in one. */
    public IMMessage receive(String fromAccount, String text) {
        MessageRecord m = (MessageRecord) MessageBuilder.createTextMessage(fromAccount, SessionTypeEnum.P2P, text);
        m.setFromAccount(fromAccount);
        receive(m);
        return m;
    }

    /** A message arrives (its session is the sender's account for P2P). */
    public void receive(IMMessage message) {
        message.setStatus(MsgStatusEnum.unread);
        final List<IMMessage> batch = Collections.singletonList(message);
        final List<RecentContact> recents;
        synchronized (this) {
            String key = key(message.getSessionId(), message.getSessionType());
            store(key, message);
            unread.put(key, unread.getOrDefault(key, 0) + 1);
            recents = Collections.singletonList(recent(key));
        }
        main.post(() -> {
            for (Observer<List<IMMessage>> o : receiveObservers) o.onEvent(batch);
            for (Observer<List<RecentContact>> o : recentObservers) o.onEvent(recents);
        });
    }

    /** A custom notification from another account arrives. */
    public void receiveCustomNotification(String fromAccount, String content) {
        final CustomNotification n = new CustomNotification();
        n.setSessionId(fromAccount);
        n.setFromAccount(fromAccount);
        n.setContent(content);
        main.post(() -> {
            for (Observer<CustomNotification> o : notificationObservers) o.onEvent(n);
        });
    }

    /** The custom notifications the app has sent, oldest first. */
    public synchronized List<CustomNotification> sentNotifications() {
        return new ArrayList<>(sentNotifications);
    }

    // ---- internals ----

    private static String key(String sessionId, SessionTypeEnum type) {
        return (type == null ? SessionTypeEnum.P2P : type).name() + "/" + sessionId;
    }

    private void store(String key, IMMessage message) {
        List<IMMessage> list = sessions.get(key);
        if (list == null) {
            list = new ArrayList<>();
            sessions.put(key, list);
        }
        for (IMMessage m : list) {
            if (m.isTheSame(message)) return;
        }
        list.add(message);
    }

    private Profile profile(String acc) {
        Profile p = profiles.get(acc);
        if (p == null) {
            p = new Profile(acc);
            profiles.put(acc, p);
        }
        return p;
    }

    synchronized void login(LoginInfo info) {
        account = info.getAccount();
        setStatus(StatusCode.LOGINED);
    }

    private void setStatus(final StatusCode s) {
        status = s;
        main.post(() -> {
            for (Observer<StatusCode> o : statusObservers) o.onEvent(s);
        });
    }

    private RecentContact recent(String key) {
        List<IMMessage> list = sessions.get(key);
        if (list == null || list.isEmpty()) return null;
        return new Recent(list.get(list.size() - 1), unread.getOrDefault(key, 0));
    }

    private static <T> void observe(List<Observer<T>> list, Observer<T> observer, boolean register) {
        if (observer == null) return;
        if (register) {
            if (!list.contains(observer)) list.add(observer);
        } else {
            list.remove(observer);
        }
    }

    private final class Auth implements AuthService, AuthServiceObserver {
        @Override
        public InvocationFuture<LoginInfo> login(LoginInfo info) {
            if (info == null || info.getAccount() == null || info.getAccount().isEmpty()
                    || info.getToken() == null || info.getToken().isEmpty()) {
                return InvocationFuture.failure(ResponseCode.RES_EUIDPASS);
            }
            NimLocalServer.this.login(info);
            return InvocationFuture.success(info);
        }

        @Override
        public void logout() {
            synchronized (NimLocalServer.this) {
                account = null;
                setStatus(StatusCode.UNLOGIN);
            }
        }

        @Override
        public void observeOnlineStatus(Observer<StatusCode> observer, boolean register) {
            observe(statusObservers, observer, register);
        }
    }

    private final class Msg implements MsgService, MsgServiceObserve {
        /**
         * The resend flag is ignored, so a resent message is handled like a new one. No account
         * receives the message; the only answer is an auto-reply set through setAutoReply.
         */
        @Override
        public InvocationFuture<Void> sendMessage(final IMMessage message, boolean resend) {
            final String from;
            final List<RecentContact> recents;
            synchronized (NimLocalServer.this) {
                if (status != StatusCode.LOGINED || message == null) {
                    if (message != null) message.setStatus(MsgStatusEnum.fail);
                    return InvocationFuture.failure(ResponseCode.RES_FORBIDDEN);
                }
                from = account;
                if (message instanceof MessageRecord) ((MessageRecord) message).setFromAccount(from);
                message.setStatus(MsgStatusEnum.success);
                String key = key(message.getSessionId(), message.getSessionType());
                store(key, message);
                recents = Collections.singletonList(recent(key));
            }
            main.post(() -> {
                for (Observer<IMMessage> o : msgStatusObservers) o.onEvent(message);
                for (Observer<List<RecentContact>> o : recentObservers) o.onEvent(recents);
            });
            final String reply;
            synchronized (NimLocalServer.this) {
                reply = message.getSessionType() == SessionTypeEnum.P2P ? autoReplies.get(message.getSessionId()) : null;
            }
            if (reply != null) main.post(() -> receive(message.getSessionId(), reply));
            return InvocationFuture.success(null);
        }

        /**
         * The notification is only recorded for sentNotifications() and reaches no other account,
         * unlike the SDK service, which delivers it to the target session.
         */
        @Override
        public InvocationFuture<Void> sendCustomNotification(CustomNotification notification) {
            synchronized (NimLocalServer.this) {
                if (status != StatusCode.LOGINED) return InvocationFuture.failure(ResponseCode.RES_FORBIDDEN);
                notification.setFromAccount(account);
                sentNotifications.add(notification);
            }
            return InvocationFuture.success(null);
        }

        @Override
        public InvocationFuture<List<RecentContact>> queryRecentContacts() {
            List<RecentContact> result = new ArrayList<>();
            synchronized (NimLocalServer.this) {
                for (String key : sessions.keySet()) {
                    RecentContact r = recent(key);
                    if (r != null) result.add(r);
                }
            }
            Collections.sort(result, (a, b) -> Long.compare(b.getTime(), a.getTime()));
            return InvocationFuture.success(result);
        }

        /**
         * The stored messages and unread count of the session are dropped too; the SDK call
         * removes only the recent-contact entry and keeps the message history.
         */
        @Override
        public void deleteRecentContact2(String acc, SessionTypeEnum sessionType) {
            synchronized (NimLocalServer.this) {
                String key = key(acc, sessionType);
                sessions.remove(key);
                unread.remove(key);
            }
        }

        @Override
        public int getTotalUnreadCount() {
            synchronized (NimLocalServer.this) {
                int total = 0;
                for (int n : unread.values()) total += n;
                return total;
            }
        }

        @Override
        public void clearUnreadCount(String acc, SessionTypeEnum sessionType) {
            final List<RecentContact> recents;
            synchronized (NimLocalServer.this) {
                String key = key(acc, sessionType);
                if (unread.remove(key) == null) return;
                List<IMMessage> list = sessions.get(key);
                if (list != null) {
                    for (IMMessage m : list) {
                        if (m.getStatus() == MsgStatusEnum.unread) m.setStatus(MsgStatusEnum.read);
                    }
                }
                RecentContact r = recent(key);
                recents = r == null ? Collections.emptyList() : Collections.singletonList(r);
            }
            main.post(() -> {
                for (Observer<List<RecentContact>> o : recentObservers) o.onEvent(recents);
            });
        }

        @Override
        public InvocationFuture<List<IMMessage>> queryMessageListEx(IMMessage anchor, QueryDirectionEnum direction, int limit, boolean asc) {
            if (anchor == null) return InvocationFuture.failure(ResponseCode.RES_EPARAM);
            List<IMMessage> page = new ArrayList<>();
            synchronized (NimLocalServer.this) {
                List<IMMessage> list = sessions.get(key(anchor.getSessionId(), anchor.getSessionType()));
                if (list != null) {
                    long t = anchor.getTime();
                    if (direction == QueryDirectionEnum.QUERY_NEW) {
                        for (IMMessage m : list) {
                            if (m.getTime() > t && !m.isTheSame(anchor) && page.size() < limit) page.add(m);
                        }
                    } else {
                        for (int i = list.size() - 1; i >= 0 && page.size() < limit; i--) {
                            IMMessage m = list.get(i);
                            if ((t == 0 || m.getTime() < t) && !m.isTheSame(anchor)) page.add(0, m);
                        }
                    }
                }
            }
            // page is oldest first here
            if (!asc) Collections.reverse(page);
            return InvocationFuture.success(page);
        }

        /**
         * The persist flag is ignored, and no cloud history is read; this pages through the same
         * in-memory list as queryMessageListEx, always newest first.
         */
        @Override
        public InvocationFuture<List<IMMessage>> pullMessageHistory(IMMessage anchor, int limit, boolean persist) {
            return queryMessageListEx(anchor, QueryDirectionEnum.QUERY_OLD, limit, false);
        }

        @Override
        public void updateIMMessageStatus(IMMessage message) {
            synchronized (NimLocalServer.this) {
                List<IMMessage> list = sessions.get(key(message.getSessionId(), message.getSessionType()));
                if (list == null) return;
                for (IMMessage m : list) {
                    if (m.isTheSame(message) && m != message) m.setStatus(message.getStatus());
                }
            }
        }

        @Override
        public void observeReceiveMessage(Observer<List<IMMessage>> observer, boolean register) {
            observe(receiveObservers, observer, register);
        }

        @Override
        public void observeMsgStatus(Observer<IMMessage> observer, boolean register) {
            observe(msgStatusObservers, observer, register);
        }

        @Override
        public void observeRecentContact(Observer<List<RecentContact>> observer, boolean register) {
            observe(recentObservers, observer, register);
        }

        @Override
        public void observeCustomNotification(Observer<CustomNotification> observer, boolean register) {
            observe(notificationObservers, observer, register);
        }
    }

    private final class Users implements UserService {
        @Override
        public NimUserInfo getUserInfo(String acc) {
            synchronized (NimLocalServer.this) {
                Profile p = profiles.get(acc);
                return p == null ? null : p.copy();
            }
        }

        /**
         * Accounts that no profile has been set for are left out of the result, where the SDK
         * service would fetch them from the server.
         */
        @Override
        public InvocationFuture<List<NimUserInfo>> fetchUserInfo(List<String> accounts) {
            List<NimUserInfo> result = new ArrayList<>();
            synchronized (NimLocalServer.this) {
                for (String acc : accounts) {
                    Profile p = profiles.get(acc);
                    if (p != null) result.add(p.copy());
                }
            }
            return InvocationFuture.success(result);
        }

        /**
         * Only the Name, AVATAR and EXTEND fields are applied, and any other field in the map is
         * skipped without error, though the SDK service updates those as well.
         */
        @Override
        public InvocationFuture<Void> updateUserInfo(Map<UserInfoFieldEnum, Object> fields) {
            synchronized (NimLocalServer.this) {
                if (account == null) return InvocationFuture.failure(ResponseCode.RES_FORBIDDEN);
                Profile p = profile(account);
                for (Map.Entry<UserInfoFieldEnum, Object> e : fields.entrySet()) {
                    Object v = e.getValue();
                    switch (e.getKey()) {
                        case Name:
                            p.name = v == null ? null : v.toString();
                            break;
                        case AVATAR:
                            p.avatar = v == null ? null : v.toString();
                            break;
                        case EXTEND:
                            p.extension = parseExtension(v);
                            break;
                    }
                }
            }
            return InvocationFuture.success(null);
        }
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> parseExtension(Object v) {
        Map<String, Object> map = new HashMap<>();
        if (v instanceof Map) {
            map.putAll((Map<String, Object>) v);
        } else if (v != null) {
            try {
                org.json.JSONObject json = new org.json.JSONObject(v.toString());
                for (java.util.Iterator<String> it = json.keys(); it.hasNext(); ) {
                    String k = it.next();
                    map.put(k, json.get(k));
                }
            } catch (org.json.JSONException ignored) {
                // not JSON: no extension fields
            }
        }
        return map;
    }

    private static final class Profile implements NimUserInfo {
        final String account;
        String name;
        String avatar;
        Map<String, Object> extension = new HashMap<>();

        Profile(String account) {
            this.account = account;
        }

        Profile copy() {
            Profile p = new Profile(account);
            p.name = name;
            p.avatar = avatar;
            p.extension = new HashMap<>(extension);
            return p;
        }

        @Override
        public String getAccount() {
            return account;
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public String getAvatar() {
            return avatar;
        }

        @Override
        public Map<String, Object> getExtensionMap() {
            return extension;
        }
    }

    private static final class Recent implements RecentContact {
        private final IMMessage last;
        private final int unreadCount;

        Recent(IMMessage last, int unreadCount) {
            this.last = last;
            this.unreadCount = unreadCount;
        }

        @Override
        public String getContactId() {
            return last.getSessionId();
        }

        @Override
        public String getFromAccount() {
            return last.getFromAccount();
        }

        @Override
        public SessionTypeEnum getSessionType() {
            return last.getSessionType();
        }

        @Override
        public String getRecentMessageId() {
            return last.getUuid();
        }

        @Override
        public MsgTypeEnum getMsgType() {
            return last.getMsgType();
        }

        @Override
        public com.netease.nimlib.sdk.msg.constant.MsgStatusEnum getMsgStatus() {
            return last.getStatus();
        }

        @Override
        public int getUnreadCount() {
            return unreadCount;
        }

        @Override
        public String getContent() {
            return last.getContent();
        }

        @Override
        public long getTime() {
            return last.getTime();
        }

        @Override
        public MsgAttachment getAttachment() {
            return last.getAttachment();
        }
    }
}
