/*
 * Shows the publish home screen, where the user picks a property type and goes on to that type's
 * publish form. The intent extras choose sell or rent mode and which of the two tabs opens first.
 * The screen first loads a config asynchronously through GetConfigTask. On success it stores the
 * config in mConfig and builds the option list for the chosen tab. Each tab listener rebuilds
 * mOptionList from the config's "infotype" list, and each row's Runnable starts a form activity
 * with the shared extras from addCommonParameters. Page analytics events are started on resume and
 * ended on pause, keyed by dataType.
 */
package com.jalrarix.newhouse.ui.publish;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.analytics.pojo.PageEvent;
import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.core.application.BaseApplication;
import com.jalrarix.core.constant.CorePreferences;
import com.jalrarix.core.view.HeadNavigateView;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.application.NewHouseApplication;
import com.jalrarix.newhouse.model.HouseBaseInfo;
import com.jalrarix.newhouse.task.GetConfigTask;
import com.jalrarix.newhouse.ui.chafangjia.ChaFangJiaAssessActivity;
import com.jalrarix.newhouse.ui.publish.rentoffer.PublishRentFactoryActivity;
import com.jalrarix.newhouse.ui.publish.rentoffer.PublishRentGarageActivity;
import com.jalrarix.newhouse.ui.publish.rentoffer.PublishRentOfficeActivity;
import com.jalrarix.newhouse.ui.publish.rentoffer.PublishRentResidenceActivity;
import com.jalrarix.newhouse.ui.publish.rentoffer.PublishRentShopActivity;
import com.jalrarix.newhouse.ui.publish.rentoffer.PublishRentVillaActivity;
import com.jalrarix.newhouse.ui.publish.rentwant.PublishRentWantActivity;
import com.jalrarix.newhouse.ui.publish.selloffer.PublishSellFactoryActivity;
import com.jalrarix.newhouse.ui.publish.selloffer.PublishSellGarageActivity;
import com.jalrarix.newhouse.ui.publish.selloffer.PublishSellOfficeActivity;
import com.jalrarix.newhouse.ui.publish.selloffer.PublishSellResidenceActivity;
import com.jalrarix.newhouse.ui.publish.selloffer.PublishSellShopActivity;
import com.jalrarix.newhouse.ui.publish.selloffer.PublishSellSimpleFormActivity;
import com.jalrarix.newhouse.ui.publish.selloffer.PublishSellVillaActivity;
import com.jalrarix.newhouse.ui.publish.sellwant.PublishSellWantActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Entry screen for publishing in sell or rent mode, with a left "offer" tab and a right "want" tab
 * whose lists are built from a server config.
 */
public class PublishHomeActivity extends BaseCommonActivity {
	/**
	 * Set to the most recent instance in preparedCreate, so other code can reach the screen
	 * statically; it is never cleared here.
	 */
	public static PublishHomeActivity instance = null;
	/**
	 * Accepted values of the EXTRA_TYPE extra; any other value makes preparedCreate throw.
	 */
	public static final int TYPE_SELL = 1;
	public static final int TYPE_WANT = 2;
	public static final String EXTRA_TYPE = "type";
	public static final String EXTRA_TYPE_SELL_WANT = "type2";
	/**
	 * Declared alongside TYPE_SELL and TYPE_WANT but not read anywhere in this class; mode checks
	 * compare against TYPE_SELL.
	 */
	public static final int TYPE_SELL_HOME = 1;
	public static final int TYPE_RENT_HOME = 2;
	private int mHomeType;
	private int mHomeType_sell_want;//mHomeType: 1:我卖房  2：我租房 mHomeType_sell_want 1要出售  2要购房
	private LayoutInflater mInflater;
	private ViewGroup mOptionList;
	/**
	 * Config from GetConfigTask, set only in the success path of loadConfig; the option-list
	 * builders read its sell config "infotype" list.
	 */
	private HouseBaseInfo mConfig;
	/**
	 * Which of the four publish flows is showing; set by the tab listeners and sent to each form
	 * as the "type" extra.
	 */
	private PublishTypes mType;
	private View dividerLeft;
	private View dividerRight;
	private Button btnTabLeft;
	private Button btnTabRight;
	/**
	 * Analytics code from 1 to 4 built in initView from mode and tab: sell+1=1, sell+2=2,
	 * rent+1=3, rent+2=4; if the tab extra is neither 1 nor 2 it stays 0.
	 */
	private int dataType;
	/**
	 * Chooses which click tag the head-view right button sends; set true by the sell-offer list
	 * and false by the sell-want list.
	 */
	private boolean isSell = false;
	/**
	 * Reads both extras and rejects an unknown mode before the base class goes on to initView,
	 * which relies on mHomeType being TYPE_SELL or TYPE_WANT.
	 */
	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		setContentView(R.layout.publish_home);
		mInflater = LayoutInflater.from(this);
		instance = this;
		mHomeType = getIntent().getIntExtra(EXTRA_TYPE, 0);
		mHomeType_sell_want = getIntent().getIntExtra(EXTRA_TYPE_SELL_WANT, 0);
		CorePreferences.DEBUG("Entering publish home: " + mHomeType);
		// A missing EXTRA_TYPE gives 0 and so also throws; a missing EXTRA_TYPE_SELL_WANT does
		// not, it only leaves the first tab unselected later.
		if (mHomeType != TYPE_SELL && mHomeType != TYPE_WANT) {
			throw new RuntimeException("Invalid type: " + mHomeType);
		}
	}

	@Override
	protected void initView() {
		HeadNavigateView headView = (HeadNavigateView) findViewById(R.id.head_view);
		headView.getBtn_left().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// In sell mode the right header button logs a click tagged by the current tab, via isSell,
		// then opens the assessment screen; in rent mode the button is hidden further down.
		headView.getBtn_right().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(isSell){
					AnalyticsAgent.onCustomClick(PublishHomeActivity.class.getName(), "wymf1-fjpg", null);
				}else{
					AnalyticsAgent.onCustomClick(PublishHomeActivity.class.getName(), "wymf2-fjpg", null);
				}
				Intent intent = new Intent(PublishHomeActivity.this,ChaFangJiaAssessActivity.class);
				startActivity(intent);

			}
		});
		// Sets the title and derives dataType; for example a sell-mode launch with
		// EXTRA_TYPE_SELL_WANT 2 gives dataType 2, which pageAnalyticStart turns into the "_buy"
		// page name.
		if (mHomeType == TYPE_SELL) {
			headView.setTvTitleText(R.string.text_home_sell);
			if (mHomeType_sell_want==1) {
				dataType = 1;
			} else if(mHomeType_sell_want==2){
				dataType = 2;
			}
		} else {
			headView.setTvTitleText(R.string.text_home_rent);
			if (mHomeType_sell_want==1) {
				dataType = 3;
			} else if(mHomeType_sell_want==2){
				dataType = 4;
			}
		}

		btnTabLeft = (Button) findViewById(R.id.btn_tab_left);
		btnTabRight = (Button) findViewById(R.id.btn_tab_right);

		if (mHomeType == TYPE_SELL) {
			btnTabLeft.setText(R.string.text_publish_sell_offer);
			btnTabRight.setText(R.string.text_publish_sell);
		} else {
			btnTabLeft.setText(R.string.text_publish_rent_offer);
			btnTabRight.setText(R.string.text_publish_rent);
			// The assessment button is hidden only in rent mode, so its listener and the isSell
			// flag matter only in sell mode.
			headView.getBtn_right().setVisibility(View.GONE);
		}

		btnTabLeft.setOnClickListener(mOnClickTabLeft);
		btnTabRight.setOnClickListener(mOnClickTabRight);

		dividerLeft = findViewById(R.id.divider_left);
		dividerRight = findViewById(R.id.divider_right);

		mOptionList = (ViewGroup) findViewById(R.id.option_list);

		// Runs last because the success callback uses the tab buttons, dividers and mOptionList
		// found above.
		loadConfig();
	}

	@Override
	protected void initData() {
	}

	/**
	 * Paired with pagePause: each resume starts a page event and each pause ends it under the same
	 * id.
	 */
	@Override
	protected void pageResume() {
		pageAnalyticStart();
	}
	/**
	 * Maps dataType to a page-name suffix; dataType 4 and the default 0 both fall into the last
	 * branch and give "_want".
	 */
	private void pageAnalyticStart(){
		String pageName = null;
		if (dataType == 1) {//1:要出售
			pageName=String.format("%s_sell",this.getClass().getName());
		} else if(dataType==2){//2:要购房
			pageName=String.format("%s_buy",this.getClass().getName());
		} else if(dataType==3){//3:要出租
			pageName=String.format("%s_rent",this.getClass().getName());
		} else {
			pageName=String.format("%s_want",this.getClass().getName());
		}
		// The event id is hashCode() minus dataType, the same expression pageAnalyticEnd uses, so
		// start and end match; e.g. hash 1000 and dataType 3 give id 997. The shared pageNation
		// counter is incremented on every start.
		PageEvent pageEvent=new PageEvent(this.hashCode()-dataType,pageName,null, BaseApplication.pageNation++);
		AnalyticsAgent.onEventStart(pageEvent);
	}
	/**
	 * Must compute the id exactly as pageAnalyticStart does; dataType is fixed after initView, so
	 * the two stay in step.
	 */
	private void pageAnalyticEnd(){
		AnalyticsAgent.onEventEnd(this.hashCode()-dataType);
	}
	@Override
	protected void pagePause() {
		pageAnalyticEnd();
	}
	/**
	 * Fetches the config for the current mode; every later list build depends on the result, and
	 * on failure the screen closes.
	 */
	private void loadConfig() {
		GetConfigTask task = new GetConfigTask(this,
				R.string.text_publish_config_loading);
		// Config type 1 is requested for sell mode and 2 for rent mode, so rent lists also read
		// getSell_config() but from the rent-type response.
		task.setType(mHomeType == TYPE_SELL ? 1 : 2);
		task.setConfigOnSuccessListener(new GetConfigTask.GetConfigOnSuccessListener() {
			@Override
			public void OnSuccess(HouseBaseInfo info) {
				// A response with no sell config counts as a failure just like OnError: a toast is
				// shown and the activity finishes.
				if (info == null || info.getSell_config() == null) {
					Toast.makeText(PublishHomeActivity.this,
							R.string.text_config_error, Toast.LENGTH_SHORT)
							.show();
					PublishHomeActivity.this.finish();
				} else {
					mConfig = info;
					// Builds the left tab first, passing a null view, which the listener never
					// reads; the tab extra then reselects left or right, rebuilding the list once
					// more.
					mOnClickTabLeft.onClick(null);
					// With tab extra 2 the right list replaces the left one just built; with any
					// value other than 1 or 2 the left tab stays shown.
					if (mHomeType_sell_want==1) {
						mOnClickTabLeft.onClick(btnTabLeft);
					} else if(mHomeType_sell_want==2){
						mOnClickTabRight.onClick(btnTabRight);
					}
				}
			}

			@Override
			public void OnError(HouseBaseInfo info) {
				Toast.makeText(PublishHomeActivity.this,
						R.string.text_config_error, Toast.LENGTH_SHORT).show();
				PublishHomeActivity.this.finish();
			}
		});
		task.execute();
	}

	/**
	 * Highlights the left tab and dims the right one, then rebuilds mOptionList for the offer flow
	 * of the current mode.
	 */
	private View.OnClickListener mOnClickTabLeft = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Button btn = (Button) findViewById(R.id.btn_tab_left);
			btn.setTextColor(getResources().getColor(R.color.title_bar_bg));
			dividerLeft.setBackgroundColor(getResources().getColor(
					R.color.title_bar_bg));
			Button btnRight = (Button) findViewById(R.id.btn_tab_right);
			// Inactive tab text uses this literal ARGB color, while the active tab uses the
			// title_bar_bg resource.
			btnRight.setTextColor(0xff333333);
			dividerRight.setBackgroundColor(getResources().getColor(
					R.color.gray1_common));

			HeadNavigateView headView = (HeadNavigateView) findViewById(R.id.head_view);
			// The result of getCityKey() is not stored or used here.
			if (mHomeType == TYPE_SELL) {
				((NewHouseApplication) getApplication()).cityManager.getCityKey();
				mType = PublishTypes.SELL_OFFER;
				headView.setTvTitleText(R.string.text_home_sell);
				createOptionListForSellOffer();
			} else {
				mType = PublishTypes.RENT_OFFER;
				headView.setTvTitleText(R.string.text_home_rent);
				createOptionListForRentOffer();
			}
		}
	};

	/**
	 * Mirror of the left-tab listener: highlights the right tab and rebuilds the list for the want
	 * flow of the current mode.
	 */
	private View.OnClickListener mOnClickTabRight = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Button btn = (Button) findViewById(R.id.btn_tab_left);
			btn.setTextColor(0xff333333);
			dividerLeft.setBackgroundColor(getResources().getColor(
					R.color.gray1_common));
			Button btnRight = (Button) findViewById(R.id.btn_tab_right);
			btnRight.setTextColor(getResources().getColor(R.color.title_bar_bg));
			dividerRight.setBackgroundColor(getResources().getColor(
					R.color.title_bar_bg));

			HeadNavigateView headView = (HeadNavigateView) findViewById(R.id.head_view);
			if (mHomeType == TYPE_SELL) {
				mType = PublishTypes.SELL_WANT;
				// Sets the header title from a string literal here, whereas the left tab uses
				// string resources.
				headView.setTvTitleText("我要买房");
				createOptionListForSellWant();
			} else {
				mType = PublishTypes.RENT_WANT;
				headView.setTvTitleText("我要求租");
				createOptionListForRentWant();
			}
		}
	};

	/**
	 * Appends one inflated divider row after the options; each list builder calls it once after
	 * its loop.
	 */
	private void addDivide() {
		ViewGroup item = (ViewGroup) mInflater.inflate(
				R.layout.publish_option_divide, mOptionList, false);
		mOptionList.addView(item);
	}

	/**
	 * Inflates one option row, then adds it to mOptionList in call order, so rows appear in the
	 * order of the config list.
	 */
	private void addOption(String text, int icon, Runnable r) {
		CorePreferences.DEBUG("Creating publish option: " + text + ", " + icon);
		ViewGroup item = (ViewGroup) mInflater.inflate(
				R.layout.publish_option_list_item, mOptionList, false);
		((TextView) item.findViewById(R.id.title)).setText(text);
		((ImageView) item.findViewById(R.id.icon)).setImageResource(icon);
		mOptionList.addView(item);
		// The Runnable is kept in the view tag, so one shared click logic reads it back and runs
		// it; a null Runnable makes the row do nothing when clicked.
		item.setTag(r);
		item.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Runnable run = (Runnable) v.getTag();
				if (run != null) {
					run.run();
				}
			}
		});
	}
	/**
	 * Same as addOption but inflates the publish_option_cfj_item layout; only the no-argument
	 * addCFJOption calls it.
	 */
	private void addCFJOption(String text, int icon, Runnable r) {
		CorePreferences.DEBUG("Creating publish option: " + text + ", " + icon);
		ViewGroup item = (ViewGroup) mInflater.inflate(
				R.layout.publish_option_cfj_item, mOptionList, false);
		((TextView) item.findViewById(R.id.title)).setText(text);
		((ImageView) item.findViewById(R.id.icon)).setImageResource(icon);
		mOptionList.addView(item);
		item.setTag(r);
		item.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Runnable run = (Runnable) v.getTag();
				if (run != null) {
					run.run();
				}
			}
		});
	}
	/**
	 * Extras every publish form gets: the chosen info type string, the PUBLISH action, the whole
	 * config object and the current mType.
	 */
	private void addCommonParameters(Intent intent, String type) {
		intent.putExtra("publish_info_type", type);
		intent.putExtra("publish_action_type",
				PublishActions.PUBLISH);
		intent.putExtra("publish_config", mConfig);
		// mType is read when the row is clicked, not when it was built, so it holds the tab that
		// was showing at click time.
		intent.putExtra("type", mType);
	}

	/**
	 * Builds the sell-offer list: one row per known info type in config order, skipping blank
	 * entries and one special value, and marks isSell for analytics.
	 */
	private void createOptionListForSellOffer() {
		isSell = true;
		CorePreferences.DEBUG("Create option list for sell-offer");
		// Returns without clearing the list, so any rows already showing stay if the config is
		// missing.
		if (mConfig == null || mConfig.getSell_config() == null)
			return;
		@SuppressWarnings("unchecked")
		final List<String> types = (List<String>) mConfig.getSell_config().get(
				"infotype");
		if (types != null) {
			// Rows are cleared only when an "infotype" list exists; a config without that key
			// leaves the old rows and adds no divider.
			mOptionList.removeAllViews();
			for (int i = 0; i < types.size(); i++) {
				// Blank or null entries are logged and skipped before trim(), so trim() is never
				// called on null.
				if (TextUtils.isEmpty(types.get(i))) {
					CorePreferences.ERROR("Empty info type value.");
					continue;
				}
				final String type = types.get(i).trim();
				// This value is matched after trimming and is left out of the list, not shown as
				// an option.
				if ("\u4efb\u610f".equals(type)) {
					continue;
				}
				CorePreferences.DEBUG("Info type: " + type);
				// When PublishUtils reports the simple sell form for this config, every known type
				// opens PublishSellSimpleFormActivity, and only the icon differs by type.
				if (PublishUtils.isSimpleSellForm(this, mConfig)) {
					Runnable r = new Runnable() {
						@Override
						public void run() {
							Intent intent = new Intent(PublishHomeActivity.this,
									PublishSellSimpleFormActivity.class);
							addCommonParameters(intent, type);
							startActivity(intent);
						}
					};
					// Seven type strings are recognised; the factory-garage type is checked by
					// exact equality, so it does not clash with the shorter factory string it
					// starts with.
					if (type.equals("\u4f4f\u5b85")) {
						addOption(type,
								R.drawable.ico_publish_type_residence, r);
					} else if (type.equals("\u522b\u5885")) {
						addOption(type, R.drawable.ico_publish_type_villa,
								r);
					} else if (type.equals("\u5199\u5b57\u697c")) {
						addOption(type, R.drawable.ico_publish_type_office,
								r);
					} else if (type.equals("\u5546\u94fa")) {
						addOption(type, R.drawable.ico_publish_type_shop,
								r);
					} else if (type.equals("\u5382\u623f\u4ed3\u5e93")) {
						addOption(type,
								R.drawable.ico_publish_type_factory, r);
					} else if (type.equals("\u8f66\u5e93\u8f66\u4f4d")) {
						addOption(type,
								R.drawable.ico_publish_type_garage, r);
					} else if (type.equals("\u5382\u623f\u4ed3\u5e93\u8f66\u5e93")) {
						addOption(type,
								R.drawable.ico_publish_type_factory_garage, r);
					} else {
						CorePreferences.ERROR("Unsupported info type: " + type);
					}
					// Skips the per-type branches below, which open a separate activity for each
					// type when the simple form is not used.
					continue;
				} else if (type.equals("\u4f4f\u5b85")) {
					addOption(type, R.drawable.ico_publish_type_residence,
							new Runnable() {
						@Override
						public void run() {
							Intent intent = new Intent(PublishHomeActivity.this,
									PublishSellResidenceActivity.class);
							addCommonParameters(intent, type);
							startActivity(intent);
						}
					});
				} else if (type.equals("\u522b\u5885")) {
					addOption(type, R.drawable.ico_publish_type_villa,
							new Runnable() {
						@Override
						public void run() {
							Intent intent = new Intent(PublishHomeActivity.this,
									PublishSellVillaActivity.class);
							addCommonParameters(intent, type);
							startActivity(intent);
						}
					});
				} else if (type.equals("\u5199\u5b57\u697c")) {
					addOption(type, R.drawable.ico_publish_type_office,
							new Runnable() {
						@Override
						public void run() {
							Intent intent = new Intent(PublishHomeActivity.this,
									PublishSellOfficeActivity.class);
							addCommonParameters(intent, type);
							startActivity(intent);
						}
					});
				} else if (type.equals("\u5546\u94fa")) {
					addOption(type, R.drawable.ico_publish_type_shop,
							new Runnable() {
						@Override
						public void run() {
							Intent intent = new Intent(PublishHomeActivity.this,
									PublishSellShopActivity.class);
							addCommonParameters(intent, type);
							startActivity(intent);
						}
					});
				} else if (type.equals("\u5382\u623f\u4ed3\u5e93")) {
					addOption(type, R.drawable.ico_publish_type_factory,
							new Runnable() {
						@Override
						public void run() {
							Intent intent = new Intent(PublishHomeActivity.this,
									PublishSellFactoryActivity.class);
							addCommonParameters(intent, type);
							startActivity(intent);
						}
					});
				} else if (type.equals("\u8f66\u5e93\u8f66\u4f4d")) {
					addOption(type, R.drawable.ico_publish_type_garage,
							new Runnable() {
						@Override
						public void run() {
							Intent intent = new Intent(PublishHomeActivity.this,
									PublishSellGarageActivity.class);
							addCommonParameters(intent, type);
							startActivity(intent);
						}
					});
				} else if (type.equals("\u5382\u623f\u4ed3\u5e93\u8f66\u5e93")) {
					// The factory-garage type opens PublishSellFactoryActivity with the
					// factory-garage icon; the type string in the extras tells the two apart.
					addOption(type,
							R.drawable.ico_publish_type_factory_garage,
							new Runnable() {
								@Override
								public void run() {
									Intent intent = new Intent(
											PublishHomeActivity.this,
											PublishSellFactoryActivity.class);
									addCommonParameters(intent, type);
									startActivity(intent);
								}
							});
				} else {
					CorePreferences.ERROR("Unsupported info type: " + type);
				}
			}
			// The divider is added even when no type matched, so an all-unknown list shows only
			// the divider.
			addDivide();
		}
	}

	/**
	 * Builds the sell-want list; every known type opens PublishSellWantActivity, and only the icon
	 * and the type extra differ between rows.
	 */
	private void createOptionListForSellWant() {
		isSell = false;
		CorePreferences.DEBUG("Create option list for sell-want");
		// Unlike the sell-offer builder, there is no null check on mConfig or its sell config
		// here, so this needs loadConfig to have succeeded first.
		@SuppressWarnings("unchecked")
		final List<String> types = (List<String>) mConfig.getSell_config().get(
				"infotype");
		if (types != null) {
			mOptionList.removeAllViews();
			for (int i = 0; i < types.size(); i++) {
				if (TextUtils.isEmpty(types.get(i))) {
					CorePreferences.ERROR("Empty info type value.");
					continue;
				}
				final String type = types.get(i).trim();
				if ("\u4efb\u610f".equals(type)) {
					continue;
				}
				CorePreferences.DEBUG("Info type: " + type);
				if (type.equals("\u4f4f\u5b85")) {
					addOption(type, R.drawable.ico_publish_type_residence,
							new Runnable() {
								@Override
								public void run() {
									Intent intent = new Intent(PublishHomeActivity.this,
											PublishSellWantActivity.class);
									addCommonParameters(intent, type);
									startActivity(intent);
								}
							});
				} else if (type.equals("\u522b\u5885")) {
					addOption(type, R.drawable.ico_publish_type_villa,
							new Runnable() {
								@Override
								public void run() {
									Intent intent = new Intent(PublishHomeActivity.this,
											PublishSellWantActivity.class);
									addCommonParameters(intent, type);
									startActivity(intent);
								}
							});
				} else if (type.equals("\u5199\u5b57\u697c")) {
					addOption(type, R.drawable.ico_publish_type_office,
							new Runnable() {
								@Override
								public void run() {
									Intent intent = new Intent(PublishHomeActivity.this,
											PublishSellWantActivity.class);
									addCommonParameters(intent, type);
									startActivity(intent);
								}
							});
				} else if (type.equals("\u5546\u94fa")) {
					addOption(type, R.drawable.ico_publish_type_shop,
							new Runnable() {
								@Override
								public void run() {
									Intent intent = new Intent(PublishHomeActivity.this,
											PublishSellWantActivity.class);
									addCommonParameters(intent, type);
									startActivity(intent);
								}
							});
				} else if (type.equals("\u5382\u623f\u4ed3\u5e93")) {
					addOption(type, R.drawable.ico_publish_type_factory,
							new Runnable() {
								@Override
								public void run() {
									Intent intent = new Intent(PublishHomeActivity.this,
											PublishSellWantActivity.class);
									addCommonParameters(intent, type);
									startActivity(intent);
								}
							});
				} else if (type.equals("\u8f66\u5e93\u8f66\u4f4d")) {
					addOption(type, R.drawable.ico_publish_type_garage,
							new Runnable() {
								@Override
								public void run() {
									Intent intent = new Intent(PublishHomeActivity.this,
											PublishSellWantActivity.class);
									addCommonParameters(intent, type);
									startActivity(intent);
								}
							});
				} else if (type.equals("\u5382\u623f\u4ed3\u5e93\u8f66\u5e93")) {
					addOption(type,
							R.drawable.ico_publish_type_factory_garage,
							new Runnable() {
								@Override
								public void run() {
									Intent intent = new Intent(
											PublishHomeActivity.this,
											PublishSellWantActivity.class);
									addCommonParameters(intent, type);
									startActivity(intent);
								}
							});
				} else {
					CorePreferences.ERROR("Unsupported info type: " + type);
				}
			}
			addDivide();
		}
	}


	/**
	 * Picks one of two titles by isSell and adds a single row through the cfj layout; its Runnable
	 * has an empty body.
	 */
	private void addCFJOption() {
		String tittle=null;
		if(isSell){
			tittle="评估房源价格";
		}else {
			tittle="评估求购房源预算";
		}
		addCFJOption(tittle, R.drawable.icon_cfj_assess_org,
				new Runnable() {
					@Override
					public void run() {
	
					}
				});
	}

	/**
	 * Builds the rent-offer list, mapping each known type to its own rent form activity; it does
	 * not change isSell.
	 */
	private void createOptionListForRentOffer() {
		CorePreferences.DEBUG("Create option list for rent-offer");

		List<String> types = new ArrayList<String>();

		// The string literal passed to isEmpty is never empty, so only the sell-config null check
		// decides; with no sell config, types stays an empty list.
		if (mConfig.getSell_config() != null &&
				!TextUtils.isEmpty("infotype")) {
			types = (List<String>) mConfig.getSell_config().get(
					"infotype");
		}

		// An empty list still clears the rows and adds the divider, so a missing sell config
		// leaves just one divider showing.
		if (types != null) {
			mOptionList.removeAllViews();
			for (int i = 0; i < types.size(); i++) {
				if (TextUtils.isEmpty(types.get(i))) {
					CorePreferences.ERROR("Empty info type value.");
					continue;
				}
				final String type = types.get(i).trim();
				if ("\u4efb\u610f".equals(type)) {
					continue;
				}
				CorePreferences.DEBUG("Info type: " + type);
				if (type.equals("\u4f4f\u5b85")) {
					addOption(type, R.drawable.ico_publish_type_residence,
							new Runnable() {
						@Override
						public void run() {
							Intent intent = new Intent(PublishHomeActivity.this,
									PublishRentResidenceActivity.class);
							addCommonParameters(intent, type);
							startActivity(intent);
						}
					});
				} else if (type.equals("\u522b\u5885")) {
					addOption(type, R.drawable.ico_publish_type_villa,
							new Runnable() {
						@Override
						public void run() {
							Intent intent = new Intent(PublishHomeActivity.this,
									PublishRentVillaActivity.class);
							addCommonParameters(intent, type);
							startActivity(intent);
						}
					});
				} else if (type.equals("\u5199\u5b57\u697c")) {
					addOption(type, R.drawable.ico_publish_type_office,
							new Runnable() {
						@Override
						public void run() {
							Intent intent = new Intent(PublishHomeActivity.this,
									PublishRentOfficeActivity.class);
							addCommonParameters(intent, type);
							startActivity(intent);
						}
					});
				} else if (type.equals("\u5546\u94fa")) {
					addOption(type, R.drawable.ico_publish_type_shop,
							new Runnable() {
						@Override
						public void run() {
							Intent intent = new Intent(PublishHomeActivity.this,
									PublishRentShopActivity.class);
							addCommonParameters(intent, type);
							startActivity(intent);
						}
					});
				} else if (type.equals("\u5382\u623f\u4ed3\u5e93")) {
					addOption(type, R.drawable.ico_publish_type_factory,
							new Runnable() {
						@Override
						public void run() {
							Intent intent = new Intent(PublishHomeActivity.this,
									PublishRentFactoryActivity.class);
							addCommonParameters(intent, type);
							startActivity(intent);
						}
					});
				} else if (type.equals("\u8f66\u5e93\u8f66\u4f4d")) {
					addOption(type, R.drawable.ico_publish_type_garage,
							new Runnable() {
						@Override
						public void run() {
							Intent intent = new Intent(PublishHomeActivity.this,
									PublishRentGarageActivity.class);
							addCommonParameters(intent, type);
							startActivity(intent);
						}
					});
				} else if (type.equals("\u5382\u623f\u4ed3\u5e93\u8f66\u5e93")) {
					addOption(type,
							R.drawable.ico_publish_type_factory_garage,
							new Runnable() {
								@Override
								public void run() {
									Intent intent = new Intent(
											PublishHomeActivity.this,
											PublishRentFactoryActivity.class);
									addCommonParameters(intent, type);
									startActivity(intent);
								}
							});
				} else {
					CorePreferences.ERROR("Unsupported info type: " + type);
				}
			}
			addDivide();
		}
	}

	/**
	 * Builds the rent-want list; each known type opens PublishRentWantActivity and differs only in
	 * icon and type extra.
	 */
	private void createOptionListForRentWant() {
		CorePreferences.DEBUG("Create option list for rent-want");

		List<String> types = null;
		// Any exception while reading the config, such as mConfig or the sell config being null,
		// is printed and leaves types null.
		try {
			types = (List<String>) mConfig.getSell_config().get(
					"infotype");
		}catch (Exception e){
			e.printStackTrace();
		}

		// With types null the old rows stay and no divider is added, unlike the rent-offer
		// builder, which starts from an empty list.
		if (types != null) {
			mOptionList.removeAllViews();
			for (int i = 0; i < types.size(); i++) {
				if (TextUtils.isEmpty(types.get(i))) {
					CorePreferences.ERROR("Empty info type value.");
					continue;
				}
				final String type = types.get(i).trim();
				if ("\u4efb\u610f".equals(type)) {
					continue;
				}
				CorePreferences.DEBUG("Info type: " + type);
				if (type.equals("\u4f4f\u5b85")) {
					addOption(type, R.drawable.ico_publish_type_residence,
							new Runnable() {
						@Override
						public void run() {
							Intent intent = new Intent(PublishHomeActivity.this,
									PublishRentWantActivity.class);
							addCommonParameters(intent, type);
							startActivity(intent);
						}
					});
				} else if (type.equals("\u522b\u5885")) {
					addOption(type, R.drawable.ico_publish_type_villa,
							new Runnable() {
						@Override
						public void run() {
							Intent intent = new Intent(PublishHomeActivity.this,
									PublishRentWantActivity.class);
							addCommonParameters(intent, type);
							startActivity(intent);
						}
					});
				} else if (type.equals("\u5199\u5b57\u697c")) {
					addOption(type, R.drawable.ico_publish_type_office,
							new Runnable() {
						@Override
						public void run() {
							Intent intent = new Intent(PublishHomeActivity.this,
									PublishRentWantActivity.class);
							addCommonParameters(intent, type);
							startActivity(intent);
						}
					});
				} else if (type.equals("\u5546\u94fa")) {
					addOption(type, R.drawable.ico_publish_type_shop,
							new Runnable() {
						@Override
						public void run() {
							Intent intent = new Intent(PublishHomeActivity.this,
									PublishRentWantActivity.class);
							addCommonParameters(intent, type);
							startActivity(intent);
						}
					});
				} else if (type.equals("\u5382\u623f\u4ed3\u5e93")) {
					addOption(type, R.drawable.ico_publish_type_factory,
							new Runnable() {
						@Override
						public void run() {
							Intent intent = new Intent(PublishHomeActivity.this,
									PublishRentWantActivity.class);
							addCommonParameters(intent, type);
							startActivity(intent);
						}
					});
				} else if (type.equals("\u8f66\u5e93\u8f66\u4f4d")) {
					addOption(type, R.drawable.ico_publish_type_garage,
							new Runnable() {
						@Override
						public void run() {
							Intent intent = new Intent(PublishHomeActivity.this,
									PublishRentWantActivity.class);
							addCommonParameters(intent, type);
							startActivity(intent);
						}
					});
				} else if (type.equals("\u5382\u623f\u4ed3\u5e93\u8f66\u5e93")) {
					// As in the other builders, the factory-garage type has its own icon; here it
					// goes to the same want activity as all other types.
					addOption(type,
							R.drawable.ico_publish_type_factory_garage,
							new Runnable() {
								@Override
								public void run() {
									Intent intent = new Intent(
											PublishHomeActivity.this,
											PublishRentWantActivity.class);
									addCommonParameters(intent, type);
									startActivity(intent);
								}
							});
				} else {
					CorePreferences.ERROR("Unsupported info type: " + type);
				}
			}
			addDivide();
		}
	}
}
