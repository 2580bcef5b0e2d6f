/*
 * A share panel with four buttons; click listeners are attached only in setData and only for a
 * non-null thread, so no click can arrive before the thread is stored. Each click first configures
 * the share content with a fixed channel name, the thread title and a URL built from the thread
 * id, then either calls a platform-specific share or opens the full share panel.
 */
package com.jalrarix.library.ui.community.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jalrarix.library.R;
import com.jalrarix.library.tool.ShareOperation;
import com.jalrarix.library.ui.community.CommunityUtils;
import com.jalrarix.taofang.net.model.CommunityThread;

public class ShareView extends FrameLayout implements View.OnClickListener {
    private CommunityThread communityThread;
    private TextView share_qq_friend,share_more,share_wx_friend,share_wx_friend_circle;
    private View contentView;

    public ShareView(Context context) {
        this(context,null);
    }

    public ShareView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public ShareView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.community_post_detail_share, this);
        share_wx_friend = (TextView) findViewById(R.id.weixin);
        share_wx_friend_circle = (TextView) findViewById(R.id.friend_circle);
        share_qq_friend = (TextView) findViewById(R.id.qq);
        share_more = (TextView) findViewById(R.id.share_more);
    }

    /**
     * A null thread returns early, leaving any earlier listeners and state in place.
     */
    public void setData(View contentView,CommunityThread communityThread){
        if (communityThread == null) return;
        this.communityThread = communityThread;
        this.contentView = contentView;
        share_more.setOnClickListener(this);
        share_wx_friend.setOnClickListener(this);
        share_wx_friend_circle.setOnClickListener(this);
        share_qq_friend.setOnClickListener(this);

    }

    /**
     * Builds the same forumid-threadid id as PostDetailBottomBar, returning "" when anything is
     * missing.
     */
    private String getPageContextId(CommunityThread communityThread){
        if(communityThread == null || TextUtils.isEmpty(communityThread.getForumid()) || TextUtils.isEmpty(communityThread.getThreadid()))
            return "";
        return communityThread.getForumid()+"-"+communityThread.getThreadid();
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        // Content is set before the branch so every target shares the same data; a click from any
        // other id still sets the content but shares nothing.
        ShareOperation.setShareCommunity(getContext(), "样例房产业主社区", communityThread.getTitle(), null, CommunityUtils.getShareUrl(communityThread.getThreadid()),  getPageContextId(communityThread));
        if (vId == R.id.weixin) {
            ShareOperation.shareToWx();
        } else if (vId == R.id.friend_circle) {
            ShareOperation.shareToWxFriendCircle();
        } else if (vId == R.id.qq) {
            ShareOperation.shareToQQ();
        } else if (vId == R.id.share_more) {
            ShareOperation.showShareView(getContext(), contentView);
        }
    }
}
