/*
 * A searchable pull-to-refresh list of either consultants or brokers, chosen by the type extra.
 * Type 0 lists consultants; any other value lists brokers and opens a broker shop page when a row
 * is tapped. Every load goes through refreshData or getMoreData, which set refreshInfo.refresh and
 * start a GetConsulantsTask or GetBrokersTask. Each task fetches one page for keyword with a
 * blocking Retrofit call. It then shows or hides the no-data view based on the result and the
 * adapter. keyword is the search term shared between the input handlers and the tasks.
 */
package com.jalrarix.newhouse.ui.radarsearch;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.core.adapter.BaseListAdapter;
import com.jalrarix.core.task.BaseListAsyncTask;
import com.jalrarix.core.util.RefreshInfo;
import com.jalrarix.core.view.HeadNavigateView;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshBase;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshListView;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.application.NewHouseApplication;
import com.jalrarix.newhouse.model.BrokerInfo;
import com.jalrarix.newhouse.model.Consultant;
import com.jalrarix.newhouse.tool.CityManager;
import com.jalrarix.newhouse.ui.block.BrokerShopDetailActivity;
import com.jalrarix.newhouse.ui.radarsearch.adapter.ConsutantBrokerAdapter;
import com.jalrarix.taofang.net.http.BaseUrlService;
import com.jalrarix.taofang.net.model.BaseRoot;

import java.io.IOException;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit2.Call;

public class ConsutantListAcitvity extends BaseCommonActivity {
    /**
     * Read in preparedCreate with 0 as the default; types 1 and 2 also decide the app extra sent
     * to the shop page.
     */
    public static final String INTENT_TYPE = "type";// 0 咨询师选择；1 我要买房；2
                                                    // 我要租房

    private PullToRefreshListView listView;
    private ConsutantBrokerAdapter adapter;
    private HeadNavigateView headView;
    private Button searchButton;
    private EditText searchEditText;
    /**
     * Set by the search button and keyboard action, reset to empty when the box is cleared, and
     * read by both tasks when they build their request.
     */
    private String keyword;
    private View nodataView;
    /**
     * Shared by both tasks. refreshData sets refresh true and getMoreData sets it false before
     * starting a task, and the tasks send its page in the request.
     */
    private RefreshInfo refreshInfo = new RefreshInfo();
    private int type;
    private View clearView;
    private NewHouseApplication mApp;

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.consutant_list_layout);
        mApp = (NewHouseApplication) mApplication;

        if (getIntent() != null) {
            type = getIntent().getIntExtra(INTENT_TYPE, 0);
        }
    }

    @Override
    protected void initView() {
        headView = (HeadNavigateView) findViewById(R.id.head_view);
        headView.getBtn_left().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                finish();
            }
        });
        listView = (PullToRefreshListView) findViewById(R.id.list);
        listView.setOnRefreshListener(refreshListener);
        adapter = new ConsutantBrokerAdapter(this, !CityManager.getInstance().isJoinCityFullname(mApp.cityManager.getCity()));
        adapter.setType(type);
        listView.setAdapter(adapter);
        nodataView = findViewById(R.id.nodata_layout);
        ((TextView) nodataView.findViewById(R.id.tv_nodata)).setText(R.string.text_no_result_search);
        searchButton = (Button) findViewById(R.id.search);
        searchEditText = (EditText) findViewById(R.id.keyword_text);

        searchEditText.addTextChangedListener(textWatcher);
        clearView = findViewById(R.id.ico_close);
        clearView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchEditText.setText("");
            }
        });

        searchButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Trims the term and ignores blank input, e.g. "  abc " searches for abc and "   "
                // does nothing; the keyboard Search action below uses the untrimmed text.
                keyword = searchEditText.getText().toString().trim();
                if (!TextUtils.isEmpty(keyword)) {
                    refreshData();
                }

            }
        });

        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Hides the keyboard first. It returns true only when a search was started, so an
                // empty field leaves the action to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    hidekeybroad();
                    keyword = searchEditText.getText().toString();
                    if (!TextUtils.isEmpty(keyword)) {
                        refreshData();
                        return true;
                    } else {
                        return false;
                    }
                }
                return false;
            }
        });
        if (type == 0) {
            headView.setTvTitleText(R.string.msg_send_to_consutant);
            searchEditText.setHint(R.string.text_hint_search_consutant);
        }
        else {
            headView.setTvTitleText(R.string.msg_send_to_broker);
            searchEditText.setHint(R.string.text_hint_search_broker);
        }

        // Only broker lists open a detail page; consultant rows get no click handler here.
        if (type != 0) {
            listView.setOnItemClickListener(itemClickListener);
        }

    }

    private void hidekeybroad() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        View focus = getCurrentFocus();
        if (focus != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Hides the keyboard on every touch-down in the window, then dispatches normally so the
        // touch still reaches its target.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            hidekeybroad();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void initData() {
        refreshData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void refreshData() {
        // The flag is set before the task is created; the list scrolls to the top as soon as the
        // task starts, without waiting for results.
        refreshInfo.refresh = true;
        if (type == 0)
            new GetConsulantsTask(this, listView, refreshInfo, adapter).execute();
        else
            new GetBrokersTask(this, listView, refreshInfo, adapter).execute();
        listView.getActureListView().setSelection(0);
    }

    private void getMoreData() {
        // Pull-up counterpart of refreshData: same task choice, but refresh is false and there is
        // no scroll.
        refreshInfo.refresh = false;
        if (type == 0)
            new GetConsulantsTask(this, listView, refreshInfo, adapter).execute();
        else
            new GetBrokersTask(this, listView, refreshInfo, adapter).execute();
    }

    private PullToRefreshBase.OnRefreshListener refreshListener = new PullToRefreshBase.OnRefreshListener() {

        @Override
        public void onHeaderRefresh() {
            refreshData();
        }

        @Override
        public void onFooterRefresh() {
            getMoreData();
        }

    };

    private TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // The search and clear buttons show only while the box holds text. Emptying it after a
            // search, by the clear icon or by deleting, starts refreshData and then resets keyword
            // to empty. Emptying it with no prior search loads nothing.
            String key = searchEditText.getText().toString();
            if (!TextUtils.isEmpty(key)) {
                searchButton.setVisibility(View.VISIBLE);
                clearView.setVisibility(View.VISIBLE);
            } else {
                searchButton.setVisibility(View.GONE);
                clearView.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(keyword))
                    refreshData();
                keyword = "";
            }

        }

    };

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
            BrokerInfo brokerInfo = (BrokerInfo) adapter.getItem(pos);
            Intent intent = new Intent(ConsutantListAcitvity.this, BrokerShopDetailActivity.class);
            String brokerId = brokerInfo.getUid();
            // Uids containing "|sell" are cut to their leading digits by the first \d* match, e.g.
            // "12345|sell" gives "12345".
            if (brokerId.contains("|sell")) {
                String regex = "\\d*";
                Pattern p = Pattern.compile(regex);
                Matcher m = p.matcher(brokerInfo.getUid());
                if (m.find()) {
                    brokerId = m.group();
                }
            }
            intent.putExtra("brokerid", brokerId);
            intent.putExtra("regdate", brokerInfo.getRegdate());
            // The online value is sent as a String by joining it to "", while the other extras
            // pass the getters' values as they are.
            intent.putExtra("broker_online", "" + brokerInfo .getOnline());
            intent.putExtra("photoUrl", brokerInfo.getSmallphoto());
            intent.putExtra("level", brokerInfo.getLevel());
            intent.putExtra("truename", brokerInfo.getTruename());
            intent.putExtra("agentshortname", brokerInfo.getAgentshortname());
            intent.putExtra("telno", brokerInfo.getTelno());
            intent.putExtra("imid", brokerInfo.getIMID());
            intent.putExtra("imid_str", brokerInfo.getImid_str());
            // Type 1 sends app "sell" and type 2 sends "rent"; other non-zero types send no app
            // extra.
            if (type == 1) {
                intent.putExtra("app", "sell");
            } else if (type == 2) {
                intent.putExtra("app", "rent");
            }
            startActivity(intent);
        }
    };

    /**
     * Fetches one broker page for keyword at refreshInfo.page with a fixed size of 10. A null body
     * or a printed IOException makes it return null.
     */
    class GetBrokersTask extends BaseListAsyncTask<BrokerInfo> {
        public GetBrokersTask(Context context, PullToRefreshListView listView, RefreshInfo listRefresh,
                BaseListAdapter adapter) {
            super(context, listView, listRefresh, adapter);
        }

        @Override
        public List<BrokerInfo> onDoInBackgroup() throws IOException {
            try {
                BaseUrlService service = RetrofitSingleton.create(BaseUrlService.class);
                // execute() blocks until the response arrives, so it belongs in onDoInBackgroup.
                Call<BaseRoot<List<BrokerInfo>>> call = service.getBrokerList(keyword, refreshInfo.page, 10);
                BaseRoot<List<BrokerInfo>> reslut = call.execute().body();
                if (reslut != null)
                    return reslut.getData();

            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onAfterRefresh(List<BrokerInfo> v) {
            // After the base handling, the no-data view is hidden when the page has rows and shown
            // when the page is empty and the adapter holds nothing. An empty page after rows
            // already listed leaves it unchanged.
            super.onAfterRefresh(v);
            if (v != null && !v.isEmpty()) {
                nodataView.setVisibility(View.GONE);
            } else if (adapter.isEmpty()) {
                nodataView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        protected void onNetworkUnavailable() {
            // On failure the no-data view just mirrors whether the adapter is empty, so rows
            // already listed keep it hidden.
            super.onNetworkUnavailable();
            if (adapter.isEmpty()) {
                nodataView.setVisibility(View.VISIBLE);
            } else {
                nodataView.setVisibility(View.GONE);
            }

        }

        @Override
        protected void onHttpRequestError() {
            super.onHttpRequestError();
            if (adapter.isEmpty()) {
                nodataView.setVisibility(View.VISIBLE);
            } else {
                nodataView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Same flow as GetBrokersTask but for consultants, with the page size taken from
     * refreshInfo.getAvgpage() instead of a fixed 10.
     */
    class GetConsulantsTask extends BaseListAsyncTask<Consultant> {
        public GetConsulantsTask(Context context, PullToRefreshListView listView, RefreshInfo listRefresh,
                BaseListAdapter adapter) {
            super(context, listView, listRefresh, adapter);
        }

        @Override
        public List<Consultant> onDoInBackgroup() throws IOException {

            try {
                BaseUrlService service = RetrofitSingleton.create(BaseUrlService.class);
                Call<BaseRoot<List<Consultant>>> call = service.getConsulantList(keyword, refreshInfo.page, refreshInfo.getAvgpage());
                BaseRoot<List<Consultant>> reslut = call.execute().body();
                if (reslut != null)
                    return reslut.getData();

            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onAfterRefresh(List<Consultant> v) {
            super.onAfterRefresh(v);
            if (v != null && !v.isEmpty()) {
                nodataView.setVisibility(View.GONE);
            } else if (adapter.isEmpty()) {
                nodataView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        protected void onNetworkUnavailable() {
            super.onNetworkUnavailable();
            if (adapter.isEmpty()) {
                nodataView.setVisibility(View.VISIBLE);
            } else {
                nodataView.setVisibility(View.GONE);
            }

        }

        @Override
        protected void onHttpRequestError() {
            super.onHttpRequestError();
            if (adapter.isEmpty()) {
                nodataView.setVisibility(View.VISIBLE);
            } else {
                nodataView.setVisibility(View.GONE);
            }
        }
    }

}
