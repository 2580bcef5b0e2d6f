/*
 * Shows one user's saved favorites of a single kind (new houses, second-hand sales, rentals,
 * blocks, shops or news) in a pull-to-refresh list, and lets the user open, tick or remove
 * entries. newInstance checks the kind and stores it in the arguments. onAttach registers the
 * fragment with the host so the host can send edit commands through passDataToFragment.
 * onViewStateRestored builds the adapter once and starts the first load, and refresh and loadMore
 * hand paging to one of the FavoriteTask subclasses. Ticked rows are tracked as adapter positions
 * in chooseIndexList. The check listeners, DeleteTask, cancelFav and deleteFavoriteNews all share
 * that list, and it is cleared after a successful delete.
 */
package com.jalrarix.library.ui.user;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrarix.core.adapter.BaseListAdapter;
import com.jalrarix.core.inter.ConfirmDialogListener;
import com.jalrarix.core.task.BaseListAsyncTask;
import com.jalrarix.core.util.RefreshInfo;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshBase;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshListView;
import com.jalrarix.library.R;
import com.jalrarix.library.base.BaseFragment;
import com.jalrarix.library.fragment.mazn.AznCollectionFragment;
import com.jalrarix.library.profile.CityManager;
import com.jalrarix.library.profile.FunctionConf;
import com.jalrarix.library.profile.UserProfile;
import com.jalrarix.library.task.FavNewsTask;
import com.jalrarix.library.ui.im.NIMUtils;
import com.jalrarix.library.ui.newhome.NewHouseRefectorActivity;
import com.jalrarix.library.ui.newhome.adapter.NewHouseAdapter;
import com.jalrarix.library.ui.newhome.adapter.NewHouseAdapter.EditState;
import com.jalrarix.library.ui.news.NewsDispatchActivity;
import com.jalrarix.library.ui.secondhouse.adapter.HouseBlockAdapter;
import com.jalrarix.library.ui.secondhouse.adapter.HouseRentAdapter;
import com.jalrarix.library.ui.secondhouse.adapter.HouseSellAdapter;
import com.jalrarix.library.ui.secondrent.SecondRentDetailActivity;
import com.jalrarix.library.ui.shop.ShopDetailActivity;
import com.jalrarix.library.ui.shop.adapter.ShopFavAdapter;
import com.jalrarix.library.ui.user.adapter.NewsFavoriteAdapter;
import com.jalrarix.library.ui.user.fav.ActivityInteract;
import com.jalrarix.library.ui.user.fav.FragmentInteract;
import com.jalrarix.library.ui.util.CustomDialogUtil;
import com.jalrarix.library.ui.views.TaofangAsyncTask;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.model.Block;
import com.jalrarix.newhouse.model.House;
import com.jalrarix.newhouse.model.SecondHouse;
import com.jalrarix.taofang.net.http.BaseUrlService;
import com.jalrarix.taofang.net.http.SecondUpUrlService;
import com.jalrarix.taofang.net.model.BaseRoot;
import com.jalrarix.taofang.net.model.NewsFavoriteItem;
import com.jalrarix.taofang.net.model.ShopItem;
import com.jalrarix.taofang.net.service.NewsUrlService;
import com.jalrarix.taofang.net.service.SecondNewRentUrlService;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.CacheControl;

/**
 * The host drives edit mode through the FragmentInteract callback, and onAttach stores this
 * instance in the host's map under its type key so commands reach the right tab.
 */
public class FavoriteFragment extends BaseFragment implements FragmentInteract {
    /**
     * Kind keys accepted by newInstance and stored as the "type" argument. Every branch below
     * compares the field type against these keys, and the same key indexes the host's
     * fragmentInteractMap.
     */
    public static final String NEW_HOUSE = "new_house";
    public static final String SECOND_HOUSE = "second_house";
    public static final String RENT_HOUSE = "rent_house";
    public static final String RENT_BLOCK = "rent_block";
    public static final String NEWS = "news";
    public static final String BLOCK_HOUSE = "block_house";
    public static final String SHOPS = "shops";
    public static final String TYPE_ADD = "type_add";
    public static final String TYPE_CANCEL = "type_cancel";
    /**
     * Detail screens that can change a favorite are opened with this code, so that
     * onActivityResult reloads the list when they return.
     */
    public static final int REQUEST_CODE_DETAIL = 101;
    /**
     * Set only when the host implements ActivityInteract; after rows are deleted it receives
     * "SUCC" so the host can update its own state.
     */
    private ActivityInteract activityInteract;
    private String type;
    private PullToRefreshListView listView;
    /**
     * Built once in onViewStateRestored and kept while the view is destroyed and recreated, so
     * loaded rows survive and are only re-attached to the new list view.
     */
    private BaseListAdapter adapter;
    /**
     * Paging state passed by reference to every load task; refresh() and loadMore() set its
     * refresh flag before each load so the task knows whether to start over or append.
     */
    private RefreshInfo refreshInfo;
    private TextView noDataText;
    private View noDataView;
    /**
     * Null until the first edit command; only EDIT makes row taps do nothing, and NORMAL is
     * restored after a successful delete or a cancel command.
     */
    private EditState currentState;
    /**
     * Adapter positions, not item ids, of the rows chosen for deletion. The entries stay valid
     * only while the adapter's order is unchanged, which is why deletes remove them highest first.
     */
    private List<Integer> chooseIndexList;
    private boolean hasNIM = false;//是否从IM对话页跳转过来的

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them; the
     * selection list is created here so the check listeners can add to it from the start.
     */
    public FavoriteFragment() {
        chooseIndexList = new ArrayList<Integer>();
    }

    /**
     * Convenience overload for callers that are not picking an item for an IM conversation.
     */
    public static Fragment newInstance(String type) {
        return newInstance(type, false);
    }

    /**
     * Rejects any key outside the seven constants with a RuntimeException before anything is
     * built, so a typo fails at creation rather than later in a type switch. RENT_BLOCK gets an
     * AznCollectionFragment with the same arguments instead of this class, which is why the return
     * type is Fragment.
     */
    public static Fragment newInstance(String type, boolean hasNIM) {
        if (!NEW_HOUSE.equals(type) && !SECOND_HOUSE.equals(type)
                && !RENT_HOUSE.equals(type)
                && !RENT_BLOCK.equals(type)
                && !NEWS.equals(type)
                && !BLOCK_HOUSE.equals(type)
                && !SHOPS.equals(type)) {
            throw new RuntimeException("wrong type");
        }
        // initView reads these two keys back; onAttach also reads "type" to register the fragment
        // with the host.
        Bundle args = new Bundle();
        args.putString("type", type);
        args.putBoolean("INTENT_HAS_FROM_NIM", hasNIM);
        Fragment fragment;
        if (RENT_BLOCK.equals(type)) {
            fragment = new AznCollectionFragment();
        } else {
            fragment = new FavoriteFragment();
        }
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Registration needs three things together: a MyFavoriteActivity host, a non-null
     * fragmentInteractMap, and a non-empty type. A missing key reads as "" through the default
     * value and is skipped, so such a fragment never receives edit commands.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context != null && context instanceof ActivityInteract) {
            activityInteract = (ActivityInteract) context;
        }
        if (context != null && context instanceof MyFavoriteActivity) {
            String type = null;
            if (getArguments() != null) {
                type = getArguments().getString("type", "");
            }
            if (!TextUtils.isEmpty(type)) {
                MyFavoriteActivity favoriteActivity = (MyFavoriteActivity) context;
                if (favoriteActivity.fragmentInteractMap != null) {
                    favoriteActivity.fragmentInteractMap.put(type, this);
                }
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_favorite_refresh, container, false);
        initView(v);
        return v;
    }

    /**
     * Requires arguments, as set by newInstance; a fragment built without them fails at the first
     * getArguments() call.
     */
    private void initView(View v) {
        type = getArguments().getString("type");
        hasNIM = getArguments().getBoolean("INTENT_HAS_FROM_NIM", false);
        noDataView = v.findViewById(R.id.nodata_layout);
        noDataText = (TextView) v.findViewById(R.id.tv_nodata);
        if (NEWS.equals(type)) {
            noDataText.setText(R.string.text_newhouse_nofav_msg);
        } else {
            noDataText.setText(R.string.text_newhouse_nofav_msg);
        }
        ImageView ivNoData = (ImageView) noDataView.findViewById(R.id.iv_nodata);
        ivNoData.setImageResource(R.drawable.ico_nodata);

        // The list view's header and footer pulls map to refresh and loadMore, and its item clicks
        // and long clicks drive opening and deleting.
        listView = (PullToRefreshListView) v.findViewById(R.id.list_view);

        listView.getActureListView().setBackgroundColor(getResources().getColor(R.color.white));
        // Pulling the header reloads from the first page; pulling the footer asks for the next
        // page into the same adapter.
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {

            @Override
            public void onHeaderRefresh() {
                FavoriteFragment.this.refresh();
            }

            @Override
            public void onFooterRefresh() {
                FavoriteFragment.this.loadMore();
            }
        });
        // Row taps are ignored while currentState is EDIT. Outside edit mode each branch does one
        // of three things: returns the item to the IM caller when hasNIM is set, navigates by
        // route and returns, or fills clazz and extras and falls through to the shared start at
        // the bottom.
        listView.setOnItemClickListener((parent, view, position, id) -> {
            if (EditState.EDIT == currentState) {
                return;
            }
            Intent intent = new Intent();
            Class clazz = null;
            // News rows open by news id; unlike the other branches there is no null check on the
            // item.
            if (type.equals(NEWS)) {
                clazz = NewsDispatchActivity.class;
                NewsFavoriteItem newsFavoriteItem = (NewsFavoriteItem) adapter.getItem(position);
                intent.putExtra("id", newsFavoriteItem.getNews_id());

            } else if (type.equals(NEW_HOUSE)) {
                House h = (House) adapter.getItem(position);
                if (h == null) {
                    return;
                }
                if (hasNIM) {
                    setNIMResultIntent(h, "newhouse");
                    return;
                }
                // getIntentClass picks the detail screen from the item's is_zxdf value. The
                // channel extra prefers h_channel_new and falls back to h_channel when the new one
                // is empty.
                clazz = NewHouseRefectorActivity.getIntentClass(h.getIs_zxdf());
                intent.putExtra("h_id", h.getH_id());
                intent.putExtra("channel", TextUtils.isEmpty(h.getH_channel_new()) ? h.getH_channel() : h
                        .getH_channel_new());

            } else if (type.equals(BLOCK_HOUSE)) {
                Block b = (Block) adapter.getItem(position);
                if (b == null) {
                    return;
                }
                if (hasNIM) {
                    setNIMResultIntent(b, "block");
                    return;
                }
                // Opened with REQUEST_CODE_DETAIL so returning from the block detail reloads the
                // list.
                ARouter.getInstance().build("/block/detail")
                        .withString("blockId", b.getId())
                        .withInt("type", 2)
                        .navigation(getActivity(), REQUEST_CODE_DETAIL);
                return;
            } else if (type.equals(SHOPS)) {
                ShopItem shopItem = (ShopItem) adapter.getItem(position);
                if (shopItem == null) {
                    return;
                }
                if (hasNIM) {
                    setNIMResultIntent(shopItem, "shop");
                    return;
                }
                clazz = ShopDetailActivity.class;
                intent.putExtra("intent_data_shop_id",
                        shopItem.getS_id());
            } else {
                // Only SECOND_HOUSE and RENT_HOUSE reach this branch, because RENT_BLOCK is served
                // by another fragment. A status of "2" shows the removal dialog instead of opening
                // the listing, so a status of "2" gets the dialog while any other value, or an
                // empty one, continues.
                SecondHouse h = (SecondHouse) adapter.getItem(position);
                if (h == null) {
                    return;
                }
                String status = h.getStatus();
                if (!TextUtils.isEmpty(status) && status.equals("2")) {
                    showDeleteHouseItemDialog(position);
                    return;
                }


                if (type.equals(RENT_HOUSE)) {
                    if (hasNIM) {
                        setNIMResultIntent(h, "renthouse");
                        return;
                    }

                    // Rentals with infotype "3" open the office route only when
                    // FunctionConf.showNewRent() is on. This route passes no request code, so
                    // returning from it does not reload the list.
                    if (String.valueOf(3).equals(h.getInfotype()) && FunctionConf.showNewRent()) {
                        ARouter.getInstance().build("/rent/officeDetail")
                                .withString("houseId", h.getId())
                                .navigation();
                        return;
                    } else {
                        clazz = SecondRentDetailActivity.class;
                        intent.putExtra("id", h.getId());
                    }
                } else if (type.equals(SECOND_HOUSE)) {
                    if (hasNIM) {
                        setNIMResultIntent(h, "secondhouse");
                        return;
                    }
                    ARouter.getInstance().build("/secondhouse/seconddetail")
                            .withString("id", h.getId())
                            .navigation(getActivity(), REQUEST_CODE_DETAIL);
                    return;
                }
                // Only the plain rental path reaches this line, since every second-hand sale path
                // returns above.
                intent.putExtra("FROM_BLOCK_LIST", "");
            }
            // Every branch that falls through to here has set clazz, so the class passed to
            // setClass is never null.
            intent.setClass(getActivity(), clazz);
            startActivityForResult(intent, REQUEST_CODE_DETAIL);
        });
        // Long press offers a single delete item, so which is 0 only for it. News goes through
        // deleteFavoriteNews, and every other kind goes through DeleteTask with the pressed
        // position. Returning true consumes the event so the ordinary click handler does not also
        // fire.
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                String[] item = {"删除"};
                new AlertDialog.Builder(getActivity()).setItems(item, (dialog, which) -> {
                    //清除收藏信息
                    if (which == 0) {
                        if (type.equals(NEWS)) {
                            deleteFavoriteNews(position);
                        } else {
                            delFavoriteHouse(position);
                        }
                    }
                }).create().show();
                return true;
            }
        });
    }

    /**
     * Used when the screen was opened from an IM conversation. The chosen item is packed by
     * NIMUtils.getHouseItem with its kind string, set as RESULT_OK and the host is finished, so
     * the pick goes back to the chat instead of opening a detail page. The extra key must match
     * the reader's key character for character.
     */
    private void setNIMResultIntent(Object obj, String type) {
        Intent intent = new Intent();
        intent.putExtra("extra_house_intent ", NIMUtils.getHouseItem(obj, type));
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }

    /**
     * Shown for listings with status "2". Confirming deletes just that position through
     * DeleteTask; cancelling does nothing.
     */
    private void showDeleteHouseItemDialog(final int position) {
        CustomDialogUtil.showCustomerDialog(getActivity(), R.string.app_title,
                R.string.text_expired_text, R.string.text_login_dialog_confirm,
                R.string.dialog_button_cancel, new ConfirmDialogListener() {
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
     * Uses the single-position DeleteTask. That task only uses pos when no rows are already
     * ticked.
     */
    private void delFavoriteHouse(int position) {
        new DeleteTask(getActivity(), position).execute();
    }

    /**
     * Appends the pressed row to the current selection and deletes the whole selection. If rows 1
     * and 3 are ticked and row 5 is long-pressed, all three news items are sent.
     */
    private void deleteFavoriteNews(int position) {
        if (chooseIndexList == null) {
            chooseIndexList = new ArrayList<Integer>();
        }
        chooseIndexList.add(position);
        deleteFavoriteNews();
    }

    /**
     * Joins the news ids of every selected position below the adapter count with "|" and trims the
     * last separator. For example, positions [0, 2] with ids 11 and 35 give "11|35|" and then
     * "11|35". If nothing survives the bounds check, no request is made and the selection is kept.
     */
    private void deleteFavoriteNews() {
        if (adapter == null || adapter.getCount() == 0)
            return;
        int count = adapter.getCount();
        StringBuffer buffer = new StringBuffer("");
        for (int i : chooseIndexList) {
            if (i < count) {
                buffer.append(((NewsFavoriteItem) adapter.getItem(i))
                        .getNews_id());
                buffer.append("|");
            }
        }
        String s = buffer.toString();
        if (!TextUtils.isEmpty(s) && s.endsWith("|")) {
            s = s.substring(0, s.length() - 1);
        }

        if (!TextUtils.isEmpty(s)) {
            // The joined ids go to FavNewsTask with the mode value 3, the delete loading text and
            // the "other" tag.
            FavNewsTask<Boolean> task = new FavNewsTask<>(getActivity(), null,
                    s, 3, R.string.text_delete_loading, "other");
            // Rows are removed in descending position order so each removal leaves the lower
            // indexes intact. For [1, 4] sorted to [4, 1], removing 4 first keeps row 1 in place;
            // removing 1 first would have shifted the old row 4 to index 3.
            task.setOnFinishListener(result -> {
                if (adapter != null && chooseIndexList != null
                        && !chooseIndexList.isEmpty()) {
                    currentState = EditState.NORMAL;
                    Collections.sort(chooseIndexList,
                            Collections.reverseOrder());
                    for (int i : chooseIndexList) {
                        if (i < adapter.getCount()) {
                            adapter.remove(i);
                        }
                    }
                    chooseIndexList.clear();
                    // Notifies the host only after the rows are gone and the selection is cleared.
                    if (activityInteract != null) {
                        activityInteract.passDataToActivity("SUCC");
                    }

                    if (adapter instanceof NewsFavoriteAdapter) {
                    ((NewsFavoriteAdapter) adapter)
                            .upateEditState(EditState.NORMAL);
            }
        }
        // Redraws after removal and shows the empty view with the generic text once the last row
        // is gone.
        adapter.notifyDataSetChanged();
        if (adapter.getCount() == 0) {
            noDataView.setVisibility(View.VISIBLE);
            noDataText.setText(R.string.text_second_nofav_msg);
        }
    });
    task.execute();
    }
    }

    /**
     * Builds the adapter only when none exists. Each adapter gets a check listener that keeps the
     * item's check flag and chooseIndexList in step, and then the first page is loaded. When an
     * adapter survives view recreation, it is re-attached, the header's pull state is reset, and
     * the empty view is shown if there are no rows.
     */
    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (adapter == null) {
            refreshInfo = new RefreshInfo();
            if (NEW_HOUSE.equals(type)) {
                // The cast in remove((Integer) position) selects List.remove(Object), which
                // removes the value. For example, with [3, 7], unticking row 3 leaves [7], whereas
                // remove(3) would remove index 3 and throw.
                adapter = new NewHouseAdapter(getActivity());
                ((NewHouseAdapter) adapter)
                        .setOnItemCheckListener((position, isChecked) -> {
                    if (adapter != null && adapter.getCount() > position) {
                        House item = (House) adapter.getItem(position);
                        if (item != null) {
                            item.setCheck(isChecked);
                        }
                        if (chooseIndexList != null) {
                            if (isChecked) {
                                chooseIndexList.add(position);
                            } else {
                                chooseIndexList.remove((Integer) position);
                            }
                        }
                    }
                });
                // Only new-house favorites set a page size of 10 here; the other kinds keep
                // whatever RefreshInfo starts with.
                refreshInfo.setAvgpage(10);
            } else if (SECOND_HOUSE.equals(type)) {
                adapter = new HouseSellAdapter(getActivity());
                ((HouseSellAdapter) adapter)
                        .setOnItemCheckListener((position, isChecked) -> {
                    if (adapter != null && adapter.getCount() > position) {
                        SecondHouse item = (SecondHouse) adapter
                                .getItem(position);
                        if (item != null) {
                            item.setCheck(isChecked);
                        }
                        if (chooseIndexList != null) {
                            if (isChecked) {
                                chooseIndexList.add(position);
                            } else {
                                chooseIndexList.remove((Integer) position);
                            }
                        }
                    }
                });
            } else if (RENT_HOUSE.equals(type)) {
                adapter = new HouseRentAdapter(getActivity());
                ((HouseRentAdapter) adapter)
                        .setOnItemCheckListener((position, isChecked) -> {
                    if (adapter != null && adapter.getCount() > position) {
                        SecondHouse item = (SecondHouse) adapter
                                .getItem(position);
                        if (item != null) {
                            item.setCheck(isChecked);
                        }
                        if (chooseIndexList != null) {
                            if (isChecked) {
                                chooseIndexList.add(position);
                            } else {
                                chooseIndexList.remove((Integer) position);
                            }
                        }
                    }
                });
            } else if (SHOPS.equals(type)) {
                adapter = new ShopFavAdapter(getActivity());
                ((ShopFavAdapter) adapter)
                        .setOnItemCheckListener((position, isChecked) -> {
                    if (adapter != null && adapter.getCount() > position) {
                        ShopItem item = (ShopItem) adapter.getItem(position);
                        if (item != null) {
                            item.setCheck(isChecked);
                        }
                        if (chooseIndexList != null) {
                            if (isChecked) {
                                chooseIndexList.add(position);
                            } else {
                                chooseIndexList.remove((Integer) position);
                            }
                        }
                    }
                });
            } else if (BLOCK_HOUSE.equals(type)) {
                adapter = new HouseBlockAdapter(getActivity());
                ((HouseBlockAdapter) adapter)
                        .setOnItemCheckListener((position, isChecked) -> {
                    if (adapter != null && adapter.getCount() > position) {
                        Block item = (Block) adapter
                                .getItem(position);
                        if (item != null) {
                            item.setCheck(isChecked);
                        }
                        if (chooseIndexList != null) {
                            if (isChecked) {
                                chooseIndexList.add(position);
                            } else {
                                chooseIndexList.remove((Integer) position);
                            }
                        }
                    }
                });
            } else if (NEWS.equals(type)) {
                adapter = new NewsFavoriteAdapter(getActivity());
                ((NewsFavoriteAdapter) adapter)
                        .setOnItemCheckListener((position, isChecked) -> {
                    if (adapter != null && adapter.getCount() > position) {
                        NewsFavoriteItem item = (NewsFavoriteItem) adapter
                                .getItem(position);
                        if (item != null) {
                            item.setCheck(isChecked);
                        }
                        if (chooseIndexList != null) {
                            if (isChecked) {
                                chooseIndexList.add(position);
                            } else {
                                chooseIndexList.remove((Integer) position);
                            }
                        }
                    }
                });
            }
            // The adapter is attached before refresh() so the load task fills the adapter that the
            // list already shows.
            listView.setAdapter(adapter);
            refresh();
        } else {
            listView.setAdapter(adapter);
            // Clears any pull state the header kept from before the view was destroyed.
            listView.getHeaderLayout().reset();
            if (adapter.getCount() == 0) {
                noDataView.setVisibility(View.VISIBLE);
                if (NEW_HOUSE.equals(type)) {
                    noDataText.setText(R.string.text_newhouse_nofav_msg);
                } else if (SECOND_HOUSE.equals(type)) {
                    noDataText.setText(R.string.text_second_nofav_msg);
                } else if (RENT_HOUSE.equals(type)) {
                    noDataText.setText(R.string.text_second_nofav_msg);
                } else if (SHOPS.equals(type)) {
                    noDataText.setText(R.string.text_second_nofav_msg);
                } else if (BLOCK_HOUSE.equals(type)) {
                    noDataText.setText(R.string.text_second_nofav_msg);
                } else if (NEWS.equals(type)) {
                    noDataText.setText(R.string.text_second_nofav_msg);
                }
            }
        }

    }

    /**
     * Reloads after any detail screen opened with REQUEST_CODE_DETAIL returns, whatever its result
     * code, because the favorite may have been removed there.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE_DETAIL) {
            refresh();
        }
    }

    /**
     * Marks the load as a fresh start; the task reads the flag from the shared RefreshInfo.
     */
    private void refresh() {
        refreshInfo.refresh = true;
        loadData();
    }

    /**
     * Marks the load as an append of the next page into the existing rows.
     */
    private void loadMore() {
        refreshInfo.refresh = false;
        loadData();
    }

    /**
     * Starts a new task on every call, chosen by type. Each task gets the same list view, paging
     * state, adapter and empty view.
     */
    private void loadData() {
        if (NEW_HOUSE.equals(type)) {
            new GetNewHouseFavTask(getActivity(), listView, refreshInfo,
                    adapter, noDataView).execute();
        } else if (SECOND_HOUSE.equals(type)) {
            new GetSecondHouseFavTask(getActivity(), listView, refreshInfo,
                    adapter, noDataView).execute();
        } else if (RENT_HOUSE.equals(type)) {
            new GetRentHouseFavTask(getActivity(), listView, refreshInfo,
                    adapter, noDataView).execute();
        } else if (SHOPS.equals(type)) {
            new GetShopFavTask(getActivity(), listView, refreshInfo, adapter,
                    noDataView).execute();
        } else if (BLOCK_HOUSE.equals(type)) {
            new GetBlockHouseFavTask(getActivity(), listView, refreshInfo, adapter,
                    noDataView).execute();
        } else if (NEWS.equals(type)) {
            new GetNewsFavTask(getActivity(), listView, refreshInfo, adapter,
                    noDataView).execute();
        }
    }

    /**
     * The parameter is "sell" or "rent", the server's kind name, and it hides the field of the
     * same name. Selected positions below the count are read as SecondHouse and their ids are
     * joined with "|". Returns null when the adapter is empty or nothing was joined, and
     * DeleteTask reports null as a failed delete.
     */
    private BaseRoot<String> cancelFav(String type) throws IOException {
        if (adapter == null || adapter.getCount() == 0)
            return null;
        int count = adapter.getCount();
        StringBuffer buffer = new StringBuffer("");
        for (int i : chooseIndexList) {
            if (i < count) {
                buffer.append(((SecondHouse) adapter.getItem(i)).getId());
                buffer.append("|");
            }
        }
        String s = buffer.toString();
        if (!TextUtils.isEmpty(s) && s.endsWith("|")) {
            s = s.substring(0, s.length() - 1);
        }
        if (!TextUtils.isEmpty(s)) {
            // "sell" goes to SecondNewRentUrlService and any other value goes to
            // SecondUpUrlService. Both use CacheControl.FORCE_NETWORK so OkHttp skips its cache.
            if ("sell".equals(type)) {
                return RetrofitSingleton.create(SecondNewRentUrlService.class)
                        .batchRemoveFavSecondHouse(s, type, UserProfile.instance().getUserId())
                        .execute(CacheControl.FORCE_NETWORK).body();
            } else {
                return RetrofitSingleton.create(SecondUpUrlService.class)
                        .batchRemoveFavSecondHouse(s, type, UserProfile.instance().getUserId())
                        .execute(CacheControl.FORCE_NETWORK).body();
            }
        }
        return null;
    }

    /**
     * Same id joining as cancelFav(String), but for Block rows. Blocks are removed by the user's
     * mobile number and the current city key instead of the user id.
     */
    private BaseRoot<String> cancelFav() throws IOException {
        if (adapter == null || adapter.getCount() == 0)
            return null;
        int count = adapter.getCount();
        StringBuffer buffer = new StringBuffer("");
        for (int i : chooseIndexList) {
            if (i < count) {
                buffer.append(((Block) adapter.getItem(i)).getId());
                buffer.append("|");
            }
        }
        String s = buffer.toString();
        if (!TextUtils.isEmpty(s) && s.endsWith("|")) {
            s = s.substring(0, s.length() - 1);
        }
        if (!TextUtils.isEmpty(s)) {
            return RetrofitSingleton.create(SecondUpUrlService.class)
                    .batchRemoveFavBlockHouse(UserProfile.instance().getMobile(), CityManager
                            .getInstance().getCityKey(), s)
                    .execute(CacheControl.FORCE_NETWORK).body();
        }
        return null;
    }

    /**
     * The host sends its button labels as commands. "编辑" clears the selection and puts the adapter
     * in EDIT. "取消" clears the selection, sets NORMAL here while giving the adapter CANCEL, and
     * unticks every loaded item. "删除" deletes the current selection or shows a toast when it is
     * empty. Any other text is ignored.
     */
    @Override
    public void passDataToFragment(String type) {
        if ("编辑".equals(type)) {
            if (chooseIndexList != null) {
                chooseIndexList.clear();
            }
            currentState = EditState.EDIT;
            // The adapters share no edit-state method in BaseListAdapter, so each concrete type is
            // cast separately. An adapter not listed here stays in its old state.
            if (adapter instanceof NewHouseAdapter) {
                NewHouseAdapter newAdapter = (NewHouseAdapter) adapter;
                newAdapter.upateEditState(EditState.EDIT);
                newAdapter.notifyDataSetChanged();
            } else if (adapter instanceof HouseSellAdapter) {
                HouseSellAdapter newAdapter = (HouseSellAdapter) adapter;
                newAdapter.upateEditState(EditState.EDIT);
                newAdapter.notifyDataSetChanged();
            } else if (adapter instanceof HouseRentAdapter) {
                HouseRentAdapter newAdapter = (HouseRentAdapter) adapter;
                newAdapter.upateEditState(EditState.EDIT);
                newAdapter.notifyDataSetChanged();
            } else if (adapter instanceof NewsFavoriteAdapter) {
                NewsFavoriteAdapter newAdapter = (NewsFavoriteAdapter) adapter;
                newAdapter.upateEditState(EditState.EDIT);
                newAdapter.notifyDataSetChanged();
            } else if (adapter instanceof HouseBlockAdapter) {
                HouseBlockAdapter newAdapter = (HouseBlockAdapter) adapter;
                newAdapter.upateEditState(EditState.EDIT);
                newAdapter.notifyDataSetChanged();
            } else if (adapter instanceof ShopFavAdapter) {
                ShopFavAdapter newAdapter = (ShopFavAdapter) adapter;
                newAdapter.upateEditState(EditState.EDIT);
                newAdapter.notifyDataSetChanged();
            }

        } else if ("取消".equals(type)) {
            if (chooseIndexList != null) {
                chooseIndexList.clear();
            }
            currentState = EditState.NORMAL;
            // Unticking every item as well as clearing chooseIndexList keeps the check flags and
            // the selection list from disagreeing the next time edit mode opens.
            if (adapter instanceof NewHouseAdapter) {
                NewHouseAdapter newAdapter = (NewHouseAdapter) adapter;
                newAdapter.upateEditState(EditState.CANCEL);
                List<House> list = newAdapter.getList();
                if (list != null && !list.isEmpty()) {
                    for (House house : list) {
                        house.setCheck(false);
                    }
                }
                newAdapter.notifyDataSetChanged();
            } else if (adapter instanceof HouseSellAdapter) {
                HouseSellAdapter newAdapter = (HouseSellAdapter) adapter;
                newAdapter.upateEditState(EditState.CANCEL);
                List<SecondHouse> list = newAdapter.getList();
                if (list != null && !list.isEmpty()) {
                    for (SecondHouse secondHouse : list) {
                        secondHouse.setCheck(false);
                    }
                }
                newAdapter.notifyDataSetChanged();
            } else if (adapter instanceof HouseRentAdapter) {
                HouseRentAdapter newAdapter = (HouseRentAdapter) adapter;
                newAdapter.upateEditState(EditState.CANCEL);
                List<SecondHouse> list = newAdapter.getList();
                if (list != null && !list.isEmpty()) {
                    for (SecondHouse secondHouse : list) {
                        secondHouse.setCheck(false);
                    }
                }
                newAdapter.notifyDataSetChanged();
            } else if (adapter instanceof NewsFavoriteAdapter) {
                NewsFavoriteAdapter newAdapter = (NewsFavoriteAdapter) adapter;
                newAdapter.upateEditState(EditState.CANCEL);
                List<NewsFavoriteItem> list = newAdapter.getList();
                if (list != null && !list.isEmpty()) {
                    for (NewsFavoriteItem item : list) {
                        item.setCheck(false);
                    }
                }
                newAdapter.notifyDataSetChanged();
            } else if (adapter instanceof HouseBlockAdapter) {
                HouseBlockAdapter newAdapter = (HouseBlockAdapter) adapter;
                newAdapter.upateEditState(EditState.CANCEL);
                List<Block> list = newAdapter.getList();
                if (list != null && !list.isEmpty()) {
                    for (Block item : list) {
                        item.setCheck(false);
                    }
                }
                newAdapter.notifyDataSetChanged();
            } else if (adapter instanceof ShopFavAdapter) {
                ShopFavAdapter newAdapter = (ShopFavAdapter) adapter;
                newAdapter.upateEditState(EditState.CANCEL);
                List<ShopItem> list = newAdapter.getList();
                if (list != null && !list.isEmpty()) {
                    for (ShopItem item : list) {
                        item.setCheck(false);
                    }
                }
                newAdapter.notifyDataSetChanged();
            }

        } else if ("删除".equals(type)) {
            //删除收藏信息
            currentState = EditState.EDIT;
            // A null or empty selection only shows a toast. currentState has already been set to
            // EDIT, so row taps stay blocked.
            if (chooseIndexList == null || chooseIndexList.isEmpty()) {
                Toast.makeText(getActivity(), "请选择要删除的内容", Toast.LENGTH_SHORT)
                        .show();
            } else {
                // this.type is needed because the parameter named type holds the command text.
                if (this.type.equals(NEWS)) {
                    deleteFavoriteNews();
                } else {
                    new DeleteTask(getActivity()).execute();
                }
            }
        }
    }

    /**
     * Runs in two modes. Without pos it deletes the current selection. With pos, as from a long
     * press or the expired-listing dialog, it deletes that row when nothing is ticked. posAdded
     * records whether this task put pos into the shared list, so the list can be restored on
     * failure.
     */
    private class DeleteTask extends TaofangAsyncTask<BaseRoot<String>> {
        private int pos = -1;
        private boolean posAdded = false;

        public DeleteTask(Context context) {
            super(context, R.string.text_delete_loading);
        }

        public DeleteTask(Context context, int pos) {
            super(context, R.string.text_delete_loading);
            this.pos = pos;
        }

        @Override
        public void onAfterDoInBackgroup(BaseRoot<String> result) {
            // A single position added for this task is dropped again when the delete did not succeed.
            if (posAdded && chooseIndexList != null && (result == null
                    || (result.getResult() != 1 && result.getResult() != 2))) {
                chooseIndexList.remove((Integer) pos);
            }
            // A null result or code 0 is a plain failure, and codes 1 and 2 both count as success.
            // Any other code is a failure that shows the server's message when there is one.
            if (result == null || result.getResult() == 0) {
                Toast.makeText(getActivity(), R.string.text_delete_fail,
                        Toast.LENGTH_SHORT).show();
            } else if (result.getResult() == 1 || result.getResult() == 2) {
                if (TextUtils.isEmpty(result.getMsg())) {
                    Toast.makeText(getActivity(), R.string.text_delete_succ,
                            Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getActivity(), result.getMsg(),
                            Toast.LENGTH_SHORT).show();
                }
                // On success the selection is removed in descending order, for the same
                // index-shift reason as the news path, and then the host is told.
                if (adapter != null && chooseIndexList != null
                        && !chooseIndexList.isEmpty()) {
                    currentState = EditState.NORMAL;
                    Collections.sort(chooseIndexList,
                            Collections.reverseOrder());
                    for (int i : chooseIndexList) {
                        if (i < adapter.getCount()) {
                            adapter.remove(i);
                        }
                    }
                    chooseIndexList.clear();
                    if (activityInteract != null) {
                        activityInteract.passDataToActivity("SUCC");
                    }
                    // Every adapter is returned to NORMAL so the check boxes hide after the
                    // delete.
                    if (adapter instanceof NewHouseAdapter) {
                        ((NewHouseAdapter) adapter)
                                .upateEditState(EditState.NORMAL);
                    } else if (adapter instanceof HouseSellAdapter) {
                        ((HouseSellAdapter) adapter)
                                .upateEditState(EditState.NORMAL);
                    } else if (adapter instanceof HouseRentAdapter) {
                        ((HouseRentAdapter) adapter)
                                .upateEditState(EditState.NORMAL);
                    } else if (adapter instanceof NewsFavoriteAdapter) {
                        ((NewsFavoriteAdapter) adapter)
                                .upateEditState(EditState.NORMAL);
                    } else if (adapter instanceof HouseBlockAdapter) {
                        ((HouseBlockAdapter) adapter)
                                .upateEditState(EditState.NORMAL);
                    } else if (adapter instanceof ShopFavAdapter) {
                        ((ShopFavAdapter) adapter)
                                .upateEditState(EditState.NORMAL);
                    }

                }
                // News is missing from the empty-state choice below because neither delete path
                // routes news to DeleteTask.
                adapter.notifyDataSetChanged();
                if (adapter.getCount() <= 0) {
                    noDataView.setVisibility(View.VISIBLE);
                    if (NEW_HOUSE.equals(type)) {
                        noDataText.setText(R.string.text_newhouse_nofav_msg);
                    } else if (SECOND_HOUSE.equals(type)) {
                        noDataText.setText(R.string.text_second_nofav_msg);
                    } else if (RENT_HOUSE.equals(type)) {
                        noDataText.setText(R.string.text_second_nofav_msg);
                    } else if (SHOPS.equals(type)) {
                        noDataText.setText(R.string.text_second_nofav_msg);
                    } else if (BLOCK_HOUSE.equals(type)) {
                        noDataText.setText(R.string.text_second_nofav_msg);
                    }
                }
            } else {
                if (TextUtils.isEmpty(result.getMsg())) {
                    Toast.makeText(getActivity(), R.string.text_delete_fail,
                            Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getActivity(), result.getMsg(),
                            Toast.LENGTH_SHORT).show();
                }
            }
        }

        /**
         * If the selection is empty and pos is set, the selection is seeded with pos. If the
         * selection is empty and there is no pos, the result is null, which is reported as a
         * failure. A non-empty selection wins over pos: with rows 2 and 5 ticked, a long press on
         * row 0 deletes rows 2 and 5.
         */
        @Override
        public BaseRoot<String> onDoInBackgroup() throws IOException {
            if (chooseIndexList == null || chooseIndexList.isEmpty()) {
                if (pos > -1) {
                    if (chooseIndexList == null) {
                        chooseIndexList = new ArrayList<>();
                    }
                    chooseIndexList.add(pos);
                    posAdded = true;
                    return deleteFav();
                }
                return null;
            }
            return deleteFav();
        }

        /**
         * Returns an empty BaseRoot, not null, when the adapter has no rows, and it keeps that
         * object when no ids could be joined. Each kind builds its own request. Second-hand sales,
         * rentals and blocks go through the cancelFav helpers.
         */
        private BaseRoot<String> deleteFav() throws IOException {
            BaseRoot<String> baseRoot = new BaseRoot<>();
            if (adapter == null || adapter.getCount() == 0)
                return baseRoot;
            int count = adapter.getCount();
            // New houses send two "|" lists in the same order, ids and h_channel values, under the
            // action "away". For example, ids [101, 205] with channels [a, b] give "101|205" and
            // "a|b". The request is sent only if both lists are non-empty.
            if (type.equals(FavoriteFragment.NEW_HOUSE)) {
                StringBuffer buffer = new StringBuffer("");
                StringBuffer channelBuffer = new StringBuffer("");
                for (int i : chooseIndexList) {
                    if (i < count) {
                        House data = (House) adapter.getItem(i);
                        buffer.append(data.getH_id());
                        buffer.append("|");
                        channelBuffer.append(data.getH_channel());
                        channelBuffer.append("|");
                    }
                }
                String s = buffer.toString();
                String c = channelBuffer.toString();
                if (!TextUtils.isEmpty(s) && s.endsWith("|")) {
                    s = s.substring(0, s.length() - 1);
                }
                if (!TextUtils.isEmpty(c) && c.endsWith("|")) {
                    c = c.substring(0, c.length() - 1);
                }
                if (!TextUtils.isEmpty(s) && !TextUtils.isEmpty(c)) {
                    baseRoot = RetrofitSingleton
                            .create(BaseUrlService.class)
                            .favNewHouse1(UserProfile.instance()
                                    .getUserId(), "away", s, c)
                            .execute().body();
                }
            } else if (type.equals(FavoriteFragment.SECOND_HOUSE)) {
                baseRoot = cancelFav("sell");
            } else if (type.equals(FavoriteFragment.RENT_HOUSE)) {
                baseRoot = cancelFav("rent");
            } else if (type.equals(FavoriteFragment.BLOCK_HOUSE)) {
                baseRoot = cancelFav();
            } else if (type.equals(FavoriteFragment.SHOPS)) {
                // Shops are removed by their s_id list together with the user id and mobile.
                StringBuilder buffer = new StringBuilder("");
                for (int i : chooseIndexList) {
                    if (i < count) {
                        ShopItem shopItem = (ShopItem) adapter.getItem(i);
                        buffer.append(shopItem.getS_id());
                        buffer.append("|");
                    }
                }
                String s = buffer.toString();
                if (!TextUtils.isEmpty(s) && s.endsWith("|")) {
                    s = s.substring(0, s.length() - 1);
                }
                if (!TextUtils.isEmpty(s)) {
                    baseRoot = RetrofitSingleton
                            .create(BaseUrlService.class)
                            .shopDeleteFavoriteCall(s,
                                    UserProfile.instance()
                                            .getUserId(), UserProfile.instance()
                                            .getMobile())
                            .execute().body();
                }
            }
            return baseRoot;
        }
    }

    /**
     * Loads new-house favorites by user id, page and page size, skipping the cache. Any exception
     * is printed and turned into null, which the shared refresh handling treats as an empty list.
     */
    private class GetNewHouseFavTask extends FavoriteTask<House> {

        public GetNewHouseFavTask(Context context,
                                  PullToRefreshListView listView, RefreshInfo listRefresh,
                                  BaseListAdapter adapter, View noDataView) {
            super(context, listView, listRefresh, adapter, noDataView);
        }

        @Override
        public List<House> onDoInBackgroup() throws IOException {
            try {
                return RetrofitSingleton.create(BaseUrlService.class)
                        .getFavNewHouseList(UserProfile.instance()
                                .getUserId(), listRefresh.page,
                                listRefresh.getAvgpage())
                        .execute(CacheControl.FORCE_NETWORK)
                        .body();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        /**
         * Keeps the icon set earlier and replaces only the empty-state text.
         */
        @Override
        public void showNoData() {
            if (noDataView != null) {
                noDataView.setVisibility(View.VISIBLE);
                TextView tvNoData = (TextView) noDataView
                        .findViewById(R.id.tv_nodata);
                tvNoData.setText(R.string.text_newhouse_nofav_msg);
            }
        }
    }

    /**
     * Second-hand sale favorites are looked up by mobile number with the kind "sell", not by user
     * id.
     */
    private class GetSecondHouseFavTask extends FavoriteTask<SecondHouse> {

        public GetSecondHouseFavTask(Context context,
                                     PullToRefreshListView listView, RefreshInfo listRefresh,
                                     BaseListAdapter adapter, View noDataView) {
            super(context, listView, listRefresh, adapter, noDataView);
        }

        @Override
        public List<SecondHouse> onDoInBackgroup() throws IOException {
            try {
                return RetrofitSingleton
                        .create(SecondNewRentUrlService.class)
                        .getFavSecondHouseList("sell", UserProfile
                                .instance().getMobile(), listRefresh.page,
                                listRefresh.getAvgpage())
                        .execute(CacheControl.FORCE_NETWORK)
                        .body();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void showNoData() {
            if (noDataView != null) {
                noDataView.setVisibility(View.VISIBLE);
                TextView tvNoData = (TextView) noDataView
                        .findViewById(R.id.tv_nodata);
                tvNoData.setText(R.string.text_second_nofav_msg);
            }
        }
    }

    /**
     * Rental favorites use the same list call shape with the kind "rent", but on BaseUrlService.
     */
    private class GetRentHouseFavTask extends FavoriteTask<SecondHouse> {

        public GetRentHouseFavTask(Context context,
                                   PullToRefreshListView listView, RefreshInfo listRefresh,
                                   BaseListAdapter adapter, View noDataView) {
            super(context, listView, listRefresh, adapter, noDataView);
        }

        @Override
        public List<SecondHouse> onDoInBackgroup() throws IOException {
            try {
                return RetrofitSingleton.create(BaseUrlService.class)
                        .getFavSecondHouseList("rent", UserProfile.instance()
                                .getMobile(), listRefresh.page,
                                listRefresh.getAvgpage())
                        .execute(CacheControl.FORCE_NETWORK)
                        .body();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void showNoData() {
            if (noDataView != null) {
                noDataView.setVisibility(View.VISIBLE);
                TextView tvNoData = (TextView) noDataView
                        .findViewById(R.id.tv_nodata);
                tvNoData.setText(R.string.text_second_nofav_msg);
            }
        }
    }

    /**
     * The shop list comes wrapped in a BaseRoot. A null body gives null, and otherwise its data is
     * returned as is.
     */
    private class GetShopFavTask extends FavoriteTask<ShopItem> {

        public GetShopFavTask(Context context, PullToRefreshListView listView,
                              RefreshInfo listRefresh, BaseListAdapter adapter,
                              View noDataView) {
            super(context, listView, listRefresh, adapter, noDataView);
        }

        @Override
        public List<ShopItem> onDoInBackgroup() throws IOException {
            try {
                BaseRoot<List<ShopItem>> shopRoot = RetrofitSingleton.create(BaseUrlService.class)
                        .getShopFavoriteList(UserProfile.instance().getUserId(), listRefresh.page, listRefresh.getAvgpage())
                        .execute(CacheControl.FORCE_NETWORK)
                        .body();
                if (shopRoot != null) {
                    return shopRoot.getData();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void showNoData() {
            if (noDataView != null) {
                noDataView.setVisibility(View.VISIBLE);
                TextView tvNoData = (TextView) noDataView
                        .findViewById(R.id.tv_nodata);
                tvNoData.setText(R.string.text_second_nofav_msg);
            }
        }
    }

    /**
     * Block favorites are keyed by mobile number and the current city key, the same pair used to
     * delete them.
     */
    private class GetBlockHouseFavTask extends FavoriteTask<Block> {

        public GetBlockHouseFavTask(Context context,
                                    PullToRefreshListView listView, RefreshInfo listRefresh,
                                    BaseListAdapter adapter, View noDataView) {
            super(context, listView, listRefresh, adapter, noDataView);
        }

        @Override
        public List<Block> onDoInBackgroup() throws IOException {
            try {
                return RetrofitSingleton
                        .create(SecondUpUrlService.class)
                        .getFavBlockHouseList(UserProfile.instance().getMobile(), CityManager.getInstance().getCityKey(),
                                listRefresh.page, listRefresh.getAvgpage())
                        .execute(CacheControl.FORCE_NETWORK)
                        .body();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void showNoData() {
            if (noDataView != null) {
                noDataView.setVisibility(View.VISIBLE);
                TextView tvNoData = (TextView) noDataView
                        .findViewById(R.id.tv_nodata);
                tvNoData.setText(R.string.text_second_nofav_msg);
            }
        }
    }

    /**
     * A response body whose data is null becomes an empty list, while a null body or an
     * IOException gives null. Only IOException is caught here, so other exceptions leave this
     * method.
     */
    private class GetNewsFavTask extends FavoriteTask<NewsFavoriteItem> {

        public GetNewsFavTask(Context context, PullToRefreshListView listView,
                              RefreshInfo listRefresh, BaseListAdapter adapter,
                              View noDataView) {
            super(context, listView, listRefresh, adapter, noDataView);
        }

        @Override
        public List<NewsFavoriteItem> onDoInBackgroup() throws IOException {
            try {
                BaseRoot<List<NewsFavoriteItem>> newsBaseRoot = RetrofitSingleton.create(NewsUrlService.class)
                        .getFavoriteList(UserProfile.instance().getUserId()
                                , listRefresh.getPage(), listRefresh.getAvgpage())
                        .execute(CacheControl.FORCE_NETWORK)
                        .body();
                if (newsBaseRoot != null) {
                    if (newsBaseRoot.getData() != null) {
                        return newsBaseRoot.getData();
                    } else {
                        return new ArrayList<>();
                    }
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
                TextView tvNoData = (TextView) noDataView
                        .findViewById(R.id.tv_nodata);
                tvNoData.setText(R.string.text_second_nofav_msg);
            }
        }
    }

    /**
     * Static, so it keeps no reference to the fragment; the adapter and empty view are passed in
     * and kept in its own fields. Subclasses supply onDoInBackgroup and usually their own
     * showNoData text.
     */
    abstract static class FavoriteTask<T> extends BaseListAsyncTask<T> {
        protected View noDataView;
        protected BaseListAdapter listAdapter;

        public FavoriteTask(Context context, PullToRefreshListView listView,
                            RefreshInfo listRefresh, BaseListAdapter adapter, View noDataView) {
            super(context, listView, listRefresh, adapter);
            listAdapter = adapter;
            this.noDataView = noDataView;

        }

        @Override
        protected void onAfterRefresh(List<T> result) {
            // A null or empty result clears the adapter and shows the empty view. Otherwise the
            // empty view is hidden, which undoes the state left by an earlier empty load.
            if (result == null || result.isEmpty()) {
                listAdapter.clear();
                listAdapter.notifyDataSetChanged();
                showNoData();
            } else {
                if (null != noDataView)
                    noDataView.setVisibility(View.GONE);
            }
        }

        /**
         * Default empty state with the icon and a fixed text. Each subclass in this file overrides
         * it to show a string resource and leaves the icon as set in initView.
         */
        public void showNoData() {
            if (null != noDataView) {
                noDataView.setVisibility(View.VISIBLE);
                ImageView iv = (ImageView) noDataView.findViewById(R.id.iv_nodata);
                iv.setImageResource(R.drawable.ico_nodata);
                TextView tvNoData = (TextView) noDataView.findViewById(R.id.tv_nodata);
                tvNoData.setText("暂无收藏");
            }
        }
    }
}
