/*
 * Countdown timer that shows the time left until val$endTime in the bottom toolbar and reloads the
 * house info when that time is reached. Each tick works out the remainder from the wall clock
 * rather than from millisUntilFinished. On finish, or on a tick that finds no time left, the
 * toolbar shows the zero text and GetHouseInfoTask runs again.
 */
package com.jalrarix.secondhouse.ui;

import android.os.CountDownTimer;
import android.text.TextUtils;

import com.jalrarix.secondhouse.R;

class SecondSellDetailActivity$26 extends CountDownTimer {
    final SecondSellDetailActivity this$0;
    final long val$endTime;

    SecondSellDetailActivity$26(SecondSellDetailActivity secondselldetailactivity, long millisInFuture, long countDownInterval, long endTime) {
        super(millisInFuture, countDownInterval);
        this.this$0 = secondselldetailactivity;
        val$endTime = endTime;
    }

    public void onFinish() {
        if(this$0.robHouseTimer != null)
            this$0.robHouseTimer.cancel();
        this$0.binding.bottomToolbar.setTimeDown("0秒显示");
        // The reload starts one second after the zero text is shown.
        this$0.handler.postDelayed(new Runnable() {

            public void run() {
                (this$0. new GetHouseInfoTask(this$0, R.string.house_info_load)).execute();
            }
        }, 1000L);
    }

    public void onTick(long millisUntilFinished) {

        final int timeUnit[] = {86400000, 3600000, 60000, 1000};
        final String timeUnitNames[] = {"天", "时", "分", "秒"};
        long maxtime;
        // The remainder is endTime minus the current clock, so the display follows the real end
        // time even if ticks drift.
        if((maxtime = val$endTime - System.currentTimeMillis()) <= 0)
        {
            this$0.binding.bottomToolbar.setTimeDown("0秒显示");
            (this$0. new GetHouseInfoTask(this$0, R.string.house_info_load)).execute();
            return;
        }
        StringBuilder stringBuilder = new StringBuilder();
        // The remainder is split into day, hour, minute and second units, and zero units are
        // skipped. For example, 90061000 ms gives one of each unit, and 3601000 ms gives one hour
        // and one second.
        for(int i = 0; i < timeUnit.length; i++)
            if(maxtime >= timeUnit[i])
            {
                long timeReal = maxtime / timeUnit[i];
                maxtime -= timeUnit[i] * timeReal;
                stringBuilder.append(timeReal).append(timeUnitNames[i]);
            }

        // With under one second left, nothing is appended, so the previous text stays until the
        // next tick or until finish.
        if(!TextUtils.isEmpty(stringBuilder.toString()))
        {
            stringBuilder.append("显示");
            this$0.binding.bottomToolbar.setTimeDown(stringBuilder.toString());
        }

    }
}
