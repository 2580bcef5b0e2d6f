/*
 * Shows how many encyclopedia (baike) articles and Q&A entries match a search keyword. When
 * neither has results, it shows a no-data view whose ask button hands off to the parent fragment.
 * A host calls updateKeyWord, which resets the rows, starts a SearchTask and shows placeholders.
 * The task fetches a PreSearch in the background, and on completion bindData hides any row whose
 * count is empty or zero. The fragment and its inner task share mCurrentKeyword and mSearchTask:
 * the task reads the keyword when it runs and clears mSearchTask when it ends or is cancelled.
 * Search start, search finish and row clicks are reported through an optional
 * SearchStatusListener.
 */
package com.jalrarix.library.ui.fangboshi;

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
import com.jalrarix.library.R;
import com.jalrarix.library.base.BaseFragment;
import com.jalrarix.library.profile.AppProfile;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.taofang.net.model.BaseRoot;
import com.jalrarix.taofang.net.model.PreSearch;
import com.jalrarix.taofang.net.service.FangBoShiUrlService;
import com.jalrarix.taofang.net.service.FbsNewUrlService;

import java.io.IOException;

import okhttp3.CacheControl;

import org.apache.http.ParseException;

public class FbsSearchNumFragment extends BaseFragment {
    public static final String SEARCH_KEYWORD = "Search_Keyword";

    private static final String TAG = "SearchResultFragment";
    private static final boolean DEBUG = false;

    /**
     * The arguments Bundle stays empty; the keyword arrives later through updateKeyWord.
     */
    public static FbsSearchNumFragment newInstance() {
        FbsSearchNumFragment fragment = new FbsSearchNumFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    private TextView wikiNumView;//百科文章数量
    private TextView qaNumView;//问答数量
    private View wikiLayout;
    private View qaLayout;
    private View divider1;
    private View divider2;

    /**
     * Set in updateKeyWord before each task is created. SearchTask reads it on its background
     * thread, and the row clicks pass it to the listener.
     */
    public String mCurrentKeyword; // 当前的搜索关键词
    /**
     * Non-null while a search is in progress. updateKeyWord uses it both to skip a repeated
     * keyword and to cancel the previous search.
     */
    private SearchTask mSearchTask; // 当前搜索任务
    private View noDataView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fbs_search_num_fragment, container, false);
        noDataView = view.findViewById(R.id.no_data_layout);
        ((TextView) view.findViewById(R.id.tv_nodata)).setText("无相关搜索结果");
        ((ImageView) noDataView.findViewById(R.id.iv_nodata)).setImageResource(R.drawable.ico_no_net);
        wikiLayout = view.findViewById(R.id.layout_wiki_search_result);
        qaLayout = view.findViewById(R.id.layout_qa_search_result);

        wikiLayout.setOnClickListener(mSearchClickListener);
        qaLayout.setOnClickListener(mSearchClickListener);

        wikiNumView = view.findViewById(R.id.fbs_wiki_search_result);
        qaNumView = view.findViewById(R.id.fbs_qa_search_result);
        divider1 = view.findViewById(R.id.divider1);
        divider2 = view.findViewById(R.id.divider2);
        // The ask button casts the parent fragment to FbsSearchFragment, so this fragment must be
        // hosted as a child of one; any other parent makes the cast fail.
        noDataView.findViewById(R.id.ask).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnalyticsAgent.onCustomClick(getClass().getName(),"fbs-ssy-tw",null);
                ((FbsSearchFragment)getParentFragment()).startAsk();
            }
        });
        return view;
    }

    /**
     * Must be called after onCreateView, since it touches the views, and with a non-null keyword,
     * since equals is called on it. The same keyword is searched again once the earlier task has
     * finished or been cancelled, because mSearchTask is null by then.
     */
    public void updateKeyWord(String keyword) {
        // 更新关键字
        // 关键字未变且搜索任务仍在进行时，不重复搜索
        // 该方法根据keyword更新UI
        if (keyword.equals(mCurrentKeyword) && mSearchTask != null) {
            return;
        }
        // Rows and dividers are made visible again so that a previous no-result state does not
        // carry over into the new search.
        noDataView.setVisibility(View.GONE);
        wikiLayout.setVisibility(View.VISIBLE);
        divider1.setVisibility(View.VISIBLE);
        qaLayout.setVisibility(View.VISIBLE);
        divider2.setVisibility(View.VISIBLE);
        // The keyword is stored before the task is created, so the new task queries this keyword
        // rather than the old one.
        mCurrentKeyword = keyword;
        if (mSearchTask != null) {
            mSearchTask.cancel(true);
        }
        mSearchTask = new SearchTask(getActivity());
        mSearchTask.execute();
        if (mSearchStatusListener != null) {
            mSearchStatusListener.onSearchStart(keyword);
        }
        // Placeholder shown until bindData replaces it. If the request fails, both rows are hidden
        // and the no-data view shows.
        wikiNumView.setText("…");
        qaNumView.setText("…");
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
        super.onStop();
        // Stopping cancels any running search. onCancelled then clears mSearchTask, so a later
        // updateKeyWord with the same keyword starts a fresh search.
        if (mSearchTask != null) {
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
        public BaseRoot<PreSearch> onDoInBackgroup() throws IOException {
            try {
                if (AppProfile.FBS_NEW_OLD_ENTRANCE_CONFIG == 1) {
                    return RetrofitSingleton.create(FbsNewUrlService.class).preSearch(mCurrentKeyword).execute().body();
                } else {
                    return RetrofitSingleton.create(FangBoShiUrlService.class).preSearch(mCurrentKeyword).execute(CacheControl.FORCE_NETWORK).body();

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
            return null;
        }

        /**
         * Only result code 1 with non-null data counts as a hit, and only that case is reported
         * through onSearchFinish. Every other case binds an empty PreSearch. mSearchTask is
         * cleared at the end so the same keyword can be searched again.
         */
        @Override
        public void onAfterDoInBackgroup(BaseRoot<PreSearch> preSearchBaseRoot) {
            // 此处更新UI
            if (preSearchBaseRoot != null) {
                if (1 == preSearchBaseRoot.getResult() && preSearchBaseRoot.getData() != null) {
                    try {
                        // The analytics count is the sum of both counts; for example, baike "12"
                        // and qa "3" give "15". A null or non-numeric count throws, and the empty
                        // catch skips only the analytics call, so binding still happens.
                        AnalyticsAgent.onSearch(mCurrentKeyword, "6", String.valueOf(Integer.valueOf(preSearchBaseRoot.getData().getBaike()) + Integer.valueOf(preSearchBaseRoot.getData().getQa())));
                    } catch (Exception e) {
                    }
                    FbsSearchNumFragment.this.bindData(preSearchBaseRoot.getData());
                    if (mSearchStatusListener != null) {
                        mSearchStatusListener.onSearchFinish(preSearchBaseRoot.getData());
                    }
                } else {
                    // 搜索数为0，布局显示为 没有找到相关内容，去问一问
                    FbsSearchNumFragment.this.bindData(new PreSearch());
                }
            } else {
                // A failed request (null) is bound as an empty PreSearch too, so the no-data view
                // shows in place of the placeholders.
                FbsSearchNumFragment.this.bindData(new PreSearch());

            }
            mSearchTask = null;
        }

        @Override
        protected void onCancelled(Object result) {
            super.onCancelled(result);
            mSearchTask = null;
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }
    }


    /**
     * Optional; every call site checks it for null before use.
     */
    SearchStatusListener mSearchStatusListener;

    public void setSearchStatusListener(SearchStatusListener searchStatusListener) {
        mSearchStatusListener = searchStatusListener;
    }

    /**
     * onSearchStart fires whenever a search is launched and onSearchFinish only for a successful
     * response. The click callbacks receive the keyword that is current at click time.
     */
    public interface SearchStatusListener {
        void onSearchStart(String keyword);

        void onSearchFinish(PreSearch result);

        void onWikiClick(String keyword);

        void onQaClick(String keyword);
    }

    /**
     * Null leaves the views as updateKeyWord set them.
     */
    private void bindData(PreSearch result) {
        // 绑定返回的数据
        if (result == null){
            return;
        }
        // Counts are shown as the returned strings. Rows whose count is null, empty or "0" are
        // hidden with a divider: the wiki row takes divider2 and the Q&A row takes divider1.
        wikiNumView.setText(result.getBaike());
        qaNumView.setText(result.getQa());
        if (TextUtils.isEmpty(result.getBaike()) || "0".equals(result.getBaike())) {
            wikiLayout.setVisibility(View.GONE);
            divider2.setVisibility(View.GONE);
        } else {
            divider2.setVisibility(View.VISIBLE);
            wikiLayout.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(result.getQa()) || "0".equals(result.getQa())) {
            qaLayout.setVisibility(View.GONE);
            divider1.setVisibility(View.GONE);
        } else {
            qaLayout.setVisibility(View.VISIBLE);
            divider1.setVisibility(View.VISIBLE);
        }
        // Reads the visibilities set just above, so the no-data view appears only when both counts
        // were empty or zero, for example baike "0" and qa "".
        if (wikiLayout.getVisibility() == View.GONE && qaLayout.getVisibility() == View.GONE) {
            noDataView.setVisibility(View.VISIBLE);
        } else {
            noDataView.setVisibility(View.GONE);
        }
    }

    /**
     * One listener serves both rows and dispatches on the clicked view's id. Clicks are ignored
     * while no SearchStatusListener is set.
     */
    private View.OnClickListener mSearchClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (mSearchStatusListener == null) {
                return;
            }
            if (view.getId() == R.id.layout_wiki_search_result) {
                mSearchStatusListener.onWikiClick(mCurrentKeyword);
            } else if (view.getId() == R.id.layout_qa_search_result) {
                mSearchStatusListener.onQaClick(mCurrentKeyword);
            }
        }
    };
}
