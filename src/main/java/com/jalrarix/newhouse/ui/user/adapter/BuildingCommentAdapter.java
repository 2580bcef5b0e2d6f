/*
 * Binds BuildingComment items to list rows showing the building name, expandable text, a read-only
 * star rating, date, reply and praise counts, and optional pictures. getView inflates the row
 * layout only when no recycled view is passed in and caches its child views in a ViewHolder stored
 * as the row's tag. Every field is then set again on each call, so a recycled row shows only the
 * current item.
 */
package com.jalrarix.newhouse.ui.user.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrarix.core.adapter.BaseListAdapter;
import com.jalrarix.core.util.TimeUtil;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.model.BuildingComment;
import com.jalrarix.newhouse.ui.publish.PublishActions;
import com.jalrarix.newhouse.ui.publish.form.ImageUploadView;
import com.jalrarix.newhouse.ui.views.ExpandableTextViewField;

import java.util.HashMap;
import java.util.Map;

public class BuildingCommentAdapter extends BaseListAdapter<BuildingComment> {

	private LayoutInflater inflater;

	public BuildingCommentAdapter(Context context) {
		super(context);
		inflater = LayoutInflater.from(context);
	}
	
	@Override
	public View getView(int pos, View view, ViewGroup group) {
		final BuildingComment bean = getItem(pos);
		ViewHolder holder;
		if (view == null) {
			// 没有view的时候创建新的view，并将其中的控件保存到ViewHolder中。
			view = inflater.inflate(R.layout.building_comment_item_layout, null);
			holder = new ViewHolder();
			holder.nameView = (TextView) view.findViewById(R.id.name);
			holder.contentView = (ExpandableTextViewField)view.findViewById(R.id.content);
			holder.scoreView = (RatingBar)view.findViewById(R.id.score);
			holder.timeView = (TextView)view.findViewById(R.id.time);
			holder.imgs = (ImageUploadView)view.findViewById(R.id.image_view);
			holder.replyView = (TextView)view.findViewById(R.id.reply);
			holder.praiseView = (TextView)view.findViewById(R.id.praise);
			view.setTag(holder);// 将ViewHolder存储在View中。
		} else {
			holder = (ViewHolder) view.getTag();// 重新获取viewHolder。
		}
		// Makes the rating bar display-only so the shown average cannot be changed by touch.
		holder.scoreView.setIsIndicator(true);
		
		holder.nameView.setText("楼盘：" + bean.getHouseName());
		holder.contentView.setContent(bean.getCriticContent());
		holder.contentView.setSelect(false);
		holder.scoreView.setRating((float) bean.getAverageScore());
		
		// A zero timestamp leaves the time blank; otherwise milliseconds are divided by 1000
		// before formatting, e.g. 1500000000000 becomes 1500000000.
		if(bean.getCommentDate().getTime() != 0L){
			holder.timeView.setText(TimeUtil.toDateAndTime(bean.getCommentDate().getTime() / 1000));
		}else{
			holder.timeView.setText("");
		}
		holder.replyView.setText(String.valueOf(bean.getCommentAmount()));
		holder.praiseView.setText(String.valueOf(bean.getPraiseAmount()));
		
		// Pictures go to ImageUploadView as a one-entry map under the key pics, in view mode with
		// deletion off. Both branches set visibility, so a recycled row never keeps another item's
		// images.
		if (!TextUtils.isEmpty(bean.getCriticPictures())){
			holder.imgs.setVisibility(View.VISIBLE);
			
			Map<String, String> pics = new HashMap<String, String>();
			pics.put("pics", bean.getCriticPictures());
			holder.imgs.setDeleteable(false);
			holder.imgs.setmPublishAction(PublishActions.VIEW);
			holder.imgs.setValues(pics);
		}else{
			holder.imgs.setVisibility(View.GONE);
		}
		
		return view;
	}

	/**
	 * Holds a row's child views so findViewById runs only when a row is first inflated.
	 */
	class ViewHolder {
		TextView nameView;
		ExpandableTextViewField contentView;
		RatingBar scoreView;
		TextView timeView;
		ImageUploadView imgs;
		TextView replyView;
		TextView praiseView;
	}
	
	private Toast toast;
	private void showToast(String msg) {
		if(toast != null) toast.cancel();
		toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
		toast.show();
	}

}
