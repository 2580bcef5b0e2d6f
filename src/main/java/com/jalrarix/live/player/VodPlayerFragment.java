/*
 * Controls the recorded-show screen. The player's callbacks store position, duration and percent
 * in fields, and a 500 ms main-thread ticker copies them into the seek bar and time label.
 * Dragging the seek bar stops the ticker and sets isSeek, releasing it seeks through the activity,
 * and onSeekCompleted restarts the ticker. Progress is also written, with the show id, to the
 * FloatPlayerHelper singleton, so when the same show is prepared again playback jumps to that
 * percent. A STOPPED state clears the saved id.
 */
package com.jalrarix.live.player;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.annotation.Nullable;

import com.jalrarix.library.floatplayer.FloatPlayerHelper;
import com.jalrarix.live.R;
import com.jalrarix.live.util.LiveUtils;
import com.jalrarix.taofang.net.model.live.LiveDetail;
import com.netease.neliveplayer.playerkit.sdk.LivePlayer;
import com.netease.neliveplayer.playerkit.sdk.VodPlayerObserver;
import com.netease.neliveplayer.playerkit.sdk.model.MediaInfo;
import com.netease.neliveplayer.playerkit.sdk.model.StateInfo;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public class VodPlayerFragment extends BasePlayerFragment implements VodPlayerObserver {
    /**
     * The running 500 ms ticker, also held in the shared disposable set.
     */
    Disposable progressDisposable;
    /**
     * Values from the latest onCurrentPlayProgress, read on each tick.
     */
    long currentPosition;
    long duration;
    int percent;
    /**
     * Set while the user drags or after completion, so a pending tick does not overwrite the seek
     * bar; cleared when a ticker starts.
     */
    boolean isSeek;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    protected void initViews() {
        super.initViews();
    }

    @Override
    protected void addListener() {
        super.addListener();
        //播放暂停
        binding.mSeekbar.mPlay.setOnClickListener(v -> binding.mSeekbar.mPlay.setImageResource(((VodPlayerActivty) getActivity()).play() ? R.drawable.ic_player_pause : R.drawable.ic_player_start));
        //播放进度
        binding.mSeekbar.mSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                removeProgressObservable();
            }

            // The seek bar progress is passed as a percent, the same scale the ticker writes into
            // it.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                ((VodPlayerActivty) getActivity()).seekto(seekBar.getProgress());
            }
        });
        //重新播放
        binding.mReplay.setOnClickListener(v -> ((VodPlayerActivty) getActivity()).play());
    }

    /**
     * Marks a seek in progress and disposes the ticker, since CompositeDisposable.remove also
     * disposes it.
     */
    private void removeProgressObservable() {
        isSeek = true;
        if (disposable != null && progressDisposable != null) {
            disposable.remove(progressDisposable);
        }
    }

    /**
     * Creates the shared set if none exists yet and starts a new ticker on the main thread; only
     * then is isSeek cleared.
     */
    private void addProgressObservable() {
        if (disposable == null) {
            disposable = new CompositeDisposable();
        }
        progressDisposable = Observable.interval(500, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    if (isSeek) return;
                    binding.mSeekbar.mSeekbar.setProgress(percent);
                    binding.mSeekbar.mTime.setText(LiveUtils.getMmssTime(currentPosition) + "/" + LiveUtils.getMmssTime(duration));
                });
        disposable.add(progressDisposable);
        isSeek = false;
    }

    @Override
    public void onGetOnLineNumber(int onlineMum) {
        // Ignores the reported number and shows the stored online count; any exception leaves the
        // label unchanged.
        try {
            binding.mHead.mOnlineNumber.setText(detail.liveInfo.onlinenum + "人在看");
        } catch (Exception e) {

        }
    }

    @Override
    public void onCurrentPlayProgress(long currentPosition, long duration, float percent, long cachedPosition) {
        this.duration = duration;
        this.currentPosition = currentPosition;
        // The float percent is truncated, e.g. 42.9 becomes 42.
        this.percent = (int) percent;
        // Saved on every progress report so that onPrepared can resume the same show at this
        // percent.
        FloatPlayerHelper.getInstance().liveId = detail.liveInfo.id;
        FloatPlayerHelper.getInstance().percent = this.percent;
        Log.i("365player", "onCurrentPlayProgress" + percent);
    }

    @Override
    public void onSeekCompleted() {
        // Restarts the ticker stopped in onStartTrackingTouch.
        addProgressObservable();
        Log.i("365player", "onSeekCompleted");
    }

    @Override
    public void onCompletion() {
        Log.i("365player", "onCompletion");
        // Shows the finished state: start icon, replay button, a full bar and the duration on both
        // sides. It then stops the ticker so the ticker cannot redraw the bar.
        binding.mSeekbar.mPlay.setImageResource(R.drawable.ic_player_start);
        binding.mReplay.setVisibility(View.VISIBLE);
        binding.mSeekbar.mSeekbar.setProgress(100);
        binding.mSeekbar.mTime.setText(getMmssTime(duration) + "/" + getMmssTime(duration));

        removeProgressObservable();
    }

    /**
     * 毫秒转换为 分:秒
     *
     * @param ms 毫秒
     * @return min:sec形式的时间
     */
    public static String getMmssTime(long ms) {
        // Whole seconds are split into minutes and seconds, and each is padded to two digits below
        // 10; minutes are not wrapped at 60. E.g. 125000 ms gives 02:05 and 3725000 ms gives
        // 62:05.
        long second = ms / 1000;
        long minutes = second / 60;
        long sec = second % 60;
        return (minutes < 10 ? "0" + minutes : minutes) + ":" + (sec < 10 ? "0" + sec : sec);
    }

    @Override
    public void onAudioVideoUnsync() {
        Log.i("365player", "onAudioVideoUnsync");
    }

    @Override
    public void onNetStateBad() {
        Log.i("365player", "onNetStateBad");
    }

    @Override
    public void onDecryption(int i) {
        Log.i("365player", "onDecryption:" + i);
    }

    @Override
    public void onPreparing() {
        Log.i("365player", "onPreparing");
    }

    @Override
    public void onPrepared(MediaInfo mediaInfo) {
        Log.i("365player", "onPrepared:" + mediaInfo.getDuration());

        // A prepared show whose id matches the saved one resumes at the saved percent; a null or
        // empty id never matches.
        if (detail != null && detail.liveInfo != null && !TextUtils.isEmpty(detail.liveInfo.id) && detail.liveInfo.id.equals(FloatPlayerHelper.getInstance().liveId)) {
            ((VodPlayerActivty) getActivity()).seekto(FloatPlayerHelper.getInstance().percent);
        }
    }

    @Override
    public void onError(int i, int i1) {
        Log.i("365player", "onError:" + i + "-" + i1);
    }

    @Override
    public void onFirstVideoRendered() {
        // On the first frame, closes the loading dialog, shows the pause icon, starts the ticker
        // and hides the replay button.
        progres.dismiss();
        binding.mSeekbar.mPlay.setImageResource(R.drawable.ic_player_pause);
        addProgressObservable();
        binding.mReplay.setVisibility(View.GONE);
        Log.i("365player", "onFirstVideoRendered");
    }

    @Override
    public void onFirstAudioRendered() {
        Log.i("365player", "onFirstAudioRendered");
    }

    @Override
    public void onBufferingStart() {
        Log.i("365player", "onBufferingStart");
    }

    @Override
    public void onBufferingEnd() {
        Log.i("365player", "onBufferingEnd");
    }

    @Override
    public void onBuffering(int i) {

    }

    @Override
    public void onVideoDecoderOpen(int i) {
        Log.i("365player", "onVideoDecoderOpen:" + i);
    }

    @Override
    public void onStateChanged(StateInfo stateInfo) {
        Log.i("365player", "onStateChanged:" + stateInfo.getState());
        // Once the saved id is cleared, onPrepared does not resume this show unless progress is
        // saved again.
        if (stateInfo.getState() == LivePlayer.STATE.STOPPED) {
            FloatPlayerHelper.getInstance().liveId = null;
        }
    }

    @Override
    public void onHttpResponseInfo(int i, String s) {
        Log.i("365player", "onHttpResponseInfo:" + i + "-" + s);
    }

    /**
     * Creates the fragment with the detail as a serializable argument under the key "detail".
     */
    public static VodPlayerFragment newInstance(LiveDetail detail) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("detail", detail);
        VodPlayerFragment fragment = new VodPlayerFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
}
