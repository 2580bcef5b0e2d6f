/*
 * Binds records of past valuations into item_chafangjia_history rows and wires up to three actions
 * per row. The assess-detail action rebuilds an AssessResultData and a CFJHouseInfo from the
 * record and opens ChaFangJiaResultActivity. The block-detail action routes to "/block/detail"
 * through ARouter. Only when the city key is "nj", an expert-assessment action fires two requests,
 * picks a broker from their combined result and opens either an FbsStarDetailAcitvity page or an
 * IM chat.
 */
package com.jalrarix.library.ui.chafangjia.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.core.adapter.BaseListAdapter;
import com.jalrarix.library.R;
import com.jalrarix.library.profile.CityManager;
import com.jalrarix.library.profile.FunctionConf;
import com.jalrarix.library.tool.Utils;
import com.jalrarix.library.ui.chafangjia.ChaFangJiaResultActivity;
import com.jalrarix.library.ui.fangboshi.FbsStarDetailAcitvity;
import com.jalrarix.library.ui.im.IMUtils;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.LifecycleBinder;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.LifecycleEvent;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.RxAndroidUtils;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.model.Block;
import com.jalrarix.newhouse.model.CFJHouseInfo;
import com.jalrarix.newhouse.model.RandomFbsGet;
import com.jalrarix.taofang.net.model.AssessResultData;
import com.jalrarix.taofang.net.model.BaseRoot;
import com.jalrarix.taofang.net.model.MyAssess;
import com.jalrarix.taofang.net.model.common.BaseRootList;
import com.jalrarix.taofang.net.service.NewRentTFUrlService;

import java.util.HashMap;

import rx.Observable;

public class MyAssessRecordAdapter extends BaseListAdapter<MyAssess> {
	/**
	 * Used to start activities, name the analytics page and, in the expert flow, to be cast to
	 * Activity. The adapter must be built with an Activity context wherever that flow can run, or
	 * the cast throws ClassCastException on click.
	 */
	private Context context;
	private LayoutInflater inflater;
	public MyAssessRecordAdapter(Context context) {
		super(context);
		this.context = context;
		inflater = LayoutInflater.from(context);
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Final so the listeners below can capture it. All listeners are set again on every bind,
		// so a recycled row always acts on the record at its current position.
		final MyAssess info = getItem(position);
		View v = convertView;
		ViewHolder holder;
		if (convertView == null) {
			v = inflater.inflate(R.layout.item_chafangjia_history, parent,
					false);
			holder = new ViewHolder();
			holder.item_record_name = (TextView) v.findViewById(R.id.item_record_name);
			holder.item_record_time = (TextView) v.findViewById(R.id.item_record_time);
			holder.item_record_house_type = (TextView) v.findViewById(R.id.item_record_house_type);
			holder.item_record_total_price = (TextView) v.findViewById(R.id.item_record_total_price);
			holder.item_last_month = (TextView) v.findViewById(R.id.last_month);
			holder.last_aver_price = (TextView) v.findViewById(R.id.last_aver_price);
			holder.cur_aver_price = (TextView) v.findViewById(R.id.item_cur_aver_price);
			holder.item_assess_detail = (TextView) v.findViewById(R.id.look_up_assess_detail);
			holder.item_block_detail = (TextView) v.findViewById(R.id.look_up_block_detail);
			holder.item_expert_assessment = (TextView) v.findViewById(R.id.tv_expert_assessment);
			holder.view_margin = v.findViewById(R.id.view_margin);
			v.setTag(holder);
		} else {
			holder = (ViewHolder) v.getTag();
		}

		holder.item_record_name.setText(info.getBlockName());
		holder.item_record_time.setText(info.getAssessDate());
		// An empty or null floor marks a record with only an area, shown as e.g. "89㎡". Otherwise
		// the full layout is shown: floor "5", room "3", livingRoom "2", forward "南" and area "89"
		// give "5楼3室2厅 朝南89㎡".
		if(TextUtils.isEmpty(info.getFloor())){
			holder.item_record_house_type.setText(String.format("%s㎡", info.getBuildArea()));
		}else{
			holder.item_record_house_type.setText(String.format("%s楼%s室%s厅 朝%s%s㎡", info.getFloor(),info.getRoom(),info.getLivingRoom(),info.getForward(),info.getBuildArea()));
		}

		// Concatenation with "" turns the price into text whatever its type.
		holder.item_record_total_price.setText(""+info.getTotalPrice());
		holder.item_last_month.setText(Utils.getLastMonth("")+"月均价");
		holder.last_aver_price.setText(info.getLastMonthPrice()+"元/㎡");
		holder.cur_aver_price.setText(info.getUnitPrice()+"元/㎡");
		holder.item_assess_detail.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The page name sent to analytics is the class name of the hosting context.
				AnalyticsAgent.onCustomClick(context.getClass().getName(), "chfjsy-pgjg", null);
				// Only the id, unit price and total price travel in this object; the rest of the
				// house goes in the house_info extra.
				AssessResultData data = new AssessResultData();
				data.setAssessId(info.getId());
				data.setAverprice(info.getUnitPrice());
				data.setPrice(info.getTotalPrice());
				Intent intent = new Intent(context, ChaFangJiaResultActivity.class);
				intent.putExtra("data", data);
				CFJHouseInfo houseInfo = new CFJHouseInfo();
				houseInfo.setBlockId(info.getBlockId());
				houseInfo.setBlockName(info.getBlockName());
				houseInfo.setHouseArea(info.getBuildArea());
				houseInfo.setId(String.valueOf(info.getId()));
				// The floor is parsed with Integer.valueOf, which throws on text that
				// is not a number; a total floor that is empty or not a whole number is left unset.
				// When there is no floor, "is_assess" is sent instead of the layout fields.
				if(!TextUtils.isEmpty(info.getFloor())){
					houseInfo.setForward(info.getForward());
					houseInfo.setFloor(Integer.valueOf(info.getFloor()));
					try {
						houseInfo.setTotalFloor(Integer.valueOf(info.getTotalFloor()));
					} catch (NumberFormatException e) {
						// total floor left unset
					}
					houseInfo.setLivingRoom(info.getLivingRoom());
					houseInfo.setRoom(info.getRoom());
				}else{
					intent.putExtra("is_assess", true);
				}
				// The total price is sent in both branches, as text.
				houseInfo.setTotalPrice(String.valueOf(info.getTotalPrice()));
				intent.putExtra("house_info", houseInfo);
				context.startActivity(intent);
			}
		});

		holder.item_block_detail.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AnalyticsAgent.onCustomClick(context.getClass().getName(), "chfjsy-chfjsy-xqxq", null, info.getBlockId());
				// The block id is passed as a string built by concatenation, together with an int
				// type of 1.
				ARouter.getInstance().build("/block/detail").withString("blockId", "" + info.getBlockId())
						.withInt("type", 1).navigation();
			}
		});

		// The literal comes first, so a null city key takes the else branch. Each branch sets both
		// the margin and the button visibility, so a recycled row never keeps the other city's
		// state.
		if ("nj".equals(FunctionConf.getCityKey())) {
			holder.view_margin.setVisibility(View.GONE);
			holder.item_expert_assessment.setVisibility(View.VISIBLE);
			holder.item_expert_assessment.setOnClickListener(view -> {
				AnalyticsAgent.onCustomClick(MyAssessRecordAdapter.this.context.getClass().getName(),
						"cfj-zjgj", "");
				// Searches blocks by the record's block name, with type "1".
				HashMap<String, String> hashMap = new HashMap<>();
				hashMap.put("keyword", info.getBlockName());
				hashMap.put("type", "1");
				Observable<BaseRootList<Block>> blockObservable = RetrofitSingleton.create(NewRentTFUrlService.class)
						.getBLocklist(hashMap);
				Observable<BaseRoot<RandomFbsGet>> fbsObservable = RetrofitSingleton.create(NewRentTFUrlService.class)
						.getFbsId(CityManager.getInstance().getCityKey());

				// zip waits for one emission from each request. The block's own broker is used
				// only when the search returned exactly one non-null block with brokerinfo, so two
				// matches fall through. Otherwise a result code of 1 with fbs data becomes a
				// Brokerinfo with searchType 1 and a fixed agent name; with neither, null is
				// emitted.
				Observable.zip(blockObservable, fbsObservable, (blockListBaseRootList, randomFbsGetBaseRoot) -> {
					if (blockListBaseRootList != null && blockListBaseRootList.getData() != null && blockListBaseRootList.getData().size() == 1
							&& blockListBaseRootList.getData().get(0) != null && blockListBaseRootList.getData().get(0).getBrokerinfo() != null) {
						return blockListBaseRootList.getData().get(0).getBrokerinfo();
					} else if (randomFbsGetBaseRoot != null && randomFbsGetBaseRoot.getResult() == 1
							&& randomFbsGetBaseRoot.getData() != null && randomFbsGetBaseRoot.getData().getFbs() != null) {
						RandomFbsGet.FbsBean fbsBean = randomFbsGetBaseRoot.getData().getFbs();
						Block.Brokerinfo brokerinfo = new Block.Brokerinfo();
						brokerinfo.setAccid(fbsBean.getFbsid());
						brokerinfo.setTruename(fbsBean.getName());
						brokerinfo.setSmallphoto(fbsBean.getAvatar());
						brokerinfo.setAgentname("房博士");
						brokerinfo.setSearchType(1);
						return brokerinfo;
					}
					return null;
				}).compose(RxAndroidUtils.asyncAndError((Activity) MyAssessRecordAdapter.this.context))
						.compose(LifecycleBinder.subscribeUtilEvent(((Activity) MyAssessRecordAdapter.this.context), LifecycleEvent.ON_DESTROYED))
						.subscribe(brokerInfo -> {
							// A null broker from the zip ends in a short toast instead of
							// navigation.
							if (brokerInfo != null) {
								// searchType 1 is the value the fallback branch above sets, so
								// that path opens the profile page and any other broker opens a
								// chat.
								if (1 == brokerInfo.getSearchType()) {//打开房博士详情
									Intent intent = new Intent(view.getContext(), FbsStarDetailAcitvity.class);
									// The accid is parsed with Integer.valueOf, which throws
									// NumberFormatException if it is not a whole number.
									intent.putExtra("fbsid", Integer.valueOf(brokerInfo.getAccid()));
									view.getContext().startActivity(intent);
								} else {//与经纪人聊天
									// Opens a chat with the broker's accid and a prefilled message
									// naming the block, tagged with the expert-assessment extra
									// key.
									IMUtils.startTextChatActivity(view.getContext(), brokerInfo.getAccid(), "你好，我正在评估" + info.getBlockName() + "小区的房源，你可以帮我做一下这套房源评估吗？", "extra_cfj_expert_assessment_key", "");
								}
							} else {
								ToastUtils.showShort("暂无经纪人信息");
							}
						});
			});
		} else {
			holder.view_margin.setVisibility(View.VISIBLE);
			holder.item_expert_assessment.setVisibility(View.GONE);
		}
		return v;
	}
	class ViewHolder {
		public TextView item_record_name;
		public TextView item_record_time;
		public TextView item_record_house_type;
		public TextView item_record_total_price;
		public TextView item_assess_detail;
		public TextView item_block_detail;
		public TextView item_expert_assessment;
		public TextView item_last_month;
		public TextView last_aver_price;
		public TextView cur_aver_price;
		public View view_margin;
	}
}
