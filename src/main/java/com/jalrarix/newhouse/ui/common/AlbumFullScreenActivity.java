/*
 * Shows a full-screen, swipeable album of pictures, video covers or 360-panorama thumbnails, all
 * passed in through Intent extras. initView reads the extras, picks one of three adapter modes,
 * and registers a listener on the AlbumVideoView. That listener fades the header in and out and
 * keeps mPosition in step with the visible page. The header shows "current/total" unless a title
 * extra is given. The download button saves the picture at mPosition, and a header button can hand
 * panorama data to PanoramaDisplayActivity. pageResume and pagePause bracket one analytics page
 * event whose id is hashCode minus albumType.
 */
package com.jalrarix.newhouse.ui.common;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.Toast;

import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.analytics.pojo.PageEvent;
import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.core.application.BaseApplication;
import com.jalrarix.core.util.FileUtil;
import com.jalrarix.core.view.HeadNavigateView;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.model.Photo;
import com.jalrarix.newhouse.model.Picture360Model;
import com.jalrarix.newhouse.task.SaveImageAsync;
import com.jalrarix.newhouse.ui.secondsell.PanoramaDisplayActivity;
import com.jalrarix.newhouse.ui.video.AlbumVideoAdapter;
import com.jalrarix.newhouse.ui.video.AlbumVideoView;

import java.util.ArrayList;
import java.util.List;

public class AlbumFullScreenActivity extends BaseCommonActivity {
    private static final boolean DEBUG = false;
    private static final String TAG = "AlbumFullScreenActivity";

    /**
     * Duration in milliseconds shared by the show and hide fades of the header.
     */
    private static final int SHOW_HIDE_CONTROL_ANIMATION_TIME = 500;// 显示或隐藏标题栏的动画时间

    private HeadNavigateView head_view;
    private View head_view_layout;
    private Button downloadButton;
    private ArrayList<Picture360Model> datas;
    private List<String> piclist;
    /**
     * Static, so this list belongs to the class and not to one screen; onDestroy clears it.
     */
    public static List<String> desclist;
    private int mPosition;
    public int length = 0;
    private AlphaAnimation showAnimation, hideAnimation;
    private String title;
    private boolean fromNews = false;
    private AlbumVideoView albumView;
    private AlbumVideoAdapter adapter;
    private List<String> videoPicList;

    private List<String> qjkfPicList;

    private ArrayList<String> nameList;

    /**
     * Also subtracted from hashCode to build the analytics event id used in pageResume and
     * pagePause.
     */
    private int albumType = 1; //为0时统计页面名加 _Azn 后缀

    /**
     * Key of a boolean extra that is passed straight to adapter.setWebp; it defaults to false when
     * absent.
     */
    public static final String INTENT_WEBP = "com.jalrarix.newhouse.ui.common.AlbumFullScreenActivity" +
            ".Intent_Extra_Webp";



    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.album_fullscreen);
    }

    /**
     * Runs only when no title extra was given. It writes a 1-based "position/count" title, e.g.
     * mPosition 2 with 5 adapter items gives "3/5". It reads adapter.getCount, so it must run
     * after the adapter is filled.
     */
    private void updateShowInfo() {
        if (TextUtils.isEmpty(title) && piclist.size() > 0) {
            int postext = mPosition + 1;
            head_view.setTvTitleText(String.format("%d/%d", postext, adapter.getCount()));
        }
    }

    @Override
    protected void initView() {
        downloadButton = (Button) findViewById(R.id.download_pic);
        downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mPosition follows onChange, so this is always the page on screen. The suffix
                // example: "a.jpg?w=1" first yields ".jpg?w=1" from the last dot, then the check
                // below cuts it to ".jpg". A URL with no dot keeps ".jpg".
                final String current_picurl = piclist.get(mPosition);
                long date = System.currentTimeMillis();
                String suffix = ".jpg";
                if (current_picurl.contains(".")) {
                    int index = current_picurl.lastIndexOf(".");
                    if (index + 1 < current_picurl.length()) {// 点号不在末尾时才取后缀
                        suffix = current_picurl.substring(index);
                    }
                }
                if (current_picurl.contains(".jpg")
                        && !current_picurl.endsWith(".jpg")) {
                    suffix = ".jpg";
                }
                // Runs after the jpg check, so a URL that holds both ".jpg" and ".png" but ends
                // with neither gets ".png".
                if (current_picurl.contains(".png")
                        && !current_picurl.endsWith(".png")) {
                    suffix = ".png";
                }
                // The current time in milliseconds makes each saved file name differ between
                // clicks.
                final String filename = "newhouse" + date + suffix;
                Photo photoItem = new Photo(filename, current_picurl);
                // Saving happens only when external storage is mounted; otherwise the user gets a
                // toast.
                if (FileUtil.isSDCARDMounted()) {
                    new SaveImageAsync(AlbumFullScreenActivity.this, filename)
                            .execute(photoItem);
                } else {
                    showToast(R.string.no_sd_info);
                }
            }
        });
        head_view = (HeadNavigateView) findViewById(R.id.head_view);
        head_view.getBtn_left().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        head_view.getBtn_right().setBackgroundColor(Color.TRANSPARENT);
        head_view.getBtn_right().setVisibility(View.GONE);

        // Only a non-empty panorama list gives the right button its label and its click handler
        // that opens the panorama screen.
        datas = getIntent().getParcelableArrayListExtra("picpanoramalist");
        if (datas != null && datas.size() > 0) {
            head_view.getBtn_right().setText("查看全景");
            head_view.getBtn_right().setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            head_view.getBtn_right().setVisibility(View.VISIBLE);
            head_view.getBtn_right().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openPanoramaDisplayActivity();
                }
            });
        }
        head_view_layout = findViewById(R.id.head_view_layout);
        piclist = getIntent().getStringArrayListExtra("piclist");
        desclist = getIntent().getStringArrayListExtra("desclist");
        // With no "pos" extra the album opens on the first picture.
        mPosition = getIntent().getIntExtra("pos", 0);
        title = getIntent().getStringExtra(INTENT_TITLE);
        if (!TextUtils.isEmpty(title)) {
            head_view.setTvTitleText(title);
        }
        fromNews = getIntent().getBooleanExtra(INTENT_FROM_NEWS, false);

        // A starting position outside piclist is treated as bad input: a toast is shown and the
        // activity finishes.
        if (mPosition < 0 || mPosition >= piclist.size()) {
            Toast.makeText(this, "数据异常！", Toast.LENGTH_SHORT).show();
            finish();
        }

        head_view.getBtn_right().setVisibility(View.VISIBLE);
        albumView = (AlbumVideoView) findViewById(R.id.albumView);
        adapter = new AlbumVideoAdapter(this);
        videoPicList = getIntent().getStringArrayListExtra(INTENT_VIDDEO_PIC_LIST);
        qjkfPicList = getIntent().getStringArrayListExtra(Intent_Extra_Serializable_List_Qjkf);
        nameList = getIntent().getStringArrayListExtra(Intent_Extra_Serializable_List_Qjkf_Name);
        List<Photo> photos = (List<Photo>) getIntent().getSerializableExtra(Intent_Extra_Serializable_List_Photos);
        boolean isWebp=getIntent().getBooleanExtra(INTENT_WEBP,false);
        albumType = getIntent().getIntExtra(INTENT_ALBUM_TYPE, 1);
        adapter.setWebp(isWebp);
        // The mode is chosen by list sizes. A video cover list the same size as piclist makes the
        // adapter show the covers, with piclist as the video list. Otherwise a qjkf list of that
        // size brings in its names and photos. Otherwise plain pictures are shown. The first two
        // modes turn off scaling and make the right button invisible.
        if (null != videoPicList && videoPicList.size() == piclist.size()) {
            /**
             * 视频处理
             */
            adapter.addAll(videoPicList);
            adapter.setVideolist(piclist);
            albumView.setNotScale(true);
            head_view.setEnabled(true);
            head_view.getBtn_right().setVisibility(View.INVISIBLE);
        } else if (null != qjkfPicList && qjkfPicList.size() == piclist.size()) {
            adapter.addAll(piclist);
            adapter.setQJKFList(qjkfPicList);
            adapter.setQJKFNameList(nameList);
            adapter.setPhotos(photos);
            albumView.setNotScale(true);
            head_view.setEnabled(true);
            head_view.getBtn_right().setVisibility(View.INVISIBLE);
        } else {
            adapter.addAll(piclist);
        }

        albumView.setAdapter(adapter);
        // The adapter is set first, so the start position refers to filled content.
        albumView.setCurrentPosition(mPosition);
        // onFullScreen fades the header out when entering full screen and back in when leaving.
        // onChange stores the new page so the title and the download action follow it.
        albumView.setAlbumViewListener(new AlbumVideoView.AlumViewListener() {
            @Override
            public void onFullScreen(boolean isFull, int position) {
                if (isFull) {
                    head_view_layout.startAnimation(hideAnimation);
                    head_view_layout.setVisibility(View.INVISIBLE);
                } else {
                    head_view_layout.startAnimation(showAnimation);
                    head_view_layout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onChange(int position) {
                mPosition = position;
                updateShowInfo();
            }
        });
        // fillAfter keeps the final alpha after each fade, so the header stays hidden or shown
        // until the next fade.
        showAnimation = new AlphaAnimation(0, 1);
        showAnimation.setFillAfter(true);
        showAnimation.setDuration(SHOW_HIDE_CONTROL_ANIMATION_TIME);
        hideAnimation = new AlphaAnimation(1, 0);
        hideAnimation.setFillAfter(true);
        hideAnimation.setDuration(SHOW_HIDE_CONTROL_ANIMATION_TIME);
        // The album opens with the header hidden; a later onFullScreen(false) fades it back in.
        head_view_layout.startAnimation(hideAnimation);
        head_view_layout.setVisibility(View.INVISIBLE);
        updateShowInfo();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onDestroy() {
        // Resets the position and empties the static description list before the base teardown.
        mPosition = 0;
        if (desclist != null && desclist.size() > 0) {
            desclist.clear();
        }
        super.onDestroy();
    }

    /**
     * 打开360全景图
     */
    private void openPanoramaDisplayActivity() {
        // Always opens at the first panorama and passes both the panorama models and the plain
        // picture list. This screen then finishes.
        Intent intent;
        intent = new Intent(AlbumFullScreenActivity.this, PanoramaDisplayActivity.class);
        intent.putExtra("pos", 0);
        intent.putParcelableArrayListExtra("piclist", datas);
        intent.putStringArrayListExtra("picnormallist", (ArrayList<String>) piclist);
        startActivity(intent);
        finish();
    }
    /**
     * Intent keys. INTENT_ALBUM_PIC_LIST, INTENT_ALBUM_POS and INTENT_ALBUM_DESC_LIST equal the
     * literal keys "piclist", "pos" and "desclist" read in initView.
     */
    public static final String INTENT_FROM_NEWS = "fromNews";

    public static final String INTENT_TITLE = "com.jalrarix.newhouse.ui.common.AlbumFullScreenActivity" +
            ".Intent_Extra_TITLE";

    public static final String INTENT_VIDDEO_PIC_LIST = "videopiclist";

    public static final String INTENT_ALBUM_DESC_LIST = "desclist";
    public static final String INTENT_ALBUM_PIC_LIST = "piclist";
    public static final String INTENT_ALBUM_POS = "pos";

    /**
     * Read in initView with a default of 1; the value 0 changes the analytics page name.
     */
    public static final String INTENT_ALBUM_TYPE = "intent_album_type";

    public static final String Intent_Extra_Serializable_List_Qjkf = "com.jalrarix.newhouse.ui.common.AlbumFullScreenActivity" +
            ".Intent_Extra_Serializable_List_Qjkf";
    public static final String Intent_Extra_Serializable_List_Qjkf_Name = "com.jalrarix.newhouse.ui.common.AlbumFullScreenActivity" +
            ".Intent_Extra_Serializable_List_Qjkf_Name";
    public static final String Intent_Extra_Serializable_List_Photos = "com.jalrarix.newhouse.ui.common.AlbumFullScreenActivity" +
            ".Intent_Extra_Serializable_List_Photos";


    @Override
    protected void pageResume() {
        // With albumType 0 the class name gets an "_Azn" suffix; any other value uses the plain
        // class name.
        String page_name;
        if (albumType == 0)
            page_name = String.format("%s_Azn", this.getClass().getName());
        else
            page_name = this.getClass().getName();
        // The id hashCode() - albumType must match the one in pagePause so the start and end pair
        // up. BaseApplication.pageNation is incremented on every resume.
        PageEvent pageEvent = new PageEvent(hashCode() - albumType, page_name, null, BaseApplication.pageNation++);
        AnalyticsAgent.onEventStart(pageEvent);
    }

    @Override
    protected void pagePause() {
        // Ends the event started in pageResume, using the same id expression.
        AnalyticsAgent.onEventEnd(hashCode() - albumType);
    }
}
