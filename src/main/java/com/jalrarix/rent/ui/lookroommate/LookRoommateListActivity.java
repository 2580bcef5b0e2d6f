package com.jalrarix.rent.ui.lookroommate;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrarix.library.event.OnRefreshLookRoommateList;
import com.jalrarix.library.ui.base.BaseFragmentActivity;
import com.jalrarix.library.ui.im.IMUtils;
import com.jalrarix.library.ui.user.NIMChatListAndUserMsgMergeActivity;
import com.jalrarix.library.ui.util.StatusBarUtil;
import com.jalrarix.rent.R;
import com.jalrarix.rent.databinding.ActivityLookRoommateListBinding;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusCode;
import com.lanberen.nimlibrary.bean.ObserveResponse;
import com.lanberen.nimlibrary.util.RxBus;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Screen hosting a single-page pager of look-roommate listings, plus shortcuts to the user's own
 * posts and to the IM message list.
 */
@Route(path = "/rent/lookRoommateList")
public class LookRoommateListActivity extends BaseFragmentActivity {
    ActivityLookRoommateListBinding binding;
    CompositeDisposable disposable = new CompositeDisposable();

    protected void initView() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarColorWithPaddingTop(this, Color.WHITE);
        // Injection must run before initData, since the pager's fragment is built from
        // findRoommateParam; a missing extra leaves it null and the fragment falls back to a
        // default param.
        ARouter.getInstance().inject(this);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_look_roommate_list);
        initData();
        addEvent();
    }

    @Autowired(name = "findRoommateParam")
    FindRoommateParam findRoommateParam;

    protected void initData() {
        binding.btnLeft.setOnClickListener(view -> finish());

        binding.btnMyPublish.setOnClickListener(view -> {
            ARouter.getInstance().build("/rent/myLookRoommate").navigation();
            // Posts a refresh event on the bus; any live list fragment subscribed to
            // OnRefreshLookRoommateList re-runs its search.
            RxBus.getDefault().post(new OnRefreshLookRoommateList());
        });
        binding.btnMsg.setOnClickListener(view -> NIMChatListAndUserMsgMergeActivity.startNimChatListTabActivity(this, ""));
        pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Caches one fragment instance so repeated getItem calls, including the ones from
                // onActivityResult, return the same fragment instead of building a new one.
                if (mLookRoommateListFragment == null) {
                    mLookRoommateListFragment = LookRoommateListFragment.newInstance(findRoommateParam);
                }
                return mLookRoommateListFragment;
            }

            @Override
            public int getCount() {
                // Exactly one page; getItem ignores position and always returns the cached
                // fragment.
                return 1;
            }

        };
        binding.layoutViewpager.setAdapter(pagerAdapter);
    }

    private LookRoommateListFragment mLookRoommateListFragment;
    private FragmentPagerAdapter pagerAdapter;

    @Override
    protected void onResume() {
        super.onResume();
        // The unread count is only queried while the IM client reports LOGINED; otherwise the
        // badge keeps its last state.
        if (NIMClient.getStatus() == StatusCode.LOGINED) {
            try {
                setImUnReadCount(IMUtils.getInstance().getNIMUnreadCount());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (disposable != null) {
            disposable.dispose();
        }
    }

    /**
     * Keeps the unread badge in step with recent-contact changes, login sync and contact deletion;
     * other event types are ignored.
     */
    private void addEvent() {
        // The subscription is held in disposable and released in onDestroy so the bus stops
        // calling into a destroyed activity.
        disposable.add(RxBus.getDefault().toObservable(ObserveResponse.class).subscribe((ObserveResponse response) -> {
            switch (response.getType()) {
                case ObserveRecentContact:
                case ObserveLoginSyncDataStatus:
                case ObserveRecentContactDeleted:
                    try {
                        setImUnReadCount(IMUtils.getInstance().getNIMUnreadCount());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }));
    }

    /**
     * Badge is hidden at zero or below and capped at display text "99+" above 99, e.g. 150 shows
     * "99+", 42 shows "42".
     */
    public void setImUnReadCount(int count) {
        // Guards against calls arriving before setContentView has created the binding.
        if (binding == null || binding.mUnreadCount == null) {
            return;
        }
        binding.mUnreadCount.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        binding.mUnreadCount.setText(count > 99 ? "99+" : String.valueOf(count));
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 将结果转发给各个Fragment处理
        for (int i = 0; i < pagerAdapter.getCount(); i++) {
            pagerAdapter.getItem(i).onActivityResult(requestCode, resultCode, data);
        }
    }
}
