/*
 * Collects the inputs for a house price estimate and submits them: estate (block), orientation,
 * area, floor, total floors and room/hall counts. initView fills the fields from an optional
 * CFJHouseInfo extra and attaches watchers that keep area and floors in range. initData loads
 * recent assessment records and the orientation options. onClick routes each tap to a picker, the
 * estate chooser, the history screen or assessHouse. assessHouse validates the fields in a fixed
 * order and then runs AssessTask, which opens ChaFangJiaResultActivity when the server returns a
 * positive price.
 */
package com.jalrarix.newhouse.ui.chafangjia;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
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
import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.core.task.CommonAsyncTask;
import com.jalrarix.core.util.ActivityUtil;
import com.jalrarix.core.view.HeadNavigateView;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.application.NewHouseApplication;
import com.jalrarix.newhouse.model.CFJHouseInfo;
import com.jalrarix.newhouse.model.HouseBaseInfo;
import com.jalrarix.newhouse.task.GetConfigTask;
import com.jalrarix.newhouse.tool.InputUtils;
import com.jalrarix.newhouse.ui.MockActivity;
import com.jalrarix.newhouse.ui.chafangjia.adapter.MyAssessRecordAdapter;
import com.jalrarix.newhouse.ui.chafangjia.fragment.BlockChooseFragment;
import com.jalrarix.newhouse.ui.chafangjia.fragment.CFJRecordFragment;
import com.jalrarix.newhouse.ui.secondsell.FloorPopView;
import com.jalrarix.taofang.net.model.AssessResult;
import com.jalrarix.taofang.net.model.MyAssessRecord;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 查房价估价
 */

public class ChaFangJiaAssessActivity extends BaseCommonActivity implements View.OnClickListener {
    private HeadNavigateView headNavigateView;
    private NewHouseApplication application;

    private EditText floorEdit, totalLayerEdit;
    private TextView forwardTV, houseTypeTV;
    private EditText areaEdit;
    private TextView blockTV;
    /**
     * blockId and blockName are set together from the intent extra or from the estate chooser
     * result.
     */
    private String blockId, blockName;
    private String forward;
    private String houseArea;
    /**
     * 0 means no floor entered; assessHouse treats 0 as missing for both floor and totalFloor.
     */
    private int floor;
    private int totalFloor;

    private ListView recordListView;
    private MyAssessRecordAdapter recordAdapter;

    private Toast toast;

    private String livingRoom;
    private String room;
    private FloorPopView mFloorPop;
    private Handler mHandler = new Handler();
    private PopupWindow mPopWheel;
    /**
     * Orientation choices from the server config; it stays null until getConfigInfo succeeds.
     */
    private String[] optionArr;

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_cha_fang_jia_assess);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void initView() {
        application = (NewHouseApplication) getApplication();

        headNavigateView = (HeadNavigateView) findViewById(R.id.head_view);
        headNavigateView.getBtn_left().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The INTENT_DATA extra is optional; with no extra every field starts empty.
        houseInfo = (CFJHouseInfo) getIntent().getSerializableExtra(INTENT_DATA);
        if (houseInfo != null) {
            blockId = houseInfo.getBlockId();
            blockName = houseInfo.getBlockName();
            // Orientation, area, floors and room counts are restored only when the extra has an
            // area; otherwise only the estate is taken from it.
            if (!TextUtils.isEmpty(houseInfo.getHouseArea())) {
                forward = houseInfo.getForward();
                houseArea = houseInfo.getHouseArea();
                floor = houseInfo.getFloor();
                totalFloor = houseInfo.getTotalFloor();

                livingRoom = houseInfo.getLivingRoom();
                room = houseInfo.getRoom();
            }
        }

        blockTV = (TextView) findViewById(R.id.tv_block_name);
        forwardTV = (TextView) findViewById(R.id.tv_forward);
        houseTypeTV = (TextView) findViewById(R.id.tv_house_type);
        areaEdit = (EditText) findViewById(R.id.edit_area);
        floorEdit = (EditText) findViewById(R.id.edit_floor);
        totalLayerEdit = (EditText) findViewById(R.id.edit_total_layer);

        recordListView = (ListView) findViewById(R.id.list_record);
        recordAdapter = new MyAssessRecordAdapter(ChaFangJiaAssessActivity.this);
        recordListView.setAdapter(recordAdapter);

        findViewById(R.id.layout_choose_block).setOnClickListener(this);
        findViewById(R.id.layout_choose_forward).setOnClickListener(this);
        findViewById(R.id.layout_choose_house_type).setOnClickListener(this);
        findViewById(R.id.assess_house).setOnClickListener(this);
        findViewById(R.id.more_history).setOnClickListener(this);

        // The estate label is filled only when both name and id are present.
        if (TextUtils.isEmpty(blockName) || TextUtils.isEmpty(blockId)) {
            blockTV.setText("");
        } else {
            blockTV.setText(blockName);
        }
        if (!TextUtils.isEmpty(forward)) {
            forwardTV.setText(forward);
        } else {
            forwardTV.setText("");
        }
        if (!TextUtils.isEmpty(houseArea)) {
            areaEdit.setText(houseArea);
        } else {
            areaEdit.setText("");
        }
        if (floor > 0) {
            floorEdit.setText(String.valueOf(floor));
        } else {
            floorEdit.setText("");
        }
        if (totalFloor > 0) {
            totalLayerEdit.setText(String.valueOf(totalFloor));
        } else {
            totalLayerEdit.setText("");
        }
        // A saved layout is shown only when room is non-empty and not "0"; for room "3" and
        // livingRoom "2" the label reads 3室2厅.
        if (!TextUtils.isEmpty(livingRoom) && !TextUtils.isEmpty(room) && !"0".equals(room)) {
            houseTypeTV.setText(String.format("%s室%s厅", room, livingRoom));
        } else {
            houseTypeTV.setText("");
        }
        // Watchers are added after the fields are prefilled, so the initial setText calls above do
        // not run validation.
        areaEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty field is skipped, so clearing it leaves houseArea at its last accepted
                // value.
                if (s != null && s.length() > 0) {
                    try {
                        float areaFloat = Float.parseFloat(s.toString());
                        // Accepts 0 < area <= 2000. Example: with houseArea "90", typing "2500"
                        // shows the toast and restores "90". That setText runs this watcher again,
                        // "90" passes the check, and the loop stops.
                        if (areaFloat > 2000 || areaFloat <= 0) {
                            showToast("面积范围1至2000㎡");
                            if (houseArea != null) {
                                areaEdit.setText(houseArea);
                                // Moves the cursor to the end of the restored text.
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
                if (s != null && s.length() > 0) {
                    try {
                        int floorInt = Integer.parseInt(s.toString());
                        // Accepts floors 1 to 100. An out-of-range entry restores the last
                        // accepted floor, or clears the field if none was accepted yet.
                        if (floorInt > 100 || floorInt <= 0) {
                            showToast("楼层范围1至100层");
                            if (floor != 0) {
                                floorEdit.setText(String.valueOf(floor));
                                floorEdit.setSelection(String.valueOf(floor).length());
                            } else {
                                floorEdit.setText("");
                                floor = 0;
                            }
                        } else {
                            floor = floorInt;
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
                if (s != null && s.length() > 0) {
                    try {
                        int floorInt = Integer.parseInt(s.toString());
                        // Uses the same 1 to 100 rule as the floor field, but for totalFloor.
                        if (floorInt > 100 || floorInt <= 0) {
                            showToast("楼层范围1至100层");
                            if (totalFloor != 0) {
                                totalLayerEdit.setText(String.valueOf(totalFloor));
                                totalLayerEdit.setSelection(String.valueOf(totalFloor).length());
                            } else {
                                totalLayerEdit.setText("");
                                totalFloor = 0;
                            }
                        } else {
                            totalFloor = floorInt;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        totalLayerEdit.setText("");
                        totalFloor = 0;
                    }
                }
            }
        });
        // This watcher must be added after the initial houseTypeTV.setText above. It reads
        // mFloorPop, which is only created in chooseHouseType.
        houseTypeTV.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable edit) {
                // Copies the popup's current selection into room and livingRoom whenever the
                // layout label changes.
                room = (String) mFloorPop.getResultData().get("room");
                livingRoom = (String) mFloorPop.getResultData().get("hall");
            }
        });
    }

    @Override
    protected void initData() {
        // The history block starts hidden and is shown only when GetRecordTask returns a non-empty
        // list.
        findViewById(R.id.layout_history).setVisibility(View.GONE);
        new GetRecordTask(ChaFangJiaAssessActivity.this).execute();

        getConfigInfo();

    }

    public void getConfigInfo() {
        // Without a network the screen closes, because orientation options cannot be loaded.
        GetConfigTask getConfigTask = new GetConfigTask(this, R.string.loading, 1) {
            @Override
            protected void onNetworkUnavailable() {
                super.onNetworkUnavailable();
                finish();
            }
        };
        getConfigTask.setConfigOnSuccessListener(new GetConfigTask.GetConfigOnSuccessListener() {
            @Override
            public void OnSuccess(HouseBaseInfo baseInfo) {
                List<String> forward = (List) baseInfo.getSell_config().get("forward");
                // The first config entry is dropped before the list becomes the orientation
                // choices.
                forward.remove(0);
                optionArr = forward.toArray(new String[forward.size()]);
            }

            @Override
            public void OnError(HouseBaseInfo baseInfo) {

            }
        });
        getConfigTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");
    }

    @Override
    public void onClick(View v) {
        // Focus is cleared from every text field first, so the keyboard closes before any dialog,
        // popup or new screen opens.
        clearFocus(areaEdit);
        clearFocus(floorEdit);
        clearFocus(totalLayerEdit);
        int viewId = v.getId();
        if (R.id.assess_house == viewId) {
            assessHouse();
        } else if (R.id.more_history == viewId) {
            AnalyticsAgent.onCustomClick(getClass().getName(), "Price-Calc-01", null);
            startActivity(MockActivity.genIntent(CFJRecordFragment.class, null));
        } else if (R.id.layout_choose_block == viewId) {
            Intent intent = MockActivity.genIntent(BlockChooseFragment.class, null);
            // The result comes back in onActivityResult under REQUEST_CODE_CHOOSE_BLOCK.
            startActivityForResult(intent, REQUEST_CODE_CHOOSE_BLOCK);
        } else if (R.id.layout_choose_forward == viewId) {
            ActivityUtil.showSingleChooseDialog(ChaFangJiaAssessActivity.this, R.string.text_rent_forwardname_title, optionArr, new ActivityUtil.ItemDialogOnChooseListener() {
                @Override
                public void onChoose(DialogInterface dialog, int which) {
                    // which indexes optionArr, the same array the dialog was built from.
                    forward = optionArr[which];
                    forwardTV.setText(forward);
                }
            });
        } else if (R.id.layout_choose_house_type == viewId) {
            chooseHouseType();
        }
    }

    /**
     * Checks run in a fixed order and only the first failure is shown. Example: floor 12 with
     * totalFloor 10 passes the empty checks and then stops at the floor > totalFloor check.
     */
    private void assessHouse() {
        if (TextUtils.isEmpty(blockName)) {
            showToast("请选择小区");
        } else if (TextUtils.isEmpty(forward)) {
            showToast("请选择朝向");
        } else if (TextUtils.isEmpty(houseArea)) {
            showToast("请输入面积");
        } else if (floor == 0) {
            showToast("请输入楼层");
        } else if (totalFloor == 0) {
            showToast("请输入总楼层");
        } else if (floor > totalFloor) {
            showToast("楼层数大于总楼层数");
        } else if (TextUtils.isEmpty(livingRoom) || TextUtils.isEmpty(room)) {
            showToast("请选择户型");
        } else {
            new AssessTask(ChaFangJiaAssessActivity.this).execute();
        }
    }

    /**
     * Only a focused field is changed; the keyboard is hidden through that field.
     */
    private void clearFocus(EditText editText) {
        if (editText != null) {
            if (editText.isFocused()) {
                editText.clearFocus();
                InputUtils.hideSoftKeyboard(this, editText);
            }
        }
    }


    /**
     * Intent extra key for a serialized CFJHouseInfo that prefills the form.
     */
    public static final String INTENT_DATA = "intent_data";

    /**
     * Matched in onActivityResult to recognise the estate chooser's reply.
     */
    private final int REQUEST_CODE_CHOOSE_BLOCK = 101;
    private CFJHouseInfo houseInfo;

    /**
     * Builds a new CFJHouseInfo from the current field values; the houseInfo field read in
     * initView is left as it was.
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

    private void chooseHouseType() {

        InputUtils.hideSoftKeyboard(ChaFangJiaAssessActivity.this, areaEdit);
        mPopWheel = new PopupWindow(this);
        // The popup is as wide as the screen and three fifths of that plus 50 pixels tall; a
        // 1080-pixel-wide screen gives 1080 * 3 / 5 + 50 = 698.
        mFloorPop = new FloorPopView(this,
                mPopWheel, application.getScreenWidth(),
                application.getScreenWidth() * 3 / 5 + 50);
        // Passes in the current room and hall counts so the wheels open on them.
        if (!TextUtils.isEmpty(room)) {
            mFloorPop.getResultData().put("room", room);
        }
        if (!TextUtils.isEmpty(livingRoom)) {
            mFloorPop.getResultData().put("hall", livingRoom);
        }
        mFloorPop.setResTitle(new int[]{
                R.string.text_falt_room_title,
                R.string.text_falt_hall_title,
                R.string.text_falt_hall_title});

        // houseTypeTV is given to the popup as its message view; changes to that text trigger the
        // watcher that copies room and hall back.
        mFloorPop.setMsgView(houseTypeTV);

        mFloorPop.setType(3);
        mFloorPop.makePopWheel();
        mFloorPop.setChoose_single(true);
        // The secondary wheel, its label and its layout are hidden.
        mFloorPop.getFloor_secondary_wheel().setVisibility(View.GONE);
        mFloorPop.getTv_floor_secondary().setVisibility(View.GONE);
        mFloorPop.getSecondary_layout().setVisibility(View.GONE);
        mFloorPop.setDismiss(false);
        mPopWheel.setOutsideTouchable(true);
        mPopWheel.showAtLocation(houseTypeTV, Gravity.BOTTOM, 0, 0);
        // The scroll to the preset selection is delayed 200 ms, so it runs after showAtLocation
        // has put the popup on screen.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mFloorPop.scrollToSelection();
            }
        }, 200);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful estate-chooser reply with data is handled; a cancelled reply keeps the
        // previous estate.
        if (requestCode == REQUEST_CODE_CHOOSE_BLOCK && resultCode == RESULT_OK && null != data) {
            blockName = data.getStringExtra("blockName");
            // blockId is replaced even when blockName comes back empty, and the label then shows
            // the unknown-estate text.
            blockId = data.getStringExtra("blockId");

            if (blockTV != null) {
                if (TextUtils.isEmpty(blockName)) {
                    blockTV.setText("小区未知");
                } else {
                    blockTV.setText(blockName);
                }
            }
        }
    }

    /**
     * Sends the validated form to saveAssess on a background thread and handles the reply on
     * completion.
     */
    public class AssessTask extends CommonAsyncTask<AssessResult> {
        public AssessTask(Context context) {
            super(context, R.string.text_assessing_house);
        }

        @Override
        public AssessResult onDoInBackgroup() throws IOException {
            AssessResult AssessResult = null;
            try {
                Map<String, String> queryMap = new HashMap<>();
                queryMap.put("blockId", blockId);
                queryMap.put("blockName", blockName);
                queryMap.put("forward", forward);
                queryMap.put("room", room);
                // String.valueOf turns a null livingRoom into the text "null".
                queryMap.put("livingRoom", String.valueOf(livingRoom));
                queryMap.put("buildArea", houseArea);// 建筑面积
                queryMap.put("floor", String.valueOf(floor));
                queryMap.put("totalFloor", String.valueOf(totalFloor));

                AssessResult = application.getOkHttpApi().saveAssess(queryMap);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return AssessResult;
        }

        @Override
        public void onAfterDoInBackgroup(AssessResult result) {
            // Success needs result code "1" and a price above zero. A "1" reply without a positive
            // price means no price is known for the estate.
            if (result != null && "1".equals(result.getResult())) {
                if (result.getData() != null && result.getData().getPrice() > 0) {
                    Intent houseInfoIntent = new Intent(context, ChaFangJiaResultActivity.class);
                    houseInfoIntent.putExtra("data", result.getData());

                    // The result screen gets the server data and a snapshot of the form, with the
                    // returned price stored as the total price text.
                    CFJHouseInfo houseInfo = createPublishHouseInfo();
                    houseInfo.setTotalPrice(String.valueOf(result.getData().getPrice()));

                    houseInfoIntent.putExtra("house_info", houseInfo);
                    startActivity(houseInfoIntent);

                } else {
                    ActivityUtil.showToast(context, "查询不到该小区价格");
                }
            } else {
                ActivityUtil.showToast(context, R.string.text_http_request_error);
            }
        }
    }

    /**
     * Cancels the previous toast first, so quick repeated messages replace one another instead of
     * queuing.
     */
    @Override
    public void showToast(String text) {
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(ChaFangJiaAssessActivity.this, text, Toast.LENGTH_SHORT);
        toast.show();
    }

    /**
     * Fetches recent assessment records for the history list under the form.
     */
    private class GetRecordTask extends CommonAsyncTask<MyAssessRecord> {
        private String msg = "";

        public GetRecordTask(Context context) {
            super(context, R.string.loading);
        }

        @Override
        public void onAfterDoInBackgroup(MyAssessRecord result) {
            // A null result or null data leaves the history block as initData set it, which is
            // hidden.
            if (result != null && result.getData() != null) {
                if (result.getData().getList() == null || result.getData().getList().isEmpty()) {
                    findViewById(R.id.layout_history).setVisibility(View.GONE);
                } else {
                    // The adapter is cleared first, so a repeated load replaces the list instead
                    // of adding to it.
                    recordAdapter.clear();
                    recordAdapter.addAll(result.getData().getList());

                    recordAdapter.notifyDataSetChanged();
                    findViewById(R.id.layout_history).setVisibility(View.VISIBLE);
                }
            }
        }

        @Override
        public MyAssessRecord onDoInBackgroup() throws IOException {
            MyAssessRecord myAssessRecord = null;

            try {
                // Any IOException is caught here, so the method returns null instead of throwing.
                myAssessRecord = application.getOkHttpApi().getAssess("", "3", "1");
            } catch (IOException e) {
                e.printStackTrace();
                msg = getResources().getString(R.string.text_http_request_error);
            }
            return myAssessRecord;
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

}
