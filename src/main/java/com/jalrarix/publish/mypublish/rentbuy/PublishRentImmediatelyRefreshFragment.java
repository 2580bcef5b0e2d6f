/*
 * Fragment, inside the refresh-settings activity, that shows how many free refreshes a rental
 * listing has left and lets the user spend one, pay, or start real-name verification. initViews
 * casts the host to PublishRentBuyRefreshSetActivity, wires the three buttons, then calls
 * initData, which registers a listener with the parent under TAG. Each time that listener fires it
 * rebuilds the count labels, the hint text, the verify button's visibility and whether confirm is
 * enabled. Confirm sends the user id and house id. On a successful reply with a numeric count, it
 * writes that count into the parent's shared config and calls the parent's notifyDataUpdate.
 */
package com.jalrarix.publish.mypublish.rentbuy;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import com.blankj.utilcode.util.ToastUtils;
import com.jalrarix.library.profile.UserProfile;
import com.jalrarix.library.ui.base.BaseFragment;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.RxAndroidUtils;
import com.jalrarix.library.ui.user.RealNameVerifyActivity;
import com.jalrarix.library.ui.views.SpannableTextView;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.model.NewRentRefreshConfig;
import com.jalrarix.newhouse.model.NewRentRefreshCount;
import com.jalrarix.newhouse.util.ApiUtils;
import com.jalrarix.newhouse.util.StringUtils;
import com.jalrarix.publish.R;
import com.jalrarix.publish.databinding.FragmentImmediatelyRefreshBinding;
import com.jalrarix.taofang.net.service.NewRentTFUrlService;

public class PublishRentImmediatelyRefreshFragment extends BaseFragment {
    /**
     * Key under which this fragment's data listener is registered with the parent.
     */
    private static final String TAG = "ImmediatelyRefreshFragment";
    private FragmentImmediatelyRefreshBinding binding;
    /**
     * Host activity that owns the house id, the shared refresh config and the listener registry;
     * it is set in initViews.
     */
    PublishRentBuyRefreshSetActivity mParent;

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_immediately_refresh;
    }

    @Override
    protected void findViews() {
        binding = (FragmentImmediatelyRefreshBinding) getBinding();
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Throws ClassCastException if the fragment is hosted by any other activity; it must run
        // before initData because registration goes through mParent.
        mParent = (PublishRentBuyRefreshSetActivity) getActivity();
        binding.tvAuthentication.setOnClickListener(view -> {
            // Sets the parent's refresh-on-resume flag before leaving for verification, so the
            // flag is already set when the activity comes back.
            mParent.setForceRefreshDataOnResume(true);
            RealNameVerifyActivity.start(getActivity());
        });
        binding.tvPay.setOnClickListener(view -> {
            mParent.goToPay();
        });
        binding.tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String houseId = mParent.getHouseId();
                // Uses the house id current at click time; RxAndroidUtils.async() supplies the
                // threading for the call.
                RetrofitSingleton.create(NewRentTFUrlService.class).immediatelyRefresh(UserProfile.instance().getUserId(), houseId)
                        .compose(RxAndroidUtils.async())
                        .subscribe(root -> {
                            // The server message is toasted whether or not the call succeeded.
                            ToastUtils.showShort(root.getMsg());
                            if (ApiUtils.isSuccess(root)) {
                                NewRentRefreshCount data = root.getData();
                                String left_times = data.getLeft_times();
                                // left_times comes back as a string; an empty or non-numeric value
                                // leaves the config and the UI unchanged.
                                if (!TextUtils.isEmpty(left_times) && StringUtils.isNumeric(left_times)) {
                                    mParent.getConfig().setLeft_times(Integer.valueOf(left_times));
                                    mParent.notifyDataUpdate(false);
                                }
                            }
                        }, throwable -> ToastUtils.showShort("刷新失败，请稍后重试"));
            }
        });
        initData();
    }



    private void initData() {
        //监听数据
        mParent.registerDataUpdateListener(TAG, data1 -> {
            //刷新次数
            setRemainCount(data1.getLeft_times());
            NewRentRefreshConfig config = mParent.getConfig();
            // Only is_auth == 1 counts as verified; every other value takes the unverified branch.
            if (config.getIs_auth() == 1) {
                //已经实名认证
                if (config.getLeft_times() > 0) {
                    //剩余次数
                    binding.stvHint.setText("刷新次数不够用? \n可以尝试付费刷新赢得更多曝光哦！");
                }else{
                    //剩余次数
                    binding.stvHint.setText("刷新次数已用完，\n您可尝试付费刷新哦！");
                }
                //hide认证按钮
                binding.tvAuthentication.setVisibility(View.GONE);
            } else {
                //没有实名认证
                binding.stvHint.setText("");
                SpannableTextView.SpannableItem  item= new SpannableTextView.SpannableItem("您好，您还没有实名，\n实名后次日可获得",
                        Color.parseColor("#666666"), 16);
                binding.stvHint.appendSpannable(item);
                SpannableTextView.SpannableItem  item1= new SpannableTextView.SpannableItem("1次免费刷新机会",
                        Color.parseColor("#ff7300"), 16);
                binding.stvHint.appendSpannable(item1);
                SpannableTextView.SpannableItem  item2= new SpannableTextView.SpannableItem("或 您可尝试付费刷新哦！",
                        Color.parseColor("#666666"), 16);
                binding.stvHint.appendSpannable(item2);
                //show实名认证按钮
                binding.tvAuthentication.setVisibility(View.VISIBLE);
            }
            //确定按钮
            binding.tvConfirm.setEnabled(config.getLeft_times() > 0);
        });

    }


    /**
     * Rebuilds both labels from empty on each call; the deduction label always shows 1, whatever
     * the remaining count is.
     */
    private void setRemainCount(int left_times) {
        binding.tvRemain.setText("");
        SpannableTextView.SpannableItem  item= new SpannableTextView.SpannableItem("剩余刷新次数：",
                Color.parseColor("#212121"), 14);
        binding.tvRemain.appendSpannable(item);
        SpannableTextView.SpannableItem  item1= new SpannableTextView.SpannableItem(String.valueOf(left_times),
                Color.parseColor("#ff7300"), 14);
        binding.tvRemain.appendSpannable(item1);

        binding.tvDeduction.setText("");
        SpannableTextView.SpannableItem  item2= new SpannableTextView.SpannableItem("本次将抵扣",
                Color.parseColor("#212121"), 14);
        binding.tvDeduction.appendSpannable(item2);
        SpannableTextView.SpannableItem  item3= new SpannableTextView.SpannableItem("1",
                Color.parseColor("#ff7300"), 14);
        binding.tvDeduction.appendSpannable(item3);
        SpannableTextView.SpannableItem  item4= new SpannableTextView.SpannableItem("次刷新",
                Color.parseColor("#212121"), 14);
        binding.tvDeduction.appendSpannable(item4);
    }

}
