/*
 * Shows the detail page of one new-housing project: GetHouseDetail loads a House by h_id and
 * channel, closes the page when nothing usable comes back, and otherwise renders it through
 * ensureUi and checks its favourite state. Other inner tasks fill in the rating summary, the first
 * comments, the check-in result and a recommended-house list. All of them write straight into the
 * activity's view fields, so those views must be bound before their results arrive.
 * FlatsGestureListener accumulates horizontal scroll distance for whoever drives it.
 * LineClickListener reads curHouse to open the location map.
 */
package com.jalrarix.newhouse.ui.newhome;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;
import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.core.adapter.BaseListAdapter;
import com.jalrarix.core.bean.common.CommonResultInfo;
import com.jalrarix.core.http.exception.HtppApiException;
import com.jalrarix.core.http.exception.HttpParseException;
import com.jalrarix.core.http.exception.NetworkUnavailableException;
import com.jalrarix.core.task.CommonAsyncTask;
import com.jalrarix.core.util.ActivityUtil;
import com.jalrarix.core.util.RefreshInfo;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.api.HttpApi;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.application.NewHouseApplication;
import com.jalrarix.newhouse.interfaces.OnPageReturnListener;
import com.jalrarix.newhouse.interfaces.TaskFinishListener;
import com.jalrarix.newhouse.model.DakaInfo;
import com.jalrarix.newhouse.model.House;
import com.jalrarix.newhouse.model.HouseComment;
import com.jalrarix.newhouse.model.HouseCommentItem;
import com.jalrarix.newhouse.model.SendDakaResultInfo;
import com.jalrarix.newhouse.task.FavTask;
import com.jalrarix.newhouse.task.GetHouseListTask;
import com.jalrarix.newhouse.ui.CustomProgressDialog;
import com.jalrarix.newhouse.ui.adapter.CommentAdapter;
import com.jalrarix.newhouse.ui.adapter.HouseCommentAdapter;
import com.jalrarix.newhouse.ui.newhome.loaction.HouseLocationMapActivity;
import com.jalrarix.newhouse.ui.views.HomeGuessLoveListView;
import com.jalrarix.newhouse.ui.views.MyGridView;
import com.jalrarix.newhouse.ui.views.TaofangAsyncTask;
import com.jalrarix.taofang.net.http.BaseUrlService;
import com.jalrarix.taofang.net.http.CreditUrlProtectedService;
import com.jalrarix.taofang.net.http.CreditUrlService;
import com.jalrarix.taofang.net.model.BaseRoot;
import com.jalrarix.taofang.net.model.LoveHouseResult;
import com.jalrarix.taofang.net.model.common.ResultData;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

import retrofit2.Call;

/**
 * Acts as its own click, task-finish and page-return listener, so the inner tasks and listeners
 * share its fields instead of passing data back through callbacks.
 */
public class NewHouseDetailActivity extends BaseCommonActivity implements View.OnClickListener, TaskFinishListener<CommonResultInfo>, OnPageReturnListener {
    /**
     * Id of the house to load; when empty, GetHouseDetail sends no request and the page closes
     * through the null-result branch. SendDakaTask also passes it to dakaSuccess.
     */
    private String h_id;
    private String channel;
    /**
     * Fallback house rendered when the detail request finds no network; when it is null, that case
     * closes the page instead.
     */
    private House outlineHouse;
    /**
     * Read without a null check by LineClickListener, so it must be set before a map click can
     * fire.
     */
    private House curHouse;
    private NewHouseApplication mApplication;

    private ImageButton houseFavorBtn;
    /**
     * Updated by the favourite SELECT query: true whenever the returned result is anything other
     * than 1.
     */
    private boolean hasFav = false;

    private Button tfhDiscount;
    private MyGridView score;
    private TextView comment_score;
    private TextView comment_num;
    private ListView comment_listview;
    private LinearLayout signLayout;
    private CommentAdapter commentAdapter;
    private HouseCommentAdapter adapter;
    private CustomProgressDialog dialog;
    private ScrollView detail_info_scroll;
    private RatingBar rat;
    private DakaInfo dakaInfo;
    private Button dakaButton;
    private HomeGuessLoveListView guesshouseListView; // 猜你喜欢的View
    /**
     * Passed as the context argument of the map-click analytics event.
     */
    private String contextId;
    /**
     * Keeps the first entry of the rating-summary list returned by GetHouseCommentListById.
     */
    private HouseComment ct;

    /**
     * Start and end times of the first render, as millisecond strings; isFirst makes the
     * page-render event fire only once.
     */
    private String rStartTime;
    private String rEndTime;
    private boolean isFirst = true;

    /**
     * Loads the full house record in the background and decides whether the page can stay open.
     */
    private class GetHouseDetail extends CommonAsyncTask<House> {
        /**
         * Shadows the activity's own dialog field; this instance is only the loading indicator of
         * this task.
         */
        CustomProgressDialog dialog = new CustomProgressDialog(context,
                R.style.dialog);

        public GetHouseDetail(Context c) {
            super(c);
            this.loadingresid = R.string.loading;
            initLoadDialog(loadingresid);
        }

        /**
         * Attaches the dialog with the given text resource whenever resid is nonzero; when the
         * activity is already finishing it also zeroes loadingresid.
         */
        private void initLoadDialog(int resid) {

            if (context instanceof Activity) {
                if (((Activity) context).isFinishing()) {
                    this.loadingresid = 0;
                }
            }
            if (resid != 0) {
                dialog.setResId(resid);
                setLoadingDialog(dialog);
            }
        }

        @Override
        protected void onPostExecute(final Object result) {
            super.onPostExecute(result);

        }

        @Override
        public void onAfterDoInBackgroup(House house) {
            // A null body or a house without an id counts as a failed load: a toast is shown and
            // the activity finishes.
            if (null == house || TextUtils.isEmpty(house.getH_id())) {
                // 请求json失败或解析失败，直接退出此界面
                Toast.makeText(NewHouseDetailActivity.this,
                        R.string.msg_load_error, Toast.LENGTH_SHORT).show();
                NewHouseDetailActivity.this.finish();
            } else {
                // Houses flagged "1" switch to the online layout before ensureUi runs, so the
                // house is rendered into that layout; initView comes right after setContentView
                // and before signLayout and tfhDiscount are hidden.
                if ("1".equals(house.getIs_zxdf())) {
                    setContentView(R.layout.newhouse_detail_online);
                    initView();
                    signLayout.setVisibility(View.GONE);
                    tfhDiscount.setVisibility(View.GONE);

                }
                ensureUi(house);
                // With no user id the star icon is shown as not-favourited and no query is sent;
                // otherwise a FavTask SELECT asks the server and updates houseFavorBtn.
                if (TextUtils.isEmpty(mApplication.userProfile.getUserId())) {
                    houseFavorBtn.setImageResource(R.drawable.icon_filterstar);
                } else {
                    FavTask hideFavorTask = new FavTask(context,
                            FavTask.FavAction.SELECT, house.getH_id(),
                            house.getH_channel_new(), houseFavorBtn, new FavTask.OnFinishListener() {
                        @Override
                        public void onFinish(CommonResultInfo info) {
                            // For example a result of 0 sets hasFav to true and a result of 1 sets
                            // it to false.
                            hasFav = info.getResult() != 1;
                        }
                    });
                    hideFavorTask.execute();
                }
            }
            // Runs after both the failure and success branches, so the first attempt is timed even
            // when the page is closing.
            if (isFirst) {
                rEndTime = System.currentTimeMillis()+"";
                AnalyticsAgent.onPageRender(NewHouseDetailActivity.class.getName(), rStartTime, rEndTime);
                isFirst = false;
            }
        }

        @Override
        public House onDoInBackgroup() throws IOException {
            House data = null;
            if (!TextUtils.isEmpty(h_id)) {
                BaseUrlService service=RetrofitSingleton.create(BaseUrlService.class);
                Call<House> VersionInfoCall=service.getHouseInfoById(h_id,channel);
                data=VersionInfoCall.execute().body();
            }

            return data;
        }

        @Override
        protected void onNetworkUnavailable() {
            // With no network, an outline house already on hand keeps the page open and renders the
            // outline house. Without one the page shows a toast and closes.
            if (outlineHouse != null) {
                ensureUi(outlineHouse);
            } else {
                Toast.makeText(context, R.string.text_no_network,
                        Toast.LENGTH_LONG).show();
                NewHouseDetailActivity.this.finish();
            }
        }

        @Override
        protected void onHttpRequestError() {
            super.onHttpRequestError();
            NewHouseDetailActivity.this.finish();
        }

        @Override
        protected void onParseError() {
            Toast.makeText(context, R.string.house_info_load_error, Toast.LENGTH_LONG).show();
            NewHouseDetailActivity.this.finish();
        }

    }


    /**
     * 根据楼盘ID获取楼盘的评分信息
     */
    public class GetHouseCommentListById extends CommonAsyncTask<List<HouseComment>> {
        /**
         * These fields shadow the activity's context and channel, so the request uses the values
         * given to the constructor.
         */
        private Context context;
        private String houseid;
        private String channel;

        public GetHouseCommentListById(Context context, String houseid, String channel) {
            super(context);
            this.houseid = houseid;
            this.channel = channel;
            this.context = context;
        }

        @Override
        public void onAfterDoInBackgroup(List<HouseComment> result) {
            onAfterRefresh(result);
        }

        @Override
        public List<HouseComment> onDoInBackgroup() throws IOException {
            List<HouseComment> reslutList = null;
            try {
                CreditUrlService creditUrlService = RetrofitSingleton.create(CreditUrlService.class);
                Call<BaseRoot<ResultData<HouseComment>>> reslut = creditUrlService.getHouseCommentListById(houseid, channel);
                BaseRoot<ResultData<HouseComment>> reslutData = reslut.execute().body();
                if (reslutData != null && reslutData.getData() != null) {
                    reslutList = reslutData.getData().getList();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            return reslutList;
        }

        @SuppressWarnings("unchecked")
        protected void onAfterRefresh(List<HouseComment> result) {
            if (null != result && result.size() > 0) {
                comment_num.setText(result.get(0) != null && !StringUtils.isEmpty(result.get(0).getTotolCommetAmount()) ? "(" + "共" + result.get(0).getTotolCommetAmount() + "条" + ")" : "(" + "共" + "0" + "条" + ")");
                ct = result.get(0);
                // A score of "4.5" shows 4.5 both as text and as stars. A non-numeric score such
                // as "abc" is still shown as text, but parsing fails and the stars fall back to 0.
                comment_score.setText(result.get(0) != null && !StringUtils.isEmpty(result.get(0).getIntegrationScore()) ? result.get(0).getIntegrationScore() : "0.0");
                if (result.get(0) != null && !StringUtils.isEmpty(result.get(0).getIntegrationScore())) {
                    try {
                        rat.setRating(Float.parseFloat(result.get(0).getIntegrationScore()));
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                        rat.setRating(0.0f);
                    }
                } else {
                    rat.setRating(0.0f);
                }
                // Builds five labels in fixed order (price, location, traffic, facilities,
                // environment), each as label plus score plus "分", with "0" for a missing score.
                // Example: price "3" gives "价格3分".
                List<String> name = new ArrayList<String>();
                name.add(result.get(0) != null && !StringUtils.isEmpty(result.get(0).getPriceScore()) ? "价格" + result.get(0).getPriceScore() + "分" : "价格" + "0" + "分");
                name.add(result.get(0) != null && !StringUtils.isEmpty(result.get(0).getPlaceScore()) ? "地段" + result.get(0).getPlaceScore() + "分" : "地段" + "0" + "分");
                name.add(result.get(0) != null && !StringUtils.isEmpty(result.get(0).getTrafficScore()) ? "交通" + result.get(0).getTrafficScore() + "分" : "交通" + "0" + "分");
                name.add(result.get(0) != null && !StringUtils.isEmpty(result.get(0).getInfrastructureScore()) ? "配套" + result.get(0).getInfrastructureScore() + "分" : "配套" + "0" + "分");
                name.add(result.get(0) != null && !StringUtils.isEmpty(result.get(0).getEnviromentScore()) ? "环境" + result.get(0).getEnviromentScore() + "分" : "环境" + "0" + "分");
                adapter = new HouseCommentAdapter(
                        context, name);
                // Read-only, since the grid only displays scores here.
                adapter.setEditable(false);
                score.setAdapter(adapter);
            } else {
                onError();
            }
            // Resets the page to the top after the grid changes height, in both branches.
            detail_info_scroll.scrollTo(0, 0);
        }

        @Override
        protected void onNetworkUnavailable() {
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

        /**
         * Fills the grid with the same five labels at zero. It assigns a local adapter, so the
         * adapter field keeps any earlier value.
         */
        protected void onError() {
            List<String> name = new ArrayList<String>();
            name.add("价格" + "0" + "分");
            name.add("地段" + "0" + "分");
            name.add("交通" + "0" + "分");
            name.add("配套" + "0" + "分");
            name.add("环境" + "0" + "分");
            HouseCommentAdapter adapter = new HouseCommentAdapter(
                    context, name);
            adapter.setEditable(false);
            score.setAdapter(adapter);
            detail_info_scroll.scrollTo(0, 0);
        }

    }


    /**
     * Requests one page of house comments (page size 20) and shows at most the first two in the
     * detail page's comment list.
     */
    public class GetCommentListTask extends CommonAsyncTask<List<HouseCommentItem>> {
        GetHouseListTask.GetHouseListOnFinishListener houseListOnFinishListener;
        private String app;
        private String houseid;
        private ListView pulllistView;
        private RefreshInfo listRefresh;
        private BaseListAdapter adapter;
        private View nodata_layout;

        private String isTop;
        private String channel;

        public GetCommentListTask(Context c, ListView listView,
                                  RefreshInfo listRefresh, BaseListAdapter adapter, String app,
                                  String houseid, String isTop, View nodata_layout, String channel) {
            super(c);
            this.app = app;
            this.pulllistView = listView;
            this.listRefresh = listRefresh;
            this.adapter = adapter;
            this.houseid = houseid;
            this.isTop = isTop;
            this.channel = channel;
            this.nodata_layout = nodata_layout;
        }

        @Override
        public void onAfterDoInBackgroup(List<HouseCommentItem> result) {
            onAfterRefresh(result);
        }

        @Override
        public List<HouseCommentItem> onDoInBackgroup() throws IOException {
            List<HouseCommentItem> reslutList = null;
            CreditUrlProtectedService creditUrlProtectedService = RetrofitSingleton.create(CreditUrlProtectedService.class);
            // The page number comes from listRefresh. The last argument is true only when app
            // equals "pics" exactly.
            Call<BaseRoot<ResultData<HouseCommentItem>>> reslut = creditUrlProtectedService.getHouseCommentList(listRefresh.getPage(), 20, houseid, channel, "pics".equals(app));
            BaseRoot<ResultData<HouseCommentItem>> reslutData = reslut.execute().body();
            if (reslutData != null && reslutData.getData() != null)
                reslutList = reslutData.getData().getList();
            return reslutList;
        }

        /**
         * Writes to the activity's commentAdapter and comment_listview, clearing old items first
         * so repeated refreshes do not pile up.
         */
        protected void onAfterRefresh(List<HouseCommentItem> result) {
            if (null != result && result.size() > 0) {
                commentAdapter.clear();
                findViewById(R.id.no_comment_momo).setVisibility(View.GONE);
                comment_listview.setVisibility(View.VISIBLE);

                // 最多只展示前两条评论
                if (result.size() < 3) {
                    commentAdapter.addAll(result);
                } else {
                    commentAdapter.addItem(result.get(0));
                    commentAdapter.addItem(result.get(1));
                }
                commentAdapter.notifyDataSetChanged();
                // Re-sets the adapter after notifying it, so the list is attached even if it had
                // no adapter before.
                comment_listview.setAdapter(commentAdapter);
            } else {
                commentAdapter.clear();
                findViewById(R.id.no_comment_momo).setVisibility(View.VISIBLE);
                comment_listview.setVisibility(View.GONE);
            }
        }

        @Override
        protected void onNetworkUnavailable() {
            findViewById(R.id.no_comment_momo).setVisibility(View.VISIBLE);
            comment_listview.setVisibility(View.GONE);
        }

        @Override
        protected void onParseError() {
            findViewById(R.id.no_comment_momo).setVisibility(View.VISIBLE);
            comment_listview.setVisibility(View.GONE);
        }

        @Override
        protected void onHttpRequestError() {
            findViewById(R.id.no_comment_momo).setVisibility(View.VISIBLE);
            comment_listview.setVisibility(View.GONE);
        }

    }

    // 记录横向滑动的距离和速度
    class FlatsGestureListener extends GestureDetector.SimpleOnGestureListener {
        /**
         * Only overwritten when a fling is more horizontal than vertical, so a vertical fling
         * keeps the previous value.
         */
        public float velocityX;
        public int sumDistanceX = 0;
        /**
         * Callers set this to true to start a new gesture; the next onScroll then zeroes the sum
         * and only records the position.
         */
        public boolean reTrack = true;
        float lastRawX = -1;

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            if (Math.abs(velocityX) > Math.abs(velocityY)) {
                this.velocityX = velocityX;
            }
            return false;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // Each later scroll adds the previous raw X minus the current one, so a leftward move
            // is positive: 300 then 260 adds 40. The compound assignment narrows to int, dropping
            // the fraction on each step.
            if (reTrack) {
                sumDistanceX = 0;
                reTrack = false;
            } else {
                sumDistanceX += lastRawX - e2.getRawX();
            }
            lastRawX = e2.getRawX();
            return false;
        }
    }

    // 打卡
    class SendDakaTask extends TaofangAsyncTask<SendDakaResultInfo> {

        public SendDakaTask(Context c) {
            // Passes the check-in loading text to the base task.
            super(c, R.string.text_daka_loading);
        }

        @Override
        public void onAfterDoInBackgroup(SendDakaResultInfo result) {
            // Result 1 disables the button, reloads the check-in info and shows the tips text, or
            // a formatted message built from getData when tips are empty. Result 2 also disables
            // and reloads but shows the server message. Any other value only shows the message,
            // and a null result shows a load error.
            if (result != null) {
                // result 为 1 表示打卡成功
                if (1 == result.getResult()) {
                    dakaButton.setEnabled(false);
                    getDakaInfo();
                    String msg;
                    if (TextUtils.isEmpty(result.getTips())) {
                        msg = getString(R.string.msg_daka_suc, String.valueOf(result.getData()));
                    } else {
                        msg = result.getTips();
                    }
                    dakaSuccess(msg, h_id);
                } else {
                    if (2 == result.getResult()) {
                        dakaButton.setEnabled(false);
                        getDakaInfo();
                    }
                    ActivityUtil.showToast(context, result.getMsg());
                }
            } else {
                ActivityUtil.showToast(context, R.string.msg_load_error);
            }
        }

        @Override
        public SendDakaResultInfo onDoInBackgroup() throws IOException {
            return ((HttpApi) mApplication.getApi()).dakaRequest(dakaInfo.getAid(),
                    dakaInfo.getLid(), mApplication.userProfile.getMobile());
        }
    }

    interface TaskFinish{
        void onFinish();
    }

    // 获取猜你喜欢的园
    private class GetGuessLoveTask extends
            CommonAsyncTask<LoveHouseResult> {

        public GetGuessLoveTask(Context c) {
            super(c);
        }

        /**
         * Overridden empty, so this background load runs without the base pre-execute step.
         */
        @Override
        protected void onPreExecute() {
        }

        @Override
        protected void onNetworkUnavailable() {
        }

        @Override
        public void onAfterDoInBackgroup(final LoveHouseResult result) {
            // With data, the list is shown 1000 ms later through a post on the scroll view.
            // Without data it is hidden at once.
            if (result != null && result.getData() != null) {
                detail_info_scroll.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        guesshouseListView.setVisibility(View.VISIBLE);
                        guesshouseListView.initChildView(result.getData(), 1);
                    }
                }, 1000);
            } else {
                guesshouseListView.setVisibility(View.GONE);
            }
        }

        @Override
        public LoveHouseResult onDoInBackgroup() throws
                NetworkUnavailableException, HtppApiException,
                HttpParseException {
            // Asks for page 1 with 25 items, keyed by user id, city name, city key and device id.
            // Any exception is caught and returns null, which hides the list.
            LoveHouseResult data = null;
            try {
                NewHouseApplication app = (NewHouseApplication) (mApplication);
                Map<String, String> parm = new HashMap<String, String>();
                parm.put("userid", app.userProfile.getUserId());
                parm.put("city", app.cityManager.getCityName());
                parm.put("deviceId", app.getDeviceId_2());
                parm.put("page", "1");
                parm.put("pageSize", "25");
                parm.put("cityid", app.cityManager.getCityKey());
                data = ((NewHouseApplication) mApplication).getOkHttpApi().
                        getLoveHouseResult(
                                parm
                        );
            } catch (Exception e) {
                e.printStackTrace();
            }
            return data;
        }
    }


    // 点击事件
    class LineClickListener implements View.OnClickListener {

        /**
         * Click id reported to analytics before the map is opened.
         */
        private String clickIndex = "";

        public LineClickListener(String clickId) {
            this.clickIndex = clickId;
        }
        @Override
        public void onClick(View v) {
            AnalyticsAgent.onCustomClick(NewHouseDetailActivity.class.getName(),clickIndex,null,contextId);
            // The map opens only when both latitude and longitude are nonzero; if either is 0, a
            // "no map info" toast is shown.
            if (curHouse.getH_lat() != 0 && curHouse.getH_long() != 0) {
                String address = curHouse.getH_project_address();
                if (address != null) {
                    if (address.indexOf("（") != -1) {
                        address = address.substring(0, address.indexOf("（"));
                    }
                    if (address.indexOf("(") != -1) {
                        address = address.substring(0, address.indexOf("("));
                    }
                }

                // Passes the house name and coordinates. Any exception while starting the map
                // activity is caught and reported with a toast instead of crashing the page.
                try {
                    Intent it = new Intent(
                            NewHouseDetailActivity.this,
                            HouseLocationMapActivity.class);
                    it.putExtra("name",
                            curHouse.getH_name());
                    it.putExtra("curHouse_lat",
                            curHouse.getH_lat());
                    it.putExtra("curHouse_lng",
                            curHouse.getH_long());
                    startActivity(it);
                } catch (Exception e) {
                    showToast("您的手机木有安装地图应用哦");
                }
            } else {
                showToast("该楼盘无地图信息");
            }

        }
    }


}
