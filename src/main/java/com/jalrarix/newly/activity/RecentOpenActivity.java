/*
 * Shows one recent-opening notice with its houses in a list, using a Retrofit Call for the notice
 * and RxJava for house and consultant lookups. The first notice of the response becomes
 * homeNoticeBean, and data is rebuilt as the HEAD marker followed by the notice's HouseNotice
 * items. MultiItemTypeAdapter then renders each element with whichever delegate's isForViewType
 * matches it. Each house row can open the detail screen, subscribe by SMS (going through login
 * first when there is no user id), or look up a contact to chat with or call. The header share
 * button shares the notice, loading global config first when the mini share path is missing.
 */
package com.jalrarix.newly.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.databinding.DataBindingUtil;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.jalrarix.library.adapter.util.recyclerview.MultiItemTypeAdapter;
import com.jalrarix.library.adapter.util.recyclerview.base.ItemViewDelegate;
import com.jalrarix.library.adapter.util.recyclerview.base.ViewHolder;
import com.jalrarix.library.event.OnLogin;
import com.jalrarix.library.networkimage.HouseDraweeView;
import com.jalrarix.library.profile.AppProfile;
import com.jalrarix.library.profile.CityManager;
import com.jalrarix.library.profile.UserProfile;
import com.jalrarix.library.task.GetGlobalConfigTask;
import com.jalrarix.library.tool.ShareOperation;
import com.jalrarix.library.tool.Utils;
import com.jalrarix.library.ui.base.BaseCompatActivity;
import com.jalrarix.library.ui.im.IMUtils;
import com.jalrarix.library.ui.im.NIMUtils;
import com.jalrarix.library.ui.newhome.NewHouseRefectorActivity;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.RxAndroidUtils;
import com.jalrarix.library.ui.popup.dialog.ModalDialog;
import com.jalrarix.library.ui.util.CallUtils;
import com.jalrarix.library.ui.util.StatusBarUtil;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.model.GlobalConfig;
import com.jalrarix.newhouse.model.House;
import com.jalrarix.newhouse.model.MessageSend;
import com.jalrarix.newly.R;
import com.jalrarix.newly.databinding.ActivityRecentOpenBinding;
import com.jalrarix.sdk.net.util.DigestUtils;
import com.jalrarix.taofang.net.http.BaseUrlService;
import com.jalrarix.taofang.net.http.ConsultantRelatedUrlService;
import com.jalrarix.taofang.net.http.JavaUrlService;
import com.jalrarix.taofang.net.model.BaseRoot;
import com.jalrarix.taofang.net.model.ConsultantBean;
import com.jalrarix.taofang.net.model.HomeNoticeBean;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;
import rx.functions.Action1;

@Route(path = "/newhome/recentOpen")
public class RecentOpenActivity extends BaseCompatActivity {
    ActivityRecentOpenBinding binding;
    /**
     * A raw list that mixes the HEAD string with HouseNotice objects; the adapter holds this same
     * reference, so it is changed in place and never reassigned.
     */
    List data;
    MultiItemTypeAdapter adapter;
    /**
     * Starts as an empty notice from preparedCreate, so a share click before any response passes a
     * non-null but empty notice.
     */
    private HomeNoticeBean.HomeAllNotice homeNoticeBean;
    /**
     * Set by a subscribe click and read by subscibeBySms, including the later call from onLogin
     * after a login round trip.
     */
    HomeNoticeBean.HomeAllNotice.HouseNotice subscribeHouse;
    /**
     * Sent to the server as a string and starts at 0; only BottomItem's click increments it.
     */
    private int page = 0;
    private Call<BaseRoot<HomeNoticeBean>> homeNoticeCall;
    /**
     * Set in onDestroy so a late onResponse returns before touching the list or adapter.
     */
    private boolean isDestroyed;
    /**
     * HeadItem matches this marker with equals, so only this exact string renders as the header
     * row.
     */
    public static final String HEAD = "head";
    public static final String BOTTOM = "bottom";

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_recent_open);
        StatusBarUtil.setStatusBarColorWithPaddingTop(this, Color.WHITE);
        homeNoticeBean = new HomeNoticeBean.HomeAllNotice();
    }

    @Override
    protected void initView() {
        data = new ArrayList();
        adapter = new MultiItemTypeAdapter(this, data);
        // Each element matches at most one registered delegate: the HEAD string matches HeadItem
        // and HouseNotice objects match HouseItem.
        adapter.addItemViewDelegate(new HeadItem());
        adapter.addItemViewDelegate(new HouseItem());
        binding.mList.setAdapter(adapter);
        final RecentOpenActivity that = this;
        binding.headView.getBtn_left().setOnClickListener(v -> that.finish());
        binding.headView.getBtn_right().setOnClickListener(v -> {
            if (that.homeNoticeBean != null) {
                // When jqkp is already known the share opens at once. Otherwise the global config
                // task runs, and both its success and its error callbacks share, so a click still
                // ends in a share, with an empty code path if jqkp is still missing.
                if (AppProfile.instance().getGlobalConfig() != null && AppProfile.instance().getGlobalConfig().getMiniSharePathDate() != null && !TextUtils.isEmpty(AppProfile.instance().getGlobalConfig().getMiniSharePathDate().getJqkp())) {
                    enterShare();
                } else {
                    GetGlobalConfigTask task = new GetGlobalConfigTask(that);
                    task.setListener(new GetGlobalConfigTask.onSuccessListener() {
                        @Override
                        public void OnSuccess(GlobalConfig mGlobalConfig) {
                            enterShare();
                        }

                        @Override
                        public void OnError(GlobalConfig globalConfig) {
                            enterShare();
                        }
                    });
                    // Runs on the shared thread pool with a single empty-string argument instead
                    // of the serial default executor.
                    task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");
                }
            }
        });
    }

    @Override
    protected void initData() {
        requestData();
    }

    final void enterShare() {
        if (homeNoticeBean != null) {
            String codePath = "";
            // The config is read again at call time, so after the task it uses whatever AppProfile
            // holds then; codePath stays "" when jqkp is absent.
            if (AppProfile.instance().getGlobalConfig() != null && AppProfile.instance().getGlobalConfig().getMiniSharePathDate() != null && !TextUtils.isEmpty(AppProfile.instance().getGlobalConfig().getMiniSharePathDate().getJqkp())) {
                codePath = AppProfile.instance().getGlobalConfig().getMiniSharePathDate().getJqkp();
            }
            ShareOperation.shareHouseNotice(this, findViewById(android.R.id.content), homeNoticeBean, codePath);
        }
    }

    private void requestData() {
        // Each call replaces homeNoticeCall, so onDestroy can cancel only the most recent request.
        homeNoticeCall = RetrofitSingleton.create(JavaUrlService.class).getHouseNotice(String.valueOf(page));
        homeNoticeCall.enqueue(mCallBack);
    }

    private retrofit2.Callback<BaseRoot<HomeNoticeBean>> mCallBack = new retrofit2.Callback<BaseRoot<HomeNoticeBean>>() {
        @Override
        public void onResponse(Call<BaseRoot<HomeNoticeBean>> call, Response<BaseRoot<HomeNoticeBean>> response) {
            // Responses arriving after destroy or without a body are ignored silently.
            if (isDestroyed || response == null || response.body() == null) {
                return;
            }
            HomeNoticeBean mData = response.body().getData();
            // Only the first notice in the list is shown; an empty or missing list shows the
            // server's message as a toast instead.
            if (mData != null && mData.getList() != null && !mData.getList().isEmpty()) {
                homeNoticeBean = mData.getList().get(0);
                refreshDate();
            } else {
                showToast(response.body().getMsg());
            }
        }

        @Override
        public void onFailure(Call<BaseRoot<HomeNoticeBean>> call, Throwable t) {
            // Network failures only show a toast; there is no retry.
            showToast("网络异常，请稍后再试");
        }
    };

    /**
     * Rebuilds the whole list rather than appending. For example, a notice with 3 houses gives
     * [HEAD, h1, h2, h3], which is 4 rows.
     */
    private void refreshDate() {
        data.clear();
        if (homeNoticeBean != null) {
            data.add(HEAD);
        }
        if (homeNoticeBean.getHouses() != null && homeNoticeBean.getHouses().size() > 0) {
            data.addAll(homeNoticeBean.getHouses());
        }
        adapter.notifyDataSetChanged();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The flag is set before the cancel so any callback that still runs sees the screen as
        // destroyed.
        isDestroyed = true;
        cancelReq(homeNoticeCall);

    }

    /**
     * The call is null when no request has been made yet.
     */
    private void cancelReq(Call call) {
        if (call != null) {
            call.cancel();
        }
    }

    /**
     * Binds the header from homeNoticeBean rather than from the item, because the item is only the
     * HEAD marker string.
     */
    class HeadItem implements ItemViewDelegate {

        @Override
        public int getItemViewLayoutId() {
            return R.layout.item_recent_open_head;
        }

        @Override
        public boolean isForViewType(Object item, int position) {
            return HEAD.equals(item);
        }

        @Override
        public void convert(ViewHolder holder, Object item, int position) {
            if (homeNoticeBean == null) {
                return;
            }
            final HouseDraweeView imgBg = (HouseDraweeView) holder.getView(R.id.img_bg);
            imgBg.setImageUrl(homeNoticeBean.getCoverUrl());
            imgBg.setDefaultImageResId(R.drawable.img_newhouse_album);
            imgBg.setErrorImageResId(R.drawable.img_newhouse_album);
            holder.setText(R.id.house_title_text, homeNoticeBean.getTitle());
            holder.setText(R.id.date_text, homeNoticeBean.getTimeTag());
            holder.setText(R.id.detail_text, homeNoticeBean.getSummary());
        }
    }

    /**
     * Binds one HouseNotice row and hides detail_text; its buttons hand off to subscribe, chat or
     * call.
     */
    class HouseItem implements ItemViewDelegate {

        @Override
        public int getItemViewLayoutId() {
            return R.layout.item_recent_open;
        }

        @Override
        public boolean isForViewType(Object item, int position) {
            return item instanceof HomeNoticeBean.HomeAllNotice.HouseNotice;
        }

        @Override
        public void convert(ViewHolder holder, Object item, int position) {
            final HomeNoticeBean.HomeAllNotice.HouseNotice bean = (HomeNoticeBean.HomeAllNotice.HouseNotice) item;
            holder.setText(R.id.house_name_tv, bean.getHousename());
            holder.setText(R.id.house_address_text, bean.getHousedist());
            holder.setText(R.id.price_text, bean.getHouseprice());
            holder.setText(R.id.title_text, bean.getHouseintro());
            holder.setVisible(R.id.detail_text, false);
            final HouseDraweeView imgBg = (HouseDraweeView) holder.getView(R.id.img_bg);
            imgBg.setImageUrl(bean.getPic());
            imgBg.setErrorImageResId(com.jalrarix.library.R.drawable.bg_default_ad);
            imgBg.setDefaultImageResId(com.jalrarix.library.R.drawable.bg_default_ad);

            holder.getConvertView().setOnClickListener(v -> {
                // Opens the detail screen, passing the house id and channel as the h_id and
                // channel extras.
                Intent intent = new Intent(v.getContext(), NewHouseRefectorActivity.class);
                intent.putExtra("h_id", bean.getHouseid());
                intent.putExtra("channel", bean.getChannel());
                v.getContext().startActivity(intent);
            });

            holder.setOnClickListener(R.id.m_subscribe, v -> {
                // Stored before the login check so the subscription can resume in onLogin once
                // login returns.
                subscribeHouse = bean;//订阅的楼盘
                if (TextUtils.isEmpty(UserProfile.instance().getUserId())) {
                    // pageId "RecentOpenActivity" and flag 1 are the values onLogin checks before
                    // it resubscribes.
                    ARouter.getInstance().build("/library/login")
                            .withString("pageId", "RecentOpenActivity")
                            .withString("intent_login_from_scene", "newHouseHouseDetailSub")
                            .withInt("flag", 1)
                            .navigation();
                } else {
                    subscibeBySms();
                }
            });

            holder.setOnClickListener(R.id.m_im, v -> {
                // projectpinyin is passed as the house id; true selects chat and the call button
                // passes false.
                requestHouseDetail(bean.projectpinyin, true);
            });

            holder.setOnClickListener(R.id.m_call, v -> {
                requestHouseDetail(bean.projectpinyin, false);
            });
        }
    }

    /**
     * With an open agent, a consultant list is fetched and the first consultant's accid or phone
     * is used, and an empty list does nothing. Otherwise the house's own accid or phone for its
     * type is used.
     */
    private void requestHouseDetail(String hid, boolean isIM) {
        final RecentOpenActivity that = this;
        RetrofitSingleton.create(BaseUrlService.class)
                .getHouseDetail(hid)
                .compose(RxAndroidUtils.asyncAndDialog(this))
                .subscribe(new Action1<House>() {
                    @Override
                    public void call(House house) {
                        if (house == null) {
                            ToastUtils.showShort("无法获取联系人");
                            return;
                        }
                        if (house.isAgentOpen()) {
                            String timestamp = Utils.getTimestamp();
                            // The token is the MD5 hex of a fixed prefix joined with the
                            // timestamp, lowercased, and is sent together with that same
                            // timestamp.
                            String token = DigestUtils.md5Hex("YOUR_AGENT_SECRET" +
                                    timestamp).toLowerCase();
                            RetrofitSingleton.create(ConsultantRelatedUrlService.class)
                                    .getConsultantListByNewHouseId("YOUR_AGENT_APP_ID", timestamp, token, CityManager.getInstance().getCityKey(),
                                            house.getH_id(), house.getH_channel_new())
                                    .compose(RxAndroidUtils.asyncAndDialog(that))
                                    .subscribe(new Action1<BaseRoot<List<ConsultantBean>>>() {
                                        @Override
                                        public void call(BaseRoot<List<ConsultantBean>> rootList) {
                                            if (rootList == null) return;
                                            if (rootList.getData() != null && rootList.getData().size() > 0) {
                                                if (isIM) {
                                                    that.onClickIM(rootList.getData().get(0).getAccid(), true, house);
                                                } else {
                                                    that.onClickCall(rootList.getData().get(0).getTc_tel());
                                                }
                                            }
                                        }
                                    });
                        } else {
                            if (isIM) {
                                that.onClickIM(house.getAccidByType(), false, house);
                            } else {
                                that.onClickCall(house.getTelByType());
                            }
                        }
                    }
                });
    }


    /**
     * A null or empty number shows a toast instead of dialing.
     */
    private void onClickCall(String mobile) {
        if (TextUtils.isEmpty(mobile)) {
            ToastUtils.showShort("暂无电话");
            return;
        }
        CallUtils.call(this, mobile);
    }

    /**
     * Consultant chats open with just the accid; other chats also carry a map built from the
     * house's h_id and channel.
     */
    private void onClickIM(String accid, boolean isConsultant, House house) {
        if (isConsultant) {
            IMUtils.startUnspecifiedChatActivity(this, accid);
        } else {
            IMUtils.startUnspecifiedChatActivity(this, accid, NIMUtils.buildIMMap(house.getH_id(), house.getH_channel_new()));
        }
    }

    /**
     * A click increments page and requests again; the response replaces homeNoticeBean and
     * rebuilds the whole list rather than appending to it.
     */
    class BottomItem implements ItemViewDelegate {

        @Override
        public int getItemViewLayoutId() {
            return R.layout.item_recent_open_bottom;
        }

        @Override
        public boolean isForViewType(Object item, int position) {
            return BOTTOM.equals(item);
        }

        @Override
        public void convert(final ViewHolder holder, Object item, int position) {
            holder.getConvertView().setOnClickListener(v -> {
                page++;
                requestData();
            });
        }
    }

    /**
     * Needs subscribeHouse set by a subscribe click; it subscribes the user's mobile with action
     * "add". A failed request shows nothing.
     */
    private void subscibeBySms() {
        final RecentOpenActivity that = this;
        // Sends the user's stored mobile together with the chosen house's id and channel and the
        // current city key.
        RetrofitSingleton.create(BaseUrlService.class).fetchSmsMsg(UserProfile.instance().getMobile(),
                subscribeHouse.getHouseid(),
                subscribeHouse.getChannel(),
                "add", "1", CityManager.getInstance().getCityKey())
                .compose(RxAndroidUtils.<MessageSend>async())
                .subscribe(new Action1<MessageSend>() {
                    @Override
                    public void call(MessageSend messageSend) {
                        // A success shows a modal with a single highlighted left button.
                        new ModalDialog.Builder()
                                .content("楼盘订阅成功，该楼盘有最新动态时我们会及时通通知您。如需取消通知，请在个人中心我的订阅中取消")
                                .left("我知道了")
                                .light(ModalDialog.LightType.LEFT)
                                .build(that)
                                .show();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                });

    }

    @Override
    public void onLogin(OnLogin login) {
        // Only logins started from this screen's subscribe button carry this pageId and flag 1, so
        // other logins do not trigger a subscription.
        if ("RecentOpenActivity".equals(login.pageId) && login.flag == 1) {
            subscibeBySms();
        }
    }

}
