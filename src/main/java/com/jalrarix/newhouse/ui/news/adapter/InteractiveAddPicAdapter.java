package com.jalrarix.newhouse.ui.news.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.tool.Utils;
import com.jalrarix.newhouse.ui.publish.selloffer.image.ImageItem;
import com.jalrarix.newhouse.ui.publish.selloffer.image.ListAdapter;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class InteractiveAddPicAdapter extends ListAdapter<ImageItem> {
    private int hidePosition = -1;
    private static final String TAG = "HorizontalListView";
    private static final boolean DEBUG = true;
    private Context context;
    private int width;
    private int height;
    private int maxSize;
    private boolean isNotEdit;

    /**
     * Cells default to 84dp square.
     */
    public InteractiveAddPicAdapter(Context context, int maxSize) {
        super(context);
        this.context = context;
        this.width = (int) Utils.dp2px(context.getResources(), 84f);
        this.height = (int) Utils.dp2px(context.getResources(), 84f);
        this.maxSize = maxSize;
    }

    /**
     * 评论发布样式
     */
    public void setCommentPublishStyle(){
        setCommentPublishStyle(84);
    }

    /**
     * The new size applies only to cells inflated afterwards, because layout params are set only
     * when a row is first created. Call this before the list is shown.
     */
    public void setCommentPublishStyle(int imgSize){
        this.width = (int) Utils.dp2px(context.getResources(), imgSize);
        this.height = (int) Utils.dp2px(context.getResources(), imgSize);
    }

    @Override
    public void setList(List<ImageItem> list) {
        if (list == null){
            list = new ArrayList<ImageItem>();
        }
        // Example with maxSize 3: [a, b] becomes [a, b, +], and [a, b, c] is left as it is. An
        // empty list stays empty, so no placeholder appears until at least one image exists.
        if (!isNotEdit && list.size() < maxSize && list.size() > 0 && !list.get(list.size()-1).isAdd()){
            ImageItem item = new ImageItem();
            item.setImagePath("drawable://" + R.drawable.img_tjtp);
            item.setAdd(true);
            list.add(item);
        }

        super.setList(list);
    }

    /**
     * 设置是否可以编辑
     * @param isNotEdit
     */
    public void setNotEdit(boolean isNotEdit) {

        // The trailing placeholder is dropped before the flag changes; setList then adds it back
        // only when editing is allowed.
        if (list != null && list.size() > 0 && list.get(list.size()-1).isAdd()){
            list.remove(list.size()-1);
        }
        this.isNotEdit = isNotEdit;
        setList(list);
    }

    public boolean isNotEdit() {
        return isNotEdit;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LinearLayout.inflate(context,
                    R.layout.item_horizontal_image_comment, null);
            holder.ibtn_delete = (ImageButton) convertView.findViewById(R.id.ibtn_delete);
            holder.iv_photo = (ImageView) convertView.findViewById(R.id.iv_photo);
            convertView.setLayoutParams(new AbsListView.LayoutParams(width, height));
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // In edit mode, real images get a delete button and center crop, while the placeholder
        // gets no button and is stretched to fill its cell.
        if (isNotEdit){
            holder.ibtn_delete.setVisibility(View.GONE);
        }else{

            if (!list.get(position).isAdd()){
                holder.iv_photo.setScaleType(ImageView.ScaleType.CENTER_CROP);
                holder.ibtn_delete.setVisibility(View.VISIBLE);
            }else{
                holder.iv_photo.setScaleType(ImageView.ScaleType.FIT_XY);
                holder.ibtn_delete.setVisibility(View.GONE);
            }
        }

        String filePath = list.get(position).getImagePath();
        //用的R文件里面的图片
        if (filePath.startsWith("drawable")) {
            try {
                int resId = Integer.parseInt(filePath.substring("drawable://".length()));
                Picasso.with(context).load(resId).resize(width, height).into(holder.iv_photo);
            } catch (Exception e) {
                e.printStackTrace();
                Picasso.with(context).load(R.drawable.icon_add_publish_pic).resize(width, height).into(holder.iv_photo);
            }
        } else if (filePath.startsWith("http")) {
            if (DEBUG)
                Log.d(TAG, "getView (line 103): position" + position + " file=" + filePath);
            Picasso.with(context).load(filePath).resize(width, height).into(holder.iv_photo);
        } else {

            // Paths that are neither drawable nor http are not loaded directly. The compressed
            // file path is used instead, and nothing is loaded when that path is empty.
            filePath = list.get(position).getImageZipPath();

            if (!TextUtils.isEmpty(filePath)) {
                filePath.replaceAll("/thumb/", "/");

                if (DEBUG)
                    Log.d(TAG, "getView (line 112):   position" + position + " filepath=" + filePath);
                Picasso.with(context).load(new File(filePath)).resize(width, height).into(holder.iv_photo);
            }
        }

        // Removes the tapped item, and empties the list if only the placeholder is left, matching
        // setList's rule of no placeholder on an empty list. setList then restores the placeholder
        // when the count drops below maxSize; for example, deleting b from [a, b, c] with maxSize
        // 3 gives [a, c, +].
        holder.ibtn_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (list.get(position).isAdd()){
                    list.remove(list.size()-1);
                }
                list.remove(position);
                if (list != null && list.size() == 1 && list.get(0).isAdd()){
                    list.clear();
                }
                setList(list);
            }
        });
        return convertView;
    }

    static class ViewHolder {
        ImageView iv_photo;
        ImageButton ibtn_delete;
    }
}
