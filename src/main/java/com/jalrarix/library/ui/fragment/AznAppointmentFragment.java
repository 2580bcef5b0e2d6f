/*
 * Lists one user's appointments of a given type in a paged list with pull-to-refresh at both ends,
 * and cancels an appointment after a confirm dialog. Requests carry an access token cached in
 * ACache. A result of -996 triggers a signed token request, stores the new token and re-runs the
 * request that got it. The root view and list survive view recreation, and OperateCallBack drops
 * responses that arrive after onDestroyView. page is shared by the refresh listener and the
 * callbacks as the next page to ask for.
 */
package com.jalrarix.library.ui.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrarix.azn_tf.utils.Utils;
import com.jalrarix.common.util.ACache;
import com.jalrarix.core.inter.ConfirmDialogListener;
import com.jalrarix.library.R;
import com.jalrarix.library.adapter.AznAppointmentAdapter;
import com.jalrarix.library.ui.util.CustomDialogUtil;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.constant.App;
import com.jalrarix.taofang.net.model.BaseRoot;
import com.jalrarix.taofang.net.model.azn.EmptyResponse;
import com.jalrarix.taofang.net.model.azn.MyAppointmentListResponse;
import com.jalrarix.taofang.net.model.azn.TokenResponse;
import com.jalrarix.taofang.net.service.AznUrlService;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AznAppointmentFragment extends Fragment {
    /**
     * type is stored as a string. initParams parses it as an int, so it must be numeric, and
     * refresh sends requests only for "1" and "2".
     */
    public static AznAppointmentFragment getInstance(String type) {
        AznAppointmentFragment sf = new AznAppointmentFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        sf.setArguments(bundle);
        return sf;
    }

    /**
     * Kept across onCreateView calls so that inflation, setup and the first load happen once per
     * fragment instance.
     */
    View view = null;

    SwipyRefreshLayout swipy_myreleasehouse;
    RecyclerView rv_myreleasehouse;
    AznAppointmentAdapter adapter;
    ArrayList<MyAppointmentListResponse> beans;
    /**
     * Next page to request; it starts at 1 and goes up by one after each successful list response.
     */
    int page = 1;
    LinearLayout layout_no_myreleasehouse;
    TextView tv_no_myreleasehouse;

    /**
     * Needs initViews to have run, since it uses the found views. beans is handed to the adapter;
     * the callbacks change beans and then call notifyDataSetChanged.
     */
    public void initParams() {
        beans = new ArrayList<MyAppointmentListResponse>();
        rv_myreleasehouse.setHasFixedSize(true);
        rv_myreleasehouse.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new AznAppointmentAdapter(getActivity(), beans, AznAppointmentFragment.this, Integer.parseInt(getArguments().getString("type")));
        rv_myreleasehouse.setAdapter(adapter);
        swipy_myreleasehouse.setColorSchemeResources(
                android.R.color.holo_blue_light, android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
        swipy_myreleasehouse.setOnRefreshListener(direction -> {
            // A pull at the top restarts from page 1, so the list is replaced on response. A pull
            // at the bottom keeps page, so the next page is appended.
            if (direction == SwipyRefreshLayoutDirection.TOP) {
                page = 1;
            }
            refresh();
        });
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Reset so that callbacks act again once a new view is created after onDestroyView.
        isDestroyed = false;
        if (view == null) {
            view = LayoutInflater.from(getActivity()).inflate(R.layout.azn_fragment_myreleasehouse, container, false);
            initViews();
            initParams();
            loadData();
        }
        // The cached view may still be attached to the container of an earlier view. It is
        // detached because a view that has a parent cannot be added to another.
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
        // Posted so the spinner is switched on through the view's message queue after the view is
        // attached, not during onCreateView.
        swipy_myreleasehouse.post(() -> {
            swipy_myreleasehouse.setRefreshing(true);
            refresh();
        });
    }

    private void refresh() {
        Call<BaseRoot<List<MyAppointmentListResponse>>> call = null;
        // Type "1" sends 1 and type "2" sends 0 as the fifth argument, with ten items per page. A
        // missing cached token is sent as an empty string.
        if ("1".equals(getArguments().getString("type"))) {
            call = RetrofitSingleton.create(AznUrlService.class).myAppointmentListResponse("v1.0", ACache.get(getActivity()).getAsString("access_token") == null ? "" : ACache.get(getActivity()).getAsString("access_token"), "1", App.AznConstant.CITY, 1, page, 10);
        } else if ("2".equals(getArguments().getString("type"))) {
            call = RetrofitSingleton.create(AznUrlService.class).myAppointmentListResponse("v1.0", ACache.get(getActivity()).getAsString("access_token") == null ? "" : ACache.get(getActivity()).getAsString("access_token"), "1", App.AznConstant.CITY, 0, page, 10);
        }
        if (call != null) {
            call.enqueue(new OperateCallBack<BaseRoot<List<MyAppointmentListResponse>>>() {
                @Override
                public void onResponse(Call<BaseRoot<List<MyAppointmentListResponse>>> call, Response<BaseRoot<List<MyAppointmentListResponse>>> response) {
                    if (!super.nextResponse(call, response)) {
                        return;
                    }
                    // -996 leads to a token request, after which refresh runs again with the same
                    // page, because page is only advanced in the branch below.
                    if (response.body().getResult() == -996) {
                        getAccessToken();
                    } else {
                        swipy_myreleasehouse.setRefreshing(false);
                        tv_no_myreleasehouse.setText("当前无预约房源");
                        // The empty view shows only when the first page is empty. An empty later
                        // page keeps the list visible, and page still advances. For example, page
                        // 1 returning 10 items replaces beans and sets page to 2; a bottom pull
                        // then appends page 2.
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
                        page++;
                    }
                }

                @Override
                public void onFailure(Call<BaseRoot<List<MyAppointmentListResponse>>> call, Throwable t) {
                    if (!super.nextFailure(call)){
                        return;
                    }
                    t.printStackTrace();
                    tv_no_myreleasehouse.setText("网络异常，请稍后再试");
                    swipy_myreleasehouse.setRefreshing(false);
                    // The error view shows only while loading the first page. At later pages the
                    // loaded items stay and page is unchanged, so a retry asks for the same page.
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
    }

    public void cancelAppointment(String appointment_id) {
        CustomDialogUtil.showCustomerDialog(getActivity(), "",
                "确定取消本次预约吗？", "确定", "取消", new ConfirmDialogListener() {
                    @Override
                    public void onPositive(DialogInterface dialog) {
                        HashMap<String, String> map = new HashMap<String, String>();
                        map.put("city", App.AznConstant.CITY);
                        map.put("appointment_id", appointment_id);
                        RetrofitSingleton.create(AznUrlService.class).cancelAppointment("v1.0", ACache.get(getActivity()).getAsString("access_token") == null ? "" : ACache.get(getActivity()).getAsString("access_token"), "1", map).enqueue(new OperateCallBack<BaseRoot<List<EmptyResponse>>>() {
                            @Override
                            public void onResponse(Call<BaseRoot<List<EmptyResponse>>> call, Response<BaseRoot<List<EmptyResponse>>> response) {
                                if (!super.nextResponse(call, response)) {
                                    return;
                                }
                                // On -996 a new token is fetched and onPositive runs again with
                                // the same dialog, repeating the whole cancel request.
                                if (response.body().getResult() == -996) {
                                    getAccessToken(() -> onPositive(dialog));
                                } else {
                                    // Only the local copy changes: the first item whose id, as a
                                    // string, equals appointment_id gets status 3, and the list is
                                    // not fetched again.
                                    for (int i = 0; i < beans.size(); i++) {
                                        if ((beans.get(i).getId() + "").equals(appointment_id)) {
                                            beans.get(i).setStatus(3);
                                            break;
                                        }
                                    }
                                    adapter.notifyDataSetChanged();
                                }
                            }

                            @Override
                            public void onFailure(Call<BaseRoot<List<EmptyResponse>>> call, Throwable t) {
                                if (!super.nextFailure(call)) {
                                    return;
                                }
                                // A failed cancel is only logged, and the list is left as it was.
                                t.printStackTrace();
                            }
                        });
                    }

                    @Override
                    public void onNegative(DialogInterface dialog) {

                    }
                });
    }

    public void getAccessToken() {
        // Fetches a token, then reloads the list at the current page.
        getAccessToken(this::refresh);
    }

    private void getAccessToken(Runnable onToken) {
        // Seconds since the epoch; the same value goes into the signed string and into the
        // timestamp parameter.
        final int timestamp = (int) (System.currentTimeMillis() / 1000L);
        // Its MD5 is sent as the signature, so the random string, device ID and timestamp inside
        // it must match the values sent as separate parameters.
        String kk = "app_id=YOUR_APP_ID&app_secret=YOUR_APP_SECRET" + "&device_id=" + Utils.getUniquePsuedoID()
                + "&rand_str=" + "abcdefghijklmn" + "&timestamp=" + timestamp;
        Call<BaseRoot<TokenResponse>> call = RetrofitSingleton.create(AznUrlService.class).getAccessToken(
                App.AznConstant.CITY,
                "v1.0",
                timestamp + "",
                "YOUR_APP_ID",
                "abcdefghijklmn",
                Utils.getMD5(kk),
                Utils.getUniquePsuedoID()
        );
        call.enqueue(new OperateCallBack<BaseRoot<TokenResponse>>() {
            @Override
            public void onResponse(Call<BaseRoot<TokenResponse>> call, Response<BaseRoot<TokenResponse>> response) {
                if (!super.nextResponse(call, response)) {
                    // A missing body, or a view already destroyed, is routed to onFailure, which
                    // checks isDestroyed again before touching any view.
                    onFailure(call, new Exception("HTTP " + response.code()));
                    return;
                }
                // The token is stored through the activity, so nothing is done once the activity
                // is gone or finishing.
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                String access_token = response.body().getData() == null ? null : response.body().getData().getAccess_token();
                // When there is no token, refresh is not retried, which stops a loop of repeated
                // -996 responses; it is shown as a failure instead.
                if (!TextUtils.isEmpty(access_token)) {
                    // Stored under the same key every request reads; onToken then retries the
                    // original request.
                    ACache.get(getActivity()).put("access_token", access_token);
                    onToken.run();
                } else {
                    onFailure(call, new Exception("no access token"));
                }
            }

            @Override
            public void onFailure(Call<BaseRoot<TokenResponse>> call, Throwable t) {
                // This failure path serves both the list reload and the cancel retry, so a failed
                // token fetch during a cancel also resets the list's spinner and empty view.
                if (!super.nextFailure(call)) {
                    return;
                }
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

    boolean isNeedRefresh = false;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isNeedRefresh = isVisibleToUser;
    }

    private boolean isDestroyed;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Marks the view as gone so OperateCallBack ignores later responses instead of updating
        // views that are no longer on screen.
        isDestroyed = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Inner class so that each callback reads this fragment's isDestroyed. Every callback calls
     * nextResponse or nextFailure first and stops when it returns false.
     */
    abstract class OperateCallBack<T> implements Callback<T> {
        public boolean nextResponse(Call<T> call, Response<T> response) {
            // Returns false and cancels the call when the view is destroyed or the response or its
            // body is null. Retrofit gives a null body for non-2xx HTTP responses, so those cases
            // land here too.
            if (isDestroyed || null == response || null == response.body()) {
                call.cancel();
                return false;
            }
            return true;
        }

        public boolean nextFailure(Call<T> call) {
            if (isDestroyed) {
                call.cancel();
                return false;
            }
            return true;
        }
    }
}
