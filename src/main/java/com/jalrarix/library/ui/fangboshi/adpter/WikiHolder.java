package com.jalrarix.library.ui.fangboshi.adpter;

import android.view.View;
import android.widget.TextView;

import com.jalrarix.library.R;
import com.jalrarix.library.networkimage.HouseDraweeView;
import com.jalrarix.library.ui.adapter.CommonRecyclerAdapter;

/**
 * View holder for one wiki article row: title, date, picture, up to three tag labels and a
 * divider.
 */
class WikiHolder extends CommonRecyclerAdapter.CommonViewHolder {

    public TextView news_title;
    public TextView news_date;
    public HouseDraweeView n_pic;
    public View divider1;
    public View noMoreData;
    public TextView fbs_tag_one;
    public TextView fbs_tag_two;
    public TextView fbs_tag_three;

    public WikiHolder(View convertView) {
        super(convertView);
        news_title = (TextView) convertView.findViewById(R.id.news_title);
        news_date = (TextView) convertView.findViewById(R.id.news_date);
        n_pic = (HouseDraweeView) convertView.findViewById(R.id.n_pic);
        // The same placeholder image is used while loading and when loading fails.
        n_pic.setErrorImageResId(R.drawable.bg_default_img_photo);
        n_pic.setDefaultImageResId(R.drawable.bg_default_img_photo);
        divider1 = convertView.findViewById(R.id.divider1);
        noMoreData = convertView.findViewById(R.id.no_more_data_layout);
        fbs_tag_one = (TextView) convertView.findViewById(R.id.news_label);
        fbs_tag_two = (TextView) convertView.findViewById(R.id.news_labe2);
        fbs_tag_three = (TextView) convertView.findViewById(R.id.news_labe3);
    }
}
