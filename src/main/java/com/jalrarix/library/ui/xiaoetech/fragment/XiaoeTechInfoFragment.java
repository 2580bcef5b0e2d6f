/*
 * Shows an HTML description or summary in a WebView and turns taps and links inside it into app
 * navigation. onCreateView inflates the layout and configures the WebView through initWebView;
 * refreshData then checks the type, hides the placeholder, stores the bean and type, and hands off
 * to setWebViewData, which loads the HTML and fills imgList with its image URLs. The touch
 * listener reads imgList through getIndex to open a tapped image full screen. refreshData relies
 * on onCreateView having run, since layout_pre and webView are set there. onDestroyView hides the
 * WebView and clears its history, then a Timer destroys it after the zoom-controls timeout.
 */
package com.jalrarix.library.ui.xiaoetech.fragment;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.common.util.DirUtils;
import com.jalrarix.common.util.LogUtil;
import com.jalrarix.core.thirdpart.auth.URLUtil;
import com.jalrarix.core.util.DeviceUtil;
import com.jalrarix.library.R;
import com.jalrarix.library.base.BaseFragment;
import com.jalrarix.library.route.RouteUtils;
import com.jalrarix.library.ui.House365JavascriptInterface;
import com.jalrarix.library.ui.common.AlbumFullScreenActivity;
import com.jalrarix.library.ui.community.CommunityUtils;
import com.jalrarix.library.ui.newhome.NewHouseDetailActivity;
import com.jalrarix.library.ui.newhome.fragment.NewHouseDispatchActivity;
import com.jalrarix.library.ui.views.stickyheaderslistview.ScrollableHelper;
import com.jalrarix.taofang.net.model.xiaoetech.XiaoeTechResourceBean;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class XiaoeTechInfoFragment extends BaseFragment implements ScrollableHelper.ScrollableContainer {

    private View rootView;
    private Context mContext;
    private XiaoeTechResourceBean xiaoeTechResourceBean;
    private WebView webView;
    /**
     * Inserted into a CSS rule as pixels, so "18" gives every element under body a font size of
     * 18px.
     */
    private String mWebViewDefaultSize = "18";
    /**
     * Image URLs pulled from the HTML last loaded; stays null until content with text arrives, and
     * its order gives the album position.
     */
    private ArrayList<String> imgList;
    /**
     * Type last accepted by refreshData; setWebViewData uses it to choose between desc and
     * summary.
     */
    private String type;
    private RelativeLayout rl_webview_layout;
    /**
     * Purchase prompt, shown whenever the bean's is_available is not 1.
     */
    private View layout_buy_can_read;
    /**
     * Placeholder hidden by the first refreshData call that has a non-null bean.
     */
    private View layout_pre;

    public static XiaoeTechInfoFragment newInstance() {
        return new XiaoeTechInfoFragment();
    }

    @Override
    protected boolean isAnalyse() {
        return false;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);


        this.mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_xiaoe_tech_info, container, false);
        rl_webview_layout = rootView.findViewById(R.id.rl_webview_layout);
        layout_buy_can_read = rootView.findViewById(R.id.layout_buy_can_read);

        // Must run before refreshData, which uses the layout_pre and webView fields set here.
        initWebView(rootView);

        return rootView;
    }

    @SuppressLint({"JavascriptInterface", "SetJavaScriptEnabled"})
    private void initWebView(View view) {
        layout_pre = view.findViewById(R.id.layout_pre);
        webView = view.findViewById(R.id.webview);
        webView.setBackgroundColor(getResources().getColor(R.color.white));
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE); // https页面可显示http图片，不加载http脚本
        }
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        // Online, normal HTTP caching applies; offline, cached content is used even if stale, with
        // the network only as a fallback.
        if (DeviceUtil.isNetConnect(getActivity())) {
            webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }

        webView.getSettings().setDomStorageEnabled(true); // 开启 DOM storage API 功能
        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH); // 提升webview渲染的优先级
        // Network images stay blocked so the text renders first; onPageFinished lifts the block.
        webView.getSettings().setBlockNetworkImage(true);
        //开启硬件加速
        if (android.os.Build.VERSION.SDK_INT >= 11) {
            // Sets the flag on the whole hosting activity window, not only on this WebView.
            getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        }
        webView.getSettings().setAppCacheEnabled(true);// 开启 Application Caches 功能
        webView.getSettings().setAppCachePath(DirUtils.getDiskFilesDir(getActivity(), "webview_app_cache").getPath()); // 设置  Application Caches 缓存目录
        webView.getSettings().setAllowFileAccess(true);
        // 8 * 1024 * 1024 bytes, an 8 MiB cap.
        webView.getSettings().setAppCacheMaxSize(8 * 1024 * 1024);
        webView.getSettings().setDatabaseEnabled(true);// 开启 Database storage API 功能
        webView.getSettings().setTextZoom(100);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onExceededDatabaseQuota(String url, String databaseIdentifier,
                                                long currentQuota, long estimatedDatabaseSize, long totalQuota,
                                                WebStorage.QuotaUpdater updater) {
                // Grants twice the page's estimate, so an estimate of 5 MB yields a 10 MB quota.
                updater.updateQuota(estimatedDatabaseSize * 2);
            }

            @Override
            public void onReachedMaxAppCacheSize(long requiredStorage, long quota,
                                                 WebStorage.QuotaUpdater updater) {
                // Same doubling rule: 3 MB required gives a 6 MB quota.
                updater.updateQuota(requiredStorage * 2);
            }
        });

        webView.setWebViewClient(new WebViewClient() {


            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                webView.getSettings().setBlockNetworkImage(false);

            }

            @SuppressWarnings("deprecation")
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // These schemes go to the system; if no app handles one, the stack trace is
                // printed and true is still returned, so the WebView never tries to load it.
                if (url.startsWith("mailto:") || url.startsWith("geo:") || url.startsWith("tel:")
                        || url.startsWith("smsto:")) {

                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }

                    return true;
                }
                // Every app-scheme link is logged with its id parameter, but only app=newhouse and
                // act=detail opens the dispatch screen; others fall through to the steps below.
                if (url.contains("365taofangphoneapp")) {
                    Map<String, String> pars = URLUtil.getQueryParams(url);
                    AnalyticsAgent.onCustomClick(this.getClass().getName(), "NewsDetail-HouseJump", null, pars.get("id"));
                    if ("newhouse".equals(pars.get("app")) && "detail".equals(pars.get("act"))) {

                        Intent intent = new Intent(getActivity(), NewHouseDispatchActivity.class);
                        intent.putExtra("h_id", pars.get("id"));
                        startActivity(intent);
                        return true;
                    }

                } else if (url.contains("TFRouteType")) {
                    // URLs carrying TFRouteType go to the app router, and the WebView does not
                    // load them.
                    RouteUtils.routeTo(getActivity(), url, true);
                    return true;
                }

                // Links on images are consumed here because the touch listener opens images
                // itself.
                WebView.HitTestResult r = view.getHitTestResult();
                if (r != null) {
                    if (r.getType() == WebView.HitTestResult.IMAGE_TYPE
                            || r.getType() == WebView.HitTestResult.IMAGE_ANCHOR_TYPE
                            || r.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
                        return true;
                    }
                }

                // Any other URL is offered to external apps; returning true means no URL ever
                // navigates inside this WebView.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
                return true;

            }
        });
        // Exposed to page scripts as androidToHouseDetail; an id such as 42 is passed on as the
        // string extra "42" under h_id.
        webView.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void toDetail(int houseId) {
                Intent intent = new Intent(getActivity(), NewHouseDetailActivity.class);
                intent.putExtra("h_id", "" + houseId);
                startActivity(intent);
            }
        }, "androidToHouseDetail");
        // Second bridge, exposed as house365js; its login requests open the login route with this
        // page id and the given flag, and onBend does nothing.
        House365JavascriptInterface hji = new House365JavascriptInterface(getActivity());
        hji.setOnLoginListener(new House365JavascriptInterface.OnLoginListener() {
            @Override
            public void onLogin(int flag) {
                ARouter.getInstance().build("/library/login").withString("pageId", "XiaoeTechInfoFragment").withInt("flag", flag).navigation();

            }


            @Override
            public void onBend() {

            }


        });
        webView.addJavascriptInterface(hji, "house365js");
        webView.setOnTouchListener(new View.OnTouchListener() {

            // Timestamps and raw screen coordinates from ACTION_DOWN, compared at ACTION_UP to
            // tell a tap from a drag.
            long upTime;
            long downTime;
            float downX;
            float downY;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        downTime = System.currentTimeMillis();
                        downX = event.getRawX();
                        downY = event.getRawY();

                        break;
                    case MotionEvent.ACTION_MOVE:

                        break;
                    case MotionEvent.ACTION_UP:
                        upTime = System.currentTimeMillis();
                        WebView view = (WebView) v;
                        WebView.HitTestResult r = view.getHitTestResult();
                        // A tap is shorter than 500 ms and moves under 5 px on each axis; down at
                        // (100,200) and up at (103,198) after 300 ms counts.
                        if (upTime - downTime < 500 && Math.abs(event.getRawX() - downX) < 5 && Math.abs(event.getRawY() - downY) < 5) {

                            final WebView.HitTestResult hitTestResult = ((WebView) v).getHitTestResult();
                            if (hitTestResult != null) {
                                if (hitTestResult.getType() == WebView.HitTestResult.IMAGE_TYPE
                                        || hitTestResult.getType() == WebView.HitTestResult.IMAGE_ANCHOR_TYPE
                                        || hitTestResult.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
                                    String imgSource = hitTestResult.getExtra();
                                    int newPos = getIndex(imgSource);
                                    // An image that is not in imgList opens nothing.
                                    if (newPos == -1) {
                                        return false;
                                    }
                                    // The album receives the whole list plus the tapped index, so
                                    // it can page through every image in the content.
                                    Intent intent2 = new Intent(getActivity(), AlbumFullScreenActivity.class);
                                    intent2.putExtra("fromNews", true);
                                    intent2.putExtra("pos", newPos);
                                    intent2.putStringArrayListExtra("piclist", imgList);
                                    startActivity(intent2);
                                }
                            }
                        }
                        break;
                }
                // Always false, so the WebView still receives every event for scrolling and its
                // own clicks.
                return false;
            }
        });
    }

    /**
     * Returns the first index whose URL occurs inside linkUrl; substring matching lets a longer or
     * query-suffixed source still match, and -1 means imgList is null or nothing matched. linkUrl
     * must be non-null whenever imgList has entries.
     */
    public int getIndex(String linkUrl) {
        if (imgList != null) {
            for (int i = 0; i < imgList.size(); i++) {
                if (linkUrl.contains(imgList.get(i))) {
                    return i;
                }
            }
        }
        return -1;
    }


    /**
     * A null bean changes nothing; the WebView is looked up again if the field was cleared after a
     * destroy.
     */
    private void setWebViewData(XiaoeTechResourceBean bean) {

        if (bean == null) {
            return;
        }
        if (webView == null) {
            webView = rootView.findViewById(R.id.webview);

        }
        LogUtil.d("fdfdfd", webView.getHeight() + "fdfdfd" + webView.getMeasuredHeight());
        webView.getSettings().setDisplayZoomControls(false);
        // Appended after the content, giving for example "<style>body *{font-size:18px;}</style>".
        String fontsize = String.format(Locale.getDefault(), "<style>body *{font-size:%spx;}</style>", mWebViewDefaultSize);


        // For column_resourcelist_all, an available bean shows desc and any other shows summary;
        // every other type always shows desc. Empty text loads nothing and leaves the previous
        // page and imgList as they were.
        if ("column_resourcelist_all".equals(type)) {
            if (1 == bean.getIs_available()) {

                if (!TextUtils.isEmpty(bean.getDesc())) {
                    // The prepended style makes every image full width and centred; base URL and
                    // history URL are both null.
                    webView.loadDataWithBaseURL(null, "<style>img{width:100% !important;" + "margin:0 auto;display:block; max-width:100% !important;" + "}" + "</style>" + bean.getDesc() + fontsize, "text/html", "UTF-8", null);
                    imgList = CommunityUtils.getAllImageUrl(bean.getDesc());
                }

            } else {
                if (!TextUtils.isEmpty(bean.getSummary())) {
                    webView.loadDataWithBaseURL(null, "<style>img{width:100% !important;" + "margin:0 auto;display:block; max-width:100% !important;" + "}" + "</style>" + bean.getSummary() + fontsize, "text/html", "UTF-8", null);
                    imgList = CommunityUtils.getAllImageUrl(bean.getSummary());
                }

            }


        } else {
            if (!TextUtils.isEmpty(bean.getDesc())) {
                webView.loadDataWithBaseURL(null, "<style>img{width:100% !important;" + "margin:0 auto;display:block; max-width:100% !important;" + "}" + "</style>" + bean.getDesc() + fontsize, "text/html", "UTF-8", null);
                imgList = CommunityUtils.getAllImageUrl(bean.getDesc());
            }
        }
        // Prompt visibility follows is_available alone, whatever the type.
        if (1 == bean.getIs_available()) {
            layout_buy_can_read.setVisibility(View.GONE);
        } else {
            layout_buy_can_read.setVisibility(View.VISIBLE);
        }
    }




    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);


    }

    /**
     * The type is checked first, so one outside the five listed strings throws even when the bean
     * is null; a null bean then returns with the placeholder still visible.
     */
    public void refreshData(XiaoeTechResourceBean xiaoeTechResourceBean, String type) {
        if (!"column_resourcelist_all".equals(type)
                && !"column_resourcelist2".equals(type)
                && !"column_resourcelis3".equals(type)
                && !"all_resourcelist_2".equals(type)
                && !"all_resourcelist_3".equals(type)) {
            throw new RuntimeException("wrong type");
        }
        if (xiaoeTechResourceBean == null) {
            return;
        }
        layout_pre.setVisibility(View.GONE);
        this.xiaoeTechResourceBean = xiaoeTechResourceBean;
        this.type = type;
        // State is stored before loading so setWebViewData sees the new type.
        setWebViewData(xiaoeTechResourceBean);
    }



    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // History is cleared on the UI thread before the view is hidden.
        clearHistory();
        if (webView != null) {
            webView.setVisibility(View.GONE);
        }

        // The local copy fixes which WebView gets destroyed, even if the field is reassigned
        // before the timer fires.
        long timeout = ViewConfiguration.getZoomControlsTimeout();
        final WebView destroyedWebView = webView;
        // TimerTask runs on the Timer's own thread, which is why destroyWebView posts its WebView
        // calls to the UI thread.
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {

                destroyWebView(destroyedWebView);

            }
        }, timeout);
    }

    private void clearHistory() {
        if (webView != null) {
            // WebView methods are posted to the activity's UI thread.
            getActivity().runOnUiThread(() -> {

                webView.clearHistory();

            });
        }
    }

    /**
     * Detaches the given WebView from its parent, then on the UI thread stops loading, removes
     * child views, clears the cache including disk files and destroys it; errors from destroy
     * itself are swallowed.
     */
    private void destroyWebView(final WebView destroyedWebView) {
        if (destroyedWebView != null) {
            try {
                ViewGroup parent = (ViewGroup) destroyedWebView.getParent();
                if (parent != null) {
                    parent.removeView(destroyedWebView);
                }
                getActivity().runOnUiThread(() -> {


                    destroyedWebView.stopLoading();
                    destroyedWebView.removeAllViews();
                    destroyedWebView.clearCache(true);
                    destroyedWebView.destroyDrawingCache();
                    try {
                        destroyedWebView.destroy();
                    } catch (Throwable e) {

                    }
                    // A view recreated within the timeout keeps its new WebView.
                    if (webView == destroyedWebView) {
                        webView = null;
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }



    @Override
    public void onResume() {
        super.onResume();
        // Forwards the lifecycle so the WebView resumes its processing; webView must be non-null
        // here.
        webView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses the WebView along with the fragment; needs a non-null webView like onResume.
        webView.onPause();
    }


    @Override
    public View getFragmentViewLayout() {
        // Layout wrapping the WebView, handed to BaseFragment as this fragment's view.
        return rl_webview_layout;
    }

    @Override
    public View getScrollableView() {
        // Gives ScrollableHelper the WebView as the view whose scrolling it tracks.
        return webView;
    }

}
