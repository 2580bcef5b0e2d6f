/*
 * Binds article items into list rows that show a highlighted title, a relative publish time and an
 * optional picture. getView reuses rows through a ViewHolder kept in the view tag. It uses the
 * base adapter's keyword list and no-more flag to decide highlighting and the end-of-list footer,
 * and buildNewsDate turns a publish time in seconds into text.
 */
package com.jalrarix.newhouse.ui.fangboshi.adpter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.networkimage.HouseDraweeView;
import com.jalrarix.newhouse.ui.util.TextUtil;
import com.jalrarix.taofang.net.model.BkData;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FbsWikiAdapter extends FbsBaseAdapter<BkData.BkItem> {
	private Context mContext;
	private LayoutInflater inflater;

	/**
	 * Holds the item of the latest getView call and is overwritten on every bind.
	 */
	private BkData.BkItem bkItem;

	public FbsWikiAdapter(Context mContext) {
		super(mContext);
		this.mContext = mContext;
		inflater = LayoutInflater.from(mContext);
	}
	
	@Override
	public BkData.BkItem getItem(int i) {
		return super.getItem(i);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		bkItem = getItem(position);
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_fbs_wiki, null);
			holder = new ViewHolder();
			holder.news_title = (TextView) convertView.findViewById(R.id.news_title);
			holder.news_date = (TextView) convertView.findViewById(R.id.news_date);
			holder.n_pic = (HouseDraweeView) convertView.findViewById(R.id.n_pic);
			holder.n_pic.setErrorImageResId(R.drawable.bg_default_img_photo);
			holder.n_pic.setDefaultImageResId(R.drawable.bg_default_img_photo);
			holder.divider1 = convertView.findViewById(R.id.divider1);
			holder.noMoreData = convertView.findViewById(R.id.no_more_data_layout);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// The footer shows only when the item is flagged as having nothing after it and the base
		// adapter's needShowNoMore is set; otherwise it is hidden, so recycled rows drop it.
		if (bkItem.isHasNoMore() && needShowNoMore) {
			holder.noMoreData.setVisibility(View.VISIBLE);
		} else {
			holder.noMoreData.setVisibility(View.GONE);
		}
		
		if (TextUtils.isEmpty(keyword)) {
			holder.news_title.setText(bkItem.getTitle());
		} else {
			holder.news_title.setText(TextUtil.setTextSpanColor(bkItem.getTitle(),keyword, Color.parseColor("#f1553e")));
		}


		// Each word in keywordList is colored in turn on the same span string, so several words
		// can be highlighted at once; a null list shows the plain title.
		if(keywordList != null){
			SpannableString bb = new SpannableString(bkItem.getTitle());
			for (String keyword:keywordList
				 ) {
				bb = TextUtil.setTextSpanColor(bb,keyword,Color.parseColor("#f1553e"));

			}

			holder.news_title.setText(bb);
		}else{
			holder.news_title.setText(bkItem.getTitle());
		}

		holder.news_date.setText(buildNewsDate(bkItem.getPub_date()));
		final String pic = bkItem.getImage();
		// An empty or null image address hides the picture, so the row does not keep a recycled
		// image.
		if (!TextUtils.isEmpty(pic)) {
			holder.n_pic.setVisibility(View.VISIBLE);
			holder.n_pic.setImageUrl(pic);
		} else {
			holder.n_pic.setVisibility(View.GONE);
		}

		// Only the first row shows the top divider; the else branch hides it again on rows reused
		// at other positions.
		if (position == 0) {
			if (holder.divider1.getVisibility() == View.GONE) {
				holder.divider1.setVisibility(View.VISIBLE);
			}
		}else {
			if (holder.divider1.getVisibility() == View.VISIBLE) {
				holder.divider1.setVisibility(View.GONE);
			}
		}
		



		return convertView;
	}

	/**
	 * Takes a publish time in seconds. Under a minute, including future times, gives a fixed
	 * one-minute text; under an hour gives whole minutes; under a day gives whole hours, e.g.
	 * 5,400,000 ms gives 1 hour. Older times use a year-month-day pattern in the default locale.
	 */
	private String buildNewsDate(final long data) {
		long elapsedMilliseconds = System.currentTimeMillis() - data * 1000L;
		if (elapsedMilliseconds < 60 * 1000) {
			return "1分钟前";
		}
		if (elapsedMilliseconds < 60 * 60 * 1000) {
			return String.valueOf(elapsedMilliseconds / (60 * 1000)) + "分钟前";
		}

		if (elapsedMilliseconds < 24 * 60 * 60 * 1000) {
			return String.valueOf(elapsedMilliseconds / (60 * 60 * 1000)) + "小时前";
		}
		final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日", Locale.getDefault());
		Date date = new Date(data * 1000L);
		return dateFormat.format(date);
	}

	private static class ViewHolder {
		TextView news_title;
		TextView news_date;
		HouseDraweeView n_pic;
		View divider1;
		View noMoreData;
	}
}
