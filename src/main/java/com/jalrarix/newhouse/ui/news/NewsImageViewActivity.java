/*
 * Shows a swipeable album of the picture URLs passed in the intent, opening at the given position,
 * with a "current/total" title and, when a news item with scroll images was passed, the caption of
 * the picture on screen. preparedCreate reads the intent extras, initView wires the views and the
 * album listener, and initData paints the title and caption for the starting picture. The album's
 * onChange keeps mPosition in step, and the save button uses mPosition to pick the picture to
 * save.
 */
package com.jalrarix.newhouse.ui.news;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.core.adapter.BaseAlbumAdapter;
import com.jalrarix.core.util.FileUtil;
import com.jalrarix.core.view.AlbumView;
import com.jalrarix.core.view.HeadNavigateView;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.model.ImageInfo;
import com.jalrarix.newhouse.model.News;
import com.jalrarix.newhouse.model.Photo;
import com.jalrarix.newhouse.task.SaveImageAsync;

import java.util.List;

public class NewsImageViewActivity extends BaseCommonActivity {
	
public static final String INTENT_POSITION = "position";
	
	public static final String INTENT_PICS = "pic_list";
	
	public static final String INTENT_NEWS = "news";
	
	private AlbumView albumView;
	private BaseAlbumAdapter adapter;
	/**
	 * Index into piclist of the picture on screen. It starts from the intent (0 if the extra is
	 * absent), is updated by onChange, and also indexes the news scroll images.
	 */
	private int mPosition;
	private List<String> piclist;
	private HeadNavigateView headView;
	private News news;
	private TextView descView;

	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_show_image);
		if (getIntent() != null) {
			piclist=getIntent().getStringArrayListExtra(INTENT_PICS);
			mPosition = getIntent().getIntExtra(INTENT_POSITION, 0);
			// Optional. When it is null or has no scroll images, the caption view is left
			// untouched.
			news = (News)getIntent().getSerializableExtra(INTENT_NEWS);
		}
	}

	@Override
	protected void initView() {
		headView = (HeadNavigateView)findViewById(R.id.head_view);
		headView.getBtn_left().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();

			}
		});
		findViewById(R.id.save).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String picurl = piclist.get(mPosition);
				long date = System.currentTimeMillis();
				// The current time in milliseconds keeps repeated saves from sharing a file name:
				// "tf" followed by that number and ".jpg".
				String filename = "tf" + date + ".jpg";

				Photo photoItem = new Photo(filename, picurl);
				// The save runs only when external storage is mounted; otherwise only a toast is
				// shown.
				if (FileUtil.isSDCARDMounted()) {
					new SaveImageAsync(NewsImageViewActivity.this, filename)
							.execute(photoItem);
				} else {
					showToast("SD卡不存在或不可用");
				}
			}
		});
		descView = (TextView)findViewById(R.id.desc);
		albumView = (AlbumView)findViewById(R.id.albumView);
		adapter = new BaseAlbumAdapter(this);
		adapter.setResBg(R.drawable.img_default_big);
		adapter.setInitialMaxZoom(3f);
		adapter.addAll(piclist);
		adapter.notifyDataSetChanged();
		albumView.setAdapter(adapter);
		// Opens the album at the picture the caller chose.
		albumView.setCurrentPosition(mPosition);
		albumView.setAlbumViewListener(new AlbumView.AlumViewListener() {
			
			@Override
			public void onFullScreen(boolean isFullScreen, int position) {
			}
			
			@Override
			public void onChange(int position) {
				mPosition = position;
				// The title is 1-based: position 2 in a 5-picture list shows "3/5".
				headView.setTvTitleText((mPosition+1)+"/"+piclist.size());
				if(news!=null&&news.getScroll_images()!=null){
					// The scroll-image list is indexed by album position, so it must have at least
					// as many entries as piclist, in the same order.
					ImageInfo info=news.getScroll_images().get(mPosition);
					if(!TextUtils.isEmpty(info.getDesc())){
						descView.setText(info.getDesc());
					}else{
						// Setting empty text explicitly keeps the previous picture's caption from
						// staying on screen.
						descView.setText("");
					}
				}
			}
		});
	}

	@Override
	protected void initData() {
		// Uses headView and descView, so this must run after initView. It repeats the onChange
		// logic for the starting position.
		headView.setTvTitleText((mPosition+1)+"/"+piclist.size());
		if(news!=null&&news.getScroll_images()!=null){
			ImageInfo info=news.getScroll_images().get(mPosition);
			if(!TextUtils.isEmpty(info.getDesc())){
				descView.setText(info.getDesc());
			}else{
				descView.setText("");
			}
		}
	}

}
