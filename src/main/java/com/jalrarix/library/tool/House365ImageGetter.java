package com.jalrarix.library.tool;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.HashSet;
import java.util.Set;

/**
 * Loads the images of HTML text (posts, comments, live text) into its TextView: each image shows
 * the default drawable until its picture arrives, scaled to at most maxWidth wide.
 */
public class House365ImageGetter implements Html.ImageGetter {
    private final TextView textView;
    private final Drawable defaultDrawable;
    private final int maxWidth;
    private final int minWidth;
    private final int minHeight;
    /** Picasso keeps targets weakly; these stay until their image arrives. */
    private final Set<Target> pending = new HashSet<>();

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
        final UrlDrawable drawable = new UrlDrawable();
        if (defaultDrawable != null) {
            setSize(drawable, defaultDrawable.getIntrinsicWidth(), defaultDrawable.getIntrinsicHeight());
            drawable.inner = defaultDrawable;
            defaultDrawable.setBounds(drawable.getBounds());
        }
        Target target = new Target() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                pending.remove(this);
                BitmapDrawable loaded = new BitmapDrawable(textView.getResources(), bitmap);
                setSize(drawable, bitmap.getWidth(), bitmap.getHeight());
                loaded.setBounds(drawable.getBounds());
                drawable.inner = loaded;
                // relays the text out so that the line takes the picture's height
                textView.setText(textView.getText());
            }

            @Override
            public void onBitmapFailed(Drawable errorDrawable) {
                pending.remove(this);
            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {
            }
        };
        pending.add(target);
        Picasso.with(textView.getContext()).load(source).into(target);
        return drawable;
    }

    private void setSize(Drawable drawable, int width, int height) {
        if (width <= 0 || height <= 0) {
            width = Math.max(minWidth, 1);
            height = Math.max(minHeight, 1);
        }
        if (minWidth > 0 && width < minWidth) {
            height = height * minWidth / width;
            width = minWidth;
        }
        if (maxWidth > 0 && width > maxWidth) {
            height = height * maxWidth / width;
            width = maxWidth;
        }
        if (minHeight > 0 && height < minHeight) {
            height = minHeight;
        }
        drawable.setBounds(0, 0, width, height);
    }

    /**
     * Stands in the text for a picture that may still be loading.
     */
    private static class UrlDrawable extends BitmapDrawable {
        Drawable inner;

        @Override
        public void draw(Canvas canvas) {
            if (inner != null) {
                inner.draw(canvas);
            }
        }
    }
}
