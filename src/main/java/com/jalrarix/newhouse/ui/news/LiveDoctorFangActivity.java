/*
 * Runs a live-broadcast screen with a header image carousel, a two-page pager of profile and chat
 * fragments, and a popup for placing calls. initView reads the intent extras and wires every view
 * and listener, and the pager radio buttons, tab indicator and pages are kept in step by listeners
 * pointing both ways. The public bindData takes a DoctorFangProfile and fills the carousel, the
 * live-status image and the fields read later by the click handlers (status, project id, phone
 * numbers). The carousel's auto-flow timer is started and stopped by initAd, onResume and onPause.
 */
package com.jalrarix.newhouse.ui.news;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.MotionEventCompat;
import android.support.v4.view.ViewPager;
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

import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.core.view.HeadNavigateView;
import com.jalrarix.core.view.viewpager.PageIndicator;
import com.jalrarix.core.view.viewpager.ex.ViewPagerCustomDuration;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.application.NewHouseApplication;
import com.jalrarix.newhouse.model.AdImgURL;
import com.jalrarix.newhouse.model.DoctorFangProfile;
import com.jalrarix.newhouse.tool.AppMethods;
import com.jalrarix.newhouse.tool.ShareOperation;
import com.jalrarix.newhouse.ui.common.adapter.AdAdapter;
import com.jalrarix.newhouse.ui.newhome.NewHouseAlbumActivity;
import com.jalrarix.newhouse.ui.news.view.DoctorFangScrollLayout;
import com.jalrarix.newhouse.ui.util.TelUtil;
import com.jalrarix.taofang.net.model.Ad;

import java.util.ArrayList;
import java.util.List;

/**
 * <p/>
 * 直播
 */
public class LiveDoctorFangActivity extends BaseCommonActivity {

    private static final String TAG = LiveDoctorFangActivity.class.getSimpleName();
    /**
     * Extra keys read in initView; the value of INTENT_LIVE_ID is the same "live_id" literal that
     * is forwarded to the interact screen.
     */
    public static final String INTENT_ID = "intent_id";
    public static final String INTENT_LIVE_ID = "live_id";
    public static final String INTENT_LIVE_PIC = "live_PIC";
    public static final String INTENT_LIVE_TITLE = "live_TITLE";
    /**
     * Static, so every instance shares these and each bindData call overwrites the previous
     * values; call_doctor holds the number after the double-space substitution.
     */
    public static String address;
    public static String call_doctor;
    public String intent_id;
    public String live_id;
    /**
     * Null until bindData runs; the interact screen gets whatever value it holds at tap time.
     */
    public String prjid;
    private ViewPager liveContentVP;
    private TextView call, houseImgs;
    private RadioButton profileBtn, chatBtn;
    private RadioGroup fragmentTypeGroup;
    private TextView interactRequest;
    private View indicatorVP;
    /**
     * Assigned only when the pager adapter's getItem builds a page, so they are null until then.
     */
    private DoctorFangProfileFragment profileFragment;
    private DoctorFangChatFragment chatFragment;

    private FragmentPagerAdapter pagerAdapter;

    /**
     * Built lazily on the first showMenu and reused afterwards.
     */
    private PopupWindow mCallPopupWindow;
    // 直播状态 0：未开始 1：直播中 2：已结束
    private int live_status;

    private PageIndicator mIndicator;
    private ViewPager mPager;
    private AdAdapter adAdapter;
    private View adView;
    private View viewpager_layout;
    private TextView callSalesOffice, callDoctorFang;

    private LinearLayout call_layout;
    private String call_sales;

    private HeadNavigateView headView;
    private String shareURL, share_pic, share_title;
    private ImageView statesView, no_ad_img;
    /**
     * Snapshot of the application's image setting taken in initView; initAd uses it to decide
     * between the carousel and the placeholder image.
     */
    private boolean isShowPic;
    private LinearLayout bottomBar;

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        // Every findViewById in initView depends on this layout.
        setContentView(R.layout.live_doctorfang_layout);
    }

    @Override
    protected void initView() {

        // Each extra is null when the caller did not supply it.
        intent_id = getIntent().getStringExtra(INTENT_ID);
        live_id = getIntent().getStringExtra(INTENT_LIVE_ID);
        share_pic = getIntent().getStringExtra(INTENT_LIVE_PIC);
        share_title = getIntent().getStringExtra(INTENT_LIVE_TITLE);
        isShowPic = mApplication.isEnableImg();
        headView = (HeadNavigateView) findViewById(R.id.head_view);
        headView.getBtn_left().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        headView.getBtn_right().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sharing happens only outside virtual cities and with a non-empty intent_id; in
                // any other case the tap does nothing.
                if (!AppMethods.isVirtual(((NewHouseApplication) mApplication).cityManager.getCity())) {
                    if (!TextUtils.isEmpty(intent_id)) {
                        // Java string concatenation turns a null share_title into the text "null"
                        // followed by three spaces.
                        ShareOperation.sharefbsLive(LiveDoctorFangActivity.this, findViewById(android.R.id.content), "房产资讯  ", share_title + "   ", share_pic, view, null, "news", intent_id);
                    }
                }
            }
        });

        adView = findViewById(R.id.id_doctorfangcrolllayout_topview);
        no_ad_img = (ImageView) findViewById(R.id.no_ad_img);
        mIndicator = (PageIndicator) findViewById(R.id.indicator);
        viewpager_layout = findViewById(R.id.viewpager_layout);
        mPager = (ViewPager) findViewById(R.id.pager);
        adAdapter = new AdAdapter(this, 2);
        adAdapter.setAd(false);
        mPager.setAdapter(adAdapter);
        // The indicator is bound before any data arrives; initAd later calls
        // mIndicator.notifyDataSetChanged once images are loaded.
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

        // The page count is fixed at two: position 0 is the profile fragment and position 1 the
        // chat fragment, and both receive live_id.
        pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {

            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public Fragment getItem(int arg0) {
                Fragment fragment = null;
                switch (arg0) {
                    case 0:
                        profileFragment = DoctorFangProfileFragment.newInstance(LiveDoctorFangActivity.this, live_id);
                        fragment = profileFragment;
                        break;
                    case 1:
                        chatFragment = DoctorFangChatFragment.newInstance(LiveDoctorFangActivity.this, live_id);
                        fragment = chatFragment;
                        break;
                    default:
                        break;
                }
                return fragment;
            }
        };
        liveContentVP.setAdapter(pagerAdapter);
        liveContentVP.setCurrentItem(0);
        liveContentVP.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                switch (position) {
                    case 0:
                        // Checking the button fires onCheckedChanged, but that listener sees the
                        // current item already matching and does not call setCurrentItem again, so
                        // the two listeners never loop.
                        profileBtn.setChecked(true);
                        RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) indicatorVP
                                .getLayoutParams();
                        params1.leftMargin = 0;
                        indicatorVP.setLayoutParams(params1);
                        break;
                    case 1:
                        chatBtn.setChecked(true);
                        RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) indicatorVP
                                .getLayoutParams();
                        // The indicator is as wide as one tab, so a left margin of its own width
                        // puts it under the second tab.
                        params2.leftMargin = indicatorVP.getWidth();
                        indicatorVP.setLayoutParams(params2);
                        break;
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) indicatorVP.getLayoutParams();
                // Tracks the finger during a swipe: with position 0, offset 0.5 and an indicator
                // 200 px wide, the margin becomes 100, halfway between the tabs.
                params.leftMargin = (int) ((position + positionOffset) * indicatorVP.getWidth());
                indicatorVP.setLayoutParams(params);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The reverse direction: a tapped radio button scrolls the pager, and only when the pager
        // is not already on that page.
        fragmentTypeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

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
        // Sends the status and project id as they stand at tap time; before bindData, prjid is
        // null and live_status is the int default 0.
        interactRequest.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(LiveDoctorFangActivity.this, LiveInteractActivity.class);
                intent.putExtra("live_id", live_id);
                intent.putExtra("prjid", prjid);
                intent.putExtra("live_status", live_status);
                startActivity(intent);
            }
        });

        //进入新楼盘相册页
        houseImgs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LiveDoctorFangActivity.this, NewHouseAlbumActivity.class);
                // The album screen receives live_id under the key "h_id", with "live" as the
                // origin.
                intent.putExtra("h_id", live_id);
                intent.putExtra("origin", "live");
                startActivity(intent);
            }
        });

        call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button stays selected while the popup is shown; the popup's dismiss listener
                // clears it.
                call.setSelected(true);
                showMenu(call);

            }
        });
    }

    @Override
    protected void initData() {

    }

    /**
     * Runs initAd first, then sets status and numbers. Every two-space run in the doctor number
     * becomes 转, so "A  B" turns into "A转B".
     */
    public void bindData(DoctorFangProfile data) {
        initAd(data);
        live_status = data.getN_status();
        prjid = data.getN_prjid();
        // Status codes 0, 1 and 2 choose an image; any other code leaves the current image in
        // place.
        showLiveStatus(live_status);
        address = data.getN_address();
        call_doctor = data.getN_fbs_call();
        call_sales = data.getN_sales_call();
        shareURL = data.getN_share_url();
        if (!TextUtils.isEmpty(call_doctor)) {
            call_doctor = call_doctor.replace("  ", "转");
        }
    }

    /**
     * Starts by hiding the carousel and showing the placeholder. Then one of three outcomes
     * applies: images present and enabled show the carousel; images present but disabled keep the
     * placeholder; no images hide the top view and reset the scroll layout's static header state.
     */
    private void initAd(DoctorFangProfile data) {
        viewpager_layout.setVisibility(View.GONE);
        no_ad_img.setVisibility(View.VISIBLE);
        List<AdImgURL> urlList = data.getMobile_headimgs();
        if (urlList != null && urlList.size() != 0) {
            if (!isShowPic) {
                no_ad_img.setVisibility(View.VISIBLE);
            } else {
                adView.setVisibility(View.VISIBLE);
                viewpager_layout.setVisibility(View.VISIBLE);
                no_ad_img.setVisibility(View.GONE);
                ArrayList<Ad> ads = new ArrayList<>();
                // Each AdImgURL becomes an Ad with only its source set.
                for (int i = 0; i < urlList.size(); i++) {
                    Ad ad = new Ad();
                    ad.setA_src(urlList.get(i).getAdurl());
                    ads.add(ad);
                }
                // Clearing before addAll means a repeated bindData replaces the images rather than
                // appending to them.
                adAdapter.clear();
                adAdapter.addAll(ads);
                adAdapter.notifyDataSetChanged();


                ((ViewPagerCustomDuration) mPager).setConsumeTouchEvent(false);
                ((ViewPagerCustomDuration) mPager).stopAutoFlowTimer();
                // The timer was stopped just above, so repeated calls never leave two timers
                // running; it is restarted only when there is more than one image to cycle
                // through.
                if (mPager.getAdapter().getCount() > 1) {
                    ((ViewPagerCustomDuration) mPager).startAutoFlowTimer();
                }
                mIndicator.notifyDataSetChanged();
            }
        } else {
            no_ad_img.setVisibility(View.VISIBLE);
            adView.setVisibility(View.GONE);
            // These static fields make DoctorFangScrollLayout treat the header as zero height and
            // already hidden when there is no image.
            DoctorFangScrollLayout.mTopViewHeight = 0;
            DoctorFangScrollLayout.isTopHidden = true;
        }
    }

    /**
     * Public so that code outside the activity can update the status badge as well as bindData.
     */
    public void showLiveStatus(int statusCode) {
        switch (statusCode) {
            case 0:
                statesView.setImageResource(R.drawable.img_live_not_beginning);
                break;
            case 1:
                statesView.setImageResource(R.drawable.img_live_continut);
                break;
            case 2:
                statesView.setImageResource(R.drawable.img_live_finished);
                break;
            default:
                break;
        }
    }

    private void showMenu(View anchor) {
        // Built once, so its width stays fixed to the anchor's width at the first show.
        if (mCallPopupWindow == null) {
            View moreMenu = LayoutInflater.from(this).inflate(R.layout.doctor_fang_call_pop_layout, null);
            callSalesOffice = (TextView) moreMenu.findViewById(R.id.tv_sales_office);
            callDoctorFang = (TextView) moreMenu.findViewById(R.id.tv_doctor_fang);
            moreMenu.findViewById(R.id.layout_call_main);
            WindowManager windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);

            // Focusable and outside-touchable, together with a non-null background, let a touch
            // outside the popup dismiss it.
            mCallPopupWindow = new PopupWindow(moreMenu, anchor.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT, true);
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
        int[] location = new int[2];
        int[] anchorCenterLoc = new int[2];
        anchor.getLocationOnScreen(location);
        // The x position is the anchor's horizontal centre: an anchor at x=100 that is 300 px wide
        // gives 250.
        anchorCenterLoc[0] = location[0] + anchor.getWidth() / 2;
        anchorCenterLoc[1] = location[1];
        WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
        // The popup is raised by twice the slidingmenu_offset dimension, so it opens above the
        // anchor's top edge.
        int offset = anchor.getContext().getResources().getDimensionPixelSize(R.dimen.slidingmenu_offset) * 2;
        mCallPopupWindow.showAtLocation(anchor, Gravity.TOP | Gravity.LEFT, anchorCenterLoc[0], anchorCenterLoc[1] - offset);

        // The listeners are reassigned on every show. They act only on ACTION_UP, and because they
        // return true they consume every event, so performClick is called explicitly.
        callSalesOffice.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                final int action = MotionEventCompat.getActionMasked(event);
                switch (action) {
                    case MotionEvent.ACTION_UP:
                        mCallPopupWindow.dismiss();
                        v.performClick();
                        // An empty or missing number shows a toast instead of dialing.
                        if (call_sales != null && !call_sales.equals("")) {
                            try {
                                // Any exception from building or starting the call is caught and
                                // printed, so a failure here does not end the activity.
                                TelUtil.getCallIntentNewHouse(LiveDoctorFangActivity.this.call_sales, "呼叫售楼处", LiveDoctorFangActivity.this, "house", "Live");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            showToast("暂无号码");
                        }
                        break;
                    default:

                        break;
                }
                return true;
            }
        });

        callDoctorFang.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                final int action = MotionEventCompat.getActionMasked(event);
                switch (action) {
                    case MotionEvent.ACTION_UP:
                        mCallPopupWindow.dismiss();
                        v.performClick();
                        // Same flow as the sales-office item, but it uses the doctor number as
                        // rewritten by bindData.
                        if (call_doctor != null && !call_doctor.equals("")) {
                            try {
                                TelUtil.getCallIntentNewHouse(call_doctor, "呼叫房博士", LiveDoctorFangActivity.this, "house", "Live");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            showToast("暂无号码");
                        }
                        break;
                    default:

                        break;
                }
                return true;
            }
        });
    }

    /**
     * Restarts the carousel when returning to the screen.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // viewpager_layout stays hidden until initAd reveals it, so the timer is touched only when
        // there are enabled images.
        if (viewpager_layout.getVisibility() == View.VISIBLE) {
            // Counts the ViewPager's attached child views, not the adapter's item count that
            // initAd checks.
            if (mPager.getChildCount() > 1) {
                ((ViewPagerCustomDuration) mPager).startAutoFlowTimer();
            }
        }
    }

    @Override
    protected void onPause() {
        // Mirrors onResume, stopping the timer under the same two conditions so it does not run
        // while the activity is paused.
        super.onPause();
        if (viewpager_layout.getVisibility() == View.VISIBLE) {
            if (mPager.getChildCount() > 1) {
                ((ViewPagerCustomDuration) mPager).stopAutoFlowTimer();
            }
        }
    }

}
