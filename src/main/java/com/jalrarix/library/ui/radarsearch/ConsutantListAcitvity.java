/*
 * A screen that lists consultants when type is 0 and brokers for any other type, with keyword
 * search and pull-to-refresh paging. preparedCreate reads type from the intent, and initView
 * depends on it to pick the title, the search hint and whether rows respond to clicks. refreshData
 * and getMoreData share one RefreshInfo. Each sets its refresh flag, then starts the background
 * task that matches type. The task reads keyword and refreshInfo.page, fills the adapter, and
 * shows or hides the no-data view. Emptying the search box after a search reloads the list with no
 * keyword.
 */
package com.jalrarix.library.ui.radarsearch;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.IBinder;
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

import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.core.adapter.BaseListAdapter;
import com.jalrarix.core.task.BaseListAsyncTask;
import com.jalrarix.core.util.RefreshInfo;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshBase;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshListView;
import com.jalrarix.library.R;
import com.jalrarix.library.profile.CityManager;
import com.jalrarix.library.ui.news.view.HeadNavigateViewNew;
import com.jalrarix.library.ui.radarsearch.adapter.ConsutantBrokerAdapter;
import com.jalrarix.library.ui.util.StatusBarUtil;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.model.BrokerInfo;
import com.jalrarix.newhouse.model.Consultant;
import com.jalrarix.taofang.net.http.BaseUrlService;
import com.jalrarix.taofang.net.model.BaseRoot;

import java.io.IOException;
import java.util.List;

import retrofit2.Call;

public class ConsutantListAcitvity extends BaseCommonActivity {
    private HeadNavigateViewNew headView;
    private View nodataView;
    private PullToRefreshListView listView;

    private View clearView;
    private EditText searchEditText;
    private Button searchButton;
    private ConsutantBrokerAdapter adapter;
    private String keyword;
    /**
     * 0 selects consultants; the click handler maps 1 to "sell" and 2 to "rent" for brokers.
     */
    private int type;
    public static final String INTENT_TYPE = "type";
    /**
     * Shared by every task this screen starts: the refresh flag tells a reload from a load-more,
     * and page is sent with each request.
     */
    private RefreshInfo refreshInfo = new RefreshInfo();


    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.consutant_list_layout);
        StatusBarUtil.setStatusBarColorWithPaddingTop(this, Color.WHITE);

        // With no intent, or no extra, type stays 0 and the consultant list is shown.
        if (getIntent() != null) {
            type = getIntent().getIntExtra(INTENT_TYPE, 0);
        }
    }

    @Override
    protected void initView() {
        headView = (HeadNavigateViewNew) findViewById(R.id.head_view);
        headView.getBtn_left().setOnClickListener(view -> ConsutantListAcitvity.this.finish());
        listView = (PullToRefreshListView) findViewById(R.id.list);
        listView.setOnRefreshListener(refreshListener);
        adapter = new ConsutantBrokerAdapter(this, !CityManager.getInstance().isJoinCityFullname(CityManager.getInstance().getCity()));
        adapter.setType(type);
        listView.setAdapter(adapter);
        nodataView = findViewById(R.id.nodata_layout);
        TextView v = (TextView) nodataView.findViewById(R.id.tv_nodata);
        v.setText(R.string.text_no_result_search);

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
            public void onClick(View v) {
                // The text is trimmed, so a box holding only spaces does nothing when the button
                // is pressed.
                keyword = searchEditText.getText().toString().trim();
                if (TextUtils.isEmpty(keyword)) {
                    return;
                }
                refreshData();
            }
        });

        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // The keyboard is hidden before the empty check, so it closes even when no
                    // search is made.
                    hidekeybroad();
                    keyword = searchEditText.getText().toString();
                    if (TextUtils.isEmpty(keyword)) {
                        // Returning false for empty input leaves the action to the default
                        // handling instead of consuming it.
                        return false;
                    }
                    refreshData();
                    return true;
                }
                return false;
            }
        });
        if (type == 0) {
            headView.setTvTitleText(R.string.msg_send_to_consutant);
            searchEditText.setHint(R.string.text_hint_search_consutant);
        } else {
            headView.setTvTitleText(R.string.msg_send_to_broker);
            searchEditText.setHint(R.string.text_hint_search_broker);
        }
        
      //是否区分点击事件
        if (type != 0) {
            // The click handler casts items to BrokerInfo, which is why it is attached only when
            // the list holds brokers.
            listView.setOnItemClickListener(itemClickListener);
        }
    }

    /**
     * Does nothing if no view has focus or the focused view has no window token; otherwise asks
     * the input method service to hide the keyboard.
     */
    private void hidekeybroad() {
        InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        View focus = this.getCurrentFocus();
        if (focus == null) {
            return;
        }
        IBinder windowToken = focus.getWindowToken();
        if (windowToken != null) {
            imm.hideSoftInputFromWindow(windowToken, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Any touch-down in the activity hides the keyboard first, then the event is dispatched as
        // normal.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            hidekeybroad();
        }
        return super.dispatchTouchEvent(event);
    }


    @Override
    protected void initData() {
        // The first load runs before any search, so keyword has not been set yet when it is sent.
        refreshData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * A reload, triggered by a search, a header pull or clearing a past search; getMoreData is the
     * footer counterpart with the flag false.
     */
    private void refreshData() {
        refreshInfo.refresh = true;
        if (type == 0) {
            new GetConsulantsTask(this, listView, refreshInfo, adapter).execute();
        } else {
            new GetBrokersTask(this, listView, refreshInfo, adapter).execute();
        }
        // Jumps to the top right away, while the task fetches its results asynchronously.
        listView.getActureListView().setSelection(0);
    }

    private void getMoreData() {
        refreshInfo.refresh = false;
        if (type == 0) {
            new GetConsulantsTask(this, listView, refreshInfo, adapter).execute();
        } else {
            new GetBrokersTask(this, listView, refreshInfo, adapter).execute();
        }

    }


    /**
     * Loads brokers for the current keyword and page with a fixed page size of 10.
     */
    class GetBrokersTask extends BaseListAsyncTask<BrokerInfo> {

        public GetBrokersTask(Context context, PullToRefreshListView refreshlistview, RefreshInfo refreshInfo, BaseListAdapter adapter) {
            super(context, refreshlistview, refreshInfo, adapter);
        }

        @SuppressWarnings("unchecked")
        @Override
        public List<BrokerInfo> onDoInBackgroup() throws IOException {
            BaseRoot<List<BrokerInfo>> result = null;
            try {
                BaseUrlService baseUrlService = RetrofitSingleton.create(BaseUrlService.class);
                Call<BaseRoot<List<BrokerInfo>>> brokerList = baseUrlService.getBrokerList(keyword, refreshInfo.page, 10);
                // Retrofit's body() is null for an unsuccessful response. That case and a caught
                // IOException both end with this method returning null.
                result = brokerList.execute().body();
            } catch (IOException e) {
                e.printStackTrace();
            }

            if (result != null) {
                return result.getData();
            }
            return null;
        }

        @Override
        protected void onAfterRefresh(List<BrokerInfo> api_list) {
            super.onAfterRefresh(api_list);
            if (api_list == null || api_list.isEmpty()) {
                if (adapter.isEmpty()) {
                    nodataView.setVisibility(View.VISIBLE);
                }
            } else {
                nodataView.setVisibility(View.GONE);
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

    /**
     * Same flow as GetBrokersTask, except the page size comes from refreshInfo.getAvgpage()
     * instead of a fixed 10.
     */
    class GetConsulantsTask extends BaseListAsyncTask<Consultant> {

        public GetConsulantsTask(Context context, PullToRefreshListView refreshlistview, RefreshInfo refreshInfo, BaseListAdapter adapter) {
            super(context, refreshlistview, refreshInfo, adapter);
        }

        @SuppressWarnings("unchecked")
        @Override
        public List<Consultant> onDoInBackgroup() throws IOException {
            BaseRoot<List<Consultant>> result = null;
            try {
                BaseUrlService baseUrlService = RetrofitSingleton.create(BaseUrlService.class);
                // keyword is read when this runs in the background, not when the task was created,
                // so it sees the field's value at that moment.
                Call<BaseRoot<List<Consultant>>> consulantList = baseUrlService.getConsulantList(keyword, refreshInfo.page, refreshInfo.getAvgpage());
                result = consulantList.execute().body();
            } catch (IOException e) {
                e.printStackTrace();
            }

            if (result != null) {
                return result.getData();
            }
            return null;
        }

        @Override
        protected void onAfterRefresh(List<Consultant> api_list) {
            super.onAfterRefresh(api_list);
            if (api_list == null || api_list.isEmpty()) {
                if (adapter.isEmpty()) {
                    nodataView.setVisibility(View.VISIBLE);
                }
            } else {
                nodataView.setVisibility(View.GONE);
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

    /**
     * A header pull reloads the list and a footer pull asks for the next page.
     */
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

    /**
     * Opens the broker detail route, passing the clicked item as "broker" and a listing kind
     * derived from type.
     */
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            BrokerInfo item = (BrokerInfo) adapter.getItem(position);
            // The default "sell" also covers any type other than 0, 1 or 2; for example, type 2
            // sends "rent".
            String txt = "sell";
            if (type == 1) {
                txt = "sell";
            } else if (type == 2) {
                txt = "rent";
            } else if (type == 0) {
                txt = "newhouse";
            }
            ARouter.getInstance().build("/block/brokerDetail")
                    .withSerializable("broker", item)
                    .withString("type", txt)
                    .navigation();
        }

    };

    private TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        // Non-empty text shows the search and clear buttons. Emptied text hides them and, only if
        // a keyword had been searched, reloads the list. The keyword is then reset, so clearing
        // the box a second time sends no request.
        @Override
        public void afterTextChanged(Editable s) {
            if (!TextUtils.isEmpty(searchEditText.getText().toString())) {
                searchButton.setVisibility(View.VISIBLE);
                clearView.setVisibility(View.VISIBLE);
            } else {
                searchButton.setVisibility(View.GONE);
                clearView.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(keyword)) {
                    refreshData();
                }
                keyword="";
            }
        }
    };
}
