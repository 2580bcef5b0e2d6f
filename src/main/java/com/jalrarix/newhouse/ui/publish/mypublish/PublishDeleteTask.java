/*
 * Deletes one published listing in the background and removes it from the list once the server
 * reports success. onDoInBackgroup reads the item at the given adapter position and chooses an API
 * method name and table from the publish type and the item's status. onAfterDoInBackgroup then
 * acts on the result: on success it removes the row and shows the empty text when none remain, and
 * in every case it shows a toast.
 */
package com.jalrarix.newhouse.ui.publish.mypublish;

import android.content.Context;
import android.widget.TextView;

import com.jalrarix.core.bean.common.CommonResultInfo;
import com.jalrarix.core.task.CommonAsyncTask;
import com.jalrarix.core.util.ActivityUtil;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshListView;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.application.NewHouseApplication;
import com.jalrarix.newhouse.model.PublishHouse;
import com.jalrarix.newhouse.ui.publish.PublishTypes;

import java.io.IOException;

public class PublishDeleteTask extends CommonAsyncTask<CommonResultInfo> {

	private PublishListAdapter requireAdapter;
	private TextView tv_nodata;
	private PublishTypes mPublishType;
	private int position;

	public PublishDeleteTask(Context context, PublishListAdapter adapter,
			TextView tv, PublishTypes type, int position, PullToRefreshListView list) {
		super(context);
		// loadingresid is inherited and names the message shown while the task runs.
		loadingresid = R.string.text_submit_delete_ing;
		this.requireAdapter = adapter;
		this.tv_nodata = tv;
		this.position = position;
		this.mPublishType = type;
	}

	@Override
	public void onAfterDoInBackgroup(CommonResultInfo v) {
		if (v != null) {
			// A result of 1 means success; any other code only shows the server's message.
			if (v.getResult() == 1) {
				// The position is checked again before removal, so an index that is now out of
				// range causes no exception.
				if(position>=0 && position<requireAdapter.getCount()) {
					requireAdapter.remove(position);
				}
				if(requireAdapter.getCount()<=0){
					setNoDataUI();
				}
				requireAdapter.notifyDataSetChanged();
				ActivityUtil.showToast(context, v.getMsg());
			} else {
				ActivityUtil.showToast(context, v.getMsg());
			}
		} else {
			// A null result also comes from onDoInBackgroup itself, when the adapter is empty, the
			// position is out of range or the type is not handled.
			ActivityUtil.showToast(context, R.string.delete_error);
		}
	}

	@Override
	public CommonResultInfo onDoInBackgroup() throws IOException {
		CommonResultInfo returnInfo = null;
		if (!requireAdapter.isEmpty() && position>=0 && position<requireAdapter.getCount()) {
			PublishHouse house = requireAdapter.getItem(position);
			int status = house.getStatus();

			String method = "";
			String tbl = "";
			
			// Status 1 selects the plain method name and any other status selects its "New"
			// variant; sell types use table "sell" and rent types use "rent". For example,
			// RENT_OFFER with status 2 calls "delRentHousePersonNew" on "rent".
			switch (mPublishType) {
			case SELL_WANT:
				if (status == 1) {
					method = "delBuyHouse";
                } else {
                    method = "delBuyHouseNew";
                }
				tbl = "sell";
				break;
			case RENT_WANT:
				if (status == 1) {
					method = "delRentWantedHouse";
				} else {
					method = "delRentWantedHouseNew";
				}
				tbl = "rent";
				break;

			case SELL_OFFER:
				if (status == 1) {
					method = "delSellHousePerson";
                } else {
                    method = "delSellHousePersonNew";
                }
				tbl = "sell";
				break;

			case RENT_OFFER:
				if (status == 1) {
					method = "delRentHousePerson";
                } else {
                    method = "delRentHousePersonNew";
                }
				tbl = "rent";
				break;
			default:
				// Other types return null without calling the API.
				return returnInfo;
			}
			returnInfo = ((NewHouseApplication)mApplication).getApi().publishDeleteHouse(house.getId(), method, tbl);
		}
		return returnInfo;
	}

	public void setNoDataUI(){
		tv_nodata.setText(R.string.text_publish_nodata);
	}
}
