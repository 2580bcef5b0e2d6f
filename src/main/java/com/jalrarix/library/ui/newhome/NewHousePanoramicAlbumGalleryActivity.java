/*
 * Shows a grid of panoramic photo albums loaded by GetPanoramicAlbumTask; tapping an album opens
 * HousePanoramicFullScreenActivity with that album. initView wires the grid and the no-data
 * layout, and initData starts the task and creates the adapter that the task's listener later
 * fills. The no-data layout also acts as a retry button that runs initData again.
 */
package com.jalrarix.library.ui.newhome;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.library.R;
import com.jalrarix.library.task.GetPanoramicAlbumTask;
import com.jalrarix.library.ui.adapter.HousePanoramicAlbumAdapter;
import com.jalrarix.library.ui.news.view.HeadNavigateViewNew;
import com.jalrarix.library.ui.util.StatusBarUtil;
import com.jalrarix.newhouse.model.HousePhotoAlbum;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class NewHousePanoramicAlbumGalleryActivity extends BaseCommonActivity implements View.OnClickListener{

    private HeadNavigateViewNew headNavigateViewNew;

    private HousePanoramicAlbumAdapter panoramicAlbumAdapter;

    /**
     * Kept as the source for item clicks; it holds the same list that fills the adapter, so grid
     * positions match its indexes.
     */
    private List<HousePhotoAlbum> albumList = new ArrayList<>();

    private GridView albumGridView;

    private LinearLayout noDataLayout;

    private TextView naDataNotice;

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_panoramic_album_gallery);
        StatusBarUtil.setStatusBarColorWithPaddingTop(this, Color.WHITE);
    }

    @Override
    protected void initView() {
        headNavigateViewNew = (HeadNavigateViewNew) findViewById(R.id.head_view);
        albumGridView = (GridView) findViewById(R.id.panoramic_album_gridview);
        // mItemClickListener is set by its field initializer during construction, so it is
        // non-null here.
        albumGridView.setOnItemClickListener(mItemClickListener);
        headNavigateViewNew.getBtn_left().setOnClickListener(v ->{
            finish();
        });

        noDataLayout = (LinearLayout) findViewById(R.id.no_data_layout);
        noDataLayout.setOnClickListener(this);
        naDataNotice = (TextView) findViewById(R.id.tv_nodata);
        // The default notice; the failure listeners change this text and a later empty result does
        // not reset it.
        naDataNotice.setText(R.string.text_no_panoramic_info);
    }

    @Override
    protected void initData() {
        // Each run, including a retry, creates a new adapter. The listener fills whichever adapter
        // the field holds when the task reports back.
        new GetPanoramicAlbumTask(NewHousePanoramicAlbumGalleryActivity.this, mLisenter, R.string.loading).execute();
        panoramicAlbumAdapter = new HousePanoramicAlbumAdapter(this);
        albumGridView.setAdapter(panoramicAlbumAdapter);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.no_data_layout) {
            initData();
        }
    }

    private GetPanoramicAlbumTask.OnFinishListener mLisenter = new GetPanoramicAlbumTask.OnFinishListener() {
        @Override
        public void onSuccess(List<HousePhotoAlbum> panoramicAlbumList) {
            // Only a non-empty result replaces the adapter contents; a null or empty list shows
            // the no-data layout with whatever notice text was last set.
            if (panoramicAlbumList !=null && panoramicAlbumList.size() >0){
                albumList = panoramicAlbumList;
                panoramicAlbumAdapter.clear();
                panoramicAlbumAdapter.addAll(albumList);
                panoramicAlbumAdapter.notifyDataSetChanged();
                albumGridView.setVisibility(View.VISIBLE);
                noDataLayout.setVisibility(View.GONE);
            } else {
                albumGridView.setVisibility(View.GONE);
                noDataLayout.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onFailed() {
            albumGridView.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.VISIBLE);
            // Tapping this layout retries the load through onClick.
            naDataNotice.setText(R.string.text_get_panoramic_info_failed);
        }

        @Override
        public void onNetworkUnavailable() {
            albumGridView.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.VISIBLE);
            naDataNotice.setText(R.string.text_no_network);
        }
    };

    private AdapterView.OnItemClickListener mItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Intent intent = new Intent(NewHousePanoramicAlbumGalleryActivity.this, HousePanoramicFullScreenActivity.class);
            // The album is passed under "house_photo_album", cast to Serializable for the extra.
            intent.putExtra("house_photo_album", (Serializable) albumList.get(position));
            startActivity(intent);
        }
    };
}
