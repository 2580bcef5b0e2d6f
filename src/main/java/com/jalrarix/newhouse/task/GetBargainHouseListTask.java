/*
 * Loads one page of Event items for a given type, falls back to events cached in appProfile when
 * the server returns none, and shows them in the adapter or in a type-specific no-data layout.
 * onDoInBackgroup requests page listRefresh.page and saves each non-empty result under the type,
 * so later empty responses can reuse it. onAfterRefresh replaces the adapter contents. The no-data
 * layout is set only by the longer constructor or the setter, and code that shows or hides it
 * checks it for null first.
 */
package com.jalrarix.newhouse.task;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonParseException;
import com.jalrarix.core.adapter.BaseListAdapter;
import com.jalrarix.core.reflect.ReflectException;
import com.jalrarix.core.task.BaseListAsyncTask;
import com.jalrarix.core.util.RefreshInfo;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshListView;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.application.NewHouseApplication;
import com.jalrarix.newhouse.model.Event;
import com.jalrarix.taofang.net.http.BaseUrlService;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class GetBargainHouseListTask extends BaseListAsyncTask<Event> {
	private View vNoDataLayout;
	private TextView vNoDataText;
	private String type;
	/**
	 * Hides the inherited listRefresh; both constructors set it to the same RefreshInfo passed to
	 * super.
	 */
	protected RefreshInfo listRefresh;
	private BaseListAdapter<Event> adapter;
	public GetBargainHouseListTask(Context c, int loadingresid,
			PullToRefreshListView ptrlv, RefreshInfo refreshInfo,
			BaseListAdapter<Event> a, String type) {
		super(c, ptrlv, refreshInfo, a);
		this.type = type;
		this.listRefresh = refreshInfo;
		this.adapter = a;
	}
	public GetBargainHouseListTask(Context c, int loadingresid,
			PullToRefreshListView ptrlv, RefreshInfo refreshInfo,
			BaseListAdapter<Event> a, String type, View nodata_layout, TextView tv_nodata) {
		super(c, ptrlv, refreshInfo, a);
		this.loadingresid = loadingresid;
		this.type = type;
		this.listRefresh = refreshInfo;
		this.adapter = a;
		this.vNoDataLayout = nodata_layout;
		this.vNoDataText = tv_nodata;
	}
	public View getNodata_layout() {
		return vNoDataLayout;
	}

	public void setNodata_layout(View nodata_layout) {
		this.vNoDataLayout = nodata_layout;
	}
	public TextView getTv_nodata() {
		return vNoDataText;
	}

	public void setTv_nodata(TextView tv_nodata) {
		this.vNoDataText = tv_nodata;
	}
	@Override
	public List<Event> onDoInBackgroup() throws IOException {
		List<Event> accountCardList  = new ArrayList<Event>();
		BaseUrlService service = RetrofitSingleton.create(BaseUrlService.class);
		Call<List<Event>> reslut ;
		reslut = service.getEventList(type, listRefresh.page);
		// An IOException from execute() is not caught here and goes back to the base task.
		accountCardList = reslut.execute().body();
		// A null or empty response falls back to the cache for this type. A non-empty one is saved
		// under the type for that fallback.
		if(accountCardList == null || accountCardList.size() <= 0){
			accountCardList = getLocalData();
		}else{
			((NewHouseApplication)mApplication).appProfile.saveEvent(accountCardList,type);
		}
		return accountCardList;
	}
	/**
	 * Returns null if reading the cache throws one of the three caught exceptions. setData then
	 * shows the no-data layout.
	 */
	private List<Event> getLocalData() {
		List<Event> accountCardList  = null;
		try {
			accountCardList = ((NewHouseApplication)mApplication).appProfile.getEvent(type);
		} catch (ReflectException e) {
			e.printStackTrace();
		} catch (JsonParseException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}
		return accountCardList;
	}

	@Override
	protected void onAfterRefresh(List<Event> v) {
		setData(v);
	}
	/**
	 * A non-empty list replaces the adapter contents and hides the layout. A null or empty list
	 * leaves the adapter untouched and shows the no-data state.
	 */
	private void setData(List<Event> v){
		if (v != null && v.size() > 0) {
			adapter.clear();
			adapter.addAll(v);
			adapter.notifyDataSetChanged();
			if(v.size() == 0){
				setNoData();
			}else if(vNoDataLayout != null){
				vNoDataLayout.setVisibility(View.GONE);
			}
		} else {
			setNoData();
		}
	}
	private void setNoData(){
		// the short constructor leaves the no-data views unset
		if(vNoDataLayout == null){
			return;
		}
		ImageView imageView = (ImageView) vNoDataLayout.findViewById(R.id.iv_nodata);
		imageView.setImageResource(R.drawable.ico_nodata);
		vNoDataLayout.setVisibility(View.VISIBLE);
		// The text is chosen by type; for example, "tjf" gives text_bargain_nodata. Unknown types
		// keep 0, and the text view keeps whatever it showed before.
		int nodata = 0;
		if("event".equals(type)){
			nodata = R.string.text_event_nodata;
		}
		if("event_secondhouse".equals(type)){
			nodata = R.string.text_sell_event_nodata;
		}
		if("coupon".equals(type)){
			nodata = R.string.text_coupon_nodata;
		}
		if("tjf".equals(type)){
			nodata = R.string.text_bargain_nodata;
		}
		if("tlf".equals(type)){
			nodata = R.string.text_cubehouse_nodata;
		}
		if(nodata!=0){
			vNoDataText.setText(nodata);
		}
	}
	@Override
	protected void onNetworkUnavailable() {
		if(vNoDataLayout != null){
			adapter.clear();
			adapter.notifyDataSetChanged();
			vNoDataLayout.setVisibility(View.VISIBLE);
			ImageView imageView = (ImageView) vNoDataLayout.findViewById(R.id.iv_nodata);
			imageView.setImageResource(R.drawable.ico_no_net);
			TextView tv = (TextView) vNoDataLayout.findViewById(R.id.tv_nodata);
			tv.setText(R.string.text_no_network_pull_down_refresh);
		}
	}
}
