/*
 * Collects a house's block, orientation, area, floor, total floor and layout, checks them, and
 * asks the server for a price estimate. Values start from an optional CFJHouseInfo extra. They are
 * then changed by text watchers, an orientation dialog, a room/hall wheel popup and a
 * block-picking screen whose answer arrives in onActivityResult. All of these write the same
 * activity fields, which assessHouse validates and AssessTask sends. On a positive price, a new
 * CFJHouseInfo snapshot and the result data go to ChaFangJiaResultActivity. initData separately
 * loads the user's assessment records into the list and fetches the orientation options, which
 * stay null until that config request succeeds.
 */
package com.jalrarix.library.ui.chafangjia;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.core.task.CommonAsyncTask;
import com.jalrarix.core.util.ActivityUtil;
import com.jalrarix.library.R;
import com.jalrarix.library.application.HouseTinkerApplicationLike;
import com.jalrarix.library.model.HouseBaseInfo;
import com.jalrarix.library.profile.UserProfile;
import com.jalrarix.library.task.GetConfigTask;
import com.jalrarix.library.tool.InputUtils;
import com.jalrarix.library.ui.MockActivity;
import com.jalrarix.library.ui.base.BaseCompatActivity;
import com.jalrarix.library.ui.chafangjia.adapter.MyAssessRecordAdapter;
import com.jalrarix.library.ui.chafangjia.fragment.BlockChooseFragment;
import com.jalrarix.library.ui.chafangjia.fragment.CFJRecordFragment;
import com.jalrarix.library.ui.news.view.HeadNavigateViewNew;
import com.jalrarix.library.ui.secondsell.FloorPopView;
import com.jalrarix.library.ui.util.CRMNetUtils;
import com.jalrarix.library.ui.util.StatusBarUtil;
import com.jalrarix.newhouse.model.CFJHouseInfo;
import com.jalrarix.taofang.net.model.AssessResultData;
import com.jalrarix.taofang.net.model.BaseRoot;
import com.jalrarix.taofang.net.model.MyRecordData;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChaFangJiaAssessActivity extends BaseCompatActivity implements View.OnClickListener {
    public static final String INTENT_DATA = "intent_data";
    /**
     * Passed to startActivityForResult for the block chooser and matched again in
     * onActivityResult; the value only needs to be unique among this activity's requests.
     */
    private final int REQUEST_CODE_CHOOSE_BLOCK = 0x65;
    private HeadNavigateViewNew headNavigateView;
    private CFJHouseInfo houseInfo;
    private TextView blockTV;
    private String blockId;
    private String blockName;
    private TextView forwardTV;
    private TextView houseTypeTV;
    private String forward;
    private String houseArea;
    /**
     * Zero means "not entered": the floor watcher only stores values from 1 to 100, and
     * assessHouse rejects 0.
     */
    private int floor;
    private String livingRoom;
    private String room;
    private EditText areaEdit;
    private EditText floorEdit;
    private EditText totalLayerEdit;
    /**
     * Same convention as floor: 0 is unset, and the watcher keeps stored values in 1..100.
     */
    private int totalFloor;
    private ListView recordListView;
    private MyAssessRecordAdapter recordAdapter;
    private PopupWindow mPopWheel;
    private FloorPopView mFloorPop;
    /**
     * Orientation labels from the config's "forward" list minus its first entry; null until
     * getConfigInfo succeeds with a non-empty list.
     */
    private String[] optionArr;
    /**
     * Created with the activity, so its posts run on the main thread; used only to delay the wheel
     * scroll in chooseHouseType.
     */
    private Handler mHandler = new Handler();
    /**
     * The last toast shown, kept so showToast can cancel it before showing the next one.
     */
    private Toast toast;


    /*
      设置该页面的xml文件
     */
    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_cha_fang_jia_assess);
        StatusBarUtil.setStatusBarColorWithPaddingTop(this, Color.WHITE);
    }

    /*结束该页面*/
    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    /*页面上控件及用户输入监听*/
    @Override
    protected void initView() {
        /*自定义头标*/
        headNavigateView = findViewById(R.id.head_view);
        headNavigateView.getBtn_left().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        /*接收intent传递的数据*/
        Intent intent = getIntent();
        // If the extra is missing, every field keeps its default (null or 0), and the checks below
        // leave every view empty.
        houseInfo = (CFJHouseInfo) intent.getSerializableExtra(INTENT_DATA);
        if (houseInfo != null) {
            //房屋位置
            blockId = houseInfo.getBlockId();
            blockName = houseInfo.getBlockName();
            // Block id and name are copied whenever the extra exists, but the other details only
            // when it has an area, so an info with just a block prefills only the block.
            if (!TextUtils.isEmpty(houseInfo.getHouseArea())) {
                //房屋朝向
                forward = houseInfo.getForward();
                //房屋面积
                houseArea = houseInfo.getHouseArea();
                //楼层数
                floor = houseInfo.getFloor();
                //总楼层数
                totalFloor = houseInfo.getTotalFloor();
                //客厅数
                livingRoom = houseInfo.getLivingRoom();
                //房间数
                room = houseInfo.getRoom();
            }
        }

        //小区名
        blockTV = findViewById(R.id.tv_block_name);
        //朝向
        forwardTV = findViewById(R.id.tv_forward);
        //户型
        houseTypeTV = findViewById(R.id.tv_house_type);
        //面积
        areaEdit = findViewById(R.id.edit_area);
        //楼层数
        floorEdit = findViewById(R.id.edit_floor);
        //总楼层数
        totalLayerEdit = findViewById(R.id.edit_total_layer);
        //查房记录数据
        recordListView = findViewById(R.id.list_record);
        // The adapter starts empty; GetRecordTask fills it once records arrive.
        recordAdapter = new MyAssessRecordAdapter(this);
        recordListView.setAdapter(recordAdapter);

        //选择小区、朝向、户型、点击查询、更多查询
        findViewById(R.id.layout_choose_block).setOnClickListener(this);
        findViewById(R.id.layout_choose_forward).setOnClickListener(this);
        findViewById(R.id.layout_choose_house_type).setOnClickListener(this);
        findViewById(R.id.assess_house).setOnClickListener(this);
        findViewById(R.id.more_history).setOnClickListener(this);

        //小区名和小区ID都不为空时显示小区名，否则清空
        if (!TextUtils.isEmpty(blockName) && !TextUtils.isEmpty(blockId)) {
            blockTV.setText(blockName);
        } else {
            blockTV.setText("");
        }
        //有朝向时显示朝向，否则清空
        if (!TextUtils.isEmpty(forward)) {
            forwardTV.setText(forward);
        } else {
            forwardTV.setText("");
        }
        //有面积时显示面积，否则清空
        if (!TextUtils.isEmpty(houseArea)) {
            areaEdit.setText(houseArea);
        } else {
            areaEdit.setText("");
        }
        //楼层大于0时显示楼层，否则清空
        if (floor > 0) {
            floorEdit.setText(String.valueOf(floor));
        } else {
            floorEdit.setText("");
        }
        //总楼层大于0时显示总楼层，否则清空
        if (totalFloor > 0) {
            totalLayerEdit.setText(String.valueOf(totalFloor));
        } else {
            totalLayerEdit.setText("");
        }
        //室、厅都有效时显示户型，否则清空
        if (TextUtils.isEmpty(livingRoom) || TextUtils.isEmpty(room) || "0".equals(room)) {
            houseTypeTV.setText("");
        } else {
            houseTypeTV.setText(String.format("%s室%s厅", room, livingRoom));
        }

        // These watchers are added after the initial setText calls above, so prefilling does not
        // run the range checks.
        areaEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {

                //实时监听areaEdit中的文本
                //面积需大于0且不超过2000，否则提示并恢复上次的有效值
                if (s != null && s.length() > 0) {
                    try {
                        float value = Float.parseFloat(s.toString());
                        if (value > 2000 || value <= 0) {
                            showToast("面积范围1至2000㎡");
                            if (houseArea != null) {
                                areaEdit.setText(houseArea);
                                areaEdit.setSelection(houseArea.length());
                            } else {
                                areaEdit.setText("");
                            }
                        } else {
                            houseArea = areaEdit.getText().toString();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        areaEdit.setText("");
                        houseArea = "";
                    }

                }
            }
        });

        floorEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {

                // Typing "0" or "150" restores the last stored floor, or clears the field if none
                // was stored. If parsing fails, the exception is only logged, leaving both text
                // and floor as they were.
                if (s != null && s.length() > 0) {
                    try {
                        int value = Integer.parseInt(s.toString());
                        if (value > 100 || value <= 0) {
                            showToast("楼层范围1至100层");
                            if (floor != 0) {
                                floorEdit.setText(String.valueOf(floor));
                                floorEdit.setSelection(String.valueOf(floor).length());
                            } else {
                                floorEdit.setText("");
                                floor = 0;
                            }
                        } else {
                            floor = value;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();

                    }
                }
            }
        });

        totalLayerEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Works like the floor watcher, except that a parse failure also clears the field
                // and resets totalFloor to 0.
                if (s != null && s.length() > 0) {
                    try {
                        int value = Integer.parseInt(s.toString());
                        if (value > 100 || value <= 0) {
                            showToast("楼层范围1至100层");
                            if (totalFloor != 0) {
                                totalLayerEdit.setText(String.valueOf(totalFloor));
                                totalLayerEdit.setSelection(String.valueOf(totalFloor).length());
                            } else {
                                totalLayerEdit.setText("");
                                totalFloor = 0;
                            }
                        } else {
                            totalFloor = value;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        totalLayerEdit.setText("");
                        totalFloor = 0;
                    }
                }
            }
        });

        // Only after chooseHouseType has created mFloorPop does a change to houseTypeTV read room
        // and livingRoom back from the popup's result map under the keys "room" and "hall".
        houseTypeTV.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (mFloorPop == null) {
                    return;
                }
                room = mFloorPop.getResultData().get("room");
                livingRoom = mFloorPop.getResultData().get("hall");
            }
        });

    }

    /*初始化数据*/
    @Override
    protected void initData() {
        // The history block stays hidden unless GetRecordTask returns a non-empty list.
        findViewById(R.id.layout_history).setVisibility(View.GONE);
        new GetRecordTask(this).execute();
        // 获取朝向配置数据
        getConfigInfo();
    }

    public void getConfigInfo() {
        // Both failure paths, no network in onNetworkUnavailable and OnError from the listener,
        // finish the activity.
        GetConfigTask tsak = new GetConfigTask(this, R.string.loading, 1) {
            @Override
            protected void onNetworkUnavailable() {
                super.onNetworkUnavailable();
                finish();
            }
        };
        tsak.setConfigOnSuccessListener(new GetConfigTask.GetConfigOnSuccessListener() {
            @Override
            public void OnSuccess(HouseBaseInfo result) {
                // Unchecked cast: the "forward" entry of sell_config is treated as a List<String>,
                // and a value of another type would throw ClassCastException here.
                List<String> forwards = (List<String>) result.getSell_config().get("forward");
                if (forwards == null || forwards.isEmpty()) {
                    return;
                }
                // 去掉第一项
                forwards.remove(0);
                optionArr = forwards.toArray(new String[forwards.size()]);
            }

            @Override
            public void OnError(HouseBaseInfo result) {
                finish();
            }
        });

        // Runs on the shared AsyncTask thread pool with a single empty-string argument.
        tsak.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");
    }

    /*页面监听，点击事件*/
    @Override
    public void onClick(View v) {
        // Before any click is handled, focus is dropped from the three inputs and the keyboard is
        // hidden.
        clearFocus(areaEdit);
        clearFocus(floorEdit);
        clearFocus(totalLayerEdit);
        int id = v.getId();
        if (id == R.id.assess_house) {
            assessHouse();
        } else if (id == R.id.more_history) {
            //查房记录
            AnalyticsAgent.onCustomClick(getClass().getName(), "Price-Calc-01", null);
            // The analytics event is recorded before the record list screen opens.
            startActivity(MockActivity.genIntent(CFJRecordFragment.class, null));
        } else if (id == R.id.layout_choose_block) {
            startActivityForResult(MockActivity.genIntent(BlockChooseFragment.class, null), REQUEST_CODE_CHOOSE_BLOCK);
        } else if (id == R.id.layout_choose_forward) {
            // The chosen index is looked up in optionArr, and that label becomes both forward and
            // the visible text.
            ActivityUtil.showSingleChooseDialog(this, R.string.text_rent_forwardname_title,
                    optionArr, new ActivityUtil.ItemDialogOnChooseListener() {
                        @Override
                        public void onChoose(DialogInterface dialog, int which) {
                            forward = optionArr[which];
                            forwardTV.setText(forward);
                        }
                    });
        } else if (id == R.id.layout_choose_house_type) {
            chooseHouseType();
        }
    }

    /*开始评估*/
    private void assessHouse() {
        // Checks run in order, and the first failure shows its toast and stops. For example, floor
        // 12 with totalFloor 10 passes the zero checks but stops at the floor comparison.
        if (TextUtils.isEmpty(blockName)) {
            showToast("请选择小区");
            return;
        }
        if (TextUtils.isEmpty(forward)) {
            showToast("请选择朝向");
            return;
        }
        if (TextUtils.isEmpty(houseArea)) {
            showToast("请输入面积");
            return;
        }
        // Zero here means no valid floor was ever stored, since the watcher only stores 1..100.
        if (floor == 0) {
            showToast("请输入楼层");
            return;
        }
        if (totalFloor == 0) {
            showToast("请输入总楼层");
            return;
        }
        if (floor > totalFloor) {
            showToast("楼层数大于总楼层数");
            return;
        }
        if (TextUtils.isEmpty(livingRoom) || TextUtils.isEmpty(room)) {
            showToast("请选择户型");
            return;
        }
        // Logged-in users get a record inserted with the block name, area and a layout such as
        // "3室2厅". This happens before the assessment runs, whatever its later outcome.
        if (UserProfile.instance().isLogin()) {
            CRMNetUtils.insertRecord(blockName, houseArea, room + "室" + livingRoom + "厅");
        }
        /*
            执行评估任务,对房屋评估的查询
         */
        new AssessTask(this).execute();
    }

    /*点击查询方法的实现*/
    public class AssessTask extends CommonAsyncTask<BaseRoot<AssessResultData>> {
        /**
         * Constructed with the "assessing" string resource passed to CommonAsyncTask.
         */
        public AssessTask(Context context) {
            super(context, R.string.text_assessing_house);
        }

        @Override
        public void onAfterDoInBackgroup(BaseRoot<AssessResultData> result) {
            // A result code of 1 and a price above 0 open the result screen. Code 1 with no data
            // or a price of 0 shows "no price" instead, and any other outcome, including null,
            // shows the generic request error.
            if (result != null && result.getResult() == 1) {
                if (result.getData() != null && result.getData().getPrice() > 0) {
                    Intent intent = new Intent(context, ChaFangJiaResultActivity.class);
                    //把本页评估的数据传递给下一个页面
                    intent.putExtra("data", result.getData());
                    // Uses a new snapshot of the current fields rather than the intent's
                    // houseInfo, so edits made on this screen are carried forward, with the price
                    // added as text through String.valueOf.
                    CFJHouseInfo houseInfo = createPublishHouseInfo();
                    houseInfo.setTotalPrice(String.valueOf(result.getData().getPrice()));
                    intent.putExtra("house_info", houseInfo);
                    startActivity(intent);
                } else {
                    ActivityUtil.showToast(context, "查询不到该小区价格");
                }
            } else {
                ActivityUtil.showToast(context, R.string.text_http_request_error);
            }
        }

        @Override
        public BaseRoot<AssessResultData> onDoInBackgroup() throws IOException {
            // Sends the fields checked by assessHouse. An IOException is logged and null is
            // returned, which onAfterDoInBackgroup reports as a request error.
            try {
                Map<String, String> params = new HashMap<>();
                params.put("blockId", blockId);
                params.put("blockName", blockName);
                params.put("forward", forward);
                params.put("room", room);
                params.put("livingRoom", String.valueOf(livingRoom));
                params.put("buildArea", houseArea);
                params.put("floor", String.valueOf(floor));
                params.put("totalFloor", String.valueOf(totalFloor));
                return HouseTinkerApplicationLike.getInstance().getOkHttpApi().saveAssess(params);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

    }

    /**
     * Does nothing when the field is null or not focused; otherwise it drops focus and hides the
     * keyboard for that field.
     */
    private void clearFocus(EditText editText) {
        if (editText != null && editText.isFocused()) {
            editText.clearFocus();
            InputUtils.hideSoftKeyboard(this, editText);
        }
    }

    /**
     * Copies the same eight fields that initView reads from the intent extra; total price is left
     * for the caller to set.
     */
    private CFJHouseInfo createPublishHouseInfo() {
        CFJHouseInfo houseInfo = new CFJHouseInfo();
        houseInfo.setBlockId(blockId);
        houseInfo.setBlockName(blockName);
        houseInfo.setForward(forward);
        houseInfo.setHouseArea(houseArea);
        houseInfo.setFloor(floor);
        houseInfo.setTotalFloor(totalFloor);
        houseInfo.setLivingRoom(livingRoom);
        houseInfo.setRoom(room);
        return houseInfo;
    }

    /**
     * Each call builds a new PopupWindow and FloorPopView, replacing the previous ones that the
     * houseTypeTV watcher reads from.
     */
    private void chooseHouseType() {
        InputUtils.hideSoftKeyboard(this, areaEdit);
        mPopWheel = new PopupWindow(this);
        mFloorPop = new FloorPopView(this,
                mPopWheel,
                HouseTinkerApplicationLike.getInstance().getScreenWidth(),
                HouseTinkerApplicationLike.getInstance().getScreenHeight());
        // The current room and hall are put into the new popup's result map before the wheel is
        // built, so a prior choice is carried into it.
        if (!TextUtils.isEmpty(room)) {
            mFloorPop.getResultData().put("room", room);
        }
        if (!TextUtils.isEmpty(livingRoom)) {
            mFloorPop.getResultData().put("hall", livingRoom);
        }
        mFloorPop.setResTitle(new int[]{R.string.text_falt_room_title, R.string.text_falt_hall_title, R.string.text_falt_hall_title});
        mFloorPop.setMsgView(houseTypeTV);
        mFloorPop.setType(3);
        mFloorPop.makePopWheel();
        mFloorPop.setChoose_single(true);
        // Only the first wheel is left visible: the secondary wheel, its label and its layout are
        // hidden after makePopWheel has built them.
        mFloorPop.getFloor_secondary_wheel().setVisibility(View.GONE);
        mFloorPop.getTv_floor_secondary().setVisibility(View.GONE);
        mFloorPop.getSecondary_layout().setVisibility(View.GONE);
        mFloorPop.setDismiss(false);
        mPopWheel.setOutsideTouchable(true);
        mPopWheel.showAtLocation(houseTypeTV, Gravity.BOTTOM, 0, 0);
        // scrollToSelection runs 200 ms after showAtLocation instead of right away, so it happens
        // after the popup has been shown.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mFloorPop.scrollToSelection();
            }
        }, 200);
    }

    private class GetRecordTask extends CommonAsyncTask<BaseRoot<MyRecordData>> {
        private String msg = "";

        public GetRecordTask(Context context) {
            super(context, R.string.loading);
        }

        @Override
        public void onAfterDoInBackgroup(BaseRoot<MyRecordData> result) {
            // A null result or null data leaves the history block as it was; a non-empty list
            // replaces the adapter's contents and shows the block.
            if (result != null && result.getData() != null) {
                if (result.getData().getList() != null && !result.getData().getList().isEmpty()) {
                    recordAdapter.clear();
                    recordAdapter.addAll(result.getData().getList());
                    recordAdapter.notifyDataSetChanged();
                    findViewById(R.id.layout_history).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.layout_history).setVisibility(View.GONE);
                }
            }
        }

        @Override
        public BaseRoot<MyRecordData> onDoInBackgroup() throws IOException {
            BaseRoot<MyRecordData> baseRoot = null;
            try {
                // An IOException is logged and leaves baseRoot null, so onAfterDoInBackgroup
                // changes nothing.
                baseRoot = HouseTinkerApplicationLike.getInstance().getOkHttpApi().getAssess("", "3", "1");
            } catch (IOException e) {
                e.printStackTrace();
                msg = getResources().getString(R.string.text_http_request_error);
            }
            return baseRoot;
        }

        @Override
        protected void onNetworkUnavailable() {
            super.onNetworkUnavailable();
        }

        @Override
        protected void onHttpRequestError() {
            super.onHttpRequestError();
        }

        @Override
        protected void onParseError() {
            super.onParseError();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a result from the block chooser with RESULT_OK and data is used; other results
        // leave the current block unchanged.
        if (requestCode == REQUEST_CODE_CHOOSE_BLOCK && resultCode == RESULT_OK && data != null) {
            blockName = data.getStringExtra("blockName");
            blockId = data.getStringExtra("blockId");
            if (blockTV != null) {
                // An empty name displays "小区未知", but blockName itself stays empty, so assessHouse
                // still asks for a block.
                if (TextUtils.isEmpty(blockName)) {
                    blockTV.setText("小区未知");
                } else {
                    blockTV.setText(blockName);
                }
            }
        }
    }

    @Override
    public void showToast(String text) {
        // Cancelling the previous toast means rapid messages, such as repeated range errors from
        // the watchers, replace each other rather than queuing.
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(this, text, Toast.LENGTH_SHORT);
        toast.show();
    }
}
