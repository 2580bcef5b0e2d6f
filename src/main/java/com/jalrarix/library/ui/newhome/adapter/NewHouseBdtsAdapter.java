/*
 * Lists question-and-answer entries for a house. getView inflates one of two layouts with matching
 * view ids, chosen by the bdtType given at construction. It fills each row with a masked contact,
 * the trimmed question and answer, and a formatted time.
 */
package com.jalrarix.library.ui.newhome.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrarix.core.adapter.BaseListAdapter;
import com.jalrarix.core.util.RegexUtil;
import com.jalrarix.library.R;
import com.jalrarix.newhouse.model.HouseQA;

import java.text.SimpleDateFormat;
import java.util.Date;

public class NewHouseBdtsAdapter extends BaseListAdapter<HouseQA> {
	
	private LayoutInflater inflater;
	/**
	 * "bdtNew" picks the alternate layout, and the default empty value picks the standard one. The
	 * value is fixed at construction, so recycled views always match.
	 */
	private String bdtType = "";
	
	public NewHouseBdtsAdapter(Context context) {
		super(context);
		inflater = LayoutInflater.from(context);
	}
	
	public NewHouseBdtsAdapter(Context context, String bdtType) {
		super(context);
		inflater = LayoutInflater.from(context);
		this.bdtType = bdtType;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ViewHolder mHolder = null;
		View mView;
		
		if(convertView == null) {
			if("bdtNew".equals(bdtType)) {
				mView = inflater.inflate(R.layout.item_new_house_detail_bdt_new, null);
				mHolder = new ViewHolder();
				mHolder.tv_question = mView.findViewById(R.id.new_tv_question);
				mHolder.tv_answer = mView.findViewById(R.id.new_tv_answer);
				mHolder.tv_question_mobile = mView.findViewById(R.id.new_tv_question_mobile);
				mHolder.tv_question_time = mView.findViewById(R.id.new_tv_question_time);
				mHolder.question_pic = mView.findViewById(R.id.new_question_people_pic);
				mHolder.answer_pic = mView.findViewById(R.id.new_answer_people_pic);
				mView.setTag(mHolder);
			} else {
				mView = inflater.inflate(R.layout.item_new_house_detail_bdt, null);
				mHolder = new ViewHolder();
				mHolder.tv_question = mView.findViewById(R.id.tv_question);
				mHolder.tv_answer = mView.findViewById(R.id.tv_answer);
				mHolder.tv_question_mobile = mView.findViewById(R.id.tv_question_mobile);
				mHolder.tv_question_time = mView.findViewById(R.id.tv_question_time);
				mHolder.question_pic = mView.findViewById(R.id.question_people_pic);
				mHolder.answer_pic = mView.findViewById(R.id.answer_people_pic);
				mView.setTag(mHolder);
			}
		} else {
			mView = convertView;
			  mHolder = (ViewHolder) convertView.getTag();
		}
		HouseQA item = getItem(position);
		// A contact accepted by RegexUtil.isTelFormat is masked by the regex, so 12345678901
		// becomes 123****8901. Any other contact gets a fixed placeholder, which also overwrites
		// text left by a recycled row.
		if(RegexUtil.isTelFormat(item.getContact())){
		    mHolder.tv_question_mobile.setText(item.getContact().replaceAll("(\\d{3})\\d{4}(\\d{4})","$1****$2"));//隐藏电话号码中间四位
        }else {
            mHolder.tv_question_mobile.setText("游客");
            //要清空一下 重新赋值
        }

        String getDeleteNewLineQuestion = getNoNewLineString(item.getQuestion());
		mHolder.tv_question.setText(getDeleteNewLineQuestion);
		// A new formatter is made on each bind, using the device's default time zone and locale.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd  HH:mm:ss");
		String answer = getNoNewLineString(item.getAnswer());
		mHolder.tv_answer.setText(answer);
		// modifydateline is read as seconds. Multiplying by the long 1000L gives milliseconds for
		// Date and keeps the product in long range, so 1000 seconds becomes 1000000 ms.
		mHolder.tv_question_time.setText(formatter.format(new Date(item.getModifydateline()*1000L)));
		return mView;
	}

	/**
	 * Returns "" for null, empty or whitespace-only input. Otherwise it trims the string and
	 * strips any run of CR or LF at the end, so "  ok \n" becomes "ok".
	 */
	private String getNoNewLineString(String str) {
		//解析出来的时候去除换行的问题
		if(!TextUtils.isEmpty(str)&&!TextUtils.isEmpty(str.trim())){
			String strLast = str.trim();
			String pattern = "[\\r\\n]+$";
			strLast = strLast.replaceAll(pattern, "");
			return strLast;
		}else{
			return "";
		}

	}

	private static class ViewHolder {
		TextView tv_question_mobile;
		TextView tv_question;
		TextView tv_answer;
        TextView tv_question_time;
        ImageView question_pic;
        ImageView answer_pic;
	}
}
