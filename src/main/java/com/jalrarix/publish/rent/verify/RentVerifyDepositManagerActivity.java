/*
 * Lists the user's rent listings that carry a deposit guarantee, page by page, in a ListFragment,
 * and offers each row's refund, appeal or pay action. onCreate installs the fragment and a
 * listener whose onRefresh and onLoadMore set mPage and then call request(). request() fetches
 * that page of PAGE_SIZE rows and hands the data, or null on failure, to the fragment. Rows are
 * drawn by DepositItem; its refund button calls requestRefund, which posts the refund and then
 * refreshes the list. onResume refreshes on every return, so changes made on the appeal or pay
 * screens show up.
 */
package com.jalrarix.publish.rent.verify;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.jalrarix.library.adapter.util.recyclerview.MultiItemTypeLoadMoreAdapter;
import com.jalrarix.library.adapter.util.recyclerview.base.ItemViewDelegate;
import com.jalrarix.library.adapter.util.recyclerview.base.ViewHolder;
import com.jalrarix.library.profile.UserProfile;
import com.jalrarix.library.ui.base.BaseFragmentActivity;
import com.jalrarix.library.ui.base.ListFragment;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.RxAndroidUtils;
import com.jalrarix.library.ui.news.view.HeadNavigateViewNew;
import com.jalrarix.library.ui.util.StatusBarUtil;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.model.RentMonryVerify;
import com.jalrarix.publish.R;
import com.jalrarix.taofang.net.service.NewRentUrlService;

import java.util.ArrayList;

/**
 * Deposit management (/publish/rentVerifyManager): the user's rent listings with a deposit
 * guarantee, page by page, each with its state and the refund, appeal or pay action it allows.
 */
@Route(path = "/publish/rentVerifyManager", extras = 1)
public class RentVerifyDepositManagerActivity extends BaseFragmentActivity {
    /**
     * Passed both to ListFragment.newInstance and to getMoneyVerifyList, so the fragment and the
     * server agree on rows per page.
     */
    private static final int PAGE_SIZE = 20;
    private ListFragment<RentMonryVerify> listFragment;
    /**
     * One-based page for the next request; the listener writes it just before request() reads it.
     */
    private int mPage = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarColorWithPaddingTop(this, Color.WHITE);
        setContentView(R.layout.activity_rent_verify_manager);
        ((HeadNavigateViewNew) findViewById(R.id.head_view)).getBtn_left().setOnClickListener(v -> finish());
        listFragment = ListFragment.newInstance(PAGE_SIZE, com.jalrarix.library.R.layout.empty_decorate);
        loadRootFragment(R.id.m_list_container, listFragment);
        MultiItemTypeLoadMoreAdapter adapter = new MultiItemTypeLoadMoreAdapter<RentMonryVerify>(this, new ArrayList<>());
        adapter.addItemViewDelegate(new DepositItem());
        listFragment.setListLisenter(new ListFragment.ListLisenter() {
            @Override
            public MultiItemTypeLoadMoreAdapter setAdapter() {
                return adapter;
            }

            @Override
            public void onRefresh() {
                // A refresh always restarts from the first page, whatever was loaded before.
                mPage = 1;
                request();
            }

            @Override
            public void onLoadMore(int page) {
                // The fragment supplies the page number; for example, onLoadMore(3) leads to
                // getMoneyVerifyList(3, 20).
                mPage = page;
                request();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first one after onCreate, so the list is reloaded
        // whenever the user comes back to this screen.
        listFragment.refresh();
    }

    /**
     * A failed call and a null body end the same way: the fragment receives null data.
     */
    private void request() {
        RetrofitSingleton.create(NewRentUrlService.class)
                .getMoneyVerifyList(mPage, PAGE_SIZE)
                .compose(RxAndroidUtils.asyncAndError(this, 1, (code, retry, type) -> listFragment.setData(null)))
                .subscribe(root -> listFragment.setData(root == null ? null : root.getData()));
    }

    /**
     * Sends the row's pay id with the current user's id and shows a progress dialog while waiting.
     * If the call fails, only a toast is shown. If it succeeds, result 1 shows the submitted
     * toast, a null body shows the failure toast, and anything else shows the server's msg. The
     * list is refreshed after any response, so the row's buttons follow the server's new state.
     */
    private void requestRefund(String payId) {
        RetrofitSingleton.create(NewRentUrlService.class)
                .refundMoneyVerify(payId, UserProfile.instance().getUserId())
                .compose(RxAndroidUtils.asyncAndDialog(this, "正在处理保证金中...", -1, (code, retry, type) -> ToastUtils.showShort("退款申请失败，请稍后重试")))
                .subscribe(root -> {
                    ToastUtils.showShort(root != null && root.getResult() == 1 ? "申请已提交" : (root == null ? "退款申请失败" : root.getMsg()));
                    listFragment.refresh();
                });
    }

    /**
     * The adapter's only view type: isForViewType accepts every item, so every row uses
     * item_rent_verify_manager.
     */
    private class DepositItem implements ItemViewDelegate<RentMonryVerify> {
        @Override
        public int getItemViewLayoutId() {
            return R.layout.item_rent_verify_manager;
        }

        @Override
        public boolean isForViewType(RentMonryVerify item, int position) {
            return true;
        }

        @Override
        public void convert(ViewHolder holder, RentMonryVerify item, int position) {
            // An empty title falls back to the block name.
            holder.setText(R.id.tv_title, TextUtils.isEmpty(item.title) ? item.blockname : item.title);
            holder.setText(R.id.tv_info, item.getTingShiWei());
            // An empty price shows nothing, rather than the unit suffix on its own.
            holder.setText(R.id.tv_price, TextUtils.isEmpty(item.price) ? "" : item.price + "元");
            // The complaint status text wins when present; otherwise p_status is shown, and a null
            // p_status gives empty text.
            holder.setText(R.id.tv_status, TextUtils.isEmpty(item.complaint_status_desc) ? (item.p_status == null ? "" : item.p_status) : item.complaint_status_desc);
            holder.setVisible(R.id.tv_refund, item.show_refund_button == 1);
            // Rebound on every convert because holders are recycled; the lambda captures this
            // bind's item, so a tap acts on the row that is currently shown.
            holder.setOnClickListener(R.id.tv_refund, v -> requestRefund(item.pay_id));
            holder.setVisible(R.id.tv_appeal, item.can_complaint == 1);
            // The appeal screen gets the listing's rent_id as houseId.
            holder.setOnClickListener(R.id.tv_appeal, v -> ARouter.getInstance().build("/publish/rentVerifyAppeal").withString("houseId", item.rent_id).navigation());
            // infotype 2: the listing has a deposit guarantee that is not paid yet
            holder.setVisible(R.id.tv_pay, item.infotype == 2);
            // Opens the deposit payment for the same rent_id; that payment's result screen is the
            // one that can offer to continue with the credentials step.
            holder.setOnClickListener(R.id.tv_pay, v -> ARouter.getInstance().build("/publish/verifyDeposit").withString("houseId", item.rent_id).navigation());
        }
    }
}
