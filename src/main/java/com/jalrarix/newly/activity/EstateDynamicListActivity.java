/*
 * Shows a paged list of estate updates with pull-to-refresh and load-more, plus a bottom bar for
 * IM or calling the first contact in the global config. The page field is shared by both paths: a
 * refresh sets it to 1, load-more increments it, and a failed load-more rolls it back. Tapping an
 * item stores that item and asks for an SMS subscription for its project. That request needs a
 * logged-in user; otherwise the login screen opens with this page's id and flag 10, and onLogin
 * retries with the stored item.
 */
package com.jalrarix.newly.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.jalrarix.library.adapter.util.recyclerview.MultiItemTypeLoadMoreAdapter;
import com.jalrarix.library.event.OnLogin;
import com.jalrarix.library.profile.AppProfile;
import com.jalrarix.library.profile.UserProfile;
import com.jalrarix.library.ui.base.MyBaseCommonActivity;
import com.jalrarix.library.ui.im.IMUtils;
import com.jalrarix.library.ui.im.NIMUtils;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.RxAndroidUtils;
import com.jalrarix.library.ui.util.CallUtils;
import com.jalrarix.library.ui.util.StatusBarUtil;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.model.EstateDynamic;
import com.jalrarix.newly.R;
import com.jalrarix.newly.adapter.EstateDynamicItem;
import com.jalrarix.newly.databinding.ActivityEstateDynamicBinding;
import com.jalrarix.taofang.net.http.BaseUrlService;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import jellyrefresh.JellyRefreshLayout;

@Route(path = "/newhome/stateDynamic")
public class EstateDynamicListActivity extends MyBaseCommonActivity {

    ActivityEstateDynamicBinding binding;
    MultiItemTypeLoadMoreAdapter<EstateDynamic> adapter;
    /**
     * The last item tapped. requestSubcribe reads its prj_id and channel, including on the retry
     * after login.
     */
    EstateDynamic dynamic;
    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        StatusBarUtil.setStatusBarColorWithPaddingTop(this,Color.WHITE);
        binding = DataBindingUtil.setContentView(this,R.layout.activity_estate_dynamic);
    }

    @Override
    protected void initView() {
        adapter = new MultiItemTypeLoadMoreAdapter<>(this,new ArrayList<>());
        adapter.addItemViewDelegate(new EstateDynamicItem(dynamic1 -> {
            dynamic = dynamic1;
            requestSubcribe();
        }));
        binding.mList.setAdapter(adapter);
        addListener();
        // addListener has already registered the refresh listener, so the delayed start loads page
        // 1.
        binding.mRefresh.postDelayed(() -> binding.mRefresh.startRefreshing(true),150);
    }

    private void addListener(){

        binding.headView.getBtn_left().setOnClickListener(view -> finish());
        // The bar is hidden when the config has no contacts. The IM and call handlers below read
        // element 0 of that list, and a hidden bar cannot be tapped.
        if(AppProfile.instance().getGlobalConfig()==null||AppProfile.instance().getGlobalConfig().h_fbs_new==null
                ||AppProfile.instance().getGlobalConfig().h_fbs_new.size()==0){
            binding.mBottomLayout.setVisibility(View.GONE);
            binding.mShadow.setVisibility(View.GONE);
        }

        binding.mIm.setOnClickListener(view ->
            IMUtils.startSendUserInfoAfterSendChatActivity(this, AppProfile.instance().getGlobalConfig().h_fbs_new.get(0).getAccid(), "", true, "",NIMUtils.buildIMMap("","")));

        binding.mCall.setOnClickListener(view -> CallUtils.call(this,AppProfile.instance().getGlobalConfig().h_fbs_new.get(0).getU_tel400()));
        binding.mRefresh.setRefreshListener(new JellyRefreshLayout.JellyRefreshListener() {
            @Override
            public void onRefresh(JellyRefreshLayout jellyRefreshLayout, boolean b) {
                // Only this two-argument callback resets paging and loads data; the others are
                // no-ops.
                page = 1;
                request();
            }

            @Override
            public void onRefresh(JellyRefreshLayout jellyRefreshLayout) {

            }

            @Override
            public void onPull(float v) {

            }
        });
        adapter.setOnLoadMoreListener(() -> {
            // The page is raised before the request, and onRxError lowers it again if that request
            // fails.
            page++;
            request();
        });
    }

    /**
     * 1-based page number of the last page requested.
     */
    int page = 1;

    private void request() {
        RetrofitSingleton.create(BaseUrlService.class)
                .getEstateDynamicList(page)
                .compose(RxAndroidUtils.asyncAndError(this, 1, this::onRxError))
                .subscribe(estateDynamicBaseRootList -> {
                    if (binding.mRefresh.isRefreshing()) {
                        binding.mRefresh.finishRefreshing();
                    }
                    // A null or empty reply turns off load-more, and on page 1 it also shows the
                    // empty view.
                    if (estateDynamicBaseRootList == null || estateDynamicBaseRootList.getData() == null || estateDynamicBaseRootList.getData().size() == 0) {
                        if (page == 1) {
                            binding.mEmpty.setVisibility(View.VISIBLE);
                        }
                        adapter.setLoadMoreEnable(false);
                        return;
                    }
                    // Old items are cleared only once a page-1 reply has data, so an empty refresh
                    // leaves the old list in place.
                    if(page==1){
                        adapter.getDatas().clear();
                    }
                    List<EstateDynamic> l = new ArrayList<>();
                    // Items with an empty listid are dropped. The subscription runs synchronously
                    // on this thread, so l is full before addAll.
                    Observable.fromIterable(estateDynamicBaseRootList.getData()).filter(estateDynamic -> !TextUtils.isEmpty(estateDynamic.listid)).subscribe(estateDynamic -> l.add(estateDynamic));
                    adapter.getDatas().addAll(l);
                    binding.mEmpty.setVisibility(adapter.getDatas().isEmpty() ? View.VISIBLE : View.GONE);
                    // Uses the size before filtering, and a full page of 30 means more may follow.
                    // For example, 30 returned keeps load-more on, and 12 turns it off.
                    adapter.setLoadMoreEnable(estateDynamicBaseRootList.getData().size() >=30 );
                    adapter.notifyDataWithFooterSetChanged();
                }
        );
    }

    public void onRxError(int errorMsg, boolean isNetworkError, RxAndroidUtils.RxErrorType errorType) {
        // The empty view shows only when the adapter holds no items.
        binding.mEmpty.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
        // A failed refresh turns off load-more. A failed load-more lowers the page so the next
        // attempt asks for the same page: page 3 fails and goes back to 2, and the next scroll
        // requests 3 again.
        if (binding.mRefresh.isRefreshing()) {
            binding.mRefresh.finishRefreshing();
            adapter.setLoadMoreEnable(false);
        } else if (page > 1) {
            page--;
        }
    }

    @Override
    protected void initData() {

    }

    public void requestSubcribe(){
        // Sends the user's mobile with the project and channel of the tapped item and the "add"
        // action. The toast shows the server's message, or a fixed failure text when there is none
        // or the call errors.
        if(UserProfile.instance().isLogin()){
            String mobile = UserProfile.instance().getMobile();
            RetrofitSingleton.create(BaseUrlService.class).GetSms(mobile, dynamic.prj_id, dynamic.channel,"add")
                    .compose(RxAndroidUtils.async()).subscribe(messageSend -> {
                        if (messageSend != null && !TextUtils.isEmpty(messageSend.getMsg())) {
                            ToastUtils.showShort(messageSend.getMsg());
                        }else {
                            ToastUtils.showShort("订阅失败，请稍后重试");
                        }
            }, throwable -> ToastUtils.showShort("订阅失败，请稍后重试"));
        }else{
            // The pageId and flag sent here are what onLogin checks before it retries.
            ARouter.getInstance().build("/library/login").withString("pageId", "EstateDynamicListActivity").withInt("flag", 10).navigation();
        }
    }

    @Override
    public void onLogin(OnLogin onLogin) {
        super.onLogin(onLogin);
        // Only a login started from this page with flag 10 retries the pending subscription.
        if(onLogin.pageId.equals("EstateDynamicListActivity")){
            if (onLogin.flag == 10) {
                requestSubcribe();
            }
        }
    }
}
