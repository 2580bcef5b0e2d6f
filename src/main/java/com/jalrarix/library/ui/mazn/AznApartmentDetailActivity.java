/*
 * Shows the detail page for one apartment, picking one of two server endpoints depending on the
 * extras it was started with. The ids are read in preparedCreate, and initData starts the request.
 * The matching Retrofit callback stores the returned model in a field and calls refreshDate, which
 * fills the header views and the house list. If the server answers with the rejected-token code,
 * getAccessToken fetches and caches a new token and then repeats the same request. The isDestroyed
 * flag and the stored Call objects let onDestroy cancel pending work and make late callbacks
 * return early.
 */
package com.jalrarix.library.ui.mazn;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.azn_tf.utils.Utils;
import com.jalrarix.azn_tf.view.recyclerview.RecyclerAdapter;
import com.jalrarix.common.util.ACache;
import com.jalrarix.library.R;
import com.jalrarix.library.fragment.mazn.AznHouseListFragment;
import com.jalrarix.library.profile.AppProfile;
import com.jalrarix.library.ui.MockActivity;
import com.jalrarix.library.ui.adapter.HouseTypePopAdapter;
import com.jalrarix.library.ui.base.BaseCompatActivity;
import com.jalrarix.library.ui.util.StatusBarUtil;
import com.jalrarix.library.ui.views.ExpandableTextView;
import com.jalrarix.library.ui.views.NetworkRoundImageView;
import com.jalrarix.library.ui.views.ScrollLinearLayoutManager;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.constant.App;
import com.jalrarix.taofang.net.model.BaseRoot;
import com.jalrarix.taofang.net.model.azn.ApartmentDetailCommonModel;
import com.jalrarix.taofang.net.model.azn.ApartmentDetailModel;
import com.jalrarix.taofang.net.model.azn.HouseInfoModel;
import com.jalrarix.taofang.net.model.azn.TokenResponse;
import com.jalrarix.taofang.net.service.AznUrlService;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class AznApartmentDetailActivity extends BaseCompatActivity implements View.OnClickListener {
    /**
     * Set in onDestroy and checked first by both detail callbacks, so a response arriving after
     * the screen is gone never touches its views.
     */
    private boolean isDestroyed;
    private NetworkRoundImageView logo_img;
    private TextView title;
    private Button top_left_btn;
    /**
     * A positive value selects the "center" endpoint and layout everywhere below; zero or less
     * selects the "common" one.
     */
    private int l_id;
    private int c_id;
    private int a_id;
    private TextView count_tv;
    private ExpandableTextView house_project_detail;
    private TextView all_house_type;
    private RecyclerView new_house_list;
    private HouseTypePopAdapter centerAdapter;
    private Object accessToken;
    private TextView apart_name_tv;
    private SimpleDraweeView bg_img_view;
    private ApartmentDetailModel apartCenterModel;
    private ApartmentDetailCommonModel apartCommonModel;
    private ScrollLinearLayoutManager manager;
    protected RecyclerAdapter commonAdapter;
    private Call<BaseRoot<TokenResponse>> tokenCall;
    private Call<BaseRoot<ApartmentDetailModel>> apartCenterCall;
    private Call<BaseRoot<ApartmentDetailCommonModel>> apartCommonCall;
    /**
     * Handles the center endpoint's answer. Its body is checked for the token code before its data
     * is read.
     */
    private retrofit2.Callback<BaseRoot<ApartmentDetailModel>> centerCallback = new retrofit2.Callback<BaseRoot<ApartmentDetailModel>>() {
        @Override
        public void onResponse(Call<BaseRoot<ApartmentDetailModel>> call, Response<BaseRoot<ApartmentDetailModel>> response) {
            if (isDestroyed || response == null || response.body() == null) {
                return;
            }
            // -996: access token rejected, fetch a new one
            if (response.body().getResult() == -996) {
                getAccessToken();
            }
            ApartmentDetailModel data = response.body().getData();
            if (data == null) {
                return;
            }
            apartCenterModel = data;
            // Runs on the main thread, because Retrofit delivers enqueue callbacks there on
            // Android, so refreshDate can update views directly.
            refreshDate();
        }

        @Override
        public void onFailure(Call<BaseRoot<ApartmentDetailModel>> call, Throwable t) {
            showToast("网络异常，请稍后再试");
        }
    };

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_azn_apartment_detail);
        StatusBarUtil.setStatusBarColorWithPaddingTop(this, Color.WHITE);
        // The launching intent must carry an extras bundle. A missing key reads as 0, so l_id = 0
        // sends the page down the common branch.
        l_id = getIntent().getExtras().getInt("l_id");
        c_id = getIntent().getExtras().getInt("c_id");
        a_id = getIntent().getExtras().getInt("a_id");
        // Empty models are set so that the fields are not null before the first response replaces
        // them.
        apartCenterModel = new ApartmentDetailModel();
        apartCommonModel = new ApartmentDetailCommonModel();
    }

    @Override
    protected void initView() {
        title = (TextView) findViewById(R.id.title);
        top_left_btn = (Button) findViewById(R.id.top_left_btn);
        top_left_btn.setOnClickListener(this);
        apart_name_tv = (TextView) findViewById(R.id.apart_name_tv);
        count_tv = (TextView) findViewById(R.id.count_tv);
        bg_img_view = (SimpleDraweeView) findViewById(R.id.bg_img_view);
        logo_img = (NetworkRoundImageView) findViewById(R.id.logo_img);
        house_project_detail = (ExpandableTextView) findViewById(R.id.house_project_detail);
        all_house_type = (TextView) findViewById(R.id.all_house_type);
        // The all-house-types link is only shown in the common branch, where it opens a list keyed
        // by the common model's company id.
        all_house_type.setOnClickListener(this);
        new_house_list = (RecyclerView) findViewById(R.id.new_house_list);
    }

    @Override
    protected void initData() {
        requestApartmentDetail();
    }

    /**
     * The branch must match refreshDate's branch, since each callback fills only one of the two
     * models. For example, l_id = 3 calls getApartmentCenter with both c_id and a_id, while l_id =
     * 0 calls getApartmentCommon with c_id only. The token is read fresh on each call, so a retry
     * after getAccessToken picks up whatever AppProfile then returns.
     */
    private void requestApartmentDetail() {
        if (l_id > 0) {
            apartCenterCall = RetrofitSingleton.create(AznUrlService.class).getApartmentCenter("v1.0", AppProfile.instance(getApplicationContext()).getAccessToken(), App.AznConstant.CAS_SWITCH, App.AznConstant.CITY, c_id, a_id);
            apartCenterCall.enqueue(centerCallback);
        } else {
            apartCommonCall = RetrofitSingleton.create(AznUrlService.class).getApartmentCommon("v1.0", AppProfile.instance(getApplicationContext()).getAccessToken(), App.AznConstant.CAS_SWITCH, App.AznConstant.CITY, c_id);
            apartCommonCall.enqueue(commonCallback);
        }
    }

    /**
     * Both branches set the same header views. They differ in the description fallback, in whether
     * the house-types link is visible, and in the adapter built for the list.
     */
    private void refreshDate() {
        if (l_id > 0) {
            title.setText(apartCenterModel.getCompanyid());
            if (!TextUtils.isEmpty(apartCenterModel.getPc_banner())) {
                AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                        .setUri(Uri.parse(apartCenterModel.getPc_banner()))
                        .setAutoPlayAnimations(true)
                        .build();
                bg_img_view.setController(controller);
            }
            // Default and error images are set before any URI, so an empty or failing logo URL
            // still shows the placeholder.
            logo_img.setDefaultImageResId(R.mipmap.img_detail_bg);
            logo_img.setErrorImageResId(R.mipmap.img_detail_bg);
            if (!TextUtils.isEmpty(apartCenterModel.getLogo())) {
                logo_img.setImageURI(apartCenterModel.getLogo());
            }
            apart_name_tv.setText(apartCenterModel.getCompanyid());
            count_tv.setText(String.valueOf(apartCenterModel.getTotal()));
            if (!TextUtils.isEmpty(apartCenterModel.getRemark())) {
                house_project_detail.setContent(apartCenterModel.getRemark());
            } else {
                house_project_detail.setContent("暂无公寓描述");
            }
            all_house_type.setVisibility(View.GONE);
            // When the list is null or empty, no adapter or layout manager is attached, and the
            // RecyclerView keeps whatever it had before.
            if (apartCenterModel.getData() != null && apartCenterModel.getData().size() > 0) {
                centerAdapter = new HouseTypePopAdapter(this, apartCenterModel.getData());
                new_house_list.setHasFixedSize(true);
                manager = new ScrollLinearLayoutManager(this);
                // Scrolling is switched off on the layout manager, so the list does not scroll by
                // itself inside the page.
                manager.setScrollEnabled(false);
                new_house_list.setLayoutManager(manager);
                new_house_list.setItemAnimator(new DefaultItemAnimator());
                new_house_list.setAdapter(centerAdapter);
            }
        } else {
            title.setText(apartCommonModel.getCompanyid());
            if (!TextUtils.isEmpty(apartCommonModel.getPc_banner())) {
                AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                        .setUri(Uri.parse(apartCommonModel.getPc_banner()))
                        .setAutoPlayAnimations(true)
                        .build();
                bg_img_view.setController(controller);
            }
            logo_img.setDefaultImageResId(R.mipmap.img_detail_bg);
            logo_img.setErrorImageResId(R.mipmap.img_detail_bg);
            if (!TextUtils.isEmpty(apartCommonModel.getLogo())) {
                logo_img.setImageURI(apartCommonModel.getLogo());
            }
            apart_name_tv.setText(apartCommonModel.getCompanyid());
            count_tv.setText(String.valueOf(apartCommonModel.getTotal()));
            all_house_type.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(apartCommonModel.getRemark())) {
                house_project_detail.setContent(apartCommonModel.getRemark());
            } else {
                house_project_detail.setContent("暂无公寓描述");
            }
            // Each HouseInfoModel is wrapped one to one in an AznHouseInfoDataHolder, so three
            // items from the server give three rows in the generic RecyclerAdapter.
            List<AznHouseInfoDataHolder> holders = new ArrayList<>();
            if (apartCommonModel.getData() != null && !apartCommonModel.getData().isEmpty()) {
                for (HouseInfoModel datum : apartCommonModel.getData()) {
                    holders.add(new AznHouseInfoDataHolder(datum));
                }
                commonAdapter = new RecyclerAdapter<>(this);
                commonAdapter.addDataHolder(holders);
                new_house_list.setHasFixedSize(true);
                manager = new ScrollLinearLayoutManager(this);
                manager.setScrollEnabled(false);
                new_house_list.setLayoutManager(manager);
                new_house_list.setItemAnimator(new DefaultItemAnimator());
                new_house_list.setAdapter(commonAdapter);
            }
        }
    }

    /**
     * Builds a signed token request. A successful answer stores the token and calls
     * requestApartmentDetail again. A failure only prints the stack trace, so no retry loop starts
     * from here.
     */
    public void getAccessToken() {
        // The timestamp is in seconds since the epoch, and it is the same value used in the
        // signature and sent as the timestamp parameter.
        int timestamp = (int) (System.currentTimeMillis() / 1000);
        // Sign: MD5 over the parameters in alphabetical order
        String signSource = "app_id=" + "YOUR_APP_ID" + "&app_secret=" + "YOUR_APP_SECRET" + "&device_id=" + Utils.getUniquePsuedoID() + "&rand_str=abcdefghijklmn&timestamp=" + timestamp;
        tokenCall = RetrofitSingleton.create(AznUrlService.class).getAccessToken(App.AznConstant.CITY, "v1.0", timestamp + "", "YOUR_APP_ID", "abcdefghijklmn", Utils.getMD5(signSource), Utils.getUniquePsuedoID());
        tokenCall.enqueue(new retrofit2.Callback<BaseRoot<TokenResponse>>() {
            @Override
            public void onResponse(Call<BaseRoot<TokenResponse>> call, Response<BaseRoot<TokenResponse>> response) {
                // This calls the Activity's own isDestroyed() method, not the flag field that the
                // other callbacks read.
                if (isDestroyed() || response == null || response.body() == null) {
                    return;
                }
                if (response.body().getData() != null) {
                    String access_token = response.body().getData().getAccess_token();
                    if (!TextUtils.isEmpty(access_token)) {
                        // The request is repeated only when a non-empty token came back, which
                        // keeps a bad token answer from triggering endless re-requests.
                        ACache.get(getApplicationContext()).put("access_token", access_token);
                        requestApartmentDetail();
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseRoot<TokenResponse>> call, Throwable t) {
                t.printStackTrace();
            }
        });
    }

    /**
     * Mirrors centerCallback for the common endpoint and fills apartCommonModel instead.
     */
    private retrofit2.Callback<BaseRoot<ApartmentDetailCommonModel>> commonCallback = new retrofit2.Callback<BaseRoot<ApartmentDetailCommonModel>>() {
        @Override
        public void onResponse(Call<BaseRoot<ApartmentDetailCommonModel>> call, Response<BaseRoot<ApartmentDetailCommonModel>> response) {
            if (isDestroyed || response == null || response.body() == null) {
                return;
            }
            // -996: access token rejected, fetch a new one
            if (response.body().getResult() == -996) {
                getAccessToken();
            }
            ApartmentDetailCommonModel data = response.body().getData();
            if (data == null) {
                return;
            }
            apartCommonModel = data;
            refreshDate();
        }

        @Override
        public void onFailure(Call<BaseRoot<ApartmentDetailCommonModel>> call, Throwable t) {
            showToast("网络异常，请稍后再试");
        }
    };

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.top_left_btn) {
            AnalyticsAgent.onCustomClick(getClass().getName(), "azn_apart_1", null);
            finish();
        } else if (id == R.id.all_house_type) {
            AnalyticsAgent.onCustomClick(getClass().getName(), "azn_apart_2", null);
            Intent intent = MockActivity.genIntent(AznHouseListFragment.class, null);
            // The company id is passed under the search-keyword extra key that the target list
            // screen reads.
            intent.putExtra("com.jalrarix.library.ui.newhome.NewNewHouseSearchResultActivity.Intent_Extra_String_Search_Keyword", apartCommonModel.getCompanyid());
            startActivity(intent);
        }
    }

    /**
     * Cancelling all three calls after setting the flag stops network work for a finished screen.
     * Any callback that still fires sees the flag and returns.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        isDestroyed = true;
        cancelReq(tokenCall);
        cancelReq(apartCenterCall);
        cancelReq(apartCommonCall);
    }

    /**
     * The null check is needed because each Call field is only assigned when its request was
     * actually made. For instance, apartCenterCall stays null on the common branch.
     */
    private void cancelReq(Call call) {
        if (null != call) {
            call.cancel();
        }
    }
}
