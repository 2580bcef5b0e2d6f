/*
 * Shows a property's photo albums as a row of tabs above a swipeable large-image pager, with
 * special handling for video and panoramic albums. initData starts two background loads. The
 * panoramic list is stored in panoramicAlbum when it arrives. The full album list is handled by
 * GetHouseAlbumList, whose onPostExecute orders the albums, picks the starting album and photo,
 * and then builds the pager, the all-photos button and the tabs. initAlbumVideoView rebuilds the
 * pager for one album and is called again from tab clicks, from swiping past either end of an
 * album, and from a photo picked on the all-photos screen. All these paths read and update
 * mLastSelected (tab index) and mPosition (photo index in the current album).
 */
package com.jalrarix.newhouse.ui.newhome;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.EdgeEffectCompat;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.core.util.FileUtil;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.model.Album;
import com.jalrarix.newhouse.model.HousePhotoAlbum;
import com.jalrarix.newhouse.model.Photo;
import com.jalrarix.newhouse.task.GetPanoramicAlbumByHidTask;
import com.jalrarix.newhouse.task.SaveImageAsync;
import com.jalrarix.newhouse.ui.common.HousePhotoActivity;
import com.jalrarix.newhouse.ui.video.AlbumVideoAdapter;
import com.jalrarix.newhouse.ui.video.AlbumVideoView;
import com.jalrarix.taofang.net.http.BaseUrlService;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.lang.StringUtils;

import retrofit2.Call;

/**
 * @Description 楼盘图册界面
 */
public class NewHouseAlbumActivity extends BaseCommonActivity {

	private static final String TAG = "NewHouseAlbumActivity";
	private static final boolean DEBUG = false;
	private String h_id;
	private TextView title; //标题
	private Button top_left_btn; //左上按钮
	private Button share_button; //分享按钮
	private ImageView top_right_imagebtn; //右上按钮
	private ImageButton qjkfListBtn;
	private LinearLayout tab_menu;//tab 菜单列表的父容器 每个tab可以复制成为button
	private TextView tv_album_title;//显示大图显示标题
	private ImageView  imgDownloadBtn;//下载按钮
	private AlbumVideoView albumView; //图片大图显示view
	private AlbumVideoAdapter adapter;//adapter
	private List<String>  videoPicList; //视频图片路径
	private List<String>  piclist; //原始图列表
	/**
	 * Set only by the panoramic task's success callback and stays null until then, so
	 * updateShowInfo skips the panoramic details while it is missing.
	 */
	private HousePhotoAlbum panoramicAlbum;//全景看房专辑列表
	/**
	 * Compared against "live" in several places: that value changes the title, the request
	 * endpoint, the sorting, the caption and the visibility of the download and all-photos
	 * buttons.
	 */
	private String origin;
	
	//全景图相关信息
	private LinearLayout panoramicInfoLayout; //层
	private TextView unitPrice;  //单价
	private TextView houseType;  //户型
	private TextView houseArea;  //面积
	private View dividerLine;
	/**
	 * Panoramic photo names, rebuilt each time a panoramic album is loaded into the pager.
	 */
	private List<String>  nameList;
	
	/**
	 * Index of the highlighted tab, shared as the key into btns and newAlbumList and as each tab
	 * button's tag.
	 */
	private int mLastSelected; // 上次选中的按钮
	/**
	 * initAlbumVideoView resets it to 0 when it falls outside the album being loaded.
	 */
	private int mPosition; // 当前看图的序号 
	private Album mAlbum; //当前在看的图册
	private View.OnClickListener mOnClickListener; //tab点击时切换专辑
	private List<Album> newAlbumList; //排序后的图作组列表
	private String contextId = "";//业务id
	private int resultCount = 0; //返回结果的数量
	private boolean isVideoAlbum = false; //是否是视频专辑
	private boolean isQjkfAlbum = false; 
	/**
	 * Flag value compared with an album's video and panoramic fields; any other value, including
	 * null, counts as not set.
	 */
	private String IS_VIDEO_OR_QJKF = "1";
	
	private List<Album> albums; //相册列表
	/**
	 * Both come from the intent and are used only when neither the video flag nor the panoramic
	 * flag was passed.
	 */
	private String initAlbumType = null;
	private String initPicId = null;
	
	/**
	 * Filled by reflection in initAlbumVideoView and read in onPageScrolled only for one-photo
	 * albums, to tell which end the user pulled against.
	 */
	private EdgeEffectCompat leftEdge;  
	private EdgeEffectCompat rightEdge;
	
	private static final int REQUEST_CODE_ALL_PHOTO = 1000;
	
	/**
	 * 获取全景看房专辑列表
	 */
	private GetPanoramicAlbumByHidTask.OnFinishedListener mListener = new GetPanoramicAlbumByHidTask.OnFinishedListener() {
		
		@Override
		public void onSuccess(HousePhotoAlbum housePhotoAlbum) {
			if (housePhotoAlbum != null) {
				panoramicAlbum = housePhotoAlbum;
			}
		}
		
		@Override
		public void onFailed(String error) {
			Toast.makeText(NewHouseAlbumActivity.this, error, Toast.LENGTH_SHORT).show();
		}
	};


	/**
	 * 图片下载
	 */
	private View.OnClickListener downLoadPicListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			AnalyticsAgent.onCustomClick(NewHouseDetailActivity.class.getName(), "NewHouse-Detail-photo-03", null, contextId);
			String picUrl = "";
			long date=System.currentTimeMillis();
			String filename = "newhouse" + date + ".jpg";
			// An empty piclist leaves picUrl empty, so nothing is saved and no message is shown.
			if (piclist.size() > 0) {
				picUrl = piclist.get(mPosition);
			}
			if (!TextUtils.isEmpty(picUrl)) { 
				Photo photo = new Photo(filename, picUrl);
				if (FileUtil.isSDCARDMounted()) {
					new SaveImageAsync(NewHouseAlbumActivity.this, filename).execute(photo);
				} else {
					showToast(R.string.no_sd_info);
				}
			}
		}
	};

	/**
	 * Tab buttons keyed by their index in newAlbumList, which is the same index stored as each
	 * button's tag.
	 */
	private SparseArray<Button> btns = new SparseArray<Button>();

	/**
	 * Album names that sortAlbum moves to the front in this sequence; albums with unlisted names
	 * follow them in server order.
	 */
	private String[] order = new String[]{"效果图","户型图","实景图","广告","周边","交通图"}; //排序

	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		setContentView(R.layout.house_album);
	}

	@Override
	protected void clean() {
	}

	@Override
	protected void initView() {
 		origin=getIntent().getStringExtra("origin");
		String titleName;
 		if (!TextUtils.isEmpty(origin) && origin.equals("live")) {
			titleName = "楼盘图片";
		} else {
			titleName = getResources().getString(R.string.title_house) + getResources().getString(R.string.title_album);
		}
		title = (TextView) findViewById(R.id.title);
		
		top_left_btn = (Button) findViewById(R.id.top_left_btn);
		share_button = (Button) findViewById(R.id.share_button); 
		top_right_imagebtn = (ImageView) findViewById(R.id.top_right_imagebtn);
		qjkfListBtn = (ImageButton) findViewById(R.id.house_album_qjkf_btn);
		// Opens the panoramic gallery; setButtonToAllPhoto makes this button visible when the list
		// contains a panoramic album.
		qjkfListBtn.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(NewHouseAlbumActivity.this, NewHousePanoramicAlbumGalleryActivity.class);
			   startActivity(intent);
			}
		});
		
		title.setText(titleName);  //标题
		share_button.setVisibility(View.GONE);
		//右上角按钮改为查看全部图片
		top_right_imagebtn.setVisibility(View.VISIBLE);
		//返回按钮
		top_left_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		dividerLine = findViewById(R.id.divider_line);
		panoramicInfoLayout = (LinearLayout) findViewById(R.id.panoramic_photo_layout);
		unitPrice = (TextView) findViewById(R.id.unit_price);
		houseType = (TextView) findViewById(R.id.house_type);
		houseArea = (TextView) findViewById(R.id.house_area);
		tv_album_title = (TextView) findViewById(R.id.tv_album_title);
		tab_menu = (LinearLayout) findViewById(R.id.tab_menu);

		
		imgDownloadBtn=(ImageView) findViewById(R.id.img_download_btn);
		imgDownloadBtn.setOnClickListener(downLoadPicListener);
		
		albumView = (AlbumVideoView) findViewById(R.id.albumView); //大图view
		// This adapter is replaced by a new one each time initAlbumVideoView runs.
		adapter = new AlbumVideoAdapter(this); //初始化adaptor
		adapter.setWebp(true);
	}

	@Override
	protected void initData() {
		h_id=getIntent().getStringExtra("h_id"); //楼盘id
		contextId = getIntent().getStringExtra("contextId");//业务id
		initAlbumType = getIntent().getStringExtra("pic_type");
		initPicId =getIntent().getStringExtra("pic_id");  //图片ID
		isVideoAlbum = this.getIntent().getBooleanExtra("is_video", false); //是否是视频专辑 视频楼盘封面播放 直接进入视频 
		isQjkfAlbum = this.getIntent().getBooleanExtra("is_qjkf", false); //直接进入全景
		
		// For the live origin, the all-photos button stays hidden, so setButtonToAllPhoto's
		// listener is never reachable.
		if(!TextUtils.isEmpty(origin) && origin.equals("live")){
			top_right_imagebtn.setVisibility(View.GONE);
		}
		//获取全景看房的专辑列表
		new GetPanoramicAlbumByHidTask(this, this.mListener, h_id).execute();
		
		new GetHouseAlbumList().execute();
	}
	
	/**
	 * 大图右上角显示切换全部图片
	 * @param albumArr
	 */
	private void setButtonToAllPhoto(final List<Album> albumArr) {
		// Merges the photos of every ordinary album into one list for the all-photos screen. Video
		// albums are skipped, and a panoramic album is skipped but reveals the panoramic list
		// button. The list is built once and captured by the listener, so it reflects newAlbumList
		// as it was at load time.
		final List<Photo> photos = new ArrayList<Photo>();
		Iterator<Album> it = albumArr.iterator();
		Album album;
		while (it.hasNext()) {
			album = it.next();			 			 
			if (!IS_VIDEO_OR_QJKF.equals(album.getA_is_videos())) {
				if (IS_VIDEO_OR_QJKF.equals(album.getA_is_qjkf())) {
					qjkfListBtn.setVisibility(View.VISIBLE);
					continue;
				}
				if (album.getA_photos() != null && album.getA_photos().size() > 0) {
					photos.addAll(album.getA_photos());
				}
			}
		}
		top_right_imagebtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				AnalyticsAgent.onCustomClick(NewHouseAlbumActivity.class.getName(), "NewHouse-Detail-photo-01", null, contextId);
				Intent intent = new Intent(NewHouseAlbumActivity.this, HousePhotoActivity.class);
				// The receiving screen may return a chosen p_id, which onActivityResult handles
				// under REQUEST_CODE_ALL_PHOTO.
				intent.putExtra("com.jalrarix.newhouse.ui.common.HousePhotoActivity.Intent_Extra_Serializable_List_Photos", (Serializable)photos);
				try {
					// If no activity can handle the intent, the click does nothing.
					startActivityForResult(intent, REQUEST_CODE_ALL_PHOTO);
				} catch (ActivityNotFoundException e) {}
			}
		});
	}
	
	/**
	 * 根据专辑列表设置tab及初始化各专辑的数据
	 * @param result
	 */
	private void addTabs(List<Album> result) {
		// Creates one button per album in list order. It relies on mLastSelected already being
		// chosen, because that button is styled as selected here.
		int postion=result.size();
		//初始化tab
		for (int i = 0; i < postion; i++) {
			Album album = result.get(i);
			
			String titile = album.getA_name();
			// Names longer than five characters are cut to their first five, so a seven-character
			// name shows five; empty or null names are set as they are.
			if (!StringUtils.isEmpty(titile)) {
				if (titile.length() > 5) {
					titile = titile.substring(0, 5);
				}
			}

			Button button = new Button(this);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
			// Unselected tabs sit 5dp lower. setOnfouce removes that margin and pads the top
			// instead, so the selected tab looks raised.
			params.topMargin=dip2px(this, 5);
			button.setText(titile);

			button.setTextSize(16);
			button.setTag(i);
			button.setPadding(dip2px(this, 9), 0, dip2px(this, 9), 0);
			button.setLayoutParams(params);

			btns.put(i, button);

			if (i == mLastSelected) {
				setOnfouce(button);
			} else {
				setLeavefouce(button);
			}
			
			button.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					AnalyticsAgent.onCustomClick(NewHouseDetailActivity.class.getName(), "NewHouse-Detail-photo-02", null, contextId);
					Button b = (Button)v;
					int pos =  (Integer) b.getTag();
					// Clicking the selected tab does nothing. Otherwise mOnClickListener reloads
					// the pager from that album's first photo, and only then are the styles
					// swapped and mLastSelected moved.
					if(pos == mLastSelected){
						return;
					}
					if(mOnClickListener!=null){
						mOnClickListener.onClick(v);
					}
					Button lastBtn = btns.get(mLastSelected);
					setOnfouce(b);
					setLeavefouce(lastBtn);
					mLastSelected = pos;
				}
			});

			tab_menu.addView(button);
		}
	}
	
	/**
	 * 对于被选中的tab样式控制
	 * @param button
	 */
	private void setOnfouce(Button button) {
		// Both style methods cast the button's existing layout params to LinearLayout params, so
		// addTabs sets those params before calling either method.
		button.setBackgroundResource(R.drawable.bg_orgup);
		button.setTextColor(getResources().getColor(R.color.white));
		button.setPadding(dip2px(this, 9), dip2px(this, 5), dip2px(this, 9), 0);
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) button.getLayoutParams();
		params.topMargin=dip2px(this, 0);
		button.setLayoutParams(params);
	}
	/*
	 * 
	 * 除了被选中的tab.其他的tab样式控制
	 */
	private void setLeavefouce(Button button) {
		button.setBackgroundColor(Color.parseColor("#FF626264"));
		button.setTextColor(getResources().getColor(R.color.expandle_text));
		button.setPadding(dip2px(this, 9), 0, dip2px(this, 9), 0);
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) button.getLayoutParams();
		params.topMargin=dip2px(this, 5);
		button.setLayoutParams(params);
	}
	
	/**
	 * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
	 */
	private static int dip2px(Context context, float dpValue) {
		// Rounds to the nearest pixel: 5dp at density 1.5 gives 5*1.5+0.5 = 8.0, so 8px; at
		// density 2.75 it gives 14.25, so 14px.
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}
	
	//更新图片显示信息
	private void updateShowInfo() {
		// The caption is the album name followed by the 1-based position over the adapter count,
		// so the third photo of a 12-item album shows "name 3/12". The live origin also appends
		// the photo's title, or nothing when the title is empty.
		if (piclist.size() > 0) {
			int postext = mPosition + 1;
			if (!TextUtils.isEmpty(origin) && origin.equals("live")) {
				 String content=mAlbum.getA_photos().get(mPosition).getP_title();
				if(TextUtils.isEmpty(content)){
					content="";
				}
				tv_album_title.setText(String.format("%s %d/%d   %s", mAlbum.getA_name(), postext,adapter.getCount(),content));
			} else {
				tv_album_title.setText(String.format("%s %d/%d", mAlbum.getA_name(), postext,adapter.getCount())); 
			}		
		}
		//全景看房和视频视图控制
		if (IS_VIDEO_OR_QJKF.equals(mAlbum.getA_is_qjkf()) || IS_VIDEO_OR_QJKF.equals(mAlbum.getA_is_videos())) {
			//隐藏下载按钮
			imgDownloadBtn.setVisibility(View.GONE);
			
			if (IS_VIDEO_OR_QJKF.equals(mAlbum.getA_is_qjkf())) {
				//全景看房
				if (panoramicAlbum != null && panoramicAlbum.getQjkfdata() != null && panoramicAlbum.getQjkfdata().size() > 0) {
					// The details come from panoramicAlbum's list at the same index as the pager
					// position, not from mAlbum. Empty fields keep whatever text the views already
					// held.
					Photo panoramicPhoto = panoramicAlbum.getQjkfdata().get(mPosition);
					//面积
					if (!TextUtils.isEmpty(panoramicPhoto.getP_area())) {
						houseArea.setText(panoramicPhoto.getP_area() + " ㎡");
					}
					//均价
					if (!TextUtils.isEmpty(panoramicPhoto.getP_price())) {
						unitPrice.setText(panoramicPhoto.getP_price() + " 元/㎡");
					}
					//户型
					if (!TextUtils.isEmpty(panoramicPhoto.getP_hx())) {
						houseType.setText(panoramicPhoto.getP_hx());
					}
				}
				dividerLine.setVisibility(View.VISIBLE);
				panoramicInfoLayout.setVisibility(View.VISIBLE);
			} else {
				dividerLine.setVisibility(View.GONE);
				panoramicInfoLayout.setVisibility(View.GONE);
			}
		} else {
			//显示或者隐藏下载按钮
			if (!TextUtils.isEmpty(origin) && origin.equals("live")) {
				imgDownloadBtn.setVisibility(View.GONE);
			} else {
				imgDownloadBtn.setVisibility(View.VISIBLE);
			}
			//这两个视图隐藏
			dividerLine.setVisibility(View.GONE);
			panoramicInfoLayout.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 初始化大图
	 * @param album
	 */
	private void initAlbumVideoView(Album album) {
		// Callers set mPosition, and mLastSelected when the tab changes, before calling. This
		// method then sets mAlbum, creates a fresh adapter, refills piclist with each photo's
		// p_url, attaches the adapter and listeners, and refreshes the caption.
		mAlbum=album;
		
		adapter = new AlbumVideoAdapter(this);
		adapter.setWebp(true);
		
		boolean isVideos = IS_VIDEO_OR_QJKF.equals(album.getA_is_videos());
		boolean isQjkf = IS_VIDEO_OR_QJKF.equals(album.getA_is_qjkf());
		
		piclist = new ArrayList<String>(); //专辑图片列表
		List<String>  videolist = new ArrayList<String>();
		Photo qjkfPhoto = null;
		// For video albums, thumbnails go into a parallel list, so the pager shows thumbnails
		// while piclist becomes the video list at the same indexes. For panoramic albums, only the
		// first photo is kept, as a check that a usable URL exists.
		if (album.getA_photos() != null && album.getA_photos().size() > 0) {
			//收集专辑中的图片地址
			for (int i = 0; i < album.getA_photos().size(); i++) {
				piclist.add(album.getA_photos().get(i).getP_url());
				if (isVideos) {
					videolist.add(album.getA_photos().get(i).getP_thumb());
				} else if (isQjkf) {
					qjkfPhoto = album.getA_photos().get(0);
				} 
			}
		}

		// A stale or negative position falls back to the first photo; for example, mPosition 7 in
		// a 5-photo album becomes 0.
		if (mPosition < 0 || mPosition + 1 > (album.getA_photos().size())) { 
			mPosition = 0;
		}

		//向adapter中添加图片
		if (isVideos) {
			videoPicList = videolist;
			adapter.addAll(videoPicList);
			adapter.setVideolist(piclist);
			albumView.setNotScale(true);
		} else if (isQjkf && qjkfPhoto != null && qjkfPhoto.getP_url() != null) {
			//添加三维缩略图
			ArrayList<String> qjkfThumbnail = new ArrayList<String>();
			ArrayList<String> qjkfList = new ArrayList<String>();
			nameList = new ArrayList<String>();
			List<Photo> h_qjkf = album.getA_photos();
			for(Photo p : h_qjkf){
				if(p != null){
					qjkfThumbnail.add(p.getP_img());
					qjkfList.add(p.getP_url());
					nameList.add(p.getP_name());
				}
			}
			if(h_qjkf.size() == qjkfList.size()){		
				adapter.addAll(qjkfThumbnail);
				adapter.setQJKFList(qjkfList);
				adapter.setQJKFNameList(nameList);
				adapter.setPhotos(h_qjkf);
				albumView.setNotScale(true);
			}else{
				adapter.addAll(piclist);
			}
		} else {
			adapter.addAll(piclist);	
		}
		// The adapter has to be attached before setCurrentPosition can move to mPosition.
		albumView.setAdapter(adapter);
		
		albumView.setCurrentPosition(mPosition);
		// Each page change stores the new index in mPosition and refreshes the caption and panels.
		albumView.setAlbumViewListener(new AlbumVideoView.AlumViewListener() {
			@Override
			public void onFullScreen(boolean isFull, int position) {
			}
			@Override
			public void onChange(int position) {
				mPosition = position;
				updateShowInfo();
			}
		});
		
		// 通过反射取得ViewPager的边缘效果对象，用于判断越界滑动方向
		try {
			// Walks up from the pager's actual class to ViewPager itself, where the edge fields
			// are declared, and closes the screen if ViewPager is not an ancestor. Any other
			// reflection failure is only logged and leaves leftEdge and rightEdge unchanged.
			Class viewPagerClass = albumView.getViewPager().getClass();
			
			while (viewPagerClass != ViewPager.class) {
				viewPagerClass = viewPagerClass.getSuperclass();
				
				if (viewPagerClass == null) {
					finish();
					return;
				}
			}
			
			Field leftEdgeFiled = viewPagerClass.getDeclaredField("mLeftEdge");
			Field rightEdgeFiled = viewPagerClass.getDeclaredField("mRightEdge");
			
			if (leftEdgeFiled != null && rightEdgeFiled != null) {
				
				leftEdgeFiled.setAccessible(true);
				rightEdgeFiled.setAccessible(true);
				
				leftEdge = (EdgeEffectCompat) leftEdgeFiled.get(albumView.getViewPager());
				rightEdge = (EdgeEffectCompat) rightEdgeFiled.get(albumView.getViewPager());
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// Detects a swipe past the first or last photo of the current album and, once scrolling
		// settles, switches to the neighbouring album tab.
		albumView.setOuterPageChangeListener(new ViewPager.OnPageChangeListener() {
			private int lastPosition = 0;
			private float lastPositionOffset = 0;
			private boolean needChange = false;
			private int dir = 1;
			
			@Override
			public void onPageSelected(int position) {
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				// This logic acts only while the pager sits on the first or last item. An offset
				// equal to the previous one means the pager no longer moves, which sets
				// needChange. dir 0 lets the end reached decide the direction. In a one-photo
				// album both ends coincide, so the edge glows decide: an active left edge with a
				// finished right edge means backward (-1), and anything else means forward (1).
				int idx = albumView.getViewPager().getCurrentItem();
				needChange = false;
				if((idx >= piclist.size() - 1 || idx <= 0)) {
						//如果偏移量改变了，先更新偏移量
						if (positionOffset != lastPositionOffset) {
							lastPositionOffset = positionOffset;
						} else if (lastPositionOffset > 0.00001f && lastPositionOffset < 0.99999f && (idx != 0 && idx != piclist.size() - 1)) {
							lastPositionOffset = positionOffset;
						} else {
							needChange = true;
							dir = 0;
							if (piclist.size() == 1) {
								if (!leftEdge.isFinished() && rightEdge.isFinished()) {
									dir = -1;
								} else {
									dir = 1;
								}
							}
							lastPosition = idx;	
						}
				} 
			}

			@Override
			public void onPageScrollStateChanged(int state) {
				// Acts once the user is no longer dragging. With dir 0, leaving the last photo
				// moves to the next album at photo 0, and leaving photo 0 moves to the previous
				// album at its last photo. For example, passing the last photo of tab 2 of 4 opens
				// tab 3. At the outermost tabs the index stays put.
				if (needChange && state != ViewPager.SCROLL_STATE_DRAGGING) {
					int newPostion = mLastSelected;
					mPosition = 0;
					
					if (dir == 0) {
						if (lastPosition >= piclist.size() - 1) {
							if (newPostion + 1 < newAlbumList.size()) {
								newPostion += 1;
							}
						} else if (lastPosition == 0) {
							if (newPostion - 1 >= 0) {
								newPostion -= 1;
								mPosition = newAlbumList.get(newPostion).getA_photos().size() - 1;
							}
						}
					} else {
						// This handles the one-photo case. The index is clamped to the list, and
						// going backward starts at the previous album's last photo.
						newPostion += dir;
						
						if (newPostion < 0) {
							newPostion = 0;
						}
						
						if (dir < 0) {
							mPosition = newAlbumList.get(newPostion).getA_photos().size() - 1;
						}
						
						if (newPostion >= newAlbumList.size()) {
							newPostion = newAlbumList.size() - 1;
						}
					}
					
					// The tabs are restyled and the pager rebuilt only when the album actually
					// changes. The rebuild installs a fresh listener, so lastPosition, needChange
					// and dir start over.
					if (newPostion != mLastSelected) {
						Button b = btns.get(newPostion);
						Button lastBtn = btns.get(mLastSelected);
						setOnfouce(b);
						setLeavefouce(lastBtn);
						mLastSelected = newPostion;
						Album album = newAlbumList.get(newPostion);
						initAlbumVideoView(album);
					}
				} 
			}
		});
		
		updateShowInfo(); //更新大图信息
	}
	
	/**
	 * 根据排序规则排序
	 * @param result
	 * @return
	 */
	private List<Album> sortAlbum(List<Album> result) {
		// Performs a stable reordering. If the server returns X, P, Y, Q, where Q matches the
		// first entry of order and P the second, the result is Q, P, X, Y. When two albums share a
		// listed name, only the first moves forward.
		List<Album> newList = new ArrayList<Album>();
		List<Album> left = new ArrayList<Album>();
		
		left.addAll(result);
		Album album = null;
		for (String o : order) {
			album = findAlbumByName(result, o);
			if (album != null) {
				newList.add(album);
				left.remove(album);
			}
		}
		newList.addAll(left);
		
		return newList;
	}
	
	/**
	 * 根据专辑名称找到对应的专辑
	 * @param result
	 * @param name
	 * @return
	 */
	private Album findAlbumByName(List<Album> result, String name) {
		// Returns the first album whose name equals the given name exactly, skipping null albums
		// and empty names, and returns null when none match.
		Album album;
		Iterator<Album> iterator = result.iterator();
		while (iterator.hasNext()) {
			album = iterator.next();
			if (album != null && !StringUtils.isEmpty(album.getA_name())) {
				if (album.getA_name().equals(name)) {
					return album;
				}
			}
		}
		
		return null;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		switch (requestCode) {
		case REQUEST_CODE_ALL_PHOTO:
			// Searches every album for the returned p_id and selects the matching album and photo.
			// The break leaves only the inner loop, so scanning continues and a later album with
			// the same id wins. With no match, the previous tab is reselected and mPosition is
			// kept.
			if (data != null && !TextUtils.isEmpty(data.getStringExtra("p_id"))) {
				Button lastBtn = btns.get(mLastSelected);
				if(lastBtn != null) {
					setLeavefouce(lastBtn);
					
					String pid = data.getStringExtra("p_id");
					List<Photo> photos = null;
					
					for (int i = 0; i < newAlbumList.size(); i ++) {
						photos = newAlbumList.get(i).getA_photos();
						for (int j = 0; j < photos.size(); j ++) {
							if (!TextUtils.isEmpty(photos.get(j).getP_id()) && pid.equals(photos.get(j).getP_id())) {
								mLastSelected = i;
								mPosition = j;
								break;
							}
						}
					}
					
					Button currentBtn = btns.get(mLastSelected);
					setOnfouce(currentBtn);
					Album album = newAlbumList.get(mLastSelected);
					initAlbumVideoView(album);
				}
			}
			break;
		}
	}

	/**
	 * 获取楼盘所有专辑列表的异步任务
	 */
	private class GetHouseAlbumList extends AsyncTask<Void, Void, List<Album>>{
		@Override
		protected void onPreExecute() {
			// The dialog stays up until onPostExecute dismisses it.
			showLoadingDialog();
		}
		
		@Override
		protected List<Album> doInBackground(Void... params) {

			try{
				Call<List<Album>> reslut;
				// The live origin uses a different endpoint. Both calls run synchronously on the
				// background thread, and any exception returns null, which onPostExecute treats as
				// a network error.
				if(!TextUtils.isEmpty(origin) && origin.equals("live")){
					BaseUrlService service = RetrofitSingleton.create(BaseUrlService.class);
					reslut = service.getFBSPhotoById(h_id);
					albums = reslut.execute().body(); 
				}else{
					BaseUrlService service = RetrofitSingleton.create(BaseUrlService.class);
					reslut = service.getHousePhotoById(h_id, "", "");
					albums = reslut.execute().body();
				}
				return albums;
			}catch(Exception  e){
				e.printStackTrace();
				return null;
			}
		}

		@Override
		protected void onPostExecute(List<Album> result) {
			dismissLoadingDialog();
			if(result != null){
				resultCount = result.size();
				if (resultCount == 0) {
					showToast(R.string.text_no_result);
				} else {
					// Live albums keep the server order and skip sortAlbum.
					if (!TextUtils.isEmpty(origin) && origin.equals("live")) {
						newAlbumList=result;
					}else{
						//对于获取的专辑列表按照指定的顺序排序
						newAlbumList = sortAlbum(result);	
					}
					// The default is the first album and first photo. The video flag takes
					// precedence over the panoramic flag, which takes precedence over pic_type,
					// and each picks the first matching album. With pic_type, mPosition moves to
					// the photo whose id equals pic_id and otherwise stays 0.
					mLastSelected = 0;
					mPosition = 0;
					Album album = newAlbumList.get(0);
					if (isVideoAlbum) {
						for (int i = 0; i < newAlbumList.size(); i++) {
							Album tmpAlbum = newAlbumList.get(i);
							if (IS_VIDEO_OR_QJKF.equals(tmpAlbum.getA_is_videos())) {
								album = tmpAlbum;
								mLastSelected = i;
								break;
							}
						}
					} else if (isQjkfAlbum) {
						for (int i = 0; i < newAlbumList.size(); i ++) {
							Album tmpAlbum = newAlbumList.get(i);
							if (IS_VIDEO_OR_QJKF.equals(tmpAlbum.getA_is_qjkf())) {
								album = tmpAlbum;
								mLastSelected = i;
								tmpAlbum.getA_photos();
								break;
							}
						}
					} else if (!StringUtils.isEmpty(initAlbumType)) {
						for (int i = 0 ; i < newAlbumList.size(); i++) {
							Album tmpAlbum = newAlbumList.get(i);
							if (initAlbumType.equals(tmpAlbum.getA_type())) {
								album = tmpAlbum;
								mLastSelected = i;
								for (int j = 0; j < tmpAlbum.getA_photos().size(); j ++) {
									Photo p = tmpAlbum.getA_photos().get(j);
									if (!TextUtils.isEmpty(p.getP_id()) && p.getP_id().equals(initPicId)) {
										mPosition = j;
										break;
									}
								}
								break;
							}
						}
					}

					//增加按钮点击事件的监听方法
					mOnClickListener = new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Button b = (Button) v;
							int pos = (Integer) b.getTag();
							Album album = newAlbumList.get(pos);
							mPosition = 0;
							//根据点击位置展开相应专辑的大图效果
							initAlbumVideoView(album);
						}
					};


					//根据专辑列表显示选中的专辑到页面
					initAlbumVideoView(album);
					
					// initAlbumVideoView runs before the tabs exist. Its swipe listener reaches
					// btns only on later scrolls, by which time addTabs has filled them.
					setButtonToAllPhoto(newAlbumList);
					
					//增加tab按钮
					addTabs(newAlbumList);
				}
			}else {
				showToast(R.string.net_error);
				finish();
			}
		}
	}
}
