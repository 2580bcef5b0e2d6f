/*
 * Turns NIM instant messages into short notification text and stores the last message time and
 * content per user through SPUtils. Each storage key is a constant prefix followed by the
 * logged-in user id, so every account keeps its own entries. The getters and setters check login
 * first: when logged out, getters return 0 or an empty string and setters write nothing. The
 * ObserveResponse helpers pull a recent contact or a message list out of a response's data by
 * checking the type of its first element. saveLastMessage routes recent-contact responses to
 * setLastMessage.
 */
package com.jalrarix.library.utils;

import android.text.TextUtils;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.JsonObject;
import com.jalrarix.core.util.JsonUtil;
import com.jalrarix.library.profile.UserProfile;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.lanberen.nimlibrary.bean.ObserveResponse;
import com.lanberen.nimlibrary.extension.HouseAttachment;
import com.lanberen.nimlibrary.extension.SendAppraise2Attachment;
import com.lanberen.nimlibrary.extension.SendAppraiseAttachment;
import com.lanberen.nimlibrary.extension.SendZMAttachment;
import com.lanberen.nimlibrary.extension.TelAttachment;
import com.lanberen.nimlibrary.extension.VRAttachment;

import java.util.ArrayList;
import java.util.List;

public class IMMessageUtil {
    /**
     * A null message or any unhandled type falls through to fixed text; custom messages are told
     * apart by the class of their attachment.
     */
    public static String getReceiverMessageText(IMMessage message) {
        if (message == null) {
            return "您收到一条新信息，请点击查看";
        }

        if (message.getMsgType() == MsgTypeEnum.text) {
            // Push content is preferred, and the message body is used only when the push content
            // is empty.
            return TextUtils.isEmpty(message.getPushContent()) ? message.getContent() : message.getPushContent();
        } else if (message.getMsgType() == MsgTypeEnum.image) {
            return "[图片]";
        } else if (message.getMsgType() == MsgTypeEnum.audio) {
            return "你收到了一条语音消息，请点击查看";
        } else if (message.getMsgType() == MsgTypeEnum.location) {
            return "[位置消息]";
        } else if (message.getMsgType() == MsgTypeEnum.custom) {
            // Starts from the generic house-card label and replaces it with the bracketed
            // houseTitle only when the JSON parses and has that field; a parse failure is logged
            // and the generic label kept.
            if (message.getAttachment() instanceof HouseAttachment) {
                String customMessage = "[楼盘卡片]";
                HouseAttachment customHouseMsg = (HouseAttachment) message.getAttachment();
                if (!TextUtils.isEmpty(customHouseMsg.getHouseJson())) {
                    try {
                        JsonObject houseObj = JsonUtil.getJsonObject(customHouseMsg.getHouseJson());
                        if (houseObj != null && houseObj.has("houseTitle")) {
                            customMessage = "[" + houseObj.get("houseTitle").getAsString() + "]";
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return customMessage;
            } else if (message.getAttachment() instanceof VRAttachment) {
                return "你收到了一条VR带看请求消息，请点击查看";
            } else if (message.getAttachment() instanceof TelAttachment) {
                return "你收到了一条请求手机号的消息，请点击查看";
            } else if (message.getAttachment() instanceof SendZMAttachment) {
                // Starts empty, so this returns an empty string when the JSON is missing,
                // unparseable or lacks pushContent.
                String customMessage = "";
                SendZMAttachment zmAttachment = (SendZMAttachment) message.getAttachment();
                if (!TextUtils.isEmpty(zmAttachment.getZmJson())) {
                    try {
                        JsonObject zmObj = JsonUtil.getJsonObject(zmAttachment.getZmJson());
                        if (zmObj != null && zmObj.has("pushContent")) {
                            customMessage = "[" + zmObj.get("pushContent").getAsString() + "]";
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return customMessage;
            } else if (message.getAttachment() instanceof SendAppraiseAttachment) {
                return "您收到一条评价邀请，请点击查看";
            } else if (message.getAttachment() instanceof SendAppraise2Attachment) {
                return "您收到一条评价邀请，请点击查看";
            }
        }

        // Reached for other message types and for custom messages whose attachment matches none of
        // the classes above.
        return "你收到了一条不支持的消息类型，请更新后查看";
    }

    public static final String KEY_CONTENT = "nim_msg_content_";
    public static final String KET_MSTIME = "nim_msg_receipt_time_";

    public static RecentContact getRecentContact(ObserveResponse observeResponse) {
        // Only the first element's type is checked, and only that first contact is returned;
        // otherwise the result is null.
        if (observeResponse != null && (observeResponse.getData() instanceof List) && ((List) observeResponse.getData()).size() > 0 && (((List) observeResponse.getData()).get(0) instanceof RecentContact)) {
            return (RecentContact) ((List) observeResponse.getData()).get(0);
        }
        return null;
    }

    public static List<IMMessage> getMessageList(ObserveResponse observeResponse) {
        if (observeResponse != null && (observeResponse.getData() instanceof List) && ((List) observeResponse.getData()).size() > 0 && (((List) observeResponse.getData()).get(0) instanceof IMMessage)) {
            // Only the first element is type-checked, and the list is returned as it is; an empty
            // or mismatched list yields a new empty list, never null.
            return (List<IMMessage>) observeResponse.getData();
        }
        return new ArrayList<>();
    }

    public static void saveLastMessage(ObserveResponse observeResponse) {
        if (observeResponse == null) {
            return;
        }
        if (!UserProfile.instance().isLogin()) {
            return;
        }
        // Only recent-contact notifications are stored; every other response type is ignored.
        switch (observeResponse.getType()) {
            case ObserveRecentContact:
                setLastMessage(getRecentContact(observeResponse));
                break;
            default:
                break;
        }
    }

    public static void setLastMessage(RecentContact recentContact) {
        if (recentContact != null) {
            // setLastMessage does not check login itself. The time is saved for every status, but
            // content is saved only for success and sending, so fail, draft and unread leave the
            // stored content unchanged.
            SPUtils.getInstance().put(KET_MSTIME + UserProfile.instance().getUserId(), recentContact.getTime());
            switch (recentContact.getMsgStatus()) {
                case fail:
                    break;
                case draft:
                    break;
                case unread:
                    break;
                case success:
                case sending:
                    SPUtils.getInstance().put(KEY_CONTENT + UserProfile.instance().getUserId(), recentContact.getContent());
                    break;
            }
        }
    }

    public static long getLastMsgTime() {
        if (!UserProfile.instance().isLogin()) {
            // Logged out yields 0, as does a user with no stored time.
            return 0;
        }
        return SPUtils.getInstance().getLong(KET_MSTIME + UserProfile.instance().getUserId(), 0);
    }

    public static void setLastMsgTime(long time) {
        if (!UserProfile.instance().isLogin()) {
            return;
        }
        // Zero is ignored, so it cannot overwrite a stored time.
        if (time == 0) return;
        // A time whose digit count differs from that of the current millisecond clock is taken as
        // seconds. For example, the 10-digit 1234567890 becomes 1234567890000 when the clock has
        // 13 digits.
        long trueTime = String.valueOf(time).length() != String.valueOf(System.currentTimeMillis()).length() ? time * 1000 : time;
        SPUtils.getInstance().put(KET_MSTIME + UserProfile.instance().getUserId(), trueTime);
    }

    public static void setLastMsgContent(String content) {
        if (!UserProfile.instance().isLogin()) {
            return;
        }
        SPUtils.getInstance().put(KEY_CONTENT + UserProfile.instance().getUserId(), content);
    }

    public static String getLastMsgContent() {
        if (!UserProfile.instance().isLogin()) {
            return "";
        }
        // Empty both when logged out and when nothing has been stored for this user.
        return SPUtils.getInstance().getString(KEY_CONTENT + UserProfile.instance().getUserId(), "");
    }
}
