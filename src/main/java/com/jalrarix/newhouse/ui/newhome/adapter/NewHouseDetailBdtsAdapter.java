/*
 * Binds question-and-answer entries to list rows. getView inflates a row layout only when no
 * recycled view is passed in and keeps its child views in a ViewHolder stored as the view's tag.
 * On every call, for new and recycled rows alike, it fills the question, the answer, a masked
 * asker contact and the last-modified time from the HouseQA at that position.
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

public class NewHouseDetailBdtsAdapter extends BaseListAdapter<HouseQA> {
    private LayoutInflater inflater;

    public NewHouseDetailBdtsAdapter(Context context) {
        super(context);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_new_house_detail_bdt, null);
            holder = new ViewHolder();
            holder.tv_question = (TextView) convertView.findViewById(R.id.tv_question);
            holder.tv_answer = (TextView) convertView.findViewById(R.id.tv_answer);
            holder.tv_question_mobile = (TextView) convertView.findViewById(R.id.tv_question_mobile);
            holder.tv_question_time = (TextView) convertView.findViewById(R.id.tv_question_time);
            holder.question_pic = (ImageView) convertView.findViewById(R.id.question_people_pic);
            holder.answer_pic = (ImageView) convertView.findViewById(R.id.answer_people_pic);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        HouseQA houseQA = getItem(position);
        String contact = houseQA.getContact();
        // Only a contact that passes the telephone format check is shown, with the middle four
        // digits of eleven masked: 12345678901 becomes 123****8901. Any other contact shows a
        // fixed placeholder label instead.
        if (RegexUtil.isTelFormat(contact)) {
            holder.tv_question_mobile.setText(houseQA.getContact().replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2"));
        } else {
            holder.tv_question_mobile.setText("游客");
        }
        holder.tv_question.setText(houseQA.getQuestion());
        SimpleDateFormat dateformat = new SimpleDateFormat("yyyy-MM-dd  HH:mm:ss");
        holder.tv_answer.setText(houseQA.getAnswer());
        // The stored time is in seconds. Multiplying by the long 1000L gives Date its milliseconds
        // and keeps the product in long arithmetic, so a large int value cannot overflow. A value
        // of 1 becomes 1000 ms.
        holder.tv_question_time.setText(dateformat.format(new Date(houseQA.getModifydateline() * 1000L)));
        return convertView;
    }


    /**
     * Holds the row's child views so findViewById runs only when a row is first inflated.
     */
    private static class ViewHolder {
        TextView tv_question, tv_answer, tv_question_mobile, tv_question_time;
        ImageView question_pic, answer_pic;
    }

}
