/*
 * Binds each line event into a list row showing its title, sign-up count, start-off time and
 * address, feature tags, a nested list of houses, a map thumbnail, and call and sign-up buttons.
 * While walking the line's houses, getView builds delimited marker, style, name, price, id and
 * type strings. It stores them on the Line object and also captures them for the map click, which
 * opens LineEventMapFragment with a Bundle. Sign-up clicks are handed to an OnSignUpListener
 * registered by the host through setOnSignUpListener.
 */
package com.jalrarix.newhouse.ui.lineevent.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.common.util.ScreenUtil;
import com.jalrarix.core.adapter.BaseListAdapter;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.application.NewHouseApplication;
import com.jalrarix.newhouse.model.LineEvent;
import com.jalrarix.newhouse.networkimage.HouseDraweeView;
import com.jalrarix.newhouse.tool.BaiduMapTool;
import com.jalrarix.newhouse.ui.MockActivity;
import com.jalrarix.newhouse.ui.lineevent.fragment.LineEventMapFragment;
import com.jalrarix.newhouse.ui.util.TelUtil;
import com.jalrarix.newhouse.ui.views.AutoLineFeedLayout;

import java.text.SimpleDateFormat;
import java.util.Locale;

import org.apache.commons.lang.StringUtils;

public class LineEventAdapter extends BaseListAdapter<LineEvent.Line> {

	private Context context;

	private NewHouseApplication app;

	private int mapImgWidth;

	private int mapImgHeight;

	/**
	 * Host callback for sign-up clicks. It may stay null, in which case a sign-up click only logs
	 * the analytics event.
	 */
	private OnSignUpListener mOnSignUpListener;

	public LineEventAdapter(Context context, NewHouseApplication app) {
		super(context);
		this.context = context;
		this.app = app;

		// Pixel size of the static map requested for each row: the width is the screen width less
		// 13 dp on each side, and the height is a fixed 152 dp. Both are computed once here.
		mapImgWidth = ScreenUtil.getScreenWidth(context)
				- ScreenUtil.dip2px(context, 13 * 2);
		mapImgHeight = ScreenUtil.dip2px(context, 152);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = LayoutInflater.from(context);
		ViewHolder holder;
		if (convertView == null) {
			// The row is inflated without a parent, and its ViewHolder is kept as the tag so that
			// recycled rows skip the findViewById lookups.
			convertView = inflater.inflate(R.layout.line_event_list_item, null);
			holder = new ViewHolder();
			holder.tv_line_name = (TextView) convertView
					.findViewById(R.id.kft_sign_title);
			holder.tv_fc_time = (TextView) convertView
					.findViewById(R.id.kft_start_time);
			holder.tv_fc_addr = (TextView) convertView
					.findViewById(R.id.kft_start_addr);
			holder.tv_sign_num = (TextView) convertView
					.findViewById(R.id.kft_sign_num);
			holder.e_feature_symbol = (AutoLineFeedLayout) convertView
					.findViewById(R.id.kft_feature_symbol);
			holder.xlMapView = (HouseDraweeView) convertView
					.findViewById(R.id.kft_xl_map);
			holder.house_list = (LinearLayout) convertView
					.findViewById(R.id.house_list);
			holder.btn_call = (Button) convertView.findViewById(R.id.btn_call);
			holder.btn_signup = (Button) convertView
					.findViewById(R.id.btn_signup);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final LineEvent.Line line = getItem(position);
		if (line != null) {
			if (!TextUtils.isEmpty(line.getE_title())) {
				holder.tv_line_name.setText(line.getE_title());
				// The sign-up button carries the line title as its tag.
				holder.btn_signup.setTag(line.getE_title());
			}
			// 有报名人数的时候显示报名人数
			if (line.getE_count() > 0) {
				holder.tv_sign_num.setVisibility(View.VISIBLE);
				// The count is wrapped in a font tag so that Html.fromHtml colours only the number
				// inside the string resource.
				holder.tv_sign_num.setText(Html.fromHtml(context.getResources()
						.getString(R.string.text_group_house_line_joins,
								"<font color='#EC6C00'>" + line.getE_count()
										+ "</font>")));
			} else {
				holder.tv_sign_num.setVisibility(View.GONE);
			}
			// The pattern comes from a string resource, and a new formatter is made on each bind.
			// The start-off time is in seconds, so it is multiplied by 1000L to give the
			// milliseconds that format expects.
			SimpleDateFormat fmt = new SimpleDateFormat(context
					.getString(R.string.line_event_startoff_time_format1),
					Locale.getDefault());
			holder.tv_fc_time.setText(fmt.format(line.getE_startoff_time()
					* 1000L));
			if (!TextUtils.isEmpty(line.getE_startoff_address())) {
				holder.tv_fc_addr.setText(line.getE_startoff_address());
			}

			// 活动特色标签
			holder.e_feature_symbol.removeAllViews();
			if (!TextUtils.isEmpty(line.getE_h_chara())) {
				String[] strs = line.getE_h_chara().split(",");
				if (strs != null && strs.length > 0) {
					for (String str : strs) {
						TextView childView = new TextView(context);
						childView.setPadding(6, 1, 6, 1);
						childView.setBackgroundResource(R.drawable.round_btn_d4d4d4_stroke);
						childView.setText(str);
						childView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
						childView.setTextColor(context.getResources()
								.getColor(R.color.text_gray_color));
						holder.e_feature_symbol.addView(childView);
					}
				}
			}
			// 楼盘信息和标记点信息
			String mapMarkers = null;
			String mapMarkerStyles = null;
			String markerNames = null;
			String markerPrices = null;
			String hIds = null;
			String hTypes = null;
			holder.house_list.removeAllViews();
			if (line.getE_houses() != null && line.getE_houses().size() > 0) {
				StringBuffer markersBuffer = new StringBuffer("");
				StringBuffer markerStylesBuffer = new StringBuffer("");
				StringBuffer markerNameBuffer = new StringBuffer("");
				StringBuffer markerPriceBuffer = new StringBuffer("");
				StringBuffer hIdBuffer = new StringBuffer("");
				StringBuffer hTypeBuffer = new StringBuffer("");
				for (final LineEvent.House house : line.getE_houses()) {
					View houseView = inflater.inflate(
							R.layout.line_event_list_item_house_item, null);
					TextView tv_h_name = (TextView) houseView
							.findViewById(R.id.tv_h_name);
					TextView tv_h_des = (TextView) houseView
							.findViewById(R.id.tv_h_des);
					TextView tv_h_price = (TextView) houseView
							.findViewById(R.id.tv_h_price);
					TextView tv_h_price_unit = (TextView) houseView
							.findViewById(R.id.tv_h_price_unit);
					tv_h_name.setText(house.getH_name());
					if (!TextUtils.isEmpty(house.getH_privilege())) // 显示优惠
					{
						tv_h_des.setText(house.getH_privilege());
					} else {
						tv_h_des.setVisibility(View.GONE);
					}

					// 价格只取第一个逗号之前的部分
					String price;
					// Only the text before the first comma is kept: "12000元/㎡,x" becomes
					// "12000元/㎡". A comma at index 0 or no comma at all keeps the whole string.
					int pos = house.getH_price().indexOf(',');
					if (pos > 0) {
						price = house.getH_price().substring(0, pos);
					} else {
						price = house.getH_price();
					}
					if (!TextUtils.isEmpty(price)) {
						// The truncated price is written back into the House, so later binds of
						// this object see only the part before the comma.
						house.setH_price(price);
						markerPriceBuffer.append(price).append("&");
						// Splits at the first 元: "12000元/㎡" shows "12000" with the unit "元/㎡".
						// With no 元, or with 元 at index 0, the whole string is the price and the
						// unit is blank.
						int pIndex = price.indexOf("元");
						if (pIndex > 0) {
							tv_h_price.setText(price.substring(0, pIndex));
							tv_h_price_unit.setText(price.substring(pIndex,
									price.length()));
						} else {
							tv_h_price.setText(price);
							tv_h_price_unit.setText("");
						}
					}

					holder.house_list.addView(houseView);
					// Only houses with both coordinates become markers, written as y,x followed by
					// "|", each with a matching "-1,<icon url>,-1|" style entry. The marker and
					// style lists therefore keep the same order and count.
					if (!TextUtils.isEmpty(house.getMap_x())
							&& !TextUtils.isEmpty(house.getMap_y())) {
						markersBuffer.append(house.getMap_y()).append(",")
								.append(house.getMap_x()).append("|");
						markerStylesBuffer
								.append("-1")
								.append(",")
								.append("http://pic.estate.example/img_location_mark.png")
								.append(",").append("-1").append("|");
					}
					// Names, ids and types are each appended only when non-empty, so their
					// positions line up with the marker list only when no house was skipped in any
					// of them.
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
				// Drops the trailing separator, so "y1,x1|y2,x2|" becomes "y1,x1|y2,x2".
				mapMarkers = extractStr(markersBuffer, "|");
				mapMarkerStyles = extractStr(markerStylesBuffer, "|");
				markerNames = extractStr(markerNameBuffer, "&");
				markerPrices = extractStr(markerPriceBuffer, "&");
				hIds = extractStr(hIdBuffer, "&");
				hTypes = extractStr(hTypeBuffer, "&");
			}
			// The line's average coordinates serve as the centre of the static map built below.
			final double cLat = line.getE_map_avg_x();
			final double cLnt = line.getE_map_avg_y();
			// Without any marker the map view is hidden and its click listener cleared, so a
			// recycled row does not keep the earlier line's map and click target.
			if (!TextUtils.isEmpty(mapMarkers)) {
				holder.xlMapView.setVisibility(View.VISIBLE);
				// A static-map URL is built at zoom 12 at the row's image size and stored on the
				// line as the detail map URL. The thumbnail itself loads the line's own map image
				// URL.
				final String detailMapImageUrl = BaiduMapTool
						.createStaticImageUrl(cLat, cLnt, mapMarkers, 12,
								mapImgWidth, mapImgHeight, mapMarkerStyles);
				final String mapImageUrl = line.getE_mapImageUrl();
				holder.xlMapView
						.setDefaultImageResId(R.drawable.img_nothing_default);
				holder.xlMapView
						.setErrorImageResId(R.drawable.img_nothing_default);
				holder.xlMapView.setImageUrl(mapImageUrl);

				// The marker list is re-joined with "&" for the map screen, for example
				// "y1,x1&y2,x2". The values are copied into finals so that the click listener uses
				// the strings built in this bind.
				final String tempMapkers = mapMarkers.replace("|", "&");
				final String tempMapkerNames = markerNames;
				final String tempMapkerPrices = markerPrices;
				final String tempHids = hIds;
				final String tempHtypes = hTypes;
				// The same strings are stored on the Line object itself, so they stay with the
				// data item beyond this row.
				line.setTempMapkers(tempMapkers);
				line.setTempMapkerNames(tempMapkerNames);
				line.setDetailMapImageUrl(detailMapImageUrl);
				line.setTempMapkerPrices(tempMapkerPrices);
				line.setTempHids(tempHids);
				line.setTempHtypes(tempHtypes);

				holder.xlMapView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						AnalyticsAgent.onCustomClick(context.getClass()
								.getName(), "xfkftlb-dtmk", null,
								line.getE_id());
						// Packs the line's title, id, end and start-off times, enrol flag, line
						// name, centre coordinates and the five delimited strings under numbered
						// ARG_PARAM keys. It then opens LineEventMapFragment through
						// MockActivity.genIntent, and the receiver must read the same keys.
						Bundle bundle = new Bundle();
						bundle.putString("ARG_PARAM2",
								line.getE_title());
						bundle.putString("ARG_PARAM3",
								line.getE_id());
						bundle.putLong("ARG_PARAM4",
								line.getE_endtime());
						bundle.putString("ARG_PARAM1",
								tempMapkers);
						bundle.putString("ARG_PARAM6",
								tempMapkerNames);
						bundle.putString("ARG_PARAM7",
								tempMapkerPrices);
						bundle.putString("ARG_PARAM10",
								tempHids);
						bundle.putString("ARG_PARAM11",
								tempHtypes);
						bundle.putDouble("ARG_PARAM8",
								line.getE_map_avg_x());
						bundle.putDouble("ARG_PARAM9",
								line.getE_map_avg_y());
						bundle.putInt("ARG_PARAM12",
								line.getE_canEnroll());
						bundle.putString("ARG_PARAM13",
								line.getE_linename());
						bundle.putLong("ARG_PARAM14",
								line.getE_startoff_time());
						context.startActivity(MockActivity.genIntent(
								LineEventMapFragment.class, bundle));
					}
				});
			} else {
				holder.xlMapView.setOnClickListener(null);
				holder.xlMapView.setVisibility(View.GONE);
			}
			// 报名按钮的可用状态
			if (line.getE_canEnroll() == 0) {
				holder.btn_signup.setEnabled(false);
			} else {
				holder.btn_signup.setEnabled(true);
			}
			// Button 监听事件
			holder.btn_call.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					AnalyticsAgent.onCustomClick(context.getClass().getName(),
							"xfkftlb-dhzxan", null);
					if (line != null) {
						// When a phone number exists, TelUtil gets the number, the context, the
						// "event" source and the line id. Otherwise a short toast reports that
						// there is no number.
						if (!StringUtils.isEmpty(line.getE_tel())) {
							TelUtil.getCallIntent(line.getE_tel(), context,
									"event", line.getE_id());
						} else {
							Toast.makeText(context,
									R.string.text_group_house_line_no_tel,
									Toast.LENGTH_SHORT).show();
						}
					}
				}
			});
			holder.btn_signup.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					AnalyticsAgent.onCustomClick(context.getClass().getName(),
							"xfkftlb-wybman", null);
					// The callback is read at click time, so a listener registered after binding
					// still receives clicks.
					if (line != null && mOnSignUpListener != null) {
						mOnSignUpListener.onSignUp(line);
					}
				}
			});
		}
		return convertView;
	}

	class ViewHolder {
		TextView tv_line_name;
		TextView tv_fc_time;
		TextView tv_fc_addr;
		TextView tv_sign_num;
		HouseDraweeView xlMapView;
		AutoLineFeedLayout e_feature_symbol;
		LinearLayout house_list;
		Button btn_call;
		Button btn_signup;

	}

	// 注册回调
	public void setOnSignUpListener(OnSignUpListener listener) {
		this.mOnSignUpListener = listener;
	}

	public interface OnSignUpListener {
		public void onSignUp(LineEvent.Line line);
	}

	/**
	 * Drops one trailing character when the string ends with the separator, so endDax must be a
	 * single character: "a&b&" becomes "a&b". An empty buffer returns the empty string.
	 */
	private String extractStr(StringBuffer buffer, String endDax) {
		String str = buffer.toString();
		if (!TextUtils.isEmpty(str) && str.endsWith(endDax)) {
			str = str.substring(0, str.length() - 1);
		}
		return str;
	}

}
