/*
 * Looks up how many wiki ("baike") and Q&A matches a search keyword has, and shows each count as a
 * tappable row. updateKeyWord resets the rows to placeholders, cancels any running SearchTask and
 * starts a new one. The task fetches a BaseRoot<PreSearch> on a background thread over one of two
 * network paths, then hands the data to bindData, which hides rows with no matches and shows the
 * no-data view when both rows are hidden. mSearchTask is shared by the fragment and the task, and
 * the task clears it when it finishes or is cancelled. The listener hears when a search starts and
 * ends, and when a row is tapped.
 */
package com.jalrarix.newhouse.ui.fangboshi;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonSyntaxException;
import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.core.task.CommonAsyncTask;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.application.NewHouseApplication;
import com.jalrarix.newhouse.profile.AppProfile;
import com.jalrarix.newhouse.ui.fragment.BaseFragment;
import com.jalrarix.taofang.net.model.BaseRoot;
import com.jalrarix.taofang.net.model.PreSearch;
import com.jalrarix.taofang.net.service.FbsNewUrlService;

import java.io.IOException;

import org.apache.http.ParseException;

public class FbsSearchNumFragment extends BaseFragment {
    private static final String TAG = "SearchResultFragment";
    public static final String SEARCH_KEYWORD = "Search_Keyword";
    private static final boolean DEBUG = false;
   

    //数据处理
   
   
    private SearchTask mSearchTask;
    /**
     * Set before each task starts, because the task reads it on its background thread and the row
     * clicks pass it to the listener.
     */
    public String mCurrentKeyword;

    private TextView qaNumView,wikiNumView;
    private View qaLayout,wikiLayout,noDataView;
    private View divider1,divider2;
    /**
     * The arguments Bundle is empty; the keyword arrives later through updateKeyWord.
     */
    public static FbsSearchNumFragment newInstance() {
        FbsSearchNumFragment f = new FbsSearchNumFragment();
        Bundle args = new Bundle();
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
       
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The views found here are used by updateKeyWord and bindData, so updateKeyWord must not
        // be called before this method has run.
        View rootView = inflater.inflate(R.layout.fbs_search_num_fragment, container, false);
        noDataView = rootView.findViewById(R.id.no_data_layout);
        ((TextView)rootView.findViewById(R.id.tv_nodata)).setText("无相关搜索结果");
        ((ImageView) noDataView.findViewById(R.id.iv_nodata)).setImageResource(R.drawable.ico_no_net);
        wikiLayout = rootView.findViewById(R.id.layout_wiki_search_result);
        qaLayout = rootView.findViewById(R.id.layout_qa_search_result);
        wikiLayout.setOnClickListener(mSearchClickListener);
        qaLayout.setOnClickListener(mSearchClickListener);
        wikiNumView = (TextView) rootView.findViewById(R.id.fbs_wiki_search_result);
        qaNumView = (TextView) rootView.findViewById(R.id.fbs_qa_search_result);
        divider1 = rootView.findViewById(R.id.divider1);
        divider2 = rootView.findViewById(R.id.divider2);
        // The ask button casts the parent fragment to FbsSearchFragment, so this fragment must be
        // nested inside one.
        noDataView.findViewById(R.id.ask).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsAgent.onCustomClick(getClass().getName(), "fbs-ssy-tw", null);
                ((FbsSearchFragment)FbsSearchNumFragment.this.getParentFragment()).startAsk();
            }
        });

        return rootView;
    }

    public void updateKeyWord(String keyword) {
        // A search starts when the keyword changes or no task is pending. For example, a repeat of
        // "学区" while its task is running is ignored, but once that task has cleared mSearchTask,
        // the same keyword searches again. A null keyword throws here.
        if (!keyword.equals(mCurrentKeyword)||mSearchTask==null) {
            noDataView.setVisibility(View.GONE);
            wikiLayout.setVisibility(View.VISIBLE);
            divider1.setVisibility(View.VISIBLE);
            qaLayout.setVisibility(View.VISIBLE);
            divider2.setVisibility(View.VISIBLE);

            // Assigned before execute() so the new task queries this keyword rather than the
            // previous one.
            mCurrentKeyword = keyword;
            // cancel(true) asks the older request to stop, so only the newest search should feed
            // the rows.
            if(mSearchTask != null){
                mSearchTask.cancel(true);
            }
            mSearchTask = new SearchTask(getActivity());
            mSearchTask.execute();
            if (mSearchStatusListener != null) {
                mSearchStatusListener.onSearchStart(keyword);
            }
            // The ellipsis placeholders stay until bindData writes the counts.
            wikiNumView.setText("…");
            qaNumView.setText("…");
        }

    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("mCurrentKeyword", mCurrentKeyword);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        // A search still running when the fragment stops is cancelled, so its result is never
        // bound.
        super.onStop();
        if(mSearchTask != null){
            mSearchTask.cancel(true);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    private class SearchTask extends CommonAsyncTask<BaseRoot<PreSearch>> {

        private static final String TAG = "SearchTrendTask";
        private static final boolean DEBUG = false;

        public SearchTask(Context context) {
            super(context);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public void onAfterDoInBackgroup(BaseRoot<PreSearch> result) {
            if (result != null) {
                // A result code of 1 with data present counts as success, and only this path
                // notifies onSearchFinish.
                if (1 == result.getResult() && result.getData() != null) {
                    try {
                        // The counts arrive as strings. For example, "12" and "3" report a total
                        // of "15" to analytics. A non-numeric count throws, and the empty catch
                        // skips only the analytics call, so bindData still runs.
                        int baikeCount = Integer.valueOf(result.getData().getBaike());
                        int qaCount = Integer.valueOf(result.getData().getQa());
                        AnalyticsAgent.onSearch(mCurrentKeyword,
                                "6",
                                String.valueOf(baikeCount + qaCount));
                    } catch (Exception e) {
                    }
                    bindData(result.getData());
                    if(mSearchStatusListener !=null){
                        mSearchStatusListener.onSearchFinish(result.getData());
                    }
                } else {
                	// A response with any other code is shown the same way as no matches.
                	bindData(new PreSearch());
                }
            } else {
                // A null response (a failed request) is bound as an empty PreSearch too, so the
                // no-data view shows in place of the placeholders.
                bindData(new PreSearch());
            }
            // Clearing the task lets updateKeyWord run the same keyword again.
            mSearchTask = null;
        }

        @Override
        protected void onCancelled(Object o) {
            super.onCancelled(o);
            mSearchTask = null;
        }

        @Override
        public BaseRoot<PreSearch> onDoInBackgroup() throws IOException {
            try {
            	  BaseRoot<PreSearch> result;
            	  // When this config flag is 1, the request goes through the Retrofit service;
            	  // otherwise it uses the application's OkHttp API.
            	  if(AppProfile.FBS_NEW_OLD_ENTRANCE_CONFIG == 1){
            		  FbsNewUrlService restService = RetrofitSingleton.getInstance().create(FbsNewUrlService.class);
            		  // execute() blocks on this background thread. Retrofit returns a null body
            		  // for an unsuccessful HTTP response, and that null flows to the failure
            		  // branch.
            		  result = restService.preSearch(mCurrentKeyword).execute().body();
            	  }else{
            		  result = ((NewHouseApplication) mApplication).getOkHttpApi().fbsPreSearch(mCurrentKeyword);
            	  }
            	  return result;  
            } catch (ParseException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }
    }

    private void bindData(PreSearch data) {
    	if(data != null){
			// The counts are shown as the server's strings, with no number parsing.
			wikiNumView.setText(data.getBaike());
			qaNumView.setText(data.getQa());
			// An empty or "0" count hides that row together with its divider. For example, baike
			// "0" and qa "5" hide the wiki row and keep the Q&A row visible.
			if(TextUtils.isEmpty(data.getBaike()) || "0".equals(data.getBaike())){
			   wikiLayout.setVisibility(View.GONE);
			   divider1.setVisibility(View.GONE);
			}else{
			   divider1.setVisibility(View.VISIBLE);
			   wikiLayout.setVisibility(View.VISIBLE);
			}
			if(TextUtils.isEmpty(data.getQa()) || "0".equals(data.getQa())){
			   qaLayout.setVisibility(View.GONE);
			   divider2.setVisibility(View.GONE);
			}else{
			   qaLayout.setVisibility(View.VISIBLE);
			   divider2.setVisibility(View.VISIBLE);
			}
			// The no-data view appears only when both rows are hidden, and it takes the place of
			// the empty rows.
			if(!(wikiLayout.getVisibility() == View.GONE && 
					qaLayout.getVisibility() == View.GONE)){
				noDataView.setVisibility(View.GONE);
			}else{
				noDataView.setVisibility(View.VISIBLE);
			}
       }
    }
    private View.OnClickListener mSearchClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The listener is called without a null check, so setSearchStatusListener must have
            // been called before a row can be tapped.
            if (v.getId() == R.id.layout_wiki_search_result) {
                mSearchStatusListener.onWikiClick(mCurrentKeyword);
            } else if (v.getId() == R.id.layout_qa_search_result) {
                mSearchStatusListener.onQaClick(mCurrentKeyword);
            }
        }
    };

    SearchStatusListener mSearchStatusListener;

    public void setSearchStatusListener(SearchStatusListener listener) {
        mSearchStatusListener = listener;
    }

    /**
     * Callbacks run on the UI thread: onSearchStart fires from updateKeyWord, and onSearchFinish
     * fires only on a successful response.
     */
    public interface SearchStatusListener {
        void onSearchStart(String keyword);

        void onSearchFinish(PreSearch preSearch);

        void onQaClick(String keyword);

        void onWikiClick(String keyword);
    }
}
