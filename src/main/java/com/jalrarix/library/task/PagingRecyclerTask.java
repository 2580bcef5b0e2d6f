/*
 * Base class for tasks that load pages of data into a CommonRecyclerAdapter; a subclass supplies
 * onRequest. onPreExecute cancels any earlier task still registered for the same adapter and
 * registers this one. The background step derives the page number from the adapter's item count.
 * onAfterDoInBackground unregisters the task and then either appends the data (clearing first on
 * refresh) or sorts the exception into a toast and a log call. An optional PagingTaskCallback
 * hears both outcomes.
 */
package com.jalrarix.library.task;

import android.content.Context;

import com.jalrarix.core.constant.CorePreferences;
import com.jalrarix.core.http.exception.HtppApiException;
import com.jalrarix.core.http.exception.HttpParseException;
import com.jalrarix.core.http.exception.NetworkUnavailableException;
import com.jalrarix.core.util.ActivityUtil;
import com.jalrarix.library.R;
import com.jalrarix.library.ui.adapter.CommonRecyclerAdapter;
import com.jalrarix.taofang.net.model.BaseRoot;

import java.lang.ref.WeakReference;
import java.net.ConnectException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public abstract class PagingRecyclerTask<DATA> extends BaseAsyncTask<BaseRoot<List<DATA>>> {
    /**
     * True requests page 1 and replaces the adapter contents; false requests the next page and
     * appends to them.
     */
    protected boolean isRefresh;
    private CommonRecyclerAdapter<DATA, ? extends CommonRecyclerAdapter.CommonViewHolder> adapter;
    /**
     * This initializer calls the overridable onCreateCallback during construction, before a
     * subclass's own fields are initialised, so an override must not depend on them.
     */
    private PagingTaskCallback<DATA> pagingTaskCallback = onCreateCallback();
    /**
     * In-flight task per adapter, shared by all instances so a new task finds the previous one.
     * The task is held weakly, since it holds its adapter and would keep the entry alive.
     */
    private static final Map<CommonRecyclerAdapter, WeakReference<PagingRecyclerTask>> RUNNING_TASKS = new WeakHashMap<>();
    private PagingRecyclerTask task;

    public PagingRecyclerTask(Context context, boolean isRefresh, CommonRecyclerAdapter adapter) {
        this(context, 0, isRefresh, adapter);
    }

    public PagingRecyclerTask(Context context, int loadingResId, boolean isRefresh, CommonRecyclerAdapter<DATA, ? extends CommonRecyclerAdapter.CommonViewHolder> adapter) {
        super(context, loadingResId);
        this.adapter = adapter;
        this.isRefresh = isRefresh;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        task = RUNNING_TASKS.get(adapter) == null ? null : RUNNING_TASKS.get(adapter).get();
        if (task != null) {
            // Only one task per adapter stays registered: an earlier one still in the map is
            // cancelled before this one takes its place.
            task.cancel(true);
        }
        task = this;
        RUNNING_TASKS.put(adapter, new WeakReference<PagingRecyclerTask>(this));

    }

    @Override
    protected void onException(Exception e) {
    }

    @Override
    public void onAfterDoInBackground(BaseRoot<List<DATA>> result) {
        // The entry is removed only if it still points to this task, so a newer task's
        // registration for the same adapter survives.
        if (RUNNING_TASKS.get(adapter) != null && RUNNING_TASKS.get(adapter).get() == this) {
            RUNNING_TASKS.remove(adapter);
        }
        task = null;
        if (exception != null) {
            if (pagingTaskCallback != null) {
                pagingTaskCallback.onFailed(isRefresh, exception);
            }
            // loadFailed is signalled only for load-more requests; a failed refresh leaves the
            // adapter contents as they were.
            if (!isRefresh) {
                adapter.loadFailed();
            }
            // Connection and network-unavailable errors show the network toast, parse errors the
            // parse toast, and HtppApiException and any other exception the request-error toast;
            // every case is logged through CorePreferences.ERROR.
            if (exception instanceof ConnectException) {
                onNetworkUnavailable();
                CorePreferences.ERROR(exception);
            } else if (exception instanceof NetworkUnavailableException) {
                onNetworkUnavailable();
                CorePreferences.ERROR(exception);
            } else if (exception instanceof HtppApiException) {
                onHttpRequestError();
                CorePreferences.ERROR(exception);
            } else if (exception instanceof HttpParseException) {
                onParseError();
                CorePreferences.ERROR(exception);
            } else {
                onHttpRequestError();
                CorePreferences.ERROR(exception);

            }
        } else {
            if (result == null || result.getData() == null) {
                // A missing result or missing data adds an empty list without clearing, even on
                // refresh.
                adapter.add(new ArrayList<DATA>());
            } else {
                if (isRefresh) {
                    adapter.clear();
                }
                adapter.add(result.getData());
            }
            if (pagingTaskCallback != null) {
                // The callback gets the raw result, which may be null here.
                pagingTaskCallback.onSuccess(isRefresh, result);
            }

        }

    }

    @Override
    public BaseRoot<List<DATA>> onDoInBackground() throws Exception {
        int pageSize = adapter.getPageSize();
        // With pageSize 20, 40 loaded items give page 3, and 45 items also give page 3 because the
        // division truncates.
        int page = isRefresh ? 1 : (adapter.getAdapterItemCount() / pageSize + 1);
        return onRequest(page, pageSize);
    }

    protected abstract BaseRoot<List<DATA>> onRequest(int page, int pagesize) throws Exception;

    /**
     * Wraps a plain list for onRequest implementations; only data is set, so the result field
     * keeps its default.
     */
    public static <T> BaseRoot<List<T>> getBaseRootWrapData(List<T> data) {
        BaseRoot<List<T>> baseRoot = new BaseRoot<List<T>>();
        baseRoot.setData(data);
        return baseRoot;
    }

    public void setPagingTaskCallback(PagingTaskCallback<DATA> pagingTaskCallback) {
        this.pagingTaskCallback = pagingTaskCallback;
    }

    protected void onNetworkUnavailable() {
        ActivityUtil.showToast(context, R.string.text_network_unavailable);
    }


    protected void onHttpRequestError() {
        ActivityUtil.showToast(context, R.string.text_http_request_error);
    }

    protected void onParseError() {
        ActivityUtil.showToast(context, R.string.text_http_parse_error);
    }

    /**
     * The default supplies no callback; a subclass may override this, or a caller can use
     * setPagingTaskCallback.
     */
    protected PagingTaskCallback<DATA> onCreateCallback() {
        return null;
    }

    public interface PagingTaskCallback<RESULT> {
        void onSuccess(boolean isrefresh, BaseRoot<List<RESULT>> data);

        void onFailed(boolean isrefresh, Exception e);
    }

}
