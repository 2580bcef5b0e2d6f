/*
 * Shows a paged list of collected houses fetched through AznUrlService, with pull-to-refresh, an
 * edit mode for picking several items, and deletion of the picked items through the same service.
 * refresh() asks for one page using the cached access token. A -996 result makes getAccessToken()
 * store a new token and call refresh() again, and tokenRetried allows only one such retry in a
 * row. Selections are kept as adapter positions in chooseIndexList, filled by the check listener
 * or a long-press and then read by buildParam() and operateCollection(). The host activity
 * switches edit mode through passDataToFragment() and hears of a successful delete through
 * ActivityInteract.
 */
package com.jalrarix.library.fragment.mazn;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrarix.azn_tf.utils.Utils;
import com.jalrarix.common.util.ACache;
import com.jalrarix.library.R;
import com.jalrarix.library.adapter.AznCollectionAdapter;
import com.jalrarix.library.profile.AppProfile;
import com.jalrarix.library.ui.mazn.AznHouseDetailActivity;
import com.jalrarix.library.ui.newhome.adapter.NewHouseAdapter;
import com.jalrarix.library.ui.user.MyFavoriteActivity;
import com.jalrarix.library.ui.user.fav.ActivityInteract;
import com.jalrarix.library.ui.user.fav.FragmentInteract;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.constant.App;
import com.jalrarix.taofang.net.model.BaseRoot;
import com.jalrarix.taofang.net.model.azn.EmptyResponse;
import com.jalrarix.taofang.net.model.azn.HouseInfoModel;
import com.jalrarix.taofang.net.model.azn.TokenResponse;
import com.jalrarix.taofang.net.service.AznUrlService;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AznCollectionFragment extends Fragment implements FragmentInteract {

    private View view = null;
    private SwipyRefreshLayout swipy_myreleasehouse;
    private RecyclerView rv_myreleasehouse;
    private LinearLayout layout_no_myreleasehouse;
    private TextView tv_no_myreleasehouse;
    /**
     * Next 1-based page to request. It moves forward only after a page arrives with items, so a
     * failed or empty load asks for the same page again.
     */
    private int page = 1;
    private ArrayList<HouseInfoModel> houseCollectionList;
    AznCollectionAdapter adapter;
    /**
     * Requests are kept in fields so onDestroyView can cancel whichever are still pending.
     */
    private Call<BaseRoot<List<HouseInfoModel>>> listCall;
    private Call<BaseRoot<TokenResponse>> tokenCall;
    private ActivityInteract activityInteract;
    /**
     * While this is EDIT, tapping an item does not open its detail screen, so taps only change
     * checkboxes.
     */
    NewHouseAdapter.EditState currentState;
    /**
     * Adapter positions of the checked items, stored as Integer values in the order they were
     * checked. Duplicates are not filtered out.
     */
    List<Integer> chooseIndexList = new ArrayList<>();
    private Call<BaseRoot<List<EmptyResponse>>> operateCall;
    /**
     * Set by the first -996 reply and cleared by any other reply, so a second -996 in a row ends
     * in failure instead of looping on token requests.
     */
    private boolean tokenRetried = false;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context != null && context instanceof ActivityInteract) {
            activityInteract = (ActivityInteract) context;
        }
        if (context != null && context instanceof MyFavoriteActivity) {
            String type = getArguments().getString("type", "");
            if (!TextUtils.isEmpty(type)) {
                MyFavoriteActivity activity = (MyFavoriteActivity) context;
                if (activity.fragmentInteractMap != null) {
                    activity.fragmentInteractMap.put(type, this);
                }
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated and loaded only once for each fragment instance. Later calls return
        // the cached view, which keeps the list and page state.
        if (view == null) {
            view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_favorite_rent_block, container, false);
            initViews();
            initParams();
            loadData();
        }
        ViewGroup parent = (ViewGroup) view.getParent();
        // A view can have only one parent, so the cached view is detached from its old container
        // before it is returned for reuse.
        if (parent != null) {
            parent.removeView(view);
        }
        return view;
    }

    private void initViews() {
        swipy_myreleasehouse = view.findViewById(R.id.swipy_myreleasehouse);
        rv_myreleasehouse = view.findViewById(R.id.rv_myreleasehouse);
        layout_no_myreleasehouse = view.findViewById(R.id.layout_no_myreleasehouse);
        tv_no_myreleasehouse = view.findViewById(R.id.tv_no_myreleasehouse);
    }

    public void initParams() {
        houseCollectionList = new ArrayList<>();
        rv_myreleasehouse.setHasFixedSize(true);
        rv_myreleasehouse.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new AznCollectionAdapter(houseCollectionList, getActivity());
        // Stores the checked state on the model and mirrors it in chooseIndexList.
        adapter.setOnItemCheckListener((position, isChecked) -> {
            HouseInfoModel item = adapter.getItem(position);
            if (item != null) {
                item.setCheck(isChecked);
            }
            if (chooseIndexList != null) {
                if (isChecked) {
                    chooseIndexList.add(position);
                } else {
                    // Integer.valueOf makes remove() delete the matching value. Passing a plain
                    // int would remove by list index instead.
                    chooseIndexList.remove(Integer.valueOf(position));
                }
            }
        });
        adapter.setOnItemClickListener(new AznCollectionAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (NewHouseAdapter.EditState.EDIT == AznCollectionFragment.this.currentState) {
                    return;
                }
                HouseInfoModel item = adapter.getItem(position);
                if (item != null) {
                    Intent intent = new Intent(getActivity(), AznHouseDetailActivity.class);
                    Bundle bundle = new Bundle();
                    // The ids are held as strings and parsed here, so a value that is not numeric
                    // throws NumberFormatException.
                    bundle.putInt("house_id", Integer.parseInt(item.getH_id()));
                    bundle.putInt("room_id", Integer.parseInt(item.getR_id()));
                    bundle.putInt("l_id", item.getL_id());
                    bundle.putInt("house_comefrom", Integer.parseInt(item.getHouse_comefrom()));
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {
                String[] items = new String[]{"删除"};
                // The single "删除" entry replaces any current selection with just the pressed
                // position and deletes it at once.
                new AlertDialog.Builder(AznCollectionFragment.this.getActivity()).setItems(items, (dialog, pos) -> {
                    if (pos == 0) {
                        chooseIndexList.clear();
                        chooseIndexList.add(position);
                        operateCollection();
                    }
                }).create().show();
            }
        });
        rv_myreleasehouse.setAdapter(adapter);
        swipy_myreleasehouse.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light, android.R.color.holo_orange_light, android.R.color.holo_green_light);
        // A top pull resets to page 1, which replaces the list. A bottom pull keeps the current
        // page and appends the next one.
        swipy_myreleasehouse.setOnRefreshListener(direction -> {
            if (direction == SwipyRefreshLayoutDirection.TOP) {
                page = 1;
            }
            refresh();
        });
    }

    private void refresh() {
        // Requests 10 items per page, using the token last saved in ACache by getAccessToken().
        listCall = RetrofitSingleton.create(AznUrlService.class).getHouseCollectionList("v1.0",
                ACache.get(getActivity()).getAsString("access_token"),
                "1",
                App.AznConstant.CITY,
                page,
                10);
        listCall.enqueue(new Callback<BaseRoot<List<HouseInfoModel>>>() {
            @Override
            public void onResponse(Call<BaseRoot<List<HouseInfoModel>>> call, Response<BaseRoot<List<HouseInfoModel>>> response) {
                if (response == null || response.body() == null) {
                    onFailure(call, new Exception("response.body() == null"));
                    return;
                }
                // -996: access token invalid, fetch a new one
                if (response.body().getResult() == -996) {
                    if (tokenRetried) {
                        tokenRetried = false;
                        onFailure(call, new Exception("access_token invalid"));
                        return;
                    }
                    tokenRetried = true;
                    getAccessToken();
                } else {
                    tokenRetried = false;
                    tv_no_myreleasehouse.setText(R.string.text_newhouse_nofav_msg);
                    // The empty view appears only for an empty first page. An empty later page
                    // just means there is nothing more to append.
                    if ((response.body().getData() == null || response.body().getData().size() == 0) && page == 1) {
                        layout_no_myreleasehouse.setVisibility(View.VISIBLE);
                    } else {
                        layout_no_myreleasehouse.setVisibility(View.GONE);
                    }
                    // Page 1 replaces the list. The old positions in chooseIndexList would then
                    // point at the wrong items, so they are cleared too.
                    if (page == 1) {
                        houseCollectionList.clear();
                        chooseIndexList.clear();
                    }
                    // Example: starting at page 1, ten items arrive, the list holds 10 and page
                    // becomes 2. A following bottom pull then asks for page 2.
                    if (response.body().getData() != null && response.body().getData().size() > 0) {
                        houseCollectionList.addAll(response.body().getData());
                        page++;
                    }
                    adapter.notifyDataSetChanged();
                    swipy_myreleasehouse.setRefreshing(false);
                }
            }

            @Override
            public void onFailure(Call<BaseRoot<List<HouseInfoModel>>> call, Throwable t) {
                t.printStackTrace();
                tv_no_myreleasehouse.setText("网络异常，请稍后再试");
                swipy_myreleasehouse.setRefreshing(false);
                // On the first page, the failure message is shown and the list is emptied. On
                // later pages, the items already loaded stay visible.
                if (page == 1) {
                    layout_no_myreleasehouse.setVisibility(View.VISIBLE);
                } else {
                    layout_no_myreleasehouse.setVisibility(View.GONE);
                }
                if (page == 1) {
                    houseCollectionList.clear();
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    public void getAccessToken() {
        // The timestamp is in whole seconds. The same value goes into the signed string and is
        // also sent as its own parameter.
        long currentTimeMillis = System.currentTimeMillis();
        int time = (int) (currentTimeMillis / 1000);
        // The signature is the MD5 of this query-style string, built from the app credentials, the
        // device id, a fixed random string and the timestamp.
        String signString = "app_id=YOUR_APP_ID&app_secret=YOUR_APP_SECRET&device_id=" +
                Utils.getUniquePsuedoID() +
                "&rand_str=abcdefghijklmn&timestamp=" + (time);
        tokenCall = RetrofitSingleton.create(AznUrlService.class).getAccessToken(
                App.AznConstant.CITY,
                "v1.0",
                time + "",
                "YOUR_APP_ID",
                "abcdefghijklmn",
                Utils.getMD5(signString),
                Utils.getUniquePsuedoID());
        tokenCall.enqueue(new Callback<BaseRoot<TokenResponse>>() {
            @Override
            public void onResponse(Call<BaseRoot<TokenResponse>> call, Response<BaseRoot<TokenResponse>> response) {
                if (response == null || response.body() == null) {
                    onFailure(call, new Exception("response.body() == null"));
                    return;
                }
                // A body whose data is null is handled as a failure. A null token is stored as an
                // empty string, so the next refresh still sends a value.
                if (response.body().getData() == null) {
                    onFailure(call, new Exception("response.body().getData() == null"));
                    return;
                }
                String access_token = response.body().getData().getAccess_token();
                if (access_token == null) {
                    access_token = "";
                }
                // acache保存access_token
                ACache.get(getActivity()).put("access_token", access_token);
                // Once the new token is stored, the list is requested again. A -996 on that retry
                // then ends in failure because tokenRetried is still set.
                refresh();
            }

            @Override
            public void onFailure(Call<BaseRoot<TokenResponse>> call, Throwable t) {
                t.printStackTrace();
                tv_no_myreleasehouse.setText("网络异常，请稍后再试");
                swipy_myreleasehouse.setRefreshing(false);
                if (page == 1) {
                    layout_no_myreleasehouse.setVisibility(View.VISIBLE);
                } else {
                    layout_no_myreleasehouse.setVisibility(View.GONE);
                }
                if (page == 1) {
                    houseCollectionList.clear();
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    public void loadData() {
        // post() delays the spinner and the first request until the layout is attached, so the
        // refresh indicator can be shown.
        swipy_myreleasehouse.post(() -> {
            swipy_myreleasehouse.setRefreshing(true);
            refresh();
        });
    }

    /**
     * Joins the picked items as comefrom_hid_rid triples separated by commas. Example: picked
     * items (3, 12, 7) and (1, 40, 2) give "3_12_7,1_40_2". Returns null when nothing is picked.
     */
    private String buildParam() {
        StringBuffer sb = new StringBuffer("");
        String hidsRid = null;
        if (chooseIndexList != null && !chooseIndexList.isEmpty()) {
            for (Integer index : chooseIndexList) {
                HouseInfoModel item = adapter.getItem(index);
                sb.append(item.getHouse_comefrom()).append("_").append(item.getH_id()).append("_").append(item.getR_id()).append(",");
            }
            hidsRid = sb.toString();
            if (!TextUtils.isEmpty(hidsRid) && hidsRid.endsWith(",")) {
                hidsRid = hidsRid.substring(0, hidsRid.length() - 1);
            }
        }
        return hidsRid;
    }

    final void operateCollection() {
        Map<String, String> params = new HashMap<>();
        params.put("city", App.AznConstant.CITY);
        params.put("collect_type", "3");
        String param = buildParam();
        // With no selection, the comefrom_hid_rid parameter is left out of the request.
        if (!TextUtils.isEmpty(param)) {
            params.put("comefrom_hid_rid", param);
        }
        // This request takes its token from AppProfile, not from the ACache entry that refresh()
        // uses.
        operateCall = RetrofitSingleton.create(AznUrlService.class).cancelHouseCollection("v1.0",
                AppProfile.instance(getContext().getApplicationContext()).getAccessToken(),
                "1",
                params);
        operateCall.enqueue(new Callback<BaseRoot<List<EmptyResponse>>>() {
            @Override
            public void onResponse(Call<BaseRoot<List<EmptyResponse>>> call, Response<BaseRoot<List<EmptyResponse>>> response) {
                if (response == null || response.body() == null) {
                    Toast.makeText(getContext().getApplicationContext(), R.string.text_delete_succ, Toast.LENGTH_SHORT).show();
                } else {
                    // A -996 reply fetches a new token, and getAccessToken() then reloads the
                    // list. The delete is not sent again.
                    if (-996 == response.body().getResult()) {
                        getAccessToken();
                        return;
                    }
                    if (1 == response.body().getResult()) {
                        if (!TextUtils.isEmpty(response.body().getMsg())) {
                            Toast.makeText(getContext().getApplicationContext(), response.body().getMsg(), Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(getContext().getApplicationContext(), R.string.text_delete_succ, Toast.LENGTH_SHORT).show();
                        }
                        if(chooseIndexList != null && !chooseIndexList.isEmpty()) {
                            currentState = NewHouseAdapter.EditState.NORMAL;
                            int totalNum = adapter.getItemCount();
                            int deleteTotalCount = 0;
                            // Positions are sorted ascending so each earlier removal shifts the
                            // later ones by a known amount. Example: picks [5, 2] become [2, 5],
                            // so 2 is removed, then 5 - 1 = 4. A position at or beyond the
                            // starting item count is skipped and not counted.
                            Collections.sort(chooseIndexList);
                            // indices shift down by the number of items already removed
                            for (int position : chooseIndexList) {
                                if (position < totalNum) {
                                    if (deleteTotalCount > 0) {
                                        adapter.removeAt(position - deleteTotalCount);
                                    } else {
                                        adapter.removeAt(position);
                                    }
                                    deleteTotalCount++;
                                }
                            }
                            chooseIndexList.clear();
                            if (activityInteract != null) {
                                // Tells the host that the delete worked, for example so it can
                                // leave its edit mode.
                                activityInteract.passDataToActivity("SUCC");
                            }
                            adapter.upateEditState(NewHouseAdapter.EditState.NORMAL);
                        }
                        adapter.notifyDataSetChanged();
                        if(adapter.getItemCount() <= 0) {
                            tv_no_myreleasehouse.setText(R.string.text_newhouse_nofav_msg);
                            layout_no_myreleasehouse.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (!TextUtils.isEmpty(response.body().getMsg())) {
                            Toast.makeText(getContext().getApplicationContext(), response.body().getMsg(), Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(getContext().getApplicationContext(), R.string.text_delete_fail, Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseRoot<List<EmptyResponse>>> call, Throwable t) {
                t.printStackTrace();
            }
        });
    }

    @Override
    public void passDataToFragment(String data) {
        // Commands come as the host's button labels: "编辑" enters edit mode, "取消" leaves it, and
        // "删除" deletes the checked items. Each of the first two also clears the selection.
        if ("编辑".equals(data)) {
            if(chooseIndexList != null) {
                chooseIndexList.clear();
            }
            currentState = NewHouseAdapter.EditState.EDIT;
            adapter.upateEditState(NewHouseAdapter.EditState.EDIT);
            adapter.notifyDataSetChanged();
        } else if ("取消".equals(data)) {
            if(chooseIndexList != null) {
                chooseIndexList.clear();
            }
            currentState = NewHouseAdapter.EditState.NORMAL;
            // The fragment's own state returns to NORMAL, but the adapter is given CANCEL.
            adapter.upateEditState(NewHouseAdapter.EditState.CANCEL);
            adapter.notifyDataSetChanged();
        } else if ("删除".equals(data)) {
            // 执行删除的操作
            currentState = NewHouseAdapter.EditState.EDIT;
            if (chooseIndexList == null || chooseIndexList.isEmpty()) {
                Toast.makeText(getContext().getApplicationContext(), "请选择要删除的内容", Toast.LENGTH_SHORT).show();
            } else {
                operateCollection();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A cancelled Retrofit call reports through onFailure, which still writes to the cached
        // views. Those views stay valid because the view is kept.
        if (listCall != null) {
            listCall.cancel();
        }
        if (tokenCall != null) {
            tokenCall.cancel();
        }
        if(operateCall != null) {
            operateCall.cancel();
        }
    }
}
