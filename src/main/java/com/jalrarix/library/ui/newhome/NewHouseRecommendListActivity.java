/*
 * Shows a pull-to-refresh list of new houses for one recommendation type, optionally narrowed to a
 * tag id, with filters from a search bar and a floating button menu. initData reads the intent
 * extras and subscribes to the house profile. When a non-null profile arrives, initSearchItem
 * configures the bottom buttons and the search bar, and startSearch runs. startSearch rebuilds
 * paramMap from the search bar. If the nearby filter is checked, it fetches a location through
 * relocation and adds location parameters before refreshing; otherwise it refreshes at once. Each
 * refresh or load-more runs a NewHouseSearchTask over the shared list, adapter, refreshInfo and
 * paramMap, and its callback fills the total-count header.
 */
package com.jalrarix.library.ui.newhome;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.core.util.RefreshInfo;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshBase;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshListView;
import com.jalrarix.library.R;
import com.jalrarix.library.config.HouseProfileConfig;
import com.jalrarix.library.searchbar.NewHouseParams;
import com.jalrarix.library.searchbar.NewHouseSearchBar;
import com.jalrarix.library.task.LocationTask;
import com.jalrarix.library.task.NewHouseSearchTask;
import com.jalrarix.library.ui.lineevent.LineEventHomeActivity;
import com.jalrarix.library.ui.newhome.adapter.NewHouseAdapter;
import com.jalrarix.library.ui.news.view.HeadNavigateViewNew;
import com.jalrarix.library.ui.radarsearch.ConsutantListAcitvity;
import com.jalrarix.library.ui.user.MyFavBrowserActivity;
import com.jalrarix.library.ui.util.PermissionUtils;
import com.jalrarix.library.ui.util.StatusBarUtil;
import com.jalrarix.library.ui.views.FloatingPopView;
import com.jalrarix.newhouse.model.House;
import com.jalrarix.taofang.net.model.NewProfile;

import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class NewHouseRecommendListActivity extends BaseCommonActivity implements View.OnClickListener {

    private static final boolean DEBUG = false;
    private Context context;
    /**
     * Key for a NewProfile extra; initData reads it, but the profile callback replaces it with the
     * loaded profile's new-house section.
     */
    public static final String INTENT_SEARCH_CONFIG = "search_config";
    public static final String INTENT_COMPANY_TAG_ID = "tag_id";
    public static final String INTENT_RECOMMEND_TYPE = "recommend_type";

    private static final String TAG = "NewHouseRecommendListActivity";
    private HeadNavigateViewNew headNavigateViewNew;
    private PullToRefreshListView listView;
    private NewHouseSearchBar searchBarView;
    private String keywords;
    private NewSearchBarConfig searchBarConfig;
    private View countLayout;
    private NewHouseAdapter adapter;
    private static boolean isSameCity = true;
    private TextView houseTotalCount;
    private Location mLocation;
    /**
     * One instance is shared by every NewHouseSearchTask; its refresh flag is set just before each
     * task to tell a header refresh apart from a footer load.
     */
    private RefreshInfo refreshInfo;
    private View nodataLayout;
    private Bundle bundle;
    private ImageView btnBackTop;
    private View loadingLayout;
    private View black_alpha_view;
    private FloatingPopView floating;
    private LinearLayout mRadarBtn;
    private LinearLayout mLienEventBtn;
    /**
     * Start and end of the first render, as epoch-millisecond strings, reported once to
     * AnalyticsAgent.
     */
    private String rStartTime;
    private String rEndTime;
    TimerTask bottomDismissTask;
    Timer timer;
    private boolean isFirstIn = true;

    /**
     * 专属顾问 id
     */
    private String companyId;
    /**
     * 最近开盘的开盘id
     */
    private int recentKPId;
    /**
     * 经纪人推荐的字段
     */
    private String recommendType;
    /**
     * 搜索条件
     */
    private HashMap<String, String> paramMap;
    /**
     * startSearch does nothing while this is null, so no list request goes out until a config
     * exists.
     */
    private NewProfile searchConfig;
    /**
     * Taken from the search bar's position menu in getSearchCondition; it decides whether a search
     * waits for a location and whether onActivityResult asks for location permission.
     */
    private boolean fromNearby;
    private String mRadarControl = "";
    /**
     * Read from the config's kft_conf; an empty value or "0" hides the floating button2 in
     * initBottomUI.
     */
    private String mLineEventControl = "";
    private boolean isFirst = true;


    /**
     * The recommendType becomes the page title and picks the task label in doTask; a non-empty
     * tag_id is sent to the search as the "tagpp" parameter.
     */
    public static final Intent getCompanyIntent(Context context, String recommendType, String tag_id) {
        Intent intent = new Intent(context, NewHouseRecommendListActivity.class);
        intent.putExtra(INTENT_RECOMMEND_TYPE, recommendType);
        intent.putExtra(INTENT_COMPANY_TAG_ID, tag_id);
        return intent;
    }

    /**
     * button3 is always hidden; button2 stays only when the line-event flag is set to something
     * other than "0", for example "1".
     */
    private void initBottomUI() {
        floating.hideButton(R.id.button3);
        if (TextUtils.isEmpty(mLineEventControl) || "0".equals(mLineEventControl)) {
            floating.hideButton(R.id.button2);
        }

        floating.startAnimation();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 1 while the nearby filter is on is handled: a granted location
        // permission re-locates and refreshes the list, and a refusal closes the activity.
        if (fromNearby && requestCode == 1) {
            PermissionUtils.getPermissions(this, Manifest.permission.ACCESS_FINE_LOCATION, new PermissionUtils.GetPermissionsListener() {
                @Override
                public void getPermissions(boolean isAllow) {
                    if (isAllow) {
                        relocation(false, true);
                    } else {
                        finish();
                    }
                }
            });
        }
    }

    @Override
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    protected void preparedCreate(Bundle savedInstanceState) {
        isFirst = true;// 第一次进入页面，统计时用
        rStartTime = System.currentTimeMillis() + "";// 统计用，渲染时间的开始时间
        context = NewHouseRecommendListActivity.this;
        setContentView(R.layout.new_house_recommend_result);
        StatusBarUtil.setStatusBarColorWithPaddingTop(this, Color.WHITE);
        refreshInfo = new RefreshInfo();
    }

    /**
     * Chooses the request label from the recommend type. The first fixed type gives "yh" and the
     * second gives "recent" plus the opening id, so id 12 gives "recent12". Any other type, null
     * included, gives "company".
     */
    private void doTask() {
        String strLabel = "";
        if ("\u4f18\u60e0\u697c\u76d8".equals(recommendType)) {
            strLabel = "yh";
        } else if ("\u8fd1\u671f\u5f00\u76d8".equals(recommendType)) {
            strLabel = "recent" + recentKPId;
        } else {
            strLabel = "company";
        }

        // The task receives the list, adapter, empty-data view and the current paramMap, so
        // paramMap must be built by getSearchCondition before the first call.
        NewHouseSearchTask task = new NewHouseSearchTask(context, listView, refreshInfo, adapter, nodataLayout, strLabel, paramMap);
        task.setOnFinish(new NewHouseSearchTask.OnFinish() {

            @Override
            public void onFinsh(List<House> houalist, int houseTotalNum) {
                // A negative total is shown as 0, and the count header becomes visible only after
                // a result arrives.
                if (houseTotalNum < 0)
                    houseTotalNum = 0;
                houseTotalCount.setText(houseTotalNum + "");
                countLayout.setVisibility(View.VISIBLE);
                countLayout.findViewById(R.id.head_container).setVisibility(View.VISIBLE);

                // Render time is reported only for the first finished search of this activity
                // instance.
                if (isFirst) {
                    rEndTime = System.currentTimeMillis() + "";
                    AnalyticsAgent.onPageRender(NewHouseRecommendListActivity.class.getName(), rStartTime, rEndTime);
                    isFirst = false;
                }
            }
        });
        task.execute();
    }

    private void refreshData() {
        // The header pull sets refresh to true so the task starts over; getMoreData sets it to
        // false to load the next page.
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


    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Empties the adapter when the activity is destroyed.
        adapter.clear();
    }

    @Override
    protected void initView() {
        headNavigateViewNew = (HeadNavigateViewNew) findViewById(R.id.head_view);
        btnBackTop = (ImageView) findViewById(R.id.btn_to_top);
        // Scrolls the inner list back to its first row.
        btnBackTop.setOnClickListener(v -> listView.getRefreshableView().setSelection(0));
        floating = (FloatingPopView) findViewById(R.id.floating);
        floating.findViewById(R.id.button1).setOnClickListener(this);
        floating.findViewById(R.id.button2).setOnClickListener(this);

        //筛选

        searchBarView = (NewHouseSearchBar) findViewById(R.id.search_bar_layout);
        searchBarConfig = new NewSearchBarConfig(this, searchBarView);
        searchBarView.setFilterContainer((RelativeLayout) findViewById(R.id.filter_container), findViewById(R.id.filter_container_wrapper), findViewById(R.id.layout_filter_container));
        searchBarConfig.setConfigListener(new NewSearchBarConfig.SearchBarConfigListener() {
            @Override
            public void onStartSearch() {
                startSearch();
            }
        });
        headNavigateViewNew.getBtn_left().setOnClickListener(v -> finish());
        // Inflated without a parent and added as a list header at 238, so it takes list position 0
        // and stays hidden until the first result.
        countLayout = LayoutInflater.from(context).inflate(R.layout.new_house_total_count, null);
        countLayout.setVisibility(View.GONE);
        houseTotalCount = (TextView) countLayout.findViewById(R.id.total_count);

        //列表
        listView = (PullToRefreshListView) findViewById(R.id.id_newhouselist_listview);
        listView.getActureListView().addHeaderView(countLayout);
        listView.isAddFooterView(true);
        black_alpha_view = findViewById(R.id.black_alpha_view);
        nodataLayout = findViewById(R.id.nodata_layout);
        loadingLayout = findViewById(R.id.loadingLayout);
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

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the count header; other rows map to adapter index position minus
                // one, so position 3 opens adapter item 2.
                if (position == 0)
                    return;

                House house = adapter.getItem(position - 1);
                Intent intent = NewHouseRefectorActivity.getActivityIntent(NewHouseRecommendListActivity.this, house.getIs_zxdf());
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
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The back-to-top button shows once the first visible index plus the visible count
                // reaches 10, for example 6 + 4; at 5 + 4 it hides.
                if (firstVisibleItem + visibleItemCount >= 10) {
                    btnBackTop.setVisibility(View.VISIBLE);
                } else {
                    btnBackTop.setVisibility(View.GONE);
                }
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // A user drag collapses an expanded floating menu, unless the user opened it by a
                // click.
                if (scrollState == SCROLL_STATE_TOUCH_SCROLL && floating.isExpanded() && !floating.isUserClick()) {
                    floating.endAnimation();
                }
            }
        });
    }

    /**
     * Returns at once while any LocationTask is running. With needSend, the loading view is passed
     * to the task; on success the location is turned into search parameters and the list
     * refreshes, and on failure those parameters are removed without a refresh.
     */
    private void relocation(boolean requestOnly, boolean needSend) {
        View loadView = loadingLayout;
        if (LocationTask.isdoing)
            return;
        LocationTask task;
        if (needSend) {
            task = new LocationTask(this, loadView);
        } else {
            task = new LocationTask(this, null);
        }

        task.setTag(11);
        task.execute();
        // The listener is set after execute, so it depends on LocationTask calling back
        // asynchronously.
        task.setLocationListener(new LocationTask.LocationListener() {
            @Override
            public void onFinish(Location location, boolean success) {
                mLocation = location;
                // The adapter receives the location only when its extras carry an "addr" value.
                if (mLocation != null
                        && mLocation.getExtras() != null
                        && mLocation.getExtras().get("addr") != null) {
                    adapter.setLocation(location);
                    adapter.setFrom_nearby(fromNearby);
                }

                if (needSend) {
                    if (success) {
                        NewHouseParams.convertParamFuJin(paramMap, location);
                        refreshData();
                    } else {
                        NewHouseParams.removeParamFuJin(paramMap);
                    }
                }
            }
        });
    }

    @Override
    protected void initData() {
        bundle = getIntent().getExtras();
        if (null != bundle) {
            keywords = bundle.getString("keywords");
            // The location is read under the key "locaion" as spelled here.
            mLocation = bundle.getParcelable("locaion");
        }
        companyId = getIntent().getStringExtra(INTENT_COMPANY_TAG_ID);
        recommendType = getIntent().getStringExtra(INTENT_RECOMMEND_TYPE);

        headNavigateViewNew.setTvTitleText(recommendType);

        if (null != bundle) {
            // When extras exist, the value under this longer key replaces the keyword read at 331.
            keywords = bundle.getString("com.jalrarix.library.ui.newhome.NewNewHouseSearchResultActivity.Intent_Extra_String_Search_Keyword");
        }

        searchConfig = (NewProfile) getIntent().getSerializableExtra(INTENT_SEARCH_CONFIG);

        // A null profile leaves the page unsearched; a non-null one replaces searchConfig, then
        // configures and starts the first search.
        HouseProfileConfig.getHouseProfile(this, false).subscribe(houseProfile -> {
            if (houseProfile == null) {
                return;
            }
            searchConfig = houseProfile.getNewhouse();
            initSearchItem();
            startSearch();
        });
        // The first location fetch only feeds the adapter; needSend is false, so it neither
        // changes parameters nor refreshes.
        relocation(false, false);

    }

    /**
     * Needs a non-null searchConfig, since it reads the opening tag id and the button flags from
     * it before building the bottom menu and the search bar.
     */
    private void initSearchItem() {
        recentKPId = searchConfig.getTagkp();
        mRadarControl = searchConfig.getDidi_conf();
        mLineEventControl = searchConfig.getKft_conf();

        initBottomUI();

        searchBarConfig.setBlackAlphaView(black_alpha_view);
        searchBarConfig.setSearchConfig(searchConfig);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            // Back first closes an open filter menu and consumes the key; otherwise the activity
            // finishes.
            if (searchBarView.isMenuShow()) {
                searchBarView.dismissPopupMenu();
                return true;
            } else
                finish();
        }

        return false;
    }

    private void startSearch() {
        if (searchConfig == null)
            return;
        getSearchCondition();
        // With nearby checked, the refresh happens inside the location callback, and only if
        // locating succeeds.
        if (fromNearby) {
            relocation(false, true);
        } else {
            adapter.setFrom_nearby(false);
            refreshData();
        }
    }

    private void getSearchCondition() {
        // paramMap is rebuilt from the search bar on each search, so parameters added earlier,
        // such as location, must be added again.
        paramMap = searchBarConfig.getSearchCondition();
        if (!TextUtils.isEmpty(companyId))
            paramMap.put("tagpp", companyId);
        if (null != searchBarConfig.getSearchBarData()) {
            // fromNearby keeps its old value when the search bar has no data; otherwise it follows
            // the checked state of one fixed item in the position menu.
            fromNearby = searchBarConfig.getSearchBarData().getWeizhiMenu().getItemByName("\u9644\u8fd1").getChecked();
        }
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // The ad-close id has no action here.
        if (viewId == R.id.house_ad_close) {

        } else if (viewId == R.id.button2) {
            Intent intent2 = new Intent(context, LineEventHomeActivity.class);
            intent2.putExtra("default_type", "new_event");
            intent2.putExtra("from", "new_event");
            context.startActivity(intent2);


        } else if (viewId == R.id.button1) {
            // The favorites click is logged under the user-center fragment's name before the
            // favorites screen opens.
            AnalyticsAgent.onCustomClick("com.jalrarix.newhouse.ui.fragment.UserCenterFragment", "User-Center-04", null);
            Intent mycollect = new Intent(context, MyFavBrowserActivity.class);
            startActivity(mycollect);

        } else if (viewId == R.id.consult) {
            //点击了专属顾问
            Intent intent = new Intent(context, ConsutantListAcitvity.class);
            // The consultant list is opened with type 0.
            intent.putExtra("type", 0);
            context.startActivity(intent);

        }
    }


}
