/*
 * Lists question items from QaData as cards whose width is fixed to 83% of the screen width and
 * whose title is the question text. onCreateViewHolder inflates the card layout and looks up its
 * views once. onBindData takes the item from the base adapter's getItem and sizes and fills the
 * card.
 */
package com.jalrarix.library.ui.adapter;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrarix.library.R;
import com.jalrarix.taofang.net.model.QaData;

public class FbsRequestRmwdAdapter extends NormalRecyclerAdapter<QaData.QaItem, FbsRequestRmwdAdapter.FbsRequestDetailIssuesViewHolder> {

    private Context mContext;

    public FbsRequestRmwdAdapter(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    public void onBindData(FbsRequestDetailIssuesViewHolder holder, int position) {
        QaData.QaItem qa = getItem(position);
        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
        // The cast holds only while card_view is the item's root inside the RecyclerView, since
        // only then are its params RecyclerView.LayoutParams.
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.card_view.getLayoutParams();
        // On a 1080 px wide screen, 1080 × 0.83 = 896.4, which is truncated to 896 px.
        layoutParams.width = (int) (dm.widthPixels * 0.83);
        holder.card_view.setLayoutParams(layoutParams);
        holder.vTitle.setText(qa.getQuestion());
    }

    @Override
    public FbsRequestDetailIssuesViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, so the root gets layout params from the
        // RecyclerView.
        View view = inflater.inflate(R.layout.item_fbs_request_issues_item, parent, false);
        return new FbsRequestDetailIssuesViewHolder(view);
    }

    class FbsRequestDetailIssuesViewHolder extends RecyclerView.ViewHolder {

        TextView vTitle;
        LinearLayout card_view;

        FbsRequestDetailIssuesViewHolder(View itemView) {
            super(itemView);
            vTitle = (TextView) itemView.findViewById(R.id.tv_title);
            card_view = (LinearLayout) itemView.findViewById(R.id.card_view);
        }
    }
}
