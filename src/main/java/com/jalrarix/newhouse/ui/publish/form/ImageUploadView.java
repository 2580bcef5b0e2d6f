/*
 * Form item that manages a paged strip of photo thumbnails and produces their URLs as a
 * comma-separated "pics" value. The user adds photos through an add-button tile, either from the
 * camera or a gallery pick. Each photo is compressed, sent to a crop screen and uploaded, and its
 * URL is appended to the shared mImages list. updateImageList rebuilds every page from that list
 * after each change. Delete icons and the album viewer's returned deletions remove entries from
 * the list, and when mPublishAction is VIEW there is no add tile and an empty list hides the whole
 * item.
 */
package com.jalrarix.newhouse.ui.publish.form;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.jalrarix.core.constant.CorePreferences;
import com.jalrarix.core.image.AsyncImageLoader;
import com.jalrarix.core.task.CommonAsyncTask;
import com.jalrarix.core.util.ActivityUtil;
import com.jalrarix.core.util.FileUtil;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.networkimage.HouseDraweeView;
import com.jalrarix.newhouse.task.UploadPicTask;
import com.jalrarix.newhouse.tool.ImageZip;
import com.jalrarix.newhouse.ui.PicCropActivity;
import com.jalrarix.newhouse.ui.fangboshi.FbsStarDetailAcitvity;
import com.jalrarix.newhouse.ui.newhome.CommentDetailActivity;
import com.jalrarix.newhouse.ui.newhome.HouseCommentActivity;
import com.jalrarix.newhouse.ui.publish.PublishActions;
import com.jalrarix.newhouse.ui.publish.PublishAlbumActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

public class ImageUploadView extends PublishItemBaseView {

	/**
	 * Caps photos, not list entries: the add-button tile is one more entry, so the list is full at
	 * 21.
	 */
	private static final int MAX_UPLOAD_IMAGE_COUNT = 20;
	
    /**
     * Request codes that onActivityResult switches on to tell which started screen is returning.
     */
    private static final int REQUEST_CODE_CAPTURE = 1;
    private static final int REQUEST_CODE_SELECT = 2;
    private static final int REQUEST_CODE_CROP = 3;
    private static final int REQUEST_ALBUM_VIEW = 4;

    /**
     * Equal aspect parts, so each preview tile is square.
     */
    private static final int IMAGE_UPLOAD_ASPECT_X = 7;
    private static final int IMAGE_UPLOAD_ASPECT_Y = 7;
    private static final int IMAGE_UPLOAD_TARGET_WIDTH = 840;
    private static final int IMAGE_UPLOAD_TARGET_HEIGHT = 640;
    
    private ViewPager mImageListPager;
    private ImageListPagerAdapter mImageListAdapter;
    /**
     * Holds the add-button entry first (except in VIEW mode), followed by the photos in the order
     * they were loaded or uploaded.
     */
    private List<ImageInfo> mImages;
    
    /**
     * Path of the camera output, kept across the camera round trip so the REQUEST_CODE_CAPTURE
     * result can find the file.
     */
    private String mTempFileForCapture;
    /**
     * Path of the compressed, then cropped, image that the crop result uploads.
     */
    private String mTempFileForCrop;
    private AsyncImageLoader mImageLoader;
    private Context mContext; 
    
    /**
     * 是否可以删除图片
     */
    private boolean isDeleteable = true;


    public ImageUploadView(Context context) {
        super(context);
    }

    public ImageUploadView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImageUploadView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void init(Context context, AttributeSet attrs) {
    	// clearImages must run after mImages exists and before the first rebuild, so the initial
    	// list holds only the add tile and VIEW mode starts hidden.
    	mImageLoader = new AsyncImageLoader(context);
    	mContext = context;
        LayoutInflater.from(context).inflate(R.layout.publish_item_image_upload, this);
        mImageListAdapter = new ImageListPagerAdapter();
        mImageListPager = (ViewPager) findViewById(R.id.image_list_pager);
        mImageListPager.setAdapter(mImageListAdapter);
        mImages = new ArrayList<ImageInfo>();
        clearImages();
        updateImageList();
    }

    @Override
    public boolean checkForPublish() {
        return true;
    }

    @Override
    public Map<String, String> getValues(Map<String, String> m) {
    	if (m == null) {
    		m = new HashMap<String, String>();
    	}
    	
    	StringBuilder sb = new StringBuilder();
    	for (ImageInfo info : mImages) {
    		if (!info.isAddButton) {
    			sb.append(info.url).append(",");
    		}
    	}
    	if (sb.length() > 0) {
    		sb.deleteCharAt(sb.length()-1);
    	}
        m.put("pics", sb.toString());
        
        return m;
    }

    @Override
    public void setValues(Map<String, String> m) {
        try {
        	if (!m.containsKey("pics")) {
        		clearImages();
        		updateImageList();
        	} else {
            	// Throws if the "pics" key maps to null, because trim is called on it directly.
            	String value = m.get("pics").trim();
            	if (TextUtils.isEmpty(value)) {
            		clearImages();
            		updateImageList();
            	} else if (value.startsWith("[")) {
            		CorePreferences.DEBUG("Parse pics info as json array");
            		JSONArray arr = new JSONArray(value);
            		clearImages();
            		for (int i = 0; i < arr.length(); i++) {
        				ImageInfo info = new ImageInfo();
        				info.thumbUrl = arr.getString(i);
        				info.url = arr.getString(i);
        				// Loaded images show a delete icon only while modifying; in other modes
        				// their icon is GONE.
        				info.deletable = mPublishAction == PublishActions.MODIFY;
        				mImages.add(info);
        				CorePreferences.DEBUG("Set values for image upload view: " + info.url);
            		}
            		updateImageList();
            	} else {
            		CorePreferences.DEBUG("Parse pics info as comma separated format");
            		clearImages();
            		for (String url : value.split("\\,")) {
        				ImageInfo info = new ImageInfo();
        				info.thumbUrl = url;
        				info.url = url;
        				info.deletable = mPublishAction == PublishActions.MODIFY;
        				mImages.add(info);
        				CorePreferences.DEBUG("Set values for image upload view: " + url);
            		}
            		updateImageList();
            	}
        	}
        } catch (JSONException e) {
        	CorePreferences.ERROR("Failed to parse pics json array.");
        	// Empties the list completely, add tile included, before rebuilding.
        	mImages.clear();
        	updateImageList();
        }
    }
    
    @SuppressLint("InflateParams") 
    private void updateImageList() {
    	// Hiding happens before any page is built, so an empty detail view takes no space.
    	if (mPublishAction == PublishActions.VIEW && mImages.isEmpty()) {
    		CorePreferences.DEBUG("No images in detail view.");
    		setVisibility(View.GONE);
    		return;
    	} else {
    		setVisibility(View.VISIBLE);
    	}
    	
    	LayoutInflater inflater = LayoutInflater.from(getContext());
    	DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
    	int spacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, dm);
    	// Fits five tiles across the screen after two 10dp margins; for example a 1080px screen at
    	// density 3 gives spacing 30 and width (1080-60)/5 = 204, with the square aspect giving a
    	// height of 204.
    	int previewWidth = ((mApplication.getScreenWidth() - spacing * 2) / 5);
    	int previewHeight = previewWidth * IMAGE_UPLOAD_ASPECT_X / IMAGE_UPLOAD_ASPECT_Y;
    	CorePreferences.DEBUG("Image display size: " + previewWidth + ", " + previewHeight );
    	int startFrom = 0;
    	// With 20 photos plus the add tile, index 0 (the add tile, placed there by clearImages) is
    	// skipped, so the full list shows no add button.
    	if(mImages.size() >= MAX_UPLOAD_IMAGE_COUNT + 1) {
    		startFrom = 1;
    	}
    	List<View> views = new ArrayList<View>();
    	// Page count is ceil(visible entries / 5). For example 7 entries with startFrom 0 gives
    	// (7-0-1)/5+1 = 2 pages, holding indexes 0-4 and 5-6. For 21 entries, startFrom 1 gives
    	// (21-1-1)/5+1 = 4 pages, starting at index 1.
    	for (int i = 0; i < (mImages.size() - startFrom - 1) / 5 + 1; i++) {    		
    		View pageView = inflater.inflate(R.layout.publish_item_image_upload_page, null);
    		LinearLayout container = (LinearLayout)pageView;
	    	for (int j = i * 5 + startFrom; 
	    			j < Math.min(i * 5 + 5 + startFrom, mImages.size()); 
	    			j ++) {
				View itemView = inflater.inflate(R.layout.publish_item_image_upload_image, container, false);
				container.addView(itemView);
				
				HouseDraweeView image = (HouseDraweeView) itemView.findViewById(R.id.image);
				final ImageView delImageView = (ImageView) itemView.findViewById(R.id.img_del);
				// Sizes every tile to the computed preview box so that five tiles fill one page.
				itemView.getLayoutParams().width = previewWidth;
				itemView.getLayoutParams().height = previewHeight;
				final ImageInfo info = mImages.get(j);
				CorePreferences.DEBUG("Adding image preview: " 
						+ "pos:" + j + ", id:" + info.id);
				if (info.isAddButton) {
					image.setImageResource(R.drawable.btn_add_img);
					delImageView.setVisibility(View.INVISIBLE);
				} else {
					if(info.deletable) {
						delImageView.setVisibility(View.VISIBLE);
					} else {
						delImageView.setVisibility(View.GONE);
					}
					image.setDefaultImageResId(R.drawable.bg_default_img_photo);
					image.setErrorImageResId(R.drawable.bg_default_img_photo);
					image.setImageUrl(info.thumbUrl);
					image.setScaleType(ImageView.ScaleType.FIT_XY);
					// Removes the exact ImageInfo captured for this tile, not a match by URL, and
					// redraws only if it was still in the list.
					delImageView.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							boolean isRemoveSuccess = mImages.remove(info);
							if(isRemoveSuccess) {
								updateImageList();
							}
						}
					});
				}
				// Store image info as tag for later use
				itemView.setTag(info);
	    	}
	    	
	    	views.add(pageView);
	    	
	    	// A first page holding a single tile outside VIEW mode holds only the add tile, which
	    	// is centred; full pages stay left-aligned.
	    	if (i == 0 
	    			&& mPublishAction != PublishActions.VIEW
	    			&& container.getChildCount() == 1) {
	    		container.setGravity(Gravity.CENTER);
	    	} else {
	    		container.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
	    	}
    	}
    	
    	// Setting a fresh adapter makes the pager drop the pages it built for the previous list
    	// and instantiate the new ones.
    	mImageListAdapter = new ImageListPagerAdapter();
    	mImageListPager.setAdapter(mImageListAdapter);
    	mImageListAdapter.setViews(views);
    	mImageListAdapter.notifyDataSetChanged();
    	mImageListPager.getLayoutParams().height = previewHeight;
    	// Sizes the pager from the entry count, add tile included, times the tile width.
    	mImageListPager.getLayoutParams().width = mImages.size() * previewWidth;
    	mImageListPager.requestLayout();
    	mImageListPager.invalidate();
    }
    
    /**
     * The viewer gets the photo URLs in list order and the tapped photo's index within that
     * URL-only list.
     */
    private Intent getPublishAlbumIntent(int position, ArrayList<String> imageList) {
		Intent intent = new Intent(getContext(), PublishAlbumActivity.class);
		intent.putExtra("extra_album_pos", position);
		intent.putExtra("extra_album_deletebale", isDeleteable);
		intent.putStringArrayListExtra("extra_album_pic_list", imageList);
    	return intent;
    }

    public boolean isDeleteable() {
		return isDeleteable;
	}

	public void setDeleteable(boolean isDeleteable) {
		this.isDeleteable = isDeleteable;
	}

	@Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_CODE_CAPTURE:
                // The camera writes to mTempFileForCapture, set in choosePhoto, so the result
                // intent itself is not read here.
                if (resultCode == Activity.RESULT_OK) {//resultCode.OK 的值为 -1
                	CorePreferences.DEBUG("mTempFileForCapture : " + mTempFileForCapture);
                	if(!TextUtils.isEmpty(mTempFileForCapture)) {
	                		try {
								// Compresses the capture into the app cache directory, and the
								// crop screen receives that compressed copy.
								mTempFileForCrop = ImageZip.zipImage(mTempFileForCapture, getContext().getCacheDir());
							} catch (FileNotFoundException e) {
								e.printStackTrace();
							}
                        Intent intent = new Intent(getContext(), PicCropActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("srcUrl", mTempFileForCrop);
                        bundle.putString("type", "1");
                        intent.putExtras(bundle);
                        startActivityForResult(intent, REQUEST_CODE_CROP);
                	}
                }
                break;
            case REQUEST_CODE_SELECT:
                if (resultCode == Activity.RESULT_OK && data.getData() != null) {
                	// Copying the picked content Uri into a file runs off the UI thread behind a
                	// loading dialog; cancelling the dialog also cancels the task.
                	new CommonAsyncTask<File>(getContext(), R.string.loading) {
						@Override
						public File onDoInBackgroup() {
		            		return FileUtil.getTempFile(ImageUploadView.this.getContext(), data.getData());
	                	}
	                	@Override
	                	protected void onDialogCancel() {
	                		super.onDialogCancel();
	                		cancel(true);
	                	}
						
						@Override
						public void onAfterDoInBackgroup(File file) {
							// From here the picked file takes the same compress-then-crop path as
							// a camera capture.
							mTempFileForCapture = file.getAbsolutePath();
							try {
	                    		mTempFileForCrop = ImageZip.zipImage(mTempFileForCapture, ImageUploadView.this.getContext().getCacheDir());
								} catch (Exception e) {
									e.printStackTrace();
								}
	                    	Intent intent = new Intent(ImageUploadView.this.getContext(), PicCropActivity.class);
	                        Bundle bundle = new Bundle();
	                        bundle.putString("srcUrl", mTempFileForCrop);
	                        bundle.putString("type", "1");
	                        intent.putExtras(bundle);
	                        Log.e("upload", "srcUrl" + mTempFileForCrop);
	                        ImageUploadView.this.startActivityForResult(intent, REQUEST_CODE_CROP);
						}
					}.execute();
                }
                break;
            case REQUEST_CODE_CROP:
                if (resultCode == Activity.RESULT_OK) {
                	// Prefers the crop screen's output path; without "cropUrl" the compressed file
                	// stored before cropping is uploaded.
                	if(data.hasExtra("cropUrl")) {
                		mTempFileForCrop = data.getStringExtra("cropUrl");
                	}
                	CorePreferences.DEBUG("Crop finished. Uploading file: " + mTempFileForCrop);
                	File file = new File(mTempFileForCrop);
					if (!file.exists()) {
						Toast.makeText(getContext(), R.string.no_sd_info, Toast.LENGTH_SHORT).show();
					}else {
						// On success the new URL is appended after the existing entries as a
						// deletable photo, and listeners are told the value changed; on failure
						// the list is left unchanged.
						new UploadPicTask(getContext(), R.string.uploading_pic, file, new UploadPicTask.UploadPicListener() {
							
							@Override
							public void onSuccess(String url) {
								CorePreferences.DEBUG("Upload file finished: " + url);
								ImageInfo info = new ImageInfo();
                				info.thumbUrl = url;
                				info.url = url;
                				mImages.add(info);
			        			ActivityUtil.showToast(getContext(), R.string.upload_pic_success);
                				updateImageList();
                				fireOnChangeEvent();
							}
							
							@Override
							public void onError() {
								ActivityUtil.showToast(getContext(), R.string.upload_pic_failure);
							}
						}).execute();
                	}
                }
                break;
            case REQUEST_ALBUM_VIEW:
            	// Returning from the album viewer with a "deleted_list" removes one matching entry
            	// per deleted URL.
            	if (data != null) {
            		@SuppressWarnings("unchecked")
					List<String> deleted = (List<String>) data.getSerializableExtra("deleted_list");
            		if (deleted != null && deleted.size() > 0) {
            			CorePreferences.DEBUG("Returning from album view. Deleted: " + deleted.size());
            			for (String d : deleted) {
            				for (ImageInfo info : mImages) {
            					if (info.url != null && info.url.equals(d)) {
            						// Breaking right after the removal stops the loop from
            						// continuing over a list it has just changed, which would
            						// throw ConcurrentModificationException.
            						mImages.remove(info);
            						break;
            					}
            				}
            			}
            			updateImageList();
            		}
            	}
            	break;
            default:
            	// Request codes this view does not own go to the base class.
            	super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * 异步上传图片数据
     */
    private void asyncUploadPic(String filePath){
    	File file = new File(filePath);
    	asyncUploadPic(file);
    }
	
	/**
	 * 异步上传图片数据
	 */
	@SuppressLint("NewApi") private void asyncUploadPic(File file){
		
		if (!file.exists()) {
			Toast.makeText(getContext(), R.string.no_sd_info, Toast.LENGTH_SHORT).show();
		} else {
			new UploadPicTask(getContext(), R.string.uploading_pic, file, new UploadPicTask.UploadPicListener() {
				/**
				 * 上传图片成功。
					返回 response content（图片请求成功后返回的绝对路径）
					当上传成功，添加到图片列表中
				 */
				@Override
				public void onSuccess(String url) {
					CorePreferences.DEBUG("Upload file finished: " + url);
					ImageInfo info = new ImageInfo();
					info.thumbUrl = url;
					info.url = url;
					mImages.add(info);
					ActivityUtil.showToast(getContext(), R.string.upload_pic_success);
					updateImageList();
					
					fireOnChangeEvent();
					// Cleanup runs after the list update and change event, so a failed delete does
					// not affect the added photo.
					File tempFile = new File(mTempFileForCrop); 
					if(tempFile.exists()){
						tempFile.delete();
					}
					
					File tempFile1 = new File(mTempFileForCapture); 
					if(tempFile1.exists()){
						tempFile1.delete();
					}
				}
				
				@Override
				public void onError() {
					ActivityUtil.showToast(getContext(), R.string.upload_pic_failure);
					File tempFile = new File(mTempFileForCrop); 
					if(tempFile.exists()){
						tempFile.delete();
					}
					
					File tempFile1 = new File(mTempFileForCapture); 
					if(tempFile1.exists()){
						tempFile1.delete();
					}
				}
			}).execute();
		}
	}
    
    /**
     * Names the file by a timestamp to the second; a name that is already taken gets a counter
     * suffix, giving photo_<timestamp>_1.jpg, then _2, until the path is free.
     */
    @SuppressLint("SimpleDateFormat") private String makeTempFilePath() {
    	String file = CorePreferences.getAppTmpSDPath() + "/photo_"
                + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + ".jpg";
    	int i = 1;
    	while (new File(file).exists()) {
            file = CorePreferences.getAppTmpSDPath() + "/photo_"
                    + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) 
                    + "_" + i + ".jpg";
    		i++;
    	}
    	return file;
    }
    
    private View.OnClickListener mStartUploadListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
        	// Same 20-photo cap as MAX_UPLOAD_IMAGE_COUNT: with the add tile the list reaches 21
        	// entries once 20 photos are present.
        	if(mImages.size() >= MAX_UPLOAD_IMAGE_COUNT + 1){
        		Toast.makeText(getContext(), "最多可上传" + MAX_UPLOAD_IMAGE_COUNT + "张图片", Toast.LENGTH_SHORT).show();
        	} else {
        		CorePreferences.DEBUG("Starting to upload photo.");
        		
        		ActivityUtil.showPhotoChooseDialog(getContext(), new ActivityUtil.PhotoDialogOnChooseListener() {
					
					@Override
					public void choosePhoto(DialogInterface dialog) {
						// The capture path is stored before the camera starts because the camera
						// result carries no path back.
						mTempFileForCapture = makeTempFilePath();
						if(mTempFileForCapture == null){
							Toast.makeText(getContext(), R.string.no_sd_info, Toast.LENGTH_SHORT).show();
						}
						CorePreferences.DEBUG("Starting to capture and save to: " 
                                + mTempFileForCapture);
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, 
                                Uri.fromFile(new File(mTempFileForCapture)));
                        
                        startActivityForResult(intent, REQUEST_CODE_CAPTURE);
					}
					
					@Override
					public void chooseAlbum(DialogInterface dialog) {
						CorePreferences.DEBUG("Starting selecting image from album.");
                        // ACTION_GET_CONTENT limited to images; the result arrives as
                        // REQUEST_CODE_SELECT with a content Uri.
                        Intent intentAlbum = new Intent(Intent.ACTION_GET_CONTENT, null);
                        intentAlbum.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*"); //设置类型为image
                        ImageUploadView.this.startActivityForResult(intentAlbum, REQUEST_CODE_SELECT);
					}
				});
        	}
        }
    };
    
    private View.OnClickListener mViewImageListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
        	// Store image info as image view tag, we use this to get the index of this image
        	ImageInfo info = (ImageInfo) v.getTag();
        	if (info == null) {
        		CorePreferences.DEBUG("No image info attatched to image view.");
        	} else {
            	// Converts the list index into an index among photos only; for example [add, A, B,
            	// C] with B tapped gives i = 2 and one skipped entry, so position is 1 in [A, B,
            	// C].
            	int position = 0;
            	int igonred = 0;
            	ArrayList<String> imageList = new ArrayList<String>();
            	for (int i = 0; i < mImages.size(); i++) {
            		if (!mImages.get(i).isAddButton) {
            			imageList.add(mImages.get(i).url);
            			// Matches by ImageInfo.id rather than URL, so two photos with the same URL
            			// still open at the tapped one.
            			if (info.id == mImages.get(i).id) {
            				position = i - igonred;
            			} 
            		} else {
            			igonred ++;
            		}
            	}
            	Intent intent = getPublishAlbumIntent(position, imageList);
            	// For these host activities the viewer is started from the activity, so its result
            	// arrives in that activity's onActivityResult; any other host uses this view's own
            	// request path.
            	if (mContext instanceof HouseCommentActivity) {
            		((HouseCommentActivity)mContext).startActivityForResult(intent, REQUEST_ALBUM_VIEW);
            	} else if (mContext instanceof CommentDetailActivity) {
            		((CommentDetailActivity)mContext).startActivityForResult(intent, REQUEST_ALBUM_VIEW);
            	} else if (mContext instanceof FbsStarDetailAcitvity) {
            		((FbsStarDetailAcitvity)mContext).startActivityForResult(intent, REQUEST_ALBUM_VIEW);
            	} else {
	            	startActivityForResult(intent, REQUEST_ALBUM_VIEW);
            	}
        	}
        }
    };
    
    /**
     * Entry in mImages: either the add tile (isAddButton) or a photo with its display and
     * submitted URLs.
     */
    private static class ImageInfo {
    	public String thumbUrl;
    	public String url;
    	public boolean isAddButton = false;
    	public boolean deletable = true;
    	private static int sMaxId = 1;
    	/**
    	 * The static counter gives every instance a distinct id within the process;
    	 * mViewImageListener uses it to locate the tapped photo.
    	 */
    	public int id = sMaxId++;
    }
    
    /**
     * Serves pages that updateImageList has already built; it does no inflation of its own.
     */
    private class ImageListPagerAdapter extends PagerAdapter {
    	private List<View> mViews;
    	
    	public ImageListPagerAdapter() {
    		mViews = new ArrayList<View>();
    	}
    	
    	public void setViews(List<View> views) {
    		mViews = views;
    	}

		@Override
		public int getCount() {
			return mViews.size();
		}

		@Override
		public boolean isViewFromObject(View v, Object obj) {
			// instantiateItem returns the page view itself, so identity is enough to match a key
			// to its view.
			return v == obj;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			View view = mViews.get(position);
			ViewGroup c = (ViewGroup)view;
			// Listeners are bound here from each tile's tag, so the add tile starts the upload
			// flow and photo tiles open the album viewer.
			for (int i = 0; i < c.getChildCount(); i++) {
				View item = c.getChildAt(i);
				ImageInfo info = (ImageInfo) item.getTag();
				if (info != null) {
					if (info.isAddButton) {
						item.setOnClickListener(mStartUploadListener);
					} else {
						item.setOnClickListener(mViewImageListener);
					}
				}
			}
			container.addView(view);
			
			return view;
		}
		
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Removes the same view instance that instantiateItem added for this position.
			container.removeView(mViews.get(position));
		}
    }
    
    private void clearImages() {
    	mImages.clear();
    	
    	// No add image button for view publish action
    	if (mPublishAction != PublishActions.VIEW) {
    		ImageInfo info = new ImageInfo();
        	info.isAddButton = true;
        	mImages.add(info);
    	}
    }
}
