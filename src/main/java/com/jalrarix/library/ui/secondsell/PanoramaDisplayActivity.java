/*
 * Shows 360-degree pictures in a GL photo view, with a title bar and, when there is more than one
 * picture, a horizontal gallery to switch between them. preparedCreate takes the picture list and
 * type index from saved state or the intent, and initView builds the views around a default
 * texture. initData needs both of those results: it reads the start index, wires the gallery and
 * loads the first picture. Every load goes through the one Picasso target, which swaps the bitmap
 * into the shared Photo texture, dismisses the progress dialog and starts auto rotation. On
 * failure it dismisses the dialog and shows a toast.
 */
package com.jalrarix.library.ui.secondsell;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.analytics.pojo.PageEvent;
import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.core.application.BaseApplicationLike;
import com.jalrarix.core.view.HeadNavigateView;
import com.jalrarix.library.R;
import com.jalrarix.library.ui.CustomProgressDialog;
import com.jalrarix.library.ui.common.AlbumFullScreenActivity;
import com.jalrarix.newhouse.model.Picture360Model;
import com.jalrarix.theta360.GLPhotoView;
import com.jalrarix.theta360.model.Photo;
import com.jalrarix.theta360.model.RotateInertia;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.ArrayList;

public class PanoramaDisplayActivity extends BaseCommonActivity {
    /**
     * Extra and saved-state key for the type index that selects the analytics anchor.
     */
    public static final String PanoramaType = "panorama_type";
    private GLPhotoView mGLPhotoView;
    /**
     * A single Photo is reused for every picture; loads replace its bitmap rather than creating a
     * new texture.
     */
    private Photo mTexture = null;
    private RotateInertia mRotateInertia = RotateInertia.INERTIA_50;
    private HeadNavigateView head_view;
    private RecyclerView recyclerView;
    private ArrayList<Picture360Model> datas;
    private GalleryAdapter adapter;
    private CustomProgressDialog dialog;
    private boolean isFullScreen = false;
    private AlphaAnimation showAnimation;
    private AlphaAnimation hideAnimation;
    private ArrayList<String> normalPicList;
    private int currentIndex;
    /**
     * -1 means default page tracking; 0 and 1 pick specific anchors in pageResume.
     */
    private int panoramaTypeIndex = -1;

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_panorama);
        dialog = new CustomProgressDialog(PanoramaDisplayActivity.this, R.style.dialog);
        dialog.setMessage("图片加载中");
        showAnimation = new AlphaAnimation(0, 1);
        // fillAfter keeps the final alpha once the 300 ms fade ends.
        showAnimation.setFillAfter(true);
        showAnimation.setDuration(300);

        hideAnimation = new AlphaAnimation(1, 0);
        hideAnimation.setFillAfter(true);
        hideAnimation.setDuration(300);

        // Restored state wins over the intent, so a recreated activity keeps the list it saved.
        if (savedInstanceState != null) {
            datas = savedInstanceState.getParcelableArrayList("piclist");
            panoramaTypeIndex = savedInstanceState.getInt(PanoramaType, -1);
        } else {
            datas = getIntent().getParcelableArrayListExtra("piclist");
            panoramaTypeIndex = getIntent().getIntExtra(PanoramaType, -1);
        }

    }

    @Override
    protected void initView() {
        recyclerView = findViewById(R.id.recyclerView);
        // A bundled drawable serves as the initial texture, so the viewer has something to render
        // before a network picture arrives.
        mTexture = new Photo(BitmapFactory.decodeResource(getResources(), R.drawable.def));
        mGLPhotoView = findViewById(R.id.photo_image);
        mGLPhotoView.setTexture(mTexture);
        mGLPhotoView.setmRotateInertia(mRotateInertia);
        head_view = findViewById(R.id.head_view);
        head_view.getBtn_left().setOnClickListener(v -> finish());
        head_view.getBtn_right().setVisibility(View.GONE);

        // A single tap toggles between full screen and showing the title bar and gallery
        mGLPhotoView.setOnSingleTapListener(() -> {
            if (!isFullScreen) {
                recyclerView.startAnimation(hideAnimation);
                recyclerView.setVisibility(View.GONE);
                head_view.startAnimation(hideAnimation);
                head_view.setVisibility(View.GONE);
                isFullScreen = true;
            } else {
                // The gallery comes back only with more than one picture, matching initData, which
                // hides it for a single picture.
                if (datas.size() > 1) {
                    recyclerView.startAnimation(showAnimation);
                    recyclerView.setVisibility(View.VISIBLE);
                }
                head_view.startAnimation(showAnimation);
                head_view.setVisibility(View.VISIBLE);
                isFullScreen = false;
            }

        });
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (mGLPhotoView != null) {
            // Auto rotation is stopped before the configuration change is handled.
            mGLPhotoView.stopAutoRotato();
        }
        super.onConfigurationChanged(newConfig);
    }

    private void openAlbumFullScreenActivity() {
        Intent intent = new Intent(PanoramaDisplayActivity.this, AlbumFullScreenActivity.class);
        // The album opens at index 0 and receives both the normal and the panorama lists.
        intent.putExtra("pos", 0);
        intent.putStringArrayListExtra("piclist", normalPicList);
        intent.putParcelableArrayListExtra("picpanoramalist", datas);
        startActivity(intent);
    }

    @Override
    protected void initData() {
        if (datas == null) {
            // Returning matters because everything below dereferences datas.
            finish();
            return;
        }

        // The start index always comes from the intent, even after a restore; it is -1 when
        // absent.
        currentIndex = getIntent().getIntExtra("pos", -1);
        normalPicList = getIntent().getStringArrayListExtra("picnormallist");
        // The right button, hidden in initView, is shown only when there is a non-empty list of
        // normal pictures to open.
        if (normalPicList != null && normalPicList.size() > 0) {
            head_view.getBtn_right().setText("图片模式");
            head_view.getBtn_right().setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.0f);
            head_view.getBtn_right().setVisibility(View.VISIBLE);
            head_view.getBtn_right().setOnClickListener(v -> openAlbumFullScreenActivity());
        }
        if (datas.size() > 1) {
            adapter = new GalleryAdapter(PanoramaDisplayActivity.this, datas, currentIndex);
            // On a gallery tap, rotation stops and the dialog stays up until the target dismisses
            // it after the load.
            adapter.setOnItemClickLitener((view, position) -> {
                mGLPhotoView.stopAutoRotato();
                dialog.show();
                loadImage(datas.get(position).getPic());
                head_view.setTvTitleText(datas.get(position).getRoomtype());
            });
            LinearLayoutManager rencyclerLayoutManager = new LinearLayoutManager(PanoramaDisplayActivity.this);
            rencyclerLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerView.setLayoutManager(rencyclerLayoutManager);
            recyclerView.setAdapter(adapter);
        } else {
            recyclerView.setVisibility(View.GONE);
        }
        // An out-of-range index, e.g. -1, or 5 with three pictures, skips the first load and
        // leaves the default texture and no title.
        if (currentIndex >= 0 && currentIndex < datas.size()) {
            head_view.setTvTitleText(datas.get(currentIndex).getRoomtype());
            dialog.show();
            loadImage(datas.get(currentIndex).getPic());
            recyclerView.scrollToPosition(currentIndex);
        }

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Only the picture list is written here.
        outState.putParcelableArrayList("piclist", datas);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        if (mTexture != null) {
            // Frees the bitmap held by the shared texture.
            mTexture.getPhoto().recycle();
        }
        // Cancelling the pending load keeps the target from touching views after the activity is
        // destroyed.
        Picasso.with(PanoramaDisplayActivity.this).cancelRequest(target);
        super.onDestroy();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The GL view must see resume and pause in step with the activity; the texture is then set
        // again so the view renders the current bitmap.
        mGLPhotoView.onResume();
        if (mTexture != null) {
            if (null != mGLPhotoView) {
                mGLPhotoView.setTexture(mTexture);
            }
        }
    }

    @Override
    protected void onPause() {
        mGLPhotoView.onPause();
        super.onPause();
    }

    @Override
    protected void pageResume() {
        // For example, type 1 gives the anchor "<class name>_zgy" and the event id hashCode() - 1.
        // pagePause ends the event with the same id, so each start has a matching end. Values of 2
        // or more keep the plain class name.
        if (panoramaTypeIndex > -1) {
            String anchor = getClass().getName();
            if (panoramaTypeIndex == 0) {
                anchor = String.format("%s_%s", getClass().getName(), "esf");
            } else if (panoramaTypeIndex == 1) {
                anchor = String.format("%s_%s", getClass().getName(), "zgy");
            }
            AnalyticsAgent.onEventStart(new PageEvent(hashCode() - panoramaTypeIndex, anchor, null, BaseApplicationLike.pageNation++));
        } else {
            super.pageResume();
        }
    }

    @Override
    protected void pagePause() {
        if (panoramaTypeIndex > -1) {
            AnalyticsAgent.onEventEnd(hashCode() - panoramaTypeIndex);
        } else {
            super.pagePause();
        }
    }

    private void loadImage(String url) {
        // An empty URL only dismisses the dialog the caller showed and keeps the current texture.
        if (TextUtils.isEmpty(url)) {
            dialog.dismiss();
            return;
        }
        // RGB_565 uses 2 bytes per pixel instead of 4. The memory policies skip both reading and
        // writing Picasso's memory cache, so large panoramas are not cached in memory.
        Picasso.with(getApplication()).load(url).config(Bitmap.Config.RGB_565)
                .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).into(target);
    }

    /**
     * Kept in a field because Picasso holds targets only weakly; a local target could be collected
     * before the load finishes.
     */
    private Target target = new Target() {
        @Override
        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
            if (null != bitmap) {

                // The new bitmap goes into the same Photo, which is then set on the view again so
                // it picks up the change before rotation starts.
                mTexture.updatePhoto(bitmap);
                mGLPhotoView.setTexture(mTexture);
                dialog.dismiss();
                mGLPhotoView.autoRotate();
            }
        }

        @Override
        public void onBitmapFailed(Drawable errorDrawable) {
            dialog.dismiss();
            Toast.makeText(PanoramaDisplayActivity.this, "获取图片失败", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onPrepareLoad(Drawable placeHolderDrawable) {

        }
    };


}
