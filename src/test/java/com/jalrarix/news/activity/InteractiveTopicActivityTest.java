/*
 * Drives a discussion topic screen opened from a News item of type "huati" through NewsUtils, and
 * checks every action against the stub server's collections. Joining the discussion goes from the
 * topic's bottom bar to JoinDiscussActivity, picks a JPEG through the album dialog and the static
 * AlbumInitHelper list, waits for compression and posting, then reads the stored post. The PK,
 * poll and like tests share openTopic and wait for counts both on screen and, for PK and likes, in
 * the server record. The like test taps twice to count and then take back one like.
 */
package com.jalrarix.news.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.jalrarix.library.ui.views.image.AlbumInitHelper;
import com.jalrarix.library.ui.views.image.ImageItem;

import com.jalrarix.library.ui.news.NewsUtils;
import com.jalrarix.news.R;
import com.jalrarix.newhouse.api.provider.ProviderPool;
import com.jalrarix.newhouse.model.News;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import stubs.server.ApiServer;
import stubs.testing.Screens;
import stubs.testing.Ui;

/**
 * Discussion topic (news 7009, topic 31): a logged-in user joins the discussion with text and a
 * picture; the server stores the post under the topic. A point for a side of its PK; a vote in its poll; a like
 * on a post, taken back.
 */
@RunWith(RobolectricTestRunner.class)
public class InteractiveTopicActivityTest {
    /**
     * Shared stub server; posts, counts and likes are read back from its collections.
     */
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
    public void joiningTheDiscussionStoresThePost() throws Exception {
        ProviderPool.setCity("nj");
        Screens.pointARouterAtThisApp();
        // Posting needs a logged-in user; the user name set here is expected in the stored post.
        Screens.logIn("1001", "13800000001", "南京买房人");
        News item = new News();
        item.setN_id("7009");
        item.setN_type("huati");
        Activity topic = Screens.open(NewsUtils.getActivityIntent(RuntimeEnvironment.getApplication(), item, -1), InteractiveTopicActivity.class);
        View root = topic.getWindow().getDecorView();
        Ui.until("the topic's title", () -> Ui.findText(root, "首套房该买新房还是二手房") != null);
        Ui.tap(topic.findViewById(R.id.bottom_bar_layout));
        // The bottom bar starts the join page; Screens.next takes that started intent so it can be
        // opened as a real activity.
        Intent join = Screens.next();
        Activity discuss = Screens.open(join, JoinDiscussActivity.class);
        ((EditText) discuss.findViewById(R.id.edit_content)).setText("地铁口的二手房更方便。");
        // a picture, picked in the album
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Storage must read as mounted and the read permission granted, or the picture picker does
        // not proceed.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        Ui.tap(discuss.findViewById(R.id.tj_image));
        Ui.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_album));
        // The album's request is captured so its result can be delivered by hand below.
        ShadowActivity.IntentForResult album = shadowOf(discuss).getNextStartedActivityForResult();
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "subway.jpg");
        // A real 40 by 30 RGB JPEG is written, so the compression step has an actual file to read.
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", photo);
        // The chosen-picture list is static, so it is cleared before the one picture is added.
        AlbumInitHelper.getChoosedPicList().clear();
        AlbumInitHelper.getChoosedPicList().add(new ImageItem(photo.getPath(), true));
        // The result carries no data; the picked picture reaches the page through the static list.
        shadowOf(discuss).receiveResult(album.intent, Activity.RESULT_OK, null);
        // Posting before compression finishes would leave the zip path unset, so the test waits
        // for it.
        Ui.until("the picture compressed", () -> AlbumInitHelper.getChoosedPicList().get(0).getImageZipPath() != null);
        Ui.tap(discuss.findViewById(R.id.submit_image));
        // The join page finishes itself after a successful post; only then is the server record
        // read.
        Ui.until("the page closed after posting", discuss::isFinishing);
        String posts = server.collection("news_discuss").toString();
        assertTrue(posts, posts.contains("\"topicid\":\"31\",\"uname\":\"南京买房人\",\"contents\":\"地铁口的二手房更方便。\""));
        // The pattern requires exactly one picture URL in piclist, under the upload path with a
        // numeric prefix and a dash.
        assertTrue(posts, posts.matches(".*\"piclist\":\\[\"http://img.estate.example/upload/\\d+-[^\"]*\"\\].*"));
        // The topic page, still open behind the join page, refreshes its list to include the new
        // post.
        Ui.until("the post listed on the topic", () -> Ui.findText(root, "地铁口的二手房更方便。") != null);
    }

    /**
     * Opens topic 7009 without logging in; used by the PK, poll and like tests.
     */
    private Activity openTopic() {
        ProviderPool.setCity("nj");
        Screens.pointARouterAtThisApp();
        News item = new News();
        item.setN_id("7009");
        item.setN_type("huati");
        return Screens.open(NewsUtils.getActivityIntent(RuntimeEnvironment.getApplication(), item, -1), InteractiveTopicActivity.class);
    }

    @Test
    public void aPkPointCountsForItsSide() {
        Activity topic = openTopic();
        TextView support = topic.findViewById(R.id.pk_plug_support_count);
        // contentEquals compares against the TextView's CharSequence without converting it; the
        // side starts at 12 points.
        Ui.until("the PK's counts", () -> "12票".contentEquals(support.getText()));
        Ui.tap(topic.findViewById(R.id.pk_support_check));
        Ui.until("the point counted", () -> "13票".contentEquals(support.getText()));
        // Side A goes from 12 to 13 while side B stays at 8, confirming the point went to the
        // supporting side only.
        assertTrue(server.collection("news").toString().contains("\"pk_a_click\":\"13\",\"pk_b_click\":\"8\""));
    }

    @Test
    public void aVoteCountsForTheChosenOption() {
        Activity topic = openTopic();
        View vote = topic.findViewById(R.id.news_vote);
        Ui.until("the poll's options", () -> Ui.findText(vote, "两百万以下") != null);
        // Choosing an option only selects it; the vote is sent by the separate button.
        Screens.tapItem(vote, "两百万以下");
        Ui.tap(vote.findViewById(R.id.vote_button));
        Ui.until("the counts after the vote", () -> Ui.findText(vote, "6票") != null);
    }

    @Test
    public void aLikeOnAPostCountsAndIsTakenBack() {
        Activity topic = openTopic();
        View root = topic.getWindow().getDecorView();
        Ui.until("the topic's post", () -> Ui.findText(root, "预算够就买新房。") != null);
        // The like count is looked up inside the post list, so the first post's counter is taken.
        TextView like = topic.findViewById(R.id.recent_comment_recycler_view).findViewById(R.id.newest_comments_support_count);
        Ui.tap(like);
        // The label is only checked by its last digit, and the server's like count must match it.
        Ui.until("the like counted", () -> like.getText().toString().endsWith("1")
                && server.collection("news_discuss").toString().contains("\"zannum\":\"1\""));
        Ui.tap(like);
        // A second tap on the same counter takes the like back, returning both the label and the
        // server count to 0.
        Ui.until("the like taken back", () -> like.getText().toString().endsWith("0")
                && server.collection("news_discuss").toString().contains("\"zannum\":\"0\""));
    }
}
