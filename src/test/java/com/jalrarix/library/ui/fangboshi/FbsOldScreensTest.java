package com.jalrarix.library.ui.fangboshi;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.jalrarix.library.R;
import com.jalrarix.library.profile.AppProfile;
import com.jalrarix.library.ui.news.view.HeadNavigateViewNew;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubs.server.ApiServer;
import stubs.testing.Screens;
import stubs.testing.Ui;

/** The older expert screens (the fbs.* calls), shown while the entrance switch is 0; data: stubs/server/data/services-fbs.json, fbs-wiki.json. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class FbsOldScreensTest {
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
    public void oldEntrance() {
        AppProfile.FBS_NEW_OLD_ENTRANCE_CONFIG = 0;
        Screens.logIn("1001", "13800001001", "南京买房人");
    }

    @After
    public void newEntrance() {
        AppProfile.FBS_NEW_OLD_ENTRANCE_CONFIG = 1;
    }

    @Test
    public void myAnsweredQuestionIsReadAndAWikiArticleOpens() {
        Screens.logIn("900", "13900000000", "小王");
        View detail = FbsQaTest.openFragment(FbsUtils.getFbsWdxq("7001", "", "900")).getWindow().getDecorView();
        Ui.until("the answer", () -> Ui.findText(detail, "南京双职工最高可贷一百二十万元。") != null);
        Ui.until("the read mark", () -> server.collection("fbs_reads").size() == 1);

        View article = Screens.open(FbsUtils.getFbsBkxq(RuntimeEnvironment.getApplication(), "8101"), WikiDetailActivity.class).getWindow().getDecorView();
        Ui.until("the article", () -> Ui.findText(article, "买房流程全解") != null && Ui.findText(article, "来源:南京房产网") != null);
    }

    @Test
    public void aQuestionIsAskedWithItsType() {
        QuestionPublishActivity ask = Screens.open(FbsUtils.getFbsFreeQuestionIntent(RuntimeEnvironment.getApplication()), QuestionPublishActivity.class);
        ((EditText) ask.findViewById(R.id.comment_edit)).setText("二套房首付比例是多少？");
        View next = ((HeadNavigateViewNew) ask.findViewById(R.id.head_view)).getBtn_right();
        next.performClick();
        View askRoot = ask.getWindow().getDecorView();
        Ui.until("the question types", () -> Ui.findText(askRoot, "贷款政策") != null);
        Ui.findText(askRoot, "贷款政策").performClick();
        next.performClick();
        Ui.until("the stored question", () -> server.collection("fbs_qa").size() == 4);
        JsonObject q = server.collection("fbs_qa").get(3).getAsJsonObject();
        assertEquals("二套房首付比例是多少？", q.get("question").getAsString());
        assertEquals("32", q.get("tagid").getAsString());
    }
}
