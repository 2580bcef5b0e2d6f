/*
 * Shows a choice list built from the House passed in the intent, in one of two modes: VR floor
 * plans or brokers, selected by the fromType extra. Callers build the intent with
 * getVRSeeChooseListIntent. preparedCreate reads the extras and throws on any other type, initView
 * sets the prompt for the mode, and initData subscribes to login events and fills the matching
 * adapter. Tapping a floor plan builds a VRItem, fetches a consultant account for the house, and
 * starts the VR session through IMUtils. A login-complete event on RxBus tagged with this class's
 * simple name and VRDK_GOING opens the VR activity through NimInitParams. The subscription is
 * disposed in onDestroy.
 */
package com.jalrarix.library.ui.newhome;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.common.util.ScreenUtil;
import com.jalrarix.library.R;
import com.jalrarix.library.event.OnReceiverNIMLogined;
import com.jalrarix.library.profile.AppProfile;
import com.jalrarix.library.task.GetFreeAccIdByNewHouseIdAction;
import com.jalrarix.library.ui.adapter.NormalRecyclerAdapter;
import com.jalrarix.library.ui.base.BaseCompatActivity;
import com.jalrarix.library.ui.im.IMUtils;
import com.jalrarix.library.ui.im.VRDKActionType;
import com.jalrarix.library.ui.newhome.adapter.VRSeeBrokerChooseAdapter;
import com.jalrarix.library.ui.newhome.adapter.VRSeeHuxingChooseAdapter;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.RxAndroidUtils;
import com.jalrarix.library.ui.news.view.HeadNavigateViewNew;
import com.jalrarix.library.ui.util.StatusBarUtil;
import com.jalrarix.library.ui.views.CatchLinearLayoutManager;
import com.jalrarix.library.ui.views.RecyclerDividerDecoration;
import com.jalrarix.newhouse.model.House;
import com.jalrarix.newhouse.model.Photo;
import com.jalrarix.taofang.net.model.ConsultantBean;
import com.tortavel.params.NimInitParams;
import com.lanberen.nimlibrary.bean.VRItem;
import com.lanberen.nimlibrary.util.RxBus;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import rx.Observable;

public class VRSeeHuxingOrBrokerListChooseActivity extends BaseCompatActivity {

    //去哪个选择列表

    public static final String INTENT_EXTRA_DATA = "intent_extra_data";
    /**
     * Intent extra key holding the mode; its value must be INTENT_TYPE_HUXING or
     * INTENT_TYPE_BROKER.
     */
    public static final String INTENT_DATA_FROM_TYPE = "intent_data_from_type";
    public static final String INTENT_TYPE_HUXING = "intent_type_huxing"; //户型
    public static final String INTENT_TYPE_BROKER = "intent_type_broker"; //问经纪人


    private View nodata_layout;
    private TextView tv_vr_choose_text;
    private RecyclerView rvList;
    /**
     * Concrete class depends on type (VRSeeHuxingChooseAdapter or VRSeeBrokerChooseAdapter), and
     * the casts in the click handler rely on that pairing.
     */
    private NormalRecyclerAdapter adapter;

    /**
     * Read from the "next" extra; the broker branch refuses to continue while it is null.
     */
    private Intent directIntent; //最终跳转的聊天页面
    private House house; //详情对象
    private String type;

    /**
     * Holds the RxBus subscription from addEvent; disposed in onDestroy.
     */
    private CompositeDisposable disposable = new CompositeDisposable();

    /**
     * @param fromType：INTENT_TYPE_HUXING、INTENT_TYPE_BROKER
     * @param house             ： 详情对象
     * @param directIntent      ：目标聊天页面
     */
    public static Intent getVRSeeChooseListIntent(Context context, String fromType, House house, Intent directIntent) {
        Intent intent = new Intent(context, VRSeeHuxingOrBrokerListChooseActivity.class);
        intent.putExtra(INTENT_DATA_FROM_TYPE, fromType);
        intent.putExtra(INTENT_EXTRA_DATA, house);
        // The key "next" must match the one read in preparedCreate.
        intent.putExtra("next", directIntent);
        return intent;
    }

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_vr_huxing_broker_choose_list);
        StatusBarUtil.setStatusBarColorWithPaddingTop(this, Color.WHITE);

        if (getIntent() != null) {
            type = getIntent().getStringExtra(INTENT_DATA_FROM_TYPE);
        }

        // A missing or unknown type throws here, so the activity can only be started with one of
        // the two mode constants.
        if (!INTENT_TYPE_HUXING.equals(type) && !INTENT_TYPE_BROKER.equals(type)) {
            throw new RuntimeException("wrong type");
        }

        if (getIntent() != null) {
            if (INTENT_TYPE_HUXING.equals(type) || INTENT_TYPE_BROKER.equals(type)) {
                // house may be null here; initData and the click handler fall back to the no-data
                // view or to empty strings.
                directIntent = getIntent().getParcelableExtra("next");
                house = (House) getIntent().getSerializableExtra(INTENT_EXTRA_DATA);
            }
        }


    }

    @Override
    protected void initView() {
        HeadNavigateViewNew mView_navigate = (HeadNavigateViewNew) findViewById(R.id.head_view);
        mView_navigate.getTv_center().setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

        mView_navigate.getBtn_left().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        nodata_layout = findViewById(R.id.nodata_layout);
        ImageView mIv_nodata = (ImageView) nodata_layout.findViewById(R.id.iv_nodata);
        mIv_nodata.setImageResource(R.drawable.ico_nodata);
        TextView mTv_nodata = (TextView) nodata_layout.findViewById(R.id.tv_nodata);
        // The same no-data text is used in both modes.
        mTv_nodata.setText(R.string.text_no_VRdaikan_hx);

        tv_vr_choose_text = findViewById(R.id.tv_vr_choose_text);

        if (INTENT_TYPE_HUXING.equals(type)) {
            tv_vr_choose_text.setText(R.string.vr_huxing_choose_text);
        } else if (INTENT_TYPE_BROKER.equals(type)) {
            tv_vr_choose_text.setText(R.string.vr_broker_choose_text);
        }

        initRecyclerView();
    }

    private void initRecyclerView() {
        rvList = findViewById(R.id.rv_VR_choose_list);
        rvList.setNestedScrollingEnabled(false);
        RecyclerView.LayoutManager linearLayoutManager = new CatchLinearLayoutManager(this);
        // 0.5dp grey divider, also drawn after the last row.
        RecyclerDividerDecoration recyclerDividerDecoration = new RecyclerDividerDecoration(Color.parseColor("#d9d9d9"), ScreenUtil.dip2px(this, 0.5f));
        recyclerDividerDecoration.setExcludeLast(false);
        rvList.addItemDecoration(recyclerDividerDecoration);
        rvList.setLayoutManager(linearLayoutManager);
    }

    @Override
    protected void initData() {

        // Subscribes before any click can start a login, so a login-complete event is not missed.
        addEvent();

        // On a repeated initData the existing adapter is reattached and the no-data view is shown
        // only if it holds no rows.
        if (adapter == null) {
            if (INTENT_TYPE_HUXING.equals(type)) {
                //户型
                adapter = new VRSeeHuxingChooseAdapter(this);
                // Null house, null list or empty list all show the no-data view, and the adapter
                // is left without data.
                if (house == null || house.getVr_hx() == null || house.getVr_hx().isEmpty()) {
                    nodata_layout.setVisibility(View.VISIBLE);
                } else {
                    nodata_layout.setVisibility(View.GONE);
                    adapter.setData(house.getVr_hx());
                }
            } else if (INTENT_TYPE_BROKER.equals(type)) {
                //经纪人
                adapter = new VRSeeBrokerChooseAdapter(this);
                if (house == null || house.getHgs() == null || house.getHgs().getList() == null || house.getHgs().getList().isEmpty()) {
                    nodata_layout.setVisibility(View.VISIBLE);
                } else {
                    nodata_layout.setVisibility(View.GONE);
                    adapter.setData(house.getHgs().getList());
                }
            }
            adapter.setOnClickListener(position -> {
                // Ignores positions outside the adapter's current range, such as a click arriving
                // after the data shrank.
                if (adapter.getItemCount() <= 0 || position < 0 || position >= adapter.getItemCount()) {
                    return;
                }
                if (INTENT_TYPE_HUXING.equals(type)) {
                    AnalyticsAgent.onCustomClick(VRSeeHuxingOrBrokerListChooseActivity.this.getClass().getName(), "dkhxxz-lbx", null);
                    Photo photo = ((VRSeeHuxingChooseAdapter) adapter).getItem(position);
                    // A floor plan without vr_info cannot produce the VR URLs below, so the click
                    // stops with a toast.
                    if (photo == null || photo.getVr_info() == null) {
                        ToastUtils.showShort("您所选择的户型信息是空的！");
                        return;
                    }

                    // Missing house id, name or card channel become empty strings; the B-side and
                    // C-side VR URLs are both built from the floor plan's vr_info URL.
                    final VRItem vrItem = VRItem.getNewHouse(house != null && !TextUtils.isEmpty(house.getH_id()) ? house.getH_id() : "",
                            house != null && !TextUtils.isEmpty(house.getH_name()) ? house.getH_name() : "",
                            photo.getP_url(),
                            photo.getP_layout(), photo.getP_area(), photo.getPic_hx_totalprice_str(), "",
                            NimInitParams.buildVRUrl_B(photo.getVr_info().getP_url(), true),
                            NimInitParams.buildVRUrl_C(photo.getVr_info().getP_url(), true, true),
                            photo.getP_name(),
                            house != null && house.getCardInfo() != null && !TextUtils.isEmpty(house.getCardInfo().getChannel()) ? house.getCardInfo().getChannel() : ""
                    );

                    // Nothing happens if the lookup returns no consultant; otherwise the VR
                    // session starts with the consultant's account id and role and the customer
                    // role from AppProfile.
                    getFreeAccIdByNewHouseId(new GetFreeAccIdByNewHouseIdAction.SubscribeListener() {
                        @Override
                        public void onSuccess(ConsultantBean useCardConfig) {
                            if (useCardConfig != null) {
                                IMUtils.startVRDKActivityWithLogin(VRSeeHuxingOrBrokerListChooseActivity.this, useCardConfig.getAccid(), vrItem, VRDKActionType.VRDK_GOING, "newHouseIMVR", useCardConfig.getAccRole(), AppProfile.vrCustomerRole);
                            }
                        }
                    });
                } else if (INTENT_TYPE_BROKER.equals(type)) {
                    final House.HouseHgs.Entity hgsUser = ((VRSeeBrokerChooseAdapter) adapter).getItem(position);
                    // A broker without an account id cannot be contacted, so the click ends with a
                    // toast.
                    if (hgsUser == null || TextUtils.isEmpty(hgsUser.getAccId())) {
                        showToast("未获取到对方信息，请重试");
                        return;
                    }
                    if (directIntent == null) {
                        ToastUtils.showShort("目标聊天页面是空的");
                        return;
                    }

                }

            });
            rvList.setAdapter(adapter);
        } else {
            rvList.setAdapter(adapter);
            if (adapter.getItemCount() == 0) {
                nodata_layout.setVisibility(View.VISIBLE);
            }
        }
    }

    private void addEvent() {
        // Only events whose content equals this class's simple name and whose action is VRDK_GOING
        // open the VR activity; all other events are ignored. The work is done in doOnNext, and
        // subscribe() is called without a consumer.
        disposable.add(RxBus.getDefault().toObservable(OnReceiverNIMLogined.class)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<OnReceiverNIMLogined>() {
                    @Override
                    public void accept(OnReceiverNIMLogined nimLogined) throws Exception {
                        if (VRSeeHuxingOrBrokerListChooseActivity.class.getSimpleName().equals(nimLogined.getContent())) {
                            if (nimLogined.getVrdkActionType() == VRDKActionType.VRDK_GOING) {
                                NimInitParams.goToVRDKActivityWithLogin(VRSeeHuxingOrBrokerListChooseActivity.this, nimLogined.getVrItem(), nimLogined.getNimUserInfo_B(), nimLogined.getBussinessRole(), nimLogined.getCustomerRole());
                            }
                        }
                    }
                }).subscribe());
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the RxBus subscription so events no longer reach a destroyed activity.
        if (disposable != null) {
            disposable.dispose();
        }
    }

    @Override
    protected void clean() {

    }

    /**
     * Looks up a consultant account for the house id, or for "" when house is null. The action is
     * both the Observable source and its subscriber, and it forwards results to subscribeListener
     * if one is given.
     */
    private void getFreeAccIdByNewHouseId(GetFreeAccIdByNewHouseIdAction.SubscribeListener subscribeListener) {
        GetFreeAccIdByNewHouseIdAction getFreeAccIdByNewHouseIdAction = new GetFreeAccIdByNewHouseIdAction(VRSeeHuxingOrBrokerListChooseActivity.this, house == null ? "" : house.getH_id(), new GetFreeAccIdByNewHouseIdAction.SubscribeListener() {
            @Override
            public void onSuccess(ConsultantBean useCardConfig) {
                if (subscribeListener != null) {
                    subscribeListener.onSuccess(useCardConfig);
                }
            }
        });

        Observable.unsafeCreate(getFreeAccIdByNewHouseIdAction).compose(RxAndroidUtils.<ConsultantBean>asyncAndDialog(this)).subscribe(getFreeAccIdByNewHouseIdAction);

    }
}
