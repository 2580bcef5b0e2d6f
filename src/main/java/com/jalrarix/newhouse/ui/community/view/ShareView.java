/*
 * Row of share targets for a community thread: Wx friend, Wx friend circle, QQ, and a more button
 * that opens the full share panel. setData stores the thread and content view and only then
 * attaches the click listeners, so taps are ignored until a thread is set. Every tap first sets
 * the same share content through ShareOperation and then calls the share method for the tapped
 * target.
 */
package com.jalrarix.newhouse.ui.community.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.tool.ShareOperation;
import com.jalrarix.newhouse.ui.community.CommunityUtils;
import com.jalrarix.taofang.net.model.CommunityThread;

public class ShareView extends FrameLayout implements View.OnClickListener {

    private TextView share_wx_friend;
    private TextView share_wx_friend_circle;
    private TextView share_qq_friend;
    private TextView share_more;
    private CommunityThread communityThread;
    private View contentView;

    public ShareView(Context context) {
        this(context, null);
    }

    public ShareView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShareView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.community_post_detail_share, this);
        share_wx_friend = (TextView)findViewById(R.id.weixin);
        share_wx_friend_circle = (TextView)findViewById(R.id.friend_circle);
        share_qq_friend = (TextView)findViewById(R.id.qq);
        share_more = (TextView)findViewById(R.id.share_more);
    }
    
    public void setData(View contentView, CommunityThread cThread) {
        // A null thread leaves the listeners unattached, so onClick only runs after a thread has
        // been stored.
        if (cThread != null) {
            this.communityThread = cThread;
            this.contentView = contentView;
            
            share_more.setOnClickListener(this);
            share_wx_friend.setOnClickListener(this);
            share_wx_friend_circle.setOnClickListener(this);
            share_qq_friend.setOnClickListener(this);
            
        }
    }

    /**
     * Same format as PostDetailBottomBar.getPageContextId: "forumid-threadid", or an empty string
     * when the thread or either id is missing.
     */
    private String getPageContextId(CommunityThread communityThread) {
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
        // Share content is set before branching, so every target gets the same fixed title, the
        // thread title as subtitle, a null fourth argument and the thread's share URL.
        String url = CommunityUtils.getShareUrl(communityThread.getThreadid());
        String title = "365淘房业主社区";
        String sub_title = communityThread.getTitle();
        ShareOperation.setShareCommunity(getContext(), title, sub_title, null, url, getPageContextId(communityThread));
        if (viewId == R.id.weixin) {
            ShareOperation.shareToWx();
        } else if (viewId == R.id.friend_circle) {
            ShareOperation.shareToWxFriendCircle();
        } else if (viewId == R.id.qq) {
            ShareOperation.shareToQQ();
        } else if (viewId == R.id.share_more) {
            // The more button opens the full share panel with contentView instead of sharing to
            // one target.
            ShareOperation.showShareView(getContext(), contentView);
        }
    }
}
