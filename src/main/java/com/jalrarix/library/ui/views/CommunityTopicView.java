/*
 * Shows the first topic of a list as a card with a title, a description cut to fit about two lines
 * beside an arrow icon, and an image. initViews inflates the layout and wires two clicks. The
 * "more" text logs an analytics event and opens HotListActivity. A click on the whole card logs
 * the topic title and routes by the topic's type. setData fills the card and hides it when there
 * is nothing to show; the card click does nothing until setData has stored a topic.
 */
package com.jalrarix.library.ui.views;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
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
import com.jalrarix.library.R;
import com.jalrarix.library.networkimage.HouseDraweeView;
import com.jalrarix.library.route.CommunityRouteUtils;
import com.jalrarix.library.ui.community.CommunityFragment;
import com.jalrarix.library.ui.community.HotListActivity;
import com.jalrarix.taofang.net.model.CommunityTopic;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 热点话题 CommunityTopicView
 */
public class CommunityTopicView extends FrameLayout {

    private TextView title;
    private TextView description;
    private ImageView enter_topic;
    private TextView topic_more;
    private HouseDraweeView topicImg;
    /**
     * Topic currently shown, set by setData and read by the card's click listener; stays null
     * until a non-empty list with a non-null first item arrives.
     */
    private CommunityTopic communityTopic;

    public CommunityTopicView(Context context) {
        this(context, null);
    }

    public CommunityTopicView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommunityTopicView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        inflate(getContext(), R.layout.community_topic_new, this);
        title = (TextView) findViewById(R.id.topic_title);
        description = (TextView) findViewById(R.id.topic_description);
        topicImg = (HouseDraweeView) findViewById(R.id.topic_image);
        enter_topic = (ImageView) findViewById(R.id.enter_topic);
        topic_more = (TextView) findViewById(R.id.topic_more);
        topic_more.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsAgent.onCustomClick(CommunityFragment.class.getName(), "yzsq-sy-rdhtgd", null);
                Intent intent = new Intent(getContext(), HotListActivity.class);
                getContext().startActivity(intent);
            }
        });

        // Whole-card click; returns early while no topic is stored, so clicks before setData do
        // nothing.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (communityTopic == null) {
                    return;
                }
                Map<String, String> maps = new HashMap<String, String>();
                JsonObject jsonObject = new JsonObject();
                // The topic title is wrapped in a JSON object, and its string form goes under
                // "content" in the analytics map.
                jsonObject.addProperty("yezhushequshouyeredianhuati", communityTopic.getTitle());
                maps.put("content", jsonObject.toString());
                AnalyticsAgent.onCustomClickMap(CommunityFragment.class.getName(), "yzsq-sy-rdht", maps);
                CommunityRouteUtils.jumpToActivityByType(getContext(), communityTopic.getType(), communityTopic);
            }
        });
    }

    /**
     * Hides the view for a null or empty list, or a null first item; otherwise shows it and binds
     * only the first element.
     */
    public void setData(List<CommunityTopic> data) {
        if (data == null || data.isEmpty()) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        communityTopic = data.get(0);
        if (communityTopic == null) {
            setVisibility(GONE);
            return;
        }
        boolean isWebView = "1".equals(communityTopic.getType());
        title.setText(communityTopic.getTitle());
        String descri = communityTopic.getDescription();
        // The width of one CJK character serves as the per-character unit in the fitting
        // arithmetic below, despite the variable name.
        int textHeight = (int) description.getPaint().measureText("一");
        int textWidth = (int) description.getPaint().measureText(descri);
        // Usable line width is the screen width minus 26dp of margins.
        int screenWidth = getResources().getDisplayMetrics().widthPixels - (int) (getResources().getDisplayMetrics().density * 26);
        ViewUtil.measureView(enter_topic);
        // The arrow icon is measured by hand because it may not have been laid out yet when data
        // arrives.
        int eWidth = enter_topic.getMeasuredWidth();
        //默认显示一行
        description.setMinLines(1);
        description.setMaxLines(2);
        // Text longer than two lines, less the icon and two characters of room, is cut and gets an
        // ellipsis. Example: screenWidth 1000, eWidth 50, unit 40 gives a threshold of 1870; a
        // wider text keeps (1950 / 40) - 2 = 46 characters. The ellipsis is appended even when the
        // string is not shortened.
        if (textWidth > screenWidth * 2 - eWidth - textHeight * 2) {
            int i = ((2 * screenWidth - eWidth) / textHeight) - 2;
            if (communityTopic.getDescription().length() > i && i > 0) {
                descri = descri.substring(0, i);
            }
            descri += "…";
        } else if (textWidth > screenWidth - eWidth - textHeight && textWidth <= screenWidth) {
            description.setMinLines(2);
        }
        description.setText(descri);
        String images = communityTopic.getImages();
        // A non-empty images_linshi takes precedence over images.
        if (!TextUtils.isEmpty(communityTopic.getImages_linshi())) {
            images = communityTopic.getImages_linshi();
        }

        topicImg.setImageUrl(images);

    }

    /**
     * ImageSpan that centers its drawable on the text's vertical middle instead of sitting it on
     * the baseline.
     */
    public static class VerticalCenterImageSpan extends ImageSpan {
        public VerticalCenterImageSpan(Context context, int drawableResId) {
            super(context, drawableResId);
        }

        /**
         * When line metrics are requested, fm is rewritten so the line spans the drawable's height
         * centered on the font's midline. Example: ascent -30 and descent 10 give fontHeight 40
         * and centerY -10; a 60px drawable makes ascent and top -40, and descent and bottom 20.
         * The width returned is the drawable's right bound.
         */
        @Override
        public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
            Rect bounds = getDrawable().getBounds();

            if (fm != null) {
                Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
                int fontHeight = fmPaint.descent - fmPaint.ascent;
                int drHeight = bounds.bottom - bounds.top;
                int centerY = fmPaint.ascent + fontHeight / 2;

                fm.ascent = centerY - drHeight / 2;
                fm.top = fm.ascent;
                fm.bottom = centerY + drHeight / 2;
                fm.descent = fm.bottom;
            }
            return bounds.right;
        }

        /**
         * The text center is found from baseline y plus descent minus half the font height. The
         * canvas is shifted so the drawable's top sits half its height above that center. save and
         * restore keep the shift from affecting later drawing.
         */
        @Override
        public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
            Drawable drawable = getDrawable();
            canvas.save();

            Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
            int fontHeight = fmPaint.descent - fmPaint.ascent;
            int centerY = y + fmPaint.descent - fontHeight / 2;

            int transY = centerY - (drawable.getBounds().bottom - drawable.getBounds().top) / 2;
            float transX = x;
            canvas.translate(transX, transY);

            drawable.draw(canvas);
            canvas.restore();
        }
    }

}
