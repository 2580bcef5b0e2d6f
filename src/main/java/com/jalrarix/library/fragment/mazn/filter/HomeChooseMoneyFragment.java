/*
 * Lets the user pick a price range either from a fixed list loaded by ModelHelper or by typing a
 * custom minimum and maximum, and delivers the result on confirm. initParams restores the previous
 * selection from the "data" argument: an index of -1 fills mCustomRange, and any other index marks
 * that list entry as chosen. Tapping a list row empties the text inputs and leaves custom mode,
 * while typing a digit drops the list selection and enters custom mode. On confirm, onOkCheckClick
 * validates, then the result is either posted on RxBus followed by a back-stack pop, or handed to
 * MoneyChooseListener, depending on isNeedSendEvent.
 */
package com.jalrarix.library.fragment.mazn.filter;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrarix.azn_tf.utils.RxBus;
import com.jalrarix.azn_tf.utils.Utils;
import com.jalrarix.library.ui.tools.DividerItemDecoration;
import com.jalrarix.azn_tf.view.recyclerview.listener.RecycleViewCallBack;
import com.jalrarix.library.R;
import com.jalrarix.library.fragment.mazn.BaseAppFragment;
import com.jalrarix.library.fragment.mazn.filter.event.ChooseMoneyEvent;
import com.jalrarix.library.fragment.mazn.holder.ChooseMoneyDataHolder;
import com.jalrarix.library.tool.ModelHelper;
import com.jalrarix.taofang.net.model.azn.ConditionMoneyModel;

import java.util.ArrayList;
import java.util.List;

public class HomeChooseMoneyFragment extends BaseAppFragment implements RecycleViewCallBack<ConditionMoneyModel> {

    /**
     * True by default; when cleared, confirm calls mChooseListener instead of posting an event,
     * and the fragment is not popped.
     */
    public boolean isNeedSendEvent;
    private ConditionMoneyModel mChoose;
    public EditText ed_input_1, ed_input_2;
    public TextView bt_confirm;
    private MoneyChooseListener mChooseListener;

    private boolean mIsCustom; // 是否自定义选择价格
    private ConditionMoneyModel mCustomRange; // 自定义价格范围
    private List<ConditionMoneyModel> mData; // 固定区域的所有数据

    public HomeChooseMoneyFragment() {
        isNeedSendEvent = true;
        mIsCustom = false;
        mCustomRange = new ConditionMoneyModel();
    }

    public void setChooseListener(MoneyChooseListener chooseListener) {
        this.mChooseListener = chooseListener;
    }

    public static HomeChooseMoneyFragment instance(ConditionMoneyModel data) {
        HomeChooseMoneyFragment fragment = new HomeChooseMoneyFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("data", data);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Unmarks the current list choice and refreshes the adapter; it does nothing when nothing is
     * chosen, so repeated calls while typing are harmless.
     */
    private void cancelLast() {
        if (mChoose != null) {
            mChoose.isChosen = false;

            mChoose = null;
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Selects the list entry at rang.index from outside the fragment; a null range or index -1
     * leaves the selection as it is, and mData must already be loaded by initParams.
     */
    public void setCurrentIndex(ConditionMoneyModel rang) {
        if (rang == null) {
            return;
        }
        int index = rang.index;
        if (index == -1) {
            return;
        }
        ConditionMoneyModel item = mData.get(index);
        if (mChoose == item) {
            return;
        }
        // The position is written back onto the model so the value sent on confirm carries it, and
        // initParams reads it as lastIndex when this model is passed back through instance.
        item.index = index;
        item.isChosen = true;
        if (mChoose != null) {
            mChoose.isChosen = false;
        }
        mChoose = item;
        mAdapter.notifyDataSetChanged();

    }

    @Override
    public void initParams() {
        super.initRefreshRecyclerView();
        ed_input_1 = view.findViewById(R.id.ed_input_1);
        ed_input_2 = view.findViewById(R.id.ed_input_2);
        bt_confirm = view.findViewById(R.id.bt_confirm);
        LinearLayout ll_zidingyi = view.findViewById(R.id.ll_zidingyi);
        ll_zidingyi.setVisibility(View.GONE);

        bt_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!onOkCheckClick()) {
                    return;
                }

                // Custom mode or no list choice sends mCustomRange; for example, reopened with
                // index -1 and confirmed unchanged, mChoose is null and the restored custom range
                // goes out.
                if (mIsCustom) {
                    Utils.hideSoftInput(getActivity());
                }

                if (isNeedSendEvent) {
                    ChooseMoneyEvent event = new ChooseMoneyEvent();
                    if (mIsCustom || mChoose == null) {
                        event.model = mCustomRange;
                    } else {
                        event.model = mChoose;
                    }

                    RxBus.getDefault().post(event);

                    getFragmentManager().popBackStackImmediate();
                } else if (mChooseListener != null) {
                    if (mIsCustom || mChoose == null) {
                        mChooseListener.onChooseMoney(mCustomRange);
                    } else {
                        mChooseListener.onChooseMoney(mChoose);
                    }

                }
            }
        });
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getContext(), 1));
        // Index -1 marks the custom range, so when it is passed back through instance, initParams
        // takes the custom branch instead of indexing mData.
        mCustomRange.index = -1;

        Bundle nowBundle = getArguments();
        ConditionMoneyModel paramsRange = nowBundle.getParcelable("data");
        // Without an argument model the index defaults to 0, so the first fixed entry is
        // preselected; any other index must lie within mData.
        int lastIndex = paramsRange != null ? paramsRange.index : 0;
        mData = ModelHelper.getChooseMoneyInfo(getContext());
        if (lastIndex == -1) { // from custom setting
            mCustomRange.setShow(paramsRange.getShowName());
            mCustomRange.setMaxMoney(paramsRange.getMaxMoney());
            mCustomRange.setMinMoney(paramsRange.getMinMoney());
        } else {
            mChoose = mData.get(lastIndex);
            mChoose.index = lastIndex;
            mChoose.isChosen = true;
        }

        List dataHolders = new ArrayList<>();
        // Each row gets this fragment as its callback, so row taps arrive in onItemClick.
        for (ConditionMoneyModel model : mData) {
            dataHolders.add(new ChooseMoneyDataHolder(model,
                    HomeChooseMoneyFragment.this));
        }
        mAdapter.setDataHolders(dataHolders);
        initInput();
    }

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
                String trim = s.toString().trim();
                // An emptied field only zeroes the minimum and returns before touching mIsCustom,
                // which is why clearInput in onItemClick does not switch back to custom mode.
                if (TextUtils.isEmpty(trim)) {
                    mCustomRange.setMinMoney(0);
                    return;
                }

                // The first typed value in either field drops any list selection before custom
                // mode starts.
                if (!mIsCustom) {
                    cancelLast();
                }

                mIsCustom = true;
                mCustomRange.setMinMoney(Integer.valueOf(trim));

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
                String trim = s.toString().trim();
                if (TextUtils.isEmpty(trim)) {
                    mCustomRange.setMaxMoney(0);
                    return;
                }

                if (!mIsCustom) {
                    cancelLast();
                }
                mIsCustom = true;
                mCustomRange.setMaxMoney(Integer.valueOf(trim));

            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home_choose_money;
    }

    @Override
    public void onItemClick(int position, ConditionMoneyModel data) {
        // Tapping the already chosen row does nothing; otherwise the chosen flag moves to the new
        // row, custom mode ends and both inputs are emptied.
        if (mChoose == data) {
            return;
        }

        data.index = position;
        data.isChosen = true;

        if (mChoose != null) {
            mChoose.isChosen = false;
        }

        mChoose = data;

        mAdapter.notifyDataSetChanged();

        // mIsCustom is reset before clearInput; the watchers' empty branch then zeroes both bounds
        // in mCustomRange.
        mIsCustom = false; // initial
        clearInput();
    }

    private void clearInput() {
        ed_input_1.getText().clear();
        ed_input_2.getText().clear();
    }


    /**
     * List choices pass without checks; a custom range needs min <= max and a non-empty minimum
     * field. Example: min 3000 and max 2000 shows a toast and returns false; a filled minimum with
     * an empty maximum leaves max at 0, so any positive minimum fails the first check.
     */
    public boolean onOkCheckClick() {
        if (!mIsCustom) {
            return true;
        }

        int minMoney = mCustomRange.getMinMoney();
        int maxMoney = mCustomRange.getMaxMoney();

        if (minMoney > maxMoney) {
            Toast.makeText(getActivity(), getResources().getString(R.string.input_area_error), Toast.LENGTH_SHORT).show();
            return false;
        }

        String inputLeft = ed_input_1.getText().toString().trim();

        if (TextUtils.isEmpty(inputLeft)) {
            Toast.makeText(getActivity(), getResources().getString(R.string.input_area_error), Toast.LENGTH_SHORT).show();
            return false;
        }

        // Both bounds are zero only when the minimum field holds 0 and the maximum is 0 or empty;
        // both are then set to -1 before the range is sent.
        if (minMoney == 0 && maxMoney == 0) {
            mCustomRange.setMinMoney(-1);
            mCustomRange.setMaxMoney(-1);
        }

        return true;
    }

    public interface MoneyChooseListener {
        void onChooseMoney(ConditionMoneyModel range);
    }
}
