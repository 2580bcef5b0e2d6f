/*
 * Shows a modal dialog where the user types a command code over a background image and submits it
 * to a KoulingActDialogListener. Callers must call init() to inflate the layout and find the
 * views, then setData(), then showComRedPacketDialog(). Before init() the view fields are null, so
 * setData and the text helpers do nothing. The confirm button and the keyboard action both submit,
 * and both pass through the same five-second throttle in isCanClick. The background comes from
 * ACache by URL, or is fetched and decoded off the main thread, with a bundled drawable as the
 * fallback.
 */
package com.jalrarix.library.ui.views;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Html;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.analytics.utils.ACache;
import com.jalrarix.core.constant.CorePreferences;
import com.jalrarix.library.R;
import com.jalrarix.library.application.HouseTinkerApplicationLike;
import com.jalrarix.library.tool.BlurUtil;
import com.jalrarix.library.tool.Utils;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.sdk.net.util.DirUtils;
import com.jalrarix.taofang.net.http.NoneUrlService;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.ResponseBody;

import retrofit2.Response;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CommandRedPacketDialog extends Dialog implements View.OnClickListener {
    private EditText editTextView;
    private ExpandableTextView act_intro_view;
    private TextView contentView;
    private ImageView bg_cmd_red_packet;
    private LinearLayout linearLayout;
    private ImageView closeImg;
    /**
     * Epoch milliseconds of the last accepted submit. Starting at 0 lets the first submit through,
     * and refused clicks never move it.
     */
    private long lastClickTime = 0;

    private KoulingActDialogListener koulingActDialogListener;
    private Context context;

    public CommandRedPacketDialog(@NonNull Context context, KoulingActDialogListener koulingActDialogListener) {
        super(context, R.style.CompatDialog);
        this.context = context;
        this.koulingActDialogListener = koulingActDialogListener;
    }

    /**
     * The background is loaded only when its ImageView exists. Empty content hides the intro with
     * INVISIBLE, so it keeps its space in the layout. Other content is parsed as HTML.
     */
    public void setData(String bgUrl, String content) {
        if (bg_cmd_red_packet != null) {
            loadKoulingBg(bgUrl);
        }
        if (act_intro_view != null) {
            if (TextUtils.isEmpty(content)) {
                act_intro_view.setVisibility(View.INVISIBLE);
            } else {
                act_intro_view.setVisibility(View.VISIBLE);
                act_intro_view.setContent(Html.fromHtml(content));
            }
        }
    }

    public void showComRedPacketDialog() {
        super.show();
    }

    /**
     * Returns without dismissing when the context is an Activity for which Utils.isActivityCLosed
     * returns true. Otherwise it dismisses, which fires the dismiss listener that clears the
     * input.
     */
    public void dismissComRedPacketDialog() {
        if (context instanceof Activity && Utils.isActivityCLosed((Activity) context)) {
            return;
        }
        super.dismiss();
    }

    /**
     * Read this before dismissing, because the dismiss listener set in init() empties the field.
     * It also returns an empty string before init().
     */
    public String getLastInputEditText(){
        if(editTextView != null){
            return editTextView.getText().toString();
        }
        return "";
    }
    private void resetEditText(){
        if(editTextView != null){
            editTextView.setText("");
            editTextView.setHint(context.getResources().getString(R.string.home_cmd_red_packet_text));
            editTextView.clearFocus();
        }
    }

    /**
     * Null or empty text leaves the current input alone. Otherwise the cursor moves to the end and
     * the field takes focus, and the focus listener then keeps the hint empty.
     */
    public void setEditText(String text){
        if(editTextView != null){
            if(!TextUtils.isEmpty(text)){
                editTextView.setText(text);
                editTextView.setSelection(text.length());
                editTextView.setHint("");
                editTextView.requestFocus();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Must run once before the dialog is shown. Disabling cancel means back press and outside
     * touches do nothing, so the dialog closes only through the close icon or a dismiss call.
     */
    public void init() {
        setContentView(R.layout.main_cmd_red_packet_dialog);
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        editTextView = findViewById(R.id.edit_cmd);
        InputFilter inputFilter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Each inserted chunk must consist entirely of digits, ASCII letters, '|' or
                // characters from U+4E00 to U+9FA5, or the whole chunk is dropped; pasting "ab c"
                // inserts nothing because of the space. A deletion arrives with an empty source,
                // which fails the '+' match, and returning "" keeps it a deletion. Returning null
                // accepts the chunk unchanged.
                Pattern p = Pattern.compile("[0-9a-zA-Z|\u4e00-\u9fa5]+");
                Matcher m = p.matcher(source.toString());
                if (!m.matches()) return "";
                return null;
            }
        };
        editTextView.setFilters(new InputFilter[]{inputFilter});
        editTextView.setOnEditorActionListener((v, actionId, event) -> {
            CorePreferences.ERROR("actionId:" + actionId);
            // These keyboard actions submit just like the confirm button and share its throttle.
            // Returning false leaves the IME's own handling of the action in place.
            if (actionId == EditorInfo.IME_ACTION_DONE
                    || actionId == EditorInfo.IME_ACTION_GO
                    || actionId == EditorInfo.IME_ACTION_NEXT
                    || actionId == EditorInfo.IME_ACTION_SEARCH
                    || actionId == EditorInfo.IME_ACTION_SEND) {
                if (isCanClick()) {
                    judgeCondition();
                }
            }
            return false;
        });
        editTextView.setOnFocusChangeListener((v, hasFocus) -> {
           if(hasFocus){
               editTextView.setHint("");
           }else{
               editTextView.setHint(context.getResources().getString(R.string.home_cmd_red_packet_text));
           }
        });
        Button btn_confirm = findViewById(R.id.btn_confirm);
        btn_confirm.setOnClickListener(this);

        act_intro_view = findViewById(R.id.act_intro_view);

        closeImg = findViewById(R.id.close);
        // Dismissing here also runs resetEditText through the dismiss listener.
        closeImg.setOnClickListener(v -> {
            AnalyticsAgent.onCustomClick(CommandRedPacketDialog.this.getClass().getName(), "klhb-klym-gb", null);
            dismiss();
        });

        bg_cmd_red_packet = findViewById(R.id.bg_cmd_red_packet);
        linearLayout = findViewById(R.id.layout_content);

        int width = HouseTinkerApplicationLike.getInstance().getScreenWidth();
        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
            dialogWindow.setAttributes(lp);
            dialogWindow.setGravity(Gravity.CENTER);
        }
        setOnDismissListener(dialog -> resetEditText());
        setOnShowListener(dialog -> {
        });

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (R.id.btn_confirm == id) {
            if(isCanClick()){
                judgeCondition();
            }
        }
    }

    /**
     * Hides the keyboard, then passes the raw text, possibly empty, to the listener. This method
     * does not dismiss the dialog.
     */
    private void judgeCondition() {
        hideSodtKeyBoard();
        if (koulingActDialogListener != null) {
            String text = editTextView.getText().toString();
            koulingActDialogListener.onSubmit(text);
        }
    }

    private void hideSodtKeyBoard() {
        final InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && editTextView != null) {
            imm.hideSoftInputFromWindow(editTextView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

    }

    /**
     * 加载口令背景图
     */
    private void loadKoulingBg(String url) {
        // Sources are tried in order. An empty URL shows the bundled drawable. A bitmap cached
        // under the URL is shown at once. Anything else is downloaded.
        try {
            if (!TextUtils.isEmpty(url)) {
                Bitmap thumb = ACache.get(context).getAsBitmap(url);
                if (thumb != null) {
                    bg_cmd_red_packet.setImageBitmap(thumb);

                } else {
                    // Download and decode run on Schedulers.io(), and the result arrives on the
                    // main thread, where the ImageView may be touched. A null bitmap or an error
                    // shows the bundled drawable, and errors go to CrashReport.
                    RetrofitSingleton.create(NoneUrlService.class)
                            .fetchImage(url)
                            .subscribeOn(Schedulers.io())
                            .map(responseBodyResponse -> {
                                Bitmap bitmap = decodeImage(responseBodyResponse);
                                if (bitmap != null) {
                                    // Only decoded bitmaps are cached, so a failed fetch is tried
                                    // again on the next setData with the same URL.
                                    ACache.get(context).put(url, bitmap);
                                }
                                return bitmap;
                            })
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(bitmap -> {
                                if (bitmap != null) {
                                    bg_cmd_red_packet.setImageBitmap(bitmap);
                                } else {
                                    bg_cmd_red_packet.setImageResource(R.drawable.bg_cmd_red_packet);
                                }
                            }, throwable -> {
                                CrashReport.postCatchedException(throwable);
                                bg_cmd_red_packet.setImageResource(R.drawable.bg_cmd_red_packet);
                            });
                }
            } else {
                bg_cmd_red_packet.setImageResource(R.drawable.bg_cmd_red_packet);
            }
        } catch (Exception e) {
            CrashReport.postCatchedException(e);
            bg_cmd_red_packet.setImageResource(R.drawable.bg_cmd_red_packet);
        }
    }

    /**
     * Returns null for a non-2xx response or a missing body. The body is copied into one file
     * named kouling_image in the disk cache dir, replacing earlier downloads, and then decoded
     * from that file.
     */
    private Bitmap decodeImage(Response<ResponseBody> response) {
        try {
            if (!response.isSuccessful()) return null;
            if (response.body() != null) {
                File file = new File(DirUtils.getDiskCacheDir(context), "kouling_image");
                BufferedOutputStream out = null;
                try {
                    if (file.exists()) file.delete();
                    out = new BufferedOutputStream(new FileOutputStream(file));
                    byte[] buff = new byte[2048];
                    int len = 0;
                    while ((len = response.body().byteStream().read(buff)) != -1) {
                        out.write(buff, 0, len);
                    }
                    out.flush();
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                } finally {
                    if (out != null) {
                        try {
                            out.close();
                        } catch (Throwable throwable) {
                            throwable.printStackTrace();
                        }
                    }
                }
                if (!file.exists()) {
                    return null;
                }

                // Decode bounds.
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(file.getAbsolutePath(), options);
                int screenWidth = HouseTinkerApplicationLike.getInstance().getScreenWidth();
                int screenHeight = HouseTinkerApplicationLike.getInstance().getScreenHeight();
                // The decode target is the screen size capped at 1080 by 2300, so a 1440 by 3040
                // screen asks for 1080 by 2300. BlurUtil.calculateInSampleSize derives the
                // subsampling factor from the image bounds and this target.
                if (screenWidth > 1080) screenWidth = 1080;
                if (screenHeight > 2300) screenHeight = 2300;
                options.inSampleSize = BlurUtil.calculateInSampleSize(options, screenWidth, screenHeight);
                // The second pass decodes pixels. inJustDecodeBounds must be reset first, or
                // decodeFile would again return only bounds and a null bitmap.
                options.inJustDecodeBounds = false;
                Bitmap bitmap = null;
                bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
                return bitmap;
            }
        } catch (Throwable throwable) {
            throw throwable;
        }

        return null;
    }


    /**
     * 点击间隔判断
     */
    private boolean isCanClick() {
        // Accepts a click only when at least 5000 ms have passed since the last accepted one.
        // Example: a click is accepted at 10 s. A click at 13 s has a delta of 3000 and is refused
        // without updating the time. A click at 15.5 s has a delta of 5500 and is accepted,
        // becoming the new reference.
        boolean canBuy;
        long now = System.currentTimeMillis();
        long deltaClick = now - lastClickTime;
        // 两次点击有小于5秒差距不做下一次操作了
        if (deltaClick < 5 * 1000) {
            canBuy = false;
        } else {
            canBuy = true;
            lastClickTime = now;
        }
        return canBuy;
    }

    public interface KoulingActDialogListener {
        void onSubmit(String content);
    }
}
