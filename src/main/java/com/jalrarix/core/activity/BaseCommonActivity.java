/*
 * Each screen's life runs through fixed hooks: onCreate applies the theme, prepares the cache,
 * analytics map and logged-out receiver, then calls preparedCreate, initView and initData in that
 * order. Before the window is built, subclasses can override reSetTheme, and they can override the
 * animations returned by getStartAnim and getFinishAnim. onResume and onPause report the page to
 * AnalyticsAgent only while the core config enables analysis, numbering pages with the static
 * counter BaseApplicationLike.pageNation, which every activity shares. The loading dialog is made
 * lazily and cleared in onDestroy, which also unregisters the receiver.
 */
package com.jalrarix.core.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.common.util.ACache;
import com.jalrarix.core.R;
import com.jalrarix.core.action.ActionTag;
import com.jalrarix.core.anim.AnimBean;
import com.jalrarix.core.application.BaseApplicationLike;
import com.jalrarix.core.constant.CorePreferences;
import com.jalrarix.core.image.CacheImageUtil;
import com.jalrarix.core.view.LoadingDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * Application Activity基类
 */
public abstract class BaseCommonActivity extends AppCompatActivity {
    /**
     * Base activity of the core module: theme, then the setup hooks; it finishes itself on the
     * logged-out broadcast, reports page views to analytics and slides on start and finish.
     */
    protected LoadingDialog tloadingDialog;
    protected AlertDialog.Builder alertDialog;
    public Activity thisInstance;
    private ACache aCache;
    /**
     * Raw map sent with each resume report; analyticMap() puts the "pagination" entry into it
     * before every send, so subclasses may add their own keys the same way.
     */
    protected Map analyticMap;

    /**
     * Set only at the end of onDestroy and read only by isDestroyedCompatible below API 17.
     */
    private boolean destroyed;

    protected abstract void preparedCreate(Bundle savedInstanceState);

    protected abstract void initData();

    protected void clean() {
    }

    protected void initView() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate, so a theme a subclass sets here is in place before any view
        // is created.
        reSetTheme();
        super.onCreate(savedInstanceState);
        thisInstance = this;
        // Holds the "SessionPageIndex" value that onResume reads to restart the page counter.
        aCache = ACache.get(getApplicationContext());
        analyticMap = new HashMap();
        // From Android 13 the receiver must declare whether it is exported; RECEIVER_NOT_EXPORTED
        // keeps broadcasts from other apps out.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(mLoggedOutReceiver, new IntentFilter(ActionTag.INTENT_ACTION_LOGGED_OUT), Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(mLoggedOutReceiver, new IntentFilter(ActionTag.INTENT_ACTION_LOGGED_OUT));
        }
        // The hooks run after the cache, map and receiver exist, so subclasses may use them in any
        // of the three.
        preparedCreate(savedInstanceState);
        initView();
        initData();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    protected void reSetTheme() {
    }

    /**
     * From API 23 it sets the colour and, with drakMode true, adds the light-status-bar flag, or
     * clears it when false; API 21–22 only sets the colour; API 19–20 only clears the
     * translucent-status flag.
     */
    protected void immerseAppBar(int color, boolean drakMode) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().setStatusBarColor(color);
            if (drakMode) {
                getWindow().getDecorView().setSystemUiVisibility(getWindow().getDecorView().getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            } else {
                getWindow().getDecorView().setSystemUiVisibility(getWindow().getDecorView().getSystemUiVisibility() & ~(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS));
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(color);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

    }

    @Deprecated
    protected void colorStatusBar(int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(color);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dismissLoadingDialog();
        tloadingDialog = null;
        alertDialog = null;
        clean();
        // Pairs with the registration in onCreate; each created activity registers exactly once,
        // so it unregisters exactly once.
        unregisterReceiver(mLoggedOutReceiver);
        destroyed = true;
    }

    /**
     * 获取或立即加载一个加载动画
     */
    private LoadingDialog getLoadingDialog() {
        // Made on first use only; isCancelDialog is read at that moment, so changing it later has
        // no effect on an existing dialog.
        if (tloadingDialog == null) {
            tloadingDialog = new LoadingDialog(this, R.style.dialog, R.string.loading);
            tloadingDialog.setCancelable(isCancelDialog());
            if (isCancelDialog())
                tloadingDialog.setOnCancelListener(dialogInterface -> onExitDialog());
        }
        return tloadingDialog;
    }

    /**
     * 显示加载动画
     */
    public void showLoadingDialog() {
        if (getLoadingDialog() != null) {
            getLoadingDialog().show();
        }
    }

    /**
     * 隐藏加载动画
     */
    public void dismissLoadingDialog() {
        if (getLoadingDialog() != null) {
            getLoadingDialog().dismiss();
        }
    }

    /**
     * Override to return false for a loading dialog the user cannot cancel, which then never
     * finishes the page.
     */
    public boolean isCancelDialog() {
        return true;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // A NullPointerException while saving is caught and dropped, so the activity goes on with
        // whatever state was written before it.
        try {
            super.onSaveInstanceState(outState);
        } catch (NullPointerException e) {
        }
    }

    /** Loads the image of the URL into the view (through the image cache), the resource meanwhile and on failure. */
    public void setImage(ImageView imageView, String url, int defaultResId) {
        CacheImageUtil.setCacheImage(imageView, url, defaultResId);
    }

    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    public void showToast(int resId) {
        Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
    }

    /**
     * 加载动画取消时关闭当前页面
     */
    public void onExitDialog() {
        thisInstance.finish();

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (CorePreferences.getInstance(this).getCoreConfig().isAnalyse()) {
            String sessionPageIndex = aCache.getAsString("SessionPageIndex");
            // When the cache holds "0", the counter restarts at 1 and the key is removed, so only
            // the first page resumed afterwards sees the reset.
            if (!TextUtils.isEmpty(sessionPageIndex) && "0".equals(sessionPageIndex)) {
                BaseApplicationLike.pageNation = 1;
                aCache.remove("SessionPageIndex");
            }
            pageResume();
        }
    }

    protected void pageResume() {
        analyticMap();
        AnalyticsAgent.onActivityResume(this, analyticMap);
    }

    protected void analyticMap() {
        // Post-increment: with pageNation at 1 the map gets 1 and the counter becomes 2, so the
        // next page resumed in any activity gets 2.
        analyticMap.put("pagination", BaseApplicationLike.pageNation++);
    }

    protected void pagePause() {
        AnalyticsAgent.onActivityPause(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (CorePreferences.getInstance(this).getCoreConfig().isAnalyse()) {
            pagePause();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Applied after super.finish; a null bean, or an in or out id of 0 or less, leaves the
        // system's default transition.
        AnimBean animBean = getFinishAnim();
        if (animBean == null)
            return;

        if (animBean.getIn() > 0 && animBean.getOut() > 0)
            overridePendingTransition(animBean.getIn(), animBean.getOut());
    }

    @TargetApi(17)
    private boolean isDestroyedCompatible17() {
        return super.isDestroyed();
    }

    public boolean isDestroyedCompatible() {
        // From API 17 the platform's isDestroyed is used; before that, finishing counts as
        // destroyed too.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return isDestroyedCompatible17();
        } else {
            return destroyed || super.isFinishing();
        }
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);

        // Same rule as in finish: only a non-null bean with both ids positive overrides the
        // transition.
        AnimBean animBean = getStartAnim();
        if (animBean == null)
            return;

        if (animBean.getIn() > 0 && animBean.getOut() > 0)
            overridePendingTransition(animBean.getIn(), animBean.getOut());

    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
        AnimBean animBean = getStartAnim();
        if (animBean == null)
            return;

        if (animBean.getIn() > 0 && animBean.getOut() > 0)
            overridePendingTransition(animBean.getIn(), animBean.getOut());
    }

    /**
     * Incoming R.anim.slide_in_right with outgoing R.anim.slide_fix; getFinishAnim below uses
     * slide_fix and slide_out_right the other way round.
     */
    public AnimBean getStartAnim() {
        return new AnimBean(R.anim.slide_in_right, R.anim.slide_fix);
    }

    public AnimBean getFinishAnim() {
        return new AnimBean(R.anim.slide_fix, R.anim.slide_out_right);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Each live instance finishes itself on INTENT_ACTION_LOGGED_OUT, so one broadcast closes
     * every open screen built on this class.
     */
    private BroadcastReceiver mLoggedOutReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            BaseCommonActivity.this.finish();
        }

    };
}
