/*
 * Shows a house's comment summary: a list of at most five comments, a total count, an overall
 * score with a star bar and five category score tags. refreshCommentData cancels any running pair
 * of background tasks and starts a new pair on the shared thread pool, so the list and the score
 * summary load at the same time. It runs when the view is created, on a city change, on an OK
 * result for request code 16, and on two broadcasts sent from other screens. The score task stores
 * houseComment, and the handlers that open the full comment screen pass that object. Publishing
 * needs a login: the login route is opened with flag 15, and onLogin then resumes the publish
 * screen.
 */
package com.jalrarix.library.ui.newhome.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.core.task.CommonAsyncTask;
import com.jalrarix.library.R;
import com.jalrarix.library.base.BaseFragment;
import com.jalrarix.library.databinding.LayoutNewHouseCommentNewBinding;
import com.jalrarix.library.event.OnCityChange;
import com.jalrarix.library.event.OnLogin;
import com.jalrarix.library.profile.CityManager;
import com.jalrarix.library.profile.UserProfile;
import com.jalrarix.library.ui.adapter.HouseCommentAdapter;
import com.jalrarix.library.ui.comment.activity.HouseCommentPublishActivity;
import com.jalrarix.library.ui.newhome.HouseCommentActivity;
import com.jalrarix.library.ui.newhome.adapter.CommentNewAdapter;
import com.jalrarix.library.ui.views.CatchLinearLayoutManager;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.model.HouseComment;
import com.jalrarix.newhouse.model.HouseCommentBean;
import com.jalrarix.newhouse.model.HouseCommentItem;
import com.jalrarix.taofang.net.http.NewsCommentsNewUrlService;
import com.jalrarix.taofang.net.model.BaseRoot;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

public class BaseCommentFragment extends BaseFragment {
    private LayoutNewHouseCommentNewBinding dataBinding;
    private String hId;
    private String channel;
    private String contextId;
    private GetCommentListTask getCommentListTask;
    private GetHouseCommentListById getHouseCommentListById;
    private HouseCommentAdapter adapter;
    private CommentNewAdapter commentNewAdapter;

    /**
     * The arguments are stored under "channel", "hId" and "contextId". onCreate reads them back
     * under the same keys, and a missing key becomes null.
     */
    public static BaseCommentFragment newInstance(String channel, String hId, String contextId) {
        BaseCommentFragment fragment = new BaseCommentFragment();
        Bundle bundle = new Bundle();
        bundle.putString("channel", channel);
        bundle.putString("hId", hId);
        bundle.putString("contextId", contextId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are read without a null check, so the fragment must be created through
        // newInstance.
        channel = getArguments().getString("channel", null);
        hId = getArguments().getString("hId", null);
        contextId = getArguments().getString("contextId", null);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initView runs before the root is returned, so the adapter and listeners exist before
        // onViewCreated starts the first load.
        dataBinding = DataBindingUtil.inflate(inflater, R.layout.layout_new_house_comment_new, container, false);
        initView();
        return dataBinding.getRoot();
    }

    @Override
    public void onViewCreated(View root, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(root, savedInstanceState);
        // The first load runs here, after inflation, because both tasks write into dataBinding.
        refreshCommentData();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Both receivers are registered on the activity and unregistered in onDestroyView, so each
        // view lifetime registers and removes them once.
        getActivity().registerReceiver(changeZanStateReceiver, new IntentFilter("com.jalrarix.newhouse.intent.action.INTENT_ACTION_ZAN_STATE_UPDATE"));
        getActivity().registerReceiver(changeCommentStateReceiver, new IntentFilter("com.jalrarix.newhouse.intent.action.INTENT_ACTION_HOUSE_COMMENT_STATE_UPDATE"));

    }

    private void initView() {
        commentNewAdapter = new CommentNewAdapter(getActivity());
        // The position is only checked against the adapter's range. The full comment screen is
        // opened with houseComment, not with the tapped item.
        commentNewAdapter.setOnClickListener((position) -> {
            if (commentNewAdapter.getItemCount() > 0) {
                if (position >= 0 && position < commentNewAdapter.getItemCount()) {
                    AnalyticsAgent.onCustomClick(getClass().getName(), "xfxq-lpdpgdan", null, contextId);
                    HouseCommentActivity.startForResult(getActivity(), houseComment, 16);
                }
            }
        });
        dataBinding.commentListview.setLayoutManager(new CatchLinearLayoutManager(getContext().getApplicationContext()));
        dataBinding.commentListview.setAdapter(commentNewAdapter);
        // Turning off nested scrolling lets the enclosing scroll container move the list rather
        // than the list scrolling on its own.
        dataBinding.commentListview.setNestedScrollingEnabled(false);
        dataBinding.btComment.setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), HouseCommentPublishActivity.class);
            // An empty user id sends the user to the login route with pageId "BaseCommentFragment"
            // and flag 15, which onLogin matches after login. Otherwise the publish screen opens
            // directly with request code 16.
            if (TextUtils.isEmpty(UserProfile.instance().getUserId())) {
                ARouter.getInstance().build("/library/login")
                        .withString("pageId", "BaseCommentFragment")
                        .withString("intent_login_from_scene", "newHouseHouseDetailComment")
                        .withInt("flag", 15)
                        .navigation();
            } else {
                intent.putExtra("channel", channel);
                intent.putExtra("houseId", hId);
                startActivityForResult(intent, 16);
            }
        });

        dataBinding.moreCommentLayout.setOnClickListener(v -> {
            //只要去评论去点击，都可统计进去
            AnalyticsAgent.onCustomClick(getClass().getName(),
                    "xfxq-lpdpgdan", null, contextId);
            // houseComment stays null until a score task reaches onAfterRefresh, so early taps
            // only record the analytics click.
            if (houseComment != null) {
                HouseCommentActivity.startForResult(getActivity(),
                        houseComment, 16);
            }
        });
    }

    @Override
    public void onCityChange(OnCityChange cityChange) {
        refreshCommentData();
    }


    public void startHouseCommentActivity() {
        if (houseComment != null) {
            HouseCommentActivity.startForResult(getActivity(), houseComment, 16);
        }
    }


    /**
     * Set by the score task to the fetched summary, or to a zero-score placeholder carrying the
     * current channel and hId when the fetch returned null. The error paths leave it unchanged.
     */
    private HouseComment houseComment;


    /**
     * Reloads on a like-state broadcast unless its "context" extra equals the simple class name of
     * this fragment's host context. Broadcasts tagged with the host's own class name are skipped.
     */
    private BroadcastReceiver changeZanStateReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String activityname = intent.getStringExtra("context");
            if (!getContext().getClass().getSimpleName().equals(activityname)) {
                refreshCommentData();
            }
        }
    };

    /**
     * Applies the same class-name check as the like receiver, here for comment-state broadcasts.
     */
    private BroadcastReceiver changeCommentStateReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String activityname = intent.getStringExtra("context");
            if (!getContext().getClass().getSimpleName().equals(activityname)) {
                refreshCommentData();
            }
        }
    };

    /**
     * Each task is cancelled only if it exists and is not already cancelled. Replacing the fields
     * afterwards means onDestroy always cancels the newest pair.
     */
    public void refreshCommentData() {
        if (getCommentListTask != null && !getCommentListTask.isCancelled()) {
            getCommentListTask.cancel(true);
        }
        if (getHouseCommentListById != null && !getHouseCommentListById.isCancelled()) {
            getHouseCommentListById.cancel(true);
        }
        getCommentListTask = new GetCommentListTask(getContext(), hId, channel);
        getCommentListTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        getHouseCommentListById = new GetHouseCommentListById(getContext(),
                hId, channel);
        getHouseCommentListById.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public void onLogin(OnLogin onLogin) {
        super.onLogin(onLogin);
        // Both the pageId and the flag must match those sent by the comment button. Only logins
        // started here open the publish screen.
        if (onLogin.pageId.equals("BaseCommentFragment") && onLogin.flag == 15) {
            Intent intent = new Intent(getActivity(), HouseCommentPublishActivity.class);
            intent.putExtra("channel", channel);
            intent.putExtra("houseId", hId);
            startActivityForResult(intent, 16);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result returns early, and only request code 16 with RESULT_OK reloads. The
        // publish screen is started from this fragment with that code.
        if (resultCode == Activity.RESULT_CANCELED)
            return;
        if (requestCode == 16 && resultCode == Activity.RESULT_OK) {
            refreshCommentData();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // These calls pair with the registrations in onActivityCreated; without them the activity
        // would keep references to this fragment's receivers.
        getActivity().unregisterReceiver(changeZanStateReceiver);
        getActivity().unregisterReceiver(changeCommentStateReceiver);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Tasks are cancelled here as well, because a pair started by a late broadcast or result
        // may still be running after the view is gone.
        if (getHouseCommentListById != null && !getHouseCommentListById.isCancelled()) {
            getHouseCommentListById.cancel(true);
        }
        if (getCommentListTask != null && !getCommentListTask.isCancelled()) {
            getCommentListTask.cancel(true);
        }
    }


    /**
     * 获取楼盘评论列表 任务
     */

    public class GetCommentListTask extends CommonAsyncTask<List<HouseCommentItem>> {

        private String houseid;
        private String channel;

        /**
         * Loads the comment list in the background and switches between the list and the
         * empty-comment view.
         */
        public GetCommentListTask(Context context, String houseid, String channel) {
            super(context, -1);
            this.houseid = houseid;
            this.channel = channel;
        }

        @Override
        public void onAfterDoInBackgroup(List<HouseCommentItem> result) {
            onAfterRefresh(result);
        }

        @Override
        public List<HouseCommentItem> onDoInBackgroup() throws IOException {
            NewsCommentsNewUrlService newsCommentsService = RetrofitSingleton.create(NewsCommentsNewUrlService.class);
            Response<BaseRoot<HouseCommentBean>> response;
            // The request sends the current city key, house id, channel and user id. A null body
            // or null data returns null, which onAfterRefresh shows as the empty state, and an
            // IOException is left to CommonAsyncTask.
            response = newsCommentsService.getHouseDetailLpList(CityManager.getInstance().getCityKey(),
                    houseid,
                    channel,
                    UserProfile.instance().getUserId()).execute();
            BaseRoot<HouseCommentBean> data = response.body();
            if (data != null && data.getData() != null)
                return data.getData().getList();
            return null;
        }

        protected void onAfterRefresh(List<HouseCommentItem> commentItemList) {
            if (commentItemList != null && commentItemList.size() > 0) {
                dataBinding.noCommentMomo.setVisibility(View.GONE);
                dataBinding.commentListview.setVisibility(View.VISIBLE);
                // At most five items are shown. For example, 8 items give subList(0, 5), the first
                // five; 5 items are shown whole.
                if (commentItemList.size() < 6) {
                    commentNewAdapter.setData(commentItemList);
                } else {
                    List<HouseCommentItem> list = commentItemList.subList(0, 5);
                    commentNewAdapter.setData(list);
                }
                commentNewAdapter.notifyDataSetChanged();
            } else {
                dataBinding.noCommentMomo.setVisibility(View.VISIBLE);
                dataBinding.commentListview.setVisibility(View.GONE);
            }
        }

        @Override
        protected void onNetworkUnavailable() {
            // Network, parse and HTTP errors all show the same empty-comment view as an empty
            // list.
            dataBinding.noCommentMomo.setVisibility(View.VISIBLE);
            dataBinding.commentListview.setVisibility(View.GONE);
        }

        @Override
        protected void onParseError() {
            dataBinding.noCommentMomo.setVisibility(View.VISIBLE);
            dataBinding.commentListview.setVisibility(View.GONE);
        }

        @Override
        protected void onHttpRequestError() {
            dataBinding.noCommentMomo.setVisibility(View.VISIBLE);
            dataBinding.commentListview.setVisibility(View.GONE);
        }
    }

    /**
     * Loads the score summary for the house and channel. An IOException from the call is caught
     * here and returns null, so it is rendered through onAfterRefresh with zeros rather than
     * through the error callbacks.
     */
    public class GetHouseCommentListById extends CommonAsyncTask<HouseComment> {

        private String houseid;
        private String channel;
        private Context context;

        public GetHouseCommentListById(Context context, String houseid,
                                       String channel) {
            super(context, -1);
            this.houseid = houseid;
            this.channel = channel;
            this.context = context;
        }

        @Override
        public void onAfterDoInBackgroup(HouseComment result) {
            onAfterRefresh(result);
        }

        @Override
        public HouseComment onDoInBackgroup() throws IOException {
            NewsCommentsNewUrlService newsCommentsService = RetrofitSingleton.create(NewsCommentsNewUrlService.class);
            Response<BaseRoot<HouseComment>> response;
            try {
                response = newsCommentsService.getLpScoresOnCall(houseid, channel).execute();
                BaseRoot<HouseComment> data = response.body();
                if (data != null)
                    return data.getData();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        protected void onAfterRefresh(HouseComment result) {
            // For example, a total of "12" gives "(共12条)", and a null result or empty total gives
            // "(共0条)".
            dataBinding.commentNum.setText(result != null && !TextUtils.isEmpty(result.getTotalCommetAmount()) ? "(共" + result.getTotalCommetAmount() + "条)" : "(共0条)");
            // The placeholder keeps the comment screen openable with the current channel and hId
            // even when no summary came back.
            houseComment = result;
            if (houseComment == null) {
                houseComment = new HouseComment();
                houseComment.setChannel(channel);
                houseComment.setHouseId(hId);
                houseComment.setEnvironmentScore("0");
                houseComment.setInfrastructureScore("0");
                houseComment.setIntegrationScore("0");
                houseComment.setPriceScore("0");
                houseComment.setTrafficScore("0");
                houseComment.setPlaceScore("0");
                houseComment.setTotalCommetAmount("0");
                houseComment.setWithPictureCount("0");
            }
            // Display reads result, not houseComment, so a null result shows "0.0" even though the
            // placeholder holds "0".
            dataBinding.commentScore.setText(result != null && !TextUtils.isEmpty(result.getIntegrationScore()) ? result.getIntegrationScore() : "0.0");
            if (result != null && !TextUtils.isEmpty(result.getIntegrationScore())) {
                try {
                    // A score of "4.5" sets 4.5 stars. Text that does not parse as a float falls
                    // back to 0.
                    dataBinding.roomRatingbar.setRating(Float.parseFloat(result.getIntegrationScore()));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    dataBinding.roomRatingbar.setRating(0);
                }
            } else {
                dataBinding.roomRatingbar.setRating(0);
            }

            // Five tags are built in a fixed order: price, location, traffic, facilities,
            // environment. Each falls back to 0 when missing; for example, price "8" becomes
            // "价格8分".
            List<String> stringList = new ArrayList<String>();
            stringList.add(result != null && !TextUtils.isEmpty(result.getPriceScore()) ? "价格" + result.getPriceScore() + "分" : "价格0分");
            stringList.add(result != null && !TextUtils.isEmpty(result.getPlaceScore()) ? "地段" + result.getPlaceScore() + "分" : "地段0分");
            stringList.add(result != null && !TextUtils.isEmpty(result.getTrafficScore()) ? "交通" + result.getTrafficScore() + "分" : "交通0分");
            stringList.add(result != null && !TextUtils.isEmpty(result.getInfrastructureScore()) ? "配套" + result.getInfrastructureScore() + "分" : "配套0分");
            stringList.add(result != null && !TextUtils.isEmpty(result.getEnvironmentScore()) ? "环境" + result.getEnvironmentScore() + "分" : "环境0分");
            adapter = new HouseCommentAdapter(context, stringList, "1");
            adapter.setEditable(false);
            dataBinding.gridviewTag.setAdapter(adapter);
        }

        @Override
        protected void onNetworkUnavailable() {
            // Every error path shows zero tags but leaves the count, overall score, star bar and
            // houseComment as they were.
            onError();
        }

        @Override
        protected void onParseError() {
            onError();
        }

        @Override
        protected void onHttpRequestError() {
            onError();
        }

        protected void onError() {
            List<String> stringList = new ArrayList<String>();
            stringList.add("价格0分");
            stringList.add("地段0分");
            stringList.add("交通0分");
            stringList.add("配套0分");
            stringList.add("环境0分");
            // This local adapter shadows the field, so the field keeps the adapter from the last
            // successful load.
            HouseCommentAdapter adapter = new HouseCommentAdapter(context,
                    stringList, "1");
            adapter.setEditable(false);
            dataBinding.gridviewTag.setAdapter(adapter);
        }


    }
}
