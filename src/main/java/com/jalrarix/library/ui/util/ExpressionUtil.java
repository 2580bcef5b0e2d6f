package com.jalrarix.library.ui.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;

import androidx.core.content.ContextCompat;

import com.jalrarix.library.ui.bbs.emotion.BaseEmotionProvider;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Turns the emoticon codes in a text ("[微笑]") that match a pattern into their pictures.
 */
public class ExpressionUtil {

    /**
     * Each code at its picture's own size.
     */
    public static SpannableString getExpressionString(Context context, String text, String regex,
                                                      BaseEmotionProvider provider) {
        return getExpressionString(context, text, regex, provider, false, 0, 0);
    }

    /**
     * With changeSize each picture is drawn width by height pixels, else at its own size. Codes
     * that the provider does not know stay as text.
     */
    public static SpannableString getExpressionString(Context context, String text, String regex,
                                                      BaseEmotionProvider provider, boolean changeSize,
                                                      int width, int height) {
        SpannableString spannable = new SpannableString(text == null ? "" : text);
        if (text == null || provider == null) {
            return spannable;
        }
        Matcher matcher = Pattern.compile(regex, Pattern.CASE_INSENSITIVE).matcher(text);
        while (matcher.find()) {
            int imageId;
            try {
                imageId = provider.convertCodeToImageId(matcher.group());
            } catch (RuntimeException unknownCode) {
                continue;
            }
            Drawable drawable = imageId == 0 ? null : ContextCompat.getDrawable(context, imageId);
            if (drawable == null) {
                continue;
            }
            if (changeSize) {
                drawable.setBounds(0, 0, width, height);
            } else {
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            }
            spannable.setSpan(new ImageSpan(drawable), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }
}
