/*
 * Collects a new block's name and its district and street, then hands them back by broadcast. The
 * district and street choices come from a config dictionary loaded by GetConfigTask, either up
 * front for from-types 1 and 2 or the first time the district row is tapped. The district dialog
 * chains into a street dialog for the chosen district. Submit checks both the name field and the
 * district label, broadcasts the choose-finished action, and closes. BlockChooseActivity closes on
 * that same broadcast.
 */
package com.jalrarix.library.ui.secondsell;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.core.util.resource.ResourceUtil;
import com.jalrarix.library.R;
import com.jalrarix.library.model.HouseBaseInfo;
import com.jalrarix.library.task.GetConfigTask;
import com.jalrarix.library.ui.news.view.HeadNavigateViewNew;
import com.jalrarix.library.ui.util.StatusBarUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddBlockActivity extends BaseCommonActivity {

	/**
	 * Extra key read in initData; BlockChooseActivity sends 1 for "sell" and 2 for "rent".
	 */
	public static final String INTENT_FROM_TYPE = "from_type";

	private int fromType;

	private EditText et_block, et_addr;
	private Context context;

	@Override
	protected void preparedCreate(Bundle savedInstanceState) {

		setContentView(R.layout.add_block);
		context = this;
		StatusBarUtil.setStatusBarColorWithPaddingTop(this, Color.WHITE);
	}

	private HeadNavigateViewNew head_view;

	private View view_district;

	private TextView tv_district;


	/**
	 * Loaded by getConfig; stays null until a load succeeds, so the district row has to fetch
	 * before it can show a dialog.
	 */
	protected HouseBaseInfo configInfo;

	private Button btn_submit;



	@Override
	protected void initView() {
		head_view = (HeadNavigateViewNew) findViewById(R.id.head_view);
		head_view.getBtn_left().setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						finish();
					}
				});
		head_view.getBtn_right().setText("");
		tv_district = (TextView) findViewById(R.id.tv_district);
		et_block = (EditText) findViewById(R.id.et_block);
		et_addr = (EditText) findViewById(R.id.et_addr);

		view_district = findViewById(R.id.view_district);
		view_district.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Set before a possible fetch so that getConfig's success callback knows to open
				// the dialog itself once the data arrives.
				disClicked = true;
				if (configInfo != null) {
					showDistrictDialog();
				} else {
					getConfig(R.string.loading);
				}
			}
		});

		btn_submit = (Button) findViewById(R.id.btn_submit);
		btn_submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showEmptyToast();
			}
		});
	}
	/**
	 * Checks the block name first, then the district label. Choosing a district clears the label
	 * until a street is picked, or until the district is found to have no streets. So closing the
	 * street dialog without a choice leaves the label empty and blocks submit. The broadcast also
	 * finishes BlockChooseActivity, because it listens for this action.
	 */
	private void showEmptyToast() {

		if (TextUtils.isEmpty(et_block.getText())) {
			showToast(R.string.text_block_hint);
		} else if (TextUtils.isEmpty(tv_district.getText())) {
			showToast(R.string.text_chose_hint);
		} else {
			Intent intent_returnchoose = new Intent("com.jalrarix.newhouse.tool.ActionCode.INTENT_CHOOSE_BLOCK_FINISHED");
			intent_returnchoose.putExtra("blockName", et_block.getText().toString());
			intent_returnchoose.putExtra("district", district);
			intent_returnchoose.putExtra("street", street);
			sendBroadcast(intent_returnchoose);
			finish();
		}
	}

	@Override
	protected void initData() {
		// Other values, including the default 0 when the extra is missing, skip preloading; the
		// config then loads on the first district tap.
		fromType = getIntent().getIntExtra(INTENT_FROM_TYPE, 0);
		switch (fromType) {
			case 1:// " 二手房 出售"
				getConfig(R.string.loading);
				break;
			case 2:// " 租房 出售"
				getConfig(R.string.loading);
				break;
			default:
				break;
		}

	}

	/**
	 * Reset in onResume, so a config load that finishes after the user has left and come back does
	 * not pop the dialog on its own.
	 */
	private boolean disClicked;
	/**
	 * Index into the trimmed district array, reused as the preselected item the next time the
	 * dialog opens.
	 */
	private int districtValue;

	protected String district;
	protected String streetValue;
	protected String street;

	/**
	 * The first entry of the district list is dropped before display. For example ["X","A","B"]
	 * shows A and B, so fewer than two entries means there is nothing to offer.
	 */
	private void showDistrictDialog() {
		List<String> districtStrlist = configInfo.getSell_config().get(
				"district");
		String[] strArr = districtStrlist.toArray(new String[] {});

		if (strArr.length <= 1) {
			setChooseTextView(tv_district, "");
			showToast("没有区属信息");
			return;
		}

		final String[] strs = new String[strArr.length - 1];
		System.arraycopy(strArr, 1, strs, 0, strs.length);
		new AlertDialog.Builder(context)
				.setSingleChoiceItems(strs, districtValue,
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
												final int which) {
								// which indexes strs, the trimmed array, so strs[which] is the
								// district name shown to the user.
								districtValue = which;
								district=strs[districtValue];
								dialog.dismiss();
								if (which < 0) {
									return;
								}
								// A new district invalidates any earlier street, so both street
								// fields are cleared before the street list is built.
								street = null;
								streetValue = null;
								setChooseTextView(tv_district, "");

								// Street names are the keys of this district's map, and the first
								// key is dropped the same way as for districts. The map value for
								// the chosen key becomes streetValue.
								Map<String, String> districtStreet = configInfo.getDistrictStreet().get(strs[districtValue]);
								String[] strs1 = null;
								if (districtStreet != null) {
									strs1 = districtStreet.keySet().toArray(
											new String[] {});
								}
								if (strs1 == null || strs1.length <= 1) {
									setChooseTextView(tv_district, strs[districtValue]);
									showToast("没有此区属的街道信息");
								} else {
									final String[] strs2 = new String[strs1.length - 1];
									System.arraycopy(strs1, 1, strs2, 0,strs2.length);

									// Concatenating a null streetValue yields the text "null". If
									// no key matches, parseValueToIndex falls back to index 0.
									int currentIndex = parseValueToIndex(strs2,
											HouseBaseInfo.parseValueToKey(districtStreet,streetValue + ""));
									final Map<String, String> tempDistrictStreet = districtStreet;
                                    new AlertDialog.Builder(context).setSingleChoiceItems(strs2, currentIndex,new DialogInterface.OnClickListener() {
													@Override
													public void onClick(DialogInterface dialog2, int which2) {
														dialog2.dismiss();
														if (which2 < 0) {
															return;
														}
														street=strs2[which2];
														streetValue = tempDistrictStreet.get(street);
														// The label shows district and street joined by "+",
														// which also makes it non-empty for the submit
														// check.
														setChooseTextView(tv_district, strs[districtValue] + "+" +strs2[which2]);
													}
												}).setTitle(R.string.street).create().show();
								}
							}
						}).setTitle(R.string.district).create().show();

	}


	/**
	 * Returns the first index whose entry equals value, or 0 when values is null or has no match.
	 * The dialogs therefore preselect the first item by default.
	 */
	public static int parseValueToIndex(String[] values, String value) {
		if (values != null) {
			for (int i = 0; i < values.length; i++) {
				if (values[i].equals(value)) {
					return i;
				}
			}
		}
		return 0;
	}
	/**
	 * Sets the label text and switches its color to black.
	 */
	private void setChooseTextView(TextView textView, CharSequence district) {
		textView.setText(district);
		textView.setTextColor(ResourceUtil.getColor(this, R.color.black));
	}
	private void getConfig(int id) {//获取字典项
		GetConfigTask task = new GetConfigTask(this, id);
		// fromType tells the task which config set to fetch.
		task.setType(fromType);
		task.setConfigOnSuccessListener(new GetConfigTask.GetConfigOnSuccessListener() {

			@Override
			public void OnSuccess(HouseBaseInfo mConfigInfo) {
				// A null result leaves any earlier configInfo in place; errors are ignored, so a
				// failed load shows no dialog.
				if (mConfigInfo != null) {
					configInfo = mConfigInfo;
					if (disClicked) {
						showDistrictDialog();
					}
				}
			}

			@Override
			public void OnError(HouseBaseInfo mConfigInfo) {
			}
		});
		task.execute();
	}

	@Override
	protected void onResume() {
		super.onResume();
		disClicked = false;
	}
	protected HashMap<String, String> publishVal = new HashMap<String, String>();

}
