/*
 * Shows a share poster passed in through the routed Intent and offers four actions on it: save the
 * image, or share it through three ShareOperation helpers. preparedCreate injects imageInfo and
 * binds the layout. initData then checks the data and either sizes, rounds and loads the poster
 * and wires the buttons, or shows a toast and closes. Saving asks for storage permission, decodes
 * the local file on a background thread, writes a JPEG and broadcasts a media scan. The screen
 * slides in from the bottom and, through getFinishAnim, slides back out.
 */
package com.jalrarix.rent.ui.live;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.jalrarix.common.util.DirUtils;
import com.jalrarix.core.anim.AnimBean;
import com.jalrarix.core.util.FileUtil;
import com.jalrarix.library.tool.ShareOperation;
import com.jalrarix.library.ui.base.BaseCompatActivity;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.RxAndroidUtils;
import com.jalrarix.library.ui.util.PermissionUtils;
import com.jalrarix.library.ui.util.StatusBarUtil;
import com.jalrarix.library.ui.xiaoetech.OnMultiClickListener;
import com.jalrarix.newhouse.model.CommentShareImageInfo;
import com.jalrarix.rent.R;
import com.jalrarix.rent.databinding.ActivityMyLiveListYuGaoShareBinding;

import java.io.File;

import rx.Observable;

@Route(path = "/rent/myLiveListYuGaoShare")
public class MyLiveListYuGaoShareActivity extends BaseCompatActivity {
    private ActivityMyLiveListYuGaoShareBinding binding;
    @Autowired(name = "liveShareCardInfo")
    CommentShareImageInfo imageInfo;

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        // Fills imageInfo from the Intent extra through the generated Autowired class. Both
        // initData and the click listener read that field.
        ARouter.getInstance().inject(this);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_my_live_list_yu_gao_share);
        StatusBarUtil.setStatusBarColor(this, Color.TRANSPARENT);
        // Pairs with getFinishAnim: the enter animation slides in from the bottom and the finish
        // animation slides out to the bottom.
        overridePendingTransition(com.jalrarix.library.R.anim.slide_in_bottom, com.jalrarix.library.R.anim.slide_fix);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        // Requires a remote URL to display, a local path to share or save, and positive
        // dimensions. If any of these is missing, the screen shows a toast and finishes.
        if (imageInfo != null
                && !TextUtils.isEmpty(imageInfo.getImageUrl())
                && !TextUtils.isEmpty(imageInfo.getPath())
                && imageInfo.getOriginalWidth() > 0
                && imageInfo.getOriginalHeight() > 0) {

            int originalWidth = imageInfo.getOriginalWidth();
            int originalHeight = imageInfo.getOriginalHeight();

            float width;

            if (originalWidth > originalHeight) {
                width = ScreenUtils.getScreenWidth() - binding.rlLayout.getPaddingLeft() - binding.rlLayout.getPaddingRight();
            } else {
                width = ScreenUtils.getScreenWidth() - binding.rlLayout.getPaddingLeft() - binding.rlLayout.getPaddingRight();
            }

            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) binding.ivMyLiveListShare.getLayoutParams();
            // The poster is as wide as the screen minus rlLayout's left and right padding. For
            // example, a 1080 px screen with 40 px padding on each side gives 1000 px, and
            // setStretch is then turned on for the view.
            layoutParams.width = (int) width;
            binding.ivMyLiveListShare.setLayoutParams(layoutParams);
            binding.ivMyLiveListShare.setStretch(true);

            // Rounds the poster's corners by 8 dp converted to px, using a freshly built hierarchy
            // set before the URL is loaded.
            RoundingParams roundingParams = new RoundingParams();
            roundingParams.setCornersRadius(ConvertUtils.dp2px(8));
            GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(getResources()).build();
            hierarchy.setRoundingParams(roundingParams);
            binding.ivMyLiveListShare.setHierarchy(hierarchy);
            binding.ivMyLiveListShare.setImageUrl(imageInfo.getImageUrl());

            binding.ivMyLiveListShareClose.setOnClickListener(v -> finish());
            //设置点击监听
            binding.llSavePic.setOnClickListener(new MyClickListener());
            binding.llWeixinFriend.setOnClickListener(new MyClickListener());
            binding.llWeixinFriendCircle.setOnClickListener(new MyClickListener());
            binding.llSinaWeibo.setOnClickListener(new MyClickListener());
        } else {
            ToastUtils.showShort("对不起，无法生成分享海报！");
            finish();
        }
    }

    @Override
    public AnimBean getFinishAnim() {
        return new AnimBean(com.jalrarix.library.R.anim.slide_fix, com.jalrarix.library.R.anim.slide_out_bottom);
    }

    /**
     * One listener class serves all four action rows and dispatches by view id. It re-reads
     * imageInfo on each tap, falling back to an empty path and zero sizes when the field is null.
     */
    private class MyClickListener extends OnMultiClickListener {
        @Override
        public void onMultiClick(View v) {
            String path = imageInfo != null ? imageInfo.getPath() : "";
            int originalWidth = imageInfo != null ? imageInfo.getOriginalWidth() : 0;
            int originalHeight = imageInfo != null ? imageInfo.getOriginalHeight(): 0;

            int id = v.getId();
            // Every action runs only when the local path is non-empty. The two setShareComment
            // branches pass the path, width, height and empty text before the share call, while
            // the Weibo share takes only the path.
            if (id == R.id.ll_weixin_friend_circle) {
                if (!TextUtils.isEmpty(path)) {
                    ShareOperation.setShareComment(MyLiveListYuGaoShareActivity.this, path, originalWidth, originalHeight, "");
                    ShareOperation.shareToWxFriendCircle();
                }
            } else if (id == R.id.ll_weixin_friend) {
                if (!TextUtils.isEmpty(path)) {
                    ShareOperation.setShareComment(MyLiveListYuGaoShareActivity.this, path, originalWidth, originalHeight, "");
                    ShareOperation.shareToWx();
                }
            } else if (id == R.id.ll_sina_weibo) {
                if (!TextUtils.isEmpty(path)) {
                    ShareOperation.shareToSinaWeibo(MyLiveListYuGaoShareActivity.this, path);
                }
            } else if (id == R.id.ll_save_pic) {
                if (!TextUtils.isEmpty(path)) {
                    saveImage(MyLiveListYuGaoShareActivity.this, path);
                }
            }
        }
    }

    private void saveImage(Context context, String shareSmallImg) {
        // A FragmentActivity context first requests storage write permission and saves only if it
        // is granted; a denial does nothing. Any other context saves straight away.
        if (context instanceof FragmentActivity) {
            PermissionUtils.getPermissions((FragmentActivity) context, Manifest.permission.WRITE_EXTERNAL_STORAGE, granted -> {
                if (granted) {
                    toSaveImage(context, shareSmallImg);
                }
            });
        } else {
            toSaveImage(context, shareSmallImg);
        }
    }

    private void toSaveImage(Context context, String shareSmallImg) {
        // Runs through the async transformer. It decodes the local poster, saves it as a JPEG
        // named with the current millisecond so repeated saves do not overwrite each other, and
        // scans the file into the gallery only after a successful write. The toast appears only
        // for true, so a failed decode or write shows nothing.
        Observable.fromCallable(() -> {
            File fileDir = getExternalStorage(context, "poster_img");
            File file = new File(fileDir, "poster" + System.currentTimeMillis() + ".jpg");
            Bitmap bitmap = ImageUtils.getBitmap(shareSmallImg);
            boolean success = false;
            if (bitmap != null && !bitmap.isRecycled()) {
                success = ImageUtils.save(bitmap, file, Bitmap.CompressFormat.JPEG, true);
                if (success) {
                    scanPhoto(context, file);
                }
            }
            return success;
        }).compose(RxAndroidUtils.async())
                .subscribe(aBoolean -> {
                    if (aBoolean) {
                        ToastUtils.showShort("图片保存成功!");
                    }
                });

    }

    private File getExternalStorage(Context context, String dir) {
        File directoryPictures = null;
        // When the SD card is mounted, this uses DCIM/Camera under external storage: it creates
        // the directory if it is absent and deletes a plain file found at that path. Otherwise it
        // falls back to DirUtils' disk files dir, the only place the dir argument is used.
        if (FileUtil.isSDCARDMounted()) {
            directoryPictures = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/DCIM/Camera");
            if (directoryPictures.exists()) {
                if (!directoryPictures.isDirectory()) {
                    directoryPictures.delete();
                }
            } else {
                directoryPictures.mkdirs();
            }
        } else {
            directoryPictures = DirUtils.getDiskFilesDir(context, dir);
        }

        return directoryPictures;
    }

    /**
     * Sends the saved file's Uri with the media scanner action so the image can show up in gallery
     * apps.
     */
    private static void scanPhoto(Context context, File imageFile) {
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri contentUri = Uri.fromFile(imageFile);
        mediaScanIntent.setData(contentUri);
        context.sendBroadcast(mediaScanIntent);
    }

}
