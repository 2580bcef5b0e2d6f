/*
 * Shows a swipeable full-screen album of image URLs passed in the launching Intent, with a fixed
 * title or an "n/total" counter, an optional per-picture name caption, a download button for the
 * current picture, and a header that fades out when the album view goes full screen. initView
 * reads the Intent extras, rejects an out-of-range start position, and fills the AlbumVideoAdapter
 * in one of three ways: video covers, Qjkf pictures with names, or plain pictures. initData then
 * reads the picture names and, when asked to and the inherited hId and channel are set, fetches
 * the house detail that drives the bottom bar. mPosition is the cursor that the album listener
 * updates and that the counter, the caption and the download button all read.
 */
package com.jalrarix.library.ui.common;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.ToastUtils;
import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.analytics.pojo.PageEvent;
import com.jalrarix.core.application.BaseApplicationLike;
import com.jalrarix.core.util.FileUtil;
import com.jalrarix.library.R;
import com.jalrarix.library.profile.AppProfile;
import com.jalrarix.library.task.SaveImageAsync;
import com.jalrarix.library.ui.newhome.NewHouseBottomBarActivity;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.LifecycleBinder;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.LifecycleEvent;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.RxAndroidUtils;
import com.jalrarix.library.ui.news.view.HeadNavigateViewNew;
import com.jalrarix.library.ui.secondsell.PanoramaDisplayActivity;
import com.jalrarix.library.ui.video.AlbumVideoAdapter;
import com.jalrarix.library.ui.video.AlbumVideoView;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.model.House;
import com.jalrarix.newhouse.model.Photo;
import com.jalrarix.newhouse.model.Picture360Model;
import com.jalrarix.taofang.net.http.BaseUrlService;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rx.Subscriber;

public class AlbumFullScreenActivity extends NewHouseBottomBarActivity {

    public static final String INTENT_ALBUM_PIC_LIST = "piclist";
    public static final String INTENT_VIDDEO_PIC_LIST = "videopiclist";
    /**
     * Filled from INTENT_ALBUM_DESC_LIST in initView and emptied in onDestroy; being static, it is
     * one list shared by every instance of this activity.
     */
    public static List<String> desclist;
    public static final String Intent_Extra_Serializable_List_Qjkf = "com.jalrarix.library.ui.common.AlbumFullScreenActivity.Intent_Extra_Serializable_List_Qjkf";
    public static final String Intent_Extra_Serializable_List_Qjkf_Name = "com.jalrarix.library.ui.common.AlbumFullScreenActivity.Intent_Extra_Serializable_List_Qjkf_Name";
    public static final String Intent_Extra_Serializable_List_Photos = "com.jalrarix.library.ui.common.AlbumFullScreenActivity.Intent_Extra_Serializable_List_Photos";
    public static final String INTENT_ALBUM_DESC_LIST = "desclist";
    public static final String INTENT_ALBUM_AUTO_BIG = "intent_album_auto_big";
    public static final String INTENT_ALBUM_TYPE = "intent_album_type";
    public static final String INTENT_ALBUM_POS = "pos";
    public static final String INTENT_FROM_NEWS = "fromNews";
    public static final String INTENT_SHOW_DOWNLOAD_BUTTON = "intent_show_download_button";
    public static final String INTENT_TITLE = "com.jalrarix.library.ui.common.AlbumFullScreenActivity.Intent_Extra_TITLE";
    public static final String INTENT_SHOW_BOTTOM_BAR = "intent_show_bottom_bar";

    public static final String INTENT_P_NAME = "intent_p_name";
    private AlbumVideoView albumView;
    private AlbumVideoAdapter adapter;
    private HeadNavigateViewNew head_view;


    private List<String> qjkfPicList;
    private List<String> piclist;
    private List<String> videoPicList;
    private ArrayList<String> nameList;
    /**
     * Index into piclist of the picture on screen; it starts from INTENT_ALBUM_POS and then
     * follows onChange from the album view.
     */
    private int mPosition;
    private AlphaAnimation showAnimation;
    private AlphaAnimation hideAnimation;
    private View head_view_layout;
    private Button downloadButton;
    private ArrayList<Picture360Model> datas;
    private static final int SHOW_HIDE_CONTROL_ANIMATION_TIME = 500;

    public int length = 0;
    private String title;
    private TextView p_name;
    private List<String> picNames;
    /**
     * Stays 1 unless the Intent sets INTENT_ALBUM_TYPE, which startFromAzn sets to 0; pageResume
     * and pagePause derive the analytics page name and event id from it.
     */
    private int albumType = 1;

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        super.preparedCreate(savedInstanceState);
        setContentView(R.layout.album_fullscreen);
    }

    /**
     * A supplied title stays fixed; otherwise the header shows a 1-based counter, so position 2 of
     * 5 items reads "3/5". It reads adapter.getCount, so it is only called after the adapter has
     * been filled.
     */
    private void updateShowInfo() {
        if (!TextUtils.isEmpty(title)) {
            return;
        }
        if (piclist.size() > 0) {
            head_view.setTvTitleText(String.format("%d/%d", mPosition + 1, adapter.getCount()));
        }
    }

    /**
     * The caption is only set when names and pictures are both non-empty and equal in size, which
     * keeps mPosition a valid index into picNames as well.
     */
    private void updatePicNamesInfo() {
        if (picNames == null || picNames.isEmpty()
                || piclist == null || piclist.isEmpty()
                || picNames.size() != piclist.size()) {
            return;
        }
        p_name.setText(picNames.get(mPosition));
    }

    @Override
    protected void initView() {
        p_name = findViewById(R.id.p_name);
        downloadButton = findViewById(R.id.download_pic);
        // The saved file's key is "newhouse" plus the current time in milliseconds plus an
        // extension, so saves made in different milliseconds get distinct names.
        downloadButton.setOnClickListener(v -> {
            String url = piclist.get(mPosition);
            final long threadId = System.currentTimeMillis();

            // Pick the saved file's extension from the image url
            String extend = ".jpg";
            // The extension is taken from the last dot onward, so ".../a.png" gives ".png"; a URL
            // whose last dot is its final character keeps the ".jpg" default.
            if (url.contains(".")) {
                int index = url.lastIndexOf(".");
                if (index + 1 < url.length()) {
                    extend = url.substring(index);
                }
            }
            // Any URL that mentions "jpg" but does not end in ".jpg" is forced to ".jpg", so
            // "x.jpg?w=200" first yields ".jpg?w=200" and then ".jpg".
            if (url.contains(".jpg") || url.contains("jpg")) {
                if (!url.endsWith(".jpg")) {
                    extend = ".jpg";
                }
            }
            // The png check runs last, so it wins whenever the URL mentions "png" without ending
            // in ".png", even when the jpg check matched.
            if (url.contains(".png") || url.contains("png")) {
                if (!url.endsWith(".png")) {
                    extend = ".png";
                }
            }

            String key = "newhouse" + threadId + extend;
            Photo photo = new Photo(key, url);
            // The photo is handed to SaveImageAsync only when external storage is mounted;
            // otherwise the user just gets a toast.
            if (FileUtil.isSDCARDMounted()) {
                new SaveImageAsync(AlbumFullScreenActivity.this, key).execute(photo);
            } else {
                showToast(R.string.no_sd_info);
            }
        });
        // The button is shown by default and hidden only when the extra is explicitly false.
        if (getIntent() != null && !getIntent().getBooleanExtra(INTENT_SHOW_DOWNLOAD_BUTTON, true)) {
            downloadButton.setVisibility(View.GONE);
        }

        head_view = findViewById(R.id.head_view);
        head_view.getBtn_left().setOnClickListener(v -> finish());

        head_view.getBtn_right().setBackgroundColor(Color.TRANSPARENT);
        head_view.getBtn_right().setVisibility(View.GONE);
        // A non-empty panorama list turns the header's right button into a link to the panorama
        // screen.
        datas = getIntent().getParcelableArrayListExtra("picpanoramalist");
        if (null != datas && datas.size() > 0) {
            head_view.getBtn_right().setText("查看全景");
            head_view.getBtn_right().setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);
            head_view.getBtn_right().setVisibility(View.VISIBLE);
            head_view.getBtn_right().setOnClickListener(v -> openPanoramaDisplayActivity());
        }

        head_view_layout = findViewById(R.id.head_view_layout);
        piclist = getIntent().getStringArrayListExtra(INTENT_ALBUM_PIC_LIST);
        desclist = getIntent().getStringArrayListExtra(INTENT_ALBUM_DESC_LIST);
        mPosition = getIntent().getIntExtra(INTENT_ALBUM_POS, 0);
        title = getIntent().getStringExtra(INTENT_TITLE);

        if (!TextUtils.isEmpty(title)) {
            head_view.setTvTitleText(title);
        }

        // Any position outside piclist, for example 3 with three pictures, closes the screen
        // before the adapter is built; initData checks isFinishing so that it does not run on top
        // of this.
        if (mPosition < 0 || null == piclist || mPosition >= piclist.size()) {
            Toast.makeText(this, "数据异常！", Toast.LENGTH_SHORT).show();
            finish();
            return;
        } else {
            head_view.getBtn_right().setVisibility(View.VISIBLE);
        }
        albumView = findViewById(R.id.albumView);
        adapter = new AlbumVideoAdapter(this, getIntent().getBooleanExtra(INTENT_ALBUM_AUTO_BIG, false));
        videoPicList = getIntent().getStringArrayListExtra(INTENT_VIDDEO_PIC_LIST);
        qjkfPicList = getIntent().getStringArrayListExtra(Intent_Extra_Serializable_List_Qjkf);
        nameList = getIntent().getStringArrayListExtra(Intent_Extra_Serializable_List_Qjkf_Name);

        List<Photo> photoList = (List<Photo>) getIntent().getSerializableExtra(Intent_Extra_Serializable_List_Photos);
        albumType = getIntent().getIntExtra(INTENT_ALBUM_TYPE, 1);

        // The mode is chosen by which parallel list matches piclist in size. With video covers,
        // the covers become the items and piclist the videos. With the Qjkf list, pictures are
        // paired with the Qjkf entries, names and photos. The first two modes turn off scaling and
        // make the right button INVISIBLE, so it keeps its space.
        if (videoPicList != null && videoPicList.size() == piclist.size()) {
            adapter.addAll(videoPicList);
            adapter.setVideolist(piclist);
            albumView.setNotScale(true);
            head_view.setEnabled(true);
            head_view.getBtn_right().setVisibility(View.INVISIBLE);
        } else if (qjkfPicList != null && qjkfPicList.size() == piclist.size()) {
            adapter.addAll(piclist);
            adapter.setQJKFList(qjkfPicList);
            adapter.setNameList(nameList);
            adapter.setPhotos(photoList);
            albumView.setNotScale(true);
            head_view.setEnabled(true);
            head_view.getBtn_right().setVisibility(View.INVISIBLE);
        } else {
            adapter.addAll(piclist);
        }
        albumView.setAdapter(adapter);
        albumView.setCurrentPosition(mPosition);
        // Entering full screen fades the header out and leaving it fades the header back in; a
        // page change moves the cursor and refreshes the counter and caption.
        albumView.setAlbumViewListener(new AlbumVideoView.AlumViewListener() {
            @Override
            public void onFullScreen(boolean full, int postion) {
                if (full) {
                    head_view_layout.startAnimation(hideAnimation);
                    head_view_layout.setVisibility(View.INVISIBLE);
                } else {
                    head_view_layout.startAnimation(showAnimation);
                    head_view_layout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onChange(int postion) {
                mPosition = postion;
                updateShowInfo();
                updatePicNamesInfo();
            }
        });

        // Both fades last 500 ms and keep their final alpha because of setFillAfter; the header
        // starts hidden until the album leaves full screen.
        showAnimation = new AlphaAnimation(0, 1);
        showAnimation.setFillAfter(true);
        showAnimation.setDuration(SHOW_HIDE_CONTROL_ANIMATION_TIME);
        hideAnimation = new AlphaAnimation(1, 0);
        hideAnimation.setFillAfter(true);
        hideAnimation.setDuration(SHOW_HIDE_CONTROL_ANIMATION_TIME);
        head_view_layout.startAnimation(hideAnimation);
        head_view_layout.setVisibility(View.INVISIBLE);
        updateShowInfo();
    }

    @Override
    protected void initData() {
        super.initData();
        // Skipped when initView already finished the activity. The bottom bar is built and fetched
        // only when INTENT_SHOW_BOTTOM_BAR is true and both hId and channel are non-empty.
        if (null != getIntent() && !isFinishing()) {
            if (getIntent().getBooleanExtra(INTENT_SHOW_BOTTOM_BAR, false)) {
                if (!TextUtils.isEmpty(hId) && !TextUtils.isEmpty(channel)) {
                    initFullAlbumBottomView();
                    fetchNewhouseDetail();
                }
            }

            // The caption is shown under the same equal-size rule that updatePicNamesInfo applies.
            picNames = getIntent().getStringArrayListExtra(INTENT_P_NAME);
            if (picNames != null && !picNames.isEmpty()
                    && piclist != null && !piclist.isEmpty()
                    && picNames.size() == piclist.size()) {
                p_name.setVisibility(View.VISIBLE);
                updatePicNamesInfo();
            } else {
                p_name.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Resets the cursor and empties the shared static description list.
        AlbumFullScreenActivity.this.mPosition = 0;
        if (null != desclist && desclist.size() > 0) {
            desclist.clear();
        }
        super.onDestroy();
    }

    /**
     * Opens the panorama screen at position 0, passing the panorama models and the plain picture
     * list under "picnormallist", then finishes this album so it does not stay on the back stack.
     */
    private void openPanoramaDisplayActivity() {
        Intent intent = new Intent(this, PanoramaDisplayActivity.class);
        intent.putExtra(INTENT_ALBUM_POS, 0);
        intent.putParcelableArrayListExtra(INTENT_ALBUM_PIC_LIST, datas);
        intent.putStringArrayListExtra("picnormallist", (ArrayList<String>) piclist);
        startActivity(intent);
        finish();
    }

    @Override
    protected void pageResume() {
        // Album type 0 adds an "_Azn" suffix to the page name. The event id is hashCode() minus
        // albumType, and pagePause ends that same id; pageNation is incremented on each resume.
        String pageName = albumType == 0
                ? String.format("%s_Azn", getClass().getName())
                : getClass().getName();
        AnalyticsAgent.onEventStart(new PageEvent(hashCode() - albumType, pageName, null, BaseApplicationLike.pageNation++));
    }

    @Override
    protected void pagePause() {
        AnalyticsAgent.onEventEnd(hashCode() - albumType);
    }

    /**
     * Does nothing for a null or empty list; otherwise it opens with auto-big on and with the
     * title only when it is non-empty.
     */
    public static void start(Context context, String title, int position, ArrayList<String> pics) {
        if (null == pics || pics.size() == 0) return;
        Intent intent = new Intent(context, AlbumFullScreenActivity.class);
        if (!TextUtils.isEmpty(title))
            intent.putExtra(INTENT_TITLE, title);
        intent.putExtra(INTENT_ALBUM_POS, position);
        intent.putExtra(INTENT_ALBUM_AUTO_BIG, true);
        intent.putStringArrayListExtra(INTENT_ALBUM_PIC_LIST, pics);
        context.startActivity(intent);
    }

    /**
     * Same as start but without a title and with album type 0, which changes the analytics page
     * name.
     */
    public static void startFromAzn(Context context, int position, ArrayList<String> pics) {
        if (null == pics || pics.size() == 0) return;
        Intent intent = new Intent(context, AlbumFullScreenActivity.class);
        intent.putExtra(INTENT_ALBUM_POS, position);
        intent.putExtra(INTENT_ALBUM_TYPE, 0);
        intent.putExtra(INTENT_ALBUM_AUTO_BIG, true);
        intent.putStringArrayListExtra(INTENT_ALBUM_PIC_LIST, pics);
        context.startActivity(intent);
    }

    /**
     * Copies the varargs into an ArrayList and delegates; a null or empty array launches nothing.
     */
    public static void startFromAzn(Context context, int position, String... pics) {
        if (null == pics || pics.length == 0) return;
        ArrayList<String> picList = new ArrayList<>();
        picList.addAll(Arrays.asList(pics));
        startFromAzn(context, position, picList);
    }

    /**
     * Copies the varargs into an ArrayList and delegates to the list form of start.
     */
    public static void start(Context context, String title, int position, String... pics) {
        if (null == pics || pics.length == 0) return;
        ArrayList<String> picList = new ArrayList<>();
        picList.addAll(Arrays.asList(pics));
        start(context, title, position, picList);
    }

    /**
     * Launches nothing unless names and pictures are both non-empty and equal in size. hId and
     * channel go under "h_id" and "channel" for the bottom-bar request.
     */
    public static void startFromHouseAlbum(Context context, String title, ArrayList<String> pNames, String hId, String channel, int position, ArrayList<String> pics, boolean isShowNewhouseDetail) {
        if (null == pics || pics.size() == 0 || null == pNames || pNames.size() == 0 || pNames.size() != pics.size())  return;
        Intent intent = new Intent(context, AlbumFullScreenActivity.class);
        intent.putExtra(INTENT_ALBUM_POS, position);
        if (!TextUtils.isEmpty(title))
            intent.putExtra(INTENT_TITLE, title);
        intent.putStringArrayListExtra(INTENT_P_NAME, pNames);
        intent.putStringArrayListExtra(INTENT_ALBUM_PIC_LIST, pics);
        intent.putExtra(INTENT_SHOW_BOTTOM_BAR, isShowNewhouseDetail);
        intent.putExtra("h_id", hId);
        intent.putExtra("channel", channel);
        context.startActivity(intent);
    }

    /**
     * Opens without a title and with empty house id and channel, and the bottom bar switched off.
     */
    public static void startFromNewHouseSaleInfoAlbum(Context context, ArrayList<String> pNames, int position, ArrayList<String> pics) {
        startFromHouseAlbum(context, "", pNames, "", "", position, pics, false);
    }

    /**
     * Fills analyticArray slots 0 to 3 with this screen's event names.
     */
    @Override
    protected void collectAnalytic() {
        analyticArray.put(0, "NewHouse-Detail-16");
        analyticArray.put(1, "xfxq-tfhbman");
        analyticArray.put(2, "xfxq-kftbman");
        analyticArray.put(3, "NewHouse-Detail-15");
    }

    /**
     * Requests the house detail for hId and channel with AppProfile's parameters. The subscription
     * is bound through LifecycleBinder to ON_DESTROYED. An error reported through the
     * asyncAndError handler or onError, or a null house, hides the bottom bar; otherwise the house
     * is kept in curHouse and rendered.
     */
    private void fetchNewhouseDetail() {
        BaseUrlService baseUrlService =
                RetrofitSingleton.create(BaseUrlService.class);
        baseUrlService.getHouseDetail(hId, channel, AppProfile.instance().getNewhouseKFParams())
                .compose(RxAndroidUtils.asyncAndError(this, -1,
                        (type, retry, message) -> {
                            layout_bottom_bar.setVisibility(View.GONE);
                        }))
                .compose(LifecycleBinder.subscribeUtilEvent(this, LifecycleEvent.ON_DESTROYED))
                .subscribe(new Subscriber<House>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable t) {
                        CrashReport.postCatchedException(t);
                        layout_bottom_bar.setVisibility(View.GONE);
                    }

                    @Override
                    public void onNext(House pd) {
                        if (null == pd) {
                            layout_bottom_bar.setVisibility(View.GONE);
                            return;
                        }
                        curHouse = pd;
                        refreshDetail();
                    }
                });
    }

    /**
     * A missing house or an empty house id shows a toast and closes the screen. Bottom type 2 is
     * chosen only when hgs and its entry both exist and is_hgs equals "1"; any other case gives
     * type 1, which then selects the bottom bar layout.
     */
    private void refreshDetail() {
        if (null == curHouse) {
            ToastUtils.showShort(R.string.msg_load_error);
            finish();
            return;
        }
        if (TextUtils.isEmpty(curHouse.getH_id())) {
            ToastUtils.showShort("该房源不存在");
            finish();
            return;
        }
        if (null == curHouse.getHgs() || null == curHouse.getHgs().getEntry() || !"1".equals(curHouse.getIs_hgs())) {
            curHouse.setBottom_type(1);
        } else {
            curHouse.setBottom_type(2);

        }
        setHouseParam();
        showFullAlbumBottomByType(curHouse.getBottom_type());
    }
}
