/*
 * Supplies ViewPager pages of ad images from a cached list pager adapter. Each page is a new
 * HouseDraweeView that loads the item's small picture. Tapping a page opens NewsImageViewActivity
 * with the full picture list, the tapped position and the news object stored by setNews.
 */
package com.jalrarix.news.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;

import com.jalrarix.core.adapter.BaseCacheListPagerAdapter;
import com.jalrarix.library.R;
import com.jalrarix.library.networkimage.HouseDraweeView;
import com.jalrarix.newhouse.model.ImageInfo;
import com.jalrarix.newhouse.model.News;
import com.jalrarix.news.activity.NewsImageViewActivity;

import java.util.ArrayList;

/**
 * 
 * @ClassName: ImageAdapter 
 * @Description: 广告展示适配器
 */
public class ImageAdapter extends BaseCacheListPagerAdapter<ImageInfo>{
	
	private News news;
	public ImageAdapter(Context context) {
		super(context);
	}
	public void setNews(News news){
		this.news = news;
	}
	
	@Override
	public View getAdapterView(PagerAdapter adapter, View convertView, int position) {
		ImageInfo info = getItem(position);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		// A new view is built on every call and convertView is not reused. The default and error
		// states show the same drawable.
		HouseDraweeView iv = new HouseDraweeView(context);
		iv.setLayoutParams(params);
		iv.setDefaultImageResId(com.jalrarix.library.R.drawable.bg_default_ad);
		iv.setErrorImageResId(com.jalrarix.library.R.drawable.bg_default_ad);
		iv.setImageUrl(info.getSmall_pic());
        iv.setOnClickListener(new ClickListener(position));
		return iv;
	}
	
	/**
	 * Captures the page position when the page is built, so a click reports that page's index into
	 * pic_list.
	 */
	class ClickListener implements View.OnClickListener {
		private int pos;

		public ClickListener(int pos) {
			this.pos = pos;
		}

		@Override
		public void onClick(View v) {
            Intent intent = new Intent(context, NewsImageViewActivity.class);
            intent.putStringArrayListExtra("pic_list", getPicList());
            intent.putExtra("position", pos);
            // news is read at click time, so it carries whatever setNews stored last, or null if
            // setNews was never called.
            intent.putExtra("news", news);
            context.startActivity(intent);
		}
	}
	
	/**
	 * Collects getPic for every item in list order, rather than the small pictures shown in the
	 * pager, so index i matches page i.
	 */
	private ArrayList<String> getPicList() {
        ArrayList<String> picList = new ArrayList<String>();
        for (int i = 0; i < getList().size(); i++) {
            picList.add(getList().get(i).getPic());
        }
        return picList;
    }
}
