/*
 * Lets the user set up automatic refreshing for one house listing, in a mode fixed when the
 * fragment is built: a preset schedule or a custom one with daily count, interval and start time.
 * It takes its data from the host activity by registering a listener under a mode-specific tag;
 * the listener copies this mode's setting and the remaining count into the views. Confirming posts
 * the settings to the server. On success, the returned setting is written back into the activity's
 * shared config, the activity is told to notify, and an immediate refresh may then be offered. The
 * interval is shown as a text label but stored and sent as a float number of hours, so hour2Minute
 * and minute2Hour convert between the two.
 */
package com.jalrarix.publish.mypublish.rentbuy;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.blankj.utilcode.util.ToastUtils;
import com.jalrarix.library.profile.UserProfile;
import com.jalrarix.library.ui.base.BaseFragment;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.RxAndroidUtils;
import com.jalrarix.library.ui.popup.dialog.ModalDialog;
import com.jalrarix.library.ui.views.BuyRefreshWheelTimeDialog;
import com.jalrarix.library.ui.views.SpannableTextView;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.model.NewRentRefresh;
import com.jalrarix.newhouse.model.NewRentRefreshAppointConfig;
import com.jalrarix.newhouse.model.NewRentRefreshConfig;
import com.jalrarix.newhouse.model.NewRentRefreshCount;
import com.jalrarix.newhouse.util.ApiUtils;
import com.jalrarix.newhouse.util.StringUtils;
import com.jalrarix.publish.R;
import com.jalrarix.publish.databinding.FragmentCustomRefreshBinding;
import com.jalrarix.taofang.net.service.NewRentTFUrlService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PublishRentAutoRefreshFragment extends BaseFragment {

    /**
     * These values are also kept in the arguments. Any other value configures neither branch in
     * initViews or setHintContent, leaves TAG empty, and is saved as setting_type "1".
     */
    public static final int TYPE_SMART_REFRESH = 0;
    public static final int TYPE_CUSTOM_REFRESH = 1;
    private static final String ARG_REFRESH_TYPE = "refresh_type";

    private FragmentCustomRefreshBinding binding;
    private PublishRentBuyRefreshSetActivity mParent;
    /**
     * Key under which the data listener is registered with the parent activity. It must be
     * assigned in initViews before initData runs.
     */
    private String TAG = "";
    private int mCurrentRefreshType = TYPE_SMART_REFRESH;
    private BuyRefreshWheelTimeDialog mStartTimeDialog = null;
    private BuyRefreshWheelTimeDialog mIntervalTimeDialog = null;
    /**
     * The setting for this fragment's mode. It is replaced when the parent's listener fires or by
     * the server's response after a save.
     */
    private NewRentRefresh mRefreshConfig = null;

    private void setRefreshType(int type) {
        mCurrentRefreshType = type;
    }

    /**
     * The type is stored both in the field and in the arguments. When the system recreates the
     * fragment through the no-argument constructor, initViews can restore it from the arguments;
     * otherwise the field would fall back to the preset mode.
     */
    public static PublishRentAutoRefreshFragment build(int type) {
        PublishRentAutoRefreshFragment fragment = new PublishRentAutoRefreshFragment();
        fragment.setRefreshType(type);
        Bundle args = new Bundle();
        args.putInt(ARG_REFRESH_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_custom_refresh;
    }

    @Override
    protected void findViews() {
        binding = (FragmentCustomRefreshBinding) getBinding();
    }

    private void setHintContent() {
        if (mCurrentRefreshType == TYPE_SMART_REFRESH) {
            // Clearing first means a repeated call rebuilds the hint instead of appending a second
            // copy.
            binding.tvHint.setText("");
            SpannableTextView.SpannableItem item1 = new SpannableTextView.SpannableItem("开启刷新并确定设置后", Color.parseColor("#ff3333"), 12);
            binding.tvHint.appendSpannable(item1);
            SpannableTextView.SpannableItem item2 = new SpannableTextView.SpannableItem("，房源每两小时（6:00到22:00之间）自动刷新一次", Color.parseColor("#ff666666"), 12);
            binding.tvHint.appendSpannable(item2);
        } else if (mCurrentRefreshType == TYPE_CUSTOM_REFRESH) {
            binding.tvHint.setText("");
            SpannableTextView.SpannableItem item0 = new SpannableTextView.SpannableItem("温馨提示:\n1.", Color.parseColor("#ff666666"), 12);
            binding.tvHint.appendSpannable(item0);
            SpannableTextView.SpannableItem item1 = new SpannableTextView.SpannableItem("开启刷新并确定设置后", Color.parseColor("#ff3333"), 12);
            binding.tvHint.appendSpannable(item1);
            SpannableTextView.SpannableItem item2 = new SpannableTextView.SpannableItem("，房源将按照自定义规则刷新；\n2.设置时间早于当前时间，已过时的当天不再进行刷新；\n刷新资源不足，将会自动停止，购买后需重新设置；\n3.刷新次数满20，次日可进5次刷新。满5进1；满10进2；满15进4；满20进5。", Color.parseColor("#ff666666"), 12);
            binding.tvHint.appendSpannable(item2);
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        // The argument value overrides the field, and falls back to the current field value when
        // the key is absent.
        if (getArguments() != null) {
            setRefreshType(getArguments().getInt(ARG_REFRESH_TYPE, mCurrentRefreshType));
        }

        // Mode setup, including the choice of TAG, has to finish before initData registers the
        // listener at the end of this method.
        if (mCurrentRefreshType == TYPE_SMART_REFRESH) {
            TAG = "SmartRefreshFragment";
            binding.sivRefreshCount.setViewType(1);
            binding.sivRefreshInterval.setViewType(1);
            binding.sivStartTime.setVisibility(View.GONE);
            binding.vLineStartTime.setVisibility(View.GONE);
        } else if (mCurrentRefreshType == TYPE_CUSTOM_REFRESH) {
            TAG = "CustomRefreshFragment";
            binding.sivRefreshCount.setViewType(3);
            binding.sivRefreshInterval.setViewType(2);
            binding.sivStartTime.setViewType(2);
            binding.sivStartTime.setVisibility(View.VISIBLE);
            binding.vLineStartTime.setVisibility(View.VISIBLE);
            binding.sivStartTime.setOnClickListener(v -> {
                // The dialog is created on the first tap and reused afterwards, so its confirm
                // listener is attached only once.
                if (mStartTimeDialog == null) {
                    mStartTimeDialog = new BuyRefreshWheelTimeDialog(getActivity(), 0);
                    mStartTimeDialog.setOnConfirmListener((pos, list) -> {
                        // The confirmed list holds the hour and then the minute. setStartTime
                        // joins them as "hour:minute", which is the form splitTime splits again.
                        String strHour = list.get(0);
                        String strMinute = list.get(1);
                        setStartTime(strHour, strMinute);
                    });
                }
                // mRefreshConfig is filled only by the parent's data listener or after a
                // successful save. Until then it is null, and the wheel is not preselected.
                if (mRefreshConfig != null) {
                    mStartTimeDialog.setData(splitTime(mRefreshConfig.getBegin_time()));
                }
                mStartTimeDialog.show();
            });
            binding.sivRefreshInterval.setOnClickListener(v -> {
                if (mIntervalTimeDialog == null) {
                    mIntervalTimeDialog = new BuyRefreshWheelTimeDialog(getActivity(), 1);
                    mIntervalTimeDialog.setOnConfirmListener((pos, list) -> {
                        String strInterval = list.get(0);
                        setIntervalTime(strInterval);
                    });
                }
                if (mRefreshConfig != null) {
                    List<String> list = new ArrayList<>();
                    // The wheel is preselected by label, so an every_hour of 0.5 selects "30分钟".
                    list.add(hour2Minute(mRefreshConfig.getEvery_hour()));
                    mIntervalTimeDialog.setData(list);
                }
                mIntervalTimeDialog.show();
            });
        }
        binding.sivRefreshCount.setContentHint("请输入刷新次数");

        setHintContent();

        binding.tvConfirm.setOnClickListener(v -> confirmRefreshType());
        // mParent is assigned by initData at the end of this method, which runs before any click
        // can arrive.
        binding.tvPay.setOnClickListener(v -> mParent.goToPay());
        initData();
    }

    private void initData() {
        // The host activity must be PublishRentBuyRefreshSetActivity, or this cast throws
        // ClassCastException.
        mParent = (PublishRentBuyRefreshSetActivity) getActivity();
        // Each update picks the fixed or the user setting from the shared config, depending on the
        // mode. The remaining count is shown even when that setting is null; in that case the
        // fields keep their current content.
        mParent.registerDataUpdateListener(TAG, config -> {
            if (mCurrentRefreshType == TYPE_SMART_REFRESH) {
                mRefreshConfig = config.getFixedSetting();
            } else if (mCurrentRefreshType == TYPE_CUSTOM_REFRESH) {
                mRefreshConfig = config.getUserSetting();
            }
            setRemainCount(config.getLeft_times());
            if (mRefreshConfig != null) {
                binding.sivRefreshCount.setContent(String.valueOf(mRefreshConfig.getDay_num()));
                binding.sivRefreshInterval.setContent(hour2Minute(mRefreshConfig.getEvery_hour()));
                binding.sivOpenRefresh.setSwitch(mRefreshConfig.getIs_open() == 1);
                if (mCurrentRefreshType == TYPE_CUSTOM_REFRESH) {
                    binding.sivStartTime.setContent(mRefreshConfig.getBegin_time());
                }
            }
        });
    }

    private void confirmRefreshType() {
        // Only the count is checked here. The interval and start time are sent as whatever text
        // the views hold.
        if (TextUtils.isEmpty(binding.sivRefreshCount.getContent())) {
            ToastUtils.showShort("请输入每天刷新次数");
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("house_id", mParent.getHouseId());
        map.put("is_open", binding.sivOpenRefresh.getSwitchStatus() ? "1" : "0");
        map.put("user_id", UserProfile.instance().getUserId());
        String setting_type;
        if (mCurrentRefreshType == TYPE_CUSTOM_REFRESH) {
            setting_type = "2";
            // For example, "1小时" becomes 1f and is sent as "1.0", and "30分钟" is sent as "0.5". Any
            // other text, including empty, is sent as "2.0".
            map.put("every_hour", String.valueOf(minute2Hour(binding.sivRefreshInterval.getContent())));
            map.put("day_num", binding.sivRefreshCount.getContent());
            map.put("begin_time", binding.sivStartTime.getContent());
        } else {
            setting_type = "1";
            // In preset mode the values come from the loaded fixed setting rather than from the
            // views; only is_open is read from the switch.
            map.put("every_hour", String.valueOf(mRefreshConfig.getEvery_hour()));
            map.put("day_num", String.valueOf(mRefreshConfig.getDay_num()));
            map.put("begin_time", mRefreshConfig.getBegin_time());
        }
        map.put("setting_type", setting_type);

        RetrofitSingleton.create(NewRentTFUrlService.class)
                .setNewRentRefreshType(map)
                .compose(RxAndroidUtils.async())
                .subscribe(root -> {
                    // The server message is shown whether or not the call succeeded. Request
                    // errors are only printed.
                    ToastUtils.showShort(root.getMsg());
                    if (ApiUtils.isSuccess(root)) {
                        NewRentRefreshAppointConfig newData = root.getData();
                        NewRentRefreshConfig config = mParent.getConfig();
                        config.setIs_set(1);
                        config.setSetting_type(newData.getSetting_type());
                        mRefreshConfig = newData.transform();
                        // The slot is chosen by the setting_type the server returns, not by this
                        // fragment's mode. Any value other than 1 or 2 still updates is_set and
                        // the type but fills neither slot.
                        if (newData.getSetting_type() == 1) {
                            config.setFixedSetting(mRefreshConfig);
                        } else if (newData.getSetting_type() == 2) {
                            config.setUserSetting(mRefreshConfig);
                        }
                        mParent.notifyDataUpdate(false);

                        // The immediate-refresh prompt appears only when refreshes remain and the
                        // saved setting is switched on.
                        if (config.getLeft_times() > 0) {
                            if (mRefreshConfig.getIs_open() == 1) {
                                immediatelyRefresh();
                            }
                        }
                    }
                }, Throwable::printStackTrace);
    }

    private void immediatelyRefresh() {
        // Only the left button has a click handler, so the right one closes the dialog without
        // sending a request.
        new ModalDialog.Builder().content("是否即刻先刷新一次")
                .left("是的").light(ModalDialog.LightType.LEFT)
                .right("不用").leftClick(v -> {
                    String houseId = mParent.getHouseId();
                    RetrofitSingleton.create(NewRentTFUrlService.class)
                            .immediatelyRefresh(UserProfile.instance().getUserId(), houseId)
                            .compose(RxAndroidUtils.async())
                            .subscribe(root -> {
                                ToastUtils.showShort(root.getMsg());
                                if (ApiUtils.isSuccess(root)) {
                                    NewRentRefreshCount newData = root.getData();
                                    String time = newData.getLeft_times();
                                    // left_times arrives as a string. It is applied only when it
                                    // is non-empty and numeric; otherwise the shared count is left
                                    // as it was.
                                    if (!TextUtils.isEmpty(time) && StringUtils.isNumeric(time)) {
                                        mParent.getConfig().setLeft_times(Integer.valueOf(time));
                                        mParent.notifyDataUpdate(false);
                                    }
                                }
                            }, Throwable::printStackTrace);
                }).build(getActivity()).show();
    }

    private void setStartTime(String strHour, String strMinute) {
        binding.sivStartTime.setContent(strHour + ":" + strMinute);
    }

    private void setIntervalTime(String strInterval) {
        binding.sivRefreshInterval.setContent(strInterval);
    }

    private void setRemainCount(int remain) {
        // The text is cleared and rebuilt from the label and the number, so each update replaces
        // the previous count.
        binding.tvRemain.setText("");
        SpannableTextView.SpannableItem item1 = new SpannableTextView.SpannableItem("剩余刷新次数：", Color.parseColor("#212121"), 14);
        binding.tvRemain.appendSpannable(item1);

        SpannableTextView.SpannableItem item2 = new SpannableTextView.SpannableItem(String.valueOf(remain), Color.parseColor("#ff7300"), 14);
        binding.tvRemain.appendSpannable(item2);
    }

    /**
     * For example, "08:30" gives ["08", "30"], and text without a colon gives a one-element list.
     * begin_time must not be null. The result is copied into an ArrayList because Arrays.asList
     * returns a fixed-size list.
     */
    private List<String> splitTime(String begin_time) {
        String[] times = begin_time.split(":");
        return new ArrayList<>(Arrays.asList(times));
    }

    /**
     * Matching is exact on the two labels, and anything else, such as "2小时" or an empty string,
     * yields 2.
     */
    private float minute2Hour(String minute) {
        if (minute.equals("30分钟")) {
            return 0.5f;
        } else if (minute.equals("1小时")) {
            return 1;
        } else {
            return 2;
        }
    }

    /**
     * The comparison is exact. 0.5 and 1 are exactly representable floats, so those stored values
     * match, while any other value, such as 1.5 or 0, is shown as "2小时".
     */
    private String hour2Minute(float hour) {
        if (hour == 0.5f) {
            return "30分钟";
        } else if (hour == 1f) {
            return "1小时";
        } else {
            return "2小时";
        }
    }
}
