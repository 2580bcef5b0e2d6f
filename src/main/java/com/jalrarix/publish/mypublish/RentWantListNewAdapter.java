/*
 * Binds the user's rent-wanted posts (NewMyRentalResponse) in a load-more RecyclerView. Each row
 * shows the info type, street tags, creation time and three labelled spans, and the labels change
 * when the info type is "住宅". Tapping delete opens a confirmation dialog, and confirming posts
 * rent_id and the user id to deleteRentWant. The server message is always shown as a toast, and
 * OnItemActionListener.onDelete runs only on success. The adapter never removes the row itself,
 * and the context must be an Activity because the loading dialog casts it.
 */
package com.jalrarix.publish.mypublish;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.android.flexbox.FlexboxLayout;
import com.jalrarix.library.adapter.util.recyclerview.CommonLoadMoreAdapter;
import com.jalrarix.library.adapter.util.recyclerview.base.ViewHolder;
import com.jalrarix.library.profile.UserProfile;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.RxAndroidUtils;
import com.jalrarix.library.ui.popup.dialog.ModalDialog;
import com.jalrarix.library.ui.views.SpannableTextView;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.util.ApiUtils;
import com.jalrarix.publish.R;
import com.jalrarix.taofang.net.model.NewMyRentalResponse;
import com.jalrarix.taofang.net.service.NewRentUrlService;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class RentWantListNewAdapter extends CommonLoadMoreAdapter<NewMyRentalResponse> {

    private Context mContext;
    private SimpleDateFormat format;

    /**
     * Called after the server confirms a deletion, so the owner can reload or remove the item.
     */
    public interface OnItemActionListener {
        void onDelete();
    }

    private OnItemActionListener mListener = null;


    public RentWantListNewAdapter(Context context, List<NewMyRentalResponse> datas) {
        super(context, R.layout.item_rent_want_new_list, datas, 0);
        this.mContext = context;
        this.format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
    }

    @Override
    protected void convert(ViewHolder holder, NewMyRentalResponse item, int position) {
        holder.setText(R.id.tv_info_type, item.getInfotype());
        // Streets are split on commas, so getStreets must be non-null for every item.
        deal(item.getStreets().split(","), (FlexboxLayout) holder.getView(R.id.tag_layout_area));
        holder.setText(R.id.tv_rental_time, item.getCreattime() + "更新");
        SpannableTextView tvRentType = holder.getView(R.id.tv_rent_type);
        SpannableTextView tvRentPrice = holder.getView(R.id.tv_rent_price);
        SpannableTextView tvOther = holder.getView(R.id.tv_other);
        // For "住宅" posts, rent_area is shown under the move-in label, and for other types it is
        // shown as the intended area.
        if ("住宅".equals(item.getInfotype())) {
            tvRentType.setText(getTipText("意向户型：", item.getRent_type()));
            tvOther.setText(getTipText("入驻时间：", item.getRent_area()));
        } else {
            tvRentType.setText(getTipText("意向类型：", item.getRent_type()));
            tvOther.setText(getTipText("意向面积：", item.getRent_area()));
        }
        tvRentPrice.setText(getTipText("租房预算：", item.getRent_price()));

        // Each bind replaces the listener so that it deletes the id of the item now in this row.
        holder.setOnClickListener(R.id.tv_rental_delete, v -> delSeek(item.getRent_id()));
    }

    /**
     * Reuses the tag views already in the layout instead of adding new ones. Every child is hidden
     * first, since the row may be recycled, and then the first tags are filled in order. Tags
     * beyond the child count are dropped, so 5 streets with 3 child views show only the first 3.
     */
    private void deal(String[] strings, FlexboxLayout flexboxLayout) {
        if (strings != null && strings.length != 0) {
            flexboxLayout.setVisibility(View.VISIBLE);
            int size = flexboxLayout.getFlexItemCount();
            for (int i = 0; i < size; i++) {
                View childAt = flexboxLayout.getFlexItemAt(i);
                childAt.setVisibility(View.GONE);
            }
            int count = 0;
            for (String it : strings) {
                if (count < flexboxLayout.getFlexItemCount()) {
                    View childAt = flexboxLayout.getFlexItemAt(count);
                    resolveItem(childAt, it);
                }
                count++;
            }
        } else {
            flexboxLayout.setVisibility(View.GONE);
        }
    }

    private void resolveItem(View childAt, String it) {
        // A child that is not a TextView stays hidden and uses up a tag slot.
        if (childAt instanceof TextView) {
            childAt.setVisibility(View.VISIBLE);
            ((TextView) childAt).setText(it);
        }
    }

    /**
     * The title keeps the default color, and only the content is drawn in #404040.
     */
    private SpannableStringBuilder getTipText(String title, String content) {
        SpanUtils spanUtils = new SpanUtils();
        spanUtils.append(title);
        spanUtils.append(content).setForegroundColor(Color.parseColor("#404040"));
        return spanUtils.create();
    }

    /**
     * The request runs only if the dialog's right button is pressed, and the left button just
     * closes the dialog.
     */
    public void delSeek(String postid) {
        new ModalDialog.Builder()
                .content("确定删除该求租信息吗")
                .left("取消")
                .light(ModalDialog.LightType.RIGHT)
                .right("确定")
                .rightClick(view -> {
                    Map<String, String> params = new HashMap<>();
                    params.put("rent_id", postid);
                    params.put("passport_uid", UserProfile.instance().getUserId());
                    // The cast means mContext must be an Activity, or the confirm click throws a
                    // ClassCastException.
                    RetrofitSingleton.create(NewRentUrlService.class).deleteRentWant(params).compose(RxAndroidUtils.asyncAndDialog((Activity) mContext, "删除中...")).subscribe(hroot -> {
                        ToastUtils.showShort(hroot.getMsg());
                        // The server message is shown as a toast for both success and failure, and
                        // the listener runs only on success and only if one was set.
                        if (ApiUtils.isSuccess(hroot) && mListener != null) {
                            mListener.onDelete();
                        }
                    });
                }).build(mContext).show();
    }

    /**
     * Passing null removes the listener, so later successful deletes only show the toast.
     */
    public void setOnItemActionListener(OnItemActionListener listener) {
        mListener = listener;
    }

}
