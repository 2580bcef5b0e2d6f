/*
 * Shows one paged list of the user's viewing appointments in a swipe-to-refresh layout, with the
 * "type" argument ("1" or "2") selecting which set the server returns. onCreateView inflates the
 * view once and keeps it. It then runs initViews, initParams and loadData in that order, because
 * the adapter and list need the views and refresh needs the adapter. refresh fetches page `page`
 * of 10 records, replaces the list on page 1 or appends to it otherwise, then advances the page. A
 * reply code of -996 runs getAccessToken, which stores a new token and calls refresh again.
 * cancelAppointment, triggered from the adapter, asks for confirmation, sends the cancel request
 * and marks the record cancelled locally.
 */
package com.jalrarix.azn_tf.ui.appointment.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrarix.azn_tf.R;
import com.jalrarix.azn_tf.base.CommonParams;
import com.jalrarix.azn_tf.impl.RetrofitImpl;
import com.jalrarix.azn_tf.model.MyAppointmentListResponse;
import com.jalrarix.azn_tf.model.TokenResponse;
import com.jalrarix.azn_tf.network.params.EmptyResponse;
import com.jalrarix.azn_tf.network.params.ResponseList;
import com.jalrarix.azn_tf.ui.appointment.adapter.MyAppointmentAdapter;
import com.jalrarix.azn_tf.utils.Utils;
import com.jalrarix.common.util.ACache;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 我的预约  type 为 "1" 或 "2" 时请求不同状态的预约列表
 */

public class MyAppointmentFragment extends Fragment {

    SwipyRefreshLayout swipy_myreleasehouse;
    RecyclerView rv_myreleasehouse;
    LinearLayout layout_no_myreleasehouse;
    TextView tv_no_myreleasehouse;
    View view = null;
    MyAppointmentAdapter adapter;
    ArrayList<MyAppointmentListResponse> beans;
    /**
     * This is the next page to request. While it is 1, the next successful reply replaces the
     * list, and each successful reply increments it.
     */
    int page = 1;


    /**
     * Putting type into the arguments Bundle lets it survive fragment recreation. refresh and
     * initParams both read it back with getString("type").
     */
    public static MyAppointmentFragment getInstance(String type) {
        MyAppointmentFragment fragment = new MyAppointmentFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    public void initParams() {
        beans = new ArrayList<>();
        rv_myreleasehouse.setHasFixedSize(true);
        rv_myreleasehouse.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter receives this same beans list, so the later clear and addAll in refresh are
        // exactly what it renders.
        adapter = new MyAppointmentAdapter(getActivity(), beans, this,Integer.parseInt(getArguments().getString("type")));
        rv_myreleasehouse.setAdapter(adapter);
        swipy_myreleasehouse.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light, android.R.color.holo_orange_light, android.R.color.holo_green_light);
        swipy_myreleasehouse.setOnRefreshListener(new SwipyRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(SwipyRefreshLayoutDirection direction) {
                // A pull from the top resets to page 1 and reloads. A pull from the bottom keeps
                // the current page value, which asks for the next page.
                if (direction == SwipyRefreshLayoutDirection.TOP) {
                    page = 1;
                }
                refresh();
            }
        });

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is cached in a field. When the fragment returns from the back stack, the
        // existing view and loaded rows are reused instead of being inflated and fetched again.
        if (view == null) {
            view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_myreleasehouse, container, false);
            initViews();
            initParams();
            loadData();
        }
        // The cached view may still be attached to its old container. A view can only have one
        // parent, and returning it while attached would throw when it is added again.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        return view;
    }

    private void initViews() {
        swipy_myreleasehouse = (SwipyRefreshLayout) view.findViewById(R.id.swipy_myreleasehouse);
        rv_myreleasehouse = (RecyclerView) view.findViewById(R.id.rv_myreleasehouse);
        layout_no_myreleasehouse = (LinearLayout) view.findViewById(R.id.layout_no_myreleasehouse);
        tv_no_myreleasehouse = (TextView) view.findViewById(R.id.tv_no_myreleasehouse);
    }

    boolean isNeedRefresh = false;

    public void loadData() {
        // Posting delays the spinner and request until the view's message queue runs, after
        // onCreateView has returned the view.
        swipy_myreleasehouse.post(new Runnable() {
            @Override
            public void run() {
                swipy_myreleasehouse.setRefreshing(true);
                refresh();
            }
        });
    }

    private void refresh() {
        Call<ResponseList<MyAppointmentListResponse>> call = null;
        // Type "1" sends 1 and type "2" sends 0 as the fifth argument, always with a page size of
        // 10. A missing cached token is sent as "".
        if (getArguments().getString("type").equals("1")) {
            call = RetrofitSingleton.getInstance().create(RetrofitImpl.class).myAppointmentListResponse("v1.0", ACache.get(getActivity()).getAsString("access_token") == null ? "" : ACache.get(getActivity()).getAsString("access_token"), "1", CommonParams.CITY, 1, page, 10);
        } else if (getArguments().getString("type").equals("2")) {
            call = RetrofitSingleton.getInstance().create(RetrofitImpl.class).myAppointmentListResponse("v1.0", ACache.get(getActivity()).getAsString("access_token") == null ? "" : ACache.get(getActivity()).getAsString("access_token"), "1", CommonParams.CITY, 0, page, 10);
        }

        call.enqueue(new Callback<ResponseList<MyAppointmentListResponse>>() {
            @Override
            public void onResponse(Call<ResponseList<MyAppointmentListResponse>> call, Response<ResponseList<MyAppointmentListResponse>> response) {
                // A reply with no body, such as an HTTP error, goes through the same failure path.
                // For example, status 500 becomes the message "HTTP 500".
                if (response.body() == null) {
                    onFailure(call, new Exception("HTTP " + response.code()));
                    return;
                }
                // For -996 the spinner stays on and page is unchanged, so the retry after
                // getAccessToken asks for the same page.
                if (response.body().getCode() == -996) {
                    getAccessToken();
                } else {
                    swipy_myreleasehouse.setRefreshing(false);
                    tv_no_myreleasehouse.setText("当前无预约房源");
                    // The placeholder appears only when the first page is empty. An empty later
                    // page just means no more rows, and the loaded rows stay.
                    if (response.body().getData().size() == 0 && page == 1) {
                        layout_no_myreleasehouse.setVisibility(View.VISIBLE);
                    } else {
                        layout_no_myreleasehouse.setVisibility(View.GONE);
                    }
                    if (page == 1) {
                        beans.clear();
                    }
                    beans.addAll(response.body().getData());
                    adapter.notifyDataSetChanged();
                    // page advances even when the reply was empty, so the next bottom pull asks
                    // for the page after that.
                    page++;
                }
            }

            @Override
            public void onFailure(Call<ResponseList<MyAppointmentListResponse>> call, Throwable t) {
                t.printStackTrace();
                tv_no_myreleasehouse.setText("网络异常，请稍后再试");
                swipy_myreleasehouse.setRefreshing(false);
                // On failure at page 1, the list is emptied and the placeholder shows the network
                // message. On later pages, rows already loaded are kept and the placeholder is
                // hidden.
                if (page == 1) {
                    layout_no_myreleasehouse.setVisibility(View.VISIBLE);
                } else {
                    layout_no_myreleasehouse.setVisibility(View.GONE);
                }
                if (page == 1) {
                    beans.clear();
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * appointment_id is the record id as a decimal string, produced by the adapter as "" +
     * getId(), which is why the match below compares strings.
     */
    public void cancelAppointment(final String appointment_id) {
        new AlertDialog.Builder(getActivity()).setMessage("确定取消本次吗？").setPositiveButton("确定", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                HashMap<String, String> map = new HashMap<>();
                map.put("city", CommonParams.CITY);
                map.put("appointment_id", appointment_id);
                Call<ResponseList<EmptyResponse>> call = RetrofitSingleton.getInstance().create(RetrofitImpl.class).cancelAppointment("v1.0", ACache.get(getActivity()).getAsString("access_token") == null ? "" : ACache.get(getActivity()).getAsString("access_token"), "1", map);
                call.enqueue(new Callback<ResponseList<EmptyResponse>>() {
                    @Override
                    public void onResponse(Call<ResponseList<EmptyResponse>> call, Response<ResponseList<EmptyResponse>> response) {
                        if (response.body().getCode() == -996) {
                            getAccessToken();
                        } else {
                            // Only the first record with a matching id is set to status 3. The
                            // list is not fetched again, and notifying makes the row re-bind as
                            // cancelled without its button.
                            for (int j = 0; j < beans.size(); j++) {
                                if (("" + beans.get(j).getId()).equals(appointment_id)) {
                                    beans.get(j).setStatus(3);//已取消
                                    break;
                                }
                            }

                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseList<EmptyResponse>> call, Throwable t) {
                        // A failed cancel is only logged, so the row keeps its pending status and
                        // button.
                        t.printStackTrace();
                    }
                });
            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

            }
        }).show();

    }

    public void getAccessToken() {
        // The timestamp is in seconds since the epoch, truncated to int.
        int timestamp = (int) (System.currentTimeMillis() / 1000L);
        String app_id = "YOUR_APP_ID";
        String app_secret = "YOUR_APP_SECRET";
        String rand_str = "abcdefghijklmn";
        // The parameters are joined as key=value pairs with "&", with keys in alphabetical order.
        // The MD5 of this string is sent together with the same timestamp, app_id, rand_str and
        // device id.
        String string = "app_id=" + app_id + "&" + "app_secret=" + app_secret + "&" + "device_id=" + Utils.getUniquePsuedoID() + "&" + "rand_str=" + rand_str + "&" + "timestamp=" + timestamp;
        Call<com.jalrarix.azn_tf.network.params.Response<TokenResponse>> call = RetrofitSingleton.getInstance().create(RetrofitImpl.class).getAccessToken(CommonParams.CITY, "v1.0", "" + timestamp, app_id, rand_str, Utils.getMD5(string), Utils.getUniquePsuedoID());
        call.enqueue(new Callback<com.jalrarix.azn_tf.network.params.Response<TokenResponse>>() {
            @Override
            public void onResponse(Call<com.jalrarix.azn_tf.network.params.Response<TokenResponse>> call, Response<com.jalrarix.azn_tf.network.params.Response<TokenResponse>> response) {
                // The reply can arrive after the fragment is detached. In that case getActivity()
                // is null, and ACache has no context to write with.
                if (getActivity() == null) {
                    return;
                }
                String access_token = response.body().getData().getAccess_token();
                ACache.get(getActivity()).put("access_token", access_token);
                // After the new token is saved, the list request is retried with the page value
                // that was pending.
                refresh();
            }

            @Override
            public void onFailure(Call<com.jalrarix.azn_tf.network.params.Response<TokenResponse>> call, Throwable t) {
                t.printStackTrace();
                // A token request failure is handled the same way as a failed list request: page 1
                // is emptied and shows the network message.
                tv_no_myreleasehouse.setText("网络异常，请稍后再试");
                swipy_myreleasehouse.setRefreshing(false);
                if (page == 1) {
                    layout_no_myreleasehouse.setVisibility(View.VISIBLE);
                } else {
                    layout_no_myreleasehouse.setVisibility(View.GONE);
                }
                if (page == 1) {
                    beans.clear();
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isNeedRefresh = isVisibleToUser;
    }
}
