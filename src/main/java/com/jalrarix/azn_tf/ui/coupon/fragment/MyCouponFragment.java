/*
 * Shows one tab of the user's coupon list, loading pages of ten items from the server and showing
 * them in a pull-to-refresh RecyclerView. The tab is picked by the "cType" argument, which selects
 * the status number sent with each request and the empty-state text. The view is inflated once,
 * then initView, initParams and loadData run in that order. Each load goes through refresh, which
 * reads the cached access token. On result code -996 it calls getAccessToken, which stores a new
 * token and calls refresh again. The page counter and the item list are shared by the swipe
 * listener, both network callbacks and the adapter.
 */
package com.jalrarix.azn_tf.ui.coupon.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrarix.azn_tf.R;
import com.jalrarix.azn_tf.base.CommonParams;
import com.jalrarix.azn_tf.impl.RetrofitImpl;
import com.jalrarix.azn_tf.model.MyCouponModel;
import com.jalrarix.azn_tf.model.TokenResponse;
import com.jalrarix.azn_tf.network.params.ResponseList;
import com.jalrarix.azn_tf.ui.coupon.adapter.MyCouponAdapter;
import com.jalrarix.azn_tf.utils.Utils;
import com.jalrarix.common.util.ACache;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyCouponFragment extends Fragment {
    RecyclerView rv_coupon;
    SwipyRefreshLayout swipy_mycoupon;
    ImageView iv_image_null;
    TextView tv_text_null;
    /**
     * A 1-based page number. It is raised before a bottom-pull request and lowered again when that
     * later page is empty or fails, so it always names the last page that loaded.
     */
    int page = 1;
    /**
     * The root view is kept across onCreateView calls, so inflating, setup and the first load
     * happen once per fragment instance.
     */
    View view = null;
    /**
     * The adapter holds this same list instance, so it is changed in place and then notified.
     * Replacing it with a new list would leave the adapter showing the old one.
     */
    private List<MyCouponModel> myCouponModel;
    MyCouponAdapter myCouponAdapter;

    /**
     * The cType string is stored in the arguments because refresh and the empty-state branch read
     * it on every load. Values "1", "2" and "3" select status 1, 2 and 3.
     */
    public static MyCouponFragment getInstance(String cType) {
        MyCouponFragment myCouponFragment = new MyCouponFragment();
        Bundle bundle = new Bundle();
        bundle.putString("cType", cType);
        myCouponFragment.setArguments(bundle);
        return myCouponFragment;
    }


    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Only the first call builds the view and starts loading. Later calls return the cached
        // view with its current list.
        if (view == null) {
            view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_my_coupon, container, false);
            initView();
            initParams();
            loadData();
        }
        // A View can have only one parent, so the cached view is detached from its previous
        // container. Otherwise the framework would throw when it adds the view again.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        return view;
    }

    private void initView() {
        swipy_mycoupon = (SwipyRefreshLayout) view.findViewById(R.id.swipy_mycoupon);
        rv_coupon = (RecyclerView) view.findViewById(R.id.rv_coupon);
        iv_image_null = (ImageView) view.findViewById(R.id.iv_image_null);
        tv_text_null = (TextView) view.findViewById(R.id.tv_text_null);
    }

    public void loadData() {
        refresh();

    }


    public void initParams() {
        myCouponModel = new ArrayList<MyCouponModel>();
        rv_coupon.setHasFixedSize(true);
        rv_coupon.setLayoutManager(new LinearLayoutManager(getActivity()));
        rv_coupon.setItemAnimator(new DefaultItemAnimator());
        // The adapter receives the list reference created on the line above, which refresh later
        // fills.
        myCouponAdapter = new MyCouponAdapter(getContext(), myCouponModel);
        rv_coupon.setAdapter(myCouponAdapter);
        swipy_mycoupon.setOnRefreshListener(new SwipyRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(SwipyRefreshLayoutDirection direction) {
                // Only a pull from the bottom advances the page. A pull from the top reloads
                // from page 1.
                if (direction == SwipyRefreshLayoutDirection.BOTTOM) {
                    page++;
                } else {
                    page = 1;
                }
                refresh();
            }
        });


    }

    public void refresh() {


        Call<ResponseList<MyCouponModel>> call = null;
        // The three branches differ only in the status integer. For example, cType "2" with page 3
        // asks for status 2, page 3, ten items. A missing cached token is sent as an empty string.
        if (getArguments().getString("cType").equals("1")) {
            call = RetrofitSingleton.getInstance().create(RetrofitImpl.class).getMyCouponList("v1.0",
                    ACache.get(getActivity()).getAsString("access_token") == null ? "" :
                            ACache.get(getActivity()).getAsString("access_token"), "1", CommonParams.CITY, 1, page, 10);

        } else if (getArguments().getString("cType").equals("2")) {
            call = RetrofitSingleton.getInstance().create(RetrofitImpl.class).getMyCouponList("v1.0",
                    ACache.get(getActivity()).getAsString("access_token") == null ? "" :
                            ACache.get(getActivity()).getAsString("access_token"),
                    "1", CommonParams.CITY, 2, page, 10);
        } else if (getArguments().getString("cType").equals("3")) {
            call = RetrofitSingleton.getInstance().create(RetrofitImpl.class).getMyCouponList("v1.0",
                    ACache.get(getActivity()).getAsString("access_token") == null ? "" :
                            ACache.get(getActivity()).getAsString("access_token"),
                    "1", CommonParams.CITY, 3, page, 10);
        }
        // Retrofit on Android delivers enqueue callbacks on the main thread, so these handlers
        // update views directly.
        call.enqueue(new Callback<ResponseList<MyCouponModel>>() {
            @Override
            public void onResponse(Call<ResponseList<MyCouponModel>> call, Response<ResponseList<MyCouponModel>> response) {
                if (response != null && response.body() != null) {
                    // Code -996 starts a token fetch instead of showing data. The refresh spinner
                    // stays on until the retried request returns.
                    if (response.body().getCode() == -996) {
                        getAccessToken();
                    } else {
                        swipy_mycoupon.setRefreshing(false);
                        if (response.body().getData() != null && response.body().getData().size() > 0) {
                            // The list is cleared only for the first page. A bottom pull
                            // increments page and appends, while a top pull resets page to 1
                            // and reloads the list.
                            if (page == 1) {
                                myCouponModel.clear();
                            }
                            swipy_mycoupon.setVisibility(View.VISIBLE);
                            iv_image_null.setVisibility(View.GONE);
                            tv_text_null.setVisibility(View.GONE);
                            // Each item gets the tab's status number parsed from cType before it
                            // is added. For example, "3" becomes 3.
                            for (int i = 0; i < response.body().getData().size(); i++) {
                                response.body().getData().get(i).setCdkey_status(Integer.parseInt(getArguments().getString("cType")));
                            }
                            myCouponModel.addAll(response.body().getData());
                            myCouponAdapter.notifyDataSetChanged();
                        } else if (page > 1) {
                            // A later page that comes back empty keeps the loaded items and
                            // steps page back to the last page that had data.
                            page--;
                        } else {
                            // An empty or missing data list on the first page hides the whole
                            // list and shows the empty-state text for this tab.
                            swipy_mycoupon.setVisibility(View.GONE);
                            iv_image_null.setVisibility(View.VISIBLE);
                            tv_text_null.setVisibility(View.VISIBLE);
                            if (getArguments().getString("cType").equals("1")) {
                                tv_text_null.setText("当前无未使用优惠");
                            } else if (getArguments().getString("cType").equals("2")) {
                                tv_text_null.setText("当前无已使用优惠");
                            } else {
                                tv_text_null.setText("当前无已过期优惠");
                            }

                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseList<MyCouponModel>> call, Throwable t) {
                // On failure the spinner stops and a later page is stepped back. For example, if
                // page 3 fails, page becomes 2, so the next bottom pull asks for page 3 again.
                t.printStackTrace();
                swipy_mycoupon.setRefreshing(false);
                if (page > 1) {
                    page--;
                }
            }
        });

    }

    public void getAccessToken() {
        // Whole seconds since the epoch, cast to int. The same value is signed and sent.
        int timestamp = (int) (System.currentTimeMillis() / 1000);
        String random = "abcdefghijklmn";
        // The signature input joins app id, secret, device id, random string and timestamp as
        // key=value pairs. It is MD5-hashed and sent with those same values except the secret.
        String md5 = "app_id=" + "YOUR_APP_ID" + "&app_secret=" + "YOUR_APP_SECRET" +
                "&device_id=" + Utils.getUniquePsuedoID() + "&rand_str=" + random + "&timestamp=" + timestamp;

        Call<com.jalrarix.azn_tf.network.params.Response<TokenResponse>> call = RetrofitSingleton.getInstance()
                .create(RetrofitImpl.class).getAccessToken("nj", "v1.0",
                        timestamp + "", "YOUR_APP_ID"
                        , random, Utils.getMD5(md5), Utils.getUniquePsuedoID());
        call.enqueue(new Callback<com.jalrarix.azn_tf.network.params.Response<TokenResponse>>() {
            @Override
            public void onResponse(Call<com.jalrarix.azn_tf.network.params.Response<TokenResponse>> call, retrofit2.Response<com.jalrarix.azn_tf.network.params.Response<TokenResponse>> response) {
                // A reply without a body or without data is ignored, like a failed request.
                if (response.body() == null || response.body().getData() == null) {
                    return;
                }
                // The token is stored under the same cache key that refresh reads. The request is
                // then reissued for the current page.
                String token = response.body().getData().getAccess_token();
                ACache.get(getActivity()).put("access_token", token);
                refresh();
            }

            @Override
            public void onFailure(Call<com.jalrarix.azn_tf.network.params.Response<TokenResponse>> call, Throwable t) {
                // A failed token request is only logged. The coupon request is not reissued and
                // the spinner is not reset here.
                t.printStackTrace();
            }

        });


    }


}
