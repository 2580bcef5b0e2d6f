/*
 * Runs a two-step screen for posting a question. Step one takes the question text, an anonymous
 * checkbox and up to five images from the camera or album. Step two loads question categories from
 * the server into a grid, and the final submit posts everything. The right header button's text
 * ("下一步" or "提交") is the shared state: both header click handlers and preSubmit branch on it.
 * Submitting first uploads local compressed images and collects their returned URLs alongside
 * existing http URLs, then sends a QuestionForm and closes the screen when the server answers with
 * result 1.
 */
package com.jalrarix.library.ui.fangboshi;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.blankj.utilcode.util.ToastUtils;
import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.analytics.pojo.PageEvent;
import com.jalrarix.common.util.DirUtils;
import com.jalrarix.common.util.ImageZip;
import com.jalrarix.common.util.StringUtils;
import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.core.application.BaseApplicationLike;
import com.jalrarix.core.task.CommonAsyncTask;
import com.jalrarix.core.util.ActivityUtil;
import com.jalrarix.core.util.FileUtil;
import com.jalrarix.library.R;
import com.jalrarix.library.application.HouseTinkerApplicationLike;
import com.jalrarix.library.profile.UserProfile;
import com.jalrarix.library.tool.InputLengthControler;
import com.jalrarix.library.ui.CustomProgressDialog;
import com.jalrarix.library.ui.PicCropActivity;
import com.jalrarix.library.ui.fangboshi.adpter.QaType;
import com.jalrarix.library.ui.fangboshi.adpter.QaTypeAdapter;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.RxAndroidUtils;
import com.jalrarix.library.ui.news.view.HeadNavigateViewNew;
import com.jalrarix.library.ui.util.PermissionUtils;
import com.jalrarix.library.ui.util.StatusBarUtil;
import com.jalrarix.library.ui.views.ExplosionView.Utils;
import com.jalrarix.library.ui.views.MyGridView;
import com.jalrarix.library.ui.views.image.AlbumActivity;
import com.jalrarix.library.ui.views.image.AlbumInitHelper;
import com.jalrarix.library.ui.views.image.ChoosePicDialog;
import com.jalrarix.library.ui.views.image.HorizontalListViewPictureAdapter;
import com.jalrarix.library.ui.views.image.ImageItem;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.taofang.net.model.BaseRoot;
import com.jalrarix.taofang.net.model.QuestionForm;
import com.jalrarix.taofang.net.model.TypesData;
import com.jalrarix.taofang.net.observable.ProgressUploadOnSubscribe;
import com.jalrarix.taofang.net.service.FangBoShiUrlService;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.CacheControl;

import rx.Observable;

/**
 * 发表内容
 */
public class QuestionPublishActivity extends BaseCommonActivity {

    /**
     * Album request code. Tapping an existing thumbnail also starts PicCropActivity with this
     * code, so both flows return through the album branch of onActivityResult.
     */
    private final static int HOUSE_TYPE_IMAGE_REQ = 13;
    /**
     * Camera request code; its result reads the output path saved in take_image_uri_save.
     */
    private final static int HOUSE_TAKE_TYPE_IMAGE_REQ = 16;
    /**
     * Selected images, possibly ending with an item whose isAdd() is true that acts as the add
     * button. It is saved and restored across recreation and is rebuilt from the album selection
     * after album picks.
     */
    private ArrayList<ImageItem> houseTypeImageList;
    private HorizontalListViewPictureAdapter house_type_image_adapter;
    private ChoosePicDialog dialog;
    private HeadNavigateViewNew head_view;
    private MyGridView gridview;
    private QaTypeAdapter adapter = null;
    private EditText comment_edit;
    /**
     * Passed to the adapter and to AlbumActivity as the maximum, and checked before the chooser
     * opens.
     */
    public static final int IMAGE_LIMITED = 5;// 上传图片数量限制
    private GridView imageUploadView;

    /**
     * These are static, so every instance of the activity shares them. take_image_uri_save holds
     * the absolute path of the pending camera output file, set in setTakePictureUri.
     */
    private static Uri take_image_uri;
    private static String take_image_uri_save;
    private static String mTempFileForCrop;
    private String mTempFileForCapture;
    private Context context;
    private CheckBox cb;
    private View layout_First;

    private View layout_second;//上下两页面
    /**
     * Always 1 or 2. It goes into the analytics page name and into the event id (hashCode minus
     * dataType), so the two steps get distinct ids within one instance.
     */
    private int dataType;//标识是第一个页面还是第二个

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.question_publish_detail);
        StatusBarUtil.setStatusBarColorWithPaddingTop(this, Color.WHITE);
        context = this;

        // The screen always starts on step one, with the text and image page visible.
        dataType = 1;
    }

    @Override
    protected void pageResume() {
        pageAnalyticStart();
    }

    private void pageAnalyticStart() {
        // For step 1 this yields the class name followed by "_step1". An end call only matches its
        // start if dataType holds the same value, which is why the step switches below set the old
        // step, end, then set the new step and start.
        String pageName = String.format("%s_step%d", QuestionPublishActivity.this.getClass().getName(), dataType);
        PageEvent pageEvent = new PageEvent((QuestionPublishActivity.this.hashCode() - dataType),
                pageName, null, BaseApplicationLike.pageNation++);
        AnalyticsAgent.onEventStart(pageEvent);
    }

    private void pageAnalyticEnd() {
        AnalyticsAgent.onEventEnd((QuestionPublishActivity.this.hashCode() - dataType));
    }

    @Override
    protected void pagePause() {
        pageAnalyticEnd();
    }

    @Override
    protected void initView() {
        head_view = findViewById(R.id.head_view);
        layout_First = findViewById(R.id.layout_First);
        layout_second = findViewById(R.id.layout_second);
        gridview = findViewById(R.id.gridview_tag);

        // Widens the right button's left padding to 40dp and adds 5px top and bottom.
        head_view.getBtn_right().setPadding(Utils.dp2Px(40), head_view.getBtn_right().getPaddingTop() + 5, Utils.dp2Px(5), head_view.getBtn_right().getPaddingBottom() + 5);
        // Back on step one closes the screen. Back on step two returns to step one. The step-one
        // check must run first: the step-two branch changes the text to "下一步", so in the reverse
        // order a single tap would go back and then also finish.
        head_view.getBtn_left().setOnClickListener(v -> {
            if (head_view.getBtn_right().getText().toString().equals("下一步")) {
                dataType = 1;
                finish();
            }
            if (head_view.getBtn_right().getText().toString().equals("提交")) {
                layout_First.setVisibility(View.VISIBLE);
                layout_second.setVisibility(View.GONE);
                head_view.getBtn_right().setText("下一步");
                // Ends the step-2 event, then starts the step-1 event, using the id rule described
                // at dataType.
                dataType = 2;
                pageAnalyticEnd();
                dataType = 1;
                pageAnalyticStart();
            }
        });

        head_view.getBtn_right().setOnClickListener(v -> {
            if (head_view.getBtn_right().getText().toString().equals("下一步")) {
                // preSubmit returns true when input is invalid. While the text is still "下一步" only
                // the length rule applies, because the category check is skipped on step one.
                if (preSubmit()) {
                    return;
                }
                layout_First.setVisibility(View.GONE);
                layout_second.setVisibility(View.VISIBLE);
                head_view.getBtn_right().setText("提交");
                // Categories are fetched every time step two is entered. The adapter is replaced
                // when they arrive, so any earlier category choice is dropped.
                new GetTypeTask(QuestionPublishActivity.this).execute();
                dataType = 1;
                pageAnalyticEnd();
                dataType = 2;
                pageAnalyticStart();
            } else if (head_view.getBtn_right().getText().toString().equals("提交")) {
                submit();
            }
        });

        comment_edit = findViewById(R.id.comment_edit);
        // The length filter and the InputLengthControler both use 200, the cap on question length.
        comment_edit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(200)});
        comment_edit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    // 当不是焦点时，隐藏软键盘
                    InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
        });
        InputLengthControler controler = new InputLengthControler();
        TextView comment_count = findViewById(R.id.comment_count);
        controler.config(comment_edit, 200, comment_count);
        cb = findViewById(R.id.cb_anonymous);

        imageUploadView = findViewById(R.id.upload_image);
        imageUploadView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                Intent i = new Intent(QuestionPublishActivity.this, PicCropActivity.class);
                i.putExtra("position", position);
                // Tapping the last cell when it is the add item opens the camera/album chooser.
                // Any other cell first syncs the shared album selection and then opens
                // PicCropActivity for that position.
                if (position == houseTypeImageList.size() - 1 && houseTypeImageList.get(houseTypeImageList.size() - 1).isAdd()) {
                    // This is the number of real images, leaving out the trailing add item; for
                    // example, [a, b, add] gives 2, which is below 5, so the chooser opens.
                    currentsize = houseTypeImageList.size() - 1;
                    if (currentsize < IMAGE_LIMITED && countpic(houseTypeImageList) < IMAGE_LIMITED) {
                        ShowAddImageDialog(IMAGE_LIMITED, HOUSE_TAKE_TYPE_IMAGE_REQ, HOUSE_TYPE_IMAGE_REQ, houseTypeImageList);
                    } else {
                        Toast.makeText(QuestionPublishActivity.this, "上传图片总数不能超过" + IMAGE_LIMITED + "张", Toast.LENGTH_LONG).show();
                    }
                } else {
                    reBuildChooseList(houseTypeImageList);
                    startActivityForResult(i, HOUSE_TYPE_IMAGE_REQ);
                }
            }
        });
        // The list starts empty unless something already set it. Restored state replaces it later
        // in onRestoreInstanceState.
        if (houseTypeImageList == null) {
            houseTypeImageList = new ArrayList<>();
        }
        house_type_image_adapter = new HorizontalListViewPictureAdapter(this, IMAGE_LIMITED);

        house_type_image_adapter.setCommentPublishStyle();
        if (houseTypeImageList.isEmpty()) {
            house_type_image_adapter.setList(houseTypeImageList);
        }
        imageUploadView.setAdapter(house_type_image_adapter);
    }

    /**
     * Set from the image grid click before the limit check. Nothing else in this class reads it.
     */
    private int currentsize = 0;

    @Override
    protected void initData() {

    }

    /**
     * Rebuilt on each submit. It holds remote image URLs, each followed by a comma, and upload
     * results are appended as they arrive.
     */
    private StringBuffer outnetPath;
    /**
     * Local compressed files still to be uploaded, rebuilt on each submit.
     */
    private List<File> outimage;

    private void submit() {
        if (preSubmit()) return;
        outnetPath = new StringBuffer();
        outimage = new ArrayList<>();
        // Items with a null zip path are skipped. Paths starting with "http" are already remote
        // and are kept as URLs, and every other path is queued as a local file to upload.
        for (ImageItem imageItem : houseTypeImageList) {
            String imageZipPath = imageItem.getImageZipPath();
            if (imageZipPath != null) {
                if (imageZipPath.startsWith("http")) {
                    outnetPath.append(imageZipPath).append(",");
                    continue;
                }
                File file = new File(imageZipPath);
                outimage.add(file);
            }
        }
        // Whether to upload is decided by countpic over the whole list, not by the size of
        // outimage.
        int n = countpic(houseTypeImageList);
        if (n != 0) {
            // The progress dialog is shown while uploading. The question is sent only from the
            // completion callback, after every emission. On error only a failure toast appears and
            // nothing is sent.
            Observable.unsafeCreate(new ProgressUploadOnSubscribe(this, outimage))
                    .compose(RxAndroidUtils.async())
                    .compose(RxAndroidUtils.dialog(this, getString(R.string.uploading_pic)))
                    .subscribe(baseRootProgress -> {
                        // Result 1 carries one uploaded image URL in getData, which is appended
                        // with a trailing comma. Result 2 reports progress and adds nothing to the
                        // paths.
                        if (baseRootProgress.getResult() == 1) {
                            baseRootProgress.getMsg();
                            String data = baseRootProgress.getData();
                            outnetPath.append(data).append(",");
                        } else if (baseRootProgress.getResult() == 2) {
                            baseRootProgress.getTotal();
                        }
                    }, error -> ActivityUtil.showToast(QuestionPublishActivity.this, R.string.upload_pic_failure), () -> {
                        // 发送请求
                        new sendQuestionTask(QuestionPublishActivity.this).execute();
                    });
        } else {
            new sendQuestionTask(QuestionPublishActivity.this).execute();
        }
    }

    //提交之前的判断
    private boolean preSubmit() {
        String question = comment_edit.getText().toString();
        // For example, "abcd" has length 4 and is rejected.
        if (StringUtils.isEmpty(question) || question.length() < 5) {
            ToastUtils.showShort("提问最少5个字哦");
            return true;
        }
        // This applies only once the button no longer reads "下一步", that is, on step two. A null
        // adapter means the categories have not loaded yet or the load failed.
        if ((adapter == null || adapter.getCheckedHouseTagList().isEmpty()) && !head_view.getBtn_right().getText().equals("下一步")) {
            ToastUtils.showShort("请选择问题类型");
            return true;
        }
        return false;
    }

    /**
     * Builds the QuestionForm from the screen's current state on a background thread, shows the
     * server's message, and closes the activity when the result is 1.
     */
    class sendQuestionTask extends CommonAsyncTask<BaseRoot> {
        CustomProgressDialog dialog;
        private Context ctx;

        public sendQuestionTask(Context context) {
            super(context);
            this.ctx = context;
            dialog = new CustomProgressDialog(ctx, R.style.dialog);
            // initLoadDialog checks the activity's own context field. If that activity is
            // finishing, loadingresid is set to 0. The dialog is attached only when the id passed
            // in is nonzero.
            loadingresid = R.string.text_sending;
            initLoadDialog(loadingresid);
        }

        private void initLoadDialog(int loadingInt) {
            if (context instanceof Activity) {
                if (((Activity) context).isFinishing()) {
                    loadingresid = 0;
                }
            }
            if (loadingInt != 0) {
                dialog.setResId(loadingInt);
                setLoadingDialog(dialog);
            }
        }

        @Override
        public void onAfterDoInBackgroup(BaseRoot result) {
            // A null result, as returned after an IOException, shows nothing and keeps the screen
            // open.
            if (result != null) {
                ToastUtils.showShort(result.getMsg());
                if (1 == result.getResult()) {
                    finish();
                }
            }
        }

        @Override
        public BaseRoot onDoInBackgroup() throws IOException {
            String content = comment_edit.getText().toString();
            String ishide;
            // "1" marks the question as anonymous and "0" as public.
            if (cb.isChecked()) {
                ishide = "1";
            } else {
                ishide = "0";
            }
            String pic = "";
            if (!StringUtils.isEmpty(outnetPath)) {
                // Drops the trailing comma, so "u1,u2," becomes "u1,u2". With no images, pic stays
                // empty.
                pic = outnetPath.toString().endsWith(",") ? outnetPath.toString().substring(0, outnetPath.length() - 1) : outnetPath.toString();
            }
            QuestionForm questionForm = new QuestionForm();
            questionForm.setContact(UserProfile.instance().getMobile());
            // The avatar is set only when the user info and its data are loaded. Otherwise facepic
            // is left unset.
            if (UserProfile.instance().getUserInfo() != null && UserProfile.instance().getUserInfo().getData() != null) {
                questionForm.setFacepic(UserProfile.instance().getUserInfo().getData().getPassport_avatar());
            }
            questionForm.setPic(pic);
            questionForm.setPassport_uid(UserProfile.instance().getUserId());
            questionForm.setQuestion(content);
            // Only the first checked category is sent. preSubmit has already made sure this list
            // is not empty before submit gets here.
            questionForm.setType(adapter.getCheckedHouseTagList().get(0).getId());
            questionForm.setIshide(ishide);
            questionForm.setUsername(UserProfile.instance().getUserName());
            try {
                // FORCE_NETWORK skips any cached response. An IOException is printed and turned
                // into a null result.
                return RetrofitSingleton.create(FangBoShiUrlService.class).addQuestion(questionForm).execute(CacheControl.FORCE_NETWORK).body();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }
    }

    /**
     * 重新填充图片选择器列表
     */
    private void reBuildChooseList(List<ImageItem> demoPicList) {
        // Clears the selected flag on the old shared selection first, because after clear() those
        // items can no longer be reached. Then it marks this list's items as selected and makes
        // them the shared selection, changing the shared list in place.
        for (ImageItem demo : AlbumInitHelper.getChoosedPicList()) {
            demo.setSelected(false);
        }
        for (ImageItem mode : demoPicList) {
            mode.setSelected(true);
        }
        AlbumInitHelper.getChoosedPicList().clear();
        AlbumInitHelper.getChoosedPicList().addAll(demoPicList);
    }

    /**
     * Loads question categories and replaces the grid adapter with them. On a null, failed or
     * empty-data response it shows a toast and leaves the old adapter in place.
     */
    private class GetTypeTask extends CommonAsyncTask<BaseRoot<TypesData>> {

        public GetTypeTask(Context ctx) {
            super(ctx);
        }

        @Override
        public void onAfterDoInBackgroup(BaseRoot<TypesData> root) {
            if (root == null || 1 != root.getResult() || root.getData() == null) {
                Toast.makeText(context, "获取问答百科分类失败", Toast.LENGTH_SHORT).show();
            } else {
                // A LinkedHashMap keeps the server's order, so the grid shows categories in that
                // order.
                LinkedHashMap<Integer, String> t = root.getData().getTypes();


                List<QaType> ts = new ArrayList<>();

                for (Map.Entry<Integer, String> s : t.entrySet()) {
                    int id = s.getKey();
                    String content = s.getValue();

                    QaType qaType = new QaType();
                    qaType.setId(id + "");
                    // The numeric key is stored as a String; this is the id that sendQuestionTask
                    // sends as the type.
                    qaType.setValue(content);
                    // The "最新" entry is left out of the grid, so it can never be chosen as the
                    // question's type.
                    if (!"最新".equals(content)) {
                        ts.add(qaType);
                    }
                }
                adapter = new QaTypeAdapter(context, ts);
                gridview.setAdapter(adapter);
            }
        }

        @Override
        public BaseRoot<TypesData> onDoInBackgroup() throws IOException {
            try {
                return HouseTinkerApplicationLike
                        .getInstance()
                        .getOkHttpApi()
                        .getFBSTypes();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled camera leaves the list unchanged; a cancelled album gets back the add
        // placeholder it took away.
        if (Activity.RESULT_OK == resultCode) {
            // 拍照后返回
            if (requestCode == HOUSE_TAKE_TYPE_IMAGE_REQ) {
                // An empty path means no capture was prepared, for example after the static value
                // was lost and not restored, so the result is ignored.
                if (TextUtils.isEmpty(take_image_uri_save)) {
                    return;
                }
                // Asks the media scanner to index the newly captured file.
                Intent scannerIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                scannerIntent.setData(Uri.parse(take_image_uri_save));
                sendBroadcast(scannerIntent);

                // Removes a trailing add item before the photo is appended, so the new image lands
                // after the real ones.
                if (houseTypeImageList.size() > 0 && houseTypeImageList.get(houseTypeImageList.size() - 1).isAdd()) {
                    houseTypeImageList.remove(houseTypeImageList.size() - 1);
                }

                // The saved value is a plain file path, not a content Uri. If the query cannot
                // read the DATA column, getRealPath falls back to the Uri's path, which here is
                // that file path.
                mTempFileForCapture = getRealPath(QuestionPublishActivity.this, Uri.parse(take_image_uri_save));
                ImageItem imageItem = new ImageItem(mTempFileForCapture, true);
                try {
                    // If compression throws, the zip path stays unset and submit later skips this
                    // image.
                    mTempFileForCrop = ImageZip.zipPhoto(mTempFileForCapture, QuestionPublishActivity.this);
                    imageItem.setImageZipPath(mTempFileForCrop);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                houseTypeImageList.add(imageItem);
                house_type_image_adapter.setList(houseTypeImageList);
            }
            if (requestCode == HOUSE_TYPE_IMAGE_REQ) {
                // Replaces the whole list with the album's selection, then compresses every image
                // in the background, including ones already compressed before. The grid is
                // refreshed once that finishes.
                getPathListFromNew(houseTypeImageList, AlbumInitHelper.getChoosedPicList());
                new CommonAsyncTask<Boolean>(QuestionPublishActivity.this, R.string.loading) {
                    @Override
                    public Boolean onDoInBackgroup() {
                        for (int i = 0; i < houseTypeImageList.size(); i++) {
                            // Reset on each pass, so a failed compression does not leave the
                            // previous file's path in this field.
                            mTempFileForCrop = "";
                            try {
                                mTempFileForCrop = ImageZip.zipPhoto(houseTypeImageList.get(i).getImagePath(), QuestionPublishActivity.this);
                                houseTypeImageList.get(i).setImageZipPath(mTempFileForCrop);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        return true;
                    }

                    @Override
                    protected void onDialogCancel() {
                        super.onDialogCancel();
                        // Cancelling the loading dialog also cancels the compression task.
                        this.cancel(true);
                    }

                    @Override
                    public void onAfterDoInBackgroup(Boolean result) {
                        house_type_image_adapter.setList(houseTypeImageList);
                    }

                }.execute();
            }
        } else if (requestCode == HOUSE_TYPE_IMAGE_REQ) {
            house_type_image_adapter.setList(houseTypeImageList);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            // Keeps the pending camera path and the image list across recreation, so a camera
            // result can still be handled afterwards.
            outState.putString("uri", take_image_uri_save);
            outState.putParcelableArrayList("list", houseTypeImageList);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            take_image_uri_save = savedInstanceState.getString("uri");
            // The restored list replaces the field, and the adapter is given it and set on the
            // grid again.
            houseTypeImageList = savedInstanceState.getParcelableArrayList("list");
            house_type_image_adapter.setList(houseTypeImageList);
            imageUploadView.setAdapter(house_type_image_adapter);
            house_type_image_adapter.notifyDataSetChanged();
        }
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Needs mounted external storage, or shows a toast and returns. The camera option asks for
     * camera and storage-read permission, then captures into a new cache file. The album option
     * asks for storage-read permission and launches AlbumActivity with the current images
     * preselected.
     */
    private void ShowAddImageDialog(final int max, final int takeImageReq, final int albumReq, final List<ImageItem> onlineImageItems) {
        if (!FileUtil.isSDCARDMounted()) {
            ActivityUtil.showToast(QuestionPublishActivity.this, R.string.no_sd_info);
            return;
        }
        dialog = new ChoosePicDialog(QuestionPublishActivity.this);
        dialog.setChoosePicListener(new ChoosePicDialog.ChoosePicListener() {
            @Override
            public void takePicClickListener() {
                PermissionUtils.getPermissions(QuestionPublishActivity.this,
                        1,
                        granted -> {
                            if (granted) {
                                // 启动相机
                                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                // setTakePictureUri also records the file path that
                                // onActivityResult reads back.
                                intent.putExtra(MediaStore.EXTRA_OUTPUT, setTakePictureUri());
                                intent.putExtra("orientation", 0);
                                try {
                                    // If no activity can take pictures, the exception is swallowed
                                    // and nothing happens.
                                    startActivityForResult(intent, takeImageReq);
                                } catch (ActivityNotFoundException anf) {
                                }
                            }
                        },
                        new String[]{android.Manifest.permission.CAMERA, android.Manifest.permission.READ_EXTERNAL_STORAGE});
            }

            @Override
            public void cancelClickListener() {

            }

            @Override
            public void albumClickListener() {
                PermissionUtils.getPermissions(QuestionPublishActivity.this,
                        android.Manifest.permission.READ_EXTERNAL_STORAGE,
                        new PermissionUtils.GetPermissionsListener() {
                            @Override
                            public void getPermissions(boolean granted) {
                                if (granted) {
                                    // Removes the trailing add item first, so the preselection and
                                    // the currentsize extra count only real images.
                                    if (onlineImageItems.get(onlineImageItems.size() - 1).isAdd()) {
                                        onlineImageItems.remove(onlineImageItems.size() - 1);
                                    }
                                    Intent i = new Intent(QuestionPublishActivity.this, AlbumActivity.class);
                                    for (ImageItem demo : AlbumInitHelper.getChoosedPicList()) {
                                        demo.setSelected(false);
                                    }
                                    AlbumInitHelper.getChoosedPicList().clear();
                                    for (ImageItem mode : onlineImageItems) {
                                        mode.setSelected(true);
                                    }
                                    AlbumInitHelper.getChoosedPicList().addAll(onlineImageItems);
                                    // currentsize and picturesize are the number already chosen
                                    // and the maximum allowed, 5 here.
                                    i.putExtra("currentsize", onlineImageItems.size());
                                    i.putExtra("picturesize", max);
                                    startActivityForResult(i, albumReq);
                                }
                            }
                        });
            }
        });
        dialog.show();
    }


    /**
     * 设置拍照uri。
     */
    final Uri setTakePictureUri() {
        // The file goes in the cache "images" directory and is named after the current time in
        // milliseconds. Its path is saved before the Uri is built.
        File file = new File(DirUtils.getDiskCacheDir(QuestionPublishActivity.this, "images"), System.currentTimeMillis() + ".jpg");
        take_image_uri_save = file.getAbsolutePath();
        // From Android N on, a content Uri from FileProvider (authority: package name plus
        // ".fileProvider") is handed to the camera app. Older versions get a plain file Uri.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            take_image_uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileProvider", file);
        } else {
            take_image_uri = Uri.fromFile(file);
        }
        return take_image_uri;
    }

    public int countpic(List<ImageItem> houseTypeImageList) {
        int n = 0;
        for (ImageItem item : houseTypeImageList) {
            if (!item.getImagePath().startsWith("drawable")) {
                n++;
            }
        }
        return n;
    }

    /**
     * Makes the target list's contents match the album selection in place, then clears the
     * selected flags on those items.
     */
    private void getPathListFromNew(List<ImageItem> targetPathList, List<ImageItem> imageList) {
        targetPathList.clear();
        targetPathList.addAll(imageList);
        for (ImageItem demo : imageList) {
            demo.setSelected(false);
        }
    }

    /**
     * managedQuery ties the cursor to the activity's lifecycle. Any exception, including a null
     * cursor, falls back to the Uri's own path.
     */
    private static String getRealPath(Activity activity, Uri contentUri) {
        if (contentUri == null)
            return null;
        String path = null;

        Cursor cursor = activity.managedQuery(contentUri, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
        try {
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATA);
            cursor.moveToFirst();
            path = cursor.getString(column_index);
        } catch (Exception e) {
            path = contentUri.getPath();
        }

        return path;
    }
}
