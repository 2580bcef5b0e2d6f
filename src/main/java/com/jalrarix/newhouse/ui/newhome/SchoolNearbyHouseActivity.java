/*
 * Shows a pull-to-refresh list of new-house listings filtered around one school, with a count
 * header above the list and a bottom bar of shortcut buttons. initView wires the views and hands
 * the school id to a SchoolSearchBarConfig. initData then takes a search config from the intent,
 * or fetches one with GetConfigTask, and calls startSearch. startSearch reads the query map from
 * the search bar and runs a NewHouseSearchTask through refreshData. Pulling down refreshes and
 * pulling up loads more, both through doTask and the shared RefreshInfo. Scrolling hides the
 * bottom bar, and once scrolling stops a 500 ms Timer posts to a Handler that slides it back in.
 */
package com.jalrarix.newhouse.ui.newhome;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.core.util.RefreshInfo;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshBase;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshListView;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.application.NewHouseApplication;
import com.jalrarix.newhouse.model.House;
import com.jalrarix.newhouse.model.HouseBaseInfo;
import com.jalrarix.newhouse.searchbar.NewSchoolSearchBar;
import com.jalrarix.newhouse.task.GetConfigTask;
import com.jalrarix.newhouse.task.NewHouseSearchTask;
import com.jalrarix.newhouse.ui.community.CommunityUtils;
import com.jalrarix.newhouse.ui.im.IMUtils;
import com.jalrarix.newhouse.ui.lineevent.LineEventHomeActivity;
import com.jalrarix.newhouse.ui.newhome.adapter.NewHouseAdapter;
import com.jalrarix.newhouse.ui.radarsearch.ConsutantListAcitvity;
import com.jalrarix.newhouse.ui.radarsearch.RadarSearchActivity;
import com.jalrarix.newhouse.ui.user.MyFavBrowserActivity;

import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * A single onClick serves the back button and every bottom-bar button, dispatching on the clicked
 * view's id.
 */
public class SchoolNearbyHouseActivity extends BaseCommonActivity implements View.OnClickListener {
    /**
     * 执行日志打印
     */
    private static final boolean DEBUG = false;

    private TextView titleTextView;

    private LinearLayout mRadarBtn, mLienEventBtn;
    private View black_alpha_view;

    private View nodataLayout;

    private TextView houseTotalCount;
    private View countLayout;

    private Context context;

    private NewHouseAdapter adapter;
    private PullToRefreshListView listView;
    private View bottomBarLayout;

    /**
     * Radar and line-event controls come from the search config; only the exact value "1" shows
     * the matching button, while empty or any other value hides it.
     */
    private String mRadarControl = "";
    private String mLineEventControl = "";

    /**
     * Every NewHouseSearchTask shares this object; its refresh flag is set to true by refreshData
     * and to false by getMoreData just before each task starts.
     */
    private RefreshInfo refreshInfo;
    public static final String INTENT_SEARCH_CONFIG = "search_config";
    /**
     * Stays null until a config arrives from the intent or from GetConfigTask, and startSearch
     * does nothing while it is null.
     */
    private HouseBaseInfo searchConfig;
    private NewSchoolSearchBar searchBarView;
    private SchoolSearchBarConfig searchBarConfig;
    /**
     * Filled from the search bar on each startSearch and reused by later pull-to-refresh and
     * load-more tasks until the next search.
     */
    private Map<String, String> queryMap;
    private boolean isFirst = true;


    /**
     * Packs the three ids as string extras; initView reads school_id back and passes it to the
     * search bar config.
     */
    public static Intent getSchoolNeabyIntent(Context context, String dist_id, String type_id, String school_id) {
        Intent intent = new Intent(context, SchoolNearbyHouseActivity.class);
        intent.putExtra("dist_id", dist_id);
        intent.putExtra("type_id", type_id);
        intent.putExtra("school_id", school_id);
        return intent;
    }


    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        isFirst = true;
        context = this;
        setContentView(R.layout.new_house_school_nearby);

        mApplication = (NewHouseApplication) getApplication();

        refreshInfo = new RefreshInfo();
    }

    /**
     * Builds a new task on each call, sharing the list view, adapter, no-data layout and
     * refreshInfo, so the refresh flag must be set before this runs.
     */
    private void doTask() {
        NewHouseSearchTask task = new NewHouseSearchTask(context, listView, refreshInfo, adapter, nodataLayout,  "house", queryMap);
        task.setOnFinish(new NewHouseSearchTask.OnFinish() {
            @Override
            public void onFinsh(List<House> houseList, int count) {
                // A negative count from the task is shown as 0.
                if (count < 0)
                    count = 0;
                // The span covers the digits only, from index 1 to length+1; for count 12 the text
                // is "共12个楼盘" and indices 1..3 colour "12" orange.
                SpannableString spanString = new SpannableString(String.format("共%s个楼盘", String.valueOf(count)));
                ForegroundColorSpan span = new ForegroundColorSpan(context.getResources().getColor(R.color.orange));
                spanString.setSpan(span, 1, String.valueOf(count).length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                houseTotalCount.setText(spanString);
                // The header starts GONE in initView and becomes visible only once a search has
                // finished.
                countLayout.setVisibility(View.VISIBLE);
                countLayout.findViewById(R.id.head_container).setVisibility(View.VISIBLE);
                if (isFirst) {
                    isFirst = false;
                }
            }


        });
        task.execute();
    }

    private void refreshData() {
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
        // The help overlay shows once; the profile flag is cleared right away so later resumes
        // skip it.
        if (NewHouseApplication.getInstance().appProfile.isFirstNewSchool()) {
            CommunityUtils.addHelpView(this
                    , R.layout.help_layout_new_school);
            NewHouseApplication.getInstance().appProfile.setFirstNewSchool(false);
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the adapter's data when the activity is destroyed.
        adapter.clear();
    }

    @Override
    protected void initView() {
        titleTextView = (TextView) findViewById(R.id.title_text);
        getIntent().getStringExtra("dist_id");
        getIntent().getStringExtra("type_id");
        final String school_id = getIntent().getStringExtra("school_id");
        searchBarView = (NewSchoolSearchBar) findViewById(R.id.search_bar_layout);
        // The search bar config calls back into startSearch whenever the user triggers a new
        // search, so a filter change reruns the query from scratch.
        searchBarConfig = new SchoolSearchBarConfig(this, searchBarView);
        searchBarConfig.setSchoolId(school_id);
        searchBarConfig.setConfigListener(new SchoolSearchBarConfig.SearchBarConfigListener() {
            @Override
            public void onStartSearch() {
                startSearch();
            }
        });
        bottomBarLayout = findViewById(R.id.bottom_bar_layout);

        mRadarBtn = (LinearLayout) findViewById(R.id.radar_search);
        mRadarBtn.setOnClickListener(this);

        mLienEventBtn = (LinearLayout) findViewById(R.id.look_house_groups);
        mLienEventBtn.setOnClickListener(this);

        findViewById(R.id.user_center).setOnClickListener(this);
        findViewById(R.id.consult).setOnClickListener(this);
        findViewById(R.id.imageview_back).setOnClickListener(this);

        // Inflated without a parent and added as the list header, so it takes list position 0
        // ahead of the adapter's rows.
        countLayout = LayoutInflater.from(context).inflate(R.layout.new_house_total_count, null);
        countLayout.setVisibility(View.GONE);
        houseTotalCount = (TextView) countLayout.findViewById(R.id.total_count);
        listView = (PullToRefreshListView) findViewById(R.id.id_newhouselist_listview);
        listView.getActureListView().addHeaderView(countLayout);
        //设置加载更多Footer
        listView.isAddFooterView(true);
        black_alpha_view = findViewById(R.id.black_alpha_view);
        nodataLayout = findViewById(R.id.nodata_layout);

        // 上拉刷新控件监听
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
        // listview item 点击事件
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the count header, so taps on it are ignored and rows map to
                // position-1; tapping position 3 opens adapter item 2.
                if (position == 0) {
                    return;
                }
                House house = adapter.getItem(position - 1);
                Intent intent;
                intent = new Intent(SchoolNearbyHouseActivity.this, NewHouseDetailActivity.class);
                intent.putExtra("h_id", house.getH_id());
                intent.putExtra("infoType", house.getH_type());
                intent.putExtra("channel", house.getH_channel());
                startActivity(intent);
            }
        });

        adapter = new NewHouseAdapter(this);
        listView.setAdapter(adapter);
        listView.getActureListView().setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Whenever the list is at its top, the bottom bar is forced visible again without
                // waiting for the timer.
                if (firstVisibleItem == 0) {
                    if (bottomBarLayout.getVisibility() == View.GONE) {
                        bottomBarLayout.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Idle starts the delayed re-show. Touch scrolling or flinging cancels any pending
                // re-show and hides the bar at once, clearing any animation first.
                if (scrollState == SCROLL_STATE_IDLE) {
                    startTimer();
                } else if (scrollState == SCROLL_STATE_TOUCH_SCROLL || scrollState == SCROLL_STATE_FLING) {
                    stopTimer();
                    if (bottomBarLayout.getVisibility() == View.VISIBLE) {
                        bottomBarLayout.setAnimation(null);
                        bottomBarLayout.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    /**
     * Created during field initialisation on the activity's thread, so the TimerTask's message is
     * handled there and the views can be touched; what 1 slides the bar back in and releases the
     * timer.
     */
    private Handler bottomDismissHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                bottomBarLayout.setAnimation(AnimationUtils.loadAnimation(SchoolNearbyHouseActivity.this, R.anim.bottom_dilaog_in));
                bottomBarLayout.setVisibility(View.VISIBLE);
                stopTimer();
            }
        }
    };

    Timer timer;
    TimerTask bottomDismissTask;

    /**
     * Cancels any pending run first, so at most one re-show is queued. A new Timer and TimerTask
     * are built each time because a cancelled Timer or TimerTask cannot be scheduled again.
     */
    private void startTimer() {
        stopTimer();
        if (timer == null) {
            timer = new Timer();
        }
        if (bottomDismissTask == null) {
            bottomDismissTask = new TimerTask() {

                @Override
                public void run() {
                    Message message = new Message();
                    message.what = 1;
                    bottomDismissHandler.sendMessage(message);
                }
            };
        }
        // Fires once, 500 ms after scrolling goes idle.
        if (timer != null && bottomDismissTask != null)
            timer.schedule(bottomDismissTask, 500);
    }

    /**
     * Nulls both fields so the next startTimer builds fresh objects.
     */
    private void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (bottomDismissTask != null) {
            bottomDismissTask.cancel();
            bottomDismissTask = null;
        }
    }

    @Override
    protected void initData() {
        // This method reads views that initView sets up, so initView has to run first.
        bottomBarLayout.setVisibility(View.VISIBLE);

        titleTextView.setText("学校周边楼盘");
        // A config passed under INTENT_SEARCH_CONFIG skips the network fetch; without one the
        // config is loaded first and the search starts from its callback.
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
        // The search bar gets the dimming view and the config before any search reads conditions
        // from it.
        searchBarConfig.setBlackAlphaView(black_alpha_view);
        searchBarConfig.setSearchConfig(searchConfig);
    }

    private void initBottomUI() {
        mRadarBtn.setVisibility(TextUtils.isEmpty(mRadarControl) || !"1".equals(mRadarControl) ? View.GONE : View.VISIBLE);
        mLienEventBtn.setVisibility(TextUtils.isEmpty(mLineEventControl) || !"1".equals(mLineEventControl) ? View.GONE
                : View.VISIBLE);
    }

    public void getConfigInfo() {
        // With no network the task's default handling runs first, then the activity closes, since
        // nothing can be searched.
        GetConfigTask getConfigTask = new GetConfigTask(this, R.string.loading) {
            @Override
            protected void onNetworkUnavailable() {
                super.onNetworkUnavailable();
                SchoolNearbyHouseActivity.this.finish();
            }
        };
        getConfigTask.setConfigOnSuccessListener(new GetConfigTask.GetConfigOnSuccessListener() {
            @Override
            public void OnSuccess(HouseBaseInfo resultMap) {
                searchConfig = resultMap;
                // A null result leaves searchConfig null, so the startSearch call in the else
                // branch returns at once and the list stays empty.
                if (searchConfig != null) {
                    initSearchItem();
                    startSearch();
                } else {
                    startSearch();
                }
            }

            @Override
            public void OnError(HouseBaseInfo result) {
                // On error startSearch runs with whatever searchConfig holds; when called from
                // initData that is null, so nothing loads.
                startSearch();
            }
        });
        getConfigTask.execute();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back-key press finishes the activity; repeats from a held key are
        // ignored, and false is returned for every key.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            finish();
        }
        return false;
    }

    private void startSearch() {
        if (searchConfig == null)
            return;
        // The conditions are read fresh from the search bar, and refreshData then starts a full
        // refresh instead of a load-more.
        queryMap = searchBarConfig.getSearchCondition();
        adapter.setFrom_nearby(false);
        refreshData();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.imageview_back) {
            finish();
        } else if (id == R.id.radar_search) {  //雷达找房
            AnalyticsAgent.onCustomClick(getClass().getName(), "NewHouse-Index-10", null);
            Intent intent = new Intent(context, RadarSearchActivity.class);
            intent.putExtra("type", 0);
            intent.putExtra("count", 0);
            context.startActivity(IMUtils.getInstance().checkLogin(context, intent));
        } else if (id == R.id.look_house_groups) {
            //看房团
            AnalyticsAgent.onCustomClick(getClass().getName(), "NewHouse-Index-09", null);
            Intent intent = new Intent(context, LineEventHomeActivity.class);
            intent.putExtra("default_type", "new_event");
            intent.putExtra("from", "new_event");
            context.startActivity(intent);
        } else if (id == R.id.user_center) {
            //用户中心
            AnalyticsAgent.onCustomClick(getClass().getName(), "NewHouse-Index-11", null);
            Intent intent = new Intent(context, MyFavBrowserActivity.class);
            intent.putExtra(MyFavBrowserActivity.INTENT_DATATYPE, 2);
            startActivity(intent);
        } else if (id == R.id.consult) {   //找顾问
            Intent intent = new Intent(context, ConsutantListAcitvity.class);
            intent.putExtra("type", 0);
            context.startActivity(intent);
        }
    }
}
