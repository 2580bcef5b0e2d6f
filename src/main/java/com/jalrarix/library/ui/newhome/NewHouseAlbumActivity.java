/*
 * Shows a property's photo albums as a row of tabs above a swipeable viewer, loading the albums in
 * the background and opening on an album and picture chosen by launch extras. GetHouseAlbumList
 * fetches the albums and picks the starting tab, initAlbumVideoView fills the viewer for one
 * album, and addTabs builds the tab buttons. Albums are switched through initAlbumVideoView from
 * four places: a tab click, an overscroll past the first or last picture, a pick returned from the
 * all-photos screen, and the first load. mLastSelected, mPosition, piclist and newAlbumList are
 * shared state that all these paths read and rewrite.
 */
package com.jalrarix.library.ui.newhome;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EdgeEffect;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.core.util.FileUtil;
import com.jalrarix.core.util.ViewUtil;
import com.jalrarix.library.R;
import com.jalrarix.library.task.SaveImageAsync;
import com.jalrarix.library.ui.common.HousePhotoActivity;
import com.jalrarix.library.ui.util.StatusBarUtil;
import com.jalrarix.library.ui.video.AlbumVideoAdapter;
import com.jalrarix.library.ui.video.AlbumVideoView;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.model.Album;
import com.jalrarix.newhouse.model.Photo;
import com.jalrarix.newhouse.model.ProjectPhoto;
import com.jalrarix.taofang.net.http.BaseUrlService;
import com.tencent.bugly.crashreport.CrashReport;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

import retrofit2.Call;
import retrofit2.Response;

public class NewHouseAlbumActivity extends BaseCommonActivity {

    private static final String TAG = NewHouseAlbumActivity.class.getSimpleName();
    private static final boolean DEBUG = false;
    private static final int REQUEST_CODE_ALL_PHOTO = 1000;

    /**
     * Saves the picture now shown under a name built from "newhouse" plus the current millisecond
     * time, so repeated saves do not collide. The URL comes from piclist at mPosition, so it
     * follows whichever album initAlbumVideoView loaded last.
     */
    private View.OnClickListener downLoadPicListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            AnalyticsAgent.onCustomClick(NewHouseDetailActivity.class.getName(), "NewHouse-Detail-photo-03", null, contextId);
            Photo photo = null;
            String fileName = "newhouse" + System.currentTimeMillis() + ".jpg";
            String p_url = "";
            // With an empty album p_url stays empty and the empty-text check below turns the click
            // into a no-op.
            if (piclist.size() > 0) {
                p_url = piclist.get(mPosition);
            }
            if (!TextUtils.isEmpty(p_url)) {
                photo = new Photo(fileName, p_url);
                // Without mounted external storage nothing is saved and only a toast is shown.
                if (FileUtil.isSDCARDMounted()) {
                    new SaveImageAsync(NewHouseAlbumActivity.this, fileName).execute(photo);
                } else {
                    showToast(R.string.no_sd_info);
                }
            }
        }
    };
    private TextView title;
    private Button top_left_btn, share_button;
    private ImageView top_right_imagebtn;
    private TextView tv_album_title;
    private LinearLayout tab_menu;
    private ImageView imgDownloadBtn;
    private Album mAlbum;
    private View dividerLine;
    private LinearLayout panoramicInfoLayout;
    private ImageButton qjkfListBtn;
    /**
     * Index of the shown picture within the current album; initAlbumVideoView resets it to 0 when
     * it is out of range for the album being loaded.
     */
    private int mPosition;
    private List<Album> albums;
    private List<String> piclist;
    private AlbumVideoView albumView;
    private AlbumVideoAdapter adapter;
    private String channel;
    private String h_id;
    private String contextId = "";
    /**
     * Index of the highlighted tab, which is also the index into newAlbumList and the key into
     * btns.
     */
    private int mLastSelected;

    private String origin;

    private String initAlbumType;
    private String initPicId;

    private int resultCount = 0;
    private boolean isVideoAlbum = false;
    private boolean isQjkfAlbum = false;

    private boolean isVrAlbum = false;
    /**
     * Flag value that the album fields a_is_videos, a_is_qjkf and a_is_vr are compared against to
     * pick the viewer mode.
     */
    private String IS_VIDEO_QJKF_VR = "1";

    private View.OnClickListener mOnClickListener;
    private List<String> videoPicList;
    private List<String> nameList;

    /**
     * Sum of the measured pixel widths of all tab labels, used by addTabs to spread leftover
     * screen width as padding.
     */
    private int with;
    /**
     * Horizontal tab padding shared by every tab, so setOnfouce and setLeavefouce keep it when
     * they restyle a button.
     */
    private int padding;

    /**
     * Albums from the last successful load, in tab order; tab index i shows newAlbumList.get(i).
     */
    private List<Album> newAlbumList;

    /**
     * The pager's own overscroll glows, read by reflection so the single-picture case can tell
     * which edge the user pulled.
     */
    private EdgeEffect leftEdge, rightEdge;

    /**
     * Tab buttons keyed by their index, used to restyle the old and new tab when the selection
     * moves.
     */
    private SparseArray<Button> btns = new SparseArray<>();

    @Override
    protected void clean() {

    }

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.house_album);

        StatusBarUtil.setStatusBarColorWithPaddingTop(this, Color.WHITE);

        // Passed on to every analytics click event and to each adapter instance.
        contextId = getIntent().getStringExtra("contextId");

    }

    @Override
    protected void initView() {
        origin = getIntent().getStringExtra("origin");
        String titleStr;
        // Pages opened with origin "live" get a fixed title; every other origin builds it from two
        // string resources.
        if (!TextUtils.isEmpty(origin) && origin.equals("live"))
            titleStr = "楼盘图片";
        else
            titleStr = getResources().getString(R.string.title_house) + getResources().getString(R.string.title_album);
        title = findViewById(R.id.title);
        top_left_btn = findViewById(R.id.top_left_btn);
        share_button = findViewById(R.id.share_button);
        top_right_imagebtn = findViewById(R.id.top_right_imagebtn_1);
        qjkfListBtn = findViewById(R.id.house_album_qjkf_btn);

        qjkfListBtn.setOnClickListener(v -> startActivity(new Intent(NewHouseAlbumActivity.this, NewHousePanoramicAlbumGalleryActivity.class)));

        title.setText(titleStr);
        share_button.setVisibility(View.GONE);
        top_right_imagebtn.setVisibility(View.VISIBLE);

        top_left_btn.setOnClickListener(view -> finish());

        dividerLine = findViewById(R.id.divider_line);
        panoramicInfoLayout = findViewById(R.id.panoramic_photo_layout);
        tv_album_title = findViewById(R.id.tv_album_title);
        tab_menu = findViewById(R.id.tab_menu);
        imgDownloadBtn = findViewById(R.id.img_download_btn);
        imgDownloadBtn.setOnClickListener(downLoadPicListener);
        albumView = findViewById(R.id.albumView);
        // Placeholder only; initAlbumVideoView creates a fresh adapter every time an album is
        // loaded.
        adapter = new AlbumVideoAdapter(this, contextId);
    }

    @Override
    protected void initData() {

        h_id = getIntent().getStringExtra("h_id");
        channel = getIntent().getStringExtra("channel");

        initAlbumType = getIntent().getStringExtra("pic_type");
        initPicId = getIntent().getStringExtra("pic_id");

        isVideoAlbum = getIntent().getBooleanExtra("is_video", false);
        isQjkfAlbum = getIntent().getBooleanExtra("is_qjkf", false);
        isVrAlbum = getIntent().getBooleanExtra("is_vr", false);

        // Relies on origin, which initView assigns.
        if (!TextUtils.isEmpty(origin) && origin.equals("live"))
            top_right_imagebtn.setVisibility(View.GONE);

        // The load result drives everything else: tabs, the starting album and the all-photos
        // button are only set up once it returns.
        new GetHouseAlbumList().execute();
    }


    /**
     * Wires the top-right button to the all-photos screen with request code
     * REQUEST_CODE_ALL_PHOTO, so a picture picked there comes back through onActivityResult.
     */
    private void setButtonToAllPhoto(List<Album> albumList) {
        List<Photo> photoList = new ArrayList<>();

        for (Album album : albumList) {
            if (!IS_VIDEO_QJKF_VR.equals(album.getA_is_qjkf()) && album.getA_photos() != null && album.getA_photos().size() > 0) {
                photoList.addAll(album.getA_photos());
            }
        }

        top_right_imagebtn.setOnClickListener(view -> {
            AnalyticsAgent.onCustomClick(NewHouseAlbumActivity.class.getName(), "NewHouse-Detail-photo-01", null, contextId);
            Intent intent = new Intent(NewHouseAlbumActivity.this, HousePhotoActivity.class);
            intent.putExtra("h_id", h_id);
            intent.putExtra("channel", channel);
            intent.putExtra("origin", origin);
            try {
                startActivityForResult(intent, REQUEST_CODE_ALL_PHOTO);
            } catch (ActivityNotFoundException e) {
                // A missing target screen is reported to the crash reporter instead of crashing
                // the page.
                CrashReport.postCatchedException(e);
            }

        });

    }

    /**
     * Builds one button per album in tab_menu, with labels cut to five characters. The first pass
     * measures every label at 16dp to total their width; the second pass creates the buttons with
     * a padding derived from that total.
     */
    private void addTabs(List<Album> albumList) {
        with = 0;
        for (int i = 0; i < albumList.size(); i++) {
            Album tempAlbum = albumList.get(i);
            String a_name = tempAlbum.getA_name() == null ? "" : tempAlbum.getA_name();
            if (!StringUtils.isEmpty(a_name) && a_name.length() > 5)
                a_name = a_name.substring(0, 5);
            Paint paint = new Paint();
            paint.setTextSize(ViewUtil.dip2pix(getResources().getDisplayMetrics(), 16));
            paint.setAntiAlias(true); // 去除锯齿
            paint.setColor(Color.WHITE);
            Rect bounds = new Rect();
            paint.getTextBounds(a_name, 0, a_name.length(), bounds);
            with = with + bounds.width();
        }
        for (int i = 0; i < albumList.size(); i++) {
            String a_name = albumList.get(i).getA_name();

            if (!StringUtils.isEmpty(a_name) && a_name.length() > 5)
                a_name = a_name.substring(0, 5);

            WindowManager wm = getWindowManager();
            int width = wm.getDefaultDisplay().getWidth();

            // Above five tabs a fixed 9dp is used; otherwise the free width is split into two
            // paddings per tab. Example: screen 1080px, labels totalling 600px, 3 tabs gives (1080
            // - 600) / 6 = 80px on each side.
            if (albumList.size() > 5)
                padding = ViewUtil.dip2pix(getResources().getDisplayMetrics(), 9);
            else
                padding = (width - with) / (albumList.size() * 2);
            final Button tab = new Button(this);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.MATCH_PARENT
            );
            // This margin is overwritten right away by setOnfouce or setLeavefouce below.
            lp.topMargin = dip2px(this, 5);
            tab.setText(a_name);
            tab.setTextSize(16);
            // The tag holds the tab index, which both click listeners read back to find the album.
            tab.setTag(i);
            tab.setPadding(padding, 0, padding, 0);
            tab.setLayoutParams(lp);

            this.btns.put(i, tab);
            if (i == mLastSelected) {
                setOnfouce(tab);
            } else {
                setLeavefouce(tab);
            }


            // A click on the tab already selected does nothing. Otherwise mOnClickListener first
            // reloads the viewer with the clicked album, and then the highlight moves and
            // mLastSelected is updated.
            tab.setOnClickListener(view -> {
                AnalyticsAgent.onCustomClick(NewHouseDetailActivity.class.getName(), "NewHouse-Detail-photo-02", null, contextId);
                Button button = (Button) view;
                int position = (int) button.getTag();
                if (position == mLastSelected) {
                    return;
                }
                if (mOnClickListener != null)
                    mOnClickListener.onClick(view);
                Button lastBtn = btns.get(mLastSelected);
                setOnfouce(button);
                setLeavefouce(lastBtn);
                mLastSelected = position;

            });
            tab_menu.addView(tab);
        }


    }

    /**
     * Selected style: a 0dp top margin with 5dp of top padding, so the tab keeps its text position
     * but draws its background 5dp higher than the unselected tabs.
     */
    private void setOnfouce(Button tab_btn) {
        tab_btn.setBackgroundResource(R.drawable.bg_orgup);
        tab_btn.setTextColor(getResources().getColor(
                R.color.white));
        tab_btn.setPadding(padding, dip2px(this, 5), padding, 0);
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) (tab_btn.getLayoutParams());
        lp.topMargin = dip2px(this, 0);
        tab_btn.setLayoutParams(lp);
    }

    /**
     * Unselected style: a fixed grey background and a 5dp top margin with no top padding, the
     * reverse of setOnfouce.
     */
    private void setLeavefouce(Button tab_btn) {
        tab_btn.setBackgroundColor(Color.parseColor("#FF626264"));
        tab_btn.setTextColor(getResources().getColor(
                R.color.expandle_text));
        tab_btn.setPadding(padding, 0, padding, 0);
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) (tab_btn.getLayoutParams());
        lp.topMargin = dip2px(this, 5);
        tab_btn.setLayoutParams(lp);
    }

    /**
     * 根据手机的分辨率从dip 的单位 转成为px(像素)
     */
    private static int dip2px(Context context, float dpValue) {
        // Rounds to the nearest pixel. At density 2.75, 5dp gives 5 * 2.75 + 0.5 = 14.25, which
        // becomes 14px.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Refreshes the caption and the bottom controls for mAlbum and mPosition. It runs after each
     * album load and each page change.
     */
    private void updateShowInfo() {
        if (piclist.size() > 0) {
            if (!TextUtils.isEmpty(origin) && origin.equals("live")) {

                Photo photo = mAlbum.getA_photos().get(mPosition);
                String desc = photo.getP_title();

                if (TextUtils.isEmpty(desc))
                    desc = "";

                // Example: album "A" on its third picture of 10 shows "A 3/10", followed by the
                // photo title for live pages.
                tv_album_title.setText(String.format("%s %d/%d   %s", mAlbum.getA_name(), (mPosition + 1), adapter.getCount(), desc));
            } else
                tv_album_title.setText(String.format("%s %d/%d", mAlbum.getA_name(), (mPosition + 1), adapter.getCount()));

        }
        // Video, panorama and VR albums never show the download button, and live pages hide it as
        // well. The divider and panorama info are hidden in both branches.
        if (IS_VIDEO_QJKF_VR.equals(mAlbum.getA_is_vr()) || IS_VIDEO_QJKF_VR.equals(mAlbum.getA_is_qjkf()) || IS_VIDEO_QJKF_VR.equals(mAlbum.getA_is_videos())) {
            imgDownloadBtn.setVisibility(View.GONE);
            dividerLine.setVisibility(View.GONE);
            panoramicInfoLayout.setVisibility(View.GONE);

        } else {
            if (!TextUtils.isEmpty(origin) && origin.equals("live"))
                imgDownloadBtn.setVisibility(View.GONE);
            else
                imgDownloadBtn.setVisibility(View.VISIBLE);
            dividerLine.setVisibility(View.GONE);
            panoramicInfoLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Makes album the current one and gives the viewer a new adapter built from its photos. The
     * mode is taken from the album's flags, checked in the order video, panorama, VR. It also
     * reinstalls the change and page listeners, so it can be called again to switch albums.
     */
    private void initAlbumVideoView(final Album album) {
        mAlbum = album;
        adapter = new AlbumVideoAdapter(NewHouseAlbumActivity.this, contextId);
        boolean isVideo = IS_VIDEO_QJKF_VR.equals(album.getA_is_videos());
        boolean isQJKF = IS_VIDEO_QJKF_VR.equals(album.getA_is_qjkf());
        boolean isVR = IS_VIDEO_QJKF_VR.equals(album.getA_is_vr());

        piclist = new ArrayList<>();
        nameList = new ArrayList<>();
        List<String> videoPicList = new ArrayList<>();

        List<Photo> photoList = album.getA_photos();
        Photo qjkfPhoto = null;
        Photo vrPhoto = null;
        // piclist gets each photo's p_url and nameList each p_name; in video mode the thumbnails
        // go into a separate list.
        if (photoList != null && album.getA_photos().size() > 0) {
            for (int i = 0; i < album.getA_photos().size(); i++) {
                piclist.add(album.getA_photos().get(i).getP_url());
                nameList.add(album.getA_photos().get(i).getP_name());

                if (isVideo) {
                    String pic;
                    pic = album.getA_photos().get(i).getP_thumb();
                    videoPicList.add(pic);
                } else if (isQJKF) {
                    // Only the first photo is kept; it serves as a check that the panorama or VR
                    // album has a usable URL before that mode is chosen.
                    qjkfPhoto = album.getA_photos().get(0);
                } else if (isVR) {
                    vrPhoto = album.getA_photos().get(0);
                }
            }
        }

        // Keeps a stale index from the previous album in range. Example: mPosition 4 with 3 photos
        // fails 4 + 1 > 3, so it becomes 0.
        if (mPosition < 0 || mPosition + 1 > album.getA_photos().size()) {
            mPosition = 0;
        }

        // For video albums the thumbnails are the pages and piclist holds the video URLs behind
        // them.
        if (isVideo) {
            //   视频
            this.videoPicList = videoPicList;

            adapter.addAll(this.videoPicList);
            adapter.setVideolist(piclist);
            adapter.setNameList(nameList);

            albumView.setNotScale(true);
        } else if (isQJKF && qjkfPhoto != null && qjkfPhoto.getP_url() != null) {

            //异常处理

            List<String> mlist = new ArrayList<>();//缩略图list
            List<String> qjkfList = new ArrayList<>();//全景地址list

            List<Photo> photoList1 = album.getA_photos();
            for (Photo tempPhoto : photoList1) {
                if (tempPhoto == null)
                    continue;
                mlist.add(tempPhoto.getP_img());
                qjkfList.add(tempPhoto.getP_url());
            }

            // The sizes differ only when null photos were skipped; then the plain URL list is used
            // instead of panorama mode.
            if (photoList1.size() == qjkfList.size()) {
                // 全景看房,需要处理

                adapter.addAll(mlist);
                adapter.setQJKFList(qjkfList);
                adapter.setNameList(nameList);
                adapter.setPhotos(photoList1);

                albumView.setNotScale(true);
            } else {
                adapter.addAll(piclist);
            }
        } else if (isVR && vrPhoto != null && vrPhoto.getP_url() != null) {

            //异常处理

            List<String> mlist = new ArrayList<>();//缩略图list
            List<String> qjkfList = new ArrayList<>();//vr地址list

            List<Photo> photoList1 = album.getA_photos();
            for (Photo tempPhoto : photoList1) {
                if (tempPhoto == null)
                    continue;
                mlist.add(tempPhoto.getP_img());
                qjkfList.add(tempPhoto.getP_url());
            }

            // Same check as the panorama branch, with the p_url values passed on as the VR list.
            if (photoList1.size() == qjkfList.size()) {
                // 全景看房,需要处理

                adapter.addAll(mlist);
                adapter.setVrPicList(qjkfList);
                adapter.setNameList(nameList);
                adapter.setPhotos(photoList1);

                albumView.setNotScale(true);
            } else {
                adapter.addAll(piclist);
            }
        } else {
            //   其他
            adapter.addAll(piclist);
            adapter.setNameList(nameList);
        }


        // The adapter is attached only after it has been filled, and the position is applied after
        // that.
        albumView.setAdapter(adapter);
        albumView.setCurrentPosition(mPosition);

        albumView.setAlbumViewListener(new AlbumVideoView.AlumViewListener() {
            @Override
            public void onFullScreen(boolean isFullScreen, int position) {

            }

            @Override
            public void onChange(int position) {
                mPosition = position;
                updateShowInfo();
            }
        });

        // Walks up from the pager's runtime class to ViewPager to read its private overscroll
        // fields. If ViewPager is never reached the activity closes; any other failure is only
        // printed, and the edge fields keep their old values.
        try {
            Class cls = albumView.getViewPager().getClass();
            while (cls != ViewPager.class) {
                cls = cls.getSuperclass();

                if (cls == null) {
                    finish();
                    return;
                }
            }
            Field leftEdgeField = cls.getDeclaredField("mLeftEdge");
            Field rightEdgeField = cls.getDeclaredField("mRightEdge");
            if (leftEdgeField != null && rightEdgeField != null) {
                leftEdgeField.setAccessible(true);
                rightEdgeField.setAccessible(true);
                leftEdge = (EdgeEffect) leftEdgeField.get(albumView.getViewPager());
                rightEdge = (EdgeEffect) rightEdgeField.get(albumView.getViewPager());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Turns an overscroll past the first or last picture into a switch to the neighbouring
        // album tab. onPageScrolled decides whether a switch is due and in which direction, and
        // onPageScrollStateChanged carries it out once the drag ends.
        albumView.setOuterPageChangeListener(new ViewPager.OnPageChangeListener() {

            private int lastPosition = 0;
            private float lastPositionOffset = 0;
            private boolean needChange = false;
            private int dir = 1;

            @Override
            public void onPageScrolled(int i, float v, int i2) {
                int current_pos = albumView.getViewPager().getCurrentItem();

                // Cleared on every callback, so only the latest scroll event at an edge can arm a
                // switch.
                needChange = false;//设置不需要切换标识
                //当当前图片索引在有效范围并且页码不在边界时，则认为是正常滑动切换，中断后续处理
                if (current_pos >= piclist.size() - 1 || current_pos <= 0) {//当前页为边界
                    // At an edge page a switch is armed only when two callbacks in a row report
                    // the same offset, that is, once the pager has stopped moving.
                    if (v != lastPositionOffset) {
                        lastPositionOffset = v;
                        return;
                    }
                    if (lastPositionOffset > 0.00001f && lastPositionOffset < 0.99999f && current_pos != 0 && current_pos != piclist.size() - 1) {
                        //偏移量有变化并且小于两个拐点，并且不是左右边界，则不应切换
                        lastPositionOffset = v;
                        return;
                    }
                    //应该切换了
                    needChange = true;
                    // A single picture is both first and last, so the page index cannot give the
                    // direction; an active left glow with a finished right glow means a pull
                    // toward the previous album.
                    if (piclist.size() == 1) {
                        if (!leftEdge.isFinished() && rightEdge.isFinished()) {//向右滑动已结束而向左已在滑动
                            dir = -1;
                        } else {
                            dir = 1;
                        }
                    } else {
                        // With several pictures, 0 leaves the direction to be worked out later
                        // from lastPosition.
                        dir = 0;
                    }
                    lastPosition = current_pos;
                }
            }

            @Override
            public void onPageSelected(int i) {

            }

            // Acts only on an armed switch and not while the finger is still dragging. mPosition
            // is reset to 0 so the next album opens on its first picture unless the cases below
            // change it.
            @Override
            public void onPageScrollStateChanged(int i) {
                if (!needChange) return;
                if (i == ViewPager.SCROLL_STATE_DRAGGING) return;
                int lastTab = mLastSelected;
                int nextTab;
                int shownPosition = mPosition;

                mPosition = 0;

                // At the last picture the next tab is chosen; at the first picture the previous
                // tab is chosen and opened on its last photo. Example: 3 tabs, tab 1 selected,
                // overscroll at its last picture gives tab 2, picture 0.
                if (dir == 0) {//手动向左、向右滑动，修正viewpager的值
                    if (lastPosition >= piclist.size() - 1) {
                        //当前位置即为边界
                        nextTab = mLastSelected + 1;
                        if (nextTab >= newAlbumList.size()) nextTab = lastTab;
                    } else if (lastPosition == 0) {
                        nextTab = mLastSelected - 1;
                        if (nextTab < 0) {
                            nextTab = lastTab;
                        } else {
                            mPosition = newAlbumList.get(nextTab).getA_photos().size() - 1;
                        }
                    } else {
                        nextTab = lastTab;
                    }
                } else {//程序设置dir，第一次拉切中方向上非0
                    // For the single-picture case the tab moves by dir, clamped to the list
                    // bounds; moving backward opens the previous album at its last photo.
                    nextTab = mLastSelected + dir;
                    if (nextTab < 0) nextTab = 0;
                    if (dir < 0)
                        mPosition = newAlbumList.get(nextTab).getA_photos().size() - 1;
                    if (nextTab >= newAlbumList.size())
                        nextTab = newAlbumList.size() - 1;
                }
                // When there is no tab in that direction, the shown picture index is restored and
                // nothing changes.
                if (nextTab == lastTab) {
                    mPosition = shownPosition;
                    return;
                }
                //立刻切换 tab
                Button b1 = btns.get(nextTab);
                Button b2 = btns.get(lastTab);
                setOnfouce(b1);
                setLeavefouce(b2);
                mLastSelected = nextTab;
                // Reloading rebuilds the adapter and reinstalls this listener with fresh state.
                final Album album = newAlbumList.get(nextTab);
                initAlbumVideoView(album);
            }

        });

        // Runs last so the caption reflects the final mPosition and adapter count.
        updateShowInfo();

    }

    /**
     * Moves to the picture whose p_id the all-photos screen returned. Every album is searched; on
     * a match mLastSelected and mPosition point to it. If nothing matches, the same tab is
     * highlighted again and reloaded at the current mPosition.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_ALL_PHOTO) {
            if (data == null || TextUtils.isEmpty(data.getStringExtra("p_id"))) return;
            Button b = btns.get(mLastSelected);
            if (b == null) return;
            setLeavefouce(b);
            String p_id = data.getStringExtra("p_id");
            for (int i = 0; i < newAlbumList.size(); i++) {
                List<Photo> photos = newAlbumList.get(i).getA_photos();
                for (int j = 0; j < photos.size(); j++)
                    if (!TextUtils.isEmpty(photos.get(j).getP_id())) {
                        if (p_id.equals(photos.get(j).getP_id())) {
                            mLastSelected = i;
                            mPosition = j;
                            break;
                        }
                    }
            }
            // The old tab was restyled before the search, so only the new one needs highlighting
            // here.
            setOnfouce(btns.get(mLastSelected));
            initAlbumVideoView(newAlbumList.get(mLastSelected));
        }
    }

    /**
     * Fetches the album list off the main thread behind a loading dialog, then sets up the viewer,
     * the all-photos button and the tabs on the main thread.
     */
    private class GetHouseAlbumList extends AsyncTask<Void, Void, List<Album>> {
        @Override
        protected void onPreExecute() {
            showLoadingDialog();
        }

        @Override
        protected List<Album> doInBackground(Void... voids) {
            try {
                // The endpoint depends on origin: "live" and "shop" each have their own call by
                // h_id, and any other origin uses the house call with channel.
                if ("live".equals(origin)) {
                    Call<List<Album>> call = RetrofitSingleton.create(BaseUrlService.class).getFBSPhotoById(h_id);
                    Response<List<Album>> response = call.execute();
                    albums = response.body();
                } else if ("shop".equals(origin)) {
                    Call<List<Album>> call = RetrofitSingleton.create(BaseUrlService.class).getShopPhotoById(h_id);
                    Response<List<Album>> response = call.execute();
                    albums = response.body();
                } else {
                    Call<List<Album>> call = RetrofitSingleton.create(BaseUrlService.class).getHousePhotoById(h_id, "", channel);
                    Response<List<Album>> response = call.execute();
                    albums = response.body();
                }
                return albums;
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Any exception ends here as null, which onPostExecute treats as a network error.
            return null;
        }

        @Override
        protected void onPostExecute(List<Album> result) {
            dismissLoadingDialog();
            // A failed load closes the screen; an empty list only shows a toast and leaves the
            // screen without tabs.
            if (result == null) {
                showToast(R.string.net_error);
                finish();
            } else {
                resultCount = result.size();
                if (resultCount == 0) {
                    showToast(R.string.text_no_result);
                } else {

                    newAlbumList = result;
                    mLastSelected = 0;
                    mPosition = 0;

                    Album album = newAlbumList.get(0);

                    // A video, panorama or VR launch flag opens the first album with that flag
                    // set; if none has it, album 0 is used.
                    if (isVideoAlbum) {
                        for (int i = 0; i < newAlbumList.size(); i++) {
                            Album tempAlbum = newAlbumList.get(i);
                            if (IS_VIDEO_QJKF_VR.equals(tempAlbum.getA_is_videos())) {
                                mLastSelected = i;
                                album = tempAlbum;
                                break;
                            }
                        }
                    } else if (isQjkfAlbum) {

                        for (int i = 0; i < newAlbumList.size(); i++) {
                            Album tempAlbum = newAlbumList.get(i);
                            if (IS_VIDEO_QJKF_VR.equals(tempAlbum.getA_is_qjkf())) {
                                mLastSelected = i;
                                List<Photo> photoList = tempAlbum.getA_photos();
                                album = tempAlbum;
                                break;
                            }
                        }


                    } else if (isVrAlbum) {


                        for (int i = 0; i < newAlbumList.size(); i++) {
                            Album tempAlbum = newAlbumList.get(i);
                            if (IS_VIDEO_QJKF_VR.equals(tempAlbum.getA_is_vr())) {
                                mLastSelected = i;
                                List<Photo> photoList = tempAlbum.getA_photos();
                                album = tempAlbum;
                                break;
                            }
                        }
                    } else {
                        // Otherwise pic_type selects the first album of that type, and pic_id
                        // selects the picture inside it.
                        if (!StringUtils.isEmpty(initAlbumType)) {
                            a:
                            for (int i = 0; i < newAlbumList.size(); i++) {
                                Album tempAlbum = newAlbumList.get(i);
                                if (initAlbumType.equals(tempAlbum.getA_type())) {
                                    mLastSelected = i;
                                    album = tempAlbum;
                                    for (int j = 0; j < tempAlbum.getA_photos().size(); j++) {
                                        Photo photo = tempAlbum.getA_photos().get(j);
                                        if (!TextUtils.isEmpty(photo.getP_id())) {
                                            if (photo.getP_id().equals(initPicId)) {
                                                mPosition = j;
                                                // The labelled break leaves both loops once the
                                                // picture is found.
                                                break a;
                                            }
                                        }
                                    }
                                    // Stops at the first album of the matching type even when
                                    // pic_id was not found there, leaving mPosition at 0.
                                    break;

                                }
                            }
                        }
                    }

                    // Tab clicks always open the chosen album at its first picture.
                    mOnClickListener = view -> {
                        int intValue = (int) ((Button) view).getTag();
                        Album selectAlbum = newAlbumList.get(intValue);
                        mPosition = 0;
                        initAlbumVideoView(selectAlbum);
                    };

                    // The viewer is loaded before addTabs; the tab built at mLastSelected starts
                    // highlighted, matching the album shown.
                    initAlbumVideoView(album);

                    setButtonToAllPhoto(newAlbumList);

                    addTabs(newAlbumList);
                }
            }
        }
    }

    /**
     * Collects the launch extras read by this activity: h_id, channel and contextId are always
     * set, and the other methods add optional flags.
     */
    public static class IntentBuilder {
        private Intent intent;

        public IntentBuilder(Context context, String h_id, String contextId, String channel) {
            this.intent = new Intent(context, NewHouseAlbumActivity.class);
            intent.putExtra("h_id", h_id);
            intent.putExtra("channel", channel);
            intent.putExtra("contextId", contextId);
        }

        public IntentBuilder videoFlag() {
            intent.putExtra("is_video", true);
            return this;
        }

        public IntentBuilder qjkfFlag() {
            intent.putExtra("is_qjkf", true);
            return this;
        }


        public IntentBuilder vrFlag() {
            intent.putExtra("is_vr", true);
            return this;
        }

        /**
         * A null photo leaves the intent unchanged; otherwise its id and type become the pic_id
         * and pic_type that pick the starting album and picture.
         */
        public IntentBuilder picInfo(ProjectPhoto projectPhoto) {
            if (projectPhoto == null) return this;
            intent.putExtra("pic_id", projectPhoto.getPic_id());
            intent.putExtra("pic_type", projectPhoto.getPic_type());
            intent.putExtra("pic_url", projectPhoto.getPic_address());
            return this;
        }

        /**
         * Origin "live" changes the title, the caption format, the endpoint and hides the download
         * and all-photos buttons.
         */
        public IntentBuilder setFromLive() {
            intent.putExtra("origin", "live");
            return this;
        }

        public IntentBuilder setFromShop() {
            intent.putExtra("origin", "shop");
            return this;
        }

        public Intent build() {
            return intent;
        }

    }

}
