/*
 * Shows a list of image URL strings as one picture per cell, for use inside a grid such as the
 * reply images in the notification list. onCreateViewHolder inflates a cell, and its holder looks
 * up the image view once. onBindData then hands that cell's URL to the image view on every bind,
 * so a recycled cell always gets the current URL.
 */
package com.jalrarix.library.ui.comment.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.jalrarix.library.R;
import com.jalrarix.library.networkimage.HouseDraweeView;
import com.jalrarix.library.ui.adapter.CommonRecyclerAdapter;
import com.jalrarix.library.ui.adapter.NormalRecyclerAdapter;

public class CommentGridAdapter extends NormalRecyclerAdapter<String, CommentGridAdapter.ColumnViewHolder> {

    private Context context;

    public CommentGridAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public void onBindData(ColumnViewHolder holder, int position) {
        //加载数据
        String columnData = getItem(position);
        holder.houseDraweeView.setImageUrl(columnData);
    }

    @Override
    public ColumnViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_comment_pic_list, parent, false);
        // Width matches the parent so each cell fills its grid column, while the height follows
        // the picture.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(params);
        return new ColumnViewHolder(view);
    }


    static class ColumnViewHolder extends CommonRecyclerAdapter.CommonViewHolder {

        HouseDraweeView houseDraweeView;

        ColumnViewHolder(View itemView) {
            super(itemView);
            houseDraweeView = (HouseDraweeView) itemView.findViewById(R.id.pic);
        }

    }

}
