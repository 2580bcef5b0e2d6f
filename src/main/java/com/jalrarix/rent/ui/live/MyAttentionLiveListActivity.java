/*
 * Shows the signed-in user's followed live streams in a pull-to-refresh list, with a normal mode
 * and a delete mode for unfollowing selected items or clearing invalid houses. initData and
 * onResume start the refresh layout, and its onRefresh resets page and calls requestData. The
 * response goes to setData, which replaces or appends the adapter's items and toggles the empty
 * view. changeMode(MODE_NORMAL) then syncs the header button and delete bar. After a successful
 * delete or clear, the screen returns to normal mode and posts another refresh, which reloads the
 * list from the server.
 */
package com.jalrarix.rent.ui.live;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.jalrarix.library.adapter.util.recyclerview.MultiItemTypeLoadMoreAdapter;
import com.jalrarix.library.model.FiltrateTransBean;
import com.jalrarix.library.profile.UserProfile;
import com.jalrarix.library.tool.CollectionUtil;
import com.jalrarix.library.ui.base.BaseCompatActivity;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.RxAndroidUtils;
import com.jalrarix.library.ui.popup.dialog.ModalDialog;
import com.jalrarix.library.ui.util.StatusBarUtil;
import com.jalrarix.library.ui.views.CatchLinearLayoutManager;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.model.RentLiveBean;
import com.jalrarix.newhouse.util.ApiUtils;
import com.jalrarix.rent.R;
import com.jalrarix.rent.databinding.ActivityMyAttentionLiveListBinding;
import com.jalrarix.taofang.net.service.NewRentUrlService;

import java.util.ArrayList;
import java.util.List;

import jellyrefresh.JellyRefreshLayout;
import jellyrefresh.SimpleJellyRefreshListener;

import org.apache.commons.lang3.StringUtils;

/**
 * Registered as an ARouter route; the inject call in preparedCreate is what binds any routed
 * fields on this instance.
 */
@Route(path = "/rent/myAttentionLiveList", extras = 1)
public class MyAttentionLiveListActivity extends BaseCompatActivity {
    /**
     * These mode values are also passed straight to the adapter's own changeMode, so both sides
     * must agree on them.
     */
    public static final int MODE_NORMAL = 1;
    public static final int MODE_DELETE = 2;
    private List<RentLiveBean> mList;
    public MultiItemTypeLoadMoreAdapter<RentLiveBean> mAdapter;
    /**
     * Only updated by changeMode when the list has data, so the header toggle acts on the last
     * mode applied to a non-empty list.
     */
    private int currentMode = MODE_NORMAL;

    /**
     * Reset to 1 by each refresh and incremented by load-more; setData reads it to choose between
     * replacing and appending items.
     */
    public int page = 1;
    /**
     * With this value, setData enables load-more only if one response holds Integer.MAX_VALUE
     * items, so the load-more footer stays off for any real list.
     */
    int pageSize = Integer.MAX_VALUE;
    private static final String SEPARATOR = ",";
    private ActivityMyAttentionLiveListBinding binding;

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        ARouter.getInstance().inject(this);
        // binding is assigned here and used by every later method, so this must run before
        // initView and initData.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_my_attention_live_list);
        StatusBarUtil.setStatusBarColorWithPaddingTop(this, Color.WHITE);
    }

    @Override
    protected void initView() {
        binding.headView.getBtn_left().setOnClickListener(v -> finish());
        // The right header button toggles between the two modes; changeMode ignores the switch
        // while the list is empty.
        binding.headView.getBtn_right().setOnClickListener(v -> {
            if (MODE_NORMAL == currentMode) {
                changeMode(MODE_DELETE);
            } else if (MODE_DELETE == currentMode) {
                changeMode(MODE_NORMAL);
            }
        });
        // The empty-state link opens the rent list with a preset filter bean passed as the
        // "request" extra.
        binding.includeNoData.tvNodataMore.setOnClickListener(v -> {
            FiltrateTransBean filtrateTransBean = new FiltrateTransBean();
            filtrateTransBean.house_special = "直播看房";
            filtrateTransBean.originFrom = "个人";
            filtrateTransBean.advert_type = "14";
            ARouter.getInstance()
                    .build("/rent/rentList")
                    .withSerializable("request", filtrateTransBean)
                    .navigation();
        });
        binding.rvList.setLayoutManager(new CatchLinearLayoutManager(this, RecyclerView.VERTICAL, false));
        // The cast requires the RecyclerView's default animator; disabling change animations keeps
        // rows from flashing on the frequent whole-list notifies below.
        DefaultItemAnimator animator = (DefaultItemAnimator) binding.rvList.getItemAnimator();
        animator.setSupportsChangeAnimations(false);
        binding.rvList.setHasFixedSize(true);
        binding.rvList.setNestedScrollingEnabled(false);
        mList = new ArrayList<>();
        // setData writes directly into the adapter's own list through getDatas, so that list is
        // the one on screen.
        mAdapter = new MyAttentionLiveListAdapter(this, new ArrayList<>());
        mAdapter.setOnLoadMoreListener(() -> {
            // Load-more advances the page before requesting, so setData appends instead of
            // clearing.
            page++;
            requestData();
        });

        ((MyAttentionLiveListAdapter) mAdapter).setListener(() -> {
            // Select-all is checked only when every item is selected: 3 items with 3 selected
            // checks it, 2 of 3 clears it, and an empty list always clears it.
            List<String> selectedZbIds = ((MyAttentionLiveListAdapter) mAdapter).getSelectedZbIds();
            if (CollectionUtil.hasData(selectedZbIds)
                    && CollectionUtil.hasData(mAdapter.getDatas())
                    && selectedZbIds.size() == mAdapter.getDatas().size()) {
                binding.tvAllSelect.setSelected(true);
            } else {
                binding.tvAllSelect.setSelected(false);
            }
            mAdapter.notifyDataWithFooterSetChanged();
        });

        // Flips every item's selection and the select-all view together so they stay in step.
        binding.tvAllSelect.setOnClickListener(v -> {
            if (binding.tvAllSelect.isSelected()) {
                ((MyAttentionLiveListAdapter) mAdapter).setAllItemState(false);
                binding.tvAllSelect.setSelected(false);
            } else {
                ((MyAttentionLiveListAdapter) mAdapter).setAllItemState(true);
                binding.tvAllSelect.setSelected(true);
            }
        });
        binding.tvClearInvalid.setOnClickListener(v -> {
            List<String> invalidHouseIds = ((MyAttentionLiveListAdapter) mAdapter).getInvalidHouseIds();
            // An empty invalid list only shows a toast; the confirm dialog opens only when there
            // is something to clear.
            if (!CollectionUtil.hasData(invalidHouseIds)) {
                ToastUtils.showShort("当前无已失效房源");
            } else {
                new ModalDialog.Builder()
                        .content("确定要清除吗？")
                        .left("取消")
                        .light(ModalDialog.LightType.RIGHT)
                        .right("确定")
                        .rightClick(v1 -> {
                            RetrofitSingleton.create(NewRentUrlService.class)
                                    .clearInvalidHouse(UserProfile.instance().getUserId())
                                    .compose(RxAndroidUtils.asyncAndDialog(this, "清除无效房源中...", -1, (req, error, message) -> {
                                    }))
                                    .subscribe(result -> {
                                        // On success, the screen leaves delete mode and reloads;
                                        // the server message is preferred over the fixed text in
                                        // both the success and the failure case.
                                        if (ApiUtils.isSuccess(result)) {
                                            changeMode(MODE_NORMAL);
                                            // The refresh is posted 150 ms later instead of
                                            // starting it at once.
                                            binding.mRef.postDelayed(() -> binding.mRef.startRefreshing(true), 150);
                                            if (!TextUtils.isEmpty(result.getMsg())) {
                                                ToastUtils.showShort(result.getMsg());
                                            } else {
                                                ToastUtils.showShort("删除成功");
                                            }
                                        } else if (result != null && !TextUtils.isEmpty(result.getMsg())) {
                                            ToastUtils.showShort(result.getMsg());
                                        } else {
                                            ToastUtils.showShort("删除失败");
                                        }
                                    }, e -> {
                                    });
                        })
                        .build(this)
                        .show();
            }
        });
        binding.tvDelete.setOnClickListener(v -> {
            // Both id lists are read when the button is clicked, before the dialog opens, so the
            // request sends the selection as it was at that moment.
            List<String> selectedZbIds = ((MyAttentionLiveListAdapter) mAdapter).getSelectedZbIds();
            List<String> selectedHouseIds = ((MyAttentionLiveListAdapter) mAdapter).getSelectedHouseIds();
            // Only the stream id list is checked for emptiness; the house id list is sent as
            // joined, even if empty.
            if (!CollectionUtil.hasData(selectedZbIds)) {
                ToastUtils.showShort("请选择要删除的内容");
            } else {
                new ModalDialog.Builder()
                        .content("确定要删除吗？")
                        .left("取消")
                        .light(ModalDialog.LightType.RIGHT)
                        .right("确定")
                        .rightClick(v12 -> {
                                    // Ids are joined into one comma-separated string, e.g.
                                    // ["a","b"] becomes "a,b"; house ids are joined the same way.
                                    String zbIds = StringUtils.join(selectedZbIds, SEPARATOR);
                                    String selectedHomeIds = StringUtils.join(selectedHouseIds, SEPARATOR);
                                    RetrofitSingleton.create(NewRentUrlService.class)
                                            .addOrCancelAttentionLive(UserProfile.instance().getUserId(), zbIds, 2, selectedHomeIds)
                                            .compose(RxAndroidUtils.asyncAndDialog(this, "取消关注中...", -1, (req, error, message) -> {
                                            }))
                                            .subscribe(result -> {
                                                // Handles the result the same way as the
                                                // clear-invalid request.
                                                if (ApiUtils.isSuccess(result)) {
                                                    changeMode(MODE_NORMAL);
                                                    binding.mRef.postDelayed(() -> binding.mRef.startRefreshing(true), 150);
                                                    if (!TextUtils.isEmpty(result.getMsg())) {
                                                        ToastUtils.showShort(result.getMsg());
                                                    } else {
                                                        ToastUtils.showShort("删除成功");
                                                    }
                                                } else if (result != null && !TextUtils.isEmpty(result.getMsg())) {
                                                    ToastUtils.showShort(result.getMsg());
                                                } else {
                                                    ToastUtils.showShort("删除失败");
                                                }
                                            }, e -> {
                                            });
                                }
                        )
                        .build(this)
                        .show();
            }
        });
        binding.rvList.setAdapter(mAdapter);
        binding.mRef.setRefreshListener(new SimpleJellyRefreshListener() {
            @Override
            public void onRefresh(final JellyRefreshLayout jellyRefreshLayout, boolean topToBottom) {
                // Every pull or programmatic refresh restarts from page 1, so setData clears the
                // old items first.
                page = 1;
                requestData();
            }
        });
    }

    /**
     * Normal mode shows a delete icon with no text, delete mode shows the text "取消" with no icon,
     * and any other value hides the button.
     */
    private void setHeadViewRightBtnStatus(int model) {
        if (MODE_NORMAL == model) {
            binding.headView.getBtn_right().setVisibility(View.VISIBLE);
            binding.headView.getBtn_right().setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.shanchu_black, 0);
            binding.headView.getBtn_right().setText("");
        } else if (MODE_DELETE == model) {
            binding.headView.getBtn_right().setVisibility(View.VISIBLE);
            binding.headView.getBtn_right().setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            binding.headView.getBtn_right().setText("取消");
        } else {
            binding.headView.getBtn_right().setVisibility(View.GONE);
        }
    }

    /**
     * Used when the list is empty, so neither mode's controls are offered.
     */
    public void hideRightBottomMenu() {
        binding.headView.getBtn_right().setVisibility(View.GONE);
        binding.llGroupDelete.setVisibility(View.GONE);
    }

    public void changeMode(int mode) {
        // The header is set before the empty check so that hideRightBottomMenu can override it.
        // With no data, currentMode is left unchanged. Asking for the current mode only refreshes
        // rows. Otherwise the mode is stored, the delete bar is toggled, and the adapter is told;
        // entering delete mode also clears select-all.
        setHeadViewRightBtnStatus(mode);
        if (!CollectionUtil.hasData(mAdapter.getDatas())) {
            hideRightBottomMenu();
            mAdapter.notifyDataWithFooterSetChanged();
            return;
        } else {
            if (currentMode == mode) {
                mAdapter.notifyDataWithFooterSetChanged();
                return;
            }
        }
        currentMode = mode;
        if (currentMode == MODE_NORMAL) {
            binding.llGroupDelete.setVisibility(View.GONE);
            ((MyAttentionLiveListAdapter) mAdapter).changeMode(MODE_NORMAL);
        } else if (currentMode == MODE_DELETE) {
            binding.llGroupDelete.setVisibility(View.VISIBLE);
            ((MyAttentionLiveListAdapter) mAdapter).changeMode(MODE_DELETE);
            binding.tvAllSelect.setSelected(false);
        }
    }

    @Override
    protected void initData() {
        // Runs before any data arrives, so the empty-list branch of changeMode hides the header
        // button and delete bar.
        changeMode(MODE_NORMAL);

        binding.mRef.postDelayed(() -> binding.mRef.startRefreshing(true), 150);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Each return to this screen posts a refresh, so the list reloads on every resume.
        binding.mRef.postDelayed(() -> binding.mRef.startRefreshing(true), 150);
    }

    private void requestData() {
        // The request sends only the user id and no page. Each outcome (error hook, result, or
        // throwable) stops the refresh animation if it is running.
        RetrofitSingleton.create(NewRentUrlService.class)
                .getMyAttentionLiveList(UserProfile.instance().getUserId())
                .compose(RxAndroidUtils.asyncAndError(this, -1, (req, error, message) -> {
                    if (binding.mRef.isRefreshing()) {
                        binding.mRef.finishRefreshing();
                    }
                }))
                .subscribe(result -> {
                    if (binding.mRef.isRefreshing()) {
                        binding.mRef.finishRefreshing();
                    }
                    if (ApiUtils.isSuccess(result)) {
                        // A failed result is handled as an empty response, which on page 1 shows
                        // the empty view; both branches then resync the mode controls.
                        setData(result.getData());
                        changeMode(MODE_NORMAL);
                    } else {
                        setData(null);
                        changeMode(MODE_NORMAL);
                    }
                }, e -> {
                    if (binding.mRef.isRefreshing()) {
                        binding.mRef.finishRefreshing();
                    }
                });
    }

    private void setData(List<RentLiveBean> list) {
        if (mList == null) {
            mList = new ArrayList<>();
        }
        // On page 1 the old items are cleared first. A null or empty list then shows the empty
        // view and returns early, leaving load-more as it was.
        if (page == 1) {
            mAdapter.getDatas().clear();
            mAdapter.notifyDataWithFooterSetChanged();

            if (!CollectionUtil.hasData(list)) {
                binding.llNoData.setVisibility(View.VISIBLE);
                binding.includeNoData.tvNodata.setText("你还没有关注任何直播");
                binding.includeNoData.tvNodataMore.setText("查看更多直播房源");
                binding.includeNoData.tvNodataMore.setVisibility(View.VISIBLE);
                return;
            }
        }
        // Past page 1, a null list only turns load-more off and keeps the existing items. Example:
        // page 1 with 4 items clears the list, adds 4, turns load-more off and hides the empty
        // view.
        if (list == null) {
            mAdapter.setLoadMoreEnable(false);
        } else {
            mAdapter.getDatas().addAll(list);
            mAdapter.setLoadMoreEnable(list.size() >= pageSize);
        }
        mAdapter.notifyDataWithFooterSetChanged();
        binding.llNoData.setVisibility(View.GONE);
    }
}
