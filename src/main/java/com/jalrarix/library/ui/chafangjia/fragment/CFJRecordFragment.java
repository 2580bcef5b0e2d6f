/*
 * Lists the user's housing-price assessment records with paging and lets a long press delete one.
 * On view creation it wires the back button, the pull handlers and the long-press dialog, then
 * starts a refresh. A refresh and a load-more differ only in the refresh flag on one shared
 * RefreshInfo, and each creates a new GetRecordTask. The task fetches a page in the background,
 * keeps the total count on a refresh and an error message on I/O failure, then updates the count
 * label and hides or fills the empty view on the UI thread. Confirming a delete runs
 * AssessDeleteTask, which reloads the list when the server returns result 1.
 */
package com.jalrarix.library.ui.chafangjia.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ToastUtils;
import com.jalrarix.core.adapter.BaseListAdapter;
import com.jalrarix.core.inter.ConfirmDialogListener;
import com.jalrarix.core.task.BaseListAsyncTask;
import com.jalrarix.core.task.CommonAsyncTask;
import com.jalrarix.core.util.RefreshInfo;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshBase;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshListView;
import com.jalrarix.library.R;
import com.jalrarix.library.application.HouseTinkerApplicationLike;
import com.jalrarix.library.base.BaseFragment;
import com.jalrarix.library.ui.CustomProgressDialog;
import com.jalrarix.library.ui.chafangjia.adapter.MyAssessRecordAdapter;
import com.jalrarix.library.ui.news.view.HeadNavigateViewNew;
import com.jalrarix.library.ui.util.CustomDialogUtil;
import com.jalrarix.library.ui.util.StatusBarUtil;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.taofang.net.model.BaseRoot;
import com.jalrarix.taofang.net.model.MyAssess;
import com.jalrarix.taofang.net.model.MyRecordData;
import com.jalrarix.taofang.net.service.CFJUrlService;

import java.io.IOException;
import java.util.List;

import okhttp3.CacheControl;

/**
 * 我的查房价记录
 */
public class CFJRecordFragment extends BaseFragment implements View.OnClickListener {

    private PullToRefreshListView listView;
    private MyAssessRecordAdapter recordAdapter;
    /**
     * Created once per view and passed to every GetRecordTask; the background request reads the
     * page number and page size from it.
     */
    private RefreshInfo mRefreshInfo;
    private View nodataLayout;
    /**
     * Stays hidden until a refresh reports a total of zero or more.
     */
    private TextView recordNumber;
    private HeadNavigateViewNew headNavigateView;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_cha_fang_jia_record, container, false);

        StatusBarUtil.setStatusBarColorWithPaddingTop(getActivity(), Color.WHITE);

        headNavigateView = (HeadNavigateViewNew) rootView.findViewById(R.id.head_view);
        headNavigateView.getBtn_left().setOnClickListener(v -> getActivity().finish());

        recordNumber = (TextView) rootView.findViewById(R.id.tv_record_number);
        recordNumber.setVisibility(View.GONE);
        nodataLayout = rootView.findViewById(R.id.nodata_layout);
        mRefreshInfo = new RefreshInfo();
        recordAdapter = new MyAssessRecordAdapter(getActivity());
        listView = (PullToRefreshListView) rootView.findViewById(R.id.list_record);
        listView.setAdapter(recordAdapter);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
            @Override
            public void onHeaderRefresh() {
                refreshData();
            }

            @Override
            public void onFooterRefresh() {
                getMoreData();
            }
        });

        listView.getActureListView().setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long id) {
                // Takes the row from the adapter that the list view reports and casts it to
                // MyAssess; its id is turned into a string as the delete argument.
                final MyAssess assess = (MyAssess) adapterView.getAdapter().getItem(i);

                CustomDialogUtil.showCustomerDialog(getActivity(),
                        getActivity().getString(R.string.text_cfj_assess_delete_or_not),
                        getActivity().getString(R.string.text_login_dialog_confirm),
                        getActivity().getString(R.string.text_apply_cancel), new ConfirmDialogListener() {
                            @Override
                            public void onNegative(DialogInterface dialog) {

                            }

                            @Override
                            public void onPositive(DialogInterface dialog) {
                                // A delete happens only on the positive button; the negative
                                // callback does nothing, so the dialog just closes.
                                AssessDeleteTask task = new AssessDeleteTask(getActivity(), String.valueOf(assess.getId()));
                                task.execute();
                            }
                        });
                // Returning false leaves the long press unconsumed under Android's item long-click
                // contract.
                return false;
            }
        });

        // Resets the pull-to-refresh state before the first refresh starts on the next line.
        listView.onRefreshComplete();
        refreshData();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void refreshData() {
        mRefreshInfo.refresh = true;
        doTask();
    }

    private void getMoreData() {
        mRefreshInfo.refresh = false;
        doTask();
    }

    /**
     * 获取数据
     */
    private void doTask() {
        GetRecordTask task = new GetRecordTask(getActivity(), listView, mRefreshInfo, recordAdapter);
        task.execute();
    }

    /**
     * Clears the adapter before showing the empty view so that it never sits on top of old rows;
     * this overload takes a string resource and the one below takes literal text. Nothing happens
     * if the layout has no empty view.
     */
    private void setNoDataView(int resId, int tipResId) {

        if (nodataLayout != null) {
            clearData();
            nodataLayout.setVisibility(View.VISIBLE);
            ((ImageView) nodataLayout.findViewById(R.id.iv_nodata)).setImageResource(resId);
            ((TextView) nodataLayout.findViewById(R.id.tv_nodata)).setText(tipResId);
        }
    }

    private void setNoDataView(int resId, String tip) {
        if (nodataLayout != null) {
            clearData();
            nodataLayout.setVisibility(View.VISIBLE);
            ((ImageView) nodataLayout.findViewById(R.id.iv_nodata)).setImageResource(resId);
            ((TextView) nodataLayout.findViewById(R.id.tv_nodata)).setText(tip);
        }
    }


    private void clearData() {
        recordAdapter.clear();
        recordAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * 获取评估记录列表数据
     */
    private class GetRecordTask extends BaseListAsyncTask<MyAssess> {

        /**
         * Set only when the request throws an IOException; an empty value means no error, so the
         * empty view falls back to the default text.
         */
        private String msg = "";
        private String errorMsg = "";
        /**
         * -1 means the count is unknown; it is replaced only by a successful refresh.
         */
        private int total = -1;

        public GetRecordTask(Context mcontext, PullToRefreshListView listview,
                             RefreshInfo listRefresh, BaseListAdapter<MyAssess> aadpter) {
            super(mcontext, listview, listRefresh, aadpter);
            errorMsg = mcontext.getResources().getString(
                    R.string.text_http_request_error);
        }

        @Override
        public List<MyAssess> onDoInBackgroup() throws IOException {

            BaseRoot<MyRecordData> root = null;
            try {
                // Unlike the nearby query, this passes an empty first argument, then the page
                // size, then the page number, all as strings.
                root = HouseTinkerApplicationLike.getInstance().getOkHttpApi().getAssess("", String.valueOf(mRefreshInfo.getAvgpage()), String.valueOf(mRefreshInfo.getPage()));
            } catch (IOException e) {
                e.printStackTrace();
                msg = errorMsg;
            }

            // A failed request and a response without data both return null and reset the total to
            // -1, so a refresh hides the count label.
            if (root == null || root.getData() == null) {
                total = -1;
                return null;
            }

            // The total is read only on a refresh, and the label below is also updated only on a
            // refresh.
            if (mRefreshInfo.isRefresh()) {
                total = root.getData().getTotal();
            }

            return root.getData().getList();
        }

        @Override
        protected void onAfterRefresh(List<MyAssess> data) {
            super.onAfterRefresh(data);

            // Example: a refresh whose total is 12 shows "共有12条评估记录", while a failed refresh with
            // total -1 hides the label.
            if (mRefreshInfo.isRefresh()) {
                if (total >= 0) {
                    recordNumber.setVisibility(View.VISIBLE);
                    recordNumber.setText(String.format("共有%d条评估记录", total));
                } else {
                    recordNumber.setVisibility(View.GONE);
                }
            }

            // Null or empty data shows the empty view with the I/O error message if one was
            // recorded, otherwise with "暂无历史记录".
            if (data != null && data.size() > 0) {
                if (nodataLayout != null) {
                    nodataLayout.setVisibility(View.GONE);
                }
            } else {
                if (!TextUtils.isEmpty(msg)) {
                    setNoDataView(R.drawable.ico_nodata, msg);
                } else {
                    setNoDataView(R.drawable.ico_nodata, "暂无历史记录");
                }
            }

        }

        /**
         * Each failure callback here clears the list and shows the no-network icon with its own
         * text: no network, request error or parse error.
         */
        @Override
        protected void onNetworkUnavailable() {
            super.onNetworkUnavailable();
            setNoDataView(R.drawable.ico_no_net, R.string.text_no_network_pull_down_refresh);
        }

        @Override
        protected void onHttpRequestError() {
            super.onHttpRequestError();
            setNoDataView(R.drawable.ico_no_net, R.string.text_http_request_error);
        }

        @Override
        protected void onParseError() {
            super.onParseError();
            setNoDataView(R.drawable.ico_no_net, R.string.text_http_parse_error);
        }
    }

    class AssessDeleteTask extends CommonAsyncTask<BaseRoot> {
        /**
         * Loading dialog for the delete request; initLoadDialog sets its text and registers it
         * with the base task.
         */
        CustomProgressDialog dialog = new CustomProgressDialog(context, R.style.dialog);
        private String id;
        private Context ctx;

        public AssessDeleteTask(Context context, String id) {
            super(context);
            this.id = id;
            this.ctx = context;
            this.loadingresid = R.string.text_cfj_assess_delete;
            initLoadDialog(this.loadingresid);
        }

        private void initLoadDialog(int resId) {
            // When the context is a finishing activity, loadingresid is set to 0; the check below
            // still uses the resId argument.
            if (context instanceof Activity && ((Activity) context).isFinishing())
                this.loadingresid = 0;
            if (resId != 0) {
                dialog.setResId(resId);
                setLoadingDialog(dialog);
            }
        }

        @Override
        public void onAfterDoInBackgroup(BaseRoot result) {
            // A null result, such as after a failed request, shows nothing and leaves the list as
            // it is.
            if (null != result) {
                ToastUtils.showShort(result.getMsg());

                // Result 1 counts as success and reloads the list from a refresh; any other result
                // shows the server message again as a plain Toast.
                if (1 == result.getResult()) {
                    refreshData();
                } else
                    Toast.makeText(context, result.getMsg(), Toast.LENGTH_SHORT).show();
            }

        }

        @Override
        public BaseRoot onDoInBackgroup() throws IOException {
            BaseRoot root = null;
            try {
                root = RetrofitSingleton.create(CFJUrlService.class)
                        .deleteAssess(id)
                        .execute(CacheControl.FORCE_NETWORK).body(); //使用FORCE_NETWORK不使用缓存
            } catch (IOException e) {
                // An IOException is only logged, so root stays null and onAfterDoInBackgroup does
                // nothing.
                e.printStackTrace();
            }
            return root;
        }
    }
}
