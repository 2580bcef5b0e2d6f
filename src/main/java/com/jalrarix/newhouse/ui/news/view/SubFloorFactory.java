/*
 * Builds nested reply floors for the image-text live comment list from the comment_hide_show_floor
 * layout, which holds both a filled floor and a collapsed placeholder. buildSubFloor fills the
 * shown part and wires its reply link back to the activity, while buildSubHideFloor shows only the
 * placeholder.
 */
package com.jalrarix.newhouse.ui.news.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.model.NewsCommentFloor;
import com.jalrarix.newhouse.ui.news.ImgTextLiveDetailActivity;

public class SubFloorFactory {

	/**
	 * Overwritten by each buildSubFloor call; reply clicks use this field, so they reach the
	 * activity from the latest call.
	 */
	private ImgTextLiveDetailActivity mContext;
	
	/**
	 * position is shown unchanged as the floor label, e.g. 3 gives "3楼".
	 */
	public View buildSubFloor(final NewsCommentFloor cmt, ViewGroup group, ImgTextLiveDetailActivity context, int position) {
		mContext = context;
		final NewsCommentFloor floorData = cmt;
		LayoutInflater inflater = (LayoutInflater) group.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated without a parent, so the caller must add the returned view to a container.
		View view = inflater.inflate(R.layout.comment_hide_show_floor, null);
		RelativeLayout show = (RelativeLayout) view.findViewById(R.id.show_sub_floor_content);
		RelativeLayout hide = (RelativeLayout) view.findViewById(R.id.hide_sub_floor_content);
		show.setVisibility(View.VISIBLE);
		hide.setVisibility(View.GONE);
		// 楼层
		TextView floorNum = (TextView) view.findViewById(R.id.sub_floor_num);
		// 用户名
		TextView username = (TextView) view.findViewById(R.id.sub_floor_username);
		// 楼层内容
		TextView content = (TextView) view.findViewById(R.id.sub_floor_content);
		// 回复按钮
		TextView reply = (TextView) view.findViewById(R.id.sub_floor_reply);
		// 显示内容
		floorNum.setText(String.format("%d楼", position));
		content.setText(cmt.getAsk());
		// An n_reply of "1" marks an admin reply, shown with a fixed name and admin backgrounds;
		// other entries show the user name, or a fixed default when it is empty.
		if ("1".equals(cmt.getN_reply())) {
			username.setText("365淘房");
			show.setBackgroundResource(R.drawable.shape_comment_admin_bg);
			username.setBackgroundResource(R.drawable.comment_admin_title_bg);
			username.setTextColor(context.getResources().getColor(R.color.result_text));
		} else {
			username.setText(TextUtils.isEmpty(cmt.getUname()) ? "365网友" : cmt.getUname());
			show.setBackgroundResource(R.drawable.shape_comment_normal_bg);
		}
		// Reply hands this floor's id and ids to the activity's showCommentView as the reply
		// target.
		reply.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mContext.showCommentView(floorData.getId(), floorData.getIds());
			}
		});
		return view;
	}
	public View buildSubHideFloor(NewsCommentFloor cmt, ViewGroup group) {
		LayoutInflater inflater = (LayoutInflater) group.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.comment_hide_show_floor, null);
		RelativeLayout show = (RelativeLayout) view.findViewById(R.id.show_sub_floor_content);
		RelativeLayout hide = (RelativeLayout) view.findViewById(R.id.hide_sub_floor_content);
		// Opposite of buildSubFloor: the filled part is hidden and only the collapsed placeholder
		// shows.
		show.setVisibility(View.GONE);
		hide.setVisibility(View.VISIBLE);
		return view;
	}
}
