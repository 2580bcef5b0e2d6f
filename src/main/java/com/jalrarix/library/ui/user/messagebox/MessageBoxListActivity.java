/*
 * Builds the screen in code rather than from a layout: a vertical root with the title bar on top
 * and a container below for CommentNotificationListFragment, which is put in on first creation.
 */
package com.jalrarix.library.ui.user.messagebox;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jalrarix.library.R;
import com.jalrarix.library.route.arouter.ARouterPath;
import com.jalrarix.library.ui.base.MyBaseCommonActivity;
import com.jalrarix.library.ui.comment.fragment.CommentNotificationListFragment;
import com.jalrarix.library.ui.news.view.HeadNavigateViewNew;

/**
 * The comment message box: replies to, likes of and picks of the user's comments, one page after
 * another (CommentNotificationListFragment), under a title bar.
 */
@Route(path = ARouterPath.MESSAGE_BOX_LIST)
public class MessageBoxListActivity extends MyBaseCommonActivity {

    private int contentId;

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        HeadNavigateViewNew head = new HeadNavigateViewNew(this, null);
        head.setTvTitleText(R.string.libuinz_msg_box_title);
        head.getBtn_left().setOnClickListener(v -> finish());
        root.addView(head, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        FrameLayout content = new FrameLayout(this);
        // The fragment transaction needs a container id; generateViewId gives one that cannot
        // clash with resource ids.
        contentId = View.generateViewId();
        content.setId(contentId);
        // Height 0 with weight 1 lets the container take all the height the title bar leaves.
        root.addView(content, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);
        // On recreation the fragment manager brings back its fragments, so adding only without
        // saved state avoids a second list page.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(contentId, CommentNotificationListFragment.newInstance())
                    .commitAllowingStateLoss();
        }
    }

    @Override
    protected void initData() {
        // commitAllowingStateLoss only schedules the replace; running pending transactions here
        // attaches the list fragment at once.
        getSupportFragmentManager().executePendingTransactions();
    }
}
