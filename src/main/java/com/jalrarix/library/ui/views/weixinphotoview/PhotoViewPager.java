package com.jalrarix.library.ui.views.weixinphotoview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The pager of the full-screen photo screen (layout_photo), one PhotoFragment a page.
 */
public class PhotoViewPager extends MyViewPager {

    public PhotoViewPager(Context context) {
        super(context);
    }

    public PhotoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
