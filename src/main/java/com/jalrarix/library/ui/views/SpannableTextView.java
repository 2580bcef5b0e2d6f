/*
 * Extends a text view with helpers that turn a SpannableItem into styled text and either replace
 * or append to what is shown. SpannableItem holds the text plus optional color, size in dp, style,
 * click handling and an image given as a drawable resource or a bitmap; getSpannableString lays
 * color, image, click, size and style spans over a SpannableStringBuilder built from them. When a
 * click span is added, the view passed in gets a LinkMovementMethod so taps reach the span. In one
 * image mode the text itself is rendered into a bitmap through an off-screen TextView and shown as
 * an image.
 */
package com.jalrarix.library.ui.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.jalrarix.library.ui.secondrent.CenterAlignImageSpan;

import io.reactivex.annotations.NonNull;
import io.reactivex.annotations.Nullable;

import java.io.Serializable;

public class SpannableTextView extends AppCompatTextView {

    public SpannableTextView(Context context) {
        super(context);
    }

    public SpannableTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SpannableTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Builds spans against this view, so a click span also switches this view's movement method.
     */
    public void appendSpannable(SpannableItem spannableItem) {
        append(spannableItem.getSpannableString(this));
    }

    /**
     * Appends only the built characters from start to end: for text "hello", 1 and 3 append "el".
     */
    public void appendSpannable(SpannableItem spannableItem, int start, int end) {
        append(spannableItem.getSpannableString(this), start, end);
    }

    public void setSpannableText(SpannableItem spannableItem) {

        setText(spannableItem.getSpannableString(this));
    }

    public static class SpannableItem implements Serializable {
        private String text;
        /**
         * 0 means unset and adds no color span, so a fully transparent color cannot be applied.
         */
        private int color;
        /**
         * Size in dp, applied only when above 0.
         */
        private int size;
        private View.OnClickListener onClickListener;
        /**
         * Drawable resource id; 0 means none.
         */
        private int drawable;
        private Bitmap bitmap;
        /**
         * Picks how the image is shown: 1 a drawable over the first character, 2 the text rendered
         * as an image over all of it, 3 the bitmap over the first character; other values add no
         * image span.
         */
        private int tag;
        private ClickableSpan span;
        /**
         * -1 means no style; other values go to StyleSpan, such as the Typeface style constants.
         */
        private int textStyle = -1;

        public SpannableItem(String text) {
            this.text = text;
        }

        public SpannableItem(String text, int color) {
            this.text = text;
            this.color = color;
        }

        public SpannableItem(String text, int color, int size) {
            this.text = text;
            this.color = color;
            this.size = size;
        }

        public SpannableItem(String text, int color, int size, int style) {
            this.text = text;
            this.color = color;
            this.size = size;
            this.textStyle = style;
        }

        public SpannableItem(String text, int color, int size, View.OnClickListener listener) {
            this.text = text;
            this.color = color;
            this.size = size;
            this.onClickListener = listener;
        }

        public SpannableItem(String text, int color, int size, int drawable, ClickableSpan span, int tag) {
            this.text = text;
            this.color = color;
            this.size = size;
            this.drawable = drawable;
            this.span = span;
            this.tag = tag;
        }

        public SpannableItem(String text, int color, int size, Bitmap bitmap, ClickableSpan span, int tag) {
            this.text = text;
            this.color = color;
            this.size = size;
            this.bitmap = bitmap;
            this.span = span;
            this.tag = tag;
        }

        public SpannableItem(String text, ClickableSpan span) {
            this.text = text;
            this.span = span;
        }

        /**
         * Returns this item so it can be chained after construction.
         */
        public SpannableItem setStyle(int style) {
            textStyle = style;
            return this;
        }

        private SpannableStringBuilder getSpannableString(TextView view) {
            // Empty or null text becomes two spaces so image spans have characters to replace; the
            // spans below cover the whole built text.
            SpannableStringBuilder spannableString = new SpannableStringBuilder(TextUtils.isEmpty(text) ? "  " : text);

            if (color != 0) {
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(color);
                spannableString.setSpan(colorSpan,
                        0,
                        spannableString.length(),
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            if (drawable != 0 || bitmap != null) {
                // An image span replaces the characters it covers, so tags 1 and 3 cover only the
                // first character and leave the rest of the text showing.
                if (tag == 2) {
                    //方式一
                    spannableString.setSpan(new CenteredImageSpan(view.getContext(), getBitmap(view.getContext())), 0, spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                } else if (tag == 1) {
                    //方式二
                    spannableString.setSpan(getImageSpan(view.getContext()), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                } else if (tag == 3) {
                    spannableString.setSpan(getImageSpan3(view.getContext()), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                }
            }
            // The click span covers the first character when an image is shown, otherwise the
            // whole text.
            if (span != null) {
                spannableString.setSpan(span, 0, drawable != 0 || bitmap != null ? 1 : spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                // Without a movement method, taps on the view are not routed to ClickableSpan.
                view.setMovementMethod(LinkMovementMethod.getInstance());
            }
            if (size > 0) {
                // Converts dp to pixels so the text keeps its physical size across screens.
                AbsoluteSizeSpan big = new AbsoluteSizeSpan(dp2px(view.getContext(), size));
                spannableString.setSpan(
                        big,
                        0,
                        spannableString.length(),
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                );
            }
            if (textStyle != -1) {
                // The EXCLUSIVE_EXCLUSIVE flag keeps the style off text inserted later at either
                // edge, unlike the other spans here.
                StyleSpan styleSpan = new StyleSpan(textStyle);
                spannableString.setSpan(
                        styleSpan,
                        0,
                        spannableString.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                );
            }
            if (onClickListener != null) {
                // Wraps the listener in a span over the whole text; updateDrawState keeps the item
                // color and drops the underline that ClickableSpan adds by default.
                spannableString.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        onClickListener.onClick(widget);
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        if (color != 0) {
                            ds.setColor(color);
                        }
                        // Applies to the whole view, not only this span, each time the span is
                        // drawn.
                        view.setHighlightColor(Color
                                .TRANSPARENT); //设置点击后的颜色为透明
                        //设置下划线文本是否显示（true 显示，false 不显示）
                        ds.setUnderlineText(false);

                    }
                }, 0, spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                view.setMovementMethod(LinkMovementMethod.getInstance());
            }
            return spannableString;
        }

        private ImageSpan getImageSpan(Context context) {
            // Bounds must be set before wrapping, since an image span draws its drawable within
            // its bounds; the intrinsic size shows it unscaled.
            Drawable drawable1 = context.getResources().getDrawable(
                    drawable);
            drawable1.setBounds(0, 0, drawable1.getIntrinsicWidth(), drawable1.getIntrinsicHeight());
            return new CenterAlignImageSpan(drawable1);
        }

        private ImageSpan getImageSpan3(Context context) {
            // Wraps the bitmap at its intrinsic size, which BitmapDrawable derives from the bitmap
            // and the resources' density.
            BitmapDrawable drawable1 = new BitmapDrawable(context.getResources(), bitmap);
            drawable1.setBounds(0, 0, drawable1.getIntrinsicWidth(), drawable1.getIntrinsicHeight());
            return new CenterAlignImageSpan(drawable1);
        }

        /**
         * 根据手机的分辨率从 dp 的单位 转成为 px
         */
        private static int dp2px(Context context, float dpValue) {
            // Multiplying by density and adding 0.5 before truncating rounds to nearest: 14 dp at
            // density 2.75 gives 38.5 + 0.5 = 39.
            float scale = context.getResources().getDisplayMetrics().density;
            return (int) (dpValue * scale + 0.5f);

        }


        /**
         * Renders the item as a chip: the text over the drawable as background, text size in sp
         * through setTextSize, and a small dp padding; here color is looked up as a color resource
         * id.
         */
        private Bitmap getBitmap(Context context) {
            TextView textView = new TextView(context);
            textView.setText(text);
            textView.setBackground(context.getResources().getDrawable(drawable));
            textView.setTextSize(size);
            textView.setTextColor(context.getResources().getColor(color));
            // Dropping font padding keeps the chip tight around the glyphs vertically.
            textView.setIncludeFontPadding(false);
            textView.setPadding(dp2px(context, 3), dp2px(context, 2), dp2px(context, 3), dp2px(context, 2));
            textView.setGravity(Gravity.CENTER_VERTICAL);
            return convertViewToBitmap(textView);
        }

    }

    /**
     * Measures with UNSPECIFIED specs so the view takes the size it wants, lays it out at that
     * size, then draws it into the view's drawing cache and returns that bitmap.
     */
    private static Bitmap convertViewToBitmap(View view) {
        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        view.measure(w, h);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.buildDrawingCache();
        return view.getDrawingCache();
    }
}
