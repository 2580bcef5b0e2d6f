/*
 * Binds each top-comment item to a recycled list row: the poster name, HTML content, one of three
 * picture layouts, an optional property card, the time, and the support and against counters.
 * getView looks up the child views once per inflated row and keeps them in a TopCommentViewHolder
 * stored in the row's tag. On every bind it first resets the optional sections, then fills them
 * from the item. Tapping a counter starts a CommentPraiseTask that carries the item's position and
 * a type code from 1 to 4. On success its callback rewrites that item's count and issupport value
 * along with the button styling, so the next bind and the next tap see the new state.
 */
package com.jalrarix.newhouse.ui.news.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.common.util.DeviceUUID;
import com.jalrarix.common.util.ScreenUtil;
import com.jalrarix.core.adapter.BaseListAdapter;
import com.jalrarix.core.task.CommonAsyncTask;
import com.jalrarix.core.util.ActivityUtil;
import com.jalrarix.core.view.NoScrollGridView;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.application.NewHouseApplication;
import com.jalrarix.newhouse.networkimage.HouseDraweeView;
import com.jalrarix.newhouse.tool.Utils;
import com.jalrarix.newhouse.ui.CustomProgressDialog;
import com.jalrarix.newhouse.ui.common.AlbumFullScreenActivity;
import com.jalrarix.newhouse.ui.newhome.NewHouseDetailActivity;
import com.jalrarix.newhouse.ui.news.InteractiveTopicSeeReplyActivity;
import com.jalrarix.newhouse.ui.views.NetworkRoundImageView;
import com.jalrarix.taofang.net.model.BaseRoot;
import com.jalrarix.taofang.net.model.InteractiveLoupanBean;
import com.jalrarix.taofang.net.model.TopCommentListBean;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Items are read with getItem(position) while binding, and again later inside click listeners and
 * CommentPraiseTask, so those later reads see whatever the item holds at that moment.
 */
public class InteractiveTopCommentsAdapter extends BaseListAdapter<TopCommentListBean>{

	/**
	 * Holds the last toast shown by showToast so it can be cancelled before the next message
	 * replaces it.
	 */
	private Toast toast;
	private Context context;
	private NewHouseApplication mApplication;
	private LayoutInflater inflater;
	/**
	 * Localized no-price text, read once in the constructor; a price_show value containing it is
	 * treated as having no price.
	 */
	private String text_pub_no_price;

	public InteractiveTopCommentsAdapter(Context context,final NewHouseApplication mApplication) {
		super(context);
		this.context = context;
		this.mApplication = mApplication;
		this.inflater = LayoutInflater.from(context);
		text_pub_no_price = context.getResources().getString(R.string.text_new_house_no_price);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final TopCommentViewHolder holder;
		if(convertView==null){
			// Child lookups run only for a freshly inflated row. A recycled row keeps every
			// visibility, text and listener from its previous item, which is why the code below
			// resets or overwrites each optional part on every bind.
			convertView = inflater.inflate(R.layout.layout_item_top_comment, null);
			holder=new TopCommentViewHolder();
			
			holder.top_comment_title = (TextView) convertView.findViewById(R.id.top_comment_title);
			holder.h_pic = (HouseDraweeView) convertView.findViewById(R.id.h_pic);
			holder.top_comment_content = (TextView) convertView.findViewById(R.id.top_comment_content);
			holder.top_comments_time = (TextView) convertView.findViewById(R.id.top_comments_time);
			holder.top_comments_support_count = (TextView) convertView.findViewById(R.id.top_comments_support_count);
			holder.top_comments_against_count = (TextView) convertView.findViewById(R.id.top_comments_against_count);
			holder.h_name = (TextView) convertView.findViewById(R.id.h_name);
			holder.h_property_type = (TextView) convertView.findViewById(R.id.h_property_type);
			holder.h_dist = (TextView) convertView.findViewById(R.id.h_dist);
			holder.h_sale_state = (TextView) convertView.findViewById(R.id.h_sale_state);
			holder.h_price = (TextView) convertView.findViewById(R.id.h_price);
			holder.h_discount_info = (TextView) convertView.findViewById(R.id.h_discount_info);
			holder.has_data_layout_lin = (LinearLayout) convertView.findViewById(R.id.has_data_layout_lin);
			holder.bottom_layout = (RelativeLayout) convertView.findViewById(R.id.bottom_layout);
			holder.newest_comments_sigle_image = (HouseDraweeView) convertView
					.findViewById(R.id.newest_comments_sigle_image);
			holder.newest_comment_two_or_four_gridview = (NoScrollGridView) convertView.findViewById(R.id.newest_comment_two_or_four_gridview);
			holder.newest_comment_normal_gridview = (NoScrollGridView) convertView.findViewById(R.id.newest_comment_normal_gridview);
			holder.lin_365_user = (LinearLayout) convertView.findViewById(R.id.lin_365_user);
			holder.img_365_user = (NetworkRoundImageView) convertView.findViewById(R.id.img_365_user);
			holder.tv_365_user = (TextView) convertView.findViewById(R.id.tv_365_user);
			holder.lin_reply_body = (LinearLayout) convertView.findViewById(R.id.lin_reply_body);
			holder.btn_see_reply = (Button) convertView.findViewById(R.id.btn_see_reply);
			holder.tv_reply_body = (TextView) convertView.findViewById(R.id.tv_reply_body);
			
			// The holder travels with the view, so the recycled branch below gets the same child
			// references without searching the hierarchy again.
			convertView.setTag(holder);
		}else{
			holder=(TopCommentViewHolder) convertView.getTag();
		}
		// If the item is null, only the resets just below are applied and the row keeps the rest
		// of the text it last showed.
		final TopCommentListBean topCommentListBean = getItem(position);
		//图片数
		holder.newest_comments_sigle_image.setVisibility(View.GONE);
		holder.newest_comment_two_or_four_gridview.setVisibility(View.GONE);
		holder.newest_comment_normal_gridview.setVisibility(View.GONE);
		//帖子是否有楼盘信息
		holder.has_data_layout_lin.setVisibility(View.GONE);
		// The bottom bar is restored on each bind; it is hidden again only when the time view and
		// both counter views are all GONE.
		holder.bottom_layout.setVisibility(View.VISIBLE);
		
		if(topCommentListBean!=null){
			//显示365淘房人员名
			if(!TextUtils.isEmpty(topCommentListBean.getUname())){
				// The trimmed name is compared with a fixed account-name literal. A match gets the
				// verified icon and the darker text color; any other name gets grey text and no
				// icon.
				if("365淘房".equals(topCommentListBean.getUname().trim())){
					final Drawable drawable = context.getResources().getDrawable(R.drawable.icon_v);
					// setCompoundDrawables draws the drawable with the bounds it already has, so
					// they are set to its minimum size first.
					drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
					holder.top_comment_title.setCompoundDrawables(null, null, drawable, null);
					holder.top_comment_title.setText(topCommentListBean.getUname());
					holder.top_comment_title.setTextColor(context.getResources().getColor(R.color.BlackPrimary));
				}else{
					// Clears an icon a recycled row may still carry from a matching name.
					holder.top_comment_title.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
					holder.top_comment_title.setText(topCommentListBean.getUname());
					holder.top_comment_title.setTextColor(context.getResources().getColor(R.color.color_949494));
				}
			}else{
				holder.top_comment_title.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
				// An empty name falls back to a fixed placeholder name.
				holder.top_comment_title.setText("365网友");
				holder.top_comment_title.setTextColor(context.getResources().getColor(R.color.color_949494));
			}
			//365淘房回复显示
			holder.lin_365_user.setVisibility(View.GONE);
			holder.lin_reply_body.setVisibility(View.GONE);
			// The reply header appears only when p_id is non-empty. p_addtime is read as seconds
			// and multiplied by 1000 to get the milliseconds Date expects, so "60" becomes 60000
			// ms.
			if(!TextUtils.isEmpty(topCommentListBean.getP_id())){
				holder.lin_reply_body.setVisibility(View.VISIBLE);
				SimpleDateFormat dateformat=new SimpleDateFormat("yyyy.MM.dd  HH:mm:ss");  
				holder.tv_reply_body.setText(topCommentListBean.getP_uname()+"("+dateformat.format(new Date(Long.valueOf(topCommentListBean.getP_addtime())*1000L))+")");
				holder.btn_see_reply.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Inside the anonymous listener, getClass() names the listener's own
						// class, and that name is what gets sent as the page name.
						AnalyticsAgent.onCustomClick(getClass().getName(), "hdht-ckhf", null);
						Intent intent = new Intent(context, InteractiveTopicSeeReplyActivity.class);
						// The reply screen receives the parent comment's p_id under the extra key
						// "id".
						intent.putExtra("id", topCommentListBean.getP_id());
						context.startActivity(intent);
					}
				});
				
			}
			//显示网友评论内容
			if (!TextUtils.isEmpty(topCommentListBean.getContents())) {
				holder.top_comment_content.setVisibility(View.VISIBLE);
				// The contents are parsed as HTML, so tags in the text are rendered rather than
				// shown. An empty value uses INVISIBLE, which keeps the row height.
				holder.top_comment_content.setText(Html.fromHtml(topCommentListBean.getContents()));
			}else{
				holder.top_comment_content.setVisibility(View.INVISIBLE);
			}
			// The picture count picks the layout. One picture uses the single image view; two or
			// four use the two-or-four grid; every other count uses the normal grid, capped at
			// six. A null or empty array leaves all three hidden.
			if(topCommentListBean.getPiclist()!=null&&topCommentListBean.getPiclist().length>0){
				String[] picsList = topCommentListBean.getPiclist();
				if (1 == picsList.length) {
					holder.newest_comments_sigle_image.setVisibility(View.VISIBLE);
					holder.newest_comments_sigle_image.setScaleType(ImageView.ScaleType.FIT_XY);
					holder.newest_comments_sigle_image.setDefaultImageResId(R.drawable.bg_default_ad);
					holder.newest_comments_sigle_image.setErrorImageResId(R.drawable.bg_default_ad);
					holder.newest_comments_sigle_image.setBackgroundColor(context.getResources().getColor(R.color.gray2_common));
					// An empty URL leaves the image blank and installs no new click listener.
					if (!TextUtils.isEmpty(picsList[0])){
						holder.newest_comments_sigle_image.setImageUrl(picsList[0]);
						final String imageUrl = picsList[0];
						holder.newest_comments_sigle_image.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								List<String> list = new ArrayList<String>();
								list.add(imageUrl);
								// A one-element list with start index 0 opens the full-screen
								// viewer on that single picture.
								seeFullPic(context, 0, list, true);
							}
						});
					}
				} else if (2 == picsList.length||4==picsList.length) {
					holder.newest_comment_two_or_four_gridview.setVisibility(View.VISIBLE);
					// The pictures are copied into an ArrayList because seeFullPic casts its list
					// to ArrayList for the intent extra.
					final List<String> list = new ArrayList<String>();
					int len = picsList.length;
					for (int i = 0; i < len; i++) {
						list.add(picsList[i]);
					}
					if (list != null) {
						// Each bind builds a fresh grid adapter, which replaces the pictures a
						// recycled grid was showing.
						setGridAdapter(holder.newest_comment_two_or_four_gridview, list);
						holder.newest_comment_two_or_four_gridview
								.setOnItemClickListener(new AdapterView.OnItemClickListener() {
									@Override
									public void onItemClick(AdapterView<?> parent, View view,
											int position, long id) {
										// Here position is the tapped grid cell, not the list row,
										// and the viewer opens at that index.
										seeFullPic(context, position, list, true);
									}
								});
					}
				} else {
					// 最多显示6张
					if (picsList.length > 6) {
						String[] newPic = new String[6];
						System.arraycopy(picsList, 0, newPic, 0, 6);
						picsList = newPic;
					}
					holder.newest_comment_normal_gridview.setVisibility(View.VISIBLE);
					final List<String> list = new ArrayList<String>();
					int cpLength = picsList.length;
					for (int i = 0; i < cpLength; i++) {
						list.add(picsList[i]);
					}
					if (list != null) {
						setGridAdapter(holder.newest_comment_normal_gridview, list);
						holder.newest_comment_normal_gridview
								.setOnItemClickListener(new AdapterView.OnItemClickListener() {
									@Override
									public void onItemClick(AdapterView<?> parent, View view,
											int position, long id) {
										seeFullPic(context, position, list, true);
									}
								});
					}
				}
			}
			
			//显示楼盘信息
			if(topCommentListBean.getLoupan()!=null){
				final InteractiveLoupanBean loupanBean = topCommentListBean.getLoupan();
				//显示楼盘名
				if (!TextUtils.isEmpty(loupanBean.getItemname())) {
					holder.h_name.setText(loupanBean.getItemname());
				} else {
					holder.h_name.setText("");
				}
				holder.has_data_layout_lin.setVisibility(View.VISIBLE);
				// Tapping the card opens the property detail, passing listid as "h_id" and the
				// channel.
				holder.has_data_layout_lin.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(context, NewHouseDetailActivity.class);
						intent.putExtra("h_id", loupanBean.getListid());
						intent.putExtra("channel", loupanBean.getChannel());
						context.startActivity(intent);
					}
				});
				holder.h_pic.setDefaultImageResId(R.drawable.bg_default_img_detail);
				holder.h_pic.setErrorImageResId(R.drawable.bg_default_img_detail);
				holder.h_pic.setScaleType(ImageView.ScaleType.FIT_XY);
				
				if (!TextUtils.isEmpty(loupanBean.getLogo())) {
					// With an empty logo no URL is set, and the view keeps its default image
					// setting from above.
					holder.h_pic.setImageUrl(loupanBean.getLogo(),false);// 网络图片
				}
				if (!TextUtils.isEmpty(loupanBean.getLoc())) {
					holder.h_dist.setText(loupanBean.getLoc());
				} else {
					holder.h_dist.setText("");
				}
				if (!TextUtils.isEmpty(loupanBean.getChannel_name())) {
					holder.h_property_type.setText(loupanBean.getChannel_name());
				} else {
					holder.h_property_type.setText("");
				}
				// A price is formatted only when price_show is non-empty and does not contain the
				// no-price text. "㎡" becomes "平", then everything before the first "万" (or the
				// first "元" if there is no "万") is bolded. For example, "12000元/㎡" becomes
				// "12000元/平", dindex is 5, and "12000" is bold.
				if((loupanBean.getPrice_show()!=null)&&!TextUtils.isEmpty(loupanBean.getPrice_show())&&loupanBean.getPrice_show().indexOf(text_pub_no_price)==-1) {
					 String price = loupanBean.getPrice_show().replace("㎡", "平");
					 int dindex = price.indexOf("万");
					 if (dindex < 0) {
						 dindex = price.indexOf("元");
					}
					 SpannableString spanString = new SpannableString(price);
					 StyleSpan styleSpan_b = new StyleSpan(Typeface.BOLD);
					 // An index of 0 or -1 means there is no number before the unit, so no prefix
					 // is bolded.
					 if (dindex > 0) {
						 spanString.setSpan(styleSpan_b, 0, dindex,
						 Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					 }
					 // A price made only of digits, such as "8000", has no unit, so the whole
					 // string is bolded instead.
					 if (TextUtils.isDigitsOnly(spanString)){
					 spanString.setSpan(styleSpan_b, 0,spanString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					 }
					 holder.h_price.setText(spanString);
				}else{
					// A missing price, or one containing the no-price text, shows the no-price
					// string resource.
					holder.h_price.setText(R.string.text_new_house_no_price);
				}

				//显示折扣信息
				if (!TextUtils.isEmpty(loupanBean.getYhxx())) {
					holder.h_discount_info.setVisibility(View.VISIBLE);
					holder.h_discount_info.setText(loupanBean.getYhxx());
				} else {
					holder.h_discount_info.setVisibility(View.GONE);
				}
				// The sale state is compared with seven localized status strings, and each match
				// gets its own background. The determined and land states share one background.
				// The label is taken from the string resource, and an unknown or empty status
				// hides the badge.
				if(!TextUtils.isEmpty(loupanBean.getSalestat_name())){
					String salestae = loupanBean.getSalestat_name();
					holder.h_sale_state.setVisibility(View.VISIBLE);
					if (salestae.equals(context.getResources().getString(R.string.text_newhouse_determined))) {
						setSaleStatus(holder.h_sale_state, R.drawable.item_land, R.string.text_newhouse_determined);
					} else if (salestae.equals(context.getResources().getString(R.string.text_newhouse_sall_out))) {
						setSaleStatus(holder.h_sale_state, R.drawable.item_selledout, R.string.text_newhouse_sall_out);
					} else if (salestae.equals(context.getResources().getString(R.string.text_newhouse_new))) {
						setSaleStatus(holder.h_sale_state, R.drawable.bg_new_shape, R.string.text_newhouse_new);
					} else if (salestae.equals(context.getResources().getString(R.string.text_newhouse_new_directly))) {
						setSaleStatus(holder.h_sale_state, R.drawable.item_newhouse, R.string.text_newhouse_new_directly);
					} else if (salestae.equals(context.getResources().getString(R.string.text_newhouse_selling))) {
						setSaleStatus(holder.h_sale_state, R.drawable.bg_onsale_shape, R.string.text_newhouse_selling);
					} else if (salestae.equals(context.getResources().getString(R.string.text_newhouse_land))) {
						setSaleStatus(holder.h_sale_state, R.drawable.item_land, R.string.text_newhouse_land);
					} else if (salestae.equals(context.getResources().getString(R.string.text_newhouse_last))) {
						setSaleStatus(holder.h_sale_state, R.drawable.item_endhouse, R.string.text_newhouse_last);
					} else {
						holder.h_sale_state.setVisibility(View.GONE);
					}
				}else{
					holder.h_sale_state.setVisibility(View.GONE);
				}
				
			}
			//显示评论时间
			if(!TextUtils.isEmpty(topCommentListBean.getAddtime())){
				holder.top_comments_time.setVisibility(View.VISIBLE);
				// addtime is parsed as a long and formatted by Utils.buildNewsDateNewTwo.
				holder.top_comments_time.setText(Utils.buildNewsDateNewTwo(Long.valueOf(topCommentListBean.getAddtime())));
			}else{
				holder.top_comments_time.setVisibility(View.INVISIBLE);
			}
			if(!TextUtils.isEmpty(topCommentListBean.getZannum())){
				holder.top_comments_support_count.setVisibility(View.VISIBLE);
				// Each counter shows its label resource followed by the raw count string; an empty
				// count hides the view but keeps its space.
				holder.top_comments_support_count.setText(context.getResources().getString(R.string.zan)+topCommentListBean.getZannum());
			}else{
				holder.top_comments_support_count.setVisibility(View.INVISIBLE);
			}
			if(!TextUtils.isEmpty(topCommentListBean.getFanduinum())){
				holder.top_comments_against_count.setVisibility(View.VISIBLE);
				holder.top_comments_against_count.setText(context.getResources().getString(R.string.fandui)+topCommentListBean.getFanduinum());
			}else{
				holder.top_comments_against_count.setVisibility(View.INVISIBLE);
			}
			if(holder.top_comments_time.getVisibility()==View.GONE&&holder.top_comments_support_count.getVisibility()==View.GONE&&holder.top_comments_against_count.getVisibility()==View.GONE){
				holder.bottom_layout.setVisibility(View.GONE);
			}
			// issupport "1" means supported: support is red and against is disabled. "2" means
			// opposed: against is blue and support is disabled. Anything else leaves both grey and
			// enabled. As a result, a vote can only be undone, not switched directly to the other
			// side.
			if(!TextUtils.isEmpty(topCommentListBean.getIssupport())&&"1".equals(topCommentListBean.getIssupport())){
				setCommentStatus(holder.top_comments_support_count, R.drawable.shape_bg_red_corner_12, context.getResources().getColor(R.color.White),
						holder.top_comments_against_count, R.drawable.shape_bg_white_line_gray_corner_12, context.getResources().getColor(R.color.color_949494));
				setClickable(holder.top_comments_support_count,true, holder.top_comments_against_count,false);
			}else if(!TextUtils.isEmpty(topCommentListBean.getIssupport())&&"2".equals(topCommentListBean.getIssupport())){
				setCommentStatus(holder.top_comments_support_count, R.drawable.shape_bg_white_line_gray_corner_12, context.getResources().getColor(R.color.color_949494),
						holder.top_comments_against_count, R.drawable.shape_bg_blue_corner_12, context.getResources().getColor(R.color.White));
				setClickable(holder.top_comments_support_count,false,holder.top_comments_against_count,true);
			}else{
				setCommentStatus(holder.top_comments_support_count, R.drawable.shape_bg_white_line_gray_corner_12, context.getResources().getColor(R.color.color_949494),
						holder.top_comments_against_count, R.drawable.shape_bg_white_line_gray_corner_12, context.getResources().getColor(R.color.color_949494));
				setClickable(holder.top_comments_support_count,true,holder.top_comments_against_count,true);
			}
			
			final TopCommentViewHolder holderCopy = holder;
			// Click handlers read getItem(position) again at tap time rather than the bound item,
			// so they see the counts and issupport that an earlier task stored. The task gets the
			// current count (an empty count becomes 0), the support value to send (0 to cancel, 1
			// to support, 2 to oppose) and the type code.
			holder.top_comments_support_count.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(!TextUtils.isEmpty(getItem(position).getIssupport())&& "1".equals(getItem(position).getIssupport())){
						// For example, with issupport "1" and zannum "5", a tap sends support 0
						// with type 1; on success the view shows the label plus 4.
						new CommentPraiseTask(context,holderCopy.top_comments_support_count,holderCopy.top_comments_against_count,TextUtils.isEmpty(getItem(position).getZannum())?0:Integer.parseInt(getItem(position).getZannum()),0,position,1).execute();
					}else{
						AnalyticsAgent.onCustomClick(context.getClass().getName(), "news-huati-top-zan", null);
						new CommentPraiseTask(context,holderCopy.top_comments_support_count,holderCopy.top_comments_against_count,TextUtils.isEmpty(getItem(position).getZannum())?0:Integer.parseInt(getItem(position).getZannum()),1,position,2).execute();
					}
				}
			});
			holder.top_comments_against_count.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Tapping against mirrors support: when already opposed it cancels with type
					// 3, otherwise it opposes with type 4 and support value 2.
					if(!TextUtils.isEmpty(getItem(position).getIssupport())&& "2".equals(getItem(position).getIssupport())){
						new CommentPraiseTask(context,holderCopy.top_comments_support_count,holderCopy.top_comments_against_count,TextUtils.isEmpty(getItem(position).getFanduinum())?0:Integer.parseInt(getItem(position).getFanduinum()),0,position,3).execute();
					}else{
						AnalyticsAgent.onCustomClick(context.getClass().getName(), "news-huati-top-cancel", null);
						new CommentPraiseTask(context,holderCopy.top_comments_support_count,holderCopy.top_comments_against_count,TextUtils.isEmpty(getItem(position).getFanduinum())?0:Integer.parseInt(getItem(position).getFanduinum()),2,position,4).execute();
					}
				}
			});
		}
		
		return convertView;
	}
	//切换两个按钮状态
	private void setCommentStatus(TextView btn1, int resId_bg1,
			int color1, TextView btn2, int resId_bg2, int color2) {
		btn1.setBackgroundResource(resId_bg1);
		btn1.setTextColor(color1);
		btn2.setBackgroundResource(resId_bg2);
		btn2.setTextColor(color2);
	}
	//点赞或踩或取消点赞或取消踩
	class CommentPraiseTask extends CommonAsyncTask<BaseRoot> {
		/**
		 * Each task creates its own progress dialog, which is attached only if initLoadDialog
		 * accepts a resource id.
		 */
		CustomProgressDialog dialog = new CustomProgressDialog(context, R.style.dialog);
		private String deviceid;
		private int uid;
		private int discussid;
		private int support;
		private int nocache;
		private TextView supportView;
		private TextView againstView;
		private int currGoodNum;
		private int position;
		/**
		 * The type code selects both the loading message and the branch taken in
		 * onAfterDoInBackgroup.
		 */
		private int type;//1取消赞，2点赞，3取消踩，4踩
		public CommentPraiseTask(Context context,TextView supportView,TextView againstView,int num,int support,int position,int type) {
			super(context);
			this.type = type;
			this.supportView = supportView;
			this.againstView = againstView;
			this.deviceid = DeviceUUID.getDeviceUUID(mApplication.getApplicationContext());
			// A missing user id is sent as 0, and a missing comment id also becomes 0.
			this.uid = TextUtils.isEmpty(mApplication.userProfile.getUserId()) ? 0 : Integer.parseInt(mApplication.userProfile.getUserId());
			this.discussid = !TextUtils.isEmpty(getItem(position).getId())?Integer.parseInt(getItem(position).getId()):0;
			this.support = support;
			this.nocache=1;
			this.currGoodNum=num;
			this.position=position;
			// loadingresid comes from the base task. A type outside 1 to 4 leaves it unchanged.
			if(1==type){
				loadingresid = R.string.msg_cancel_comment_Praise_loading;
			}else if(2==type){
				loadingresid = R.string.msg_comment_Praise_loading;
			}else if(3==type){
				loadingresid = R.string.msg_cancel_comment_against_loading;
			}else if(4==type){
				loadingresid = R.string.msg_comment_against_loading;
			}
			initLoadDialog(loadingresid);
		}
		/**
		 * When the context is an activity that is finishing, both ids are set to 0, so no dialog
		 * is attached to a window that is going away.
		 */
		private void initLoadDialog(int resId) {
			if (context instanceof Activity) {
				Activity activity = (Activity) context;
				if (activity.isFinishing()) {
					loadingresid = 0;
					resId = 0;
				}
			}
			if (resId != 0) {
				dialog.setResId(resId);
				setLoadingDialog(dialog);
			}
		}
		
		@Override
		public void onAfterDoInBackgroup(BaseRoot basedata) {
			if(basedata!=null){
				if( 1==basedata.getResult()&&1==type){
					supportView.setText(context.getResources().getString(R.string.zan) + (--currGoodNum));
					getItem(position).setZannum(String.valueOf(currGoodNum));
					getItem(position).setIssupport("0");
					supportView.setTextColor(context.getResources().getColor(R.color.color_949494));
					supportView.setBackgroundResource(R.drawable.shape_bg_white_line_gray_corner_12);
					setClickable(supportView,true,againstView,true);
				}else if(1==basedata.getResult()&&2==type){
					supportView.setText(context.getResources().getString(R.string.zan) + (++currGoodNum));
					getItem(position).setZannum(String.valueOf(currGoodNum));
					getItem(position).setIssupport("1");
					supportView.setTextColor(context.getResources().getColor(R.color.White));
					supportView.setBackgroundResource(R.drawable.shape_bg_red_corner_12);
					setClickable(supportView,true, againstView,false);
				}else if(1==basedata.getResult()&&3==type){
					againstView.setText(context.getResources().getString(R.string.fandui) + (--currGoodNum));
					getItem(position).setFanduinum(String.valueOf(currGoodNum));
					getItem(position).setIssupport("0");
					againstView.setTextColor(context.getResources().getColor(R.color.color_949494));
					againstView.setBackgroundResource(R.drawable.shape_bg_white_line_gray_corner_12);
					setClickable(supportView, true,againstView, true);
				}else if(1==basedata.getResult()&&4==type){
					againstView.setText(context.getResources().getString(R.string.fandui) + (++currGoodNum));
					getItem(position).setFanduinum(String.valueOf(currGoodNum));
					getItem(position).setIssupport("2");
					againstView.setTextColor(context.getResources().getColor(R.color.White));
					againstView.setBackgroundResource(R.drawable.shape_bg_blue_corner_12);
					setClickable(supportView,false, againstView,true);
				}else{
					getItem(position).setIssupport("0");
					setClickable(supportView,true,againstView,true);
				}
				showToast(basedata.getMsg());
			}else{
				ActivityUtil.showToast(context, R.string.text_http_request_error);
			}
		}
		@Override
		public BaseRoot onDoInBackgroup() throws IOException {
			try {
				// An IOException is printed and turned into null, so the user sees it through the
				// generic error toast in onAfterDoInBackgroup.
				BaseRoot rs = mApplication.getOkHttpApi().listComment(deviceid, uid, discussid, support,nocache);
				if (rs != null)
					return rs;
			} catch (IOException e) {
				e.printStackTrace();
			}
			return null;
		}
	}
	/**
	 * Sets both clickable and enabled, so a disabled counter ignores taps until the next bind or
	 * task result enables it again.
	 */
	private void setClickable(TextView positiveBtn,boolean positiveEnable,TextView negativeBtn,boolean negativeEnable){
		positiveBtn.setClickable(positiveEnable);
		positiveBtn.setEnabled(positiveEnable);
		negativeBtn.setClickable(negativeEnable);
		negativeBtn.setEnabled(negativeEnable);
	}
	
	/**
	 * The previous toast is cancelled before a new one is made, so rapid taps replace the message
	 * instead of queueing several.
	 */
	private void showToast(String toastText) {
		if (toast == null) {
			toast = Toast.makeText(context,toastText, Toast.LENGTH_SHORT);
		} else {
			toast.cancel();
			toast = Toast.makeText(context, toastText, Toast.LENGTH_SHORT);
		}
		toast.show();
	}
	
	/**
	 * A new InteractiveTopicNewestGridAdapter is attached before the list is added, and the grid
	 * is then notified to redraw with it.
	 */
	private void setGridAdapter(GridView gridview, List<String> list) {
		InteractiveTopicNewestGridAdapter gridAdapter = new InteractiveTopicNewestGridAdapter(context);
		gridview.setAdapter(gridAdapter);
		gridAdapter.addAll(list);
		gridAdapter.notifyDataSetChanged();
	}
	/**
	 * Scales a dp value by the display density and adds 0.5 before truncating, which rounds to the
	 * nearest pixel; 3 dp at density 2.0 gives 6.5, which becomes 6.
	 */
	public static int dip2px(Context context, float dipValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dipValue * scale + 0.5f);
	}
	/**
	 * Sets the badge background and text together, with 3 dp of horizontal padding converted by
	 * ScreenUtil.dip2px.
	 */
	private void setSaleStatus(TextView todaySale, int saleBgRes, int saleStrRes) {
		todaySale.setBackgroundResource(saleBgRes);
		todaySale.setText(saleStrRes);
		todaySale.setPadding(ScreenUtil.dip2px(context, 3), 0, ScreenUtil.dip2px(context, 3), 0);
	}
	
	
	/**
	 * The list is cast to ArrayList for the intent extra, and each caller here passes an
	 * ArrayList. "pos" is the index the viewer opens on, and every caller passes true for the
	 * boolean flag.
	 */
	private void seeFullPic(Context context,int position,List<String> list,boolean isShowFilePath){
		Intent intent = new Intent(context, AlbumFullScreenActivity.class);
		intent.putExtra("com.jalrarix.newhouse.ui.common.AlbumFullScreenActivity.Intent_Extra_Webp", isShowFilePath);
		intent.putExtra("pos", position);
		intent.putStringArrayListExtra("piclist", (ArrayList<String>)list);
		context.startActivity(intent);
	}
	
	/**
	 * One instance is created per inflated row and kept in its tag. The outer class can read the
	 * private field as well, because it encloses this nested class.
	 */
	public class TopCommentViewHolder{
		 TextView top_comment_title;
		 HouseDraweeView h_pic;
		 TextView top_comment_content;
		 TextView top_comments_time;
		 TextView top_comments_support_count;
		 TextView top_comments_against_count;
		 TextView h_name;
		 TextView h_property_type;
		 TextView h_dist;
		 TextView h_sale_state;
		 TextView h_price;
		 TextView h_discount_info;
		 HouseDraweeView newest_comments_sigle_image;
		 NoScrollGridView newest_comment_two_or_four_gridview;
		 NoScrollGridView newest_comment_normal_gridview;
		 RelativeLayout bottom_layout;
		 private LinearLayout has_data_layout_lin;
		 LinearLayout lin_365_user;
		 NetworkRoundImageView img_365_user;
		 TextView tv_365_user;
		 LinearLayout lin_reply_body;
		 Button btn_see_reply;
		 TextView tv_reply_body;
	}
	
	
}
