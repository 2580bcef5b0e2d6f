/*
 * Dialog listing the houses of one block for sale or for rent, filtered by a room or price choice
 * picked from a popup. Callers configure it through one of the setInfoData overloads. Each
 * overload resets the filter state, then runs initView, initData, initPop and refreshData in that
 * order: the popup needs btn_room from initView, and the fetch needs the adapter and RefreshInfo
 * from initData. Pull-down calls refreshData to reload from scratch and pull-up calls getMoreData
 * to append. Both pass the current filter fields to a GetHouseListTask along with the list,
 * adapter and empty-state view.
 */
package com.jalrarix.newhouse.ui.mapsearch;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jalrarix.core.util.RefreshInfo;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshBase;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshListView;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.application.NewHouseApplication;
import com.jalrarix.newhouse.constant.AppArrays;
import com.jalrarix.newhouse.model.HouseBaseInfo;
import com.jalrarix.newhouse.model.SecondHouse;
import com.jalrarix.newhouse.task.GetHouseListTask;
import com.jalrarix.newhouse.ui.secondhouse.adapter.HouseListAdapter;
import com.jalrarix.newhouse.ui.secondrent.SecondRentDetailActivity;
import com.jalrarix.newhouse.ui.secondsell.SecondSellDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class BlockListDialog extends Dialog {

	/**
	 * Kept to start the detail activities and to build the adapters and popup.
	 */
	private Context                    context;
	private PullToRefreshListView      listView;
	private View                       nodata_layout;

	private HouseListAdapter           adapter;
	private RefreshInfo                refreshInfo;
	private TextView                   tv_block;
	private TextView                   btn_room;
	/**
	 * Popup choices: room counts in sell mode and price ranges otherwise, rebuilt on every
	 * setInfoData call.
	 */
	private RoomListAdapter<String>    arrayadapter;
	private PopupWindow                roomPop;
	private String                     app;
	private String                     blockId;
	private String                     blockName;
	/**
	 * Filter values sent with every fetch; roomValue and priceValue are later replaced by the id
	 * of the popup row the user picks.
	 */
	private int                        priceValue;
	private int                        resource;
	private int                        buildarea;
	private int                        roomValue;
	private int                        rentType;
	/**
	 * Both setInfoData overloads reset these to empty strings before the first fetch.
	 */
	private String                     lowestPrice;
	private String                     highestPrice;
	NewHouseApplication                mApplicaiton;
	private HouseBaseInfo              searchConfig;
	private String                     school;
	private String                     houseCount;
	private String                     averagePrice;

	public BlockListDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
		mApplicaiton = (NewHouseApplication) context.getApplicationContext();
	}

	public BlockListDialog(Context context) {
		super(context);
		this.context = context;
		mApplicaiton = (NewHouseApplication) context.getApplicationContext();
	}

	/**
	 * Sets up the dialog from map filter values and clears room, school, count and average price
	 * so nothing from an earlier block carries over. The content view holding these ids must
	 * already be set, since initView looks them up.
	 */
	public void setInfoData(String app, String blockId, String blockName,
			int priceValue, int resource, int buildarea, int rentType,HouseBaseInfo searchConfig) {
		this.app = app;
		this.blockId = blockId;
		this.blockName = blockName;
		this.priceValue = priceValue;
		this.resource = resource;
		this.buildarea = buildarea;
		this.rentType = rentType;
		this.roomValue = 0;
		this.school = null;
		this.houseCount = null;
		this.averagePrice = null;
		this.searchConfig=searchConfig;
		lowestPrice = "";
		highestPrice = "";
		initView();
		initData();
		initPop();
		refreshData();
	}
	/**
	 * Variant carrying school and summary figures; price, source, area and rent type are zeroed,
	 * while roomValue keeps whatever value it already held.
	 */
	public void setInfoData(String app, String blockId, String blockName,
							String school, String houseCount,String averagePrice,HouseBaseInfo searchConfig) {
		this.app = app;
		this.blockId = blockId;
		this.blockName = blockName;
		this.priceValue = 0;
		this.resource = 0;
		this.buildarea = 0;
		this.rentType = 0;
		this.school=school;
		this.houseCount=houseCount;
		// Cuts at the first dot to drop the fraction, e.g. "12345.67" becomes "12345"; null or a
		// value without a dot is kept as given.
		if(averagePrice!=null&&averagePrice.indexOf('.')!=-1){
			this.averagePrice=averagePrice.substring(0,averagePrice.indexOf('.'));
		}else{
			this.averagePrice=averagePrice;
		}

		this.searchConfig=searchConfig;
		lowestPrice = "";
		highestPrice = "";
		initView();
		initData();
		initPop();
		refreshData();
	}

	/**
	 * 获取宽度
	 */
    private int getWidth(String text,int fontSizeSp){
    	// Returns 0 for null or empty text. Otherwise the sp size is scaled to px with rounding,
    	// e.g. scaledDensity 2.0 and 14sp give 28.5 px, and a Paint measures the text at that
    	// size.
    	if(TextUtils.isEmpty(text))
    		return 0;
        float fontScale=getContext().getResources().getDisplayMetrics().scaledDensity;
        float fontSizePx=fontScale*fontSizeSp+0.5f;
        Paint p=new Paint();
        p.setTextSize(fontSizePx);
        return (int)p.measureText(text);
    }

	protected void initView() {
		tv_block = (TextView) findViewById(R.id.tv_block);
		final TextView tv_school = (TextView) findViewById(R.id.tv_school);
		final TextView tv_house_num= (TextView) findViewById(R.id.tv_house_num);
		final TextView tv_price= (TextView) findViewById(R.id.tv_price);

		// In sell mode the school, house count and average price labels appear only when those
		// values are present.
		if("sell".equals(app)){
			if(TextUtils.isEmpty(school)){
				tv_school.setVisibility(View.GONE);
			}else{
				tv_school.setText(school);
				// With a school shown, a name longer than 7 characters keeps its first 6 plus an
				// ellipsis, e.g. an 8-character name becomes 6 characters and "…".
				if(blockName.length()>7){
					blockName=blockName.substring(0,6)+"…";
				}
			}
			tv_house_num.setVisibility(houseCount==null?View.GONE:View.VISIBLE);
			tv_house_num.setText(String.format("%s套",houseCount));
			tv_price.setVisibility(averagePrice==null?View.GONE:View.VISIBLE);
			tv_price.setText(String.format("均价%s元/㎡", averagePrice));
		}else{
			// Other modes show only the block name, so the title gets vertical padding of the
			// length5 dimension and the count/price row and school label are hidden.
			final int paddingTopBottom=getContext().getResources().getDimensionPixelOffset(R.dimen.length5);
			tv_block.setPadding(0, paddingTopBottom, 0, paddingTopBottom);
			findViewById(R.id.layout_num_price).setVisibility(View.GONE);
			tv_school.setVisibility(View.GONE);
		}
		// Set after the branch so that the shortened name is the one shown.
		tv_block.setText(blockName);

		btn_room = (TextView) findViewById(R.id.btn_room);
		nodata_layout = findViewById(R.id.nodata_layout);
		listView = (PullToRefreshListView) findViewById(R.id.listView);

		// 初始化listview控件
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {

			// Pull-down restarts from the first page; pull-up asks for the next page.
			@Override
			public void onHeaderRefresh() {
				refreshData();
			}

			@Override
			public void onFooterRefresh() {
				getMoreData();
			}
		});

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> arg0, View view,
					int position, long id) {
				Intent intent;
				// Sell listings open the sale detail screen and anything else opens the rent
				// detail screen; both get the house id under "id", and the cast needs each list
				// item to be a SecondHouse.
				if (app.equals("sell")) {
					intent = new Intent(context, SecondSellDetailActivity.class);
				} else {
					intent = new Intent(context, SecondRentDetailActivity.class);
				}
				intent.putExtra("id", ((SecondHouse) adapter.getItem(position)).getId());
				context.startActivity(intent);
			}
		});
		btn_room.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int[] pos = new int[2];
				v.getLocationOnScreen(pos);
				// Fits the popup below the button. The room left is the screen height minus the
				// button's bottom edge minus a 15 px margin, e.g. screen 1920 with button top 1500
				// and height 100 leaves 305, which beats the initial 640. The clamped height is
				// written back, so later opens start from it.
				int screenHeight = mApplicaiton.getScreenHeight();
				int popTotalHeight = screenHeight - pos[1] - v.getHeight() - 15;
				int height = Math.min(roomPop.getHeight(), popTotalHeight);
				// Shifting left by the length15 dimension and widening by the same amount keeps
				// the popup's right edge on the button's right edge.
				int dx=getContext().getResources().getDimensionPixelSize(R.dimen.length15);
				int x = pos[0]-dx;
				int y = pos[1] + v.getHeight();
				roomPop.setHeight(height);
				roomPop.setWidth(v.getWidth()+dx);
				roomPop.showAtLocation(v, Gravity.NO_GRAVITY, x, y);
			}
		});
	}

	protected void initData() {

		// Each configuration gets a fresh RefreshInfo and HouseListAdapter, which discards the
		// paging state and items of a previous block.
		refreshInfo = new RefreshInfo();

		adapter = new HouseListAdapter(context, app);

		listView.setAdapter(adapter);

	}

	private void initPop() {
		// Focusable popup, at first 250 px wide and a third of the screen tall, dismissed only
		// through a row pick or focus loss since outside touches are off.
		roomPop = new PopupWindow(context);
		View view = LayoutInflater.from(context).inflate(R.layout.room_pop,
				null);
		roomPop.setAnimationStyle(R.style.AnimationFade);
		roomPop.setWidth(250);
		roomPop.setHeight((int) (mApplicaiton.getScreenHeight() / 3));
		roomPop.setContentView(view);
		roomPop.setFocusable(true);
		roomPop.setTouchable(true);
		roomPop.setBackgroundDrawable(context.getResources().getDrawable(
				android.R.color.transparent));

		roomPop.setOutsideTouchable(false);
		ListView roomlist = (ListView) view.findViewById(R.id.room_list);
		if (app.equals("sell")) {
			btn_room.setText(R.string.text_room_choose);
			arrayadapter = new RoomListAdapter<String>(context,
					R.id.h_name, AppArrays.getRoom());
		} else {
			btn_room.setText(R.string.text_price_choose);
			// Price rows come from the search config's "price_default" entry when it is present
			// and non-empty; otherwise the built-in price array is used.
			if(searchConfig!=null&&searchConfig.getSell_config()!=null&&searchConfig.getSell_config().get("price_default")!=null&&((ArrayList) searchConfig.getSell_config().get("price_default")).size()>0){
				arrayadapter = new RoomListAdapter<String>(context,
						R.id.h_name, (List) searchConfig.getSell_config().get("price_default"));
			}else{
			arrayadapter = new RoomListAdapter<String>(context,
					R.id.h_name, AppArrays.getPrice());
			}
		}
		arrayadapter.setRoom(true);
		arrayadapter.notifyDataSetChanged();
		roomlist.setAdapter(arrayadapter);
		roomlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View view,
					int position, long id) {
				// Marks the picked row, closes the popup and stores the row id as the room filter
				// in sell mode or the price filter otherwise, then reloads from the first page.
				arrayadapter.setPositionClick(position);
				arrayadapter.notifyDataSetChanged();
				roomPop.dismiss();
				if (app.equals("sell")) {
					roomValue = (int) id;
				} else {
					priceValue = (int) id;
				}
				refreshData();
			}
		});
	}

	/**
	 * 刷新数据
	 */
	public void refreshData() {
		// Clears the shown items and sets refreshInfo.refresh to true before the task starts;
		// nothing is fetched while app is empty.
		adapter.clear();
		adapter.notifyDataSetChanged();

		refreshInfo.refresh = true;
		if (!TextUtils.isEmpty(app))
			new GetHouseListTask(context, listView, refreshInfo, adapter, app,
					blockId, resource, priceValue, lowestPrice, highestPrice,
					buildarea, roomValue, rentType, nodata_layout).execute();
	}

	/**
	 * 获取更多数据
	 */
	public void getMoreData() {
		// Leaves current items in place and sets the shared refresh flag to false, so this fetch
		// follows the earlier pages.
		refreshInfo.refresh = false;
		if (!TextUtils.isEmpty(app))
			new GetHouseListTask(context, listView, refreshInfo, adapter, app,
					blockId, resource, priceValue, lowestPrice, highestPrice,
					buildarea, roomValue, rentType, nodata_layout).execute();
	}

	/**
	 * dp转换为px
	 */
	public int dp2px(Context context, float dpVal) {
		// Adds 0.5 before truncating to round to the nearest pixel, e.g. 10dp at density 3.0 gives
		// 30.5, returned as 30.
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpVal * scale + 0.5f);
	}
}
