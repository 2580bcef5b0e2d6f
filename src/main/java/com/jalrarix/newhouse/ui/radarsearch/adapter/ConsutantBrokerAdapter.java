/*
 * Binds one list of rows that shows either consultants or brokers, chosen by the type set through
 * setType, into a shared row layout with photo, name, area, a grade badge with stars, and message
 * and call buttons. getView inflates or reuses a row with its ViewHolder, then casts the item to
 * Consultant for type 0 or to BrokerInfo otherwise and hands it to fillConsulant or fillBroker.
 * Each bind attaches a ClickListener that holds the row position; on click it looks the item up
 * again and either opens a call dialog through TelUtil or starts a conversation through IMUtils.
 * The type must match the items before rows are drawn or clicked, or the casts throw
 * ClassCastException.
 */
package com.jalrarix.newhouse.ui.radarsearch.adapter;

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
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.model.BrokerInfo;
import com.jalrarix.newhouse.model.Consultant;
import com.jalrarix.newhouse.networkimage.HouseDraweeView;
import com.jalrarix.newhouse.ui.im.IMUtils;
import com.jalrarix.newhouse.ui.util.TelUtil;

import java.io.Serializable;

public class ConsutantBrokerAdapter extends BaseListAdapter<Serializable> {
	private LayoutInflater inflater;
	/**
	 * Joined in front of the value of getU_tel400 when building the number to dial for a
	 * consultant.
	 */
	private final String TEL_400 = "400-8181-365,";
	/**
	 * Number of star images setGrade draws for each row.
	 */
	private final int MAX_LEVEL = 5;
	/**
	 * 0 selects Consultant items and any other value selects BrokerInfo items, both when binding
	 * and when handling clicks.
	 */
	private int type;
	private Context mContext;
	/**
	 * Read only when a row view is first inflated, to show or hide the message button; it stays
	 * false with the one-argument constructor.
	 */
	private boolean isShowIM;

	public ConsutantBrokerAdapter(Context context) {
		super(context);
		mContext = context;
		inflater = LayoutInflater.from(context);
	}

	public ConsutantBrokerAdapter(Context context, boolean isShow) {
		super(context);
		isShowIM = isShow;
		mContext = context;
		inflater = LayoutInflater.from(context);
	}

	/**
	 * Rebuilds the star row from scratch on each bind, so a recycled row never keeps the previous
	 * item's stars. Stars 1 through grade are filled and the rest are empty: grade 3 gives three
	 * filled and two empty, a grade of 5 or more fills all five, and 0 or less leaves all five
	 * empty.
	 */
	private void setGrade(ViewHolder holder, int grade) {
		holder.starLayout.removeAllViews();
		for (int i = 1; i <= MAX_LEVEL; i++) {
			ImageView img = new ImageView(context);
			img.setPadding(2, 2, 2, 2);
			if (i <= grade) {
				img.setImageResource(R.drawable.all_star);
			} else {
				img.setImageResource(R.drawable.no_star);
			}
			holder.starLayout.addView(img);
		}
	}

	/**
	 * 0表示顾问，1表示经纪人列表
	 */
	public void setType(int type) {
		this.type = type;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.consulant_item, null);
			viewHolder = new ViewHolder();
			viewHolder.headView = (HouseDraweeView) convertView.findViewById(R.id.head);
			viewHolder.headView.setDefaultImageResId(R.drawable.bg_default_img_photo);
			viewHolder.headView.setErrorImageResId(R.drawable.bg_default_img_photo);
			viewHolder.nameView = (TextView) convertView.findViewById(R.id.name);
			viewHolder.areaView = (TextView) convertView.findViewById(R.id.area);
			viewHolder.houseView = (TextView) convertView.findViewById(R.id.house);
			viewHolder.starLayout = (LinearLayout) convertView.findViewById(R.id.star_layout);
			viewHolder.levelView = convertView.findViewById(R.id.level_layout);
			viewHolder.view_home_divider = convertView.findViewById(R.id.view_home_divider);
			viewHolder.hor_line = convertView.findViewById(R.id.hor_line);
			viewHolder.companyView = (TextView) convertView.findViewById(R.id.company);
			viewHolder.text_grade = (TextView) convertView.findViewById(R.id.text_grade);
			viewHolder.imButton = (TextView) convertView.findViewById(R.id.im);
			viewHolder.callButton = (TextView) convertView.findViewById(R.id.call);
			convertView.setTag(viewHolder);

			// Applied only to newly inflated rows; for brokers, fillBroker later sets the button's
			// visibility again for each item.
			if (isShowIM) {
				viewHolder.imButton.setVisibility(View.VISIBLE);
			} else {
				viewHolder.imButton.setVisibility(View.GONE);
			}

		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Only the last row turns the bottom divider on.
		if(position == getCount() - 1){
			viewHolder.view_home_divider.setVisibility(View.VISIBLE);
		}
		if (type == 0) {
			Consultant info = (Consultant) getItem(position);
			fillConsulant(viewHolder, info);
		} else {
			BrokerInfo info = (BrokerInfo) getItem(position);
			fillBroker(viewHolder, info);
		}

		// A new listener on every bind captures this position, so the buttons of a recycled row
		// act on the item it now shows.
		ClickListener listener = new ClickListener(position);
		viewHolder.imButton.setOnClickListener(listener);
		viewHolder.callButton.setOnClickListener(listener);
		return convertView;
	}

	/**
	 * Area and house text are cleared when empty, so a recycled row does not show the previous
	 * item's text.
	 */
	private void fillConsulant(ViewHolder viewHolder, Consultant info) {
		viewHolder.headView.setImageUrl(info.getU_headimg());
		viewHolder.nameView.setText(info.getU_truename());
		if (!TextUtils.isEmpty(info.getU_zone_str())) {
			viewHolder.areaView.setText(("区域：" + info.getU_zone_str()));
		} else {
			viewHolder.areaView.setText("");
		}
		if (!TextUtils.isEmpty(info.getU_house())) {
			viewHolder.houseView.setText(("楼盘：" + info.getU_house()));
		} else {
			viewHolder.houseView.setText("");
		}
		// The consultant's numeric level fills both the grade text and the star count.
		viewHolder.text_grade.setText(String.valueOf(info.getU_level()));
		viewHolder.companyView.setVisibility(View.GONE);
		viewHolder.levelView.setVisibility(View.VISIBLE);
		setGrade(viewHolder, info.getU_level());
		// An IM flag of 1 shows the online-message label and its icon; any other value shows the
		// leave-message label with the grey icon.
		if (info.getU_im() == 1) {
			viewHolder.imButton.setText(mContext.getResources().getString(R.string.text_house_online_message));
			viewHolder.imButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.img_messorg, 0, 0);
		} else {
			viewHolder.imButton.setText(mContext.getResources().getString(R.string.text_house_leave_message));
			viewHolder.imButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.img_messgrey, 0, 0);
		}
	}

	private void fillBroker(ViewHolder viewHolder, BrokerInfo info) {
		viewHolder.headView.setImageUrl(info.getSmallphoto());
		viewHolder.nameView.setText(info.getTruename());
		viewHolder.houseView.setVisibility(View.GONE);// 经纪人列表没有楼盘信息
		viewHolder.companyView.setVisibility(View.VISIBLE);
		viewHolder.levelView.setVisibility(View.VISIBLE);
		// Only the zone value after the three-character prefix is colored. For zone "ABC" the text
		// is six characters long and the span covers 3 to 6, so the label keeps the default color.
		if (!TextUtils.isEmpty(info.getZone())) {
			String area = "区域：" + info.getZone();
			int bstart = "区域：".length();
			int bend = area.length();
			SpannableStringBuilder style = new SpannableStringBuilder(area);
			style.setSpan(new ForegroundColorSpan(Color.parseColor("#404040")), bstart, bend,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			viewHolder.areaView.setText(style);
		} else {
			viewHolder.areaView.setText("");
		}
		// Uses the same prefix-and-span scheme as the area, applied to the company short name.
		if (!TextUtils.isEmpty(info.getAgentshortname())) {
			String company = ("公司：" + info.getAgentshortname());
			int bstart = "公司：".length();
			int bend = company.length();
			SpannableStringBuilder style = new SpannableStringBuilder(company);
			style.setSpan(new ForegroundColorSpan(Color.parseColor("#404040")), bstart, bend,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			viewHolder.companyView.setText(style);
		} else {
			viewHolder.companyView.setText("");
		}
		// Levels longer than one character get a smaller font so they fit the grade badge; an
		// empty level clears the text.
		if (!TextUtils.isEmpty(info.getLevel())) {
			// For example, a level of "10" gets size 6 and "5" gets size 8.
			if (info.getLevel().length() > 1)
				viewHolder.text_grade.setTextSize(6);
			else
				viewHolder.text_grade.setTextSize(8);
			viewHolder.text_grade.setText(info.getLevel());
		} else {
			viewHolder.text_grade.setText("");
		}
		if (info.getOnline() == 1) {
			viewHolder.imButton.setText(mContext.getResources().getString(R.string.text_house_online_message));
			viewHolder.imButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.img_messorg, 0, 0);
		} else {
			viewHolder.imButton.setText(mContext.getResources().getString(R.string.text_house_leave_message));
			viewHolder.imButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.img_messgrey, 0, 0);
		}
		// The message button and its separator appear only when esf_im_conf is exactly "1".
		// Otherwise the call button loses its weight, wraps its content and gets 14dp of side
		// padding, so it stands alone.
		if (!TextUtils.isEmpty(info.getEsf_im_conf()) && "1".equals(info.getEsf_im_conf())) {
			viewHolder.imButton.setVisibility(View.VISIBLE);
			viewHolder.hor_line.setVisibility(View.VISIBLE);
		} else {
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			params.weight = 0.0f;
			viewHolder.callButton.setLayoutParams(params);
			viewHolder.callButton.setPadding(dip2px(context, 14), viewHolder.callButton.getPaddingTop(),
					dip2px(context, 14), viewHolder.callButton.getPaddingBottom());
			viewHolder.hor_line.setVisibility(View.GONE);
			viewHolder.imButton.setVisibility(View.GONE);
		}
	}

	private class ViewHolder {
		HouseDraweeView headView;
		TextView nameView;
		TextView areaView;
		TextView houseView;
		LinearLayout starLayout;
		View levelView;
		View view_home_divider;
		View hor_line;
		TextView companyView;
		TextView imButton;
		TextView callButton;
		TextView text_grade;
	}

	/**
	 * Keeps the adapter position given at bind time and looks up both the item and the current
	 * type only when a click happens.
	 */
	private class ClickListener implements View.OnClickListener {
		private int pos;

		public ClickListener(int pos) {
			super();
			this.pos = pos;
		}

		@Override
		public void onClick(View v) {
			int id = v.getId();
			switch (id) {
			// A consultant's getU_tel400 number, joined after TEL_400, takes priority over
			// getU_telephone. If a consultant has neither, or a broker has no telno, no dialog
			// opens.
			case R.id.call: {
				String call = "";
				if (type == 0) {
					Consultant info = (Consultant) getItem(pos);
					if (!TextUtils.isEmpty(info.getU_tel400())) {
						call = TEL_400;
						call += info.getU_tel400();
					} else if (!TextUtils.isEmpty(info.getU_telephone())) {
						call = info.getU_telephone();
					}
					if (!TextUtils.isEmpty(call)) {
						TelUtil.getCallIntent(call, R.string.text_call_dialog_title, context, null);
					}
				} else {
					BrokerInfo info = (BrokerInfo) getItem(pos);
					if (!TextUtils.isEmpty(info.getTelno())) {
						TelUtil.getCallIntent(info.getTelno(), R.string.text_call_dialog_title, context, null);
					}
				}
				break;
			}
			// The first message is the text_first_im_msg string followed by the house, or null
			// when there is no house. Consultants are passed to startConversationActivity with 2
			// and brokers with 1.
			case R.id.im: {
				String msg = null;
				if (type == 0) {
					Consultant info = (Consultant) getItem(pos);
					info.setU_truename(info.getU_truename());
					if (!TextUtils.isEmpty(info.getU_house())) {
						msg = context.getString(R.string.text_first_im_msg) + info.getU_house();
					}
					IMUtils.getInstance().startConversationActivity(context, msg, 2, info);
				} else {
					BrokerInfo info = (BrokerInfo) getItem(pos);
					if (!TextUtils.isEmpty(info.getHouseinfo())) {
						msg = context.getString(R.string.text_first_im_msg) + info.getHouseinfo();
					}
					IMUtils.getInstance().startConversationActivity(context, msg, 1, info);
				}
				break;
			}
			}
		}

	}

	/**
	 * Converts density-independent pixels to pixels, rounding positive values to the nearest
	 * integer by adding 0.5 before truncating. For example, 14dp at density 2.0 gives 28.5, which
	 * becomes 28, and at density 1.5 gives 21.5, which becomes 21.
	 */
	public int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}
}
