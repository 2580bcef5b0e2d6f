/*
 * Shows a parent list of districts or metro lines built from the stored rent config and swaps in
 * one cached HomeChooseLocationChildFragment per parent through FragmentCacheManager. loadData
 * turns the config into parent models. showData builds a child bundle for each parent and restores
 * the previous choice from the "loc" argument. A parent click switches the visible child and posts
 * a ChooseChildEvent. Child selections come back over RxBus and are folded into the static
 * mLatestArea, which onConfirmClick passes on as a ChooseLocationEvent or through
 * LocationChooseListener. The type, the click tags and the latest choices are static, so every
 * instance shares them and they outlive any one instance.
 */
package com.jalrarix.library.fragment.mazn.filter;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseBooleanArray;

import com.jalrarix.azn_tf.R;
import com.jalrarix.azn_tf.utils.RxBus;
import com.jalrarix.azn_tf.view.recyclerview.listener.RecycleViewCallBack;
import com.jalrarix.library.fragment.mazn.BaseAppFragment;
import com.jalrarix.library.fragment.mazn.bar.FragmentCacheManager;
import com.jalrarix.library.fragment.mazn.filter.event.ChooseChildEvent;
import com.jalrarix.library.fragment.mazn.filter.event.ChooseLocationEvent;
import com.jalrarix.library.fragment.mazn.holder.ChooseLocationParentDataHolder;
import com.jalrarix.library.profile.AppProfile;
import com.jalrarix.library.tool.ModelHelper;
import com.jalrarix.taofang.net.model.azn.AreaLocationModel;
import com.jalrarix.taofang.net.model.azn.RentAllConfigBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 描述：租房位置选择二级列表
 *
 */
public class HomeChooseLocationFragment extends BaseAppFragment {

    /**
     * These values are also stored in AreaLocationModel.type and handed to children under
     * LOCATION_CHOOSE_TYPE.
     */
    public static final int TYPE_AREA     = 1;
    public static final int TYPE_METRO    = 2;
    public static final String LOCATION_CHOOSE_TYPE = "location_choose_type";

    /**所在位置是地铁还是区域*/
    public static int mType = TYPE_AREA;
    private RentAllConfigBean mConfig;
    private List<AreaLocationModel> mParentData;
    /**记录区域/地铁的点击状态，用于判断是否重用**/
    public  static SparseBooleanArray clickTagArray = new SparseBooleanArray();


    /**
     * Result handed out on confirm: either a parent whose id was set to "-1", meaning the whole
     * parent, or a built child model holding the chosen id list.
     */
    private static AreaLocationModel mLatestArea;
    private static AreaLocationModel mLastChildClick;//用来记录用户点击子地区列表中的最后一个有效选项
    /**
     * The parent currently marked chosen; its flag is cleared when another parent is clicked.
     */
    private static AreaLocationModel mLatestAreaParent;

    /**
     * Parent id of the last child selection that was not no-limit; clicking that parent again
     * restores mLastChildClick as the result.
     */
    private String mLastPId;
    private FragmentCacheManager mManager;
    /**
     * Position of the chosen parent; onConfirmClick treats 0 as no location chosen.
     */
    private int mParentIndex;
    private Subscription mChildSubscription;

    public boolean isNeedSendEvent = true;  //是否通过RxBus发送选择事件，默认为true

    private LocationChooseListener mChooseListener;

    public void setChooseListener(LocationChooseListener mChooseListener) {
        this.mChooseListener = mChooseListener;
    }

    @Override
    public void initParams() {
        mType = getArguments().getInt("type", TYPE_AREA);
        initRefreshRecyclerView();
        mManager = FragmentCacheManager.instance();
        // Child fragments are placed into R.id.fl_child.
        mManager.setUp(this, R.id.fl_child);
        mConfig = AppProfile.instance(getContext().getApplicationContext()).getRentConfigBean();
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
                        List<String> mChooseIdList = event.childIdList;
                        List<AreaLocationModel> mChooseAreaList = event.areaList;
                        // No ids, or an id list holding "-1", means the whole parent. The chosen
                        // parent model itself gets its id changed to "-1" and becomes the result.
                        if (mChooseIdList == null || mChooseIdList.isEmpty() || mChooseIdList.contains("-1")) {
                            mLatestArea = mLatestAreaParent;
                            mLatestArea.setId("-1");
                        } else {
                            mLastPId = event.parentId;
                            mLastChildClick = event.area;
                            // The child's sendEvent never sets area, so for its events a model is
                            // built here, labelled by the chosen entries.
                            if (mLastChildClick == null) {
                                mLastChildClick = new AreaLocationModel();
                                //使用已选子地区按id排序后的第一个名字作为名称
                                mLastChildClick.setParentId(event.parentId);
                                if (mChooseAreaList != null && !mChooseAreaList.isEmpty()) {
                                    // Ids are compared as integers, so "12" comes before "105",
                                    // and a blank id compares equal to anything. The lowest id's
                                    // name becomes the label. The sort reorders the child
                                    // fragment's own list.
                                    Collections.sort(mChooseAreaList, (o1, o2) -> {
                                        //升序排列
                                        if (TextUtils.isEmpty(o1.getId()) || TextUtils.isEmpty(o2.getId())) {
                                            return 0;
                                        }
                                        return Integer.parseInt(o1.getId())-Integer.parseInt(o2.getId());
                                    });
                                    String name = mChooseAreaList.get(0).getName();
                                    mLastChildClick.setName(name);
                                }
                            }
                            mLatestArea = mLastChildClick;
                            // The child's sendEvent builds an ArrayList, so this cast holds for
                            // its events.
                            mLastChildClick.setIdList((ArrayList<String>) mChooseIdList);
                            mLatestArea.setIdList((ArrayList<String>) mChooseIdList);
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        if (mChildSubscription != null) {
            mChildSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home_choose_location;
    }

    @Override
    public void loadData() {
        // Without a stored config nothing is shown. Area mode uses the street data and metro mode
        // uses the metro data.
        if (mConfig == null) {
            return;
        }
        if (mType == TYPE_AREA) {
            List<AreaLocationModel> areaLoc = ModelHelper.StreetBean2Area(mConfig.getStreet());
            showData(areaLoc);
        } else if (mType == TYPE_METRO) {
            List<AreaLocationModel> areaLoc = ModelHelper.RentBean2Area(mConfig.getMetro());
            showData(areaLoc);
        }

    }

    /**
     * 设置区域/地铁当前选项
     */
    public void setCurrentModel(AreaLocationModel model) {
        // Writes the shared static choice, and the model's type then overrides the current mode.
        HomeChooseLocationFragment.mLatestArea = model;
        mType = model.type;
    }

    /**
     * 设置当前类型（区域/地铁）
     */
    public void setCurrentType(int mType) {
        HomeChooseLocationFragment.mType = mType;
    }

    /**
     * 设置当前地区
     */
    public void setCurrentIndex(String parentId, String childIds) {
        // Finds the parent with a matching parentId and replays a click on it, then passes
        // childIds to that parent's cached child fragment.
        if (mParentData == null || parentId == null) {
            return;
        }
        int i = 0;
        for (AreaLocationModel model : mParentData) {
            if (model.getParentId().equals(parentId)) {
                mParentListener.onItemClick(i, model);
                break;
            }
            i++;
        }
        if (TextUtils.isEmpty(childIds)) {
            return;
        }
        // Cache keys equal parent positions because showData registers fragments with the same
        // running index.
        HomeChooseLocationChildFragment fragment = (HomeChooseLocationChildFragment) mManager.getCacheFragment(i);
        if (fragment != null) {
            fragment.setCurrentIndex(childIds);
        }
    }

    private void showData(List<AreaLocationModel> parentData) {
        if (null == parentData || parentData.size() == 0) {
            return;
        }
        mParentData = parentData;
        // "loc" holds the previously confirmed choice; its parentId selects which parent to
        // preselect, and its id list goes only to that parent's child.
        AreaLocationModel model = (AreaLocationModel) getArguments().getSerializable("loc");
        String preId = "";
        ArrayList<String> mChildIdList = new ArrayList<>();
        if (model != null) {
            preId = model.getParentId();
            mChildIdList = model.getIdList();
        }
        List list = new ArrayList<>();
        int index = 0;
        for (AreaLocationModel parent : parentData) {
            parent.type = mType;
            String currentId = parent.getParentId();
            String parentName = parent.getParentName();
            Bundle bundle = new Bundle();
            bundle.putString("locPid", currentId);
            bundle.putString("locPname", parentName);
            // Only the matching parent gets "locCidList", so the other children start on no-limit.
            // The match also sets mLatestAreaParent and mLatestArea, so confirming without changes
            // returns that parent.
            if (currentId.equals(preId)) {
                mParentIndex = index;
                bundle.putStringArrayList("locCidList", mChildIdList);
                parent.isChosen = true;
                mLatestAreaParent = parent;
                mLatestArea = parent;
            }
            bundle.putInt(LOCATION_CHOOSE_TYPE, mType);
            ArrayList<AreaLocationModel> child = parent.getChild();
            bundle.putParcelableArrayList("child", child);
            // The tag joins type and index, e.g. "2child_3" for the fourth metro line, keeping
            // area and metro fragments apart.
            mManager.addFragmentToCache(index, HomeChooseLocationChildFragment.class, mType + "child_" + index, bundle);
            index++;
            list.add(new ChooseLocationParentDataHolder(parent, mParentListener));
        }
        mAdapter.setDataHolders(list);
        // Posted to the view's message queue, so the child switch runs after the current call
        // returns.
        mRecyclerView.post(() -> mManager.setCurrentFragment(mParentIndex));
    }

    private RecycleViewCallBack<AreaLocationModel> mParentListener = new RecycleViewCallBack<AreaLocationModel>() {
        @Override
        public void onItemClick(int position, AreaLocationModel model) {
            // Stores true for the current type and false for the other one; mayReset only checks
            // whether any tag is stored.
            if (mType == TYPE_METRO) {
                clickTagArray.put(mType, true);
                clickTagArray.put(TYPE_AREA, false);
            } else {
                clickTagArray.put(mType, true);
                clickTagArray.put(TYPE_METRO, false);
            }

            // Clicking the parent that is already chosen changes nothing.
            if (mLatestAreaParent != model) {

                mLatestAreaParent.isChosen = false;
                model.isChosen = true;
                mLatestAreaParent = model;
                mParentIndex = position;
                mLatestArea = model;
                // A parent whose parentId equals its own id is turned into the "-1" whole-parent
                // result.
                if (mLatestArea.getParentId().equals(mLatestArea.getId())) {
                    mLatestArea.setId("-1");
                }
                mAdapter.notifyDataSetChanged();
                // Returning to the parent of the last child selection makes that selection the
                // result again.
                if (!TextUtils.isEmpty(mLastPId) && mLastPId.equals(model.getParentId())) {
                    mLatestArea = mLastChildClick;
                }
                mManager.setCurrentFragment(position);
                // This fragment's own subscriber also receives this event. Because childIdList is
                // null, it sets mLatestArea to the clicked parent with id "-1". Children under
                // other parent ids drop back to no-limit.
                ChooseChildEvent event = new ChooseChildEvent();
                event.parentId = model.getId();
                event.parentName = model.getName();
                RxBus.getDefault().post(event);
            }
        }
    };

    /**是否重用此Fragment**/
    public boolean mayReset(String mark) {
        // Returns true once any parent click has stored a tag.
        if (clickTagArray == null || clickTagArray.size() == 0) {
            return false;
        } else {
            return true;
        }
    }

    public void onConfirmClick() {
        // Index 0 sends no area, or null to the listener, so the first parent stands for no
        // location. In event mode the fragment pops itself right after posting; in listener mode
        // it stays.
        mLatestArea.type = mType;
        if (isNeedSendEvent) {
            ChooseLocationEvent event = new ChooseLocationEvent();
            if (mParentIndex != 0) {
                event.area = mLatestArea;
            }
            RxBus.getDefault().post(event);
            getFragmentManager().popBackStackImmediate();
        } else if (mChooseListener != null) {
            if (mParentIndex != 0) {
                mChooseListener.onChooseLocation(mLatestArea);
            } else {
                mChooseListener.onChooseLocation(null);
            }
        }

    }

    /**
     * Used instead of RxBus when isNeedSendEvent is false; receives null when the first parent is
     * chosen.
     */
    public interface LocationChooseListener {
        void onChooseLocation(AreaLocationModel model);
    }
}
