/*
 * Shows the children of one parent location and tracks which of them are chosen, keeping three
 * lists in step: the chosen models, their ids and their positions. initParams reads the children
 * and any pre-chosen ids from the arguments. It puts a "-1" no-limit entry at position 0 if one is
 * not already there, marks the starting selection, and subscribes to ChooseChildEvent on the main
 * thread. Clicks go through onItemClick. It either replaces the whole selection through
 * chooseNoLimitOrSingle or toggles one entry, and each change ends in sendEvent, which refreshes
 * the adapter and posts a ChooseChildEvent. When an event from a different parent arrives, a
 * non-empty selection here falls back to the no-limit entry.
 */
package com.jalrarix.library.fragment.mazn.filter;

import android.text.TextUtils;
import android.widget.Toast;

import com.jalrarix.azn_tf.R;
import com.jalrarix.azn_tf.utils.RxBus;
import com.jalrarix.azn_tf.view.recyclerview.listener.RecycleViewCallBack;
import com.jalrarix.library.fragment.mazn.BaseAppFragment;
import com.jalrarix.library.fragment.mazn.filter.event.ChooseChildEvent;
import com.jalrarix.library.fragment.mazn.holder.ChooseLocationDataHolder;
import com.jalrarix.taofang.net.model.azn.AreaLocationModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 描述：租房位置选择的子列表组件
 */
public class HomeChooseLocationChildFragment extends BaseAppFragment implements RecycleViewCallBack<AreaLocationModel> {

    /**
     * Children shown as rows; once initParams has run with data, element 0 is always the "-1"
     * no-limit entry.
     */
    private List<AreaLocationModel> mChild;
    private String mParentId;
    private String mParentName;
    /**
     * Either HomeChooseLocationFragment.TYPE_AREA or TYPE_METRO, read from the arguments.
     */
    private int chooseType;
    /**
     * Upper limit of chosen entries: 1 means single choice, and metro mode raises it to 3.
     */
    private int chooseMaxNum = 1;
    /**
     * This list, mChooseIdList and mChooseIndexList always change together, so a chosen child
     * appears in each as its model, its id and its row position.
     */
    private List<AreaLocationModel> mChooseAreaList;
    private List<Integer> mChooseIndexList;
    private List<String> mChooseIdList;
    /**
     * Kept so onDestroy can unsubscribe from RxBus.
     */
    private Subscription mChildSubscription;

    @Override
    public void initParams() {
        // If the arguments or the "child" list are missing, the exception is swallowed and mChild
        // stays null.
        try {
            mChild = getArguments().getParcelableArrayList("child");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs before the null check, so the list view is prepared even when there are no
        // children.
        initRefreshRecyclerView();
        if (mChild == null) {
            return;
        }
        // Each list is created only if null, so a repeated call keeps the entries already
        // gathered.
        if (mChooseAreaList == null) {
            mChooseAreaList = new ArrayList<>();
        }
        if (mChooseIndexList == null) {
            mChooseIndexList = new ArrayList<>();
        }
        if (mChooseIdList == null) {
            mChooseIdList = new ArrayList<>();
        }
        mParentId = getArguments().getString("locPid", "");
        mParentName = getArguments().getString("locPname", "");
        chooseType = getArguments().getInt(HomeChooseLocationFragment.LOCATION_CHOOSE_TYPE, HomeChooseLocationFragment.TYPE_AREA);
        if (chooseType == HomeChooseLocationFragment.TYPE_METRO) {
            chooseMaxNum = 3;
        }
        ArrayList<String> mChildIdList = getArguments().getStringArrayList("locCidList");
        // Element 0 is read only when the "child" list has one.
        AreaLocationModel location = mChild.isEmpty() ? null : mChild.get(0);
        // An empty list or a first child without id "-1" gets a new no-limit entry at index 0,
        // which shifts every real child down one position.
        if (location == null || !"-1".equals(location.getId())) {
            location = new AreaLocationModel();
            location.setName(getString(R.string.no_limit));
            location.setId("-1");
            mChild.add(0, location);
        }
        // With no pre-chosen ids, the no-limit entry at index 0 starts as the only choice.
        if (mChildIdList == null || mChildIdList.isEmpty()) {
            location.isChosen = true;
            mChooseAreaList.add(location);
            mChooseIdList.add(location.getId());
            mChooseIndexList.add(0);
        }
        List list = new ArrayList<>();
        for (int i = 0; i < mChild.size(); i++) {
            AreaLocationModel model = mChild.get(i);
            // Index i already counts the no-limit entry, so stored positions match adapter rows,
            // e.g. the first real child is position 1.
            if (mChildIdList != null && !mChildIdList.isEmpty()) {
                if (mChildIdList.contains(model.getId())) {
                    model.isChosen = true;
                    mChooseAreaList.add(model);
                    mChooseIdList.add(model.getId());
                    mChooseIndexList.add(i);
                }
            }
            list.add(new ChooseLocationDataHolder(model, this));
        }
        mAdapter.setDataHolders(list);
        // Observed on the main thread because onNext changes model flags and refreshes the
        // adapter.
        mChildSubscription = RxBus.getDefault().toObservable(ChooseChildEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ChooseChildEvent>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(ChooseChildEvent event) {
                        // Events carrying this fragment's own parent id are ignored. Any other
                        // parent id resets a non-empty selection to the no-limit entry alone,
                        // without posting a new event.
                        if (!event.parentId.equals(mParentId)) {
                            if (mChooseAreaList != null && !mChooseAreaList.isEmpty()) {
                                for (AreaLocationModel model : mChooseAreaList) {
                                    model.isChosen = false;
                                }
                                mChooseAreaList.clear();
                                mChooseIdList.clear();
                                mChooseIndexList.clear();
                                AreaLocationModel areaLocationModel = mChild.get(0);
                                areaLocationModel.isChosen = true;
                                mChooseAreaList.add(areaLocationModel);
                                mChooseIndexList.add(0);
                                mChooseIdList.add(areaLocationModel.getId());
                                mAdapter.notifyDataSetChanged();
                            }
                        }

                    }
                });
    }

    @Override
    public int getLayoutId() {
        return R.layout.base_recycler_view_no_title;
    }

    @Override
    public void onDestroy() {
        // Stops RxBus events from reaching this fragment after it is destroyed.
        if (mChildSubscription != null) {
            mChildSubscription.unsubscribe();
            mChildSubscription = null;
        }
        super.onDestroy();
    }

    /**
     * 设置当前地区
     */
    public void setCurrentIndex(String childIds) {
        // Rebuilds the selection from a "|"-separated id string; "12|15" marks the children with
        // ids 12 and 15 and clears all others. An empty string leaves the selection unchanged.
        if (mChild == null || TextUtils.isEmpty(childIds)) {
            return;
        }
        String[] ids = childIds.split("\\|");
        List<String> idList = Arrays.asList(ids);
        mChooseAreaList.clear();
        mChooseIdList.clear();
        mChooseIndexList.clear();
        int index = 0;
        for (int i = 0; i < mChild.size(); i++) {
            AreaLocationModel model = mChild.get(i);
            // Index counts matches, so once it reaches the number of given ids, later children are
            // cleared even if their ids match. Only the adapter is refreshed; no event is posted.
            if (index >= ids.length || !idList.contains(model.getId())) {
                model.isChosen = false;
                continue;
            } else {
                model.isChosen = true;
                mChooseAreaList.add(model);
                mChooseIdList.add(model.getId());
                mChooseIndexList.add(i);
                index++;
            }
        }
        mAdapter.notifyDataSetChanged();
    }


    @Override
    public void onItemClick(int position, AreaLocationModel model) {
        if (model == null) {
            return;
        }
        // Clicking the no-limit entry always makes it the only choice.
        if ("-1".equals(model.getId())) {
            chooseNoLimitOrSingle(position, model);
        } else {
            //不是"不限"的情形
            if (mChooseIndexList.size() == chooseMaxNum) {
                if (chooseMaxNum > 1) { //地铁多选模式
                    if (mChooseIdList.contains(model.getId())) {
                        if (mChooseIdList.size() > 1) {
                            model.isChosen = false;
                            mChooseAreaList.remove(model);
                            mChooseIdList.remove(model.getId());
                            // The Integer cast removes the value equal to position, not the
                            // element at that index; e.g. position 5 in [2, 5] leaves [2].
                            mChooseIndexList.remove((Integer) position);
                            sendEvent();
                        }
                    } else {
                        Toast.makeText(getContext().getApplicationContext(), "最多可选择" + chooseMaxNum + "个站点哦", Toast.LENGTH_SHORT).show();
                    }
                } else if (chooseMaxNum > 0) {//单选模式

                    chooseNoLimitOrSingle(position, model);
                }
            } else {
                // When no-limit is the current choice, picking a real child replaces it, so "-1"
                // is never chosen together with other ids.
                if (mChooseIdList.contains("-1")) {  //剩余结果为“不限”
                    chooseNoLimitOrSingle(position, model);
                } else {
                    if (mChooseIdList.contains(model.getId())) { // 剩余结果含有已选
                        if (mChooseIdList.size() > 1) {
                            model.isChosen = false;
                            mChooseAreaList.remove(model);
                            mChooseIdList.remove(model.getId());
                            mChooseIndexList.remove((Integer) position);
                            sendEvent();
                        } else if (mChooseIdList.size() > 0) {
                            model.isChosen = false;
                            mChooseAreaList.remove(model);
                            mChooseIdList.remove(model.getId());
                            mChooseIndexList.remove((Integer) position);
                            if (mChild != null && !mChild.isEmpty()) {
                                AreaLocationModel noLimitModel = mChild.get(0);
                                chooseNoLimitOrSingle(0, noLimitModel);
                            }
                        }
                    } else {
                        // Below the limit, an unchosen child is added, e.g. the second of three
                        // metro stations.
                        model.isChosen = true;
                        mChooseIndexList.add(position);
                        mChooseAreaList.add(model);
                        mChooseIdList.add(model.getId());
                        sendEvent();
                    }
                }
            }
        }
    }


    /**
     * 单选模式，可设置不限
     */
    private void chooseNoLimitOrSingle(int position, AreaLocationModel model) {
        // Clears the flag on every previous choice before the lists are emptied, so no row keeps a
        // stale mark.
        for (AreaLocationModel locationModel : mChooseAreaList) {
            locationModel.isChosen = false;
        }
        mChooseAreaList.clear();
        mChooseIndexList.clear();
        mChooseIdList.clear();
        model.isChosen = true;
        mChooseIndexList.add(position);
        mChooseAreaList.add(model);
        mChooseIdList.add(model.getId());
        sendEvent();
    }

    /**
     * Refreshes rows first, then posts. childIdList is a fresh copy, but areaList is this
     * fragment's live list, which HomeChooseLocationFragment sorts in place, so its order can
     * differ from the id and index lists.
     */
    private void sendEvent() {
        mAdapter.notifyDataSetChanged();
        ChooseChildEvent event = new ChooseChildEvent();
        event.parentId = this.mParentId;
        event.parentName = this.mParentName;
        event.mcType = this.chooseType;
        List<String> idList = new ArrayList<>();
        idList.addAll(mChooseIdList);
        event.childIdList = idList;
        event.areaList = mChooseAreaList;
        RxBus.getDefault().post(event);
    }
}
