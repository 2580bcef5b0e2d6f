/*
 * Bottom action bar of a post detail screen, with reply, like and share buttons. setData supplies
 * the thread, the post, the like cache and the content view used for the share panel, and it must
 * run before a like or share click because both read the thread and post. Likes go through
 * LikeThreadTask, which is also given the second like view set by setRelativeLikeView, so the two
 * like buttons are linked. A selected like button starts no task. Reply clicks go to the listener
 * set by setReplyListener.
 */
package com.jalrarix.newhouse.ui.community.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.application.NewHouseApplication;
import com.jalrarix.newhouse.tool.ShareOperation;
import com.jalrarix.newhouse.ui.community.CommunityUtils;
import com.jalrarix.newhouse.ui.community.PostDetailActivity;
import com.jalrarix.newhouse.ui.community.task.LikeThreadTask;
import com.jalrarix.taofang.net.model.CommunityPostDetail;
import com.jalrarix.taofang.net.model.CommunityThread;

import java.util.Set;

public class PostDetailBottomBar extends FrameLayout implements View.OnClickListener{
    private TextView bottom_reply;
    private TextView bottom_share;
    private TextView bottom_like;
    private NewHouseApplication mApplication;
    private View contentView;
    private PostDetailActivity.LikeCache likeCache;
    private CommunityThread communityThread;
    private CommunityPostDetail.PostItem postItem;
    private TextView relativeLikeView;
    private OnClickListener replyListener;

    public PostDetailBottomBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public PostDetailBottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PostDetailBottomBar(Context context) {
        super(context);
        init(context);
    }

    protected void init(Context context) {
        inflate(getContext(), R.layout.community_post_detail_bottom_bar, this);
        mApplication = (NewHouseApplication) context.getApplicationContext();
        bottom_reply = (TextView) findViewById(R.id.bottom_reply);
        bottom_share = (TextView) findViewById(R.id.bottom_share);
        bottom_like = (TextView) findViewById(R.id.bottom_like);
        bottom_reply.setOnClickListener(this);
        bottom_like.setOnClickListener(this);
        bottom_share.setOnClickListener(this);
    }

    public void setRelativeLikeView(final TextView likeView) {
        this.relativeLikeView = likeView;
        // If the bar's like button is already selected, the linked view is selected too. This
        // covers the case where setData ran first.
        if (bottom_like.isSelected())
            relativeLikeView.setSelected(true);
        relativeLikeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A selected view starts no task, so a post already marked as liked is not liked
                // again.
                if (!v.isSelected()){
                    LikeThreadTask task = new LikeThreadTask(getContext(), communityThread.getThreadid(), postItem.getPostid(), likeView, true);
                    task.setButtonLikeRelative(bottom_like, false);
                    task.execute();
                }
            }
        });
    }

    public void setData(View contentView,
                        CommunityThread communityThread,
                        CommunityPostDetail.PostItem postItem,
                        PostDetailActivity.LikeCache likeCache) {
        this.contentView = contentView;
        this.postItem = postItem;
        this.communityThread = communityThread;
        this.likeCache = likeCache;
        if (likeCache != null && likeCache.getLikeList() != null) {
            Set<String> likeList = likeCache.getLikeList();
            // Cache keys have the form threadid_postid, so thread 88 and post 5 give "88_5". The
            // loop only sets selection and never clears it.
            for (String key : likeList) {
                if (key.equals(communityThread.getThreadid() +  "_" + postItem.getPostid())) {
                    bottom_like.setSelected(true);
                    // relativeLikeView is optional. If setRelativeLikeView runs after setData,
                    // that view's cached like state is applied there instead.
                    if (null != relativeLikeView)
                        relativeLikeView.setSelected(true);
                }
            }
        }
    }

    /**
     * Builds "forumid-threadid", so forum 12 and thread 345 give "12-345". A null thread, or
     * either id empty, gives an empty string.
     */
    public static String getPageContextId(CommunityThread communityThread) {
        String contextId = "";
        if (communityThread != null) {
            if (!TextUtils.isEmpty(communityThread.getForumid()) && !TextUtils.isEmpty(communityThread.getThreadid())) {
                contextId = (communityThread.getForumid() + "-" + communityThread.getThreadid());
            }
        }

        return contextId;
    }
    
    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.bottom_reply) {
            // With no reply listener set, a reply tap does nothing.
            if (replyListener != null) {
                replyListener.onClick(v);
            }
        } else if (viewId == R.id.bottom_like) {
            if (!bottom_like.isSelected()) {
                AnalyticsAgent.onCustomClick(PostDetailActivity.class.getName(), "yzsq-ftym-dbxfdz", null);
                // Each like view keeps its own flag in both handlers: the bar's button always goes
                // with false and the linked view with true, whichever one leads the task.
                LikeThreadTask task = new LikeThreadTask(getContext(), communityThread.getThreadid(), postItem.getPostid(), bottom_like, false);
                task.setButtonLikeRelative(relativeLikeView, true);
                task.execute();
            }
        } else if (viewId == R.id.bottom_share) {
            AnalyticsAgent.onCustomClick(PostDetailActivity.class.getName(), "yzsq-ftym-dbxffx", null);
            // The share content is set first, and the share panel is then shown with the
            // contentView stored by setData.
            String url = CommunityUtils.getShareUrl(communityThread.getThreadid());
            String title = "365淘房业主社区";
            String sub_title = communityThread.getTitle();
            ShareOperation.setShareCommunity(getContext(), title, sub_title, null, url, getPageContextId(communityThread));
            ShareOperation.showShareView(getContext(), contentView);
        }
    }

    public void setReplyListener(OnClickListener replyListener) {
        this.replyListener = replyListener;
    }
}
