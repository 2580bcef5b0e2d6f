/*
 * Fetches the list of panoramic property albums and reports it to an OnFinishListener, optionally
 * behind a progress dialog built from a message resource. A null or empty list goes to onFailed,
 * including one caused by an IOException or a null response body. A non-empty list goes to
 * onSuccess. A missing network goes to onNetworkUnavailable after the base handling.
 */
package com.jalrarix.newhouse.task;

import android.app.Activity;
import android.content.Context;

import com.jalrarix.core.task.CommonAsyncTask;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.model.HousePhotoAlbum;
import com.jalrarix.newhouse.model.NewHouseQjkf;
import com.jalrarix.newhouse.ui.CustomProgressDialog;
import com.jalrarix.taofang.net.http.BaseUrlService;

import java.io.IOException;
import java.util.List;

import retrofit2.Call;

public class GetPanoramicAlbumTask extends CommonAsyncTask<List<HousePhotoAlbum>> {

	CustomProgressDialog dialog = new CustomProgressDialog(context, R.style.dialog);

	private OnFinishListener finishListener;

	/**
	 * Built this way the task has no listener until setFinishListener is called.
	 */
	public GetPanoramicAlbumTask(Context context) {
		super(context);
	}

	public GetPanoramicAlbumTask(Context context, OnFinishListener finishListener, int resid) {
		super(context);
		this.loadingresid = resid;
		this.context = context;
		this.finishListener = finishListener;
		initLoadDialog(resid);
	}

	/**
	 * A finishing Activity gets loadingresid reset to 0; the dialog is still attached whenever the
	 * resid argument is nonzero.
	 */
	private void initLoadDialog(int resid) {
		if (context instanceof Activity) {
			if (((Activity) context).isFinishing()) {
				this.loadingresid = 0;
			}
		}
		if (resid != 0) {
			dialog.setResId(resid);
			this.setLoadingDialog(dialog);
		}
	}
	@Override
	public void onAfterDoInBackgroup(List<HousePhotoAlbum> photoBeans) {
		if (photoBeans == null || photoBeans.size() <= 0) {
			if (finishListener != null) {
				finishListener.onFailed();
			}
		} else {
			if (finishListener != null) {
				finishListener.onSuccess(photoBeans);
			}
		}
	}

	@Override
	protected void onNetworkUnavailable() {
		super.onNetworkUnavailable();
		if (finishListener != null) {
			finishListener.onNetworkUnavailable();
		}
	}

	@Override
	public List<HousePhotoAlbum> onDoInBackgroup() throws IOException {
		try {
			BaseUrlService service = RetrofitSingleton.create(BaseUrlService.class);
			Call<NewHouseQjkf> reslut = service.getHousePanoramicAlbums();
			NewHouseQjkf reslutData =  reslut.execute().body();
			if(reslutData != null){
				// The albums come from the response's prjdata list, which may itself be null.
				return reslutData.getPrjdata();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}

		return null;
	}

	public OnFinishListener getFinishListener() {
		return finishListener;
	}

	public void setFinishListener(OnFinishListener finishListener) {
		this.finishListener = finishListener;
	}

	public interface OnFinishListener {
		public void onSuccess(List<HousePhotoAlbum> photoBeans);

		public void onFailed();

		public void onNetworkUnavailable();
	}
}
