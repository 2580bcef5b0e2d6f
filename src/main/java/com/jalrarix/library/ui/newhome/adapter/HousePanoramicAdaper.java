/*
 * Builds ViewPager pages of panoramic photos, each a HouseDraweeView created in code, and launches
 * an external panorama viewer when a page is tapped. All pages share one click listener. It reads
 * the tapped page's Photo from the view tag and puts the URL, name, area, thumbnail and hx values
 * into an implicit intent. If no activity handles that action, it shows a toast.
 */
package com.jalrarix.library.ui.newhome.adapter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.viewpager.widget.PagerAdapter;

import com.jalrarix.common.util.ScreenUtil;
import com.jalrarix.core.adapter.BaseCacheListPagerAdapter;
import com.jalrarix.core.constant.CorePreferences;
import com.jalrarix.library.R;
import com.jalrarix.library.networkimage.HouseDraweeView;
import com.jalrarix.newhouse.model.Photo;

public class HousePanoramicAdaper extends BaseCacheListPagerAdapter<Photo> {
    /**
     * Overwritten each time a page is built, so it holds only the most recently built page's
     * photo; clicks read the view tag instead.
     */
    private Photo photo;

    public HousePanoramicAdaper(Context context) {
        super(context);
    }

    @Override
    public View getAdapterView(PagerAdapter arg0, View arg1, int position) {

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // Reads the list directly by position, without wrapping it against the count.
        photo = list.get(position);

        HouseDraweeView imageView = new HouseDraweeView(context);
        imageView.setDefaultImageResId(R.drawable.bg_default_ad);
        imageView.setErrorImageResId(R.drawable.bg_default_ad);
        imageView.setImageUrl(photo.getP_img());
        imageView.setLayoutParams(layoutParams);
        // FIT_XY stretches the image to the view bounds and ignores its aspect ratio.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        // 65 dp of top and bottom padding is converted to pixels for the current screen density.
        imageView.setPadding(0, ScreenUtil.dip2px(context, 65), 0, ScreenUtil.dip2px(context, 65));
        // each page remembers its own photo for the click handler
        imageView.setTag(photo);
        imageView.setOnClickListener(mListener);
        return imageView;

    }


    private View.OnClickListener mListener = new View.OnClickListener() {
        public void onClick(View v) {
            Photo clickedPhoto = (Photo) v.getTag();
            if (clickedPhoto != null) {
                // An implicit intent addressed by action name, so any installed activity declaring
                // this action can receive it.
                Intent intent = new Intent("com.jalrarix.intent.action.360_SHOWINGS");
                intent.putExtra("com.jalrarix.intent.action.360_SHOWINGS.Intent_Extra_String_Url",
                        clickedPhoto.getP_url());
                intent.putExtra("com.jalrarix.browser.BrowserActivity.Intent_Extra_String_Name",
                        clickedPhoto.getP_name());
                intent.putExtra("com.jalrarix.browser.BrowserActivity.Intent_Extra_String_Area",
                        clickedPhoto.getP_area());
                intent.putExtra("com.jalrarix.browser.BrowserActivity.Intent_Extra_String_Thumb",
                        clickedPhoto.getP_thumb());
                intent.putExtra("com.jalrarix.browser.BrowserActivity.Intent_Extra_String_Hx",
                        clickedPhoto.getP_hx());

                try {
                    context.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    CorePreferences.DEBUG("未发现全景看房播放组件");
                    Toast.makeText(context, "未发现全景看房播放组件", Toast.LENGTH_SHORT).show();
                }
            }

        }
    };

}
