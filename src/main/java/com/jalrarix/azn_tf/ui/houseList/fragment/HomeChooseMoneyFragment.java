/*
 * Lets the user pick a rent range, either one preset row from the list built by ModelHelper or a
 * custom minimum and maximum typed into two fields. mIsCustom tracks which mode is active, mChoose
 * holds the highlighted preset and mCustomRange holds the typed bounds. Tapping a row clears the
 * fields, and typing a non-empty value clears the row highlight. initParams restores the earlier
 * selection from the "data" argument, where index -1 means a custom range. On confirm,
 * onOkCheckClick validates the input, then the result is either posted as a ChooseMoneyEvent on
 * RxBus with a back-stack pop, or handed to MoneyChooseListener.
 */
package com.jalrarix.azn_tf.ui.houseList.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrarix.azn_tf.R;
import com.jalrarix.azn_tf.ui.houseList.helper.ModelHelper;
import com.jalrarix.azn_tf.ui.houseList.holder.ChooseMoneyDataHolder;
import com.jalrarix.azn_tf.ui.houseList.model.ConditionMoneyModel;
import com.jalrarix.azn_tf.ui.houseList.model.event.ChooseMoneyEvent;
import com.jalrarix.azn_tf.utils.RxBus;
import com.jalrarix.azn_tf.utils.Utils;
import com.jalrarix.azn_tf.view.recyclerview.RecyclerDataHolder;
import com.jalrarix.library.ui.tools.DividerItemDecoration;
import com.jalrarix.azn_tf.view.recyclerview.listener.RecycleViewCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择租金
 */
public class HomeChooseMoneyFragment extends BaseAppFragment implements RecycleViewCallBack<ConditionMoneyModel> {

    /**
     * When true, confirm posts an RxBus event and pops the back stack; when false, the result goes
     * only to mChooseListener. Hosts must set this before the user confirms.
     */
    public boolean isNeedSendEvent = true;
    public TextView bt_confirm;
    public EditText ed_input_1, ed_input_2;
    /**
     * 最后一次点击的数据
     */
    private ConditionMoneyModel mChoose;
    /**
     * 租金数据
     */
    private List<ConditionMoneyModel> mData;
    /**
     * 租金筛选回调
     */
    private MoneyChooseListener mChooseListener;

    /**
     * Only consulted when isNeedSendEvent is false; a null listener makes confirm do nothing
     * beyond validation.
     */
    public void setChooseListener(MoneyChooseListener chooseListener) {
        mChooseListener = chooseListener;
    }

    /**
     * 工厂方法
     */
    public static HomeChooseMoneyFragment instance(ConditionMoneyModel data) {
        // The model is stored under "data", which initParams reads back. Its index selects a
        // preset row, -1 restores a custom range, and a null model falls back to the first row.
        HomeChooseMoneyFragment fragment = new HomeChooseMoneyFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("data", data);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 取消上一次选择
     */
    private void cancelLast() {
        // Runs when typing starts custom mode, so a preset highlight does not stay visible
        // alongside typed bounds.
        if (mChoose != null) {
            mChoose.isChosen = false;
            mChoose = null;
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 设置当前选择项
     */
    public void setCurrentIndex(ConditionMoneyModel data) {
        // The incoming index is used directly into mData, so it must be a valid row position. A
        // null model or index -1 is ignored, and choosing the row that is already chosen causes no
        // refresh.
        if (data != null && data.index != -1) {
            int index = data.index;
            ConditionMoneyModel moneyModel = mData.get(index);
            if (mChoose != moneyModel) {
                moneyModel.index = index;
                moneyModel.isChosen = true;
                if (mChoose != null) {
                    mChoose.isChosen = false;
                }
                mChoose = moneyModel;
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void initParams() {
        super.initRefreshRecyclerView();
        ed_input_1 = (EditText) view.findViewById(R.id.ed_input_1);
        ed_input_2 = (EditText) view.findViewById(R.id.ed_input_2);
        bt_confirm = (TextView) view.findViewById(R.id.bt_confirm);
        bt_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A false result has already shown a toast, so nothing is sent and the fragment
                // stays open.
                if (onOkCheckClick()) {
                    // The keyboard is dismissed only in custom mode, where the input fields were
                    // edited.
                    if (mIsCustom)
                        Utils.hideSoftInput(getActivity());
                    if (isNeedSendEvent) {
                        ChooseMoneyEvent event = new ChooseMoneyEvent();
                        if (mIsCustom)
                            event.model = mCustomRange;
                        else
                            event.model = mChoose;
                        RxBus.getDefault().post(event);
                        getFragmentManager().popBackStackImmediate();
                    } else {
                        // In listener mode the fragment is not popped; what happens next is left
                        // to the listener.
                        if (mChooseListener != null) {
                            if (mIsCustom)
                                mChooseListener.onChooseMoney(mCustomRange);
                            else
                                mChooseListener.onChooseMoney(mChoose);
                        }
                    }
                }
            }
        });
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getContext(), 1));
        //初始化
        mCustomRange.index = -1;
        ConditionMoneyModel input = getArguments().getParcelable("data");
        int index = 0;
        if (input != null) {
            index = input.index;
        }
        List<ConditionMoneyModel> models = ModelHelper.getChooseMoneyInfo(getContext());
        mData = models;
        // Index can only be -1 when it came from a non-null input, so input is safe to read here.
        // For example, an input with min 1000 and max 2000 fills the fields with "1000" and
        // "2000". initInput runs later, so this filling does not go through the text watchers.
        if (index == -1) {
            mCustomRange.setShow(input.getShowName());
            mCustomRange.setMaxMoney(input.getMaxMoney());
            mCustomRange.setMinMoney(input.getMinMoney());
            ed_input_1.setText(String.valueOf(input.getMinMoney()));
            ed_input_2.setText(String.valueOf(input.getMaxMoney()));
            mIsCustom = true;
        } else {
            // Without an argument the index stays 0, so the first preset starts highlighted.
            mChoose = models.get(index);
            mChoose.index = index;
            mChoose.isChosen = true;
        }
        List<RecyclerDataHolder> holders = new ArrayList<>();
        // Each holder gets this fragment as its callback, so row taps arrive in onItemClick.
        for (ConditionMoneyModel model : models) {
            ChooseMoneyDataHolder holder = new ChooseMoneyDataHolder(model, this);
            holders.add(holder);
        }
        mAdapter.setDataHolders(holders);
        initInput();
    }

    /**
     * 自定义租金
     */
    private ConditionMoneyModel mCustomRange = new ConditionMoneyModel();
    /**
     * 是否进行过自定义
     */
    private boolean mIsCustom = false;
    /**
     * 最小值、最大值输入框监听
     */
    private void initInput() {
        ed_input_1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // An emptied field resets the bound to 0 but keeps the current mode. A non-empty
                // value switches to custom mode, dropping the preset highlight the first time.
                final String min = s.toString().trim();
                if (TextUtils.isEmpty(min)) {
                    mCustomRange.setMinMoney(0);
                } else {
                    if (!mIsCustom) cancelLast();
                    mIsCustom = true;
                    mCustomRange.setMinMoney(Integer.valueOf(min));
                }
            }
        });
        ed_input_2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same rules as the minimum field: empty means 0, and any text enters custom mode.
                String max = s.toString().trim();
                if (TextUtils.isEmpty(max)) {
                    mCustomRange.setMaxMoney(0);
                } else {
                    if (!mIsCustom) cancelLast();
                    mIsCustom = true;
                    mCustomRange.setMaxMoney(Integer.valueOf(max));
                }
            }
        });

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home_choose_money;
    }

    @Override
    public void onItemClick(int position, ConditionMoneyModel moneyModel) {
        // Tapping the already chosen row does nothing. Otherwise the row position is stored on the
        // model so the caller can hand it back later.
        if (mChoose != moneyModel) {
            moneyModel.index = position;
            moneyModel.isChosen = true;
            if (mChoose != null) {
                mChoose.isChosen = false;
            }
            mChoose = moneyModel;
            mAdapter.notifyDataSetChanged();
            // Leaving custom mode first, then clearing the fields, runs the watchers' empty
            // branch, which resets both custom bounds to 0.
            mIsCustom = false;
            clearInput();
        }
    }


    /**
     * 清空输入框
     */
    private void clearInput() {
        ed_input_1.getText().clear();
        ed_input_2.getText().clear();
    }

    /**
     * Preset mode always passes. In custom mode, min above max fails, as does an empty minimum
     * field. An empty maximum counts as 0, so min 500 with no max fails as 500 > 0.
     */
    public boolean onOkCheckClick() {
        if (mIsCustom) {
            int min = mCustomRange.getMinMoney();
            int max = mCustomRange.getMaxMoney();
            if (min > max) {
                Toast.makeText(getActivity(), getResources().getString(R.string.input_area_error), Toast.LENGTH_SHORT).show();
                return false;
            } else if (TextUtils.isEmpty(ed_input_1.getText().toString().trim())) {
                Toast.makeText(getActivity(), getResources().getString(R.string.input_area_error), Toast.LENGTH_SHORT).show();
                return false;
            }
            // A range of 0 to 0, e.g. typing "0" with an empty maximum, is rewritten as -1 and -1
            // before it is delivered.
            if (min == 0 && max == 0) {
                mCustomRange.setMinMoney(-1);
                mCustomRange.setMaxMoney(-1);
            }
        }
        return true;
    }

    /**
     * 租金回调
     */
    public interface MoneyChooseListener {
        /**
         * Receives mCustomRange (index -1) in custom mode or the chosen preset otherwise.
         */
        void onChooseMoney(ConditionMoneyModel money);
    }
}
