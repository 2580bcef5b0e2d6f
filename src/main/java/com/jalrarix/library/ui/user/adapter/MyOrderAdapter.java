/*
 * Fills a list of MyOrder rows and turns each row's buttons into order actions. getView inflates
 * or reuses a row and caches its views in ViewHolder. bindData then sets the texts, images and
 * visible buttons from the order's status fields, and addEvent attaches click handlers for the
 * same position. Most clicks notify the optional MyOrderListener and open another screen. Cancel
 * and refund first ask for confirmation, then run CancelOrRefundTask, which sends the trade number
 * and current user id to the server and reports the result by Toast and, on success, through the
 * listener.
 */
package com.jalrarix.library.ui.user.adapter;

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
import com.jalrarix.library.R;
import com.jalrarix.library.application.HouseTinkerApplicationLike;
import com.jalrarix.library.networkimage.HouseDraweeView;
import com.jalrarix.library.profile.AppProfile;
import com.jalrarix.library.profile.UserProfile;
import com.jalrarix.library.ui.UrlGetActivity;
import com.jalrarix.library.ui.comment.activity.HouseCommentPublishActivity;
import com.jalrarix.library.ui.newhome.NewHouseRefectorActivity;
import com.jalrarix.library.ui.user.ApplyRebateActivity;
import com.jalrarix.library.ui.util.CustomDialogUtil;
import com.jalrarix.taofang.net.model.BaseRoot;
import com.jalrarix.taofang.net.model.MyOrder;

import java.io.IOException;
import java.text.DecimalFormat;

public class MyOrderAdapter extends BaseListAdapter<MyOrder> {
    protected LayoutInflater inflater;
    /**
     * Optional host callback. Every use below checks it for null, and the click handlers read it
     * when clicked, so setting it after rows are shown still takes effect.
     */
    private MyOrderListener orderListener;

    public MyOrderAdapter(Context context) {
        super(context);
        inflater = LayoutInflater.from(context);
    }

    public void setOrderListener(MyOrderListener orderListener) {
        this.orderListener = orderListener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means a new row is needed, and its ViewHolder is stored as the tag. A
        // recycled row still shows the previous order's values, so bindData must set or hide every
        // view it touches.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_my_order, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Both steps run on every bind, because the reused holder's buttons would otherwise keep
        // handlers that point at the order previously shown in this row.
        bindData(holder, position);
        addEvent(holder, position);
        return convertView;
    }

    private void bindData(ViewHolder holder, int position) {
        MyOrder myOrder = getItem(position);
        int report = myOrder.getReport_status();
        int status = myOrder.getOrder_status();
        int stepStatus = myOrder.getStep_status();
        int payStatus = myOrder.getPay_status();
        // Orders of type 2 show img_pin_pai and, further down, never show apply_rebate.
        if (myOrder.getType() == 2) {
            holder.img_pin_pai.setVisibility(View.VISIBLE);
        } else {
            holder.img_pin_pai.setVisibility(View.GONE);
        }
        holder.house_name.setText(myOrder.getLpname());
        holder.house_state.setText(myOrder.getStatus_desc());
        holder.house_describe.setText(myOrder.getDesc());
        // With step_status 0 the row shows the discount note instead of the house detail block. A
        // missing cover falls back to a bundled drawable.
        if (stepStatus == 0) {
            holder.layout_house_detail.setVisibility(View.GONE);
            holder.discount_note.setVisibility(View.VISIBLE);
            holder.discount_note.setText(myOrder.getDiscount_note());
            if (TextUtils.isEmpty(myOrder.getCover())) {
                String url = "res://" + HouseTinkerApplicationLike.getInstance().getApplication().getPackageName() + "/" + R.drawable.img_my_order_default;
                holder.house_pic.setImageUrl(url);
            } else {
                holder.house_pic.setImageUrl(myOrder.getCover());
            }
        } else {
            holder.layout_house_detail.setVisibility(View.VISIBLE);
            holder.discount_note.setVisibility(View.GONE);
            // In this branch the cover is passed on as is, even when empty.
            holder.house_pic.setImageUrl(myOrder.getCover());
            // Each optional detail is hidden when empty and re-shown otherwise, so a recycled row
            // never keeps an old value or visibility.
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
                // Appends the square-metre sign to the raw string, e.g. area "89" becomes "89㎡".
                // The price below becomes "<price>万/套" the same way.
                holder.house_area.setText(String.format("%s㎡", myOrder.getArea()));
            }
            if (TextUtils.isEmpty(myOrder.getHouseprice())) {
                holder.house_price.setVisibility(View.GONE);
            } else {
                holder.house_price.setText(String.format("%s万/套", myOrder.getHouseprice()));
                holder.house_price.setVisibility(View.VISIBLE);
            }
            // total_fee is parsed as a double and shown with two decimals, e.g. "1234.5" becomes
            // "¥1234.50" and "0.5" becomes "¥0.50". A null or non-numeric value throws here, and
            // the catch clears the text instead.
            try {
                DecimalFormat df = new DecimalFormat("#0.00");
                holder.order_price.setText(String.format("¥%s", df.format(Double.valueOf(myOrder.getTotal_fee()))));
            } catch (Exception e) {
                holder.order_price.setText("");
            }
        }
        // Only the last row hides divider3. Every other row must re-show it, because a recycled
        // view may come from a former last row.
        if (position + 1 == getCount()) {
            if (holder.divider3.getVisibility() == View.VISIBLE) {
                holder.divider3.setVisibility(View.GONE);
            }
        } else {
            if (holder.divider3.getVisibility() == View.GONE) {
                holder.divider3.setVisibility(View.VISIBLE);
            }
        }
        // 订单按钮显示规则
        holder.contact_customer_service.setVisibility(View.GONE);
        holder.cancel_order.setVisibility(View.GONE);
        holder.online_order.setVisibility(View.GONE);
        holder.pay_order.setVisibility(View.GONE);
        holder.apply_rebate.setVisibility(View.GONE);
        holder.apply_refund.setVisibility(View.GONE);
        // Every button was hidden just above, so each return below leaves the row with no action
        // buttons. Order_status 1 returns first, whatever the other fields hold.
        if (status == 1) {
            return;
        }
        // Pay_status 2, -2 and 3 also end with no buttons. Any other value, such as 0, 1 or 5,
        // falls through to the step rules below.
        if (payStatus != 0 && payStatus != 1) {
            if (payStatus == 2) {
                return;
            } else {
                if (payStatus == -2)
                    return;
                if (payStatus == 3) {
                    return;
                }
            }
        }
        // Step_status picks the buttons. 0 shows cancel and online order, 1 shows pay, and 2, -2,
        // 3 and -3 show refund. 4 and -5 show rebate only when report_status is 1, and 5 shows
        // nothing. For example, status 0, pay 1, step 4, report 1 and type 1 shows only
        // apply_rebate.
        if (stepStatus == 0) {
            holder.cancel_order.setVisibility(View.VISIBLE);
            holder.online_order.setVisibility(View.VISIBLE);
        } else if (stepStatus == 1) {
            holder.pay_order.setVisibility(View.VISIBLE);
        } else if (stepStatus == 2) {
            holder.apply_refund.setVisibility(View.VISIBLE);
        } else if (stepStatus == -2) {
            holder.apply_refund.setVisibility(View.VISIBLE);
        } else if (stepStatus == 3) {
            holder.apply_refund.setVisibility(View.VISIBLE);
        } else if (stepStatus == -3) {
            holder.apply_refund.setVisibility(View.VISIBLE);
        } else if (stepStatus == 4) {
            if (report == 1) {
                holder.apply_rebate.setVisibility(View.VISIBLE);
            }
        } else if (stepStatus == 5) {

        } else if (stepStatus == -5) {
            if (report == 1) {
                holder.apply_rebate.setVisibility(View.VISIBLE);
            }
        }
        // Runs after the step rules, so type 2 removes the rebate button even when step 4 or -5
        // with report 1 just showed it.
        if (myOrder.getType() == 2) {
            holder.apply_rebate.setVisibility(View.GONE);
        }
    }

    /**
     * Each handler captures the final order for this position.
     */
    private void addEvent(ViewHolder holder, int position) {
        final MyOrder myOrder = getItem(position);
        holder.house_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the house page for the order's lpid and channel. The null second argument
                // is passed straight to the factory method.
                Intent intent = NewHouseRefectorActivity.getActivityIntent(context, null);
                intent.putExtra("h_id", myOrder.getLpid());
                intent.putExtra("channel", myOrder.getChannel());
                context.startActivity(intent);
            }
        });
        holder.contact_customer_service.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        holder.comment_house.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logs the click against the hosting context's class name before opening the
                // comment screen.
                AnalyticsAgent.onCustomClick(context.getClass().getName(), "wddd-dplp", null);
                Intent intent = new Intent(context, HouseCommentPublishActivity.class);
                intent.putExtra("houseId", myOrder.getLpid());
                intent.putExtra("channel", myOrder.getChannel());
                context.startActivity(intent);
            }
        });
        holder.cancel_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the positive choice starts the cancel task (type 1). Dismissing or choosing
                // the negative button does nothing.
                CustomDialogUtil.showCustomerDialog(context, "您确认要取消订单吗？", "确定", "取消", new ConfirmDialogListener() {

                    @Override
                    public void onPositive(DialogInterface dialog) {
                        new CancelOrRefundTask(context, myOrder, 1, orderListener).execute();
                    }

                    @Override
                    public void onNegative(DialogInterface dialog) {

                    }
                });
            }
        });
        holder.online_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The host is notified before navigation starts, so it learns of the attempt even
                // if the user backs out of the web page.
                if (orderListener != null) {
                    orderListener.onOnlineOrder(myOrder);
                }
                Intent intent = new Intent(context, UrlGetActivity.class);
                // The target URL is the configured buy-online base URL with the project id
                // appended directly, with no separator added.
                intent.putExtra(UrlGetActivity.INTENT_URL, AppProfile.instance().getGlobalConfig().getZxdf_conf().getBuyonlineUrl() + myOrder.getProject_id());
                intent.putExtra(UrlGetActivity.INTENT_NO_SHARE, true);
                intent.putExtra(UrlGetActivity.INTENT_NO_TOOLBAR, true);
                intent.putExtra(UrlGetActivity.INTENT_SUPPORT_GO_BACK, true);
                intent.putExtra(UrlGetActivity.INTENT_FROM, "my_order");
                context.startActivity(intent);
            }
        });
        holder.pay_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (orderListener != null) {
                    orderListener.onPayStart(myOrder);
                }
                Intent intent = new Intent(context, UrlGetActivity.class);
                // The payment URL is the order's own pay base URL followed directly by its trade
                // number.
                intent.putExtra(UrlGetActivity.INTENT_URL, myOrder.getCp_payurl() + myOrder.getOut_trade_no());
                intent.putExtra(UrlGetActivity.INTENT_NO_SHARE, true);
                intent.putExtra(UrlGetActivity.INTENT_NO_TOOLBAR, true);
                intent.putExtra(UrlGetActivity.INTENT_SUPPORT_GO_BACK, true);
                intent.putExtra(UrlGetActivity.INTENT_FROM, "my_order");
                context.startActivity(intent);
            }
        });
        holder.apply_rebate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (orderListener != null) {
                    orderListener.onRebateStart(myOrder);
                }
                Intent intent = new Intent(context, ApplyRebateActivity.class);
                intent.putExtra("house_name", myOrder.getLpname());
                // The trade number is converted to a String for the extra, matching how
                // CancelOrRefundTask sends it.
                intent.putExtra("order_id", String.valueOf(myOrder.getOut_trade_no()));
                intent.putExtra("rebate_money", myOrder.getBack_fee());
                context.startActivity(intent);
            }
        });
        holder.apply_refund.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomDialogUtil.showCustomerDialog(context, "退款成功后，锁定房源将被释放，您确认申请退款吗？", "确定", "取消", new ConfirmDialogListener() {

                    @Override
                    public void onPositive(DialogInterface dialog) {
                        // Type 2 makes the task send the "refund" action.
                        new CancelOrRefundTask(context, myOrder, 2, orderListener).execute();
                    }

                    @Override
                    public void onNegative(DialogInterface dialog) {

                    }
                });
            }
        });
    }

    /**
     * Holds the row's views, looked up once when the row is inflated and reused on every later
     * bind of that row.
     */
    static class ViewHolder {
        Button online_order;
        Button comment_house;
        TextView house_name;
        View layout_house_info, layout_house_detail;
        TextView discount_note;
        HouseDraweeView house_pic;
        TextView house_state;
        TextView house_num;
        TextView house_type;
        TextView house_area;
        TextView house_price;
        TextView order_price;
        TextView house_describe;
        LinearLayout buttonLayout;
        Button contact_customer_service;
        Button cancel_order;
        Button pay_order;
        Button apply_refund;
        Button apply_rebate;
        View divider3, img_pin_pai;

        ViewHolder(View v) {
            house_name = (TextView) v.findViewById(R.id.house_name);
            layout_house_info = v.findViewById(R.id.layout_house_info);
            layout_house_detail = v.findViewById(R.id.layout_house_detail);
            discount_note = (TextView) v.findViewById(R.id.discount_note);
            house_pic = (HouseDraweeView) v.findViewById(R.id.house_pic);
            house_state = (TextView) v.findViewById(R.id.house_state);
            house_num = (TextView) v.findViewById(R.id.house_num);
            house_type = (TextView) v.findViewById(R.id.house_type);
            house_area = (TextView) v.findViewById(R.id.house_area);
            house_price = (TextView) v.findViewById(R.id.house_price);
            order_price = (TextView) v.findViewById(R.id.order_price);
            house_describe = (TextView) v.findViewById(R.id.house_describe);

            contact_customer_service = (Button) v.findViewById(R.id.contact_customer_service);
            cancel_order = (Button) v.findViewById(R.id.cancel_order);
            pay_order = (Button) v.findViewById(R.id.pay_order);
            apply_refund = (Button) v.findViewById(R.id.apply_refund);
            apply_rebate = (Button) v.findViewById(R.id.apply_rebate);

            comment_house = (Button) v.findViewById(R.id.comment_house);
            online_order = (Button) v.findViewById(R.id.online_order);

            img_pin_pai = v.findViewById(R.id.img_pin_pai);
            buttonLayout = (LinearLayout) v.findViewById(R.id.layout_button);
            divider3 = v.findViewById(R.id.divider3);
        }
    }

    /**
     * onCancel and onRefund fire only after the server reports success. onPayStart, onRebateStart
     * and onOnlineOrder fire when the button is tapped, before the next screen opens.
     */
    public interface MyOrderListener {
        void onCancel(MyOrder myOrder);

        void onRefund(MyOrder myOrder);

        void onPayStart(MyOrder myOrder);

        void onRebateStart(MyOrder myOrder);

        void onOnlineOrder(MyOrder myOrder);
    }

    /**
     * A static nested task, so it keeps no reference to the adapter. It carries its own order,
     * action type and listener, taken when the confirmation is accepted.
     */
    private static final class CancelOrRefundTask extends CommonAsyncTask<BaseRoot<Object>> {
        int type;
        MyOrder myOrder;
        MyOrderListener orderListener;

        public CancelOrRefundTask(Context context, MyOrder myOrder, int type, MyOrderListener orderListener) {
            // Passes the loading string resource to the base task together with the context.
            super(context, R.string.loading);
            this.type = type;
            this.myOrder = myOrder;
            this.orderListener = orderListener;
        }

        /**
         * A server result of 1 counts as success. Anything else is a failure. In both cases a
         * non-empty server message is preferred over the built-in text for the action type, and
         * only success reaches the listener.
         */
        @Override
        public void onAfterDoInBackgroup(BaseRoot<Object> result) {
            String msg;
            if (result.getResult() == 1) {
                if (!TextUtils.isEmpty(result.getMsg())) {
                    msg = result.getMsg();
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
                        // Type 1 was the cancel action. Any other type is reported as a refund.
                        orderListener.onCancel(myOrder);
                    } else {
                        orderListener.onRefund(myOrder);
                    }
                }
            } else {
                if (!TextUtils.isEmpty(result.getMsg())) {
                    msg = result.getMsg();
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

        @Override
        public BaseRoot<Object> onDoInBackgroup() throws IOException {
            BaseRoot<Object> result = null;
            try {
                if (type == 1) {//取消订单
                    result = HouseTinkerApplicationLike.getInstance().getOkHttpApi().changeOrderStatus(String.valueOf(myOrder.getOut_trade_no()), UserProfile.instance().getUserId(), "close");
                } else if (type == 2) {//申请退款
                    result = HouseTinkerApplicationLike.getInstance().getOkHttpApi().changeOrderStatus(String.valueOf(myOrder.getOut_trade_no()), UserProfile.instance().getUserId(), "refund");
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            return result;
        }

    }
}
