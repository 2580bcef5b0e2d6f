/*
 * Shows system messages in a RecyclerView from two parallel lists, where row i pairs element i of
 * the NotificationDataRec list with element i of the HouseMsg list. Each row's view type is the
 * notification's route type parsed as an integer, or 0 when it is empty or unparsable.
 * onCreateViewHolder uses that type to pick the layout, and onBindViewHolder uses it to pick which
 * labels and texts to fill. Binding attaches a new MyClickListener holding the position, the type
 * and both records, and it forwards taps and long presses to the MsgListener given to setListener.
 * Until setDataList accepts a pair of lists, getItemCount reports no rows.
 */
package com.jalrarix.library.ui.user.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrarix.core.bean.NotificationDataRec;
import com.jalrarix.library.R;
import com.jalrarix.library.ui.user.UserMsgFragment;
import com.jalrarix.library.ui.user.holder.MsgSystemHolder;
import com.jalrarix.taofang.net.model.HouseMsg;

import java.util.List;

public class MsgSystemAdapter extends RecyclerView.Adapter<MsgSystemHolder> {
    private LayoutInflater inflater;
    /**
     * Kept the same size as houseMsgList by setDataList and remove, so one index addresses both
     * lists.
     */
    private List<NotificationDataRec> notificationList;
    private List<HouseMsg> houseMsgList;
    /**
     * Stays null until setListener is called, and while it is null, clicks on rows bound in that
     * time do nothing.
     */
    private MsgListener listener;

    /**
     * Holds one row's values as they were at bind time, including the listener reference current
     * then, and hands them to that listener on tap or long press.
     */
    private static class MyClickListener implements View.OnClickListener,
            View.OnLongClickListener {

        int position;
        int type;
        NotificationDataRec notification;
        HouseMsg houseMsg;
        MsgListener msgListener;

        MyClickListener(int position, int type, NotificationDataRec notification,
                        HouseMsg houseMsg, MsgListener msgListener) {
            this.position = position;
            this.type = type;
            this.notification = notification;
            this.houseMsg = houseMsg;
            this.msgListener = msgListener;
        }

        @Override
        public void onClick(View v) {
            // The row was bound before any listener was set, so the tap is ignored.
            if (null == msgListener) {
                return;
            }
            msgListener.onItemClick(position, type, notification, houseMsg);
        }

        @Override
        public boolean onLongClick(View v) {
            // Without a listener this returns false, so the view does not report the long press as
            // handled.
            return null != msgListener && msgListener.onItemLongClick(position, type, notification, houseMsg);
        }
    }

    /**
     * Receives the bound position, the parsed route type from getItemViewType and the row's two
     * records; the boolean from onItemLongClick becomes the long-press result.
     */
    public interface MsgListener {
        /**
         * 消息点击
         */
        void onItemClick(int position, int type, NotificationDataRec notification, HouseMsg houseMsg);

        /**
         * 消息长按
         */
        boolean onItemLongClick(int position, int type, NotificationDataRec notification, HouseMsg houseMsg);
    }

    public MsgSystemAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    /**
     * Accepts the lists only when both are non-null and equal in size; otherwise the call is
     * ignored and any earlier lists stay. The references are stored as is, so later remove and
     * clear calls change the caller's lists too.
     */
    public void setDataList(List<NotificationDataRec> notificationList, List<HouseMsg> houseMsgList) {
        if (null == notificationList || null == houseMsgList || notificationList.size() != houseMsgList.size()) {
            return;
        }
        this.notificationList = notificationList;
        this.houseMsgList = houseMsgList;
    }

    @Override
    public MsgSystemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView;
        // Only type 1022 inflates item_msg_system_record_3. Every other value, listed or not,
        // falls through to item_msg_system_record_2, so the branches below differ only in the form
        // they fill.
        if (viewType == 1022) {
            //房源举报反馈
            itemView = inflater.inflate(R.layout.item_msg_system_record_3, parent, false);
        } else if (viewType == 1023) {
            itemView = inflater.inflate(R.layout.item_msg_system_record_2, parent, false);
        } else if (viewType == 1024) {
            itemView = inflater.inflate(R.layout.item_msg_system_record_2, parent, false);
        } else if (viewType == 1021) {
            itemView = inflater.inflate(R.layout.item_msg_system_record_2, parent, false);
        } else if (viewType == 1030) {
            //房博士回复
            itemView = inflater.inflate(R.layout.item_msg_system_record_2, parent, false);
        } else if (viewType == 1045 || viewType == 1008) {
            //签到提醒
            itemView = inflater.inflate(R.layout.item_msg_system_record_2, parent, false);
        } else if (viewType == 1055) {
            //楼盘点评回复
            itemView = inflater.inflate(R.layout.item_msg_system_record_2, parent, false);
        } else if (viewType == 1060) {
            //服务到期通知
            itemView = inflater.inflate(R.layout.item_msg_system_record_2, parent, false);
        } else if (viewType == 1067) {
            //房源发布审核结果通知
            itemView = inflater.inflate(R.layout.item_msg_system_record_2, parent, false);
        } else if (viewType == 1070) {
            itemView = inflater.inflate(R.layout.item_msg_system_record_2, parent, false);
        } else if (viewType == 1073) {
            itemView = inflater.inflate(R.layout.item_msg_system_record_2, parent, false);
        } else if (viewType == 1076) {
            itemView = inflater.inflate(R.layout.item_msg_system_record_2, parent, false);
        } else if (viewType == 1087) {
            itemView = inflater.inflate(R.layout.item_msg_system_record_2, parent, false);
        } else {
            itemView = inflater.inflate(R.layout.item_msg_system_record_2, parent, false);
        }
        return new MsgSystemHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MsgSystemHolder holder, int position) {
        // Binding happens only when getItemCount is above 0, which needs a list from setDataList.
        NotificationDataRec notification = notificationList.get(position);
        // If building the date text throws for any reason, the time view is emptied and hidden,
        // and the rest of the row still binds.
        try {
            holder.pushTime.setText(UserMsgFragment.buildNewsDate(notification.getMsgTime()));
            holder.pushTime.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            holder.pushTime.setText("");
            holder.pushTime.setVisibility(View.GONE);
        }
        // This is the same value onCreateViewHolder received, so the fields filled here match the
        // inflated layout.
        int itemType = getItemViewType(position);
        // Same index into the parallel list; setDataList's size check keeps it in range whenever
        // the notification index is.
        HouseMsg houseMsg = houseMsgList.get(position);
        if (itemType == 1022) {
            //房源举报反馈
            holder.title.setText("房源举报反馈");
            holder.colTitle1.setText("举报房源：");
            holder.colTitle2.setText("举报理由：");
            holder.colTitle3.setText("举报结果：");
            holder.content1.setText(houseMsg.getTitle());
            holder.content2.setText(houseMsg.getRemark());
            holder.content3.setText(notification.getMessage());
        } else if (itemType == 1023) {
            holder.title.setText("违规房源处理通知");
            holder.colTitle1.setText("房　　源：");
            holder.colTitle2.setText("处理结果：");
            holder.content1.setText(houseMsg.getTitle());
            holder.content2.setText(notification.getMessage());
        } else if (itemType == 1024) {
            holder.title.setText("意见反馈");
            holder.colTitle1.setText("反馈内容：");
            holder.colTitle2.setText("解决结果：");
            holder.content1.setText(houseMsg.getFeedback());
            holder.content2.setText(houseMsg.getReturn_result());
        } else if (itemType == 1021) {
            holder.title.setText("业主社区消息");
            holder.colTitle1.setText("帖子标题：");
            // Type 1021 hides the second column label but still shows the message in content2.
            holder.colTitle2.setVisibility(View.GONE);
            holder.content1.setText(notification.getTitle());
            holder.content2.setText(notification.getMessage());
        } else if (itemType == 1030) {
            holder.title.setText("房博士回复");
            holder.colTitle1.setText("问：");
            holder.colTitle2.setText("答：");
            holder.content1.setText(houseMsg.getFbs_w());
            // The question is clipped to two lines and the answer to one, each ending with an
            // ellipsis.
            holder.content1.setMaxLines(2);
            holder.content1.setEllipsize(TextUtils.TruncateAt.END);
            holder.content2.setText(houseMsg.getFbs_d());
            holder.content2.setMaxLines(1);
            holder.content2.setEllipsize(TextUtils.TruncateAt.END);
        } else if (itemType == 1045 || itemType == 1008) {
            // Types 1045 and 1008 share a branch. A non-empty getJfsc_title() selects the 积分商城动态
            // form built from houseMsg. Otherwise the sign-in reminder shows only the notification
            // message.
            if (null != houseMsg && !TextUtils.isEmpty(houseMsg.getJfsc_title())) {
                //积分商城动态
                holder.title.setText("积分商城动态");
                holder.colTitle1.setVisibility(View.GONE);
                holder.colTitle2.setVisibility(View.GONE);
                holder.content1.setText(houseMsg.getJfsc_title());
                holder.content1.setMaxLines(2);
                holder.content2.setText(houseMsg.getJfsc_subTitle());
                holder.content2.setVisibility(View.VISIBLE);
            } else {
                //签到
                holder.title.setText("签到提醒");
                holder.colTitle1.setText("");
                holder.colTitle2.setVisibility(View.GONE);
                holder.content1.setText(notification.getMessage());
                holder.content2.setVisibility(View.GONE);
            }
        } else if (itemType == 1055) {
            holder.title.setText("楼盘点评回复");
            holder.colTitle1.setVisibility(View.GONE);
            holder.colTitle2.setVisibility(View.GONE);
            holder.content1.setText(houseMsg.getLppl_reply());
            holder.content1.setMaxLines(1);
            holder.content1.setEllipsize(TextUtils.TruncateAt.END);
            holder.content2.setText(houseMsg.getLppl_comment());
            holder.content2.setMaxLines(1);
            holder.content2.setEllipsize(TextUtils.TruncateAt.END);
        } else if (itemType == 1060) {
            holder.title.setText("服务到期通知");
            holder.colTitle1.setText("");
            holder.colTitle2.setVisibility(View.GONE);
            holder.content1.setText(notification.getMessage());
            holder.content2.setVisibility(View.GONE);
        } else if (itemType == 1067) {
            holder.title.setText("房源发布审核结果通知");
            holder.colTitle1.setText("房　　源：");
            holder.colTitle2.setText("处理结果：");
            holder.content1.setText(houseMsg.getHouseName());
            holder.content2.setText(notification.getMessage());
            // Visibility is set back explicitly because holders are recycled, and a holder may
            // come from a row whose branch hid these views.
            holder.colTitle2.setVisibility(View.VISIBLE);
            holder.content2.setVisibility(View.VISIBLE);
        } else if (itemType == 1070) {
            // Types 1070, 1073 and 1087 take their heading from the notification instead of a
            // fixed string.
            holder.title.setText(notification.getTitle());
            holder.colTitle1.setText("房　　源：");
            holder.colTitle2.setText("处理结果：");
            holder.content1.setText(houseMsg.getTitle());
            holder.content2.setText(notification.getMessage());
            holder.colTitle2.setVisibility(View.VISIBLE);
            holder.content2.setVisibility(View.VISIBLE);
        } else if (itemType == 1073) {
            holder.title.setText(notification.getTitle());
            holder.colTitle1.setVisibility(View.GONE);
            holder.colTitle2.setVisibility(View.GONE);
            holder.content1.setText(notification.getMessage());
            holder.content2.setVisibility(View.GONE);
        } else if (itemType == 1076) {
            // Uses a fixed fallback heading when getTypeTitle() is empty.
            holder.title.setText(TextUtils.isEmpty(houseMsg.getTypeTitle()) ? "365淘房" : houseMsg.getTypeTitle());
            // An empty house title hides the subTitle view, and content1 is made visible only when
            // a title exists.
            if (TextUtils.isEmpty(houseMsg.getTitle())) {
                holder.subTitle.setVisibility(View.GONE);
            } else {
                holder.subTitle.setVisibility(View.VISIBLE);
                holder.colTitle1.setVisibility(View.GONE);
                holder.content1.setVisibility(View.VISIBLE);
                holder.content1.setText(houseMsg.getTitle());
            }
            holder.content2.setText(notification.getMessage());
            holder.colTitle2.setVisibility(View.GONE);
            holder.content2.setVisibility(View.VISIBLE);
        } else if (itemType == 1087) {
            holder.title.setText(notification.getTitle());
            holder.colTitle1.setText("房　　源：");
            holder.colTitle2.setText("内　　容：");
            holder.content1.setText(houseMsg.getTitle());
            holder.content2.setText(notification.getMessage());
            holder.colTitle2.setVisibility(View.VISIBLE);
            holder.content2.setVisibility(View.VISIBLE);
        } else {
            //消息
            holder.title.setText("消息");
            holder.colTitle1.setText("消息标题：");
            holder.colTitle2.setText("消息内容：");
            holder.content1.setText(notification.getTitle());
            holder.content2.setText(notification.getMessage());
            holder.colTitle2.setVisibility(View.VISIBLE);
            holder.content2.setVisibility(View.VISIBLE);
        }
        //点击事件
        MyClickListener listener = new MyClickListener(position, itemType, notification, houseMsg, this.listener);
        holder.itemView.setOnClickListener(listener);
        holder.itemView.setOnLongClickListener(listener);
    }

    @Override
    public int getItemCount() {
        // Counts only notificationList, which relies on houseMsgList having the same size as
        // setDataList checks.
        return null != notificationList ? notificationList.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // For example, route type "1030" yields 1030, while "" or "abc" yields 0 and binds the
        // generic 消息 form.
        NotificationDataRec notification = notificationList.get(position);
        if (TextUtils.isEmpty(notification.getRouteType())) {
            return 0;
        }
        // Any parse failure, including digits beyond int range, maps to 0 like an empty route
        // type.
        try {
            return Integer.parseInt(notification.getRouteType());
        } catch (Exception e) {
            return 0;
        }
    }

    public NotificationDataRec getItem(int position) {
        // Returns null instead of throwing when there is no list or the position is past the end.
        if (null == notificationList || notificationList.isEmpty() || notificationList.size() <= position) {
            return null;
        }
        return notificationList.get(position);
    }

    /**
     * Removes the same index from both lists so the pairs stay aligned. The houseMsgList call
     * relies on it being non-null whenever notificationList is, which setDataList ensures.
     */
    public void remove(int position) {
        if (null == notificationList || position >= notificationList.size()) {
            return;
        }
        notificationList.remove(position);
        houseMsgList.remove(position);
    }

    /**
     * Empties the caller's lists in place, since the adapter holds the same references.
     */
    public void clear() {
        if (null != notificationList) {
            notificationList.clear();
        }
        if (null != houseMsgList) {
            houseMsgList.clear();
        }
    }

    /**
     * Only rows bound after this call use the new listener, because each MyClickListener keeps the
     * reference it was given at bind time.
     */
    public void setListener(MsgListener listener) {
        this.listener = listener;
    }
}
