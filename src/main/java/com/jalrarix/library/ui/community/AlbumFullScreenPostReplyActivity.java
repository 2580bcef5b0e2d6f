/*
 * Shows a list of picture URLs from intent extras full screen, so the user can swipe through them,
 * see an index counter and delete the current picture. initView reads the extras, picks a video,
 * Qjkf or plain adapter mode, and wires the swipe listener that keeps mPosition and the counter in
 * step; a broadcast also refreshes the counter. On back, on cancel or on switching to the panorama
 * viewer, the edited list goes to the GalleryPick handler callback through onSuccess, then
 * onFinish runs and the activity ends. That handler is read at the end of initView, so GalleryPick
 * must hold a config before this activity opens.
 */
package com.jalrarix.library.ui.community;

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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.library.R;
import com.jalrarix.library.ui.community.adapter.AlbumVideoPostReplyAdapter;
import com.jalrarix.library.ui.community.view.AlbumVideoPostReplyView;
import com.jalrarix.library.ui.news.view.HeadNavigateViewNew;
import com.jalrarix.library.ui.secondsell.PanoramaDisplayActivity;
import com.jalrarix.library.ui.views.gallerypick.config.GalleryConfig;
import com.jalrarix.library.ui.views.gallerypick.config.GalleryPick;
import com.jalrarix.library.ui.views.gallerypick.inter.IPostBigHandlerCallBack;
import com.jalrarix.newhouse.model.Picture360Model;

import java.util.ArrayList;
import java.util.List;

public class AlbumFullScreenPostReplyActivity extends BaseCommonActivity {

    @SuppressWarnings("unused")
    private static final String TAG = "AlbumFullScreenPostRepl";
    private static final boolean DEBUG = false;

    /**
     * The Qjkf lists are used only when the Qjkf picture list has the same size as the picture
     * list.
     */
    public static final String Intent_Extra_Serializable_List_Qjkf = "com.jalrarix.library.ui.common.AlbumFullScreenActivity.Intent_Extra_Serializable_List_Qjkf";
    public static final String Intent_Extra_Serializable_List_Qjkf_Name = "com.jalrarix.library.ui.common.AlbumFullScreenActivity.Intent_Extra_Serializable_List_Qjkf_Name";
    public static final String INTENT_ALBUM_POS = "pos";
    public static final String INTENT_ALBUM_PIC_LIST = "piclist";
    public static final String INTENT_VIDDEO_PIC_LIST = "videopiclist";
    public static final String INTENT_ALBUM_DESC_LIST = "desclist";
    public static final String INTENT_FROM_NEWS = "fromNews";
    public static final String INTENT_TITLE = "com.jalrarix.library.ui.common.AlbumFullScreenActivity.Intent_Extra_TITLE";
    /**
     * Static, so it is shared by all instances of this activity; initView overwrites it from the
     * extras and onDestroy clears it.
     */
    public static List<String> desclist;
    public static final String Intent_Extra_Serializable_List_Photos = "com.jalrarix.library.ui.common.AlbumFullScreenActivity.Intent_Extra_Serializable_List_Photos";

    /**
     * Index of the picture on screen; onChange updates it, and the delete button and the counter
     * read it.
     */
    private int mPosition;
    private List<String> piclist, qjkfPicList, videoPicList;
    private ArrayList<String> nameList;
    public int length = 0;
    private AlbumVideoPostReplyView albumView;
    private HeadNavigateViewNew head_view, bottom_view;
    private AlbumVideoPostReplyAdapter adapter;
    /**
     * Fade length in milliseconds for showing and hiding the header and footer.
     */
    private static final int SHOW_HIDE_CONTROL_ANIMATION_TIME = 500;
    private AlphaAnimation showAnimation, hideAnimation;
    private Button btn_delete, btn_cancel;
    private View head_view_layout;
    private LinearLayout layout_bottom;
    private RelativeLayout bottom_view_layout;
    private String title;
    private boolean fromNews = false;
    private ArrayList<Picture360Model> datas;

    /**
     * Any broadcast of the community update action refreshes the counter for the current position.
     */
    private BroadcastReceiver mUpDateTitleReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            updateShowInfo();
        }
    };
    private GalleryConfig galleryConfig;
    private IPostBigHandlerCallBack mHandlerCallBack2;

    @Override
    protected void initData() {

    }

    /**
     * Ends the gallery handler session before closing; callers hand over the list with onSuccess
     * first.
     */
    private void exit() {
        mHandlerCallBack2.onFinish();
        finish();
    }

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.album_fullscreen_reply_post);

        IntentFilter filter = new IntentFilter();
        filter.addAction("com.jalrarix.newhouse.intent.action.INTENT_ACTION_COMMUNITY_BIG_UPDATE");
        // Registered here and unregistered in onDestroy; unregisterReceiver throws for a receiver
        // that was never registered, so the two calls must stay paired.
        registerReceiver(mUpDateTitleReceiver, filter);
    }

    private void updateShowInfo() {
        // A fixed title from the intent takes precedence, so the counter is written only when no
        // title was given.
        if (!TextUtils.isEmpty(title)) {
            return;
        }

        if (piclist.size() > 0) {
            // One-based counter over the adapter's count; for example mPosition 2 with 5 pictures
            // shows 3/5 in both bars.
            head_view.setTvTitleText(String.format("%d/%d", mPosition + 1, adapter.getCount()));
            bottom_view.setTvTitleText(String.format("%d/%d", mPosition + 1, adapter.getCount()));
        }
    }

    @Override
    protected void initView() {
        layout_bottom = (LinearLayout) findViewById(R.id.layout_bottom);

        btn_cancel = (Button) findViewById(R.id.btn_cancel);
        btn_delete = (Button) findViewById(R.id.btn_delete);

        btn_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                AlbumFullScreenPostReplyActivity.this.onBackPressed();
            }
        });

        btn_delete.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Deletes the picture on screen and reloads the adapter with the shortened list;
                // piclist is the list later passed to onSuccess, so deletions reach the caller.
                if (piclist != null && piclist.size() > 0) {
                    if (mPosition >= 0 && mPosition < piclist.size()) {
                        String selectedPic = piclist.get(mPosition);
                        piclist.remove(selectedPic);
                        adapter.clear();
                        adapter.addAll(piclist);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        });

        head_view = (HeadNavigateViewNew) findViewById(R.id.head_view);
        head_view.getBtn_left().setOnClickListener(v -> onBackPressed());
        head_view.getBtn_right().setBackgroundColor(Color.TRANSPARENT);
        head_view.getBtn_right().setVisibility(View.GONE);
        /*同时显示全景图和正常图*/
        datas = getIntent().getParcelableArrayListExtra(
                "picpanoramalist");
        // The panorama button appears only when a non-empty panorama list was passed.
        if (datas != null && datas.size() > 0) {
            head_view.getBtn_right().setText("查看全景");
            head_view.getBtn_right().setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            head_view.getBtn_right().setVisibility(View.VISIBLE);
            head_view.getBtn_right().setOnClickListener(v -> openPanoramaDisplayActivity());
        }

        head_view_layout = findViewById(R.id.head_view_layout);
        bottom_view = (HeadNavigateViewNew) findViewById(R.id.bottom_view);
        bottom_view.setDividerShow(false);
        bottom_view.getBtn_left().setVisibility(View.GONE);
        bottom_view.getBtn_right().setBackgroundColor(Color.TRANSPARENT);
        bottom_view.getBtn_right().setVisibility(View.GONE);

        bottom_view_layout = (RelativeLayout) findViewById(R.id.bottom_view_layout);

        piclist = getIntent().getStringArrayListExtra(INTENT_ALBUM_PIC_LIST);
        desclist = getIntent().getStringArrayListExtra(INTENT_ALBUM_DESC_LIST);
        mPosition = getIntent().getIntExtra(INTENT_ALBUM_POS, 0);

        title = getIntent().getStringExtra(INTENT_TITLE);
        // A non-empty title is shown in both bars and stops updateShowInfo from writing the
        // numeric counter.
        if (!TextUtils.isEmpty(title)) {
            head_view.setTvTitleText(title);
            bottom_view.setTvTitleText(title);
        }

        fromNews = getIntent().getBooleanExtra(INTENT_FROM_NEWS, false);

        // A start index outside the list, for example pos 5 with 5 pictures, is reported with a
        // toast and the activity is asked to finish.
        if (mPosition < 0 || mPosition >= piclist.size()) {
            // 数据异常
            Toast.makeText(this, "数据异常！", Toast.LENGTH_SHORT).show();
            finish();
        }

        head_view.getBtn_right().setVisibility(View.VISIBLE);

        albumView = (AlbumVideoPostReplyView) findViewById(R.id.albumView);
        adapter = new AlbumVideoPostReplyAdapter(this);

        videoPicList = getIntent().getStringArrayListExtra(INTENT_VIDDEO_PIC_LIST);
        qjkfPicList = getIntent().getStringArrayListExtra(Intent_Extra_Serializable_List_Qjkf);
        nameList = getIntent().getStringArrayListExtra(Intent_Extra_Serializable_List_Qjkf_Name);
        List photos = (List) getIntent().getSerializableExtra(Intent_Extra_Serializable_List_Photos);
        // Video mode applies only with one video entry per picture: the adapter shows the
        // videoPicList entries, keeps piclist as its video list and turns zoom off. For example 3
        // pictures with 2 video entries fall through to the next check.
        if (videoPicList != null && videoPicList.size() == piclist.size()) {
            adapter.addAll(videoPicList);
            adapter.setVideolist(piclist);
            albumView.setNotScale(true);
            head_view.setEnabled(true);
            head_view.getBtn_right().setVisibility(View.INVISIBLE);

        } else if (qjkfPicList != null && qjkfPicList.size() == piclist.size()) {
            adapter.addAll(piclist);
            adapter.setQJKFList(qjkfPicList);
            adapter.setQJKFNameList(nameList);
            adapter.setPhotos(photos);
            albumView.setNotScale(true);
            head_view.setEnabled(true);
            head_view.getBtn_right().setVisibility(View.INVISIBLE);
        } else {
            // Plain mode shows the pictures only.
            adapter.addAll(piclist);
        }
        albumView.setAdapter(adapter);
        // Set after the adapter so the viewer opens on the requested picture.
        albumView.setCurrentPosition(mPosition);

        albumView.setAlbumViewListener(new AlbumVideoPostReplyView.AlumViewListener() {

            @Override
            public void onFullScreen(boolean isFull, int position) {

                // Entering full screen hides the header, the delete bar and the footer together;
                // leaving it shows all three.
                if (isFull) {
                    head_view_layout.startAnimation(hideAnimation);
                    head_view_layout.setVisibility(View.INVISIBLE);

                    layout_bottom.startAnimation(hideAnimation);
                    layout_bottom.setVisibility(View.INVISIBLE);

                    bottom_view_layout.startAnimation(hideAnimation);
                    bottom_view_layout.setVisibility(View.INVISIBLE);
                } else {
                    head_view_layout.startAnimation(showAnimation);
                    head_view_layout.setVisibility(View.VISIBLE);

                    layout_bottom.startAnimation(showAnimation);
                    layout_bottom.setVisibility(View.VISIBLE);

                    bottom_view_layout.startAnimation(showAnimation);
                    bottom_view_layout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onChange(int position) {
                // Keeping mPosition current makes delete remove the picture on screen and keeps
                // the counter right.
                mPosition = position;
                updateShowInfo();
            }
        });

        // 初始化动画
        showAnimation = new AlphaAnimation(0f, 1.0f);
        // fillAfter keeps the end alpha, so hidden controls stay transparent after the fade.
        showAnimation.setFillAfter(true);
        showAnimation.setDuration(SHOW_HIDE_CONTROL_ANIMATION_TIME);

        hideAnimation = new AlphaAnimation(1.0f, 0f);
        hideAnimation.setFillAfter(true);
        hideAnimation.setDuration(SHOW_HIDE_CONTROL_ANIMATION_TIME);

        // Controls start hidden, so the viewer opens with the pictures alone.
        head_view_layout.startAnimation(hideAnimation);
        head_view_layout.setVisibility(View.INVISIBLE);

        layout_bottom.startAnimation(hideAnimation);
        layout_bottom.setVisibility(View.INVISIBLE);

        bottom_view_layout.startAnimation(hideAnimation);
        bottom_view_layout.setVisibility(View.INVISIBLE);

        // Writes the first counter now that the adapter and the position are set.
        updateShowInfo();


        // GalleryPick's shared config supplies the handler that gets onStart here and onSuccess
        // and onFinish on exit.
        galleryConfig = GalleryPick.getInstance().getGalleryConfig();
        mHandlerCallBack2 = galleryConfig.getIHandlerCallBack2();
        mHandlerCallBack2.onStart();
    }

    @Override
    public void onBackPressed() {
        // Hands back the possibly shortened list before exit ends the handler session.
        mHandlerCallBack2.onSuccess(piclist);

        exit();
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(mUpDateTitleReceiver);

        mPosition = 0;
        if (null != desclist && desclist.size() > 0) {
            desclist.clear();
        }

        super.onDestroy();
    }

    private void openPanoramaDisplayActivity() {
        Intent intent = new Intent(this, PanoramaDisplayActivity.class);
        // The panorama viewer always opens at its first item and also receives the normal
        // pictures; piclist comes from getStringArrayListExtra, which returns an ArrayList, so the
        // cast holds.
        intent.putExtra("pos", 0);
        intent.putParcelableArrayListExtra("piclist", datas);
        intent.putStringArrayListExtra("picnormallist", (ArrayList<String>) piclist);
        startActivity(intent);
        // This activity closes on switching to the panorama view, handing back the edited list
        // and finishing the gallery callback as on back.
        mHandlerCallBack2.onSuccess(piclist);
        exit();
    }

    public static void start(Context context, String title, int position, ArrayList<String> allDatas) {
        // Does nothing for a null context or a null or empty list; the title extra is added only
        // when non-empty, so otherwise the counter is shown.
        if (context == null || (allDatas == null || allDatas.size() == 0)) {
            return;
        }
        Intent intent = new Intent(context, AlbumFullScreenPostReplyActivity.class);
        if (!TextUtils.isEmpty(title)) {
            intent.putExtra(INTENT_TITLE, title);
        }
        intent.putExtra(INTENT_ALBUM_POS, position);
        intent.putStringArrayListExtra(INTENT_ALBUM_PIC_LIST, allDatas);
        context.startActivity(intent);
    }
}
