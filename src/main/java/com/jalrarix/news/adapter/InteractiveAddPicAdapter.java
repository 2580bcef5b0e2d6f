package com.jalrarix.news.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jalrarix.library.R;
import com.jalrarix.library.tool.Utils;
import com.jalrarix.library.ui.views.image.ImageItem;
import com.jalrarix.library.ui.views.image.ListAdapter;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class InteractiveAddPicAdapter extends ListAdapter<ImageItem> {
    @SuppressWarnings("unused")
    private static final String TAG = "HorizontalListView";
    private static final boolean DEBUG = true;

    private int hidePosition = -1;
    private Context context;
    private int width;
    private int height;
    /**
     * The placeholder is added only while fewer than maxSize entries exist; e.g. with maxSize 9,
     * three images give four entries and nine images give none extra.
     */
    private int maxSize;
    private boolean isNotEdit;

    @SuppressWarnings("SameParameterValue")
    public InteractiveAddPicAdapter(Context context, int maxSize) {
        super(context);
        this.context = context;
        // Cells default to an 84dp square, converted to pixels.
        this.width = (int) Utils.dp2px(context.getResources(), 84);
        this.height = (int) Utils.dp2px(context.getResources(), 84);
        this.maxSize = maxSize;
    }


    public void setCommentPublishStyle() {
        setCommentPublishStyle(84);//84dp
    }

    /**
     * Only affects views inflated afterwards, since the layout params are set once when a cell
     * view is first created.
     */
    public void setCommentPublishStyle(int size) {
        Resources resources = context.getResources();
        this.width = (int) Utils.dp2px(resources, size);
        this.height = (int) Utils.dp2px(context.getResources(), size);
    }


    @Override
    public void setList(List<ImageItem> list) {
        // A null list becomes empty; an empty list gets no placeholder, because size > 0 is
        // required.
        if (null == list) {
            list = new ArrayList<>();
        }
        if (!isNotEdit) {
            if (list.size() < maxSize
                    && list.size() > 0
                    && !list.get(list.size() - 1).isAdd()) {
                ImageItem item = new ImageItem();
                item.setImagePath("drawable://" + R.drawable.img_tjtp);
                item.setAdd(true);
                list.add(item);
            }
        }
        super.setList(list);
    }

    public void setNotEdit(boolean isNotEdit) {
        // Removes the trailing placeholder before changing mode, so setList adds it back only when
        // editing is allowed.
        if (null != list && list.size() > 0 && list.get(list.size() - 1).isAdd()) {
            list.remove(list.size() - 1);
        }
        this.isNotEdit = isNotEdit;
        this.setList(list);
    }

    public boolean isNotEdit() {
        return isNotEdit;
    }

    static class ViewHolder {
        ImageView iv_photo;
        ImageButton ibtn_delete;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LinearLayout.inflate(context, R.layout.item_horizontal_image_comment, null);
            holder.ibtn_delete = (ImageButton) convertView.findViewById(R.id.ibtn_delete);
            holder.iv_photo = (ImageView) convertView.findViewById(R.id.iv_photo);
            convertView.setLayoutParams(new AbsListView.LayoutParams(width, height));
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (isNotEdit) {
            holder.ibtn_delete.setVisibility(View.GONE);
        } else {
            if (!list.get(position).isAdd()) {
                holder.iv_photo.setScaleType(ImageView.ScaleType.CENTER_CROP);
                holder.ibtn_delete.setVisibility(View.VISIBLE);
            } else {
                holder.iv_photo.setScaleType(ImageView.ScaleType.FIT_XY);
                holder.ibtn_delete.setVisibility(View.GONE);
            }
        }

        String imagePath = list.get(position).getImagePath();
        if (imagePath.startsWith("drawable")) {
            try {
                int resid = Integer.parseInt(imagePath.substring("drawable://".length()));
                Picasso.with(context).load(resid).resize(width, height).into(holder.iv_photo);
            } catch (Exception e) {
                e.printStackTrace();
                Picasso.with(context).load(R.drawable.icon_add_publish_pic).resize(width, height).into(holder.iv_photo);
            }
        } else if (imagePath.startsWith("http")) {
            Log.d(TAG, "getView (line 103): position" + position + " file=" + imagePath);
            Picasso.with(context).load(imagePath).resize(width, height).into(holder.iv_photo);
        } else {
            // Local images load from the zip path, not the image path, and nothing is loaded when
            // the zip path is empty.
            String filapath = list.get(position).getImageZipPath();
            if (!TextUtils.isEmpty(filapath)) {
                filapath.replaceAll("/thumb/", "/");
                Log.d(TAG, "getView (line 112):   position" + position +
                        " filepath=" + filapath);
                Picasso.with(context).load(new File(filapath)).resize(width, height).into(holder.iv_photo);
            }
        }

        holder.ibtn_delete.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // position comes from the bind call. The placeholder, if tapped, drops the last
                // entry first. If only the placeholder remains afterwards, the list is emptied,
                // and setList then adds a new placeholder where needed.
                if (list.get(position).isAdd()) {
                    list.remove(list.size() - 1);
                }
                list.remove(position);
                if (null != list && list.size() == 1 && list.get(0).isAdd()) {
                    list.clear();
                }
                setList(list);
            }
        });

        return convertView;
    }


}
