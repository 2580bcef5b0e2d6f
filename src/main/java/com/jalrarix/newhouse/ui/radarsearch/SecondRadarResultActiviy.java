/*
 * Shows the broker replies to one radar search, using a SearchHistory passed in the launching
 * intent. Depending on the "from" extra, it either runs a timed progress text while replies arrive
 * or rebuilds the list from local IM conversations on a worker thread. An IM receiver registered
 * in preparedCreate turns incoming messages from the search's brokers into list entries, and the
 * reply count is written to RadarDBService under the history's time. Missing broker details are
 * fetched over HTTP by GetBrokerInfoTask and cached, and returning from a conversation refreshes
 * each entry's last message and new flag.
 */
package com.jalrarix.newhouse.ui.radarsearch;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.core.task.CommonAsyncTask;
import com.jalrarix.core.view.HeadNavigateView;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.application.NewHouseApplication;
import com.jalrarix.newhouse.model.BrokerInfo;
import com.jalrarix.newhouse.model.RadarMsgInfo;
import com.jalrarix.newhouse.model.SearchHistory;
import com.jalrarix.newhouse.tool.RadarDBService;
import com.jalrarix.newhouse.ui.im.IMReceicer;
import com.jalrarix.newhouse.ui.im.IMUtils;
import com.jalrarix.newhouse.ui.im.Message;
import com.jalrarix.newhouse.ui.im.db.ContacterDBService;
import com.jalrarix.newhouse.ui.radarsearch.adapter.RadarResultAdapter;
import com.jalrarix.newhouse.ui.util.JsonUtil;
import com.jalrarix.newhouse.ui.util.RadarUtil;
import com.jalrarix.taofang.net.http.BaseUrlService;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit2.Call;

public class SecondRadarResultActiviy extends BaseCommonActivity {
    /**
     * Used both as the intent key for the SearchHistory extra and as the "from" value that selects
     * loading from local history in initData.
     */
    public static final String INIENT_HISTORY = "history";
    public static final String INIENT_FROM = "from";
    private HeadNavigateView headView;
    private TextView titleView;
    private View loadingLayout;
    private TextView loadingText;
    private ListView listView;
    private RadarResultAdapter adapter;
    /**
     * Replaced in initData by the ids RadarUtil derives from the history; both the receiver and
     * loadLocalHistory match senders against it.
     */
    private List<String> brokerIds = new ArrayList<String>();
    /**
     * Backing list that is copied into the adapter after each change; the adapter is cleared and
     * refilled from it rather than edited in place.
     */
    private List<RadarMsgInfo> msgList = new ArrayList<RadarMsgInfo>();
    /**
     * Number of timer ticks so far; written on the Timer thread in Loading and read on the main
     * thread when progress text is drawn.
     */
    private int count;
    // 加载总时间
    private static final int TOTAL_COUNT = 20;
    private String from;
    private SearchHistory history;
    private int type;
    private NewHouseApplication mApp;

    // item点击事件处理
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            // Any row whose broker details are still missing, for example while GetBrokerInfoTask
            // runs, does nothing on click.
            RadarMsgInfo info = (RadarMsgInfo) adapter.getItem(position);
            if (info.getBrokerInfo() != null) {
                IMUtils.getInstance().startConversationActivityForResult(SecondRadarResultActiviy.this, null, 1,
                        info.getBrokerInfo(), 1);
            }
        }
    };

    // 频道消息接收器
    private IMReceicer messageReceiver = new IMReceicer() {

        @Override
        public void reslover(Intent intent) {
            String action = intent.getAction();
            String from = intent.getStringExtra("fromUser");
            intent.getStringExtra("toUser");
            intent.getStringExtra("conId");
            intent.getIntExtra("messageCount", 0);
            // Only this incoming-message action is handled; any other broadcast is ignored.
            if ("com.prirator.mt.intent.action.INCOMING_MESSAGE".equals(action)) {
                Message msg = IMUtils.getInstance().getLastMessageByUser(SecondRadarResultActiviy.this, from);
                // Messages whose sender is the logged-in user are skipped, so the user's own sends
                // never create an entry.
                if (msg != null && !from.equals(IMUtils.getInstance().getLoginId(SecondRadarResultActiviy.this))) {
                    String msg_str = msg.getMessage();
                    // The sender id is cut at the first "@" before matching, but the last message
                    // was already looked up with the full id.
                    if (from.indexOf("@") != -1) {
                        from = from.substring(0, from.indexOf("@"));
                    }
                    for (int i = 0; i < brokerIds.size(); i++) {
                        // Uses contains, so the first broker id that appears anywhere in the
                        // sender id wins and the loop stops there.
                        if (from.contains(brokerIds.get(i))) {
                            RadarMsgInfo info = new RadarMsgInfo();
                            info.setTime(System.currentTimeMillis());
                            info.setLastMsg(msg_str);
                            String uid = getUidFromImid(from);
                            info.setUid(uid);
                            info.setImidenty(from);
                            info.setHasNew(true);
                            BrokerInfo bIff = ContacterDBService.getDBService(
                                    SecondRadarResultActiviy.this).getBrokerInfo(uid);
                            if (bIff != null) {
                                bIff.setImid_str(from);
                                info.setBrokerInfo(bIff);
                                info.setName(bIff.getTruename());
                            } else {
                                info.setName("\u7ecf\u7eaa\u4eba");
                                GetBrokerInfoTask task = new GetBrokerInfoTask(SecondRadarResultActiviy.this, info);
                                task.execute();
                            }
                            addNewMsg(info);
                            break;
                        }

                    }
                }
            }
        }
    };

    /**
     * 从所有经纪人获取对应的uid
     *
     * @param imid imid
     * @return uid，找不到时为 "unkown"
     */
    private String getUidFromImid(String imid) {
        String uid = "unkown";
        if (!TextUtils.isEmpty(imid)) {
            SearchHistory history = this.history;
            if (history != null) {
                String imids = history.getResp();
                if (!TextUtils.isEmpty(imids)) {
                    JsonObject dataObj = JsonUtil.getJsonObject(imids);
                    if (dataObj != null) {
                        JsonArray uidArray = null, imidArray = null;
                        if (dataObj.has("uid")) {
                            uidArray = dataObj.getAsJsonArray("uid");
                        }
                        if (dataObj.has("imid_str")) {
                            imidArray = dataObj.getAsJsonArray("imid_str");
                        }
                        if (uidArray != null && imidArray != null) {
                            // Only imidArray's size bounds the loop, so uidArray must have an
                            // entry at each index that can match.
                            for (int i = 0; i < imidArray.size(); i++) {
                                if (imid.equals(imidArray.get(i).getAsString())) {
                                    uid = uidArray.get(i).getAsString();
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        }
        return uid;
    }

    /**
     * Entries are keyed by uid: a repeat sender replaces its old entry at the top and returns
     * early, so the stored reply count, result and loading view change only when a new sender
     * arrives.
     */
    private void addNewMsg(RadarMsgInfo info) {
        for (int i = 0; i < msgList.size(); i++) {
            if (msgList.get(i).getUid().equals(info.getUid())) {
                msgList.remove(i);
                msgList.add(0, info);
                adapter.clear();
                adapter.addAll(msgList);
                adapter.notifyDataSetChanged();
                return;
            }
        }
        msgList.add(0, info);
        adapter.clear();
        adapter.addAll(msgList);
        adapter.notifyDataSetChanged();
        // Reply count is stored under the history's time, which acts as the key of the search
        // record.
        RadarDBService.getInstance(this).updateReplayCount(history.getTime(),
                msgList.size());
        setResult(RESULT_OK);
        // The first new reply hides the loading view even while the progress timer is still
        // ticking.
        loadingLayout.setVisibility(View.GONE);
    }

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.radar_search_result);
        // Registered here and unregistered in onDestroy, so messages are only received while this
        // activity exists.
        messageReceiver.register(this);
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(messageReceiver);
        super.onDestroy();
    }

    @Override
    protected void initView() {
        headView = (HeadNavigateView) findViewById(R.id.head_view);
        headView.setTvTitleText(R.string.title_radar_search);
        headView.getBtn_left().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleView = (TextView) findViewById(R.id.title);
        loadingLayout = findViewById(R.id.loading_layout);
        loadingText = (TextView) findViewById(R.id.loading_text);
        listView = (ListView) findViewById(R.id.list);
        adapter = new RadarResultAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(itemClickListener);
    }

    @Override
    protected void initData() {
        mApp = (NewHouseApplication) mApplication;

        // A missing history finishes the activity below, because every later step reads history.
        if (getIntent() != null) {
            from = getIntent().getStringExtra(INIENT_FROM);
            history = (SearchHistory) getIntent().getSerializableExtra(INIENT_HISTORY);
            type = getIntent().getIntExtra("type", 0);
        }
        if (history != null) {
            titleView.setText(ToDBC(history.getMsg()));
            brokerIds = RadarUtil.initBrokerIds(history);
            // Opened from history: show the finished waiting text and rebuild the list from stored
            // conversations. With no "from" the progress timer runs instead; any other value does
            // neither.
            if (from != null && from.equals(INIENT_HISTORY)) {
                setLoadingEndText();
                refreshData();
            }
            if (from == null) {
                Loading();
            }
        } else {
            finish();
        }
    }

    /**
     * Converts full-width characters to half-width: the ideographic space (12288) becomes a plain
     * space, and characters 65281 to 65374 are shifted down by 65248 to their ASCII forms, e.g.
     * full-width '１' (65297) becomes '1' (49). The input must not be null.
     */
    public static String ToDBC(String input) {
        char[] c = input.toCharArray();
        for (int i = 0; i < c.length; i++) {
            if (c[i] == 12288) {
                c[i] = (char) 32;
                continue;
            }
            if (c[i] > 65280 && c[i] < 65375)
                c[i] = (char) (c[i] - 65248);
        }
        return new String(c);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result code of 0 is RESULT_CANCELED, so a cancelled return neither refreshes the list
        // nor reaches super.
        if (resultCode != 0) {
            if (requestCode == 1) {
                // Request code 1 is the conversation opened from a list item; on return the
                // entries are refreshed from the IM store.
                updateMsgData();
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /*
     * 加载计时
     */
    private void Loading() {
        // The Handler is created on the main thread, so progress text is drawn there even though
        // the timer ticks on its own thread.
        Handler handler = new Handler() {
            @Override
            public void handleMessage(android.os.Message msg) {
                setRequestLoadingView(count);
            }
        };
        // 定时器线程
        final Timer timer = new Timer();
        // 定时器任务
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                count++;
                handler.sendEmptyMessage(0);
                // The count is raised before the check, so the timer stops on the 21st tick and
                // that tick already shows the end text.
                if (count > TOTAL_COUNT) {
                    timer.cancel();
                }
            }
        };
        // First tick after 1000 ms, then every 500 ms, so the 21st and last tick comes at about 11
        // s.
        timer.schedule(task, 1000, 500);
    }

    private void setLoadingEndText() {
        String loading;
        // Type 0 histories name consultants as the recipients, all other types name brokers.
        if (history.getType() == 0) {
            loading = getString(R.string.text_radar_search_waiting,
                    String.valueOf(TOTAL_COUNT),
                    getString(R.string.msg_send_to_consutant));
        } else {
            loading = getString(R.string.text_radar_search_waiting,
                    String.valueOf(TOTAL_COUNT),
                    getString(R.string.msg_send_to_broker));
        }
        loadingText.setText(loading);
    }

    /*
    次数与loading进度
     */
    private void setRequestLoadingView(int count) {
        // Past the limit the text switches to the finished wording; otherwise it shows the current
        // tick count.
        if (count > TOTAL_COUNT) {
            setLoadingEndText();
        } else {
            String loading = getString(R.string.text_radar_req_loading, count);
            if (history.getType() == 0) {
                loading += getString(R.string.msg_send_to_consutant);
            } else {
                loading += getString(R.string.msg_send_to_broker);
            }
            loadingText.setText(loading);
        }
    }

    /*
    搜索本地缓存
     */
    private void refreshData() {
        Handler handler = new Handler() {
            @Override
            public void handleMessage(android.os.Message msg) {
                // Runs on the main thread once loadLocalHistory has finished filling msgList on
                // the worker thread.
                loadingLayout.setVisibility(View.GONE);
                adapter.clear();
                adapter.addAll(msgList);
                adapter.notifyDataSetChanged();
            }
        };

        new Thread() {
            @Override
            public void run() {
                loadLocalHistory();
                handler.sendEmptyMessage(0);
            }
        }.start();
    }

    /*
    刷新数据
     */
    private void updateMsgData() {
        Handler handler = new Handler() {
            @Override
            public void handleMessage(android.os.Message msg) {
                adapter.notifyDataSetChanged();
            }
        };

        new Thread() {
            @Override
            public void run() {
                // Each entry's last message and time are replaced only when the IM store has a
                // message for its uid; the new flag is always recomputed.
                for (int i = 0; i < msgList.size(); i++) {
                    RadarMsgInfo info = msgList.get(i);
                    Message msg = IMUtils.getInstance().getLastMessageByUser(
                            SecondRadarResultActiviy.this, info.getUid());
                    if (msg != null) {
                        info.setLastMsg(msg.getMessage());
                        info.setTime(msg.getServerTime());
                    }
                    info.setHasNew(RadarUtil.hasNewBrokerMsg(SecondRadarResultActiviy.this,
                            info.getUid()));
                }
                // The entries are changed in place, so only a redraw is needed, not a reload of
                // the adapter.
                handler.sendEmptyMessage(0);
            }
        }.start();
    }

    /*
    搜索本地记录
     */
    private void loadLocalHistory() {
        // Rebuilds the list from scratch, keeping only stored conversations whose id matches one
        // of the search's brokers.
        msgList.clear();
        List<Message> contacters = IMUtils.getInstance().getLastMessages(this);
        for (Message c : contacters) {
            RadarMsgInfo msgInfo = new RadarMsgInfo();
            msgInfo.setLastMsg(c.getMessage());
            msgInfo.setTime(c.getServerTime());
            if (brokerIds != null) {
                for (int i = 0; i < brokerIds.size(); i++) {
                    String uid = brokerIds.get(i);
                    // Plain ids are expanded to the conversation id form id + "_" + city key +
                    // "|sell"; e.g. "123" with city key "bj" becomes "123_bj|sell". Ids already
                    // containing "|" are compared unchanged.
                    if (uid.indexOf("|") == -1) {
                        uid = brokerIds.get(i) + "_" + mApp.cityManager.getCityKey() + "|sell";
                    }
                    if (uid.equals(c.getConversationId())) {
                        msgInfo.setUid(c.getConversationId());
                        BrokerInfo info = ContacterDBService.getDBService(
                                this).getBrokerInfo(c.getConversationId());
                        if (info != null) {
                            if (TextUtils.isEmpty(info.getTruename())) {
                                info.setTruename(info.getBrokerid());
                            }
                            msgInfo.setName(info.getTruename());
                            msgInfo.setBrokerInfo(info);
                        } else {
                            msgInfo.setName("\u7ecf\u7eaa\u4eba");
                            GetBrokerInfoTask task = new GetBrokerInfoTask(this, msgInfo);
                            task.execute();
                        }
                        msgInfo.setHasNew(RadarUtil.hasNewBrokerMsg(this, uid));
                        // Each conversation is added at most once, under the first broker id that
                        // matches it.
                        msgList.add(msgInfo);
                        break;
                    }
                }
            }
        }
        // Records how many brokers have replied so far, and marks the result as OK so the caller
        // can refresh.
        RadarDBService.getInstance(this).updateReplayCount(
                history.getTime(), msgList.size());
        setResult(RESULT_OK);
    }

    /**
     * Fetches one broker's details for an entry that had no cached BrokerInfo, then fills that
     * entry and saves the details to ContacterDBService.
     */
    private class GetBrokerInfoTask extends CommonAsyncTask<BrokerInfo> {
        private RadarMsgInfo msgInfo;

        public GetBrokerInfoTask(Context context, RadarMsgInfo msgInfo) {
            super(context);
            this.msgInfo = msgInfo;
        }

        @Override
        public void onAfterDoInBackgroup(BrokerInfo result) {
            if (result != null) {
                // When the true name is empty, the broker id is stored as the name, both on the
                // entry and in the saved record.
                if (!TextUtils.isEmpty(result.getTruename())) {
                    msgInfo.setName(result.getTruename());
                } else {
                    result.setTruename(result.getBrokerid());
                    msgInfo.setName(result.getTruename());
                }
                result.setImid_str(msgInfo.getImidenty());
                msgInfo.setBrokerInfo(result);
                adapter.notifyDataSetChanged();
                // The uid is set after the adapter refresh but before saving, so the cached record
                // is keyed by the entry's uid.
                result.setUid(msgInfo.getUid());
                ContacterDBService.getDBService(context).saveBrokerInfo(result);
            }
        }

        @Override
        public BrokerInfo onDoInBackgroup() throws IOException {
            String uid = msgInfo.getUid();
            // For conversation ids such as "123_bj|sell", find on \d* matches from the start,
            // keeping the leading digits "123". An id starting with a non-digit gives an empty
            // first match, so the uid becomes empty.
            if (uid.contains("|sell")) {
                String regex = "\\d*";
                Pattern p = Pattern.compile(regex);
                Matcher m = p.matcher(msgInfo.getUid());
                if (m.find())
                    uid = m.group();
            }
            BaseUrlService service = RetrofitSingleton.create(BaseUrlService.class);
            Call<BrokerInfo> reslut = service.getBrokerById(uid);
            // The call runs synchronously on the task's background thread; Retrofit's body() is
            // null for a non-success response, which the result handler skips.
            return reslut.execute().body();
        }
    }
}
