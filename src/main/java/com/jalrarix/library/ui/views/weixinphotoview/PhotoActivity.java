/*
 * Full-screen viewer that pages through a list of images. The static launchers measure the
 * on-screen bounds of the tapped image views and flatten the picture beans into parallel arrays
 * passed as Intent extras. initData reads those extras back, checks that the bounds list matches
 * the image list, and builds one PhotoFragment per image for the pager. After the first layout
 * pass the current fragment plays its enter transform and the background turns black. The back key
 * plays the reverse transform before finishing. The page counter, the "see original" button and
 * the download button all act on the fragment at the shared index field.
 */
package com.jalrarix.library.ui.views.weixinphotoview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.reflect.TypeToken;
import com.jalrarix.common.util.ScreenUtil;
import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.core.util.FileUtil;
import com.jalrarix.library.R;
import com.jalrarix.library.profile.AppProfile;
import com.jalrarix.library.task.SaveImageAsync;
import com.jalrarix.newhouse.model.NewsLiveContent;
import com.jalrarix.newhouse.model.Photo;

import java.util.ArrayList;
import java.util.List;

/**
 * 查看大图界面
 */
public class PhotoActivity extends BaseCommonActivity implements ViewTreeObserver.OnGlobalLayoutListener, FragmentInteractLisener {

    /**
     * Intent extra keys. The launchers below write INDEX, BOUNDS, KEY_SHOW_SEE_ORIGINAL and the
     * five per-image array keys, and initData reads the same keys back.
     */
    public static final String INDEX = "extra_intent_index";                        //图片索引
    public static final String BOUNDS = "extra_intent_bounds";                      //图片起始边界
    public static final String WIDTH_IMG = "extra_intent_widthimg";                 //图片宽
    public static final String HEIGHT_IMG = "extra_intent_heightimg";               //图片高
    public static final String LONG_IMG = "extra_intent_longimg";                   //图片是否是长图
    public static final String START_BOUNDS = "extra_intent_startBounds";           //视图起始边界
    public static final String WIDTH_IMG_URLS = "extra_intent_widthImgUrls";        //所有图片宽度数组
    public static final String HEIGHT_IMG_URLS = "extra_intent_heightImgUrls";      //所有图片高度数组
    public static final String SMALL_IMG_URLS = "extra_intent_smallImgUrls";        //小图所有图片数组
    public static final String ORIGINAL_IMG_URLS = "extra_intent_originalImgUrls";  //原图所有图片数组
    public static final String ORIGINAL_IMG = "extra_intent_originalimg";           //单张图片的原图链接地址
    public static final String LONG_IMG_URLS = "extra_intent_longImgUrls";          //是否是长图对应的数组
    public static final String SMALL_IMG = "extra_intent_smallimg";                 //单张图片的小图链接地址
    public static final String KEY_SHOW_SEE_ORIGINAL = "com.jalrarix.newhouse_key_show_see_original";   //是否显示原图按钮
    /**
     * Used as a cache key for AppProfile.getCacheJson in getOriginalUrlList rather than as an
     * Intent extra.
     */
    public static final String KEY_NEWS_ORIGINAL_URL_PARAM_LIST = "com.jalrarix.newhouse_key_news_original_url_param_list";//资讯里的原图链接地址集合

    private PhotoViewPager viewPager;
    /**
     * Holds one fragment per image, in the same order as smallImgUrls, so pager position i is
     * fragments.get(i). The adapter reads straight from this list, which initData builds before it
     * sets the adapter.
     */
    private ArrayList<PhotoFragment> fragments;         //图片View容器
    private PhotoFragmentAdapter adapter;
    /**
     * initData rejects the launch unless this list holds exactly one rect per image; every
     * fragment receives the whole list.
     */
    private ArrayList<Rect> rects;                      //视图起始位置集合
    private int[] widthImgUrls;                         //所有图片宽度数组
    private int[] heightImgUrls;                        //所有图片高度数组

    private String[] smallImgUrls;                      //小图链接数组
    private String[] originalImgUrls;                   //原图链接数组
    private int[] longImgUrls;                          //是否是长图数组

    /**
     * Zero-based current page, kept in step with the pager by onPageSelected. getCurrentFragment,
     * the download fallback and onGlobalLayout all read it.
     */
    private int index;                                  //图片索引

    private TextView page_curr;//当前在第几页
    private TextView page_count;//总页数
    private TextView tvSeeOriginal;//查看原图文字
    private LinearLayout linSeeOriginal; //查看原图空间
    private ImageView downloadPic; //下载图片按钮
    private View root;
    /**
     * Stays true unless the launching Intent carries false under KEY_SHOW_SEE_ORIGINAL.
     */
    private boolean isShowSeeOriginal = true;   //是否显示查看原图

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.layout_photo);
    }

    @Override
    protected void initView() {
        root = findViewById(R.id.root);
        viewPager = (PhotoViewPager) findViewById(R.id.viewpager);
        page_curr = (TextView) findViewById(R.id.page_curr);
        page_count = (TextView) findViewById(R.id.page_count);
        tvSeeOriginal = (TextView) findViewById(R.id.tv_see_original);
        linSeeOriginal = (LinearLayout) findViewById(R.id.lin__see_original);
        // Only asks the current fragment to start loading its original image; the button label and
        // enabled state are changed separately through dispathOriginalImage.
        linSeeOriginal.setOnClickListener(v -> {
            PhotoFragment fragment = getCurrentFragment();
            if(fragment != null) {
                fragment.loadOriginalImage();
            }
        });
        downloadPic = (ImageView) findViewById(R.id.download_pic);
        // Saves whichever URL the current fragment reports as loaded, small or original. It falls
        // back to smallImgUrls[index] only when no fragment exists at index.
        downloadPic.setOnClickListener(v -> {
            String currentPicUrl;
            if(getCurrentFragment() != null) {
                currentPicUrl = getCurrentFragment().getCurrentLoadUrl();
            }else {
                currentPicUrl = smallImgUrls[index];
            }

            if (TextUtils.isEmpty(currentPicUrl)) {
                showToast("链接无效，请稍后重试！");
                return;
            }
            long timestamp = System.currentTimeMillis();
            String end = ".jpg";
            // The extension is taken from the last dot to the end, when that dot lies after the
            // last slash. For example, "a/b.webp" gives
            // ".webp". A URL ending in "." keeps the ".jpg" default, because nothing follows the
            // dot.
            if (currentPicUrl.contains(".")) {
                int index = currentPicUrl.lastIndexOf(".");
                if (index+1 < currentPicUrl.length() && index > currentPicUrl.lastIndexOf("/")) {
                    end = currentPicUrl.substring(index);
                }
            }
            // These checks override the suffix found above when the URL contains a known extension
            // followed by more text. For example, "x.jpg?w=200" first gives ".jpg?w=200" and is
            // reset here to ".jpg". The png check runs last, so it wins when both apply.
            if (currentPicUrl.contains(".jpg") && !currentPicUrl.endsWith(".jpg")) {
                end = ".jpg";
            }

            if (currentPicUrl.contains(".png") && !currentPicUrl.endsWith(".png")) {
                end = ".png";
            }
            // The file name is "newhouse", then the current milliseconds, then the chosen
            // extension, for example "newhouse<millis>.png".
            String picName = "newhouse" + timestamp + end;
            Photo photo = new Photo(picName,  currentPicUrl);
            // The save task only starts when FileUtil reports external storage as mounted;
            // otherwise the user gets the no-storage message.
            if (FileUtil.isSDCARDMounted()) {
                SaveImageAsync saveImageAsync = new SaveImageAsync(this, picName);
                saveImageAsync.execute(photo);
            } else {
                showToast(R.string.no_sd_info);
            }
        });
    }

    @Override
    protected void initData() {
        // Missing extras leave the arrays null and rects null, which the check below catches.
        // INDEX defaults to 0 and the see-original flag defaults to true.
        if (getIntent() != null) {
            smallImgUrls = getIntent().getStringArrayExtra(SMALL_IMG_URLS);
            originalImgUrls = getIntent().getStringArrayExtra(ORIGINAL_IMG_URLS);
            longImgUrls = getIntent().getIntArrayExtra(LONG_IMG_URLS);
            widthImgUrls = getIntent().getIntArrayExtra(WIDTH_IMG_URLS);
            heightImgUrls = getIntent().getIntArrayExtra(HEIGHT_IMG_URLS);
            rects = getIntent().getParcelableArrayListExtra(BOUNDS);
            index = getIntent().getIntExtra(INDEX, 0);
            isShowSeeOriginal = getIntent().getBooleanExtra(KEY_SHOW_SEE_ORIGINAL, true);               //是否显示查看原图
        }

        // Closes the screen unless index lies inside smallImgUrls and there is exactly one rect
        // per small URL, so rects.get(i) is valid for every page.
        if (index < 0 || smallImgUrls == null || smallImgUrls.length == 0 || index >= smallImgUrls.length || rects == null || rects.isEmpty() || rects.size() != smallImgUrls.length) {
            ToastUtils.showShort("数据异常！");
            finish();
            return;
        }
        //把缓存的原图链接集合写回配置
        List<String> originalUrlParamList = getOriginalUrlList();
        // getCacheJson may hand back null, so an empty list is stored in that case and the profile
        // always receives a non-null list.
        if(originalUrlParamList == null) {
            originalUrlParamList = new ArrayList<>();
        }
        AppProfile.instance(getApplicationContext()).setNewsOriginalListProfile(originalUrlParamList);
        // The adapter is created before the fragment list is filled. That works because getCount
        // and getItem read the fragments field each time they are called, and setAdapter only runs
        // after the loop.
        adapter = new PhotoFragmentAdapter(getSupportFragmentManager());
        fragments = new ArrayList<PhotoFragment>();
        PhotoFragment fragment;
        for (int i = 0; i < smallImgUrls.length; i++) {
            // Each fragment gets its own small and original URL, its position, the full rects
            // list, and its long-image flag, width and height, all taken from the same index i.
            fragment = PhotoFragment.newInstance(smallImgUrls[i], originalImgUrls[i], i, rects, longImgUrls[i], widthImgUrls[i], heightImgUrls[i]);
            fragments.add(fragment);
        }
        viewPager.setAdapter(adapter);
        // The layout listener is added before setCurrentItem, so the first layout pass already
        // sees the starting page at index. onGlobalLayout then removes the listener, so the enter
        // transform runs once.
        viewPager.getViewTreeObserver().addOnGlobalLayoutListener(this);
        viewPager.setCurrentItem(index);
        viewPager.setOnPageChangeListener(new MyViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Syncs the shared index first, because updateShowInfo and getCurrentFragment both
                // read it. The button label then follows the new page's load state, or the "see
                // original" state when no fragment exists.
                index = position;
                updateShowInfo();
                dispathOriginalImage(getCurrentFragment() != null ? getCurrentFragment().getmState() : OriginalImageLoadedState.ORIGINAL_LOADED_PRE);
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });
        // Sets the initial counter. For example, index 2 of five images shows "3" and "5".
        updateShowInfo();
        // Only hides the button; its click listener stays attached.
        if (!isShowSeeOriginal) {
            linSeeOriginal.setVisibility(View.GONE);
        }
    }

    /**
     * 获取当前图片的Fragment
     *
     * @return
     */
    private PhotoFragment getCurrentFragment() {
        // Returns null before the fragments are built, which includes an initData that finished
        // early on bad data.
        if (fragments != null && index >= 0 && index < fragments.size()) {
            return fragments.get(index);
        }
        return null;
    }


    private void updateShowInfo() {
        if (smallImgUrls != null && smallImgUrls.length > 0 ) {
            // index is zero-based, so 1 is added for display. The total comes from the adapter,
            // which equals the fragment count.
            page_curr.setText(index + 1 + "");
            page_count.setText(adapter.getCount() + "");
        }
    }

    /**
     * 通知当前图片的加载状态
     */
    @Override
    public void dispathOriginalImage(OriginalImageLoadedState state) {
        // Maps a load state to the button. Waiting and failed states stay clickable with "view
        // original" or "reload", while success shows "done" and disables further clicks.
        switch (state) {
            case ORIGINAL_LOADED_PRE://等待下载
                tvSeeOriginal.setText("查看原图");
                linSeeOriginal.setEnabled(true);
                break;
            case ORIGINAL_LOADED_FAIL://下载失败
                tvSeeOriginal.setText("重新加载");
                linSeeOriginal.setEnabled(true);
                break;
            case ORIGINAL_LOADED_SUCCESS://下载成功
                tvSeeOriginal.setText("已完成");
                linSeeOriginal.setEnabled(false);
                break;
            default:
                tvSeeOriginal.setText("查看原图");
                linSeeOriginal.setEnabled(true);
                break;
        }
    }

    /**
     * Returns the fragment instances built in initData rather than creating new ones in getItem.
     * getCount is 0 while the list is null.
     */
    private class PhotoFragmentAdapter extends FragmentStatePagerAdapter {

        private PhotoFragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int arg0) {
            return fragments.get(arg0);
        }


        @Override
        public int getCount() {
            return fragments == null ? 0:fragments.size();
        }

    }


    /**
     * 获取资讯原图链接集合
     *
     * @return
     */
    private List<String> getOriginalUrlList() {
        List<String> originalUrlParamList = new ArrayList<>();
        try {
            // Any exception from the cache read is swallowed, leaving the empty list created
            // above. A null returned by getCacheJson passes through, and initData handles that
            // case.
            originalUrlParamList = (List<String>) AppProfile.getCacheJson(KEY_NEWS_ORIGINAL_URL_PARAM_LIST, new TypeToken<List<String>>() {
            }.getType(), false);
        } catch (Exception e) {

        }
        return  originalUrlParamList;
    }


    @SuppressWarnings("deprecation")
    @Override
    public void onGlobalLayout() {
        // When no valid current fragment exists, this returns before unregistering, so the
        // listener stays attached and tries again on the next layout pass.
        if (fragments == null || fragments.isEmpty() || index < 0 || index >= fragments.size()) {
            return;
        }
        // Starts the current page's enter transform; its callback turns the root black and ignores
        // its argument.
        fragments.get(index).transformIn(integer -> root.setBackgroundColor(Color.BLACK));
        // removeOnGlobalLayoutListener only exists from API 16 (JELLY_BEAN), so older releases use
        // the deprecated name.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            viewPager.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        } else {
            viewPager.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back event, with repeat count 0, is consumed to start the exit transform.
        // Repeats from a held key and all other keys go to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.getRepeatCount() == 0) {
                transformOut();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    public void transformOut() {
        // Uses the pager's own current item rather than the index field.
        int currentItem = viewPager.getCurrentItem();
        // With a rect for this page, the black background is cleared and the fragment plays its
        // exit transform. finish, with no window animation, happens in that transform's callback.
        // Without a rect it finishes at once.
        if (currentItem < rects.size()) {
            PhotoFragment fragment = fragments.get(currentItem);
            root.setBackgroundColor(Color.TRANSPARENT);
            fragment.transformOut(status -> {
                finish();
                overridePendingTransition(0, 0);
            });
        } else {
            finish();
            overridePendingTransition(0, 0);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        //初始化当前页
        this.index = 0;
    }


    /**
     * 直接启动查看多张大图(不显示查看原图)
     */
    public static void startActivityWithNoSeeOriginal(Context context, View view, int index, List<NewsLiveContent.PicBean> urlBeans) {
        // Passes a null rectList, so bounds come from the view or from the centred default band.
        startActivityWithNoSeeOriginal(context, view, index, urlBeans, null);
    }

    /**
     * 直接启动查看多张大图
     *
     * @param context   当前界面的Activity
     * @param view      图片外层包裹的View或者Layout或者ViewGroup对象(里面会自动遍历拿到图片View的位置)
     * @param index     当前图片索引
     * @param urlBeans  图片队列(结构数据参考NewsLiveContent)
     * @param rectList  图片尺寸队列(默认会遍历图片View的尺寸，当获取的view不是图片view时，可以传入默认的图片尺寸)
     */
    public static void startActivityWithNoSeeOriginal(Context context, View view, int index, List<NewsLiveContent.PicBean> urlBeans, ArrayList<Rect> rectList) {
        // Returns without launching when the view or the list is missing, the list is empty, or
        // the index is negative.
        if (view == null || urlBeans == null || urlBeans.isEmpty() || index < 0 || index > urlBeans.size()) {
            return;
        }
        ArrayList<Rect> rects = new ArrayList<>();
        int childCount = 0;
        // A ViewGroup yields one rect per direct child, in child order, which pairs child i with
        // picture i. Any other view yields a single rect.
        if(view instanceof ViewGroup) {
             childCount =  ((ViewGroup) view).getChildCount();
            ViewGroup group = (ViewGroup) view;
            for(int i = 0; i < childCount; i++) {
                View childView = group.getChildAt(i);
                Rect outRect = new Rect();
                childView.getGlobalVisibleRect(outRect);
                rects.add(outRect);
            }
        }else {
            Rect outRect = new Rect();
            view.getGlobalVisibleRect(outRect);
            rects.add(outRect);
        }


        // rects is empty here only when the ViewGroup has no children. A rectList of matching size
        // is copied as is; otherwise its first entry is repeated once per picture.
        if(rects.isEmpty()) {
            if(rectList != null && !rectList.isEmpty()) {
                if (rectList.size() == urlBeans.size()) {
                    rects.addAll(rectList);
                } else {
                    Rect rect = rectList.get(0);
                    for (int i = 0; i < urlBeans.size(); i++) {
                        rects.add(rect);
                    }
                }
            }else {
                // With no rectList, each picture gets a full-width band centred on the screen,
                // with ScreenUtil.dip2px(context, 100) above and below the middle. For example, a
                // height of 1920 with dip2px giving 300 yields top 660 and bottom 1260.
                for (int i = 0; i < urlBeans.size(); i++) {
                    Rect outRect = new Rect();
                    outRect.left = 0;
                    outRect.bottom = (ScreenUtil.getScreenHeight(context) / 2) + ScreenUtil.dip2px(context, 100);
                    outRect.right = ScreenUtil.getScreenWidth(context);
                    outRect.top = (ScreenUtil.getScreenHeight(context) / 2) - ScreenUtil.dip2px(context, 100);
                    rects.add(outRect);
                }
            }
        }else {
            // When the child count differs from the picture count, the first rect is repeated for
            // every picture. For example, 3 children and 9 pictures give 9 copies of child 0's
            // bounds. This keeps rects.size() equal to urlBeans.size(), which initData requires.
            if(rects.size() != urlBeans.size()) {
                Rect rect = rects.get(0);
                rects.clear();
                for(int i = 0; i < urlBeans.size(); i++) {
                    rects.add(rect);
                }
            }
        }
        Intent intent = new Intent(context, PhotoActivity.class);
        // Flattens the beans into parallel arrays indexed like urlBeans. A null bean becomes ""
        // for its URLs and 0 for its long flag and sizes.
        String[] mSmallImgUrls = new String[urlBeans.size()];
        for (int i = 0; i < mSmallImgUrls.length; i++) {
            mSmallImgUrls[i] = urlBeans.get(i) == null ? "":urlBeans.get(i).getSmallimg();
        }
        String[] mOriginalImgUrls = new String[urlBeans.size()];
        for (int i = 0; i < mOriginalImgUrls.length; i++) {
            mOriginalImgUrls[i] = urlBeans.get(i) == null ? "" : urlBeans.get(i).getOriginalimg();
        }
        int[] mLongImgUrls = new int[urlBeans.size()];
        for (int i = 0; i < mLongImgUrls.length; i++) {
            mLongImgUrls[i] = urlBeans.get(i) == null ? 0 : urlBeans.get(i).getIslong();
        }

        int[] mWidthImgUrls = new int[urlBeans.size()];
        for (int i = 0; i < mWidthImgUrls.length; i++) {
            mWidthImgUrls[i] = urlBeans.get(i) == null ? 0 : urlBeans.get(i).getWidth();
        }

        int[] mHeightImgUrls = new int[urlBeans.size()];
        for (int i = 0; i < mHeightImgUrls.length; i++) {
            mHeightImgUrls[i] = urlBeans.get(i) == null ? 0 : urlBeans.get(i).getHeight();
        }
        intent.putExtra(SMALL_IMG_URLS, mSmallImgUrls);
        intent.putExtra(ORIGINAL_IMG_URLS, mOriginalImgUrls);
        intent.putExtra(LONG_IMG_URLS, mLongImgUrls);
        intent.putExtra(WIDTH_IMG_URLS, mWidthImgUrls);
        intent.putExtra(HEIGHT_IMG_URLS, mHeightImgUrls);
        intent.putExtra(INDEX, index);
        // The rect list travels as a Parcelable list and is read back with
        // getParcelableArrayListExtra under the same key.
        intent.putExtra(BOUNDS, rects);
        // Passing false hides the see-original button; this value is the only difference from
        // startActivityWithSeeOriginal.
        intent.putExtra(KEY_SHOW_SEE_ORIGINAL, false);
        // context is cast to Activity to turn off the opening animation, so callers must pass an
        // Activity.
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(0, 0);
    }

    /**
     * 直接启动查看多张大图(显示查看原图)
     */
    public static void startActivityWithSeeOriginal(Context context, View view, int index, List<NewsLiveContent.PicBean> urlBeans) {
        // Passes a null rectList, so bounds come from the view or from the centred default band.
        startActivityWithSeeOriginal(context, view, index, urlBeans, null);
    }

    /**
     * 直接启动查看多张大图
     *
     * @param context   当前界面的Activity
     * @param view      图片外层包裹的View或者Layout或者ViewGroup对象(里面会自动遍历拿到图片View的位置)
     * @param index     当前图片索引
     * @param urlBeans  图片队列(结构数据参考NewsLiveContent)
     * @param rectList  图片尺寸队列(默认会遍历图片View的尺寸，当获取的view不是图片view时，可以传入默认的图片尺寸)
     */
    public static void startActivityWithSeeOriginal(Context context, View view, int index, List<NewsLiveContent.PicBean> urlBeans, ArrayList<Rect> rectList) {
        // Same early return, bounds collection and extras as startActivityWithNoSeeOriginal,
        // except that KEY_SHOW_SEE_ORIGINAL is set to true.
        if (view == null || urlBeans == null || urlBeans.isEmpty() || index < 0 || index > urlBeans.size()) {
            return;
        }
        ArrayList<Rect> rects = new ArrayList<>();
        int childCount = 0;
        if(view instanceof ViewGroup) {
            childCount =  ((ViewGroup) view).getChildCount();
            ViewGroup group = (ViewGroup) view;
            for(int i = 0; i < childCount; i++) {
                View childView = group.getChildAt(i);
                Rect outRect = new Rect();
                childView.getGlobalVisibleRect(outRect);
                rects.add(outRect);
            }
        }else {
            Rect outRect = new Rect();
            view.getGlobalVisibleRect(outRect);
            rects.add(outRect);
        }


        // A childless ViewGroup falls back to rectList, or to the centred full-width band when
        // rectList is absent or empty.
        if(rects.isEmpty()) {
            if(rectList != null && !rectList.isEmpty()) {
                if (rectList.size() == urlBeans.size()) {
                    rects.addAll(rectList);
                } else {
                    Rect rect = rectList.get(0);
                    for (int i = 0; i < urlBeans.size(); i++) {
                        rects.add(rect);
                    }
                }
            }else {
                for (int i = 0; i < urlBeans.size(); i++) {
                    Rect outRect = new Rect();
                    outRect.left = 0;
                    outRect.bottom = (ScreenUtil.getScreenHeight(context) / 2) + ScreenUtil.dip2px(context, 100);
                    outRect.right = ScreenUtil.getScreenWidth(context);
                    outRect.top = (ScreenUtil.getScreenHeight(context) / 2) - ScreenUtil.dip2px(context, 100);
                    rects.add(outRect);
                }
            }
        }else {
            // Repeats the first rect once per picture when the child count differs, so initData
            // finds exactly one rect per image.
            if(rects.size() != urlBeans.size()) {
                Rect rect = rects.get(0);
                rects.clear();
                for(int i = 0; i < urlBeans.size(); i++) {
                    rects.add(rect);
                }
            }
        }
        Intent intent = new Intent(context, PhotoActivity.class);
        // A null bean becomes "" for its URLs and 0 for its long flag and sizes.
        String[] mSmallImgUrls = new String[urlBeans.size()];
        for (int i = 0; i < mSmallImgUrls.length; i++) {
            mSmallImgUrls[i] = urlBeans.get(i) == null ? "":urlBeans.get(i).getSmallimg();
        }
        String[] mOriginalImgUrls = new String[urlBeans.size()];
        for (int i = 0; i < mOriginalImgUrls.length; i++) {
            mOriginalImgUrls[i] = urlBeans.get(i) == null ? "" : urlBeans.get(i).getOriginalimg();
        }
        int[] mLongImgUrls = new int[urlBeans.size()];
        for (int i = 0; i < mLongImgUrls.length; i++) {
            mLongImgUrls[i] = urlBeans.get(i) == null ? 0 : urlBeans.get(i).getIslong();
        }

        int[] mWidthImgUrls = new int[urlBeans.size()];
        for (int i = 0; i < mWidthImgUrls.length; i++) {
            mWidthImgUrls[i] = urlBeans.get(i) == null ? 0 : urlBeans.get(i).getWidth();
        }

        int[] mHeightImgUrls = new int[urlBeans.size()];
        for (int i = 0; i < mHeightImgUrls.length; i++) {
            mHeightImgUrls[i] = urlBeans.get(i) == null ? 0 : urlBeans.get(i).getHeight();
        }
        intent.putExtra(SMALL_IMG_URLS, mSmallImgUrls);
        intent.putExtra(ORIGINAL_IMG_URLS, mOriginalImgUrls);
        intent.putExtra(LONG_IMG_URLS, mLongImgUrls);
        intent.putExtra(WIDTH_IMG_URLS, mWidthImgUrls);
        intent.putExtra(HEIGHT_IMG_URLS, mHeightImgUrls);
        intent.putExtra(INDEX, index);
        intent.putExtra(BOUNDS, rects);
        // Passing true keeps the see-original button visible in the viewer.
        intent.putExtra(KEY_SHOW_SEE_ORIGINAL, true);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(0, 0);
    }
}
