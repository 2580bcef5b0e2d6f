/*
 * Shows the details of one room in a building, using a serialized room entity passed in the
 * launching intent. preparedCreate sets the layout and status bar, initView binds the views and
 * their click handlers, and initData reads the entity into the shared roomlistEntity field and
 * fills the labels, or finishes the activity if there is no entity. The loan calculator and
 * floor-plan click handlers log custom analytics events tagged with contextId. pageAnalyticStart
 * rebuilds contextId from the inherited channel and hId on every resume. collectAnalytic fills the
 * inherited analyticArray with event keys.
 */
package com.jalrarix.library.ui.newhome;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.analytics.pojo.PageEvent;
import com.jalrarix.core.application.BaseApplicationLike;
import com.jalrarix.library.R;
import com.jalrarix.library.networkimage.HouseDraweeView;
import com.jalrarix.library.ui.common.AlbumFullScreenActivity;
import com.jalrarix.library.ui.news.view.HeadNavigateViewNew;
import com.jalrarix.library.ui.tools.LoanCalActivity;
import com.jalrarix.library.ui.util.StatusBarUtil;
import com.jalrarix.taofang.net.model.LouDongRoomList;

import java.util.ArrayList;

import org.apache.commons.lang3.StringUtils;

public class LouDongHouseDetailActivity extends NewHouseBottomBarActivity {

    private HeadNavigateViewNew head_view;
    private HouseDraweeView house_type_pic;
    private TextView houseTypeName;
    private TextView head_house_type;
    private TextView head_house_area;
    private TextView house_price;
    private TextView unit_price;
    private TextView lou_dong_num;
    private TextView dan_yuan;
    private TextView house_type;
    private TextView house_floor;
    private TextView house_area;
    private TextView lou_dong_building_type;
    private TextView lou_dong_decorate_type;
    private ImageView detail_loan;
    private TextView lou_dong_ru_zhu;

    private TextView kaiPanTime;

    /**
     * Room being shown. It is null until initData reads it from the intent, and the floor-plan
     * click handler dereferences it.
     */
    private LouDongRoomList.RoomlistEntity roomlistEntity;

    /**
     * Intent extra key under which callers must put a serializable RoomlistEntity; if it is
     * absent, initData finishes the activity.
     */
    public static final String INTENT_DATA_ROOM_DETAIL = "com.jalrarix.library.ui.newhome.LouDongHouseDetailActivity.room_detail";

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        super.preparedCreate(savedInstanceState);
        // The findViewById calls in initView depend on this layout being set.
        setContentView(R.layout.new_house_lou_dong_detail);
        StatusBarUtil.setStatusBarColorWithPaddingTop(this, Color.WHITE);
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
        house_type_pic = (HouseDraweeView) findViewById(R.id.house_type_pic);
        houseTypeName = (TextView) findViewById(R.id.house_type_name);
        head_house_type = (TextView) findViewById(R.id.head_house_type);
        head_house_area = (TextView) findViewById(R.id.head_house_area);
        house_price = (TextView) findViewById(R.id.house_price);
        unit_price = (TextView) findViewById(R.id.unit_price);
        lou_dong_num = (TextView) findViewById(R.id.lou_dong_num);
        house_type = (TextView) findViewById(R.id.house_type);
        dan_yuan = (TextView) findViewById(R.id.dan_yuan);
        house_floor = (TextView) findViewById(R.id.house_floor);
        house_area = (TextView) findViewById(R.id.house_area);
        lou_dong_building_type = (TextView) findViewById(R.id.lou_dong_building_type);
        lou_dong_decorate_type = (TextView) findViewById(R.id.lou_dong_decorate_type);
        kaiPanTime = (TextView) findViewById(R.id.house_kai_pan);
        lou_dong_ru_zhu = (TextView) findViewById(R.id.lou_dong_ru_zhu);
        detail_loan = (ImageView) findViewById(R.id.detail_loan);
        detail_loan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tags the click with contextId as last built by pageAnalyticStart, then opens the
                // loan calculator without passing any room data.
                AnalyticsAgent.onCustomClick(LouDongHouseDetailActivity.class.getName(), "fdxx-fyxqy-fdjsq", null,
                        contextId);
                startActivity(new Intent(LouDongHouseDetailActivity.this, LoanCalActivity.class));
            }
        });

        house_type_pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores the tap when the picture URL is null, empty or only whitespace; for
                // example "  " passes TextUtils.isEmpty but trims to "", so nothing opens.
                if (TextUtils.isEmpty(roomlistEntity.getPic_picture()) || roomlistEntity.getPic_picture().trim().equals("")) {
                    return;
                }

                AnalyticsAgent.onCustomClick(LouDongHouseDetailActivity.class.getName(), "fdxx-fyxqy-hxt", null, contextId);

                // Opens the full-screen album with a one-item list holding this room's picture,
                // starting at position 0.
                Intent intent = new Intent(LouDongHouseDetailActivity.this, AlbumFullScreenActivity.class);
                intent.putExtra("pos", 0);
                intent.putExtra("com.jalrarix.library.ui.common.AlbumFullScreenActivity.Intent_Extra_TITLE", "户型图");
                ArrayList<String> list = new ArrayList<>(1);
                list.add(roomlistEntity.getPic_picture());
                intent.putStringArrayListExtra("piclist", list);
                startActivity(intent);
            }
        });

        initBottomView();
    }

    @Override
    protected void initData() {
        super.initData();
        // A missing extra, or one of another type that fails the cast, stops the screen before any
        // view is filled.
        roomlistEntity = (LouDongRoomList.RoomlistEntity) getIntent().getSerializableExtra(INTENT_DATA_ROOM_DETAIL);
        if (roomlistEntity == null) {
            finish();
            return;
        }
        house_type_pic.setStretch(true);
        house_type_pic.setImageUrl(roomlistEntity.getPic_picture());
        // Joins block, unit, floor and room number with hyphens; for example block "3", unit "2",
        // floor "5", room "501" gives "3-2单元-5-501".
        houseTypeName.setText(roomlistEntity.getBlock_name() + "-" + roomlistEntity.getUnit() + "单元" + "-" + roomlistEntity.getFloor_name() + "-" + roomlistEntity.getRoomnum());
        head_house_type.setText(roomlistEntity.getTingshi());
        head_house_area.setText(roomlistEntity.getJzarea() + "㎡");

        // Both price views start hidden and are shown only when the total price parses as a number
        // greater than 0. A value of "0" keeps them hidden, and non-numeric text throws
        // NumberFormatException, which is swallowed with the same result. unit_price can become
        // visible, but its text is never set here.
        house_price.setVisibility(View.GONE);
        unit_price.setVisibility(View.GONE);

        if (!TextUtils.isEmpty(roomlistEntity.getTotalprice())) {
            try {
                if (Double.valueOf(roomlistEntity.getTotalprice()) > 0) {
                    house_price.setVisibility(View.VISIBLE);
                    unit_price.setVisibility(View.VISIBLE);
                    house_price.setText(roomlistEntity.getTotalprice());
                }
            } catch (Exception ignored) {

            }
        }

        lou_dong_num.setText(roomlistEntity.getBlock_name());
        // Shows the unit with the building's unit count; for example unit 2 of 4 gives
        // "2单元（共4单元）". The floor line below follows the same pattern.
        dan_yuan.setText(roomlistEntity.getUnit() + "单元（共" + roomlistEntity.getCount_unit() + "单元）");
        house_floor.setText("第" + roomlistEntity.getFloor_name() + "层（共" + roomlistEntity.getCount_floor() + "层）");
        house_type.setText(roomlistEntity.getTingshi());
        house_area.setText(roomlistEntity.getJzarea() + "㎡");
        lou_dong_building_type.setText(roomlistEntity.getBuildingtype_str());
        lou_dong_decorate_type.setText(roomlistEntity.getDecoration_str());
        kaiPanTime.setText(roomlistEntity.getKaipan_text());
        lou_dong_ru_zhu.setText(roomlistEntity.getRuzhu_text());
    }

    /**
     * Runs on every resume, so a new page start event is sent each time the screen returns to the
     * front.
     */
    @Override
    protected void pageResume() {
        pageAnalyticStart();
    }

    private void pageAnalyticStart() {
        try {
            // Builds contextId as channel + "-" + hId with all whitespace removed. For example,
            // channel "xf" and hId "12 3" give "xf-123"; an empty channel with hId "123" gives
            // "-123"; both empty give "".
            StringBuffer sb = new StringBuffer();

            if (!TextUtils.isEmpty(channel))
                sb.append(channel);
            if (!TextUtils.isEmpty(hId)) {
                sb.append("-");
                sb.append(hId);
            }

            contextId = StringUtils.deleteWhitespace(sb.toString());

            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("projectType", channel);
            jsonObject.addProperty("projectId", hId);
            jsonObject.addProperty("modelId", "");
            // Sends an empty roomId when the entity is null, so the event can still be sent.
            jsonObject.addProperty("roomId", roomlistEntity == null ? "" : roomlistEntity.getRoom_id());
            // Identifies the page by instance hash and class name. It takes the current value of
            // the shared pageNation counter and then increments it, so each page event gets the
            // next sequence number.
            PageEvent pageEvent = new PageEvent(this.hashCode(), this.getClass().getName(), contextId, BaseApplicationLike.pageNation++);
            pageEvent.put("content", jsonObject.toString());

            AnalyticsAgent.onEventStart(pageEvent);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void collectAnalytic() {
        // Stores four event keys at the fixed indexes 0 to 3 of the inherited analyticArray.
        analyticArray.put(0, "fdxx-fyxqy-zxzx");
        analyticArray.put(1, "fdxx-fyxqy-sqyh");
        analyticArray.put(2, "fdxx-fyxqy-sqkf");
        analyticArray.put(3, "fdxx-fyxqy-ddh");
    }


}
