/*
 * Shows a user's orders as list rows and lets the user act on each one. getView inflates or reuses
 * a row, bindData fills in the house details, and addEvent attaches click handlers for the order
 * at that position. bindData picks which action buttons to show from the order status, pay status
 * and step status. The click handlers open house detail, comment, payment, online-buy and rebate
 * screens, or start a chat with the order's guide. Cancel and refund first ask for confirmation
 * and then run CancelOrRefundTask, which reports success back through the optional
 * MyOrderListener.
 */
package com.jalrarix.newhouse.ui.user.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.core.adapter.BaseListAdapter;
import com.jalrarix.core.inter.ConfirmDialogListener;
import com.jalrarix.core.task.CommonAsyncTask;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.application.NewHouseApplication;
import com.jalrarix.newhouse.model.Consultant;
import com.jalrarix.newhouse.networkimage.HouseDraweeView;
import com.jalrarix.newhouse.ui.UrlGetActivity;
import com.jalrarix.newhouse.ui.im.IMUtils;
import com.jalrarix.newhouse.ui.newhome.CommentPublishActivity;
import com.jalrarix.newhouse.ui.newhome.NewHouseDetailActivity;
import com.jalrarix.newhouse.ui.user.ApplyRebateActivity;
import com.jalrarix.newhouse.ui.util.CustomDialogUtil;
import com.jalrarix.taofang.net.model.MyOrder;
import com.jalrarix.taofang.net.model.OnlineBuyRoot;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.HashMap;

public class MyOrderAdapter extends BaseListAdapter<MyOrder> {

	protected LayoutInflater inflater;
	/**
	 * Optional callback, may be null; every caller checks it first. It is read when a click
	 * happens, so a listener set after rows were bound is still used.
	 */
	private MyOrderListener orderListener;

	public void setOrderListener(MyOrderListener orderListener) {
		this.orderListener = orderListener;
	}

	public MyOrderAdapter(Context context) {
		super(context);
		inflater = LayoutInflater.from(context);
	}

	/**
	 * Rows are recycled through the view tag, so both bindData and addEvent run on every call. The
	 * data and the handlers must always match the order now at this position, not the one the row
	 * showed before.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_my_order, parent,
					false);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		bindData(holder, position);
		addEvent(holder, position);
		return convertView;
	}

	private void bindData(ViewHolder holder, int position) {
		final MyOrder myOrder = getItem(position);
		int reportStatus = myOrder.getReport_status();
		int orderStatus = myOrder.getOrder_status();
		int stepStatus = myOrder.getStep_status();
		int paySatus = myOrder.getPay_status();
		// Orders of type 2 show the img_pin_pai mark, and further down they also never show the
		// rebate button.
		if (myOrder.getType() == 2) {
			holder.img_pin_pai.setVisibility(View.VISIBLE);
		} else {
			holder.img_pin_pai.setVisibility(View.GONE);
		}
		holder.house_name.setText(myOrder.getLpname());
		holder.house_state.setText(myOrder.getStatus_desc());
		holder.house_describe.setText(myOrder.getDesc());
		// Step 0 shows the discount note in place of the detail block. An empty cover falls back
		// to a resource URI built from the app's package name.
		if (0 == stepStatus) {
			holder.layout_house_detail.setVisibility(View.GONE);
			holder.discount_note.setVisibility(View.VISIBLE);
			holder.discount_note.setText(myOrder.getDiscount_note());
			if (TextUtils.isEmpty(myOrder.getCover())) {
				holder.house_pic
						.setImageUrl("res://"
								+ NewHouseApplication.getInstance()
										.getPackageName() + "/2130839040");
			} else {
				holder.house_pic.setImageUrl(myOrder.getCover());
			}
		} else {
			holder.layout_house_detail.setVisibility(View.VISIBLE);
			holder.discount_note.setVisibility(View.GONE);
			// Other steps pass the cover to the image view as it is, even when it is empty.
			holder.house_pic.setImageUrl(myOrder.getCover());

			// Each optional field is hidden when empty and shown again otherwise, so a recycled
			// row never keeps text from an earlier order.
			if (TextUtils.isEmpty(myOrder.getRoom_num_name())) {
				holder.house_num.setVisibility(View.GONE);
			} else {
				holder.house_num.setVisibility(View.VISIBLE);
				holder.house_num.setText(myOrder.getRoom_num_name());
			}

			if (TextUtils.isEmpty(myOrder.getHousetype())) {
				holder.house_type.setVisibility(View.GONE);
			} else {
				holder.house_type.setVisibility(View.VISIBLE);
				holder.house_type.setText(myOrder.getHousetype());
			}

			if (TextUtils.isEmpty(myOrder.getArea())) {
				holder.house_area.setVisibility(View.GONE);
			} else {
				holder.house_area.setVisibility(View.VISIBLE);
				// Area gets a square-metre suffix, so "89" shows as "89㎡".
				holder.house_area
						.setText(String.format("%s㎡", myOrder.getArea()));
			}

			if (TextUtils.isEmpty(myOrder.getHouseprice())) {
				holder.house_price.setVisibility(View.GONE);
			} else {
				// A price of "120" shows as "120万/套".
				holder.house_price.setText(String.format("%s万/套",
						myOrder.getHouseprice()));
				holder.house_price.setVisibility(View.VISIBLE);
			}

			// total_fee is parsed as a double and shown with two decimals, so "1000" becomes
			// "¥1000.00" and "0.5" becomes "¥0.50". A null or non-numeric value throws, and the
			// price text is cleared.
			try {
				holder.order_price
						.setText(String.format("¥%s", new DecimalFormat(
								"#0.00").format(Double.valueOf(myOrder
								.getTotal_fee()))));
			} catch (Exception e) {
				holder.order_price.setText("");
			}
		}

		// Only the last row hides divider3. Both branches are needed because a recycled row may
		// come from either position.
		if (position + 1 == getCount()) {
			if (holder.divider3.getVisibility() == View.VISIBLE) {
				holder.divider3.setVisibility(View.GONE);
			}
		} else if (holder.divider3.getVisibility() == View.GONE) {
			holder.divider3.setVisibility(View.VISIBLE);
		}

		// All five action buttons start hidden so that a recycled row does not carry over buttons
		// from its earlier order; the checks below turn on only the ones that apply.
		holder.cancel_order.setVisibility(View.GONE);
		holder.online_order.setVisibility(View.GONE);
		holder.pay_order.setVisibility(View.GONE);
		holder.apply_rebate.setVisibility(View.GONE);
		holder.apply_refund.setVisibility(View.GONE);

		// 根据订单、支付和步骤状态显示相应的操作按钮
		if (orderStatus != 1
				&& (paySatus == 0
						|| paySatus == 1
						|| paySatus != 2
						&& paySatus != -2
						&& paySatus != 3)) {
			// Reached only when order_status is not 1 and pay_status is anything except 2, -2 or
			// 3. Step 0 offers cancel and online order, step 1 offers pay, and steps 2, -2, 3 and
			// -3 offer refund. Steps 4 and -5 offer rebate only when report_status is 1, and step
			// 5 or any other step shows no action.
			if (0 == stepStatus) {
				holder.cancel_order.setVisibility(View.VISIBLE);
				holder.online_order.setVisibility(View.VISIBLE);
			} else if (1 == stepStatus) {
				holder.pay_order.setVisibility(View.VISIBLE);
			} else if (2 == stepStatus) {
				holder.apply_refund.setVisibility(View.VISIBLE);
			} else if (-2 == stepStatus) {
				holder.apply_refund.setVisibility(View.VISIBLE);
			} else if (3 == stepStatus) {
				holder.apply_refund.setVisibility(View.VISIBLE);
			} else if (-3 == stepStatus) {
				holder.apply_refund.setVisibility(View.VISIBLE);
			} else if (4 == stepStatus) {
				if (reportStatus == 1) {
					holder.apply_rebate.setVisibility(View.VISIBLE);
				}
			} else if (5 == stepStatus) {
			} else if (-5 == stepStatus) {
				if (reportStatus == 1) {
					holder.apply_rebate.setVisibility(View.VISIBLE);
				}
			}

			// Type 2 hides the rebate button even when the step and report checks above have shown
			// it.
			if (myOrder.getType() == 2) {
				holder.apply_rebate.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Background call that cancels (type 1) or refunds (type 2) one order. The class is static and
	 * keeps its own order and listener, so it does not hold the adapter.
	 */
	private static final class CancelOrRefundTask extends
			CommonAsyncTask<OnlineBuyRoot<Object>> {
		// 1 取消订单 2 申请退款
		int type = 0;
		MyOrder myOrder;
		MyOrderListener orderListener;

		public CancelOrRefundTask(Context context, MyOrder myOrder, int type,
				MyOrderListener orderListener) {
			super(context, R.string.loading);
			this.type = type;
			this.myOrder = myOrder;
			this.orderListener = orderListener;
		}

		/**
		 * A result of "1" counts as success. The server's message is preferred, with a default
		 * text for each type if it is empty. The listener hears only about successes: onCancel for
		 * type 1 and onRefund for anything else.
		 */
		@Override
		public void onAfterDoInBackgroup(OnlineBuyRoot<Object> stringBaseRoot) {
			if ("1".equals(stringBaseRoot.getResult())) {
				String msg;
				if (!TextUtils.isEmpty(stringBaseRoot.getMsg())) {
					msg = stringBaseRoot.getMsg();
				} else {
					if (type == 1) {
						msg = "取消订单成功";
					} else {
						msg = "申请退款成功";
					}
				}
				Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
				if (orderListener != null) {
					if (type == 1) {
						orderListener.onCancel(myOrder);
					} else {
						orderListener.onRefund(myOrder);
					}
				}
			} else {
				String msg;
				if (!TextUtils.isEmpty(stringBaseRoot.getMsg())) {
					msg = stringBaseRoot.getMsg();
				} else {
					if (type == 1) {
						msg = "取消订单失败";
					} else {
						msg = "申请退款失败";
					}
				}
				Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
			}
		}

		/**
		 * Sends out_trade_no as a string together with the current user id. Any type other than 1
		 * or 2, or a caught IOException, returns null.
		 */
		@Override
		public OnlineBuyRoot<Object> onDoInBackgroup() throws IOException {
			NewHouseApplication newApp = NewHouseApplication.getInstance();
			try {
				if (type == 1) {
					return newApp.getOkHttpApi().cancelOrder(
							String.valueOf(myOrder.getOut_trade_no()),
							newApp.userProfile.getUserId());
				} else if (type == 2) {
					return newApp.getOkHttpApi().refundOrder(
							String.valueOf(myOrder.getOut_trade_no()),
							newApp.userProfile.getUserId());
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			return null;
		}
	}

	private void addEvent(ViewHolder holder, int position) {
		final MyOrder myOrder = getItem(position);
		// Opens the house detail using the order's house id and channel.
		holder.house_name.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, NewHouseDetailActivity.class);
				intent.putExtra("h_id",
						myOrder.getLpid());
				intent.putExtra("channel",
						myOrder.getChannel());
				context.startActivity(intent);
			}
		});

		holder.contact_customer_service
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Click-tracking event for contacting customer service.
						AnalyticsAgent.onCustomClick(
								context.getClass().getName(), "wddd-lxkf", null);
						// A chat can start only when the order has a guide with a non-empty IM id;
						// otherwise a toast says service is offline. An empty guide name is
						// replaced by a fixed fallback name. The house id, house name and channel
						// go along as extra data.
						if (myOrder.getGuide() != null
								&& !TextUtils.isEmpty(myOrder.getGuide()
										.getImid())) {
							Consultant consultant = new Consultant();
							consultant.setU_house(myOrder.getLpname());
							consultant.setU_id(myOrder.getGuide().getImid());
							consultant.setU_headimg(myOrder.getGuide()
									.getCover());
							if (TextUtils.isEmpty(myOrder.getGuide()
									.getName())) {
								consultant.setU_truename("365客服");
							} else {
								consultant.setU_truename(myOrder.getGuide()
										.getName());
							}
							HashMap<String, String> extraData = new HashMap<>();
							extraData.put("houses_id",
									myOrder.getLpid());
							extraData.put("houses_name",
									myOrder.getLpname());
							extraData.put("infoType",
									myOrder.getChannel());
							IMUtils.getInstance().startConversationActivity(
									context, "",
									2,
									consultant, extraData);
						} else {
							Toast.makeText(context, "当前客服不在线",
									Toast.LENGTH_SHORT).show();
						}
					}
				});

		holder.comment_house.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				AnalyticsAgent.onCustomClick(context.getClass().getName(),
						"wddd-dplp", null);
				Intent intent = new Intent(context,
						CommentPublishActivity.class); 
				intent.putExtra("houseId",
						myOrder.getLpid());
				intent.putExtra("channel",
						myOrder.getChannel());
				context.startActivity(intent);
			}
		});

		// Only the positive button of the confirmation dialog starts the type 1 cancel task; the
		// negative button does nothing.
		holder.cancel_order.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				CustomDialogUtil.showCustomerDialog(
						context,
						"您确认要取消订单吗？",
						"确定",
						"取消",
						new ConfirmDialogListener() {
							@Override
							public void onPositive(DialogInterface dialogInterface) {
								new CancelOrRefundTask(context, myOrder, 1,
										orderListener).execute();
							}

							@Override
							public void onNegative(DialogInterface dialogInterface) {
							}
						});

			}
		});

		// Tells the listener first, then opens a web page. Its URL is the configured buy-online
		// base URL with project_id appended directly, with sharing and the toolbar hidden, going
		// back allowed and the source marked "my_order".
		holder.online_order.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (orderListener != null) {
					orderListener.onOnlineOrder(myOrder);
				}
				Intent intent = new Intent(context, UrlGetActivity.class);
				intent.putExtra(
						UrlGetActivity.INTENT_URL,
						NewHouseApplication.getInstance().globalProfile
								.getZxdf_conf().getBuyonlineUrl()
								+ myOrder.getProject_id());
				intent.putExtra(UrlGetActivity.INTENT_NO_SHARE, true);
				intent.putExtra(UrlGetActivity.INTENT_NO_TOOLBAR, true);
				intent.putExtra(UrlGetActivity.INTENT_SUPPORT_GO_BACK, true);
				intent.putExtra(UrlGetActivity.INTENT_FROM, "my_order");
				context.startActivity(intent);
			}
		});

		// The payment URL is cp_payurl with out_trade_no appended directly; the other flags match
		// the online order page.
		holder.pay_order.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (orderListener != null) {
					orderListener.onPayStart(myOrder);
				}
				Intent intent = new Intent(context, UrlGetActivity.class);
				intent.putExtra(UrlGetActivity.INTENT_URL,
						myOrder.getCp_payurl() + myOrder.getOut_trade_no());
				intent.putExtra(UrlGetActivity.INTENT_NO_SHARE, true);
				intent.putExtra(UrlGetActivity.INTENT_NO_TOOLBAR, true);
				intent.putExtra(UrlGetActivity.INTENT_SUPPORT_GO_BACK, true);
				intent.putExtra(UrlGetActivity.INTENT_FROM, "my_order");
				context.startActivity(intent);
			}
		});

		// Sends the house name, the order number as a string and back_fee to the rebate screen,
		// after telling the listener.
		holder.apply_rebate.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (orderListener != null) {
					orderListener.onRebateStart(myOrder);
				}
				Intent intent = new Intent(context, ApplyRebateActivity.class);
				intent.putExtra("house_name",
						myOrder.getLpname());
				intent.putExtra("order_id",
						String.valueOf(myOrder.getOut_trade_no()));
				intent.putExtra("rebate_money",
						myOrder.getBack_fee());
				context.startActivity(intent);
			}
		});
		// Only confirming the dialog starts the type 2 refund task.
		holder.apply_refund.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CustomDialogUtil.showCustomerDialog(context,
						"退款成功后，锁定房源将被释放，您确认申请退款吗？", "确定", "取消",
						new ConfirmDialogListener() {
							@Override
							public void onPositive(DialogInterface dialogInterface) {
								new CancelOrRefundTask(context, myOrder, 2,
										orderListener).execute();
							}

							@Override
							public void onNegative(DialogInterface dialogInterface) {
							}
						});
			}
		});
	}

	/**
	 * Holds the row's child views, looked up once when the row is inflated and reused through the
	 * view tag.
	 */
	static class ViewHolder {
		TextView house_name;

		View layout_house_info;

		View layout_house_detail;

		TextView discount_note;

		HouseDraweeView house_pic;

		TextView house_state;

		TextView house_num;

		TextView house_type;

		TextView house_area;

		TextView house_price;

		TextView order_price;

		TextView house_describe;

		Button contact_customer_service;

		Button cancel_order;

		Button pay_order;

		Button apply_refund;

		Button apply_rebate;

		Button comment_house;

		Button online_order;

		LinearLayout buttonLayout;

		View divider3;

		View img_pin_pai;

		ViewHolder(View convertView) {
			house_name = (TextView) convertView.findViewById(R.id.house_name);
			layout_house_info = convertView
					.findViewById(R.id.layout_house_info);
			layout_house_detail = convertView
					.findViewById(R.id.layout_house_detail);
			discount_note = (TextView) convertView
					.findViewById(R.id.discount_note);
			house_pic = (HouseDraweeView) convertView
					.findViewById(R.id.house_pic);
			house_state = (TextView) convertView.findViewById(R.id.house_state);
			house_num = (TextView) convertView.findViewById(R.id.house_num);
			house_type = (TextView) convertView.findViewById(R.id.house_type);
			house_area = (TextView) convertView.findViewById(R.id.house_area);
			house_price = (TextView) convertView.findViewById(R.id.house_price);
			order_price = (TextView) convertView.findViewById(R.id.order_price);
			house_describe = (TextView) convertView
					.findViewById(R.id.house_describe);
			contact_customer_service = (Button) convertView
					.findViewById(R.id.contact_customer_service);
			cancel_order = (Button) convertView.findViewById(R.id.cancel_order);
			pay_order = (Button) convertView.findViewById(R.id.pay_order);
			apply_refund = (Button) convertView
					.findViewById(R.id.apply_refund);
			
			apply_rebate = (Button) convertView.findViewById(R.id.apply_rebate);
			comment_house = (Button) convertView
					.findViewById(R.id.comment_house);
			online_order = (Button) convertView.findViewById(R.id.online_order);
			img_pin_pai = convertView.findViewById(R.id.img_pin_pai);
			buttonLayout = (LinearLayout) convertView
					.findViewById(R.id.layout_button);
			divider3 = convertView.findViewById(R.id.divider3);
		}
	}

	public interface MyOrderListener {
		/**
		 * 点击申请返佣时调用
		 * 
		 * @param order
		 */
		void onRebateStart(MyOrder order);

		/**
		 * Called when the pay button is clicked, before the payment page opens.
		 */
		void onPayStart(MyOrder order);

		// 点击在线选房时调用
		void onOnlineOrder(MyOrder order);

		// 取消订单成功后调用
		void onCancel(MyOrder order);

		// 申请退款成功后调用
		void onRefund(MyOrder order);
	}
}
