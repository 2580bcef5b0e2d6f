/*
 * Drives a two-step form for publishing, editing or viewing a sell or rent offer or want, with
 * subclasses supplying the form layout through onCreateFormLayout. Start-up reads the action, type
 * and info type from the intent and loads the server config if none was passed. It then builds the
 * form and, for modify or view, fetches the listing and spreads it into the views through
 * setValuesToViews. Values flow back out through loadPublishValuesFromViews, which merges every
 * registered PublishItemBaseView with the shared contact, title, remark, price and tag fields.
 * Step one only validates; step two validates again, uploads local pictures and sends the map to
 * the publish or modify API. Drafts are saved on destroy under a city, type and info type key and
 * read back in initData.
 */
package com.jalrarix.newhouse.ui.publish;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.DataSetObserver;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.provider.MediaStore;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.analytics.pojo.PageEvent;
import com.jalrarix.common.util.DensityUtil;
import com.jalrarix.common.util.DirUtils;
import com.jalrarix.common.util.StringUtils;
import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.core.application.BaseApplication;
import com.jalrarix.core.bean.common.CommonResultInfo;
import com.jalrarix.core.constant.CorePreferences;
import com.jalrarix.core.inter.ConfirmDialogListener;
import com.jalrarix.core.task.CommonAsyncTask;
import com.jalrarix.core.util.ActivityUtil;
import com.jalrarix.core.util.FileUtil;
import com.jalrarix.core.util.RegexUtil;
import com.jalrarix.core.view.HeadNavigateView;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.api.HttpApi;
import com.jalrarix.newhouse.application.NewHouseApplication;
import com.jalrarix.newhouse.model.HouseBaseInfo;
import com.jalrarix.newhouse.model.SecondHouseType;
import com.jalrarix.newhouse.model.SecondHouseType.Feature;
import com.jalrarix.newhouse.task.BaseAsyncTask;
import com.jalrarix.newhouse.task.GetConfigTask;
import com.jalrarix.newhouse.task.GetConfigTask.GetConfigOnSuccessListener;
import com.jalrarix.newhouse.task.user.SmsCodeTask;
import com.jalrarix.newhouse.tool.AppMethods;
import com.jalrarix.newhouse.tool.ImageZip;
import com.jalrarix.newhouse.tool.ObjectSaveUtil;
import com.jalrarix.newhouse.ui.CustomProgressDialog;
import com.jalrarix.newhouse.ui.MockActivity;
import com.jalrarix.newhouse.ui.PicCropActivity;
import com.jalrarix.newhouse.ui.adapter.ImageAdapter;
import com.jalrarix.newhouse.ui.publish.form.BackKeyAware;
import com.jalrarix.newhouse.ui.publish.form.BlockChooseView;
import com.jalrarix.newhouse.ui.publish.form.DistrictChooseView;
import com.jalrarix.newhouse.ui.publish.form.NumberInputView;
import com.jalrarix.newhouse.ui.publish.form.PublishItemBaseView;
import com.jalrarix.newhouse.ui.publish.form.PublishItemBaseView.OnChangeListener;
import com.jalrarix.newhouse.ui.publish.form.RemarkInputView;
import com.jalrarix.newhouse.ui.publish.form.SimpleChooseView;
import com.jalrarix.newhouse.ui.publish.form.TextInputView;
import com.jalrarix.newhouse.ui.publish.mypublish.PublishListTabActivity;
import com.jalrarix.newhouse.ui.publish.selloffer.image.AlbumActivity;
import com.jalrarix.newhouse.ui.publish.selloffer.image.AlbumInitHelper;
import com.jalrarix.newhouse.ui.publish.selloffer.image.ChoosePicDialog;
import com.jalrarix.newhouse.ui.publish.selloffer.image.ChoosePicDialog.ChoosePicListener;
import com.jalrarix.newhouse.ui.publish.selloffer.image.HorizontalListViewPictureAdapter;
import com.jalrarix.newhouse.ui.publish.selloffer.image.ImageEditViewFlowActivity;
import com.jalrarix.newhouse.ui.publish.selloffer.image.ImageItem;
import com.jalrarix.newhouse.ui.publish.selloffer.image.ImageLoaderUtil;
import com.jalrarix.newhouse.ui.publish.sellwant.PublishSellWantActivity;
import com.jalrarix.newhouse.ui.user.UserLoginActivity;
import com.jalrarix.newhouse.ui.util.CustomDialogUtil;
import com.jalrarix.newhouse.ui.views.MyGridView;
import com.jalrarix.newhouse.ui.views.ViewPageScrollView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * Activity used to create rent/sell offer/want.
 */
public abstract class PublishBaseFormActivity extends BaseCommonActivity implements OnClickListener {

    /**
     * When true, addFormViews logs each found view's resource name and submit logs every request
     * value, masking only the "code" entry.
     */
    private static final boolean DEBUG = true;

    private static final String TAG = PublishBaseFormActivity.class.getSimpleName();

    /**
     * Bundle key under which onSaveInstanceState nests the form values as a child Bundle;
     * onRestoreInstanceState reads the same key back.
     */
    private static final String KEY_INSTANCE_STATE = "publish_state";

    /**
     * Intent extra with the info type label; it must also appear in the config's "infotype" list
     * for getInfoTypeValue to return its index.
     */
    public static final String EXTRA_INFO_TYPE = "publish_info_type";

    /**
     * Intent extra with the PublishTypes value; preparedCreate closes the screen when it is
     * missing.
     */
    public static final String EXTRA_TYPE = "type";

    /**
     * Intent extra with the PublishActions value; it is the first extra preparedCreate checks.
     */
    public static final String EXTRA_ACTION_TYPE = "publish_action_type";

    /**
     * Optional extra with a preloaded HouseBaseInfo; without it the config is fetched from the
     * server before the form is built.
     */
    public static final String EXTRA_CONFIG = "publish_config";

    /**
     * Request keys shared by submit, getValues and setValuesToViews, so a draft or detail map
     * fills the same fields it was read from.
     */
    private static final String PUBLISH_KEY_CONTACTOR = "contactor";

    private static final String PUBLISH_KEY_TEL400 = "tel400";

    private static final String PUBLISH_KEY_TELNO = "telno";

    private static final String PUBLISH_KEY_VERIFY_CODE = "validcode";

    private static final String PUBLISH_KEY_INFOTYPE = "infotype";

    private static final String PUBLISH_KEY_FEATURE = "feature";

    private static final String PUBLISH_KEY_SALE_MODE = "saletype";

    /**
     * Set once in preparedCreate from the intent; isSell, isWant and the API switches in the tasks
     * all branch on it.
     */
    protected PublishTypes mType;

    /**
     * Display label of the house category: the header title, the SecondHouseType to match for
     * tags, and the entry looked up by getInfoTypeValue.
     */
    protected String mInfoType;

    protected PublishActions mAction;

    /**
     * Server config with house types, features, equipment and sell_config; null until
     * loadConfigAndCreateForm succeeds when no extra carried it.
     */
    protected HouseBaseInfo mConfig;

    protected Context mContext;

    protected NewHouseApplication mNewHouseApplication;

    public static final String EXTRA_PUBLISH_ID = "publish_id";

    /**
     * Every PublishItemBaseView found by addFormViews, in layout order; each view's tag holds its
     * index here, which viewStartActivityForResult and onActivityResult use to route results to
     * the view.
     */
    private List<PublishItemBaseView> mFormViews = new ArrayList<PublishItemBaseView>();

    /**
     * Id of the listing to load; read from EXTRA_PUBLISH_ID only for modify and view.
     */
    private String mPublishId = null;

    /**
     * Detail map stored by GetDetailTask; SubmitModifyTask copies its blockid and id into the
     * update request.
     */
    private Map<String, String> mLoadedDetailValues = null;

    private ViewPageScrollView scrollView;

    private boolean isValified = false;

    /**
     * Shared step button; its label switches between "下一步" (next) on step one and "立即发布" (publish
     * now) on step two.
     */
    private Button btnPublish;

    private EditText editMobile;

    // 文本输入控件
    private TextInputView title;

    private GridView hl_type_bedroom;

    private ImageView iv_type_bedroom_add;

    private EditText verifyEdit;

    private TextView verifyText;

    private CheckBox check_agreement;

    private View linear_agreement;

    /**
     * Set by enable400Check; hide400Check, show400Check and resetPager touch the 400 check box
     * only when it is true.
     */
    private boolean is400checked = false;

    private TextView tips;

    /**
     * Adapter of the tag grid; submit and getValues read its checked list, and setValuesToViews
     * replaces it with a new adapter whenever it rebuilds the tags.
     */
    private HouseTagAdapter mTagAdapter;

    /**
     * City key read once at creation; a later city-change broadcast does not update it. The
     * step-two switch shows property upload and agreement only for the keys "nj" and "hf" when
     * publishing.
     */
    private String city;

    /**
     * Full tag list rebuilt by setValuesToViews; resetPager clears the check flags on it.
     */
    private List<Feature> allFeatures;

    /**
     * Current step: 0 for the details page, 1 for the contact page. Want forms have one page and
     * start at 1. Analytics event ids are derived from it.
     */
    private int pager;

    /**
     * Container of the inflated form; child 0 is the step-one form, hidden and shown as the steps
     * switch.
     */
    private ViewGroup formWrapper;

    /**
     * Path part of the last camera output URI, written by setTakePictureUri.
     */
    private static String take_image_uri_save;

    private ImageView takepic;

    private GridView imageUploadView;

    private ImageView add_pic;

    private ImageView add_pic_property;

    private TextView add_pic_num;

    /**
     * Request codes for the picture flows. All lie below 15 << 12, so onActivityResult handles
     * them itself instead of routing them to a form child view.
     */
    private final static int HOUSE_TYPE_IMAGE_REQ = 13;

    private final static int HOUSE_CER_TYPE_IMAGE_REQ = 14;

    private final static int HOUSE_TAKE_TYPE_IMAGE_REQ = 16;

    private final static int HOUSE_CER_TAKE_TYPE_IMAGE_REQ = 18;

    private final static int HOUSE_TYPE_IMAGE_SELECTED_REQ = 17;

    /**
     * Certificate or lease pictures shown in the upload grid; the last item may be a placeholder
     * whose isAdd is true, and it is removed before album or camera handling.
     */
    private List<ImageItem> houseCerImageList;

    /**
     * House pictures, with the same trailing placeholder rule. Each item's zip path is either a
     * remote URL starting with "http" or a local compressed file.
     */
    private List<ImageItem> houseTypeImageList;

    /**
     * Remote house picture URLs, each followed by a comma; filled from existing http paths and
     * from upload results, and trimmed of the last comma when written as "pics".
     */
    private StringBuffer housetypenetPath;

    /**
     * Remote certificate picture URLs in the same comma form; sent as "credit_image" with its
     * trailing comma kept.
     */
    private StringBuffer housetypenetPathCer;

    private InputMethodManager mInputMethodManager;

    /**
     * Local house picture files still to upload, rebuilt by each upLoadimageTask call.
     */
    List<File> houseimage;

    /**
     * Local certificate picture files still to upload, rebuilt by each upLoadimageTask call.
     */
    List<File> cerimage;

    /**
     * Adapter of the certificate grid; a data-set observer resizes the grid to its item count.
     */
    private HorizontalListViewPictureAdapter house_type_image_adapter;

    private ChoosePicDialog dialog;

    private RecyclerView recyclerView;

    private ImageAdapter adapter;

    private View linear_property;

    private TextView property_title;

    /**
     * Average price from the last block-chosen broadcast.
     */
    private String sellaverprice;

    /**
     * Picture count computed when the upload starts; the failure toast appears only when it is
     * non-zero.
     */
    private int countPicture;

    /**
     * Builds the screen in a fixed order: register the city and block receivers, check the intent
     * extras (closing on any missing one), wire the header, agreement, step button, tag grid and
     * contact fields, then build the form now or after the config download. The receivers are
     * registered before the extra checks because onDestroy unregisters both, and it also runs
     * after an early finish.
     */
    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.publish_form);

        registerReceiver(mChangeCity,
                new IntentFilter("com.jalrarix.newhouse.intent.action.CHANGE_CITY"));
        registerReceiver(mBlockChooseReceiver,
                new IntentFilter(
                        "com.jalrarix.newhouse.tool.ActionCode.INTENT_CHOOSE_BLOCK_FINISHED"));

        mContext = this;
        mNewHouseApplication = (NewHouseApplication) mApplication;
        mInputMethodManager = (InputMethodManager) this
                .getSystemService(INPUT_METHOD_SERVICE);
        city = mNewHouseApplication.cityManager.getCityKey();

        mAction = (PublishActions) getIntent().getSerializableExtra(
                EXTRA_ACTION_TYPE);
        if (mAction == null) {
            Toast.makeText(this, "未知操作", Toast.LENGTH_SHORT).show();
            this.finish();
            return;
        }

        mInfoType = getIntent().getStringExtra(EXTRA_INFO_TYPE);
        if (mInfoType == null) {
            Toast.makeText(this, "未知房源类型", Toast.LENGTH_SHORT).show();
            this.finish();
            return;
        }

        mType = (PublishTypes) getIntent().getSerializableExtra(EXTRA_TYPE);
        if (mType == null) {
            Toast.makeText(this, "未知发布类型", Toast.LENGTH_SHORT).show();
            this.finish();
            return;
        }
        mConfig = (HouseBaseInfo) getIntent().getSerializableExtra(EXTRA_CONFIG);
        // A missing config is not fatal here; the end of this method fetches it before the form is
        // built.
        if (mConfig == null) {
            CorePreferences.DEBUG("Publish config not initialized.");
        }
        CorePreferences.DEBUG("Parameters loaded from extra: "
                + mType + ", " + mAction + ", " + mInfoType);

        // 初始化头部
        HeadNavigateView headView = (HeadNavigateView) this
                .findViewById(R.id.head_view);
        headView.setTvTitleText(mInfoType);
        Button btnBack = headView.getBtn_left();
        btnBack.setOnClickListener(mOnBackListener);
        check_agreement = (CheckBox) findViewById(R.id.check_agreement);

        TextView agree = (TextView) findViewById(R.id.check_agreement_link);
        // 委托协议的点击跳转
        agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(MockActivity.genIntent(PublishAgreementFragment.class, null));

            }
        });
        linear_agreement = findViewById(R.id.linear_agreement);
        // 用于初始化图片选择数据的线程，未启动
        new Thread() {
            public void run() {
                super.run();
                AlbumInitHelper.init();
            }
        };
        scrollView = (ViewPageScrollView) this.findViewById(R.id.container_scroll_view);
        linear_property = this.findViewById(R.id.linear_property);
        property_title = (TextView) this.findViewById(R.id.property_title);
        // The upload label depends on the type; want types keep the layout's default text.
        if (PublishTypes.SELL_OFFER == mType) {
            property_title.setText("上传房产证:");
        }
        if (PublishTypes.RENT_OFFER == mType) {
            property_title.setText("上传房产证或租赁合同:");
        }


        // Created here so the picture handlers and setValuesToViews can add to them before any
        // picture is chosen.
        if (houseTypeImageList == null) {
            houseTypeImageList = new ArrayList<ImageItem>();
        }
        if (houseCerImageList == null) {
            houseCerImageList = new ArrayList<ImageItem>();
        }
        // Publish and modify get the reset button, which confirms through mOnResetListener and
        // then clears the current page via resetPager; view hides it.
        if (mAction != PublishActions.VIEW) {
            // 发布或者编辑业务.
            Button btnReset = headView.getBtn_right();
            btnReset.setOnClickListener(mOnResetListener);
        } else {
            // 查看业务.
            if (tips != null)
                this.tips.setVisibility(View.GONE);
            this.findViewById(R.id.layout_verify_code).setVisibility(View.VISIBLE);
            Button btnReset = headView.getBtn_right();
            btnReset.setVisibility(View.GONE);
        }

        tips = (TextView) this.findViewById(R.id.tips);
        btnPublish = (Button) this.findViewById(R.id.btn_publish);
        btnPublish.setText("下一步");
        // Want forms skip step one: pager starts at 1, so the first click on the step button
        // already submits.
        if (isWant()) {
            this.tips.setVisibility(View.GONE);
            btnPublish.setText("立即发布");
            if (mAction == PublishActions.VIEW)
                btnPublish.setVisibility(View.GONE);
            pager = 1;
        }
        // One button drives both steps. On step 0, submit(true) only runs the per-view checks and
        // returns true, so the click swaps the step-one form and pictures for the contact and
        // title section. On step 1, submit(true) runs the full validation, then the pictures are
        // uploaded and submit(false) sends the request.
        btnPublish.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                mInputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                if (pager == 0) {
                    if (submit(true)) {
                        formWrapper.getChildAt(0).setVisibility(View.GONE);
                        findViewById(R.id.pics).setVisibility(View.GONE);
                        findViewById(R.id.publish_contact).setVisibility(View.VISIBLE);
                        findViewById(R.id.publish_title).setVisibility(View.VISIBLE);

                        // nj、hf 城市发布时需要显示的布局
                        if (("nj".equals(city) || "hf".equals(city)) && mAction == PublishActions.PUBLISH) {
                            linear_property.setVisibility(View.VISIBLE);
                            linear_agreement.setVisibility(View.VISIBLE);
                        }
                        show400Check();
                        scrollView.scrollTo(0, 0);
                        btnPublish.setText("立即发布");
                        tips.setVisibility(View.GONE);
                        // 分步统计
                        pageAnalyticEnd();
                        // End the step-one event, advance, then start the step-two event. Both ids
                        // are hashCode() - pager, so running the end after the increment would
                        // close an id that was never started.
                        pager++;
                        pageAnalyticStart();
                    }
                } else if (pager == 1) {
                    if (submit(true)) {
                        upLoadimageTask();
                    }
                }
            }
        });

        // Tag source: for sell types, the features of the SecondHouseType whose value equals
        // mInfoType, minus the "任意" and "不限" entries; for rent types, the equipment map for this
        // info type is appended as tags.
        List<Feature> features = new ArrayList<Feature>();
        if (mConfig != null) {
            List<SecondHouseType> secondHouseTypes = mConfig.getSecondHouseTypeList();

            if (secondHouseTypes != null) {
                for (SecondHouseType secondHouseType : secondHouseTypes) {
                    // Only the first matching house type is used; with no match the list stays the
                    // empty one created above.
                    if (mInfoType.equals(secondHouseType.getValue())) {
                        features = secondHouseType.getFeature();

                        break;
                    }
                }

                // 去掉标签中的"任意"，"不限"标签
                List<Feature> toRemoveList = new ArrayList<Feature>();
                for (Feature feature : features) {
                    if (feature.getValue().equals("任意") || feature.getValue().equals("不限")) {
                        toRemoveList.add(feature);
                    }
                }
                // Removal runs after the scan so the list is not changed while it is being
                // iterated.
                features.removeAll(toRemoveList);

            }
        }
        // Each equipment entry becomes a tag whose display value is the map key and whose id is
        // the map value; submit later sends the ids. getInfoTypeValue reads mConfig, which the
        // getPublishConfig null check guards.
        if (!isSell()) { // 租房时使用配套设施作为标签
            Map<String, String> data = null;
            if (getPublishConfig() != null && getPublishConfig().getEquipment() != null) {

                data = getPublishConfig().getEquipment().get("" + getInfoTypeValue());
            }
            if (data != null) {
                for (Entry<String, String> e : data.entrySet()) {
                    SecondHouseType secondHouseType = new SecondHouseType();
                    Feature feature = secondHouseType.new Feature();
                    feature.value = e.getKey();
                    feature.isCheck = false;
                    feature.setId(e.getValue());
                    features.add(feature);
                }
            }

        }

        // The tag grid shows only for offers that have at least one tag.
        MyGridView gridView = (MyGridView) this.findViewById(R.id.gridview_tag);
        if (!isWant() && features.size() != 0) {
            gridView.setVisibility(View.VISIBLE);
            mTagAdapter = new HouseTagAdapter(mContext, features);

            gridView.setAdapter(mTagAdapter);

            // Rent tags use adapter type 1 and show the all-select pair: rb_multi_tag checks every
            // tag and copies all of them into the checked list, rb_single_tag unchecks them. The
            // checked list is cleared first in both handlers so no tag is counted twice.
            if (!isSell()) {
                TextView title = (TextView) this.findViewById(R.id.feature_title);
                title.setText(getResources().getString(R.string.text_rent_housesupport));
                this.findViewById(R.id.tlt_tag_prompt).setVisibility(View.GONE);
                this.findViewById(R.id.all_select).setVisibility(View.VISIBLE);

                mTagAdapter.setType(1);
                final List<Feature> houseTagList = features;
                this.findViewById(R.id.rb_multi_tag).setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        for (int i = 0; i < mTagAdapter.getCount(); i++) {
                            mTagAdapter.getItem(i).isCheck = true;
                        }
                        mTagAdapter.getCheckedHouseTagList().clear();
                        mTagAdapter.getCheckedHouseTagList().addAll(houseTagList);
                        mTagAdapter.notifyDataSetChanged();

                    }
                });

                this.findViewById(R.id.rb_single_tag).setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        for (int i = 0; i < mTagAdapter.getCount(); i++) {
                            mTagAdapter.getItem(i).isCheck = false;
                        }
                        mTagAdapter.getCheckedHouseTagList().clear();
                        mTagAdapter.notifyDataSetChanged();

                    }
                });

            } else {
                this.findViewById(R.id.all_select).setVisibility(View.GONE);
            }
            this.findViewById(R.id.layout_feature_title).setVisibility(View.VISIBLE);
        } else {
            gridView.setVisibility(View.GONE);
            this.findViewById(R.id.layout_feature_title).setVisibility(View.GONE);
        }

        // The mobile field is disabled in both branches; only the change button, shown when
        // publishing with a known profile mobile, can unlock it.
        Button btnRelogin = (Button) this.findViewById(R.id.btn_relogin);
        editMobile = (EditText) this.findViewById(R.id.edit_mobile);
        String mobile = ((NewHouseApplication) mApplication).userProfile.getMobile();
        if ((mAction == PublishActions.PUBLISH) && !StringUtils.isEmpty(mobile)) {
            btnRelogin.setVisibility(View.VISIBLE);
            this.findViewById(R.id.edit_mobile).setEnabled(false);
        } else {
            btnRelogin.setVisibility(View.GONE);
            this.findViewById(R.id.edit_mobile).setEnabled(false);
        }
        verifyEdit = (EditText) this.findViewById(R.id.sign_up_verify);
        verifyText = (TextView) this.findViewById(R.id.get_verify);
        btnRelogin.setOnClickListener(this);
        verifyText.setOnClickListener(this);
        EditText editContact = (EditText) this.findViewById(R.id.edit_contact);
        // Contact stays editable on publish and modify; view mode with a known mobile disables it.
        if (mAction != PublishActions.PUBLISH && !StringUtils.isEmpty(mobile)) {
            if (mAction == PublishActions.MODIFY) {
                // 保持信息可修改性
            } else {
                editContact.setEnabled(false);
            }
        }
        // Building the form needs the config, so without it the fetch callback builds the form and
        // loads details; otherwise both happen now. loadPublishDetails runs after
        // onCreateFormLayout so the loaded values have views to fill.
        if (mConfig == null) {
            loadConfigAndCreateForm();
        } else {
            CorePreferences.DEBUG("Creating form layout.");
            this.onCreateFormLayout();

            loadPublishDetails();
        }
    }

    /**
     * Handles the change-mobile toggle and the verification code request; the code request uses
     * the trimmed mobile read at the top.
     */
    @Override
    public void onClick(View v) {
        String mobile = editMobile.getText().toString().trim();
        if (v.getId() == R.id.btn_relogin) {
            EditText mobileEdit = (EditText) this.findViewById(R.id.edit_mobile);
            Button btnRelogin = (Button) this.findViewById(R.id.btn_relogin);
            View verifyLayout = this.findViewById(R.id.layout_verify_code);
            View line_divide = this.findViewById(R.id.line_divide);
            // The button label is the toggle state. Entering change mode clears and unlocks the
            // field and shows the code row, which makes submit require a code and send telno_new.
            // Leaving restores the profile mobile and hides the row only when a profile mobile
            // exists.
            if ("修改手机号".equals(btnRelogin.getText().toString().trim())) {
                mobileEdit.setText("");
                mobileEdit.setEnabled(true);
                btnRelogin.setText("取消修改");
                btnRelogin.setBackgroundResource(R.drawable.bg_stroke_gray_solid_white);
                btnRelogin.setTextColor(mContext.getResources().getColor(R.color.text_gray_color));
                verifyLayout.setVisibility(View.VISIBLE);
                line_divide.setVisibility(View.VISIBLE);
            } else {
                btnRelogin.setText("修改手机号");
                btnRelogin.setBackgroundResource(R.drawable.bg_stroke_org_solid_white);
                btnRelogin.setTextColor(mContext.getResources().getColor(R.color.OrangeNomal));
                mobile = ((NewHouseApplication) mApplication).userProfile.getMobile();
                if (mobile != null && !TextUtils.isEmpty(mobile)) {
                    mobileEdit.setText(mobile);
                    mobileEdit.setEnabled(false);
                    verifyLayout.setVisibility(View.GONE);
                    line_divide.setVisibility(View.GONE);
                }
            }
        }
        // A code is requested only for a non-empty number that passes RegexUtil.isMobileNumber;
        // SmsCodeTask receives the progress dialog and the get-code label view.
        if (v.getId() == R.id.get_verify) {
            if (mobile != null && !TextUtils.isEmpty(mobile)) {
                if (!RegexUtil.isMobileNumber(mobile)) {
                    showToast(R.string.text_validate_mobile);
                } else {
                    verifyEdit.setEnabled(true);
                    CustomProgressDialog dialog = new CustomProgressDialog(mContext, R.style.dialog);
                    dialog.setResId(R.string.text_getting_loading);
                    new SmsCodeTask(mContext, mobile, dialog, verifyText).execute();
                }
            } else {
                showToast(R.string.text_validate_mobile);
            }
        }
    }

    /**
     * Pairs with pagePause, so each visible period of a step is one analytics event.
     */
    @Override
    protected void pageResume() {
        pageAnalyticStart();
    }

    /**
     * Names the event after the class with a _step1 or _step2 suffix and gives it the id
     * hashCode() - pager: for a hash of 1000, step one uses 1000 and step two 999.
     * BaseApplication.pageNation is a shared counter incremented on each start.
     */
    private void pageAnalyticStart() {
        String name;
        if (pager == 0)
            name = String.format("%s_step1", this.getClass().getName());
        else
            name = String.format("%s_step2", this.getClass().getName());

        PageEvent pageEvent =
                new PageEvent(hashCode() - pager, name, null, BaseApplication.pageNation++);
        AnalyticsAgent.onEventStart(pageEvent);
    }

    /**
     * Uses the same id formula, so it must run while pager still holds the step being left.
     */
    private void pageAnalyticEnd() {
        AnalyticsAgent.onEventEnd(hashCode() - pager);

    }

    /**
     * Closes the event that pageResume opened for the current step.
     */
    @Override
    protected void pagePause() {
        pageAnalyticEnd();
    }

    /**
     * 上传图片
     */
    private void upLoadimageTask() {
        housetypenetPath = new StringBuffer();
        houseimage = new ArrayList<File>();
        for (ImageItem item : houseTypeImageList) {
            String path = item.getImageZipPath();
            // Items with no zip path contribute neither a URL nor a file.
            if (path != null) {
                if (path.startsWith("http")) {
                    housetypenetPath.append(path).append(",");
                } else {
                    File file = new File(item.getImageZipPath());
                    houseimage.add(file);
                }
            }
        }

        housetypenetPathCer = new StringBuffer();
        cerimage = new ArrayList<File>();
        for (ImageItem item : houseCerImageList) {
            String path = item.getImageZipPath();
            if (path != null) {
                if (path.startsWith("http")) {
                    housetypenetPathCer.append(path).append(",");
                } else {
                    File file = new File(item.getImageZipPath());
                    cerimage.add(file);
                }
            }
        }

        if (cerimage.size() == 0 && houseimage.size() == 0) {
            submit(false);
        } else {
            new CommonAsyncTask<Boolean>(this, R.string.loading) {

                @Override
                public Boolean onDoInBackgroup() {
                    countPicture = houseTypeImageList.size() + cerimage.size();
                    failSize = countPicture;
                    if (countPicture > 0) {
                        // The && short-circuits: certificate files are uploaded only after every
                        // house file succeeded, and any failure returns false so nothing is
                        // submitted.
                        return uploadImage(houseimage, 1) && uploadImage(cerimage, 2);
                    }
                    return false;
                }

                @Override
                protected void onDialogCancel() {
                    super.onDialogCancel();
                    // Cancelling the progress dialog cancels the task, so no submit follows.
                    cancel(true);
                }

                @Override
                public void onAfterDoInBackgroup(Boolean bool) {
                    if (bool) {
                        submit(false);
                    } else if (countPicture != 0) {
                        Toast.makeText(PublishBaseFormActivity.this, "图片上传失败,请稍后再试",
                                Toast.LENGTH_SHORT).show();
                    }
                }
            }.execute();
        }
    }

    /**
     * Opens the picture viewer at a position in read-only mode; the extra key is sent exactly as
     * spelled, so renaming it changes what the viewer receives.
     */
    private void startViewActivity(int position) {
        Intent intent = new Intent(PublishBaseFormActivity.this,
                ImageEditViewFlowActivity.class);
        intent.putExtra("postion", position);
        intent.putExtra("is_not_edit", true);
        startActivity(intent);
    }

    /**
     * True for SELL_WANT and RENT_WANT; these forms have a single page and hide the picture and
     * tag sections.
     */
    private boolean isWant() {
        return PublishTypes.SELL_WANT == mType
                || PublishTypes.RENT_WANT == mType;
    }

    /**
     * Selects feature tags and the "feature" key for sell types, equipment tags and the
     * "equipment" key for rent types.
     */
    private boolean isSell() {
        return PublishTypes.SELL_WANT == mType
                || PublishTypes.SELL_OFFER == mType;
    }

    @Override
    protected void initView() {

    }

    /**
     * Restores the draft written by onDestroy, except in view mode. The key joins the city, the
     * type's string form and the info type with underscores: strings "c", "S" and "t" give
     * "c_S_t".
     */
    @Override
    protected void initData() {
        Map<String, String> values = ObjectSaveUtil.readObject(getApplicationContext(),
                ((NewHouseApplication) mApplication).cityManager.getCity() + "_" + mType + "_"
                        + mInfoType);
        if (values != null && mAction != PublishActions.VIEW)
            setValuesToViews(values);

    }

    /**
     * Saves the current field values as a draft. Remote house picture URLs go under "pics" without
     * the trailing comma and certificate URLs under "agree". The draft is skipped when the intent
     * carries a "publish_info_house" extra. The receivers registered in preparedCreate are
     * released last.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        Map<String, String> values = loadPublishValuesFromViews();
        if (!StringUtils.isEmpty(housetypenetPath)) {
            String housetypepics = housetypenetPath.toString();
            if (housetypepics.endsWith(",")) {
                housetypepics = housetypepics.substring(0, housetypepics.length() - 1);
            }
            values.put("pics", housetypepics);
        }
        if (!StringUtils.isEmpty(housetypenetPathCer)) {
            String housetypepics = housetypenetPathCer.toString();
            if (housetypepics.endsWith(",")) {
                housetypepics = housetypepics.substring(0, housetypepics.length() - 1);
            }
            values.put("agree", housetypepics);
        }
        if (this.getIntent().getSerializableExtra("publish_info_house") == null)
            ObjectSaveUtil.saveObject(getApplicationContext(),
                    ((NewHouseApplication) mApplication).cityManager.getCity() + "_" + mType + "_"
                            + mInfoType, values);
        unregisterReceiver(mBlockChooseReceiver);
        unregisterReceiver(mChangeCity);
    }

    /**
     * 刷新数据
     */
    private BroadcastReceiver mChangeCity = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            loadConfigAndCreateForm();
        }
    };

    /**
     * 加载最新的服务器配置
     */
    private void loadConfigAndCreateForm() {
        CorePreferences.DEBUG("Loading publish config.");
        GetConfigTask task = new GetConfigTask(PublishBaseFormActivity.this,
                R.string.text_publish_config_loading);
        task.setType(mType.isSell() ? 1 : 2);

        task.setConfigOnSuccessListener(new GetConfigOnSuccessListener() {
            @Override
            public void OnSuccess(HouseBaseInfo info) {
                if (info == null || info.getSell_config() == null) {
                    Toast.makeText(mContext, R.string.text_config_error, Toast.LENGTH_SHORT).show();
                    PublishBaseFormActivity.this.finish();
                } else {
                    mConfig = info;
                    CorePreferences.DEBUG("Publish config loaded. Create form views.");
                    PublishBaseFormActivity.this.onCreateFormLayout();
                    loadPublishDetails();
                }
            }

            @Override
            public void OnError(HouseBaseInfo info) {
                Toast.makeText(mContext, R.string.text_config_error, Toast.LENGTH_SHORT).show();
                PublishBaseFormActivity.this.finish();
            }
        });

        task.execute();
    }

    /**
     * Inflates a form layout at index 0 of form_wrapper, which the step switching relies on,
     * registers its PublishItemBaseView children, then sets per-mode visibility and wires the
     * picture widgets. It uses btnPublish, which preparedCreate sets before any form is built.
     */
    protected View initFormLayout(int layoutResId) {

        LayoutInflater inflater = LayoutInflater.from(mContext);
        formWrapper = (ViewGroup) findViewById(R.id.form_wrapper);
        // Inflated with attachToRoot false so the view gets the wrapper's layout params but can be
        // inserted at a chosen index.
        View formView = inflater.inflate(layoutResId, formWrapper, false);
        formWrapper.addView(formView, 0);
        if (formView instanceof ViewGroup) {
            addFormViews((ViewGroup) formView);
        }

        // 均价输入框不可编辑
        NumberInputView mEdit = (NumberInputView) formWrapper
                .findViewById(R.id.block_avg_price);
        if (mEdit != null) {
            mEdit.getmEdit().setEnabled(false);
        }

        final SimpleChooseView simpleChooseView = (SimpleChooseView) formWrapper
                .findViewById(R.id.renttype_view);
        final View area_view = formWrapper.findViewById(R.id.area_view);
        // The area hint follows the rent type: "合租" asks for the single room's area, any other
        // value for the building area; the listener keeps the hint in step after each change.
        if (simpleChooseView != null && area_view != null && area_view instanceof NumberInputView) {
            if ("合租".equals(simpleChooseView.getmText())) {
                ((NumberInputView) area_view).getmEdit().setHint("请输入单间面积");
            }
            simpleChooseView.addOnChangeListener(new OnChangeListener() {

                @Override
                public void onChange(PublishItemBaseView v) {
                    if ("合租".equals(simpleChooseView.getmText())) {
                        ((NumberInputView) area_view).getmEdit().setHint("请输入单间面积");
                    } else {
                        ((NumberInputView) area_view).getmEdit().setHint("请输入建筑面积");
                    }

                }
            });
        }

        // Want forms hide pictures and show the contact section at once since they have no second
        // page; offer forms show contact only on step two.
        if (isWant()) {
            findViewById(R.id.pics).setVisibility(View.GONE);
            findViewById(R.id.publish_contact).setVisibility(View.VISIBLE);
            findViewById(R.id.img_recycler_view).setVisibility(View.GONE);
        } else {
            findViewById(R.id.publish_contact).setVisibility(View.GONE);
        }
        // View mode shows contact and, for offers, the title and the read-only picture strip, and
        // hides the step button; the other modes hide the strip and title until step two.
        if (mAction == PublishActions.VIEW) {
            findViewById(R.id.publish_contact).setVisibility(View.VISIBLE);
            if (isWant()) {
                findViewById(R.id.publish_title).setVisibility(View.GONE);
            } else {
                findViewById(R.id.publish_title).setVisibility(View.VISIBLE);
                findViewById(R.id.img_recycler_view).setVisibility(View.VISIBLE);
            }
            findViewById(R.id.pics).setVisibility(View.GONE);
            btnPublish.setVisibility(View.GONE);
        } else {
            findViewById(R.id.img_recycler_view).setVisibility(View.GONE);
            findViewById(R.id.publish_title).setVisibility(View.GONE);
        }
        // Horizontal list that shows loaded house pictures in view mode.
        recyclerView = (RecyclerView) findViewById(R.id.img_recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);

        formWrapper.setVisibility(View.VISIBLE);

        add_pic_num = (TextView) findViewById(R.id.add_pic_num);
        takepic = (ImageView) findViewById(R.id.add_pic);
        // With no pictures, or a placeholder first, this opens the camera or album dialog capped
        // at IMAGE_LIMITED; otherwise it opens PublishPicChooseActivity with the current list,
        // whose result returns as HOUSE_TYPE_IMAGE_SELECTED_REQ.
        takepic.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (houseTypeImageList.size() < 1 || houseTypeImageList.get(0).isAdd()) {
                    ShowAddImageDialog(IMAGE_LIMITED, HOUSE_TAKE_TYPE_IMAGE_REQ, HOUSE_TYPE_IMAGE_REQ,
                            houseTypeImageList);
                } else {
                    Intent intent = new Intent(getBaseContext(),
                            PublishPicChooseActivity.class);
                    intent.putExtra("extra_album_pic_list",
                            (Serializable) houseTypeImageList);
                    startActivityForResult(intent, HOUSE_TYPE_IMAGE_SELECTED_REQ);
                }
            }
        });

        imageUploadView = (GridView) findViewById(R.id.upload_image);

        // 房产证图片点击
        imageUploadView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(PublishBaseFormActivity.this, PicCropActivity.class);
                intent.putExtra("position", position);
                // A tap on the trailing placeholder adds pictures, capped at two both by list size
                // minus the placeholder and by countpic. Example: one real picture plus the
                // placeholder gives currentsize 1, so the dialog opens; two real ones give 2 and
                // nothing happens. Any other tap marks the list as the album choice and opens
                // PicCropActivity at that position.
                if (position == (houseCerImageList.size() - 1)
                        && (houseCerImageList.get(houseCerImageList.size() - 1).isAdd())) {
                    currentsize = houseCerImageList.size() - 1;
                    if (currentsize < 2 && countpic(houseCerImageList) < 2) {
                        ShowAddImageDialog2(2, HOUSE_CER_TAKE_TYPE_IMAGE_REQ,
                                HOUSE_CER_TYPE_IMAGE_REQ, houseCerImageList);
                    }
                } else {
                    reBuildChooseList(houseCerImageList);
                    startActivityForResult(intent,
                            HOUSE_CER_TYPE_IMAGE_REQ);
                }
            }

        });
        // After preparedCreate the list already exists; the check keeps this method from relying
        // on that.
        if (houseCerImageList == null) {
            houseCerImageList = new ArrayList<ImageItem>();
        }
        house_type_image_adapter = new HorizontalListViewPictureAdapter(this, 2);
        house_type_image_adapter.setCommentPublishStyle(110);
        house_type_image_adapter.setType(4);
        // The list is bound here only while empty; later changes reach the grid through setList in
        // onActivityResult and resetPager.
        if (houseCerImageList.isEmpty()) {
            house_type_image_adapter.setList(houseCerImageList);
        }
        imageUploadView.setAdapter(house_type_image_adapter);
        // Resizes the grid to its items: one item gets 110 dp, two get 2 × 115 dp, keeping the
        // current height; at density 2.0 that is about 220 px and 460 px. Other counts leave the
        // width unchanged. The grid must sit in a LinearLayout, since its params are cast to
        // LinearLayout.LayoutParams.
        house_type_image_adapter.registerDataSetObserver(new DataSetObserver() {

            @Override
            public void onChanged() {
                super.onChanged();
                LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) imageUploadView
                        .getLayoutParams(); // 取控件当前的布局参数

                int count = house_type_image_adapter.getCount();
                if (count == 1) {
                    linearParams.width = DensityUtil.dip2px(PublishBaseFormActivity.this, 110);

                    linearParams.height = imageUploadView.getHeight();
                    imageUploadView.setLayoutParams(linearParams);

                }

                if (count == 2) {
                    linearParams.width = 2 * DensityUtil.dip2px(PublishBaseFormActivity.this, 115);
                    linearParams.height = imageUploadView.getHeight();
                    imageUploadView.setLayoutParams(linearParams);
                }

            }
        });

        return formView;
    }

    /**
     * Add views that implements {@link PublishItemBaseView} to the list.
     */
    public void addFormViews(ViewGroup vg) {
        View view = null;
        for (int i = 0; i < vg.getChildCount(); i++) {
            view = vg.getChildAt(i);
            if (view instanceof PublishItemBaseView) {
                if (DEBUG) {
                    // While DEBUG is on, every form view needs a real id, because getResourceName
                    // throws for an unknown one.
                    CorePreferences.DEBUG("Found form view: "
                            + getResources().getResourceName(view.getId()));
                }
                // Use tag as index.
                view.setTag(mFormViews.size());
                mFormViews.add((PublishItemBaseView) view);

            } else if (view instanceof ViewGroup) {
                addFormViews((ViewGroup) view);
            }
        }
    }

    /**
     * 发布操作
     *
     * @return false if validation failed
     */
    protected boolean submit(boolean isCheck) {

        for (PublishItemBaseView v : mFormViews) {
            if (!v.checkForPublish()) {
                CorePreferences.DEBUG("Form values validation failed: "
                        + v.getClass() + ", "
                        + getResources().getResourceName(v.getId()));
                return false;
            }
        }

        // 下一步操作不用提交数据信息
        if (pager == 0)
            return true;

        // The base map comes from every form view plus getValues; the keys put below replace those
        // entries.
        Map<String, String> values = loadPublishValuesFromViews();
        title = (TextInputView) this.findViewById(R.id.title_view);
        /*
         * 出租的标题是30
		 */
        if (null != title && !TextUtils.isEmpty(title.getText()) && title.getText().length() > 30) {
            showToast(R.string.text_rent_title_hint_30);
            return false;
        }

        // 描述--有的话就不能为空
        RemarkInputView remark_view = (RemarkInputView) findViewById(R.id.remark_view);
        if (remark_view.isShown() && TextUtils.isEmpty(remark_view.getText().trim())) {
            showToast(R.string.text_describe_title_hint);
            return false;
        }

        if (!isWant()) {
            if (TextUtils.isEmpty(title.getText().trim())) {
                showToast(R.string.text_sell_resource_title_hint);
                return false;
            } else {
                values.put(title.getmParam(), title.getText());
            }
        }
        EditText editContact = (EditText) findViewById(R.id.edit_contact);
        if (TextUtils.isEmpty(editContact.getText().toString().trim())) {
            showToast(R.string.text_contact_hint);
            return false;
        }

        // 获取到委托协议的值
        if (values.containsKey("agree")) {
            // If the map already holds "agree", a value of "1" ticks the agreement box, which the
            // agreement check below then reads.
            check_agreement.setChecked("1".equals(values.get("agree")));
        }

        // The contact name must pass RegexUtil.isChineseLength with bounds 1 and 100.
        if (!RegexUtil.isChineseLength(editContact.getText().toString().trim(), 1, 100)) {
            showToast(R.string.text_contact_error);
            return false;
        }

        values.put(PUBLISH_KEY_CONTACTOR, editContact.getText().toString().trim());

        if (TextUtils.isEmpty(editMobile.getText().toString())) {
            showToast(R.string.text_tel_hint);
            return false;
        }

        if (!RegexUtil.isMobileNumber(editMobile.getText().toString())) {
            showToast(R.string.text_validate_mobile);
            return false;
        }

        // telno is the profile mobile, not the text field; a changed number travels separately as
        // telno_new with its code.
        String mobile = ((NewHouseApplication) mApplication).userProfile.getMobile();

        values.put(PUBLISH_KEY_TELNO, mobile);
        if (!StringUtils.isEmpty(mobile) && mAction == PublishActions.VIEW) {
            btnPublish.setVisibility(View.GONE);
        }
        // The code row is visible only in change mode or view mode; while it is visible, a code is
        // required.
        View layout = this.findViewById(R.id.layout_verify_code);
        if (layout.getVisibility() == View.VISIBLE) {
            if (TextUtils.isEmpty(verifyEdit.getText().toString())) {
                showToast(R.string.text_verify_code_hint);
                return false;
            } else {
                // 手机号， 验证码
                values.put("telno_new", editMobile.getText().toString());
                values.put("code", verifyEdit.getText().toString());
            }

        }
        if (linear_agreement.getVisibility() == View.VISIBLE) {
            if (!check_agreement.isChecked()) {
                showToast("请勾选同意委托协议");
                return false;
            } else {
                values.put("agree", "1");
            }

        }

        // tel400 is always sent, "1" or "0" according to the check box.
        CheckBox check400 = (CheckBox) this.findViewById(R.id.check_400);
        if (check400.isChecked()) {

            values.put(PUBLISH_KEY_TEL400, "1");
        } else {
            values.put(PUBLISH_KEY_TEL400, "0");
        }

        // infotype is the index from getInfoTypeValue, sent as text.
        values.put(PUBLISH_KEY_INFOTYPE, "" + getInfoTypeValue());

        // Checked tag ids joined with a trailing comma: ids 3 and 7 give "3,7,". This replaces the
        // "、"-joined form that getValues put in the map, so requests use commas while drafts and
        // saved state keep "、".
        StringBuilder builder = new StringBuilder();
        if (mTagAdapter != null && mTagAdapter.getCheckedHouseTagList() != null) {
            List<Feature> list = mTagAdapter.getCheckedHouseTagList();
            for (Feature feature : list) {
                builder.append(feature.getId()).append(",");
            }

            if (isSell()) {
                values.put(PUBLISH_KEY_FEATURE, builder.toString());

            } else {
                values.put("equipment", builder.toString());
            }
        }

        // "pics" is always present, empty when no remote URL exists; "credit_image" keeps the
        // buffer's trailing comma.
        String housetypepics = "";
        if (!StringUtils.isEmpty(housetypenetPath)) {
            housetypepics = housetypenetPath.toString();
            if (housetypepics.endsWith(",")) {
                housetypepics = housetypepics.substring(0, housetypepics.length() - 1);
            }
            values.put("pics", housetypepics);
        } else {
            values.put("pics", housetypepics);
        }
        if (!StringUtils.isEmpty(housetypenetPathCer)) {
            housetypepics = housetypenetPathCer.toString();
            values.put("credit_image", housetypepics);
        } else {
            values.put("credit_image", "");
        }

        CorePreferences.DEBUG("Submitting form");
        if (DEBUG) {
            for (Entry<String, String> e : values.entrySet()) {
                CorePreferences.DEBUG("Publish Value: "
                        + e.getKey() + " -> " + ("code".equals(e.getKey()) ? "***" : e.getValue()));
            }
        }
        // Stored even when only checking, so the map reflects the last successful validation.
        mValues = values;
        if (isCheck) {
            // 仅校验时不提交
            return true;
        }
        switch (mAction) {
            case PUBLISH:
                (new SubmitPublishTask(mContext, mValues)).execute();
                return true;

            case MODIFY:
                (new SubmitModifyTask(mContext, mValues)).execute();
                return true;
        }
        return false;
    }

    /**
     * Map built by the last step-two submit, and handed to the publish or modify task.
     */
    private Map<String, String> mValues;

    /**
     * Server message of the last rejected picture upload.
     */
    private String pictureFailMsg;
    /**
     * Number of real certificate pictures at the last placeholder tap.
     */
    private int currentsize = 0;
    /**
     * Pictures left to upload: set from countPicture at upload start and lowered by one per
     * success.
     */
    private int failSize = 0;

    /**
     * 上传图片，type 1 为房源图片，2 为房产证图片
     */
    private boolean uploadImage(List<File> houseCerImageList, int type) {
        for (File imageFile : houseCerImageList) {
            CommonResultInfo result;
            int count = 0;
            try {
                do {
                    result = ((NewHouseApplication) mApplication).getApi().uploadPic(imageFile);
                    if (result == null) {
                        count++;
                    } else if (result != null && 1 == result.getResult()) {
                        if (type == 1) {
                            housetypenetPath.append(result.getData()).append(",");
                        } else if (type == 2) {
                            housetypenetPathCer.append(result.getData()).append(",");
                        }
                        failSize--;
                        count = 0;
                        break;
                    } else {
                        count = 3;
                        pictureFailMsg = result.getMsg();
                    }
                } while (count < 3);
            } catch (IOException e) {
                count = 3;
            }
            if (count != 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * 返回数据
     */
    protected Map<String, String> loadPublishValuesFromViews() {
        Map<String, String> values = new HashMap<String, String>();
        for (PublishItemBaseView v : mFormViews) {
            CorePreferences.DEBUG("Getting values from: "
                    + v.getClass().getSimpleName());
            v.getValues(values);
        }
        getValues(values);
        return values;
    }

    /**
     * File path of the latest camera picture, resolved from its MediaStore URI.
     */
    private String mTempFileForCapture;

    /**
     * Output path of the latest compression; overwritten for each picture.
     */
    private String mTempFileForCrop;

    /**
     * Opens the user's publish list only when a profile mobile exists, and closes
     * PublishHomeActivity through its static instance.
     */
    private void openMyPublish() {

        String mobile = ((NewHouseApplication) mApplication).userProfile.getMobile();
        if (!StringUtils.isEmpty(mobile)) {
            Intent intent = new Intent(mContext, PublishListTabActivity.class);
            intent.putExtra("publish_type", mType);
            startActivity(intent);
            if (PublishHomeActivity.instance != null) {
                PublishHomeActivity.instance.finish();
            }
        }

    }

    /**
     * Spreads a map (draft, detail response, saved state, or an empty map on reset) over the
     * screen: form views first, then price row, contact, pictures, mobile, title, remark, tags,
     * view-mode decoration and the 400 box. Absent keys leave their fields as they are, except the
     * contact on an empty map and the 400 box, which is unchecked.
     */
    public void setValuesToViews(Map<String, String> values) {
        Log.d(PublishBaseFormActivity.class.getSimpleName(),
                "setValuesToViews :" + values);
        for (PublishItemBaseView v : mFormViews) {
            v.setValues(values);
        }

        if (formWrapper != null) {
            // 隐藏均价输入框
            NumberInputView mEdit = (NumberInputView) formWrapper
                    .findViewById(R.id.block_avg_price);
            // An empty sellaverprice hides the average price row.
            if (mEdit != null && StringUtils.isEmpty(values.get("sellaverprice"))) {
                mEdit.setVisibility(View.GONE);
            }
        }
        EditText editContact = (EditText) this.findViewById(R.id.edit_contact);
        if (values.containsKey(PUBLISH_KEY_CONTACTOR)) {
            editContact.setText(values.get(PUBLISH_KEY_CONTACTOR));
        } else {
            // An empty map clears the contact for want forms, and for offers only on step two.
            if (values.isEmpty()) {
                if (isWant()) {
                    editContact.setText("");
                } else {
                    if (pager == 1) {
                        editContact.setText("");
                    }
                }
            }
        }

        // The comma list of picture URLs rebuilds the house list and the remote buffer. Empty
        // parts are skipped, so "A,,B" yields two items. Each item's zip path is the URL itself,
        // which upLoadimageTask later treats as already uploaded.
        if (values.containsKey("pics")) {
            houseTypeImageList = new ArrayList<ImageItem>();
            String room = values.get("pics");
            housetypenetPath = new StringBuffer(room);
            String pic[] = room.split("\\,");
            for (int i = 0; i < pic.length; i++) {
                if (houseTypeImageList.size() > 0
                        && houseTypeImageList.get(houseTypeImageList.size() - 1).isAdd()) {
                    houseTypeImageList.remove(houseTypeImageList.size() - 1);
                }
                if (pic[i] != null && pic[i].length() != 0) {
                    ImageItem item = new ImageItem(pic[i], true);
                    item.setImageZipPath(pic[i]);

                    houseTypeImageList.add(item);

                }

            }

            add_pic_num = (TextView) findViewById(R.id.add_pic_num);
            takepic = (ImageView) findViewById(R.id.add_pic);
            recyclerView = (RecyclerView) findViewById(R.id.img_recycler_view);
            // The first picture becomes the thumbnail of the add button, and the read-only strip
            // gets a new ImageAdapter over the list.
            if (houseTypeImageList.size() > 0) {

                ImageLoaderUtil.getInstance().displayImage(houseTypeImageList.get(0).getImageZipPath(), takepic);
                add_pic_num.setText(String.format("您已上传%d张", houseTypeImageList.size()));
                add_pic_num.setVisibility(View.VISIBLE);
                adapter = new ImageAdapter(mContext, houseTypeImageList);
                recyclerView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            } else {
                add_pic_num.setVisibility(View.GONE);
            }
        }

        if (values.containsKey(PUBLISH_KEY_TELNO)) {
            editMobile.setText(values.get(PUBLISH_KEY_TELNO));
        }

        title = (TextInputView) this.findViewById(R.id.title_view);
        // The title key is whatever param name the title view reports.
        if (values.containsKey(title.getmParam())) {
            title.setText(values.get(title.getmParam()));
        }

        RemarkInputView remark_view = (RemarkInputView) findViewById(R.id.remark_view);
        // In view mode an empty remark hides its view; in the other modes the remark view always
        // receives the map.
        if (values.containsKey("remark")) {
            String html = values.get("remark");
            if (mAction == PublishActions.VIEW) {

                if (html == null || html.length() == 0) {
                    remark_view.setVisibility(View.GONE);
                } else {
                    remark_view.setVisibility(View.VISIBLE);
                    remark_view.setValues(values);
                }
            } else {
                remark_view.setValues(values);

            }
        }

        // Tags are rebuilt only when the map has a feature or equipment entry. The full list comes
        // from the equipment map for rent or the matching house type's features for sell, and the
        // stored string is split on "、". Example: "3、7、" splits into "3" and "7", since Java's
        // split drops trailing empty parts.
        if (values.containsKey(PUBLISH_KEY_FEATURE) || values.containsKey("equipment")) {
            allFeatures = new ArrayList<Feature>();
            Map<String, String> data = null;
            if (getPublishConfig() != null && getPublishConfig().getEquipment() != null) {

                data = getPublishConfig().getEquipment().get("" + getInfoTypeValue());
            }

            if (data != null && !isSell()) {
                for (Entry<String, String> e : data.entrySet()) {
                    SecondHouseType secondHouseType = new SecondHouseType();
                    Feature feature = secondHouseType.new Feature();
                    feature.value = e.getKey();
                    feature.isCheck = false;
                    feature.setId(e.getValue());
                    allFeatures.add(feature);
                }
            }
            if (mConfig != null) { // 只有租房时不向其中添加特色标签
                if (isSell()) {
                    List<SecondHouseType> secondHouseTypes = mConfig.getSecondHouseTypeList();
                    if (secondHouseTypes != null) {
                        for (SecondHouseType secondHouseType : secondHouseTypes) {
                            if (mInfoType.equals(secondHouseType.getValue())) {
                                allFeatures = secondHouseType.getFeature();
                                break;
                            }
                        }

                        // 去掉标签中的"任意"，"不限"标签
                        List<Feature> toRemoveList = new ArrayList<Feature>();
                        for (Feature feature : allFeatures) {
                            if (feature.getValue().equals("任意")
                                    || feature.getValue().equals("不限")) {
                                toRemoveList.add(feature);
                            }
                        }
                        allFeatures.removeAll(toRemoveList);
                    }
                }
            }

            String featuresString;
            if (this.isSell()) {
                featuresString = values.get(PUBLISH_KEY_FEATURE);
            } else {
                featuresString = values.get("equipment");
            }
            String[] checkedFeatures = new String[] {};
            if (featuresString != null)
                checkedFeatures = featuresString.split("、");

            // Matching per mode: modify matches by name and, for rent, also by id; view builds a
            // list of only the stored entries; publish matches by id only. Each stored string
            // checks at most one tag.
            List<Feature> featureList;
            if (mAction == PublishActions.MODIFY) {
                featureList = allFeatures;
                for (String checkedFeature : checkedFeatures) {
                    if (!TextUtils.isEmpty(checkedFeature)) {
                        for (int i = 0; i < featureList.size(); i++) {
                            Feature feature = featureList.get(i);
                            if (checkedFeature.equals(feature.value)) {
                                feature.isCheck = true;
                                break;
                            } else {
                                // 只有租房时才遍历ID相等的情况
                                if (!(isSell())) {
                                    if (checkedFeature.equals(feature.getId())) {
                                        feature.isCheck = true;
                                        break;
                                    }
                                }
                            }
                        }

                    }

                }

            } else if (mAction == PublishActions.VIEW) {
                // View mode needs no full list: each stored entry becomes a checked tag, and rent
                // ids are turned back into names through the equipment map. Skipping "[]" covers
                // an empty equipment array, which GetDetailTask leaves as raw text.
                featureList = new ArrayList<Feature>();
                SecondHouseType secondHouseType = new SecondHouseType();
                for (String checkedFeature : checkedFeatures) {
                    if (!TextUtils.isEmpty(checkedFeature) && !checkedFeature.equals("[]")) {
                        Feature feature = secondHouseType.new Feature();
                        feature.value = checkedFeature;
                        feature.isCheck = true;

                        if (data != null && !isSell()) {// 租房时需根据ID与标签的对应关系显示标签名
                            for (Entry<String, String> e : data.entrySet()) {
                                if (e.getValue().equals(checkedFeature)) {
                                    feature.value = e.getKey();
                                }
                            }
                            // 租房+查看时隐藏全选
                            this.findViewById(R.id.all_select).setVisibility(View.GONE);
                        }
                        featureList.add(feature);
                    }
                }
            } else {
                featureList = allFeatures;
                for (String checkedFeature : checkedFeatures) {
                    if (!TextUtils.isEmpty(checkedFeature)) {
                        for (int i = 0; i < featureList.size(); i++) {
                            Feature feature = featureList.get(i);
                            if (checkedFeature.equals(feature.getId())) {
                                feature.isCheck = true;
                                break;
                            }
                        }

                    }

                }
            }

            MyGridView gridView = (MyGridView) this.findViewById(R.id.gridview_tag);

            // A new adapter replaces any earlier one, so submit and getValues read the checks
            // shown here; in view mode it is made read-only.
            if (featureList.size() > 0) {
                gridView.setVisibility(View.VISIBLE);

                this.findViewById(R.id.layout_feature_title).setVisibility(View.VISIBLE);

                TextView title = (TextView) this.findViewById(R.id.feature_title);
                mTagAdapter = new HouseTagAdapter(mContext, featureList);
                if (!isSell()) { // 租房时显示不同的标签属性控件
                    title.setText(getResources().getString(R.string.text_rent_housesupport));
                    this.findViewById(R.id.tlt_tag_prompt).setVisibility(View.GONE);

                    mTagAdapter.setType(1);
                    final List<Feature> houseTagList = featureList;
                    this.findViewById(R.id.rb_multi_tag).setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            for (int i = 0; i < mTagAdapter.getCount(); i++) {
                                mTagAdapter.getItem(i).isCheck = true;
                            }
                            mTagAdapter.getCheckedHouseTagList().clear();
                            mTagAdapter.getCheckedHouseTagList().addAll(houseTagList);
                            mTagAdapter.notifyDataSetChanged();

                        }
                    });

                    this.findViewById(R.id.rb_single_tag).setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            for (int i = 0; i < mTagAdapter.getCount(); i++) {
                                mTagAdapter.getItem(i).isCheck = false;
                            }
                            mTagAdapter.getCheckedHouseTagList().clear();
                            mTagAdapter.notifyDataSetChanged();

                        }
                    });

                } else {
                    this.findViewById(R.id.all_select).setVisibility(View.GONE);
                }

                if (mAction == PublishActions.VIEW) {
                    gridView.setClickable(false);
                    mTagAdapter.setEditable(false);
                } else {
                    gridView.setClickable(true);
                    mTagAdapter.setEditable(true);
                }

                gridView.setAdapter(mTagAdapter);
            } else {
                gridView.setVisibility(View.GONE);
                this.findViewById(R.id.layout_feature_title).setVisibility(View.GONE);
            }
        }

        // View mode strips label icons and arrows across the whole window through hide.
        if (mAction == PublishActions.VIEW) {
            hide(this.getWindow().getDecorView());
        }
        CheckBox check400 = (CheckBox) this.findViewById(R.id.check_400);
        // A missing tel400 key leaves the box unchecked.
        if (values.containsKey(PUBLISH_KEY_TEL400)) {
            check400.setChecked("1".equals(values.get(PUBLISH_KEY_TEL400)));
        } else {
            check400.setChecked(false);
        }
    }

    /**
     * Nothing to load for a fresh publish. Modify and view need EXTRA_PUBLISH_ID; without it the
     * screen toasts and closes, otherwise GetDetailTask fetches the listing.
     */
    protected void loadPublishDetails() {
        if (mAction == null || mAction == PublishActions.PUBLISH) {
            return;
        }

        mPublishId = getIntent().getStringExtra(EXTRA_PUBLISH_ID);
        if (TextUtils.isEmpty(mPublishId)) {
            Toast.makeText(mContext, "无法获取房源信息，请重试", Toast.LENGTH_SHORT).show();
            finish();
        } else {
            (new GetDetailTask(mContext)).execute();
        }
    }

    /**
     * Hook for subclasses to adjust the detail map before it is stored and shown; the base does
     * nothing.
     */
    protected void processLoadedDetailValues(Map<String, String> values) {
    }

    /**
     * Fetches a listing by id and profile mobile with the call matching mType, then turns the JSON
     * data into a flat string map. An exception in the call leaves the result null; a null result,
     * a result other than 1, a network or parse error, or a cancel all close the screen.
     */
    private class GetDetailTask extends CommonAsyncTask<CommonResultInfo> {

        public GetDetailTask(Context context) {
            super(context, R.string.text_get_publish_detail);
        }

        @Override
        public CommonResultInfo onDoInBackgroup() throws IOException {
            CommonResultInfo ret = null;
            try {
                String mobile = mNewHouseApplication.userProfile.getMobile();
                switch (mType) {
                    case RENT_WANT:
                        ret = mNewHouseApplication.getApi().publishGetRentWant(mPublishId, mobile);
                        break;

                    case SELL_WANT:
                        ret = mNewHouseApplication.getApi().publishGetSellWant(mPublishId, mobile);
                        break;

                    case SELL_OFFER:
                        ret = mNewHouseApplication.getApi().publishGetSellOffer(mPublishId, mobile);
                        break;

                    case RENT_OFFER:
                        ret = mNewHouseApplication.getApi().publishGetRentOffer(mPublishId, mobile);
                        break;
                    default:
                        CorePreferences.DEBUG("Unknown publish type: " + mType);
                        break;
                }
            } catch (Exception e) {
                CorePreferences.ERROR("Failed to get publish details.", e);

            }

            return ret;
        }

        @Override
        public void onAfterDoInBackgroup(CommonResultInfo ret) {
            try {
                if (ret == null) {
                    Toast.makeText(mContext, R.string.text_get_publish_detail_fail,
                            Toast.LENGTH_SHORT).show();
                    PublishBaseFormActivity.this.finish();
                } else if (ret.getResult() != 1) {
                    if (TextUtils.isEmpty(ret.getMsg())) {
                        Toast.makeText(mContext, R.string.text_get_publish_detail_fail,
                                Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(mContext, ret.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                    PublishBaseFormActivity.this.finish();
                } else {
                    Map<String, String> values = new HashMap<String, String>();

                    // Each key becomes a string: a "pics" array is joined with commas, so two URLs
                    // A and B give "A,B", and an empty array adds no entry; other values go
                    // through getString.
                    JSONObject dataobj = new JSONObject(ret.getData());

                    Iterator<String> itr = dataobj.keys();
                    while (itr.hasNext()) {
                        String key = itr.next();
                        if (key.equals("pics")) {
                            StringBuffer v_pic = new StringBuffer();

                            if (dataobj.getJSONArray(key) != null
                                    && dataobj.getJSONArray(key).length() != 0) {
                                JSONArray pic = dataobj.getJSONArray(key);
                                for (int i = 0; i < pic.length(); i++) {
                                    v_pic.append(pic.get(i)).append(",");
                                }

                                if (v_pic.length() > 1) {
                                    values.put(key, v_pic.toString().substring(0,
                                            v_pic.toString().length() - 1));
                                }
                            }

                        } else {
                            values.put(key, dataobj.getString(key));
                        }
                    }

                    for (Entry<String, String> e : values.entrySet()) {
                        CorePreferences
                                .DEBUG("Detail value: " + e.getKey() + " -> " + e.getValue());
                    }
                    // equipment arrives as JSON array text and is rewritten as "、"-joined ids with
                    // a trailing separator, the form setValuesToViews splits. Example: "[3,7]"
                    // becomes "3、7、". An empty array leaves the text "[]".
                    if (values.containsKey("equipment")) {
                        StringBuffer s_equipment = new StringBuffer();
                        String equipment = values.get("equipment");
                        JSONArray arrayEq = new JSONArray(equipment);
                        for (int i = 0; i < arrayEq.length(); i++) {
                            s_equipment.append(arrayEq.get(i)).append("、");
                        }
                        if (!StringUtils.isEmpty(s_equipment)) {
                            values.put("equipment", s_equipment.toString());
                        }
                    }
                    processLoadedDetailValues(values);
                    // Stored before setValuesToViews; SubmitModifyTask later reads blockid and id
                    // from it.
                    mLoadedDetailValues = values;
                    // View mode hides the editable contact section and fills the read-only mobile
                    // and contact fields in the group layout; an exception here is only printed,
                    // so the rest of the values still load.
                    if (mAction == PublishActions.VIEW) {
                        try {
                            View view = PublishBaseFormActivity.this.findViewById(R.id.publish_contact);
                            // 设置隐藏
                            view.setVisibility(View.GONE);
                            PublishBaseFormActivity.this.findViewById(R.id.group).setVisibility(View.VISIBLE);
                            if (values.containsKey(PUBLISH_KEY_TELNO)) {
                                EditText editMobile = (EditText) PublishBaseFormActivity.this.findViewById(
                                        R.id.edit_mobile_new);
                                editMobile.setText(values.get(PUBLISH_KEY_TELNO));
                                editMobile.setEnabled(false);
                            }
                            if (values.containsKey("contactor")) {
                                EditText editContact = (EditText) PublishBaseFormActivity.this.findViewById(
                                        R.id.edit_contact_new);
                                editContact.setText(values.get("contactor"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    setValuesToViews(values);
                }
            } catch (Resources.NotFoundException e) {
                CorePreferences.ERROR("Failed to get publish details.", e);
                Toast.makeText(mContext, R.string.text_get_publish_detail_fail, Toast.LENGTH_SHORT)
                        .show();
                PublishBaseFormActivity.this.finish();
            } catch (JSONException e) {
                CorePreferences.ERROR("Failed to get publish details.", e);
                Toast.makeText(mContext, R.string.text_get_publish_detail_fail, Toast.LENGTH_SHORT)
                        .show();
                PublishBaseFormActivity.this.finish();
            }
        }

        @Override
        protected void onNetworkUnavailable() {
            super.onNetworkUnavailable();
            PublishBaseFormActivity.this.finish();
        }

        @Override
        protected void onParseError() {
            super.onParseError();
            PublishBaseFormActivity.this.finish();
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            PublishBaseFormActivity.this.finish();
        }
    }

    /**
     * Accessors used by the form child views and subclasses.
     */
    public HouseBaseInfo getPublishConfig() {
        return mConfig;
    }

    public PublishTypes getPublishType() {
        return mType;
    }

    public PublishActions getPublishAction() {
        return mAction;
    }

    /**
     * Adds the shared fields to m, creating a map when m is null: trimmed contact, raw mobile
     * text, title under its view's param, remark except in PublishSellWantActivity, average price,
     * and checked tag ids joined by "、" with a trailing separator. The "元/㎡" unit is stripped from
     * the price, so "12000元/㎡" is stored as "12000".
     */
    protected Map<String, String> getValues(Map<String, String> m) {
        if (m == null) {
            m = new HashMap<String, String>();
        }
        EditText editContact = (EditText) this.findViewById(R.id.edit_contact);
        EditText editMobile = (EditText) this.findViewById(R.id.edit_mobile);
        m.put(PUBLISH_KEY_CONTACTOR, editContact.getText().toString().trim());
        m.put(PUBLISH_KEY_TELNO, editMobile.getText().toString());
        title = (TextInputView) this.findViewById(R.id.title_view);
        m.put(title.getmParam(), title.getText());
        if (!(this instanceof PublishSellWantActivity)) {
            PublishItemBaseView remark_view = (PublishItemBaseView) findViewById(R.id.remark_view);
            m.put("remark", remark_view.getText());
        }

        if (formWrapper != null) {
            // 读取均价
            NumberInputView mEdit = (NumberInputView) formWrapper
                    .findViewById(R.id.block_avg_price);
            if (mEdit != null && mEdit.getText() != null) {
                m.put("sellaverprice", mEdit.getText().replace("元/㎡", ""));
            }
        }

        // 选中的标签
        StringBuilder builder = new StringBuilder();
        if (mTagAdapter != null && mTagAdapter.getCheckedHouseTagList() != null) {
            List<Feature> list = mTagAdapter.getCheckedHouseTagList();
            for (Feature feature : list) {
                builder.append(feature.getId()).append("、");
            }
            if (isSell()) {
                m.put(PUBLISH_KEY_FEATURE, builder.toString());

            } else {
                m.put("equipment", builder.toString());
            }
        }
        return m;
    }

    /**
     * Returns the position of mInfoType in sell_config's "infotype" list, or 1 when it is absent.
     * Example: with the list A, B, C and info type C the result is 2. mConfig and that list must
     * be non-null.
     */
    public int getInfoTypeValue() {
        List<String> types = mConfig.getSell_config().get("infotype");
        for (int i = 0; i < types.size(); i++) {
            String desc = types.get(i);
            if (desc.equals(mInfoType)) {
                return i;
            }
        }
        return 1;
    }

    /**
     * Refreshes the mobile from the profile only while the field is locked, so a number typed in
     * change mode is not overwritten when the screen resumes.
     */
    @Override
    protected void onResume() {
        super.onResume();
        String mobile = mNewHouseApplication.userProfile.getMobile();
        if (mobile == null) {
            mobile = "";
        }
        if (!StringUtils.isEmpty(mobile) && !findViewById(R.id.edit_mobile).isEnabled()) {
            ((TextView) findViewById(R.id.edit_mobile)).setText(mobile);
        }
    }

    /**
     * Lets a form child view start an activity and get the result back. The code packs 15 from bit
     * 12 up, the view's tag in bits 4 to 11 and the view's own code in the low 4 bits. Example:
     * tag 3 and code 2 give 61440 + 48 + 2 = 61490; onActivityResult sees a code above 61440 and
     * unpacks tag 3 and code 2. The view must have been registered by addFormViews, since its tag
     * is read as an Integer.
     */
    public void viewStartActivityForResult(PublishItemBaseView view, Intent intent, int requestCode) {
        if (requestCode > 15) {
            throw new RuntimeException("Request code must be less than 15.");
        }
        int vid = (Integer) view.getTag();
        // 高位标记来自表单子控件，中间为控件索引，低4位为原请求码
        int code = (15 << 12) + (vid << 4) + requestCode;
        CorePreferences.DEBUG("Start activity for view: " + vid + ", " + code);
        startActivityForResult(intent, code);
    }

    /**
     * Sends the map to the publish call matching mType; exceptions are logged and count as a null
     * result. Null, or a result other than 1, shows the server message or a generic failure and
     * keeps the form open. On success, want forms toast and open the publish list, offer forms
     * open PublishHintActivity with the server message, and the form closes.
     */
    private class SubmitPublishTask extends CommonAsyncTask<CommonResultInfo> {

        private Map<String, String> values;

        public SubmitPublishTask(Context context, Map<String, String> values) {
            super(context, R.string.text_publishing);
            this.values = values;
        }

        @Override
        public CommonResultInfo onDoInBackgroup() throws IOException {
            CommonResultInfo ret = null;
            try {
                switch (mType) {
                    case RENT_WANT:
                        ret = ((HttpApi) mNewHouseApplication.getApi()).publishRentWant(values);
                        break;
                    case SELL_WANT:
                        ret = ((HttpApi) mNewHouseApplication.getApi()).publishSellWant(values);
                        break;
                    case SELL_OFFER:
                        ret = ((HttpApi) mNewHouseApplication.getApi()).publishSellOffer(values);
                        break;
                    case RENT_OFFER:
                        ret = ((HttpApi) mNewHouseApplication.getApi()).publishRentOffer(values);
                        break;
                    default:
                        CorePreferences.DEBUG("Unknown publish type: " + mType);
                        break;
                }
            } catch (Exception e) {
                CorePreferences.ERROR("Failed to publish.", e);
            }
            return ret;
        }

        @Override
        public void onAfterDoInBackgroup(CommonResultInfo ret) {
            if (ret == null) {
                Toast.makeText(mContext, R.string.text_publish_fail, Toast.LENGTH_SHORT).show();
            } else if (ret.getResult() != 1) {
                if (TextUtils.isEmpty(ret.getMsg())) {
                    Toast.makeText(mContext, R.string.text_publish_fail, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(mContext, ret.getMsg(), Toast.LENGTH_SHORT).show();
                }
            } else {
                ret.getResult();
                if (isWant()) {
                    Toast.makeText(mContext, ret.getMsg(), Toast.LENGTH_SHORT).show();
                    openMyPublish();
                } else {
                    openPublishHintActivity(ret.getMsg());
                }
                PublishBaseFormActivity.this.finish();
            }

        }
    }

    /**
     * Adds blockid and id from the loaded details and sends an update named "updateSellHouse" or
     * "updateRentHouse"; other types reach the default branch, return null and get the failure
     * toast. On success the publish list opens and the form closes.
     */
    private class SubmitModifyTask extends CommonAsyncTask<CommonResultInfo> {

        private Map<String, String> values;

        public SubmitModifyTask(Context context, Map<String, String> values) {
            super(context, R.string.text_publishing);
            this.values = values;
        }

        @Override
        public CommonResultInfo onDoInBackgroup() throws IOException {
            CommonResultInfo ret = null;
            try {
                // mLoadedDetailValues must be set; if it is null the exception is caught below and
                // the request counts as failed.
                values.put("blockid", mLoadedDetailValues.get("blockid"));
                values.put("id", mLoadedDetailValues.get("id"));
                switch (mType) {
                    case SELL_OFFER:
                        ret = ((HttpApi) mNewHouseApplication.getApi()).publishModifyHouse(values,
                                "updateSellHouse");
                        break;
                    case RENT_OFFER:
                        ret = ((HttpApi) mNewHouseApplication.getApi()).publishModifyHouse(values,
                                "updateRentHouse");
                        break;
                    default:
                        CorePreferences.DEBUG("Unsupported publish type for modify: " + mType);
                        break;
                }
            } catch (Exception e) {
                CorePreferences.ERROR("Failed to publish.", e);

            }
            return ret;
        }

        @Override
        public void onAfterDoInBackgroup(CommonResultInfo ret) {
            if (ret == null) {
                Toast.makeText(mContext, R.string.text_publish_fail, Toast.LENGTH_SHORT).show();
            } else if (ret.getResult() != 1) {
                if (TextUtils.isEmpty(ret.getMsg())) {
                    Toast.makeText(mContext, R.string.text_publish_fail, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(mContext, ret.getMsg(), Toast.LENGTH_SHORT).show();
                }
            } else {
                openMyPublish();
                PublishBaseFormActivity.this.finish();
            }
        }

    }

    /**
     * Asks the server about the 400 number and unchecks the 400 box on null, rejection, status "2"
     * in the data, a JSON or resource error, a network or parse error, or a cancel. The box stays
     * checked only after a result of 1 whose status is not "2".
     */
    private class Check400Task extends CommonAsyncTask<CommonResultInfo> {

        private CheckBox checkbox;

        /**
         * Captures the 400 box at creation so every callback can uncheck it.
         */
        public Check400Task() {
            super(mContext, R.string.loading);
            checkbox = (CheckBox) findViewById(R.id.check_400);
        }

        @Override
        public CommonResultInfo onDoInBackgroup() throws IOException {
            return mNewHouseApplication.getApi().publishCheck400();
        }

        @Override
        public void onAfterDoInBackgroup(CommonResultInfo result) {
            try {
                if (result == null) {
                    Toast.makeText(mContext, R.string.text_check_400_failed, Toast.LENGTH_SHORT)
                            .show();
                    checkbox.setChecked(false);
                } else if (result.getResult() != 1) {
                    Toast.makeText(mContext, result.getMsg(), Toast.LENGTH_SHORT).show();
                    checkbox.setChecked(false);
                } else {
                    JSONObject obj = new JSONObject(result.getData());
                    if ("2".equals(obj.getString("status"))) {
                        Toast.makeText(mContext, "已经在其它城市绑定400号码", Toast.LENGTH_SHORT).show();
                        checkbox.setChecked(false);
                    }
                }
            } catch (Resources.NotFoundException e) {
                CorePreferences.ERROR("Failed to check 400.", e);
                Toast.makeText(mContext, R.string.text_check_400_failed, Toast.LENGTH_SHORT).show();
                checkbox.setChecked(false);
            } catch (JSONException e) {
                CorePreferences.ERROR("Failed to check 400.", e);
                Toast.makeText(mContext, R.string.text_check_400_failed, Toast.LENGTH_SHORT).show();
                checkbox.setChecked(false);
            }
        }

        @Override
        protected void onNetworkUnavailable() {
            super.onNetworkUnavailable();
            checkbox.setChecked(false);
        }

        @Override
        protected void onParseError() {
            super.onParseError();
            checkbox.setChecked(false);
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            checkbox.setChecked(false);
        }

    }

    /**
     * After confirmation, opens UserLoginActivity with tologin 2 and an empty from_publish extra.
     */
    private OnClickListener mBtnReloginOnClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            CustomDialogUtil
                    .showCustomerDialog(
                            mContext, R.string.text_exit_publish_dialog_title,
                            R.string.text_relogin_msg, R.string.text_more_login_title,
                            R.string.text_apply_cancel, new ConfirmDialogListener() {

                                @Override
                                public void onPositive(DialogInterface dialog) {
                                    Intent intent = new Intent(mContext, UserLoginActivity.class);
                                    intent.putExtra("tologin", 2);
                                    intent.putExtra("from_publish", "");
                                    mContext.startActivity(intent);
                                }

                                @Override
                                public void onNegative(DialogInterface dialog) {

                                }
                            });
        }
    };

    /**
     * Header back: view mode closes; want forms are treated as step 0 and go to
     * AppMethods.exitPublish. On step 1 the step-one form and pictures return and the contact,
     * title, property and agreement sections hide. Analytics end and restart around the decrement,
     * in the same order as on the forward path.
     */
    private OnClickListener mOnBackListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            mInputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
            if (mAction == PublishActions.VIEW) {
                PublishBaseFormActivity.this.finish();
                return;
            } else {
                if (isWant()) {
                    pager = 0;
                }
                if (pager == 0) {
                    AppMethods.exitPublish(mContext);
                }
                if (pager == 1) {
                    btnPublish.setText("下一步");
                    hide400Check();
                    findViewById(R.id.publish_contact).setVisibility(View.GONE);
                    findViewById(R.id.publish_title).setVisibility(View.GONE);
                    linear_property.setVisibility(View.GONE);
                    linear_agreement.setVisibility(View.GONE);
                    formWrapper.getChildAt(0).setVisibility(View.VISIBLE);
                    findViewById(R.id.pics).setVisibility(View.VISIBLE);
                }
                if (pager > 0) {
                    // 分步统计
                    pageAnalyticEnd();
                    pager--;
                    pageAnalyticStart();
                }
            }
        }
    };

    private OnClickListener mOnResetListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            CustomDialogUtil.showCustomerDialog(mContext, R.string.text_exit_publish_dialog_title,
                    R.string.text_reset_publish_dialog_msg, R.string.text_apply_submit,
                    R.string.text_apply_cancel, new ConfirmDialogListener() {

                        @Override
                        public void onPositive(DialogInterface dialog) {
                            resetPager();
                        }

                        @Override
                        public void onNegative(DialogInterface dialog) {

                        }
                    });
        }
    };

    /**
     * Back is first offered to each BackKeyAware form view; the first that returns true consumes
     * it. Otherwise view mode closes and the other modes go through AppMethods.exitPublish. Only a
     * first press counts (repeat count 0), and every path returns false without calling super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            for (PublishItemBaseView v : mFormViews) {
                if (v instanceof BackKeyAware) {
                    BackKeyAware b = (BackKeyAware) v;
                    if (b.onBackPressed()) {
                        return false;
                    }
                }
            }
            if (mAction == PublishActions.VIEW) {
                PublishBaseFormActivity.this.finish();
                return false;
            } else {
                AppMethods.exitPublish(mContext);
                return false;
            }
        }
        return false;
    }

    /**
     * In view mode a tap is undone by setting the opposite state; CompoundButton does not notify
     * again from inside its own listener, so this restores the previous state without looping.
     */
    private OnCheckedChangeListener mOnCheck400Listener = new OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(CompoundButton b, boolean checked) {
            if (mAction == PublishActions.VIEW) {
                b.setChecked(!checked);
                return;
            }
        }
    };

    /**
     * Clears the current page with an empty map. Want forms clear everything through
     * setValuesToViews. Offer step 0 clears house pictures and every form view, except district
     * and block in modify mode, and hides the price row, dividers and, outside modify, the
     * district view. Step 1 clears contact, title, mobile without a profile number, remark, 400
     * box, agreement, tags and certificate pictures.
     */
    private void resetPager() {
        Map<String, String> values = new HashMap<String, String>();
        if (isWant()) {
            setValuesToViews(values);
            String mobile = ((NewHouseApplication) mApplication).userProfile.getMobile();
            if (StringUtils.isEmpty(mobile)) {
                editMobile.setText("");
            }
        } else {
            if (pager == 0) {

                houseTypeImageList.clear();
                takepic.setBackgroundResource(R.drawable.img_foto_plus);
                takepic.setImageResource(R.drawable.img_foto_plus);
                add_pic_num.setVisibility(View.GONE);
                for (PublishItemBaseView view : mFormViews) {

                    if (mAction == PublishActions.MODIFY) {
                        if (!(view instanceof DistrictChooseView || view instanceof BlockChooseView)) {
                            view.setValues(values);
                        }
                    } else {
                        view.setValues(values);
                    }
                }

                if (formWrapper != null) {
                    // 隐藏均价输入框
                    NumberInputView mEdit = (NumberInputView) formWrapper
                            .findViewById(R.id.block_avg_price);
                    if (mEdit != null) {
                        mEdit.setVisibility(View.GONE);
                    }
                    // A layout without this divider makes findViewById return null; the resulting
                    // exception is caught and printed so the reset continues.
                    try {
                        findViewById(R.id.district_divider).setVisibility(View.GONE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (formWrapper != null) {
                    try {
                        findViewById(R.id.district_divider1).setVisibility(View.GONE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // 隐藏商圈
                    View mEdit = formWrapper
                            .findViewById(R.id.district_view);
                    if (mAction != PublishActions.MODIFY && mEdit != null) {
                        mEdit.setVisibility(View.GONE);
                    }
                }
            } else if (pager == 1) {

                EditText editContact = (EditText) findViewById(R.id.edit_contact);
                editContact.setText("");

                title = (TextInputView) findViewById(R.id.title_view);
                title.setText("");

                String mobile = ((NewHouseApplication) mApplication).userProfile.getMobile();
                if (StringUtils.isEmpty(mobile)) {
                    editMobile.setText("");
                }
                RemarkInputView remark_view = (RemarkInputView) findViewById(R.id.remark_view);
                remark_view.setValues(values); // 清空描述

                if (is400checked) {

                    CheckBox checkBox = (CheckBox) findViewById(R.id.check_400);
                    checkBox.setChecked(false);
                }

                check_agreement.setChecked(false);

                // Tags are unchecked in allFeatures, the list setValuesToViews built, and the
                // adapter's checked list is emptied to match.
                if (allFeatures != null) {
                    for (int i = 0; i < allFeatures.size(); i++) {
                        Feature feature = allFeatures.get(i);
                        feature.isCheck = false;
                    }
                    mTagAdapter.getCheckedHouseTagList().clear();
                    mTagAdapter.notifyDataSetChanged();
                }
                houseCerImageList = new ArrayList<ImageItem>();
                housetypenetPathCer = new StringBuffer();
                house_type_image_adapter.setList(houseCerImageList);
                house_type_image_adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Marks the 400 option as in use and attaches the view-mode lock listener; the box itself is
     * set to GONE here.
     */
    protected void enable400Check() {
        is400checked = true;
        CheckBox check400 = (CheckBox) findViewById(R.id.check_400);
        check400.setVisibility(View.GONE);
        check400.setOnCheckedChangeListener(mOnCheck400Listener);
    }

    /**
     * On going back to step one, sets the 400 box GONE when the option is in use and a profile
     * mobile exists.
     */
    private void hide400Check() {
        if (is400checked) {
            String mobile = ((NewHouseApplication) mApplication).userProfile.getMobile();
            if (!StringUtils.isEmpty(mobile)) {
                findViewById(R.id.check_400).setVisibility(View.GONE);
            }
        }
    }

    /**
     * Called on the switch to step two; acts only when the option is in use, a profile mobile
     * exists and the type is a sell offer.
     */
    private void show400Check() {
        if (is400checked) {
            String mobile = ((NewHouseApplication) mApplication).userProfile.getMobile();
            if (!StringUtils.isEmpty(mobile) && isSell() && !isWant()) {
                findViewById(R.id.check_400).setVisibility(View.GONE);
            }
        }
    }

    /**
     * Copies the field map into a nested Bundle so onRestoreInstanceState can feed it to
     * setValuesToViews after recreation. Only keys from loadPublishValuesFromViews are kept, so
     * picture lists are not part of it.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        CorePreferences.DEBUG("Saving publish form state.");

        Map<String, String> values = loadPublishValuesFromViews();
        Bundle b = new Bundle();
        for (Entry<String, String> e : values.entrySet()) {
            b.putString(e.getKey(), e.getValue());
        }

        CorePreferences.DEBUG("Values saved: " + b.size());
        outState.putParcelable(KEY_INSTANCE_STATE, b);
    }

    @Override
    protected void onRestoreInstanceState(Bundle state) {
        super.onRestoreInstanceState(state);

        CorePreferences.DEBUG("Restoring publish form state.");

        // Reads the nested Bundle written by onSaveInstanceState; a state saved by this class
        // always has it.
        Bundle b = (Bundle) state.getParcelable(KEY_INSTANCE_STATE);
        Map<String, String> values = new HashMap<String, String>();
        for (String key : b.keySet()) {
            values.put(key, b.getString(key));
        }
        CorePreferences.DEBUG("Values restored: " + b.size());
        this.setValuesToViews(values);
    }

    /**
     * Passes the server message, the type and the info type index to the hint screen and closes
     * this form.
     */
    private void openPublishHintActivity(String hint_type) {
        Intent intent = new Intent(mContext, PublishHintActivity.class);
        intent.putExtra("hint_type", hint_type);
        intent.putExtra("publish_type", mType);
        intent.putExtra("house_type", "" + getInfoTypeValue());
        startActivity(intent);
        finish();
    }

    /**
     * 查看模式下去掉标签图标并隐藏箭头
     */
    private void hide(View v) {
        if (v instanceof TextView) {
            if (v.getId() == R.id.label1 || v.getId() == R.id.label
                    || v.getId() == R.id.txt_contact || v.getId() == R.id.txt_mobile) {
                ((TextView) v).setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                ((TextView) v).setPadding(8, 0, 0, 0);
            }
        } else if (v instanceof ImageView) {
            if (v.getId() == R.id.arrow || v.getId() == R.id.img_right_arrow
                    || v.getId() == R.id.ico_arrow) {
                v.setVisibility(View.INVISIBLE);
                ImageView imageView = (ImageView) v;
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imageView
                        .getLayoutParams();
                layoutParams.rightMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                        -3, getResources().getDisplayMetrics());
                imageView.setLayoutParams(layoutParams);
            }
        } else if (v instanceof ViewGroup) {
            int count = ((ViewGroup) v).getChildCount();
            for (int i = 0; i < count; i++) {
                hide(((ViewGroup) v).getChildAt(i));
            }
        }
    }

    /**
     * 最大允许图片数目
     */
    public static final int IMAGE_LIMITED = 20;

    /**
     * Counts items whose image path does not start with "drawable"; every item needs a non-null
     * image path.
     */
    public int countpic(List<ImageItem> list) {
        int count = 0;
        for (ImageItem item : list) {
            if (!item.getImagePath().startsWith("drawable")) {
                count++;
            }
        }
        return count;

    }

    /**
     * Needs mounted external storage. The camera option writes into a new MediaStore entry and
     * reports back with takeRequestCode; a missing camera app is ignored. The album option runs
     * GetForumTask, which prepares the selection and opens AlbumActivity with albumRequestCode.
     */
    private void ShowAddImageDialog(final int maxSize, final int takeRequestCode,
                                    final int albumRequestCode, final List<ImageItem> imagePath) {
        if (!FileUtil.isSDCARDMounted()) {
            ActivityUtil.showToast(this, R.string.no_sd_info);
        } else {

            dialog = new ChoosePicDialog(this);
            dialog.setType(1);
            dialog.setChoosePicListener(new ChoosePicListener() {

                @Override
                public void takePicClickListener() {
                    Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, setTakePictureUri());
                    openCameraIntent.putExtra("orientation", 0);
                    try {

                        startActivityForResult(openCameraIntent, takeRequestCode);
                    } catch (ActivityNotFoundException a) {
                    }

                }

                @Override
                public void cancelClickListener() {

                }

                @Override
                public void albumClickListener() {
                    new GetForumTask(PublishBaseFormActivity.this,maxSize,takeRequestCode,albumRequestCode,imagePath).execute();
                }
            });
            dialog.show();
        }

    }

    /**
     * Drops the trailing placeholder, makes the current pictures the album's chosen list
     * (unmarking any previous choice), and puts the current count and the cap maxSize on the
     * AlbumActivity intent, which is started once the background step ends. An exception or a
     * cancelled dialog closes the whole form.
     */
    class GetForumTask extends BaseAsyncTask<String> {
        private Intent intent;
        private int maxSize;
        private List<ImageItem> imagePath;
        private int albumRequestCode;
        GetForumTask(Context context,int maxSize, int takeRequestCode,
                                    int albumRequestCode, List<ImageItem> imagePath) {
            super(context, R.string.loading);
            this.maxSize = maxSize;
            this.imagePath = imagePath;
            this.albumRequestCode = albumRequestCode;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        public void onAfterDoInBackground(String result) {
            startActivityForResult(intent, albumRequestCode);
        }

        @Override
        public String onDoInBackground() throws Exception {
            if (imagePath.size() > 0 && imagePath.get(imagePath.size() - 1).isAdd()) {
                imagePath.remove(imagePath.size() - 1);
            }
            intent = new Intent(PublishBaseFormActivity.this, AlbumActivity.class);
            for (ImageItem selected : AlbumInitHelper.getChoosedPicList()) {
                selected.setSelected(false);
            }
            AlbumInitHelper.getChoosedPicList().clear();
            for (ImageItem bean : imagePath) {
                bean.setSelected(true);
            }
            AlbumInitHelper.getChoosedPicList().addAll(imagePath);

            int currentsize = imagePath.size();
            intent.putExtra("currentsize", currentsize);// 传入已选的图片数目
            intent.putExtra("picturesize", maxSize);// 选图上限

            return "";
        }

        @Override
        protected void onException(Exception e) {
            Toast.makeText(context, R.string.load_error, Toast.LENGTH_SHORT).show();
            PublishBaseFormActivity.this.finish();
        }

        @Override
        protected void onDialogCancel() {
            PublishBaseFormActivity.this.finish();
        }
    }


    /**
     * Same dialog with type 2; the album selection is prepared directly in the click handler
     * instead of a task.
     */
    private void ShowAddImageDialog2(final int maxSize, final int takeRequestCode,
                                     final int albumRequestCode, final List<ImageItem> imagePath) {
        if (!FileUtil.isSDCARDMounted()) {
            ActivityUtil.showToast(this, R.string.no_sd_info);
        } else {

            dialog = new ChoosePicDialog(this);
            dialog.setType(2);
            dialog.setChoosePicListener(new ChoosePicListener() {

                @Override
                public void takePicClickListener() {
                    Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, setTakePictureUri());
                    openCameraIntent.putExtra("orientation", 0);
                    try {

                        startActivityForResult(openCameraIntent, takeRequestCode);
                    } catch (ActivityNotFoundException a) {
                    }

                }

                @Override
                public void cancelClickListener() {

                }

                @Override
                public void albumClickListener() {
                    if (imagePath.size() > 0 && imagePath.get(imagePath.size() - 1).isAdd()) {
                        imagePath.remove(imagePath.size() - 1);
                    }
                    Intent intent = new Intent(PublishBaseFormActivity.this, AlbumActivity.class);
                    for (ImageItem selected : AlbumInitHelper.getChoosedPicList()) {
                        selected.setSelected(false);
                    }
                    AlbumInitHelper.getChoosedPicList().clear();
                    for (ImageItem bean : imagePath) {
                        bean.setSelected(true);
                    }
                    AlbumInitHelper.getChoosedPicList().addAll(imagePath);

                    int currentsize = imagePath.size();
                    intent.putExtra("currentsize", currentsize);// 传入已选的图片数目
                    intent.putExtra("picturesize", maxSize);// 选图上限
                    startActivityForResult(intent, albumRequestCode);
                }
            });
            dialog.show();
        }

    }

    /**
     * Camera output URI from setTakePictureUri, read again when the camera result returns.
     */
    private Uri take_image_uri;

    /**
     * Inserts an empty JPEG entry named after the app into external MediaStore and returns its URI
     * for the camera to write into; onActivityResult later scans it and resolves its file path.
     */
    private Uri setTakePictureUri() {
        ContentValues photo = new ContentValues(3);
        photo.put(MediaStore.Images.Media.DISPLAY_NAME, getString(R.string.app_name));
        photo.put(MediaStore.Images.Media.DESCRIPTION, getString(R.string.app_name));
        photo.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        take_image_uri = getContentResolver().insert(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, photo);
        take_image_uri_save = take_image_uri.getPath();

        return take_image_uri;
    }

    /**
     * After a block is chosen, shows the read-only average price row with the broadcast value and
     * its dividers, or hides the row when the value is empty. formWrapper must already exist,
     * which holds once the form is built.
     */
    private BroadcastReceiver mBlockChooseReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            sellaverprice = intent.getStringExtra("sellaverprice");
            // 根据均价显示或隐藏均价输入框
            NumberInputView mEdit = (NumberInputView) formWrapper
                    .findViewById(R.id.block_avg_price);
            if (mEdit != null) {
                try {
                    PublishBaseFormActivity.this.findViewById(R.id.district_divider).setVisibility(
                            View.VISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mEdit.getmEdit().setEnabled(false);
                mEdit.setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(sellaverprice)) {
                    mEdit.setVisibility(View.GONE);
                } else {
                    View divide = PublishBaseFormActivity.this.findViewById(R.id.district_divider1);
                    if (divide != null) {
                        divide.setVisibility(View.VISIBLE);
                    }

                    mEdit.setText(sellaverprice);
                }
            }
        }
    };

    // 用新选择的图片替换列表内容
    private void getPathListFromNew(List<ImageItem> datas, List<ImageItem> public_grid_pic_path) {
        datas.clear();
        datas.addAll(public_grid_pic_path);
        for (ImageItem bean : public_grid_pic_path) {
            bean.setSelected(false);
            Log.d(TAG, "getPathListFromNew (line 2901): bean=" + bean.getImagePath());

        }
    }

    /**
     * Codes above 15 << 12 come from viewStartActivityForResult and are unpacked and forwarded to
     * the form view with the matching tag; other codes are the picture flows, handled only on
     * RESULT_OK. A cancelled certificate edit still rebinds the certificate list.
     */
    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
        CorePreferences.DEBUG("Activity result: " + requestCode + ", " + resultCode + ", " + data);

        if (requestCode == 1 && resultCode == 5) {
            hide400Check();
            findViewById(R.id.publish_contact).setVisibility(View.GONE);
            findViewById(R.id.publish_title).setVisibility(View.GONE);
            btnPublish.setText("立即发布");
            if (mAction == PublishActions.VIEW)
                btnPublish.setVisibility(View.GONE);
            pager++;
        }
        if (requestCode > 15 << 12) {
            // Sign-extending shifts unpack the fields: for 61490, 61490 << 20 >> 24 gives 3 and
            // 61490 << 28 >> 28 gives 2.
            int vid = (requestCode << 20) >> 24;
            for (PublishItemBaseView v : mFormViews) {
                Integer tag = (Integer) v.getTag();
                if (tag != null && tag.intValue() == vid) {
                    CorePreferences.DEBUG("Notify child view for result: " + vid + ", "
                            + v.getClass().getSimpleName());
                    v.onActivityResult(requestCode << 28 >> 28, resultCode, data);
                }
            }
        } else {
            if (Activity.RESULT_OK == resultCode) {
                switch (requestCode) {
                    // Album result for house pictures: the chosen list replaces the house list,
                    // each picture is compressed into the "images" cache dir and its orientation
                    // adjusted in the background, then the first becomes the thumbnail and the
                    // list goes to PublishPicChooseActivity.
                    case HOUSE_TYPE_IMAGE_REQ:

                        getPathListFromNew(houseTypeImageList, AlbumInitHelper.getChoosedPicList());
                        new CommonAsyncTask<Boolean>(this) {
                            @Override
                            public Boolean onDoInBackgroup() {
                                for (int i = 0; i < houseTypeImageList.size(); i++) {
                                    // A picture whose compression throws keeps its previous zip
                                    // path and the loop goes on to the next one.
                                    mTempFileForCrop = "";
                                    try {
                                        mTempFileForCrop = ImageZip.zipImage(houseTypeImageList
                                                        .get(i).getImagePath(),
                                                DirUtils.getDiskCacheDir(
                                                        PublishBaseFormActivity.this, "images"));
                                        // 解决手机旋转后，压缩图片不会旋转正确的角度
                                        mTempFileForCrop = ImageLoaderUtil
                                                .autoFixOrientationZip(mTempFileForCrop,
                                                        houseTypeImageList.get(i).getImagePath(),
                                                        PublishBaseFormActivity.this);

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
                                if (houseTypeImageList.size() > 0) {

                                    ImageLoaderUtil.getInstance().displayImage(houseTypeImageList.get(0).getImageZipPath(), takepic);
                                    add_pic_num.setText(String.format("您已上传%d张", houseTypeImageList.size()));
                                    add_pic_num.setVisibility(View.VISIBLE);

                                    Intent intent = new Intent(getBaseContext(),
                                            PublishPicChooseActivity.class);
                                    intent.putExtra("extra_album_pic_list",
                                            (Serializable) houseTypeImageList);
                                    startActivityForResult(intent, HOUSE_TYPE_IMAGE_SELECTED_REQ);
                                } else {
                                    takepic.setBackgroundResource(R.drawable.img_foto_plus);
                                    takepic.setImageResource(R.drawable.img_foto_plus);
                                    add_pic_num.setVisibility(View.GONE);
                                }
                            }
                        }.execute();
                        break;
                    // Same background compression for certificate pictures; the result is bound to
                    // the certificate grid.
                    case HOUSE_CER_TYPE_IMAGE_REQ:
                        getPathListFromNew(houseCerImageList, AlbumInitHelper.getChoosedPicList());
                        new CommonAsyncTask<Boolean>(this, R.string.loading) {
                            @Override
                            public Boolean onDoInBackgroup() {
                                for (int i = 0; i < houseCerImageList.size(); i++) {
                                    mTempFileForCrop = "";
                                    try {
                                        String filePath = houseCerImageList.get(i).getImagePath();
                                        mTempFileForCrop = ImageZip.zipImage(filePath,
                                                DirUtils.getDiskCacheDir(
                                                        PublishBaseFormActivity.this, "images"));
                                        // 解决手机旋转后，压缩图片不会旋转正确的角度
                                        mTempFileForCrop = ImageLoaderUtil
                                                .autoFixOrientationZip(mTempFileForCrop, filePath,
                                                        PublishBaseFormActivity.this);
                                        houseCerImageList.get(i).setImageZipPath(mTempFileForCrop);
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
                                house_type_image_adapter.setList(houseCerImageList);
                            }
                        }.execute();
                        break;
                    // Camera result: the media scanner is asked to index the new file, the
                    // placeholder is dropped, the file path is resolved from the MediaStore entry
                    // and compressed with 2048 and 2048 as arguments. An empty path adds nothing;
                    // a failed compression still adds the item, and the list then opens in
                    // PublishPicChooseActivity.
                    case HOUSE_TAKE_TYPE_IMAGE_REQ:
                        Intent intent2 = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                        intent2.setData(take_image_uri);
                        sendBroadcast(intent2);
                        if (houseTypeImageList.size() > 0
                                && houseTypeImageList.get(houseTypeImageList.size() - 1).isAdd()) {
                            houseTypeImageList.remove(houseTypeImageList.size() - 1);
                        }
                        mTempFileForCapture = getRealPath(PublishBaseFormActivity.this,
                                take_image_uri);
                        ImageItem item = new ImageItem(mTempFileForCapture, true);

                        if (!TextUtils.isEmpty(mTempFileForCapture)) {

                            try {
                                mTempFileForCrop = ImageZip.zipImage(mTempFileForCapture,
                                        DirUtils.getDiskCacheDir(PublishBaseFormActivity.this,
                                                "images"), 2048, 2048);
                                // 解决手机旋转后，压缩图片不会旋转正确的角度
                                mTempFileForCrop = ImageLoaderUtil
                                        .autoFixOrientationZip(mTempFileForCrop, mTempFileForCapture,
                                                PublishBaseFormActivity.this);

                                item.setImageZipPath(mTempFileForCrop);
                            } catch (FileNotFoundException e) {
                                e.printStackTrace();
                            }

                            houseTypeImageList.add(item);

                            if (houseTypeImageList.size() > 0) {
                                ImageLoaderUtil.getInstance().displayImage(houseTypeImageList.get(0).getImageZipPath(), takepic);
                                add_pic_num.setText(String.format("您已上传%d张",
                                        houseTypeImageList.size()));
                                add_pic_num.setVisibility(View.VISIBLE);
                                Intent intent = new Intent(getBaseContext(),
                                        PublishPicChooseActivity.class);
                                intent.putExtra("extra_album_pic_list",
                                        (Serializable) houseTypeImageList);
                                startActivityForResult(intent, HOUSE_TYPE_IMAGE_SELECTED_REQ);

                            } else {
                                takepic.setBackgroundResource(R.drawable.img_foto_plus);
                                takepic.setImageResource(R.drawable.img_foto_plus);
                                add_pic_num.setVisibility(View.GONE);
                            }

                        }

                        break;
                    // Same camera flow for a certificate picture; the new item is bound to the
                    // certificate grid instead of opening the picker.
                    case HOUSE_CER_TAKE_TYPE_IMAGE_REQ:
                        mTempFileForCapture = getRealPath(PublishBaseFormActivity.this,
                                take_image_uri);
                        ImageItem item2 = new ImageItem(mTempFileForCapture, true);

                        if (!TextUtils.isEmpty(mTempFileForCapture)) {
                            Intent intent3 = new Intent(
                                    "android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                            intent3.setData(take_image_uri);
                            sendBroadcast(intent3);
                            if (houseCerImageList.size() > 0
                                    && houseCerImageList.get(houseCerImageList.size() - 1)
                                    .isAdd()) {
                                houseCerImageList.remove(houseCerImageList.size() - 1);
                            }

                            try {
                                mTempFileForCrop = ImageZip.zipImage(mTempFileForCapture,
                                        DirUtils.getDiskCacheDir(PublishBaseFormActivity.this,
                                                "images"), 2048, 2048);
                                // 解决手机旋转后，压缩图片不会旋转正确的角度
                                mTempFileForCrop = ImageLoaderUtil
                                        .autoFixOrientationZip(mTempFileForCrop, mTempFileForCapture,
                                                PublishBaseFormActivity.this);

                                item2.setImageZipPath(mTempFileForCrop);

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            houseCerImageList.add(item2);

                            house_type_image_adapter.setList(houseCerImageList);

                        }
                        break;
                    // PublishPicChooseActivity returns the edited list, which replaces the
                    // reference. The count leaves out a trailing placeholder: four items with an
                    // add item last show 3, without one 4. One item or fewer resets the thumbnail
                    // to the plus image.
                    case HOUSE_TYPE_IMAGE_SELECTED_REQ:
                        houseTypeImageList = (List<ImageItem>) data
                                .getSerializableExtra("extra_album_pic_list");
                        if (houseTypeImageList.size() > 1) {
                            ImageLoaderUtil.getInstance().displayImage(houseTypeImageList.get(0).getImageZipPath(), takepic);
                            add_pic_num.setText(String.format("您已上传%d张",
                                    houseTypeImageList.size() - 1));
                            if (!houseTypeImageList.get(houseTypeImageList.size() - 1).isAdd()) {
                                add_pic_num.setText(String.format("您已上传%d张",
                                        houseTypeImageList.size()));
                            }
                            add_pic_num.setVisibility(View.VISIBLE);
                        } else {
                            takepic.setImageResource(R.drawable.img_foto_plus);
                            takepic.setBackgroundResource(R.drawable.img_foto_plus);
                            add_pic_num.setVisibility(View.GONE);
                        }
                        break;
                }
            } else if (requestCode == HOUSE_CER_TYPE_IMAGE_REQ) {
                house_type_image_adapter.setList(houseCerImageList);
            }
        }
    }

    /**
     * Reads the DATA column of the first row for the URI through managedQuery; any failure is
     * logged and gives null, which callers treat as no picture.
     */
    private static String getRealPath(Activity activity, Uri originalUri) {
        String filePath = null;
        try {
            String[] proj = {MediaStore.Images.Media.DATA};
            Cursor cursor = activity.managedQuery(originalUri, proj, null, null,
                    null);
            int column_index = cursor
                    .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            filePath = cursor.getString(column_index);
        } catch (Exception e) {
            Log.e(TAG, e.getMessage(), e);
        }
        return filePath;

    }

    /**
     * Makes the album's shared chosen list equal to list: previous items are unmarked, the list's
     * items marked, then the contents replaced.
     */
    private void reBuildChooseList(List<ImageItem> list) {
        for (ImageItem selected : AlbumInitHelper.getChoosedPicList()) {
            selected.setSelected(false);
        }
        for (ImageItem bean : list) {
            bean.setSelected(true);
        }
        AlbumInitHelper.getChoosedPicList().clear();
        AlbumInitHelper.getChoosedPicList().addAll(list);
    }

    /**
     * 点击空白处关闭软键盘
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                hideSoftInput(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Compares the touch point with the focused EditText's box in window coordinates, which is
     * what the activity-level MotionEvent carries. Edges count as outside: with left 100 and width
     * 200, x of 100 or 300 hides the keyboard and x of 150 does not.
     */
    private boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0], top = l[1], bottom = top + v.getHeight(),
                    right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击EditText的事件，忽略它。
                return false;
            } else {
                return true;
            }
        }
        // 如果焦点不是EditText则忽略，这个发生在视图刚绘制完，第一个焦点不在EditText上，和用户用轨迹球选择其他的焦点
        return false;
    }

    /**
     * 隐藏软键盘
     */
    private void hideSoftInput(IBinder token) {
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Builds the form once mConfig is available; it runs before loadPublishDetails, so detail
     * values find their views.
     */
    protected abstract void onCreateFormLayout();

    /**
     * Same text as the "pics" key used for house picture URLs.
     */
    private static final String PIC_ROOM = "pics";

}
