/*
 * Bottom-aligned picture-source dialog with take-photo, album and cancel buttons. Each tap
 * dismisses the dialog and then calls the matching ChoosePicListener method, if one is set. It
 * does not appear when the SD card is not mounted. Outside taps are ignored, and the back key
 * closes it without any callback.
 */
package com.jalrarix.library.ui.views.image;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.jalrarix.core.util.ActivityUtil;
import com.jalrarix.core.util.FileUtil;
import com.jalrarix.library.R;

public class ChoosePicDialog extends AlertDialog implements
		android.view.View.OnClickListener {

	public ChoosePicDialog(Activity activity) {
		super(activity, R.style.choose_picture);
	}

	public interface ChoosePicListener{
		void takePicClickListener();
		void albumClickListener();
		void cancelClickListener();
	}

	private View btn_take_pic;
	private View btn_album;
	private Button btn_cancel;
	private ChoosePicListener choosePicListener;

	public void setChoosePicListener(ChoosePicListener choosePicListener) {
		this.choosePicListener = choosePicListener;
	}

	/**
	 * Picks the layout in onCreate: 1 selects dialog_choose_pic_new and any other value the
	 * default. onCreate runs on the first show, so it must be set before then.
	 */
	private int type = 0;
	
	
	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public ChoosePicListener getChoosePicListener() {
		return choosePicListener;
	}

	public ChoosePicDialog(Context context, int theme, ChoosePicListener choosePicListener) {
		super(context, theme);
		this.choosePicListener = choosePicListener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if(type == 1){
			setContentView(R.layout.dialog_choose_pic_new);
		}else{
			setContentView(R.layout.dialog_choose_pic);
		}
		
		btn_album = findViewById(R.id.btn_album);
		btn_take_pic = findViewById(R.id.btn_take_pic);
		btn_cancel = (Button)findViewById(R.id.btn_cancel);
		// Not cancelable, so outside touches do not close it. Back is handled in onKeyDown
		// instead.
		setCancelable(false);
		setCanceledOnTouchOutside(false);
		btn_album.setOnClickListener(this);
		btn_take_pic.setOnClickListener(this);
		btn_cancel.setOnClickListener(this);
		Window win = getWindow();
		if(win != null){
			win.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		}
		
	}

	@Override
	public void show() {
		// With no SD card mounted, a toast replaces the dialog and no listener method is called.
		if (!FileUtil.isSDCARDMounted()) {
			ActivityUtil.showToast(getContext(), R.string.no_sd_info);
		} else {
			Window window = this.getWindow();
			if(window != null){
				window.setGravity(Gravity.BOTTOM);
			}
			super.show();
		}
	}
	
	@Override
	public void onClick(View v) {
		// Dismissing before the callback means a listener that starts another screen does so with
		// this dialog already closed.
		this.dismiss();
		if(v == btn_cancel){
			if(choosePicListener != null){
				choosePicListener.cancelClickListener();
			}
		}else if(v == btn_album){
			if(choosePicListener != null){
				choosePicListener.albumClickListener();
			}
		}else if(v == btn_take_pic){
			if(choosePicListener != null){
				choosePicListener.takePicClickListener();
			}
		}
	}
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event){
		// Back closes the dialog and consumes the event, without calling cancelClickListener.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			this.dismiss();
			return true;
		}else{
			return super.onKeyDown(keyCode, event);
		}
	}

	
	
}
