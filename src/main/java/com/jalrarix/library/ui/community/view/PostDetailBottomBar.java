/*
 * A bottom bar for a post detail with reply, like and share buttons. setData must run before the
 * like or share buttons are clicked, because those handlers dereference the thread, post item and
 * detail it stores. Each like runs a LikeThreadTask on one like view and passes the other view as
 * its partner, so the bottom button and the optional in-content like view stay in step. Likes
 * already in the cache, keyed by thread id and post id, preselect both views.
 */
package com.jalrarix.library.ui.community.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.library.R;
import com.jalrarix.library.profile.FunctionConf;
import com.jalrarix.library.tool.ShareOperation;
import com.jalrarix.library.ui.community.CommunityUtils;
import com.jalrarix.library.ui.community.PostDetailActivity;
import com.jalrarix.library.ui.community.task.LikeThreadTask;
import com.jalrarix.taofang.net.model.CommunityPostDetail;
import com.jalrarix.taofang.net.model.CommunityThread;

public class PostDetailBottomBar extends FrameLayout implements View.OnClickListener {
    private  TextView bottom_share,bottom_reply,bottom_like;
    private CommunityThread communityThread;
    private CommunityPostDetail.PostItem postItem;
    private TextView relativeLikeView;
    private PostDetailActivity.LikeCache likeCache;
    private View contentView;
    private View.OnClickListener replyListener;
    private CommunityPostDetail detail;
    public PostDetailBottomBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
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
        bottom_reply =  (TextView)findViewById(R.id.bottom_reply);
        bottom_share =  (TextView)findViewById(R.id.bottom_share);
        bottom_like =  (TextView)findViewById(R.id.bottom_like);
        bottom_reply.setOnClickListener(this);
        bottom_like.setOnClickListener(this);
        bottom_share.setOnClickListener(this);

    }

    /**
     * Call this before setData so the cached like state can also select this view; a click on an
     * already selected view does nothing.
     */
    public void setRelativeLikeView(TextView relativeLikeView){
        this.relativeLikeView = relativeLikeView;
        relativeLikeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.isSelected())return;
                LikeThreadTask likeThreadTask = new LikeThreadTask(getContext(), communityThread.getThreadid(), postItem.getPostid(), relativeLikeView, true);
                likeThreadTask.setButtonLikeRelative(bottom_like,false);
                likeThreadTask.execute();
            }
        });
    }

    public void setData(View contentView,CommunityThread communityThread, CommunityPostDetail detail, PostDetailActivity.LikeCache likeCache){
        this.contentView = contentView;
        this.detail = detail;
        // The first post in the detail is the one being liked, so an empty post list throws here.
        this.postItem = detail.getPost().get(0);
        this.communityThread = communityThread;
        this.likeCache = likeCache;
        if (likeCache !=null && likeCache.getLikeList() != null) {
            for (String key : likeCache.getLikeList()) {
                // Keys take the form threadid_postid, for example "12_34"; the loop keeps going
                // after a match, which only selects the views again.
                if (key.equals(communityThread.getThreadid() + "_" + postItem.getPostid())) {
                    bottom_like.setSelected(true);
                    if (null != relativeLikeView) relativeLikeView.setSelected(true);
                }
            }
        }
    }

    /**
     * Joins forum and thread ids as "5-12", or returns "" when the thread or either id is missing.
     */
    public static  String getPageContextId(CommunityThread communityThread){
        if(communityThread == null || TextUtils.isEmpty(communityThread.getForumid()) || TextUtils.isEmpty(communityThread.getThreadid()))
            return "";
        return communityThread.getForumid()+"-"+communityThread.getThreadid();
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        if (vId == R.id.bottom_reply){
            if(replyListener != null)replyListener.onClick(v);
        }else if (vId == R.id.bottom_like){
            // An already selected button starts no task and records no analytics event.
            if (bottom_like.isSelected()) return;
            // 下方的点赞，用于埋点
            AnalyticsAgent.onCustomClick(PostDetailActivity.class.getName(), "yzsq-ftym-dbxfdz", null);
            LikeThreadTask likeThreadTask = new LikeThreadTask(getContext(), communityThread.getThreadid(), postItem.getPostid(), bottom_like, false);
            likeThreadTask.setButtonLikeRelative(relativeLikeView,true);
            likeThreadTask.execute();
        }else if (vId == R.id.bottom_share){
            // 下方的分享，用于埋点
            AnalyticsAgent.onCustomClick(PostDetailActivity.class.getName(), "yzsq-ftym-dbxffx", null);
            String shareUrl = detail.getThread().getShareurl();
            // The built fallback URL is used only when the detail's URL is empty and the
            // different-share flag is off; with the flag on, an empty URL is passed as it is.
            if (TextUtils.isEmpty(shareUrl) && !FunctionConf.isDiffShareEnable()) {
                shareUrl = CommunityUtils.getShareUrl(communityThread.getThreadid());
            }

            String shareImgUrl = null;
            // The fixed default image applies only when that flag is on; otherwise no share image
            // is given.
            if (FunctionConf.isDiffPostShareImgEnable()) {
                String string = "http://img.example/share/default_share.jpg";
                shareImgUrl = string;
            }

            String channelName = FunctionConf.isDiffShareEnable() ? "样例房产" : detail.getThread().getChannelname();

            // Share content is configured first, then the share panel is shown over contentView.
            ShareOperation.setShareCommunity(getContext(), channelName, communityThread.getTitle(), shareImgUrl, shareUrl, getPageContextId(communityThread));
            ShareOperation.showShareView(getContext(), contentView);
        }
    }

    public void setReplyListener(View.OnClickListener replyListener) {
        this.replyListener = replyListener;
    }
}
