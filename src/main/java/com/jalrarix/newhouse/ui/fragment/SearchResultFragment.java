/*
 * Runs a keyword search in the background and shows how many new, second-hand and rental listings
 * match, in a header above a list of keyword items. updateKeyWord is the entry point: it cancels
 * any running SearchTask, clears the list and counts, starts a new task and tells the optional
 * SearchStatusListener. The task shows a progress dialog, fetches a JSON reply through the
 * application's API, parses it with Gson into mSearch, and hands it to updateSearchList, which
 * fills the counts and reports the finish. mSearch and mCurrentKeyword are saved with the instance
 * state and restored, and tapping a header entry opens the matching result activity with the
 * current keyword. updateKeyWord uses the views built in onCreateView, so it must not be called
 * before them.
 */
package com.jalrarix.newhouse.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.jalrarix.core.task.CommonAsyncTask;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.adapter.ArrayAdapter;
import com.jalrarix.newhouse.api.SoapService;
import com.jalrarix.newhouse.application.NewHouseApplication;
import com.jalrarix.newhouse.model.AssociateKeyword;
import com.jalrarix.newhouse.model.Search;
import com.jalrarix.newhouse.ui.newhome.NewNewHouseSearchResultActivity;
import com.jalrarix.newhouse.ui.secondrent.NewSecondRentResultActivity;
import com.jalrarix.newhouse.ui.secondsell.NewSecondSellResultActivity;

import java.io.IOException;

import org.apache.http.ParseException;

public class SearchResultFragment extends BaseFragment {
	private static final String TAG = "SearchResultFragment";
	private static final boolean DEBUG = false;
	private ListView mListView;
	private View mHeaderView;
	private ResultListAdapter mListAdapter;
	private View mNewHouseView;
	private TextView mNewHouseSizeView;
	private View mSecHouseView;
	private TextView mSecHouseSizeView;
	private View mRentHouseView;
	private TextView mRentHouseSizeView;
	private SearchTask mSearchTask;

	private TextView mTextViewTips;

	/**
	 * Keyword of the latest search; sent as the search term and passed to result activities opened
	 * from the header.
	 */
	public String mCurrentKeyword;

	/**
	 * Last search result, never null once a task has finished; kept so counts can be redrawn after
	 * state restore.
	 */
	public Search mSearch;
	public static final String Intent_Extra_String_Search_Keyword = "com.jalrarix.newhouse.ui.newhome.NewNewHouseSearchResultActivity.Intent_Extra_String_Search_Keyword";
	public static final String Intent_Extra_String_Search_Keyword_1 = "com.jalrarix.newhouse.ui.newhome.NewNewHouseSearchResultActivity.Intent_Extra_String_Search_Keyword_1";
	
	public static SearchResultFragment newInstance() {
	    SearchResultFragment fragment = new SearchResultFragment();
	    Bundle args = new Bundle();
	    args.putInt("num", 0);
	    fragment.setArguments(args);
	    return fragment;
	}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            getArguments().getInt("num");
        }
        Log.i(TAG, "SearchResultFragment.onCreate()");
    }

    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
        Log.i(TAG, "SearchResultFragment.onCreateView()");
		View v = inflater.inflate(R.layout.fragment_search_result, container,
				false);
		mListView = (ListView) v
				.findViewById(R.id.fragment_search_result_listView);

		// The header is inflated without a parent because addHeaderView attaches it to the list
		// below.
		mHeaderView = inflater.inflate(
				R.layout.fragment_search_result_list_header, null);
		mNewHouseView = mHeaderView
				.findViewById(R.id.fragment_search_result_list_header_new);
		mNewHouseSizeView = (TextView) mHeaderView
				.findViewById(R.id.fragment_search_result_list_header_new_size);
		mSecHouseView = mHeaderView
				.findViewById(R.id.fragment_search_result_list_header_second);
		mSecHouseSizeView = (TextView) mHeaderView
				.findViewById(R.id.fragment_search_result_list_header_second_size);
		mRentHouseView = mHeaderView
				.findViewById(R.id.fragment_search_result_list_header_rent);
		mRentHouseSizeView = (TextView) mHeaderView
				.findViewById(R.id.fragment_search_result_list_header_rent_size);

		mTextViewTips = (TextView) mHeaderView
				.findViewById(R.id.fragment_search_result_list_header_textView);

		mListView.addHeaderView(mHeaderView);

		mListAdapter = new ResultListAdapter(getActivity());
		mListView.setAdapter(mListAdapter);

		// Each header entry carries the activity class it opens as its tag; mSearchClickListener
		// reads it back to build the intent.
		mNewHouseView.setTag(NewNewHouseSearchResultActivity.class);
		mNewHouseView.setOnClickListener(mSearchClickListener);

		mSecHouseView.setTag(NewSecondSellResultActivity.class);
		mSecHouseView.setOnClickListener(mSearchClickListener);

		mRentHouseView.setTag(NewSecondRentResultActivity.class);
		mRentHouseView.setOnClickListener(mSearchClickListener);
		
		return v;
	}

	/**
	 * The previous task is cancelled first so an older, slower reply cannot overwrite the counts
	 * for the new keyword.
	 */
	public void updateKeyWord(String keyword) {

		this.mCurrentKeyword = keyword;

		if (mSearchTask != null) {
			mSearchTask.cancel(true);
		}

		mTextViewTips.setText("正在为你搜索...");
		mListAdapter.clear();

		mSearchTask = new SearchTask(getActivity());

		mSearchTask.execute();

		if (mSearchStatusListener != null) {
			mSearchStatusListener.onSearchStart(keyword);
		}

		// Counts are reset to 0 so the previous keyword's numbers are not shown while the new
		// search runs; updateSearchList fills them in later.
		mNewHouseSizeView.setText(Integer.toString(0));
		mSecHouseSizeView.setText(Integer.toString(0));
		mRentHouseSizeView.setText(Integer.toString(0));
	}

	private View.OnClickListener mSearchClickListener = new View.OnClickListener() {

		public void onClick(View v) {
			// The tag is the Class set in onCreateView, e.g. NewSecondSellResultActivity for the
			// second-hand entry.
			Intent intent = new Intent(getActivity(), (Class<?>) v.getTag());
			intent.putExtra(Intent_Extra_String_Search_Keyword, mCurrentKeyword);
			intent.putExtra("from_search", true);
			startActivity(intent);
		}
	};

	/**
	 * With a saved result the counts are redrawn and the listener gets onSearchFinish again; with
	 * none, any running task is cancelled.
	 */
	@Override
	public void onViewStateRestored(Bundle savedInstanceState) {
		super.onViewStateRestored(savedInstanceState);
		if (savedInstanceState != null) {
			mSearch = (Search) savedInstanceState.getSerializable("mSearch");
			mCurrentKeyword = savedInstanceState.getString("mCurrentKeyword");
		}
		if (mSearch == null) {
			if (mSearchTask != null) {
				mSearchTask.cancel(true);
			}
		} else
			updateSearchList(mSearch);
	}

	/**
	 * search must be non-null; both callers in this class pass a non-null value.
	 */
	public void updateSearchList(Search search) {
		mNewHouseSizeView.setText(Integer.toString(search.getNewhouse()));
		mSecHouseSizeView
				.setText(Integer.toString(search.getSecondhouse()));
		mRentHouseSizeView
				.setText(Integer.toString(search.getRenthouse()));
		if(mSearchStatusListener!=null){
			mSearchStatusListener.onSearchFinish(search);
		}

	}

	public class ResultListAdapter extends ArrayAdapter<AssociateKeyword> {
		private static final String TAG = "ResultListAdapter";
		private static final boolean DEBUG = false;

		public ResultListAdapter(Context context) {
			super(context, R.layout.fragment_search_result_list_item);
		}

		/**
		 * The shown location is the item's location plus a suffix for its category, and the tag
		 * chosen here decides which activity a tap opens. Example: category 2 gives
		 * NewSecondSellResultActivity and the second-hand suffix.
		 */
		@Override
		public View attachDataToView(int position, AssociateKeyword item,
				View view) {
			Class tag;
			TextView name;
			TextView location;
			String locationStr;
			locationStr = item.getLocation();

			// 1: new house, 2: second-hand sale, 3: rent; anything else is treated as new house
			switch (item.getCategory()) {
			case 1:
				tag = NewNewHouseSearchResultActivity.class;
				locationStr += "新房";
				break;
			case 2:
				tag = NewSecondSellResultActivity.class;
				locationStr += "二手房";
				break;
			case 3:
				tag = NewSecondRentResultActivity.class;
				locationStr += "租房";
				break;
			default:
				tag = NewNewHouseSearchResultActivity.class;
				locationStr += "新房";
				break;
			}
			view.setTag(tag);
			view.setOnClickListener(mSearchListener);
			name = (TextView) view
					.findViewById(R.id.fragment_search_result_list_item_name);
			location = (TextView) view
					.findViewById(R.id.fragment_search_result_list_item_location);
			name.setText(item.getName());
			location.setText(locationStr);

			return view;
		}

		private View.OnClickListener mSearchListener = new View.OnClickListener() {
			public void onClick(View view) {
				TextView name;
				name = (TextView) view
						.findViewById(R.id.fragment_search_result_list_item_name);
				// The keyword sent is the tapped item's displayed name, not mCurrentKeyword.
				Intent intent = new Intent(getActivity(), (Class) view
						.getTag());
				intent.putExtra(Intent_Extra_String_Search_Keyword,
						name.getText().toString());
				Class tag = (Class) view.getTag();
				// Only the new-house activity gets the from_search flag here.
				if (NewNewHouseSearchResultActivity.class == tag) {
					intent.putExtra("from_search",
							true);
				}
				startActivity(intent);
			}

		};

	}

	private class SearchTask extends CommonAsyncTask<Search> {

		/**
		 * Built when the task is constructed, so getResources needs the fragment to be attached at
		 * that point.
		 */
		HouseDialogFragment mDialogFragment = HouseDialogFragment
				.newInstance(getResources().getString(R.string.searching));
		private static final String TAG = "SearchTrendTask";
		private static final boolean DEBUG = false;
		View.OnKeyListener mOnKeyListener = new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Back cancels the search, clears the tip and closes the dialog, and returns true
				// to consume the key; any other key returns false and is handled normally.
				Boolean flag = true;
				switch (keyCode) {
				case KeyEvent.KEYCODE_BACK:
					mSearchTask.cancel(true);
					mTextViewTips.setText("");
					mDialogFragment.dismiss();
					break;
				default:
					flag = false;
					break;
				}
				return flag;
			}
		};

		public SearchTask(Context context) {
			super(context);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			FragmentManager fm = getChildFragmentManager();
			mDialogFragment.show(fm, "HouseDialogFragment");
			// Runs the pending show at once so the dialog fragment is already added when the key
			// listener is set on it.
			fm.executePendingTransactions();
			mDialogFragment.setOnKeyListener(mOnKeyListener);
		}

		@Override
		public void onAfterDoInBackgroup(Search t) {
			// A null result, which marks a failed request, becomes an empty Search so the header
			// still gets counts and the listener still gets onSearchFinish.
			mSearch = t;
			if (mSearch == null) {
				mSearch = new Search();
			}
			updateSearchList(mSearch);
			if (mDialogFragment.isVisible()) {
				// Allows state loss because this can run after the fragment's state has been
				// saved.
				mDialogFragment.dismissAllowingStateLoss();
			}
		}

		@Override
		public Search onDoInBackgroup() throws IOException {
			// A null reply gives an empty Search; every exception is caught, printed and turned
			// into null, which onAfterDoInBackgroup then replaces.
			Search search;
			try {
				String response = ((NewHouseApplication) mApplication).getApi()
						.getSearchResult(mCurrentKeyword);
				if (response != null) {
					Gson gson = SoapService.getGson();
					search = gson.fromJson(response, Search.class);
				} else
					search = new Search();
			} catch (ParseException e) {
				e.printStackTrace();
				search = null;
			} catch (IOException e) {
				e.printStackTrace();
				search = null;
			} catch (JsonSyntaxException e) {
				e.printStackTrace();
				search = null;
			} catch (Exception e) {
				e.printStackTrace();
				search = null;
			}

			return search;
		}

		/**
		 * Closes the progress dialog when the task is cancelled, e.g. from updateKeyWord, the back
		 * key or onStop.
		 */
		protected void onCancelled() {
			super.onCancelled();
			mDialogFragment.dismiss();
		};


	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Keys match those read back in onViewStateRestored.
		outState.putSerializable("mSearch", mSearch);
		outState.putSerializable("mCurrentKeyword", mCurrentKeyword);
	}


    @Override
	public void onPause() {
		super.onPause();
		if (mSearchTask != null) {
			// Only the dialog is closed here; the task keeps running until onStop cancels it.
			mSearchTask.mDialogFragment.dismiss();
		}
	}
	
    @Override
	public void onStop() {
		super.onStop();
		if (mSearchTask != null) {
			mSearchTask.cancel(true);
		}
	}

    @Override
	public void onDestroyView() {
		super.onDestroyView();
	}
	
	/**
	 * onSearchStart is called from updateKeyWord and onSearchFinish from updateSearchList; the
	 * listener is optional and may stay null.
	 */
	public interface SearchStatusListener {
		public void onSearchStart(String keyword);
		public void onSearchFinish(Search search);
	}

	SearchStatusListener mSearchStatusListener;
	
	public void setSearchStatusListener(SearchStatusListener listener){
		this.mSearchStatusListener = listener;
	}
}
