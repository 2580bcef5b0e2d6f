/*
 * Shows the detail page for one room in a building, built from a House and a room entry passed in
 * the launching Intent, with a bottom bar for calling, online chat and discount sign-up. initView
 * reads both extras and closes the screen if either is missing, then looks up the views and wires
 * the floor-plan and loan-calculator taps. initBottomBar sets the analytics context id, the phone
 * number and the consultant that the bar's listeners later read. initData copies the room fields
 * into the views that initView found. The chat button checks in the background whether consultants
 * are online, and a failed or offline answer opens the leave-a-message screen.
 */
package com.jalrarix.newhouse.ui.newhome;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.core.bean.common.CommonResultInfo;
import com.jalrarix.core.task.CommonAsyncTask;
import com.jalrarix.core.view.HeadNavigateView;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.api.HttpApi;
import com.jalrarix.newhouse.application.NewHouseApplication;
import com.jalrarix.newhouse.model.Consultant;
import com.jalrarix.newhouse.model.House;
import com.jalrarix.newhouse.model.HouseInfo;
import com.jalrarix.newhouse.model.OnlinePurchaseBean;
import com.jalrarix.newhouse.networkimage.HouseDraweeView;
import com.jalrarix.newhouse.tool.CallHistoryManager;
import com.jalrarix.newhouse.ui.common.AlbumFullScreenActivity;
import com.jalrarix.newhouse.ui.im.IMUtils;
import com.jalrarix.newhouse.ui.tools.LoanCalActivity;
import com.jalrarix.newhouse.ui.util.TelUtil;
import com.jalrarix.taofang.net.model.LouDongRoomList;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.commons.lang.math.RandomUtils;
import org.json.JSONObject;

public class LouDongHouseDetailActivity extends BaseCommonActivity {
    /**
     * Extra keys: the launcher must put a Serializable House under the first key and a
     * LouDongRoomList.RoomlistEntity under the second.
     */
    public static final String INTENT_DATA_HOUSE = "com.jalrarix.newhouse.ui.newhome.LouDongHouseDetailActivity.house";
    public static final String INTENT_DATA_ROOM_DETAIL = "com.jalrarix.newhouse.ui.newhome.LouDongHouseDetailActivity.room_detail";
    private House curHouse;
    private String roomId;
    private LouDongRoomList.RoomlistEntity roomlistEntity;
    private HeadNavigateView head_view;
    private HouseDraweeView house_type_pic;
    private TextView houseTypeName, head_house_type, head_house_area, house_price, unit_price, lou_dong_num, house_type, dan_yuan, house_floor, house_area, lou_dong_building_type, lou_dong_decorate_type, kaiPanTime, lou_dong_ru_zhu;
    private ImageView detail_loan;
    //咨询师 开始
    /**
     * 拨打电话区域
     */
    private LinearLayout callLayoutTFH;
    /**
     * “拨打电话”按钮
     */
    private Button tfhCall;
    private Button tfhDiscount;

    /**
     * “在线咨询”按钮
     */
    private Button tfhChat;
    /**
     * Analytics tag sent with every click on this page, in the form "channel-houseId", or empty
     * when either part is missing; initBottomBar sets it.
     */
    String contextId = "";

    private NewHouseApplication mApplication;

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.new_house_lou_dong_detail);
    }

    @Override
    protected void initView() {
        mApplication = NewHouseApplication.getInstance();
        // Both extras are required, and later code uses them without null checks.
        curHouse = (House) getIntent().getSerializableExtra(INTENT_DATA_HOUSE);
        roomlistEntity = (LouDongRoomList.RoomlistEntity) getIntent().getSerializableExtra(INTENT_DATA_ROOM_DETAIL);
        // Returning here skips every view lookup, so no listener is attached when an extra is
        // absent.
        if (roomlistEntity == null || curHouse == null) {
            finish();
            return;
        }
        head_view = (HeadNavigateView) findViewById(R.id.head_view);
        head_view.getBtn_left().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        house_type_pic = (HouseDraweeView) findViewById(R.id.house_type_pic);
        houseTypeName = (TextView) findViewById(R.id.house_type_name);
        head_house_type = (TextView) findViewById(R.id.head_house_type);
        head_house_area = (TextView) findViewById(R.id.head_house_area);
        house_price = (TextView) findViewById(R.id.house_price);
        unit_price = (TextView) findViewById(R.id.unit_price);
        lou_dong_num = (TextView) findViewById(R.id.lou_dong_num);
        house_type = (TextView) findViewById(R.id.house_type);
        dan_yuan = (TextView) findViewById(R.id.dan_yuan);
        house_floor = (TextView) findViewById(R.id.house_floor);
        house_area = (TextView) findViewById(R.id.house_area);
        lou_dong_building_type = (TextView) findViewById(R.id.lou_dong_building_type);
        lou_dong_decorate_type = (TextView) findViewById(R.id.lou_dong_decorate_type);
        kaiPanTime = (TextView) findViewById(R.id.house_kai_pan);
        lou_dong_ru_zhu = (TextView) findViewById(R.id.lou_dong_ru_zhu);
        detail_loan = (ImageView) findViewById(R.id.detail_loan);
        detail_loan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsAgent.onCustomClick(LouDongHouseDetailActivity.class.getName(), "fdxx-fyxqy-fdjsq", null, contextId);
                Intent intent = new Intent(LouDongHouseDetailActivity.this, LoanCalActivity.class);
                startActivity(intent);
            }
        });
        house_type_pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // TextUtils.isEmpty rejects null and "", and the trim check also rejects
                // whitespace-only URLs such as "  ", so the full-screen album opens only for a
                // real picture.
                if (!TextUtils.isEmpty(roomlistEntity.getPic_picture()) && !roomlistEntity.getPic_picture().trim().equals("")) {
                    AnalyticsAgent.onCustomClick(LouDongHouseDetailActivity.class.getName(), "fdxx-fyxqy-hxt", null, contextId);
                    Intent intent = new Intent(LouDongHouseDetailActivity.this, AlbumFullScreenActivity.class);
                    intent.putExtra("pos", 0);
                    intent.putExtra("com.jalrarix.newhouse.ui.common.AlbumFullScreenActivity.Intent_Extra_TITLE", "户型图");
                    // The album gets a one-item list and starts at position 0, the only picture.
                    ArrayList<String> imgList = new ArrayList<>(1);
                    imgList.add(roomlistEntity.getPic_picture());
                    intent.putStringArrayListExtra("piclist", imgList);
                    startActivity(intent);
                }
            }
        });
        initBottomBar();
    }

    private void initBottomBar() {
        String channel = curHouse.getH_channel_new();
        String h_id = curHouse.getH_id();
        if (!TextUtils.isEmpty(channel) && !TextUtils.isEmpty(h_id)) {
            // For example, channel "xf" and id "123" give "xf-123".
            contextId = channel + "-" + h_id;
        } else {
            this.contextId = "";
        }
        callLayoutTFH = (LinearLayout) findViewById(R.id.layout_tfh_bottom);
        tfhCall = (Button) findViewById(R.id.btn_call_tfh);
        tfhChat = (Button) findViewById(R.id.btn_online_chat_tfh);
        tfhDiscount = (Button) findViewById(R.id.btn_tfh_discount);
        dividerView = findViewById(R.id.tfh_bottom_divider);
        // The default number is the house's own phone; for a zxdf house it becomes a fixed prefix
        // number, a comma and the zxdf short extension, all in one dial string.
        house_sale_phone = curHouse.getH_tel();
        if (isZxgf()) {
            house_sale_phone = "400-0000-000," + curHouse.getZxdf().getShort_tel();
        }
        tfhCall.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // With no number, the click does nothing and sends no analytics event.
                if (house_sale_phone != null) {
                    AnalyticsAgent.onCustomClick(LouDongHouseDetailActivity.class.getName(), "fdxx-fyxqy-ddh", house_sale_phone, contextId);
                    // Any exception from dialing or from saving history is only printed, so a
                    // failure cannot crash the screen; history is saved only if the dial call
                    // returned normally.
                    try {
                        TelUtil.getCallIntentNewHouse(house_sale_phone, "", LouDongHouseDetailActivity.this, "house", contextId);
                        new CallHistoryManager(mApplication).saveCallHistory(new HouseInfo("house", curHouse), "house");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        // 随机获取一个楼盘行家
        // 定义顾问
        int size = curHouse.getH_fbs().size();
        // Picks one consultant at random: with 3 consultants, nextInt(3) returns 0, 1 or 2. With
        // none, houseDoctor stays null unless the zxdf branch below sets it.
        if (size > 0) {
            int idx = RandomUtils.nextInt(size);
            houseDoctor = (Consultant) curHouse.getH_fbs().get(idx);
        }
        // A zxdf house replaces any random pick with its guide; if there is no guide, the
        // consultant has no id.
        if (isZxgf()) {
            houseDoctor = new Consultant();
            OnlinePurchaseBean.GuideBean guide = curHouse.getZxdf().getGuide();
            if (guide != null) {
                houseDoctor.setU_headimg(guide.getCover());
                houseDoctor.setU_id(guide.getImid());
                houseDoctor.setU_telephone(guide.getPhone());
                houseDoctor.setU_truename(guide.getName());
            }
        }

        // Chat is shown only when the consultant has an id, xf_fbsim_conf is exactly "1" and the
        // house is not zxdf; the divider follows the chat button's visibility.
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
                AnalyticsAgent.onCustomClick(LouDongHouseDetailActivity.class.getName(), "fdxx-fyxqy-zxzx", null, contextId);
                startRequest();
            }
        });
        // For zxdf houses the discount button is hidden; otherwise its visibility is whatever the
        // layout sets.
        if (isZxgf()) {

            tfhDiscount.setVisibility(View.GONE);
        }
        tfhDiscount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsAgent.onCustomClick(LouDongHouseDetailActivity.class.getName(), "fdxx-fyxqy-sqyh", null, contextId);
                Intent intent = new Intent();
                // The sign-up screen receives the house's activity data, its id and the analytics
                // context id.
                intent.setClass(thisInstance, NewHouseActSignUpActivity.class);
                intent.putExtra("act_data", (Serializable) curHouse.getActivedata());
                intent.putExtra("houseId", curHouse.getH_id());
                intent.putExtra("contextId", contextId);
                startActivity(intent);
            }
        });
    }

    /**
     * True only when a house is loaded and its is_zxdf flag is exactly "1"; it drives the phone
     * number, the consultant and which buttons are shown.
     */
    private boolean isZxgf() {
        return curHouse != null && "1".equals(curHouse.getIs_zxdf());
    }

    @Override
    protected void initData() {
        // Relies on the views looked up in initView.
        house_type_pic.setStretch(true);
        house_type_pic.setImageUrl(roomlistEntity.getPic_picture());
        // Title format is block-unit-floor-room, e.g. block "A", unit "2", floor "5", room "501"
        // gives "A-2单元-5-501".
        houseTypeName.setText(roomlistEntity.getBlock_name() + "-" + roomlistEntity.getUnit() + "单元" + "-" + roomlistEntity.getFloor_name() + "-" + roomlistEntity.getRoomnum());
        head_house_type.setText(roomlistEntity.getTingshi());
        head_house_area.setText(roomlistEntity.getJzarea() + "㎡");
        // Both price views start hidden and are revealed only when totalprice parses to a number
        // above 0; a non-numeric string throws inside the try and leaves them hidden.
        house_price.setVisibility(View.GONE);
        unit_price.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(roomlistEntity.getTotalprice())) {
            try {
                if (Double.valueOf(roomlistEntity.getTotalprice()) > 0) {
                    house_price.setVisibility(View.VISIBLE);
                    unit_price.setVisibility(View.VISIBLE);
                    house_price.setText(roomlistEntity.getTotalprice());
                }
            } catch (Exception e) {

            }
        }
        lou_dong_num.setText(roomlistEntity.getBlock_name());
        // E.g. unit "2" of 4 units reads "2单元（共4单元）".
        dan_yuan.setText(roomlistEntity.getUnit() + "单元（共" + roomlistEntity.getCount_unit() + "单元）");
        house_floor.setText("第" + roomlistEntity.getFloor_name() + "层（共" + roomlistEntity.getCount_floor() + "层）");
        house_type.setText(roomlistEntity.getTingshi());
        house_area.setText(roomlistEntity.getJzarea() + "㎡");
        lou_dong_building_type.setText(roomlistEntity.getBuildingtype_str());
        lou_dong_decorate_type.setText(roomlistEntity.getDecoration_str());
        kaiPanTime.setText(roomlistEntity.getKaipan_text());
        lou_dong_ru_zhu.setText(roomlistEntity.getRuzhu_text());
    }

    /**
     * Set in initBottomBar and read when a chat request succeeds; it stays null when the house has
     * no consultants and is not zxdf.
     */
    private Consultant houseDoctor;
    /**
     * Number dialed by the call button, set in initBottomBar.
     */
    String house_sale_phone;
    private View dividerView;

    /**
     * Asks the server, in the background and with a connecting message, whether consultants are
     * online, then opens either an IM conversation or the offline message screen.
     */
    private void startRequest() {

        new CommonAsyncTask<CommonResultInfo>(this, R.string.msg_connecting) {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            public void onAfterDoInBackgroup(CommonResultInfo resultInfo) {
                // A null result, which is also what a background exception produces, or a result
                // code other than 1 falls back to the message screen.
                if (resultInfo == null || resultInfo.getResult() != 1) {
                    offlineRequest();
                } else {
                    String result = resultInfo.getData();
                    try {
                        // The data must be JSON whose "isonline" is "1"; a missing key or bad JSON
                        // throws and is caught below, which also falls back to the message screen.
                        String type = new JSONObject(result).getString("isonline");
                        if (type.equals("1")) {

                            // Even when consultants are online, chat needs a consultant with an
                            // id; the house name is set on the consultant before the conversation
                            // starts.
                            if (houseDoctor != null && !TextUtils.isEmpty(houseDoctor.getU_id())) {
                                houseDoctor.setU_house(curHouse.getH_name());
                                // Extra data passed to the conversation: house id, house name and
                                // channel.
                                HashMap<String, String> extraData = new HashMap<String, String>();
                                extraData.put("houses_id", curHouse.getH_id());
                                extraData.put("houses_name", curHouse.getH_name());
                                extraData.put("infoType", curHouse.getH_channel_new());
                                IMUtils.getInstance().startConversationActivity(LouDongHouseDetailActivity.this, "", 3, houseDoctor, extraData);
                            } else {
                                offlineRequest();
                            }
                        } else {
                            offlineRequest();
                        }
                    } catch (Exception e) {
                        offlineRequest();
                    }
                }
            }

            // With no network only a toast is shown, and the message screen is not opened.
            protected void onNetworkUnavailable() {
                Toast.makeText(LouDongHouseDetailActivity.this, R.string.text_no_network, Toast.LENGTH_SHORT).show();
            }

            ;

            protected void onParseError() {
                super.onParseError();
            }

            ;

            protected void onHttpRequestError() {
                super.onHttpRequestError();
            }

            ;

            // Exceptions are printed and null is returned, which onAfterDoInBackgroup treats as a
            // failure.
            public CommonResultInfo onDoInBackgroup() {
                CommonResultInfo resultInfo = null;
                try {
                    resultInfo = ((HttpApi) mApplication.getApi()).isFBSOnline();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return resultInfo;
            }

            ;
        }.execute();
    }

    /**
     * 留言
     */
    private void offlineRequest() {
        // The message screen gets the house id, house name and channel under its own keys.
        Intent intent = new Intent();
        intent.setClass(this, NewHouseOfflineRequestActivity.class);
        intent.putExtra("house_id", curHouse.getH_id());
        intent.putExtra("build_name", curHouse.getH_name());
        intent.putExtra("house_type", curHouse.getH_channel_new());
        startActivity(intent);
    }
}
