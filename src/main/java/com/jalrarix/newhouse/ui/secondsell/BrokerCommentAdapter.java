/*
 * Binds each Assess of a BrokerComment to a list row showing the name, phone number and expandable
 * comment text, with a call button. The list is taken from the comment once at construction and
 * read directly by getCount and getItem. Rows are recycled: a ViewHolder kept in the row's tag
 * caches the child views, and each bind refills the texts and replaces the call listener. A tap on
 * the call button passes the row's phone number to TelUtil with "sell".
 */
package com.jalrarix.newhouse.ui.secondsell;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.model.Assess;
import com.jalrarix.newhouse.model.BrokerComment;
import com.jalrarix.newhouse.ui.util.TelUtil;
import com.jalrarix.newhouse.ui.views.ExpandableTextView;

import java.util.List;

public class BrokerCommentAdapter extends BaseAdapter {

	private static final boolean DEBUG = true;
	private static final String TAG = "BrokerCommentAdapter";
	private Context context;
	private List<Assess> brokerCommentList;
	private LayoutInflater inflater;


	public BrokerCommentAdapter(Context _context,BrokerComment _brokerComment) {
		this.context = _context;
		// The count and the items both come from this one list reference.
		this.brokerCommentList = _brokerComment.getAssess();
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		if (DEBUG) Log.v(TAG,"getCount()");
		return this.brokerCommentList.size();
	}

	@Override
	public Assess getItem(int pos) {
		if (DEBUG) Log.v(TAG, "getItem()");
		return this.brokerCommentList.get(pos);
	}

	@Override
	public long getItemId(int position) {
		if (DEBUG) Log.v(TAG,"getItemId()");
		// The row id is simply the position.
		return position;
	}

	@Override
	public View getView(int pos, View convertView, ViewGroup parent) {
		if (DEBUG) Log.v(TAG, "getView()");
		final ViewHolder holder;
		// A row is inflated only when no recycled view is offered; its holder goes into the tag so
		// recycled rows skip the view lookups.
		if (convertView == null){
			convertView = inflater.inflate(R.layout.item_proprietor_delegation, null);
			holder = new ViewHolder();
			holder.tlt_name = (TextView)convertView.findViewById(R.id.tlt_name);
			holder.tlt_phone_num = (TextView)convertView.findViewById(R.id.tlt_phone_num);
			holder.img_call = (ImageView)convertView.findViewById(R.id.img_call);
			holder.view_comment = (ExpandableTextView)convertView.findViewById(R.id.view_comment);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder)convertView.getTag();
		}
		final Assess assess = getItem(pos);
		holder.view_comment.setContent(assess.getAppraise());
		holder.tlt_name.setText(assess.getTruename());
		holder.tlt_phone_num.setText(assess.getPhone());
		// The listener is replaced on every bind, so a recycled row always calls the phone of the
		// item it now shows.
		holder.img_call.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				if (DEBUG) Log.v(TAG,"onClick()");
				String phoneNum = assess.getPhone();
				TelUtil.getCallIntent(phoneNum, context,"sell");
			}
		});
		// The expandable view's own title is hidden on each bind, since the name is shown in a
		// separate field.
		holder.view_comment.findViewById(R.id.expandable_title).setVisibility(View.GONE);
		return convertView;
	}
	
	/**
	 * Caches one row's child views so that binding a recycled row does no view lookups.
	 */
	private class ViewHolder {
		private TextView tlt_name;
		private TextView tlt_phone_num;
		private ExpandableTextView view_comment;
		private ImageView img_call;
	}
}
