/*
 * Lets the user gather photos from the camera or an album screen, reorder them by long-press drag,
 * delete them, and return the list to the caller. The list imgs comes in through the arguments and
 * is the state everything shares. Two grids are drawn over it: the front grid shows imgs itself,
 * and the back grid shows imgs2, which copies imgs and adds an "add" cell while there are fewer
 * than five photos. Every change ends in notifyData, which rebuilds imgs2 and refreshes both
 * grids. Camera and album results arrive in onActivityResult, which compresses the images with
 * ImageZip, and setResult sends imgs back under KEY_URLS.
 */
package com.jalrarix.publish.newpublish;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.ItemTouchHelper;

import com.jalrarix.common.util.ImageZip;
import com.jalrarix.core.task.CommonAsyncTask;
import com.jalrarix.library.adapter.util.recyclerview.CommonAdapter;
import com.jalrarix.library.adapter.util.recyclerview.base.ViewHolder;
import com.jalrarix.library.networkimage.HouseDraweeView;
import com.jalrarix.library.ui.PicCropActivity;
import com.jalrarix.library.ui.base.BaseFragment;
import com.jalrarix.library.ui.popup.dialog.TipDialog;
import com.jalrarix.library.ui.popup.select.SingleSelectPopupwindow;
import com.jalrarix.library.ui.popup.select.listener.OnSingleSelectListener;
import com.jalrarix.library.ui.util.PermissionUtils;
import com.jalrarix.library.ui.util.RecycleGridDragCallback;
import com.jalrarix.library.ui.views.image.AlbumActivity;
import com.jalrarix.library.ui.views.image.AlbumInitHelper;
import com.jalrarix.library.ui.views.image.ImageItem;
import com.jalrarix.publish.R;
import com.jalrarix.publish.databinding.FragmentPublishIdentifiBinding;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

public class PublishIdentifiFragment extends BaseFragment {
  /**
   * The timer shows these tips in turn; showTipIndex modulo the length wraps around, so the fifth
   * tick shows the first tip again.
   */
  public static final int[] TIPS = {R.string.tip_idendifi_photo, R.string.tip_takephoto3,
      R.string.tip_takephoto4, R.string.tip_takephoto5};
  /**
   * Also passed as the permission request code for the camera.
   */
  private static final int REQUEST_CODE_TAKE = 1;
  /**
   * Used for both the crop screen and the album screen, because both results are read back from
   * the shared AlbumInitHelper chosen list.
   */
  private static final int REQUEST_CODE_THUNB = 2;
  /**
   * Limit that controls the add cell: with 4 photos imgs2 holds 4 items plus ADD, and with 5 it
   * holds no ADD.
   */
  private static final int MAX_LENGTH = 5;
  /**
   * Marker in imgs2 for the one back-grid cell that stays visible.
   */
  public static final String ADD = "add";
  public static final String KEY_URLS = "idendifiUrls";
  FragmentPublishIdentifiBinding binding;
  SingleSelectPopupwindow selectPopupwindow;
  ArrayList<ImageItem> imgs;
  /**
   * Raw list that mixes ImageItem objects with the ADD string, so it is read only through Object.
   */
  ArrayList imgs2;
  CommonAdapter<ImageItem> adapter;
  /**
   * Set on long press and cleared on each front-grid bind; while it is set, the grid touch
   * listener does not open the picker.
   */
  boolean isDrag;
  ItemTouchHelper mItemTouchHelper;
  CountDownTimer timer;
  /**
   * Static, so the camera target URI is shared by every instance of this fragment in the process.
   */
  private static Uri take_image_uri;
  /** 拍照Uri path */
  private static String take_image_uri_save;

  int showTipIndex;

  /** 用于临时保存拍照得到的图片 */
  private String mTempFileForCapture;

  /**
   * Holds the most recent compressed path; the background loop overwrites it once for each image.
   */
  private String mTempFileForCrop;

  @Override
  protected int setLayoutId() {
    return R.layout.fragment_publish_identifi;
  }

  @Override
  protected void findViews() {
    binding = (FragmentPublishIdentifiBinding) getBinding();
  }

  @Override
  protected void initViews() {
    // Integer.MAX_VALUE milliseconds with a 3000 ms interval makes the timer tick every three
    // seconds for the life of the view; onDestroyView cancels it.
    timer = new CountDownTimer(Integer.MAX_VALUE, 3000) {
      @Override
      public void onTick(long millisUntilFinished) {
        binding.mTip.setText(
            "小技巧：" + getString(PublishIdentifiFragment.TIPS[showTipIndex++ % TIPS.length]));
      }

      @Override
      public void onFinish() {
      }
    };
    timer.start();


    // imgs must already be set here; getData fills it and falls back to an empty list.
    imgs2 = new ArrayList();
    imgs2.addAll(imgs);
    if (imgs2.size() < MAX_LENGTH) {
      imgs2.add(ADD);
    }

    // Bound directly to imgs, so changing imgs and calling notifyData is enough to redraw this
    // grid.
    adapter = new CommonAdapter<ImageItem>(getActivity(), R.layout.item_publish_photos, imgs) {
      @Override
      protected void convert(ViewHolder holder, ImageItem item, final int i) {
        isDrag = false;
        // Paths that start with http load as a URL; any other path, null included, goes to
        // setImageFile.
        if (item.getImageZipPath() != null && item.getImageZipPath().startsWith("http")) {
          ((HouseDraweeView) holder.getView(R.id.m_img)).setImageURI(item.getImageZipPath());
        } else {
          ((HouseDraweeView) holder.getView(R.id.m_img)).setImageFile(item.getImageZipPath());
        }
        holder.getConvertView().setOnClickListener(view -> {
          // The position is read at tap time, and a negative value means the holder has no adapter
          // position, so the tap is ignored.
          int current = holder.getAdapterPosition();
          if (current < 0) {
            return;
          }
          Intent intent = new Intent(getActivity(), PicCropActivity.class);
          intent.putExtra("position", current);
          // Copies imgs into the shared chosen list, so the crop screen sees the current set; on
          // return, imgs is rebuilt from that list.
          reBuildChooseList(imgs);
          startActivityForResult(intent, REQUEST_CODE_THUNB);
        });

        holder.setOnClickListener(R.id.m_delete, view -> {
          // The removal is by the holder's current position at tap time.
          int current = holder.getAdapterPosition();
          if (current < 0) {
            return;
          }
          imgs.remove(current);
          notifyData();
        });
        holder.getConvertView().setOnLongClickListener(new View.OnLongClickListener() {
          @Override
          public boolean onLongClick(View v) {
            // Hands this holder to the drag helper attached to mGrid.
            mItemTouchHelper.startDrag(holder);
            Vibrator vib = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);
            vib.vibrate(70);
            isDrag = true;
            // Returning true consumes the long press, so the click listener does not also open the
            // crop screen.
            return true;
          }
        });

        holder.setVisible(R.id.m_first, false);
      }
    };

    binding.mGridBack.setAdapter(
        new CommonAdapter<Object>(getActivity(), R.layout.item_publish_photos, imgs2) {

          @Override
          protected void convert(ViewHolder holder, Object item, int i) {
            ((HouseDraweeView) holder.getView(R.id.m_img)).setImageResource(R.drawable.icon_add_publish_pic);
            // INVISIBLE keeps each photo cell's space, so the one visible add cell sits in the
            // slot after the last photo.
            holder.getConvertView().setVisibility(ADD.equals(item) ? View.VISIBLE : View.INVISIBLE);
            holder.setVisible(R.id.m_first, false);
            holder.setVisible(R.id.m_delete, false);
            holder.getConvertView().setOnClickListener(view -> {
              selectPopupwindow.showAtButtom(PublishIdentifiFragment.this);
            });
            // The title is refreshed when cell 0 binds; with 3 photos it reads "3张图片".
            if (i == 0) {
              binding.headView.setTvTitleText(
                  String.format("%d张图片", imgs.size()));
            }
          }
        });
    mItemTouchHelper = new ItemTouchHelper(new RecycleGridDragCallback(imgs, adapter));
    mItemTouchHelper.attachToRecyclerView(binding.mGrid);
    binding.mGrid.setAdapter(adapter);


    // The labels are compared by equals in the listener below, so the two strings must stay
    // identical.
    ArrayList<String> menus = new ArrayList<String>() {
      {
        add("拍照");
        add("相册选择");
      }
    };
    selectPopupwindow = new SingleSelectPopupwindow(getActivity(), menus);
    selectPopupwindow.setOnSingleSelectListener((OnSingleSelectListener<String>) s -> {
      if ("拍照".equals(s)) {
        PermissionUtils.getPermissions(this, REQUEST_CODE_TAKE, result -> {
              if (result) {
                //拍照
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // 指定存放拍摄照片的位置
                intent.putExtra(MediaStore.EXTRA_OUTPUT, setTakePictureUri());
                intent.putExtra("orientation", 0);
                try {
                  startActivityForResult(intent, REQUEST_CODE_TAKE);
                } catch (ActivityNotFoundException e) {
                }
              }
            },
            new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE});
      } else {
        PermissionUtils.getPermissions(this, Manifest.permission.READ_EXTERNAL_STORAGE,
            new PermissionUtils.GetPermissionsListener() {
              @Override
              public void getPermissions(boolean result) {
                if (result) {
                  //相册
                  Intent intent = new Intent(getActivity(), AlbumActivity.class);
                  // The chosen list is reset and then seeded with imgs; currentsize and
                  // picturesize tell the album how many more it may add.
                  AlbumInitHelper.reBuild();
                  //重置选项
                  for (ImageItem imageItem : AlbumInitHelper.getChoosedPicList()) {
                    imageItem.setSelected(false);
                  }
                  AlbumInitHelper.getChoosedPicList().clear();
                  //给定已选择项
                  for (ImageItem imageItem : imgs) {
                    imageItem.setSelected(true);
                  }
                  AlbumInitHelper.getChoosedPicList().addAll(imgs);
                  intent.putExtra("currentsize", imgs.size());
                  intent.putExtra("picturesize", MAX_LENGTH);

                  startActivityForResult(intent, REQUEST_CODE_THUNB);

                }
              }
            });
      }
    });


  }

  @Override
  protected void addListener() {
    binding.headView.getBtn_left().setOnClickListener(view -> {
      setResult();
    });
    binding.headView.getBtn_right().setOnClickListener(view -> {
          TipDialog tipDialog = new TipDialog(getActivity(), getString(R.string.tip_idendifi_takephoto));
          tipDialog.show();
        }
    );
    binding.mTip.setOnClickListener(view -> {
      TipDialog tipDialog = new TipDialog(getActivity(), getString(R.string.tip_idendifi_takephoto));
      tipDialog.show();
    });

    // A touch anywhere on the grid opens the picker when not dragging and below the limit;
    // returning false lets the RecyclerView and the drag helper still get the event.
    binding.mGrid.setOnTouchListener((view, motionEvent) -> {
      if (!isDrag && imgs.size() < MAX_LENGTH) {
        selectPopupwindow.showAtButtom(PublishIdentifiFragment.this);
      }
      return false;
    });

    binding.mSubmit.setOnClickListener(view -> {
      setResult();
    });

  }

  /**
   * The back button and submit both call this, so leaving with the back button also returns the
   * edited list with RESULT_OK.
   */
  private void setResult() {
    Bundle bundle = new Bundle();
    bundle.putParcelableArrayList(PublishIdentifiFragment.KEY_URLS, imgs);
    PublishIdentifiFragment.this.setFragmentResult(Activity.RESULT_OK, bundle);
    pop();
  }

  @Override
  public void onLazyInitView(@Nullable Bundle savedInstanceState) {
    super.onLazyInitView(savedInstanceState);
  }


  /**
   * 重组已选列表
   */
  final void reBuildChooseList(List<ImageItem> list) {
    for (ImageItem imageItem : AlbumInitHelper.getChoosedPicList()) {
      imageItem.setSelected(false);
    }
    for (ImageItem entity : list) {
      entity.setSelected(true);
    }
    AlbumInitHelper.getChoosedPicList().clear();
    AlbumInitHelper.getChoosedPicList().addAll(list);
  }

  /**
   * 设置URI.
   *
   * @return the uri
   */
  private Uri setTakePictureUri() {
    // Inserts an empty image row for the camera to fill; a failed insert gives null, which leaves
    // take_image_uri_save null so onActivityResult returns early.
    ContentValues value = new ContentValues(3);
    value.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, getString(R.string.app_name));
    value.put(MediaStore.Images.ImageColumns.DESCRIPTION, getString(R.string.app_name));
    value.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/jpeg");
    take_image_uri = getActivity().getContentResolver()
        .insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, value);

    take_image_uri_save = take_image_uri != null ? take_image_uri.toString() : null;
    return take_image_uri;
  }

  private static String getRealPath(Activity context, Uri uri) {
    String filePath;
    try {
      // Any exception, such as a missing column or a null cursor, falls back to the URI's own
      // path.
      Cursor cursor = context.managedQuery(uri, new String[]{MediaStore.Images.Media.DATA}, null,
          null, null);
      int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
      cursor.moveToFirst();
      filePath = cursor.getString(column_index);
    } catch (Exception e) {
      filePath = uri.getPath();
    }
    return filePath;
  }

  final void notifyData() {
    // Rebuilt from imgs each time: 2 photos give 3 entries with ADD last, and 5 give exactly 5.
    imgs2.clear();
    imgs2.addAll(imgs);
    if (imgs2.size() < MAX_LENGTH) {
      imgs2.add(ADD);
    }
    adapter.notifyDataSetChanged();
    binding.mGridBack.getAdapter().notifyDataSetChanged();
    binding.headView.setTvTitleText(String.format("%d张图片", imgs == null ? 0 : imgs.size()));
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent intent) {
    // Cancelled or failed results change nothing.
    if (Activity.RESULT_OK == resultCode) {
      switch (requestCode) {
        case REQUEST_CODE_TAKE:
          if (TextUtils.isEmpty(take_image_uri_save)) {
            return;
          }
          // Broadcasts a media scan so other apps can see the new photo.
          Intent media = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
          Uri localUri = Uri.parse(take_image_uri_save);
          media.setData(localUri);
          getActivity().sendBroadcast(media);
          mTempFileForCapture = getRealPath(getActivity(), Uri.parse(take_image_uri_save));
          ImageItem imageItem = new ImageItem(mTempFileForCapture, true);

          // If no file path was found, the ImageItem built above is dropped and nothing is added.
          if (TextUtils.isEmpty(mTempFileForCapture)) {
            return;
          }

          try {
            // A FileNotFoundException here means the photo is not added.
            mTempFileForCrop = ImageZip.zipPhoto(mTempFileForCapture, getActivity());
            imageItem.setImageZipPath(mTempFileForCrop);
            imgs.add(imageItem);
            notifyData();
          } catch (FileNotFoundException e) {
            e.printStackTrace();
          }
          break;
        case REQUEST_CODE_THUNB:
          // imgs is replaced by the album's chosen list and shown at once, then compressed in the
          // background and refreshed again.
          getPathListFromNew(imgs, AlbumInitHelper.getChoosedPicList());
          notifyData();
          new CommonAsyncTask<Boolean>(getActivity(), R.string.loading) {
            @Override
            public Boolean onDoInBackgroup() {
              // Every image is compressed again, including earlier ones; when one fails, its zip
              // path keeps the earlier value, or its original path when it has none, and the loop
              // moves on to the rest.
              for (int i = 0; i < imgs.size(); i++) {
                mTempFileForCrop = "";
                try {
                  mTempFileForCrop = ImageZip.zipPhoto(imgs.get(i).getImagePath(), getActivity());
                  imgs.get(i).setImageZipPath(mTempFileForCrop);
                } catch (Exception e) {
                  e.printStackTrace();
                  if (imgs.get(i).getImageZipPath() == null) {
                    imgs.get(i).setImageZipPath(imgs.get(i).getImagePath());
                  }
                }
              }
              return true;
            }

            @Override
            protected void onDialogCancel() {
              super.onDialogCancel();
              // Cancelling the loading dialog also cancels the task with interruption.
              cancel(true);
            }

            @Override
            public void onAfterDoInBackgroup(Boolean data) {
              notifyData();
            }
          }.execute();

          break;
        default:
          break;
      }
    }
  }

  /**
   * The parameter imgs hides the field; it is cleared and then refilled, and the items' selected
   * flags are cleared afterward.
   */
  private void getPathListFromNew(List<ImageItem> imgs, final List<ImageItem> imageItems) {
    imgs.clear();
    imgs.addAll(imageItems);

    for (ImageItem imageItem : imageItems) {
      imageItem.setSelected(false);
    }
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Stops the ticks from writing tips into the binding after the view is gone.
    if (timer != null) {
      timer.cancel();
    }
  }

  @Override
  protected void getData() {
    imgs = getArguments().getParcelableArrayList(KEY_URLS);
    // A missing key gives an empty list, so the rest of the code can assume imgs is not null.
    imgs = imgs == null ? new ArrayList<>() : imgs;
  }

  /**
   * The list travels in the arguments bundle and getData reads it back.
   */
  public static PublishIdentifiFragment newInstance(ArrayList<ImageItem> urls) {
    Bundle arg = new Bundle();
    arg.putParcelableArrayList(KEY_URLS, urls);
    PublishIdentifiFragment publishIdentifiFragment = new PublishIdentifiFragment();
    publishIdentifiFragment.setArguments(arg);
    return publishIdentifiFragment;
  }
}
