/*
 * Renders the replies under a comment as rich-text rows in a RecyclerView. Each bind builds a
 * spannable from the NewsComment through RichTextSpannableUtils, using the shared emotion provider
 * and the proxy and comment type from setProxy, and wires picture taps to the photo viewer. A
 * custom touch handler maps the tap point to a clickable span or else to a row click. Row clicks
 * go to the listener from setListener. setProxy and setListener feed values that are read at bind
 * time, so they take effect for rows bound after the call.
 */
package com.jalrarix.library.ui.comment.adapter;

import android.content.Context;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrarix.library.R;
import com.jalrarix.library.tool.RichTextSpannableUtils;
import com.jalrarix.library.ui.adapter.CommonRecyclerAdapter;
import com.jalrarix.library.ui.adapter.NormalRecyclerAdapter;
import com.jalrarix.library.ui.bbs.emotion.BaseEmotionProvider;
import com.jalrarix.library.ui.comment.CommentEmotionProvider;
import com.jalrarix.library.ui.comment.NewsCommentHeaderProxy;
import com.jalrarix.library.ui.comment.view.CommentListReplyView;
import com.jalrarix.library.ui.views.weixinphotoview.PhotoActivity;
import com.jalrarix.newhouse.model.NewsComment;
import com.jalrarix.newhouse.model.NewsLiveContent;

import java.util.ArrayList;
import java.util.List;

public class CommentListReplyAdapter extends NormalRecyclerAdapter<NewsComment, CommentListReplyAdapter.ColumnViewHolder> {

    private Context context;
    private LayoutInflater inflater;
    private int maxWidth;
    private CommentListReplyView.OnClickReplyListener onClickReplyListener;
    private BaseEmotionProvider mEmotionProvider;
    private NewsCommentHeaderProxy proxy;
    private int commentType;

    public CommentListReplyAdapter(Context context) {
        super(context);
        initEmotion(context);
        this.context = context;
        inflater = LayoutInflater.from(context);
        // The listener field is read at click time, so a row tap reaches whatever was last passed
        // to setListener; with none set, the tap is ignored.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClickListener(int position) {
                if (onClickReplyListener != null) {
                    onClickReplyListener.onClickToCommentDetail();
                }
            }
        });

    }

    private void initEmotion(Context context) {
        mEmotionProvider = new CommentEmotionProvider();
        mEmotionProvider.init(context);
    }

    public void setProxy(NewsCommentHeaderProxy proxy, int commentType) {
        this.proxy = proxy;
        this.commentType = commentType;
    }

    public void setListener(CommentListReplyView.OnClickReplyListener onClickReplyListener) {
        this.onClickReplyListener = onClickReplyListener;
    }

    @Override
    public void onBindData(ColumnViewHolder holder, int position) {
        NewsComment item = getItem(position);
        // A null item returns early and leaves the recycled row showing its previous content.
        if (null == item) {
            return;
        }

        // Writes a fixed fallback name back into the model when the username is empty, so later
        // builds of the same item see it too.
        item.setUsername(TextUtils.isEmpty(item.getUsername()) ? "365网友" : item.getUsername());
        // This first build passes no proxy or listeners and only tests whether the reply yields
        // any text; the row's text view is hidden when it doesn't.
        CharSequence charSequence = RichTextSpannableUtils.buildCommentReplySpannableStringBuilder(context, item,
                null, null, mEmotionProvider, commentType, null);
        if (TextUtils.isEmpty(charSequence)) {
            holder.content.setVisibility(View.GONE);
        } else {
            holder.content.setVisibility(View.VISIBLE);
            // The second build attaches the proxy, the reply listener and the picture callback,
            // which turns the tapped URLs into PicBeans and opens the viewer at the first picture.
            SpannableStringBuilder builder = RichTextSpannableUtils.buildCommentReplySpannableStringBuilder(context, item,
                    proxy, onClickReplyListener, mEmotionProvider, commentType,
                    new ClickSeePicListener() {
                        @Override
                        public void onClickPic(List<String> picUrls) {
                            List<NewsLiveContent.PicBean> filterPicBeanList = getFilterPicBeanList(picUrls);
                            PhotoActivity.startActivityWithNoSeeOriginal(context, holder.content, 0, filterPicBeanList);
                        }
                    });
            // The EDITABLE buffer makes the TextView keep an Editable, a SpannableStringBuilder by
            // default, which the touch handler below checks for before it looks for spans.
            holder.content.setText(builder, TextView.BufferType.EDITABLE);
        }
        holder.content.setMovementMethod(LinkMovementMethod.getInstance());
        // Returning true marks every long press on the text as handled.
        holder.content.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });


        holder.content.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // Only the finger-up event does any work; every event is consumed because the
                // method always returns true.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    TextView widget = (TextView) view;
                    CharSequence text = widget.getText();
                    if (text instanceof SpannableStringBuilder) {
                        int x = (int) event.getX();
                        int y = (int) event.getY();
                        // Converts view coordinates into layout coordinates, which then pick the
                        // line and character offset; for example, a tap at x = 50 with 10 px of
                        // left padding and no scroll becomes x = 40.
                        x -= widget.getTotalPaddingLeft();
                        y -= widget.getTotalPaddingTop();
                        x += widget.getScrollX();
                        y += widget.getScrollY();
                        Layout layout = widget.getLayout();
                        int line = layout.getLineForVertical(y);
                        int off = layout.getOffsetForHorizontal(line, x);
                        ClickableSpan[] links = ((SpannableStringBuilder) text).getSpans(off, off,
                                ClickableSpan.class);
                        // The first span at that offset gets the click; with no span there, the
                        // row's own click is performed instead.
                        if (links.length != 0) {
                            links[0].onClick(widget);
                        } else {
                            if (holder.itemView != null) {
                                holder.itemView.performClick();
                            }
                        }
                    }
                }
                return true;
            }
        });

        // The divider is hidden only under the last reply, and shown again on rows that are
        // recycled into other positions.
        if (position == getItemCount() - 1) {
            holder.line.setVisibility(View.GONE);
        } else {
            holder.line.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public ColumnViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_comment_list_reply, parent, false);
        // Full width and wrap height, so each reply row grows with its text.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(lp);
        return new ColumnViewHolder(view);
    }

    static class ColumnViewHolder extends CommonRecyclerAdapter.CommonViewHolder {

        TextView content;
        View line;

        ColumnViewHolder(View itemView) {
            super(itemView);
            content = (TextView) itemView.findViewById(R.id.content);
            line = (View) itemView.findViewById(R.id.line);
        }

    }

    /**
     * Wraps each non-empty URL in a PicBean as its small image, keeping the input order; null or
     * empty input gives an empty list, and empty entries are skipped.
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

    /**
     * Callback handed to the rich-text builder so that a picture tap inside a reply delivers that
     * reply's URL list.
     */
    public interface ClickSeePicListener {
        /**
         * 点击图片
         */
        void onClickPic(List<String> picUrls);
    }
}
