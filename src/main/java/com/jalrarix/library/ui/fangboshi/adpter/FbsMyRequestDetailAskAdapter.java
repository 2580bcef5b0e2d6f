/*
 * Renders a follow-up thread, one QaItem per row. Even positions show the follow-up question with
 * its date and pictures, and odd positions show the answer fields. Text is parsed as HTML, and
 * setContentSpan then swaps each link span for MyUrlSpan. MyUrlSpan opens UrlGetActivity only for
 * URLs that start with "http". Each row's picture list is cut to at most its first four
 * comma-separated entries.
 */
package com.jalrarix.library.ui.fangboshi.adpter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Html;
import android.text.Spannable;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrarix.core.adapter.BaseListAdapter;
import com.jalrarix.library.R;
import com.jalrarix.library.ui.UrlGetActivity;
import com.jalrarix.library.ui.views.ImageViewPager;
import com.jalrarix.taofang.net.model.QaData;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class FbsMyRequestDetailAskAdapter extends BaseListAdapter<QaData.QaItem> {


    private LayoutInflater inflater;

    public FbsMyRequestDetailAskAdapter(Context c) {
        super(c);
        inflater = LayoutInflater.from(c);
    }

    /**
     * Holds its Context through a WeakReference, so a span kept inside the text does not keep that
     * Context reachable on its own.
     */
    private static class MyUrlSpan extends ClickableSpan {
        private String url;
        private WeakReference<Context> contextRef;

        MyUrlSpan(Context context, String s) {
            contextRef = new WeakReference<>(context);
            url = s;
        }

        @Override
        public void updateDrawState(TextPaint textPaint) {
            // Every link gets this fixed colour and an underline, replacing the default link
            // styling from the paint.
            textPaint.setColor(Color.parseColor("#ff4e83b9"));
            textPaint.setUnderlineText(true);
        }

        @Override
        public void onClick(View widget) {
            // Only URLs beginning with "http" (which covers "https") open a page; empty, relative
            // or other-scheme links do nothing when tapped.
            if (TextUtils.isEmpty(url) || !url.startsWith("http")) {
                return;
            }
            // If the Context has already been collected, the tap is ignored.
            Context context = contextRef.get();
            if (context != null) {
                Intent intent = new Intent(context, UrlGetActivity.class);
                intent.putExtra(UrlGetActivity.INTENT_URL, url);
                context.startActivity(intent);
            }
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_fbs_qa_ask, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.image_view = (ImageViewPager) convertView.findViewById(R.id.image_view);
            viewHolder.label_type = (TextView) convertView.findViewById(R.id.label_type);
            viewHolder.reply_title = (TextView) convertView.findViewById(R.id.reply_title);
            viewHolder.reply_time = (TextView) convertView.findViewById(R.id.reply_time);
            viewHolder.root_view = (LinearLayout) convertView.findViewById(R.id.root_view);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        QaData.QaItem reply = getItem(position);

        // Parity alone picks the role: each item has both question and answer fields, but only one
        // set is shown, depending on whether the index is even.
        if (position % 2 == 0) {
            viewHolder.label_type.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_bg_maincolor_corner5));
            viewHolder.label_type.setText("追问");
            setHtmlText(reply.getZwquestion(), viewHolder.reply_title);
            viewHolder.reply_title.setTextColor(context.getResources().getColor(R.color.azn_text_color_404040));
            viewHolder.reply_time.setText(buildNewsDate(Long.valueOf(reply.getZwdate())));

            if (!TextUtils.isEmpty(reply.getZwpic())) {
                String images = reply.getZwpic();
                String[] iamgedArray = images.split(",");
                int imgLen = iamgedArray.length;
                // Only lists longer than four are rebuilt; shorter lists pass through unchanged.
                // For "a,b,c,d,e" the loop stops when idx reaches 4, giving "a,b,c,d,", and
                // deleting the last comma leaves "a,b,c,d".
                if (imgLen > 4) {
                    // 最多取前4张
                    StringBuilder builder = new StringBuilder();
                    for (int idx = 0; idx < iamgedArray.length && idx != 4; idx++) {
                        builder.append(iamgedArray[idx]).append(",");
                    }
                    builder.deleteCharAt(builder.lastIndexOf(","));
                    images = builder.toString();
                }
                Map<String, String> values = new HashMap<>();
                values.put("pics", images);
                viewHolder.image_view.setVisibility(View.VISIBLE);
                viewHolder.image_view.setValues(values);
            } else {
                viewHolder.image_view.setVisibility(View.GONE);
            }
        } else {
            viewHolder.label_type.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_bg_69b338_corner_5dp));
            viewHolder.label_type.setText("回答");
            // Same steps as the even branch but with the answer fields, a grey text colour and a
            // different label background.
            setHtmlText(reply.getZwanswer(), viewHolder.reply_title);
            viewHolder.reply_title.setTextColor(context.getResources().getColor(R.color.azn_text_color_8a8a8a));
            viewHolder.reply_time.setText(buildNewsDate(Long.valueOf(reply.getZwreplydate())));

            if (!TextUtils.isEmpty(reply.getZanswerpic())) {
                String images = reply.getZanswerpic();
                String[] iamgedArray = images.split(",");
                int imgLen = iamgedArray.length;
                if (imgLen > 4) {
                    // 最多取前4张
                    StringBuilder builder = new StringBuilder();
                    for (int idx = 0; idx < iamgedArray.length && idx != 4; idx++) {
                        builder.append(iamgedArray[idx]).append(",");
                    }
                    builder.deleteCharAt(builder.lastIndexOf(","));
                    images = builder.toString();
                }
                Map<String, String> values = new HashMap<>();
                values.put("pics", images);
                viewHolder.image_view.setVisibility(View.VISIBLE);
                viewHolder.image_view.setValues(values);
            } else {
                viewHolder.image_view.setVisibility(View.GONE);
            }
        }


        return convertView;
    }

    public class ViewHolder {
        ImageViewPager image_view;
        TextView label_type, reply_title, reply_time;
        LinearLayout root_view;
    }

    /**
     * Same relative-date rule as the list adapter: the input is epoch seconds, gaps under a
     * minute, future ones included, show "1分钟前", and gaps of a day or more show the date.
     */
    private String buildNewsDate(long times) {
        String result;
        long currentTimeMillis = System.currentTimeMillis();
        long timeMillis = times * 1000;
        long time = currentTimeMillis - timeMillis;
        if (time < 1 * 60 * 1000) {
            result = 1 + "分钟前";
        } else if (time < 60 * 60 * 1000) {
            result = time / (60 * 1000) + "分钟前";

        } else if (time < 24 * 60 * 60 * 1000) {
            result = time / (1000 * 60 * 60) + "小时前";
        } else {
            result = new SimpleDateFormat("yyyy年MM月dd日", Locale.getDefault()).format(new Date(timeMillis));
        }
        return result;
    }

    /**
     * 设置html文本
     *
     * @param htmlText
     * @param reply_title
     */
    public void setHtmlText(String htmlText, TextView reply_title) {
        // A null or empty string hides the view; so does any exception thrown while parsing or
        // setting the text.
        if (null == htmlText) {
            reply_title.setVisibility(View.GONE);
            return;
        }
        try {
            if (!TextUtils.isEmpty(htmlText)) {
                // Only "\r\n" pairs become line breaks; a bare "\n" is left in place and is
                // collapsed like any HTML whitespace.
                htmlText = htmlText.replace("\r\n", "<br/>");
                reply_title.setVisibility(View.VISIBLE);
                // SPANNABLE makes getText() return a Spannable, which setContentSpan needs in
                // order to replace spans; it must therefore run after this call.
                reply_title.setText(Html.fromHtml(htmlText), TextView.BufferType.SPANNABLE);
                // Without LinkMovementMethod, the clickable spans would not receive taps.
                reply_title.setMovementMethod(LinkMovementMethod.getInstance());
                setContentSpan(context, reply_title.getText());
            } else {
                reply_title.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            reply_title.setVisibility(View.GONE);
        }
    }

    /**
     * Non-Spannable text is left untouched. For each URLSpan found at the start, every
     * ClickableSpan over its range is removed, the URLSpan itself included, and one MyUrlSpan is
     * set over that range. Spans added here are not in the array, so they are not visited again.
     */
    public static void setContentSpan(Context context, CharSequence msg) {
        if (msg instanceof Spannable) {
            Spannable spannable = (Spannable) msg;
            URLSpan[] urlspans = spannable.getSpans(0, spannable.length(), URLSpan.class);
            for (URLSpan urlSpan : urlspans) {
                String url = urlSpan.getURL();
                int start = spannable.getSpanStart(urlSpan);
                int end = spannable.getSpanEnd(urlSpan);
                ClickableSpan myurlSpan = new MyUrlSpan(context, url);
                ClickableSpan[] removeSpans = spannable.getSpans(start, end, ClickableSpan.class);
                if (removeSpans.length != 0) {
                    for (ClickableSpan span : removeSpans) {
                        spannable.removeSpan(span);
                    }
                }
                spannable.setSpan(myurlSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }

}
