/*
 * A RecyclerView header holder that shows a row of QA tags, a "more" bar that expands or collapses
 * that row, and an empty-state panel. Tag taps are forwarded as FbsQaTagNew objects to the
 * FbsProxyHeader. setData supplies the tags and the current tag id, and the adapter marks the
 * matching tag as selected. The visibility setters post their change to the view's message queue
 * instead of applying it at once.
 */
package com.jalrarix.library.ui.fangboshi;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrarix.library.R;
import com.jalrarix.library.ui.adapter.CommonRecyclerAdapter;
import com.jalrarix.library.ui.views.flowlayout.FlowLayout;
import com.jalrarix.library.ui.views.flowlayout.TagAdapter;
import com.jalrarix.library.ui.views.flowlayout.TagFlowLayout;
import com.jalrarix.newhouse.model.FbsQaTag;

import java.util.List;

public class FbsQaListHeader extends CommonRecyclerAdapter.CommonViewHolder {

    /**
     * Receives tag clicks; if it is null, taps are consumed but have no effect.
     */
    private FbsProxyHeader headerProxy;
    private View nodata_layout;
    private LinearLayout layout_flowlayout, layout_more;
    ;
    private TagFlowLayout mFlowLayout;
    private TagAdapter tagAdapter;
    private ImageView iv_more;
    /**
     * Id of the tag that should show as selected; setData stores "0" when it is given an empty id.
     */
    private String currentTagId;

    public FbsQaListHeader(View itemView, FbsProxyHeader headerProxy) {
        super(itemView);
        this.headerProxy = headerProxy;
        initView();
    }

    private void initView() {
        layout_flowlayout = itemView.findViewById(R.id.layout_flowlayout);
        mFlowLayout = (TagFlowLayout) itemView.findViewById(R.id.id_flowlayout);
        layout_more = itemView.findViewById(R.id.layout_more);
        iv_more = itemView.findViewById(R.id.iv_more);
        nodata_layout = itemView.findViewById(R.id.nodata_layout);
        ((TextView) nodata_layout.findViewById(R.id.tv_nodata)).setText("暂无内容");
        layout_more.setOnClickListener(v -> {
            // Expanding removes the line limit and shows the up arrow; collapsing restores the
            // limit and the down arrow.
            if (mFlowLayout.getmIsExpandMore()) {
                mFlowLayout.setmIsExpandMore(false);
                mFlowLayout.setIsLimitLine(true);
                iv_more.setImageResource(R.drawable.icon_fbs_down);
            } else {
                mFlowLayout.setmIsExpandMore(true);
                mFlowLayout.setIsLimitLine(false);
                iv_more.setImageResource(R.drawable.icon_fbs_up);
            }
        });
        // The flow layout fires this when its tags overflow the limited lines. Only then does the
        // "more" bar appear, in its collapsed state.
        mFlowLayout.setOnShowMoreIconListener(() -> {
            iv_more.setImageResource(R.drawable.icon_fbs_down);
            layout_more.setVisibility(View.VISIBLE);
        });
        if (tagAdapter == null) {
            tagAdapter = createTagAdapter();
            mFlowLayout.setAdapter(tagAdapter);
        } else {
            mFlowLayout.setAdapter(tagAdapter);
            if (tagAdapter.getCount() == 0) {
                layout_flowlayout.setVisibility(View.GONE);
            } else {
                layout_flowlayout.setVisibility(View.VISIBLE);
            }
        }
        mFlowLayout.setOnTagClickListener((view, position, parent) -> {
            // The instanceof check also rejects a null item. Returning true marks the click as
            // consumed.
            if (headerProxy != null && tagAdapter != null && tagAdapter.getItem(position) instanceof FbsQaTag.FbsQaTagNew) {
                FbsQaTag.FbsQaTagNew tag = (FbsQaTag.FbsQaTagNew) tagAdapter.getItem(position);
                headerProxy.onClickTagView(tag);
            }
            return true;
        });

        mFlowLayout.setOnSelectListener(selectPosSet -> {
        });


    }

    private TagAdapter createTagAdapter() {
        // The new adapter is assigned to the field as well as returned.
        tagAdapter = new TagAdapter<FbsQaTag.FbsQaTagNew>(itemView.getContext()) {
            @Override
            public View getView(FlowLayout parent, int position, FbsQaTag.FbsQaTagNew tag) {
                TextView view = (TextView) inflater.inflate(R.layout.flowlayout_tv_item, mFlowLayout, false);
                view.setText(tag.getName());
                return view;
            }

            @Override
            public boolean setSelected(int position, FbsQaTag.FbsQaTagNew tag) {
                // Without an id, the first tag is selected; otherwise a tag is selected by
                // matching id. Because setData turns an empty id into "0", calling setData(tags,
                // null) selects the tag whose id is "0", not necessarily position 0.
                if (TextUtils.isEmpty(currentTagId)) {
                    return position == 0;
                } else {
                    return currentTagId.equals(tag.getId());
                }

            }
        };
        return tagAdapter;
    }

    public void setData(List<FbsQaTag.FbsQaTagNew> tagList, String currentTagId) {
        // When there is nothing to show, the row is hidden and the old currentTagId is left
        // unchanged.
        if (tagList == null || tagList.isEmpty() || tagAdapter == null) {
            layout_flowlayout.setVisibility(View.GONE);
        } else {
            layout_flowlayout.setVisibility(View.VISIBLE);
            this.currentTagId = TextUtils.isEmpty(currentTagId) ? "0" : currentTagId;
            // Any pre-checked entries left from earlier data are emptied before the new tags are
            // set.
            if (tagAdapter.getPreCheckedList() != null && !tagAdapter.getPreCheckedList().isEmpty()) {
                tagAdapter.getPreCheckedList().clear();
            }
            tagAdapter.setData(tagList);
            // The flow layout is redrawn from the new tags, with setSelected applied against the
            // currentTagId just stored.
            tagAdapter.notifyDataChanged();
        }
    }

    public void setHeaderViewGone() {
        // Posting defers the change to the view's message queue, so it runs after the work in
        // progress on the UI thread.
        itemView.post(() -> itemView.setVisibility(View.GONE));
    }

    public void setHeaderViewVisible() {
        itemView.post(() -> itemView.setVisibility(View.VISIBLE));
    }

    public void setNoDataViewVisible() {
        nodata_layout.post(() -> nodata_layout.setVisibility(View.VISIBLE));
    }

    public void setNoDataViewGone() {
        nodata_layout.post(() -> nodata_layout.setVisibility(View.GONE));
    }

}
