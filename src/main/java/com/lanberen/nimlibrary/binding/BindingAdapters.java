/*
 * Static helpers that each fill one view from a message, a recent contact or an account. They read
 * the SDK attachment types, the CustomAttachment JSON, the message's remote extension and
 * UserManager's stored user data. The private helpers at the bottom turn a missing or malformed
 * message into "" or an empty JSONObject. As a result, methods that take a message show a default
 * text, clear the image or hide the view when that message is null.
 */
package com.lanberen.nimlibrary.binding;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lanberen.nimlibrary.extension.CustomAttachment;
import com.lanberen.nimlibrary.extension.SendZMAttachment;
import com.lanberen.nimlibrary.manager.UserManager;
import com.lanberen.nimlibrary.ui.view.AutoLinkNewSimpleDraweeSpanTextView;
import com.netease.nimlib.sdk.msg.attachment.AudioAttachment;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.attachment.LocationAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.blankj.utilcode.util.TimeUtils;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import org.json.JSONObject;

import java.io.File;
import java.util.Map;

/**
 * The binding adapters that the chat layouts call: they fill a bubble's views from its message.
 */
public class BindingAdapters {

    public static void setAdapter(RecyclerView recyclerView, RecyclerView.Adapter<?> adapter) {
        // A vertical LinearLayoutManager is installed only when none is set, so a manager given by
        // the layout or an earlier binding is kept. A RecyclerView with no layout manager lays out
        // no items.
        if (recyclerView.getLayoutManager() == null) {
            recyclerView.setLayoutManager(new androidx.recyclerview.widget.LinearLayoutManager(recyclerView.getContext()));
        }
        recyclerView.setAdapter(adapter);
    }

    /**
     * The red dot of a voice message shows until it was listened to.
     */
    public static void changeConversationListAudioRead(ImageView view, MsgStatusEnum status) {
        view.setVisibility(status == MsgStatusEnum.read ? View.GONE : View.VISIBLE);
    }

    public static void changeConversationListAudiolength(TextView view, IMMessage imMessage) {
        long seconds = 0;
        if (imMessage != null && imMessage.getAttachment() instanceof AudioAttachment) {
            // The SDK gives milliseconds, and dividing by 1000.0 then rounding gives the nearest
            // second. For example, 2500 ms shows 3" and 1400 ms shows 1", while a non-audio
            // message shows 0".
            seconds = Math.round(((AudioAttachment) imMessage.getAttachment()).getDuration() / 1000.0);
        }
        view.setText(seconds + "\"");
    }

    /**
     * "已读" once the other side has read a sent message, "未读" before.
     */
    public static void changeReadedVisibility(TextView view, IMMessage imMessage) {
        // Failed and still-sending messages have no read state yet, so the label is hidden; any
        // other status besides read shows 未读.
        if (imMessage == null || imMessage.getStatus() == MsgStatusEnum.fail || imMessage.getStatus() == MsgStatusEnum.sending) {
            view.setVisibility(View.GONE);
            return;
        }
        view.setVisibility(View.VISIBLE);
        view.setText(imMessage.getStatus() == MsgStatusEnum.read ? "已读" : "未读");
    }

    public static void loadAvatarImage(SimpleDraweeView view, String account) {
        NimUserInfo userInfo = UserManager.getUserInfo(account);
        if (userInfo != null && !TextUtils.isEmpty(userInfo.getAvatar())) {
            view.setImageURI(Uri.parse(userInfo.getAvatar()));
        } else {
            // A null Uri clears the image, so a reused view does not keep the previous account's
            // avatar.
            view.setImageURI((Uri) null);
        }
    }

    public static void loadChatListImageUrl(SimpleDraweeView view, IMMessage imMessage) {
        if (imMessage == null || !(imMessage.getAttachment() instanceof ImageAttachment)) {
            view.setImageURI((Uri) null);
            return;
        }
        ImageAttachment attachment = (ImageAttachment) imMessage.getAttachment();
        // A local file path is preferred over the remote url; when neither is present, the image
        // is cleared.
        if (!TextUtils.isEmpty(attachment.getPath())) {
            view.setImageURI(Uri.fromFile(new File(attachment.getPath())));
        } else if (!TextUtils.isEmpty(attachment.getUrl())) {
            view.setImageURI(Uri.parse(attachment.getUrl()));
        } else {
            view.setImageURI((Uri) null);
        }
    }

    /**
     * A sticker message (type 3) carries the picture's address under "url".
     */
    public static void loadChatListSticker(SimpleDraweeView view, IMMessage imMessage) {
        String url = attachmentValue(imMessage, "url");
        // attachmentValue returns "" for non-custom or unparsable messages, and that clears the
        // image.
        view.setImageURI(TextUtils.isEmpty(url) ? null : Uri.parse(url));
    }

    /**
     * The "正在浏览…" line that goes with a first message shows only when the message carries it.
     */
    public static void loadChatListShowUserInfo(View view, IMMessage imMessage) {
        // userInfoOf also feeds loadChatListUserInfoValue, so the line's visibility and its text
        // come from the same userInfo extension entry.
        view.setVisibility(TextUtils.isEmpty(userInfoOf(imMessage)) ? View.GONE : View.VISIBLE);
    }

    public static void loadChatListUserInfoValue(TextView view, IMMessage imMessage) {
        view.setText(userInfoOf(imMessage));
    }

    /**
     * The appraisal invitation, marked once it was appraised here (UserManager keeps the rating).
     */
    public static void loadAppraiseText(TextView view, IMMessage imMessage) {
        // A message counts as appraised when UserManager holds a non-empty value under its uuid. A
        // null message counts as not appraised.
        boolean appraised = imMessage != null && !TextUtils.isEmpty(UserManager.getAppariseClick(imMessage.getUuid()));
        view.setText(appraised ? "请您对我的服务做出评价 已评价" : "请您对我的服务做出评价");
    }

    public static void loadChatListZMTitle(TextView view, IMMessage imMessage) {
        // isMine compares the sender with the first element of the stored account, so the sender
        // sees the sent label and the recipient sees the invitation.
        view.setText(isMine(imMessage) ? "[已发送\"卡片邀约\"申请]" : "[邀请您授权]");
    }

    public static void loadChatListZMContent(TextView view, IMMessage imMessage) {
        view.setText(attachmentValue(imMessage, "content"));
    }

    public static void loadChatListZMOkTitle(TextView view, IMMessage imMessage) {
        view.setText("同意");
        // The agree and refuse buttons are for the recipient only; the sender's copy hides both.
        view.setVisibility(isMine(imMessage) ? View.GONE : View.VISIBLE);
    }

    public static void loadChatListZMCancelTitle(TextView view, IMMessage imMessage) {
        view.setText("拒绝");
        view.setVisibility(isMine(imMessage) ? View.GONE : View.VISIBLE);
    }

    /**
     * The text of a bubble, its web addresses opening through the screen's jumpToWeb.
     */
    public static void loadEmojiText(AutoLinkNewSimpleDraweeSpanTextView view, String content, final EventImpl eventImpl) {
        view.setAutoLinkText(content, new AutoLinkNewSimpleDraweeSpanTextView.OnLinkClickListener() {
            @Override
            public void onLinkClick(View v, String url) {
                // eventImpl may be null when the layout binds no handler, and a link tap then does
                // nothing.
                if (eventImpl != null) {
                    eventImpl.jumpToWeb(v, url);
                }
            }
        });
    }

    public static void loadChatListName(TextView view, String account) {
        NimUserInfo userInfo = UserManager.getUserInfo(account);
        // Falls back from the stored name to the account id, and then to "" when the account is
        // null.
        view.setText(userInfo != null && !TextUtils.isEmpty(userInfo.getName()) ? userInfo.getName() : (account == null ? "" : account));
    }

    /**
     * The last message of a session as one line: its text, or a label for other kinds.
     */
    public static void loadChatListRecentContent(TextView view, RecentContact recentContact) {
        if (recentContact == null) {
            view.setText("");
            return;
        }
        MsgTypeEnum type = recentContact.getMsgType();
        // Text, image, audio and location each have fixed handling. Any other type, such as a
        // custom message, shows its content when the SDK has one and the generic [消息] label
        // otherwise.
        if (type == MsgTypeEnum.text) {
            view.setText(recentContact.getContent());
        } else if (type == MsgTypeEnum.image) {
            view.setText("[图片]");
        } else if (type == MsgTypeEnum.audio) {
            view.setText("[语音]");
        } else if (type == MsgTypeEnum.location) {
            view.setText("[位置]");
        } else if (!TextUtils.isEmpty(recentContact.getContent())) {
            view.setText(recentContact.getContent());
        } else {
            view.setText("[消息]");
        }
    }

    public static void loadChatListRecentTime(TextView view, RecentContact recentContact) {
        // A time of zero or less is treated as unknown and shown empty; any other time is shown as
        // a span relative to now.
        view.setText(recentContact == null || recentContact.getTime() <= 0 ? "" : TimeUtils.getFriendlyTimeSpanByNow(recentContact.getTime()));
    }

    public static void loadChatListUnread(TextView view, RecentContact recentContact) {
        int unread = recentContact == null ? 0 : recentContact.getUnreadCount();
        view.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
        // Counts above 99 are capped, so 150 shows 99+. At 0 the text is still set, but the view
        // is hidden.
        view.setText(unread > 99 ? "99+" : String.valueOf(unread));
    }

    /**
     * A house card: picture, title, one line of details and the price, from the card's JSON.
     */
    public static void loadHouseCard(SimpleDraweeView pic, TextView title, TextView desc, TextView price, IMMessage imMessage) {
        JSONObject json = cardJson(imMessage);
        String cover = json.optString("coverPic");
        pic.setImageURI(TextUtils.isEmpty(cover) ? null : Uri.parse(cover));
        title.setText(json.optString("houseTitle"));
        StringBuilder details = new StringBuilder();
        // Only non-empty values are joined, with single spaces, in this array's order. For
        // example, a shop card shows its buildarea, then its shopType.
        for (String key : new String[]{"apartment", "buildarea", "channelName", "board", "dist", "shopType"}) {
            String value = json.optString(key);
            if (!TextUtils.isEmpty(value)) {
                details.append(details.length() > 0 ? " " : "").append(value);
            }
        }
        desc.setText(details.toString());
        price.setText(json.optString("price"));
    }

    public static void loadLocationAddress(TextView view, IMMessage imMessage) {
        if (imMessage != null && imMessage.getAttachment() instanceof LocationAttachment) {
            view.setText(((LocationAttachment) imMessage.getAttachment()).getAddress());
        } else {
            view.setText("[位置]");
        }
    }

    public static void loadVrCardTitle(TextView view, IMMessage imMessage) {
        String title = cardJson(imMessage).optString("houseTitle");
        // An empty title shows just the [VR带看] tag, with no trailing space.
        view.setText(TextUtils.isEmpty(title) ? "[VR带看]" : "[VR带看] " + title);
    }

    private static JSONObject cardJson(IMMessage imMessage) {
        if (imMessage != null && imMessage.getAttachment() instanceof CustomAttachment) {
            try {
                // Any parse failure falls back to an empty object, so optString yields "" for
                // every key.
                return new JSONObject(((CustomAttachment) imMessage.getAttachment()).toDataJson());
            } catch (Exception e) {
                // not a card
            }
        }
        return new JSONObject();
    }

    private static boolean isMine(IMMessage imMessage) {
        // A null message is never counted as the current user's.
        return imMessage != null && TextUtils.equals(imMessage.getFromAccount(), UserManager.getUserAccount().getFirst());
    }

    private static String userInfoOf(IMMessage imMessage) {
        // A message with no remote extension or no userInfo entry yields ""; any other value is
        // shown through toString.
        if (imMessage == null || imMessage.getRemoteExtension() == null) {
            return "";
        }
        Map<String, Object> extension = imMessage.getRemoteExtension();
        Object value = extension.get("userInfo");
        return value == null ? "" : value.toString();
    }

    private static String attachmentValue(IMMessage imMessage, String key) {
        if (imMessage == null || !(imMessage.getAttachment() instanceof CustomAttachment)) {
            return "";
        }
        CustomAttachment attachment = (CustomAttachment) imMessage.getAttachment();
        // For SendZMAttachment, getZmJson returns the same data string as toDataJson, so both
        // branches parse the attachment's data.
        String json = attachment instanceof SendZMAttachment ? ((SendZMAttachment) attachment).getZmJson() : attachment.toDataJson();
        try {
            return new JSONObject(json).optString(key);
        } catch (Exception e) {
            return "";
        }
    }
}
