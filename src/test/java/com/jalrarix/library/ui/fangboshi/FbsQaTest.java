package com.jalrarix.library.ui.fangboshi;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.jalrarix.library.R;
import com.jalrarix.library.ui.MockActivity;
import com.jalrarix.library.ui.news.view.HeadNavigateViewNew;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubs.server.ApiServer;
import stubs.testing.Screens;
import stubs.testing.Ui;

/** The expert (FBS) tab: its Q&A header and answered questions, and a logged-in user asking one. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class FbsQaTest {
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
    public void qaTabShowsExpertsTagsWikiAndAnswersAndAQuestionIsPosted() {
        Screens.logIn("900", "13900000000", "小王");
        Intent intent = FbsUtils.getFbsIntent(1, -1);
        intent.setClass(RuntimeEnvironment.getApplication(), MockActivity.class);
        MockActivity activity = Screens.open(intent, MockActivity.class);
        View root = activity.getWindow().getDecorView();
        Ui.until("the answered questions", () -> Ui.findText(root, "首套房公积金贷款最多能贷多少") != null);
        Ui.until("the header", () -> Ui.findText(root, "张房博") != null && Ui.findText(root, "购房资格") != null
                && Ui.findText(root, "买房流程全解") != null);
        ViewPager pager = activity.findViewById(R.id.fbs_pager);
        pager.setCurrentItem(1);
        Ui.until("the wiki tab's articles", () -> pager.getChildCount() == 2
                && Ui.findText(pager.getChildAt(1), "更多百科") != null && Ui.findText(pager.getChildAt(1), "买房流程全解") != null);
        pager.setCurrentItem(0);

        activity.findViewById(R.id.tv_fbs_ask).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(StarQaPublishActivity.class.getName(), next.getComponent().getClassName());
        StarQaPublishActivity ask = Screens.open(next, StarQaPublishActivity.class);
        ((EditText) ask.findViewById(R.id.comment_edit)).setText("河西二手房满五唯一怎么算？");
        ((HeadNavigateViewNew) ask.findViewById(R.id.head_view)).getBtn_right().performClick();
        Ui.until("the stored question", () -> server.collection("fbs_qa").size() == 3);
        JsonObject q = server.collection("fbs_qa").get(2).getAsJsonObject();
        assertEquals("河西二手房满五唯一怎么算？", q.get("question").getAsString());
        assertEquals("900", q.get("passport_uid").getAsString());
    }
}
