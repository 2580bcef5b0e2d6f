/*
 * Shows a paged, pull-to-refresh list of sale records for one house id, and a toggle that
 * subscribes to or unsubscribes from SMS notices for that house. initData reads the id and channel
 * type from the intent, loads the first page, and sends a "select" query to learn the current
 * subscription state. Each GetDyTask reply sets the toggle label and rewrites actionSMS, the
 * shared field that decides what the next tap sends. Tapping the toggle with no user id opens
 * login first, and a login result that is not cancelled reruns the task. Both the title back
 * button and the hardware back key return a dy_result flag derived from the toggle label.
 */
package com.jalrarix.newhouse.ui.newhome;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrarix.core.activity.BaseListActivity;
import com.jalrarix.core.adapter.BaseListAdapter;
import com.jalrarix.core.task.BaseListAsyncTask;
import com.jalrarix.core.util.RefreshInfo;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshBase;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshListView;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.application.NewHouseApplication;
import com.jalrarix.newhouse.model.MessageSend;
import com.jalrarix.newhouse.model.SaleInfo;
import com.jalrarix.newhouse.ui.newhome.adapter.HouseSaleInfoAdapter;
import com.jalrarix.newhouse.ui.user.UserLoginActivity;
import com.jalrarix.newhouse.ui.util.CustomDialogUtil;
import com.jalrarix.taofang.net.http.BaseUrlService;

import java.io.IOException;
import java.util.List;

import retrofit2.Call;

public class HouseSaleListActivity extends BaseListActivity {
    private PullToRefreshListView listView;
    String id;
    /**
     * Shared by pull-down and load-more. The refresh flag is set true or false before each task,
     * and the task reads the page number from this same object when it builds its request.
     */
    private RefreshInfo listRefresh = new RefreshInfo();
    private Button backBtn;
    private HouseSaleInfoAdapter adapter;
    String h_channelType = "";
    private TextView dyTv;
    private Context context;
    private static final String SMS_ADD = "add";
    private static final String SMS_AWAY = "away";
    private static final String SMS_SELECT = "select";

    private static final int REQUET_LOGIN_CODE = 101;

    /**
     * Action sent with the next GetSms call. It starts as select, and onPostExecute replaces it
     * with add or away after each reply, so one tap can subscribe or unsubscribe.
     */
    private String actionSMS = HouseSaleListActivity.SMS_SELECT;

    private NewHouseApplication mApplication;

    private void refreshData() {
        listRefresh.setRefresh(true);
        // The task reads id and listRefresh only when it runs. initData must set id before the
        // first refreshData call, or the request goes out with a null id.
        new GetHouseSaleList(this, listView, listRefresh, adapter).execute();
    }

    private void getMoreData() {
        listRefresh.setRefresh(false);
        new GetHouseSaleList(this, listView, listRefresh, adapter).execute();
    }

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.house_sale_info);
        mApplication = (NewHouseApplication) getApplication();
        context = this;
    }

    @Override
    protected void clean() {
        adapter.clear();
    }

    @Override
    protected void initView() {
        backBtn = (Button) findViewById(R.id.btn_left);
        dyTv = (TextView) findViewById(R.id.house_dy);
        // Stays unclickable until the first GetDyTask reply reaches onPostExecute, which enables
        // it. This keeps taps from sending an action before the current state is known.
        dyTv.setClickable(false);
        backBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // dy_result is false only while the label is text_detail_msg, the label shown when
                // issms is not "1". Any other label returns true.
                if (context.getResources().getString(R.string.text_detail_msg).equals(dyTv.getText().toString())) {
                    intent.putExtra("dy_result", false);
                } else {
                    intent.putExtra("dy_result", true);
                }
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        dyTv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // An empty user id is treated as not logged in. The login screen's result comes
                // back through onActivityResult under REQUET_LOGIN_CODE.
                if (TextUtils.isEmpty(mApplication.userProfile.getUserId())) {
                    Intent intent = new Intent(thisInstance, UserLoginActivity.class);
                    startActivityForResult(intent, REQUET_LOGIN_CODE);
                } else {
                    new GetDyTask().execute();
                }
            }
        });
        listView = (PullToRefreshListView) findViewById(R.id.listView);
        adapter = new HouseSaleInfoAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
            @Override
            public void onHeaderRefresh() {
                refreshData();
            }

            @Override
            public void onFooterRefresh() {
                getMoreData();
            }
        });
    }

    @Override
    protected void initData() {
        id = getIntent().getStringExtra("id");
        h_channelType = getIntent().getStringExtra("channel_type");
        refreshData();
        // Resetting to select makes the first call read the subscription state rather than change
        // it.
        actionSMS = SMS_SELECT;
        new GetDyTask().execute();
    }

    private void showNoticeDialog(String message) {
        CustomDialogUtil.showNoticeDialog(context, message, getString(R.string.dialog_button_ok), null);
    }

    private class GetHouseSaleList extends BaseListAsyncTask<SaleInfo> {

        public GetHouseSaleList(Context context, PullToRefreshListView pullToRefreshListView, RefreshInfo info, BaseListAdapter adapter) {
            super(context, pullToRefreshListView, info, adapter);
        }

        @Override
        public List<SaleInfo> onDoInBackgroup() throws IOException {
            BaseUrlService service= RetrofitSingleton.create(BaseUrlService.class);
            // Sends the intent's house id with the current page number from listRefresh.
            Call<List<SaleInfo>> reslut=service.getHouseSaleInfo(id,listRefresh.getPage());

            // Retrofit's execute() blocks, which is fine because this runs in the task's
            // background method. body() is null for a non-success HTTP response, and
            // onAfterRefresh then shows the no-result toast.
            List<SaleInfo> re=reslut.execute().body();

            return re;
        }

        @Override
        protected void onAfterRefresh(List<SaleInfo> v) {
            if (v == null) {
                Toast.makeText(context, R.string.text_no_result, Toast.LENGTH_LONG).show();
            }
        }

        protected void onNetworkUnavailable() {
            Toast.makeText(context, R.string.text_no_network, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Same dy_result rule as the title back button. super.onKeyDown still runs after finish().
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent();
            if (context.getResources().getString(R.string.text_detail_msg).equals(dyTv.getText().toString())) {
                intent.putExtra("dy_result", false);
            } else {
                intent.putExtra("dy_result", true);
            }
            setResult(RESULT_OK, intent);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled login does nothing. Any other result for the login request reruns GetDyTask
        // with the current actionSMS, so a tap that started login is carried out after login.
        if (resultCode == RESULT_CANCELED)
            return;
        switch (requestCode) {
            case REQUET_LOGIN_CODE:
                new GetDyTask().execute();
                break;
        }
    }

    private class GetDyTask extends AsyncTask<String, Boolean, MessageSend> {

        @Override
        protected MessageSend doInBackground(String... params) {
            // Any exception from the call is printed and swallowed, so the task returns null.
            // onPostExecute treats null as a failed operation.
            String phone = mApplication.userProfile.getMobile();
            String city = mApplication.cityManager.getCityKey();
            MessageSend messagesend = null;
            try {
                messagesend = ((NewHouseApplication) getApplication()).getApi().GetSms(phone, id, h_channelType, actionSMS, city);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return messagesend;
        }

        protected void onPostExecute(MessageSend messagesend) {
            dyTv.setClickable(true);
            if (messagesend != null) {
                // Only a result of "1" updates the label and actionSMS. Any other result only
                // shows the server's message, and actionSMS is left as it was.
                if ("1".equals(messagesend.getResult())) {
                    actionSMS = messagesend.getAction();
                    if (!TextUtils.isEmpty(actionSMS)) {
                        // A select reply reports state through issms. For example, issms "1" shows
                        // the cancel label and sets actionSMS to away, so the next tap
                        // unsubscribes; any other non-empty value shows the subscribe label and
                        // sets add.
                        if (SMS_SELECT.equals(actionSMS)) {
                            if (!TextUtils.isEmpty(messagesend.getIssms())) {
                                if ("1".equals(messagesend.getIssms())) {
                                    dyTv.setText(context.getResources().getString(R.string.text_detail_cancelmsg));
                                    dyTv.setText(R.string.text_detail_cancelmsg);
                                } else {
                                    dyTv.setText(R.string.text_detail_msg);
                                }
                                actionSMS = "1".equals(messagesend.getIssms()) ? SMS_AWAY : SMS_ADD;
                            } else {
                                dyTv.setText(R.string.text_detail_msg);
                                actionSMS = SMS_ADD;
                            }
                        } else {
                            // An add or away reply flips the state. After add, the cancel label is
                            // shown and the next action becomes away. After any other action, the
                            // subscribe label is shown and the next action becomes add. The server
                            // message is then shown in a dialog.
                            if (SMS_ADD.equals(actionSMS)) {
                                dyTv.setText(R.string.text_detail_cancelmsg);
                            } else {
                                dyTv.setText(R.string.text_detail_msg);
                            }
                            actionSMS = SMS_ADD.equals(actionSMS) ? SMS_AWAY : SMS_ADD;
                            showNoticeDialog(messagesend.getMsg());
                        }
                    } else {
                        // A successful reply with an empty action shows the cancel label but sets
                        // the next action to add.
                        dyTv.setText(R.string.text_detail_cancelmsg);
                        actionSMS = SMS_ADD;
                    }
                } else {
                    showNoticeDialog(messagesend.getMsg());
                }
            } else {
                // A null reply means the call threw. Pending add and away actions get their own
                // failure dialogs, while a failed select shows nothing. actionSMS is unchanged, so
                // the next tap retries the same action.
                if (SMS_ADD.equals(actionSMS)) {
                    showNoticeDialog(getString(R.string.text_operate_failed));
                } else if (SMS_AWAY.equals(actionSMS)) {
                    showNoticeDialog(getString(R.string.text_operate_away_failed));
                }
            }
        }

        protected void onProgressUpdate(Boolean... progress) {
            super.onProgressUpdate(progress);
        }

    }
}
