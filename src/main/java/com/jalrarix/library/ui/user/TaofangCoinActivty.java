/*
 * Shows the user's coin balance and a paged list of coin records. The balance is first taken from
 * the cached profile, then refreshed by GetCreditsInfoTask, which also writes the new value back
 * into UserProfile. List pages are loaded by GetTaofangCoinListTask, which shares one RefreshInfo
 * whose refresh flag tells a reload from a next-page load. Pull gestures and returns from the
 * credit pages or from login trigger new loads.
 */
package com.jalrarix.library.ui.user;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.core.task.CommonAsyncTask;
import com.jalrarix.core.util.RefreshInfo;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshBase;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshListView;
import com.jalrarix.library.R;
import com.jalrarix.library.profile.UserProfile;
import com.jalrarix.library.task.GetTaofangCoinListTask;
import com.jalrarix.library.ui.UrlGetActivity;
import com.jalrarix.library.ui.menu.MenuUtil;
import com.jalrarix.library.ui.news.view.HeadNavigateViewNew;
import com.jalrarix.library.ui.user.adapter.TaofangCoinAdapter;
import com.jalrarix.library.ui.util.StatusBarUtil;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.model.UserBean;
import com.jalrarix.newhouse.model.UserCreditsInfo;
import com.jalrarix.taofang.net.http.CreditUrlProtectedService;
import com.jalrarix.taofang.net.model.BaseRoot;

import java.io.IOException;

import okhttp3.CacheControl;

/**
 * 淘房币
 */
@Route(path = "/library/TaoFangCoin", extras = 1)
public class TaofangCoinActivty extends BaseCommonActivity {

    private final static boolean DEBUG = false;

    private HeadNavigateViewNew headView;
    private PullToRefreshListView listView;
    private TaofangCoinAdapter adapter;
    private View noDataView;
    private TextView creditMall;
    private TextView noDataText;

    /**
     * Shared by every list task; the page size is set to 10 in initView and the refresh flag is
     * set before each task runs.
     */
    private RefreshInfo refreshInfo;
    /**
     * Both request codes lead to a full refresh when their pages return, whatever the result code.
     */
    private final int REQUEST_CODE_CREDIT = 101;
    private final int REQUEST_CODE_MALL = 102;

    private Animation showAnimation;
    private Animation hideAnimation;
    private TextView taofangCoins;
    private InputMethodManager imm;

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_taofang_coin);
        StatusBarUtil.setStatusBarColorWithPaddingTop(this,Color.WHITE);
        ARouter.getInstance().inject(this);
    }

    @Override
    protected void initView() {
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        headView = findViewById(R.id.head_view);
        // The left button closes the screen. The right button opens the credit user-center page
        // and waits for its result.
        headView.getBtn_left().setOnClickListener(view -> finish());
        headView.getBtn_right().setVisibility(View.VISIBLE);
        Button rightButton = headView.getBtn_right();
        rightButton.setText("赚淘房币");
        rightButton.setCompoundDrawablePadding(getResources().getDimensionPixelSize(R.dimen.length4));
        rightButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_help_top, 0, 0, 0);
        listView = findViewById(R.id.listview);
        rightButton.setOnClickListener(view -> {
            Intent intent = new Intent();
            intent.putExtra(UrlGetActivity.INTENT_URL, MenuUtil.CREDIT_USER_CENTER_URL);
            intent.setClass(TaofangCoinActivty.this, UrlGetActivity.class);
            startActivityForResult(intent, REQUEST_CODE_CREDIT);
        });
        listView.setOnRefreshListener(listViewListener);
        noDataView = findViewById(R.id.nodata_layout);
        noDataText = findViewById(R.id.tv_nodata);
        creditMall = findViewById(R.id.credit_mall);
        showAnimation = new AlphaAnimation(0, 1);
        showAnimation.setDuration(500);
        hideAnimation = new AlphaAnimation(1, 0);
        hideAnimation.setDuration(500);
        taofangCoins = findViewById(R.id.my_coins);
        refreshInfo = new RefreshInfo();
        // Asks each list task for ten records per page.
        refreshInfo.setAvgpage(10);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Only remembers the last scroll state in pre_scrollState; the idle-transition
                // check does nothing.
                if (scrollState == SCROLL_STATE_IDLE && pre_scrollState != SCROLL_STATE_IDLE) {
                }
                pre_scrollState = scrollState;

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }

        });
        creditMall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.putExtra(UrlGetActivity.INTENT_URL, MenuUtil.CREDIT_MALL_URL);
                intent.setClass(TaofangCoinActivty.this, UrlGetActivity.class);
                startActivityForResult(intent, REQUEST_CODE_MALL);
            }
        });
    }

    /**
     * Starts as idle and is updated on every scroll-state change.
     */
    int pre_scrollState = AbsListView.OnScrollListener.SCROLL_STATE_IDLE;

    @Override
    protected void initData() {
        // Shows the cached balance right away, with an empty value shown as 0; with no cached user
        // info the label stays as laid out. refreshData then fetches the live value and the first
        // page.
        noDataText.setText(R.string.text_no_coin_record);
        adapter = new TaofangCoinAdapter(this) {
        };
        listView.setAdapter(adapter);
        BaseRoot userInfo = UserProfile.instance().getUserInfo();
        if (null != userInfo) {
            if (userInfo.getData() != null) {
                if (TextUtils.isEmpty(((UserBean) userInfo.getData()).getPassport_goldNum())) {
                    taofangCoins.setText("我的淘房币：0");
                } else {
                    taofangCoins.setText("我的淘房币：" + ((UserBean) userInfo.getData()).getPassport_goldNum());
                }
            }
        }
        refreshData();
    }

    private void refreshData() {
        // Fetches the balance and reloads the list from its first page, because refresh is set to
        // true.
        new GetCreditsInfoTask(this).execute(); //查询自己的淘房币
        refreshInfo.refresh = true;
        GetTaofangCoinListTask task = new GetTaofangCoinListTask(this, listView, refreshInfo, adapter, noDataView);

        task.execute();
    }

    private void getMoreData() {
        // With refresh false the list task loads the following page using the same RefreshInfo.
        refreshInfo.refresh = false;
        GetTaofangCoinListTask task = new GetTaofangCoinListTask(this, listView, refreshInfo, adapter, noDataView);
        task.execute();
    }

    /**
     * 刷新数据
     */
    private PullToRefreshBase.OnRefreshListener listViewListener = new PullToRefreshBase.OnRefreshListener() {

        // A pull on the header reloads everything; a pull on the footer appends the next page.
        @Override
        public void onHeaderRefresh() {
            refreshData();
        }

        @Override
        public void onFooterRefresh() {
            getMoreData();
        }

    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1001 refreshes after RESULT_OK and otherwise closes the screen. Any other
        // request code is ignored.
        switch (requestCode) {
            case REQUEST_CODE_CREDIT:
            case REQUEST_CODE_MALL:
                refreshData();
                break;
            case 1001: { //登录返回
                if (resultCode == RESULT_OK) {
                    refreshData();
                } else {
                    finish();
                }
            }
            break;
        }
    }


    /**
     * onDoInBackgroup fetches the credits and keeps the server's result code. onAfterDoInBackgroup
     * then updates the label and the cached profile only when that code is 1 and credits exist.
     */
    class GetCreditsInfoTask extends CommonAsyncTask<UserCreditsInfo> {
        /**
         * Starts at 0, so a skipped or failed request leaves the displayed and cached balance
         * unchanged.
         */
        private int result = 0;

        public GetCreditsInfoTask(Context context) {
            super(context, R.string.loading);
        }

        @Override
        public void onAfterDoInBackgroup(UserCreditsInfo credits) {
            if (credits == null || result != 1) {
                return;
            }
            // For example, 35 credits shows "我的淘房币：35" and stores "35" as passport_goldNum. The
            // profile is saved again so other screens see the new balance.
            taofangCoins.setText("我的淘房币：" + credits.getCredits());
            BaseRoot userInfo = UserProfile.instance().getUserInfo();
            if (null != userInfo) {
                if (userInfo.getData() != null) {
                    ((UserBean) userInfo.getData()).setPassport_goldNum(credits.getCredits() + "");
                    UserProfile.instance().setUserInfo(userInfo);
                }
            }
        }

        @Override
        public UserCreditsInfo onDoInBackgroup() throws IOException {
            UserCreditsInfo credits = null;
            // Without a user ID no request is made and null is returned.
            if (!TextUtils.isEmpty(UserProfile.instance().getUserId())) {
                try {
                    CreditUrlProtectedService protectedService = RetrofitSingleton.create(CreditUrlProtectedService.class);
                    // Passes OkHttp's FORCE_NETWORK so the balance comes from the server rather
                    // than a cached response.
                    BaseRoot root = protectedService.getCreditsInfo().execute(CacheControl.FORCE_NETWORK).body();
                    if (root != null) {
                        result = root.getResult();
                        credits = (UserCreditsInfo) root.getData();
                    }
                } catch (IOException e) {
                    // A network error is only printed, and credits stays null.
                    e.printStackTrace();
                }
            }
            return credits;
        }
    }

}
