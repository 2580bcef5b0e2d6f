package com.jalrarix.publish.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatSeekBar;

/**
 * Price slider of the buy request form, in units of 10,000 yuan (0 to 1000). setEnable(false)
 * freezes it when an existing request is edited.
 */
public class SellWantSeekBar extends AppCompatSeekBar {
    private static final int MAX_PRICE = 1000;

    /** A change listener that only needs onProgressChanged. */
    public abstract static class SimpleOnSeekBarChange implements SeekBar.OnSeekBarChangeListener {
        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    }

    public SellWantSeekBar(Context context) {
        this(context, null);
    }

    public SellWantSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMax(MAX_PRICE);
    }

    public void setEnable(boolean enable) {
        setEnabled(enable);
    }
}
