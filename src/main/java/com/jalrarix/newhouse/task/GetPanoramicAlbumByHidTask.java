/*
 * Loads the panoramic photo album of one property, identified by hid, and hands it to an
 * OnFinishedListener. onSuccess fires only for an album with a non-empty qjkf list. An empty or
 * missing album produces no callback, and onFailed is used only when the network is unavailable.
 */
package com.jalrarix.newhouse.task;

import android.content.Context;
import android.text.TextUtils;

import com.jalrarix.core.task.CommonAsyncTask;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.model.HousePhotoAlbum;
import com.jalrarix.taofang.net.http.BaseUrlService;

import java.io.IOException;

import retrofit2.Call;

/**
 * 根据hid获取楼盘全景相册
 */
public class GetPanoramicAlbumByHidTask extends CommonAsyncTask<HousePhotoAlbum> {

	private OnFinishedListener mListener;

	private String hid;

	/**
	 * This constructor leaves the listener and hid null, so the task requests nothing and reports
	 * nothing.
	 */
	public GetPanoramicAlbumByHidTask(Context context) {
		super(context);
	}

	public GetPanoramicAlbumByHidTask(Context context, OnFinishedListener listener, String hid) {
		super(context);
		this.mListener = listener;
		this.hid = hid;
	}

	@Override
	public void onAfterDoInBackgroup(HousePhotoAlbum result) {
		if (mListener != null) {
			if (result != null && result.getQjkfdata() != null && result.getQjkfdata().size() > 0) {
				mListener.onSuccess(result);
			}
		}
	}

	@Override
	public HousePhotoAlbum onDoInBackgroup() throws IOException {
		// An empty or null hid skips the request, and an IOException also ends in null.
		if (!TextUtils.isEmpty(hid)) {
			try {
				BaseUrlService service = RetrofitSingleton.create(BaseUrlService.class);
				Call<HousePhotoAlbum> reslut = service.getHousePanoramicAlbumsByHid(hid);
				return reslut.execute().body();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	// 回调接口
	public interface OnFinishedListener {
		public void onSuccess(HousePhotoAlbum result);

		public void onFailed(String msg);
	}

	@Override
	protected void onNetworkUnavailable() {
		super.onNetworkUnavailable();
		if (mListener != null) {
			mListener.onFailed(context.getString(R.string.text_no_network));
		}
	}

}
