/*
 * Robolectric tests of the questionnaire page, opened in a stub activity with the first
 * questionnaire stored in the shared stub server. Choices are tapped by their text and 提交 sends
 * the form. Vote counts are read back from the server's stored JSON, and the shares shown on the
 * page are compared with them. Tests that change the stored questionnaire put the changed part
 * back in a finally block so later tests see the original data.
 */
package com.jalrarix.library.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.jalrarix.newhouse.model.Questionnaire;

import java.text.DecimalFormat;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubs.server.ApiServer;
import stubs.testing.Screens;
import stubs.testing.Ui;

/** A news questionnaire answered on its own page: the votes go to the server and each choice's share is shown. */
@RunWith(RobolectricTestRunner.class)
public class QuestionnaireFragmentTest {
    /**
     * One server for the whole class; votes() reads its stored collection, so counts reflect what
     * the server received.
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

    /** As the news page's "参与调查" opens it, with the questionnaire its news item carries. */
    private static View open() {
        // The stored JSON is parsed with Gson into the model the page takes, so the page shows
        // exactly the server's first questionnaire.
        Questionnaire q = new Gson().fromJson(server.collection("core_questionnaires").get(0), Questionnaire.class);
        Intent intent = StubFragmentActivity.genIntent(QuestionnaireFragment.class, QuestionnaireFragment.getBundle(q, false, false));
        // The class is set on the intent so it targets the stub activity inside this application.
        intent.setClass(RuntimeEnvironment.getApplication(), StubFragmentActivity.class);
        Activity page = Screens.open(intent, StubFragmentActivity.class);
        return page.getWindow().getDecorView();
    }

    /**
     * Reads the "selected" counter of one choice from the stored data, e.g. votes(1, 0) is the
     * first choice of the second question.
     */
    private static int votes(int question, int choice) {
        JsonObject q = server.collection("core_questionnaires").get(0).getAsJsonObject();
        return q.getAsJsonArray("questions").get(question).getAsJsonObject()
                .getAsJsonArray("choices").get(choice).getAsJsonObject().get("selected").getAsInt();
    }

    @Test
    public void answersAreCountedByTheServerAndEachChoicesShareIsShown() {
        View root = open();
        assertNotNull(Ui.findText(root, "您打算何时买房"));
        Ui.tap(Ui.findText(root, "一年内"));
        Ui.tap(Ui.findText(root, "江宁"));
        Ui.tap(Ui.findText(root, "河西"));
        Ui.tap(Ui.findText(root, "提交"));
        Ui.until("the server's answer", () -> "投票成功".equals(ShadowToast.getTextOfLatestToast()));
        // The tapped choices each gained one vote in the stored data: 一年内 is question 0 choice 1,
        // 江宁 and 河西 are question 1 choices 0 and 2.
        assertEquals(2, votes(0, 1));
        assertEquals(3, votes(1, 0));
        assertEquals(2, votes(1, 2));
        // 一年内 now has 2 of 5 votes, 江宁 3 of 5
        assertNotNull(Ui.findText(root, "40.00%"));
        assertNotNull(Ui.findText(root, "60.00%"));
    }

    @Test
    public void anUnansweredQuestionKeepsTheVoteBack() {
        View root = open();
        Ui.tap(Ui.findText(root, "半年内"));
        Ui.tap(Ui.findText(root, "提交"));
        // Read without waiting: the incomplete form is refused on the page before any request, so
        // 半年内's stored count stays at 3.
        assertEquals("请完成问卷后再提交.", ShadowToast.getTextOfLatestToast());
        assertEquals(3, votes(0, 0));
    }

    @Test
    public void answeringTheMissingQuestionAfterTheReminderCountsTheFirstVoteOnce() {
        JsonObject stored = server.collection("core_questionnaires").get(0).getAsJsonObject();
        // A deep copy of the stored questionnaire, so the finally block can put back the original
        // questions after this test adds a vote.
        JsonObject before = stored.deepCopy();
        try {
            View root = open();
            // Counts are read before voting, so the expectations below follow from whatever the
            // data holds.
            int halfYear = votes(0, 0), year = votes(0, 1);
            Ui.tap(Ui.findText(root, "一年内"));
            Ui.tap(Ui.findText(root, "提交"));
            // The first submit is refused; the page must keep 一年内 chosen so that the second submit
            // counts it once.
            assertEquals("请完成问卷后再提交.", ShadowToast.getTextOfLatestToast());
            Ui.tap(Ui.findText(root, "鼓楼"));
            Ui.tap(Ui.findText(root, "提交"));
            Ui.until("the server's answer", () -> "投票成功".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals(year + 1, votes(0, 1));
            // the share beside 一年内 counts its vote once, as the server does: 2 of 5 on the shipped data
            TextView share = (TextView) ((ViewGroup) Ui.findText(root, "一年内").getParent()).getChildAt(0);
            // With halfYear 3 and year 1 this gives 100.0 * 2 / 5 = 40, formatted as "40.00%",
            // compared with the share text trimmed of spaces.
            assertEquals(new DecimalFormat("#0.00").format(100.0 * (year + 1) / (halfYear + year + 1)) + "%", share.getText().toString().trim());
        } finally {
            // The original questions array replaces the changed one, removing this test's votes
            // from the shared data.
            stored.add("questions", before.get("questions"));
        }
    }

    @Test
    public void anAnswerTheServerRefusesKeepsTheFormToSendAgain() {
        JsonObject stored = server.collection("core_questionnaires").get(0).getAsJsonObject();
        // The original id is kept so that the finally block can restore it.
        JsonElement id = stored.get("id");
        try {
            View root = open();
            // the questionnaire is withdrawn on the server while the page is open
            stored.addProperty("id", "withdrawn");
            Ui.tap(Ui.findText(root, "一年内"));
            Ui.tap(Ui.findText(root, "江宁"));
            Ui.tap(Ui.findText(root, "提交"));
            Ui.until("the server's answer", () -> "问卷不存在".equals(ShadowToast.getTextOfLatestToast()));
            // No percent text means no shares were shown, and 提交 still present means the form can
            // be sent again.
            assertNull(Ui.findText(root, "%"));
            assertNotNull(Ui.findText(root, "提交"));
        } finally {
            stored.add("id", id);
        }
    }
}
