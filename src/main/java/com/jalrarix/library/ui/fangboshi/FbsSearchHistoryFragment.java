/*
 * Shows the stored search keywords for one history type in a ListView, with the last stored entry
 * first, a footer that clears all entries after a confirmation dialog, and a button on each row
 * that deletes that entry. The type comes from the "type" argument and is the key for every
 * AppProfile load, delete and clear call. historyList holds the loaded entries, and each change
 * rebuilds the adapter through initHistoryView, which hides the list when nothing is left. A row
 * tap sends its search key to up to two optional listeners, and refreshHistoryList reloads the
 * list after outside code adds entries.
 */
package com.jalrarix.library.ui.fangboshi;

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
import com.jalrarix.library.R;
import com.jalrarix.library.adapter.ArrayAdapter;
import com.jalrarix.library.base.BaseFragment;
import com.jalrarix.library.profile.AppProfile;
import com.jalrarix.library.ui.util.CustomDialogUtil;
import com.jalrarix.newhouse.model.KeyItemArray;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FbsSearchHistoryFragment extends BaseFragment {

    private static final String TAG = "FbsSearchHistory";

    private static final boolean DEBUG = false;

    private OnHistoryItemClickListner onHistoryItemClickListner;

    /**
     * Called with the current list after each load and after a clear; the list may be null.
     */
    private OnHistoryLoadFinish onHistoryLoadFinish;

    private HistoryListAdapter historyListAdapter;

    private OnItemClickListener onItemClickListener;

    /**
     * Holds the list AppProfile returns, reversed in place; it is set to null after a clear-all.
     */
    private ArrayList<KeyItemArray> historyList;

    private ListView historyListView;

    private String type;

    /**
     * @param type 历史搜索记录的类型
     */
    public static FbsSearchHistoryFragment newInstance(String type) {
        final FbsSearchHistoryFragment f = new FbsSearchHistoryFragment();
        final Bundle args = new Bundle();
        args.putString("type", type);
        f.setArguments(args);
        return f;
    }

    public FbsSearchHistoryFragment() {

    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View historyListRoot = inflater.inflate(R.layout.fbs_search_history_list, container, false);

        // Falls back to "all_search_entry" when there are no arguments, so a value from setType
        // before this point is replaced.
        type = (getArguments() != null) ? getArguments().getString("type") : "all_search_entry";

        historyListView = (ListView) historyListRoot.findViewById(R.id.list_history);

        View footerView = View.inflate(getActivity(), R.layout.view_search_history_list_footer_new, null);

        // The footer belongs to the list, so it hides along with it when there is no history.
        historyListView.addFooterView(footerView);

        footerView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Confirming clears the store, nulls historyList so initHistoryView hides the
                // list, and reports null to onHistoryLoadFinish.
                CustomDialogUtil.showCustomerDialog(getActivity(), "是否清除历史记录？", "确定", "取消", new ConfirmDialogListener() {

                    @Override
                    public void onPositive(DialogInterface dialog) {
                        AppProfile.instance().cleanKeySearchHistroy(type);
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

        try {
            // If ReflectException is thrown, historyList keeps its previous value and
            // initHistoryView still runs below.
            historyList = (ArrayList<KeyItemArray>) AppProfile.instance().getKeySearchHistory(type);

            // Reversed so the last stored entry shows first.
            if (historyList != null)
                Collections.reverse(historyList);

            if (onHistoryLoadFinish != null)
                onHistoryLoadFinish.loadFinish(historyList);

        } catch (ReflectException e) {
            e.printStackTrace();
        }

        initHistoryView();

        return historyListRoot;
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

    private void initHistoryView() {

        // When the list is null or empty, it hides the list and returns without rebuilding the
        // adapter.
        if (historyList == null || historyList.size() <= 0) {
            historyListView.setVisibility(View.GONE);
            return;
        } else {
            historyListView.setVisibility(View.VISIBLE);
        }

        // A new adapter is built on every call instead of updating the old one.
        historyListAdapter = new HistoryListAdapter(getActivity());
        historyListAdapter.addAll(historyList);
        historyListView.setAdapter(historyListAdapter);
    }

    private class HistoryListAdapter extends ArrayAdapter<KeyItemArray> {
        private final static boolean DEBUG = false;
        private final static String TAG = "HistoryListAdapter";

        public HistoryListAdapter(Context context) {
            super(context, R.layout.view_search_history_list_item_new);
        }

        @Override
        public View attachDataToView(int position, KeyItemArray itemData, View list_item_view) {

            TextView text_history = (TextView) list_item_view.findViewById(R.id.view_search_history_item_textView);
            TextView view_search_history_type = (TextView) list_item_view.findViewById(R.id.view_search_history_type);
            // Only these two record types get a visible label; this visibility later tells the row
            // click handler to search by id instead of by the shown text.
            if ("xqdt_block_search".equals(itemData.getType())) {
                view_search_history_type.setVisibility(View.VISIBLE);
                view_search_history_type.setText("小区");
            } else if ("xqdt_school_search".equals(itemData.getType())) {
                view_search_history_type.setVisibility(View.VISIBLE);
                view_search_history_type.setText("学校");
            } else {
                view_search_history_type.setVisibility(View.GONE);
            }
            ImageButton imgbtn = (ImageButton) list_item_view.findViewById(R.id.view_search_history_item_imageButton);
            // The item is tagged on both the text and the button, so the click handlers can get it
            // back from the view.
            text_history.setTag(itemData);
            text_history.setText(itemData.getArray());
            imgbtn.setVisibility(View.VISIBLE);
            list_item_view.setOnClickListener(mItemOnclickListener);
            imgbtn.setOnClickListener(deleteButtonListener);
            imgbtn.setTag(itemData);
            imgbtn.setVisibility(View.VISIBLE);
            return list_item_view;
        }

        private View.OnClickListener mItemOnclickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                TextView textView = (TextView) v.findViewById(R.id.view_search_history_item_textView);

                String searchKey = textView.getText().toString();

                TextView view_search_history_type = (TextView) v.findViewById(R.id.view_search_history_type);
                // A visible label marks a special record, which searches by its id; a missing tag
                // ends the click with no callbacks.
                if (view_search_history_type.getVisibility() == View.VISIBLE) {
                    KeyItemArray itemData = (KeyItemArray) textView.getTag();
                    if (itemData == null) return;
                    searchKey = itemData.getId();  //特殊类型的记录用id作为搜索词
                }
                if (onHistoryItemClickListner != null)
                    onHistoryItemClickListner.onItemClick(searchKey);
                // The second listener gets the item object itself rather than a string.
                if (onItemClickListener != null) {
                    KeyItemArray itemData = (KeyItemArray) textView.getTag();
                    onItemClickListener.onHistoryItemClick(itemData);
                }
            }
        };

        private View.OnClickListener deleteButtonListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Deletes the entry from the store and from historyList, then rebuilds the list,
                // which hides if that was the last entry. onHistoryLoadFinish is not called here.
                KeyItemArray itemData = (KeyItemArray) v.getTag();
                AppProfile.instance().delKeyHistory(itemData, type);
                historyList.remove(itemData);
                initHistoryView();

            }
        };

    }

    public void setOnHistoryItemClickListner(OnHistoryItemClickListner onHistoryItemClickListner) {
        this.onHistoryItemClickListner = onHistoryItemClickListner;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnHistoryLoadFinish(OnHistoryLoadFinish onHistoryLoadFinish) {
        this.onHistoryLoadFinish = onHistoryLoadFinish;
    }

    @Deprecated
    public interface OnHistoryItemClickListner {
        void onItemClick(String searchKey);
    }


    public interface OnHistoryLoadFinish {
        void loadFinish(List<KeyItemArray> list);
    }

    public interface OnItemClickListener {
        void onHistoryItemClick(KeyItemArray itemData);
    }

    /**
     * Reloads and reverses the list the same way onCreateView does. Because initHistoryView uses
     * historyListView, this works only after the view has been created.
     */
    public void refreshHistoryList() {
        try {
            historyList = (ArrayList<KeyItemArray>) AppProfile.instance().getKeySearchHistory(type);

            if (historyList != null) {
                Collections.reverse(historyList);
            }

            if (onHistoryLoadFinish != null) {
                onHistoryLoadFinish.loadFinish(historyList);
            }

            initHistoryView();
        } catch (ReflectException e) {
            e.printStackTrace();
        }
    }

    public void setType(String type) {
        this.type = type;
    }
}
