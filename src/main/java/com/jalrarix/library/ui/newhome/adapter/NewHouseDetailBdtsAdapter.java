/*
 * Renders question-and-answer rows for a list, choosing one of two row layouts from the type
 * string given at construction. Each row shows the asker's contact (a phone number masked in the
 * middle, otherwise a fixed visitor label), the question and answer with surrounding whitespace
 * trimmed, and a time formatted from a seconds timestamp. Rows are recycled through a tagged
 * ViewHolder, so view lookups run only when a row is first inflated.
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

public class NewHouseDetailBdtsAdapter extends BaseListAdapter<HouseQA> {

    private LayoutInflater inflater;
    /**
     * Defaults to empty, so the one-argument constructor always gets the standard layout; only the
     * exact string "bdtNew" selects the other one.
     */
    private String bdtType = "";

    public NewHouseDetailBdtsAdapter(Context context) {
        super(context);
        inflater = LayoutInflater.from(context);
    }

    public NewHouseDetailBdtsAdapter(Context context, String bdtType) {
        super(context);
        inflater = LayoutInflater.from(context);
        this.bdtType = bdtType;
    }

    @Override
    public View getView(int postion, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // The layout is picked only at inflation; a recycled view keeps the layout it was
            // built with, and both branches fill the same holder fields from different view ids.
            if ("bdtNew".equals(bdtType)) {
                convertView = inflater.inflate(R.layout.item_new_house_detail_bdt_new, null);
                holder = new ViewHolder();
                holder.tv_question = (TextView) convertView.findViewById(R.id.new_tv_question);
                holder.tv_answer = (TextView) convertView.findViewById(R.id.new_tv_answer);
                holder.tv_question_mobile = (TextView) convertView.findViewById(R.id.new_tv_question_mobile);
                holder.tv_question_time = (TextView) convertView.findViewById(R.id.new_tv_question_time);
                holder.question_pic = (ImageView) convertView.findViewById(R.id.new_question_people_pic);
                holder.answer_pic = (ImageView) convertView.findViewById(R.id.new_answer_people_pic);
                convertView.setTag(holder);
            } else {
                convertView = inflater.inflate(R.layout.item_new_house_detail_bdt, null);
                holder = new ViewHolder();
                holder.tv_question = (TextView) convertView.findViewById(R.id.tv_question);
                holder.tv_answer = (TextView) convertView.findViewById(R.id.tv_answer);
                holder.tv_question_mobile = (TextView) convertView.findViewById(R.id.tv_question_mobile);
                holder.tv_question_time = (TextView) convertView.findViewById(R.id.tv_question_time);
                holder.question_pic = (ImageView) convertView.findViewById(R.id.question_people_pic);
                holder.answer_pic = (ImageView) convertView.findViewById(R.id.answer_people_pic);
                convertView.setTag(holder);
            }

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        HouseQA houseQA = getItem(postion);

        // The regex keeps the first three and last four of an 11-digit run, so "13812345678"
        // becomes "138****5678"; any contact failing the phone check shows the fixed visitor label
        // instead.
        if (RegexUtil.isTelFormat(houseQA.getContact())) {
            holder.tv_question_mobile.setText(houseQA.getContact().replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2"));
        } else {
            holder.tv_question_mobile.setText("游客");
        }
        String question = getNoNewLineString(houseQA.getQuestion());
        holder.tv_question.setText(question);

        // The pattern puts two spaces between date and time and formats in the device's default
        // time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd  HH:mm:ss");

        String answer = getNoNewLineString(houseQA.getAnswer());
        holder.tv_answer.setText(answer);
        // The stored value is in seconds; multiplying by 1000L keeps the product in long
        // arithmetic, so large second counts do not overflow int before becoming milliseconds.
        holder.tv_question_time.setText(sdf.format(new Date(houseQA.getModifydateline() * 1000L)));

        return convertView;
    }

    private static class ViewHolder {
        TextView tv_question;
        TextView tv_answer;
        TextView tv_question_mobile;
        TextView tv_question_time;
        ImageView question_pic;
        ImageView answer_pic;
    }

    /**
     * Returns "" for null, empty or whitespace-only input, otherwise the string trimmed at both
     * ends; line breaks inside the text are kept, so "  hi\nthere \n" becomes "hi\nthere".
     */
    private String getNoNewLineString(String string) {
        String ret = "";
        if (!TextUtils.isEmpty(string) && !TextUtils.isEmpty(string.trim())) {
            string = string.trim();
            ret = string.replaceAll("[\\r\\n]+$", "");
        }
        return ret;
    }
}
