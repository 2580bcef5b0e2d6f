/*
 * Shows live-room comments in a RecyclerView, optionally topped by a header holder that shows top
 * comments. Each row is filled in bindItemData with vote state, author, rich-text content,
 * relative time, avatar, a picture grid, replies and an action dialog on tap. Likes go through
 * commentPraise or commentPraiseCancel, which run a vote action off the main thread, update the
 * row and its item in place, then call the abstract onPraised or onCanceledPraise. The header
 * holder is kept only through a weak reference set in bindHeader, so the header methods do nothing
 * until a header has been bound. A non-empty pid replaces the comment id in rich text and replies,
 * so those actions target the parent comment.
 */
package com.jalrarix.library.ui.comment.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.text.ClipboardManager;
import android.text.Editable;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.core.inter.ConfirmDialogListener;
import com.jalrarix.core.util.ActivityUtil;
import com.jalrarix.library.R;
import com.jalrarix.library.application.HouseTinkerApplicationLike;
import com.jalrarix.library.event.OnCityChange;
import com.jalrarix.library.networkimage.HouseDraweeView;
import com.jalrarix.library.profile.CityManager;
import com.jalrarix.library.profile.UserProfile;
import com.jalrarix.library.tool.RichTextSpannableUtils;
import com.jalrarix.library.ui.adapter.CommonRecyclerAdapter;
import com.jalrarix.library.ui.bbs.emotion.BaseEmotionProvider;
import com.jalrarix.library.ui.comment.CommentEmotionProvider;
import com.jalrarix.library.ui.comment.NewsCommentHeader;
import com.jalrarix.library.ui.comment.NewsCommentHeaderProxy;
import com.jalrarix.library.ui.comment.activity.CommentShareDispatchActivity;
import com.jalrarix.library.ui.comment.activity.NewsCommentDetailActivity;
import com.jalrarix.library.ui.comment.task.GetNewsAndLpCommentReportAction;
import com.jalrarix.library.ui.comment.task.GetNewsAndLpCommentVoteAction;
import com.jalrarix.library.ui.comment.view.CommentListReplyView;
import com.jalrarix.library.ui.common.AlbumFullScreenActivity;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.RxAndroidUtils;
import com.jalrarix.library.ui.news.NewsUtils;
import com.jalrarix.library.ui.util.CustomDialogUtil;
import com.jalrarix.library.ui.views.BottomDialog;
import com.jalrarix.library.ui.views.weixinphotoview.PhotoActivity;
import com.jalrarix.library.utils.ARouterUtils;
import com.jalrarix.newhouse.model.News;
import com.jalrarix.newhouse.model.NewsComment;
import com.jalrarix.newhouse.model.NewsLiveContent;
import com.jalrarix.newhouse.model.VirtualCity;
import com.lanberen.nimlibrary.util.RxBus;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import rx.Observable;

/**
 * 直播间评论列表
 */
public abstract class LiveCommentAdapter extends CommonRecyclerAdapter<NewsComment, LiveCommentAdapter.ViewHolder> {

    //评论详情页 最新评论与最热评论
    public static final String COMMENT_TOP_DATA = "comment_top_data";
    //评论详情页 评论列表
    public static final String COMMENT_LIST_DATA = "comment_list_data";
    //评论列表页
    public static final String COMMENT_LIST = "comment_list";
    //评论详情页
    public static final String COMMENT_DETAIL = "comment_detail";
    //举报
    public static final int REQUEST_REPORT_LOGIN = 200;
    //删除
    public static final int REQUEST_DEL_COMMENT_LOGIN = 201;
    //评论点赞
    public static final int REQUEST_LP_COMMENT_LOGIN = 202;
    //评论点赞 "点评点赞"
    public static final int REQUEST_NEWS_COMMENT_ZAN_LOGIN = 203;
    //楼盘点赞
    public static final int REQUEST_LP_COMMENT_ZAN_LOGIN = 204;

    private LayoutInflater inflater;
    /**
     * Set in bindHeader; held weakly so the adapter does not keep a detached header alive.
     */
    private WeakReference<NewsCommentHeader> headerHolderRef;
    private Context context;
    /**
     * Top comments handed to the header on each bindHeader; rows come from the base adapter's
     * dataList instead.
     */
    private List<NewsComment> headerData;
    /**
     * Receives delete, reply and activity-start requests; every use checks for null first.
     */
    private NewsCommentHeaderProxy processor;
    private BaseEmotionProvider mEmotionProvider;
    /**
     * Together with dataType, picks row background and whether the jump-to-news button shows, once
     * per ViewHolder.
     */
    private String fromType = COMMENT_LIST;
    private int channel;
    private Animation animation;
    private Animation animation_good;
    /**
     * Becomes true after any successful like or unlike, so it reports that a vote changed, not the
     * current vote.
     */
    private boolean hasPraise;
    /**
     * These fields are overwritten on every like or unlike tap with the tapped row's id, views,
     * count and position.
     */
    private String commentId;
    private LinearLayout layoutLike;
    private TextView like;
    private ImageView imgLike;
    private TextView textView;
    /**
     * Count snapshot taken from the item when the vote starts; the success callback steps it by
     * one and writes it back.
     */
    private int currGoodNum;
    private int position;
    private String dataType = COMMENT_LIST_DATA;
    /**
     * Empty unless the full constructor is used; when set, rich text and replies carry this id in
     * place of the comment's own.
     */
    private String pid;

    /**
     * Delegates with no header and no paging.
     */
    public LiveCommentAdapter(Context context, String fromType, String dataType, NewsCommentHeaderProxy processor) {
        this(context, fromType, dataType, false, processor);
    }

    /**
     * Delegates with no header view; paging follows enableLoadMore.
     */
    public LiveCommentAdapter(Context context, String fromType, String dataType, boolean enableLoadMore, NewsCommentHeaderProxy processor) {
        this(context, fromType, dataType, false, enableLoadMore, processor);
    }

    /**
     * Delegates with an empty pid, which turns off the parent-id substitution in binding.
     */
    public LiveCommentAdapter(Context context, String fromType, String dataType, boolean hasHeaderView, boolean enableLoadMore, NewsCommentHeaderProxy processor) {
        this(context, fromType, dataType, hasHeaderView, enableLoadMore, "", processor);
    }

    /**
     * Main constructor; the others all end here.
     */
    public LiveCommentAdapter(Context context, String fromType, String dataType, boolean hasHeaderView, boolean enableLoadMore, String pid, NewsCommentHeaderProxy processor) {
        super(context);
        initEmotion(context);
        this.context = context;
        this.fromType = fromType;
        this.dataType = dataType;
        this.pid = pid;
        inflater = LayoutInflater.from(context);
        this.processor = processor;
        setHasHeaderView(hasHeaderView);
        // With paging on, pages hold 10 items and no load is triggered while the list is empty;
        // otherwise paging is off.
        if (enableLoadMore) {
            setPageSize(10);
            enableLoadMore(true);
            setLoadOnEmpty(false);
        } else {
            enableLoadMore(false);
        }
    }

    private void initEmotion(Context context) {
        // A new provider per adapter, used to turn emotion codes in content into images.
        mEmotionProvider = new CommentEmotionProvider();
        mEmotionProvider.init(context);
    }

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public void setHeaderData(List<NewsComment> data) {
        // Redraws only when the adapter already has items; with zero items the data waits for the
        // next header bind.
        this.headerData = data;
        if (getItemCount() != 0) {
            notifyDataSetChanged();
        }
    }

    /**
     * Drops the deleted comment, by id, from the top comments and from the list, then redraws.
     */
    public void removeTopComment(String commentId) {
        // A null id removes nothing and skips the redraw.
        if (commentId == null) {
            return;
        }
        if (headerData != null) {
            // Walks backwards so removing an element does not shift the next unchecked one; every
            // entry with a matching id goes, not just the first.
            for (int i = headerData.size() - 1; i >= 0; i--) {
                if (commentId.equals(headerData.get(i).getId())) {
                    headerData.remove(i);
                }
            }
        }
        if (dataList != null) {
            for (int i = dataList.size() - 1; i >= 0; i--) {
                if (commentId.equals(dataList.get(i).getId())) {
                    dataList.remove(i);
                }
            }
        }
        // Redraws even when nothing matched.
        notifyDataSetChanged();
    }

    @Override
    public CommonViewHolder createHeaderHolder(ViewGroup parent) {
        // The header is always given COMMENT_TOP_DATA as its data type, whatever this adapter's
        // dataType is; channel is read now, so setChannel must come before the header is created.
        View view = inflater.inflate(R.layout.news_comment_header, parent, false);
        CommonViewHolder holder = new NewsCommentHeader(view, channel, fromType, COMMENT_TOP_DATA, processor);
        return holder;
    }

    @Override
    public void bindHeader(CommonViewHolder holder) {
        NewsCommentHeader localHolder = (NewsCommentHeader) holder;
        // Refreshed on each bind, so the reference follows the holder the list currently uses.
        headerHolderRef = new WeakReference<>(localHolder);
        localHolder.setData(headerData);
    }

    @Override
    public void bindItemData(final ViewHolder holder, final int position) {
        final NewsComment comment = getItem(position);
        // Only the string "1" counts as voted; null or any other value binds as not voted.
        if ("1".equals(comment.getIsvote())) {
            holder.img_like.setSelected(true);
            holder.like.setSelected(true);
            // The tag 1 or 0 is what ClickListener reads to choose cancel or like, so it must be
            // reset on every bind of a recycled row.
            holder.layout_like.setTag(1);
        } else {
            holder.img_like.setSelected(false);
            holder.like.setSelected(false);
            holder.layout_like.setTag(0);
        }
        // An empty username shows a fixed placeholder name.
        holder.nameView.setText(TextUtils.isEmpty(comment.getUsername())
                ? "365网友" : comment.getUsername());

        if (!TextUtils.isEmpty(comment.getUsername())) {
            // The badge shows only when the trimmed name equals this exact string; empty names
            // always hide it.
            if ("365淘房".equals(comment.getUsername().trim())) {
                holder.iv_guanfang.setVisibility(View.VISIBLE);
            } else {
                holder.iv_guanfang.setVisibility(View.GONE);
            }
        } else {
            holder.iv_guanfang.setVisibility(View.GONE);
        }

        Editable editable;
        if (!TextUtils.isEmpty(pid)) {
            // A clone gets the parent id so spans built from it act on the parent, while the
            // listed item keeps its own id.
            NewsComment pidComment = comment.clone();
            pidComment.setId(pid);
            editable = RichTextSpannableUtils.convertExpressionStringToEditable(context, pidComment, processor, 1, comment.getContent(), mEmotionProvider);
        } else {
            editable = RichTextSpannableUtils.convertExpressionStringToEditable(context, comment, processor, 1, comment.getContent(), mEmotionProvider);
        }

        // Content that converts to nothing hides the view, so a recycled row does not show old
        // text.
        if (!TextUtils.isEmpty(editable)) {
            holder.contentView.setVisibility(View.VISIBLE);
            holder.contentView.setText(editable, TextView.BufferType.EDITABLE);
        } else {
            holder.contentView.setVisibility(View.GONE);
        }
        // Links need LinkMovementMethod, but the touch listener below returns true for every event
        // and so does its own span hit test and press feedback.
        holder.contentView.setMovementMethod(LinkMovementMethod.getInstance());
        holder.contentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                boolean isConsume = false;
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Mirrors a press on the whole row, since this view eats the touch before
                        // the row sees it.
                        holder.itemView.setPressed(true);
                        break;
                    case MotionEvent.ACTION_UP:
                        if (holder.itemView.isPressed()) {
                            holder.itemView.setPressed(false);
                        }

                        // Maps the touch point into text-layout space: subtract total padding, add
                        // scroll, then find line and character offset. For example a touch at x=50
                        // with left padding 16 and no scroll lands at layout x=34.
                        TextView widget = (TextView) v;
                        CharSequence text = widget.getText();
                        if (text instanceof SpannableStringBuilder) {
                            SpannableStringBuilder buffer = (SpannableStringBuilder) text;
                            int action = event.getAction();

                            if (action == MotionEvent.ACTION_UP
                                    || action == MotionEvent.ACTION_DOWN) {
                                int x = (int) event.getX();
                                int y = (int) event.getY();

                                x -= widget.getTotalPaddingLeft();
                                y -= widget.getTotalPaddingTop();

                                x += widget.getScrollX();
                                y += widget.getScrollY();

                                Layout layout = widget.getLayout();
                                int line = layout.getLineForVertical(y);
                                int off = layout.getOffsetForHorizontal(line, x);

                                ClickableSpan[] link = buffer.getSpans(off, off,
                                        ClickableSpan.class);
                                // The first clickable span at the offset gets the click; otherwise
                                // the row's click runs, so tapping plain text opens the action
                                // dialog. Text that is not a SpannableStringBuilder gets neither.
                                if (link.length != 0) {
                                    link[0].onClick(widget);
                                    isConsume = true;
                                }
                            }
                            if (!isConsume) {
                                if (holder.itemView != null) {
                                    holder.itemView.performClick();
                                }
                            }
                        }
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        holder.itemView.setPressed(false);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Keeps the row pressed only while the pointer stays inside the row's
                        // width and height, checked with this view's local coordinates.
                        float x1 = event.getX();
                        float y1 = event.getY();
                        boolean isInBackground = x1 > 0 && x1 < holder.itemView.getWidth() && y1 > 0 && y1 < holder.itemView.getHeight();
                        if (holder.itemView.isPressed() != isInBackground) {
                            holder.itemView.setPressed(isInBackground);
                        }
                        break;
                }
                return true;
            }
        });

        // add_time is in seconds, as buildNewsDate multiplies by 1000; zero or negative hides the
        // time and clears old text.
        if (comment.getAdd_time() > 0) {
            holder.timeView.setVisibility(View.VISIBLE);
            holder.timeView.setText(buildNewsDate(comment.getAdd_time()));
        } else {
            holder.timeView.setVisibility(View.GONE);
            holder.timeView.setText("");
        }


        // Placeholders are set before the URL; an empty URL is still passed so a recycled row
        // drops the previous avatar.
        holder.avatar.setErrorImageResId(R.drawable.img_mmbig);
        holder.avatar.setDefaultImageResId(R.drawable.img_mmbig);
        if (!TextUtils.isEmpty(comment.getAvatar())) {
            holder.avatar.setImageUrl(comment.getAvatar());
        } else {
            holder.avatar.setImageUrl("");
        }
        // Zero or fewer likes show empty text rather than "0".
        holder.like.setText(getLikeString(comment.getPraise_qty()));
        // A fresh listener per bind captures this row's views and position for the vote.
        ClickListener listener = new ClickListener(holder.layout_like, holder.like, holder.img_like, holder.textView, position);
        holder.layout_like.setOnClickListener(listener);

        // Hidden by default and shown only when picUrl yields pieces; a non-empty string always
        // splits into at least one, e.g. "a.jpg,b.jpg" gives two thumbnails.
        holder.newest_comment_normal_gridview.setVisibility(View.GONE);
        String picUrl = comment.getPicUrl();
        if (!TextUtils.isEmpty(picUrl)) {
            final String[] picUrls = TextUtils.split(picUrl, ",");
            if (picUrls != null && picUrls.length > 0) {
                holder.newest_comment_normal_gridview.setVisibility(View.VISIBLE);
                // Returns false so the grid still gets events for thumbnail taps; on release it
                // also runs the row's click.
                holder.newest_comment_normal_gridview.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        boolean isConsume = false;
                        switch (event.getAction()) {
                            case MotionEvent.ACTION_DOWN:
                                holder.itemView.setPressed(true);
                                break;
                            case MotionEvent.ACTION_UP:
                                if (holder.itemView.isPressed()) {
                                    holder.itemView.setPressed(false);
                                }

                                if (!isConsume) {
                                    if (holder.itemView != null) {
                                        holder.itemView.performClick();
                                    }
                                }
                                break;
                            case MotionEvent.ACTION_CANCEL:
                                holder.itemView.setPressed(false);
                                break;
                            case MotionEvent.ACTION_MOVE:
                                float x1 = event.getX();
                                float y1 = event.getY();
                                boolean isInBackground = x1 > 0 && x1 < holder.itemView.getWidth() && y1 > 0 && y1 < holder.itemView.getHeight();
                                if (holder.itemView.isPressed() != isInBackground) {
                                    holder.itemView.setPressed(isInBackground);
                                }
                                break;
                        }
                        return false;

                    }
                });
                // Copies the split array into a List for the grid adapter.
                List<String> list = new ArrayList<>();
                for (String url : picUrls) {
                    list.add(url);
                }
                setGridAdapter(holder.newest_comment_normal_gridview, list);

            }
        }
        // Replies are cloned and given the parent comment's id, so actions from the reply view
        // address the parent; null replies are dropped.
        List<NewsComment> list = new ArrayList<>();
        if (comment.getReplyList() != null && !comment.getReplyList().isEmpty()) {
            for (NewsComment c : comment.getReplyList()) {
                if (c != null) {
                    NewsComment newComment = c.clone();
                    newComment.setId(comment.getId());
                    list.add(newComment);
                }
            }
        }

        // Called even with an empty list so a recycled row clears earlier replies.
        holder.layout_comment_reply_list.setData(list, comment.getReplyTotal());

        holder.layout_comment_reply_list.setListener(new CommentListReplyView.OnClickReplyListener() {
            @Override
            public void onClickToCommentDetail() {
                NewsCommentDetailActivity.star(context, comment);
            }
        });
        holder.layout_comment_reply_list.setProxy(processor, 1);

        holder.btn_goto_newsdetail.setOnClickListener(v -> {
            final String city = comment.getCity();
            // No city on the comment means no navigation, only a toast.
            if (TextUtils.isEmpty(city)) {
                ToastUtils.showShort("未获取到城市信息");
                return;
            }
            // Asks to switch city only when the comment's city differs from the current one and
            // the main screen is in the foreground; otherwise opens the news at once.
            if (!CityManager.getInstance().getCityKey().equals(city)
                    && ActivityUtil.isAppOnForeground(context, ARouterUtils.getClassByPath("/main/main").getName())) {

                showChangeCityDialog(context, city, "内容所在城市：", comment);
            } else {
                intentToNews(comment, context);
            }
        });

        // The last data row hides its divider; getAdapterItemCount counts data rows, so a header
        // does not shift this check.
        if (position == getAdapterItemCount() - 1) {
            holder.divider.setVisibility(View.GONE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }

        holder.itemView.setOnClickListener(v -> {
            // Re-reads the item at click time and skips the dialog if the position is now out of
            // range.
            if (getAdapterItemCount() > 0 && position >= 0 && position < getAdapterItemCount()) {
                final NewsComment item = getItem(position);
                int isSelf = 0;
                // isSelf is 1 only when a logged-in user id equals the comment's uid; it is handed
                // to the dialog as the ownership flag.
                if (!TextUtils.isEmpty(UserProfile.instance().getUserId())
                        && UserProfile.instance().getUserId().equals(item.getUid())) {
                    isSelf = 1;
                }
                CustomDialogUtil.showCommentCenterDialog(context, isSelf,
                        new CustomDialogUtil.OnCommentCenterDialogListener() {
                            @Override
                            public void clickShare() {
                                AnalyticsAgent.onCustomClick(context.getClass().getName(), "Comment-Share", null, context.getClass().getName());
                                if (item == null) {
                                    ToastUtils.showShort("评论内容为空！");
                                } else {
                                    CommentShareDispatchActivity.starNews(context, item);
                                }
                            }

                            @Override
                            public void clickCopy() {
                                AnalyticsAgent.onCustomClick(context.getClass().getName(), "Comment-Copy", null, context.getClass().getName());
                                String content = item.getContent();
                                // Empty or null content is copied as an empty string, which
                                // copyToClipboard then trims.
                                if (TextUtils.isEmpty(content)) {
                                    content = "";
                                }
                                copyToClipboard(content);
                                ActivityUtil.showToast(context, R.string.text_code_has_copy_1);

                            }

                            @Override
                            public void clickReport() {
                                // Logged-out users go to login with REQUEST_REPORT_LOGIN as the
                                // flag instead of seeing the report dialog.
                                if (TextUtils.isEmpty(UserProfile.instance().getUserId())) {
                                    ARouter.getInstance()
                                            .build("/library/login")
                                            .withString("pageId", "LiveCommentAdapter")
                                            .withInt("flag", REQUEST_REPORT_LOGIN)
                                            .navigation();
                                } else {
                                    showReportBottomDialog(item);
                                }
                            }

                            @Override
                            public void clickDelete() {
                                if (processor != null) {
                                    // Deletion is left to the processor by id; removeTopComment is
                                    // the method that drops a comment from both lists.
                                    processor.delComment(item.getId());//del
                                }
                            }

                            @Override
                            public void clickHf() {
                                if (processor != null) {
                                    // Replies use the same pid substitution as the content,
                                    // through a clone so the item keeps its id.
                                    if (!TextUtils.isEmpty(pid)) {
                                        NewsComment comment = item.clone();
                                        comment.setId(pid);
                                        processor.showCommentView(comment, false);
                                    } else {
                                        processor.showCommentView(item, false);
                                    }
                                }
                            }

                            @Override
                            public void onDialogShown() {
                                // Disabling the row while the dialog shows stops repeat taps from
                                // stacking dialogs.
                                holder.itemView.setEnabled(false);
                            }

                            @Override
                            public void onDialogDismiss() {
                                holder.itemView.setEnabled(true);
                            }
                        });
            }
        });
    }

    private void intentToNews(NewsComment comment, Context context) {
        // A null comment or context opens nothing.
        if (comment == null || context == null) return;
        AnalyticsAgent.onCustomClick(context.getClass().getName(), "CommentDetail-Newsclick", null, context.getClass().getName());
        // Builds a minimal News from the comment's n_ fields; the title fills both title and main
        // title.
        News news = new News();
        news.setN_id(comment.getN_id());
        news.setN_type(comment.getN_type());
        news.setN_title(comment.getN_title());
        news.setN_main_title(comment.getN_title());
        news.setN_pic(comment.getN_pic());
        Intent intent = NewsUtils.getActivityIntent(context, news, channel);
        // NewsUtils may return no intent, in which case nothing starts.
        if (null != intent) {
            context.startActivity(intent);
        }
    }

    private void seeFullPic(Context context, int pos, List<String> piclist,
                            boolean isMine) {
        // Opens the full-screen album at pos with the URL list; the cast needs piclist to be an
        // ArrayList.
        Intent intent = new Intent(context, AlbumFullScreenActivity.class);
        intent.putExtra("pos", pos);
        intent.putStringArrayListExtra("piclist",
                (ArrayList<String>) piclist);
        context.startActivity(intent);
    }

    private void setGridAdapter(RecyclerView grid, List<String> piclist) {

        // A new grid adapter is made on every bind, so recycled rows never keep an earlier row's
        // pictures.
        CommentGridAdapter adapter = new CommentGridAdapter(context);

        grid.setAdapter(adapter);
        adapter.setData(piclist);
        adapter.notifyDataSetChanged();
        adapter.setOnClickListener(position -> {
            // Tapping a thumbnail converts the URLs to PicBeans and opens the photo viewer at that
            // position, with the grid as the anchor view.
            List<NewsLiveContent.PicBean> list = getFilterPicBeanList(piclist);
            PhotoActivity.startActivityWithNoSeeOriginal(this.context, grid, position, list);
        });
    }

    private List<NewsLiveContent.PicBean> getFilterPicBeanList(List<String> piclist) {
        List<NewsLiveContent.PicBean> picBeanList = new ArrayList<>();
        // Empty URLs are skipped; null or empty input gives an empty list, never null.
        if (piclist != null && !piclist.isEmpty()) {
            for (String s : piclist) {
                if (!TextUtils.isEmpty(s)) {
                    NewsLiveContent.PicBean picBean = new NewsLiveContent.PicBean();
                    picBean.setSmallimg(s);
                    picBeanList.add(picBean);

                }
            }
            return picBeanList;
        } else {
            return picBeanList;
        }
    }

    /**
     * 设置评论数
     */
    public void setCommentCount(TextView tv, int comment_qty) {
        // Zero or negative shows "0"; exact thousands drop the decimal, e.g. 2000 gives "2k";
        // others keep one decimal, e.g. 1500 gives "1.5k" and 12340 gives "12.3k"; under 1000
        // shows the plain number.
        if (comment_qty <= 0) {
            tv.setText("0");
        } else if (comment_qty >= 1000) {
            if (comment_qty % 1000 == 0) {
                tv.setText(comment_qty / 1000 + "k");
            } else {
                tv.setText(new DecimalFormat("#.0").format(comment_qty / 1000d) + "k");
            }
        } else {
            tv.setText(comment_qty + "");
        }
    }

    @Override
    public CommonViewHolder onCreateViewHolder(ViewGroup parent) {
        // The ViewHolder constructor sets background and button visibility from fromType and
        // dataType at inflate time.
        View view = inflater.inflate(R.layout.live_new_comment_item_layout, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    /**
     * This and the other header methods below do nothing until bindHeader has run, or once the
     * header holder has been collected.
     */
    public void setHeaderViewGone() {
        if (headerHolderRef != null) {
            NewsCommentHeader holder = headerHolderRef.get();
            if (holder != null) {
                holder.setHeaderViewGone();
            }
        }
    }

    public void setHeaderViewVisible() {

        if (headerHolderRef != null) {
            NewsCommentHeader holder = headerHolderRef.get();
            if (holder != null) {
                holder.setHeaderViewVisible();
            }
        }
    }

    public void setNoDataViewVisible() {
        if (headerHolderRef != null) {
            NewsCommentHeader holder = headerHolderRef.get();
            if (holder != null) {
                holder.setNoDataViewVisible();
            }
        }
    }

    public void setNoDataViewGone() {
        if (headerHolderRef != null) {
            NewsCommentHeader holder = headerHolderRef.get();
            if (holder != null) {
                holder.setNoDataViewGone();
            }
        }
    }

    public void setNewestLayoutGone() {
        if (headerHolderRef != null) {
            NewsCommentHeader holder = headerHolderRef.get();
            if (holder != null) {
                holder.setNewestLayoutGone();
            }
        }
    }


    /**
     * Starts go through the processor so the result comes back to it; with no processor nothing
     * starts.
     */
    private void startActivityForResult(Intent intent, int requestCode) {
        if (processor == null) {
            return;
        }
        processor.startActivitFromHeader(intent, requestCode);
    }


    //评论点赞
    private void commentPraise(Context context, LinearLayout layoutLike, TextView like, ImageView imgLike, TextView textView, int position) {
        // Records the tapped row in the shared fields; on success the count rises by one, e.g. 4
        // to 5, and the item is marked voted with tag 1 so the next tap cancels.
        commentId = getItem(position).getId();
        this.layoutLike = layoutLike;
        this.like = like;
        this.imgLike = imgLike;
        this.textView = textView;
        currGoodNum = getItem(position).getPraise_qty();
        this.position = position;

        // The same vote action type serves both like and cancel, called with the same arguments;
        // the callback runs once the action finishes.
        GetNewsAndLpCommentVoteAction action = new GetNewsAndLpCommentVoteAction(context, commentId, root -> {
            if (root != null) {
                if (root.getResult() == 1) {
                    // The scale animation plays on the icon while the hint text fades in, and a
                    // Handler hides the hint after 1000 ms.
                    animation = AnimationUtils.loadAnimation(context, R.anim.nn);
                    animation_good = AnimationUtils.loadAnimation(context, R.anim.good_scale);
                    like.setText(getLikeString(++currGoodNum));
                    getItem(position).setPraise_qty(currGoodNum);
                    getItem(position).setIsvote("1");
                    like.setSelected(true);
                    imgLike.setSelected(true);
                    layoutLike.setTag(1);
                    imgLike.startAnimation(animation_good);
                    onPraised();
                    hasPraise = true;

                    textView.setVisibility(View.VISIBLE);
                    textView.startAnimation(animation);
                    //一秒后隐藏点赞提示
                    Handler handler = new Handler();
                    Runnable runnable = new Runnable() {
                        @Override
                        public void run() {
                            textView.setVisibility(View.GONE);
                        }
                    };
                    handler.postDelayed(runnable, 1000);
                } else {
                    // On failure the server message is shown when present, otherwise a fixed
                    // failure text.
                    if (!TextUtils.isEmpty(root.getMsg())) {
                        showToast(root.getMsg());
                    } else {
                        if (root.getResult() == 1) {
                            showToast("点赞成功");
                        } else {
                            showToast("点赞失败");
                        }
                    }
                }
            } else {
                ActivityUtil.showToast(context, "点赞失败");
            }
        });

        // Runs the action off the main thread behind a progress dialog; context must be an
        // Activity for the cast.
        Observable.unsafeCreate(action).compose(RxAndroidUtils.asyncAndDialog((Activity) context, "正在点赞...")).subscribe(action);
    }

    //评论点赞取消
    private void commentPraiseCancel(Context context, LinearLayout layoutLike, TextView like, ImageView imgLike, int position) {
        // Mirrors commentPraise; on success the count drops by one, e.g. 5 to 4, vote becomes "0"
        // and tag 0 so the next tap likes again.
        commentId = getItem(position).getId();
        this.layoutLike = layoutLike;
        this.like = like;
        this.imgLike = imgLike;
        currGoodNum = getItem(position).getPraise_qty();
        this.position = position;

        GetNewsAndLpCommentVoteAction action = new GetNewsAndLpCommentVoteAction(context, commentId,
                root -> {
                    if (root != null) {
                        if (root.getResult() == 1) {
                            like.setText(getLikeString(--currGoodNum));
                            getItem(position).setPraise_qty(currGoodNum);
                            getItem(position).setIsvote("0");
                            like.setSelected(false);
                            imgLike.setSelected(false);
                            layoutLike.setTag(0);

                            onCanceledPraise();
                            // Set true here as well, so HasPraise reports any change of vote.
                            hasPraise = true;
                        } else {
                            if (!TextUtils.isEmpty(root.getMsg())) {
                                showToast(root.getMsg());
                            } else {
                                if (root.getResult() == 1) {
                                    showToast("取消点赞成功");
                                } else {
                                    showToast("取消点赞失败");
                                }
                            }
                        }
                    } else {
                        ActivityUtil.showToast(context, "取消点赞失败");
                    }
                });

        // Same async-with-dialog path as the like request.
        Observable.unsafeCreate(action).compose(RxAndroidUtils.asyncAndDialog((Activity) context, "正在取消点赞...")).subscribe(action);
    }

    /**
     * Holds one row's views and the position it was bound at, so a tap votes on that row.
     */
    private class ClickListener implements View.OnClickListener {
        private LinearLayout layoutLike;
        private TextView like;
        private ImageView imgLike;
        private TextView textView;
        private int pos;

        public ClickListener(LinearLayout layoutLike, TextView like, ImageView imgLike, TextView textView, int pos) {
            this.layoutLike = layoutLike;
            this.like = like;
            this.imgLike = imgLike;
            this.textView = textView;
            this.pos = pos;
        }

        @Override
        public void onClick(View v) {
            // Logged-out users go to login with REQUEST_NEWS_COMMENT_ZAN_LOGIN as the flag; no
            // vote is sent.
            if (TextUtils.isEmpty(UserProfile.instance().getUserId())) {
                ARouter.getInstance()
                        .build("/library/login")
                        .withString("pageId", "LiveCommentAdapter")
                        .withString("intent_login_from_scene", "newHouseNewsDetailCommentAgree")
                        .withInt("flag", REQUEST_NEWS_COMMENT_ZAN_LOGIN)
                        .navigation();
            } else {
                // The tag is set on every bind to 1 or 0, so it is present here; 1 cancels,
                // anything else likes.
                int tag = (Integer) v.getTag();
                if (tag == 1) {
                    commentPraiseCancel(context, layoutLike, like, imgLike, pos);
                } else {
                    commentPraise(context, layoutLike, like, imgLike, textView, pos);
                }
            }
        }
    }

    /**
     * 点赞
     */
    public abstract void onPraised();

    /**
     * 取消点赞
     */
    public abstract void onCanceledPraise();

    /**
     * One toast at a time: showToast cancels the previous one so messages replace rather than
     * queue.
     */
    private Toast toast;

    private void showToast(String string) {
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(context, string, Toast.LENGTH_SHORT);
        toast.show();
    }

    /**
     * Takes seconds since the epoch. Under a minute, including future times, gives "1分钟前"; 90 s
     * gives 90000/60000 = 1 minute; 2.5 h gives 2 hours; under a year gives month and day; older
     * adds the year.
     */
    public static String buildNewsDate(long date) {
        long curTime = System.currentTimeMillis();
        long addTime = date * 1000;
        long distance = curTime - addTime;//时间间隔

        if (distance < 60 * 1000) {
            return "1分钟前";
        }
        if (distance < 60 * 60 * 1000) {
            return distance / 60000 + "分钟前";
        }

        if (distance < 24 * 60 * 60 * 1000) {
            return distance / 3600000 + "小时前";
        }

        // The L suffix is needed: 365 days in ms is 31,536,000,000, past the int range, so int
        // arithmetic would overflow.
        if (distance < 365 * 24 * 60 * 60 * 1000L) {
            SimpleDateFormat dateFormat = new SimpleDateFormat("MM月dd日", Locale.getDefault());
            return dateFormat.format(new Date(addTime));
        }

        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日", Locale.getDefault());
        return dateFormat.format(new Date(addTime));

    }

    /**
     * Looks up views once; the picture grid gets three columns with nested scrolling off so it
     * lays out inside the row.
     */
    public class ViewHolder extends CommonViewHolder {
        TextView nameView;
        ImageView iv_guanfang;
        TextView contentView;
        TextView timeView;
        HouseDraweeView avatar;
        LinearLayout layout_like;
        ImageView img_like;
        TextView like;
        RecyclerView newest_comment_normal_gridview;
        CommentListReplyView layout_comment_reply_list;
        Button btn_goto_newsdetail;
        View divider;
        private TextView textView;

        public ViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.name);
            iv_guanfang = itemView.findViewById(R.id.iv_guanfang);
            contentView = itemView.findViewById(R.id.content);
            timeView = itemView.findViewById(R.id.time);
            avatar = itemView.findViewById(R.id.avatar);
            layout_like = itemView.findViewById(R.id.layout_like);
            img_like = itemView.findViewById(R.id.img_like);
            like = itemView.findViewById(R.id.like);
            newest_comment_normal_gridview = itemView.findViewById(R.id.newest_comment_normal_gridview);
            newest_comment_normal_gridview.setLayoutManager(new GridLayoutManager(context, 3));
            newest_comment_normal_gridview.setNestedScrollingEnabled(false);
            layout_comment_reply_list = itemView.findViewById(R.id.layout_comment_reply_list);
            btn_goto_newsdetail = itemView.findViewById(R.id.btn_goto_newsdetail);
            divider = itemView.findViewById(R.id.divider);
            textView = itemView.findViewById(R.id.tv_one);

            // Only detail-page rows built for top data show the jump-to-news button and the white
            // background; detail list rows get the other background.
            if (COMMENT_DETAIL.equals(fromType)) {
                if (COMMENT_TOP_DATA.equals(dataType)) {
                    btn_goto_newsdetail.setVisibility(View.VISIBLE);
                    btn_goto_newsdetail.setText(R.string.text_comment_news_content);
                    itemView.setBackground(context.getResources().getDrawable(R.drawable.selector_comment_item_bg_eeeeee_white));
                } else {
                    btn_goto_newsdetail.setVisibility(View.GONE);
                    itemView.setBackground(context.getResources().getDrawable(R.drawable.selector_comment_item_bg_eeeeee_f9f9f9));
                }
            } else {
                btn_goto_newsdetail.setVisibility(View.GONE);
                itemView.setBackground(context.getResources().getDrawable(R.drawable.selector_comment_item_bg_eeeeee_white));
            }
        }


    }

    /**
     * Exposes hasPraise, which any successful like or unlike sets.
     */
    public boolean HasPraise() {
        return hasPraise;
    }

    /**
     * False when no header has been bound or its holder has been collected.
     */
    public boolean hasHeaderRecyclerViewPraise() {
        boolean b = false;
        if (headerHolderRef != null) {
            NewsCommentHeader holder = headerHolderRef.get();
            if (holder != null) {
                b = holder.HasPraise();
            }
        }
        return b;
    }

    private String getLikeString(int likeQty) {
        // Zero or negative counts give empty text, so the like label shows nothing.
        if (likeQty <= 0) {
            return "";
        }
        return String.valueOf(likeQty);
    }

    protected void copyToClipboard(String content) {
        // Uses the legacy android.text.ClipboardManager through the application context; text is
        // trimmed before it is stored.
        ClipboardManager cm = (ClipboardManager) context
                .getApplicationContext().getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setText(content.trim());

    }

    /**
     * Shows a bottom sheet of report reasons; the reason code sent is position + 1, so the first
     * entry sends "1" and the seventh "7".
     */
    final void showReportBottomDialog(NewsComment comment) {
        //展示弹出的举报框
        final BottomDialog dialog = new BottomDialog(context);
        View view = LayoutInflater.from(context).inflate(
                R.layout.report_popupwindow, null);
        view.setBackgroundColor(context.getResources().getColor(R.color.white));
        dialog.setContentView(view);
        ListView lv = (ListView) dialog.findViewById(R.id.list);
        TextView tvCancel = (TextView) dialog.findViewById(R.id.text);
        tvCancel.setOnClickListener(v -> {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }


        });
        tvCancel.setText("取消");
        String[] name = new String[]{"广告", "嘲讽或不友善内容", "侮辱或谩骂骚扰", "色情低俗信息", "反动信息", "欺诈或恶意营销", "其他"};

        lv.setAdapter(new MyAdapter(name));
        lv.setOnItemClickListener((parent, v, position, id) -> {
            String commentId = comment.getId();
            // The report runs off the main thread with an empty result callback, and the dialog
            // closes at once without waiting for it.
            GetNewsAndLpCommentReportAction action = new GetNewsAndLpCommentReportAction(context, commentId, (position + 1) + "", root -> {
            });
            Observable.unsafeCreate(action).compose(RxAndroidUtils.async()).subscribe(action);
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }

        });
        dialog.show();
    }

    /**
     * Lists the reason strings, reusing convertView with its holder stored in the view tag.
     */
    class MyAdapter extends BaseAdapter {
        private String[] name = null;

        public MyAdapter(String[] name) {
            this.name = name;
        }

        @Override
        public int getCount() {
            return name.length;
        }

        @Override
        public Object getItem(int position) {
            return name[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ReportViewHolder holder;
            if (convertView == null) {
                convertView = inflater
                        .inflate(R.layout.report_popupwindow_list_item, null);
                holder = new ReportViewHolder();
                holder.text = (TextView) convertView.findViewById(R.id.text);
                convertView.setTag(holder);
            } else {
                holder = (ReportViewHolder) convertView.getTag();
            }
            if (holder.text != null && name != null) {
                holder.text.setText(name[position]);
            }
            return convertView;
        }
    }

    private static class ReportViewHolder {
        TextView text;

    }

    private void showChangeCityDialog(Context context, final String cityKey, String text, NewsComment newsComment) {
        // Checks the city exists before asking; an unknown key only shows a toast.
        VirtualCity city = CityManager.getInstance().getCityByKey(cityKey);

        if (city == null) {
            ToastUtils.showShort("内容所在城市不存在");
            return;
        }
        CustomDialogUtil.showCustomerDialog(context, text + CityManager.getInstance().getCityByKey(cityKey).getCity_name() + "，是否切换？", context.getResources().getString(R.string.dialog_button_ok), context.getResources().getString(R.string.dialog_button_cancel), new ConfirmDialogListener() {
            @Override
            public void onPositive(DialogInterface dialog) {
                // On confirm everything is checked again: empty key, manager init, already current
                // city, or any exception all end without switching.
                if (TextUtils.isEmpty(cityKey)) return;
                try {
                    CityManager.initializeInstance(context);
                    if (cityKey.equals(CityManager.getInstance().getCityKey())) {
                        return;
                    }
                } catch (Exception e) {
                    return;
                }

                VirtualCity city = CityManager.getInstance().getCityByKey(cityKey);
                if (city == null) return;

                // Switches by the city's pinyin, then posts OnCityChange so listeners refresh,
                // sets the full-screen ad flag and opens the news.
                CityManager.getInstance().setCity(city.getCity_py());

                // 通知城市发生变化
                RxBus.getDefault().post(new OnCityChange());
                // 开启全屏广告
                HouseTinkerApplicationLike.SHOW_FULL_SCREEN_AD = true;
                intentToNews(newsComment, context);


            }

            // Declining leaves the city unchanged and opens nothing.
            @Override
            public void onNegative(DialogInterface dialog) {

            }
        });
    }
}
