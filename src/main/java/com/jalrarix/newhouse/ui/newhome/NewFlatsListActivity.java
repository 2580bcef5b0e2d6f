/*
 * Shows a building's floor-plan photos, filtered by a layout chosen from up to five buttons (the
 * fifth can open an overflow list) and by a sale status chosen in a horizontal RecyclerView.
 * initView reads the House and the HxNav layout list from the intent, marks the first layout and
 * its first status as checked, and wires both selectors. Each change of selection resets the
 * checked flags and runs GetHousePhotosList again; in the background it reads the shared fields
 * mHid, channel, subtype and salestat, and its result fills the pull-to-refresh list. A bottom bar
 * offers a phone call, a chat with a randomly picked consultant (or an offline request form when
 * chat is not possible) and an offer sign-up.
 */
package com.jalrarix.newhouse.ui.newhome;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.core.bean.common.CommonResultInfo;
import com.jalrarix.core.http.exception.HtppApiException;
import com.jalrarix.core.http.exception.HttpParseException;
import com.jalrarix.core.http.exception.NetworkUnavailableException;
import com.jalrarix.core.task.CommonAsyncTask;
import com.jalrarix.core.util.RefreshInfo;
import com.jalrarix.core.util.TimeUtil;
import com.jalrarix.core.util.ViewUtil;
import com.jalrarix.core.view.HeadNavigateView;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshBase;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshListView;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.adapter.ArrayAdapter;
import com.jalrarix.newhouse.api.HttpApi;
import com.jalrarix.newhouse.application.NewHouseApplication;
import com.jalrarix.newhouse.model.Album;
import com.jalrarix.newhouse.model.Consultant;
import com.jalrarix.newhouse.model.House;
import com.jalrarix.newhouse.model.HouseInfo;
import com.jalrarix.newhouse.model.Photo;
import com.jalrarix.newhouse.tool.CallHistoryManager;
import com.jalrarix.newhouse.ui.community.adapter.RoomStatusRecyclerAdapter;
import com.jalrarix.newhouse.ui.im.IMUtils;
import com.jalrarix.newhouse.ui.newhome.adapter.NewHouseFlatsListAdapter;
import com.jalrarix.newhouse.ui.util.TelUtil;
import com.jalrarix.taofang.net.model.HxNav;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.lang.math.RandomUtils;
import org.json.JSONObject;

/**
 * Layout and status selection state lives in the checked flags of the HxNav and SalestatBean
 * objects passed in the intent; the views only mirror those flags.
 */
public class NewFlatsListActivity extends BaseCommonActivity {
    /**
     * Intent extra key for the house id, read into mHid in initData and sent with every photo
     * query.
     */
    public static final String INTENT_HIE = "h_id";
    /**
     * Layout whose sale statuses the status selector shows; the status click listener clears and
     * sets checked flags only within this layout's list.
     */
    private HxNav                 curHxNav;
    private HeadNavigateView      mHeadView;
    private PullToRefreshListView mFlatsListView;
    private NewHouseFlatsListAdapter mFlatsAdapter;
    private String                mHid;
    private String                mType;
    /**
     * Pictype of the selected layout, sent to the photo query. It is assigned only in
     * onClickRoomButton, so it stays unset until the user switches layouts.
     */
    private String                subtype;
    /**
     * Sale status value of the checked SalestatBean, sent to the photo query.
     */
    private String                salestat;
    private String channel;
    private TextView room1;
    private TextView room2;
    private TextView room3;
    private TextView room4;
    private TextView room5;
    /**
     * Layouts from the intent: indexes 0 to 3 map to room1 to room4, and index 4 maps to room5;
     * with more than five layouts, indexes 4 and up are also listed in the overflow listview.
     */
    private List<HxNav> h_hx_nav;
    private ListView listview;
    /**
     * Created only when there are at least five layouts; onClickRoomButton checks it for null
     * before refreshing its rows.
     */
    private MyAdapter adapter;
    private List<Photo> mPhotos = new ArrayList<Photo>();
    /**
     * Filled by GetHousePhotosList with one URL and one description per returned photo.
     */
    ArrayList<String> imgList  = new ArrayList<>();
    ArrayList<String> descList = new ArrayList<>();
    /**
     * Passed to ViewUtil.onListDataComplete; its refresh flag decides whether a refresh ends with
     * a timestamp.
     */
    protected RefreshInfo mListRefresh = new RefreshInfo();
    private NewHouseApplication mApplication;
    //底部栏
    private Button tfhCall;
    private Button tfhChat;
    private Button tfhDiscount;
    private View dividerView;
    /**
     * Either "channel-houseId" or empty, and sent with every analytics click event on this screen.
     */
    private String contextId = "";
    /**
     * Consultant picked at random from the house's list in initBottomBar; it stays null when that
     * list is empty, which hides the chat button.
     */
    private Consultant houseDoctor;
    private House curHouse;
    private RoomStatusRecyclerAdapter statusAdapter;

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.new_flats_list);
    }

    @Override
    protected void initView() {
        mHeadView = (HeadNavigateView) findViewById(R.id.head_view);
        // The header's left button closes the screen.
        mHeadView.getBtn_left().setOnClickListener(v -> finish());
        mHeadView.setTvTitleText("户型展示");

        mFlatsListView = (PullToRefreshListView) findViewById(R.id.flats_genal_list);
        mFlatsAdapter = new NewHouseFlatsListAdapter(this);
        mFlatsListView.setAdapter(mFlatsAdapter);


        // The caller must pass a non-empty "data" list: index 0 is read below without a size
        // check.
        curHouse = (House) getIntent().getSerializableExtra("house");
        h_hx_nav=(List<HxNav>)getIntent().getSerializableExtra("data");
        listview = (ListView)findViewById(R.id.listview);

        //五个按钮
        room1 = (TextView)findViewById(R.id.room1);
        room2 = (TextView)findViewById(R.id.room2);
        room3 = (TextView)findViewById(R.id.room3);
        room4 = (TextView)findViewById(R.id.room4);
        room5 = (TextView)findViewById(R.id.room5);
        initButton(h_hx_nav);

        //ListView中显示前四个以外的户型
        mApplication=NewHouseApplication.getInstance();
        // The overflow adapter holds only the layouts from index 4 on. With 7 layouts, subList(4,
        // 7) holds indexes 4, 5 and 6, so list position p maps back to h_hx_nav index p + 4.
        if (h_hx_nav.size()>=5) {
            adapter = new MyAdapter(this, R.layout.room_listview_item);
            listview.setAdapter(adapter);
            adapter.addAll(h_hx_nav.subList(4, h_hx_nav.size()));
            adapter.notifyDataSetChanged();
        }
        // The first layout starts out selected and checked. Because onClickRoomButton ignores an
        // already checked layout, tapping room1 first does not fetch again.
        room1.setSelected(true);

        h_hx_nav.get(0).setChecked(true);
        RecyclerView statusRecyclerView = findViewById(R.id.status_recycler_view);
        LinearLayoutManager layoutManagerStatus = new LinearLayoutManager(this);
        layoutManagerStatus.setOrientation(LinearLayoutManager.HORIZONTAL);
        statusRecyclerView.setLayoutManager(layoutManagerStatus);
        statusAdapter = new RoomStatusRecyclerAdapter(this);
        statusRecyclerView.setAdapter(statusAdapter);
        statusAdapter.setData(h_hx_nav.get(0).getSalestat());
        statusAdapter.notifyDataSetChanged();


        // The first status of the first layout is checked and becomes salestat; subtype is left
        // unset here. get(0) assumes the layout has at least one status.
        curHxNav = h_hx_nav.get(0);
        HxNav.SalestatBean salestatFirst = curHxNav.getSalestat().get(0);
        if (salestatFirst != null) {
            salestatFirst.setChecked(true);
            salestat=salestatFirst.getSalestat();
        }
        // Tapping the status that is already checked does nothing. Any other tap clears every
        // status of curHxNav, checks the tapped one and fetches photos with the new salestat while
        // subtype stays as it is.
        statusAdapter.setOnClickListener(new RoomStatusRecyclerAdapter.OnClickListener() {
            @Override
            public void onClickListener(HxNav.SalestatBean salestatBean) {
                AnalyticsAgent.onCustomClick(FlatsDetailActivity.class.getName(), "hxlby-ztsx", null, contextId);
                if (!salestatBean.isChecked()) {
                    for (HxNav.SalestatBean bean : curHxNav.getSalestat()) {
                        bean.setChecked(false);
                    }
                    salestatBean.setChecked(true);
                    salestat= salestatBean.getSalestat();
                    new GetHousePhotosList(NewFlatsListActivity.this, R.string.loading).execute();
                }
            }
        });
        // contextId is built from channel and mHid as they are when this call runs; initData is
        // where those two fields are assigned.
        initBottomBar();
    }

    /**
     * 按钮的初始化及事件设置
     * @param h_hx_nav
     */
    private void initButton(final List<HxNav> h_hx_nav) {
        // Buttons are filled only up to the list size, through nested size checks; a button with
        // no layout keeps the visibility from the layout file. Taps on room1 to room4 also hide
        // the overflow list and, when there are more than five layouts, reset room5 to "更多" with a
        // down arrow, since room5 may be showing a layout picked from the overflow list.
        if (h_hx_nav!=null&&!h_hx_nav.isEmpty()){
            room1.setText(String.format(h_hx_nav.get(0).getName()+"(%s)", h_hx_nav.get(0).getNum()));
            room1.setOnClickListener(v -> {
                onClickRoomButton(0);
                listview.setVisibility(View.GONE);
                if (h_hx_nav.size()>5) {
                    room5.setText("更多");
                    room5.setCompoundDrawablesWithIntrinsicBounds(0, 0,R.drawable.xfsx_icon_down, 0);
                }
            });
            if (h_hx_nav.size()>=2){
                room2.setText(String.format(h_hx_nav.get(1).getName()+"(%s)", h_hx_nav.get(1).getNum()));
                room2.setOnClickListener(v -> {
                    onClickRoomButton(1);
                    listview.setVisibility(View.GONE);
                    if (h_hx_nav.size()>5) {
                        room5.setText("更多");
                        room5.setCompoundDrawablesWithIntrinsicBounds(0, 0,R.drawable.xfsx_icon_down, 0);
                    }
                });
                room2.setVisibility(View.VISIBLE);
                if (h_hx_nav.size()>=3){
                    room3.setText(String.format(h_hx_nav.get(2).getName()+"(%s)", h_hx_nav.get(2).getNum()));
                    room3.setOnClickListener(v -> {
                        onClickRoomButton(2);
                        listview.setVisibility(View.GONE);
                        if (h_hx_nav.size()>5) {
                            room5.setText("更多");
                            room5.setCompoundDrawablesWithIntrinsicBounds(0, 0,R.drawable.xfsx_icon_down, 0);
                        }
                    });
                    room3.setVisibility(View.VISIBLE);
                    if (h_hx_nav.size()>=4){
                        room4.setText(String.format(h_hx_nav.get(3).getName()+"(%s)", h_hx_nav.get(3).getNum()));
                        room4.setOnClickListener(v -> {
                            onClickRoomButton(3);
                            listview.setVisibility(View.GONE);
                            if (h_hx_nav.size()>5) {
                                room5.setText("更多");
                                room5.setCompoundDrawablesWithIntrinsicBounds(0, 0,R.drawable.xfsx_icon_down, 0);
                            }
                        });
                        room4.setVisibility(View.VISIBLE);
                        // With exactly five layouts room5 is a plain fifth button; with more than
                        // five it toggles the overflow list.
                        if (h_hx_nav.size()>=5){
                            room5.setVisibility(View.VISIBLE);
                            if (h_hx_nav.size()>5){
                                room5.setText("更多");
                                // If the list is open it is closed. The label then decides the
                                // look: "更多" means no overflow layout is picked, so room5 is
                                // unselected with a down arrow; any other label means an overflow
                                // layout is picked, so room5 stays selected with the orange down
                                // icon. If the list is closed, it is shown and room5 gets the up
                                // arrow.
                                room5.setOnClickListener(v -> {
                                        if (listview.getVisibility()==View.VISIBLE) {
                                            listview.setVisibility(View.GONE);
                                            if (room5.getText().toString().equals("更多")){
                                                room5.setSelected(false);
                                                room5.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.xfsx_icon_down,0);
                                            }else {
                                                room5.setSelected(true);
                                                room5.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.icon_org_down,0);
                                            }
                                        }
                                        else {
                                            listview.setVisibility(View.VISIBLE);
                                                room5.setSelected(true);
                                                room5.setCompoundDrawablesWithIntrinsicBounds(0, 0,R.drawable.xfsx_icon_up, 0);

                                        }
                                });
                                // List position plus 4 gives the layout index; position 0 is index
                                // 4. room5 then shows the picked layout's name, so the toggle
                                // above no longer sees "更多".
                                listview.setOnItemClickListener((parent, view, position, id) -> {
                                    onClickRoomButton(position+4);
                                    room5.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.icon_org_down,0);
                                    listview.setVisibility(View.GONE);
                                    room5.setText(String.format(h_hx_nav.get(position+4).getName()+"(%s)", h_hx_nav.get(position+4).getNum()));
                                });


                            }else{
                                // Exactly five layouts: room5 shows the fifth one without an
                                // arrow, and a tap selects index 4 directly.
                                room5.setText(String.format(h_hx_nav.get(4).getName()+"(%s)", h_hx_nav.get(4).getNum()));
                                room5.setCompoundDrawablesWithIntrinsicBounds(0, 0,0, 0);
                                room5.setOnClickListener(v -> onClickRoomButton(4));
                            }
                            }
                        }
                    }
                }
            }
    }
    /**
     * Rows of the overflow layout list. A row's selected state follows HxNav.isChecked(), which
     * onClickRoomButton updates before it calls notifyDataSetChanged.
     */
    class MyAdapter extends ArrayAdapter<HxNav> {

        public MyAdapter(Context context, int resource) {
            super(context, resource);
        }

        @Override
        public View attachDataToView(int position, HxNav item, View view) {

            TextView tv = (TextView) view.findViewById(R.id.title);
            // The row label uses the same "name(count)" format as the buttons.
            tv.setText(String.format(item.getName()+"(%s)", item.getNum()));
            if(item.isChecked()){
                tv.setSelected(true);
            }else {
                tv.setSelected(false);
            }
            return view;
        }
    }

    /**
     * A no-op when the layout is already checked. Otherwise exactly one layout ends up checked,
     * the matching button is highlighted, and the status selector switches to the new layout's
     * statuses with the first one checked. subtype is then set to the layout's pictype and photos
     * are fetched again with a loading message.
     */
    public void onClickRoomButton(int position) {
        AnalyticsAgent.onCustomClick(FlatsDetailActivity.class.getName(), "hxlby-hxsx", null, contextId);
        HxNav hxNav = h_hx_nav.get(position);
        if (!hxNav.isChecked()){
            for (HxNav nav : h_hx_nav) {
                nav.setChecked(false);

            }
            hxNav.setChecked(true);
            // Every index from 4 up, whether it is the fifth button or an overflow pick,
            // highlights room5.
            switch (position) {
                case 0:
                    room1.setSelected(true);
                    room2.setSelected(false);
                    room3.setSelected(false);
                    room4.setSelected(false);
                    room5.setSelected(false);
                    break;
                case 1:
                    room1.setSelected(false);
                    room2.setSelected(true);
                    room3.setSelected(false);
                    room4.setSelected(false);
                    room5.setSelected(false);
                    break;
                case 2:
                    room1.setSelected(false);
                    room2.setSelected(false);
                    room3.setSelected(true);
                    room4.setSelected(false);
                    room5.setSelected(false);
                    break;
                case 3:
                    room1.setSelected(false);
                    room2.setSelected(false);
                    room3.setSelected(false);
                    room4.setSelected(true);
                    room5.setSelected(false);
                    break;
                default:
                    room1.setSelected(false);
                    room2.setSelected(false);
                    room3.setSelected(false);
                    room4.setSelected(false);
                    room5.setSelected(true);
                    break;
            }
            // Refreshes the overflow rows so that their highlight follows the new checked flags.
            if(adapter!=null) {
                adapter.notifyDataSetChanged();
            }

            curHxNav = hxNav;
            // Checks left over from the last time this layout was current are cleared, so only the
            // first status is checked.
            for (HxNav.SalestatBean salestat : curHxNav.getSalestat()) {
                salestat.setChecked(false);
            }
            HxNav.SalestatBean salestatFirst = curHxNav.getSalestat().get(0);
            if (salestatFirst != null) {
                salestatFirst.setChecked(true);
                salestat=salestatFirst.getSalestat();
            }
            statusAdapter.setData(hxNav.getSalestat());
            statusAdapter.notifyDataSetChanged();
            subtype=hxNav.getPictype();
            new GetHousePhotosList(NewFlatsListActivity.this, R.string.loading).execute();
        }
    }

    @Override
    protected void initData() {
        // The first fetch starts here, once mHid and channel have been read from the intent.
        mHid = getIntent().getStringExtra(INTENT_HIE);
        mType = getIntent().getStringExtra("type");
        channel = getIntent().getStringExtra("channel");
        new NewFlatsListActivity.GetHousePhotosList(this, R.string.loading).execute();

        // A pull on the header fetches again, passing 0 instead of the loading string id. A pull
        // on the footer just ends the refresh, since the list has no paging.
        mFlatsListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
            @Override
            public void onHeaderRefresh() {
                new NewFlatsListActivity.GetHousePhotosList(NewFlatsListActivity.this, 0).execute();
            }

            @Override
            public void onFooterRefresh() {
                mFlatsListView.onRefreshComplete();
            }
        });

        // Opens the detail screen for the tapped photo, passing its p_id and the current house.
        mFlatsListView.setOnItemClickListener((parent, view, position, id) -> {
            AnalyticsAgent.onCustomClick(FlatsDetailActivity.class.getName(), "hxlby-hxlbx", null, contextId);
            Intent intent = new Intent(NewFlatsListActivity.this, FlatsDetailActivity.class);
            intent.putExtra("id", mFlatsAdapter.getItem(position).getP_id());
            intent.putExtra("house", curHouse);
            startActivity(intent);
        });
    }

    /**
     * 设置底部底部三个按钮
     */
    private void initBottomBar(){

        // Local copies of channel and mHid are what build contextId below.
        String channel = this.channel;
        String h_id = this.mHid;

        // Both parts are needed: channel "a" and house id "7" give "a-7", and if either is empty,
        // contextId is "".
        if (!TextUtils.isEmpty(channel) && !TextUtils.isEmpty(h_id)) {
            contextId = channel + "-" + h_id;
        } else {
            contextId = "";
        }
        tfhCall = findViewById(R.id.btn_call_tfh);
        tfhChat = findViewById(R.id.btn_online_chat_tfh);
        tfhDiscount = findViewById(R.id.btn_tfh_discount);
        dividerView = findViewById(R.id.tfh_bottom_divider);

        // The phone number is read once. When it is null, a tap does nothing. Dialing and saving
        // the call history happen in order, and any exception from either is only printed.
        final String house_sale_phone = curHouse.getH_tel();
        tfhCall.setOnClickListener(v -> {
            if (house_sale_phone != null) {
                AnalyticsAgent.onCustomClick(NewFlatsListActivity.class.getName(), "hxlby-dbbddh", house_sale_phone, contextId);
                try {
                    TelUtil.getCallIntentNewHouse(house_sale_phone, "", NewFlatsListActivity.this, "house", contextId);
                    CallHistoryManager historyManager = new CallHistoryManager(mApplication);
                    historyManager.saveCallHistory(new HouseInfo("house", curHouse), "house");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // 随机选取一位置业顾问
        int size = curHouse.getH_fbs().size();
        // RandomUtils.nextInt(size) returns a value from 0 to size - 1; with 3 consultants the
        // index is 0, 1 or 2. getH_fbs() must not be null here.
        if (size > 0) {
            int idx = RandomUtils.nextInt(size);
            houseDoctor = curHouse.getH_fbs().get(idx);
        }

        // Chat, with its divider, shows only when a consultant with a user id exists and the
        // house's xf_fbsim_conf is "1".
        if (houseDoctor != null && !TextUtils.isEmpty(houseDoctor.getU_id())
                && !TextUtils.isEmpty(curHouse.getXf_fbsim_conf()) && "1".equals(curHouse.getXf_fbsim_conf())) {
            tfhChat.setVisibility(View.VISIBLE);
            dividerView.setVisibility(View.VISIBLE);
        } else {
            tfhChat.setVisibility(View.GONE);
            dividerView.setVisibility(View.GONE);
        }
        // Whether a chat can start is decided by the online check in startRequest.
        tfhChat.setOnClickListener(v -> {
            AnalyticsAgent.onCustomClick(FlatsDetailActivity.class.getName(), "hxlby-dbzxzx", null, contextId);


            startRequest();
        });
        // Opens the sign-up screen with the house's activity data, its id and contextId.
        tfhDiscount.setOnClickListener(v -> {
            AnalyticsAgent.onCustomClick(FlatsDetailActivity.class.getName(), "hxlby-dbsqyh", null, contextId);
            Intent intent = new Intent();
            intent.setClass(thisInstance, NewHouseActSignUpActivity.class);
            intent.putExtra("act_data", (Serializable) curHouse.getActivedata());
            intent.putExtra("houseId", mHid);
            intent.putExtra("contextId", contextId);
            startActivity(intent);
        });
    }

    private void startRequest(){
        // Asks the server whether consultants are online. A conversation opens only when the
        // result code is 1, the JSON data has isonline "1" and the consultant has a user id; every
        // other outcome, including a JSON error, opens the offline form instead.
        new CommonAsyncTask<CommonResultInfo>(this,R.string.msg_connecting){

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            public void onAfterDoInBackgroup(CommonResultInfo resultInfo) {
                if (resultInfo != null && resultInfo.getResult() == 1 ) {
                    String result = resultInfo.getData();
                    JSONObject object = null;
                    try {
                        object = new JSONObject(result);
                        if (object.getString("isonline").equals("1")){//在线
                            if(houseDoctor == null || TextUtils.isEmpty(houseDoctor.getU_id())){
                                offlineRequest();
                            }else{
                                // The consultant is tagged with the house name, and the house id,
                                // name and channel go to the conversation screen as extra data.
                                houseDoctor.setU_house(curHouse.getH_name());
                                HashMap<String, String> extraData = new HashMap<String, String>();
                                extraData.put("houses_id", curHouse.getH_id());
                                extraData.put("houses_name", curHouse.getH_name());
                                extraData.put("infoType", curHouse.getH_channel_new());
                                IMUtils.getInstance().startConversationActivity(NewFlatsListActivity.this ,"", 3 ,houseDoctor, extraData);
                            }

                        }else{
                            offlineRequest();
                        }
                    } catch (Exception e) {
                        offlineRequest();
                    }
                }else{
                    offlineRequest();
                }

            }

            @Override
            protected void onNetworkUnavailable() {
                // With no network the user sees a toast only, and no offline form opens.
                Toast.makeText(NewFlatsListActivity.this , R.string.text_no_network, Toast.LENGTH_SHORT).show();
            }

            @Override
            protected void onParseError() {
                super.onParseError();
            }

            @Override
            protected void onHttpRequestError() {
                super.onHttpRequestError();
            }

            @Override
            public CommonResultInfo onDoInBackgroup() {
                CommonResultInfo resultInfo = null;
                try {
                    // An exception here is printed and yields null, which onAfterDoInBackgroup
                    // turns into the offline form.
                    resultInfo = ((HttpApi) mApplication.getApi()).isFBSOnline();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return resultInfo;
            }
        }.execute();
    }

    /**
     * Opens the offline request form with the house id, name and channel type.
     */
    private void offlineRequest() {
        Intent intent = new Intent();
        intent.setClass(this, NewHouseOfflineRequestActivity.class);
        intent.putExtra("house_id", curHouse.getH_id());
        intent.putExtra("build_name", curHouse.getH_name());
        intent.putExtra("house_type", curHouse.getH_channel_new());
        startActivity(intent);
    }
    /**
     * Photo fetch for the current selection. The filter fields are read when the task runs in the
     * background, not when it is created, so they must be set before execute().
     */
    private class GetHousePhotosList extends CommonAsyncTask<List<Photo>> {


        public GetHousePhotosList(Context context, int resid) {
            super(context, resid);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public void onAfterDoInBackgroup(List<Photo> photos) {
            // The result, empty or not, goes to ViewUtil together with the adapter and list view.
            if (mListRefresh != null && mFlatsListView != null) {
                ViewUtil.onListDataComplete(context, photos, mListRefresh, mFlatsAdapter, mFlatsListView);
            }
        }

        @Override
        public List<Photo> onDoInBackgroup() throws NetworkUnavailableException, HtppApiException,
                HttpParseException {
            // Only the first returned album is used; its photos become the list contents.
            List<Album> albums = ((HttpApi) ((NewHouseApplication) mApplication).getApi())
                    .getHousePhotoById(mHid, "hx2", channel, subtype, salestat);
            mPhotos = new ArrayList<Photo>();
            if (albums != null && albums.size() > 0) {
                if (albums.get(0) != null) {
                    // mPhotos is replaced when an album comes back. On an empty or null
                    // response an empty list is returned.
                    mPhotos = albums.get(0).getA_photos();
                }
            }
            // Each photo appends its URL and a description of name, a blank line, then its tag or
            // nothing. Name "A" with an empty tag gives "A\n\n".
            if (mPhotos != null && mPhotos.size() > 0) {
                for (int i = 0; i < mPhotos.size(); i++) {
                    imgList.add(mPhotos.get(i).getP_url() );
                    descList.add(mPhotos.get(i).getP_name() + "\n" + "\n" + (TextUtils.isEmpty(mPhotos.get(i).getP_tag()) ? "" : mPhotos.get(i).getP_tag()));
                }
            }

            return mPhotos;
        }

        @Override
        protected void onNetworkUnavailable() {
            Toast.makeText(context, R.string.text_no_network, Toast.LENGTH_LONG).show();
            // The refresh ends with a time label only when a refresh is in progress; the current
            // time is passed in seconds.
            if (mListRefresh.refresh) {
                mFlatsListView.onRefreshComplete(TimeUtil.toDateAndTime(System.currentTimeMillis() / 1000));
            } else {
                mFlatsListView.onRefreshComplete();
            }
        }

        @Override
        protected void onHttpRequestError() {
            // After the base class's error handling, the pull-to-refresh header is closed the same
            // way as in onNetworkUnavailable.
            super.onHttpRequestError();
            if (mListRefresh.refresh) {
                mFlatsListView.onRefreshComplete(TimeUtil.toDateAndTime(System.currentTimeMillis() / 1000));
            } else {
                mFlatsListView.onRefreshComplete();
            }
        }
    }

}
