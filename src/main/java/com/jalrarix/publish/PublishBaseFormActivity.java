/*
 * Runs a two-step form that publishes, modifies or views a house listing, sell or rent, offer or
 * want. Subclasses supply the item layout through onCreateFormLayout and initFormLayout. Creation
 * reads the action, info type, type and config from the intent, fetching the config first when it
 * is absent, then builds the form, loads existing details for MODIFY and VIEW, and restores a
 * draft keyed by city, type and info type. The pager field picks step one (item views and house
 * pictures) or step two (contact, title, remark, verification, agreements); the publish button
 * validates through submit and either advances with toNext or uploads local pictures and sends the
 * form. Item views live in mFormViews and are read into, and filled from, one flat string map,
 * which also serves drafts, instance state, requests and tagged result routing.
 */
package com.jalrarix.publish;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.provider.MediaStore;
import android.provider.MediaStore.Images.Media;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.analytics.pojo.PageEvent;
import com.jalrarix.common.util.DensityUtil;
import com.jalrarix.common.util.DirUtils;
import com.jalrarix.common.util.ImageZip;
import com.jalrarix.common.util.ScreenUtil;
import com.jalrarix.common.util.StringUtils;
import com.jalrarix.core.application.BaseApplicationLike;
import com.jalrarix.core.constant.CorePreferences;
import com.jalrarix.core.inter.ConfirmDialogListener;
import com.jalrarix.core.task.CommonAsyncTask;
import com.jalrarix.core.util.ActivityUtil;
import com.jalrarix.core.util.FileUtil;
import com.jalrarix.core.util.RegexUtil;
import com.jalrarix.library.application.HouseTinkerApplicationLike;
import com.jalrarix.library.event.OnCityChange;
import com.jalrarix.library.model.HouseBaseInfo;
import com.jalrarix.library.profile.CityManager;
import com.jalrarix.library.profile.FunctionConf;
import com.jalrarix.library.profile.UserProfile;
import com.jalrarix.library.task.BaseAsyncTask;
import com.jalrarix.library.task.GetConfigTask;
import com.jalrarix.library.task.user.SmsCodeTask;
import com.jalrarix.library.tool.AppMethods;
import com.jalrarix.library.tool.ObjectSaveUtil;
import com.jalrarix.library.type.PublishType;
import com.jalrarix.library.type.SmsCodeTaskType;
import com.jalrarix.library.ui.CustomProgressDialog;
import com.jalrarix.library.ui.MockActivity;
import com.jalrarix.library.ui.PicCropActivity;
import com.jalrarix.library.ui.UrlGetActivity;
import com.jalrarix.library.ui.adapter.ImageAdapter;
import com.jalrarix.library.ui.base.MyBaseCommonActivity;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.RxAndroidUtils;
import com.jalrarix.library.ui.news.view.HeadNavigateViewNew;
import com.jalrarix.library.ui.user.RealNameVerifyActivity;
import com.jalrarix.library.ui.util.CustomDialogUtil;
import com.jalrarix.library.ui.util.StatusBarUtil;
import com.jalrarix.library.ui.views.MyGridView;
import com.jalrarix.library.ui.views.image.AlbumActivity;
import com.jalrarix.library.ui.views.image.AlbumInitHelper;
import com.jalrarix.library.ui.views.image.ChoosePicDialog;
import com.jalrarix.library.ui.views.image.HorizontalListViewPictureAdapter;
import com.jalrarix.library.ui.views.image.ImageItem;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.constant.App;
import com.jalrarix.newhouse.model.PublishHouse;
import com.jalrarix.newhouse.model.SecondHouseType;
import com.jalrarix.newhouse.model.SecondHouseType.Feature;
import com.jalrarix.newhouse.util.ApiUtils;
import com.jalrarix.publish.form.BackKeyAware;
import com.jalrarix.publish.form.BlockChooseView;
import com.jalrarix.publish.form.DistrictChooseView;
import com.jalrarix.publish.form.NumberInputView;
import com.jalrarix.publish.form.PublishItemBaseView;
import com.jalrarix.publish.form.RemarkInputView;
import com.jalrarix.publish.form.SimpleChooseView;
import com.jalrarix.publish.form.TextInputView;
import com.jalrarix.publish.type.PublishActions;
import com.jalrarix.taofang.net.http.SecondSellUrlService;
import com.jalrarix.taofang.net.model.BaseRoot;
import com.jalrarix.taofang.net.observable.ProgressUploadOnSubscribe;
import com.jalrarix.taofang.net.service.NewRentTFUrlService;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;

/**
 * initFormLayout is the helper that lets onCreateFormLayout inflate the subclass layout and
 * register its item views; submit, toNext, the back listener and the block receiver all work on
 * formWrapper and mFormViews as it leaves them.
 */
public abstract class PublishBaseFormActivity extends MyBaseCommonActivity implements View.OnClickListener {

	/**
	 * Intent extra keys. Action, info type and type are required, and preparedCreate finishes with
	 * a toast when any of them is missing; the config may be absent and is then fetched; the
	 * publish id is read only for MODIFY and VIEW.
	 */
	public static final String EXTRA_TYPE = "type";
	public static final String EXTRA_CONFIG = "publish_config";
	public static final String EXTRA_ACTION_TYPE = "publish_action_type";
	public static final String EXTRA_INFO_TYPE = "publish_info_type";
	public static final String EXTRA_PUBLISH_ID = "publish_id";
	private static final String TAG = "PublishBaseFormActivity";
	private static final boolean DEBUG = true;
	/**
	 * Request codes for the picture flows. All of them are far below 61440, so onActivityResult
	 * handles them in its own switch and never routes them to item views.
	 */
	private static final int HOUSE_TYPE_IMAGE_REQ = 13;
	private static final int HOUSE_CER_TYPE_IMAGE_REQ = 14;

	private static final int HOUSE_TAKE_TYPE_IMAGE_REQ = 16;
	private static final int HOUSE_TYPE_IMAGE_SELECTED_REQ = 17;
	private static final int HOUSE_CER_TAKE_TYPE_IMAGE_REQ = 18;
	private static final String KEY_INSTANCE_STATE = "publish_state";
	/**
	 * Set to this activity in preparedCreate and used as the context for dialogs, toasts and
	 * adapters.
	 */
	protected Context mContext;
	private InputMethodManager mInputMethodManager;
	private Button btnPublish;
	private TextView verifyText;
	private ImageView takepic;
	private TextView add_pic_num;
	/**
	 * House pictures (step one) and certificate pictures (step two). A trailing ImageItem whose
	 * isAdd() is true acts as an add slot, and several flows strip it before appending.
	 */
	private List<ImageItem> houseTypeImageList;
	private List<ImageItem> houseCerImageList;
	private EditText verifyEdit;

	private TextView property_title;
	private EditText editMobile;
	private CheckBox checkBox400;
	/**
	 * Item views in depth-first layout order. Each view's tag is its index in this list, and
	 * viewStartActivityForResult packs that tag into request codes.
	 */
	private List<PublishItemBaseView> mFormViews = new ArrayList<PublishItemBaseView>();
	/**
	 * Filled from EXTRA_PUBLISH_ID by loadPublishDetails for MODIFY and VIEW, then sent as the id
	 * in getDetail.
	 */
	private String mPublishId = null;
	/**
	 * Detail map fetched for MODIFY or VIEW. submitModify reads blockid and id from it, and sends
	 * empty strings for both while it is still null.
	 */
	private Map<String, String> mLoadedDetailValues = null;
	private HorizontalListViewPictureAdapter house_type_image_adapter;
	/**
	 * Local files waiting for upload, collected anew by each upLoadimageTask call.
	 */
	List<File> houseimage;
	List<File> cerimage;
	/**
	 * Comma-joined remote URLs of house and certificate pictures. upLoadimageTask and
	 * setValuesToViews fill them; for example "u1,u2," leaves as pics "u1,u2", while credit_image
	 * is sent as the buffer stands.
	 */
	private StringBuffer housetypenetPath;
	private StringBuffer housetypenetPathCer;
	/**
	 * Latest average price broadcast with the block choice. It is shown in the block_avg_price
	 * view, which stays hidden when the value is empty.
	 */
	private String sellaverprice;
	private CheckBox check_agreement;
	private GridView imageUploadView;
	private RecyclerView recyclerView;
	private LinearLayout example_ly;
	private LinearLayout verify_title_ly;
	private TextView example_tv_1;
	private TextView example_tv_2;
	private TextView verify_title_tv;
	/**
	 * Whether the ownership example and message areas are open; each tap on the verify title row
	 * flips it.
	 */
	private boolean isVerifyInfoShown = false;
	private LinearLayout verify_message_ly;
	/**
	 * City key taken at creation. The step-one block check runs only for "nj".
	 */
	private String city;
	private RelativeLayout vPromoteLay;
	private CheckBox check_promote;
	/**
	 * Phone status from the 400 check. It starts at 2, the value for which get400State hides the
	 * checkbox and show400Check keeps it hidden.
	 */
	private int status400 = 2;

	protected PublishActions mAction;
	protected String mInfoType;
	protected PublishType mType;
	protected HouseBaseInfo mConfig;
	/**
	 * Feature list rebuilt by setValuesToViews; resetPager clears its isCheck flags on step two.
	 */
	private List<SecondHouseType.Feature> allFeatures;// 所有配置项集合
	private TextView tips;// 提示，验证提示 和 发布提示
	/**
	 * Limit passed as maxSize to the house-picture dialog and then to the album picker.
	 */
	public static final int IMAGE_LIMITED = 20;

	/**
	 * Count of real pictures from countpic, refreshed each time the certificate album option is
	 * chosen.
	 */
	private int countPicture;
	/**
	 * Index of the add slot at the moment the certificate grid's add slot was tapped; the dialog
	 * opens only while it is below 5.
	 */
	private int currentsize = 0;
	private NestedScrollView scrollView;

	/**
	 * Number taken from loaded values. When it is set, setNotLoginLayout offers the change-number
	 * button in place of the code layout, and cancelling a change restores it.
	 */
	private String publishTel;

	// 当前页：0 为第一页，1 为第二页
	private int pager;

	/**
	 * Counts the real pictures in a list by skipping items whose image path starts with
	 * "drawable". Example: two photos and one such item give 2. A null image path would throw
	 * here.
	 */
	public int countpic(List<ImageItem> list) {
		int j = 0;
		for (ImageItem item : list) {
			if (!item.getImagePath().startsWith("drawable")) {
				j++;
			}
		}
		return j;
	}

	/**
	 * Title-bar back. VIEW simply finishes. Want types have only one step, so pager is forced to 0
	 * before the checks. Step one shows the exit confirmation from AppMethods, and step two
	 * returns to step one.
	 */
	private View.OnClickListener mOnBackListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			mInputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
			// 如果是查看状态，返回就是finish
			if (mAction == PublishActions.VIEW) {
				finish();
			} else {
				if (isWant()) {// 如果是求购求租的验证页面，没有回到第一页的概念，返回指针指到第一页。
					pager = 0;
				}
				// 如果是第一页就提示退出
				if (pager == 0) {
					AppMethods.exitPublish(mContext);
				}

				// 如果是第二页，返回第一页
				// 按钮变成下一步，400隐藏
				if (pager == 1) {
					// Undoes toNext: the button text goes back to "next", the 400 box and the
					// step-two sections are hidden, and the item layout (child 0 of formWrapper)
					// and pictures are shown again.
					btnPublish.setText("下一步");
					hide400Check();
					findViewById(R.id.publish_contact).setVisibility(View.GONE);
					findViewById(R.id.publish_title).setVisibility(View.GONE);
					findViewById(R.id.publish_valid_code).setVisibility(View.GONE);
					linear_property.setVisibility(View.GONE);
					linear_agreement.setVisibility(View.GONE);
					formWrapper.getChildAt(0).setVisibility(View.VISIBLE);
					findViewById(R.id.pics).setVisibility(View.VISIBLE);
				}

				// The analytics event id is derived from pager, so the current page's event must
				// end before the decrement and the new page's start after it.
				if (pager > 0) {

					pageAnalyticEnd();
					pager--;
					pageAnalyticStart();
				}
			}
		}
	};
	/**
	 * Title-bar reset asks for confirmation, then resetPager clears only the fields of the current
	 * step.
	 */
	private View.OnClickListener mOnResetListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			CustomDialogUtil.showCustomerDialog(mContext, R.string.text_exit_publish_dialog_title, R.string.text_reset_publish_dialog_msg, R.string.text_apply_submit, R.string.text_apply_cancel,
					new ConfirmDialogListener() {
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
	private boolean is400checked = false;
	private ViewGroup formWrapper;

	private boolean needFillValidCode = false;
	/**
	 * Attached by enable400Check. In VIEW mode each toggle is reverted at once, so the box cannot
	 * change state.
	 */
	private CompoundButton.OnCheckedChangeListener mOnCheck400Listener = new CompoundButton.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			if (mAction == PublishActions.VIEW) {
				buttonView.setChecked(!isChecked);
				return;
			}
		}
	};

	private View linear_property;

	private View linear_agreement;

	/**
	 * Subclasses build their item layout here, normally through initFormLayout. It runs from
	 * initOnCreate, and again on config reload after a city change.
	 */
	protected abstract void onCreateFormLayout();

	@Override
	protected void initView() {

	}

	@Override
	protected void initData() {
	}

	/**
	 * Entry point before the base class's init hooks. Order matters: the layout is set first, then
	 * the block receiver is registered, then the required extras are checked and the form is
	 * built.
	 */
	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		setContentView(R.layout.publish_form);

		// The receiver is registered before any early finish, so the unregister in onDestroy
		// always has a matching registration.
		IntentFilter filter = new IntentFilter("com.jalrarix.newhouse.tool.ActionCode.INTENT_CHOOSE_BLOCK_FINISHED");
		registerReceiver(mBlockChooseReceiver, filter);
		StatusBarUtil.setStatusBarColorWithPaddingTop(this, Color.WHITE);
		mContext = this;
		mInputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

		// 城市，做城市区分用
		city = CityManager.getInstance().getCityKey();

		// VIEW,PUBLISH,MODIFY
		mAction = (PublishActions) getIntent().getSerializableExtra(EXTRA_ACTION_TYPE);
		// Missing action, info type or type ends the activity right away with a toast, before any
		// view setup depends on them.
		if (mAction == null) {
			Toast.makeText(this, "未知操作", Toast.LENGTH_SHORT).show();
			finish();
			return;
		}
		// 住宅、写字楼等
		mInfoType = getIntent().getStringExtra(EXTRA_INFO_TYPE);
		if (mInfoType == null) {
			Toast.makeText(this, "未知房源类型", Toast.LENGTH_SHORT).show();
			finish();
			return;
		}
		// 全部配置信息List
		mConfig = (HouseBaseInfo) getIntent().getSerializableExtra(EXTRA_CONFIG);
		// 具体的发布类型 二手房、租房、求购、求租
		mType = (PublishType) getIntent().getSerializableExtra(EXTRA_TYPE);
		if (mType == null) {
			Toast.makeText(this, "未知发布类型", Toast.LENGTH_SHORT).show();
			finish();
			return;
		}
		// Without a config in the intent it is fetched, and initOnCreate runs from the success
		// callback with create set to true; with a config the form is built right away.
		if (mConfig == null) {
			CorePreferences.DEBUG("Publish config not initialized.");
			loadConfigAndCreateForm(true);
		} else {
			initOnCreate();
		}
		CorePreferences.DEBUG("Parameters loaded from extra: " + mType + ", " + mAction + ", " + mInfoType);
		// Refreshes the user's real-name verification state; the null argument passes no callback.
		RealNameVerifyActivity.netUserVerifyState(this, null);
	}

	/**
	 * A city change reloads the config with create set to false, which reruns onCreateFormLayout
	 * and loadPublishDetails but not the rest of initOnCreate.
	 */
	@Override
	public void onCityChange(OnCityChange onCityChange) {
		loadConfigAndCreateForm();
	}

	/**
	 * Builds the shared page once a config exists: header, agreement and promote rows, the publish
	 * button's two-step logic, the feature tag grid, the phone and verification rows, and the
	 * subclass form. It ends by loading details and any saved draft.
	 */
	private void initOnCreate() {
		if (mConfig == null) {
			finish();
			return;
		}

		// 标题
		HeadNavigateViewNew headView = (HeadNavigateViewNew) findViewById(R.id.head_view);
		headView.setTvTitleText(mInfoType);
		headView.getBtn_left().setOnClickListener(mOnBackListener);
		check_agreement = (CheckBox) findViewById(R.id.check_agreement);
		add_pic_num = (TextView) findViewById(R.id.add_pic_num);
		// 跳转委托协议
		TextView agreement_link = findViewById(R.id.check_agreement_link);
		// Opens the commission agreement text in a MockActivity host.
		agreement_link.setOnClickListener(v -> {
			startActivity(MockActivity.genIntent(PublishAgreementFragment.class, null));
		});

		linear_agreement = findViewById(R.id.linear_agreement);

		new Thread() {
			@Override
			public void run() {
				super.run();
				//图片获取
				AlbumInitHelper.init();
			}
		};
		vPromoteLay = (RelativeLayout) findViewById(R.id.lay_promote);
		check_promote = (CheckBox) vPromoteLay.findViewById(R.id.cb_promote);
		// Shows the promotion detail page in UrlGetActivity, with sharing turned off.
		vPromoteLay.findViewById(R.id.tv_scan_detail).setOnClickListener(v -> {
			Intent intent = new Intent(PublishBaseFormActivity.this, UrlGetActivity.class);
			intent.putExtra(UrlGetActivity.INTENT_URL, "https://m.estate-portal.example/H5/tuiguangfuwu/person.html");
			intent.putExtra(UrlGetActivity.INTENT_NO_SHARE, true);
			startActivity(intent);
		});

		scrollView = findViewById(R.id.container_scroll_view); // 整个页面
		linear_property = findViewById(R.id.linear_property); // 房产证

		property_title = (TextView) findViewById(R.id.property_title);

		// The certificate section title depends on type: sell offers ask for property proof plus
		// owner ID, rent offers for property proof or a lease.
		if (PublishType.SELL_OFFER == mType) {
			property_title.setText("上传房产证明及产权人身份证:");
		}

		if (PublishType.RENT_OFFER == mType) {
			property_title.setText("上传房产证明或租赁合同:");
		}
		// The picture lists are created only when still null, so a second call through a config
		// reload keeps pictures already chosen.
		if (houseTypeImageList == null) {
			houseTypeImageList = new ArrayList<ImageItem>();
		}

		if (houseCerImageList == null) {
			houseCerImageList = new ArrayList<ImageItem>();
		}

		// Reset is offered only while editing. VIEW hides the reset button and shows the
		// verification layout instead.
		if (mAction != PublishActions.VIEW) {
			headView.getBtn_right().setOnClickListener(mOnResetListener);
		} else {
			if (tips != null) {
				tips.setVisibility(View.GONE);
			}
			
			findViewById(R.id.layout_verify_code).setVisibility(View.VISIBLE);

			headView.getBtn_right().setVisibility(View.GONE);
		}
		tips = (TextView) findViewById(R.id.tips);// 提示，验证提示 和 发布提示
		btnPublish = (Button) findViewById(R.id.btn_publish);
		checkBox400 = (CheckBox) findViewById(R.id.check_400);
		btnPublish.setText("下一步");
		// Want types have a single step, so they start on pager 1 with the publish text, and VIEW
		// also hides the button.
		if (isWant()) {
			tips.setVisibility(View.GONE);
			btnPublish.setText("立即发布");
			if (mAction == PublishActions.VIEW) {
				btnPublish.setVisibility(View.GONE);
			}
			pager = 1;
		}
		// Step one validates the item views with submit(true) and then advances; step two
		// validates everything and then uploads pictures, and the upload path calls submit(false)
		// to send. A failed check leaves the page unchanged.
		btnPublish.setOnClickListener(v -> {
			mInputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
			if (pager == 0 && submit(true)) {
				Map<String, String> publishValues = loadPublishValuesFromViews();
				// Only nj residential rent offers with a chosen block are checked first; block id
				// and, when present, building and room numbers go to checkBlock. A response whose
				// data status is "1" shows a notice and stays on step one; any other response
				// advances.
				if ("nj".equals(city) && "住宅".equals(mInfoType) && mType == PublishType.RENT_OFFER && publishValues != null && !TextUtils.isEmpty(publishValues.get("blockId"))) {
					Map<String, String> param = new HashMap<>();
					param.put("blockid", publishValues.get("blockId"));
					//根据选择信息，获取楼栋号，房号，小区
					if (publishValues.get("buildingnum") != null) {
						param.put("buildingnum", publishValues.get("buildingnum"));
					}

					if (publishValues.get("roomnum") != null) {
						param.put("roomnum", publishValues.get("roomnum"));
					}

					//拼接获取真假盘接口请求数据
					RetrofitSingleton.create(SecondSellUrlService.class)
							.checkBlock(param)
							.compose(RxAndroidUtils.asyncAndDialog(thisInstance, getString(R.string.gzf_check), 0,
									(progress, max, percent) -> {
									})).subscribe(root -> {
								//返回结果不为空并且status =1为假盘不发布
								if (root.getData() != null && "1".equals(root.getData().getStatus())) {
									CustomDialogUtil.showNoticeDialog(thisInstance,
											root.getMsg(),
											getString(R.string.publish_real_prospecting_text), null);
								} else {
									toNext();
								}
							});
				} else {
					toNext();
				}
			} else {
				if (pager == 1 && submit(true)) {
					upLoadimageTask();
				}
			}

		});

		// Starts as an empty list, so an info type with no match still reaches the size check
		// below as "no tags".
		List<Feature> featureList = new ArrayList<>();
		if (mConfig != null) {
			List<SecondHouseType> secondHouseTypeList = mConfig.getSecondHouseTypeList();
			if (secondHouseTypeList != null) {
				// 判断房源类型
				for (SecondHouseType secondHouseType : secondHouseTypeList) {
					if (mInfoType.equals(secondHouseType.getValue())) {
						featureList = secondHouseType.getFeature();
						break;
					}
				}
				// 移除任意和不限这两个配置项
				List<Feature> delList = new ArrayList<>();
				for (Feature feature : featureList) {
					if (feature.getValue().equals("任意") || feature.getValue().equals("不限")) {
						delList.add(feature);
					}
				}
				featureList.removeAll(delList);
			}
		}
		// For rent types the equipment map for this info type (name to id, keyed by
		// getInfoTypeValue as a string) is turned into unchecked features. It is appended to
		// whatever sell features were matched above.
		if (!isSell()) {
			Map<String, String> equipmentMap = null;
			if (getPublishConfig() != null && getPublishConfig().getEquipment() != null) {
				equipmentMap = (Map<String, String>) getPublishConfig().getEquipment().get(getInfoTypeValue() + "");
			}
			if (equipmentMap != null) {
				Set<Map.Entry<String, String>> es = equipmentMap.entrySet();
				for (Map.Entry<String, String> entry : es) {
					Feature feature = new Feature();
					feature.value = entry.getKey();
					feature.isCheck = false;
					feature.setId(entry.getValue());
					featureList.add(feature);
				}
			}
		}

		MyGridView mGridView = (MyGridView) findViewById(R.id.gridview_tag);
		// 求购没标签
		if (isWant() || featureList.size() == 0) {// 隐藏包裹view，标签标题，标签gridview，以及全选等父view
			mGridView.setVisibility(View.GONE);
			findViewById(R.id.layout_feature_title).setVisibility(View.GONE);
		} else {// 还原，显示该显示的。
			mGridView.setVisibility(View.VISIBLE);
			mTagAdapter = new HouseTagAdapter(mContext, featureList);
			mGridView.setAdapter(mTagAdapter);
			// Rent tags get the equipment title, adapter type 1 and select-all/clear-all buttons.
			// Select-all marks every item and replaces the adapter's checked list with the full
			// list; clear-all unmarks every item and empties that list.
			if (!isSell()) {
				TextView tv = (TextView) findViewById(R.id.feature_title);
				tv.setText(getResources().getString(R.string.text_rent_housesupport));
				findViewById(R.id.tlt_tag_prompt).setVisibility(View.GONE);
				findViewById(R.id.all_select).setVisibility(View.VISIBLE);
				mTagAdapter.setType(1);
				List<Feature> tagList = featureList;
				findViewById(R.id.rb_multi_tag).setOnClickListener(v -> {
                    for (int i = 0; i < mTagAdapter.getCount(); i++) {
                        mTagAdapter.getItem(i).isCheck = true;
                    }
                    mTagAdapter.getCheckedHouseTagList().clear();
                    mTagAdapter.getCheckedHouseTagList().addAll(tagList);
                    mTagAdapter.notifyDataSetChanged();
                });
				findViewById(R.id.rb_single_tag).setOnClickListener(v -> {
                    for (int i = 0; i < mTagAdapter.getCount(); i++) {
                        mTagAdapter.getItem(i).isCheck = false;
                    }
                    mTagAdapter.getCheckedHouseTagList().clear();
                    mTagAdapter.notifyDataSetChanged();
                });
			} else {
				findViewById(R.id.all_select).setVisibility(View.GONE);
			}
			findViewById(R.id.layout_feature_title).setVisibility(View.VISIBLE);

		}

		Button btnRelogin = (Button) findViewById(R.id.btn_relogin);
		editMobile = (EditText) findViewById(R.id.edit_mobile);

		View verify_code = findViewById(R.id.layout_verify_code);
		View line_divide = findViewById(R.id.line_divide);

		String mobile = UserProfile.instance().getMobile();

		// A logged-in mobile during PUBLISH or MODIFY shows the change-number button and locks the
		// field. A guest in those actions gets setNotLoginLayout. Every other case hides the
		// button and locks the field.
		if (mAction == PublishActions.PUBLISH && !StringUtils.isEmpty(mobile)) {
			btnRelogin.setVisibility(View.VISIBLE);
			editMobile.setEnabled(false);
		} else if (mAction == PublishActions.MODIFY && !StringUtils.isEmpty(mobile)) {
			btnRelogin.setVisibility(View.VISIBLE);
			editMobile.setEnabled(false);
		} else if (!UserProfile.instance().isLogin()
				&& (mAction == PublishActions.PUBLISH || mAction == PublishActions.MODIFY)) {
			setNotLoginLayout(btnRelogin, verify_code, line_divide);
		}
		else {
			btnRelogin.setVisibility(View.GONE);
			findViewById(R.id.edit_mobile).setEnabled(false);
		}

		// For want types the button text switches to the relogin label, and onClick sends them to
		// login instead of editing the number.
		if (isWant()) {
			btnRelogin.setText(R.string.btn_relogin_text);
		}

		/**
		 * 验证码 和 输入框
		 */
		verifyEdit = (EditText) findViewById(R.id.sign_up_verify);
		verifyText = (TextView) findViewById(R.id.get_verify);
		/**
		 * 重新登陆 和 获取验证码 按钮监听
		 */

		btnRelogin.setOnClickListener(this);
		verifyText.setOnClickListener(this);

		EditText editContact = (EditText) findViewById(R.id.edit_contact);

		// The contact field is locked only in VIEW with a logged-in mobile, since PUBLISH and
		// MODIFY are excluded.
		if (mAction != PublishActions.PUBLISH && !StringUtils.isEmpty(mobile) && mAction != PublishActions.MODIFY) {
			editContact.setEnabled(false);
		}

		CorePreferences.DEBUG("Creating form layout.");
		// The subclass form must exist before details or drafts are applied, because both write
		// through mFormViews.
		onCreateFormLayout();
		loadPublishDetails();

		// 获取400虚拟号状态
		get400State(UserProfile.instance().getMobile());

		// 读取本地保存的上次填写内容
		if (getIntent().getSerializableExtra("publish_info_house") == null) {
			Map<String, String> valueMap = ObjectSaveUtil.readObject(getApplicationContext(),
					CityManager.getInstance().getCity() + "_" + mType + "_" + mInfoType);
			if (valueMap != null && mAction != PublishActions.VIEW) {
				setValuesToViews(valueMap);
			}
		}
	}

	/**
	 * Moves from step one to step two: the item layout and pictures are hidden, and contact,
	 * title, optional promote and contract rows, the valid-code row and the 400 box are shown. The
	 * page scrolls to the top and pager is incremented.
	 */
	private void toNext() {
		formWrapper.getChildAt(0).setVisibility(View.GONE);
		findViewById(R.id.pics).setVisibility(View.GONE);
		findViewById(R.id.publish_contact).setVisibility(View.VISIBLE);
		findViewById(R.id.publish_title).setVisibility(View.VISIBLE);
		// The promote layout is shown whenever promotion is enabled for an offer being published
		// or modified.
		if (FunctionConf.isPublishPromoteEnable() && (mAction == PublishActions.PUBLISH || mAction == PublishActions.MODIFY) && !isWant()) {
			vPromoteLay.setVisibility(View.VISIBLE);
		}
		// 如果开关开启并且是新发布
		if (FunctionConf.isUploadContractEnable() && mAction == PublishActions.PUBLISH) {
			linear_property.setVisibility(View.VISIBLE);
			linear_agreement.setVisibility(View.VISIBLE);
		}

		final TextView verifyCodeTxt = findViewById(R.id.txt_valid_code);
		// For rent offers of residential type with the switch on, the district's need for a valid
		// code is fetched. needFillValidCode then decides the star icon and the empty-code check
		// in submit. Without a district nothing is fetched and the previous flag stays.
		if (isShowValidCode()) {
			findViewById(R.id.publish_valid_code).setVisibility(View.VISIBLE);
			Map<String, String> valuesMap = loadPublishValuesFromViews();
			if (!TextUtils.isEmpty(valuesMap.get("district"))) {
				RetrofitSingleton.create(NewRentTFUrlService.class)
						.validCodeNeed(App.AznConstant.CITY, valuesMap.get("district"))
						.compose(RxAndroidUtils.async())
						.subscribe(root -> {
							if (ApiUtils.isSuccess(root)) {
								needFillValidCode = root.getData().needFill();
								if (needFillValidCode) {
									verifyCodeTxt.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_start), null, null, null);
								} else {
									verifyCodeTxt.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
								}
							} else {
								verifyCodeTxt.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
							}
						});
			}
		} else {
			findViewById(R.id.publish_valid_code).setVisibility(View.GONE);
			verifyCodeTxt.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
		}
		show400Check();
		scrollView.scrollTo(0, 0);

		/* Next button */
		btnPublish.setText("立即发布");
		tips.setVisibility(View.GONE);

		// As in the back listener, the old page's analytics event ends before pager changes and
		// the new one starts after.
		pageAnalyticEnd();

		pager = pager + 1;

		pageAnalyticStart();
	}

	/**
	 * Null arguments are looked up by id, so setValuesToViews can call this without references. A
	 * known publishTel offers the change button and hides the code layout; otherwise the code
	 * layout is shown so a new number can be verified. Want types never show it.
	 */
	private void setNotLoginLayout(Button btnRelogin, View vCodeLayout, View vCodeDividerLine) {

		btnRelogin = btnRelogin != null ? btnRelogin : (Button) findViewById(R.id.btn_relogin);

		vCodeLayout = vCodeLayout != null ?  vCodeLayout:findViewById(R.id.layout_verify_code);
		vCodeDividerLine = vCodeDividerLine != null ? vCodeDividerLine:findViewById(R.id.line_divide);
		if (!TextUtils.isEmpty(publishTel)) {
			btnRelogin.setVisibility(View.VISIBLE);
			vCodeLayout.setVisibility(View.GONE);
			vCodeDividerLine.setVisibility(View.GONE);
		} else {
			btnRelogin.setVisibility(View.GONE);
			vCodeLayout.setVisibility(View.VISIBLE);
			vCodeDividerLine.setVisibility(View.VISIBLE);
		}
		findViewById(R.id.edit_mobile).setEnabled(true);
		// 求购不让输入验证码
		if (isWant()) {
			vCodeLayout.setVisibility(View.GONE);
			vCodeDividerLine.setVisibility(View.GONE);
		}
	}

	/**
	 * Handles the change-number button and the get-code button. The trimmed mobile is read up
	 * front for the code request.
	 */
	@Override
	public void onClick(View v) {

		String mobile = editMobile.getText().toString().trim();
		// 重新登陆
		if (v.getId() == R.id.btn_relogin) {
			EditText edit_mobile = (EditText) findViewById(R.id.edit_mobile);
			Button btn_relogin = (Button) findViewById(R.id.btn_relogin);
			View layout_verify_code = findViewById(R.id.layout_verify_code);// 包裹验证码的layout
			View line_divide = findViewById(R.id.line_divide);// 验证码上面的分割线

			// 求购求租直接跳转登录页面重新登录
			if (isWant()) {
				CustomDialogUtil.showCustomerDialog(mContext, R.string.text_exit_publish_dialog_title, R.string.text_relogin_msg, R.string.text_more_login_title, R.string.text_apply_cancel,
						new ConfirmDialogListener() {
							@Override
							public void onPositive(DialogInterface dialog) {
								ARouter.getInstance().build("/library/login")
										.withString("pageId", "PublishBaseFormActivity")
										.withString("from_publish", "")
										.navigation();
							}

							@Override
							public void onNegative(DialogInterface dialog) {

							}
						});

				return;
			}
			// 点击手机号码变为输入框，可输入；点击取消修改
			if ("修改手机号".equals(btn_relogin.getText().toString().trim())) {
				edit_mobile.setText("");
				edit_mobile.setEnabled(true);
				btn_relogin.setText("取消修改");
				btn_relogin.setBackgroundResource(R.drawable.bg_stroke_gray_solid_white);
				btn_relogin.setTextColor(mContext.getResources().getColor(R.color.text_gray_color));
				layout_verify_code.setVisibility(View.VISIBLE);
				line_divide.setVisibility(View.VISIBLE);

			}
			//否则，点击取消修改，恢复原来数据，隐藏验证码
			else {

				// Cancelling refreshes the 400 state for the profile mobile, restores publishTel
				// or the profile mobile, locks the field and hides the code layout again. With
				// neither number present, the field stays as the user left it.
				get400State(UserProfile.instance().getMobile());

				btn_relogin.setText("修改手机号");
				btn_relogin.setBackgroundResource(R.drawable.bg_stroke_org_solid_white);
				btn_relogin.setTextColor(mContext.getResources().getColor(R.color.OrangeNomal));

				if (!TextUtils.isEmpty(publishTel)) {
					edit_mobile.setText(publishTel);
					edit_mobile.setEnabled(false);
					layout_verify_code.setVisibility(View.GONE);
					line_divide.setVisibility(View.GONE);
				} else {
					mobile = UserProfile.instance().getMobile();
					if (mobile != null && !TextUtils.isEmpty(mobile)) {
						edit_mobile.setText(mobile);
						edit_mobile.setEnabled(false);
						layout_verify_code.setVisibility(View.GONE);
						line_divide.setVisibility(View.GONE);
					}
				}

			}

		}
		//获取验证码
		if (v.getId() == R.id.get_verify) {
			// Empty or invalid numbers stop here with a toast, before the code field is enabled or
			// a request is sent.
			if (mobile == null || TextUtils.isEmpty(mobile)) {
				showToast(R.string.text_validate_mobile);
				return;
			}
			if (!RegexUtil.isMobileNumber(mobile)) {
				showToast(R.string.text_validate_mobile);
				return;
			}
			verifyEdit.setEnabled(true);// 验证码框可用

			CustomProgressDialog progressDialog = new CustomProgressDialog(mContext, R.style.dialog);
			progressDialog.setResId(R.string.text_getting_loading);
			// Sell types request the PUBLISH code type and rent types PUBLISH_RENT. The task gets
			// the progress dialog and the get-code text view, and the 400 state is then refreshed
			// for the entered number.
			SmsCodeTask smsCodeTask = new SmsCodeTask(mContext, mobile, progressDialog, verifyText,
					mType == PublishType.SELL_OFFER || mType == PublishType.SELL_WANT ? SmsCodeTaskType.PUBLISH
							: SmsCodeTaskType.PUBLISH_RENT);
			smsCodeTask.execute();
			get400State(mobile);
		}

	}

	@Override
	protected void pageResume() {

		pageAnalyticStart();
	}

	/**
	 * Event ids are hashCode minus pager, so step one and step two are separate events. Example:
	 * hashCode 1000 gives 1000 for step one and 999 for step two. Each start takes the next global
	 * pageNation number.
	 */
	private void pageAnalyticStart() {
		String pName = pager == 0 ? String.format("%s_step1", this.getClass().getName()) : String.format("%s_step2",
				this.getClass().getName());

		AnalyticsAgent.onEventStart(new PageEvent(this.hashCode() - pager, pName, null, BaseApplicationLike.pageNation++));
	}

	private void pageAnalyticEnd() {
		AnalyticsAgent.onEventEnd(this.hashCode() - pager);
	}

	@Override
	protected void pagePause() {

		pageAnalyticEnd();
	}

	// 上传图片
	private void upLoadimageTask() {

		// Splits each picture list into URLs that are already remote (starting with "http"), which
		// go straight into the path buffers, and local compressed files, which must be uploaded.
		// Items with no zip path are skipped.
		housetypenetPath = new StringBuffer();
		houseimage = new ArrayList<>();
		Iterator<ImageItem> it = houseTypeImageList.iterator();
		while (it.hasNext()) {
			ImageItem imageItem = it.next();
			String absUrl = imageItem.getImageZipPath();
			if (absUrl != null) {
				if (absUrl.startsWith("http")) {
					housetypenetPath.append(absUrl).append(",");
				} else {
					File file = new File(absUrl);
					houseimage.add(file);
				}
			}
		}

		housetypenetPathCer = new StringBuffer();
		cerimage = new ArrayList<>();
		Iterator<ImageItem> it1 = houseCerImageList.iterator();
		while (it1.hasNext()) {
			ImageItem imageItem = it1.next();
			String absUrl = imageItem.getImageZipPath();
			if (absUrl != null) {
				if (absUrl.startsWith("http")) {
					housetypenetPathCer.append(absUrl).append(",");
				} else {
					File file = new File(absUrl);
					cerimage.add(file);
				}
			}
		}

		// With nothing local to upload the form is sent at once; otherwise submit(false) runs in
		// the upload's completion callback, after every returned URL has been appended.
		if (cerimage.size() == 0 && houseimage.size() == 0 ) {
			submit(false);
		} else {
			List<File> urlList = new ArrayList<>();
			urlList.addAll(cerimage);
			urlList.addAll(houseimage);
			// Certificate files are keyed by path, so each upload result can be sorted back into
			// the certificate or house buffer.
			Map<String, File> certImageMap = new HashMap<>();
			if (cerimage.size() > 0) {
				for (File file : cerimage) {
					certImageMap.put(file.getPath(), file);
				}
			}
			Observable.unsafeCreate(new ProgressUploadOnSubscribe(PublishBaseFormActivity.this, urlList))
					.compose(RxAndroidUtils.async())
					.compose(RxAndroidUtils.dialog(this, getString(R.string.uploading_pic)))
					.subscribe(root -> {

						// Result 1 marks one finished file: its message carries the local path
						// used as the key and its data carries the remote URL. Result 2 reports
						// progress and changes nothing here.
						if (root.getResult() == 1) {
							Observable<String> trueObservable = Observable.just(root.getMsg());
							Observable<Boolean> isHouseCertObservable = trueObservable.map(file -> {
								return certImageMap.containsKey(file);
							});
							Observable<String> pathObservable = Observable.zip(Observable.just(root.getData()), isHouseCertObservable, (imagePath, isHouseCert) -> {
								if (isHouseCert) {
									housetypenetPathCer.append(imagePath).append(",");
								} else {
									housetypenetPath.append(imagePath).append(",");
								}
								return imagePath;
							});
							pathObservable.subscribe();
						} else if (root.getResult() == 2) {
                            int total = root.getTotal();
                        }
					}, e -> {
						// A failed upload only shows a toast; the completion callback does not
						// run, so nothing is sent.
						Toast.makeText(PublishBaseFormActivity.this, "图片上传失败,请稍后再试", Toast.LENGTH_SHORT).show();
					}, () -> submit(false));
		}
	}

	/**
	 * Want types are SELL_WANT and RENT_WANT; they skip pictures, tags and step one.
	 */
	private boolean isWant() {
		return PublishType.SELL_WANT == mType || PublishType.RENT_WANT == mType;
	}

	/**
	 * Sell types use SecondHouseType features and the "feature" key; all others use config
	 * equipment and the "equipment" key.
	 */
	private boolean isSell() {
		return PublishType.SELL_WANT == mType || PublishType.SELL_OFFER == mType;
	}

	private boolean isOffer() {
		return PublishType.SELL_OFFER == mType || PublishType.RENT_OFFER == mType;
	}

	private boolean isSellOffer() {
		return PublishType.SELL_OFFER == mType;
	}

	private boolean isRentOffer() {
		return PublishType.RENT_OFFER == mType;
	}

	//租房的验证码
	private boolean isShowValidCode() {
		// The valid-code row exists only for residential rent offers with the feature switch on.
		return FunctionConf.isNeedValidCode() && isRentOffer() && "住宅".equals(mInfoType);
	}

	/**
	 * Returns the index of mInfoType in the config's sell "infotype" list, falling back to 1 when
	 * it is absent. Example: list [A, B, C] gives 2 for C and 1 for B or an unknown type. A null
	 * config or list throws.
	 */
	public int getInfoTypeValue() {
		List<String> infoTypes = (List<String>) mConfig.getSell_config().get("infotype");

		int position = 0;

		for (position = 0; position < infoTypes.size(); position++) {
			if (infoTypes.get(position).equals(mInfoType)) {
				break;
			}
		}

		return position < infoTypes.size() ? position : 1;
	}

	/**
	 * Saves the current form as a draft unless a publish_info_house extra was passed. Uploaded
	 * picture URLs go in with their trailing comma trimmed ("a,b," becomes "a,b"), and telno is
	 * removed so the number is not stored.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		Map<String, String> valueMap = loadPublishValuesFromViews();
		if (!StringUtils.isEmpty(housetypenetPath)) { // 其他图片
			// House pictures are saved under pics and certificate pictures under agree.
			// setValuesToViews rebuilds the house list from pics.
			valueMap.put("pics", (housetypenetPath.toString().endsWith(","))
					? housetypenetPath.toString().substring(0, housetypenetPath.length() - 1)
					: housetypenetPath.toString());
		}

		if (!StringUtils.isEmpty(housetypenetPathCer)) {// 房产证图片
			valueMap.put("agree", (housetypenetPathCer.toString().endsWith(","))
					? housetypenetPathCer.toString().substring(0, housetypenetPathCer.length() - 1)
					: housetypenetPathCer.toString());
		}

		if (getIntent().getSerializableExtra("publish_info_house") == null) {
			if (valueMap.containsKey("telno")) {
				valueMap.remove("telno");
			}
			ObjectSaveUtil.saveObject(getApplicationContext(),
					CityManager.getInstance().getCity() + "_" + mType + "_" + mInfoType, valueMap); // 存储
		}

		unregisterReceiver(mBlockChooseReceiver);
	}

	/**
	 * 加载配置文件后 ，创建Form布局
	 */
	private void loadConfigAndCreateForm() {
		loadConfigAndCreateForm(false);
	}

	/**
	 * Fetches the publish config, using type 1 for sell types and 2 for rent types. With create
	 * set, the whole page is built; otherwise only the form and details are rebuilt. A null config
	 * or sell_config, or an error, finishes the activity.
	 */
	private void loadConfigAndCreateForm(boolean create) {
		GetConfigTask task = null;
		CorePreferences.DEBUG("Loading publish config.");
		task = new GetConfigTask(this, R.string.text_publish_config_loading);
		task.setType(mType.isSell() ? 1 : 2);
		task.setConfigOnSuccessListener(new GetConfigTask.GetConfigOnSuccessListener() {

			@Override
			public void OnSuccess(HouseBaseInfo config) {
				if (config != null && config.getSell_config() != null) {
					mConfig = config;

					if (!create) {
						CorePreferences.DEBUG("Publish config loaded. Create form views.");
						onCreateFormLayout();
						loadPublishDetails();
					} else {
						initOnCreate();
					}
				} else {
					Toast.makeText(mContext, R.string.text_config_error, Toast.LENGTH_SHORT).show();
					finish();
				}
			}

			@Override
			public void OnError(HouseBaseInfo result) {
				Toast.makeText(mContext, R.string.text_config_error, Toast.LENGTH_SHORT).show();
				finish();
			}
		});

		task.execute();
	}

	/**
	 * Inflates the subclass layout into form_wrapper and registers its item views. It also wires
	 * ownership info, average price, rent-type hints, step visibility, the picture row and the
	 * certificate grid, then returns the inflated view.
	 */
	protected View initFormLayout(int layoutResId) {
		// Load the view layout.
		LayoutInflater layoutInflater = LayoutInflater.from(mContext);
		formWrapper = (ViewGroup) findViewById(R.id.form_wrapper);
		View formView = layoutInflater.inflate(layoutResId, formWrapper, false);
		// Inserted at index 0 because toNext and the back listener toggle
		// formWrapper.getChildAt(0) as the step-one layout.
		formWrapper.addView(formView, 0); // 这里加载出房源:类型,地址,户型...
		// Load all form views.
		if ((formView instanceof ViewGroup)) {
			// 为每个子view打标签tag,得到集合mFormViews
			addFormViews((ViewGroup) formView);
		}

		// 出租，或nj城市的出售，处理权属信息区域
		if (mType == PublishType.RENT_OFFER || (mType == PublishType.SELL_OFFER && CityManager.getInstance().getCityKey().equals("nj"))) {
			// 租房出示权属信息
			verify_title_ly = (LinearLayout) formWrapper.findViewById(R.id.verify_title_ly);
			// Ownership fields are set up for rent offers, and for sell offers in nj; the title
			// row itself shows only in nj. The example links open PublishExampleImgActivity with
			// example_num 1 or 2.
			verify_message_ly = (LinearLayout) formWrapper.findViewById(R.id.verify_message_ly);
			example_ly = (LinearLayout) formWrapper.findViewById(R.id.example_ly);
			example_tv_1 = (TextView) findViewById(R.id.example_tv_1);
			example_tv_2 = (TextView) findViewById(R.id.example_tv_2);
			verify_title_tv = (TextView) findViewById(R.id.verify_title_tv);
			if (verify_title_ly != null) {
				if (CityManager.getInstance().getCityKey().equals("nj")) {
					verify_title_ly.setVisibility(View.VISIBLE);
				} else {
					verify_title_ly.setVisibility(View.GONE);
				}
				verify_title_ly.setOnClickListener(v -> {
					// The title row toggles the example and message areas. isVerifyInfoShown holds the
					// state and flips after each tap.
					if (isVerifyInfoShown) {
						example_ly.setVisibility(View.GONE);
						verify_message_ly.setVisibility(View.GONE);
						Drawable drawable1 = getResources().getDrawable(R.drawable.rent_add);
						drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
						verify_title_tv.setCompoundDrawablePadding(ScreenUtil.dip2px(PublishBaseFormActivity.this, 5));
						verify_title_tv.setCompoundDrawables(drawable1, null, null, null);
						verify_title_tv.setText("添加权属信息，通过认证的房源自带");

					} else {
						example_ly.setVisibility(View.VISIBLE);
						verify_message_ly.setVisibility(View.VISIBLE);
						Drawable drawable1 = getResources().getDrawable(R.drawable.rent_video_close);
						drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
						verify_title_tv.setCompoundDrawablePadding(ScreenUtil.dip2px(PublishBaseFormActivity.this, 5));
						verify_title_tv.setCompoundDrawables(drawable1, null, null, null);
						verify_title_tv.setText("权属选填信息，通过认证的房源自带");
					}
					isVerifyInfoShown = !isVerifyInfoShown;
				});
			}
			example_tv_1.setOnClickListener(v -> {
                Intent intent = new Intent(PublishBaseFormActivity.this, PublishExampleImgActivity.class);
                intent.putExtra("example_num", 1);
                startActivity(intent);
            });
			example_tv_2.setOnClickListener(v -> {
                Intent intent = new Intent(PublishBaseFormActivity.this, PublishExampleImgActivity.class);
                intent.putExtra("example_num", 2);
                startActivity(intent);
            });
		}

		// Average price is display-only; the block receiver fills it.
		NumberInputView av = (NumberInputView) formWrapper.findViewById(R.id.block_avg_price);
		if (av != null) {
			av.getmEdit().setEnabled(false);
		}

		// For rent layouts with both views, the area hint follows the rent type: shared rent
		// ("合租") asks for room area, anything else for building area, and it updates on each
		// change.
		SimpleChooseView renttypeView = (SimpleChooseView) formWrapper.findViewById(R.id.renttype_view);
		View area_view = formWrapper.findViewById(R.id.area_view);
		if (renttypeView != null && area_view != null && area_view instanceof NumberInputView) {
			if ("合租".equals(renttypeView.getmText())) {
				((NumberInputView) area_view).getmEdit().setHint("请输入单间面积");
			}
			//renttypeView添加点击事件，点击切换不同的面积信息提示
			renttypeView.addOnChangeListener(v -> {
                if ("合租".equals(renttypeView.getmText())) {
                    ((NumberInputView) area_view).getmEdit().setHint("请输入单间面积");
                } else {
                    ((NumberInputView) area_view).getmEdit().setHint("请输入建筑面积");
                }
            });

		}
		// Want types have no pictures and show contact at once, since they have no step two.
		// Offers keep contact hidden until toNext.
		if (isWant()) {
			findViewById(R.id.pics).setVisibility(View.GONE);
			findViewById(R.id.publish_contact).setVisibility(View.VISIBLE);
			findViewById(R.id.img_recycler_view).setVisibility(View.GONE);

		} else {
			findViewById(R.id.publish_contact).setVisibility(View.GONE);
		}

		// VIEW shows contact and, for offers, the title and the read-only picture strip, and hides
		// the editable picture entry and the publish button.
		if (mAction == PublishActions.VIEW) { // 查看页面

			findViewById(R.id.publish_contact).setVisibility(View.VISIBLE);
			if (isWant()) {
				findViewById(R.id.publish_title).setVisibility(View.GONE);
			}else{
				findViewById(R.id.publish_title).setVisibility(View.VISIBLE);
				findViewById(R.id.img_recycler_view).setVisibility(View.VISIBLE);
			}
			findViewById(R.id.pics).setVisibility(View.GONE);
			btnPublish.setVisibility(View.GONE);
		} else {
			findViewById(R.id.img_recycler_view).setVisibility(View.GONE);
			findViewById(R.id.publish_title).setVisibility(View.GONE);

		}
		// The picture strip scrolls horizontally; setValuesToViews attaches its adapter.
		recyclerView = (RecyclerView) findViewById(R.id.img_recycler_view);
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
		linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		recyclerView.setLayoutManager(linearLayoutManager);

		formWrapper.setVisibility(View.VISIBLE);

		takepic = (ImageView) findViewById(R.id.add_pic);

		final int maxsize = IMAGE_LIMITED;

		//第一张图片
		takepic.setOnClickListener(v -> {
			// An empty list, or one whose first item is the add slot, opens the source dialog.
			// Otherwise the current pictures go to PublishPicChooseActivity, and the edited list
			// returns as HOUSE_TYPE_IMAGE_SELECTED_REQ.
			if (houseTypeImageList.size() < 1 || houseTypeImageList.get(0).isAdd()) {
				ShowAddImageDialog(maxsize, HOUSE_TAKE_TYPE_IMAGE_REQ, HOUSE_TYPE_IMAGE_REQ, houseTypeImageList);

			}
			else{
				Intent intent = new Intent(getBaseContext(), PublishPicChooseActivity.class);
				intent.putExtra("extra_album_pic_list", (Serializable) houseTypeImageList);
				startActivityForResult(intent, HOUSE_TYPE_IMAGE_SELECTED_REQ);
			}
		});

		// 房产证明图片
		imageUploadView = (GridView) findViewById(R.id.upload_image);

		// Certificate grid: a tap on the last item when it is the add slot opens the source dialog
		// while fewer than 5 pictures exist; any other tap syncs the shared album selection and
		// opens PicCropActivity with the tapped position.
		imageUploadView.setOnItemClickListener((parent, view, position, id) -> {
            Intent intent1 = new Intent(PublishBaseFormActivity.this, PicCropActivity.class);
            intent1.putExtra("position", position);

            if (position == houseCerImageList.size() - 1 && houseCerImageList.get(houseCerImageList.size() - 1).isAdd()) {
                currentsize = houseCerImageList.size() - 1;
                if ((currentsize < 5) && (countpic(houseCerImageList) < 5)) {
                    ShowAddImageDialog2(5, HOUSE_CER_TAKE_TYPE_IMAGE_REQ, HOUSE_CER_TYPE_IMAGE_REQ, houseCerImageList);
                }
            } else {
                reBuildChooseList(houseCerImageList);
                startActivityForResult(intent1, HOUSE_CER_TYPE_IMAGE_REQ);
            }
        });
		if (houseCerImageList == null)
			houseCerImageList = new ArrayList<>();
		// Certificate adapter allows at most 5 items, and an empty list is handed over so the grid
		// shows its initial state.
		house_type_image_adapter = new HorizontalListViewPictureAdapter(this, 5);
		house_type_image_adapter.setCommentPublishStyle(68);
		house_type_image_adapter.setType(12);
		if (houseCerImageList.isEmpty()) {
			house_type_image_adapter.setList(houseCerImageList);
		}
		imageUploadView.setAdapter(house_type_image_adapter);
		// Sizes the grid width to the item count, so the grid is exactly as wide as its cells and
		// keeps its current height. Example: 3 items give three times the pixel value of 68dp.
		// Counts above 5 leave the width unchanged.
		house_type_image_adapter.registerDataSetObserver(new DataSetObserver() {
			@Override
			public void onChanged() {
				super.onChanged();
				LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imageUploadView.getLayoutParams();
				int count = house_type_image_adapter.getCount();
				if (count == 1) {
					layoutParams.width = DensityUtil.dip2px(PublishBaseFormActivity.this, 68);
					layoutParams.height = imageUploadView.getHeight();
					imageUploadView.setLayoutParams(layoutParams);
				}
				if (count == 2) {
					layoutParams.width = DensityUtil.dip2px(PublishBaseFormActivity.this, 68) * 2;
					layoutParams.height = imageUploadView.getHeight();
					imageUploadView.setLayoutParams(layoutParams);
				}
				if (count == 3) {
					layoutParams.width = DensityUtil.dip2px(PublishBaseFormActivity.this, 68) * 3;
					layoutParams.height = imageUploadView.getHeight();
					imageUploadView.setLayoutParams(layoutParams);
				}
				if (count == 4) {
					layoutParams.width = DensityUtil.dip2px(PublishBaseFormActivity.this, 68) * 4;
					layoutParams.height = imageUploadView.getHeight();
					imageUploadView.setLayoutParams(layoutParams);
				}
				if (count == 5) {
					layoutParams.width = DensityUtil.dip2px(PublishBaseFormActivity.this, 68) * 5;
					layoutParams.height = imageUploadView.getHeight();
					imageUploadView.setLayoutParams(layoutParams);
				}
			}
		});

		return formView;
	}

	/**
	 * Walks the view tree depth-first. Each PublishItemBaseView is tagged with its index in
	 * mFormViews and added there; other view groups are searched recursively, but the children of
	 * an item view are not.
	 */
	public void addFormViews(ViewGroup formView) {
		// Set tag for every form views
		for (int index = 0, count = formView.getChildCount(); index < count; ++index) {
			View subView = formView.getChildAt(index);
			if (subView instanceof PublishItemBaseView) {
				subView.setTag(mFormViews.size()); // 给每个子view打标签
				mFormViews.add((PublishItemBaseView) subView); // 每个子view加入到集合中
				// When passport certification is done, the owner ID number and owner name views
				// are filled from the profile as soon as they are registered.
				if (UserProfile.instance().isPassportCertStatus()) {
					if (subView.getId() == R.id.owner_identity_card_number_view) {
						Map<String, String> map = new HashMap<>();
						map.put("owner_identity_card_number", UserProfile.instance().getPassportIdcard());
						mFormViews.get(mFormViews.size() - 1).setValues(map);
					} else if (subView.getId() == R.id.owner_name_view) {
						Map<String, String> map = new HashMap<>();
						map.put("owner_name", UserProfile.instance().getPassportRealName());
						mFormViews.get(mFormViews.size() - 1).setValues(map);
					}
				}
			} else if (subView instanceof ViewGroup) {
				addFormViews((ViewGroup) subView);
			}
		}
	}

	private ChoosePicDialog dialog;

	private ImageAdapter adapter;

	/**
	 * Validates and, when checkOnly is false, sends the form. Each item view is checked first, and
	 * step one stops there with true. Step two collects the values, checks the second-page fields
	 * in order, adds derived keys, and then dispatches to submitPublish or submitModify by action.
	 */
	protected boolean submit(boolean checkOnly) {
		for (PublishItemBaseView item : mFormViews) {
			if (!item.checkForPublish()) {
				return false;
			} // 验证每个子view是否输入正确
		}
		if (pager == 0) {// 如果是第一页
			return true;// 所有正确，就换页，就不走下面的逻辑
		}

		// 第二页发布的数据
		// 包裹所有需要发布的数据
		Map<String, String> valueMap = loadPublishValuesFromViews(); // 保存子view的值。
		// A valid code is required only when needFillValidCode is set, and any entered code must
		// be numeric; it is sent as check_code.
		if (isShowValidCode()) {
			EditText validText = findViewById(R.id.edit_valid_code);
			String validStr = validText.getText().toString();
			if (needFillValidCode && TextUtils.isEmpty(validStr)) {
				showToast(R.string.text_input_valid_code_hint2);
				return false;
			} else if (!TextUtils.isEmpty(validStr) && !com.jalrarix.newhouse.util.StringUtils.isNumeric(validStr)) {
				showToast(R.string.text_input_valid_code_hint);
				return false;
			} else {
				valueMap.put("check_code", validText.getText().toString());}
		}

		ti = (TextInputView) findViewById(R.id.title_view);
		// Titles longer than 30 characters are rejected. Offers also need a non-empty title, which
		// is sent under the title view's parameter name.
		if (ti != null && !TextUtils.isEmpty(ti.getText()) && ti.getText().length() > 30) {
			showToast(R.string.text_rent_title_hint_30);
			return false;
		}
		// 验证描述
		RemarkInputView rv = (RemarkInputView) findViewById(R.id.remark_view);
		// The remark is required only while its view is on screen.
		if (rv.isShown()) {
			if (TextUtils.isEmpty(rv.getText().trim())) {
				showToast(R.string.text_describe_title_hint);
				return false;
			}
		}

		// 验证标题
		if (!isWant()) {
			if (TextUtils.isEmpty(ti.getText().trim())) {
				showToast(R.string.text_sell_resource_title_hint);
				return false;
			}
			valueMap.put(ti.getmParam(), ti.getText());
		}

		// 验证联系人
		EditText contact_view = (EditText) findViewById(R.id.edit_contact);
		if (TextUtils.isEmpty(contact_view.getText().toString().trim())) {
			showToast(R.string.text_contact_hint);
			return false;
		}

		// An agree value already in the map sets the agreement box: "1" checks it, anything else
		// clears it.
		if (valueMap.containsKey("agree")) {// 验证委托协议
			if ("1".equals(valueMap.get("agree"))) {
				check_agreement.setChecked(true);
			} else {
				check_agreement.setChecked(false);
			}
		}

		// The contact must pass isChineseLength with bounds 1 to 100 before it is sent as
		// contactor.
		if (!RegexUtil.isChineseLength(contact_view.getText().toString().trim(), 1, 100)) {
			showToast(R.string.text_contact_error);
			return false;
		}
		valueMap.put("contactor", contact_view.getText().toString().trim());

		// 验证手机号码
		if (TextUtils.isEmpty(editMobile.getText().toString())) {
			showToast(R.string.text_tel_hint);
			return false;
		}
		if (!RegexUtil.isMobileNumber(editMobile.getText().toString())) {
			showToast(R.string.text_validate_mobile);
			return false;
		}

		// telno is first the profile mobile. While the code layout is visible, the typed number
		// and the code go as telno_new and code; otherwise MODIFY overwrites telno with the typed
		// number.
		String userMobile = UserProfile.instance().getMobile();
		valueMap.put("telno", userMobile);
		if (!TextUtils.isEmpty(userMobile) && mAction == PublishActions.VIEW) {
			btnPublish.setVisibility(View.GONE);
		}

		// 验证码区域如果显示出来
		if (findViewById(R.id.layout_verify_code).getVisibility() == View.VISIBLE) {
			if (TextUtils.isEmpty(verifyEdit.getText().toString())) {
				showToast(R.string.text_verify_code_hint);
				return false;
			}
			valueMap.put("telno_new", editMobile.getText().toString());// telno_new中间写了手机号码
			valueMap.put("code", verifyEdit.getText().toString());
		}
		// 修改的时候
		else if (mAction == PublishActions.MODIFY) {
			valueMap.put("telno", editMobile.getText().toString());
		}

		/* 检查：委托协议 */
		if (linear_agreement.getVisibility() == View.VISIBLE) {
			if (!check_agreement.isChecked()) {
				showToast("请勾选同意委托协议");
				return false;
			} else
				valueMap.put("agree", "1");
		}

		/* 检查：真房源网推广 */
		if (vPromoteLay.getVisibility() == View.VISIBLE && check_promote.isChecked()) {
			if (check_promote.isChecked()) {
				valueMap.put("ischarge", "2");
			} else {
				valueMap.put("ischarge", "0");
			}
		}

		if (checkBox400.isChecked()) {
			valueMap.put("tel400", "1");
		} else {
			valueMap.put("tel400", "0");
		}

		// infotype is the index from getInfoTypeValue, sent as a string.
		valueMap.put("infotype", getInfoTypeValue() + "");
		// Checked tag ids are joined with commas here, replacing the "、"-joined value getValues
		// wrote, so requests use commas while drafts keep "、". Example: ids 3 and 7 give "3,7,".
		StringBuilder builder = new StringBuilder();
		if (mTagAdapter != null && mTagAdapter.getCheckedHouseTagList() != null) {
			for (Feature feature : mTagAdapter.getCheckedHouseTagList()) {
				builder.append(feature.getId());
				builder.append(",");
			}
			if (isSell()) {
				valueMap.put("feature", builder.toString());
			} else {
				valueMap.put("equipment", builder.toString());
			}

		}

		// Picture URLs lose one trailing comma; empty buffers send empty strings.
		if (!StringUtils.isEmpty(housetypenetPath)) {
			valueMap.put("pics", (housetypenetPath.toString().endsWith(","))
					? housetypenetPath.toString().substring(0, housetypenetPath.length() - 1)
					: housetypenetPath.toString());
		} else {
			valueMap.put("pics", "");
		}
		if (!StringUtils.isEmpty(housetypenetPathCer)) {
			valueMap.put("credit_image", housetypenetPathCer.toString());
		} else {
			valueMap.put("credit_image", "");
		}
		CorePreferences.DEBUG("Submitting form");
		// Every value is logged except the SMS code, which is masked.
		for (Map.Entry<String, String> kv : valueMap.entrySet()) {
			// 短信验证码不写入日志
			CorePreferences.DEBUG("Publish Value: " + kv.getKey() + " -> "
					+ ("code".equals(kv.getKey()) ? "***" : kv.getValue()));
		}
		valueMap.put("v", HouseTinkerApplicationLike.getInstance().getVersion());
		valueMap.put("version", HouseTinkerApplicationLike.getInstance().getVersion());

		// Check-only calls return here, before any request, with all keys added but nothing sent.
		if (checkOnly) {
			return true;
		}

		// VIEW reaches false, since nothing is sent when viewing.
		switch (mAction) {
		case PUBLISH:
			submitPublish(valueMap); // 发布
			return true;
		case MODIFY:
			submitModify(valueMap); // 修改
			return true;
		case VIEW:
			break;
		}
		return false;
	}

	/**
	 * Each item view adds its keys to one shared map, then getValues adds the page-level fields. A
	 * page-level key overwrites an item key of the same name.
	 */
	protected Map<String, String> loadPublishValuesFromViews() {
		Map<String, String> valueMap = new HashMap<>();
		for (PublishItemBaseView subView : mFormViews) {
			CorePreferences.DEBUG("Getting values from: " + subView.getClass().getSimpleName());
			subView.getValues(valueMap); // 获取每个子view的值（重点），添加到valueMap
		}
		getValues(valueMap);
		return valueMap;
	}

	/**
	 * Opens the user's list of published items only when a mobile is known, and closes the publish
	 * home screen if it is open.
	 */
	private void openMyPublish() {
		String mobile = UserProfile.instance().getMobile();
		if (!StringUtils.isEmpty(mobile)) {
			ARouter.getInstance().build("/publish/mypublish")
					.withSerializable("type", mType)
					.navigation();

			if (PublishHomeActivity.instance != null) {
				PublishHomeActivity.instance.finish();
			}
		}

	}

	/**
	 * Spreads a value map over the page. It is used for fetched details, drafts, restored state
	 * and resets, where an empty map clears fields. Each item view takes its own keys; the rest of
	 * the method handles average price, contact, pictures, phone, valid code, title, remark,
	 * feature tags, VIEW arrows and promotion.
	 */
	public void setValuesToViews(Map<String, String> valueMap) {
		Log.d(PublishBaseFormActivity.class.getSimpleName(), "setValuesToViews :" + valueMap);
		for (PublishItemBaseView subView : mFormViews) {
			subView.setValues(valueMap); // 设置每个子view输入内容和当前图片
		}

		if (formWrapper != null) {
			NumberInputView av = (NumberInputView) formWrapper.findViewById(R.id.block_avg_price);
			if (av != null) {//如果均价存在，就显示
				// An empty sellaverprice hides the average price view; a reset passes an empty map
				// and hides it too.
				if (TextUtils.isEmpty(valueMap.get("sellaverprice"))) {
					av.setVisibility(View.GONE);
				} else {
					av.setVisibility(View.VISIBLE);
				}
			}
		}

		/* 发布人信息 */

		EditText contact_view = (EditText) findViewById(R.id.edit_contact);
		// An empty map clears contact for want types and on step two; a non-empty map without
		// contactor leaves it as is.
		if (valueMap.containsKey("contactor")) { // 查看修改模式下，
			contact_view.setText(valueMap.get("contactor"));
		} else if (valueMap.isEmpty()) {
			if (isWant()) {
				contact_view.setText("");
			} else if (pager == 1) {
				contact_view.setText("");
			}
		}

		if (valueMap.containsKey("pics")) {

			// pics is parsed into a fresh house list, and housetypenetPath is seeded with the same
			// string so unchanged remote pictures are sent again. Empty segments are skipped; for
			// example "u1,,u2" gives two items.
			houseTypeImageList = new ArrayList<>();

			String all_pics = valueMap.get("pics");
			housetypenetPath = new StringBuffer(all_pics);
			String pics[] = all_pics.split("\\,");

			for (int i = 0; i < pics.length; i++) {
				if (houseTypeImageList.size() > 0 && houseTypeImageList.get(houseTypeImageList.size() - 1).isAdd()) {
					houseTypeImageList.remove(houseTypeImageList.size() - 1);
				}
				if (pics[i] == null || pics[i].length() == 0) {
					continue;
				}

				ImageItem bean = new ImageItem(pics[i], true);
				bean.setImageZipPath(pics[i]);
				houseTypeImageList.add(bean);
			}
			takepic = (ImageView) findViewById(R.id.add_pic);
			recyclerView = (RecyclerView) findViewById(R.id.img_recycler_view);
			if (add_pic_num == null) {
				add_pic_num = (TextView) findViewById(R.id.add_pic_num);
			}
			// The first picture becomes the entry image, loaded from its URL when it starts with
			// "http" and from a file URI otherwise, and the strip adapter is rebuilt with the
			// count.
			if (houseTypeImageList.size() > 0) {
				if (!TextUtils.isEmpty(houseTypeImageList.get(0).getImageZipPath())
						&& houseTypeImageList.get(0).getImageZipPath().startsWith("http")) {
					takepic.setImageURI(Uri.parse(houseTypeImageList.get(0).getImageZipPath()));
				} else {
					takepic.setImageURI(Uri.parse("file://" + houseTypeImageList.get(0).getImageZipPath()));
				}
				add_pic_num.setText(String.format("您已上传%d张", houseTypeImageList.size()));
				add_pic_num.setVisibility(View.VISIBLE);
				adapter = new ImageAdapter(mContext, houseTypeImageList);
				recyclerView.setAdapter(adapter);
				adapter.notifyDataSetChanged();// 刷新
			} else {
				add_pic_num.setVisibility(View.GONE);
			}
		}
		// 电话设置
		if (valueMap.containsKey("telno")) {
			// A non-empty telno fills the mobile field and publishTel. For guests publishing or
			// modifying, the not-logged-in layout is redrawn so the known number can skip
			// verification.
			String mobile = valueMap.get("telno");
			if (!TextUtils.isEmpty(mobile)) {
				if (editMobile == null) {
					editMobile = (EditText) findViewById(R.id.edit_mobile);
				}
				editMobile.setText(mobile);
				publishTel = mobile;
				if (!UserProfile.instance().isLogin() && (mAction == PublishActions.PUBLISH || mAction == PublishActions.MODIFY)){
					setNotLoginLayout(null, null, null);
				}
			}

		}

		//验证码设置
		if (isShowValidCode()) {
			if (valueMap.containsKey("check_code")) {
				String validCode = valueMap.get("check_code");
				if (!TextUtils.isEmpty(validCode)) {
					EditText editText = (EditText) findViewById(R.id.edit_valid_code);
					editText.setText(validCode);
				}
			}
		}

		// The title uses the parameter name declared by the title view, the same key getValues
		// writes.
		ti = (TextInputView) findViewById(R.id.title_view);
		if (valueMap.containsKey(ti.getmParam())) {
			ti.setText(valueMap.get(ti.getmParam()));
		}
		// 求购描述
		RemarkInputView rv = (RemarkInputView) findViewById(R.id.remark_view);
		// In VIEW an empty remark hides the remark view; when editing it is always applied.
		if (valueMap.containsKey("remark")) { // 描述和备注共用一个string
			String remark = valueMap.get("remark");
			if (mAction == PublishActions.VIEW) {
				if (remark == null || remark.length() == 0) {
					rv.setVisibility(View.GONE);
				} else {
					rv.setVisibility(View.VISIBLE);
					rv.setValues(valueMap);
				}
			} else {
				rv.setValues(valueMap);
			}
		}

		// 设置标签配置项
		if (valueMap.containsKey("feature") || valueMap.containsKey("equipment")) {
			// Rebuilds the full feature list: equipment from config for rent types, or the matched
			// SecondHouseType features for sell types, with "any" and "no limit" removed.
			allFeatures = new ArrayList<>();
			Map<String, String> equipmentMap = null;
			if (getPublishConfig() != null && getPublishConfig().getEquipment() != null) {
				equipmentMap = (Map<String, String>) getPublishConfig().getEquipment().get(getInfoTypeValue() + "");
			}
			if (equipmentMap != null && !isSell()) {
				Set<Map.Entry<String, String>> es = equipmentMap.entrySet();
				for (Map.Entry<String, String> entry : es) {
					Feature feature = new Feature();
					feature.value = entry.getKey();
					feature.isCheck = false;
					feature.setId(entry.getValue());
					allFeatures.add(feature);
				}
			}
			if (mConfig != null && isSell()) {
				List<SecondHouseType> secondHouseTypeList = mConfig.getSecondHouseTypeList();
				if (secondHouseTypeList != null) {
					// 判断房源类型
					for (SecondHouseType secondHouseType : secondHouseTypeList) {
						if (mInfoType.equals(secondHouseType.getValue())) {
							allFeatures = secondHouseType.getFeature();
							break;
						}
					}
					// 移除任意和不限这两个配置项
					List<Feature> delList = new ArrayList<>();
					for (Feature feature : allFeatures) {
						if (feature.getValue().equals("任意") || feature.getValue().equals("不限")) {
							delList.add(feature);
						}
					}
					allFeatures.removeAll(delList);
				}
			}
			String features;
			if (isSell()) {
				features = valueMap.get("feature");
			} else {
				features = valueMap.get("equipment");
			}

			// Stored features are "、"-joined; a missing value gives no entries. Example: "3、7、"
			// splits into "3" and "7".
			String[] feature = new String[0];
			if (null != features) {
				feature = features.split("、");
			}
			List<Feature> featureList = new ArrayList<>();
			// MODIFY marks features whose name matches, or, for rent types, whose id matches. The
			// first hit for each stored entry stops its inner loop.
			if (mAction == PublishActions.MODIFY) { // 个人修改模式
				featureList = allFeatures;
				for (String str : feature) {
					if (!TextUtils.isEmpty(str)) {
						for (int i = 0; i < featureList.size(); i++) {
							Feature fea = featureList.get(i);
							if (str.equals(fea.value)) {
								fea.isCheck = true;
								break;
							}
							if (!isSell() && str.equals(fea.getId())) {
								fea.isCheck = true;
								break;
							}
						}
					}
				}
			} else if (mAction == PublishActions.VIEW) { // 个人详情查看模式
				// VIEW builds checked features from the stored strings alone. For rent types each
				// id is mapped back to its equipment name and select-all is hidden; the literal
				// "[]" is skipped.
				for (String str : feature) {
					if (!TextUtils.isEmpty(str) && !str.equals("[]")) {
						Feature fea = new Feature();
						fea.value = str;
						fea.isCheck = true;

						if (equipmentMap != null && !isSell()) {
							Set<Map.Entry<String, String>> ss = equipmentMap.entrySet();
							for (Map.Entry<String, String> en : ss) {
								if (en.getValue().equals(str)) {
									fea.value = en.getKey();
								}

							}
							findViewById(R.id.all_select).setVisibility(View.GONE);

						}
						featureList.add(fea);
					}
				}
			} else { // 正常发布页面
				// New publications mark the features whose id matches a stored entry, as a draft
				// saves ids.
				featureList = allFeatures;
				for (String str : feature) {
					if (!TextUtils.isEmpty(str)) {
						for (int i = 0; i < featureList.size(); i++) {
							Feature fea = featureList.get(i);

							if (str.equals(fea.getId())) {
								fea.isCheck = true;
								break;
							}
						}
					}
				}
			}
			MyGridView mGridView = (MyGridView) findViewById(R.id.gridview_tag);
			// A new tag adapter replaces the one from initOnCreate. Rent types get their select
			// buttons rebound to it, and VIEW makes it read-only.
			if (featureList.size() > 0) {
				mGridView.setVisibility(View.VISIBLE);
				findViewById(R.id.layout_feature_title).setVisibility(View.VISIBLE);
				TextView tv = (TextView) findViewById(R.id.feature_title);
				mTagAdapter = new HouseTagAdapter(mContext, featureList);
				if (!isSell()) {
					tv.setText(getResources().getString(R.string.text_rent_housesupport));
					findViewById(R.id.tlt_tag_prompt).setVisibility(View.GONE);
					mTagAdapter.setType(1);
					List<Feature> tagList = featureList;
					findViewById(R.id.rb_multi_tag).setOnClickListener(v -> {
                        for (int i = 0; i < mTagAdapter.getCount(); i++) {
                            mTagAdapter.getItem(i).isCheck = true;
                        }

                        mTagAdapter.getCheckedHouseTagList().clear();
                        mTagAdapter.getCheckedHouseTagList().addAll(tagList);
                        mTagAdapter.notifyDataSetChanged();
                    });
					findViewById(R.id.rb_single_tag).setOnClickListener(v -> {
                        for (int i = 0; i < mTagAdapter.getCount(); i++) {
                            mTagAdapter.getItem(i).isCheck = false;
                        }

                        mTagAdapter.getCheckedHouseTagList().clear();
                        mTagAdapter.notifyDataSetChanged();
                    });
				} else {
					findViewById(R.id.all_select).setVisibility(View.GONE);
				}
				if (mAction == PublishActions.VIEW) {
					mGridView.setClickable(false);
					mTagAdapter.setEditable(false);
				} else {
					mGridView.setClickable(true);
					mTagAdapter.setEditable(true);
				}
				mGridView.setAdapter(mTagAdapter);

			} else {
				mGridView.setVisibility(View.GONE);
				findViewById(R.id.layout_feature_title).setVisibility(View.GONE);
			}
		}

		// In VIEW the whole window is walked to remove arrow icons.
		if (mAction == PublishActions.VIEW) {
			hide(getWindow().getDecorView());// 隐藏查看状态的三角符号
		}

		// The promote box is looked up if initOnCreate has not yet set it. It is checked only when
		// ischarge is "2".
		if (check_promote == null) {
			check_promote = (CheckBox) ((RelativeLayout) findViewById(R.id.lay_promote)).findViewById(R.id.cb_promote);
		}
		if (valueMap.containsKey("ischarge")) {
			check_promote.setChecked("2".equals(valueMap.get("ischarge")));
		} else
			check_promote.setChecked(false);
	}

	private TextInputView ti;

	/**
	 * PUBLISH loads nothing. MODIFY falls through to VIEW, so both need a publish id and fetch
	 * details; an empty id finishes the activity.
	 */
	protected void loadPublishDetails() {
		if (mAction == null) {
			return;
		}

		switch (mAction) {
		case PUBLISH:
			break;

		case MODIFY:

		case VIEW:
			mPublishId = getIntent().getStringExtra(EXTRA_PUBLISH_ID);
			if (TextUtils.isEmpty(mPublishId)) {
				Toast.makeText(mContext, "无法获取房源信息，请重试", Toast.LENGTH_SHORT).show();
				finish();
				return;
			}

			getDetail();
			break;

		}
	}

	/**
	 * Fetches the 400 virtual-number state for a mobile and updates the checkbox; incomplete
	 * responses change nothing.
	 */
	private void get400State(String mobile) {

		RetrofitSingleton.create(SecondSellUrlService.class)
				.check400(mobile)
				.compose(RxAndroidUtils.asyncAndError(this))
				.subscribe(root -> {
					if (root == null || root.getData() == null || root.getData().status == null) return;
					this.status400 = root.getData().status.phone_status;
					// Checked when the card status is not 1 or the phone status is 1, enabled only
					// when the phone status is 0 and the card status is 1, and hidden when the
					// phone status is 2. Example: card 1, phone 0 gives unchecked and enabled,
					// with the free-transfer text.
					checkBox400.setChecked(root.getData().status.card_status != 1 || this.status400 == 1);
					checkBox400.setEnabled(this.status400 == 0 && root.getData().status.card_status == 1);
					checkBox400.setText(checkBox400.isEnabled() ? "    免费虚拟号转接保护您的隐私" : "    虚拟号隐私保护中");
					if (this.status400 == 2) {
						checkBox400.setVisibility(View.GONE);
					}
				});
	}

	/**
	 * 获取发布信息
	 */
	private void getDetail() {
		// Builds the detail request: the method name follows the type, and the telno and id
		// follow. An unknown type sends no method.
		Map<String, String> detailParams = new HashMap<>();
		switch (mType) {
		case RENT_WANT:// 求租
			detailParams.put("method", "getRentWantedInfo");
			break;
		case SELL_WANT:// 求购
			detailParams.put("method", "getBuyInfo");
			break;
		case RENT_OFFER:// 出租
			detailParams.put("method", "getRentInfo");
			break;
		case SELL_OFFER:// 出售
			detailParams.put("method", "getSellInfo");
			break;
		default:
			CorePreferences.DEBUG("Unknown publish type: " + mType);
			break;
		}
		String telNo = UserProfile.instance().getMobile();
		detailParams.put("telno", telNo);
		detailParams.put("id", mPublishId);
		// Null values, such as a guest's missing mobile, are removed in two passes, because
		// removing while iterating keySet would throw ConcurrentModificationException.
		List<String> deleteKey = new ArrayList<>();
		Set<String> removeKey = detailParams.keySet();
		for (String key : removeKey) {
			if (detailParams.get(key) == null) {
				deleteKey.add(key);
			}
		}
		for (String key : deleteKey) {
			detailParams.remove(key);
		}

		RetrofitSingleton.create(SecondSellUrlService.class).publishGetDetail(detailParams)
				.compose(RxAndroidUtils.asyncAndDialog(this, getString(R.string.text_get_publish_detail)))
				.subscribe(root -> {

					bindDetailInfo(root);

				}, error -> {
					Toast.makeText(mContext, R.string.load_error, Toast.LENGTH_SHORT).show();
					finish();
				});
	}

	/**
	 * Turns the detail JSON into the flat map used by the form: pics arrays become comma-joined
	 * strings and the other keys keep their string values. It then runs the subclass hook, stores
	 * the map and fills the views. A failed result shows the server message or a default and
	 * finishes; a JSON error also finishes.
	 */
	private void bindDetailInfo(BaseRoot<String> xmlData) {
		try {
			if (xmlData == null) {
				Toast.makeText(mContext, R.string.text_get_publish_detail_fail, Toast.LENGTH_SHORT).show();
				finish();
			} else if (xmlData.getResult() == 1) {
				Map<String, String> detailMap = new HashMap<>();
				JSONObject value = new JSONObject(xmlData.getData());
				Iterator iterator = value.keys();
				while (iterator.hasNext()) {
					String key = (String) iterator.next();
					// Example: pics ["a","b"] becomes "a,b". An empty array adds no pics key.
					if (key.equals("pics")) {
						StringBuffer picUrls = new StringBuffer();
						if (value.getJSONArray(key) == null || value.getJSONArray(key).length() == 0) {

						} else {
							JSONArray picsArray = value.getJSONArray(key);
							for (int i = 0; i < picsArray.length(); i++) {
								picUrls.append(picsArray.get(i));
								picUrls.append(",");
							}
							if (picUrls.length() > 1) {
								detailMap.put(key, picUrls.toString().substring(0, picUrls.toString().length() - 1));
							}
						}

					} else {
						detailMap.put(key, value.getString(key));
					}
				}
				for (Map.Entry<String, String> kv : detailMap.entrySet()) {
					CorePreferences.DEBUG("Detail value: " + kv.getKey() + " -> " + kv.getValue());
				}
				// Equipment arrives as a JSON array string and is re-joined with "、" to match the
				// format setValuesToViews splits. Example: ["1","3"] becomes "1、3、".
				if (detailMap.containsKey("equipment")) {//当配置项存在时
					StringBuffer stringBuffer = new StringBuffer();
					String equipment = detailMap.get("equipment");
					JSONArray jsonArray = new JSONArray(equipment);
					for (int i = 0; i < jsonArray.length(); i++) {
						stringBuffer.append(jsonArray.get(i));
						stringBuffer.append("、");
					}
					if (!StringUtils.isEmpty(stringBuffer)) {
						detailMap.put("equipment", stringBuffer.toString());
					}

				}
				// Subclasses may adjust the map before it is kept for submitModify and applied to
				// the views.
				processLoadedDetailValues(detailMap);
				mLoadedDetailValues = detailMap;
				// 查看模式
				if (mAction == PublishActions.VIEW) {
					 try{
						 findViewById(R.id.publish_contact).setVisibility(View.GONE);
						 findViewById(R.id.group).setVisibility(View.VISIBLE);

						 if (detailMap.containsKey("telno")) {//查看模式显示电话
							 EditText edit_mobile_new = (EditText) findViewById(R.id.edit_mobile_new);
							 edit_mobile_new.setText(detailMap.get("telno"));
							 edit_mobile_new.setEnabled(false);
						 }
						 if (detailMap.containsKey("contactor")) {
							 String contactor = detailMap.get("contactor");
							 EditText edit_contact_new = (EditText) findViewById(R.id.edit_contact_new);
							 edit_contact_new.setText(contactor);
						 }

					 }
					 catch (Exception e){
						 e.printStackTrace();
					 }
				}

				setValuesToViews(detailMap);

			} else {
				if (TextUtils.isEmpty(xmlData.getMsg())) {
					Toast.makeText(mContext, R.string.text_get_publish_detail_fail, Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(mContext, xmlData.getMsg(), Toast.LENGTH_SHORT).show();
				}
				finish();
			}
		} catch (Resources.NotFoundException e) {
			CorePreferences.ERROR("Failed to get publish details.", e);
			Toast.makeText(mContext, R.string.text_get_publish_detail_fail, Toast.LENGTH_SHORT).show();
			finish();
		} catch (JSONException e) {
			CorePreferences.ERROR("Failed to get publish details.", e);
			Toast.makeText(mContext, R.string.text_get_publish_detail_fail, Toast.LENGTH_SHORT).show();
			finish();
		}
	}

	/**
	 * 隐藏查看具体详情时候的三角
	 */
	private void hide(View group) {

		// Walks the view tree. Listed labels lose their compound drawables and get 8px left
		// padding, and listed arrow images turn invisible with a -3dp right margin; other leaves
		// are ignored.
		if (group instanceof TextView) {
			if (group.getId() == R.id.label1 || group.getId() == R.id.label || group.getId() == R.id.txt_contact
					|| group.getId() == R.id.txt_mobile) {
				TextView txt = (TextView) group;
				txt.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
				txt.setPadding(8, 0, 0, 0);
			}

		} else if (group instanceof ImageView) {
			if (group.getId() == R.id.arrow || group.getId() == R.id.img_right_arrow || group.getId() == R.id.ico_arrow) {
				group.setVisibility(View.INVISIBLE);
				ImageView view = (ImageView) group;
				RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) view.getLayoutParams();
				lp.rightMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, -3,
						getResources().getDisplayMetrics());
				view.setLayoutParams(lp);
			}
		} else if (group instanceof ViewGroup) {
			ViewGroup viewgroup = (ViewGroup) group;
			int count = viewgroup.getChildCount();
			for (int i = 0; i < count; i++) {
				hide(viewgroup.getChildAt(i));
			}
		}

	}

	/**
	 *
	 * @param maxSize
	 *            图片限制
	 * @param takeRequestCode
	 *            拍照的requestcode
	 * @param albumRequestCode
	 *            相册的requestcode
	 */
	private void ShowAddImageDialog(final int maxSize, final int takeRequestCode, final int albumRequestCode,
			final List<ImageItem> imagePath) {
		// House-picture source dialog. Without external storage only a toast appears. Camera
		// output goes to a new MediaStore URI; the album option prepares the picker on
		// GetForumTask with the given limit.
		if (!FileUtil.isSDCARDMounted()) {
			ActivityUtil.showToast(this, R.string.no_sd_info);
			return;
		}
		dialog = new ChoosePicDialog(this);
		dialog.setType(1);
		dialog.setChoosePicListener(new ChoosePicDialog.ChoosePicListener() {

			@Override
			public void takePicClickListener() {
				Intent picIntent = new Intent("android.media.action.IMAGE_CAPTURE");// 调用系统相机
				picIntent.putExtra(MediaStore.EXTRA_OUTPUT, setTakePictureUri());
				startActivityForResult(picIntent, takeRequestCode);
			}

			@Override
			public void albumClickListener() {
				GetForumTask task = new GetForumTask(PublishBaseFormActivity.this, maxSize, albumRequestCode, imagePath);
				task.execute();

			}

			@Override
			public void cancelClickListener() {
			}
		});
		dialog.show();

	}

	/**
	 *
	 * @param maxSize
	 *            图片限制
	 * @param takeRequestCode
	 *            拍照的requestcode
	 * @param albumRequestCode
	 *            相册的requestcode
	 */
	private void ShowAddImageDialog2(final int maxSize, final int takeRequestCode, final int albumRequestCode,
			final List<ImageItem> imagePath) {
		// Certificate variant (dialog type 2), which also checks the count before opening the
		// album.
		if (!FileUtil.isSDCARDMounted()) {
			ActivityUtil.showToast(this, R.string.no_sd_info);
			return;
		}
		dialog = new ChoosePicDialog(this);
		dialog.setType(2);
		dialog.setChoosePicListener(new ChoosePicDialog.ChoosePicListener() {

			@Override
			public void takePicClickListener() {
				Intent picIntent = new Intent("android.media.action.IMAGE_CAPTURE");// 调用系统相机

				picIntent.putExtra(MediaStore.EXTRA_OUTPUT, setTakePictureUri());
				startActivityForResult(picIntent, takeRequestCode);
			}

			@Override
			public void albumClickListener() {
				// 限制图片选择数量，否则不允许选择图片
				countPicture = countpic(imagePath);
				// A limit of 5 with 5 real pictures gives 0 and shows the one-picture toast; more
				// than the limit shows the maximum toast; anything lower opens the album.
				if (maxSize - countPicture < 0) {
					showToast("最多只能上传" + maxSize + "张!");
				} else if ((maxSize - countPicture) < 1) {
					showToast("只能上传1张图片！");
				} else {
					GetForumTask task = new GetForumTask(PublishBaseFormActivity.this, maxSize, albumRequestCode, imagePath);

					task.execute();
				}
			}

			@Override
			public void cancelClickListener() {
			}
		});
		dialog.show();

	}

	/**
	 * Creates an empty JPEG entry in external media and keeps its URI in take_image_uri, which the
	 * capture result cases later resolve to a file path.
	 */
	final Uri setTakePictureUri() {
		ContentValues values = new ContentValues(3);
		values.put(Media.DISPLAY_NAME, getString(R.string.app_name));
		values.put(Media.DESCRIPTION, getString(R.string.app_name));
		values.put(Media.MIME_TYPE, "image/jpeg");
		take_image_uri = getContentResolver().insert(Media.EXTERNAL_CONTENT_URI, values);
		return take_image_uri;
	}

	//点击相册中的"完成"后，return的结果,更新list
	private void getPathListFromNew(List<ImageItem> bitmapList, List<ImageItem> newlist) {
		// Replaces the contents of the given list in place, so the field holding it sees the album
		// choice, and clears each item's selected flag.
		if (bitmapList == null) {
			bitmapList = new ArrayList<>();
		} else {
			bitmapList.clear();
		}
		bitmapList.addAll(newlist);

		for (ImageItem im : newlist) {
			im.setSelected(false);
			Log.d(TAG, "getPathListFromNew (line 2901): bean=" + im.getImagePath());
		}
	}
		/**
		 * Paths of the last captured file and the last compressed file; the capture and
		 * compression steps overwrite them.
		 */
		private String mTempFileForCapture;
		private String mTempFileForCrop;

		/**
		 * Resolves a media URI to its file path through the DATA column. Any failure, such as an
		 * empty cursor, is logged and returns null.
		 */
		private static String getRealPath(Activity activity, Uri uri) {
			try {
				Cursor cursor = activity.managedQuery(uri, new String[] { Media.DATA }, null, null, null);
				int column_index = cursor.getColumnIndexOrThrow(Media.DATA);
				cursor.moveToFirst();
				return cursor.getString(column_index);
			} catch (Exception e) {
				Log.e(TAG, e.getMessage(), e);
				return null;
			}
		}

		/**
		 * Makes the album helper's shared selection match the given list: old items are
		 * unselected, new ones selected, and the list contents copied in.
		 */
		private void reBuildChooseList(List<ImageItem> pathlist) {

			/**
			 * 先将图片数据清空
			 */

			for (ImageItem ii : AlbumInitHelper.getChoosedPicList()) {
				ii.setSelected(false);
			}

			/**
			 * 更新数据
			 */
			for (ImageItem bean : pathlist) {
				bean.setSelected(true);
			}

			AlbumInitHelper.getChoosedPicList().clear();
			AlbumInitHelper.getChoosedPicList().addAll(pathlist);
		}

		/**
		 * Handles results in three groups: the request 1 / result 5 pair, tagged item-view codes
		 * above 61440, and the picture request codes when the result is OK.
		 */
		@Override
		protected void onActivityResult(int requestCode, int resultCode, Intent data) {
			CorePreferences.DEBUG("Activity result: " + requestCode + ", " + resultCode + ", " + data);

			// Request 1 with result 5 hides contact, title and the 400 box, sets the publish text
			// and moves pager forward.
			if (requestCode == 1 && resultCode == 5) {
				hide400Check();
				findViewById(R.id.publish_contact).setVisibility(View.GONE);
				findViewById(R.id.publish_title).setVisibility(View.GONE);

				btnPublish.setText("立即发布");
				if (mAction == PublishActions.VIEW) {
					btnPublish.setVisibility(View.GONE);
				}
				pager = pager + 1;
			}

			// 子view发起的请求：高位为0xF000，4~11位为view的tag，低4位为子view自己的requestCode
			if (requestCode > 61440) {
				// Unpacks a code from viewStartActivityForResult. Example: tag 3 with child code 2
				// was sent as 61490; (61490 << 20) >> 24 gives 3, and (61490 << 28) >> 28 gives 2,
				// which goes to the item view tagged 3.
				int viewTag = requestCode << 20 >> 24;
				// Notify child views for result.
				for (PublishItemBaseView subView : mFormViews) {
					Integer tag = (Integer) subView.getTag();
					if (tag != null && tag == viewTag) {
						CorePreferences
								.DEBUG("Notify child view for result: " + viewTag + ", " + subView.getClass().getSimpleName());
						subView.onActivityResult(requestCode << 28 >> 28, resultCode, data);
					}
				}
			} else if (Activity.RESULT_OK == resultCode) {
				switch (requestCode) {
				// Camera result for house pictures: the file is rescanned into the gallery, the
				// add slot removed, the photo compressed and appended, and the chooser opened with
				// the whole list. An unresolved path returns early.
				case HOUSE_TAKE_TYPE_IMAGE_REQ://户型图拍照
					if (takepic == null) {
						takepic = (ImageView) findViewById(R.id.add_pic);
					}
					if (add_pic_num == null) {
						add_pic_num = (TextView) findViewById(R.id.add_pic_num);
					}
					Intent intent1 = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);// 重新媒体扫描
					intent1.setData(take_image_uri);
					sendBroadcast(intent1);

					// 切掉最后一个
					if (houseTypeImageList.size() > 0
							&& houseTypeImageList.get(houseTypeImageList.size() - 1).isAdd()) {
						houseTypeImageList.remove(houseTypeImageList.size() - 1);
					}

					mTempFileForCapture = getRealPath(this, take_image_uri);
					ImageItem b = new ImageItem(mTempFileForCapture, true);
					if (TextUtils.isEmpty(mTempFileForCapture)) {
						return;
					}

					// If compression fails, the item is still added but keeps no zip path, so
					// upLoadimageTask skips it.
					try {
						mTempFileForCrop = ImageZip.zipPhoto(mTempFileForCapture, this);
						b.setImageZipPath(mTempFileForCrop);
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					}
					houseTypeImageList.add(b);

					if (houseTypeImageList.size() > 0) {
						if (!TextUtils.isEmpty(houseTypeImageList.get(0).getImageZipPath())
								&& houseTypeImageList.get(0).getImageZipPath().startsWith("http")) {
							takepic.setImageURI(Uri.parse(houseTypeImageList.get(0).getImageZipPath()));
						} else {
							takepic.setImageURI(Uri.parse("file://" + houseTypeImageList.get(0).getImageZipPath()));
						}
						add_pic_num.setText(String.format("您已上传%d张", houseTypeImageList.size()));
						add_pic_num.setVisibility(View.VISIBLE);
						Intent intent = new Intent(getBaseContext(), PublishPicChooseActivity.class);
						intent.putExtra("extra_album_pic_list", (Serializable) houseTypeImageList);
						startActivityForResult(intent, HOUSE_TYPE_IMAGE_SELECTED_REQ);
					} else {
						takepic.setBackgroundResource(R.drawable.img_foto_plus);
						takepic.setImageResource(R.drawable.img_foto_plus);
						add_pic_num.setVisibility(View.GONE);
					}
					break;
				// Album result: the shared selection replaces the house list, every item is
				// compressed in the background, then the entry image and count are refreshed and
				// the chooser opens.
				case HOUSE_TYPE_IMAGE_REQ:{//相册选图片
					getPathListFromNew(houseTypeImageList, AlbumInitHelper.getChoosedPicList());//重新设置图片list
					CommonAsyncTask<Boolean> task = new CommonAsyncTask<Boolean>(this){
						@Override
						public Boolean onDoInBackgroup() {
							for (int i = 0; i < houseTypeImageList.size(); i++) {
								mTempFileForCrop = "";
								try {
									mTempFileForCrop = ImageZip.zipPhoto(houseTypeImageList.get(i).getImagePath(),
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
						public void onAfterDoInBackgroup(Boolean success) {
							if (takepic == null) {
								takepic = (ImageView) findViewById(R.id.add_pic);
							}
							if (add_pic_num == null) {
								add_pic_num = (TextView) findViewById(R.id.add_pic_num);
							}
							if (houseTypeImageList.size() > 0) {
								if (!TextUtils.isEmpty(houseTypeImageList.get(0).getImageZipPath())
										&& houseTypeImageList.get(0).getImageZipPath().startsWith("http")) {
									takepic.setImageURI(Uri.parse(houseTypeImageList.get(0).getImageZipPath()));
								} else {
									takepic.setImageURI(Uri.parse("file://" + houseTypeImageList.get(0).getImageZipPath()));
								}
								add_pic_num.setText(String.format("您已上传%d张", houseTypeImageList.size()));
								add_pic_num.setVisibility(View.VISIBLE);
								Intent intent = new Intent(getBaseContext(), PublishPicChooseActivity.class);
								intent.putExtra("extra_album_pic_list", (Serializable) houseTypeImageList);
								startActivityForResult(intent, HOUSE_TYPE_IMAGE_SELECTED_REQ);
							} else {
								takepic.setBackgroundResource(R.drawable.img_foto_plus);
								takepic.setImageResource(R.drawable.img_foto_plus);
								add_pic_num.setVisibility(View.GONE);
							}
							}
					};
					task.execute();
					break;}
				// Certificate album result: the shared selection is copied in and compressed in
				// the background with a loading dialog, then handed to the grid adapter.
				case HOUSE_CER_TYPE_IMAGE_REQ:{//房产证明选图
					getPathListFromNew(houseCerImageList, AlbumInitHelper.getChoosedPicList());
					CommonAsyncTask<Boolean> task = new CommonAsyncTask<Boolean>(this,R.string.loading) {
						@Override
						public Boolean onDoInBackgroup() {
					for (int i = 0; i < houseCerImageList.size(); i++) {
						mTempFileForCrop = "";
						try {
							String imagePath = houseCerImageList.get(i).getImagePath();
							mTempFileForCrop = ImageZip.zipPhoto(imagePath, PublishBaseFormActivity.this);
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
					};
					task.execute();
					break;
				}
				// The chooser returns the edited list, which replaces the field. With one item or
				// fewer the entry shows the add image again.
				case HOUSE_TYPE_IMAGE_SELECTED_REQ:{
					if (takepic == null) {
						takepic = (ImageView) findViewById(R.id.add_pic);
					}
					if (add_pic_num == null) {
						add_pic_num = (TextView) findViewById(R.id.add_pic_num);
					}
					houseTypeImageList = (List<ImageItem>) data.getSerializableExtra("extra_album_pic_list");
					if (houseTypeImageList.size() > 1) {
						if (!TextUtils.isEmpty(houseTypeImageList.get(0).getImageZipPath())
								&& houseTypeImageList.get(0).getImageZipPath().startsWith("http")) {
							takepic.setImageURI(Uri.parse(houseTypeImageList.get(0).getImageZipPath()));
						} else {
							takepic.setImageURI(Uri.parse("file://" + houseTypeImageList.get(0).getImageZipPath()));
						}
						// The count leaves out a trailing add slot. Example: four items ending in
						// the slot show "3"; four real items show "4".
						add_pic_num.setText(String.format("您已上传%d张", houseTypeImageList.size() - 1));
						if (!houseTypeImageList.get(houseTypeImageList.size() - 1).isAdd()) {
							add_pic_num.setText(String.format("您已上传%d张", houseTypeImageList.size()));
						}
						add_pic_num.setVisibility(View.VISIBLE);
					} else {
						takepic.setImageResource(R.drawable.img_foto_plus);
						takepic.setBackgroundResource(R.drawable.img_foto_plus);
						add_pic_num.setVisibility(View.GONE);
					}
					break;
				}

				// Certificate camera result: the path is resolved and rescanned, the add slot
				// removed, and the compressed photo appended before the grid refreshes. zipPhoto's
				// path replaces the zipImage result.
				case HOUSE_CER_TAKE_TYPE_IMAGE_REQ:
					mTempFileForCapture = getRealPath(this, take_image_uri);

					ImageItem bean = new ImageItem(mTempFileForCapture, true);

					if (TextUtils.isEmpty(mTempFileForCapture)) {
						return;
					}
					Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);// 重新媒体扫描
					intent.setData(take_image_uri);
					sendBroadcast(intent);

					// 切掉最后一个
					if (houseCerImageList.size() > 0 && houseCerImageList.get(houseCerImageList.size() - 1).isAdd()) {
						houseCerImageList.remove(houseCerImageList.size() - 1);
					}

					try {
						mTempFileForCrop = ImageZip.zipImage(mTempFileForCapture, DirUtils.getDiskCacheDir(this, "images"));
						mTempFileForCrop = ImageZip.zipPhoto(mTempFileForCapture, this);
						bean.setImageZipPath(mTempFileForCrop);
					} catch (Exception e1) {
						e1.printStackTrace();
					}

					houseCerImageList.add(bean);

					house_type_image_adapter.setList(houseCerImageList);
					break;
				}
			} else if (requestCode == HOUSE_CER_TYPE_IMAGE_REQ) {
				house_type_image_adapter.setList(houseCerImageList);
			}
		}

	/**
	 * Back key: an item view implementing BackKeyAware may consume it (for example to close its
	 * own panel). Otherwise VIEW finishes and editing asks to exit. false is returned in every
	 * case, so the platform's own back handling also runs.
	 */
	@Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {
			if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
				for (PublishItemBaseView subView : mFormViews) {
					if (subView instanceof BackKeyAware) {
						if (((BackKeyAware) subView).onBackPressed()) { // 确认关闭页面
							return false;
						}
					}
				}
				if (mAction == PublishActions.VIEW) {
					finish();
				} else {
					AppMethods.exitPublish(mContext);
				}

			}
			return false;
		}

		/**
		 * 重置提交数据
		 */
		private void resetPager() {
			// Clears only the current step. Want types apply an empty map and clear the mobile for
			// guests. Step one empties the house pictures and item views and hides the average
			// price, dividers and, outside MODIFY, the district view.
			HashMap<String, String> params = new HashMap<>();
			if (isWant()) {
				setValuesToViews(params);
				if (StringUtils.isEmpty(UserProfile.instance().getMobile())) {
					editMobile.setText("");
				}
			} else if (pager == 0) {
				houseTypeImageList.clear();
				housetypenetPath = new StringBuffer();
				takepic.setBackgroundResource(R.drawable.img_foto_plus);
				takepic.setImageResource(R.drawable.img_foto_plus);
				add_pic_num.setVisibility(View.GONE);

				for (PublishItemBaseView subView : mFormViews) {
					// In MODIFY the district, block and build-area views keep their values, so the
					// listing stays tied to the same place.
					if (mAction == PublishActions.MODIFY) {
						// 修改时小区，楼栋不能编辑
						if (!(subView instanceof DistrictChooseView) && !(subView instanceof BlockChooseView)) {
							boolean isBuildAreaView = (subView instanceof NumberInputView) && "buildarea".equals(((NumberInputView) subView).getParam());
							if (!isBuildAreaView) {// 修改详情页建面不能被置空
								subView.setValues(params); // 设置每个子view空
							}
						}
					} else {
						subView.setValues(params);
					}
				}
				if (formWrapper != null) {
					NumberInputView av = (NumberInputView) formWrapper.findViewById(R.id.block_avg_price);
					if (av != null) {
						av.setVisibility(View.GONE);
					}
					try {
						View divider = findViewById(R.id.district_divider);
						divider.setVisibility(View.GONE);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				if (formWrapper != null) {
					try {
						View divider = findViewById(R.id.district_divider1);
						divider.setVisibility(View.GONE);
					} catch (Exception e) {
						e.printStackTrace();
					}
					View districtView = formWrapper.findViewById(R.id.district_view);
					if (mAction != PublishActions.MODIFY && districtView != null) {
						districtView.setVisibility(View.GONE);
					}
				}
			} else if (pager == 1) {
				((EditText) findViewById(R.id.edit_contact)).setText("");
				// Step two clears contact, valid code, title, remark, an enabled 400 box, the
				// agreement, the tag checks and the certificate pictures; a logged-in mobile is
				// kept.
				if(isShowValidCode()) {
					((EditText) findViewById(R.id.edit_valid_code)).setText("");
				}
				ti = (TextInputView) findViewById(R.id.title_view);
				ti.setText("");
				if (StringUtils.isEmpty(UserProfile.instance().getMobile())) {
					editMobile.setText("");
				}

				((RemarkInputView) findViewById(R.id.remark_view)).setValues(params);

				if (is400checked && checkBox400.isEnabled()) {
					checkBox400.setChecked(false);
				}

                /* 委托协议 */
				check_agreement.setChecked(false);

				if (allFeatures != null) {
					for (int i = 0; i < allFeatures.size(); i++) {
						allFeatures.get(i).isCheck = false;
					}
					if (mTagAdapter != null) {
						mTagAdapter.getCheckedHouseTagList().clear();
						mTagAdapter.notifyDataSetChanged();
					}

				}

				houseCerImageList = new ArrayList<>();
				housetypenetPathCer = new StringBuffer();
				house_type_image_adapter.setList(houseCerImageList);
				house_type_image_adapter.notifyDataSetChanged();

			}
		}

		/**
		 * Subclasses call this to opt in to the 400 box. It stays hidden until show400Check, and
		 * in VIEW its listener reverts any toggle.
		 */
		protected void enable400Check() {
			is400checked = true;
			checkBox400.setVisibility(View.GONE);
			checkBox400.setOnCheckedChangeListener(mOnCheck400Listener);
		}

		/**
		 * Hides the box only for subclasses that opted in and only with a logged-in mobile.
		 */
		private void hide400Check() {
			if (is400checked && !StringUtils.isEmpty(UserProfile.instance().getMobile())) {
				checkBox400.setVisibility(View.GONE);
			}
		}

		/**
		 * Shows the box on step two only for opted-in offers with a logged-in mobile, and only
		 * when status400 is not 2.
		 */
		private void show400Check() {
			if (is400checked && !StringUtils.isEmpty(UserProfile.instance().getMobile()) && isOffer()) {
				if (2 != status400) {
					checkBox400.setVisibility(View.VISIBLE);
				}
			}
		}

		/**
		 * The flat form map is stored as a nested string bundle under KEY_INSTANCE_STATE; pictures
		 * and tags not held by item views or getValues are left out.
		 */
		@Override
		protected void onSaveInstanceState(Bundle outState) {
			super.onSaveInstanceState(outState);
			CorePreferences.DEBUG("Saving publish form state.");
			Map<String, String> values = loadPublishValuesFromViews();
			Bundle bundle = new Bundle();
			for (Map.Entry<String, String> kv : values.entrySet()) {
				bundle.putString(kv.getKey(), kv.getValue());
			}
			CorePreferences.DEBUG("Values saved: " + bundle.size());
			outState.putParcelable(KEY_INSTANCE_STATE, bundle);
		}

		/**
		 * The saved bundle is read back into a map and applied with setValuesToViews. A missing
		 * bundle gives an empty map, which clears fields.
		 */
		@Override
		protected void onRestoreInstanceState(Bundle savedInstanceState) {
			super.onRestoreInstanceState(savedInstanceState);
			CorePreferences.DEBUG("Restoring publish form state.");
			Bundle bundle = savedInstanceState.getParcelable(KEY_INSTANCE_STATE);
			Map<String, String> values = new HashMap<>();
			if (bundle != null) {
				for (String key : bundle.keySet()) {
					values.put(key, bundle.getString(key));
				}
			}
			CorePreferences.DEBUG("Values restored: " + (bundle != null ? bundle.size() : 0));
			setValuesToViews(values);
		}

		/**
		 * 发布
		 */
		private void submitPublish(Map<String, String> valueMap) {
			// Adds the fixed name, removes null values in two passes to avoid changing the map
			// while iterating it, then picks the method and endpoint by type. Rent-want and rent
			// offers use publish; sell-want and sell offers use sellPublish.
			valueMap.put("name", "HousePersonNew");
			List<String> deleteKey = new ArrayList<>();
			Set<String> removeKey = valueMap.keySet();
			for (String key : removeKey) {
				if (valueMap.get(key) == null) {
					deleteKey.add(key);
				}
			}
			for (String key : deleteKey) {
				valueMap.remove(key);
			}
			Observable<BaseRoot<PublishHouse>> rx;
			switch (mType) {
			case RENT_WANT:// 求租
				valueMap.put("method", "saveRentWantedHouse");
				rx = RetrofitSingleton.create(SecondSellUrlService.class).publish(valueMap);
				break;
			case SELL_WANT:// 求购
				valueMap.put("method", "saveBuyHouse");
				rx = RetrofitSingleton.create(NewRentTFUrlService.class).sellPublish(valueMap);
				break;
			case SELL_OFFER:// 出售
				valueMap.put("method", "saveSellHouse");
				rx = RetrofitSingleton.create(NewRentTFUrlService.class).sellPublish(valueMap);
				break;
			case RENT_OFFER:// 出租
				valueMap.put("method", "saveRentHouse");
				rx = RetrofitSingleton.create(SecondSellUrlService.class).publish(valueMap);
				break;
			default:
				CorePreferences.DEBUG("Unknown publish type: " + mType);
				return;
			}
			if (rx == null) {
				return;
			}
			rx.compose(RxAndroidUtils.asyncAndDialog(this, getString(R.string.text_publishing)))
					.subscribe(root -> {
						if (root == null) {
							Toast.makeText(mContext, R.string.text_publish_fail, Toast.LENGTH_SHORT).show();
							return;
						}
						switch (root.getResult()) {
							case 1:
								// Success: want types toast the message and open the user's list.
								// Offers open the hint page. An analytics click is recorded by
								// type before finishing.
								if (isWant()) {
									Toast.makeText(mContext, root.getMsg(), Toast.LENGTH_SHORT).show();
									openMyPublish();
								} else {
									// Residential sell offers with surveys enabled get a
									// survey-ready hint when the returned house has survey_status
									// "0" and can_survey "1"; every other success gets the plain
									// hint.
									if (judgeSurveyCondition() && root.getData() != null && !TextUtils.isEmpty(((PublishHouse) root.getData()).getId())) {
										if (!TextUtils.isEmpty(((PublishHouse) root.getData()).getSurvey_status()) && "0".equals(((PublishHouse) root.getData()).getSurvey_status())
												&& !TextUtils.isEmpty(((PublishHouse) root.getData()).getCan_survey()) && "1".equals(((PublishHouse) root.getData()).getCan_survey())) {
											openPublishHintActivity(root.getMsg(), "1", ((PublishHouse) root.getData()).getId(), (PublishHouse) root.getData());
										} else {
											openPublishHintActivity(root.getMsg(), "1", "", null);
										}
									} else {
										openPublishHintActivity(root.getMsg(), "1", "", null);
									}
								}

								switch (mType) {
									case RENT_WANT:// 求租
										AnalyticsAgent.onCustomClick(PublishBaseFormActivity.class.getName(), "qzfb-fb", null);
										break;
									case SELL_WANT:// 求购
										AnalyticsAgent.onCustomClick(PublishBaseFormActivity.class.getName(), "qgfb-fb", null);
										break;
									case SELL_OFFER:// 出售
										AnalyticsAgent.onCustomClick(PublishBaseFormActivity.class.getName(), "wymf-fb", null);
										break;
									case RENT_OFFER:// 出租
										AnalyticsAgent.onCustomClick(PublishBaseFormActivity.class.getName(), "czfb-fb", null);
										break;
									default:
										break;
								}

								finish();

								break;
							// Any result other than 1 shows the server message, or a default, and
							// keeps the form open for another try.
							default:
								if (TextUtils.isEmpty(root.getMsg())) {
									Toast.makeText(mContext, R.string.text_publish_fail, Toast.LENGTH_SHORT).show();
								} else {
									Toast.makeText(mContext, root.getMsg(), Toast.LENGTH_SHORT).show();
								}

								break;
						}
					}, error -> Toast.makeText(mContext, R.string.text_publish_fail, Toast.LENGTH_SHORT).show());
		}

		/**
		 * 修改
		 */
		private void submitModify(Map<String, String> valueMap) {
			// Like submitPublish, but blockid and id come from the loaded details, and only sell
			// and rent offers can be updated; other types return without a request.
			valueMap.put("name", "HousePersonNew");
			// 存入blockid和id
			valueMap.put("blockid", mLoadedDetailValues == null ? "" : mLoadedDetailValues.get("blockid"));
			valueMap.put("id", mLoadedDetailValues == null ? "" : mLoadedDetailValues.get("id"));
			List<String> deleteKey = new ArrayList<>();
			Set<String> removeKey = valueMap.keySet();
			for (String key : removeKey) {
				if (valueMap.get(key) == null) {
					deleteKey.add(key);
				}
			}
			for (String key : deleteKey) {
				valueMap.remove(key);
			}

			Observable<BaseRoot<PublishHouse>> rx;
			switch (mType) {
			case SELL_OFFER:// 出售
				valueMap.put("method", "updateSellHouse");
				rx = RetrofitSingleton.create(NewRentTFUrlService.class).sellPublish(valueMap);
				break;
			case RENT_OFFER:// 出租
				valueMap.put("method", "updateRentHouse");
				rx = RetrofitSingleton.create(SecondSellUrlService.class).publish(valueMap);
				break;
			default:
				CorePreferences.DEBUG("Unsupported publish type for modify: " + mType);
				return;
			}

			if (rx == null) {
				return;
			}
			rx.compose(RxAndroidUtils.asyncAndDialog(this, getString(R.string.text_publishing)))
					.subscribe(root -> {
						if (root == null) {
							Toast.makeText(mContext, R.string.text_publish_fail, Toast.LENGTH_SHORT).show();
							return;
						}
						switch (root.getResult()) {
							case 1:
								if (judgeSurveyCondition() && root.getData() != null && !TextUtils.isEmpty(((PublishHouse) root.getData()).getId())) {
									if (!TextUtils.isEmpty(((PublishHouse) root.getData()).getSurvey_status()) && "0".equals(((PublishHouse) root.getData()).getSurvey_status())
											&& !TextUtils.isEmpty(((PublishHouse) root.getData()).getCan_survey()) && "1".equals(((PublishHouse) root.getData()).getCan_survey())) {
										// The hint text is fixed to the publish-success string
										// rather than the server message.
										openPublishHintActivity("发布成功", "1", ((PublishHouse) root.getData()).getId(), (PublishHouse) root.getData());
									} else {
										openPublishHintActivity("发布成功", "1", "", null);
									}
								} else {
									openPublishHintActivity("发布成功", "1", "", null);
								}// 二手房的数据统计
								switch (mType) {
									case SELL_OFFER:// 出售
										AnalyticsAgent.onCustomClick(PublishBaseFormActivity.class.getName(), "wymf-zfb", null);
										break;
									case RENT_OFFER:// 出租
										AnalyticsAgent.onCustomClick(PublishBaseFormActivity.class.getName(), "czfb-zfb", null);
										break;
									default:
										break;
								}

								finish();
								break;
							default:
								if (TextUtils.isEmpty(root.getMsg())) {
									Toast.makeText(mContext, R.string.text_publish_fail, Toast.LENGTH_SHORT).show();
								} else {
									Toast.makeText(mContext, root.getMsg(), Toast.LENGTH_SHORT).show();
								}

								break;
						}
					}, error -> Toast.makeText(mContext, R.string.text_publish_fail, Toast.LENGTH_SHORT).show());
		}

		/**
		 * Opens the result hint page with the hint text, publish type and info type index, then
		 * finishes this activity.
		 */
		private void openPublishHintActivity(String hint_type, String status, String id, PublishHouse house) {
			Intent intent = new Intent(mContext, PublishHintActivity.class);
			intent.putExtra("hint_type", hint_type);
			intent.putExtra("publish_type", mType);
			intent.putExtra("house_type", getInfoTypeValue() + "");

			startActivity(intent);
			finish();
		}

		/**
		 * True only when surveys are enabled, the info type is residential and the type is a sell
		 * offer.
		 */
		private boolean judgeSurveyCondition() {
			boolean show = FunctionConf.isSurveyEnable();
			boolean isZz = "住宅".equals(mInfoType);
			boolean isSellOffer = isSellOffer();
			if (show && isZz && isSellOffer) {
				return true;
			} else {
				return false;
			}
		}

		/**
		 * 房源详情数据处理，供子类覆盖
		 */

		protected void processLoadedDetailValues(Map<String, String> valueMap) {

		}

		public HouseBaseInfo getPublishConfig() {
			return mConfig;
		}

		public PublishType getPublishType() {
			return mType;
		}

		public PublishActions getPublishAction() {
			return mAction;
		}

		/**
		 * Adds the page-level fields to the map: contact, mobile, valid code, title, remark,
		 * average price and checked tags. A null map is replaced by a new one.
		 */
		protected Map<String, String> getValues(Map<String, String> valueMap) {
			if (valueMap == null) {
				valueMap = new HashMap<>();
			}
			EditText contact_view = (EditText) findViewById(R.id.edit_contact);
			EditText mobile_view = (EditText) findViewById(R.id.edit_mobile);

			valueMap.put("contactor", contact_view.getText().toString().trim());
			valueMap.put("telno", mobile_view.getText().toString());
			if (isShowValidCode()) {
				EditText validCode_view = (EditText) findViewById(R.id.edit_valid_code);
				valueMap.put("check_code", validCode_view.getText().toString());
			}

			ti = (TextInputView) findViewById(R.id.title_view);
			valueMap.put(ti.getmParam(), ti.getText());

			valueMap.put("remark", ((PublishItemBaseView) findViewById(R.id.remark_view)).getText());
			if (formWrapper != null) { // 发布：保存时，记录均价
				NumberInputView av = (NumberInputView) formWrapper.findViewById(R.id.block_avg_price);
				if (av != null) {
					if (av.getText() != null) {
						// The unit is stripped from the shown price. Example: "12000元/㎡" becomes
						// "12000".
						valueMap.put("sellaverprice", av.getText().replace("元/㎡", ""));
					}
				}
			}

			// Tags are joined with "、" here, the format setValuesToViews splits; submit replaces
			// the value with a comma-joined list before sending.
			StringBuilder builder = new StringBuilder();
			if (mTagAdapter != null && mTagAdapter.getCheckedHouseTagList() != null) {
				for (Feature feature : mTagAdapter.getCheckedHouseTagList()) {
					builder.append(feature.getId());
					builder.append("、");
				}
				if (isSell()) {
					valueMap.put("feature", builder.toString());
				} else {
					valueMap.put("equipment", builder.toString());
				}

			}

			return valueMap;
		}

		/**
		 * On resume the logged-in mobile refills the field, unless the field is unlocked with the
		 * code layout showing, in which case a new number is being verified and keeps its typed
		 * value.
		 */
		@Override
		protected void onResume() {
			super.onResume();

			String tel = UserProfile.instance().getMobile();
			if (tel == null) {
				tel = "";
			}
			// The logged-in mobile fills the field on resume, unless a new number is being verified.
			if (!StringUtils.isEmpty(tel) && !(findViewById(R.id.edit_mobile).isEnabled()
					&& findViewById(R.id.layout_verify_code).getVisibility() == View.VISIBLE)) {
				((TextView) findViewById(R.id.edit_mobile)).setText(tel);
			}

		}

		/**
		 * Packs an item view's own code (at most 15) with its tag above 61440 so onActivityResult
		 * can route the result back. Example: tag 3 and code 2 give 48 + 61440 + 2 = 61490. The
		 * tag uses bits 4 to 11, so decoding recovers tags 0 to 255.
		 */
		public void viewStartActivityForResult(PublishItemBaseView subView, Intent intent, int requestCode) {
			if (requestCode > 15) {
				throw new RuntimeException("Request code must be less than 15.");
			}

			int viewTag = (Integer) subView.getTag();
			requestCode = (viewTag << 4) + 61440 + requestCode;
			CorePreferences.DEBUG("Start activity for view: " + viewTag + ", " + requestCode);
			startActivityForResult(intent, requestCode);
		}

		private Uri take_image_uri;
		private HouseTagAdapter mTagAdapter;

		/**
		 * On each touch-down outside the focused text field the keyboard is hidden; the event is
		 * still passed on so the touch works normally.
		 */
		@Override
		public boolean dispatchTouchEvent(MotionEvent ev) {

			if (ev.getAction() == MotionEvent.ACTION_DOWN) {
				// 获得当前得到焦点的View
				View v = getCurrentFocus();
				if (isShouldHideInput(v, ev)) {
					hideSoftInput(v.getWindowToken());
				}
			}
			return super.dispatchTouchEvent(ev);
		}

		/**
		 * 根据EditText所在坐标和用户点击的坐标相对比，来判断是否隐藏键盘
		 *
		 * @param v
		 * @param event
		 * @return
		 */
		private boolean isShouldHideInput(View v, MotionEvent event) {
			// Compares the touch with the focused field's window bounds, excluding the edges. Only
			// a focused EditText touched outside its box returns true.
			if ((v != null) && (v instanceof EditText)) {
				int[] leftTop = { 0, 0 };
				// 获取输入框当前的location位置
				v.getLocationInWindow(leftTop);
				int left = leftTop[0];
				int top = leftTop[1];
				int bottom = top + v.getHeight();
				int right = left + v.getWidth();
				if (event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom) {
					// 点击的是输入框区域，保留点击EditText的事件
					return false;
				} else {
					return true;
				}
			}
			// 如果焦点不是EditText则忽略，这个发生在视图刚绘制完，第一个焦点不在Edit上，和用户用轨迹球选择其他的焦点
			return false;
		}



		/**
		 * 获取InputMethodManager，隐藏软键盘
		 * 
		 * @param token
		 */
		private void hideSoftInput(IBinder token) {
			// A null token, as for a view no longer attached, does nothing.
			if (token != null) {
				InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}

		/**
		 * Prepares the album picker in the background: it strips the add slot, rebuilds the album
		 * helper, makes the shared selection equal the current list, and passes the current count
		 * and the limit. The picker starts on completion; an exception or cancelled dialog
		 * finishes the whole activity.
		 */
		class GetForumTask extends BaseAsyncTask<String> {
			private int maxSize;
			private List<ImageItem> imagePath;
			private int albumRequestCode;
			private Intent intent;

			GetForumTask(Context context, int maxSize, int albumRequestCode, final List<ImageItem> imagePath) {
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
			public String onDoInBackground() throws Exception {
				// 切掉最后一个
				if (imagePath.size() > 0 && imagePath.get(imagePath.size() - 1).isAdd()) {
					// The add slot is removed from the caller's list itself, not a copy, so that
					// list has no slot when the album returns.
					imagePath.remove(imagePath.size() - 1);
				}
				intent = new Intent(PublishBaseFormActivity.this, AlbumActivity.class);
				AlbumInitHelper.reBuild();
				for (ImageItem ii : AlbumInitHelper.getChoosedPicList()) {
					ii.setSelected(false);
				}
				AlbumInitHelper.getChoosedPicList().clear();
				for (ImageItem bean : imagePath) {
					bean.setSelected(true);
				}
				AlbumInitHelper.getChoosedPicList().addAll(imagePath);
				// currentsize tells the album how many pictures are already chosen, and
				// picturesize tells it the limit.
				int i = imagePath.size();
				intent.putExtra("currentsize", i);
				intent.putExtra("picturesize", maxSize);
				return "";
			}

			@Override
			public void onAfterDoInBackground(String forum) {
				startActivityForResult(intent, albumRequestCode);
			}

			@Override
			protected void onException(Exception e) {
				Toast.makeText(context, R.string.load_error, Toast.LENGTH_SHORT).show();
				finish();
			}

			@Override
			protected void onDialogCancel() {
				finish();
			}
		}

		/**
		 * 广播接受者接收 小区选择
		 */
		private BroadcastReceiver mBlockChooseReceiver = new BroadcastReceiver() {
			// Receives a block choice with its average price. The price view is shown, locked and
			// filled, with its divider. An empty price hides it, and the second divider appears
			// only when a price arrives.
			@Override
			public void onReceive(Context context, Intent intent) {
				sellaverprice = intent.getStringExtra("sellaverprice");
				NumberInputView avc = (NumberInputView) (formWrapper.findViewById(R.id.block_avg_price));
				if (avc != null) {
					try {
						findViewById(R.id.district_divider).setVisibility(View.VISIBLE);
					} catch (Exception e) {
						e.printStackTrace();
					}
					avc.getmEdit().setEnabled(false);
					avc.setVisibility(View.VISIBLE);
					if (TextUtils.isEmpty(sellaverprice)) {
						avc.setVisibility(View.GONE);
					} else {
						View view1 = findViewById(R.id.district_divider1);
						if (view1 != null) {
							view1.setVisibility(View.VISIBLE);
						}

						avc.setText(sellaverprice);
					}

				}
			}
		};
	}
