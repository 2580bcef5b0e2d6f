/*
 * Lists the floor-plan photos of one house in a pull-to-refresh list. Tapping a row opens the
 * full-screen album at that position. GetHousePhotosList fetches the first album of type "hx" for
 * the house id and channel from the Intent in the background. It stores the photos in mPhotos and
 * builds matching URL and caption lists, which the UI thread then swaps into imgList and descList.
 * A header pull re-runs the same fetch. A footer pull only ends the refresh, since one response
 * carries every photo.
 */
package com.jalrarix.newhouse.ui.newhome;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.core.task.CommonAsyncTask;
import com.jalrarix.core.util.RefreshInfo;
import com.jalrarix.core.util.TimeUtil;
import com.jalrarix.core.util.ViewUtil;
import com.jalrarix.core.view.HeadNavigateView;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshBase;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshListView;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.model.Album;
import com.jalrarix.newhouse.model.Photo;
import com.jalrarix.newhouse.ui.common.AlbumFullScreenActivity;
import com.jalrarix.newhouse.ui.newhome.adapter.NewHouseFlatsAdapter;
import com.jalrarix.taofang.net.http.BaseUrlService;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class FlatsListActivity extends BaseCommonActivity {
    private String mHid;
    private String mType, channel;
    /**
     * Written by the background task and read by the paging helpers. A fetch that returns no album
     * keeps the previous value.
     */
    private List<Photo> mPhotos = new ArrayList<Photo>();
    private PullToRefreshListView mFlatsListView;
    private NewHouseFlatsAdapter mFlatsAdapter;
    private HeadNavigateView mHeadView;
    public static final String INTENT_HIE = "h_id";
    /**
     * Parallel lists, where index i holds the URL and caption of photo i, handed as a pair to the
     * full-screen viewer.
     */
    ArrayList<String> imgList = new ArrayList<>();
    ArrayList<String> descList = new ArrayList<>();
    protected RefreshInfo mListRefresh = new RefreshInfo();

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.flats_list);
    }

    @Override
    protected void initView() {
        mHeadView = (HeadNavigateView) findViewById(R.id.head_view);
        mHeadView.getBtn_left().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mFlatsListView = (PullToRefreshListView) findViewById(R.id.flats_genal_list);

        mFlatsAdapter = new NewHouseFlatsAdapter(this);
        mFlatsListView.setAdapter(mFlatsAdapter);
    }

    /**
     * Appends up to ten more photos after those the adapter already holds. With 20 shown and 25
     * loaded, 30 < 25 fails and the else loop adds indexes 20 to 24. With 0 shown and 30 loaded,
     * indexes 0 to 9 are added.
     */
    protected void showMoreData() {
        int currentSize = mFlatsAdapter.getCount();
        if (currentSize + 10 < mPhotos.size()) {
            for (int i = currentSize; i < currentSize + 10; i++) {
                mFlatsAdapter.addItem(mPhotos.get(i));
            }
        } else {
            for (int i = currentSize; i < mPhotos.size(); i++) {
                mFlatsAdapter.addItem(mPhotos.get(i));
            }
        }
        mFlatsAdapter.notifyDataSetChanged();
    }

    private void initFlatAdapter() {
        // Fewer than ten photos go in at once. Otherwise only the first ten do, and showMoreData
        // adds the rest.
        if (mPhotos.size() < 10) {
            mFlatsAdapter.addAll(mPhotos);
        } else {
            for (int i = 0; i < 10; i++) {
                mFlatsAdapter.addItem(mPhotos.get(i));
            }
        }
        mFlatsAdapter.notifyDataSetChanged();
    }

    @Override
    protected void initData() {
        mHid = getIntent().getStringExtra(INTENT_HIE);
        mType = getIntent().getStringExtra("type");
        channel = getIntent().getStringExtra("channel");
        String title_info = getIntent().getStringExtra("title");
        if (title_info != null
                && !TextUtils.isEmpty(title_info)) {
            mHeadView.setTvTitleText(title_info);
        } else {
            mHeadView.setTvTitleText(R.string.text_house_main_flasts_info_title);
        }
        // The first load shows the loading text. The header refresh below passes 0 as the resource
        // id.
        new GetHousePhotosList(this, R.string.loading).execute();
        mFlatsListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
            @Override
            public void onHeaderRefresh() {
                new GetHousePhotosList(FlatsListActivity.this, 0).execute();
            }

            @Override
            public void onFooterRefresh() {
                // Nothing is paged from the server, so a footer pull just stops the refresh
                // indicator.
                mFlatsListView.onRefreshComplete();
            }
        });
        mFlatsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row position indexes into imgList and descList. These lists follow mPhotos
                // order, which matches the adapter order only while the adapter holds mPhotos from
                // the start.
                Intent intent = new Intent(FlatsListActivity.this, AlbumFullScreenActivity.class);
                intent.putExtra("pos", position);
                intent.putStringArrayListExtra("piclist", imgList);
                intent.putStringArrayListExtra("desclist", descList);
                startActivity(intent);
            }
        });
    }

    private class GetHousePhotosList extends CommonAsyncTask<List<Photo>> {
        /**
         * Each task run fills its own lists, so an earlier run's lists are never changed after
         * they are published.
         */
        private final ArrayList<String> mImgs = new ArrayList<>();
        private final ArrayList<String> mDescs = new ArrayList<>();

        public GetHousePhotosList(Context context, int resid) {
            super(context, resid);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public void onAfterDoInBackgroup(List<Photo> result) {
            // Swapping the references on the UI thread means click handlers always see a complete
            // pair from one load.
            imgList = mImgs;
            descList = mDescs;
            if (mListRefresh != null && mFlatsListView != null) {
                // Hands the result, refresh state, adapter and list view to
                // ViewUtil.onListDataComplete, which updates the list with the result.
                ViewUtil.onListDataComplete(context, result,
                        mListRefresh, mFlatsAdapter, mFlatsListView);
            }
        }

        @Override
        public List<Photo> onDoInBackgroup() throws IOException {
            BaseUrlService service = RetrofitSingleton.create(BaseUrlService.class);
            Call<List<Album>> reslut = service.getHousePhotoById(mHid, "hx", channel);
            List<Album> as = reslut.execute().body();
            // Only the first album is used. A null body or an empty list leaves mPhotos unchanged.
            if (as != null && as.size() > 0 && as.get(0) != null) {
                mPhotos = as.get(0).getA_photos();

            }

            // Each load builds fresh lists, which replace imgList and descList on the UI thread.
            if (mPhotos != null && mPhotos.size() > 0) {
                for (int i = 0; i < mPhotos.size(); i++) {
                    mImgs.add(mPhotos.get(i).getP_url());
                    // A caption is the name, a blank line, then the tag, or nothing when the tag
                    // is empty. For example, name "A" and tag "B" give "A\n\nB".
                    mDescs.add(mPhotos.get(i).getP_name() + "\n" + "\n" + (TextUtils.isEmpty(mPhotos.get(i).getP_tag()) ? "" : (mPhotos.get(i).getP_tag())));


                }
            }
            return mPhotos;
        }

        @Override
        protected void onNetworkUnavailable() {
            Toast.makeText(context, R.string.text_no_network,
                    Toast.LENGTH_LONG).show();
            // With a refresh in progress, the completion gets a time label from the current time
            // in seconds. Otherwise the indicator just stops.
            if (mListRefresh.refresh) {
                mFlatsListView.onRefreshComplete(TimeUtil
                        .toDateAndTime(System.currentTimeMillis() / 1000));
            } else {
                mFlatsListView.onRefreshComplete();
            }
        }

        @Override
        protected void onHttpRequestError() {
            super.onHttpRequestError();
            if (mListRefresh.refresh) {
                mFlatsListView.onRefreshComplete(TimeUtil
                        .toDateAndTime(System.currentTimeMillis() / 1000));
            } else {
                mFlatsListView.onRefreshComplete();
            }
        }


    }


}
