/*
 * Shows a paged list of the user's appointments, loaded through Retrofit, with a top pull that
 * reloads from page 1 and a bottom pull that fetches the next page. The "type" argument selects
 * the request: "1" sends a flag of 1 and "2" sends 0, and its integer value is also handed to the
 * adapter. Each request carries the cached access token, or "" when none is cached. When the
 * server answers -996, a new token is fetched and cached in ACache, and the waiting request is
 * sent again. Cancelling asks for confirmation, posts the cancel, then marks the matching row with
 * status 3 locally.
 */
package com.jalrarix.newhouse.ui.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrarix.azn_tf.base.CommonParams;
import com.jalrarix.azn_tf.impl.RetrofitImpl;
import com.jalrarix.azn_tf.model.MyAppointmentListResponse;
import com.jalrarix.azn_tf.model.TokenResponse;
import com.jalrarix.azn_tf.network.params.EmptyResponse;
import com.jalrarix.azn_tf.network.params.ResponseList;
import com.jalrarix.azn_tf.utils.Utils;
import com.jalrarix.common.util.ACache;
import com.jalrarix.core.inter.ConfirmDialogListener;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.adapter.AznAppointmentAdapter;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.ui.util.CustomDialogUtil;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AznAppointmentFragment extends Fragment {
    View view = null;

    SwipyRefreshLayout swipy_myreleasehouse;
    RecyclerView rv_myreleasehouse;
    LinearLayout layout_no_myreleasehouse;
    TextView tv_no_myreleasehouse;
    /**
     * Passed to the adapter in initParams; refresh and cancelAppointment change it in place and
     * then call notifyDataSetChanged, so it is not reassigned after setup.
     */
    ArrayList<MyAppointmentListResponse> beans;
    AznAppointmentAdapter adapter;
    /**
     * Next page to request, starting at 1 and sent with a page size of 10. A top pull resets it to
     * 1, and each successful list reply advances it, so after page 1 loads it holds 2 and a bottom
     * pull asks for page 2.
     */
    int page = 1;

    // 当前Fragment是否对用户可见
    boolean isNeedRefresh = false;

    /**
     * The type string must parse as an int, because initParams passes Integer.parseInt of it to
     * the adapter; refresh builds a request for "1" or "2".
     */
    public static AznAppointmentFragment getInstance(String type) {
        AznAppointmentFragment fragment = new AznAppointmentFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Uses the RecyclerView and refresh layout that initViews looks up, so it must run after
     * initViews.
     */
    public void initParams() {
        beans = new ArrayList<>();
        rv_myreleasehouse.setHasFixedSize(true);
        rv_myreleasehouse.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new AznAppointmentAdapter(getActivity(), beans, this, Integer.parseInt(getArguments().getString("type")));
        rv_myreleasehouse.setAdapter(adapter);


        swipy_myreleasehouse.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);

        swipy_myreleasehouse.setOnRefreshListener(new SwipyRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh(SwipyRefreshLayoutDirection direction) {
                // A bottom pull leaves page as it is, since it already points one past the last
                // page loaded.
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
        // The inflated view is kept across onCreateView calls, so the view lookup, adapter setup
        // and first load happen once per fragment instance, and later calls reuse it.
        if (view == null) {
            view = LayoutInflater.from(getActivity()).inflate(R.layout.azn_fragment_myreleasehouse, container, false);
            initViews();
            initParams();
            loadData();
        }
        // A reused view can still be attached to its previous parent, and Android refuses to add a
        // view that already has one, so it is detached first.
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

    public void loadData() {
        // Posting to the layout shows the spinner once the view is attached, then requests the
        // current page.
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
        // The two branches differ only in the fifth argument (1 for type "1", 0 for type "2"). The
        // other arguments are the version "v1.0", the cached token or "", "1", the city, page, and
        // the page size 10.
        if (getArguments().getString("type").equals("1")) {
            call = RetrofitSingleton.getInstance().create(RetrofitImpl.class).myAppointmentListResponse(
                    "v1.0",
                    ACache.get(getActivity()).getAsString("access_token") == null ? "" : ACache.get(getActivity()).getAsString("access_token"),
                    "1",
                    CommonParams.CITY, 1, page, 10);
        } else if (getArguments().getString("type").equals("2")) {
            call = RetrofitSingleton.getInstance().create(RetrofitImpl.class).myAppointmentListResponse(
                    "v1.0",
                    ACache.get(getActivity()).getAsString("access_token") == null ? "" : ACache.get(getActivity()).getAsString("access_token"),
                    "1",
                    CommonParams.CITY, 0, page, 10);
        }

        call.enqueue(new Callback<ResponseList<MyAppointmentListResponse>>() {
            @Override
            public void onResponse(Call<ResponseList<MyAppointmentListResponse>> call, Response<ResponseList<MyAppointmentListResponse>> response) {
                // Retrofit gives a null body for an unsuccessful HTTP status; such a reply goes to
                // onFailure with the status code in its message.
                if (response.body() == null) {
                    onFailure(call, new Exception("HTTP " + response.code()));
                    return;
                }
                // -996: access token expired
                if (response.body().getCode() == -996) {
                    // The spinner stays on while the token is fetched; once a token is cached,
                    // refresh is called again with the unchanged page.
                    getAccessToken();
                } else {
                    swipy_myreleasehouse.setRefreshing(false);
                    tv_no_myreleasehouse.setText("当前无预约房源");
                    // The empty panel appears only when page 1 comes back empty. An empty later
                    // page just adds no rows and keeps the list visible.
                    if (response.body().getData().size() == 0 && page == 1) {
                        layout_no_myreleasehouse.setVisibility(View.VISIBLE);
                    } else {
                        layout_no_myreleasehouse.setVisibility(View.GONE);
                    }

                    // Page 1 replaces the rows and later pages append to them. page then advances,
                    // so three loads in a row fetch pages 1, 2 and 3.
                    if (page == 1) {
                        beans.clear();
                    }
                    beans.addAll(response.body().getData());
                    adapter.notifyDataSetChanged();
                    page++;

                }

            }

            @Override
            public void onFailure(Call<ResponseList<MyAppointmentListResponse>> call, Throwable t) {
                t.printStackTrace();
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

    /**
     * The id arrives as a string and is compared with each bean's id turned into a string, so "42"
     * matches a row whose id is 42.
     */
    public void cancelAppointment(String appointment_id){
        CustomDialogUtil.showCustomerDialog(getActivity(), "", "确定取消本次预约吗？", "确定", "取消", new ConfirmDialogListener() {
            @Override
            public void onPositive(DialogInterface dialog) {
                HashMap<String,String> map = new HashMap<String, String>();
                map.put("city",CommonParams.CITY);
                map.put("appointment_id",appointment_id);
                Call<ResponseList<EmptyResponse>> call = RetrofitSingleton.getInstance().create(RetrofitImpl.class).cancelAppointment(
                        "v1.0",
                        ACache.get(getActivity()).getAsString("access_token") == null ? "" : ACache.get(getActivity()).getAsString("access_token"),
                        "1",map);
                call.enqueue(new Callback<ResponseList<EmptyResponse>>() {
                    @Override
                    public void onResponse(Call<ResponseList<EmptyResponse>> call, Response<ResponseList<EmptyResponse>> response) {
                        if (response.body() == null) {
                            onFailure(call, new Exception("HTTP " + response.code()));
                            return;
                        }
                        // The retry re-runs onPositive with the same dialog, which rebuilds the
                        // request so that it reads the newly cached token.
                        if (response.body().getCode()==-996){
                            // After a new token arrives, the cancel request is sent again.
                            getAccessToken(() -> onPositive(dialog));
                        }else{
                            // No list is fetched again: only the first row with a matching id is
                            // set to status 3. If no row matches, the list is just redrawn.
                            for (int i = 0; i < beans.size(); i++) {
                                if((beans.get(i).getId()+"").equals(appointment_id)){
                                    beans.get(i).setStatus(3);
                                    break;
                                }
                            }
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseList<EmptyResponse>> call, Throwable t) {
                        // A failed cancel is only logged, so the row keeps its status and the user
                        // sees no message.
                        t.printStackTrace();
                    }
                });
            }

            @Override
            public void onNegative(DialogInterface dialog) {

            }
        });
    }

    /**
     * Public entry point that fetches a new token and then reloads the list at the current page.
     */
    public void getAccessToken() {
        getAccessToken(this::refresh);
    }

    /**
     * The signature is the MD5 of a query string built from app id, secret, device id, a fixed
     * random string and the current time. The timestamp, random string and device id are also sent
     * as separate arguments. The callback runs only after a non-empty token has been cached.
     */
    private void getAccessToken(Runnable onToken) {
        // Current time in whole seconds since the epoch, cast to int; the same value goes into the
        // signature and the timestamp argument.
        int timestamp = (int) (System.currentTimeMillis() / 1000);
        String random = "abcdefghijklmn";
        String signature = "app_id=YOUR_APP_ID&app_secret=YOUR_APP_SECRET&device_id=" + Utils.getUniquePsuedoID() + "&rand_str=" + random + "&timestamp=" + timestamp;

        Call<com.jalrarix.azn_tf.network.params.Response<TokenResponse>> call = RetrofitSingleton.getInstance().create(RetrofitImpl.class).getAccessToken(
                CommonParams.CITY, "v1.0", "" + timestamp, "YOUR_APP_ID", random, Utils.getMD5(signature), Utils.getUniquePsuedoID()
        );
        call.enqueue(new Callback<com.jalrarix.azn_tf.network.params.Response<TokenResponse>>() {
            @Override
            public void onResponse(Call<com.jalrarix.azn_tf.network.params.Response<TokenResponse>> call, Response<com.jalrarix.azn_tf.network.params.Response<TokenResponse>> response) {
                // The fragment may have been detached while the call ran; without an activity
                // ACache cannot be reached, so the reply is dropped.
                if (getActivity() == null) {
                    return;
                }
                if (response.body() == null) {
                    onFailure(call, new Exception("HTTP " + response.code()));
                    return;
                }
                // getData() may be null, so the token is read only when data is present.
                String access_token = response.body().getData() == null ? null : response.body().getData().getAccess_token();
                // On success the token is cached and the waiting request sent again. A reply with
                // no data or an empty token is handled as a failure, with no retry.
                if (!TextUtils.isEmpty(access_token)) {
                    ACache.get(getActivity()).put("access_token", access_token);
                    onToken.run();
                } else {
                    onFailure(call, new Exception("no access token"));
                }
            }

            @Override
            public void onFailure(Call<com.jalrarix.azn_tf.network.params.Response<TokenResponse>> call, Throwable t) {
                t.printStackTrace();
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
        // Records each visibility change of the fragment in isNeedRefresh.
        super.setUserVisibleHint(isVisibleToUser);
        isNeedRefresh = isVisibleToUser;
    }

}
