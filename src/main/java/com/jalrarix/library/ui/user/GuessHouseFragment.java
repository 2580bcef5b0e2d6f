/*
 * Shows a "guess you love" house list inside a host screen. It first displays whatever AppProfile
 * holds for the current city key, then requests a fresh list from the network. onCreateView
 * inflates the layout and initView binds the views. initView shows the help-find-house button only
 * when FunctionConf allows it and mType is 2, attaches any scroll listener supplied beforehand,
 * and starts GetGuessLoveTask. mType and the scroll listener are read only once, in initView, so
 * they must be set through newInstance or setOnScrollListener before the view is created.
 */
package com.jalrarix.library.ui.user;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.core.task.CommonAsyncTask;
import com.jalrarix.library.R;
import com.jalrarix.library.application.HouseTinkerApplicationLike;
import com.jalrarix.library.base.BaseFragment;
import com.jalrarix.library.profile.AppProfile;
import com.jalrarix.library.profile.CityManager;
import com.jalrarix.library.profile.FunctionConf;
import com.jalrarix.library.profile.UserProfile;
import com.jalrarix.library.ui.views.HomeGuessLoveView;
import com.jalrarix.taofang.net.model.BaseRoot;
import com.jalrarix.taofang.net.model.LoveHouse;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GuessHouseFragment extends BaseFragment {
    private HomeGuessLoveView  guesshouseListView;
    private TextView           guess_nodata, guess_nodata_second;
    /**
     * Package-private and set by setOnScrollListener or the two-argument newInstance; it is
     * applied to the list only in initView, so setting it after the view exists has no effect.
     */
    RecyclerView.OnScrollListener onScrollListener;
    private ImageView mFindHouse;
    /**
     * Set only by the two-argument newInstance and not stored in the arguments bundle, so a
     * fragment built any other way keeps 0.
     */
    private int mType;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_love_house, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        guess_nodata = (TextView) view.findViewById(R.id.guess_nodata);
        guess_nodata_second = (TextView) view.findViewById(R.id.guess_nodata_second);
        guesshouseListView = (HomeGuessLoveView) view.findViewById(R.id.guess_love_view);
        mFindHouse = view.findViewById(R.id.m_find_house);
        // Both conditions must hold: with mType 0 from newInstance(), the button is GONE whatever
        // the config says.
        if (FunctionConf.isShowHelpFindHouse() && 2 == mType){
            mFindHouse.setVisibility(View.VISIBLE);
            mFindHouse.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The analytics page name is the host activity's class, taken from the clicked
                    // view's context.
                    AnalyticsAgent.onCustomClick(v.getContext().getClass().getName(), "Sell-Index-09", null);
                    ARouter.getInstance().build("/publish/publish_sellwant").withString("intent_login_from_scene", "sellHouseUserWantBuy")
                            .navigation();
                }
            });
        }else {
            mFindHouse.setVisibility(View.GONE);
        }
        // Null when the fragment was built with newInstance() and no listener.
        if (this.onScrollListener != null) {
            guesshouseListView.setOnScrollListener(this.onScrollListener);
        }
        // Runs on every view creation, so a recreated view reloads the list.
        new GetGuessLoveTask(getContext()).execute();
    }

    private class GetGuessLoveTask extends CommonAsyncTask<BaseRoot<List<LoveHouse>>> {

        public GetGuessLoveTask(Context context) {
            super(context);
        }

        @Override
        protected void onPreExecute() {
            // Feeds the stored copy for the current city into the same display method before the
            // background request runs, so a saved list can appear at once; if that copy is null or
            // has no data, the list is hidden at this point.
            onAfterDoInBackgroup(AppProfile.instance().getHomeGuessLove(CityManager.getInstance().getCityKey()));
        }

        /**
         * Empty: when there is no network, the list keeps whatever onPreExecute displayed.
         */
        @Override
        protected void onNetworkUnavailable() {
        }

        @Override
        public void onAfterDoInBackgroup(BaseRoot<List<LoveHouse>> loveBaseRoot) {
            // Both the root and its data must be non-null; an empty list still makes the view
            // visible and is handed to initChildView with 0.
            if (loveBaseRoot != null && loveBaseRoot.getData() != null) {
                //猜你喜欢
                guesshouseListView.setVisibility(View.VISIBLE);
                guesshouseListView.initChildView(loveBaseRoot.getData(), 0);
            } else {
                guesshouseListView.setVisibility(View.GONE);
            }
        }

        @Override
        public BaseRoot<List<LoveHouse>> onDoInBackgroup() throws IOException {
            // Any exception from building the map or the request is printed and the method returns
            // null instead of throwing.
            try {
                Map<String, String> map = new HashMap();
                map.put("userid", UserProfile.instance().getUserId());
                map.put("city", CityManager.getInstance().getCityName());
                map.put("deviceId", AppProfile.instance().getDeviceID());
                // Always the first page of 25 items; this fragment does no further paging.
                map.put("page", "1");
                map.put("pageSize", "25");
                map.put("cityid", CityManager.getInstance().getCityKey());
                return HouseTinkerApplicationLike.getInstance().getOkHttpApi().getLoveHouseResult(map);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
    }

    /**
     * Changes only the text of guess_nodata, not its visibility; a null or empty msg falls back to
     * the load_error string.
     */
    public void updateUi(String msg) {
        if (TextUtils.isEmpty(msg)){
            guess_nodata.setText(getString(R.string.load_error));
        }else{
            guess_nodata.setText(msg);
        }
    }
    /**
     * Swaps the first empty-state text for the second; a null or empty msg leaves the second
     * view's existing text unchanged.
     */
    public void updateUiSecond(String msg){
        guess_nodata.setVisibility(View.GONE);
        guess_nodata_second.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(msg)){
            guess_nodata_second.setText(msg);
        }
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);

    }

    public void setOnScrollListener(RecyclerView.OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    /**
     * Leaves mType at 0 and no scroll listener, so the find-house button stays hidden; the "num"
     * argument is not read in this class.
     */
    public static GuessHouseFragment newInstance() {
        GuessHouseFragment f = new GuessHouseFragment();
        Bundle args = new Bundle();
        args.putInt("num", 0);
        f.setArguments(args);
        return f;
    }

    /**
     * Fields are set directly on the new instance, before it is attached, so initView sees them.
     */
    public static GuessHouseFragment newInstance(RecyclerView.OnScrollListener onScrollListener,int mType) {
        GuessHouseFragment f = new GuessHouseFragment();
        f.mType = mType;
        f.setOnScrollListener(onScrollListener);
        Bundle args = new Bundle();
        args.putInt("num", 0);
        f.setArguments(args);
        return f;
    }
}
