/*
 * Runs the live-broadcast page: a header with back and share buttons, a top image carousel, a
 * two-tab pager (profile and chat fragments) with a sliding underline kept in step with a radio
 * group, and a bottom bar that opens the interaction page, the album or a call popup. initView
 * reads the intent extras, finds the views and wires every listener. bindData must run after
 * initView; it fills the carousel, the status image and the prjid, status, address and phone
 * fields that the bottom-bar handlers read later, so taps before it send null or 0. The carousel's
 * auto-scroll timer is started and stopped in bindData, onResume and onPause.
 */
package com.jalrarix.news.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.view.MotionEventCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.JsonObject;
import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.analytics.pojo.PageEvent;
import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.core.application.BaseApplicationLike;
import com.jalrarix.core.view.viewpager.PageIndicator;
import com.jalrarix.core.view.viewpager.ex.ViewPagerCustomDuration;
import com.jalrarix.library.application.HouseTinkerApplicationLike;
import com.jalrarix.library.tool.ShareOperation;
import com.jalrarix.library.ui.common.adapter.AdAdapter;
import com.jalrarix.library.ui.newhome.NewHouseAlbumActivity;
import com.jalrarix.library.ui.news.view.HeadNavigateViewNew;
import com.jalrarix.library.ui.util.StatusBarUtil;
import com.jalrarix.library.ui.util.TelUtil;
import com.jalrarix.newhouse.model.AdImgURL;
import com.jalrarix.newhouse.model.DoctorFangProfile;
import com.jalrarix.news.R;
import com.jalrarix.news.fragment.DoctorFangChatFragment;
import com.jalrarix.news.fragment.DoctorFangProfileFragment;
import com.jalrarix.news.view.DoctorFangScrollLayout;
import com.jalrarix.taofang.net.model.Ad;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/news/liveDoctorFang")
public class LiveDoctorFangActivity extends BaseCommonActivity {

    private static final String TAG = "LiveDoctorFangActivity";

    private HeadNavigateViewNew headView;

    //广告视图，预览图滚动
    private View adView;
    private AdAdapter adAdapter;
    private ImageView no_ad_img;
    private ViewPager mPager;
    private PageIndicator mIndicator;
    private View viewpager_layout;
    /**
     * Read once in initView from the application setting; when false, initAd keeps the placeholder
     * image even if the profile has carousel pictures.
     */
    private boolean isShowPic;

    //咨询，主态，状态布局
    private TextView interactRequest, houseImgs, call;
    private LinearLayout call_layout, bottomBar;
    /**
     * Public so other classes can read the live ids; live_id is passed to both fragments and to
     * every page launched from the bottom bar.
     */
    public String intent_id, live_id, prjid;
    public String address, call_doctor;
    private String call_sales;
    private String share_pic, share_title, share_desc, shareURL;
    /**
     * Status code from the profile: 0, 1 and 2 select the not-started, in-progress and finished
     * images in showLiveStatus. It is also forwarded to the interaction page.
     */
    private int live_status;

    //简介，聊天视图切换
    private ViewPager liveContentVP;
    private View indicatorVP;
    private RadioButton profileBtn, chatBtn;
    private ImageView statesView;
    private RadioGroup fragmentTypeGroup;
    private FragmentPagerAdapter pagerAdapter;
    private DoctorFangProfileFragment profileFragment;
    private DoctorFangChatFragment chatFragment;

    //打电话弹框
    private TextView callSalesOffice, callDoctorFang;
    private PopupWindow mCallPopupWindow;

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.live_doctorfang_layout);
        StatusBarUtil.setStatusBarColorWithPaddingTop(this, 0xFFFFFFFF);
    }

    @Override
    protected void initView() {
        // All extras may be absent, so each of these strings can be null; the share handler and
        // pageResume check for empty before using them.
        intent_id = getIntent().getStringExtra("intent_id");
        live_id = getIntent().getStringExtra("live_id");
        share_pic = getIntent().getStringExtra("live_PIC");
        share_title = getIntent().getStringExtra("live_TITLE");
        share_desc = getIntent().getStringExtra("live_DESC");

        isShowPic = HouseTinkerApplicationLike.getInstance().isEnableImg();

        headView = (HeadNavigateViewNew) findViewById(R.id.head_view);
        headView.getBtn_left().setOnClickListener(v -> finish());
        // Sharing is skipped when intent_id is empty. A null title or description becomes an empty
        // string, each padded with trailing spaces, and a missing picture falls back to a default
        // image address.
        headView.getBtn_right().setOnClickListener(v -> {
            if (!TextUtils.isEmpty(intent_id)) {
                ShareOperation.sharefbsLive(this, findViewById(android.R.id.content),
                        (TextUtils.isEmpty(share_title) ? "" : share_title) + "  ",
                        (TextUtils.isEmpty(share_desc) ? "" : share_desc) + "   ",
                        TextUtils.isEmpty(share_pic) ? "http://share.example/images/ic_share_new.png" : share_pic,
                        v, null, "news", intent_id);
            }
        });

        adView = findViewById(R.id.id_doctorfangcrolllayout_topview);
        no_ad_img = (ImageView) findViewById(R.id.no_ad_img);
        mIndicator = (PageIndicator) findViewById(R.id.indicator);
        viewpager_layout = findViewById(R.id.viewpager_layout);
        mPager = (ViewPager) findViewById(R.id.pager);
        adAdapter = new AdAdapter(LiveDoctorFangActivity.this, 2);
        adAdapter.setAd(false);
        mPager.setAdapter(adAdapter);
        mIndicator.setViewPager(mPager);


        call_layout = (LinearLayout) findViewById(R.id.call_layout);
        bottomBar = (LinearLayout) findViewById(R.id.bottom_bar_layout);
        interactRequest = (TextView) findViewById(R.id.interact_request);
        houseImgs = (TextView) findViewById(R.id.house_imgs);
        call = (TextView) findViewById(R.id.txt_call);

        liveContentVP = (ViewPager) findViewById(R.id.id_doctorfangcrolllayout_viewpager);
        indicatorVP = findViewById(R.id.viewpager_indicator);
        profileBtn = (RadioButton) findViewById(R.id.bt_profile);
        chatBtn = (RadioButton) findViewById(R.id.bt_chat);
        statesView = (ImageView) findViewById(R.id.chat_states);
        fragmentTypeGroup = (RadioGroup) findViewById(R.id.rg_live_frament_type);


        pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {   // 管理的是对话页面和简介页面两个fragment
            // Called by FragmentPagerAdapter only when it needs a new fragment for a position, so
            // profileFragment and chatFragment are assigned at that moment. Position 0 is the
            // profile and 1 is the chat; any other position returns null, and getCount keeps
            // positions within 0 and 1.
            public Fragment getItem(int position) {
                Fragment fragment = null;

                switch (position) {
                    case 0:
                        profileFragment = DoctorFangProfileFragment.newInstance(LiveDoctorFangActivity.this, live_id);
                        fragment = profileFragment;
                        break;
                    case 1:
                        chatFragment = DoctorFangChatFragment.newInstance(LiveDoctorFangActivity.this, live_id);
                        fragment = chatFragment;
                        break;
                }
                return fragment;
            }

            public int getCount() {
                return 2;
            }

        };
        liveContentVP.setAdapter(pagerAdapter);
        liveContentVP.setCurrentItem(0);
        liveContentVP.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public void onPageScrollStateChanged(int state) {

            }

            // Slides the underline with the finger: leftMargin = (position + offset) × underline
            // width. Example: position 0, offset 0.5, width 200 px gives a margin of 100 px. This
            // assumes the underline is exactly one tab wide.
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) indicatorVP.getLayoutParams();
                layoutParams.leftMargin = (int) ((float) (position + positionOffset) * indicatorVP.getWidth());
                indicatorVP.setLayoutParams(layoutParams);
            }

            // When a page settles, the margin snaps to 0 or one underline width and the matching
            // radio button is checked. Checking it fires onCheckedChanged, which finds the pager
            // already on that page and does nothing, so the two listeners do not loop.
            public void onPageSelected(int position) { //页面切换后调用
                RelativeLayout.LayoutParams layoutParams;
                switch (position) {
                    case 0:
                        profileBtn.setChecked(true);
                        layoutParams = (RelativeLayout.LayoutParams) indicatorVP.getLayoutParams();
                        layoutParams.leftMargin = 0;
                        indicatorVP.setLayoutParams(layoutParams);
                        break;
                    case 1:
                        chatBtn.setChecked(true);
                        layoutParams = (RelativeLayout.LayoutParams) indicatorVP.getLayoutParams();
                        layoutParams.leftMargin = indicatorVP.getWidth();
                        indicatorVP.setLayoutParams(layoutParams);
                        break;

                }
            }
        });

        fragmentTypeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each branch moves the pager only if it is not already on the target page. This
                // guard is what stops the loop with onPageSelected.
                if (checkedId == R.id.bt_profile) {
                    if (liveContentVP.getCurrentItem() != 0) {
                        liveContentVP.setCurrentItem(0, true);
                    }
                } else if (checkedId == R.id.bt_chat) {
                    if (liveContentVP.getCurrentItem() != 1) {
                        liveContentVP.setCurrentItem(1, true);
                    }
                }
            }
        });

        interactRequest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Forwards the values bindData stored. Before bindData has run, prjid, address and
                // call_doctor are null and live_status is 0.
                Intent intent = new Intent();
                intent.setClass(LiveDoctorFangActivity.this, LiveInteractActivity.class);
                intent.putExtra("live_id", live_id);
                intent.putExtra("prjid", prjid);
                intent.putExtra("live_status", live_status);
                intent.putExtra("address", address);
                intent.putExtra("call_doctor", call_doctor);
                startActivity(intent);
            }
        });

        houseImgs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new NewHouseAlbumActivity.IntentBuilder(LiveDoctorFangActivity.this, live_id, "", "")
                        .setFromLive().build());
            }
        });

        call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Keeps the button highlighted while the popup is open; the popup's dismiss
                // listener clears the highlight.
                call.setSelected(true);
                showMenu(call);
            }
        });
    }

    /**
     * Fills the page from a loaded profile. initAd runs first so the carousel and top view are set
     * before the status and call fields. In call_doctor, every pair of spaces is replaced with the
     * separator character shown; an empty or null number is left unchanged.
     */
    public void bindData(DoctorFangProfile profile) {
        initAd(profile);
        live_status = profile.getN_status();
        prjid = profile.getN_prjid();
        showLiveStatus(live_status);
        address = profile.getN_address();
        call_doctor = profile.getN_fbs_call();
        call_sales = profile.getN_sales_call();
        shareURL=profile.getN_share_url();
        if (!TextUtils.isEmpty(call_doctor)) {
            call_doctor = call_doctor.replace("  ", "转");
        }
    }

    @Override
    protected void initData() {

    }

    /**
     * Always starts by hiding the pager and showing the placeholder. With no pictures, it hides
     * the whole top view and sets the shared static fields on DoctorFangScrollLayout to a
     * zero-height, hidden top area. With images disabled, it returns after showing the placeholder
     * and leaves adView's visibility unchanged.
     */
    private void initAd(DoctorFangProfile profile) {
        viewpager_layout.setVisibility(View.GONE);
        no_ad_img.setVisibility(View.VISIBLE);
        List<AdImgURL> mobike_headimgs = profile.getMobile_headimgs();
        if (mobike_headimgs == null || mobike_headimgs.size() == 0) {
            no_ad_img.setVisibility(View.VISIBLE);
            adView.setVisibility(View.GONE);
            DoctorFangScrollLayout.mTopViewHeight = 0;
            DoctorFangScrollLayout.isTopHidden = true;
            return;
        }
        if (!isShowPic) {
            no_ad_img.setVisibility(View.VISIBLE);
            return;
        }
        adView.setVisibility(View.VISIBLE);
        viewpager_layout.setVisibility(View.VISIBLE);
        no_ad_img.setVisibility(View.GONE);
        // Each carousel entry is a new Ad that carries only the image address from the profile.
        List<Ad> adlist = new ArrayList<>();
        for (int i = 0; i < mobike_headimgs.size(); i++) {
            Ad ad = new Ad();
            ad.setA_src(mobike_headimgs.get(i).getAdurl());
            adlist.add(ad);
        }
        // The adapter is cleared before refilling, so a repeated bindData replaces the old
        // pictures instead of adding to them.
        adAdapter.clear();
        adAdapter.addAll(adlist);
        adAdapter.notifyDataSetChanged();
        ((ViewPagerCustomDuration) mPager).setConsumeTouchEvent(false);
        ((ViewPagerCustomDuration) mPager).stopAutoFlowTimer();
        if (mPager.getAdapter().getCount() > 1) {
            ((ViewPagerCustomDuration) mPager).startAutoFlowTimer();
        }
        mIndicator.notifyDataSetChanged();
    }


    /**
     * Codes outside 0 to 2 leave the current image as it is.
     */
    public void showLiveStatus(int live_status) {
        switch (live_status) {
            case 0:
                statesView.setImageResource(R.drawable.img_live_not_beginning);
                break;
            case 1:
                statesView.setImageResource(R.drawable.img_live_continut);
                break;
            case 2:
                statesView.setImageResource(R.drawable.img_live_finished);
                break;
        }
    }

    private void showMenu(View v) {

        // The popup is built on the first call and then reused. Its width is the anchor's width at
        // that first call, and it is focusable and closes on outside touches.
        if (mCallPopupWindow == null) {
            LayoutInflater inflater = LayoutInflater.from(LiveDoctorFangActivity.this);
            View layout = inflater.inflate(R.layout.doctor_fang_call_pop_layout, null);
            callSalesOffice = (TextView) layout.findViewById(R.id.tv_sales_office);
            callDoctorFang = (TextView) layout.findViewById(R.id.tv_doctor_fang);
            layout.findViewById(R.id.layout_call_main);

            WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            mCallPopupWindow = new PopupWindow(layout,
                    v.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT, true);
            mCallPopupWindow.setFocusable(true);
            mCallPopupWindow.setOutsideTouchable(true);
            mCallPopupWindow.setBackgroundDrawable(new BitmapDrawable());
            mCallPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    call.setSelected(false);
                }
            });

        }

        final int[] location = new int[2];
        final int[] pop_location = new int[2];

        // x is the anchor's horizontal centre and y is the anchor's top raised by twice the
        // sliding-menu offset dimension. Example: an anchor at (100, 1800) that is 300 px wide,
        // with an offset of 40 px, shows the popup at (250, 1720).
        v.getLocationOnScreen(location);
        pop_location[0] = location[0] + v.getWidth() / 2;
        pop_location[1] = location[1];

        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        int slidingmenu_offset = v.getContext().getResources().getDimensionPixelSize(R.dimen.slidingmenu_offset);

        mCallPopupWindow.showAtLocation(v, Gravity.LEFT | Gravity.TOP, pop_location[0], pop_location[1] - slidingmenu_offset * 2);

        // Listeners are reassigned on every call. They act only on ACTION_UP and return true,
        // which consumes the gesture, so performClick is called by hand.
        callSalesOffice.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v1, MotionEvent event) {
                if (MotionEventCompat.getActionMasked(event) == MotionEvent.ACTION_UP) {
                    mCallPopupWindow.dismiss();
                    v1.performClick();
                    // A null or empty sales number shows a toast instead of dialling. Exceptions
                    // from the dial helper are printed and the page stays open.
                    if (call_sales != null && !call_sales.equals("")) {
                        try {
                            TelUtil.getCallIntentNewHouse(call_sales, "呼叫售楼处", LiveDoctorFangActivity.this, "house", "Live");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        showToast("暂无号码");
                    }
                }
                return true;
            }
        });


        callDoctorFang.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v1, MotionEvent event) {

                if (MotionEventCompat.getActionMasked(event) == MotionEvent.ACTION_UP) {
                    mCallPopupWindow.dismiss();
                    v1.performClick();
                    // Uses call_doctor after the separator replacement in bindData, with the same
                    // empty-number toast and exception handling as the sales option.
                    if (call_doctor != null && !call_doctor.equals("")) {
                        try {
                            TelUtil.getCallIntentNewHouse(call_doctor, "呼叫房博士", LiveDoctorFangActivity.this, "house", "Live");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        showToast("暂无号码");
                    }
                }
                return true;
            }
        });
    }


    @Override
    protected void pageResume() {
        // newsType is read from the intent each time the page resumes.
        String newsType = null;
        if (getIntent() != null) {
            newsType = getIntent().getStringExtra("NewsType");
        }
        String dataFromId = null;
        // The source id is built only when both parts are present. Example: type "A" and id "42"
        // give "A-42"; otherwise it stays null.
        if (!TextUtils.isEmpty(newsType) && !TextUtils.isEmpty(intent_id)) {
            dataFromId = newsType + "-" + intent_id;
        }
        JsonObject ep = new JsonObject();
        ep.addProperty("dataType", "news");
        ep.addProperty("dataId", intent_id);
        // The shared page counter is post-incremented, so this event gets the current value and
        // the next event gets the next number.
        PageEvent pageEvent = new PageEvent(hashCode(), "com.jalrarix.newhouse.ui.news.LiveDoctorFangActivity", dataFromId, BaseApplicationLike.pageNation++);
        pageEvent.put("content", ep.toString());
        AnalyticsAgent.onEventStart(pageEvent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resumes auto-scroll only when the carousel is shown. The check counts the pager's
        // attached child views, not the adapter's page count that initAd uses.
        if (viewpager_layout.getVisibility() == View.VISIBLE && mPager.getChildCount() > 1) {
            ((ViewPagerCustomDuration) mPager).startAutoFlowTimer();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops auto-scroll under the same condition as onResume, so the timer does not keep
        // running while the page is paused.
        if (viewpager_layout.getVisibility() == View.VISIBLE && mPager.getChildCount() > 1) {
            ((ViewPagerCustomDuration) mPager).stopAutoFlowTimer();
        }

    }
}
