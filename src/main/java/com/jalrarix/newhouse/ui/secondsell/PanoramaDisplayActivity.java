/*
 * Shows a list of 360-degree panorama pictures and renders the selected one in a GLPhotoView, with
 * a horizontal thumbnail strip for switching between pictures. The list arrives under "piclist",
 * and the saved state is checked before the intent. initData relies on the views found in
 * initView. Each picture is downloaded with Picasso into the one shared target, which puts the
 * bitmap into the shared Photo texture and hands that texture back to the view. A single tap
 * toggles a full-screen state that hides the title bar and the strip.
 */
package com.jalrarix.newhouse.ui.secondsell;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.Toast;

import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.core.view.HeadNavigateView;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.model.Picture360Model;
import com.jalrarix.newhouse.ui.CustomProgressDialog;
import com.jalrarix.newhouse.ui.common.AlbumFullScreenActivity;
import com.jalrarix.theta360.GLPhotoView;
import com.jalrarix.theta360.model.Photo;
import com.jalrarix.theta360.model.RotateInertia;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.ArrayList;

public class PanoramaDisplayActivity extends BaseCommonActivity {

    private GLPhotoView mGLPhotoView;
    private ImageView imageView;
    private HeadNavigateView head_view;
    /**
     * One Photo serves every picture: each load calls updatePhoto on it rather than creating a new
     * texture, and onResume hands it to the view again.
     */
    private Photo mTexture = null;
    private RotateInertia mRotateInertia = RotateInertia.INERTIA_50;

    private ArrayList<Picture360Model> datas;
    private int currentIndex;
    private CustomProgressDialog dialog;

    /**
     * Set in preparedCreate and cleared after the first successful bitmap, so autoRotate runs at
     * most once per creation.
     */
    private boolean isFirst = false;
    private ArrayList<String> normalPicList;
    private RecyclerView recyclerView;
    private GalleryAdapter adapter;
    private AlphaAnimation showAnimation;
    private AlphaAnimation hideAnimation;

    /**
     * Flipped by each single tap on the panorama, which hides or shows the title bar and thumbnail
     * strip.
     */
    private boolean isFullScreen = false;//是否全屏

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_panorama);
        isFirst = true;
        dialog = new CustomProgressDialog(this, R.style.dialog);
        dialog.setMessage("图片加载中");

        showAnimation = new AlphaAnimation(0, 1);
        showAnimation.setFillAfter(true);
        showAnimation.setDuration(300);
        hideAnimation = new AlphaAnimation(1, 0);
        hideAnimation.setFillAfter(true);
        hideAnimation.setDuration(300);
        // After recreation the list comes from the bundle that onSaveInstanceState fills under the
        // same key, not from the intent.
        if (savedInstanceState != null) {
            datas = savedInstanceState.getParcelableArrayList("piclist");
        } else {
            datas = getIntent().getParcelableArrayListExtra("piclist");
        }

    }

    @Override
    protected void initView() {
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // The placeholder bitmap gives the GL view a texture before any network picture arrives,
        // and it stays in place if no valid index is loaded.
        mTexture = new Photo(
                BitmapFactory.decodeResource(getResources(), R.drawable.def));

        mGLPhotoView = (GLPhotoView) findViewById(R.id.photo_image);
        mGLPhotoView.setTexture(mTexture);
        mGLPhotoView.setmRotateInertia(mRotateInertia);
        head_view = (HeadNavigateView) findViewById(R.id.head_view);
        head_view.getBtn_left().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        head_view.getBtn_right().setVisibility(View.GONE);
        imageView = (ImageView) findViewById(R.id.default_imageview);
        mGLPhotoView.setOnSingleTapListener(new GLPhotoView.OnSingleTapListener() {

            @Override
            public void onSingleTapUp() {
                if (!isFullScreen) {//改变全屏状态
                    recyclerView.startAnimation(hideAnimation);
                    recyclerView.setVisibility(View.GONE);
                    head_view.startAnimation(hideAnimation);
                    head_view.setVisibility(View.GONE);
                    isFullScreen = true;
                } else {

                    // The strip is shown again only when there is more than one picture, which
                    // matches initData hiding it for a single picture.
                    if (datas.size() > 1) {
                        recyclerView.startAnimation(showAnimation);
                        recyclerView.setVisibility(View.VISIBLE);
                    }
                    head_view.startAnimation(showAnimation);
                    head_view.setVisibility(View.VISIBLE);
                    isFullScreen = false;
                }
            }
        });
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (mGLPhotoView != null) {
            // Auto rotation is stopped before the configuration change is passed on; the null
            // check covers a change arriving before initView has found the view.
            mGLPhotoView.stopAutoRotato();
        }
        super.onConfigurationChanged(newConfig);
    }

    private void openAlbumFullScreenActivity() {
        Intent intent = new Intent(this, AlbumFullScreenActivity.class);
        // The album always opens at position 0 and receives both the normal and the panorama
        // lists.
        intent.putExtra("pos", 0);
        intent.putStringArrayListExtra("piclist", normalPicList);
        intent.putParcelableArrayListExtra("picpanoramalist", datas);
        startActivity(intent);
    }

    @Override
    protected void initData() {
        // With no list in either the intent or the saved state, there is nothing to show, so the
        // activity closes.
        if (datas == null) {
            finish();
        } else {
            // The default of -1 falls outside the range checked below, so a missing "pos" loads no
            // picture.
            currentIndex = getIntent().getIntExtra("pos", -1);
            normalPicList = getIntent().getStringArrayListExtra("picnormallist");
            // The "图片模式" button appears only when a non-empty list of normal pictures was passed.
            if (normalPicList != null && normalPicList.size() > 0) {
                head_view.getBtn_right().setText("图片模式");
                head_view.getBtn_right().setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                head_view.getBtn_right().setVisibility(View.VISIBLE);
                head_view.getBtn_right().setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        openAlbumFullScreenActivity();
                    }
                });
            }
            if (datas.size() > 1) {
                adapter = new GalleryAdapter(PanoramaDisplayActivity.this, datas, currentIndex);
                adapter.setOnItemClickLitener(new GalleryAdapter.OnItemClickLitener() {

                    @Override
                    public void onItemClick(View view, int position) {
                        mGLPhotoView.stopAutoRotato();
                        // The dialog stays up until the target reports success or failure.
                        dialog.show();
                        loadImage(datas.get(position).getPic());
                        head_view.setTvTitleText(datas.get(position).getRoomtype());

                    }
                });
                LinearLayoutManager manager = new LinearLayoutManager(this);
                manager.setOrientation(LinearLayoutManager.HORIZONTAL);
                recyclerView.setLayoutManager(manager);
                recyclerView.setAdapter(adapter);
            } else {
                recyclerView.setVisibility(View.GONE);
            }
            // The index is checked against the list size; an out-of-range value leaves the
            // placeholder texture and the default title.
            if (currentIndex >= 0 && currentIndex < datas.size()) {
                head_view.setTvTitleText(datas.get(currentIndex).getRoomtype());
                dialog.show();
                loadImage(datas.get(currentIndex).getPic());
                recyclerView.scrollToPosition(currentIndex);
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

        outState.putParcelableArrayList("piclist", datas);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        if (mTexture != null) {
            // This recycles whatever bitmap the shared texture holds at that moment, whether it is
            // the placeholder or the last download.
            mTexture.getPhoto().recycle();
        }
        // Cancelling the pending request keeps the target from touching views or the dialog after
        // the activity is gone.
        Picasso.with(this)
                .cancelRequest(target);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The GL view's lifecycle follows the activity's, and the texture is set again after
        // resuming.
        mGLPhotoView.onResume();
        if (mTexture != null && mGLPhotoView != null) {
            mGLPhotoView.setTexture(mTexture);
        }
    }

    @Override
    protected void onPause() {
        mGLPhotoView.onPause();
        super.onPause();
    }

    private void loadImage(String url) {
        // For an empty URL no request is made.
        if (!TextUtils.isEmpty(url)) {

            // RGB_565 uses 2 bytes per pixel instead of 4, and both memory policies skip the
            // memory cache on read and on store, which keeps large panoramas out of memory.
            Picasso.with(getApplication())
                    .load(url)
                    .config(Bitmap.Config.RGB_565)
                    .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                    .into(target);
        }
    }

    /**
     * The target is held in a field because Picasso keeps only a weak reference to targets.
     * Reusing the same target means a new load replaces any request still pending on it.
     */
    private Target target = new Target() {

        @Override
        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
            if (bitmap != null) {
                // The new bitmap goes into the existing texture, and setTexture makes the view
                // show it.
                mTexture.updatePhoto(bitmap);
                mGLPhotoView.setTexture(mTexture);
                dialog.dismiss();
                if (isFirst) {
                    mGLPhotoView.autoRotate();
                    isFirst = false;
                }
            }
        }

        @Override
        public void onBitmapFailed(Drawable errorDrawable) {
            // On failure the dialog closes and a short toast reports it; the texture keeps the
            // previous picture.
            dialog.dismiss();
            Toast.makeText(PanoramaDisplayActivity.this, "获取图片失败", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onPrepareLoad(Drawable placeHolderDrawable) {

        }
    };
}
