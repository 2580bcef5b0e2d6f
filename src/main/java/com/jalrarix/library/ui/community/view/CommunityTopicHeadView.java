/*
 * Renders a community topic header with a title, a discussion count, an image, and a description
 * that starts with an inline icon. The layout is inflated once in the constructor chain, and
 * setData fills the views or hides the whole header when given null. The description is shortened
 * by measuring its pixel width against two lines of screen width, less 13dp padding on each side
 * and the measured width of the count label. VerticalCenterImageSpan draws the leading icon
 * centred on the font's vertical middle instead of on the baseline.
 */
package com.jalrarix.library.ui.community.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jalrarix.core.util.ViewUtil;
import com.jalrarix.library.R;
import com.jalrarix.library.networkimage.HouseDraweeView;
import com.jalrarix.taofang.net.model.CommunityTopic;

public class CommunityTopicHeadView extends FrameLayout {
    private CommunityTopic communityTopic;
    private TextView description;
    private TextView title;
    private HouseDraweeView topicImg;
    private TextView discuss_count;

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
     * Every constructor chains to the three-argument one, so the views are always inflated and
     * looked up before setData can run.
     */
    private void initViews() {
        inflate(getContext(), R.layout.community_topic_header, this);
        title = (TextView) findViewById(R.id.topic_title);
        description = (TextView) findViewById(R.id.topic_description);
        topicImg = (HouseDraweeView) findViewById(R.id.topic_image);
        discuss_count = (TextView)findViewById(R.id.discuss_count);
    }

    /**
     * Passing null only hides the view and returns, keeping whatever topic and texts were shown
     * before.
     */
    public void setData(CommunityTopic communityTopic) {
        if (communityTopic == null) {
            setVisibility(GONE);
            return;
        } else {
            setVisibility(VISIBLE);
        }
        this.communityTopic = communityTopic;
        title.setText(this.communityTopic.getTitle());
        // The title text is set even when empty, but the view is hidden in that case.
        if (TextUtils.isEmpty(this.communityTopic.getTitle())) {
            title.setVisibility(GONE);
        } else {
            title.setVisibility(VISIBLE);
        }

        // An empty or null count is shown as 0 instead of being left blank.
        if(TextUtils.isEmpty(this.communityTopic.getCount())){
            discuss_count.setText("讨论数 0");
        }else {
            discuss_count.setText("讨论数 "+this.communityTopic.getCount());
        }
        // The temporary image field wins whenever it is non-empty; otherwise the regular images
        // value is used.
        String imgUrl = !TextUtils.isEmpty(this.communityTopic.getImages_linshi()) ? this.communityTopic.getImages_linshi() : this.communityTopic.getImages();
        topicImg.setImageUrl(imgUrl);
        String des = this.communityTopic.getDescription();
        if (des == null) des = "";
        // The width of one full-width character serves as the unit for converting pixel widths
        // into character counts.
        int oneTextWidth = (int) description.getPaint().measureText("一");
        int desWidth = (int) description.getPaint().measureText(des);
        // Usable line width is screen width minus 13dp on each side; at 1080 px and density 3 that
        // gives 1080 - 78 = 1002.
        int textWith = getResources().getDisplayMetrics().widthPixels - (int)(13 * getResources().getDisplayMetrics().density * 2);
        int maxLimitWidth;
        ViewUtil.measureView(discuss_count);
        int discuss_width = discuss_count.getMeasuredWidth();
        description.setMinLines(1);
        description.setMaxLines(2);
        // The limit is two lines minus the count label; with a 200 px label, 2004 - 200 = 1804.
        maxLimitWidth = (textWith * 2) - discuss_width;
        // With a 40 px character the threshold is 1804 - 80 = 1724; maxCount is 1804 / 40 = 45, so
        // the text is cut to 43 characters when longer, and the ellipsis is added in either case.
        if (desWidth > maxLimitWidth - oneTextWidth * 2) {
            int maxCount = (maxLimitWidth) / oneTextWidth;
            if (des.length() > maxCount - 2 && maxCount - 2 > 0) {
                des = des.substring(0, maxCount - 2);
            }
            des += "…";
        } else if (desWidth > textWith - discuss_width - oneTextWidth && desWidth <= textWith) {
            description.setMinLines(2);
        }

        // The leading space keeps the icon from touching the first character.
        des = " "+des;

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();

        VerticalCenterImageSpan span = new VerticalCenterImageSpan(getContext(),R.drawable.icon_start);
        // The placeholder word only supplies characters for the span to cover, so the icon
        // replaces all five of them.
        SpannableString spannableString = new SpannableString("start");
        spannableString.setSpan(span,0,spannableString.length(),Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        spannableStringBuilder.append(spannableString).append(des);
        description.setText(spannableStringBuilder);
    }


    public static class VerticalCenterImageSpan extends ImageSpan {

        public VerticalCenterImageSpan(Context context, int resourceId)
        {
            super(context, resourceId);
        }

        /**
         * 重写 getSize() 方法, 返回图片宽度, 同时获取 FontMetricsInt 并返回
         */
        @Override
        public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm)
        {
            // Reports the image width and, when metrics are requested, sets the line's ascent and
            // descent to half the image height around the font centre; for ascent -30 and descent
            // 10, centerY is -10, so a 36 px image gives ascent -28 and descent 8.
            Rect rect = getDrawable().getBounds();
            if (fm != null)
            {
                Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
                int fontHeight = fmPaint.descent - fmPaint.ascent;
                int centerY = fmPaint.ascent + fontHeight / 2;
                int halfHeight = (rect.bottom - rect.top) / 2;

                fm.ascent = centerY - halfHeight;
                fm.top = fm.ascent;
                fm.bottom = centerY + halfHeight;
                fm.descent = fm.bottom; // 使用 centerY +/- image 的一半, 来对称图片.
            }
            // The width used is bounds.right, which equals the image width when the bounds start
            // at 0.
            return rect.right;
        }

        @Override
        public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y,
                         int bottom, Paint paint)
        {
            // 重写该方法, 先获取 Paint 的FontMetricsInt, 与 图片距顶的距离(Drawable.getBounds().bottom) 相
            // 加, 得出偏离的距离后, 再进行画图时的坐标修正(canvas.translate() 和 drawable.draw(), 可以使用
            // canvas.save() 和 canvas.restore() 获取平移前的状态并保存)
            Drawable drawable = getDrawable();
            // Save and restore keep the translation from affecting later drawing on the same
            // canvas.
            canvas.save();

            Paint.FontMetricsInt fm = paint.getFontMetricsInt();
            int fontHeight = fm.descent - fm.ascent;
            int drawableHeight = drawable.getBounds().bottom - drawable.getBounds().top;

            // This is the same centre as in getSize, measured from the baseline y; with descent 10
            // and fontHeight 40, centerY is -10, so a 36 px drawable is drawn at y - 28.
            int centerY = fm.descent- fontHeight/2;
            int transY = y + (centerY - drawableHeight/2);
            canvas.translate(x, transY);
            drawable.draw(canvas);

            canvas.restore();
        }
    }
}
