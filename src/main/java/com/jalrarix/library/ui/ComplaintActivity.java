/*
 * Lets a user report a house listing with a reason, a description and a hidden mobile number.
 * initData reads the user id, house id and house type, loads the reason list into the spinner and
 * runs a server pre-check. The form root becomes visible only when that check answers result 1
 * with data "1"; otherwise the screen closes. The header's right button checks that a reason was
 * picked and a description entered, then posts the complaint. A reason counts as picked only after
 * the spinner listener hides lin_report_reason, so the listener and isSelectReason must stay in
 * step.
 */
package com.jalrarix.library.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.library.R;
import com.jalrarix.library.adapter.ArrayAdapter;
import com.jalrarix.library.profile.UserProfile;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.RxAndroidUtils;
import com.jalrarix.library.ui.news.view.HeadNavigateViewNew;
import com.jalrarix.library.ui.util.StatusBarUtil;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.taofang.net.http.SecondUrlService;
import com.jalrarix.taofang.net.model.BaseRoot;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 本类实现房源举报,需要参数 houseType，houseid
 *
 */
public class ComplaintActivity extends BaseCommonActivity implements View.OnClickListener {
    /** 二手房 */
    public static final String HOUSESELL = "HouseSell";
    /** 租房 */
    public static final String HOUSERENT = "HouseRent";

    /** 房源id KEY */
    public static final String HOUSEID = "houseid";
    /** 房源类型 KEY */
    public static final String HOUSETYPE = "houseType";

    private Spinner          sp;
    private ComplaintAdapter adapter;
    private String           houseId      = null;
    private String           complainType;
    /**
     * Ignores the spinner's first selection callback at position 0, so that initial selection does
     * not hide lin_report_reason; it becomes false only when that first callback reports position
     * 0.
     */
    private boolean          isFirstIn    = true;
    private EditText         et_content;
    private EditText         et_mobile;
    /**
     * Reporter id sent with the pre-check and the complaint; initData sets it to the logged-in
     * user id, or to "0" when that id is empty.
     */
    private String           complain_id = null;
    /**
     * Form container that is set VISIBLE only when the pre-check succeeds.
     */
    private View             rootView;
    private TextView         tvText;
    /**
     * Prompt row over the spinner whose visibility doubles as the selected-reason flag: GONE means
     * a reason has been chosen.
     */
    private LinearLayout     lin_report_reason;
    /** 头部控件 */
    private HeadNavigateViewNew headNavigateViewNew;

    /**
     * Called from the submit button; passes every argument unchanged to fetchSubmitComplaint.
     */
    private void submitComplaint(String houseId, String complaintText, String Description, String mobile,
                                 String complainType, String complain_id) {

        fetchSubmitComplaint(houseId, complaintText, Description, mobile, complainType, complain_id);
    }

    /**
     * Posts the complaint under a loading dialog and reacts to the result code. A null root or
     * result 0 shows a failure toast, and result 0 prefers the server message. Result 200 shows
     * the server message or a success text and closes the screen. Any other code gives no feedback
     * and leaves the form open.
     */
    private void fetchSubmitComplaint(String houseId, String complaintText, String Description, String mobile,
                                      String complainType, String complain_id) {
        // The last argument is always sent as an empty string.
        RetrofitSingleton.create(SecondUrlService.class).submitComplain(houseId, complaintText, Description,
                mobile, complainType, complain_id, "")
        .compose(RxAndroidUtils.<BaseRoot<Object>>asyncAndDialog(ComplaintActivity.this,
                getResources().getString(R.string.line_event_signup_loading)))
        .subscribe(new Action1<BaseRoot<Object>>() {
            @Override
            public void call(BaseRoot<Object> root) {
                if (root == null) {
                    Toast.makeText(ComplaintActivity.this, R.string.complaint_reason_submit_fail,
                            Toast.LENGTH_SHORT).show();
                } else {
                    switch (root.getResult()) {
                        case 0:
                            if (!TextUtils.isEmpty(root.getMsg())) {
                                Toast.makeText(ComplaintActivity.this, root.getMsg(), Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(ComplaintActivity.this, R.string.complaint_reason_submit_fail,
                                        Toast.LENGTH_SHORT).show();
                            }
                            break;
                        case 200:
                            if(!TextUtils.isEmpty(root.getMsg())){
                                Toast.makeText(ComplaintActivity.this, root.getMsg(), Toast.LENGTH_SHORT).show();
                            }else {
                                Toast.makeText(ComplaintActivity.this, R.string.complaint_reason_submit_succ,
                                        Toast.LENGTH_SHORT).show();
                            }
                            // Closing 500 ms later gives the toast time to appear before the
                            // activity goes away.
                            Handler mHandler = new Handler();
                            mHandler.postDelayed(new Runnable() {

                                @Override
                                public void run() {
                                    ComplaintActivity.this.finish();

                                }
                            }, 500);

                            break;
                    }
                }
            }
        });
    }


    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_complaint);

        //沉浸式状态栏
        StatusBarUtil.setStatusBarColorWithPaddingTop(this, Color.WHITE);
    }

    @Override
    protected void initView() {
        rootView = findViewById(R.id.root_view);
        headNavigateViewNew = (HeadNavigateViewNew) findViewById(R.id.head_view);
        sp = (Spinner) findViewById(R.id.sp);
        et_content = (EditText) findViewById(R.id.et_content);
        et_mobile = (EditText) findViewById(R.id.et_mobile);
        tvText = (TextView) findViewById(R.id.tvText);
        lin_report_reason = (LinearLayout) findViewById(R.id.lin_report_reason);

        // Checks run in order, reason first and then description; the complaint is sent only when
        // both pass.
        headNavigateViewNew.getBtn_right().setOnClickListener(v -> {

            if(!isSelectReason()){
                Toast.makeText(ComplaintActivity.this.getApplicationContext(), "请选择举报理由", Toast.LENGTH_SHORT).show();
                return;
            }else if(!isWriteDescription()){
                Toast.makeText(ComplaintActivity.this.getApplicationContext(), "请填写详细说明", Toast.LENGTH_SHORT).show();
                return;
            }else{
                // 提交用户举报信息
                submitComplaint(houseId, (String) sp.getSelectedItem(),
                        et_content.getText().toString().trim(), et_mobile
                        .getText().toString().trim(), complainType, complain_id);
            }

        });

        headNavigateViewNew.getBtn_left().setOnClickListener(v -> ComplaintActivity.this.finish());

        tvText.setOnClickListener(this);
        lin_report_reason.setOnClickListener(this);
        sp.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1,
                                       int arg2, long arg3) {
                // Example: once the adapter is filled, the Spinner reports position 0, isFirstIn
                // becomes false and the prompt stays. The user then picks position 2,
                // lin_report_reason is hidden, and isSelectReason returns true.
                if (isFirstIn) {
                    if (arg2 == 0) {
                        isFirstIn = false;
                    }
                } else {
                    setViewGone(lin_report_reason);

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Tapping either the text or the prompt row opens the spinner's dropdown.
        if (id == R.id.tvText) {
            sp.performClick();
        } else if (id == R.id.lin_report_reason) {
            sp.performClick();
        }
    }

    private void setViewGone(View view) {
        // Only a VISIBLE view is changed; INVISIBLE views and null are left alone.
        if (null != view && view.getVisibility() == View.VISIBLE) {
            view.setVisibility(View.GONE);
        }
    }


    /**
     * 判断是否选择了举报理由
     */
    private boolean isSelectReason() {
        if (lin_report_reason != null) {
            // True only after the spinner listener has hidden the prompt row; a null row counts as
            // no reason.
            return lin_report_reason.getVisibility() == View.GONE ? true : false;
        }
        return false;
    }

    /**
     * 判断是否填写了详细说明
     */
    private boolean isWriteDescription() {
        // Whitespace-only text counts as empty after trim.
        return "".equals(et_content.getText().toString().trim()) ? false : true;
    }

    @Override
    protected void initData() {

        // A missing or empty user id is sent as "0".
        complain_id = UserProfile.instance().getUserId();
        if (TextUtils.isEmpty(complain_id)) {
            complain_id = "0";
        }
        // The adapter is attached empty; fetchHouseComplainReason fills it when the reasons
        // arrive.
        adapter = new ComplaintAdapter(this);
        sp.setAdapter(adapter);
        fetchHouseComplainReason();
        houseId = getIntent().getStringExtra(HOUSEID);
        complainType = getIntent().getStringExtra(HOUSETYPE);
        // The stored mobile prefills the field, which is then hidden, so the user cannot edit it,
        // but submit still reads it.
        String userMobile = UserProfile.instance().getMobile();
        if (null != userMobile && !"".equals(userMobile)) {
            et_mobile.setText(userMobile);
        }
        et_mobile.setVisibility(View.GONE);
        // The raw userMobile, which may be null or empty, goes to the pre-check rather than the
        // field text.
        submitComplainPre(houseId, userMobile, complain_id);
    }

    /**
     * 获取房源举报理由
     */
    private void fetchHouseComplainReason() {
        // Loads reasons under a loading dialog. Result 0 shows a toast and closes the screen,
        // result 1 fills the spinner, and other codes change nothing.
        RetrofitSingleton.create(SecondUrlService.class).gethouseComplainReason()
                .compose(RxAndroidUtils.<BaseRoot<String>>asyncAndDialog(ComplaintActivity.this,
                getResources().getString(R.string.text_loading)))
                .subscribe(new Action1<BaseRoot<String>>() {
                    @Override
                    public void call(BaseRoot<String> root) {

                        try {
                            switch (root.getResult()) {
                                case 0:
                                    Toast.makeText(ComplaintActivity.this, R.string.complaint_reason_get_fail,
                                            Toast.LENGTH_SHORT).show();
                                    ComplaintActivity.this.finish();
                                    break;
                                case 1:

                                    JSONObject data;
                                    // Data arrives as a JSON string; for {"reason":["A","B"]} the
                                    // loop adds "A" and then "B" to the adapter.
                                    data = new JSONObject(root.getData());
                                    JSONArray reasonArray = data.getJSONArray("reason");
                                    int length = reasonArray.length();
                                    List<String> reasons = new ArrayList<String>();
                                    for (int i = 0; i < length; i++) {
                                        reasons.add(reasonArray.getString(i));
                                    }
                                    adapter.addAll(reasons);
                                    break;

                                default:
                                    break;
                            }
                        } catch (Resources.NotFoundException e) {
                            // A missing resource or malformed JSON is handled like result 0: a
                            // toast, then the screen closes.
                            Toast.makeText(ComplaintActivity.this, R.string.complaint_reason_get_fail,
                                    Toast.LENGTH_SHORT).show();
                            ComplaintActivity.this.finish();
                            e.printStackTrace();
                        } catch (JSONException e) {
                            Toast.makeText(ComplaintActivity.this, R.string.complaint_reason_get_fail,
                                    Toast.LENGTH_SHORT).show();
                            ComplaintActivity.this.finish();
                            e.printStackTrace();
                        }
                    }
                });
    }

    // 举报前预检查，通过则显示页面，否则提示并关闭
    private void submitComplainPre(String houseId, String userMobile, String complainUserId) {
        // Asks the server whether this user may report this house; the request runs on an io
        // thread and the reply arrives on the main thread.
        Observable<BaseRoot<String>> observable = RetrofitSingleton.create(SecondUrlService.class).
                submitComplainPre(complainType, houseId, userMobile, complainUserId);
        Subscriber<BaseRoot<String>> subscriber = new Subscriber<BaseRoot<String>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // A network or parsing error shows a toast and closes the screen at once.
                e.printStackTrace();
                Toast.makeText(ComplaintActivity.this, R.string.complaint_reason_get_fail,
                        Toast.LENGTH_SHORT).show();
                ComplaintActivity.this.finish();
            }

            @Override
            public void onNext(BaseRoot<String> root) {
                // Only result 1 together with data "1" passes; any other reply, null included,
                // closes the screen.
                if (root != null && root.getResult() == 1 && "1".equals(root.getData())) {
                    ComplaintActivity.this.rootView.setVisibility(View.VISIBLE);
                } else {
                    if (root != null) {
                        // A null reply closes the screen with no toast.
                        Toast.makeText(ComplaintActivity.this, root.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                    // Closes one second later so the server message can show first; et_mobile
                    // serves only as the view whose queue runs the delay.
                    et_mobile.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ComplaintActivity.this.finish();
                        }
                    }, 1000);
                }
            }
        };
        observable.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Spinner adapter that writes each reason string into the text view of view_complaint_item.
     */
    private class ComplaintAdapter extends ArrayAdapter<String> {

        public ComplaintAdapter(Context context) {
            super(context, R.layout.view_complaint_item);
        }

        @Override
        public View attachDataToView(int position, String text, View view) {
            TextView complain_textView = (TextView) view
                    .findViewById(R.id.view_complaint_textView);
            complain_textView.setText(text);
            return view;
        }
    }

    /**
     * Walks every network interface and returns the text of the first non-loopback address, IPv4
     * or IPv6 alike. Returns null when no such address exists or the interfaces cannot be listed.
     */
    public String getGprsIp() {
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddress = intf.getInetAddresses(); enumIpAddress
                    .hasMoreElements();) {
                    InetAddress inetAddress = enumIpAddress.nextElement();
                    if (!inetAddress.isLoopbackAddress()) {
                        return inetAddress.getHostAddress();
                    }
                }
            }
            return null;
        } catch (SocketException e) {
            return null;
        }
    }
}
