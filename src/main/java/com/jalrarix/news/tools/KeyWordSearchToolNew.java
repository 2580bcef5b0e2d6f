/*
 * Drives a keyword search bar and the panel under it: typing starts a background news lookup whose
 * rows replace the history list, and an empty field shows the stored history for this tool's
 * searchType. A keyword is committed by the keyboard action key, a tap on the first result row or
 * a tap on a history entry. Committing records it in history and, only when searchKeyType is 9,
 * hands the SearchListener an Intent with a "keywords" extra. Tapping any other result row opens
 * that news item. preparedCreate must run before any use, because it fetches the input method
 * manager that showing and hiding the keyboard rely on.
 */
package com.jalrarix.news.tools;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.JsonParseException;
import com.jalrarix.common.util.ScreenUtil;
import com.jalrarix.core.constant.CorePreferences;
import com.jalrarix.core.reflect.ReflectException;
import com.jalrarix.core.task.CommonAsyncTask;
import com.jalrarix.core.view.NoScrollListView;
import com.jalrarix.library.R;
import com.jalrarix.library.adapter.ArrayAdapter;
import com.jalrarix.library.adapter.KeyCacheListAdapter;
import com.jalrarix.library.profile.AppProfile;
import com.jalrarix.library.profile.CityManager;
import com.jalrarix.library.ui.news.NewsUtils;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.model.KeyItemArray;
import com.jalrarix.newhouse.model.NewColumnNewsListBean;
import com.jalrarix.newhouse.model.News;
import com.jalrarix.taofang.net.http.BaseUrlService;
import com.jalrarix.taofang.net.model.BaseRoot;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class KeyWordSearchToolNew {
	private static final String TAG = "KeyWordSearchNew";
	private EditText anchor;
	private ListView key_list;
	private View key_back;
	private String searchType;
	private int searchKeyType;

	private View popSearch;
	private View search_bar_layout;
	/**
	 * Public list of placeholder row titles; a first-row title found here never starts a search.
	 */
	public List<String> localStr = new ArrayList<String>();
	private NoScrollListView history_list;
	private View history_layout;
	private Button btn_clean_history;
	private View nodata_layout;
	private View ico_close;
	private SearchListener searchListener;
	/**
	 * Text of the offline placeholder row, set once in the constructor and reused by
	 * NewsSearchTask when the network is unavailable.
	 */
	public final String NONET;

	private Map<String, Object> extra;

	private Context context;
	private InputMethodManager imm;


	public KeyWordSearchToolNew(Context context, View search_bar_layout, View popSearch, String searchType,
								int searchKeyType) {
		super();
		this.context = context;
		this.searchKeyType = searchKeyType;
		this.searchType = searchType;
		this.popSearch = popSearch;
		this.search_bar_layout = search_bar_layout;

		anchor = (EditText) search_bar_layout.findViewById(R.id.keyword_text);
		ico_close = search_bar_layout.findViewById(R.id.ico_close);
		key_back = popSearch.findViewById(R.id.key_back);
		key_list = (ListView) popSearch.findViewById(R.id.key_list);
		history_list = (NoScrollListView) popSearch.findViewById(R.id.history_list);
		history_layout = popSearch.findViewById(R.id.history_layout);
		btn_clean_history = (Button) popSearch.findViewById(R.id.btn_clean_history);
		nodata_layout = (View) popSearch.findViewById(R.id.nodata_layout); // 搜索历史无记录
		((TextView) nodata_layout.findViewById(R.id.tv_nodata)).setText(R.string.text_search_nohistory);
		NONET = context.getResources().getString(R.string.text_keysearch_nodata); 
		// Seeded so the first-row click handler can tell the offline and no-result placeholders
		// apart from a real keyword and skip them.
		localStr.add(NONET);
		localStr.add(context.getResources().getString(R.string.text_news_serach_nodata));


	}

	public KeyWordSearchToolNew(Context context, View search_bar_layout, View popSearch, String searchType,
								int searchKeyType, SearchListener searchListener) {
		// The listener is assigned after the shared setup; with the five-argument constructor it
		// stays null and searchListener only records history.
		this(context, search_bar_layout, popSearch, searchType, searchKeyType);
		this.searchListener = searchListener;
	}

	public void preparedCreate() {
		// imm is assigned before initData and onResume because clearing the field runs the text
		// watcher, which reaches setHistortyListData and its keyboard calls that dereference imm.
		imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		initData();
		onResume();
	}

	private void hideKeywordInput(){
		// Moving focus to key_back takes it off the field, so the focus listener restores the hint
		// and the search icon.
		key_back.requestFocus();
		imm.hideSoftInputFromWindow(anchor.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}

	private void showKeywordInput(){
		anchor.requestFocus();
		imm.showSoftInput(anchor, InputMethodManager.SHOW_IMPLICIT);
	}

	
	protected void initData() {
		anchor.setHint(R.string.text_news_search_hint_one);
		// Reloading right after clearing switches the panel to the no-history layout.
		btn_clean_history.setOnClickListener(view -> {
			AppProfile.instance().cleanKeySearchHistroy(searchType);
			setHistortyListData();				
		});
		ico_close.setOnClickListener(view -> {
			anchor.setText("");
			setHistortyListData();
			hideKeywordInput();
		});
		search_bar_layout.setOnClickListener(view -> {
			if (!TextUtils.isEmpty(anchor.getText().toString().trim())) {
				setHistortyListData();
			}
		});
		// Returning false lets the EditText still handle the touch itself, placing the cursor and
		// opening the keyboard.
		anchor.setOnTouchListener((view, motionEvent) -> {
			popShow();
			if (!TextUtils.isEmpty(anchor.getText().toString().trim())) {
				setHistortyListData();
			}
			return false;

		});

		anchor.setOnClickListener(view -> {
			popShow();
			if (!TextUtils.isEmpty(anchor.getText().toString().trim())) {
				setHistortyListData();
			}
		});
		anchor.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Each non-empty change starts a separate NewsSearchTask with its own adapter, and
				// each task sets the list adapter when it completes.
				String keyword = anchor.getText().toString();
				if (!TextUtils.isEmpty(keyword)) {
					ico_close.setVisibility(View.VISIBLE);
					new NewsSearchTask(context).execute();
					popShow();
				} else {
					ico_close.setVisibility(View.GONE);
					setHistortyListData();
				}
				setSearchIcon(anchor, anchor.hasFocus(), keyword);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		// Returning false leaves the editor's default handling of the action in place.
		anchor.setOnEditorActionListener((view, action, event) -> {
			CorePreferences.ERROR("actionId:" + action);
			// Any of these four keyboard actions counts as submitting the field.
			if (action == EditorInfo.IME_ACTION_DONE || action == EditorInfo.IME_ACTION_GO
					|| action == EditorInfo.IME_ACTION_NEXT || action == EditorInfo.IME_ACTION_SEARCH) {
				if (TextUtils.isEmpty(anchor.getText().toString().trim())) {
					ToastUtils.showShort(context.getResources().getString(R.string.news_search_important_words));
					anchor.setText("");
					setHistortyListData();
					hideKeywordInput();
				} else {
					// A null searchtype stores a keyword-only history entry.
					searchListener(anchor.getText().toString().trim(), null);
					popDismiss();
					hideKeywordInput();
				}

			}
			return false;
		});

		anchor.setOnFocusChangeListener((view, hasFocus) -> {
			if (hasFocus) {
				anchor.setHint("");
			} else {
				anchor.setHint(context.getResources().getString(R.string.text_news_search_hint_one));

			}
			setSearchIcon(anchor, hasFocus, anchor.getText().toString().trim());
		});


		key_list.setOnItemClickListener((adapterView, view, position, id) -> {
			KeyCacheListAdapter adapter = (KeyCacheListAdapter) key_list.getAdapter();
			Intent intent = new Intent();
			News item = (News) adapter.getItem(position);
			String n_title = item.getN_title();
			Class<?> cls = null;

			// Without an extra map the channel is -1; a map without a "channel" key yields null.
			Integer channel = extra != null ? (Integer) extra.get("channel") : Integer.valueOf(-1);
			intent = NewsUtils.getActivityIntent(context, item, channel);

			if (intent != null){
				// The target class is resolved by name from the intent's component so rows whose
				// class cannot be loaded are not opened.
				String className = intent.getComponent().getClassName();
				if (!TextUtils.isEmpty(className)) {
					try {
						cls = Class.forName(className);
					} catch (ClassNotFoundException e) {
						e.printStackTrace();
						cls = null;
					}
				}
			}

			// Only logs; position 0 is handled below whether or not a class was found.
			if (cls == null){
				CorePreferences.ERROR("News type is mismatching");
			}


			// Row 0 is the typed keyword added by onAfterDoInBackgroup or a single placeholder
			// row, and every later row is a real news item.
			switch (position) {
				case 0:
					//把关键字保存到本地 点击直接跳转搜索列表
					if (!localStr.contains(n_title)) {
						searchListener(n_title, null);
					}
					break;
				default:
					// A news row is saved to history and opened only when its activity class
					// resolved.
					if (cls != null){
						if (n_title != null && !TextUtils.isEmpty(n_title)){
							AppProfile.instance().addKeySearchHistroy(new KeyItemArray(n_title), searchType);
						}
						intent.setClass(context, cls);
						context.startActivity(intent);
					}
					break;
			}

		});


	}

	
	/**
	 * The branches reduce to focused or non-empty versus unfocused and empty, for example an
	 * unfocused field holding "abc" gets no icon and 10.5dp left padding, while an unfocused empty
	 * field shows the search drawable with a 7dp gap and 8.5dp padding.
	 */
	private void setSearchIcon(EditText v, boolean hasFocus, String keyword) {
		if (v == null || context == null) {
			return;
		}
		if (hasFocus || (!hasFocus && !TextUtils.isEmpty(keyword))) {
			v.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
			v.setCompoundDrawablePadding(ScreenUtil.dip2px(context, 0));//图标与正文间的间距
			v.setPadding(ScreenUtil.dip2px(context, 10.5f), 0, 0, 0);
		} else if (!hasFocus && TextUtils.isEmpty(keyword)) {
			v.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.news_search), null,
					null, null);
			v.setCompoundDrawablePadding(ScreenUtil.dip2px(context, 7f));
			v.setPadding(ScreenUtil.dip2px(context, 8.5f), 0, 0, 0);
		}
	}

	
	/**
	 * History is stored under the tool's searchType field, not the searchtype argument, which only
	 * decides whether the entry keeps a type. With searchKeyType 9 and "abc", the entry is saved
	 * and doSearch receives keywords "abc"; any other key type saves history only.
	 */
	private void searchListener(String searchkey, String searchtype) {
		Intent intent = new Intent();
		if (searchkey != null && !TextUtils.isEmpty(searchkey) && searchtype != null) {
			AppProfile.instance().addKeySearchHistroy(new KeyItemArray(searchkey, searchtype), searchType);
		} else if (searchkey != null && !TextUtils.isEmpty(searchkey)) {
			AppProfile.instance().addKeySearchHistroy(new KeyItemArray(searchkey), searchType);
		}

		intent.putExtra("keywords", searchkey);
		switch (searchKeyType) {
			case 9 :
				if (searchListener != null) {
					searchListener.doSearch(intent);
				}
				break;
			default :
				break;
		}
	}

	protected void onResume() {
		anchor.setText("");
	}

	
	private class NewsSearchTask extends CommonAsyncTask<List<News>> {
		private KeyCacheListAdapter<News> key_adapter;

		private NewsSearchTask(Context context) {
			super(context);
			// A fresh adapter per task, so results from one keystroke never mix with another's.
			key_adapter = new KeyCacheListAdapter<News>(context, 9);
		}

		@Override
		public List<News> onDoInBackgroup() throws IOException {
			// The query is the trimmed field text when this method runs, which can be newer than
			// the text that started the task.
			String title = anchor.getText().toString().trim();
			try {
				BaseRoot<NewColumnNewsListBean> root = RetrofitSingleton.create(BaseUrlService.class)
						.getLabelNewsList(CityManager.getInstance().getCityKey(), "", "1", 1, 20, title, "").execute().body();
				// Any exception or an empty or missing list ends in null, which shows the
				// no-result placeholder.
				if (root != null && root.getData() != null && root.getData().getList() != null && !root.getData().getList().isEmpty()){
					return root.getData().getList();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		public void onAfterDoInBackgroup(List<News> result) {
			if (result != null && result.size() > 0) {
				// The synthetic first row with id "-1" carries the typed text, so tapping row 0
				// searches for exactly what was typed.
				News news = new News();
				news.setN_id("-1");
				news.setN_title(anchor.getText().toString().trim());
				key_adapter.addItem(news);
				key_adapter.addAll(result);
				setKeyListData(key_adapter);
			} else {
				setNoKeyNetData(key_adapter, context.getResources().getString(R.string.text_news_serach_nodata));
			}
		}

		@Override
		protected void onNetworkUnavailable() {
			// The offline row's title is NONET, which localStr holds, so tapping it starts no
			// search.
			setNoKeyNetData(key_adapter, NONET);
		}

	}

	/**
	 * Clears the adapter and leaves exactly one row titled with the given message before showing
	 * it.
	 */
	private void setNoKeyNetData(KeyCacheListAdapter adapter, String title) {
		adapter.clear();
		adapter.notifyDataSetChanged();
		News news = new News();
		news.setN_title(title);
		adapter.addItem(news);
		setKeyListData(adapter);
	}

	/**
	 * Results and history are mutually exclusive; showing results hides history and the no-data
	 * view.
	 */
	private void setKeyListData(KeyCacheListAdapter adapter) {
		key_list.setAdapter(adapter);
		key_list.setVisibility(View.VISIBLE);
		history_layout.setVisibility(View.GONE);
		nodata_layout.setVisibility(View.GONE);
	}

	/**
	 * The history layout is made visible first, so if loading throws one of the caught exceptions
	 * the panel stays on history with the result list hidden.
	 */
	private void setHistortyListData() {
		history_layout.setVisibility(View.VISIBLE);
		key_list.setVisibility(View.GONE);
		try {
			List<KeyItemArray> historyList = AppProfile.instance().getKeySearchHistory(searchType);
			if (historyList != null && historyList.size() > 0) {
				hideKeywordInput();
				HistoryListAdapter historyAdapter = new HistoryListAdapter(context);
				// Entries are shown in the reverse of the order the profile returns them.
				Collections.reverse(historyList);
				history_list.setAdapter(historyAdapter);
				historyAdapter.addAll(historyList);
				history_list.setVisibility(View.VISIBLE);
				nodata_layout.setVisibility(View.GONE);
				btn_clean_history.setVisibility(View.VISIBLE);
			} else {
				// With no history the keyboard is raised so the user can start typing straight
				// away.
				showKeywordInput();
				nodata_layout.setVisibility(View.VISIBLE);
				btn_clean_history.setVisibility(View.GONE);
				history_list.setVisibility(View.GONE);
			}
		} catch (ReflectException e) {
			e.printStackTrace();
		} catch (JsonParseException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}
	}

	
	/**
	 * Receives the search Intent whose "keywords" extra holds the committed keyword.
	 */
	public interface SearchListener {
		public void doSearch(Intent intent);

	}


	public void popDismiss() {
		popSearch.setVisibility(View.GONE);
	}

	public void popShow() {
		popSearch.setVisibility(View.VISIBLE);
	}

	/**
	 * The map's "channel" value, cast to Integer, is passed when building a tapped news row's
	 * intent.
	 */
	public Map<String, Object> getExtra() {
		return extra;
	}

	public void setExtra(Map<String, Object> extra) {
		this.extra = extra;
	}

	/**
	 * Each history row searches its stored text on tap, and its image button deletes the entry and
	 * reloads the list.
	 */
	private class HistoryListAdapter extends ArrayAdapter<KeyItemArray> {
		private static final String TAG = "HistoryListAdapter";
		private static final boolean DEBUG = false;
		private View.OnClickListener mItemOnclickListener;
		private View.OnClickListener mImageButtonListener;
		{
			// The instance initializer builds both listeners once and shares them across every
			// row, and they find their entry through the view tag.
			mItemOnclickListener = view -> {
				KeyItemArray entry = (KeyItemArray) view.getTag();
				searchListener(entry.getArray(), null);
			};

			mImageButtonListener = new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					KeyItemArray entry = (KeyItemArray) view.getTag();
					AppProfile.instance().delKeyHistory(entry, searchType);
					setHistortyListData();
				}
			};

		}


		public HistoryListAdapter(Context context) {
			super(context, R.layout.view_search_history_entry_item_new);
		}

		@Override
		public View attachDataToView(int position, KeyItemArray item, View view) {
			TextView textView = (TextView) view.findViewById(R.id.view_search_history_item_textView);
			ImageButton imageButton = (ImageButton) view.findViewById(R.id.view_search_history_item_imageButton);
			textView.setText(item.getArray());
			imageButton.setVisibility(View.VISIBLE);
			view.setOnClickListener(mItemOnclickListener);
			imageButton.setOnClickListener(mImageButtonListener);
			imageButton.setTag(item);
			// Tags are set on each bind so the shared listeners read this row's item.
			view.setTag(item);
			imageButton.setVisibility(View.VISIBLE);
			return view;
		}
	}
}
