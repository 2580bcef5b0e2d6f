/*
 * Screen for writing a question to an expert, or a follow-up when the "type" extra is "3", with up
 * to 200 characters of text and at most four pictures from the album or camera. Creation reads the
 * extras and starts a credits lookup that shows or hides layout_msg, so initView must have
 * assigned that view before the lookup finishes. Pictures live in houseTypeImageList, which can
 * end with an "add" entry; album, crop and camera results rebuild or extend it, compress each
 * image and refresh the grid adapter. Submitting checks the text, uploads local images one by one,
 * gathers their URLs into outnetPath and posts the question.
 */
package com.jalrarix.newhouse.ui.fangboshi;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrarix.common.util.DirUtils;
import com.jalrarix.common.util.StringUtils;
import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.core.bean.common.CommonResultInfo;
import com.jalrarix.core.inter.ConfirmDialogListener;
import com.jalrarix.core.task.CommonAsyncTask;
import com.jalrarix.core.util.ActivityUtil;
import com.jalrarix.core.util.FileUtil;
import com.jalrarix.core.view.HeadNavigateView;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.application.NewHouseApplication;
import com.jalrarix.newhouse.model.CreditsInfo;
import com.jalrarix.newhouse.tool.ImageZip;
import com.jalrarix.newhouse.tool.InputLengthControler;
import com.jalrarix.newhouse.ui.CustomProgressDialog;
import com.jalrarix.newhouse.ui.MockActivity;
import com.jalrarix.newhouse.ui.PicCropActivity;
import com.jalrarix.newhouse.ui.fangboshi.adpter.QaType;
import com.jalrarix.newhouse.ui.publish.selloffer.image.AlbumActivity;
import com.jalrarix.newhouse.ui.publish.selloffer.image.AlbumInitHelper;
import com.jalrarix.newhouse.ui.publish.selloffer.image.ChoosePicDialog;
import com.jalrarix.newhouse.ui.publish.selloffer.image.HorizontalListViewPictureAdapter;
import com.jalrarix.newhouse.ui.publish.selloffer.image.ImageItem;
import com.jalrarix.newhouse.ui.publish.selloffer.image.ImageLoaderUtil;
import com.jalrarix.newhouse.ui.util.CustomDialogUtil;
import com.jalrarix.newhouse.ui.views.ExplosionView.Utils;
import com.jalrarix.sdk.util.ToastUtils;
import com.jalrarix.taofang.net.http.CreditUrlProtectedService;
import com.jalrarix.taofang.net.model.AskResult;
import com.jalrarix.taofang.net.model.BaseRoot;
import com.jalrarix.taofang.net.model.QuestionForm;
import com.jalrarix.taofang.net.model.TypesData;
import com.jalrarix.taofang.net.service.FbsNewUrlService;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.CacheControl;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 用户提问
 */
public class StarQaPublishActivity extends BaseCommonActivity{

    /**
     * Request code shared by AlbumActivity and PicCropActivity, so both results are handled by the
     * same branch of onActivityResult.
     */
    private static final int HOUSE_TYPE_IMAGE_REQ = 13;
    /**
     * Picture cap, also passed to the album as "picturesize" and to the grid adapter.
     */
    public static final int IMAGE_LIMITED = 4;

    /**
     * Request code for the camera intent; onActivityResult handles it before its switch statement.
     */
    private static final int HOUSE_TAKE_TYPE_IMAGE_REQ = 16;
    /**
     * Local files to upload, rebuilt on each submit; uploadImage swaps each entry for its
     * recompressed copy.
     */
    private List<File> files;
    /**
     * Comma-joined remote picture URLs: already-remote paths from submit plus URLs returned by
     * uploads; sendQuestionTask drops the trailing comma.
     */
    private StringBuffer outnetPath;
    private String expertid;//专家id

    private Context context;
    private TextView headBtnRight;
    private HeadNavigateView head_view;
    private ImageView btn_photo, btn_camera;
    private EditText comment_edit;
    private CheckBox cb;
    private GridView imageUploadView;

    /**
     * Static and also written to the saved state, so the photo path is still known if the activity
     * is recreated while the camera is open.
     */
    private static String take_image_uri_save;// 保存拍照图片的地址
    private static Uri take_image_uri;// 相机返回图片的地址
    private static String pictureFailMsg;
    private NewHouseApplication mApp;
    private String mTempFileForCapture;// 照相图片临时地址
    /**
     * Static scratch value reused for every compressed path in onActivityResult.
     */
    private static String mTempFileForCrop;// 裁剪之后的图片暂存地址
    /**
     * Backing list of the picture grid; its last entry may be an "add" item (isAdd), which is
     * removed before new pictures are appended.
     */
    private ArrayList<ImageItem> houseTypeImageList;
    /**
     * Set to the list size before an upload and reduced by one per successful upload.
     */
    private int failSize = 0;
    private int countPicture;
    private String type;//3追问
    private HorizontalListViewPictureAdapter house_type_image_adapter;
    private ChoosePicDialog dialog;
    private String questionid;
    private View layout_msg;
    /**
     * Set only when the grid's add cell is tapped, to the number of entries before that cell;
     * intentToAlbum and intentToCamera refuse at 4 or more.
     */
    private int currentsize = 0;


    /**
     * Index 0 is checked before opening the album and index 1 before opening the camera.
     */
    private String[] permissions = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA
    };

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        // The three extras stay null when absent, and every later check on them then takes its
        // default branch.
        setContentView(R.layout.star_publish_detail);
        context = this;
        mApp = (NewHouseApplication) getApplication();
        expertid = getIntent().getStringExtra("expertid");
        type = getIntent().getStringExtra("type");
        questionid = getIntent().getStringExtra("questionid");
        //判断提问次数
        new GetCreditsInfoTask(this).execute();
    }

    class GetCreditsInfoTask extends CommonAsyncTask<CreditsInfo> {
        /**
         * Server result code, written on the background thread and read in onAfterDoInBackgroup;
         * only 1 is acted on.
         */
        private int result = 0;
        public GetCreditsInfoTask(Context context) {
            super(context);
        }
        @Override
        public void onAfterDoInBackgroup(CreditsInfo r) {
            // Acts only on a result code of 1 with a non-empty credit list; in any other case
            // layout_msg keeps its current visibility.
            if(r!=null&&result == 1){
               if(r.getCreditList()!=null&&!r.getCreditList().isEmpty()){
                   // Only the first credit entry matters: a done time above 0 hides the message;
                   // for example 0 with type null shows it, while 0 with type "3" leaves it
                   // untouched.
                   int getCredits = r.getCreditList().get(0).getDoneTime();
                   if (getCredits > 0) {
                       layout_msg.setVisibility(View.GONE);
                   }else {
                       if(!"3".equals(type)){
                           layout_msg.setVisibility(View.VISIBLE);
                       }
                   }
               }
            }
        }
        @Override
        public CreditsInfo onDoInBackgroup() throws IOException {
            // Skips the request when no user id is set; returning null leaves the message as
            // initView set it.
            if(!TextUtils.isEmpty(mApp.userProfile.getUserId())){
                try {
                    CreditUrlProtectedService service = RetrofitSingleton.create(CreditUrlProtectedService.class);
                    Call<BaseRoot<CreditsInfo>> reslut = service.userCreditTask();
                    BaseRoot<CreditsInfo> reslutData =  reslut.execute().body();
                    if (reslutData != null) {
                        result = reslutData.getResult();
                        return (CreditsInfo) reslutData.getData();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            return null;
        }
        /**
         * These three overrides are empty, so network, HTTP and parse failures of this lookup
         * produce no feedback.
         */
        @Override
        protected void onNetworkUnavailable() {

        }
        @Override
        protected void onHttpRequestError() {
        }
        @Override
        protected void onParseError() {

        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 17 is the album request made in initView and 18 the camera request from
        // requestCameraPemission; a grant result of 0 equals PackageManager.PERMISSION_GRANTED,
        // and only the first entry is read because one permission is requested each time.
        if(requestCode == 17){
            if(grantResults.length>0 && grantResults[0]==0){
                //可以接着做这件事啦
                intentToAlbum();
            }else{
                //权限被拒绝了，
                Toast.makeText(this,"相册权限被拒绝", Toast.LENGTH_SHORT).show();
            }
        }
        if(requestCode == 18){
            if(grantResults.length>0&&grantResults[0] ==0){
                intentToCamera();
            }else{
                //权限被拒绝了，
                Toast.makeText(this,"拍照权限被拒绝", Toast.LENGTH_SHORT).show();
            }
        }
    }


    public void intentToAlbum(){
        // Refuses when four real pictures are already present; for example three photos plus the
        // add entry pass, a fourth photo does not.
        if (currentsize >= 4 || countpic(houseTypeImageList) >= IMAGE_LIMITED) {
            Toast.makeText(StarQaPublishActivity.this, "上传图片总数不能超过4张", Toast.LENGTH_LONG).show();
        } else if (!houseTypeImageList.isEmpty()) {
            // Drops the trailing add entry so it is not handed to the album as a chosen picture;
            // onActivityResult refreshes the grid afterwards, even on cancel.
            if (houseTypeImageList.get(houseTypeImageList.size() - 1).isAdd()) {
                houseTypeImageList.remove(houseTypeImageList.size() - 1);
            }
            Intent intent = new Intent(this, AlbumActivity.class);
            // Resets the shared chosen list to exactly the current pictures, all marked selected,
            // so the album opens with them pre-checked.
            for (ImageItem item : AlbumInitHelper.getChoosedPicList()) {
                item.setSelected(false);
            }
            AlbumInitHelper.getChoosedPicList().clear();
            for (ImageItem item : houseTypeImageList) {
                item.setSelected(true);
            }
            AlbumInitHelper.getChoosedPicList().addAll(houseTypeImageList);
            int size = houseTypeImageList.size();
            // Tells the album how many slots are taken; for example [a, b] after removing the add
            // entry sends 2 out of 4.
            intent.putExtra("currentsize", size);
            intent.putExtra("picturesize", IMAGE_LIMITED);
            startActivityForResult(intent, HOUSE_TYPE_IMAGE_REQ);
        }
    }

    @Override
    protected void initView() {
        head_view = (HeadNavigateView) findViewById(R.id.head_view);
        headBtnRight = head_view.getBtn_right();
        headBtnRight.setPadding(Utils.dp2Px(40), headBtnRight.getPaddingTop()+5,Utils.dp2Px(5), headBtnRight.getPaddingBottom()+5);

        head_view.getBtn_left().setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onBackPressed();
            }
        });

        head_view.getBtn_right().setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                submit();

            }
        });
        // 图片上传界面及label
        btn_photo = (ImageView) findViewById(R.id.btn_photo);
        layout_msg = findViewById(R.id.layout_msg);
        btn_camera = (ImageView) findViewById(R.id.btn_camera);
        btn_camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestCameraPemission();
            }
        });
        btn_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Runtime permission checks exist only from API 23; older versions open the album
                // directly.
                if (Build.VERSION.SDK_INT >= 23) {
                    int permissionResult = ContextCompat.checkSelfPermission(StarQaPublishActivity.this,permissions[0]);
                    if(permissionResult!= PackageManager.PERMISSION_GRANTED){
                        ActivityCompat.requestPermissions(StarQaPublishActivity.this,new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},17);
                    }else{
                        intentToAlbum();
                    }
                }else{
                    intentToAlbum();
                }

            }
        });
        comment_edit = (EditText) findViewById(R.id.comment_edit);
        // Hard cap of 200 characters, matching the limit given to the length counter below.
        comment_edit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(200) });
        comment_edit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // Hides the soft keyboard whenever the text box loses focus.
                if(!b){
                    InputMethodManager imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
            }
        });
        InputLengthControler ilc = new InputLengthControler();
        TextView lengthHintView = (TextView) findViewById(R.id.comment_count);
        ilc.config(comment_edit, 200, lengthHintView);
        cb = (CheckBox) findViewById(R.id.cb_anonymous);
        // Follow-ups have no credit message and no anonymity option, so both views are hidden.
        if(("3").equals(type)){
            layout_msg.setVisibility(View.GONE);
            cb.setVisibility(View.GONE);
        }
        imageUploadView = (GridView) findViewById(R.id.upload_image);
        imageUploadView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id)
            {
                // Built up front but only launched when an existing picture is tapped; the
                // position tells PicCropActivity which one.
                Intent intent = new Intent(StarQaPublishActivity.this,
                        PicCropActivity.class);
                intent.putExtra("position", position);
                // A tap on the last cell that is the add entry; currentsize becomes the count
                // before it, for example [a, b, c, add] gives 3 and the chooser dialog opens.
                if (position == houseTypeImageList.size() - 1
                        && houseTypeImageList.get(houseTypeImageList.size() - 1).isAdd())
                {
                    currentsize = houseTypeImageList.size() - 1;
                    if (currentsize >= 4 || countpic(houseTypeImageList) >= IMAGE_LIMITED)
                    {
                        Toast.makeText(StarQaPublishActivity.this, "上传图片总数不能超过"
                                + StarQaPublishActivity.IMAGE_LIMITED + "张", Toast.LENGTH_LONG).show();
                    }
                    else
                    {
                        ShowAddImageDialog(4, HOUSE_TAKE_TYPE_IMAGE_REQ,
                                HOUSE_TYPE_IMAGE_REQ, houseTypeImageList);
                    }
                }
                else
                {

                    // Syncs the shared chosen list before cropping; the result comes back under
                    // the album request code and replaces the list from that shared list.
                    reBuildChooseList(houseTypeImageList);
                    startActivityForResult(intent, HOUSE_TYPE_IMAGE_REQ);

                }

            }
        });


        // Creates the list on first use so the adapter and the count checks never see null.
        if (houseTypeImageList == null)
        {
            houseTypeImageList = new ArrayList<ImageItem>();
        }
        house_type_image_adapter = new HorizontalListViewPictureAdapter(this,
                IMAGE_LIMITED);
        house_type_image_adapter.setType(1);
        if (houseTypeImageList.isEmpty()) {
            house_type_image_adapter.setList(houseTypeImageList);
        }
        imageUploadView.setAdapter(house_type_image_adapter);

    }

    public void requestCameraPemission(){
        if(Build.VERSION.SDK_INT>=23){
            int permissionResult = ContextCompat.checkSelfPermission(this, permissions[1]);
            // Asks for camera permission with request code 18, handled in
            // onRequestPermissionsResult; otherwise the camera opens at once.
            if(permissionResult!= PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.CAMERA},18);
                }else{
                intentToCamera();
            }
        }else {
            intentToCamera();
        }
    }


    public void intentToCamera() {

        // Same four-picture cap as the album path.
        if (currentsize >= 4 || countpic(houseTypeImageList) >= IMAGE_LIMITED) {
            Toast.makeText(StarQaPublishActivity.this, "上传图片总数不能超过4张", Toast.LENGTH_LONG).show();
        } else {

            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // setTakePictureUri first records where the photo will be written, which
            // onActivityResult reads back.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, setTakePictureUri());
            intent.putExtra("orientation", 0);
            // If no app can take pictures the exception is swallowed and nothing happens.
            try {
                startActivityForResult(intent, HOUSE_TAKE_TYPE_IMAGE_REQ);
            } catch (ActivityNotFoundException e) {

            }

        }
    }


    /**
     * 发布求助信息
     */
    private void submit() {

        //提交发布
        if (preSubmit()) {
            // preSubmit returns true when the text is too short, so nothing is sent.
            return;
        }

        outnetPath = new StringBuffer();
        files = new ArrayList<File>();
        // Remote paths (starting with "http") are reused as they are; other paths become files to
        // upload, and items with no compressed path are skipped.
        for (ImageItem ii : houseTypeImageList) {
            String path = ii.getImageZipPath();
            if (path != null) {
                if (path.startsWith("http")) {
                    outnetPath.append(path).append(",");
                } else {
                    File file = new File(path);
                    files.add(file);
                }
            }
        }
        int sumpic = countpic(houseTypeImageList);
        // The count is taken by image path, not by the split above; with no real pictures the
        // question is sent straight away.
        if (sumpic == 0) {
            new StarQaPublishActivity.sendQuestionTask(StarQaPublishActivity.this).execute();
        } else {
            //先上传图片，成功后再提交
            new CommonAsyncTask<Boolean>(StarQaPublishActivity.this, R.string.loading) {
                @Override
                public Boolean onDoInBackgroup() {
                    // countPicture is the whole list size, add entry included; failSize starts
                    // from it and uploadImage counts it down.
                    countPicture = houseTypeImageList.size();
                    failSize = countPicture;
                    Boolean bol = true;
                    if (countPicture > 0) {
                        // 先开启线程上传图片
                        boolean uploadFlag = uploadImage(files, 2);
                        if (uploadFlag) {
                            bol = true;
                        } else {
                            bol = false;
                        }
                    } else {
                        Toast.makeText(StarQaPublishActivity.this, "尚未选择图片上传", Toast.LENGTH_SHORT).show();
                        bol = false;
                    }
                    return bol;
                }

                @Override
                protected void onDialogCancel() {
                    super.onDialogCancel();
                    cancel(true);
                }
                @Override
                public void onAfterDoInBackgroup(Boolean result) {
                    // The question is sent only after every local image uploaded; on failure the
                    // user stays on the screen with the text intact.
                    if (result) {
                        new StarQaPublishActivity.sendQuestionTask(StarQaPublishActivity.this).execute();
                    }
                }
            }.execute();
        }
    }

    /**
     * Posts the question form; the progress dialog shows the sending text and is attached in the
     * constructor.
     */
    class sendQuestionTask extends CommonAsyncTask<BaseRoot<AskResult>> {
        private Context ctx;
        final CustomProgressDialog dialog = new CustomProgressDialog(context, R.style.dialog);

        public sendQuestionTask(Context ctx) {
            super(ctx);
            this.ctx = ctx;
            this.loadingresid = R.string.text_sending;
            initLoadDialog(loadingresid);
        }

        /**
         * The dialog is attached only when a non-zero resource id is passed; if the activity is
         * already finishing, loadingresid is zeroed.
         */
        private void initLoadDialog(int resid) {
                if (context instanceof Activity) {
                    if (((Activity) context).isFinishing()) {
                        loadingresid = 0;
                    }
                }
                if (resid != 0) {
                    dialog.setResId(resid);
                    setLoadingDialog(dialog);
                }
        }

        @Override
        public void onAfterDoInBackgroup(BaseRoot<AskResult> commentConfigInfo) {
            // Any server message is shown, success or not; only result 1 counts as success.
            if (commentConfigInfo != null) {
                ToastUtils.showMessage(ctx, commentConfigInfo.getMsg());
                if(1 ==commentConfigInfo.getResult()){
                    Intent intent = MockActivity.genIntent(FbsMyRequestDetailFragment.class, null);
                    // A new question opens its detail page using the returned id; a follow-up just
                    // closes this screen.
                    if (!"3".equals(type)) {
                        intent.putExtra("intent_id", commentConfigInfo.getData().getId() + "");
                        startActivity(intent);
                    }
                    layout_msg.setVisibility(View.GONE);
                    finish();
                }
            }
        }

        @Override
        public BaseRoot<AskResult> onDoInBackgroup() throws IOException {
            String content=comment_edit.getText().toString();
            // The server expects "1" for anonymous and "0" otherwise.
            String isAnonymous = "0";
            if(cb.isChecked()){
                isAnonymous = "1";
            }else{
                isAnonymous = "0";
            }
            String outpics="";
            // Trims the trailing comma; for example "u1,u2," becomes "u1,u2", and an empty buffer
            // sends "".
            if(!StringUtils.isEmpty(outnetPath)){
                if(outnetPath.toString().endsWith(",")){
                    outpics = outnetPath.toString().substring(0,outnetPath.length()-1);
                }else{
                    outpics = outnetPath.toString();
                }
            }
            NewHouseApplication mApplication = (NewHouseApplication) getApplicationContext();
            QuestionForm qForm=new QuestionForm();
            qForm.setContact(mApplication.userProfile.getMobile());
            // Avatar is set only when user info and its data are both present.
            if(mApplication.userProfile.getUserInfo()!=null&&mApplication.userProfile.getUserInfo().getData()!=null){
                qForm.setFacepic(mApplication.userProfile.getUserInfo().getData().getPassport_avatar());
            }
            qForm.setPic(outpics);
            qForm.setPassport_uid(mApplication.userProfile.getUserId());
            qForm.setQuestion(content);
            qForm.setIshide(isAnonymous);
            qForm.setUsername(mApplication.userProfile.getUserName());
            // Expert id, question id and type are only set when non-empty, so absent extras are
            // left out of the form.
            if(!TextUtils.isEmpty(expertid)){
                qForm.setExpertid(expertid);
            }
            if(!TextUtils.isEmpty(questionid)){
                qForm.setQuestionid(questionid);
            }

            if(!TextUtils.isEmpty(type)){
                qForm.setType(type);
            }
            Call<BaseRoot<AskResult>> call;
            // Follow-ups ("3") go to their own endpoint; everything else uses the plain question
            // endpoint.
            if (("3").equals(type)) {
                //追问
                call = RetrofitSingleton.create(FbsNewUrlService.class).addQuestionZhuiWen(qForm);
            } else {
                call = RetrofitSingleton.create(FbsNewUrlService.class).addQuestion(qForm);
            }
            // FORCE_NETWORK bypasses the HTTP cache; a failed response leaves the body null, so
            // onAfterDoInBackgroup does nothing.
            Response<BaseRoot<AskResult>> response = call.execute(CacheControl.FORCE_NETWORK);
            return response.body();
        }
    }

    /**
     * Returns true to block submission: empty text or fewer than five characters shows the hint,
     * for example "abcd" blocks and "abcde" passes.
     */
    private boolean preSubmit() {
        boolean flag = true;
        String content=comment_edit.getText().toString();
        if (StringUtils.isEmpty(content)){
            ToastUtils.showMessage(StarQaPublishActivity.this, "提问最少5个字哦");
            flag = true;
        }else if(content.length()>=5){
            flag = false;
        }else{
            ToastUtils.showMessage(StarQaPublishActivity.this, "提问最少5个字哦");
            flag = true;
        }
        return flag;
    }

    /**
     * Deselects whatever the shared chosen list held, then makes it hold exactly the given items,
     * all selected.
     */
    private void reBuildChooseList(List<ImageItem> list) {
        for (ImageItem item : AlbumInitHelper.getChoosedPicList()) {
            item.setSelected(false);
        }

        for (ImageItem item : list) {
            item.setSelected(true);
        }
        AlbumInitHelper.getChoosedPicList().clear();
        AlbumInitHelper.getChoosedPicList().addAll(list);
    }

    /**
     * Works through the files in order: each is recompressed and orientation-fixed, then uploaded.
     * The first null reply, non-1 result or IOException stops the loop and returns false. URLs
     * from earlier successful uploads stay in outnetPath, and submit clears that buffer before its
     * next attempt.
     */
    private boolean uploadImage(List<File> files, int pictureType) {
        boolean flag = true;
        int failCount = 0;
        for (int j = 0; j < files.size(); j++) {
            try {
                //为了稳妥起见，还是再压缩一下
                String path = files.get(j).getPath();
                // If compression fails the original file is kept in the list and uploaded as it
                // is.
                String bitmappath = ImageZip.zipImage(path, DirUtils.getDiskCacheDir(this, "images"));
                bitmappath = ImageLoaderUtil.autoFixOrientationZip(bitmappath, path, this);
                File file = new File(bitmappath);
                files.set(j,file);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                CommonResultInfo result = ((NewHouseApplication)mApplication).getApi().uploadPic(files.get(j));
                if (result == null) {
                    failCount++;
                    flag = false;
                    ToastUtils.showMessage(this, "图片上传失败,请稍后再试");
                    break;
                } else if (result != null && 1==result.getResult()) {
                    // On result 1 the returned data is taken as the remote URL and appended with a
                    // comma.
                    outnetPath.append(result.getData()).append(",");
                    failSize--;
                } else {
                    ToastUtils.showMessage(this, "图片上传失败");
                    pictureFailMsg = result.getMsg();
                    flag = false;
                    break;
                }
            } catch (IOException e) {
                failCount++;
                flag = false;
                ToastUtils.showMessage(this, "网络不畅,图片上传失败");
                break;
            }
            if (!flag)
                break;
        }
        return flag;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled here; a cancelled album or crop result only
        // refreshes the grid below.
        if (Activity.RESULT_OK == resultCode)
        {
            if (requestCode == HOUSE_TAKE_TYPE_IMAGE_REQ)
            {
                // Without a recorded photo path there is nothing to add.
                if (TextUtils.isEmpty(take_image_uri_save))
                {
                    return;
                }
                // Asks the media scanner to index the new photo so it shows up in the gallery.
                Intent mediaScanIntent = new Intent(
                        Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                // 将图片插入到系统图库
                mediaScanIntent.setData(Uri.parse(take_image_uri_save));
                this.sendBroadcast(mediaScanIntent);
                // Removes the add entry so the new photo is appended as a real item.
                if (houseTypeImageList.size() > 0
                        && houseTypeImageList.get(houseTypeImageList.size() - 1)
                        .isAdd())
                {
                    houseTypeImageList.remove(houseTypeImageList.size() - 1);
                }
                // Resolves the photo path through the media store, falling back to the Uri's own
                // path.
                mTempFileForCapture = getRealPath(this,
                        Uri.parse(take_image_uri_save));
                ImageItem imageItem = new ImageItem(mTempFileForCapture, true);
                //为了保证拍照效果质量，压缩率设低点
                try {
                    // Camera shots are compressed within 2048 by 2048; if this fails the item is
                    // still added, without a compressed path.
                    mTempFileForCrop = ImageZip.zipImage(mTempFileForCapture,
                            DirUtils.getDiskCacheDir(this, "images"), 2048, 2048);
                    mTempFileForCrop = ImageLoaderUtil.autoFixOrientationZip(
                            mTempFileForCrop, mTempFileForCapture, this);
                    imageItem.setImageZipPath(mTempFileForCrop);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                houseTypeImageList.add(imageItem);

                house_type_image_adapter.setList(houseTypeImageList);

            }
            // The camera code (16) falls to the default case, so only album and crop results reach
            // the rebuild below.
            switch (requestCode)
            {
                case HOUSE_TYPE_IMAGE_REQ:
                    // Replaces the grid list with the shared chosen list returned by the album or
                    // crop screen.
                    getPathListFromNew(houseTypeImageList,
                            AlbumInitHelper.getChoosedPicList());
                    new CommonAsyncTask<Boolean>(StarQaPublishActivity.this,
                            R.string.loading)
                    {
                        @Override
                        public Boolean onDoInBackgroup()
                        {
                            // Recompresses every item in the background, including ones compressed
                            // before; a failure leaves that item's previous compressed path
                            // unchanged.
                            for (int i = 0; i < houseTypeImageList.size(); i++)
                            {
                                mTempFileForCrop = "";
                                try
                                {
                                    String path = houseTypeImageList.get(i)
                                            .getImagePath();
                                    mTempFileForCrop = ImageZip.zipImage(path,
                                            DirUtils.getDiskCacheDir(
                                                    StarQaPublishActivity.this,
                                                    "images"));
                                    mTempFileForCrop = ImageLoaderUtil
                                            .autoFixOrientationZip(
                                                    mTempFileForCrop, path,
                                                    StarQaPublishActivity.this);
                                    houseTypeImageList.get(i).setImageZipPath(
                                            mTempFileForCrop);
                                }
                                catch (Exception e)
                                {
                                    e.printStackTrace();
                                }
                            }
                            return true;
                        }

                        @Override
                        protected void onDialogCancel() {
                            super.onDialogCancel();
                            cancel(true);
                        }

                        @Override
                        public void onAfterDoInBackgroup(Boolean result)
                        {

                            house_type_image_adapter
                                    .setList(houseTypeImageList);

                        }
                    }.execute();

                    break;

                default:
                    break;
            }
        }
        else if (requestCode == HOUSE_TYPE_IMAGE_REQ)
        {
            house_type_image_adapter.setList(houseTypeImageList);
        }
    }



    /**
     * Fetches question categories and turns each map entry into a QaType, using the integer key as
     * a string id; the entry named "最新" is skipped. A null body or a result other than 1 shows a
     * failure toast.
     */
    private class GetTypeTask extends CommonAsyncTask<BaseRoot<TypesData>> {
        public GetTypeTask(Context context) {
            super(context);
        }
        @Override
        public void onAfterDoInBackgroup(BaseRoot<TypesData> typesDataBaseRoot) {
            if(typesDataBaseRoot!=null&&1==typesDataBaseRoot.getResult()&&typesDataBaseRoot.getData()!=null){
                LinkedHashMap<Integer,String> typesMap = typesDataBaseRoot.getData().getTypes();
                List<QaType> types = new ArrayList<>();
                Iterator<Map.Entry<Integer, String>> iter = typesMap.entrySet().iterator();
                while(iter.hasNext()){
                    Map.Entry entry = (Map.Entry) iter.next();
                    int key = (Integer) entry.getKey();
                    String val = (String) entry.getValue();
                    QaType type = new QaType();
                    type.setId(key + "");
                    type.setValue(val);
                    if(!"最新".equals(val)){
                        types.add(type);
                    }
                }

            }else{
                Toast.makeText(context,"获取问答百科分类失败",Toast.LENGTH_SHORT).show();
            }

        }

        @Override
        public BaseRoot<TypesData> onDoInBackgroup() throws IOException {
            BaseRoot<TypesData> fbsTypes = null;
            try {
                // An IOException is caught and null is returned, which leads to the failure toast.
                fbsTypes = mApp.getOkHttpApi().getFBSTypes();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return fbsTypes;
        }

    }


    /**
     * 保存拍照地址和图片列表
     */
    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        // Keeps the photo path and picture list so a camera round trip that recreates the activity
        // can still add the photo.
        if (outState != null)
        {
            outState.putString("uri", take_image_uri_save);
            outState.putParcelableArrayList("list", houseTypeImageList);
        }
    }

    /**
     * 恢复保存的拍照地址和图片列表
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState)
    {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null)
        {
            // Restores the photo path and list, then rebinds the adapter so the grid shows the
            // restored pictures.
            take_image_uri_save = savedInstanceState.getString("uri");
            houseTypeImageList = savedInstanceState
                    .getParcelableArrayList("list");
            house_type_image_adapter.setList(houseTypeImageList);
            imageUploadView.setAdapter(house_type_image_adapter);
            house_type_image_adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);

    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();

    }

    @Override
    public void onBackPressed() {
        String content=comment_edit.getText().toString();
        // Leaves at once when there are no real pictures and no text; otherwise the user must
        // confirm, and cancelling keeps the screen open.
        int sumpic = countpic(houseTypeImageList);
        if (sumpic <= 0  && StringUtils.isEmpty(content)){
            finish();
        }else{
            CustomDialogUtil.showCustomerDialog(StarQaPublishActivity.this,
                    getResources().getString(R.string.text_exit_publish_dialog_title),
                    getResources().getString(R.string.text_quit_prompt),
                    getResources().getString(R.string.dialog_button_ok),
                    getResources().getString(R.string.dialog_button_cancel),
                    new ConfirmDialogListener() {
                        @Override
                        public void onPositive(DialogInterface dialog) {
                            finish();
                        }

                        @Override
                        public void onNegative(DialogInterface dialog) {

                        }
                    });
        }
    }


    private void ShowAddImageDialog(final int maxSize,
                                    final int takeRequestCode,
                                    final int albumRequestCode,
                                    final List<ImageItem> imagePath)
    {
        // Picture sources need mounted external storage; without it a toast is shown and no
        // chooser opens.
        if (!FileUtil.isSDCARDMounted())
        {
            ActivityUtil.showToast(this, R.string.no_sd_info);
            return;
        }

        this.dialog = new ChoosePicDialog(this);
                // Camera goes through the permission check, album opens directly; cancel does
                // nothing.
                dialog.setChoosePicListener(new ChoosePicDialog.ChoosePicListener()
        {
            @Override
            public void takePicClickListener()
            {
                requestCameraPemission();
            }

            @Override
            public void cancelClickListener()
            {

            }

            @Override
            public void albumClickListener()
            {
                intentToAlbum();
            }
        });
        dialog.show();
    }


    /**
     * Names the file after the current time in milliseconds inside the "images" cache folder, and
     * stores both its absolute path and file Uri.
     */
    private Uri setTakePictureUri()
    {
        // 定义图片存放地址
        File temp = new File(DirUtils.getDiskCacheDir(this, "images"), System
                .currentTimeMillis() + ".jpg");
        take_image_uri_save = temp.getAbsolutePath();
        take_image_uri = Uri.fromFile(temp);
        return take_image_uri;
    }

    /**
     * 计算显示在GridView里面的图片
     */
    public int countpic(List<ImageItem> list)
    {
        int inImageListSize = 0;
        for (ImageItem imageItem : list)
        {
            if (!imageItem.getImagePath().startsWith("drawable"))
            {
                inImageListSize++;
            }
        }
        return inImageListSize;
    }


    /**
     * 更新houseTypeImageList
     */
    private void getPathListFromNew(List<ImageItem> pathList,
                                    List<ImageItem> imageList)
    {
        // Clears the target list and fills it with the chosen items, then clears their selected
        // flags; the same objects now sit in both lists.
        pathList.clear();
        pathList.addAll(imageList);
        for (ImageItem item : imageList)
        {
            item.setSelected(false);
        }
    }

    /**
     * 根据 Uri 得到 path
     *
     * @param activity
     * @param originalUri 图片的Uri
     * @return 图片路径，查询失败时为Uri的path
     */
    private static String getRealPath(Activity activity, Uri originalUri)
    {
        // 获取图片路径
        String[] proj = {MediaStore.Images.Media.DATA};
        // A null Uri returns null. Any failure of the media store query, including no rows, falls
        // back to the Uri's own path, so a plain file path comes back unchanged.
        String str = null;
        if (originalUri != null)
        {
            Cursor cursor = activity.managedQuery(originalUri, proj, null, null,
                    null);
            try
            {
                int column_index = cursor
                        .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                cursor.moveToFirst();
                str = cursor.getString(column_index);
            }
            catch (Exception e)
            {
                str = originalUri.getPath();
            }

        }
        return str;
    }
}
