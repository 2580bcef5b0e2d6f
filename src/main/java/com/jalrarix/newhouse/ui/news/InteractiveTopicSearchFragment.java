/*
 * Turns typed text into a list of suggestions and hands the chosen one back to the calling
 * activity. SearchListener routes each non-blank text change, and the keyboard search action, into
 * updateKeyWord. That method stores mCurrentKeyword, cancels any running SearchTask, clears the
 * list and starts a new task. The task reads mCurrentKeyword in the background, parses the JSON
 * reply into a Search with Gson and shows at most 20 AssociateKeyword rows. Tapping a row sets
 * RESULT_OK with its id under LPID and finishes the activity, while blank input hides the list and
 * shows the empty view.
 */
package com.jalrarix.newhouse.ui.news;

import android.content.Context;
import android.content.Intent;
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

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.jalrarix.core.task.CommonAsyncTask;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.api.SoapService;
import com.jalrarix.newhouse.application.NewHouseApplication;
import com.jalrarix.newhouse.model.AssociateKeyword;
import com.jalrarix.newhouse.model.Search;
import com.jalrarix.newhouse.tool.InputUtils;
import com.jalrarix.newhouse.ui.fragment.BaseFragment;
import com.jalrarix.newhouse.ui.news.adapter.InteractiveTopicNewhouseSearchAdapter;

import java.io.IOException;

import org.apache.http.ParseException;

public class InteractiveTopicSearchFragment extends BaseFragment {
    /**
     * TAG
     */
    private static final String TAG = "SearchFragment";
    private static final boolean DEBUG = false;
    private View rootView;
    private SearchListener mSearchListener;
    private InteractiveTopicNewhouseSearchAdapter mListAdapter;
    // View Declaration
    private EditText mEditTextSearch;
    private ImageView ivKeywordDel;
    private String mCurrentKeyword;

    private ListView mListView;
    private LinearLayout no_data_layout;
    private ImageView left_image;
    /**
     * Last parsed result; each finished task sets it and never leaves it null.
     */
    public Search mSearch;

    /**
     * The task in flight; updateKeyWord and blank input cancel it before anything newer starts.
     */
    private SearchTask mSearchTask;

    public static final String LPCHANNEL = "lpchannel";
    public static final String LPID = "lpid";
    public static final String LPNAME = "lpname";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_interactive_newhouse_search, container, false);
        // initView must run first, because initData only toggles views that initView finds.
        initView();
        // PrepareData
        initData();

        return rootView;
    }

    private void initView() {
        left_image = (ImageView) rootView.findViewById(R.id.left_image);
        left_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 隐藏软键盘
                View viewInput = getActivity().getWindow().peekDecorView();
                // Hides the keyboard before finishing; peekDecorView returns null when the window
                // has no decor yet, and then the call is skipped.
                if (viewInput != null) {
                    InputMethodManager inputmanger = (InputMethodManager) getActivity().getSystemService(
                            Context.INPUT_METHOD_SERVICE);
                    inputmanger.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
                getActivity().finish();
            }
        });
        no_data_layout = (LinearLayout) rootView.findViewById(R.id.no_data_layout);

        mEditTextSearch = (EditText) rootView.findViewById(R.id.fragment_search_editText);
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
                // Positions map straight to adapter items, since this ListView has no header.
                AssociateKeyword item = mListAdapter.getItem(position);
                Intent intent = new Intent();
                // Only the selected id is returned, and the caller reads it under the LPID key.
                intent.putExtra(LPID, item.getHId());
                getActivity().setResult(getActivity().RESULT_OK, intent);
                View viewInput = getActivity().getWindow().peekDecorView();
                if (viewInput != null) {
                    InputMethodManager inputmanger = (InputMethodManager) getActivity().getSystemService(
                            Context.INPUT_METHOD_SERVICE);
                    inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
                getActivity().finish();
            }
        });
    }

    /**
     * Public so a keyword can be set from outside the text listener; each call cancels the
     * previous task before starting another.
     */
    public void updateKeyWord(String keyword) {
        this.mCurrentKeyword = keyword;
        if (mSearchTask != null) {
            mSearchTask.cancel(true);
        }
        // Clearing before the new task starts removes stale suggestions at once.
        mListAdapter.clear();
        mSearchTask = new SearchTask(getActivity());
        mSearchTask.execute();
    }

    private void initData() {
        // The screen starts in the empty state until a keyword returns results.
        no_data_layout.setVisibility(View.VISIBLE);
        mListView.setVisibility(View.GONE);
    }

    private class SearchTask extends CommonAsyncTask<Search> {

        /**
         * TAG
         */
        private static final String TAG = "SearchTrendTask";
        private static final boolean DEBUG = false;

        /**
         * The back key cancels the current search and consumes the event by returning true; other
         * keys pass through.
         */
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

        public SearchTask(Context context) {
            super(context);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public void onAfterDoInBackgroup(final Search r) {
            // mSearch becomes an empty Search when the task produced null, but the row check below
            // tests r itself, so a null result lands in the empty-state branch.
            mSearch = r;
            if (mSearch == null) {
                mSearch = new Search();
            }
            mListAdapter.clear();
            if (r != null && r.getAssociateKeyword() != null && r.getAssociateKeyword().size() > 0) {
                no_data_layout.setVisibility(View.GONE);
                mListView.setVisibility(View.VISIBLE);
                // Suggestions are capped at 20: a reply with 35 keeps entries 0 to 19, and a reply
                // with 12 is shown whole.
                if (r.getAssociateKeyword().size() > 20) {
                    mListAdapter.addAll(r.getAssociateKeyword().subList(0, 20));
                } else {
                    mListAdapter.addAll(r.getAssociateKeyword());
                }

                mListAdapter.notifyDataSetChanged();
            } else {
                no_data_layout.setVisibility(View.VISIBLE);
                mListView.setVisibility(View.GONE);
            }

        }

        @Override
        public Search onDoInBackgroup() throws IOException {
            String result = null;
            try {
                // The keyword is read from the field when the background work runs, not captured
                // when the task was created; it is passed together with the literal "newhouse".
                result = ((NewHouseApplication) mApplication).getApi().getSearchResult(mCurrentKeyword, "newhouse");
                if (result != null) {
                    Gson gson = SoapService.getGson();
                    Search trend = null;
                    trend = gson.fromJson(result, Search.class);
                    return trend;
                } else {
                    // A null reply yields an empty Search, which leads to the empty view.
                    return new Search();
                }
            } catch (ParseException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Any failure, bad JSON included, is printed and ends as null, which
            // onAfterDoInBackgroup treats as no suggestions.
            return null;
        }

        @Override
        protected void onNetworkUnavailable() {
            // With no network a long toast appears together with the empty view; the adapter was
            // already cleared by updateKeyWord.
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
    }

    private class SearchListener implements TextView.OnEditorActionListener, View.OnClickListener, TextWatcher {

        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            boolean ret = false;
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // The search action reuses the click path with the edit text, whose id selects the
                // submit branch below; returning true consumes the action.
                this.onClick(mEditTextSearch);
                ret = true;
            }
            return ret;
        }

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.fragment_search_editText_del) {
                // 清空输入框,并且拉起键盘
                mEditTextSearch.requestFocus();
                InputUtils.showSoftKeyboard(getActivity(), mEditTextSearch);
                // Setting empty text fires afterTextChanged, which hides this button, clears the
                // list and cancels the running task.
                mEditTextSearch.setText("");
            } else if (id == R.id.fragment_search_editText) {
                String keyword = mEditTextSearch.getText().toString().trim();
                // A blank keyword starts no search, but the keyboard is still hidden.
                if (!TextUtils.isEmpty(keyword)) {
                    updateKeyWord(keyword);
                }
                InputUtils.hideSoftKeyboard(getActivity(), mEditTextSearch);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        /*
         * 绑定搜索提示
         *
         * @see
         * android.text.TextWatcher#afterTextChanged(android.text.Editable)
         */
        @Override
        public void afterTextChanged(Editable s) {
            // Whitespace-only text counts as empty.
            if (s.toString().trim().length() == 0) {
                ivKeywordDel.setVisibility(View.GONE);
                mListAdapter.clear();
                mListView.setVisibility(View.GONE);
                no_data_layout.setVisibility(View.VISIBLE);
                if (mSearchTask != null) {
                    mSearchTask.cancel(true);
                }
            } else {
                ivKeywordDel.setVisibility(View.VISIBLE);
                mListView.setVisibility(View.VISIBLE);
                // Each non-blank edit starts a fresh search, so typing "abc" runs three tasks in
                // turn, each cancelling the one before; submitting afterwards searches the same
                // keyword again.
                updateKeyWord(s.toString().trim());
            }
        }
    }
}
