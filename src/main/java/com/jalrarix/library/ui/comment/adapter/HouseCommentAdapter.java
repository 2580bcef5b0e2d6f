/*
 * Binds house comment items into a RecyclerView list, with an optional header holder that gets
 * score and hot-comment data. The constructors fix the paging mode and each row's look. The header
 * setters store their data and refresh the list. bindHeader hands that data to the header and
 * keeps a weak reference, so later visibility and praise queries can reach it. bindItemData fills
 * each row and wires its touch, picture, reply, city and dialog actions. The like button toggles a
 * server vote through commentPraise or commentPraiseCancel, which update the item and then call
 * the abstract onPraised or onCanceledPraise hooks.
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
import android.widget.RatingBar;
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
import com.jalrarix.library.event.OnCityChange;
import com.jalrarix.library.networkimage.HouseDraweeView;
import com.jalrarix.library.profile.CityManager;
import com.jalrarix.library.profile.UserProfile;
import com.jalrarix.library.tool.RichTextSpannableUtils;
import com.jalrarix.library.ui.adapter.CommonRecyclerAdapter;
import com.jalrarix.library.ui.bbs.emotion.BaseEmotionProvider;
import com.jalrarix.library.ui.comment.CommentEmotionProvider;
import com.jalrarix.library.ui.comment.HouseCommentHeader;
import com.jalrarix.library.ui.comment.NewsCommentHeaderProxy;
import com.jalrarix.library.ui.comment.activity.CommentShareDispatchActivity;
import com.jalrarix.library.ui.comment.task.GetNewsAndLpCommentReportAction;
import com.jalrarix.library.ui.comment.task.GetNewsAndLpCommentVoteAction;
import com.jalrarix.library.ui.comment.tools.ConvertUtils;
import com.jalrarix.library.ui.comment.view.CommentListReplyView;
import com.jalrarix.library.ui.common.AlbumFullScreenActivity;
import com.jalrarix.library.ui.newhome.HouseCommentDetailActivity;
import com.jalrarix.library.ui.newhome.NewHouseRefectorActivity;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.RxAndroidUtils;
import com.jalrarix.library.ui.util.CustomDialogUtil;
import com.jalrarix.library.ui.views.BottomDialog;
import com.jalrarix.library.ui.views.weixinphotoview.PhotoActivity;
import com.jalrarix.library.utils.ARouterUtils;
import com.jalrarix.newhouse.model.HouseComment;
import com.jalrarix.newhouse.model.HouseCommentItem;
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
 * 楼盘新闻--评论适配器
 */

public abstract class HouseCommentAdapter extends CommonRecyclerAdapter<HouseCommentItem, HouseCommentAdapter.ViewHolder> {
    /**
     * These values are passed as fromType and dataType. The ViewHolder only checks COMMENT_DETAIL
     * combined with COMMENT_TOP_DATA; every other pairing falls into its default branches.
     */
    public static final String COMMENT_LIST = "comment_list";
    public static final String COMMENT_TOP_DATA = "comment_top_data";
    public static final String COMMENT_LIST_DATA = "comment_list_data";
    public static final String COMMENT_DETAIL = "comment_detail";
    /**
     * Created once in the constructor and reused for every row's rich-text conversion, so emoticon
     * resources are loaded a single time.
     */
    private BaseEmotionProvider mEmotionProvider;
    /**
     * Shared with the header, the reply views and the rich-text spans. Delete, reply and
     * startActivityForResult all check it for null before use.
     */
    private final NewsCommentHeaderProxy processor;
    /**
     * Becomes true after any vote result of 1, whether praising or cancelling, and is never reset
     * here. Callers read it through HasPraise.
     */
    private boolean hasPraise;
    /**
     * When non-empty, this id replaces the id on each row's converted comment and on the cloned
     * item used for replies.
     */
    private String pid;
    private List<HouseCommentItem> headerData;
    /**
     * Score and hot-comment data are kept here until bindHeader copies them into the header
     * holder, so they survive header rebinding.
     */
    private HouseComment lpScoreData;
    private String lpScoreDataType;
    private List<HouseCommentItem> lpHotCommentData;
    private String lpHotCommentDataType;
    private Context context;
    private LayoutInflater inflater;
    private String fromType = COMMENT_LIST;
    private String dataType = COMMENT_LIST_DATA;
    private String deviceId;
    /**
     * The last toast shown, kept so showToast can cancel it before showing a new one.
     */
    private Toast toast;
    /**
     * Both animations are reloaded on every successful praise, just before they are played.
     */
    private Animation animation;
    private Animation animation_good;
    /**
     * Holds only a weak reference, so the adapter does not keep a recycled header alive. Every
     * header helper method silently does nothing once the reference is gone.
     */
    private WeakReference<HouseCommentHeader> headerHolderRef;


    /**
     * Constructor chain. This form passes false for isHeadCard. The next one passes false for
     * hasHeaderView, and the one after passes an empty pid.
     */
    public HouseCommentAdapter(final Context context, String deviceId, String fromType, String dataType, NewsCommentHeaderProxy proxy) {
        this(context, deviceId, fromType, dataType, false, proxy);
    }

    public HouseCommentAdapter(final Context context, String deviceId, String fromType, String dataType,
                               boolean isHeadCard, NewsCommentHeaderProxy proxy) {
        this(context, deviceId, fromType, dataType, false, isHeadCard, proxy);
    }

    public HouseCommentAdapter(final Context context, String deviceId, String fromType, String dataType, boolean hasHeaderView,
                               boolean isHeadCard, NewsCommentHeaderProxy proxy) {
        this(context, deviceId, fromType, dataType, hasHeaderView, isHeadCard, "", proxy);
    }

    public HouseCommentAdapter(final Context context, String deviceId, String fromType, String dataType, boolean hasHeaderView, boolean isHeadCard,
                               String pid, NewsCommentHeaderProxy proxy) {
        super(context);
        // Only the parameter is needed here, so the emotion provider is ready before any bind,
        // even though the fields are assigned afterwards.
        initEmotion(context);
        this.context = context;
        this.deviceId = deviceId;
        this.fromType = fromType;
        this.dataType = dataType;
        this.pid = pid;
        inflater = LayoutInflater.from(context);
        this.processor = proxy;
        setHasHeaderView(hasHeaderView);
        // Head-card lists page in groups of 10 and do not trigger loading when empty. All other
        // lists have load-more switched off.
        if (isHeadCard) {
            setPageSize(10);
            enableLoadMore(true);
            setLoadOnEmpty(false);
        } else {
            enableLoadMore(false);
        }
    }

    /**
     * Refreshes only when the adapter already reports items. When the count is zero, the data just
     * waits for the first bindHeader.
     */
    public void setLpScoreHeaderData(HouseComment lpScoreData, String lpScoreDataType) {
        this.lpScoreData = lpScoreData;
        this.lpScoreDataType = lpScoreDataType;
        if (getItemCount() != 0) {
            notifyDataSetChanged();
        }
    }

    public void setLpHotCommentHeaderData(List<HouseCommentItem> lpHotCommentData, String lpHotCommentDataType) {
        this.lpHotCommentData = lpHotCommentData;
        this.lpHotCommentDataType = lpHotCommentDataType;
        if (getItemCount() != 0) {
            notifyDataSetChanged();
        }
    }

    private void initEmotion(Context context) {
        mEmotionProvider = new CommentEmotionProvider();
        mEmotionProvider.init(context);
    }

    public void setHeaderData(List<HouseCommentItem> headerData) {
        this.headerData = headerData;
        if (getItemCount() != 0) {
            notifyDataSetChanged();
        }
    }

    @Override
    public CommonViewHolder createHeaderHolder(ViewGroup parent) {
        View v = inflater.inflate(R.layout.news_comment_header, parent, false);
        // The header always receives COMMENT_TOP_DATA as its data type, whatever dataType this
        // adapter was given.
        return new HouseCommentHeader(v, fromType, HouseCommentAdapter.COMMENT_TOP_DATA, processor);
    }

    @Override
    public void bindHeader(CommonViewHolder viewHolder) {
        HouseCommentHeader holder = (HouseCommentHeader) viewHolder;
        // Refreshed on every bind so the helper methods below always target the holder that is
        // currently attached.
        headerHolderRef = new WeakReference<>(holder);
        holder.setLpScoreData(lpScoreData, lpScoreDataType);
        holder.setLpHotCommentData(lpHotCommentData, lpHotCommentDataType);
    }

    @Override
    public void bindItemData(ViewHolder holder, final int position) {
        final HouseCommentItem item = getItem(position);

        // The tag stores the vote state as an int (1 = voted, 0 = not voted). ClickListener reads
        // it to choose between cancelling and praising, so both branches must set it.
        if ("1".equals(item.getIsvote())) {
            holder.img_like.setSelected(true);
            holder.like.setSelected(true);
            holder.layout_like.setTag(1);
        } else {
            holder.img_like.setSelected(false);
            holder.like.setSelected(false);
            holder.layout_like.setTag(0);
        }
        holder.avatar.setErrorImageResId(R.drawable.img_mmbig);
        holder.avatar.setDefaultImageResId(R.drawable.img_mmbig);
        // Anonymous rows clear the avatar and show a fixed name. Otherwise the name falls back
        // from critic name to phone number to a fixed default.
        if ("1".equals(item.getIsAnonymous())) {
            holder.avatar.setImageUrl("");
            holder.nameView.setText("淘房网友");
        } else {
            holder.avatar.setImageUrl(item.getUserPhoto());
            String name = TextUtils.isEmpty(item.getCriticName()) ? (TextUtils.isEmpty(item.getCriticPhone()) ? "365网友" : item.getCriticPhone()) : item.getCriticName();
            holder.nameView.setText(name);
        }

        // The badge visibility is set in every branch because holders are recycled. It shows only
        // when the trimmed critic name equals one fixed string.
        if (!TextUtils.isEmpty(item.getCriticName())) {
            if ("365淘房".equals(item.getCriticName().trim())) {
                holder.iv_guanfang.setVisibility(View.VISIBLE);
            } else {
                holder.iv_guanfang.setVisibility(View.GONE);
            }
        } else {
            holder.iv_guanfang.setVisibility(View.GONE);
        }

        // The converted comment gives the clickable spans their target. When pid is set, it
        // overrides the id so span actions refer to pid.
        NewsComment newsComment = ConvertUtils.convertHouseCommentItemToNewsComment(item);
        if (!TextUtils.isEmpty(pid)) {
            newsComment.setId(pid);
        }
        Editable content = RichTextSpannableUtils.convertExpressionStringToEditable(context, newsComment, processor,
                2, item.getCriticContent(), mEmotionProvider);
        // Empty converted content hides the text view, so a row with pictures only shows no blank
        // line.
        if (!TextUtils.isEmpty(content)) {
            holder.contentView.setVisibility(View.VISIBLE);
            holder.contentView.setText(content, TextView.BufferType.EDITABLE);
        } else {
            holder.contentView.setVisibility(View.GONE);
        }
        // The movement method is installed, but the touch listener below consumes every event.
        // Link taps are therefore resolved by hand inside that listener.
        holder.contentView.setMovementMethod(LinkMovementMethod.getInstance());
        holder.contentView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Pressing the whole row on DOWN lets the row's background selector show
                        // feedback while the finger is on the text.
                        holder.itemView.setPressed(true);
                        break;
                    case MotionEvent.ACTION_UP:

                        if (holder.itemView.isPressed()) {
                            holder.itemView.setPressed(false);
                        }
                        // Maps the touch to a character offset: subtract the padding, add the
                        // scroll, then find the line and its offset. For example, x = 120 with
                        // left padding 16 and no scroll gives x = 104. Only a
                        // SpannableStringBuilder is checked for spans.
                        TextView textView = (TextView) v;
                        CharSequence text = textView.getText();
                        if (text instanceof SpannableStringBuilder) {
                            int action = event.getAction();
                            if (action == MotionEvent.ACTION_UP) {
                                int x = (int) event.getX();
                                int y = (int) event.getY();
                                x -= textView.getTotalPaddingLeft();
                                y -= textView.getTotalPaddingTop();

                                x += textView.getScrollX();
                                y += textView.getScrollY();

                                Layout layout = textView.getLayout();
                                int line = layout.getLineForVertical(y);
                                int off = layout.getOffsetForHorizontal(line, x);

                                ClickableSpan[] link = ((SpannableStringBuilder) text).getSpans(off, off, ClickableSpan.class);
                                // The first span at the offset receives the click. With no span
                                // there, the tap counts as a row click and opens the row dialog.
                                if (link.length != 0) {
                                    link[0].onClick(textView);
                                } else {
                                    if (holder.itemView != null) {
                                        holder.itemView.performClick();
                                    }
                                }
                            }
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        float x = event.getX();
                        float y = event.getY();
                        // The coordinates are relative to the text view but are compared against
                        // the row's size. Dragging out of that box clears the pressed state, and
                        // dragging back restores it.
                        boolean isInBounds = x > 0 && x < holder.itemView.getWidth() && y > 0 && y < holder.itemView.getHeight();
                        if (holder.itemView.isPressed() != isInBounds) {
                            holder.itemView.setPressed(isInBounds);
                        }
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        holder.itemView.setPressed(false);
                        break;
                    default:
                        break;
                }
                // Returning true keeps the text view from handling the touch itself, which is why
                // link and row clicks are dispatched manually above.
                return true;
            }
        });
        // add_time is in seconds. Zero or negative values hide the time and clear any text left by
        // a recycled row.
        if (item.getAdd_time() > 0) {
            holder.timeView.setVisibility(View.VISIBLE);
            holder.timeView.setText(buildNewsDate(item.getAdd_time()));
        } else {
            holder.timeView.setVisibility(View.GONE);
            holder.timeView.setText("");
        }
        holder.like.setText(getLikeString(item.getPraiseAmount()));
        // The listener captures this holder's views and the position at bind time.
        holder.layout_like.setOnClickListener(new ClickListener(holder.layout_like, holder.like, holder.img_like, holder.textView, position));

        try {
            // An unreadable score only logs the exception, so the bar keeps whatever rating the
            // recycled holder last showed.
            holder.room_ratingbar.setRating(Float.parseFloat(item.getAverageScore()));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        // Hidden first so that a recycled row without pictures never shows the previous row's
        // grid.
        holder.newest_comment_normal_gridview.setVisibility(View.GONE);
        String criticPictures = item.getCriticPictures();
        if (!TextUtils.isEmpty(criticPictures)) {
            // Comma-separated URLs, so "a.jpg,b.jpg" gives two entries. Empty pieces stay in the
            // grid list but are dropped when the photo viewer list is built.
            String[] split = TextUtils.split(criticPictures, ",");
            if (split != null && split.length > 0) {
                holder.newest_comment_normal_gridview.setVisibility(View.VISIBLE);
                // Gives the same pressed feedback and row click as the text view. Returning false
                // still lets the grid's children receive the touch for picture taps.
                holder.newest_comment_normal_gridview.setOnTouchListener(new View.OnTouchListener() {

                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        switch (event.getAction()) {
                            case MotionEvent.ACTION_DOWN:
                                holder.itemView.setPressed(true);
                                break;
                            case MotionEvent.ACTION_MOVE:
                                float x = event.getX();
                                float y = event.getY();
                                boolean isInBounds = x > 0 && x < holder.itemView.getWidth() && y > 0 && y < holder.itemView.getHeight();
                                if (holder.itemView.isPressed() != isInBounds) {
                                    holder.itemView.setPressed(isInBounds);
                                }
                                break;
                            case MotionEvent.ACTION_CANCEL:
                                holder.itemView.setPressed(false);
                                break;
                            case MotionEvent.ACTION_UP:

                                if (holder.itemView.isPressed()) {
                                    holder.itemView.setPressed(false);
                                }

                                if (holder.itemView != null) {
                                    holder.itemView.performClick();
                                }
                                break;
                            default:
                                break;
                        }
                        return false;
                    }
                });
                List<String> list = new ArrayList<>();
                for (String s : split) {
                    list.add(s);
                }
                //设置图片Adapter
                setGridAdapter(holder.newest_comment_normal_gridview, list);
            }
        }

        // Null replies are skipped, and each reply is given the parent comment's id. The reply
        // view gets these replies plus the server total, and a tap on it opens the parent's detail
        // page.
        List<NewsComment> newsComments = new ArrayList<>();
        if (item.getReplyList() != null && !item.getReplyList().isEmpty()) {
            for (HouseCommentItem houseCommentItem : item.getReplyList()) {
                if (houseCommentItem != null) {
                    NewsComment replyComment = ConvertUtils.convertHouseCommentItemToNewsComment(houseCommentItem);
                    replyComment.setId(item.getId());
                    newsComments.add(replyComment);
                }
            }
        }
        holder.layout_comment_reply_list.setData(newsComments, item.getReplyTotal());
        holder.layout_comment_reply_list.setListener(new CommentListReplyView.OnClickReplyListener() {
            @Override
            public void onClickToCommentDetail() {
                HouseCommentDetailActivity.star(context, item);
            }
        });
        holder.layout_comment_reply_list.setProxy(processor, 2);

        // A comment without a city only shows a toast. If its city differs from the current one
        // and the main screen is in the foreground, the user is asked to switch first. Otherwise
        // the house page opens directly.
        holder.btn_goto_newsdetail.setOnClickListener(view -> {
            String siteFrom = item.getCity();
            if (TextUtils.isEmpty(siteFrom)) {
                ToastUtils.showShort("未获取到城市信息");
                return;
            }

            if (!CityManager.getInstance().getCityKey().equals(siteFrom) && ActivityUtil.isAppOnForeground(context, ARouterUtils.getClassByPath("/main/main").getName())) {
                showChangeCityDialog(context, siteFrom, "内容所在城市：", item);
            } else {
                intentToHouseDetail(item, context);
            }
        });
        // Only the last data row hides its divider. Because this runs on every bind, a row that
        // stops being last shows its divider again.
        if (position == getAdapterItemCount() - 1) {
            holder.divider.setVisibility(View.GONE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }

        holder.itemView.setOnClickListener(view -> {
            // The position was captured at bind time, so it is checked against the current count
            // and the item is read again before the dialog opens.
            if (getAdapterItemCount() > 0 && position >= 0 && position < getAdapterItemCount()) {
                HouseCommentItem item1 = HouseCommentAdapter.this.getItem(position);
                // A comment counts as the user's own only when a user is logged in and their id
                // equals the critic id. This picks dialog mode 1 instead of 0.
                boolean isSelfComment = TextUtils.isEmpty(UserProfile.instance().getUserId()) ? false : UserProfile.instance().getUserId().equals(item1.getCriticId());
                CustomDialogUtil.showCommentCenterDialog(context, isSelfComment ? 1 : 0, new CustomDialogUtil.OnCommentCenterDialogListener() {
                    @Override
                    public void clickShare() {
                        AnalyticsAgent.onCustomClick(context.getClass().getName(), "Comment-Share", null,
                                context.getClass().getName());
                        if (item1 == null) {
                            ToastUtils.showShort("评论内容为空！");
                            return;
                        }
                        CommentShareDispatchActivity.starHouse(context, item1);
                    }

                    @Override
                    public void clickCopy() {
                        AnalyticsAgent.onCustomClick(context.getClass().getName(), "Comment-Copy", null,
                                context.getClass().getName());
                        // Null or empty content is copied as an empty string, because
                        // copyToClipboard trims its argument and needs a non-null value.
                        String criticContent = item1.getCriticContent();
                        if (TextUtils.isEmpty(criticContent)) {
                            criticContent = "";
                        }
                        copyToClipboard(criticContent);

                        ActivityUtil.showToast(context, R.string.text_code_has_copy_1);
                    }

                    @Override
                    public void clickDelete() {
                        if (processor != null) {
                            processor.delComment(item1.getId());
                        }
                    }

                    @Override
                    public void clickHf() {
                        // When pid is set, a clone with pid as its id is passed, so the listed
                        // item keeps its own id.
                        if (processor != null) {
                            if (!TextUtils.isEmpty(pid)) {
                                HouseCommentItem clone = item1.clone();
                                clone.setId(pid);
                                processor.showCommentView(clone, false);
                            } else {
                                processor.showCommentView(item1, false);
                            }
                        }
                    }

                    @Override
                    public void clickReport() {
                        // Reporting requires a login. A logged-out user is sent to the login route
                        // with flag 200 instead.
                        if (TextUtils.isEmpty(UserProfile.instance().getUserId())) {
                            ARouter.getInstance().build("/library/login").withString("pageId", "HouseCommentAdapter").withInt("flag", 200).navigation();
                        } else {
                            showReportBottomDialog(item1);
                        }
                    }

                    @Override
                    public void onDialogDismiss() {
                        // The row is disabled while the dialog is shown and enabled again when it
                        // is dismissed, so repeated taps cannot stack dialogs.
                        holder.itemView.setEnabled(true);
                    }

                    @Override
                    public void onDialogShown() {
                        holder.itemView.setEnabled(false);
                    }
                });
            }
        });
    }

    /**
     * Does nothing for a null context or item. Otherwise it logs an analytics click and opens the
     * house page with the item's house id and channel.
     */
    private void intentToHouseDetail(HouseCommentItem item, Context context) {
        if (context == null || item == null) {
            return;
        }
        AnalyticsAgent.onCustomClick(context.getClass().getName(), "CommentDetail-Houseclick", null,
                context.getClass().getName());
        Intent intent = NewHouseRefectorActivity.getActivityIntent(context, null);
        intent.putExtra("h_id", item.getHouseId());
        intent.putExtra("channel", item.getChannel());
        context.startActivity(intent);
    }

    /**
     * piclist must really be an ArrayList, because it is cast before being put into the intent.
     */
    private void seeFullPic(Context context, int pos, List<String> piclist, boolean isContain) {
        Intent intent = new Intent(context, AlbumFullScreenActivity.class);
        intent.putExtra("pos", pos);
        intent.putStringArrayListExtra("piclist", (ArrayList<String>) piclist);
        context.startActivity(intent);
    }

    /**
     * A new grid adapter is built on every bind. A picture tap rebuilds the viewer list from the
     * same URLs and opens the photo viewer, passing the grid view and the tapped position.
     */
    private void setGridAdapter(RecyclerView recyclerView, final List<String> datas) {
        final CommentGridAdapter commentGridAdapter = new CommentGridAdapter(context);
        recyclerView.setAdapter(commentGridAdapter);
        commentGridAdapter.setData(datas);
        commentGridAdapter.notifyDataSetChanged();
        commentGridAdapter.setOnClickListener(position -> {
            List<NewsLiveContent.PicBean> filterPicBeanList = getFilterPicBeanList(datas);
            PhotoActivity.startActivityWithNoSeeOriginal(context, recyclerView, position, filterPicBeanList);
        });
    }

    /**
     * Returns an empty list for null or empty input, and skips empty URLs. For example, "a,,b"
     * yields two beans.
     */
    private List<NewsLiveContent.PicBean> getFilterPicBeanList(List<String> sourceList) {
        List<NewsLiveContent.PicBean> resultList = new ArrayList<>();
        if (sourceList == null || sourceList.isEmpty()) {
            return resultList;
        }

        for (String tmpUrl : sourceList) {
            if (!TextUtils.isEmpty(tmpUrl)) {
                NewsLiveContent.PicBean item = new NewsLiveContent.PicBean();
                item.setSmallimg(tmpUrl);
                resultList.add(item);
            }
        }

        return resultList;
    }

    /**
     * Counts of zero or below show "0", and counts under 1000 are shown as they are. Exact
     * thousands drop the decimal (3000 becomes "3k"); other counts use one decimal (2500 becomes
     * "2.5k").
     */
    public void setCommentCount(TextView commentCount, int commentTotal) {
        if (commentTotal <= 0) {
            commentCount.setText("0");
        } else if (commentTotal >= 1000) {
            if (commentTotal % 1000 == 0) {
                commentCount.setText((commentTotal / 1000) + "k");
            } else {
                DecimalFormat df = new DecimalFormat("#.0");
                commentCount.setText(df.format((commentTotal) / 1000.0) + "k");
            }
        } else {
            commentCount.setText(String.valueOf(commentTotal));
        }
    }

    @Override
    public CommonViewHolder onCreateViewHolder(ViewGroup parent) {
        View v = inflater.inflate(R.layout.live_new_comment_item_layout, parent, false);
        return new ViewHolder(v);
    }

    /**
     * Looks up the row views once. The picture grid gets three columns and no nested scrolling so
     * it scrolls with the list.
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
        RatingBar room_ratingbar;
        View divider;
        /**
         * The floating view shown for one second and animated after a successful praise.
         */
        private TextView textView;

        public ViewHolder(View view) {
            super(view);
            nameView = (TextView) view.findViewById(R.id.name);
            iv_guanfang = (ImageView) view.findViewById(R.id.iv_guanfang);
            contentView = (TextView) view.findViewById(R.id.content);
            timeView = (TextView) view.findViewById(R.id.time);
            avatar = (HouseDraweeView) view.findViewById(R.id.avatar);
            layout_like = (LinearLayout) view.findViewById(R.id.layout_like);
            img_like = (ImageView) view.findViewById(R.id.img_like);
            like = (TextView) view.findViewById(R.id.like);
            newest_comment_normal_gridview = (RecyclerView) view.findViewById(R.id.newest_comment_normal_gridview);
            newest_comment_normal_gridview.setLayoutManager(new GridLayoutManager(context, 3));
            newest_comment_normal_gridview.setNestedScrollingEnabled(false);
            layout_comment_reply_list = (CommentListReplyView) view.findViewById(R.id.layout_comment_reply_list);
            btn_goto_newsdetail = (Button) view.findViewById(R.id.btn_goto_newsdetail);
            room_ratingbar = (RatingBar) view.findViewById(R.id.room_ratingbar);
            divider = (View) view.findViewById(R.id.divider);
            textView = (TextView) view.findViewById(R.id.tv_one);

            // The look is chosen once per holder, not per bind. Detail top rows show the button
            // and rating on a white background. Other detail rows hide both on a different
            // background. Non-detail lists hide the button and show the rating.
            if (HouseCommentAdapter.COMMENT_DETAIL.equals(fromType)) {
                if (HouseCommentAdapter.COMMENT_TOP_DATA.equals(dataType)) {
                    btn_goto_newsdetail.setVisibility(View.VISIBLE);
                    btn_goto_newsdetail.setText(R.string.text_comment_lp_content);
                    view.setBackground(context.getResources().getDrawable(R.drawable.selector_comment_item_bg_eeeeee_white));
                    room_ratingbar.setVisibility(View.VISIBLE);
                } else {
                    btn_goto_newsdetail.setVisibility(View.GONE);
                    view.setBackground(context.getResources().getDrawable(R.drawable.selector_comment_item_bg_eeeeee_f9f9f9));
                    room_ratingbar.setVisibility(View.GONE);
                }
            } else {
                btn_goto_newsdetail.setVisibility(View.GONE);
                view.setBackground(context.getResources().getDrawable(R.drawable.selector_comment_item_bg_eeeeee_white));
                room_ratingbar.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Like the other header helpers, this does nothing before the first bindHeader or after the
     * header holder has been collected.
     */
    public void setHeaderViewGone() {
        if (headerHolderRef != null) {
            HouseCommentHeader holder = headerHolderRef.get();
            if (holder != null) {
                holder.setHeaderViewGone();
            }
        }
    }

    public void setHeaderViewVisible() {
        if (headerHolderRef != null) {
            HouseCommentHeader holder = headerHolderRef.get();
            if (holder != null) {
                holder.setHeaderViewVisible();
            }
        }
    }

    public void setNoDataViewVisible() {
        if (headerHolderRef != null) {
            HouseCommentHeader holder = headerHolderRef.get();
            if (holder != null) {
                holder.setNoDataViewVisible();
            }
        }
    }

    public void setNoDataViewGone() {
        if (headerHolderRef != null) {
            HouseCommentHeader holder = headerHolderRef.get();
            if (holder != null) {
                holder.setNoDataViewGone();
            }
        }
    }

    public void setNewestLayoutGone() {
        if (headerHolderRef != null) {
            HouseCommentHeader holder = headerHolderRef.get();
            if (holder != null) {
                holder.setNewestLayoutGone();
            }
        }
    }


    /**
     * Forwards to the proxy. Without a proxy, the request is dropped.
     */
    private void startActivityForResult(Intent intent, int requestCode) {
        if (processor == null) {
            return;
        }
        processor.startActivitFromHeader(intent, requestCode);
    }

    /**
     * Overwritten on every praise or cancel call. The result callbacks use their own captured
     * parameters for views and position, but they share currGoodNum.
     */
    private LinearLayout layoutLike;

    private TextView like;

    private ImageView imgLike;

    private TextView textView;

    private String commentId;

    private int currGoodNum;

    /**
     * Parses as a double and truncates, so "12.7" gives 12. Empty, blank or unreadable text gives
     * 0, and values beyond the int range saturate.
     */
    public static int parsePraiseAmount(String s) {
        if (TextUtils.isEmpty(s) || TextUtils.isEmpty(s.trim())) {
            return 0;
        }
        try {
            return (int) Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Sends a praise vote for the item at position. The context must be an Activity because of the
     * cast for the progress dialog. The praise count is read as a number; an empty or unreadable
     * count is taken as 0.
     */
    private void commentPraise(final Context context, final LinearLayout layout_like,
                               final TextView like, final ImageView imgLike, final TextView textView, final
                               int position) {

        commentId = this.getItem(position).getId();
        this.layoutLike = layout_like;
        this.like = like;
        this.imgLike = imgLike;
        this.textView = textView;
        currGoodNum = parsePraiseAmount(this.getItem(position).getPraiseAmount());
        this.position = position;
        // On a result of 1, the callback updates the shown count, writes the new count and "1"
        // into the item so a rebind agrees, selects the views, and sets the tag to 1 so the next
        // click cancels. It then plays the animations and calls onPraised. Other results show the
        // server message or a failure toast.
        GetNewsAndLpCommentVoteAction task = new GetNewsAndLpCommentVoteAction(context, commentId, result -> {
            if (result != null) {
                if (result.getResult() == 1) {
                    animation = AnimationUtils.loadAnimation(context,
                            R.anim.nn);
                    animation_good = AnimationUtils.loadAnimation(context,
                            R.anim.good_scale);
                    // Increments the count read when the call started. For example, "5" becomes 6,
                    // which is written back as "6".
                    like.setText(getLikeString(String.valueOf(++currGoodNum)));
                    getItem(position).setPraiseAmount(currGoodNum + "");
                    getItem(position).setIsvote("1");
                    like.setSelected(true);
                    imgLike.setSelected(true);
                    layout_like.setTag(1);
                    imgLike.startAnimation(animation_good);

                    onPraised();

                    hasPraise = true;

                    textView.setVisibility(View.VISIBLE);
                    textView.startAnimation(animation);

                    // Hides the floating view 1000 ms after the animation starts.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            textView.setVisibility(View.GONE);
                        }
                    }, 1000);
                } else {
                    if (!TextUtils.isEmpty(result.getMsg())) {
                        showToast(result.getMsg());
                    } else {
                        if (result.getResult() == 1) {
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
        // The task is both the source and the subscriber. The composition runs it off the main
        // thread behind a progress dialog that needs an Activity.
        Observable.unsafeCreate(task)
                .compose(RxAndroidUtils.asyncAndDialog((Activity) context, "正在点赞..."))
                .subscribe(task);
    }

    private int position;


    /**
     * Mirrors commentPraise but without animations. A result of 1 decrements the count, writes "0"
     * as the vote flag, deselects the views, sets the tag to 0 and calls onCanceledPraise.
     */
    private void commentPraiseCancel(Context context, LinearLayout layout_like,
                                     TextView like, ImageView imgLike, int position) {
        commentId = this.getItem(position).getId();
        this.layoutLike = layout_like;
        this.like = like;
        this.imgLike = imgLike;
        currGoodNum = parsePraiseAmount(this.getItem(position).getPraiseAmount());

        this.position = position;
        GetNewsAndLpCommentVoteAction task = new GetNewsAndLpCommentVoteAction(context, commentId, result -> {
            if (result != null) {
                if (result.getResult() == 1) {
                    // For example, "1" becomes 0, and getLikeString turns "0" into an empty
                    // string, so the count disappears.
                    String ct = getLikeString(String.valueOf(--currGoodNum));
                    like.setText(ct);
                    getItem(position).setPraiseAmount(currGoodNum + "");
                    getItem(position).setIsvote("0");
                    like.setSelected(false);
                    imgLike.setSelected(false);
                    layout_like.setTag(0);

                    onCanceledPraise();

                    hasPraise = true;
                } else {
                    if (!TextUtils.isEmpty(result.getMsg())) {
                        showToast(result.getMsg());
                    } else {
                        if (result.getResult() == 1) {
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
        Observable.unsafeCreate(task)
                .compose(RxAndroidUtils.asyncAndDialog((Activity) context, "正在取消点赞..."))
                .subscribe(task);
    }

    /**
     * Cancels the previous toast first, so a quick series of messages replaces each other instead
     * of queueing.
     */
    private void showToast(String text) {
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        toast.show();
    }

    /**
     * Subclass hooks, called only after a successful vote has already updated the item and the
     * views.
     */
    public abstract void onPraised();

    public abstract void onCanceledPraise();

    /**
     * time is in seconds. Anything under one minute, including future times, gives a fixed
     * one-minute label. Shorter gaps are floored to minutes or hours: 90 minutes ago is 5,400,000
     * ms, which gives 1 hour. Gaps under a year show month and day; older ones add the year.
     */
    public static String buildNewsDate(long time) {
        long today = System.currentTimeMillis();
        long intervalMillions = today - time * 1000;
        if (intervalMillions < 60 * 1000) {
            return "1分钟前";
        } else if (intervalMillions < 60 * 60 * 1000) {
            return intervalMillions / (60 * 1000) + "分钟前";
        } else if (intervalMillions < 24 * 60 * 60 * 1000) {
            return intervalMillions / (60 * 60 * 1000) + "小时前";
        } else if (intervalMillions < 365L * 24 * 60 * 60 * 1000) {

            return new SimpleDateFormat("MM月dd日", Locale.getDefault()).format(new Date(time * 1000));
        } else {
            return new SimpleDateFormat("yyyy年MM月dd日", Locale.getDefault()).format(new Date(time * 1000));
        }
    }

    public boolean HasPraise() {
        return hasPraise;
    }

    /**
     * Returns false when no header has been bound or the header has been collected.
     */
    public boolean hasHeaderRecyclerViewPraise() {
        if (headerHolderRef != null) {
            HouseCommentHeader holder = headerHolderRef.get();
            if (holder != null) {
                return holder.HasPraise();
            }
        }

        return false;
    }

    /**
     * Uses the text ClipboardManager and stores the trimmed text. code must not be null.
     */
    protected void copyToClipboard(final String code) {
        ClipboardManager clipboard = (ClipboardManager) context.getApplicationContext()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setText(code.trim());
    }

    /**
     * Shows a bottom sheet with report reasons. Tapping reason i sends status i + 1 in the
     * background, ignores the result and closes the sheet right away. The bottom text acts as the
     * cancel button.
     */
    final void showReportBottomDialog(final HouseCommentItem item) {
        final BottomDialog dialog = new BottomDialog(context);

        View contentView = LayoutInflater.from(context).inflate(
                R.layout.report_popupwindow, null);
        contentView.setBackgroundColor(context.getResources().getColor(R.color.white));

        dialog.setContentView(contentView);
        ListView list = (ListView) dialog.findViewById(R.id.list);
        TextView text = (TextView) dialog.findViewById(R.id.text);
        list.setOnItemClickListener((parent, itemView, index, rowId) -> {
            final String id = item.getId();
            final String reportStatus = String.valueOf(index + 1);

            GetNewsAndLpCommentReportAction newsCommentTask = new GetNewsAndLpCommentReportAction(context, id, reportStatus, result -> {
            });

            Observable.unsafeCreate(newsCommentTask)
                    .compose(RxAndroidUtils.async())
                    .subscribe(newsCommentTask);

            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        });

        text.setOnClickListener(v -> {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        });
        text.setText("取消");

        // The order of this array fixes the status codes: the first reason is sent as "1" and the
        // seventh as "7".
        final String[] c = new String[]{
                "广告",
                "嘲讽或不友善内容",
                "侮辱或诋毁骚扰",
                "色情低俗信息", "反动信息", "欺诈或恶意营销",
                "其他"};

        MyAdapter adapter = new MyAdapter(c);

        list.setAdapter(adapter);

        dialog.show();
    }

    /**
     * A simple list adapter that reuses each row view through a tag-held holder and shows one
     * reason per row.
     */
    class MyAdapter extends BaseAdapter {

        private String[] name;

        public MyAdapter(String[] name) {
            this.name = name;

        }

        @Override
        public Object getItem(int position) {
            return name[position];
        }

        @Override
        public int getCount() {
            return name.length;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ReportViewHolder holder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.report_popupwindow_list_item, null);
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

    /**
     * Keeps the views and position from bind time, so a click acts on the row as it was bound.
     */
    private class ClickListener implements View.OnClickListener {
        private int pos;

        private LinearLayout layoutLike;

        private TextView like;

        private ImageView imgLike;

        private TextView textView;

        public ClickListener(LinearLayout layout_like, TextView like, ImageView imgLike,
                             TextView textView, int pos) {
            this.layoutLike = layout_like;
            this.like = like;
            this.imgLike = imgLike;
            this.textView = textView;
            this.pos = pos;
        }

        @Override
        public void onClick(View v) {

            // A logged-out user is sent to login with flag 204 and no vote is sent.
            if (TextUtils.isEmpty(UserProfile.instance().getUserId())) {
                ARouter.getInstance().build("/library/login").withString("pageId", "HouseCommentAdapter").withString("intent_login_from_scene", "newHouseHouseCommentUp").withInt("flag", 204).navigation();
                return;
            } else {
                // The tag must have been set by bindItemData, because it is unboxed to int. A tag
                // of 1 cancels the vote; any other value praises.
                int ret = (int) v.getTag();
                if (ret == 1) {
                    commentPraiseCancel(context, layoutLike, like, imgLike, pos);
                } else {
                    commentPraise(context, layoutLike, like, imgLike, textView, pos);
                }
            }
        }
    }

    /**
     * Empty, blank, "0" and "0.0" become an empty string so no count is shown. Any other value is
     * returned unchanged, without trimming.
     */
    private String getLikeString(String s) {
        return (TextUtils.isEmpty(s) || TextUtils.isEmpty(s.trim()) || "0".equals(s.trim()) || "0.0".equals(s.trim()) ? "" : s);
    }

    /**
     * Shows a toast and stops if the city key is unknown. The dialog message is the head text
     * followed by the city name.
     */
    private void showChangeCityDialog(Context context, String siteFrom, final String head, final HouseCommentItem item) {
        VirtualCity selectSite = CityManager.getInstance().getCityByKey(siteFrom);
        if (selectSite == null) {
            ToastUtils.showShort("内容所在城市不存在");
            return;
        }
        CustomDialogUtil.showCustomerDialog(context, head + CityManager.getInstance().getCityByKey(siteFrom).getCity_name() + "，是否切换？", context.getResources().getString(R.string.dialog_button_ok), context.getResources().getString(R.string.dialog_button_cancel), new ConfirmDialogListener() {
            @Override
            public void onPositive(DialogInterface dialog) {
                // On confirm, it rechecks the key and reinitializes the city manager. It stops
                // without opening anything if the city is already current or an exception occurs.
                // Otherwise it switches by the city's pinyin key, posts OnCityChange on the bus,
                // and opens the house page.
                if (TextUtils.isEmpty(siteFrom)) return;
                try {
                    CityManager.initializeInstance(context);
                    if (siteFrom.equals(CityManager.getInstance().getCityKey()))
                        return;
                } catch (Exception e) {
                    return;
                }
                VirtualCity city = CityManager.getInstance().getCityByKey(siteFrom);
                if (city == null) return;
                CityManager.getInstance().setCity(city.getCity_py());
                RxBus.getDefault().post(new OnCityChange());
                intentToHouseDetail(item, context);
            }

            @Override
            public void onNegative(DialogInterface dialog) {
            }
        });
    }
}
