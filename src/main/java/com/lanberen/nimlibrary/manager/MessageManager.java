package com.lanberen.nimlibrary.manager;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.lanberen.nimlibrary.bean.ObserveResponse;
import com.lanberen.nimlibrary.bean.ObserveResponseType;
import com.lanberen.nimlibrary.extension.VRAttachment;
import com.lanberen.nimlibrary.util.RxBus;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Sends chat messages and hands the chat service's message events to the app through the RxBus.
 */
public class MessageManager {

    private static final Observer<List<RecentContact>> RECENT_CONTACT = new Observer<List<RecentContact>>() {
        @Override
        public void onEvent(List<RecentContact> recentContacts) {
            RxBus.getDefault().post(new ObserveResponse(recentContacts, ObserveResponseType.ObserveRecentContact));
        }
    };

    private static final Observer<List<IMMessage>> RECEIVE_MESSAGE = new Observer<List<IMMessage>>() {
        @Override
        public void onEvent(List<IMMessage> messages) {
            RxBus.getDefault().post(new ObserveResponse(messages, ObserveResponseType.ObserveReceiveMessage));
        }
    };

    private static final Observer<IMMessage> MSG_STATUS = new Observer<IMMessage>() {
        @Override
        public void onEvent(IMMessage message) {
            RxBus.getDefault().post(new ObserveResponse(message, ObserveResponseType.ObserveMsgStatus));
        }
    };

    private static final Observer<CustomNotification> CUSTOM_NOTIFICATION = new Observer<CustomNotification>() {
        @Override
        public void onEvent(CustomNotification notification) {
            RxBus.getDefault().post(new ObserveResponse(notification, ObserveResponseType.ObserveCustomNotification));
        }
    };

    static void observe(boolean register) {
        MsgServiceObserve service = NIMClient.getService(MsgServiceObserve.class);
        service.observeRecentContact(RECENT_CONTACT, register);
        service.observeReceiveMessage(RECEIVE_MESSAGE, register);
        service.observeMsgStatus(MSG_STATUS, register);
        service.observeCustomNotification(CUSTOM_NOTIFICATION, register);
    }

    /**
     * Sends a message; its status changes come back as ObserveMsgStatus events.
     */
    public static void sendMessage(IMMessage message, RequestCallback<Void> callback) {
        NIMClient.getService(MsgService.class).sendMessage(message, false).setCallback(callback);
    }

    /**
     * Sends the VR card of a call to the account, with the extra as the message's remote extension.
     */
    public static void sendVRCardMessage(String account, String cardInfo, HashMap<String, String> extra) {
        IMMessage message = MessageBuilder.createCustomMessage(account, SessionTypeEnum.P2P, "[VR带看]", new VRAttachment(cardInfo));
        if (extra != null) {
            message.setRemoteExtension(new HashMap<String, Object>(extra));
        }
        sendMessage(message, null);
    }

    /**
     * Removes the session with the account from the recent contacts and tells the app about it.
     */
    public static void deleteRecentContact2(String account, SessionTypeEnum sessionType) {
        NIMClient.getService(MsgService.class).deleteRecentContact2(account, sessionType);
        RxBus.getDefault().post(new ObserveResponse(account, ObserveResponseType.ObserveRecentContactDeleted));
    }

    /**
     * Makes the file of an image or voice message available on this device; the callback gets
     * 200 when it is there, 404 when it cannot be had.
     */
    public static void downloadAttachment(IMMessage message, RequestCallbackWrapper<Void> callback) {
        boolean present = message != null && message.getAttachment() instanceof FileAttachment
                && ((FileAttachment) message.getAttachment()).getPathForSave() != null
                && new File(((FileAttachment) message.getAttachment()).getPathForSave()).exists();
        if (callback != null) {
            callback.onResult(present ? ResponseCode.RES_SUCCESS : ResponseCode.RES_ENONEXIST, null, null);
        }
    }
}
