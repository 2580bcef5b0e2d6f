/*
 * Builds the rows of a sectioned forum list, where each row shows a forum's name, its post count
 * and a favourite toggle, and may carry a section header above it. The base adapter calls initView
 * for each position and says whether that row should show its header. initView returns a
 * SectionView holding the row and, only when a header is shown, the header text view.
 * setHeaderViewText fills a separate header view with the upper-cased section name. Every
 * favourite toggle shares one click listener and carries its row position as a tag.
 */
package com.jalrarix.newhouse.ui.community.adapter;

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
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.application.NewHouseApplication;
import com.jalrarix.taofang.net.model.CommunityForum;

public class ModuleSectionAdapter extends BaseSectionListAdapter {
    /**
     * One listener shared by every row's favourite toggle; until setOnFavListener is called it is
     * null, so the toggles get no click handler.
     */
    private View.OnClickListener onFavListener;
    private NewHouseApplication application;

    public ModuleSectionAdapter(Context context) {
        super(context);
        application = (NewHouseApplication) context.getApplicationContext();
    }

    /**
     * Reuses the ViewHolder tagged on convertView when a row is recycled, and otherwise inflates
     * the row and tags a new holder. The returned SectionView's header stays unset unless
     * isNotification is true and the section name is not blank.
     */
    @Override
    public SectionView initView(final int position, View convertView,
                                ViewGroup parent, boolean isNotification) {
        ViewHolder holder;
        SectionView sectionView = new SectionView();
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_module_section_list,
                    parent, false);
            holder = new ViewHolder();

            // header string
            holder.headerParent = (LinearLayout) convertView
                    .findViewById(R.id.item_header_parent);
            holder.headerText = (TextView) convertView
                    .findViewById(R.id.item_header_text);
            holder.module_title = (TextView) convertView
                    .findViewById(R.id.module_title);
            holder.post_num = (TextView) convertView.findViewById(R.id.post_num);
            holder.ico_chose = (ImageButton) convertView
                    .findViewById(R.id.ico_chose);
            holder.headerDivider = (View) convertView
                    .findViewById(R.id.header_divider);
            holder.divider = convertView.findViewById(R.id.divider);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // header behavior
        if(position == 0){
            // The first row has nothing above it, so its header divider is hidden; every other row
            // shows it.
            holder.headerDivider.setVisibility(View.GONE);
        }else {
            holder.headerDivider.setVisibility(View.VISIBLE);
        }
        SectionListItem currentItem = getItem(position);
        // A null forum skips all text and header updates, so a recycled row keeps its previous
        // contents and only the divider is reset to visible.
        CommunityForum forum = (CommunityForum) currentItem.item;

        holder.divider.setVisibility(View.VISIBLE);
        if (forum != null) {

            // favourite icon

            if ("1".equals(forum.getFav())) {
                // Only a fav value of exactly "1" selects the toggle; any other value, null
                // included, shows it unselected.
                holder.ico_chose.setSelected(true);
            } else {
                holder.ico_chose.setSelected(false);
            }
            holder.module_title.setText(forum.getForumname());
            holder.post_num.setText("帖子：" + forum.getThreadcount());

            // The header text is set even when it ends up hidden; a section name made only of
            // spaces counts as empty and gets no header.
            holder.headerText.setText(currentItem.section.toUpperCase().trim());
            if (isNotification && !StringUtils.isEmpty(currentItem.section.trim())) {
                holder.headerParent.setVisibility(View.VISIBLE);// use header
                holder.headerText.setVisibility(View.VISIBLE);
                sectionView.header = holder.headerText;

                // A row that shows a header hides its plain divider.
                holder.divider.setVisibility(View.GONE);
            } else {
                holder.headerParent.setVisibility(View.GONE);// don't use header
                holder.headerText.setVisibility(View.GONE);
                holder.divider.setVisibility(View.VISIBLE);

            }
        }
        // The position tag is how the shared listener tells which row's toggle was tapped.
        holder.ico_chose.setTag(position);
        holder.ico_chose.setOnClickListener(onFavListener);

        sectionView.view = convertView;
        return sectionView;

    }

    /**
     * The header view must contain a TextView with id header_text.
     */
    @Override
    public void setHeaderViewText(View header, String text) {
        TextView textView = (TextView) header.findViewById(R.id.header_text);
        textView.setText(text.toUpperCase());
    }

    public void setOnFavListener(View.OnClickListener onFavListener) {
        this.onFavListener = onFavListener;
    }


    /**
     * A null observer is dropped here and never reaches the base class's unregister.
     */
    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        if (observer != null) {
            super.unregisterDataSetObserver(observer);
        }
    }

    /**
     * Caches the row's child views so recycled rows skip the findViewById lookups.
     */
    class ViewHolder {

        ImageButton ico_chose;
        LinearLayout headerParent;
        TextView headerText;
        TextView module_title;
        TextView post_num;
        View headerDivider;
        View divider;

    }
}
