package com.lanberen.nimlibrary.manager;

import android.text.TextUtils;

import com.blankj.utilcode.util.SPUtils;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.List;

import kotlin.Triple;

/**
 * The chat account of this device (account id, token and role), kept in preferences so that it
 * survives a restart, plus the user's own chat settings (auto-reply texts, appraised messages).
 */
public class UserManager {

    /**
     * CUSTOMER is an app user, AGENT a broker or consultant answering in the chat.
     */
    public enum UserRole {
        CUSTOMER, AGENT
    }

    private static final String SP_NAME = "nim_user";
    private static final String KEY_ACCID = "accid";
    private static final String KEY_TOKEN = "token";
    private static final String KEY_ROLE = "role";
    private static final String KEY_AUTO_REPLY = "auto_reply_texts";
    private static final String KEY_APPRAISE = "appraise_";

    private static SPUtils sp() {
        return SPUtils.getInstance(SP_NAME);
    }

    public static void setUserAccount(String accid, String token, UserRole role) {
        sp().put(KEY_ACCID, accid == null ? "" : accid);
        sp().put(KEY_TOKEN, token == null ? "" : token);
        sp().put(KEY_ROLE, (role == null ? UserRole.CUSTOMER : role).name());
    }

    /**
     * The account id, the token and the role; empty strings and CUSTOMER when nobody is set.
     */
    public static Triple<String, String, UserRole> getUserAccount() {
        UserRole role;
        try {
            role = UserRole.valueOf(sp().getString(KEY_ROLE, UserRole.CUSTOMER.name()));
        } catch (IllegalArgumentException e) {
            role = UserRole.CUSTOMER;
        }
        return new Triple<>(sp().getString(KEY_ACCID, ""), sp().getString(KEY_TOKEN, ""), role);
    }

    /**
     * The chat profile of an account as the chat service knows it, or null.
     */
    public static NimUserInfo getUserInfo(String account) {
        if (TextUtils.isEmpty(account)) {
            return null;
        }
        return NIMClient.getService(UserService.class).getUserInfo(account);
    }

    /**
     * Stores the auto-reply texts comma-separated; getAutoReplyTexts gives them back that way.
     */
    public static void setAutoReplyTexts(List<String> texts) {
        sp().put(KEY_AUTO_REPLY + getUserAccount().getFirst(), texts == null ? "" : TextUtils.join(",", texts));
    }

    public static String getAutoReplyTexts() {
        return sp().getString(KEY_AUTO_REPLY + getUserAccount().getFirst(), "");
    }

    /**
     * Remembers that the message with this uuid was appraised, with its rate and text.
     */
    public static void setAppariseClick(String uuid, String rate, String content) {
        sp().put(KEY_APPRAISE + uuid, (rate == null ? "" : rate) + "," + (content == null ? "" : content));
    }

    /**
     * The stored "rate,content" of an appraised message, or "" when it was not appraised here.
     */
    public static String getAppariseClick(String uuid) {
        return sp().getString(KEY_APPRAISE + uuid, "");
    }
}
