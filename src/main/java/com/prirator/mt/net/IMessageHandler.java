/*
 * Declares the callbacks a message handler must supply, each taking one MessageDispatch and
 * returning nothing. Each callback carries a MessageHandle name equal to its method name without
 * the leading "on". Since the interface gives no bodies, every implementer must define all of
 * them, including ones it ignores.
 */
package com.prirator.mt.net;

import com.prirator.mt.service.MessageHandle;
import com.prirator.repackaged.MessageDispatch;

/**
 * The name strings are plain literals, so renaming a method leaves its tag unchanged; the method
 * name and tag are kept equal only by hand.
 */
public interface IMessageHandler {

    /**
     * 最新的sync 通知,各个client监听这个事件，然后和服务端同步 1.用户有更新聊天信息,消息机制分为两部分，一部分是发送给ws短连的消息，一部分是短连分发的消息
     * 此为前者服务端向用户发送的离线消息通知
     */
    @MessageHandle(name = "MessageSync")
    public void onMessageSync(MessageDispatch disp);

    /**
     * @Description: 群聊天消息的 Sync 通知 2.群组信息有更新
     * @param disp
     */
    @MessageHandle(name = "GroupMessageSync")
    public void onGroupMessageSync(MessageDispatch disp);

    /**
     * @Description: 讨论组的Sync通知 3.讨论组信息有更新
     * @param disp
     */
    @MessageHandle(name = "DiscussionMessageSync")
    public void onDiscussionMessageSync(MessageDispatch disp);

    /**
     * @Description: 系统推送信息的 Sync 通知，多媒体消息 4.系统推送信息
     * @param disp
     */
    @MessageHandle(name = "GetMultiMediaNtySync")
    public void onGetMultiMediaNtySync(MessageDispatch disp);

    /**
     * 离线聊天信息主动通知 5.离线聊天信息
     */
    @MessageHandle(name = "Message")
    public void onMessage(MessageDispatch disp);

    /**
     * 离线群信息消息主动通知 6.离线群信息消息
     * @param disp
     */
    @MessageHandle(name = "GroupMessage")
    public void onGroupMessage(MessageDispatch disp);

    /**
     * 离线讨论组信息消息主动通知 7.离线讨论组信息信息
     * @param disp
     */
    @MessageHandle(name = "DiscussionMessage")
    public void onDiscussionMessage(MessageDispatch disp);

    /**
     * 离线多媒体信息消息主动通知 8.离线多媒体信息消息
     */
    @MessageHandle(name = "GetMultiMediaNty")
    public void onGetMultiMediaNty(MessageDispatch disp);

    /**
     * The tag differs from GetMultiMediaNty above only by the added "s", so the two are separate
     * names with separate callbacks.
     */
    @MessageHandle(name = "GetMultiMediasNty")
    public void onGetMultiMediasNty(MessageDispatch disp);

    /**
     * @Description: 登录单点，提出登录 9.因账号在异地登录，现状态已失效
     * @param disp
     */
    @MessageHandle(name = "KickoutNty")
    public void onKickoutNty(MessageDispatch disp);

    /**
     * @Description: 好友签名通知
     * @param disp
     */
    @MessageHandle(name = "UserSignatureNty")
    public void onUserSignatureNty(MessageDispatch disp);

    /**
     * @Description: 更新好友备注请求回应
     * @param disp
     */
    @MessageHandle(name = "UpdateFriendRemarkRsp")
    public void onUpdateFriendRemarkRsp(MessageDispatch disp);

    /**
     * @Description: 删除好友的请求回应 12.删除好友
     * @param disp
     */
    @MessageHandle(name = "DeleteFriendRsp")
    public void onDeleteFriendRsp(MessageDispatch disp);

    /**
     * @Description: 获取我的群的群信息
     * @param disp
     */
    @MessageHandle(name = "MyGroupInfoRsp")
    public void onMyGroupInfoRsp(MessageDispatch disp);

    /**
     * @Description: 群成员get请求的请求回应
     * @param disp
     */
    @MessageHandle(name = "GroupUserInfosRsp")
    public void onGroupUserInfosRsp(MessageDispatch disp);

    /**
     * @Description: 更新群备注的请求回应
     * @param disp
     */
    @MessageHandle(name = "UpdateGroupRemarkRsp")
    public void onUpdateGroupRemarkRsp(MessageDispatch disp);

    /**
     * @Description: 更新群昵称的请求回应
     * @param disp
     */
    @MessageHandle(name = "UpdateGroupNickNameRsp")
    public void onUpdateGroupNickNameRsp(MessageDispatch disp);

    /**
     * @Description: 讨论组相关，基本信息更新请求
     * @param disp
     */
    @MessageHandle(name = "UpdateDiscussionNameRsp")
    public void onUpdateDiscussionNameRsp(MessageDispatch disp);

    /**
     * @Description: 讨论组相关，讨论组成员获取请求回应
     * @param disp
     */
    @MessageHandle(name = "DiscussionUserInfosRsp")
    public void onDiscussionUserInfosRsp(MessageDispatch disp);

    /**
     * @Description: 同步用户设置请求回应
     * @param disp
     */
    @MessageHandle(name = "UserSettingRsp")
    public void onUserSettingRsp(MessageDispatch disp);

    /**
     * @Description: 讨论组的用户设置更新
     * @param disp
     */
    @MessageHandle(name = "UpdateDiscussionUserSettingRsp")
    public void onUpdateDiscussionUserSettingRsp(MessageDispatch disp);

    /**
     * @Description: 群组的用户设置配置
     * @param disp
     */
    @MessageHandle(name = "UpdateGroupUserSettingRsp")
    public void onUpdateGroupUserSettingRsp(MessageDispatch disp);

    /**
     * @Description: 系统推送信息已读通知
     * @param disp
     */
    @MessageHandle(name = "SystemMsgProcessedNty")
    public void onSystemMsgProcessedNty(MessageDispatch disp);

    /**
     * @Description: 好友信息通知
     * @param disp
     */
    @MessageHandle(name = "FriendInfoNty")
    public void onFriendInfoNty(MessageDispatch disp);

    /**
     * @Description: 删除群成员的请求回应
     * @param disp
     */
    @MessageHandle(name = "DeleteGroupUserRsp")
    public void onDeleteGroupUserRsp(MessageDispatch disp);

    /**
     * @Description: 离线群信息提取请求回应 25.离线群信息提取回应
     * @param disp
     */
    @MessageHandle(name = "GetGroupOfflineMessageRsp")
    public void onGetGroupOfflineMessageRsp(MessageDispatch disp);

    /**
     * @Description: 用户离开群请求
     * @param disp
     */
    @MessageHandle(name = "ExitGroupRsp")
    public void onExitGroupRsp(MessageDispatch disp);

    /**
     * @Description: 离算讨论组信息提取
     * @param disp
     */
    @MessageHandle(name = "GetDiscussionOfflineMessageRsp")
    public void onGetDiscussionOfflineMessageRsp(MessageDispatch disp);

    /**
     * @Description: 用户状态更新通知
     * @param disp
     */
    @MessageHandle(name = "UpdateUserStatusNty")
    public void onUpdateUserStatusNty(MessageDispatch disp);

    /**
     * @Description: 用户头像信息请求回应
     * @param disp
     */
    @MessageHandle(name = "UserHeadNty")
    public void onUserHeadNty(MessageDispatch disp);

    /**
     * @Description: 转移好友分组
     * @param disp
     */
    @MessageHandle(name = "MoveFriendToRsp")
    public void onMoveFriendToRsp(MessageDispatch disp);

    /**
     * @Description: 获取离线文件的通知
     * @param disp
     */
    @MessageHandle(name = "GetOfflineFileNty")
    public void onGetOfflineFileNty(MessageDispatch disp);

    /**
     * @Description: 获取当前文件状态的请求返回
     * @param disp
     */
    @MessageHandle(name = "GetOfflineFilesRsp")
    public void onGetOfflineFilesRsp(MessageDispatch disp);

    /**
     * Tagged AddFriendSysNty. Because the method is void, an implementation can only act through
     * side effects on the dispatch or its own state.
     */
    @MessageHandle(name = "AddFriendSysNty")
    public void onAddFriendSysNty(MessageDispatch disp);

    /**
     * @Description: 系統推送類別
     * @param disp
     */
    @MessageHandle(name = "SystemPushSysNty")
    public void onSystemPushSysNty(MessageDispatch disp);

    /**
     * @Description: 离线系统推送的消息提取和回应，多媒体消息
     * @param disp 主动通知
     */
    @MessageHandle(name = "GetOfflineMessageRsp")
    public void onGetOfflineMessageRsp(MessageDispatch disp);

    // 系统推送通知
    /**
     * @Description: 群组被解散推送通知
     * @param disp
     */
    @MessageHandle(name = "DisableGroupNty")
    public void onDisableGroupNty(MessageDispatch disp);

    /**
     * @Description: 群组解散成功系统推送通知
     * @param disp
     */
    @MessageHandle(name = "DisableGroupSysNty")
    public void onDisableGroupSysNty(MessageDispatch disp);

    /**
     * @Description: 新的系统推送消息通知
     * @param disp
     */
    @MessageHandle(name = "NewSysNty")
    public void onNewSysNty(MessageDispatch disp);

    /**
     * The name differs from the success names that follow, so failure and success arrive at
     * different callbacks.
     */
    @MessageHandle(name = "AddFriendFailSysNty")
    public void onAddFriendFailSysNty(MessageDispatch disp);

    /**
     * @Description: 互相添加为好友
     * @param disp
     */
    @MessageHandle(name = "AddAndAgreeFriendSucceededSysNty")
    public void onAddAndAgreeFriendSucceededSysNty(MessageDispatch disp);

    /**
     * AddedFriendSucceededSysNty, the next AddFriendWithoutValidateSucceededSysNty and
     * AddFriendSucceededSysNty are three distinct tags. Each needs its own implementation even if
     * they share logic.
     */
    @MessageHandle(name = "AddedFriendSucceededSysNty")
    public void onAddedFriendSucceededSysNty(MessageDispatch disp);

    @MessageHandle(name = "AddFriendWithoutValidateSucceededSysNty")
    public void onAddFriendWithoutValidateSucceededSysNty(MessageDispatch disp);

    @MessageHandle(name = "AddFriendSucceededSysNty")
    public void onAddFriendSucceededSysNty(MessageDispatch disp);

    /**
     * @Description: 入群邀请系统推送
     * @param disp
     */
    @MessageHandle(name = "InviteUserJoinGroupSysNty")
    public void onInviteUserJoinGroupSysNty(MessageDispatch disp);

    /**
     * This and the next method differ only by "ToUser" in the tag, so each receives its own name.
     */
    @MessageHandle(name = "InviteUserJoinGroupSucceededSysNty")
    public void onInviteUserJoinGroupSucceededSysNty(MessageDispatch disp);

    @MessageHandle(name = "InviteUserJoinGroupSucceededToUserSysNty")
    public void onInviteUserJoinGroupSucceededToUserSysNty(MessageDispatch disp);

    /**
     * @Description: 讨论组信息请求回应
     * @param disp
     */
    @MessageHandle(name = "DiscussionInfoRsp")
    public void onDiscussionInfoRsp(MessageDispatch disp);

    /**
     * @Description: 退出讨论组请求
     * @param disp
     */
    @MessageHandle(name = "ExitDiscussionRsp")
    public void onExitDiscussionRsp(MessageDispatch disp);

    /**
     * @Description: 讨论组失效回应
     * @param disp
     */
    @MessageHandle(name = "DiscussionInvalidRsp")
    public void onDiscussionInvalidRsp(MessageDispatch disp);

    /**
     * From here on the callbacks carry no description. Each tag still matches its method name, and
     * each takes the same single MessageDispatch.
     */
    @MessageHandle(name = "JoinGroupValidateSysNty")
    public void onJoinGroupValidateSysNty(MessageDispatch disp);

    @MessageHandle(name = "AgreeJoinGroupSysNty")
    public void onAgreeJoinGroupSysNty(MessageDispatch disp);

    @MessageHandle(name = "SetGroupAdminSysNty")
    public void onSetGroupAdminSysNty(MessageDispatch disp);

    @MessageHandle(name = "JoinGroupSucceededSysNty")
    public void onJoinGroupSucceededSysNty(MessageDispatch disp);

    /**
     * The only tag ending in Rsp in this run of group callbacks; the surrounding ones end in
     * SysNty or Nty.
     */
    @MessageHandle(name = "GroupDisableRsp")
    public void onGroupDisableRsp(MessageDispatch disp);

    @MessageHandle(name = "DisagreeJoinGroupSysNty")
    public void onDisagreeJoinGroupSysNty(MessageDispatch disp);

    @MessageHandle(name = "ExitGroupSysNty")
    public void onExitGroupSysNty(MessageDispatch disp);

    /**
     * Tagged SetGroupAdminRsp, separate from SetGroupAdminSysNty above; each goes to its own
     * method.
     */
    @MessageHandle(name = "SetGroupAdminRsp")
    public void onSetGroupAdminRsp(MessageDispatch disp);

    @MessageHandle(name = "JoinGroupProcessedNty")
    public void onJoinGroupProcessedNty(MessageDispatch disp);

    @MessageHandle(name = "AgreeInviteUserJoinGroupSucceededSysNty")
    public void onAgreeInviteUserJoinGroupSucceededSysNty(MessageDispatch disp);

    @MessageHandle(name = "DisagreeInviteUserJoinGroupSysNty")
    public void onDisagreeInviteUserJoinGroupSysNty(MessageDispatch disp);

    /**
     * This and the last method differ only by "ToAdmin" in the tag, so they are distinct
     * callbacks.
     */
    @MessageHandle(name = "DeleteGroupUserToAdminSysNty")
    public void onDeleteGroupUserToAdminSysNty(MessageDispatch disp);

    @MessageHandle(name = "DeleteGroupUserSysNty")
    public void onDeleteGroupUserSysNty(MessageDispatch disp);

}
