/*
 * Binds HouseQA items to question-and-answer rows. Each row shows the question, the answer, a
 * masked phone number or a fixed guest label for the asker, and the modification time formatted
 * from epoch seconds.
 */
package com.jalrarix.newhouse.ui.newhome.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrarix.core.adapter.BaseListAdapter;
import com.jalrarix.core.util.RegexUtil;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.model.HouseQA;

import java.text.SimpleDateFormat;
import java.util.Date;

public class NewHouseBdtsAdapter extends BaseListAdapter<HouseQA> {
	private LayoutInflater inflater;

	public NewHouseBdtsAdapter(Context context) {
		super(context);
		inflater = LayoutInflater.from(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		// Inflates and looks up the children only for a new row; a recycled row reuses the holder
		// stored in its tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_new_house_detail_bdt, null);
			holder = new ViewHolder();
			holder.tv_question = (TextView) convertView.findViewById(R.id.tv_question);
			holder.tv_answer = (TextView) convertView.findViewById(R.id.tv_answer);
			holder.tv_question_mobile = (TextView) convertView
					.findViewById(R.id.tv_question_mobile);
			holder.tv_question_time = (TextView) convertView.findViewById(R.id.tv_question_time);
			holder.question_pic = (ImageView) convertView.findViewById(R.id.question_people_pic);
			holder.answer_pic = (ImageView) convertView.findViewById(R.id.answer_people_pic);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		HouseQA houseQA = getItem(position);
		String contact = houseQA.getContact();
		// Contacts that pass the phone-format check are masked by the regex, which keeps the first
		// 3 and last 4 digits of an 11-digit run; for example, 12345678901 becomes 123****8901.
		// Anything else shows a fixed label instead.
		if (RegexUtil.isTelFormat(contact)) {
			holder.tv_question_mobile.setText(houseQA.getContact().replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2"));
		} else {
			holder.tv_question_mobile.setText("\u6e38\u5ba2");
		}
		holder.tv_question.setText(houseQA.getQuestion());
		// A new formatter is built on each bind, using the default locale and time zone; the
		// pattern puts two spaces between date and time.
		SimpleDateFormat dateformat = new SimpleDateFormat("yyyy-MM-dd  HH:mm:ss");
		holder.tv_answer.setText(houseQA.getAnswer());
		// The model holds seconds since the epoch, and multiplying by 1000L gives the milliseconds
		// Date expects, e.g. 1500 becomes 1500000. The L suffix keeps the product in long even if
		// the getter returns int.
		holder.tv_question_time.setText(dateformat.format(new Date(houseQA.getModifydateline() * 1000L)));
		return convertView;
	}

	/**
	 * Holds one row's looked-up child views so getView skips findViewById on reuse.
	 */
	private static class ViewHolder {
		TextView tv_question;
		TextView tv_answer;
		TextView tv_question_mobile;
		TextView tv_question_time;
		ImageView question_pic;
		ImageView answer_pic;
	}

}
