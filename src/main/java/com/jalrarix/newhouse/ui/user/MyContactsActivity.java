/*
 * Shows the user's contacted-house history in three tabs: new homes, second-hand sales and
 * rentals. Each time the screen resumes, GetContactListTask loads all three lists through
 * CallHistoryManager into activity fields, then draws the list for the current tab with refreshUI.
 * Switching tabs redraws from those cached lists without reloading. Tapping an item opens the
 * matching detail screen, and long-pressing offers a delete that runs in the background before the
 * item is removed from the adapter. The shared showType field decides which list, detail screen
 * and history category are used.
 */
package com.jalrarix.newhouse.ui.user;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.JsonParseException;
import com.jalrarix.core.activity.BaseListActivity;
import com.jalrarix.core.reflect.ReflectException;
import com.jalrarix.core.task.CommonAsyncTask;
import com.jalrarix.core.view.HeadNavigateView;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.application.NewHouseApplication;
import com.jalrarix.newhouse.model.HouseInfo;
import com.jalrarix.newhouse.tool.AppMethods;
import com.jalrarix.newhouse.tool.CallHistoryManager;
import com.jalrarix.newhouse.ui.newhome.NewHouseDetailActivity;
import com.jalrarix.newhouse.ui.secondhouse.adapter.ContactsHouseListAdapter;
import com.jalrarix.newhouse.ui.secondrent.SecondRentDetailActivity;
import com.jalrarix.newhouse.ui.secondsell.SecondSellDetailActivity;

import java.util.List;

public class MyContactsActivity extends BaseListActivity {

	/**
	 * Boolean intent extra; when true the whole header bar is hidden (defaults to false).
	 */
	public static final String INTENT_HIDE_HEADER = "hide_header";

	private String app;
	private HeadNavigateView head_view;
	private ListView listView;
	private Context context;
	private ContactsHouseListAdapter adapter;
	private LinearLayout nodata_layout;
	private TextView tv_nodata;
	/**
	 * Current tab key: "house", "sell" or "rent". The same strings select the CallHistoryManager
	 * category and the detail activity, and "house" makes the first load show new homes.
	 */
	private String showType = "house";
	private RadioGroup tab_group;
	private RadioButton tab_sell, tab_rent;
	/**
	 * Filled by GetContactListTask and read on each tab switch; they stay null until a load
	 * succeeds, which refreshUI treats as an empty list.
	 */
	private List<HouseInfo> newHouseInfo, rentHouseInfo, sellHouseInfo;

	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		setContentView(R.layout.user_common_layout);
		// Kept so the anonymous listeners and tasks below can build the adapter, dialogs and
		// intents.
		context = this;
	}

	@Override
	protected void initView() {
		head_view = (HeadNavigateView) findViewById(R.id.head_view);
		head_view.setTvTitleText(R.string.text_last_related);
		head_view.getBtn_left().setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		head_view.getBtn_right().setVisibility(View.INVISIBLE);
		boolean hide = getIntent().getBooleanExtra(INTENT_HIDE_HEADER, false);

		if (hide) {
			head_view.setVisibility(View.GONE);
		}

		listView = getListView();

		adapter = new ContactsHouseListAdapter(context, app,
				(NewHouseApplication) mApplication);
		listView.setAdapter(adapter);

		tab_group = (RadioGroup) findViewById(R.id.tab_group);
		tab_sell = (RadioButton) findViewById(R.id.bt_tab_sell);
		tab_rent = (RadioButton) findViewById(R.id.bt_tab_rent);

		// In cities with only new homes the tabs are hidden, so showType can only stay "house".
		if (AppMethods.isJustNewHouse(((NewHouseApplication) mApplication).cityManager
				.getCity())) {
			tab_group.setVisibility(View.GONE);
			tab_sell.setVisibility(View.GONE);
			tab_rent.setVisibility(View.GONE);
		}

		nodata_layout = (LinearLayout) findViewById(R.id.nodata_layout);
		tv_nodata = (TextView) findViewById(R.id.tv_nodata);

		tab_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// The adapter is emptied first so the click handler never sees items of the
				// previous tab under the new showType.
				adapter.clear();
				adapter.notifyDataSetChanged();
				if (checkedId == R.id.bt_tab_new) {
					showType = "house";
					refreshUI(newHouseInfo);
				} else if (checkedId == R.id.bt_tab_sell) {
					showType = "sell";
					refreshUI(sellHouseInfo);
				} else if (checkedId == R.id.bt_tab_rent) {
					showType = "rent";
					refreshUI(rentHouseInfo);
				}
				// Runs after showType has been updated, so the indicator follows the newly checked
				// tab.
				showIndicator();
			}
		});

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The item's shape depends on the tab: new-home entries are read through
				// getNewHouse(), while sale and rent entries are read through getSellOrRent().
				HouseInfo info = (HouseInfo) adapter.getItem(position);
				Intent intent = new Intent();
				Class<?> cls = null;
				if (showType.equals("house")) {
					cls = NewHouseDetailActivity.class;
					intent.putExtra("h_id", info
							.getNewHouse().getH_id());
					intent.putExtra("channel", info
							.getNewHouse().getH_channel_new());
					intent.putExtra("outline_house",
							info.getNewHouse());
				} else if (showType.equals("rent")) {
					cls = SecondRentDetailActivity.class;
					intent.putExtra("id", info
							.getSellOrRent().getId());
				} else if (showType.equals("sell")) {
					cls = SecondSellDetailActivity.class;
					intent.putExtra("id", info
							.getSellOrRent().getId());
				}
				intent.setClass(context, cls);
				intent.putExtra("FROM_BLOCK_LIST",
						"");
				startActivity(intent);
			}
		});

		listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					final int position, long id) {
				// A one-entry menu, so which == 0 always means delete.
				String[] items = { "删除" };
				AlertDialog.Builder dialog = new AlertDialog.Builder(context).setItems(
						items, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								if (0 == which) {
									delContact(position);
								}
							}
						});

				dialog.create().show();
				// Returning true consumes the long press, so the item click does not also open a
				// detail screen.
				return true;
			}
		});
	}

	/**
	 * indicator1, indicator2 and indicator3 are the underlines for the new, sell and rent tabs, in
	 * that order.
	 */
	private void showIndicator() {
		if (showType.equals("house")) {
			findViewById(R.id.indicator1).setVisibility(View.VISIBLE);
			findViewById(R.id.indicator2).setVisibility(View.INVISIBLE);
			findViewById(R.id.indicator3).setVisibility(View.INVISIBLE);
		} else if (showType.equals("sell")) {
			findViewById(R.id.indicator1).setVisibility(View.INVISIBLE);
			findViewById(R.id.indicator2).setVisibility(View.VISIBLE);
			findViewById(R.id.indicator3).setVisibility(View.INVISIBLE);
		} else if (showType.equals("rent")) {
			findViewById(R.id.indicator1).setVisibility(View.INVISIBLE);
			findViewById(R.id.indicator2).setVisibility(View.INVISIBLE);
			findViewById(R.id.indicator3).setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void initData() {

	}

	private class GetContactListTask extends CommonAsyncTask<List<HouseInfo>> {
		/**
		 * Copy of the activity's tab taken when the task is created; the result is drawn for the
		 * activity's current tab, which the user may have switched while loading.
		 */
		String showType;

		/**
		 * Sets the loading message and shows the list area again, in case a previous empty result
		 * had hidden it.
		 */
		public GetContactListTask(Context context, String showType) {
			super(context);
			loadingresid = R.string.loading;
			this.showType = showType;
			listView.setVisibility(View.VISIBLE);
			nodata_layout.setVisibility(View.GONE);
		}

		@Override
		public List<HouseInfo> onDoInBackgroup() {
			// The three lists are stored in the activity's fields; the result itself is unused
			List<HouseInfo> houselist = null;
			// If any call throws, the later assignments are skipped, so those lists keep their
			// values from the previous load, or null on the first load.
			try {
				CallHistoryManager manager = new CallHistoryManager(
						(NewHouseApplication) mApplication);
				newHouseInfo = manager
						.getCallHistoryWithCast("house");
				sellHouseInfo = manager
						.getCallHistoryWithCast("sell");
				rentHouseInfo = manager
						.getCallHistoryWithCast("rent");
			} catch (ReflectException e) {
				e.printStackTrace();
			} catch (JsonParseException e) {
				e.printStackTrace();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			}
			return houselist;
		}

		@Override
		public void onAfterDoInBackgroup(List<HouseInfo> houselist) {

			// Reads the activity's live showType rather than the task's copy. If the user switched
			// tabs while loading, the new tab is drawn.
			if (MyContactsActivity.this.showType.equals("house"))
				refreshUI(newHouseInfo);
			if (MyContactsActivity.this.showType.equals("sell"))
				refreshUI(sellHouseInfo);
			if (MyContactsActivity.this.showType.equals("rent"))
				refreshUI(rentHouseInfo);
		}
	}

	/**
	 * Replaces the adapter content with the given list. A null or empty list hides the ListView
	 * and shows the no-contact message instead.
	 */
	private void refreshUI(List<HouseInfo> houselist) {
		adapter.clear();
		adapter.notifyDataSetChanged();
		if (houselist != null && houselist.size() > 0) {
			adapter.addAll(houselist);
			adapter.notifyDataSetChanged();
			listView.setVisibility(View.VISIBLE);
			nodata_layout.setVisibility(View.GONE);
		} else {
			adapter.notifyDataSetChanged();
			listView.setVisibility(View.GONE);
			nodata_layout.setVisibility(View.VISIBLE);
			tv_nodata.setText(R.string.text_nocontact_msg);
		}
	}

	/**
	 * Deletes the record at position under the current showType category in the background, then
	 * removes it from the adapter. The position is captured at long-press time, so it assumes the
	 * adapter has not changed in between.
	 */
	private void delContact(final int position) {
		new CommonAsyncTask<Boolean>(context) {
			@Override
			public void onAfterDoInBackgroup(Boolean v) {
				if (v) {
					adapter.remove(position);
					// When the last item is removed, the empty message is shown, the same as
					// refreshUI does for an empty list.
					if (adapter.getCount() <= 0) {
						listView.setVisibility(View.GONE);
						nodata_layout.setVisibility(View.VISIBLE);
						tv_nodata.setText(R.string.text_nocontact_msg);
					}
					adapter.notifyDataSetChanged();
				}
			}

			@Override
			public Boolean onDoInBackgroup() {
				HouseInfo houseInfo = (HouseInfo) adapter.getItem(position);
				new CallHistoryManager((NewHouseApplication) mApplication)
						.delCallHistory(houseInfo, showType);
				// Always reports success, so the UI removal happens whenever delCallHistory
				// returns without throwing.
				return true;
			}
		}.execute();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads all three lists every time the activity comes to the foreground, passing the tab
		// that is current at that moment.
		new GetContactListTask(MyContactsActivity.this, showType).execute();
	}

	@Override
	protected void clean() {
		// Guards against clean running before initView has created the adapter.
		if (adapter != null)
			adapter.clear();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Only the first back key-down finishes the activity; auto-repeat events are ignored.
			// Every key returns false, and the superclass handler is not called.
			if (event.getRepeatCount() == 0) {
				finish();
			}
		}

		return false;
	}

}
