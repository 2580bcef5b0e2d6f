/*
 * Shows a countdown as two-digit days, hours and minutes, and swaps to an end label once it
 * reaches zero. Seconds stay hidden because initView sets mIsHideSecond to true. Callers set the
 * target in one of three ways: an end timestamp, a start/end pair, or a remaining-time string.
 * Each stores a length in seconds and a reference moment, so later ticks subtract the elapsed
 * time. All attached instances share a static list and one static Handler. While any view is
 * attached, that Handler calls countDown on each unfinished view every mRefreshTime milliseconds.
 * Attaching the first view starts this loop, and detaching the last one sets a flag that stops it
 * from rescheduling.
 */
package com.jalrarix.library.ui.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrarix.library.R;

import java.util.LinkedList;
import java.util.List;

/**
 * 倒计时控件（天/时/分/秒）
 */
public class CountingTimerView extends LinearLayout {
    private View vRootView;
    private View vTimeLayout;
    private TextView vEnd;
    private TextView vDay;
    private TextView vHour;
    private TextView vMinute;
    private TextView vSecond;
    private long mLength;
    private boolean mIsHideSecond;
    private long mEndTime;
    private boolean mIsEnd;
    private long mTotalTime;
    private long timeToSetLeft;

    /**
     * 设置剩余时间的起算时间点（毫秒），倒计时以此为基准扣除已过去的时间
     *
     * @param timeToSetLeft
     */
    public void setRefreshTime(long timeToSetLeft) {
        // setLeftTime does not update this field, so calling this first makes the new remaining
        // time count from the chosen moment; countDown subtracts the whole seconds elapsed since
        // it.
        this.timeToSetLeft = timeToSetLeft;
    }

    /**
     * Constant true, so setLeftTime always takes the countDown path.
     */
    private static final boolean mIsAutoCountDownMode = true;
    private static List<CountingTimerView> list = new LinkedList<CountingTimerView>();
    private static final int REFRESH_MSG = 100;
    /**
     * Tick interval in milliseconds; since minutes are the smallest shown unit, the display lags a
     * minute change by at most about 6 seconds.
     */
    private static int mRefreshTime = 6000;// 刷新时间
    /**
     * True while no view is attached; the handler checks it before rescheduling, so an emptied
     * list ends the loop after the message in hand.
     */
    private static boolean mIsStopRefresh = true;

    /**
     * A Handler built without a Looper binds to the looper of the thread that first loads this
     * class.
     */
    public static Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            super.handleMessage(msg);
            if (msg.what == REFRESH_MSG) {
                // Finished timers stay in the list but are skipped until a setter clears mIsEnd.
                for (CountingTimerView timer : list) {
                    if (!timer.isEnd()) {
                        timer.countDown();
                    }
                }
                if (!mIsStopRefresh)
                    mHandler.sendEmptyMessageDelayed(REFRESH_MSG, mRefreshTime);
            }
        }
    };

    public CountingTimerView(Context context) {
        super(context);
        initView();
    }

    public CountingTimerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    @SuppressLint("NewApi")
    public CountingTimerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        mIsHideSecond = true;
        // Inflating with this as the root attaches the layout to this view and returns this view,
        // so vRootView is the view itself.
        vRootView = LayoutInflater.from(getContext()).inflate(R.layout.view_counting_timer, this);
        vTimeLayout = vRootView.findViewById(R.id.view_counting_timer_time_layout);
        if (vRootView != null) {
            vEnd = (TextView) vRootView.findViewById(R.id.view_counting_timer_end);
            vDay = (TextView) vRootView.findViewById(R.id.view_counting_timer_day);
            vHour = (TextView) vRootView.findViewById(R.id.view_counting_timer_hour);
            vMinute = (TextView) vRootView.findViewById(R.id.view_counting_timer_minute);
            vSecond = (TextView) vRootView.findViewById(R.id.view_counting_timer_second);
            // Always true here, so the seconds field and its unit are never shown.
            if (mIsHideSecond) {
                vSecond.setVisibility(View.GONE);
                vRootView.findViewById(R.id.view_counting_timer_second_unit).setVisibility(View.GONE);
            }
            // Hidden at start; setTime shows it when the countdown reaches zero.
            vEnd.setVisibility(View.GONE);
        }

    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A list size of one means this is the first attached timer, so the shared loop is started
        // with an immediate tick.
        list.add(this);
        if (list.size() == 1) {
            mIsStopRefresh = false;
            sendRefreshMessage();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        list.remove(this);
        if (list.size() == 0) {
            mIsStopRefresh = true;
        }
    }

    public void setEndTime(String unixTimestamp) {
        // An empty or unparsable value shows all zeros, which through setTime also marks the view
        // ended.
        if (TextUtils.isEmpty(unixTimestamp))
            setTime(0, 0, 0, 0);
        else
            try {
                setEndTime(Long.parseLong(unixTimestamp));
            } catch (Exception ex) {
                setTime(0, 0, 0, 0);
            }
    }

    public void setTime(String startStamp, String endStamp) {
        if (TextUtils.isEmpty(startStamp) || TextUtils.isEmpty(endStamp))
            setTime(0, 0, 0, 0);
        else
            try {
                seTime(Long.parseLong(startStamp), Long.parseLong(endStamp));
            } catch (Exception ex) {
                setTime(0, 0, 0, 0);
            }
    }

    /**
     * 以结束时间计算
     */
    public void setEndTime(long endTime) {
        // endTime is in milliseconds since the epoch; mLength is the whole seconds left from now.
        // For example, now plus 90 000 gives 90, and later ticks subtract elapsed seconds from
        // that.
        vTimeLayout.setVisibility(View.VISIBLE);
        vEnd.setVisibility(View.GONE);
        mEndTime = endTime;
        mIsEnd = false;
        timeToSetLeft = System.currentTimeMillis();
        mLength = (endTime - timeToSetLeft) / 1000;
        countTime();
    }

    /**
     * 以开始时间和结束时间计算
     */
    public void seTime(long startTime, long endTime) {
        vTimeLayout.setVisibility(View.VISIBLE);
        vEnd.setVisibility(View.GONE);
        mEndTime = endTime;
        mIsEnd = false;
        // The length is the full span regardless of the current time, and it counts down from the
        // moment of this call. For example, start 0 and end 3 600 000 give 3600 seconds, shown as
        // 00 01 00.
        mLength = (endTime - startTime) / 1000;
        timeToSetLeft = System.currentTimeMillis();
        setTimeLength(mLength);
    }

    /**
     * 如果目标时间大于一个月时需根据处理后的日期为基准计算,而不是根据原始endtime去计算
     *
     * @param t
     */
    public void setTotalTime(long t) {
        // Stored in seconds; setTimeLength reads it only when 31 days or more remain.
        mTotalTime = t / 1000;
    }

    /**
     * 设置剩余时间（毫秒）并立即刷新显示
     *
     * @param leftTime
     */
    public void setLeftTime(String leftTime) {
        vTimeLayout.setVisibility(View.VISIBLE);
        vEnd.setVisibility(View.GONE);
        mIsEnd = false;
        if (TextUtils.isEmpty(leftTime))
            setTime(0, 0, 0, 0);
        else
            try {
                // leftTime is in milliseconds, and integer division drops the sub-second part;
                // countDown then measures elapsed time from the existing timeToSetLeft.
                mLength = Long.parseLong(leftTime) / 1000;
                if (mIsAutoCountDownMode) {
                    countDown();
                } else {
                    countTime();
                }
            } catch (Exception ex) {
                setTime(0, 0, 0, 0);
            }
    }

    public void countTime() {
        long currentTime = System.currentTimeMillis();
        // Reads mEndTime directly and ignores mLength.
        long timeLength = (mEndTime - currentTime) / 1000;
        setTimeLength(timeLength);
    }

    public void countDown() {
        long currentTime = System.currentTimeMillis();
        long trueLength = (currentTime - timeToSetLeft) / 1000;

        setTimeLength(mLength - trueLength);
    }

    private void setTimeLength(long timeLength) {
        if (timeLength > 0) {
            // Splits seconds into days of 86 400, hours, minutes and seconds; for example, 90 061
            // becomes 1 day, 1 hour, 1 minute and 1 second.
            long days = timeLength / (24 * 60 * 60);
            if (days < 31) {
                long leftover = timeLength % (24 * 60 * 60);
                long hours = leftover / (60 * 60);
                leftover = leftover % (60 * 60);
                long minutes = leftover / 60;
                leftover = leftover % 60;
                long seconds = leftover;
                setTime(days, hours, minutes, seconds);
            } else {
                // 即将超过一个月原始天数
                long totalTime = mTotalTime;
                // If mTotalTime (0 unless setTotalTime was called) is below the remaining time,
                // zero is shown and the view ends. Otherwise the shown value is 31 days minus the
                // elapsed time modulo 31 days. For example, a total of 2 764 800 and a remaining 2
                // 678 400 give an elapsed 86 400, so 2 592 000 seconds, or 30 days, is shown.
                if (totalTime >= timeLength) {
                    // 原始时间大于当前时间差
                    totalTime = totalTime - timeLength;
                    // 取小于一个月的部分
                    timeLength = (31 * 24 * 60 * 60) - totalTime % (31 * 24 * 60 * 60);
                    days = timeLength / (24 * 60 * 60);
                    long leftover = timeLength % (24 * 60 * 60);
                    long hours = leftover / (60 * 60);
                    leftover = leftover % (60 * 60);
                    long minutes = leftover / 60;
                    leftover = leftover % 60;
                    long seconds = leftover;
                    setTime(days, hours, minutes, seconds);
                } else {
                    setTime(0, 0, 0, 0);
                }

            }

        } else {
            setTime(0, 0, 0, 0);
        }
    }

    private void setTime(long day, long hour, long minute, long second) {
        vDay.setText(String.format("%02d", day));
        vHour.setText(String.format("%02d", hour));
        vMinute.setText(String.format("%02d", minute));
        // Seconds are written only when shown; the zero checks below use whichever units are
        // visible.
        if (!mIsHideSecond) {
            vSecond.setText(String.format("%02d", second));
        }
        if (mIsHideSecond) {
            // With seconds hidden, 45 seconds left gives 0, 0, 0 and already ends the timer, so
            // the final minute shows the end label.
            if (day + hour + minute == 0) {
                vEnd.setVisibility(View.VISIBLE);
                vTimeLayout.setVisibility(View.GONE);
                mIsEnd = true;
            }
        } else {
            if (day + hour + minute + second == 0) {
                vEnd.setVisibility(View.VISIBLE);
                vTimeLayout.setVisibility(View.GONE);
                mIsEnd = true;
            }
        }
    }

    public boolean isEnd() {
        return mIsEnd;
    }

    /**
     * Posts an immediate tick; the handler reschedules itself unless the stop flag is set.
     */
    public void sendRefreshMessage() {
        mHandler.sendEmptyMessage(REFRESH_MSG);
    }

}
