/*
 * Serves image requests for HTML text shown in one TextView. getDrawable returns a placeholder
 * UrlDrawable at once, sized like the default drawable, and starts a thread that downloads the
 * picture with the shared OkHttp client. When a bitmap decodes, the view's thread makes it the
 * placeholder's inner drawable, sizes it through setSize and sets the text again so the new bounds
 * are laid out. A failed download leaves the placeholder showing the default drawable, or nothing
 * when there is none.
 */
package com.jalrarix.library.tool;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.widget.TextView;

import com.jalrarix.sdk.net.okhttp.OkHttpClientFactory;

import java.io.InputStream;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Loads the images of HTML text (posts, comments, live text) into its TextView: each image shows
 * the default drawable until its picture arrives, scaled to at most maxWidth wide.
 */
public class House365ImageGetter implements Html.ImageGetter {
    private final TextView textView;
    private final Drawable defaultDrawable;
    /**
     * Widest a picture may be drawn, in pixels; 0 means no limit.
     */
    private final int maxWidth;
    private final int minWidth;
    private final int minHeight;

    public House365ImageGetter(TextView textView) {
        this(textView, null, 0, 0, 0);
    }

    public House365ImageGetter(TextView textView, Drawable defaultDrawable, int maxWidth) {
        this(textView, defaultDrawable, maxWidth, 0, 0);
    }

    /**
     * minWidth and minHeight (0 for none) keep small pictures, such as emoticons, from
     * shrinking below that size.
     */
    public House365ImageGetter(TextView textView, Drawable defaultDrawable, int maxWidth, int minWidth, int minHeight) {
        this.textView = textView;
        this.defaultDrawable = defaultDrawable;
        this.maxWidth = maxWidth;
        this.minWidth = minWidth;
        this.minHeight = minHeight;
    }

    @Override
    public Drawable getDrawable(String source) {
        // The same object is returned now and filled in later, so the text keeps a reference that
        // the download can update in place.
        final UrlDrawable drawable = new UrlDrawable();
        if (defaultDrawable != null) {
            setSize(drawable, defaultDrawable.getIntrinsicWidth(), defaultDrawable.getIntrinsicHeight());
            drawable.inner = defaultDrawable;
            // The default drawable takes the placeholder's bounds so it draws in the space kept
            // for the picture.
            defaultDrawable.setBounds(drawable.getBounds());
        }
        new Thread(() -> {
            // Runs on the worker thread. Any failure, including a non-success response or
            // undecodable bytes, gives null and leaves the placeholder as it is.
            Bitmap bitmap = download(source);
            if (bitmap == null) {
                return;
            }
            // The drawable and text changes are posted to the TextView's thread, because the
            // bitmap arrives on the worker thread.
            textView.post(() -> {
                BitmapDrawable loaded = new BitmapDrawable(textView.getResources(), bitmap);
                setSize(drawable, bitmap.getWidth(), bitmap.getHeight());
                loaded.setBounds(drawable.getBounds());
                drawable.inner = loaded;
                // relays the text out so that the line takes the picture's height
                textView.setText(textView.getText());
            });
        }, "html-image").start();
        return drawable;
    }

    private static Bitmap download(String url) {
        try {
            Response response = OkHttpClientFactory.getClient().newCall(new Request.Builder().url(url).build()).execute();
            // try-with-resources closes the body stream; a null body gives a null resource, which
            // the statement accepts without calling close.
            try (InputStream in = response.body() == null ? null : response.body().byteStream()) {
                return in == null || !response.isSuccessful() ? null : BitmapFactory.decodeStream(in);
            }
        } catch (Exception e) {
            return null;
        }
    }

    private void setSize(Drawable drawable, int width, int height) {
        // Unknown sizes fall back to the minimums, or to 1 x 1 pixel when none are set.
        if (width <= 0 || height <= 0) {
            width = Math.max(minWidth, 1);
            height = Math.max(minHeight, 1);
        }
        // Small pictures are scaled up keeping their ratio: 20 x 10 with minWidth 40 becomes 40 x
        // 20.
        if (minWidth > 0 && width < minWidth) {
            height = height * minWidth / width;
            width = minWidth;
        }
        // Wide pictures are scaled down keeping their ratio: 1000 x 500 with maxWidth 600 becomes
        // 600 x 300.
        if (maxWidth > 0 && width > maxWidth) {
            height = height * maxWidth / width;
            width = maxWidth;
        }
        // Only the height is raised here, so a very flat picture ends up stretched vertically.
        if (minHeight > 0 && height < minHeight) {
            height = minHeight;
        }
        drawable.setBounds(0, 0, width, height);
    }

    /**
     * Stands in the text for a picture that may still be loading.
     */
    private static class UrlDrawable extends BitmapDrawable {
        /**
         * Null until a default drawable or the downloaded picture is set; until then draw paints
         * nothing.
         */
        Drawable inner;

        @Override
        public void draw(Canvas canvas) {
            if (inner != null) {
                inner.draw(canvas);
            }
        }
    }
}
