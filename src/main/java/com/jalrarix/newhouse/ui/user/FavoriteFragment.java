/*
 * Shows the user's saved favorites of one kind (new houses, second-hand sale listings, rentals or
 * news) in a pull-to-refresh list, and lets the user open or delete entries. The kind comes from
 * the "type" argument that newInstance sets. onViewStateRestored picks the adapter and starts the
 * first refresh, and loadData hands paging to one of four nested FavoriteTask subclasses that
 * fetch from the server and toggle the no-data view. Detail screens are opened for a result so the
 * list reloads when the user returns. House deletions run through DeleteTask and news deletions
 * through FavNewsTask, and each removes the row from the shared adapter only in its completion
 * callback.
 */
package com.jalrarix.newhouse.ui.user;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrarix.core.adapter.BaseListAdapter;
import com.jalrarix.core.bean.common.CommonResultInfo;
import com.jalrarix.core.inter.ConfirmDialogListener;
import com.jalrarix.core.task.BaseListAsyncTask;
import com.jalrarix.core.util.ActivityUtil;
import com.jalrarix.core.util.RefreshInfo;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshBase;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshListView;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.api.HttpApi;
import com.jalrarix.newhouse.application.NewHouseApplication;
import com.jalrarix.newhouse.fragment.AznCollectionFragment;
import com.jalrarix.newhouse.model.House;
import com.jalrarix.newhouse.model.SecondHouse;
import com.jalrarix.newhouse.task.FavNewsTask;
import com.jalrarix.newhouse.ui.fragment.BaseFragment;
import com.jalrarix.newhouse.ui.newhome.NewHouseDetailActivity;
import com.jalrarix.newhouse.ui.newhome.adapter.NewHouseAdapter;
import com.jalrarix.newhouse.ui.news.NewsDispatchActivity;
import com.jalrarix.newhouse.ui.secondrent.SecondRentDetailActivity;
import com.jalrarix.newhouse.ui.secondsell.SecondSellDetailActivity;
import com.jalrarix.newhouse.ui.user.adapter.FavSecondListAdapter;
import com.jalrarix.newhouse.ui.user.adapter.NewsFavoriteAdapter;
import com.jalrarix.newhouse.ui.util.CustomDialogUtil;
import com.jalrarix.newhouse.ui.views.TaofangAsyncTask;
import com.jalrarix.taofang.net.model.BaseRoot;
import com.jalrarix.taofang.net.model.NewsFavoriteItem;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class FavoriteFragment extends BaseFragment {

    /**
     * Request code for every detail screen. onActivityResult reloads the list whenever this code
     * comes back, whatever the resultCode.
     */
    public static final int REQUEST_CODE_DETAIL = 101;

    /**
     * Allowed values of the "type" argument. Each selects an adapter, a loading task and the item
     * class that click handlers cast to. RENT_BLOCK is served by AznCollectionFragment rather than
     * this class.
     */
    public static final String NEW_HOUSE = "new_house";
    public static final String SECOND_HOUSE = "second_house";
    public static final String RENT_HOUSE = "rent_house";
    public static final String RENT_BLOCK = "rent_block";
    public static final String NEWS = "news";

    private PullToRefreshListView listView;
    private View noDataView;
    private TextView noDataText;
    /**
     * Created once in onViewStateRestored according to type and kept when the view is rebuilt, so
     * loaded rows survive. Click, delete and load code all assume it is already non-null.
     */
    private BaseListAdapter adapter;
    private String type;

    /**
     * Paging state shared with the load tasks. Its refresh flag tells them whether to load the
     * first page again or fetch the next one.
     */
    private RefreshInfo refreshInfo;

    /**
     * Any value other than the five constants, null included, throws RuntimeException. The type is
     * stored under "type", which initView reads back. For RENT_BLOCK a different fragment class
     * receives the same bundle.
     */
    public static Fragment newInstance(String type) {
        if (!NEW_HOUSE.equals(type) && !SECOND_HOUSE.equals(type) && !RENT_HOUSE.equals(type) && !RENT_BLOCK.equals(type) && !NEWS.equals(type))
            throw new RuntimeException("wrong type");

        Bundle args = new Bundle();
        args.putString("type", type);
        Fragment fragment;

        if (RENT_BLOCK.equals(type)) {
            fragment = new AznCollectionFragment();
        } else {
            fragment = new FavoriteFragment();
        }
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable
    Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_favorite_refresh, container, false);
        initView(rootView);
        return rootView;
    }

    private void initView(View rootView) {
        // getArguments() must be non-null here, so instances need to be built through newInstance
        // or otherwise given a "type" argument.
        type = getArguments().getString("type");
        noDataView = rootView.findViewById(R.id.nodata_layout);
        noDataText = (TextView) rootView.findViewById(R.id.tv_nodata);
        // Both branches set the same message. showNoData and the delete callbacks later replace it
        // with a type-specific text.
        if ("news".equals(type)){
            noDataText.setText(R.string.text_newhouse_nofav_msg);
        }else {
            noDataText.setText(R.string.text_newhouse_nofav_msg);
        }
        ((ImageView) noDataView.findViewById(R.id.iv_nodata)).setImageResource(R.drawable.ico_nodata);

        listView = (PullToRefreshListView) rootView.findViewById(R.id.list_view);
        listView.getActureListView().setBackgroundColor(getResources().getColor(R.color.white));
        // Pulling down reloads from the first page. Pulling up loads the next page. Both paths go
        // through loadData with the shared refreshInfo.
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
            @Override
            public void onHeaderRefresh() {
                refresh();
            }

            @Override
            public void onFooterRefresh() {
                loadMore();
            }
        });


        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position,
                                    long id) {

                Intent intent = new Intent();
                // Stays null until a branch picks the detail activity for the current type. Each
                // branch casts the adapter item to the model class that type's adapter holds.
                Class<?> cls = null;
                if (type.equals(NEWS)) {
                    cls = NewsDispatchActivity.class;
                    intent.putExtra("id", ((NewsFavoriteItem) adapter.getItem(position)).getNews_id());
                } else if (type.equals(NEW_HOUSE)) {
                    House info = (House) adapter.getItem(position);
                    cls = NewHouseDetailActivity.class;

                    intent.putExtra("h_id", info.getH_id());
                    intent.putExtra("channel", info.getH_channel_new());
                } else {
                    // Sale and rental favorites share the SecondHouse model. A null item is
                    // ignored without opening anything.
                    final SecondHouse info = (SecondHouse) adapter.getItem(position);
                    if (info == null) {
                        return;
                    }
                    String status = info.getStatus();
                    // status "2": the listing has expired, only offer to remove it
                    if (!TextUtils.isEmpty(status) && status.equals("2")) {
                        showDeleteHouseItemDialog(position);
                        return;
                    }
                    if (type.equals(RENT_HOUSE)) {
                        cls = SecondRentDetailActivity.class;
                        intent.putExtra("id", info.getId());
                    } else if (type.equals(SECOND_HOUSE)) {
                        cls = SecondSellDetailActivity.class;
                        intent.putExtra("id", info.getId());
                    }
                    intent.putExtra("FROM_BLOCK_LIST", "");
                }

                intent.setClass(getActivity(), cls);
                // Opened for a result so that onActivityResult reloads the favorites from page one
                // after the detail screen closes.
                startActivityForResult(intent, REQUEST_CODE_DETAIL);
            }
        });

        // A long press offers a single delete option at index 0. News items go through
        // FavNewsTask; every other type goes through DeleteTask. Returning true consumes the event
        // so the plain click handler does not also run.
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                String[] items = new String[1];
                items[0] = "删除";

                new AlertDialog.Builder(getActivity())
                        .setItems(items, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                if (which == 0) {
                                    if (type.equals(NEWS)) {
                                        deleteFavoriteNews(position);
                                    } else {
                                        delFavoriteHouse(position);
                                    }
                                }
                            }
                        }).create().show();

                return true;
            }
        });
    }

    /**
     * Confirmation for expired second-hand listings. The positive button deletes the favorite at
     * the given position; the negative button only closes the dialog.
     */
    private void showDeleteHouseItemDialog(final int position) {
        CustomDialogUtil.showCustomerDialog(getActivity(), R.string.app_title, R.string.text_expired_text, R.string.text_login_dialog_confirm, R.string.dialog_button_cancel, new ConfirmDialogListener() {
            @Override
            public void onPositive(DialogInterface dialog) {
                delFavoriteHouse(position);
            }

            @Override
            public void onNegative(DialogInterface dialog) {
            }
        });
    }

    /**
     * The server delete runs on a TaofangAsyncTask. The adapter row at this position is removed
     * only if the result reports success.
     */
    private void delFavoriteHouse(int position) {
        new DeleteTask(getActivity(), position).execute();
    }

    private void deleteFavoriteNews(final int position) {
        // The item is read at call time, so its news id is fixed before the asynchronous task
        // runs.
        final NewsFavoriteItem item = (NewsFavoriteItem) adapter.getItem(position);
        FavNewsTask favNewsTask = new FavNewsTask(getActivity(), null, item.getNews_id(), 2);
        favNewsTask.setOnFinishListener(new FavNewsTask.OnFinishListener() {
            @Override
            public void onFinish(int type) {
                // The row is removed by the position captured at long-press time. Once the adapter
                // is empty, the no-data view is shown with the second-hand/news text.
                adapter.remove(position);
                adapter.notifyDataSetChanged();
                if (adapter.getCount() == 0) {
                    noDataView.setVisibility(View.VISIBLE);
                    noDataText.setText(R.string.text_second_nofav_msg);
                }

            }
        });
        favNewsTask.execute();
    }

    /**
     * type was set in initView during onCreateView, so it is available here. On first creation the
     * adapter is null: refreshInfo and the adapter matching type are created, attached, and page
     * one is loaded. When the view is rebuilt while this instance survives, the existing adapter
     * and its rows are reattached without reloading. The pull header is reset, and the empty
     * message is restored if no rows remain.
     */
    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);

        if (adapter == null) {

            refreshInfo = new RefreshInfo();

            if (NEW_HOUSE.equals(type)) {
                adapter = new NewHouseAdapter(getActivity());
                // Only the new-house list sets a page size here. The other types keep
                // RefreshInfo's default.
                refreshInfo.setAvgpage(10);
            } else if (SECOND_HOUSE.equals(type)) {
                adapter = new FavSecondListAdapter(getActivity(), "sell");
            } else if (RENT_HOUSE.equals(type)) {
                adapter = new FavSecondListAdapter(getActivity(), "rent");
            } else if (NEWS.equals(type)) {
                adapter = new NewsFavoriteAdapter(getActivity());
            }

            listView.setAdapter(adapter);
            refresh();
        } else {
            listView.setAdapter(adapter);
            listView.getHeaderLayout().reset();
            if (adapter.getCount() == 0) {
                noDataView.setVisibility(View.VISIBLE);
                if (NEW_HOUSE.equals(type)) {
                    noDataText.setText(R.string.text_newhouse_nofav_msg);
                } else if (SECOND_HOUSE.equals(type)) {
                    noDataText.setText(R.string.text_second_nofav_msg);
                } else if (RENT_HOUSE.equals(type)) {
                    noDataText.setText(R.string.text_second_nofav_msg);
                } else if (NEWS.equals(type)) {
                    noDataText.setText(R.string.text_second_nofav_msg);
                }
            }
        }
    }

    /**
     * requestCode is the only value checked. resultCode and data are ignored, so any return from a
     * detail screen triggers a full reload.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE_DETAIL) {
            refresh();
        }
    }

    /**
     * refreshInfo must already exist, which onViewStateRestored ensures. The load task reads this
     * flag to decide between starting over and appending.
     */
    private void refresh() {
        refreshInfo.refresh = true;
        loadData();
    }

    private void loadMore() {
        refreshInfo.refresh = false;
        loadData();
    }

    /**
     * Each call starts a new task that receives the shared list view, refreshInfo, adapter and
     * no-data view. The fragment keeps no reference to the task.
     */
    private void loadData() {
        if (NEW_HOUSE.equals(type)) {
            new GetNewHouseFavTask(getActivity(), listView, refreshInfo, adapter, noDataView).execute();
        } else if (SECOND_HOUSE.equals(type)) {
            new GetSecondHouseFavTask(getActivity(), listView, refreshInfo, adapter, noDataView).execute();
        } else if (RENT_HOUSE.equals(type)) {
            new GetRentHouseFavTask(getActivity(), listView, refreshInfo, adapter, noDataView).execute();
        } else if (NEWS.equals(type)) {
            new GetNewsFavTask(getActivity(), listView, refreshInfo, adapter, noDataView).execute();
        }
    }

    /**
     * Deletes one house favorite in the background and updates the list on completion, showing the
     * delete-loading text while it runs. pos is an adapter index captured when the delete was
     * chosen. It is used both to look up the item in the background and to remove the row
     * afterwards.
     */
    private class DeleteTask extends TaofangAsyncTask<CommonResultInfo> {

        private int pos;

        public DeleteTask(Context context, int pos) {
            super(context, R.string.text_delete_loading);
            this.pos = pos;
        }

        @Override
        public void onAfterDoInBackgroup(CommonResultInfo result) {
            // A null result is reported as a delete failure, and the list is left unchanged.
            if (result == null) {
                ActivityUtil.showToast(context, R.string.text_delete_fail);

            } else {
                // Result codes 1 and 2 both count as success and remove the row. Any other code
                // shows the server's message, or the generic failure text when that message is
                // empty.
                if (result.getResult() == 1 || result.getResult() == 2) {
                    adapter.remove(pos);
                    adapter.notifyDataSetChanged();

                    // Only the three house types are handled here because news deletions never go
                    // through this task.
                    if (adapter.getCount() <= 0) {
                        noDataView.setVisibility(View.VISIBLE);
                        if (NEW_HOUSE.equals(type)) {
                            noDataText.setText(R.string.text_newhouse_nofav_msg);
                        } else if (SECOND_HOUSE.equals(type)) {
                            noDataText.setText(R.string.text_second_nofav_msg);
                        } else if (RENT_HOUSE.equals(type)) {
                            noDataText.setText(R.string.text_second_nofav_msg);
                        }
                    }
                } else {
                    if (TextUtils.isEmpty(result.getMsg())) {
                        ActivityUtil.showToast(context, R.string.text_delete_fail);
                    } else {
                        ActivityUtil.showToast(context, result.getMsg());
                    }

                }
            }
        }

        @Override
        public CommonResultInfo onDoInBackgroup() throws IOException {
            return deleteFav(pos);
        }

        /**
         * For new houses, the value returned by favNewHouse with "away" is not read; result is set
         * to 1 once the call returns. Sale and rental favorites are removed by id with "sell" or
         * "rent", and the CommonResultInfo returned by the server is passed back unchanged. For
         * any other type, the fresh CommonResultInfo is returned as it was built.
         */
        private CommonResultInfo deleteFav(int position) throws IOException {
            CommonResultInfo result = new CommonResultInfo();
            if (type.equals(NEW_HOUSE)) {
                House info = (House) adapter.getItem(position);
                NewHouseApplication.getInstance().getApi().favNewHouse("away", info.getH_id(), info.getH_channel());
                result.setResult(1);

            } else if (type.equals(SECOND_HOUSE)) {
                SecondHouse info = (SecondHouse) adapter.getItem(position);
                result = NewHouseApplication.getInstance().getApi().removeFavSecondHouse(info.getId(), "sell");

            } else if (type.equals(RENT_HOUSE)) {
                SecondHouse info = (SecondHouse) adapter.getItem(position);
                result = NewHouseApplication.getInstance().getApi().removeFavSecondHouse(info.getId(), "rent");

            }
            return result;
        }
    }

    /**
     * Base for the four loaders. BaseListAsyncTask receives the list view, shared RefreshInfo and
     * adapter. This class keeps its own adapter reference and the no-data view to handle empty
     * results. Subclasses supply the fetch and a type-specific empty message.
     */
    static abstract class FavoriteTask<T> extends BaseListAsyncTask<T> {

        protected BaseListAdapter listAdapter;
        protected View noDataView;

        public FavoriteTask(Context context, PullToRefreshListView listView, RefreshInfo listRefresh, BaseListAdapter adapter, View noDataView) {
            super(context, listView, listRefresh, adapter);
            listAdapter = adapter;
            this.noDataView = noDataView;
        }

        @Override
        protected void onAfterRefresh(List<T> list) {
            if (list != null && !list.isEmpty()) {
                if (noDataView != null)
                    noDataView.setVisibility(View.GONE);
            } else {
                listAdapter.clear();
                listAdapter.notifyDataSetChanged();
                showNoData();
            }
        }

        /**
         * Default empty state with a fixed text. Every subclass overrides it with its own string
         * resource and leaves the image set in initView in place.
         */
        public void showNoData() {
            if (noDataView != null) {
                noDataView.setVisibility(View.VISIBLE);
                ((ImageView) noDataView.findViewById(R.id.iv_nodata)).setImageResource(R.drawable.ico_nodata);
                ((TextView) noDataView.findViewById(R.id.tv_nodata)).setText("暂无收藏");

            }
        }
    }

    /**
     * Fetches one page of news favorites through the OkHttp API, using the page and page size held
     * in the shared RefreshInfo.
     */
    private static class GetNewsFavTask extends FavoriteTask<NewsFavoriteItem> {

        public GetNewsFavTask(Context context, PullToRefreshListView listView, RefreshInfo listRefresh, BaseListAdapter adapter, View noDataView) {
            super(context, listView, listRefresh, adapter, noDataView);
        }

        @Override
        public List<NewsFavoriteItem> onDoInBackgroup() throws IOException {
            // An IOException or a null BaseRoot yields null. A response with no data yields an
            // empty list. onAfterRefresh treats both the same way.
            try {
                BaseRoot<List<NewsFavoriteItem>> result = NewHouseApplication.getInstance().getOkHttpApi().getMyFavoriteNews(listRefresh.getPage(), listRefresh.getAvgpage());
                if (result != null) {
                    return result.getData() != null ? result.getData() : new ArrayList<>();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void showNoData() {
            if (noDataView != null) {
                noDataView.setVisibility(View.VISIBLE);
                ((TextView) noDataView.findViewById(R.id.tv_nodata)).setText(R.string.text_second_nofav_msg);

            }
        }
    }

    /**
     * Fetches one page of rental favorites by passing "rent" to the same list call the sale loader
     * uses. Any exception is printed and null is returned.
     */
    private static class GetRentHouseFavTask extends FavoriteTask<SecondHouse> {

        public GetRentHouseFavTask(Context context, PullToRefreshListView listView, RefreshInfo listRefresh, BaseListAdapter adapter, View noDataView) {
            super(context, listView, listRefresh, adapter, noDataView);
        }

        @Override
        public List<SecondHouse> onDoInBackgroup() throws IOException {
            List<SecondHouse> favSecondHouseList = null;
            try {
                favSecondHouseList = ((HttpApi) NewHouseApplication.getInstance().getApi())
                        .getFavSecondHouseList("rent", listRefresh.getPage(), listRefresh.getAvgpage());

            } catch (Exception e) {
                e.printStackTrace();
            }
            return favSecondHouseList;
        }

        @Override
        public void showNoData() {
            if (noDataView != null) {
                noDataView.setVisibility(View.VISIBLE);
                ((TextView) noDataView.findViewById(R.id.tv_nodata)).setText(R.string.text_second_nofav_msg);

            }
        }
    }

    /**
     * Same fetch as the rental loader but with "sell". Any exception is printed and null is
     * returned, which leads to the empty state.
     */
    private static class GetSecondHouseFavTask extends FavoriteTask<SecondHouse> {

        public GetSecondHouseFavTask(Context context, PullToRefreshListView listView, RefreshInfo listRefresh, BaseListAdapter adapter, View noDataView) {
            super(context, listView, listRefresh, adapter, noDataView);
        }

        @Override
        public List<SecondHouse> onDoInBackgroup() throws IOException {
            List<SecondHouse> favSecondHouseList = null;
            try {
                favSecondHouseList = ((HttpApi) NewHouseApplication.getInstance().getApi())
                        .getFavSecondHouseList("sell", listRefresh.getPage(), listRefresh.getAvgpage());

            } catch (Exception e) {
                e.printStackTrace();
            }
            return favSecondHouseList;
        }

        @Override
        public void showNoData() {
            if (noDataView != null) {
                noDataView.setVisibility(View.VISIBLE);
                ((TextView) noDataView.findViewById(R.id.tv_nodata)).setText(R.string.text_second_nofav_msg);

            }
        }
    }

    /**
     * Fetches one page of new-house favorites through getFavNewHouseList. Any exception is printed
     * and null is returned.
     */
    private static class GetNewHouseFavTask extends FavoriteTask<House> {

        public GetNewHouseFavTask(Context context, PullToRefreshListView listView, RefreshInfo listRefresh, BaseListAdapter adapter, View noDataView) {
            super(context, listView, listRefresh, adapter, noDataView);
        }

        @Override
        public List<House> onDoInBackgroup() throws IOException {
            List<House> favNewHouseList = null;
            try {
                favNewHouseList = ((HttpApi) NewHouseApplication.getInstance().getApi())
                        .getFavNewHouseList(true, listRefresh.getPage(), listRefresh.getAvgpage());

            } catch (Exception e) {
                e.printStackTrace();
            }
            return favNewHouseList;
        }

        /**
         * Uses the new-house empty message instead of the text shared by the second-hand and news
         * loaders.
         */
        @Override
        public void showNoData() {
            if (noDataView != null) {
                noDataView.setVisibility(View.VISIBLE);
                ((TextView) noDataView.findViewById(R.id.tv_nodata)).setText(R.string.text_newhouse_nofav_msg);

            }
        }
    }
}
