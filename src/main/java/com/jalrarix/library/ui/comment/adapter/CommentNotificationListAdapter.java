/*
 * Builds the rows of a ListView of comment notifications from CommentMsgBoxBean items.
 * getItemViewType maps each bean's type string to one of four layouts. getView inflates that
 * layout and caches a ViewHolder for it, then fills the shared date and own-comment fields, plus
 * the fields that belong only to the vote or reply layouts. Vote rows show up to five avatars.
 * Reply rows show the replier, their text with emotions rendered by the shared provider, and an
 * image grid backed by CommentGridAdapter. When a ListView is supplied, touches on that grid are
 * also forwarded to the list's item-click listener.
 */
package com.jalrarix.library.ui.comment.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrarix.core.adapter.BaseListAdapter;
import com.jalrarix.library.R;
import com.jalrarix.library.networkimage.HouseDraweeView;
import com.jalrarix.library.tool.RichTextSpannableUtils;
import com.jalrarix.library.ui.adapter.NormalRecyclerAdapter;
import com.jalrarix.library.ui.comment.CommentEmotionProvider;
import com.jalrarix.library.ui.common.AlbumFullScreenActivity;
import com.jalrarix.library.ui.views.weixinphotoview.PhotoActivity;
import com.jalrarix.newhouse.model.NewsLiveContent;
import com.jalrarix.taofang.net.model.CommentMsgBoxBean;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class CommentNotificationListAdapter extends BaseListAdapter<CommentMsgBoxBean> {

    private int channel;
    private CommentEmotionProvider mEmotionProvider;
    private Context context;
    private LayoutInflater inflater;
    private ListView listView;
    /**
     * These constants double as view type ids, so they must stay within 0 to 3 to match
     * getViewTypeCount.
     */
    private static final int NOTIFICATION_COMMON_TYPE = 0;
    private static final int NOTIFICATION_VOTE_TYPE = 1;
    private static final int NOTIFICATION_REPLY_TYPE = 2;
    private static final int NOTIFICATION_ESSENCE_TYPE = 3;

    public CommentNotificationListAdapter(Context context) {
        // Without a ListView, touches on a reply row's image grid are not forwarded as item
        // clicks.
        this(context, null);
    }

    public CommentNotificationListAdapter(Context context, ListView listView) {
        super(context);
        initEmotion(context);
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.listView = listView;
    }

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }


    @Override
    public int getItemViewType(int position) {
        // The ListView reuses a converted view only for rows of the same type, which lets getView
        // trust that a recycled view carries the holder for its own layout.
        return getNewsType(getItem(position));
    }

    /**
     * Maps "1" to vote, "2" to reply, "3" to essence, and any other value (null included) to the
     * common type; the returned numbers equal the NOTIFICATION_*_TYPE constants.
     */
    private static int getNewsType(CommentMsgBoxBean newListBean) {
        // 点赞
        if ("1".equals(newListBean.getType())) {
            return 1;
        } else if ("2".equals(newListBean.getType())) {
            return 2;
        } else if ("3".equals(newListBean.getType())) {
            return 3;
        } else {
            return 0;
        }
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        final CommentMsgBoxBean newsComment = getItem(position);
        int type = getItemViewType(position);
        ViewHolder holder = null;
        // A holder is created only when no view is recycled; only the fields of the chosen layout
        // are looked up, so the others stay null.
        if (null == view) {
            holder = new ViewHolder();
            if (NOTIFICATION_VOTE_TYPE == type) {
                //多人点赞多人头像多一些
                view = inflater.inflate(R.layout.item_list_comment_vote, viewGroup, false);
                holder.avatar1 = (HouseDraweeView) view.findViewById(R.id.avatar1);
                holder.avatar2 = (HouseDraweeView) view.findViewById(R.id.avatar2);
                holder.avatar3 = (HouseDraweeView) view.findViewById(R.id.avatar3);
                holder.avatar4 = (HouseDraweeView) view.findViewById(R.id.avatar4);
                holder.avatar5 = (HouseDraweeView) view.findViewById(R.id.avatar5);
                holder.vote_title = (TextView) view.findViewById(R.id.vote_title);
            } else if (NOTIFICATION_REPLY_TYPE == type) {
                view = inflater.inflate(R.layout.item_list_comment_reply, viewGroup, false);
                holder.reply_pic = (HouseDraweeView) view.findViewById(R.id.reply_pic);
                holder.reply_name = (TextView) view.findViewById(R.id.reply_name);
                holder.comment_normal_gridview = (RecyclerView) view.findViewById(R.id.comment_normal_gridview);
                // Reply images are laid out three per row, and nested scrolling is off so that the
                // grid does not scroll separately from the list.
                holder.comment_normal_gridview.setLayoutManager(new GridLayoutManager(context, 3));
                holder.comment_normal_gridview.setNestedScrollingEnabled(false);
                holder.reply_content = (TextView) view.findViewById(R.id.reply_content);
            } else if (NOTIFICATION_ESSENCE_TYPE == type) {
                view = inflater.inflate(R.layout.item_list_comment_essence, viewGroup, false);
            } else {
                view = inflater.inflate(R.layout.item_list_comment_common, viewGroup, false);
            }

            // These ids are looked up in every layout, and comment_date and original_comment are
            // used on every bind, so each of the four layouts needs them.
            holder.original_comment = (TextView) view.findViewById(R.id.original_comment);
            holder.comment_date = (TextView) view.findViewById(R.id.comment_date);
            holder.divider = view.findViewById(R.id.divider);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        //展示数据
        holder.comment_date.setText(buildNewsDate(newsComment.getDateline()));
        // The date line comes from buildNewsDate on the bean's dateline in seconds. The
        // own-comment field shows the user's text with emotions rendered. If there is no text but
        // there are images, a fixed placeholder label stands in. Otherwise the field is cleared
        // and hidden so a recycled row shows nothing stale.
        if (!TextUtils.isEmpty(newsComment.getMycontent())) {
            Editable mycontentEditable = RichTextSpannableUtils.convertExpressionStringToEditable(context, newsComment.getMycontent(), mEmotionProvider);
            holder.original_comment.setText(mycontentEditable, TextView.BufferType.EDITABLE);
            holder.original_comment.setVisibility(View.VISIBLE);
        } else if (!TextUtils.isEmpty(newsComment.getMyimages())) {
            String[] original_url = TextUtils.split(newsComment.getMyimages(), ",");
            if (original_url != null && original_url.length > 0) {
                holder.original_comment.setText("[图片]");
                holder.original_comment.setVisibility(View.VISIBLE);
            } else {
                holder.original_comment.setText("");
                holder.original_comment.setVisibility(View.GONE);
            }
        } else {
            holder.original_comment.setText("");
            holder.original_comment.setVisibility(View.GONE);
        }

        if (NOTIFICATION_VOTE_TYPE == type) {
            // All avatars are hidden first, so a recycled row never keeps faces from an earlier
            // item.
            holder.avatar1.setVisibility(View.GONE);
            holder.avatar2.setVisibility(View.GONE);
            holder.avatar3.setVisibility(View.GONE);
            holder.avatar4.setVisibility(View.GONE);
            holder.avatar5.setVisibility(View.GONE);
            String headimgs = newsComment.getHeadimgs();
            if (!TextUtils.isEmpty(headimgs)) {
                String[] headimgsList = TextUtils.split(headimgs, ",");
                if (headimgsList != null && headimgsList.length > 0) {
                    // Shows the first min(n, 5) URLs in order; for "a,b,c", avatars 1 to 3 show a,
                    // b and c while 4 and 5 stay hidden, and seven URLs show only the first five.
                    int num = headimgsList.length;
                    if (num == 1) {
                        holder.avatar1.setVisibility(View.VISIBLE);
                        holder.avatar2.setVisibility(View.GONE);
                        holder.avatar3.setVisibility(View.GONE);
                        holder.avatar4.setVisibility(View.GONE);
                        holder.avatar5.setVisibility(View.GONE);
                        holder.avatar1.setImageUrl(headimgsList[0]);
                    } else if (num == 2) {
                        holder.avatar1.setVisibility(View.VISIBLE);
                        holder.avatar2.setVisibility(View.VISIBLE);
                        holder.avatar3.setVisibility(View.GONE);
                        holder.avatar4.setVisibility(View.GONE);
                        holder.avatar5.setVisibility(View.GONE);
                        holder.avatar1.setImageUrl(headimgsList[0]);
                        holder.avatar2.setImageUrl(headimgsList[1]);
                    } else if (num == 3) {
                        holder.avatar1.setVisibility(View.VISIBLE);
                        holder.avatar2.setVisibility(View.VISIBLE);
                        holder.avatar3.setVisibility(View.VISIBLE);
                        holder.avatar4.setVisibility(View.GONE);
                        holder.avatar5.setVisibility(View.GONE);
                        holder.avatar1.setImageUrl(headimgsList[0]);
                        holder.avatar2.setImageUrl(headimgsList[1]);
                        holder.avatar3.setImageUrl(headimgsList[2]);
                    } else if (num == 4) {
                        holder.avatar1.setVisibility(View.VISIBLE);
                        holder.avatar2.setVisibility(View.VISIBLE);
                        holder.avatar3.setVisibility(View.VISIBLE);
                        holder.avatar4.setVisibility(View.VISIBLE);
                        holder.avatar5.setVisibility(View.GONE);
                        holder.avatar1.setImageUrl(headimgsList[0]);
                        holder.avatar2.setImageUrl(headimgsList[1]);
                        holder.avatar3.setImageUrl(headimgsList[2]);
                        holder.avatar4.setImageUrl(headimgsList[3]);
                    } else {
                        holder.avatar1.setVisibility(View.VISIBLE);
                        holder.avatar2.setVisibility(View.VISIBLE);
                        holder.avatar3.setVisibility(View.VISIBLE);
                        holder.avatar4.setVisibility(View.VISIBLE);
                        holder.avatar5.setVisibility(View.VISIBLE);
                        holder.avatar1.setImageUrl(headimgsList[0]);
                        holder.avatar2.setImageUrl(headimgsList[1]);
                        holder.avatar3.setImageUrl(headimgsList[2]);
                        holder.avatar4.setImageUrl(headimgsList[3]);
                        holder.avatar5.setImageUrl(headimgsList[4]);
                    }
                }
            }
            // The title is a string resource formatted with the bean's points value.
            holder.vote_title.setText(context.getResources().getString(R.string.comment_notification_title_1, newsComment.getPoints()));
        } else if (NOTIFICATION_REPLY_TYPE == type) {
            // The grid stays hidden until the bean proves to have images, which also clears any
            // grid left over from a recycled row.
            holder.comment_normal_gridview.setVisibility(View.GONE);
            String images = newsComment.getImages();
            if (!TextUtils.isEmpty(images)) {
                String[] piclist = TextUtils.split(images, ",");
                if (piclist != null && piclist.length > 0) {
                    holder.comment_normal_gridview.setVisibility(View.VISIBLE);
                    // A separate local is kept because view is reassigned above and so can't be
                    // captured by the anonymous listener.
                    View rowView = view;
                    holder.comment_normal_gridview.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            // On finger-up, the list's item-click listener is called as if this
                            // row had been tapped; returning false leaves the event for the grid
                            // and its cells to handle as well.
                            if (event.getAction() == MotionEvent.ACTION_UP) {
                                if (listView != null) {
                                    if(listView.getOnItemClickListener() != null) {
                                        listView.getOnItemClickListener().onItemClick(listView, rowView, position, getItemId(position));
                                    }
                                }
                            }
                            return false;
                        }
                    });
                    List<String> picList = new ArrayList<>();
                    for (String url : piclist) {
                        picList.add(url);
                    }
                    // Each bind sets a new CommentGridAdapter on the grid, built from the split
                    // URLs.
                    setGridAdapter(holder.comment_normal_gridview, picList);
                }
            }

            // The replier's avatar is the first entry of headimgs; when there is none, an empty
            // string is passed to the image view.
            String headimgs = "";
            if (!TextUtils.isEmpty(newsComment.getHeadimgs())) {
                String[] headimgsList = TextUtils.split(newsComment.getHeadimgs(), ",");
                if (headimgsList != null && headimgsList.length > 0) {
                    headimgs = headimgsList[0];
                }
            }

            holder.reply_pic.setImageUrl(headimgs);
            holder.reply_name.setText(newsComment.getUsername());
            // The reply text view is hidden when the converted text is empty.
            Editable messageEditable = RichTextSpannableUtils.convertExpressionStringToEditable(context, newsComment.getContent(), mEmotionProvider);
            if (!TextUtils.isEmpty(messageEditable)) {
                holder.reply_content.setVisibility(View.VISIBLE);
                holder.reply_content.setText(messageEditable, TextView.BufferType.EDITABLE);
            } else {
                holder.reply_content.setVisibility(View.GONE);
            }
        }

        return view;
    }

    private void initEmotion(Context context) {
        mEmotionProvider = new CommentEmotionProvider();
        mEmotionProvider.init(context);
    }

    /**
     * Formats a count with a k suffix from 1000 up: 999 stays "999", 2000 becomes "2k", 1500
     * becomes "1.5k" and 12345 becomes "12.3k", while zero or a negative count gives "0". The
     * decimal separator follows the default locale.
     */
    public void setCommentCount(TextView timestr, int count) {
        if (count <= 0) {
            timestr.setText("0");
        } else if (count >= 1000) {
            if (count % 1000 == 0) {
                timestr.setText(count / 1000 + "k");
            } else {
                DecimalFormat df = new DecimalFormat("#.0");
                double countD = count / 1000d;
                timestr.setText(df.format(countD) + "k");
            }
        } else {
            timestr.setText(String.valueOf(count));
        }
    }

    /**
     * Turns epoch seconds into a relative label by comparing them with the current time in
     * milliseconds. Under a minute gives the one-minute label, and so do future times, whose
     * difference is negative. Otherwise, 150 seconds ago gives 2 minutes and 5.5 hours ago gives 5
     * hours, since division truncates. Under 365 days gives month and day, and anything older
     * gives year, month and day, formatted in the default locale.
     */
    public static String buildNewsDate(long publishDateInSeconds) {
        String dateString = "";
        long currentLong = System.currentTimeMillis();
        long publishDateLongInMills = publishDateInSeconds * 1000;
        long distanceInterval = currentLong - publishDateLongInMills;

        if (distanceInterval < 60 * 1000) {
            dateString = "1分钟前";
        } else if (distanceInterval < 60 * 60 * 1000) {
            dateString = distanceInterval / (60 * 1000) + "分钟前";
        } else if (distanceInterval < 60 * 60 * 24 * 1000) {
            dateString = distanceInterval / (60 * 60 * 1000) + "小时前";
        } else if (distanceInterval < 365 * 24 * 60 * 60 * 1000L) {
            // The 365-day bound above uses a long multiplication through its L suffix, because
            // that span in milliseconds, about 3.15e10, would overflow an int.
            SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日", Locale.getDefault());
            dateString = sdf.format(new Date(publishDateLongInMills));
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日", Locale.getDefault());
            dateString = sdf.format(new Date(publishDateLongInMills));
        }
        return dateString;
    }

    /**
     * Holds the views of one row; fields for other layouts stay null, so they may only be touched
     * after checking the row's type.
     */
    public static class ViewHolder {
        private TextView original_comment, comment_date, vote_title, reply_name, reply_content;
        private HouseDraweeView avatar1, avatar2, avatar3, avatar4, avatar5, reply_pic;
        private RecyclerView comment_normal_gridview;
        private View divider;

    }

    /**
     * 全屏看图
     */
    private void seeFullPic(Context context, int pos, List<String> picList, boolean isPic) {
        // Opens the full-screen album at pos; the cast requires picList to be an ArrayList, or it
        // throws ClassCastException.
        Intent intent = new Intent(context, AlbumFullScreenActivity.class);
        intent.putExtra("pos", pos);
        intent.putStringArrayListExtra("piclist", (ArrayList<String>) picList);
        context.startActivity(intent);
    }

    private void setGridAdapter(RecyclerView comment_normal_gridview, final List<String> list) {
        // The grid adapter receives the list before the click listener is set; the listener keeps
        // the unfiltered list and converts it on each tap.
        CommentGridAdapter commentGridAdapter = new CommentGridAdapter(context);
        comment_normal_gridview.setAdapter(commentGridAdapter);
        commentGridAdapter.setData(list);
        commentGridAdapter.notifyDataSetChanged();
        //pic list click
        commentGridAdapter.setOnClickListener(new NormalRecyclerAdapter.OnClickListener() {
            @Override
            public void onClickListener(int position) {
                List<NewsLiveContent.PicBean> picBeanList = getFilterPicBeanList(list);
                // The viewer starts at the tapped cell's position, with the grid view passed
                // along.
                PhotoActivity.startActivityWithNoSeeOriginal(context, comment_normal_gridview, position, picBeanList);
            }
        });
    }


    /**
     * Non-empty URLs become PicBeans with the URL as small image, in order; null or empty input
     * gives an empty list.
     */
    private List<NewsLiveContent.PicBean> getFilterPicBeanList(List<String> picUrls) {
        List<NewsLiveContent.PicBean> imgList = new ArrayList<>();

        if (picUrls == null || picUrls.isEmpty()) {
            return imgList;
        }
        for (String url : picUrls) {
            if (!TextUtils.isEmpty(url)) {
                NewsLiveContent.PicBean picBean = new NewsLiveContent.PicBean();
                picBean.setSmallimg(url);
                imgList.add(picBean);
            }
        }
        return imgList;
    }

    @Override
    public int getViewTypeCount() {
        // Four types match the ids from getNewsType, and ListView requires every getItemViewType
        // result to be below this count.
        return 4;
    }
}
