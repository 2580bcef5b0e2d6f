/*
 * Fetches one lottery draw for a cid and ctype through the Retrofit BaseUrlService and hands the
 * AwardInfo to a TaskFinishListener on the UI side. An HTTP or parse error reports null to the
 * listener after the base handling; a non-2xx reply also yields a null body, which
 * onAfterDoInBackgroup passes on.
 */
package com.jalrarix.newhouse.task;

import android.content.Context;

import com.jalrarix.core.task.CommonAsyncTask;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.interfaces.TaskFinishListener;
import com.jalrarix.newhouse.model.AwardInfo;
import com.jalrarix.taofang.net.http.BaseUrlService;

import java.io.IOException;

import retrofit2.Call;

public class AwardLuckTask extends CommonAsyncTask<AwardInfo> {
	private Context context;

	private TaskFinishListener<AwardInfo> listener;
	private String cid;
	private String ctype;

	public AwardLuckTask(Context context, String cid,String ctype,TaskFinishListener<AwardInfo> linstener) {
		super(context);
		this.loadingresid = 0;
		this.listener =linstener;
		this.context = context;
		this.cid = cid;
		this.ctype = ctype;
	}

	@Override
	public AwardInfo onDoInBackgroup() throws IOException {

		BaseUrlService services = RetrofitSingleton.create(BaseUrlService.class);
		Call<AwardInfo> reslut = services.getTryLuck(cid,ctype);
		return reslut.execute().body();
	}

	@Override
	protected void onHttpRequestError() {
		super.onHttpRequestError();
		// The listener is called without a null check, so the constructor must receive a non-null
		// one.
		listener.onFinish(null);
	}


	@Override
	protected void onParseError() {
		super.onParseError();
		listener.onFinish(null);
	}

	@Override
	public void onAfterDoInBackgroup(AwardInfo result) {
		listener.onFinish(result);
	}

}
