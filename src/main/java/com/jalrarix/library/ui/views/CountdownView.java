/*
 * Renders an auction countdown from an AuctionInfo. Status 2 counts toward the apply deadline, or
 * toward the start when there is no deadline; status 3 counts toward the end. Nothing here
 * schedules ticks, so the caller must call refreshTime repeatedly. Each pass recomputes days,
 * hours, minutes and seconds, fires threshold callbacks at most once per phase, and shows either
 * an absolute date or an HH:MM:SS countdown.
 */
package com.jalrarix.library.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrarix.library.R;
import com.jalrarix.newhouse.model.AuctionInfo;

import java.text.SimpleDateFormat;
import java.util.Date;

public class CountdownView extends RelativeLayout{
    private AuctionInfo info;
    private OnTimeUpdateListener onTimeUpdateListener;
    private TextView hourView;
    private TextView minuteView;
    private TextView secondView;
    private TextView dateTextView;
    private long limitTime;
    private View countdownView;
    /**
     * Latches that make each listener callback fire once per phase; refreshTimeView clears them
     * when the phase changes.
     */
    private boolean isTimeOverExecuted=false;
    private boolean isThresholdExed_Ten_Minutes = false;
    private boolean isThresholdExed_One_Day = false;
    /**
     * Phase last rendered: 0 apply deadline, 1 until start, 2 until end; -1 means none yet.
     */
    private int lastStatus = -1;
    public CountdownView(Context context) {
        super(context);
        init(context);
    }

    public CountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.countdown_view, this);
        countdownView = findViewById(R.id.countdown_layout);
        dateTextView = (TextView) findViewById(R.id.date_text);
        hourView = (TextView) findViewById(R.id.hour);
        minuteView = (TextView) findViewById(R.id.minute);
        secondView = (TextView) findViewById(R.id.seconds);
        countdownView.setVisibility(GONE);
        dateTextView.setVisibility(GONE);
    }

    public void setAuctionInfo(AuctionInfo info) {
        // A different info object, compared by reference, resets the phase so the latches clear on
        // the next refresh.
        if (this.info != info) {
            lastStatus = -1;
        }
        this.info = info;
        refreshTime();
    }

    public void refreshTime() {
        if (info == null) {
            return;
        }
        // The times are divided by 1000 and treated as seconds remaining. Any status other than 2
        // or 3 leaves the views unchanged.
        if (info.getStatus() == 2) {
            if (info.getApplyEndTime() > 0) {
                limitTime = info.getApplyEndTime() / 1000;
                refreshTimeView(true, 0);
            } else {
                limitTime = info.getStartTime() / 1000;
                refreshTimeView(true, 1);
            }

        } else if (info.getStatus() == 3) {
            limitTime = info.getEndTime() / 1000;
            refreshTimeView(false, 2);
        }
    }
    private void refreshTimeView(boolean isDateDisplay, int status) {
        if (status != lastStatus) {
            lastStatus = status;
            isTimeOverExecuted = false;
            isThresholdExed_Ten_Minutes = false;
            isThresholdExed_One_Day = false;
        }
        // Example: limitTime 90061 gives 1 day, 1 hour, 1 minute and 1 second.
        long days = limitTime / (60 * 60 * 24);
        long hours = (limitTime / (60 * 60)) - days * 24;
        long minutes = (limitTime / (60)) - days * 24 * 60 - hours * 60;
        long second = (limitTime) - days * 24 * 60 * 60 - hours * 60 * 60
                - minutes * 60;
        if (limitTime < (24 * 60 * 60)) {
            // The one-day threshold (type 1) fires only in phase 1, the wait for the auction
            // start.
            if(onTimeUpdateListener != null && !isThresholdExed_One_Day && (status ==1)){
                onTimeUpdateListener.onThresholdValueArrive(1);
                isThresholdExed_One_Day = true;
            }
            if (limitTime <= (10 * 60)) {
                // At zero or below, all fields read zero and onTimeOver fires once, in any phase.
                if (limitTime <= 0) {
                    // time out
                    days = 0;
                    hours = 0;
                    minutes = 0;
                    second = 0;
                    if(onTimeUpdateListener!=null && !isTimeOverExecuted){
                        onTimeUpdateListener.onTimeOver();
                        isTimeOverExecuted=true;
                    }
                }else{
                    // The ten-minute threshold (type 0) also fires only in phase 1 and only while
                    // time remains.
                    if(onTimeUpdateListener != null && !isThresholdExed_Ten_Minutes && (status ==1)){
                        onTimeUpdateListener.onThresholdValueArrive(0);
                        isThresholdExed_Ten_Minutes = true;
                    }
                }
            }
        }
        if (days >= 1) {
            // Phases 0 and 1 with a day or more left show an absolute date from the UTC fields
            // instead of a countdown.
            if (isDateDisplay) {
                countdownView.setVisibility(GONE);
                dateTextView.setVisibility(VISIBLE);

                if (status == 0) {
                    dateTextView.setText(getStartDateString(info.getApplyEndTimeUtc() / 1000, "截止"));
                } else if (status == 1) {
                    dateTextView.setText(getStartDateString(info.getStartTimeUtc() / 1000, "开拍"));
                }
            } else {
                dateTextView.setVisibility(GONE);
                countdownView.setVisibility(VISIBLE);

                // Phase 2 folds days into hours, so 90061 seconds shows 25:01:01.
                hours = hours + days * 24;
                // Values under 10 get a leading zero, for example 5 becomes "05"; hours above 99
                // show every digit.
                hourView.setText("" + (hours > 9 ? hours : "0" + hours));
                minuteView.setText("" + (minutes > 9 ? minutes : "0" + minutes));
                secondView.setText("" + (second > 9 ? second : "0" + second));
            }

        } else {
            dateTextView.setVisibility(GONE);
            countdownView.setVisibility(VISIBLE);

            hourView.setText("" + (hours > 9 ? hours : "0" + hours));
            minuteView.setText("" + (minutes > 9 ? minutes : "0" + minutes));
            secondView.setText("" + (second > 9 ? second : "0" + second));
        }
    }
    /**
     * time is in seconds and is scaled back to milliseconds for Date; the event text is added
     * after the date pattern.
     */
    private String getStartDateString(long time, String event) {
        String df = "MM月dd日 HH:mm" + event;
        SimpleDateFormat sdf = new SimpleDateFormat(df);
        return sdf.format(new Date(time * 1000));
    }

    public void setOnTimeUpdateListener(OnTimeUpdateListener onTimeUpdateListener) {
        this.onTimeUpdateListener = onTimeUpdateListener;
    }

    /**
     * onThresholdValueArrive gets 1 when less than a day remains and 0 at ten minutes.
     */
    public static interface OnTimeUpdateListener {
        public void onTimeOver();

        public void onThresholdValueArrive(int type);
    }

}
