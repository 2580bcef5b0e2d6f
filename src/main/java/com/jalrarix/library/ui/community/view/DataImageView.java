/*
 * An image view that carries the local file path and uploaded address of the picture it shows, so
 * the editor can read both back when it collects the post's segments. Only setBitmap both stores
 * the bitmap and puts it on screen.
 */
package com.jalrarix.library.ui.community.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 富文本编辑器里的一张图片：记着本地路径、上传后的地址和显示的位图。
 */
public class DataImageView extends AppCompatImageView {
    private String absolutePath;
    private String url;
    private Bitmap bitmap;

    public DataImageView(Context context) {
        super(context);
    }

    public DataImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public String getAbsolutePath() {
        return absolutePath;
    }

    public void setAbsolutePath(String absolutePath) {
        this.absolutePath = absolutePath;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    /**
     * Stores the bitmap and displays it in one step, so getBitmap returns what this method last
     * set.
     */
    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        setImageBitmap(bitmap);
    }
}
