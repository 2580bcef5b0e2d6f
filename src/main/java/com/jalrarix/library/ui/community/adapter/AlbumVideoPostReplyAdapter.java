/*
 * Holds a list of image URLs and shows them through the inner ViewPager adapter, which builds
 * every page in code as a black RelativeLayout around one image view. If the video list is
 * non-empty, each page uses a plain HouseDraweeView plus a centred play button that opens the
 * video entry at the same index. Otherwise each page uses a PhotoDraweeView, and a non-empty qjkf
 * list adds a button that sends the matching Photo's fields in a custom-action intent. Taps on the
 * image go to the OnAlbumClickListener, and a static description list on
 * AlbumFullScreenPostReplyActivity adds a caption per page. The gallery config's second handler
 * callback gets onStart in the constructor; once a page is destroyed while the list is empty, it
 * gets onSuccess and onFinish and the hosting Activity finishes.
 */
package com.jalrarix.library.ui.community.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcelable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.jalrarix.core.constant.CorePreferences;
import com.jalrarix.core.helper.Downloadhelper;
import com.jalrarix.core.util.DeviceUtil;
import com.jalrarix.core.util.FileUtil;
import com.jalrarix.library.R;
import com.jalrarix.library.networkimage.HouseDraweeView;
import com.jalrarix.library.networkimage.photodraweeview.OnViewTapListener;
import com.jalrarix.library.networkimage.photodraweeview.PhotoDraweeView;
import com.jalrarix.library.ui.community.AlbumFullScreenPostReplyActivity;
import com.jalrarix.library.ui.views.gallerypick.config.GalleryConfig;
import com.jalrarix.library.ui.views.gallerypick.config.GalleryPick;
import com.jalrarix.library.ui.views.gallerypick.inter.IPostBigHandlerCallBack;
import com.jalrarix.newhouse.model.Photo;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AlbumVideoPostReplyAdapter {
    public interface OnAlbumClickListener {
        void onAlbumClick();
    }

    /**
     * Taken from the gallery config at construction and given onStart there, then onSuccess and
     * onFinish from onLastPressed and exit, so its lifetime spans this adapter's.
     */
    private IPostBigHandlerCallBack mHandlerCallBack2;
    /**
     * Created in the constructor; notifyDataSetChanged always goes to whichever adapter is set
     * here, so a replacement must be the one attached to the ViewPager.
     */
    private AlubmPagerAdapter pageAdapter;
    private OnAlbumClickListener onAlbumClickListener;
    /**
     * Zero means unset, and instantiateItem then paints each image view opaque black, so a fully
     * transparent value of 0 cannot be chosen.
     */
    private int backgroundColor;
    private Context context;
    /**
     * Page data read by getItem and both getCount methods; it is created once and changed only
     * through addAll and clear, so the null check in getCount never fires.
     */
    protected final List<String> list;
    /**
     * A non-empty list switches every page to video mode; entries are looked up by page position,
     * so it must be at least as long as the number of pages whose play button can be tapped.
     */
    protected List<String> videolist;
    /**
     * Only its emptiness is checked; the data the button sends comes from photos at the page
     * position.
     */
    private List<String> qjkfPicList;
    private List<Photo> photos;
    private List<String> nameList;
    private int img_def_big = R.drawable.img_default_big;
    private static final String TAG = "AlbumVideoPostReplyAdapter";
    private GalleryConfig galleryConfig;
    private static final boolean DEBUG = false;
    /**
     * Forwards taps on a PhotoDraweeView page; the listener field is read at tap time, so setting
     * it after pages exist still takes effect.
     */
    private OnViewTapListener onViewTapListener = new OnViewTapListener() {

        @Override
        public void onViewTap(View view, float x, float y) {
            if (onAlbumClickListener != null) {
                onAlbumClickListener.onAlbumClick();
            }
        }
    };

    /**
     * GalleryPick's config and its second callback must be in place beforehand, because onStart is
     * called on the callback straight away.
     */
    public AlbumVideoPostReplyAdapter(Context context) {
        this.context = context;
        this.list = new ArrayList<>();
        pageAdapter = new AlubmPagerAdapter();


        galleryConfig = GalleryPick.getInstance().getGalleryConfig();
        mHandlerCallBack2 = galleryConfig.getIHandlerCallBack2();
        mHandlerCallBack2.onStart();
    }

    public AlubmPagerAdapter getPageAdapter() {
        return pageAdapter;
    }

    public void setPageAdapter(AlubmPagerAdapter pageAdapter) {
        this.pageAdapter = pageAdapter;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public void setOnAlbumClickListener(OnAlbumClickListener onAlbumClickListener) {
        this.onAlbumClickListener = onAlbumClickListener;
    }


    /**
     * Appends without notifying the pager, so call notifyDataSetChanged afterwards for ViewPager
     * to see the new count.
     */
    public boolean addAll(List<String> list) {
        return this.list.addAll(list);
    }

    public void clear() {
        list.clear();
    }

    public int getCount() {
        return list == null ? 0 : list.size();
    }

    public String getItem(int position) {
        return list.get(position);
    }

    /**
     * Because getItemPosition returns POSITION_NONE, this makes ViewPager destroy and rebuild
     * every live page, which also runs destroyItem's broadcast or finish logic.
     */
    public void notifyDataSetChanged() {
        pageAdapter.notifyDataSetChanged();
    }

    public void setDefaultImageResource(int resId) {
        this.img_def_big = resId;
    }

    public List<String> getVideolist() {
        return videolist;
    }

    /**
     * Read anew in each instantiateItem, so set it before pages are built, or call
     * notifyDataSetChanged to rebuild them.
     */
    public void setVideolist(List<String> videolist) {
        this.videolist = videolist;
    }

    public class AlubmPagerAdapter extends PagerAdapter {
        AlubmPagerAdapter() {
        }

        public HashMap<Integer, SoftReference<PhotoDraweeView>> views = new HashMap<Integer, SoftReference<PhotoDraweeView>>();

        /**
         * Builds one page, adds it to the ViewPager and returns the layout itself as the key that
         * isViewFromObject compares.
         */
        @Override
        public Object instantiateItem(View view, int position) {
			RelativeLayout layout = new RelativeLayout(context);

			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT,
					RelativeLayout.LayoutParams.MATCH_PARENT);
			layout.setLayoutParams(params);
			layout.setBackgroundColor(0xFF000000);

			HouseDraweeView imageView;
			String item = getItem(position);
			// Video mode uses the base view type; the later cast to PhotoDraweeView is reached
			// only in the other branch, where that type was created.
			if (videolist != null && !videolist.isEmpty()) {
				imageView = new HouseDraweeView(context);
			} else {
				imageView = new PhotoDraweeView(context);
			}

			params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
					RelativeLayout.LayoutParams.MATCH_PARENT);
			imageView.setLayoutParams(params);

			if (backgroundColor != 0) {
				imageView.setBackgroundColor(backgroundColor);
			} else {
				imageView.setBackgroundColor(0xFF000000);
			}

			imageView.setDefaultImageResId(img_def_big);
			imageView.setErrorImageResId(img_def_big);
			if (videolist != null && !videolist.isEmpty()) {
				imageView.setImageUrl(item);
				imageView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (onAlbumClickListener != null) {
							onAlbumClickListener.onAlbumClick();
						}
					}
				});
			} else {
				((PhotoDraweeView) imageView).setPhotoUrl(item);
				if (onViewTapListener != null)
					((PhotoDraweeView) imageView).setOnViewTapListener(onViewTapListener);
			}

			// Every page gets the same id, so a lookup by it must start from one page's layout,
			// not the whole pager.
			imageView.setId(R.id.albumView);

			layout.addView(imageView);
			// Final copy of the position for the click listeners below, which run after this
			// method returns.
			final int pos = position;

			// Captions come from a static list indexed by page position, so when it is non-empty
			// it needs an entry for every page.
			if (AlbumFullScreenPostReplyActivity.desclist != null &&
					AlbumFullScreenPostReplyActivity.desclist.size() != 0) {
				TextView des = new TextView(context);
				params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
						RelativeLayout.LayoutParams.WRAP_CONTENT);
				params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				// 16 dp in pixels: at density 2.0 this is 32 px of left and bottom margin, which
				// is then halved to 16 px of padding on each side.
				int margin = (int) (context.getResources().getDisplayMetrics().density * 16);
				params.setMargins(margin, 0, 0, margin);
				des.setLayoutParams(params);
				des.setGravity(Gravity.LEFT);
				margin /= 2;
				des.setPadding(margin, margin, margin, margin);
				des.setText(AlbumFullScreenPostReplyActivity.desclist.get(position));
				des.setBackgroundResource(R.color.black_alpha);
				layout.addView(des);
			}

			if (videolist != null && videolist.size() > 0) {
				ImageButton playButton = new ImageButton(context);
				// 240 is raw pixels, not scaled by density, so the button takes up less of the
				// screen on denser displays.
				int height = 240;
				params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, height);
				params.addRule(RelativeLayout.CENTER_IN_PARENT);
				playButton.setBackgroundColor(0);
				playButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
				playButton.setImageResource(R.drawable.play);
				playButton.setLayoutParams(params);
				layout.addView(playButton);

				playButton.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// The warning dialog appears only on a connected non-Wi-Fi network; on
						// Wi-Fi or with no reported connection the video plays at once, and
						// cancelling the dialog plays nothing.
						if (DeviceUtil.isNetConnect(context)
								&& !DeviceUtil.isWifiConnect(context)) {
							AlertDialog.Builder builder = new AlertDialog.Builder(
									context);
							builder.setTitle("流量提醒").setMessage(
									R.string.not_wifi_state);
							builder.setPositiveButton(
									"播放",
									new android.content.DialogInterface.OnClickListener() {

										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											palyVideo(pos);
										}
									});
							builder.setNegativeButton(
									"取消",
									new android.content.DialogInterface.OnClickListener() {

										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											dialog.cancel();
										}
									});
							AlertDialog dialog = builder.create();

							dialog.show();
						} else {
							palyVideo(pos);
						}

					}
				});
			} else if(qjkfPicList != null && qjkfPicList.size() > 0){
				// Reached only when there are no videos; this button has its own image but the
				// same size and centring as the play button above.
				ImageButton playButton = new ImageButton(context);
				int height = 240;
				params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, height);
				params.addRule(RelativeLayout.CENTER_IN_PARENT);
				playButton.setBackgroundColor(0);
				playButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
				playButton.setImageResource(R.drawable.play_qjkf);
				playButton.setLayoutParams(params);
				layout.addView(playButton);

                playButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        // Every extra comes from photos at this page position, so photos must be
                        // set and cover every page; a missing handler for the custom action is
                        // caught and shown as a toast.
                        Intent intent = new Intent(
                                "com.jalrarix.intent.action.360_SHOWINGS");
                        intent.putExtra(
                                "com.jalrarix.intent.action.360_SHOWINGS.Intent_Extra_String_Url",
                                photos.get(pos).getP_url());
                        intent.putExtra(
                                "com.jalrarix.browser.BrowserActivity.Intent_Extra_String_Name",
                                photos.get(pos).getP_name());
                        intent.putExtra(
                                "com.jalrarix.browser.BrowserActivity.Intent_Extra_String_Area",
                                photos.get(pos).getP_area());
                        intent.putExtra(
                                "com.jalrarix.browser.BrowserActivity.Intent_Extra_String_Thumb",
                                photos.get(pos).getP_thumb());
                        intent.putExtra(
                                "com.jalrarix.browser.BrowserActivity.Intent_Extra_String_Hx",
                                photos.get(pos).getP_hx());
                        try {
                            context.startActivity(intent);
                        } catch (ActivityNotFoundException anf) {
                            CorePreferences.DEBUG("未发现全景看房播放组件");
                            Toast.makeText(
                                    context,
                                    "未发现全景看房播放组件",
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                });
			}

			((ViewPager) view).addView(layout);

			return layout;
		}

        /**
         * Opens the video entry at the page position as a video/mp4 URI with ACTION_VIEW; if no
         * app handles it, the failure is logged and the no_video_player toast is shown instead of
         * crashing.
         */
        private void palyVideo(int position) {
            Uri uri = Uri.parse(videolist.get(position));
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(uri, "video/mp4");

            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException anf) {
                CorePreferences.DEBUG("no video player");
                Toast.makeText(context,
                        R.string.no_video_player, Toast.LENGTH_SHORT).show();
            }
        }

        /**
         * ViewPager calls this for pages leaving its offscreen range and on every rebuild, so the
         * update broadcast also fires on ordinary paging; only when the backing list is empty does
         * it end the screen through onLastPressed.
         */
        @Override
        public void destroyItem(View view, int position, Object object) {
            RelativeLayout layout = (RelativeLayout) object;
            ((ViewPager) view).removeView(layout);
            if (list.size() == 0) {
                onLastPressed();
            } else {
                context.sendBroadcast(new Intent("com.jalrarix.newhouse.intent.action.INTENT_ACTION_COMMUNITY_BIG_UPDATE"));
            }
        }

        @Override
        public int getCount() {
            return AlbumVideoPostReplyAdapter.this.getCount();
        }

        @Override
        public void finishUpdate(View container) {

        }

        /**
         * POSITION_NONE marks every page as changed, so notifyDataSetChanged rebuilds them all
         * instead of keeping stale layouts.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        /**
         * The layout is both the page view and the key returned by instantiateItem, so an identity
         * comparison is enough.
         */
        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {

        }

        /**
         * Nothing is saved or restored; pages are rebuilt from the lists.
         */
        @Override
        public Parcelable saveState() {
            return null;
        }

        @Override
        public void startUpdate(View container) {

        }
    }

    /**
     * Reports the list, which is empty when reached from destroyItem, and then closes.
     */
    private void onLastPressed() {
        mHandlerCallBack2.onSuccess(list);
        exit();
    }

    /**
     * Casts the context to Activity, so this path requires the adapter to have been built with an
     * Activity.
     */
    private void exit() {
        mHandlerCallBack2.onFinish();
        ((Activity) context).finish();
    }

    private void showUpdateDialog() {
        final String installapkfile = CorePreferences.getAppTmpSDPath() + "/" + FileUtil.getFileNameFromUrl("http://bcs.hiapk.91rb.com/data/upload//2013/08_28/16/com.tencent.research.drop_163358.apk");
        AlertDialog.Builder builder = new AlertDialog.Builder(
                context);

        builder.setTitle("提示")
                .setMessage("本地无播放器,需要下载播放器播放视频吗?")
                .setPositiveButton("确定",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                new Downloadhelper(context, true).downLoadFile("正在下载播放器，请稍候...", "http://bcs.hiapk.91rb.com/data/upload//2013/08_28/16/com.tencent.research.drop_163358.apk", installapkfile);

                            }
                        })
                .setNegativeButton("取消",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                            }
                        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    public void setQJKFList(List<String> qjkfPicList) {
        this.qjkfPicList = qjkfPicList;
    }

    public void setQJKFNameList(List<String> nameList) {
        this.nameList = nameList;
    }

    /**
     * Must hold an entry for each page position at which the qjkf button can be tapped.
     */
    public void setPhotos(List<Photo> photos) {
        this.photos = photos;
    }
}
