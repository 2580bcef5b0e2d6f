/*
 * Starts the push SDK with a custom notification layout, then keeps the SDK registration id and an
 * alias derived from it in shared preferences and sends that alias and a city tag through
 * TagAliasOperatorHelper. getInstance builds one shared instance on first call; on later calls it
 * resets the static tag set to the current city key, which the next init sends. The constructor is
 * what first fills the tag set, so getInstance must run before init. UpdateInfoTask later reads
 * the stored alias and registration id back on a background thread and reports them through
 * PushUpdateUrlService.
 */
package com.jalrarix.newhouse.jpush;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import cn.jpush.android.api.CustomPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;

import com.jalrarix.core.util.store.SharedPreferencesUtil;
import com.jalrarix.library.R;
import com.jalrarix.library.application.HouseTinkerApplicationLike;
import com.jalrarix.library.profile.CityManager;
import com.jalrarix.library.push.TagAliasOperatorHelper;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.taofang.net.http.PushUpdateUrlService;

import java.util.HashSet;
import java.util.Set;

/**
 * description:JPush
 */
public class JPushHelper {
    public static final String Key = "aliasHasSet";
    public static final String RegIdKey = "RegIdKey";
    public static final String AliasKey = "AliasKey";
    protected static final String TAG = "JPushHelper";
    private static JPushHelper instance;
    SharedPreferencesUtil preferencesUtil;
    private Context mContext;
    private String alias;
    /**
     * Static and shared by every instance: the constructor replaces it and getInstance empties and
     * refills it, so it holds only the current city key.
     */
    private static Set<String> TagKey;

    public JPushHelper(Context mContext) {
        this.mContext = mContext;
        preferencesUtil = new SharedPreferencesUtil(mContext);
        TagKey = new HashSet<>();
        TagKey.add(CityManager.getInstance().getCityKey());
    }

    public void init() {
        JPushInterface.setDebugMode(false);
        JPushInterface.init(mContext.getApplicationContext());
        CustomPushNotificationBuilder builder = new CustomPushNotificationBuilder(mContext, R.layout.customer_notitfication_layout, R.id.icon, R.id.title, R.id.text);
        builder.statusBarDrawable = R.drawable.ic_launcher;
        builder.layoutIconDrawable = R.drawable.ic_launcher;
        // The layout is registered under builder id 2, so only notifications that ask for builder
        // 2 use it.
        JPushInterface.setPushNotificationBuilder(2, builder);
        // The id can be empty until the SDK finishes registering; the stored keys are then
        // cleared, and JPushReceiver writes them once the registration broadcast arrives.
        String currRegId = JPushInterface.getRegistrationID(mContext);
        if (!TextUtils.isEmpty(currRegId)) {
            String preRegistdId = preferencesUtil.getString(RegIdKey, "");
            if (!currRegId.equals(preRegistdId)) {
                //此时需要对别名进行更新
                preferencesUtil.putString(RegIdKey, currRegId);
            }
            // Alias is the registration id plus "_tf", e.g. "abc" gives "abc_tf"; it is stored and
            // sent on every init, even when the id is unchanged.
            alias = currRegId + "_tf";
            preferencesUtil.putString(AliasKey, currRegId + "_tf");
            TagAliasOperatorHelper.getInstance().setAlias(alias);
        } else {
            // With both keys cleared, UpdateInfoTask falls back to an empty id and the alias
            // "_tf".
            preferencesUtil.clean(RegIdKey);
            preferencesUtil.clean(AliasKey);
        }
        //给用户添加标签
        TagAliasOperatorHelper.getInstance().setTags(TagKey, true);
    }

    public void stopPush() {
        JPushInterface.stopPush(mContext);
    }

    public void EnablePush() {
        JPushInterface.resumePush(mContext);
    }

    /**
     * The tag "new&old" contains "new", so the task takes its update branch.
     */
    public static void register() {
        new UpdateInfoTask("new&old").execute();
    }

    /**
     * The context from the first call is kept for good; later contexts only trigger the tag
     * refresh.
     */
    public static JPushHelper getInstance(Context context) {
        if (instance == null) {
            instance = new JPushHelper(context);
        } else {
            // removeAll on the set itself empties it, so afterwards it holds just the current city
            // key.
            TagKey.removeAll(TagKey);
            TagKey.add(CityManager.getInstance().getCityKey());
        }
        return instance;
    }

    public static class UpdateInfoTask extends AsyncTask<Void, Void, Void> {
        private String mTag;

        public UpdateInfoTask(String tag) {
            mTag = tag;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                SharedPreferencesUtil sharedPrefsUtil = HouseTinkerApplicationLike.getInstance().getSharedPrefsUtil();
                // Only tags containing "new" send an update; the alias falls back to the stored
                // registration id plus "_tf" when no alias was saved, matching init.
                if (mTag.indexOf("new") != -1) {
                    //新版
                    RetrofitSingleton.create(PushUpdateUrlService.class).updateUserInfo(null, TextUtils.isEmpty(sharedPrefsUtil.getString(AliasKey, "")) ? sharedPrefsUtil.getString(RegIdKey, "") + "_tf" : sharedPrefsUtil.getString(AliasKey, ""), sharedPrefsUtil.getString(RegIdKey, "")).execute();
                }
            } catch (Exception e) {
                // Any failure, including one from the blocking network call, is printed and
                // dropped; the task always returns null.
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
        }
    }
}
