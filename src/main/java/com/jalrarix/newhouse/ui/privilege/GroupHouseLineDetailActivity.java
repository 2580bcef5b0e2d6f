/*
 * Shows one viewing route of a group-buy event from the Line and Event objects passed as
 * serializable extras. Text fields are revealed only when the route has a value for them. The list
 * shows the route's houses or its blocks, chosen by the event type. The same rule is applied when
 * setting the section title, when filling the adapter and when mapping a clicked row back to its
 * item. Buttons call the route's phone number, start sign-up (to login or user info depending on
 * whether a mobile number is known), open the route process, and open the disclaimer page. Sign-up
 * is disabled once the event's end time has passed.
 */
package com.jalrarix.newhouse.ui.privilege;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.core.view.HeadNavigateView;
import com.jalrarix.core.view.NoScrollListView;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.application.NewHouseApplication;
import com.jalrarix.newhouse.model.Block;
import com.jalrarix.newhouse.model.Event;
import com.jalrarix.newhouse.model.House;
import com.jalrarix.newhouse.model.Line;
import com.jalrarix.newhouse.tool.TransmitData;
import com.jalrarix.newhouse.ui.UrlGetActivity;
import com.jalrarix.newhouse.ui.block.BlockDetailActivity;
import com.jalrarix.newhouse.ui.newhome.NewHouseDetailActivity;
import com.jalrarix.newhouse.ui.newhome.adapter.LineDetailBlockAdapter;
import com.jalrarix.newhouse.ui.newhome.adapter.LineDetailHouseAdapter;
import com.jalrarix.newhouse.ui.user.UserInfoActivity;
import com.jalrarix.newhouse.ui.user.UserLoginActivity;
import com.jalrarix.newhouse.ui.util.TelUtil;

import java.util.Date;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * 团购看房线路详情
 */
public class GroupHouseLineDetailActivity extends BaseCommonActivity {

    private HeadNavigateView head_view;
    /**
     * Wrapper layouts for the departure time, meeting place and introduction; initData makes each
     * one visible only when its text is non-empty.
     */
    private View tv_l_departure_time_layout;
    /**出发时间*/
    private TextView tv_l_departure_time;
    private View tv_l_address_layout;
    /**集合地点*/
    private TextView tv_l_address;
    private View tv_l_explanation_layout;
    /**线路简介*/
    private TextView tv_l_explanation;
    /**已报名人数*/
    private TextView tv_l_join;
    private TextView tv_title_line_house_or_block;
    /**线路过程*/
    private View v_l_process;
    /**免责声明*/
    private View v_l_disclaimer;

    /**
     * One list for both kinds of item: houses for type "event", blocks for type
     * "event_secondhouse".
     */
    private NoScrollListView group_house_item_line_houses_or_blocks;
    Button group_house_line_item_sign;
    Button group_house_line_item_call;
    /**
     * Route and event read from the launching intent's "line" and "event" extras.
     */
    private Line line;
    private Event event;
    private NewHouseApplication newHouseApplication;
    /**
     * Item lists taken from the route once, at creation; the adapter and the row-click handler
     * both index into them.
     */
    private List<House> houseList;
    private List<Block> blockList;


    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.group_house_line);
        newHouseApplication = (NewHouseApplication) getApplication();
        // Line is dereferenced just below and in initData, so the launching intent must carry a
        // "line" extra.
        line = (Line) getIntent().getSerializableExtra("line");

        event = (Event) getIntent().getSerializableExtra("event");

        houseList = line.getL_houses();
        blockList = line.getL_blocks();
    }

    @Override
    protected void initView() {
        head_view = (HeadNavigateView) this.findViewById(R.id.head_view);
        head_view.getBtn_left().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GroupHouseLineDetailActivity.this.finish();
            }
        });
        tv_l_departure_time_layout = findViewById(R.id.tv_l_departure_time_layout);
        tv_l_address_layout = findViewById(R.id.tv_l_address_layout);
        tv_l_explanation_layout = findViewById(R.id.tv_l_explanation_layout);
        tv_l_departure_time = (TextView) findViewById(R.id.tv_l_departure_time);
        tv_l_address = (TextView) findViewById(R.id.tv_l_address);
        tv_l_explanation = (TextView) findViewById(R.id.tv_l_explanation);
        tv_l_join = (TextView) findViewById(R.id.tv_l_join);
        tv_title_line_house_or_block = (TextView) findViewById(R.id.tv_title_line_house_or_block);
        v_l_process =  findViewById(R.id.v_l_process);
        v_l_disclaimer =  findViewById(R.id.v_l_disclaimer);
        group_house_item_line_houses_or_blocks = (NoScrollListView) findViewById(R.id.group_house_item_line_houses);
        group_house_item_line_houses_or_blocks.setFocusable(false);
        group_house_line_item_sign = (Button) findViewById(R.id.group_house_line_item_sign);
        group_house_line_item_call = (Button) findViewById(R.id.group_house_line_item_call);
        // Section title: houses take precedence for type "event" when the house list is non-empty;
        // blocks are used for type "event_secondhouse" when the block list is non-empty. In any
        // other case the layout's own title text stays.
        if (event != null && line != null) {
            if ("event".equals(event.getE_type()) && houseList !=null && houseList.size() > 0) {
                tv_title_line_house_or_block.setText(R.string.text_group_house_line_house_title);
            } else if ("event_secondhouse".equals(event.getE_type()) && blockList !=null && blockList.size() > 0) {
                tv_title_line_house_or_block.setText(R.string.text_group_house_line_block_title);
            }
        }
        group_house_line_item_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (line != null) {
                    // An empty route phone number shows a short toast instead of placing a call.
                    if (!StringUtils.isEmpty(line.getL_tel())) {
                        // The event may be missing; the call then goes out without its type.
                        TelUtil.getCallIntent(line.getL_tel(), GroupHouseLineDetailActivity.this, event != null ? event.getE_type() : null);
                    } else {
                        Toast.makeText(GroupHouseLineDetailActivity.this, R.string.text_group_house_line_no_tel, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        group_house_line_item_sign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (line != null) {
                    joinAward(line);
                }
            }
        });
        // Current time in seconds, so e_endtime is compared as seconds too; e.g. now 2000 against
        // end 1999 disables sign-up. Without an event the button stays enabled.
        long sysdate = new Date().getTime() / 1000;
        if (event != null && sysdate > event.getE_endtime()) {
            group_house_line_item_sign.setEnabled(false);
        } else {
            group_house_line_item_sign.setEnabled(true);
        }
        group_house_item_line_houses_or_blocks.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                if (event != null && line != null) {

                    // The row position indexes the list the adapter was filled from in initData.
                    // This works because both places test the same type and list.
                    if ("event".equals(event.getE_type()) && houseList != null && houseList.size() > 0) {
                        Intent intent = new Intent(GroupHouseLineDetailActivity.this, NewHouseDetailActivity.class);
                        intent.putExtra("h_id", houseList.get(position).getH_id());
                        intent.putExtra("channel", houseList.get(position).getH_channel());
                        startActivity(intent);

                    }


                    if ("event_secondhouse".equals(event.getE_type()) && blockList != null && blockList.size() > 0) {
                        Intent intent = new Intent(GroupHouseLineDetailActivity.this, BlockDetailActivity.class);
                        // Block detail is opened with rent_app 1 and the block id as rent_blockid.
                        intent.putExtra("rent_app", 1);
                        intent.putExtra("rent_blockid", blockList.get(position).getId());
                        startActivity(intent);
                    }
                }
            }

        });
        /**行程过程*/
        v_l_process.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens only when the event carries process text, which is passed on as a string
                // extra.
                if (line != null && event != null && !TextUtils.isEmpty(event.getE_process())) {
                    Intent intent = new Intent(GroupHouseLineDetailActivity.this, GroupHouseLineDetailProcessActivity.class);
                    intent.putExtra(GroupHouseLineDetailProcessActivity.INTENT_EVENT_LINE_PROCESS, event.getE_process());
                    startActivity(intent);
                }
            }
        });
        /** 免责声明*/
        v_l_disclaimer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // e_statement is passed to the web page screen as its URL, with a fixed disclaimer
                // title.
                if (line != null && event != null && !TextUtils.isEmpty(event.getE_statement())) {
                    Intent intent = new Intent(GroupHouseLineDetailActivity.this, UrlGetActivity.class);
                    intent.putExtra(UrlGetActivity.INTENT_URL, event.getE_statement());
                    intent.putExtra(UrlGetActivity.INTENT_TITLE, "免责声明");
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * First hands the event to the TransmitData singleton, then routes on the stored profile's
     * mobile number. With no number, it opens login with tologin 1; otherwise it opens user info
     * with toApply 2. Both carry the route id as c_id and the event type as coupon_type, which is
     * null when there is no event.
     */
    private void joinAward(Line line) {
        TransmitData.getInstance().pushSystemNotice(event);
        if (TextUtils.isEmpty(newHouseApplication.userProfile.getMobile())) {
            // Built on the application context, with this activity still doing the start.
            Intent i = new Intent(newHouseApplication, UserLoginActivity.class);
            i.putExtra("c_id", line.getL_id());
            i.putExtra("coupon_type", event != null ? event.getE_type() : null);
            i.putExtra("tologin", 1);
            startActivity(i);
        } else {
            Intent i = new Intent(newHouseApplication,
                    UserInfoActivity.class);
            i.putExtra("c_id", line.getL_id());
            i.putExtra("coupon_type", event != null ? event.getE_type() : null);
            i.putExtra("toApply", 2);
            startActivity(i);
        }
    }

    @Override
    protected void initData() {

        // Needs line to be non-null; the title comes straight from the route.
        head_view.getTv_center().setText(line.getL_title());
        if (!StringUtils.isEmpty(line.getL_time())) {
            tv_l_departure_time_layout.setVisibility(View.VISIBLE);
            tv_l_departure_time.setText(line.getL_time());
        }
        if (!StringUtils.isEmpty(line.getL_location())) {
            tv_l_address_layout.setVisibility(View.VISIBLE);
            tv_l_address.setText(line.getL_location());
        }
        if (!StringUtils.isEmpty(line.getL_explan())) {
            tv_l_explanation_layout.setVisibility(View.VISIBLE);
            // Route text may use CRLF breaks, which HTML rendering would fold into spaces, so they
            // become <br/> before Html.fromHtml.
            tv_l_explanation.setText(Html.fromHtml(line.getL_explan().replace("\r\n", "<br/>")));
        }
        // The joined count is formatted into a string resource placeholder.
        tv_l_join.setText(getResources().getString(R.string.text_group_house_line_joins, line.getL_join()));
        // Fills the list by the same type-and-non-empty rule as the title in initView; otherwise
        // the list keeps no adapter and shows nothing.
        if (event != null && line != null) {
            if ("event".equals(event.getE_type()) && houseList !=null && houseList.size() > 0) {
                LineDetailHouseAdapter lineDetailHouseAdapter = new LineDetailHouseAdapter(this);
                group_house_item_line_houses_or_blocks.setAdapter(lineDetailHouseAdapter);
                lineDetailHouseAdapter.addAll(houseList);
                lineDetailHouseAdapter.notifyDataSetChanged();

            }else if ("event_secondhouse".equals(event.getE_type()) && blockList !=null && blockList.size() > 0) {
                LineDetailBlockAdapter lineDetailBlockAdapter = new LineDetailBlockAdapter(this);
                group_house_item_line_houses_or_blocks.setAdapter(lineDetailBlockAdapter);
                lineDetailBlockAdapter.addAll(blockList);
                lineDetailBlockAdapter.notifyDataSetChanged();
            }
        }

    }

}
