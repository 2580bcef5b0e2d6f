package com.jalrarix.library.ui.views.video.player;

import android.content.Context;
import android.util.AttributeSet;

import com.van.tmplayer.TxVideoPlayer;

/**
 * The video player of the rental publishing pages (recorded or chosen house videos).
 */
public class RentTxVideoPlayer extends TxVideoPlayer {

    public RentTxVideoPlayer(Context context) {
        super(context);
    }

    public RentTxVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
