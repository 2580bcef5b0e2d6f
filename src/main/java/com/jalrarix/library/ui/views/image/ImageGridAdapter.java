/*
 * Shows a grid of ImageItem cells that the user taps to pick or unpick. The picks live in
 * choosedList, which the caller passes in and this adapter changes in place. currentSize counts
 * pictures already held plus those picked here, so that taps stop at maxSize. checkSelected
 * matches an item against choosedList by imageId and draws the check mark and bordered cover, both
 * at bind time and on each tap. The optional ImgChooseCallback is told after every change.
 */
package com.jalrarix.library.ui.views.image;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.jalrarix.common.util.StringUtils;
import com.jalrarix.core.util.ActivityUtil;
import com.jalrarix.library.R;
import com.jalrarix.library.networkimage.HouseDraweeView;
import com.jalrarix.library.ui.views.gallerypick.utils.ScreenUtils;

import java.util.List;

public class ImageGridAdapter extends ListAdapter<ImageItem> {

    private List<ImageItem> choosedList;// 已经选择的文件列表
    private GradientDrawable stokeDrawable;
    private GradientDrawable withoutStokeDrawable;
    private ImgChooseCallback textcallback = null;
    private int maxSize;
    private int currentSize;//当前图片列表的数量（目前有的图片加选择图片的数量）
    private LayoutInflater layoutInflater;

    public ImageGridAdapter(Context context, List<ImageItem> choosedList,
                            int currentSize, int maxSize) {
        super(context);
        this.choosedList = choosedList;
        // Selected cells get a half-transparent white cover with a 4 px green stroke; unselected
        // cells get a fully transparent cover.
        stokeDrawable = new GradientDrawable();
        stokeDrawable.setColor(0x80ffffff);
        stokeDrawable.setStroke(4, Color.parseColor("#85C67A"));
        withoutStokeDrawable = new GradientDrawable();
        withoutStokeDrawable.setColor(Color.TRANSPARENT);
        withoutStokeDrawable.setStroke(1, Color.TRANSPARENT);
        this.maxSize = maxSize;
        this.currentSize = currentSize;
        layoutInflater = LayoutInflater.from(context);
        // Cells default to a third of the screen width, e.g. 360 px on a 1080 px wide screen.
        itemHeight = ScreenUtils.getScreenWidth(context) / 3;


    }

    public void setTextCallback(ImgChooseCallback listener) {
        textcallback = listener;
    }

    /**
     * Read on every bind for the layout params. The square image size and decode size are set only
     * when a cell is inflated.
     */
    private int itemHeight;

    public void setItemHeight(int itemHeight) {
        this.itemHeight = itemHeight;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final Holder viewHolder;
        final View convertview;


        if (convertView == null) {
            viewHolder = new Holder();
            convertview = layoutInflater.inflate(R.layout.item_image_grid,
                    parent, false);
            viewHolder.iv = (HouseDraweeView) convertview
                    .findViewById(R.id.image);
            viewHolder.v_cover = convertview.findViewById(R.id.v_cover);
            viewHolder.selected = (ImageView) convertview
                    .findViewById(R.id.isselected);
            ViewGroup.LayoutParams labp = viewHolder.iv
                    .getLayoutParams();
            labp.height = itemHeight;
            labp.width = itemHeight;
            viewHolder.iv.setLayoutParams(labp);
            // Images are decoded at half the cell size, e.g. 180 by 180 for a 360 px cell.
            viewHolder.iv.setResizeOptions(itemHeight / 2, itemHeight / 2);
            convertview.setTag(viewHolder);
        } else {
            convertview = convertView;
            viewHolder = (Holder) convertview.getTag();
        }
        final ImageItem item = list.get(position);
        // The compressed path is shown when present, otherwise the original path. The chosen path
        // is also stored as the image view's tag.
        if(StringUtils.isEmpty(item.getImageZipPath())){
            final String originPath = item.getImagePath();
            viewHolder.iv.setTag(originPath);
            viewHolder.iv.setImageFile(originPath);
        }else{
            final String originPath = item.getImageZipPath();
            viewHolder.iv.setTag(originPath);
            viewHolder.iv.setImageFile(originPath);
        }

        // Run at bind so that a recycled cell shows this item's state rather than the previous
        // item's.
        checkSelected(viewHolder, item);
        final Holder holder = viewHolder;
        viewHolder.iv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The state comes from choosedList, not from the item's own flag. A tap is refused
                // with a toast only when it would add a pick; unpicking always works. Example with
                // maxSize 9 and currentSize 8: one pick brings the count to 9, and the next tap on
                // an unpicked cell shows the toast.
                boolean selected = checkSelected(holder, item);
                if (!selected && currentSize >= maxSize) {
                    ActivityUtil.showToast(context, context.getString(
                            R.string.text_picture_prompt, maxSize));
                    return;
                }
                item.setSelected(!selected);
                if (item.isSelected()) {
                    holder.selected.setImageResource(R.drawable.check_box_on);
                    holder.v_cover.setBackground(stokeDrawable);
                    choosedList.add(item);
                    currentSize++;
                    if (textcallback != null)
                        textcallback.selectedChangedListener();
                } else if (!item.isSelected()) {
                    // Removal uses ImageItem.equals, which matches on imagePath, while
                    // checkSelected matches on imageId.
                    choosedList.remove(item);
                    currentSize--;
                    holder.selected.setImageDrawable(new ColorDrawable(Color.TRANSPARENT));
                    holder.v_cover.setBackground(withoutStokeDrawable);
                    if (textcallback != null)
                        textcallback.selectedChangedListener();
                }
            }

        });
        // Replaces the params on every bind: full width and itemHeight tall, shared by the image
        // and the cover. A height of 0 keeps the square set at inflation.
        if (itemHeight != 0) {
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, itemHeight);
            viewHolder.iv.setLayoutParams(lp);
            viewHolder.v_cover.setLayoutParams(lp);
        }
        return convertview;
    }

    /**
     * Returns true if an entry in choosedList has the same imageId, and draws the selected state.
     * An empty list returns false and draws the unselected state.
     */
    private boolean checkSelected(Holder holder, ImageItem item) {
        for (int i = 0; i < choosedList.size(); i++) {
            if (item.getImageId().equals(choosedList.get(i).getImageId())) {
                holder.selected.setImageResource(R.drawable.check_box_on);
                holder.v_cover.setBackground(stokeDrawable);
                return true;
            } else {
                holder.selected
                        .setImageDrawable(new ColorDrawable(Color.TRANSPARENT));
                holder.v_cover.setBackground(withoutStokeDrawable);
            }
        }
        holder.selected
                .setImageDrawable(new ColorDrawable(Color.TRANSPARENT));
        holder.v_cover.setBackground(withoutStokeDrawable);
        return false;
    }

    class Holder {
        private HouseDraweeView iv;
        private ImageView selected;
        private View v_cover;
    }

    /**
     * Fires after each successful pick or unpick, not when the limit blocks a tap.
     */
    public interface ImgChooseCallback {

        /**
         * 图片被选中的监听
         */
        void selectedChangedListener();
    }
}
