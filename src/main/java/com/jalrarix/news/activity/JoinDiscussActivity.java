/*
 * Lets the user write a comment on a discussion topic and post it. The comment has at most 140
 * characters of text, emotion images that are stored as code text, up to six photos from the
 * camera or the album, and an optional linked house card. initView wires the views. The text
 * watcher enforces the length limit and turns the submit button on and off. The picker, album and
 * search screens report back through onActivityResult, which fills houseTypeImageList or starts
 * GetHouseDetail. submit uploads local photos in the background, then sendQuestionTask posts the
 * text, the image URLs and the house ids. The grid list and AlbumInitHelper's shared chosen list
 * are synced before the viewer or album opens.
 */
package com.jalrarix.news.activity;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ImageSpan;
import android.text.style.StyleSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.ToastUtils;
import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.analytics.pojo.PageEvent;
import com.jalrarix.common.util.DirUtils;
import com.jalrarix.common.util.ImageZip;
import com.jalrarix.common.util.ScreenUtil;
import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.core.application.BaseApplicationLike;
import com.jalrarix.core.constant.CorePreferences;
import com.jalrarix.core.task.CommonAsyncTask;
import com.jalrarix.core.util.ActivityUtil;
import com.jalrarix.core.util.FileUtil;
import com.jalrarix.core.view.viewpager.PageIndicator;
import com.jalrarix.library.application.HouseTinkerApplicationLike;
import com.jalrarix.library.networkimage.HouseDraweeView;
import com.jalrarix.library.profile.AppProfile;
import com.jalrarix.library.profile.FunctionConf;
import com.jalrarix.library.profile.UserProfile;
import com.jalrarix.library.tool.KeyboardEventHelper;
import com.jalrarix.library.ui.CustomProgressDialog;
import com.jalrarix.library.ui.MockActivity;
import com.jalrarix.library.ui.bbs.adapter.EmotionGridViewAdapter;
import com.jalrarix.library.ui.bbs.emotion.BaseEmotionProvider;
import com.jalrarix.library.ui.bbs.emotion.DefaultEmotionProvider;
import com.jalrarix.library.ui.bbs.emotion.HelunEmotionProvider;
import com.jalrarix.library.ui.common.AlbumFullScreenActivity;
import com.jalrarix.library.ui.newhome.NewHouseRefectorActivity;
import com.jalrarix.library.ui.util.ExpressionUtil;
import com.jalrarix.library.ui.util.PermissionUtils;
import com.jalrarix.library.ui.util.StatusBarUtil;
import com.jalrarix.library.ui.views.image.AlbumActivity;
import com.jalrarix.library.ui.views.image.AlbumInitHelper;
import com.jalrarix.library.ui.views.image.ChoosePicDialog;
import com.jalrarix.library.ui.views.image.ImageItem;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.model.House;
import com.jalrarix.news.R;
import com.jalrarix.news.adapter.InteractiveAddPicAdapter;
import com.jalrarix.news.fragment.InteractiveTopicSearchFragment;
import com.jalrarix.taofang.net.http.BaseUrlService;
import com.jalrarix.taofang.net.model.BaseRoot;
import com.jalrarix.taofang.net.service.HuaTiUrlService;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.CacheControl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;

public class JoinDiscussActivity extends BaseCommonActivity implements View.OnClickListener {

    private ImageView submit_image;
    private EditText edit_content;
    private GridView imageUploadView;

    /**
     * Request code for the search screen opened from tjlp_image; its result carries an "lpid"
     * extra that is loaded through GetHouseDetail.
     */
    private final int REQUEST_LOUPAN_CODE = 10;
    private int topicId;

    public static final int IMAGE_LIMITED = 6;// 最多图片个数
    /**
     * Local compressed files collected by submit for the background upload; uploadImageMore
     * replaces each entry with its re-compressed file.
     */
    private List<File> outimage;
    /**
     * Image URLs for the post, each followed by a comma: remote paths copied in by submit, then
     * the URLs returned by the upload; sendQuestionTask strips the final comma.
     */
    private StringBuffer outnetPath;
    private int failSize = 0;// 提交图片时，尚未上传成功的张数
    /**
     * Count of real images before a picker opens; the trailing add tile is excluded, so a grid of
     * three photos plus the tile gives 3.
     */
    private int currentsize = 0;
    /**
     * Static, so the last compressed path is shared by every instance of this screen.
     */
    private static String mTempFileForCrop;// 压缩后图片的存储路径
    private static String pictureFailMsg;// 图片上传失败时，返回的具体失败信息
    private static final int HOUSE_TYPE_IMAGE_REQ = 13;
    private static final int HOUSE_TAKE_TYPE_IMAGE_REQ = 16;
    /**
     * Absolute path of the file handed to the camera, set in setTakePictureUri and read back in
     * onActivityResult; it is also saved in the instance state so it survives recreation while the
     * camera is open.
     */
    private static String take_image_uri_save;// 拍照存图路径

    private TextView lengthHintView;

    private LinearLayout feature_tag_layout;

    private Context context;

    /**
     * Images shown in the upload grid, in order; the last entry may be an add tile (isAdd). Saved
     * and restored through the instance-state bundle.
     */
    private ArrayList<ImageItem> houseTypeImageList;
    private InteractiveAddPicAdapter house_type_image_adapter;

    private int countPicture = 0;// 上传几张图片

    /**
     * House ids sent with the comment. They stay 0 until a house is loaded and are set to -1 when
     * the card is removed or an id fails to parse.
     */
    private int news_channel;
    private int news_listid;

    // 关联楼盘信息
    private House currentHouse;
    private ImageView tjlp_image;
    private RelativeLayout tjlp_layout;
    private HouseDraweeView h_pic;
    private TextView h_name;
    private TextView h_property_type;
    private TextView h_dist;
    private TextView h_sale_state;
    private TextView h_price;
    private TextView h_discount_info;
    private TextView h_hotwords;

    private InputMethodManager mImm;

    /**
     * Sets the layout and the white status bar, and caches context and the input method manager;
     * initView reads context, so this has to run before it.
     */
    @Override
    protected void preparedCreate(Bundle saveInstanceState) {
        setContentView(R.layout.activity_join_discuss);
        StatusBarUtil.setStatusBarColorWithPaddingTop(this, Color.WHITE);
        context = this;
        mImm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);

    }

    /**
     * 计算内容的字数，每个字符计为1
     */
    private int calculateLength(String c) {
        // Counts UTF-16 chars, so the result equals c.length(); a character outside the basic
        // plane counts as 2.
        int len = 0;
        char[] chars = c.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            len += 1;
        }
        return len;
    }

    /**
     * True only when the whole target matches reg, ignoring case, so ":def05:" matches the default
     * pattern but "a:def05:" does not; null or empty text gives false.
     */
    private boolean containsEmotion(String reg, String target) {
        if (TextUtils.isEmpty(target)) return false;

        Pattern p = Pattern.compile(reg, Pattern.CASE_INSENSITIVE);
        Matcher m = p.matcher(target);
        return m.matches();
    }

    /**
     * Builds the emotion panel, the house card, the text box and the photo grid, and attaches all
     * click, touch and text listeners. The emotion provider has to exist before
     * EmotionPagerAdapter is built, because the adapter loads its image ids in its constructor.
     */
    @Override
    protected void initView() {
        // The provider decides which image set and which code format are used; the text watcher
        // picks its matching regex with an instanceof check on this same object.
        if (FunctionConf.isDiffCommunity()) {
            mEmotionProvider = new HelunEmotionProvider();
            mEmotionProvider.init(context);
        } else {
            mEmotionProvider = new DefaultEmotionProvider();
            mEmotionProvider.init(context);
        }

        Button btnAddEmotion = (Button) findViewById(R.id.btn_add_emotion);
        btnAddEmotion.setOnClickListener(mBtnAddEmotionOnClickListener);
        Button btnKeyboard = (Button) findViewById(R.id.btn_keyboard);
        btnKeyboard.setOnClickListener(mBtnKeyboardOnClickListener);

        mEmotionLayout = findViewById(R.id.emotion_layout);
        mEmotionPagerAdapter = new EmotionPagerAdapter();
        mEmotionPager = (ViewPager) findViewById(R.id.emotion_pager);
        mEmotionPager.setAdapter(mEmotionPagerAdapter);

        mIndicator = (PageIndicator) findViewById(R.id.indicator);
        mIndicator.setViewPager(mEmotionPager);

        // The keyboard and the emotion panel are never shown together: when the keyboard appears,
        // the panel collapses.
        mKeyboardEventHelper.bind(this, new KeyboardEventHelper.OnKeyboardEventListener() {
            @Override
            public void onShow() {
                hideEmotionPanel();
            }

            @Override
            public void onHide() {
            }
        });

        Button ibtn_leftbtn = (Button) findViewById(R.id.left_btn);
        ibtn_leftbtn.setOnClickListener(this);
        tjlp_image = (ImageView) findViewById(R.id.tjlp_image);
        tjlp_image.setOnClickListener(this);
        tjlp_layout = (RelativeLayout) findViewById(R.id.tjlp_layout);
        ImageButton ibtn_delete = (ImageButton) findViewById(R.id.ibtn_delete);
        ibtn_delete.setOnClickListener(this);

        h_pic = (HouseDraweeView) findViewById(R.id.h_pic);
        h_name = (TextView) findViewById(R.id.h_name);
        h_property_type = (TextView) findViewById(R.id.h_property_type);
        h_dist = (TextView) findViewById(R.id.h_dist);
        h_sale_state = (TextView) findViewById(R.id.h_sale_state);
        h_price = (TextView) findViewById(R.id.h_price);
        h_discount_info = (TextView) findViewById(R.id.h_discount_info);
        feature_tag_layout = (LinearLayout) findViewById(R.id.feature_tag_layout);
        h_hotwords = (TextView) findViewById(R.id.house_hot_words);

        submit_image = (ImageView) findViewById(R.id.submit_image);
        ImageView tj_image = (ImageView) findViewById(R.id.tj_image);

        tj_image.setOnClickListener(this);
        submit_image.setOnClickListener(this);
        // Submit stays disabled until afterTextChanged sees non-empty text.
        submit_image.setClickable(false);
        submit_image.setEnabled(false);
        submit_image.setImageResource(R.drawable.btn_tj);
        edit_content = (EditText) findViewById(R.id.edit_content);
        // The second argument marks a full editor, so key events sent through this connection edit
        // edit_content the way typed keys do; clickBackButton uses it for the delete cell.
        mEditContentInputConnection = new BaseInputConnection(edit_content, true);
        // While a finger is down, the parent is asked not to steal the touch, so the text box can
        // scroll its own content inside a scrolling layout. The request is released on ACTION_UP,
        // and returning false leaves normal EditText handling in place.
        edit_content.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                view.getParent().requestDisallowInterceptTouchEvent(true);
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_UP:
                        view.getParent().requestDisallowInterceptTouchEvent(false);
                        break;
                }
                return false;
            }
        });
        // Losing focus hides the soft keyboard for that window.
        edit_content.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    mImm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
        });
        lengthHintView = findViewById(R.id.comment_count);
        edit_content.addTextChangedListener(textWatcher);
        imageUploadView = (GridView) findViewById(R.id.upload_image);
        // Tapping a photo opens the full-screen viewer at that position. Tapping the trailing add
        // tile opens the add dialog, unless six images are already present.
        imageUploadView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(JoinDiscussActivity.this, AlbumFullScreenActivity.class);
                intent.putExtra("pos", position);
                // The list sent to the viewer leaves out the add tile. Because that tile is always
                // last, position still points at the same photo.
                intent.putStringArrayListExtra("piclist", (ArrayList<String>) getPicList(houseTypeImageList));
                if (!(position == houseTypeImageList.size() - 1 && houseTypeImageList.get(houseTypeImageList.size() - 1)
                        .isAdd())) {
                    reBuildChooseList(houseTypeImageList);
                    startActivity(intent);
                    hideSoftInput();
                    hideEmotionPanel();
                } else {
                    // Subtracting 1 drops the add tile from the count. With six photos plus the
                    // tile, currentsize is 6, so the limit toast shows instead of the dialog.
                    currentsize = houseTypeImageList.size() - 1;
                    if (currentsize >= IMAGE_LIMITED || countpic(houseTypeImageList) >= IMAGE_LIMITED) {
                        Toast.makeText(JoinDiscussActivity.this, "上传图片总数不能超过" + IMAGE_LIMITED + "张", Toast.LENGTH_LONG)
                                .show();
                    } else {
                        ShowAddImageDialog(IMAGE_LIMITED, HOUSE_TAKE_TYPE_IMAGE_REQ, HOUSE_TYPE_IMAGE_REQ,
                                houseTypeImageList);
                    }
                }
            }
        });
        // The list may already have been restored from saved state, so it is only created when it
        // is null.
        if (houseTypeImageList == null) houseTypeImageList = new ArrayList<ImageItem>();
        house_type_image_adapter = new InteractiveAddPicAdapter(this, IMAGE_LIMITED);
        house_type_image_adapter.setCommentPublishStyle();
        imageUploadView.setAdapter(house_type_image_adapter);
    }


    /**
     * Makes AlbumInitHelper's shared chosen list equal to data. Items from the old list are
     * unselected first and items in data are selected after that, so an item present in both lists
     * ends selected.
     */
    private void reBuildChooseList(List<ImageItem> data) {
        for (ImageItem imageItem : AlbumInitHelper.getChoosedPicList()) {
            imageItem.setSelected(false);
        }

        for (ImageItem imageItem : data) {
            imageItem.setSelected(true);
        }
        AlbumInitHelper.getChoosedPicList().clear();
        AlbumInitHelper.getChoosedPicList().addAll(data);
    }

    /**
     * Stops when the text is empty. Otherwise it splits the images into remote URLs and local
     * files and uploads the local files in a background task; when that upload succeeds, it posts
     * the comment through sendQuestionTask.
     */
    private void submit() {
        if (preSubmit()) return;
        outnetPath = new StringBuffer();
        outimage = new ArrayList<>();
        String imagezippath;
        // Items without a compressed path are skipped, which also excludes an add tile that has
        // none. Paths starting with "http" are already uploaded and go straight into outnetPath.
        for (ImageItem item : houseTypeImageList) {
            imagezippath = item.getImageZipPath();
            if (imagezippath != null) {
                if (imagezippath.startsWith("http")) {
                    outnetPath.append(imagezippath).append(",");
                } else {
                    File file = new File(imagezippath);
                    outimage.add(file);
                }
            }
        }

        // countpic skips entries whose image path starts with "drawable". When nothing else
        // remains, the comment is posted at once with no upload step.
        final int pic_total = countpic(houseTypeImageList);

        if (pic_total != 0) {
            CommonAsyncTask<Boolean> task = new CommonAsyncTask<Boolean>(JoinDiscussActivity.this, R.string.loading) {

                @Override
                public Boolean onDoInBackgroup() {
                    // Both counters are taken from the full list size, which can include an add
                    // tile.
                    countPicture = houseTypeImageList.size();
                    failSize = countPicture;
                    if (countPicture > 0) {
                        // The post task only starts when this returns true; an upload failure has
                        // already shown its own toast.
                        if (uploadImageMore(outimage, 2)) return true;
                        else return false;
                    } else {
                        Toast.makeText(JoinDiscussActivity.this, getResources().getString(R.string.pic_not_selected), Toast.LENGTH_SHORT)
                                .show();
                        return false;
                    }
                }

                @Override
                protected void onDialogCancel() {
                    super.onDialogCancel();
                    // Cancelling the loading dialog stops the upload and closes the screen, so a
                    // half-finished submit never posts.
                    cancel(true);
                    finish();
                }

                @Override
                public void onAfterDoInBackgroup(Boolean result) {
                    if (result) {
                        new sendQuestionTask(JoinDiscussActivity.this).execute();
                    }
                }

                protected void onNetworkUnavailable() {
                    Toast.makeText(context, R.string.text_no_network, Toast.LENGTH_LONG).show();
                }

                protected void onHttpRequestError() {
                    super.onHttpRequestError();
                }

                protected void onParseError() {
                    super.onParseError();
                }

                protected void onCancelled() {
                    super.onCancelled();
                }


            };

            task.execute();
        } else new sendQuestionTask(JoinDiscussActivity.this).execute();
    }

    private List<String> getPicList(List<ImageItem> data) {
        List<String> urllist = new ArrayList<String>();
        if (data != null && data.size() > 0) {
            int datasize = data.size();
            for (int i = 0; i < datasize; i++) {
                if (!data.get(i).isAdd()) urllist.add("file://" + data.get(i).getImageZipPath());
            }
            return urllist;
        } else {
            return urllist;
        }
    }

    /**
     * Returns true (meaning "stop") when the text is empty or only whitespace, after showing a
     * prompt.
     */
    private boolean preSubmit() {
        if (TextUtils.isEmpty(edit_content.getText().toString().trim())) {
            ToastUtils.showShort(getResources().getString(R.string.please_input_comment_content));
            return true;
        }
        return false;
    }

    // 服务器一次只接收一个文件上传时使用
    private boolean uploadImage(final List<File> imageFile, final int uploadOrs) {

        // Sends one request per file, in list order. Any failure returns false at once, so files
        // after it are not sent, and the URLs already appended stay in outnetPath.
        int nnsize = imageFile.size();

        for (int i = 0; i < nnsize; i++) {
            try {
                // 压缩图片
                String filespath = ImageZip.zipPhoto(imageFile.get(i).getPath(), JoinDiscussActivity.this);
                // If compression throws, the original file stays in the list and is uploaded as it
                // is.
                imageFile.set(i, new File(filespath));


            } catch (Exception e) {
                e.printStackTrace();
            }

            // 初始化 MediaType
            RequestBody fileBody = RequestBody.create(MediaType.parse("multipart/form-data"), imageFile.get(i));
            // The multipart field name is "img" and the part carries the file's own name.
            MultipartBody.Part fileBodyPart = MultipartBody.Part.createFormData("img", imageFile.get(i).getName(),
                    fileBody);

            try {
                BaseRoot baseRoot = RetrofitSingleton.create(HuaTiUrlService.class).uploadImg(fileBodyPart)
                        .execute(CacheControl.FORCE_NETWORK).body();

                if (baseRoot != null) {
                    // A result of 1 means success. The returned data is appended as one URL
                    // followed by a comma, and failSize goes down by one.
                    if (1 == baseRoot.getResult()) {
                        outnetPath.append(baseRoot.getData()).append(",");
                        failSize--;
                    } else {
                        ToastUtils.showShort("图片上传失败");
                        pictureFailMsg = baseRoot.getMsg();
                        return false;
                    }
                } else {
                    ToastUtils.showShort("图片上传失败,请稍后再试");
                    return false;
                }

            } catch (IOException e) {
                ToastUtils.showShort("图片上传失败,请稍后再试");
                return false;
            }


        }
        return true;
    }

    /**
     * Compresses every file and sends them all in one multipart request. The returned URLs are
     * appended to outnetPath in order, each followed by a comma. Returns false and shows a toast
     * when the server reports failure, returns nothing, or the call throws IOException.
     */
    private boolean uploadImageMore(final List<File> imageFile, final int uploadOrs) {


        Map<String, RequestBody> map = new HashMap<>();

        int nnsize = imageFile.size();

        for (int i = 0; i < nnsize; i++) {
            // A file whose compression throws is left out of the map, so it is silently not
            // uploaded while the others still go.
            try {
                // 压缩图片
                String filespath = ImageZip.zipPhoto(imageFile.get(i).getPath(), JoinDiscussActivity.this);
                imageFile.set(i, new File(filespath));
                RequestBody fileBody = RequestBody.create(MediaType.parse("image/*"), imageFile.get(i));

                // The key holds the field name and the file name, e.g. "img1\";filename=\"a.jpg",
                // so each part-map header names both; fields are numbered from 1 in list order.
                map.put("img" + (i + 1) + "\";filename=\"" + imageFile.get(i).getName(), fileBody);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        try {
            BaseRoot<List<String>> root;
            root = HouseTinkerApplicationLike.getInstance().getOkHttpApi().uploadImgMore(map);
            if (root != null) {
                // A success with a null or empty data list still returns true, and no URLs are
                // added.
                if (1 == root.getResult()) {
                    List<String> list = root.getData();

                    if (list != null && list.size() > 0) {
                        int size = list.size();
                        for (int i = 0; i < size; i++) {
                            outnetPath.append(list.get(i)).append(",");
                        }
                    }

                } else {
                    ToastUtils.showShort("图片上传失败");
                    pictureFailMsg = root.getMsg();
                    return false;
                }
            } else {
                ToastUtils.showShort("图片上传失败,请稍后再试");
                return false;
            }
        } catch (IOException e) {
            e.printStackTrace();
            ToastUtils.showShort("图片上传失败,请稍后再试");
            return false;
        }


        return true;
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
     * The topic id defaults to 0 when the intent has no "topicId" extra.
     */
    @Override
    protected void initData() {
        if (getIntent() != null) topicId = getIntent().getIntExtra("topicId", 0);
    }

    /**
     * Walks the network interfaces and returns the host address of the first address that is not
     * loopback, which may be IPv4 or IPv6 text. Returns null when there is none or when the
     * interfaces can't be listed.
     */
    public String getLocalIpAddress() {
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress()) {
                        return inetAddress.getHostAddress().toString();
                    }
                }
            }
        } catch (SocketException ex) {

        }
        return null;
    }

    /**
     * Offers camera or album after checking that external storage is mounted. Camera output goes
     * to a new cache file; the album screen receives the current selection and the limit. Results
     * arrive as takeRequestCode or albumRequestCode in onActivityResult.
     */
    private void ShowAddImageDialog(final int imageSize, final int takeRequestCode, final int albumRequestCode,
                                    final List<ImageItem> imagePath) {
        if (!FileUtil.isSDCARDMounted()) {
            ActivityUtil.showToast(this, R.string.no_sd_info);
            return;
        } else {
            ChoosePicDialog dialog = new ChoosePicDialog(JoinDiscussActivity.this);
            dialog.setChoosePicListener(new ChoosePicDialog.ChoosePicListener() {
                @Override
                public void takePicClickListener() {
                    // Requests camera and storage permissions under request code 1. If no camera
                    // app exists, ActivityNotFoundException is caught and nothing happens.
                    PermissionUtils.getPermissions(JoinDiscussActivity.this, 1, granted -> {
                        if (granted) {
                            Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, setTakePictureUri());
                            intent.putExtra("orientation", 0);
                            try {
                                startActivityForResult(intent, takeRequestCode);
                            } catch (ActivityNotFoundException anfe) {
                            }
                        }
                    }, new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE});
                }

                @Override
                public void albumClickListener() {

                    // The add tile is removed before the album opens, so the shared chosen list
                    // only ever holds real photos; the album result later copies that list back.
                    if (!imagePath.isEmpty() && imagePath.get(imagePath.size() - 1).isAdd())
                        imagePath.remove(imagePath.size() - 1);
                    PermissionUtils.getPermissions(JoinDiscussActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE,
                            new PermissionUtils.GetPermissionsListener() {
                                @Override
                                public void getPermissions(boolean isGranted) {
                                    if (isGranted) {
                                        Intent intent;
                                        intent = new Intent(JoinDiscussActivity.this, AlbumActivity.class);


                                        // Same reset as reBuildChooseList: the old selection is
                                        // cleared and the current photos are marked and copied in.
                                        for (ImageItem item : AlbumInitHelper.getChoosedPicList()) {
                                            item.setSelected(false);
                                        }
                                        AlbumInitHelper.getChoosedPicList().clear();

                                        for (ImageItem item : imagePath) {
                                            item.setSelected(true);
                                        }
                                        AlbumInitHelper.getChoosedPicList().addAll(imagePath);

                                        // currentsize here includes every remaining entry, and
                                        // picturesize is the overall limit of 6.
                                        intent.putExtra("currentsize", imagePath.size());
                                        intent.putExtra("picturesize", imageSize);
                                        startActivityForResult(intent, albumRequestCode);

                                    }
                                }
                            });
                }

                @Override
                public void cancelClickListener() {

                }
            });
            dialog.show();

        }

    }


    final Uri setTakePictureUri() {
        Uri t_uri;
        File file = new File(DirUtils.getDiskCacheDir(JoinDiscussActivity.this, "images"),
                System.currentTimeMillis() + ".jpg");
        take_image_uri_save = file.getAbsolutePath();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // 7.0及以上通过FileProvider提供content://形式的Uri
            t_uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileProvider", file);
        } else {
            t_uri = Uri.fromFile(file);
        }
        return t_uri;
    }


    /**
     * Counts entries whose image path does not start with "drawable". A null image path would
     * throw here.
     */
    public int countpic(List<ImageItem> datalis) {
        int counts = 0;
        for (ImageItem bean : datalis) {
            String temp = bean.getImagePath();
            if (!temp.startsWith("drawable")) counts++;
        }
        return counts;
    }

    /**
     * Replaces old with the contents of newdata and clears the selected flag on each item. The
     * same item objects are kept, not copies.
     */
    private void getPathListFromNew(List<ImageItem> old, List<ImageItem> newdata) {
        old.clear();
        old.addAll(newdata);
        for (ImageItem item : newdata) {
            item.setSelected(false);
        }
    }


    /**
     * Looks up the file path in MediaStore's DATA column. On any exception, such as a null cursor
     * or a missing row, it falls back to uri.getPath(), which for a plain absolute path parsed as
     * a Uri is that path. Null input gives null.
     */
    private static String getRealPath(Activity activity, Uri uri) {
        if (uri == null) {
            return null;
        }
        Cursor cursor = activity.managedQuery(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        try {
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            return cursor.getString(column_index);
        } catch (Exception e) {
            return uri.getPath();
        }
    }

    /**
     * Handles cancel, house search, card removal, adding a photo and submit. Every branch except
     * removal first logs a click event under a fixed page name.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.left_btn) {
            AnalyticsAgent.onCustomClick("com.jalrarix.newhouse.ui.news.JoinDiscussActivity",
                    "NewsDetail-InteractionTopic-Comment-Cancel", null);
            finish();
        } else if (id == R.id.tjlp_image) {
            AnalyticsAgent.onCustomClick("com.jalrarix.newhouse.ui.news.JoinDiscussActivity",
                    "NewsDetail-InteractionTopic-Comment-HouseCard", null);
            startActivityForResult(MockActivity.genIntent(InteractiveTopicSearchFragment.class, null),
                    REQUEST_LOUPAN_CODE);
            hideSoftInput();
            hideEmotionPanel();
        } else if (id == R.id.ibtn_delete) {
            tjlp_layout.setVisibility(View.GONE);
            tjlp_image.setVisibility(View.VISIBLE);
            // -1 marks "no linked house" in the ids sent by sendQuestionTask.
            news_channel = -1;
            news_listid = -1;
        } else if (id == R.id.tj_image) {
            AnalyticsAgent.onCustomClick("com.jalrarix.newhouse.ui.news.JoinDiscussActivity",
                    "NewsDetail-InteractionTopic-Comment-Picture", null);
            // With an empty list the dialog opens directly. Otherwise the add tile must be last
            // and fewer than six photos may be present; a full grid has no add tile, so it shows
            // the limit toast.
            if (houseTypeImageList.isEmpty()) {
                currentsize = 0;
                ShowAddImageDialog(IMAGE_LIMITED, HOUSE_TAKE_TYPE_IMAGE_REQ, HOUSE_TYPE_IMAGE_REQ,
                        houseTypeImageList);
            } else {
                if (houseTypeImageList != null && houseTypeImageList.size() > 0) {
                    if (houseTypeImageList.get(houseTypeImageList.size() - 1).isAdd()) {
                        currentsize = houseTypeImageList.size() - 1;
                        if (currentsize >= IMAGE_LIMITED || countpic(houseTypeImageList) >= IMAGE_LIMITED) {
                            Toast.makeText(this, "上传图片总数不能超过" + IMAGE_LIMITED + "张", Toast.LENGTH_LONG).show();
                        } else {
                            ShowAddImageDialog(IMAGE_LIMITED, HOUSE_TAKE_TYPE_IMAGE_REQ, HOUSE_TYPE_IMAGE_REQ,
                                    houseTypeImageList);
                        }
                    } else {
                        Toast.makeText(this, "上传图片总数不能超过" + IMAGE_LIMITED + "张", Toast.LENGTH_LONG).show();
                    }
                }
            }
            // This runs on every photo tap, whether or not the dialog opened, so the shared chosen
            // list matches the grid before any album launch.
            reBuildChooseList(houseTypeImageList);
            hideSoftInput();
            hideEmotionPanel();
        } else if (id == R.id.submit_image) {
            AnalyticsAgent.onCustomClick("com.jalrarix.newhouse.ui.news.JoinDiscussActivity",
                    "NewsDetail-InteractionTopic-Comment-Submit", null);
            submit();
        }
    }

    /**
     * Starts a page analytics event keyed by this instance's hash and a global page counter, which
     * is incremented on each call.
     */
    @Override
    protected void pageResume() {
        AnalyticsAgent.onEventStart(new PageEvent(this.hashCode(),
                "com.jalrarix.newhouse.ui.news.JoinDiscussActivity", null, BaseApplicationLike.pageNation++));
    }


    /**
     * Restores the camera path and the photo list, then rebinds the grid. Assumes
     * house_type_image_adapter was already created in initView.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        if (savedInstanceState != null) {
            take_image_uri_save = savedInstanceState.getString("uri");
            houseTypeImageList = savedInstanceState.getParcelableArrayList("list");
            house_type_image_adapter.setList(houseTypeImageList);
            imageUploadView.setAdapter(house_type_image_adapter);
            house_type_image_adapter.notifyDataSetChanged();
        }
    }


    /**
     * Saves the two values that onActivityResult needs if the activity is recreated while the
     * camera or album is open.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            outState.putString("uri", take_image_uri_save);
            outState.putParcelableArrayList("list", houseTypeImageList);
        }
    }

    /**
     * Only RESULT_OK is handled, except that a cancelled album result refreshes the grid from the
     * current list, whose add tile was removed before the album opened.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (Activity.RESULT_OK == resultCode) {
            if (requestCode == HOUSE_TAKE_TYPE_IMAGE_REQ) {
                // Without a recorded camera path there is nothing to add.
                if (TextUtils.isEmpty(take_image_uri_save)) return;
                Intent intentBc = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                intentBc.setData(Uri.parse(take_image_uri_save)); // 广播系统更新相册
                sendBroadcast(intentBc);
                // The add tile is dropped before appending, so the new photo becomes the last
                // entry.
                if (houseTypeImageList.size() > 0 && houseTypeImageList.get(houseTypeImageList.size() - 1).isAdd())
                    houseTypeImageList.remove(houseTypeImageList.size() - 1);
                String realPath = getRealPath(this, Uri.parse(take_image_uri_save));
                ImageItem imc = new ImageItem(realPath, true);
                try {
                    // If compression fails, the item keeps its original path and has no compressed
                    // path, so submit will skip it.
                    mTempFileForCrop = ImageZip.zipPhoto(realPath, this);
                    imc.setImageZipPath(mTempFileForCrop);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                houseTypeImageList.add(imc);
                house_type_image_adapter.setList(houseTypeImageList);
            }
            if (requestCode == HOUSE_TYPE_IMAGE_REQ) {
                // The album's shared chosen list becomes the grid list. Each photo is then
                // compressed in a background task behind a loading dialog, and the grid refreshes
                // when done.
                getPathListFromNew(houseTypeImageList, AlbumInitHelper.getChoosedPicList());

                CommonAsyncTask<Boolean> task = new CommonAsyncTask<Boolean>(JoinDiscussActivity.this, R.string.loading) {

                    @Override
                    public Boolean onDoInBackgroup() {
                        for (int i = 0; i < houseTypeImageList.size(); i++) {
                            mTempFileForCrop = "";
                            try {
                                mTempFileForCrop = ImageZip.zipPhoto(houseTypeImageList.get(i).getImagePath(),
                                        JoinDiscussActivity.this);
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
                        cancel(true);
                    }

                    @Override
                    public void onAfterDoInBackgroup(Boolean result) {
                        house_type_image_adapter.setList(houseTypeImageList);
                    }

                };
                task.execute();
            }

            // The search screen returns the house id as "lpid"; the channel is passed as null.
            if (REQUEST_LOUPAN_CODE == requestCode && data != null) {
                String lpid = data.getStringExtra("lpid");
                new GetHouseDetail(context, lpid, null).execute();
            }
        } else if (requestCode == HOUSE_TYPE_IMAGE_REQ) {
            house_type_image_adapter.setList(houseTypeImageList);
        }
    }

    /**
     * Posts the comment. On success it shows a toast, waits 1200 ms, sends a broadcast and closes
     * the screen; on failure it shows the server's message; a null result changes nothing.
     */
    private class sendQuestionTask extends CommonAsyncTask<BaseRoot> {


        private Context ctx;
        CustomProgressDialog dialog = new CustomProgressDialog(context, R.style.dialog);

        public sendQuestionTask(Context context) {
            super(context);

            this.ctx = context;
            // Replaces the default loading text with the "sending" string and installs the custom
            // dialog.
            loadingresid = R.string.text_sending;
            initLoadDialog(loadingresid);
        }

        /**
         * Installs dialog as the task's loading dialog with the given text when resId is not 0.
         */
        private void initLoadDialog(int resId) {
            if (context instanceof Activity && ((Activity) context).isFinishing()) loadingresid = 0;
            if (resId != 0) {
                dialog.setResId(resId);
                setLoadingDialog(dialog);
            }
        }

        @Override
        public void onAfterDoInBackgroup(BaseRoot result) {
            if (result != null) {
                if (1 == result.getResult()) {
                    ToastUtils.showShort("发表成功");


                    // The 1200 ms delay gives the success toast time to show before the screen
                    // closes.
                    new Handler().postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            // 发表成功后发送广播并关闭当前页面
                            Intent intent = new Intent();
                            intent.setAction("com.jalrarix.news.huati");
                            sendBroadcast(intent);
                            finish();

                        }
                    }, 1200);

                } else {
                    ToastUtils.showShort(result.getMsg());
                }
            }
        }

        /**
         * Sends topic id, nickname, local IP, trimmed text, image URLs and the two house ids over
         * the network, bypassing the cache. An IOException is printed and gives null.
         */
        @Override
        public BaseRoot onDoInBackgroup() throws IOException {
            String content = edit_content.getText().toString().trim();
            // Removes one trailing comma, e.g. "u1,u2," becomes "u1,u2"; an empty buffer gives "".
            String img = TextUtils.isEmpty(outnetPath) ? "" : (outnetPath.toString().endsWith(",")) ? outnetPath
                    .toString().substring(0, outnetPath.length() - 1) : outnetPath.toString();
            try {
                // Without a user id a fixed default nickname is sent. A logged-in user is sent as
                // the user name, or as the mobile number when the name is empty.
                String nickname = TextUtils.isEmpty(UserProfile.instance().getUserId()) ? "365网友" :
                        TextUtils.isEmpty(UserProfile.instance().getUserName()) ?
                                UserProfile.instance().getMobile() : UserProfile.instance().getUserName();
                String ip = TextUtils.isEmpty(getLocalIpAddress()) ? "" : getLocalIpAddress();
                BaseRoot root = RetrofitSingleton.create(BaseUrlService.class).addDiscuss(topicId, nickname, ip,
                        content, img, news_listid, news_channel).execute(CacheControl.FORCE_NETWORK).body();
                return root;
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }


        protected void onNetworkUnavailable() {
            Toast.makeText(context, R.string.text_no_network, Toast.LENGTH_LONG).show();
        }

        protected void onHttpRequestError() {
            super.onHttpRequestError();
        }

        protected void onParseError() {
            super.onParseError();
        }

        protected void onCancelled() {
            super.onCancelled();
        }

        /**
         * Cancelling the sending dialog also closes the screen.
         */
        @Override
        protected void onDialogCancel() {
            super.onDialogCancel();
            finish();
        }
    }

    /**
     * Loads one house by id in the background. A result with an id fills the card and sets the
     * house ids; a missing id or any load error shows a toast and brings back the add button.
     */
    private class GetHouseDetail extends CommonAsyncTask<House> {
        private String lp_id;
        private String lp_channel;
        CustomProgressDialog dialog = new CustomProgressDialog(this.context, R.style.dialog);

        public GetHouseDetail(Context context, String lp_id, String lp_channel) {
            super(context);
            this.lp_id = lp_id;
            this.lp_channel = lp_channel;
            loadingresid = R.string.loading;
            initLoadDialog(loadingresid);
        }

        private void initLoadDialog(int resId) {
            if (context instanceof Activity && ((Activity) context).isFinishing()) loadingresid = 0;
            if (resId != 0) {
                dialog.setResId(resId);
                setLoadingDialog(dialog);
            }
        }

        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);
        }

        @Override
        public void onAfterDoInBackgroup(House result) {
            if (result != null && !TextUtils.isEmpty(result.getH_id())) {
                currentHouse = result;
                setLoupanInfoVisible();
                ensureUi(result);
            } else {
                Toast.makeText(JoinDiscussActivity.this, R.string.msg_load_error, Toast.LENGTH_SHORT).show();
                setAddLoupanVisible();
            }

        }

        /**
         * Returns null without a request when lp_id is empty, which onAfterDoInBackgroup treats as
         * a load error.
         */
        @Override
        public House onDoInBackgroup() throws IOException {
            if (!TextUtils.isEmpty(lp_id)) {
                BaseUrlService service = RetrofitSingleton.create(BaseUrlService.class);
                Call<House> call;
                try {
                    call = service.getHouseInfoById(lp_id, lp_channel, AppProfile.instance().getNewhouseKFParams());
                    return call.execute().body();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        /**
         * Each error hook restores the add-house button, so the card never stays half filled.
         */
        protected void onNetworkUnavailable() {
            Toast.makeText(context, R.string.text_no_network, Toast.LENGTH_LONG).show();
            setAddLoupanVisible();
        }

        protected void onHttpRequestError() {
            super.onHttpRequestError();
            setAddLoupanVisible();
        }

        protected void onParseError() {
            Toast.makeText(context, R.string.house_info_load_error, Toast.LENGTH_LONG).show();
            setAddLoupanVisible();
        }
    }


    /**
     * Shows the add button and hides the card; setLoupanInfoVisible does the reverse. Exactly one
     * of the two is visible.
     */
    private void setAddLoupanVisible() {
        tjlp_image.setVisibility(View.VISIBLE);
        tjlp_layout.setVisibility(View.GONE);
    }

    private void setLoupanInfoVisible() {
        tjlp_image.setVisibility(View.GONE);
        tjlp_layout.setVisibility(View.VISIBLE);
    }

    /**
     * Copies a loaded house into the ids sent with the comment and into the card views. A field
     * that is empty keeps the view's previous text or image, apart from the sale badge, price and
     * tag area, which are always reset.
     */
    private void ensureUi(House houseInfo) {
        if (!TextUtils.isEmpty(houseInfo.getH_id())) {
            try {
                // An id that doesn't parse falls back to -1, the same marker used when the card is
                // removed.
                news_listid = Integer.parseInt(houseInfo.getH_id());
            } catch (Exception e1) {
                e1.printStackTrace();
                news_listid = -1;
            }
        }
        if (!TextUtils.isEmpty(houseInfo.getH_channel_new())) {
            try {
                news_channel = Integer.parseInt(houseInfo.getH_channel_new());
            } catch (Exception e2) {
                e2.printStackTrace();
                news_channel = -1;
            }
        }
        if (!TextUtils.isEmpty(houseInfo.getH_pic())) {
            h_pic.setDefaultImageResId(R.drawable.bg_default_img_detail);
            h_pic.setErrorImageResId(R.drawable.bg_default_img_detail);
            h_pic.setScaleType(ImageView.ScaleType.FIT_XY);
            h_pic.setImageUrl(houseInfo.getH_pic());
        }
        if (!TextUtils.isEmpty(houseInfo.getH_name())) {
            h_name.setText(houseInfo.getH_name());
        }
        if (!TextUtils.isEmpty(houseInfo.getH_channel())) {
            h_property_type.setText(houseInfo.getH_channel());
        }
        if (!TextUtils.isEmpty(houseInfo.getH_dist())) {
            h_dist.setText(houseInfo.getH_dist());
        }

        // The badge is chosen by exact match against the known status strings from resources; any
        // other text hides it.
        if (!TextUtils.isEmpty(houseInfo.getH_salestat_str())) {
            String tempstatus = houseInfo.getH_salestat_str();
            h_sale_state.setVisibility(View.VISIBLE);
            if (tempstatus.equals(context.getResources().getString(R.string.text_newhouse_determined))) {
                setSaleStatus(h_sale_state, R.drawable.item_land, R.string.text_newhouse_determined);
            } else if (tempstatus.equals(context.getResources().getString(R.string.text_newhouse_sall_out))) {
                setSaleStatus(h_sale_state, R.drawable.item_selledout, R.string.text_newhouse_sall_out);
            } else if (tempstatus.equals(context.getResources().getString(R.string.text_newhouse_new))) {
                setSaleStatus(h_sale_state, R.drawable.item_newhouse, R.string.text_newhouse_new);
            } else if (tempstatus.equals(context.getResources().getString(R.string.text_newhouse_new_directly))) {
                setSaleStatus(h_sale_state, R.drawable.item_newhouse, R.string.text_newhouse_new_directly);
            } else if (tempstatus.equals(context.getResources().getString(R.string.text_newhouse_selling))) {
                setSaleStatus(h_sale_state, R.drawable.item_selling, R.string.text_newhouse_selling);
            } else if (tempstatus.equals(context.getResources().getString(R.string.text_newhouse_land))) {
                setSaleStatus(h_sale_state, R.drawable.item_land, R.string.text_newhouse_land);
            } else if (tempstatus.equals(context.getResources().getString(R.string.text_newhouse_last))) {
                setSaleStatus(h_sale_state, R.drawable.item_endhouse, R.string.text_newhouse_last);
            } else if (tempstatus.equals(context.getResources().getString(R.string.text_newhouse_daishou))) {
                setSaleStatus(h_sale_state, R.drawable.item_daishou, R.string.text_newhouse_daishou);
            } else {
                h_sale_state.setVisibility(View.GONE);
            }
        } else {
            h_sale_state.setVisibility(View.GONE);
        }

        String noMessage = context.getResources().getString(R.string.text_new_house_no_price);
        // A missing price, or one that contains the no-price text, shows the no-price string.
        if (houseInfo.getH_price() == null || TextUtils.isEmpty(houseInfo.getH_price())
                    || houseInfo.getH_price().indexOf(noMessage) != -1) {
            h_price.setText(R.string.text_new_house_no_price);
        } else {
            // The unit is rewritten, then the digits before the first "万" (or "元" if there is
            // none) are bolded. For "12000元/平" the bold span covers "12000"; a unit at index 0
            // gives no bold, and a text of digits only is bolded whole.
            String price = houseInfo.getH_price().replace("㎡", "平");
            int startIndex = price.indexOf("万");
            if (startIndex < 0) startIndex = price.indexOf("元");
            SpannableString s = new SpannableString(price);
            StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
            if (startIndex > 0) s.setSpan(boldSpan, 0, startIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (TextUtils.isDigitsOnly(s))
                s.setSpan(boldSpan, 0, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            h_price.setText(s);
        }

        // Only one line shows: the discount text if present, otherwise hot words, otherwise
        // feature tags.
        if (!TextUtils.isEmpty(houseInfo.getH_yhinfo())) {
            h_discount_info.setVisibility(View.VISIBLE);
            feature_tag_layout.setVisibility(View.GONE);
            h_hotwords.setVisibility(View.GONE);
            h_discount_info.setText(houseInfo.getH_yhinfo());
        } else if (!TextUtils.isEmpty(houseInfo.getH_hotWords())) {
            h_hotwords.setVisibility(View.VISIBLE);
            feature_tag_layout.setVisibility(View.GONE);
            h_discount_info.setVisibility(View.GONE);
            h_hotwords.setText(houseInfo.getH_hotWords());
        } else if (!TextUtils.isEmpty(houseInfo.getH_chara())) {
            feature_tag_layout.setVisibility(View.VISIBLE);
            h_hotwords.setVisibility(View.GONE);
            h_discount_info.setVisibility(View.GONE);
            feature_tag_layout.removeAllViews();
            // Features are split on "、", and each one gets its own tag view; the old tags are
            // removed first so repeated loads don't pile up.
            String[] featureArray = TextUtils.split(houseInfo.getH_chara(), "、");
            for (String feature : featureArray) {
                View tagV = LayoutInflater.from(this).inflate(R.layout.view_feature_tag, null);
                TextView tv = tagV.findViewById(R.id.feature_tag_text);
                tv.setText(feature);
                feature_tag_layout.addView(tagV);
            }
        } else {
            feature_tag_layout.setVisibility(View.GONE);
            h_hotwords.setVisibility(View.GONE);
            h_discount_info.setVisibility(View.GONE);
        }
        // Tapping the card opens the house detail screen with the parsed ids as strings, so an id
        // that failed to parse is sent as "-1".
        tjlp_layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = NewHouseRefectorActivity.getActivityIntent(context,
                        currentHouse == null ? null : currentHouse.getIs_zxdf());
                intent.putExtra("h_id", String.valueOf(news_listid));
                intent.putExtra("channel", String.valueOf(news_channel));
                context.startActivity(intent);
            }
        });
    }


    /**
     * Sets the badge background and text, with 3 dp padding on the left and right.
     */
    private void setSaleStatus(TextView textview, int resid, int string) {
        textview.setBackgroundResource(resid);
        textview.setText(string);
        textview.setPadding(ScreenUtil.dip2px(context, 3), 0, ScreenUtil.dip2px(context, 3), 0);
    }


    /**
     * Hides the keyboard using the focused view's token, or edit_content's token when nothing has
     * focus. Any exception is printed and ignored.
     */
    private void hideSoftInput() {
        try {
            if (mImm == null) {
                mImm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
            }
            if (this.getCurrentFocus() != null) {
                mImm.hideSoftInputFromWindow(this.getCurrentFocus().getApplicationWindowToken(), 0);
            } else {
                if (edit_content == null) {
                    edit_content = (EditText) findViewById(R.id.edit_content);
                }
                mImm.hideSoftInputFromWindow(edit_content.getWindowToken(), 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The page grid has one more cell, the delete icon, for 24 cells per page.
     */
    private static final int EMOTION_PAGE_SIZE = 23; // Max 23 emotion images on each page.

    private KeyboardEventHelper mKeyboardEventHelper = new KeyboardEventHelper();
    private View mEmotionLayout;
    private ViewPager mEmotionPager;
    private PagerAdapter mEmotionPagerAdapter;
    private PageIndicator mIndicator;
    /**
     * Tracks the panel's open state; the panel is opened and closed by its height, not by its
     * visibility.
     */
    private boolean mEmotionPanelVisible = false;
    private BaseInputConnection mEditContentInputConnection;
    private BaseEmotionProvider mEmotionProvider;

    /**
     * Expands the panel to its content height; it does nothing when the panel is already open.
     */
    private void showEmotionPanel() {
        CorePreferences.DEBUG("Show emotion panel.");
        if (mEmotionPanelVisible) return;

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mEmotionLayout.getLayoutParams();
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        mEmotionLayout.setLayoutParams(params);
        mEmotionPanelVisible = true;
    }

    /**
     * Collapses the panel to zero height; it does nothing when the panel is already closed.
     */
    private void hideEmotionPanel() {
        CorePreferences.DEBUG("Hide emotion panel.");
        if (!mEmotionPanelVisible) return;

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mEmotionLayout.getLayoutParams();
        params.height = 0;
        mEmotionLayout.setLayoutParams(params);
        mEmotionPanelVisible = false;
    }

    /**
     * Inserts the emotion at the cursor as its code text, drawn as the image.
     */
    private void clickEmotion(int imageId, String code) {
        CorePreferences.DEBUG("Clicked emotion: " + imageId + ", " + code);
        if (edit_content != null) insertIntoEditText(edit_content, getDrawableMime(imageId, code));
    }

    /**
     * Wraps code in an ImageSpan of the drawable at its intrinsic size. The text keeps the code
     * characters, so the posted content carries codes while the box shows images.
     */
    private SpannableString getDrawableMime(int imageId, String code) {
        Drawable drawable = getResources().getDrawable(imageId);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        ImageSpan span = new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
        SpannableString spannableString = new SpannableString(code);
        spannableString.setSpan(span, 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spannableString;
    }

    /**
     * Inserts at the selection start when it lies inside the text; a cursor at the end, or no
     * selection (-1), appends instead.
     */
    private void insertIntoEditText(EditText editText, SpannableString ss) {
        if (editText == null) return;

        int selectionIndex = editText.getSelectionStart();
        Editable editable = editText.getEditableText();
        if (selectionIndex >= 0 && selectionIndex < editable.length()) {
            editable.insert(selectionIndex, ss);
        } else {
            editable.append(ss);
        }
    }

    /**
     * Sends a delete key-down through the input connection, removing one character before the
     * cursor the way the keyboard's delete key does.
     */
    private void clickBackButton() {
        CorePreferences.DEBUG("Clicked back-key in emotion panel.");
        mEditContentInputConnection.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
    }

    /**
     * Shows or hides the soft keyboard.
     */
    private View.OnClickListener mBtnKeyboardOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mImm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
        }
    };

    /**
     * Switches from keyboard to panel: the keyboard is hidden before the panel opens; a second tap
     * only closes the panel.
     */
    private View.OnClickListener mBtnAddEmotionOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (mEmotionPanelVisible) hideEmotionPanel();
            else {
                hideSoftInput();
                showEmotionPanel();
            }
        }
    };

    /**
     * Builds every emotion page up front and keeps the views in mViews; instantiateItem and
     * destroyItem only attach and detach those stored views.
     */
    private class EmotionPagerAdapter extends PagerAdapter {
        private List<ViewGroup> mViews = new ArrayList<>();
        private List<Integer> mImageIdList;

        public EmotionPagerAdapter() {
            LayoutInflater inflater = LayoutInflater.from(context);
            mImageIdList = mEmotionProvider.loadImageIdList();
            CorePreferences.DEBUG("Emotion images: " + mImageIdList.size());

            // Integer division plus one; 30 images give 30 / 23 + 1 = 2 pages.
            int pageCount = mImageIdList.size() / EMOTION_PAGE_SIZE + 1;
            for (int i = 0; i < pageCount; i++) {
                ViewGroup view = (ViewGroup) inflater.inflate(R.layout.bbs_emotion_page, null);
                mViews.add(view);
                createPage(i, view);
            }
        }

        /**
         * Fills a page with the images from start to start + 22. Empty cells are padded with 0,
         * and the delete icon goes last, so each page has 24 cells. With 30 images, page 1 gets 7
         * images, 16 padding cells and the icon.
         */
        private void createPage(final int page, ViewGroup view) {
            final int start = page * EMOTION_PAGE_SIZE;

            List<Integer> thisPageEmotionList = new ArrayList<>();
            for (int i = start; i < start + EMOTION_PAGE_SIZE; i++) {
                if (i < mImageIdList.size()) thisPageEmotionList.add(mImageIdList.get(i));
            }

            int padCount = EMOTION_PAGE_SIZE - thisPageEmotionList.size();
            for (int i = 0; i < padCount; i++) {
                thisPageEmotionList.add(0);
            }

            thisPageEmotionList.add(R.drawable.icon_bbs_back);

            EmotionGridViewAdapter adapter = new EmotionGridViewAdapter(context);
            adapter.addAll(thisPageEmotionList);

            GridView emotionGrid = (GridView) view.findViewById(R.id.emotion_grid);
            emotionGrid.setAdapter(adapter);
            emotionGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Cells 0 to 22 map to image index start + position. Padding cells fall past
                    // the end of the list and do nothing. Cell 23 is the delete icon.
                    if (position < EMOTION_PAGE_SIZE) {
                        int index = start + position;
                        if (index < mImageIdList.size()) {
                            int imageId = mImageIdList.get(index);
                            String code = mEmotionProvider.convertImageIdToCode(imageId);
                            clickEmotion(imageId, code);
                        }
                    } else {
                        clickBackButton();
                    }
                }
            });
        }

        @Override
        public int getCount() {
            return mViews.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = mViews.get(position);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(mViews.get(position));
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    /**
     * On the first press of back (no repeat), an open emotion panel is closed and the press is
     * consumed; otherwise the screen finishes.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (event.getRepeatCount() == 0) {
                    if (mEmotionPanelVisible) {
                        hideEmotionPanel();
                        return true;
                    }
                    finish();
                }
                break;
        }
        return false;
    }

    /**
     * Limits the text to 140 characters, refreshes the remaining-count label and turns the submit
     * button on and off.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        private int editStart, editEnd, cursorPos;
        private String inputAfterText;
        // Set while this watcher rewrites the text itself, so the callbacks caused by that setText
        // skip capture and checking; the nested onTextChanged clears it.
        private boolean resetText;
        private final int MAX_LENGTH = 140;
        private final String REGEX_DEFAULT_EMOJI_CODE = ":def\\d{2}:";
        private final String REGEX_HELUN_EMOJI_CODE = "\\[em[0-9][0-9]\\]|\\[3g[1-9]\\]|\\[3g[1-9][0-9]\\]";
        private boolean isGivenToast;

        // Records the cursor and the whole text before each user edit so an oversize emotion
        // insert can be rolled back.
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            if (!resetText) {
                cursorPos = edit_content.getSelectionEnd();
                inputAfterText = s.toString();
            }
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (!resetText) {
                if (count >= 5) { // 表情符号的字符长度最小为5
                    CharSequence tempCharSequence = null;
                    try {
                        // The inserted run is taken from the old cursor position. With ":def05:"
                        // typed at cursor 10, count is 7 and the slice is 10..17.
                        tempCharSequence = s.subSequence(cursorPos, cursorPos + count);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (tempCharSequence != null) {
                        boolean isEmoji;
                        // The regex must match the provider in use: ":def" plus two digits for the
                        // default set, bracketed codes such as "[em01]" or "[3g1]" otherwise.
                        if (mEmotionProvider instanceof DefaultEmotionProvider) isEmoji = containsEmotion(
                                REGEX_DEFAULT_EMOJI_CODE, tempCharSequence.toString());
                        else isEmoji = containsEmotion(REGEX_HELUN_EMOJI_CODE, tempCharSequence.toString());

                        if (isEmoji) {
                            // When a whole emotion code was inserted and the text now exceeds 140
                            // chars, the text is rebuilt from the saved pre-edit text with its
                            // codes turned back into images, which drops the new code as a unit
                            // instead of cutting it apart.
                            if (calculateLength(edit_content.getText().toString()) > MAX_LENGTH) {
                                // 是表情符号，恢复原表情符号
                                resetText = true;
                                SpannableString newSpannableString;
                                if (mEmotionProvider instanceof DefaultEmotionProvider) {
                                    newSpannableString = ExpressionUtil.getExpressionString(context, inputAfterText,
                                            REGEX_DEFAULT_EMOJI_CODE, mEmotionProvider);
                                } else {
                                    newSpannableString = ExpressionUtil.getExpressionString(context, inputAfterText,
                                            REGEX_HELUN_EMOJI_CODE, mEmotionProvider);
                                }

                                // This setText fires the watcher again; resetText makes the nested
                                // calls skip their work.
                                edit_content.setText(newSpannableString);
                                ToastUtils.showShort("您最多可输入" + MAX_LENGTH + "个汉字");

                                // Puts the cursor at the end of the restored text.
                                CharSequence text = edit_content.getText();
                                if (text != null) {
                                    Spannable spanText = (Spannable) text;
                                    Selection.setSelection(spanText, text.length());
                                }
                            }
                        }
                    }
                }
            } else resetText = false;
        }

        // Runs after every change: updates the button and the counter, then trims any text beyond
        // 140 chars.
        @Override
        public void afterTextChanged(Editable s) {
            if (TextUtils.isEmpty(edit_content.getText().toString())) {
                submit_image.setClickable(false);
                submit_image.setEnabled(false);
                submit_image.setImageResource(R.drawable.btn_tj);
            } else {
                submit_image.setClickable(true);
                submit_image.setEnabled(true);
                submit_image.setImageResource(R.drawable.btn_tj2);
            }
            int length;
            // Remaining count is 140 minus the current length, never below 0; 150 chars show 0.
            length = MAX_LENGTH - edit_content.getText().toString().length();
            if (length < 0) length = 0;

            lengthHintView.setText("剩余" + length + "字");
            editStart = edit_content.getSelectionStart();
            editEnd = edit_content.getSelectionEnd();

            // The watcher is detached while trimming, since each setText would otherwise re-enter
            // it.
            edit_content.removeTextChangedListener(textWatcher);
            if (!TextUtils.isEmpty(edit_content.getText().toString())) {
                // Deletes the character before the cursor until the text fits. A 142-char paste
                // with the cursor at 142 loses the chars at 141 and 140 and ends at 140. The toast
                // shows once per pass.
                while (calculateLength(edit_content.getText().toString()) > MAX_LENGTH) {
                    if (!isGivenToast) {
                        isGivenToast = true;
                        ToastUtils.showShort("您最多可输入" + MAX_LENGTH + "个汉字");
                    }
                    s.delete(editStart - 1, editEnd);
                    editStart--;
                    editEnd--;
                    edit_content.setText(s);
                    edit_content.setSelection(editStart);
                }
            }
            // Reattached after trimming; the toast flag resets so the next overflow warns again.
            edit_content.addTextChangedListener(textWatcher);
            isGivenToast = false;
        }
    };
}
