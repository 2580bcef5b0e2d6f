/*
 * Drives the expert tab and its question, tag, search and detail screens under Robolectric,
 * against a stub API server for the class. openFragment hosts fragment screens in MockActivity by
 * setting the intent's class. started polls the application for the next started activity intent,
 * so a tap followed by openFragment(started()) follows the app's own navigation. Both helpers are
 * package-private and are used by the other expert tests. The failing-search test stops the server
 * and starts a new one before it ends.
 */
package com.jalrarix.library.ui.fangboshi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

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
import org.robolectric.shadows.ShadowDialog;

import stubs.server.ApiServer;
import stubs.testing.Screens;
import stubs.testing.Ui;

/** The expert (FBS) tab: its Q&A header and answered questions, and a logged-in user asking one. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class FbsQaTest {
    /**
     * Not final, because the failing-search test replaces it with a newly started server.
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
    public void qaTabShowsExpertsTagsWikiAndAnswersAndAQuestionIsPosted() {
        Screens.logIn("900", "13900000000", "小王");
        Intent intent = FbsUtils.getFbsIntent(1, -1);
        // The intent FbsUtils builds is sent to MockActivity, which hosts the fragment the intent
        // names.
        intent.setClass(RuntimeEnvironment.getApplication(), MockActivity.class);
        MockActivity activity = Screens.open(intent, MockActivity.class);
        View root = activity.getWindow().getDecorView();
        Ui.until("the answered questions", () -> Ui.findText(root, "首套房公积金贷款最多能贷多少") != null);
        Ui.until("the header", () -> Ui.findText(root, "张房博") != null && Ui.findText(root, "购房资格") != null
                && Ui.findText(root, "买房流程全解") != null);
        ViewPager pager = activity.findViewById(R.id.fbs_pager);
        pager.setCurrentItem(1);
        // getChildAt(1) is the second page only once the pager holds two children, so the count is
        // checked before the page's texts.
        Ui.until("the wiki tab's articles", () -> pager.getChildCount() == 2
                && Ui.findText(pager.getChildAt(1), "更多百科") != null && Ui.findText(pager.getChildAt(1), "买房流程全解") != null);
        pager.setCurrentItem(0);

        Ui.tap(activity.findViewById(R.id.tv_fbs_ask));
        // The next started intent is read from the tab activity's shadow and checked to name the
        // ask screen before that screen is opened.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(StarQaPublishActivity.class.getName(), next.getComponent().getClassName());
        StarQaPublishActivity ask = Screens.open(next, StarQaPublishActivity.class);
        ((EditText) ask.findViewById(R.id.comment_edit)).setText("河西二手房满五唯一怎么算？");
        Ui.tap(((HeadNavigateViewNew) ask.findViewById(R.id.head_view)).getBtn_right());
        // The new question is the fifth stored, so it is read at index 4.
        Ui.until("the stored question", () -> server.collection("fbs_qa").size() == 5);
        JsonObject q = server.collection("fbs_qa").get(4).getAsJsonObject();
        assertEquals("河西二手房满五唯一怎么算？", q.get("question").getAsString());
        assertEquals("900", q.get("passport_uid").getAsString());
        // The dialog must be the latest one, showing, and hold its button, since an earlier dialog
        // could otherwise be the latest.
        Ui.until("the success dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.negativeButton) != null);
        Ui.tap(ShadowDialog.getLatestDialog().findViewById(R.id.negativeButton));
        // The dialog's button starts another screen, which is hosted so the new question can be
        // looked for there.
        View mine = openFragment(started()).getWindow().getDecorView();
        Ui.until("my question listed", () -> Ui.findText(mine, "河西二手房满五唯一怎么算？") != null);
        // A second ask screen is opened after posting; the hint layout being gone shows that the
        // day's ask task counts as done.
        StarQaPublishActivity again = Screens.open(FbsUtils.getFbsFreeQuestionIntent(activity), StarQaPublishActivity.class);
        Ui.until("today's ask task done, its hint gone", () -> again.findViewById(R.id.layout_msg).getVisibility() == View.GONE);
    }

    @Test
    public void theQuestionListShowsTheTappedTagsQuestions() {
        View root = openFragment(MockActivity.genIntent(QaListFragment.class, null)).getWindow().getDecorView();
        Ui.until("all answered questions", () -> Ui.findText(root, "首套房公积金贷款最多能贷多少？") != null
                && Ui.findText(root, "江宁新房交付前可以落户吗？") != null);
        // The helper tap climbs from the tag's text to the ancestor that has a click listener.
        tap(root, "贷款政策");
        // The other tag's question disappearing marks the filtered list, and the tag's own
        // question must remain.
        Ui.until("the tag's question alone", () -> Ui.findText(root, "江宁新房交付前可以落户吗？") == null);
        assertNotNull(Ui.findText(root, "首套房公积金贷款最多能贷多少？"));
    }

    @Test
    public void aTagOfTheHeaderOpensThatTagsQuestions() {
        MockActivity home = openFragment(FbsUtils.getFbsIntent(1, -1));
        Ui.until("the header's tags", () -> home.findViewById(R.id.id_flowlayout) != null
                && Ui.findText(home.findViewById(R.id.id_flowlayout), "购房资格") != null);
        tap(home.findViewById(R.id.id_flowlayout), "购房资格");
        View list = openFragment(started()).getWindow().getDecorView();
        Ui.until("the tag's questions", () -> Ui.findText(list, "江宁新房交付前可以落户吗？") != null);
        assertNull(Ui.findText(list, "首套房公积金贷款最多能贷多少？"));
    }

    @Test
    public void someoneElsesQuestionShowsHotAnswersAndIsLikedAndCollected() {
        Screens.logIn("1002", "13800001002", "观望中");
        // Question 7001 is asked by user 900, so user 1002 sees it as someone else's question.
        MockActivity detail = openFragment(FbsUtils.getFbsWdxq("7001", "", "900"));
        View root = detail.getWindow().getDecorView();
        Ui.until("the answer and the hot answers", () -> Ui.findText(root, "南京双职工最高可贷一百二十万元。") != null
                && Ui.findText(root, "江宁新房交付前可以落户吗？") != null);
        assertNotNull(Ui.findText(root, "小王的提问"));
        Ui.tap(detail.findViewById(R.id.answer_praise));
        // The like count reads "9" once the tap is counted.
        Ui.until("the like", () -> "9".contentEquals(((TextView) detail.findViewById(R.id.answer_praise)).getText()));
        assertEquals(1, server.collection("fbs_votes").size());
        Ui.tap(detail.findViewById(R.id.collect_button));
        Ui.until("the collection", () -> server.collection("fbs_collections").size() == 3);
        // The third record, at index 2, is the one this tap added, so it must carry the logged-in
        // uid 1002.
        assertEquals("1002", server.collection("fbs_collections").get(2).getAsJsonObject().get("passport_uid").getAsString());
    }

    @Test
    public void searchCountsAndListsTheQuestionsAndArticlesOfTheKeyword() {
        MockActivity search = openFragment(MockActivity.genIntent(FbsSearchFragment.class, null));
        ((EditText) search.findViewById(R.id.fragment_search_editText)).setText("公积金");
        Ui.until("the counts", () -> "1".contentEquals(((TextView) search.findViewById(R.id.fbs_qa_search_result)).getText())
                && "1".contentEquals(((TextView) search.findViewById(R.id.fbs_wiki_search_result)).getText()));
        Ui.tap(search.findViewById(R.id.layout_qa_search_result));
        View qa = openFragment(started()).getWindow().getDecorView();
        Ui.until("the question found", () -> Ui.findText(qa, "首套房公积金贷款最多能贷多少？") != null);
        assertNull(Ui.findText(qa, "江宁新房交付前可以落户吗？"));
        Ui.tap(search.findViewById(R.id.layout_wiki_search_result));
        View wiki = openFragment(started()).getWindow().getDecorView();
        Ui.until("the article found", () -> Ui.findText(wiki, "公积金贷款办理步骤") != null);
        assertNull(Ui.findText(wiki, "买房流程全解"));
    }

    @Test
    public void aSearchWhoseRequestFailsShowsTheNoResultView() throws Exception {
        MockActivity search = openFragment(MockActivity.genIntent(FbsSearchFragment.class, null));
        // the network goes down before the keyword is typed
        server.stop();
        // The finally block starts a new server even if the wait fails, so later tests in the
        // class still have one.
        try {
            ((EditText) search.findViewById(R.id.fragment_search_editText)).setText("公积金");
            Ui.until("the no-result view", () -> search.findViewById(R.id.no_data_layout).getVisibility() == View.VISIBLE);
        } finally {
            server = ApiServer.startForApp();
        }
        // With the request failed, both result rows stay hidden.
        assertEquals(View.GONE, search.findViewById(R.id.layout_qa_search_result).getVisibility());
        assertEquals(View.GONE, search.findViewById(R.id.layout_wiki_search_result).getVisibility());
    }

    /** Opens a fragment screen (MockActivity, named by the intent's action and data) as the app starts it. */
    static MockActivity openFragment(Intent intent) {
        // setClass replaces any component already in the intent, so intents built for other
        // activities are hosted in MockActivity.
        return Screens.open(intent.setClass(RuntimeEnvironment.getApplication(), MockActivity.class), MockActivity.class);
    }

    /** The screen that the app started next. */
    static Intent started() {
        Intent[] next = new Intent[1];
        // The one-element array carries the intent out of the lambda. Robolectric's
        // getNextStartedActivity removes the intent it returns, so each call yields the next one.
        Ui.until("a started screen", () -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Taps the clickable view that holds the text. */
    private static void tap(View root, String text) {
        View v = Ui.findText(root, text);
        // Climbs from the text view to the first ancestor that has a click listener.
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        Ui.tap(v);
    }
}
