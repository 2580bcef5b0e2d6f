/*
 * Shows a list of image URLs as full-screen pages in a ViewPager, through the inner
 * AlubmPagerAdapter, which builds each page from the outer adapter's lists. When a video list is
 * set, each page shows a plain image with a play button that opens the video at the same index.
 * Otherwise each page gets a gesture-enabled photo view, plus a panorama button when a panorama
 * list is set. Index i of the URL list is also read from the video list, the activity's static
 * description list and the photo list, so these must line up. Constructing the adapter starts the
 * gallery callback session; when paging leaves the URL list empty, the list is passed to the
 * callback and the hosting Activity is finished.
 */
package com.jalrarix.newhouse.ui.community.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrarix.core.application.BaseApplication;
import com.jalrarix.core.constant.CorePreferences;
import com.jalrarix.core.helper.Downloadhelper;
import com.jalrarix.core.image.AsyncImageLoader;
import com.jalrarix.core.image.CacheImageUtil;
import com.jalrarix.core.touch.ImageViewTouch;
import com.jalrarix.core.util.DeviceUtil;
import com.jalrarix.core.util.FileUtil;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.model.Photo;
import com.jalrarix.newhouse.networkimage.HouseDraweeView;
import com.jalrarix.newhouse.networkimage.photodraweeview.OnViewTapListener;
import com.jalrarix.newhouse.networkimage.photodraweeview.PhotoDraweeView;
import com.jalrarix.newhouse.ui.community.AlbumFullScreenPostReplyActivity;
import com.jalrarix.newhouse.ui.views.gallerypick.config.GalleryConfig;
import com.jalrarix.newhouse.ui.views.gallerypick.config.GalleryPick;
import com.jalrarix.newhouse.ui.views.gallerypick.inter.IPostBigHandlerCallBack;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AlbumVideoPostReplyAdapter {

    private static final String TAG = AlbumVideoPostReplyAdapter.class.getSimpleName();
    public static final String Intent_Extra_String_Area = "com.jalrarix.browser.BrowserActivity.Intent_Extra_String_Area";
    public static final String Intent_Extra_String_Hx = "com.jalrarix.browser.BrowserActivity.Intent_Extra_String_Hx";
    public static final String Intent_Extra_String_Name = "com.jalrarix.browser.BrowserActivity.Intent_Extra_String_Name";
    public static final String Intent_Extra_String_Thumb = "com.jalrarix.browser.BrowserActivity.Intent_Extra_String_Thumb";
    public static final String Intent_Extra_String_Url = "com.jalrarix.intent.action.360_SHOWINGS.Intent_Extra_String_Url";
    private Context context;
    /**
     * Page URLs in display order; getCount and every page lookup use this list, so changes only
     * appear after notifyDataSetChanged.
     */
    protected final List<String> list;
    protected BaseApplication application;
    protected AsyncImageLoader mAil;
    protected List<String> videolist;
    /**
     * Shown both while a page image loads and when it fails; setDefaultImageResource replaces it
     * for pages built afterwards.
     */
    private int img_def_big = R.drawable.img_default_big;
    private boolean isWebp = false;
    private AlubmPagerAdapter pageAdapter;
    /**
     * Zero means unset, and pages then fall back to opaque black; because of this an explicit
     * transparent colour (also 0) cannot be chosen.
     */
    private int backgroundColor;
    public interface OnAlbumClickListener {
        void onAlbumClick();
    }

    private OnAlbumClickListener onAlbumClickListener;

    /**
     * Given to gesture-enabled photo pages so that a single tap is passed on to the album click
     * listener, if one is set.
     */
    private OnViewTapListener onViewTapListener = new OnViewTapListener() {
        @Override
        public void onViewTap(View view, float x, float y) {
            if(onAlbumClickListener!=null)
                onAlbumClickListener.onAlbumClick();
        }
    };

    private IPostBigHandlerCallBack mHandlerCallBack2;
    private GalleryConfig galleryConfig;
    private static final boolean DEBUG = false;

    /**
     * The context is later cast to Activity in exit, so it must be an Activity.
     */
    public AlbumVideoPostReplyAdapter(Context context) {
        this.context = context;
        list = new ArrayList<>();
        application = (BaseApplication) context.getApplicationContext();
        mAil = new AsyncImageLoader(context);
        pageAdapter = new AlubmPagerAdapter();
        galleryConfig = GalleryPick.getInstance().getGalleryConfig();
        mHandlerCallBack2 = galleryConfig.getIHandlerCallBack2();
        // The callback session starts here at construction, before any page exists; onLastPressed
        // later closes it with onSuccess and onFinish.
        mHandlerCallBack2.onStart();
    }

    public AlubmPagerAdapter getPageAdapter() {
        return pageAdapter;
    }

    public void setPageAdapter(AlubmPagerAdapter pageAdapter) {
        this.pageAdapter = pageAdapter;
    }

    public void setWebp(boolean isWebp) {
        this.isWebp = isWebp;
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
     * Appends to the existing URLs rather than replacing them; call clear first to swap the whole
     * set.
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
     * Because getItemPosition returns POSITION_NONE, this destroys and rebuilds every live page,
     * and each destroyItem then broadcasts or closes the screen.
     */
    public void notifyDataSetChanged() {
        pageAdapter.notifyDataSetChanged();
    }

    /**
     * Loads the URL into the touch view through the shared AsyncImageLoader, so these loads share
     * that loader with any others made through this adapter.
     */
    public void setTouchImage(ImageViewTouch lay, String url, int defResId, int type) {
        CacheImageUtil.setTouchImage(lay, url, context.getResources(), defResId, type, mAil);
    }

    public void setDefaultImageResource(int defaultImageResId) {
        img_def_big = defaultImageResId;
    }

    public List<String> getVideolist() {
        return videolist;
    }

    public void setVideolist(List<String> videolist) {
        this.videolist = videolist;
    }

    /**
     * Builds each page as a black RelativeLayout holding the image view, plus an optional
     * description label and play button, and uses that layout itself as the page key.
     */
    public class AlubmPagerAdapter extends PagerAdapter {

        public HashMap<Integer, SoftReference<PhotoDraweeView>> views = new HashMap();

        AlubmPagerAdapter() {
        }

        /**
         * 在adapter中加入如下如下方法，就不会再为getView()提供缓存的视图
         *
         * @param object
         * @return
         */
        @Override
        public int getItemPosition(Object object) {
            // Reporting every page as gone makes notifyDataSetChanged throw away all cached pages,
            // so removed or reordered URLs never show stale views.
            return POSITION_NONE;
        }

        /**
         * adapter.notifyDataSetChanged()之后调用销毁视图
         */
        @Override
        public void destroyItem(final View container, final int position, final Object object) {
            // The object is the RelativeLayout that instantiateItem returned.
            RelativeLayout relativeLayout = (RelativeLayout) object;
            ((ViewPager) container).removeView(relativeLayout);
            // 定义了list
            if (list != null && list.size() == 0) {
                // Once the URL list is empty (for example after the last image is removed and the
                // pager refreshed), the list is reported to the callback and the Activity is
                // closed; otherwise other screens are told that the album changed.
                onLastPressed();
            } else {
                context.sendBroadcast(new Intent("com.jalrarix.newhouse.intent.action.INTENT_ACTION_COMMUNITY_BIG_UPDATE"));
            }
        }

        @Override
        public Object instantiateItem(View container, final int position) {
            RelativeLayout relativeLayout = new RelativeLayout(context);
            relativeLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
            relativeLayout.setBackgroundColor(0xFF000000);

            HouseDraweeView imageView;
            // A non-empty video list switches every page to a plain view with a click listener;
            // without it, pages get the zoomable PhotoDraweeView with tap detection.
            if (videolist != null && !videolist.isEmpty()) {
                //普通 Drawee View
                imageView = new HouseDraweeView(context);
            } else {
                //带手势监听的
                imageView = new PhotoDraweeView(context);
            }

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            imageView.setLayoutParams(params);
            // A colour set through setBackgroundColor wins; the default 0 falls back to black,
            // matching the page layout.
            if(backgroundColor != 0) {
                imageView.setBackgroundColor(backgroundColor);
            } else {
                imageView.setBackgroundColor(0xFF000000);
            }
            imageView.setDefaultImageResId(img_def_big);
            imageView.setErrorImageResId(img_def_big);

            // Throws if position is outside the URL list, so the list must not shrink without
            // notifyDataSetChanged.
            String url = getItem(position);

            if (videolist != null && !videolist.isEmpty()) {
                if (isWebp) {
                    imageView.setImageUrlWebp(url);
                } else {
                    imageView.setImageUrl(url);
                }
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onAlbumClickListener != null)
                            onAlbumClickListener.onAlbumClick();
                    }
                });

            } else { //带手势监听的
                // The cast holds because the else branch above created a PhotoDraweeView for this
                // same case.
                PhotoDraweeView photoDraweeView = (PhotoDraweeView) imageView;
                if (isWebp) {
                    photoDraweeView.setPhotoUrlWebp(url);
                } else {
                    photoDraweeView.setPhotoUrl(url);
                }
                if (onViewTapListener != null)
                    photoDraweeView.setOnViewTapListener(onViewTapListener);
            }
            // Every page's image uses the same id, so it is only unique within its own page
            // layout.
            imageView.setId(R.id.albumView);
            relativeLayout.addView(imageView);

            // Description text is read at the page's position, so a non-empty description list
            // needs at least as many entries as there are URLs.
            if (AlbumFullScreenPostReplyActivity.desclist != null && AlbumFullScreenPostReplyActivity.desclist.size() != 0) {
                TextView picDesc = new TextView(context);
                RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                textParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

                // A 16dp inset: on a density-2.0 screen this is 32 px of left and bottom margin
                // and 16 px of padding on each side.
                int textPadding = (int) (context.getResources().getDisplayMetrics().density * 16f);
                textParams.setMargins(textPadding, 0, 0, textPadding);

                picDesc.setLayoutParams(textParams);
                picDesc.setGravity(Gravity.LEFT);
                picDesc.setPadding(textPadding / 2, textPadding / 2, textPadding / 2, textPadding / 2);

                picDesc.setText(AlbumFullScreenPostReplyActivity.desclist.get(position));
                picDesc.setBackgroundResource(R.color.black_alpha);
                relativeLayout.addView(picDesc);
            }

            /**
             * 如果有video数据，添加播放按钮
             */
            if (videolist != null && videolist.size() > 0) {
                // Added only in video mode, centred over the image; the click plays the video at
                // this page's index.
                ImageButton imagebutton = new ImageButton(context);
                // The height is 240 raw pixels, not dp, so the button looks smaller on denser
                // screens.
                RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, 240);
                params2.addRule(RelativeLayout.CENTER_IN_PARENT);
                imagebutton.setBackgroundColor(Color.TRANSPARENT);
                imagebutton.setScaleType(ImageView.ScaleType.FIT_CENTER);
                imagebutton.setImageResource(R.drawable.play);
                imagebutton.setLayoutParams(params2);
                relativeLayout.addView(imagebutton);
                imagebutton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Asks for confirmation only on a connected non-Wi-Fi network; on Wi-Fi,
                        // or with no network at all, the video starts at once.
                        if (DeviceUtil.isNetConnect(context) && !DeviceUtil.isWifiConnect(context)) {
                            AlertDialog.Builder alert = new AlertDialog.Builder(context).setTitle("流量提醒").setMessage(R.string.not_wifi_state).setPositiveButton("播放", new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    palyVideo(position);
                                }
                            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.cancel();
                                }
                            });
                            alert.create().show();
                        } else {
                            palyVideo(position);
                        }
                    }
                });
            } else if (qjkfPicList != null && qjkfPicList.size() > 0) {
                // Reached only without videos; it is enabled by a non-empty panorama list, but the
                // click reads photos at this position, so setPhotos must supply a matching entry.
                ImageButton imagebutton = new ImageButton(context);
                RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, 240);
                params2.addRule(RelativeLayout.CENTER_IN_PARENT);
                imagebutton.setBackgroundColor(Color.TRANSPARENT);
                imagebutton.setScaleType(ImageView.ScaleType.FIT_CENTER);
                imagebutton.setImageResource(R.drawable.play_qjkf);
                imagebutton.setLayoutParams(params2);
                relativeLayout.addView(imagebutton);
                imagebutton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The extra keys are the same strings as the public Intent_Extra_String_*
                        // constants, so a receiving screen can read them through those constants.
                        Intent intent = new Intent("com.jalrarix.intent.action.360_SHOWINGS");
                        intent.putExtra("com.jalrarix.intent.action.360_SHOWINGS.Intent_Extra_String_Url", photos.get(position).getP_url());
                        intent.putExtra("com.jalrarix.browser.BrowserActivity.Intent_Extra_String_Name", photos.get(position).getP_name());
                        intent.putExtra("com.jalrarix.browser.BrowserActivity.Intent_Extra_String_Area", photos.get(position).getP_area());
                        intent.putExtra("com.jalrarix.browser.BrowserActivity.Intent_Extra_String_Thumb", photos.get(position).getP_thumb());
                        intent.putExtra("com.jalrarix.browser.BrowserActivity.Intent_Extra_String_Hx", photos.get(position).getP_hx());
                        try {
                            context.startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            CorePreferences.DEBUG("未发现全景看房播放组件");
                            Toast.makeText(context, "未发现全景看房播放组件", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }

            ((ViewPager) container).addView(relativeLayout);

            return relativeLayout;
        }

        /**
         * Opens the video URL at the same index as the page with ACTION_VIEW typed as video/mp4,
         * leaving the choice of player to the system.
         */
        private void palyVideo(int position) {
            Uri uri = Uri.parse(videolist.get(position));
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(uri, "video/mp4");
            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                CorePreferences.DEBUG("no video player");
                // Shown when no installed app accepts the mp4 intent.
                Toast.makeText(context, R.string.no_video_player, Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public int getCount() {
            // Delegates to the outer adapter so that the pager and the URL list always report the
            // same size.
            return AlbumVideoPostReplyAdapter.this.getCount();
        }

        @Override
        public void startUpdate(View container) {

        }

        @Override
        public void finishUpdate(View container) {

        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Valid because instantiateItem returns the page layout itself as the key.
            return view == object;
        }

        @Override
        public Parcelable saveState() {
            // No pager state is saved, so pages are rebuilt from the lists after recreation.
            return null;
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {

        }

    }

    /**
     * Hands the current, now empty, URL list to the gallery callback before closing.
     */
    private void onLastPressed() {
        mHandlerCallBack2.onSuccess(list);
        exit();
    }

    /**
     * Ends the callback session and then finishes the host Activity; the cast fails if the adapter
     * was built with a non-Activity context.
     */
    private void exit() {
        mHandlerCallBack2.onFinish();
        ((Activity) context).finish();
    }

    private void showUpdateDialog() {
        final String aurl = "http://bcs.hiapk.91rb.com/data/upload//2013/08_28/16/com.tencent.research.drop_163358.apk";
        final String installapkfile = CorePreferences.getAppTmpSDPath() + "/" + FileUtil.getFileNameFromUrl(aurl);

        AlertDialog.Builder alert = new AlertDialog.Builder(context).setTitle("提示").setMessage("本地无播放器,需要下载播放器播放视频吗?").setPositiveButton("确定", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // 开始下载播放器
                Downloadhelper dm = new Downloadhelper(context, true);
                dm.downLoadFile("正在下载播放器，请稍候...", aurl, installapkfile);

            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        alert.create().show();
    }

    private List<String> qjkfPicList;
    private List<String> nameList;
    private List<Photo> photos;

    /**
     * Panorama buttons appear only while the video list is null or empty, because video mode is
     * checked first.
     */
    public void setQJKFList(List<String> qjkfPicList) {
        this.qjkfPicList = qjkfPicList;
    }

    public void setQJKFNameList(List<String> nameList) {
        this.nameList = nameList;
    }

    /**
     * Indexed by page position when a panorama button is clicked, so it must run parallel to the
     * URL list.
     */
    public void setPhotos(List<Photo> photos) {
        this.photos = photos;
    }

}
