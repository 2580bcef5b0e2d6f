package com.jalrarix.library.ui.views.progressbutton;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/**
 * A button that shows the progress of the job it started: 0 is idle (its own text), 1 to 99 is
 * working (disabled, "处理中…" or the percentage), 100 is done ("完成") and -1 failed ("失败").
 */
public class CircularProgressButton extends AppCompatButton {

    private CharSequence idleText;
    private boolean indeterminate;
    private int progress;

    public CircularProgressButton(Context context) {
        this(context, null);
    }

    public CircularProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        idleText = getText();
    }

    public void setIndeterminateProgressMode(boolean indeterminate) {
        this.indeterminate = indeterminate;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        if (this.progress == 0 && progress != 0) {
            idleText = getText();
        }
        this.progress = progress;
        if (progress == 0) {
            setEnabled(true);
            setText(idleText);
        } else if (progress == 100) {
            setEnabled(true);
            setText("完成");
        } else if (progress < 0) {
            setEnabled(true);
            setText("失败");
        } else {
            setEnabled(false);
            setText(indeterminate ? "处理中…" : progress + "%");
        }
    }
}
