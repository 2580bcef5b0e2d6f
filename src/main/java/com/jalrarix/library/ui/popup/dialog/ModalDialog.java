/*
 * Builds a general prompt dialog with an optional title, plain or styled text, and up to two
 * buttons. Builder only gathers values, and build passes them all to the private constructor. The
 * constructor inflates the layout, looks up the views, then hides or fills each part depending on
 * whether its value is empty. Each button dismisses before calling its own listener, and the light
 * type picks which button text gets the highlight color.
 */
package com.jalrarix.library.ui.popup.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.jalrarix.library.R;
import com.jalrarix.library.ui.views.SpannableTextView;

import io.reactivex.annotations.NonNull;

import java.util.List;

/**
 * 改版dialog
 */
public class ModalDialog extends Dialog {
    /**
     * 点亮的按钮
     */
    public enum LightType {LEFT, RIGHT}

    /**
     * Highlight and normal button text colors. Which button gets which is decided at the end of
     * the constructor.
     */
    int COLOR_DEFAULT = Color.parseColor("#999999");
    int COLOR_LIGHT = Color.parseColor("#ff7300");

    private TextView mTitle;
    private SpannableTextView mContent;
    private TextView mLeft;
    private TextView mRight;
    private View mDividr;

    private ModalDialog(@NonNull Context context, String title, CharSequence content, List<SpannableTextView.SpannableItem>
            spannables, String lt, String rt, View.OnClickListener ltListener, View.OnClickListener rtListener, boolean
                                cancelable, LightType lightType) {
        super(context, R.style.LoadingDialog);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_main);

        // Must run right after setContentView, since every later step uses these views.
        findViews();

        if (TextUtils.isEmpty(title)) {
            mTitle.setVisibility(View.GONE);
        } else {
            mTitle.setText(title);
        }

        // The content view stays visible when only styled items are given, even with no plain
        // text.
        if (!TextUtils.isEmpty(content) || (spannables != null && spannables.size() > 0)) {
            mContent.setVisibility(View.VISIBLE);
            mContent.setText(content);
        } else {
            mContent.setVisibility(View.GONE);
        }

        // After the plain content is set above, the first item goes through setSpannableText and
        // the rest are appended in list order.
        if (spannables != null && spannables.size() > 0) {
            mContent.setSpannableText(spannables.get(0));
            for (int i = 1; i < spannables.size(); i++) {
                mContent.appendSpannable(spannables.get(i));
            }
        }

        if (TextUtils.isEmpty(lt)) {
            mLeft.setVisibility(View.GONE);
        } else {
            mLeft.setText(lt);
            // Dismisses first, then calls the listener if one was given. With no listener, the
            // button just closes the dialog.
            mLeft.setOnClickListener(v -> {
                dismiss();
                if (ltListener != null) {
                    ltListener.onClick(v);
                }
            });
        }

        if (TextUtils.isEmpty(rt)) {
            mRight.setVisibility(View.GONE);
        } else {
            mRight.setText(rt);
            mRight.setOnClickListener(v -> {
                dismiss();
                if (rtListener != null) {
                    rtListener.onClick(v);
                }
            });
        }
        // Covers back presses and outside touches. The builder defaults it to true.
        setCancelable(cancelable);

        // The divider separates two buttons, so it is hidden unless both texts are present. For
        // example, giving only a left text hides both the right button and the divider.
        if (TextUtils.isEmpty(lt) || TextUtils.isEmpty(rt)) {
            mDividr.setVisibility(View.GONE);
        }

        // A null light type leaves both buttons in COLOR_DEFAULT.
        mLeft.setTextColor(lightType == LightType.LEFT ? COLOR_LIGHT : COLOR_DEFAULT);
        mRight.setTextColor(lightType == LightType.RIGHT ? COLOR_LIGHT : COLOR_DEFAULT);
    }

    private void initDialog() {

    }

    private void findViews() {
        mTitle = findViewById(R.id.m_title);
        mContent = findViewById(R.id.m_content);
        mLeft = findViewById(R.id.m_left);
        mRight = findViewById(R.id.m_right);
        mDividr = findViewById(R.id.m_divider);
    }


    /**
     * dialog的builder类
     */
    public static class Builder {
        /**
         * Every field starts null except cancelable, so any text not set makes its part of the
         * dialog hidden.
         */
        private String title;
        private CharSequence content;
        private List<SpannableTextView.SpannableItem> spannables;

        private String left;
        private String right;
        private LightType type;

        private View.OnClickListener leftClick;
        private View.OnClickListener rightClick;
        private boolean cancelable = true;

        /**
         * dialog的title
         */
        public Builder title(String title) {
            this.title = title;
            return this;
        }

        /**
         * dialog的content内容
         */
        public Builder content(@NonNull CharSequence content) {
            this.content = content;
            return this;
        }

        /**
         * 可单独某部分文字高亮(字体颜色、加粗)
         */
        public Builder content(List<SpannableTextView.SpannableItem> spannables) {
            this.spannables = spannables;
            return this;
        }

        /**
         * dialog的左按钮文字
         */
        public Builder left(String left) {
            this.left = left;
            return this;
        }

        /**
         * dialog的右按钮文字
         */
        public Builder right(String right) {
            this.right = right;
            return this;
        }

        /**
         * dialog的左按钮点击监听器
         */
        public Builder leftClick(View.OnClickListener leftClick) {
            this.leftClick = leftClick;
            return this;
        }

        /**
         * dialog的右按钮点击监听器
         */
        public Builder rightClick(View.OnClickListener rightClick) {
            this.rightClick = rightClick;
            return this;
        }

        /**
         * 能否点击dialog外部关闭掉dialog(默认true)
         */
        public Builder cancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /**
         * Picks the button drawn in COLOR_LIGHT. Leave it unset to draw both in COLOR_DEFAULT.
         */
        public Builder light(LightType type) {
            this.type = type;
            return this;
        }

        /**
         * 通过builder创建dialog
         */
        public ModalDialog build(Context context) {
            // Each call makes a new dialog from the current values, so one builder can produce
            // several dialogs.
            return new ModalDialog(context, title, content, spannables, left, right, leftClick, rightClick, cancelable, type);
        }
    }
}
