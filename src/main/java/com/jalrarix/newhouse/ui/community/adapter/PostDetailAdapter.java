/*
 * Shows a forum thread's floors in a RecyclerView: position 0 gets its own layout and is not bound
 * by bindItemData, and every later position shows a reply's author, time, like count, HTML body
 * and optional quote. Bodies and quotes go through the holder's setHtmlText together with
 * bitmapMemoryCache and an ImageLoadFinish callback. When an image finishes loading, the callback
 * stores it in that cache and refreshes the row, so the next bind can draw it. House365ImageGetter
 * and getDrawalbe size remote images and serve cached bitmaps or a placeholder. After binding,
 * setContentSpan replaces the body's image and link spans with clickable ones that open a
 * full-screen album or an in-app page. Like state is read from a LikeCache through keys built from
 * threadId and the post id.
 */
package com.jalrarix.newhouse.ui.community.adapter;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.Html;
import android.text.Spannable;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalrarix.core.constant.CorePreferences;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.application.NewHouseApplication;
import com.jalrarix.newhouse.networkimage.FrescoUtils;
import com.jalrarix.newhouse.ui.UrlGetActivity;
import com.jalrarix.newhouse.ui.adapter.CommonRecyclerAdapter;
import com.jalrarix.newhouse.ui.common.AlbumFullScreenActivity;
import com.jalrarix.newhouse.ui.community.PostDetailActivity;
import com.jalrarix.taofang.net.model.CommunityPostDetail;
import com.nostra13.universalimageloader.cache.memory.impl.LRULimitedMemoryCache;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;

public class PostDetailAdapter extends CommonRecyclerAdapter<CommunityPostDetail.PostItem, FloorViewHolder> {
    private OnClickListener onClickListener;
    private String threadId;
    private PostDetailActivity.LikeCache likeCache;
    /**
     * Bitmaps keyed by image URI string, shared by the image-loading path and the load callbacks
     * created in bindItemData.
     */
    public LRULimitedMemoryCache bitmapMemoryCache;

    public PostDetailAdapter(Context context) {
        super(context);
        setPageSize(20);

        ActivityManager activityManager = (ActivityManager) NewHouseApplication.getInstance().getSystemService(Context.ACTIVITY_SERVICE);
        int memClass = activityManager
                .getMemoryClass();
        // The cache size is 5 percent of the memory class, in whole megabytes after integer
        // division. For example, a memory class of 64 gives 64 * 5 / 100 = 3, which is 3 MB; any
        // memory class below 20 gives 0.
        int cacheMemory = memClass * 5 / 100;
        bitmapMemoryCache = new LRULimitedMemoryCache(1024 * 1024 * cacheMemory);

    }

    /**
     * Acts only on Spannable text and leaves any other CharSequence untouched. Every image source
     * is collected first, in text order, so each image span can open the album at its own index.
     * Only sources ending in ".jpg" become clickable, but the others stay in the list.
     */
    public static void setContentSpan(Context context, CharSequence charSequence) {
        if (charSequence instanceof Spannable) {
            Spannable body = (Spannable) charSequence;
            ImageSpan[] image_spans = body.getSpans(0,
                    body.length(), ImageSpan.class);
            ArrayList<String> imageList = new ArrayList<String>();
            for (ImageSpan img : image_spans) {
                imageList.add(img.getSource());
            }
            // Any ClickableSpan over the image's range is removed first, so the new MyImageSpan is
            // the only clickable span there. A link wrapping a .jpg image is removed here, so the
            // image wins over that link.
            for (ImageSpan img : image_spans) {
                String image_src = img.getSource();
                if (image_src.endsWith(".jpg")) {
                    int start = body.getSpanStart(img);
                    int end = body.getSpanEnd(img);
                    MyImageSpan myImageSpan = new MyImageSpan(context, image_src, imageList);
                    ClickableSpan[] c_spans = body.getSpans(start, end,
                            ClickableSpan.class);
                    if (c_spans.length != 0)
                        for (ClickableSpan c_span : c_spans) {
                            body.removeSpan(c_span);
                        }
                    body.setSpan(myImageSpan, start, end,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            // Each remaining link becomes a MyUrlSpan over the same range. The URLSpan is itself a
            // ClickableSpan, so it is removed along with any other clickable span on that range.
            URLSpan[] url_spans = body.getSpans(0,
                    body.length(), URLSpan.class);
            for (URLSpan url_span : url_spans) {
                String url_src = url_span.getURL();
                int start = body.getSpanStart(url_span);
                int end = body.getSpanEnd(url_span);
                MyUrlSpan myUrlSpan = new MyUrlSpan(context, url_src);
                ClickableSpan[] c_spans = body.getSpans(start, end,
                        ClickableSpan.class);
                if (c_spans.length != 0)
                    for (ClickableSpan c_span : c_spans) {
                        body.removeSpan(c_span);
                    }
                body.setSpan(myUrlSpan, start, end,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            }

        }
    }

    /**
     * An Html.ImageGetter that sizes remote images to fit the parent view. mMaxWidth is worked out
     * on the first http(s) image and then reused: it is the parent's width minus its horizontal
     * padding, or the screen-based fallback from getMaxWidth while the parent still has zero
     * width.
     */
    public static final class House365ImageGetter implements Html.ImageGetter {
        private View mParentView;
        private int mMaxWidth;
        private ImageLoadFinish imageLoadFinish;
        private LRULimitedMemoryCache memoryCache;

        public House365ImageGetter(View convertView, LRULimitedMemoryCache memoryCache, ImageLoadFinish listener) {
            mParentView = convertView;
            imageLoadFinish = listener;
            this.memoryCache = memoryCache;
        }

        @Override
        public Drawable getDrawable(String source) {
            BitmapDrawable drawable = null;
            CorePreferences.DEBUG(source);
            NewHouseApplication bbsApp = NewHouseApplication.getInstance();
            if (source.startsWith("http://") || source.startsWith("https://")) {
                drawable = getDrawalbe(source, memoryCache, imageLoadFinish);
                if (mMaxWidth == 0) {
                    mMaxWidth = getMaxWidth(mParentView.getWidth())
                            - mParentView.getPaddingLeft()
                            - mParentView.getPaddingRight();
                }
                float ydpi = Math.min(bbsApp.getMetrics().xdpi, bbsApp
                        .getMetrics().ydpi);
                // The width is scaled by density, and widths over 100 px are scaled again by the
                // smaller screen dpi over 96. For example, a 200x100 image at density 2 and dpi
                // 320 gives 400, then 400 * 320 / 96 = 1333. With mMaxWidth 1000 this is capped to
                // 1000, and the height keeps the ratio: 100 * 1000 / 200 = 500.
                int w = drawable.getIntrinsicWidth();
                w = (int) (w * bbsApp.getMetrics()
                        .density);
                final int IMAGE_DPI = 96;
                if (w > 100) {
                    w = (int) (w * ydpi / IMAGE_DPI);
                }
                if (w > mMaxWidth) {
                    w = mMaxWidth;
                }
                int h = drawable.getIntrinsicHeight() * w
                        / drawable.getIntrinsicWidth();

                // A very tall image is limited in height as well, and its width is recomputed from
                // the intrinsic aspect ratio.
                if (h > mMaxWidth) {
                    h = mMaxWidth;
                    w = drawable.getIntrinsicWidth() * h
                            / drawable.getIntrinsicHeight();
                }
                drawable.setBounds(0, 0, w, h);
            } else {
                // Non-http sources get an empty BitmapDrawable with no bounds set, so they take no
                // visible space.
                drawable = new BitmapDrawable();
            }

            return drawable;
        }

    }

    /**
     * When images are enabled, this returns the cached bitmap for the URL if it is still usable.
     * Otherwise it starts a Fresco load capped at 480x480 (the screen width, at most 480) and
     * returns a placeholder. The placeholder is decoded once and then kept in the same cache under
     * a fixed resource-URI key. When images are disabled, a different default image is decoded on
     * every call and nothing is loaded.
     */
    private static BitmapDrawable getDrawalbe(final String imageUrl, LRULimitedMemoryCache memoryCache, ImageLoadFinish listener) {
        BitmapDrawable drawable = null;
        if (NewHouseApplication.getInstance().isEnableImg()) {
            int maxWidth = NewHouseApplication.getInstance()
                    .getScreenWidth();
            if (maxWidth > 480) {
                maxWidth = 480;
            }
            Bitmap bitmap = memoryCache.get(imageUrl);
            if (bitmap != null && !bitmap.isRecycled()) {
                drawable = new BitmapDrawable(bitmap);
            } else {
                // A recycled bitmap can no longer be drawn, so its entry is dropped before a fresh
                // load is started.
                memoryCache.remove(imageUrl);
                FrescoUtils.loadImage(Uri.parse(imageUrl), maxWidth, maxWidth, null, listener);

                // placeholder shown until the image has loaded
                bitmap = memoryCache.get(Uri.parse("res:///2130838975").toString());
                if (bitmap == null) {
                    bitmap = BitmapFactory.decodeResource(NewHouseApplication.getInstance().getResources(), R.drawable.img_community_default);
                    memoryCache.put(Uri.parse("res:///2130838975").toString(), bitmap);
                }
                drawable = new BitmapDrawable(bitmap);
            }


        } else {
            Bitmap bitmap = BitmapFactory.decodeResource(NewHouseApplication.getInstance().getResources(), R.drawable.img_img_default);
            drawable = new BitmapDrawable(bitmap);
        }
        return drawable;

    }

    /**
     * Returns the first argument when it is non-zero. With no argument, a null array or 0, it
     * falls back to the display width minus the item_list_imgtextabs dimension.
     */
    private static int getMaxWidth(int... maxWidth) {
        if (maxWidth != null && maxWidth.length > 0 && maxWidth[0] != 0) {
            return maxWidth[0];
        } else {
            int padding = NewHouseApplication.getInstance().getResources()
                    .getDimensionPixelSize(R.dimen.item_list_imgtextabs);
            int width = NewHouseApplication.getInstance().getMetrics().widthPixels
                    - padding;
            return width;
        }

    }


    /**
     * The anonymous subclasses in bindItemData supply onLoadFinish, which caches the loaded bitmap
     * and refreshes the row.
     */
    public static abstract class ImageLoadFinish implements FrescoUtils.OnLoadFinishListener {
    }

    /**
     * On tap, and only while images are enabled, opens AlbumFullScreenActivity with the body's
     * whole image list and the index of this URL. The context is held weakly, so a span kept in
     * the text does not keep the context alive; if the context has been collected, a tap does
     * nothing.
     */
    private static class MyImageSpan extends ClickableSpan {
        private String url;
        private WeakReference<Context> contextRef;
        ArrayList<String> picList;

        MyImageSpan(Context context, String url, ArrayList<String> picList) {
            this.url = url;
            contextRef = new WeakReference<Context>(context);
            this.picList = picList;
        }

        @Override
        public void onClick(View widget) {
            if (NewHouseApplication.getInstance().isEnableImg() && picList != null && url != null) {
                Context context = contextRef.get();
                if (context != null) {
                    Intent intent = new Intent(context,
                            AlbumFullScreenActivity.class);
                    int size = picList.size();
                    for (int i = 0; i < size; i++) {
                        // The first matching entry wins, so when the same URL appears twice,
                        // tapping either copy opens the album at the first copy.
                        if (url.equals(picList.get(i))) {
                            intent.putExtra("pos", i);
                            break;
                        }
                    }
                    intent.putStringArrayListExtra("piclist", picList);
                    context.startActivity(intent);
                }


            }

        }
    }

    /**
     * Draws links in blue with an underline and opens them in UrlGetActivity; the context is held
     * weakly, as in MyImageSpan.
     */
    private static class MyUrlSpan extends ClickableSpan {

        private String url;
        private WeakReference<Context> contextRef;

        MyUrlSpan(Context context, String url) {
            contextRef = new WeakReference<Context>(context);
            this.url = url;
        }

        @Override
        public void updateDrawState(TextPaint textPaint) {
            textPaint.setColor(Color.parseColor("#ff4e83b9"));
            textPaint.setUnderlineText(true);
        }

        @Override
        public void onClick(View widget) {
            // The "http" prefix check also accepts https; any other scheme, and empty URLs, are
            // ignored.
            if (!TextUtils.isEmpty(url) && url.startsWith("http")) {
                Context context = contextRef.get();
                if (context != null) {
                    Intent intent = new Intent(context, UrlGetActivity.class);
                    intent.putExtra(UrlGetActivity.INTENT_URL, url);
                    context.startActivity(intent);
                }


            }
        }
    }

    /**
     * onCreateViewHolder compares the base class's creatingViewType with this 3 to pick the
     * first-floor layout.
     */
    @Override
    public int getItemViewType(int position) {
        // the first item uses its own layout
        if (position == 0) {
            return 3;
        }

        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(CommonViewHolder holder, int position) {

        super.onBindViewHolder(holder, position);

    }

    /**
     * Position 0 is not bound here; its user id is used to mark replies written by the thread's
     * starter.
     */
    @Override
    public void bindItemData(FloorViewHolder holder, final int position) {
        if (position != 0) {
            final CommunityPostDetail.PostItem communityItem = dataList.get(position);
            holder.post_avatar.setImageUrl(communityItem.getAvatar());
            holder.post_author.setText(communityItem.getUsername());
            holder.post_time.setText(communityItem.getDateline_edit());
            holder.post_like.setText(communityItem.getAgreenum());
            // A reply whose user id equals that of the first floor shows the author flag; any
            // other reply hides it.
            if (communityItem.getUserid().equals(dataList.get(0).getUserid())) {
                holder.post_host_flag.setVisibility(View.VISIBLE);
            } else {
                holder.post_host_flag.setVisibility(View.GONE);
            }
            // The listeners are created on each bind, so they report the position of this bind.
            holder.post_reply_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onClickListener != null) {
                        onClickListener.onReplyClick(position);
                    }

                }
            });
            holder.post_like.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A like view that is already selected ignores taps. onLikeClick receives the
                    // tapped TextView along with the position.
                    if (!v.isSelected()) {
                        if (onClickListener != null) {
                            onClickListener.onLikeClick(position, (TextView) v);
                        }
                    }

                }
            });
            // The like view is reset before the check because holders are recycled; without the
            // reset, a liked post's state would show on another post. Keys have the form threadId
            // + "_" + postid, for example "88_1024" for thread "88", post "1024".
            holder.post_like.setSelected(false);
            if (likeCache != null && likeCache.getLikeList() != null) {
                Set<String> likeList = likeCache.getLikeList();
                Iterator<String> iterator = likeList.iterator();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    if (key.equals(threadId + "_" + communityItem.getPostid())) {
                        holder.post_like.setSelected(true);
                    }

                }
            }
            // Any exception while rendering the body leaves it empty instead of failing the bind.
            try {
                if (!TextUtils.isEmpty(communityItem.getMessage())) {
                    holder.post_reply_content.setHtmlText(communityItem.getMessage(), bitmapMemoryCache, new ImageLoadFinish() {
                        @Override
                        public void onLoadFinish(String uri, Bitmap bitmap) {
                            // A usable bitmap already cached for this uri is kept, since rows
                            // may still be drawing it; otherwise the loaded one is cached. The
                            // position check skips refreshes for rows that no longer exist.
                            Bitmap remove = bitmapMemoryCache.remove(uri);
                            if (remove != null && !remove.isRecycled()) {
                                bitmap = remove;
                            }
                            bitmapMemoryCache.put(uri, bitmap);
                            if (position < getItemCount()) {
                                notifyItemChanged(position);
                            }

                        }
                    });
                } else {
                    holder.post_reply_content.setText("");
                }


            } catch (Exception ex) {
                holder.post_reply_content.setText("");
            }
            // An empty or null quote hides the quote view, and a rendering failure hides it too.
            if (TextUtils.isEmpty(communityItem.getQuote())) {
                holder.post_quote_content.setText("");
                holder.post_quote_content.setVisibility(View.GONE);
            } else {
                try {
                    holder.post_quote_content.setVisibility(View.VISIBLE);
                    // Uses the same cache-and-refresh callback as the body.
                    holder.post_quote_content.setHtmlText(communityItem.getQuote(), bitmapMemoryCache, new ImageLoadFinish() {
                        @Override
                        public void onLoadFinish(String uri, Bitmap bitmap) {
                            Bitmap remove = bitmapMemoryCache.remove(uri);
                            if (remove != null && !remove.isRecycled()) {
                                bitmap = remove;
                            }
                            bitmapMemoryCache.put(uri, bitmap);
                            if (position < getItemCount()) {
                                notifyItemChanged(position);
                            }

                        }
                    });
                } catch (Exception ex) {
                    holder.post_quote_content.setVisibility(View.GONE);
                }

            }
            // The body's span rewrite runs on the TextView's current text after setHtmlText; the
            // quote text gets no such pass.
            CharSequence spanned =
                    holder.post_reply_content.getText();

            setContentSpan(context, spanned);


        }
    }


    /**
     * Type 3, which getItemViewType returns only for position 0, selects the first-floor layout;
     * every other type uses the reply layout, and both use FloorViewHolder.
     */
    @Override
    public FloorViewHolder onCreateViewHolder(ViewGroup parent) {
        FloorViewHolder viewHolder = null;
        if (creatingViewType == 3) {
            View itemView = inflater.inflate(R.layout.item_community_post_detail_first, parent, false);
            viewHolder = new FloorViewHolder(itemView);


        } else {
            View itemView = inflater.inflate(R.layout.item_community_post_detail, parent, false);
            viewHolder = new FloorViewHolder(itemView);
        }

        return viewHolder;
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * Both callbacks receive the adapter position captured when the row was last bound.
     */
    public interface OnClickListener {
        void onReplyClick(int position);

        void onLikeClick(int position, TextView textView);
    }

    /**
     * Without a LikeCache, every like view stays unselected.
     */
    public void setLikeCache(PostDetailActivity.LikeCache likeCache) {
        this.likeCache = likeCache;
    }

    /**
     * This value forms the prefix of the like keys; if it is null, the keys become "null_" plus
     * the post id.
     */
    public void setThreadId(String threadId) {
        this.threadId = threadId;
    }
}
