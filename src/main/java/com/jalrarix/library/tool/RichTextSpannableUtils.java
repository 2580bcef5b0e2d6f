package com.jalrarix.library.tool;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.view.View;

import androidx.core.content.ContextCompat;

import android.text.TextUtils;

import com.jalrarix.library.ui.UrlGetActivity;
import com.jalrarix.library.ui.bbs.emotion.BaseEmotionProvider;
import com.jalrarix.library.ui.comment.NewsCommentHeaderProxy;
import com.jalrarix.library.ui.comment.adapter.CommentListReplyAdapter;
import com.jalrarix.library.ui.comment.view.CommentListReplyView;
import com.jalrarix.newhouse.model.NewsComment;

import java.util.Arrays;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Rich texts: agreement lines with links, and comments with their emoticon codes ("[微笑]") shown
 * as pictures.
 */
public class RichTextSpannableUtils {
    private static final Pattern EMOTION_CODE = Pattern.compile("\\[[^\\[\\]]{1,6}\\]");

    /**
     * part1, the first agreement (opens url1), part3, the second agreement (opens url2).
     */
    public static SpannableStringBuilder buildUserAgreementSpannableStringBuilder(Context context, String part1,
                                                                                  String part2, String url1,
                                                                                  String part3, String part4,
                                                                                  String url2) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(part1);
        appendLink(context, builder, part2, url1);
        builder.append(part3);
        appendLink(context, builder, part4, url2);
        return builder;
    }

    private static void appendLink(final Context context, SpannableStringBuilder builder, String text, final String url) {
        int start = builder.length();
        builder.append(text);
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                UrlGetActivity.start(context, url);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(0xFF3D7EFF);
                ds.setUnderlineText(false);
            }
        }, start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * Told which kind of link in a live text was tapped: "1" a web link, "2" a news link.
     */
    public interface onNewsLiveLinkClickListener {
        void onClick(String type);
    }

    /**
     * The live text with every occurrence of each link (links and newslinks each joined by
     * separator) made clickable; a tap opens the link and tells the listener its kind. With a null
     * listener the text comes back plain.
     */
    public static SpannableStringBuilder buildSpannableStringBuilder(Context context, String content, String links,
                                                                     String newslinks, String separator,
                                                                     onNewsLiveLinkClickListener listener) {
        SpannableStringBuilder builder = new SpannableStringBuilder(content == null ? "" : content);
        if (listener == null || content == null) {
            return builder;
        }
        markLinks(context, builder, content, links, separator, "1", listener);
        markLinks(context, builder, content, newslinks, separator, "2", listener);
        return builder;
    }

    private static void markLinks(final Context context, SpannableStringBuilder builder, String content, String links,
                                  String separator, final String type, final onNewsLiveLinkClickListener listener) {
        if (TextUtils.isEmpty(links)) {
            return;
        }
        for (final String link : links.split(Pattern.quote(separator))) {
            if (TextUtils.isEmpty(link.trim())) continue;
            int start = content.indexOf(link);
            while (start >= 0) {
                builder.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        listener.onClick(type);
                        UrlGetActivity.start(context, link.trim());
                    }
                }, start, start + link.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                start = content.indexOf(link, start + link.length());
            }
        }
    }

    /**
     * A reply line: "name 回复 other：text", emoticons as pictures, and "查看图片" when the reply
     * has pictures (picUrl, comma separated). With listeners the name opens the reply box for this
     * comment, the text opens the comment's detail and "查看图片" shows the pictures; without them
     * the text is plain. Empty when the reply has neither name nor text.
     */
    @SuppressWarnings("unchecked")
    public static SpannableStringBuilder buildCommentReplySpannableStringBuilder(Context context, final NewsComment item,
                                                                                 final NewsCommentHeaderProxy proxy,
                                                                                 final CommentListReplyView.OnClickReplyListener replyListener,
                                                                                 BaseEmotionProvider provider, int commentType,
                                                                                 final CommentListReplyAdapter.ClickSeePicListener picListener) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (item == null || (TextUtils.isEmpty(item.getUsername()) && TextUtils.isEmpty(item.getContent()))) {
            return builder;
        }
        builder.append(item.getUsername() == null ? "" : item.getUsername());
        if (proxy != null) {
            builder.setSpan(new NameSpan() {
                @Override
                public void onClick(View widget) {
                    proxy.showCommentView(item, true);
                }
            }, 0, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (!TextUtils.isEmpty(item.getReplyuser())) {
            builder.append(" 回复 ");
            int start = builder.length();
            builder.append(item.getReplyuser());
            builder.setSpan(new NameSpan() {
                @Override
                public void onClick(View widget) {
                }
            }, start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        builder.append("：");
        int start = builder.length();
        builder.append(convertExpressionStringToEditable(context, item.getContent(), provider));
        if (replyListener != null) {
            builder.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    replyListener.onClickToCommentDetail();
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setUnderlineText(false);
                }
            }, start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (!TextUtils.isEmpty(item.getPicUrl())) {
            builder.append(" ");
            start = builder.length();
            builder.append("查看图片");
            if (picListener != null) {
                builder.setSpan(new NameSpan() {
                    @Override
                    public void onClick(View widget) {
                        picListener.onClickPic(Arrays.asList(item.getPicUrl().split(",")));
                    }
                }, start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return builder;
    }

    /**
     * A name or action in a reply line: blue, not underlined.
     */
    private abstract static class NameSpan extends ClickableSpan {
        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(0xFF3D7EFF);
            ds.setUnderlineText(false);
        }
    }

    private static final Pattern MENTION = Pattern.compile("@[^\\s:：@]+");

    /**
     * A comment's text with its emoticons as pictures; with a header proxy, each "@name" in it is a
     * link that opens the reply box for comment (the parent comment when the caller put its id
     * there). commentType (1 live, 2 house) is the kind of list the text is shown in.
     */
    @SuppressWarnings("unchecked")
    public static Editable convertExpressionStringToEditable(Context context, final NewsComment comment,
                                                             final NewsCommentHeaderProxy proxy, int commentType,
                                                             String text, BaseEmotionProvider provider) {
        Editable editable = convertExpressionStringToEditable(context, text, provider);
        if (proxy == null || text == null) {
            return editable;
        }
        Matcher matcher = MENTION.matcher(text);
        while (matcher.find()) {
            editable.setSpan(new NameSpan() {
                @Override
                public void onClick(View widget) {
                    proxy.showCommentView(comment, true);
                }
            }, matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return editable;
    }

    /**
     * The text with each known emoticon code replaced by its picture, sized to the text.
     */
    public static Editable convertExpressionStringToEditable(Context context, String text, BaseEmotionProvider provider) {
        Editable editable = new SpannableStringBuilder(text == null ? "" : text);
        if (provider == null || text == null) {
            return editable;
        }
        int size = (int) (context.getResources().getDisplayMetrics().scaledDensity * 18);
        Matcher matcher = EMOTION_CODE.matcher(text);
        while (matcher.find()) {
            int imageId;
            try {
                imageId = provider.convertCodeToImageId(matcher.group());
            } catch (RuntimeException unknownCode) {
                continue;
            }
            Drawable drawable = ContextCompat.getDrawable(context, imageId);
            if (drawable == null) continue;
            drawable.setBounds(0, 0, size, size);
            editable.setSpan(new ImageSpan(drawable), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return editable;
    }
}
