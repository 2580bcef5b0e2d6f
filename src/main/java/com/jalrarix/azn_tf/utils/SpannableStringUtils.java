/*
 * Builds styled text one segment at a time. The builder holds a pending segment, which is its text
 * plus an optional drawable id. Each append or create first flushes that segment into the
 * SpannableStringBuilder, covering it with an ImageSpan when an id was set.
 */
package com.jalrarix.azn_tf.utils;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;

/**
 * Builds a title of segments: each segment is its text, or an image that stands in its place.
 */
public class SpannableStringUtils {

    public static Builder getBuilder(CharSequence text) {
        return new Builder(text);
    }

    public static class Builder {
        private final SpannableStringBuilder mBuilder = new SpannableStringBuilder();
        private CharSequence mText;
        private int mResourceId;

        private Builder(CharSequence text) {
            mText = text == null ? "" : text;
        }

        /** The current segment shows this drawable in place of its text. */
        public Builder setResourceId(int resourceId) {
            mResourceId = resourceId;
            return this;
        }

        public Builder append(CharSequence text, Context context) {
            apply(context);
            mText = text == null ? "" : text;
            return this;
        }

        public SpannableStringBuilder create(Context context) {
            apply(context);
            return mBuilder;
        }

        private void apply(Context context) {
            int start = mBuilder.length();
            mBuilder.append(mText);
            // An empty segment gets no span, as it has no characters for the image to replace;
            // after "ab", a segment "x" with an id is spanned over [2, 3).
            if (mResourceId != 0 && mText.length() > 0) {
                mBuilder.setSpan(new ImageSpan(context, mResourceId), start, mBuilder.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // Resets, so the next segment starts with no text or image of its own.
            mText = "";
            mResourceId = 0;
        }
    }
}
