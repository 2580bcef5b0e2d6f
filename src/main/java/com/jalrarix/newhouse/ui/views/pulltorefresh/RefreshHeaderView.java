/*
 * Header view for the pull layout that reacts to RefreshHandler's state calls by changing its
 * label, flipping an arrow and swapping the arrow for a progress bar. releaseToLoad and pullToLoad
 * rotate the arrow between 0 and -180 degrees; load hides the arrow and shows the progress bar,
 * and loadFinished restores them. With displayTime on, it records when each load finished and
 * writes that time into a last-updated text while the header is hidden.
 */
package com.jalrarix.newhouse.ui.views.pulltorefresh;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.tool.Utils;

public class RefreshHeaderView extends FrameLayout implements LoadViewListener {

    static final int DEFAULT_ROTATION_ANIMATION_DURATION = 150;

    private final TextView mHeaderText;
    private final ImageView mHeaderImage;
    private final ProgressBar mHeaderProgress;
    private String mPullLabel;
    private String mRefreshingLabel;
    private String mReleaseLabel;
    private final Animation mRotateAnimation;
    private final Animation mResetRotateAnimation;
    private TextView mRefreshViewLastUpdated;
    private boolean displayTime;
    private long refreshTime;

    public RefreshHeaderView(Context context, String releaseLabel, String pullLabel, String refreshingLabel, int imgId) {
        this(context, releaseLabel, pullLabel, refreshingLabel, imgId, false);
    }

    public RefreshHeaderView(Context context, String releaseLabel, String pullLabel, String refreshingLabel, int imgId, boolean displayTime) {
        super(context);

        // Inflating with this as root attaches the layout to this view and returns this, so the
        // lookups below search its children.
        ViewGroup header = (ViewGroup) LayoutInflater.from(context).inflate(
                R.layout.pull_to_refresh_header, this);
        mHeaderText = (TextView) header
                .findViewById(R.id.pull_to_refresh_text);
        mHeaderImage = (ImageView) header
                .findViewById(R.id.pull_to_refresh_image);
        mHeaderProgress = (ProgressBar) header
                .findViewById(R.id.pull_to_refresh_progress);

        // The progress bar stays hidden until load.
        mHeaderProgress.setVisibility(View.GONE);
        mRefreshViewLastUpdated = (TextView) header.findViewById(R.id.pull_to_refresh_updated_at);
        final Interpolator interpolator = new LinearInterpolator();
        // Both rotations turn about the image centre over 150 ms and keep their end angle, so the
        // arrow stays flipped until the reverse rotation runs.
        mRotateAnimation = new RotateAnimation(0, -180,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        mRotateAnimation.setInterpolator(interpolator);
        mRotateAnimation.setDuration(DEFAULT_ROTATION_ANIMATION_DURATION);
        mRotateAnimation.setFillAfter(true);

        mResetRotateAnimation = new RotateAnimation(-180, 0,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        mResetRotateAnimation.setInterpolator(interpolator);
        mResetRotateAnimation.setDuration(DEFAULT_ROTATION_ANIMATION_DURATION);
        mResetRotateAnimation.setFillAfter(true);

        mReleaseLabel = releaseLabel;
        mPullLabel = pullLabel;
        mRefreshingLabel = refreshingLabel;
        // An imgId of zero or less falls back to the default arrow drawable.
        if (imgId <= 0) {
            mHeaderImage.setImageResource(R.drawable.pulltorefresh_down_arrow);
        } else {
            mHeaderImage.setImageResource(imgId);
        }
        this.displayTime = displayTime;
        // The last-updated text is made visible only when displayTime is set.
        if (displayTime)
            this.mRefreshViewLastUpdated.setVisibility(VISIBLE);
    }


    @Override
    public void pullToLoad() {
        mHeaderText.setText(mPullLabel);
        mHeaderImage.clearAnimation();
        mHeaderImage.startAnimation(mResetRotateAnimation);
    }


    @Override
    public void onPull(int currentDiatance, int requireDistance, boolean canRefresh) {

        if (displayTime) {
            // currentDiatance is the layout's scrollY, which is 0 while the header is fully
            // hidden; the time text is updated then, so it is current by the time the header
            // shows.
            if (currentDiatance == 0) {
                updateRefreshTime();
            }
        }
    }

    @Override
    public void load() {
        mHeaderText.setText(mRefreshingLabel);
        // clearAnimation drops the flipped angle, so once loadFinished shows the arrow again it is
        // unrotated.
        mHeaderImage.clearAnimation();
        mHeaderImage.setVisibility(View.INVISIBLE);
        mHeaderProgress.setVisibility(View.VISIBLE);
    }

    @Override
    public void loadFinished() {
        if (displayTime) {
            // The finish time feeds the next updateRefreshTime.
            refreshTime = System.currentTimeMillis();
        }
        mHeaderText.setText(mPullLabel);
        mHeaderImage.setVisibility(View.VISIBLE);
        mHeaderProgress.setVisibility(View.GONE);
    }

    @Override
    public void releaseToLoad() {
        mHeaderText.setText(mReleaseLabel);
        mHeaderImage.clearAnimation();
        mHeaderImage.startAnimation(mRotateAnimation);
    }


    public void setRefreshingLabel(String refreshingLabel) {
        mRefreshingLabel = refreshingLabel;
    }

    public void setReleaseLabel(String releaseLabel) {
        mReleaseLabel = releaseLabel;
    }


    public void setPullLabel(String pullLabel) {
        mPullLabel = pullLabel;
    }

    public void setTextColor(int color) {
        mHeaderText.setTextColor(color);
    }


    public void setLastUpdate(CharSequence label) {
        // A null label hides the last-updated text instead of clearing it.
        if (null != label) {
            mRefreshViewLastUpdated.setText(label);
        } else {
            mRefreshViewLastUpdated.setVisibility(View.GONE);
        }
    }

    private void updateRefreshTime() {
        // Zero means no load has finished since this view was made, so the text is emptied;
        // otherwise Utils.buildNewsDateMs formats the time into the label.
        if (refreshTime != 0) {
            mRefreshViewLastUpdated.setText(String.format("上次更新：%s", Utils.buildNewsDateMs(refreshTime)));
        } else {
            mRefreshViewLastUpdated.setText("");
        }
    }
}
