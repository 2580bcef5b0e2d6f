/*
 * Lets the user look up an item by keyword and returns the chosen item's id and name to the
 * calling activity as the result. Every non-blank text change goes through updateKeyWord, which
 * cancels the running SearchTask, empties the list and starts a new task. The task fetches JSON
 * from the application's API in the background and parses it with Gson into a Search. The result
 * then fills ResultListAdapter, or the no-data view is shown. SearchListener drives searches from
 * typing, the keyboard's search key and the clear button. It shares mCurrentKeyword with the task,
 * which reads the field when it runs.
 */
package com.jalrarix.newhouse.ui.news;

import android.content.Context;
import android.content.Intent;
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

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.core.task.CommonAsyncTask;
import com.jalrarix.core.view.HeadNavigateView;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.adapter.ArrayAdapter;
import com.jalrarix.newhouse.api.SoapService;
import com.jalrarix.newhouse.application.NewHouseApplication;
import com.jalrarix.newhouse.model.AssociateKeyword;
import com.jalrarix.newhouse.model.Search;

import java.io.IOException;

import org.apache.http.ParseException;

public class NewsLPSearchActivity extends BaseCommonActivity {
	
	private HeadNavigateView headView;

	private static final String TAG = "NewsLPSearchActivity";
    private static final boolean DEBUG = false;
    
    public static final String LPID="lpid";
    public static final String LPNAME="lpname";
	private String lpName;

    private static ImageView clearInput;
    /*搜索视图 Start*/
    private EditText mEditTextSearch;
    private TextView noDataText;
    private ResultListAdapter mListAdapter;
    private ListView mListView;
    private SearchTask mSearchTask;
    private SearchListener mSearchListener;
    /*搜索视图 End*/

    public Search mSearch;
    /**
     * Set by updateKeyWord and read by SearchTask in the background, so a task queries whatever
     * keyword is stored at the moment it runs.
     */
    public String mCurrentKeyword;
    
    
	@Override
	protected void preparedCreate(Bundle bundle) {
		setContentView(R.layout.activity_news_lpsearch);
	}

	@Override
	protected void initView() {
		headView = (HeadNavigateView)findViewById(R.id.head_view);
		headView.getBtn_left().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				// Hides the soft keyboard before closing, but only if the window already has a
				// decor view.
				View viewInput = getWindow().peekDecorView();  
				  
				if(viewInput != null)  
				{  
					InputMethodManager inputmananger = (InputMethodManager)getSystemService(  
							Context.INPUT_METHOD_SERVICE);  
                   
					inputmananger.hideSoftInputFromWindow(v.getWindowToken(), 0);  
       	        
				}  
				finish();
			}
		});
		// The LPNAME extra must be present, because its length is used below to place the cursor.
		lpName=getIntent().getStringExtra(LPNAME);
		noDataText = (TextView)findViewById(R.id.no_data_layout);
		mEditTextSearch = (EditText) findViewById(R.id.lp_search_editText);
		mSearchListener = new SearchListener();
		mEditTextSearch.setOnEditorActionListener(mSearchListener);
		// One SearchListener handles the keyboard action, text changes and the clear button. It is
		// attached before the setText call below, so the prefilled name fires afterTextChanged and
		// starts a search at once when it is not blank.
		mEditTextSearch.addTextChangedListener(mSearchListener);
		clearInput = (ImageView) findViewById(R.id.lp_search_editText_del);
		clearInput.setOnClickListener(mSearchListener);
		mListView = (ListView)findViewById(R.id.news_lp_listview);
		mListAdapter = new ResultListAdapter(this);
		mListView.setAdapter(mListAdapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View view, int position, long arg3) {
				AssociateKeyword item = mListAdapter.getItem(position);
				Intent intent = new Intent();
				// The picked item's id and name go back under LPID and LPNAME together with
				// RESULT_OK.
				intent.putExtra(LPID, item.getHId());
				intent.putExtra(LPNAME, item.getName());
				setResult(RESULT_OK, intent);
				View viewInput = getWindow().peekDecorView();  
				  
				if(viewInput != null)  
				{  
					InputMethodManager inputmananger = (InputMethodManager)getSystemService(  
							Context.INPUT_METHOD_SERVICE);  
                   
					inputmananger.hideSoftInputFromWindow(view.getWindowToken(), 0);  
       	        
				}  
 			    
				finish();
			}
		});
		mEditTextSearch.setText(lpName);
		mEditTextSearch.setSelection(lpName.length());
	}

	@Override
	protected void initData() {
	}

	
	
	 /**
     * 显示数据通知
     * @param keyword
     */
    public void updateKeyWord(String keyword) {
        // Any running task is cancelled and the list emptied before a new task starts. The keyword
        // is stored first, because the task reads the field rather than taking an argument.
        mCurrentKeyword = keyword;
        if (mSearchTask != null) {
            mSearchTask.cancel(true);
        }
        //先清楚adapter数据
        mListAdapter.clear();
        mSearchTask = new SearchTask(this);
        mSearchTask.execute();
    }
    
    private class SearchTask extends CommonAsyncTask<Search> {
        private static final String TAG = "SearchTrendTask";
        private static final boolean DEBUG = false;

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
        public void onAfterDoInBackgroup(Search search) {
            // A null result is replaced by an empty Search, so mSearch is never null after a run.
            // The list is still filled from the original argument.
            mSearch = search;
            if (mSearch == null) {
                mSearch = new Search();
            }
            mListAdapter.clear();
            // The list is shown only when at least one keyword came back; a null or empty result
            // switches to the no-data view.
            if (search != null && search.getAssociateKeyword() != null && search.getAssociateKeyword().size() > 0) {
            	noDataText.setVisibility(View.GONE);
            	mListView.setVisibility(View.VISIBLE);
                mListAdapter.addAll(search.getAssociateKeyword());
            } else {
            	noDataText.setVisibility(View.VISIBLE);
            	mListView.setVisibility(View.GONE);
            }
        }

        @Override
        public Search onDoInBackgroup() throws IOException {
            try {
                // The keyword comes from mCurrentKeyword at run time, and the fixed string
                // "newhouse" is passed as the second argument.
                String result = ((NewHouseApplication)mApplication).getApi().getSearchResult(mCurrentKeyword,"newhouse");
                if(result!=null){
                	Gson gson = SoapService.getGson();
                	return gson.fromJson(result, Search.class);
                }else{
                	// A null response becomes an empty Search, which the UI shows as no data.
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
            // Every exception is printed and turned into null, which onAfterDoInBackgroup handles
            // like an empty result.
            return null;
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
         * Fills one row from an AssociateKeyword: the name goes in the name view and the location
         * in the location view. The row view it receives is returned unchanged.
         */
        @Override
        public View attachDataToView(int itemViewType, AssociateKeyword data, View view) {
            String text = data.getLocation() ;
            TextView name = (TextView)view.findViewById(R.id.fragment_search_result_list_item_name);
            TextView location = (TextView)view.findViewById(R.id.fragment_search_result_list_item_location);
            name.setText(data.getName());
            location.setText(text);
            return view;
        }
    }
    
    private class SearchListener implements TextView.OnEditorActionListener, View.OnClickListener, TextWatcher {

		@Override
		public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
			// The keyboard's search key reuses the click path with the edit text as the source, so
			// it searches the trimmed text without clearing it.
			if (actionId == EditorInfo.IME_ACTION_SEARCH) {//点击搜索
				onClick(NewsLPSearchActivity.this.mEditTextSearch);
				return true;
			}
			return false;
		}

		@Override
		public void onClick(View v) {
			// For the clear button, emptying the text fires afterTextChanged, which hides the
			// button and cancels the search. The keyword read next is then empty, so no new search
			// starts.
			if(v.getId()==R.id.lp_search_editText_del){
				mEditTextSearch.setText("");
			}
			String keyword = mEditTextSearch.getText().toString().trim();//关键词
			// Blank or whitespace-only input never starts a search from a click.
			if (!TextUtils.isEmpty(keyword)) {
				updateKeyWord(keyword);
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			// Blank text resets the screen to the no-data state and cancels any running task. Any
			// other text searches at once, so each keystroke replaces the previous search: typing
			// "ab" starts a search for "a" and then cancels it in favour of "ab".
			if (s.toString().trim().length() == 0) {
				clearInput.setVisibility(View.GONE);
				mListAdapter.clear();
				mListView.setVisibility(View.GONE);
				noDataText.setVisibility(View.VISIBLE);
				if(mSearchTask!=null){
					mSearchTask.cancel(true);
				}
			}else{
				clearInput.setVisibility(View.VISIBLE);
				mListView.setVisibility(View.VISIBLE);
				updateKeyWord(s.toString().trim());
			}
		}
    }
}
