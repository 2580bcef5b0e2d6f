/*
 * Shows the newest keyword searches for the current search type as a group of item views. On view
 * restore it reads that type's history from the application profile and keeps at most eight
 * entries, newest first. It then shows the history layout and the activity's history container
 * only when entries exist, and hides both otherwise. The clean button empties the profile's
 * history for the type and hides the section again. refreshHistoryList reloads through the same
 * path, but only while the fragment is attached and has a view.
 */
package com.jalrarix.newhouse.ui.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonParseException;
import com.jalrarix.core.reflect.ReflectException;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.application.NewHouseApplication;
import com.jalrarix.newhouse.model.KeyItemArray;
import com.jalrarix.newhouse.ui.views.AutoLayoutViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页搜索历史Fragment
 */
public class SearchHistoryFragment extends BaseFragment {
    private static final boolean DEBUG = false;
    private static final String TAG = "SearchHistoryFragment";
    private AutoLayoutViewGroup historyLayout;
    private ArrayList<KeyItemArray> mHistoryList;

    /**
     * Read from the arguments in onCreate: 0 when built through newInstance, 1 when there are no
     * arguments; it is only logged.
     */
    int mNum;

    /**
     * Profile key used both to read and to clear history, so calling setSearchType before the next
     * load switches which history is shown.
     */
    private String searchType = "new_search";

    public static SearchHistoryFragment newInstance() {
        SearchHistoryFragment f = new SearchHistoryFragment();

        Bundle args = new Bundle();
        args.putInt("num", 0);
        f.setArguments(args);

        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mNum = getArguments() != null ? getArguments().getInt("num") : 1;
        Log.i(TAG, "SearchHistoryFragment.onCreate()" + mNum);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Log.i(TAG, "SearchHistoryFragment.onCreateView()" + mNum);
        View v = inflater.inflate(R.layout.fragment_main_search_history,
                container, false);
        historyLayout = (AutoLayoutViewGroup) v.findViewById(R.id.layout_search_history);
        // Nulling the list makes initHistoryView take its hide branch, so the section disappears
        // right after the profile is cleared.
        v.findViewById(R.id.fragment_search_history_clean).setOnClickListener(view -> {
            ((NewHouseApplication) getActivity().getApplicationContext()).appProfile.cleanKeySearchHistroy(searchType);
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
        initHistoryList();
    }

    /**
     * Rebuilds every child on each call; removeAllViews keeps repeated refreshes from stacking
     * duplicates. Each entry gets its own inflated item, tagged with the entry and labelled with
     * getArray().
     */
    private void initHistory(List<KeyItemArray> historyList) {
        historyLayout.removeAllViews();
        if (historyList != null) {
            for (KeyItemArray ab : historyList) {
                LinearLayout ly = (LinearLayout) View.inflate(getActivity(),
                        R.layout.view_search_trend_item, null);
                ly.setTag(ab);
                ly.setOnClickListener(view -> {
                    TextView textView = (TextView) view
                            .findViewById(R.id.view_locate_city_item_city_name);
                    String cityName = textView.getText().toString();
                });
                TextView tv = (TextView) ly
                        .findViewById(R.id.view_locate_city_item_city_name);
                tv.setText(ab.getArray());
                historyLayout.addView(ly);
            }
        }
    }

    public void setSearchType(String searchType) {
        this.searchType = searchType;
    }

    public void refreshHistoryList() {
        mHistoryList = null;
        if (isAdded() && getView() != null) {
            // Passing null skips the saved-state branch, so the list is loaded fresh from the
            // profile.
            onViewStateRestored(null);
        }
    }

    private void initHistoryView() {
        if (mHistoryList != null && mHistoryList.size() > 0) {
            historyLayout.setVisibility(View.VISIBLE);
            // The container is looked up in the activity, not in this fragment's view, so the host
            // layout must contain it and getActivity() must be non-null.
            getActivity().findViewById(R.id.fragment_search_history_container)
                    .setVisibility(View.VISIBLE);
            initHistory(mHistoryList);
        } else {
            historyLayout.setVisibility(View.GONE);
            getActivity().findViewById(R.id.fragment_search_history_container)
                    .setVisibility(View.GONE);
        }
    }

    private void initHistoryList() {
        try {
            ArrayList<KeyItemArray> keySearchHistory = (ArrayList<KeyItemArray>) ((NewHouseApplication) (getActivity()
                    .getApplicationContext())).appProfile.getKeySearchHistory(searchType);
            mHistoryList = new ArrayList<KeyItemArray>();
            if (keySearchHistory != null) {
                int size = keySearchHistory.size();
                //显示最近的8条搜索纪录
                int showMax = 9;
                // Walks backwards from the end: with 12 stored entries, i runs 1..8 and picks
                // indices 11 down to 4; with 3 entries it picks 2, 1, 0.
                for (int i = 1; i < showMax && i <= size; i++) {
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
        outState.putSerializable("mHistoryList", mHistoryList);
    }

}
