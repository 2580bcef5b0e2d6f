package com.jalrarix.newhouse.ui.im;

public class IMConstant {
	public static final String mAuthority = "com.jalrarix.im.taofang.provider";
	public static final String CONTENT_URI = "content://" + mAuthority + "/";
	public static final String INTENT_DATA = "data";

	// NOTE: IM_LIBRARY's intent key
	public static final String INTENT_USER_NAME = "CONVERSATION_USER_NAME";
	public static final String INTENT_FIRST = "CONVERSATION_FIRST";
	public static final String INTENT_USER_ID = "CONVERSATION_USERID";
	public static final String INTENT_USER_FACE = "CONVERSATION_USER_FACE";
	public static final String USER_FACE_APP = "2";

	public static final String INTENT_FILE_ID = "CONVERSATION_FILE_ID";
	public static final String INTENT_EXTRA_DATA = "INTENT_EXTRA_DATA";
	public static final String INTENT_IS_GROUP = "CONVERSATION_IS_GROUP";
	public static final String INTENT_IS_DISCUSSION = "CONVERSATION_IS_DISCUSSION";
	public static final String INTENT_FORCE_FETCH_USERINFO = "INTENT_FORCE_FETCH_USERINFO";
	public static final String INTENT_FORCE_UPDATE_USERINFO = "INTENT_FORCE_UPDATE_USERINFO";

	public static final int INTENT_TYPE_SECOND = 1;
	public static final int INTENT_TYPE_NEW = 2;
	public static final int INTENT_TYPE_DOCTOR = 3;
	public static final int INTENT_TYPE_RENT = 4;

	public static final String SELL = "sell";
	public static final String FGJ = "fgj";
	public static final String TF = "tf";
	public static final String ConversationAction = "com.jalrarix.intent.action.im.conversation";
	public static final String ConversationListAction = "com.jalrarix.intent.action.im.conversationList";
	public static final String INCOMING_MESSAGE_ACTION = "com.prirator.mt.intent.action.INCOMING_MESSAGE";
    public static final String ShowAdd = "showAdd";
}
