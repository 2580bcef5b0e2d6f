/*
 * Builds rows for nested comment floors on the image-text live detail page from one layout that
 * holds a shown and a hidden variant. buildSubFloor shows the content variant with the floor
 * number, text and author. It styles admin replies (n_reply "1") differently and wires the reply
 * button to either the login route or the activity's showCommentView with the floor ids.
 * buildSubHideFloor shows only the hidden variant. The activity passed to the latest buildSubFloor
 * call is kept in a field that the reply clicks read.
 */
package com.jalrarix.news.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrarix.library.profile.UserProfile;
import com.jalrarix.newhouse.model.NewsCommentFloors;
import com.jalrarix.news.R;
import com.jalrarix.news.activity.ImgTextLiveDetailActivity;

public class SubFloorFactory {

    /**
     * Overwritten on every buildSubFloor call; reply listeners read it when clicked, so all of
     * them use the most recently passed activity.
     */
    private ImgTextLiveDetailActivity mContext;

    public View buildSubFloor(NewsCommentFloors floors, ViewGroup root, ImgTextLiveDetailActivity activity, int floorNum) {
        this.mContext = activity;
        // Inflated with a null parent, so the view is not attached; the caller must add it.
        final View view = ((LayoutInflater) root.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.comment_hide_show_floor, null);
        RelativeLayout showFloorContent = view.findViewById(R.id.show_sub_floor_content);
        RelativeLayout hideFloorContent = view.findViewById(R.id.hide_sub_floor_content);
        showFloorContent.setVisibility(View.VISIBLE);
        hideFloorContent.setVisibility(View.GONE);
        TextView subFloorNum = view.findViewById(R.id.sub_floor_num);
        TextView subFloorUsername = view.findViewById(R.id.sub_floor_username);
        TextView subFloorContent = view.findViewById(R.id.sub_floor_content);
        TextView subFloorReply = view.findViewById(R.id.sub_floor_reply);
        // A floorNum of 3 gives "3楼".
        subFloorNum.setText(String.format("%d楼", floorNum));
        subFloorContent.setText(floors.getAsk());
        if ("1".equals(floors.getN_reply())) {
            subFloorUsername.setText("365淘房");
            showFloorContent.setBackgroundResource(R.drawable.shape_comment_admin_bg);
            subFloorUsername.setBackgroundResource(R.drawable.comment_admin_title_bg);
            subFloorUsername.setTextColor(mContext.getResources().getColor(R.color.result_text));
        } else {
            // An empty user name falls back to a fixed display name.
            subFloorUsername.setText(TextUtils.isEmpty(floors.getUname()) ? "365网友" : floors.getUname());
            showFloorContent.setBackgroundResource(R.drawable.shape_comment_normal_bg);
        }

        subFloorReply.setOnClickListener(v -> {
            // Without a user id, the login route is opened with the activity's simple class name
            // as pageId, a scene string and flag 15; otherwise the floor's id and ids open the
            // reply input.
            if (TextUtils.isEmpty(UserProfile.instance().getUserId())) {
                ARouter.getInstance().build("/library/login")
                        .withString("pageId", mContext.getClass().getSimpleName())
                        .withString("intent_login_from_scene", "newHouseNewsDetailComment")
                        .withInt("flag", 15)
                        .navigation();
            } else {
                mContext.showCommentView(floors.getId(), floors.getIds());
            }
        });
        return view;
    }

    public View buildSubHideFloor(NewsCommentFloors floors, ViewGroup root) {
        final View view = ((LayoutInflater) root.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.comment_hide_show_floor, null);
        RelativeLayout showFloorContent = view.findViewById(R.id.show_sub_floor_content);
        RelativeLayout hideFloorContent = view.findViewById(R.id.hide_sub_floor_content);
        showFloorContent.setVisibility(View.GONE);
        hideFloorContent.setVisibility(View.VISIBLE);
        return view;
    }
}
