/*
 * A dialog anchored to the bottom of the screen with album, camera and cancel buttons. Each button
 * closes the dialog and then calls the matching ChoosePicListener method if a listener is set. The
 * layout is chosen in onCreate from type, so setType has to be called before the first show. show
 * does not open the dialog, and shows a toast instead, when FileUtil reports no mounted SD card.
 */
package com.jalrarix.newhouse.ui.publish.selloffer.image;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import com.jalrarix.core.util.ActivityUtil;
import com.jalrarix.core.util.FileUtil;
import com.jalrarix.newhouse.R;

/**
 * 选择照片dialog
 */
public class ChoosePicDialog extends AlertDialog implements View.OnClickListener {
    private View btn_album, btn_take_pic;
    private Button btn_cancel;
    private ChoosePicListener choosePicListener;
    /**
     * 1 selects dialog_choose_pic_new; any other value uses dialog_choose_pic.
     */
    private int type = 0;  // 默认0，为1时使用新布局

    /**
     * type为1时使用新布局
     */
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * 选择图片时操作监听接口
     */
    public interface ChoosePicListener {

        public void albumClickListener();

        public void takePicClickListener();

        public void cancelClickListener();
    }

    /**
     * Sets no listener, so setChoosePicListener is needed before the buttons report anything.
     */
    public ChoosePicDialog(Activity context) {
        super(context, R.style.choose_picture);
    }

    public ChoosePicDialog(Context context, int theme,
                           ChoosePicListener choosePicListener) {
        super(context, theme);
        this.choosePicListener = choosePicListener;
    }

    public void setChoosePicListener(ChoosePicListener choosePicListener) {
        this.choosePicListener = choosePicListener;
    }

    public ChoosePicListener getChoosePicListener() {
        return choosePicListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (type == 1) {
            setContentView(R.layout.dialog_choose_pic_new);
        } else {
            setContentView(R.layout.dialog_choose_pic);
        }

        btn_album = findViewById(R.id.btn_album);
        btn_take_pic = findViewById(R.id.btn_take_pic);
        btn_cancel = (Button) findViewById(R.id.btn_cancel);
        // Outside taps do nothing and the default back cancel is off; back is handled in onKeyDown
        // instead.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        btn_album.setOnClickListener(this);
        btn_take_pic.setOnClickListener(this);
        btn_cancel.setOnClickListener(this);


        // A transparent window background lets the layout's own shape show without the default
        // dialog frame.
        this.getWindow().setBackgroundDrawable(new ColorDrawable(0));
    }

    @Override
    public void show() {
        //如果sd卡不可用 那么不弹出空白的对话框
        if (!FileUtil.isSDCARDMounted()) {
            ActivityUtil.showToast(getContext(), R.string.no_sd_info);
            return;
        }
        // The gravity is set on each show, before super.show puts the window on screen.
        this.getWindow().setGravity(Gravity.BOTTOM);
        super.show();
    }

    @Override
    public void onClick(View v) {
        // The dialog is dismissed before the callback, so the listener can open another screen or
        // dialog without this one still showing.
        this.dismiss();
        if (v == btn_cancel) {
            if (choosePicListener != null) {
                choosePicListener.cancelClickListener();
            }
        } else if (v == btn_album) {
            if (choosePicListener != null) {
                choosePicListener.albumClickListener();
            }
        } else if (v == btn_take_pic) {
            if (choosePicListener != null) {
                choosePicListener.takePicClickListener();
            }
        }
    }

    // 监听back按键 点击返回直接返回选项列表
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back dismisses the dialog without calling cancelClickListener, unlike the cancel button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.dismiss();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
