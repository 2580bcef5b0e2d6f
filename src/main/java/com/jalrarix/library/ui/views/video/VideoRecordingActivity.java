/*
 * Full-screen recording screen built around the MediaRecorderView in its layout. The view reports
 * camera, timer, recording and flash-light changes through a listener, and the activity switches
 * icons and visibility to match. The controller button either starts recording into
 * FilePathConstant.RENT_VIDEO_PATH under a time-stamped name, or stops it once at least 5 seconds
 * are recorded. The manual stop and the timer cut-off at 181 seconds both open
 * VideoRecordingPlayActivity on the recorded file. Closing while recording asks for confirmation
 * and deletes the file, and an OnPageDestory event for page 1 on the RxBus finishes the screen.
 */
package com.jalrarix.library.ui.views.video;

import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.blankj.utilcode.util.ToastUtils;
import com.jalrarix.core.activity.base.BaseFragmentActivity;
import com.jalrarix.core.util.FileUtil;
import com.jalrarix.core.util.TimeUtil;
import com.jalrarix.library.R;
import com.jalrarix.library.constant.FilePathConstant;
import com.jalrarix.library.databinding.ActivityVideoRecordingBinding;
import com.jalrarix.library.event.OnPageDestory;
import com.jalrarix.library.ui.popup.dialog.ModalDialog;
import com.lanberen.nimlibrary.util.RxBus;

import io.reactivex.disposables.CompositeDisposable;

/**
 * @Description: 描述：视频拍摄
 */

public class VideoRecordingActivity extends BaseFragmentActivity implements View.OnClickListener {
    private ActivityVideoRecordingBinding binding;
    /**
     * Mirrors the state the view reports, so the flash button can request the opposite state.
     */
    private boolean flashLightOn;
    /**
     * Holds the RxBus subscription from initView; onDestroy disposes it.
     */
    protected CompositeDisposable disposable = new CompositeDisposable();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_video_recording);
        initView();
    }

    private void initView() {
        binding.mrvRecord.setOnStateChangeListener(new MediaRecorderView.OnStateChangeListener() {
            @Override
            public void onCameraChangeEnable(boolean enable) {
                binding.ivSwitch.setVisibility(enable? View.VISIBLE : View.GONE);
            }

            @Override
            public void onRecordTime(long currentTime) {

                // currentTime is cast to int for display. Hints appear at exactly 3, 10 and 170.
                // At 181, one past the 180 given to startRecord, the activity stops recording
                // itself and opens the preview.
                binding.tvTime.setText(secToTime((int) currentTime));

                if(currentTime == 3){
                    showToast("简单介绍一下你的房子吧~");
                }else if(currentTime == 10){
                    showToast("3分钟将自动结束拍摄哦~");
                }else if (currentTime == 170) {
                    showToast("3分钟将自动结束拍摄哦~");
                }else if (currentTime == 181) {
                    binding.mrvRecord.stopRecord();
                    goUpload();
                }
            }

            @Override
            public void onRecordStateChange(boolean isRecording) {
                if (isRecording) {
                    //录制中
                    binding.ivFlashlight.setVisibility(View.INVISIBLE);
                    binding.ivSwitch.setVisibility(View.INVISIBLE);
                    binding.tvTime.setVisibility(View.VISIBLE);   //显示时间
                    binding.ivClose.setImageResource(R.drawable.rent_video_close); //左上角换成关闭按钮
                    binding.ivController.setImageResource(R.drawable.rent_camera_stop);
                    binding.tvState.setVisibility(View.INVISIBLE);
                } else {
                    binding.ivFlashlight.setVisibility(View.VISIBLE);
                    binding.ivSwitch.setVisibility(View.VISIBLE);
                    binding.tvTime.setVisibility(View.GONE);   //不显示时间
                    binding.ivClose.setImageResource(R.drawable.rent_video_back);
                    binding.ivController.setImageResource(R.drawable.rent_camera_start);
                    binding.tvState.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFlashLightStateChange(boolean isOpen) {
                flashLightOn = isOpen;
                if (flashLightOn) {
                    binding.ivFlashlight.setImageResource(R.drawable.rent_flashlight_open);
                } else {
                    binding.ivFlashlight.setImageResource(R.drawable.rent_flashlight_close);
                }
            }
        });
        binding.ivClose.setOnClickListener(this);
        binding.ivFlashlight.setOnClickListener(this);
        binding.ivSwitch.setOnClickListener(this);
        binding.ivController.setOnClickListener(this);
        // Any other page value is ignored, so only events aimed at page 1 close this screen.
        disposable.add(RxBus.getDefault().toObservable(OnPageDestory.class).subscribe(t -> {
            if(t != null && t.page == 1){
                this.finish();
            }
        }));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_controller) {
            //视频拍摄
            if (!binding.mrvRecord.isRecording()) {
                binding.tvCameraHint.setVisibility(View.GONE);
                // The clock is divided by 1000 so TimeUtil receives seconds. Two recordings
                // started in the same second get the same name.
                String fileName = "rent_" + TimeUtil.toDateWithFormat(System.currentTimeMillis() / 1000, "yyyyMMdd_HHmmss");
                binding.mrvRecord.startRecord(FilePathConstant.RENT_VIDEO_PATH, fileName, 180);
            } else {
                // A stop before 5 seconds is refused with a hint, and recording continues.
                if (binding.mrvRecord.getTime() < 5) {
                    showToast("视频至少录制5秒");
                    return;
                }
                // goUpload runs before stopRecord here, but its launch is delayed, so the file
                // path is read only after the stop.
                goUpload();
                binding.mrvRecord.stopRecord();
            }
        } else if (id == R.id.iv_close) {
            //退出拍摄界面
            close();
        } else if (id == R.id.iv_flashlight) {
            binding.mrvRecord.turnFlashLight(!flashLightOn);
        } else if (id == R.id.iv_switch) {
            binding.mrvRecord.changeCamera();
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the recorder view first, then the bus subscription, then the superclass
        // teardown.
        binding.mrvRecord.onDestroy();
        if(disposable != null){
            disposable.dispose();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back goes through the same confirmation as the close button instead of finishing
        // directly.
        close();
    }

    //生成视频预览页
    private void goUpload(){
        // Flash is turned off before leaving. Because of the 300 ms postDelayed, getFilePath is
        // read and the preview is launched only after the caller's stopRecord, whichever order the
        // two calls come in. The true argument marks the preview as coming from recording, whereas
        // VideoProducer.play passes false.
        flashLightOn = false;
        binding.mrvRecord.turnFlashLight(flashLightOn);
        new Handler().postDelayed(() -> VideoRecordingPlayActivity.start(VideoRecordingActivity.this, binding.mrvRecord.getFilePath(), true), 300);
    }

    private void close() {
        if (binding.mrvRecord.isRecording()) {
            // Confirming stops the recording, deletes its file and finishes; a failed delete is
            // only printed. Cancelling leaves the recording running.
            new ModalDialog.Builder().title("提示")
                    .content("退出拍摄已录视频不会保存，你确定要退出吗？")
                    .right("退出").left("取消")
                    .light(ModalDialog.LightType.RIGHT)
                    .rightClick(v -> {
                        binding.mrvRecord.stopRecord();
                        try {
                            FileUtil.deleteFile(binding.mrvRecord.getFilePath());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        finish();
                    })
                    .build(this).show();
        } else {
            finish();
        }
    }

    /**
     * 根据秒数转换成 分:秒
     */
    private String secToTime(int second) {
        // Hours are split off and dropped, so 3725 gives 02:05. Minutes below 10 get a leading
        // zero, except zero, which shows as a single 0: 75 gives 01:15 and 5 gives 0:05.
        int hours = second / 3600;
        int temp = second - hours * 3600;
        int minutes = temp / 60;
        int seconds = temp - minutes * 60;
        String minutesTime = "";
        String secondTime = "";
        minutesTime = minutes < 10 ? "0" + minutes : "" + minutes;
        if (minutes == 0) {
            minutesTime = "0";
        }
        secondTime = seconds < 10 ? "0" + seconds : "" + seconds;
        return minutesTime + ":" + secondTime;
    }

    //显示Toast
    private void showToast(String text){
        // The root of the inflated layout must be a TextView for the cast to work. The default
        // maker is set to centre before every show and uses the short duration.
        View view = LayoutInflater.from(this).inflate(R.layout.inflate_video_hint, null, false);
        ((TextView) view).setText(text);
        ToastUtils.getDefaultMaker().setGravity(Gravity.CENTER, 0, 0);
        ToastUtils.getDefaultMaker().setDurationIsLong(false).show(view);
    }
}
