/*
 * Shows the details of one house-viewing tour route and lets the user open its map, listed houses,
 * phone contact, sign-up form and info pages. initView takes the route either from a serialized
 * extra or by running GetLineEventDetailTask with a route id; fetched routes first pass through
 * supplyData, which builds the marker, name, price, id and type strings and the static map image
 * URL. initAfterLoad then fills the views from the shared mLine field, so mLine must be set before
 * it runs. Every failure path goes through loadFail, which closes the screen via the overridden
 * finish.
 */
package com.jalrarix.newhouse.ui.lineevent;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.common.util.ScreenUtil;
import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.core.constant.CorePreferences;
import com.jalrarix.core.view.HeadNavigateView;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.model.LineEvent;
import com.jalrarix.newhouse.networkimage.HouseDraweeView;
import com.jalrarix.newhouse.task.GetLineEventDetailTask;
import com.jalrarix.newhouse.tool.BaiduMapTool;
import com.jalrarix.newhouse.ui.MockActivity;
import com.jalrarix.newhouse.ui.UrlGetActivity;
import com.jalrarix.newhouse.ui.im.IMUtils;
import com.jalrarix.newhouse.ui.lineevent.adapter.LineEventDetailHouseListAdapter;
import com.jalrarix.newhouse.ui.lineevent.fragment.LineEventMapFragment;
import com.jalrarix.newhouse.ui.newhome.NewHouseDetailActivity;
import com.jalrarix.newhouse.ui.util.TelUtil;
import com.jalrarix.newhouse.ui.views.AutoLineFeedLayout;
import com.jalrarix.newhouse.ui.views.CustomGridView;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * 看房团-线路详情
 */
public class LineEventDetailActivity extends BaseCommonActivity {

    /**
     * Extra key for a route id; it is used only when no serialized route is supplied under
     * INTENT_LINE_INFO.
     */
    public static final String INTENT_LINE_ID = "line_id";
    /**
     * Extra key for a serialized LineEvent.Line; when present it wins over INTENT_LINE_ID and no
     * network request is made.
     */
    public static final String INTENT_LINE_INFO = "line_info";
    /**
     * Route shown by this screen; it is set in initView or supplyData and read by initAfterLoad,
     * signUp and the click listeners.
     */
    private LineEvent.Line mLine;

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.line_event_detail);
    }

    @Override
    protected void initView() {
        HeadNavigateView head_view = (HeadNavigateView) findViewById(R.id.head_view);
        head_view.getBtn_left().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LineEventDetailActivity.this.finish();
            }
        });

        // A route passed this way skips supplyData, so its map URL and the joined marker, name,
        // price, id and type strings must already be set on the object.
        mLine = (LineEvent.Line) getIntent().getSerializableExtra(INTENT_LINE_INFO);
        String lineId = getIntent().getStringExtra(INTENT_LINE_ID);
        if (mLine != null) {
            CorePreferences.DEBUG("Line detail: " + mLine.getE_title());
            initAfterLoad();
        } else if (lineId != null) {
            GetLineEventDetailTask task = new GetLineEventDetailTask(this, lineId);
            task.setOnFinishListener(new GetLineEventDetailTask.OnFinishListener() {
                                         @Override
                                         public void onSuccess(LineEvent.Line line) {
                                             // A success callback with a null route counts as a
                                             // failure, just like an unavailable network.
                                             if (line == null) {
                                                 loadFail();
                                             } else {
                                                 supplyData(line);
                                                 initAfterLoad();
                                             }
                                         }

                                         @Override
                                         public void onNetworkUnavailable() {
                                             loadFail();
                                         }
                                     }
            );
            task.execute();
        } else {
            // With neither extra supplied there is nothing to show, so the screen shows an error
            // toast and closes.
            loadFail();
        }
    }


    @Override
    protected void initData() {

    }

    @Override
    public void finish() {
        super.finish();
        // This runs on every close, including the one triggered by loadFail, because it follows
        // super.finish in this override.
        IMUtils.exit(this);
    }

    /**
     * This is the shared failure path: it logs, shows a short toast and closes the activity
     * through finish.
     */
    private void loadFail() {
        CorePreferences.DEBUG("Load line event detail failed.");
        Toast.makeText(this, R.string.line_event_detail_load_fail, Toast.LENGTH_SHORT).show();
        finish();
    }

    /**
     * Fills every section from mLine, hiding sections whose data is empty or zero; callers must
     * set mLine first or the first getter call throws.
     */
    private void initAfterLoad() {
        ((HeadNavigateView) findViewById(R.id.head_view)).getTv_center().setText(mLine.getE_title());

        HouseDraweeView vLineMap = (HouseDraweeView) findViewById(R.id.kft_detail_map);
        vLineMap.setDefaultImageResId(R.drawable.img_nothing_default);
        vLineMap.setErrorImageResId(R.drawable.img_nothing_default);
        // Both the map image and its click handler depend on a non-empty map URL, so a route
        // without one shows the default image and does nothing on tap.
        if (!TextUtils.isEmpty(mLine.getDetailMapImageUrl())) {
            vLineMap.setImageUrl(mLine.getDetailMapImageUrl());
            vLineMap.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AnalyticsAgent.onCustomClick(getClass().getName(), "xfkftxlxq-dtmk", null, mLine.getE_id());
                    // The map fragment reads the route through numbered argument keys; the marker,
                    // name, price, id and type values are the "&"-joined strings that supplyData
                    // builds.
                    Bundle bundle = new Bundle();
                    bundle.putString("ARG_PARAM2", mLine.getE_title());
                    bundle.putString("ARG_PARAM3", mLine.getE_id());
                    bundle.putLong("ARG_PARAM4", mLine.getE_endtime());
                    bundle.putString("ARG_PARAM1", mLine.getTempMapkers());
                    bundle.putString("ARG_PARAM6", mLine.getTempMapkerNames());
                    bundle.putString("ARG_PARAM7", mLine.getTempMapkerPrices());
                    bundle.putDouble("ARG_PARAM8", mLine.getE_map_avg_x());
                    bundle.putDouble("ARG_PARAM9", mLine.getE_map_avg_y());
                    bundle.putString("ARG_PARAM10", mLine.getTempHids());
                    bundle.putString("ARG_PARAM11", mLine.getTempHtypes());
                    bundle.putInt("ARG_PARAM12", mLine.getE_canEnroll());
                    bundle.putString("ARG_PARAM13", mLine.getE_linename());
                    bundle.putLong("ARG_PARAM14", mLine.getE_startoff_time());
                    LineEventDetailActivity.this.startActivity(MockActivity.genIntent(LineEventMapFragment.class, bundle));
                }
            });
        }

        TextView vTitle = (TextView) findViewById(R.id.kft_detail_title);
        if (!TextUtils.isEmpty(mLine.getE_title())) {
            vTitle.setText(mLine.getE_title());
        }
        TextView vLineNum = (TextView) findViewById(R.id.kft_detail_sign_num);
        // The joined count is wrapped in a font tag and passed through Html.fromHtml, so a count
        // of 25 is shown highlighted inside the localized sentence; a count of zero or less hides
        // the line.
        if (mLine.getE_count() > 0) {
            vLineNum.setVisibility(View.VISIBLE);
            vLineNum.setText(Html.fromHtml(getResources().getString(R.string
                    .text_group_house_line_joins, "<font color='#EC6C00'>" +
                    mLine.getE_count() + "</font>")));
        } else {
            vLineNum.setVisibility(View.GONE);
        }

        /**
         * 显示特征
         */
        AutoLineFeedLayout chara_layout = (AutoLineFeedLayout) findViewById(R.id.kft_detail_feature_symbol);
        if (!TextUtils.isEmpty(mLine.getE_h_chara())) {
            // Features come as one comma-separated string; each piece is trimmed and becomes its
            // own small bordered tag, so "a, b" gives two tags, "a" and "b".
            String[] arr = mLine.getE_h_chara().split(",");
            for (String chara : arr) {
                android.widget.TextView childView = new android.widget.TextView(this);
                childView.setPadding(6, 1, 6, 1);
                childView.setBackgroundResource(R.drawable.round_btn_d4d4d4_stroke);
                childView.setText(chara.trim());
                childView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
                childView.setTextColor(getResources().getColor(R.color.text_gray_color));
                chara_layout.addView(childView);
            }
        } else {
            chara_layout.setVisibility(View.GONE);
        }

        /**
         * 车上礼品
         */
        CustomGridView vScLay = (CustomGridView) findViewById(R.id.kft_gift_lay);
        if (!TextUtils.isEmpty(mLine.getE_car_gifts())) {
            String[] gifts = mLine.getE_car_gifts().split(",");
            // split never returns null, and a non-empty string always yields at least one piece,
            // so this check always passes here.
            if (gifts != null && gifts.length > 0) {
                vScLay.setAdapter(new GiftAdapter(gifts));
            }
        } else {
            // With no on-bus gifts, the whole gift section is hidden rather than just the grid.
            findViewById(R.id.sczl_lay).setVisibility(View.GONE);
        }

        /**
         * 其他礼品
         */
        CustomGridView vOtherLay = (CustomGridView) findViewById(R.id.kft_other_lay);
        if (!TextUtils.isEmpty(mLine.getE_other_gifts())) {
            String[] others = mLine.getE_other_gifts().split(",");
            if (others != null && others.length > 0) {
                vOtherLay.setAdapter(new GiftAdapter(others));
            }
        } else {
            findViewById(R.id.gift_other_lay_lay).setVisibility(View.GONE);
        }
        /**
         * 显示集合日期和时间
         */
        if (mLine.getE_startoff_time() != 0) {
            SimpleDateFormat fmt = new SimpleDateFormat(getString(R.string.line_event_startoff_time_format1), Locale.getDefault());
            // The start-off time is stored in seconds and SimpleDateFormat expects milliseconds,
            // so a value of 1500 is formatted as 1,500,000 ms; the long literal keeps the product
            // in long arithmetic.
            String text = fmt.format(mLine.getE_startoff_time() * 1000L);
            ((TextView) findViewById(R.id.kft_detail_start_time)).setText(text);
        } else {
            // A start-off time of zero means it is not set, so the time view is hidden.
            findViewById(R.id.kft_detail_start_time).setVisibility(View.GONE);
        }/**
         * 显示集合地点
         */
        if (!TextUtils.isEmpty(mLine.getE_startoff_address())) {
            // The address view is made visible only when an address exists; otherwise its layout
            // default stays in effect.
            findViewById(R.id.kft_detail_start_addr).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.kft_detail_start_addr)).setText(mLine.getE_startoff_address());
        }
        /**
         * 显示报名截止时间
         */
        if (mLine.getE_endtime() != 0) {
            // The deadline is in seconds as well and is formatted with a separate time pattern,
            // followed by a fixed suffix.
            SimpleDateFormat fmt = new SimpleDateFormat(getString(R.string.format_time), Locale.getDefault());
            String text = fmt.format(mLine.getE_endtime() * 1000L);
            ((TextView) findViewById(R.id.kft_endtime_detail)).setText(text + " 截止");
        } else {
            findViewById(R.id.kft_endtime_detail).setVisibility(View.GONE);
        }/**
         * 显示叫号数
         */

        if (!TextUtils.isEmpty(mLine.getE_call_up())) {
            ((TextView) findViewById(R.id.tv_call_up)).setText(mLine.getE_call_up());
        } else {
            // An empty call-up value hides the view instead of showing blank text.
            findViewById(R.id.tv_call_up).setVisibility(View.GONE);
        }

        // The adapter and the click handler below both use mLine.getE_houses(), so a list position
        // maps directly to the same house.
        LineEventDetailHouseListAdapter adapter = new LineEventDetailHouseListAdapter(this);
        adapter.addAll(mLine.getE_houses());
        ListView house_list = (ListView) findViewById(R.id.house_list);
        house_list.setAdapter(adapter);
        house_list.setFocusable(false);
        house_list.setDivider(null);
        house_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                AnalyticsAgent.onCustomClick(getClass().getName(), "xfkftxlxq-kfxclpan", null);
                // The row position indexes the route's house list directly, because the list view
                // has no header rows.
                LineEvent.House house = (LineEvent.House) mLine.getE_houses().get(position);
                Intent intent = new Intent(LineEventDetailActivity.this, NewHouseDetailActivity.class);
                intent.putExtra("h_id", house.getH_id());
                intent.putExtra("channel", house.getH_type());
                startActivity(intent);
            }
        });

        TextView btn_call = (TextView) findViewById(R.id.btn_call);
        btn_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsAgent.onCustomClick(getClass().getName(), "xfkftxlxq-dhzxan", null);
                if (mLine != null) {
                    // With no phone number the user gets a toast instead of a call intent.
                    if (!TextUtils.isEmpty(mLine.getE_tel())) {
                        TelUtil.getCallIntent(mLine.getE_tel(), LineEventDetailActivity.this, "event_detail");
                    } else {
                        Toast.makeText(LineEventDetailActivity.this, R.string.text_group_house_line_no_tel, Toast.LENGTH_SHORT).show();
                    }
                }

            }
        });

        // Only a can-enroll value of exactly 1 attaches the sign-up listener; for any other value
        // the button stays in the layout but does nothing when tapped.
        if (mLine.getE_canEnroll() == 1) {
            LinearLayout btnSignup = (LinearLayout) findViewById(R.id.btn_signup);
            btnSignup.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AnalyticsAgent.onCustomClick(getClass().getName(), "xfkftxlxq-ljbman", null);
                    signUp();
                }
            });
        }

        findViewById(R.id.v_l_process).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsAgent.onCustomClick(getClass().getName(), "xfkftxlxq-hdlcan", null);
                // The process and disclaimer rows each open a URL page only when the route has
                // that URL; an empty URL makes the tap do nothing apart from the analytics event.
                if (mLine != null && !TextUtils.isEmpty(mLine.getE_process())) {
                    Intent intent = new Intent(LineEventDetailActivity.this, UrlGetActivity.class);
                    intent.putExtra(UrlGetActivity.INTENT_URL, mLine.getE_process());
                    intent.putExtra(UrlGetActivity.INTENT_TITLE, "活动流程");
                    intent.putExtra(UrlGetActivity.INTENT_NO_SHARE, true);
                    startActivity(intent);
                }
            }
        });

        findViewById(R.id.v_l_disclaimer).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsAgent.onCustomClick(getClass().getName(), "xfkftxlxq-mzsman", null);
                if (mLine != null && !TextUtils.isEmpty(mLine.getE_statement())) {
                    Intent intent = new Intent(LineEventDetailActivity.this, UrlGetActivity.class);
                    intent.putExtra(UrlGetActivity.INTENT_URL, mLine.getE_statement());
                    intent.putExtra(UrlGetActivity.INTENT_TITLE, "免责声明");
                    intent.putExtra(UrlGetActivity.INTENT_NO_SHARE, true);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Passes the route's id, line name, deadline and start-off time to the sign-up screen; the two
     * times stay in seconds, as they are stored.
     */
    private void signUp() {
        if (mLine != null) {
            Intent intent = new Intent(this, NewLineEventSignUpActivity.class);
            intent.putExtra("e_id", mLine.getE_id());
            intent.putExtra("line_name", mLine.getE_linename());
            intent.putExtra("line_deadline", mLine.getE_endtime());
            intent.putExtra("line_date", mLine.getE_startoff_time());
            startActivity(intent);
        }
    }


    /**
     * Builds a gift label with an icon on its left for the gift names listed below; an empty name,
     * or a name without an icon here, returns null.
     */
    private TextView createTextV(String gType) {
        TextView vGift = null;
        if (!TextUtils.isEmpty(gType)) {
            vGift = new TextView(LineEventDetailActivity.this);
            vGift.setTextColor(getResources().getColor(R.color.text_gray_color));
            vGift.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            vGift.setCompoundDrawablePadding(ScreenUtil.dip2px(LineEventDetailActivity.this, 5));
            vGift.setText(gType);
            Drawable drawable = null;
            // The match is on the exact gift text, so spacing or wording that differs falls
            // through with no icon.
            switch (gType) {
                case "神秘礼物":
                    drawable = getResources().getDrawable(R.drawable.kft_icon_secret);
                    break;
                case "全程讲解":
                    drawable = getResources().getDrawable(R.drawable.kft_icon_qcjj);
                    break;
                case "1对1讲解":
                    drawable = getResources().getDrawable(R.drawable.kft_icon_1v1);
                    break;
                case "热水":
                    drawable = getResources().getDrawable(R.drawable.kft_icon_rs);
                    break;
                case "新年礼包":
                    drawable = getResources().getDrawable(R.drawable.kft_icon_xnlb);
                    break;
                case "楼市地图":
                    drawable = getResources().getDrawable(R.drawable.kft_icon_map);
                    break;
                case "矿泉水":
                    drawable = getResources().getDrawable(R.drawable.kft_icon_kqs);
                    break;
                case "豪华大巴":
                    drawable = getResources().getDrawable(R.drawable.kft_icon_bus);
                    break;
                case "独家优惠":
                    drawable = getResources().getDrawable(R.drawable.kft_icon_djyh);
                    break;
            }
            // setCompoundDrawables needs the bounds set first, so the icon is sized to its minimum
            // width and height.
            if (drawable != null) {
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                vGift.setCompoundDrawables(drawable, null, null, null);
            } else {
                // A known name is required for the label to be shown; an unmatched name discards
                // the view that was built.
                vGift = null;
            }
        }
        return vGift;
    }

    /**
     * Stores the fetched route and adds the derived data that the map and the map fragment need;
     * it does nothing extra when the route has no houses.
     */
    private void supplyData(LineEvent.Line line) {
        mLine = line;
        if (line.getE_houses() != null && line.getE_houses().size() > 0) {
            // Each house with both coordinates adds "y,x|" here, so two houses give "y1,x1|y2,x2|"
            // before the trailing separator is removed.
            StringBuffer markersBuffer = new StringBuffer("");//地图坐标点：y,x，多个用“|”分隔
            StringBuffer markerStylesBuffer = new StringBuffer("");//标注点样式，多个用“|”分隔
            StringBuffer markerNameBuffer = new StringBuffer("");
            StringBuffer markerPriceBuffer = new StringBuffer("");
            StringBuffer hIdBuffer = new StringBuffer("");
            StringBuffer hTypeBuffer = new StringBuffer("");
            for (LineEvent.House house : line.getE_houses()) {
                // Only the part of the price before the first comma is kept, so "12000,15000"
                // becomes "12000"; a comma at index 0 fails the pos > 0 test and the whole string
                // is kept.
                int pos = house.getH_price().indexOf(',');
                String price = "";
                if (pos > 0) {
                    price = house.getH_price().substring(0, pos);
                } else {
                    price = house.getH_price();
                }
                // The shortened price also replaces the house's own price, so the house list shows
                // it in that form.
                if (!TextUtils.isEmpty(price)) {
                    house.setH_price(price);
                    markerPriceBuffer.append(price).append("&");
                }
                // A house missing either coordinate adds no marker and no marker style, so the two
                // strings keep the same number of entries.
                if (!TextUtils.isEmpty(house.getMap_x()) && !TextUtils.isEmpty(house.getMap_y())) {
                    markersBuffer.append(house.getMap_y()).append(",").append(house.getMap_x()).append("|");
                    // Each marker gets one "-1,image,-1" style entry, added in the same step as
                    // its coordinates.
                    markerStylesBuffer.append("-1").append(",").append("http://pic.maker.example/img_location_mark.png").append(",").append("-1").append("|");
                }

                if (!TextUtils.isEmpty(house.getH_name())) {
                    markerNameBuffer.append(house.getH_name()).append("&");
                }
                if (!TextUtils.isEmpty(house.getH_id())) {
                    hIdBuffer.append(house.getH_id()).append("&");
                }
                if (!TextUtils.isEmpty(house.getH_type())) {
                    hTypeBuffer.append(house.getH_type()).append("&");
                }

            }
            // The two "|"-joined strings lose their trailing "|" and are passed to the static map
            // builder.
            String mapMarkers = extractStr(markersBuffer, "|");
            String mapMarkerStyles = extractStr(markerStylesBuffer, "|");
            // The image width is the screen width minus 26 dp, and the height is fixed at 152 dp,
            // both in pixels.
            int mapImgWidth = ScreenUtil.getScreenWidth(this) - ScreenUtil.dip2px(this, 26);
            int mapImgHeight = ScreenUtil.dip2px(this, 152);

            // Zoom level 12 is used, centred on the route's average map coordinates.
            String detailMapImageUrl = BaiduMapTool.createStaticImageUrl(line.getE_map_avg_x(), line.getE_map_avg_y(),
                    mapMarkers, 12, mapImgWidth, mapImgHeight, mapMarkerStyles);

            // After the map URL is built, the markers are joined with "&" to match the other
            // strings passed to the map fragment.
            mapMarkers = mapMarkers.replace("|", "&");
            // Names, prices, ids and types skip empty values independently, so their entries can
            // fall out of step with each other when any house lacks a value.
            String markerNames = extractStr(markerNameBuffer, "&");
            String markerPrices = extractStr(markerPriceBuffer, "&");
            String hIds = extractStr(hIdBuffer, "&");
            String hTypes = extractStr(hTypeBuffer, "&");


            mLine.setTempMapkers(mapMarkers);
            mLine.setTempMapkerNames(markerNames);
            mLine.setTempMapkerPrices(markerPrices);
            mLine.setDetailMapImageUrl(detailMapImageUrl);
            mLine.setTempHids(hIds);
            mLine.setTempHtypes(hTypes);
        }
    }

    /**
     * Drops one trailing character when the string ends with endDax, so "a&b&" becomes "a&b"; an
     * empty buffer returns an empty string. This works only for one-character separators.
     */
    private String extractStr(StringBuffer buffer, String endDax) {
        String str = buffer.toString();
        if (!TextUtils.isEmpty(str) && str.endsWith(endDax)) {
            str = str.substring(0, str.length() - 1);
        }
        return str;
    }

    /**
     * Grid adapter for the gift names; each cell is a label from createTextV, or an empty TextView
     * when createTextV returns null.
     */
    private class GiftAdapter extends BaseAdapter {

        private String[] types;

        private GiftAdapter(String[] types) {
            this.types = types;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView vTv;
            if (convertView == null) {
                // Only a new cell gets built from the name at this position; a recycled view is
                // returned as it is.
                vTv = createTextV(types[position]);
            } else {
                vTv = (TextView) convertView;
            }
            // Names with no icon still fill a grid cell, using a blank TextView, so getView never
            // returns null.
            if (vTv == null) {
                vTv = new TextView(LineEventDetailActivity.this);
            }
            return vTv;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public Object getItem(int position) {
            // Returns the position rather than the gift name, so callers of getItem get an index.
            return position;
        }

        @Override
        public int getCount() {
            // The cell count equals the number of comma-separated pieces, including any that are
            // not shown with an icon.
            return types.length;
        }
    }
}
