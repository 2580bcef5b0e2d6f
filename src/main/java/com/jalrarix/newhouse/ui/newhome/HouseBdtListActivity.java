/*
 * Lists the questions and answers for one project, page by page, and offers a button that asks for
 * a chat with a consultant. GetHouseSaleList loads pages through BaseListAsyncTask, and
 * listRefresh.refresh tells a header reload apart from a footer page. The chat button first checks
 * online status on a background task. It opens a conversation only when the server reports online
 * and NewHouseDetailActivity.houseDoctor has a user id. In every other handled case it falls back
 * to the offline request screen. h_id, h_name and h_channel_new from the Intent feed both paths.
 */
package com.jalrarix.newhouse.ui.newhome;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrarix.core.activity.BaseListActivity;
import com.jalrarix.core.adapter.BaseListAdapter;
import com.jalrarix.core.bean.common.CommonResultInfo;
import com.jalrarix.core.task.BaseListAsyncTask;
import com.jalrarix.core.task.CommonAsyncTask;
import com.jalrarix.core.util.RefreshInfo;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshBase;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshListView;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.api.HttpApi;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.application.NewHouseApplication;
import com.jalrarix.newhouse.model.HouseQA;
import com.jalrarix.newhouse.ui.CustomProgressDialog;
import com.jalrarix.newhouse.ui.im.IMUtils;
import com.jalrarix.newhouse.ui.newhome.adapter.NewHouseBdtsAdapter;
import com.jalrarix.taofang.net.http.BaseUrlService;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;

public class HouseBdtListActivity extends BaseListActivity {
    /**
     * Shared paging state: the refresh flag set by refreshData and getMoreData, and the page
     * values read in onDoInBackgroup.
     */
    private RefreshInfo listRefresh = new RefreshInfo();
    private PullToRefreshListView listView;
    private NewHouseBdtsAdapter adapter;
    private String prj_id;
    private String h_id, h_name, h_channel_new;
    private Button back;
    private TextView IMRequest;
    private CustomProgressDialog dialog;

    private void refreshData() {
        // The flag is set before the task is created, so the task sees it as a reload from the
        // first page.
        listRefresh.refresh = true;
        new GetHouseSaleList(this, listView, listRefresh, adapter).execute();
    }

    private void getMoreData() {
        listRefresh.refresh = false;
        new GetHouseSaleList(this, listView, listRefresh, adapter).execute();
    }

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.house_bdt_list);
        // mApplication must be set here, because the background check in startRequest calls getApi
        // on it.
        mApplication = (NewHouseApplication) getApplication();
    }

    @Override
    protected void clean() {
        // Empties the adapter through the BaseListActivity clean hook.
        adapter.clear();
    }

    @Override
    protected void initView() {
        back = (Button) findViewById(R.id.btn_left);
        IMRequest = (TextView) findViewById(R.id.im_request);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        IMRequest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startRequest();
            }
        });

        listView = (PullToRefreshListView) findViewById(R.id.listView);

        adapter = new NewHouseBdtsAdapter(this);
        listView.setAdapter(adapter);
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
    }

    @Override
    protected void initData() {
        prj_id = getIntent().getStringExtra("prj_id");
        h_id = getIntent().getStringExtra("h_id");
        h_name = getIntent().getStringExtra("h_name");
        h_channel_new = getIntent().getStringExtra("h_channel_new");

        // The first page loads as soon as the Intent values are read, since prj_id is needed for
        // the request.
        refreshData();
    }
    private void startRequest() {
        // The dialog is created anew on each tap and stays open until one of the callbacks below
        // dismisses it.
        dialog = new CustomProgressDialog(this, R.style.dialog);
        dialog.setResId(R.string.msg_connecting);
        dialog.show();
        new CommonAsyncTask<CommonResultInfo>(
                this) {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            public void onAfterDoInBackgroup(CommonResultInfo result) {

                if (dialog != null) {
                    dialog.dismiss();
                }
                // Only a result code of 1 leads on to the JSON check. A null result, from a thrown
                // call, goes to the offline form.
                if (result != null && result.getResult() == 1) {
                    String jsonString = result.getData();
                    try {
                        JSONObject jsonObject = new JSONObject(jsonString);
                        // Online requires the "isonline" string to be exactly "1". A missing key
                        // throws and lands in the catch, which also opens the offline form.
                        if (jsonObject.getString("isonline").equals("1")) {
                            // houseDoctor is a static field of NewHouseDetailActivity, so the chat
                            // target is whatever that screen last stored. Without a user id there,
                            // the offline form is used even when the server reports online.
                            if (NewHouseDetailActivity.houseDoctor != null && !TextUtils.isEmpty(NewHouseDetailActivity.houseDoctor.getU_id())) {
                                HashMap<String, String> extraMap = new HashMap<String, String>();
                                extraMap.put("houses_id", h_id);
                                extraMap.put("houses_name", h_name);
                                extraMap.put("infoType", h_channel_new);
                                IMUtils.getInstance().startConversationActivity(HouseBdtListActivity.this, "", 3, NewHouseDetailActivity.houseDoctor, extraMap);
                            } else {
                                offlineRequest();
                            }
                        } else {
                            offlineRequest();
                        }
                    } catch (Exception e) {
                        offlineRequest();
                    }

                } else {
                    offlineRequest();
                }
            }

            @Override
            protected void onNetworkUnavailable() {
                if (dialog != null) {
                    dialog.dismiss();
                }

                // Unlike the other failures, no network only shows a toast and does not open the
                // offline form.
                Toast.makeText(HouseBdtListActivity.this, R.string.text_no_network, Toast.LENGTH_SHORT).show();
            }

            @Override
            protected void onParseError() {
                super.onParseError();
                if (dialog != null) {
                    dialog.dismiss();
                }


            }

            @Override
            protected void onHttpRequestError() {
                super.onHttpRequestError();
                if (dialog != null) {
                    dialog.dismiss();
                }

            }

            @Override
            public CommonResultInfo onDoInBackgroup() {
                CommonResultInfo result = null;
                try {
                    // Any exception is swallowed and null is returned, which onAfterDoInBackgroup
                    // treats as a failed check.
                    result = ((HttpApi) mApplication.getApi()).isFBSOnline();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return result;
            }
        }.execute();

    }

    private void offlineRequest() {
        // Passes the same three Intent values under the keys house_id, build_name and house_type.
        Intent intent = new Intent();
        intent.setClass(this, NewHouseOfflineRequestActivity.class);
        intent.putExtra("house_id", h_id);
        intent.putExtra("build_name", h_name);
        intent.putExtra("house_type", h_channel_new);
        startActivity(intent);
    }

    /**
     * Paged loader for the list. BaseListAsyncTask is given the list view, refresh state and
     * adapter, and this class supplies the request and the extra messages.
     */
    private class GetHouseSaleList extends BaseListAsyncTask<HouseQA> {
        public GetHouseSaleList(Context context,
                                PullToRefreshListView listview, RefreshInfo listRefresh,
                                BaseListAdapter adapter) {
            super(context, listview, listRefresh, adapter);
        }

        @Override
        public List<HouseQA> onDoInBackgroup() throws IOException {

            BaseUrlService service = RetrofitSingleton
                    .create(BaseUrlService.class);
            // The page number and the getAvgpage() value both come from listRefresh, so the
            // refresh flag set by the caller decides which page is asked for.
            Call<List<HouseQA>> reslut = service.getHouseQA(prj_id, listRefresh.page, listRefresh.getAvgpage());
            return reslut.execute().body();
        }

        @Override
        protected void onAfterRefresh(List<HouseQA> result) {
            // A null body, for example an empty HTTP response, shows a no-result toast after a
            // refresh.
            if (result == null) {
                Toast.makeText(
                        context,
                        R.string.text_no_result,
                        Toast.LENGTH_LONG).show();
            }
        }

        @Override
        protected void onNetworkUnavailable() {
            Toast.makeText(context, R.string.text_no_network,
                    Toast.LENGTH_LONG).show();
        }

    }
}
