/*
 * Builds one full-size image page per panorama photo for a view pager and opens an external
 * 360-degree viewer when a page is tapped. getAdapterView creates the image view in code and tags
 * it with its photo, and the single shared click listener reads that tag to fill an implicit
 * intent with the photo's URL, name, area, thumbnail and hx values.
 */
package com.jalrarix.newhouse.ui.newhome.adapter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.jalrarix.common.util.ScreenUtil;
import com.jalrarix.core.adapter.BaseCacheListPagerAdapter;
import com.jalrarix.core.constant.CorePreferences;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.model.Photo;
import com.jalrarix.newhouse.networkimage.HouseDraweeView;

public class HousePanoramicAdaper extends BaseCacheListPagerAdapter<Photo> {

    /**
     * Holds the last photo built by getAdapterView, which the pager may create ahead of the
     * visible page; each page's view carries its own photo as a tag, and a click sends that.
     */
    private Photo photo;

    public HousePanoramicAdaper(Context context) {
        super(context);
    }

    /**
     * One listener is shared by every page; it relies on the page's tag and not on the photo
     * field, so it always sends the photo of the page that was tapped.
     */
    private View.OnClickListener mListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Photo photo = (Photo) v.getTag();
            if (photo != null) {
                Intent mIntent = new Intent(
                        "com.jalrarix.intent.action.360_SHOWINGS");
                mIntent.putExtra(
                        "com.jalrarix.intent.action.360_SHOWINGS.Intent_Extra_String_Url",
                        photo.getP_url());
                mIntent.putExtra(
                        "com.jalrarix.browser.BrowserActivity.Intent_Extra_String_Name",
                        photo.getP_name());
                mIntent.putExtra(
                        "com.jalrarix.browser.BrowserActivity.Intent_Extra_String_Area",
                        photo.getP_area());
                mIntent.putExtra(
                        "com.jalrarix.browser.BrowserActivity.Intent_Extra_String_Thumb",
                        photo.getP_thumb());
                mIntent.putExtra(
                        "com.jalrarix.browser.BrowserActivity.Intent_Extra_String_Hx",
                        photo.getP_hx());
                // The intent names an action, not a class, so with no app handling it
                // startActivity throws ActivityNotFoundException, which here only logs and shows a
                // toast.
                try {
                    context.startActivity(mIntent);
                } catch (ActivityNotFoundException e) {
                    CorePreferences.DEBUG("未发现全景看房播放组件");
                    Toast.makeText(context, "未发现全景看房播放组件",
                            Toast.LENGTH_SHORT).show();
                }
            }
        }
    };

    @Override
    public View getAdapterView(PagerAdapter adapter, View container, int position) {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        // The raw position is used without wrapping, so it must lie below the list size or get
        // throws IndexOutOfBoundsException.
        photo = list.get(position);
        HouseDraweeView image = new HouseDraweeView(context);
        image.setDefaultImageResId(R.drawable.bg_default_ad);
        image.setErrorImageResId(R.drawable.bg_default_ad);
        image.setImageUrl(photo.getP_img());
        image.setLayoutParams(lp);
        image.setScaleType(ImageView.ScaleType.FIT_XY);
        // FIT_XY stretches the image to the view's full width and to its height minus 65dp of
        // padding at top and bottom.
        image.setPadding(0, ScreenUtil.dip2px(context,65),0,ScreenUtil.dip2px(context,65));
        image.setTag(photo);
        image.setOnClickListener(mListener);
        return image;
    }
}
