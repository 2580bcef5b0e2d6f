/*
 * Backs a horizontal strip of picture cells built from ImageItem entries. While editing is allowed
 * and fewer than maxSize pictures are held, setList appends an add-picture placeholder at the end.
 * getView picks a row layout by type, sizes each cell to width by height pixels and loads the
 * image through Picasso from a drawable id, a URL or a local file. Each cell's delete button
 * removes its item and runs the list back through setList. setNotEdit strips the placeholder
 * before switching modes, while swapView, hideView and removeView edit the list directly for drag
 * handling.
 */
package com.jalrarix.library.ui.views.image;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrarix.core.inter.ConfirmDialogListener;
import com.jalrarix.library.R;
import com.jalrarix.library.tool.Utils;
import com.jalrarix.library.ui.util.CustomDialogUtil;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class HorizontalListViewPictureAdapter extends ListAdapter<ImageItem> {
    private static final String TAG = "HorizontalListView";
    private static final boolean DEBUG = true;
    private int type = 0;// 1 是发送评论的样式；3 第一张图显示封面标识；10,11,12,13 为其他样式
    private int width;// 宽度
    private int height;// 高度
    private int maxSize;// 上传图片总的数量
    private boolean isNotEdit;
    private int hidePosition = -1;
    private Context context;

    /**
     * Cells default to a 76 dp square, converted to pixels once here. maxSize is how many pictures
     * the list can hold before the placeholder stops being appended.
     */
    public HorizontalListViewPictureAdapter(Context context, int maxSize) {
        super(context);
        this.context = context;
        width = (int) Utils.dp2px(context.getResources(), 76);
        height = (int) Utils.dp2px(context.getResources(), 76);
        this.maxSize = maxSize;
    }

    /**
     * Comment style with a 60 dp cell.
     */
    public void setCommentPublishStyle() {
        setCommentPublishStyle(60);
    }

    /**
     * Switches to the comment style (type 1) with a square cell of the given dp. It only takes
     * effect for rows bound afterwards.
     */
    public void setCommentPublishStyle(int dp) {
        width = (int) Utils.dp2px(context.getResources(), dp);
        height = (int) Utils.dp2px(context.getResources(), dp);
        type = 1;
    }

    public void setType(int type) {
        this.type = type;
    }


    @Override
    public void setList(List<ImageItem> list) {
        if (list == null) {
            list = new ArrayList<ImageItem>();
        }
        if (!isNotEdit) {
            if (list.size() < maxSize
                    && ((list.size() > 0 && !list.get(list.size() - 1).isAdd()) || list
                    .size() <= 0)) {
                ImageItem add = new ImageItem();
                if (type == 1) {
                    add.setImagePath("drawable://" + R.drawable.img_tjtp);
                } else if (type == 10) {
                    add.setImagePath("drawable://" + R.drawable.zp);
                } else if (type == 11) {
                    add.setImagePath("drawable://" + R.drawable.tianjiatupian);
                } else if (type == 12) {
                    add.setImagePath("drawable://" + R.drawable.photograph);
                } else if (type == 13) {
                    add.setImagePath("drawable://" + R.drawable.tianjiazhaopian);
                } else {
                    add.setImagePath("drawable://" + R.drawable.icon_add_publish_pic);
                }
                add.setAdd(true);
                list.add(add);
            }
        }
        super.setList(list);
    }

    public void setNotEdit(boolean isNotEdit) {
        // The trailing placeholder is removed before the flag changes, so that setList below
        // decides afresh whether to append one. Turning editing off leaves the list without it.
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
        final HorizontalListViewPictureAdapter adapter = this;
       final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            View view = null;
            // type is read only when a new row is inflated; recycled rows keep the layout they
            // were built with.
            if (type == 1) {
                view = LinearLayout.inflate(context,
                        R.layout.item_horizontal_image_comment, null);
            } else if (type == 10) {
                view = LinearLayout.inflate(context,
                        R.layout.item_horizontal_image_black, null);
            } else if (type == 11) {
                view = LinearLayout.inflate(context,
                        R.layout.item_horizontal_image_black_2, null);
            } else if (type == 12) {
                view = LinearLayout.inflate(context,
                        R.layout.item_horizontal_image_black_3, null);
            } else if (type == 13) {
                view = LinearLayout.inflate(context,
                        R.layout.item_horizontal_image_comment_1, null);
            } else {
                view = LinearLayout.inflate(context,
                        R.layout.item_horizontal_image, null);
            }

            holder.ibtn_delete = (ImageButton) view
                    .findViewById(R.id.ibtn_delete);
            holder.iv_photo = (ImageView) view.findViewById(R.id.iv_photo);
            holder.feng_mian = (TextView) view.findViewById(R.id.feng_mian);

            // Each new row is given the cell size as its list layout params.
            AbsListView.LayoutParams labp = new AbsListView.LayoutParams(width,
                    height);
            view.setLayoutParams(labp);

            view.setTag(holder);

            convertView = view;
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The cover badge is only touched in type 3. There it is shown on the first cell when that
        // cell holds a real picture; in other types it keeps whatever the layout sets.
        if (type == 3 && position == 0 && !getItem(0).isAdd()) {
            holder.feng_mian.setVisibility(View.VISIBLE);
        } else if (type == 3) {
            holder.feng_mian.setVisibility(View.GONE);
        }

        if (isNotEdit) {
            holder.ibtn_delete.setVisibility(View.GONE);
        } else {
            // Real pictures are cropped to fill the cell and get a delete button. The placeholder
            // icon is stretched to fit and has none.
            if (!list.get(position).isAdd()) {
                holder.iv_photo.setScaleType(ImageView.ScaleType.CENTER_CROP);
                holder.ibtn_delete.setVisibility(View.VISIBLE);
            } else {
                holder.iv_photo.setScaleType(ImageView.ScaleType.FIT_XY);
                holder.ibtn_delete.setVisibility(View.GONE);
            }
        }
        String imagePath = list.get(position).getImagePath();
        // A 'drawable' path goes through Integer.parseInt; if the suffix is not a number, the
        // default add icon is loaded instead.
        if (imagePath.startsWith("drawable")) {
            try{
                int sourceId = Integer.parseInt(imagePath.substring("drawable://".length()));
                Picasso.with(context).load(sourceId).resize(width, height).into(holder.iv_photo);
            }catch(Exception e){
                e.printStackTrace();
                Picasso.with(context).load(R.drawable.icon_add_publish_pic).resize(width, height).into(holder.iv_photo);
            }
        } else if (imagePath.startsWith("http")) {
            if (DEBUG)
                Log.d(TAG,"getView (line 103): " + ("position" + position + " file=" + imagePath));
            Picasso.with(context).load(imagePath).resize(width, height).into(holder.iv_photo);
        } else {
            // Anything that is neither a drawable nor an http path is loaded as a local file from
            // imageZipPath. When that path is empty, nothing is loaded into the cell.
            String filepath = list.get(position).getImageZipPath();
            if (!TextUtils.isEmpty(filepath)) {
                filepath.replaceAll("/thumb/", "/");
                if (DEBUG)
                    Log.d(TAG,"getView (line 112): " + ("  position" + position + " filepath=" + filepath));
                Picasso.with(context).load(new File(filepath)).resize(width, height).into(holder.iv_photo);
            }
        }

        // position is captured from this bind, and the listener is replaced on each bind, so a
        // recycled row acts on its current item. Type 13 asks for confirmation in a dialog first;
        // the other types delete at once. Either way setList runs afterwards, which keeps an
        // existing trailing placeholder and appends one if the list had been full.
        holder.ibtn_delete.setOnClickListener(v -> {
            if (adapter.type == 13) {
                CustomDialogUtil.showCustomerDialog(adapter.context, R.string.app_title, R.string.text_house_comment_delete,
                        R.string.text_chatlist_delete, R.string.dialog_button_cancel, new ConfirmDialogListener() {
                            @Override
                            public void onPositive(DialogInterface dialog) {
                                if (adapter.list.get(position).isAdd()) {
                                    adapter.list.remove(adapter.list.size() - 1);
                                }
                                adapter.list.remove(position);
                                adapter.setList(adapter.list);
                            }

                            @Override
                            public void onNegative(DialogInterface dialog) {
                            }
                        });
            } else {
                if (adapter.list.get(position).isAdd()) {
                    adapter.list.remove(adapter.list.size() - 1);
                }
                adapter.list.remove(position);
                adapter.setList(adapter.list);
            }
        });

        // Visibility and size are reset on every bind because a recycled row may have been
        // collapsed below.
        convertView.setVisibility(View.VISIBLE);
        convertView.setLayoutParams(new AbsListView.LayoutParams(width, height));
        // In the comment style only positions 0 to 4 show. From position 5 on, the row is hidden
        // and shrunk to 0 by 0.
        if (position > 4 && type == 1) {
            convertView.setVisibility(View.GONE);
            AbsListView.LayoutParams labp = new AbsListView.LayoutParams(0, 0);
            convertView.setLayoutParams(labp);
        }

        return convertView;
    }

    /**
     * hidePosition records a dragged position; -1 means none, which showHideView restores.
     */
    public void hideView(int pos) {
        hidePosition = pos;
        notifyDataSetChanged();
    }

    public void showHideView() {
        hidePosition = -1;
        notifyDataSetChanged();
    }

    /**
     * Removes directly without going through setList, so no placeholder is appended here.
     */
    public void removeView(int pos) {
        list.remove(pos);
        notifyDataSetChanged();
    }

    /**
     * Moves the item at draggedPos to destPos by inserting it again before removing its old slot,
     * with the removal index adjusted for the shift. With [A,B,C,D,E], moving 1 to 3 inserts B at
     * 4, giving [A,B,C,D,B,E], and removing index 1 leaves [A,C,D,B,E]. Moving 3 to 1 inserts D at
     * 1, giving [A,D,B,C,D,E], and removing index 4 leaves [A,D,B,C,E]. Equal positions change
     * only hidePosition.
     */
    public void swapView(int draggedPos, int destPos) {
        // 从前向后拖动，其他item的位置前移
        if (draggedPos < destPos) {
            list.add(destPos + 1, getItem(draggedPos));
            list.remove(draggedPos);
        }
        // 从后向前拖动，其他item的位置后移
        else if (draggedPos > destPos) {
            list.add(destPos, getItem(draggedPos));
            list.remove(draggedPos + 1);
        }
        hidePosition = destPos;
        notifyDataSetChanged();
    }

    static class ViewHolder {
        TextView feng_mian;
        ImageView iv_photo;
        ImageButton ibtn_delete;
    }
}
