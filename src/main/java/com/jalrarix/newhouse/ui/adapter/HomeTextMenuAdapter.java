/*
 * Fills a grid of text menu entries from a HomeGridData list that the adapter shares with its
 * caller, so clear and addAll change that same list. getView reuses a ViewHolder kept in each
 * row's tag, sets the label, shows a red dot only for type 22 entries based on the signed-in
 * user's profile, and sends taps to MenuUtil.menuNewOnClick. The editable flag decides whether
 * labels accept taps.
 */
package com.jalrarix.newhouse.ui.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.application.NewHouseApplication;
import com.jalrarix.newhouse.model.UserBean;
import com.jalrarix.newhouse.model.UserInfo;
import com.jalrarix.newhouse.ui.menu.HomeGridData;
import com.jalrarix.newhouse.ui.menu.MenuUtil;

import java.util.List;

public class HomeTextMenuAdapter extends BaseAdapter{
	
	private Context  context;
	private static final boolean DEBUG=true;
	private static final String TAG="HouseTagAdapter";
	private boolean editable = true;
	private List<HomeGridData> data;
	private LayoutInflater inflater;
	
	public HomeTextMenuAdapter(Context _context, List<HomeGridData> _data) {
		super();
		this.data = _data;
		this.context = _context;
		inflater = LayoutInflater.from(context);
	}

	/**
	 * Empties the caller's list in place without calling notifyDataSetChanged, so the grid
	 * refreshes only when the caller triggers it.
	 */
	public void clear() {
		data.clear();
	}

	public boolean addAll(List<HomeGridData> list) {
		return data.addAll(list);
	}

	@Override
	public int getCount() {
		// DEBUG is fixed at true, so every adapter call writes a verbose log line under this tag.
		if(DEBUG) Log.v(TAG,"getCount()");
		return data==null?0:data.size();
	}

	@Override
	public HomeGridData getItem(int pos) {
		if(DEBUG) Log.v(TAG,"getItem()");
		return data==null?null:data.get(pos);
	}

	@Override
	public long getItemId(int id) {
		if(DEBUG) Log.v(TAG, "getItemId()");
		return id;
	}

	@Override
	public View getView(int pos, View view, ViewGroup group) {
		ViewHolder holder;
		 if(DEBUG) Log.v(TAG, "getView()");
		 if(view==null){
			 view = inflater.inflate(R.layout.item_home_text_menu, null);
			 holder = new ViewHolder();
			 holder.houseTagCheckBox = (TextView)view.findViewById(R.id.fbs_tag);
			 holder.icon_red = (ImageView)view.findViewById(R.id.icon_red);
			 view.setTag(holder);
		 }else {
			holder = (ViewHolder)view.getTag();
		}
		final HomeGridData houseTagInfo=getItem(pos);
		//菜单类型22：今天未签到时显示小红点
		if(houseTagInfo.getType() == 22) {
			// The profile is read from the application object on each bind, so the dot follows the
			// latest sign-in state whenever the grid redraws.
			UserInfo userInfo = ((NewHouseApplication) context.getApplicationContext()).userProfile.getUserInfo();
			if(userInfo != null){
				UserBean userBean = userInfo.getData();
				// The dot hides only when user data exists and the flag is exactly "1"; a missing
				// profile, missing data or any other value such as "0" shows it.
				if (userBean != null && "1".equals(userBean.getPassport_isSignedToday())) {
					holder.icon_red.setVisibility(View.GONE);
				} else {
					holder.icon_red.setVisibility(View.VISIBLE);
				}
			}else {
				holder.icon_red.setVisibility(View.VISIBLE);
			}
		}else{
			// Reset on every other row type because a recycled view may still show the dot from an
			// earlier type 22 entry.
			holder.icon_red.setVisibility(View.GONE);
		}
		holder.houseTagCheckBox.setText(houseTagInfo.getName());
		holder.houseTagCheckBox.setClickable(editable);

		// A fresh listener is set on each bind so a recycled label opens the entry now at this
		// position, not the one it showed before.
		holder.houseTagCheckBox.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				MenuUtil.menuNewOnClick(context,houseTagInfo);
			}
		});
		return view;
	}
	
	public boolean isEditable() {
		return editable;
	}

	public void setEditable(boolean editable) {
		this.editable = editable;
	}

	private class ViewHolder {
		private TextView houseTagCheckBox;
		private ImageView icon_red;
	}
}
