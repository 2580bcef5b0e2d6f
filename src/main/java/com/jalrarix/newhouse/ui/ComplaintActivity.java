/*
 * Shows a screen where the user reports a house listing by picking a reason and writing a
 * description, then sends the complaint to the server. On setup, initData reads the city, user id
 * and mobile number from the application and the house id and type from the launching intent. It
 * then starts a background task that fetches the reason list into the spinner, with a placeholder
 * placed first. Pressing commit checks that a real reason is chosen and the description is not
 * blank, then starts a second task that submits everything. The screen closes after a successful
 * submit, or when the reasons cannot be loaded.
 */
package com.jalrarix.newhouse.ui;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.core.bean.common.CommonResultInfo;
import com.jalrarix.core.task.CommonAsyncTask;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.adapter.ArrayAdapter;
import com.jalrarix.newhouse.application.NewHouseApplication;

import java.io.IOException;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ComplaintActivity extends BaseCommonActivity implements
        View.OnClickListener {

    private NewHouseApplication houseApplication;
    private TextView tv_commit;
    private TextView tvText;
    private Spinner sp;
    private ComplaintAdapter adapter;
    private EditText et_content;
    private EditText et_mobile;

    @Override
    public void onClick(View v) {
        // The tvText label opens the spinner's dropdown, so tapping the label works like tapping
        // the spinner.
        switch (v.getId()) {

            case R.id.tvText:
                sp.performClick();
                break;
            case R.id.top_left_btn:
                finish();
                break;
            case R.id.tv_commit:
                // The reason is checked before the description, so only the first missing field is
                // reported and nothing is sent.
                if (isSelectReason()) {

                } else {
                    Toast.makeText(getApplicationContext(), "请选择举报理由", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (isWriteDescription()) {

                } else {
                    Toast.makeText(getApplicationContext(), "请填写详细说明", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Values are read and trimmed at tap time; the phone comes from the hidden field
                // that initData may have prefilled from the profile.
                submitComplaint(houseId, (String) sp.getSelectedItem(), et_content.getText().toString().trim(), et_mobile.getText().toString().trim(), complainType, city, complain_id);
                break;
        }

    }

    private void submitComplaint(String houseId, String reason, String content, String phone, String complainType, String city, String complain_id) {
        // Each tap that passes validation starts a new task with its own copy of the arguments.
        new submitComplainTask(this, R.string.line_event_signup_loading, houseId, reason, content, phone, complainType, city, complain_id).execute();
    }

    private Button top_left_btn;
    private String houseId = null;
    private String city;
    private String complain_id;
    /**
     * Intent extra keys; initData reads HOUSEID and HOUSETYPE, and a missing extra leaves the
     * field null.
     */
    public final static String HOUSEID = "houseid";
    public final static String HOUSETYPE = "houseType";
    public final static String HOUSESELL = "HouseSell";
    public final static String HOUSERENT = "HouseRent";
    private String complainType;


    private boolean isWriteDescription() {
        String desc = et_content.getText().toString().trim();
        // Because of the trim, a description of only spaces, such as "   ", becomes "" and fails
        // this check.
        if (desc != null && !"".equals(desc)) {
            return true;
        }
        return false;
    }

    // Item 0 is the "please choose" placeholder
    private boolean isSelectReason() {
        long i = sp.getSelectedItemId();
        return (i == 0) ? false : true;
    }

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_complaint);
    }

    @Override
    protected void initView() {
        sp = (Spinner) findViewById(R.id.sp);
        et_content = (EditText) findViewById(R.id.et_content);
        et_mobile = (EditText) findViewById(R.id.et_mobile);
        tv_commit = (TextView) findViewById(R.id.tv_commit);
        tvText = (TextView) findViewById(R.id.tvText);
        top_left_btn = (Button) findViewById(R.id.top_left_btn);
        tv_commit.setOnClickListener(this);
        top_left_btn.setOnClickListener(this);
        tvText.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        houseApplication = (NewHouseApplication) getApplication();
        city = houseApplication.getCityName();
        // The user id is sent as complain_id, and an empty id is replaced by "0" below.
        complain_id = houseApplication.userProfile.getUserId();
        if (TextUtils.isEmpty(complain_id))
            complain_id = "0";

        // The adapter is attached before the reason task starts, so the task's callback has a list
        // to fill.
        adapter = new ComplaintAdapter(this);
        sp.setAdapter(adapter);
        new GetComplainReasonTask(this, R.string.text_loading).execute();

        houseId = getIntent().getStringExtra(HOUSEID);
        complainType = getIntent().getStringExtra(HOUSETYPE);

        // The mobile number is prefilled only when the profile has a non-empty one. The field is
        // then hidden, so the user never edits it.
        String phone = ((NewHouseApplication) getApplication()).userProfile.getMobile();
        if (phone != null && !"".equals(phone)) {
            et_mobile.setText(phone);
        }
        et_mobile.setVisibility(View.GONE);
    }

    /**
     * Holds the complaint fields passed in by onClick and sends them in one API call.
     */
    private class submitComplainTask extends
            CommonAsyncTask<CommonResultInfo> {

        private String houseId;
        private String reason;
        private String content;
        private String phone;
        private String complainType;
        private String city;
        private String complain_id;

        public submitComplainTask(Context context, int resid, String houseId, String reason, String content, String phone, String complainType, String city, String complain_id) {
            super(context, resid);
            this.houseId = houseId;
            this.reason = reason;
            this.content = content;
            this.phone = phone;
            this.complainType = complainType;
            this.city = city;
            this.complain_id = complain_id;
        }

        @Override
        public CommonResultInfo onDoInBackgroup() throws IOException {
            return ((NewHouseApplication) mApplication).getApi()
                    .submitComplain(houseId, reason, content, phone, complainType, city, complain_id);
        }

        @Override
        public void onAfterDoInBackgroup(CommonResultInfo r) {
            // Here 200 means success and 0 means failure. Any other code shows no message and
            // leaves the screen open.
            switch (r.getResult()) {
                case 0:
                    Toast.makeText(context, R.string.complaint_reason_submit_fail, Toast.LENGTH_SHORT).show();
                    break;
                case 200:
                    Toast.makeText(context, R.string.complaint_reason_submit_succ, Toast.LENGTH_SHORT).show();
                    Handler handler = new Handler();
                    // On success the toast is shown first, and the activity finishes 500 ms later.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ComplaintActivity.this.finish();
                        }
                    }, 500);

                    break;
            }
        }
    }

    /**
     * Loads the complaint reasons. It either fills the spinner or closes the screen, because the
     * form cannot pass isSelectReason without them.
     */
    private class GetComplainReasonTask extends
            CommonAsyncTask<CommonResultInfo> {

        public GetComplainReasonTask(Context context, int resid) {
            super(context, resid);

        }

        @Override
        public CommonResultInfo onDoInBackgroup() throws IOException {

            return ((NewHouseApplication) mApplication).getApi()
                    .gethouseComplainReason();
        }

        @Override
        public void onAfterDoInBackgroup(CommonResultInfo r) {
            try {
                // For this call, 1 means success and 0 means failure, unlike the 200 used by the
                // submit task.
                switch (r.getResult()) {
                    case 0:
                        Toast.makeText(context, R.string.complaint_reason_get_fail, Toast.LENGTH_SHORT).show();
                        ComplaintActivity.this.finish();
                        break;
                    case 1:
                        // The data must be a JSON object holding a "reason" string array. For
                        // example, {"reason":["a","b"]} gives the list [placeholder, "a", "b"].
                        JSONObject json = new JSONObject(r.getData());
                        JSONArray array = json.getJSONArray("reason");
                        int len = array.length();
                        List<String> list = new ArrayList<>();
                        // The placeholder goes at index 0, so a reason the user actually picked is
                        // never at that position.
                        list.add(0, "请选择举报理由");
                        for (int i = 0; i < len; i++) {
                            list.add(array.getString(i));
                        }
                        adapter.addAll(list);
                        break;
                }
            } catch (Resources.NotFoundException e) {
                Toast.makeText(context, R.string.complaint_reason_get_fail, Toast.LENGTH_SHORT).show();
                ComplaintActivity.this.finish();
                e.printStackTrace();
            } catch (JSONException e) {
                Toast.makeText(context, R.string.complaint_reason_get_fail, Toast.LENGTH_SHORT).show();
                ComplaintActivity.this.finish();
                e.printStackTrace();
            }


        }
    }

    /**
     * Each spinner row uses the view_complaint_item layout and shows one reason string.
     */
    private class ComplaintAdapter extends ArrayAdapter<String> {

        public ComplaintAdapter(Context context) {
            super(context, R.layout.view_complaint_item);
        }

        @Override
        public View attachDataToView(int position, String item, View view) {
            // Returns the same view it was given, with the row's text view set to the reason.
            TextView tv = (TextView) view
                    .findViewById(R.id.view_complaint_textView);
            tv.setText(item);
            return view;
        }
    }
    /**
     * Goes through every network interface in order and returns the text form of the first
     * non-loopback address, which may be IPv4 or IPv6.
     */
    public String getGprsIp() {
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements();) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements();) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress()) {
                        return inetAddress.getHostAddress();
                    }
                }
            }

        } catch (SocketException ex) {
        }
        // Reached when there is no non-loopback address or when listing the interfaces throws a
        // SocketException.
        return null;
    }
}
