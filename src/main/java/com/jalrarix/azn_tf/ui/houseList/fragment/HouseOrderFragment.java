/*
 * Bottom-sheet dialog that lists the sort orders from the app config and reports the one the user
 * picks. The view is inflated once and reused, so one instance can be shown many times. mLast
 * holds the chosen order: tapping a different entry moves the chosen flag, redraws, notifies the
 * listener and closes the sheet, while tapping the current one does nothing.
 */
package com.jalrarix.azn_tf.ui.houseList.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalrarix.azn_tf.R;
import com.jalrarix.azn_tf.base.AppConfig;
import com.jalrarix.azn_tf.model.RentAllConfigBean;
import com.jalrarix.azn_tf.ui.houseList.holder.ChooseOrderByDataHolder;
import com.jalrarix.azn_tf.view.recyclerview.RecyclerAdapter;
import com.jalrarix.azn_tf.view.recyclerview.RecyclerDataHolder;
import com.jalrarix.azn_tf.view.recyclerview.layoutManager.FullGridViewManager;
import com.jalrarix.azn_tf.view.recyclerview.listener.RecycleViewCallBack;

import java.util.ArrayList;
import java.util.List;

public class HouseOrderFragment extends BottomSheetDialogFragment {


    private RecyclerAdapter mOrderAdapter;
    private View mView;

    /**
     * Set by the caller before showing; when null, getOrderHolder picks the first configured
     * order.
     */
    public RentAllConfigBean.OrderBean mLast;
    private OrderSelectListener mListener;

    public interface OrderSelectListener {
        void onSelectOrder(RentAllConfigBean.OrderBean select);
    }

    public void setListener(OrderSelectListener listener) {
        mListener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // On later shows the kept view is detached from its old parent first, because Android lets
        // a view have only one parent.
        if (mView == null) {
            mView = inflater.inflate(R.layout.dialog_order, container, false);
            RecyclerView recyclerView = (RecyclerView) mView.findViewById(R.id.recycler_view_order_by);
            recyclerView.setHasFixedSize(true);
            recyclerView.setNestedScrollingEnabled(true);
            recyclerView.setLayoutManager(new FullGridViewManager(getContext(), 1));
            mOrderAdapter = new RecyclerAdapter<>(getContext());
            recyclerView.setAdapter(mOrderAdapter);

            // Its return value is not needed; it fills the adapter itself.
            getOrderHolder();

            TextView tv_cancel = (TextView) mView.findViewById(R.id.tv_cancel);
            tv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        } else {
            ViewGroup parent = (ViewGroup) mView.getParent();
            if (parent != null) {
                parent.removeView(mView);
            }
        }
        return mView;
    }

    /**
     * One holder per configured order, all sharing callBack. Returns null and leaves the adapter
     * untouched when the config or its order list is missing.
     */
    private List<RecyclerDataHolder> getOrderHolder() {
        List<RecyclerDataHolder> holders = null;
        RentAllConfigBean bean = AppConfig.getInstance(getContext()).getRentConfigBean();
        if (bean != null) {
            List<RentAllConfigBean.OrderBean> orders = bean.getOrder();
            if (orders != null) {
                if (mLast == null && !orders.isEmpty()) {
                    mLast = orders.get(0);
                    mLast.isChosen = true;
                }
                holders = new ArrayList<>();
                for (RentAllConfigBean.OrderBean order : orders) {
                    holders.add(new ChooseOrderByDataHolder(order, callBack));
                }

                mOrderAdapter.setDataHolders(holders);
            }

        }

        return holders;
    }

    private RecycleViewCallBack<RentAllConfigBean.OrderBean> callBack = new RecycleViewCallBack<RentAllConfigBean.OrderBean>() {

        @Override
        public void onItemClick(int position, RentAllConfigBean.OrderBean model) {
            // Orders are compared by name, so tapping the current one leaves the sheet open and
            // the listener uncalled.
            if (!mLast.getName().equals(model.getName())) {
                mLast.isChosen = false;
                model.isChosen = true;
                mLast = model;
                // The whole list is redrawn because both the old and the new row change their
                // chosen mark.
                mOrderAdapter.notifyDataSetChanged();
                if (mListener != null) {
                    mListener.onSelectOrder(model);
                }
                dismiss();
            }
        }
    };
}
