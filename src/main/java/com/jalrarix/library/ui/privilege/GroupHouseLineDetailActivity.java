/*
 * Shows one group-tour line passed in as a serialized extra, with its optional event, and lets the
 * user phone, sign up, or open the houses or blocks on the line. preparedCreate reads the line and
 * event and pulls the house and block lists out of the line. initView wires the buttons and list
 * clicks, and initData fills the texts and chooses the list adapter. The event's e_type decides,
 * in three places that must agree, whether the list holds houses ("event") or blocks
 * ("event_secondhouse"). Signing up with no stored mobile number goes through the login route, and
 * onLogin resumes the sign-up once that login reports back with this page's id.
 */
package com.jalrarix.library.ui.privilege;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrarix.core.view.NoScrollListView;
import com.jalrarix.library.R;
import com.jalrarix.library.application.HouseTinkerApplicationLike;
import com.jalrarix.library.event.OnLogin;
import com.jalrarix.library.profile.UserProfile;
import com.jalrarix.library.tool.TransmitData;
import com.jalrarix.library.ui.UrlGetActivity;
import com.jalrarix.library.ui.base.MyBaseCommonActivity;
import com.jalrarix.library.ui.newhome.NewHouseRefectorActivity;
import com.jalrarix.library.ui.newhome.adapter.LineDetailBlockAdapter;
import com.jalrarix.library.ui.newhome.adapter.LineDetailHouseAdapter;
import com.jalrarix.library.ui.news.view.HeadNavigateViewNew;
import com.jalrarix.library.ui.user.UserInfoActivity;
import com.jalrarix.library.ui.util.StatusBarUtil;
import com.jalrarix.library.ui.util.TelUtil;
import com.jalrarix.newhouse.model.Block;
import com.jalrarix.newhouse.model.Event;
import com.jalrarix.newhouse.model.House;
import com.jalrarix.newhouse.model.Line;

import java.util.Date;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class GroupHouseLineDetailActivity extends MyBaseCommonActivity {
    private HeadNavigateViewNew head_view;
    /**
     * Each of these three layouts is only made visible in initData when its matching line field is
     * non-empty, so an empty time, location or explanation keeps whatever visibility the layout
     * file gives it.
     */
    private View tv_l_departure_time_layout;//出发时间
    private View tv_l_address_layout;//活动地点
    private View tv_l_explanation_layout;//服务 说明
    private TextView tv_l_departure_time;//出发时间
    private TextView tv_l_address;//活动地点
    private TextView tv_l_explanation;//服务 说明
    private TextView tv_l_join;//已有多少人参团或者报名
    private TextView tv_title_line_house_or_block;//参团楼盘或者楼盘名称
    private View v_l_process;// 参团流程
    private View v_l_disclaimer;//免责声明
    /**
     * Holds houses or blocks, depending on the event type; its view id is the same in both cases.
     */
    private NoScrollListView group_house_item_line_houses_or_blocks;
    Button group_house_line_item_sign;//加入活动
    Button group_house_line_item_call;//电话咨询
    private Line line;
    private Event event;
    /**
     * Filled from the line in preparedCreate; the house adapter and the item click both index into
     * it by list position, so the two must keep the same order.
     */
    private List<House> houseList;
    private List<Block> blockList;

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.group_house_line);
        //修改状态栏颜色
        StatusBarUtil.setStatusBarColorWithPaddingTop(this, Color.WHITE);
        // The line is read straight after, with no null check, so this screen expects the "line"
        // extra to be present.
        line = (Line) getIntent().getSerializableExtra("line");
        // The "event" extra may be missing; every callback checks it for null.
        event = (Event) getIntent().getSerializableExtra("event");
        // Kept in fields so initView, initData and the item click can test for a null or empty
        // list without going back to the line.
        houseList = line.getL_houses();
        blockList = line.getL_blocks();

    }

    @Override
    protected void initView() {
        head_view = (HeadNavigateViewNew) findViewById(R.id.head_view);
        head_view.getBtn_left().setOnClickListener(v -> finish());
        tv_l_departure_time_layout = findViewById(R.id.tv_l_departure_time_layout);
        tv_l_address_layout = findViewById(R.id.tv_l_address_layout);
        tv_l_explanation_layout = findViewById(R.id.tv_l_explanation_layout);
        tv_l_departure_time = (TextView) findViewById(R.id.tv_l_departure_time);
        tv_l_address = (TextView) findViewById(R.id.tv_l_address);
        tv_l_explanation = (TextView) findViewById(R.id.tv_l_explanation);
        tv_l_join = (TextView) findViewById(R.id.tv_l_join);
        tv_title_line_house_or_block = (TextView) findViewById(R.id.tv_title_line_house_or_block);
        v_l_process = findViewById(R.id.v_l_process);
        v_l_disclaimer = findViewById(R.id.v_l_disclaimer);
        group_house_item_line_houses_or_blocks = (NoScrollListView) findViewById(R.id.group_house_item_line_houses);
        group_house_item_line_houses_or_blocks.setFocusable(false);

        group_house_line_item_sign = (Button) findViewById(R.id.group_house_line_item_sign);
        group_house_line_item_call = (Button) findViewById(R.id.group_house_line_item_call);

        // Only sets the list title when the list will actually have rows; for any other e_type, or
        // an empty list, the title keeps the text from the layout.
        if (event != null && line != null) {
            if ("event".equals(event.getE_type()) && houseList != null && houseList.size() > 0) {
                tv_title_line_house_or_block.setText(R.string.text_group_house_line_house_title);
            } else if ("event_secondhouse".equals(event.getE_type()) && blockList != null && blockList.size() > 0) {
                tv_title_line_house_or_block.setText(R.string.text_group_house_line_block_title);
            }
        }
        // Dials the line's own phone number, passing the event type along (null when there is no
        // event); an empty number shows a toast instead.
        group_house_line_item_call.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (line != null) {
                    if (!StringUtils.isEmpty(line.getL_tel()))
                        TelUtil.getCallIntent(line.getL_tel(), GroupHouseLineDetailActivity.this, event != null ? event.getE_type() : null);
                    else
                        Toast.makeText(GroupHouseLineDetailActivity.this, R.string.text_group_house_line_no_tel, Toast.LENGTH_SHORT).show();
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
        // Date.getTime() is in milliseconds, so dividing by 1000 gives seconds to compare with
        // e_endtime. For example, 1700000100000 ms becomes 1700000100, which is past an end time
        // of 1700000000, so the sign-up button is disabled. With no event the button stays
        // enabled.
        long currentTime = new Date().getTime() / 1000;
        if (event != null && currentTime > event.getE_endtime()) {
            group_house_line_item_sign.setEnabled(false);
        } else {
            group_house_line_item_sign.setEnabled(true);
        }
        // Uses the same e_type and non-empty tests as initData, so a click only resolves against
        // the list that the chosen adapter was filled from.
        group_house_item_line_houses_or_blocks.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (event != null && line != null) {
                    if ("event".equals(event.getE_type()) && houseList != null && houseList.size() > 0) {
                        // The position indexes houseList directly. This matches the rows because
                        // initData fills the adapter with the whole list in order.
                        Intent intent = NewHouseRefectorActivity.getActivityIntent(GroupHouseLineDetailActivity.this, null);
                        intent.putExtra("h_id", houseList.get(position).getH_id());
                        intent.putExtra("channel", houseList.get(position).getH_channel());
                        startActivity(intent);
                    } else if ("event_secondhouse".equals(event.getE_type()) && blockList != null && blockList.size() > 0) {
                        // Opens the block detail through the router by block id, with type fixed
                        // to 1.
                        ARouter.getInstance().build("/block/detail")
                                .withString("blockId", blockList.get(position).getId())
                                .withInt("type", 1)
                                .navigation();
                    }
                }
            }
        });
        // Opens only when the event has process text; that text is passed on as HTML for the
        // process screen to render.
        v_l_process.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (line != null && event != null && !TextUtils.isEmpty(event.getE_process())) {
                    Intent intent = new Intent(GroupHouseLineDetailActivity.this, GroupHouseLineDetailProcessActivity.class);
                    intent.putExtra(GroupHouseLineDetailProcessActivity.INTENT_EVENT_LINE_PROCESS, event.getE_process());
                    startActivity(intent);
                }
            }
        });
        // The event's e_statement is opened as a URL in the web page screen, under a fixed
        // disclaimer title.
        v_l_disclaimer.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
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
     * The event is handed to TransmitData before the login check, so it is pushed on both paths,
     * even when it is null.
     */
    private void joinAward(Line line) {
        TransmitData.getInstance().pushSystemNotice(event);
        // Login is keyed on a stored mobile number, not on a login flag. The pageId and flag 1
        // sent here are exactly what onLogin checks before it continues the sign-up.
        if (TextUtils.isEmpty(UserProfile.instance().getMobile())) {
            ARouter.getInstance().build("/library/login")
                    .withString("pageId", "GroupHouseLineDetailActivity")
                    .withInt("flag", 1)
                    .navigation();
        } else {
            // Builds the same c_id, coupon_type and toApply extras as onLogin, so the direct path
            // and the after-login path open the user info screen the same way.
            Intent intent = new Intent(HouseTinkerApplicationLike.getInstance().getApplication(), UserInfoActivity.class);
            intent.putExtra("c_id", line.getL_id());
            if (event != null)
                intent.putExtra("coupon_type", event.getE_type());
            intent.putExtra("toApply", 2);
            startActivity(intent);
        }
    }

    @Override
    public void onLogin(OnLogin login) {
        if (login.pageId.equals("GroupHouseLineDetailActivity") && login.flag == 1) {
            this.sendBroadcast(new Intent("com.jalrarix.newhouse.intent.action.sign"));
            Intent intent = new Intent(this, UserInfoActivity.class);
            if (!TextUtils.isEmpty(line.getL_id()))
                intent.putExtra("c_id", line.getL_id());
            if (event != null && !TextUtils.isEmpty(event.getE_type()))
                intent.putExtra("coupon_type", event.getE_type());
            intent.putExtra("toApply", 2);
            startActivity(intent);
        }
    }

    @Override
    protected void initData() {
        // Reads the line without a null check, relying on the line that preparedCreate loaded.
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
            // Html.fromHtml treats raw line breaks as plain spaces, so each CRLF is first turned
            // into a br tag. For example, "a\r\nb" becomes "a<br/>b" and shows on two lines.
            tv_l_explanation.setText(Html.fromHtml(line.getL_explan().replace("\r\n", "<br/>")));
        }

        // The join count is formatted into the string resource as its argument, so the resource
        // must contain a matching placeholder.
        tv_l_join.setText(getResources().getString(R.string.text_group_house_line_joins, line.getL_join()));
        // Picks the adapter with the same tests used for the title and the item click; if neither
        // case matches, no adapter is set and the list stays empty.
        if (event != null && line != null) {
            if ("event".equals(event.getE_type()) && houseList != null && houseList.size() > 0) {
                LineDetailHouseAdapter lineDetailHouseAdapter = new LineDetailHouseAdapter(GroupHouseLineDetailActivity.this);
                group_house_item_line_houses_or_blocks.setAdapter(lineDetailHouseAdapter);
                lineDetailHouseAdapter.addAll(houseList);
                lineDetailHouseAdapter.notifyDataSetChanged();
            } else if ("event_secondhouse".equals(event.getE_type()) && blockList != null && blockList.size() > 0) {
                LineDetailBlockAdapter lineDetailBlockAdapter = new LineDetailBlockAdapter(GroupHouseLineDetailActivity.this);
                group_house_item_line_houses_or_blocks.setAdapter(lineDetailBlockAdapter);
                lineDetailBlockAdapter.addAll(blockList);
                lineDetailBlockAdapter.notifyDataSetChanged();
            }
        }
    }

}
