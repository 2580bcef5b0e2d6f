/*
 * Builds a home-page floor that shows a horizontal row of FbsStarDetail cards, plus a "more" link
 * that switches the hosting MainFragment's tab. Tapping a card opens its detail screen. Tapping a
 * card's ask area opens either a chat, the login route or the ask screen. load must run before
 * setData, because load inflates the binding and init creates the shared list and adapter that
 * setData refills. setData hides the whole floor when the payload is missing, unsuccessful or has
 * no cards.
 */
package com.jalrarix.newhouse.ui.fragment.home.strategy;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.library.adapter.util.recyclerview.CommonAdapter;
import com.jalrarix.library.adapter.util.recyclerview.base.ViewHolder;
import com.jalrarix.library.networkimage.HouseDraweeView;
import com.jalrarix.library.profile.AppProfile;
import com.jalrarix.library.profile.FunctionConf;
import com.jalrarix.library.profile.UserProfile;
import com.jalrarix.library.ui.fangboshi.FbsStarDetailAcitvity;
import com.jalrarix.library.ui.fangboshi.adpter.QaHeaderHolder;
import com.jalrarix.library.ui.im.IMUtils;
import com.jalrarix.library.ui.im.NIMUtils;
import com.jalrarix.library.ui.views.CatchLinearLayoutManager;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.databinding.HomeFbsCardBinding;
import com.jalrarix.newhouse.model.FbsStarDetail;
import com.jalrarix.newhouse.model.HomeFbs;
import com.jalrarix.newhouse.model.UserBean;
import com.jalrarix.newhouse.type.HomeFloor;
import com.jalrarix.newhouse.ui.fragment.MainFragment;
import com.jalrarix.taofang.net.model.BaseRoot;

import java.util.ArrayList;
import java.util.List;

public class FbsCardIViewStrategy implements IViewStrategy {

    /**
     * Host fragment, used only by the "more" link, which acts only when the host is a
     * MainFragment.
     */
    private Fragment fragment;
    public FbsCardIViewStrategy(Fragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void load(ViewGroup parentView) {
        // attachToRoot is true, so the floor joins parentView at once; init below reads views from
        // this binding, so the order matters.
        binding = DataBindingUtil.inflate(LayoutInflater.from(parentView.getContext()), R.layout.home_fbs_card, parentView, true);
        init();
    }
    /**
     * Backing list handed to the adapter once; setData clears and refills it in place, so the
     * adapter keeps reading the same list object.
     */
    private List<FbsStarDetail> fbsStarDetailList;
    CommonAdapter<FbsStarDetail> adapter;
    private void init() {
        fbsStarDetailList = new ArrayList<>();
        CatchLinearLayoutManager layoutManager = new CatchLinearLayoutManager(binding.getRoot().getContext());
        // Horizontal orientation lays the cards out as one side-scrolling row.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        binding.rvHomeFbs.setLayoutManager(layoutManager);
        adapter = new CommonAdapter<FbsStarDetail>(binding.getRoot().getContext(), R.layout.item_fbs_card, fbsStarDetailList) {
            @Override
            protected void convert(ViewHolder holder, FbsStarDetail detail, int position) {
                ((HouseDraweeView)holder.getView(R.id.avatar)).setImageUrl(detail.getAvatar(), false);
                holder.setOnClickListener(R.id.fbs_card_cl, view -> {
                    AnalyticsAgent.onCustomClick(this.getClass().getName(), "sy-mxfbs", null);
                    // The id string is parsed to an int; a missing or non-numeric id leaves -1, so
                    // nothing opens, and a zero or negative id is ignored as well; for example
                    // "25" opens the detail screen with fbsid 25.
                    int id = -1;
                    try {
                        id = Integer.parseInt(detail.getFbsId());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if(id > 0) {
                        Intent intent = new Intent(view.getContext(), FbsStarDetailAcitvity.class);
                        intent.putExtra("fbsid", id);
                        view.getContext().startActivity(intent);
                    }
                });
                holder.setText(R.id.name, detail.getName());
                holder.setText(R.id.tag, detail.getIntro());
                holder.setOnClickListener(R.id.qa_rl, view->{
                    Context context = view.getContext();

                    // The ask tap first checks the NJ flag and the first h_fbs_new entry of the
                    // global config; only when that entry has a non-empty accid does it open an IM
                    // chat with it and return before the login and ask logic.
                    if(FunctionConf.isNJ() && AppProfile.instance().getGlobalConfig() != null &&
                            AppProfile.instance().getGlobalConfig().h_fbs_new != null &&
                            !AppProfile.instance().getGlobalConfig().h_fbs_new.isEmpty() &&
                            AppProfile.instance().getGlobalConfig().h_fbs_new.get(0) != null &&
                            !TextUtils.isEmpty(AppProfile.instance().getGlobalConfig().h_fbs_new.get(0).getAccid())) {
                        IMUtils.startUnspecifiedChatActivity(context, AppProfile.instance().getGlobalConfig().h_fbs_new.get(0).getAccid(), NIMUtils.buildIMMap("",""));
                        return;
                    }

                    if(!UserProfile.instance().isLogin()) {
                        // Logged-out path: the ask parameters go into a broadcast intent wrapped
                        // in a PendingIntent and passed to the login route, so the ask can
                        // continue after login; FLAG_CANCEL_CURRENT replaces any earlier pending
                        // intent with the same action and request code 0.
                        Intent intent = new Intent("com.jalrarix.library.ui.fangboshi.QAHomeFragment.fbs_ask_loginMainFragment");
                        intent.putExtra("mxcoins", detail.getCoin());
                        intent.putExtra("fbsid", detail.getFbsid());
                        intent.putExtra("fbs_type", "1");
                        intent.putExtra("fbs_avatar", detail.getAvatar());
                        intent.putExtra("fbs_name", detail.getName());
                        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
                        ARouter.getInstance().build("/library/login")
                                .withParcelable("pending_intent", pendingIntent)
                                .withInt("tologin", 12)
                                .withString("intent_login_from_scene", "newHouseIndexDrFloorAsk")
                                .navigation();
                    } else {
                        // Logged-in path passes the user's gold count from the profile's UserBean,
                        // together with the card's coin cost, id, avatar and name, to the ask
                        // screen; "1" matches the fbs_type sent in the logged-out intent.
                        QaHeaderHolder.gotoAsk(context, ((UserBean) UserProfile.instance().getUserInfo().getData()).getPassport_goldNum(), detail.getCoin(), detail.getFbsId(), "1", detail.getAvatar(), detail.getName());
                    }

                });
            }
        };
        binding.rvHomeFbs.setAdapter(adapter);
        binding.tvFbsMore.setOnClickListener(view -> {
            AnalyticsAgent.onCustomClick(this.getClass().getName(), "sy-mxfbs-gd", null);
            // Only a MainFragment host can switch tabs; with any other host the click is only
            // logged.
            if (fragment != null && fragment instanceof MainFragment) {
                ((MainFragment) fragment).changeTabToFbs();
            }
        });
    }
    /**
     * Last payload accepted by setData, kept after the cast.
     */
    BaseRoot<HomeFbs> homeFbs;
    HomeFbsCardBinding binding;
    @Override
    public void setData(Object data) {
        // The title is set before any check, so it is already in place even when the floor ends up
        // hidden.
        binding.tvFbsTitle.setText(HomeFloor.FBS_CARD.getFloorName());

        if (data == null || !(data instanceof BaseRoot)) {
            binding.getRoot().setVisibility(View.GONE);
            return;
        } else {
            this.homeFbs = (BaseRoot<HomeFbs>) data;
            // Only a result code of 1 with non-null data counts as success; any other result hides
            // the floor.
            if (this.homeFbs != null && this.homeFbs.getResult() == 1 && homeFbs.getData() != null) {
                binding.getRoot().setVisibility(View.VISIBLE);
                // getCount() is inserted into the label's %s placeholder, so a count of 120 shows
                // 120 inside that text.
                binding.tvFbsCount.setText(String.format("（已回答%s条问题）", homeFbs.getData().getCount()));
                List<FbsStarDetail> fbs;
                if ((fbs = homeFbs.getData().getFbs()) != null && !fbs.isEmpty()) {
                    binding.getRoot().setVisibility(View.VISIBLE);
                    // Clear-then-add keeps the adapter's list reference valid while fully
                    // replacing the earlier cards.
                    fbsStarDetailList.clear();
                    fbsStarDetailList.addAll(fbs);
                    //刷新
                    adapter.notifyDataSetChanged();
                    //禁止列表获取焦点
                    binding.rvHomeFbs.post(()-> binding.rvHomeFbs.setFocusable(false));
                } else {
                    binding.getRoot().setVisibility(View.GONE);
                }
            } else {
                binding.getRoot().setVisibility(View.GONE);
            }
        }
    }

    /**
     * No-op: this floor changes only through setData.
     */
    @Override
    public void update() {

    }
}
