/*
 * Turns plain text into a SpannableString with a ClickableSpan over each Patterns.WEB_URL match,
 * and each span reports its own matched text to the listener given with that text.
 */
package com.lanberen.nimlibrary.ui.view;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.util.Patterns;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.regex.Matcher;

/**
 * The text of a chat bubble: web addresses in it are links that go to the listener.
 */
public class AutoLinkNewSimpleDraweeSpanTextView extends AppCompatTextView {

    public interface OnLinkClickListener {
        void onLinkClick(View view, String url);
    }

    public AutoLinkNewSimpleDraweeSpanTextView(Context context) {
        super(context);
    }

    public AutoLinkNewSimpleDraweeSpanTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoLinkNewSimpleDraweeSpanTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setAutoLinkText(CharSequence text, final OnLinkClickListener listener) {
        // Null text shows as empty, and no spans are added.
        if (text == null) {
            setText("");
            return;
        }
        SpannableString spannable = new SpannableString(text);
        Matcher matcher = Patterns.WEB_URL.matcher(text);
        boolean linked = false;
        while (matcher.find()) {
            // Each span keeps its own match; a second address in the same text reports its own
            // url, not the first one.
            final String url = matcher.group();
            spannable.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    // With a null listener, links still look clickable, but taps do nothing.
                    if (listener != null) {
                        listener.onLinkClick(widget, url);
                    }
                }
            }, matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            linked = true;
        }
        setText(spannable);
        // ClickableSpans get taps only with a movement method such as LinkMovementMethod, and it
        // is set only when at least one link was added.
        if (linked) {
            setMovementMethod(LinkMovementMethod.getInstance());
        }
    }
}
