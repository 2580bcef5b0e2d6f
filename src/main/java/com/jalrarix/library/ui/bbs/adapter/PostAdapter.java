package com.jalrarix.library.ui.bbs.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.core.adapter.BaseCacheListAdapter;
import com.jalrarix.library.R;
import com.jalrarix.library.application.HouseTinkerApplicationLike;
import com.jalrarix.library.networkimage.HouseDraweeView;
import com.jalrarix.library.tool.House365ImageGetter;
import com.jalrarix.library.ui.UrlGetActivity;
import com.jalrarix.library.ui.bbs.PostActivity;
import com.jalrarix.library.ui.common.AlbumFullScreenActivity;
import com.jalrarix.newhouse.model.Post;

import java.util.ArrayList;

public class PostAdapter extends BaseCacheListAdapter<Post> {

    /**
     * Zero until the first getView call fills it from the parent's width; every later row reuses
     * that value.
     */
    private int maxImageWidth;
    private float density;
    /**
     * The thread the posts belong to; it is used only for the analytics id of the author-filter
     * button, and it may be null.
     */
    private com.jalrarix.newhouse.model.Thread thread;
    public static boolean DEBUG = true;
    public static String TAG = PostAdapter.class.getName();

    private LayoutInflater inflater;
    /**
     * The constructor casts its Context to PostActivity, so the adapter must be created with a
     * PostActivity or it throws ClassCastException.
     */
    private PostActivity context;

    public PostAdapter(Context context, com.jalrarix.newhouse.model.Thread thread) {
        super(context);
        this.context = (PostActivity) context;
        this.inflater = LayoutInflater.from(context);
        density = HouseTinkerApplicationLike.getInstance().getDensity();
        this.thread = thread;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final Post postInfo = getItem(position);

        final ViewHolder holder;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_post, null);
            holder = new ViewHolder();
            holder.post_user_nickname = (TextView) convertView
                    .findViewById(R.id.post_user_nickname);
            holder.post_floor_text = (TextView) convertView.findViewById(R.id.post_floor_text);
            holder.post_add_time = (TextView) convertView.findViewById(R.id.post_add_time);
            holder.post_body = (TextView) convertView.findViewById(R.id.post_body);
            // Needed so that the clickable spans set by setContentSpan respond to taps.
            holder.post_body.setMovementMethod(LinkMovementMethod.getInstance());
            holder.post_user_avater = (HouseDraweeView) convertView
                    .findViewById(R.id.post_user_avater);
            holder.post_user_avater.setDefaultImageResId(R.drawable.icon_default_avatar_small);
            holder.post_user_avater.setErrorImageResId(R.drawable.icon_default_avatar_small);
            holder.post_quote = (TextView) convertView
                    .findViewById(R.id.post_quote);
            holder.quote_layout = (View) convertView
                    .findViewById(R.id.post_quote_layout);
            holder.post_reply_btn = (TextView) convertView
                    .findViewById(R.id.post_reply_btn);
            holder.post_quote_btn = (TextView) convertView.findViewById(R.id.post_quote_btn);
            holder.post_quote_btn.setText(Html.fromHtml("<u>" + inflater.getContext().getResources().getString(R.string.post_quote_btn) + "</u>"));
            holder.post_watch_btn = (TextView) convertView.findViewById(R.id.post_watch_btn);
            holder.post_starter_btn = (TextView) convertView.findViewById(R.id.post_starter_btn);
            holder.view_reply_num_layout = convertView
                    .findViewById(R.id.view_reply_num_layout);
            holder.view_num = (TextView) convertView
                    .findViewById(R.id.view_num);
            holder.reply_num = (TextView) convertView
                    .findViewById(R.id.reply_num);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Width available to inline images: the parent width minus the 16dp dimension on each
        // side. With a 1080 px parent and 48 px for the dimension, it is 1080 - 96 = 984. It is
        // computed only on a call where the field is still zero.
        if (0 == maxImageWidth) {
            maxImageWidth = parent.getWidth() - parent.getResources().getDimensionPixelSize(R.dimen.dimens_16dp) * 2;
        }

        Resources rs = convertView.getResources();
        Drawable errorDr = rs.getDrawable(R.drawable.bg_default_img_photo);

        // 头像
        if ( postInfo.getAuthor() != null ){
            holder.post_user_nickname.setText(postInfo.getAuthor().getAuthor());
            holder.post_user_avater.setImageUrl(postInfo.getAuthor().getAvatar());
        } else {
            holder.post_user_nickname.setText("");
            holder.post_user_avater.setImageUrl("");
        }

        holder.post_floor_text.setText(postInfo.getPositionName());

        // body
        House365ImageGetter m = new House365ImageGetter(holder.post_body,
                errorDr, maxImageWidth);
        try {
            String mBodyString;
            if (!TextUtils.isEmpty(postInfo.getMessage())) {
                // Unwraps images from paragraph markup. A CRLF followed by "<P><IMG" becomes
                // "<IMG", and a ".jpg\"></P>" ending loses its "</P>", so images are not each set
                // off as a separate paragraph.
                mBodyString = postInfo.getMessage().replaceAll("\\r\\n<P><IMG", "<IMG").replaceAll(".jpg\\\"><\\/P>", ".jpg\\\">");
                // EDITABLE makes getText return a Spannable, which setContentSpan needs in order
                // to replace spans in place.
                holder.post_body.setText(Html.fromHtml(mBodyString, m, null),
                        TextView.BufferType.EDITABLE);
            } else {
                holder.post_body.setText("", TextView.BufferType.EDITABLE);
            }
            holder.post_body.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    return true;
                }
            });
        } catch (Exception e) {
            // Any failure while parsing or setting the body leaves it empty instead of breaking
            // the row.
            holder.post_body.setText("", TextView.BufferType.EDITABLE);
        }

        // Quote
        House365ImageGetter mQuoteGetter = new House365ImageGetter(holder.post_quote,
                errorDr, maxImageWidth);
        try {
            holder.post_quote.setText(Html.fromHtml(postInfo.getQuote(),
                    mQuoteGetter, null), TextView.BufferType.EDITABLE);
            holder.post_quote.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    return true;
                }
            });
        } catch (Exception e) {
            // If parsing the quote throws, the raw quote string is shown unparsed instead.
            holder.post_quote.setText(postInfo.getQuote(), TextView.BufferType.EDITABLE);
        }

        String timeText = postInfo.getTimeText();
        holder.post_add_time.setText(timeText);

        // The quote block is hidden only when the quote text is null or empty; its text was still
        // set above.
        if (TextUtils.isEmpty(postInfo.getQuote())) {
            holder.quote_layout.setVisibility(View.GONE);
        } else {
            holder.quote_layout.setVisibility(View.VISIBLE);
        }

        // 取消只看楼主
        if ("1".equals(postInfo.getPosition()) && !TextUtils.isEmpty(context.getUid())) {
            // Shown only on the position "1" post while the activity is filtering by a uid; a
            // click clears the uid and reloads all posts.
            holder.post_watch_btn.setVisibility(View.VISIBLE);
            holder.post_watch_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(context instanceof PostActivity){
                        context.setUid("");
                        context.refreshData();
                    }
                }
            });
        }else {
            holder.post_watch_btn.setVisibility(View.GONE);
        }

        // 看该楼主
        if ("1".equals(postInfo.getPosition()) && TextUtils.isEmpty(context.getUid())) {
            // The counterpart of the button above: it is shown on the position "1" post only when
            // no uid filter is set, so at most one of the two is visible.
            holder.post_starter_btn.setVisibility(View.VISIBLE);
            holder.post_starter_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(context instanceof PostActivity){
                        if(thread != null){
                            // The analytics id has the form "fid-tid": fid 12 and tid 345 give
                            // "12-345". It stays null when the thread has no tid.
                            String statId = null;
                            if(!TextUtils.isEmpty(thread.getTid())) {
                                statId = thread.getFid() + "-" + thread.getTid();
                            }
                            AnalyticsAgent.onCustomClick(this.getClass().getName(), "tzxq-zklzan", null, statId);
                        }
                        // Filters by this post's author id, or clears the filter when the post has
                        // no author, and then reloads.
                        if(postInfo.getAuthor() != null){
                            context.setUid(String.valueOf(postInfo.getAuthor().getAuthorid()));
                        }else {
                            context.setUid("");
                        }
                        context.refreshData();

                    }
                }
            });
        }else {
            holder.post_starter_btn.setVisibility(View.GONE);
        }

        // Runs after the body text is set, because it rewrites the spans of the text the TextView
        // now holds.
        setContentSpan(holder.post_body.getText());
        return convertView;
    }

    private void setContentSpan(CharSequence html_text) {
        if (html_text instanceof Spannable) {
            Spannable span = (Spannable) html_text;
            ImageSpan[] urls = span.getSpans(0, span.length(), ImageSpan.class);
            for (ImageSpan urlSpan : urls) {
                String imageUrl = urlSpan.getSource();
                if (imageUrl.endsWith(".jpg")) {
                    int start = span.getSpanStart(urlSpan);
                    int end = span.getSpanEnd(urlSpan);
                    MyImageSpan span1 = new MyImageSpan(context, imageUrl);
                    // Any clickable span already covering the image range is removed first, so a
                    // tap triggers only the new viewer span.
                    ClickableSpan[] oldspans = span.getSpans(start, end,
                            ClickableSpan.class);
                    if (oldspans.length != 0) {
                        // 清除原来的ClickableSpan
                        for (ClickableSpan oldspan : oldspans) {
                            span.removeSpan(oldspan);
                        }
                    }
                    span.setSpan(span1, start, end,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            URLSpan[] urls1 = span.getSpans(0, span.length(), URLSpan.class);
            for (URLSpan urlSpan : urls1) {
                String Url = urlSpan.getURL();
                if (Url.startsWith("http://")) {
                    int start = span.getSpanStart(urlSpan);
                    int end = span.getSpanEnd(urlSpan);
                    MyUrlSpan span1 = new MyUrlSpan(context, Url);
                    // URLSpan is itself a ClickableSpan, so this removes the original link span
                    // and leaves only the MyUrlSpan on that range.
                    ClickableSpan[] oldspans = span.getSpans(start, end,
                            ClickableSpan.class);
                    if (oldspans.length != 0) {
                        // 清除原来的ClickableSpan
                        for (ClickableSpan oldspan : oldspans) {
                            span.removeSpan(oldspan);
                        }
                    }
                    span.setSpan(span1, start, end,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }

        }

    }

    /**
     * Click target over an inline .jpg image; it opens that image on its own in the full-screen
     * album viewer.
     */
    private class MyImageSpan extends ClickableSpan {
        ArrayList<String> piclist = new ArrayList<String>();
        private String url;

        MyImageSpan(Context c, String url) {
            this.url = url;
        }

        @Override
        public void onClick(View widget) {

            // Does nothing when image display is disabled in the application. Otherwise the list
            // is rebuilt with just this url and shown from index 0.
            if (HouseTinkerApplicationLike.getInstance().isEnableImg()) {
                piclist.clear();
                piclist.add(url);
                AlbumFullScreenActivity.start(context, null, 0, piclist);
            }
        }
    }

    private class MyUrlSpan extends ClickableSpan {
        ArrayList<String> piclist = new ArrayList<String>();
        private String url;

        MyUrlSpan(Context c, String url) {
            this.url = url;
        }

        @Override
        public void onClick(View widget) {
            Intent intent = new Intent(context, UrlGetActivity.class);
            intent.putExtra(UrlGetActivity.INTENT_URL, url);
            context.startActivity(intent);
        }
    }

    private static class ViewHolder {
        public TextView post_user_nickname;

        // 楼层
        TextView post_floor_text;

        // 头像
        public HouseDraweeView post_user_avater;

        // body
        public TextView post_body;

        public TextView post_add_time;

        public TextView post_quote;

        View quote_layout;

        // quote button
        public TextView post_quote_btn;
        public TextView post_watch_btn;
        public TextView post_starter_btn;

        // reply button
        public TextView post_reply_btn;

        public View view_reply_num_layout;

        public TextView view_num;

        public TextView reply_num;
    }

}
