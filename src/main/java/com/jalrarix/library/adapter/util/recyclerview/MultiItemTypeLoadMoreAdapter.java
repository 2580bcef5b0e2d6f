/*
 * Adds a load-more footer row to the multi-type adapter. A FootBean marker is appended to the data
 * list and matched by FooterItem. Binding FooterItem posts one load request and shows either
 * progress or end text. The loading flag blocks repeat requests until
 * notifyDataWithFooterSetChanged re-adds the marker, refreshes the view and clears the flag, while
 * getDatas strips the marker so callers see only their own items.
 */
package com.jalrarix.library.adapter.util.recyclerview;

import android.content.Context;

import com.jalrarix.library.R;
import com.jalrarix.library.adapter.util.recyclerview.base.ItemViewDelegate;
import com.jalrarix.library.adapter.util.recyclerview.base.ViewHolder;

import java.util.List;

public class MultiItemTypeLoadMoreAdapter<T> extends MultiItemTypeAdapter<T> {
    public static final int DEFAULT_LOAD_MORE_VIEW_ID = R.layout.layout_load_more;
    /**
     * Set when a request is posted and cleared only by notifyDataWithFooterSetChanged, so
     * rebinding the footer in the meantime requests nothing.
     */
    private boolean loading;

    class FooterItem implements ItemViewDelegate {
        int loadMoreLayoutId;

        public FooterItem(int loadMoreLayoutId) {
            this.loadMoreLayoutId = loadMoreLayoutId;
        }

        @Override
        public int getItemViewLayoutId() {
            return loadMoreLayoutId;
        }

        @Override
        public boolean isForViewType(Object item, int position) {
            return item instanceof FootBean;
        }

        @Override
        public void convert(ViewHolder holder, Object o, int position) {
            if (loadMoreEnable && !loading && onLoadMoreListener != null) {
                // Posted to the row's view, so the listener runs after this bind pass instead of
                // inside it.
                holder.getConvertView().post(() -> onLoadMoreListener.onLoadmore());
                // Set at once, so a second bind before the posted call runs cannot queue another
                // request.
                loading = true;
            }
            // Only the built-in layout is known to hold these two ids, so custom layouts are
            // filled in through onLoadMoreConvertListener.
            if (loadMoreLayoutId == DEFAULT_LOAD_MORE_VIEW_ID) {
                holder.setVisible(R.id.load_more_progress, loadMoreEnable);
                holder.setText(R.id.load_more_text, loadMoreEnable ? "加载中..." : "已经到底啦");
            }
            if (onLoadMoreConvertListener != null) {
                onLoadMoreConvertListener.onConvert(holder, loadMoreEnable);
            }

        }
    }

    OnLoadMoreListener onLoadMoreListener;
    OnLoadMoreConvertListener onLoadMoreConvertListener;

    /**
     * Off by default: the footer shows end text and makes no request until setLoadMoreEnable(true)
     * is called.
     */
    private boolean loadMoreEnable = false;

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    public MultiItemTypeLoadMoreAdapter(Context context, List<T> datas) {
        super(context, datas);
        addItemViewDelegate(new FooterItem(DEFAULT_LOAD_MORE_VIEW_ID));
        // A null or empty list gets no marker, so an empty adapter shows no footer.
        addFooter(datas);
    }

    public MultiItemTypeLoadMoreAdapter(Context context, List<T> datas, int loadMoreLayoutId) {
        super(context, datas);
        // A layout id of 0 falls back to the default footer layout.
        addItemViewDelegate(new FooterItem(loadMoreLayoutId == 0 ? DEFAULT_LOAD_MORE_VIEW_ID : loadMoreLayoutId));
        addFooter(datas);
    }

    @Override
    public List<T> getDatas() {
        // Removes the footer marker from the backing list itself, so callers see only their items,
        // and tells the view its row is gone. notifyDataWithFooterSetChanged re-adds it at the end.
        int footer = super.getDatas().indexOf(new FootBean());
        if (footer >= 0) {
            super.getDatas().remove(footer);
            notifyItemRemoved(footer);
        }
        return super.getDatas();
    }


    public void notifyDataWithFooterSetChanged() {
        // getDatas first removes the old marker, so after new items are added the single marker
        // goes back at the end.
        addFooter(getDatas());
        notifyDataSetChanged();
        loading = false;
    }

    private void addFooter(List<T> datas) {
        // Skips null lists, empty lists and lists that already hold a marker.
        if (datas != null && datas.size() > 0 && !datas.contains(new FootBean())) {
            // added reflectively since FootBean is not a T; lists that reject adds are left as they are
            try {
                datas.getClass().getMethod("add", Object.class).invoke(datas, new FootBean());
            } catch (Exception e) {

            }
        }

    }


    public void setLoadMoreEnable(boolean loadMoreEnable) {
        this.loadMoreEnable = loadMoreEnable;
    }


    public interface OnLoadMoreListener {
        void onLoadmore();
    }

    public interface OnLoadMoreConvertListener {
        void onConvert(ViewHolder holder, boolean loadMoreEnable);
    }

    /**
     * Every FootBean equals every other, so a fresh instance finds the marker through indexOf and
     * contains.
     */
    static class FootBean {
        @Override
        public boolean equals(Object o) {
            return o instanceof FootBean;
        }

        @Override
        public int hashCode() {
            return 0;
        }
    }

}
