/*
 * Holds static settings for the NIM instant-messaging SDK, such as app keys, phone-maker push
 * credentials, notification resources, a storage root and UI switches, along with helpers that
 * start a VR guided-viewing video call. goToVRDKActivityWithLogin and goToVRDKActivityWithoutLogin
 * both go through goToVRDKActivity, which checks the VR item and the other party. buildVRDKBean
 * then fills a VRUserInfo, wraps it with buildCustomerJson and buildBussinessJson into one JSON
 * payload, and OutGoingAVChatActivity.outgoingCall receives the parts of the resulting VRDKBean.
 * buildVRUrl_B and buildVRUrl_C append switches to a VR page address, while kickoutFunc and
 * wrongToken respond to a lost session. Nearly every field is public static and most are not
 * final, so any code in the process can read or reassign them.
 */
package com.tortavel.params;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.blankj.utilcode.util.ToastUtils;
import com.jalrarix.library.R;
import com.jalrarix.library.profile.CityManager;
import com.jalrarix.library.profile.UserProfile;
import com.jalrarix.library.ui.im.IMUtils;
import com.jalrarix.library.ui.im.NIMLoginCallBack;
import com.jalrarix.library.ui.im.OutGoingAVChatActivity;
import com.jalrarix.library.ui.im.VRDKBean;
import com.jalrarix.newhouse.model.UserBean;
import com.jalrarix.taofang.net.model.BaseRoot;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.lanberen.nimlibrary.bean.ExtraMessageItem;
import com.lanberen.nimlibrary.bean.ObserveResponse;
import com.lanberen.nimlibrary.bean.ObserveResponseType;
import com.lanberen.nimlibrary.bean.VRItem;
import com.lanberen.nimlibrary.bean.VRUserInfo;
import com.lanberen.nimlibrary.manager.AuthManager;
import com.lanberen.nimlibrary.manager.UserManager;
import com.lanberen.nimlibrary.util.RxBus;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 配置NimSDK相关信息，包括启动界面、要跳转的界面
 */
public class NimInitParams {
    /**
     * These are static final strings set from literals, so they are compile-time constants that
     * Java copies into each class using them; a change here only takes effect in classes that are
     * recompiled.
     */
    public static final String APPID = "YOUR_APP_ID";
    public static final String APPSECRET = "YOUR_APP_SECRET";
    public static final String databaseEncryptKey = "YOUR_DATABASE_ENCRYPT_KEY";//云信提供的数据加密key
    /**
     * Both values are resource ids from the library's R class, resolved at build time; they are
     * not final, so a host app can assign its own drawable and color before they are read.
     */
    public static int notificationIcon = R.drawable.ic_launcher;
    public static int notificationColor = R.color.colorPrimary;
    //小米用
    public static String xmAppId = "YOUR_XIAOMI_APP_ID";
    public static String xmAppKey = "YOUR_XIAOMI_APP_KEY";
    /**
     * Each phone maker keeps its push credentials and certificate name in its own group of mutable
     * statics, so a group can be replaced as a whole without touching the others.
     */
    public static String xmCertificateName = "tfxiaomi";
    //华为用
    public static String hwCertificateName = "tfhuawei";
    public static String hwAppId = "YOUR_HUAWEI_APP_ID";
    //vivo
    public static String vivoCertificateName = "tfvivo";
    //oppo
    public static String oppoAppId = "YOUR_OPPO_APP_ID";
    public static String oppoAppKey = "YOUR_OPPO_APP_KEY";
    public static String oppoAppSercet = "YOUR_OPPO_APP_SECRET";
    public static String oppoCertificateName = "tfoppo";

    //SD卡SDK根目录
    public static final String SDKROOT = Environment.getExternalStorageDirectory().getPath() +
        File.separator + "newhouse" + File.separator + "NIM";
    //是否显示贴图
    public static boolean isShowSticker = true;
    //是否显示自动回复
    public static boolean isShowAutoReply = true;
    //是否显示远程回复
    public static boolean isShowRemoteReply = false;
    //设备ID
    public static String DEVICEID = "ffffffff-e88f-9537-ffff-fffffd287365";
    //是否开启通讯录未读提醒角标
    public static boolean isChatListFriendNotify = false;
    //音视频通话着信界面
    public static String inComingActivity = "com.jalrarix.library.ui.im.InComingAVChatActivity";
    public static boolean isRestore = false;
    //是否首发
    public static boolean isFirst = false;
    public static boolean isAgent = false;

    //NotificationActivity的完整类名
    public static String NotificationActivityName = "com.jalrarix.newhouse.ui.im.NotificationActivity";
    //通知类型
    public static final String TYPE = "type";

    /**
     * FINISH, KICKOUT, SIGNINBACK and MAIN take the distinct values 1 to 4; a new code needs a
     * value none of them uses so it stays distinguishable.
     */
    public static final  int FINISH = 1;
    //	被踢出
    public static final int  KICKOUT = 2;
    public static final int  SIGNINBACK = 3;

    public static final int MAIN = 4;
    /**
     * 着信时会调用
     */
    public static void onCallReceive(Activity from, String accid, String titile,String time) {
        // Precondition: the local account's NIM user info must be cached and carry an "identity"
        // extension, because this lookup sits outside the try, which catches only JSONException.
        String  identity = NIMClient.getService(UserService.class).getUserInfo(UserManager.getUserAccount().getFirst()).getExtensionMap().get("identity").toString();
        try {
            // titile is parsed as JSON and must hold a "bussiness" object with bussinessRole and a
            // "customer" object with nickname, head image, identity, accid and role; any missing
            // key raises JSONException and is caught below. A null avatar becomes "", and identity
            // fills both the business-identity and the current-identity slots.
            JSONObject jsonObject = new JSONObject(titile);
            // 给当前identity赋值,我或别人是B/C
            VRUserInfo vrUserInfo = new VRUserInfo(
                NIMClient.getService(UserService.class).getUserInfo(UserManager.getUserAccount().getFirst()).getName(),
                NIMClient.getService(UserService.class).getUserInfo(UserManager.getUserAccount().getFirst()).getAvatar()==null?"":NIMClient.getService(UserService.class).getUserInfo(UserManager.getUserAccount().getFirst()).getAvatar(),
                identity,
                jsonObject.getJSONObject("bussiness").getString("bussinessRole"),
                UserManager.getUserAccount().getFirst(),
                jsonObject.getJSONObject("customer").getString("customerNickname"),
                jsonObject.getJSONObject("customer").getString("customerHeadImage"),
                jsonObject.getJSONObject("customer").getString("customerIdentity"),
                jsonObject.getJSONObject("customer").getString("customerAccid"),
                identity, jsonObject.getJSONObject("customer").getString("customerRole"));

        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

    @Deprecated
    public static void sendCall(String accid, VRUserInfo vrUserInfo,String extra, String time){
        try {
            JSONObject jsonObject = new JSONObject();
            // accid is parsed as a JSON object and stored under "cardInfo", so it must contain
            // object text such as "{}" rather than a bare account id; otherwise a JSONException
            // ends up in the catch.
            JSONObject accidJsonObject = new JSONObject(accid);
            // 开始拼接json数据
            JSONObject customerJsonObject = new JSONObject();
            // Unlike buildCustomerJson and buildBussinessJson, these objects have no role fields,
            // and time is stored as the string the caller passed.
            customerJsonObject.put("customerNickname", vrUserInfo.getCustomerNickname());
            customerJsonObject.put("customerHeadImage", vrUserInfo.getCustomerHeadImage());
            customerJsonObject.put("customerIdentity", vrUserInfo.getCustomerIdentity());
            customerJsonObject.put("customerAccid", vrUserInfo.getCustomerAccid());
            JSONObject bussinessJsonObject = new JSONObject();
            bussinessJsonObject.put("bussinessNickname", vrUserInfo.getBussinessNickname());
            bussinessJsonObject.put("bussinessHeadImage", vrUserInfo.getBussinessHeadImage());
            bussinessJsonObject.put("bussinessIdentity", vrUserInfo.getBussinessIdentity());
            bussinessJsonObject.put("bussinessAccid", vrUserInfo.getBussinessAccid());

            // 总
            jsonObject.put("time", time);
            jsonObject.put("customer", customerJsonObject);
            jsonObject.put("bussiness", bussinessJsonObject);
            jsonObject.put("cardInfo", accidJsonObject);
            jsonObject.put("currentIdentity", vrUserInfo.getCurrentIdentity());


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the same bean as goToVRDKActivity but does not place a call. Because it passes "" as
     * the account, a null userInfo gets a toast and a null result.
     */
    public static VRDKBean updateVRDKCallInfo(VRItem vrItem, final NimUserInfo userInfo, String bussinessRole, String customerRole) {
        if (vrItem == null) {
            ToastUtils.showShort("您所选择的户型信息是空的！");
            return null;
        }

        return buildVRDKBean(vrItem.getVrJson(), userInfo, "", bussinessRole, customerRole);
    }

    /**
     * Passes the peer's NimUserInfo with an empty account string, so buildVRDKBean fills both
     * sides' profile fields.
     */
    public static void goToVRDKActivityWithLogin(Context context, VRItem vrItem, final NimUserInfo userInfo, String bussinessRole, String customerRole) {
        goToVRDKActivity(context, vrItem, userInfo, "", bussinessRole, customerRole);
    }

    /**
     * Passes no NimUserInfo, only a bare accid, so every profile field stays "" and only the roles
     * and the account are set.
     */
    public static void goToVRDKActivityWithoutLogin(Context context, VRItem vrItem, final String accid, String bussinessRole, String customerRole) {
        goToVRDKActivity(context, vrItem, null, accid, bussinessRole, customerRole);
    }

    /**
     * 跳转到VR随景、VR带看页面
     */
    public static void goToVRDKActivity(Context from, VRItem vrItem, final NimUserInfo userInfo, String withoutAcccid, String bussinessRole, String customerRole) {
        // This check has to happen here, because vrItem.getVrJson() below would fail on null;
        // buildVRDKBean only checks the JSON string.
        if (vrItem == null) {
            ToastUtils.showShort("您所选择的户型信息是空的！");
            return;
        }
        if (userInfo == null && TextUtils.isEmpty(withoutAcccid)) {
            ToastUtils.showShort("未获取到对方信息，请重试");
            return;
        }

        VRDKBean vrdkBean = buildVRDKBean(vrItem.getVrJson(), userInfo, withoutAcccid, bussinessRole, customerRole);
        // A null bean means buildVRDKBean has already shown a toast, so no call is placed.
        if (vrdkBean != null) {
            OutGoingAVChatActivity.outgoingCall(from, vrdkBean.getAccount(), vrdkBean.getExtendSendTelData(), vrdkBean.getVrUserInfo(), vrdkBean.getExtraVrCardMessageItem());
        }
    }

    /**
     * With userInfo present, the peer fills the "bussiness" side and the local account fills the
     * "customer" side, and currentIdentity is set to the customer identity. With only
     * withoutAcccid, all names, avatars, identities and accids stay "". In every case a null or
     * empty role becomes "".
     */
    public static VRDKBean buildVRDKBean(String vrJson, final NimUserInfo userInfo, String withoutAcccid, String bussinessRole, String customerRole) {
        if (TextUtils.isEmpty(vrJson)) {
            ToastUtils.showShort("您所选择的户型信息是空的！");
            return null;
        }
        if (userInfo == null && TextUtils.isEmpty(withoutAcccid)) {
            ToastUtils.showShort("未获取到对方信息，请重试");
            return null;
        }

        String bussinessNickname = "";
        String bussinessHeadImage = "";
        String bussinessIdentity = "";
        String bussinessRoleInternal = TextUtils.isEmpty(bussinessRole) ? "" : bussinessRole;
        String bussinessAccid = "";
        String customerNickname = "";
        String customerHeadImage = "";
        String customerIdentity = "";
        String customerRoleInternal = TextUtils.isEmpty(customerRole) ? "" : customerRole;
        String customerAccid = "";
        String currentIdentity = "";
        if (userInfo != null) {
            bussinessNickname = TextUtils.isEmpty(userInfo.getName()) ? "" : userInfo.getName();
            bussinessHeadImage = TextUtils.isEmpty(userInfo.getAvatar()) ? "" : userInfo.getAvatar();
            // A missing extension map or a missing "identity" key both give "", and any other
            // stored value is turned into text with toString().
            bussinessIdentity = userInfo.getExtensionMap() == null || userInfo.getExtensionMap().get("identity") == null ? "" : userInfo.getExtensionMap().get("identity").toString();
            bussinessAccid = userInfo.getAccount();
            bussinessRoleInternal = TextUtils.isEmpty(bussinessRole) ? "" : bussinessRole;
            // The customer nickname comes from UserProfile, while the avatar and identity below
            // come from the NIM cache for the first logged-in account.
            customerNickname = UserProfile.instance().getUserNameOrPhoneHideMiddleFour();
            // The local user info may not be cached yet, so a null entry leaves the avatar "".
            customerHeadImage = UserManager.getUserInfo(UserManager.getUserAccount().getFirst()) == null ? "" : UserManager.getUserInfo(UserManager.getUserAccount().getFirst()).getAvatar();
            // Each level of the chain is checked for null in turn (cached user, extension map,
            // "identity" key), and the first null found makes the identity "".
            customerIdentity = (UserManager.getUserInfo(UserManager.getUserAccount().getFirst()) == null) ||
                (UserManager.getUserInfo(UserManager.getUserAccount().getFirst()).getExtensionMap() == null) ||
                (UserManager.getUserInfo(UserManager.getUserAccount().getFirst()).getExtensionMap().get("identity") == null)
                ? "" : UserManager.getUserInfo(UserManager.getUserAccount().getFirst()).getExtensionMap().get("identity").toString();
            customerAccid = UserManager.getUserAccount().getFirst();
            customerRoleInternal = TextUtils.isEmpty(customerRole) ? "" : customerRole;
            currentIdentity = customerIdentity;
        }

        VRUserInfo vrUserInfo = new VRUserInfo(
            bussinessNickname,
            bussinessHeadImage,
            bussinessIdentity,
            bussinessRoleInternal,
            bussinessAccid,
            customerNickname,
            customerHeadImage,
            customerIdentity,
            customerAccid, currentIdentity, customerRoleInternal);
        // Extra data sent with the call: the literal "android" and the currently selected city key
        // from CityManager.
        ExtraMessageItem extraMessageItem = new ExtraMessageItem("android", CityManager.getInstance().getCityKey());
        try {
            JSONObject jsonObject = new JSONObject();
            // vrJson must parse as a JSON object; a parse failure falls into the catch below,
            // which shows the incomplete-user-info toast and returns null.
            JSONObject accidJsonObject = new JSONObject(vrJson);
            // 总
            jsonObject.put("time", System.currentTimeMillis() / 1000);
            // If either builder returns null, the key is left out, because org.json's put with a
            // null value removes the mapping.
            jsonObject.put("customer", buildCustomerJson(vrUserInfo));
            jsonObject.put("bussiness", buildBussinessJson(vrUserInfo));
            jsonObject.put("cardInfo", accidJsonObject);
            jsonObject.put("currentIdentity", vrUserInfo.getCurrentIdentity());

            // The call target is the peer's NIM account when userInfo is given, and withoutAcccid
            // otherwise; the payload is stored as JSON text.
            return new VRDKBean(userInfo == null ? withoutAcccid : userInfo.getAccount(), jsonObject.toString(), vrUserInfo, extraMessageItem);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showShort("用户信息不完全");
            return null;
        }
    }

    /**
     * 构建户型customerJson
     */
    public static JSONObject buildCustomerJson(VRUserInfo vrUserInfo) {
        // Copies five customer fields from the getters in a fixed key order; a null getter value
        // leaves that key out, and a JSONException gives null.
        try {
            // 开始拼接json数据
            JSONObject customerJsonObject = new JSONObject();
            customerJsonObject.put("customerNickname", vrUserInfo.getCustomerNickname());
            customerJsonObject.put("customerHeadImage", vrUserInfo.getCustomerHeadImage());
            customerJsonObject.put("customerIdentity", vrUserInfo.getCustomerIdentity());
            customerJsonObject.put("customerRole", vrUserInfo.getCustomerRole());
            customerJsonObject.put("customerAccid", vrUserInfo.getCustomerAccid());

            return customerJsonObject;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 构建户型bussinessJson
     */
    public static JSONObject buildBussinessJson(VRUserInfo vrUserInfo) {
        // Mirrors buildCustomerJson for the business side with the same five kinds of field; it
        // also returns null on JSONException.
        try {
            JSONObject bussinessJsonObject = new JSONObject();
            bussinessJsonObject.put("bussinessNickname", vrUserInfo.getBussinessNickname());
            bussinessJsonObject.put("bussinessHeadImage", vrUserInfo.getBussinessHeadImage());
            bussinessJsonObject.put("bussinessIdentity", vrUserInfo.getBussinessIdentity());
            bussinessJsonObject.put("bussinessRole", vrUserInfo.getBussinessRole());
            bussinessJsonObject.put("bussinessAccid", vrUserInfo.getBussinessAccid());

            return bussinessJsonObject;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * C格式化VR地址
     */
    public static String buildVRUrl_C(String url, boolean necessaryTakeLook, boolean necessaryTvEntry) {
        // The switches are only added when a TV entry is needed and the address is not empty.
        // Example: "v?id=1" with both flags true becomes "v?id=1&showtakelook=on&takelook=on". The
        // contains checks stop repeated calls from adding duplicates, and the leading "&" assumes
        // the address already has a query part.
        if (!necessaryTvEntry || TextUtils.isEmpty(url)) {
            return url;
        }

        String tempStr = url;
        if (!tempStr.contains("&showtakelook=on")) {
            tempStr = tempStr + "&showtakelook=on";
        }
        if (necessaryTakeLook && !tempStr.contains("&takelook=on")) {
            tempStr = tempStr + "&takelook=on";
        }

        return tempStr;
    }

    /**
     * B格式化VR地址
     */
    public static String buildVRUrl_B(String url, boolean necessaryTakeLook) {
        // Example: "v?id=1" with necessaryTakeLook true becomes "v?id=1&takelook=on"; a false flag
        // or an empty address returns the input unchanged.
        if (!necessaryTakeLook || TextUtils.isEmpty(url)) {
            return url;
        }

        String tempStr = url;
        if (!tempStr.contains("&takelook=on")) {
            tempStr = tempStr + "&takelook=on";
        }

        return tempStr;
    }

    /**
     * 被踢出登录
     */
    public static void kickoutFunc() {
        // Posts a Kickout event with an empty payload on the shared RxBus; what happens after that
        // depends entirely on its subscribers.
        RxBus.getDefault().post(new ObserveResponse("", ObserveResponseType.Kickout));
    }

    /**
     * token错误
     */
    public static void wrongToken() {
        //重新获取云信token并重新登录
        IMUtils.getInstance().login(UserProfile.instance().getUserId(), new NIMLoginCallBack() {
            // Precondition: getData() must not be null here, because the new NIM accid and token
            // are read from the server response before AuthManager.firstLogin starts a fresh
            // login.
            @Override
            public void onSuccess(BaseRoot<UserBean> userBeanBaseRoot) {
                // 开启登录流程
                AuthManager.firstLogin(
                    userBeanBaseRoot.getData().getYunxin_accid(),
                    userBeanBaseRoot.getData().getYunxin_token(),
                    new RequestCallback<LoginInfo>() {
                        @Override
                        public void onSuccess(LoginInfo param) {
                        }

                        @Override
                        public void onFailed(int code) {
                        }

                        @Override
                        public void onException(Throwable exception) {
                        }
                    });
            }

            @Override
            public void onFail(Throwable exception) {
            }
        });
    }

    public static void openTelAVChatActivity() {

    }
}
