/*
 * Binds each LineEvent.Line into a list row showing its title, hot badge, sign-up count, start-off
 * time and address, feature tags and one inflated sub-row per house. While walking the houses,
 * getView builds six parallel delimited strings that describe map markers, trims each trailing
 * separator with extractStr and writes the results back onto the Line. The same strings go in a
 * Bundle to LineEventMapFragment when the map image is clicked. Each button click is logged with
 * AnalyticsAgent, and a sign-up click is passed to the listener given to setOnSignUpListener, if
 * one is set.
 */
package com.jalrarix.library.ui.lineevent.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.common.util.ScreenUtil;
import com.jalrarix.core.adapter.BaseListAdapter;
import com.jalrarix.library.R;
import com.jalrarix.library.networkimage.HouseDraweeView;
import com.jalrarix.library.tool.BaiduMapTool;
import com.jalrarix.library.ui.MockActivity;
import com.jalrarix.library.ui.lineevent.fragment.LineEventMapFragment;
import com.jalrarix.library.ui.util.TelUtil;
import com.jalrarix.library.ui.views.AutoLineFeedLayout;
import com.jalrarix.newhouse.model.LineEvent;

import java.text.SimpleDateFormat;
import java.util.Locale;

import org.apache.commons.lang.StringUtils;

public class LineEventAdapter extends BaseListAdapter<LineEvent.Line> {
    private Context context;
    private int mapImgWidth;
    private int mapImgHeight;

    public LineEventAdapter(Context context) {
        super(context);
        this.context = context;
        // Width is the screen width less 26dp and height a fixed 152dp, both in pixels for
        // createStaticImageUrl; e.g. if dip2px(26) gives 78 on a 1080-pixel screen, the width is
        // 1002.
        mapImgWidth = ScreenUtil.getScreenWidth(context) - ScreenUtil.dip2px(context, 26f);
        mapImgHeight = ScreenUtil.dip2px(context, 152f);
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // The holder is stored in the row's tag, so findViewById runs only when a new row is
        // inflated and is skipped for recycled rows.
        ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(context);

        if (view == null) {
            view = inflater.inflate(R.layout.line_event_list_item, null);
            viewHolder = new ViewHolder();
            viewHolder.tv_line_name = (TextView) view.findViewById(R.id.kft_sign_title);
            viewHolder.tv_fc_time = (TextView) view.findViewById(R.id.kft_start_time);
            viewHolder.tv_fc_addr = (TextView) view.findViewById(R.id.kft_start_addr);
            viewHolder.tv_sign_num = (TextView) view.findViewById(R.id.kft_sign_num);
            viewHolder.e_feature_symbol = (AutoLineFeedLayout) view.findViewById(R.id.kft_feature_symbol);
            viewHolder.xlMapView = (HouseDraweeView) view.findViewById(R.id.kft_xl_map);
            viewHolder.house_list = (LinearLayout) view.findViewById(R.id.house_list);
            viewHolder.btn_call = (Button) view.findViewById(R.id.btn_call);
            viewHolder.btn_signup = (Button) view.findViewById(R.id.btn_signup);
            viewHolder.isHot = (ImageView) view.findViewById(R.id.m_ishot);
            view.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        final LineEvent.Line line = getItem(i);

        // A null item returns the row without rebinding, so it keeps whatever a recycled row last
        // showed.
        if (line == null) return view;

        if (!TextUtils.isEmpty(line.getE_title())) {
            viewHolder.tv_line_name.setText(line.getE_title());
            viewHolder.btn_signup.setTag(line.getE_title());
        }

        viewHolder.isHot.setVisibility(line.isHot() ? View.VISIBLE : View.GONE);

        if (line.getE_count() > 0) {
            viewHolder.tv_sign_num.setVisibility(View.VISIBLE);
            // The count is wrapped in a font tag and passed as the format argument, so
            // Html.fromHtml colors only the number inside the localized sentence.
            viewHolder.tv_sign_num.setText(Html.fromHtml(context.getResources().getString(R.string.text_group_house_line_joins, "<font color='#EC6C00'>" + line.getE_count() + "</font>")));
        } else {
            viewHolder.tv_sign_num.setVisibility(View.GONE);
        }

        String timeText = context.getString(R.string.line_event_startoff_time_format1);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(timeText, Locale.getDefault());
        // The start-off time is in seconds and is multiplied by 1000L to give the milliseconds
        // that SimpleDateFormat.format expects; the pattern comes from resources and is built anew
        // on each bind.
        viewHolder.tv_fc_time.setText(simpleDateFormat.format(line.getE_startoff_time() * 1000L));

        if (!TextUtils.isEmpty(line.getE_startoff_address())) {
            viewHolder.tv_fc_addr.setText(line.getE_startoff_address());
        }

        // Tags are cleared first because the row may be recycled; otherwise each bind would append
        // to the previous line's tags.
        viewHolder.e_feature_symbol.removeAllViews();

        String pinreddingfengge2 = line.getE_h_chara();

        if (!TextUtils.isEmpty(pinreddingfengge2)) {

            String[] pinreddingfengges = pinreddingfengge2.split(",");

            // A string of only commas, such as ",,", splits into an empty array, so no tags are
            // added; empty pieces between commas still become empty tags.
            if (pinreddingfengges.length > 0) {

                for (String feature : pinreddingfengges) {

                    TextView tv = new TextView(context);
                    // Padding is in raw pixels, while the text size is given in sp.
                    tv.setPadding(6, 1, 6, 1);
                    tv.setBackgroundResource(R.drawable.round_btn_d9d9d9_stroke);
                    tv.setText(feature);
                    tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10.56f);
                    tv.setTextColor(context.getResources().getColor(R.color.color_ff7500));
                    viewHolder.e_feature_symbol.addView(tv);
                }
            }
        }

        // House sub-rows are removed and inflated again on every bind; they are not recycled.
        viewHolder.house_list.removeAllViews();
        // These are final because the map click listener captures them, and each is assigned in
        // both branches below.
        final String tempMapkers;
        final String tempMapkerIcon;
        final String tempMapkerNames;
        final String tempMapkerPrices;
        final String tempHids;
        final String tempHtypes;
        if (line.getE_houses() != null && line.getE_houses().size() > 0) {

            StringBuffer tempMapkers_buffer = new StringBuffer("");
            StringBuffer tempMapkerIcon_buffer = new StringBuffer("");
            StringBuffer tempMapkerNames_buffer = new StringBuffer("");
            StringBuffer tempMapkerPrices_buffer = new StringBuffer("");
            StringBuffer tempHids_buffer = new StringBuffer("");
            StringBuffer tempHtypes_buffer = new StringBuffer("");

            for (int j = 0, len = line.getE_houses().size(); j < len; j++) {
                View itemView = inflater.inflate(R.layout.line_event_list_item_house_item, null);
                LineEvent.House house = line.getE_houses().get(j);
                TextView tvHName = (TextView) itemView.findViewById(R.id.tv_h_name);
                TextView tvHDes = (TextView) itemView.findViewById(R.id.tv_h_des);
                TextView tvHPrice = (TextView) itemView.findViewById(R.id.tv_h_price);
                TextView tvHPriceUnit = (TextView) itemView.findViewById(R.id.tv_h_price_unit);
                TextView mTag = (TextView) itemView.findViewById(R.id.m_tag);
                tvHName.setText(house.getH_name());
                // A privilege text hides the tag. Without one, the tag shows h_tagname if that is
                // set. The description is hidden only in that case, which is enough because each
                // sub-row is freshly inflated.
                if (!TextUtils.isEmpty(house.getH_privilege())) {
                    tvHDes.setText(house.getH_privilege());
                    mTag.setVisibility(View.GONE);
                } else {
                    tvHDes.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(house.h_tagname)) {
                        mTag.setVisibility(View.VISIBLE);
                        mTag.setText(house.h_tagname);
                    } else {
                        mTag.setVisibility(View.GONE);
                    }
                }
                // Only the part before the first comma is shown as the price
                String h_price = house.getH_price();
                // A price like "12000元/㎡,other" becomes "12000元/㎡". A leading comma (index 0)
                // leaves the whole string. A null price is left unset.
                int indexOf = h_price == null ? -1 : h_price.indexOf(',');
                if (indexOf > 0) {
                    h_price = house.getH_price().substring(0, indexOf);
                } else {
                    h_price = house.getH_price();
                }
                if (!TextUtils.isEmpty(h_price)) {
                    // The trimmed price is written back onto the house model, so the Line keeps it
                    // after this bind.
                    house.setH_price(h_price);
                    // "12000元/㎡" splits into price "12000" and unit "元/㎡"; if "元" is missing or
                    // first, the whole string is the price and the unit is blanked.
                    indexOf = h_price.indexOf("元");
                    if (indexOf > 0) {
                        tvHPrice.setText(h_price.substring(0, indexOf));
                        tvHPriceUnit.setText(h_price.substring(indexOf, h_price.length()));
                    } else {
                        tvHPrice.setText(h_price);
                        tvHPriceUnit.setText("");
                    }
                }

                viewHolder.house_list.addView(itemView);
                if (!TextUtils.isEmpty(house.getMap_x()) && !TextUtils.isEmpty(house.getMap_y()) && !TextUtils.isEmpty(h_price)
                        && !TextUtils.isEmpty(house.getH_name()) && !TextUtils.isEmpty(house.getH_id())) {
                    // Markers are "y,x" pairs joined by "|"; a house missing coordinates, name,
                    // price or id is left out of every list and a missing type is sent as the
                    // map's default "1", so the lists line up by index.
                    tempMapkers_buffer.append(house.getMap_y()).append(",").append(house.getMap_x()).append("|");
                    // Every qualifying house gets the same three-field icon entry, so the icon
                    // list stays the same length as the marker list.
                    tempMapkerIcon_buffer.append("-1").append(",").append("http://static.example/img_location_mark.png").append(",").append("-1").append("|");
                    tempMapkerNames_buffer.append(house.getH_name()).append("&");
                    tempMapkerPrices_buffer.append(h_price).append("&");
                    tempHids_buffer.append(house.getH_id()).append("&");
                    tempHtypes_buffer.append(TextUtils.isEmpty(house.getH_type()) ? "1" : house.getH_type()).append("&");
                }

            }

            // extractStr drops only the final separator; if no house qualified, each string is
            // empty, which clears the map below.
            tempMapkers = extractStr(tempMapkers_buffer, "|");
            tempMapkerIcon = extractStr(tempMapkerIcon_buffer, "|");
            tempMapkerNames = extractStr(tempMapkerNames_buffer, "&");
            tempMapkerPrices = extractStr(tempMapkerPrices_buffer, "&");
            tempHids = extractStr(tempHids_buffer, "&");
            tempHtypes = extractStr(tempHtypes_buffer, "&");

        } else {
            // With no houses every value is null, which TextUtils.isEmpty treats as empty, so the
            // else branch of the map check runs.
            tempMapkers = null;
            tempMapkerNames = null;
            tempMapkerPrices = null;
            tempHids = null;
            tempHtypes = null;
            tempMapkerIcon = null;
        }

        double e_map_avg_x = line.getE_map_avg_x();
        double e_map_avg_y = line.getE_map_avg_y();

        // The map and its click handler are set only when at least one house has coordinates;
        // otherwise the image and click listener are cleared.
        if (!TextUtils.isEmpty(tempMapkers)) {
            // Zoom level 12 and the row's pixel size go into the generated URL, which is only
            // stored on the line; the image shown is the line's own getE_mapImageUrl.
            String detailMapImageUrl = BaiduMapTool.createStaticImageUrl(e_map_avg_x, e_map_avg_y, tempMapkers, 12, mapImgWidth, mapImgHeight, tempMapkerIcon);
            String mapImageUrl = line.getE_mapImageUrl();
            viewHolder.xlMapView.setDefaultImageResId(R.drawable.img_nothing_default);
            viewHolder.xlMapView.setErrorImageResId(R.drawable.img_nothing_default);
            viewHolder.xlMapView.setImageUrl(mapImageUrl);
            // The markers are rejoined with "&" to match the other lists, e.g. "a,b|c,d" becomes
            // "a,b&c,d".
            final String tempMapkers2 = tempMapkers.replace("|", "&");
            // These values are stored on the shared Line object, so the sign-up listener and other
            // holders of the same line can read them.
            line.setTempMapkers(tempMapkers2);
            line.setTempMapkerNames(tempMapkerNames);
            line.setDetailMapImageUrl(detailMapImageUrl);
            line.setTempMapkerPrices(tempMapkerPrices);
            line.setTempHids(tempHids);
            line.setTempHtypes(tempHtypes);
            viewHolder.xlMapView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AnalyticsAgent.onCustomClick(context.getClass().getName(), "xfkftlb-dtmk", null, line.getE_id());
                    // Values go under numbered ARG_PARAM keys, so the receiving fragment depends
                    // on this numbering; no ARG_PARAM5 is set. Coordinates and times are read from
                    // the line when the click happens.
                    Bundle mBundle = new Bundle();
                    mBundle.putString("ARG_PARAM1", tempMapkers2);
                    mBundle.putString("ARG_PARAM6", tempMapkerNames);
                    mBundle.putString("ARG_PARAM7", tempMapkerPrices);
                    mBundle.putString("ARG_PARAM10", tempHids);
                    mBundle.putString("ARG_PARAM11", tempHtypes);
                    mBundle.putDouble("ARG_PARAM8", line.getE_map_avg_x());
                    mBundle.putDouble("ARG_PARAM9", line.getE_map_avg_y());
                    mBundle.putInt("ARG_PARAM12",line.getE_canEnroll());
                    mBundle.putString("ARG_PARAM13",line.getE_linename());
                    mBundle.putLong("ARG_PARAM14",line.getE_startoff_time());
                    mBundle.putString("ARG_PARAM2", line.getE_title());
                    mBundle.putString("ARG_PARAM3", line.getE_id());
                    mBundle.putLong("ARG_PARAM4", line.getE_endtime());
                    context.startActivity(com.jalrarix.library.ui.MockActivity.genIntent(LineEventMapFragment.class, mBundle));
                }

            });
        } else {
            viewHolder.xlMapView.setImageUrl(null);
            viewHolder.xlMapView.setOnClickListener(null);
        }

        // Only a canEnroll of 0 disables sign-up; any other value enables it. The listener below
        // is attached in both cases.
        if (line.getE_canEnroll() == 0) {
            viewHolder.btn_signup.setEnabled(false);
        } else {
            viewHolder.btn_signup.setEnabled(true);
        }

        // Both listeners are replaced on every bind so they capture this row's line, not the line
        // a recycled row showed before.
        viewHolder.btn_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsAgent.onCustomClick(context.getClass().getName(), "xfkftlb-dhzxan", null);
                // With no phone number, a toast is shown instead of a call.
                if (!StringUtils.isEmpty(line.getE_tel())) {
                    TelUtil.getCallIntent(line.getE_tel(), context, "event", line.getE_id());
                } else {
                    Toast.makeText(context, R.string.text_group_house_line_no_tel, Toast.LENGTH_SHORT).show();
                }
            }
        });

        viewHolder.btn_signup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsAgent.onCustomClick(context.getClass().getName(), "xfkftlb-wybman", null);

                // Without a listener, a sign-up click is only logged.
                if (mOnSignUpListener != null) {
                    mOnSignUpListener.onSignUp(line);
                }
            }
        });


        return view;
    }

    public void setOnSignUpListener(OnSignUpListener listener) {
        this.mOnSignUpListener = listener;
    }

    private OnSignUpListener mOnSignUpListener;

    public static interface OnSignUpListener {
        void onSignUp(LineEvent.Line line);
    }

    /**
     * Removes one trailing character when the string ends with the separator; this is correct
     * because both callers pass one-character separators. For example, "a&b&" becomes "a&b" and ""
     * stays "".
     */
    private String extractStr(StringBuffer stringBuffer, String extractRepeat) {
        String string = stringBuffer.toString();
        if (!TextUtils.isEmpty(string) && string.endsWith(extractRepeat)) {
            string = string.substring(0, string.length() - 1);
        }
        return string;
    }

    /**
     * Holds the child views looked up once per inflated row and kept in its tag.
     */
    class ViewHolder {
        TextView tv_line_name;
        TextView tv_fc_time;
        TextView tv_fc_addr;
        TextView tv_sign_num;
        AutoLineFeedLayout e_feature_symbol;
        HouseDraweeView xlMapView;
        LinearLayout house_list;
        Button btn_call;
        Button btn_signup;
        ImageView isHot;
    }
}
