/*
 * Lets the user report a listing by picking one of four reasons and typing an explanation, with a
 * live character counter under the text box. The reason buttons act as one single-choice group
 * whose chosen index is kept in r_reason. The send button only calls setHouseReport when the text
 * box is not empty. setHouseReport posts the reason and text together with the phone and listing
 * ids from the launching Intent and the token and user values cached in ACache. When the server
 * answers -996, getAccessToken signs a token request, caches the new token and calls
 * setHouseReport again.
 */
package com.jalrarix.library.ui.mazn;

import android.graphics.Color;
import android.os.Bundle;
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
import com.jalrarix.azn_tf.utils.Utils;
import com.jalrarix.common.util.ACache;
import com.jalrarix.library.ui.base.BaseCompatActivity;
import com.jalrarix.library.ui.util.StatusBarUtil;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.constant.App;
import com.jalrarix.taofang.net.model.BaseRoot;
import com.jalrarix.taofang.net.model.azn.EmptyResponse;
import com.jalrarix.taofang.net.model.azn.TokenResponse;
import com.jalrarix.taofang.net.service.AznUrlService;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class AznHouseReportActivity extends BaseCompatActivity implements View.OnClickListener{
    private TextView title;
    private Button btn_left;
    private TextView house_report_reason1,house_report_reason2,house_report_reason3, house_report_reason4;
    private LinearLayout house_report_lease_rl;
    private EditText house_report_other_et;
    private TextView house_report_other_et_count;

    private RelativeLayout house_report_other_rl;
    private TextView house_report_connect_tx;
    private RelativeLayout house_report_connect_rl;
    private TextView connect_landlord_sigle_button;

    private LinearLayout send_report_ll;

    /**
     * Index of the highlighted reason, from 1 to 4; it starts at 1, so a report sent without
     * tapping any reason carries reason 1.
     */
    private int r_reason = 1;
    /**
     * Constant passed as the from argument of every report request.
     */
    private int FROM = 3;

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_house_report);
        StatusBarUtil.setStatusBarColorWithPaddingTop(this, Color.WHITE);
        initParams();
    }

    public void initParams() {


    }

    @Override
    protected void initView() {

        // Every view looked up here is used later by initData and onClick, so this lookup has to
        // run before them.
        title = (TextView) findViewById(R.id.title);
        btn_left = (Button) findViewById(R.id.top_left_btn);
        btn_left.setOnClickListener(this);

        // 理由布局
        house_report_reason1 = (TextView) findViewById(R.id.house_report_reason1);
        house_report_reason1.setOnClickListener(this);
        house_report_reason2 = (TextView) findViewById(R.id.house_report_reason2);
        house_report_reason2.setOnClickListener(this);
        house_report_reason3 = (TextView) findViewById(R.id.house_report_reason3);
        house_report_reason3.setOnClickListener(this);
        house_report_reason4 = (TextView) findViewById(R.id.house_report_reason4);
        house_report_reason4.setOnClickListener(this);
        house_report_lease_rl = (LinearLayout) findViewById(R.id.house_report_lease_rl);

        // 其他布局
        house_report_other_et = (EditText) findViewById(R.id.house_report_other_et);

        house_report_other_et_count = (TextView) findViewById(R.id.house_report_other_et_count);
        house_report_other_rl = (RelativeLayout) findViewById(R.id.house_report_other_rl);

        // 联系房东布局
        house_report_connect_tx = (TextView) findViewById(R.id.house_report_connect_tx);
        house_report_connect_rl = (RelativeLayout) findViewById(R.id.house_report_connect_rl);

        connect_landlord_sigle_button = (TextView) findViewById(R.id.connect_landlord_sigle_button);

        send_report_ll = (LinearLayout) findViewById(R.id.send_report_ll);
        send_report_ll.setOnClickListener(this);

    }

    @Override
    protected void initData() {

        // The title is replaced only when the house_name extra has text; otherwise the text from
        // the layout stays.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("house_name"))) {
            title.setText(getIntent().getStringExtra("house_name"));
        }
        // The counter starts at zero and is rewritten by afterTextChanged on the first edit.
        house_report_other_et_count.setText("0/50字");
        // The same phone extra shown here is sent again as the contact phone in setHouseReport.
        house_report_connect_tx.setText(getIntent().getStringExtra("phone"));
        // The watcher is added after the counter is set, so only user edits change the counter
        // from here on.
        house_report_other_et.addTextChangedListener(mTextWatcher);

    }
    /**
     * Only afterTextChanged does any work; it recomputes the counter from the whole text after
     * each edit.
     */
    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Empty or null text shows zero; otherwise the count is the String length in UTF-16
            // chars, so typing "abc" shows "3/50".
            if (TextUtils.isEmpty(editable)) {
                house_report_other_et_count.setText("0/50");
            } else {
                house_report_other_et_count.setText(editable.toString().length() + "/50");
            }
        }
    };

    @Override
    public void onClick(View view) {
        // Clicks are routed by view id; any id not listed here is ignored.
        int id = view.getId();
        if (id == R.id.top_left_btn) {
            finish();
        } else if (id == R.id.send_report_ll) {
            // TextUtils.isEmpty only checks for zero length, so text made only of spaces still
            // passes and is sent.
            if (!TextUtils.isEmpty(house_report_other_et.getText().toString())) {
                setHouseReport();
            } else {
                Toast.makeText(this, "请阐述您的理由", Toast.LENGTH_SHORT).show();
            }
        } else if (id == R.id.house_report_reason1) {
            // Each reason branch gives the chosen view white text on an orange background, sets
            // the other three to gray, then records the index; a new reason button would need the
            // same reset added to every branch.
            house_report_reason1.setTextColor(Color.parseColor("#ffffff"));
            house_report_reason1.setBackgroundResource(R.drawable.shape_rounded_corner_orange2);

            house_report_reason2.setTextColor(Color.parseColor("#666666"));
            house_report_reason2.setBackgroundResource(R.drawable.shape_rounded_corner_gray2);

            house_report_reason3.setTextColor(Color.parseColor("#666666"));
            house_report_reason3.setBackgroundResource(R.drawable.shape_rounded_corner_gray2);

            house_report_reason4.setTextColor(Color.parseColor("#666666"));
            house_report_reason4.setBackgroundResource(R.drawable.shape_rounded_corner_gray2);
            r_reason =1;

        } else if (id == R.id.house_report_reason2) {
            house_report_reason1.setTextColor(Color.parseColor("#666666"));
            house_report_reason1.setBackgroundResource(R.drawable.shape_rounded_corner_gray2);

            house_report_reason2.setTextColor(Color.parseColor("#ffffff"));
            house_report_reason2.setBackgroundResource(R.drawable.shape_rounded_corner_orange2);

            house_report_reason3.setTextColor(Color.parseColor("#666666"));
            house_report_reason3.setBackgroundResource(R.drawable.shape_rounded_corner_gray2);

            house_report_reason4.setTextColor(Color.parseColor("#666666"));
            house_report_reason4.setBackgroundResource(R.drawable.shape_rounded_corner_gray2);
            r_reason =2;

        } else if (id == R.id.house_report_reason3) {
            house_report_reason1.setTextColor(Color.parseColor("#666666"));
            house_report_reason1.setBackgroundResource(R.drawable.shape_rounded_corner_gray2);

            house_report_reason2.setTextColor(Color.parseColor("#666666"));
            house_report_reason2.setBackgroundResource(R.drawable.shape_rounded_corner_gray2);

            house_report_reason3.setTextColor(Color.parseColor("#ffffff"));
            house_report_reason3.setBackgroundResource(R.drawable.shape_rounded_corner_orange2);

            house_report_reason4.setTextColor(Color.parseColor("#666666"));
            house_report_reason4.setBackgroundResource(R.drawable.shape_rounded_corner_gray2);
            r_reason =3;

        } else if (id == R.id.house_report_reason4) {
            house_report_reason1.setTextColor(Color.parseColor("#666666"));
            house_report_reason1.setBackgroundResource(R.drawable.shape_rounded_corner_gray2);

            house_report_reason2.setTextColor(Color.parseColor("#666666"));
            house_report_reason2.setBackgroundResource(R.drawable.shape_rounded_corner_gray2);

            house_report_reason3.setTextColor(Color.parseColor("#666666"));
            house_report_reason3.setBackgroundResource(R.drawable.shape_rounded_corner_gray2);

            house_report_reason4.setTextColor(Color.parseColor("#ffffff"));
            house_report_reason4.setBackgroundResource(R.drawable.shape_rounded_corner_orange2);
            r_reason =4;
        }
    }

    /**
     * The token is read from the cache on every call, so a resend after getAccessToken uses the
     * newly stored token.
     */
    private void setHouseReport() {

        // A missing token is sent as an empty string, while user_phone and user_id are passed on
        // as read. Integer.parseInt throws NumberFormatException when house_id, room_id or
        // house_comefrom is missing or not numeric, and it does so before anything is enqueued.
        RetrofitSingleton.create(AznUrlService.class).setHouseReport("v1.0",
                ACache.get(this).getAsString("access_token") == null ? "" : ACache.get(this).getAsString("access_token"),
                "1", App.AznConstant.CITY,
                r_reason,
                house_report_other_et.getText().toString(),
                getIntent().getStringExtra("phone"),
                Integer.parseInt(getIntent().getStringExtra("house_id")),
                Integer.parseInt(getIntent().getStringExtra("room_id")),
                Integer.parseInt(getIntent().getStringExtra("house_comefrom")),
                FROM,
                ACache.get(this).getAsString("user_phone"),
                ACache.get(this).getAsString("user_id")).enqueue(new retrofit2.Callback<BaseRoot<List<EmptyResponse>>>() {
                    // Retrofit on Android delivers this callback on the main thread, so the Toast
                    // and finish calls can run here directly.
                    @Override
                    public void onResponse(Call<BaseRoot<List<EmptyResponse>>> call, Response<BaseRoot<List<EmptyResponse>>> response) {
                        // Result -996 starts a token refresh that resends the report, but this
                        // callback still shows the message and finishes the activity right away,
                        // so the resend runs after the screen is closed. A missing body is ignored.
                        if (response.body() == null) {
                            return;
                        }
                        if (response.body().getResult() == -996) {
                            getAccessToken();
                        }
                        Toast.makeText(AznHouseReportActivity.this, response.body().getMsg(), Toast.LENGTH_SHORT).show();
                        finish();
                    }

                    @Override
                    public void onFailure(Call<BaseRoot<List<EmptyResponse>>> call, Throwable t) {
                        // A network failure is only printed: no message is shown and the screen
                        // stays open, so the user can press send again.
                        t.printStackTrace();
                    }
                });
    }


    /**
     * Builds a signed token request. The timestamp is in whole seconds, for example 5000 ms gives
     * 5, and it is cut to int. The same timestamp, app id and random string also go into the query
     * string whose MD5 is sent as the signature, so the request must carry exactly the values that
     * were hashed.
     */
    public void getAccessToken() {
        int timestamp = (int) (System.currentTimeMillis() / 1000);
        String str = "app_id=YOUR_APP_ID&app_secret="
                + "YOUR_APP_SECRET" + "&device_id=" + Utils.getUniquePsuedoID() + "&rand_str=" + "abcdefghijklmn"
                + "&timestamp=" + timestamp;

        RetrofitSingleton.create(AznUrlService.class).getAccessToken(App.AznConstant.CITY,
                "v1.0",
                timestamp + "",
                "YOUR_APP_ID","abcdefghijklmn",
                Utils.getMD5(str),
                Utils.getUniquePsuedoID()).enqueue(new retrofit2.Callback<BaseRoot<TokenResponse>>() {
            @Override
            public void onResponse(Call<BaseRoot<TokenResponse>> call, Response<BaseRoot<TokenResponse>> response) {
                // A missing body or data is ignored.
                if (response.body() == null || response.body().getData() == null) {
                    return;
                }
                TokenResponse tokenResponse = response.body().getData();
                String access_token = tokenResponse.getAccess_token();
                // The token is stored before the resend because setHouseReport reads it back from
                // ACache rather than taking it as an argument.
                ACache.get(AznHouseReportActivity.this).put("access_token", access_token);

                // If the resend again returns -996, another refresh and resend follow; each round
                // goes through these two callbacks.
                setHouseReport();
            }

            @Override
            public void onFailure(Call<BaseRoot<TokenResponse>> call, Throwable t) {
                // If the token request fails, the report is not sent again.
                t.printStackTrace();
            }
        });
    }
}
