/*
 * Shows the detail screen for one house-viewing tour line. It takes a LineEvent.Line from the
 * launching intent, or fetches one with GetLineEventDetailTask by ID, and closes with a toast when
 * neither yields data. After a fetch, supplyData builds joined marker, name, price, ID and type
 * strings plus a static map image URL from the line's houses and stores them back on mLine.
 * initAfterLoad then fills the views and wires clicks to the map fragment, house pages, the
 * dialer, sign-up and web pages; it must only run once mLine is set, since every step reads it.
 */
package com.jalrarix.library.ui.lineevent;

import android.content.Intent;
import android.graphics.Color;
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
import com.jalrarix.library.R;
import com.jalrarix.library.networkimage.HouseDraweeView;
import com.jalrarix.library.task.GetLineEventDetailTask;
import com.jalrarix.library.tool.BaiduMapTool;
import com.jalrarix.library.ui.MockActivity;
import com.jalrarix.library.ui.UrlGetActivity;
import com.jalrarix.library.ui.im.IMUtils;
import com.jalrarix.library.ui.lineevent.adapter.LineEventDetailHouseListAdapter;
import com.jalrarix.library.ui.lineevent.fragment.LineEventMapFragment;
import com.jalrarix.library.ui.newhome.NewHouseRefectorActivity;
import com.jalrarix.library.ui.news.view.HeadNavigateViewNew;
import com.jalrarix.library.ui.util.StatusBarUtil;
import com.jalrarix.library.ui.util.TelUtil;
import com.jalrarix.library.ui.views.AutoLineFeedLayout;
import com.jalrarix.library.ui.views.CustomGridView;
import com.jalrarix.newhouse.model.LineEvent;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * 看房团线路详情页
 */
public class LineEventDetailActivity extends BaseCommonActivity {
    // 当线路不为null，先使用该线路，否则使用ID查询
    public static final String INTENT_LINE_INFO = "line_info";
    /**
     * Extra key for the line's ID as a String; it is read only when INTENT_LINE_INFO carries no
     * line.
     */
    public static final String INTENT_LINE_ID = "line_id";

    /**
     * The line being shown, set either from the intent or by supplyData after a fetch; null until
     * one of those happens, and initAfterLoad dereferences it without a check.
     */
    private LineEvent.Line mLine;

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        // The layout is set here so the findViewById calls in initView have views to find.
        setContentView(R.layout.line_event_detail);
        StatusBarUtil.setStatusBarColorWithPaddingTop(this, Color.WHITE);
    }

    @Override
    protected void initView() {
        ((HeadNavigateViewNew) findViewById(R.id.head_view)).getBtn_left().setOnClickListener((v) -> {
            finish();
        });
        // The serialized line takes priority; the ID is used only as a fallback, and with neither
        // the screen fails at once.
        mLine = (LineEvent.Line) getIntent().getSerializableExtra(INTENT_LINE_INFO);
        String lineId = getIntent().getStringExtra(INTENT_LINE_ID);
        if (mLine != null) {
            CorePreferences.DEBUG("Line detail: " + mLine.getE_title());
            initAfterLoad();
        } else if (lineId != null) {
            // The fetch is asynchronous, so the screen stays unpopulated until onSuccess runs; a
            // null result counts as a failure just like a network error.
            GetLineEventDetailTask detailTask = new GetLineEventDetailTask(this, lineId);
            detailTask.setOnFinishListener(new GetLineEventDetailTask.OnFinishListener() {
                @Override
                public void onSuccess(LineEvent.Line result) {
                    if (result == null) {
                        loadFail();
                    } else {
                        // supplyData must run before initAfterLoad, because it computes the map
                        // image URL and marker strings that initAfterLoad reads.
                        supplyData(result);
                        initAfterLoad();
                    }
                }

                @Override
                public void onNetworkUnavailable() {
                    loadFail();
                }
            });
            detailTask.execute();
        } else {
            loadFail();
        }
    }

    /**
     * IMUtils.exit runs after the normal finish on every close path, including the back button in
     * the header and loadFail.
     */
    @Override
    public void finish() {
        super.finish();
        IMUtils.exit(this);
    }

    /**
     * Used for all three failure cases (no extras, null fetch result, no network); it shows a
     * toast and closes the screen, so no partly filled screen is left open.
     */
    private void loadFail() {
        CorePreferences.DEBUG("Load line event detail failed.");
        Toast.makeText(this, R.string.line_event_detail_load_fail, Toast.LENGTH_SHORT).show();
        finish();
    }

    private void initAfterLoad() {
        HeadNavigateViewNew headView = (HeadNavigateViewNew) findViewById(R.id.head_view);
        headView.getTv_center().setText(mLine.getE_title());
        HouseDraweeView mapV = (HouseDraweeView) findViewById(R.id.kft_detail_map);
        mapV.setDefaultImageResId(R.drawable.img_nothing_default);
        mapV.setErrorImageResId(R.drawable.img_nothing_default);

        // The map image and its click handler are wired only when a map URL exists. supplyData
        // sets that URL only when the fetched line has houses, so a line with no houses gets the
        // default image and no click.
        if (!TextUtils.isEmpty(mLine.getDetailMapImageUrl())) {
            mapV.setImageUrl(mLine.getDetailMapImageUrl());
            mapV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AnalyticsAgent.onCustomClick(getClass().getName(), "xfkftxlxq-dtmk", null, mLine.getE_id());
                    // The map fragment hosted by MockActivity receives the line's title, ID,
                    // times, centre point, enroll flag and the joined marker, name, price, ID and
                    // type strings, each under its own numbered key.
                    Bundle args = new Bundle();
                    args.putString("ARG_PARAM2", mLine.getE_title());
                    args.putString("ARG_PARAM3", mLine.getE_id());
                    args.putLong("ARG_PARAM4", mLine.getE_endtime());
                    args.putString("ARG_PARAM1", mLine.getTempMapkers());
                    args.putString("ARG_PARAM6", mLine.getTempMapkerNames());
                    args.putString("ARG_PARAM7", mLine.getTempMapkerPrices());
                    args.putDouble("ARG_PARAM8", mLine.getE_map_avg_x());
                    args.putDouble("ARG_PARAM9", mLine.getE_map_avg_y());
                    args.putString("ARG_PARAM10", mLine.getTempHids());
                    args.putString("ARG_PARAM11", mLine.getTempHtypes());
                    args.putInt("ARG_PARAM12", mLine.getE_canEnroll());
                    args.putString("ARG_PARAM13", mLine.getE_linename());
                    args.putLong("ARG_PARAM14", mLine.getE_startoff_time());
                    startActivity(MockActivity.genIntent(LineEventMapFragment.class, args));
                }
            });
        }

        TextView detailTitle = (TextView) findViewById(R.id.kft_detail_title);

        if (!TextUtils.isEmpty(mLine.getE_title())) {
            detailTitle.setText(mLine.getE_title());
        }
        TextView signNum = (TextView) findViewById(R.id.kft_detail_sign_num);
        // A count of 0 or below hides the row; otherwise the count is wrapped in an orange font
        // tag, substituted into the format string and rendered as HTML, e.g. 12 becomes <font
        // color='#EC6C00'>12</font> inside the sentence.
        if (mLine.getE_count() > 0) {
            signNum.setVisibility(View.VISIBLE);
            String num = "<font color='#EC6C00'>" + mLine.getE_count() + "</font>";
            String join_numbers = getResources().getString(R.string.text_group_house_line_joins, num);
            signNum.setText(Html.fromHtml(join_numbers));
        } else {
            signNum.setVisibility(View.GONE);
        }

        AutoLineFeedLayout kftFeatureSymbol = (AutoLineFeedLayout) findViewById(R.id.kft_detail_feature_symbol);
        if (!TextUtils.isEmpty(mLine.getE_h_chara())) {
            // Features are comma separated and each is trimmed, so "地铁, 学区" gives two tags, "地铁"
            // and "学区"; setPadding takes raw pixels, not dp.
            for (String chara : mLine.getE_h_chara().split(",")) {
                TextView txCha = new TextView(LineEventDetailActivity.this);
                txCha.setPadding(6, 1, 6, 1);
                txCha.setBackgroundResource(R.drawable.round_btn_d9d9d9_stroke);
                txCha.setText(chara.trim());
                txCha.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10.56f);
                txCha.setTextColor(getResources().getColor(R.color.color_ff7500));
                kftFeatureSymbol.addView(txCha);
            }
        } else {
            kftFeatureSymbol.setVisibility(View.GONE);
        }

        CustomGridView kftGiftLay = (CustomGridView) findViewById(R.id.kft_gift_lay);
        if (!TextUtils.isEmpty(mLine.getE_car_gifts())) {
            // Gifts are split on commas without trimming, so a name with surrounding spaces does
            // not match any case in createTextV and shows as an empty cell.
            String[] gifts = mLine.getE_car_gifts().split(",");
            if (gifts.length > 0) {
                kftGiftLay.setAdapter(new GiftAdapter(gifts));
            }
        } else {
            // An empty gift string hides the whole section container, not just the grid.
            findViewById(R.id.sczl_lay).setVisibility(View.GONE);
        }

        CustomGridView kftOtherLay = (CustomGridView) findViewById(R.id.kft_other_lay);
        if (!TextUtils.isEmpty(mLine.getE_other_gifts())) {
            String[] gifts = mLine.getE_other_gifts().split(",");
            if (gifts.length > 0) {
                kftOtherLay.setAdapter(new GiftAdapter(gifts));
            }
        } else {
            findViewById(R.id.gift_other_lay_lay).setVisibility(View.GONE);
        }
        TextView vStartTime = (TextView) findViewById(R.id.kft_detail_start_time);
        // Times are stored in seconds and multiplied by 1000L to get milliseconds for
        // SimpleDateFormat, e.g. 1500000000 becomes 1500000000000; a zero time hides the row.
        if (mLine.getE_startoff_time() != 0) {
            SimpleDateFormat format = new SimpleDateFormat(getString(R.string.line_event_startoff_time_format1), Locale.getDefault());
            String date = format.format(mLine.getE_startoff_time() * 1000L);
            vStartTime.setText(date);
        } else {
            findViewById(R.id.kft_detail_start_time).setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(mLine.getE_startoff_address())) {
            findViewById(R.id.kft_detail_start_addr).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.kft_detail_start_addr)).setText(mLine.getE_startoff_address());
        }
        if (mLine.getE_startoff_time() != 0) {
            SimpleDateFormat format = new SimpleDateFormat(getString(R.string.format_time), Locale.getDefault());
            String endTime = format.format(mLine.getE_endtime() * 1000L);
            ((TextView) findViewById(R.id.kft_endtime_detail)).setText(endTime + " 截止");
            findViewById(R.id.kft_endtime_detail).setVisibility(View.GONE);
        } else {
            findViewById(R.id.kft_endtime_detail).setVisibility(View.GONE);
        }
        // The call-up text row is hidden when the line has no call-up text.
        if (!TextUtils.isEmpty(mLine.getE_call_up())) {
            ((TextView) findViewById(R.id.tv_call_up)).setText(mLine.getE_call_up());
        } else {
            findViewById(R.id.tv_call_up).setVisibility(View.GONE);
        }

        LineEventDetailHouseListAdapter mAdapter = new LineEventDetailHouseListAdapter(this);
        // The adapter is filled from the same list that the click handler below indexes by
        // position, so position n in the list view maps to house n of mLine.
        mAdapter.addAll(mLine.getE_houses());
        ListView lvHouses = (ListView) findViewById(R.id.house_list);
        lvHouses.setAdapter(mAdapter);
        lvHouses.setFocusable(false);
        lvHouses.setDivider(null);
        lvHouses.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                AnalyticsAgent.onCustomClick(getClass().getName(), "xfkftxlxq-kfxclpan", null);
                // Opens the house page with the house's ID as "h_id" and its type as "channel".
                LineEvent.House house = mLine.getE_houses().get(position);
                Intent intent = NewHouseRefectorActivity.getActivityIntent(LineEventDetailActivity.this, null);
                intent.putExtra("h_id", house.getH_id());
                intent.putExtra("channel", house.getH_type());
                startActivity(intent);
            }
        });

        ((TextView) findViewById(R.id.btn_call)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnalyticsAgent.onCustomClick(getClass().getName(), "xfkftxlxq-dhzxan", null);
                // An empty phone number gives a "no phone" toast instead of a call; the
                // "event_detail" tag is passed along to TelUtil.
                if (mLine != null) {
                    if (!TextUtils.isEmpty(mLine.getE_tel())) {
                        TelUtil.getCallIntent(mLine.getE_tel(), LineEventDetailActivity.this, "event_detail");
                    } else {
                        Toast.makeText(LineEventDetailActivity.this, R.string.text_group_house_line_no_tel, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        // Only an enroll flag of exactly 1 wires the sign-up click; any other value changes the
        // label to "已结束" and leaves the button without a listener.
        if (mLine.getE_canEnroll() == 1) {
            ((LinearLayout) findViewById(R.id.btn_signup)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AnalyticsAgent.onCustomClick(getClass().getName(), "xfkftxlxq-ljbman", null);
                    signUp();
                }
            });
            ((TextView) findViewById(R.id.m_sign)).setText("立即报名");
        } else {
            ((TextView) findViewById(R.id.m_sign)).setText("已结束");
        }

        findViewById(R.id.v_l_process).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsAgent.onCustomClick(getClass().getName(), "xfkftxlxq-hdlcan", null);
                // Taps do nothing when the line has no process URL; otherwise the URL opens in
                // UrlGetActivity with sharing turned off.
                if (mLine == null || TextUtils.isEmpty(mLine.getE_process())) {
                    return;
                }

                Intent intent = new Intent(LineEventDetailActivity.this, UrlGetActivity.class);
                intent.putExtra(UrlGetActivity.INTENT_URL, mLine.getE_process());
                intent.putExtra(UrlGetActivity.INTENT_TITLE, "活动流程");
                intent.putExtra(UrlGetActivity.INTENT_NO_SHARE, true);
                startActivity(intent);
            }
        });

        findViewById(R.id.v_l_disclaimer).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsAgent.onCustomClick(getClass().getName(), "xfkftxlxq-mzsman", null);
                // Same pattern as the process link, using the statement URL and its own title.
                if (mLine == null || TextUtils.isEmpty(mLine.getE_statement())) {
                    return;
                }

                Intent intent = new Intent(LineEventDetailActivity.this, UrlGetActivity.class);
                intent.putExtra(UrlGetActivity.INTENT_URL, mLine.getE_statement());
                intent.putExtra(UrlGetActivity.INTENT_TITLE, "免责声明");
                intent.putExtra(UrlGetActivity.INTENT_NO_SHARE, true);
                startActivity(intent);
            }
        });
    }

    /**
     * Passes the line's ID, line name, deadline and start-off time, both times still in seconds,
     * to the sign-up screen.
     */
    private void signUp() {
        if (null == mLine) return;

        Intent intent = new Intent(this, NewLineEventSignUpActivity.class);
        intent.putExtra("e_id", mLine.getE_id());
        intent.putExtra("line_name", mLine.getE_linename());
        intent.putExtra("line_deadline", mLine.getE_endtime());
        intent.putExtra("line_date", mLine.getE_startoff_time());
        startActivity(intent);
    }

    /**
     * All loading happens in initView, so nothing is done here.
     */
    @Override
    protected void initData() {

    }

    /**
     * Backs the two gift grids with an array of gift names; a cell is built fresh on every getView
     * call and convertView is not reused.
     */
    private class GiftAdapter extends BaseAdapter {
        private String[] types;

        private GiftAdapter(String[] types) {
            this.types = types;
        }

        @Override
        public int getCount() {
            return types.length;
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself rather than the name; callers that need the name must
            // index the array.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView vName = createTextV(types[position]);
            // createTextV returns null for empty or unknown names, so those positions get a blank
            // TextView, keeping each grid cell non-null.
            return vName == null ? new TextView(LineEventDetailActivity.this) : vName;
        }
    }

    // 只有已知的礼品名称才返回带图标的视图，否则返回null
    private TextView createTextV(String name) {
        // Mapping runs in two steps: the name is turned into a digit character, then the character
        // picks a drawable. Any name not listed keeps flag ' ', which matches no drawable case.
        if (TextUtils.isEmpty(name)) return null;
        TextView vName = new TextView(this);
        vName.setTextColor(getResources().getColor(R.color.text_color_666666));
        vName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        vName.setCompoundDrawablePadding(ScreenUtil.dip2px(this, 5));
        vName.setText(name);

        char flag = ' ';
        switch (name) {
            case "全程讲解":
                flag = '6';
                break;
            case "楼市地图":
                flag = '0';
                break;
            case "矿泉水":
                flag = '1';
                break;
            case "豪华大巴":
                flag = '5';
                break;
            case "新年礼包":
                flag = '4';
                break;
            case "独家优惠":
                flag = '7';
                break;
            case "神秘礼物":
                flag = '3';
                break;
            case "热水":
                flag = '2';
                break;
            case "1对1讲解":
                flag = '8';
                break;
        }
        Drawable d = null;
        // The digit from the first switch selects the icon, e.g. "矿泉水" gives '1', which gives
        // kft_icon_kqs.
        switch (flag) {
            case '0':
                d = getResources().getDrawable(R.drawable.kft_icon_map);
                break;
            case '1':
                d = getResources().getDrawable(R.drawable.kft_icon_kqs);
                break;
            case '2':
                d = getResources().getDrawable(R.drawable.kft_icon_rs);
                break;
            case '3':
                d = getResources().getDrawable(R.drawable.kft_icon_secret);
                break;
            case '4':
                d = getResources().getDrawable(R.drawable.kft_icon_xnlb);
                break;
            case '5':
                d = getResources().getDrawable(R.drawable.kft_icon_bus);
                break;
            case '6':
                d = getResources().getDrawable(R.drawable.kft_icon_qcjj);
                break;
            case '7':
                d = getResources().getDrawable(R.drawable.kft_icon_djyh);
                break;
            case '8':
                d = getResources().getDrawable(R.drawable.kft_icon_1v1);
                break;
        }
        if (d != null) {
            // setCompoundDrawables needs explicit bounds, so the drawable is sized to its minimum
            // width and height before being put on the left side.
            d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
            vName.setCompoundDrawables(d, null, null, null);
        } else {
            // A text view without an icon is thrown away, so only gift names with a known icon
            // produce a visible label.
            vName = null;
        }
        return vName;
    }

    /**
     * Only the fetch path calls this, so a line passed through the intent keeps whatever derived
     * map fields it already carries.
     */
    private void supplyData(LineEvent.Line result) {
        mLine = result;
        // With a null or empty house list none of the derived fields are set, which leaves the
        // detail map URL empty and the map click unwired.
        if (mLine.getE_houses() != null && mLine.getE_houses().size() > 0) {
            StringBuffer mapkerTemp = new StringBuffer("");
            StringBuffer markerTemp = new StringBuffer("");
            StringBuffer mapkerNames = new StringBuffer("");
            StringBuffer mapkerPrice = new StringBuffer("");
            StringBuffer mapkerFrom = new StringBuffer("");
            StringBuffer mapkerType = new StringBuffer("");
            for (LineEvent.House house : mLine.getE_houses()) {
                //处理价格，只保留第一价格
                int indexOf = house.getH_price() == null ? -1 : house.getH_price().indexOf(',');
                // Keeps only the text before the first comma, e.g. "12000,15000" becomes "12000".
                // A comma at index 0 keeps the whole string, and a null price stays null, so that
                // house is skipped below.
                String h_price = indexOf > 0 ? house.getH_price().substring(0, indexOf) : house.getH_price();
                if (!TextUtils.isEmpty(h_price)) {
                    house.setH_price(h_price);
                }
                // A house is dropped from every list if its trimmed price, either coordinate, its
                // name or its ID is empty.
                if (TextUtils.isEmpty(h_price) || TextUtils.isEmpty(house.getMap_x()) || TextUtils.isEmpty(house.getMap_y())
                        || TextUtils.isEmpty(house.getH_name()) || TextUtils.isEmpty(house.getH_id())) {
                    continue;
                }
                // Each value is followed by its separator, "&" for the lists and "|" for the
                // markers, and extractStr later strips the one trailing separator.
                mapkerPrice.append(h_price);
                mapkerPrice.append("&");

                // Each marker is written as "y,x|", latitude-style value first, with its marker
                // entry beside it, one entry per house listed.
                mapkerTemp.append(house.getMap_y()).append(",").append(house.getMap_x()).append("|");
                markerTemp.append("-1").append(",").append("http://pic.example/img_location_mark.png")
                        .append(",").append("-1")
                        .append("|");
                mapkerNames.append(house.getH_name()).append("&");
                mapkerFrom.append(house.getH_id()).append("&");
                mapkerType.append(TextUtils.isEmpty(house.getH_type()) ? "1" : house.getH_type()).append("&");
            }
            // The "|" joined coordinates and marker entries feed the static map request; width is
            // the screen width less 26dp and height is 152dp, centred on the line's average map
            // point with 12 passed as the level argument.
            String mapker = extractStr(mapkerTemp, "|");
            String marker = extractStr(markerTemp, "|");
            int width = ScreenUtil.getScreenWidth(this);
            int height = ScreenUtil.dip2px(this, 152);
            String builderMap101 = BaiduMapTool.createStaticImageUrl(mLine.getE_map_avg_x(), mLine
                    .getE_map_avg_y(), mapker, 12, width - ScreenUtil.dip2px(this, 26), height, marker);
            // The stored marker string uses "&" between houses, e.g. "y1,x1|y2,x2" becomes
            // "y1,x1&y2,x2", matching the other joined lists.
            String replace = mapker.replace("|", "&");

            // A house missing coordinates, name, price or ID is left out of every list, and a
            // missing type is sent as the map's default "1", so the marker, name, price, ID and
            // type lists stay in step with each other.
            String tempNames = extractStr(mapkerNames, "&");
            String tempPrices = extractStr(mapkerPrice, "&");
            String tempFroms = extractStr(mapkerFrom, "&");
            String tempType = extractStr(mapkerType, "&");

            mLine.setTempMapkers(replace);
            mLine.setTempMapkerNames(tempNames);
            mLine.setTempMapkerPrices(tempPrices);
            mLine.setDetailMapImageUrl(builderMap101);
            mLine.setTempHids(tempFroms);
            mLine.setTempHtypes(tempType);
        }
    }

    /**
     * Removes a single trailing character when the text ends with the given separator, e.g. "a&b&"
     * becomes "a&b"; it assumes the separator is one character long, and an empty buffer gives an
     * empty string.
     */
    private String extractStr(StringBuffer tempBuffer, String regex) {
        String temp = tempBuffer.toString();
        if (!TextUtils.isEmpty(temp) && temp.endsWith(regex)) {
            temp = temp.substring(0, temp.length() - 1);
        }
        return temp;
    }
}
