package com.jalrarix.library.ui.im;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.jalrarix.library.R;
import com.jalrarix.library.profile.UserProfile;
import com.jalrarix.library.route.RouteUtils;
import com.lanberen.nimlibrary.bean.HouseItem;
import com.lanberen.nimlibrary.manager.UserManager;
import com.lanberen.nimlibrary.ui.fragment.NimConversationFragment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

/**
 * The chat with one account, opened by IMUtils through the action
 * com.jalrarix.taofang.intent.action.im.conversation: it hosts NimConversationFragment (the
 * intent's extras are its arguments) and sends once what the opening type asks for (a house card,
 * a text, the browsing info with the first message).
 */
public class NIMConversationActivity extends AppCompatActivity implements NimConversationFragment.ConversationListener {

    private static final String SP_NAME = "nim_conversation";

    private String account;
    private NimConversationFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nim_conversation);
        account = getIntent().getStringExtra("account");
        if (TextUtils.isEmpty(account) || getIntent().getExtras() == null) {
            ToastUtils.showShort("未获取到对方信息，请重试");
            finish();
            return;
        }
        NimUserInfo userInfo = UserManager.getUserInfo(account);
        setTitle(userInfo);
        findViewById(R.id.iv_nim_back).setOnClickListener(v -> finish());
        TextView tip = findViewById(R.id.tv_nim_tip);
        String tipText = getIntent().getStringExtra("tip");
        tip.setVisibility(TextUtils.isEmpty(tipText) ? android.view.View.GONE : android.view.View.VISIBLE);
        tip.setText(tipText);

        fragment = (NimConversationFragment) getSupportFragmentManager().findFragmentById(R.id.layout_nim_conversation);
        if (fragment == null) {
            fragment = NimConversationFragment.newInstance(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().replace(R.id.layout_nim_conversation, fragment).commitNow();
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // the fragment's chat exists once the activity has started; a restored screen sent before
        if (savedInstanceState == null && fragment != null) {
            sendOnOpen();
        }
    }

    /**
     * The account of the other side (the broker, consultant or landlord).
     */
    public String getBusinessAccid() {
        return account;
    }

    private void setTitle(NimUserInfo userInfo) {
        ((TextView) findViewById(R.id.tv_nim_title)).setText(userInfo != null && !TextUtils.isEmpty(userInfo.getName()) ? userInfo.getName() : account);
    }

    /**
     * What the opening type asks to send: the house card and the text at most once per key (when
     * asked to judge), the browsing info with the first message.
     */
    private void sendOnOpen() {
        NimConversationConversationtype type = (NimConversationConversationtype) getIntent().getSerializableExtra("type");
        if (type == null) {
            return;
        }
        switch (type) {
            case SendOneTimeCard:
            case SendOneTimeVirtualCard:
                fragment.isSendUserInfoAfterSend = true;
                sendCardOnce();
                break;
            case SendOneTimeText:
                fragment.isSendUserInfoAfterSend = true;
                sendTextOnce();
                break;
            case SendOneTimeCardAndText:
                fragment.isSendUserInfoAfterSend = true;
                sendTextOnce();
                sendCardOnce();
                break;
            case SendUserInfoAfterSend:
                fragment.isSendUserInfoAfterSend = true;
                break;
            default:
                break;
        }
    }

    private void sendCardOnce() {
        HouseItem houseItem = (HouseItem) getIntent().getSerializableExtra("houseitem");
        if (houseItem == null || TextUtils.isEmpty(houseItem.getHouseId())) {
            return;
        }
        String key = getIntent().getStringExtra("extra_card_from_key");
        if (getIntent().getBooleanExtra("extra_need_judge_first_house_item", false) && !firstTime(key)) {
            return;
        }
        fragment.sendHouseCard(houseItem);
    }

    private void sendTextOnce() {
        String text = getIntent().getStringExtra("text");
        if (TextUtils.isEmpty(text)) {
            return;
        }
        String key = getIntent().getStringExtra("extra_auto_text_from_key");
        if (getIntent().getBooleanExtra("extra_need_judge_is_today", false)) {
            key = key + "_" + TimeUtils.getNowString(TimeUtils.getSafeDateFormat("yyyyMMdd"));
        }
        if (getIntent().getBooleanExtra("extra_need_judge_first_auto_text", false) && !firstTime(key)) {
            return;
        }
        fragment.sendText(text);
    }

    /**
     * True the first time a key is seen for the logged-in chat account, and remembers it.
     */
    private boolean firstTime(String key) {
        String fullKey = UserManager.getUserAccount().getFirst() + "_" + key;
        SPUtils sp = SPUtils.getInstance(SP_NAME);
        if (sp.getBoolean(fullKey, false)) {
            return false;
        }
        sp.put(fullKey, true);
        return true;
    }

    @Override
    public void sendAudioIMMessage(IMMessage imMessage) {
        // the voice message is in the list already; nothing else shows it
    }

    @Override
    public void userInfoUpdate(NimUserInfo nimUserInfo) {
        setTitle(nimUserInfo);
    }

    @Override
    public void jumpToWeb(String url) {
        RouteUtils.routeTo(this, url, true);
    }

    @Override
    public boolean longClickMessage(IMMessage imMessage) {
        if (imMessage == null || imMessage.getMsgType() != MsgTypeEnum.text) {
            return false;
        }
        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("message", imMessage.getContent()));
        ToastUtils.showShort("已复制");
        return true;
    }

    /**
     * The agent asked for the phone number: it is sent as a text when the user agrees.
     */
    @Override
    public void answerPhoneRequest(boolean agree) {
        if (!agree) {
            fragment.sendText("暂不方便提供手机号码");
            return;
        }
        String mobile = UserProfile.instance().getMobile();
        if (TextUtils.isEmpty(mobile)) {
            ToastUtils.showShort("未绑定手机号");
            return;
        }
        fragment.sendText("我的手机号码是：" + mobile);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        IMUtils.exit(this);
    }
}
