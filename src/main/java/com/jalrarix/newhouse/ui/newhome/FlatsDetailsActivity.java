/*
 * Shows one floor-plan photo full-width, with its tag, name and area, taken from a Photo or an
 * "id" string in the starting Intent. Tapping the picture opens AlbumFullScreenActivity on that
 * single image. preparedCreate notes the start time and onResume reports render timing once to
 * AnalyticsAgent, so the two share rStartTime, rEndTime and isFirst. initData depends on the views
 * that initView finds.
 */
package com.jalrarix.newhouse.ui.newhome;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.core.view.HeadNavigateView;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.model.Photo;
import com.jalrarix.newhouse.networkimage.HouseDraweeView;
import com.jalrarix.newhouse.ui.common.AlbumFullScreenActivity;

import java.util.ArrayList;

public class FlatsDetailsActivity extends BaseCommonActivity {
    private TextView mFlatsTitle;
    private HouseDraweeView mFlatsPic;
    private TextView mFlatsUnit;
    private TextView mFlatsType;
    private Photo mPhoto;
    private String mFlatsTitleContent;
    private HeadNavigateView mHeadView;
    /**
     * Ensures that onResume sends the render timing only on the first resume of this instance.
     */
    private boolean isFirst = true;
    private String rStartTime, rEndTime;

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        isFirst = true;
        // Start time in epoch milliseconds, as a decimal string, because onPageRender takes
        // strings.
        rStartTime = System.currentTimeMillis() + "";
        setContentView(R.layout.flast_details);
    }

    @Override
    protected void initView() {
        mHeadView = (HeadNavigateView) findViewById(R.id.head_view);
        mHeadView.getBtn_left().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mFlatsPic = (HouseDraweeView) findViewById(R.id.flats_pic);
        mFlatsType = (TextView) findViewById(R.id.text_flats_type);
        mFlatsUnit = (TextView) findViewById(R.id.text_flats_unit);
        mFlatsTitle = (TextView) findViewById(R.id.text_flats_title);

    }

    @Override
    protected void initData() {
        // Without extras both fields stay null, so neither the title nor the photo block below
        // runs.
        if (getIntent().getExtras() != null) {
            mFlatsTitleContent = getIntent().getStringExtra("id");
            mPhoto = (Photo) getIntent().getSerializableExtra("photo");
        }
        // The photo that the callers pass as "photo" names the title and fills the picture.
        if (mPhoto != null) {
            mFlatsTitleContent = mPhoto.getP_name();
        }
        // The null test is already covered by TextUtils.isEmpty, which treats null as empty.
        if (mFlatsTitleContent != null
                && !TextUtils.isEmpty(mFlatsTitleContent)) {
            mFlatsTitle.setText(mFlatsTitleContent);
            mHeadView.setTvTitleText(mFlatsTitleContent);
        }
        if (mPhoto != null) {
            WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            // The screen width is used for both sides, so the picture is a square across the full
            // display, and FIT_XY stretches the image to fill it.
            int width = wm.getDefaultDisplay().getWidth();

            RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(width, width);
            mFlatsPic.setImageUrl(mPhoto.getP_url());
            mFlatsPic.setDefaultImageResId(R.drawable.bg_default_ad);
            mFlatsPic.setErrorImageResId(R.drawable.bg_default_ad);
            mFlatsPic.setLayoutParams(param);
            mFlatsPic.setScaleType(ImageView.ScaleType.FIT_XY);
            // Overwrites the title text set just above with the photo's tag. The header bar keeps
            // the photo name.
            mFlatsTitle.setText(mPhoto.getP_tag());
            mFlatsType.setText(mPhoto.getP_name());
            mFlatsUnit.setText(mPhoto.getP_area());
            // With no URL the picture is disabled, so its click listener does not fire for an
            // image that only shows the default drawable.
            if (mPhoto.getP_url() == null || TextUtils.isEmpty(mPhoto.getP_url())) {
                mFlatsPic.setEnabled(false);
            }
        }
        // The listener is attached even when mPhoto is null; a click then does nothing.
        mFlatsPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPhoto == null) {
                    return;
                }
                Intent intent = new Intent(FlatsDetailsActivity.this, AlbumFullScreenActivity.class);

                ArrayList<String> picList = new ArrayList<String>();
                // The full-screen viewer gets a list with just this one URL.
                picList.add(mPhoto.getP_url());
                intent.putStringArrayListExtra("piclist", picList);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onResume() {
        if (isFirst) {
            // The end time is taken in onResume, before super.onResume. The reported span
            // therefore runs from preparedCreate to the first resume.
            rEndTime = System.currentTimeMillis() + "";
            AnalyticsAgent.onPageRender(FlatsDetailsActivity.class.getName(), rStartTime, rEndTime);
            isFirst = false;
        }

        super.onResume();
    }


}
