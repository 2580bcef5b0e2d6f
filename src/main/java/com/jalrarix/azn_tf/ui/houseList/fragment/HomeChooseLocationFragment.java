/*
 * Two-pane location picker: the left list holds parents (streets for TYPE_AREA, metro lines for
 * TYPE_METRO), and the right container fl_child shows a cached HomeChooseLocationChildFragment for
 * the selected parent. initParams reads the type and config and subscribes to ChooseChildEvent.
 * loadData then calls showData, which builds parent rows and one child fragment per parent,
 * preselecting from the "loc" argument. Parent clicks switch child fragments, and child events
 * update mLatestArea. onConfirmClick delivers the result either by RxBus plus a back-stack pop or
 * through LocationChooseListener, depending on isNeedSendEvent.
 */
package com.jalrarix.azn_tf.ui.houseList.fragment;

import android.os.Bundle;
import android.text.TextUtils;

import com.jalrarix.azn_tf.R;
import com.jalrarix.azn_tf.base.AppConfig;
import com.jalrarix.azn_tf.model.AreaLocationModel;
import com.jalrarix.azn_tf.model.RentAllConfigBean;
import com.jalrarix.azn_tf.ui.houseList.bar.FragmentCacheManager;
import com.jalrarix.azn_tf.ui.houseList.helper.ModelHelper;
import com.jalrarix.azn_tf.ui.houseList.holder.ChooseLocationParentDataHolder;
import com.jalrarix.azn_tf.ui.houseList.model.event.ChooseChildEvent;
import com.jalrarix.azn_tf.ui.houseList.model.event.ChooseLocationEvent;
import com.jalrarix.azn_tf.utils.RxBus;
import com.jalrarix.azn_tf.view.recyclerview.RecyclerDataHolder;
import com.jalrarix.azn_tf.view.recyclerview.listener.RecycleViewCallBack;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 描述 地区选择框fragment
 *
 */
public class HomeChooseLocationFragment extends BaseAppFragment {
    /**
     * True posts a ChooseLocationEvent and closes this screen; false hands the result to
     * mChooseListener instead.
     */
    public boolean isNeedSendEvent = true;
    private LocationChooseListener mChooseListener;

    public static final int TYPE_AREA = 1;
    public static final int TYPE_METRO = 2;

    /**
     * The pending result: either a whole parent, when no-limit is chosen or only the parent was
     * clicked, or a specific child.
     */
    private AreaLocationModel mLatestArea;
    private AreaLocationModel mLatestAreaParent;
    private FragmentCacheManager mManager;
    private int mType = TYPE_AREA;
    private RentAllConfigBean mConfig;
    private String mPId;
    private String mCId;
    private List<AreaLocationModel> mParentData;
    /**
     * Parent position 0 means "no area": on confirm, a null area is delivered instead of
     * mLatestArea.
     */
    private int mParentIndex;
    /**
     * Together with mLastPId, remembers the last child picked and its parent's id, so returning to
     * that parent restores the child as the result.
     */
    private AreaLocationModel mLastChildClick;
    private String mLastPId;
    private Subscription mChildSubscription;

    private RecycleViewCallBack<AreaLocationModel> mParentListener = new RecycleViewCallBack<AreaLocationModel>() {
        @Override
        public void onItemClick(int position, AreaLocationModel data) {
            // Re-clicking the current parent is ignored. mLatestAreaParent may still be unset
            // when showData found no previous choice.
            if (mLatestAreaParent != data) {
                if (mLatestAreaParent != null) {
                    mLatestAreaParent.isChosen = false;
                }
                data.isChosen = true;
                mLatestAreaParent = data;
                mParentIndex = position;
                // Clicking a parent alone makes the whole parent the pending result.
                mLatestArea = data;
                mAdapter.notifyDataSetChanged();

                // 切回上次点选子级所在的父级时，恢复该子级为当前选择
                if (!TextUtils.isEmpty(mLastPId) && mLastPId.equals(data.getParentId())) {
                    // Example: pick child C under parent P1, click P2, then click P1 again, and
                    // mLatestArea goes back to C.
                    mLatestArea = mLastChildClick;
                }

                //切换子级
                mManager.setCurrentFragment(position);
            }
        }
    };

    public void setChooseListener(LocationChooseListener chooseListener) {
        mChooseListener = chooseListener;
    }

    /**
     * mLatestArea is set once showData has found a matching parent or a click has happened;
     * until then nothing is chosen and parent index 0 gives "no area".
     */
    public void onConfirmClick() {
        if (mLatestArea != null) {
            //设置区域类型
            mLatestArea.type = mType;
            // The stored ids follow the confirmed choice, not just the ids read in showData.
            mPId = mLatestArea.getParentId();
            mCId = mLatestArea.getId();
        }

        if (isNeedSendEvent) {
            ChooseLocationEvent e = new ChooseLocationEvent();
            // With position 0 the event is posted with a null area.
            if (mParentIndex != 0) {
                e.area = mLatestArea;
            }
            RxBus.getDefault().post(e);
            getFragmentManager().popBackStackImmediate();
        } else if (mChooseListener != null) {
            if (mParentIndex != 0) {
                mChooseListener.onChooseLocation(mLatestArea);
            } else {
                mChooseListener.onChooseLocation(null);
            }
        }
    }

    @Override
    public void initParams() {
        // A missing "type" argument means TYPE_AREA.
        mType = getArguments().getInt("type", TYPE_AREA);

        super.initRefreshRecyclerView();

        mManager = FragmentCacheManager.instance();
        // Child fragments managed here go into the fl_child container of this fragment.
        mManager.setUp(this, R.id.fl_child);
        // A null config makes loadData show nothing.
        mConfig = AppConfig.getInstance(getContext()).getRentConfigBean();


        // 接受区域的东便门和区域的m3在里面处理
        mChildSubscription = RxBus.getDefault().toObservable(ChooseChildEvent.class).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ChooseChildEvent>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {

                    }

                    @Override
                    public void onNext(ChooseChildEvent chooseChildEvent) {
                        String id = chooseChildEvent.childId;
                        // "-1" is the child list's no-limit id, so the parent itself becomes the
                        // result. The remembered child is dropped if it belonged to this parent.
                        if (!TextUtils.isEmpty(id) && id.equals("-1")) {
                            mLatestArea = mLatestAreaParent;
                            if (mLatestAreaParent != null
                                    && TextUtils.equals(mLastPId, mLatestAreaParent.getParentId())) {
                                mLastPId = null;
                                mLastChildClick = null;
                            }
                        } else {
                            // Any real child is remembered so that switching back to its parent
                            // restores it.
                            mLastPId = chooseChildEvent.parentId;
                            mLastChildClick = chooseChildEvent.area;
                            mLatestArea = chooseChildEvent.area;
                        }
                    }
                });

    }

    @Override
    public void onDestroy() {
        if (mChildSubscription != null && !mChildSubscription.isUnsubscribed()) {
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
        // Type values other than TYPE_AREA and TYPE_METRO show no data.
        if (mConfig != null) {
            if (mType == TYPE_AREA) {
                showData(ModelHelper.StreetBean2Area(mConfig.getStreet()));
            } else if (mType == TYPE_METRO) {
                showData(ModelHelper.RentBean2Area(mConfig.getMetro()));
            }
        }
    }

    /**
     * Clicks the first parent matching pid, then selects cid in that parent's cached child
     * fragment. No child is selected if that fragment is not cached yet.
     */
    public void setCurrentIndex(String pid, String cid) {
        if (mParentData == null || TextUtils.isEmpty(pid)) {
            return;
        }

        int index = 0;
        for (AreaLocationModel data : mParentData) {
            if (data.getParentId().equals(pid)) {
                mParentListener.onItemClick(index, data);
                break;
            }

            index++;
        }

        HomeChooseLocationChildFragment fragment = (HomeChooseLocationChildFragment) mManager.getCacheFragment(index);
        if (fragment != null) {
            fragment.setCurrentIndex(cid);
        }
    }

    /**
     * Null or empty data is ignored, leaving earlier state as it was.
     */
    private void showData(List<AreaLocationModel> data) {
        if (data == null || data.size() == 0) {
            return;
        }
        mParentData = data;
        // The previous choice comes in as "loc". Parents are matched by getParentId and children
        // by getId.
        AreaLocationModel loc = (AreaLocationModel) getArguments().getSerializable("loc");
        String pid = "";
        String cid = "";
        if (loc != null) {
            pid = loc.getParentId();
            cid = loc.getId();
        }
        mCId = cid;
        mPId = pid;
        int index = 0;

        List<RecyclerDataHolder> dataHolders = new ArrayList<>();
        for (AreaLocationModel model : data) {
            model.type = mType;
            String lid = model.getParentId();
            Bundle bundle = new Bundle();
            bundle.putString("locPid", lid);
            // If several parents share the id, the last one sets the index and the latest fields.
            if (lid.equals(pid)) {
                mParentIndex = index;
                bundle.putString("locCid", cid);
                model.isChosen = true;
                mLatestAreaParent = model;
                mLatestArea = model;
            }

            bundle.putParcelableArrayList("child", model.getChild());
            // Each parent's child fragment is cached under its position, tagged "child_" plus that
            // position.
            mManager.addFragmentToCache(index, HomeChooseLocationChildFragment.class, "child_" + index, bundle);
            index++;
            dataHolders.add(new ChooseLocationParentDataHolder(model, mParentListener));
        }

        mAdapter.setDataHolders(dataHolders);
        // Posted so the child switch runs later on the UI thread, after onCreateView has returned
        // the view.
        mRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                mManager.setCurrentFragment(mParentIndex);
            }
        });
    }


    public interface LocationChooseListener {
        void onChooseLocation(AreaLocationModel data);
    }

}
