/*
 * Inflates the header layout into this FrameLayout and switches between pull, release and
 * refreshing appearances as LoadViewListener callbacks arrive. Two 180 degree rotations with
 * fill-after turn the arrow and turn it back, each holding its end angle. With displayTime on,
 * loadFinished stamps the time and the next onPull at distance 0 writes it, formatted by
 * Utils.buildNewsDateMs, into the last-update text.
 */
package com.jalrarix.library.ui.views.pulltorefresh;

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

import com.jalrarix.library.R;
import com.jalrarix.library.tool.Utils;

/**
 * 通用刷新头部布局,如需自定义布局,实现 headerHandler、refreshListener监听即可，
 *
 */
public class RefreshHeaderView extends FrameLayout implements LoadViewListener {

    /**
     * Length of each arrow rotation, in milliseconds.
     */
    static final int DEFAULT_ROTATION_ANIMATION_DURATION = 150;

    private final TextView mHeaderText;
    private final ImageView mHeaderImage;
    private final ProgressBar mHeaderProgress;

    private TextView mRefreshViewLastUpdated;

    private String mPullLabel, mRefreshingLabel, mReleaseLabel;

    private final Animation mRotateAnimation, mResetRotateAnimation;
    private boolean displayTime;

    private long refreshTime;

    /**
     * Same as the full constructor, with the last-update time hidden.
     */
    public RefreshHeaderView(Context context, String releaseLabel, String pullLabel,
                             String refreshingLabel, int headArrowResId) {
        this(context, releaseLabel, pullLabel, refreshingLabel, headArrowResId, false);
    }

    /**
     * A headArrowResId of 0 or less falls back to the library's default arrow drawable. The
     * progress bar starts hidden. The last-update view is made visible here only when displayTime
     * is true.
     */
    public RefreshHeaderView(Context context, String releaseLabel, String pullLabel,
                             String refreshingLabel, int headArrowResId, boolean displayTime) {
        super(context);
        ViewGroup header = (ViewGroup) LayoutInflater.from(context).inflate(
                R.layout.pull_to_refresh_header, this);
        mHeaderText = (TextView) header.findViewById(R.id.pull_to_refresh_text);
        mHeaderImage = (ImageView) header.findViewById(R.id.pull_to_refresh_image);
        mHeaderProgress = (ProgressBar) header.findViewById(R.id.pull_to_refresh_progress);
        mHeaderProgress.setVisibility(View.GONE);//隐藏进度
        mRefreshViewLastUpdated = (TextView) header.findViewById(R.id.pull_to_refresh_updated_at);
        final Interpolator interpolator = new LinearInterpolator();
        mRotateAnimation = new RotateAnimation(0, -180, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        mRotateAnimation.setInterpolator(interpolator);
        mRotateAnimation.setDuration(DEFAULT_ROTATION_ANIMATION_DURATION);
        mRotateAnimation.setFillAfter(true);
        mResetRotateAnimation = new RotateAnimation(-180, 0, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        mResetRotateAnimation.setInterpolator(interpolator);
        mResetRotateAnimation.setDuration(DEFAULT_ROTATION_ANIMATION_DURATION);
        mResetRotateAnimation.setFillAfter(true);

        mReleaseLabel = releaseLabel;
        mPullLabel = pullLabel;
        mRefreshingLabel = refreshingLabel;
        if (headArrowResId > 0) {
            mHeaderImage.setImageResource(headArrowResId);
        } else {
            mHeaderImage.setImageResource(R.drawable.pulltorefresh_down_arrow);
        }
        this.displayTime = displayTime;
        if (displayTime) {
            mRefreshViewLastUpdated.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void pullToLoad() {
        // Plays the reverse rotation from -180 back to 0, undoing releaseToLoad.
        mHeaderText.setText(mPullLabel);
        mHeaderImage.clearAnimation();
        mHeaderImage.startAnimation(mResetRotateAnimation);
    }

    @Override
    public void onPull(int pullDistance, int refreshDistance, boolean reached) {
        // pullDistance is the layout's scrollY, which is 0 when a pull begins at rest, so the time
        // text is refreshed at the start of a pull.
        if (displayTime && pullDistance == 0) {
            updateRefreshTime();
        }
    }

    @Override
    public void load() {
        // clearAnimation drops the fill-after rotation, and the arrow is replaced by the progress
        // bar while loading.
        mHeaderText.setText(mRefreshingLabel);//刷新中
        mHeaderImage.clearAnimation();
        mHeaderImage.setVisibility(View.INVISIBLE);
        mHeaderProgress.setVisibility(View.VISIBLE);

    }

    @Override
    public void loadFinished() {
        // The arrow comes back with no rotation, because load already cleared it.
        if (displayTime) {
            this.refreshTime = System.currentTimeMillis();
        }
        mHeaderText.setText(mPullLabel);//下拉刷新
        mHeaderImage.setVisibility(View.VISIBLE);
        mHeaderProgress.setVisibility(View.GONE);

    }

    @Override
    public void releaseToLoad() {
        mHeaderText.setText(mReleaseLabel);//松开刷新
        mHeaderImage.clearAnimation();
        mHeaderImage.startAnimation(mRotateAnimation);
    }

    public void setRefreshingLabel(String refreshingLabel) {
        this.mRefreshingLabel = refreshingLabel;
    }

    public void setReleaseLabel(String releaseLabel) {
        this.mReleaseLabel = releaseLabel;
    }

    public void setPullLabel(String pullLabel) {
        this.mPullLabel = pullLabel;
    }

    public void setTextColor(int color) {
        mHeaderText.setTextColor(color);
    }

    /**
     * 设置更新时间
     *
     * @param lastUpdate
     */
    public void setLastUpdate(CharSequence lastUpdate) {
        // Passing null hides the last-update view instead of clearing its text.
        if (lastUpdate != null) {
            mRefreshViewLastUpdated.setText(lastUpdate);
        } else {
            mRefreshViewLastUpdated.setVisibility(View.GONE);
        }
    }

    private void updateRefreshTime() {
        // A refreshTime of 0 means no load has finished yet, so the text is left empty.
        if (this.refreshTime != 0) {
            mRefreshViewLastUpdated.setText(String.format("上次更新：%s", Utils.buildNewsDateMs(refreshTime)));
        } else {
            mRefreshViewLastUpdated.setText("");
        }
    }

}
