/*
 * Builds a share poster for a second-hand house listing. setInfo shows up to six photos in a grid,
 * or a 200 pt placeholder when there are none, fills the name, price, layout and area texts, and
 * loads a QR image; createPosterBitmapNew then turns the inner rl_view layout into a Bitmap. Each
 * finished image load, photo or QR, success or error, raises the shared count and passes the new
 * total to the listener. getSize gives the number of loads expected, the shown photos plus one.
 * The adapter reports at most one result per grid position.
 */
package com.jalrarix.library.ui.comment.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.blankj.utilcode.util.AdaptScreenUtils;
import com.facebook.imagepipeline.image.ImageInfo;
import com.jalrarix.library.R;
import com.jalrarix.library.networkimage.HouseDraweeView;
import com.jalrarix.library.ui.comment.activity.CommentShareDispatchActivity;
import com.jalrarix.library.ui.comment.tools.ConvertUtils;
import com.jalrarix.library.ui.views.MyGridView;
import com.jalrarix.newhouse.model.SecondHouse;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SecondHouseShareView extends FrameLayout {

    private Context context;

    private LinearLayout rl_layout;
    private MyGridView gridview;
    private TextView estName;
    private TextView price;
    private TextView houseType;
    private TextView area;
    private HouseDraweeView qrcode;
    private RelativeLayout rlNodata;

    private LinearLayout ll_layout;

    private final int IMAGE_WIDTH = 720;

    private final int IMAGE_HEIGHT = 1280;

    public SecondHouseShareView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public SecondHouseShareView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SecondHouseShareView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @RequiresApi(api = 21)
    public SecondHouseShareView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    /**
     * Image loads finished so far, raised by both the grid adapter callback and the QR callback.
     */
    private int count = 0;
    /**
     * Loads expected from the last setInfo: the shown photos plus the QR image.
     */
    private int size = 0;

    public int getSize() {
        return size;
    }

    /**
     * Inflation with this as root must come before the lookups. rlNodata's parent has to be a
     * LinearLayout, because setInfo casts its layout params to that type.
     */
    private void init(Context context) {
        inflate(getContext(), R.layout.share_second_house_detail_layout, this);

        this.context = context;
        ll_layout = findViewById(R.id.ll_layout);
        ll_layout.setBackgroundResource(R.color.white);
        rl_layout = findViewById(R.id.rl_view);
        gridview = findViewById(R.id.gridview);
        estName = findViewById(R.id.est_name);
        price = findViewById(R.id.price);
        houseType = findViewById(R.id.house_type);
        area = findViewById(R.id.area);
        qrcode = findViewById(R.id.qrcode);
        rlNodata = findViewById(R.id.rl_nodata);
    }


    public void setInfo(SecondHouse houseInfo, final CommentShareDispatchActivity.ImageLoadFinishedListener listener) {
        if (houseInfo == null) {
            return;
        }
        List<String> pictures = houseInfo.getPics();

        List<String> data = new ArrayList<>();
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rlNodata.getLayoutParams();
        // With no photos the placeholder gets its height and no adapter is set, so size is 1 for
        // the QR alone.
        if (pictures == null || pictures.size() < 1) {
            layoutParams.height = AdaptScreenUtils.pt2Px(200);
            rlNodata.setLayoutParams(layoutParams);

            size = 1;
        } else {
            // A height of 0 collapses the placeholder when photos exist.
            layoutParams.height = 0;
            rlNodata.setLayoutParams(layoutParams);

            // At most six photos reach the grid: 9 pictures give 6 cells and size 7, while 4
            // pictures give 4 cells and size 5.
            if (pictures.size() > 6) {
                for (int i = 0; i < 6; i++) {
                    data.add(pictures.get(i));
                }

                size = 7;
            } else {
                data.addAll(pictures);
                size = pictures.size() + 1;
            }

            // Grid results land in the same counter as the QR result, so the listener sees one
            // running total.
            ImageAdapter imageAdapter = new ImageAdapter(context, data, new HouseDraweeView.NetImgErrCallBack() {
                @Override
                public void onError() {
                    count++;
                    if (listener != null) {
                        listener.onImageFinished(count);
                    }
                }

                @Override
                public void onSuccess(ImageInfo imageInfo) {
                    count++;
                    if (listener != null) {
                        listener.onImageFinished(count);
                    }
                }
            });

            gridview.setAdapter(imageAdapter);
        }

        // houseInfo must carry block info, since it is read here without a null check.
        estName.setText(houseInfo.getBlockinfo().getBlockname());
        price.setText(context.getResources().getString(R.string.wan, houseInfo.getPrice()));
        // A null or empty apartment shows a fixed placeholder text.
        houseType.setText(TextUtils.isEmpty(houseInfo.getApartment()) ? "暂无数据" : houseInfo.getApartment());
        area.setText(context.getResources().getString(R.string.house_detail_area, houseInfo.getBuildarea()));
        qrcode.setImageUrl(houseInfo.getWx_house_detail_img(), new HouseDraweeView.NetImgErrCallBack() {
            @Override
            public void onError() {
                count++;
                if (listener != null) {
                    listener.onImageFinished(count);
                }
            }

            @Override
            public void onSuccess(ImageInfo imageInfo) {
                count++;
                if (listener != null) {
                    listener.onImageFinished(count);
                }
            }
        });
    }

    /**
     * Returns null only if the rl_view lookup failed. The size is read as currently laid out, so
     * it is 0 before layout.
     */
    public Bitmap createPosterBitmapNew() {
        if (rl_layout == null) {
            return null;
        }

        int w = rl_layout.getWidth();
        int h = rl_layout.getHeight();

        rl_layout.setBackgroundResource(R.color.white);
        return ConvertUtils.view2Bitmap1(rl_layout, w, h);
    }

    /**
     * Grid adapter that loads one photo URL per cell and forwards results to callBack at most once
     * per position.
     */
    class ImageAdapter extends BaseAdapter {

        private List<String> data;

        private Context context;

        private HouseDraweeView.NetImgErrCallBack callBack;

        /**
         * Positions whose result has already been forwarded; Set.add returns false for a repeat,
         * which filters out rebinds.
         */
        private final Set<Integer> reported = new HashSet<>();

        public ImageAdapter(Context context, List<String> dataList, HouseDraweeView.NetImgErrCallBack callBack) {
            this.data = dataList;
            this.context = context;
            this.callBack = callBack;
        }

        @Override
        public int getCount() {
            // A null list shows an empty grid.
            return data == null ? 0 : data.size();
        }

        @Override
        public String getItem(int i) {
            return data == null ? null : data.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder holder = null;
            if (view == null) {
                view = LayoutInflater.from(context).inflate(R.layout.item_gridview_image, null);
                holder = new ViewHolder();
                holder.imageView = view.findViewById(R.id.image);
                view.setTag(holder);
            } else {
                // A recycled cell reuses the holder stored in its tag, so findViewById runs only
                // once per inflated cell.
                holder = (ViewHolder) view.getTag();
            }
            // Every bind, including a recycled view being rebound, requests the image again;
            // only the first result for each position is passed on to callBack.
            final int position = i;
            holder.imageView.setImageUrl(data.get(i), new HouseDraweeView.NetImgErrCallBack() {
                @Override
                public void onError() {
                    if (reported.add(position)) {
                        callBack.onError();
                    }
                }

                @Override
                public void onSuccess(ImageInfo imageInfo) {
                    if (reported.add(position)) {
                        callBack.onSuccess(imageInfo);
                    }
                }
            });
            return view;
        }

        private class ViewHolder {
            private HouseDraweeView imageView;
        }
    }
}
