/*
 * Binds a list of Block records to rows that show name, district, average sell price, distance,
 * monthly trend and listing counts, plus a follow button. getView fills each recycled row through
 * a ViewHolder and attaches two clicks: the row opens the detail screen, and the button either
 * sends a user without a mobile number to login or starts an AttendTask. AttendTask calls the HTTP
 * API off the UI thread, then updates the Block, may remove it, refreshes the list and broadcasts
 * the change. The from value picks the "fromMy" mode, where every row is treated as followed and
 * unfollowing removes it.
 */
package com.jalrarix.newhouse.ui.secondsell.trend.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.location.Location;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrarix.core.adapter.BaseListAdapter;
import com.jalrarix.core.bean.common.CommonResultInfo;
import com.jalrarix.core.task.CommonAsyncTask;
import com.jalrarix.core.util.ActivityUtil;
import com.jalrarix.core.util.lbs.MapUtil;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.api.HttpApi;
import com.jalrarix.newhouse.application.NewHouseApplication;
import com.jalrarix.newhouse.model.Block;
import com.jalrarix.newhouse.ui.secondsell.trend.SellTrendDetailActivity;
import com.jalrarix.newhouse.ui.user.UserLoginActivity;

import java.io.IOException;

public class SellTrendAdapter extends BaseListAdapter<Block> {
	private Context context;
	private LayoutInflater inflater;
	private NewHouseApplication newHouseApplication;
	/**
	 * Optional user position; while null, every row hides its distance.
	 */
	private Location location;
	
	/**
	 * Only the exact value "fromMy" changes behaviour; null or any other value gives the normal
	 * follow or unfollow toggle.
	 */
	private String from;

	public Location getLocation() {
		return location;
	}

	public void setLocation(Location location) {
		this.location = location;
	}

	public SellTrendAdapter(Context context) {
		super(context);
		this.newHouseApplication = (NewHouseApplication) context.getApplicationContext();
		this.context = context;
		this.inflater = LayoutInflater.from(context);
	}
	
	/**
	 * Sets from after the one-argument constructor has done the shared setup.
	 */
	public SellTrendAdapter(Context context,String from){
		this(context);
		this.from =from;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_sell_trend, null);
			holder = new ViewHolder();
			holder.tv_blockname = (TextView) convertView.findViewById(R.id.tv_blockname);
			holder.tv_district = (TextView) convertView.findViewById(R.id.tv_district);
			holder.tv_avgPrice = (TextView) convertView.findViewById(R.id.tv_avgPrice);
			holder.tv_distance = (TextView) convertView.findViewById(R.id.tv_distance);

			holder.imgv_monTrend = (ImageView) convertView.findViewById(R.id.imgv_monTrend);

			holder.tv_monRatio = (TextView) convertView.findViewById(R.id.tv_monRatio);
			holder.tv_sellcount = (TextView) convertView.findViewById(R.id.tv_sellcount);
			holder.tv_rentcount = (TextView) convertView.findViewById(R.id.tv_rentcount);

			holder.btn_attend = (Button) convertView.findViewById(R.id.btn_attend);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Captured as final so the attend click can pass this row's index to AttendTask; the row
		// is looked up by its block when the task finishes, after the click.
		final int currentPositon = position; 
		final Block block = getItem(position);

		// Only the exact strings "0.00" and "0" count as no price; "0.0" would still show with the
		// unit appended.
		if ("0.00".equals(block.getSellaverprice()) || "0".equals(block.getSellaverprice())) {
			holder.tv_avgPrice.setText("暂无");
		} else {
			holder.tv_avgPrice.setText(block.getSellaverprice() + "元/平");
		}
		holder.tv_blockname.setText(block.getBlockname());
		holder.tv_district.setText(block.getDistrict());

		// A latitude or longitude of exactly 0 is treated as missing, so such rows hide the
		// distance.
		if (location != null && (block.getLat() != 0 && block.getLng() != 0)) {
			String distance = MapUtil.getDistanceDecimal(location, block.getLat(), block.getLng());
			holder.tv_distance.setText(distance);
			holder.tv_distance.setVisibility(View.VISIBLE);
		} else {
			holder.tv_distance.setVisibility(View.GONE);
		}

		// Reset first because a recycled row may have hidden the icon for an earlier block.
		holder.imgv_monTrend.setVisibility(View.VISIBLE);

		// A trend of 1 means up and -1 means down; any other value hides the icon.
		if (block.getMon_trend() == 1) {
			holder.imgv_monTrend.setImageResource(R.drawable.ico_list_trend_up);
			holder.tv_monRatio.setTextColor(context.getResources().getColor(R.color.trend_ratio_up_red));
		} else if (block.getMon_trend() == -1) {
			holder.imgv_monTrend.setImageResource(R.drawable.ico_list_trend_down);
			holder.tv_monRatio.setTextColor(context.getResources().getColor(R.color.trend_ratio_down_green));
		} else {
			holder.imgv_monTrend.setVisibility(View.GONE);
		}

		try {
			// A zero ratio overrides the trend branch: the icon is hidden again and the text turns
			// gray whatever the trend said.
			if ("0.00".equals(block.getMon_ratio()) || "0".equals(block.getMon_ratio())) {
				holder.imgv_monTrend.setVisibility(View.GONE);
				holder.tv_monRatio.setText("持平");
				holder.tv_monRatio.setTextColor(context.getResources().getColor(R.color.gray));

			} else {
				holder.imgv_monTrend.setVisibility(View.VISIBLE);
				// The sign is dropped because the icon carries the direction; for example "-2.50"
				// is shown as "2.5%".
				holder.tv_monRatio.setText(Math.abs(Float.parseFloat(block.getMon_ratio())) + "%");
			}

		} catch (NumberFormatException e) {
			// A ratio that does not parse is only logged, leaving the ratio text from earlier
			// binding.
			e.printStackTrace();
		}

		if (TextUtils.isEmpty(block.getSellcount()) || "0".equals(block.getSellcount())) {
			holder.tv_sellcount.setText("暂无");
		} else {
			holder.tv_sellcount.setText(block.getSellcount() + "套");
		}

		if (TextUtils.isEmpty(block.getRentcount()) || "0".equals(block.getRentcount())) {
			holder.tv_rentcount.setText("暂无");
		} else {
			holder.tv_rentcount.setText(block.getRentcount() + "套");
		}

		holder.btn_attend.setVisibility(View.VISIBLE);
		// In "fromMy" mode the button always offers unfollow, whatever is_attended holds.
		if(!"fromMy".equals(from)){
			if (block.getIs_attended() == 1) {
				holder.btn_attend.setBackgroundColor(Color.GRAY);
				holder.btn_attend.setText("取消关注");
			} else if (block.getIs_attended() == 0) {
				holder.btn_attend.setBackgroundResource(R.drawable.bg_org);
				holder.btn_attend.setText("立即关注");
			}
			
		}else{
			holder.btn_attend.setBackgroundColor(Color.GRAY);
			holder.btn_attend.setText("取消关注");
		}

		// The context is cast to Activity here, so this adapter must be built with an Activity for
		// row clicks to work.
		convertView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				Intent intent = new Intent(context, SellTrendDetailActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				intent.putExtra("title", block.getBlockname());
				intent.putExtra("sell_blockid", block.getId());
				((Activity) context).startActivityForResult(intent, 1);

			}
		});

		holder.btn_attend.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// An empty mobile number is taken as not logged in; the block id and code 6 go to
				// the login screen instead of sending any request.
				if (TextUtils.isEmpty(newHouseApplication.userProfile.getMobile())) {
					Intent intent = new Intent(context, UserLoginActivity.class);
					intent.putExtra("c_id", block.getId());
					intent.putExtra("tologin", 6);
					context.startActivity(intent);
				} else {
					// attendType 1 asks to follow and 0 to unfollow; "fromMy" rows always send 0.
					if(!"fromMy".equals(from)){
						if (block.getIs_attended() == 1) {
							new AttendTask(context, block, 0, currentPositon).execute();
						} else {
							new AttendTask(context, block, 1, currentPositon).execute();
						}
						
					}else{
						new AttendTask(context, block, 0, currentPositon).execute();
					}
				}
			}
		});

		return convertView;
	}

	/**
	 * Runs the follow or unfollow request in the background and applies its outcome to the shared
	 * list on completion.
	 */
	private class AttendTask extends CommonAsyncTask<CommonResultInfo> {
		private Block block;
		private int attendType;
		private Context conext;
		private int position;

		public AttendTask(Context context, Block block, int attendType,int position) {
			super(context);
			this.block = block;
			this.attendType = attendType;
			this.conext = context;
			this.position = position;
		}

		@Override
		public void onAfterDoInBackgroup(CommonResultInfo result) {
			if (result != null) {
				// Result codes 1 and 2 both count as success; any other code only shows the server
				// message.
				if (result.getResult() == 1 || result.getResult() == 2) {

					if (attendType == 1) {
						// means to follow
						block.setIs_attended(1);
					} else {
						// means cancel follow
						block.setIs_attended(0);
						// The match uses object identity, so only the same Block instance that was
						// clicked is removed, even if the list has been reordered.
						if("fromMy".equals(from)){
							for (int i = 0; i < getCount(); i++) {
								if (getItem(i) == block) {
									remove(i);
									break;
								}
							}
						}
					}
					// Redraws the rows so the button reflects the new is_attended value or the
					// removal.
					notifyDataSetChanged();
					// send Broadcast
					Intent data = new Intent("com.jalrarix.newhouse.intent.action.TREND_ATTEND_OPRATE");
					data.putExtra("sell_blockid", block.getId());
					data.putExtra("attendType", attendType);
					conext.sendBroadcast(data);
				}
				ActivityUtil.showToast(conext, result.getMsg());
			} else {
				// A null result is reported as a network error, and the Block is left unchanged.
				ActivityUtil.showToast(conext, R.string.net_error);
			}
		}

		@Override
		public CommonResultInfo onDoInBackgroup() throws IOException {
			HttpApi api = (HttpApi) newHouseApplication.getApi();
			return api.attendBlockTrend(block.getId(), attendType);
		}

	}

	/**
	 * Caches the row's child views in the row tag so recycled rows skip findViewById.
	 */
	public class ViewHolder {
		TextView tv_blockname;
		TextView tv_district;
		TextView tv_avgPrice;
		TextView tv_distance;

		ImageView imgv_monTrend;
		TextView tv_monRatio;
		TextView tv_sellcount;
		TextView tv_rentcount;

		Button btn_attend;
	}

}
