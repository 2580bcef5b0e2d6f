/*
 * Lists sale-information pictures in a RecyclerView and opens a full-screen album when a row is
 * tapped. The album needs parallel lists of titles and URLs, which buildPhotoUrlsAndNames fills
 * from the current data; it must be called after the data is set, otherwise taps find empty lists
 * and do nothing. Each bound row loads its picture with placeholder and error images and hides the
 * divider on the last row.
 */
package com.jalrarix.library.ui.newhome.adapter;

import android.content.Context;
import android.view.View;

import com.jalrarix.library.R;
import com.jalrarix.library.adapter.util.recyclerview.CommonAdapter;
import com.jalrarix.library.adapter.util.recyclerview.base.ViewHolder;
import com.jalrarix.library.networkimage.HouseDraweeView;
import com.jalrarix.library.ui.common.AlbumFullScreenActivity;
import com.jalrarix.newhouse.model.SaleInfo;

import io.reactivex.Observable;

import java.util.ArrayList;

public class NewhouseSaleInfoAdapter extends CommonAdapter<SaleInfo.PicInfoDetail> {

    private ArrayList<String> photoNames = new ArrayList<>();
    private ArrayList<String> photoUrls = new ArrayList<>();


    public NewhouseSaleInfoAdapter(Context context) {
        super(context, R.layout.item_newhouse_sale_info, new ArrayList<>());
    }

    /**
     * Clears both lists, then refills them in data order, skipping null items; with no RxJava
     * scheduler in the chain, the subscription runs synchronously, so both lists are complete when
     * this returns.
     */
    public void buildPhotoUrlsAndNames() {
        if (null != photoNames && !photoNames.isEmpty()) {
            photoNames.clear();
        }
        if (null != photoUrls && !photoUrls.isEmpty()) {
            photoUrls.clear();
        }
        if (null != getDatas() && !getDatas().isEmpty()) {
            Observable.fromIterable(getDatas())
                    .filter(picInfoDetail -> picInfoDetail != null)
                    .subscribe(picInfoDetail -> {
                        photoNames.add(picInfoDetail.getTitle());
                        photoUrls.add(picInfoDetail.getPic());
                    });
        }
    }

    @Override
    protected void convert(ViewHolder viewById, SaleInfo.PicInfoDetail item, final int position) {

        ((HouseDraweeView) viewById.getView(R.id.h_pic)).setDefaultImageResId(R.drawable.bg_default_img_detail);
        ((HouseDraweeView) viewById.getView(R.id.h_pic)).setErrorImageResId(R.drawable.bg_default_img_detail);
        ((HouseDraweeView) viewById.getView(R.id.h_pic)).setImageUrl(item.getPic(), false);
        // With five items, only position 4 hides its divider.
        viewById.setVisible(R.id.pic_divider, position != getItemCount() - 1); //最后一项不显示分割线

        viewById.getConvertView().setOnClickListener(v -> {
            // Taps are ignored unless both lists are filled and equal in length, so each title
            // pairs with a URL.
            if (photoUrls == null || photoUrls.isEmpty() || photoNames == null || photoNames.isEmpty() || photoUrls.size() != photoNames.size()) {
                return;
            }
            openAlbumFullScreenActivity(position, photoNames, photoUrls);
        });
    }

    private void openAlbumFullScreenActivity(int index, ArrayList<String> photoNames, ArrayList<String> photoUrls) {
        if (photoUrls == null || photoUrls.isEmpty() || photoNames == null || photoNames.isEmpty() || photoUrls.size() != photoNames.size()) {
            return;
        }
        // Clamps the start index: a negative index becomes 0, and one past the end also falls back
        // to 0, so index 5 with three photos opens the first photo.
        int selectIndex = Math.max(index, 0);
        if (selectIndex >= photoUrls.size()) {
            selectIndex = 0;
        }
        AlbumFullScreenActivity.startFromNewHouseSaleInfoAlbum(mContext, photoNames, selectIndex, photoUrls);
    }
}
