/*
 * Draws the user-center menu and sends each tap to the screen or action for that menu entry. The
 * constructor loads the entries from UserCenterMenu.getMenus. convert draws the icon, title and
 * red dot, then attaches a click handler that calls onClick with the tapped enum value. Most
 * entries need login: onClick reads the login state once, then either starts the target Intent or
 * hands it to UserLoginActivity.startWithPending. onClickFindHouseBtn picks a house-finding screen
 * from FunctionConf, the stored user id and saved search parameters.
 */
package com.jalrarix.library.adapter;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.library.R;
import com.jalrarix.library.adapter.util.recyclerview.CommonAdapter;
import com.jalrarix.library.adapter.util.recyclerview.base.ViewHolder;
import com.jalrarix.library.profile.AppProfile;
import com.jalrarix.library.profile.FunctionConf;
import com.jalrarix.library.profile.UserProfile;
import com.jalrarix.library.route.RouteUtils;
import com.jalrarix.library.type.UserCenterMenu;
import com.jalrarix.library.ui.UrlGetActivity;
import com.jalrarix.library.ui.base.ContainerActivity;
import com.jalrarix.library.ui.community.MyCommunityActivity;
import com.jalrarix.library.ui.fangboshi.UserCenterFBSActivity;
import com.jalrarix.library.ui.mazn.AznAppointmentActivity;
import com.jalrarix.library.ui.newhome.FindHouseConditionsChoiceActivity;
import com.jalrarix.library.ui.newhome.NewHouseFindHouseResultActivity;
import com.jalrarix.library.ui.newhome.RentHouseFindHouseResultActivity;
import com.jalrarix.library.ui.newhome.SecondFindHouseResultActivity;
import com.jalrarix.library.ui.newsecond.BridgeActivity;
import com.jalrarix.library.ui.privilege.GroupHouseActivity;
import com.jalrarix.library.ui.setting.FeedbackActivity;
import com.jalrarix.library.ui.user.MyDiscountFragment;
import com.jalrarix.library.ui.user.MyOrderNewFragment;
import com.jalrarix.library.ui.user.NewMyDiscountFragment;
import com.jalrarix.library.ui.user.UserBuildingCommentActivty;
import com.jalrarix.library.ui.user.UserLoginActivity;
import com.jalrarix.library.ui.util.CallUtils;
import com.jalrarix.newhouse.model.NewHouseFindHouseConditionModel;

import java.util.ArrayList;

public class UserCenterMenuAdapter extends CommonAdapter<UserCenterMenu> {

    public UserCenterMenuAdapter(Context context) {
        // Starts with an empty list, which setmDatas replaces with the full menu set right after
        // the superclass is built.
        super(context, R.layout.item_user_center_menu, new ArrayList<>());

        setmDatas(UserCenterMenu.getMenus());
    }

    @Override
    protected void convert(ViewHolder holder, UserCenterMenu menu, int position) {
        holder.setImageResource(R.id.m_img, menu.getIconRes());
        holder.setText(R.id.m_name, menu.getTitle());
        // The enum entry gives the default dot; the switch below overrides it for two entries with
        // flags kept in AppProfile.
        holder.setVisible(R.id.m_red_point, menu.isShowRedPoint());
        switch (menu) {
            case WODEYOUHUI:
                holder.setVisible(R.id.m_red_point, AppProfile.instance().getCouponNew());
                break;
            case WODEJIANGPIN:
                // Shown when either AppProfile flag is set; tapping this entry while logged in
                // clears both.
                holder.setVisible(R.id.m_red_point, AppProfile.instance().getFudaiNew()
                        || AppProfile.instance().getKouingNew());
                break;
        }
        // The handler is attached again on every bind, so a recycled row always dispatches the
        // menu it now shows.
        holder.getConvertView().setOnClickListener(view -> onClick(view.getContext(), menu));
    }

    private void onClick(Context context, UserCenterMenu menu) {
        // Read once per tap; each login-gated branch in this switch uses this value instead of
        // checking again.
        boolean isLogin = UserProfile.instance().isLogin();
        switch (menu) {
            case WODEYOUHUI: {
                // FunctionConf.showNewRent chooses the fragment. The Intent is built before the
                // login check so the same Intent can serve as the pending target.
                Intent intent = ContainerActivity.getStartIntent(context,
                        FunctionConf.showNewRent() ? NewMyDiscountFragment.newInstance() : MyDiscountFragment
                                .newInstance());
                if (isLogin) {
                    context.startActivity(intent);
                } else {
                    // When logged out, the built Intent goes to the login screen through
                    // startWithPending instead of starting now.
                    UserLoginActivity.startWithPending(context, intent);
                }
            }
            break;
            case WODEJIANGPIN: {
                AnalyticsAgent.onCustomClick("com.jalrarix.newhouse.ui.fragment.UserCenterFragment", "grzx-wdfl",
                        null);
                Intent fudai_intent = new Intent(context, UrlGetActivity.class);
                fudai_intent.putExtra(UrlGetActivity.INTENT_URL,
                        "https://m.estate-portal.example/H5/fudai/index.php?addtionalType=1");
                if (isLogin) {
                    context.startActivity(fudai_intent);

                    // Both dot flags are cleared only on the logged-in path, after the page
                    // starts; convert shows the change the next time this row binds.
                    AppProfile.instance().setFudaiNew(false);
                    AppProfile.instance().setKoulingNew(false);
                } else {
                    UserLoginActivity.startWithPending(context, fudai_intent);
                }
            }
            break;
            case WODEWENDA: {
                AnalyticsAgent.onCustomClick("com.jalrarix.newhouse.ui.fragment.UserCenterFragment", "grzx-wdfbs",
                        null);
                Intent fbsIntent = UserCenterFBSActivity.getUserCenterFBSActivityIntent(context);
                if (isLogin) {
                    context.startActivity(fbsIntent);
                } else {
                    UserLoginActivity.startWithPending(context, fbsIntent);
                }
            }
            break;
            case WODELUNTAN: {
                AnalyticsAgent.onCustomClick("com.jalrarix.newhouse.ui.fragment.UserCenterFragment", "grzx-wdyzsq",
                        null);
                Intent myCommunityLaunch = new Intent(context, MyCommunityActivity.class);
                if (isLogin) {
                    context.startActivity(myCommunityLaunch);
                } else {
                    UserLoginActivity.startWithPending(context, myCommunityLaunch);
                }
            }
            break;
            case GONGYUYUYUE:
                AnalyticsAgent.onCustomClick("com.jalrarix.newhouse.ui.fragment.UserCenterFragment",
                        "grzx_gyyy", null);
                Intent benefitIntent = new Intent(context, AznAppointmentActivity.class);
                if (isLogin) {
                    context.startActivity(benefitIntent);
                } else {
                    UserLoginActivity.startWithPending(context, benefitIntent);
                }
                break;
            case KEFUDIANHUA:
                // No login check: CallUtils dials the number from the service_phone string
                // resource.
                CallUtils.call(context, context.getString(R.string.service_phone));
                break;
            case WODEDIANPIN:
                AnalyticsAgent.onCustomClick("com.jalrarix.newhouse.ui.fragment.UserCenterFragment",
                        "User-Center-08", null);
                if (isLogin) {
                    Intent intent2 = new Intent(context, UserBuildingCommentActivty.class);
                    context.startActivity(intent2);
                } else {
                    UserLoginActivity.startWithPending(context, new Intent(context, UserBuildingCommentActivty.class));
                }
                break;
            case WODEKANFANG:
                AnalyticsAgent.onCustomClick("com.jalrarix.newhouse.ui.fragment.UserCenterFragment",
                        "User-Center-06", null);
                Intent intent = new Intent(context, GroupHouseActivity.class);
                if (isLogin) {
                    context.startActivity(intent);
                } else {
                    UserLoginActivity.startWithPending(context, intent);
                }
                break;
            case YIGOUKECHENG:
                // Routes through RouteUtils with the id 1056 as a string and the query type=1,
                // without a login check.
                RouteUtils.routeTo(context, String.valueOf(1056), "type=1");
                break;
            case YIJIANFANKUI:
                // Feedback opens whether or not the user is logged in.
                context.startActivity(new Intent(context, FeedbackActivity.class));
                break;
            case DAIKUANCHAXUN:
                AnalyticsAgent.onCustomClick("com.jalrarix.newhouse.ui.fragment.UserCenterFragment",
                        "grzx-dkcx", null);
                Intent proSolve = new Intent(context, UrlGetActivity.class);
                // The address passes through UrlGetActivity.generateUrlWithSystemParam before it
                // is stored as the extra.
                proSolve.putExtra(UrlGetActivity.INTENT_URL,
                        UrlGetActivity.generateUrlWithSystemParam(context,
                                "https://m.estate-portal.example/H5/daikuan"));
                if (isLogin) {
                    context.startActivity(proSolve);
                } else {
                    UserLoginActivity.startWithPending(context, proSolve);
                }
                break;
            case WODEDINGDAN:
                AnalyticsAgent.onCustomClick("com.jalrarix.newhouse.ui.fragment.UserCenterFragment", "grzx-wddd",
                        null);
                if (isLogin) {
                    // When logged in, ContainerActivity.start opens the order fragment at once;
                    // otherwise a matching start Intent with a new fragment is deferred through
                    // login.
                    ContainerActivity.start(context, new MyOrderNewFragment());
                } else {
                    UserLoginActivity.startWithPending(context, ContainerActivity.getStartIntent(context,
                            new MyOrderNewFragment()));
                }
                break;
            case BAOZHENGJINGUANLI: {
                AnalyticsAgent.onCustomClick("com.jalrarix.newhouse.ui.fragment.UserCenterFragment",
                        "grzx-bzjgl", null);
                // Navigates by ARouter path with no login check in this method.
                ARouter.getInstance().build("/publish/rentVerifyManager").navigation();
                break;
            }
            case BANGNIZHAOFANG:
                AnalyticsAgent.onCustomClick("com.jalrarix.newhouse.ui.fragment.UserCenterFragment", "grzx-bnzf", null);
                // The empty filter string is passed on to whichever screen onClickFindHouseBtn
                // opens.
                onClickFindHouseBtn(context, "");
                break;
            case ZHAOSHIYOUFABU: {

                ARouter.getInstance().build("/rent/myLookRoommate").navigation();
                break;
            }
            case GUANZHUDEZHIBO: {
                AnalyticsAgent.onCustomClick("com.jalrarix.newhouse.ui.fragment.UserCenterFragment", "wd-gzdzb", null);
                ARouter.getInstance().build("/rent/myAttentionLiveList").navigation();
                break;
            }
            case WODEZHIBO: {
                AnalyticsAgent.onCustomClick("com.jalrarix.newhouse.ui.fragment.UserCenterFragment", "wd-wdzb", null);
                break;
            }
        }
    }

    /**
     * Outside the FunctionConf.isNJ mode, the target is chosen like this. With no user id, or no
     * saved parameters, it is FindHouseConditionsChoiceActivity. Saved type 0 goes to
     * NewHouseFindHouseResultActivity and type 2 to RentHouseFindHouseResultActivity. Any other
     * type goes to SecondFindHouseResultActivity when AppProfile.secondBangNi is set, and to
     * FindHouseConditionsChoiceActivity otherwise.
     */
    public void onClickFindHouseBtn(Context context, String filterString) {
        if (!FunctionConf.isNJ()) {
            // Tests for a stored user id, not isLogin, before it reads the saved search
            // parameters.
            if (TextUtils.isEmpty(UserProfile.instance().getUserId())) {
                FindHouseConditionsChoiceActivity.start(context, filterString, null);
            } else {
                NewHouseFindHouseConditionModel findHouseParamInfo = AppProfile
                        .instance().getFindHouseParamInfo();
                if (findHouseParamInfo != null) {
                    if (findHouseParamInfo.getType() == 0) {
                        NewHouseFindHouseResultActivity.start(context, filterString, findHouseParamInfo);
                    } else if (2 == findHouseParamInfo.getType()) {
                        RentHouseFindHouseResultActivity.start(context, filterString, findHouseParamInfo);
                    } else {
                        // Example: saved type 1 with secondBangNi false falls back to
                        // FindHouseConditionsChoiceActivity, the same as having no saved
                        // parameters.
                        if (AppProfile.secondBangNi) {
                            SecondFindHouseResultActivity.start(context, filterString, findHouseParamInfo);
                        } else {
                            FindHouseConditionsChoiceActivity.start(context, filterString, null);
                        }
                    }
                } else {
                    FindHouseConditionsChoiceActivity.start(context, filterString, null);
                }
            }
        } else {
            // In isNJ mode, every path goes through BridgeActivity with routeFrom set to
            // help_find_house, and filterString is not used.
            Intent intent = new Intent(context, BridgeActivity.class);
            intent.putExtra("routeFrom", "help_find_house");
            if (UserProfile.instance().isLogin()) {
                context.startActivity(intent);
            } else {
                // When logged out, the bridge Intent is wrapped in a PendingIntent with request
                // code 0. FLAG_CANCEL_CURRENT cancels and replaces any earlier matching
                // PendingIntent. The wrapper goes to the /library/login route along with tologin
                // 12.
                PendingIntent pendingIntent = PendingIntent
                        .getActivity(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
                ARouter.getInstance()
                        .build("/library/login")
                        .withParcelable("pending_intent", pendingIntent)
                        .withInt("tologin", 12)
                        .navigation();
            }
        }
    }

}
