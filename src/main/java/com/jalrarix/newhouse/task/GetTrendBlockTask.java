/*
 * Holds two map corners, a location and an app string, and delivers whatever the background step
 * returns to a GetBlockTaskListener. When the network is unavailable it shows a long toast instead
 * of calling the listener.
 */
package com.jalrarix.newhouse.task;

import android.content.Context;
import android.location.Location;
import android.widget.Toast;

import com.baidu.mapapi.model.LatLng;
import com.jalrarix.core.task.CommonAsyncTask;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.model.Block;

import java.io.IOException;
import java.util.List;

public class GetTrendBlockTask extends CommonAsyncTask<List<Block>>{

	/**
	 * Optional; with none set, the result is dropped.
	 */
	private GetBlockTaskListener blockTaskListener;
	private Location location;
	private String app;
	/**
	 * topLeft and bottomRight are package-private, so code in this package can change them before
	 * the task runs.
	 */
	LatLng topLeft;
	LatLng bottomRight;
	public GetTrendBlockTask(Context context, LatLng topLeft, LatLng bottomRight, Location location,
                             String app) {
		super(context);
		this.location = location;
		this.app = app;
		this.topLeft = topLeft;
		this.bottomRight = bottomRight;
	}

	public GetBlockTaskListener getBlockTaskListener() {
		return blockTaskListener;
	}

	public void setBlockTaskListener(GetBlockTaskListener blockTaskListener) {
		this.blockTaskListener = blockTaskListener;
	}

	@Override
	public void onAfterDoInBackgroup(List<Block> result) {
		if (blockTaskListener != null) {
			blockTaskListener.onFinish(result);
		}
	}

	@Override
	public List<Block> onDoInBackgroup() throws IOException {
		return null;
	}

	public interface GetBlockTaskListener {
		public void onFinish(List<Block> result);
	}

	@Override
	protected void onNetworkUnavailable() {
		Toast.makeText(context, R.string.text_no_network, Toast.LENGTH_LONG).show();
	}

}
