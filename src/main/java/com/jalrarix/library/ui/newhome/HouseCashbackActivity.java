/*
 * Runs the cashback application screen for a housing project. It shows the project name, cashback
 * amount and remaining quota from intent extras, collects coupon, owner name, ID number and phone,
 * and builds a list of up to five contract photos from the camera or the album. On submit the form
 * is checked and local compressed photos are uploaded. The returned paths are joined with
 * already-remote ones into one comma-separated string, and CommitTask posts everything. The photo
 * list is shared with AlbumInitHelper's chosen list. The code treats a last item whose isAdd() is
 * true as the "add" tile.
 */
package com.jalrarix.library.ui.newhome;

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
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.common.util.ImageZip;
import com.jalrarix.common.util.StringUtils;
import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.core.task.CommonAsyncTask;
import com.jalrarix.core.util.ActivityUtil;
import com.jalrarix.core.util.FileUtil;
import com.jalrarix.library.R;
import com.jalrarix.library.profile.CityManager;
import com.jalrarix.library.ui.PicCropActivity;
import com.jalrarix.library.ui.UrlGetActivity;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.RxAndroidUtils;
import com.jalrarix.library.ui.news.view.HeadNavigateViewNew;
import com.jalrarix.library.ui.util.PermissionUtils;
import com.jalrarix.library.ui.util.StatusBarUtil;
import com.jalrarix.library.ui.views.image.AlbumActivity;
import com.jalrarix.library.ui.views.image.AlbumInitHelper;
import com.jalrarix.library.ui.views.image.ChoosePicDialog;
import com.jalrarix.library.ui.views.image.HorizontalListViewPictureAdapter;
import com.jalrarix.library.ui.views.image.ImageItem;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.taofang.net.model.BaseRoot;
import com.jalrarix.taofang.net.observable.ProgressUploadOnSubscribe;
import com.jalrarix.taofang.net.service.PromotionUrlService;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.CacheControl;

import rx.Observable;

/**
 * 返现申请信息提交
 */
public class HouseCashbackActivity extends BaseCommonActivity{

	/**
	 * Intent extra keys the caller fills. initData reads them, and the ticket flag defaults to
	 * true when absent.
	 */
	public static final String	INTENT_DATA_HOUSE_NAME				= "house_name";
	public static final String	INTENT_DATA_HOUSE_ID				= "house_id";
	public static final String	INTENT_DATA_HOUSE_TYPE				= "house_type";
	public static final String	INTENT_DATA_CASHBACK_ID				= "house_cashback_id";
	public static final String	INTENT_DATA_NEED_TICKET_NUMBER		= "need_ticket_number";
	// 活动返现金额
	public static final String	INTENT_DATA_CASHBACK_MONEY			= "house_cashback_money";
	// 剩余名额
	public static final String	INTENT_DATA_CASHBACK_NUMBER			= "house_cashback_number";
	/**
	 * Grid adapter for the photo list. It is built with the same five-image limit the click
	 * handler enforces.
	 */
	private HorizontalListViewPictureAdapter	house_type_image_adapter;
	/**
	 * Request code for a camera capture, handled in the first branch of onActivityResult.
	 */
	private static final int	HOUSE_TAKE_TYPE_IMAGE_REQ	= 16;
	/**
	 * Request code shared by the album picker and the PicCropActivity preview, so both results
	 * replace the list from AlbumInitHelper.
	 */
	private static final int	HOUSE_TYPE_IMAGE_REQ		= 13;
	public static final int IMAGE_LIMITED = 5;

    /**
     * Photos picked so far. It is saved and restored across recreation, and it is rebuilt from the
     * shared chosen list after an album result.
     */
    private ArrayList<ImageItem> houseTypeImageList;
    private String mTempFileForCapture;
	private ChoosePicDialog dialog;
	/**
	 * Rebuilt on each submit: local files still to upload, and a comma-joined buffer of paths
	 * already on the server.
	 */
	private List<File> outimage;
	private StringBuffer outnetPath;
    private GridView imageUploadView;

    private TextView cashbackHouseTv, cashbackMoneyTv, cashbackNumberTv;
    private EditText ticketEt, nameEt, idNumberEt, phoneNumberEt;
    private Button commit;
    private CheckBox checkClause;
    private HeadNavigateViewNew head_view;
    /**
     * Number of photos before the add tile, set when the add tile is tapped.
     */
    private int currentsize = 0;
	private Uri take_image_uri;
	/**
	 * String form of the camera output URI. It is kept in saved state so a capture result can
	 * still be resolved after the activity is recreated.
	 */
	private String take_image_uri_save;
	private String mTempFileForCrop;
	
	/**
	 * Form values copied from the inputs just before submit. CommitTask reads them from its
	 * background thread.
	 */
	private String contextId = "";
    private String houseName = "";
    private String houseId = "";
    private String houseType = "";
    private String cashBackId = "";
    private boolean needTicketNumber;
    private String ticketNumber = "";
    private String userName = "";
    private String userPassport = "";
    private String userPhone = "";
    private String pictures = "";

    /**
     * Resolves a content URI to a file path by reading the DATA column of its first row. It
     * returns null for a null URI or when the column is missing.
     */
    private static String getRealPath(Activity context, Uri uri) {
		if (uri == null)
			return null;
        @SuppressWarnings("deprecation")
        Cursor cursor = context.managedQuery(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        try {
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            return cursor.getString(column_index);
        } catch (IllegalArgumentException e) {
            Toast.makeText(context, "", Toast.LENGTH_SHORT).show();
            return null;
        }
	}
	
	
	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		// The layout must be set here because initView looks up its views next.
		setContentView(R.layout.newhouse_cashback);
		StatusBarUtil.setStatusBarColorWithPaddingTop(this, Color.WHITE);
	}

	@Override
	protected void initView() {
		head_view = (HeadNavigateViewNew) findViewById(R.id.head_view);
		// Back arrow simply closes the screen; nothing entered is kept.
		head_view.getBtn_left().setOnClickListener(v -> finish());
		head_view.getBtn_right().setVisibility(View.VISIBLE);
		head_view.getBtn_right().setText("返现规则");
		// Right header button opens the cashback rules page in a web view, with the current city
		// key filled into the URL and sharing and toolbar turned off.
		head_view.getBtn_right().setOnClickListener(v -> {
          AnalyticsAgent.onCustomClick(NewHouseDetailActivity.class.getName(),"ReturnCash-Detail-01", null,contextId);
          Intent intent = new Intent(HouseCashbackActivity.this,UrlGetActivity.class);
          //标题
          intent.putExtra(UrlGetActivity.INTENT_TITLE,"返现规则");
          intent.putExtra(UrlGetActivity.INTENT_NO_SHARE,true);
          intent.putExtra(UrlGetActivity.INTENT_NO_TOOLBAR,true);
          //url
          intent.putExtra(UrlGetActivity.INTENT_URL, String.format("https://m.rules-host.example/H5/ten/returnRule.php?city=%s&type=2",
                  CityManager.getInstance().getCityKey()));
          startActivity(intent);
      });
		commit = (Button) findViewById(R.id.cashback_commit);
		checkClause = (CheckBox) findViewById(R.id.cashback_check_clause);
		commit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				commitApplyInfo();
			}
		});
		cashbackHouseTv = (TextView) findViewById(R.id.cashback_house_name);
		cashbackMoneyTv = (TextView) findViewById(R.id.cashback_money);
		cashbackNumberTv = (TextView) findViewById(R.id.cashback_number);
		ticketEt = (EditText) findViewById(R.id.cashback_ticket);
		nameEt = (EditText) findViewById(R.id.cashback_user_name);
		idNumberEt = (EditText) findViewById(R.id.cashback_id_number);
		phoneNumberEt = (EditText) findViewById(R.id.cashback_phone_number);
        imageUploadView = (GridView) findViewById(R.id.upload_image);
        // A tap on the add tile opens the photo source dialog. A tap on any other cell opens the
        // preview screen at that position.
        imageUploadView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(HouseCashbackActivity.this, PicCropActivity.class);
                intent.putExtra("position",position);
                // Example: three photos plus the add tile gives size 4 and currentsize 3. Since 3
                // < 5, the dialog opens.
                if (position == houseTypeImageList.size()-1&&houseTypeImageList.get(houseTypeImageList.size()-1).isAdd()){
                    currentsize = houseTypeImageList.size()-1;
                    if (currentsize < IMAGE_LIMITED && countpic(houseTypeImageList) < IMAGE_LIMITED){
                        showAddImageDialog(IMAGE_LIMITED,HOUSE_TAKE_TYPE_IMAGE_REQ,HOUSE_TYPE_IMAGE_REQ,houseTypeImageList);
                    }else {
                        Toast.makeText(HouseCashbackActivity.this,"上传图片总数不能超过"+IMAGE_LIMITED+"张",Toast.LENGTH_LONG).show();
                    }
                    return;
                }
                // The shared chosen list must mirror this list before the preview opens, because
                // its result is read back from that shared list.
                reBuildChooseList(houseTypeImageList);
                startActivityForResult(intent,HOUSE_TYPE_IMAGE_REQ );
            }
        });
        // The list may already exist, so an existing instance is not replaced.
        if (houseTypeImageList == null){
            houseTypeImageList = new ArrayList<>();
        }
        house_type_image_adapter = new HorizontalListViewPictureAdapter(this, IMAGE_LIMITED);
        house_type_image_adapter.setCommentPublishStyle(61);
        // The adapter is handed the list only while it is still empty. Later changes go through
        // setList in the result and restore paths.
        if (houseTypeImageList.isEmpty()){
            house_type_image_adapter.setList(houseTypeImageList);
        }
        imageUploadView.setAdapter(house_type_image_adapter);
		
		// 监听房主身份证输入框
		idNumberEt.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}

			// Only ASCII letters and digits are kept. Any other character reverts the field to the
			// last accepted value and puts the cursor at its end. Example: "12a" plus "-" becomes
			// "12a" again. The setText call re-enters this method, which then takes the valid
			// branch.
			@Override
			public void afterTextChanged(Editable s) {
				// 输入框内容变化的监听 验证+保存动作
				if (s != null && s.length() > 0) {
					try {
						if (!s.toString().matches("^[0-9a-zA-Z]+$")) {
							if (userPassport != null) {
								idNumberEt.setText(userPassport);
								idNumberEt.setSelection(userPassport.length());
							} else {
								idNumberEt.setText("");
							}
						} else {
							userPassport = idNumberEt.getText().toString();
						}
					} catch (Exception e) {
						e.printStackTrace();
						idNumberEt.setText("");
						userPassport = "";
					}
				}
			}
		});
	}

	@Override
	protected void initData() {
		// contextId is only passed along to the analytics click event.
		contextId = getIntent().getStringExtra("contextId");
		houseName = getIntent().getStringExtra(INTENT_DATA_HOUSE_NAME);
		houseId = getIntent().getStringExtra(INTENT_DATA_HOUSE_ID);
		houseType = getIntent().getStringExtra(INTENT_DATA_HOUSE_TYPE);
		cashBackId = getIntent().getStringExtra(INTENT_DATA_CASHBACK_ID);
		// 活动返现金额
		cashbackMoneyTv.setText(getIntent().getStringExtra(INTENT_DATA_CASHBACK_MONEY) + "元");
		needTicketNumber = getIntent().getBooleanExtra(INTENT_DATA_NEED_TICKET_NUMBER, true);
		// The coupon row and its divider are shown only when a coupon number is needed.
		// commitApplyInfo checks the coupon only in that case.
		if (needTicketNumber) {
			findViewById(R.id.layout_ticket).setVisibility(View.VISIBLE);
			findViewById(R.id.divider_ticket).setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.layout_ticket).setVisibility(View.GONE);
			findViewById(R.id.divider_ticket).setVisibility(View.GONE);
		}
		// 剩余名额
		String numberStr = getIntent().getStringExtra(INTENT_DATA_CASHBACK_NUMBER);
		cashbackNumberTv.setText(numberStr + "人");
        try {
		// 可申请名额剩余判断
	    	int number = Integer.parseInt(numberStr);
			if (number <= 0) {
				commit.setText("名额已用完");
				commit.setEnabled(false);
			} else {
				commit.setText("提交");
				commit.setEnabled(true);
			}
		} catch (Exception e) {
			e.printStackTrace();
			commit.setText("名额已用完");
			commit.setEnabled(false);
		}
		
		
		// initData uses the commit button and text views found in initView, so it relies on
		// initView having run first.
		cashbackHouseTv.setText(houseName);
		
	}
	
	/**
	 * Copies the inputs into fields, then checks them in order: clause ticked, coupon if needed,
	 * name, ID, phone, and phone length. The first failed check shows its message and stops.
	 */
	private void commitApplyInfo(){
		ticketNumber = ticketEt.getText().toString();
		userName = nameEt.getText().toString();
		userPassport = idNumberEt.getText().toString();
		userPhone = phoneNumberEt.getText().toString();
		
		// 参数检查
		if (!checkClause.isChecked()) {
			Toast.makeText(HouseCashbackActivity.this, "请阅读并同意返现规则与条款", Toast.LENGTH_SHORT).show();
			return;
		}
		if (needTicketNumber && TextUtils.isEmpty(ticketNumber)) {
			Toast.makeText(HouseCashbackActivity.this, "请填写优惠券号", Toast.LENGTH_SHORT).show();
			return;
		}
		if (TextUtils.isEmpty(userName)) {
			Toast.makeText(HouseCashbackActivity.this, "请填写房主姓名", Toast.LENGTH_SHORT).show();
			return;
		}
		if (TextUtils.isEmpty(userPassport)) {
			Toast.makeText(HouseCashbackActivity.this, "请填写房主身份证号", Toast.LENGTH_SHORT).show();
			return;
		}
		if (TextUtils.isEmpty(userPhone)) {
			Toast.makeText(HouseCashbackActivity.this, "请填写手机号码", Toast.LENGTH_SHORT).show();
			return;
		}
		// Only a minimum of 11 characters is checked; longer numbers pass.
		if(userPhone.length()<11){
			Toast.makeText(HouseCashbackActivity.this, "手机号码格式不正确！", Toast.LENGTH_SHORT).show();
			return;
		}

        // Splits photos by compressed path. Ones starting with "http" are already uploaded and
        // kept as paths. Others become files to upload. Items with no compressed path are left
        // out.
        outnetPath = new StringBuffer();
        outimage = new ArrayList<>();
			for(ImageItem item:houseTypeImageList){
				String zipPath = item.getImageZipPath();
				if(zipPath!=null){
					if(zipPath.startsWith("http")){
                        outnetPath.append(zipPath).append(",");
					}else{
						File file = new File(zipPath);
                        outimage.add(file);
					}	
				}
			}
        // The photo-count check runs after the split, and it counts image paths rather than
        // compressed paths.
        if (countpic(houseTypeImageList) <= 0) {
			Toast.makeText(HouseCashbackActivity.this, "请最少上传1张合同照片！", Toast.LENGTH_SHORT).show();
			return;
		}
        final Activity activity = this;
        // Uploads the local files in the background behind a progress dialog. An emission with
        // result 1 carries one uploaded path, which is added to the buffer. An error only shows a
        // toast, so nothing is committed.
        Observable.unsafeCreate(new ProgressUploadOnSubscribe(this, outimage))
                .compose(RxAndroidUtils.async())
                .compose(RxAndroidUtils.dialog(this, getString(R.string.uploading_pic)))
                .subscribe(baseRoot -> {
                    if (baseRoot.getResult() == 1){
                        baseRoot.getMsg();
                        String path = baseRoot.getData();
                        outnetPath.append(path).append(",");

                    }else if(baseRoot.getResult()==2){
                        baseRoot.getTotal();
                    }
                },throwable -> {
                    ActivityUtil.showToast(activity,R.string.upload_pic_failure);
                },()->{
                    // Runs on completion. The trailing comma is trimmed, e.g. "a,b," becomes
                    // "a,b", before the form is posted. An empty buffer means nothing is posted.
                    if(!StringUtils.isEmpty(outnetPath)){
                        if(outnetPath.toString().endsWith(",")){
                            pictures = outnetPath.toString().substring(0, outnetPath.length()-1);
                        }else{
                            pictures = outnetPath.toString();
                        }
                        new CommitTask(HouseCashbackActivity.this).execute();
                    }
                });

	}

	/**
	 * Inner task that reads the activity's form fields and posts them as one parameter map. It
	 * finishes the activity on success.
	 */
	public class CommitTask extends CommonAsyncTask<BaseRoot<String>> {

		public CommitTask(Context context) {
			super(context, R.string.text_assessing_house);
		}

		@Override
		public BaseRoot<String> onDoInBackgroup() throws IOException {
			BaseRoot<String> result = null;
			try {
				Map<String,String> param = new HashMap<>();
				param.put("loupanId",houseId);
				param.put("loupanName",houseName);
				param.put("loupanType",houseType);
				param.put("returncashId",cashBackId);
				param.put("promotionNumber",ticketNumber);
				param.put("userName",userName);
				param.put("userPassport",userPassport);
				param.put("userPhone",userPhone);
				param.put("picture",pictures);
				result = RetrofitSingleton.create(PromotionUrlService.class)
						.saveReturncashInfo(param)
						.execute(CacheControl.FORCE_NETWORK).body();

			} catch (IOException e) {
				e.printStackTrace();
			}
			return result;
		}
		
		@Override
		public void onAfterDoInBackgroup(BaseRoot<String> result) {
			if (result != null) {
				if (1 == result.getResult()) {
					if (result.getMsg() != null) {
						Toast.makeText(context, result.getMsg(), Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(context, R.string.text_cashback_commit_sussess, Toast.LENGTH_SHORT).show();
					}
					HouseCashbackActivity.this.finish();
				} else {
					if (result.getMsg() != null) {
						Toast.makeText(context, result.getMsg(), Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(context, R.string.text_cashback_commit_failure, Toast.LENGTH_SHORT).show();
					}
				}
			}else {
				Toast.makeText(context, R.string.text_cashback_commit_failure, Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Both the pending camera URI and the photo list are saved, since the camera app may cause
		// this activity to be recreated before the result arrives.
		if (outState != null) {
			outState.putString("uri", take_image_uri_save);
			outState.putParcelableArrayList("list", houseTypeImageList);
		}
	}
	
	@Override
	protected void onRestoreInstanceState(Bundle state) {
		super.onRestoreInstanceState(state);
		if (state != null) {
			take_image_uri_save = state.getString("uri");
			houseTypeImageList = state.getParcelableArrayList("list");
            // The adapter is rebound to the restored list, because the list object set in initView
            // has been replaced.
            house_type_image_adapter.setList(houseTypeImageList);
            imageUploadView.setAdapter(house_type_image_adapter);
            house_type_image_adapter.notifyDataSetChanged();
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK results change the list, apart from the cancelled-album case at the end.
		if (RESULT_OK == resultCode) {
			if (requestCode == HOUSE_TAKE_TYPE_IMAGE_REQ) {
				// Without a saved capture URI there is no file to add.
				if (TextUtils.isEmpty(take_image_uri_save)) {
					return;
				}
                // Asks the media scanner to index the new photo so the gallery and album picker
                // can see it.
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                intent.setData(Uri.parse(take_image_uri_save));
				sendBroadcast(intent);
				// The add tile is removed before the new photo is appended.
				if (houseTypeImageList.size()>0&&houseTypeImageList.get(houseTypeImageList.size() - 1).isAdd()) {
					houseTypeImageList.remove(houseTypeImageList.size() - 1);
				}
				mTempFileForCapture = getRealPath(this, Uri.parse(take_image_uri_save));
                ImageItem item = new ImageItem(mTempFileForCapture,true);
                try {
					// If compression fails, the item keeps no compressed path, so commitApplyInfo
					// will not upload it.
					mTempFileForCrop = ImageZip.zipPhoto(mTempFileForCapture,this);
                    item.setImageZipPath(mTempFileForCrop);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                houseTypeImageList.add(item);
				house_type_image_adapter.setList(houseTypeImageList);
			} else if (requestCode == HOUSE_TYPE_IMAGE_REQ) {
				
				// Replaces the list with the album's chosen items, then compresses every item
				// again in the background, including ones compressed earlier.
				getPathListFromNew(houseTypeImageList, AlbumInitHelper.getChoosedPicList());
				new CommonAsyncTask<Boolean>(HouseCashbackActivity.this,R.string.loading) {
					
					@Override
					public Boolean onDoInBackgroup() {
						for (int i = 0; i < houseTypeImageList.size(); i++) {
							mTempFileForCrop = "";
							try {
								mTempFileForCrop = ImageZip.zipPhoto(houseTypeImageList.get(i).getImagePath(),HouseCashbackActivity.this);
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
	                    cancel(true);
	                }

					@Override
					public void onAfterDoInBackgroup(Boolean result) {
						house_type_image_adapter.setList(houseTypeImageList);
					}
				}.execute();
			}
		} else if (requestCode == HOUSE_TYPE_IMAGE_REQ) {
			// A cancelled album or preview still rebinds the adapter. The album launch may have
			// removed the add tile from the list.
			house_type_image_adapter.setList(houseTypeImageList);
		}
	}
	/**
	 * This counts real photos, excluding any item whose path starts with "drawable" and any item
	 * whose image path is null.
	 */
	public int countpic(List<ImageItem> houseTypeImageList){
        // Counts items whose image path is set and does not start with "drawable"; compressed
        // paths are not looked at.
        int size = 0;
		for (ImageItem item:houseTypeImageList) {
			if (item.getImagePath() != null && !item.getImagePath().startsWith("drawable")) {
				size += 1;
			}
		}
		return size;
	
	}
	private void showAddImageDialog(final int maxSzie,final int takeRequestCode,final int albumRequestCode,final List<ImageItem> imagePath) {
        // Photos need mounted external storage, so the dialog is not shown without it.
        if (!FileUtil.isSDCARDMounted()) {
            ActivityUtil.showToast(this, R.string.no_sd_info);
            return;
        }
        dialog = new ChoosePicDialog(HouseCashbackActivity.this);
        dialog.setChoosePicListener(new ChoosePicDialog.ChoosePicListener() {

			@Override
			public void takePicClickListener() {
				// Camera needs camera and storage permission. On grant, a new MediaStore entry
				// becomes the capture target. If no camera app exists, the launch is silently
				// skipped.
				PermissionUtils.getPermissions(HouseCashbackActivity.this, 1, isGranted -> {
							if (isGranted){
								Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
								cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, setTakePictureUri());
								cameraIntent.putExtra("orientation", 0);
								try {
									startActivityForResult(cameraIntent,takeRequestCode);
								} catch (ActivityNotFoundException e) {
								}
							}
						}, new String[]{Manifest.permission.CAMERA,Manifest.permission.READ_EXTERNAL_STORAGE});

			}

			@Override
			public void cancelClickListener() {

			}

			@Override
			public void albumClickListener() {
				PermissionUtils.getPermissions(HouseCashbackActivity.this,
						Manifest.permission.READ_EXTERNAL_STORAGE,
						new PermissionUtils.GetPermissionsListener() {
							@Override
							public void getPermissions(boolean isGranted) {
								if (isGranted) {
									// Before opening the album, the add tile is dropped. The
									// shared chosen list is then reset to exactly the current
									// photos, marked selected, and the picker is told the current
									// count and the limit.
									if (imagePath.get(imagePath.size()-1).isAdd()) {
										imagePath.remove(imagePath.size()-1);
									}
									Intent intent = new Intent(HouseCashbackActivity.this, AlbumActivity.class);

									//设置全部未选中
									for (ImageItem item:AlbumInitHelper.getChoosedPicList()) {
										item.setSelected(false);
									}
									AlbumInitHelper.getChoosedPicList().clear();
									//补充已经选中的数据
									for (ImageItem item:imagePath) {
										item.setSelected(true);
									}
									AlbumInitHelper.getChoosedPicList().addAll(imagePath);

									intent.putExtra("currentsize",imagePath.size());
									intent.putExtra("picturesize",maxSzie);
									startActivityForResult(intent, albumRequestCode);
								}
							}
						});

			}
		});
        dialog.show();
	}
	
	/**
	 * Clears the selection flags of the old shared list, marks the given items selected, and makes
	 * the shared list hold exactly those items.
	 */
	private void reBuildChooseList(List<ImageItem> imagePath) {
		for (ImageItem picPath:AlbumInitHelper.getChoosedPicList()) {
			picPath.setSelected(false);
		}
		for (ImageItem picPath:imagePath) {
			picPath.setSelected(true);
		}
		AlbumInitHelper.getChoosedPicList().clear();
		AlbumInitHelper.getChoosedPicList().addAll(imagePath);
	}
	/**
	 * Inserts an empty JPEG row into external images to get a content URI the camera writes to.
	 * Its string form is saved for onActivityResult, and it may be null if the insert fails.
	 */
	final Uri setTakePictureUri() {
		ContentValues values = new ContentValues(3);
		values.put(MediaStore.Images.Media.DISPLAY_NAME, getString(R.string.app_name));
		values.put(MediaStore.Images.Media.DESCRIPTION, getString(R.string.app_name));
		values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
		take_image_uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,values);
		if (take_image_uri!=null) {
			take_image_uri_save = take_image_uri.toString();
		}
		return take_image_uri;
	}
	/**
	 * Copies the chosen items into the photo list, then clears their selected flags. Both lists
	 * hold the same objects, so the photo list's items end up unselected too.
	 */
	private void getPathListFromNew(List<ImageItem> imagePath,List<ImageItem> pathList) {
		imagePath.clear();
		imagePath.addAll(pathList);
		for (ImageItem picPath:pathList) {//重置AlbumInitHelper中已选中的数据选中状态
			picPath.setSelected(false);
		}
	}


}
