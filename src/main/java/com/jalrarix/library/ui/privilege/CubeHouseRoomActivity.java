/*
 * Shows one event's detail page and lets the user sign up for it or call its sales line.
 * preparedCreate sets the layout and clears a notification, initView binds views, and initData
 * reads the event id, wires the bottom bar and fetches the event. ensureUi then fills every view
 * and starts the end-of-event countdown. curEvent is shared by the sign-up, login and result
 * paths. Sign-up goes through GroupRefectorTask, either directly or after login through onLogin,
 * and the result comes back in onFinish(BaseRoot).
 */
package com.jalrarix.library.ui.privilege;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.core.util.TextUtil;
import com.jalrarix.core.util.TimeUtil;
import com.jalrarix.core.view.NoScrollListView;
import com.jalrarix.library.R;
import com.jalrarix.library.application.HouseTinkerApplicationLike;
import com.jalrarix.library.constant.AppArrays;
import com.jalrarix.library.event.OnLogin;
import com.jalrarix.library.interfaces.TaskFinishListener;
import com.jalrarix.library.profile.UserProfile;
import com.jalrarix.library.task.GroupRefectorTask;
import com.jalrarix.library.tool.ShareOperation;
import com.jalrarix.library.ui.base.MyBaseCommonActivity;
import com.jalrarix.library.ui.im.IMUtils;
import com.jalrarix.library.ui.newhome.FlatsDetailsActivity;
import com.jalrarix.library.ui.newhome.NewHouseRefectorActivity;
import com.jalrarix.library.ui.newhome.adapter.NewHouseFlatsAdapter;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.RxAndroidUtils;
import com.jalrarix.library.ui.news.view.HeadNavigateViewNew;
import com.jalrarix.library.ui.user.ActivityPushUtil;
import com.jalrarix.library.ui.util.StatusBarUtil;
import com.jalrarix.library.ui.util.TelUtil;
import com.jalrarix.library.ui.views.BottomTelToolbarView;
import com.jalrarix.library.ui.views.ExpandableTextView;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.model.Event;
import com.jalrarix.newhouse.model.House;
import com.jalrarix.newhouse.model.HouseInfo;
import com.jalrarix.newhouse.model.Photo;
import com.jalrarix.taofang.net.http.BaseUrlService;
import com.jalrarix.taofang.net.model.BaseRoot;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements TaskFinishListener so that each GroupRefectorTask created here can report its
 * BaseRoot result back to this activity through onFinish.
 */
public class CubeHouseRoomActivity extends MyBaseCommonActivity implements TaskFinishListener<BaseRoot> {

    /**
     * Intent extra key for the event id; initData reads it and fetchEventInfo sends it with the
     * detail request.
     */
    public static final String INTENT_EID = "e_id";

    /**
     * Milliseconds from the moment ensureUi ran until the event end; it is negative once the event
     * has ended, and onTick checks it before drawing.
     */
    public long intCountDownTime;
    /**
     * Copied from the application's image setting in initData; when false the header image is
     * replaced by the placeholder, and only then do room rows open FlatsDetailsActivity.
     */
    private boolean isShowPic;
    private String event_sale_price;
    private String event_tlf_privillege;
    private String event_join_num;
    private String event_count_down_time;

    private HeadNavigateViewNew head_view;
    private NoScrollListView house_room_list;
    private NewHouseFlatsAdapter flatsAdapter;
    private LinearLayout house_room_list_layout;

    private RelativeLayout descriptioninfo_detail_layout;
    private ExpandableTextView descriptioninfo_detail_view;

    private ExpandableTextView noteinfo_view;

    private BottomTelToolbarView mBottomToolbar;
    private String e_id;
    private Event curEvent;
    private Event eventData;
    private RelativeLayout house_name_in_layout;

    private ImageView e_pic;
    private TextView e_tlf_privillege;
    private TextView e_tlf_sale_price;
    private TextView gray_line;
    private TextView e_count_down_time;
    private TextView e_join_num;

    private TextView e_tlf_privillege_prefix;
    private TextView e_tlf_sale_price_prefix;

    private TextView house_name_in;
    private TextView h_project_address;
    private TextView h_kfs;
    private TextView h_build_type;
    private TextView h_deli_date;
    private TextView h_deli_standard;
    private String house_name;

    private ScrollView house_scroll;
    /**
     * Event type sent with the detail request; the sign-up task, analytics and share link pass the
     * same "tlf" literal.
     */
    private String type = "tlf";

    /**
     * Passed as the flag on the login route in joinEvent and matched in onLogin, so only logins
     * started from this page's sign-up resume the sign-up.
     */
    private static final int REQUET_TLF_APPLY = 1;
    private static final int REQUET_LOG_FEED = 2;

    @Override
    public void onLogin(OnLogin event) {
        super.onLogin(event);
        if (event.pageId.equals("CubeHouseRoomActivity") && event.flag == REQUET_TLF_APPLY && curEvent != null) {
            String mobile = UserProfile.instance().getMobile();
            GroupRefectorTask task = new GroupRefectorTask(this, curEvent.getE_id(), "tlf", null, mobile);
            task.setOnFinish(this);
            task.fetchData();
        }
    }

    @Override
    protected void preparedCreate(Bundle savedInstanceState){
        setContentView(R.layout.cubehouse_room);
        StatusBarUtil.setStatusBarColorWithPaddingTop(this, Color.WHITE);
        NotificationManager notify = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
        if(getIntent().getStringExtra("notification_id")!=null){
            notify.cancel(Integer.parseInt(getIntent().getStringExtra("notification_id")));
        }
    }


    List<HouseInfo> houseInfos = new ArrayList<>();

    /**
     * Fills the page from a fetched event; end and start times are in seconds and are multiplied
     * by 1000L to compare with System.currentTimeMillis in long arithmetic.
     */
    private void ensureUi(Event eventData) {
        this.eventData = eventData;
        // The share button starts GONE in initView and is shown only while the event is still
        // running.
        if (eventData.getE_endtime() * 1000L > System.currentTimeMillis()) {
            head_view.getBtn_right().setVisibility(View.VISIBLE);
        }
        if (eventData.getE_endtime()*1000L > System.currentTimeMillis()){
            mBottomToolbar.setApplyButtonVisible(true);
        }else{
            mBottomToolbar.setApplyButtonVisible(false);
        }

        // curEvent and eventData refer to the same event: the sign-up, login and result paths read
        // curEvent, and the share button reads eventData.
        curEvent = eventData;
        house_scroll.smoothScrollTo(0, 0);
        head_view.setTvTitleText(eventData.getE_title());
        event_tlf_privillege = eventData.getE_s_price();
        event_sale_price = eventData.getE_o_price();
        event_join_num = getResources().getString(R.string.text_group_apply_num, eventData.getE_join());
        event_sale_phone = eventData.getE_tel();
        // An event without its own phone number falls back to the app default, so the call button
        // always has a number once the event has loaded.
        if(event_sale_phone==null||TextUtils.isEmpty(event_sale_phone)){
            event_sale_phone = AppArrays.default_tel;
        }
        mBottomToolbar.setTel(event_sale_phone);
        final House house = eventData.getE_house();

        String pic_url = eventData.getE_pic() ;
        e_pic.setVisibility(View.VISIBLE);
        // When images are off, an empty URL forces the placeholder drawable and the image view is
        // disabled.
        if (!isShowPic){
            setImage(e_pic, "", R.drawable.bg_default_ad);
            e_pic.setEnabled(false);
        }else{
            setImage(e_pic,pic_url, R.drawable.bg_default_ad);
        }
        gray_line.setVisibility(View.VISIBLE);

        // An empty price shows the "pending" text instead of leaving the field blank.
        if (!TextUtils.isEmpty(event_sale_price)) {
            e_tlf_sale_price.setText(event_sale_price);
        } else {
            e_tlf_sale_price.setText("待定");
        }

        if (!TextUtils.isEmpty(event_tlf_privillege)) {
            e_tlf_privillege.setText(event_tlf_privillege);
        } else {
            e_tlf_privillege.setText("待定");
        }
        TextUtil.setNullText(eventData.getE_join(), event_join_num, e_join_num);
        e_tlf_privillege_prefix.setVisibility(View.VISIBLE);
        e_tlf_sale_price_prefix.setVisibility(View.VISIBLE);
        // Without a house object, the house fields keep whatever the layout gives them and the
        // name row gets no click listener.
        if (house != null) {
            house_name = getResources().getString(R.string.text_house_in_name, house.getH_name()) ;
            TextUtil.setNullText(house.getH_name(), house_name, house_name_in);
            TextUtil.setNullText(house.getH_kfs(),house.getH_kfs(),h_kfs);
            TextUtil.setNullText(house.getH_build_type(),house.getH_build_type(),h_build_type);
            TextUtil.setNullText(house.getH_deli_date(),house.getH_deli_date(),h_deli_date);
            TextUtil.setNullText(house.getH_deli_standard(),house.getH_deli_standard(),h_deli_standard);
            TextUtil.setNullText(house.getH_project_address(),house.getH_project_address(),h_project_address);
        }


        // The intro is rendered as HTML; a null or empty intro hides the view and clears its old
        // content.
        if (curEvent.getE_intro() != null && !TextUtils.isEmpty(curEvent.getE_intro())){
            descriptioninfo_detail_view.setVisibility(View.VISIBLE);
            descriptioninfo_detail_view.setContent(Html.fromHtml(curEvent.getE_intro()));
        }else{
            descriptioninfo_detail_view.setVisibility(View.GONE);
            descriptioninfo_detail_view.setContent("");
        }
        if (curEvent.getE_remark() == null || TextUtils.isEmpty(curEvent.getE_remark())){
            noteinfo_view.setVisibility(View.GONE);
            noteinfo_view.setContent("");
        }else{
            noteinfo_view.setVisibility(View.VISIBLE);
            noteinfo_view.setContent(Html.fromHtml(curEvent.getE_remark()));
        }

        // The house row opens the house detail page for this id only when the id exists, and it
        // passes disapper_event=true to that page.
        if (house != null && house.getH_id() != null) {
            house_name_in_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = NewHouseRefectorActivity.getActivityIntent(CubeHouseRoomActivity.this, null);
                    intent.putExtra("h_id", house.getH_id());
                    intent.putExtra("disapper_event", true);
                    startActivity(intent);
                }
            });
        }

        // Example: an end time 90 s ahead gives intCountDownTime = 90,000 ms, so the timer ticks
        // every 1,000 ms for 90 s and then calls onFinish. A zero or negative span makes
        // CountDownTimer call onFinish at once.
        curtime = System.currentTimeMillis();
        intCountDownTime = eventData.getE_endtime() * 1000L - curtime;
        mctime = new MyCountimer(intCountDownTime, 1000);
        mctime.start();

        // Clearing first keeps the list limited to this event's rooms; with no rooms the list
        // layout keeps its layout visibility.
        flatsAdapter.clear();
        List<Photo> rooms = eventData.getE_rooms();
        if (rooms != null && rooms.size() > 0) {
            flatsAdapter.addAll(rooms);
            flatsAdapter.notifyDataSetChanged();
            house_room_list_layout.setVisibility(View.VISIBLE);
        }

        // An already signed-up user gets a disabled button, so no second sign-up request can be
        // sent from this page.
        if ("1".equals(curEvent.getE_issignup())) {//已报名
            mBottomToolbar.setApplyButtonText(R.string.txt_has_sign);
            mBottomToolbar.setApplyButtonEnabled(false);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        if (mctime != null) {
            mctime.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected void initView() {
        head_view = (HeadNavigateViewNew) findViewById(R.id.head_view);
        head_view.getBtn_left().setOnClickListener(view -> this.finish());
        head_view.getBtn_right().setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_news_share, 0);
        head_view.getBtn_right().setVisibility(View.GONE);
        // Sharing is checked again at click time, so an event that ended while the page was open
        // is not shared; the link parameters carry the event id.
        head_view.getBtn_right().setOnClickListener(view -> {
            if (eventData != null && eventData.getE_endtime() * 1000L > System.currentTimeMillis()) {
                ShareOperation.share(this,
                        this.findViewById(android.R.id.content),
                        eventData.getE_title(),
                        getResources().getString(R.string.group_buying) + "   ",
                        eventData.getE_pic(),
                        head_view.getBtn_right(),
                        null,
                        "event",
                        "&act=detail&type=tlf&id=" + eventData.getE_id());
            }
        });
        house_scroll = (ScrollView) findViewById(R.id.detail_info_scroll);
        house_room_list_layout = (LinearLayout) findViewById(R.id.house_room_list_layout);
        house_name_in_layout = (RelativeLayout) findViewById(R.id.house_name_in_layout);
        house_room_list = (NoScrollListView) findViewById(R.id.house_room_listview);
        flatsAdapter = new NewHouseFlatsAdapter(this);
        house_room_list.setAdapter(flatsAdapter);
        // Passes the clicked room, a Photo object, as a Serializable extra.
        house_room_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                if (!isShowPic){
                    Intent intent = new Intent(CubeHouseRoomActivity.this, FlatsDetailsActivity.class);
                    intent.putExtra("photo", (Serializable)flatsAdapter.getItem(position));
                    CubeHouseRoomActivity.this.startActivity(intent);
                }
            }
        });
        mBottomToolbar = (BottomTelToolbarView) findViewById(R.id.bottom_toolbar);
        mBottomToolbar.setTelPrompt(R.string.consulting_tel);
        mBottomToolbar.setApplyButtonText(R.string.txt_sign_instant, R.drawable.sign);
        // Shows the apply-success toast when the page was opened with apply_result set to
        // "success".
        if(getIntent().getStringExtra("apply_result")!=null && getIntent().getStringExtra("apply_result").equals("success")){
            Toast.makeText(this,R.string.text_house_apply_toast,  Toast.LENGTH_LONG).show();
        }
        e_pic = (ImageView) findViewById(R.id.h_pic);
        e_tlf_privillege = (TextView) findViewById(R.id.h_tlf_privillege);
        e_tlf_sale_price = (TextView) findViewById(R.id.h_tlf_sale_price);
        gray_line = (TextView) findViewById(R.id.gray_line);
        e_count_down_time = (TextView) findViewById(R.id.h_cut_time);
        e_join_num = (TextView) findViewById(R.id.h_join_num);

        e_tlf_privillege_prefix = (TextView) findViewById(R.id.h_tlf_privillege_prefix);
        e_tlf_sale_price_prefix = (TextView) findViewById(R.id.h_tlf_sale_price_prefix);

        house_name_in = (TextView) findViewById(R.id.house_name_in);
        h_project_address = (TextView) findViewById(R.id.h_project_address);
        h_kfs = (TextView) findViewById(R.id.h_kfs);
        h_build_type = (TextView) findViewById(R.id.h_build_type);
        h_deli_date = (TextView) findViewById(R.id.h_deli_date);
        h_deli_standard = (TextView) findViewById(R.id.h_deli_standard);

        descriptioninfo_detail_view = (ExpandableTextView) findViewById(R.id.descriptioninfo_detail_view);
        noteinfo_view = (ExpandableTextView) findViewById(R.id.noteinfo_view);

    }

    @Override
    protected void initData() {
        e_id = getIntent().getStringExtra(INTENT_EID);
        isShowPic = HouseTinkerApplicationLike.getInstance().isEnableImg();
        addBottomListener();
        fetchEventInfo();
    }

    private void fetchEventInfo() {
        // Requests the event asynchronously and shows a loading dialog; a null event or one with
        // an empty id shows a load error and closes the page, and any other event is passed to
        // ensureUi.
        RetrofitSingleton.create(BaseUrlService.class)
                .getEventDetail(e_id, type)
                .compose(RxAndroidUtils.asyncAndDialog(this))
                .subscribe((Event event) -> {
                    if (event == null || TextUtils.isEmpty(event.getE_id())) {
                        showToast(R.string.msg_load_error);
                        finish();
                        return;
                    }

                    ensureUi(event);
                });
    }

    private MyCountimer mctime;
    private long curtime;
    private String event_sale_phone;

    /**
     * Without a stored mobile number, it opens the login route with this page's id and
     * REQUET_TLF_APPLY so that onLogin can resume the sign-up; otherwise it signs up at once.
     */
    private void joinEvent() {
        String mobile = UserProfile.instance().getMobile();
        if (mobile == null || TextUtils.isEmpty(mobile)) {
            ARouter.getInstance().build("/library/login")
                    .withString("pageId", "CubeHouseRoomActivity")
                    .withInt("flag", REQUET_TLF_APPLY)
                    .navigation();
        } else {
            if (curEvent != null) {
                GroupRefectorTask task = new GroupRefectorTask(this, curEvent.getE_id(), "tlf", null, mobile);
                task.setOnFinish(this);
                task.fetchData();
            }
        }
    }

    private void addBottomListener() {
        // Does nothing until the event has loaded; after starting the sign-up, it reports the
        // click with the event id and type.
        mBottomToolbar.setApplyButtonOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(curEvent!=null){
                    joinEvent();
                    AnalyticsAgent.onReport(CubeHouseRoomActivity.class.getName(), curEvent.getE_id(), "tlf");
                }

            }
        });

        // Dials only once a number is set; exceptions from building the call are printed and not
        // rethrown, so a failed call leaves the page open.
        mBottomToolbar.setCallButtonOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (event_sale_phone != null) {
                    try{
                        TelUtil.getCallIntent(event_sale_phone, CubeHouseRoomActivity.this,"tlf");
                    }
                    catch (Exception e){
                        e.printStackTrace();
                    }

                }
            }
        });

    }

    @Override
    public void finish() {
        super.finish();
        IMUtils.exit(this);
    }

    @Override
    public void onFinish(BaseRoot root) {
        if (root.getResult() == 1) {
            if (System.currentTimeMillis() < curEvent.getE_starttime() * 1000L){
                ActivityPushUtil.pushAtTime(this,"newhouse", curEvent.getE_type(), curEvent.getE_id(), curEvent.getE_starttime() * 1000L);
            }
            mBottomToolbar.setApplyButtonText(R.string.txt_has_sign);
            mBottomToolbar.setApplyButtonEnabled(false);
        }
    }

    /**
     * Inner class, so it can update this activity's bottom bar and countdown text directly;
     * ensureUi creates and starts it, and onDestroy cancels it.
     */
    class MyCountimer extends CountDownTimer {

        public MyCountimer(long millisInFuture, long countDownInterval) {

            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            mBottomToolbar.setApplyButtonEnabled(false);
            e_count_down_time.setText(R.string.text_bargain_event_over);
        }

        @Override
        public void onTick(long millisUntilFinished) {

            if (intCountDownTime > 0) {
                event_count_down_time = TimeUtil.formatLongToTimeStr(millisUntilFinished, "dd天HH小时mm分钟ss秒");
                if (millisUntilFinished > 0) {
                    e_count_down_time.setText(Html.fromHtml(event_count_down_time));
                }

            }
        }
    }
}
