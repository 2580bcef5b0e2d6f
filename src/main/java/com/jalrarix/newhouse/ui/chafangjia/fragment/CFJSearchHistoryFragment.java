/*
 * Shows the most recent "CFJ_search" keyword history entries from the application's appProfile, up
 * to eight, and hides both the list and the activity's history container when there are none.
 * onViewStateRestored calls initHistoryList, which rereads the profile into mHistoryList and then
 * calls initHistoryView to attach a fresh adapter. Tapping a row passes its text to the parent
 * CFJSearchFragment's showSearchResult. The per-row button deletes that entry and reloads the
 * list, while the list footer clears the whole history and hides the list. refreshHistoryList lets
 * other code force the same reload.
 */
package com.jalrarix.newhouse.ui.chafangjia.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonParseException;
import com.jalrarix.core.reflect.ReflectException;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.adapter.ArrayAdapter;
import com.jalrarix.newhouse.application.NewHouseApplication;
import com.jalrarix.newhouse.model.KeyItemArray;
import com.jalrarix.newhouse.ui.fragment.BaseFragment;

import java.util.ArrayList;

public class CFJSearchHistoryFragment extends BaseFragment {
    private static final String TAG = "CFJSearchHistoryFragment";
    private static final boolean DEBUG = false;
    private HistoryListAdapter mHistoryListAdapter;
    private ListView mListView;
    private View mNoDataView;
    private ArrayList<KeyItemArray> mHistoryList;
    int mNum;
    private CFJSearchFragment cfjSearchFragment = new CFJSearchFragment();

    public static CFJSearchHistoryFragment newInstance() {
        CFJSearchHistoryFragment f = new CFJSearchHistoryFragment();
        Bundle args = new Bundle();
        args.putInt("num", 0);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // newInstance stores 0 under "num"; the fallback of 1 applies only when the fragment was
        // created without arguments.
        mNum = getArguments() != null ? getArguments().getInt("num") : 1;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout container, see XML
        View v = inflater.inflate(R.layout.fragment_search_history, container, false);
        mListView = (ListView) v.findViewById(R.id.fragment_search_history_listView);
        View mHistoryListFooterView = View.inflate(getActivity(), R.layout.view_search_history_list_footer, null);
        // The footer is added here, before initHistoryView sets any adapter, which older ListView
        // versions require.
        mListView.addFooterView(mHistoryListFooterView);
        mHistoryListFooterView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                ((NewHouseApplication) getActivity().getApplicationContext()).appProfile.cleanKeySearchHistroy("CFJ_search");
                // With mHistoryList null, initHistoryView takes its else branch, so the list and
                // the container are hidden without rereading the profile.
                mHistoryList = null;
                initHistoryView();
            }
        });
        return v;
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (savedInstanceState != null)
            mHistoryList = (ArrayList) savedInstanceState.getSerializable("mHistoryList");
        // initHistoryList then replaces mHistoryList with a fresh read of the profile, so the
        // profile decides what is shown.
        initHistoryList();
    }

    /**
     * Clears the list and reuses onViewStateRestored(null) to reread the profile; this is skipped
     * while the fragment is detached.
     */
    public void refreshHistoryList(){
        mHistoryList = null;
        if(!isDetached())
            onViewStateRestored(null);
    }

    /**
     * A new adapter is built on every call instead of clearing the old one, so rows never carry
     * over between reloads. This needs an attached activity whose layout has
     * fragment_search_history_container.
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

    private void initHistoryList() {
        try {
            ArrayList<KeyItemArray> keySearchHistory = (ArrayList) ((NewHouseApplication) getActivity().getApplicationContext()).appProfile.getKeySearchHistory("CFJ_search");
            mHistoryList = new ArrayList<KeyItemArray>();
            if (keySearchHistory != null) {
                int size = keySearchHistory.size();
                // Takes the last eight stored entries in reverse order. For example, size 12 reads
                // indices 11 down to 4, and size 3 reads 2, 1 and 0. A null or empty history
                // leaves the list empty, so the view is hidden.
                for (int i = 1; i < 9 && i <= size; i++) {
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
        // Saved under the same key that onViewStateRestored reads back.
        outState.putSerializable("mHistoryList", mHistoryList);
    }

    /**
     * Every row shares the three listeners below, so a handler finds its data through the clicked
     * view rather than through a position.
     */
    private class HistoryListAdapter extends ArrayAdapter<KeyItemArray> {
        private static final String TAG = "HistoryListAdapter";
        private static final boolean DEBUG = false;

        public HistoryListAdapter(Context context) {
            super(context, R.layout.view_cfj_search_history_list_item);
        }

        private View.OnClickListener mItemOnclickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The text is item.getArray(), as set in attachDataToView, so the displayed text
                // is the keyword that gets searched.
                TextView textView = (TextView) view.findViewById(R.id.view_search_history_item_textView);
                String keyword =textView.getText().toString();
                // This assumes the fragment is hosted as a child of CFJSearchFragment.
                CFJSearchFragment parentFragment = (CFJSearchFragment) getParentFragment();
                parentFragment.showSearchResult(keyword);
            }
        };
        private View.OnClickListener mImageButtonListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag is the row's KeyItemArray, because setTag(item) in attachDataToView runs
                // after setTag(item.getId()) and replaces it.
                KeyItemArray item = (KeyItemArray) v.getTag();
                ((NewHouseApplication) getActivity().getApplicationContext()).appProfile.delKeyHistory(item, "CFJ_search");
                mHistoryList = null;
                // Reloads from the profile, so the deleted entry disappears and the next older one
                // can fill the eighth slot.
                onViewStateRestored(null);
            }
        };
        private View.OnLongClickListener mItemOnLongclickListener = new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                ImageButton imageButton = (ImageButton) view.findViewById(R.id.view_search_history_item_imageButton);
                imageButton.setVisibility(View.VISIBLE);
                // Returning true consumes the long press, so the row's click listener does not
                // also start a search.
                return true;
            }
        };

        @Override
        public View attachDataToView(int position, KeyItemArray item, View view) {
            TextView textView = (TextView) view.findViewById(R.id.view_search_history_item_textView);
            ImageButton imageButton = (ImageButton) view.findViewById(R.id.view_search_history_item_imageButton);

            textView.setText(item.getArray());
            imageButton.setTag(item.getId());
            imageButton.setVisibility(View.VISIBLE);
            view.setOnClickListener(mItemOnclickListener);
            view.setOnLongClickListener(mItemOnLongclickListener);
            imageButton.setOnClickListener(mImageButtonListener);
            imageButton.setTag(item);
            imageButton.setVisibility(View.VISIBLE);
            return view;
        }
    }
}
