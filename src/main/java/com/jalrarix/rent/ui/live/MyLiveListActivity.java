/*
 * preparedCreate reads type, sets the header title from it, and attaches an adapter with an empty
 * list. initData requests the user's live list using the profile's user id and mobile. setData
 * then replaces the adapter's content and switches between the list and the no-data view. setData
 * relies on the binding and adapter created in preparedCreate.
 */
package com.jalrarix.rent.ui.live;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrarix.library.profile.UserProfile;
import com.jalrarix.library.tool.CollectionUtil;
import com.jalrarix.library.ui.base.BaseCompatActivity;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.RxAndroidUtils;
import com.jalrarix.library.ui.util.StatusBarUtil;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.model.RentLiveBean;
import com.jalrarix.rent.R;
import com.jalrarix.rent.databinding.ActivityMyLiveListBinding;
import com.jalrarix.taofang.net.service.NewRentUrlService;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's own rent live broadcasts (/rent/myLiveList), opened from the rent home's live
 * entry after applying for a broadcast (type 1) or to see the others (type 2).
 */
@Route(path = "/rent/myLiveList", extras = 1)
public class MyLiveListActivity extends BaseCompatActivity {
    /**
     * Not private, so the ARouter injector can assign it; it defaults to 0 when no extra is given.
     */
    @Autowired
    int type;
    private ActivityMyLiveListBinding binding;
    private MyAttentionLiveListAdapter adapter;

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        ARouter.getInstance().inject(this);
        // Reads the same extra again with the current value as the default, so type ends the same
        // whether or not injection set it.
        type = getIntent().getIntExtra("type", type);
        StatusBarUtil.setStatusBarColorWithPaddingTop(this, Color.WHITE);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_my_live_list);
        binding.headView.getBtn_left().setOnClickListener(v -> finish());
        // Only type 1 gets the "申请直播" title; every other value, including 0, gets "我的直播".
        binding.headView.setTvTitleText(type == 1 ? "申请直播" : "我的直播");
        binding.rvList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MyAttentionLiveListAdapter(this, new ArrayList<>());
        binding.rvList.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        RetrofitSingleton.create(NewRentUrlService.class)
                .getMyLiveList(UserProfile.instance().getUserId(), UserProfile.instance().getMobile())
                .compose(RxAndroidUtils.asyncAndError(this))
                .subscribe(root -> setData(root == null ? null : root.getData()));
    }

    private void setData(List<RentLiveBean> list) {
        // Clearing first makes each response replace the list instead of appending to it.
        adapter.getDatas().clear();
        if (CollectionUtil.hasData(list)) {
            adapter.getDatas().addAll(list);
        }
        // The whole list comes in one response, so load-more paging is switched off.
        adapter.setLoadMoreEnable(false);
        adapter.notifyDataWithFooterSetChanged();
        boolean empty = adapter.getDatas().isEmpty();
        // Exactly one of the no-data text and the list is visible at a time.
        binding.tvNodata.setVisibility(empty ? View.VISIBLE : View.GONE);
        binding.rvList.setVisibility(empty ? View.GONE : View.VISIBLE);
    }
}
