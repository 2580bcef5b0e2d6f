/*
 * Binds one row layout for either consultants or brokers, chosen by the type field set through
 * setType: type 0 casts every item to Consultant, any other value casts to BrokerInfo. getView
 * creates or reuses a ViewHolder, passes it to fillConsulant or fillBroker, and attaches a click
 * listener that remembers the row position. When the call button is clicked, the listener reads
 * the same type and item again to pick a phone number and hands it to TelUtil. Because type is
 * read both when binding and when clicking, it must match the list contents at both times.
 */
package com.jalrarix.library.ui.radarsearch.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrarix.core.adapter.BaseListAdapter;
import com.jalrarix.library.R;
import com.jalrarix.library.networkimage.HouseDraweeView;
import com.jalrarix.library.ui.util.TelUtil;
import com.jalrarix.newhouse.model.BrokerInfo;
import com.jalrarix.newhouse.model.Consultant;

import java.io.Serializable;

/**
 * 配置顾问／经纪人。统一使用一个adapter。
 *
 */
public class ConsutantBrokerAdapter extends BaseListAdapter<Serializable> {
	/**
	 * Joined directly before a consultant's tel400 value when dialing, so the dialed string is
	 * this prefix, including its trailing comma, followed by the extension.
	 */
	private final String TEL_400 = "400-8181-365,";
	/**
	 * Number of star icons setGrade draws for every row, whatever the grade.
	 */
	private final int MAX_LEVEL = 5;
	private LayoutInflater inflater;
	/**
	 * Defaults to 0, so items are treated as Consultant until setType is called with another
	 * value.
	 */
	private int type;
	private boolean isShowIM = false;
	private Context mContext;


	public ConsutantBrokerAdapter(Context context) {
		super(context);
		mContext = context;
		inflater = LayoutInflater.from(context);
	}

	public ConsutantBrokerAdapter(Context context, boolean isShowIM) {
		super(context);
		this.isShowIM = isShowIM;
		mContext = context;
		inflater = LayoutInflater.from(context);
	}

	private class ViewHolder {
		HouseDraweeView headView;
		TextView nameView;
		TextView areaView;
		TextView houseView;
		LinearLayout starLayout;
		TextView text_grade;
		TextView companyView;
		TextView callButton;
		// 等级标签
		View levelView;
		// 垂直线
		View hor_line;
		// 边分隔线
		View view_home_divider;
	}

	/**
	 * Builds the star row from scratch: MAX_LEVEL icons, filled for positions 1 to grade and empty
	 * after that. For example, grade 3 gives three filled and two empty stars, grade 0 or less
	 * gives all empty, and grade above 5 gives all filled.
	 */
	private void setGrade(ViewHolder viewHolder, int grade) {
		// Recycled rows still hold the previous item's stars, so they are removed before new ones
		// are added.
		viewHolder.starLayout.removeAllViews();
		for (int i = 1; i <= MAX_LEVEL; i++) {
			ImageView iv = new ImageView(context);
			iv.setPadding(2, 2, 2, 2);
			if (i <= grade) {
				iv.setImageResource(R.drawable.all_star);
			} else {
				iv.setImageResource(R.drawable.no_star);
			}
			viewHolder.starLayout.addView(iv);
		}
	}

	/**
	 * Call this before the data is shown or replaced, because getView and the click listener cast
	 * items according to this value.
	 */
	public void setType(int type) {
		this.type = type;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// On first creation, child views are looked up once and kept in the tag, so later binds of
		// a recycled row skip findViewById.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.consulant_item, null);
			holder = new ViewHolder();
			holder.headView = (HouseDraweeView) convertView.findViewById(R.id.head);
			holder.headView.setDefaultImageResId(R.drawable.bg_default_img_photo);
			holder.headView.setErrorImageResId(R.drawable.bg_default_img_photo);
			holder.nameView = (TextView) convertView.findViewById(R.id.name);
			holder.areaView = (TextView) convertView.findViewById(R.id.area);
			holder.houseView = (TextView) convertView.findViewById(R.id.house);
			holder.starLayout = (LinearLayout) convertView.findViewById(R.id.star_layout);
			holder.levelView = convertView.findViewById(R.id.level_layout);
			holder.view_home_divider = convertView.findViewById(R.id.view_home_divider);
			holder.hor_line = convertView.findViewById(R.id.hor_line);
			holder.companyView = (TextView) convertView.findViewById(R.id.company);
			// 等级标签
			holder.text_grade = (TextView) convertView.findViewById(R.id.text_grade);
			holder.callButton = (TextView) convertView.findViewById(R.id.call);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Only the last position switches the bottom divider on.
		if (position == getCount() - 1) {
			holder.view_home_divider.setVisibility(View.VISIBLE);
		}
		if (type == 0) {
			fillConsulant(holder, (Consultant) getItem(position));
		} else {
			fillBroker(holder, (BrokerInfo) getItem(position));
		}
		// A new listener is made on each bind so a recycled row dials the item it shows now, not
		// the one it was created for.
		ClickListener clickListener = new ClickListener(position);
		holder.callButton.setOnClickListener(clickListener);
		return convertView;
	}

	/**
	 * Area and house text are cleared when empty, so a recycled row does not keep the previous
	 * item's text. Company is hidden because consultants have none.
	 */
	private void fillConsulant(ViewHolder holder, Consultant consulant) {
		holder.headView.setImageUrl(consulant.getU_headimg());
		holder.nameView.setText(consulant.getU_truename());
		if (!TextUtils.isEmpty(consulant.getU_zone_str())) {
			holder.areaView.setText("区域：" + consulant.getU_zone_str());
		} else {
			holder.areaView.setText("");
		}
		// Made visible again because fillBroker hides it on the same shared layout.
		holder.houseView.setVisibility(View.VISIBLE);
		if (!TextUtils.isEmpty(consulant.getU_house())) {
			holder.houseView.setText("楼盘：" + consulant.getU_house());
		} else {
			holder.houseView.setText("");
		}
		// 等级文本
		holder.text_grade.setText(String.valueOf(consulant.getU_level()));
		holder.companyView.setVisibility(View.GONE);
		holder.levelView.setVisibility(View.VISIBLE);
		// The consultant level is shown twice, as a number in text_grade and as stars.
		setGrade(holder, consulant.getU_level());
	}

	/**
	 * Area and company labels stay in the default color while the value after each label is drawn
	 * dark gray; empty values clear the text so a recycled row shows nothing.
	 */
	private void fillBroker(ViewHolder holder, BrokerInfo broker) {
		holder.headView.setImageUrl(broker.getSmallphoto());
		holder.nameView.setText(broker.getTruename());
		// Hidden for brokers; consultant binding makes it visible again.
		holder.houseView.setVisibility(View.GONE);
		// 经纪人显示公司
		holder.companyView.setVisibility(View.VISIBLE);
		holder.levelView.setVisibility(View.VISIBLE);
		if (!TextUtils.isEmpty(broker.getZone())) {
			String source = "区域：" + broker.getZone();
			// 改变部分字符颜色
			int start = "区域：".length();
			int end = source.length();
			SpannableStringBuilder style = new SpannableStringBuilder(source);
			style.setSpan(new ForegroundColorSpan(Color.parseColor("#404040")), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			holder.areaView.setText(style);
		} else {
			holder.areaView.setText("");
		}
		if (!TextUtils.isEmpty(broker.getAgentshortname())) {
			String source = "公司：" + broker.getAgentshortname();
			// 改变部分字符颜色
			int start = "公司：".length();
			int end = source.length();
			SpannableStringBuilder style = new SpannableStringBuilder(source);
			style.setSpan(new ForegroundColorSpan(Color.parseColor("#404040")), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			holder.companyView.setText(style);
		} else {
			holder.companyView.setText("");
		}
		if (!TextUtils.isEmpty(broker.getLevel())) {
			// A level of two or more characters is drawn at size 6, a single character at size 8.
			if (broker.getLevel().length() > 1) {
				holder.text_grade.setTextSize(6);
			} else {
				holder.text_grade.setTextSize(8);
			}
			holder.text_grade.setText(broker.getLevel());
		} else {
			holder.text_grade.setText("");
		}

		// 在聊功能权限判定
		if (TextUtils.isEmpty(broker.getEsf_im_conf()) || !"1".equals(broker.getEsf_im_conf())) {
			LinearLayout.LayoutParams llparam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			llparam.weight = 0;
			holder.callButton.setLayoutParams(llparam);
			// Only the left and right padding become 14dp in pixels; the current top and bottom
			// padding are kept.
			holder.callButton.setPadding(dip2px(context, 14), holder.callButton.getPaddingTop(), dip2px(context, 14), holder.callButton.getPaddingBottom());
			holder.hor_line.setVisibility(View.GONE);
		} else {
			holder.hor_line.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Scales by screen density and rounds to the nearest pixel: 14dp at density 2.75 gives 38.5 +
	 * 0.5 = 39.
	 */
	public int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	private class ClickListener implements View.OnClickListener {
		private int pos;

		public ClickListener(int pos) {
			this.pos = pos;
		}

		@Override
		public void onClick(View v) {
			// Only clicks on the call view act; the listener is set on that view alone.
			if (v.getId() == R.id.call) {
				if (type == 0) {
					Consultant consulant = (Consultant) getItem(pos);
					String tel = "";
					// A 400 extension is preferred and prefixed with TEL_400, then the plain
					// telephone; with neither, the click does nothing.
					if (!TextUtils.isEmpty(consulant.getU_tel400())) {
						tel = TEL_400 + consulant.getU_tel400();
					} else if (!TextUtils.isEmpty(consulant.getU_telephone())) {
						tel = consulant.getU_telephone();
					} else {
						tel = "";
					}
					if (TextUtils.isEmpty(tel)) {
						return;
					}
					TelUtil.getCallIntent(tel, R.string.text_call_dialog_title, context, null);
				} else {
					BrokerInfo brolerInfo = (BrokerInfo) getItem(pos);
					// A broker with no telno is skipped without opening the call dialog.
					if (TextUtils.isEmpty(brolerInfo.getTelno())) {
						return;
					}
					TelUtil.getCallIntent(brolerInfo.getTelno(), R.string.text_call_dialog_title, context, null);
				}
			}
		}
	}
}
