/*
 * Supplies rows for a list of YaoFuLi items held by reference from the constructor. Each row shows
 * a picture, a title, a participant count and a button. getView reuses convertView through a
 * ViewHolder stored as its tag. It hides the divider on the last row and attaches a listener that
 * opens the item's URL. The two setters change the placeholder image and the button background;
 * they only affect rows bound after the call.
 */
package com.jalrarix.library.ui.newhome.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.library.R;
import com.jalrarix.library.networkimage.HouseDraweeView;
import com.jalrarix.library.ui.UrlGetActivity;
import com.jalrarix.library.ui.newhome.NewHouseDetailActivity;
import com.jalrarix.newhouse.model.YaoFuLi;

import java.util.List;

/**
 * 摇福利
 */
public class YaoFuLiAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;

	private List<YaoFuLi> fuliList;
	/**
	 * Used both as the loading placeholder and as the error image for each picture.
	 */
	private int vDefaultImgResId = R.drawable.bg_default_img_detail;
	private int vDefaultBtnResId = R.drawable.icon_apply;

	public YaoFuLiAdapter(Context context, List<YaoFuLi> fuliList) {
		super();
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.fuliList = fuliList;
	}

	public void setvDefaultImgResId(int vDefaultImgResId) {
		this.vDefaultImgResId = vDefaultImgResId;
	}

	public void setvDefaultBtnResId(int vDefaultBtnResId) {
		this.vDefaultBtnResId = vDefaultBtnResId;
	}

	@Override
	public int getCount() {
		return fuliList.size();
	}

	@Override
	public Object getItem(int position) {
		return fuliList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		YaoFuLi fuli = (YaoFuLi) getItem(position);
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			// Inflated without a parent, so the row is built without layout params from the list.
			convertView = inflater.inflate(R.layout.item_yaofuli, null);
			viewHolder.h_pic = (HouseDraweeView) convertView
					.findViewById(R.id.yfl_icon);
			viewHolder.flDesc = (TextView) convertView.findViewById(R.id.fuli);
			viewHolder.peopleParticipated = (TextView) convertView
					.findViewById(R.id.user_participated);
			viewHolder.flParticipate = (Button) convertView
					.findViewById(R.id.yaofuli_participate);
			viewHolder.dividerView = convertView.findViewById(R.id.divider);
			convertView.setTag(viewHolder);
		} else {
			// A recycled row already carries its holder, so no lookups are repeated.
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// With three items only position 2 hides the divider; the else branch restores it on a
		// recycled last row reused further up.
		if (position == fuliList.size() - 1) {
			viewHolder.dividerView.setVisibility(View.GONE);
		} else {
			viewHolder.dividerView.setVisibility(View.VISIBLE);
		}
		viewHolder.h_pic.setImageUrl(fuli.getProductpicUrl(), false);
		viewHolder.h_pic.setDefaultImageResId(vDefaultImgResId);
		viewHolder.h_pic.setErrorImageResId(vDefaultImgResId);
		viewHolder.flDesc.setText(fuli.getTitle());
		viewHolder.flParticipate.setBackgroundResource(vDefaultBtnResId);
		// The participant count from getUv is inserted into the string resource's format pattern.
		viewHolder.peopleParticipated.setText(String.format(context
				.getResources().getString(R.string.yfl_number_participate),
				fuli.getUv()));
		// A fresh listener is attached on each bind so a recycled button carries its current
		// position rather than the one it was first bound with.
		viewHolder.flParticipate.setOnClickListener(new ButtonListener(position));
		return convertView;
	}

	class ButtonListener implements View.OnClickListener {
		private int pos;

		public ButtonListener(int pos) {
			this.pos = pos;
		}

		@Override
		public void onClick(View v) {
			// The item is looked up at click time by the stored position, so it reflects the
			// list's contents then, not at bind time.
			YaoFuLi fuli = (YaoFuLi) getItem(pos);
			if (v.getId() == R.id.yaofuli_participate) {
				// Logs the click under the detail activity's class name with the item's title and
				// its id as a string.
				AnalyticsAgent.onCustomClick(
						NewHouseDetailActivity.class.getName(),
						"NewHouse-Detail-19", fuli.getTitle(), fuli.getId()
								+ "");
				Intent intent = new Intent();
				intent.setClass(context, UrlGetActivity.class);
				intent.putExtra(UrlGetActivity.INTENT_URL,
						fuli.getNewHouseUrl());
				// Tells UrlGetActivity to open the page with sharing turned off.
				intent.putExtra(UrlGetActivity.INTENT_NO_SHARE, true);
				context.startActivity(intent);
			}
		}
	}

	/**
	 * Holds the child views of one row and is stored as that row's tag.
	 */
	class ViewHolder {
		// 福利图标
		HouseDraweeView h_pic;
		// 福利详细
		TextView flDesc;
		// 已参与人数
		TextView peopleParticipated;
		// 立即参加或查看
		Button flParticipate;
		//分割线
		View dividerView;
	}
}
