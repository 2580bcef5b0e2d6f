/*
 * Shows the first hot topic as a card. The card holds a title, a description led by a start icon
 * and trimmed to fit two lines, and the first of the topic's comma-separated images. A click on
 * the card logs an analytics event carrying the topic title, then routes by the topic's type
 * through CommunityRouteUtils. The "more" link logs its own event and opens TopicAllListActivity.
 * VerticalCenterImageSpan centres the icon on the text line instead of resting it on the baseline.
 */
package com.jalrarix.newhouse.ui.views;

import android.content.Context;
import android.content.Intent;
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
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.core.util.ViewUtil;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.networkimage.HouseDraweeView;
import com.jalrarix.newhouse.route.CommunityRouteUtils;
import com.jalrarix.newhouse.ui.community.CommunityFragment;
import com.jalrarix.newhouse.ui.community.TopicAllListActivity;
import com.jalrarix.taofang.net.model.CommunityTopic;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommunityTopicView extends FrameLayout {


    private TextView title;
    private TextView description;
    private HouseDraweeView topicImg;
    private TextView topic_more;

    private ImageView enter_topic;
    private CommunityTopic communityTopic;

    public CommunityTopicView(Context context) {
        this(context, null);
    }

    public CommunityTopicView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommunityTopicView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    private void initViews() {
        View.inflate(getContext(), R.layout.community_topic, this);
        title = (TextView) findViewById(R.id.topic_title);
        description = (TextView) findViewById(R.id.topic_description);
        topicImg = (HouseDraweeView) findViewById(R.id.topic_image);
        enter_topic = (ImageView) findViewById(R.id.enter_topic);
        topic_more = (TextView) findViewById(R.id.topic_more);
        topic_more.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsAgent.onCustomClick(CommunityFragment.class.getName(), "yzsq-sy-rdhtgd", null);
                Intent intent = new Intent(getContext(), TopicAllListActivity.class);
                getContext().startActivity(intent);
            }
        });

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // communityTopic is only set by setData, so a click before data arrives has no
                // topic to read and does nothing.
                if (communityTopic == null) {
                    return;
                }
                Map<String, String> pMap = new HashMap<>();
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("yezhushequshouyeredianhuati", communityTopic.getTitle());
                pMap.put("content", jsonObject.toString());
                AnalyticsAgent.onCustomClickMap(CommunityFragment.class.getName(), "yzsq-sy-rdht", pMap);
                CommunityRouteUtils.jumpToActivityByType(getContext(), communityTopic.getType(), communityTopic);
            }

        });

    }


    public void setData(List<CommunityTopic> communityTopicList) {

        if (communityTopicList == null || communityTopicList.isEmpty()) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        // Only the first topic in the list is shown, and a null first element hides the card.
        communityTopic = communityTopicList.get(0);
        if (communityTopic == null) {
            setVisibility(GONE);
            return;
        }
        // For any type other than "1" the "more" link is hidden; this method never shows it again.
        if (!"1".equals(communityTopic.getType())) {
            topic_more.setVisibility(GONE);
        }
        title.setText(communityTopic.getTitle());
        String des = communityTopic.getDescription();

        // The width of one CJK character serves as the per-character unit when estimating how many
        // characters fit.
        int emWidth = (int) description.getPaint().measureText("一");

        int desWidth = (int) description.getPaint().measureText(des);
        int contentWidth = getResources().getDisplayMetrics().widthPixels - (int) (26 * getResources().getDisplayMetrics().density);//一行的宽度-start图标及间隔的距离
        ViewUtil.measureView(enter_topic);
        int iconWidth = enter_topic.getMeasuredWidth();
        description.setMinLines(1);
        description.setMaxLines(2);


        // When the text would overflow two lines less the icon and two characters, it is cut to
        // (2*contentWidth - iconWidth)/emWidth - 2 characters. For example, contentWidth 1000,
        // iconWidth 40 and emWidth 40 give 1960/40 - 2 = 47 characters, followed by an ellipsis.
        if (desWidth > contentWidth * 2 - iconWidth - emWidth * 2) {
            int length = (contentWidth * 2 - iconWidth) / emWidth - 2;
            // The length > 0 check skips cutting on very narrow widths. The ellipsis is appended
            // in this branch even when no cut was made.
            if (des.length() > length && length > 0) {
                des = des.substring(0, length);
            }
            des = des + "…";
        } else if (desWidth > contentWidth - iconWidth - emWidth && desWidth <= contentWidth) { //虽然没有达到两行，但是不能看到start
            description.setMinLines(2);
        }

        // The leading space keeps the text from touching the icon.
        des = " " + des;
        SpannableStringBuilder builder = new SpannableStringBuilder();

        VerticalCenterImageSpan imageSpan = new VerticalCenterImageSpan(getContext(), R.drawable.icon_start);
        // The five placeholder characters are covered completely by the image span, so only the
        // icon is drawn in their place.
        SpannableString spannableString = new SpannableString("start");
        spannableString.setSpan(imageSpan, 0, spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        builder.append(spannableString).append(des);
        description.setText(builder);

        if (!TextUtils.isEmpty(communityTopic.getImages())) {
            // Only the first comma-separated URL is loaded. An empty images value leaves the image
            // view as it was.
            String[] images = communityTopic.getImages().split(",");
            if (images.length > 0) {
                topicImg.setImageUrl(images[0]);
            }
        }
    }

    public static class VerticalCenterImageSpan extends ImageSpan {

        public VerticalCenterImageSpan(Context context, int id) {
            super(context, id);
        }

        @Override
        public int getSize(Paint paint, CharSequence text,
                           int start, int end,
                           Paint.FontMetricsInt fm) {
            Drawable drawable = getDrawable();
            Rect rect = drawable.getBounds();
            if (fm != null) {
                Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
                int fontHeight = fmPaint.descent - fmPaint.ascent;
                int drHeight = rect.bottom - rect.top;
                int centerY = fmPaint.ascent + fontHeight / 2;

                fm.ascent = centerY - drHeight / 2;
                fm.top = fm.ascent;
                fm.bottom = centerY + drHeight / 2;
                fm.descent = fm.bottom;
            }
            return rect.right;
        }

        @Override
        public void draw(Canvas canvas, CharSequence text,
                         int start, int end, float x,
                         int top, int y, int bottom, Paint paint) {
            Drawable drawable = getDrawable();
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
