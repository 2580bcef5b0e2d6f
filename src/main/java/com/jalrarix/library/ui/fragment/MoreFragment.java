/*
 * Builds the settings screen as a fragment. initView wires the clicks and shows or hides rows by
 * build type and login state. initData, run from onViewStateRestored after the views exist, then
 * fills in the version text, the cache size and the switch states. onClick sends each row, by view
 * id, to a dialog, web page, cache clearing, version check, logout or account cancellation. Cache
 * clearing runs on a worker thread and reports back through the handler, while logout clears local
 * state before calling the server asynchronously.
 */
package com.jalrarix.library.ui.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.ToastUtils;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.core.constant.CorePreferences;
import com.jalrarix.core.inter.ConfirmDialogListener;
import com.jalrarix.core.task.CommonAsyncTask;
import com.jalrarix.core.task.UpgradeTask;
import com.jalrarix.core.util.FileUtil;
import com.jalrarix.core.util.IOUtils;
import com.jalrarix.core.view.LoadingDialog;
import com.jalrarix.core.view.Switch;
import com.jalrarix.library.R;
import com.jalrarix.library.application.AppBuildConfig;
import com.jalrarix.library.application.HouseTinkerApplicationLike;
import com.jalrarix.library.base.BaseFragment;
import com.jalrarix.library.databinding.DialogLogoutIdBinding;
import com.jalrarix.library.event.OnLogin;
import com.jalrarix.library.networkimage.HouseDraweeView;
import com.jalrarix.library.profile.AppProfile;
import com.jalrarix.library.profile.CityManager;
import com.jalrarix.library.profile.UserProfile;
import com.jalrarix.library.tool.MiscManager;
import com.jalrarix.library.ui.FudaiUtils;
import com.jalrarix.library.ui.MockActivity;
import com.jalrarix.library.ui.UrlGetActivity;
import com.jalrarix.library.ui.im.IMUtils;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.RxAndroidUtils;
import com.jalrarix.library.ui.news.view.HeadNavigateViewNew;
import com.jalrarix.library.ui.popup.dialog.CommonDialog;
import com.jalrarix.library.ui.popup.dialog.LogoutIdDialog;
import com.jalrarix.library.ui.setting.RecomAppActivity;
import com.jalrarix.library.ui.setting.ReplceAddressFragment;
import com.jalrarix.library.ui.user.util.ShanyanLoginUtil;
import com.jalrarix.library.ui.util.CustomDialogUtil;
import com.jalrarix.library.ui.util.OSTypeUtil;
import com.jalrarix.library.ui.views.NumberPickerDialog;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.sdk.net.okhttp.OkHttpClientFactory;
import com.jalrarix.taofang.net.http.BaseUrlService;
import com.jalrarix.taofang.net.model.BaseRoot;
import com.jalrarix.taofang.net.model.CasResultData;
import com.jalrarix.taofang.net.service.CasUrlService;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.TreeMap;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 新的更多页面
 */
public class MoreFragment extends BaseFragment implements View.OnClickListener{

    private static final String TAG = "MoreFragment";
    //region 基础调试属性
    private static final boolean DEBUG = false;
    //endregion

    //region 常量
    private final int CLEAR_CACHE_OK = 1;
    //endregion

    //region 业务属性实例
    private TextView curVerson;
    /**
     * Label for the cache size; cleared to empty text by the handler after a clear finishes.
     */
    private TextView cacheSize;
    private Switch switchPic;
    private Switch switchNotify;
    private RelativeLayout logoutBtn;
    private RelativeLayout zhuxiaoBtn;
    private LinearLayout zhuxiaoLl;
    /**
     * Set only in alpha and debug builds, so it stays null otherwise and setFudaiTime checks for
     * that.
     */
    private TextView vFudaiTime;
    //endregion

    //region 工具属性
    private Toast toast;
    /**
     * Created with the no-argument constructor, so it runs messages on the looper of the thread
     * that built the fragment. This is how the clearing thread hands its result back to that
     * thread so the UI can be updated.
     */
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == CLEAR_CACHE_OK) {
                Toast.makeText(HouseTinkerApplicationLike.getInstance().getApplication(), R.string.text_clear, Toast.LENGTH_SHORT).show();
                dismissLoadingDialog();
                cacheSize.setText("");
            }
            super.handleMessage(msg);
        }
    };
    /**
     * Opens the about page for the current city key with sharing and toolbar turned off. A single
     * tap posts it with a delay, and the next tap removes it if it comes soon enough to count as a
     * repeated tap.
     */
    Runnable runnable = () -> {
        Intent intent = new Intent(getActivity(), UrlGetActivity.class);
        String cityKey = CityManager.getInstance().getCityKey();
        intent.putExtra(UrlGetActivity.INTENT_URL, "https://m.site.example/" + cityKey + "/usercenter/about/");
        intent.putExtra(UrlGetActivity.INTENT_NO_SHARE, true);
        intent.putExtra(UrlGetActivity.INTENT_NO_TOOLBAR, true);
        startActivity(intent);
    };

    /**
     * Created lazily by getLoadingDialog and reused for each later show and dismiss.
     */
    protected LoadingDialog tloadingDialog;
    //endregion

    //region 生命周期回调
    @SuppressWarnings("unchecked")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_more, container, false);
        // Runs before initData, which needs the views found here to be assigned.
        initView(view);
        return view;
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // Runs each time the view state is restored, so data and listeners are set again for every
        // new view.
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * The back button in the head view finishes the host activity rather than popping the
     * fragment.
     */
    protected void initView(View view) {
        ((HeadNavigateViewNew) view.findViewById(R.id.head_view)).getBtn_left().setOnClickListener(
            view1 -> getActivity().finish()
        );

        view.findViewById(R.id.clear_layout).setOnClickListener(this);
        // The address-replacement entry is only shown and clickable when the build config's test
        // flag is on.
        if (AppBuildConfig.getInstance().test) {
            view.findViewById(R.id.m_replce).setVisibility(View.VISIBLE);
            view.findViewById(R.id.m_replce).setOnClickListener(view1 ->
       startActivity(MockActivity.genIntent(ReplceAddressFragment.class,null)));
        }
        view.findViewById(R.id.recommapp_layout).setOnClickListener(this);
        view.findViewById(R.id.about_layout).setOnClickListener(this);
        view.findViewById(R.id.upgrade_layout).setOnClickListener(this);
        view.findViewById(R.id.agreement_layout).setOnClickListener(this);
        switchNotify = (Switch) view.findViewById(R.id.switch_notify);
        switchPic = (Switch) view.findViewById(R.id.switch_pic);
        logoutBtn = (RelativeLayout) view.findViewById(R.id.btn_logout);
        zhuxiaoBtn = (RelativeLayout) view.findViewById(R.id.btn_zhuxiao);
        zhuxiaoLl = (LinearLayout) view.findViewById(R.id.ll_zhuxiao);
        logoutBtn.setOnClickListener(this);
        zhuxiaoBtn.setOnClickListener(this);
        curVerson = (TextView) view.findViewById(R.id.tvCurrentVer);
        cacheSize = (TextView) view.findViewById(R.id.tvCacheCount);

        if (OSTypeUtil.isMiOrHuawei()) { // 小米、华为隐藏【即时推送】
            view.findViewById(R.id.push_divider).setVisibility(View.GONE);
            view.findViewById(R.id.layout_push).setVisibility(View.GONE);
        }
        // The rl_fudai_set row only gets a click listener in alpha and debug builds, so its
        // onClick branch can only be reached there.
        if (AppBuildConfig.getInstance().buildType.equals("alpha") ||
            AppBuildConfig.getInstance().buildType.equals("debug")) {
            view.findViewById(R.id.v_ll_fudai).setVisibility(View.VISIBLE);
            view.findViewById(R.id.rl_fudai_set).setOnClickListener(this);
            vFudaiTime = (TextView) view.findViewById(R.id.tv_fudai_time);
        }
        //如果用户已经登录展示退出按钮
        logoutBtn.setVisibility(UserProfile.instance().isLogin() ? View.VISIBLE : View.GONE);
        //如果用户已经登录展示注销按钮
        zhuxiaoBtn.setVisibility(UserProfile.instance().isLogin() ? View.VISIBLE : View.GONE);
        zhuxiaoLl.setVisibility(UserProfile.instance().isLogin() ? View.VISIBLE : View.GONE);

    }

    protected void initData() {
        // Runs asynchronously and only sets the label when its task completes.
        calculateCacheSize();
        curVerson.setText(getResources().getString(R.string.text_curr_version, HouseTinkerApplicationLike.getInstance().getVersion()));
        // Both switches get their stored state before any listeners are attached, so setting the
        // initial values records no analytics and sends no broadcast.
        switchNotify.setChecked(AppProfile.instance().isEnablePushNotification());
        switchPic.setChecked(HouseTinkerApplicationLike.getInstance().isEnableImg());
        switchNotify.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // The new choice is saved first. The same choice then goes to enablePush on the
            // application-scoped profile, together with an analytics event carrying "1" or "0".
            AppProfile.instance().enablePushNotification(isChecked);
            if (isChecked) {
                AnalyticsAgent.onCustomClick(getActivity().getClass().getName(), "Set-01", "1");
                AppProfile.instance(getActivity().getApplication()).enablePush(true);
            } else {
                AnalyticsAgent.onCustomClick(getActivity().getClass().getName(), "Set-01", "0");
                AppProfile.instance(getActivity().getApplication()).enablePush(false);
            }
        });

        switchPic.setOnCheckedChangeListener((switch1, b) -> {
            if (b) {
                AnalyticsAgent.onCustomClick(getActivity().getClass().getName(), String.valueOf(switch1.hashCode()), "设置-有图");
            } else {
                AnalyticsAgent.onCustomClick(getActivity().getClass().getName(), String.valueOf(switch1.hashCode()), "设置-无图");
            }
            // The choice is stored in the application, copied into the static picMode of
            // HouseDraweeView, and broadcast with a custom action so receivers can react to the
            // change.
            HouseTinkerApplicationLike.getInstance().enableImg(b);
            HouseDraweeView.picMode = b;
            getActivity().sendBroadcast(new Intent("com.jalrarix.newhouse.intent.action.ENABLE_IMAGE_CHANGED"));

        });
        // Shows the values currently held in FudaiUtils.
        setFudaiTime();
    }

    @Override
    public void onLogin(OnLogin onLogin) {
        if (logoutBtn != null) {
            if (TextUtils.isEmpty(UserProfile.instance().getUserId())) {
                logoutBtn.setVisibility(View.GONE);
            } else {
                logoutBtn.setVisibility(View.VISIBLE);
            }
        }
        if (zhuxiaoBtn != null) {
            if (TextUtils.isEmpty(UserProfile.instance().getUserId())) {
                zhuxiaoBtn.setVisibility(View.GONE);
                zhuxiaoLl.setVisibility(View.GONE);
            } else {
                zhuxiaoBtn.setVisibility(View.VISIBLE);
                zhuxiaoLl.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Builds text such as "1小时30分钟" from hour 1 and minute 30. If a part is zero it is left out.
     * When both are zero the text is empty and the label keeps its previous text.
     */
    private void setFudaiTime() {
        StringBuffer sb = new StringBuffer("");
        if (FudaiUtils.hour > 0) {
            sb.append(FudaiUtils.hour);
            sb.append("小时");
        }
        if (FudaiUtils.minute > 0) {
            sb.append(FudaiUtils.minute);
            sb.append("分钟");
        }
        if (vFudaiTime != null && !TextUtils.isEmpty(sb.toString())) {
            vFudaiTime.setText(sb.toString());
        }
    }
    //endregion

    //region 点击事件回调
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_logout) {
            logoutConfirm();

        } else if (id == R.id.btn_zhuxiao) {

            // The dialog's confirm button asks the server about the current mobile number. A
            // result of 1 moves on to toVerify, any other result shows the server's message, and a
            // null response does nothing. asyncAndDialog is applied with this fragment as its
            // argument.
            CommonDialog builder = new CommonDialog<DialogLogoutIdBinding>(getActivity(), R.layout.dialog_logout_id, 260) {
                @Override
                public void convert(DialogLogoutIdBinding binding) {
                    binding.tvCancle.setOnClickListener(v -> dismiss());
                    binding.tvSure.setOnClickListener(v -> {
                        dismiss();
                        RetrofitSingleton.create(BaseUrlService.class)
                            .getzxMessage(UserProfile.instance().getMobile())
                            .compose(RxAndroidUtils.<BaseRoot>asyncAndDialog(MoreFragment.this))
                            .subscribe(root -> {
                                if (root != null) {
                                    if (1 == root.getResult()) {
                                        toVerify();
                                    } else {
                                        ToastUtils.showShort(root.getMsg());
                                    }
                                }
                            });
                    });
                }
            }.setWH();
            builder.show();
        } else if (id == R.id.agreement_layout) {
            // Opens the agreement page in UrlGetActivity.
            UrlGetActivity.start(getActivity(), "https://m.site.example/index.php?m=Home&c=Usercenter&a=secretAgreement&city=nj");
        } else if (id == R.id.clear_layout) {
            //清空缓存
            clearCache();
        } else if (id == R.id.recommapp_layout) {
            // 推荐应用
            Intent intent = new Intent(getActivity(), RecomAppActivity.class);
            intent.putExtra(RecomAppActivity.INTENT_TITLE, getResources().getString(R.string.text_more_app));
            intent.putExtra(RecomAppActivity.INTENT_LOADFILE, "http://app.site.example/client/?app=tlf&type=android");
            startActivity(intent);
        } else if (id == R.id.about_layout) {

            // Repeated-tap detection keeps its state on the view itself: the untagged slot holds
            // the time of the last tap and the about_layout key holds the count. On the first tap,
            // lastTime is set to 500 ms before now, so the gap equals 500 and the tap is treated
            // as single.
            Long lastTime = (Long) view.getTag();
            Integer clickCount = (Integer) view.getTag(R.id.about_layout);

            Long thisTime = System.currentTimeMillis();

            lastTime = lastTime == null ? thisTime - 500L : lastTime;
            // Trace: the first tap sets the count to 0 and posts the about page after 240 ms. Taps
            // two to six, each under 500 ms after the previous one, raise the count from 1 to 5.
            // At count 5 the build info is shown. Further quick taps give counts above 5 and fall
            // into neither branch.
            if (thisTime - lastTime < 500L/*tab连击间隔时间，将会影响点击5次的最终时间*/) {
                handler.removeCallbacks(runnable);

                clickCount++;

                if (clickCount == 5) {
                    try {
                        // If reading or showing fails, the exception lands in the catch below,
                        // which resets the count to 0 so the sequence starts over.
                        String ftlInfo = getFileInfoFromResource("/META-INF/build-info.properties");
                        if (toast != null)
                            toast.cancel();
                        showDialog(ftlInfo);
                    } catch (Exception e) {
                        clickCount = 0;
                        e.printStackTrace();
                    }
                } else if (clickCount < 5) {
                    if (toast != null)
                        toast.cancel();
                    // For example, after the second quick tap the count is 1, so the toast says
                    // four more taps are needed.
                    toast = Toast.makeText(getActivity(), "再点击" + (5 - clickCount) + "次，弹出版本信息", Toast.LENGTH_SHORT);
                    toast.show();
                }
            } else {
                // 单击时延迟打开关于页面，连击则取消
                clickCount = 0;
                // A slow tap resets the count and schedules the about page.
                handler.postDelayed(runnable, 240);
            }
            // Both tags are written on every tap, so the next tap compares against this one.
            view.setTag(R.id.about_layout, clickCount);
            view.setTag(thisTime);

        } else if (id == R.id.upgrade_layout) {
            checkVersion();
        } else if (id == R.id.rl_fudai_set) {
            // The picker starts from the current FudaiUtils values, and the chosen values are
            // written back as static state.
            NumberPickerDialog.showPickerDialog(getActivity())
                              .setNumber(FudaiUtils.hour, FudaiUtils.minute)
                              .setValueSelectListener((hour, minute) -> {
                                  FudaiUtils.hour = hour;
                                  FudaiUtils.minute = minute;
                                  // The duration is in milliseconds. For example, 1 hour 30
                                  // minutes gives 3,600,000 + 1,800,000 = 5,400,000.
                                  FudaiUtils.duration = hour * 60 * 60 * 1000 + minute * 60 * 1000;
                                  setFudaiTime();
                              });
        }
    }

    /**
     * Reached only when the server returns result 1 from the cancellation dialog. It opens
     * LogoutIdDialog, and that dialog's callback runs the same logout as the normal logout button.
     */
    final void toVerify() {
        LogoutIdDialog logoutIdDialog = new LogoutIdDialog(getActivity(), this);
        logoutIdDialog.setOnLogoutUserListener(new LogoutIdDialog.OnLogoutUserListener() {
            @Override
            public void onLououtUser() {
                logout();
            }
        });
        logoutIdDialog.show();
    }

    /**
     * 退出确认
     */
    private void logoutConfirm() {
        // Only the positive button acts. Cancelling leaves the user logged in and changes nothing.
        CustomDialogUtil.showCustomerDialog(getActivity(), R.string.text_login_dialog_title,
                R.string.text_login_dialog_msg, R.string.text_login_dialog_confirm, R.string.cancel, true,
                new ConfirmDialogListener() {

                    @Override
                    public void onPositive(DialogInterface dialog) {
                        logout();
                    }

                    @Override
                    public void onNegative(DialogInterface dialog) {
                    }
                });
    }

    /**
     * Local state is cleared, and the buttons hidden, before the server call starts. The host
     * activity is then finished while that request may still be running, since it is not tied to
     * this fragment.
     */
    private void logout() {
        //清除登录时间
        AppProfile.instance().cleanLoginTime();
        // The local user info is cleared without the cookie, which is removed only after the
        // server logout completes.
        UserProfile.clearLocalUserInfoWithOutCookie();
        logoutBtn.setVisibility(View.GONE);
        zhuxiaoBtn.setVisibility(View.GONE);
        zhuxiaoLl.setVisibility(View.GONE);
        logoutFromServer();
        //退出IM登陆
        IMUtils.getInstance().logout();
        getActivity().finish();
        ShanyanLoginUtil.lineUp();
    }

    /**
     * 退出当前登陆用户，完成后清空cookie
     */
    private void logoutFromServer() {

        // Requests run on the io scheduler, unsubscribe there too, and deliver on the main thread.
        Observable<BaseRoot<CasResultData>> observable = RetrofitSingleton.create(CasUrlService.class).logout();
        Subscriber<BaseRoot<CasResultData>> subscriber = new Subscriber<BaseRoot<CasResultData>>() {
            @Override
            public void onCompleted() {
                // Cookies are cleared only on completion, so a failed server logout leaves them in
                // place.
                OkHttpClientFactory.clearCookie();
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onNext(BaseRoot<CasResultData> newHouseResponseBaseRoot) {
            }
        };
        observable.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);

    }

    /**
     * 读取resource目录中的文件信息
     *
     * @param file resource目录中的文件信息
     */
    private String getFileInfoFromResource(String file) {
        StringBuffer sb = new StringBuffer();
        InputStream is = this.getClass().getResourceAsStream(file);
        BufferedReader in = new BufferedReader(new InputStreamReader(is));
        String line = "";
        try {
            while ((line = in.readLine()) != null) {
                sb.append(line).append("\n");
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return sb.toString();
    }

    /**
     * 计算缓存大小
     */
    private void calculateCacheSize() {

        // Sizes the app's SD directory in the background and shows the formatted size.
        new CommonAsyncTask<Long>(getActivity()) {

            @Override
            public void onAfterDoInBackgroup(Long result) {
                String convertFileSize = "" + FileUtil.convertFileSize(result);
                // A formatted size of "0 B" leaves the label as it was rather than showing zero.
                if (!"0 B".equals(convertFileSize))
                    cacheSize.setText(convertFileSize);

            }

            @Override
            public Long onDoInBackgroup() throws IOException {
                return (long) FileUtil.getDirSize(new File(CorePreferences.getAppSDPath()));
            }
        }.execute();
    }

    /**
     * 清除缓存
     */
    private void clearCache() {
        CustomDialogUtil.showCustomerDialog(getActivity(), R.string.app_title,
                R.string.text_clear_dialog_msg, R.string.dialog_button_ok,
                R.string.dialog_button_cancel, new ConfirmDialogListener() {
                    @Override
                    public void onPositive(DialogInterface dialog) {
                        showLoadingDialog(R.string.text_more_cache_clearing);
                        new Thread() {
                            @Override
                            public void run() {
                                AppProfile.instance(HouseTinkerApplicationLike.getInstance().getApplication()).clearPrefsCache();
                                HouseTinkerApplicationLike.getInstance().cleanAllFile();
                                Fresco.getImagePipeline().clearDiskCaches();
                                OkHttpClientFactory.clearCache();
                                // Cookies are cleared and the user cookie is then restored. The
                                // order matters: the restore has to come after the clear, or the
                                // clear would wipe it.
                                OkHttpClientFactory.clearCookie();
                                UserProfile.instance().restoreUserCookie();
                                MiscManager.clearSDKDirCache();
                                // The UI is not touched from this thread. The handler finishes the
                                // work on its own thread by showing the toast, dismissing the
                                // loading dialog and blanking the size label.
                                Message msg = new Message();
                                msg.what = CLEAR_CACHE_OK;
                                handler.sendMessage(msg);
                            }
                        }.start();
                        AnalyticsAgent.onCustomClick(getActivity().getClass().getName(), getActivity().getClass().getName(), "设置-清除缓存");
                    }

                    @Override
                    public void onNegative(DialogInterface dialog) {
                    }
                });

    }

    /**
     * 检查版本
     */
    private void checkVersion() {
        // Logs the tap, then runs UpgradeTask with false as its second argument.
        AnalyticsAgent.onCustomClick(getActivity().getClass().getName(), getActivity().getClass().getName(), "设置-检查更新");
        UpgradeTask upgradeTask = new UpgradeTask(getActivity(), false);
        upgradeTask.execute();
    }
    //endregion


    //region Loading and Dailog
    public void showLoadingDialog(int strId) {
        // getLoadingDialog creates the dialog when it is missing and never returns null, so this
        // check always passes.
        if (getLoadingDialog() != null) {
            getLoadingDialog().setMessage(getResources().getString(strId));
            getLoadingDialog().show();
        }
    }

    private LoadingDialog getLoadingDialog() {
        if (tloadingDialog == null) {
            tloadingDialog = new LoadingDialog(getActivity(), R.style.dialog, R.string.loading);
            // The dialog can be cancelled by the user, and its cancel listener does nothing, so
            // cancelling only hides it.
            tloadingDialog.setCancelable(true);
            tloadingDialog.setOnCancelListener(dialog -> {
            });
        }
        return tloadingDialog;
    }

    public void dismissLoadingDialog() {
        if (getLoadingDialog() != null) {
            getLoadingDialog().dismiss();
        }
    }
    //endregion

    //region private/protected 方法
    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Parses the text as properties and copies the entries into a TreeMap so they are listed in
     * sorted key order, one "key : value" line each. If parsing fails, the raw text is shown
     * instead. The AliasKey and RegIdKey values from the default shared preferences are always
     * appended.
     */
    private void showDialog(String ftlInfo) {
        StringBuilder sb = new StringBuilder();
        if (ftlInfo == null || ftlInfo.equals("")) {
            sb.append("未包含版本描述信息.");
        } else {
            Properties properties = new Properties();
            try {
                properties.load(IOUtils.toInputStream(ftlInfo, "UTF-8"));
                Set<Map.Entry<Object, Object>> entries = properties.entrySet();
                Map<Object, Object> sk = new TreeMap<>();
                for (Map.Entry<Object, Object> entry : entries) {
                    sk.put(entry.getKey(), entry.getValue());
                }
                Set<Map.Entry<Object, Object>> sortEntries = sk.entrySet();
                for (Map.Entry<Object, Object> e : sortEntries) {
                    sb.append(String.format("%s : %s\n", e.getKey(), e.getValue()));
                }
            } catch (Exception e) {
                sb.append(ftlInfo);
            }
        }

        sb.append("JPush.AliasKey : ").append(PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("AliasKey", "")).append("\n").
                append("JPush.RegIdKey : ").append(PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("RegIdKey", ""));
        AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).
                setTitle("构建信息").
                setMessage(sb.toString()).
                setNegativeButton("关闭", (dialogInterface, i) -> {

                }).create();
        alertDialog.show();
        // Looked up after show(), once the dialog's message view exists. The text is then shrunk
        // to 11sp so the long listing fits.
        TextView textView = (TextView) alertDialog.findViewById(android.R.id.message);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11f);
    }
    //endregion
}
