/*
 * Shows a pull-to-refresh list of floor-plan photos for one property, filtered by a layout tab and
 * a sale-status chip. initView reads the House and the HxNav list from the intent. It builds up to
 * five tab views, where the fifth becomes a dropdown backed by a ListView when there are more than
 * five entries, and a horizontal row of status chips. Choosing a tab or chip updates the checked
 * flags and the subtype and salestat fields, then calls fetchData. fetchData requests the album
 * with those filters and passes the photos to ViewUtil.onListDataComplete. The bottom bar wires
 * the call, chat and discount buttons, which share contextId for analytics.
 */
package com.jalrarix.library.ui.newhome;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.core.util.RefreshInfo;
import com.jalrarix.core.util.TimeUtil;
import com.jalrarix.core.util.ViewUtil;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshBase;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshListView;
import com.jalrarix.library.R;
import com.jalrarix.library.adapter.ArrayAdapter;
import com.jalrarix.library.application.HouseTinkerApplicationLike;
import com.jalrarix.library.tool.CallHistoryManager;
import com.jalrarix.library.ui.community.adapter.RoomStatusRecyclerAdapter;
import com.jalrarix.library.ui.im.IMUtils;
import com.jalrarix.library.ui.im.NIMUtils;
import com.jalrarix.library.ui.newhome.adapter.NewHouseFlatsListAdapter;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.RxAndroidUtils;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.RxReqErrorListener;
import com.jalrarix.library.ui.news.view.HeadNavigateViewNew;
import com.jalrarix.library.ui.util.StatusBarUtil;
import com.jalrarix.library.ui.util.TelUtil;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.model.Album;
import com.jalrarix.newhouse.model.Consultant;
import com.jalrarix.newhouse.model.House;
import com.jalrarix.newhouse.model.HouseInfo;
import com.jalrarix.newhouse.model.Photo;
import com.jalrarix.taofang.net.http.BaseUrlService;
import com.jalrarix.taofang.net.model.HxNav;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.math.RandomUtils;

public class NewFlatsListActivity extends BaseCommonActivity implements RxReqErrorListener {

    /**
     * Intent extra key for the property id; initData stores it in mHid, which fetchData sends as
     * the "id" parameter.
     */
    public static final String INTENT_HIE = "h_id";
    private HeadNavigateViewNew mHeadView;
    private PullToRefreshListView mFlatsListView;
    private NewHouseFlatsListAdapter mFlatsAdapter;

    /**
     * imgList and descList are filled in fetchData's map step, one entry per photo; each
     * description is the photo name, a blank line, then the tag or an empty string.
     */
    ArrayList<String> imgList = new ArrayList<>();
    ArrayList<String> descList = new ArrayList<>();
    /**
     * Passed to ViewUtil.onListDataComplete; onRxError reads its refresh flag to choose how the
     * list's refresh indicator is closed.
     */
    protected RefreshInfo mListRefresh = new RefreshInfo();

    private TextView room1;
    private TextView room2;
    private TextView room3;
    private TextView room4;
    private TextView room5;

    private ListView listview;
    private String mHid;
    private House curHouse;
    /**
     * Created only when there are at least five layout entries, so it stays null otherwise and
     * onClickRoomButton checks it before use.
     */
    private MyAdapter adapter;
    /**
     * subtype and salestat are the current filters; fetchData leaves an empty one out of the
     * request.
     */
    private String subtype;
    private String salestat;
    private String channel;

    private RoomStatusRecyclerAdapter statusAdapter;
    /**
     * The tab whose sale statuses are shown as chips; the chip listener clears the checked flags
     * on this entry's list.
     */
    private HxNav curHxNav;

    /**
     * Index 0 to 3 map to room1 to room4; index 4 and above map to room5 or to the dropdown
     * ListView.
     */
    private List<HxNav> h_hx_nav;//户型切换数据源

    /**
     * 底部按钮栏
     */
    private Button tfhChat;
    private Button tfhCall;
    private Button tfhDiscount;
    private View dividerView;
    /**
     * A consultant picked at random in initBottomBar; it stays null when the house has no
     * consultants, which hides the chat button.
     */
    private Consultant houseDoctor;
    /**
     * Stays empty until initBottomBar builds it from channel and mHid; every analytics call in
     * this class sends it.
     */
    private String contextId = "";

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.new_flats_list);
        StatusBarUtil.setStatusBarColorWithPaddingTop(this, Color.WHITE);
    }

    @Override
    protected void initView() {
        mHeadView = (HeadNavigateViewNew) findViewById(R.id.head_view);
        mHeadView.getBtn_left().setOnClickListener(v -> finish());
        mHeadView.setTvTitleText("户型展示");
        mFlatsListView = (PullToRefreshListView) findViewById(R.id.flats_genal_list);
        mFlatsAdapter = new NewHouseFlatsListAdapter(NewFlatsListActivity.this);
        mFlatsListView.setAdapter(mFlatsAdapter);
        curHouse = (House) getIntent().getSerializableExtra("house");
        // The code below needs this extra to hold at least one HxNav, because size() and get(0)
        // are called on it without a null or empty check.
        h_hx_nav = ((List<HxNav>) getIntent().getSerializableExtra("data"));
        listview = (ListView) findViewById(R.id.listview);

        room1 = (TextView) findViewById(R.id.room1);
        room2 = (TextView) findViewById(R.id.room2);
        room3 = (TextView) findViewById(R.id.room3);
        room4 = (TextView) findViewById(R.id.room4);
        room5 = (TextView) findViewById(R.id.room5);
        initButton(h_hx_nav);
        // With five or more entries, the dropdown adapter gets every entry from index 4 on. For
        // example, with 7 entries it holds indices 4, 5 and 6, so dropdown row i is entry i+4.
        if (h_hx_nav.size() >= 5) {
            adapter = new MyAdapter(this, R.layout.room_listview_item);
            listview.setAdapter(adapter);
            adapter.addAll(h_hx_nav.subList(4, h_hx_nav.size()));
            adapter.notifyDataSetChanged();
        }
        //默认选择第一个tab
        room1.setSelected(true);
        // Pre-checking the first entry makes a first tap on room1 a no-op in onClickRoomButton, so
        // it does not fetch again.
        h_hx_nav.get(0).setChecked(true);

        //salestat
        RecyclerView statusRecyclerView = findViewById(R.id.status_recycler_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        statusRecyclerView.setLayoutManager(linearLayoutManager);
        statusAdapter = new RoomStatusRecyclerAdapter(this);
        statusRecyclerView.setAdapter(statusAdapter);
        //默认选择第一个
        statusAdapter.setData(h_hx_nav.get(0).getSalestat());
        statusAdapter.notifyDataSetChanged();
        curHxNav = h_hx_nav.get(0);
        // Needs the first entry to have at least one sale status; the null check covers a null
        // element but not an empty list.
        HxNav.SalestatBean salestatBean = curHxNav.getSalestat().get(0);
        if (salestatBean != null) {
            salestatBean.setChecked(true);
            salestat = salestatBean.getSalestat();
        }
        // A tap on the chip that is already checked does nothing. Any other tap clears all chips
        // of the current tab, checks the tapped one and refetches with its salestat.
        statusAdapter.setOnClickListener((HxNav.SalestatBean data) -> {
            AnalyticsAgent.onCustomClick(FlatsDetailActivity.class.getName(), "hxlby-ztsx", null, contextId);
            if (!data.isChecked()) {
                for (HxNav.SalestatBean statusData : curHxNav.getSalestat()) {
                    statusData.setChecked(false);
                }
                data.setChecked(true);
                salestat = data.getSalestat();
                fetchData();
            }
        });
        initBottomBar();
    }

    /**
     * Labels each tab as name(num) and attaches its listener, returning as soon as the list runs
     * out. Tabs past the list size keep their layout visibility.
     */
    private void initButton(final List<HxNav> h_hx_nav) {
        if (h_hx_nav == null || h_hx_nav.isEmpty()) return;
        room1.setText(String.format(h_hx_nav.get(0).getName() + "(%s)", h_hx_nav.get(0).getNum()));
        room1.setOnClickListener(view -> {
            onClickRoomButton(0);
            listview.setVisibility(View.GONE);
            // When there are more than five entries, tapping a fixed tab resets room5 to the "更多"
            // label with a down arrow, because a dropdown pick had replaced that label with an
            // entry name.
            if (h_hx_nav.size() > 5) {
                room5.setText("更多");
                room5.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.xfsx_icon_down, 0);
            }
        });
        if (h_hx_nav.size() < 2) return;
        room2.setText(String.format(h_hx_nav.get(1).getName() + "(%s)", h_hx_nav.get(1).getNum()));
        room2.setOnClickListener(view -> {
            onClickRoomButton(1);
            listview.setVisibility(View.GONE);
            if (h_hx_nav.size() > 5) {
                room5.setText("更多");
                room5.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.xfsx_icon_down, 0);
            }
        });
        room2.setVisibility(View.VISIBLE);
        if (h_hx_nav.size() < 3) return;
        room3.setText(String.format(h_hx_nav.get(2).getName() + "(%s)", h_hx_nav.get(2).getNum()));
        room3.setOnClickListener(view -> {
            onClickRoomButton(2);
            listview.setVisibility(View.GONE);
            if (h_hx_nav.size() > 5) {
                room5.setText("更多");
                room5.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.xfsx_icon_down, 0);
            }
        });
        room3.setVisibility(View.VISIBLE);
        if (h_hx_nav.size() < 4) return;
        room4.setText(String.format(h_hx_nav.get(3).getName() + "(%s)", h_hx_nav.get(3).getNum()));
        room4.setOnClickListener(view -> {
            onClickRoomButton(3);
            listview.setVisibility(View.GONE);
            if (h_hx_nav.size() > 5) {
                room5.setText("更多");
                room5.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.xfsx_icon_down, 0);
            }
        });
        room4.setVisibility(View.VISIBLE);
        if (h_hx_nav.size() < 5) return;
        room5.setVisibility(View.VISIBLE);
        // With more than five entries, room5 toggles the dropdown instead of selecting an entry
        // itself.
        if (h_hx_nav.size() > 5) {
            room5.setText("更多");
            room5.setOnClickListener(view -> {
                if (listview.getVisibility() == View.VISIBLE) {
                    listview.setVisibility(View.GONE);
                    // When the dropdown closes, a label still reading "更多" means no dropdown entry
                    // is current, so room5 is deselected. Otherwise a dropdown entry is active, so
                    // room5 stays selected with the orange arrow.
                    if (room5.getText().toString().equals("更多")) {
                        room5.setSelected(false);
                        room5.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.xfsx_icon_down, 0);
                    } else {
                        room5.setSelected(true);
                        room5.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_org_down, 0);
                    }
                } else {
                    listview.setVisibility(View.VISIBLE);
                    room5.setSelected(true);
                    room5.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.xfsx_icon_up, 0);

                }
            });
            listview.setOnItemClickListener((adapterView, view, i, l) -> {
                // Dropdown row i stands for h_hx_nav index i+4, the same offset used when the
                // adapter was filled.
                onClickRoomButton(i + 4);
                room5.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_org_down, 0);
                listview.setVisibility(View.GONE);
                room5.setText(String.format(h_hx_nav.get(i + 4).getName() + "(%s)", h_hx_nav.get(i + 4).getNum()));
            });
        } else {
            // With exactly five entries, room5 is a plain tab for index 4, with no arrow icon.
            room5.setText(String.format(h_hx_nav.get(4).getName() + "(%s)", h_hx_nav.get(4).getNum()));
            room5.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            room5.setOnClickListener(view -> onClickRoomButton(4));
        }
    }


    /**
     * Does nothing when the entry is already checked. Otherwise it makes this entry the only
     * checked one and highlights its tab, where any position of 4 or more highlights room5. It
     * then resets the status chips to this entry's first status, takes subtype from its pictype
     * and refetches.
     */
    public void onClickRoomButton(final int position) {
        AnalyticsAgent.onCustomClick(FlatsDetailActivity.class.getName(), "hxlby-hxsx", null, contextId);
        HxNav hxNav = h_hx_nav.get(position);
        if (!hxNav.isChecked()) {
            for (HxNav data : h_hx_nav) {
                data.setChecked(false);
            }
            hxNav.setChecked(true);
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
                case 4:
                default:
                    room1.setSelected(false);
                    room2.setSelected(false);
                    room3.setSelected(false);
                    room4.setSelected(false);
                    room5.setSelected(true);
                    break;
            }
            if (adapter != null) {
                // Redraws the dropdown rows so that MyAdapter shows the new checked flag.
                adapter.notifyDataSetChanged();
            }
            curHxNav = hxNav;
            // salestat
            for (HxNav.SalestatBean statusData : curHxNav.getSalestat()) {
                statusData.setChecked(false);
            }
            // Same precondition as in initView: the chosen entry needs at least one sale status.
            HxNav.SalestatBean salestatBean = curHxNav.getSalestat().get(0);
            if (salestatBean != null) {
                salestatBean.setChecked(true);
                salestat = salestatBean.getSalestat();
            }
            statusAdapter.setData(hxNav.getSalestat());
            statusAdapter.notifyDataSetChanged();
            // subtype is set only here, so the first fetch from initData is sent without a
            // subtype.
            subtype = hxNav.getPictype();
            fetchData();
        }
    }

    @Override
    protected void initData() {
        // The id and channel must be read before the first fetchData, which sends them as request
        // parameters.
        mHid = getIntent().getStringExtra(INTENT_HIE);
        channel = getIntent().getStringExtra("channel");
        fetchData();
        mFlatsListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onHeaderRefresh() {
                fetchData();
            }

            @Override
            public void onFooterRefresh() {
                // There is no paging, so a footer pull only closes the indicator.
                mFlatsListView.onRefreshComplete();
            }
        });
        mFlatsListView.setOnItemClickListener((parent, view, position, id) -> {
            AnalyticsAgent.onCustomClick(FlatsDetailActivity.class.getName(), "hxlby-hxlbx", null, contextId);
            Intent intent = new Intent(NewFlatsListActivity.this, FlatsDetailActivity.class);
            // Opens the detail screen for the tapped photo's id and passes the current House
            // along.
            intent.putExtra("id", mFlatsAdapter.getItem(position).getP_id());
            intent.putExtra("house", curHouse);
            startActivity(intent);
        });
    }

    /**
     * Builds the query from a fixed ctg of "hx2" plus the id and any non-empty channel, subtype
     * and salestat. For example, an empty channel, subtype "2" and salestat "1" give the keys id,
     * ctg, subtype and salestat. The request runs through asyncAndDialog, and its result is handed
     * to ViewUtil.onListDataComplete.
     */
    private void fetchData() {
        ViewUtil.setComplete(null);
        Map<String, String> params = new HashMap<>();
        params.put("id", mHid);
        params.put("ctg", "hx2");
        if (!TextUtils.isEmpty(channel)) {
            params.put("p", channel);
        }
        if (!TextUtils.isEmpty(subtype)) {
            params.put("subtype", subtype);
        }
        if (!TextUtils.isEmpty(salestat)) {
            params.put("salestat", salestat);
        }
        RetrofitSingleton.create(BaseUrlService.class)
                .getHouseAlbumById(params)
                .map(albumList -> {
                    // Only the first album in the response is used; an empty or null response maps
                    // to null.
                    if (albumList == null || albumList.size() <= 0) {
                        return null;
                    }
                    List<Photo> photos = null;
                    Album album = albumList.get(0);
                    if (album != null) {
                        photos = album.getA_photos();
                    }
                    // A null or empty photo list is returned as it is, before the loop that fills
                    // the image and description lists.
                    if (photos == null || photos.size() <= 0) {
                        return photos;
                    }
                    for (int i = 0; i < photos.size(); i++) {
                        imgList.add(photos.get(i).getP_url());
                        descList.add(photos.get(i).getP_name() + "\n" + "\n" + (TextUtils.isEmpty(photos.get(i)
                                .getP_tag()) ? "" : photos.get(i).getP_tag()));
                    }
                    return photos;
                })
                .compose(RxAndroidUtils.asyncAndDialog(this))
                .subscribe(photos -> {
                    // Guards the list update with null checks on the refresh state and the list
                    // view before handing the photos over.
                    if (mListRefresh != null && mFlatsListView != null) {
                        ViewUtil.onListDataComplete(NewFlatsListActivity.this,
                                photos,
                                mListRefresh,
                                mFlatsAdapter,
                                mFlatsListView);
                    }
                });
    }

    @Override
    public void onRxError(int errorCode, boolean retry, RxAndroidUtils.RxErrorType type) {
        if (mListRefresh.refresh) {
            mFlatsListView.onRefreshComplete(TimeUtil.toDateAndTime(System.currentTimeMillis() / 1000));
        } else {
            mFlatsListView.onRefreshComplete();
        }
    }

    /**
     * Rows of the "more" dropdown; each row shows name(num) and is selected when its HxNav is
     * checked.
     */
    class MyAdapter extends ArrayAdapter<HxNav> {

        public MyAdapter(Context context, int resource) {
            super(context, resource);
        }

        @Override
        public View attachDataToView(int position, HxNav data, View convertView) {
            TextView titleView = (TextView) convertView.findViewById(R.id.title);
            titleView.setText(String.format(data.getName() + "(%s)", data.getNum()));
            if (data.isChecked()) {
                titleView.setSelected(true);
            } else {
                titleView.setSelected(false);
            }
            return convertView;
        }
    }


    /**
     * contextId becomes channel-id only when both are non-empty. For example, channel "a" and id
     * "123" give "a-123"; otherwise it is empty.
     */
    private void initBottomBar() {
        String parentPage = this.channel;
        String currentPage = mHid;
        if (!(TextUtils.isEmpty(parentPage) || TextUtils.isEmpty(currentPage))) {
            contextId = parentPage + "-" + currentPage;
        } else {
            contextId = "";
        }
        tfhCall = ((Button) this.findViewById(R.id.btn_call_tfh));
        tfhChat = ((Button) this.findViewById(R.id.btn_online_chat_tfh));
        tfhDiscount = ((Button) this.findViewById(R.id.btn_tfh_discount));
        dividerView = this.findViewById(R.id.tfh_bottom_divider);
        // Needs curHouse from the "house" extra to be non-null, because it is used here without a
        // check.
        String houseTel = curHouse.getH_tel();
        tfhCall.setOnClickListener(view -> {
            // Dials only when the house has a phone number. Any exception from dialing or from
            // saving the call history is printed and swallowed.
            if (houseTel != null) {
                AnalyticsAgent.onCustomClick(NewFlatsListActivity.class.getName(), "hxlby-dbbddh", houseTel, contextId);
                try {
                    TelUtil.getCallIntentNewHouse(houseTel, "", NewFlatsListActivity.this, "house", contextId);
                    CallHistoryManager callHistoryManager = new CallHistoryManager(HouseTinkerApplicationLike.getInstance());
                    callHistoryManager.saveCallHistory(new HouseInfo("house", curHouse), "house");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        //在线聊天
        int fbsCount = curHouse.getH_fbs().size();//获取楼盘经纪人数量
        if (fbsCount > 0) {
            // RandomUtils.nextInt(n) returns a value from 0 to n-1. For example, 3 consultants
            // give index 0, 1 or 2.
            int randomNum = RandomUtils.nextInt(fbsCount);//根据楼盘经纪人数量，获取随机数
            houseDoctor = curHouse.getH_fbs().get(randomNum);
        }
        //判断是否有在线咨询按钮
        if ((null != houseDoctor) && !TextUtils.isEmpty(houseDoctor.getU_id()) &&
                (!TextUtils.isEmpty(curHouse.getXf_fbsim_conf())) && ("1".equals(curHouse.getXf_fbsim_conf()))) {
            // The chat button and its divider are shown only when a consultant with a non-empty
            // user id was picked and the house's IM config equals "1".
            tfhChat.setVisibility(View.VISIBLE);
            dividerView.setVisibility(View.VISIBLE);
        } else {
            tfhChat.setVisibility(View.GONE);
            dividerView.setVisibility(View.GONE);
        }
        // The listener is attached even when chat is hidden; the hidden state is what keeps it
        // from running with a null consultant.
        tfhChat.setOnClickListener(view -> {
            AnalyticsAgent.onCustomClick(FlatsDetailActivity.class.getName(), "hxlby-dbzxzx", null, contextId);
            IMUtils.startHouseItemVirtualChatActivity(NewFlatsListActivity.this, 1, curHouse, houseDoctor, "newHouseIMNormal", NIMUtils.buildIMMap(mHid, channel));
        });
        //房大师抢优惠
        tfhDiscount.setOnClickListener(view -> {
            AnalyticsAgent.onCustomClick(FlatsDetailActivity.class.getName(), "hxlby-dbsqyh", null, contextId);
            Intent intent = new Intent();
            intent.setClass(thisInstance, NewHouseActSignUpActivity.class);
            // Passes the house's activity data as a Serializable extra, with the house id and
            // contextId, to the sign-up screen.
            intent.putExtra("act_data", (Serializable) curHouse.getActivedata());
            intent.putExtra("houseId", mHid);
            intent.putExtra("contextId", contextId);
            startActivity(intent);
        });
    }

}
