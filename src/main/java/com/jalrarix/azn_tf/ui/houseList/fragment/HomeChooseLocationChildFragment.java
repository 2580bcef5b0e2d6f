/*
 * Shows the child areas of one parent location as a list, with an R.string.no_limit entry whose id
 * is "-1" inserted at position 0. The list comes from the "child" argument, and the "locPid" and
 * "locCid" arguments say which parent it belongs to and which child starts selected. A click on a
 * different item moves the isChosen flag and posts a ChooseChildEvent on RxBus. Each instance also
 * listens for that event type and falls back to its no-limit entry when another parent's list
 * posts one. The subscription ends in onDestroy.
 */
package com.jalrarix.azn_tf.ui.houseList.fragment;

import android.text.TextUtils;

import com.jalrarix.azn_tf.R;
import com.jalrarix.azn_tf.model.AreaLocationModel;
import com.jalrarix.azn_tf.ui.houseList.holder.ChooseLocationDataHolder;
import com.jalrarix.azn_tf.ui.houseList.model.event.ChooseChildEvent;
import com.jalrarix.azn_tf.utils.RxBus;
import com.jalrarix.azn_tf.view.recyclerview.RecyclerDataHolder;
import com.jalrarix.azn_tf.view.recyclerview.listener.RecycleViewCallBack;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 描述 选择区域view
 *
 */
public class HomeChooseLocationChildFragment extends BaseAppFragment implements RecycleViewCallBack<AreaLocationModel> {
    private List<AreaLocationModel> mChild;
    private AreaLocationModel mChooseArea;
    private String mParentId;
    /**
     * Position of the current choice; reset to 0 when the choice falls back to the no-limit entry.
     */
    private int mCurIndex = 0;
    private Subscription mSubscription;

    @Override
    public void initParams() {

        try {
            // Missing arguments or a failed cast are caught and leave mChild null, in which case
            // the list stays empty and no subscription is made.
            mChild = (List<AreaLocationModel>) getArguments().getParcelableArrayList("child");
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.initRefreshRecyclerView();

        if (mChild != null) {

            mParentId = getArguments().getString("locPid", "");
            String cid = getArguments().getString("locCid", "");

            //当前父级的不限或全部选
            AreaLocationModel no_limit = new AreaLocationModel();
            no_limit.setName(getString(R.string.no_limit));
            no_limit.setId("-1");
            // Inserted into mChild itself, so position 0 is always this entry and every supplied
            // child shifts down by one.
            mChild.add(0, no_limit);

            // With no stored child id, the no-limit entry starts selected. A stored id of "-1"
            // selects the same entry through the loop below.
            if (TextUtils.isEmpty(cid)) {
                mChooseArea = no_limit;
                mChooseArea.isChosen = true;
            }//未选定子区域

            List<RecyclerDataHolder> dataHolders = new ArrayList<>();
            for (AreaLocationModel data : mChild) {
                // Every child needs a non-null id here, or equals would throw.
                if (data.getId().equals(cid)) {
                    data.isChosen = true;
                    mChooseArea = data;
                }
                dataHolders.add(new ChooseLocationDataHolder(data, this));
            }

            mAdapter.setDataHolders(dataHolders);

            mSubscription = RxBus.getDefault().toObservable(ChooseChildEvent.class).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<ChooseChildEvent>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable throwable) {

                        }

                        @Override
                        public void onNext(ChooseChildEvent chooseChildEvent) {
                            String pid = chooseChildEvent.parentId;
                            // Every sibling list receives each post, including its own. Only
                            // events carrying another parent's id reset this list. So choosing a
                            // child under parent A returns the lists of all other parents to
                            // no-limit.
                            if (!pid.equals(mParentId)) {
                                if (mChooseArea != null) {
                                    // When "no limit" is already the choice, no redraw is needed.
                                    if (mChooseArea != mChild.get(0)) {
                                        mChooseArea.isChosen = false;
                                        mChooseArea = mChild.get(0);
                                        mChooseArea.isChosen = true;
                                        mAdapter.notifyDataSetChanged();
                                        mCurIndex = 0;
                                    }
                                }
                            }
                        }
                    });
        }
    }


    /**
     * Goes through onItemClick, so a match also posts the event. An unknown id changes nothing.
     */
    public void setCurrentIndex(String id) {
        if (mChild == null || TextUtils.isEmpty(id)) {
            return;
        }
        int index = 0;
        for (AreaLocationModel data : mChild) {
            if (data.getId().equals(id)) {
                onItemClick(index, data);
                return;
            }
            index++;
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.base_recycler_view_no_title;
    }

    @Override
    public void onDestroy() {
        // Stops this cached fragment from reacting to events posted by its siblings after it is
        // destroyed.
        if (mSubscription != null) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
        super.onDestroy();
    }

    @Override
    public void onItemClick(int position, AreaLocationModel data) {
        mCurIndex = position;
        // Clicking the current choice again neither redraws nor posts an event.
        if (mChooseArea != data) {
            if (mChooseArea != null) {
                mChooseArea.isChosen = false;
            }

            data.isChosen = true;
            mChooseArea = data;
            mAdapter.notifyDataSetChanged();

            //代表区域的东便门和区域的m3都会向rxbus发消息，在home那里监听
            ChooseChildEvent e = new ChooseChildEvent();
            // The parent id lets sibling lists tell whether the event came from them.
            e.parentId = mParentId;
            e.childId = data.getId();
            e.area = data;
            RxBus.getDefault().post(e);
        }
    }
}
