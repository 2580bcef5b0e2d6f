package com.jalrarix.rent.ui.lookroommate;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrarix.core.activity.BaseTabActivity;
import com.jalrarix.library.profile.AppProfile;
import com.jalrarix.library.ui.im.IMUtils;
import com.jalrarix.library.ui.user.NIMChatListAndUserMsgMergeActivity;
import com.jalrarix.library.ui.util.StatusBarUtil;
import com.jalrarix.rent.R;
import com.jalrarix.rent.databinding.ActivityMyLookRoommateBinding;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusCode;
import com.lanberen.nimlibrary.bean.ObserveResponse;
import com.lanberen.nimlibrary.util.RxBus;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;

/**
 * @Description: 找室友-我的, tab页
 */
@Route(path = "/rent/myLookRoommate", extras = 1)
public class MyLookRoommateTabActivity extends BaseTabActivity {

    private ActivityMyLookRoommateBinding binding;

    @Autowired
    public int mCurrentTab = 0; // 需要初始化的tab页签
    CompositeDisposable disposable = new CompositeDisposable();

    @Override
    protected void preparedCreate(@Nullable Bundle savedInstanceState) {
        ARouter.getInstance().inject(this);
        thisInstance = this;
        binding = DataBindingUtil.setContentView(this, R.layout.activity_my_look_roommate);
        StatusBarUtil.setStatusBarColorWithPaddingTop(this, Color.WHITE);
        addEvent();
        initView();
    }

    private void initView() {
        // 左边返回按钮
        binding.btnLeft.setOnClickListener(v -> finish());
        // 右边消息按钮
        binding.btnMsg.setOnClickListener(v -> NIMChatListAndUserMsgMergeActivity.startNimChatListTabActivity(this, ""));
        // 编辑按钮
        binding.btnDelete.setOnClickListener(v -> ((MyLookRoommatePublishListActivity) getLocalActivityManager().getCurrentActivity()).changeMode(MyLookRoommatePublishListActivity.MODE_DELETE));
        // 取消编辑按钮
        binding.tvCancel.setOnClickListener(v -> ((MyLookRoommatePublishListActivity) getLocalActivityManager().getCurrentActivity()).changeMode(MyLookRoommatePublishListActivity.MODE_NORMAL));

        // 初始化tabs
        initTabs();
        binding.tabStrip.setCurrentPosition(mCurrentTab);
        changeTab(mCurrentTab);
        changeRightMenu(mCurrentTab);
        getTabHost().setOnTabChangedListener(tabId -> {
            mCurrentTab = Integer.parseInt(tabId);
            changeTab(mCurrentTab);
            changeRightMenu(mCurrentTab);
        });
    }

    private void initTabs() {
        getTabHost().clearAllTabs();
        Intent mIntent;
        mIntent = new Intent(this, MyLookRoommatePublishListActivity.class);
        mIntent.putExtra(MyLookRoommatePublishListActivity.PAGE_TYPE, 0);
        addTab("0", createView(R.string.look_roommate_my_publish), mIntent);

        mIntent = new Intent(this, MyLookRoommatePublishListActivity.class);
        mIntent.putExtra(MyLookRoommatePublishListActivity.PAGE_TYPE, 1);
        addTab("1", createView(R.string.look_roommate_my_collect), mIntent);

        mIntent = new Intent(this, MyLookRoommatePublishListActivity.class);
        mIntent.putExtra(MyLookRoommatePublishListActivity.PAGE_TYPE, 2);
        addTab("2", createView(R.string.look_roommate_my_browse), mIntent);

        ArrayList<String> titlelist = new ArrayList<>();
        titlelist.add(getResources().getString(R.string.look_roommate_my_publish));
        titlelist.add(getResources().getString(R.string.look_roommate_my_collect));
        titlelist.add(getResources().getString(R.string.look_roommate_my_browse));

        binding.tabStrip.setTitleList(titlelist);
        binding.tabStrip.notifyDataSetChanged();
        binding.tabStrip.setOnTabClickListner((pos, titlebundle) -> {
            if (pos == 0) {
                changeTab(0);
            } else if (pos == 1) {
                changeTab(1);
            } else if (pos == 2) {
                changeTab(2);
            }
        });
    }

    private void addEvent() {
        disposable.add(RxBus.getDefault().toObservable(ObserveResponse.class).subscribe(observeResponse -> {
            switch (observeResponse.getType()) {
                case ObserveLoginSyncDataStatus:
                case ObserveRecentContactDeleted:
                case ObserveRecentContact:
                    try {
                        setImUnReadCount(IMUtils.getInstance().getNIMUnreadCount());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }));
    }

    @Override
    protected void onResume() {
        super.onResume();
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

    @Override
    public void changeTab(int currenTab) {
        super.changeTab(currenTab);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        ARouter.getInstance().inject(this);
        binding.tabStrip.setCurrentPosition(mCurrentTab);
        changeTab(mCurrentTab);
    }

    @SuppressLint("InflateParams")
    private View createView(int titleStringId) {
        View view = LayoutInflater.from(this).inflate(R.layout.text_item_tab_look_roommate, null);
        TextView title = view.findViewById(R.id.item_title);
        ImageView titleico = view.findViewById(R.id.item_title_ico);
        if (titleStringId == R.string.text_publish_rent) {
            titleico.setBackgroundColor(getResources().getColor(R.color.White));
        }

        title.setText(titleStringId);
        return view;
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            AppProfile.instance().setFirstEnterMyPublish(false);
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 编辑模式切换
     */
    public void changeMode(int mode) {
        if (mode == MyLookRoommatePublishListActivity.MODE_NORMAL) {
            binding.rlMsgGroup.setVisibility(View.GONE);
            binding.tvCancel.setVisibility(View.GONE);
            binding.btnDelete.setVisibility(View.VISIBLE);
        } else if (mode == MyLookRoommatePublishListActivity.MODE_DELETE) {
            binding.rlMsgGroup.setVisibility(View.GONE);
            binding.tvCancel.setVisibility(View.VISIBLE);
            binding.btnDelete.setVisibility(View.GONE);
        }
    }

    /**
     * 没有数据时，隐藏右上角所有内容
     */
    public void hideRightMenu() {
        binding.rlMsgGroup.setVisibility(View.GONE);
        binding.tvCancel.setVisibility(View.GONE);
        binding.btnDelete.setVisibility(View.GONE);
    }

    public void setImUnReadCount(int count) {
        if (binding == null || binding.mUnreadCount == null)
            return;
        binding.mUnreadCount.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        binding.mUnreadCount.setText(count > 99 ? "99+" : String.valueOf(count));
    }

    private void changeRightMenu(int tab) {
        switch (tab) {
            case 0:
                //编辑按钮去除
                binding.btnDelete.setVisibility(View.GONE);
                binding.rlMsgGroup.setVisibility(View.VISIBLE);
                binding.tvCancel.setVisibility(View.GONE);
                break;
            case 1:
            case 2:
                binding.rlMsgGroup.setVisibility(View.GONE);
                ((MyLookRoommatePublishListActivity) this.getLocalActivityManager().getCurrentActivity()).changeMode(1);
                break;
            default:
                binding.btnDelete.setVisibility(View.GONE);
                binding.rlMsgGroup.setVisibility(View.GONE);
                binding.tvCancel.setVisibility(View.GONE);
                break;
        }
    }

}
