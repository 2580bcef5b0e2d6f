/*
 * Lists the brokers recommended for one house. preparedCreate injects houseId through ARouter,
 * sets the status bar and binding, and wires the back button to finish. initData calls request,
 * which fetches the broker list behind a loading dialog. The result fills a count tip and an
 * adapter whose rows call or chat with each broker, and any reported error hides the list.
 */
package com.jalrarix.publish.service;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.RatingBar;

import androidx.databinding.DataBindingUtil;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrarix.library.adapter.util.recyclerview.CommonAdapter;
import com.jalrarix.library.adapter.util.recyclerview.base.ViewHolder;
import com.jalrarix.library.networkimage.HouseDraweeView;
import com.jalrarix.library.ui.base.BaseCompatActivity;
import com.jalrarix.library.ui.im.IMUtils;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.RxAndroidUtils;
import com.jalrarix.library.ui.util.CallUtils;
import com.jalrarix.library.ui.util.StatusBarUtil;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.model.BrokerInfo;
import com.jalrarix.newhouse.model.RecommendBroker;
import com.jalrarix.publish.R;
import com.jalrarix.publish.databinding.ActivityRecommendBrokerBinding;
import com.jalrarix.taofang.net.model.BaseRoot;
import com.jalrarix.taofang.net.service.NewRentTFUrlService;

@Route(path = "/publish/recommendBrokerList")
public class RecommendBrokerActivity extends BaseCompatActivity {
    ActivityRecommendBrokerBinding binding;

    @Autowired
    String houseId;

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        // houseId must be injected before request reads it.
        ARouter.getInstance().inject(this);
        StatusBarUtil.setStatusBarColorWithPaddingTop(this, Color.WHITE);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_recommend_broker);
        binding.mHeadView.getBtn_left().setOnClickListener(v -> finish());
    }

    @Override
    protected void initData() {
        request();
    }

    private void request() {
        // Error code 1 is passed along, but onRxError hides the list whatever the code.
        RetrofitSingleton.create(NewRentTFUrlService.class).getRecommendBrokerList(houseId)
                .compose(RxAndroidUtils.<BaseRoot<RecommendBroker>>asyncAndDialog(this, "正在获取...", 1, (what, isEmpty, errors) -> onRxError(what, isEmpty, errors)))
                .subscribe(root -> {
                    // A null root, null data, null list or empty list all count as no brokers: the
                    // list is hidden and the tip is formatted with "0".
                    if (root == null || root.getData() == null || root.getData().list == null || root.getData().list.size() <= 0) {
                        binding.mList.setVisibility(View.GONE);
                        // The count goes in as a String, so recommend_broker_tip must take a
                        // single string placeholder.
                        binding.mTipTv.setText(String.format(getString(R.string.recommend_broker_tip), "0"));
                        return;
                    }
                    // For three brokers the tip is formatted with "3".
                    binding.mTipTv.setText(String.format(getString(R.string.recommend_broker_tip), "" + root.getData().list.size()));
                    // Rows bind the avatar, name, phone, shop short name and star rating, and the
                    // phone layout and IM view start a call or chat through this activity.
                    binding.mList.setAdapter(new CommonAdapter<BrokerInfo>(this, R.layout.item_recommend_broker, root.getData().list) {
                        @Override
                        protected void convert(ViewHolder holder, BrokerInfo info, int position) {
                            ((HouseDraweeView) holder.getView(R.id.m_img)).setImageUrl(info.avatar);
                            holder.setText(R.id.m_name, info.getTruename());
                            holder.setText(R.id.m_tel, info.getTelno());
                            holder.setText(R.id.m_shopname, info.getAgentshortname());
                            ((RatingBar) holder.getView(R.id.m_level)).setRating(info.getStarlevelFloat());
                            holder.setOnClickListener(R.id.m_tel_layout, v -> {
                                CallUtils.call(RecommendBrokerActivity.this, info.getTelno());
                            });
                            holder.setOnClickListener(R.id.m_im, v -> {
                                IMUtils.startTipsChatActivity(RecommendBrokerActivity.this, info.getAccid(), true, "newHouseIMNormal");
                            });
                        }
                    });
                });
    }

    /**
     * Any error only hides the list; the tip keeps whatever text it showed before.
     */
    private void onRxError(int what, boolean isUserRequest, RxAndroidUtils.RxErrorType type) {
        binding.mList.setVisibility(View.GONE);
    }
}
