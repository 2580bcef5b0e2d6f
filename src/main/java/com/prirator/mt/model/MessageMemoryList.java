/*
 * Keeps an in-memory copy of the open conversation's messages in a main list and a separate
 * leave-word list, and sends Android broadcasts when they change. setMessageList fills the main
 * list from MessageDao, and add appends new messages; both go through splitMessage. splitMessage
 * breaks a message that carries several pictures into separate text and picture pieces.
 * getMessageCount computes the same split without storing anything. Several mutators act only when
 * the id the caller names matches TMManager's current conversation, and they do their list work
 * while holding this instance's lock.
 */
package com.prirator.mt.model;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.prirator.mt.sdk.TMManager;
import com.prirator.mt.utils.ServiceUtils;
import com.prirator.repackaged.MessageDao;
import com.prirator.repackaged.MessageTimeComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 处理内存消息列表的单例类
 * 
 */
public class MessageMemoryList {

    /**
     * Application context taken in getInstance; used to send every broadcast and to reach
     * MessageDao.
     */
    private Context mContext;

    /**
     * Holds pieces produced by splitMessage rather than raw rows: setMessageList inserts from the
     * front, while add appends at the end.
     */
    private List<Message> messageList;// 主消息列表

    /**
     * Filled by splitMessage only while isWriteAble is true; copyLeaveWordToMemory merges it into
     * messageList but does not empty it.
     */
    private List<Message> leaveWordList;// 留言中的消息列表

    /**
     * Set to true only by setMessageList and never reset here; while it is false, leave-word
     * pieces are dropped instead of stored.
     */
    public boolean isWriteAble = false;

    private static MessageMemoryList messageMemoryList = null;

    /**
     * Conversation name last passed to setMessageList; a different name makes that method clear
     * messageList before loading.
     */
    private String userId;

    private MessageMemoryList(Context context){
        mContext = context;
        messageList = new ArrayList<Message>();
        leaveWordList = new ArrayList<Message>();
    }

    /**
     * Creates the single instance on the first call from the application context, so the static
     * reference does not hold the caller's own context; later calls ignore the argument.
     */
    public static MessageMemoryList getInstance(Context context){
        if (messageMemoryList == null) {
            messageMemoryList = new MessageMemoryList(context.getApplicationContext());
        }

        return messageMemoryList;
    }

    /**
     * Returns {type, content, pieces} by the same splitting rules as splitMessage but without
     * touching either list; add uses it when the message is not for the open conversation.
     * Example: picname "a*b" with msg "hi/:b0/:b0 bye" gives "hi" plus a picture (2), a second
     * picture (3) and the valid tail " bye" (4), so the result is {0, " bye", 4}.
     */
    private Object[] getMessageCount(Message messageObject){

        int updateSate = 0;// type

        int messageCount = 0; // 消息条数

        String content = null;// 消息正文

        String lastContent = null;// 最后拆分出的内容

        String picname = messageObject.getPicname();

        content = messageObject.getMsg();

        if ( !(picname == null || "".equals(picname)) && (messageObject.getMsgType() == 0 || messageObject.getMsgType() == 8)) {// 图文混合消息，按图片统计拆分后的条数

            try {

                // Picture names are joined by '*', and each one consumes the next "/:b0" marker in
                // the text.
                String[] pics = picname.split("\\*");

                for ( int j = 0; j < pics.length; j++ ) {
                    // If fewer markers remain than picture names, indexOf gives -1 and
                    // substring(0, -1) throws, so the catch below takes over with the count
                    // reached so far.
                    int i = content.indexOf("/:b0");
                    int offset = "/:b0".length();
                    String part;

                    if (i == 0) {
                        content = content.substring(offset);
                        messageCount++;
                        part = "/:b0";// 如果开头为表情“/:b0”
                    } else {
                        // 要发送的文字
                        part = content.substring(0, i);
                        content = content.substring(i + offset);// 切割“/:b0”后面的字符串
                        // Text before the marker counts as its own piece only if judgeMsg accepts
                        // it; otherwise only the picture counts, and the reported content becomes
                        // the marker.
                        if (judgeMsg(part)) {
                            messageCount = messageCount + 2;
                        } else {
                            messageCount++;
                            part = "/:b0";
                        }
                    }
                    lastContent = part;
                    updateSate = 8;
                }

                // Trailing text after the last marker adds one text piece and turns the type to 0;
                // otherwise the content falls back to the last part.
                if (content != null && !"".equals(content) && judgeMsg(content)) {
                    messageCount++;
                    updateSate = 0;
                } else {
                    content = lastContent;
                }

            } catch (Exception e) {

                // On failure the content becomes the last part, which is still null if the first
                // picture already failed.
                content = lastContent;
                e.printStackTrace();

            }
        } else {
            // Any other message counts as one piece of its own type, including type 0 or 8 without
            // a picture name.
            updateSate = messageObject.getMsgType();
            messageCount = 1;
        }

        return new Object[] {messageObject.getMsgType() == 10 ? 10 : updateSate, content, messageCount};
    }

    /**
     * 判断文字消息是否符合
     * 
     * @param str
     * @return
     */
    private boolean judgeMsg(String str){
        boolean msgIsOK = true;
        if (str == null || "".equals(str.trim())) {
            msgIsOK = false;
        } else if (str.contains("\r") || str.contains("\n") || str.contains(" ")) {
            String withoutBreaksOrSpaces = str.replace("\r", "").replace("\n", "");
            withoutBreaksOrSpaces = withoutBreaksOrSpaces.replace(" ", "");
            if ("".equals(withoutBreaksOrSpaces.trim())) {
                msgIsOK = false;
            }
        }
        return msgIsOK;
    }

    /**
     * Stores a message as one or more pieces and returns {type, text of the last piece stored,
     * pieces added to messageList}. With onlyMemory true the pieces are appended after the current
     * end. Otherwise they are inserted from index 0, so each call places its pieces, in order,
     * ahead of everything already there. Leave-word pieces go to leaveWordList only while
     * isWriteAble holds, and they never raise the count.
     */
    private Object[] splitMessage(Message messageObject,
                                  boolean onlyMemory,
                                  boolean isLeaveWord){
        int count = 0;
        int insertStart = 0;
        int updateSate = 0;
        String content = null;
        String lastContent = null;
        if (onlyMemory) {
            insertStart = messageList.size();
        }
        String picname = messageObject.getPicname();
        content = messageObject.getMsg();
        // Each picture name becomes a type-8 piece with msg "/:b0" and picPosition "j|n". Text
        // before a marker becomes a type-0 piece without a picture, kept only if judgeMsg accepts
        // it. Example: picname "a*b" with msg "hi/:b0/:b0" yields "hi", picture a at "0|2" and
        // picture b at "1|2", count 3.
        if ( !(picname == null || "".equals(picname)) && (messageObject.getMsgType() == 0 || messageObject.getMsgType() == 8)) {// 图文混合消息，按图片拆分为多条消息
            try {
                String[] pics = picname.split("\\*");
                for ( int j = 0; j < pics.length; j++ ) {
                    int i = content.indexOf("/:b0");
                    int offset = "/:b0".length();
                    if (i == 0) {
                        content = content.substring(offset);
                        Message messageobj = new Message();
                        // Each piece starts as a property copy of the source message, and then its
                        // text, picture and type are overwritten.
                        ServiceUtils.copyProperties(messageObject, messageobj, messageObject.getClass());
                        messageobj.setMsg("/:b0");
                        messageobj.setPicname(pics[j]);
                        messageobj.setPicPosition(j + "|" + pics.length);
                        messageobj.setMsgType(8);
                        if (isLeaveWord) {
                            if (isWriteAble) {
                                leaveWordList.add(messageobj);
                                updateSate = messageobj.getMsgType();
                                lastContent = messageobj.getMsg();
                            }
                        } else {
                            // Adding insertStart to count keeps this call's pieces together and in
                            // source order.
                            messageList.add(count + insertStart, messageobj);
                            count++;
                            updateSate = messageobj.getMsgType();
                            lastContent = messageobj.getMsg();
                        }

                    } else {
                        String contents = content.substring(0, i);
                        content = content.substring(i + offset);// 切割“/:b0”后面的字符串
                        Message messageobj = new Message();
                        Message messageobj2 = new Message();
                        ServiceUtils.copyProperties(messageObject, messageobj, messageObject.getClass());
                        ServiceUtils.copyProperties(messageObject, messageobj2, messageObject.getClass());
                        messageobj.setMsg(contents);
                        messageobj2.setMsg("/:b0");
                        messageobj.setPicname(null);
                        messageobj2.setPicname(pics[j]);
                        messageobj.setMsgType(0);
                        messageobj2.setMsgType(8);
                        messageobj2.setPicPosition(j + "|" + pics.length);
                        // Whitespace-only text before a picture is dropped, so only the picture
                        // piece is stored.
                        if (judgeMsg(contents)) {
                            if (isLeaveWord) {
                                if (isWriteAble) {
                                    leaveWordList.add(messageobj);
                                    leaveWordList.add(messageobj2);
                                    updateSate = messageobj2.getMsgType();
                                    lastContent = messageobj2.getMsg();
                                }
                            } else {
                                messageList.add(count + insertStart, messageobj);
                                messageList.add(count + 1 + insertStart, messageobj2);
                                updateSate = messageobj2.getMsgType();
                                lastContent = messageobj2.getMsg();
                                count = count + 2;
                            }
                        } else {
                            if (isLeaveWord) {
                                if (isWriteAble) {
                                    leaveWordList.add(messageobj2);
                                    updateSate = messageobj2.getMsgType();
                                    lastContent = messageobj2.getMsg();
                                }
                            } else {
                                messageList.add(count + insertStart, messageobj2);
                                updateSate = messageobj2.getMsgType();
                                lastContent = messageobj2.getMsg();
                                count++;
                            }
                        }
                    }
                }
                // Text left after the last marker becomes a final type-0 piece, if judgeMsg
                // accepts it.
                if (content != null && !"".equals(content)) {
                    Message messageobj = new Message();
                    ServiceUtils.copyProperties(messageObject, messageobj, messageObject.getClass());
                    messageobj.setMsg(content);
                    messageobj.setMsgType(0);
                    messageobj.setPicname(null);
                    if (judgeMsg(content)) {
                        if (isLeaveWord) {
                            if (isWriteAble) {
                                leaveWordList.add(messageobj);
                                updateSate = messageobj.getMsgType();
                                lastContent = messageobj.getMsg();
                            }
                        } else {
                            messageList.add(insertStart + count, messageobj);
                            updateSate = messageobj.getMsgType();
                            lastContent = messageobj.getMsg();
                            count++;
                        }
                    }
                }

            } catch (Exception e) {
                // Pieces stored before an exception stay in their list and are counted; the rest
                // of the message is not stored.
                e.printStackTrace();
            }
        } else {
            // A message without pictures is stored unchanged as a single piece.
            if (isLeaveWord) {
                if (isWriteAble) {
                    leaveWordList.add(messageObject);
                    updateSate = messageObject.getMsgType();
                    lastContent = messageObject.getMsg();
                }
            } else {
                messageList.add(insertStart + 0, messageObject);
                updateSate = messageObject.getMsgType();
                lastContent = messageObject.getMsg();
                count = 1;
            }
        }

        // A source of type 10 is always reported as type 10, whatever pieces were made.
        return new Object[] {messageObject.getMsgType() == 10 ? 10 : updateSate, lastContent, count};

    }

    /**
     * 当新的消息 add 到消息列表中时，重新填写会话列表信息，进行广播，通知刷新
     * 
     * @param messageObject 添加的消息对象
     * @param isLeaveWord 是否为留言消息
     * @param isResend 是否为重发
     */
    public Object[] add(Message messageObject, boolean isLeaveWord, boolean isResend){
        Log.d("mmlist", "add befroe sync");
        Object[] messageInfo = null;
        String currentContactId = TMManager.getInstance().getConversationId();
        if (currentContactId != null) {
            String fromid = messageObject.getFromUserId();
            String toid = messageObject.getToUserId();
            String conid = messageObject.getConversationId();
            if (currentContactId.equals(conid)) {
                synchronized (this) {
                    // 如果添加到消息内存列表中，则是新的消息
                    Log.d("mmlist", "add in sync");
                    messageInfo = splitMessage(messageObject, true, isLeaveWord);
                    if ( !isLeaveWord) {
                        Intent intentOfConversationList = new Intent("com.prirator.mt.intent.action.CONVERSATION_CHANGE_ACTION_MESSAGE");
                        // Receivers must read the sender under the exact key "fromUsfer".
                        intentOfConversationList.putExtra("fromUsfer", fromid);
                        intentOfConversationList.putExtra("toUser", toid);
                        intentOfConversationList.putExtra("conId", conid);
                        intentOfConversationList.putExtra("messageCount", (Integer) messageInfo[2]);
                        intentOfConversationList.putExtra("isResend", isResend);
                        mContext.sendBroadcast(intentOfConversationList);
                    }
                }
                Log.d("mmlist", "add after sync");
                // Reset after the broadcast, so listeners still get the real count while the
                // caller receives 0 for a message placed in the open list.
                messageInfo[2] = 0;
            } else {
                messageInfo = getMessageCount(messageObject);
            }
        } else {
            messageInfo = getMessageCount(messageObject);
        }

        return messageInfo;
    }

    /**
     * 清除留言中的消息
     */
    public void clearLeaveWordMessage(){
        if (leaveWordList != null) {
            leaveWordList.clear();
        }
    }

    /**
     * 清除主消息列表
     */
    public void clearMemory(String name){
        String currentContactId = TMManager.getInstance().getConversationId();
        if (currentContactId != null && currentContactId.equals(name)) {
            synchronized ( MessageMemoryList.this) {
                messageList.clear();
                Intent intent = new Intent("com.prirator.mt.intent.action.CHANGE_MESSAGE_STATE");
                mContext.sendBroadcast(intent);
            }
        } else {
            return;
        }
    }

    /**
     * 将留言列表的消息添加到主消息列表中
     */
    public synchronized void copyLeaveWordToMemory(){
        if (leaveWordList != null) {
            for ( int j = 0; j < leaveWordList.size(); j++ ) {
                messageList.add(leaveWordList.get(j));
            }

            Collections.sort(messageList, new MessageTimeComparator(false));

            // Reached only when both lists are empty, in which case no broadcast is sent.
            if (messageList.isEmpty()) {
                return;
            }

            int messageCount = leaveWordList.size();
            // Sender, receiver and conversation for the broadcast come from whichever message
            // sorts first.
            Message lastold = messageList.get(0);
            String fromid = lastold.getFromUserId();
            String toid = lastold.getToUserId();
            String conid = lastold.getConversationId();
            Intent intentOfConversationList = new Intent("com.prirator.mt.intent.action.CONVERSATION_CHANGE_ACTION_MESSAGE");
            intentOfConversationList.putExtra("fromUsfer", fromid);
            intentOfConversationList.putExtra("toUser", toid);
            intentOfConversationList.putExtra("conId", conid);
            intentOfConversationList.putExtra("messageCount", messageCount);
            intentOfConversationList.putExtra("isResend", false);
            mContext.sendBroadcast(intentOfConversationList);
        }
    }

    /**
     * 清空所有消息内存列表
     */
    public void deleteMemory(){
        if (messageMemoryList != null) {
            messageList.clear();
        }
    }

    /**
     * 删除本地中，消息的时间与服务器中消息的时间一样的消息。
     * @param name 当前会话ID
     * @param msgServerTime 要删除消息的服务器时间
     */
    public void deleteMessage(String name,long msgServerTime){
        String currentContactId = TMManager.getInstance().getConversationId();
        if (currentContactId != null && currentContactId.equals(name)) {
            synchronized ( MessageMemoryList.this) {
                for ( int i = 0; i < messageList.size(); i++ ) {
                    if (msgServerTime == messageList.get(i).getServeTime()) {
                        Log.d("mmstate", "updateMemory by serveTime");
                        messageList.remove(i);
                        // Steps back so the element shifted into slot i is checked as well.
                        i--;
                    }
                }
                
                Intent intent = new Intent("com.prirator.mt.intent.action.CHANGE_MESSAGE_STATE");// 通知刷新消息状态
                mContext.sendBroadcast(intent);
            }
            Log.d("mmlist", "updateMemory after sync");
        }
    }

    /**
     * Returns the live list itself, not a copy, so later changes here show up to the caller.
     */
    public List<Message> getMessageList(){
        return messageList;
    }

    /**
     * 判断留言是否在主消息列表后面
     * 
     * @return
     */
    public boolean justLeaveMessagePosition(){
        if (leaveWordList != null && leaveWordList.size() > 0) {
            if (messageList.isEmpty() || leaveWordList.get(leaveWordList.size() - 1).getServeTime() > messageList.get(0).getServeTime()) {
                while (0 < messageList.size()) {
                    if (leaveWordList.get(leaveWordList.size() - 1).getServeTime() > messageList.get(0).getServeTime()) {

                        messageList.remove(0);
                        if (messageList.size() == 0) break;
                    } else {
                        break;
                    }
                }
                return true;
            }
        }
        return false;
    }

    /**
     * 设置主消息列表
     * 
     * @return 加入主消息列表的消息条数
     */
    public int setMessageList(String name,long id,int before,int offset,int to,boolean isFirst){

        if ( (this.userId == null || !this.userId.equals(name)) || isFirst) {// 如果不是原来的联系人，直接刷新列表
            this.userId = name;
            messageList.clear();
        }

        Log.d("mmload", "setMessageList befroe sync");

        int messageConnt = 0;

        synchronized (this) {
            List<Message> messageTempList = MessageDao.instance(mContext).queryMessages(name,
                                                                                        id,
                                                                                        before,
                                                                                        "serveTime DESC , _id",
                                                                                        offset,
                                                                                        to);
            // Each row's pieces go in at index 0 onward, so a row handled later ends up ahead of
            // the rows handled before it.
            for ( int i = 0; i < messageTempList.size(); i++ ) {
                Message newMessageObject = messageTempList.get(i);
                messageConnt = messageConnt + (Integer) splitMessage(newMessageObject, false, false)[2];
            }

        }

        isWriteAble = true;

        return messageConnt;
    }

    /**
     * 语音、图片、文件 等文件接收完毕进行刷新
     * 
     * @param svrMsgId fileid
     */
    public void updateMemory(String svrMsgId,
                             final String localFileName,
                             final String from,
                             final String to,
                             final String conv){

        Log.d("mmlist", "updateMemory befroe sync");
        String currentContactId = TMManager.getInstance().getConversationId();
        if (currentContactId != null && (currentContactId.equals(from) || currentContactId.equals(to) || currentContactId.equals(conv))) {
            synchronized (this) {

                Log.d("mmlist", "updateMemory in sync");

                for ( int j = 0; j < messageList.size(); j++ ) {

                    if (svrMsgId.equals(messageList.get(j).getFromSvrMsgId())) {
                        Log.d("mmlist", "list localfilename = " + localFileName);
                        messageList.get(j).setLocalFileName(localFileName);

                    }
                }
                for ( int k = 0; k < leaveWordList.size(); k++ ) {
                    if (svrMsgId.equals(leaveWordList.get(k).getFromSvrMsgId())) {
                        leaveWordList.get(k).setLocalFileName(localFileName);
                    }
                }

                Intent intent = new Intent("com.prirator.mt.intent.action.GET_MEDIA_FILE");
                // This broadcast uses the keys "fromUser", "toUser" and "conId", unlike the
                // "fromUsfer" key of the conversation-change broadcast.
                intent.putExtra("fromUser", from);
                intent.putExtra("toUser", to);
                intent.putExtra("conId", conv);
                mContext.sendBroadcast(intent);// 通知媒体文件已接收

            }
            Log.d("mmlist", "updateMemory after sync");
        }

    }

    /**
     * 修改内存中消息的发送状态
     * 
     * @param sendState 状态
     * @param serverTime 消息的服务器时间
     * @param name 当前会话ID
     */
    public void updateMessageState(int sendState,long serverTime,String name){

        Log.d("mmstate", "updateMessageState sendState = " + sendState + " serverTime = " + serverTime + " name = " + name);

        String currentContactId = TMManager.getInstance().getConversationId();
        if (currentContactId != null && currentContactId.equals(name)) {
            synchronized ( MessageMemoryList.this) {
                for ( int i = 0; i < messageList.size(); i++ ) {
                    if (serverTime == messageList.get(i).getServeTime()) {
                        Log.d("mmstate", "updateMemory by serveTime");
                        messageList.get(i).setSendState(sendState);
                    }
                }
                Intent intent = new Intent("com.prirator.mt.intent.action.CHANGE_MESSAGE_STATE");// 通知刷新消息状态
                mContext.sendBroadcast(intent);
            }
            Log.d("mmlist", "updateMemory after sync");
        }

    }

}
