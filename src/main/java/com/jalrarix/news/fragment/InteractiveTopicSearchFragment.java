/*
 * Lets the user type a keyword, looks up matching new-house entries on the server and lists at
 * most 20 of them. Tapping one returns its HId to the calling activity and closes it.
 * SearchListener turns each non-blank text change, and the keyboard's search action, into
 * updateKeyWord. updateKeyWord cancels any pending SearchTask and starts a new one. That task
 * reads mCurrentKeyword in the background, and its result handler switches between the list and
 * the empty-state layout; clearing the text cancels the pending task and returns to the empty
 * state.
 */
package com.jalrarix.news.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrarix.core.task.CommonAsyncTask;
import com.jalrarix.library.base.BaseFragment;
import com.jalrarix.library.tool.InputUtils;
import com.jalrarix.library.ui.util.StatusBarUtil;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.model.AssociateKeyword;
import com.jalrarix.newhouse.model.Search;
import com.jalrarix.news.R;
import com.jalrarix.news.adapter.InteractiveTopicNewhouseSearchAdapter;
import com.jalrarix.taofang.net.http.BaseUrlService;

import java.io.IOException;

/**
 * 搜索兴趣
 */
public class InteractiveTopicSearchFragment extends BaseFragment {
    private static final String TAG = "SearchFragment";
    private static final boolean DEBUG = false;
    /**
     * Result extra key; the item click puts the selected entry's HId under LPID.
     */
    public static final String LPID = "lpid";
    public static final String LPNAME = "lpname";
    public static final String LPCHANNEL = "lpchannel";

    private View rootView;
    private EditText mEditTextSearch;
    private ImageView ivKeywordDel;
    private ListView mListView;
    private ImageView left_image;
    private String mCurrentKeyword;
    private SearchListener mSearchListener;
    private InteractiveTopicNewhouseSearchAdapter mListAdapter;
    /**
     * Holds the last search result, or an empty Search when the task received null.
     */
    public Search mSearch;
    private SearchTask mSearchTask;
    private LinearLayout no_data_layout;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_interactive_newhouse_search, container, false);
        StatusBarUtil.setStatusBarColorWithPaddingTop(getActivity(), Color.WHITE);
        initView();
        initData();
        return rootView;

    }

    private void initView() {
        left_image = (ImageView) rootView.findViewById(R.id.left_image);
        left_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the soft keyboard only when the window's decor view already exists, then
                // closes the screen without setting a result.
                if (getActivity().getWindow().peekDecorView() != null) {
                    InputMethodManager inputmanger = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputmanger.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
                getActivity().finish();
            }
        });

        no_data_layout=(LinearLayout) rootView.findViewById(R.id.no_data_layout);

        mEditTextSearch = (EditText) rootView.findViewById(R.id.fragment_search_editText);
        // The text is cleared before the watcher is added, so this does not fire afterTextChanged
        // or start a search.
        mEditTextSearch.setText("");
        mSearchListener = new SearchListener();
        mEditTextSearch.setOnEditorActionListener(mSearchListener);
        mEditTextSearch.addTextChangedListener(mSearchListener);
        ivKeywordDel = (ImageView) rootView.findViewById(R.id.fragment_search_editText_del);
        ivKeywordDel.setVisibility(View.GONE);
        ivKeywordDel.setOnClickListener(mSearchListener);
        mListView = (ListView) rootView.findViewById(R.id.fragment_search_result_listView);
        mListAdapter = new InteractiveTopicNewhouseSearchAdapter(getActivity());
        mListView.setAdapter(mListAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The chosen item's HId is returned with RESULT_OK, and the keyboard is hidden
                // before finishing.
                AssociateKeyword associateKeyword = mListAdapter.getItem(position);
                Intent intent = new Intent();
                intent.putExtra(LPID, associateKeyword.getHId());
                getActivity().setResult(Activity.RESULT_OK, intent);
                if (getActivity().getWindow().peekDecorView() != null) {
                    InputMethodManager inputmanger = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
                getActivity().finish();
            }
        });

    }

    /**
     * mCurrentKeyword must be set before the task starts, because onDoInBackgroup reads the field
     * instead of taking a parameter. The previous task is cancelled and the list cleared so stale
     * rows are dropped at once.
     */
    public void updateKeyWord(String keyword) {
        this.mCurrentKeyword = keyword;
        if (mSearchTask != null) {
            mSearchTask.cancel(true);
        }
        mListAdapter.clear();
        mSearchTask = new SearchTask(getActivity());
        mSearchTask.execute();
    }

    /**
     * Starting state before any search: the empty-state layout is shown and the list hidden.
     */
    private void initData() {
        no_data_layout.setVisibility(View.VISIBLE);
        mListView.setVisibility(View.GONE);
    }

    private class SearchTask extends CommonAsyncTask<Search> {
        private static final boolean DEBUG = false;
        private static final String TAG = "SearchTrendTask";

        public SearchTask(Context context) {
            super(context);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public void onAfterDoInBackgroup(Search mSearch) {
            InteractiveTopicSearchFragment.this.mSearch = mSearch;
            if (InteractiveTopicSearchFragment.this.mSearch == null) {
                InteractiveTopicSearchFragment.this.mSearch = new Search();
            }
            mListAdapter.clear();
            // A null result or an empty keyword list shows the empty-state layout and adds
            // nothing.
            if (mSearch == null || mSearch.getAssociateKeyword() == null || mSearch.getAssociateKeyword().size() <= 0) {// 无搜索结果
                no_data_layout.setVisibility(View.VISIBLE);
                mListView.setVisibility(View.GONE);
                return;
            } else {
                no_data_layout.setVisibility(View.GONE);
                mListView.setVisibility(View.VISIBLE);
            }
            // The list is capped at 20: with 35 results, subList(0, 20) adds indices 0 to 19 only.
            if (mSearch.getAssociateKeyword().size() > 20) {
                mListAdapter.addAll(mSearch.getAssociateKeyword().subList(0, 20));
            } else {
                mListAdapter.addAll(mSearch.getAssociateKeyword());
            }
            mListAdapter.notifyDataSetChanged();

        }

        @Override
        public Search onDoInBackgroup() throws IOException {
            try {
                return RetrofitSingleton.create(BaseUrlService.class).getSearchResult(mCurrentKeyword, "newhouse").execute().body();
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        /**
         * Shows the no-network toast and switches to the empty-state layout.
         */
        @Override
        protected void onNetworkUnavailable() {
            Toast.makeText(context, R.string.text_no_network, Toast.LENGTH_LONG).show();
            no_data_layout.setVisibility(View.VISIBLE);
            mListView.setVisibility(View.GONE);
        }

        @Override
        protected void onDialogCancel() {
            super.onDialogCancel();
        }

        @Override
        protected void onHttpRequestError() {
            super.onHttpRequestError();
        }

        @Override
        protected void onParseError() {
            super.onParseError();
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }

        /**
         * The back key cancels the current search task and consumes the event; any other key is
         * passed on.
         */
        View.OnKeyListener mOnKeyListener = new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                switch (keyCode) {
                    case KeyEvent.KEYCODE_BACK:
                        mSearchTask.cancel(true);
                        return true;
                }
                return false;
            }
        };
    }

    private class SearchListener implements TextView.OnEditorActionListener, View.OnClickListener,
            TextWatcher {

        /**
         * The keyboard's search action goes through onClick with the edit text as the view, so it
         * takes the same submit path as a click on the field.
         */
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                onClick(mEditTextSearch);
                return true;
            }
            return false;
        }


        @Override
        public void onClick(View v) {
            // Dispatch is by view id: the delete icon clears the text, and the edit text submits
            // its trimmed content.
            final int id = v.getId();
            if (id == R.id.fragment_search_editText_del) {
                mEditTextSearch.requestFocus();
                InputUtils.showSoftKeyboard(getActivity(), mEditTextSearch);
                // Setting empty text fires afterTextChanged, which hides the delete icon, clears
                // results and cancels any pending task.
                mEditTextSearch.setText("");
            } else if (id == R.id.fragment_search_editText) {
                String keyword = mEditTextSearch.getText().toString().trim();
                // A blank or whitespace-only keyword is not searched, but the keyboard is still
                // hidden.
                if (!TextUtils.isEmpty(keyword)) {
                    updateKeyWord(keyword);
                }
                InputUtils.hideSoftKeyboard(getActivity(), mEditTextSearch);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Whitespace-only text counts as empty and resets the screen to the empty state.
            if (s.toString().trim().length() == 0) {
                ivKeywordDel.setVisibility(View.GONE);
                mListAdapter.clear();
                mListView.setVisibility(View.GONE);
                no_data_layout.setVisibility(View.VISIBLE);
                if (mSearchTask != null) {
                    mSearchTask.cancel(true);
                }
            } else {
                // Every non-blank edit starts a new search with the trimmed text, cancelling the
                // one before it.
                ivKeywordDel.setVisibility(View.VISIBLE);
                mListView.setVisibility(View.VISIBLE);
                updateKeyWord(s.toString().trim());
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }
    }


}
