/*
 * Collects a user's report about a house listing and posts it to the server. initView binds the
 * widgets and routes taps to onClick, and initParams fills the title, the landlord phone and a
 * character counter from the intent. onClick keeps one of four reason chips highlighted in
 * r_reason and, once the explanation box is non-empty, calls setHouseReport. That request reads
 * the cached access token, and a -996 reply goes through getAccessToken, which stores a fresh
 * token and calls setHouseReport again.
 */
package com.jalrarix.azn_tf.ui.houseDetail;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrarix.azn_tf.R;
import com.jalrarix.azn_tf.base.CommonParams;
import com.jalrarix.azn_tf.impl.RetrofitImpl;
import com.jalrarix.azn_tf.model.TokenResponse;
import com.jalrarix.azn_tf.network.params.EmptyResponse;
import com.jalrarix.azn_tf.network.params.ResponseList;
import com.jalrarix.azn_tf.utils.Utils;
import com.jalrarix.common.util.ACache;
import com.jalrarix.newhouse.api.RetrofitSingleton;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Registers itself as the click listener for the back button, the four reason chips and the send
 * row, and tells them apart by view id.
 */
public class HouseReportActivity extends AppCompatActivity implements View.OnClickListener {
    private Button btn_left;
    private TextView title;
    //举报原因
    private TextView house_report_reason1, house_report_reason2, house_report_reason3, house_report_reason4;
    private LinearLayout house_report_lease_rl;
    //其他原因
    private EditText house_report_other_et;
    private TextView house_report_other_et_count;
    private RelativeLayout house_report_other_rl;
    //房东电话
    private TextView house_report_connect_tx;
    private RelativeLayout house_report_connect_rl;
    //联系房东
    private TextView connect_landlord_sigle_button;
    //发送
    private LinearLayout send_report_ll;
    //选择的原因
    private int r_reason = 1;
    //客户端来源
    private int FROM = 3;
    /**
     * Keeps the counter in step with the explanation box: typing "abc" turns it into "3/50", and
     * clearing the box shows "0/50". It counts chars of the current text and only updates the
     * label; it does not stop input past 50.
     */
    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (TextUtils.isEmpty(s)) {
                house_report_other_et_count.setText("0/50");
            } else {
                house_report_other_et_count.setText(s.toString().length() + "/50");
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_house_report);
        initView();
        initParams();
    }

    /**
     * Must run after initView because it writes to bound views. A missing or empty house_name
     * leaves the layout's own title, while the phone extra is shown as given. The watcher is
     * attached after the first counter text is set, so "0/50字" stays until the first edit.
     */
    public void initParams() {
        if (!TextUtils.isEmpty(getIntent().getStringExtra("house_name"))) {
            title.setText(getIntent().getStringExtra("house_name"));
        }
        house_report_other_et_count.setText("0/50字");
        // 联系电话
        house_report_connect_tx.setText(getIntent().getStringExtra("phone"));
        house_report_other_et.addTextChangedListener(mTextWatcher);
    }

    @Override
    public void onClick(View view) {
        // Taps from the back button, the send row and the four chips all arrive here and are told
        // apart by view id.
        switch (view.getId()) {
            case R.id.top_left_btn:
                finish();
                break;
            case R.id.send_report_ll:
                // Only TextUtils.isEmpty is checked, so text made only of spaces counts as an
                // explanation and is sent.
                if (!TextUtils.isEmpty(house_report_other_et.getText().toString())) {
                    setHouseReport();
                } else {
                    Toast.makeText(this, "请阐述您的理由", Toast.LENGTH_SHORT).show();
                }
                break;
            // Each chip case paints the tapped chip white on orange and resets the other three to
            // gray text on gray, so exactly one chip looks selected and r_reason always names it.
            case R.id.house_report_reason1:
                house_report_reason1.setTextColor(Color.parseColor("#ffffff"));
                house_report_reason1.setBackgroundResource(R.drawable.shape_rounded_corner_orange2);
                house_report_reason2.setTextColor(Color.parseColor("#666666"));
                house_report_reason2.setBackgroundResource(R.drawable.shape_rounded_corner_gray2);
                house_report_reason3.setTextColor(Color.parseColor("#666666"));
                house_report_reason3.setBackgroundResource(R.drawable.shape_rounded_corner_gray2);
                house_report_reason4.setTextColor(Color.parseColor("#666666"));
                house_report_reason4.setBackgroundResource(R.drawable.shape_rounded_corner_gray2);
                r_reason = 1;
                break;
            case R.id.house_report_reason2:
                house_report_reason1.setTextColor(Color.parseColor("#666666"));
                house_report_reason1.setBackgroundResource(R.drawable.shape_rounded_corner_gray2);
                house_report_reason2.setTextColor(Color.parseColor("#ffffff"));
                house_report_reason2.setBackgroundResource(R.drawable.shape_rounded_corner_orange2);
                house_report_reason3.setTextColor(Color.parseColor("#666666"));
                house_report_reason3.setBackgroundResource(R.drawable.shape_rounded_corner_gray2);
                house_report_reason4.setTextColor(Color.parseColor("#666666"));
                house_report_reason4.setBackgroundResource(R.drawable.shape_rounded_corner_gray2);
                r_reason = 2;
                break;
            case R.id.house_report_reason3:
                house_report_reason1.setTextColor(Color.parseColor("#666666"));
                house_report_reason1.setBackgroundResource(R.drawable.shape_rounded_corner_gray2);
                house_report_reason2.setTextColor(Color.parseColor("#666666"));
                house_report_reason2.setBackgroundResource(R.drawable.shape_rounded_corner_gray2);
                house_report_reason3.setTextColor(Color.parseColor("#ffffff"));
                house_report_reason3.setBackgroundResource(R.drawable.shape_rounded_corner_orange2);
                house_report_reason4.setTextColor(Color.parseColor("#666666"));
                house_report_reason4.setBackgroundResource(R.drawable.shape_rounded_corner_gray2);
                r_reason = 3;
                break;
            case R.id.house_report_reason4:
                house_report_reason1.setTextColor(Color.parseColor("#666666"));
                house_report_reason1.setBackgroundResource(R.drawable.shape_rounded_corner_gray2);
                house_report_reason2.setTextColor(Color.parseColor("#666666"));
                house_report_reason2.setBackgroundResource(R.drawable.shape_rounded_corner_gray2);
                house_report_reason3.setTextColor(Color.parseColor("#666666"));
                house_report_reason3.setBackgroundResource(R.drawable.shape_rounded_corner_gray2);
                house_report_reason4.setTextColor(Color.parseColor("#ffffff"));
                house_report_reason4.setBackgroundResource(R.drawable.shape_rounded_corner_orange2);
                r_reason = 4;
                break;
        }
    }

    /**
     * 举报房源
     */

    private void setHouseReport() {
        // A missing cached token is sent as an empty string, while user_phone and user_id go as
        // read. Integer.parseInt throws NumberFormatException when house_id, room_id or
        // house_comefrom is absent or not a decimal integer, so the caller must pass all three as
        // numeric strings.
        Call<ResponseList<EmptyResponse>> houseDetail =
                RetrofitSingleton.getInstance().create(RetrofitImpl.class).setHouseReport("v1.0"
                        , ACache.get(this).getAsString("access_token") == null ? "" : ACache.get(this).getAsString("access_token")
                        , "1"
                        , CommonParams.CITY
                        , r_reason
                        , house_report_other_et.getText().toString()
                        , getIntent().getStringExtra("phone")
                        , Integer.parseInt(getIntent().getStringExtra("house_id"))
                        , Integer.parseInt(getIntent().getStringExtra("room_id"))
                        , Integer.parseInt(getIntent().getStringExtra("house_comefrom"))
                        , FROM
                        , ACache.get(this).getAsString("user_phone")
                        , ACache.get(this).getAsString("user_id"));
        // Runs the request asynchronously through Retrofit, which on Android delivers both
        // callbacks on the main thread, so they can show toasts and call finish directly.
        houseDetail.enqueue(new Callback<ResponseList<EmptyResponse>>() {
            @Override
            public void onResponse(Call<ResponseList<EmptyResponse>> call, Response<ResponseList<EmptyResponse>> response) {
                // A -996 code starts a token refresh, and that refresh calls setHouseReport again.
                // The toast and finish() below still run for this first response, so the retry's
                // callback runs after the screen is closing. A missing body is ignored.
                if (response.body() == null) {
                    return;
                }
                if (response.body().getCode() == -996) {
                    getAccessToken();
                }
                // The server's message is shown whatever the code is, and any non-null body closes
                // the screen.
                Toast.makeText(HouseReportActivity.this, response.body().getMsg(), Toast.LENGTH_SHORT).show();
                finish();
            }

            @Override
            public void onFailure(Call<ResponseList<EmptyResponse>> call, Throwable t) {
                // A network failure only logs: no toast is shown and the screen stays open, so the
                // user can press send again.
                t.printStackTrace();
            }
        });

    }

    /**
     * Requests a new access token signed with an MD5 hash. On success it caches the token and
     * repeats the report, so it is called only from the -996 branch of setHouseReport.
     */
    public void getAccessToken() {
        // Unix time in seconds: 1,234,567,890 ms becomes 1,234,567. The same value goes into the
        // signature and the timestamp argument, so both sides hash the same string.
        int timestamp = (int) (System.currentTimeMillis() / 1000L);
        String random = "abcdefghijklmn";
        // The fields are joined in a fixed order: app_id, app_secret, device_id, rand_str,
        // timestamp. Changing the order or any value changes the MD5 digest.
        String signature = "app_id="
                + "YOUR_APP_ID" + "&app_secret="
                + "YOUR_APP_SECRET" + "&device_id="
                + Utils.getUniquePsuedoID() + "&rand_str="
                + random + "&timestamp="
                + timestamp;

        // The secret appears only inside the hashed signature, while the id, random string,
        // timestamp and device id are also sent as plain arguments.
        Call<com.jalrarix.azn_tf.network.params.Response<TokenResponse>> call =
                RetrofitSingleton.getInstance().create(RetrofitImpl.class).getAccessToken(CommonParams.CITY
                        , "v1.0"
                        , timestamp + ""
                        , "YOUR_APP_ID"
                        , random,
                        Utils.getMD5(signature)
                        , Utils.getUniquePsuedoID());

        call.enqueue(new Callback<com.jalrarix.azn_tf.network.params.Response<TokenResponse>>() {
            @Override
            public void onResponse(Call<com.jalrarix.azn_tf.network.params.Response<TokenResponse>> call,
                                   Response<com.jalrarix.azn_tf.network.params.Response<TokenResponse>> response) {

                // A missing body or data is ignored. Whatever token comes back overwrites
                // the cached one.
                if (response.body() == null || response.body().getData() == null) {
                    return;
                }
                String access_token = response.body().getData().getAccess_token();
                ACache.get(HouseReportActivity.this).put("access_token", access_token);
                // The retried report reads the token just written to ACache, because
                // setHouseReport fetches the token from the cache each time it runs.
                setHouseReport();
            }

            @Override
            public void onFailure(Call<com.jalrarix.azn_tf.network.params.Response<TokenResponse>> call, Throwable t) {
                // A failed token request only logs, so the pending report is not retried.
                t.printStackTrace();
            }
        });
    }

    /**
     * Binds every widget, so it must run before initParams. Only the back button, the four chips
     * and the send row get click listeners.
     */
    private void initView() {
        title = (TextView) findViewById(R.id.title);

        btn_left = (Button) findViewById(R.id.top_left_btn);
        btn_left.setOnClickListener(this);
        //举报原因
        house_report_reason1 = (TextView) findViewById(R.id.house_report_reason1);
        house_report_reason1.setOnClickListener(this);
        house_report_reason2 = (TextView) findViewById(R.id.house_report_reason2);
        house_report_reason2.setOnClickListener(this);
        house_report_reason3 = (TextView) findViewById(R.id.house_report_reason3);
        house_report_reason3.setOnClickListener(this);
        house_report_reason4 = (TextView) findViewById(R.id.house_report_reason4);
        house_report_reason4.setOnClickListener(this);
        //已租出
        house_report_lease_rl = (LinearLayout) findViewById(R.id.house_report_lease_rl);
        //其他原因
        house_report_other_et = (EditText) findViewById(R.id.house_report_other_et);
        house_report_other_et_count = (TextView) findViewById(R.id.house_report_other_et_count);
        house_report_other_rl = (RelativeLayout) findViewById(R.id.house_report_other_rl);
        //房东电话
        house_report_connect_tx = (TextView) findViewById(R.id.house_report_connect_tx);
        house_report_connect_rl = (RelativeLayout) findViewById(R.id.house_report_connect_rl);
        //联系房东
        connect_landlord_sigle_button = (TextView) findViewById(R.id.connect_landlord_sigle_button);
        //发送
        send_report_ll = (LinearLayout) findViewById(R.id.send_report_ll);
        send_report_ll.setOnClickListener(this);
    }
}
