/*
 * Displays one encyclopedia article chosen by the id intent extra. GetNewsTask fetches the detail
 * off the UI thread. showContent then either renders the returned HTML or loads the returned
 * address in the WebView. The favorite button drives WikiCollectTask in "select", "add" or "del"
 * mode, and it sends users who are not logged in to UserLoginActivity first. A tap on an article
 * image opens a full-screen album built from the article's image list. When the screen closes, the
 * WebView's history is cleared, and the WebView is destroyed after the zoom-controls timeout.
 */
package com.jalrarix.newhouse.ui.fangboshi;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.core.anim.AnimBean;
import com.jalrarix.core.application.BaseApplication;
import com.jalrarix.core.task.CommonAsyncTask;
import com.jalrarix.core.thirdpart.auth.URLUtil;
import com.jalrarix.core.util.TimeUtil;
import com.jalrarix.core.view.HeadNavigateView;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.application.NewHouseApplication;
import com.jalrarix.newhouse.task.FbsCollectTask;
import com.jalrarix.newhouse.tool.AppMethods;
import com.jalrarix.newhouse.tool.ShareOperation;
import com.jalrarix.newhouse.ui.CustomProgressDialog;
import com.jalrarix.newhouse.ui.common.AlbumFullScreenActivity;
import com.jalrarix.newhouse.ui.newhome.NewHouseDetailActivity;
import com.jalrarix.newhouse.ui.news.view.NewsBottomToolbarView;
import com.jalrarix.newhouse.ui.user.UserLoginActivity;
import com.jalrarix.taofang.net.model.BaseRoot;
import com.jalrarix.taofang.net.model.BkData;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class WikiDetailActivity extends BaseCommonActivity implements View.OnClickListener{
	private static final String TAG = "WikiDetailActivity";
	private static final boolean DEBUG = false;
	
	private NewHouseApplication mApplicationNew;
	
	/**
	 * Article id from INTENT_ID. The fetch, every collect task, the analytics context and the
	 * share path all use it.
	 */
	String id;
	String newsType;
	int channel;
	
	private HeadNavigateView headView;
	private TextView title, head_title, news_title,news_source, news_date;
	private ImageButton houseFavorBtn;
	private ImageView btn_right;
	private LinearLayout titleLayout;
	private Button btn_left, btn_share;
	private WebView webView;
	private NewsBottomToolbarView bottomBar;
	
	/**
	 * Image width in density-independent units, sent with the detail request. It is set in
	 * initData.
	 */
	private int imgWidth;//定义图片的尺寸
	private BkData.BkItem news;
	
	public static final String INTENT_FROM = "from";
	public static final String INTENT_SHARE_THUMB_PIC = "share_thumb_pic";
	public static final String INTENT_ID = "id";
	public static final String INTENT_TYPE = "NewsType";
	public static final String INTENT_CHANNEL = "channel";
	
	/**
	 * Static, so it outlives this instance and can still be read after the screen has finished.
	 * preparedCreate resets it, and onPause may set it.
	 */
	public static boolean isDeleteCollect = false;
	
	/**
	 * Where the screen was opened from, read from INTENT_FROM. onPause compares it with
	 * "wiki_collection".
	 */
	private String fromType;//点击路径
	
	private static final int REQUEST_CODE_LOGIN = 101;
	
	
	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		setContentView(R.layout.wiki_detail_layout);
		// Resetting here keeps a flag raised by an earlier instance from carrying over to this
		// one.
		isDeleteCollect = false;
	}
	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		this.clearHistory();
		// The Timer fires on a background thread, so destroyWebView posts its WebView calls
		// through runOnUiThread. Waiting the zoom-controls timeout gives any zoom controls the
		// WebView showed time to go away before it is destroyed.
		long delayTime = ViewConfiguration.getZoomControlsTimeout();  
		new Timer().schedule(new TimerTask(){
	            public void run() {
	            	destroyWebView();
	            }  
	        }, delayTime);
	}
	
	private void clearHistory(){
		if(webView != null){
			runOnUiThread(new Runnable() {					
				@Override
				public void run() {
					webView.clearHistory();
				}
			});
		}
	}
	
	/**
	 * Detaches the WebView from its parent, then stops loading, clears its cache and destroys it
	 * on the UI thread. Any exception, such as from a missing parent, is printed and ignored.
	 */
	private void destroyWebView() {
		if (webView != null) {
            try {  
                ViewGroup mWebViewContainer = (ViewGroup) webView.getParent();  
  
                mWebViewContainer.removeView(webView);  
                  
                if (webView != null) {  
                	runOnUiThread(new Runnable() {					
						@Override
						public void run() {
							webView.stopLoading();
							webView.removeAllViews();
							webView.clearCache(true);
							webView.destroyDrawingCache();
							webView.destroy();
						}
					});                     
                }  
  
            } catch (Exception e) {  
                e.printStackTrace();  
            }             
		}
	}
	
	
	@Override
	protected void onResume() {
		super.onResume();		
	}
	
	@Override
	protected void pageResume() {
		// Builds a context id only when both parts are present. For example, type "a" and id "12"
		// give "a-12". If either part is empty, null is passed. The page counter is
		// post-incremented for each resume.
		String contextId = null;
		if(!TextUtils.isEmpty(newsType) && !TextUtils.isEmpty(id)){
			contextId = newsType + "-" + id;
		}
		AnalyticsAgent.onActivityResume(this,contextId, BaseApplication.pageNation++);
	}
	
	
	@Override
	public void onPause() {
		super.onPause();
		// Raises the flag only when the screen came from the collection list and the favorite
		// button's tag reads "0" rather than the "1" that onClick treats as collected.
		if ("wiki_collection".equals(fromType) && (houseFavorBtn.getTag()!= null && "0".equals(houseFavorBtn.getTag()))){
			isDeleteCollect = true;
		}
	}
	
	@Override
	public void finish() {
		super.finish();
	}
	
	
	
	@Override
	protected void initView() {
		btn_left = (Button) findViewById(R.id.top_left_btn);
		btn_share = (Button) findViewById(R.id.share_button);
		houseFavorBtn =  (ImageButton) findViewById(R.id.house_detail_favor);
		title = (TextView) findViewById(R.id.title);
		title.setText("百科");
		titleLayout = (LinearLayout) findViewById(R.id.news_title_layout);	
		news_title = (TextView) findViewById(R.id.news_title);
		
		
		btn_left.setOnClickListener(this);
		btn_share.setOnClickListener(this);
		houseFavorBtn.setOnClickListener(this);
		houseFavorBtn.setVisibility(View.VISIBLE);
		// initWebView also looks up news_date and news_source, so it must run before showContent
		// writes to them.
		initWebView();
		
	}
	
	
	
	
	
	
	

	@SuppressLint({ "JavascriptInterface", "SetJavaScriptEnabled" })
	private void initWebView() {
		webView = (WebView) this.findViewById(R.id.webview);
		webView.setBackgroundColor(getResources().getColor(R.color.white));
		if(Build.VERSION.SDK_INT >= 21) {
			// Allows http resources inside https pages. The setting and its constant exist only
			// from API 21.
			webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
		}
		webView.getSettings().setDefaultTextEncodingName("UTF-8");
		webView.getSettings().setTextSize(WebSettings.TextSize.NORMAL);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient() {
			
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

			@Override
			public boolean shouldOverrideUrlLoading(WebView view,
					String url) {
				
				// Links that contain this marker are parsed as query parameters. For example,
				// "...?app=newhouse&act=detail&id=7" opens the house detail with h_id "7". Other
				// marked links fall through to the checks below.
				if (url != null && url.contains("365taofangphoneapp")) {
					Map<String, String> mapParam = URLUtil.getQueryParams(url);
					if ("newhouse".equals(mapParam.get("app")) && "detail".equals(mapParam.get("act"))) {
						Intent intent = new Intent(WikiDetailActivity.this, NewHouseDetailActivity.class);
						intent.putExtra("h_id", mapParam.get("id"));
						WikiDetailActivity.this.startActivity(intent);
						return true;
					}
				}
				
				// Image hits are consumed without loading anything, so image taps are handled only
				// by the touch listener below.
				WebView.HitTestResult hitTestResult = view.getHitTestResult();
				//如果是图片类型或者是带有图片链接的类型
				if(null != hitTestResult && (hitTestResult.getType() == WebView.HitTestResult.IMAGE_TYPE || 
						hitTestResult.getType() == WebView.HitTestResult.IMAGE_ANCHOR_TYPE || hitTestResult.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE)){
					return true;
				}
				// Every other link loads inside this same WebView instead of an external browser.
				view.loadUrl(url);
				return true;
			}
		});
		// Page script can call androidToHouseDetail.toDetail(id) to open a house detail. The int
		// id is converted to the string extra that NewHouseDetailActivity expects.
		webView.addJavascriptInterface(new Object() {
			@JavascriptInterface  
			public void toDetail(int id) {
				Intent intent = new Intent(WikiDetailActivity.this, NewHouseDetailActivity.class);
				intent.putExtra("h_id", id + "");
				WikiDetailActivity.this.startActivity(intent);
			}

		}, "androidToHouseDetail");
		news_date = (TextView) this.findViewById(R.id.news_date);
		news_source = (TextView) this.findViewById(R.id.news_source);
		// Detects a tap by hand. A down and up within 500 ms that moved less than 5 px on each
		// axis counts as one. For example, down at (100,200) and up at (103,198) after 300 ms is a
		// tap. It always returns false, so the WebView still gets every event.
		webView.setOnTouchListener(new View.OnTouchListener() {
            long downTime = 0;
            long upTime = 0;
            float x = 0f;
            float y = 0f;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        downTime = System.currentTimeMillis();
                        x = (int) event.getRawX();
                        y = (int) event.getRawY();
                        break;
                    case MotionEvent.ACTION_UP:
                        upTime = System.currentTimeMillis();
                        //在点击时间内,并且在x、y坐标范围内,触发点击事件
                        if ((upTime - downTime < 500) && (Math.abs(x - event.getRawX()) < 5) && (Math.abs(y - event.getRawY()) < 5)) {
                            WebView webView = (WebView) v;
                            WebView.HitTestResult hitTestResult = webView.getHitTestResult();
                            //如果是图片类型或者是带有图片链接的类型
                            if (hitTestResult != null && (hitTestResult.getType() == WebView.HitTestResult.IMAGE_TYPE 
                            		|| hitTestResult.getType() == WebView.HitTestResult.IMAGE_ANCHOR_TYPE
                            		|| hitTestResult.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE)) {
                                // 打开全屏图片浏览
                                String picUrl = hitTestResult.getExtra();
                                // An image that is not in the article's image list gives -1, and
                                // then no album opens.
                                int idx = getIndex(picUrl);
                                if (idx == -1) return false;
                                Intent it = new Intent(WikiDetailActivity.this, AlbumFullScreenActivity.class);
                                it.putExtra("fromNews", true);
                                it.putExtra("pos",idx);
                                // Sends the whole image list, with pos selecting the tapped image
                                // within it.
                                it.putStringArrayListExtra("piclist",  (ArrayList<String>)news.getImages());
                                startActivity(it);
                            }
                        }
                        break;
                    default:
                        break;
                }
                return false;
            }
        });
	}
	
	  public int getIndex(String picUrl) {
	    	int idx = -1;
	    	// 都为空或者 null 的情况 处理
	    	if(news == null || news.getImages() == null)
	    		return idx;
	    	for(int i = 0; i < news.getImages().size();i++) {
	    		String url = news.getImages().get(i);
	    		if(picUrl.contains(url)) {
	    			return i;
	    		}
	    	}
	    	return idx;
	 }
	  
	  
	  /**
	     * 收藏
	     *
	     */
	    public class WikiCollectTask extends FbsCollectTask {
	    	/**
	    	 * Set true only by the four-argument constructor, which onActivityResult uses. Both
	    	 * constructors bind the task to the favorite button, the type "2" and this activity's
	    	 * id.
	    	 */
	    	private boolean needAdd;
	    	
			public WikiCollectTask(Context _context, int _loadingresid, String mode) {
	            super(_context, WikiDetailActivity.this.houseFavorBtn, "2", WikiDetailActivity.this.id, _loadingresid, mode);
	        }
	            
			public WikiCollectTask(Context _context, int _loadingresid, String mode, boolean needAdd) {
	            super(_context, WikiDetailActivity.this.houseFavorBtn, "2", WikiDetailActivity.this.id, _loadingresid, mode);
	            this.needAdd = needAdd;
	        }
	            
	        /**
	         * After the base class applies the result, a "select" run with needAdd set submits an
	         * "add" when the article turns out not to be collected. This completes the favorite
	         * the user tapped before logging in.
	         */
	        @Override
	        protected void setCollected(boolean collected) {
	        	super.setCollected(collected);
	        	// The chained task uses the three-argument constructor, so needAdd is false and
	        	// the chain stops after one add.
	        	if(needAdd && !collected){
	        		// 如果之前没有收藏，现在收藏需要再提交一次
	        		new WikiCollectTask(context, R.string.fav_loading, "add").execute();
	        	}
	        }
		}

	@Override
	public void onClick(View v) {
		// Favorite and share do nothing until the article has loaded. The favorite branch picks
		// login, delete or add from the login state and the button's tag.
		int vId = v.getId();
		if(vId == R.id.top_left_btn){
			finish();
		}else if(v.getId() == R.id.house_detail_favor){
			if(null != news){
				AnalyticsAgent.onCustomClick(getClass().getName(),
						"fbs-bkxq-sc", null, news.getNews_id());
				
				// Without a user id, login opens for a result, and onActivityResult resumes the
				// favorite action.
				if (TextUtils.isEmpty(mApplicationNew.userProfile.getUserId())) {
					Intent intent = new Intent(this, UserLoginActivity.class);
					startActivityForResult(intent, REQUEST_CODE_LOGIN);
				} else if ("1".equals(v.getTag())) { // 当收藏按钮状态为已收藏时
					new WikiCollectTask(this,
							R.string.fav_cancel_loading, "del").execute();
				} else { // 当收藏按钮状态为取消收藏时
					new WikiCollectTask(this,
							R.string.fav_loading, "add").execute();
				}
				
			}
		}else if(vId == R.id.share_button){//分享
			if(null != news){
				AnalyticsAgent.onCustomClick(getClass().getName(),
						"fbs-bkxq-fx", null, news.getNews_id());
				// newsType and channel come from fields, and the rest comes from the loaded
				// article.
				showShare(news.getTitle(), news.getImage(), channel, news.getNews_id(), newsType);
			}
		}
	}


	@Override
	protected void initData() {
		// The application object must be fetched first, because showShareBtn and the width
		// calculation both read it.
		mApplicationNew = (NewHouseApplication)getApplicationContext();
		showShareBtn();
		int screenWidth = mApplicationNew.getScreenWidth();
		int paddingRight = (screenWidth/5);
		// For example, a 1080 px screen reserves 216 px, leaving 864 px. At density 3.0 this gives
		// 288.
		imgWidth = (int)((screenWidth - paddingRight)/mApplicationNew.getDensity());//定义图片的尺寸
		id = getIntent().getStringExtra(INTENT_ID);
		fromType = getIntent().getStringExtra(INTENT_FROM);
		
		// The article is fetched without cache. The collection state is queried only for a
		// logged-in user, so the button keeps its initial look otherwise.
		new GetNewsTask(this, R.string.loading, false).execute();
        if (!TextUtils.isEmpty(mApplicationNew.userProfile.getUserId())){
        	new WikiCollectTask(this, R.string.loading,"select").execute();
        }
	}

	
	/**
	 * Stores the item for later image, favorite and share use. Type "text" shows the title block
	 * and renders the HTML content with no base URL. Any other type loads the item's address with
	 * fixed zoom and overview settings. If that address is empty, the method returns and the
	 * WebView stays blank.
	 */
	private void showContent(BkData.BkItem news){
		this.news = news;
		news_title.setText(news.getTitle());
		news_date.setText(TimeUtil.toDateWithFormat(news.getPub_date(), "yyyy/MM/dd\tHH:mm:ss"));
		if(!TextUtils.isEmpty(news.getSource())){
			news_source.setText("来源:" + news.getSource());
		}else {
			news_source.setText("来源:" + getString(R.string.news_source));
		}
		if("text".equals(news.getN_type())){
			titleLayout.setVisibility(View.VISIBLE);
			webView.getSettings().setDisplayZoomControls(false);
			String content = news.getContent();
			webView.loadDataWithBaseURL(null, content, "text/html", "UTF-8", null);
		}else {
			if (TextUtils.isEmpty(news.getN_address())) 
				return ;
			WebSettings webSettings = webView.getSettings();  
		    webSettings.setBuiltInZoomControls(false);// 不显示放大缩小 controler  
		    webSettings.setSupportZoom(false);// 不可以缩放  
		  
		    webSettings.setDefaultZoom(WebSettings.ZoomDensity.CLOSE);  
		    webSettings.setUseWideViewPort(true);  
		    webSettings.setLoadWithOverviewMode(true);  
		    webSettings.setTextSize(WebSettings.TextSize.NORMAL);  

			// The parameter is appended directly to the address, so address A loads as A +
			// "?comefrom=android".
			String url = news.getN_address() + "?comefrom=android";
			webView.loadUrl(url);
			
		}
		
	}
	
	class GetNewsTask extends CommonAsyncTask<BaseRoot<BkData>>{
		/**
		 * Created when the field is initialised, using the context field of the base task.
		 */
		CustomProgressDialog dialog = new CustomProgressDialog(context,R.style.dialog);

		private boolean useCache = false;
		
		public GetNewsTask(Context context, int loadingresid, boolean useCache) {
			super(context, loadingresid);
			initLoadDialog(loadingresid);
			this.useCache = useCache;
		}
		
		/**
		 * Attaches the progress dialog only for a non-zero resource id. If the hosting activity is
		 * already finishing, the base task's loadingresid is cleared.
		 */
		private void initLoadDialog(int resid){
			if(context instanceof Activity){
				if(((Activity)context).isFinishing()){//判断当前Activity是否还在运行
					loadingresid=0;
				}
			}
			if(resid !=0){
				dialog.setResId(resid);
				setLoadingDialog(dialog);	
			}
		}

		@Override
		public void onAfterDoInBackgroup(BaseRoot<BkData> v) {
			// A null result, which includes a caught IOException, shows a network error toast and
			// closes the screen. Otherwise the source line is set here and then set again inside
			// showContent.
			if(v == null){
				showToast(R.string.net_error);
				WikiDetailActivity.this.finish();
			}else{
				BkData.BkItem item = v.getData().getDetail();
				if(!TextUtils.isEmpty(item.getSource())){
					news_source.setText("来源:" + item.getSource());
				} else {
					news_source.setText("来源:" + getString(R.string.news_source));
				}
				showContent(item);
			}
		}

		@Override
		public BaseRoot<BkData> onDoInBackgroup() throws IOException {
			BaseRoot<BkData>  detail = null;
			try {
				detail = mApplicationNew.getOkHttpApi().getBkDetail(id,imgWidth);
			} catch (IOException e) {
				e.printStackTrace();
			}
			return detail;
		}

		/**
		 * Parse, network and HTTP failures all close the screen, because there is no article to
		 * show.
		 */
		@Override
		protected void onParseError() {
			super.onParseError();
			WikiDetailActivity.this.finish();
		}
		
		@Override
		protected void onNetworkUnavailable() {
			Toast.makeText(context, R.string.text_no_network, Toast.LENGTH_LONG).show();
			WikiDetailActivity.this.finish();
		}
		
		@Override
		protected void onHttpRequestError() {
			super.onHttpRequestError();
			WikiDetailActivity.this.finish();
		}
	}

	@Override
	public AnimBean getStartAnim() {
		// Slides in from the right over a fixed background. getFinishAnim reverses this on exit.
		return new AnimBean(R.anim.slide_in_right, R.anim.slide_fix);
	}
	@Override
	public AnimBean getFinishAnim() {
		return new AnimBean(R.anim.slide_fix, R.anim.slide_out_right);
	}

	public void showShareBtn() {
		// The share button is hidden when AppMethods.isVirtual reports the current city as
		// virtual.
		if (AppMethods.isVirtual(mApplicationNew.cityManager.getCity())){
			btn_share.setVisibility(View.GONE);
		} else {
			btn_share.setVisibility(View.VISIBLE);
		}
	}
    public void showShare(String newsTitle, String newsPicUrl, int newsChannel, String newsId, String newsType) {
    	// For example, id "12" and type "a" give the path "/12.html?t=2" and the context "a-12".
    	// The title is passed with a trailing space.
    	ShareOperation.shareWiki(this,btn_share,"百科 ",newsTitle+ " ",newsPicUrl,null,"fbs","/"+newsId+".html?t=2",newsType+"-"+newsId);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful login from the favorite button triggers this. The "select" run with
		// needAdd set re-reads the state and adds the favorite if it is missing.
		if (REQUEST_CODE_LOGIN == requestCode && resultCode == Activity.RESULT_OK){//登陆页面返回
			new WikiCollectTask(this, R.string.fav_loading,"select", true).execute();
		}
	}
}
