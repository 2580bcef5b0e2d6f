/*
 * Lists the floor-plan photos of one house, fetched by house id and channel, in a pull-to-refresh
 * list that opens a full-screen album on tap. initData reads the Intent and starts
 * GetHousePhotosList, which keeps the whole photo list in mPhotos and rebuilds the image and
 * description lists used by the album. It then hands the photos to ViewUtil.onListDataComplete to
 * fill the adapter. A header pull runs the task again without a loading message, while a footer
 * pull only ends the refresh.
 */
package com.jalrarix.library.ui.newhome;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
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
import com.jalrarix.core.view.pulltorefresh.PullToRefreshBase;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshListView;
import com.jalrarix.library.R;
import com.jalrarix.library.ui.common.AlbumFullScreenActivity;
import com.jalrarix.library.ui.newhome.adapter.NewHouseFlatsAdapter;
import com.jalrarix.library.ui.news.view.HeadNavigateViewNew;
import com.jalrarix.library.ui.util.StatusBarUtil;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.model.Album;
import com.jalrarix.newhouse.model.Photo;
import com.jalrarix.taofang.net.http.BaseUrlService;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class FlatsListActivity extends BaseCommonActivity {
	public static final String INTENT_HIE = "h_id";
	private PullToRefreshListView mFlatsListView;
	private NewHouseFlatsAdapter mFlatsAdapter;
	private String mHid;
	private List<Photo> mPhotos = new ArrayList<Photo>();
	private HeadNavigateViewNew mHeadView;
	private String mType;
	
	private String channel;

	/**
	 * Parallel to mPhotos: the URL and description at index i belong to the same photo, and the
	 * album receives both lists with the tapped position.
	 */
	ArrayList<String> imgList = new ArrayList<String>();
	ArrayList<String> descList = new ArrayList<String>();

	/**
	 * Refresh state shared with ViewUtil.onListDataComplete; its refresh flag decides whether the
	 * error handlers stamp the finished refresh with the current time.
	 */
	protected RefreshInfo mListRefresh = new RefreshInfo();
	



	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		setContentView(R.layout.flats_list);
        StatusBarUtil.setStatusBarColorWithPaddingTop(this,Color.WHITE);
	}

	@Override
	protected void initView() {
		mHeadView = (HeadNavigateViewNew) findViewById(R.id.head_view);
		mHeadView.getBtn_left().setOnClickListener(view -> {
			finish();
		});
		mFlatsListView = (PullToRefreshListView) findViewById(R.id.flats_genal_list);
		
		mFlatsAdapter = new NewHouseFlatsAdapter(FlatsListActivity.this);
		
		mFlatsListView.setAdapter(mFlatsAdapter);
		
	}

	/**
	 * Appends the next ten photos after those already in the adapter, capped at the end of
	 * mPhotos; e.g. 10 shown of 25 adds indices 10 to 19, and the next call adds 20 to 24.
	 */
	protected void showMoreData() {
		int start = mFlatsAdapter.getCount();
		int count = 10;
		int end = start + count;
		if (end < mPhotos.size()) {
			for (int i = start; i < end; i++) {
				mFlatsAdapter.addItem(mPhotos.get(i));
			}
		} else {
			for (int j = start; j < mPhotos.size(); j++) {
				mFlatsAdapter.addItem(mPhotos.get(j));
			}
		}
		mFlatsAdapter.notifyDataSetChanged();
	}

	/**
	 * Fills the first page: every photo when there are fewer than ten, otherwise indices 0 to 9.
	 */
	private void initFlatAdapter() {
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
		String title = getIntent().getStringExtra("title");
		if (title!=null&&!TextUtils.isEmpty(title)){
			mHeadView.setTvTitleText(title);
		}else {
			mHeadView.setTvTitleText(R.string.text_house_main_flasts_info_title);
		}
		// The first load shows R.string.loading while it runs; the header refresh passes 0
		// instead.
		new GetHousePhotosList(FlatsListActivity.this,R.string.loading).execute();
		mFlatsListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {

			@Override
			public void onHeaderRefresh() {
				new GetHousePhotosList(FlatsListActivity.this, 0).execute();
			}

			@Override
			public void onFooterRefresh() {
				mFlatsListView.onRefreshComplete();
			}
		});
		mFlatsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(FlatsListActivity.this,
						AlbumFullScreenActivity.class);

				// The album opens at the tapped position within the full image list, with
				// descriptions in the same order.
				intent.putExtra("pos", position);
				intent.putStringArrayListExtra("piclist", imgList);
				intent.putStringArrayListExtra("desclist", descList);
				FlatsListActivity.this.startActivity(intent);
			}
		});
	}

	private class GetHousePhotosList extends CommonAsyncTask<List<Photo>> {

		public GetHousePhotosList(Context context, int messageId) {
			super(context, messageId);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

		}

		@Override
		public void onAfterDoInBackgroup(List<Photo> photos) {
			if (mListRefresh != null &&mFlatsListView!=null) {
				ViewUtil.onListDataComplete(context, photos, mListRefresh,
						mFlatsAdapter, mFlatsListView);
			}

		}

		@Override
		public List<Photo> onDoInBackgroup() throws IOException {
			// execute() blocks until the response arrives; the house id, the fixed album kind hx
			// and the channel select the albums, and only the first album's photos are used.
			List<Album> albums=RetrofitSingleton.create(BaseUrlService.class).getHousePhotoById(mHid,"hx",channel).execute().body();
			// With no album returned the earlier mPhotos stays, so the lists below are rebuilt
			// from it.
			if (albums!=null && albums.size()>0 && albums.get(0)!=null){

				mPhotos = albums.get(0).getA_photos();
			}
			imgList.clear();
			descList.clear();
            if (mPhotos!=null&&mPhotos.size()>0){
                for (int i=0;i<mPhotos.size();i++) {
                    imgList.add(mPhotos.get(i).getP_url());
                    // The description is the photo name, a blank line, then its tag, or nothing
                    // after the blank line when the tag is empty.
                    String desc = mPhotos.get(i).getP_name() + "\n" + "\n"
                            + (TextUtils.isEmpty(mPhotos.get(i).getP_tag()) ? "" : mPhotos.get(i).getP_tag());
                    descList.add(desc);
                }
            }
			// This is null when the first album carries no photo list, and it is handed on as is.
			return mPhotos;
		}

		@Override
		protected void onNetworkUnavailable() {
			// Besides the toast, the refresh indicator still has to be closed, with a timestamp
			// built from the current time in seconds when mListRefresh.refresh is set.
			Toast.makeText(context, R.string.text_no_network, Toast.LENGTH_LONG)
					.show();
			if (mListRefresh.refresh) {
				mFlatsListView.onRefreshComplete(TimeUtil
						.toDateAndTime((System.currentTimeMillis()/ 1000)));
			} else {
				mFlatsListView.onRefreshComplete();
			}
		}

		@Override
		protected void onHttpRequestError() {
			super.onHttpRequestError();
			// Closes the refresh indicator the same way after the base class's error handling.
			if (mListRefresh.refresh) {
				mFlatsListView.onRefreshComplete(TimeUtil
						.toDateAndTime((System.currentTimeMillis())/ 1000));
			} else {
				mFlatsListView.onRefreshComplete();
			}
		}
	}

}
