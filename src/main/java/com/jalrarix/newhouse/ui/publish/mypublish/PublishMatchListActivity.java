/*
 * Lists houses that match one of the user's "want" posts: the want id and type come from the
 * launching intent, a background task fetches the matches through HttpApi, and the adapter shows
 * them as sale or rental rows. The extras are read in preparedCreate, the list and adapter are
 * wired in initView, and the fetch is started from initData. Both the adapter's row layout and the
 * detail screen opened on a tap depend on want_type, so the intent must carry Extra_WantType. A
 * back-to-top button appears once the list scrolls past its second row.
 */
package com.jalrarix.newhouse.ui.publish.mypublish;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.core.view.HeadNavigateView;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.api.HttpApi;
import com.jalrarix.newhouse.application.NewHouseApplication;
import com.jalrarix.newhouse.ui.secondrent.SecondRentDetailActivity;
import com.jalrarix.newhouse.ui.secondsell.SecondSellDetailActivity;
import com.jalrarix.newhouse.ui.views.TaofangAsyncTask;

import java.util.List;

public class PublishMatchListActivity extends BaseCommonActivity{

    private HeadNavigateView head_view;
    private ListView listView;
    private PublishMatchListAdapter adapter;

    private NewHouseApplication newApplication;
    private PublihMatchListModel publihMatchListModel;
    private List<PublihMatchListModel.MatchHouseInfo> newHouseInfo, sellHouseInfo, rentHouseInfo;

    private String type;
    /**
     * Number of matches from the last successful fetch; it is written on the background task and
     * shown by addHeadView.
     */
    private int count;
    private TextView matchHouseCountView; //匹配的楼盘数量
    private String matchListType;
    private ImageView btnBackTop;

    /**
     * Intent keys and the want_type values callers pass; only WantType_Buy is tested, so any other
     * value is treated as a rental want.
     */
    public static final String Extra_WantID="want_id";
    public static final String Extra_WantType="want_type";
    public static final String WantType_Buy="buy";
    public static final String WantType_Rentwant="rentwant";

    private String want_id=null;
    private String want_type=null;

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        // Extras are read before anything else because the adapter built in initView needs
        // want_type.
        getIntentExtra();
        setContentView(R.layout.publih_match_list_activity);
        newApplication = (NewHouseApplication) getApplication();
    }

    @Override
    protected void initView() {
        head_view = (HeadNavigateView) findViewById(R.id.head_view);
        head_view.getBtn_left().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        listView= (ListView) findViewById(R.id.listView);
        matchHouseCountView= (TextView) findViewById(R.id.match_count);
        // The adapter receives "sell" or "rent" from getMatchListType, and that value decides how
        // each row is laid out.
        adapter=new PublishMatchListAdapter(this, getMatchListType());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Opens the detail screen for the tapped match, passing its id, a fixed infoType
                // "1" and an empty FROM_BLOCK_LIST extra.
                PublihMatchListModel.MatchHouseInfo matchHouseInfo = (PublihMatchListModel.MatchHouseInfo) adapter.getItem(position);
                Intent intent = new Intent();
                Class<?> cls = getDetailClass();
                intent.putExtra("id", matchHouseInfo.getId());
                intent.putExtra("infoType","1");
                intent.setClass(PublishMatchListActivity.this, cls);
                intent.putExtra("FROM_BLOCK_LIST", "");
                startActivity(intent);
            }
        });
        btnBackTop= (ImageView) findViewById(R.id.btn_to_top);
        btnBackTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listView.setSelection(0);
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Shown when the first visible row index is 2 or more, e.g. after scrolling past
                // two rows; hidden at index 0 or 1.
                if(firstVisibleItem>1){
                    btnBackTop.setVisibility(View.VISIBLE);
                }else{
                    btnBackTop.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    protected void initData() {
        // The second argument only sets the task's type field, which is passed through to
        // refreshUI.
        new GetMatchHouseTask(this, 1).execute();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void clean() {

    }

    /**
     * onDoInBackgroup runs the request, and onAfterDoInBackgroup hands the list, or null on
     * failure, to refreshUI; the constructor sets the loading message and makes the list visible.
     */
    private class GetMatchHouseTask extends TaofangAsyncTask<List<PublihMatchListModel.MatchHouseInfo>> {
        private int type;
        public GetMatchHouseTask(Context context, int type) {
            super(context);
            this.loadingresid = R.string.loading;
            this.type = type;
            listView.setVisibility(View.VISIBLE);
        }

        @Override
        public void onAfterDoInBackgroup(List<PublihMatchListModel.MatchHouseInfo> o) {
            refreshUI(o, type);
        }

        @Override
        public List<PublihMatchListModel.MatchHouseInfo> onDoInBackgroup() {
            try {
                // Requests the "getWantMatch" action for this want; a null model yields null, and
                // any exception, including one from a null data list, is caught and also yields
                // null.
                publihMatchListModel = ((HttpApi) newApplication.getApi()).getPublishMatchHouseList("getWantMatch", want_id, want_type, new PublihMatchListModel());
                if (publihMatchListModel != null) {
                    count = publihMatchListModel.getData().size();
                    return  publihMatchListModel.getData();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
    }

    public void getIntentExtra(){
        Intent intent=getIntent();
        if(intent!=null){
            want_id=intent.getStringExtra(Extra_WantID);
            want_type=intent.getStringExtra(Extra_WantType);
        }
    }
    /**
     * Any want_type other than WantType_Buy gives "rent"; a null want_type throws on equals, so
     * the intent must carry Extra_WantType.
     */
    public String getMatchListType(){
        //如果是买房，匹配的是卖房；如果是租房，匹配的是出租
        return want_type.equals(WantType_Buy)?"sell":"rent";
    }

    /**
     * Follows the same rule as getMatchListType: a buy want opens SecondSellDetailActivity, and
     * any other type opens SecondRentDetailActivity.
     */
    public Class<?> getDetailClass(){
        return want_type.equals(WantType_Buy)? SecondSellDetailActivity.class: SecondRentDetailActivity.class;
    }

    /**
     * The list is cleared first, so a null result leaves it empty and leaves the count label
     * untouched; a non-null result fills the list and updates the count.
     */
    private void refreshUI(List<PublihMatchListModel.MatchHouseInfo> housemodel, int type) {
            adapter.clear();
            adapter.notifyDataSetChanged();
            if (housemodel != null) {
                Log.d("PublihMatchListModel","getBuildarea==="+housemodel.size());
                adapter.addAll(housemodel);
                adapter.notifyDataSetChanged();
                addHeadView();
            }
    }

    private void addHeadView() {
        // Builds the label around count, e.g. 5 matches gives "共有5条结果".
        matchHouseCountView.setText("共有" + count + "条结果");
        matchHouseCountView.setVisibility(View.VISIBLE);
    }
}
