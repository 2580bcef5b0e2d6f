/*
 * Renders forum posts as list rows showing the author, floor, time, avatar, an HTML body and an
 * optional quote. Bodies and quotes are parsed with Html.fromHtml through House365ImageGetter,
 * which asks the inherited loader mAil for each remote image and falls back to a placeholder; when
 * a bitmap arrives, the load callback calls notifyDataSetChanged so rows bind again with the
 * cached image. After the body is set, setContentSpan swaps spans over .jpg images and http links
 * for click handlers that open the full-screen album or the URL page. The first-floor buttons
 * drive the hosting PostActivity's author filter through setUid and refreshData, so the context
 * passed in must be a PostActivity.
 */
package com.jalrarix.newhouse.ui.bbs.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spannable;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.core.adapter.BaseCacheListAdapter;
import com.jalrarix.core.constant.CorePreferences;
import com.jalrarix.core.image.ImageViewLoadListener;
import com.jalrarix.core.task.CommonAsyncTask;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.application.NewHouseApplication;
import com.jalrarix.newhouse.model.BBSThreadImage;
import com.jalrarix.newhouse.model.Post;
import com.jalrarix.newhouse.networkimage.HouseDraweeView;
import com.jalrarix.newhouse.ui.CustomProgressDialog;
import com.jalrarix.newhouse.ui.UrlGetActivity;
import com.jalrarix.newhouse.ui.bbs.PostActivity;
import com.jalrarix.newhouse.ui.common.AlbumFullScreenActivity;
import com.jalrarix.taofang.net.http.BaseUrlService;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class PostAdapter extends BaseCacheListAdapter<Post> {
    public static boolean DEBUG = true;
    public static String TAG = PostAdapter.class.getName();
    /**
     * Supplies the fid and tid for the analytics id in the author-only click handler, and the tid
     * for the picture-list request.
     */
    private com.jalrarix.newhouse.model.Thread thread;

    /**
     * A click handler placed over a .jpg image in a post body; it opens only that one image in the
     * full-screen album, and only while images are enabled in the app.
     */
    private class MyImageSpan extends ClickableSpan {
        ArrayList<String> piclist = new ArrayList<String>();

        /**
         * The context argument is not stored; onClick starts the activity from the adapter's
         * PostActivity field.
         */
        MyImageSpan(Context context, String url) {
            this.url = url;
        }

        private String url;

        /* 实现ClickableSpan类的一个方法，单击事件处理 */
        @Override
        public void onClick(View widget) {
            if (bbsApp.isEnableImg()) {
                // The list is cleared before each click, so it always holds exactly this span's
                // URL and the album opens at position 0.
                piclist.clear();
                piclist.add(url);
                Intent intent = new Intent(context, AlbumFullScreenActivity.class);
                intent.putExtra("pos", 0);
                intent.putStringArrayListExtra("piclist", piclist);
                context.startActivity(intent);
            }
        }

    }

    private class MyUrlSpan extends ClickableSpan {
        ArrayList<String> piclist = new ArrayList<String>();

        MyUrlSpan(Context context, String url) {
            this.url = url;
        }

        private String url;

        /* 实现ClickableSpan类的一个方法，单击事件处理 */
        @Override
        public void onClick(View widget) {
            Intent intent = new Intent(context, UrlGetActivity.class);
            intent.putExtra(UrlGetActivity.INTENT_URL, url);
            context.startActivity(intent);
        }

    }

    private LayoutInflater inflater;
    /**
     * Stored as a PostActivity because the constructor casts it; passing any other Context throws
     * ClassCastException when the adapter is created.
     */
    private PostActivity context;
    private NewHouseApplication bbsApp;
    private float density;
    private static class ViewHolder {
        TextView post_user_nickname;
        TextView post_floor_text;
        TextView post_add_time;
        TextView post_body;
        HouseDraweeView post_user_avater;
        TextView post_reply_btn;
        TextView post_quote;
        View quote_layout;
        TextView post_quote_btn;
        TextView post_watch_btn;
        TextView post_starter_btn;
        View view_reply_num_layout;
        TextView view_num;
        TextView reply_num;
    }

    public PostAdapter(Context context, com.jalrarix.newhouse.model.Thread thread) {
        super(context);
        this.context = (PostActivity) context;
        this.inflater = LayoutInflater.from(context);
        this.bbsApp = ((NewHouseApplication)context.getApplicationContext());
        this.density = bbsApp.getDensity();
        this.thread = thread;
    }

    /**
     * With density of 1 or more, the bounds are enlarged by density times 3; for example, a 20x10
     * image at density 2 gets bounds of 120x60. Below 1, the intrinsic size is used.
     */
    public void setDrawableBounds(MyBitmapDrawable bitmapDrawable) {
        Drawable drawable = bitmapDrawable.getmBitmapDrawable();
        if (density >= 1.0f) {// bigger screen
            drawable.setBounds(0, 0, (int) (drawable.getIntrinsicWidth() * density*3f), (int) (drawable.getIntrinsicHeight()*density*3f));
        } else {// smaller screen
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }
    }

    /**
     * A mutable holder, so the void getDrawalbe overload can hand back the drawable it picks
     * through its argument.
     */
    class MyBitmapDrawable {
        private BitmapDrawable mBitmapDrawable;

        public BitmapDrawable getmBitmapDrawable() {
            return mBitmapDrawable;
        }

        public void setmBitmapDrawable(BitmapDrawable mBitmapDrawable) {
            this.mBitmapDrawable = mBitmapDrawable;
        }
    }

    /**
     * Sets a placeholder first (the default image when images are disabled, the loading image
     * otherwise), asks the loader for a cached bitmap, replaces the placeholder if one is
     * returned, and then sizes the result with setDrawableBounds.
     */
    public void getDrawalbe(String imageUrl, MyBitmapDrawable bitmapDrawable) {
        if (!bbsApp.isEnableImg()) {
            bitmapDrawable.setmBitmapDrawable(new BitmapDrawable(BitmapFactory.decodeResource(context.getResources(), R.drawable.img_img_default)));
        } else {
            bitmapDrawable.setmBitmapDrawable(new BitmapDrawable(BitmapFactory.decodeResource(context.getResources(), R.drawable.loading)));
        }
        Bitmap cacheImage = mAil.loadDrawableFromUrl(imageUrl, new ImageViewLoadListener() {
            @Override
            public void imageLoaded(Bitmap bitmap, String imageUrl) {
                // A null bitmap does not trigger a refresh, so a failed load leaves the
                // placeholder in place without re-binding the list.
                if (bitmap != null)
                    PostAdapter.this.notifyDataSetChanged();//for repaint loading picture
            }

            @Override
            public void imageLoading() {
            }

            @Override
            public void imageLoadedFailure() {
            }
        }, 8);
        if (cacheImage != null) {
            bitmapDrawable.setmBitmapDrawable(new BitmapDrawable(cacheImage));
        }
        setDrawableBounds(bitmapDrawable);

    }

    /**
     * Unlike the other overload, this one skips the loader entirely when images are disabled and
     * does not set bounds; House365ImageGetter sizes the returned drawable itself.
     */
    public BitmapDrawable getDrawalbe(String imageUrl) {
        BitmapDrawable returnDrawable;
        if (!bbsApp.isEnableImg()) {
            returnDrawable = new BitmapDrawable(BitmapFactory.decodeResource(context.getResources(), R.drawable.img_img_default));
        } else {
            Bitmap cacheImage = mAil.loadDrawableFromUrl(imageUrl, new ImageViewLoadListener() {
                @Override
                public void imageLoaded(Bitmap bitmap, String imageUrl) {
                    if (bitmap != null)
                        PostAdapter.this.notifyDataSetChanged();//for repaint loading picture
                }

                @Override
                public void imageLoading() {
                }

                @Override
                public void imageLoadedFailure() {
                }
            }, 8);
            // A null result means no bitmap was available yet, so the loading image is shown until
            // imageLoaded causes a re-bind.
            if (cacheImage == null) {
                returnDrawable = new BitmapDrawable(BitmapFactory.decodeResource(context.getResources(), R.drawable.loading));
            } else {
                returnDrawable = new BitmapDrawable(cacheImage);
            }
        }
        return returnDrawable;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final Post post = getItem(position);
        ViewHolder holder;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_post, null);

            holder = new ViewHolder();

            holder.post_user_nickname = (TextView) convertView.findViewById(R.id.post_user_nickname);
            holder.post_floor_text = (TextView) convertView.findViewById(R.id.post_floor_text);
            holder.post_add_time = (TextView) convertView.findViewById(R.id.post_add_time);
            holder.post_body = (TextView) convertView.findViewById(R.id.post_body);
            // A movement method is needed for taps to reach the ClickableSpans that setContentSpan
            // adds to the body.
            holder.post_body.setMovementMethod(LinkMovementMethod.getInstance());
            holder.post_user_avater = (HouseDraweeView) convertView.findViewById(R.id.post_user_avater);
            holder.post_user_avater.setDefaultImageResId(R.drawable.icon_default_avatar_small);
            holder.post_user_avater.setErrorImageResId(R.drawable.icon_default_avatar_small);
            holder.post_quote = (TextView) convertView.findViewById(R.id.post_quote);
            holder.quote_layout = convertView.findViewById(R.id.post_quote_layout);
            holder.post_reply_btn = (TextView) convertView.findViewById(R.id.post_reply_btn);
            holder.post_quote_btn = (TextView) convertView.findViewById(R.id.post_quote_btn);
            // The button label is wrapped in <u> markup so it displays underlined.
            holder.post_quote_btn.setText(Html.fromHtml("<u>"+inflater.getContext().getResources().getString(R.string.post_quote_btn)+"</u>"));
            holder.post_watch_btn = (TextView) convertView.findViewById(R.id.post_watch_btn);
            holder.post_starter_btn = (TextView) convertView.findViewById(R.id.post_starter_btn);

            holder.view_reply_num_layout = convertView.findViewById(R.id.view_reply_num_layout);
            holder.view_num = (TextView) convertView.findViewById(R.id.view_num);
            holder.reply_num = (TextView) convertView.findViewById(R.id.reply_num);

            convertView.setTag(holder);
        } else {

            holder = (ViewHolder) convertView.getTag();

            }

        holder.post_user_nickname.setText(post.getAuthor().getAuthor());
        holder.post_floor_text.setText(post.getPositionName());

        // A new getter is created per bind and tied to this row's body view, so image widths are
        // capped using that view's width.
        Html.ImageGetter imgGetter = new House365ImageGetter(holder.post_body);
        try {
            if(!TextUtils.isEmpty(post.getMessage())) {
                // The two replacements remove the line break and paragraph tags around inline
                // images, so they are not surrounded by paragraph breaks. For example,
                // "hi\r\n<P><IMG src=\"a.jpg\"></P>" becomes "hi<IMG src=\"a.jpg\">".
                String content = post.getMessage().replaceAll("\\r\\n<P><IMG", "<IMG").replaceAll(".jpg\\\"><\\/P>", ".jpg\\\">");
                holder.post_body.setText(Html.fromHtml(content, imgGetter, null));
            }else{
                holder.post_body.setText("");
            }
        } catch (Exception e) {
            holder.post_body.setText("");
        }
        Html.ImageGetter quoteImgGetter = new House365ImageGetter(holder.post_quote);
        try {
            // If parsing throws, for example on a null quote, the catch shows the raw quote string
            // without formatting.
            holder.post_quote.setText(
                    Html.fromHtml(post.getQuote(), quoteImgGetter, null)
            );
        } catch (Exception e) {
            holder.post_quote.setText(post.getQuote());
        }
        holder.post_add_time.setText(post.getTimeText());

        holder.post_user_avater.setImageUrl(post.getAuthor().getAvatar());
        // A null or empty quote hides the whole quote block, so recycled rows do not keep showing
        // an old quote.
        if(TextUtils.isEmpty(post.getQuote())){
            holder.quote_layout.setVisibility(View.GONE);
        }else{
            holder.quote_layout.setVisibility(View.VISIBLE);
        }
        // Only the first floor (position "1") shows either button, and exactly one of them: this
        // one appears while an author filter uid is set and clears it, and the starter button
        // below appears when no filter is set. Listeners are attached again on every bind because
        // rows are recycled.
        if("1".equals(post.getPosition()) && !TextUtils.isEmpty(PostAdapter.this.context.getUid())) {
            holder.post_watch_btn.setVisibility(View.VISIBLE);
            holder.post_watch_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The context field is declared as PostActivity, so this check only rules out
                    // a null field.
                    if (context instanceof PostActivity) {
                        PostAdapter.this.context.setUid("");
                        PostAdapter.this.context.refreshData();
                    }
                }
            });
        } else {
            holder.post_watch_btn.setVisibility(View.GONE);
        }

        if("1".equals(post.getPosition()) && TextUtils.isEmpty(PostAdapter.this.context.getUid())){
            holder.post_starter_btn.setVisibility(View.VISIBLE);
            holder.post_starter_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (context instanceof PostActivity) {

                        if (thread != null) {
                                // Builds the analytics id as fid-tid, for example fid 12 and tid
                                // 345 give "12-345"; it is null when the thread has no tid.
                                String tid = (thread.getTid()!=null && !TextUtils.isEmpty(thread.getTid()))? thread.getFid()+"-"+thread.getTid() : null;
                                AnalyticsAgent.onCustomClick(getClass().getName(), "tzxq-zklzan", null, tid);
                        }

                        // Filtering by this post's author id and reloading limits the thread to
                        // that author's posts.
                        PostAdapter.this.context.setUid(String.valueOf(post.getAuthor().getAuthorid()));
                        PostAdapter.this.context.refreshData();
                    }
                }
            });
        } else {
            holder.post_starter_btn.setVisibility(View.GONE);
        }

        // Because a movement method is set, the TextView stores its text as a Spannable, so
        // changing spans on what getText returns changes what the row displays. Quote text is not
        // passed through this step.
        CharSequence content = holder.post_body.getText();
        setContentSpan(content);

        return convertView;
    }

    private void setContentSpan(CharSequence content) {
        if(content instanceof Spannable) {
            Spannable spannableBody = (Spannable)content;
            ImageSpan[] image_spans = spannableBody.getSpans(0,spannableBody.length(),ImageSpan.class);
            for(ImageSpan img : image_spans){
                String image_src = img.getSource();
                if(image_src.endsWith(".jpg")) {
                    int start = spannableBody.getSpanStart(img);
                    int end = spannableBody.getSpanEnd(img);
                    MyImageSpan myImageSpan = new MyImageSpan(context,image_src);

                    ClickableSpan[] click_spans = spannableBody.getSpans(start, end, ClickableSpan.class);

                    if(click_spans.length != 0) {
                        for(ClickableSpan c_span : click_spans){
                            spannableBody.removeSpan(c_span);
                        }
                    }
                    // The exclusive flags keep the span from growing if text is later inserted at
                    // either edge.
                    spannableBody.setSpan(myImageSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            URLSpan[] url_spans = spannableBody.getSpans(0,spannableBody.length(),URLSpan.class);
            for(URLSpan urlSpan : url_spans){
                String url_src = urlSpan.getURL();
                if(url_src.startsWith("http://")) {
                    int start = spannableBody.getSpanStart(urlSpan);
                    int end = spannableBody.getSpanEnd(urlSpan);
                    MyUrlSpan myUrlSpan = new MyUrlSpan(context,url_src);

                    ClickableSpan[] click_spans = spannableBody.getSpans(start, end,ClickableSpan.class);

                    if(click_spans.length != 0) {
                        for(ClickableSpan c_span : click_spans){
                            spannableBody.removeSpan(c_span);
                        }
                    }
                    spannableBody.setSpan(myUrlSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
    }

    /**
     * An async task that fetches the full-size image list for a post and opens it in the album at
     * the tapped thumbnail; the progress dialog is registered in the constructor through
     * initLoadDialog.
     */
    private class getPictureUrls extends CommonAsyncTask<List<BBSThreadImage>> {

        private CustomProgressDialog dialog =
                new CustomProgressDialog(context, R.style.dialog);

        private Post fromPost;
        private String thumb_url;

        public getPictureUrls(Context context, Post fromPost, String thumb_url) {
            super(context);
            this.loadingresid = R.string.loading;
            this.thumb_url = thumb_url;
            this.fromPost = fromPost;
            this.context = context;
            initLoadDialog(this.loadingresid);
        }

        /**
         * A non-zero resid sets the dialog's message and registers it as the task's loading
         * dialog.
         */
        private void initLoadDialog(int resid) {
            if ((this.context instanceof Activity)
                    && ((Activity) this.context).isFinishing())
                this.loadingresid = 0;
            if (resid != 0) {
                this.dialog.setResId(resid);
                this.setLoadingDialog(this.dialog);
            }
        }

        @Override
        public void onAfterDoInBackgroup(List<BBSThreadImage> result) {
            // A null result shows a load-error toast, an empty list shows a no-large-images toast,
            // and anything else opens the album through handleAttach.
            if (result == null) {
                Toast.makeText(context, R.string.load_error, Toast.LENGTH_SHORT).show();
            } else if (result.size() == 0) {
                Toast.makeText(context, "该帖子下没有大图片", Toast.LENGTH_SHORT).show();
            } else {
                handleAttach(fromPost, result, thumb_url);
            }

        }


        @Override
        public List<BBSThreadImage> onDoInBackgroup() throws IOException {
            BaseUrlService service = RetrofitSingleton.create(BaseUrlService.class);
            Call<List<BBSThreadImage>> reslut = service.getPicListByTid(fromPost.getPid(),thread.getTid());
            return reslut.execute().body();
        }
    }

    /**
     * Collects every attachment URL of the non-null items and picks the album start position that
     * matches the tapped thumbnail; if nothing matches, the position stays 0, and if several
     * match, the last one wins. For city key "hf" the match is by file name; other cities compare
     * small_pic with thumb_url exactly.
     */
    private void handleAttach(Post fromPost, List<BBSThreadImage> result, String thumb_url) {
        ArrayList<String> piclist = new ArrayList<String>();
        int pos = 0;
        String attach = "";
        String thumb = "";
            if (bbsApp.cityManager.getCityKey().equals("hf")) {
                if(!TextUtils.isEmpty(thumb_url) && thumb_url.startsWith("http://") && thumb_url.length() > 7 ) {
                    thumb = thumb_url.substring(7, thumb_url.length()).replace("/", "");
                    CorePreferences.ERROR("thumbImageUrl:" + thumb);
                }
            }
            for (int i = 0; i < result.size(); i++) {
                BBSThreadImage item = result.get(i);
                if(item!=null) {
                    String attachUrl = item.getAttachment();
                    piclist.add(attachUrl);
                    if (bbsApp.cityManager.getCityKey().equals("hf")) {
                        if (!TextUtils.isEmpty(attachUrl) && attachUrl.startsWith("http://") && attachUrl.length() > 7) {
                            attach = attachUrl.substring(7, attachUrl.length());
                            String[] attachArr = attach.split("/");
                            CorePreferences.ERROR("attachImageUrl:" + attach);
                            if (Compare(thumb, attachArr)) {
                                pos = i;
                            }
                        }
                    } else{
                        if(!TextUtils.isEmpty(item.getSmall_pic()) && item.getSmall_pic().equals(thumb_url)){
                            pos = i;
                        }
                    }
                }
            }
            // The list has one entry for each non-null item, even when its URL is empty, so it is
            // empty only if every item was null. The fetched list is also saved on the post before
            // the album opens.
            if (piclist.size() > 0) {
                fromPost.setAttachments(result);
                Intent intent = new Intent(context, AlbumFullScreenActivity.class);
                intent.putStringArrayListExtra("piclist", piclist);
                intent.putExtra("pos", pos);
                context.startActivity(intent);
            } else {
                Toast.makeText(context, "该帖子下没有大图片", Toast.LENGTH_SHORT).show();
            }

    }

    /**
     * Requires at least two segments, so a URL with only a host never matches, and then checks
     * whether the last segment occurs in thumb. For example, "123.jpg" matches "hosta123.jpg".
     */
    private boolean Compare(String thumb, String[] attachArr) {
        boolean compare = false;
        if (attachArr.length > 1) {
            String aImagefile = attachArr[attachArr.length - 1];
            CorePreferences.ERROR("aImagefile:" + aImagefile);
            if (thumb.contains(aImagefile)) {
                compare = true;
            }
        }
        return compare;
    }


    /**
     * Supplies drawables to Html.fromHtml. Sources that are not http or https get an empty
     * BitmapDrawable; remote ones get the cached image or a placeholder, sized to the screen and
     * capped at the row width.
     */
    private class House365ImageGetter implements Html.ImageGetter {
        private int mMaxWidth;
        private View mParentView;

        public House365ImageGetter(View convertView) {
            mParentView = convertView;
        }

        @Override
        public Drawable getDrawable(String source) {
            CorePreferences.DEBUG(source);
            Drawable drawable;
            if (!source.startsWith("http://") && !source.startsWith("https://")) {
                drawable = new BitmapDrawable();
            } else {

                drawable = getDrawalbe(source); // cached image or placeholder
                // set the max size of the imageview
                if (mMaxWidth == 0) {
                    mMaxWidth = getMaxWidth(mParentView.getWidth());
                }

                // set image dpi
                final int IMAGE_DPI = 96;
                float dpi = Math.min(bbsApp.getMetrics().xdpi, bbsApp.getMetrics().ydpi);


                // set image width/height
                int width = drawable.getIntrinsicWidth();
                // Width is first scaled by density, and widths above 100 are scaled again by
                // dpi/96, then capped. For example, 100 px at density 2 gives 200, at dpi 320
                // gives 666, and with a cap of 600 gives 600; a 75 px high source then gets a
                // height of 600*75/100 = 450 using integer math.
                width = (int) (width* bbsApp.getMetrics().density);
                if (width > 100) {
                    width = (int) (width * dpi / IMAGE_DPI);
                }
                if (width > mMaxWidth) {
                    width = mMaxWidth;
                }
                float height = width * drawable.getIntrinsicHeight() / drawable.getIntrinsicWidth();
                drawable.setBounds(0, 0, width, (int) height);

            }

            return drawable;
        }
    }

    /**
     * Returns the first argument when it is non-zero; otherwise it returns the screen width in
     * pixels minus the item_list_imgtextabs dimension. The padding value is read but does not
     * change the result.
     */
    private int getMaxWidth(int... parentWidths) {
        int mMaxwidth;
        int parentWidth;
        if (parentWidths != null && parentWidths.length > 0
                && parentWidths[0] != 0) {
            parentWidth = parentWidths[0];

        } else {
            int j = bbsApp.getResources().getDimensionPixelSize(
                    R.dimen.item_list_imgtextabs);
            parentWidth = bbsApp.getMetrics().widthPixels - j;
        }

        int padding = bbsApp.getResources().getDimensionPixelSize(
                R.dimen.item_list_imgtextpadding);
        mMaxwidth = parentWidth;
        return mMaxwidth;
    }

    public class JavascriptInterface {

        private Context context;

        public JavascriptInterface(Context context) {
            this.context = context;
        }

        /**
         * The annotation lets page scripts call openImage when an instance is registered on a
         * WebView with addJavascriptInterface.
         */
        @android.webkit.JavascriptInterface
        public void openImage(String img) {
        }
    }

}
