/*
 * Shows one house's review summary and two paged review lists, "all" and "with pictures".
 * preparedCreate reads the HouseComment summary from the "ct" extra, and it must run before
 * initView, because ct is read there and everywhere after. initView builds five score rows,
 * animates the donut up to the overall score, and wires the two pull-to-refresh lists, the tab
 * group and the comment button. Each refresh or load-more starts a new GetCommentListTask that
 * shares that tab's RefreshInfo and adapter, fetches a page of 20 items and toggles the shared
 * empty-state view. Publishing goes through login (request 15), then the publish screen (request
 * 16); after a publish, leaving returns RESULT_OK.
 */
package com.jalrarix.newhouse.ui.newhome;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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
import com.jalrarix.newhouse.model.HouseComment;
import com.jalrarix.newhouse.model.HouseCommentItem;
import com.jalrarix.newhouse.task.GetHouseListTask;
import com.jalrarix.newhouse.ui.adapter.CommentAdapter;
import com.jalrarix.newhouse.ui.user.UserLoginActivity;
import com.jalrarix.newhouse.ui.views.CommentScoreView;
import com.jalrarix.newhouse.ui.views.DonutProgress;
import com.jalrarix.taofang.net.http.CreditUrlProtectedService;
import com.jalrarix.taofang.net.model.BaseRoot;
import com.jalrarix.taofang.net.model.common.ResultData;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;

/**
 * 楼盘详情-查看点评
 *
 */
public class HouseCommentActivity extends BaseCommonActivity {
    /**
     * Review summary passed in by the caller; every getter below is called on it without a null
     * check, so the "ct" extra must be present.
     */
    private HouseComment ct;
    private CommentAdapter adapter_all;
    private CommentAdapter adapter_pic;
    private RadioButton bt_all;
    private RadioButton bt_pic;
    private Context context;
    private PullToRefreshListView listview_all;
    private PullToRefreshListView listview_pic;
    private RadioGroup tab_group;
    /**
     * One paging state per tab, handed to every task for that tab; its refresh flag is true for a
     * header pull or tab switch and false for load-more, and the task reads getPage() from it.
     */
    private RefreshInfo refreshInfo_all;
    private RefreshInfo refreshInfo_pic;
    private HeadNavigateView head_view;
    private DonutProgress donutProgress;
    private NewHouseApplication mApplication;
    private View nodata_layout;
    /**
     * Drives the donut animation; it is cancelled from inside its own tick once the overall score
     * is reached.
     */
    private Timer timer;
    private Button bt_Comment;
    /**
     * Set only after the publish screen (request 16) returns a non-cancelled result; the back
     * button and onBackPressed then report RESULT_OK so the caller can react to the new review.
     */
    private boolean isPublish=false;
    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.comment_detail);
        context = this;
        mApplication =(NewHouseApplication) getApplication();
        ct = (HouseComment) getIntent().getSerializableExtra("ct");
    }

    @Override
    protected void initView() {
        head_view = (HeadNavigateView) findViewById(R.id.head_view);
        head_view.getBtn_left().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same result rule as onBackPressed, so both ways out report a publish.
                if(isPublish)
                {
                	HouseCommentActivity.this.setResult(RESULT_OK);
                }
                finish();
            }
        });
        LinearLayout comment_score_view = (LinearLayout) findViewById(R.id.comment_score_view);
        // Each score row gets a single-entry map from a category label to that category's score
        // string, and the rating bar steps by 0.1. The one layoutParams object is shared by all
        // five rows, and its 20 px top margin is set before the first addView, so every row gets
        // that margin.
        Map<String, String> criticalMap = new HashMap<String, String>();
        criticalMap.put("价格", ct.getPriceScore());
        CommentScoreView  csv = new CommentScoreView(this, criticalMap,0.1f);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        csv.setIndicate();
        csv.getRb().setStepSize(0.1f);
        layoutParams.setMargins(0, 20, 0, 0);
        comment_score_view.addView(csv, layoutParams);

        Map<String, String> criticalMap_place = new HashMap<String, String>();
        criticalMap_place.put("地段", ct.getPlaceScore());
        CommentScoreView  csv_place = new CommentScoreView(this, criticalMap_place,0.1f);
        csv_place.setIndicate();
        csv_place.getRb().setStepSize(0.1f);
        comment_score_view.addView(csv_place, layoutParams);

        Map<String, String> criticalMap_Traffic = new HashMap<String, String>();
        criticalMap_Traffic.put("交通", ct.getTrafficScore());
        CommentScoreView  csv_Traffic = new CommentScoreView(this, criticalMap_Traffic,0.1f);
        csv_Traffic.setIndicate();
        csv_Traffic.getRb().setStepSize(0.1f);
        comment_score_view.addView(csv_Traffic, layoutParams);

        Map<String, String> criticalMap_Infrastructure = new HashMap<String, String>();
        criticalMap_Infrastructure.put("配套", ct.getInfrastructureScore());
        CommentScoreView  csv_Infrastructure = new CommentScoreView(this, criticalMap_Infrastructure,0.1f);
        csv_Infrastructure.setIndicate();
        csv_Infrastructure.getRb().setStepSize(0.1f);
        comment_score_view.addView(csv_Infrastructure, layoutParams);

        Map<String, String> criticalMap_Enviroment = new HashMap<String, String>();
        criticalMap_Enviroment.put("环境", ct.getEnviromentScore());
        CommentScoreView csv_Enviroment = new CommentScoreView(this, criticalMap_Enviroment,0.1f);
        csv_Enviroment.setIndicate();
        comment_score_view.addView(csv_Enviroment, layoutParams);

        refreshInfo_all = new RefreshInfo();
        refreshInfo_pic = new RefreshInfo();
        nodata_layout = findViewById(R.id.nodata_layout);

        donutProgress = (DonutProgress) findViewById(R.id.donut_progress);
        // The first tick comes after 1000 ms and then one every 20 ms. TimerTask runs off the UI
        // thread, so each tick posts its view update through runOnUiThread.
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                HouseCommentActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Add 0.1 and round to one decimal so float drift does not build up; for
                        // example 0.30000001 × 10 rounds to 3, giving 0.3. For an overall score of
                        // "4.5", the target is reached after 45 ticks, about 0.9 s after the 1 s
                        // delay. The timer is then cancelled and the progress snaps to the exact
                        // parsed value. The score string must parse as a float, or parseFloat
                        // throws.
                        float a = donutProgress.getProgress() + 0.1f;
                        float b = (float) Math.round(a * 10) / 10;
                        donutProgress.setProgress(b);
                        if (donutProgress.getProgress() >= Float.parseFloat(ct.getIntegrationScore())) {
                            timer.cancel();
                            donutProgress.setProgress(Float.parseFloat(ct.getIntegrationScore()));
                        }
                    }
                });
            }
        }, 1000, 20);

        listview_all = (PullToRefreshListView) findViewById(R.id.listview_all);
        listview_pic = (PullToRefreshListView) findViewById(R.id.listview_pic);
        adapter_pic = new CommentAdapter(this);
        listview_pic.setAdapter(adapter_pic);
        adapter_all = new CommentAdapter(this);
        listview_all.setAdapter(adapter_all);

        // The all tab is shown first, to match the initial load in initData; the pic list stays
        // hidden until its tab is picked.
        listview_all.setVisibility(View.VISIBLE);
        listview_pic.setVisibility(View.GONE);
        //去掉加载到底的默认文字提示
        View adView = View.inflate(context, R.layout.view_comment_divider, null);
        // The footer view adds one extra row position past the adapter items, which is why the
        // item click handlers check the position against getCount().
        listview_all.getActureListView().addFooterView(adView);
        listview_all.getActureListView().setFooterDividersEnabled(false);
        listview_pic.getActureListView().addFooterView(View.inflate(context, R.layout.view_comment_divider, null));
        listview_pic.getActureListView().setFooterDividersEnabled(false);
        // A header pull reloads the tab, and a footer pull asks for the next page using the same
        // task.
        listview_all.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
            @Override
            public void onHeaderRefresh() {
                refreshAllTabData();
            }

            @Override
            public void onFooterRefresh() {
                getMoreAllData();
            }
        });

        listview_pic.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
            @Override
            public void onHeaderRefresh() {
                refreshPicTabData();
            }

            @Override
            public void onFooterRefresh() {
                getMorePicTabData();
            }
        });

        tab_group = (RadioGroup) findViewById(R.id.tab_group);
        bt_all = (RadioButton) findViewById(R.id.bt_all);
        // Tab labels start from the summary counts; GetCommentListTask.onAfterRefresh may
        // overwrite them with the size of a short page.
        bt_all.setText("全部(" + ct.getTotolCommetAmount() + ")");
        bt_pic = (RadioButton) findViewById(R.id.bt_pic);
        bt_pic.setText("有图(" + ct.getWithPictureCount() + ")");
        // Switching tabs hides the empty view left by the other tab, swaps which list is visible,
        // and always reloads the chosen tab with refresh set. Load-more progress on the tab being
        // left is not kept.
        tab_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                nodata_layout.setVisibility(View.GONE);
                if (checkedId == R.id.bt_all) {
                    listview_all.setVisibility(View.VISIBLE);
                    listview_pic.setVisibility(View.GONE);
                    refreshAllTabData();
                } else if (checkedId == R.id.bt_pic) {
                    listview_all.setVisibility(View.GONE);
                    listview_pic.setVisibility(View.VISIBLE);
                    refreshPicTabData();
                }
            }
        });
        
		// With no user id, the user is sent to login with request 15, and onActivityResult then
		// opens the publish screen. Otherwise the publish screen opens directly with request 16,
		// carrying the house id and channel.
		findViewById(R.id.bt_Comment).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(HouseCommentActivity.this, CommentPublishActivity.class);
				if (TextUtils.isEmpty(mApplication.userProfile.getUserId())) {
					intent = new Intent(thisInstance, UserLoginActivity.class);
					startActivityForResult(intent, 15);
				} else {
					intent.putExtra("houseId", ct.getHouseId());
					intent.putExtra("channel", ct.getChannel());
					startActivityForResult(intent, 16);

				}
			}
		});
    }
    @Override
	public void onBackPressed() {
		if(isPublish)
		{
			setResult(RESULT_OK);
		}
		super.onBackPressed();
	}
    @Override
    protected void initData() {
        // Both lists open the detail screen with the tapped HouseCommentItem under "ct". A
        // position past the last adapter item, such as the footer row, is ignored.
        listview_all.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(context, CommentDetailActivity.class);
                if (position <= adapter_all.getCount() - 1) {
                    HouseCommentItem ct = (HouseCommentItem) adapter_all.getItem(position);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("ct", ct);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });
        listview_pic.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(context, CommentDetailActivity.class);
                if (position <= adapter_pic.getCount() - 1) {
                    HouseCommentItem ct = (HouseCommentItem) adapter_pic.getItem(position);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("ct", ct);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });

        // Only the all tab loads at start; the pic tab loads when it is first selected.
        refreshAllTabData();
    }

    /**
     * The four loaders differ only in the refresh flag (true replaces the data, false loads more)
     * and the tab. The type "all" or "pics" decides the picture-only filter in the request and
     * which tab label a short page rewrites. The page size of 20 matches the size hard-coded in
     * the request.
     */
    public void refreshAllTabData() {
        refreshInfo_all.refresh = true;
        refreshInfo_all.setAvgpage(20);
        new GetCommentListTask(this, listview_all, refreshInfo_all, adapter_all, "all", ct.getHouseId(), "2", nodata_layout, ct.getChannel()).execute();
    }

    public void getMoreAllData() {
        refreshInfo_all.refresh = false;
        refreshInfo_all.setAvgpage(20);
        new GetCommentListTask(this, listview_all, refreshInfo_all, adapter_all, "all", ct.getHouseId(), "2", nodata_layout, ct.getChannel()).execute();
    }

    public void refreshPicTabData() {
        refreshInfo_pic.refresh = true;
        refreshInfo_pic.setAvgpage(20);
        new GetCommentListTask(this, listview_pic, refreshInfo_pic, adapter_pic, "pics", ct.getHouseId(), "sell", nodata_layout, ct.getChannel()).execute();
    }

    public void getMorePicTabData() {
        refreshInfo_pic.refresh = false;
        refreshInfo_pic.setAvgpage(20);
        new GetCommentListTask(this, listview_pic, refreshInfo_pic, adapter_pic, "pics", ct.getHouseId(), "sell", nodata_layout, ct.getChannel()).execute();
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled results are ignored, so backing out of login or publish changes nothing.
        if (resultCode != RESULT_CANCELED ) {
            // 点击评论登录后继续跳转到评论页
            if (requestCode == 15) {
                Intent intent = new Intent(this, CommentPublishActivity.class);
                intent.putExtra("houseId", ct.getHouseId());
                intent.putExtra("channel", ct.getChannel());
                startActivityForResult(intent, 16);
            }

            // 评论成功后刷新数据
            if (requestCode == 16) {
            	// If the all tab is already checked, it is refreshed directly, because setChecked
            	// on the button already checked does not fire the RadioGroup change listener.
            	// Otherwise checking it fires the listener, which switches lists and refreshes.
            	isPublish =true;
                if (bt_all.isChecked()) {
                    refreshAllTabData();
                } else {
                    bt_all.setChecked(true);
                }
            }
        }
    }

    /**
     * @描述：获取点评列表
     */
    public class GetCommentListTask extends BaseListAsyncTask<HouseCommentItem> {
        private BaseListAdapter adapter;
        private RefreshInfo listRefresh;
        private PullToRefreshListView pulllistView;
        private String houseid;
        private String channel;
        private String isTop;
        private String type;
        private View nodata_layout;

        /**
         * Keeps its own references to the list, the paging state and the adapter, besides passing
         * them to the base task, so the hooks below can read them. type is "all" or "pics".
         */
        public GetCommentListTask(Context context, PullToRefreshListView listView,
                                  RefreshInfo listRefresh, BaseListAdapter adapter, String app, String houseid, String isTop, View nodata_layout, String channel) {
            super(context, listView, listRefresh, adapter);
            this.type = app;
            this.pulllistView = listView;
            this.listRefresh = listRefresh;
            this.adapter = adapter;
            this.houseid = houseid;
            this.isTop = isTop;
            this.channel = channel;
            this.nodata_layout = nodata_layout;
        }

        GetHouseListTask.GetHouseListOnFinishListener houseListOnFinishListener;

        public GetHouseListTask.GetHouseListOnFinishListener getHouseListOnFinishListener() {
            return houseListOnFinishListener;
        }

        public void setHouseListOnFinishListener(GetHouseListTask.GetHouseListOnFinishListener houseListOnFinishListener) {
            this.houseListOnFinishListener = houseListOnFinishListener;
        }

        public View getNodata_layout() {
            return nodata_layout;
        }

        public void setNodata_layout(View nodata_layout) {
            this.nodata_layout = nodata_layout;
        }

        /**
         * Requests the page listRefresh.getPage() with 20 items for this house and channel,
         * filtered to reviews with pictures only when type is "pics". execute() blocks until the
         * response arrives. The result is null when the body or its data is missing, or when an
         * IOException is caught and printed here, so no IOException reaches the caller.
         */
        @Override
        public List<HouseCommentItem> onDoInBackgroup() throws IOException {
            BaseRoot<ResultData<HouseCommentItem>> reslutData;
            try {
                CreditUrlProtectedService service = RetrofitSingleton.create(CreditUrlProtectedService.class);
				
				Call<BaseRoot<ResultData<HouseCommentItem>>> reslut = service.getHouseCommentList(listRefresh.getPage(),20,houseid, channel, "pics".equals(type));
                reslutData = reslut.execute().body();
                if (reslutData != null && reslutData.getData() != null) {
                    return reslutData.getData().getList();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        /**
         * Does nothing when no empty-state view was given. For a non-empty page with fewer than 20
         * items, the tab label is rewritten to that page's size; for example, 7 items on the pic
         * tab gives "有图(7)". A null or empty result clears the adapter and shows the empty state
         * with the no-data icon and text.
         */
        @Override
        protected void onAfterRefresh(List<HouseCommentItem> v) {
            if (nodata_layout != null) {
                if (v != null && !v.isEmpty()) {
                    if (type.equals("pics")) {
                        if (v.size() < 20) {
                            bt_pic.setText("有图(" + v.size() + ")");
                        }
                    } else {
                        if (v.size() < 20) {
                            bt_all.setText("全部(" + v.size() + ")");
                        }
                    }
                    nodata_layout.setVisibility(View.GONE);
                } else {
                    adapter.clear();
                    adapter.notifyDataSetChanged();
                    nodata_layout.setVisibility(View.VISIBLE);
                    ((ImageView) nodata_layout.findViewById(R.id.iv_nodata)).setImageResource(R.drawable.ico_nodata);
                    ((TextView) nodata_layout.findViewById(R.id.tv_nodata)).setText("暂无相关楼盘评论");
                }
            }
        }

        /**
         * Clears the list and reuses the empty-state view with the no-network icon and the
         * pull-down-to-retry text, so the user can pull the header to try again.
         */
        @Override
        protected void onNetworkUnavailable() {
            if (nodata_layout != null) {
                adapter.clear();
                adapter.notifyDataSetChanged();
                nodata_layout.setVisibility(View.VISIBLE);
                ((ImageView) nodata_layout.findViewById(R.id.iv_nodata)).setImageResource(R.drawable.ico_no_net);
                ((TextView) nodata_layout.findViewById(R.id.tv_nodata)).setText(R.string.text_no_network_pull_down_refresh);
            }
        }
    }

}
