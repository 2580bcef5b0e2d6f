/*
 * Shows a house album's panoramic photos in a full-screen pager, reading the album from the intent
 * extra in initView. initData reads photoAlbum and the views set up in initView, so it has to run
 * after it. initData fills the pager adapter and shows the first photo's details. The page
 * listener then calls updateViewData on each selection to update the layout type, the area and an
 * "n/total" counter.
 */
package com.jalrarix.library.ui.newhome;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.core.view.viewpager.ex.ViewPagerCustomDuration;
import com.jalrarix.library.R;
import com.jalrarix.library.ui.newhome.adapter.HousePanoramicAdaper;
import com.jalrarix.library.ui.util.StatusBarUtil;
import com.jalrarix.newhouse.model.HousePhotoAlbum;
import com.jalrarix.newhouse.model.Photo;

import java.util.List;

public class HousePanoramicFullScreenActivity extends BaseCommonActivity implements View.OnClickListener{

    public static final String INTENT_PHOTO_ALBUM = "house_photo_album";
    private List<Photo> photoList;
    private Button backBtn;
    private TextView title;
    private ViewPagerCustomDuration viewPager;
    private HousePanoramicAdaper photoAdaper;
    private HousePhotoAlbum photoAlbum;
    private TextView houseName,houseType,houseArea,currentNum;


    /**
     * Each page selection refreshes the text fields for that photo.
     */
    private ViewPager.OnPageChangeListener mlistener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(int position) {
            updateViewData(position);
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_panoramic_full_screen);
        StatusBarUtil.setStatusBarColorWithPaddingTop(this, Color.WHITE);
    }

    @Override
    protected void initView() {
        // The album extra has to be present, because it is used without a null check; the photo
        // list inside it may still be null.
        photoAlbum = (HousePhotoAlbum)getIntent().getSerializableExtra(INTENT_PHOTO_ALBUM);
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
        // Uses the album's name when it has one, otherwise a fixed title.
        if(!TextUtils.isEmpty(photoAlbum.getH_name())){
            title.setText(photoAlbum.getH_name());
        }else{
            title.setText("全景相册");
        }

        houseName.setText(R.string.panorama_album_gallery_title);
        // Only a non-empty list is added and shown, so an empty album leaves the counter and
        // detail fields untouched.
        if (photoList != null && photoList.size() > 0) {
            photoAdaper.addAll(photoList);
        }
        photoAdaper.notifyDataSetChanged();
        if (photoList != null && photoList.size() > 0) {
            updateViewData(0);
        }
    }

    /**
     * Type and area are only overwritten when the new photo has them, so a photo without them
     * keeps the previous photo's text. Example: position 0 of 5 with area "89" shows "89 ㎡" and
     * "1/5".
     */
    private void updateViewData(int position){
        Photo photo = photoList.get(position);

        if(!TextUtils.isEmpty(photo.getP_hx())){
            houseType.setText(photo.getP_hx());
        }

        if(!TextUtils.isEmpty(photo.getP_area())){
            houseArea.setText(photo.getP_area() + " ㎡");
        }
        String num = String.valueOf(position+1);
        currentNum.setText(num+"/"+photoList.size());
    }

    @Override
    public void onClick(View v) {
        // The top-left button closes the screen.
        if (v.getId() == R.id.top_left_btn) {
            finish();
        }
    }
}
