/*
 * Shows the pictures picked for a community post full screen, lets the user page through them,
 * save the current one to storage or delete it, and hands the edited list back to the gallery-pick
 * callback when leaving. initView reads the picture list, start position, title and optional
 * video, panorama and name lists from the Intent, fills an AlbumVideoPostReplyAdapter in one of
 * three modes and wires the AlbumVideoPostReplyView so paging updates mPosition and full-screen
 * toggles fade the bars. mPosition and piclist are shared by the counter title, the download and
 * delete buttons and the returned result. Leaving by back, cancel or the panorama button calls
 * IPostBigHandlerCallBack onSuccess and then onFinish.
 */
package com.jalrarix.newhouse.ui.community;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.core.util.FileUtil;
import com.jalrarix.core.view.HeadNavigateView;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.model.Photo;
import com.jalrarix.newhouse.model.Picture360Model;
import com.jalrarix.newhouse.task.SaveImageAsync;
import com.jalrarix.newhouse.ui.community.adapter.AlbumVideoPostReplyAdapter;
import com.jalrarix.newhouse.ui.community.view.AlbumVideoPostReplyView;
import com.jalrarix.newhouse.ui.secondsell.PanoramaDisplayActivity;
import com.jalrarix.newhouse.ui.views.gallerypick.config.GalleryConfig;
import com.jalrarix.newhouse.ui.views.gallerypick.config.GalleryPick;
import com.jalrarix.newhouse.ui.views.gallerypick.inter.IPostBigHandlerCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * FileName: AlbumFullScreenPostReplyActivity.java<br/>
 * Description:专门处理发表帖子图片的<br/>
 */
public class AlbumFullScreenPostReplyActivity extends BaseCommonActivity
{

	private static final String TAG = "AlbumFullScreenPostRepl";

	private static final boolean DEBUG = false;

	/**
	 * Duration in milliseconds of both fade animations that show and hide the header and bottom
	 * bars.
	 */
	private static final int SHOW_HIDE_CONTROL_ANIMATION_TIME = 500;

	public static final String Intent_Extra_Serializable_List_Photos = "com.jalrarix.newhouse.ui.common.AlbumFullScreenActivity.Intent_Extra_Serializable_List_Photos";

	public static final String Intent_Extra_Serializable_List_Qjkf = "com.jalrarix.newhouse.ui.common.AlbumFullScreenActivity.Intent_Extra_Serializable_List_Qjkf";

	public static final String Intent_Extra_Serializable_List_Qjkf_Name = "com.jalrarix.newhouse.ui.common.AlbumFullScreenActivity.Intent_Extra_Serializable_List_Qjkf_Name";

	public static final String INTENT_VIDDEO_PIC_LIST = "videopiclist";

	public static final String INTENT_ALBUM_PIC_LIST = "piclist";

	public static final String INTENT_ALBUM_POS = "pos";
	
	public static final String INTENT_TITLE = "com.jalrarix.newhouse.ui.common.AlbumFullScreenActivity.Intent_Extra_TITLE";
			
	public static final String INTENT_WEBP = "com.jalrarix.newhouse.ui.common.AlbumFullScreenActivity.Intent_Extra_Webp";

	public static final String INTENT_FROM_NEWS = "fromNews";

	public static final String INTENT_ALBUM_DESC_LIST = "desclist";

	/**
	 * Static, so shared by every instance; it is set from the Intent in initView and cleared in
	 * onDestroy.
	 */
	public static List<String> desclist;

	public int length = 0;

	private AlphaAnimation showAnimation;

	private AlphaAnimation hideAnimation;

	private RelativeLayout bottom_view_layout;

	/**
	 * Picture URLs on screen; deletions change this list in place, and it is the list passed to
	 * onSuccess on exit.
	 */
	private List<String> piclist;
	
	private List<String> qjkfPicList;
	
	private ArrayList<String> nameList;
	
	private List<String> videoPicList;

	/**
	 * Index of the picture on screen, kept in step with the view through onChange; download and
	 * delete both check it against the bounds of piclist.
	 */
	private int mPosition;

	private boolean fromNews = false;

	private AlbumVideoPostReplyView albumView;

	private AlbumVideoPostReplyAdapter adapter;

	private HeadNavigateView head_view;

	private View head_view_layout;

	private HeadNavigateView bottom_view;
	
	private String title;

	private Button downloadButton;

	private LinearLayout layout_bottom;
	
	private Button btn_cancel,btn_delete;
	
	private ImageView btn_rotate;
	
	private GalleryConfig galleryConfig;

	private IPostBigHandlerCallBack mHandlerCallBack2;

	private ArrayList<Picture360Model> datas;

	/**
	 * Registered in preparedCreate and unregistered in onDestroy, so the two calls must stay
	 * paired; each broadcast only redraws the counter.
	 */
	private BroadcastReceiver mUpDateTitleReceiver = new BroadcastReceiver()
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			updateShowInfo();
		}
	};

	@Override
	protected void preparedCreate(Bundle savedInstanceState)
	{
		setContentView(R.layout.album_fullscreen_reply_post);
		IntentFilter mIntentFilter = new IntentFilter();
		mIntentFilter.addAction("com.jalrarix.newhouse.intent.action.INTENT_ACTION_COMMUNITY_BIG_UPDATE");
		registerReceiver(mUpDateTitleReceiver, mIntentFilter);
	}

	private void updateShowInfo()
	{
		// The counter is drawn only when no title was passed, so a title set in initView stays in
		// place; an empty piclist leaves the old counter text.
		if (TextUtils.isEmpty(title) && piclist.size()>0)
		{
			// The count comes from the adapter, not piclist. Example: mPosition 2 with 5 adapter
			// items shows 3/5 on both the head and bottom bars.
			int postext = mPosition + 1;
			head_view.setTvTitleText(String.format("%d/%d", postext, adapter.getCount()));
			bottom_view.setTvTitleText(String.format("%d/%d", postext, adapter.getCount()));
		}
	}

	@Override
	protected void initView()
	{
		downloadButton = (Button) findViewById(R.id.download_pic);
		downloadButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Clicks are ignored when the position is out of range, as after every picture has
				// been deleted.
				if (mPosition < 0 || mPosition >= piclist.size())
				{
					return;
				}
				String current_picurl = piclist.get(mPosition);
				long date = System.currentTimeMillis();
				String suffix = ".jpg";
				if (current_picurl.contains("."))
				{
					// The suffix keeps everything from the last dot, dot included. Example: a URL
					// ending in a.png gives .png, while a URL ending in a dot keeps .jpg because
					// index + 1 equals the length.
					int index = current_picurl.lastIndexOf(".");
					if (index + 1 < current_picurl.length())
					{
						suffix = current_picurl.substring(index);
					}
				}
				// Resets a suffix that picked up text after the extension. Example: a.jpg?w=100
				// first yields .jpg?w=100 and becomes .jpg here; the png check runs after this
				// one, so it wins when both apply.
				if (current_picurl.contains(".jpg") && !current_picurl.endsWith(".jpg"))
				{
					suffix = ".jpg";
				}

				if (current_picurl.contains(".png") && !current_picurl.endsWith(".png"))
				{
					suffix = ".png";
				}

				// The current time in milliseconds keeps names distinct between saves made at
				// different moments.
				String filename = "newhouse" + date + suffix;

				Photo photoItem = new Photo(filename, current_picurl);
				// Saving is only attempted when external storage is mounted; otherwise a toast is
				// shown and nothing is written.
				if (FileUtil.isSDCARDMounted())
				{
					new SaveImageAsync(AlbumFullScreenPostReplyActivity.this, filename).execute(photoItem);
				}
				else
				{
					showToast(R.string.no_sd_info);
				}

			}

		});
		layout_bottom = (LinearLayout) findViewById(R.id.layout_bottom);
		btn_cancel = (Button) findViewById(R.id.btn_cancel);
		btn_rotate = (ImageView) findViewById(R.id.btn_rotate);
		btn_delete = (Button) findViewById(R.id.btn_delete);
		
		btn_cancel.setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				onBackPressed();
			}
		});
		
		
		btn_rotate.setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
			}
		});
		
		btn_delete.setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				if(piclist!=null && piclist.size() > 0 && mPosition >= 0 && mPosition < piclist.size())
				{
					String current_picurl = piclist.get(mPosition);
					// remove by value drops the first equal URL, which is the current one unless
					// the same URL appears earlier; the adapter is then rebuilt from piclist so
					// the pager and the returned list agree.
					piclist.remove(current_picurl);
					adapter.clear();
					adapter.addAll(piclist);
					adapter.notifyDataSetChanged();
					// Deleting the last item moves the position back one. Example: five pictures
					// at position 4 leave size 4, so the position becomes 3; deleting the only
					// picture leaves -1.
					if (mPosition >= piclist.size())
					{
						mPosition = piclist.size() - 1;
					}
					updateShowInfo();
				}
			}
		});
		
		

		head_view = (HeadNavigateView) findViewById(R.id.head_view);
		head_view.getBtn_left().setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				onBackPressed();
			}
		});

		head_view.getBtn_right().setBackgroundColor(Color.TRANSPARENT);
		head_view.getBtn_right().setVisibility(View.GONE);

		datas = this.getIntent().getParcelableArrayListExtra("picpanoramalist");
		// The panorama button gets its text, size and click handler only when panorama models came
		// in the Intent.
		if (datas != null && datas.size() > 0)
		{
			head_view.getBtn_right().setText("查看全景");
			head_view.getBtn_right().setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
			head_view.getBtn_right().setVisibility(View.VISIBLE);
			head_view.getBtn_right().setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					openPanoramaDisplayActivity();
				}
			});
		}

		head_view_layout = findViewById(R.id.head_view_layout);
		bottom_view = (HeadNavigateView) findViewById(R.id.bottom_view);

		bottom_view.getBtn_left().setVisibility(View.GONE);
		bottom_view.getBtn_right().setBackgroundColor(Color.TRANSPARENT);
		bottom_view.getBtn_right().setVisibility(View.GONE);
		bottom_view_layout = (RelativeLayout) findViewById(R.id.bottom_view_layout);
		piclist = getIntent().getStringArrayListExtra(INTENT_ALBUM_PIC_LIST);
		desclist = getIntent().getStringArrayListExtra(INTENT_ALBUM_DESC_LIST);
		mPosition = getIntent().getIntExtra(INTENT_ALBUM_POS, 0);
		title = getIntent().getStringExtra(INTENT_TITLE);
		if (!TextUtils.isEmpty(title))
		{
			head_view.setTvTitleText(title);
			bottom_view.setTvTitleText(title);
		}
		fromNews = getIntent().getBooleanExtra(INTENT_FROM_NEWS, false);
		// finish() does not end initView, so the remaining setup still runs after the toast.
		if (mPosition < 0 || mPosition >= piclist.size())
		{
			Toast.makeText(this, "数据异常！", Toast.LENGTH_SHORT).show();
			finish();
		}

		// Makes the right button visible regardless of the panorama check; the video and
		// panorama-list modes below set it to INVISIBLE again.
		head_view.getBtn_right().setVisibility(View.VISIBLE);
		albumView = (AlbumVideoPostReplyView) findViewById(R.id.albumView);
		adapter = new AlbumVideoPostReplyAdapter(this);
		videoPicList = getIntent().getStringArrayListExtra(INTENT_VIDDEO_PIC_LIST);
		qjkfPicList = getIntent().getStringArrayListExtra(Intent_Extra_Serializable_List_Qjkf);
		nameList = getIntent().getStringArrayListExtra(Intent_Extra_Serializable_List_Qjkf_Name);
		List<Photo> photos = (List<Photo>) getIntent().getSerializableExtra(Intent_Extra_Serializable_List_Photos);
		boolean isWebp = getIntent().getBooleanExtra(INTENT_WEBP, false);
		adapter.setWebp(isWebp);
		// Video mode applies only when both lists have equal length: the adapter shows
		// videoPicList while piclist is passed as the video list, and scaling is turned off.
		if (null != videoPicList && videoPicList.size() == piclist.size())
		{
			adapter.addAll(videoPicList);
			adapter.setVideolist(piclist);
			albumView.setNotScale(true);
			head_view.setEnabled(true);
			head_view.getBtn_right().setVisibility(View.INVISIBLE);
		}
		else
		{
			// Panorama-list mode also needs matching lengths; otherwise only the plain picture
			// list is shown.
			if (null != qjkfPicList && qjkfPicList.size() == piclist.size()){
				adapter.addAll(piclist);
				adapter.setQJKFList(qjkfPicList);
				adapter.setQJKFNameList(nameList);
				adapter.setPhotos(photos);
				albumView.setNotScale(true);
				head_view.setEnabled(true);
				head_view.getBtn_right().setVisibility(View.INVISIBLE);
			}else{
				adapter.addAll(piclist);
			}
		}
		albumView.setAdapter(adapter);
		albumView.setCurrentPosition(mPosition);
		albumView.setAlbumViewListener(new AlbumVideoPostReplyView.AlumViewListener()
		{
			@Override
			public void onFullScreen(boolean isFullScreen, int position)
			{

				// Entering full screen fades the header, the bottom button row and the bottom
				// title bar out; leaving it fades all three back in.
				if (isFullScreen)
				{
					head_view_layout.startAnimation(hideAnimation);
					head_view_layout.setVisibility(View.INVISIBLE);

					layout_bottom.startAnimation(hideAnimation);
					layout_bottom.setVisibility(View.INVISIBLE);
					
					bottom_view_layout.startAnimation(hideAnimation);
					bottom_view_layout.setVisibility(View.INVISIBLE);
				}
				else
				{
					head_view_layout.startAnimation(showAnimation);
					head_view_layout.setVisibility(View.VISIBLE);

					layout_bottom.startAnimation(showAnimation);
					layout_bottom.setVisibility(View.VISIBLE);
					
					bottom_view_layout.startAnimation(showAnimation);
					bottom_view_layout.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void onChange(int position)
			{
				mPosition = position;
				updateShowInfo();
			}
		});

		showAnimation = new AlphaAnimation(0, 1);
		// setFillAfter keeps each view at the final alpha once the fade has ended.
		showAnimation.setFillAfter(true);
		showAnimation.setDuration(SHOW_HIDE_CONTROL_ANIMATION_TIME);
		hideAnimation = new AlphaAnimation(1, 0);
		hideAnimation.setFillAfter(true);
		hideAnimation.setDuration(SHOW_HIDE_CONTROL_ANIMATION_TIME);

		// The screen opens with the header and both bottom bars faded out.
		head_view_layout.startAnimation(hideAnimation);
		head_view_layout.setVisibility(View.INVISIBLE);
		
		layout_bottom.startAnimation(hideAnimation);
		layout_bottom.setVisibility(View.INVISIBLE);
		
		bottom_view_layout.startAnimation(hideAnimation);
		bottom_view_layout.setVisibility(View.INVISIBLE);
		
		updateShowInfo();
		// The callback comes from the GalleryPick singleton's current config; onStart is called
		// here and onFinish in exit.
		galleryConfig = GalleryPick.getInstance().getGalleryConfig();
		mHandlerCallBack2 = galleryConfig.getIHandlerCallBack2();
		mHandlerCallBack2.onStart();
	}

	private void exit()
	{
		mHandlerCallBack2.onFinish();
		finish();
	}

	@Override
	public void onBackPressed()
	{
		// Hands back the possibly shortened piclist before closing.
		mHandlerCallBack2.onSuccess(piclist);
		exit();
	}

	@Override
	protected void initData()
	{

	}

	@Override
	protected void onDestroy()
	{
		unregisterReceiver(mUpDateTitleReceiver);
		mPosition = 0;
		if (null != desclist && desclist.size() > 0)
		{
			desclist.clear();
		}
		super.onDestroy();
	}
	/**
	 * 打开全景页面
	 */
	private void openPanoramaDisplayActivity()
	{
		// Opens the panorama viewer at index 0 with the panorama models and the plain URLs, then
		// returns piclist to the callback and closes this screen.
		Intent intent = new Intent(this, PanoramaDisplayActivity.class);
		intent.putExtra("pos", 0);
		intent.putParcelableArrayListExtra("piclist", datas);
		// The cast holds because piclist came from getStringArrayListExtra, which returns an
		// ArrayList.
		intent.putStringArrayListExtra("picnormallist", (ArrayList<String>)this.piclist);
		startActivity(intent);
		mHandlerCallBack2.onSuccess(piclist);
		exit();
	}

}
