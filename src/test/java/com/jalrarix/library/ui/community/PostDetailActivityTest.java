/*
 * Drives the thread detail screen under Robolectric against a stub API server that is started once
 * for the class and stopped after it. Each test logs in as user 1001 for city "nj" and opens the
 * screen from a CommunityThread that carries only forum 601 and a thread id. It then waits for
 * server data to render before acting. Results are checked on screen and by reading the server's
 * stored collections as JSON text. The open helper repeats that setup and waits on the title. The
 * menu helper reaches the items of the dialog behind the title bar's right button.
 */
package com.jalrarix.library.ui.community;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrarix.core.view.HeadNavigateView;
import com.jalrarix.library.R;
import com.jalrarix.library.ui.news.view.HeadNavigateViewNew;
import com.jalrarix.newhouse.api.provider.ProviderPool;
import com.jalrarix.taofang.net.model.CommunityThread;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.ApiServer;
import stubs.testing.Screens;
import stubs.testing.Ui;

/**
 * A community thread's detail: the bottom bar's reply, posted, then shown among the thread's posts;
 * liking a post, keeping the thread, voting in it and reporting it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class PostDetailActivityTest {
    private static ApiServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = ApiServer.startForApp();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void aReplyShowsInTheThread() {
        // City and login are set before the screen opens, the same setup the open helper repeats
        // below.
        ProviderPool.setCity("nj");
        Screens.logIn("1001", "13800001001", "南京买房人");
        CommunityThread thread = new CommunityThread();
        thread.setForumid("601");
        thread.setThreadid("81003");
        // Only the forum id and thread id are filled in; the title and posts the waits look for
        // come from the server.
        PostDetailActivity detail = Screens.open(PostDetailActivity.getActivityIntent(RuntimeEnvironment.getApplication(), thread), PostDetailActivity.class);
        View root = detail.getWindow().getDecorView();
        // Waits on a reply already stored on the server, so the taps below act on a loaded screen.
        Ui.until("the thread's posts", () -> Ui.findText(root, "在二号口旁边") != null);

        Ui.tap(detail.findViewById(R.id.bottom_reply));
        View replyView = detail.findViewById(R.id.post_detail_reply_view);
        // The bottom bar's tap only reveals the reply view, so the wait keeps the typing from
        // running before the box is there.
        Ui.until("the reply box", () -> replyView.getVisibility() == View.VISIBLE);
        ((EditText) detail.findViewById(R.id.ev_content)).setText("出口在便利店对面");
        Ui.tap(detail.findViewById(R.id.btn_reply_post));
        RecyclerView posts = detail.findViewById(R.id.recycler_view);
        // listed after the earlier replies: the list is swiped on down until it shows, as a user does
        Ui.until("the reply in the thread", () -> {
            if (Ui.findText(posts, "出口在便利店对面") != null) {
                return true;
            }
            // Scrolls one list height for each failed check, so each new check sees another
            // screenful. findText can only see rows the RecyclerView has bound as children.
            posts.scrollBy(0, posts.getHeight());
            return false;
        });
    }

    /**
     * Waits until the title view's whole text equals the given title (contentEquals compares all
     * of it), which shows that the thread's data has arrived.
     */
    private PostDetailActivity open(String threadid, String title) {
        ProviderPool.setCity("nj");
        Screens.logIn("1001", "13800001001", "南京买房人");
        CommunityThread thread = new CommunityThread();
        thread.setForumid("601");
        thread.setThreadid(threadid);
        PostDetailActivity detail = Screens.open(PostDetailActivity.getActivityIntent(RuntimeEnvironment.getApplication(), thread), PostDetailActivity.class);
        Ui.until("the thread", () -> title.contentEquals(((TextView) detail.findViewById(R.id.post_title)).getText()));
        return detail;
    }

    /** Taps an item of the thread's menu (the title bar's right button). */
    private void menu(PostDetailActivity detail, int item) {
        // The item is looked up in the latest dialog, so the menu must be the last dialog shown
        // when this runs.
        Ui.tap(((HeadNavigateView) detail.findViewById(R.id.head_view)).getBtn_right());
        Ui.tap(ShadowDialog.getLatestDialog().findViewById(item));
    }

    @Test
    public void aLikeCountsOnThePost() {
        PostDetailActivity detail = open("81003", "地铁站新出口在哪");
        View posts = detail.findViewById(R.id.recycler_view);
        Ui.until("the reply", () -> Ui.findText(posts, "在二号口旁边") != null);
        // findText returns the text view itself; the loop climbs its parents to the first ancestor
        // that holds post_like, which is the post's row.
        View row = Ui.findText(posts, "在二号口旁边");
        while (row.findViewById(R.id.post_like) == null) {
            row = (View) row.getParent();
        }
        TextView like = row.findViewById(R.id.post_like);
        Ui.tap(like);
        // The like label is read from the same view that was tapped; the wait passes once it reads
        // "1".
        Ui.until("the like counted", () -> "1".contentEquals(like.getText()));
        // Matches the serialized JSON text, so message and agreenum must be adjacent, in that
        // order, with agreenum stored as a string.
        assertTrue(server.collection("community_posts").toString().contains("\"message\":\"在二号口旁边\",\"agreenum\":\"1\""));
    }

    @Test
    public void aVoteCountsAndShowsTheChoice() {
        PostDetailActivity detail = open("81002", "周末一起去看新开的商场");
        View vote = detail.findViewById(R.id.vote_view);
        Ui.until("the vote", () -> Ui.findText(vote, "上午十点") != null);
        View option = Ui.findText(vote, "上午十点");
        // Climbs from the option's text to the first ancestor that has a click listener, the
        // tappable option.
        while (!option.hasOnClickListeners()) {
            option = (View) option.getParent();
        }
        Ui.tap(option);
        // The option is chosen first, and only then does the vote button submit it.
        Ui.tap(vote.findViewById(R.id.vote_button));
        Ui.until("the vote counted", () -> "已投票".contentEquals(((TextView) vote.findViewById(R.id.vote_button)).getText()));
        // Expects the chosen option's stored count to read 3 after this single vote.
        assertTrue(server.collection("newsforum_thread_votes").toString().contains("\"avo_option\":\"上午十点\",\"avo_number\":\"3\""));
    }

    @Test
    public void aKeptThreadShowsInMyKeptThreads() {
        PostDetailActivity detail = open("81001", "物业费调整的通知");
        menu(detail, R.id.fav);
        // The keep is confirmed on the server before the list opens. The stored record carries uid
        // 7001, not the 1001 given to logIn.
        Ui.until("the thread kept", () -> server.collection("community_favs").toString().contains("{\"uid\":\"7001\",\"threadid\":\"81001\"}"));
        // Opened with a plain intent only after the server holds the record, so the list's request
        // already finds it.
        Activity mine = Screens.open(new android.content.Intent(detail, CommunityMyFavorPostActivity.class), CommunityMyFavorPostActivity.class);
        Ui.until("the kept thread", () -> Ui.findText(mine.getWindow().getDecorView(), "物业费调整的通知") != null);
    }

    @Test
    public void aReportIsKept() {
        PostDetailActivity detail = open("81002", "周末一起去看新开的商场");
        menu(detail, R.id.report);
        // Screens.next() gives the intent that the menu tap started, and the report screen is
        // opened from it as the app would open it.
        PostReportActivity report = Screens.open(Screens.next(), PostReportActivity.class);
        ((EditText) report.findViewById(R.id.report_content)).setText("广告");
        Ui.tap(((HeadNavigateViewNew) report.findViewById(R.id.head_view)).getBtn_right());
        // The report screen finishing itself is the sign that sending is done before the
        // collection is read.
        Ui.until("the report sent", report::isFinishing);
        String reports = server.collection("newsforum_reports").toString();
        // The collection text is passed as the assert message, so a failure prints what was
        // stored.
        assertTrue(reports, reports.contains("\"threadid\":\"81002\"") && reports.contains("\"reason\":\"广告\""));
    }
}
