/*
 * Shows the houses matched to one of the user's want posts, identified by the want_id and
 * want_type extras. preparedCreate reads the extras and sets the layout, initView builds the list,
 * adapter and back-to-top button, and initData fetches the matches. refreshUI then replaces the
 * adapter content and shows the result count. want_type decides both the adapter's list type
 * ("sell" for buy wants, "rent" otherwise) and which detail screen opens when a row is tapped.
 */
package com.jalrarix.publish.mypublish;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.library.profile.FunctionConf;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.RxAndroidUtils;
import com.jalrarix.library.ui.news.view.HeadNavigateViewNew;
import com.jalrarix.library.ui.secondrent.SecondRentDetailActivity;
import com.jalrarix.library.ui.util.StatusBarUtil;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.model.MatchHouseInfo;
import com.jalrarix.publish.R;
import com.jalrarix.taofang.net.http.SecondUpUrlService;
import com.jalrarix.taofang.net.model.BaseRoot;

import java.util.List;

public class PublishMatchListActivity extends BaseCommonActivity {

    /**
     * Intent keys read by getIntentExtra; callers supply the want id and its type.
     */
    public static final String Extra_WantID = "want_id";
    public static final String Extra_WantType = "want_type";

    private HeadNavigateViewNew head_view;

    private ListView listView;
    private TextView matchHouseCountView;
    private PublishMatchListAdapter adapter;
    private String matchListType;
    private String want_id = null;
    private String want_type = null;
    private ImageView btnBackTop;


    private List<MatchHouseInfo> newHouseInfo;
    private List<MatchHouseInfo> sellHouseInfo;
    private List<MatchHouseInfo> rentHouseInfo;

    /**
     * Values compared against want_type; any value other than "buy" is handled as a rent want.
     */
    public static final String WantType_Buy = "buy";
    public static final String WantType_Rentwant = "rentwant";

    private String type;
    private BaseRoot<List<MatchHouseInfo>> publihMatchListModel;
    /**
     * Size of the last fetched list, shown by addHeadView.
     */
    private int count;

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        // Extras are read first, because getMatchListType and the row click handler both read
        // want_type.
        getIntentExtra();
        setContentView(R.layout.activity_publih_match_list);
        StatusBarUtil.setStatusBarColorWithPaddingTop(PublishMatchListActivity.this, Color.WHITE);
    }

    @Override
    protected void initView() {
        head_view = (HeadNavigateViewNew) findViewById(R.id.head_view);
        head_view.getBtn_left().setOnClickListener(view -> finish());
        listView = (ListView) findViewById(R.id.listView);
        matchHouseCountView = (TextView) findViewById(R.id.match_count);
        adapter = new PublishMatchListAdapter(this, getMatchListType());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                MatchHouseInfo info = (MatchHouseInfo) adapter.getItem(i);
                // Buy wants open the second-hand detail by route; rent wants open the office
                // detail when infotype is "3" and new-rent is on, otherwise
                // SecondRentDetailActivity.
                if (want_type.equals(WantType_Buy)) {
                    ARouter.getInstance().build("/secondhouse/seconddetail")
                            .withString("id",info.getId())
                            .withString("infoType","1")
                            .withString("FROM_BLOCK_LIST","")
                            .navigation();
                } else {
                    if (String.valueOf(3).equals(info.getInfotype())
                            && FunctionConf.showNewRent()){
                        ARouter.getInstance().build("/rent/officeDetail")
                                .withString("houseId",info.getId())
                                .navigation();
                    }else {
                        Intent intent = new Intent();
                        intent.putExtra("id", info.getId());
                        intent.putExtra("infoType", "1");
                        intent.setClass(PublishMatchListActivity.this, SecondRentDetailActivity.class);
                        intent.putExtra("FROM_BLOCK_LIST","");
                        startActivity(intent);
                    }
                }
            }
        });

        btnBackTop = (ImageView) findViewById(R.id.btn_to_top);
        btnBackTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Jumps straight to the first row without a scroll animation.
                listView.setSelection(0);
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The button appears once the first visible row index is above 1, for example row
                // 2, and hides again at rows 0 and 1.
                if (firstVisibleItem > 1) {
                    btnBackTop.setVisibility(View.VISIBLE);
                } else {
                    btnBackTop.setVisibility(View.GONE);
                }
            }
        });
    }


    @Override
    protected void initData() {
        // Only page 1 is ever requested here.
        getMatchHouse(1);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void clean() {
    }

    public void getIntentExtra() {
        Intent intent = getIntent();
        if (intent != null) {
            want_id = intent.getStringExtra(Extra_WantID);
            want_type = intent.getStringExtra(Extra_WantType);
        }
    }

    public String getMatchListType() {
        // Maps "buy" to "sell" listings and every other value to "rent".
        if (want_type.equals(WantType_Buy)) {
            return "sell";
        }
        return "rent";
    }

    private void getMatchHouse(final int currentPage) {
        listView.setVisibility(View.VISIBLE);
        // The current time in milliseconds is sent with each request; a null response or null data
        // leaves the list and count label as they were.
        RetrofitSingleton.create(SecondUpUrlService.class)
                .getPublishMatchHouseList(want_id, want_type, System.currentTimeMillis())
                .compose(RxAndroidUtils.asyncAndDialog(PublishMatchListActivity.this))
                .subscribe(config -> {
                    if (config != null && config.getData() != null) {
                        count = config.getData().size();
                        refreshUI(config.getData(), currentPage);
                    }
                });
    }



    private void refreshUI(List<MatchHouseInfo> list, int currentPage) {

        // Old rows are cleared before adding, so each result replaces the list rather than
        // appending to it.
        adapter.clear();
        adapter.notifyDataSetChanged();

        if (list != null) {
            Log.d("PublihMatchListModel", "getBuildarea===" + list.size());
            adapter.addAll(list);
            adapter.notifyDataSetChanged();
            addHeadView();
        }
    }

    //添加头部数量布局
    private void addHeadView() {
        // count is set just before refreshUI, so the label matches the list size; for example, 5
        // items give "共有5条结果".
        matchHouseCountView.setText("共有" + count + "条结果");
        matchHouseCountView.setVisibility(View.VISIBLE);
    }


}
