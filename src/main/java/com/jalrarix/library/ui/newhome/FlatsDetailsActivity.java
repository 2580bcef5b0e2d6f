/*
 * Shows one floor-plan photo passed in the Intent as a screen-wide square picture with its tag,
 * name and area, and opens it full screen on tap. initView looks up the views that initData fills
 * from the Intent extras. preparedCreate stamps a start time, and the first onResume sends it with
 * an end time to AnalyticsAgent as the page's render time.
 */
package com.jalrarix.library.ui.newhome;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.library.R;
import com.jalrarix.library.networkimage.HouseDraweeView;
import com.jalrarix.library.ui.common.AlbumFullScreenActivity;
import com.jalrarix.library.ui.news.view.HeadNavigateViewNew;
import com.jalrarix.library.ui.util.StatusBarUtil;
import com.jalrarix.newhouse.model.Photo;

import java.util.ArrayList;

public class FlatsDetailsActivity extends BaseCommonActivity {

    private HeadNavigateViewNew mHeadView;
    private HouseDraweeView mFlatsPic;
    private TextView mFlatsTitle;
    private TextView mFlatsType;
    private TextView mFlatsUnit;

    private Photo mPhoto;
    private String mFlatsTitleContent;

    private String rStartTime;
    private String rEndTime;
    /**
     * True until the first onResume reports render time; preparedCreate resets it so a recreated
     * screen reports again.
     */
    private boolean isFirst = true;

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
    	isFirst = true;
    	rStartTime = System.currentTimeMillis() + "";
    	setContentView(R.layout.flast_details);
        StatusBarUtil.setStatusBarColorWithPaddingTop(this,Color.WHITE);
    }

    @Override
    protected void initView() {
        mHeadView = (HeadNavigateViewNew) findViewById(R.id.head_view);
        mHeadView.getBtn_left().setOnClickListener(view -> {
            finish();
        });
        mFlatsPic = (HouseDraweeView) findViewById(R.id.flats_pic);
        mFlatsType = (TextView) findViewById(R.id.text_flats_type);
        mFlatsUnit = (TextView) findViewById(R.id.text_flats_unit);
        mFlatsTitle = (TextView) findViewById(R.id.text_flats_title);
    }

    @Override
    protected void initData() {
    	if (getIntent().getExtras()!=null){
            // The id extra serves only as the title when no photo is passed, because a photo's
            // p_name replaces it just below.
            mFlatsTitleContent = getIntent().getStringExtra("id");
            mPhoto = (Photo) getIntent().getSerializableExtra("photo");
        }

        // The photo that the callers pass as "photo" names the title and fills the picture.
        if (mPhoto != null) {
            mFlatsTitleContent = mPhoto.getP_name();
        }
        if (mFlatsTitleContent != null && !TextUtils.isEmpty(mFlatsTitleContent)) {
            mFlatsTitle.setText(mFlatsTitleContent);
            mHeadView.setTvTitleText(mFlatsTitleContent);
        }

    	if (mPhoto != null) {
			// square picture, as wide as the screen
			int windowWidth = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(windowWidth, windowWidth);

			mFlatsPic.setImageUrl(mPhoto.getP_url());
			mFlatsPic.setDefaultImageResId(R.drawable.bg_default_ad);
			mFlatsPic.setErrorImageResId(R.drawable.bg_default_ad);
			mFlatsPic.setLayoutParams(layoutParams);
			mFlatsPic.setScaleType(ImageView.ScaleType.FIT_XY);
			// This overwrites the title text set above with the photo tag, while the header keeps
			// the photo name.
			mFlatsTitle.setText(mPhoto.getP_tag());
			mFlatsType.setText(mPhoto.getP_name());
			mFlatsUnit.setText(mPhoto.getP_area());
			// An empty or missing URL disables the picture, and a disabled view does not deliver
			// the click set below, so no album opens without an image.
			if (mPhoto.getP_url() == null || TextUtils.isEmpty(mPhoto.getP_url()))
				mFlatsPic.setEnabled(false);
		}
        mFlatsPic.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Guards the case with no photo extra, where the picture was never filled.
                if (FlatsDetailsActivity.this.mPhoto == null) {
                    return;
                }
                Intent intent = new Intent(FlatsDetailsActivity.this,
                        AlbumFullScreenActivity.class);
                ArrayList<String> list = new ArrayList<String>();
                list.add(FlatsDetailsActivity.this.mPhoto.getP_url());
                intent.putStringArrayListExtra("piclist", list);
                FlatsDetailsActivity.this.startActivity(intent);

            }
        });

    }

    @Override    
    protected void onResume() {    
    	// Only the first resume is reported, so coming back from the full-screen album sends
    	// nothing more.
    	if (isFirst){
    		rEndTime = System.currentTimeMillis() + "";
    		AnalyticsAgent.onPageRender(FlatsDetailsActivity.class.getName(), rStartTime, rEndTime);
    		isFirst = false;
    	}    	
    	super.onResume();
    }

}
