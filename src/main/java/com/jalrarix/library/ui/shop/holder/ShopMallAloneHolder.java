/*
 * Holds the row that links to a mall's other projects: a container view and its description text,
 * public so the caller sets their text and listeners itself.
 */
package com.jalrarix.library.ui.shop.holder;

import android.view.View;
import android.widget.TextView;

import com.jalrarix.library.R;
import com.jalrarix.library.ui.adapter.CommonRecyclerAdapter;

public class ShopMallAloneHolder extends CommonRecyclerAdapter.CommonViewHolder {
    public View otherProjects;
    public TextView shopNum;

    public ShopMallAloneHolder(View itemView) {
        super(itemView);

        shopNum = itemView.findViewById(R.id.other_projects_describe);
        otherProjects = itemView.findViewById(R.id.shop_other_projects);
    }
}
