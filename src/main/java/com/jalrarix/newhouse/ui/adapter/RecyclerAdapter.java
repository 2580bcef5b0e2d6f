/*
 * Wraps a subclass's data list in a RecyclerView adapter that can add a header at position 0 and a
 * load-more footer at the last position. Subclasses supply the data count, the holders and the
 * data binding, while this class maps adapter positions to data indices by subtracting one when a
 * header is present. Binding the footer fires loadMore and sets the shared LoadMoreInterface state
 * to LOADING. The next page can only be requested after the caller moves the state on, for example
 * with resetLoadingState. The footer is hidden or shown by toggling the visibility of the footer
 * view captured when its holder was created.
 */
package com.jalrarix.newhouse.ui.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public abstract class RecyclerAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    /**
     * Only the append loop in add synchronizes on this lock; no other method here does.
     */
    private final Object mLock = new Object();
    /**
     * Decides whether a footer slot is counted in getItemCount and typed FOOTER at the last
     * position.
     */
    private boolean hasLoadMore = false;
    protected LoadMoreInterface loadMoreView;
    /**
     * Only used to hide the footer once loading has ended; if it is null, that check is skipped.
     */
    private LinearLayoutManager linearLayoutManager;

    private OnReloadListener onReloadListener;
    private OnLoadMoreListener onLoadMoreListener;
    private OnItemClickListener onItemClickListener;
    private OnItemLongClickListener onItemLongClickListener;

    private View headerView = null;
    /**
     * This is the itemView of the most recently created footer holder, which reveal and remove act
     * on. It stays null until a footer holder exists.
     */
    private View loadMoreItemView = null;
    /**
     * The one-argument onCreateViewHolder gets no view type, so subclasses read the requested type
     * here.
     */
    protected int creatingViewType;
    private boolean hasHeader = false;
    /**
     * When false, an empty data list makes getItemCount return 0, so neither the header nor the
     * footer is shown.
     */
    private boolean loadOnEmpty = false;

    public RecyclerAdapter(Context context) {

        // This runs before the subclass's field initializers, so an implementation cannot rely on
        // its own fields yet.
        loadMoreView = createLoadMoreView(context);
    }

    /**
     * Creates the load-more footer state holder.
     */
    protected abstract LoadMoreInterface createLoadMoreView(Context context);

    /**
     * getItemViewType only ever returns NORMAL, HEADER or FOOTER; any other type reaching
     * onCreateViewHolder goes to the one-argument overload.
     */
    public static class VIEW_TYPES {
        public static final int NORMAL = 0;
        public static final int HEADER = 1;
        public static final int FOOTER = 2;
        public static final int EXPAND = 3;
    }

    /**
     * These values are compared against mEmptyViewPolicy in detectDispatchLoadMoreDisplay.
     */
    public static class EmptyType {
        public static final int EMPTY_KEEP_HEADER_AND_LOARMORE = 1;
        public static final int EMPTY_KEEP_HEADER = 2;
        public static final int EMPTY_CLEAR_ALL = 3;
        public static final int EMPTY_SHOW_LOADMORE_ONLY = 4;
    }

    public boolean hasHeaderView() {
        return hasHeader;
    }

    public void setHasHeaderView(boolean has_header) {
        hasHeader = has_header;
    }

    public final boolean enableLoadMore() {
        return hasLoadMore;
    }

    /**
     * This does not notify, yet it changes getItemCount and the view types, so the caller must
     * refresh the list.
     */
    public final void enableLoadMore(boolean enable) {
        hasLoadMore = enable;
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
        VH viewHolder = null;
        if (viewType == VIEW_TYPES.FOOTER) {
            viewHolder = createFooterHolder(parent);
            // Recording the footer view here lets reveal and remove calls made later reach the
            // live footer.
            loadMoreItemView = viewHolder.itemView;

            if (hasLoadMore) {
                revealDispatchLoadMoreView();
            }
        } else if (viewType == VIEW_TYPES.HEADER) {
            viewHolder = createHeaderHolder(parent);
        } else {
            creatingViewType = viewType;
            viewHolder = onCreateViewHolder(parent);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        // With a header, adapter position 3 binds data index 2.
        final int bindPos = hasHeaderView() ? position - 1 : position;
        final int viewType = getItemViewType(position);
        // The listeners are reattached on every bind so that they capture the viewType of this
        // binding.
        holder.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (viewType == VIEW_TYPES.NORMAL) {
                    // The position is read at click time rather than using bindPos, because the
                    // item may have moved since it was bound. NO_POSITION means the holder is no
                    // longer bound to an item.
                    if (onItemClickListener != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                        onItemClickListener.onItemClick(dataPosition(holder));
                    }
                } else if (viewType == VIEW_TYPES.FOOTER) {
                    // Tapping the footer retries only after a failure. The state is set to LOADING
                    // first so that a rebind does not also fire loadMore.
                    if (loadMoreView.getState() == LoadMoreInterface.FAILED) {
                        loadMoreView.setState(LoadMoreInterface.LOADING);
                        if (onReloadListener != null) {
                            onReloadListener.onReload();
                        }
                    }
                }
            }

        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (viewType == VIEW_TYPES.NORMAL) {
                    if (onItemLongClickListener != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                        onItemLongClickListener.onItemLongClick(dataPosition(holder));
                        return true;
                    }
                }
                return false;
            }
        });

        if (viewType == VIEW_TYPES.FOOTER) {
            if (enableLoadMore()) {
                // loadMore is fired only from SUCCESS or another state outside LOADING, FAILED and
                // NO_MORE. Setting LOADING before the call stops repeated footer binds during one
                // load from requesting twice.
                if (onLoadMoreListener != null && loadMoreView.getState() != LoadMoreInterface.NO_MORE
                        && loadMoreView.getState() != LoadMoreInterface.FAILED
                        && loadMoreView.getState() != LoadMoreInterface.LOADING) {
                    loadMoreView.setState(LoadMoreInterface.LOADING);
                    onLoadMoreListener.loadMore();
                }
                revealDispatchLoadMoreView();

                // with no more data, hide the footer while the first item is fully visible
                if (loadMoreView.getState() == LoadMoreInterface.NO_MORE) {
                    // The footer is hidden only if the first completely visible position is 0; in
                    // every other case it stays visible from the reveal above.
                    if (linearLayoutManager != null) {
                        int firstVisiblePos = linearLayoutManager.findFirstCompletelyVisibleItemPosition();
                        if (firstVisiblePos == 0) {
                            removeDispatchLoadMoreView();
                        }
                    }
                }
            }
        } else if (viewType == VIEW_TYPES.NORMAL) {
            bindData(holder, bindPos);
        } else if (viewType == VIEW_TYPES.HEADER) {
            // getItemViewType already returns HEADER only when hasHeader is set, so this check is
            // a second guard.
            if (hasHeader) {
                bindHeader(holder);
            }
        }
    }


    /**
     * This is a hook that does nothing by default; subclasses override it to fill the header.
     */
    public void bindHeader(VH holder) {
    }

    /**
     * The footer moves between these states. A bind moves it to LOADING from any state other than
     * the blocking ones, a tap moves it from FAILED to LOADING, and NO_MORE stops all loading.
     */
    public interface LoadMoreInterface {
        int LOADING = 1;
        int SUCCESS = 2;
        int FAILED = 3;
        int NO_MORE = 4;

        int getState();

        void setState(int state);


    }

    public interface OnReloadListener {
        public void onReload();
    }

    public interface OnLoadMoreListener {
        public void loadMore();
    }

    public interface OnItemClickListener {
        public void onItemClick(int position);
    }

    public interface OnItemLongClickListener {
        public void onItemLongClick(int position);
    }

    abstract public VH onCreateViewHolder(ViewGroup parent);

    abstract public VH createFooterHolder(ViewGroup parent);

    abstract public VH createHeaderHolder(ViewGroup parent);

    public abstract void bindData(VH holder, int position);

    /**
     * Example with a header, load-more and 3 items: the count is 5, so position 0 is HEADER,
     * positions 1 to 3 are NORMAL and position 4 is FOOTER. With empty data, position 0 is the
     * header if there is one, otherwise the footer, and position 1 is the footer.
     */
    @Override
    public int getItemViewType(int position) {
        if (getAdapterItemCount() <= 0) {
            if (position == 0) {
                if (hasHeaderView()) {
                    return VIEW_TYPES.HEADER;
                } else if (enableLoadMore()) {
                    return VIEW_TYPES.FOOTER;
                }
            } else if (position == 1) {
                if (enableLoadMore()) {
                    return VIEW_TYPES.FOOTER;
                }
            }
        } else if (getAdapterItemCount() > 0) {
            int lastPosition = getItemCount() - 1;
            // The footer check comes first. This matters if the last position is also 0, which
            // only happens when there is no header.
            if (position == lastPosition && enableLoadMore()) {
                return VIEW_TYPES.FOOTER;
            } else {
                if (position == 0) {
                    if (hasHeaderView()) {
                        return VIEW_TYPES.HEADER;
                    }
                }
            }
        }

        return VIEW_TYPES.NORMAL;
    }

    abstract public int getAdapterItemCount();

    @Override
    public int getItemCount() {
        // Example: with 0 items, loadOnEmpty true, a header and load-more, the count is 2. With
        // loadOnEmpty false the count is 0.
        return (!loadOnEmpty && getAdapterItemCount() == 0) ? 0 : (getAdapterItemCount() + totalAdditionalItems());
    }

    public int getAdditionalItems() {
        return totalAdditionalItems();
    }

    private int totalAdditionalItems() {
        int count = 0;
        if (hasHeaderView()) count++;
        if (enableLoadMore()) count++;

        return count;
    }

    /**
     * The adapter position is read live, so it reflects moves made since the item was bound.
     */
    private int dataPosition(RecyclerView.ViewHolder holder) {
        int adapterPos = holder.getAdapterPosition();
        return hasHeaderView() ? adapterPos - 1 : adapterPos;
    }

    /**
     * This takes adapter positions and converts them to list indices, refusing any swap that
     * involves the header (index -1) or the footer (index equal to the data count). Example with a
     * header: adapter positions 1 and 3 swap list items 0 and 2. It does not notify the adapter.
     */
    public void swapItemByPosition(List<?> list, int fromPos, int toPos) {
        if (hasHeaderView()) {
            fromPos -= 1;
            toPos -= 1;
        }
        if ((enableLoadMore() && toPos == getAdapterItemCount())
                || (hasHeaderView() && toPos == -1)
                || (hasHeaderView() && fromPos == -1)
                || (enableLoadMore() && fromPos == getAdapterItemCount())) {
            return;
        }
        Collections.swap(list, fromPos, toPos);
    }

    /**
     * Inserts the object into the list at the given position.
     *
     * @param object The object to insert.
     */
    public final <T> void insert(List<T> list, T object, int position) {

        // position is a list index; the notification adds one for the header. When the list now
        // has exactly one item, a full refresh is sent instead, because the header and footer may
        // appear for the first time.
        list.add(position, object);
        int pos = position;
        if (hasHeaderView()) pos += 1;
        if (list.size() == 1) {
            notifyDataSetChanged();
        } else {
            notifyItemInserted(pos);
        }
    }

    /**
     * Appends insertData to the end of originalList. pos is taken before the append as the old
     * count minus the footer, which is the adapter index of the first new item. Example: with a
     * header, a footer and 4 items, the count is 6 and pos is 5.
     */
    public final <T> void add(List<T> insertData, List<T> originalList) {
        try {
            Iterator<T> iterator = insertData.iterator();
            int pos = getItemCount();
            if (enableLoadMore()) pos -= 1;
            synchronized (mLock) {
                while (iterator.hasNext()) {
                    originalList.add(originalList.size(), iterator.next());
                }

            }
            // If the list was empty before, pos may be -1 (a count of 0 minus the footer), so a
            // full refresh is used instead.
            if (originalList.size() == insertData.size()) {
                notifyDataSetChanged();
            } else {
                if (insertData.size() == 1) {
                    notifyItemInserted(pos);
                } else if (insertData.size() > 1) {
                    notifyItemRangeInserted(pos, insertData.size());
                }
            }

            if (hasLoadMore) {
                revealDispatchLoadMoreView();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This selects a branch in detectDispatchLoadMoreDisplay by matching EmptyType values.
     */
    private int mEmptyViewPolicy;

    /**
     * See if the footerview should remove or add back
     *
     * @param data_size_before_remove
     * @param display_size_before_remove the size include footerview
     * @return
     */
    protected boolean detectDispatchLoadMoreDisplay(int data_size_before_remove, int display_size_before_remove) {
        if (data_size_before_remove == 0) {
            if (display_size_before_remove == 2) {
                if (mEmptyViewPolicy == EmptyType.EMPTY_KEEP_HEADER_AND_LOARMORE) {
                    ;
                } else if (mEmptyViewPolicy == EmptyType.EMPTY_KEEP_HEADER) {
                    removeDispatchLoadMoreView();
                } else if (mEmptyViewPolicy == EmptyType.EMPTY_CLEAR_ALL) {
                    removeDispatchLoadMoreView();
                }
            } else if (display_size_before_remove == 1) {
                if (mEmptyViewPolicy == EmptyType.EMPTY_KEEP_HEADER_AND_LOARMORE) {
                    ;
                } else if (mEmptyViewPolicy == EmptyType.EMPTY_KEEP_HEADER) {
                    removeDispatchLoadMoreView();
                } else if (mEmptyViewPolicy == EmptyType.EMPTY_CLEAR_ALL) {
                    removeDispatchLoadMoreView();
                }
                return true;
            } else if (display_size_before_remove == 0) {
                if (mEmptyViewPolicy == EmptyType.EMPTY_KEEP_HEADER_AND_LOARMORE) {
                    //hide footerview
                    notifyDataSetChanged();
                } else if (mEmptyViewPolicy == EmptyType.EMPTY_KEEP_HEADER) {
                    //hide footerview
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
        // A hidden footer still takes up its adapter position, because visibility does not change
        // getItemCount. Before any footer holder exists this call does nothing.
        if (loadMoreItemView != null && loadMoreItemView.getVisibility() != View.VISIBLE) {
            loadMoreItemView.setVisibility(View.VISIBLE);
        }
    }

    protected void removeDispatchLoadMoreView() {
        if (loadMoreItemView != null && loadMoreItemView.getVisibility() != View.GONE) {
            loadMoreItemView.setVisibility(View.GONE);
        }
    }

    /**
     * Without this, a footer showing NO_MORE is never hidden on bind.
     */
    public void setLinearLayoutManager(LinearLayoutManager linearLayoutManager) {
        this.linearLayoutManager = linearLayoutManager;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener;
    }

    public void setOnReloadListener(OnReloadListener onReloadListener) {
        this.onReloadListener = onReloadListener;
    }


    public OnItemClickListener getOnItemClickListener() {
        return this.onItemClickListener;
    }

    /**
     * Setting SUCCESS unblocks the footer, so its next bind can fire loadMore again.
     */
    public void resetLoadingState() {
        loadMoreView.setState(LoadMoreInterface.SUCCESS);
    }
}
