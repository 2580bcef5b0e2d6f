package com.jalrarix.library.ui.util;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.widget.TextView;

import com.jalrarix.library.R;

/**
 * The resend countdown of a "get verification code" button: while it runs the button is disabled
 * and shows the seconds left; when it ends the button is enabled again with the given text colour
 * and reads "resend", or "get code" when the phone number was changed meanwhile (sign type 1).
 */
public class MyCount extends CountDownTimer {

    private final TextView button;
    private final int finishColor;
    private final String codeType;
    private final Runnable onFinished;
    private boolean running;
    private boolean finish;
    private int signType;

    public MyCount(long millisInFuture, long countDownInterval, TextView button) {
        this(millisInFuture, countDownInterval, button, Color.parseColor("#212121"));
    }

    public MyCount(long millisInFuture, long countDownInterval, TextView button, int finishColor) {
        this(millisInFuture, countDownInterval, button, finishColor, null);
    }

    public MyCount(long millisInFuture, long countDownInterval, TextView button, int finishColor, String codeType) {
        this(millisInFuture, countDownInterval, button, finishColor, codeType, null);
    }

    public MyCount(long millisInFuture, long countDownInterval, TextView button, int finishColor, String codeType, Runnable onFinished) {
        super(millisInFuture, countDownInterval);
        this.button = button;
        this.finishColor = finishColor;
        this.codeType = codeType;
        this.onFinished = onFinished;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        running = true;
        if (button != null) {
            button.setEnabled(false);
            button.setTextColor(Color.parseColor("#999999"));
            button.setText(button.getContext().getString(R.string.libuinz_code_countdown, (int) ((millisUntilFinished + 999) / 1000)));
        }
    }

    @Override
    public void onFinish() {
        running = false;
        finish = true;
        if (button != null) {
            button.setEnabled(true);
            button.setTextColor(finishColor);
            button.setText(signType == 1 ? R.string.libuinz_code_get : R.string.libuinz_code_again);
        }
        signType = 0;
        if (onFinished != null) {
            onFinished.run();
        }
    }

    public boolean isFinish() {
        return finish;
    }

    public boolean isRunning() {
        return running;
    }

    public void setRunning(boolean running) {
        this.running = running;
    }

    /** 1: the phone number changed during the countdown, so the button offers a fresh "get code". */
    public void setSignType(int signType) {
        this.signType = signType;
    }

    public String getCodeType() {
        return codeType;
    }
}
