/*
 * Base for tasks that load one page of items into a CommonRecyclerAdapter, either replacing its
 * contents on refresh or appending the next page. Before running, a task cancels any earlier task
 * still registered for the same adapter and registers itself, so only the newest request per
 * adapter stays current. Subclasses supply onRequest, and the page number comes from how many
 * items the adapter already holds.
 */
package com.jalrarix.newhouse.task;

import android.content.Context;
import android.widget.Toast;

import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.ui.adapter.CommonRecyclerAdapter;
import com.jalrarix.taofang.net.model.BaseRoot;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public abstract class PagingRecyclerTask<DATA> extends BaseAsyncTask<BaseRoot<List<DATA>>> {
    protected boolean isRefresh = false;
    private CommonRecyclerAdapter<DATA, ? extends CommonRecyclerAdapter.CommonViewHolder> adapter;
    private PagingTaskCallback<DATA> pagingTaskCallback;
    /**
     * In-flight task per adapter, shared by all instances so a new task finds the previous one.
     * The task is held weakly, since it holds its adapter and would keep the entry alive.
     */
    private static final Map<CommonRecyclerAdapter, WeakReference<PagingRecyclerTask>> RUNNING_TASKS = new WeakHashMap<>();
    /**
     * Holds the in-flight task for this adapter, looked up from the shared map.
     */
    private PagingRecyclerTask task;

    public PagingRecyclerTask(Context context, boolean isRefresh, CommonRecyclerAdapter adapter) {
        this(context, 0, isRefresh, adapter);
    }

    /**
     * The callback from onCreateCallback is set first; setPagingTaskCallback can replace it later.
     */
    public PagingRecyclerTask(Context context, int resid, boolean isRefresh, CommonRecyclerAdapter<DATA, ? extends CommonRecyclerAdapter.CommonViewHolder> adapter) {
        super(context, resid);
        pagingTaskCallback = onCreateCallback();
        this.adapter = adapter;
        this.isRefresh = isRefresh;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // This runs on the main thread before the background work, so a new refresh or load-more
        // for an adapter cancels the one still in flight.
        task = RUNNING_TASKS.get(adapter) == null ? null : RUNNING_TASKS.get(adapter).get();
        if (task != null) {
            task.cancel(true);
        }
        task = this;
        RUNNING_TASKS.put(adapter, new WeakReference<PagingRecyclerTask>(this));
    }

    @Override
    protected void onException(Exception exception) {
    }

    @Override
    public void onAfterDoInBackground(BaseRoot<List<DATA>> listBaseRoot) {
        // The entry is removed only if it still points at this task, so an older task finishing
        // late does not unregister a newer one.
        if (RUNNING_TASKS.get(adapter) != null && RUNNING_TASKS.get(adapter).get() == this) {
            RUNNING_TASKS.remove(adapter);
        }
        task = null;
        // exception is inherited state; on failure a refresh shows a network-error toast, while a
        // load-more marks the adapter's load as failed.
        if (exception != null) {
            if (pagingTaskCallback != null) {
                pagingTaskCallback.onFailed(isRefresh, exception);
            }
            if (!isRefresh) {
                adapter.loadFailed();
            } else {
                Toast.makeText(context, R.string.net_error, Toast.LENGTH_SHORT).show();
            }
        } else {
            if (listBaseRoot != null && listBaseRoot.getData() != null) {
                // Refresh clears old items first and load-more appends; a null response or data
                // list appends an empty list instead.
                if (isRefresh) {
                    adapter.clear();
                }
                adapter.add(listBaseRoot.getData());
            } else {
                adapter.add(new ArrayList());
            }
            if (pagingTaskCallback != null) {
                pagingTaskCallback.onSuccess(isRefresh, listBaseRoot);
            }
        }
    }

    @Override
    public BaseRoot<List<DATA>> onDoInBackground() throws Exception {
        int pageSize = adapter.getPageSize();
        int page = 1;
        if (isRefresh) {
            page = 1;
        } else {
            // Load-more asks for the page after the last full one: 25 items with page size 10
            // gives 25 / 10 + 1 = 3. pageSize must be non-zero here.
            page = adapter.getAdapterItemCount() / pageSize + 1;
        }
        return onRequest(page, pageSize);
    }

    protected abstract BaseRoot<List<DATA>> onRequest(int page, int pageSize) throws Exception;

    protected PagingTaskCallback<DATA> onCreateCallback() {
        return null;
    }

    public void setPagingTaskCallback(PagingTaskCallback<DATA> pagingTaskCallback) {
        this.pagingTaskCallback = pagingTaskCallback;
    }

    /**
     * Wraps a plain list in a BaseRoot so onRequest can return data that did not come from a
     * request.
     */
    public static <T> BaseRoot<List<T>> getBaseRootWrapData(List<T> list) {
        BaseRoot<List<T>> result = new BaseRoot<>();
        result.setData(list);
        return result;
    }

    public interface PagingTaskCallback<RESULT> {
        void onFailed(boolean isTopRefresh, Exception e);

        void onSuccess(boolean isTopRefresh, BaseRoot<List<RESULT>> resList);
    }


}
