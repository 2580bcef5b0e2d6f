/*
 * Renders the header of a community topic: title, discussion count, first image and a description
 * prefixed with an inline icon. setData hides the whole view for a null topic. Otherwise it fills
 * the inflated child views and sizes the description to at most two lines, cutting it by character
 * count when its measured width would exceed the space left beside the discussion count.
 * VerticalCenterImageSpan draws the icon centred on the middle of the text line instead of sitting
 * on the baseline.
 */
package com.jalrarix.newhouse.ui.community.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jalrarix.core.util.ViewUtil;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.networkimage.HouseDraweeView;
import com.jalrarix.taofang.net.model.CommunityTopic;

public class CommunityTopicHeadView extends FrameLayout {
    private CommunityTopic communityTopic;
    private TextView description;
    private HouseDraweeView topicImg;
    private TextView discuss_count;
    private TextView title;

    public CommunityTopicHeadView(Context context) {
        this(context, null);
    }

    public CommunityTopicHeadView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommunityTopicHeadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Inflates the header layout into this view and caches the child views that setData fills.
     */
    private void initViews() {
        inflate(getContext(), R.layout.community_topic_header, this);
        title = (TextView) findViewById(R.id.topic_title);
        description = (TextView) findViewById(R.id.topic_description);
        topicImg = (HouseDraweeView) findViewById(R.id.topic_image);
        discuss_count = (TextView) findViewById(R.id.discuss_count);
    }

    public void setData(CommunityTopic communityTopic) {
        if (communityTopic == null) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
            this.communityTopic = communityTopic;
            title.setText(this.communityTopic.getTitle());
            if (TextUtils.isEmpty(this.communityTopic.getTitle())) {
                title.setVisibility(GONE);
            } else {
                title.setVisibility(VISIBLE);
            }
            // An empty or null count still shows the label, with 0 as the number.
            if (TextUtils.isEmpty(this.communityTopic.getCount())) {
                discuss_count.setText("讨论数 " + 0);
            } else {
                discuss_count.setText("讨论数 " + this.communityTopic.getCount());
            }
            if (!TextUtils.isEmpty(this.communityTopic.getImages())) {
                // Images is a comma-separated list and only the first entry is shown, so
                // "a.jpg,b.jpg" shows "a.jpg". When images is empty, setImageUrl is not called and
                // the earlier image stays.
                String[] splits = this.communityTopic.getImages().split(",");
                if (splits.length > 0)
                    topicImg.setImageUrl(splits[0]);
            }
            String desContent = this.communityTopic.getDescription();
            if (desContent == null) {
                desContent = "";
            }

            // The width of one CJK character is the unit for turning pixel widths into character
            // counts.
            int lengthUnit = (int) description.getPaint().measureText("一");
            int length = (int) description.getPaint().measureText(desContent);
            // The usable line width is the screen width minus 26dp. A 1080px screen at density 3
            // gives 1080 - 78 = 1002px.
            int width = getResources().getDisplayMetrics().widthPixels - (int) (26 * getResources().getDisplayMetrics().density);
            // The count view is measured by hand because it may not be laid out yet. Its width is
            // the room it takes from the description's lines.
            ViewUtil.measureView(discuss_count);
            int imageWidth = discuss_count.getMeasuredWidth();
            description.setMinLines(1);
            description.setMaxLines(2);
            // Worked case: width 1002, count view 200, unit 42. Text wider than 2*1002 - 200 - 84
            // = 1720px is cut to (2004 - 200) / 42 - 2 = 40 characters plus an ellipsis. Text
            // between 1002 - 200 - 42 = 760 and 1002px gets a minimum of two lines.
            if (length > width * 2 - imageWidth - lengthUnit * 2) {
                int lines = 2;
                int count = (width * 2 - imageWidth) / lengthUnit;
                count = count - lines;
                // When count is zero or negative, nothing is cut and only the ellipsis is
                // appended.
                if (desContent.length() > count && count > 0) {
                    desContent = desContent.substring(0, count);
                }
                desContent += "…";
            } else if (length > width - imageWidth - lengthUnit && length <= width) {
                description.setMinLines(2);
            }
            // A leading space separates the icon from the text.
            desContent = " " + desContent;
            SpannableStringBuilder spannableBuilder = new SpannableStringBuilder();
            ImageSpan startImageSpan = new VerticalCenterImageSpan(getContext(), R.drawable.icon_start);
            // The five characters of "start" only hold a place, and the ImageSpan covering all of
            // them draws the icon instead.
            SpannableString startSpan = new SpannableString("start");
            startSpan.setSpan(startImageSpan, 0, startSpan.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableBuilder.append(startSpan).append(desContent);
            description.setText(spannableBuilder);
        }
    }

    public static class VerticalCenterImageSpan extends ImageSpan {

        public VerticalCenterImageSpan(Context context, int drawableID) {
            super(context, drawableID);
        }

        /**
         * Widens the line metrics so the drawable's height is centred on the middle of the text,
         * and reports the drawable's right bound as its width. For example, ascent -30 and descent
         * 8 give a middle at -11, so a 40px drawable sets ascent to -31 and descent to 9.
         */
        @Override
        public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fontMetricsInt) {
            Drawable d = getDrawable();
            Rect rect = d.getBounds();
            if (fontMetricsInt != null) {
                Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
                int fontHeight = fmPaint.descent - fmPaint.ascent;
                int drHeight = rect.bottom - rect.top;
                int centerY = fmPaint.ascent + fontHeight / 2;

                fontMetricsInt.ascent = centerY - drHeight / 2;
                fontMetricsInt.top = fontMetricsInt.ascent;
                fontMetricsInt.bottom = centerY + drHeight / 2;
                fontMetricsInt.descent = fontMetricsInt.bottom;
            }
            return rect.right;
        }

        /**
         * The text middle is measured from baseline y. With y 100, ascent -30 and descent 8,
         * centerY is 100 + 8 - 19 = 89, so a 40px drawable is drawn from 69.
         */
        @Override
        public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
            Drawable drawable = getDrawable();
            // Save and restore keep the translation from affecting how the rest of the line is
            // drawn.
            canvas.save();
            Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
            int fontHeight = fmPaint.descent - fmPaint.ascent;
            int centerY = y + fmPaint.descent - fontHeight / 2;
            int transY = centerY - (drawable.getBounds().bottom - drawable.getBounds().top) / 2;
            canvas.translate(x, transY);
            drawable.draw(canvas);
            canvas.restore();
        }

    }

}
