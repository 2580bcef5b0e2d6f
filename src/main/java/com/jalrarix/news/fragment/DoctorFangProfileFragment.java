/*
 * Shows a live event's profile (time, place, guests, intro) and a back-to-top button for its
 * scroll view. onCreateView reads the live id from the arguments, wires the views and starts
 * GetProfileTask. That task fetches the profile in the background and, on success, hands it to
 * both the host activity and bindData; failures finish the host activity. The button is driven by
 * a Timer whose task runs off the main thread and posts messages to getContenthandler. The handler
 * shows the button while touches are recent, and hides it and stops the timer once 3 seconds pass
 * without one.
 */
package com.jalrarix.news.fragment;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrarix.core.task.CommonAsyncTask;
import com.jalrarix.library.base.BaseFragment;
import com.jalrarix.library.ui.CustomProgressDialog;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.model.DoctorFangProfile;
import com.jalrarix.news.R;
import com.jalrarix.news.activity.LiveDoctorFangActivity;
import com.jalrarix.taofang.net.http.BaseUrlService;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;

public class DoctorFangProfileFragment extends BaseFragment {

    private        LiveDoctorFangActivity        liveActivity;
    private        DoctorFangProfileFragment     profileFragment;
    private        TextView                      profileTime;
    private        TextView                      location;
    private        TextView                      guest;
    private        TextView                      buildingProfile;
    /**
     * Set to true by the first touch made while scrolled down; message 2 copies it into the
     * button's visibility.
     */
    private        boolean                       isScroll;
    private        View                          rootView;
    private        ScrollView                    scrollView;
    private        ImageButton                   mBtnBackTop;
    private        Timer                         btnBackTimer         = null;
    /**
     * Time in milliseconds of the last touch made while scrolled down; the timer task measures
     * idle time from it.
     */
    private        long                          lastTime;
    private        TimerTask                     btnBackTask          = null;

    /**
     * Created with no explicit Looper, so it runs on the thread that constructs the fragment, and
     * the Timer thread changes views only through these messages. Message 1 means more than 3000
     * ms since the last touch: hide the button and cancel the timer. Message 2 means a recent
     * touch: show it.
     */
    private Handler                              getContenthandler    = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                setBtnBackTopVisible(false);
                stopTimer();
            }

            if (msg.what == 2) {
                setBtnBackTopVisible(isScroll);
            }

        }

    };
    private static final String ARG_LIVE_ID = "live_id";
    private                     String                    live_id;

    /**
     * 创建一个Fragment对象
     */
    public static DoctorFangProfileFragment newInstance(Context context, String live_id) {
        // The live id goes in the arguments, so each instance, also a restored one, keeps its own.
        DoctorFangProfileFragment profileFragment = new DoctorFangProfileFragment();
        Bundle args = new Bundle();
        args.putString(ARG_LIVE_ID, live_id);
        profileFragment.setArguments(args);
        return profileFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // When there are no arguments, live_id stays null and is sent to the request as is.
        if (getArguments() != null) {
            live_id = getArguments().getString(ARG_LIVE_ID);
        }
        rootView = inflater.inflate(R.layout.doctor_fang_profile_fragment, container, false);
        initView();
        initData();
        return rootView;
    }

    private void initView() {

        // The host must be a LiveDoctorFangActivity or this cast throws; the task and its
        // callbacks all call into it.
        liveActivity = (LiveDoctorFangActivity) getActivity();

        scrollView = (ScrollView) rootView.findViewById(R.id.id_doctorfangcrolllayout_innerscrollview);

        mBtnBackTop = (ImageButton) rootView.findViewById(R.id.profile_btn_back_top);
        mBtnBackTop.setVisibility(View.GONE);

        profileTime = (TextView) rootView.findViewById(R.id.profile_time);

        location = (TextView) rootView.findViewById(R.id.profile_location);

        guest = (TextView) rootView.findViewById(R.id.profile_guest);

        buildingProfile = (TextView) rootView.findViewById(R.id.building_profile);

        scrollView.setOnTouchListener(new View.OnTouchListener() {

            @TargetApi(Build.VERSION_CODES.HONEYCOMB)
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only touches made while already scrolled down restart the idle clock; touches at
                // the top leave the timer as it is.
                if (scrollView.getScrollY() > 0) {
                    lastTime = System.currentTimeMillis();
                    isScroll = true;
                    startTimer();
                }

                // Returning false leaves the event to the ScrollView so it still scrolls.
                return false;
            }
        });
        mBtnBackTop.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                scrollView.scrollTo(0, 0);
                mBtnBackTop.setVisibility(View.GONE);
            }
        });
    }

    private void initData() {
        // The activity is the task's context, so the loading dialog is shown on it.
        new GetProfileTask(liveActivity, R.string.loading).execute();
    }

    /**
     * 启动定时器
     */
    private void startTimer() {
        // A cancelled Timer or TimerTask cannot be scheduled again, so each call discards both and
        // builds new ones. Example: touches at 0 s and 2 s restart the schedule at 2 s. The task
        // runs at once (message 2, button shown). Near 5 s the gap is about 3000 ms, so either
        // message may go out. By 8 s it sends message 1, which hides the button and stops the
        // timer.
        stopTimer();
        if (btnBackTimer == null)
            btnBackTimer = new Timer();
        if (btnBackTask == null)
            btnBackTask = new TimerTask() {
                @Override
                public void run() {
                    if ((System.currentTimeMillis() - lastTime) > 3000) {
                        Message message = new Message();
                        message.what = 1;
                        getContenthandler.sendMessage(message);
                    } else {
                        Message message = new Message();
                        message.what = 2;
                        getContenthandler.sendMessage(message);
                    }
                }
            };
        if (btnBackTimer != null) {
            // Runs the task immediately and then every 3000 ms on the Timer's own thread.
            btnBackTimer.schedule(btnBackTask, 0, 3000);
        }
    }

    /**
     * 停止定时器
     */
    private void stopTimer() {
        if (btnBackTimer != null) {
            btnBackTimer.cancel();
            // Nulling the fields makes startTimer build a fresh Timer and task next time.
            btnBackTimer = null;
        }
        if (btnBackTask != null) {
            btnBackTask.cancel();
            btnBackTask = null;
        }
    }

    private void setBtnBackTopVisible(boolean isVisible) {
        if (isVisible) {
            mBtnBackTop.setVisibility(View.VISIBLE);
        } else {
            mBtnBackTop.setVisibility(View.GONE);
        }
    }

    /**
     * Empty or null fields show "unknown". Guests and intro are parsed as HTML, while time and
     * address are plain text. Must run after onCreateView, since it writes to the views found
     * there.
     */
    public void bindData(DoctorFangProfile doctorFangProfile) {

        if (!TextUtils.isEmpty(doctorFangProfile.getN_addtime())) {
            profileTime.setText(doctorFangProfile.getN_addtime());
        } else {
            profileTime.setText("unknown");
        }

        if (!TextUtils.isEmpty(doctorFangProfile.getN_address())) {
            location.setText(doctorFangProfile.getN_address());
        } else {
            location.setText("unknown");
        }

        if (null != doctorFangProfile.getN_hotman() && !TextUtils.isEmpty(doctorFangProfile.getN_hotman())) {
            guest.setText(Html.fromHtml(doctorFangProfile.getN_hotman()));
        } else {
            guest.setText("unknown");
        }

        if (null != doctorFangProfile.getN_intro() && !TextUtils.isEmpty(doctorFangProfile.getN_intro())) {
            buildingProfile.setText(Html.fromHtml(doctorFangProfile.getN_intro()));
        } else {
            buildingProfile.setText("unknown");
        }
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    class GetProfileTask extends CommonAsyncTask<DoctorFangProfile> {
        /**
         * The field initializer runs after the super constructor and before initLoadDialog, so the
         * dialog exists when initLoadDialog configures it.
         */
        CustomProgressDialog dialog = new CustomProgressDialog(context, R.style.dialog);

        public GetProfileTask(Context context, int loadingresid) {
            super(context, loadingresid);
            initLoadDialog(loadingresid);

        }

        /**
         * When the context is a finishing Activity, the task's loadingresid field is zeroed. A
         * nonzero id passed in sets the dialog's text and registers it as the task's loading
         * dialog.
         */
        private void initLoadDialog(int loadingresid) {
            if (context instanceof Activity && ((Activity) context).isFinishing()) {
                this.loadingresid = 0;
            }
            if (loadingresid != 0) {
                dialog.setResId(loadingresid);
                this.setLoadingDialog(dialog);
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public void onAfterDoInBackgroup(DoctorFangProfile doctorFangProfile) {
            // A null profile counts as a failed load: after the toast the host activity is closed
            // rather than showing empty fields.
            if (doctorFangProfile == null) {
                liveActivity.showToast(R.string.net_error);
                liveActivity.finish();
            } else {
                liveActivity.bindData(doctorFangProfile);
                DoctorFangProfileFragment.this.bindData(doctorFangProfile);
            }
        }

        @Override
        public DoctorFangProfile onDoInBackgroup() throws IOException {
            // Runs off the main thread, so the synchronous execute is used. body() is null for an
            // unsuccessful HTTP response, which onAfterDoInBackgroup treats as an error, and an
            // IOException is thrown on to the caller.
            Call<DoctorFangProfile> call = RetrofitSingleton.create(BaseUrlService.class).getLiveProfileById(live_id);

            return call.execute().body();
        }

        @Override
        protected void onParseError() {
            super.onParseError();
            // Each error hook ends by finishing the host activity, so a failed load never leaves
            // this screen open.
            liveActivity.finish();

        }

        @Override
        protected void onNetworkUnavailable() {
            // Unlike the other error hooks, this one skips the super method and shows its own
            // no-network toast.
            Toast.makeText(context, R.string.text_no_network, Toast.LENGTH_LONG).show();
            liveActivity.finish();

        }

        @Override
        protected void onHttpRequestError() {
            super.onHttpRequestError();
            liveActivity.finish();

        }

    }

}
