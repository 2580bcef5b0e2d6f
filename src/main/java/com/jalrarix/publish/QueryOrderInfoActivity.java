/*
 * Confirms a payment by polling a pay-result service. start passes a JSON string of order
 * parameters, initData parses it with Gson into a map and sends the first message, and the handler
 * repeats the request until the order is paid or the attempts run out. A paid order opens
 * NewPaySuccessActivity and closes this screen; otherwise the llPayResult panel is shown. That
 * panel's buttons close the screen or reopen the order page in UrlGetActivity. initData and the
 * handler share the parsed map and the attempt counter.
 */
package com.jalrarix.publish;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.reflect.TypeToken;
import com.jalrarix.library.ui.UrlGetActivity;
import com.jalrarix.library.ui.base.BaseCompatActivity;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.RxAndroidUtils;
import com.jalrarix.library.ui.util.StatusBarUtil;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.api.SoapService;
import com.jalrarix.newhouse.model.CommonBean;
import com.jalrarix.publish.databinding.ActivityQueryOrderinfoBinding;
import com.jalrarix.taofang.net.service.SecondNewRentUrlService;

import java.lang.reflect.Type;
import java.util.Map;

@Route(path = "/publish/queryOrder")
public class QueryOrderInfoActivity extends BaseCompatActivity {
    ActivityQueryOrderinfoBinding binding;
    /**
     * Extra key for the JSON order-parameter string; the reopen url comes from a separate "url"
     * extra.
     */
    private static final String KEY_ORDER_ID = "key_order_id";
    /**
     * Request parameters for getPayResult, parsed once in initData and reused on every poll.
     */
    Map<String, String> map;

    /**
     * Number of the request in progress, from 1 to 5; reset to 1 whenever polling ends.
     */
    int checkPayOrderNum = 1;

    private String url;

    // Polls the payment result up to 5 times, 2 seconds apart
    Handler mHandler = new Handler() {

        @SuppressLint("HandlerLeak")
        @Override
        public void handleMessage(Message msg) {
            // Only what == 1 is handled; that one message both starts and continues polling.
            switch (msg.what) {
                case 1:
                    RetrofitSingleton.create(SecondNewRentUrlService.class)
                            .getPayResult(map)
                            .compose(RxAndroidUtils.asyncAndError(QueryOrderInfoActivity.this))
                            .subscribe(response -> {
                                // Success needs result 1 and a non-null data body; anything else
                                // is retried the same way as an unpaid order.
                                if (response != null && 1 == response.getResult() && null != response.getData()) {
                                    if (1 == response.getData().getPay_status()) {
                                        // data and pay are the same object, so the setters copy
                                        // id, price and house_id into the order fields of the
                                        // reply itself before it is passed on.
                                        CommonBean data = response.getData();
                                        checkPayOrderNum = 1;
                                        CommonBean pay = response.getData();
                                        pay.setOrder_id(data.getId());
                                        pay.setOrder_price(data.getPrice());
                                        pay.setHouseId(data.getHouse_id());
                                        NewPaySuccessActivity.start(QueryOrderInfoActivity.this, pay);
                                        finish();
                                    } else if (response.getData().getPay_status() == 0) {
                                        // Trace: the first request runs with the counter at 1.
                                        // Each unpaid reply below 5 raises it and schedules
                                        // another request in 2000 ms. Requests therefore run at
                                        // counts 1 to 5, and the fifth unpaid reply shows the
                                        // panel after about 8 seconds of waiting.
                                        if (checkPayOrderNum < 5) {
                                            checkPayOrderNum++;
                                            mHandler.sendEmptyMessageDelayed(1, 2000);
                                        } else {
                                            checkPayOrderNum = 1;
                                            binding.llPayResult.setVisibility(View.VISIBLE);
                                        }
                                    } else {
                                        // Any other pay_status ends polling at once and shows the
                                        // result panel.
                                        checkPayOrderNum = 1;
                                        binding.llPayResult.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    if (checkPayOrderNum < 5) {
                                        checkPayOrderNum++;
                                        mHandler.sendEmptyMessageDelayed(1, 2000);
                                    } else {
                                        checkPayOrderNum = 1;
                                        binding.llPayResult.setVisibility(View.VISIBLE);
                                    }
                                }
                            });
                    break;


            }
        }
    };


    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_query_orderinfo);
        StatusBarUtil.setStatusBarColorWithPaddingTop(QueryOrderInfoActivity.this, Color.WHITE);
        // The header's left button, like tvFanhui and tvFanhui1 below, just finishes the activity.
        binding.headView.getBtn_left().setOnClickListener(v -> finish());
    }

    @Override
    protected void initView() {
        binding.tvFanhui1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        binding.tvFanhui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        binding.tvRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes this screen and opens the order page titled "订单确认" with the stored url,
                // which is null if no "url" extra was passed.
                finish();
                UrlGetActivity.startWithTitle(QueryOrderInfoActivity.this, "订单确认", url, false);
            }
        });
    }

    @Override
    protected void initData() {
        String orderId = getIntent().getStringExtra(KEY_ORDER_ID);
        url = getIntent().getStringExtra("url");
        try {
            Type type = new TypeToken<Map<String, String>>() {
            }.getType();
            // Gson parses the order-id extra as a JSON object of string pairs. A null or empty map
            // closes the screen. A parse exception is only printed, which leaves the screen open
            // with no request sent.
            map = SoapService.getGson().fromJson(orderId, type);
            if (null != map && map.size() > 0) {
                mHandler.sendEmptyMessage(1);
            } else {
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Launches the screen only when the JSON string is non-empty; otherwise the call does nothing.
     */
    public static void start(Context context, String map) {
        Intent intent = new Intent(context, QueryOrderInfoActivity.class);
        if (!TextUtils.isEmpty(map)) {
            intent.putExtra(KEY_ORDER_ID, map);
            context.startActivity(intent);
        }

    }

}
