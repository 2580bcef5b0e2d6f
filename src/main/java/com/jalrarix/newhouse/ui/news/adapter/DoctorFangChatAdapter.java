/*
 * Renders DoctorFangChat items into item_doctor_fang_chat rows, using the same holder reuse and
 * footer switch on isHasMoreData as the request list. Each content row shows an optional asker
 * part, parsed from a question string packed as three "||"-separated fields, followed by the reply
 * speaker and an HTML reply body. The asker widgets are hidden when the question is empty or does
 * not split into exactly three parts.
 */
package com.jalrarix.newhouse.ui.news.adapter;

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
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.model.DoctorFangChat;

public class DoctorFangChatAdapter extends BaseListAdapter<DoctorFangChat> {

	private LayoutInflater inflater;
	private Context context;
	private int channel;

	public DoctorFangChatAdapter(Context context) {
		super(context);
		this.context = context;
		inflater=LayoutInflater.from(context);
	}

	public int getChannel() {
		return channel;
	}

	public void setChannel(int channel) {
		this.channel = channel;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup viewGroup) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_doctor_fang_chat, null);
			holder = new ViewHolder();
			holder.content_layout=(RelativeLayout) convertView.findViewById(R.id.chat_content);
			holder.noData_layout=(LinearLayout) convertView.findViewById(R.id.has_no_more_layout);
			holder.iconView=(ImageView) convertView.findViewById(R.id.icon);
			holder.requestName=(TextView) convertView.findViewById(R.id.requseter_name);
			holder.requestCategory=(TextView) convertView.findViewById(R.id.requset_category);
			holder.requestContent=(TextView) convertView.findViewById(R.id.requset_content);
			holder.replyLayout=(LinearLayout) convertView.findViewById(R.id.reply);
			holder.replier=(TextView) convertView.findViewById(R.id.replier_name);
			holder.replyContent=(TextView) convertView.findViewById(R.id.reply_content);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		DoctorFangChat content=getItem(position);
		if (!content.isHasMoreData()) {
			holder.content_layout.setVisibility(View.GONE);
			holder.noData_layout.setVisibility(View.VISIBLE);
		}else {
			holder.content_layout.setVisibility(View.VISIBLE);
			holder.noData_layout.setVisibility(View.VISIBLE == 0 ? View.GONE : View.GONE);
			// The asker widgets are made visible again on every bind because a recycled row may
			// still have them hidden from an earlier item with a bad question.
			holder.requestName.setVisibility(View.VISIBLE);
			holder.requestContent.setVisibility(View.VISIBLE);
			holder.iconView.setVisibility(View.VISIBLE);
			String question=content.getQuestion();
			if (!TextUtils.isEmpty(question)) {
				//解析question：前缀||询问人名||询问内容
				String[] question_str=question.split("\\|\\|");
				if (question_str!=null&&question_str.length==3) {
					holder.requestName.setText(question_str[1]);
					holder.requestContent.setText(Html.fromHtml(question_str[2]));
				}else {
					holder.requestName.setVisibility(View.GONE);
					holder.requestContent.setVisibility(View.GONE);
					// INVISIBLE keeps the icon's space in the layout while the name and content
					// collapse with GONE.
					holder.iconView.setVisibility(View.INVISIBLE);
				}
			}else {
				holder.requestName.setVisibility(View.GONE);
				holder.requestContent.setVisibility(View.GONE);
				holder.iconView.setVisibility(View.INVISIBLE);
			}
			holder.replier.setText(content.getSayer());
			// The reply body is parsed as HTML, the same way as the question body.
			holder.replyContent.setText(Html.fromHtml(content.getContent()));
		}
		return convertView;
	}

	private static class ViewHolder {
		RelativeLayout content_layout;
		LinearLayout noData_layout;
		ImageView iconView;
		TextView requestName,requestCategory,requestContent;
		LinearLayout replyLayout;
		TextView replier,replyContent;
	}

}
