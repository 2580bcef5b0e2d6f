/*
 * Shows a news group as a titled list that starts collapsed to the first COUNT items when the
 * group holds more. A toggle button on the last shown row expands or collapses it. setNewsTopic
 * clears the adapter and calls fillView, which sets the header and arrow and then calls
 * showTopicList, which copies either the whole list or its first COUNT entries into the adapter.
 * getView binds each row and picks the button's label and action by comparing the row position
 * with the full list size. Row taps are forwarded with their position and item to the outside
 * OnItemClickListener.
 */
package com.jalrarix.newhouse.ui.news.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrarix.core.adapter.BaseListAdapter;
import com.jalrarix.core.view.NoScrollListView;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.model.TopicGroupInfo;
import com.jalrarix.newhouse.model.TopicNewsInfo;
import com.jalrarix.newhouse.networkimage.HouseDraweeView;
import com.jalrarix.newhouse.ui.news.NewsUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 类说明：文章中新闻专题
 * 
 */
public class TopicNewsView extends LinearLayout {
	/**
	 * Rows shown while collapsed. A group with this many items or fewer shows them all and gets no
	 * button.
	 */
	private static final int		COUNT	= 10;

	private Context					context;
	private LayoutInflater			inflater;
	private TextView				topicTitle;
	private View					arrowDown;
	private NoScrollListView		listView;
	private TopicNewsAdapter		adapter;

	private TopicGroupInfo			topicNews;
	private OnItemClickListener		outsideListener;

	private AdapterView.OnItemClickListener	itemClickListener	= new AdapterView.OnItemClickListener() {

															@Override
															public void onItemClick(
																	AdapterView<?> arg0,
																	View arg1,
																	int pos,
																	long arg3) {
																// The adapter's rows are either the whole news list
																// or a prefix of it, so pos is also the item's index
																// in the full list.
																if (outsideListener != null)
																	outsideListener
																			.onItemClick(
																					pos,
																					adapter.getItem(pos));
															}
														};

	public TopicNewsView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public TopicNewsView(Context context) {
		super(context);
		init(context);

	}

	private void init(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);

		inflater.inflate(R.layout.custom_topic_layout, this);
		topicTitle = (TextView) findViewById(R.id.topic_title);
		arrowDown = findViewById(R.id.view_arrow_down);
		listView = (NoScrollListView) findViewById(R.id.topic_list);

		adapter = new TopicNewsAdapter(context);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(itemClickListener);
	}

	public void setNewsTopic(TopicGroupInfo topicNews) {
		this.topicNews = topicNews;
		// Clearing first means a null group, or a group with a null news list, leaves the list
		// empty instead of showing the previous group's rows.
		adapter.clear();
		adapter.notifyDataSetChanged();
		fillView();
	}

	private void fillView() {
		if (topicNews != null) {
			if (TextUtils.isEmpty(topicNews.getG_title())) {
				topicTitle.setVisibility(View.GONE);
				arrowDown.setVisibility(View.GONE);
			} else {
				topicTitle.setText(topicNews.getG_title());
				topicTitle.setVisibility(View.VISIBLE);
				arrowDown.setVisibility(View.VISIBLE);
			}
			if (topicNews.getNewsList() != null) {
				// Starts expanded only when nothing would be hidden: 14 items start collapsed to
				// 10, while 8 items are all shown.
				showTopicList(topicNews.getNewsList().size() <= COUNT);
			}
		}
	}

	private void showTopicList(boolean isShowAll) {
		List<TopicNewsInfo> list = new ArrayList<TopicNewsInfo>();
		if (isShowAll) {
			list.addAll(topicNews.getNewsList());
		} else {
			// Takes min(size, COUNT) items, always a prefix of the full list.
			int size = topicNews.getNewsList().size();
			if (size > COUNT) {
				size = COUNT;
			}
			for (int i = 0; i < size; i++) {
				list.add(topicNews.getNewsList().get(i));
			}
		}
		adapter.clear();
		adapter.addAll(list);
		adapter.notifyDataSetChanged();
	}

	private class TopicNewsAdapter extends BaseListAdapter<TopicNewsInfo> {
		private int	witdh;
		private int	height;

		public TopicNewsAdapter(Context context) {
			super(context);
			DisplayMetrics dm = context.getResources().getDisplayMetrics();
			// The thumbnail is a third of the screen width at 4:3. Integer division runs before
			// the multiply, so a 1080-pixel screen gives 360 wide and 360 / 4 * 3 = 270 tall.
			witdh = (dm.widthPixels) / 3;
			height = witdh / 4 * 3;
		}

		@Override
		public View getView(final int pos, View v, ViewGroup arg2) {
			ViewHolder holder = null;
			if (v == null) {
				holder = new ViewHolder();
				v = inflater.inflate(R.layout.custom_topic_news_item, null);
				holder.titleView = (TextView) v.findViewById(R.id.title);
				holder.summaryView = (TextView) v.findViewById(R.id.summary);
				holder.imageView = (HouseDraweeView) v.findViewById(R.id.image);
				holder.videoIcon = (ImageView) v
						.findViewById(R.id.ico_video_text);
				holder.moreButton = (Button) v.findViewById(R.id.get_more);

				// The size is applied only when a row is inflated, and recycled rows keep it. The
				// cast requires the image's parent in the row layout to be a LinearLayout.
				LayoutParams lp = (LayoutParams) holder.imageView
						.getLayoutParams();
				lp.width = witdh;
				lp.height = height;
				holder.imageView.setLayoutParams(lp);
				v.setTag(holder);
			} else {
				holder = (ViewHolder) v.getTag();
			}
			holder.titleView.setText(getItem(pos).getN_title());
			holder.summaryView.setText(getItem(pos).getN_summary());

			String picUrl = getItem(pos).getN_pic();
			// Rows without a picture hide the image view entirely rather than showing an empty
			// box.
			if (!TextUtils.isEmpty(picUrl)) {
				holder.imageView.setVisibility(View.VISIBLE);
				holder.imageView.setImageUrl(picUrl);
			} else {
				holder.imageView.setVisibility(View.GONE);
			}
			if (NewsUtils.isVideoText(getItem(pos).getN_type())) {
				holder.videoIcon.setImageResource(R.drawable.ico_video_text);
				holder.videoIcon.setVisibility(View.VISIBLE);
			} else {
				holder.videoIcon.setVisibility(View.GONE);
			}
			// Only the last shown row of a group larger than COUNT gets the button. If that row is
			// the full list's last item, the list is expanded, so the button offers collapse;
			// otherwise it offers expand. For example, with 14 items, collapsed row 9 shows more
			// and expanded row 13 shows less. The listener is set again on every bind because rows
			// are recycled.
			if (topicNews.getNewsList().size() > COUNT) {
				if (pos == getList().size() - 1) {
					holder.moreButton.setVisibility(View.VISIBLE);
					if (topicNews.getNewsList().size() == pos + 1) {
						holder.moreButton.setText(R.string.topic_btn_less);
						holder.moreButton.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View arg0) {
								showTopicList(false);
							}
						});
					} else {
						holder.moreButton.setText(R.string.topic_btn_more);
						holder.moreButton.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View arg0) {
								showTopicList(true);
							}
						});
					}
				} else {
					holder.moreButton.setVisibility(View.GONE);
				}
			} else {
				holder.moreButton.setVisibility(View.GONE);
			}
			return v;
		}
	}

	/**
	 * Holds a row's child views in the row's tag, so recycled rows skip the findViewById lookups.
	 */
	static class ViewHolder {
		TextView		titleView;
		TextView		summaryView;
		HouseDraweeView	imageView;
		ImageView		videoIcon;
		Button			moreButton;
	}

	public void setOnItemClickListener(OnItemClickListener item) {
		this.outsideListener = item;
	}

	public interface OnItemClickListener {
		public void onItemClick(int position, TopicNewsInfo item);
	}
}
