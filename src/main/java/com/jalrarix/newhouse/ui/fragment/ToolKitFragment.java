/*
 * Shows a grid of tools fetched from the server, under a header whose left button closes the
 * activity and whose right button shares a tool-kit link. onActivityCreated wires the adapter,
 * item clicks and header buttons, then starts requestData. The response fills itemList, pads it
 * and pushes it into the adapter by calling onViewStateRestored(null). itemList is the shared
 * state: it is saved into the instance-state bundle under "list", read back on restore, and copied
 * into mAdapter whenever both exist. Errors and empty responses hide the grid and show the no-data
 * layout with a message.
 */
package com.jalrarix.newhouse.ui.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.BarUtils;
import com.jalrarix.library.adapter.ArrayAdapter;
import com.jalrarix.library.networkimage.HouseDraweeView;
import com.jalrarix.library.profile.AppProfile;
import com.jalrarix.library.share.TFShare;
import com.jalrarix.library.ui.fragment.MainTabFragment;
import com.jalrarix.library.ui.menu.MenuUtil;
import com.jalrarix.library.ui.tools.util.ConfigProfile;
import com.jalrarix.library.ui.util.StatusBarUtil;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.databinding.FragmentToolKitBinding;
import com.jalrarix.taofang.net.http.JavaUrlService;
import com.jalrarix.taofang.net.model.BaseRoot;
import com.jalrarix.taofang.net.model.ToolsItem;
import com.jalrarix.taofang.net.model.common.BaseRootList;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.CacheControl;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

@Route(path = "/main/toolkitFragment")
public class ToolKitFragment extends MainTabFragment {

    private FragmentToolKitBinding binding;
    /**
     * Created in onActivityCreated; onError and onViewStateRestored check it for null because they
     * can run before that.
     */
    public ToolsHouseAdapter mAdapter;
    /**
     * Latest tool list, including blank padding items; it stays null until the first response or
     * restore.
     */
    public ArrayList<ToolsItem> itemList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_tool_kit, container, false);
        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Adds the status bar height to the top padding so content starts below the status bar,
        // keeping the other three paddings.
        getView().setPadding(getView().getPaddingLeft(), BarUtils.getStatusBarHeight(), getView().getPaddingRight(), getView().getPaddingBottom());
        ConfigProfile.getInstance(getContext()).initProfile(getContext());
        mAdapter = new ToolsHouseAdapter(getActivity());
        binding.toolsGridView.setAdapter(mAdapter);
        // Items come from the adapter, so a click on a padding cell passes an empty ToolsItem to
        // MenuUtil.toolsOnClick.
        binding.toolsGridView.setOnItemClickListener((parent, view, position, id) -> {
            ToolsItem tools = (ToolsItem) parent.getItemAtPosition(position);
            MenuUtil.toolsOnClick(getActivity(), tools);
        });
        requestData();
        // The back button is hidden when the activity list holds exactly one activity; a null list
        // leaves it visible.
        if (null != ActivityUtils.getActivityList() && ActivityUtils.getActivityList().size() == 1) {
            binding.headView.getBtn_left().setVisibility(View.GONE);
        }
        binding.headView.getBtn_left().setOnClickListener(v -> getActivity().finish());
        binding.headView.getBtn_right().setOnClickListener(v -> {
            String title = "365淘房";
            String webUrl = "http://www.tools-portal.example/";
            String des = "365淘房工具箱";

            // Starts from built-in title, link and description and replaces each one only when the
            // global config exists and that field is non-empty, so a partial config mixes
            // configured and default values.
            if (AppProfile.instance().getGlobalConfig() != null) {
                if (!TextUtils.isEmpty(AppProfile.instance().getGlobalConfig().tool_share_link)) {
                    webUrl = AppProfile.instance().getGlobalConfig().tool_share_link;
                }
                if (!TextUtils.isEmpty(AppProfile.instance().getGlobalConfig().tool_share_title)) {
                    title = AppProfile.instance().getGlobalConfig().tool_share_title;
                }
                if (!TextUtils.isEmpty(AppProfile.instance().getGlobalConfig().tool_share_desc)) {
                    des = AppProfile.instance().getGlobalConfig().tool_share_desc;
                }
            }
            TFShare.shareToolsKit(getActivity(), v, title, webUrl, des);
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        StatusBarUtil.setStatusBarColor(getActivity(), Color.WHITE);

    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // The padded list is saved, so the padding items come back on restore and need no recount.
        outState.putSerializable("list", itemList);
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (savedInstanceState != null) {
            // A null bundle leaves itemList unchanged, which lets onNext call this method with
            // null just to refill the adapter.
            itemList = (ArrayList<ToolsItem>) savedInstanceState.get("list");
        }
        if (mAdapter != null && itemList != null) {
            // Clearing first keeps the adapter from holding duplicates when this runs both at
            // restore and after a response.
            mAdapter.clear();
            mAdapter.addAll(itemList);
        }
    }


    private void requestData() {
        // The CacheControl lets a cached response up to one hour old satisfy the request; the call
        // runs on the io scheduler and the callbacks run on the main thread, where views can be
        // touched.
        RetrofitSingleton.create(JavaUrlService.class).getHouseTools(new CacheControl.Builder().maxAge(1, TimeUnit.HOURS).build())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseRoot<BaseRootList<ToolsItem>>>() {
                    @Override
                    public void onCompleted() {


                    }

                    @Override
                    public void onError(Throwable e) {
                        if (getActivity() != null) {
                            Toast.makeText(getActivity(), R.string.network_error, Toast.LENGTH_SHORT).show();
                        }
                        // Once the adapter exists, the grid is hidden and the network error text
                        // is shown in its place.
                        if (mAdapter != null) {
                            mAdapter.clear();
                            binding.toolsGridView.setVisibility(View.GONE);
                            binding.nodataLayout.setVisibility(View.VISIBLE);
                            binding.tvNodata.setText(R.string.network_error);
                        }
                    }

                    @Override
                    public void onNext(BaseRoot<BaseRootList<ToolsItem>> listBaseRoot) {

                        // A null root, null data wrapper or null inner list is handled the same
                        // way as an empty list.
                        if (listBaseRoot != null && listBaseRoot.getData() != null && listBaseRoot.getData().getData() != null) {
                            itemList = new ArrayList<>(listBaseRoot.getData().getData());
                            if (itemList.size() > 0) {
                                binding.toolsGridView.setVisibility(View.VISIBLE);
                                binding.nodataLayout.setVisibility(View.GONE);
                                // pad the grid with empty items to fill the last row of three
                                if (itemList.size() % 3 == 1) {
                                    // For 4 items, 4 % 3 == 1, so two blanks make 6; for 5 items
                                    // the else branch adds one blank to make 6; a multiple of
                                    // three gets none.
                                    for (int i = 0; i < 2; i++) {
                                        ToolsItem item = new ToolsItem();
                                        itemList.add(item);
                                    }
                                } else if (itemList.size() % 3 == 2) {
                                    ToolsItem item = new ToolsItem();
                                    itemList.add(item);
                                }

                                // Passing null makes onViewStateRestored skip the bundle read and
                                // just copy the new itemList into the adapter.
                                onViewStateRestored(null);

                            } else {
                                binding.toolsGridView.setVisibility(View.GONE);
                                binding.nodataLayout.setVisibility(View.VISIBLE);
                                binding.tvNodata.setText(R.string.tool_kit_nodata);
                            }
                        } else {
                            binding.toolsGridView.setVisibility(View.GONE);
                            binding.nodataLayout.setVisibility(View.VISIBLE);
                            binding.tvNodata.setText(R.string.tool_kit_nodata);
                        }
                    }
                });
    }

    /**
     * Binds each ToolsItem to an item_tools_house cell, showing its name and picture.
     */
    public static class ToolsHouseAdapter extends ArrayAdapter<ToolsItem> {

        public ToolsHouseAdapter(Context context) {
            super(context, R.layout.item_tools_house);
        }

        @Override
        public View attachDataToView(int position, ToolsItem item, View convertView) {
            // The holder is cached in the view's tag, so a reused view skips the findViewById
            // lookups; a view with no tag gets a new holder.
            ViewHolder holder = (ToolKitFragment.ToolsHouseAdapter.ViewHolder) convertView.getTag();
            if (holder == null) {
                holder = new ToolKitFragment.ToolsHouseAdapter.ViewHolder();
                holder.mText = convertView.findViewById(R.id.tool_item_title);
                holder.mPic = convertView.findViewById(R.id.tool_item_pic);
                convertView.setTag(holder);
            }

            // Padding items have no name, so their picture is INVISIBLE rather than GONE and the
            // cell keeps its size as an empty slot.
            if (!TextUtils.isEmpty(item.getName())) {
                holder.mPic.setVisibility(View.VISIBLE);
            } else {
                holder.mPic.setVisibility(View.INVISIBLE);
            }
            holder.mText.setText(item.getName());
            holder.mPic.setImageUrl(item.getPicUrl(), false);
            return convertView;
        }

        private static class ViewHolder {
            public TextView mText;
            public HouseDraweeView mPic;
        }
    }
}
