/*
 * Feeds a horizontal strip of photo cells, each a fixed square, and keeps a trailing add tile
 * after the photos while editing is on and fewer than maxSize entries exist. setList appends that
 * tile, setNotEdit strips it and lets setList re-add it, and each cell's delete button removes its
 * photo and calls setList again so the tile returns once there is room. type picks the cell layout
 * and add icon: 1 is the comment style and 3 labels the first photo. Images load through Picasso
 * from drawable ids, http addresses or local zip-path files. swapView reorders entries during a
 * drag and records the destination in hidePosition.
 */
package com.jalrarix.newhouse.ui.publish.selloffer.image;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.tool.Utils;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class HorizontalListViewPictureAdapter extends
        ListAdapter<ImageItem> {
    private Context context;
    private static final String TAG = "HorizontalListView";
    private static final boolean DEBUG = true;

    /**
     * Cell size in pixels, 76dp by default and replaced by setCommentPublishStyle; every cell and
     * every Picasso resize uses it.
     */
    private int width;
    private int height;
    /**
     * 0 is the default style, 1 the comment style and 3 shows the feng_mian label on the first
     * photo; getView and setList test only 1 and 3.
     */
    private int type = 0;
    /**
     * When true, no add tile is appended and every delete button is hidden.
     */
    private boolean isNotEdit;
    /**
     * Position hidden during a drag, INVALID_POSITION when none; set by hideView and swapView.
     */
    private int hidePosition = AdapterView.INVALID_POSITION;
    /**
     * Entry limit, counting the add tile; once the list holds maxSize or more entries, no tile is
     * appended.
     */
    private int maxSize;

    public HorizontalListViewPictureAdapter(Context context, int maxSize) {
        super(context);
        this.context = context;
        width = (int) Utils.dp2px(context.getResources(), 76);
        height = (int) Utils.dp2px(context.getResources(), 76);

        this.maxSize = maxSize;
    }

    /**
     * Applies the comment style at 60dp.
     */
    public void setCommentPublishStyle() {
        setCommentPublishStyle(60);
    }

    /**
     * Call this before setList so the add tile gets the comment icon, because setList reads type
     * only at the moment it appends the tile.
     */
    public void setCommentPublishStyle(int dpsize) {
        width = (int) Utils.dp2px(context.getResources(), dpsize);
        height = (int) Utils.dp2px(context.getResources(), dpsize);
        type = 1;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public void setList(List<ImageItem> list) {
        if (list == null)
            list = new ArrayList<ImageItem>();

        if (!isNotEdit && list.size() < maxSize && //
                (list.size() > 0 && !list.get(list.size() - 1).isAdd() || list.size() <= 0)) {
            ImageItem bean = new ImageItem();

            if (type == 1) {
                bean.setImagePath("drawable://" + R.drawable.img_tjtp);
            } else {
                bean.setImagePath("drawable://" + R.drawable.icon_add_publish_pic);
            }
            bean.setAdd(true);
            list.add(bean);

        }
        super.setList(list);
    }

    /**
     * Drops a trailing add tile first, so non-edit mode shows only photos; setList then re-adds
     * the tile if editing is back on.
     */
    public void setNotEdit(boolean isNotEdit) {
        if (list != null && list.size() > 0 && list.get(list.size() - 1).isAdd()) {
            list.remove(list.size() - 1);
        }
        this.isNotEdit = isNotEdit;
        setList(list);
    }

    public boolean isNotEdit() {
        return isNotEdit;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder vh = null;
        if (convertView == null) {
            vh = new ViewHolder();
            if (type == 1) {
                convertView = LinearLayout.inflate(context, R.layout.item_horizontal_image_comment, null);
            } else {
                convertView = LinearLayout.inflate(context, R.layout.item_horizontal_image, null);
            }
            vh.ibtn_delete = (ImageButton) convertView.findViewById(R.id.ibtn_delete);
            vh.iv_photo = (ImageView) convertView.findViewById(R.id.iv_photo);
            vh.feng_mian = (TextView) convertView.findViewById(R.id.feng_mian);

            convertView.setLayoutParams(new AbsListView.LayoutParams(width, height));
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        // For type 3, only the first entry shows the label, and only when it is a photo; other
        // types leave the label as inflated.
        if (type == 3 && position == 0 && !getItem(0).isAdd()) {
            vh.feng_mian.setVisibility(View.VISIBLE);
        } else if (type == 3) {
            vh.feng_mian.setVisibility(View.GONE);
        }
        // Photos are cropped and deletable; the add tile is stretched to fill the cell and has no
        // delete button.
        if (isNotEdit) {// 不可编辑
            vh.ibtn_delete.setVisibility(View.GONE);
        } else if (!list.get(position).isAdd()) {// 可删除
            vh.iv_photo.setScaleType(ImageView.ScaleType.CENTER_CROP);
            vh.ibtn_delete.setVisibility(View.VISIBLE);
        } else {// 显示添加
            vh.iv_photo.setScaleType(ImageView.ScaleType.FIT_XY);
            vh.ibtn_delete.setVisibility(View.GONE);
        }
        String filePath = list.get(position).getImagePath();
        // A drawable path holds a resource id after its prefix; if parsing or loading throws, the
        // default add icon is shown instead.
        if (filePath.startsWith("drawable")) {
            try {
                int resId = Integer.parseInt(filePath.substring("drawable://".length()));
                Picasso.with(context).load(resId).resize(width, height).into(vh.iv_photo);
            } catch (Exception e) {
                e.printStackTrace();
                Picasso.with(context).load(R.drawable.icon_add_publish_pic).resize(width, height).into(vh.iv_photo);
            }

        } else if (filePath.startsWith("http")) {
            Log.d(TAG, "getView (line 103): position" + position + " file=" + filePath);
            Picasso.with(context).load(filePath).resize(width, height).into(vh.iv_photo);

        } else {
            // Any other path falls back to the item's zip path, loaded as a local file; an empty
            // zip path loads nothing.
            filePath = list.get(position).getImageZipPath();
            if (!TextUtils.isEmpty(filePath)) {
                filePath.replaceAll("/thumb/", "/");
                Log.d(TAG, "getView (line 112):   position" + position + " filepath=" + filePath);
                Picasso.with(context).load(new File(filePath)).resize(width, height).into(vh.iv_photo);
            }
        }

        // The listener captures this cell's position. Deleting one photo from a full list of
        // maxSize entries leaves maxSize minus one, and setList then appends the add tile again.
        vh.ibtn_delete.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (list.get(position).isAdd()) {
                    list.remove(list.size() - 1);
                }
                list.remove(position);
                setList(list);
            }
        });

        // Size and visibility are reset on every bind because a reused cell may have been shrunk
        // to zero below.
        convertView.setVisibility(View.VISIBLE);
        convertView.setLayoutParams(new AbsListView.LayoutParams(width, height));
        // In the comment style only positions 0 to 4 are shown; a sixth entry gets a gone,
        // zero-size cell.
        if (position > 4 && type == 1) {
            convertView.setVisibility(View.GONE);
            convertView.setLayoutParams(new AbsListView.LayoutParams(0,
                    0));
        }
        return convertView;
    }

    /**
     * Records the position to hide and redraws.
     */
    public void hideView(int pos) {
        hidePosition = pos;
        notifyDataSetChanged();
    }

    public void showHideView() {
        hidePosition = AdapterView.INVALID_POSITION;
        notifyDataSetChanged();
    }

    public void removeView(int pos) {
        list.remove(pos);
        notifyDataSetChanged();
    }

    /**
     * Moves the dragged entry to destPos by inserting it first and then removing the old slot.
     * Rightward, [A,B,C,D] dragged from 0 to 2 inserts A at 3, giving [A,B,C,A,D], then removes
     * index 0, giving [B,C,A,D]. Leftward, 3 to 1 inserts D at 1, giving [A,D,B,C,D], then removes
     * index 4, shifted by the insert, giving [A,D,B,C].
     */
    public void swapView(int draggedPos, int destPos) {
        // 从左向右拖动做交换
        if (draggedPos < destPos) {
            // 不断向list的后边添加上draggedPositon的对象
            list.add(destPos + 1, getItem(draggedPos));
            // 不断移除自己
            list.remove(draggedPos);
        }
        // 从右向左拖动，每到一个新的位置就重新排一次
        else if (draggedPos > destPos) {
            // 添加到当前位置的上一个位置
            list.add(destPos, getItem(draggedPos));
            list.remove(draggedPos + 1);
        }
        hidePosition = destPos;
        notifyDataSetChanged();
    }

    /**
     * Views looked up once per inflated cell and kept in the cell's tag.
     */
    static class ViewHolder {
        ImageButton ibtn_delete;
        ImageView iv_photo;
        TextView feng_mian;
    }
}
