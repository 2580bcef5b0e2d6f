/*
 * Fills chat rows, each pairing an optional request with a reply. getView reuses recycled views
 * through a ViewHolder tag and shows a placeholder for items flagged as having no more data.
 * Otherwise it splits the question string into a name and HTML content, then sets the reply's
 * sayer and HTML content.
 */
package com.jalrarix.news.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrarix.core.adapter.BaseListAdapter;
import com.jalrarix.newhouse.model.DoctorFangChat;
import com.jalrarix.news.R;

public class DoctorFangChatAdapter extends BaseListAdapter<DoctorFangChat> {
	private Context context;
	private LayoutInflater inflater;

	private int channel;

	public DoctorFangChatAdapter(Context context) {
		super(context);
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	public int getChannel() {
		return channel;
	}

	public void setChannel(int channel) {
		this.channel = channel;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		ViewHolder holder;
		// A row is inflated only when no recycled view is given, and its holder is then kept as
		// the view's tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_doctor_fang_chat, null);
			holder = new ViewHolder();
			holder.content_layout = (RelativeLayout) convertView
					.findViewById(R.id.chat_content);
			holder.noData_layout = (LinearLayout) convertView
					.findViewById(R.id.has_no_more_layout);
			holder.iconView = (ImageView) convertView.findViewById(R.id.icon);
			holder.requestName = (TextView) convertView
					.findViewById(R.id.requseter_name);
			holder.requestCategory = (TextView) convertView
					.findViewById(R.id.requset_category);
			holder.requestContent = (TextView) convertView
					.findViewById(R.id.requset_content);
			holder.replyLayout = (LinearLayout) convertView
					.findViewById(R.id.reply);
			holder.replier = (TextView) convertView
					.findViewById(R.id.replier_name);
			holder.replyContent = (TextView) convertView
					.findViewById(R.id.reply_content);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		DoctorFangChat chat = getItem(position);
		// Items with isHasMoreData() false show only the placeholder and return before any text is
		// bound.
		if (!chat.isHasMoreData()) {
			holder.content_layout.setVisibility(View.GONE);
			holder.noData_layout.setVisibility(View.VISIBLE);
			return convertView;
		} else {
			holder.content_layout.setVisibility(View.VISIBLE);
			holder.noData_layout.setVisibility(View.GONE);
			
		}
		// All three views are made visible first because a recycled row may have had them hidden
		// by an earlier item that had no usable question.
		holder.requestName.setVisibility(View.VISIBLE);
		holder.requestContent.setVisibility(View.VISIBLE);
		holder.iconView.setVisibility(View.VISIBLE);
		String request = chat.getQuestion();
		if(!TextUtils.isEmpty(request)){
			// The question is split on a literal two-bar separator, and both bars are escaped
			// because split takes a regex. Exactly three parts are needed. For "x||Ann||<b>Hi</b>"
			// the name becomes Ann and the bold Hi is rendered, while the first part is ignored.
			String[] result = request.split("\\|\\|");
			if(result.length == 3){
				 holder.requestName.setText(result[1]);
				 holder.requestContent.setText(Html.fromHtml(result[2]));
			}else{
				// Any other part count hides the request. The icon uses INVISIBLE rather than
				// GONE, so it keeps its space in the layout.
				holder.requestName.setVisibility(View.GONE);
				holder.requestContent.setVisibility(View.GONE);
				holder.iconView.setVisibility(View.INVISIBLE);
			}
		}else{
			holder.requestName.setVisibility(View.GONE);
			holder.requestContent.setVisibility(View.GONE);
			holder.iconView.setVisibility(View.INVISIBLE);
		}
		// The reply is filled for every non-placeholder item, whether or not the request was
		// shown.
		holder.replier.setText(chat.getSayer());
		holder.replyContent.setText(Html.fromHtml(chat.getContent()));
		return convertView;
	}

	private static class ViewHolder {
		RelativeLayout content_layout;
		LinearLayout noData_layout;
		ImageView iconView;
		TextView requestName;
		TextView requestCategory;
		TextView requestContent;
		LinearLayout replyLayout;
		TextView replier;
		TextView replyContent;
	}

}
