/*
 * Collects a new block name and a district and street choice, then sends them out as a broadcast
 * and closes. The district and street lists come from the city config, which a GetConfigTask loads
 * either at start, when from_type is 1 or 2, or on the first tap on the district row. The district
 * dialog lists the config's district entries minus the first one. Picking a district opens a
 * street dialog built from the keys of that district's map, again minus the first key. disClicked
 * lets a config that arrives after a tap open the dialog straight away.
 */
package com.jalrarix.newhouse.ui.secondsell;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.core.util.resource.ResourceUtil;
import com.jalrarix.core.view.HeadNavigateView;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.model.HouseBaseInfo;
import com.jalrarix.newhouse.task.GetConfigTask;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 填写新小区信息的界面
 * 
 */
public class AddBlockActivity extends BaseCommonActivity {

	private Context context;
	private HeadNavigateView head_view;
	private TextView tv_district;
	private EditText et_block, et_addr;
	private View view_district;
	private Button btn_submit;
	/**
	 * Extra key read in initData; its value is also passed to GetConfigTask.setType, and only 1 or
	 * 2 start the config load at once.
	 */
	public static final String INTENT_FROM_TYPE = "from_type";
	protected HashMap<String, String> publishVal = new HashMap<String, String>();
	/**
	 * Names picked in the dialogs and sent in the broadcast; street is reset to null whenever a
	 * different district is picked.
	 */
	protected String district, street;
	/**
	 * Index into the district list without its first entry; it starts at 0, so the first listed
	 * district is checked by default.
	 */
	private int districtValue;
	/**
	 * Value mapped from the chosen street name in the district's street map; it is used to
	 * re-check that street when the dialog opens again.
	 */
	protected String streetValue;
	protected HouseBaseInfo configInfo;
	private int fromType;

	protected void preparedCreate(Bundle savedInstanceState) {
		setContentView(R.layout.add_block);
		context = this;

	}

	protected void initView() {
		head_view = (HeadNavigateView) findViewById(R.id.head_view);
		head_view.getBtn_left().setOnClickListener(new View.OnClickListener() {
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
			public void onClick(View v) {
				// Set before the config check, so that if the config is still loading, its success
				// handler opens the dialog.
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
			public void onClick(View v) {
				showEmptyToast();
			}
		});

	}

	/**
	 * Checks the block name first and then the district text; the text is only filled by the
	 * dialogs, so a cleared text stops the submit.
	 */
	private void showEmptyToast() {

		if (TextUtils.isEmpty(et_block.getText())) {
			showToast(R.string.text_block_hint);
		} else if (TextUtils.isEmpty(tv_district.getText())) {
			showToast(R.string.text_chose_hint);
		} else {
			// street may still be null here when only a district was chosen.
			Intent intent = new Intent("com.jalrarix.newhouse.tool.ActionCode.INTENT_CHOOSE_BLOCK_FINISHED");
			intent.putExtra("blockName", et_block.getText().toString());
			intent.putExtra("district", district);
			intent.putExtra("street", street);
			sendBroadcast(intent);
			finish();
		}

	}

	protected void initData() {
		fromType = getIntent().getIntExtra(INTENT_FROM_TYPE, 0);
		// Other types wait until the user taps the district row before loading the config.
		if (fromType == 1 || fromType == 2) {
			getConfig(R.string.loading);
		}

	}

	private boolean disClicked;

	private void showDistrictDialog() {
		// The first config entry is dropped; for example [A, B, C] offers B and C, and a list of
		// one or fewer entries clears the district text.
		List<String> distList = configInfo.getSell_config().get("district");
		String[] tempDistrict = distList.toArray(new String[] {});
		if (tempDistrict.length <= 1) {
			setChooseTextView(tv_district, "");
			showToast("没有区属信息");
			return;
		}
		final String[] districtChoice = new String[tempDistrict.length - 1];
		System.arraycopy(tempDistrict, 1, districtChoice, 0,
				districtChoice.length);

		final AlertDialog.Builder districtBuilder = new AlertDialog.Builder(context)
				.setSingleChoiceItems(districtChoice, districtValue,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								// Choosing a different district clears the street picks; choosing
								// the same one keeps them.
								if (which != districtValue) {
									street = null;
									streetValue = null;
									setChooseTextView(tv_district, districtChoice[which]);
								}
								districtValue = which;
								district = districtChoice[districtValue];
								dialog.dismiss();
								if (which >= 0) {
									// The keys of this map are the street names and its values are
									// the stored street values.
									final Map<String, String> districtStreetMap = configInfo
											.getDistrictStreet().get(district);

									/** 根据区域获取所有streets */

									String[] tempStreets = null;
									if (districtStreetMap != null
											&& districtStreetMap.keySet() != null) {
										tempStreets = districtStreetMap
												.keySet().toArray(
														new String[] {});
									}
									// With fewer than two keys there is no street to offer, so the
									// text shows the district alone.
									if (tempStreets == null
											|| tempStreets.length <= 1) {
										setChooseTextView(tv_district,
												districtChoice[districtValue]);
										showToast("没有此区属的街道信息");
										return;
									}

									final String[] streetsChoice = new String[tempStreets.length - 1];
									System.arraycopy(tempStreets, 1,
											streetsChoice, 0,
											streetsChoice.length);

									// The stored street value is mapped back to its key and then
									// to an index; a null value becomes the string "null" through
									// the concatenation, and no match checks the first street.
									int checkedItem = AddBlockActivity
											.parseValueToIndex(
													streetsChoice,
													HouseBaseInfo
															.parseValueToKey(
																	districtStreetMap,
																	streetValue
																			+ ""));

									new AlertDialog.Builder(context)
											.setSingleChoiceItems(
													streetsChoice,
													checkedItem,
													new DialogInterface.OnClickListener() {
														public void onClick(
																DialogInterface dialog,
																int which) {
															dialog.dismiss();
															if (which >= 0) {
																// The text then reads district, "+", street, for
																// example "B+Main".
																street = streetsChoice[which];
																streetValue = districtStreetMap
																		.get(street);
																setChooseTextView(
																		tv_district,
																		districtChoice[districtValue]
																				+ "+"
																				+ streetsChoice[which]);
															}
														}
													}).setTitle(R.string.street)
											.create().show();
								}
							}
						}).setTitle(R.string.district);

		districtBuilder.create().show();
	}

	/**
	 * Linear search that returns the first equal index, and 0 for a null array or no match, so an
	 * unknown value selects the first choice.
	 */
	public static int parseValueToIndex(String[] arrays, String v) {
		if (arrays != null) {
			for (int i = 0; i < arrays.length; i++) {
				if (arrays[i].equals(v)) {
					return i;
				}
			}
		}
		return 0;
	}

	private void setChooseTextView(TextView tv, CharSequence str) {
		tv.setText(str);
		// Sets black text as well, so a chosen value no longer looks like the hint.
		tv.setTextColor(ResourceUtil.getColor(this, R.color.black));
	}

	/**
	 * A null config or an error leaves configInfo unset, so the next tap on the district row
	 * simply asks for the config again.
	 */
	private void getConfig(int resid) {
		GetConfigTask getConfig = new GetConfigTask(this, resid);
		getConfig.setType(fromType);
		getConfig
				.setConfigOnSuccessListener(new GetConfigTask.GetConfigOnSuccessListener() {
					@Override
					public void OnSuccess(HouseBaseInfo v) {
						if (v != null) {
							configInfo = v;
							if (disClicked)
								showDistrictDialog();
						}
					}

					@Override
					public void OnError(HouseBaseInfo v) {
					}
				});
		getConfig.execute();
	}

	protected void onResume() {
		super.onResume();
		// Cleared on each resume, so a config that arrives later opens the dialog only if the
		// district row was tapped after this resume.
		disClicked = false;
	}

}
