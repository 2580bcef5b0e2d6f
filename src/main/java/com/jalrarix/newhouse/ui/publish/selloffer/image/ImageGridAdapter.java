/*
 * Shows a grid of images that the user taps to select or unselect, up to maxSize. choosedList, the
 * list passed in by the caller, holds the selection, and currentSize counts it, starting from the
 * value given to the constructor. Each tap first calls checkSelected, which matches the item by
 * image id against choosedList and redraws the check icon and border. The tap then flips the
 * item's flag, updates the list and count, and fires the ImgChooseCallback if one is set.
 */
package com.jalrarix.newhouse.ui.publish.selloffer.image;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.jalrarix.common.util.StringUtils;
import com.jalrarix.core.util.ActivityUtil;
import com.jalrarix.newhouse.R;

import java.util.List;

public class ImageGridAdapter extends ListAdapter<ImageItem> {
    private List<ImageItem> choosedList;
    private int itemHeight = 0;
    /**
     * Counts selections, including any made before this adapter existed, and is compared with
     * maxSize before each new selection.
     */
    private int currentSize;
    private int maxSize;
    /**
     * Selected cells get this stroked cover; unselected cells get the transparent one.
     */
    private GradientDrawable stokeDrawable;
    private GradientDrawable withoutStokeDrawable;

    public ImageGridAdapter(Context context, List<ImageItem> choosedList, int currentSize, int maxSize) {

        super(context);
        this.choosedList = choosedList;
        stokeDrawable = new GradientDrawable();
        stokeDrawable.setColor(0x80FFFFFF);
        stokeDrawable.setStroke(4, Color.parseColor("#85C67A"));
        withoutStokeDrawable = new GradientDrawable();
        withoutStokeDrawable.setColor(Color.TRANSPARENT);
        withoutStokeDrawable.setStroke(1, Color.TRANSPARENT);
        this.maxSize = maxSize;
        this.currentSize = currentSize;
    }

    /**
     * Optional; while null, selection changes are not reported.
     */
    private ImgChooseCallback textcallback = null;

    final String TAG = getClass().getSimpleName();

    public void setTextCallback(ImgChooseCallback listener) {
        textcallback = listener;
    }

    /**
     * 0 keeps the layout's own height; any other value sets both the image and its cover to that
     * height.
     */
    public void setItemHeight(int itemHeight) {
        this.itemHeight = itemHeight;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder = null;
        if (convertView == null) {

            holder = new Holder();
            convertView = View.inflate(context, R.layout.item_image_grid, null);
            holder.iv = (ImageView) convertView.findViewById(R.id.image);
            holder.v_cover =  convertView.findViewById(R.id.v_cover);
            holder.selected = (ImageView) convertView.findViewById(R.id.isselected);
            convertView.setTag(holder);

        } else {
            holder = (Holder) convertView.getTag();
        }
        final ImageItem item = list.get(position);

        // The zip path is used when present, otherwise the original path; the image view's tag
        // records which one was loaded.
        final String imageZipPath ;
        if(StringUtils.isEmpty(item.getImageZipPath())){
            imageZipPath =  item.getImagePath();
            holder.iv.setTag(imageZipPath);
            ImageLoaderUtil.getInstance().displayImage(imageZipPath, holder.iv);
        }else{
            imageZipPath =  item.getImageZipPath();
            holder.iv.setTag(imageZipPath);
            ImageLoaderUtil.getInstance().displayImage(imageZipPath, holder.iv);
        }
        final Holder holderRef = holder;
        // The selection state is redrawn on every bind because a reused cell still shows the
        // previous item's state.
        checkSelected(holder, item);

        holder.iv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Selection is decided by id membership in choosedList, not by the item's own
                // flag. With maxSize 9 and currentSize 9, tapping an unselected image only shows
                // the prompt, while tapping a selected one unselects it and drops the count to 8.
                boolean isCheck =  checkSelected(holderRef, item);
                if(!isCheck && currentSize >= maxSize){
                    ActivityUtil.showToast(context, context.getString(R.string.text_picture_prompt,maxSize,currentSize));
                    return;
                }
                // Flips the flag; the branches below then bring the icon, border, list and count
                // into line with it.
                item.setSelected(isCheck ?false:true);
                if (item.isSelected()) {
                    holderRef.selected.setImageResource(R.drawable.check_box_on);
                    holderRef.v_cover.setBackgroundDrawable(stokeDrawable);
                    choosedList.add(item);
                    currentSize ++;
                    // The callback fires after both selecting and unselecting, once per tap.
                    if (textcallback != null) textcallback.selectedChangedListener();
                    
                } else if (!item.isSelected()) {
                    choosedList.remove(item);
                    currentSize --;
                    holderRef.selected.setImageDrawable(new ColorDrawable(Color.TRANSPARENT));
                    holderRef.v_cover.setBackgroundDrawable(withoutStokeDrawable);

                    if (textcallback != null) textcallback.selectedChangedListener();
                }
            }
        });

        if (itemHeight != 0) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.FILL_PARENT, itemHeight);
            holder.iv.setLayoutParams(params);
            holder.v_cover.setLayoutParams(params);
        }
        return convertView;
    }

    /*
     * 功能 选中状态的处理 返回值： 返回当前图片是否是选中的
     */
    private boolean checkSelected(Holder holder, ImageItem item) {
        // An item not in choosedList, or an empty choosedList, gets the unselected icon and border.
        boolean isCheck = false;
        // A mismatch only clears the icon and border until a match is found, and the break keeps
        // the checked look once it is set.
        for (int i = 0; i < choosedList.size(); i++) {
            if (item.getImageId().equals(choosedList.get(i).getImageId())) {

                holder.selected.setImageResource(R.drawable.check_box_on);
                holder.v_cover.setBackgroundDrawable(stokeDrawable);
                isCheck = true;
                break;
            } else {
                holder.selected.setImageDrawable(new ColorDrawable(Color.TRANSPARENT));

                holder.v_cover.setBackgroundDrawable(withoutStokeDrawable);

            }
        }
        if (!isCheck) {
            holder.selected.setImageDrawable(new ColorDrawable(Color.TRANSPARENT));
            holder.v_cover.setBackgroundDrawable(withoutStokeDrawable);
        }
        return isCheck;
    }

    /**
     * Views looked up once per inflated cell and kept in the cell's tag.
     */
    class Holder {
        private ImageView iv;
        private ImageView selected;
        private View v_cover;
    }

    /**
     * Notified after each tap that changes choosedList.
     */
    public interface ImgChooseCallback {
        /*
         * 功能 每选中一次就回调一次该方法
         */
        public void selectedChangedListener();
    }
}
