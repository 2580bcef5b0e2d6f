/*
 * Shows a text group as a titled list of text entries that starts collapsed to the first COUNT
 * entries when the group holds more, with a toggle button on the last shown row. setTextTopic
 * stores the group and calls fillView, which sets the header and arrow and then calls
 * showTopicList. showTopicList loads either the whole list or its first COUNT entries into the
 * adapter. getView binds each row and picks the button's label and action. Row taps go to the
 * outside OnItemClickListener with their position and entry.
 */
package com.jalrarix.newhouse.ui.news.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrarix.core.adapter.BaseListAdapter;
import com.jalrarix.core.view.NoScrollListView;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.model.TopicGroupInfo;
import com.jalrarix.newhouse.model.TopicTextInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 类说明：文章中的文本专题
 * 
 */
public class TopicTextView extends LinearLayout {
	/**
	 * Entries shown while collapsed. Groups of this size or fewer show every entry and no button.
	 */
	private static final int		COUNT	= 10;

	private Context					context;
	private LayoutInflater			inflater;
	private TextView				topicTitle;
	private View					arrowDown;
	private NoScrollListView		listView;
	private TopicTextAdapter		adapter;

	private TopicGroupInfo			topicText;
	private OnItemClickListener		outsideListener;

	private AdapterView.OnItemClickListener	itemClickListener	= new AdapterView.OnItemClickListener() {

															@Override
															public void onItemClick(
																	AdapterView<?> arg0,
																	View arg1,
																	int pos,
																	long arg3) {
																// The adapter's rows are either the whole text list
																// or a prefix of it, so pos is also the entry's
																// index in the full list.
																if (outsideListener != null)
																	outsideListener
																			.onItemClick(
																					pos,
																					adapter.getItem(pos));
															}
														};

	public TopicTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public TopicTextView(Context context) {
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

		adapter = new TopicTextAdapter(context);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(itemClickListener);

	}

	public void setTextTopic(TopicGroupInfo topicText) {
		// The adapter is not cleared here, so a null group or a null text list leaves the previous
		// rows on screen.
		this.topicText = topicText;
		fillView();
	}

	private void fillView() {
		if (topicText != null) {
			if (TextUtils.isEmpty(topicText.getG_title())) {
				topicTitle.setVisibility(View.GONE);
				arrowDown.setVisibility(View.GONE);
			} else {
				topicTitle.setText(topicText.getG_title());
				topicTitle.setVisibility(View.VISIBLE);
				arrowDown.setVisibility(View.VISIBLE);
			}
			if (topicText.getTextList() != null) {
				// With 12 entries the list starts collapsed at 10 rows; with 10 or fewer it shows
				// everything.
				showTopicList(topicText.getTextList().size() <= COUNT);
			}
		}
	}

	private void showTopicList(boolean isShowAll) {
		List<TopicTextInfo> list = new ArrayList<TopicTextInfo>();
		if (isShowAll) {
			list.addAll(topicText.getTextList());
		} else {
			// Takes min(size, COUNT) entries from the front of the list.
			int size = topicText.getTextList().size();
			if (size > COUNT) {
				size = COUNT;
			}
			for (int i = 0; i < size; i++) {
				list.add(topicText.getTextList().get(i));
			}
		}
		adapter.clear();
		adapter.addAll(list);
		adapter.notifyDataSetChanged();
	}

	private class TopicTextAdapter extends BaseListAdapter<TopicTextInfo> {
		public TopicTextAdapter(Context context) {
			super(context);
		}

		@Override
		public View getView(final int pos, View v, ViewGroup arg2) {
			ViewHolder holder = null;
			if (v == null) {
				holder = new ViewHolder();
				v = inflater.inflate(R.layout.custom_topic_text_item, null);
				holder.textView = (TextView) v.findViewById(R.id.text);
				holder.moreButton = (Button) v.findViewById(R.id.get_more);
				v.setTag(holder);
			} else {
				holder = (ViewHolder) v.getTag();
			}
			holder.textView.setText(getItem(pos).getN_textNewsContent());

			// Only the last shown row of a group larger than COUNT gets the button. It offers less
			// when that row is the full list's last entry and more otherwise. For example, with 12
			// entries, collapsed row 9 shows more and expanded row 11 shows less. Its listener is
			// set again on every bind because rows are recycled.
			if (topicText.getTextList().size() > COUNT) {
				if (pos == getList().size() - 1) {
					holder.moreButton.setVisibility(View.VISIBLE);
					if (topicText.getTextList().size() == pos + 1) {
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
	 * Holds a row's text and button views in the row's tag, so recycled rows skip the findViewById
	 * lookups.
	 */
	static class ViewHolder {
		TextView	textView;
		Button		moreButton;
	}

	public void setOnItemClickListener(OnItemClickListener item) {
		this.outsideListener = item;
	}

	public interface OnItemClickListener {
		public void onItemClick(int position, TopicTextInfo item);
	}
}
