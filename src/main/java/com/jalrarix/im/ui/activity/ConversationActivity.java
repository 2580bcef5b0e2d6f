/*
 * Shows one chat screen for a one-to-one peer, a group or a discussion, chosen by intent extras
 * and switched in place by onNewIntent. Startup reads the extras, syncs the peer's stored profile,
 * finds or creates the conversation record and zeroes its unread count, then builds the views and
 * a MessageListAdapter that renders and reloads the messages. Each outgoing item goes through
 * sendMessage, which adds extraData and hands it to TMManager's chat manager: typed text, a
 * phrase, a photo, a picked image or a voice clip. Files go through sendFile instead. Broadcasts
 * and EventBus events, registered in onCreate and dropped in onDestroy, redraw the list, retitle
 * the screen or close it.
 */
package com.jalrarix.im.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.StrictMode;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.prirator.mt.common.FusionField;
import com.prirator.mt.eventbus.event.ClearEvent;
import com.prirator.mt.eventbus.event.RefreshNickNameEvent;
import com.prirator.mt.eventbus.event.RefreshPullDownEvent;
import com.prirator.mt.model.Conversation;
import com.prirator.mt.model.Discussion;
import com.prirator.mt.model.Group;
import com.prirator.mt.model.MTUser;
import com.prirator.mt.model.MessageMemoryList;
import com.prirator.mt.model.SoundControl;
import com.prirator.mt.model.SoundControl.RecorderListener;
import com.prirator.mt.model.SoundControl.RecorderState;
import com.prirator.mt.receiver.AlarmScheduler;
import com.prirator.mt.sdk.TMManager;
import com.prirator.mt.sdk.manager.MessageFactory;
import com.prirator.mt.sdk.manager.MessageFactory.MessageKind;
import com.prirator.mt.sdk.manager.MessageFactory.MessageSource;
import com.prirator.mt.utils.IdGenerator;
import com.prirator.mt.utils.NetworkUtils;
import com.prirator.mt.utils.ServiceUtils;
import com.prirator.mt.utils.ToastUtils2;
import com.prirator.mt.utils.UserInfoFetcher;
import com.prirator.repackaged.ChatMessage;
import com.prirator.repackaged.DiscussionDao;
import com.prirator.repackaged.DiscussionLeaveWordTask;
import com.prirator.repackaged.FaceGridAdapter;
import com.prirator.repackaged.FaceManager;
import com.prirator.repackaged.FileMessage;
import com.prirator.repackaged.GroupDao;
import com.prirator.repackaged.GroupLeaveWordTask;
import com.prirator.repackaged.Logger2;
import com.prirator.repackaged.MessageDao;
import com.prirator.repackaged.MessageListAdapter;
import com.prirator.repackaged.PhraseAdapter;
import com.prirator.repackaged.ConversationManager;
import com.prirator.repackaged.EventBusHelper;
import com.prirator.repackaged.TaskExecutor;
import com.prirator.repackaged.UnreadManager;
import com.prirator.repackaged.UserDao;
import com.jalrarix.im.ui.R;
import com.jalrarix.im.ui.config.ConversationConfigManager;
import com.jalrarix.im.ui.view.MessageListView;
import com.jalrarix.im.ui.view.PullDownListView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.commons.lang.StringUtils;

/**
 * Serves as click and touch listener for its own bar and list, as the SoundControl listener that
 * receives finished clips, and as the callback of the adapter and the pull-down list for resends,
 * unread counts and history loads.
 */
public class ConversationActivity extends BaseActivity implements OnClickListener, OnTouchListener, RecorderListener,
        MessageListAdapter.MessageActionListener, PullDownListView.ScrollListener, PullDownListView.MessageSendCallback {

    /** 当前会话界面 */
    private static ConversationActivity current;

    /**
     * 底部栏
     */
    private LinearLayout contentLayout, tabLayout;
    private Button sendButton;
    private ImageView recorderButton, moreButton, backButton, menuButton, faceIcon, wordsIcon, imgIcon, fileIcon,
            photoIcon;
    private LinearLayout faceTab, imgTab, photoTab, wordsTab, fileTab;

    /**
     * 录音面板
     */
    private RelativeLayout recordLayout, recordPanel;
    private ImageView recordImage, recordClickImage, recordBg1, recordBg2;
    private TextView recordText;

    private EditText inputEdit;
    /**
     * Fetched lazily on first use by onClick or onTouch, then reused to hide the soft keyboard.
     */
    private InputMethodManager inputMethodManager;
    private MessageListView messageList;

    /** 会话管理器 */
    private ConversationManager conversationManager;
    /** 会话对象 */
    private Conversation conversation;
    /** 消息列表适配器 */
    private MessageListAdapter adapter;
    /** 拍照图片路径 */
    private String filePath;
    /** 图片命名 */
    private String takePhotoName;

    /**
     * Holds the five bottom panels, tagged face, words, photo, img and file. It is shown and
     * hidden together with tabLayout.
     */
    private TabHost tabHost;
    /**
     * Set to 4 in initFacePager; it is used both for the face pages and for the indicator dots.
     */
    private int pageCount;
    private ViewPager facePager;
    private RelativeLayout pageIndicator;
    private ListView wordsList;
    /**
     * Reloaded from R.array.phrase each time the words tab opens; a tapped row's position indexes
     * this array.
     */
    private String[] phrases;
    /**
     * Drawable ids of the faces, indexed by the absolute face position that createFacePage
     * computes from page and cell.
     */
    private int[] faceResIds;
    private FaceManager faceManager;
    private SoundControl soundControl;
    private Vibrator vibrator;
    /**
     * Id of the peer, group or discussion. It comes from the intent, is replaced by onNewIntent
     * and restored from saved state, and keys every lookup and message built here.
     */
    private String conversationUserId;
    /**
     * Both false means a one-to-one chat. Together they pick the MessageSource and the type codes
     * 1, 4 and 0.
     */
    private boolean isGroup = false, isDiscussion = false;
    /**
     * Fallback title text. It starts from the intent and may be replaced by the fetched nickname
     * or by a refreshed group name.
     */
    private String userName;
    /**
     * Avatar data from the intent, handed to the adapter and written into the stored profile when
     * forceUpdate applies.
     */
    private String fileId = null, userFace = null;
    private TextView numberText, titleText, titleRightText;
    private MTUser user;
    /**
     * Rebuilt by initMenu; dismissed in onStop and whenever a menu item is chosen.
     */
    private PopupWindow menuPopup;
    /**
     * Recreated on every long press of the input field.
     */
    private PopupWindow copyPopup;
    /** 当前会话未读消息数目 */
    private int unreadCount = 0;
    /**
     * Tracks recordLayout so the recorder button can toggle it. Each path that hides the record
     * panel or opens another panel sets this back to false.
     */
    private boolean isRecordPanelShown = false;
    /**
     * Key/value pairs copied into the extras of every message that passes through sendMessage; it
     * may be null until the first send.
     */
    private HashMap<String, String> extraData;
    private Map<String, String> extraMap = new HashMap<String, String>();

    /**
     * Intent captured by loadIntentExtras at creation. onNewIntent reads its own parameter and
     * does not update this field.
     */
    Intent intent;

    UserDao userDao;

    /** 主线程Handler */
    Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Registered in registerReceivers for the actions added there and unregistered in onDestroy.
     * Each action is matched by string equality in a single if/else chain.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, final Intent intent) {
            // The body is posted to the main looper, so every view and adapter change runs on the
            // UI thread after onReceive returns; the parameter is final so the Runnable can read
            // it.
            mainHandler.post(new Runnable() {

                @Override
                public void run() {

                    String action = intent.getAction();
                    String fromUser = intent.getStringExtra("fromUser");
                    String toUser = intent.getStringExtra("toUser");
                    String conId = intent.getStringExtra("conId");
                    int messageCount = intent.getIntExtra("messageCount", 0);

                    if ("com.prirator.mt.intent.action.CONVERSATION_CHANGE_ACTION_MESSAGE".equals(action)) {
                        // Auto-scroll only when the end of the list was visible before the new
                        // rows arrived. Example: 50 messages, 2 of them new, last visible position
                        // 49: 50 - 2 + 1 = 49, so the list follows. If the user had scrolled up,
                        // following is disabled and the 2 are added to unreadCount for the badge.
                        if ((adapter.messages.size() - messageCount + 1) == messageList.getLastVisiblePosition()) {
                            messageList.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
                        } else {
                            messageList.setTranscriptMode(ListView.TRANSCRIPT_MODE_DISABLED);
                            unreadCount += messageCount;
                        }
                        // A resend first makes the adapter rebuild its resend state; the redraw
                        // comes after it.
                        boolean isResend = intent.getBooleanExtra("isResend", false);
                        if (isResend) {
                            adapter.refreshResend();
                        }
                        adapter.notifyDataSetChanged();
                    } else if ("com.prirator.mt.intent.action.GET_MEDIA_FILE".equals(action)) {
                        // Media arrival matters here only when this conversation id equals the
                        // sender, the receiver or the conversation extra.
                        if (conversationUserId.equals(fromUser) || conversationUserId.equals(toUser)
                                || conversationUserId.equals(conId)) {
                            adapter.notifyDataSetChanged();
                        }
                    } else if ("com.prirator.mt.intent.action.GET_OFFLINE_FILE".equals(action)) {
                        String filename = intent.getStringExtra("filename");
                        String localfilename = intent.getStringExtra("localfilename");
                    }
                    // 清空本地会话
                    else if ("com.prirator.mt.intent.action.EMPTY_USER_CHAT_LOG".equals(action)) {
                        adapter.notifyDataSetChanged();
                    }
                    // 清空群聊天记录
                    else if ("com.prirator.mt.intent.action.EMPTY_GROUP_CHAT_LOG".equals(action)) {
                        adapter.notifyDataSetChanged();
                    } else if ("com.prirator.mt.intent.action.CHANGE_MESSAGE_STATE".equals(action)) {
                        adapter.notifyDataSetChanged();
                    }
                    // 群被删除
                    else if ("com.prirator.mt.intent.action.GROUP_DELETED".equals(action)) {

                        // Closes the screen only for a group chat whose id equals the deleted
                        // group's id; a missing extra leaves it open.
                        String targetId = intent.getStringExtra("groupId");
                        if (isGroup && targetId != null && targetId.equals(conversationUserId)) {
                            finish();
                        }

                    }
                    // 讨论组被删除
                    else if ("com.prirator.mt.intent.action.DISCUSSION_DELETED_ACTION".equals(action)) {

                        String targetId = intent.getStringExtra("discussionId");
                        // Same rule as for groups, applied to discussions.
                        if (isDiscussion && targetId != null && targetId.equals(conversationUserId)) {
                            finish();
                        }

                    } else if ("com.prirator.mt.intent.action.FINISH_FETCH_SINGLE_LEAVEWORD".equals(action)) {// 当前跳拉取离线消息成功
                        // 单聊
                        if (!isGroup && !isDiscussion) {
                            // In a one-to-one chat the fetched leave-word messages are copied
                            // straight into the memory list.
                            MessageMemoryList.getInstance(ConversationActivity.this).copyLeaveWordToMemory();
                        } else {// 群聊
                            // For groups and discussions, justLeaveMessagePosition chooses between
                            // two paths: copy the fetched messages and jump to the end, or ask the
                            // adapter to load more. Either way the leave-word buffer is cleared
                            // afterwards.
                            if (MessageMemoryList.getInstance(ConversationActivity.this).justLeaveMessagePosition()) {// 当前跳拉取的消息比较离线消息少(你就刚好够看，还能看到你你没看过的离线消息条数)
                                MessageMemoryList.getInstance(ConversationActivity.this).copyLeaveWordToMemory();
                                messageList.setSelection(messageList.getBottom());
                            } else {// 当前跳拉取的消息比较离线消息多(当前看到的离线消息后面有跟大家的新消息)
                                adapter.loadMore();
                            }
                            MessageMemoryList.getInstance(ConversationActivity.this).clearLeaveWordMessage();
                        }
                    } else if ("com.prirator.mt.intent.action.RECEPT_NTY_ACTION".equals(action)) {
                        // 不处理回执消息
                    } else if ("com.prirator.mt.intent.action.UPDATE_CONVERSATION_SHOWNAME".equals(action)) {// 更新备注
                        // 群会话更新
                        if (isGroup) {
                            // Member display names change inside the adapter, keyed by this group
                            // id and the conversation id carried by the intent.
                            adapter.updateShowName(conversationUserId, intent.getStringExtra("conversationId"),
                                    intent.getStringExtra("showName"));
                        } else {
                            // 接收到备注改变事件的处理

                            String targetId = intent.getStringExtra("conversationId");
                            if (isGroup && targetId != null && targetId.equals(conversationUserId)) {

                                String remark = intent.getStringExtra("showName");
                                if (remark != null && !"".equals(remark)) {
                                    titleText.setText(remark);
                                } else {
                                    titleText.setText(intent.getStringExtra("nickName"));
                                }

                            }

                        }
                    }

                    // 删除好友
                    else if ("com.prirator.mt.intent.action.DELETE_FRIEND".equals(action)) {
                        // The deleted user's id is compared whatever the conversation type, so a
                        // match closes the screen.
                        String uesrId = intent.getStringExtra("userId");
                        if (conversationUserId.equals(uesrId)) {
                            // 如果当前会话的用户被删除,那么关闭当前会话
                            finish();
                        }
                    }

                    // 接收到 更新群别名 事件的处理
                    else if ("com.prirator.mt.intent.action.UPDATE_GROUP_REMARK_ACTION".equals(action)) {
                        String targetId = intent.getStringExtra("conversationId");
                        // A null, empty or whitespace-only remark falls back to userName.
                        if (isGroup && targetId != null && targetId.equals(conversationUserId)) {

                            String groupRemark = intent.getStringExtra("groupRemark");
                            if (groupRemark != null && !"".equals(groupRemark.trim())) {
                                titleText.setText(groupRemark);
                            } else {
                                // 当别名没有时,重置为最初的userName
                                titleText.setText(userName);
                            }

                        }

                    }

                    // 接收到刷新群列表 事件的处理
                    else if ("com.prirator.mt.intent.action.REFRESH_GROUP_LIST".equals(action)) {
                        String targetId = intent.getStringExtra("conversationId");
                        if (isGroup && targetId != null && targetId.equals(conversationUserId)) {
                            // Reloads the group from GroupDao and stores its name in userName. A
                            // later blank-remark reset then shows the new name rather than the one
                            // from the intent.
                            Group group = GroupDao.getInstance(ConversationActivity.this.getApplicationContext())
                                    .getGroup(targetId);
                            String groupRemark = group.getGroupNote();
                            // 如果用户修改群,除了刷新群列表,也需要重置userName
                            userName = group.getGroupName();
                            if (groupRemark != null && !"".equals(groupRemark.trim())) {
                                titleText.setText(groupRemark);
                            } else {
                                // 当别名没有时,重置为最初的userName
                                titleText.setText(group.getGroupName());
                            }

                        }

                    }

                    // 接收到修改讨论组 事件的处理
                    else if ("com.prirator.mt.intent.action.UPDATE_CONVERSATION_DISCUSSION_NAME".equals(action)) {
                        String targetId = intent.getStringExtra("conversationId");
                        // A blank discussion name falls back to userName, as for group remarks.
                        if (isDiscussion && targetId != null && targetId.equals(conversationUserId)) {

                            String discussionName = intent.getStringExtra("discussionName");
                            if (discussionName != null && !"".equals(discussionName.trim())) {
                                titleText.setText(discussionName);
                            } else {
                                // 当别名没有时,重置为最初的userName
                                titleText.setText(userName);
                            }

                        }

                    }
                }

            });
        }

    };

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters here. The extras must be read before loadUserInfo and loadConversation,
        // because both use conversationUserId. setContentView must come before registerReceivers
        // and initViews, because the receiver and the listeners touch views.
        super.onCreate(savedInstanceState);
        // 注册EventBus
        registerEventBus();
        // 加载会话相关
        loadIntentExtras();

        loadUserInfo();

        // 加载会话
        loadConversation();

        setContentView(R.layout.conversation_main);

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
            // Installs a thread policy that permits every operation, so StrictMode raises no
            // penalty for disk or network work on this thread; it applies only above Gingerbread.
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }
        // The receiver uses adapter and messageList, which initViews creates. Broadcasts handled
        // before initViews finishes would find them unset, but posting to the main looper delays
        // handling until after onCreate.
        registerReceivers();

        initViews();
    }

    private void registerEventBus() {
        // Enables the onEventMainThread handlers further down; onDestroy undoes it.
        EventBusHelper.getInstance().register(this);
    }

    private void initViews() {

        messageList = (MessageListView) findViewById(R.id.lv_messages);
        // 设置滚动监听
        messageList.setonMyScrollListener(this);
        // 加载头部视图并关闭本身头部视图
        messageList.initHeader();
        // 开放下拉刷新监听
        messageList.setOnPullDownListener(this);
        // 触摸列表时收起键盘和扩展面板
        messageList.setOnTouchListener(this);
        // 移除底部视图
        messageList.removeFooters();

        // 创建消息适配器
        adapter = new MessageListAdapter(this, conversationUserId, imageLoader, 10, isGroup, isDiscussion, false);
        // The same construction sequence is repeated in reloadMessageList. Keep the two in step,
        // including setting fileId and userFace before init and setAdapter after it.
        adapter.setListView(messageList);
        adapter.setActionListener(this);
        // 头像信息
        adapter.fileId = fileId;
        adapter.userFace = userFace;

        adapter.setGroup(isGroup);
        adapter.init();// 通知适配器和配置读取完毕
        messageList.setAdapter(adapter);
        // 滚动到listview最底部
        messageList.setSelection(adapter.getCount());

        titleText = (TextView) findViewById(R.id.tv_title);

        titleRightText = (TextView) findViewById(R.id.tv_title_right);

        // The right-hand title action appears only when the configuration enables it for this
        // userName.
        if (ConversationConfigManager.getInstance(this).isConversationShowRightText(userName)) {

            titleRightText.setText(ConversationConfigManager.getInstance(this).getConversationRightText());
            titleRightText.setVisibility(View.VISIBLE);
            titleRightText.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {

                    // Only one-to-one chats react. The stored user's telephone is passed to the
                    // configuration's add handler.
                    if (!isGroup && !isDiscussion) {
                        MTUser user = UserDao.getInstance(getApplicationContext()).getUser(conversationUserId);
                        ConversationConfigManager.getInstance(ConversationActivity.this).onAddClick(
                                ConversationActivity.this, conversationUserId, userName, user.getTelephone());

                    }

                }

            });
        }

        refreshTitle();

        // 设置会话标题背景
        View titleView = findViewById(R.id.conversation_title);
        int colorSection = ConversationConfigManager.getInstance(this).getConversationColor();
        // A configured color of -1 means none, so the layout's own title background stays.
        if (colorSection != -1) {
            titleView.setBackgroundColor(colorSection);
        }

        sendButton = (Button) findViewById(R.id.iv_conversation_send);
        sendButton.setOnClickListener(this);
        recorderButton = (ImageView) findViewById(R.id.iv_conversation_recorder);
        recorderButton.setOnClickListener(this);
        moreButton = (ImageView) findViewById(R.id.iv_conversation_more);
        moreButton.setOnClickListener(this);
        backButton = (ImageView) findViewById(R.id.iv_back);
        backButton.setOnClickListener(this);
        menuButton = (ImageView) findViewById(R.id.iv_menu);
        menuButton.setOnClickListener(this);
        numberText = (TextView) findViewById(R.id.tv_number);

        // The menu button is hidden at start, so the menu popup opens only if this view is made
        // visible elsewhere.
        menuButton.setVisibility(View.GONE);

        contentLayout = (LinearLayout) findViewById(R.id.ll_conversation_content);
        tabLayout = (LinearLayout) findViewById(R.id.rl_conversation_tab);
        inputEdit = (EditText) findViewById(R.id.et_conversation_input);
        inputEdit.setOnClickListener(this);
        // 添加长按复制图标监听（粘贴）
        inputEdit.setOnLongClickListener(new CopyLongClickListener());
        facePager = (ViewPager) findViewById(R.id.vp_conversation_faces);
        // With 4 face pages, a limit of 3 keeps every page attached once it has been created.
        facePager.setOffscreenPageLimit(3);
        pageIndicator = (RelativeLayout) findViewById(R.id.rl_spot_layout);

        tabHost = (TabHost) findViewById(R.id.tabhost);
        // setup() must run before addTab because this TabHost is not hosted by a TabActivity.
        tabHost.setup();
        // 添加五个页签
        tabHost.addTab(tabHost.newTabSpec("face").setIndicator("face").setContent(R.id.ll_conversation_content));
        tabHost.addTab(tabHost.newTabSpec("words").setIndicator("words").setContent(R.id.lv_conversation_words));
        tabHost.addTab(tabHost.newTabSpec("photo").setIndicator("photo").setContent(R.id.ll_conversation_photo));
        tabHost.addTab(tabHost.newTabSpec("img").setIndicator("img").setContent(R.id.ll_conversation_img));
        tabHost.addTab(tabHost.newTabSpec("file").setIndicator("file").setContent(R.id.ll_conversation_file));

        faceIcon = (ImageView) findViewById(R.id.iv_conversation_face);
        wordsIcon = (ImageView) findViewById(R.id.iv_conversation_words);
        imgIcon = (ImageView) findViewById(R.id.iv_conversation_img);
        fileIcon = (ImageView) findViewById(R.id.iv_conversation_file);
        photoIcon = (ImageView) findViewById(R.id.iv_conversation_photo);
        faceTab = (LinearLayout) findViewById(R.id.ll_con_face);
        imgTab = (LinearLayout) findViewById(R.id.ll_con_img);
        photoTab = (LinearLayout) findViewById(R.id.ll_con_photo);
        wordsTab = (LinearLayout) findViewById(R.id.ll_con_words);
        fileTab = (LinearLayout) findViewById(R.id.ll_con_file);
        wordsList = (ListView) findViewById(R.id.lv_conversation_words);

        recordLayout = (RelativeLayout) findViewById(R.id.ll_record_layout);
        recordPanel = (RelativeLayout) findViewById(R.id.record_rl);
        recordText = (TextView) findViewById(R.id.record_text);
        recordImage = (ImageView) findViewById(R.id.record_img);
        recordClickImage = (ImageView) findViewById(R.id.iv_record_click);
        recordBg1 = (ImageView) findViewById(R.id.iv_record_bg1);
        recordBg2 = (ImageView) findViewById(R.id.iv_record_bg2);

        recordLayout.setOnTouchListener(new RecordTouchListener());
        faceTab.setOnClickListener(new TabClickListener());
        imgTab.setOnClickListener(new TabClickListener());
        photoTab.setOnClickListener(new TabClickListener());
        wordsTab.setOnClickListener(new TabClickListener());
        fileTab.setOnClickListener(new TabClickListener());

        // Groups and discussions get neither file sending nor voice recording.
        if (isGroup || isDiscussion) {
            fileTab.setVisibility(View.GONE);
            recorderButton.setVisibility(View.GONE);
        }

        vibrator = (Vibrator) getApplication().getSystemService(VIBRATOR_SERVICE);
        // finishRecorder below is called through this listener when a clip is done.
        soundControl = new SoundControl(this);
        soundControl.setRecorderListener(this);

        faceManager = FaceManager.getInstance(this);

        // faceManager must be set before initFacePager, which reads the face ids from it.
        initFacePager();
        initMenu();
    }

    /**
     * Picks the title in this order: for groups the group note, then the group name, then
     * userName; for discussions the discussion name; for one-to-one chats the stored remark, then
     * userName. A non-empty configured title then overrides all of these. Otherwise the chosen
     * text goes through the configuration's change(0, ...) hook, which may rewrite it.
     */
    private void refreshTitle() {
        if (isGroup) {
            Group group = GroupDao.getInstance(this).getGroup(conversationUserId);
            if (group != null) {
                String remark = group.getGroupNote();
                if (remark != null && !"".equals(remark)) {
                    titleText.setText(group.getGroupNote());
                } else {
                    titleText.setText(group.getGroupName());
                }
            } else {
                titleText.setText(userName);
            }
        } else if (isDiscussion) {
            // Any failure while loading the discussion, a missing record included, is printed and
            // leaves the previous title text.
            try {
                Discussion discussion = DiscussionDao.getInstance(this).getDiscussion(conversationUserId);
                titleText.setText(discussion.getDiscussionName());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            MTUser user = UserDao.getInstance(getApplicationContext()).getUser(conversationUserId);
            // 再次加载标题名称 根据remark
            if (user != null && user.getRemark() != null && !"".equals(user.getRemark())) {
                titleText.setText(user.getRemark());
            } else {
                titleText.setText(userName);
            }
        }
        String value = ConversationConfigManager.getInstance(this).getConversationTitle();
        if (!StringUtils.isEmpty(value)) {
            titleText.setText(value);
        } else {
            String tv = titleText.getText().toString();
            String text = ConversationConfigManager.getInstance(this).change(0, tv,
                    tv);
            titleText.setText(text);
        }
    }

    class CopyLongClickListener implements OnLongClickListener {

        @Override
        public boolean onLongClick(View v) {
            // Returns true so the long press is consumed and the platform's own long-press
            // handling on the input does not also run.
            showCopyPopUpWindow(v);
            return true;

        }

    }

    /**
     * Builds a new one-item popup on each call. Its only action is pasting the clipboard text
     * (R.string.op_stick) into the input at the cursor.
     */
    public void showCopyPopUpWindow(View v) {
        LinearLayout linearLayout = new LinearLayout(this);
        // 创建文本显示控件（StickAction）来做复制粘贴操作
        TextView stickAction = new TextView(this);
        stickAction.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT));
        stickAction.setBackgroundResource(R.drawable.bg_copy);
        stickAction.setTextColor(android.graphics.Color.BLACK);
        stickAction.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        stickAction.setText(this.getString(R.string.op_stick));
        stickAction.setGravity(Gravity.CENTER);
        linearLayout.addView(stickAction);

        // The size is 120 by 120 raw pixels, not dp.
        copyPopup = new PopupWindow(linearLayout, 120, 120);
        // location receives the view's screen coordinates. The popup is placed with its top one
        // popup-height above the view's top edge: a view at y = 800 gives y = 800 - 120 = 680.
        int[] location = new int[2];
        // 获取当前点击控件的位置
        v.getLocationOnScreen(location);
        // An empty background drawable is set so that touches outside can dismiss the popup.
        copyPopup.setBackgroundDrawable(new BitmapDrawable(getResources()));
        copyPopup.setOutsideTouchable(true);
        copyPopup.setFocusable(true);

        // 在控件上方显示
        copyPopup.showAtLocation(v, Gravity.NO_GRAVITY, location[0], location[1] - copyPopup.getHeight());

        stickAction.setOnClickListener(new OnClickListener() {
            @SuppressLint("NewApi")
            @Override
            public void onClick(View v) {
                // From Honeycomb the content clipboard is read; older versions use the text-only
                // android.text.ClipboardManager.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                    ClipData clip = clipboard.getPrimaryClip();
                    if (clip != null && clip.getItemCount() > 0) {
                        // coerceToText turns any clip item, for example a URI or an intent, into
                        // text before it is inserted.
                        String pasteData = clip.getItemAt(0).coerceToText(getApplication()).toString();
                        insertCopiedText(pasteData);
                    }
                } else {
                    android.text.ClipboardManager clip = (android.text.ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                    if (clip.hasText()) {
                        String pasteData = clip.getText().toString();
                        insertCopiedText(pasteData);
                    }
                }

                // The popup closes whether or not anything was pasted.
                copyPopup.dismiss();
            }
        });
    }

    /**
     * Switches the list to a new conversation after onNewIntent. It resets the leave-word state
     * and tears the old adapter down in the same order as onDestroy: stop voice, unregister
     * receivers, clear, release, detach. It then builds a new adapter the way initViews does and
     * refreshes the title, the recorder visibility and the menu.
     */
    private void reloadMessageList() {
        // 恢复离线消息状态
        MessageMemoryList.getInstance(this).clearLeaveWordMessage();
        MessageMemoryList.getInstance(this).isWriteAble = false;

        // 关闭掉旧的适配器
        adapter.voicePlayer.stop();
        adapter.unregisterReceivers();
        adapter.clear();
        adapter.release();

        // 卸载掉旧的适配器
        messageList.setAdapter(null);
        // The old reference is dropped only after the list no longer points at it.
        adapter = null;

        // 创建消息适配器
        adapter = new MessageListAdapter(this, conversationUserId, imageLoader, 10, isGroup, isDiscussion, false);
        adapter.setListView(messageList);
        adapter.setActionListener(this);
        // 头像信息
        adapter.fileId = fileId;
        adapter.userFace = userFace;

        adapter.setGroup(isGroup);
        adapter.init();// 通知适配器和配置读取完毕
        messageList.setAdapter(adapter);
        // 滚动到listview最底部
        messageList.setSelection(adapter.getCount());

        // 刷新标题
        refreshTitle();

        // 刷新录音视图显示
        recorderButton.setVisibility((isGroup || isDiscussion) ? View.GONE : View.VISIBLE);

        // 重新加载菜单
        initMenu();
    }

    /**
     * Copies the launch extras into fields and tells TMManager which conversation is open. It must
     * run before any code that reads conversationUserId.
     */
    private void loadIntentExtras() {
        intent = getIntent();
        // 获取用户ID，是否为群组，用户名
        conversationUserId = this.intent.getStringExtra("CONVERSATION_USERID");
        isGroup = intent.getBooleanExtra("CONVERSATION_IS_GROUP", false);
        isDiscussion = intent.getBooleanExtra("CONVERSATION_IS_DISCUSSION", false);
        userName = intent.getStringExtra("CONVERSATION_USER_NAME");
        fileId = intent.getStringExtra("CONVERSATION_FILE_ID");
        userFace = intent.getStringExtra("CONVERSATION_USER_FACE");
        TMManager.getInstance().setConversationId(conversationUserId);
        try {
            // The unchecked cast expects a HashMap<String, String>. Any exception here is logged
            // and startup continues.
            extraData = (HashMap<String, String>) getIntent().getSerializableExtra("INTENT_EXTRA_DATA");

            // When the configuration supplies a user name, nickname and userface entries are
            // added, creating the map if needed. sendMessage then copies them into every outgoing
            // message.
            if (!StringUtils.isEmpty(ConversationConfigManager.getInstance(this).getUserName())) {
                if (extraData == null) {
                    extraData = new HashMap<String, String>();
                }
                extraData.put("nickname", ConversationConfigManager.getInstance(this).getUserName());
                extraData.put("userface", ConversationConfigManager.getInstance(this).getUserFace());
            }
        } catch (Exception e) {
            Log.e("ConversationActivity", e.getMessage(), e);
        }
    }

    /**
     * 从会话列表中获取或创建会话
     */
    private void loadConversation() {
        // Type codes 1, 4 and 0 select group, discussion and one-to-one. The same codes are used
        // when the chat log is deleted.
        conversationManager = ConversationManager.getInstance(this);
        // 获取对象，先从会话列表中获取
        if (isGroup) {
            conversation = conversationManager.getConversation(1, conversationUserId);
        } else if (isDiscussion) {
            conversation = conversationManager.getConversation(4, conversationUserId);
        } else {
            conversation = conversationManager.getConversation(0, conversationUserId);
        }

        // 如果为空，创建对象
        if (conversation == null) {
            // createConversation registers it through ConversationManager, so the second lookup is
            // expected to find it.
            createConversation();
            if (isGroup) {
                conversation = conversationManager.getConversation(1, conversationUserId);
            } else if (isDiscussion) {
                conversation = conversationManager.getConversation(4, conversationUserId);
            } else {
                conversation = conversationManager.getConversation(0, conversationUserId);
            }
        }

        // 更新会话未读数据
        if (conversation.getUnreadCount() > 0) {
            // Zeroes the stored count as well as the in-memory one when the chat is opened.
            UnreadManager.getInstance(getApplicationContext()).setUnreadCount(conversation.getConversationType(),
                    conversation.getConversationId(), 0);
            conversation.setUnreadCount(0);
        }
    }

    /**
     * 用一条空消息在会话列表中创建会话
     */
    private void createConversation() {
        // Each branch builds a text message with null content. It serves only to register the
        // conversation under the right source.
        if (isGroup) {
            ChatMessage chatMessage = MessageFactory.createMessage(MessageSource.Group, MessageKind.Text,
                    conversationUserId, null);
            ConversationManager.getInstance(this).addConversation(chatMessage);
        } else if (isDiscussion) {
            ChatMessage chatMessage = MessageFactory.createMessage(MessageSource.Discussion, MessageKind.Text,
                    conversationUserId, null);
            ConversationManager.getInstance(this).addConversation(chatMessage);
        } else {
            ChatMessage chatMessage = MessageFactory.createMessage(MessageSource.Message, MessageKind.Text,
                    conversationUserId, null);
            ConversationManager.getInstance(this).addConversation(chatMessage);
        }
    }

    /**
     * 加载用户信息
     */
    private void loadUserInfo() {
        // Lookup errors are swallowed, so they are treated like a missing profile.
        userDao = UserDao.getInstance(this);
        MTUser user = null;
        try {
            user = userDao.getUser(conversationUserId);
        } catch (Exception e) {
        }
        // forceUpdate defaults to true, so the intent's name, face and file id overwrite stored
        // values unless the caller opts out. forceFetch asks for a fetch even when a stored
        // profile exists.
        boolean forceUpdate = getIntent().getBooleanExtra("INTENT_FORCE_UPDATE_USERINFO", true);
        boolean forceFetch = getIntent().getBooleanExtra("INTENT_FORCE_FETCH_USERINFO", false);
        if (user == null || forceFetch) {
            // The fetch ends in a callback. Both outcomes set userName and post refreshTitle to
            // the main looper, so the title changes on the UI thread whichever thread delivers the
            // callback.
            new UserInfoFetcher(new UserInfoFetcher.UserInfoCallback() {

                @Override
                public void onSuccess(MTUser user) {
                    // 强制更新时用传入的用户名和头像覆盖取到的值
                    if (user != null && forceUpdate) {
                        user.setNickName(userName);
                        user.setUserFace(userFace);
                        user.setFileid(fileId);
                    }

                    userName = user.getNickName();

                    mainHandler.post(new Runnable() {

                        @Override
                        public void run() {
                            // 刷新标题
                            refreshTitle();
                        }
                    });
                }

                @Override
                public void onFailure(Throwable e) {
                    // On failure a profile is built from the intent values and saved, so a later
                    // open finds a stored user.
                    MTUser user = new MTUser();
                    user.setUserId(conversationUserId);
                    user.setNickName(userName);
                    user.setUserFace(userFace);
                    user.setFileid(fileId);
                    userDao.saveUser(user);

                    userName = user.getNickName();

                    mainHandler.post(new Runnable() {

                        @Override
                        public void run() {
                            // 刷新标题
                            refreshTitle();
                        }
                    });
                }
            }).fetch(conversationUserId);
        } else {
            // With a stored profile and no fetch, the intent values overwrite it only when
            // forceUpdate is true.
            if (forceUpdate) {
                user.setNickName(userName);
                user.setUserFace(userFace);
                user.setFileid(fileId);
                userDao.saveUser(user);
            }
        }
    }

    /**
     * 注册广播接收者
     */
    private void registerReceivers() {
        // Each action added here has a branch in receiver; an action that is not added never
        // reaches it.
        IntentFilter filter = new IntentFilter();

        filter.addAction("com.prirator.mt.intent.action.CONVERSATION_CHANGE_ACTION_MESSAGE");
        filter.addAction("com.prirator.mt.intent.action.GET_MEDIA_FILE");
        filter.addAction("com.prirator.mt.intent.action.GET_OFFLINE_FILE");
        // 添加清空用户聊天动作
        filter.addAction("com.prirator.mt.intent.action.EMPTY_USER_CHAT_LOG");
        // 添加群被删除的动作
        filter.addAction("com.prirator.mt.intent.action.GROUP_DELETED");
        // 添加清空群聊天动作
        filter.addAction("com.prirator.mt.intent.action.EMPTY_GROUP_CHAT_LOG");
        // 添加拉离线消息完成消息
        filter.addAction("com.prirator.mt.intent.action.FINISH_FETCH_SINGLE_LEAVEWORD");
        // 收回收通知
        filter.addAction("com.prirator.mt.intent.action.RECEPT_NTY_ACTION");
        // 添加群别名更新的消息处理
        filter.addAction("com.prirator.mt.intent.action.UPDATE_CONVERSATION_SHOWNAME");
        // 删除好友
        filter.addAction("com.prirator.mt.intent.action.DELETE_FRIEND");
        // 添加修改消息状态
        filter.addAction("com.prirator.mt.intent.action.CHANGE_MESSAGE_STATE");
        // 添加修改群信息(群别名)时
        filter.addAction("com.prirator.mt.intent.action.UPDATE_GROUP_REMARK_ACTION");

        // 接受修改讨论组消息
        filter.addAction("com.prirator.mt.intent.action.UPDATE_CONVERSATION_DISCUSSION_NAME");
        // 接受更新群列表消息
        filter.addAction("com.prirator.mt.intent.action.REFRESH_GROUP_LIST");

        // 添加被删除的讨论组的动作
        filter.addAction("com.prirator.mt.intent.action.DISCUSSION_DELETED_ACTION");

        // From API 33 RECEIVER_NOT_EXPORTED stops other apps from delivering these actions; older
        // versions use the plain registration.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, filter);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Restores the camera target so a photo result can still be found after the activity was
        // recreated while the camera was open. This runs after onCreate and onStart, so the saved
        // conversation id overwrites the one read from the extras.
        takePhotoName = savedInstanceState.getString("takePhotoName");
        filePath = savedInstanceState.getString("filePath");
        conversationUserId = savedInstanceState.getString("userID");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keys must match those read in onRestoreInstanceState.
        outState.putString("takePhotoName", takePhotoName);
        outState.putString("filePath", filePath);
        outState.putString("userID", conversationUserId);
    }

    @Override
    protected void onDestroy() {

        // Clears the open-conversation id first, then resets the leave-word state. The adapter is
        // released in the same order as in reloadMessageList, and the receiver and EventBus
        // registered in onCreate are removed before super.onDestroy.
        TMManager.getInstance().setConversationId(null);

        MessageMemoryList.getInstance(this).clearLeaveWordMessage();
        MessageMemoryList.getInstance(this).isWriteAble = false;

        // 关闭掉旧的适配器
        adapter.voicePlayer.stop();
        adapter.unregisterReceivers();
        adapter.clear();
        adapter.release();

        messageList.setAdapter(null);

        if (extraMap != null) {
            extraMap.clear();
            extraMap = null;
        }

        unregisterReceiver(receiver);

        // 取消注册EventBus
        EventBusHelper.getInstance().unregister(this);

        super.onDestroy();
    }

    /**
     * Reuses this instance for another conversation. It reads the same extras as loadIntentExtras
     * from the new intent, then reloads the profile, the conversation and the list. setIntent is
     * not called, so getIntent() in loadUserInfo and onStart still returns the launching intent.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        // 获取用户ID，是否为群组，用户名
        conversationUserId = intent.getStringExtra("CONVERSATION_USERID");
        isGroup = intent.getBooleanExtra("CONVERSATION_IS_GROUP", false);
        isDiscussion = intent.getBooleanExtra("CONVERSATION_IS_DISCUSSION", false);
        userName = intent.getStringExtra("CONVERSATION_USER_NAME");
        fileId = intent.getStringExtra("CONVERSATION_FILE_ID");
        userFace = intent.getStringExtra("CONVERSATION_USER_FACE");
        TMManager.getInstance().setConversationId(conversationUserId);
        try {
            extraData = (HashMap<String, String>) intent.getSerializableExtra("INTENT_EXTRA_DATA");

            if (!StringUtils.isEmpty(ConversationConfigManager.getInstance(this).getUserName())) {
                if (extraData == null) {
                    extraData = new HashMap<String, String>();
                }
                extraData.put("nickname", ConversationConfigManager.getInstance(this).getUserName());
                extraData.put("userface", ConversationConfigManager.getInstance(this).getUserFace());
            }
        } catch (Exception e) {
            Log.e("ConversationActivity", e.getMessage(), e);
        }

        loadUserInfo();

        // 加载会话
        loadConversation();

        // 重载消息列表
        reloadMessageList();
        super.onNewIntent(intent);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // current is set here and cleared in onStop.
        current = this;

        // CONVERSATION_FIRST is sent once, as a one-to-one text. INTENT_FIRST_SEND is written back
        // into the intent so that later onStart calls, for example after returning from the
        // camera, do not send it again.
        String first = getIntent().getExtras().getString("CONVERSATION_FIRST");
        boolean firstSend = getIntent().getBooleanExtra("INTENT_FIRST_SEND", false);
        if (!StringUtils.isEmpty(first) && !firstSend) {
            getIntent().putExtra("INTENT_FIRST_SEND", true);
            sendMessage(MessageFactory.createMessage(MessageSource.Message, MessageKind.Text, conversationUserId, first));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The same two calls run at the start of every onClick.
        AlarmScheduler.getInstance().restart();
        TMManager.getInstance().getAccountManager().resetCounter();
    }

    @Override
    protected void onStop() {
        // Clears current, then dismisses the menu if it is still showing.
        current = null;
        super.onStop();
        if (menuPopup != null && menuPopup.isShowing()) {
            menuPopup.dismiss();
        }
    }

    /**
     * 初始化标题菜单
     */
    private void initMenu() {
        // Inflates a fresh menu view on each call, so reloadMessageList can relabel the details
        // item for the new conversation type.
        View menuView = LayoutInflater.from(this).inflate(R.layout.conversation_menu, null);

        menuView.findViewById(R.id.tv_chatlog).setOnClickListener(this);
        menuView.findViewById(R.id.tv_details).setOnClickListener(this);
        menuView.findViewById(R.id.tv_delete_chatting).setOnClickListener(this);

        if (isGroup) {
            TextView detailsView = (TextView) menuView.findViewById(R.id.tv_details);
            detailsView.setText(R.string.group_show_details);
        } else if (isDiscussion) {
            TextView detailsView = (TextView) menuView.findViewById(R.id.tv_details);
            detailsView.setText(R.string.discussion_show_details);
        }

        // The width comes from FusionField.menuWidth converted to pixels; the height wraps its
        // content.
        menuPopup = new PopupWindow(menuView,
                ServiceUtils.toPixels(FusionField.menuWidth), ViewGroup.LayoutParams.WRAP_CONTENT, false);
        menuPopup.setBackgroundDrawable(new BitmapDrawable(getResources()));
        menuPopup.setOutsideTouchable(true);
        menuPopup.setFocusable(true);

        menuPopup.setAnimationStyle(R.style.pop_menu_animation);
    }

    @Override
    public void onClick(View v) {
        // 每次点击时重新启动闹钟
        AlarmScheduler.getInstance().restart();
        TMManager.getInstance().getAccountManager().resetCounter();

        int vid = v.getId();
        if (vid == R.id.iv_conversation_recorder) {

            // Opening or closing the record panel first hides the tab panel.
            if (View.GONE != this.tabHost.getVisibility()) {
                tabHost.setVisibility(View.GONE);
                tabLayout.setVisibility(View.GONE);
            }

            if (isRecordPanelShown) {
                recordLayout.setVisibility(View.GONE);
                isRecordPanelShown = false;
            } else {
                if (inputMethodManager == null) {
                    inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                }
                inputMethodManager.hideSoftInputFromWindow(inputEdit.getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);

                recordLayout.setVisibility(View.VISIBLE);
                isRecordPanelShown = true;
            }

        } else if (vid == R.id.iv_conversation_more) {
            // The more button toggles the tab panel. When it is hidden, the record panel and
            // keyboard are hidden and showTabsDelayed shows the tabs 500 ms later. When it is
            // shown, it is hidden and the arrow icon resets.
            isRecordPanelShown = false;
            messageList.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
            if (View.GONE == this.tabHost.getVisibility()) {
                recordLayout.setVisibility(View.GONE);
                if (inputMethodManager == null) {
                    inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                }
                inputMethodManager.hideSoftInputFromWindow(inputEdit.getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
                showTabsDelayed();
            } else {
                moreButton.setImageResource(R.drawable.ic_chat_drop_up);
                tabHost.setVisibility(View.GONE);
                tabLayout.setVisibility(View.GONE);
            }
        }
        // 点击发送发送
        else if (vid == R.id.iv_conversation_send) {
            // Text longer than 1000 characters is refused with a centered toast and is not sent.
            if (inputEdit.getText().toString().length() > 1000) {
                Toast toast = Toast.makeText(getApplicationContext(), R.string.toast_beyond_content, Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            } else {
                // This branch leaves the input text in place; the ClearEvent handler is where it
                // is emptied.
                if (isGroup) {
                    sendMessage(MessageFactory.createMessage(MessageSource.Group, MessageKind.Text, conversationUserId, inputEdit
                            .getText().toString()));
                } else if (isDiscussion) {
                	sendMessage(MessageFactory.createMessage(MessageSource.Discussion, MessageKind.Text, conversationUserId, inputEdit
                            .getText().toString()));
                } else {
                	sendMessage(MessageFactory.createMessage(MessageSource.Message, MessageKind.Text, conversationUserId, inputEdit
                            .getText().toString()));

                }
            }
        } else if (vid == R.id.iv_back) {
            finish();
        }
        // 菜单
        else if (vid == R.id.iv_menu) {
            menuPopup.showAsDropDown(v, 0, 0);
        } else if (vid == R.id.et_conversation_input) {
            // Tapping the input lets the list follow new rows and closes both the record panel and
            // the tab panel.
            messageList.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
            // 在点击输入框时要隐藏录音与扩展面板
            isRecordPanelShown = false;
            tabHost.setVisibility(View.GONE);
            recordLayout.setVisibility(View.GONE);
            tabLayout.setVisibility(View.GONE);
        }

        else if (vid == R.id.tv_details) {
            if (menuPopup != null && menuPopup.isShowing()) {
                menuPopup.dismiss();
            }
            // Details opens the activity class configured in TMManager, if there is one, and
            // passes the conversation id under the key this activity reads.
            if (TMManager.getInstance().getConfig().getUserInfoClass() != null) {
                Intent intent = new Intent(this, TMManager.getInstance().getConfig().getUserInfoClass());
                intent.putExtra("CONVERSATION_USERID", this.conversationUserId);
                this.startActivity(intent);
            }

        } else if (vid == R.id.tv_delete_chatting) {
            if (menuPopup != null && menuPopup.isShowing()) {
                menuPopup.dismiss();
            }
            this.showDeleteChatDialog();
        }
    }

    /**
     * 触摸消息列表时收起键盘和扩展面板
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            if (inputMethodManager == null) {
                inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            }
            inputMethodManager.hideSoftInputFromWindow(inputEdit.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
            // Each press on the list resets every bottom panel and the arrow icon, not only the
            // keyboard.
            isRecordPanelShown = false;
            messageList.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
            moreButton.setImageResource(R.drawable.ic_chat_drop_up);
            tabHost.setVisibility(View.GONE);
            tabLayout.setVisibility(View.GONE);
            recordLayout.setVisibility(View.GONE);
            break;
        default:
            break;
        }
        // Returns false so the list still handles the touch for scrolling and item clicks.
        return false;
    }

    /**
     * 初始化表情适配器
     */
    private void initFacePager() {
        // Builds 4 pages of 7 columns and 21 cells each, one indicator dot per page, and a pager
        // adapter over pageViews.
        faceResIds = faceManager.getFaceResIds();
        faceManager.loadFaces();
        pageCount = 4;
        for (int i = 0; i < pageCount; i++) {
            // pageViews is a field initialised at construction, so it already exists here.
            pageViews.add(createFacePage(7, 21, i));
        }

        pageIndicator.removeAllViews();
        for (int i = 0; i < pageCount; i++) {
            ImageView imageView = new ImageView(this);
            // Ids start at 1, so dot i can sit RIGHT_OF id i, which is the previous dot: dot 2 has
            // id 3 and lies right of id 2, dot 1. PageChangeListener uses child indexes, which
            // equal page numbers because the dots are added in order.
            imageView.setId(i + 1);
            if (i == 0) {
                // d2 marks the selected page and d1 the others; page 0 starts selected.
                imageView.setBackgroundResource(R.drawable.d2);
            } else {
                imageView.setBackgroundResource(R.drawable.d1);
            }

            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            layoutParams.leftMargin = ServiceUtils.dpToPx(30);
            layoutParams.rightMargin = ServiceUtils.dpToPx(30);
            // -1 is RelativeLayout.TRUE, which enables the rule.
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
            if (i != 0) {
                layoutParams.addRule(RelativeLayout.ALIGN_TOP, i);
                layoutParams.addRule(RelativeLayout.RIGHT_OF, i);
            }

            pageIndicator.addView(imageView, layoutParams);
        }

        facePager.setAdapter(new PagerAdapter() {

            // The view is only removed from the pager; it stays in pageViews and is added again by
            // instantiateItem.
            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                ((ViewPager) container).removeView(pageViews.get(position));
            }

            @Override
            public int getCount() {
                return pageViews.size();
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ((ViewPager) container).addView(pageViews.get(position));
                return pageViews.get(position);
            }

            @Override
            public boolean isViewFromObject(View arg0, Object arg1) {
                // Pages are their own keys, so the check is identity.
                return arg0 == arg1;
            }

        });

        facePager.addOnPageChangeListener(new PageChangeListener());
    }

    private final class PageChangeListener implements OnPageChangeListener {
        /**
         * Holds the previous page, so only its dot is reset when another page is selected.
         */
        private int currentPage = 0;

        public void onPageSelected(int position) {
            pageIndicator.getChildAt(currentPage).setBackgroundResource(R.drawable.d1);
            pageIndicator.getChildAt(position).setBackgroundResource(R.drawable.d2);
            currentPage = position;
        }

        public void onPageScrollStateChanged(int state) {
        }

        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }
    }

    /**
     * Filled once by initFacePager and read by the pager adapter; no entry is ever removed.
     */
    private final List<View> pageViews = new ArrayList<View>();

    /**
     * The last cell of each page is a delete key, so a page shows pageSize - 1 faces and page p
     * starts at face p * (pageSize - 1).
     */
    private View createFacePage(int columns, int pageSize, final int page) {
        LayoutInflater layoutInflater = this.getLayoutInflater();

        View gridView = layoutInflater.inflate(R.layout.faces_grid, null);
        GridView faceGridView = (GridView) gridView.findViewById(R.id.gv_faces);
        faceGridView.setNumColumns(columns);

        FaceGridAdapter faceGridAdapter = new FaceGridAdapter(pageSize, page, faceResIds, layoutInflater, faceGridView);
        faceGridView.setAdapter(faceGridAdapter);

        faceGridView.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                Drawable drawable;

                boolean isDeleteImage;
                int start;

                // Example with pageSize 21: page 2, cell 5 gives 2 * 20 + 5 = 45, so
                // faceResIds[45] is inserted. Cell 20 is the delete key on every page.
                start = page * (pageSize - 1);

                if (position == pageSize - 1) {
                    drawable = getResources().getDrawable(R.drawable.icon_chat_insert_emoticon_del_normal);
                    isDeleteImage = true;
                } else {

                    position = position + start;

                    // Absolute position 73, which is page 3, cell 13, is also handled as delete.
                    if (position == 73) {
                        drawable = getResources().getDrawable(R.drawable.icon_chat_insert_emoticon_del_normal);
                        isDeleteImage = true;
                    } else {
                        drawable = getResources().getDrawable(faceResIds[position]);
                        isDeleteImage = false;
                    }
                }

                if (isDeleteImage) {
                    // Deletes back from the cursor. If the character before it is ']' and some '['
                    // precedes it, the whole token from the last '[' is removed: in 'ok[abc]' with
                    // the cursor at 7, positions 2 to 7 go. Otherwise one character goes, and at
                    // position 0 nothing happens.
                    int selectionStart = inputEdit.getSelectionStart();
                    if (selectionStart > 0) {
                        String body = inputEdit.getText().toString().substring(0, selectionStart);
                        if (!TextUtils.isEmpty(body)) {
                            String tempStr = body.substring(selectionStart - 1, selectionStart);
                            if ("]".equals(tempStr) && body.lastIndexOf("[") >= 0) {
                                int deletePosition = body.lastIndexOf("[");
                                inputEdit.getText().delete(deletePosition, selectionStart);
                            } else {
                                inputEdit.getText().delete(selectionStart - 1, selectionStart);
                            }
                        }
                    }
                } else {
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                    // The ImageSpan covers the whole bracketed name. The input shows the image,
                    // while the text, and so the sent message, keeps the '[name]' form.
                    ImageSpan imageSpan = new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM);
                    // Uses the absolute position, after the page offset was added.
                    Integer i = position;
                    String faceField = "[" + faceManager.getFaceName(i, ConversationActivity.this) + "]";
                    SpannableString spannableString = new SpannableString(faceField);
                    spannableString.setSpan(imageSpan, 0, faceField.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    int selectionStart = inputEdit.getSelectionStart();
                    inputEdit.getText().insert(selectionStart, spannableString);
                }
            }

        });

        return gridView;
    }

    /**
     * 显示多功能操作面板
     */
    private void showTabsDelayed() {
        // The Timer runs the task on its own thread after 500 ms, so the task only sends a message
        // and showTabsHandler changes the views. A new Timer is created on each call.
        new Timer().schedule(new TimerTask() {

            @Override
            public void run() {
                showTabsHandler.sendEmptyMessage(1);
            }
        }, 500);
    }

    public void onEventMainThread(RefreshPullDownEvent event) {
        // Tells the list its pull-down refresh has completed.
        messageList.refreshComplete();
    }

    public void onEventMainThread(RefreshNickNameEvent event) {
        // 刷新Adapter中的备注
        adapter.refreshNickName(event);
    }

    public void onEventMainThread(ClearEvent event) {
        // Empties the input, since the send button leaves the text in place.
        inputEdit.setText("");
    }

    /**
     * Created with the no-argument constructor during field initialisation on the main thread, so
     * it is bound to the main looper. The message code is ignored.
     */
    private Handler showTabsHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            tabLayout.setVisibility(View.VISIBLE);
            tabHost.setVisibility(View.VISIBLE);

            moreButton.setImageResource(R.drawable.ic_chat_drop_down);
        }

    };

    /**
     * Each tab click highlights its own icon, resets the other four, switches the TabHost page by
     * tag, then starts that tab's action. Faces and phrases stay inside the panel. Camera, image
     * picker and file picker are launched with request codes 0, 1 and 2, which onActivityResult
     * handles.
     */
    private class TabClickListener implements OnClickListener {

        @Override
        public void onClick(View view) {

            int vid = view.getId();
            if (vid == R.id.ll_con_face) {
                faceIcon.setImageResource(R.drawable.icon_chat_insert_emoticon_pressed);
                wordsIcon.setImageResource(R.drawable.ic_chat_quick_reply_normal);

                photoIcon.setImageResource(R.drawable.icon_chat_camera_normal);
                imgIcon.setImageResource(R.drawable.icon_chat_photo_normal);
                fileIcon.setImageResource(R.drawable.ic_chat_files_normal);
                tabHost.setCurrentTabByTag("face");
                inputEdit.requestFocus();
            } else if (vid == R.id.ll_con_words) {
                faceIcon.setImageResource(R.drawable.icon_chat_insert_emoticon_normal);
                wordsIcon.setImageResource(R.drawable.ic_chat_quick_reply_pressed);

                photoIcon.setImageResource(R.drawable.icon_chat_camera_normal);
                imgIcon.setImageResource(R.drawable.icon_chat_photo_normal);
                fileIcon.setImageResource(R.drawable.ic_chat_files_normal);

                Resources res = getResources();
                // The phrase array, its adapter and its listener are rebuilt every time the words
                // tab opens.
                phrases = res.getStringArray(R.array.phrase);
                wordsList.setAdapter(new PhraseAdapter(ConversationActivity.this, phrases));
                wordsList.setOnItemClickListener(new OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // A tapped phrase is sent at once, not placed in the input.
                        if (isGroup) {
                            ChatMessage chatMessage = MessageFactory.createMessage(MessageSource.Group,
                                    MessageKind.Text, conversationUserId,
                                    phrases[position]);
                            sendMessage(chatMessage);

                        } else if (isDiscussion) {
                            ChatMessage chatMessage = MessageFactory.createMessage(MessageSource.Discussion,
                                    MessageKind.Text, conversationUserId,
                                    phrases[position]);
                            sendMessage(chatMessage);
                        } else {
                            ChatMessage chatMessage = MessageFactory.createMessage(MessageSource.Message,
                                    MessageKind.Text, conversationUserId,
                                    phrases[position]);
                            sendMessage(chatMessage);
                        }
                    }

                });

                tabHost.setCurrentTabByTag("words");
                inputEdit.requestFocus();
            } else if (vid == R.id.ll_con_photo) {
                faceIcon.setImageResource(R.drawable.icon_chat_insert_emoticon_normal);
                wordsIcon.setImageResource(R.drawable.ic_chat_quick_reply_normal);

                photoIcon.setImageResource(R.drawable.icon_chat_camera_pressed);
                imgIcon.setImageResource(R.drawable.icon_chat_photo_normal);
                fileIcon.setImageResource(R.drawable.ic_chat_files_normal);
                tabHost.setCurrentTabByTag("photo");
                // The camera starts only when external storage is mounted. createPhotoUri fills
                // takePhotoName and filePath before the intent goes out, and onActivityResult
                // relies on both.
                if (android.os.Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED)) {
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, createPhotoUri());
                    startActivityForResult(intent, 0);
                }
            } else if (vid == R.id.ll_con_img) {
                faceIcon.setImageResource(R.drawable.icon_chat_insert_emoticon_normal);
                wordsIcon.setImageResource(R.drawable.ic_chat_quick_reply_normal);

                photoIcon.setImageResource(R.drawable.icon_chat_camera_normal);
                imgIcon.setImageResource(R.drawable.icon_chat_photo_pressed);
                fileIcon.setImageResource(R.drawable.ic_chat_files_normal);
                tabHost.setCurrentTabByTag("img");
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT, null);
                intent.setType("image/*");
                startActivityForResult(intent, 1);
            } else if (vid == R.id.ll_con_file) {
                faceIcon.setImageResource(R.drawable.icon_chat_insert_emoticon_normal);
                wordsIcon.setImageResource(R.drawable.ic_chat_quick_reply_normal);

                photoIcon.setImageResource(R.drawable.icon_chat_camera_normal);
                imgIcon.setImageResource(R.drawable.icon_chat_photo_normal);
                fileIcon.setImageResource(R.drawable.ic_chat_files_pressed);
                tabHost.setCurrentTabByTag("file");
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT, null);
                intent.setType("*/*");
                // CATEGORY_OPENABLE limits the picker to content that can be opened as a stream.
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                try {
                    startActivityForResult(intent, 2);
                } catch (ActivityNotFoundException ex) {
                    Toast toast = Toast.makeText(ConversationActivity.this, R.string.install_file_manager,
                            Toast.LENGTH_SHORT);
                    toast.show();
                }
            }
        }

    }

    /**
     * Hold-to-talk. A press starts recording and locks the other controls. Sliding above the area
     * shows a cancel hint. Release unlocks the controls and stops the recorder.
     */
    private class RecordTouchListener implements OnTouchListener {
        private File recordFile = null;
        private FileOutputStream fileStream = null;
        /**
         * Press and release times in milliseconds, used only for the short-press toast.
         */
        private long startTime;
        private long endTime;

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            // Without mounted external storage each touch shows a toast and returns false, so no
            // further events of that gesture arrive.
            if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                Toast.makeText(ConversationActivity.this, R.string.not_sdcard, Toast.LENGTH_SHORT).show();
                return false;
            }

            try {
                switch (event.getAction()) {
                case MotionEvent.ACTION_UP:

                    Logger2.debug("ding", "ACTION_UP");

                    // Re-enables exactly the controls that ACTION_DOWN disabled.
                    sendButton.setEnabled(true);
                    moreButton.setEnabled(true);
                    recorderButton.setEnabled(true);
                    menuButton.setEnabled(true);
                    inputEdit.setEnabled(true);
                    backButton.setEnabled(true);
                    // Mirrors the recording state into the adapter; ACTION_DOWN sets it to true.
                    adapter.isRecording = false;
                    recordClickImage.setBackgroundResource(R.drawable.click_normal);
                    recordBg1.setBackgroundResource(R.drawable.click_voice_normal);
                    recordBg2.setBackgroundResource(R.drawable.click_voice_normal);
                    recordPanel.setVisibility(View.GONE);
                    endTime = System.currentTimeMillis();
                    // The state check skips stopping a recorder that is already stopped. Release
                    // above the area (y < 0), where the move branch shows the cancel hint, passes
                    // true. Release inside passes false and stops the vibration.
                    if (soundControl.state != RecorderState.stop) {
                        if (event.getY() < 0) {
                            soundControl.stopRecorder(true);
                        } else {
                            soundControl.stopRecorder(false);
                            vibrator.cancel();
                        }
                    }
                    // Example: a 600 ms press gives 600 < 1000, and the toast shows only if
                    // soundControl also flagged the clip as short. The flag is cleared afterwards
                    // either way.
                    if ((endTime - startTime) < 1000) {
                        if (soundControl.isShortly == true) {
                            Toast.makeText(ConversationActivity.this, R.string.voice_shortly, Toast.LENGTH_SHORT).show();
                        }
                    }

                    soundControl.isShortly = false;

                    break;

                case MotionEvent.ACTION_DOWN:

                    sendButton.setEnabled(false);
                    moreButton.setEnabled(false);
                    recorderButton.setEnabled(false);
                    menuButton.setEnabled(false);
                    inputEdit.setEnabled(false);
                    backButton.setEnabled(false);
                    adapter.isRecording = true;
                    recordClickImage.setBackgroundResource(R.drawable.click_pressed);
                    recordBg1.setBackgroundResource(R.drawable.click_voice_pressed);
                    recordBg2.setBackgroundResource(R.drawable.click_voice_pressed);
                    // Pattern {100, 50}: wait 100 ms, then vibrate 50 ms. Repeat index -1 plays it
                    // once.
                    vibrator.vibrate(new long[] { 100, 50 }, -1);

                    startTime = System.currentTimeMillis();
                    recordPanel.setVisibility(View.VISIBLE);
                    recordImage.setImageResource(R.drawable.record_microphone);
                    recordText.setText(R.string.send_cancel);

                    soundControl.start();
                    break;

                case MotionEvent.ACTION_MOVE:
                    // y is relative to the touched view, so it is negative once the finger is
                    // above it.
                    if (event.getY() < 0) {
                        recordImage.setImageResource(R.drawable.record_cancel);
                        recordText.setText(R.string.fingle_cancel);
                    } else {
                        recordImage.setImageResource(R.drawable.record_microphone);
                        recordText.setText(R.string.send_cancel);
                    }
                    break;

                }
            } catch (Exception e) {
                if (recordFile != null)
                    recordFile.delete();
                e.printStackTrace();
            }

            // Returns true for every action so the view keeps receiving MOVE and UP for the
            // gesture.
            return true;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent it) {
        super.onActivityResult(requestCode, resultCode, it);
        // Only RESULT_OK is handled. Request codes 0, 1 and 2 are the camera, the image picker and
        // the file picker started by TabClickListener.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
            case 0:

                try {
                    // A null takePhotoName means createPhotoUri never ran. The photo is read from
                    // filePath and sent only if isImageValid accepts it; otherwise a toast
                    // appears.
                    if (takePhotoName != null) {
                        if (isImageValid(filePath)) {
                            // 图片符合发送要求
                            if (isGroup) {
                                sendMessage(MessageFactory.createMessage(MessageSource.Group, MessageKind.Picture,
                                        conversationUserId,filePath));
                            } else if (isDiscussion) {
                            	sendMessage(MessageFactory.createMessage(MessageSource.Discussion, MessageKind.Picture,
                                        conversationUserId,filePath));
                            } else {
                                sendMessage(MessageFactory.createMessage(MessageSource.Message, MessageKind.Picture,
                                        conversationUserId,filePath));
                            }
                        } else {
                            ToastUtils2.show(getApplicationContext(), R.string.select_file_send, Toast.LENGTH_LONG);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;

            case 1:
                // A null path from the picker result asks the user to choose again.
                String picPath = ServiceUtils.getPathFromIntent(it, this);
                if (picPath == null) {
                    ToastUtils2.show(getApplicationContext(), R.string.re_select, Toast.LENGTH_LONG);
                    break;
                }
                File upImageFile = new File(picPath);
                InputStream tempInput;
                Bitmap tempBitmap;
                try {
                    tempInput = new FileInputStream(upImageFile);
                    // Decoding the whole bitmap checks that the file is a readable image. It is
                    // recycled at once, since only the check is needed.
                    tempBitmap = BitmapFactory.decodeStream(tempInput);

                    if (tempBitmap == null) {// 错误请求
                        ToastUtils2.show(getApplicationContext(), "选择源文件有错误", Toast.LENGTH_LONG);
                        break;
                    } else {
                        tempBitmap.recycle();
                    }
                } catch (FileNotFoundException e) {
                    ToastUtils2.show(getApplicationContext(), "选择源文件有错误", Toast.LENGTH_LONG);
                    break;
                }

                // The image limit is 10 * 1024 * 1024 = 10485760 bytes. Larger files show a toast
                // and are not sent.
                if (upImageFile.length() > 10 * 1024 * 1024) {
                    ToastUtils2.show(getApplicationContext(), R.string.select_file_send, Toast.LENGTH_LONG);
                } else {
                    if (picPath != null) {
                        if (isGroup) {
                            sendMessage(MessageFactory.createMessage(MessageSource.Group, MessageKind.Picture, conversationUserId,
                                    picPath));
                        } else if (isDiscussion) {
                        	sendMessage(MessageFactory.createMessage(MessageSource.Discussion, MessageKind.Picture, conversationUserId,
                                    picPath));
                        } else {
                            sendMessage(MessageFactory.createMessage(MessageSource.Message, MessageKind.Picture, conversationUserId,
                                    picPath));

                        }
                    }
                }
                break;

            case 2:
                String file_path = ServiceUtils.getPathFromIntent(it, this);
                if (file_path == null) {
                    ToastUtils2.show(getApplicationContext(), R.string.re_select, Toast.LENGTH_LONG);
                    break;
                }
                File fp = new File(file_path);
                // The file limit is 30 * 1024 * 1024 = 31457280 bytes; sendFile runs the remaining
                // checks.
                if (fp.length() > 30 * 1024 * 1024) {
                    ToastUtils2.show(getApplicationContext(), R.string.not_send_file, Toast.LENGTH_LONG);
                } else {
                    sendFile(file_path);
                }
                break;
            default:
                break;
            }
        }
    }

    /**
     * Delegates to ServiceUtils: a type is derived from the path, then the type and path together
     * go to isSendable.
     */
    private boolean isImageValid(String imagePath) {
        String messageType = ServiceUtils.getFileType(imagePath);
        boolean satisfy = ServiceUtils.isSendable(messageType, imagePath);
        return satisfy;
    }

    /**
     * Names the photo with 'IMG_', the date, the time and the milliseconds; a shot at 14:05:09.123
     * ends in _140509_123.jpg. Two shots in the same second still get different names.
     */
    private Uri createPhotoUri() {
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat dateFormat = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss_SSS");
        takePhotoName = dateFormat.format(date);
        takePhotoName = takePhotoName + ".jpg";

        // 保存到外部临时缓存目录
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1) {
            // getExternalCacheDir exists from API 8 onwards, hence the version check; older
            // versions use the internal cache.
            filePath = this.getExternalCacheDir() + "/" + takePhotoName;
        } else {
            filePath = getCacheDir() + "/" + takePhotoName;
        }

        // Returns a file URI that the camera intent receives as EXTRA_OUTPUT.
        return Uri.fromFile(new File(filePath));
    }

    /**
     * Runs four checks in order before sending: network available, file not empty, same path not
     * already uploading, a logged-in user present. Each failing check shows a toast and returns. A
     * missing file passes the empty check, because only exists() with length 0 is refused.
     */
    private void sendFile(String filePath) {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils2.show(this, R.string.net_unavailable);
            return;
        }

        File file = new File(filePath);
        if (file.exists() && file.length() == 0) {
            Toast.makeText(this, R.string.not_upload_empty_file, Toast.LENGTH_SHORT).show();
            return;
        }

        if (adapter.uploadingFiles.contains(filePath)) {
            Toast.makeText(this, R.string.file_uploading, Toast.LENGTH_SHORT).show();
            return;
        }

        if (TMManager.getInstance().getMTCacheManager().getLoginUser() == null) {
            Toast.makeText(this, R.string.connecting, Toast.LENGTH_SHORT).show();
            return;
        }

        messageList.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
        // Jumps to the last row so the new file message comes into view.
        messageList.setSelection(adapter.getCount() - 1);

        FileMessage fileMessage = new FileMessage();

        fileMessage.setMessageId(IdGenerator.generateId());
        fileMessage.setReceiverId(conversationUserId);
        fileMessage.setType("IM");
        fileMessage.setLocalPath(filePath);
        fileMessage.setFileName(file.getName());
        fileMessage.setFileSize(String.valueOf(file.length()));
        // The timestamp adds TMManager's offset to the local clock, as a decimal string.
        fileMessage.setTimestamp(String.valueOf(System.currentTimeMillis() + TMManager.getInstance().getOffset()));

        // ConversationManager.containsFile chooses between the two sendFile overloads; the second
        // also receives the user field.
        if (!ConversationManager.getInstance(this).containsFile(fileMessage)) {
            ConversationManager.getInstance(this).sendFile(fileMessage);
        } else {
            ConversationManager.getInstance(this).sendFile(fileMessage, user);
        }
        // Unlike the text path, the input is cleared here right away.
        inputEdit.setText("");
    }

    /**
     * 显示删除会话对话框
     */
    public void showDeleteChatDialog() {
        final Dialog dialog = new Dialog(this, R.style.customDialog);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_delete_account, null);
        TextView title = (TextView) view.findViewById(R.id.tv_dialog_title);
        title.setText(R.string.friendly_reminder);
        TextView message = (TextView) view.findViewById(R.id.tv_dialog_message);
        message.setText(getString(R.string.delete_chatlog_or_not));
        Button positiveButton = (Button) view.findViewById(R.id.bt_dialog_positive);

        positiveButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // 删除会话
                MessageMemoryList.getInstance(ConversationActivity.this).clearMemory(conversationUserId);

                // Confirming clears the in-memory messages and deletes the stored ones with the
                // type code also used by loadConversation. It then resets the unread count and
                // broadcasts INCOMING_MESSAGE, an action this activity does not register for. The
                // screen stays open.
                int type = 0;
                if (isGroup) {
                    type = 1;
                } else if (isDiscussion) {
                    type = 4;
                } else {
                    type = 0;
                }

                MessageDao.getInstance(getApplicationContext()).deleteMessages(type, conversationUserId);

                UnreadManager.getInstance(ConversationActivity.this).resetUnreadCount(type, conversationUserId, 0);

                Intent intent = new Intent("com.prirator.mt.intent.action.INCOMING_MESSAGE");
                sendBroadcast(intent);

                dialog.dismiss();
                if (menuPopup != null) {
                    menuPopup.dismiss();
                }
            }
        });

        Button negativeButton = (Button) view.findViewById(R.id.bt_dialog_negative);
        negativeButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        // 设置窗口高度
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
        // The dialog height of 160 is converted to pixels before it is applied.
        p.height = ServiceUtils.toPixels(160);
        dialog.getWindow().setAttributes(p);
        dialog.show();
    }

    @Override
    public void finishRecorder(String fileName) {
        // Called through SoundControl when a clip is complete. Only one-to-one voice messages are
        // built, which matches the recorder button being hidden for groups and discussions.
        if (soundControl != null && vibrator != null) {
            soundControl.stopRecorder(true);
            vibrator.cancel();
        }

        ChatMessage chatMessage = MessageFactory.createMessage(MessageSource.Message, MessageKind.Voice, conversationUserId,
                fileName);
        recordPanel.setVisibility(View.GONE);
        recordClickImage.setBackgroundResource(R.drawable.click_normal);
        recordBg1.setBackgroundResource(R.drawable.click_voice_normal);
        recordBg2.setBackgroundResource(R.drawable.click_voice_normal);

        sendMessage(chatMessage);
    }

    private void insertCopiedText(String pasteData) {
        faceManager = FaceManager.getInstance(this);
        // Converts the face text first, then builds a SpannableStringBuilder from the result,
        // which is inserted at the cursor.
        pasteData = faceManager.convertFaceText(pasteData);
        SpannableStringBuilder pasteSpannable = faceManager.toSpannable(pasteData);
        int selectionStart = inputEdit.getSelectionStart();
        inputEdit.getText().insert(selectionStart, pasteSpannable);
    }

    @Override
    public void updateUnreadCount(int newCount) {
        // Caps the badge by the rows below newCount. Example: size 50, newCount 45, unreadCount 8
        // gives a cap of 5, so 5 is shown; newCount of 50 or more resets the badge to 0. Counts
        // above 99 show '99+', and 0 hides the badge.
        int size = adapter.messages.size();
        if ((size - newCount) <= 0) {
            unreadCount = 0;
        }
        if (unreadCount != 0 && unreadCount > (size - newCount)) {
            unreadCount = size - newCount;
        }

        if (numberText != null) {
            if (unreadCount > 99) {
                this.numberText.setText("99+");
            } else {
                this.numberText.setText("" + unreadCount);
            }
        }

        if (unreadCount == 0) {
            numberText.setVisibility(View.GONE);
        } else {
            numberText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onRefreshDone() {
    }

    @Override
    public void sendTextMessage(String msg, long msgId) {

        // Sends a fresh one-to-one text with the same content, then removes the message msgId from
        // the memory list and the database, so only the new copy remains. The methods below follow
        // the same steps for other kinds and sources.
        sendMessage(MessageFactory.createMessage(MessageSource.Message, MessageKind.Text, conversationUserId, msg));

        MessageMemoryList.getInstance(getApplicationContext()).deleteMessage(conversationUserId, msgId);
        MessageDao.getInstance(getApplicationContext()).deleteMessage(msgId);

    }

    /**
     * 加载离线消息
     */
    @Override
    public void loadLeaveMessages() {
        // Pull-down handler. For groups and discussions, a recorded count of 0 in TMManager's map
        // loads local history through loadMore. A non-zero count, or no entry at all, runs a
        // leave-word task on TaskExecutor. One-to-one chats always call loadMore.
        if (isGroup) {

            if (TMManager.getInstance().groupHaveLeaveMessageMap.containsKey(conversationUserId)) {
                if (TMManager.getInstance().groupHaveLeaveMessageMap.get(conversationUserId) == 0) {// 当前没有未读离线消息
                    adapter.loadMore();
                } else {// 有未读离线消息
                    TaskExecutor.getInstance(getApplicationContext()).execute(
                            new GroupLeaveWordTask(getApplicationContext(), conversationUserId));
                }
            } else {// 有未读离线消息
                TaskExecutor.getInstance(getApplicationContext()).execute(
                        new GroupLeaveWordTask(getApplicationContext(), conversationUserId));
            }

        } else if (this.isDiscussion) {
            if (TMManager.getInstance().discussionHaveLeaveMessageMap.containsKey(conversationUserId)) {
                if (TMManager.getInstance().discussionHaveLeaveMessageMap.get(conversationUserId) == 0) {// 当前没有未读离线消息
                    adapter.loadMore();
                } else {// 有未读离线消息
                    TaskExecutor.getInstance(getApplicationContext()).execute(new DiscussionLeaveWordTask(getApplicationContext(), conversationUserId));
                }
            } else {// 有未读离线消息
                TaskExecutor.getInstance(getApplicationContext()).execute(new DiscussionLeaveWordTask(getApplicationContext(), conversationUserId));
            }

        } else {// 单聊
            adapter.loadMore();
        }

    }

    /**
     * extraData is created if null, then passed through the configuration's change(2, ...) hook,
     * which may replace it. Its entries are copied into the message's extras before the chat
     * manager sends it.
     */
    private void sendMessage(ChatMessage msg) {
        if (extraData == null) {
            extraData = new HashMap<String, String>();
        }
        //数据代理,方便客户端自定义自己额外的信息
        extraData = ConversationConfigManager.getInstance(this).change(2,
                extraData, msg.getMessageType());

        msg.getExtras().putAll(extraData);

        TMManager.getInstance().getChatManager().sendMessage(msg);
        // The list is set to follow new rows so the sent message comes into view.
        messageList.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
    }

    @Override
    public void sendPictureMessage(String msg, long msgId) {
        // Resend of a one-to-one picture: same steps as sendTextMessage.
        sendMessage(MessageFactory.createMessage(MessageSource.Message, MessageKind.Picture, conversationUserId, msg));

        MessageMemoryList.getInstance(getApplicationContext()).deleteMessage(conversationUserId, msgId);
        MessageDao.getInstance(getApplicationContext()).deleteMessage(msgId);

    }

    @Override
    public void sendVoiceMessage(String msg, long msgId) {

        // Resend of a one-to-one voice clip: same steps as sendTextMessage.
        sendMessage(MessageFactory.createMessage(MessageSource.Message, MessageKind.Voice, conversationUserId, msg));

        MessageMemoryList.getInstance(getApplicationContext()).deleteMessage(conversationUserId, msgId);
        MessageDao.getInstance(getApplicationContext()).deleteMessage(msgId);

    }

    @Override
    public void sendGroupText(String msg, long msgId) {
        // Group text variant: the new message uses MessageSource.Group.
        sendMessage(MessageFactory.createMessage(MessageSource.Group, MessageKind.Text, conversationUserId, msg));

        MessageMemoryList.getInstance(getApplicationContext()).deleteMessage(conversationUserId, msgId);
        MessageDao.getInstance(getApplicationContext()).deleteMessage(msgId);

    }

    @Override
    public void sendGroupPicture(String msg, long msgId) {
        // Group picture variant of the same resend steps.
        sendMessage(MessageFactory.createMessage(MessageSource.Group, MessageKind.Picture, conversationUserId, msg));

        MessageMemoryList.getInstance(getApplicationContext()).deleteMessage(conversationUserId, msgId);
        MessageDao.getInstance(getApplicationContext()).deleteMessage(msgId);

    }

    @Override
    public void sendDiscussionText(String msg, long msgId) {
        // Discussion text variant: the new message uses MessageSource.Discussion.
        sendMessage(MessageFactory.createMessage(MessageSource.Discussion, MessageKind.Text, conversationUserId, msg));

        MessageMemoryList.getInstance(getApplicationContext()).deleteMessage(conversationUserId, msgId);
        MessageDao.getInstance(getApplicationContext()).deleteMessage(msgId);
    }

    @Override
    public void sendDiscussionPicture(String msg, long msgId) {
        // Discussion picture variant of the same resend steps.
        sendMessage(MessageFactory.createMessage(MessageSource.Discussion, MessageKind.Picture, conversationUserId, msg));

        MessageMemoryList.getInstance(getApplicationContext()).deleteMessage(conversationUserId, msgId);
        MessageDao.getInstance(getApplicationContext()).deleteMessage(msgId);

    }

}
