/*
 * Shows a list of picture URLs, passed in an Intent, in an AlbumVideoView with zooming on, opening
 * at a chosen index. getLoudongIntent writes the list and the index under two extra keys, and
 * initData reads them back. initData uses the adapter and view set up in initView, so initView has
 * to run first.
 */
package com.jalrarix.block;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.library.ui.video.AlbumVideoAdapter;
import com.jalrarix.library.ui.video.AlbumVideoView;

import java.util.ArrayList;

/**
 * The community's building pictures in full screen, paged, opened at the picture that was tapped.
 */
public class BlockLoudongActivity extends BaseCommonActivity {
    private static final String PIC_URLS = "pic_urls";
    private static final String POSITION = "position";

    private AlbumVideoView albumView;
    private AlbumVideoAdapter albumVideoAdapter;

    /**
     * Both extras are read back in initData. A null list is stored as is and then skipped there,
     * which leaves the adapter empty.
     */
    public static Intent getLoudongIntent(Context context, ArrayList<String> picUrls, int position) {
        Intent intent = new Intent(context, BlockLoudongActivity.class);
        intent.putStringArrayListExtra(PIC_URLS, picUrls);
        intent.putExtra(POSITION, position);
        return intent;
    }

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_block_loudong);
    }

    @Override
    protected void initView() {
        albumView = findViewById(R.id.album_view);
        albumVideoAdapter = new AlbumVideoAdapter(this, true);
        albumVideoAdapter.setCanZoom(true);
    }

    @Override
    protected void initData() {
        ArrayList<String> picUrls = getIntent().getStringArrayListExtra(PIC_URLS);
        if (picUrls != null) {
            albumVideoAdapter.addAll(picUrls);
        }
        albumView.setAdapter(albumVideoAdapter);
        // Falls back to index 0 when the Intent carries no position extra.
        albumView.setCurrentPosition(getIntent().getIntExtra(POSITION, 0));
    }
}
