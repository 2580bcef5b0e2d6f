/*
 * Shows a searchable, pull-to-refresh list of new-home listings near one school, with a header row
 * that reports how many were found. The school id arrives in the launch intent and goes to a
 * SchoolSearchBarConfig that owns the filter conditions. initData takes the search configuration
 * from the intent or fetches it with GetConfigTask, then initSearchItem sets up the floating
 * buttons and search bar, and startSearch begins loading. Every load goes through doTask, which
 * runs a NewHouseSearchTask with the shared RefreshInfo, adapter and queryMap. initView must run
 * before initData, since initData and the callbacks use the views and adapter it creates.
 */
package com.jalrarix.library.ui.newhome;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.core.util.RefreshInfo;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshBase;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshListView;
import com.jalrarix.library.R;
import com.jalrarix.library.model.HouseBaseInfo;
import com.jalrarix.library.profile.AppProfile;
import com.jalrarix.library.searchbar.NewSchoolSearchBar;
import com.jalrarix.library.task.GetConfigTask;
import com.jalrarix.library.task.NewHouseSearchTask;
import com.jalrarix.library.ui.community.CommunityUtils;
import com.jalrarix.library.ui.lineevent.LineEventHomeActivity;
import com.jalrarix.library.ui.newhome.adapter.NewHouseAdapter;
import com.jalrarix.library.ui.news.view.HeadNavigateViewNew;
import com.jalrarix.library.ui.radarsearch.ConsutantListAcitvity;
import com.jalrarix.library.ui.user.MyFavBrowserActivity;
import com.jalrarix.library.ui.util.StatusBarUtil;
import com.jalrarix.library.ui.views.FloatingPopView;
import com.jalrarix.newhouse.model.House;

import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Also serves as the click listener for the floating menu's buttons.
 */
public class SchoolNearbyHouseActivity extends BaseCommonActivity implements OnClickListener {
    private static final boolean DEBUG = false;
    private HeadNavigateViewNew headNavigateViewNew;
    private PullToRefreshListView listView;
    private ImageView btnBackTop;
    private NewSchoolSearchBar searchBarView;

    private HouseBaseInfo searchConfig;
    private String mRadarControl = "";
    private String mLineEventControl = "";
    private TextView houseTotalCount;
    private Context context;
    private RefreshInfo refreshInfo;
    private NewHouseAdapter adapter;
    private Map<String, String> queryMap;

    private FloatingPopView floating;
    private View countLayout;
    private View nodataLayout;
    private boolean isFirst = true;
    TimerTask bottomDismissTask;
    Timer timer;
    private View black_alpha_view;
    /**
     * Intent key for a serializable HouseBaseInfo; when present, initData skips the network config
     * fetch.
     */
    public final static String INTENT_SEARCH_CONFIG = "search_config";
    private SchoolSearchBarConfig searchBarConfig;

    /**
     * Of these three extras, initView keeps only school_id, which it passes to the search bar
     * config.
     */
    public static Intent getSchoolNeabyIntent(Context context, String districtID, String typeId, String schoolId) {
        Intent intent = new Intent(context, SchoolNearbyHouseActivity.class);
        intent.putExtra("dist_id", districtID);
        intent.putExtra("type_id", typeId);
        intent.putExtra("school_id", schoolId);
        return intent;
    }

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        isFirst = true;
        context = this;
        setContentView(R.layout.new_house_school_nearby);
        StatusBarUtil.setStatusBarColorWithPaddingTop(this, Color.WHITE);
        refreshInfo = new RefreshInfo();
    }

    private void doTask() {

        // The task receives the shared RefreshInfo, so the refresh flag set just before this call
        // decides which kind of load it runs; queryMap holds the conditions captured by the last
        // startSearch.
        NewHouseSearchTask newHouseSearchTask = new NewHouseSearchTask(context, listView, refreshInfo, adapter, nodataLayout, "house", queryMap);
        newHouseSearchTask.setOnFinish(new NewHouseSearchTask.OnFinish() {

            @Override
            public void onFinsh(List<House> dataList, int total) {
                // A negative total is clamped so the label never shows a minus count.
                if (total < 0) {
                    total = 0;
                }
                // For a total of 12 this builds "12个楼盘".
                String text = String.format("%s个楼盘", String.valueOf(total));
                SpannableString spValue = new SpannableString(text);
                spValue.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.orange)), 1, String.valueOf(total).length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                houseTotalCount.setText(spValue);
                // initView hid the count header, so it only appears after the first finished
                // search.
                countLayout.setVisibility(View.VISIBLE);
                countLayout.findViewById(R.id.head_container).setVisibility(View.VISIBLE);


                if (isFirst) {
                    isFirst = false;
                }
            }
        });
        newHouseSearchTask.execute();
    }

    private void refreshData() {
        // Header pull sets the flag to true and footer pull (getMoreData) sets it to false,
        // telling the search task which load to run.
        refreshInfo.refresh = true;
        doTask();
    }

    private void getMoreData() {
        refreshInfo.refresh = false;
        doTask();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The help overlay is shown once; the flag is saved in AppProfile, so later resumes skip
        // it.
        if (AppProfile.instance().isFirstNewSchool()) {
            CommunityUtils.addHelpView(this, R.layout.help_layout_new_school);
            AppProfile.instance().setFirstNewSchool(false);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The adapter is created in initView, which must have run before the activity can be
        // destroyed here.
        adapter.clear();
    }

    @Override
    protected void initView() {
        headNavigateViewNew = findViewById(R.id.head_view);
        btnBackTop = findViewById(R.id.btn_to_top);
        // Position 0 is the count header, so this scrolls back to the very top.
        btnBackTop.setOnClickListener(v -> listView.getRefreshableView().setSelection(0));

        floating = findViewById(R.id.floating);
        floating.findViewById(R.id.button1).setOnClickListener(this);
        floating.findViewById(R.id.button2).setOnClickListener(this);

        getIntent().getStringExtra("dist_id");
        getIntent().getStringExtra("type_id");
        String schooId = getIntent().getStringExtra("school_id");

        searchBarView = findViewById(R.id.search_bar_layout);
        // The search bar config keeps the school id and reports back through onStartSearch when
        // the user changes conditions.
        searchBarConfig = new SchoolSearchBarConfig(this, searchBarView);
        searchBarConfig.setSchoolId(schooId);
        searchBarConfig.setConfigListener(new SchoolSearchBarConfig.SearchBarConfigListener() {
            @Override
            public void onStartSearch() {
                startSearch();
            }
        });

        headNavigateViewNew.getBtn_left().setOnClickListener(view -> finish());
        // Inflated with no parent because it becomes a list header; it stays hidden until the
        // first result arrives.
        countLayout = LayoutInflater.from(context).inflate(R.layout.new_house_total_count, null);
        countLayout.setVisibility(View.GONE);
        houseTotalCount = countLayout.findViewById(R.id.total_count);

        listView = findViewById(R.id.id_newhouselist_listview);
        // The header is added before setAdapter further down, as older ListView versions require.
        listView.getActureListView().addHeaderView(countLayout);
        listView.isAddFooterView(true);

        black_alpha_view = findViewById(R.id.black_alpha_view);
        nodataLayout = findViewById(R.id.nodata_layout);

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
        listView.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long rowId) {
                // Row 0 is the count header, so adapter indices are shifted by one: tapping
                // position 3 opens adapter item 2.
                if (position == 0) { // header
                    return;
                }
                House house = adapter.getItem(position - 1);
                // The detail screen's intent is chosen by the house's is_zxdf value, then the id,
                // type and channel are passed along.
                Intent intent = NewHouseRefectorActivity.getActivityIntent(SchoolNearbyHouseActivity.this, house.getIs_zxdf());
                intent.putExtra("h_id", house.getH_id());
                intent.putExtra("infoType", house.getH_type());
                intent.putExtra("channel", house.getH_channel());
                startActivity(intent);
            }

        });

        adapter = new NewHouseAdapter(this);
        listView.setAdapter(adapter);
        listView.getActureListView().setOnScrollListener(new OnScrollListener() {
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The button appears once the last visible row reaches index 10: first 4 with 6
                // visible gives 10 and shows it, first 3 with 6 visible gives 9 and hides it.
                if (firstVisibleItem + visibleItemCount >= 10) {
                    btnBackTop.setVisibility(View.VISIBLE);
                } else {
                    btnBackTop.setVisibility(View.GONE);
                }
            }

            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Collapses the expanded floating menu when the user starts dragging the list,
                // unless the menu was opened by the user's own click.
                if (scrollState == OnScrollListener.SCROLL_STATE_TOUCH_SCROLL && floating.isExpanded() && !floating.isUserClick()) {
                    floating.endAnimation();
                }
            }
        });

    }

    @Override
    protected void initData() {
        headNavigateViewNew.setTvTitleText("学校周边楼盘");
        // A config passed in the intent lets the search start at once; without one it is fetched
        // first.
        searchConfig = (HouseBaseInfo) getIntent().getSerializableExtra(INTENT_SEARCH_CONFIG);
        if (searchConfig == null) {
            getConfigInfo();
        } else {
            initSearchItem();
            startSearch();
        }
    }

    private void initSearchItem() {
        mRadarControl = searchConfig.getmRadarControl();
        mLineEventControl = searchConfig.getmLineEventControl();
        initBottomUI();

        // The dimming overlay is handed to the search bar config along with the configuration it
        // needs to build its filters.
        searchBarConfig.setBlackAlphaView(black_alpha_view);
        searchBarConfig.setSearchConfig(searchConfig);

    }

    private void initBottomUI() {
        // Button3 is always hidden here; button2 is hidden when the line-event control is empty or
        // "0".
        floating.hideButton(R.id.button3);

        if (TextUtils.isEmpty(mLineEventControl) || "0".equals(mLineEventControl)) {
            floating.hideButton(R.id.button2);
        }
        floating.startAnimation();

    }

    public void getConfigInfo() {
        // Anonymous subclass that closes the screen when no network is available, since nothing
        // can load.
        GetConfigTask task = new GetConfigTask(this, R.string.loading) {
            @Override
            protected void onNetworkUnavailable() {
                super.onNetworkUnavailable();
                finish();
            }
        };
        task.setConfigOnSuccessListener(new GetConfigTask.GetConfigOnSuccessListener() {

            @Override
            public void OnSuccess(HouseBaseInfo houseBaseInfo) {
                searchConfig = houseBaseInfo;
                // In the null branch startSearch hits its guard and returns, so no listing load
                // starts.
                if (searchConfig != null) {
                    initSearchItem();
                    startSearch();
                } else {
                    startSearch();
                }
            }

            @Override
            public void OnError(HouseBaseInfo houseBaseInfo) {
                // A config error shows a long toast and closes the screen.
                Toast.makeText(context, R.string.text_config_error, Toast.LENGTH_LONG).show();
                finish();
            }
        });
        task.execute();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Only the first back-key event finishes the activity; repeats from a held key are
        // ignored, and false is returned in every case.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            finish();
        }
        return false;
    }

    private void startSearch() {
        // A search needs a configuration; without one nothing is loaded.
        if (searchConfig == null) {
            return;
        }
        // Captures the current conditions; later pull-to-refresh and load-more calls reuse this
        // map until the next search.
        queryMap = searchBarConfig.getSearchCondition();
        adapter.setFrom_nearby(false);
        // A new search always starts as a refresh, never as a load-more.
        refreshData();
    }

    @Override
    public void onClick(View v) {

        int id = v.getId();
        // Each floating button logs its own analytics label before opening its screen.
        if (id == R.id.button2) {
            AnalyticsAgent.onCustomClick(getClass().getName(), "NewHouse-Index-09", null);

            Intent intent = new Intent(context, LineEventHomeActivity.class);
            intent.putExtra("default_type", "new_event");
            intent.putExtra("from", "new_event");

            context.startActivity(intent);
        } else if (id == R.id.button1) {
            AnalyticsAgent.onCustomClick(getClass().getName(), "NewHouse-Index-11", null);
            Intent intent = new Intent(context, MyFavBrowserActivity.class);
            startActivity(intent);
        } else if (id == R.id.consult) {
            Intent intent = new Intent(context, ConsutantListAcitvity.class);
            intent.putExtra("type",0);
            context.startActivity(intent);
        }

    }

}
