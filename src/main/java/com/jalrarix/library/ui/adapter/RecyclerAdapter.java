/*
 * Base RecyclerView adapter that surrounds a subclass's data rows with an optional header at
 * position 0 and an optional load-more footer at the last position. getItemCount and
 * getItemViewType lay out these extra rows. onCreateViewHolder and onBindViewHolder send each view
 * type to the subclass's abstract factories and bind hooks, shifting positions by one when a
 * header is shown so that subclasses and click listeners get data indices. Footer state lives in
 * the LoadMoreInterface built in the constructor: binding the footer asks OnLoadMoreListener for
 * more data unless a load is running, has failed or is exhausted, and tapping a failed footer
 * calls OnReloadListener.
 */
package com.jalrarix.library.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Used to handle headerView ，footerView ，loadMoreView.
 */

public abstract class RecyclerAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    /**
     * Used only to check whether position 0 is completely visible once the footer reaches NO_MORE;
     * while it is null that check is skipped.
     */
    private LinearLayoutManager linearLayoutManager;
    private OnLoadMoreListener onLoadMoreListener;
    private OnItemClickListener onItemClickListener;
    private OnItemLongClickListener onItemLongClickListener;
    private OnReloadListener onReloadListener;
    /**
     * Guards only the append loop in add; the change notifications that follow run outside the
     * lock.
     */
    private final Object mLock = new Object();// for add method synchronize;
    /**
     * Source of the footer state (LOADING, SUCCESS, FAILED, NO_MORE), read on every footer bind
     * and footer click.
     */
    protected LoadMoreInterface loadMoreView;
    private boolean hasLoadMore = false;
    /**
     * Footer item view captured in onCreateViewHolder; while it is null,
     * revealDispatchLoadMoreView and removeDispatchLoadMoreView do nothing.
     */
    private View loadMoreItemView = null;
    private boolean hasHeader = false;
    /**
     * When false, an empty data set shows at most the header and never the footer.
     */
    private boolean loadOnEmpty = false;
    /**
     * Expected to be an EmptyType constant; the one-argument constructor leaves it 0, which
     * matches none of them, so detectDispatchLoadMoreDisplay then neither hides the footer nor
     * refreshes.
     */
    private int mEmptyViewPolicy;

    public int getAdditionalItems() {
        return totalAdditionalItems();
    }

    /**
     * Counts the extra rows, from 0 to 2; for example, with both header and load more enabled it
     * returns 2.
     */
    private int totalAdditionalItems() {
        int i = hasHeaderView() ? 1 : 0;
        if (enableLoadMore()) {
            i++;
        }
        return i;
    }

    /**
     * NORMAL is the lower bound for data rows: bind and click handling treat any type of 10 or
     * more as data, so data-row types returned by an overriding getItemViewType must stay at or
     * above it.
     */
    public static class VIEW_TYPES {
        public static final int FOOTER = 2;
        public static final int HEADER = 1;
        public static final int NORMAL = 10;
        public static final int EXPAND = 3;
    }

    /**
     * Set just before the one-argument onCreateViewHolder is called, so implementations can read
     * which data-row type is being created.
     */
    protected int creatingViewType;

    public RecyclerAdapter(Context context) {
        // createLoadMoreView runs while this constructor is still running, before any subclass
        // field initializers, so implementations should depend only on the context argument.
        loadMoreView = createLoadMoreView(context);
    }

    public RecyclerAdapter(Context context, int emptyViewPolicy) {
        this.mEmptyViewPolicy = emptyViewPolicy;
        loadMoreView = createLoadMoreView(context);
    }

    public boolean hasHeaderView() {
        return hasHeader;
    }

    public void setHasHeaderView(boolean hasHeader) {
        this.hasHeader = hasHeader;
    }

    public final boolean enableLoadMore() {
        return hasLoadMore;
    }

    /**
     * Only flips the flag; the row count changes at once, so callers must notify the adapter
     * themselves.
     */
    public final void enableLoadMore(boolean enable) {
        this.hasLoadMore = enable;
    }

    public void setLoadOnEmpty(boolean loadOnEmpty) {
        this.loadOnEmpty = loadOnEmpty;
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPES.FOOTER) {
            VH holder = createFooterHolder(parent);
            // The footer view is remembered here so that visibility changes made later can reach
            // it without a holder.
            loadMoreItemView = holder.itemView;
            if (hasLoadMore) {
                revealDispatchLoadMoreView();
            }
            return holder;
        } else if (viewType == VIEW_TYPES.HEADER) {
            return createHeaderHolder(parent);
        }
        this.creatingViewType = viewType;
        // Every type that is neither footer nor header goes to the subclass factory.
        return onCreateViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(final VH holder, int position) {
        // Converts the adapter position to a data index: with a header, adapter position 3 becomes
        // data index 2.
        int pos = position;
        if (hasHeaderView()) {
            pos = pos - 1;
        }
        final int viewType = getItemViewType(position);
        final int finalPos = pos;
        // Listeners are set again on every bind so that they capture this bind's data index and
        // view type.
        holder.itemView.setOnClickListener(v -> {
            if (viewType >= VIEW_TYPES.NORMAL) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(finalPos);
                }
            } else if (viewType == VIEW_TYPES.FOOTER) {
                // A tap on a failed footer moves it to LOADING before calling the reload listener,
                // so a second tap does nothing until the state changes.
                if (loadMoreView.getState() == LoadMoreInterface.FAILED) {
                    loadMoreView.setState(LoadMoreInterface.LOADING);
                    if (onReloadListener != null) onReloadListener.onReload();
                }
            }
        });
        // Returns true only when a long-click listener handled the event; otherwise the event is
        // left for other handlers.
        holder.itemView.setOnLongClickListener(v -> {
            if (viewType >= VIEW_TYPES.NORMAL) {
                if (onItemLongClickListener != null) {
                    onItemLongClickListener.onItemLongClick(finalPos);
                    return true;
                }
            }
            return false;
        });
        if (viewType == VIEW_TYPES.FOOTER) {
            if (enableLoadMore()) {
                if (null != onLoadMoreListener) {
                    int state = loadMoreView.getState();
                    // Any other state, such as SUCCESS, requests the next page, so every footer
                    // bind in that state calls loadMore once.
                    if (state == LoadMoreInterface.FAILED || state == LoadMoreInterface.NO_MORE || state == LoadMoreInterface.LOADING) {
                        // Do nothing
                    } else {
                        onLoadMoreListener.loadMore();
                    }
                }
                // Shown on every bind because an earlier remove may have left the reused footer
                // view GONE.
                revealDispatchLoadMoreView();
                if (loadMoreView.getState() == LoadMoreInterface.NO_MORE) {
                    if (null != linearLayoutManager) {
                        int firstVisibility = linearLayoutManager.findFirstCompletelyVisibleItemPosition();
                        // With no more data and item 0 completely visible, the footer is hidden.
                        if (firstVisibility == 0) {
                            removeDispatchLoadMoreView();
                        }
                    }
                }
                bindFooter(loadMoreView.getState());
            }
        } else if (viewType >= VIEW_TYPES.NORMAL) {
            bindData(holder, pos);
        } else if (viewType == VIEW_TYPES.HEADER) {
            if (hasHeader) {
                bindHeader(holder);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // With no data, a header takes position 0 and the footer takes the next slot: header plus
        // load more gives 0 as HEADER and 1 as FOOTER.
        if (getAdapterItemCount() <= 0) {
            if (position == 0) {
                if (hasHeaderView()) {
                    return VIEW_TYPES.HEADER;
                } else if (enableLoadMore()) {
                    return VIEW_TYPES.FOOTER;
                }
            } else if (position == 1 && enableLoadMore()) {
                return VIEW_TYPES.FOOTER;
            }
            return VIEW_TYPES.NORMAL;
        } else if (getAdapterItemCount() > 0) {
            // The footer is checked before the header; with a header, load more and 2 items, the
            // count is 4, so 3 is FOOTER, 0 is HEADER, and 1 and 2 are NORMAL.
            if (position == getItemCount() - 1 && enableLoadMore()) {
                return VIEW_TYPES.FOOTER;
            } else if (position == 0 && hasHeaderView()) {
                return VIEW_TYPES.HEADER;
            }

            return VIEW_TYPES.NORMAL;
        }

        return position;
    }

    public abstract int getAdapterItemCount();

    @Override
    public int getItemCount() {
        // Example: no data, loadOnEmpty false and a header gives 1 row; with loadOnEmpty true and
        // load more enabled it gives 2.
        if (!loadOnEmpty && getAdapterItemCount() == 0) {
            return hasHeader ? 1 : 0;
        }
        return getAdapterItemCount() + totalAdditionalItems();
    }

    /**
     * swap the move items (from & to)
     *
     * @param list
     * @param from
     * @param to
     */
    public void swapItemByPosition(List<?> list, int from, int to) {
        // Turns adapter positions into data indices; with a header, load more and 3 items, swap(1,
        // 4) becomes from 0 and to 3, which equals the count, so it returns early because 4 was
        // the footer.
        if (hasHeaderView()) {
            from = from - 1;
            to = to - 1;
        }

        // If it is the footer
        if (enableLoadMore() && to == getAdapterItemCount()) {
            return;
        }
        // If it is the header
        else if (hasHeaderView() && to == -1) {
            return;
        } else if (hasHeaderView() && from == -1) {
            return;
        } else if (enableLoadMore() && from == getAdapterItemCount()) {
            return;
        }

        // Only the list changes here; the caller must still notify the adapter.
        Collections.swap(list, from, to);
    }

    public abstract VH onCreateViewHolder(ViewGroup parent);

    protected abstract LoadMoreInterface createLoadMoreView(Context context);

    public abstract VH createFooterHolder(ViewGroup parent);

    public abstract VH createHeaderHolder(ViewGroup parent);

    abstract public void bindData(VH holder, int position);

    protected void bindFooter(int state) {
    }

    public void bindHeader(VH holder) {
    }

    public final <T> void insert(List<T> list, T value, int position) {
        list.add(position, value);
        // position is a data index; the notification moves it past the header.
        notifyItemInserted(hasHeaderView() ? position + 1 : position);
    }

    /**
     * add items to the end of data.
     *
     * @param items items to add
     * @param data  list to add.
     * @param <T>   data type.
     */
    public final <T> void add(List<T> items, List<T> data) {
        try {
            Iterator<T> iterator = items.iterator();
            // Insertion point as an adapter position: with a header, load more and 3 items,
            // getItemCount is 5 and num becomes 4, the slot just after the last data row.
            int num = getItemCount();
            if (enableLoadMore()) {
                --num;
            }
            synchronized (mLock) {
                while (iterator.hasNext()) {
                    data.add(data.size(), iterator.next());
                }
            }
            // Equal sizes mean data was empty before this call, so the whole adapter is refreshed
            // instead of a range.
            if (data.size() == items.size()) {
                notifyDataSetChanged();
            } else if (items.size() == 1) {
                notifyItemInserted(num);
            } else if (items.size() > 1) {
                notifyItemRangeInserted(num, items.size());
            }
            if (hasLoadMore) {
                revealDispatchLoadMoreView();
            }
        } catch (Exception e) {
            // Any exception during the append or the notifications is printed and swallowed, so
            // data may be left partly appended.
            e.printStackTrace();
        }
    }

    public static class EmptyType {
        /**
         * keep LoadMore and header view only.
         */
        public final static int EMPTY_KEEP_HEADER_AND_LOARMORE = 1;
        /**
         * keep header view only.
         */
        public final static int EMPTY_KEEP_HEADER = 2;
        /**
         * keep nothing.
         */
        public final static int EMPTY_CLEAR_ALL = 3;
        /**
         * keep LoadMore view only.
         */
        public final static int EMPTY_SHOW_LOADMORE_ONLY = 4;
    }

    /**
     * detect the loadmore view display.
     *
     * @param position Position in adapter,not the datalist.
     * @param state    one of LoadMoreInterface:LOADING,SUCCESS,FAILED,NO_MORE, or 0 for empty
     */
    protected boolean detectDispatchLoadMoreDisplay(int position, int state) {
        // Acts only for adapter position 0. For SUCCESS and LOADING, the EMPTY_KEEP_HEADER and
        // EMPTY_CLEAR_ALL policies hide the footer; for state 0, every policy except
        // EMPTY_CLEAR_ALL refreshes the adapter.
        if (position == 0) {
            if (state == LoadMoreInterface.SUCCESS) {
                if (mEmptyViewPolicy == EmptyType.EMPTY_KEEP_HEADER_AND_LOARMORE) {
                    // Do nothing.
                } else if (mEmptyViewPolicy == EmptyType.EMPTY_KEEP_HEADER) {
                    removeDispatchLoadMoreView();
                } else if (mEmptyViewPolicy == EmptyType.EMPTY_CLEAR_ALL) {
                    removeDispatchLoadMoreView();
                }
            } else if (state == LoadMoreInterface.LOADING) {
                if (mEmptyViewPolicy == EmptyType.EMPTY_KEEP_HEADER_AND_LOARMORE) {
                    // Do nothing.
                } else if (mEmptyViewPolicy == EmptyType.EMPTY_KEEP_HEADER) {
                    removeDispatchLoadMoreView();
                } else if (mEmptyViewPolicy == EmptyType.EMPTY_CLEAR_ALL) {
                    removeDispatchLoadMoreView();
                }
                // Returns true for LOADING and state 0 at position 0, and false in every other
                // case, SUCCESS included.
                return true;
            } else if (state == 0) {
                // empty
                if (mEmptyViewPolicy == EmptyType.EMPTY_KEEP_HEADER_AND_LOARMORE) {
                    notifyDataSetChanged();
                } else if (mEmptyViewPolicy == EmptyType.EMPTY_KEEP_HEADER) {
                    notifyDataSetChanged();
                } else if (mEmptyViewPolicy == EmptyType.EMPTY_SHOW_LOADMORE_ONLY) {
                    notifyDataSetChanged();
                }
                return true;
            }
        }
        return false;
    }

    protected void revealDispatchLoadMoreView() {
        if (null != loadMoreItemView) {
            // The visibility check skips redundant setVisibility calls when the footer is already
            // shown.
            if (loadMoreItemView.getVisibility() != View.VISIBLE) {
                loadMoreItemView.setVisibility(View.VISIBLE);
            }
        }
    }

    protected void removeDispatchLoadMoreView() {
        if (null != loadMoreItemView) {
            if (loadMoreItemView.getVisibility() != View.GONE) {
                loadMoreItemView.setVisibility(View.GONE);
            }
        }
    }

    public void setLinearLayoutManager(LinearLayoutManager linearLayoutManager) {
        this.linearLayoutManager = linearLayoutManager;
    }

    public interface LoadMoreInterface {
        int LOADING = 1;//加载中
        int SUCCESS = 2;//加载成功
        int FAILED = 3;//加载错误
        int NO_MORE = 4;//无更多

        int getState();

        void setState(int state);
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    public interface OnLoadMoreListener {
        void loadMore();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(int position);
    }

    public void setOnReloadListener(OnReloadListener onReloadListener) {
        this.onReloadListener = onReloadListener;
    }

    public interface OnReloadListener {
        void onReload();
    }

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void resetLoadingState() {
        // After a reset to SUCCESS, the next footer bind calls loadMore again.
        loadMoreView.setState(LoadMoreInterface.SUCCESS);
    }
}
