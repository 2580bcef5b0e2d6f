/*
 * Pager adapter that builds one image view per ImageInfo and loads the small picture, with a
 * default drawable shown while loading and on error. Tapping a page opens NewsImageViewActivity
 * with the full-size URLs of every item, the tapped index and the News set through setNews. If
 * setNews has not been called before a tap, the news extra is null.
 */
package com.jalrarix.newhouse.ui.news.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.widget.LinearLayout;

import com.jalrarix.core.adapter.BaseCacheListPagerAdapter;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.model.ImageInfo;
import com.jalrarix.newhouse.model.News;
import com.jalrarix.newhouse.networkimage.HouseDraweeView;
import com.jalrarix.newhouse.ui.news.NewsImageViewActivity;

import java.util.ArrayList;

public class ImageAdapter extends BaseCacheListPagerAdapter<ImageInfo> {

	private News news;

	public ImageAdapter(Context context) {
		super(context);
	}

	public void setNews(News news) {
		this.news = news;
	}

	@Override
	public View getAdapterView(PagerAdapter adapter, View container, int position) {
		ImageInfo info = getItem(position);
		LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		HouseDraweeView iv = new HouseDraweeView(context);
		iv.setLayoutParams(mParams);
		iv.setDefaultImageResId(R.drawable.bg_default_ad);
		iv.setErrorImageResId(R.drawable.bg_default_ad);
		// The pager shows the small picture, while the viewer receives the full-size pic URLs from
		// getPicList.
		iv.setImageUrl(info.getSmall_pic());
		iv.setOnClickListener(new ClickListener(position));
		return iv;
	}

	private ArrayList<String> getPicList(){
		ArrayList<String> list=new ArrayList<String>();
		// The list keeps adapter order, so the tapped position passed with it points to the same
		// image in pic_list.
		for (int i = 0; i < getList().size(); i++) {
			list.add(((ImageInfo) getList().get(i)).getPic());
		}
		return list;
	}

	/**
	 * Holds the page position captured when the view was built. getPicList runs at tap time, so
	 * the viewer gets the items that are current when the page is tapped.
	 */
	class ClickListener implements View.OnClickListener {

		private int pos;

		public ClickListener(int pos) {
			this.pos = pos;
		}

		@Override
		public void onClick(View v) {
			Intent intent=new Intent(context,NewsImageViewActivity.class);
			intent.putStringArrayListExtra("pic_list", getPicList());
			intent.putExtra("position", pos);
			intent.putExtra("news", news);
			context.startActivity(intent);
		}
	}
}
