/*
 * Shows the details of one event or coupon, loaded from the server by the id and type passed in
 * the intent, and lets the user sign up, call a phone number or share it. initData reads the
 * intent extras and calls fetchEventInfo, which stores the response in coupon and calls refreshUI
 * to fill the views, start the end-time countdown, attach click listeners and rewrite links in the
 * content. A sign-up click goes through joinEvent: without a stored mobile number it opens the
 * login route tagged with this page's id, and onLogin later resumes with signUp. The coupon field
 * is null until a load succeeds, and the share, sign-up and click paths check it before acting.
 */
package com.jalrarix.library.ui.privilege;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.core.util.TimeUtil;
import com.jalrarix.core.view.NoScrollListView;
import com.jalrarix.library.R;
import com.jalrarix.library.application.HouseTinkerApplicationLike;
import com.jalrarix.library.constant.AppArrays;
import com.jalrarix.library.event.OnLogin;
import com.jalrarix.library.profile.UserProfile;
import com.jalrarix.library.task.GroupRefectorTask;
import com.jalrarix.library.tool.ShareOperation;
import com.jalrarix.library.tool.TransmitData;
import com.jalrarix.library.ui.UrlGetActivity;
import com.jalrarix.library.ui.base.MyBaseCommonActivity;
import com.jalrarix.library.ui.im.IMUtils;
import com.jalrarix.library.ui.newhome.NewHouseRefectorActivity;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.RxAndroidUtils;
import com.jalrarix.library.ui.news.view.HeadNavigateViewNew;
import com.jalrarix.library.ui.privilege.adapter.CouponNewHouseAdapter;
import com.jalrarix.library.ui.util.StatusBarUtil;
import com.jalrarix.library.ui.util.TelUtil;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.model.Event;
import com.jalrarix.newhouse.model.House;
import com.jalrarix.taofang.net.http.BaseUrlService;

import java.util.List;
import java.util.regex.Pattern;

public class CouponDetailsActivity extends MyBaseCommonActivity {

    /**
     * Intent extra keys read in initData; the type value is also sent on in the share link, the
     * sign-up task, the login route and the analytics report.
     */
    public final static String INTENT_ID = "id";
    public final static String INTENT_TYPE = "type";
    private static final int REQUET_LOG_CODE = 1;

    /**
     * Both come from the intent extras and stay null if those extras are absent.
     */
    private String cid;
    private String ctype;
    private ScrollView detail_info_scroll;
    /**
     * Last event returned by the server; it stays null until fetchEventInfo gets a response with a
     * non-empty id.
     */
    private Event coupon;
    private HeadNavigateViewNew head_view;

    private ImageView c_pic;
    private TextView c_name;
    private TextView c_join;
    private TextView c_momo;
    private TextView c_end_time;

    /**
     * Set in refreshUI to the event's phone or to AppArrays.default_tel, and read by the phone
     * row's click listener.
     */
    private String cphone;

    private TextView vApplybm;
    private TextView vCoupon_num;//电话
    private LinearLayout vCoupon_tele;

    private String activities_cutoff_time;
    private String text_pub_join;

    private RelativeLayout house_room_list_layout;
    private NoScrollListView house_room_list;
    private CouponNewHouseAdapter adapter;

    /**
     * A new timer is made on each refreshUI call; onDestroy cancels the latest so its onFinish
     * does not touch views after the activity is gone.
     */
    private MyCountimer countimer;

    @Override
    public void onLogin(OnLogin loginModel) {
        super.onLogin(loginModel);
        // Only login events carrying this page's id and flag 1 resume the sign-up; joinEvent sends
        // these same values to the login route.
        if (loginModel.pageId.equals("CouponDetailsActivity") && loginModel.flag == 1) {
            signUp();
        }
    }

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.coupon);
        StatusBarUtil.setStatusBarColorWithPaddingTop(this, Color.WHITE);

        NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // The id arrives as a String and is parsed to an int; a value that is not a decimal
        // integer makes parseInt throw.
        String saveNotifictionId = getIntent().getStringExtra("notification_id");
        if (saveNotifictionId != null) {
            nm.cancel(Integer.parseInt(saveNotifictionId));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null when no load reached refreshUI, for example when the fetch failed and the page
        // closed.
        if (countimer != null) {
            countimer.cancel();
        }
    }

    @Override
    protected void initView() {
        head_view = (HeadNavigateViewNew) findViewById(R.id.head_view);
        head_view.getBtn_left().setOnClickListener(view -> CouponDetailsActivity.this.finish());
        head_view.getBtn_right().setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_news_share, 0);
        // Hidden until refreshUI finds that the event has not yet ended.
        head_view.getBtn_right().setVisibility(View.GONE);
        head_view.getBtn_right().setOnClickListener(view -> {
            // The end time is in seconds and is multiplied by 1000L to compare with milliseconds;
            // the long literal keeps the product out of int range, e.g. 1,700,000,000 s becomes
            // 1,700,000,000,000 ms.
            if (coupon != null && coupon.getE_endtime() * 1000L > System.currentTimeMillis()) {
                // The share text is the cutoff label plus the end date in the yyyy年MM月dd日 pattern;
                // the last argument is a query fragment carrying the type and event id.
                ShareOperation.share(CouponDetailsActivity.this, findViewById(android.R.id.content), coupon.getE_title(),
                        activities_cutoff_time + TimeUtil.toDateWithFormat(coupon.getE_endtime(), "yyyy年MM月dd日") + "   ",
                        coupon.getE_pic(),
                        head_view.getBtn_right(), null, "event",
                        "&act=detail&type=" + ctype + "&id=" + coupon.getE_id());
            }
        });
        // Loaded once here because both refreshUI and the share click build text from them.
        activities_cutoff_time = getResources().getString(R.string.activities_cutoff_time);
        text_pub_join = getResources().getString(R.string.text_pub_join);

        detail_info_scroll = (ScrollView) findViewById(R.id.detail_info_scroll);

        c_pic = (ImageView) findViewById(R.id.c_pic);
        c_name = (TextView) findViewById(R.id.c_name);
        c_join = (TextView) findViewById(R.id.c_join);
        c_momo = (TextView) findViewById(R.id.c_momo);
        c_end_time = (TextView) findViewById(R.id.c_end_time);
        vCoupon_tele = (LinearLayout) findViewById(R.id.coupon_tele);
        vCoupon_num = (TextView) findViewById(R.id.coupon_num);

        vApplybm = (TextView) findViewById(R.id.apply_bm);

        house_room_list_layout = (RelativeLayout) findViewById(R.id.house_room_list_layout);
        house_room_list = (NoScrollListView) findViewById(R.id.house_room_list);

        // The adapter stays empty until refreshUI adds the event's related houses.
        adapter = new CouponNewHouseAdapter(CouponDetailsActivity.this);
        house_room_list.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        cid = getIntent().getStringExtra(INTENT_ID);
        ctype = getIntent().getStringExtra(INTENT_TYPE);

        fetchEventInfo();

        house_room_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = NewHouseRefectorActivity.getActivityIntent(CouponDetailsActivity.this, null);
                // Opens the house page for the tapped row's house id; disapper_event is passed as
                // true.
                intent.putExtra("h_id", adapter.getItem(position).getH_id());
                intent.putExtra("disapper_event", true);
                startActivity(intent);
            }
        });
        // The decoration type swaps the middle title label for a content label.
        if ("decoration".equals(ctype)) {
            ((TextView) findViewById(R.id.midtitle)).setText(R.string.text_pub_content);
        }
    }

    private void fetchEventInfo() {
        RetrofitSingleton.create(BaseUrlService.class)
                .getEventDetail(cid, ctype)
                .compose(RxAndroidUtils.asyncAndDialog(CouponDetailsActivity.this))
                .subscribe(coupon -> {
                    // Three outcomes: a null response shows a load-error toast and closes, a
                    // response with an empty id shows a no-result toast and closes, and any other
                    // response is stored and displayed.
                    if (coupon != null) {
                        if (!TextUtils.isEmpty(coupon.getE_id())) {
                            CouponDetailsActivity.this.coupon = coupon;
                            CouponDetailsActivity.this.refreshUI();
                        } else {
                            showToast(R.string.text_no_result);
                            finish();
                        }
                    } else {
                        showToast(R.string.msg_load_error);
                        finish();
                    }
                });
    }

    private void refreshUI() {
        // Each refresh scrolls back to the top of the details.
        detail_info_scroll.smoothScrollTo(0, 0);
        if (coupon == null) {
            return;
        }
        long currentTimeMillis = System.currentTimeMillis();
        // Negative once the event has ended; Android's CountDownTimer then calls onFinish at once
        // instead of ticking.
        long remainingMillis = coupon.getE_endtime() * 1000L - currentTimeMillis;
        if (coupon.getE_endtime() * 1000L > System.currentTimeMillis()) {
            head_view.getBtn_right().setVisibility(View.VISIBLE);
        }
        // The sign-up button ends up in one of three states: active, already signed up (e_issignup
        // is "1"), or ended.
        if (coupon.getE_endtime() * 1000L > System.currentTimeMillis()) {
            if ("1".equals(coupon.getE_issignup())) {
                disableSignUp();
            }
        } else {
            vApplybm.setEnabled(false);
            vApplybm.setBackgroundColor(Color.GRAY);
            vApplybm.setText(R.string.txt_has_sign_over);
        }
        // With an end time 10 s away, remainingMillis is 10000, so onFinish greys the button about
        // ten one-second ticks later.
        countimer = new MyCountimer(remainingMillis, 1000L);
        countimer.start();

        cphone = coupon.getE_tel();
        // TextUtils.isEmpty already covers null, so any null or empty phone falls back to the
        // default number.
        if (null == cphone || TextUtils.isEmpty(cphone)) {
            cphone = AppArrays.default_tel;
        }

        vCoupon_num.setText(cphone);

        head_view.setTvTitleText(coupon.getE_title());

        // When images are turned off or the event has no picture, an empty URL is passed so only
        // the placeholder shows.
        boolean enableImg = HouseTinkerApplicationLike.getInstance().isEnableImg();
        if (coupon.getE_pic() != null && enableImg) {
            setImage(c_pic, coupon.getE_pic(), R.drawable.bg_default_ad);
        } else {
            setImage(c_pic, "", R.drawable.bg_default_ad);
        }

        c_name.setText(coupon.getE_title());
        c_join.setText(coupon.getE_join() + text_pub_join);
        c_end_time.setText(activities_cutoff_time + TimeUtil.toDateWithFormat(coupon.getE_endtime(), "yyyy-MM-dd"));

        // Listeners are attached only after data arrives, so taps on the button before a load do
        // nothing.
        addBottomListener();

        List<House> about_houses = coupon.getE_about_houses();
        if (about_houses != null && about_houses.size() > 0) {
            house_room_list_layout.setVisibility(View.VISIBLE);

            // addAll appends to the adapter's items, so a second refresh would add the same houses
            // again.
            adapter.addAll(about_houses);
            adapter.notifyDataSetChanged();
        } else {
            house_room_list_layout.setVisibility(View.GONE);
        }

        // A null content leaves c_momo's text unchanged.
        String eContent = coupon.getE_content();
        if (eContent != null) {
            c_momo.setMovementMethod(LinkMovementMethod.getInstance());
            String tmp;
            // The content may hold a literal backslash-r-backslash-n sequence, which is turned
            // into <br/> before HTML parsing.
            if (eContent.indexOf("\\r\\n") != -1) {
                tmp = eContent.replace("\\r\\n", "<br/>");
                c_momo.setText(Html.fromHtml(tmp));
            } else {
                c_momo.setText(Html.fromHtml(eContent));
            }
        }

        // Each URLSpan from the parsed HTML is swapped for a MyUrlSpan so links open inside the
        // app's own page instead of the default handler.
        CharSequence text = c_momo.getText();
        if (text instanceof Spannable) {
            Spannable sp = (Spannable) c_momo.getText();
            URLSpan[] urls = sp.getSpans(0, text.length(), URLSpan.class);
            // The copy starts with no spans at all, so bold and other HTML styling are dropped and
            // only the link spans are added back.
            SpannableStringBuilder style = new SpannableStringBuilder(text);
            style.clearSpans();// should clear old spans
            for (URLSpan url : urls) {
                ClickableSpan myURLSpan = null;
                String[] s = c_momo.getText().toString().split(Pattern.quote(url.getURL()));
                if (s.length > 1) {
                    if (s[1].charAt(0) == '/') {
                        myURLSpan = new MyUrlSpan(url.getURL() + "/");
                    } else {
                        myURLSpan = new MyUrlSpan(url.getURL());
                    }
                } else {
                    myURLSpan = new MyUrlSpan(url.getURL());
                }
                // getSpanStart and getSpanEnd return -1 when the span is not attached to the text,
                // and such spans are skipped.
                if (sp.getSpanStart(url) != -1 && sp.getSpanEnd(url) != -1) {
                    // SPAN_EXCLUSIVE_INCLUSIVE makes the span grow over text inserted right at its
                    // end but not at its start.
                    style.setSpan(myURLSpan, sp.getSpanStart(url), sp.getSpanEnd(url),
                            Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                }
            }
            c_momo.setText(style);
        }
    }

    /**
     * Same grey, disabled look as the ended state, but labelled as already signed up.
     */
    private void disableSignUp() {
        vApplybm.setEnabled(false);
        vApplybm.setBackgroundColor(Color.GRAY);
        vApplybm.setText(R.string.txt_has_sign);
    }

    private void signUp() {
        String mobile = UserProfile.instance().getMobile();
        if (coupon != null) {
            // The task receives the event id and type with the user's mobile; its finish callback
            // greys the button.
            GroupRefectorTask task = new GroupRefectorTask(CouponDetailsActivity.this, cid, ctype, null, mobile);
            task.setOnFinish(base -> disableSignUp());
            task.fetchData();
        }
    }

    private void joinEvent() {
        // The event is pushed to TransmitData on every click, before the login check.
        TransmitData.getInstance().pushSystemNotice(coupon);
        String mobile = UserProfile.instance().getMobile();
        // Without a mobile number the user is sent to login with pageId and flag 1, which onLogin
        // matches to resume the sign-up afterwards.
        if (mobile == null || TextUtils.isEmpty(mobile)) {
            ARouter.getInstance().build("/library/login")
                    .withString("pageId", "CouponDetailsActivity")
                    .withString("c_id", cid)
                    .withString("coupon_type", ctype)
                    .withInt("flag", 1)
                    .navigation();
        } else {
            if (coupon != null) {
                signUp();
            }
        }
    }

    private void addBottomListener() {
        vApplybm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The analytics report is sent only when an event has loaded, after joinEvent
                // runs.
                if (coupon != null) {
                    joinEvent();
                    AnalyticsAgent.onReport(CouponDetailsActivity.class.getName(), cid, ctype);
                }
            }
        });

        vCoupon_tele.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (!TextUtils.isEmpty(cphone)) {
                    // Any exception from building the call intent is caught and printed, so a
                    // failed dial does not crash the page.
                    try {
                        TelUtil.getCallIntent(cphone, CouponDetailsActivity.this, ctype);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Only onFinish acts: at the end time it disables and greys the sign-up button without
     * changing its label.
     */
    class MyCountimer extends CountDownTimer {

        public MyCountimer(long time, long countDownInterval) {
            super(time, countDownInterval);
        }

        @Override
        public void onFinish() {
            vApplybm.setEnabled(false);
            vApplybm.setBackgroundColor(Color.GRAY);
        }

        @Override
        public void onTick(long millisUntilFinished) {
        }
    }

    /**
     * Opens the stored URL in UrlGetActivity through the url extra.
     */
    class MyUrlSpan extends ClickableSpan {

        private String url;

        public MyUrlSpan(String url) {
            this.url = url;
        }

        @Override
        public void onClick(View widget) {
            Intent intent = new Intent(CouponDetailsActivity.this, UrlGetActivity.class);
            intent.putExtra("url", url);
            startActivity(intent);
        }
    }

    /**
     * Closing also calls IMUtils.exit, including when fetchEventInfo closes the page after a
     * failed load.
     */
    @Override
    public void finish() {
        super.finish();
        IMUtils.exit(this);
    }
}
