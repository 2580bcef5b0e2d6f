/*
 * Lets the user attach three groups of credential photos to an existing sell listing and resubmit
 * it: property certificate pages, the owner's ID card, and other supporting documents. initData
 * loads the listing into a PublishForm, and initView builds three photo grids. Each grid is backed
 * by a list that ends in an add placeholder while it is below its cap. The shared field sign
 * records which section the user last touched, so the popup, onActivityResult and notifyData all
 * act on that section's list and adapter. setResult uploads local files, joins the resulting URLs
 * per section, and sends the update request.
 */
package com.jalrarix.publish.newpublish;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.blankj.utilcode.util.ToastUtils;
import com.jalrarix.common.util.ImageZip;
import com.jalrarix.core.task.CommonAsyncTask;
import com.jalrarix.library.adapter.util.recyclerview.CommonAdapter;
import com.jalrarix.library.adapter.util.recyclerview.base.ViewHolder;
import com.jalrarix.library.networkimage.HouseDraweeView;
import com.jalrarix.library.profile.UserProfile;
import com.jalrarix.library.type.PublishMethod;
import com.jalrarix.library.ui.PicCropActivity;
import com.jalrarix.library.ui.base.BaseCompatActivity;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.RxAndroidUtils;
import com.jalrarix.library.ui.popup.dialog.ModalDialog;
import com.jalrarix.library.ui.popup.select.SingleSelectPopupwindow;
import com.jalrarix.library.ui.popup.select.listener.OnSingleSelectListener;
import com.jalrarix.library.ui.util.PermissionUtils;
import com.jalrarix.library.ui.util.StatusBarUtil;
import com.jalrarix.library.ui.views.SpannableTextView;
import com.jalrarix.library.ui.views.image.AlbumActivity;
import com.jalrarix.library.ui.views.image.AlbumInitHelper;
import com.jalrarix.library.ui.views.image.ImageItem;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.model.PublishHouse;
import com.jalrarix.publish.R;
import com.jalrarix.publish.databinding.ActivityPublishIdphotoBinding;
import com.jalrarix.publish.model.PublishForm;
import com.jalrarix.taofang.net.http.SecondSellUrlService;
import com.jalrarix.taofang.net.model.BaseRoot;
import com.jalrarix.taofang.net.observable.ProgressUploadOnSubscribe;
import com.jalrarix.taofang.net.service.NewRentTFUrlService;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;

public class PublishIDPhotoActivity extends BaseCompatActivity {
    public static final String ADD = "add";
    /**
     * Intent extra key for the listing id; start writes it and initData reads it back.
     */
    public static final String KEY_ID = "houseId";
    private ActivityPublishIdphotoBinding binding;
    /**
     * Also passed as the request code for the camera permission request, not only for the camera
     * activity.
     */
    private static final int REQUEST_CODE_TAKE = 1;
    /**
     * Shared by the album picker and the crop screen; both results are handled the same way, by
     * reading AlbumInitHelper's chosen list back into the current section.
     */
    private static final int REQUEST_CODE_THUNB = 2;
    /**
     * Static, so the MediaStore row created before launching the camera is still known when the
     * result arrives. setTakePictureUri sets it and onActivityResult reads it.
     */
    private static String take_image_uri_save;
    private static Uri take_image_uri;

    private String houseId;
    /**
     * Real file path of the last captured photo, resolved from the MediaStore uri.
     */
    private String mTempFileForCapture;
    /**
     * Scratch holder for the most recent compressed output path; it is reset and reused for every
     * item compressed.
     */
    private String mTempFileForCrop;
    /**
     * Each list holds one section's photos and, while below its cap, one trailing ImageItem(true)
     * placeholder that renders as the add button: imgs1 is the certificate, imgs2 the ID card and
     * imgs3 the other documents.
     */
    ArrayList<ImageItem> imgs1;
    ArrayList<ImageItem> imgs2;
    ArrayList<ImageItem> imgs3;
    private CommonAdapter<ImageItem> adapter1;
    private CommonAdapter<ImageItem> adapter2;
    private CommonAdapter<ImageItem> adapter3;
    /**
     * Section selector: 1, 2 or 3. It starts at 0. The picking code routes any value other than 1
     * or 2 to imgs3, while notifyData ignores values outside 1 to 3.
     */
    int sign;
    SingleSelectPopupwindow selectPopupwindow;
    /**
     * Filled asynchronously by initData; setResult's upload completion writes the image fields
     * into it and submits it.
     */
    PublishForm form;

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        // The binding created here is what initView later uses to reach every view.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_publish_idphoto);
        StatusBarUtil.setStatusBarColorWithPaddingTop(this, Color.WHITE);
    }

    @Override
    protected void initData() {
        houseId = getIntent().getStringExtra(KEY_ID);
        HashMap<String, String> params = new HashMap<>();
        params.put("method", PublishMethod.GET_SELL_INFO.getValue());
        params.put("telno", UserProfile.instance().getMobile());
        params.put("id", houseId);
        // Requests the listing detail with the method, the user's phone number and the listing id.
        // On result 1 with data, the id is copied explicitly and copyFrom fills the rest. Any
        // other result or an error shows a toast and closes the screen.
        RetrofitSingleton.create(SecondSellUrlService.class)
                .getPublishDetail(params)
                .compose(RxAndroidUtils.asyncAndDialog(this, getString(R.string.text_get_publish_detail)))
                .subscribe(res -> {
                    if (res.getResult() == 1 && res.getData() != null) {
                        form = new PublishForm();
                        form.id = res.getData().id;
                        form.copyFrom(res.getData());
                    } else {
                        ToastUtils.showShort(R.string.text_get_publish_detail_fail);
                        PublishIDPhotoActivity.this.finish();
                    }
                }, e -> {
                    ToastUtils.showShort(R.string.text_get_publish_detail_fail);
                    PublishIDPhotoActivity.this.finish();
                });

        notifyData();
    }

    @Override
    protected void initView() {
        // Section headings, each followed by a gray hint: the certificate page must show the name
        // and address, the ID card must show the name and photo, and the third section accepts
        // agreements, licences, marriage or notarial certificates.
        binding.stv1.setSpannableText(new SpannableTextView.SpannableItem("房屋证件"));
        binding.stv1.appendSpannable(new SpannableTextView.SpannableItem("（需上传有姓名和具体地址的那一页）", R.color.gray_999999, 16));
        binding.stv2.setSpannableText(new SpannableTextView.SpannableItem("房主身份证"));
        binding.stv2.appendSpannable(new SpannableTextView.SpannableItem("（需露出姓名和照片）", R.color.gray_999999, 16));
        binding.stv3.setSpannableText(new SpannableTextView.SpannableItem("其他类型证件"));
        binding.stv3.appendSpannable(new SpannableTextView.SpannableItem("（委托协议、营业执照、结婚证、公证书等）", R.color.gray_999999, 16));
        binding.headView.getBtn_left().setOnClickListener(v -> this.finish());
        // Calls this class's private no-argument setResult, the submit flow, not
        // Activity.setResult(int).
        binding.mSubmit.setOnClickListener(v -> setResult());

        // Two choices, camera and album. The listener below compares against the camera literal,
        // so the two texts must stay identical.
        selectPopupwindow = new SingleSelectPopupwindow(this, new ArrayList<String>() {{
            add("拍照");
            add("相册选择");
        }});

        selectPopupwindow.setOnSingleSelectListener((OnSingleSelectListener<String>) choice -> {
            if ("拍照".equals(choice)) {
                // On grant, a MediaStore row is created and its uri is passed as EXTRA_OUTPUT, so
                // the camera app writes the photo into that row. If no camera app exists,
                // ActivityNotFoundException is swallowed and nothing happens.
                PermissionUtils.getPermissions(PublishIDPhotoActivity.this, REQUEST_CODE_TAKE, pass -> {
                    if (pass) {
                        //调用系统相机
                        Intent intent_take = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        intent_take.putExtra(MediaStore.EXTRA_OUTPUT,
                                setTakePictureUri());
                        intent_take.putExtra("orientation", 0);
                        // 回调
                        try {
                            startActivityForResult(intent_take,
                                    REQUEST_CODE_TAKE);
                        } catch (ActivityNotFoundException e) {
                        }
                    }
                }, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
            } else {
                // The album path needs only storage read permission.
                PermissionUtils.getPermissions(PublishIDPhotoActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE, pass -> {
                    if (pass) {
                        //相册选择
                        Intent albumIntent = new Intent(PublishIDPhotoActivity.this,
                                AlbumActivity.class);

                        // Resets the shared album selection: earlier choices are unselected and
                        // cleared, then this section's real photos are marked selected and added,
                        // so the album opens with them preselected.
                        AlbumInitHelper.reBuild();
                        for (ImageItem item1 : AlbumInitHelper.getChoosedPicList()) {
                            item1.setSelected(false);
                        }
                        AlbumInitHelper.getChoosedPicList().clear();
                        ArrayList<ImageItem> listImageItems;
                        if (sign == 1) {
                            listImageItems = imgs1;
                        } else if (sign == 2) {
                            listImageItems = imgs2;
                        } else {
                            listImageItems = imgs3;
                        }
                        for (ImageItem item : listImageItems) {
                            if (!item.isAdd()) {
                                item.setSelected(true);
                            }
                        }
                        for (int i = 0; i < listImageItems.size(); i++) {
                            if (!listImageItems.get(i).isAdd()) {
                                AlbumInitHelper.getChoosedPicList().add(
                                        listImageItems.get(i));
                            }
                        }

                        // Subtracts one for the placeholder. The popup is reachable only by
                        // tapping the placeholder, so the list has one here. For example, three
                        // photos plus the placeholder give size 4 and currentsize 3.
                        albumIntent.putExtra("currentsize", listImageItems.size() - 1);
                        // Caps are 5 photos for the certificate and ID sections and 20 for other
                        // documents, the same values notifyData passes to setData.
                        int maxCount = sign == 1 || sign == 2 ? 5 : 20;
                        albumIntent.putExtra("picturesize", maxCount);
                        startActivityForResult(albumIntent, REQUEST_CODE_THUNB);
                    }
                });
            }
        });
        // Each list starts with only the placeholder, so every grid first shows just the add
        // button.
        imgs1 = new ArrayList<ImageItem>();
        imgs1.add(new ImageItem(true));

        imgs2 = new ArrayList<ImageItem>();
        imgs2.add(new ImageItem(true));

        imgs3 = new ArrayList<ImageItem>();
        imgs3.add(new ImageItem(true));
        // Binds certificate items. The placeholder shows the add icon and opens the source popup
        // for section 1. A photo shows a delete button and opens the crop screen when tapped.
        adapter1 = new CommonAdapter<ImageItem>(this, R.layout.item_publish_photos, imgs1) {
            @Override
            protected void convert(ViewHolder s, ImageItem item, final int position) {
                if (item.isAdd()) {
                    ((HouseDraweeView) s.getView(R.id.m_img)).setImageResource(R.drawable.icon_add_publish_pic);
                    s.getConvertView().setVisibility(View.VISIBLE);
                    s.setVisible(R.id.m_first, false);
                    s.setVisible(R.id.m_delete, false);
                    s.getConvertView().setOnClickListener(v -> {
                        sign = 1;
                        selectPopupwindow.showAtBottom(PublishIDPhotoActivity.this);
                    });
                } else {
                    s.setVisible(R.id.m_delete, true);
                    s.setVisible(R.id.m_first, false);
                    // A zip path starting with http is an image already stored on the server,
                    // loaded by URL; anything else is a local compressed file.
                    if (item.getImageZipPath() != null
                            && item.getImageZipPath().startsWith("http")) {
                        ((HouseDraweeView) s.getView(R.id.m_img)).setImageURI(item.getImageZipPath());
                    } else {
                        ((HouseDraweeView) s.getView(R.id.m_img)).setImageFile(item.getImageZipPath());
                    }
                    // Before opening the crop screen, reBuildChooseList copies this whole list,
                    // including any placeholder, into the shared chosen list. The
                    // REQUEST_CODE_THUNB result then replaces the list from it.
                    s.getConvertView().setOnClickListener(v -> {
                        Intent intent = new Intent(thisInstance, PicCropActivity.class);
                        intent.putExtra("position", position);
                        reBuildChooseList(imgs1);
                        sign = 1;
                        startActivityForResult(intent, REQUEST_CODE_THUNB);
                    });
                    // Removes by the bound position, then notifyData re-adds a placeholder if the
                    // list is now below its cap. For example, deleting one of 5 photos leaves 4
                    // and brings the add button back.
                    s.setOnClickListener(R.id.m_delete, v -> {
                        imgs1.remove(position);
                        sign = 1;
                        notifyData();
                    });
                }
            }
        };
        binding.mGrid1.setAdapter(adapter1);
        // Same binding as adapter1, but for the ID card list with sign 2.
        adapter2 = new CommonAdapter<ImageItem>(this, R.layout.item_publish_photos, imgs2) {
            @Override
            protected void convert(ViewHolder s, ImageItem item, int position) {
                if (item.isAdd()) {
                    ((HouseDraweeView) s.getView(R.id.m_img)).setImageResource(R.drawable.icon_add_publish_pic);
                    s.getConvertView().setVisibility(View.VISIBLE);
                    s.setVisible(R.id.m_first, false);
                    s.setVisible(R.id.m_delete, false);
                    s.getConvertView().setOnClickListener(v -> {
                        sign = 2;
                        selectPopupwindow.showAtBottom(thisInstance);
                    });
                } else {
                    s.setVisible(R.id.m_delete, true);
                    s.setVisible(R.id.m_first, false);
                    if (item.getImageZipPath() != null
                            && item.getImageZipPath().startsWith("http")) {
                        ((HouseDraweeView) s.getView(R.id.m_img)).setImageURI(item.getImageZipPath());
                    } else {
                        ((HouseDraweeView) s.getView(R.id.m_img)).setImageFile(item.getImageZipPath());
                    }
                    s.getConvertView().setOnClickListener(v -> {
                        Intent intent = new Intent(thisInstance, PicCropActivity.class);
                        intent.putExtra("position", position);
                        reBuildChooseList(imgs2);
                        sign = 2;
                        startActivityForResult(intent, REQUEST_CODE_THUNB);
                    });
                    s.setOnClickListener(R.id.m_delete, v -> {
                        imgs2.remove(position);
                        sign = 2;
                        notifyData();
                    });
                }
            }
        };
        binding.mGrid2.setAdapter(adapter2);
        // Same binding for the other-documents list with sign 3, whose cap is 20.
        adapter3 = new CommonAdapter<ImageItem>(this, R.layout.item_publish_photos, imgs3) {
            @Override
            final protected void convert(ViewHolder s, ImageItem item, final int position) {
                if (item.isAdd()) {
                    ((HouseDraweeView) s.getView(R.id.m_img)).setImageResource(R.drawable.icon_add_publish_pic);
                    s.getConvertView().setVisibility(View.VISIBLE);
                    s.setVisible(R.id.m_first, false);
                    s.setVisible(R.id.m_delete, false);
                    s.getConvertView().setOnClickListener(v -> {
                        sign = 3;
                        selectPopupwindow.showAtBottom(thisInstance);
                    });
                } else {
                    s.setVisible(R.id.m_delete, true);
                    s.setVisible(R.id.m_first, false);
                    if (item.getImageZipPath() != null
                            && item.getImageZipPath().startsWith("http")) {
                        ((HouseDraweeView) s.getView(R.id.m_img)).setImageURI(item.getImageZipPath());
                    } else {
                        ((HouseDraweeView) s.getView(R.id.m_img)).setImageFile(item.getImageZipPath());
                    }
                    s.getConvertView().setOnClickListener(v -> {
                        Intent intent = new Intent(thisInstance, PicCropActivity.class);
                        intent.putExtra("position", position);
                        reBuildChooseList(imgs3);
                        sign = 3;
                        startActivityForResult(intent, REQUEST_CODE_THUNB);
                    });
                    s.setOnClickListener(R.id.m_delete, v -> {
                        imgs3.remove(position);
                        sign = 3;
                        notifyData();
                    });
                }
            }

        };
        binding.mGrid3.setAdapter(adapter3);

    }

    /**
     * Refreshes only the section named by sign, with that section's cap; for any other sign value
     * it does nothing.
     */
    final void notifyData() {
        switch (sign) {
            case 1:
                setData(imgs1, 5, adapter1);
                break;
            case 2:
                setData(imgs2, 5, adapter2);
                break;
            case 3:
                setData(imgs3, 20, adapter3);
                break;
        }
    }

    /**
     * Inserts an empty JPEG row into external MediaStore, with display name and description taken
     * from app_name. If the insert fails, both stored values are null, and onActivityResult's
     * empty check then skips the capture.
     */
    private Uri setTakePictureUri() {
        ContentValues values = new ContentValues(3);
        values.put(MediaStore.Images.Media.DISPLAY_NAME,
                getString(R.string.app_name));
        values.put("description", getString(R.string.app_name));
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        take_image_uri = getContentResolver().insert(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        take_image_uri_save = take_image_uri == null ? null : take_image_uri
                .toString();
        return take_image_uri;
    }

    /**
     * Normalises a list to end in exactly one placeholder, and only while it is below maxCount.
     * The i-- keeps the element shifted into slot i from being skipped. For example, [p, a, b]
     * with cap 5 becomes [a, b] and then [a, b, p]; a list holding 5 photos gets no placeholder.
     */
    private void setData(ArrayList<ImageItem> imgs, int maxCount,
                         CommonAdapter<ImageItem> adapter) {
        for (int i = 0; i < imgs.size(); i++) {
            if (imgs.get(i).isAdd()) {
                imgs.remove(i);
                i--;
            }
        }
        if (imgs.size() < maxCount) {
            imgs.add(new ImageItem(true));
        }
        adapter.notifyDataSetChanged();
    }

    private void setResult() {
        // A list counts as empty when it holds at most one item or starts with the placeholder.
        // Submit is blocked only when all three lists are empty.
        if ((imgs1.size() <= 1 || imgs1.get(0).isAdd()) && (imgs2.size() <= 1 || imgs2.get(0).isAdd()) && (imgs3.size() <= 1 || imgs3.get(0).isAdd())) {
            new ModalDialog.Builder()
                    .content("请先选择照片")
                    .left("我知道了")
                    .build(this)
                    .show();
            return;
        }

        // Placeholders are stripped so the loops below see only real photos.
        for (int i = 0; i < imgs1.size(); i++) {
            if (imgs1.get(i).isAdd()) {
                imgs1.remove(i);
                i--;
            }
        }

        for (int i = 0; i < imgs2.size(); i++) {
            if (imgs2.get(i).isAdd()) {
                imgs2.remove(i);
                i--;
            }
        }

        for (int i = 0; i < imgs3.size(); i++) {
            if (imgs3.get(i).isAdd()) {
                imgs3.remove(i);
                i--;
            }
        }

        // Parallel lists: the file at each index is uploaded with the tag at the same index
        // ("else", "house" or "id_card"). Other documents are queued first, then certificate, then
        // ID card.
        ArrayList<File> files = new ArrayList<>();
        ArrayList<String> fileType = new ArrayList<>();

        // Each buffer collects comma-terminated URLs, for example "u1,u2,". Remote items are
        // appended now and uploaded ones in onNext; otherImage takes results that match no
        // section.
        StringBuffer otherImage = new StringBuffer();
        StringBuffer creditImage = new StringBuffer();
        StringBuffer houseCreditImage = new StringBuffer();
        StringBuffer idcardCreditImage = new StringBuffer();

        // Keyed by local path. onNext files a result under a section only if its msg equals one of
        // that section's paths and its status equals that section's tag.
        Map<String, File> imgs3FileMap = new HashMap<>();
        if (imgs3 != null && imgs3.size() > 0) {
            for (ImageItem item : imgs3) {
                if (!item.getImageZipPath().startsWith("http")) {
                    File file = new File(item.getImageZipPath());
                    files.add(file);
                    fileType.add("else");
                    imgs3FileMap.put(item.getImageZipPath(), file);
                } else {
                    // Already-remote images are not re-uploaded; their URL is reused as is.
                    creditImage.append(item.getImageZipPath()).append(",");
                }
            }
        }
        Map<String, File> imgs1FileMap = new HashMap<>();
        if (imgs1 != null && imgs1.size() > 0) {
            for (ImageItem item : imgs1) {
                if (!item.getImageZipPath().startsWith("http")) {
                    File file = new File(item.getImageZipPath());
                    files.add(file);
                    fileType.add("house");
                    imgs1FileMap.put(item.getImageZipPath(), file);
                } else {
                    houseCreditImage.append(item.getImageZipPath()).append(",");
                }
            }
        }
        Map<String, File> imgs2FileMap = new HashMap<>();
        if (imgs2 != null && imgs2.size() > 0) {
            for (ImageItem item : imgs2) {
                if (!item.getImageZipPath().startsWith("http")) {
                    File file = new File(item.getImageZipPath());
                    files.add(file);
                    fileType.add("id_card");
                    imgs2FileMap.put(item.getImageZipPath(), file);
                } else {
                    idcardCreditImage.append(item.getImageZipPath()).append(",");
                }
            }
        }

        // Each upload result arrives as one onNext. Under Rx rules, an error ends the stream with
        // a toast and skips the completion block, so nothing is submitted after a failed upload.
        Observable.unsafeCreate(new ProgressUploadOnSubscribe(this, files, fileType))
                .compose(RxAndroidUtils.async())
                .compose(RxAndroidUtils.dialog(this, getString(R.string.uploading_pic)))
                .subscribe(
                        imageRes -> {
                            // Results whose code is not 1 are dropped without notice.
                            if (imageRes.getResult() == 1) {
                                String key = imageRes.getMsg();
                                String value = imageRes.getData();

                                if (imgs3FileMap.containsKey(key) && "else".equals(imageRes.getStatus())) {
                                    creditImage.append(value).append(",");
                                } else if (imgs1FileMap.containsKey(key) && "house".equals(imageRes.getStatus())) {
                                    houseCreditImage.append(value).append(",");
                                } else if (imgs2FileMap.containsKey(key) && "id_card".equals(imageRes.getStatus())) {
                                    idcardCreditImage.append(value).append(",");
                                } else {
                                    otherImage.append(value).append(",");
                                }
                            }
                        },
                        e -> ToastUtils.showShort("图片上传失败,请稍后再试"),
                        () -> {

                            // Runs only after every upload has emitted. It switches the form to
                            // the update method, writes the three joined URL strings, builds a
                            // title when none was loaded, then submits.
                            form.method = PublishMethod.UPDATE_SELL_HOUSE.getValue();
                            form.credit_image = creditImage.toString();
                            form.house_credit_image = houseCreditImage.toString();
                            form.id_card_credit_image = idcardCreditImage.toString();
                            if (TextUtils.isEmpty(form.title)) {
                                form.createTitle();
                            }

                            Observable<BaseRoot<PublishHouse>> publishService = RetrofitSingleton.create(NewRentTFUrlService.class)
                                    .sellPublish(form.getParams());
                            if (publishService != null) {
                                publishService
                                        .compose(RxAndroidUtils.asyncAndDialog(PublishIDPhotoActivity.this, getString(R.string.text_publishing)))
                                        .subscribe(publishRes -> {
                                            // On failure, the server's message is shown and the
                                            // screen stays open. On success, dismissing the dialog
                                            // closes the activity.
                                            if (publishRes.getResult() != 1) {
                                                new ModalDialog.Builder()
                                                        .content(publishRes.getMsg())
                                                        .left("我知道了")
                                                        .build(PublishIDPhotoActivity.this)
                                                        .show();
                                            } else {
                                                new ModalDialog.Builder()
                                                        .content("提交成功，请等待审核")
                                                        .left("我知道了")
                                                        .leftClick(v -> PublishIDPhotoActivity.this.finish())
                                                        .build(PublishIDPhotoActivity.this)
                                                        .show();
                                            }
                                        });
                            }
                        }
                );
    }

    /**
     * The shared chosen list ends up holding the very same ImageItem objects as imgs, with their
     * selected flags set. Changes the album or crop screen makes to those items are visible in
     * this activity's lists.
     */
    final void reBuildChooseList(List<ImageItem> imgs) {
        for (ImageItem item1 : AlbumInitHelper.getChoosedPicList()) {
            item1.setSelected(false);
        }
        for (ImageItem item : imgs) {
            item.setSelected(true);
        }
        AlbumInitHelper.getChoosedPicList().clear();
        AlbumInitHelper.getChoosedPicList().addAll(imgs);
    }

    /**
     * Replaces imgs' contents with the shared chosen list and clears every selected flag; callers
     * run setData afterwards to restore the placeholder.
     */
    private void getPathListFromNew(List<ImageItem> imgs, List<ImageItem> lists) {
        imgs.clear();
        imgs.addAll(lists);
        for (ImageItem item : lists) {
            item.setSelected(false);
        }
    }

    /**
     * Resolves a content uri to a file path via the DATA column. If the cursor is null, has no row
     * (getString then throws), or the query fails, the catch returns the uri's own path part.
     */
    private static String getRealPath(Activity activity, Uri fileUrl) {
        try {
            Cursor cursor = activity.managedQuery(fileUrl,
                    new String[]{MediaStore.Images.ImageColumns.DATA},
                    null, null, null);
            int column_index = cursor
                    .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            return cursor.getString(column_index);
        } catch (Exception e) {
            return fileUrl.getPath();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled camera or album changes nothing.
        if (Activity.RESULT_OK == resultCode) {
            // Any other request code falls through without effect.
            switch (requestCode) {
                case REQUEST_CODE_TAKE:
                    if (TextUtils.isEmpty(take_image_uri_save)) {
                        break;
                    }
                    // Asks the media scanner to index the newly written photo, using the same uri
                    // the camera wrote to.
                    Intent intent = new Intent(
                            "android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                    intent.setData(Uri.parse(take_image_uri_save));
                    sendBroadcast(intent);
                    mTempFileForCapture = getRealPath(PublishIDPhotoActivity.this,
                            Uri.parse(take_image_uri_save));
                    // If no path is resolved, or compression throws FileNotFoundException, this
                    // item is dropped and the list is left unchanged.
                    ImageItem item = new ImageItem(mTempFileForCapture, true);
                    if (!TextUtils.isEmpty(mTempFileForCapture)) {
                        try {
                            mTempFileForCrop = ImageZip.zipPhoto(mTempFileForCapture,
                                    PublishIDPhotoActivity.this);
                            item.setImageZipPath(mTempFileForCrop);
                            // Any sign other than 1 or 2 files the photo under other documents.
                            if (sign == 1) {
                                imgs1.add(item);
                            } else if (sign == 2) {
                                imgs2.add(item);
                            } else {
                                imgs3.add(item);
                            }
                            notifyData();

                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }

                    }
                    break;
                // Album and crop results are handled identically: the section's list is rebuilt
                // from AlbumInitHelper's chosen list.
                case REQUEST_CODE_THUNB:
                    ArrayList<ImageItem> imgs;
                    if (sign == 1) {
                        imgs = imgs1;
                    } else if (sign == 2) {
                        imgs = imgs2;
                    } else {
                        imgs = imgs3;
                    }
                    getPathListFromNew(
                            imgs,
                            AlbumInitHelper.getChoosedPicList());
                    // Copied into a local that is assigned once so the anonymous task below can
                    // capture it; imgs itself is assigned in branches.
                    ArrayList<ImageItem> imageItems = imgs;
                    // Compresses every item off the main thread. An item that fails keeps its
                    // previous zip path, or its original path when it has none yet.
                    new CommonAsyncTask<Boolean>(this, R.string.loading) {
                        public Boolean onDoInBackgroup() {
                            for (int i = 0; i < imageItems.size(); i++) {
                                // Cleared per item so a failed compression cannot reuse the
                                // previous item's output path.
                                mTempFileForCrop = "";
                                try {
                                    mTempFileForCrop = ImageZip.zipPhoto(imageItems
                                                    .get(i).getImagePath(),
                                            PublishIDPhotoActivity.this.thisInstance);
                                    imageItems.get(i).setImageZipPath(mTempFileForCrop);
                                } catch (Exception e1) {
                                    e1.printStackTrace();
                                }
                                if (imageItems.get(i).getImageZipPath() == null) {
                                    imageItems.get(i).setImageZipPath(imageItems.get(i).getImagePath());
                                }
                            }
                            return true;
                        };

                        @Override
                        protected void onDialogCancel() {
                            super.onDialogCancel();
                            this.cancel(true);
                        }

                        @Override
                        public void onAfterDoInBackgroup(Boolean result) {
                            // Back on the UI side, notifyData restores the placeholder and cap for
                            // the section in sign and redraws its grid.
                            notifyData();
                        }
                    }.execute();

                    break;
            }
        }
    }

    /**
     * Only the house id is put in the intent, under KEY_ID, and initData later reads it from
     * there.
     */
    public static void start(Context context, PublishMethod method, String houseId) {
        Intent intent = new Intent(context, PublishIDPhotoActivity.class);
        intent.putExtra(KEY_ID, houseId);
        context.startActivity(intent);
    }
}
