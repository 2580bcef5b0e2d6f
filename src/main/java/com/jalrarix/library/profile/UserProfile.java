/*
 * Keeps the signed-in user's profile as one persisted object under "loginResult" and derives every
 * identity, certification and messaging field from it on each call, with no in-memory copy.
 * setUserInfo is the single write path. A non-null payload stores the object and pushes the uid
 * and phone into request parameters, caches, the IM account and the analytics session, while null
 * reverses each of those. The two static clear methods build on setUserInfo(null) to log out,
 * optionally also dropping cookies. A separately stored cookie string can be saved and later
 * replayed into the HTTP client's cookie jar.
 */
package com.jalrarix.library.profile;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.analytics.pojo.Session;
import com.jalrarix.common.util.ACache;
import com.jalrarix.library.application.HouseTinkerApplicationLike;
import com.jalrarix.library.event.OnLogout;
import com.jalrarix.library.tool.PreferenceUtil;
import com.jalrarix.library.ui.FudaiUtils;
import com.jalrarix.newhouse.api.provider.ProviderPool;
import com.jalrarix.newhouse.constant.App;
import com.jalrarix.newhouse.model.UserBean;
import com.jalrarix.sdk.net.okhttp.OkHttpClientFactory;
import com.jalrarix.sdk.net.okhttp.interceptor.TokenInterceptor;
import com.jalrarix.taofang.net.model.BaseRoot;
import com.jalrarix.taofang.net.url.URLFactory;
import com.lanberen.nimlibrary.manager.UserManager;
import com.lanberen.nimlibrary.util.RxBus;

import java.util.Collections;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

public class UserProfile {
    /**
     * Used for all preference and cache access; when created through instance() it is the
     * application context.
     */
    private Context context;
    /**
     * Lazily created singleton; the first creator's context is kept for the process lifetime.
     */
    private static UserProfile instance;
    /**
     * Preference key for the last phone number saved by setUserInfo; renaming it orphans values
     * already stored on devices.
     */
    private final String KEY_MOBILE_LAST = "moblie_last";
    /**
     * Forum-user holder created with the profile; the static clear method blanks its id and user.
     */
    private BBSUserManager bbsUser;

    public UserProfile(Context context) {
        this.context = context;
        bbsUser = new BBSUserManager();
    }

    public BBSUserManager getBBSUser() {
        return bbsUser;
    }

    public static UserProfile instance() {
        if (instance == null) {
            instance = new UserProfile(HouseTinkerApplicationLike.getInstance().getApplication());
        }
        return instance;
    }

    /**
     * Once the singleton exists the passed context is ignored, so only the first call's context
     * takes effect.
     */
    public static UserProfile instance(Context mcontext) {
        if (instance == null) {
            instance = new UserProfile(mcontext);
        }
        return instance;
    }

    /**
     * 判断是否已登录
     */
    public boolean isLogin() {
        // Logged in means the stored object yields a non-empty uid; the read goes through
        // instance(), which returns the singleton rather than this.
        return !TextUtils.isEmpty(instance().getUserId());
    }

    public boolean isPassportCertStatus(){
        // Status value 1 counts as certified; any other value, or no login, gives false.
        return isLogin() && instance().getPassprotCertStatus() == 1;
    }
    public int getPassprotCertStatus(){
        return getPassprotCertStatus(0);
    }
    /**
     * The default is returned only when no stored object or no user data exists; otherwise the
     * stored field is returned whatever its value.
     */
    public int getPassprotCertStatus(int defaultValue){
        BaseRoot<UserBean> userInfo = getUserInfo();
        if(userInfo!=null){
            UserBean userBean = userInfo.getData();
            if(userBean!=null){
                return userBean.getPassport_certificate_status();
            }
        }
        return defaultValue;
    }



    public boolean isPassportCertZhimaStatus(){
        return isLogin() && instance().getPassprotCertZhimaStatus() == 1;
    }
    public int getPassprotCertZhimaStatus(){
        return getPassprotCertZhimaStatus(0);
    }
    public int getPassprotCertZhimaStatus(int defaultValue){
        BaseRoot<UserBean> userInfo = getUserInfo();
        if(userInfo!=null){
            UserBean userBean = userInfo.getData();
            if(userBean!=null){
                return userBean.getPassport_certificate_zhima_status();
            }
        }
        return defaultValue;
    }

    public boolean isPassportCertUnionStatus(){
        return isLogin() && instance().getPassprotCertUnionStatus() == 1;
    }
    public int getPassprotCertUnionStatus(){
        return getPassprotCertUnionStatus(0);
    }
    public int getPassprotCertUnionStatus(int defaultValue){
        BaseRoot<UserBean> userInfo = getUserInfo();
        if(userInfo!=null){
            UserBean userBean = userInfo.getData();
            if(userBean!=null){
                return userBean.getPassport_certificate_union_pay_status();
            }
        }
        return defaultValue;
    }

    public String getPassprotCardNo(){
        return getPassprotCardNo("");
    }
    /**
     * As with the other getters, a stored bean's own null or empty card field is returned as is;
     * the default covers only a missing object or bean.
     */
    public String getPassprotCardNo(String defaultValue){
        BaseRoot<UserBean> userInfo = getUserInfo();
        if(userInfo!=null){
            UserBean userBean = userInfo.getData();
            if(userBean!=null){
                return userBean.getPassport_certificate_union_pay_card();
            }
        }
        return defaultValue;
    }

    public String getPassportIdcard(){
        return getPassportIdcard("");
    }
    public String getPassportIdcard(String defaultValue){
        BaseRoot<UserBean> userInfo = getUserInfo();
        if(userInfo!=null){
            UserBean userBean = userInfo.getData();
            if(userBean!=null){
                return userBean.getPassport_idcard();
            }
        }
        return defaultValue;
    }

    public String getPassportRealName(){
        return getPassportRealName("");
    }
    public String getPassportRealName(String defaultValue){
        BaseRoot<UserBean> userInfo = getUserInfo();
        if(userInfo!=null){
            UserBean userBean = userInfo.getData();
            if(userBean!=null){
                return userBean.getPassport_realname();
            }
        }
        return defaultValue;
    }

    /**
     * 清掉用户信息,不影响cookie
     */
    static public void clearLocalUserInfoWithOutCookie() {
        // Runs before the early return, so FudaiUtils state is reset even when nobody is logged
        // in.
        FudaiUtils.reset();
		// With no stored uid the remaining teardown is skipped, so OnLogout is posted only when a
		// user was actually stored.
		if (TextUtils.isEmpty(instance().getUserId())) {// 用户已退出
			return;
		}

		// 清空用户信息
		instance().setUserInfo(null);
        // Runs after setUserInfo(null) has taken the full logout path; the forum user is cleared
        // separately because setUserInfo does not touch it.
        instance().getBBSUser().setUserId("");
        instance().getBBSUser().setUser(null);

        ACache.get(HouseTinkerApplicationLike.getInstance().getApplication()).remove("user_phone");
        ACache.get(HouseTinkerApplicationLike.getInstance().getApplication()).remove("user_id");
        App.AznConstant.CAS_SWITCH = "";
        AppProfile.instance().isOkPersonShare = false;
        //重置个人推广名称
        AppProfile.instance().personName = "";
        TokenInterceptor.token = "";
        // The logout event is posted last, after all local state above is cleared, so subscribers
        // see the logged-out state.
        RxBus.getDefault().post(new OnLogout());
    }
    /**
     * 清除用户信息及cookie
     */
    static public void clearLocalUserInfo() {
        // Cookie clearing follows the profile teardown; callers that must keep the session cookie
        // call clearLocalUserInfoWithOutCookie instead.
        clearLocalUserInfoWithOutCookie();
        OkHttpClientFactory.clearCookie();
    }

    public String getMobileLast() {
        // Stored in preferences apart from loginResult, so it survives logout: neither
        // setUserInfo(null) nor the clear methods remove it.
        return PreferenceUtil.getInstanse(context).getString(KEY_MOBILE_LAST, "");
    }

    public void setMobileLast(String phone) {
        PreferenceUtil.getInstanse(context).putString(KEY_MOBILE_LAST, phone);
    }

    /**
     * Reads and casts the stored object on every call; any exception wipes the stored profile and
     * cookies and the method returns null, so all getters then fall back to their defaults.
     */
    public BaseRoot<UserBean> getUserInfo() {
        try {
            // 用户信息
            return (BaseRoot<UserBean>) PreferenceUtil.getInstanse(context.getApplicationContext()).readObject("loginResult");
        } catch (Exception e) {
            // 清空本地缓存用户信息
            setUserInfo(null);
            // Runs after setUserInfo(null) has cleaned the stored entry, so the getUserId read
            // nested in this call happens after the removal.
            clearLocalUserInfo();
        }
        return null;
    }

    public void setUserInfo(BaseRoot<UserBean> userInfo) {
        // Either a null wrapper or a wrapper whose data is null takes the logout path.
        if (userInfo == null || userInfo.getData() == null) {
            // 用户信息
            PreferenceUtil.getInstanse(context.getApplicationContext()).clean("loginResult");
            saveUserCookie(null);
            UserManager.setUserAccount("", "", UserManager.UserRole.CUSTOMER);
            ProviderPool.getParamMap().remove("userId");
            ProviderPool.getParamMap().remove("phone");
            FudaiUtils.reset();
            // The analytics session is rebuilt from the cached JSON and set to role "G" with an
            // empty account.
            Session session = new Session(ACache.get(context.getApplicationContext()).getAsJSONObject("SessionCache"));
            session.setRoleType("G");
            session.setLoginAccount("");
            AnalyticsAgent.onSessionUpdate(context, session);
        } else {
            // Uid and phone are each propagated only when non-empty; an empty field leaves any
            // earlier value in the params and caches untouched.
            if(!TextUtils.isEmpty(userInfo.getData().getPassport_uid())){
                ProviderPool.getParamMap().put("userId", userInfo.getData().getPassport_uid());
                ACache.get(context.getApplicationContext()).put("user_id", userInfo.getData().getPassport_uid());
                App.AznConstant.CAS_SWITCH = "1";
            }
            if (!TextUtils.isEmpty(userInfo.getData().getPassport_phone())) {
                ProviderPool.getParamMap().put("phone", userInfo.getData().getPassport_phone());
                ACache.get(context.getApplicationContext()).put("user_phone", userInfo.getData().getPassport_phone());
                setMobileLast(userInfo.getData().getPassport_phone());

                //多角色切换
                Session session = new Session(ACache.get(context.getApplicationContext()).getAsJSONObject("SessionCache"));
                String phone = userInfo.getData().getPassport_phone();
                // The session update is sent only when the phone differs from the session's
                // account, so re-saving the same user (as setConfirmBusinessDialog does) sends
                // nothing.
                if(!phone.equals(session.getLoginAccount())){
                    session.setRoleType("R");
                    session.setLoginAccount(phone);
                    AnalyticsAgent.onSessionUpdate(context, session);
                }
            }
            //新用户登录和之前切换角色
            UserManager.setUserAccount(
                    !TextUtils.isEmpty(userInfo.getData().getYunxin_accid()) ?
                            userInfo.getData().getYunxin_accid() : "",
                    !TextUtils.isEmpty(userInfo.getData().getYunxin_token()) ?
                            userInfo.getData().getYunxin_token() : "",
                    UserManager.UserRole.CUSTOMER);
            // Persisted under the same key getUserInfo reads, so every getter sees this payload
            // from now on; missing IM credentials above are passed as empty strings, never null.
            PreferenceUtil.getInstanse(context.getApplicationContext()).saveObject(
                    "loginResult", userInfo);
            // The FudaiUtils fetches run only when the payload flags a login-state change, not on
            // every save.
            if (userInfo.getData().isUpdateLoginState()) {
                //在登录状态发生变化时才重新获取用户福袋状态
                FudaiUtils.fetchFudaiProfile();
                FudaiUtils.fetchKoulingProfile(context);
            }
        }

    }

    public String getUserId() {
        return getUserId("");
    }

    public String getUserId(String defaultValue) {
        BaseRoot<UserBean> userInfo = getUserInfo();
        // isLogin and the clear path both reach this, so each of them also triggers getUserInfo's
        // exception cleanup when the stored object cannot be read.
        if (userInfo != null) {
            UserBean userBean = userInfo.getData();
            if (userBean != null) {
                return userBean.getPassport_uid();
            }
        }
        return defaultValue;
    }

    public String getXiaoeUserId() {
        return getXiaoeUserId("");
    }

    public String getXiaoeUserId(String defaultValue) {
        BaseRoot<UserBean> userInfo = getUserInfo();

        if (userInfo != null) {
            UserBean userBean = userInfo.getData();
            // The value "0" is treated like an empty id and yields the default.
            if (userBean != null && !TextUtils.isEmpty(userBean.getGosling_id()) && !"0".equals(userBean.getGosling_id())) {
                return userBean.getGosling_id();
            }
        }

        return defaultValue;
    }

    public boolean isWechatAuthor() {
        // Needs both a union id and a gosling id that is non-empty and not "0"; either missing
        // gives false.
        return !TextUtils.isEmpty(instance().getWechatUnionId()) && !TextUtils.isEmpty(instance().getXiaoeUserId());
    }

    public String getWechatUnionId() {
        return getWechatUnionId("");
    }


    public String getWechatUnionId(String defaultValue) {
        BaseRoot<UserBean> userInfo = getUserInfo();
        if (userInfo != null) {
            UserBean userBean = userInfo.getData();
            if (userBean != null && !TextUtils.isEmpty(userBean.getUnionid())) {
                return userBean.getUnionid();
            }
        }

        return defaultValue;
    }


    public String getNIMAccid() {
        return getNIMAccid("");
    }

    public String getNIMAccid(String defaultValue) {
        BaseRoot<UserBean> userInfo = getUserInfo();
        if (userInfo != null) {
            UserBean userBean = userInfo.getData();
            if (userBean != null && !TextUtils.isEmpty(userBean.getYunxin_accid()) && !"0".equals(userBean.getYunxin_accid())) {
                return userBean.getYunxin_accid();
            }
        }

        return defaultValue;
    }

    public boolean hasNIMAccidAndToken() {
        // True only when both token and accid are non-empty and not "0", as filtered by their
        // getters.
        return !TextUtils.isEmpty(instance().getNIMToken()) && !TextUtils.isEmpty(instance().getNIMAccid());
    }

    public String getNIMToken() {
        return getNIMToken("");
    }

    public String getNIMToken(String defaultValue) {
        BaseRoot<UserBean> userInfo = getUserInfo();

        if (userInfo != null) {
            UserBean userBean = userInfo.getData();
            if (userBean != null && !TextUtils.isEmpty(userBean.getYunxin_token()) && !"0".equals(userBean.getYunxin_token())) {
                return userBean.getYunxin_token();
            }
        }

        return defaultValue;
    }
    public String getUserName() {
        BaseRoot<UserBean> userInfo = getUserInfo();
        if (userInfo != null) {
            UserBean userBean = userInfo.getData();
            if (userBean != null) {
                return userBean.getPassport_username();
            }
        }
        return "";
    }

    public String getUserRealName() {
        BaseRoot<UserBean> userInfo = getUserInfo();
        if (userInfo != null) {
            UserBean userBean = userInfo.getData();
            if (userBean != null) {
                return userBean.getPassport_realname();
            }
        }
        return "";
    }

    public String getUserAvatar() {
        BaseRoot<UserBean> userInfo = getUserInfo();
        if (userInfo != null) {
            UserBean userBean = userInfo.getData();
            if (userBean != null) {
                return userBean.getPassport_avatar();
            }
        }
        return "";
    }
    public boolean isConfirmBusinessDialog() {
        BaseRoot<UserBean> userInfo = getUserInfo();
        if (userInfo != null) {
            UserBean userBean = userInfo.getData();
            if (userBean != null) {
                // Any non-zero status counts as confirmed; setConfirmBusinessDialog writes 1 or 2,
                // so after it runs this returns true for either flag, and only 0 returns false.
                return userBean.confirm_status != 0;
            }
        }
        return false;
    }
    public void setConfirmBusinessDialog(boolean flag) {
        BaseRoot<UserBean> userInfo = getUserInfo();
        if (userInfo != null) {
            UserBean userBean = userInfo.getData();
            if (userBean != null) {
                // Mutates the read copy and saves it back through setUserInfo, which reruns the
                // whole login path (params, caches, IM account, possible fetches).
                userBean.confirm_status = flag ? 1 : 2;
                setUserInfo(userInfo);
            }
        }
    }

    public String getMobile() {
        BaseRoot<UserBean> userInfo = getUserInfo();
        if (userInfo != null) {
            UserBean userBean = userInfo.getData();
            if (userBean != null) {
                return userBean.getPassport_phone();
            }
        }
        return "";
    }

    /**
     * 保存用户Cookie
     */
    public void saveUserCookie(String cookie) {
        final SharedPreferences sp = this.context.getSharedPreferences("UserProfile", Context.MODE_PRIVATE);
        if (cookie == null) {
            // commit writes synchronously and blocks until the preference file is updated.
            sp.edit().remove("UserCookie").commit();
        } else {
            sp.edit().putString("UserCookie", cookie).commit();
        }
    }

    /**
     * 恢复用户Cookie
     */
    public void restoreUserCookie() {
        final SharedPreferences sp = this.context.getSharedPreferences("UserProfile", Context.MODE_PRIVATE);
        String cookie = sp.getString("UserCookie", null);
        if (!TextUtils.isEmpty(cookie)) {
            // The cookie is parsed against the Cas URL for the current channel and inserted into
            // the shared client's cookie jar, so it applies to that host; nothing happens when no
            // cookie was saved.
            HttpUrl httpUrl = HttpUrl.parse(URLFactory.produceUrl(ProviderPool.getApp_channel(), "Cas"));
            Cookie cookies = Cookie.parse(httpUrl, cookie);
            OkHttpClientFactory.getClient().cookieJar().saveFromResponse(httpUrl, Collections.singletonList(cookies));
        }
    }

    public String getUserNameOrPhoneHideMiddleFour(){
        String userName = "";
        // A stored username takes priority; only when it is empty is the phone masked.
        if(TextUtils.isEmpty(getUserName())) {
            String phone = getMobile();
            StringBuffer userNameBuffer = new StringBuffer();
            if (!TextUtils.isEmpty(phone)) {
                // 手机号较长时隐藏中间四位，否则原样返回
                if (phone.length() > 8) {
                    // Masks the characters at positions 3 to 6: "12345678901" becomes
                    // "123****8901", and a nine-character "123456789" becomes "123****89"; eight
                    // characters or fewer are returned unmasked.
                    userNameBuffer.append(phone.substring(0, 3))
                            .append("****")
                            .append(phone.substring(7));
                    phone = userNameBuffer.toString();
                }
                return phone;
            } else {
                // No username and no phone gives an empty string.
                return "";
            }
        } else {
            userName = getUserName();
        }
        return userName;
    }


}
