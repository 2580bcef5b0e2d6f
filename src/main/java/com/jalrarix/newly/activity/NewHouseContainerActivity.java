/*
 * Drives a new-house detail screen that subclasses extend. preparedCreate binds the layout and
 * initView wires the header, so initView depends on binding already being set. initData then calls
 * the subclass hook loadFragment and starts an RxJava request for the house. Its result is stored
 * in the inherited curHouse and checked in refreshDetail, which picks the bottom bar type and
 * hands off to the subclass hook refreshData. Fragments start a chat through the
 * FragmentInteractLisener callback startHouseItemChatAndTextActivity, which routes on the agent
 * flag and bottomType; the other listener callbacks are empty here.
 */
package com.jalrarix.newly.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentManager;

import com.blankj.utilcode.util.ToastUtils;
import com.jalrarix.library.profile.AppProfile;
import com.jalrarix.library.tool.ShareOperation;
import com.jalrarix.library.ui.im.IMUtils;
import com.jalrarix.library.ui.im.NIMUtils;
import com.jalrarix.library.ui.newhome.NewHouseBottomBarActivity;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.FragmentInteractLisener;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.LifecycleBinder;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.LifecycleEvent;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.RxAndroidUtils;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.model.ActionDetailList;
import com.jalrarix.newhouse.model.House;
import com.jalrarix.newly.R;
import com.jalrarix.newly.databinding.ActivityNewhouseContainerBinding;
import com.jalrarix.taofang.net.http.BaseUrlService;
import com.jalrarix.taofang.net.model.ConsultantBean;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.Map;

import rx.Subscriber;

public class NewHouseContainerActivity extends NewHouseBottomBarActivity implements FragmentInteractLisener {
    protected ActivityNewhouseContainerBinding binding;
    protected FragmentManager mFragmentManager;

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        super.preparedCreate(savedInstanceState);
        // binding is assigned here and initView dereferences binding.headView, so this step has to
        // run before initView.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_newhouse_container);
        mFragmentManager = getSupportFragmentManager();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void initView() {
        final NewHouseContainerActivity that = this;
        binding.headView.setTvTitleText(getHeadTitle());
        binding.headView.getBtn_left().setOnClickListener(view -> that.finish());
        binding.headView.getBtn_right().setVisibility(operateShareVisible());
        binding.headView.getBtn_right().setOnClickListener(view -> {
            // The share button does nothing until the detail request has stored curHouse.
            if (that.curHouse != null) {
                ShareOperation.shareHouse(that, that.findViewById(android.R.id.content), that.curHouse);
            }
        });
        initBottomView();
    }

    @Override
    protected void initData() {
        super.initData();
        // Fragments are loaded before the request starts, and the house arrives asynchronously
        // afterwards through onNext.
        loadFragment();
        fetchNewhouseDetail();
    }

    @Override
    protected void collectAnalytic() {
        analyticArray.put(0, "NewHouse-Detail-16");
        analyticArray.put(1, "xfxq-tfhbman");
        analyticArray.put(2, "xfxq-kftbman");
        analyticArray.put(3, "NewHouse-Detail-15");
    }

    private void fetchNewhouseDetail() {
        // Requests the house by the inherited hId and channel plus the profile's KF parameters;
        // the subscription is bound through LifecycleBinder to the ON_DESTROYED event.
        RetrofitSingleton.create(BaseUrlService.class)
                .getHouseDetail(hId, channel, AppProfile.instance().getNewhouseKFParams())
                .compose(RxAndroidUtils.asyncAndDialog(this))
                .compose(LifecycleBinder.<House>subscribeUtilEvent(this, LifecycleEvent.ON_DESTROYED))
                .subscribe(new Subscriber<House>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed request is only reported to Bugly, so the user sees no message
                        // and the screen stays without detail data.
                        CrashReport.postCatchedException(e);
                    }

                    @Override
                    public void onNext(House house) {
                        // A null house is dropped here, so this path never reaches refreshDetail's
                        // null branch.
                        if (house == null) return;
                        curHouse = house;
                        refreshDetail();
                    }
                });
    }

    protected void loadFragment() {

    }

    /**
     * Both failure checks show a toast and close the screen, so code after them can rely on
     * curHouse having a non-empty h_id.
     */
    private void refreshDetail() {
        if (curHouse == null) {
            ToastUtils.showShort(com.jalrarix.library.R.string.msg_load_error);
            finish();
            return;
        }
        if (TextUtils.isEmpty(curHouse.getH_id())) {
            ToastUtils.showShort(getErrorTips());
            finish();
            return;
        }
        // Type 2 needs an hgs entry and is_hgs "1" together. For example, is_hgs "1" with a null
        // entry gives type 1, and an entry with is_hgs "0" also gives type 1.
        if (curHouse.getHgs() != null && curHouse.getHgs().getEntry() != null && "1".equals(curHouse.getIs_hgs())) {
            curHouse.setBottom_type(2);
        } else {
            curHouse.setBottom_type(1);
        }
        // bottom_type is set above, before showBottomByType reads it back.
        setHouseParam();
        showBottomByType(curHouse.getBottom_type());
        refreshData();
    }

    protected void  refreshData() {

    }

    protected int getHeadTitle() {
        return R.string.title_newhouse;
    }


    @Override
    public void dispatchScrollDirection(int direction) {

    }

    /**
     * An open agent uses the consultant's accid. Otherwise bottomType 2 uses the hgs entry's accid
     * plus im_switch, the channel and the consultant accid, and bottomType 1 uses the consultant
     * overload. Any other bottomType does nothing. Example session key: h_id "42" with accid "a1"
     * gives "key_newhouse_detail_42_a1".
     */
    @Override
    public void startHouseItemChatAndTextActivity(String message, String title, String imageUrl) {
        if (curHouse != null && curHouse.isAgentOpen()) {
            if (curHouse == null || curHouse.getConsultantBean() == null
                    || TextUtils.isEmpty(curHouse.getConsultantBean().getAccid())) {
                showToast("未获取到对方信息，请重试");
                return;
            }
            if (TextUtils.isEmpty(curHouse.getH_id())) {
                showToast("咨询房源不存在");
                return;
            }
            ConsultantBean consultantBean = curHouse.getConsultantBean();
            String sessionKey = "key_newhouse_detail_" + curHouse.getH_id() + "_" + consultantBean.getAccid();
            IMUtils.startHouseItemChatAndTextActivity(NewHouseContainerActivity.this, curHouse.getH_id(), consultantBean.getAccid()
                    , true, sessionKey, NIMUtils.getHouseItem(curHouse, "newhouse"), false, message, title, imageUrl, false, "", "", null);
        } else {
            // This branch reads the inherited bottomType field, not curHouse's bottom_type, so the
            // two can differ if the superclass sets them apart.
            if (bottomType == 2) {
                if (curHouse == null || curHouse.getHgs() == null || curHouse.getHgs().getEntry() == null ||
                        TextUtils.isEmpty(curHouse.getHgs().getEntry().getAccId())) {
                    showToast("未获取到对方信息，请重试");
                    return;
                }
                if (TextUtils.isEmpty(curHouse.getH_id())) {
                    showToast("咨询房源不存在");
                    return;
                }
                House.HouseHgs.Entity entity = curHouse.getHgs().getEntry();
                String sessionKey = "key_newhouse_detail_" + curHouse.getH_id() + "_" + entity.getAccId();
                IMUtils.startHouseItemChatAndTextActivity(NewHouseContainerActivity.this, curHouse.getH_id(), entity.getAccId()
                        , true, sessionKey, NIMUtils.getHouseItem(curHouse, "newhouse"), false, message, title, imageUrl,
                        AppProfile.im_switch, curHouse.getH_channel_new(), entity.getConsultant_accid(), NIMUtils.buildIMMap(hId, channel));
            } else if (bottomType == 1) {
                IMUtils.startHouseItemChatAndTextActivity(NewHouseContainerActivity.this, 1
                        , curHouse, curHouse.getConsultant(), imageUrl, message, title, NIMUtils.buildIMMap(hId, channel));
            }
        }
    }

    @Override
    public void dispathBottomLay(int eventType) {

    }

    @Override
    public void onFbsConsultant() {

    }

    @Override
    public void setShareThumb(String url) {

    }

    @Override
    public void setActionData(ActionDetailList mData) {

    }

    @Override
    public void dispathTab(int current) {

    }

    @Override
    public void dispathToTop(int type) {

    }

    @Override
    public void intentTo(int type, Map<String, String> params, boolean isRedirect) {

    }

    /**
     * This toast is shown by refreshDetail when the house has an empty h_id; subclasses may
     * override it.
     */
    protected String getErrorTips() {
        return "该房源不存在";
    }

    /**
     * Visibility of the header's share button, read once in initView.
     */
    protected int operateShareVisible() {
        return View.VISIBLE;
    }

    @Override
    public void dispathViewDisplay(int currentLay, int allLay) {

    }
}
