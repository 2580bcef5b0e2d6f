/*
 * Shows the detail screen for one floor plan of a house listing. The plan id and the House come
 * from the launching intent. initView finds the views and sets their click handlers, and it builds
 * the bottom call, chat and discount bar from the House. initData starts two background tasks.
 * GetHuXingDetail loads the plan into the shared field detail, then updateUi fills the views or
 * closes the screen. GetSmsTask queries or toggles the price-change notification, and actionSMS
 * holds the action the next request will send. Several handlers do nothing until detail is loaded.
 * The chat button uses the consultant picked in initBottomBar.
 */
package com.jalrarix.newhouse.ui.newhome;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.common.util.ScreenUtil;
import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.core.bean.common.CommonResultInfo;
import com.jalrarix.core.http.exception.HtppApiException;
import com.jalrarix.core.http.exception.HttpParseException;
import com.jalrarix.core.http.exception.NetworkUnavailableException;
import com.jalrarix.core.task.CommonAsyncTask;
import com.jalrarix.core.view.HeadNavigateView;
import com.jalrarix.core.view.NoScrollListView;
import com.jalrarix.core.view.layout.FlowLayout;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.api.HttpApi;
import com.jalrarix.newhouse.application.NewHouseApplication;
import com.jalrarix.newhouse.model.Consultant;
import com.jalrarix.newhouse.model.House;
import com.jalrarix.newhouse.model.HouseInfo;
import com.jalrarix.newhouse.model.MessageSend;
import com.jalrarix.newhouse.model.OnlinePurchaseBean;
import com.jalrarix.newhouse.networkimage.HouseDraweeView;
import com.jalrarix.newhouse.tool.CallHistoryManager;
import com.jalrarix.newhouse.tool.ShareOperation;
import com.jalrarix.newhouse.ui.common.AlbumFullScreenActivity;
import com.jalrarix.newhouse.ui.im.IMUtils;
import com.jalrarix.newhouse.ui.newhome.adapter.HouseFlatsNewAdapter;
import com.jalrarix.newhouse.ui.newhome.adapter.LouDongSelectedHuXingAdapter;
import com.jalrarix.newhouse.ui.tools.LoanCalActivity;
import com.jalrarix.newhouse.ui.user.UserLoginActivity;
import com.jalrarix.newhouse.ui.util.CustomDialogUtil;
import com.jalrarix.newhouse.ui.util.TelUtil;
import com.jalrarix.newhouse.ui.views.HorizontialListView;
import com.jalrarix.taofang.net.model.HouseType;
import com.jalrarix.taofang.net.model.HxDetail;
import com.jalrarix.taofang.net.model.LouDongRoomList;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.lang.math.RandomUtils;
import org.json.JSONObject;

/**
 * Extends BaseCommonActivity, whose preparedCreate, initView and initData hooks are overridden
 * here. Fields are filled by initView and initBottomBar and read later by the click handlers and
 * the async tasks.
 */
public class FlatsDetailActivity extends BaseCommonActivity {
    private HeadNavigateView head_view;
    private HouseDraweeView house_type_pic;
    private TextView houseTypeName;
    private TextView house_status;
    private TextView house_price;
    private TextView house_num;
    private TextView house_lp;
    private TextView house_dec;
    private TextView house_area;
    private TextView head_house_area;
    private TextView firstpay;
    private TextView monthpay;
    private TextView total_money;
    private TextView years;
    private TextView percentage;
    private TextView loan;
    private TextView caculate;
    private TextView change_notify;
    private NewHouseApplication mApplication;
    private String id;
    private NoScrollListView pullToRefreshListView;
    private House curHouse;
    private LouDongSelectedHuXingAdapter fangHaoAdapter;
    private ScrollView scrollview;
    private FlowLayout house_chara_lllrt;
    private ImageView detail_loan;
    /**
     * Holds "channel-h_id" for the current house, built in initBottomBar. It is passed as the
     * context argument to every analytics click and to the call helper, and it stays empty when
     * either part is empty.
     */
    String contextId = "";

    /**
     * These three are the action values sent to GetSms. "select" asks for the current subscription
     * state, "add" subscribes and "away" unsubscribes.
     */
    private static final String SMS_AWAY = "away";
    private static final String SMS_ADD = "add";
    private static final String SMS_SELECT = "select";
    /**
     * Stays null until GetHuXingDetail finishes. The share, more-rooms and picture handlers test
     * it before using it.
     */
    private HxDetail detail = null;
    /**
     * Holds the action the next GetSmsTask will send. It starts as select, and onPostExecute then
     * switches it between add and away to match the state shown on change_notify.
     */
    private String actionSMS = SMS_SELECT;
    private LinearLayout callLayoutTFH;
    /**
     * Holds the number the call button dials. It is the house phone, or a fixed number plus an
     * extension when isZxgf is true.
     */
    String house_sale_phone;
    private Button tfhCall;
    private Button tfhChat;
    private Button tfhDiscount;

    private HouseFlatsNewAdapter mFlatsAdapterNew;


    private View dividerView;
    private String roomId;
    /**
     * Holds the consultant used for online chat. It is picked at random from the house's h_fbs
     * list or built from the guide data, and it stays null if neither applies.
     */
    private Consultant houseDoctor;

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        // The layout must be set here, before initView, because every findViewById call in
        // initView depends on it.
        setContentView(R.layout.hu_xing_detail);
    }

    @Override
    protected void initView() {
        // Resets to select so the first GetSmsTask only queries the subscription state and does
        // not change it.
        actionSMS = SMS_SELECT;
        mApplication = NewHouseApplication.getInstance();
        // Without extras, id and curHouse stay null. initBottomBar reads curHouse unconditionally,
        // so this screen needs the "house" extra.
        if (getIntent().getExtras() != null) {
            id = getIntent().getStringExtra("id");
            curHouse = (House) getIntent().getSerializableExtra("house");
        }
        head_view = (HeadNavigateView) findViewById(R.id.head_view);
        head_view.getBtn_left().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        head_view.getBtn_right().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sharing needs both the house and the loaded detail, so a tap before loading
                // finishes is ignored.
                if (curHouse != null && detail != null) {
                    AnalyticsAgent.onCustomClick(FlatsDetailActivity.class.getName(), "hxxqy-fx", null, contextId);
                    // Takes a snapshot of the plan image through the view's drawing cache.
                    // createBitmap copies it, so the bitmap stays valid after the cache is turned
                    // off again.
                    house_type_pic.setDrawingCacheEnabled(true);
                    Bitmap bitmap = Bitmap.createBitmap(house_type_pic.getDrawingCache());
                    house_type_pic.setDrawingCacheEnabled(false);
                    ShareOperation.shareHxHouse(FlatsDetailActivity.this, findViewById(android.R.id.content), curHouse, detail, bitmap);
                }
            }
        });
        house_type_pic = (HouseDraweeView) findViewById(R.id.house_type_pic);
        houseTypeName = (TextView) findViewById(R.id.house_hx_name);
        house_status = (TextView) findViewById(R.id.house_status);
        head_house_area = (TextView) findViewById(R.id.house_area);
        house_price = (TextView) findViewById(R.id.house_price);
        house_num = (TextView) findViewById(R.id.house_num);
        house_lp = (TextView) findViewById(R.id.house_lp);
        house_dec = (TextView) findViewById(R.id.house_dec);
        house_area = (TextView) findViewById(R.id.house_area);

        firstpay = (TextView) findViewById(R.id.firstpay);
        monthpay = (TextView) findViewById(R.id.monthpay);
        total_money = (TextView) findViewById(R.id.total_money);
        years = (TextView) findViewById(R.id.years);
        percentage = (TextView) findViewById(R.id.percentage);
        loan = (TextView) findViewById(R.id.loan);
        caculate = (TextView) findViewById(R.id.caculate);
        change_notify = (TextView) findViewById(R.id.change_notify);
        scrollview = (ScrollView) findViewById(R.id.scrollview);
        house_chara_lllrt = (FlowLayout) findViewById(R.id.house_chara_lllrt);
        detail_loan = (ImageView) findViewById(R.id.detail_loan);
        pullToRefreshListView = (NoScrollListView) findViewById(R.id.hx_house_list);
        fangHaoAdapter = new LouDongSelectedHuXingAdapter(this);
        pullToRefreshListView.setAdapter(fangHaoAdapter);

        pullToRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                AnalyticsAgent.onCustomClick(FlatsDetailActivity.class.getName(), "hxxqy-fylbx", null, contextId);
                // Opens the chosen room's detail. The room entity and the current house are passed
                // under the extra keys that activity expects.
                LouDongRoomList.RoomlistEntity item = (LouDongRoomList.RoomlistEntity) fangHaoAdapter.getItem(position);
                Intent intent = new Intent(FlatsDetailActivity.this, LouDongHouseDetailActivity.class);
                intent.putExtra("com.jalrarix.newhouse.ui.newhome.LouDongHouseDetailActivity.room_detail", item);
                intent.putExtra("com.jalrarix.newhouse.ui.newhome.LouDongHouseDetailActivity.house", curHouse);
                FlatsDetailActivity.this.startActivity(intent);
            }
        });
        findViewById(R.id.get_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsAgent.onCustomClick(FlatsDetailActivity.class.getName(), "hxxqy-gdfy",null,contextId);
                Intent intent = new Intent(FlatsDetailActivity.this, HxHouseListActivity.class);
                intent.putExtra("com.jalrarix.newhouse.ui.newhome.HxHouseListActivity.house", curHouse);
                intent.putExtra("com.jalrarix.newhouse.ui.newhome.HxHouseListActivity.house_hu_xing", id);
                // detail is still null until the detail request returns, so a tap before then
                // does nothing.
                if (detail == null) {
                    return;
                }
                intent.putExtra("com.jalrarix.newhouse.ui.newhome.HxHouseListActivity.hx_info", detail.getData());
                FlatsDetailActivity.this.startActivity(intent);
            }
        });
        detail_loan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsAgent.onCustomClick(FlatsDetailActivity.class.getName(), "hxxqy-fdjsq", null, contextId);
                Intent itLoan = new Intent(FlatsDetailActivity.this, LoanCalActivity.class);
                FlatsDetailActivity.this.startActivity(itLoan);
            }
        });
        change_notify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The house id is passed as the analytics value here. The other handlers pass
                // null.
                AnalyticsAgent.onCustomClick(FlatsDetailActivity.class.getName(), "hxxqy-bjtz", curHouse.getH_id(), contextId);
                String user_id = ((NewHouseApplication) getApplicationContext()).userProfile.getUserId();
                // With no user id the user is sent to login, with request code 8 and "tologin" set
                // to 2. The notification request is only sent when a user is logged in.
                if (TextUtils.isEmpty(user_id)) {
                    Intent intent = new Intent(thisInstance, UserLoginActivity.class);
                    intent.putExtra("tologin", 2);
                    startActivityForResult(intent, 8);
                } else {
                    //房价通知
                    if (change_notify.isClickable()) {
                        new GetSmsTask().execute();
                        change_notify.setClickable(false);
                    }

                }
            }
        });
        house_lp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsAgent.onCustomClick(FlatsDetailActivity.class.getName(), "hxxqy-sslp", null, contextId);
                Intent intent = new Intent(FlatsDetailActivity.this, NewHouseDetailActivity.class);
                // Opens the parent building's detail screen using the house id and its channel.
                String houseId = curHouse.getH_id();
                String houseChannel = curHouse.getH_channel_new();
                intent.putExtra("h_id", houseId);
                intent.putExtra("channel", houseChannel);
                startActivity(intent);
            }
        });
        caculate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsAgent.onCustomClick(FlatsDetailActivity.class.getName(), "hxxqy-zdydkjs", null, contextId);
                Intent itLoan = new Intent(FlatsDetailActivity.this, LoanCalActivity.class);
                FlatsDetailActivity.this.startActivity(itLoan);
            }
        });
        house_type_pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsAgent.onCustomClick(FlatsDetailActivity.class.getName(), "hxxqy-hxtp",null,contextId);
                Intent intent = new Intent(FlatsDetailActivity.this, AlbumFullScreenActivity.class);
                intent.putExtra("pos", 0);
                intent.putExtra("com.jalrarix.newhouse.ui.common.AlbumFullScreenActivity.Intent_Extra_TITLE", "户型图");
                // The list always holds at most one URL. If detail is still null, the full-screen
                // album opens with an empty list at position 0.
                ArrayList<String> ImgList = new ArrayList<String>(1);
                if (detail != null) {
                    ImgList.add(detail.getData().getP_url());
                }
                intent.putStringArrayListExtra("piclist", ImgList);
                FlatsDetailActivity.this.startActivity(intent);
            }
        });
        initBottomBar();

        HorizontialListView mFlatsListViewNew = (HorizontialListView) findViewById(R.id.house_flat_list_new);
        // The horizontal list of other floor plans is set up only when the layout contains it.
        // updateUi checks mFlatsAdapterNew for null for the same reason.
        if (mFlatsListViewNew != null) {
            mFlatsAdapterNew = new HouseFlatsNewAdapter(this);
            mFlatsListViewNew.setAdapter(mFlatsAdapterNew);
            mFlatsListViewNew.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                        int position, long id) {
                    AnalyticsAgent.onCustomClick(NewHouseDetailActivity.class.getName(), "xfxqy-hxlbx",null,contextId);
                    // Opens another instance of this same activity for the tapped plan, keeping
                    // the same house, so each plan gets its own screen.
                    Intent intent = new Intent(FlatsDetailActivity.this, FlatsDetailActivity.class);
                    intent.putExtra("id", ((HouseType) mFlatsAdapterNew.getItem(position)).getP_id());
                    intent.putExtra("house", curHouse);
                    FlatsDetailActivity.this.startActivity(intent);
                }
            });
        }

    }

    private void initBottomBar() {
        // Builds contextId from the channel and house id. For example, channel "A" with h_id "42"
        // gives "A-42", and a missing part gives "".
        String channel = curHouse.getH_channel_new();
        String h_id = curHouse.getH_id();

        if (!TextUtils.isEmpty(channel) && !TextUtils.isEmpty(h_id)) {
            contextId = channel + "-" + h_id;
        } else {
            contextId = "";
        }


        callLayoutTFH = (LinearLayout) findViewById(R.id.layout_tfh_bottom);

        tfhCall = (Button) findViewById(R.id.btn_call_tfh);
        tfhChat = (Button) findViewById(R.id.btn_online_chat_tfh);
        tfhDiscount = (Button) findViewById(R.id.btn_tfh_discount);
        dividerView = findViewById(R.id.tfh_bottom_divider);

        house_sale_phone = curHouse.getH_tel();
        // In this mode the dial string becomes a fixed number, a comma and the guide's short
        // extension. The comma separates the extension digits from the main number.
        if (isZxgf()) {
            house_sale_phone = "400-000-0000," + curHouse.getZxdf().getShort_tel();
        }

        tfhCall.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // No call is placed when the house has no phone.
                if (null != house_sale_phone) {
                    AnalyticsAgent.onCustomClick(FlatsDetailActivity.class.getName(), "hxxqy-dbbddh", house_sale_phone, contextId);
                    // Places the call, then records it in the call history. Any exception from
                    // either step is printed and swallowed, so a failed save never closes the
                    // screen.
                    try {
                        TelUtil.getCallIntentNewHouse(house_sale_phone, "",
                                FlatsDetailActivity.this, "house", contextId);
                        new CallHistoryManager(mApplication).saveCallHistory(
                                new HouseInfo("house",
                                        curHouse), "house");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }
        });


        // Picks one consultant at random. RandomUtils.nextInt(size) returns 0 to size-1, so a size
        // of 3 gives an index of 0, 1 or 2. An empty list leaves houseDoctor null.
        int size = curHouse.getH_fbs().size();
        if (size > 0) {
            int idx = RandomUtils.nextInt(size);
            houseDoctor = (Consultant) curHouse.getH_fbs().get(idx);
        }
        // In this mode the random pick is replaced by a consultant built from the guide. If the
        // guide is null, the consultant has no id.
        if (isZxgf()) {
            houseDoctor = new Consultant();
            OnlinePurchaseBean.GuideBean guide = curHouse.getZxdf().getGuide();
            if (guide!=null) {
                houseDoctor.setU_headimg(guide.getCover());
                houseDoctor.setU_id(guide.getImid());
                houseDoctor.setU_telephone(guide.getPhone());
                houseDoctor.setU_truename(guide.getName());
            }
        }
        // Chat is shown only when all four conditions hold: a consultant with an id exists,
        // xf_fbsim_conf is "1", and the house is not in isZxgf mode. The divider is shown or
        // hidden together with the chat button.
        if (houseDoctor != null && !TextUtils.isEmpty(houseDoctor.getU_id()) && !TextUtils.isEmpty(curHouse.getXf_fbsim_conf()) && "1".equals(curHouse.getXf_fbsim_conf()) && !isZxgf()) {
            tfhChat.setVisibility(View.VISIBLE);
            dividerView.setVisibility(View.VISIBLE);
        } else {
            tfhChat.setVisibility(View.GONE);
            dividerView.setVisibility(View.GONE);
        }
        tfhChat.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                AnalyticsAgent.onCustomClick(FlatsDetailActivity.class.getName(), "hxxqy-dbzxzx",null,contextId);
                // Chat does not open directly. startRequest first checks whether the consultant is
                // online.
                startRequest();
            }
        });

        // The discount button is hidden in isZxgf mode. Its click handler is still attached below.
        if (isZxgf()) {
            tfhDiscount.setVisibility(View.GONE);
        }
        tfhDiscount.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                AnalyticsAgent.onCustomClick(FlatsDetailActivity.class.getName(), "hxxqy-dbsqyh", null, contextId);
                Intent intent = new Intent();
                intent.setClass(thisInstance, NewHouseActSignUpActivity.class);
                // activedata is cast to Serializable so it can travel as an intent extra.
                intent.putExtra("act_data", (Serializable) curHouse.getActivedata());
                intent.putExtra("houseId", curHouse.getH_id());
                intent.putExtra("contextId",contextId);
                startActivity(intent);
            }
        });

    }

    private boolean isZxgf() {
        // True only when curHouse is non-null and its is_zxdf flag is exactly "1". Any other
        // value, including null, gives false.
        return (curHouse != null && "1".equals(curHouse.getIs_zxdf()));
    }

    @Override
    protected void initData() {
        // Both tasks start at once and finish in no fixed order. Only the detail task shows the
        // loading message.
        new GetHuXingDetail(FlatsDetailActivity.this, R.string.loading).execute();
        new GetSmsTask().execute();
    }

    /**
     * onDoInBackgroup writes the result straight into the activity's detail field.
     * onAfterDoInBackgroup ignores its argument and lets updateUi read that field.
     */
    private class GetHuXingDetail extends CommonAsyncTask<HxDetail> {

        public GetHuXingDetail(Context context, int resid) {
            super(context, resid);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public void onAfterDoInBackgroup(HxDetail r) {

            updateUi();
        }

        @Override
        public HxDetail onDoInBackgroup() throws NetworkUnavailableException,
                HtppApiException, HttpParseException {
            try {
                // On an IOException, detail keeps its previous value, null on first load, so
                // updateUi then shows the error toast and closes the screen. Network, API and
                // parse exceptions go on to the base task's handlers.
                detail = ((NewHouseApplication) mApplication).getOkHttpApi().getHxDetail(id);
            } catch (IOException e) {

                e.printStackTrace();
            }
            return detail;

        }

        @Override
        protected void onNetworkUnavailable() {
            // No-network case: a long toast is shown and updateUi is not reached from here.
            Toast.makeText(context, R.string.text_no_network, Toast.LENGTH_LONG)
                    .show();
        }

        @Override
        protected void onHttpRequestError() {
            super.onHttpRequestError();
        }
    }

    /**
     * A null detail, or detail with null data, shows a toast and finishes the screen. Otherwise
     * every section is filled, and each section whose source value is empty is hidden.
     */
    protected void updateUi() {
        if (detail == null) {
            showToast("未获取到户型详情");
            finish();
        } else {
            HxDetail.DataBean hxDetail = detail.getData();
            if (hxDetail != null) {
                // Without a shared link the share button is hidden.
                if (TextUtils.isEmpty(hxDetail.getP_sharedlink())) {
                    head_view.getBtn_right().setVisibility(View.GONE);
                }
                house_type_pic.setImageUrl(hxDetail.getP_url());
                house_type_pic.setScaleType(ImageView.ScaleType.FIT_CENTER);
                house_type_pic.setDefaultImageResId(R.drawable.bg_default_ad);
                house_type_pic.setErrorImageResId(R.drawable.bg_default_ad);
                house_type_pic.setAspectRatio(1.33f);
                houseTypeName.setText(hxDetail.getP_layout());
                house_area.setText(hxDetail.getP_area());
                house_price.setText(hxDetail.getPic_hx_totalprice_str());
                house_dec.setText(hxDetail.getP_content());
                head_view.setTvTitleText(detail.getData().getP_name());

                //户型解析是否为空,为空则隐藏掉控件
                if (TextUtils.isEmpty(hxDetail.getP_content())) {
                    // A placeholder text is set, but the whole analysis block is hidden anyway.
                    house_dec.setText("暂无该户型解析");
                    findViewById(R.id.hxjj_divide).setVisibility(View.GONE);
                    findViewById(R.id.hxjj_ly).setVisibility(View.GONE);
                    findViewById(R.id.hxjj_title).setVisibility(View.GONE);
                }

                house_num.setText(hxDetail.getPic_hx_building());
                //户数是否为空
                if (TextUtils.isEmpty(hxDetail.getPic_hx_building())) {
                    findViewById(R.id.ly_num).setVisibility(View.GONE);
                }
                //总价是否为空
                if (TextUtils.isEmpty(hxDetail.getPic_hx_totalprice())) {
                    // With no total price, the price row and the loan-calculator icon are both
                    // hidden, since there is nothing to calculate from.
                    findViewById(R.id.ly_price).setVisibility(View.GONE);
                    detail_loan.setVisibility(View.GONE);
                }
                //面积是否为空
                if (TextUtils.isEmpty(hxDetail.getP_area())) {
                    findViewById(R.id.ly_area).setVisibility(View.GONE);
                }
                house_lp.setText(hxDetail.getItemname());
                house_status.setText(hxDetail.getPic_hx_stat_str());
                // Status "2", "3" and "4" each get their own background. Any other value hides the
                // label. A null status leaves the label at its layout visibility, showing whatever
                // text was set above.
                if (hxDetail.getPic_hx_stat() != null) {
                    String salestae = hxDetail.getPic_hx_stat();
                    house_status.setVisibility(View.VISIBLE);
                    if (salestae.equals("2")) {
                        setSaleStatus(house_status, R.drawable.shape_org_lighter_roud_corner_bg, hxDetail.getPic_hx_stat_str());


                    } else if (salestae.equals("3")) {
                        setSaleStatus(house_status, R.drawable.shape_org_roud_corner_bg, hxDetail.getPic_hx_stat_str());
                    } else if (salestae.equals("4")) {
                        setSaleStatus(house_status, R.drawable.shape_gray_roud_corner_bg, hxDetail.getPic_hx_stat_str());
                    } else {
                        house_status.setVisibility(View.GONE);
                    }
                }

                // The loan summary is filled only when calculator data exists. Otherwise the whole
                // loan section is hidden.
                if (hxDetail.getCalculator() != null && hxDetail.getCalculator().getData() != null) {
                    firstpay.setText(hxDetail.getCalculator().getData().getPayprice());
                    monthpay.setText(hxDetail.getCalculator().getData().getMonthlypayment());
                    total_money.setText(hxDetail.getCalculator().getData().getLoanprice());
                    years.setText(hxDetail.getCalculator().getData().getYear());
                    percentage.setText(hxDetail.getCalculator().getData().getCheng());
                    loan.setText(hxDetail.getCalculator().getData().getRate());
                } else {
                    findViewById(R.id.hx_loan).setVisibility(View.GONE);


                }


                // Tag texts are gathered first, then one tag view is inflated per text into the
                // flow layout. A null tag list adds no tags.
                ArrayList<String> chaList = new ArrayList<String>();
                List<HxDetail.DataBean.PTaglistBean> list = hxDetail.getP_taglist();
                if (list != null) {
                    for (HxDetail.DataBean.PTaglistBean pTaglistBean : list) {
                        chaList.add(pTaglistBean.getTag_cont());
                    }
                }


                for (String stringFrg : chaList) {
                    View view = LayoutInflater.from(this).inflate(
                            R.layout.view_feature_tag_new, null);

                    TextView textView = (TextView) view.findViewById(R.id.feature_tag_text);
                    textView.setText(stringFrg);
                    house_chara_lllrt.addView(view);
                }

                //无房号时隐藏房号
                if (hxDetail.getRooms() != null && !hxDetail.getRooms().isEmpty()) {
                    // The adapter only ever receives a non-empty room list. Otherwise the whole
                    // room section is hidden.
                    fangHaoAdapter.addAll(hxDetail.getRooms());
                    fangHaoAdapter.notifyDataSetChanged();
                } else {
                    findViewById(R.id.hx_house_ly).setVisibility(View.GONE);

                }
                // Scrolls back to the top after 100 ms, so the scroll runs after the rows and tags
                // added above have been laid out.
                scrollview.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        scrollview.scrollTo(0, 0);
                    }
                }, 100);

                // Other floor plans of the same house fill the horizontal list. The section is
                // shown only when there is at least one, and each findViewById is null-checked
                // because the layout may not contain it.
                if (hxDetail.getH_hx() != null && !hxDetail.getH_hx().isEmpty()) {
                    if (mFlatsAdapterNew != null) {
                        Log.e("liu", "hxDetail.getH_hx().isEmpty() " + hxDetail.getH_hx().isEmpty());
                        mFlatsAdapterNew.addAll(hxDetail.getH_hx());
                        mFlatsAdapterNew.notifyDataSetChanged();
                    }

                    if (findViewById(R.id.house_flats_one_new) != null) {
                        findViewById(R.id.house_flats_one_new).setVisibility(View.VISIBLE);
                    }
                } else {
                    if (findViewById(R.id.house_flats_one_new) != null) {
                        findViewById(R.id.house_flats_one_new).setVisibility(View.GONE);
                    }
                }

            } else {
                showToast("未获取到户型详情");
                finish();
            }
        }
    }

    private void setSaleStatus(TextView tv, int drawable, String str) {
        // The background drawable sets the status colour. The 3dp side padding is converted to
        // pixels with dip2px.
        tv.setBackgroundResource(drawable);
        tv.setText(str);
        tv.setPadding(ScreenUtil.dip2px(this, 3), 0 , ScreenUtil.dip2px(this, 3), 0);
    }


    /**
     * Opens IM chat only when four things hold: the request result is 1, the JSON data has
     * isonline "1", houseDoctor exists, and it has an id. Every other outcome, including a null
     * result, falls back to offlineRequest: missing key, bad JSON, a consultant offline or a
     * missing consultant.
     */
    private void startRequest() {
        new CommonAsyncTask<CommonResultInfo>(this, R.string.msg_connecting) {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            public void onAfterDoInBackgroup(CommonResultInfo resultInfo) {
                if (resultInfo != null && resultInfo.getResult() == 1) {
                    String result = resultInfo.getData();
                    try {
                        JSONObject json = new JSONObject(result);
                        if (json.getString("isonline").equals("1")) {
                            if (houseDoctor != null && !TextUtils.isEmpty(houseDoctor.getU_id())) {
                                // The house name is set on the consultant before the conversation
                                // opens. The house id, name and channel are sent as extra data.
                                houseDoctor.setU_house(curHouse.getH_name());
                                HashMap<String, String> extraData = new HashMap<>();
                                extraData.put("houses_id", curHouse.getH_id());
                                extraData.put("houses_name", curHouse.getH_name());
                                extraData.put("infoType", curHouse.getH_channel_new());
                                IMUtils.getInstance().startConversationActivity(FlatsDetailActivity.this, "", 3, houseDoctor,
                                        extraData);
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
                Toast.makeText(FlatsDetailActivity.this, R.string.text_no_network, Toast.LENGTH_SHORT).show();
            }

            @Override
            protected void onParseError() {
                super.onParseError();
            }

            @Override
            protected void onHttpRequestError() {
                super.onHttpRequestError();
            }

            @Override
            public CommonResultInfo onDoInBackgroup() {
                CommonResultInfo resultInfo = null;
                try {
                    // Any exception is printed and null is returned, which onAfterDoInBackgroup
                    // treats as offline.
                    resultInfo = ((HttpApi) mApplication.getApi()).isFBSOnline();
				} catch (Exception e) {
					e.printStackTrace();
				}
                return resultInfo;
            }
        }.execute();
    }

    /**
     * Opens the offline request form with the house id, name and channel. It is the fallback for
     * every case where chat cannot start.
     */
    private void offlineRequest() {
        Intent intent = new Intent();
        intent.setClass(this, NewHouseOfflineRequestActivity.class);
        intent.putExtra("house_id", curHouse.getH_id());
        intent.putExtra("build_name", curHouse.getH_name());
        intent.putExtra("house_type", curHouse.getH_channel_new());
        startActivity(intent);
    }

	/**
	 * Uses a plain AsyncTask rather than CommonAsyncTask, so there is no loading dialog or network
	 * error hook. Each outcome is handled in onPostExecute.
	 */
	private class GetSmsTask extends
            AsyncTask<String, Boolean, MessageSend> {

        @Override
        protected MessageSend doInBackground(String... params) {

            // The phone, city key and channel are read in the background. The channel stays ""
            // when curHouse is null, but the request line itself dereferences curHouse.
            String phone = mApplication.userProfile.getMobile();
            String city = mApplication.cityManager.getCityKey();
            String h_channelType = "";
            if (curHouse != null) {
                h_channelType = curHouse.getH_channel();
            }
            MessageSend message = null;
            try {
                // Sends the current actionSMS. A thrown exception is printed and gives a null
                // result, which onPostExecute reports as a failure.
                message = ((NewHouseApplication) getApplication()).getApi().GetSms(phone, curHouse.getH_id(), h_channelType, actionSMS, city);
            } catch (Exception e) {

                e.printStackTrace();
            }
            return message;

        }

        @Override
        protected void onPostExecute(MessageSend msg) {
            // Re-enables the button that the click handler disabled, whatever the outcome.
            change_notify.setClickable(true);
            if (msg != null) {
                if ("1".equals(msg.getResult())) {
                    // On success, actionSMS first takes the action the server reports, which
                    // decides the branch below.
                    actionSMS = msg.getAction();

                    if (!TextUtils.isEmpty(actionSMS)) {
                        // A select response only reports state. With issms "1" the label offers
                        // cancelling and the next action is away; with any other value, or an
                        // empty one, the label offers the notification and the next action is add.
                        // No dialog is shown.
                        if (SMS_SELECT.equals(actionSMS)) {
                            if (!TextUtils.isEmpty(msg.getIssms())) {
                                //当前是否订阅状态 1：已经订阅
                                if ("1".equals(msg.getIssms())) {
                                    change_notify.setText("取消通知");
                                } else {
                                    change_notify.setText("变价通知");
                                }
                                actionSMS = "1".equals(msg.getIssms()) ? SMS_AWAY : SMS_ADD;
                            } else {
                                change_notify.setText("变价通知");
                                actionSMS = SMS_ADD;
                            }
                        } else {
                            // After an add or away request, the label flips and the next action
                            // becomes the opposite one. For example, a completed add shows the
                            // cancel label and sets away. The server's message is then shown.
                            if (SMS_ADD.equals(actionSMS)) {
                                change_notify.setText("取消通知");
                            } else {
                                change_notify.setText("变价通知");
                            }
                            actionSMS = SMS_ADD.equals(actionSMS) ? SMS_AWAY : SMS_ADD;
                            showNoticeDialog(msg.getMsg());
                        }
                    } else {
                        // An empty action shows the cancel label but sets the next action to add.
                        change_notify.setText("取消通知");
                        actionSMS = SMS_ADD;
                    }
                } else {
                    // A result other than "1" shows the server's message. actionSMS is left
                    // unchanged, so the next tap retries the same action.
                    showNoticeDialog(msg.getMsg());
                }
            } else {
                // With a null message, a failure dialog appears only for add or away. A failed
                // select query is silent.
                if (SMS_ADD.equals(actionSMS)) {
                    showNoticeDialog(getString(R.string.text_operate_failed));
                } else if (SMS_AWAY.equals(actionSMS)) {
                    showNoticeDialog(getString(R.string.text_operate_away_failed));
                }
            }
        }

        @Override
        protected void onProgressUpdate(Boolean... values) {
            super.onProgressUpdate(values);
        }
    }

    private void showNoticeDialog(String stringBuilder) {
        // Shows a one-button notice dialog with an OK label and a null listener.
        CustomDialogUtil.showNoticeDialog(this, stringBuilder,
                getString(R.string.dialog_button_ok), null);
    }

}
