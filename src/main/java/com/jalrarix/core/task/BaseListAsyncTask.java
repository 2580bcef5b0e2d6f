/*
 * Background loader for paged lists that feeds each page into either a pull-to-refresh list or a
 * plain ListView with a footer, chosen by constructor. onPreExecute hands a completion listener to
 * ViewUtil, shows the optional loading dialog and prepares the list. doInBackground calls the
 * subclass's onDoInBackgroup, maps failures to codes 1 to 3 and steps a failed load-more back one
 * page. onPostExecute ends the refresh and calls an error hook, or passes the page to ViewUtil. A
 * single static "no more data" TextView, shared by every task, is attached once and shown or
 * hidden by the listener and error paths.
 */
package com.jalrarix.core.task;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.jalrarix.common.util.ScreenUtil;
import com.jalrarix.core.R;
import com.jalrarix.core.adapter.BaseListAdapter;
import com.jalrarix.core.bean.common.CommonTaskInfo;
import com.jalrarix.core.constant.CorePreferences;
import com.jalrarix.core.http.exception.HtppApiException;
import com.jalrarix.core.http.exception.HttpParseException;
import com.jalrarix.core.http.exception.NetworkUnavailableException;
import com.jalrarix.core.util.ActivityUtil;
import com.jalrarix.core.util.RefreshInfo;
import com.jalrarix.core.util.TimeUtil;
import com.jalrarix.core.util.ViewUtil;
import com.jalrarix.core.view.ListFooterView;
import com.jalrarix.core.view.LoadingDialog;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshListView;

import java.io.IOException;
import java.util.List;

public abstract class BaseListAsyncTask<T> extends
		AsyncTask<Object, Object, Object> {

		
		protected Context context;
		protected int loadingresid;
		protected LoadingDialog loadingDialog;
		protected RefreshInfo listRefresh;
		/**
		 * Set by the pull-to-refresh constructors. When it is null, the plain listView and
		 * footerView path is used.
		 */
		private PullToRefreshListView pullListView;
        private BaseListAdapter adapter;

        private ListFooterView footerView;
        private ListView listView;

        //定义是否输出调试信息
        private boolean DEBUG = false;
        private final String TAG = "BaseListAsyncTask : " + getClass().getName();

        /**
         * Static, so every task shares the single footer from FooterViewSingleton; each
         * constructor reassigns it.
         */
        private static TextView mFooterView = null;


		/**
		 * Leaves listRefresh and the views null, so the task only fetches the shared footer and
		 * skips all list handling.
		 */
		public BaseListAsyncTask(Context context) {
			this.context = context;
            this.initFooterView();
		}		
		
		/**
		 * Only this constructor sets loadingresid; a value above 0 shows the loading dialog.
		 */
		public BaseListAsyncTask(Context context, int loadingresid,PullToRefreshListView listView,RefreshInfo listRefresh,BaseListAdapter adapter) {
			this.context = context;
			this.loadingresid = loadingresid;
			this.pullListView = listView; 
			this.listRefresh = listRefresh;
			this.adapter = adapter;

            this.initFooterView();
		}

		
		public BaseListAsyncTask(Context context, ListView listView, ListFooterView footerView,RefreshInfo listRefresh,BaseListAdapter adapter) {
			this.context = context;
			this.listRefresh = listRefresh;
            this.footerView = footerView;
			this.adapter = adapter;
			this.listView = listView;

            this.initFooterView();
		}

		public BaseListAsyncTask(Context context,PullToRefreshListView listView,RefreshInfo listRefresh,BaseListAdapter adapter) {
			this.context = context;
			this.listRefresh = listRefresh;
			this.adapter = adapter;
			this.pullListView = listView; 

            this.initFooterView();
		}

        /**
         * Decides the "no more data" footer after a page is applied. It reads listRefresh, so it
         * needs a RefreshInfo to have been given.
         */
        private ViewUtil.DataRefreshComplete completeListener = new ViewUtil.DataRefreshComplete() {

            @Override
            public void onComplete(List data) {

                if (data != null) {

                    int size = data.size();

                    if (DEBUG) {
                        Log.d(TAG, "Data != null，Size : " + size);
                        Log.d(TAG, "Data != null，刷新模式 : " + (listRefresh.isRefresh() ? "刷新数据" : "加载更多"));
                    }
                }

                // 不满一页时显示“没有更多数据”的FooterView
                if (data == null || (data.size() <= 0 && (data.size() != 0 || listRefresh.isRefresh()))
                      || (data.size() >= listRefresh.getAvgpage())) {
                    // The condition reduces to: data null, an empty page in refresh mode, or at
                    // least avgpage items. With avgpage 10, 10 items or an empty refresh hide the
                    // footer, while 4 items or an empty load-more show it.
                    addOrRemoveFooterView(false);
                } else {
                    addOrRemoveFooterView(true);
                }
            }
        };

        /*
         * 刷新的时候，才需要显示FooterView
         * */
        private void initFooterView() {

            // Runs in every constructor, so the footer is inflated with the first task's context.
            // It is attached only for a pull list in refresh mode that allows a footer, and it
            // starts hidden.
            FooterViewSingleton.getInstance(context);
            mFooterView = FooterViewSingleton.getmFooterView();

            if (listRefresh != null && pullListView != null
                    && listRefresh.isRefresh() && pullListView.getIsAddFooterView()) {
                if (DEBUG) {
                    Log.d(TAG, "刷新数据");
                }
                // Adding only when the inner ListView has no footer keeps the shared view from
                // being attached twice. It is added as non-selectable.
                if (pullListView.getActureListView().getFooterViewsCount() <= 0) {

                    pullListView.getActureListView().addFooterView(mFooterView, null, false);
                    if (DEBUG) {
                        Log.d(TAG, "FooterView : ADD");
                    }
                    this.addOrRemoveFooterView(false);

                }


                // The adapter is set again whenever this block runs, even if no footer was added.
                pullListView.getActureListView().setAdapter(adapter);
            }
        }


		// 获取加载中的loading框
		public LoadingDialog getLoadingDialog() {
			if (loadingDialog == null) {

				loadingDialog = new LoadingDialog(context, R.style.dialog,loadingresid);

				loadingDialog.setCancelable(true);
			}
			return loadingDialog;
		}


        /**
         * Changes happen only when visibility actually flips. Showing restores 15dp top and bottom
         * padding. Hiding sets a negative top padding equal to the view's height so it takes no
         * space; for example, a 60px footer gets top padding -60. Does nothing before the footer
         * exists.
         */
        private void addOrRemoveFooterView(boolean isAdd) {

            if (mFooterView == null) {
                return;
            }

            if (isAdd) {
                if (mFooterView.getVisibility() == View.GONE) {
                    mFooterView.setVisibility(View.VISIBLE);
                    mFooterView.setPadding(0, ScreenUtil.dip2px(context, 15), 0, ScreenUtil.dip2px(context, 15));
                }

                if (DEBUG) {
                    Log.d(TAG, "FooterView : VISIBLE");
                }
            } else {
                if (mFooterView.getVisibility() != View.GONE) {
                    mFooterView.setVisibility(View.GONE);
                    mFooterView.setPadding(0, -mFooterView.getHeight(), 0, 0);
                }

                if (DEBUG) {
                    Log.d(TAG, "FooterView : GONE");
                }
            }
        }

		@Override
		protected void onPreExecute() {

            // Registers this task's listener with ViewUtil before loading starts.
            ViewUtil.setComplete(completeListener);

			if (loadingresid > 0) {
				getLoadingDialog().show();
			}
			
			if(listRefresh != null){
				// The pull view is prepared with the adapter; otherwise the plain ListView is
				// prepared with its footer.
				if(pullListView != null){
					ViewUtil.onPreLoadingListData(listRefresh, pullListView, adapter);
				}else{
					ViewUtil.onPreLoadingListData(listRefresh, listView, footerView);
				}
			}
	
		}

		@Override
		protected CommonTaskInfo<List<T>> doInBackground(Object... arg0) {
			CommonTaskInfo<List<T>> info = new CommonTaskInfo<List<T>>();
			info.setResult(0);
			List<T> data = null;
            // Starts true so any caught failure leaves it set; only a normal return clears it.
            boolean isFail = true;
			try {
				data = onDoInBackgroup();
                isFail = false;
			} catch (NetworkUnavailableException e) {
				CorePreferences.ERROR(e);
                isFail = true;
				info.setResult(1);
			} catch (HtppApiException e) {
				CorePreferences.ERROR(e);
                isFail = true;
				info.setResult(2);
			} catch (HttpParseException e) {
				CorePreferences.ERROR(e);
                isFail = true;
				info.setResult(3);
			} catch (IOException e) {
				CorePreferences.ERROR(e);
                isFail = true;
				info.setResult(2);
			}

            // Runs on the background thread, so listRefresh.page is already rolled back when
            // onPostExecute runs.
            pageDecrement(isFail);
			info.setData(data);
			return info;
		}

        /**
         * A failed load-more undoes the page advance so the next attempt asks for the same page,
         * e.g. page 3 returns to 2. Does nothing when listRefresh is null.
         */
        private void pageDecrement(boolean isFail) {
            if (isFail && listRefresh != null && !listRefresh.refresh) {
                listRefresh.page = listRefresh.page - 1;
            }
        }



		@Override
		protected void onPostExecute(Object result) {
			if (loadingresid > 0) {
				getLoadingDialog().dismiss();
			}
			if(context instanceof Activity && ((Activity)context).isFinishing()){
				return;
			}
			
			CommonTaskInfo<List<T>> info = (CommonTaskInfo<List<T>>) result;
			
			// Error branches complete pullListView only when the pull-to-refresh constructor
			// was used.
			if(info.getResult() == 1){
				if(pullListView != null && listRefresh.refresh){
					pullListView.onRefreshComplete(TimeUtil.toDateAndTime(System.currentTimeMillis()/1000));
				}else if(pullListView != null){
					pullListView.onRefreshComplete();
				}

                // Network and request errors hide the shared footer; the parse-error branch leaves
                // it unchanged.
                this.addOrRemoveFooterView(false);

                if (DEBUG) {
                    Log.d(TAG, "PULL_LIST_VIEW : NETWORK_UNAVAILABLE");
                }
				this.onNetworkUnavailable();
			}else if(info.getResult() == 2){
				if(pullListView != null && listRefresh.refresh){
					pullListView.onRefreshComplete(TimeUtil.toDateAndTime(System.currentTimeMillis()/1000));
				}else if(pullListView != null){
					pullListView.onRefreshComplete();
				}

                if (DEBUG) {
                    Log.d(TAG, "PULL_LIST_VIEW : HTTP_REQUEST_ERROR");
                }
                this.addOrRemoveFooterView(false);

				this.onHttpRequestError();
			}else if(info.getResult() == 3){
				if(pullListView != null && listRefresh.refresh){
					pullListView.onRefreshComplete(TimeUtil.toDateAndTime(System.currentTimeMillis()/1000));
				}else if(pullListView != null){
					pullListView.onRefreshComplete();
				}

                if (DEBUG) {
                    Log.d(TAG, "PULL_LIST_VIEW : PARSE_ERROR");
                }
				this.onParseError();
			}else{
				
				List<T> data = info.getData();
				
					// On success without a RefreshInfo the data is discarded.
					if(listRefresh != null){

						if(pullListView != null){
							ViewUtil.onListDataComplete(context,data, listRefresh, adapter, pullListView);
						}else{
							ViewUtil.onListDataComplete(context,data, listRefresh, adapter, listView, footerView);
						}

						// onAfterRefresh runs only in refresh mode, after ViewUtil has applied the
						// page.
						if (listRefresh.isRefresh()) {

                            if (DEBUG) {
                                Log.d(TAG, "CommonTaskInfo List Size : " + data.size());
                            }
                            onAfterRefresh(data);
                        }
					}										
			}
			
		}
		
		public PullToRefreshListView getPullListView(){
			return pullListView;
		}
		
		/**
		 * 网络不可用
		 */
		protected void onNetworkUnavailable(){
			ActivityUtil.showToast(context, R.string.text_network_unavailable);
		}
		/**
		 * 请求错误
		 */
		protected void onHttpRequestError(){
			ActivityUtil.showToast(context, R.string.text_http_request_error);
		}
		/**
		 * 解析错误
		 */
		protected void onParseError(){
			ActivityUtil.showToast(context, R.string.text_http_parse_error);
		}		
		/**
		 * 子类继承实现该方法处理业务
		 */
		public abstract List<T> onDoInBackgroup() throws IOException,IOException,IOException;
			
		protected void onAfterRefresh(List<T> data){
		}
		
		protected void onDialogCancel(){
			
		}
}
