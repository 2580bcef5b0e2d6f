/*
 * Shows AssociateKeyword search suggestions as rows of fragment_search_result_list_item, each with
 * a name line and a location line. getView inflates a row once and caches its child views in a
 * TopCommentViewHolder stored as the view's tag, so recycled rows are rebound without new lookups.
 * Two listener interfaces let callers register one callback for a selected search key and another
 * for a clicked keyword; the setters only store them.
 */
package com.jalrarix.news.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrarix.core.adapter.BaseListAdapter;
import com.jalrarix.library.R;
import com.jalrarix.newhouse.model.AssociateKeyword;

public class InteractiveTopicNewhouseSearchAdapter extends BaseListAdapter<AssociateKeyword> {

    private static final String TAG = "ResultListAdapter";
    private static final boolean DEBUG = false;
    private LayoutInflater inflater;
    private SearchRelationListener mSearchRelationListener;
    private OnSearchItemClickListener mOnItemClickListener;

    public interface SearchRelationListener {
        void onSearchSelect(String key);
    }

    public void setSearchStatusListener(SearchRelationListener listener){
        this.mSearchRelationListener = listener;
    }

    public interface OnSearchItemClickListener{
        void onSearchItemClick(AssociateKeyword tag);
    }

    public void setOnItemClickListener(OnSearchItemClickListener listener){
        this.mOnItemClickListener = listener;
    }

    /**
     * Holds the looked-up children of one row; it lives in the row's tag and is read back when the
     * row is reused.
     */
    public class TopCommentViewHolder{
        TextView name;
        TextView location;
        TextView tvNoRelationResult;
        ImageView ivarrow;
        RelativeLayout llRelationResult;
    }

    public InteractiveTopicNewhouseSearchAdapter(Context context) {
        super(context);
        inflater = LayoutInflater.from(context);
    }


    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        TopCommentViewHolder viewHolder;
        // A null view means the list has no row to recycle, so the layout is inflated and its
        // children are looked up once here.
        if (view == null){
            view = inflater.inflate(R.layout.fragment_search_result_list_item, null);
            viewHolder = new TopCommentViewHolder();
            viewHolder.name = view.findViewById(R.id.fragment_search_result_list_item_name);
            viewHolder.location = view.findViewById(R.id.fragment_search_result_list_item_location);
            viewHolder.tvNoRelationResult = view.findViewById(R.id.tvNoRelationResult);
            viewHolder.ivarrow = view.findViewById(R.id.ivarrow);
            viewHolder.llRelationResult = view.findViewById(R.id.llRelationResult);

            view.setTag(viewHolder);
        }else{
            // A recycled row already carries its holder as a tag, set when it was first inflated.
            viewHolder = (TopCommentViewHolder) view.getTag();
        }
        // The arrow is set visible on every bind, whatever the item holds.
        viewHolder.ivarrow.setVisibility(View.VISIBLE);

        AssociateKeyword searchtag = getItem(i);
        // A null item or an empty field leaves the row's text blank, because each field is reset
        // to blank first.
        viewHolder.name.setText("");
        viewHolder.location.setText("");
        if (searchtag != null) {
            if (!TextUtils.isEmpty(searchtag.getName()))
                viewHolder.name.setText(searchtag.getName());
            // A non-empty location replaces the blank; otherwise the location stays blank.
            if (!TextUtils.isEmpty(searchtag.getLocation()))
            viewHolder.location.setText(searchtag.getLocation());
            else
                viewHolder.location.setText("");
        }
        return view;
    }
}
