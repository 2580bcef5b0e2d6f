/*
 * Shows each registration option as a row with a required marker, a title and a text field, and
 * keeps what the user types in the option objects themselves, so the item list is the form's
 * state. A text watcher made once per view holder reads the row position from the field's tag and
 * writes each edit back to that option. The shared index field remembers which row was last
 * focused or tapped, and each bind puts focus back there. checkVoteContentIsFinished validates the
 * options, getQueryMap turns them into key/value pairs and resetData empties them.
 */
package com.jalrarix.news.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.jalrarix.core.util.RegexUtil;
import com.jalrarix.library.ui.adapter.NormalRecyclerAdapter;
import com.jalrarix.newhouse.model.NewsRegActInfo;
import com.jalrarix.news.R;

import java.util.LinkedHashMap;
import java.util.Map;

public class NewsActOptionsAdapter extends NormalRecyclerAdapter<NewsRegActInfo.NewsRegActInfoOptions, NewsActOptionsAdapter.TopicViewHolder> {
	private Context context;
	private Map<String, String> queryMap;
	/**
	 * Position of the row whose field last had focus or was tapped; -1 means none. It is set by
	 * the touch and focus listeners and by a failed check, and read on every bind.
	 */
	private Integer index = -1;

	public NewsActOptionsAdapter(Context context) {
		super(context);
		this.context = context;
    }

	@Override
	public TopicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		final View view = inflater.inflate(R.layout.layout_news_act_options, parent, false);
		return new TopicViewHolder(view);
	}

	@Override
	public void onBindData(final TopicViewHolder holder, final int position) {
		final NewsRegActInfo.NewsRegActInfoOptions options = getItem(position);
		holder.tv_must_input.setVisibility(options.getRequired() == 1 ? View.VISIBLE : View.GONE);
		holder.tv_name.setText(options.getTitle());
		// The tag must be set before setText below, because setText fires the holder's watcher,
		// which uses this tag to choose the option to write to; with a stale position, this row's
		// text would land in another option.
		holder.et_value.setTag(position);
		// Only for the focused row whose text can scroll, the parent is asked not to intercept
		// touches, so a drag scrolls the field and not the list; ACTION_UP releases that request.
		// Returning false keeps the normal EditText touch handling.
		holder.et_value.setOnTouchListener((v, event) -> {
			if (index != -1 && index == position &&
					(ViewCompat.canScrollVertically(v, -1) || ViewCompat.canScrollVertically(v, 1))) {
				v.getParent().requestDisallowInterceptTouchEvent(true);
			}

			switch (event.getAction()) {
				case MotionEvent.ACTION_UP:
					if (index != -1 && index == position && (ViewCompat.canScrollVertically(v, -1) || ViewCompat.canScrollVertically(v, 1))) {
						v.getParent().requestDisallowInterceptTouchEvent(false);
					}
					index = (Integer) v.getTag();
					break;
			}
			return false;
		});
		holder.et_value.setOnFocusChangeListener((v, hasFocus) -> {
			if (hasFocus) {
				index = (Integer) v.getTag();
			}
		});
		if (!TextUtils.isEmpty(options.getValue())) {
			holder.et_value.setText(options.getValue());
			holder.et_value.setSelection(options.getValue().length());
		} else {
			holder.et_value.setText("");
		}

		// Focus is cleared on every bind so a recycled view doesn't keep focus for another row;
		// only the row at index takes it back, with the cursor at the end.
		holder.et_value.clearFocus();
		if (index != -1 && index == position) {
			holder.et_value.requestFocus();
			holder.et_value.setSelection(holder.et_value.getText().length());
		}
	}

	/**
	 * One map instance is refilled on each call, so an earlier result changes too. Entries follow
	 * list order, and a duplicate key keeps the later option's value.
	 */
	public Map<String, String> getQueryMap() {
		if (queryMap == null) {
			queryMap = new LinkedHashMap<>();
		}
		if (!queryMap.isEmpty()) {
			queryMap.clear();
		}

		int count = getItemCount();
		for (int i = 0; i < count; i++) {
			final NewsRegActInfo.NewsRegActInfoOptions item = getItem(i);
			if (item != null) {
				queryMap.put(item.getKey(), item.getValue());
			}
		}
		return queryMap;
	}

	/**
	 * Fails at the first required option that is empty, or whose key is tel and fails
	 * RegexUtil.isMobileNumber: it shows a toast with the title, moves index to that row and
	 * rebinds so that field gets focus. A null item fails with a generic label.
	 */
	public boolean checkVoteContentIsFinished() {
		int count = getItemCount();
		for (int i = 0; i < count; i++) {
			final NewsRegActInfo.NewsRegActInfoOptions item = getItem(i);
			if (item != null) {
				if (item.getRequired() == 1 && (TextUtils.isEmpty(item.getValue()) || ("tel".equals(item.getKey()) && !RegexUtil.isMobileNumber(item.getValue())))) {
					ToastUtils.showShort(context.getResources().getString(
							R.string.txt_news_act_tips, item.getTitle()
					));
					index = i;
					notifyDataSetChanged();
					return false;
				}
			} else {
				ToastUtils.showShort(context.getResources().getString(
						R.string.txt_news_act_tips, "内容"
				));
				return false;
			}
		}
		return true;
	}

	public void resetData() {
		this.index = -1;
		int count = getItemCount();
		for (int i = 0; i < count; i++) {
			final NewsRegActInfo.NewsRegActInfoOptions item = getItem(i);
			if (item != null) {
				item.setValue("");
			}
		}
		notifyDataSetChanged();
	}

	class MyTextWatcher implements TextWatcher {
		private TopicViewHolder mHolder;

		public MyTextWatcher(TopicViewHolder mHolder) {
			this.mHolder = mHolder;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			final int position = (int) mHolder.et_value.getTag();
			final NewsRegActInfo.NewsRegActInfoOptions item = getItem(position);
			if (item != null) {
				item.setValue(s.toString());
			}
		}
	}

	class TopicViewHolder extends RecyclerView.ViewHolder {
		private TextView tv_must_input;
		private TextView tv_name;
		private EditText et_value;
		public MyTextWatcher mWatcher = new MyTextWatcher(this);


		private TopicViewHolder(View itemView) {
			super(itemView);

			tv_must_input = itemView.findViewById(R.id.tv_must_input);
			tv_name = itemView.findViewById(R.id.tv_name);
			et_value = itemView.findViewById(R.id.et_value);
			et_value.addTextChangedListener(mWatcher);

		}
	}
}
