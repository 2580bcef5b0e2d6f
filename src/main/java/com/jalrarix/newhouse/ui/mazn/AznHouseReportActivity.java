/*
 * Shows a report form for one listed house and posts the report to the server. The user taps one
 * of four reason views, which sets r_reason, and types free text, which updates a length counter.
 * The send button calls setHouseReport, which reads the house ids and phone from intent extras and
 * the token, user phone and user id from ACache. When the server answers -996, getAccessToken
 * fetches a new token, caches it under the same key and calls setHouseReport again. Every response
 * with a body shows the server message and closes the screen.
 */
package com.jalrarix.newhouse.ui.mazn;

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

import com.jalrarix.azn_tf.base.CommonParams;
import com.jalrarix.azn_tf.impl.RetrofitImpl;
import com.jalrarix.azn_tf.model.TokenResponse;
import com.jalrarix.azn_tf.network.params.EmptyResponse;
import com.jalrarix.azn_tf.network.params.ResponseList;
import com.jalrarix.azn_tf.utils.Utils;
import com.jalrarix.common.util.ACache;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.ui.BaseCompatActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 举报 社区系统二手房界面
 */
public class AznHouseReportActivity extends BaseCompatActivity implements View.OnClickListener{

    private Button btn_left;
    private TextView title;//标题
    private TextView house_report_reason1,house_report_reason2,house_report_reason3,house_report_reason4;//举报理由
    private LinearLayout house_report_lease_rl;
    private EditText house_report_other_et;
    private TextView house_report_other_et_count,house_report_connect_tx,connect_landlord_sigle_button;
    private RelativeLayout house_report_other_rl,house_report_connect_rl;//联系房东

    private LinearLayout send_report_ll;//发送

    /**
     * Index of the highlighted reason view, from 1 to 4; it starts at 1, so reason 1 is sent when
     * the user never taps a reason.
     */
    private int r_reason = 1;//用户举报理由
    /**
     * Fixed value passed unchanged as the FROM argument of every report request.
     */
    private int FROM = 3;

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        // Sets the layout whose view ids initView looks up.
        setContentView(R.layout.activity_house_report);
        initParams();
    }

    public void initParams() {

    }

    @Override
    protected void initView() {
        // Only the back button, the four reason views and the send row get click listeners; the
        // other views are only read or written.
        title = (TextView) findViewById(R.id.title);
        btn_left = (Button) findViewById(R.id.top_left_btn);
        btn_left.setOnClickListener(this);

        house_report_reason1 = (TextView) findViewById(R.id.house_report_reason1);
        house_report_reason1.setOnClickListener(this);
        house_report_reason2 = (TextView) findViewById(R.id.house_report_reason2);
        house_report_reason2.setOnClickListener(this);
        house_report_reason3 = (TextView) findViewById(R.id.house_report_reason3);
        house_report_reason3.setOnClickListener(this);
        house_report_reason4 = (TextView) findViewById(R.id.house_report_reason4);
        house_report_reason4.setOnClickListener(this);
        house_report_lease_rl = (LinearLayout) findViewById(R.id.house_report_lease_rl);
        house_report_other_et = (EditText) findViewById(R.id.house_report_other_et);
        house_report_other_et_count = (TextView) findViewById(R.id.house_report_other_et_count);
        house_report_other_rl = (RelativeLayout) findViewById(R.id.house_report_other_rl);

        house_report_connect_tx = (TextView) findViewById(R.id.house_report_connect_tx);
        house_report_connect_rl = (RelativeLayout) findViewById(R.id.house_report_connect_rl);
        connect_landlord_sigle_button = (TextView) findViewById(R.id.connect_landlord_sigle_button);

        send_report_ll = (LinearLayout) findViewById(R.id.send_report_ll);
        send_report_ll.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // The title is replaced only by a non-empty house_name extra, otherwise the layout's own
        // title stays.
        if(!TextUtils.isEmpty(getIntent().getStringExtra("house_name"))){
            title.setText(getIntent().getStringExtra("house_name"));
        }
        // Starting counter text; after any edit the watcher writes the count as "n/50" without the
        // trailing character.
        house_report_other_et_count.setText("0/50字");

        house_report_connect_tx.setText(getIntent().getStringExtra("phone"));

        // Added after the counter is set, so only user edits change the counter from here on.
        house_report_other_et.addTextChangedListener(mTextWatcher);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.top_left_btn) {
            finish();
        } else if (id == R.id.send_report_ll) {//发送
            // TextUtils.isEmpty checks only for null or zero length, so text of only spaces, for
            // example "  " with length 2, still gets sent.
            if(!TextUtils.isEmpty(house_report_other_et.getText().toString())){
                setHouseReport();
            }else {
                Toast.makeText(this,"请阐述您的理由", Toast.LENGTH_SHORT).show();
            }
        } else if (id == R.id.house_report_reason1) {
            // Each reason branch makes the tapped view white on orange and the other three gray,
            // then records its index, so the highlighted view and r_reason always agree.
            house_report_reason1.setTextColor(Color.parseColor("#ffffff"));
            house_report_reason1.setBackgroundResource(R.drawable.shape_rounded_corner_orange2);
            house_report_reason2.setTextColor(Color.parseColor("#666666"));
            house_report_reason2.setBackgroundResource(R.drawable.shape_rounded_corner_gray2);
            house_report_reason3.setTextColor(Color.parseColor("#666666"));
            house_report_reason3.setBackgroundResource(R.drawable.shape_rounded_corner_gray2);
            house_report_reason4.setTextColor(Color.parseColor("#666666"));
            house_report_reason4.setBackgroundResource(R.drawable.shape_rounded_corner_gray2);
            r_reason = 1;
        } else if (id == R.id.house_report_reason2) {
            house_report_reason1.setTextColor(Color.parseColor("#666666"));
            house_report_reason1.setBackgroundResource(R.drawable.shape_rounded_corner_gray2);
            house_report_reason2.setTextColor(Color.parseColor("#ffffff"));
            house_report_reason2.setBackgroundResource(R.drawable.shape_rounded_corner_orange2);
            house_report_reason3.setTextColor(Color.parseColor("#666666"));
            house_report_reason3.setBackgroundResource(R.drawable.shape_rounded_corner_gray2);
            house_report_reason4.setTextColor(Color.parseColor("#666666"));
            house_report_reason4.setBackgroundResource(R.drawable.shape_rounded_corner_gray2);
            r_reason = 2;
        } else if (id == R.id.house_report_reason3) {
            house_report_reason1.setTextColor(Color.parseColor("#666666"));
            house_report_reason1.setBackgroundResource(R.drawable.shape_rounded_corner_gray2);
            house_report_reason2.setTextColor(Color.parseColor("#666666"));
            house_report_reason2.setBackgroundResource(R.drawable.shape_rounded_corner_gray2);
            house_report_reason3.setTextColor(Color.parseColor("#ffffff"));
            house_report_reason3.setBackgroundResource(R.drawable.shape_rounded_corner_orange2);
            house_report_reason4.setTextColor(Color.parseColor("#666666"));
            house_report_reason4.setBackgroundResource(R.drawable.shape_rounded_corner_gray2);
            r_reason = 3;
        } else if (id == R.id.house_report_reason4) {
            house_report_reason1.setTextColor(Color.parseColor("#666666"));
            house_report_reason1.setBackgroundResource(R.drawable.shape_rounded_corner_gray2);
            house_report_reason2.setTextColor(Color.parseColor("#666666"));
            house_report_reason2.setBackgroundResource(R.drawable.shape_rounded_corner_gray2);
            house_report_reason3.setTextColor(Color.parseColor("#666666"));
            house_report_reason3.setBackgroundResource(R.drawable.shape_rounded_corner_gray2);
            house_report_reason4.setTextColor(Color.parseColor("#ffffff"));
            house_report_reason4.setBackgroundResource(R.drawable.shape_rounded_corner_orange2);
            r_reason = 4;
        }
    }

    //举报发送数据
    private void setHouseReport() {

        // A missing token is sent as "". The house_id, room_id and house_comefrom extras go
        // through Integer.parseInt, so a missing or non-numeric extra throws before any request is
        // built; for example "12" becomes 12.
        Call<ResponseList<EmptyResponse>> houseDetail = RetrofitSingleton.getInstance().create(RetrofitImpl.class)
                .setHouseReport("v1.0",
                        ACache.get(this).getAsString("access_token")==null?"":ACache.get(this).getAsString("access_token"),
                        "1",
                        CommonParams.CITY,
                        r_reason,
                        house_report_other_et.getText().toString(),
                        getIntent().getStringExtra("phone"),
                        Integer.parseInt(getIntent().getStringExtra("house_id")),
                        Integer.parseInt(getIntent().getStringExtra("room_id")),
                        Integer.parseInt(getIntent().getStringExtra("house_comefrom")),
                        FROM,
                        ACache.get(this).getAsString("user_phone"),
                        ACache.get(this).getAsString("user_id")
                        );


        // The request runs asynchronously, and Retrofit on Android delivers these callbacks on the
        // main thread, so the toast and finish can touch the UI directly.
        houseDetail.enqueue(new Callback<ResponseList<EmptyResponse>>() {
            @Override
            public void onResponse(Call<ResponseList<EmptyResponse>> call, Response<ResponseList<EmptyResponse>> response) {
                // Retrofit gives a null body for unsuccessful HTTP responses; in that case nothing
                // is shown and the screen stays open.
                if (response.body() == null) {
                    return;
                }
                // On -996, getAccessToken stores a new token and then calls setHouseReport again;
                // each further -996 answer starts another refresh and resend.
                if(response.body().getCode() == -996){//access_token 失效，重新获取
                    getAccessToken();
                }
                // Runs for every non-null body, including the -996 case, so the message is shown
                // and the activity finishes while any token refresh is still pending.
                Toast.makeText(AznHouseReportActivity.this ,response.body().getMsg(),Toast.LENGTH_SHORT).show();
                finish();
            }

            // Failures are only logged; the user sees nothing and stays on the form, so they can
            // tap send again.
            @Override
            public void onFailure(Call<ResponseList<EmptyResponse>> call, Throwable t) {
                // 请求失败分网络出错和解析失败
                t.printStackTrace();

            }
        });
    }

    /**
     * 获取 access_token
     */
    public void getAccessToken(){


        // Seconds since the epoch, cut to int; for example, 5,000 ms gives 5.
        int timestamp = (int) (System.currentTimeMillis() / 1000);
        String rand_str =  "abcdefghijklmn";
        // The MD5 of this string is sent as the signature next to the same app id, rand_str,
        // timestamp and device id, so each value here must be the one passed in the call below, in
        // this order.
        String ss = "app_id=" + "YOUR_APP_ID" + "&app_secret=" + "YOUR_APP_SECRET"
                + "&device_id=" + Utils.getUniquePsuedoID()
                + "&rand_str=" + rand_str + "&timestamp=" + timestamp;

        // Arguments are city, version, timestamp as text, app id, rand_str, signature and device
        // id.
        Call<com.jalrarix.azn_tf.network.params.Response<TokenResponse>> call = RetrofitSingleton.getInstance().create(RetrofitImpl.class)
                .getAccessToken(CommonParams.CITY,"v1.0",timestamp + "",
                        "YOUR_APP_ID",
                        rand_str,
                        Utils.getMD5(ss),
                        Utils.getUniquePsuedoID());

        call.enqueue(new Callback<com.jalrarix.azn_tf.network.params.Response<TokenResponse>>() {
            @Override
            public void onResponse(Call<com.jalrarix.azn_tf.network.params.Response<TokenResponse>> call, Response<com.jalrarix.azn_tf.network.params.Response<TokenResponse>> response) {
                // 请求处理,输出结果
                if (response.body() == null || response.body().getData() == null) {
                    // Without a body or token data the report is not resent, and nothing is shown.
                    return;
                }
                String access_token = response.body().getData().getAccess_token();
                // Stored under the same "access_token" key that setHouseReport reads, so the
                // resend below uses the new token.
                ACache.get(AznHouseReportActivity.this).put("access_token",access_token);
                setHouseReport();
            }

            @Override
            public void onFailure(Call<com.jalrarix.azn_tf.network.params.Response<TokenResponse>> call, Throwable t) {
                // 请求失败分网络出错和解析失败
                t.printStackTrace();

            }

        });

    }

    /**
     * Only afterTextChanged does any work; it keeps the counter in line with the current text.
     */
    private TextWatcher mTextWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // The counter only shows the length; nothing in this watcher stops input past 50.
            if (TextUtils.isEmpty(s)){
                house_report_other_et_count.setText("0/50");
            }else {
                // The length counts UTF-16 chars; for example, "abc" shows "3/50".
                house_report_other_et_count.setText(s.toString().length()+"/50");
            }
        }
    };
}
