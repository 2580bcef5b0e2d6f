/*
 * Bridges a web page shown in a WebView to native sharing, login, photo saving and order flows
 * through a NewHouse365JSInterface registered under the name NativeClient. initView creates the
 * bridge and its listeners, and it must run after a subclass assigns webView, or the bridge is
 * never attached. When the page asks to share, the activity calls the page's getShareInfo(),
 * cleans and parses the returned JSON into the protected share fields, then either calls the
 * subclass's showShare or shares natively. Login, logout, restart and stop are relayed to the page
 * as JavaScript calls. A saved order info makes the next restart close this page and open the
 * order query route.
 */
package com.jalrarix.library.ui;

import android.Manifest;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.AppUtils;
import com.jalrarix.core.util.FileUtil;
import com.jalrarix.library.application.HouseTinkerApplicationLike;
import com.jalrarix.library.event.OnCreateOrder;
import com.jalrarix.library.event.OnLogin;
import com.jalrarix.library.event.OnLogout;
import com.jalrarix.library.task.SaveImageAsync;
import com.jalrarix.library.tool.ShareOperation;
import com.jalrarix.library.ui.base.BaseCompatActivity;
import com.jalrarix.library.ui.util.PermissionUtils;
import com.jalrarix.newhouse.model.Photo;
import com.lanberen.nimlibrary.util.RxBus;

import org.json.JSONObject;

/**
 * 支持活动页HTML5分享
 *
 */
public abstract class BaseUrlGetActivity extends BaseCompatActivity {
    /*分享所需数据*/
    protected String titleStr;//标题
    protected String descStr;//描述
    protected String picUrlStr;//图片url地址
    protected String shareUrlStr;//点击后打开url地址
    protected String pathStr;//小程序路径
    protected String usernameStr;//小程序用户名

    protected WebView webView;
    protected Button btn_share;
    /**
     * Passed as the url extra to the order query route in onRestart.
     */
    protected String loadFile;
    /**
     * Only onSaveOrderInfo sets this. A non-empty value makes the next onRestart finish this page
     * and open the order query route.
     */
    protected String jsonOrderInfo;//创造订单后的返回
    protected View headLayout;// 顶部标题栏

    //1默认单站版分享   2原生分享
    int mType = 1;

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {

    }

    @Override
    protected void initView() {
        // The bridge gets the application instance and this activity; the listeners set below are
        // what the page's script calls reach.
        new365Js = new NewHouse365JSInterface(HouseTinkerApplicationLike.getInstance(), this);
        new365Js.setShareListener(new NewHouse365JSInterface.OnShareListener() {
            @Override
            public void onGetShareInfo(int type) {

                // Stores the requested mode for the finally block below; any value other than 1 or
                // 2 ends without sharing. post moves the script call onto the WebView's UI thread,
                // which evaluateJavascript requires.
                mType = type;
                if (webView == null) return;
                webView.post(() -> {
                    // evaluateJavascript exists only from KitKat on. Older devices skip fetching
                    // share info and show the share UI with whatever fields are already held.
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
                        webView.evaluateJavascript("javascript:getShareInfo()",
                                s -> {
                                    try {
                                        // - 处理s字符串返回值不规范
                                        s = s.replaceAll("\\\\", "");
                                        // Keeps the text from the first '{' to the last '}'.
                                        // Example: a returned object wrapped in quotes has its
                                        // first brace at index 1 and its last brace one before the
                                        // end, so the two-argument substring drops both outer
                                        // quotes. If no brace is found, indexOf gives -1 and
                                        // substring throws, and the catch absorbs it.
                                        int index_jsonStart = s.indexOf("{");
                                        int index_jsonEnd = s.lastIndexOf("}");
                                        if (index_jsonEnd == s.length() - 1) {
                                            s = s.substring(index_jsonStart);
                                        } else {
                                            s = s.substring(index_jsonStart, index_jsonEnd+1);
                                        }

                                        JSONObject jsonObject = new JSONObject(s);
                                        String  titleStr_json= jsonObject.optString("title");
                                        String  descStr_json= jsonObject.optString("desc");
                                        String  myshareUrl= jsonObject.optString("url");
                                        String  picurl= jsonObject.optString("img");
                                        String  path= jsonObject.optString("path");
                                        String  username= jsonObject.optString("username");

                                        // Each field is replaced only when the page supplies a
                                        // non-empty value, so values already held survive missing
                                        // keys. optString yields an empty string for an absent
                                        // key.
                                        if (!TextUtils.isEmpty(titleStr_json)) {
                                            titleStr = titleStr_json;
                                        }
                                        if (!TextUtils.isEmpty(descStr_json)) {
                                            descStr = descStr_json;
                                        }
                                        if (!TextUtils.isEmpty(myshareUrl)) {
                                            shareUrlStr = myshareUrl;
                                        }
                                        if (!TextUtils.isEmpty(picurl)) {
                                            picUrlStr = picurl;
                                        }
                                        if (!TextUtils.isEmpty(path)) {
                                            pathStr = path;
                                        }
                                        if (!TextUtils.isEmpty(username)) {
                                            usernameStr = username;
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    } finally {

                                        // The finally block runs even after a parse failure, so
                                        // sharing still proceeds with whatever fields were held
                                        // before.
                                        if (mType == 1) {
                                            if (webView == null) return;
                                            webView.post(() -> {
                                                showShare();
                                            });
                                        } else if (mType == 2) {
                                            //原生分享
                                            ShareOperation.getWebViewShareUtil(thisInstance,
                                                    titleStr, descStr == null ? "" : descStr,
                                                    picUrlStr == null ? "" : picUrlStr, shareUrlStr,
                                                    pathStr, usernameStr, null);
                                            // The native share is configured first: a null
                                            // description or picture becomes an empty string,
                                            // while title, url, path and username pass as held,
                                            // possibly null. shareToWx then sends it.
                                            ShareOperation.shareToWx();
                                        }
                                    }
                                });
                    } else {
                        showShare();
                    }
                });
            }

            @Override
            public void onShareVisible(boolean visible) {
                // runOnUiThread ensures the visibility change happens on the UI thread. A subclass
                // without a share button is left untouched.
                runOnUiThread(() -> {
                    if (btn_share != null) {
                        btn_share.setVisibility(visible ? View.VISIBLE : View.GONE);
                    }
                });
            }
        });
        new365Js.setOnBasicEventListener(new NewHouse365JSInterface.OnBasicEventListener() {
            @Override
            public void onHideTitleBar() {
                if (headLayout != null) {
                    headLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFinishActivity() {
                finish();
            }

            @Override
            public void onOpenLoadView() {
                // Opens login with newstart set; the page learns the outcome through the onLogin
                // relay below.
                ARouter.getInstance().build("/library/login")
                        .withBoolean("newstart",true)
                        .navigation();
            }

            @Override
            public void onSavePhoto(String url) {
                webView.post(() -> {
                    // Saving first asks for write-storage permission, and a denial does nothing.
                    // When granted and external storage is mounted, SaveImageAsync saves the image
                    // as tf followed by the current milliseconds and .jpg.
                    PermissionUtils.getPermissions(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE, aBoolean -> {
                        if (aBoolean) {
                            String filename = "tf" + System.currentTimeMillis() + ".jpg";
                            Photo photo = new Photo(filename, url);
                            if (FileUtil.isSDCARDMounted()) {
                                new SaveImageAsync(BaseUrlGetActivity.this, filename).execute(photo);
                            } else {
                                showToast("SD卡不存在或不可用");
                            }
                        }
                    });
                });
            }

            @Override
            public void onSaveOrderInfo(String orderInfo) {
                // Broadcasts the order on RxBus and keeps it so onRestart can redirect to the
                // order query page when the user returns.
                RxBus.getDefault().post(new OnCreateOrder(orderInfo, 1));
                jsonOrderInfo = orderInfo;
            }

            @Override
            public void onStartNewActivityForUrl(String url) {
                UrlGetActivity.start(thisInstance, url);
            }
        });
        if(webView!=null) {
            webView.addJavascriptInterface(new365Js, "NativeClient");
        }
    }

    /**
     * Gives the lambdas above a FragmentActivity reference for PermissionUtils.
     */
    final FragmentActivity getActivity() {
        return this;
    }

    /**
     * Subclasses open their own share UI from the current share fields. This is used for mode 1
     * and on pre-KitKat devices.
     */
    public abstract void showShare();

    @Override
    public void onLogin(OnLogin event) {
        super.onLogin(event);
        if (webView != null) {
            // Invokes the page's global onLogin function, which the page is expected to define;
            // onLogout below works the same way.
            webView.loadUrl("javascript:onLogin()");
        }
    }

    @Override
    public void onLogout(OnLogout event) {
        super.onLogout(event);
        if (webView != null) {
            webView.loadUrl("javascript:onLogout()");
        }
    }
    private NewHouse365JSInterface new365Js;

    @Override
    protected void initData() {

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (webView != null) {
            // isForeground is false only when onStop saw the whole app leave the foreground, so
            // that restart reports onAppResume. Returning from another screen of the app reports
            // onPageResume.
            if (!isForeground) {
                webView.loadUrl("javascript:onAppResume()");
            } else {
                webView.loadUrl("javascript:onPageResume()");
            }
        }
        // Reset before the order check so the next onStop decides the app's foreground state
        // afresh.
        isForeground = true;
        // Once the page has reported an order, this page closes and the order query route opens
        // with loadFile and that order info.
        if (!TextUtils.isEmpty(jsonOrderInfo)) {
            finish();
            ARouter.getInstance().build("/publish/queryOrder")
                    .withString("url", loadFile)
                    .withString("key_order_id", jsonOrderInfo)
                    .navigation();
        }
    }
    private boolean isForeground = true;

    @Override
    protected void onStop() {
        super.onStop();
        if (webView != null) {
            // AppUtils.isAppForeground tells leaving the app apart from opening another screen;
            // the flag set here decides which resume call onRestart sends.
            if (!AppUtils.isAppForeground()) {
                isForeground = false;
                webView.loadUrl("javascript:onAppPause()");
            } else {
                webView.loadUrl("javascript:onPagePause()");
            }
        }
    }
}
