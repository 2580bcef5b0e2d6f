/*
 * Drives the thread editor and the screens that show its results, against a stub API server for
 * the class, with the same login before each test. openEditor opens the editor for forum 601 in
 * new-thread mode and fills the title and the rich editor's first text block. Each posting test
 * then taps write, waits for the editor to finish, and checks either the lists that read from the
 * server or the server's stored posts. The vote test opens the option screen on its own from a
 * list of option maps.
 */
package com.jalrarix.library.ui.community;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.jalrarix.library.R;
import com.jalrarix.library.ui.community.view.RichTextEditor;
import com.jalrarix.library.ui.views.gallerypick.activity.GalleryPickActivity;
import com.jalrarix.newhouse.api.provider.ProviderPool;
import com.jalrarix.newhouse.model.Forum;
import com.jalrarix.taofang.net.model.CommunityForum;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import stubs.server.ApiServer;
import stubs.testing.Screens;
import stubs.testing.Ui;

/** The owners' community: a thread posted with text shows in its forum and in my posts, one with a picture keeps its address; a saved draft in the drafts. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class PostThreadNewActivityTest {
    /**
     * Fills the editor and is then searched for in the later lists. It must differ from titles
     * already in the stub data, or those lists would match without the new thread.
     */
    private static final String TITLE = "东门公交站改到哪了";
    private static ApiServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = ApiServer.startForApp();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void logIn() {
        // Runs before each test, so every screen below acts as user 1001 in city "nj".
        ProviderPool.setCity("nj");
        Screens.logIn("1001", "13800001001", "南京买房人");
    }

    /** The editor as the forum's write button opens it, once the forum account is found. */
    private PostThreadNewActivity openEditor() {
        Forum forum = new Forum();
        forum.setFid("601");
        forum.setName("江宁业主圈");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PostThreadNewActivity.class);
        // The forum travels as a Forum extra, and EXTRA_VALUE_TYPE_NEW selects the editor's
        // new-thread mode.
        intent.putExtra(PostThreadNewActivity.EXTRA_FORUM, forum);
        intent.putExtra(PostThreadNewActivity.EXTRA_TYPE, PostThreadNewActivity.EXTRA_VALUE_TYPE_NEW);
        PostThreadNewActivity editor = Screens.open(intent, PostThreadNewActivity.class);
        // The write button being found marks the editor's layout as built, so the fields below
        // exist.
        Ui.until("the editor", () -> editor.findViewById(R.id.write_btn) != null);
        ((EditText) editor.findViewById(R.id.edit_title)).setText(TITLE);
        RichTextEditor content = editor.findViewById(R.id.edit_content);
        ((EditText) content.getAllLayout().getChildAt(0)).setText("下周起改到小区东门对面");
        return editor;
    }

    @Test
    public void aPostedThreadShowsInItsForumAndInMyPosts() {
        Application app = RuntimeEnvironment.getApplication();
        PostThreadNewActivity editor = openEditor();
        Ui.tap(editor.findViewById(R.id.write_btn));
        // The editor finishing itself marks the post as sent before the lists are opened.
        Ui.until("the thread posted", editor::isFinishing);

        CommunityForum forum = new CommunityForum();
        forum.setForumid("601");
        forum.setForumname("江宁业主圈");
        // The forum list is opened for the same forum id, 601, that the editor posted to.
        Intent list = new Intent(app, CommunityForumActivity.class).putExtra(CommunityForumActivity.INTENT_FORUM, forum);
        View forumRoot = Screens.open(list, CommunityForumActivity.class).getWindow().getDecorView();
        Ui.until("the thread in its forum", () -> Ui.findText(forumRoot, TITLE) != null);

        // MY_POST_PUBLISH chooses which of the user's post lists the screen shows.
        Intent mine = new Intent(app, CommunityMyPostActivity.class)
                .putExtra(CommunityMyPostActivity.MY_POST_TYPE, CommunityMyPostActivity.MY_POST_PUBLISH);
        View mineRoot = Screens.open(mine, CommunityMyPostActivity.class).getWindow().getDecorView();
        Ui.until("the thread in my posts", () -> Ui.findText(mineRoot, TITLE) != null);
    }

    @Test
    public void aSavedDraftShowsInTheDrafts() {
        PostThreadNewActivity editor = openEditor();
        // No wait follows the save; the check below keeps polling the draft box for the title
        // instead.
        Ui.tap(editor.findViewById(R.id.btn_save_post));

        Intent drafts = new Intent(RuntimeEnvironment.getApplication(), CommunityDraftBoxActivity.class);
        View root = Screens.open(drafts, CommunityDraftBoxActivity.class).getWindow().getDecorView();
        Ui.until("the draft", () -> Ui.findText(root, TITLE) != null);
    }

    @Test
    public void theVoteEditorOpensWithItsOptionsWhenTheVoteHasNoTitle() {
        // Builds the list the vote screen reads: one map per option, with the typed text under
        // inputvalue and a numbered hint. For example, the second option gets hint number 2,
        // because options.size() is 1 when it is built.
        java.util.ArrayList<java.util.Map<String, String>> options = new java.util.ArrayList<>();
        for (String option : new String[] {"东门对面", "南门路口"}) {
            java.util.Map<String, String> row = new java.util.HashMap<>();
            row.put("inputvalue", option);
            row.put("hintvalue", "请输入选项" + (options.size() + 1));
            options.add(row);
        }
        // Only the options are passed, with no vote title, which is the case this test covers.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VoteListActivity.class)
                .putExtra(VoteListActivity.VOTE_CONTENT, options);
        VoteListActivity vote = Screens.open(intent, VoteListActivity.class);
        View root = vote.getWindow().getDecorView();
        Ui.until("the vote's options", () -> Ui.findText(root, "东门对面") != null && Ui.findText(root, "南门路口") != null);
    }

    @Test
    public void aThreadWithAPictureKeepsItsUploadedAddress() throws Exception {
        PostThreadNewActivity editor = openEditor();
        // the user taps into the text, which shows the picture button that the title's focus hides
        // (Robolectric's activity reports only a set focus)
        EditText text = ((RichTextEditor) editor.findViewById(R.id.edit_content)).getLastFocusEdit();
        text.requestFocus();
        shadowOf(editor).setCurrentFocus(text);
        // The add-image button starts the gallery picker, which is then opened from that started
        // intent.
        Ui.tap(editor.findViewById(R.id.btn_add_image));
        GalleryPickActivity picker = Screens.open(Screens.next(), GalleryPickActivity.class);
        File photo = new File(editor.getCacheDir(), "bus.jpg");
        // Writes a real 40 by 30 JPEG into the app's cache, so the picker's result names a file
        // that can be decoded and uploaded.
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", photo);
        Intent chooser = shadowOf(picker).getNextStartedActivityForResult().intent;
        // Answers the chooser the picker started for a result with RESULT_OK and the file's Uri,
        // as if the user had picked that file.
        shadowOf(picker).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // Both must hold: the server has received an upload, and buildEditData returns more than
        // one entry, so the picture now sits beside the text block.
        Ui.until("the picture uploaded into the text", () -> server.collection("uploads").size() > 0
                && ((RichTextEditor) editor.findViewById(R.id.edit_content)).buildEditData().size() > 1);
        // the first-use help has come over the editor meanwhile: the user taps it away first
        View root = editor.getWindow().getDecorView();
        TextView[] help = new TextView[1];
        // The one-element array lets the lambda pass the found view out, since a local captured by
        // a lambda must be effectively final.
        Ui.until("the first-use help", () -> (help[0] = Ui.findText(root, "文字和图片可以穿插排列，点任意位置继续输入")) != null);
        Ui.tap((View) help[0].getParent());
        // Posting happens only after the help is gone, since it covers the editor.
        Ui.tap(editor.findViewById(R.id.write_btn));
        Ui.until("the thread posted", editor::isFinishing);
        String posts = server.collection("community_posts").toString();
        // Looks for an img tag with the upload address in the stored content. The quote is
        // backslash-escaped because it sits inside a JSON string in the collection's text.
        assertTrue(posts, posts.contains("<img src=\\\"http://img.estate.example/upload/"));
    }
}
