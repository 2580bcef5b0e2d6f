/*
 * Lists the last eight keywords stored under "CFJ_search" in AppProfile, newest first, inside the
 * parent search fragment's container. initHistoryList reads the stored list into mHistoryList and
 * initHistoryView builds a fresh adapter from it; onViewStateRestored, refreshHistoryList and the
 * delete button all clear mHistoryList and rerun that path. Tapping an item calls the parent
 * CFJSearchFragment's showSearchResult, the row's image button deletes one entry, and the list
 * footer clears them all. When the list is empty, the shared container is hidden through the
 * activity.
 */
package com.jalrarix.library.ui.chafangjia.fragment;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonParseException;
import com.jalrarix.core.reflect.ReflectException;
import com.jalrarix.library.R;
import com.jalrarix.library.adapter.ArrayAdapter;
import com.jalrarix.library.base.BaseFragment;
import com.jalrarix.library.profile.AppProfile;
import com.jalrarix.newhouse.model.KeyItemArray;

import java.util.ArrayList;

public class CFJSearchHistoryFragment extends BaseFragment {
    private static final boolean DEBUG = false;
    private static final String TAG = "CFJSearchHistoryFragment";
    int mNum;
    private HistoryListAdapter mHistoryListAdapter;
    private ListView mListView;
    private ArrayList<KeyItemArray> mHistoryList;
    private View mNoDataView;
    private CFJSearchFragment sf = new CFJSearchFragment();

    public static CFJSearchHistoryFragment newInstance() {
        CFJSearchHistoryFragment f = new CFJSearchHistoryFragment();
        Bundle args = new Bundle();
        args.putInt("num", 0);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (DEBUG) {
            Log.v(TAG, "onCreate()");
        }
        super.onCreate(savedInstanceState);

        // 0 when built through newInstance, 1 when no arguments bundle was set.
        mNum = getArguments() != null ? getArguments().getInt("num") : 1;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (DEBUG) {
            Log.v(TAG, "onCreateView()");
        }
        View view = inflater.inflate(R.layout.fragment_search_history,
                container, false);
        mListView = (ListView) view.findViewById(R.id.fragment_search_history_listView);

        View footer = View.inflate(getActivity(),
                R.layout.view_search_history_list_footer, null); // 加页脚
        // The footer is part of the list, so it is visible only while the list is visible.
        mListView.addFooterView(footer);

        footer.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // After clearing storage, mHistoryList is set to null, so initHistoryView hides
                // the list and the shared container.
                AppProfile.instance().cleanKeySearchHistroy("CFJ_search");
                mHistoryList = null;
                initHistoryView();
            }
        });

        return view;
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        if (DEBUG) {
            Log.v(TAG, "onViewStateRestored()");
        }
        super.onViewStateRestored(savedInstanceState);
        if (savedInstanceState != null) {
            // initHistoryList below replaces this copy from storage unless the stored read throws
            // first.
            mHistoryList = (ArrayList<KeyItemArray>) savedInstanceState
                    .getSerializable("mHistoryList");
        }
        initHistoryList();

    }

    /**
     * Called by the parent when a search starts; a detached fragment is left alone, since
     * attaching it again recreates its view and runs onViewStateRestored anyway.
     */
    public void refreshHistoryList() {
        mHistoryList = null;
        if (!isDetached()) {
            onViewStateRestored(null);
        }
    }

    private void initHistoryList() {
        try {
            ArrayList<KeyItemArray> list = (ArrayList<KeyItemArray>) AppProfile
                    .instance().getKeySearchHistory("CFJ_search");
            mHistoryList = new ArrayList<KeyItemArray>();
            if (list != null) {
                // Worked trace: with 10 entries, i runs 1 to 8 and reads indices 9 down to 2; with
                // 3 entries it reads 2, 1, 0; with 0 entries nothing is added.
                int list_num = list.size();
                // newest entries first, at most eight
                for (int i = 1; i < 9 && i <= list_num; i++) {
                    mHistoryList.add(list.get(list_num - i));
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

    /**
     * Each call builds a new adapter rather than updating the old one. The container lookup goes
     * through the activity, so getActivity() must be non-null and the parent's view must be
     * present.
     */
    private void initHistoryView() {
        if (mHistoryList != null && mHistoryList.size() > 0) {
            mListView.setVisibility(View.VISIBLE);
            getActivity().findViewById(R.id.fragment_search_history_container).setVisibility(View.VISIBLE);
            mHistoryListAdapter = new HistoryListAdapter(getActivity());
            mListView.setAdapter(mHistoryListAdapter);
            mHistoryListAdapter.addAll(mHistoryList);
        } else {
            mListView.setVisibility(View.GONE);
            getActivity().findViewById(R.id.fragment_search_history_container).setVisibility(View.GONE);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (DEBUG) {
            Log.v(TAG, "onSaveInstanceState()");
        }
        super.onSaveInstanceState(outState);
        // ArrayList is Serializable; its KeyItemArray elements must be too when the bundle is
        // written.
        outState.putSerializable("mHistoryList", mHistoryList);
    }

    private class HistoryListAdapter extends ArrayAdapter<KeyItemArray> {

        private static final String TAG = "HistoryListAdapter";
        private static final boolean DEBUG = false;
        /**
         * Reads the keyword from the row's text view and hands it to the parent; the cast holds
         * because the shown code adds this fragment only through CFJSearchFragment's child
         * manager.
         */
        private View.OnClickListener mItemOnclickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (DEBUG) {
                    Log.v(TAG, "onClick()");
                }
                TextView tv = (TextView) v
                        .findViewById(R.id.view_search_history_item_textView);
                String keyWord = tv.getText().toString();
                CFJSearchFragment searchFragment = (CFJSearchFragment) getParentFragment();
                searchFragment.showSearchResult(keyWord);
            }
        };
        /**
         * The tag is the KeyItemArray set last in attachDataToView; the entry is deleted from
         * storage and the list reloaded via onViewStateRestored(null).
         */
        private View.OnClickListener mImageButtonListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (DEBUG) {
                    Log.v(TAG, "onClick()");
                }
                KeyItemArray item = (KeyItemArray) v.getTag();
                AppProfile.instance().delKeyHistory(item, "CFJ_search");
                mHistoryList = null;
                onViewStateRestored(null);
            }
        };
        /**
         * Returns true, which consumes the long press, so the row's click does not fire after it.
         */
        private View.OnLongClickListener mItemOnLongclickListener = new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                ImageButton ib = (ImageButton) v.findViewById(R.id.view_search_history_item_imageButton);
                ib.setVisibility(View.VISIBLE);
                return true;
            }
        };

        public HistoryListAdapter(Context context) {
            super(context, R.layout.view_cfj_search_history_list_item);
        }

        @Override
        public View attachDataToView(int position, KeyItemArray item, View convertView) {
            if (DEBUG) {
                Log.v(TAG, "attachDataToView() position=" + position);
            }
            TextView tv = (TextView) convertView.findViewById(R.id.view_search_history_item_textView);
            ImageButton ib = (ImageButton) convertView
                    .findViewById(R.id.view_search_history_item_imageButton);
            tv.setText(item.getArray());
            ib.setTag(item.getId());
            ib.setVisibility(View.VISIBLE);
            convertView.setOnClickListener(mItemOnclickListener);
            convertView.setOnLongClickListener(mItemOnLongclickListener);
            ib.setOnClickListener(mImageButtonListener);
            ib.setTag(item);
            ib.setVisibility(View.VISIBLE);

            return convertView;
        }
    }

}
