/*
 * Displays a comment poster thumbnail with share and save buttons; shares send the full-size image
 * and saves write the compressed one. init inflates the layout and attaches a click handler to the
 * five buttons. setPosterData must run before the buttons do anything, because every handler reads
 * its paths from the stored imageInfo and skips its action when they are empty. Saving asks for
 * storage permission when hosted in a FragmentActivity, then writes a JPEG, triggers a media scan
 * and shows a toast on success.
 */
package com.jalrarix.library.ui.comment.view;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore.Images;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.jalrarix.common.util.DirUtils;
import com.jalrarix.common.util.ScreenUtil;
import com.jalrarix.core.util.FileUtil;
import com.jalrarix.library.R;
import com.jalrarix.library.networkimage.HouseDraweeView;
import com.jalrarix.library.tool.ShareOperation;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.RxAndroidUtils;
import com.jalrarix.library.ui.util.PermissionUtils;
import com.jalrarix.library.ui.xiaoetech.OnMultiClickListener;
import com.jalrarix.newhouse.model.CommentShareImageInfo;

import java.io.File;

import rx.Observable;

public class CommentShareView extends FrameLayout {

    private LinearLayout layout_ll_view;
    private HouseDraweeView iv_thumbnail;
    private Context context;
    /**
     * Set only by setPosterData. Until then it is null, and the click handlers treat that as empty
     * paths and zero size.
     */
    private CommentShareImageInfo imageInfo;

    public CommentShareView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public CommentShareView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CommentShareView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public CommentShareView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    protected void init(Context context) {
        inflate(getContext(), R.layout.layout_comment_share_view, this);
        this.context = context;
        layout_ll_view = findViewById(R.id.layout_ll_view);
        iv_thumbnail = findViewById(R.id.iv_thumbnail);
        ImageView ivFriendCircle = findViewById(R.id.friend_circle);
        ImageView ivWeixin = findViewById(R.id.weixin);
        ImageView ivQQ = findViewById(R.id.qq);
        ImageView ivWeibo = findViewById(R.id.weibo);
        ImageView ivSavePic = findViewById(R.id.save_pic);
        // Each button gets its own listener instance; all of them dispatch on the clicked view id
        // in onMultiClick.
        ivFriendCircle.setOnClickListener(new MyClickListener());
        ivWeixin.setOnClickListener(new MyClickListener());
        ivQQ.setOnClickListener(new MyClickListener());
        ivWeibo.setOnClickListener(new MyClickListener());
        ivSavePic.setOnClickListener(new MyClickListener());
    }

    public void setPosterData(CommentShareImageInfo imageInfo, OnCommentShareListener listener) {
        // Missing data or a non-positive width or height ends the hosting screen through the
        // listener instead of showing an empty poster. With a null listener the method just
        // returns.
        if (imageInfo == null) {
            if (listener != null) {
                listener.finishActivity();
            }
            return;
        }
        // Stored before the size check, so a poster rejected for bad dimensions still leaves its
        // info in place for the buttons.
        this.imageInfo = imageInfo;
        float width = imageInfo.getOriginalWidth();
        float height = imageInfo.getOriginalHeight();
        if (width <= 0 || height <= 0) {
            if (listener != null) {
                listener.finishActivity();
            }
            return;
        }
        //布局宽
        float viewWidth = ScreenUtil.dip2px(context, 238);
        // Only the thumbnail width is set, to 238 dp converted to pixels; the original width and
        // height serve here only as the validity check above. The poster area becomes clickable
        // only once valid data is set, and tapping it opens the save dialog.
        layout_ll_view.setOnClickListener(new MyClickListener());
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)iv_thumbnail.getLayoutParams();
        layoutParams.width = (int)viewWidth;
        iv_thumbnail.setLayoutParams(layoutParams);
        iv_thumbnail.setStretch(true);
        iv_thumbnail.setImageFile(imageInfo.getZipPath());
    }

    private class MyClickListener extends OnMultiClickListener {
        @Override
        public void onMultiClick(View v) {
            // Paths and size are read on every click, so they reflect the latest setPosterData.
            // Without data each is empty or 0, and every action below is skipped.
            String bigPicPath = imageInfo!= null ? imageInfo.getPath() : "" ;
            String zipPicPath = imageInfo!= null ? imageInfo.getZipPath() : "" ;
            int width = imageInfo != null ? imageInfo.getOriginalWidth() : 0;
            int height = imageInfo != null ? imageInfo.getOriginalHeight() : 0;
            int id = v.getId();
            if (id == R.id.friend_circle) {
                // Moments, WeChat and QQ first load the full-size path and original size into
                // ShareOperation and then trigger the share, so setShareComment must come before
                // each share call.
                if (!TextUtils.isEmpty(bigPicPath)) {
                    ShareOperation.setShareComment(getContext(), bigPicPath, width, height, "");
                    ShareOperation.shareToWxFriendCircle();
                }
            } else if (id == R.id.weixin) {
                if (!TextUtils.isEmpty(bigPicPath)) {
                    ShareOperation.setShareComment(getContext(), bigPicPath, width, height, "");
                    ShareOperation.shareToWx();
                }
            } else if (id == R.id.qq) {
                if (!TextUtils.isEmpty(bigPicPath)) {
                    ShareOperation.setShareComment(getContext(), bigPicPath, width, height, "");
                    ShareOperation.shareToQQ();
                }
            } else if (id == R.id.weibo) {
                if (!TextUtils.isEmpty(bigPicPath)) {
                    // Weibo takes the path directly and needs no prior setShareComment.
                    ShareOperation.shareToSinaWeibo(getContext(), bigPicPath);
                }
            } else if (id == R.id.save_pic) {
                if (!TextUtils.isEmpty(zipPicPath)) {
                    // Saving uses the compressed zipPath, unlike the shares, which use the
                    // full-size path.
                    saveImage(context, zipPicPath);
                }
            } else if (id == R.id.layout_ll_view) {
                // This is a single-item menu, so index 0 is the only choice; imgUrl captures the
                // path at click time for the dialog callback.
                String[] items = {"保存",};
                String imgUrl = zipPicPath;
                AlertDialog alertDialog = new AlertDialog.Builder(context)
                        .setItems(items, (dialog, which) -> {
                            if (which == 0) {
                                if (!TextUtils.isEmpty(imgUrl)) {
                                    saveImage(context, imgUrl);
                                }
                            }
                        }).create();
                alertDialog.show();
            }
        }
    }

    /**
     * Looks up the file path of a media content URI through its DATA column. A null URI gives
     * null, and any lookup failure falls back to the URI's own path.
     */
    private String getRealPath(Activity activity, Uri imageUri) {
        String imagePath = null;
        if (imageUri == null) {
            return imagePath;
        }
        Cursor cursor = activity.managedQuery(imageUri,
                new String[]{Images.Media.DATA}, null,
                null, null);
        try {
            int img_index = cursor.getColumnIndexOrThrow(Images.Media.DATA);
            cursor.moveToFirst();
            imagePath = cursor.getString(img_index);
        } catch (Exception e) {
            imagePath = imageUri.getPath();
        }
        return imagePath;
    }

    private Bitmap createScaleBitmap(Bitmap src, int dstWidth, int dstHeight) {
        // With filter set to false, the bitmap is scaled without bilinear filtering.
        return Bitmap.createScaledBitmap(src, dstWidth, dstHeight, false);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    private void saveImage(Context context, String imageUrl) {
        // 检查手机权限
        if (context instanceof FragmentActivity) {
            // Inside a FragmentActivity the write permission is requested first, and the save runs
            // only when it is granted; a refusal drops the save with no message.
            PermissionUtils.getPermissions((FragmentActivity) context, Manifest.permission.WRITE_EXTERNAL_STORAGE, aBoolean -> {
                if (aBoolean) {
                    toSaveImage(context, imageUrl);
                }
            });
        } else {
            // Other contexts skip the permission request and save straight away.
            toSaveImage(context, imageUrl);
        }
    }

    private void toSaveImage(Context context, String imageUrl) {
        // fromCallable defers the work until subscribe. The file name carries the current time in
        // milliseconds, so repeated saves get distinct names.
        Observable.fromCallable(() -> {
            File localPath = new File(getExternalStorage(context, "poster_img"), "poster" + System.currentTimeMillis() + ".jpg");
            Bitmap bitmap = ImageUtils.getBitmap(imageUrl);
            if (bitmap != null && !bitmap.isRecycled()) {
                // The true flag tells ImageUtils to recycle the bitmap after writing. The media
                // scan runs only after a successful write.
                boolean isSave = ImageUtils.save(bitmap, localPath, Bitmap.CompressFormat.JPEG, true);
                if (isSave) {
                    scanPhoto(context, localPath);
                }
                return isSave;
            }
            return false;
        }).compose(RxAndroidUtils.async()).subscribe(isSave -> {
            // Only a successful save shows a toast; a failure produces no message.
            if (isSave) {
                ToastUtils.showShort("图片保存成功!");
            }
        });
    }

    private File getExternalStorage(Context context, String dirName) {
        File mediaStorageDir;
        // When external storage is mounted, the public DCIM/Camera folder is used and dirName is
        // ignored. A plain file at that path is deleted, and a missing folder is created.
        // Otherwise the app's files directory named dirName is used.
        if (FileUtil.isSDCARDMounted()) {
            mediaStorageDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/DCIM/Camera");
            if (mediaStorageDir.exists()) {
                if (!mediaStorageDir.isDirectory()) {
                    mediaStorageDir.delete();
                }
            } else {
                mediaStorageDir.mkdirs();
            }
        } else {
            mediaStorageDir = DirUtils.getDiskFilesDir(context, dirName);
        }
        return mediaStorageDir;
    }

    private static void scanPhoto(Context context, File imageFile) {
        // Broadcasting the scan request lets the gallery index the new file right away.
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri contentUri = Uri.fromFile(imageFile);
        mediaScanIntent.setData(contentUri);
        context.sendBroadcast(mediaScanIntent);
    }

    public interface OnCommentShareListener {
        void finishActivity();
    }
}
