/*
 * Binds comment floor items into a RecyclerView list with paging support. Items are appended
 * through add, which copies them into dataList under a lock and then picks a notify call by how
 * many were added; clear empties the list. onBindData fills the name, the question text and two
 * flags. getTotalPage derives a page count from the item count and pageSize, and getCategory and
 * channel stand apart from the binding.
 */
package com.jalrarix.news.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalrarix.core.constant.CorePreferences;
import com.jalrarix.library.ui.adapter.CommonRecyclerAdapter;
import com.jalrarix.library.ui.adapter.NormalRecyclerAdapter;
import com.jalrarix.newhouse.model.NewsCommentFloors;
import com.jalrarix.news.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DoctorFangRequestAdapter extends NormalRecyclerAdapter<NewsCommentFloors, DoctorFangRequestAdapter.RewardViewHolder> {

    private int channel;

    public DoctorFangRequestAdapter(Context context) {
        super(context);
        // onCreateViewHolder inflates rows with this inflater, so it must be set before any holder
        // is created.
        inflater = LayoutInflater.from(context);

        // This runs after the field initializer at the bottom of the class. The value stored here,
        // passed through the clamp in setPageSize, is therefore the one that holds.
        setPageSize(CorePreferences.avgpage);
    }

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    /*
     * Non-positive values are stored as 0.
     * @param pageSize
     */
    public void setPageSize(int pageSize) {
        if (pageSize <= 0)
            this.pageSize = 0;
        else
            this.pageSize = pageSize;
    }

    public int getPageSize() {
        return pageSize;
    }

    /**
     * An empty list gives 0 pages even when pageSize is 0, because the item count is checked
     * first.
     */
    public int getTotalPage() {
        if (getItemCount() == 0)
            return 0;
        if (getPageSize() == 0)
            return 1;
        // Rounds up. For example, 25 items at a page size of 10 gives 3 pages. A page size of 0,
        // which setPageSize stores for non-positive input, counts all items as one page.
        return (getItemCount() % getPageSize() == 0 ? true : false) ? getItemCount() / getPageSize() : getItemCount() / getPageSize() + 1;
    }

    /**
     * Binds the item at the given position to the view holder.
     *
     * @param viewHolder The holder whose views are filled
     * @param position   The position of the item in the list
     */
    @Override
    public void onBindData(RewardViewHolder viewHolder, int position) {
        NewsCommentFloors newsCommentFloors = getItem(position);

        // A null or empty name falls back to a fixed label.
        if (TextUtils.isEmpty(newsCommentFloors.getUname())) {
            viewHolder.requestName.setText("365网友");
        } else {
            viewHolder.requestName.setText(newsCommentFloors.getUname());
        }
        viewHolder.requestContent.setText(newsCommentFloors.getAsk());
        // Comparing from the literal side means a null n_reply just hides the badge. Each flag
        // sets both visibilities because holders are recycled between items.
        if ("1".equals(newsCommentFloors.getN_reply())) {
            viewHolder.tvOfficail.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tvOfficail.setVisibility(View.GONE);
        }
        
        if (newsCommentFloors.isTop()){
            viewHolder.img_zhi_ding.setVisibility(View.VISIBLE);
        } else {
            viewHolder.img_zhi_ding.setVisibility(View.GONE);
        }
    }

    @Override
    public RewardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false gives the row the parent's layout params,
        // while RecyclerView attaches the row itself.
        View view = inflater.inflate(R.layout.item_brillent_request_new, parent, false);
        return new RewardViewHolder(view);
    }

    /**
     * Empties dataList in place, or creates it when null. It sends no change notification itself.
     */
    public void clear() {
        if (dataList == null)
            dataList = new ArrayList();
        else
            dataList.clear();
    }

    public void add(List<NewsCommentFloors> list) {
        if (dataList == null)
            dataList = new ArrayList();

        // dataList is created before the null check, so it exists afterwards even when nothing is
        // added.
        if (list == null)
            return;

        add(list, dataList);
    }

    static class RewardViewHolder extends CommonRecyclerAdapter.CommonViewHolder {
        TextView requestName;
        TextView requestContent;
        private TextView tvOfficail;
        private View img_zhi_ding;


        RewardViewHolder(View view) {
            super(view);
            requestName = (TextView) view.findViewById(R.id.requseter_name);
            requestContent = (TextView) view.findViewById(R.id.requset_content);
            tvOfficail = (TextView) view.findViewById(R.id.tv_officail);
            img_zhi_ding = view.findViewById(R.id.img_zhi_ding);
        }
    }

    /**
     * Appends every element of source to the end of list, then notifies. index is read from
     * getItemCount() before appending, marking where the new rows start. If list now holds as many
     * elements as source, list was empty and the whole set is refreshed. Otherwise one element
     * gives notifyItemInserted, and several give a range insert, e.g. 3 added after 10 rows start
     * at 10. Exceptions, such as a null source, are caught and printed.
     */
    public final <T> void add(List<T> source, List<T> list) {
        try {
            Iterator<T> iterator = source.iterator();
            int index = getItemCount();
            // Only the appending is guarded by mLock; the notify calls run outside it.
            synchronized (mLock) {
                while (iterator.hasNext()) {
                    list.add(list.size(), iterator.next());
                }
            }
            if (list.size() == source.size()) {
                notifyDataSetChanged();
            } else if (source.size() == 1) {
                notifyItemInserted(index);
            } else if (source.size() > 1) {
                notifyItemRangeInserted(index, source.size());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private final Object mLock = new Object();

    /**
     * Maps ask types 1 to 4 to their own labels. Type 5 and any other value share the last label,
     * so the result is never null.
     */
    public String getCategory(int asktype) {
        String category;
        switch (asktype) {
            case 1:
                category = "户型";
                break;
            case 2:
                category = "价格";
                break;
            case 3:
                category = "区位";
                break;
            case 4:
                category = "配置";
                break;
            case 5:
                category = "其他";
                break;
            default:
                category = "其他";
                break;
        }
        return category;
    }

    /**
     * The constructor's setPageSize call overwrites this initial value.
     */
    private int pageSize = CorePreferences.avgpage;
}
