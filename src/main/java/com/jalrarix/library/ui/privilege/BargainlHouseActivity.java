/*
 * Shows one bargain-price house event, chosen by the "e_id" intent extra, and lets the user sign
 * up for it or phone about it. initData reads the id and fetches the event detail. On a usable
 * response, ensureUi fills the price, area, house and text sections, switches between the apply
 * toolbar and the phone layout by end time, and starts a one-second countdown to the end. The
 * apply button either runs GroupRefectorTask with the stored mobile number or opens the login
 * route. onLogin retries the join after a login begun from this page, and onFinish schedules a
 * start-time push once the join succeeds.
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
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.core.util.MyHtmlTagHandler;
import com.jalrarix.core.util.TextUtil;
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
import com.jalrarix.library.ui.newhome.NewHouseRefectorActivity;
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
import com.jalrarix.taofang.net.http.BaseUrlService;
import com.jalrarix.taofang.net.model.BaseRoot;

import java.util.ArrayList;
import java.util.List;

/**
 * Implementing TaskFinishListener<BaseRoot> lets both join paths register this activity, so
 * GroupRefectorTask results arrive in onFinish(BaseRoot).
 */
public class BargainlHouseActivity extends MyBaseCommonActivity implements TaskFinishListener<BaseRoot> {
    public static final String INTENT_EID = "e_id";
    private static final int REQUET_TJF_APPLY = 1;
    private static final int REQUET_FAV = 4;
    /**
     * Sent as the type argument of the detail request and of every TelUtil call intent.
     */
    private String type = "tjf";
    private HeadNavigateViewNew head_view;
    private String e_id;
    /**
     * Milliseconds from the moment ensureUi ran to the event end; it is negative for an ended
     * event, and onTick only updates the label while it is positive.
     */
    private long intCountDownTime;
    private TextView callBtn;
    private TextView personName;
    private TextView persoonPhone;
    private LinearLayout callLayout;
    private BottomTelToolbarView mBottomToolbar;
    /**
     * Stays null until a fetch succeeds; the apply listener and onLogin skip the join while it is
     * null, and onFinish reads its start time.
     */
    private Event curEvent;
    private TextView e_tjf_price_prefix, e_tjf_price, e_sale_price, e_room_num, e_build_area, e_join_num, e_count_down_time;
    /**
     * Built in ensureUi; event_sale_phone is read at click time by both call listeners and falls
     * back to AppArrays.default_tel when the event has no phone.
     */
    private String event_tjf_price, event_original, event_room_num, event_build_area, event_join_num, event_sale_phone, event_count_down_time;
    private ImageView e_pic;
    private long curtime;
    /**
     * Kept so onDestroy can cancel the countdown and stop further ticks.
     */
    private MyCountimer mctime;
    private String house_room_num;
    private TextView gray_line;
    private TextView h_build_type, h_kfs, h_deli_date, h_deli_standard, h_project_address;
    private RelativeLayout house_name_in_layout;
    private TextView house_name_in;
    private TextView bargain_divider1, bargain_divider2, bargain_divider3;
    private ScrollView house_scroll;
    private ExpandableTextView descriptioninfo_view, noteinfo_view, h_project_intro_view;
    private boolean isShowPic;
    boolean isNetCon;
    private int pic_count = 0;
    List<HouseInfo> houseInfos = new ArrayList<HouseInfo>();
    WindowManager.LayoutParams params = new WindowManager.LayoutParams();

    @Override
    public void onLogin(OnLogin onlogin) {
        super.onLogin(onlogin);
        // These are the same pageId and flag that joinEvent passes to the login route, so only a
        // login started from this page resumes the join.
        if (onlogin.pageId.equals("BargainlHouseActivity") && onlogin.flag == 1) {
            // The mobile number is read again here because it only exists once the login has
            // completed.
            String phone = UserProfile.instance().getMobile();
            if (curEvent != null) {
                GroupRefectorTask gr = new GroupRefectorTask(this, curEvent.getE_id(), "tjf", null, phone);
                gr.setOnFinish(this);
                gr.fetchData();
            }
        }
    }

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.bargain_house);
        StatusBarUtil.setStatusBarColorWithPaddingTop(this, Color.WHITE);
        NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification id arrives as a string; a non-numeric value would make Integer.parseInt
        // throw NumberFormatException.
        String n_id = getIntent().getStringExtra("notification_id");
        if (n_id != null) {
            nm.cancel(Integer.parseInt(n_id));
        }
    }

    @Override
    protected void initView() {
        head_view = (HeadNavigateViewNew) findViewById(R.id.head_view);
        head_view.getBtn_left().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();

            }
        });
        head_view.getBtn_right().setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_news_share, 0);
        // The share button starts hidden, and ensureUi reveals it only for an event that has not
        // ended.
        head_view.getBtn_right().setVisibility(View.GONE);
        head_view.getBtn_right().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The end time is in seconds; multiplying by 1000L makes the product a long in
                // milliseconds, the unit of System.currentTimeMillis.
                if (eventData != null && eventData.getE_endtime() * 1000L > System.currentTimeMillis()) {
                    View contentView = findViewById(android.R.id.content);
                    ShareOperation.share(BargainlHouseActivity.this, contentView, eventData
                            .getE_title(), getResources().getString(R.string.text_pub_original_price) + eventData.getE_o_price() + "   " +
                            getResources().getString(R.string.text_pub_bargain_price) + eventData.getE_s_price() + "  ", eventData.getE_pic(),
                            head_view.getBtn_right(), null, null, null);
                }
            }
        });

        mBottomToolbar = findViewById(R.id.bottom_toolbar);
        callLayout = (LinearLayout) findViewById(R.id.layout_msg_phone_person);
        mBottomToolbar.setTelPrompt(R.string.consulting_tel);
        mBottomToolbar.setApplyButtonText(R.string.txt_sign_instant, R.drawable.sign);

        personName = (TextView) findViewById(R.id.btn_person_name);
        persoonPhone = (TextView) findViewById(R.id.btn_person_phone);
        callBtn = (TextView) findViewById(R.id.btn_call_p);

        house_scroll = (ScrollView) findViewById(R.id.house_scroll);
        e_tjf_price = (TextView) findViewById(R.id.h_tjf_price);
        e_sale_price = (TextView) findViewById(R.id.h_sale_price);
        e_tjf_price_prefix = (TextView) findViewById(R.id.h_tjf_price_prefix);
        gray_line = (TextView) findViewById(R.id.gray_line);
        e_room_num = (TextView) findViewById(R.id.h_room_num);
        e_build_area = (TextView) findViewById(R.id.h_build_area);
        e_join_num = (TextView) findViewById(R.id.h_join_num);
        e_count_down_time = (TextView) findViewById(R.id.h_count_down_time);
        house_name_in = (TextView) findViewById(R.id.house_name_in);

        h_project_address = (TextView) findViewById(R.id.h_project_address);
        h_kfs = (TextView) findViewById(R.id.h_kfs);
        h_build_type = (TextView) findViewById(R.id.h_build_type);
        h_deli_date = (TextView) findViewById(R.id.h_deli_date);
        h_deli_standard = (TextView) findViewById(R.id.h_deli_standard);

        h_project_intro_view = (ExpandableTextView) findViewById(R.id.h_project_intro_view);
        descriptioninfo_view = (ExpandableTextView) findViewById(R.id.descriptioninfo_view);
        noteinfo_view = (ExpandableTextView) findViewById(R.id.noteinfo_view);
        house_name_in_layout = (RelativeLayout) findViewById(R.id.house_name_in_layout);

        e_pic = (ImageView) findViewById(R.id.h_pic);

        bargain_divider1 = (TextView) findViewById(R.id.bargain_divider1);
        bargain_divider2 = (TextView) findViewById(R.id.bargain_divider2);
    }

    @Override
    protected void initData() {
        // The id must be read before fetchEventInfo, because the request is built from it.
        e_id = getIntent().getStringExtra(INTENT_EID);
        // Read once here; ensureUi uses it to choose between the real picture and the placeholder.
        isShowPic = HouseTinkerApplicationLike.getInstance().isEnableImg();
        fetchEventInfo();
        // Listeners are attached before the data arrives; their click handlers guard on curEvent
        // and event_sale_phone, so early taps do nothing.
        addBottomListener();
    }

    /**
     * Last event shown; the share listener reads it at click time for the title, prices and
     * picture.
     */
    private Event eventData;

    private void ensureUi(Event eventData) {
        this.eventData = eventData;
        if (this.eventData.getE_endtime() * 1000L > System.currentTimeMillis()) {
            head_view.getBtn_right().setVisibility(View.VISIBLE);
        }
        // A running event keeps the bottom toolbar with its apply button; an ended event hides the
        // toolbar and shows the event phone in callLayout.
        if (eventData.getE_endtime() * 1000L > System.currentTimeMillis()) {
            callLayout.setVisibility(View.GONE);
            mBottomToolbar.setApplyButtonVisible(true);
        } else {
            mBottomToolbar.setVisibility(View.GONE);
            personName.setText(R.string.consulting_tel);
            persoonPhone.setText(eventData.getE_tel());
            callLayout.setVisibility(View.VISIBLE);
        }
        // The listener reads event_sale_phone when tapped; it is assigned further down in this
        // method, so the value comes from this same event.
        callBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (event_sale_phone != null) {
                    try {
                        TelUtil.getCallIntent(event_sale_phone, BargainlHouseActivity.this, type);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        // Scrolls back to the top so the new content is shown from its beginning.
        house_scroll.smoothScrollTo(0, 0);
        new MyHtmlTagHandler();
        curEvent = eventData;
        final House e_house = eventData.getE_house();

        head_view.setTvTitleText(eventData.getE_title());
        event_room_num = getResources().getString(R.string.text_pub_room, curEvent.getE_roomtype());
        if (TextUtils.isEmpty(curEvent.getE_area())) {
            event_build_area = "";
        } else {
            // An area that already contains "平" or "㎡" is formatted as is; a bare value such as
            // "89" goes through the resource that adds a unit.
            if (curEvent.getE_area().contains("平") || curEvent.getE_area().contains("㎡")) {
                event_build_area = getResources().getString(R.string.text_pub_build_area, curEvent.getE_area());
            } else {
                event_build_area = getResources().getString(R.string.text_pub_build_area_with_unit, curEvent.getE_area());
            }
        }
        event_join_num = getResources().getString(R.string.text_pub_follow_input, eventData.getE_join());
        event_tjf_price = getResources().getString(R.string.text_tjf_price, eventData.getE_s_price());
        event_original = getResources().getString(R.string.text_original_price, eventData.getE_o_price());
        event_sale_phone = eventData.getE_tel();
        // A null or empty phone falls back to the default number, so the toolbar and both call
        // buttons always get one.
        if (event_sale_phone == null || TextUtils.isEmpty(event_sale_phone)) {
            event_sale_phone = AppArrays.default_tel;
        }
        mBottomToolbar.setTel(event_sale_phone);
        // 活动卖价
        TextUtil.setNullText(eventData.getE_s_price(), event_tjf_price, e_tjf_price);
        // 原价
        TextUtil.setNullText(eventData.getE_o_price(), event_original, e_sale_price);
        // 删除线
        TextUtil.setNullText(eventData.getE_o_price(), gray_line);
        TextUtil.setNullText(curEvent.getE_roomtype(), event_room_num, e_room_num);
        TextUtil.setNullText(curEvent.getE_area(), event_build_area, e_build_area);
        TextUtil.setNullText(eventData.getE_join(), event_join_num, e_join_num);
        // House details are filled only when the event carries a house; otherwise those views keep
        // their layout defaults.
        if (e_house != null) {
            TextUtil.setNullText(e_house.getH_name(), "楼盘名称：" + e_house.getH_name(), house_name_in);
            TextUtil.setNullText(e_house.getH_kfs(), e_house.getH_kfs(), h_kfs);
            TextUtil.setNullText(e_house.getH_build_type(), e_house.getH_build_type(), h_build_type);
            TextUtil.setNullText(e_house.getH_deli_date(), e_house.getH_deli_date(), h_deli_date);
            TextUtil.setNullText(e_house.getH_deli_standard(), e_house.getH_deli_standard(), h_deli_standard);
            TextUtil.setNullText(e_house.getH_project_address(), e_house.getH_project_address(), h_project_address);
        }
        //设置主图

        e_pic.setVisibility(View.VISIBLE);
        // With images disabled, only the placeholder picture is set.
        if (!isShowPic) {
            setImage(e_pic, "", R.drawable.bg_default_ad);
            // Disabling the view stops it from reacting to taps while only the placeholder is
            // shown.
            e_pic.setEnabled(false);
        } else {
            setImage(e_pic, eventData.getE_pic(), R.drawable.bg_default_ad);
        }
            // The link to the house page is wired only when a house id exists; the
            // "disapper_event" extra is passed as true with that id.
            if (e_house != null && e_house.getH_id() != null) {
                house_name_in_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = NewHouseRefectorActivity.getActivityIntent(BargainlHouseActivity.this, null);
                        intent.putExtra("h_id", e_house.getH_id());
                        intent.putExtra("disapper_event", true);
                        BargainlHouseActivity.this.startActivity(intent);
                    }
                });
            }
            //简介
            if (curEvent.getE_intro() != null && !TextUtils.isEmpty(curEvent.getE_intro())) {
                // Intro text is HTML, so it is parsed before display, and the divider above it is
                // shown or hidden with the section.
                h_project_intro_view.setContent(Html.fromHtml(eventData.getE_intro()));
                h_project_intro_view.setVisibility(View.VISIBLE);
                bargain_divider1.setVisibility(View.VISIBLE);
            } else {
                h_project_intro_view.setVisibility(View.GONE);
                bargain_divider1.setVisibility(View.GONE);
                // Clearing the content means no intro text is left behind when the section is
                // hidden.
                h_project_intro_view.setContent("");
            }

            if (curEvent.getE_explain() != null && !TextUtils.isEmpty(curEvent.getE_explain())) {
                //优惠说明
                descriptioninfo_view.setContent(Html.fromHtml(curEvent.getE_explain()));
                descriptioninfo_view.setVisibility(View.VISIBLE);
                bargain_divider2.setVisibility(View.VISIBLE);
            } else {
                descriptioninfo_view.setVisibility(View.GONE);
                bargain_divider2.setVisibility(View.GONE);
                descriptioninfo_view.setContent("");
            }
            // The remark section has no divider of its own, so only the view is toggled.
            if (curEvent.getE_remark() != null && !TextUtils.isEmpty(curEvent.getE_remark())) {
                // 温馨提示
                noteinfo_view.setContent(Html.fromHtml(curEvent.getE_remark()));
                noteinfo_view.setVisibility(View.VISIBLE);
            } else {
                noteinfo_view.setVisibility(View.GONE);
                noteinfo_view.setContent("");
            }

        curtime = System.currentTimeMillis();
        // Example: an end 3,725 s after now gives 3,725,000 ms, so onTick runs about once a second
        // with shrinking remaining time.
        intCountDownTime = (eventData.getE_endtime() * 1000L) - curtime;
        mctime = new MyCountimer(intCountDownTime, 1000);
        // For an ended event the remaining time is zero or negative, and CountDownTimer.start then
        // calls onFinish straight away, showing the over text.
        mctime.start();
    }

    /**
     * Integer division turns milliseconds into whole seconds, and each unit that reaches its limit
     * is carried into the next one. Example: 93,784,000 ms gives 93,784 s, which becomes 1,563 min
     * 4 s, then 26 h 3 min, then 1 day 2 h, filling the tokens with 01, 02, 03 and 04.
     */
    public static String formatLongToTimeStr(Long l, String format) {
        int day = 0, hour = 0, minute = 0, second = 0;
        second = (int) Math.floor(l / 1000);
        if (second >= 60) {
            minute = second / 60;         //取整
            second = second % 60;         //取余
        }
        if (minute >= 60) {
            hour = minute / 60;
            minute = minute % 60;
        }
        if (hour >= 24) {
            day = hour / 24;
            hour = hour % 24;
        }
        // %02d sets only a minimum width, so days above 99 print with three or more digits; each
        // token is replaced wherever it occurs in the pattern.
        format = format.replace("dd", String.format("%02d", day));
        format = format.replace("HH", String.format("%02d", hour));
        format = format.replace("mm", String.format("%02d", minute));
        format = format.replace("ss", String.format("%02d", second));
        return format;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mctime != null) {
            // Cancelling stops onTick and onFinish from touching views after the activity is
            // destroyed.
            mctime.cancel();
        }
    }

    private void joinEvent() {
        String phone = UserProfile.instance().getMobile();
        // A stored mobile number counts as logged in; without one the user is sent to log in, and
        // onLogin finishes the join.
        if (phone != null && !TextUtils.isEmpty(phone)) {
            // 获取e_id
            if (curEvent != null) {
                GroupRefectorTask gr = new GroupRefectorTask(this, curEvent.getE_id(), "tjf", null, phone);
                // The activity is registered as listener, so onFinish handles its result.
                gr.setOnFinish(this);
                gr.fetchData();
            }
        } else {
            // pageId and flag travel to the login screen and come back in OnLogin, where onLogin
            // matches them.
            ARouter.getInstance().build("/library/login").withString("pageId", "BargainlHouseActivity").withInt("flag", 1).navigation();
        }
    }

    private void addBottomListener() {
        mBottomToolbar.setApplyButtonOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // curEvent is null until the detail fetch succeeds, so earlier taps neither join
                // nor report.
                if (null != curEvent){
                    joinEvent();
                    //统计砍价列表
                    AnalyticsAgent.onReport(BargainlHouseActivity.class.getName(), curEvent.getE_id(), "tjf");
                }
            }
        });
        mBottomToolbar.setCallButtonOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (event_sale_phone != null) {
                    try {
                        // A failure to build or start the call intent is caught and printed, so a
                        // tap cannot crash the page.
                        TelUtil.getCallIntent(event_sale_phone, BargainlHouseActivity.this, type);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    private void fetchEventInfo() {

        // The detail request sends the event id and the "tjf" type, and the page is filled from
        // inside the subscriber.
        RetrofitSingleton.create(BaseUrlService.class).getEventDetail(e_id, type).compose(RxAndroidUtils.asyncAndDialog(this)).subscribe(data -> {
            // A response without an e_id is treated like no response: the user gets a load-error
            // toast and the page closes.
            if (data != null && !TextUtils.isEmpty(data.getE_id())) {
                ensureUi(data);
            } else {
                BargainlHouseActivity.this.showToast(R.string.msg_load_error);
                BargainlHouseActivity.this.finish();
            }
        });
    }

    /**
     * Inner class so it can update the countdown label and the toolbar of the activity that
     * started it.
     */
    class MyCountimer extends CountDownTimer {
        public MyCountimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            //计时完毕时触发
            e_count_down_time.setText(R.string.text_bargain_event_over);
            // When the time runs out, the apply button is disabled so no join can start after the
            // end.
            mBottomToolbar.setApplyButtonEnabled(false);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            //计时过程显示
            if (intCountDownTime > 0) {
                // The pattern's dd, HH, mm and ss tokens are filled by formatLongToTimeStr, and
                // the result goes through Html.fromHtml before display.
                event_count_down_time = formatLongToTimeStr(millisUntilFinished, "dd\u5929HH\u5c0f\u65f6mm\u5206\u949fss\u79d2");
                if (millisUntilFinished > 0)
                    e_count_down_time.setText(Html.fromHtml(event_count_down_time));
            }
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Every close goes through here, including the back button and a failed fetch, so
        // IMUtils.exit runs each time the page finishes.
        IMUtils.exit(this);
    }

    @Override
    public void onFinish(BaseRoot root) {
        // Only a result of 1 for an event that has not started yet schedules a push; the start
        // time in seconds is converted to milliseconds for pushAtTime.
        if (root.getResult() == 1) {
            if (System.currentTimeMillis() < curEvent.getE_starttime() * 1000L) {
                ActivityPushUtil.pushAtTime(this, "newhouse", curEvent.getE_type(), curEvent.getE_id(),
                        curEvent.getE_starttime() * 1000L);
            }
        }

    }
}
