/*
 * Loads images for a gallery picker and for a banner. Local files are shown in a GalleryImageView
 * through the Fresco pipeline, resized to the requested size. Banner items of several model types
 * are turned into a Uri and shown by the view itself, or by Picasso for VR banners.
 * createImageView picks the view class and corner rounding from the banner image type. The radius
 * given to setDipRaduis is read only there, so it must be set before views are created.
 */
package com.jalrarix.library.ui.views.gallerypick.loader;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.drawable.ProgressBarDrawable;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.DraweeHolder;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.jalrarix.common.util.ScreenUtil;
import com.jalrarix.library.R;
import com.jalrarix.library.networkimage.HouseDraweeView;
import com.jalrarix.library.ui.views.gallerypick.inter.ImageLoader;
import com.jalrarix.library.ui.views.gallerypick.widget.GalleryImageView;
import com.jalrarix.newhouse.model.FbsBanner;
import com.jalrarix.taofang.net.model.Ad;
import com.jalrarix.taofang.net.model.HousePic;
import com.jalrarix.taofang.net.model.xiaoetech.XiaoeTechResourceBean;
import com.squareup.picasso.Picasso;
import com.van.banner.Banner;
import com.van.glpanorama.imageview.VrImageView;

public class FrescoImageLoader implements ImageLoader {

    /**
     * Corner radius in dp for RADIUS banners. 0, the default, means 4dp.
     */
    private float dipRaduis;

    public void setDipRaduis(float dipRaduis) {
        this.dipRaduis = dipRaduis;
    }

    @Override
    public void displayImage(final Activity activity,
                             final Context context, String imageFile, final GalleryImageView imageView, int
                                     width, int height) {
        // Each call makes a new holder, and only the listener closure below keeps it alive. The
        // holder fades in over 300 ms, shows a progress bar while loading, and uses the same
        // picker drawable as both placeholder and failure image.
        final DraweeHolder draweeHolder = DraweeHolder.create(
                new GenericDraweeHierarchyBuilder(context.getResources())
                        .setFadeDuration(300)
                        .setPlaceholderImage(R.drawable.gallery_pick_photo)
                        .setFailureImage(R.drawable.gallery_pick_photo)
                        .setProgressBarImage(new ProgressBarDrawable())
                        .build(),
                context
        );
        // The gallery view hands its drawing, drawable check and attach/detach to this listener,
        // which forwards them to the holder.
        imageView.setOnImageViewListener(new GalleryImageView.OnImageViewListener() {
            @Override
            public void onDraw(Canvas canvas) {
                // On each draw, the hierarchy's top drawable is copied into the view, or the
                // placeholder resource is used if no drawable exists yet.
                Drawable topLevelDrawable = ((GenericDraweeHierarchy) draweeHolder.getHierarchy()).getTopLevelDrawable();
                if (topLevelDrawable == null) {
                    imageView.setImageResource(R.drawable.gallery_pick_photo);
                } else {
                    imageView.setImageDrawable(topLevelDrawable);
                }
            }

            // Matches only the holder's top drawable, compared by identity.
            @Override
            public boolean verifyDrawable(Drawable who) {
                return who == ((GenericDraweeHierarchy) draweeHolder.getHierarchy()).getTopLevelDrawable();
            }

            // Passing attach and detach to the holder lets Fresco start the image and release it
            // as the view enters and leaves the window.
            @Override
            public void onDetach() {
                draweeHolder.onDetach();
            }

            @Override
            public void onAttach() {
                draweeHolder.onAttach();
            }
        });
        // Builds a file-scheme Uri from the path, so imageFile must be a local file path.
        // ResizeOptions asks the pipeline to decode at about width by height instead of full size.
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(new Uri.Builder().scheme("file").path(imageFile).build())
                .setResizeOptions(new ResizeOptions(width, height))
                .build();
        // On this fresh holder the old controller is normally absent. Animated images start
        // playing on their own.
        PipelineDraweeControllerBuilder controller = Fresco.newDraweeControllerBuilder()
                .setOldController(draweeHolder.getController())
                .setImageRequest(request)
                .setAutoPlayAnimations(true);
        draweeHolder.setController(controller.build());
    }

    /**
     * Sends the same kind of file request straight to the GalleryImageView's own controller and
     * replaces its previous controller. No placeholder, failure image or listener is set on this
     * path.
     */
    @Override
    public void displayImageOne(final Activity activity, final Context context, String imagePath, final GalleryImageView galleryImage, int width, int height) {
        // A null or empty path is ignored, and the view keeps whatever it already shows.
        if (TextUtils.isEmpty(imagePath)) return;
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(new Uri.Builder().scheme("file").path(imagePath).build())
                .setResizeOptions(new ResizeOptions(width, height))
                .build();
        PipelineDraweeControllerBuilder controller = Fresco.newDraweeControllerBuilder()
                .setOldController(galleryImage.getController())
                .setImageRequest(request)
                .setAutoPlayAnimations(true);
        galleryImage.setController(controller.build());
    }

    /**
     * Banner entry point without a type. A String is parsed as a Uri, and an Ad uses its show
     * image source. Any other type, or an Ad whose source is empty, leaves the view unchanged.
     */
    @Override
    public void displayImage(Context context, Object imagePath, ImageView imageView) {
        if (imagePath != null) {
            Uri uri = null;
            if (imagePath instanceof String) {
                uri = Uri.parse((String) imagePath);
            } else if (imagePath instanceof Ad) {
                String showImgSrc = ((Ad) imagePath).getShowImgSrc();
                if (!TextUtils.isEmpty(showImgSrc)) {
                    uri = Uri.parse(showImgSrc);
                }
            }
            if (uri != null) {
                imageView.setImageURI(uri);
            }
        }
    }

    /**
     * Typed variant that also accepts XiaoeTechResourceBean, FbsBanner and HousePic, each using
     * its own image field. Only the first type that matches, in this order, is used.
     */
    @Override
    public void displayImage(Context context, Object path, ImageView imageView, Banner.BannerImageType bannerImageType) {
        if (path != null) {
            Uri uri = null;
            if (path instanceof String) {
                uri = Uri.parse((String) path);
            } else if (path instanceof Ad) {
                String showImgSrc = ((Ad) path).getShowImgSrc();
                if (!TextUtils.isEmpty(showImgSrc)) {
                    uri = Uri.parse(showImgSrc);
                }
            } else if (path instanceof XiaoeTechResourceBean) {
                XiaoeTechResourceBean xiaoeTechResourceBean = (XiaoeTechResourceBean) path;
                if (!TextUtils.isEmpty(xiaoeTechResourceBean.getImg_url())) {
                    uri = Uri.parse(xiaoeTechResourceBean.getImg_url());
                }
            } else if (path instanceof FbsBanner) {
                FbsBanner fbsBanner = (FbsBanner) path;
                if (!TextUtils.isEmpty(fbsBanner.getPic())) {
                    uri = Uri.parse(fbsBanner.getPic());
                }
            }else if (path instanceof HousePic) {
                HousePic housePic = (HousePic) path;
                if (!TextUtils.isEmpty(housePic.getSrc())) {
                    uri = Uri.parse(housePic.getSrc());
                }
            }
            // With no Uri, such as an unknown type or an empty field, nothing is loaded.
            if (uri != null) {
                // VR banners are loaded through Picasso at an enlarged size. All other types use
                // the view's own setImageURI.
                if (bannerImageType == Banner.BannerImageType.VR) {
                    // The size is 1.5 times the screen width by 1.6 times 256dp. For example, on a
                    // 1080px-wide screen where 256dp is 768px, this gives 1620 by 1228 (768 × 1.6
                    // = 1228.8, truncated).
                    Picasso.with(context).load(uri).resize((int) (ScreenUtil.getScreenWidth(context.getApplicationContext()) * 1.5)
                            , (int) (ScreenUtil.dip2px(context.getApplicationContext(), 256) * 1.6)).into(imageView);
                } else {
                    imageView.setImageURI(uri);
                }
            }
        }
    }

    /**
     * VR gets a VrImageView, ROUND a drawee with 16dp corners, RADIUS a drawee with corners taken
     * from dipRaduis, and any other type, including null, a plain drawee. Every drawee fills its
     * parent.
     */
    @Override
    public ImageView createImageView(Context context, Banner.BannerImageType bannerImageType) {
        if (bannerImageType == Banner.BannerImageType.VR) {
            return new VrImageView(context);
        } else if (bannerImageType == Banner.BannerImageType.ROUND) {
            HouseDraweeView simpleDraweeView = new HouseDraweeView(context);
            // Rounding is applied only when the view has a hierarchy; otherwise the view is
            // returned with square corners.
            if (simpleDraweeView.getHierarchy() != null) {
                RoundingParams roundingParams = RoundingParams.fromCornersRadius(ScreenUtil.dip2px(context, 16));
                simpleDraweeView.getHierarchy().setRoundingParams(roundingParams);
            }
            simpleDraweeView.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            return simpleDraweeView;
        }else if(bannerImageType == Banner.BannerImageType.RADIUS){//圆角
            HouseDraweeView simpleDraweeView = new HouseDraweeView(context);
            if (simpleDraweeView.getHierarchy() != null) {
                RoundingParams roundingParams;
                // This is an exact float comparison, so only 99 itself takes this branch.
                if(this.dipRaduis==99){//特殊值: 四个角 9dp 圆角并使用默认图
                    roundingParams = RoundingParams.fromCornersRadius(ScreenUtil.dip2px(context, 9));
                    simpleDraweeView.setDefaultImageResId(R.drawable.banner_moren);
                }else{
                    if(this.dipRaduis!=0){//自定义圆角半径
                        // For example, setDipRaduis(6) gives 6dp converted to pixels for every
                        // corner.
                        roundingParams = RoundingParams.fromCornersRadius(ScreenUtil.dip2px(context, dipRaduis));
                    }else{
                        roundingParams = RoundingParams.fromCornersRadius(ScreenUtil.dip2px(context, 4));
                    }
                }
                simpleDraweeView.getHierarchy().setRoundingParams(roundingParams);
            }
            simpleDraweeView.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            return simpleDraweeView;
        }
        // Fallback for any type not matched above: no rounding and no default image.
        HouseDraweeView simpleDraweeView = new HouseDraweeView(context);
        simpleDraweeView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return simpleDraweeView;
    }
}
