/*
 * Shows the host's avatar and nickname and the viewer count of an ended live session, taken from
 * the LiveDetail that ARouter injects. The "more" button picks its target from the activities
 * already on the back stack.
 */
package com.jalrarix.live;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.library.model.FiltrateTransBean;
import com.jalrarix.library.ui.secondrent.SecondRentDetailActivity;
import com.jalrarix.library.ui.util.StatusBarUtil;
import com.jalrarix.library.utils.ARouterUtils;
import com.jalrarix.live.databinding.ActivityLiveOverBinding;
import com.jalrarix.taofang.net.model.live.LiveDetail;

@Route(path = "/live/over")
public class LiveOverActivity extends BaseCommonActivity {
    ActivityLiveOverBinding binding;
    @Autowired
    LiveDetail liveDetail;

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        StatusBarUtil.setStatusBarColor(this, Color.TRANSPARENT);
        // Injection fills liveDetail from the intent; initView reads it.
        ARouter.getInstance().inject(this);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_live_over);
    }

    @Override
    protected void initView() {
        // If the detail, its liveInfo or its liveUser is missing, the screen shows a short toast
        // and closes before wiring any view.
        if (liveDetail == null || liveDetail.liveInfo == null || liveDetail.liveUser == null) {
            ToastUtils.showShort("直播已结束，请查看其他直播");
            finish();
            return;
        }
        LiveOverActivity activity = this;
        binding.mBack.setOnClickListener(v -> {
            finish();
        });
        binding.mMore.setOnClickListener(v -> {
            //从关注直播列表或二手房详情进入时，打开直播看房的租房列表
            Class<?> myAttentionLiveListClass = ARouterUtils.getClassByPath("/rent/myAttentionLiveList");
            // getClassByPath may return null when the route is not registered; then only the
            // SecondRentDetailActivity check decides.
            if ((myAttentionLiveListClass != null && ActivityUtils.isActivityExistsInStack(myAttentionLiveListClass.asSubclass(android.app.Activity.class))) ||
                    ActivityUtils.isActivityExistsInStack(SecondRentDetailActivity.class)) {
                FiltrateTransBean filtrateTransBean = new FiltrateTransBean();
                filtrateTransBean.house_special = "直播看房";
                filtrateTransBean.originFrom = "个人";
                filtrateTransBean.advert_type = "14";
                // The rent list is opened with a FiltrateTransBean filled with fixed values,
                // passed under the "request" key.
                ARouter.getInstance().build("/rent/rentList").withSerializable("request", filtrateTransBean).navigation();
                activity.finish();
            } else if (ActivityUtils.isActivityExistsInStack(LiveListActivity.class)) {
                activity.finish();
            } else {
                ARouter.getInstance().build("/live/list").navigation();
            }
        });
        binding.mIcon.setImageUrl(liveDetail.liveUser.headImg);
        binding.mNickname.setText(liveDetail.liveUser.nickname);
        // %s formats onlinenum whatever its type.
        binding.mViewNum.setText(String.format("观看人数:  %s人", liveDetail.liveInfo.onlinenum));
    }

    @Override
    protected void initData() {

    }
}
