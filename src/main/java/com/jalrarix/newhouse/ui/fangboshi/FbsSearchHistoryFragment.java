/*
 * Shows one type of stored keyword history from the application's appProfile as a list, in reverse
 * stored order. The type comes from the "type" argument set by newInstance and falls back to
 * "all_search". The list is loaded in onCreateView and again in refreshHistoryList; each load
 * reverses the stored order, tells an optional load-finish listener, and rebuilds the adapter. A
 * footer row asks for confirmation and then clears the whole type. Each row can be deleted on its
 * own, or clicked to report a string keyword and the entry itself to two separate listeners.
 */
package com.jalrarix.newhouse.ui.fangboshi;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.jalrarix.core.inter.ConfirmDialogListener;
import com.jalrarix.core.reflect.ReflectException;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.adapter.ArrayAdapter;
import com.jalrarix.newhouse.application.NewHouseApplication;
import com.jalrarix.newhouse.model.KeyItemArray;
import com.jalrarix.newhouse.ui.fragment.BaseFragment;
import com.jalrarix.newhouse.ui.util.CustomDialogUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FbsSearchHistoryFragment extends BaseFragment {
	private static final String TAG = "FbsSearchHistory";
	private static final boolean DEBUG = false;

	private ListView historyListView;
	private ArrayList<KeyItemArray> historyList;
	private HistoryListAdapter historyListAdapter;
	private OnHistoryItemClickListner onHistoryItemClickListner;
	private OnItemClickListener onItemClickListener;
	private OnHistoryLoadFinish onHistoryLoadFinish;

	/**
	 * Assigned from the arguments in onCreateView, which overwrites any value given to setType
	 * before the view is created.
	 */
	private String type;

	public static FbsSearchHistoryFragment newInstance(String type) {

		FbsSearchHistoryFragment f = new FbsSearchHistoryFragment();

		// Supply the history type as an argument.
		Bundle args = new Bundle();
		args.putString("type", type);
		f.setArguments(args);

		return f;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fbs_search_history_list,
				container, false);

		type = getArguments() != null ? getArguments().getString("type")
				: "all_search";
		historyListView = (ListView) rootView.findViewById(R.id.list_history);
		View footerView = View.inflate(getActivity(), R.layout.view_search_history_list_footer, null);
		// The footer is added before any adapter is set and is hidden together with the list when
		// there is no history.
		historyListView.addFooterView(footerView);
		footerView.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View view) {
                CustomDialogUtil.showCustomerDialog(getActivity(), "是否清空历史记录？", "确定", "取消", new ConfirmDialogListener() {
                    
                    @Override
                    public void onPositive(DialogInterface dialog) {
                        ((NewHouseApplication) getActivity()
                		        .getApplicationContext()).appProfile
                		        .cleanKeySearchHistroy(type);
                		// Nulling the list makes initHistoryView hide the view, and the
                		// load-finish listener then receives null.
                		historyList = null;
                		initHistoryView();
                		if (onHistoryLoadFinish != null)
                		    onHistoryLoadFinish.loadFinish(historyList);
                    }
                    
                    @Override
                    public void onNegative(DialogInterface dialog) {
                        
                    }
                });
            }
		});
		// The stored list is cast to a raw ArrayList and reversed in place. If ReflectException is
		// thrown, it is printed, historyList keeps its previous value (null on first load), and
		// the list stays hidden.
		try {
			historyList = (ArrayList) ((NewHouseApplication) getActivity()
					.getApplicationContext()).appProfile
					.getKeySearchHistory(type);

			if (historyList != null) {
				Collections.reverse(historyList);
			}
			if (onHistoryLoadFinish != null)
				onHistoryLoadFinish.loadFinish(historyList);
		} catch (ReflectException e) {
			e.printStackTrace();
		}

		initHistoryView();

		return rootView;
	}

	@Override
	public void onViewStateRestored(Bundle savedInstanceState) {
		super.onViewStateRestored(savedInstanceState);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	/**
	 * Builds a fresh adapter on every call instead of updating the old one; a null or empty list
	 * hides the ListView.
	 */
	private void initHistoryView() {
		if (historyList != null && historyList.size() > 0) {
			historyListView.setVisibility(View.VISIBLE);
			historyListAdapter = new HistoryListAdapter(getActivity());
			historyListAdapter.addAll(historyList);
			historyListView.setAdapter(historyListAdapter);
		} else {
			historyListView.setVisibility(View.GONE);
		}
	}

	public void setOnHistoryItemClickListner(OnHistoryItemClickListner listner) {
		onHistoryItemClickListner = listner;
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		this.onItemClickListener = listener;
	}

	public void setOnHistoryLoadFinish(OnHistoryLoadFinish listner) {
		onHistoryLoadFinish = listner;
	}

	/**
	 * Repeats the load steps of onCreateView and needs historyListView to exist, so it works only
	 * after the view is created. FbsSearchFragment.addToHistory calls it after saving a keyword.
	 */
	public void refreshHistoryList() {
		try {
			historyList = (ArrayList) ((NewHouseApplication) getActivity()
					.getApplicationContext()).appProfile
					.getKeySearchHistory(type);

			if (historyList != null) {
				Collections.reverse(historyList);
			}
			if (onHistoryLoadFinish != null)
				onHistoryLoadFinish.loadFinish(historyList);
			initHistoryView();
		} catch (ReflectException e) {
			e.printStackTrace();
		}
	}

	public void setType(String type) {
		this.type = type;
	}

	private class HistoryListAdapter extends ArrayAdapter<KeyItemArray> {
		private static final String TAG = "HistoryListAdapter";
		private static final boolean DEBUG = false;

		public HistoryListAdapter(Context context) {
			super(context, R.layout.view_search_history_list_item);
		}

		@Override
		public View attachDataToView(int position, final KeyItemArray item,
				View view) {
			TextView textView = (TextView) view
					.findViewById(R.id.view_search_history_item_textView);
			TextView typeView = (TextView) view.findViewById(R.id.view_search_history_type);
			
			// Entries of the block or school search types get a visible label, and all others hide
			// it. The row click handler later reads this visibility to decide whether to send the
			// shown text or the entry id.
			if("xqdt_block_search".equals(item.getType())){
				typeView.setVisibility(View.VISIBLE);
				typeView.setText("小区");
			}else if("xqdt_school_search".equals(item.getType())){
				typeView.setVisibility(View.VISIBLE);
				typeView.setText("学校");
			}else{
				typeView.setVisibility(View.GONE);
			}
			ImageButton imageButton = (ImageButton) view
					.findViewById(R.id.view_search_history_item_imageButton);
			// The entry is stored as the tag on both the text view and the delete button, so the
			// click handlers can recover it.
			textView.setTag(item);
			textView.setText(item.getArray());
			imageButton.setVisibility(View.VISIBLE);
			view.setOnClickListener(mItemOnclickListener);
			imageButton.setOnClickListener(deleteButtonListener);
			imageButton.setTag(item);
			imageButton.setVisibility(View.VISIBLE);
			return view;
		}

		/**
		 * For a labelled row, the string sent is the entry's id, not the shown text, and a missing
		 * tag stops both listeners from being told. Both listeners may fire for one click.
		 */
		private View.OnClickListener mItemOnclickListener = new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				TextView textView = (TextView) view
						.findViewById(R.id.view_search_history_item_textView);
				String text = textView.getText().toString();
				
				TextView typeView = (TextView) view.findViewById(R.id.view_search_history_type);
				if(typeView.getVisibility() == View.VISIBLE){
					KeyItemArray tag = (KeyItemArray) textView.getTag();
					if(tag == null){
						return;
					}
					text = tag.getId();
				}
				if (onHistoryItemClickListner != null)
					onHistoryItemClickListner.onItemClick(text);
				
				if (onItemClickListener != null){
					KeyItemArray tag = (KeyItemArray) textView.getTag();
					onItemClickListener.onHistoryItemClick(tag);
				}
			}
		};

		/**
		 * Deletes the entry from the stored history and from the in-memory list using the button's
		 * tag, then rebuilds the adapter. The load-finish listener is not told.
		 */
		private View.OnClickListener deleteButtonListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				KeyItemArray tag = (KeyItemArray) v.getTag();
				((NewHouseApplication) getActivity()
						.getApplicationContext()).appProfile
						.delKeyHistory(tag, type);
				historyList.remove(tag);
				initHistoryView();
			}
		};
	}

	public interface OnItemClickListener {
		public void onHistoryItemClick(KeyItemArray item);
	}
	/**
	 * Receives only a string keyword; OnItemClickListener receives the whole entry instead.
	 */
	@Deprecated
	public interface OnHistoryItemClickListner {
		public void onItemClick(String keyword);
	}

	public interface OnHistoryLoadFinish {
		public void loadFinish(List<KeyItemArray> historyList);
	}
}
