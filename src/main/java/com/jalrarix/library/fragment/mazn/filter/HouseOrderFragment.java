/*
 * Presents the sort orders from the app's rent configuration in a bottom sheet and reports the one
 * picked. onCreateView inflates the sheet once, fills it through getOrderHolder and reuses the
 * same view on later calls. Each row reports clicks to the shared callback, which moves the chosen
 * flag, tells the OrderSelectListener and dismisses. mLast holds the chosen order across showings.
 */
package com.jalrarix.library.fragment.mazn.filter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.jalrarix.azn_tf.R;
import com.jalrarix.azn_tf.view.recyclerview.RecyclerAdapter;
import com.jalrarix.azn_tf.view.recyclerview.RecyclerDataHolder;
import com.jalrarix.azn_tf.view.recyclerview.layoutManager.FullGridViewManager;
import com.jalrarix.azn_tf.view.recyclerview.listener.RecycleViewCallBack;
import com.jalrarix.library.fragment.mazn.holder.ChooseOrderByDataHolder;
import com.jalrarix.library.profile.AppProfile;
import com.jalrarix.taofang.net.model.azn.RentAllConfigBean;

import java.util.ArrayList;
import java.util.List;

public class HouseOrderFragment extends BottomSheetDialogFragment {
    private OrderSelectListener mListener;
    private View mView;//为了解决页面重复生成的问题
    /**
     * Public so a caller can preset the chosen order; when it is null, the first configured order
     * becomes chosen on the first build.
     */
    public RentAllConfigBean.OrderBean mLast;

    public void setListener(OrderSelectListener listener) {
        mListener = listener;
    }
    private RecyclerAdapter mOrderAdapter;
    /**
     * mLast is non-null whenever a row exists, because either a caller preset it or getOrderHolder
     * chose a default from a non-empty list. Clicking the order already chosen, compared by name,
     * does nothing and keeps the sheet open; any other order flips both isChosen flags before
     * redrawing, notifying and dismissing.
     */
    private RecycleViewCallBack<RentAllConfigBean.OrderBean> callBack = new RecycleViewCallBack<RentAllConfigBean.OrderBean>() {
        @Override
        public void onItemClick(int position, RentAllConfigBean.OrderBean data) {
            if (!mLast.getName().equals(data.getName())) {
                mLast.isChosen = false;
                data.isChosen = true;
                mLast = data;
                mOrderAdapter.notifyDataSetChanged();
                if (mListener != null) {
                    mListener.onSelectOrder(data);
                }
                dismiss();
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if(mView==null){
            View view = inflater.inflate(R.layout.dialog_order, container, false);
            RecyclerView recyclerViewOrderBy = view.findViewById(R.id.recycler_view_order_by);
            recyclerViewOrderBy.setHasFixedSize(true);
            recyclerViewOrderBy.setNestedScrollingEnabled(true);
            recyclerViewOrderBy.setLayoutManager(new FullGridViewManager(getContext(), 1));
            mOrderAdapter = new RecyclerAdapter(this.getContext());
            recyclerViewOrderBy.setAdapter(mOrderAdapter);
            // This must run after the adapter is created, because it installs the holders into it.
            getOrderHolder();
            TextView tv = view.findViewById(R.id.tv_cancel);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                }
            });

            mView=view;
        }else{
            // A reused view is detached from its old parent first, since a view can have only one
            // parent.
            ViewGroup group=(ViewGroup)mView.getParent();
            if(group!=null){
                group.removeView(mView);
            }
        }

        return mView;
    }

    private List<RecyclerDataHolder> getOrderHolder() {
        RentAllConfigBean bean = AppProfile.instance(this.getContext().getApplicationContext()).getRentConfigBean();
        // Without a configuration or an order list, the adapter gets no holders and the sheet
        // shows no rows.
        if(null == bean) return null;
        List<RentAllConfigBean.OrderBean> orders = bean.getOrder();
        if(null == orders) return null;
        // On first use the first configured order is the default. An empty order list has no
        // default.
        if (mLast == null && !orders.isEmpty()) {
            mLast = orders.get(0);
            mLast.isChosen = true;
        }
        List<RecyclerDataHolder> holders = new ArrayList<>();
        for (RentAllConfigBean.OrderBean order : orders) {
            // Every row shares the one callback.
            holders.add(new ChooseOrderByDataHolder(order, callBack));
        }
        mOrderAdapter.setDataHolders(holders);
        return holders;
    }

    public interface OrderSelectListener {
        void onSelectOrder(RentAllConfigBean.OrderBean order);
    }
}
