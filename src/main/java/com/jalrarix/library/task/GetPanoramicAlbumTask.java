/*
 * Loads the list of panoramic house albums and hands it to an OnFinishListener. The three-argument
 * constructor sets the listener and an optional loading dialog. The one-argument constructor
 * leaves both unset, so setFinishListener is needed before any callback can happen. A non-empty
 * list goes to onSuccess; null, an empty list or a request error goes to onFailed; and a missing
 * network goes to onNetworkUnavailable.
 */
package com.jalrarix.library.task;

import android.app.Activity;
import android.content.Context;

import com.jalrarix.core.task.CommonAsyncTask;
import com.jalrarix.library.R;
import com.jalrarix.library.ui.CustomProgressDialog;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.model.HousePhotoAlbum;
import com.jalrarix.newhouse.model.NewHouseQjkf;
import com.jalrarix.taofang.net.http.BaseUrlService;

import java.io.IOException;
import java.util.List;

public class GetPanoramicAlbumTask extends CommonAsyncTask<List<HousePhotoAlbum>> {
	private OnFinishListener finishListener;
	CustomProgressDialog dialog = new CustomProgressDialog(context, R.style.dialog);

	public interface OnFinishListener {
		public void onFailed();

		public void onSuccess(List<HousePhotoAlbum> houseAlbums);

		public void onNetworkUnavailable();
	}

	public GetPanoramicAlbumTask(Context context) {
		super(context);
	}

	public GetPanoramicAlbumTask(Context context, OnFinishListener finishListener, int loadingresid) {
		super(context);
		this.loadingresid = loadingresid;
		this.context = context;
		this.finishListener = finishListener;
		initLoadDialog(loadingresid);
	}

	private void initLoadDialog(int resId) {
		if (context instanceof Activity && ((Activity) context).isFinishing()) {
			loadingresid = 0;
		}
		// Only a nonzero resId attaches the loading dialog to the task.
		if (resId != 0) {
			dialog.setResId(resId);
			setLoadingDialog(dialog);
		}
	}

	@Override
	public void onAfterDoInBackgroup(List<HousePhotoAlbum> result) {
		// An empty list is treated like null; for example, a body with zero albums calls onFailed.
		if (result != null && result.size() > 0) {
			if (finishListener != null) {
				finishListener.onSuccess(result);
			}
		} else {
			if (finishListener != null) {
				finishListener.onFailed();
			}
		}
	}

	@Override
	protected void onNetworkUnavailable() {
		// The base handling runs first, and then the listener is told, if one is set.
		super.onNetworkUnavailable();
		if (finishListener != null) {
			finishListener.onNetworkUnavailable();
		}
	}

	@Override
	public List<HousePhotoAlbum> onDoInBackgroup() throws IOException {
		try {
			NewHouseQjkf newHouseAlbum = RetrofitSingleton.
					create(BaseUrlService.class).
							getHousePanoramicAlbums().execute().body();
			// A null body gives null here; an IOException is printed and also gives null.
			if (newHouseAlbum != null) {
				return newHouseAlbum.getPrjdata();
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


}
