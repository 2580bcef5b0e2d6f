/*
 * Fills the picker grid with square video thumbnails, each with a duration label and a selection
 * mark. Tapping a cell toggles its video in the shared choosedList. The tap is refused when the
 * pick limit is reached or the video's length is out of range, and currentSize counts the picks.
 * After each change the adapter calls ImgChooseCallback, so the activity can refresh its button.
 */
package com.jalrarix.library.ui.views.video;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrarix.common.util.StringUtils;
import com.jalrarix.core.util.ActivityUtil;
import com.jalrarix.library.R;
import com.jalrarix.library.networkimage.HouseDraweeView;
import com.jalrarix.library.ui.views.gallerypick.utils.ScreenUtils;
import com.jalrarix.library.ui.views.image.ListAdapter;

import java.util.List;

public class VideoGridAdapter extends ListAdapter<VideoItem> {

    private ImgChooseCallback textcallback = null;

    /**
     * The stroked drawable marks a picked cell. The stroke-free drawable clears that mark.
     */
    private GradientDrawable stokeDrawable;
    private GradientDrawable withoutStokeDrawable;
    private List<VideoItem> choosedList;
    /**
     * Running pick count, starting from the value the activity passes in. It rises or falls by one
     * with each accepted tap.
     */
    private int currentSize;
    private int maxSize;
    private LayoutInflater layoutInflater;
    private int itemHeight;

    public VideoGridAdapter(Context context, List<VideoItem> choosedList, int currentSize, int maxSize) {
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
        layoutInflater = LayoutInflater.from(context);
        // A third of the screen width, so three cells fill a row. For example, a 1080px-wide
        // screen gives 360px cells.
        itemHeight = ScreenUtils.getScreenWidth(context) / 3;
    }

    public void setTextCallback(ImgChooseCallback textcallback) {
        this.textcallback = textcallback;
    }

    public void setItemHeight(int itemHeight) {
        this.itemHeight = itemHeight;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder viewHolder = null;
        if (convertView == null) {
            viewHolder = new Holder();
            convertView = layoutInflater.inflate(R.layout.item_image_grid, parent, false);
            viewHolder.iv = (HouseDraweeView) convertView.findViewById(R.id.image);
            viewHolder.v_cover = convertView.findViewById(R.id.v_cover);
            viewHolder.selected = (ImageView) convertView.findViewById(R.id.isselected);
            viewHolder.time = (TextView) convertView.findViewById(R.id.time);
            ViewGroup.LayoutParams layoutParams = viewHolder.iv.getLayoutParams();
            layoutParams.height = itemHeight;
            layoutParams.width = itemHeight;
            viewHolder.iv.setLayoutParams(layoutParams);
            // Thumbnails are decoded at half the cell size, 180px for a 360px cell.
            viewHolder.iv.setResizeOptions(itemHeight / 2, itemHeight / 2);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (Holder) convertView.getTag();
        }
        final VideoItem item = list.get(position);
        String url = item.getVideoPath();
        // A local video file is shown by path unless a zip path is set, in which case that path is
        // loaded as a URI.
        if (StringUtils.isEmpty(item.getVideoZipPath())) {
            viewHolder.iv.setTag(item.getVideoPath());
            viewHolder.iv.setImageFile(url);
        } else {
            viewHolder.iv.setTag(item.getVideoZipPath());
            viewHolder.iv.setImageURI(item.getVideoZipPath());
        }
        if (item.getVideoDuration() > 0) {
            // Duration is in milliseconds and is truncated to whole seconds. For example, 65900 ms
            // becomes 65 s, shown as "01:05".
            viewHolder.time.setText(secToTime((int)(item.getVideoDuration()/1000)));
            viewHolder.time.setVisibility(View.VISIBLE);
        } else {
            viewHolder.time.setVisibility(View.GONE);
        }
        final Holder holder = viewHolder;
        // Recycled cells keep marks from their old item, so the mark is reset from choosedList on
        // every bind.
        checkSelected(holder, item);
        viewHolder.iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean isChoosed = checkSelected(holder, item);
                // Limits apply only to new picks. Un-picking is always allowed.
                if (!isChoosed && currentSize >= maxSize) {
                    ActivityUtil.showToast(context, context.getString(R.string.text_video_prompt, maxSize));
                } else if (!isChoosed && (item.getVideoDuration() < 5000 || item.getVideoDuration() > 181000)) {
                    ActivityUtil.showToast(context, "请选择5秒到3分钟的视频");
                } else {
                    item.setSelected(!isChoosed);
                    if (item.isSelected()) {
                        holder.selected.setImageResource(R.drawable.check_box_on);
                        holder.v_cover.setBackground(stokeDrawable);
                        // The shared list and the counter change together. The activity's callback
                        // then reads the new list size.
                        choosedList.add(item);
                        currentSize++;
                        if (textcallback != null) {
                            textcallback.selectedChangedListener();
                        }
                    } else if (!item.isSelected()) {
                        choosedList.remove(item);
                        currentSize--;
                        holder.selected.setImageDrawable(new ColorDrawable(Color.TRANSPARENT));
                        holder.v_cover.setBackground(withoutStokeDrawable);
                        if (textcallback != null) {
                            textcallback.selectedChangedListener();
                        }
                    }
                }
            }
        });
        // Swaps in full-width by itemHeight params for both the image and the cover on every bind,
        // so a value set through setItemHeight reaches recycled cells as well.
        if(itemHeight != 0) {
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, itemHeight);
            viewHolder.iv.setLayoutParams(layoutParams);
            viewHolder.v_cover.setLayoutParams(layoutParams);
        }
        return convertView;
    }

    /**
     * Matches by video id against choosedList rather than by the item's selected flag. It returns
     * true and shows the picked mark when a match is found; otherwise it clears the mark and
     * returns false.
     */
    private boolean checkSelected(Holder holder, VideoItem item) {
        for (int i = 0; i < choosedList.size(); i++) {
            if (item.getVideoId().equals(choosedList.get(i).getVideoId())) {
                holder.selected.setImageResource(R.drawable.check_box_on);
                holder.v_cover.setBackground(stokeDrawable);
                return true;
            } else {
                holder.selected.setImageDrawable(new ColorDrawable(Color.TRANSPARENT));
                holder.v_cover.setBackground(withoutStokeDrawable);
            }
        }
        holder.selected.setImageDrawable(new ColorDrawable(Color.TRANSPARENT));
        holder.v_cover.setBackground(withoutStokeDrawable);
        return false;
    }

    // Formats seconds as minutes:seconds, dropping whole hours; zero minutes show as a single "0".
    private String secToTime(int time) {
        // Trace: 3725 s gives rest 125, minute 2 and second 5, shown as "02:05". 45 s gives
        // "0:45".
        int rest = time - time / 3600 * 3600;
        int minute = rest / 60;
        int second = rest - minute * 60;
        String minuteStr = unitFormat(minute);
        if (minute == 0) {
            minuteStr = "0";
        }
        return minuteStr + ":" + unitFormat(second);
    }

    /**
     * Numbers below 10 get a leading zero, so 5 becomes "05" and 12 stays "12".
     */
    private String unitFormat(int i) {
        String retStr = null;
        if (i < 10) {
            retStr = "0" + i;
        } else {
            retStr = "" + i;
        }
        return retStr;
    }


    class Holder {
        private HouseDraweeView iv;
        private ImageView selected;
        private View v_cover;
        private TextView time;
    }

    /**
     * Called after each accepted pick or un-pick, once the list and the counter are updated.
     */
    public static interface ImgChooseCallback {
        void selectedChangedListener();
    }

}
