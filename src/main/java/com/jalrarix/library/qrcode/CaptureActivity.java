/*
 * Runs a QR scanner screen that reads codes continuously from the camera or from a picked gallery
 * image, then routes the decoded text by its content. Camera hits arrive in the barcode callback,
 * which pauses scanning, beeps, vibrates and passes the text to getCode. Gallery images are
 * decoded in ScanTask through scanningImage and fed to the same getCode with a format prefix.
 * getCode opens a route, info link, coupon, web page or login-confirm flow, or resumes scanning
 * after a delay. The qr_id, qr_type, pageParam and scanCode fields carry data across the
 * city-switch dialog and the login round trip, for onCityChange and onLogin to use later.
 */
package com.jalrarix.library.qrcode;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.common.util.ACache;
import com.jalrarix.common.util.UriUtil;
import com.jalrarix.core.application.BaseApplicationLike;
import com.jalrarix.core.constant.CorePreferences;
import com.jalrarix.core.task.CommonAsyncTask;
import com.jalrarix.library.R;
import com.jalrarix.library.application.HouseTinkerApplicationLike;
import com.jalrarix.library.event.OnCityChange;
import com.jalrarix.library.event.OnLogin;
import com.jalrarix.library.profile.CityManager;
import com.jalrarix.library.profile.UserProfile;
import com.jalrarix.library.route.RouteUtils;
import com.jalrarix.library.route.UrlParamUtils;
import com.jalrarix.library.task.GetScanCodeAction;
import com.jalrarix.library.tool.IntentRedirect;
import com.jalrarix.library.type.ScanCodeStatus;
import com.jalrarix.library.ui.UrlGetActivity;
import com.jalrarix.library.ui.base.BaseCompatActivity;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.RxAndroidUtils;
import com.jalrarix.library.ui.news.view.HeadNavigateViewNew;
import com.jalrarix.library.ui.privilege.HouseCouponHelper;
import com.jalrarix.library.ui.util.PermissionUtils;
import com.jalrarix.library.ui.util.StatusBarUtil;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.CompoundBarcodeView;
import com.lanberen.nimlibrary.util.RxBus;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import rx.Observable;

public class CaptureActivity extends BaseCompatActivity {


    private CompoundBarcodeView barcodeView;

    /**
     * Request code for the gallery picker; onActivityResult decodes only results that carry this
     * code.
     */
    private final int REQUEST_CODE = 1;
    private final int REQUEST_CODE_SCAN_CODE = 200;

    private HeadNavigateViewNew head_view;

    /**
     * Set by getCode from the scanned link's query and read again by onCityChange, so the redirect
     * can still happen after the user accepts a city switch.
     */
    private String qr_id;
    private String qr_type;
    private String pageParam;
    private ACache aCache;

    private MediaPlayer mediaPlayer;
    private boolean playBeep;
    private boolean vibrate;
    /**
     * Volume factor applied to both channels of the beep, in the 0 to 1 range that
     * MediaPlayer.setVolume takes.
     */
    private static final float BEEP_VOLUME = 0.10f;
    /**
     * Vibration length in milliseconds.
     */
    private static final long VIBRATE_DURATION = 200L;

    /**
     * Rewinds the beep after each play, so the one prepared player can be started again on the
     * next scan.
     */
    private final MediaPlayer.OnCompletionListener beepListener = new MediaPlayer.OnCompletionListener() {
        public void onCompletion(MediaPlayer mediaPlayer) {
            mediaPlayer.seekTo(0);
        }
    };

    @Override
    protected void initData() {

    }

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        // The left header button closes the screen. The right one asks for storage read permission
        // and, only if it is granted, opens a chooser for any image, whose result comes back in
        // onActivityResult.
        setContentView(R.layout.capture);
        StatusBarUtil.setStatusBarColorWithPaddingTop(this, Color.WHITE);
        aCache = ACache.get(getApplicationContext());
        head_view = (HeadNavigateViewNew) findViewById(R.id.head_view);
        head_view.getBtn_left().setOnClickListener(v -> finish());
        head_view.getBtn_right().setOnClickListener(v -> {
            PermissionUtils.getPermissions(this, Manifest.permission.READ_EXTERNAL_STORAGE, isGrant -> {
                if (isGrant) {
                    Intent albumIntent = new Intent(Intent.ACTION_GET_CONTENT);
                    albumIntent.setType("image/*");
                    startActivityForResult(Intent.createChooser(albumIntent, "选择二维码图片"), REQUEST_CODE);
                }
            });
        });
        barcodeView = findViewById(R.id.barcode_scanner);
        // Continuous decoding keeps delivering results until barcodeView.pause() is called, which
        // the callback does on each hit.
        barcodeView.decodeContinuous(callback);
        PermissionUtils.getPermissions(this, Manifest.permission.CAMERA, isGrant -> {

        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When analytics is on, a cached SessionPageIndex of "0" restarts the shared page counter
        // at 1 and is then removed, so the reset happens only once. The counter is reported, then
        // incremented: 1 is sent and pageNation becomes 2.
        if (CorePreferences.getInstance(this).getCoreConfig().isAnalyse()) {
            String from = aCache.getAsString("SessionPageIndex");
            if (!TextUtils.isEmpty(from) && "0".equals(from)) {
                BaseApplicationLike.pageNation = 1;
                aCache.remove("SessionPageIndex");
            }
            AnalyticsAgent.onActivityResume(this, BaseApplicationLike.pageNation++);
        }

        // Beeping is allowed only in normal ringer mode. In silent or vibrate mode playBeep stays
        // false, so no player is created and no sound plays.
        playBeep = true;
        AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
        if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
            playBeep = false;
        }
        initBeepSound();
        vibrate = true;

        // Resume the scanner.
        barcodeView.pause();
        // Paired with the pause just above, this restarts the camera preview and continuous
        // decoding each time the screen comes to the foreground.
        barcodeView.resume();

        // The foreground view covers the preview and is hidden 300 ms after resume through the
        // shared handler. Once it is GONE it is not touched again.
        View mBarCodeForeround = findViewById(R.id.barcode_foreground);
        if (!(mBarCodeForeround.getVisibility() == View.GONE)) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mBarCodeForeround.setVisibility(View.GONE);
                }
            }, 300);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (CorePreferences.getInstance(this).getCoreConfig().isAnalyse()) {
            AnalyticsAgent.onActivityPause(this);
        }
        // Stops the camera and decoding while the screen is in the background; onResume starts
        // them again.
        barcodeView.pause();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key events go to the scanner view first. The activity's default handling runs only when
        // the view does not consume the key.
        boolean barcodeEvent = barcodeView.onKeyDown(keyCode, event);
        return barcodeEvent || super.onKeyDown(keyCode, event);
    }


    /**
     * Handler shared by the delayed foreground hide in onResume and the delayed scanner resume in
     * getCode.
     */
    private Handler handler = new Handler();
    private BarcodeCallback callback = new BarcodeCallback() {
        @Override
        public void barcodeResult(BarcodeResult result) {
            // On each non-null text the scanner is paused before getCode runs, so the same code is
            // not delivered again while it is handled; getCode then either finishes the screen or
            // resumes scanning.
            if (result.getText() != null) {
                barcodeView.setStatusText(result.getText());
                barcodeView.pause();
                playBeepSoundAndVibrate();
                getCode(result.getText());
            }
        }

        @Override
        public void possibleResultPoints(List<ResultPoint> resultPoints) {
        }

    };

    /**
     * Strips the "QR_CODE:" prefix that gallery results carry, then takes the first matching
     * branch in this order: route marker, info link, coupon link, login code, any other http(s)
     * address. Branches that finish return early. The login branch and empty or unmatched text
     * fall through to the delayed resume.
     */
    private void getCode(String code) {
        String tempCode = code.replace("QR_CODE:", "");
        if (!TextUtils.isEmpty(tempCode)) {
            // Text that contains the route marker goes to the router, and the scanner closes.
            if (tempCode.contains("TFRouteType")) {
                RouteUtils.routeTo(this, tempCode, false);
                finish();
            } else if (tempCode.contains("http://app.homeportal.example/ver.php")) {
                // Reads id, type, p and city from the query. If city is set and differs from the
                // app's city, a switch dialog is shown and the screen stays open with the fields
                // kept for onCityChange. If it matches, the info link opens when id is non-empty.
                Map<String, String> params = getQueryParams(tempCode);
                qr_id = params.get("id");
                qr_type = params.get("type");
                pageParam = params.get("p");
                String captureCityKey = params.get("city");
                String appCityKey = CityManager.getInstance().getCityKey();
                if (!TextUtils.isEmpty(captureCityKey)) {
                    if (!captureCityKey.equals(appCityKey)) {
                        String captureCityName = CityManager.getInstance().getCityByKey(captureCityKey).getCity_name();
                        String appCityName = HouseTinkerApplicationLike.getInstance().getCityName();
                        showCityChange(this, captureCityName, appCityName);
                        return;
                    } else {
                        if (qr_id != null && !TextUtils.isEmpty(qr_id)) {
                            IntentRedirect.infoLink(qr_id, qr_type, pageParam, this);
                        }
                    }
                }
                // The screen finishes here unless the city-switch dialog was shown.
                finish();
                return;
            } else if (tempCode.contains("https://m.homeportal.example/") && tempCode.contains("app=coupon") && tempCode.contains("act=coupon_list")) {//优惠券二维码路由
                HouseCouponHelper.openCouponFromQR(this, tempCode);
                finish();
                return;
            } else if (tempCode.contains("scanCodeLogin")) {
                // Saves the code field in scanCode. When the user is logged out, the login screen
                // opens tagged with this page id and flag 200, and onLogin picks up from there.
                // When logged in, the status is fetched directly. This branch does not return, so
                // scanning also resumes after the delay below.
                Map<String, String> params = UrlParamUtils.getQueryMap(tempCode);
                if (params != null && !params.isEmpty()) {
                    scanCode = params.get("code");
                    if (!TextUtils.isEmpty(scanCode)) {
                        if (!UserProfile.instance().isLogin()) {
                            ARouter.getInstance().build("/library/login")
                                    .withString("pageId", "CaptureActivity")
                                    .withInt("flag", 200).navigation();
                        } else {
                            fetchScanCodeStatus(scanCode);
                        }
                    }
                }
            } else if (tempCode.startsWith("http://") || tempCode.startsWith("https://")) {
                // Any other web address opens the web page screen with both the raw URL and a copy
                // extended with system parameters, and the scan is reported to analytics.
                String newUrl = UrlGetActivity.generateUrlWithSystemParam(this, tempCode);
                AnalyticsAgent.onQrcode(UrlGetActivity.class.getName(), "触屏页", tempCode, null);
                Intent intent = new Intent(this, UrlGetActivity.class);
                intent.putExtra(UrlGetActivity.INTENT_ORIGINAL_URL, tempCode);
                intent.putExtra(UrlGetActivity.INTENT_URL, newUrl);
                startActivity(intent);
                finish();
                return;
            }

        }
        // Reached when nothing was opened, empty text included, so the scanner restarts after two
        // seconds instead of at once re-reading the same code.
        handler.postDelayed(() -> barcodeView.resume(), 2000);
    }

    /**
     * Login code from the last scanned login link, kept across the login screen round trip.
     */
    private String scanCode;

    /**
     * Builds a GetScanCodeAction for the code with the scanned-awaiting-confirmation status. Its
     * callback opens the login result screen with the code and the returned status, then closes
     * this one. The action is both the observable's source and its subscriber, and it runs through
     * the async helper with a loading dialog.
     */
    private void fetchScanCodeStatus(String code) {
        if (TextUtils.isEmpty(code)) {
            return;
        }
        GetScanCodeAction action = new GetScanCodeAction(this, code, String.valueOf(ScanCodeStatus.SCAN_SUCCESS_TO_BE_CONFIRMED.getType()), status -> {
            ARouter.getInstance().build("/library/scanCodeLoginResult")
                    .withString("scanCode", code)
                    .withString("scanStatus", status)
                    .navigation();
            CaptureActivity.this.finish();
        });
        Observable.unsafeCreate(action)
                .compose(RxAndroidUtils.asyncAndDialog(this, "数据加载中...", -1, (onSubscribe, disposable, dialog) -> {

                }))
                .subscribe(action);
    }

    /**
     * Splits on '?' and uses the part after the first one, then splits each '&' pair on '=' and
     * URL-decodes both sides as UTF-8. A key without '=' maps to "", and a later duplicate key
     * overwrites an earlier one. Example: "a?id=5&type=x%20y" gives {id=5, type=x y}. UTF-8 is a
     * standard charset in Java, so the catch only converts the checked exception.
     */
    public static Map<String, String> getQueryParams(String url) {
        try {
            Map<String, String> params = new HashMap<String, String>();
            String[] urlParts = url.split("\\?");
            if (urlParts.length > 1) {
                String query = urlParts[1];
                for (String param : query.split("&")) {
                    String[] pair = param.split("=");
                    String key = URLDecoder.decode(pair[0], "UTF-8");
                    String value = "";
                    if (pair.length > 1) {
                        value = URLDecoder.decode(pair[1], "UTF-8");
                    }
                    params.put(key, value);
                }
            }
            return params;
        } catch (UnsupportedEncodingException ex) {
            throw new AssertionError(ex);
        }
    }

    /**
     * Creates the beep player once, and only when beeping is allowed; the volume keys then control
     * the music stream. The raw resource's file descriptor, offset and length are handed to the
     * player, and the descriptor is closed before prepare. On IOException the player is set to
     * null, so no sound plays.
     */
    private void initBeepSound() {
        if (playBeep && mediaPlayer == null) {
            setVolumeControlStream(AudioManager.STREAM_MUSIC);
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnCompletionListener(beepListener);

            AssetFileDescriptor file = getResources().openRawResourceFd(R.raw.beep);
            try {
                mediaPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
                file.close();
                mediaPlayer.setVolume(BEEP_VOLUME, BEEP_VOLUME);
                mediaPlayer.prepare();
            } catch (IOException e) {
                mediaPlayer = null;
            }
        }
    }

    /**
     * Plays the prepared beep if it is allowed and exists, then vibrates for VIBRATE_DURATION.
     */
    private void playBeepSoundAndVibrate() {
        if (playBeep && mediaPlayer != null) {
            mediaPlayer.start();
        }
        if (vibrate) {
            Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            vibrator.vibrate(VIBRATE_DURATION);
        }
    }

    @Override
    public void onLogin(OnLogin onLogin) {
        super.onLogin(onLogin);
        // Only a login that getCode's login branch started, tagged with this page id and flag 200,
        // continues the status fetch with the saved scanCode.
        if (onLogin.pageId.equals("CaptureActivity")) {
            if (onLogin.flag == 200) {
                fetchScanCodeStatus(scanCode);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled, so a cancelled pick does nothing. The picked
        // content URI is turned into a file path, and a non-empty path is decoded in ScanTask.
        switch (resultCode) {
            case RESULT_OK:
                if (requestCode == REQUEST_CODE) {// 从相册返回的数据
                    if (data != null && data.getData() != null) {
                        // 得到图片的全路径
                        Uri uri = data.getData();
                        String photo_path = UriUtil.getPath(CaptureActivity.this, uri);
                        if (!TextUtils.isEmpty(photo_path)) {
                            new ScanTask(this, R.string.msg_scaning, photo_path).execute();
                        }
                    }
                }
                break;
        }
    }

    /**
     * Runs scanningImage in the background after a one-second sleep. A result is passed to getCode
     * as the format name, a colon and the text, e.g. "QR_CODE:" plus the text, and getCode strips
     * that prefix again. Any throwable in the background yields null, which shows a failure toast.
     */
    private class ScanTask extends CommonAsyncTask<com.google.zxing.Result> {

        String photo_path;

        public ScanTask(Context context, int message_res, String photo_path) {
            super(context, message_res);
            this.photo_path = photo_path;
        }


        @Override
        public void onAfterDoInBackgroup(com.google.zxing.Result result) {
            if (result != null) {
                String str_result = result.getBarcodeFormat().toString() + ":" + result.getText();
                getCode(str_result);
            } else {
                Toast.makeText(CaptureActivity.this, "扫描失败", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public com.google.zxing.Result onDoInBackgroup() throws IOException {
            try {
                Thread.sleep(1000);
                return scanningImage(photo_path);
            } catch (Throwable t) {
                return null;
            }
        }
    }

    /**
     * Decodes the image at filePath as a QR code with a UTF-8 hint. A bounds-only pass reads the
     * height, and the sample size is that height divided by 480, truncated, with a minimum of 1. A
     * 2000-pixel-high image gives 4, so roughly a 500-pixel-high bitmap is decoded. Returns null
     * for an empty path, or when ZXing finds no code or the code fails its checksum or format
     * checks.
     */
    public com.google.zxing.Result scanningImage(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return null;
        }
        Hashtable<DecodeHintType, String> hints = new Hashtable<>();
        hints.put(DecodeHintType.CHARACTER_SET, "UTF8"); //设置二维码内容的编码

        BitmapFactory.Options options = new BitmapFactory.Options();
        // 先获取原大小
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        options.inJustDecodeBounds = false; // 获取新的大小
        int sampleSize = (int) (options.outHeight / (float) 480);
        if (sampleSize <= 0)
            sampleSize = 1;
        options.inSampleSize = sampleSize;
        Bitmap scanBitmap = BitmapFactory.decodeFile(filePath, options);
        RGBLuminanceSource source = new RGBLuminanceSource(scanBitmap);
        BinaryBitmap bitmap1 = new BinaryBitmap(new HybridBinarizer(source));
        QRCodeReader reader = new QRCodeReader();
        try {
            return reader.decode(bitmap1, hints);

        } catch (NotFoundException e) {
            e.printStackTrace();
        } catch (ChecksumException e) {
            e.printStackTrace();
        } catch (FormatException e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Shows a non-cancelable dialog naming the code's city and the app's city. Confirming switches
     * the app city, sets the full-screen ad flag and posts OnCityChange, which onCityChange below
     * handles by opening the saved info link. Declining finishes mContext, which must be an
     * Activity for the cast, and starts a fresh scanner.
     */
    public void showCityChange(Context mContext, final String mCities, final String mAppCity) {
        AlertDialog.Builder alertbBilder = new AlertDialog.Builder(mContext).setMessage(mContext.getResources().getString(R.string.text_capture_location_city_msg, mCities, mAppCity)).setCancelable(false).setPositiveButton(R.string.text_location_yes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                CityManager.getInstance().setCity(CityManager.getInstance().getFullnameByName(mCities));
                HouseTinkerApplicationLike.SHOW_FULL_SCREEN_AD = true;
                RxBus.getDefault().post(new OnCityChange());
                dialog.dismiss();
            }

        }).setNegativeButton(R.string.text_location_no,

                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        ((Activity) mContext).finish();
                        Intent intent = new Intent(mContext, CaptureActivity.class);
                        mContext.startActivity(intent);
                        dialog.dismiss();
                    }
                });
        alertbBilder.create().show();
    }

    @Override
    public void onCityChange(OnCityChange onCityChange) {
        // Uses the fields that getCode saved; with no saved id, nothing opens.
        if (qr_id != null && !TextUtils.isEmpty(qr_id)) {
            IntentRedirect.infoLink(qr_id, qr_type, pageParam, this);
        }
    }
}
