/*
 * Shows a house album's panoramic photos in a full-screen pager, with the current photo's layout,
 * area and position. initView reads the HousePhotoAlbum from the INTENT_PHOTO_ALBUM extra, so that
 * extra must be present, takes its getQjkfdata list and attaches the adapter. initData then sets
 * the title, fills the adapter and shows the first photo's details. The page listener keeps those
 * details in step with the page that is showing.
 */
package com.jalrarix.newhouse.ui.newhome;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.core.view.viewpager.ex.ViewPagerCustomDuration;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.model.HousePhotoAlbum;
import com.jalrarix.newhouse.model.Photo;
import com.jalrarix.newhouse.ui.newhome.adapter.HousePanoramicAdaper;

import java.util.List;

public class HousePanoramicFullScreenActivity extends BaseCommonActivity implements View.OnClickListener {
    /**
     * Intent extra key under which callers must put a Serializable HousePhotoAlbum.
     */
    public static final String INTENT_PHOTO_ALBUM = "house_photo_album";

    private Button backBtn;
    private TextView title;
    private HousePhotoAlbum photoAlbum;
    private ViewPagerCustomDuration viewPager;
    private List<Photo> photoList;
    private HousePanoramicAdaper photoAdaper;
    private TextView houseName;
    private TextView houseType;
    private TextView houseArea;
    private TextView unitPrice;
    private TextView currentNum;

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_panoramic_full_screen);
    }

    @Override
    protected void initView() {
        photoAlbum = (HousePhotoAlbum) getIntent().getSerializableExtra(INTENT_PHOTO_ALBUM);
        photoList = photoAlbum.getQjkfdata();
        title = (TextView) findViewById(R.id.title);
        backBtn = (Button) findViewById(R.id.top_left_btn);
        backBtn.setOnClickListener(this);
        viewPager = (ViewPagerCustomDuration) findViewById(R.id.pager);
        viewPager.setOnPageChangeListener(mlistener);
        viewPager.getCurrentItem();
        photoAdaper = new HousePanoramicAdaper(this);
        viewPager.setAdapter(photoAdaper);

        findViewById(R.id.share_button).setVisibility(View.GONE);

        houseName = (TextView) findViewById(R.id.house_name);
        houseType = (TextView) findViewById(R.id.house_type);
        houseArea = (TextView) findViewById(R.id.house_area);
        currentNum = (TextView) findViewById(R.id.house_num);
    }

    @Override
    protected void initData() {
        // Falls back to the generic "全景相册" title when the album has no house name.
        if (!TextUtils.isEmpty(photoAlbum.getH_name())) {
            title.setText(photoAlbum.getH_name());
        } else {
            title.setText("全景相册");
        }
        houseName.setText(R.string.panorama_album_gallery_title);

        if (photoList != null && photoList.size() > 0) {
            photoAdaper.addAll(photoList);
        }
        photoAdaper.notifyDataSetChanged();

        // Guarded because updateViewData indexes photoList; with no photos the info fields stay
        // blank.
        if (photoList != null && photoList.size() > 0) {
            updateViewData(0);
        }
    }

    private ViewPager.OnPageChangeListener mlistener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // Each newly selected page refreshes the text fields for that photo.
            updateViewData(position);
        }

    };

    /**
     * Layout and area are only overwritten when they are non-empty, so a photo lacking them keeps
     * the previous photo's text. The counter is 1-based: position 2 of 5 photos shows "3/5".
     */
    private void updateViewData(int position) {
        Photo photo = photoList.get(position);

        if (!TextUtils.isEmpty(photo.getP_hx())) {
            houseType.setText(photo.getP_hx());
        }

        if (!TextUtils.isEmpty(photo.getP_area())) {
            houseArea.setText(photo.getP_area() + " ㎡");
        }

        String current = String.valueOf((position+1));
        currentNum.setText(current + "/" + photoList.size());

    }

    @Override
    public void onClick(View v) {
        // Only the top-left back button closes the screen; any other view routed here is ignored.
        if (v.getId() == R.id.top_left_btn) {
            finish();
        }
    }
}
