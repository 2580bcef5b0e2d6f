/*
 * Fills a picture grid for a live content entry, one cell per picture bean. Each cell picks its
 * image URL by falling back from smaller variants to the original, and marks long images with a
 * label. When setTag has flagged the set as more than nine pictures, the last cell also shows a
 * "more" text and an overlay. Cells are recycled through a ViewHolder held in the view's tag, and
 * the padding around the image is computed once, when a cell is inflated.
 */
package com.jalrarix.news.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrarix.core.adapter.BaseListAdapter;
import com.jalrarix.library.networkimage.HouseDraweeView;
import com.jalrarix.newhouse.model.NewsLiveContent;
import com.jalrarix.news.R;

public class NewsZhijiMultiplePicAdapter extends BaseListAdapter<NewsLiveContent.PicBean> {

    private Context context;

    private boolean isOverNinePics;

    /**
     * Only stores the flag, so the grid shows the change only after its cells are rebound.
     */
    public void setTag(boolean isOverNinePics) {
        this.isOverNinePics = isOverNinePics;
    }

    public NewsZhijiMultiplePicAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.news_zhiji_multipie_pic_item, parent, false);
            holder = new ViewHolder();
            holder.houseDraweeView = (HouseDraweeView) convertView.findViewById(R.id.house_drawee_view);
            holder.viewTask = convertView.findViewById(R.id.view_task);
            holder.tvMore = (TextView) convertView.findViewById(R.id.tv_more);
            holder.tvLonglabel = (TextView) convertView.findViewById(R.id.tv_longlabel);
            convertView.setTag(holder);
            DisplayMetrics d = context.getResources().getDisplayMetrics();
            // Screens with density under 3 get 1 pixel of padding. Otherwise the density is
            // truncated to an int before halving, so 3.5 gives 3 / 2 = 1 and 4 gives 2.
            int padding = d.density < 3 ? 1 : (int) d.density / 2;
            holder.houseDraweeView.setPadding(padding, padding, padding, padding);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final  NewsLiveContent.PicBean picEntity = getItem(position);

        if(picEntity != null){
            holder.houseDraweeView.setDefaultImageResId(R.drawable.bg_default_ad);
            holder.houseDraweeView.setErrorImageResId(R.drawable.bg_default_ad);
            holder.houseDraweeView.setScaleType(ImageView.ScaleType.CENTER_CROP);

            // Long images prefer the cropped variant, then the small one, then the original. When
            // both cropped and small are empty, the original URL is used even if it is itself
            // empty.
            if (1 == picEntity.getIslong()) {//长图逻辑
                String url = TextUtils.isEmpty(picEntity.getCutimg()) ?
                        (TextUtils.isEmpty(picEntity.getSmallimg()) ? picEntity.getOriginalimg() : picEntity.getSmallimg())
                        : picEntity.getCutimg();
                holder.houseDraweeView.setImageUrl(url, false);
                holder.tvLonglabel.setVisibility(View.VISIBLE);
            } else { //非长图逻辑
                // Regular images skip the cropped variant and use the small one before the
                // original.
                String url = TextUtils.isEmpty(picEntity.getSmallimg()) ? picEntity.getOriginalimg() : picEntity.getSmallimg();
                holder.houseDraweeView.setImageUrl(url);
                holder.tvLonglabel.setVisibility(View.GONE);
            }

            // Only the last cell gets the "more" text and the overlay. Without the flag, both stay
            // hidden on every cell.
            if (isOverNinePics) {
                if (position == getCount() - 1) {
                    holder.tvMore.setVisibility(View.VISIBLE);
                    holder.viewTask.setVisibility(View.VISIBLE);
                } else {
                    holder.tvMore.setVisibility(View.GONE);
                    holder.viewTask.setVisibility(View.GONE);
                }
            } else {
                holder.tvMore.setVisibility(View.GONE);
                holder.viewTask.setVisibility(View.GONE);
            }


        }else{
            // A null bean still gets the placeholder setup and an empty URL, so a recycled cell
            // does not keep showing its previous picture.
            holder.houseDraweeView.setDefaultImageResId(R.drawable.bg_default_ad);
            holder.houseDraweeView.setErrorImageResId(R.drawable.bg_default_ad);
            holder.houseDraweeView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            holder.houseDraweeView.setImageUrl("");

        }

        return convertView;
    }


    public class ViewHolder {
        private HouseDraweeView houseDraweeView;
        private TextView tvMore;
        private TextView tvLonglabel;
        private View viewTask;
    }

}
