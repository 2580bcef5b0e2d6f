/*
 * Builds rows for a sectioned forum list on a ListView-style base adapter. Each row shows a
 * forum's name, thread count and favorite button, and can show a section header above it. initView
 * reuses a recycled view through the ViewHolder kept in its tag and fills it from the
 * SectionListItem at the position. It returns a SectionView holding the row, plus the header text
 * view when a header is shown. One favorite listener, set by the caller, receives taps and reads
 * the row position from the button's tag.
 */
package com.jalrarix.library.ui.community.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrarix.common.util.StringUtils;
import com.jalrarix.core.view.pinned.BaseSectionListAdapter;
import com.jalrarix.core.view.pinned.SectionListItem;
import com.jalrarix.library.R;
import com.jalrarix.taofang.net.model.CommunityForum;

public class ModuleSectionAdapter extends BaseSectionListAdapter {
    public ModuleSectionAdapter(Context context) {
        super(context);
    }

    @Override
    public SectionView initView(int position, View v, ViewGroup parent, boolean isDisplaySection) {
        SectionView sectionView = new SectionView();
        ViewHolder holder;
        // A null view means there is nothing to recycle, so the row is inflated and its looked-up
        // views are cached in the tag. Otherwise the cached holder is reused.
        if (v == null) {
            v = inflater.inflate(R.layout.item_module_section_list, parent, false);
            holder = new ViewHolder();
            holder.headerParent = (LinearLayout) v.findViewById(R.id.item_header_parent);
            holder.headerText = (TextView) v.findViewById(R.id.item_header_text);
            holder.module_title = (TextView) v.findViewById(R.id.module_title);
            holder.post_num = (TextView) v.findViewById(R.id.post_num);
            holder.ico_chose = (ImageButton) v.findViewById(R.id.ico_chose);
            holder.headerDivider = v.findViewById(R.id.header_divider);
            holder.divider = v.findViewById(R.id.divider);
            v.setTag(holder);
        } else {
            holder = (ViewHolder) v.getTag();
        }
        // The first row hides the divider above its header, and every later row shows it.
        if (position == 0) {
            holder.headerDivider.setVisibility(View.GONE);
        } else {
            holder.headerDivider.setVisibility(View.VISIBLE);
        }

        SectionListItem sectionListItem = getItem(position);
        CommunityForum forum = (CommunityForum) sectionListItem.item;
        // The divider is reset to visible first, so a row whose forum is null still shows it,
        // whatever the recycled view last had.
        holder.divider.setVisibility(View.VISIBLE);
        if (forum != null) {
            if ("1".equals(forum.getFav())) {
                holder.ico_chose.setSelected(true);
            } else {
                holder.ico_chose.setSelected(false);
            }

            holder.module_title.setText(forum.getForumname());
            holder.post_num.setText("帖子：" + forum.getThreadcount());
            // The header text is set even when the header stays hidden. The section label is
            // upper-cased and trimmed, so " b " shows as "B".
            holder.headerText.setText(sectionListItem.section.toUpperCase().trim());
            // A header appears only when the base asks to display the section and the label is not
            // blank. In that case the row's own divider is hidden and the header view is returned
            // in sectionView.header.
            if (isDisplaySection && !StringUtils.isEmpty(sectionListItem.section.trim())) {
                holder.headerParent.setVisibility(View.VISIBLE);
                holder.headerText.setVisibility(View.VISIBLE);
                sectionView.header = holder.headerText;
                holder.divider.setVisibility(View.GONE);
            } else {
                holder.headerParent.setVisibility(View.GONE);
                holder.headerText.setVisibility(View.GONE);
                holder.divider.setVisibility(View.VISIBLE);
            }
        }
        // The tag and listener are set on every row, including a row whose forum is null.
        holder.ico_chose.setTag(position);
        holder.ico_chose.setOnClickListener(onFavListener);
        sectionView.view = v;
        return sectionView;
    }

    private View.OnClickListener onFavListener;

    public void setOnFavListener(View.OnClickListener onFavListener) {
        this.onFavListener = onFavListener;
    }

    class ViewHolder {
        TextView headerText;
        LinearLayout headerParent;
        TextView module_title;
        TextView post_num;
        ImageButton ico_chose;
        View headerDivider;
        View divider;
    }

    /**
     * A null observer is ignored here, so the superclass is asked to unregister only a non-null
     * one.
     */
    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        if (observer != null) {
            super.unregisterDataSetObserver(observer);
        }
    }
}
