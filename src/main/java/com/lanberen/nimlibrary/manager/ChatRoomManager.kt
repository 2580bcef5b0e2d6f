/*
 * Wraps the chat room service of the NIM SDK in static entry points that Java can call, and turns
 * some of its asynchronous results into ObserveResponse events posted on the default RxBus.
 * Callers subscribe to the bus instead of passing callbacks. Entering a room, received messages,
 * room info and type-filtered history reach the bus, while message sends only log and the member
 * and role calls discard their outcome. Each of the three Observer fields is a single held
 * instance, so the same object can be passed again with register false to remove it. The send
 * functions share one private sendMessage step and return the built message at once, before the
 * send completes.
 */
package com.lanberen.nimlibrary.manager

import android.media.MediaPlayer
import android.net.Uri
import android.util.Log
import com.blankj.utilcode.util.Utils
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.Observer
import com.netease.nimlib.sdk.RequestCallback
import com.netease.nimlib.sdk.RequestCallbackWrapper
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder
import com.netease.nimlib.sdk.chatroom.ChatRoomService
import com.netease.nimlib.sdk.chatroom.ChatRoomServiceObserver
import com.netease.nimlib.sdk.chatroom.constant.MemberQueryType
import com.netease.nimlib.sdk.chatroom.constant.MemberType
import com.netease.nimlib.sdk.chatroom.model.ChatRoomIndependentCallback
import com.netease.nimlib.sdk.chatroom.model.ChatRoomInfo
import com.netease.nimlib.sdk.chatroom.model.ChatRoomKickOutEvent
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMemberUpdate
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage
import com.netease.nimlib.sdk.chatroom.model.ChatRoomStatusChangeData
import com.netease.nimlib.sdk.chatroom.model.ChatRoomUpdateInfo
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData
import com.netease.nimlib.sdk.chatroom.model.MemberOption
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum
import com.netease.nimlib.sdk.msg.constant.NotificationType
import com.netease.nimlib.sdk.msg.model.IMMessage
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum
import com.lanberen.nimlibrary.bean.ObserveResponse
import com.lanberen.nimlibrary.bean.ObserveResponseType
import com.lanberen.nimlibrary.util.RxBus
import java.io.File

/**
 * A singleton whose only state is the three Observer fields, so every caller registers and removes
 * the same observer instances.
 */
object ChatRoomManager {
    @JvmStatic
    fun enterChatRoomEx(roomId: String) {
        // The second argument to enterChatRoomEx is 1 here and in the account-and-token variant,
        // but 3 in the variant without an account.
        val data = EnterChatRoomData(roomId)
        // Success is reported as an EnterChatRoom event with an empty-string payload; a failure or
        // exception as an EnterChatRoomFailed event carrying the error code or the exception.
        NIMClient.getService(ChatRoomService::class.java).enterChatRoomEx(data, 1).setCallback(object : RequestCallback<EnterChatRoomResultData> {
            override fun onSuccess(param: EnterChatRoomResultData?) {
                RxBus.getDefault().post(ObserveResponse("", ObserveResponseType.EnterChatRoom))
            }

            override fun onFailed(code: Int) {
                RxBus.getDefault().post(ObserveResponse(code, ObserveResponseType.EnterChatRoomFailed))
            }

            override fun onException(exception: Throwable?) {
                RxBus.getDefault().post(ObserveResponse(exception, ObserveResponseType.EnterChatRoomFailed))
            }
        })
    }

    @JvmStatic
    fun enterChatRoomExWithIndependentModeAndPrivate(roomId: String, nick: String, avatar: String, lives: ArrayList<String>) {
        val data = EnterChatRoomData(roomId)
        data.nick = nick
        data.avatar = avatar
        data.setIndependentMode(object : ChatRoomIndependentCallback {
            // Returns the caller's lives list itself for any room id and extra, ignoring both
            // arguments; if the caller later changes that list, a later request from the SDK sees
            // the change.
            override fun getChatRoomLinkAddresses(chatRoomId: String?, extra: String?): MutableList<String> {
                return lives
            }

        }, null, null)
        NIMClient.getService(ChatRoomService::class.java).enterChatRoomEx(data, 3).setCallback(object : RequestCallback<EnterChatRoomResultData> {
            override fun onSuccess(param: EnterChatRoomResultData?) {
                RxBus.getDefault().post(ObserveResponse("", ObserveResponseType.EnterChatRoom))
            }

            override fun onFailed(code: Int) {
                RxBus.getDefault().post(ObserveResponse(code, ObserveResponseType.EnterChatRoomFailed))
            }

            override fun onException(exception: Throwable?) {
                RxBus.getDefault().post(ObserveResponse(exception, ObserveResponseType.EnterChatRoomFailed))
            }
        })
    }

    @JvmStatic
    fun enterChatRoomExWithIndependentModeWithOutPrivate(roomId: String, account: String, token: String, nick: String, avatar: String, lives: List<String>) {
        val data = EnterChatRoomData(roomId)
        data.setIndependentMode(object : ChatRoomIndependentCallback {
            // As in the variant above, the address list is the caller's list object, returned
            // unchanged whatever room id or extra is asked for.
            override fun getChatRoomLinkAddresses(chatRoomId: String?, extra: String?): List<String> {
                return lives
            }

        }, account, token)
        data.nick = nick
        data.avatar = avatar
        NIMClient.getService(ChatRoomService::class.java).enterChatRoomEx(data, 1).setCallback(object : RequestCallback<EnterChatRoomResultData> {
            override fun onSuccess(param: EnterChatRoomResultData?) {
                Log.d("NIM_APP", "进入聊天室成功")
                RxBus.getDefault().post(ObserveResponse("", ObserveResponseType.EnterChatRoom))
            }

            override fun onFailed(code: Int) {
                Log.d("NIM_APP", "进入聊天室失败")
                RxBus.getDefault().post(ObserveResponse(code, ObserveResponseType.EnterChatRoomFailed))
            }

            override fun onException(exception: Throwable?) {
                // The exception path only posts the failure event and does not log, unlike
                // onSuccess and onFailed above.
                RxBus.getDefault().post(ObserveResponse(exception, ObserveResponseType.EnterChatRoomFailed))
            }
        })
    }

    /**
     * Only logs the room id and new status; nothing is posted to the bus, so subscribers are not
     * told about connection changes.
     */
    private val observeOnlineStatus = Observer<ChatRoomStatusChangeData> {
        Log.d("NIM_APP", "聊天室在线状态发生变化" + it.roomId + ":" + it.status)
    }

    @JvmStatic
    fun chatRoomStatusChangeData(register: Boolean) {
        // register true adds the held observer and false removes it; passing a new lambda instead
        // would not remove this one.
        NIMClient.getService(ChatRoomServiceObserver::class.java).observeOnlineStatus(observeOnlineStatus, register)
    }

    /**
     * Only logs the room and reason of a kick-out; no bus event is posted, so the app is not told
     * through RxBus that it has left the room.
     */
    private val observeChatRoomKickOutEvent = Observer<ChatRoomKickOutEvent> {
        Log.d("NIM_APP", "被踢出聊天室" + it.roomId + ":" + it.reason)
    }

    @JvmStatic
    fun chatRoomKickOutEvent(register: Boolean) {
        NIMClient.getService(ChatRoomServiceObserver::class.java).observeKickOutEvent(observeChatRoomKickOutEvent, register)
    }

    @JvmStatic
    fun getEnterErrorCode(roomId: String): Int {
        // Synchronous: returns the SDK's stored enter error code for roomId straight to the
        // caller, with no callback or bus event.
        return NIMClient.getService(ChatRoomService::class.java).getEnterErrorCode(roomId)
    }

    @JvmStatic
    fun exitChatRoom(roomId: String) {
        NIMClient.getService(ChatRoomService::class.java).exitChatRoom(roomId)
    }

    /**
     * Posts the whole received batch as one ChatRoomMessage event, so a subscriber gets a list
     * that may hold several messages, then logs the batch size.
     */
    private val observeReceiveMessage = Observer<List<ChatRoomMessage>> {
        RxBus.getDefault().post(ObserveResponse(it, ObserveResponseType.ChatRoomMessage))
        Log.d("NIM_APP", "接收到聊天室消息" + it.size)
    }

    @JvmStatic
    fun observeReceiveMessage(register: Boolean) {
        NIMClient.getService(ChatRoomServiceObserver::class.java).observeReceiveMessage(observeReceiveMessage, register)
    }

    @JvmStatic
    fun sendTextMessage(roomId: String, text: String, extension: Map<String, Any>): ChatRoomMessage {
        // The remote extension is set only for a non-empty map; an empty map leaves the message's
        // remoteExtension untouched. The same rule holds in every send function below that takes
        // an extension.
        val message = ChatRoomMessageBuilder.createChatRoomTextMessage(roomId, text)
        if(!extension.isNullOrEmpty()) {
            message.remoteExtension = extension
        }
        // The message is returned right after the send is queued; its send result is only logged
        // in sendMessage, so the returned object does not show whether delivery succeeded.
        sendMessage(message)
        return message
    }

    @JvmStatic
    fun sendImageMessage(roomId: String, file: File, extension: Map<String, Any>): IMMessage {
        // The file's own name is used as the display name of the image.
        val message = ChatRoomMessageBuilder.createChatRoomImageMessage(roomId, file, file.name)
        if(!extension.isNullOrEmpty()) {
            message.remoteExtension = extension
        }
        sendMessage(message)
        return message
    }

    @JvmStatic
    fun sendFileMessage(roomId: String, file: File, extension: Map<String, Any>): IMMessage {
        val message = ChatRoomMessageBuilder.createChatRoomFileMessage(roomId, file, file.name)
        if(!extension.isNullOrEmpty()) {
            message.remoteExtension = extension
        }
        sendMessage(message)
        return message
    }

    @JvmStatic
    fun sendAudioMessage(roomId: String, file: File, duration: Long, extension: Map<String, Any>): IMMessage {
        // The duration is passed through unchanged; no probing of the file is done, unlike the
        // video path.
        val message = ChatRoomMessageBuilder.createChatRoomAudioMessage(roomId, file, duration)
        if(!extension.isNullOrEmpty()) {
            message.remoteExtension = extension
        }
        sendMessage(message)
        return message
    }

    @JvmStatic
    fun sendVideoMessage(roomId: String, file: File, extension: Map<String, Any>): IMMessage {
        // MediaPlayer.create returns null when the file cannot be opened as media. Each value
        // below then falls back to 0, so such a file is sent with duration 0, width 0 and height
        // 0.
        val mediaPlayer = MediaPlayer.create(Utils.getApp(), Uri.fromFile(file))
        // MediaPlayer reports duration in milliseconds; the Int is widened to Long for the
        // builder.
        val duration = mediaPlayer?.duration?.toLong() ?: 0L
        val height = mediaPlayer?.videoHeight ?: 0
        val width = mediaPlayer?.videoWidth ?: 0
        // The player is released as soon as the three values are read, since it is only used to
        // probe the file and is never played.
        mediaPlayer?.release()
        // The builder takes width before height, the reverse of the order in which they are read
        // above.
        val message = ChatRoomMessageBuilder.createChatRoomVideoMessage(roomId, file, duration, width, height, file.name)
        if(!extension.isNullOrEmpty()) {
            message.remoteExtension = extension
        }
        sendMessage(message)
        return message
    }

    @JvmStatic
    fun sendLocationMessage(roomId: String, lat: Double, lng: Double, addr: String, extension: Map<String, Any>): IMMessage {
        val message = ChatRoomMessageBuilder.createChatRoomLocationMessage(roomId, lat, lng, addr)
        if(!extension.isNullOrEmpty()) {
            message.remoteExtension = extension
        }
        sendMessage(message)
        return message
    }

    @JvmStatic
    fun sendCustomMessage(roomId: String, attachment: MsgAttachment, extension: Map<String, Any>): ChatRoomMessage {
        // The attachment is passed as given; how it is serialized depends on the MsgAttachment
        // implementation.
        val message = ChatRoomMessageBuilder.createChatRoomCustomMessage(roomId, attachment)
        if(!extension.isNullOrEmpty()) {
            message.remoteExtension = extension
        }
        sendMessage(message)
        return message
    }

    @JvmStatic
    fun sendTipMessage(roomId: String, content: String) {
        // Tip messages take no extension and return nothing. The content is set after creation
        // because the builder is given only the room id.
        val message = ChatRoomMessageBuilder.createTipMessage(roomId)
        message.content = content
        sendMessage(message)
    }

    private fun sendMessage(imMessage: ChatRoomMessage) {
        // Shared by every send function. The outcome of each branch is only logged and nothing is
        // posted to the bus, so no caller learns of a failed send from this class.
        NIMClient.getService(ChatRoomService::class.java).sendMessage(imMessage, false).setCallback(object : RequestCallback<Void> {
            override fun onSuccess(param: Void?) {
                Log.d("NIM_APP", "聊天室消息发送成功")
            }

            override fun onFailed(code: Int) {
                Log.d("NIM_APP", "聊天室消息发送失败 " + code)
            }

            override fun onException(exception: Throwable?) {
                Log.d("NIM_APP", "聊天室消息发送失败 " + exception?.message)
            }
        })
    }

    @JvmStatic
    fun fetchRoomInfo(roomId: String) {
        // Posts ChatRoomInfo only for a non-null success. Failure and exception post nothing, so a
        // subscriber waiting for room info gets no event at all when the fetch fails.
        NIMClient.getService(ChatRoomService::class.java).fetchRoomInfo(roomId).setCallback(object : RequestCallback<ChatRoomInfo> {
            override fun onSuccess(param: ChatRoomInfo?) {
                if(param!=null) {
                    RxBus.getDefault().post(ObserveResponse(param, ObserveResponseType.ChatRoomInfo))
                }
            }

            override fun onFailed(code: Int) {
            }

            override fun onException(exception: Throwable?) {
            }
        })
    }

    @JvmStatic
    fun ChatRoomInfoUpdated(roomId: String, info: ChatRoomUpdateInfo) {
        // Sends the update with false and an empty extension map; every callback branch is empty,
        // so callers get no sign of whether the update took effect.
        NIMClient.getService(ChatRoomService::class.java).updateRoomInfo(roomId, info, false, hashMapOf<String, Any>()).setCallback(object : RequestCallback<Void> {
            override fun onSuccess(param: Void?) {
            }

            override fun onFailed(code: Int) {
            }

            override fun onException(exception: Throwable?) {
            }
        })
    }

    @JvmStatic
    fun fetchRoomMembers(roomId: String, memberQueryType: MemberQueryType, limit: Int) {
        // Starts from the fixed argument 0 with the caller's limit, but the result is dropped in
        // onResult, so the fetched members reach neither the caller nor the bus.
        NIMClient.getService(ChatRoomService::class.java).fetchRoomMembers(roomId, memberQueryType, 0, limit).setCallback(object : RequestCallbackWrapper<List<ChatRoomMember>>() {
            override fun onResult(code: Int, result: List<ChatRoomMember>?, exception: Throwable?) {

            }

        })
    }

    @JvmStatic
    fun fetchRoomMembersByIds(roomId: String, accounts: List<String>) {
        // As with fetchRoomMembers, the members returned for these accounts are discarded.
        NIMClient.getService(ChatRoomService::class.java).fetchRoomMembersByIds(roomId, accounts).setCallback(object : RequestCallbackWrapper<List<ChatRoomMember>>() {
            override fun onResult(code: Int, result: List<ChatRoomMember>?, exception: Throwable?) {

            }

        })
    }

    @JvmStatic
    fun updateMyRoomRole(roomId: String, chatRoomMemberUpdate: ChatRoomMemberUpdate) {
        // Sends the role change with false and an empty map; all outcomes are ignored.
        NIMClient.getService(ChatRoomService::class.java).updateMyRoomRole(roomId, chatRoomMemberUpdate, false, hashMapOf<String, Any>()).setCallback(object : RequestCallback<Void> {
            override fun onSuccess(param: Void?) {
            }

            override fun onFailed(code: Int) {
            }

            override fun onException(exception: Throwable?) {
            }
        })
    }

    @JvmStatic
    fun markChatRoomManager(isAdd: Boolean, roomId: String, account: String) {
        // isAdd picks between adding and removing the manager mark for the MemberOption built from
        // roomId and account. The updated ChatRoomMember returned on success is discarded, and so
        // is every result in the mark functions below.
        NIMClient.getService(ChatRoomService::class.java).markChatRoomManager(isAdd, MemberOption(roomId, account)).setCallback(object : RequestCallback<ChatRoomMember> {
            override fun onSuccess(param: ChatRoomMember?) {
            }

            override fun onFailed(code: Int) {
            }

            override fun onException(exception: Throwable?) {
            }
        })
    }

    @JvmStatic
    fun markNormalMember(isAdd: Boolean, roomId: String, account: String) {
        // Same pattern as markChatRoomManager, applied to the normal-member mark.
        NIMClient.getService(ChatRoomService::class.java).markNormalMember(isAdd, MemberOption(roomId, account)).setCallback(object : RequestCallback<ChatRoomMember> {
            override fun onSuccess(param: ChatRoomMember?) {
            }

            override fun onFailed(code: Int) {
            }

            override fun onException(exception: Throwable?) {
            }
        })
    }

    @JvmStatic
    fun markChatRoomBlackList(isAdd: Boolean, roomId: String, account: String) {
        // Same pattern, applied to the blacklist; the outcome is not reported.
        NIMClient.getService(ChatRoomService::class.java).markChatRoomBlackList(isAdd, MemberOption(roomId, account)).setCallback(object : RequestCallback<ChatRoomMember> {
            override fun onSuccess(param: ChatRoomMember?) {
            }

            override fun onFailed(code: Int) {
            }

            override fun onException(exception: Throwable?) {
            }
        })
    }

    @JvmStatic
    fun markChatRoomMutedList(isAdd: Boolean, roomId: String, account: String) {
        // Same pattern, applied to the permanent mute list.
        NIMClient.getService(ChatRoomService::class.java).markChatRoomMutedList(isAdd, MemberOption(roomId, account)).setCallback(object : RequestCallback<ChatRoomMember> {
            override fun onSuccess(param: ChatRoomMember?) {
            }

            override fun onFailed(code: Int) {
            }

            override fun onException(exception: Throwable?) {
            }
        })
    }

    @JvmStatic
    fun markChatRoomTempMute(isAdd: Boolean, roomId: String, account: String, duration: Long) {
        // The SDK takes duration before the MemberOption; it is passed through unchanged with no
        // range check, and the outcome is ignored.
        NIMClient.getService(ChatRoomService::class.java).markChatRoomTempMute(isAdd, duration, MemberOption(roomId, account)).setCallback(object : RequestCallback<Void> {
            override fun onSuccess(param: Void?) {
            }

            override fun onFailed(code: Int) {
            }

            override fun onException(exception: Throwable?) {
            }
        })
    }

    @JvmStatic
    fun kickMember(roomId: String, account: String) {
        // Kicks with an empty extension map; success and failure are both ignored.
        NIMClient.getService(ChatRoomService::class.java).kickMember(roomId, account, hashMapOf<String, Any>()).setCallback(object : RequestCallback<Void> {
            override fun onSuccess(param: Void?) {
            }

            override fun onFailed(code: Int) {
            }

            override fun onException(exception: Throwable?) {
            }
        })
    }

    // Applies a member-change notification to the local member's role and flags
    private fun handleMemberChanged(type: NotificationType, member: ChatRoomMember?) {
        // A null member is ignored so the when below can change it in place.
        if(member == null) {
            return
        }
        // Any other notification type leaves the member unchanged.
        when(type) {
            // The manager and common changes set only memberType and leave the blacklist and mute
            // flags as they were; for example, a muted member made ADMIN stays muted.
            NotificationType.ChatRoomManagerAdd -> member.memberType = MemberType.ADMIN
            NotificationType.ChatRoomManagerRemove -> member.memberType = MemberType.NORMAL
            // The blacklist changes flip only the blacklist flag and leave memberType as it was.
            NotificationType.ChatRoomMemberBlackAdd -> member.setInBlackList(true)
            NotificationType.ChatRoomMemberBlackRemove -> member.setInBlackList(false)
            NotificationType.ChatRoomMemberMuteAdd -> member.setMuted(true)
            NotificationType.ChatRoomMemberMuteRemove -> {
                member.setMuted(false)
                member.memberType = MemberType.GUEST
            }
            NotificationType.ChatRoomCommonAdd -> member.memberType = MemberType.NORMAL
            NotificationType.ChatRoomCommonRemove -> member.memberType = MemberType.GUEST
            else -> {
            }
        }
    }

    @JvmStatic
    fun pullMessageHistory(roomId: String, startTime: Long, limit: Int, direction: QueryDirectionEnum) {
        // Every outcome of this history pull is ignored, so only pullMessageHistoryExType delivers
        // history to the bus.
        NIMClient.getService(ChatRoomService::class.java).pullMessageHistoryEx(roomId, startTime, limit, direction).setCallback(object : RequestCallback<List<ChatRoomMessage>> {
            override fun onSuccess(param: List<ChatRoomMessage>?) {
            }

            override fun onFailed(code: Int) {
            }

            override fun onException(exception: Throwable?) {
            }
        })
    }

    @JvmStatic
    fun pullMessageHistoryExType(roomId: String, startTime: Long, limit: Int, direction: QueryDirectionEnum, typeEnums: Array<MsgTypeEnum>) {
        // Same pull as pullMessageHistory but limited to the given message types.
        NIMClient.getService(ChatRoomService::class.java).pullMessageHistoryExType(roomId, startTime, limit, direction, typeEnums).setCallback(object : RequestCallback<List<ChatRoomMessage>> {
            override fun onSuccess(param: List<ChatRoomMessage>?) {
                // Any non-null list is posted, including an empty one, so a subscriber gets a
                // ChatRoomHistoryMessage event with zero messages when nothing matched. Failures
                // post nothing.
                if(param!=null) {
                    RxBus.getDefault().post(ObserveResponse(param, ObserveResponseType.ChatRoomHistoryMessage))
                }
            }

            override fun onFailed(code: Int) {
            }

            override fun onException(exception: Throwable?) {
            }
        })
    }
}
