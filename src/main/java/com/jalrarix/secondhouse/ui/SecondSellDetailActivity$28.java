/*
 * Call listener for the broker phone action. When a call is placed, it records a call-phone
 * analytics event with the broker's number and the activity's contextId. If the activity has a
 * cptId, it also reports the call to the server through applyCptSecondSellDetail, composed with
 * RxAndroidUtils.asyncAndError on the activity. The server reply goes to an empty subscriber and
 * is discarded.
 */
package com.jalrarix.secondhouse.ui;

import android.text.TextUtils;

import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.RxAndroidUtils;
import com.jalrarix.library.ui.util.CallUtils;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.model.SecondHouse;
import com.jalrarix.taofang.net.model.BaseRoot;
import com.jalrarix.taofang.net.service.NewRentTFUrlService;

import rx.functions.Action1;

class SecondSellDetailActivity$28 implements CallUtils.OnCallListener {
    final SecondSellDetailActivity this$0;
    final SecondHouse val$house_detail;

    SecondSellDetailActivity$28(SecondSellDetailActivity secondselldetailactivity, SecondHouse secondhouse) {
        this.this$0 = secondselldetailactivity;
        val$house_detail = secondhouse;
    }

    public void onCall() {
        AnalyticsAgent.onCallPhone("com.jalrarix.newhouse.ui.secondsell.SecondSellDetailActivity",
                val$house_detail.getBrokerinfo().getTelno(), this$0.contextId);
        // Without a cptId, the server report is skipped and only the analytics event is sent.
        if (!TextUtils.isEmpty(this$0.cptId)) {
            RetrofitSingleton.create(NewRentTFUrlService.class)
                    .applyCptSecondSellDetail(this$0.cptId)
                    .compose(RxAndroidUtils.asyncAndError(this$0))
                    .subscribe(new Action1<BaseRoot>() {
                        @Override
                        public void call(BaseRoot collectPackage) {
                        }
                    });
        }

    }

    public void onCancel() {
    }
}
