/*
 * Builds the extra-conditions filter tab from the app's rent configuration: room type, area,
 * orientation, facilities and specials, in that order, each as a FilterModel shown in a
 * RecyclerView. loadType4 builds the models with choices restored from mFilter, showFilter turns
 * them into row holders, and the cancel and confirm buttons wired in initParams clear the
 * on-screen choices or copy them into mFilter. Positions 0 to 4 of mShowData and RecyclerView
 * layout position 1 for the area row follow from that build order, so every handler depends on it.
 * Confirm also logs an analytics click and calls mUpdateListener.
 */
package com.jalrarix.library.fragment.mazn.filter;

import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.azn_tf.R;
import com.jalrarix.azn_tf.view.recyclerview.RecyclerDataHolder;
import com.jalrarix.library.fragment.mazn.BaseFilterFragment;
import com.jalrarix.library.fragment.mazn.bar.FilterAreaSizeBar;
import com.jalrarix.library.fragment.mazn.bar.FilterModel;
import com.jalrarix.library.fragment.mazn.holder.FilterHouseAreaDataHolder;
import com.jalrarix.library.fragment.mazn.holder.FilterHouseDataHolder;
import com.jalrarix.library.profile.AppProfile;
import com.jalrarix.taofang.net.model.azn.RentAllConfigBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HouseFilterTab4Fragment extends BaseFilterFragment {

    /**
     * Null when nothing is selected; set to the default title after a confirm with any condition.
     */
    private String mTabTitle;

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
        // Cancel clears only what is shown: single choices at positions 0 to 2 and multi choices
        // at 3 and 4; mFilter, the tab title and the listener are left untouched until a confirm.
        view.findViewById(R.id.bt_cancel).setOnClickListener((v) -> {
            List<FilterModel> dataList = mShowData;
            if (dataList != null) {
                dataList.get(0).setSingleResult(null);
                dataList.get(1).setSingleResult(null);
                dataList.get(2).setSingleResult(null);
                dataList.get(3).setMultResult(null);
                dataList.get(4).setMultResult(null);
                try {
                    // The area row's custom input is cleared through its view, which exists only
                    // while that row is laid out; a null holder is skipped and any exception is
                    // printed rather than thrown.
                    RecyclerView.ViewHolder viewHolder = mRecyclerView.findViewHolderForLayoutPosition(1);
                    if (viewHolder != null) {
                        View view = viewHolder.itemView;
                        if (view != null && view instanceof FilterAreaSizeBar) {
                            ((FilterAreaSizeBar) view).clearView();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Passing null as the stored choice resets the marked state of each option list
                // before the adapter redraws.
                recoverChooseState(dataList.get(0).getContent(), null);
                recoverChooseState(dataList.get(1).getContent(), null);
                recoverChooseState(dataList.get(2).getContent(), null);
                recoverChooseStateList(dataList.get(3).getContent(), null);
                recoverChooseStateList(dataList.get(4).getContent(), null);
                mAdapter.notifyDataSetChanged();
            }
        });
        view.findViewById(R.id.bt_confirm).setOnClickListener((v) -> {
            // The analytics label starts with a two-character prefix, and each selection with text
            // appends a section label and that text; for example, choosing only orientation v
            // gives 筛选_朝向_v.
            StringBuffer sb = new StringBuffer("筛选");

            boolean hasCondition = false;
            List<FilterModel> dataList = mShowData;
            // Without data the title is cleared and the label stays at its prefix, so no event is
            // logged but the listener is still called.
            if (dataList == null) {
                mTabTitle = null;
            } else {
                // A selection counts as a condition even when its text is empty; only the label
                // skips it.
                mFilter.roomTypeData = dataList.get(0).getSingleResult();
                if (mFilter.roomTypeData != null) {
                    if (!TextUtils.isEmpty(mFilter.roomTypeData.value)) {
                        sb.append("_户型").append("_").append(mFilter.roomTypeData.value);
                    }
                    hasCondition = true;
                }
                //面积栏需先校验自定义输入，校验不通过则不提交
                RecyclerView.ViewHolder viewHolder = mRecyclerView.findViewHolderForLayoutPosition(1);
                // If the area row is not laid out, no check runs and confirm proceeds.
                boolean isConfirmType4 = true;
                if (viewHolder != null) {
                    View view = viewHolder.itemView;
                    if (view != null && view instanceof FilterAreaSizeBar) {
                        isConfirmType4 = ((FilterAreaSizeBar) view).onOkCheckClick();
                    }
                }
                // Room type has already been copied by now; the remaining fields, the title, the
                // event and the listener call are skipped.
                if (!isConfirmType4) {
                    return;
                }
                mFilter.roomSizeData = dataList.get(1).getSingleResult();
                if (mFilter.roomSizeData != null) {
                    if (!TextUtils.isEmpty(mFilter.roomSizeData.value)) {
                        sb.append("_面积").append("_").append(mFilter.roomSizeData.value);
                    }
                    hasCondition = true;
                }
                mFilter.orientationData = dataList.get(2).getSingleResult();
                if (mFilter.orientationData != null) {
                    if (!TextUtils.isEmpty(mFilter.orientationData.value)) {
                        sb.append("_朝向").append("_").append(mFilter.orientationData.value);
                    }
                    hasCondition = true;
                }
                List<FilterModel.KeyValue> mulData = dataList.get(3).getMultResult();
                if (mulData != null) {
                    // The selection is copied into a new list so mFilter does not share the
                    // model's list; a non-null but empty selection still counts as a condition
                    // without adding a label.
                    mFilter.facilitiesList = new ArrayList<FilterModel.KeyValue>(mulData);
                    if (mFilter.facilitiesList.size() > 0) {
                        sb.append("_配套");
                        for (FilterModel.KeyValue value : mFilter.facilitiesList) {
                            if (!TextUtils.isEmpty(value.value)) {
                                sb.append("_").append(value.value);
                            }
                        }
                    }
                    hasCondition = true;
                } else {
                    // No selection clears the stored list instead of keeping the previous one.
                    mFilter.facilitiesList = null;
                }
                List<FilterModel.KeyValue> mulData1 = dataList.get(4).getMultResult();
                // Any non-null specials list, even an empty one, appends its section label and
                // counts as a condition.
                if (mulData1 != null) {
                    mFilter.specialList = new ArrayList<FilterModel.KeyValue>(mulData1);
                    sb.append("_特色");
                    if (mFilter.specialList != null && mFilter.specialList.size() > 0) {
                        sb.append("_配套");
                        for (FilterModel.KeyValue value : mFilter.specialList) {
                            if (!TextUtils.isEmpty(value.value)) {
                                sb.append("_").append(value.value);
                            }
                        }
                    }
                    hasCondition = true;
                } else {
                    mFilter.specialList = null;
                }
                // The tab shows its default title whenever any of the five conditions is set, not
                // the chosen values.
                if (hasCondition) {
                    mTabTitle = getDefaultTabTitle();
                } else {
                    mTabTitle = null;
                }
            }
            if (mUpdateListener != null) {
                // True only when some section appended text after the prefix.
                if (sb.toString().length() > 2) {
                    Map<String, String> map = new HashMap<>();
                    JsonObject object = new JsonObject();
                    object.addProperty("shaiXuan", sb.toString());
                    map.put("content", object.toString());
                    AnalyticsAgent.onCustomClickMap("com.jalrarix.newhouse.fragment.AznHouseListFragment", "Azn_Filter_4", map);
                }
                mUpdateListener.onConfirmClick();
            }
        });
    }

    /**
     * Reads the configuration from AppProfile on each call and restores every model's result from
     * mFilter. Each model sets its own column count, and the two multi-choice models allow as many
     * picks as they have options.
     */
    private List<FilterModel> loadType4() {

        RentAllConfigBean rentConfigBean = AppProfile.instance(this.getContext().getApplicationContext()).getRentConfigBean();
        List<FilterModel> showData = new ArrayList<>(4);
        FilterModel filterModel0 = new FilterModel();
        filterModel0.setTitle("户型");
        filterModel0.setColumn(4);
        filterModel0.setSingleResult(mFilter.roomTypeData);
        filterModel0.setContent(changeRoomMode(rentConfigBean.getHouse_type(1)));
        showData.add(filterModel0);


        FilterModel filterModel4 = new FilterModel();
        filterModel4.setTitle("面积");
        filterModel4.setColumn(4);
        filterModel4.setSingleResult(mFilter.roomSizeData);
        filterModel4.setContent(changeRoomSizeMode(rentConfigBean.getAcreage(1)));
        showData.add(filterModel4);

        FilterModel filterModel1 = new FilterModel();
        filterModel1.setTitle("朝向");
        filterModel1.setColumn(4);
        filterModel1.setSingleResult(mFilter.orientationData);
        filterModel1.setContent(changeMode(rentConfigBean.getOrientation(1)));
        showData.add(filterModel1);


        FilterModel filterModel2 = new FilterModel();
        filterModel2.setTitle("配套");
        filterModel2.setColumn(4);
        filterModel2.setMultResult(mFilter.facilitiesList);
        filterModel2.setContent(changeMode1(rentConfigBean.getRoom_facilities()));
        filterModel2.setMaxChoose(filterModel2.getContent().size());
        showData.add(filterModel2);


        FilterModel filterModel3 = new FilterModel();
        filterModel3.setTitle("特色");
        filterModel3.setColumn(3);
        filterModel3.setMultResult(mFilter.specialList);
        filterModel3.setContent(changeMode2(rentConfigBean.getSpecial()));
        filterModel3.setMaxChoose(filterModel3.getContent().size());
        showData.add(filterModel3);


        return showData;
    }

    /**
     * Specials keep the key and value from the configuration, then the stored specials are
     * re-marked.
     */
    private List<FilterModel.KeyValue> changeMode2(List<RentAllConfigBean.SpecialBean> special) {
        List<FilterModel.KeyValue> data = new ArrayList<>();
        for (RentAllConfigBean.SpecialBean bean : special) {
            data.add(new FilterModel.KeyValue(bean.getKey(), bean.getValue()));
        }
        recoverChooseStateList(data, mFilter.specialList);
        return data;
    }

    /**
     * Facilities keep their configured keys and values, then the stored facilities are re-marked.
     */
    private List<FilterModel.KeyValue> changeMode1(List<RentAllConfigBean.RoomFacilitiesBean> room_facilities) {
        List<FilterModel.KeyValue> data = new ArrayList<>();
        for (RentAllConfigBean.RoomFacilitiesBean bean : room_facilities) {
            data.add(new FilterModel.KeyValue(bean.getKey(), bean.getValue()));
        }
        recoverChooseStateList(data, mFilter.facilitiesList);
        return data;
    }

    /**
     * Builds a single option keyed 1, marked from mFilter.panoramaTypeData.
     */
    private List<FilterModel.KeyValue> changePanorama() {
        List<FilterModel.KeyValue> data = new ArrayList<>();
        data.add(new FilterModel.KeyValue(1, "全景看房"));
        recoverChooseState(data, mFilter.panoramaTypeData);
        return data;
    }

    /**
     * Area options get keys 1, 2, 3 and so on in configuration order and carry their min and max
     * bounds; for example, two ranges become keys 1 and 2, followed by an entry with key -1 and no
     * text.
     */
    private List<FilterModel.KeyValue> changeRoomSizeMode(List<RentAllConfigBean.AcreageBean> room_size) {
        int index = 1;
        List<FilterModel.KeyValue> data = new ArrayList<>();
        for (RentAllConfigBean.AcreageBean bean : room_size) {
            FilterModel.KeyValue kv = new FilterModel.KeyValue(index++, bean.getValue());
            kv.setMin(bean.getMin());
            kv.setMax(bean.getMax());
            data.add(kv);
        }
        data.add(new FilterModel.KeyValue(-1, null));
        recoverChooseState(data, mFilter.roomSizeData);
        return data;
    }

    /**
     * Keys are positions counted from 1, so names a and b become 1:a and 2:b; the stored
     * orientation is then re-marked.
     */
    private List<FilterModel.KeyValue> changeMode(List<String> names) {
        int index = 1;
        List<FilterModel.KeyValue> data = new ArrayList<>();
        for (String name : names) {
            data.add(new FilterModel.KeyValue(index++, name));
        }
        recoverChooseState(data, mFilter.orientationData);
        return data;
    }

    /**
     * Uses the same numbering as changeMode but re-marks the stored room type.
     */
    private List<FilterModel.KeyValue> changeRoomMode(List<String> names) {
        int index = 1;
        List<FilterModel.KeyValue> data = new ArrayList<>();
        for (String name : names) {
            data.add(new FilterModel.KeyValue(index++, name));
        }
        recoverChooseState(data, mFilter.roomTypeData);
        return data;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first resume already shows choices restored during the build; later ones re-mark
        // every list from mFilter.
        if (!mIsFirstResume) {
            resolveState();
        }
    }

    /**
     * Only the option lists are re-marked; the single and multi results held by the models are not
     * reset here.
     */
    private void resolveState() {
        List<FilterModel> dataList = mShowData;
        if (dataList != null) {
            recoverChooseState(dataList.get(0).getContent(), mFilter.roomTypeData);
            recoverChooseState(dataList.get(1).getContent(), mFilter.roomSizeData);
            recoverChooseState(dataList.get(2).getContent(), mFilter.orientationData);
            recoverChooseStateList(dataList.get(3).getContent(), mFilter.facilitiesList);
            recoverChooseStateList(dataList.get(4).getContent(), mFilter.specialList);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void showFilter(List<FilterModel> showData) {
        // Index 1 gets the area holder, matching the area model's position and the
        // FilterAreaSizeBar lookups at layout position 1; each holder receives its own position as
        // the index.
        if (showData == null) {
            return;
        }
        List<RecyclerDataHolder> holders = new ArrayList<>();
        int index = 0;
        for (FilterModel model : showData) {
            if (index == 1) {
                holders.add(new FilterHouseAreaDataHolder(model, index++));
            } else {
                holders.add(new FilterHouseDataHolder(model, index++));
            }
        }
        mAdapter.setDataHolders(holders);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_filter_h_type2;
    }
}
