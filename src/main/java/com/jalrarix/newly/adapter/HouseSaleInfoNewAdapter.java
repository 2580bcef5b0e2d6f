/*
 * Shows each SaleInfo as one list row: a formatted date, an optional title, a summary, an optional
 * underlined link, and a horizontal strip of pictures. getView builds a row's child views and its
 * ViewHolder only the first time, then rebinds every field on each call, so each branch sets
 * visibility both ways for recycled rows. The picture strip is filled by setRecyclerAdapter. The
 * context kept by BaseListAdapter is used for the strip's layout manager and to start
 * UrlGetActivity from the link.
 */
package com.jalrarix.newly.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrarix.core.adapter.BaseListAdapter;
import com.jalrarix.core.util.TimeUtil;
import com.jalrarix.library.ui.UrlGetActivity;
import com.jalrarix.library.ui.newhome.adapter.NewhouseSaleInfoAdapter;
import com.jalrarix.library.ui.views.CatchLinearLayoutManager;
import com.jalrarix.newhouse.model.SaleInfo;
import com.jalrarix.newly.R;

public class HouseSaleInfoNewAdapter extends BaseListAdapter<SaleInfo> {
    private LayoutInflater inflater;

    public HouseSaleInfoNewAdapter(Context context) {
        super(context);
        // Created once from the constructor's context and reused to inflate every new row.
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            // With a null parent the item root's layout attributes are not applied; the ListView
            // gives the row its own params.
            convertView = inflater.inflate(R.layout.item_list_house_sale_info_new, null);
            holder = new ViewHolder();
            holder.txt_sale_title = (TextView) convertView.findViewById(R.id.txt_sale_title);
            holder.txt_sale_info_title = (TextView) convertView.findViewById(R.id.txt_sale_info_title);
            holder.txt_sale_info = (TextView) convertView.findViewById(R.id.txt_sale_info);
            holder.txt_link = (TextView) convertView.findViewById(R.id.txt_link);
            holder.rv_sale_info = (RecyclerView) convertView.findViewById(R.id.rv_sale_info);
            // A RecyclerView holds one layout manager, so it is set only when the row is first
            // built and kept while the row is recycled.
            CatchLinearLayoutManager layoutManager = new CatchLinearLayoutManager(context);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            holder.rv_sale_info.setLayoutManager(layoutManager);
            // With nested scrolling off, the strip does not pass its scrolls to nested-scrolling
            // parents.
            holder.rv_sale_info.setNestedScrollingEnabled(false);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final SaleInfo info = getItem(position);
        // Addtime is formatted through TimeUtil with a year, month and day pattern that uses
        // Chinese unit characters.
        holder.txt_sale_title.setText(TimeUtil.toDateWithFormat(info.getAddtime(), "yyyy年MM月dd日"));
        // A null or empty title sets the view to GONE so it takes no space.
        if (!TextUtils.isEmpty(info.getTitle())) {
            holder.txt_sale_info_title.setText(info.getTitle());
            holder.txt_sale_info_title.setVisibility(View.VISIBLE);
        } else {
            holder.txt_sale_info_title.setVisibility(View.GONE);
        }
        holder.txt_sale_info.setText(info.getSummary());
        // Only the first entry of the links list is shown; a null or empty list hides the link
        // view.
        if (info.getLinks() != null && !info.getLinks().isEmpty()) {
            holder.txt_link.setText(info.getLinks().get(0).getTitle());
            // setFlags replaces the paint's flags with the underline flag alone.
            holder.txt_link.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            // The listener captures this bind's info, so a recycled row opens the link of the item
            // it now shows.
            holder.txt_link.setOnClickListener(v -> {
                Intent intent = new Intent(context, UrlGetActivity.class);
                intent.putExtra(UrlGetActivity.INTENT_URL, info.getLinks().get(0).getLink());
                intent.putExtra(UrlGetActivity.INTENT_NO_SHARE, true);
                context.startActivity(intent);
            });
            holder.txt_link.setVisibility(View.VISIBLE);
        } else {
            holder.txt_link.setVisibility(View.GONE);
        }
        setRecyclerAdapter(holder.rv_sale_info, info);
        return convertView;
    }

    /**
     * Hides the strip when info is null or has no pictures; otherwise it installs a new
     * NewhouseSaleInfoAdapter on each bind, so a recycled row never keeps the previous item's
     * pictures.
     */
    private void setRecyclerAdapter(RecyclerView mRecyclerView, SaleInfo info) {
        if (info == null || info.getPic_info_detail() == null || info.getPic_info_detail().isEmpty()) {
            mRecyclerView.setVisibility(View.GONE);
            return;
        }
        mRecyclerView.setVisibility(View.VISIBLE);
        NewhouseSaleInfoAdapter adapter = new NewhouseSaleInfoAdapter(context);
        mRecyclerView.setAdapter(adapter);
        // The data is set and announced before buildPhotoUrlsAndNames is called on the same list.
        adapter.setmDatas(info.getPic_info_detail());
        adapter.notifyDataSetChanged();
        adapter.buildPhotoUrlsAndNames();
    }

    private static class ViewHolder {
        TextView txt_sale_info, txt_sale_title, txt_sale_info_title, txt_link;
        RecyclerView rv_sale_info;
    }
}
