/*
 * Fetches the offline request history in the background and appends it to an adapter, with a
 * progress dialog shown while it runs. An empty or failed fetch shows the no-data layout instead.
 * Cancelling dismisses the dialog and drops the reference to it.
 */
package com.jalrarix.newhouse.task;

import android.content.Context;
import android.view.View;

import com.jalrarix.core.task.CommonAsyncTask;
import com.jalrarix.newhouse.api.HttpApi;
import com.jalrarix.newhouse.application.NewHouseApplication;
import com.jalrarix.newhouse.model.OfflineRequestList;
import com.jalrarix.newhouse.ui.CustomProgressDialog;
import com.jalrarix.newhouse.ui.user.adapter.OfflineRequestAdapter;

import java.io.IOException;
import java.util.List;

public class RequestHistoryTask extends CommonAsyncTask<List<OfflineRequestList.OfflineRequest>>{
	private OfflineRequestAdapter adapter;
	private CustomProgressDialog dialog;
	private View nodataLayout;
	
	
	/**
	 * The dialog is shown as soon as the task is built, so dialog must be non-null here.
	 */
	public RequestHistoryTask(Context context,
			OfflineRequestAdapter adapter,CustomProgressDialog dialog,View nodataLayout) {
		super(context);
		this.adapter = adapter;
		this.dialog = dialog;
		this.nodataLayout = nodataLayout;
		dialog.show();
	}

	@Override
	public void onAfterDoInBackgroup(List<OfflineRequestList.OfflineRequest>  v) {
		// A cancelled task leaves the views untouched; onCancelled has already dismissed the
		// dialog.
		if(!isCancelled()){
			if(dialog != null){
				dialog.dismiss();
			}
			if(v != null && v.size() > 0){
				nodataLayout.setVisibility(View.GONE);
				adapter.addData(v);
				adapter.notifyDataSetChanged();
			}else{
				nodataLayout.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public List<OfflineRequestList.OfflineRequest>  onDoInBackgroup() throws IOException {
		List<OfflineRequestList.OfflineRequest>  v = null;
		if(!isCancelled()){
			try {
				// Any exception leaves v null, which the result step shows as no data.
				v = ((HttpApi) ((NewHouseApplication)mApplication).getApi()).getOfflineRequest();
			} catch (Exception e) {
				e.printStackTrace();
				if(dialog != null){
					dialog.dismiss();
				}
			}
		}
		return v;
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
		if(dialog != null){
			dialog.dismiss();
			dialog = null;
		}
	}
}
