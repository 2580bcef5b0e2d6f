/*
 * Builds and runs a five-section house filter panel for room type, area, orientation, facilities
 * and features. loadType4 turns the option lists from the app's rent config into FilterModel
 * sections, seeded with the selections already stored in mFilter, and showFilter turns those
 * sections into list rows. The cancel button clears the on-screen choices, and the confirm button
 * copies them into mFilter, sends an analytics event and notifies mUpdateListener. Every method
 * indexes mShowData by position, so the section order set in loadType4 must stay the same: 0 to 2
 * are single choice, 3 and 4 are multiple choice, and row 1 is the area bar.
 */
package com.jalrarix.azn_tf.ui.houseList.fragment;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.JsonObject;
import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.azn_tf.R;
import com.jalrarix.azn_tf.base.AppConfig;
import com.jalrarix.azn_tf.model.RentAllConfigBean;
import com.jalrarix.azn_tf.ui.houseList.bar.FilterAreaSizeBar;
import com.jalrarix.azn_tf.ui.houseList.bar.FilterModel;
import com.jalrarix.azn_tf.ui.houseList.holder.FilterHouseAreaDataHolder;
import com.jalrarix.azn_tf.ui.houseList.holder.FilterHouseDataHolder;
import com.jalrarix.azn_tf.view.recyclerview.RecyclerDataHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 户型、面积、朝向、配套、特色Fragment
 */
public class HouseFilterTab4Fragment extends BaseFilterFragment {

    /**
     * Set only by the confirm button: the default title when any section has a selection,
     * otherwise null. getTabTitle returns it as it stands.
     */
    private String mTabTitle;

    /**
     * Builds new section models from the config on each call.
     */
    @Override
    public List<FilterModel> getFilterData() {
        return loadType4();
    }

    @Override
    public String getTabTitle() {
        return mTabTitle;
    }

    @Override
    public String getDefaultTabTitle() {
        return getString(R.string.home_house_select_4);
    }

    @Override
    public void initParams() {
        super.initParams();

        view.findViewById(R.id.bt_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel resets only what is on screen. mFilter and mTabTitle keep their last
                // confirmed values until confirm is pressed.
                List<FilterModel> showData = mShowData;
                if (showData != null) {
                    showData.get(0).setSingleResult(null);
                    showData.get(1).setSingleResult(null);
                    showData.get(2).setSingleResult(null);

                    showData.get(3).setMultResult(null);
                    showData.get(4).setMultResult(null);

                    // Row 1 is the area row (see showFilter). Its view holder is null when the row
                    // is not laid out, and then only the model is cleared.
                    try {

                        RecyclerView.ViewHolder viewHolder = mRecyclerView.findViewHolderForLayoutPosition(1);
                        if (viewHolder != null) {
                            View itemView = viewHolder.itemView;
                            if (itemView != null && itemView instanceof FilterAreaSizeBar) {
                                FilterAreaSizeBar area = (FilterAreaSizeBar) itemView;
                                area.clearView();
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Passing null as the selection resets the chosen state of every option before
                    // the adapter redraws.
                    recoverChooseState(showData.get(0).getContent(), null);
                    recoverChooseState(showData.get(1).getContent(), null);
                    recoverChooseState(showData.get(2).getContent(), null);

                    recoverChooseStateList(showData.get(3).getContent(), null);
                    recoverChooseStateList(showData.get(4).getContent(), null);

                    mAdapter.notifyDataSetChanged();
                }

            }
        });
        view.findViewById(R.id.bt_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The prefix is two characters long, so the length check before the analytics call
                // is true only when some section text was appended.
                StringBuffer sb = new StringBuffer("筛选");

                List<FilterModel> showData = mShowData;
                if (showData == null) {
                    mTabTitle = null;
                } else {
                    boolean choose = false;

                    // Room type is written to mFilter before the area input is checked, so a
                    // failed check returns with the new room type already stored and every other
                    // field unchanged.
                    mFilter.roomTypeData = showData.get(0).getSingleResult();
                    if (mFilter.roomTypeData != null) {
                        choose = true;
                        if (!TextUtils.isEmpty(mFilter.roomTypeData.value)) {
                            sb.append("_户型_").append(mFilter.roomTypeData.value);
                        }
                    }
                    boolean hasInputOk = true;

                    // The area bar validates its own input. When onOkCheckClick returns false the
                    // click stops here: no title change and no listener call.
                    RecyclerView.ViewHolder viewHolder = mRecyclerView.findViewHolderForLayoutPosition(1);
                    if (viewHolder != null) {
                        View itemView = viewHolder.itemView;
                        if (itemView != null && itemView instanceof FilterAreaSizeBar) {
                            FilterAreaSizeBar area = (FilterAreaSizeBar) itemView;
                            hasInputOk = area.onOkCheckClick();
                        }
                    }
                    if (!hasInputOk) {
                        return;
                    }

                    // Area is read only after the bar has passed validation.
                    mFilter.roomSizeData = showData.get(1).getSingleResult();
                    if (mFilter.roomSizeData != null) {
                        choose = true;
                        if (!TextUtils.isEmpty(mFilter.roomSizeData.value)) {
                            sb.append("_面积_").append(mFilter.roomSizeData.value);
                        }
                    }
                    mFilter.orientationData = showData.get(2).getSingleResult();
                    if (mFilter.orientationData != null) {
                        choose = true;
                        if (!TextUtils.isEmpty(mFilter.orientationData.value)) {
                            sb.append("_朝向_").append(mFilter.orientationData.value);
                        }
                    }

                    // Any non-null result, even an empty list, counts as a choice. An empty list
                    // sets choose to true but appends no text. The list is copied so that mFilter
                    // holds its own list object.
                    List<FilterModel.KeyValue> pt = showData.get(3).getMultResult();
                    if (pt != null) {
                        mFilter.facilitiesList = new ArrayList<>(pt);
                        choose = true;
                        if (mFilter.facilitiesList != null && mFilter.facilitiesList.size() > 0) {
                            sb.append("_配套");
                            for (FilterModel.KeyValue keyValue : mFilter.facilitiesList) {
                                if (!TextUtils.isEmpty(keyValue.value)) {
                                    sb.append("_").append(keyValue.value);
                                }
                            }
                        }

                    } else {
                        mFilter.facilitiesList = null;
                    }

                    // The feature label is appended whenever the result is non-null, before the
                    // size check, so an empty list still adds text.
                    List<FilterModel.KeyValue> ts = showData.get(4).getMultResult();
                    if (ts != null) {
                        mFilter.specialList = new ArrayList<>(ts);
                        choose = true;
                        sb.append("_特色");
                        if (mFilter.specialList != null && mFilter.specialList.size() > 0) {
                            sb.append("_配套");
                            for (FilterModel.KeyValue keyValue : mFilter.specialList) {
                                if (!TextUtils.isEmpty(keyValue.value)) {
                                    sb.append("_").append(keyValue.value);
                                }
                            }
                        }

                    } else {
                        mFilter.specialList = null;
                    }

                    // Example: if only orientation is picked, choose is true and the tab shows the
                    // default title. If nothing is picked the title is null.
                    if (choose) {
                        mTabTitle = getDefaultTabTitle();
                    } else {
                        mTabTitle = null;
                    }

                }
                if (mUpdateListener != null) {
                    // Example: with nothing chosen, sb is just the two-character prefix and no
                    // event is sent. Choosing a room type adds its label and value, the length
                    // exceeds 2, and the event is logged. The listener is called either way,
                    // including when mShowData was null.
                    if (sb.toString().length() > 2) {
                        Map<String, String> pMap = new HashMap<>();
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("shaiXuan", sb.toString());
                        pMap.put("content", jsonObject.toString());
                        AnalyticsAgent.onCustomClickMap("com.jalrarix.newhouse.fragment.AznHouseListFragment", "Azn_Filter_4", pMap);
                    }
                    mUpdateListener.onConfirmClick();
                }
            }
        });

    }

    /**
     * Builds the sections in the fixed order 0 to 4 that the rest of the class indexes by. The
     * single-choice sections take their selection from mFilter. The two multi-choice sections set
     * maxChoose to their option count, so every option can be picked at once. Features use 3
     * columns and the others use 4.
     */
    private List<FilterModel> loadType4() {
        RentAllConfigBean configBean = AppConfig.getInstance(getContext()).getRentConfigBean();
        List<FilterModel> list = new ArrayList<>(4);
        //户型
        FilterModel filter = new FilterModel();
        filter.setTitle("户型");
        filter.setColumn(4);
        filter.setSingleResult(mFilter.roomTypeData);
        filter.setContent(changeRoomMode(configBean.getHouse_type()));
        list.add(filter);
        //面积
        FilterModel filter1 = new FilterModel();
        filter1.setTitle("面积");
        filter1.setColumn(4);
        filter1.setSingleResult(mFilter.roomSizeData);
        filter1.setContent(changeRoomSizeMode(configBean.getAcreage()));
        list.add(filter1);
        //朝向
        FilterModel filter2 = new FilterModel();
        filter2.setTitle("朝向");
        filter2.setColumn(4);
        filter2.setSingleResult(mFilter.orientationData);
        filter2.setContent(changeMode(configBean.getOrientation()));
        list.add(filter2);
        //配套
        FilterModel filter3 = new FilterModel();
        filter3.setTitle("配套");
        filter3.setColumn(4);
        filter3.setMultResult(mFilter.facilitiesList);
        filter3.setContent(changeMode1(configBean.getRoom_facilities()));
        filter3.setMaxChoose(filter3.getContent().size());
        list.add(filter3);
        //特色
        FilterModel filter4 = new FilterModel();
        filter4.setTitle("特色");
        filter4.setColumn(3);
        filter4.setMultResult(mFilter.specialList);
        filter4.setContent(changeMode2(configBean.getSpecial()));
        filter4.setMaxChoose(filter4.getContent().size());
        list.add(filter4);

        return list;
    }

    /**
     * Uses the config's own keys. Then recoverChooseStateList marks the options that match the
     * stored feature list.
     */
    private List<FilterModel.KeyValue> changeMode2(List<RentAllConfigBean.SpecialBean> res) {
        List<FilterModel.KeyValue> data = new ArrayList<>();
        for (RentAllConfigBean.SpecialBean ben : res) {
            data.add(new FilterModel.KeyValue(ben.getKey(), ben.getValue()));
        }
        recoverChooseStateList(data, mFilter.specialList);
        return data;
    }

    /**
     * Same as the features conversion, but for facilities and mFilter.facilitiesList.
     */
    private List<FilterModel.KeyValue> changeMode1(List<RentAllConfigBean.RoomFacilitiesBean> datas) {
        List<FilterModel.KeyValue> data = new ArrayList<>();
        for (RentAllConfigBean.RoomFacilitiesBean ben : datas) {
            data.add(new FilterModel.KeyValue(ben.getKey(), ben.getValue()));
        }
        recoverChooseStateList(data, mFilter.facilitiesList);
        return data;
    }

    /**
     * Keys are list positions, not config keys, and each option carries its min and max. One more
     * entry with key -1 and a null value is added at the end. Example: three ranges give keys 0,
     * 1, 2 and then -1.
     */
    private List<FilterModel.KeyValue> changeRoomSizeMode(List<RentAllConfigBean.AcreageBean> datas) {
        List<FilterModel.KeyValue> data = new ArrayList<>();
        int i = 0;
        for (RentAllConfigBean.AcreageBean ben : datas) {
            FilterModel.KeyValue value = new FilterModel.KeyValue(i, ben.getValue());
            value.setMin(ben.getMin());
            value.setMax(ben.getMax());
            i++;
            data.add(value);
        }
        data.add(new FilterModel.KeyValue(-1, null));
        recoverChooseState(data, mFilter.roomSizeData);
        return data;
    }

    /**
     * Keys each orientation string by its position. Example: two strings become keys 0 and 1. Then
     * the stored orientation is matched against these options.
     */
    private List<FilterModel.KeyValue> changeMode(List<String> content) {
        List<FilterModel.KeyValue> data = new ArrayList<>();
        int i = 0;
        for (String s : content) {
            FilterModel.KeyValue value = new FilterModel.KeyValue(i, s);
            data.add(value);
            i++;
        }
        recoverChooseState(data, mFilter.orientationData);
        return data;
    }

    /**
     * Same position-keyed conversion, matched against the stored room type.
     */
    private List<FilterModel.KeyValue> changeRoomMode(List<String> content) {
        List<FilterModel.KeyValue> data = new ArrayList<>();
        int i = 0;
        for (String s : content) {
            FilterModel.KeyValue value = new FilterModel.KeyValue(i, s);
            data.add(value);
            i++;
        }
        recoverChooseState(data, mFilter.roomTypeData);
        return data;
    }

    @Override
    public void onResume() {
        // Skipped on the first resume, when the options were just built from mFilter. On later
        // resumes the last confirmed selections are re-applied to the option lists.
        super.onResume();
        if (!mIsFirstResume) {
            resolveState();
        }
    }

    private void resolveState() {
        // Indexes and stored fields pair up in the same order loadType4 uses.
        List<FilterModel> showData = mShowData;
        if (showData != null) {
            recoverChooseState(showData.get(0).getContent(), mFilter.roomTypeData);
            recoverChooseState(showData.get(1).getContent(), mFilter.roomSizeData);
            recoverChooseState(showData.get(2).getContent(), mFilter.orientationData);

            recoverChooseStateList(showData.get(3).getContent(), mFilter.facilitiesList);//配套
            recoverChooseStateList(showData.get(4).getContent(), mFilter.specialList);//特色

            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void showFilter(List<FilterModel> data) {
        // Position 1 (area) gets its own holder and every other section gets the generic one. Null
        // data leaves the adapter unchanged.
        if (data != null) {
            List<RecyclerDataHolder> holders = new ArrayList<>();
            int i = 0;
            for (FilterModel model : data) {
                if (i == 1) {
                    holders.add(new FilterHouseAreaDataHolder(model, i++));
                } else {
                    holders.add(new FilterHouseDataHolder(model, i++));
                }
            }
            mAdapter.setDataHolders(holders);
        }
    }

    @Override
    public int getLayoutId() {
        // This layout must contain bt_cancel and bt_confirm, because initParams looks both up.
        return R.layout.fragment_filter_h_type2;
    }
}
