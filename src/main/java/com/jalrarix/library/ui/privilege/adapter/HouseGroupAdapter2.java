/*
 * Binds group-visit events to rows that each hold a nested list of the event's lines, filtered by
 * a line name the user chooses. On each bind the row resets its title and hidden line label. It
 * drops the text watcher left from the previous bind, installs a new one and then sets the label.
 * That last setText runs the new watcher, which fills a per-bind list of matching lines and hands
 * it to the row's own LineAdapter2. Choosing another name in the search pop-up changes the label
 * and refilters in the same way. A click on a nested line opens its detail screen from that same
 * list.
 */
package com.jalrarix.library.ui.privilege.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrarix.core.adapter.BaseListAdapter;
import com.jalrarix.core.view.NoScrollListView;
import com.jalrarix.library.R;
import com.jalrarix.library.application.HouseTinkerApplicationLike;
import com.jalrarix.library.tool.ShareOperation;
import com.jalrarix.library.ui.privilege.GroupHouseLineDetailActivity;
import com.jalrarix.library.ui.search.SearchConditionPopView;
import com.jalrarix.newhouse.model.Event;
import com.jalrarix.newhouse.model.Line;

import java.util.ArrayList;
import java.util.List;

public class HouseGroupAdapter2 extends BaseListAdapter<Event> {
	protected static final String TAG = "HouseGroupAdapter";
	private LayoutInflater inflater;
	private Context context;
	private boolean showIco;
	private boolean isFromRecord;

	/**
	 * Label of the first pop-up choice. It is also matched against the hidden label's text to mean
	 * that no line filter applies.
	 */
	private static final String ALL_LINE_ITEM_NAME = "全部线路";

	public HouseGroupAdapter2(Context context) {
		super(context);
		if (this.inflater == null)
			this.inflater = LayoutInflater.from(context);
		this.context = context;
	}

	/**
	 * When set, every row starts filtered to this line, and its title is suffixed with the line's
	 * title.
	 */
	private Line applyed_line;

	public HouseGroupAdapter2(Context context, Line applyed_line) {
		this(context);
		this.applyed_line = applyed_line;
	}

	public boolean isShowIco() {
		return showIco;
	}

	public void setShowIco(boolean showIco) {
		this.showIco = showIco;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.group_house_item2, null);
			holder = new ViewHolder(convertView);
			holder.title_layout = convertView.findViewById(R.id.title_layout);
			holder.title = (TextView) convertView.findViewById(R.id.group_house_item_title);
			holder.title_line_hide = (TextView)convertView.findViewById(R.id.group_house_item_title_line_hide);
			holder.houseMark = (ImageView) convertView.findViewById(R.id.group_house_item_mark);
			holder.lines = (NoScrollListView) convertView.findViewById(R.id.group_house_item_line);
			holder.lottery = (Button) convertView.findViewById(R.id.group_house_item_lottery);
			holder.shareButton = (Button) convertView.findViewById(R.id.share_button);
			holder.black_alpha_view = convertView.findViewById(R.id.black_alpha_view);
			// Built once per inflated row: the pop-up spans the screen width and a third of its
			// height and is anchored to the title view.
			holder.searchPop = new SearchConditionPopView(context,
					holder.black_alpha_view, HouseTinkerApplicationLike.getInstance()
							.getScreenWidth(), HouseTinkerApplicationLike
							.getInstance().getScreenHeight() / 3);
			holder.searchPop.setShowGroup(false);
			holder.searchPop.setShowBottom(false);
			holder.searchPop.setShowOnView(true);
			holder.searchPop.setParentView(holder.title);
			holder.searchPop.setSearch_type("new_search");
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.houseMark.setVisibility(View.GONE);

		final Event event = getItem(position);

		// End time is in seconds, so it is scaled by 1000 before comparing with milliseconds. The
		// button is hidden otherwise, so recycled rows do not keep it visible.
		if (!isFromRecord && event.getE_endtime() * 1000L > System.currentTimeMillis()) {
			holder.shareButton.setVisibility(View.VISIBLE);
			final View contentView = convertView;

			holder.shareButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					ShareOperation.shareShow(context, contentView, "", event.getE_title() + "   ", event.getE_pic(), null, "event",
							"&act=detail&type=event&id=" + event.getE_id(), event.getE_id());
				}
			});
		} else {
			holder.shareButton.setVisibility(View.GONE);
		}

		// This must run before the label is reset at the next step, otherwise the previous bind's
		// watcher would react to it with that bind's event and lines.
		if (holder.lineWatcher != null) {
			holder.title_line_hide.removeTextChangedListener(holder.lineWatcher);
		}
		holder.title.setText(event.getE_title());
		holder.title_line_hide.setText(ALL_LINE_ITEM_NAME);
		String type = event.getE_type();
		if (type.equals("event")) {
			holder.houseMark.setImageResource(R.drawable.bg_new_event);
		} else if (type.equals("event_secondhouse")) {
			holder.houseMark.setImageResource(R.drawable.bg_sell_event);
		}

		// The nested adapter belongs to the holder and is reused across binds, so it is emptied
		// and told which event it now serves before the watcher refills it.
		holder.adapter.clear();
		holder.adapter.setEvent(event);
		holder.lines.setAdapter(holder.adapter);
		final List<Line> lineList = event.getE_lines();
		// The pop-up choices are the "all lines" entry first, then each line title in list order.
		// Duplicate titles appear more than once.
		final ArrayList<String> lineNames = new ArrayList<String>();
		final List<Line> conditionLines = new ArrayList<Line>();
		lineNames.add(ALL_LINE_ITEM_NAME);
		for (Line closeLine : lineList) {
			lineNames.add(closeLine.getL_title());
		}
		final ViewHolder finalHolder = holder;
		holder.title_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The pop-up receives the names, the hidden label (whose text changes drive the
				// watcher below) and the label's current text.
				finalHolder.searchPop.setGradeData(lineNames, finalHolder.title_line_hide, finalHolder.title_line_hide.getText().toString(), 0);
			}
		});

		// A new watcher is added on each bind and the previous one is removed above, so a recycled
		// row runs only the current watcher.
		holder.title_line_hide.addTextChangedListener(holder.lineWatcher = new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Per-bind list also used by this row's item click listener, so clicks index into
				// this row's filtered lines.
				conditionLines.clear();
				if (ALL_LINE_ITEM_NAME.equals(finalHolder.title_line_hide.getText().toString())) {
					finalHolder.title.setText(event.getE_title());// 全部线路不拼接线路
					conditionLines.addAll(lineList);
				} else if (applyed_line != null && applyed_line.getL_title().equals(finalHolder.title_line_hide.getText().toString())) {
					for (Line itemline : lineList) {
						if (applyed_line.getL_id().equals(itemline.getL_id())) {
							conditionLines.add(itemline);
						}
					}
				} else {
					finalHolder.title.setText(event.getE_title() + "-" + finalHolder.title_line_hide.getText().toString());
					for (Line itemline : lineList) {
						if (finalHolder.title_line_hide.getText().toString().equals(itemline.getL_title())) {
							conditionLines.add(itemline);
						}
					}
				}

				// When no line matches, the nested list is hidden rather than shown empty.
				if (conditionLines == null || conditionLines.size() <= 0) {
					finalHolder.lines.setVisibility(View.GONE);
				} else {
					finalHolder.lines.setVisibility(View.VISIBLE);
				}
				finalHolder.adapter.clear();
				finalHolder.adapter.addAll(conditionLines);
				finalHolder.adapter.notifyDataSetChanged();
			}
		});

		// Setting the label here runs the watcher just added. A preset line takes the id-match
		// branch, and otherwise the "all lines" branch fills the nested list with every line.
		if (applyed_line != null) {
			holder.title.setText(event.getE_title() + "-" + applyed_line.getL_title());
			holder.title_line_hide.setText(applyed_line.getL_title());
		} else {
			holder.title.setText(event.getE_title());
			holder.title_line_hide.setText(ALL_LINE_ITEM_NAME);
		}

		// Position indexes conditionLines, which the watcher keeps equal to the nested adapter's
		// contents.
		holder.lines.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intentLine = new Intent(context, GroupHouseLineDetailActivity.class);
				intentLine.putExtra("line", conditionLines.get(position));
				intentLine.putExtra("event", event);
				context.startActivity(intentLine);
			}
		});

		holder.lottery.setVisibility(View.GONE);
		return convertView;
	}

	/**
	 * One per inflated row. It owns the row's nested LineAdapter2, its pop-up and the watcher that
	 * is currently attached, so the next bind can detach that watcher.
	 */
	private class ViewHolder {

		TextView title;
		TextView title_line_hide;
		ImageView houseMark;
		ImageView expand;

		NoScrollListView lines;
		LineAdapter2 adapter = new LineAdapter2(context);
		View convertView;

		Button lottery;// 摇奖
		Button shareButton;// 分享
		private View black_alpha_view;
		private View title_layout;
		private SearchConditionPopView searchPop;
		private TextWatcher lineWatcher;

		/**
		 * Keeps the row's root view; getView reads the holder back from the tag, not from this
		 * field.
		 */
		public ViewHolder(View convertView) {
			this.convertView = convertView;
		}

		public View getConvertView() {
			return convertView;
		}

		public void setConvertView(View convertView) {
			this.convertView = convertView;
		}

	}

	public boolean isFromRecord() {
		return isFromRecord;
	}

	public void setFromRecord(boolean isFromRecord) {
		this.isFromRecord = isFromRecord;
	}

}
