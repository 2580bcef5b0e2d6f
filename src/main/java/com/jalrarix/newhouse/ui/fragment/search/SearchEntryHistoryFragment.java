/*
 * Shows a list of recent search keywords stored in the application's profile, either across all
 * search types or for one type chosen when the fragment is created. Each time the view state is
 * restored, the history is reloaded and up to nine entries are copied into mHistoryList, newest
 * first, and then bound to a fresh adapter. The footer clears the stored history, and each row's
 * delete button removes one keyword before the list is reloaded. Tapping a row passes its
 * KeyItemArray to the registered HistoryKeyListener, and the current list is saved into the
 * instance-state bundle.
 */
package com.jalrarix.newhouse.ui.fragment.search;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonParseException;
import com.jalrarix.core.reflect.ReflectException;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.adapter.ArrayAdapter;
import com.jalrarix.newhouse.application.NewHouseApplication;
import com.jalrarix.newhouse.model.KeyItemArray;

import java.util.ArrayList;

public class SearchEntryHistoryFragment extends Fragment{
	
	private static final String TAG = "SearchEntryHistory";
	private static final boolean DEBUG = false;
	
	int mNum;
	/**
	 * Either "all_search_entry", which shows the merged history with each entry's type name, or a
	 * single type key that filters both loading and clearing.
	 */
	String searchType;
	private ListView mListView;
	private LinearLayout listlay,layNodata;
	/**
	 * May stay null, and row taps then do nothing; set it before the user can tap rows.
	 */
	private HistoryKeyListener keyListener;
	
	public void setKeyListener(HistoryKeyListener keyListener) {
		this.keyListener = keyListener;
	}
	/**
	 * Create a new instance, providing "num"
	 * as an argument.
	 */
	public static SearchEntryHistoryFragment newInstance() {
		SearchEntryHistoryFragment f = new SearchEntryHistoryFragment();

		// Supply num input as an argument.
		Bundle args = new Bundle();
		args.putInt("num", 0);
		f.setArguments(args);

		return f;
	}
	
	/**
	 * Both factories put "num" as 0, so onCreate's fallback value of 1 applies only when no
	 * arguments bundle exists.
	 */
	public static SearchEntryHistoryFragment newInstance(String searchType) {
		SearchEntryHistoryFragment f = new SearchEntryHistoryFragment();

		// Supply num input as an argument.
		Bundle args = new Bundle();
		args.putInt("num", 0);
		args.putString("searchType", searchType);
		f.setArguments(args);

		return f;
	}



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mNum = getArguments() != null ? getArguments().getInt("num") : 1;
        // The no-argument factory leaves "searchType" unset, so the default here makes it show the
        // history for all types.
        searchType = getArguments() != null ? getArguments().getString("searchType", "all_search_entry") : "all_search_entry";
        Log.i(TAG, "SearchEntryHistory.onCreate()" + mNum);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        Log.i(TAG, "SearchEntryHistory.onCreateView()" + mNum);
        View v = inflater.inflate(R.layout.fragment_search_entry_history, container,
                false);
        listlay = (LinearLayout) v.findViewById(R.id.list_lay);
        mListView = (ListView) v.findViewById(R.id.fragment_search_history_listView);
        layNodata = (LinearLayout) v.findViewById(R.id.no_search_data);
        // The footer clears storage for the current scope and then renders with a null list, so
        // the empty-data layout shows without reloading from the profile.
        v.findViewById(R.id.view_search_history_list_footer_textView).setOnClickListener(view -> {
            if ("all_search_entry".equals(searchType)) {
                ((NewHouseApplication) getActivity().getApplicationContext()).appProfile.cleanAllKeySearchHistroy();
            } else {
                ((NewHouseApplication) getActivity().getApplicationContext()).appProfile.cleanKeySearchHistroy(searchType);
            }
            mHistoryList = null;
            initHistoryView();
        });

        return v;
    }
    private HistoryListAdapter mHistoryListAdapter;
    private ArrayList<KeyItemArray> mHistoryList;

    /**
     * Binds each KeyItemArray to a row and stores the item as a tag on both the row and its delete
     * button, so the listeners can recover it without positions.
     */
    class HistoryListAdapter extends ArrayAdapter<KeyItemArray> {
        private static final String TAG = "HistoryListAdapter";
        private static final boolean DEBUG = false;
        private View.OnClickListener mItemOnclickListener = view -> {

            KeyItemArray tag = (KeyItemArray) view.getTag();
            if (keyListener != null) {
                keyListener.onHistoryKeyword(tag);
            }
        };
        /**
         * Deletes the tagged keyword under its own type, then reloads from storage through
         * onViewStateRestored(null), which skips the bundle restore.
         */
        private View.OnClickListener mImageButtonListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                KeyItemArray tag = (KeyItemArray) v.getTag();
                ((NewHouseApplication)getActivity().getApplicationContext()).appProfile.delKeyHistory(tag,tag.getType());
                mHistoryList =null;
                onViewStateRestored(null);
            }
        };
        /**
         * Returning true consumes the long press, so no regular click follows it.
         */
        private View.OnLongClickListener mItemOnLongclickListener = view -> {
			ImageButton imgBtn = (ImageButton) view.findViewById(R.id.view_search_history_item_imageButton);
			imgBtn.setVisibility(View.VISIBLE);

			return true;
		};

        public HistoryListAdapter(Context context) {
            super(context, R.layout.view_search_history_entry_item);
        }

        @Override
        public View attachDataToView(int i, KeyItemArray keyItemArray, View view) {

            TextView textView = (TextView) view.findViewById(R.id.view_search_history_item_textView);
            TextView typeView = (TextView) view.findViewById(R.id.view_search_history_type);
            ImageButton imageButton = (ImageButton) view.findViewById(R.id.view_search_history_item_imageButton);
            textView.setText(keyItemArray.getArray());
            // The type label is only meaningful in the all-types view, and INVISIBLE keeps its
            // layout space so row alignment stays the same.
            if ("all_search_entry".equals(searchType)) {
                typeView.setVisibility(View.VISIBLE);
                typeView.setText(keyItemArray.getTypeName());
            } else {
                typeView.setVisibility(View.INVISIBLE);
            }
            imageButton.setVisibility(View.VISIBLE);
            view.setOnClickListener(mItemOnclickListener);
            view.setOnLongClickListener(mItemOnLongclickListener);
            imageButton.setOnClickListener(mImageButtonListener);
            imageButton.setTag(keyItemArray);
            view.setTag(keyItemArray);
            imageButton.setVisibility(View.VISIBLE);
            return view;
        }
    }

    /**
     * Any list taken from the bundle is overwritten right after by initHistoryList, which always
     * reloads from the profile.
     */
    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if(savedInstanceState != null) {
            mHistoryList = (ArrayList<KeyItemArray>) savedInstanceState.getSerializable("mHistoryList");
        }
        initHistoryList();
    }
    /**
     * Drops the cached list and reloads, but only while the fragment is attached, because the
     * reload needs getActivity().
     */
    public void refreshHistoryList(){
    	mHistoryList =null;
        if(!isDetached())
    	onViewStateRestored(null);
    }
    private void initHistoryView(){
        // Null and empty lists both show the no-data layout, and the adapter is left as it was.
        if(mHistoryList == null || mHistoryList.size() <=0){
            listlay.setVisibility(View.GONE);
            layNodata.setVisibility(View.VISIBLE);
        } else {
            listlay.setVisibility(View.VISIBLE);
            layNodata.setVisibility(View.GONE);

            // A new adapter is built on every render, so entries from an earlier load are never
            // appended twice.
            mHistoryListAdapter = new HistoryListAdapter(getActivity());
            mListView.setAdapter(mHistoryListAdapter);
            mHistoryListAdapter.addAll(mHistoryList);
        }
    }
	/**
	 * The casts assume the profile returns ArrayList instances, and a failure in the profile read
	 * or JSON parsing is only printed, leaving the views as they were.
	 */
	private void initHistoryList() {
		ArrayList<KeyItemArray> keySearchHistory = null;
		try {
			if("all_search_entry".equals(searchType)){
				keySearchHistory = (ArrayList<KeyItemArray>) ((NewHouseApplication)getActivity().getApplicationContext())
								.appProfile.getAllSearchHistory();
			} else {
				keySearchHistory = (ArrayList<KeyItemArray>) ((NewHouseApplication)getActivity().getApplicationContext())
				.appProfile.getKeySearchHistory(searchType);
			}
            mHistoryList = new ArrayList<KeyItemArray>();
			if(keySearchHistory != null) {
                // newest entries first
                int size = keySearchHistory.size();
                // Walks backward from the last element and stops at nine items because i must stay
                // below 10. With size 3 it adds indices 2, 1, 0, and with size 20 it adds indices
                // 19 down to 11.
                for (int i = 1; i < 10 && i <= size; i++) {
                    mHistoryList.add(keySearchHistory.get(size - i));
                }
			}
			initHistoryView();
		} catch (ReflectException e) {
			e.printStackTrace();
		} catch (JsonParseException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
            e.printStackTrace();
        }
	}

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the list shown at the moment, which may be null after clearing or deleting.
        outState.putSerializable("mHistoryList", mHistoryList);
    }

    /**
     * Receives the full KeyItemArray of a tapped row, type included, so the host can run that
     * search again.
     */
    public interface HistoryKeyListener {
        public void onHistoryKeyword(KeyItemArray keyItemArray);
    }
}
