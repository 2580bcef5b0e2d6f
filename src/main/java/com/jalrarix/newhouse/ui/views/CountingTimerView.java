/*
 * Shows a remaining time as two-digit day, hour and minute fields and swaps them for an end label
 * once the time reaches zero. All attached instances sit in one static list. A single static
 * Handler redraws each instance that has not ended on every tick, and reschedules itself every
 * mRefreshTime ms while any instance stays attached. Attaching the first instance starts the tick
 * chain and detaching the last sets the stop flag. The setters store either an absolute end time,
 * or a length in seconds plus the wall-clock instant it was taken; countDown or countTime turns
 * that into a length for setTimeLength to split and render.
 */
package com.jalrarix.newhouse.ui.views;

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

import com.jalrarix.newhouse.R;

import java.util.LinkedList;
import java.util.List;

public class CountingTimerView extends LinearLayout {
    private static final boolean DEBUG = false;
    private static final String TAG = "CountingTimerView";
    /**
     * Always true, so the refresh handler and setLeftTime call countDown, while setEndTime(long)
     * calls countTime.
     */
    private static final boolean mIsAutoCountDownMode = true;

    /**
     * Shared by every instance; onAttachedToWindow and onDetachedFromWindow add and remove
     * entries, and the handler walks the list on each tick.
     */
    private static List<CountingTimerView> list = new LinkedList<CountingTimerView>();
    /**
     * Tick period in milliseconds: 6000 ms gives one redraw every six seconds, well within the
     * one-minute resolution left by the hidden seconds field.
     */
    private static int mRefreshTime = 6000;
    /**
     * Starts true and is cleared only when the first instance attaches. The handler reads it after
     * each tick, so a tick already queued when the last view detaches still runs once, and then
     * the chain ends.
     */
    private static boolean mIsStopRefresh = true;
    private static final int REFRESH_MSG = 100;

    private boolean mIsEnd;

    public void setRefreshTime(long refreshTime) {
        this.timeToSetLeft = refreshTime;
    }

    /**
     * Wall-clock milliseconds from which countDown measures elapsed time; mLength is the length at
     * this instant. setRefreshTime writes it directly.
     */
    private long timeToSetLeft;

    /**
     * Created without a Looper argument, so it posts to the looper of the thread that first
     * initializes this class. Each REFRESH_MSG redraws every view that has not ended and queues
     * the next tick.
     */
    public static Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == REFRESH_MSG) {
                for (CountingTimerView timer : list) {
                    // Ended views are skipped until a setter clears mIsEnd.
                    if (!timer.isEnd()) {
                        if (mIsAutoCountDownMode) {
                            timer.countDown();
                        } else {
                            timer.countTime();
                        }
                    }
                }
                if (!mIsStopRefresh) {
                    mHandler.sendEmptyMessageDelayed(REFRESH_MSG, mRefreshTime);
                }
            }
        }

    };

    /**
     * Set true in initView, which hides the seconds field and its unit; setTime then treats any
     * length under one minute as ended.
     */
    private boolean mIsHideSecond;

    /**
     * 结束时间
     */
    private long mEndTime;

    /**
     * Total span in seconds from setTotalTime; only the 31-days-or-more branch of setTimeLength
     * reads it.
     */
    private long mTotalTime;
    /**
     * 时间长度(秒)
     */
    private long mLength;

    private View vRootView;

    private View vTimeLayout;
    private TextView vDay;
    private TextView vHour;
    private TextView vMinute;
    private TextView vSecond;
    private TextView vEnd;

    public CountingTimerView(Context context) {
        super(context);
        initView();
    }

    public CountingTimerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    @SuppressLint("NewApi")
    public CountingTimerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        mIsHideSecond = true;

        // Inflating with this as the root attaches the layout's views to this LinearLayout and
        // returns this view itself, so the lookups below search this view's own children.
        vRootView = LayoutInflater.from(getContext()).inflate(R.layout.view_counting_timer, this);
        vTimeLayout = vRootView.findViewById(R.id.view_counting_timer_time_layout);
        if (vRootView != null) {
            vEnd = (TextView) vRootView.findViewById(R.id.view_counting_timer_end);
            vDay = (TextView) vRootView.findViewById(R.id.view_counting_timer_day);
            vHour = (TextView) vRootView.findViewById(R.id.view_counting_timer_hour);
            vMinute = (TextView) vRootView.findViewById(R.id.view_counting_timer_minute);
            vSecond = (TextView) vRootView.findViewById(R.id.view_counting_timer_second);

            if (mIsHideSecond) {
                vSecond.setVisibility(View.GONE);
                View vSecondUnit = vRootView.findViewById(R.id.view_counting_timer_second_unit);
                vSecondUnit.setVisibility(View.GONE);
            }

            // The end label stays hidden until setTime sees a zero time.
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
        // The first instance to attach clears the stop flag and sends an immediate tick, which
        // then reschedules itself; later instances join the running chain.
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
        // Only the stop flag changes; a message already queued still fires once over the empty
        // list.
        if (list.size() == 0) {
            mIsStopRefresh = true;
        }
    }

    /**
     * An empty or unparsable string renders zeros, which setTime treats as ended.
     */
    public void setEndTime(String endTime) {
        if (TextUtils.isEmpty(endTime)) {
            setTime(0, 0, 0, 0);
        } else {
            try {
                long  end = Long.parseLong(endTime);
                setEndTime(end);
            } catch (Exception e) {
                setTime(0, 0, 0, 0);
            }
        }
    }
    
    /**
     * Both strings are epoch milliseconds; if either is empty or fails to parse, zeros are shown.
     */
    public void setTime(String currentTime, String endTime) {
        if (TextUtils.isEmpty(currentTime) || TextUtils.isEmpty(endTime)) {
            setTime(0, 0, 0, 0);
        } else {
            try {
            	long current = Long.parseLong(currentTime);
            	long end = Long.parseLong(endTime);
                seTime(current, end);
            } catch (Exception e) {
                setTime(0, 0, 0, 0);
            }
        }
    }

    
    

    /**
     * Takes epoch milliseconds. mLength becomes the gap to the current time in whole seconds, but
     * the immediate render goes through countTime, which reads mEndTime against the clock again.
     * For example, an end 90,061,000 ms ahead renders 01 days, 01 hours, 01 minutes.
     */
    public void setEndTime(long endTime) {
    	vTimeLayout.setVisibility(View.VISIBLE);
    	vEnd.setVisibility(View.GONE);
        mEndTime = endTime;
        mIsEnd = false;
        timeToSetLeft = System.currentTimeMillis();
        mLength = (endTime - timeToSetLeft) / 1000;

        if (mIsAutoCountDownMode) {
            countTime();
        } else {
            countDown();
        }
    }
    
    
    /**
     * Computes the length from the caller's current time rather than the device clock. It then
     * stamps timeToSetLeft with the device clock, so later countDown ticks subtract only the time
     * elapsed on this device. For example, current 1,000,000 and end 4,600,000 give mLength 3600,
     * shown as 00 days, 01 hours, 00 minutes.
     */
    public void seTime(long currentTime, long endTime) {
    	vTimeLayout.setVisibility(View.VISIBLE);
    	vEnd.setVisibility(View.GONE);
        mEndTime = endTime;
        mIsEnd = false;
        mLength = (endTime - currentTime) / 1000;
        timeToSetLeft = System.currentTimeMillis();
        setTimeLength(mLength);
    }
    
    /**
     * Converts milliseconds to whole seconds, truncating.
     */
    public void setTotalTime(long totalTime) {
        this.mTotalTime = totalTime / 1000;
    }

    /**
     * leftTime is milliseconds, truncated to whole seconds. timeToSetLeft is left as it was, so
     * countDown subtracts the time elapsed since whichever instant was last stored there.
     */
    public void setLeftTime(String leftTime) {
    	vTimeLayout.setVisibility(View.VISIBLE);
    	vEnd.setVisibility(View.GONE);
    	mIsEnd = false;
        if (TextUtils.isEmpty(leftTime)) {
            setTime(0, 0, 0, 0);
        } else {
            try {
                mLength = Long.parseLong(leftTime) / 1000;
                if (mIsAutoCountDownMode) {
                    countDown();
                } else {
                    countTime();
                }
            } catch (Exception e) {
                setTime(0, 0, 0, 0);
            }
        }
    }

    /**
     * Remaining seconds from the stored end time and the current clock; integer division
     * truncates, so 59,999 ms left becomes 59 s.
     */
    public void countTime() {
        long timeCurrent = System.currentTimeMillis();
        long timeRest = (mEndTime - timeCurrent) / 1000;// 剩余时间
        setTimeLength(timeRest);
    }

    /**
     * Subtracts the whole seconds elapsed since timeToSetLeft from mLength. For example, mLength
     * 3600 and 61,500 ms elapsed give 3600 - 61 = 3539 s, shown as 00 days, 00 hours, 58 minutes.
     */
    public void countDown() {
        long timeCurrent = System.currentTimeMillis();
        long interval = timeCurrent - timeToSetLeft;
        long currentLength = mLength - interval / 1000;// 剩余时间

        setTimeLength(currentLength);
    }

    /**
     * Lengths under 31 days are split directly: 90061 s gives 1 day, 1 hour, 1 minute, 1 second.
     * Zero or negative lengths render zeros.
     */
    private void setTimeLength(long timeLength) {
        if (timeLength > 0) {
            long days = timeLength / (24 * 60 * 60);
            if (days < 31) {
                long hours = timeLength % (24 * 60 * 60) / (60 * 60);
                long minutes = timeLength % (24 * 60 * 60) % (60 * 60) / 60;
                long seconds = timeLength % (24 * 60 * 60) % (60 * 60) % 60;
                setTime(days, hours, minutes, seconds);
            } else {
                // From 31 days up, the display shows the position inside repeating 31-day cycles
                // counted back from mTotalTime. With mTotalTime 3,000,000 and timeLength
                // 2,900,000, 100,000 s have passed, so 2,678,400 - 100,000 = 2,578,400 s remain:
                // 29 days, 20 hours, 13 minutes. If mTotalTime is smaller, including the unset 0,
                // zeros are shown.
                if (mTotalTime >= timeLength) {
                    long maxLength = 31 * 24 * 60 * 60;
                    long remainingLength = maxLength - (mTotalTime - timeLength) % maxLength;
                    long remainingDays = remainingLength / (24 * 60 * 60);
                    long hours = remainingLength % (24 * 60 * 60) / (60 * 60);
                    long minutes = remainingLength % (24 * 60 * 60) % (60 * 60) / 60;
                    long seconds = remainingLength % (24 * 60 * 60) % (60 * 60) % 60;
                    setTime(remainingDays, hours, minutes, seconds);
                }else {
                	setTime(0, 0, 0, 0);
                }
            }
        } else {
            setTime(0, 0, 0, 0);
        }
    }

    /**
     * Writes each field as at least two digits and decides the end state; an all-zero time marks
     * the view ended, hides the time layout and shows the end label.
     */
    private void setTime(long days, long hours, long minutes, long seconds) {
        vDay.setText(String.format("%02d", days));
        vHour.setText(String.format("%02d", hours));
        vMinute.setText(String.format("%02d", minutes));
        if (!mIsHideSecond)
            vSecond.setText(String.format("%02d", seconds));
        if (mIsHideSecond) {
            // With seconds hidden, only days, hours and minutes are summed, so 59 s left counts as
            // ended. Once mIsEnd is true, the handler skips this view.
            if (days + hours + minutes == 0) {
                vEnd.setVisibility(View.VISIBLE);
                vTimeLayout.setVisibility(View.GONE);
                mIsEnd = true;
            }
        } else if (days + hours + minutes + seconds == 0) {

            vEnd.setVisibility(View.VISIBLE);
            vTimeLayout.setVisibility(View.GONE);
            mIsEnd = true;
        }
    }

    public boolean isEnd() {
        return mIsEnd;
    }

    /**
     * Sends an immediate tick, which redraws every attached view, not only this one.
     */
    public void sendRefreshMessage() {
        mHandler.sendEmptyMessage(REFRESH_MSG);
    }

}
