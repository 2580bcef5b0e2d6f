/*
 * Shows a house's photo albums as a vertical list, with a tab bar above it that holds one tab per
 * album, and keeps the two in step in both directions. initView reads the intent extras and wires
 * the views. initData then starts a background album fetch and a separate Rx request for the house
 * detail. The album result builds the tabs and fills the adapter, while the detail result hands
 * the house to the adapter and may load a consultant. Tapping a tab scrolls the list through
 * moveToPosition, and scrolling by hand selects tabs; isRecyclerScroll and isSyncingTab stop each
 * direction from setting off the other.
 */
package com.jalrarix.newly.activity;

import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.google.android.material.tabs.TabLayout;
import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.library.profile.AppProfile;
import com.jalrarix.library.task.GetConsultantListAction;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.LifecycleBinder;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.LifecycleEvent;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.RxAndroidUtils;
import com.jalrarix.library.ui.util.StatusBarUtil;
import com.jalrarix.library.ui.util.simplelistener.SimpleOnTabSelectedListener;
import com.jalrarix.library.ui.views.CatchLinearLayoutManager;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.model.Album;
import com.jalrarix.newhouse.model.House;
import com.jalrarix.newly.R;
import com.jalrarix.newly.adapter.HouseAlbumAdapter;
import com.jalrarix.newly.adapter.HouseAlbumTabAdapter;
import com.jalrarix.newly.databinding.ActivityHouseAlbumBinding;
import com.jalrarix.taofang.net.http.BaseUrlService;
import com.jalrarix.taofang.net.model.ConsultantBean;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

import rx.Observable;
import rx.Subscriber;

@Route(path = "/newhome/houseAlbum")
public class HouseAlbumActivity extends BaseCommonActivity {
    public static final String IS_VIDEO_QJKF_VR = "1";
    private static final String TAG = "HouseAlbumActivity";
    private static final boolean DEBUG = false;
    private ActivityHouseAlbumBinding binding;
    private String h_id;
    private String channel;
    private String origin;
    private String contextId;
    private CatchLinearLayoutManager tabManager;
    private CatchLinearLayoutManager contentManager;
    private HouseAlbumTabAdapter houseAlbumTabAdapter;
    private HouseAlbumAdapter houseAlbumAdapter;
    /**
     * Set on a touch down or move over the list and cleared on a tab tap, so only scrolls the user
     * drives select tabs, not scrolls started by moveToPosition.
     */
    private boolean isRecyclerScroll;
    /**
     * First visible item seen at the last scroll callback; a tab is selected only when this
     * changes.
     */
    private int lastPos;
    private int curPos;
    private List<Album> albums;
    private House curHouse;
    /**
     * Target item to bring to the top once the current smooth scroll stops; it is read only when
     * canScroll is true.
     */
    private int scrollToPosition;
    /**
     * Set by moveToPosition when the target lies below the screen, and consumed once by
     * onScrollStateChanged.
     */
    private boolean canScroll;
    /**
     * True only while the scroll listener selects a tab itself, so onTabSelected can tell that
     * selection apart from a user tap.
     */
    private boolean isSyncingTab;

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_house_album);
        StatusBarUtil.setStatusBarColorWithPaddingTop(this, Color.WHITE);
    }

    @Override
    protected void initView() {
        h_id = getIntent().getStringExtra("h_id");
        channel = getIntent().getStringExtra("channel");
        //添加来源，区分，新房官网和商业门店详情相册
        origin = getIntent().getStringExtra("origin");
        contextId = getIntent().getStringExtra("contextId");
        initHeader();
        initTabLayout();
        initTabRecyclerView();
        initContentRecyclerView();
    }

    private void initTabLayout() {
        binding.mNavagator.addOnTabSelectedListener(new SimpleOnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The tab was selected by the list's own scrolling, so scrolling the list again
                // would fight the user's scroll.
                if (isSyncingTab) {
                    return;
                }
                int position = tab.getPosition();
                Map<String, String> contextId = new HashMap<>();
                // Analytics context is channel and house id joined by a dash, for example channel
                // "a" and h_id "12" give "a-12"; this local map hides the contextId field.
                contextId.put("contextId", channel + "-" + h_id);
                AnalyticsAgent.onCustomClickMap("com.jalrarix.newhouse.ui.newhome.NewHouseAlbumActivity" , "xfxq-xc-flan", contextId);
                // Without this reset, the scroll started below would feed back through onScrolled
                // and select tabs one after another.
                isRecyclerScroll = false;
                moveToPosition(contentManager, binding.recyclerviewContent, position);
            }
        });
    }

    private void initContentRecyclerView() {
        houseAlbumAdapter = new HouseAlbumAdapter(this, contextId);
        contentManager = new CatchLinearLayoutManager(this);
        contentManager.setOrientation(LinearLayoutManager.VERTICAL);
        binding.recyclerviewContent.setLayoutManager(contentManager);
        binding.recyclerviewContent.setAdapter(houseAlbumAdapter);
        binding.recyclerviewContent.setNestedScrollingEnabled(false);
        binding.recyclerviewContent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
                    isRecyclerScroll = true;
                }
                // Returning false leaves the touch to the RecyclerView, so this listener only
                // records that the user is scrolling.
                return false;
            }
        });
        binding.recyclerviewContent.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (isRecyclerScroll) {
                    int firstPosition = contentManager.findFirstVisibleItemPosition();
                    //第一个可见位置和上个不一样了才更改
                    if (lastPos != firstPosition) {
                        // The tab is selected only when the first visible item changes, not on
                        // every pixel of scroll. Tabs and items are built from the same list, so
                        // their indices line up.
                        TabLayout.Tab tab = binding.mNavagator.getTabAt(firstPosition);
                        // getTabAt returns null for an index with no tab, such as -1 when nothing
                        // is visible or a position past the last tab.
                        if (tab != null) {
                            isSyncingTab = true;
                            tab.select();
                            isSyncingTab = false;
                        }
                    }
                    // Updated even when no tab matched, so the next change is measured from where
                    // the list really is.
                    lastPos = firstPosition;
                }
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Fires at the first scroll-state change after a far jump, when the target has
                // come into view at the bottom, and calls moveToPosition again to pull it up to
                // the top.
                if (canScroll) {
                    canScroll = false;
                    // 上次滚动未到达目标项，继续滚动到记录的位置
                    moveToPosition(contentManager, recyclerView, scrollToPosition);
                }
            }
        });
    }


    /**
     * Brings item n to the top of the list in one of three ways. Example with items 3 to 7
     * visible: n=1 uses smoothScrollToPosition, which stops with the item at the top; n=5 scrolls
     * by the top offset of the third on-screen child; n=10 scrolls until the item shows at the
     * bottom, then records 10 so a second pass finishes the move.
     */
    public void moveToPosition(LinearLayoutManager manager, RecyclerView mRecyclerView, int n) {
        int firstItem = manager.findFirstVisibleItemPosition();
        int lastItem = manager.findLastVisibleItemPosition();
        if (n <= firstItem) {
            //当要置顶的项在当前显示的第一个项的前面时
            mRecyclerView.smoothScrollToPosition(n);
        } else if (n <= lastItem) {
            // getChildAt counts on-screen children only, so the adapter position is shifted by
            // firstItem.
            int top = mRecyclerView.getChildAt(n - firstItem).getTop();
            mRecyclerView.smoothScrollBy(0, top);
            //当要置顶的项已经在屏幕上显示时
        } else {
            mRecyclerView.smoothScrollToPosition(n);
            scrollToPosition = n;
            canScroll = true;
            //当要置顶的项在当前显示的最后一项的后面时
        }
    }

    @Override
    protected void initData() {
        // The album task and the detail request run independently, and their results may arrive in
        // either order.
        new GetHouseAlbumList().execute();
        fetchNewhouseDetail();
    }

    private void fetchNewhouseDetail() {
        RetrofitSingleton.create(BaseUrlService.class)
                .getHouseDetail(h_id, channel, AppProfile.instance()
                        .getNewhouseKFParams())
                .compose(RxAndroidUtils.asyncAndError(this, -1, (from, status, msgRes) -> {
                }))
                .compose(LifecycleBinder.subscribeUtilEvent(this, LifecycleEvent.ON_DESTROYED))
                .subscribe(new Subscriber<House>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Detail errors are only reported to crash reporting; the screen stays
                        // open with whatever the album task loaded.
                        CrashReport.postCatchedException(e);
                    }

                    @Override
                    public void onNext(House house) {
                        if (house == null) {
                            return;
                        }
                        curHouse = house;
                        refreshDetail();
                    }
                });
    }

    private void refreshDetail() {
        if (curHouse == null) {
            ToastUtils.showShort(com.jalrarix.library.R.string.msg_load_error);
            finish();
            return;
        }
        // A detail with an empty id means the house no longer exists, so the screen closes.
        if (TextUtils.isEmpty(curHouse.getH_id())) {
            ToastUtils.showShort("该房源不存在");
            finish();
            return;
        }
        houseAlbumAdapter.setPlayHouse(curHouse);
        // A consultant is fetched only when agent service is open, and loadConsultantList also
        // requires the display flag "1".
        if (curHouse != null && curHouse.isAgentOpen()) {
            loadConsultantList();
        }
    }

    protected void loadConsultantList() {
        if (isZygwDisplay()) {
            HouseAlbumActivity activity = this;
            // The success callback passes the list to adaptConsultant; the error path below passes
            // null, which adaptConsultant ignores.
            GetConsultantListAction getConsultantListAction = new GetConsultantListAction(this, h_id, channel, consultantBeans -> {
                activity.adaptConsultant(consultantBeans);
            });
            Observable.unsafeCreate(getConsultantListAction)
                    .compose(RxAndroidUtils.asyncAndError(this, -1, (from, status, msgRes) -> {
                        activity.adaptConsultant(null);
                    }))
                    .subscribe(getConsultantListAction);

        }
    }

    private void adaptConsultant(List<ConsultantBean> consultantBeans) {
        if (consultantBeans == null || consultantBeans.isEmpty()) {
            return;
        }

        // Only the first consultant is attached to the house before the adapter is given it again.
        ConsultantBean consultantBean = consultantBeans.get(0);
        if (curHouse != null) {
            curHouse.setConsultantBean(consultantBean);
            houseAlbumAdapter.setCurHouse(curHouse);
        }
    }

    private boolean isZygwDisplay() {
        return curHouse != null && "1".equals(curHouse.getH_zygw_display());

    }

    private void fillNavagator(List<Album> albums) {
        if (albums == null || albums.size() == 0) {
            binding.mNavagator.setVisibility(View.GONE);
            return;
        }

        // Tabs are added in album order, with a custom view showing each album's name.
        for (Album album : albums) {
            TabLayout.Tab tab = binding.mNavagator.newTab();
            View inflate = LayoutInflater.from(this).inflate(R.layout.house_album_tab_item, null);
            TextView title = inflate.findViewById(R.id.house_album_title);
            title.setText(album.getA_name());
            tab.setCustomView(inflate);
            binding.mNavagator.addTab(tab);
        }
    }

    private void initHeader() {
        binding.headView.setTvTitleText(R.string.text_album_all);

        binding.headView.getBtn_left().setOnClickListener(view -> finish());
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initTabRecyclerView() {
    }

    /**
     * No origin extra is set, so the album task uses the house photo endpoint.
     */
    public static void startFromNewHouseDetail(String h_id, String channel, String contextId) {
        ARouter.getInstance()
                .build("/newhome/houseAlbum")
                .withString("h_id", h_id)
                .withString("channel", channel)
                .withString("contextId", contextId)
                .navigation();
    }

    //商业门店相册
    public static void startFromShopDeail(String h_id, String channel, String contextId) {
        // Origin "shop" makes GetHouseAlbumList call the shop photo endpoint instead of the house
        // one.
        ARouter.getInstance()
                .build("/newhome/houseAlbum")
                .withString("h_id", h_id)
                .withString("channel", channel)
                .withString("contextId", contextId)
                .withString("origin","shop")
                .navigation();
    }

    /**
     * Shows the loading dialog on the main thread, makes the blocking photo request in the
     * background and stores the list in the albums field, then handles the result back on the main
     * thread.
     */
    private class GetHouseAlbumList extends AsyncTask<Void, Void, List<Album>> {

        @Override
        protected void onPreExecute() {
            showLoadingDialog();
        }

        @Override
        protected List<Album> doInBackground(Void... params) {
            try {
                Call<List<Album>> call;
                if ("shop".equals(origin)) {
                    call = RetrofitSingleton.create(BaseUrlService.class).getShopPhotoById(h_id);
                    albums = call.execute().body();

                } else {

                    call = RetrofitSingleton.create(BaseUrlService.class).getHousePhotoById(h_id, "", channel);
                    albums = call.execute().body();
                }
                return albums;
            } catch (Exception e) {
                e.printStackTrace();
                // Any failure, including a network exception, gives null, which onPostExecute
                // treats as a network error.
                return null;
            }
        }

        @Override
        protected void onPostExecute(List<Album> albums) {
            dismissLoadingDialog();
            // Null closes the screen with a network-error toast, and an empty list closes it with
            // a no-result toast; only a non-empty list fills the tabs and the adapter.
            if (albums != null) {
                if (albums.size() == 0) {
                    ToastUtils.showShort(com.jalrarix.library.R.string.text_no_result);
                    finish();
                } else {
                    fillNavagator(albums);

                    // House info and photo names go to the adapter before setData, so they are in
                    // place before notifyDataSetChanged redraws the items.
                    houseAlbumAdapter.setHouseInfo(h_id, channel);
                    houseAlbumAdapter.setPhotoUrlsAndNames(albums);
                    houseAlbumAdapter.setData(albums);
                    houseAlbumAdapter.notifyDataSetChanged();
                }
            } else {
                ToastUtils.showShort(com.jalrarix.library.R.string.net_error);
                finish();
            }
        }
    }
}
