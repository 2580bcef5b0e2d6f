/*
 * Shows a paged, pull-to-refresh list of News from the "/shop/spdg/" endpoint and opens a news
 * screen when a row is tapped. Refresh resets mPage to 1 and load-more increments it; both call
 * request(), which sends the current page number and page size. On page 1 a good response replaces
 * the list, while later pages are appended. Load-more stays enabled only while pages come back
 * full.
 */
package com.jalrarix.library.ui.news;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.library.R;
import com.jalrarix.library.adapter.NewsSPDaoGouAdapter;
import com.jalrarix.library.databinding.ActivityNewsSpDaogouBinding;
import com.jalrarix.library.ui.adapter.RecyclerAdapter;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.RxAndroidUtils;
import com.jalrarix.library.ui.util.StatusBarUtil;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.model.News;
import com.jalrarix.taofang.net.http.BaseUrlService;
import com.jalrarix.taofang.net.model.common.BaseRootList;

public class NewsSPDaoGouActivity extends BaseCommonActivity {

    private ActivityNewsSpDaogouBinding binding;
    private NewsSPDaoGouAdapter newsSPDaoGouAdapter;
    /**
     * One-based page number, shared by refresh and load-more.
     */
    private int mPage = 1;
    /**
     * Also the threshold for load-more: a page with fewer items than this ends paging.
     */
    private int pageSize = 20;

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_news_sp_daogou);

        StatusBarUtil.setStatusBarColorWithPaddingTop(this, Color.WHITE);
    }

    @Override
    protected void initView() {
        binding.swipeRefreshLayout.setOnRefreshListener(() -> {
            mPage = 1;
            request();
        });
        binding.headView.getBtn_left()
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        binding.recyclerviewContent.setLayoutManager(linearLayoutManager);
        newsSPDaoGouAdapter = new NewsSPDaoGouAdapter(this);
        binding.recyclerviewContent.setAdapter(newsSPDaoGouAdapter);
        newsSPDaoGouAdapter.setOnItemClickListener(position -> {
                    startActivity(NewsUtils.getActivityIntent(NewsSPDaoGouActivity.this, newsSPDaoGouAdapter.getItem(position), 1));
                }
        );
        newsSPDaoGouAdapter.setOnLoadMoreListener(new RecyclerAdapter.OnLoadMoreListener() {
            @Override
            public void loadMore() {
                mPage++;
                request();
            }
        });
    }

    @Override
    protected void initData() {
        // The refresh spinner is started by hand for the first load, because it does not start on
        // its own when nothing was pulled.
        binding.swipeRefreshLayout.setRefreshing(true);
        request();
    }

    private void request() {
        RetrofitSingleton
                .create(BaseUrlService.class)
                .spMessage("/shop/spdg/", String.valueOf(mPage), String.valueOf(pageSize))
                .compose(RxAndroidUtils.<BaseRootList<News>>asyncAndError(this))
                .subscribe(result -> {
                    binding.swipeRefreshLayout.setRefreshing(false);
                    // A response counts as data only when result is 1 and the list is non-empty,
                    // otherwise it falls to the else branch.
                    if (result != null && result.getResult() == 1 && result.getData() != null && result.getData().size() > 0) {
                        if (mPage == 1) {
                            binding.recyclerviewContent.setVisibility(View.VISIBLE);
                            binding.nodataLayout.setVisibility(View.GONE);
                            // Only a first page clears the adapter, so refreshed data replaces the
                            // old rows instead of being added to them.
                            newsSPDaoGouAdapter.clear();
                        }
                        newsSPDaoGouAdapter.add(result.getData());
                        // For example 20 items with pageSize 20 keeps load-more on, while 13 items
                        // turns it off.
                        newsSPDaoGouAdapter.enableLoadMore(result.getData().size() >= pageSize);
                        newsSPDaoGouAdapter.notifyDataSetChanged();
                    } else {
                        // An empty or failed later page leaves the rows already shown and changes
                        // nothing; only an empty first page shows the no-data layout.
                        if (mPage == 1) {
                            binding.recyclerviewContent.setVisibility(View.GONE);
                            binding.nodataLayout.setVisibility(View.VISIBLE);
                        }

                    }

                });
    }
}
