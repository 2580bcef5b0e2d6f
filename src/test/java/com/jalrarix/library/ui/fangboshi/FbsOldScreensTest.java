/*
 * Runs the expert screens with AppProfile.FBS_NEW_OLD_ENTRANCE_CONFIG at 0, against a stub API
 * server for the class. The switch is set before each test and put back to 1 after it. Tests open
 * screens through FbsQaTest.openFragment and FbsQaTest.started, which host whatever screen the app
 * started in MockActivity. They check both the texts on screen and the records in the server's
 * collections. openMine opens the user centre and taps one of its rows, and started then picks up
 * the screen that tap launched.
 */
package com.jalrarix.library.ui.fangboshi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.jalrarix.library.R;
import com.jalrarix.library.profile.AppProfile;
import com.jalrarix.library.ui.MockActivity;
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

/** The older expert screens (the fbs.* calls), shown while the entrance switch is 0: details, home tabs, search, my questions and collections; data: stubs/server/data/services-fbs.json, fbs-wiki.json. */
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
        // A static field, so it is set before any screen opens and read by every screen in the
        // test.
        AppProfile.FBS_NEW_OLD_ENTRANCE_CONFIG = 0;
        // Each test starts logged in as user 1001; a test may log in another user over this one.
        Screens.logIn("1001", "13800001001", "南京买房人");
    }

    @After
    public void newEntrance() {
        // Restored after each test, so the 0 does not carry into code that reads the switch later.
        AppProfile.FBS_NEW_OLD_ENTRANCE_CONFIG = 1;
    }

    @Test
    public void myAnsweredQuestionIsReadAndKeptWithAWikiArticleInMyCollections() {
        // Logs in over the @Before user as 900, the asker of question 7001.
        Screens.logIn("900", "13900000000", "小王");
        MockActivity detail = FbsQaTest.openFragment(FbsUtils.getFbsWdxq("7001", "", "900"));
        View root = detail.getWindow().getDecorView();
        Ui.until("the answer", () -> Ui.findText(root, "南京双职工最高可贷一百二十万元。") != null);
        Ui.until("the read mark", () -> server.collection("fbs_reads").size() == 1);
        Ui.tap(detail.findViewById(R.id.collect_button));
        // Waits for the collections count to reach 3 after the question is kept.
        Ui.until("the question kept", () -> server.collection("fbs_collections").size() == 3);

        Activity article = Screens.open(FbsUtils.getFbsBkxq(RuntimeEnvironment.getApplication(), "8101"), WikiDetailActivity.class);
        View articleRoot = article.getWindow().getDecorView();
        Ui.until("the article", () -> Ui.findText(articleRoot, "买房流程全解") != null && Ui.findText(articleRoot, "来源:南京房产网") != null);
        Ui.tap(article.findViewById(R.id.house_detail_favor));
        // The article adds one more, so the count becomes 4.
        Ui.until("the article kept", () -> server.collection("fbs_collections").size() == 4);

        openMine(R.id.layout_collections);
        // The collections row starts a screen, and started() hands its intent to openFragment.
        MockActivity kept = FbsQaTest.openFragment(FbsQaTest.started());
        View keptRoot = kept.getWindow().getDecorView();
        Ui.until("the kept question", () -> Ui.findText(keptRoot, "首套房公积金贷款最多能贷多少") != null);
        ((ViewPager) kept.findViewById(R.id.viewPager)).setCurrentItem(1);
        Ui.until("the kept article", () -> Ui.findText(keptRoot, "买房流程全解") != null);
        // An article the user never kept must not be listed.
        assertNull(Ui.findText(keptRoot, "看房时要看哪些细节"));
    }

    @Test
    public void theHomeTabsListTheNewestQuestionsAndTheFirstTypesArticles() {
        MockActivity home = FbsQaTest.openFragment(FbsUtils.getFbsIntent(1, -1));
        View root = home.getWindow().getDecorView();
        Ui.until("the newest questions", () -> Ui.findText(root, "首套房公积金贷款最多能贷多少？") != null
                && Ui.findText(root, "江宁新房交付前可以落户吗？") != null);
        ((ViewPager) home.findViewById(R.id.fbs_pager)).setCurrentItem(1);
        Ui.until("the first type's article", () -> Ui.findText(root, "买房流程全解") != null);
        // An article of another type must not show on this tab.
        assertNull(Ui.findText(root, "看房时要看哪些细节"));
    }

    @Test
    public void searchCountsAndListsTheQuestionsAndArticlesOfTheKeyword() {
        MockActivity search = FbsQaTest.openFragment(MockActivity.genIntent(FbsSearchFragment.class, null));
        ((EditText) search.findViewById(R.id.fragment_search_editText)).setText("公积金");
        // The search runs on typing alone; no button is tapped, and the wait polls both counts.
        Ui.until("the counts", () -> "1".contentEquals(((TextView) search.findViewById(R.id.fbs_qa_search_result)).getText())
                && "1".contentEquals(((TextView) search.findViewById(R.id.fbs_wiki_search_result)).getText()));
        Ui.tap(search.findViewById(R.id.layout_qa_search_result));
        View qa = FbsQaTest.openFragment(FbsQaTest.started()).getWindow().getDecorView();
        Ui.until("the question found", () -> Ui.findText(qa, "首套房公积金贷款最多能贷多少？") != null);
        assertNull(Ui.findText(qa, "江宁新房交付前可以落户吗？"));
        // The search screen stays open, so its second result row is tapped after the first list
        // has been checked.
        Ui.tap(search.findViewById(R.id.layout_wiki_search_result));
        View wiki = FbsQaTest.openFragment(FbsQaTest.started()).getWindow().getDecorView();
        Ui.until("the article found", () -> Ui.findText(wiki, "公积金贷款办理步骤") != null);
        assertNull(Ui.findText(wiki, "买房流程全解"));
    }

    @Test
    public void aQuestionIsAskedWithItsType() {
        QuestionPublishActivity ask = Screens.open(FbsUtils.getFbsFreeQuestionIntent(RuntimeEnvironment.getApplication()), QuestionPublishActivity.class);
        ((EditText) ask.findViewById(R.id.comment_edit)).setText("二套房首付比例是多少？");
        View next = ((HeadNavigateViewNew) ask.findViewById(R.id.head_view)).getBtn_right();
        // The right button is tapped twice: first to go on to the question types, then, after a
        // type is picked, to send.
        Ui.tap(next);
        View askRoot = ask.getWindow().getDecorView();
        Ui.until("the question types", () -> Ui.findText(askRoot, "贷款政策") != null);
        Ui.tap(Ui.findText(askRoot, "贷款政策"));
        Ui.tap(next);
        Ui.until("the stored question", () -> server.collection("fbs_qa").size() == 5);
        // Five stored questions means the new one is the fifth, so it is read at index 4.
        JsonObject q = server.collection("fbs_qa").get(4).getAsJsonObject();
        assertEquals("二套房首付比例是多少？", q.get("question").getAsString());
        // 32 is the tagid the server holds for the type that was tapped.
        assertEquals("32", q.get("tagid").getAsString());
        openMine(R.id.layout_request);
        View mine = FbsQaTest.openFragment(FbsQaTest.started()).getWindow().getDecorView();
        Ui.until("my question listed", () -> Ui.findText(mine, "二套房首付比例是多少？") != null);
    }

    @Test
    public void aUserWithoutQuestionsIsOfferedToAskOne() {
        // User 1002 has no questions, which is the empty case this test covers.
        Screens.logIn("1002", "13800001002", "新来的买房人");
        openMine(R.id.layout_request);
        MockActivity mine = FbsQaTest.openFragment(FbsQaTest.started());
        TextView message = mine.findViewById(R.id.tv_nodata);
        Ui.until("no questions yet", () -> "您还没有提过问题".contentEquals(message.getText()));
        Ui.tap(mine.findViewById(R.id.ask));
        // Only the started intent is checked; the ask screen itself is not opened.
        assertEquals(QuestionPublishActivity.class.getName(), FbsQaTest.started().getComponent().getClassName());
    }

    /** Taps the row of the user's expert page (my questions or my collections). */
    private static void openMine(int row) {
        Ui.tap(Screens.open(UserCenterFBSActivity.getUserCenterFBSActivityIntent(RuntimeEnvironment.getApplication()), UserCenterFBSActivity.class)
                .findViewById(row));
    }
}
