/*
 * Scrolls its own text in a loop by moving the view's scroll offset 2 px every 50 ms on the main
 * thread, about 40 px per second. The moveTo attribute picks the direction. The text width,
 * measured at init and on every setText, decides where the loop wraps.
 */
package com.jalrarix.library.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.jalrarix.library.R;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public class MarqueeTextView extends AppCompatTextView {
    float textVidth;
    long x = 0;
    int direction = 0;

    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        super.setText(text, type);
        // Re-measured on each text change so the wrap point follows the new text.
        textVidth = getPaint().measureText(getText().toString());
    }

    public MarqueeTextView(Context context) {
        super(context);
        init();
    }

    public MarqueeTextView(Context context, AttributeSet attrs/* 自定义属性 */) {
        super(context, attrs);
        getAttr(attrs);
        init();
    }


    public MarqueeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        getAttr(attrs);
        init();
    }

    private void getAttr(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.MarqueeTextView);
            if (typedArray != null) {
                // 0 moves the text leftwards and 1 rightwards; any other value matches no case, so
                // x never changes. Without attributes, as with the one-argument constructor, the
                // direction stays 0.
                direction = typedArray.getInteger(R.styleable.MarqueeTextView_moveTo, 0);
            }
        }
    }


    Disposable disposable;

    private void init() {
        textVidth = getPaint().measureText(getText().toString());
        // Timer starts in the constructor and again on re-attach, and is disposed on detach, so
        // the view keeps ticking while attached.
        disposable = Observable.interval(50, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    switch (direction) {
                        case 0:
                            // With text 300 px wide in a 200 px view, x climbs by 2 until it
                            // reaches 300, then resets to -200 and continues from -198, so the
                            // text re-enters at the right edge.
                            if (x >= textVidth) {
                                x = -getWidth();
                            }
                            x += 2;
                            break;
                        case 1:
                            if (x < -getWidth()) {
                                x = (long) textVidth;
                            }
                            x -= 2;
                    }
                    scrollTo((int) x, 0);
                });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // On the first attach the constructor's subscription is still live, so this check keeps a
        // second timer from starting.
        if (disposable == null || disposable.isDisposed()) {
            init();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (disposable != null) {
            disposable.dispose();
        }
    }
}
