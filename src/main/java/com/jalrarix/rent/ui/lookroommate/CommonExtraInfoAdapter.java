/*
 * Binds each HouseExtraInfo to a list row with an icon, a content text, an optional contact button
 * and a "more" group for expanding the text. convert either lifts the line limit or collapses the
 * text to EXTRA_INFO_LINE lines. When collapsed, a one-shot pre-draw listener decides after layout
 * whether the "more" group is needed. Clicks on the contact view go to the listener given to
 * setOnItemChildClickListener, and tapping the "more" group expands the text in place.
 */
package com.jalrarix.rent.ui.lookroommate;

import android.content.Context;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrarix.library.adapter.util.recyclerview.CommonAdapter;
import com.jalrarix.library.adapter.util.recyclerview.base.ViewHolder;
import com.jalrarix.library.networkimage.HouseDraweeView;
import com.jalrarix.rent.R;
import com.jalrarix.rent.model.HouseExtraInfo;

import java.util.List;

public class CommonExtraInfoAdapter extends CommonAdapter<HouseExtraInfo> {
    /**
     * Collapsed line count for rows that support "more", and also the line count the text must
     * exceed before the "more" group is shown.
     */
    private final static int EXTRA_INFO_LINE = 3;

    private Context mContext;

    /**
     * Stays null until set; contact clicks are dropped while it is null.
     */
    private OnItemChildClickListener onItemChildClickListener;

    public CommonExtraInfoAdapter(Context context, List<HouseExtraInfo> data) {
        super(context, R.layout.item_look_roommate_deatail_extra, data);
        this.mContext = context;
    }

    @Override
    protected void convert(ViewHolder holder, HouseExtraInfo houseExtraInfo, int position) {
        ((HouseDraweeView) holder.getView(R.id.iv_icon)).setImageResource(houseExtraInfo.getIconResId());
        TextView tv_content = holder.getView(R.id.tv_content);
        LinearLayout ll_more_group = holder.getView(R.id.ll_more_group);
        TextView tv_more = holder.getView(R.id.tv_more);

        holder.setVisible(R.id.tv_contact, houseExtraInfo.isShowIM());

        // The field is read at click time, so a listener set after rows are bound still receives
        // their clicks.
        holder.setOnClickListener(R.id.tv_contact, view -> {
            if (onItemChildClickListener != null) {
                onItemChildClickListener.onItemChildClick(view);
            }
        });

        // Expanding lifts the line limit and hides the group; the next bind of this row sets
        // maxLines again, so the expanded state does not survive recycling.
        ll_more_group.setOnClickListener(v -> {
            tv_content.setMaxLines(Integer.MAX_VALUE);
            ll_more_group.setVisibility(View.GONE);
        });
        if (!houseExtraInfo.isSupportMore()) {
            ll_more_group.setVisibility(View.GONE);
            tv_content.setMaxLines(Integer.MAX_VALUE);
        } else {
            tv_content.setMaxLines(EXTRA_INFO_LINE);
            // Clears the flag a recycled view may still carry from an earlier bind, so the new
            // pre-draw listener does not skip its check.
            tv_content.setTag(R.id.tv_more_key_register, null);
            // Once laid out, show the "more" entry only if the text exceeds the collapsed line count
            tv_content.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    // A TRUE tag means a listener has already measured this bind; null or false
                    // means the check must still run.
                    Boolean isRegister = (Boolean) tv_content.getTag(R.id.tv_more_key_register);
                    if (isRegister == null || !isRegister) {
                        // The listener removes itself and sets the flag only while the observer is
                        // alive; otherwise the check repeats on a later pre-draw.
                        if (tv_content.getViewTreeObserver().isAlive()) {
                            tv_content.getViewTreeObserver().removeOnPreDrawListener(this);
                            tv_content.setTag(R.id.tv_more_key_register, true);
                        }
                        // Runs after layout with the current text. For example, text that fits in
                        // 2 lines leaves the group hidden, because 2 is not above 3.
                        if (tv_content.getLineCount() > EXTRA_INFO_LINE) {
                            ll_more_group.setVisibility(View.VISIBLE);
                        } else {
                            ll_more_group.setVisibility(View.GONE);
                        }
                    }
                    // Returning true lets the current frame draw.
                    return true;
                }
            });
        }
        // Set after the listener is added; the listener runs only at the next pre-draw, so it
        // measures this text.
        tv_content.setText(houseExtraInfo.getContent());
    }

    public void setOnItemChildClickListener(OnItemChildClickListener onItemChildClickListener) {
        this.onItemChildClickListener = onItemChildClickListener;
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(View childView);
    }
}
