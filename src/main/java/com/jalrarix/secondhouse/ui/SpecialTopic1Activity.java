/*
 * Topic list screen that shows a paged list of second-hand houses for the tag of the SpecialInfo
 * passed to start, with a header image, swipe-to-refresh and load-more. A refresh zips a block
 * request with page 1 of the topic list and rebuilds the adapter data, placing the block among the
 * houses. Load-more requests the next page and appends it. refreshData alone updates the list, the
 * empty view and the load-more state, and currentPage is shared by both fetch paths.
 */
package com.jalrarix.secondhouse.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.jalrarix.common.util.ScreenUtil;
import com.jalrarix.library.adapter.util.recyclerview.MultiItemTypeLoadMoreAdapter;
import com.jalrarix.library.ui.base.BaseCompatActivity;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.RxAndroidUtils;
import com.jalrarix.library.ui.secondsell.adapter.item.SecondHouseItem;
import com.jalrarix.library.ui.secondsell.adapter.item.YiXiangContactItem;
import com.jalrarix.library.ui.util.StatusBarUtil;
import com.jalrarix.library.ui.views.CatchLinearLayoutManager;
import com.jalrarix.library.ui.views.RecyclerDividerDecoration;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.model.Block;
import com.jalrarix.newhouse.model.SecondHouse;
import com.jalrarix.newhouse.model.SecondSpecialModel;
import com.jalrarix.newhouse.model.SepcialTopicModel;
import com.jalrarix.newhouse.model.SpecialTopicModel;
import com.jalrarix.secondhouse.R;
import com.jalrarix.secondhouse.databinding.ActivitySpecialTopic1Binding;
import com.jalrarix.taofang.net.http.BaseUrlService;
import com.jalrarix.taofang.net.model.BaseRoot;
import com.jalrarix.taofang.net.service.NewRentTFUrlService;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;

/**
 * 二手新房专题页
 */
public class SpecialTopic1Activity extends BaseCompatActivity {

    private ActivitySpecialTopic1Binding binding;

    /**
     * Topic info read from the launching intent; its module name titles the header and its tag
     * selects the list.
     */
    private SecondSpecialModel.SpecialInfo model;
    /**
     * Page size sent with every list request, also used as the threshold for turning on load-more
     * after a refresh.
     */
    private int pageSize = 20;
    /**
     * One-based page index, reset to 1 on refresh and increased before each load-more request.
     */
    private int currentPage = 1;
    private MultiItemTypeLoadMoreAdapter muAdapter;
    /**
     * Adapter behind the recycler view; its data can mix SecondHouse entries with one Block, drawn
     * through the delegates registered in initData.
     */
    private MultiItemTypeLoadMoreAdapter adapter;
    private static final String MODEL = "model";

    /**
     * This is the only shown way to put the model extra; initView reads it back and uses it at
     * once, so launching without it fails.
     */
    public static void start(Context context, Serializable model) {
        Intent intent = new Intent(context, SpecialTopic1Activity.class);
        intent.putExtra(MODEL, model);
        context.startActivity(intent);
    }

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_special_topic_1);
        binding.headView.getBtn_left().setOnClickListener(v -> finish());
        StatusBarUtil.setStatusBarColorWithPaddingTop(this, Color.WHITE);
    }

    @Override
    protected void initView() {
        // The extra must be a SecondSpecialModel.SpecialInfo, because the cast fails for any other
        // Serializable.
        model = (SecondSpecialModel.SpecialInfo) getIntent().getSerializableExtra(MODEL);
        binding.headView.setTvTitleText(model.getModule_name());
    }

    @Override
    protected void initData() {
        binding.swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        binding.swipeRefreshLayout.setOnRefreshListener(() -> fetchData(true));

        CatchLinearLayoutManager layoutManager = new CatchLinearLayoutManager(this);
        RecyclerDividerDecoration mPorterDuffDecoration = new RecyclerDividerDecoration(Color.parseColor("#f6f6f6"), ScreenUtil.dip2px(this, 1));
        // No divider is drawn after the last row.
        mPorterDuffDecoration.setExcludeLast(true);
        binding.recyclerviewContent.addItemDecoration(mPorterDuffDecoration);
        binding.recyclerviewContent.setLayoutManager(layoutManager);
        adapter = new MultiItemTypeLoadMoreAdapter(this, new ArrayList());
        adapter.addItemViewDelegate(new SecondHouseItem().setType(2));
        adapter.addItemViewDelegate(new YiXiangContactItem());
        // Reaching the end of the list asks for the next page.
        adapter.setOnLoadMoreListener(() -> fetchData(false));
        binding.recyclerviewContent.setAdapter(adapter);

        // The spinner is shown for the first load, and refreshData turns it off.
        binding.swipeRefreshLayout.setRefreshing(true);
        fetchData(true);
    }

    public void onRxError(int reqId, boolean b, RxAndroidUtils.RxErrorType rxErrorType) {

    }

    private void fetchData(boolean isRefresh) {
        if (isRefresh) {
            currentPage = 1;
            // zip emits only when both requests succeed, combining the block and page 1 into one
            // SpecialTopicModel so that refreshData handles them together.
            Observable.zip(RetrofitSingleton.create(BaseUrlService.class)
                            .getBlockByidX("461048"),
                    RetrofitSingleton.create(NewRentTFUrlService.class)
                            .getSpecialTopicList(model.getTag(), pageSize, currentPage), (block, root) -> {
                        SpecialTopicModel specialTopicModel = new SpecialTopicModel();
                        specialTopicModel.setBlock(block);
                        specialTopicModel.setModel(root);
                        return specialTopicModel;
                    })
                    .compose(RxAndroidUtils.asyncAndError(this))
                    .subscribe(specialTopicModel -> refreshData(isRefresh, specialTopicModel));
        } else {
            // The page number is advanced before the request is sent, and the result carries no
            // block.
            currentPage = currentPage + 1;
            RetrofitSingleton.create(NewRentTFUrlService.class)
                    .getSpecialTopicList(model.getTag(), pageSize, currentPage)
                    .compose(RxAndroidUtils.asyncAndError(this))
                    .subscribe(root -> {
                        SpecialTopicModel specialTopicModel = new SpecialTopicModel();
                        specialTopicModel.setModel(root);
                        refreshData(false, specialTopicModel);
                    });
        }
    }

    private void refreshData(boolean isRefresh, SpecialTopicModel specialTopicModel) {
        // The spinner stops on every result, whether from a refresh or from load-more.
        binding.swipeRefreshLayout.setRefreshing(false);
        BaseRoot<SepcialTopicModel> model = specialTopicModel.getModel();
        Block block = specialTopicModel.getBlock();
        // A missing response body or data clears the list and shows the empty view on refresh; on
        // load-more it is ignored.
        if (model != null && model.getData() != null) {
            SepcialTopicModel data = model.getData();
            if (isRefresh) {
                // The header image appears only when the response has a URL; an empty URL leaves
                // the header as it was.
                if (!TextUtils.isEmpty(data.getImgUrl())) {
                    binding.rlTopBg.setVisibility(View.VISIBLE);
                    binding.hdvBg.setImageUrl(data.getImgUrl(), false);
                }
                List<SecondHouse> list = data.getList();
                if (list != null && list.size() > 0) {
                    binding.nodataLayout.setVisibility(View.GONE);
                    adapter.getDatas().clear();
                    adapter.getDatas().addAll(list);
                    if (block != null) {
                        // With at least four houses, the block goes after the fourth one: with 20
                        // houses it lands at index 4, giving 21 rows. With 3 houses it is appended
                        // as the fourth row.
                        if (list.size() >= 4) {
                            adapter.getDatas().add(4, block);
                        } else {
                            adapter.getDatas().add(block);
                        }
                        adapter.setLoadMoreEnable(list.size() >= pageSize + 1);
                    }
                    // Load-more stays on only when page 1 came back full: 20 of 20 turns it on,
                    // and 19 turns it off.
                    adapter.setLoadMoreEnable(list.size() >= pageSize);
                    adapter.notifyDataWithFooterSetChanged();
                } else {
                    adapter.getDatas().clear();
                    adapter.notifyDataWithFooterSetChanged();
                    adapter.setLoadMoreEnable(false);
                    // nodataLayout is hidden again when a later refresh returns data.
                    binding.nodataLayout.setVisibility(View.VISIBLE);

                }
            } else {
                // Load-more appends the new page after the existing rows without moving the block,
                // and an empty page changes nothing.
                List<SecondHouse> list = data.getList();
                if (list != null && list.size() > 0) {
                    adapter.getDatas().addAll(list);
                    adapter.notifyDataWithFooterSetChanged();
                    // A full page of 20 keeps load-more on, and a shorter page ends paging.
                    adapter.setLoadMoreEnable(list.size() >= 20);
                }
            }
        } else {
            // When load-more gets no data, the rows already shown stay in place.
            if (isRefresh) {
                adapter.getDatas().clear();
                adapter.notifyDataWithFooterSetChanged();
                adapter.setLoadMoreEnable(false);
                binding.nodataLayout.setVisibility(View.VISIBLE);
            }
        }
    }
}
