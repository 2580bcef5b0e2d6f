/*
 * Lists the user's assessment records with pull-to-refresh paging, and lets a long press delete
 * one. onCreateView builds the views and calls refreshData; a refresh and a footer load both go
 * through doTask. doTask runs a GetRecordTask that shares mRefreshInfo with the list. A refresh
 * also reads the server's record total and shows it as a count line when it is zero or more. An
 * empty or failed result clears the adapter and fills the no-data layout with an icon and a
 * message. After confirmation, AssessDeleteTask deletes the chosen record and calls refreshData
 * again when the server returns result 1.
 */
package com.jalrarix.newhouse.ui.chafangjia.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrarix.core.adapter.BaseListAdapter;
import com.jalrarix.core.inter.ConfirmDialogListener;
import com.jalrarix.core.task.BaseListAsyncTask;
import com.jalrarix.core.task.CommonAsyncTask;
import com.jalrarix.core.util.RefreshInfo;
import com.jalrarix.core.view.HeadNavigateView;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshBase;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshListView;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.application.NewHouseApplication;
import com.jalrarix.newhouse.ui.CustomProgressDialog;
import com.jalrarix.newhouse.ui.chafangjia.adapter.MyAssessRecordAdapter;
import com.jalrarix.newhouse.ui.fragment.BaseFragment;
import com.jalrarix.newhouse.ui.util.CustomDialogUtil;
import com.jalrarix.sdk.util.ToastUtils;
import com.jalrarix.taofang.net.model.BaseRoot;
import com.jalrarix.taofang.net.model.MyAssess;
import com.jalrarix.taofang.net.model.MyAssessRecord;

import java.io.IOException;
import java.util.List;

public class CFJRecordFragment extends BaseFragment implements View.OnClickListener {
    private TextView recordNumber;
    private PullToRefreshListView listView;
    private MyAssessRecordAdapter recordAdapter;
    private View nodataLayout;
    /**
     * Paging state shared with each GetRecordTask; refreshData and getMoreData flip its refresh
     * flag before a task is started.
     */
    private RefreshInfo mRefreshInfo;
    private HeadNavigateView headNavigateView;
    /**
     * Used by both background tasks for the HTTP API, so it must be assigned before the first
     * refreshData call.
     */
    private NewHouseApplication application;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_cha_fang_jia_record,container,false);
        headNavigateView = (HeadNavigateView)v.findViewById(R.id.head_view);
        headNavigateView.getBtn_left().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        recordNumber = (TextView)v.findViewById(R.id.tv_record_number);
        // Hidden until a refresh reports a total of zero or more.
        recordNumber.setVisibility(View.GONE);
        nodataLayout = v.findViewById(R.id.nodata_layout);
        mRefreshInfo = new RefreshInfo();

        recordAdapter = new MyAssessRecordAdapter(getActivity());
        listView = (PullToRefreshListView)v.findViewById(R.id.list_record);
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
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Reads the item through the adapter of the list that was long-pressed, so the
                // position matches that ListView's own count.
                final MyAssess item = (MyAssess)parent.getAdapter().getItem(position);
                CustomDialogUtil.showCustomerDialog(getActivity(), getActivity().getString(R.string.text_cfj_assess_delete_or_not), getActivity().getString(R.string.text_login_dialog_confirm),
                        getActivity().getString(R.string.text_apply_cancel), new ConfirmDialogListener() {

                            @Override
                            public void onPositive(DialogInterface dialog) {
                                // Deletion starts only on the positive button; the record id is
                                // passed as a string, and the negative button does nothing.
                                new AssessDeleteTask(getActivity(),String.valueOf(item.getId())).execute();


                            }

                            @Override
                            public void onNegative(DialogInterface dialog) {

                            }
                        });

                // Returning false means the long press is not reported as consumed.
                return false;
            }
        });
        // Assigned before refreshData below, because GetRecordTask reads it in the background.
        application = (NewHouseApplication) getActivity().getApplication();
        listView.onRefreshComplete();
        refreshData();

        return v;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onClick(View v) {

    }


    private void refreshData() {
        // A refresh lets GetRecordTask record the total and update the count line; a footer load
        // leaves that line unchanged.
        mRefreshInfo.refresh = true;
        doTask();
    }

    private void getMoreData() {
        mRefreshInfo.refresh = false;
        doTask();
    }

    private void doTask() {
        GetRecordTask task = new GetRecordTask(getActivity(), listView, mRefreshInfo, recordAdapter);
        task.execute();
    }

    private class GetRecordTask extends BaseListAsyncTask<MyAssess> {
        /**
         * Stays empty unless the request throws an IOException; onAfterRefresh then uses it to
         * choose the error text over the empty-history text.
         */
        private String msg = "";
        private String errorMsg = "";
        /**
         * -1 means no total is known, which hides the count line after a refresh.
         */
        private int total = -1;

        public GetRecordTask(Context context, PullToRefreshListView listView, RefreshInfo listRefresh, BaseListAdapter<MyAssess> adapter) {
            super(context, listView, listRefresh, adapter);
            // The error text is read from resources here, so the background step can set msg
            // without needing a Context.
            errorMsg = context.getResources().getString(R.string.text_http_request_error);
        }

        @Override
        public List<MyAssess> onDoInBackgroup() throws IOException {
            List<MyAssess> list = null;
            MyAssessRecord assess = null;
            try {
                // Arguments are an empty string, then the page size, then the page number, each
                // sent as a string.
                assess = application.getOkHttpApi().getAssess("",String.valueOf(mRefreshInfo.getAvgpage()),String.valueOf(mRefreshInfo.getPage()));
            } catch (IOException e) {
                // An IOException leaves assess null, so total goes to -1 and a null list is
                // returned.
                e.printStackTrace();
                msg = errorMsg;
            }
            if (assess != null && assess.getData()!= null) {
                // The total is taken only on a refresh; a footer-load task keeps its starting
                // value of -1, and that value is never shown.
                if(mRefreshInfo.isRefresh()){
                    total = assess.getData().getTotal();
                }
                list = assess.getData().getList();
            }else {
                total = -1;
            }
            return list;
        }

        @Override
        protected void onAfterRefresh(List<MyAssess> v) {
            super.onAfterRefresh(v);
            // For example, a refresh with a total of 7 shows the count text with 7, while a failed
            // refresh (-1) hides it.
            if(mRefreshInfo.isRefresh()){
                if(total>=0) {
                    recordNumber.setVisibility(View.VISIBLE);
                    recordNumber.setText(String.format("共有%d条评估记录", total));
                }else{
                    recordNumber.setVisibility(View.GONE);
                }
            }
            // A non-empty list hides the no-data layout. Otherwise the layout shows the request
            // error text if msg was set, or the empty-history text if not. Both of those branches
            // go through setNoDataView, which also empties the adapter.
            if (v != null && v.size() > 0) {
                if (nodataLayout != null) {
                    nodataLayout.setVisibility(View.GONE);
                }
            } else if(!TextUtils.isEmpty(msg)){
                setNoDataView(R.drawable.ico_nodata, msg);
            }else {
                setNoDataView(R.drawable.ico_nodata, "暂无历史记录");
            }

        }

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


    /**
     * Takes a string resource id; the overload below takes text built at run time. Both skip
     * everything when the layout is missing, and both empty the adapter before the layout is
     * shown.
     */
    private void setNoDataView(int img, int text) {
        if (nodataLayout != null) {
            clearData();
            nodataLayout.setVisibility(View.VISIBLE);

            ((ImageView) nodataLayout.findViewById(R.id.iv_nodata)).setImageResource(img);
            ((TextView) nodataLayout.findViewById(R.id.tv_nodata)).setText(text);
        }
    }

    private void setNoDataView(int img, String text) {
        if (nodataLayout != null) {
            clearData();
            nodataLayout.setVisibility(View.VISIBLE);

            ((ImageView) nodataLayout.findViewById(R.id.iv_nodata)).setImageResource(img);
            ((TextView) nodataLayout.findViewById(R.id.tv_nodata)).setText(text);
        }
    }

    private void clearData() {
        recordAdapter.clear();
        recordAdapter.notifyDataSetChanged();
    }

    /**
     * 删除评估记录
     */
    class AssessDeleteTask extends CommonAsyncTask<BaseRoot> {

        /**
         * Built at field initialisation with the base class's context, before the constructor body
         * runs.
         */
        CustomProgressDialog dialog = new CustomProgressDialog(
                context, R.style.dialog);
        private String id;
        private Context ctx;

        public AssessDeleteTask(Context ctx,String id) {
            super(ctx);
            this.id=id;
            this.ctx=ctx;
            // Sets the base task's loading text id, then hands the dialog to the base task through
            // initLoadDialog.
            loadingresid=R.string.text_cfj_assess_delete;
            initLoadDialog(loadingresid);

        }

        private void initLoadDialog(int resid) {
            if (context instanceof Activity && ((Activity) context).isFinishing()) {
                loadingresid = 0;
            }
            // A progress dialog is attached to the base task only for a non-zero text resource id.
            if (resid != 0) {
                dialog.setResId(resid);
                setLoadingDialog(dialog);
            }
        }

        @Override
        public void onAfterDoInBackgroup(BaseRoot result) {
            // A null result, which happens when the delete request throws, shows nothing.
            if(result!=null){
                // The server message is always shown; result 1 then reloads the list through
                // refreshData, and any other code shows the same message again as a short Toast.
                ToastUtils.showMessage(ctx, result.getMsg());
                if(1 ==(result.getResult())){
                    refreshData();
                }else{
                    Toast.makeText(context,result.getMsg(),Toast.LENGTH_SHORT).show();
                }
            }
        }

        @Override
        public BaseRoot onDoInBackgroup() throws IOException {
            BaseRoot result = null;
            try {
                // An IOException is printed and yields null, so onAfterDoInBackgroup does nothing.
                result = application.getOkHttpApi().deleteAssess(id);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return result;
        }


    }

}
