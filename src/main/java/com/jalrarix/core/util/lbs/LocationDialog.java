/*
 * Shows a two-button message dialog built with the nested Builder. build passes the collected
 * fields to the private constructor, which inflates the layout, hides any title, button or divider
 * whose text is missing, and wires each button to close the dialog before running the caller's
 * listener. LightType picks which button gets the highlight colour.
 */
package com.jalrarix.core.util.lbs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.jalrarix.map.R;

import io.reactivex.annotations.NonNull;

/**
 * The constructor is private, so instances come only from Builder.build.
 */
public class LocationDialog extends Dialog {

    private TextView mContent;
    private TextView mLeft;
    private TextView mRight;

    private View mDividr;
    private TextView mTitle;
    /**
     * Text colour for a button not picked by the LightType; COLOR_LIGHT marks the one that is.
     */
    int COLOR_DEFAULT = Color.parseColor("#999999");
    int COLOR_LIGHT = Color.parseColor("#ff7300");

    private LocationDialog(@NonNull Context context,
                           String title,
                           CharSequence content,
                           String left, String right,
                           final View.OnClickListener leftClick,
                           final View.OnClickListener rightClick,
                           boolean cancalable,
                           LightType type) {
        super(context, R.style.LocationDialogStyle);

        // The no-title feature has to be requested before setContentView, or the framework throws;
        // the layout's m_title view shows the title instead.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_main_location);

        // findViews must run after setContentView, since findViewById searches the inflated
        // layout; before it every view field is null.
        findViews();

        if (TextUtils.isEmpty(title)) {
            mTitle.setVisibility(View.GONE);
        } else {
            mTitle.setText(title);
        }


        mContent.setText(content);

        // An empty or null label hides the button, so no click listener is attached to it.
        if (TextUtils.isEmpty(left)) {
            mLeft.setVisibility(View.GONE);
        } else {
            mLeft.setText(left);
            mLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The dialog is dismissed before the caller's listener runs, so a null
                    // listener simply closes it.
                    dismiss();
                    if (leftClick != null)
                        leftClick.onClick(view);
                }
            });
        }

        if (TextUtils.isEmpty(right)) {
            mRight.setVisibility(View.GONE);
        } else {
            mRight.setText(right);

            mRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                    if (rightClick != null)
                        rightClick.onClick(view);
                }
            });
        }

        setCancelable(cancalable);

        // The divider separates the two buttons, so it is hidden when either is missing; for
        // example, left "Cancel" with right null leaves one button and no divider.
        if (TextUtils.isEmpty(left) || TextUtils.isEmpty(right)) {
            mDividr.setVisibility(View.GONE);
        }

        // A null type leaves both buttons in COLOR_DEFAULT; LEFT or RIGHT lights only that button.
        mLeft.setTextColor(type == LightType.LEFT ? COLOR_LIGHT : COLOR_DEFAULT);
        mRight.setTextColor(type == LightType.RIGHT ? COLOR_LIGHT : COLOR_DEFAULT);

    }

    private void findViews() {
        mTitle = findViewById(R.id.m_title);
        mContent = findViewById(R.id.m_content);

        mLeft = findViewById(R.id.m_left);
        mRight = findViewById(R.id.m_right);
        mDividr = findViewById(R.id.m_divider);
    }

    private void initDialog() {

    }


    public enum LightType {
        LEFT, RIGHT
    }

    /**
     * Every field may stay unset, giving null strings that hide their views, a cancelable dialog
     * and no highlighted button.
     */
    public static class Builder {
        private String title;
        private CharSequence content;
        private String left;
        private String right;
        private View.OnClickListener leftClick;
        private View.OnClickListener rightClick;
        private boolean cancelable = true;
        private LightType type;

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder content(@NonNull CharSequence content) {
            this.content = content;
            return this;
        }

        public Builder left(String left) {
            this.left = left;
            return this;
        }

        public Builder right(String right) {
            this.right = right;
            return this;
        }


        public Builder leftClick(View.OnClickListener onClickListener) {
            this.leftClick = onClickListener;
            return this;
        }

        public Builder rightClick(View.OnClickListener onClickListener) {
            this.rightClick = onClickListener;
            return this;
        }

        public Builder cancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder light(LightType type) {
            this.type = type;
            return this;
        }

        /**
         * Each call creates a new dialog from the current fields, so one Builder can be reused;
         * the caller still has to call show().
         */
        public Dialog build(Context context) {
            return new LocationDialog(context, title, content, left, right,
                    leftClick, rightClick, cancelable, type);
        }
    }

}
