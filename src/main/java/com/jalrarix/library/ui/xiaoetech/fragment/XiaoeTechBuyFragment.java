/*
 * Shows the user's purchased course list in three states: not logged in, logged in without WeChat
 * authorization, or authorized. judgeLoginAndAuthorStateLoadData picks the state and shows the
 * matching panel. Only in the authorized state does it call loadData, which fires two requests in
 * parallel: one for columns (shown as adapter header data) and one for topics (the adapter's list
 * items). The two callbacks share the noDataCount, columnList and resourceList counters through
 * setDataLayout, which shows the purchase count or the empty view. A WeChat pay-success broadcast,
 * login events and pull-to-refresh all re-enter the same state check.
 */
package com.jalrarix.library.ui.xiaoetech.fragment;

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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.library.R;
import com.jalrarix.library.base.BaseFragment;
import com.jalrarix.library.event.OnLogin;
import com.jalrarix.library.networkimage.HouseDraweeView;
import com.jalrarix.library.profile.AppProfile;
import com.jalrarix.library.profile.UserProfile;
import com.jalrarix.library.task.GetGlobalConfigTask;
import com.jalrarix.library.ui.UrlGetActivity;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.LifecycleBinder;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.LifecycleEvent;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.RxAndroidUtils;
import com.jalrarix.library.ui.views.CatchLinearLayoutManager;
import com.jalrarix.library.ui.xiaoetech.OnMultiClickListener;
import com.jalrarix.library.ui.xiaoetech.XiaoeTechSkipUtils;
import com.jalrarix.library.ui.xiaoetech.XiaoeTechUtils;
import com.jalrarix.library.ui.xiaoetech.adapter.XiaoeTechBuyAdapter;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.model.GlobalConfig;
import com.jalrarix.newhouse.model.UserBean;
import com.jalrarix.newhouse.wxapi.WXEntryActivity;
import com.jalrarix.taofang.net.model.BaseRoot;
import com.jalrarix.taofang.net.model.xiaoetech.XiaoeTechResourceBean;
import com.jalrarix.taofang.net.service.XiaoeTechUrlService;

import java.util.ArrayList;
import java.util.TreeMap;

public class XiaoeTechBuyFragment extends BaseFragment implements View.OnClickListener {


    private View rootView;

    private RelativeLayout layout_author;
    private HouseDraweeView img_avatar;
    private TextView user_name;

    private SwipeRefreshLayout swipeRefreshLayout;
    private RelativeLayout rv_login_wechat;//微信小店数据列表
    private TextView tv_tips, tv_tips_area;//角标提示

    private XiaoeTechBuyAdapter adapter;

    private final int mRequestCode_UserLoginActivity = 100;

    private View noDataLayout;
    private TextView noDataText;
    private ImageView noDataImage;

    //标记页面是否已进入跳出
    private boolean hasStop;

    private TextView tv_wechat_author_now, tv_wechat_author_reason;
    private LinearLayout lin_no_login;//未登录界面
    private LinearLayout lin_xiaoe_login_no_wechat_author;//登录，未微信授权界面

    public static XiaoeTechBuyFragment newInstance(){
        XiaoeTechBuyFragment fragment = new XiaoeTechBuyFragment();

        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                    Bundle savedInstanceState) {
        // The root view is inflated only once and then kept, so a re-created view hierarchy reuses
        // the same widgets, listeners and receiver instead of building them again.
        if (null == rootView) {
            rootView = inflater.inflate(R.layout.fragment_xiaoe_tech_buy, container, false);
            initView(rootView);

            // Registered only on first inflation and on the activity, not the fragment; onDestroy
            // unregisters it under the same rootView != null condition so the two stay paired.
            getActivity().registerReceiver(wxPaySuccess, new IntentFilter(
                    "com.jalrarix.newhouse.intent.action.INTENT_ACTION_WECHAT_PAY_SUCCESS"));
        } else {
            // A view can have only one parent, so the kept root must be detached from its previous
            // container before it is returned, or adding it again would throw
            // IllegalStateException.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        return rootView;
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    @Override
    public void onLogin(OnLogin onLogin) {
        // The "isNeedTosync" source makes an authorized user also send the pay-success broadcast
        // after loading, so other receivers of that action refresh too.
        judgeLoginAndAuthorStateLoadData("isNeedTosync");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();

        // Cleared again when the authorize button is pressed, just before WeChat login starts.
        hasStop = true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    private void initView(View rootView){
        noDataLayout = rootView.findViewById(R.id.no_data_layout);
        noDataText = (TextView) noDataLayout.findViewById(R.id.tv_nodata);
        noDataImage = (ImageView) noDataLayout.findViewById(R.id.iv_nodata);

        noDataText.setText(R.string.text_xiaoe_tech_not_buy_any);
        noDataImage.setImageResource(R.drawable.morentu_2);
        // Stays hidden at start; setDataLayout reveals it only after both purchase requests have
        // reported no data.
        noDataLayout.setVisibility(View.GONE);

        initHeaderView(rootView);
        initNoLoginView(rootView);
        initLoginNoWechatView(rootView);
        initPullToRefresh(rootView);
        initRecyclerView(rootView);

        // Must run last: the state check it triggers reads swipeRefreshLayout, tv_tips,
        // rv_login_wechat and the state panels, which the init calls above assign.
        initData();
    }

    private void initLoginNoWechatView(View rootView) {

        lin_xiaoe_login_no_wechat_author = rootView.findViewById(R.id.lin_xiaoe_login_no_wechat_author);

        tv_wechat_author_now = rootView.findViewById(R.id.tv_wechat_author_now);
        tv_wechat_author_now.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                hasStop = false;
                //点击立即授权按钮
                AnalyticsAgent.onCustomClick(getClass().getName(), "PurchasedCourse-WechatAuthorize", null);
                // Starts WeChat login tagged with this page's scene string; the result comes back
                // to this fragment only indirectly, through onLogin or the pay-success broadcast.
                WXEntryActivity.loginWeixin(getActivity(), "xiaoe_tech_wechat_author_buy", "", "", false);
            }
        });

        tv_wechat_author_reason = rootView.findViewById(R.id.tv_wechat_author_reason);
        tv_wechat_author_reason.setOnClickListener(this);

    }

    private void initNoLoginView( View rootView ) {

        lin_no_login = rootView.findViewById(R.id.lin_no_login);

    }

    private void initHeaderView(View rootView){
        layout_author = rootView.findViewById(R.id.layout_author);

        img_avatar = rootView.findViewById(R.id.img_avatar);
        img_avatar.setErrorImageResId(R.drawable.img_mmbig);

        user_name = rootView.findViewById(R.id.user_name);
        tv_tips_area = rootView.findViewById(R.id.tv_tips_area);
    }
    
    private void initData(){
        img_avatar.setImageUrl("res://com.jalrarix.newhouse/"+ R.drawable.img_mmbig);

        judgeLoginAndAuthorStateLoadData("");

    }
    //用户信息
    private void setUserData() {
        //先判断登录
        if (TextUtils.isEmpty(UserProfile.instance().getUserId())) {
            // Without a user id the header is left exactly as the caller set it.
            return;
        }
        //头像、名称
        BaseRoot<UserBean> userInfo = UserProfile.instance().getUserInfo();
        // The displayed name prefers the username, then a masked phone, then a "......"
        // placeholder when both are empty.
        if (userInfo != null && userInfo.getData() != null) {

            String userAvatar = userInfo.getData().getPassport_avatar();
            // A whitespace-only avatar URL counts as missing and falls back to the default
            // drawable.
            if (!TextUtils.isEmpty(userAvatar) && !TextUtils.isEmpty(userAvatar.trim())) {
                img_avatar.setImageUrl(userAvatar);
            }else{
                img_avatar.setImageResource(R.drawable.img_mmbig);
            }
            if(TextUtils.isEmpty(userInfo.getData().getPassport_username())){
                if (!TextUtils.isEmpty(userInfo.getData().getPassport_phone())) {
                    StringBuffer sbf = new StringBuffer("");
                    // Phones longer than 8 characters keep the first 3 and everything from index 7
                    // on, e.g. "13812345678" becomes "138****5678"; shorter ones are shown in
                    // full.
                    if (userInfo.getData().getPassport_phone().length() > 8) {
                        sbf.append(userInfo.getData().getPassport_phone().substring(0, 3))
                                .append("****")
                                .append(userInfo.getData().getPassport_phone().substring(7));
                        user_name.setText(sbf);
                    } else {
                        user_name.setText(userInfo.getData().getPassport_phone());
                    }

                }else{
                    user_name.setText("......");
                }
            }else{
                user_name.setText(userInfo.getData().getPassport_username());
            }
        }
    }

    /**
     * 检查登录态和授权状态
     */
    private void judgeLoginAndAuthorStateLoadData(final String from){
        // The spinner turns on at entry whatever the source, and each branch below is responsible
        // for turning it off. In the authorized branch that happens in the request callbacks.
        if(!swipeRefreshLayout.isRefreshing()){
            //先登录state---》授权state---》加载数据
            swipeRefreshLayout.setRefreshing(true);
        }
        // Three outcomes: no user id, logged in but not WeChat-authorized, or both. Each sets the
        // header tip text, hides tv_tips and picks a panel via setViewState.
        if (TextUtils.isEmpty(UserProfile.instance().getUserId())) {//未登录
            // The header is clickable only while logged out, opening login through onClick; the
            // logged-in branch removes the listener.
            layout_author.setOnClickListener(this);
            user_name.setText(R.string.text_no_login);

            tv_tips_area.setVisibility(View.VISIBLE);
            tv_tips_area.setText(R.string.text_no_login1);
            setTipsViewVisibility(View.GONE);

            // 0 shows the login prompt panel; no request is made in this state.
            setViewState(0);

            if(swipeRefreshLayout.isRefreshing()){
                swipeRefreshLayout.setRefreshing(false);//未登录时结束刷新
            }
        } else {
            layout_author.setOnClickListener(null);
            setUserData();
            if (!UserProfile.instance().isWechatAuthor()) {//已登录，没微信授权

                tv_tips_area.setVisibility(View.VISIBLE);
                tv_tips_area.setText(R.string.text_no_wechat_author);
                setTipsViewVisibility(View.GONE);

                // 1 shows the authorize-now panel; data is not requested until authorization is
                // granted.
                setViewState(1);

                if(swipeRefreshLayout.isRefreshing()){
                    swipeRefreshLayout.setRefreshing(false);//未授权时结束刷新
                }

            } else {////已登录，且微信授权过 --- 请求接口
                //说明微信授权过，再去刷新该页数据
                setViewState(2);

                tv_tips_area.setVisibility(View.INVISIBLE);
                setTipsViewVisibility(View.GONE);
                // A full refresh resets the shared counters and reloads page one of both lists.
                loadData(true);//调取服务端接口

                // The broadcast reaches this fragment's own receiver too, which runs this method
                // again with an empty source, so the broadcast is not repeated and the chain stops
                // after one extra reload.
                if ("isNeedTosync".equals(from)) {
                    Intent intent = new Intent(
                            "com.jalrarix.newhouse.intent.action.INTENT_ACTION_WECHAT_PAY_SUCCESS");
                    getActivity().sendBroadcast(intent);
                }

            }
        }
    }

    private void setTipsViewVisibility(int visibility) {
        // Writes only when the visibility actually changes.
        if (tv_tips.getVisibility() != visibility) {
            tv_tips.setVisibility(visibility);
        }
    }

    /**
     * Any type other than 0, 1 or 2 hides all three panels.
     */
    private void setViewState(int type) {
        //type 0没登录、1登录，没微信授权、2登录，微信授权
        lin_no_login.setVisibility(type == 0 ? View.VISIBLE : View.GONE);
        lin_xiaoe_login_no_wechat_author.setVisibility(type == 1 ? View.VISIBLE : View.GONE);
        rv_login_wechat.setVisibility(type == 2 ? View.VISIBLE : View.GONE);
    }
    private void initPullToRefresh(View rootView){
        swipeRefreshLayout = rootView.findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh goes through the full state check rather than straight to
                // loadData, so a logout or revoked authorization is picked up.
                judgeLoginAndAuthorStateLoadData("");//刷新要重新检查授权状态
            }
        });
    }
    private void initRecyclerView(View rootView){

        tv_tips = rootView.findViewById(R.id.tv_tips);
        rv_login_wechat = rootView.findViewById(R.id.rv_login_wechat);
        RecyclerView rv_wechat_list = rootView.findViewById(R.id.pull_to_refresh_content);
        CatchLinearLayoutManager linearLayoutManager = new CatchLinearLayoutManager(getActivity());
        rv_wechat_list.setLayoutManager(linearLayoutManager);
        adapter = new XiaoeTechBuyAdapter(getActivity(), "xiaoe_home_buy", true);

        // This value is sent as page_size in both purchase requests.
        adapter.setPageSize(50);
        adapter.setLoadOnEmpty(false);//未加载过一页数据时再直接加载跟布局
        // With load-more off, the load-more and reload listeners below are the only paths to
        // loadData(false). Each computes the next page from the adapter's page total.
        adapter.enableLoadMore(false);//禁用加载更多！！！！！
        adapter.setOnLoadMoreListener(() -> loadData(false));
        adapter.setOnReloadListener(() -> loadData(false));

        rv_wechat_list.setNestedScrollingEnabled(false);
        rv_wechat_list.setAdapter(adapter);
        adapter.setLinearLayoutManager(linearLayoutManager);

        // The position is checked against the adapter's item count before getItem, so out-of-range
        // or empty-list clicks are ignored.
        adapter.setOnItemClickListener((pos) -> {
            if (adapter.getAdapterItemCount() > 0) {
                if (pos >= 0 && pos < adapter.getAdapterItemCount()) {
                    //点击了列表
                    AnalyticsAgent.onCustomClick(getClass().getName(),
                            "PurchasedCourse-List-Click", null);

                    XiaoeTechResourceBean xiaoeTechResourceBean = adapter.getItem(pos);
                    if (null != xiaoeTechResourceBean) {

                        // Only state 0 opens a detail screen; any other state shows the sold-out
                        // toast.
                        if(xiaoeTechResourceBean.getState() != 0){
                            //非正常状态，不允许跳转
                            ToastUtils.showShort(R.string.text_xiaoe_tech_sold_out);
                        }else{
                            //除此之外的，能跳转
                            Intent intent = XiaoeTechSkipUtils.getActivityIntent(getActivity(), xiaoeTechResourceBean.getResource_type(), xiaoeTechResourceBean.getId());
                            // When the helper returns no intent for the resource type, the click
                            // does nothing.
                            if (null != intent) {
                                getActivity().startActivity(intent);
                            }
                        }

                    }
                }
            }
        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The receiver lives as long as the reused root view, which registered it on first inflate.
        if (rootView != null) {
            getActivity().unregisterReceiver(wxPaySuccess);
        }
    }

    /**
     * Both lists share one page number, so the column and topic requests always ask for the same
     * page.
     */
    private void loadData(boolean isRefresh) {
        if(isRefresh){
            // A refresh zeroes the counters so the empty-view threshold and the displayed purchase
            // count start over for the new pair of responses.
            noDataCount = 0;
            columnList = 0;
            resourceList = 0;
        }

        int pageIndex = 1;
        if (!isRefresh) {
            // Paging starts after the pages already loaded: with 2 pages in the adapter pageIndex
            // becomes 3, which is sent as page_index 2 because the server counts from 0.
            pageIndex += adapter.getTotalPage();
        }

        //请求专栏的
        fetchPurchaseColumnList(pageIndex);
        //同时请求话题型
        fetchPurchaseResourceList(isRefresh, pageIndex);


    }

    /**
     * Shared by both request callbacks and read by setDataLayout. They only make sense while a
     * refresh's two responses are arriving.
     */
    private int noDataCount = 0;//请求了几次数据
    private int columnList = 0;//专栏的数量
    private int resourceList = 0;//话题的数量
    //请求话题数据
    private void fetchPurchaseResourceList(final boolean isRefresh, int pageIndex){
        // A TreeMap keeps the parameter keys in sorted order when the body is built.
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("order_by","updated_at:desc");
        params.put("page_index",String.valueOf(pageIndex - 1));//xiaoe接口pageIndex从0开始
        params.put("page_size",String.valueOf(adapter.getPageSize()));//一页的数据量
        if(!TextUtils.isEmpty(UserProfile.instance().getXiaoeUserId()))
            params.put("user_id",UserProfile.instance().getXiaoeUserId());//以小鹅通中台uuid请求数据
        // Topic purchases are requested with payment_type 2 and resource types 1, 2 and 3; the
        // column request uses payment_type 3 instead.
        int[] temp = new int[]{1,2,3};
        params.put("resource_type",temp);
        params.put("payment_type",2);

        RetrofitSingleton.create(XiaoeTechUrlService.class)
                .getXiaoeTechPurchaseListData(
                        XiaoeTechUtils.instance().buildRequestParametersBody(params)
                )
                .compose(RxAndroidUtils.asyncAndError(this))
                .compose(LifecycleBinder.subscribeUtilEvent(this, LifecycleEvent.ON_VIEW_DESTORYED))
                .subscribe(baseRoot -> {
                    // Either response may arrive first, and each one stops the spinner.
                    if(swipeRefreshLayout.isRefreshing()){
                        swipeRefreshLayout.setRefreshing(false);
                    }
                    // A response counts as success only when result is 0 and data is present; a
                    // refresh clears the old list in both cases, so stale items never remain.
                    if (baseRoot != null && baseRoot.getResult() == 0 && baseRoot.getData() != null) {
                        if(isRefresh){
                            adapter.clear();
                        }
                        // Paged loads append to the list already shown.
                        adapter.add(baseRoot.getData());

                    } else {
                        if(isRefresh){
                            adapter.clear();
                        }
                    }
                    // The count and the data/empty layout are recomputed only on refresh; appended
                    // pages leave them as they were.
                    if(isRefresh){

                        if (adapter.getAdapterItemCount() > 0) {
                            // The topic count is taken from the adapter's item count after the
                            // add, not from the response size.
                            resourceList = adapter.getAdapterItemCount();
                            //有数据的处理界面
                            setDataLayout(true);
                        }else{
                            //没数据的处理界面
                            setDataLayout(false);
                        }
                        adapter.notifyDataSetChanged();
                    }
                }, e -> {
                    e.printStackTrace();
                    if (swipeRefreshLayout.isRefreshing()) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                    ToastUtils.showShort(R.string.load_error);
                    // A network error counts as one empty response toward the empty-view
                    // threshold.
                    setDataLayout(false);
                });
    }

    //请求专栏数据
    private void fetchPurchaseColumnList(int pageIndex){
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("order_by","updated_at:desc");
        params.put("page_index",String.valueOf(pageIndex - 1));//xiaoe接口pageIndex从0开始
        params.put("page_size",String.valueOf(adapter.getPageSize()));//一页的数据量
        if(!TextUtils.isEmpty(UserProfile.instance().getXiaoeUserId()))
            params.put("user_id",UserProfile.instance().getXiaoeUserId());//以小鹅通中台uuid请求数据
        params.put("payment_type",3);



        RetrofitSingleton.create(XiaoeTechUrlService.class)
                .getXiaoeTechPurchaseListData(
                        XiaoeTechUtils.instance().buildRequestParametersBody(params)
                )
                .compose(RxAndroidUtils.asyncAndError(this))
                .compose(LifecycleBinder.subscribeUtilEvent(this, LifecycleEvent.ON_VIEW_DESTORYED))
                .subscribe(baseRoot -> {
                    if(swipeRefreshLayout.isRefreshing()){
                        swipeRefreshLayout.setRefreshing(false);
                    }
                    if (baseRoot != null && baseRoot.getResult() == 0 && baseRoot.getData() != null) {
                        // Columns go into the adapter's header data, so they are replaced on every
                        // call rather than appended.
                        adapter.setHeaderData(baseRoot.getData());
                        adapter.notifyDataSetChanged();

                        if(baseRoot.getData().isEmpty()){
                            //没数据的处理界面
                            setDataLayout(false);
                        }else{
                            // setDataLayout sums this with resourceList. If columns arrive first,
                            // the count shown is columns only until the topic response updates it,
                            // e.g. 3, then 3 + 5 = 8.
                            columnList = baseRoot.getData().size();//专栏的数量
                            //有数据的处理界面
                            setDataLayout(true);
                        }

                    } else {

                        // An unsuccessful response clears the header so earlier columns don't stay
                        // visible.
                        adapter.setHeaderData(new ArrayList<>());
                        adapter.notifyDataSetChanged();

                        setDataLayout(false);

                    }

                }, e -> {
                    e.printStackTrace();
                    if (swipeRefreshLayout.isRefreshing()) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                    ToastUtils.showShort(R.string.load_error);
                    setDataLayout(false);
                });
    }

    //处理布局是否显示
    private void setDataLayout(boolean isHaveData){
        // The tip shows columnList + resourceList as they stand when this is called.
        if(isHaveData){
            //有数据的处理界面
            noDataLayout.setVisibility(View.GONE);
            tv_tips_area.setVisibility(View.VISIBLE);
            tv_tips_area.setText(getResources().getString(R.string.text_purchase_count, columnList + resourceList));
            setTipsViewVisibility(View.VISIBLE);
        }else{
            // Each empty or failed response adds one. The empty view shows only when the count
            // reaches exactly 2, meaning both requests of a refresh came back empty. A single
            // empty list keeps it hidden so the other list can still show.
            noDataCount ++;
            if(noDataCount == 2){
                noDataLayout.setVisibility(View.VISIBLE);
                tv_tips_area.setVisibility(View.INVISIBLE);
                setTipsViewVisibility(View.GONE);
            }else{
                noDataLayout.setVisibility(View.GONE);
            }

        }
    }



    @Override
    public void onClick(View v){
        int id = v.getId();
        // Header clicks open login only while no user id is stored; the listener is detached once
        // logged in anyway.
        if (id == R.id.layout_author) {
            if(TextUtils.isEmpty(UserProfile.instance().getUserId())){
                //点击了登录
                AnalyticsAgent.onCustomClick(getClass().getName(), "PurchasedCourse-Login", null);
                // Routes to the login page with a page id, a scene tag and the request code 100 as
                // the "flag" extra.
                ARouter.getInstance().
                        build("/library/login").
                        withString("pageId", "XiaoeTechBuyFragment").
                        withString("intent_login_from_scene", "newHouseTfCourseLoginBtn").
                        withInt("flag", mRequestCode_UserLoginActivity).
                        navigation();
            }
        } else if (id == R.id.tv_wechat_author_reason) {
            //点击查看微信授权说明
            if(AppProfile.instance().getGlobalConfig()== null || AppProfile.instance().getGlobalConfig().getTfkt() == null || TextUtils.isEmpty(AppProfile.instance().getGlobalConfig().getTfkt().getAssignment())){
                // When the authorization-help URL is not in the cached global config, the config
                // is fetched in the background first, and the help page opens only if the fetch
                // leaves a config with the tfkt section.
                GetGlobalConfigTask getGlobalConfigTask = new GetGlobalConfigTask(getActivity());
                getGlobalConfigTask.setListener(new GetGlobalConfigTask.onSuccessListener() {
                    @Override
                    public void OnSuccess(GlobalConfig result) {
                        if (AppProfile.instance().getGlobalConfig() != null && AppProfile.instance().getGlobalConfig().getTfkt() != null) {
                            enterRules();
                        }
                    }
                    @Override
                    public void OnError(GlobalConfig result) {

                    }
                });
                // Runs on the shared thread pool executor so it is not queued behind other
                // AsyncTasks on the default serial executor.
                getGlobalConfigTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,"");
            }else{
                enterRules();
            }
        }
    }
    private void enterRules(){
        // This dereferences the config without null checks. It relies on the caller having just
        // verified or fetched it.
        String url = AppProfile.instance().getGlobalConfig().getTfkt().getAssignment();//微信授权说明页
        // An empty URL, possible after a fetch with no assignment, opens nothing.
        if(!TextUtils.isEmpty(url)){
            Intent intent = new Intent(getActivity(), UrlGetActivity.class);
            // The help page opens without a toolbar or share action.
            intent.putExtra(UrlGetActivity.INTENT_TITLE, "关于微信授权");
            intent.putExtra(UrlGetActivity.INTENT_NO_SHARE, true);
            intent.putExtra(UrlGetActivity.INTENT_NO_TOOLBAR, true);
            intent.putExtra(UrlGetActivity.INTENT_URL, url);
            startActivity(intent);
        }
    }



    //监测付款成功
    private BroadcastReceiver wxPaySuccess = new BroadcastReceiver() {
        // Any pay-success broadcast, including the one this fragment sends after login, reruns the
        // state check with an empty source.
        @Override
        public void onReceive(Context context, Intent intent) {
            judgeLoginAndAuthorStateLoadData("");
        }
    };


    @Override
    public void onActivityResult( int requestCode, int resultCode, Intent data ) {
        super.onActivityResult(requestCode, resultCode, data);
        // Canceled results return right after the super call; other results get no extra handling
        // here.
        if (resultCode == Activity.RESULT_CANCELED) {
            return ;
        }
    }
}
