/*
 * A list adapter that renders question-and-answer items: the question with an optional orange
 * bracketed title, the answer, a relative or calendar time, a status badge and up to three tag
 * labels. getView recycles rows through a ViewHolder stored in the row tag, so each field is
 * rewritten on every call to clear what an earlier item left. Times arrive as second counts in
 * strings, and buildNewsDate turns them into text relative to the current clock.
 */
package com.jalrarix.newhouse.ui.fangboshi;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.model.FbsQaTag;
import com.jalrarix.newhouse.ui.fangboshi.adpter.FbsBaseAdapter;
import com.jalrarix.newhouse.ui.publish.form.ImageUploadView;
import com.jalrarix.taofang.net.model.QaData;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class FbsMyQaNewAdapter extends FbsBaseAdapter<QaData.QaItem> {
	private LayoutInflater inflater;
	private Context mContext;
	/**
	 * The item of the row being bound; it is replaced on every getView call.
	 */
	private QaData.QaItem qaItem;

	public FbsMyQaNewAdapter(Context context) {
		super(context);
		mContext = context;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		qaItem = getItem(position);
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_fbs_new, null);
			holder = new ViewHolder();
			holder.noMoreData = convertView.findViewById(R.id.no_more_data_layout);
			holder.content_layout = (LinearLayout) convertView.findViewById(R.id.layout_content);
			holder.tv_question = (TextView) convertView.findViewById(R.id.tv_question);
			holder.tv_answer = (TextView) convertView.findViewById(R.id.tv_answer);
			holder.review_status = (TextView) convertView.findViewById(R.id.review_status);
			holder.new_dateline = (TextView) convertView.findViewById(R.id.new_dateline);
			holder.fbs_tag_one = (TextView) convertView.findViewById(R.id.fbs_tag_one);
			holder.fbs_tag_two = (TextView) convertView.findViewById(R.id.fbs_tag_two);
			holder.fbs_tag_three = (TextView) convertView.findViewById(R.id.fbs_tag_three);
			holder.img = (ImageUploadView) convertView.findViewById(R.id.image_view);
			holder.divide_line = convertView.findViewById(R.id.divide_line);
			holder.icon_label_img = (ImageView) convertView.findViewById(R.id.icon_label_img);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// A null item returns the row unchanged, so a recycled row keeps its earlier content.
		if (qaItem != null) {
			// The end-of-list footer needs both the item's own flag and the inherited
			// needShowNoMore switch.
			if (qaItem.isHasNoMore() && needShowNoMore) {
				holder.noMoreData.setVisibility(View.VISIBLE);
			} else {
				holder.noMoreData.setVisibility(View.GONE);
			}
			//显示问题
			holder.tv_question.setText(qaItem.getQuestion());
			if (!TextUtils.isEmpty(qaItem.getAnswer())) {
				holder.tv_answer.setText(qaItem.getAnswer());
				holder.tv_answer.setVisibility(View.VISIBLE);
			} else {
				holder.tv_answer.setVisibility(View.GONE);
			}
			//显示问题时间
			try {
				// Picks which time to show: the zwreplydate when zwanswer is non-empty, else the
				// replydate when an answer exists, else the dateline. A value that fails to parse
				// clears the text.
				if (!TextUtils.isEmpty(qaItem.getZwanswer()) && !TextUtils.isEmpty(qaItem.getZwreplydate())) {
					Long replyDate = Long.valueOf(qaItem.getZwreplydate());
					holder.new_dateline.setText(buildNewsDate(replyDate));
				} else if (!TextUtils.isEmpty(qaItem.getAnswer()) && !TextUtils.isEmpty(qaItem.getReplydate())) {
					Long replyDate = Long.valueOf(qaItem.getReplydate());
					holder.new_dateline.setText(buildNewsDate(replyDate));
				} else {
					Long dateline = Long.valueOf(qaItem.getDateline());
					holder.new_dateline.setText(buildNewsDate(dateline));
				}
			}catch (Exception e){
				holder.new_dateline.setText("");
			}
			setLabelState(holder, position, qaItem);
			if (!TextUtils.isEmpty(qaItem.getTitle())) {
				// Replaces the plain question set above. For the title "ab", the text becomes
				// "[ab]" followed by the question, with the first four characters in orange.
				String title = "[" + qaItem.getTitle() + "]";
				SpannableString fullTitle = new SpannableString(title + qaItem.getQuestion());
				fullTitle.setSpan(new ForegroundColorSpan(Color.parseColor("#ff7500")), 0, title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				holder.tv_question.setText(fullTitle);
			} else {
				holder.tv_question.setText(qaItem.getQuestion());
			}
			// Statuses "1" and "2" have their own badges; any other value, including null, gets
			// the not-passed badge.
			if ("1".equals(qaItem.getStatus())) {
				holder.review_status.setText("已解答");
				holder.review_status.setBackgroundResource(R.drawable.fbs_req_status_orange_bg);
				holder.review_status.setTextColor(mContext.getResources().getColor(R.color.auditing_color));
			} else if ("2".equals(qaItem.getStatus())) {
				holder.review_status.setText("待解答");
				holder.review_status.setBackgroundResource(R.drawable.fbs_req_status_grey_bg);
				holder.review_status.setTextColor(mContext.getResources().getColor(R.color.text_gray_color));
			} else {
				holder.review_status.setText("审核未通过");
				holder.review_status.setBackgroundResource(R.drawable.fbs_req_status_green_bg);
				holder.review_status.setTextColor(mContext.getResources().getColor(R.color.audit_not_passed_color));
			}
			// Replaces the item's username with its row position as text, then attaches the item
			// to the badge's tag.
			qaItem.setUsername(String.valueOf(position));
			holder.review_status.setTag(qaItem);
			//图片部分处理
			holder.img.setVisibility(View.GONE);
			//显示审核状态标签
			holder.review_status.setVisibility(View.VISIBLE);
		}
		return convertView;
	}

	private void setLabelState(ViewHolder holder, int position, final QaData.QaItem qaItem) {
		// Hides every tag widget first, because a recycled row may still show the tags of an
		// earlier item.
		holder.divide_line.setVisibility(View.GONE);
		holder.icon_label_img.setVisibility(View.GONE);
		holder.fbs_tag_one.setVisibility(View.GONE);
		holder.fbs_tag_two.setVisibility(View.GONE);
		holder.fbs_tag_three.setVisibility(View.GONE);
		List<FbsQaTag> fbsQaTagList = qaItem.getTaglist();
		if (fbsQaTagList != null && !fbsQaTagList.isEmpty()) {
			// Only the first three tags are shown; the divider and tag icon appear whenever at
			// least one tag exists.
			if (fbsQaTagList.size() >= 3) {
				holder.divide_line.setVisibility(View.VISIBLE);
				holder.icon_label_img.setVisibility(View.VISIBLE);
				holder.fbs_tag_one.setVisibility(View.VISIBLE);
				holder.fbs_tag_one.setText(fbsQaTagList.get(0).getTagName());
				holder.fbs_tag_two.setVisibility(View.VISIBLE);
				holder.fbs_tag_two.setText(fbsQaTagList.get(1).getTagName());
				holder.fbs_tag_three.setVisibility(View.VISIBLE);
				holder.fbs_tag_three.setText(fbsQaTagList.get(2).getTagName());
			} else if (fbsQaTagList.size() == 2) {
				holder.divide_line.setVisibility(View.VISIBLE);
				holder.icon_label_img.setVisibility(View.VISIBLE);
				holder.fbs_tag_one.setVisibility(View.VISIBLE);
				holder.fbs_tag_one.setText(fbsQaTagList.get(0).getTagName());
				holder.fbs_tag_two.setVisibility(View.VISIBLE);
				holder.fbs_tag_two.setText(fbsQaTagList.get(1).getTagName());
			} else if (fbsQaTagList.size() == 1) {
				holder.divide_line.setVisibility(View.VISIBLE);
				holder.icon_label_img.setVisibility(View.VISIBLE);
				holder.fbs_tag_one.setVisibility(View.VISIBLE);
				holder.fbs_tag_one.setText(fbsQaTagList.get(0).getTagName());
			}
		}
	}

	private static class ViewHolder {
		public View noMoreData;
		LinearLayout content_layout;
		TextView tv_question;
		TextView tv_answer;
		TextView review_status;
		TextView new_dateline, fbs_tag_one, fbs_tag_two, fbs_tag_three;
		ImageUploadView img;
		View divide_line;
		ImageView icon_label_img;
	}

	private String buildNewsDate(long dateline) {

		// Timestamps are in seconds, hence the factor of 1000. A timestamp in the future gives a
		// negative interval and falls into the first case.
		long interval = System.currentTimeMillis() - dateline * 1000;
		if (interval < 60 * 1000) {
			return "1分钟前";
		} else if (interval < 60 * 60 * 1000) {
			// Whole minutes rounded down: for example, 150 seconds gives 2.
			long minCount = interval / (60 * 1000);
			return minCount + "分钟前";
		} else if (interval < 24 * 60 * 60 * 1000) {
			// For example, 7,200 seconds ago is 7,200,000 ms, past one hour and under a day, which
			// gives "2小时前".
			long hourCount = interval / (60 * 60 * 1000);
			return hourCount + "小时前";
		} else {
			// Anything a day or older shows the calendar date, formatted in the device's default
			// time zone.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日", Locale.getDefault());
			return sdf.format(new Date(dateline * 1000));
		}
	}
}
