/*
 * Shows the newest search-history keywords for the current search type as tags, up to eight of
 * them, and hides the history area when there are none. initHistoryList reads the stored history
 * from AppProfile and keeps the selection in mHistoryList, and initHistoryView then shows or hides
 * the area and builds the tags. onViewStateRestored calls initHistoryList, and refreshHistoryList
 * goes through onViewStateRestored only once the view exists. The clean button clears the stored
 * history and hides the area. setSearchType has to be called before the view is restored for the
 * load to use a type other than the default.
 */
package com.jalrarix.library.ui.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonParseException;
import com.jalrarix.core.reflect.ReflectException;
import com.jalrarix.library.R;
import com.jalrarix.library.base.BaseFragment;
import com.jalrarix.library.profile.AppProfile;
import com.jalrarix.library.ui.views.AutoLayoutViewGroup;
import com.jalrarix.newhouse.model.KeyItemArray;

import java.util.ArrayList;
import java.util.List;

public class SearchHistoryFragment  extends BaseFragment {
	private static final String TAG = "SearchHistoryFragment";
	private static final boolean DEBUG = false;
	private AutoLayoutViewGroup historyLayout;
	private ArrayList<KeyItemArray> mHistoryList;
	/**
	 * Key passed to AppProfile both when reading and when clearing history.
	 */
	private String searchType = "new_search";
	int mNum;

	/**
	 * Create a new instance of SearchHistoryFragment, providing "num" as an
	 * argument.
	 */
	public static SearchHistoryFragment newInstance() {
		SearchHistoryFragment f = new SearchHistoryFragment();

		// Supply num input as an argument.
		Bundle args = new Bundle();
		args.putInt("num", 0);
		f.setArguments(args);

		return f;
	}

	/**
	 * When creating, retrieve this instance's number from its arguments.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// newInstance always stores 0, so 1 is seen only when no arguments were set; mNum is used
		// only in log messages.
		mNum = getArguments() != null ? getArguments().getInt("num") : 1;
		Log.i(TAG, "SearchHistoryFragment.onCreate()" + mNum);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Log.i(TAG, "SearchHistoryFragment.onCreateView()" + mNum);
		View v = inflater.inflate(R.layout.fragment_main_search_history,
				container, false);

		historyLayout = (AutoLayoutViewGroup) v
				.findViewById(R.id.layout_search_history);

		v.findViewById(R.id.fragment_search_history_clean).setOnClickListener(
				v1 -> {
					//去除搜索历史记录
					AppProfile.instance().cleanKeySearchHistroy(searchType);
					// Setting the list to null sends initHistoryView into its hidden branch, so
					// the area disappears without a reload.
					mHistoryList = null;
					initHistoryView();
				});

		return v;
	}

	@Override
	public void onViewStateRestored(Bundle savedInstanceState) {
		super.onViewStateRestored(savedInstanceState);
		if (savedInstanceState != null) {
			mHistoryList = (ArrayList<KeyItemArray>) savedInstanceState
					.getSerializable("mHistoryList");
		}
		// Runs on every restore, including the null bundle passed by refreshHistoryList, so the
		// list is read again from AppProfile even after a bundle restore has set it.
		initHistoryList();
	}

	/**
	 * 初始化搜索历史标签
	 */
	private void initHistory(List<KeyItemArray> tagList) {
		// Clearing first keeps old tags from piling up when the tags are rebuilt; with a null list
		// the layout is left empty.
		historyLayout.removeAllViews();
		if (tagList == null) {
			return;
		}
		LinearLayout itemViewImpl;
		for (KeyItemArray tagobj : tagList) {
			itemViewImpl = (LinearLayout) View.inflate(getActivity(),
					R.layout.view_search_trend_item, null);
			itemViewImpl.setTag(tagobj);
			itemViewImpl.setOnClickListener(v -> {
				final String cityName = ((TextView) v
						.findViewById(R.id.view_locate_city_item_city_name))
						.getText().toString();
			});

			((TextView) itemViewImpl
					.findViewById(R.id.view_locate_city_item_city_name))
					.setText(tagobj.getArray());

			this.historyLayout.addView(itemViewImpl);
		}

	}

	public void setSearchType(String searchType) {
		this.searchType = searchType;
	}

	/**
	 * 手动刷新历史记录
	 */
	public void refreshHistoryList() {
		mHistoryList = null;
		// Reloads only when the fragment is added and its view exists; otherwise the list stays
		// null until the next onViewStateRestored.
		if(this.isAdded() && this.getView() != null){
			this.onViewStateRestored(null);
		}
	}

	/**
	 * 初始化搜索历史记录界面
	 */
	private void initHistoryView() {
		if (mHistoryList != null && mHistoryList.size() > 0) {
			historyLayout.setVisibility(View.VISIBLE);
			// The container is looked up in the activity's view hierarchy rather than in this
			// fragment's view, so this needs an attached activity that contains that id.
			getActivity().findViewById(R.id.fragment_search_history_container)
					.setVisibility(View.VISIBLE);
			initHistory(mHistoryList);
		} else {
			historyLayout.setVisibility(View.GONE);
			getActivity().findViewById(R.id.fragment_search_history_container)
					.setVisibility(View.GONE);
		}
	}

	/**
	 * 初始化搜索历史记录
	 */
	private void initHistoryList() {
		try {
			// The loop reads from the end of the stored list. With 12 entries it adds indices 11
			// down to 4, which is eight items in reverse order. With 3 entries it adds indices 2,
			// 1 and 0.
			ArrayList mHistoryItemList = (ArrayList) AppProfile.instance()
					.getKeySearchHistory(searchType);
			mHistoryList = new ArrayList<KeyItemArray>();
			// 将KeyItem类型的历史记录改变成现实用的KeyItemArray历史记录
			if (mHistoryItemList != null) {
				int size = mHistoryItemList.size();
				//因为只显示最新的8条，循环8次或者已经循环完成则退出
				for (int i = 1; i < 9 && i <= size; i++) {
					((ArrayList) mHistoryList).add(mHistoryItemList.get(size - i));
				}
			}
			// If one of the caught exceptions is thrown, this step is skipped and the previously
			// built tags stay on screen.
			initHistoryView();
		} catch (ReflectException e) {
			e.printStackTrace();
		} catch (JsonParseException e1) {
			e1.printStackTrace();
		} catch (IllegalStateException e2) {
			e2.printStackTrace();
		}

	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// What gets saved is the trimmed, reversed display list, not the full stored history.
		outState.putSerializable("mHistoryList", mHistoryList);
	}

}
