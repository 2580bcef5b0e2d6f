/*
 * Lets the user search properties by keyword and returns the chosen one to the caller. Typing in
 * the search box drives SearchListener, which calls updateKeyWord; that stores the keyword in
 * mCurrentKeyword, cancels any running SearchTask, and starts a new one. The task reads
 * mCurrentKeyword in the background, fetches matches, and fills ResultListAdapter, or shows the
 * no-data text when nothing comes back. Tapping a row puts the property id, name and channel into
 * the result intent with RESULT_OK, hides the keyboard, and finishes.
 */
package com.jalrarix.library.ui.news;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.core.task.CommonAsyncTask;
import com.jalrarix.library.R;
import com.jalrarix.library.adapter.ArrayAdapter;
import com.jalrarix.library.ui.news.view.HeadNavigateViewNew;
import com.jalrarix.library.ui.util.StatusBarUtil;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.model.AssociateKeyword;
import com.jalrarix.newhouse.model.Search;
import com.jalrarix.taofang.net.http.BaseUrlService;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 攻略-楼盘搜索
 *
 */
public class NewsLPSearchActivity extends BaseCommonActivity {

    private ResultListAdapter mListAdapter;
    private SearchListener mSearchListener;
    /**
     * The delete icon is shown only while the trimmed search text is non-empty.
     */
    private static ImageView clearInput;
    private HeadNavigateViewNew headView;

    private static final boolean DEBUG = false;
    private static final String TAG = "NewsLPSearchActivity";
    private EditText mEditTextSearch;
    private ListView mListView;
    private String lpName;
    private TextView noDataText;

    /**
     * LPID, LPNAME and LPCHANNEL key the result extras; LPNAME is also read from the launching
     * intent as the initial search text.
     */
    public static final String LPID = "lpid";
    public static final String LPNAME = "lpname";
    public static final String LPCHANNEL = "lpchannel";

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_news_lpsearch);
        StatusBarUtil.setStatusBarColorWithPaddingTop(this, Color.WHITE);
    }

    @Override
    protected void initView() {
        headView = (HeadNavigateViewNew) findViewById(R.id.head_view);
        headView.getBtn_left().setOnClickListener(v -> {
            // The keyboard is hidden only when a decor view exists, because it needs a window
            // token.
            if (getWindow().peekDecorView() != null) {
                InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputmanger.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
            finish();
        });

        lpName = getIntent().getStringExtra(LPNAME);
        noDataText = (TextView) findViewById(R.id.no_data_layout);
        mEditTextSearch = (EditText) findViewById(R.id.lp_search_editText);
        mSearchListener = new SearchListener();
        mEditTextSearch.setOnEditorActionListener(mSearchListener);
        // The listener is attached before the initial setText below, so that call already runs
        // afterTextChanged and may start the first search.
        mEditTextSearch.addTextChangedListener(mSearchListener);
        clearInput = (ImageView) findViewById(R.id.lp_search_editText_del);
        clearInput.setOnClickListener(mSearchListener);
        mListView = (ListView) findViewById(R.id.news_lp_listview);
        mListAdapter = new ResultListAdapter(this);
        mListView.setAdapter(mListAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                AssociateKeyword keyword = mListAdapter.getItem(position);
                Intent intent = new Intent();
                intent.putExtra(LPID, keyword.getHId());
                intent.putExtra(LPNAME, keyword.getName());
                intent.putExtra(LPCHANNEL, keyword.getH_channel());
                // The result is set before finish() so the caller receives the chosen property.
                setResult(Activity.RESULT_OK, intent);

                if (getWindow().peekDecorView() != null) {
                    InputMethodManager input = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    input.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }

                finish();
            }
        });

        // Prefilling the box runs afterTextChanged: a non-empty name starts a search, while an
        // empty one shows the no-data state.
        mEditTextSearch.setText(lpName);
        // The cursor is placed after the prefilled text so typing continues from its end.
        mEditTextSearch.setSelection(lpName.length());

    }

    @Override
    protected void initData() {

    }

    private class SearchListener implements TextView.OnEditorActionListener,
            View.OnClickListener, TextWatcher {


        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // Pressing the keyboard search key reuses onClick with the edit text, which
                // searches the current trimmed text without clearing it.
                onClick(mEditTextSearch);
                return true;
            }
            return false;
        }

        @Override
        public void onClick(View v) {
            // Clearing the text runs afterTextChanged, which empties the list and cancels the
            // task; the trimmed word is then empty, so no new search starts.
            if (v.getId() == R.id.lp_search_editText_del) {
                mEditTextSearch.setText("");
            }
            String word = mEditTextSearch.getText().toString().trim();
            if (!TextUtils.isEmpty(word)) {
                updateKeyWord(word);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Whitespace-only input counts as empty, for example "   " trims to length 0.
            if (s.toString().trim().length() == 0) {
                //隐藏删除搜索框，清空列表
                clearInput.setVisibility(View.GONE);
                mListAdapter.clear();
                mListView.setVisibility(View.GONE);
                noDataText.setVisibility(View.VISIBLE);
                if (mSearchTask != null) {
                    mSearchTask.cancel(true);
                }
            } else {
                clearInput.setVisibility(View.VISIBLE);
                mListView.setVisibility(View.VISIBLE);
                // Each edit that leaves non-empty text starts a fresh search, so a search runs on
                // every keystroke.
                updateKeyWord(s.toString().trim());
            }

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {


        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }
    }

    /**
     * Only one SearchTask runs at a time, because the previous one is cancelled before the new one
     * is created.
     */
    public void updateKeyWord(String word) {
        // The task reads this field when it runs rather than taking the word as an argument, so
        // the field must be set before execute().
        mCurrentKeyword = word;
        if (mSearchTask != null) {
            mSearchTask.cancel(true);
        }
        // Old rows are cleared at once, so stale matches are not shown while the new request runs.
        mListAdapter.clear();

        mSearchTask = new SearchTask(this);
        mSearchTask.execute();
    }

    /**
     * Holds the latest task so that updateKeyWord and afterTextChanged can cancel it.
     */
    private SearchTask mSearchTask;

    public String mCurrentKeyword;
    public Search mSearch;

    private class SearchTask extends CommonAsyncTask<Search> {

        private static final boolean DEBUG = false;
        private static final String TAG = "SearchTrendTask";

        public SearchTask(Context context) {
            super(context);
        }

        View.OnKeyListener mOnKeyListener = new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    mSearchTask.cancel(true);
                    return true;
                }
                return false;
            }
        };


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }


        @Override
        public void onAfterDoInBackgroup(Search result) {
            mSearch = result;
            // mSearch is never left null after a result: a missing response becomes an empty
            // Search.
            if (mSearch == null) {
                mSearch = new Search();
            }


            mListAdapter.clear();

            // A null result, a null keyword list, or an empty one all lead to the no-data view.
            if (result == null || result.getAssociateKeyword() == null
                    || result.getAssociateKeyword().size() <= 0) {
                noDataText.setVisibility(View.VISIBLE);
                mListView.setVisibility(View.GONE);
            } else {
                noDataText.setVisibility(View.GONE);
                mListView.setVisibility(View.VISIBLE);
                mListAdapter.addAll(result.getAssociateKeyword());
            }
        }

        @Override
        public Search onDoInBackgroup() throws IOException {
            try {
                // The search always uses the "newhouse" category together with the current
                // keyword.
                Call<Search> searchCall = RetrofitSingleton.create(BaseUrlService.class).getSearchResult(mCurrentKeyword, "newhouse");
                Response<Search> execute = searchCall.execute();
                return execute.body();
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }
    }

    public class ResultListAdapter extends ArrayAdapter<AssociateKeyword> {
        private static final String TAG = "ResultListAdapter";
        private static final boolean DEBUG = false;

        public ResultListAdapter(Context context) {
            super(context, R.layout.fragment_search_result_list_item);
        }

        /**
         * Binds a row by writing the keyword's name and location into the two TextViews of the
         * recycled convertView.
         */
        @Override
        public View attachDataToView(int position, AssociateKeyword info,
                                     View convertView) {
            String location = info.getLocation();
            TextView name = (TextView) convertView
                    .findViewById(R.id.fragment_search_result_list_item_name);
            TextView subway = (TextView) convertView
                    .findViewById(R.id.fragment_search_result_list_item_location);
            name.setText(info.getName());
            subway.setText(location);
            return convertView;
        }
    }
}
