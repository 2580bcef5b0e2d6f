/*
 * Shows a live camera preview on a SurfaceView and records it with MediaRecorder into an MP4 file.
 * The surface callbacks own the camera's lifetime: they open it on creation, choose the preview
 * size and focus on change, and release it on destruction. startRecord unlocks the camera, hands
 * it to a new MediaRecorder and starts a once-per-second tick that reports elapsed time to the
 * listener; stopRecord stops the recorder, cancels the tick and resumes the preview. Camera
 * switching is refused while recording, and two-finger pinches step the zoom. The view never calls
 * onDestroy itself; it cancels the tick and releases the recorder and camera.
 */
package com.jalrarix.library.ui.views.video;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager;

import com.blankj.utilcode.util.ToastUtils;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class MediaRecorderView extends SurfaceView {
    private static final String TAG = "MediaRecorderView";
    /**
     * Created anew by each startRecord. It is released by stopRecord, by a failed start and by
     * onDestroy.
     */
    private MediaRecorder mRecorder;
    private SurfaceHolder mHolder;
    /**
     * Null before the first surface and after surfaceDestroyed. changeCamera replaces it, and
     * stopRecord reopens it when it is missing.
     */
    private Camera myCamera;
    private File videoFile;
    /**
     * True only between a successful recorder start and stopRecord. startRecord ignores calls
     * while it is set, and stopRecord does nothing unless it is set.
     */
    private boolean recording;
    /**
     * Elapsed seconds as counted by timeRun. stopRecord does not clear it, so getTime keeps the
     * last value until reset or the next start.
     */
    private int time;
    /**
     * Set by startRecord so that the first tick leaves time at 0 instead of incrementing it.
     */
    private boolean doZeroOnceWhile = false;
    private Handler handler;
    /**
     * Reports time, then advances it, then reposts itself. Traced from a start, the ticks at 0 s,
     * 1 s and 2 s report 0, 0 and 1, because the first tick only clears doZeroOnceWhile.
     */
    private Runnable timeRun = new Runnable() {
        @Override
        public void run() {
            if (mOnStateChangeListener != null) {
                mOnStateChangeListener.onRecordTime(time);
            }
            if (time == 0 && doZeroOnceWhile) {
                time = 0;
                doZeroOnceWhile = false;
            } else {
                time++;
            }
            // The loop has no exit of its own; it runs until startRecord, stopRecord or onDestroy
            // removes it from the handler.
            handler.postDelayed(timeRun, 1000);
        }
    };
    /**
     * Display size is read once in init. surfaceChanged compares it crosswise with camera sizes
     * because the preview is rotated 90 degrees.
     */
    private int screenWidth;
    private int screenHeight;
    /**
     * Cleared while recording so that changeCamera returns early. Listeners hear each change
     * through onCameraChangeEnable.
     */
    private boolean mCameraChangeEnable = true;
    /**
     * Spacing of the first two pointers at the previous pinch event, compared with the next one to
     * decide the zoom direction.
     */
    private float oldDist = 1f;
    /**
     * 0后置1前置
     */
    private int backOrFront = 0;
    private OnStateChangeListener mOnStateChangeListener;
    /**
     * Preview size picked in surfaceChanged. resetCamera applies it to a switched camera only if
     * that camera lists the exact same size.
     */
    private int videoWidth, videoHeight;

    /**
     * Each constructor ends in init, so the surface callback and handler exist before any surface
     * event arrives.
     */
    public MediaRecorderView(Context context) {
        super(context);
        init();
    }

    public MediaRecorderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MediaRecorderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public boolean ismCameraChangeEnable() {
        return mCameraChangeEnable;
    }

    public void setOnStateChangeListener(OnStateChangeListener mOnStateChangeListener) {
        this.mOnStateChangeListener = mOnStateChangeListener;
    }

    /**
     * The no-argument Handler binds to the Looper of the thread running the constructor, so
     * timeRun ticks on that thread.
     */
    @SuppressWarnings("deprecation")
    private void init() {
        handler = new Handler();
        mHolder = getHolder();
        mHolder.addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder surfaceHolder) {
                // Opens a camera only when none is held, so a repeated surfaceCreated keeps the
                // current one.
                if (myCamera == null) {
                    // Opens the camera facing the side that backOrFront says is selected.
                    myCamera = Camera.open(findCameraId());
                    try {
                        myCamera.setDisplayOrientation(90); // 预览旋转90度
                        myCamera.setPreviewDisplay(surfaceHolder);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                }
            }

            // Picks the supported preview size whose width is closest to the screen height, then a
            // frame rate and a continuous focus mode, and starts the preview. Any failure,
            // including an empty size or frame-rate list, is printed by the inner catch, and
            // startPreview is skipped.
            @Override
            public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i1, int i2) {
                try {
                    if (null == myCamera) {
                        return;
                    }
                    try {
                        Camera.Parameters parameters = myCamera.getParameters();
                        List<Camera.Size> supportedPreviewSizes = parameters.getSupportedPreviewSizes();
                        int get_m = 0;
                        int W_gap[] = new int[supportedPreviewSizes.size()];
                        int H_gap[] = new int[supportedPreviewSizes.size()];
                        for (int m = 0; m < supportedPreviewSizes.size(); m++) {
                            //获取到手机所支持的尺寸的高
                            int Height = supportedPreviewSizes.get(m).height;
                            W_gap[m] = Math.abs(supportedPreviewSizes.get(m).width - screenHeight);
                            H_gap[m] = Math.abs(Height - screenWidth);
                        }
                        int tmp_i = W_gap[0];
                        int tmp_j = 0;
                        // Ties keep the later index because of <=. Example: with a screen height
                        // of 2340 and widths 1920, 1280 and 2160, the gaps are 420, 1060 and 180,
                        // so index 2 is chosen.
                        for (int a = 0; a < W_gap.length; a++) {
                            if (W_gap[a] <= tmp_i) {
                                tmp_i = W_gap[a];
                                get_m = tmp_j;
                            }
                            tmp_j++;
                        }
                        //H_gap取最小值
                        int tmp_H = H_gap[0];
                        for (int b = 0; b < H_gap.length; b++) {
                            if (H_gap[b] < tmp_H) {
                                tmp_H = H_gap[b];
                            }
                        }
                        videoWidth = supportedPreviewSizes.get(get_m).width;
                        videoHeight = supportedPreviewSizes.get(get_m).height;

                        List<Integer> pms = parameters.getSupportedPreviewFrameRates();
                        int frameRate = pms.get(pms.size() - 1); //取支持的预览帧率列表中的最后一项
                        // Set preview size.
                        parameters.setPreviewSize(supportedPreviewSizes.get(get_m).width, supportedPreviewSizes.get(get_m).height);

                        parameters.setPreviewFrameRate(frameRate);
                        myCamera.cancelAutoFocus();
                        List<String> focusModes = parameters.getSupportedFocusModes();
                        // Every entry is checked and each match overwrites the previous choice.
                        // When both continuous modes are listed, the one that appears later wins.
                        for (String focusMode : focusModes) {
                            if (focusMode.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
                                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
                            } else if (focusMode.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                            }
                        }

                        myCamera.setParameters(parameters);
                        myCamera.setDisplayOrientation(90);
                        myCamera.startPreview();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } catch (Exception e) {
                    if (myCamera != null) {
                        myCamera.release();
                    }
                    myCamera = null;
                }
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
                // Nulling the camera lets the next surfaceCreated open a fresh one, which
                // findCameraId chooses for the currently selected side.
                if (null != myCamera) {
                    myCamera.stopPreview();
                    myCamera.release();
                    myCamera = null;
                }
            }
        });
        // Deprecated call; current platform versions choose the buffer type themselves and ignore
        // it.
        getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        // The screen size must be known before the first surfaceChanged, which uses it to pick a
        // preview size.
        getScreenSize();
    }

    /**
     * Consumes every touch event. One finger does nothing. With two or more fingers,
     * ACTION_POINTER_DOWN records the spacing and each ACTION_MOVE zooms one step in the direction
     * of the change; for example, 200 px to 210 px zooms in. Equal spacing leaves the zoom alone.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int pointerCount = event.getPointerCount();
        if (pointerCount == 1) { // 一个触摸点，则取消变焦
            return true;
        }

        // Masking drops the pointer-index bits, so ACTION_POINTER_DOWN is recognised whichever
        // finger goes down.
        int action = event.getAction() & MotionEvent.ACTION_MASK;

        if (action == MotionEvent.ACTION_POINTER_DOWN) {
            oldDist = getFingerSpacing(event);
        } else if (action == MotionEvent.ACTION_MOVE) {
            float newDist = getFingerSpacing(event);
            if (newDist > oldDist) {
                handleZoom(true, myCamera);
            } else if (newDist < oldDist) {
                handleZoom(false, myCamera);
            }
            oldDist = newDist;
        }

        return true;
    }

    /**
     * 取得两个触摸点的距离
     */
    private static float getFingerSpacing(MotionEvent event) {
        // Only pointers 0 and 1 are measured, even when more fingers are down.
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * 缩放,
     *
     * @param isZoomIn 缩放标志
     */
    private void handleZoom(boolean isZoomIn, Camera camera) {
        // Moves the zoom by max(1, maxZoom / 40) and clamps it to 0..maxZoom. Example: maxZoom 99
        // gives a step of 2, so zoom 10 becomes 12 on zoom-in. maxZoom 30 gives 30 / 40 = 0, which
        // is raised to a step of 1.
        Camera.Parameters params = camera.getParameters();
        if (params.isZoomSupported()) {
            //获取最大的缩放比例
            int maxZoom = params.getMaxZoom();
            //默认每次放大1/40的比例
            int stepZoom = Math.max(1, maxZoom / 40);
            int zoom = params.getZoom();
            if (isZoomIn && zoom < maxZoom) {//放大
                zoom += stepZoom;
            } else if (zoom > 0) {//缩小
                zoom -= stepZoom;
            }
            // The clamp catches overshoot from steps larger than 1. Zooming out from zoom 1 with
            // step 2 would reach -1, which is set to 0.
            if (zoom < 0) {
                zoom = 0;
            } else if (zoom > maxZoom) {
                zoom = maxZoom;
            }
            params.setZoom(zoom);
            //将更改的参数设置到并显示出来
            camera.setParameters(params);
        } else {
            Log.i(TAG, "zoom not supported");
        }
    }


    /**
     * Cancels the tick, then releases whatever recorder and camera are held.
     */
    public void onDestroy() {
        if (handler != null) {
            handler.removeCallbacks(timeRun);
        }
        if (mRecorder != null) {
            mRecorder.release();
        }
        if (myCamera != null) {
            myCamera.stopPreview();
            myCamera.release();
        }
    }

    /**
     * Applies the first of 1080p, 720p and 480p that the device reports. When none is available,
     * the recorder gets no profile at all.
     */
    private void setProfile() {
        CamcorderProfile mProfile = null;
        if (CamcorderProfile.hasProfile(CamcorderProfile.QUALITY_1080P)) {  // 1920 * 1080
            mProfile = CamcorderProfile.get(CamcorderProfile.QUALITY_1080P);
        } else if (CamcorderProfile.hasProfile(CamcorderProfile.QUALITY_720P)) {    // 1280 * 720
            mProfile = CamcorderProfile.get(CamcorderProfile.QUALITY_720P);
        } else if (CamcorderProfile.hasProfile(CamcorderProfile.QUALITY_480P)) {    // 720 * 480
            mProfile = CamcorderProfile.get(CamcorderProfile.QUALITY_480P);
        }
        if (mProfile != null) {
            mRecorder.setProfile(mProfile);
        }
    }

    /**
     * Read once during construction, so later rotation or display changes are not reflected.
     */
    private void getScreenSize() {
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        Display d = wm.getDefaultDisplay();  //为获取屏幕宽、高
        screenWidth = d.getWidth();    //宽
        screenHeight = d.getHeight();   //高
    }

    private boolean isFront() {
        return backOrFront == 1;
    }

    /**
     * Returns the first camera index facing the selected side. It returns 0 when no camera faces
     * that way, such as a front request on a device with only a back camera.
     */
    private int findCameraId() {
        int wanted = isFront() ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == wanted) {
                return i;
            }
        }
        return 0;
    }

    public int getTime() {
        return time;
    }

    /**
     * Releases the held camera, opens the first one facing the opposite side, reapplies settings
     * through resetCamera and flips backOrFront. If no camera faces the other way nothing changes,
     * yet the listener is still told the flash is off.
     */
    public void changeCamera() {
        if (!mCameraChangeEnable) {
            return;
        }
        // 得到摄像头的个数
        int cameraCount = Camera.getNumberOfCameras();

        for (int i = 0; i < cameraCount; i++) {
            Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
            // 得到每一个摄像头的信息
            Camera.getCameraInfo(i, cameraInfo);
            if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT && backOrFront == 0) {
                // 现在是后置，变更为前置
                myCamera.stopPreview();//停掉原来摄像头的预览
                myCamera.release();//释放资源
                myCamera = null;//取消原来摄像头
                myCamera = Camera.open(i);//打开当前选中的摄像头
                resetCamera();
                backOrFront = 1;
                break;
            } else if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK && backOrFront == 1) {
                // 现在是前置， 变更为后置
                myCamera.stopPreview();//停掉原来摄像头的预览
                myCamera.release();//释放资源
                myCamera = null;//取消原来摄像头
                myCamera = Camera.open(i);//打开当前选中的摄像头
                resetCamera();
                backOrFront = 0;
                break;
            }
        }

        if (mOnStateChangeListener != null) {
            mOnStateChangeListener.onFlashLightStateChange(false);
        }
    }

    /**
     * Re-attaches the surface and repeats the focus setup from surfaceChanged on a newly opened
     * camera. It keeps the camera's default preview size unless the new camera supports videoWidth
     * by videoHeight exactly. Failures are only printed.
     */
    private void resetCamera() {
        if (null == myCamera) {
            return;
        }
        try {
            myCamera.setPreviewDisplay(getHolder());
            Camera.Parameters parameters = myCamera.getParameters();
            // Set preview size when the new camera supports it.
            for (Camera.Size size : parameters.getSupportedPreviewSizes()) {
                if (size.width == videoWidth && size.height == videoHeight) {
                    parameters.setPreviewSize(videoWidth, videoHeight);
                    break;
                }
            }
            myCamera.cancelAutoFocus();
            List<String> focusModes = parameters.getSupportedFocusModes();
            for (String focusMode : focusModes) {
                if (focusMode.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
                    parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
                } else if (focusMode.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                    parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                }
            }

            myCamera.setParameters(parameters);
            myCamera.setDisplayOrientation(90);
            myCamera.startPreview();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns a newly created file named dirPath, separator, fileName and ".mp4" (dir and a give
     * dir/a.mp4), creating missing folders first. It returns null when external storage is not
     * mounted, the folder cannot be made, or the file already exists, because createNewFile then
     * reports false.
     */
    private File createVideoFile(String dirPath, String fileName) {
        File mVideoFile = null;
        if (Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED)) {
            //创建目录
            File folder = new File(dirPath);
            boolean folderIsExist = true;
            if (!folder.exists()) {
                folderIsExist = folder.mkdirs();
            }
            if (folderIsExist) {
                try {
                    // 创建视频文件
                    mVideoFile = new File(dirPath + File.separator + fileName + ".mp4");
                    boolean newFile = mVideoFile.createNewFile();
                    if (newFile) {
                        return mVideoFile;
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * 重置
     */
    public void reset() {
        time = 0;
        videoFile = null;
    }

    /**
     * Null before a successful startRecord, after reset, and after a failed start.
     */
    public String getFilePath() {
        if (videoFile != null) {
            return videoFile.getPath();
        }
        return null;
    }

    /**
     * Does nothing while recording and returns quietly when the file cannot be created. With no
     * camera open, unlock throws and the catch below reports the error.
     */
    public void startRecord(String videoDir, String fileName, int videoRecordMaxTime) {
        if (!recording) {
            try {

                videoFile = createVideoFile(videoDir, fileName);
                if (videoFile == null) {
                    return;
                }
                // unlock lets the recorder take the camera; the catch below relocks it so the app
                // can use it again.
                myCamera.unlock();
                mRecorder = new MediaRecorder();
                mRecorder.setCamera(myCamera);
                mRecorder.setPreviewDisplay(this.getHolder().getSurface());

                // 这两项需要放在setOutputFormat之前
                mRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);//设置要捕获的视频源
                mRecorder.setAudioSource(MediaRecorder.AudioSource.DEFAULT);//设置要捕获的音频源

                // Converts seconds to milliseconds: 15 becomes 15000.
                mRecorder.setMaxDuration(videoRecordMaxTime * 1000);//根据文档提示 需要放在setOutputFormat之前

                // setProfile sets the output format and encoders, so it must follow the source
                // calls and come before setOutputFile and prepare.
                setProfile();
                mRecorder.setOutputFile(videoFile.getAbsolutePath());
                // Rotation tag written into the clip for players: 270 degrees for the front camera
                // and 90 for the back.
                int hint = isFront() ? 270 : 90;
                mRecorder.setOrientationHint(hint);
                mRecorder.prepare();
                mRecorder.start();
                // Removing any pending tick first keeps a single tick loop running. time and
                // doZeroOnceWhile are set before posting so that the first tick reports 0.
                handler.removeCallbacks(timeRun);
                time = 0;
                doZeroOnceWhile = true;
                handler.post(timeRun);
                recording = true;
                mCameraChangeEnable = false;
                if (mOnStateChangeListener != null) {
                    mOnStateChangeListener.onCameraChangeEnable(mCameraChangeEnable);
                    mOnStateChangeListener.onRecordStateChange(true);
                }
            } catch (Exception e) {
                // Undoes the partial start: the recorder is released, the camera relocked and the
                // new file deleted, so getFilePath returns null. recording stays false.
                e.printStackTrace();
                if (mRecorder != null) {
                    mRecorder.release();
                    mRecorder = null;
                }
                if (myCamera != null) {
                    try {
                        myCamera.lock();
                    } catch (RuntimeException lockError) {
                        lockError.printStackTrace();
                    }
                }
                if (videoFile != null) {
                    videoFile.delete();
                    videoFile = null;
                }
                ToastUtils.showShort("相机异常，请退出app重新进入或重启手机尝试！");
            }
        } else {
            Log.d(TAG, "视频正在录制中...");
        }

    }

    public void stopRecord() {
        try {
            // 如果正在录制

            if (recording) {
                // stop throws a RuntimeException when too little data was captured, so it is
                // caught on its own and release still runs.
                try {
                    mRecorder.stop();   // stop the recording
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
                mRecorder.release();
                handler.removeCallbacks(timeRun);
                recording = false;
                // If the surface was destroyed in the meantime, Camera.open reopens a camera. It
                // picks the first back-facing camera regardless of backOrFront.
                if (myCamera == null) {
                    myCamera = Camera.open();
                    myCamera.setDisplayOrientation(90); // 预览旋转90度
                    myCamera.setPreviewDisplay(mHolder);
                }
                myCamera.startPreview();
                mCameraChangeEnable = true;
                if (mOnStateChangeListener != null) {
                    mOnStateChangeListener.onCameraChangeEnable(mCameraChangeEnable);
                    mOnStateChangeListener.onRecordStateChange(false);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public boolean isRecording() {
        return recording;
    }

    private void addAlbum() {
        if (videoFile == null) {
            return;
        }
        Uri videoUri = Uri.fromFile(videoFile);
        Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, videoUri);
        if (getContext() != null) {
            ((Activity) getContext()).sendBroadcast(scanIntent);
        }
    }

    /**
     * 打开关闭闪光灯
     *
     * @param on true打开，false关闭
     */
    public void turnFlashLight(boolean on) {
        // Returns without change when there is no camera, no parameters or no flash modes.
        // Parameters are written and the listener notified only when the mode actually changes, so
        // repeated calls with the same value are silent. Turning on uses torch mode, which stays
        // lit.
        if (myCamera == null) {
            return;
        }
        Camera.Parameters paramera = myCamera.getParameters();
        if (paramera == null) {
            return;
        }
        List<String> flashModes = paramera.getSupportedFlashModes();
        if (flashModes == null) {// 设备没有闪光灯
            return;
        }
        String flashMode = paramera.getFlashMode();
        if (on) {// 打开闪光灯

            if (!Camera.Parameters.FLASH_MODE_TORCH.equals(flashMode)) {
                // 开启
                paramera.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                myCamera.setParameters(paramera);
                if (mOnStateChangeListener != null) {
                    mOnStateChangeListener.onFlashLightStateChange(true);
                }
            }
        } else {// 关闭闪光灯

            if (!Camera.Parameters.FLASH_MODE_OFF.equals(flashMode)) {
                paramera.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                myCamera.setParameters(paramera);
                if (mOnStateChangeListener != null) {
                    mOnStateChangeListener.onFlashLightStateChange(false);
                }
            }
        }
    }


    /**
     * Callbacks run on the caller's thread, except onRecordTime, which runs on the handler's
     * thread and receives the int second count widened to long. onFlashLightStateChange(false)
     * also fires after every changeCamera call that passes the enable check.
     */
    public interface OnStateChangeListener {
        void onCameraChangeEnable(boolean cameraChangeEnable);

        void onRecordStateChange(boolean recording);

        void onRecordTime(long time);

        void onFlashLightStateChange(boolean isFlashLightOn);
    }

}
