/*
 * Lets the user pick a residential block, either from a list of blocks near the current location
 * or from keyword search results. Typing triggers a server search per change into key_list; the
 * location-based lookup fills nearby_list. A real row broadcasts the choose-finished action with
 * its id, name, district, street and average price. The "no search result" row opens
 * AddBlockActivity instead. Three receivers are registered in preparedCreate and unregistered in
 * onDestroy. One closes this screen on the choose-finished broadcast from either activity, one
 * reacts to Home and recent-apps presses, and one hides the nearby section after certain location
 * outcomes.
 */
package com.jalrarix.library.ui.secondsell;

import android.Manifest;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.jalrarix.library.R;
import com.jalrarix.library.adapter.DefineArrayAdapter;
import com.jalrarix.library.application.HouseTinkerApplicationLike;
import com.jalrarix.library.event.OnCityChange;
import com.jalrarix.library.profile.CityManager;
import com.jalrarix.library.task.GetBlockTask;
import com.jalrarix.library.task.LocationTask;
import com.jalrarix.library.ui.base.BaseCompatActivity;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.RxAndroidUtils;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.RxReqErrorListener;
import com.jalrarix.library.ui.news.view.HeadNavigateViewNew;
import com.jalrarix.library.ui.util.PermissionUtils;
import com.jalrarix.library.ui.util.StatusBarUtil;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.model.Block;
import com.jalrarix.taofang.net.http.BaseUrlService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BlockChooseActivity extends BaseCompatActivity implements RxReqErrorListener {


    /**
     * Expected values are "sell" or "rent". They are passed on to GetBlockTask, and mapped to 1 or
     * 2 for AddBlockActivity.
     */
    public static String INTENT_FROM_TYPE = "from_Type";

    private LinearLayout nearby_layout;

    private ListView nearby_list;

    private ListView key_list;

    private Context context;

    private EditText keywords;
    private Button search_close;
    private SimpleAdapter adapter;
    /**
     * Adapter for the single-row placeholder lists: no nearby data, no search result, or no
     * network.
     */
    private DefineArrayAdapter<String> array_adapter;

    private HomeKeyEventBroadCastReceiver homePress = new HomeKeyEventBroadCastReceiver();

    private boolean clickHome;//是否点击了下Home键或最近应用

    private String fromType;
    private HeadNavigateViewNew head_view;

    /**
     * Set by the location receiver. Once true, clearing the search keeps the nearby section
     * hidden. No code here sets it back to false.
     */
    private boolean outCity;

    /**
     * Static, so any code can register a dialog here for the Home-key receiver to dismiss.
     */
    public static Dialog lastChangeCityDialog;
    public static Dialog lastSetDialog;

    /**
     * 定位结果监听
     */
    private BroadcastReceiver mLocation = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // State 3 hides the nearby section and marks outCity only when location_CHANGE is
            // false. State 4 always does both. Any other state leaves the screen unchanged.
            int locationState = intent.getIntExtra("location_finish", 0);
            intent.getIntExtra("location_tag", 0);

            boolean isCity = intent.getBooleanExtra("location_CHANGE", false);
            switch (locationState) {
                case 3: {
                    nearby_layout.setVisibility(View.GONE);
                    if (!isCity) {
                        outCity = true;
                    }
                    break;
                }
                case 4: {
                    nearby_layout.setVisibility(View.GONE);
                    outCity = true;
                    break;
                }
                default:
                    break;
            }
        }

    };

    /**
     * Fires both for this screen's own broadcast and for the one sent by AddBlockActivity. Either
     * way the screen closes once a block has been chosen.
     */
    private BroadcastReceiver finishReceiver = new BroadcastReceiver(){
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.item_choose_block);
        StatusBarUtil.setStatusBarColorWithPaddingTop(this, Color.WHITE);
        context = this;
        registerReceiver(finishReceiver,new IntentFilter("com.jalrarix.newhouse.tool.ActionCode.INTENT_CHOOSE_BLOCK_FINISHED"));
        registerReceiver(homePress, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
        registerReceiver(mLocation, new IntentFilter("com.jalrarix.newhouse.intent.action.INTENT_ACTION_LOCATION_FINISH"));
    }

    @Override
    public void onCityChange(OnCityChange event) {
        // A city change reruns the permission check and the nearby lookup.
        doNearBy();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(finishReceiver);
        unregisterReceiver(homePress);
        unregisterReceiver(mLocation);
    }

    @Override
    protected void initView() {
        head_view = (HeadNavigateViewNew) findViewById(R.id.head_view);
        head_view.getBtn_left().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        keywords = (EditText) findViewById(R.id.keywords);
        search_close = (Button) findViewById(R.id.search_close);
        search_close.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Clearing the text also triggers onTextChanged with empty input, which applies
                // the same visibility rules.
                keywords.setText("");
                key_list.setVisibility(View.GONE);
                if (!outCity) {
                    nearby_layout.setVisibility(View.VISIBLE);
                } else {
                    nearby_layout.setVisibility(View.GONE);
                }
            }
        });
        keywords.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Every non-blank change starts a new request with the whole current text. Blank
                // input hides the results and shows the nearby section unless outCity is set.
                if (!TextUtils.isEmpty(keywords.getText().toString().trim())) {
                    search_close.setVisibility(View.VISIBLE);
                    fetchData();
                } else {
                    search_close.setVisibility(View.GONE);
                    key_list.setVisibility(View.GONE);
                    if (!outCity) {
                        nearby_layout.setVisibility(View.VISIBLE);
                    } else {
                        nearby_layout.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        nearby_layout = (LinearLayout) findViewById(R.id.nearby_layout);

        key_list = (ListView) findViewById(R.id.key_list);
        nearby_list = (ListView) findViewById(R.id.nearby_list);

        // One handler serves both lists. It reads the row's values back from the TextViews that
        // setKeyData binds, including the hidden id, district, street and price fields.
        AdapterView.OnItemClickListener list = new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterview, View view,
                                    int position, long arg3) {
                TextView h_id = (TextView) view.findViewById(R.id.h_id);
                TextView h_name = (TextView) view.findViewById(R.id.h_name);
                TextView h_district = (TextView) view.findViewById(R.id.b_district);
                TextView h_streetname = (TextView) view.findViewById(R.id.b_streetname);
                TextView h_ave_price = (TextView) view.findViewById(R.id.h_ave_price);

                String blockId = h_id.getText().toString();
                String blockName = h_name.getText().toString();
                String blockAveprice = h_ave_price.getText().toString();
                String nodata_nearby = getResources().getString(R.string.text_block_nearby_nodata);
                String nodata_keysearch = getResources().getString(R.string.text_block_keysearch_nodata);
                String nodata_keyword = getResources().getString(R.string.text_keysearch_nodata);
                // Placeholder rows are recognised by their text. Rows with the nearby-no-data or
                // no-network text do nothing; the no-search-result row opens the add-block screen.
                if (!blockName.equals(nodata_nearby) && !blockName.equals(nodata_keyword)) {
                    if (blockName.equals(nodata_keysearch)) {
                        Intent intent = new Intent(context, AddBlockActivity.class);
                        // A fromType other than "sell" or "rent" sends no extra, so
                        // AddBlockActivity sees 0 and does not preload its config.
                        if (fromType.equals("sell")) {
                            intent.putExtra(AddBlockActivity.INTENT_FROM_TYPE, 1);
                        } else if (fromType.equals("rent")) {
                            intent.putExtra(AddBlockActivity.INTENT_FROM_TYPE, 2);
                        }
                        startActivity(intent);
                    } else {
                        Intent intent_returnchoose = new Intent("com.jalrarix.newhouse.tool.ActionCode.INTENT_CHOOSE_BLOCK_FINISHED");
                        intent_returnchoose.putExtra("blockId", blockId);
                        intent_returnchoose.putExtra("blockName", blockName);
                        intent_returnchoose.putExtra("district", h_district.getText().toString());
                        intent_returnchoose.putExtra("street", h_streetname.getText().toString());
                        intent_returnchoose.putExtra("sellaverprice", blockAveprice);

                        sendBroadcast(intent_returnchoose);
                        finish();
                    }
                }
            }

        };

        key_list.setOnItemClickListener(list);
        nearby_list.setOnItemClickListener(list);
    }

    @Override
    protected void initData() {
        fromType = getIntent().getStringExtra(INTENT_FROM_TYPE);
        HouseTinkerApplicationLike houseApp = HouseTinkerApplicationLike.getInstance();
        // The nearby list is only fetched when the located city matches the app's current city.
        // Otherwise the section keeps its layout default until a city change arrives.
        if (CityManager.getInstance().getLocationCity().equals(houseApp.getCityName())) {
            doNearBy();
        }
    }

    private void doNearBy() {
        // If permission is denied, the nearby section is hidden. If it is granted, a fresh
        // location fix drives the lookup.
        PermissionUtils.getPermissions(this, Manifest.permission.ACCESS_FINE_LOCATION, granted -> {
            if (!granted) {
                nearby_layout.setVisibility(View.GONE);
            } else {
                nearby_layout.setVisibility(View.VISIBLE);
                relocation();
            }
        });
    }

    private void relocation() {
        LocationTask task = new LocationTask(context, R.string.text_locationing_wait);
        task.setTag(-1);
        task.execute();
        // Chains two tasks: the location fix feeds GetBlockTask, whose block list fills
        // nearby_list.
        task.setLocationListener(new LocationTask.LocationListener() {
            @Override
            public void onFinish(Location location, boolean isChangeCity) {
                GetBlockTask task = new GetBlockTask(context, location, fromType);
                task.setBlockTaskListener(new GetBlockTask.GetBlockTaskListener() {
                    @Override
                    public void onFinish(List<Block> blocks) {
                        // An empty or null result swaps in the single nearby-no-data row.
                        if (blocks != null && blocks.size() > 0) {
                            if (blocks.size() > 0) {
                                setKeyData(setBlockMap(blocks), nearby_list);
                            } else {
                                setNoKeyData(getResources().getString(R.string.text_block_nearby_nodata), nearby_list);
                            }
                        } else {
                            setNoKeyData(getResources().getString(R.string.text_block_nearby_nodata), nearby_list);
                        }
                    }
                });
                task.execute();
            }
        });
    }

    /**
     * The from-keys must match the map keys written by setBlockMap, and each one lands in the view
     * id at the same position. For example "district" is bound to R.id.b_district, which the click
     * handler reads back.
     */
    private void setKeyData(List<HashMap<String, String>> datalist, ListView list) {
        adapter = new SimpleAdapter(context,
                datalist, R.layout.keysearch_item,
                new String[]{"h_id", "h_name", "district", "streetname", "sellaverprice"},
                new int[]{R.id.h_id, R.id.h_name, R.id.b_district, R.id.b_streetname, R.id.h_ave_price});
        adapter.notifyDataSetChanged();
        list.setAdapter(adapter);
    }

    /**
     * Shows a single row holding notice, whose text the click handler compares against the same
     * string resources.
     */
    private void setNoKeyData(String notice, ListView list) {
        array_adapter = new DefineArrayAdapter<String>(
                context, R.id.h_name, new String[]{notice});
        array_adapter.notifyDataSetChanged();
        list.setAdapter(array_adapter);

    }

    private void setNoNetWork(ListView list) {
        array_adapter = new DefineArrayAdapter<String>(context, R.id.h_name, new String[]{getResources().getString(R.string.text_keysearch_nodata)});
        array_adapter.notifyDataSetChanged();
        list.setAdapter(array_adapter);

    }

    /**
     * Converts each Block into the string map that setKeyData binds, one map per block in list
     * order.
     */
    private List<HashMap<String, String>> setBlockMap(List<Block> list) {
        List<HashMap<String, String>> datalist = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            HashMap<String, String> data = new HashMap<>();
            Block info = list.get(i);
            data.put("h_id", info.getId());
            data.put("h_name", info.getBlockname());
            data.put("district", info.getDistrict());
            data.put("streetname", info.getStreetname());
            data.put("sellaverprice", info.getSellaverprice());
            datalist.add(data);
        }
        return datalist;
    }

    private void fetchData() {
        RetrofitSingleton.create(BaseUrlService.class).getSecondHouseListBySearch(keywords.getText().toString())
                .compose(RxAndroidUtils.asyncAndError(this)).subscribe(akeys -> {
            if (nearby_layout != null) {
                nearby_layout.setVisibility(View.GONE);
            }
            if (key_list != null) {
                key_list.setVisibility(View.VISIBLE);
            }

            // A successful but empty result shows the no-search-result row, and tapping it leads
            // to AddBlockActivity.
            if (akeys != null && akeys.size() > 0) {
                setKeyData(setBlockMap(akeys), key_list);
            } else {
                setNoKeyData(getResources().getString(R.string.text_block_keysearch_nodata), key_list);
            }
        });
    }

    class HomeKeyEventBroadCastReceiver extends BroadcastReceiver {
        static final String SYSTEM_DIALOG_REASON_KEY = "reason";

        static final String SYSTEM_DIALOG_REASON_RECENT_APPS = "recentapps";

        static final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // ACTION_CLOSE_SYSTEM_DIALOGS carries a "reason" extra. Only "homekey" and
            // "recentapps" are handled, and both clear the search and dismiss the static dialogs
            // in the same way.
            if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                //获取当前目标的状态，home,back,app切换
                String reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY);
                if (reason != null) {
                    if (reason.equals(SYSTEM_DIALOG_REASON_HOME_KEY)) {
                        //short home key
                        clickHome = true;
                        keywords.setText("");
                        key_list.setVisibility(View.GONE);
                        if (lastChangeCityDialog != null && lastChangeCityDialog.isShowing()) {
                            lastChangeCityDialog.dismiss();
                        }
                        if (lastSetDialog != null && lastSetDialog.isShowing()) {
                            lastSetDialog.dismiss();
                        }
                    } else if (reason.equals(SYSTEM_DIALOG_REASON_RECENT_APPS)) {
                        //long home key show app list
                        clickHome = true;
                        keywords.setText("");
                        key_list.setVisibility(View.GONE);
                        if (lastChangeCityDialog != null && lastChangeCityDialog.isShowing()) {
                            lastChangeCityDialog.dismiss();
                        }
                        if (lastSetDialog != null && lastSetDialog.isShowing()) {
                            lastSetDialog.dismiss();
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onRxError(int errCode, boolean showErrPage, RxAndroidUtils.RxErrorType errType) {
        // Takes over the results area with the no-network row and hides the nearby section,
        // whatever list was showing.
        key_list.setVisibility(View.VISIBLE);
        nearby_layout.setVisibility(View.GONE);
        setNoNetWork(key_list);
    }
}
