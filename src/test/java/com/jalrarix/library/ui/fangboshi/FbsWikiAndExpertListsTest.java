/*
 * These Robolectric tests cover the expert screens: the articles for each purchase step, the full
 * article list, the star experts, a user's collections, one article and one expert. One ApiServer
 * is started before any test in the class and stopped after the last one, and the @Before hook
 * sets nanjing as the current city before each test. Each test opens its screen through the app's
 * own intent helpers and Screens.open, then waits with Ui.until for the text the server sends. It
 * asserts both the rows that must appear and the rows that must not. Two tests also read the
 * server's collections to check what the screen wrote back.
 */
package com.jalrarix.library.ui.fangboshi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.jalrarix.library.R;
import com.jalrarix.library.profile.CityManager;
import com.jalrarix.library.profile.UserProfile;
import com.jalrarix.library.ui.menu.MenuUtil;
import com.jalrarix.newhouse.model.UserBean;
import com.jalrarix.taofang.net.model.BaseRoot;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.ApiServer;
import stubs.testing.Screens;
import stubs.testing.Ui;

/** The expert (FBS) lists: the purchase steps' articles, all wiki articles, star experts, a user's collections; data: stubs/server/data/services-fbs.json. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class FbsWikiAndExpertListsTest {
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
    public void city() {
        // Runs before each test, so every screen opens with nanjing as the current city whatever
        // an earlier test left behind.
        CityManager.getInstance().setCity("nanjing");
    }

    @Test
    public void eachPurchaseStepShowsItsOwnArticles() {
        // jumpBuyHouse needs a launching Activity, so a bare one is built just for that; the
        // intent it starts is then picked up by Screens.next().
        MenuUtil.jumpBuyHouse(Robolectric.buildActivity(Activity.class).setup().get(), "");
        View root = Screens.open(Screens.next(), WikiPurchaseProcessActivity.class).getWindow().getDecorView();
        Ui.until("the first step's article", () -> Ui.findText(root, "买房流程全解") != null);
        // The second step's article must be missing while the first step is shown, which proves
        // the list is filtered by step rather than showing everything.
        assertNull(Ui.findText(root, "看房时要看哪些细节"));

        // After tapping the second step, its article must appear while the third article is still
        // absent, so each tab shows only its own step.
        Screens.tapItem(root, "看房选房");
        Ui.until("the second step's article", () -> Ui.findText(root, "看房时要看哪些细节") != null);
        assertNull(Ui.findText(root, "公积金贷款办理步骤"));
    }

    @Test
    public void allWikiArticlesAndTheStarExpertsAreListed() {
        // The list activity is given the type "wiki" and an empty tag, so this test expects it to
        // list every article rather than one tag's.
        Intent wiki = new Intent(RuntimeEnvironment.getApplication(), FbsAllWikiListActivity.class)
                .putExtra("type", "wiki").putExtra("tag", "");
        View wikiRoot = Screens.open(wiki, FbsAllWikiListActivity.class).getWindow().getDecorView();
        // All three articles, which the purchase-step test shows under different steps, must be on
        // this one list at once.
        Ui.until("the city's articles", () -> Ui.findText(wikiRoot, "买房流程全解") != null
                && Ui.findText(wikiRoot, "看房时要看哪些细节") != null && Ui.findText(wikiRoot, "公积金贷款办理步骤") != null);

        View stars = Screens.open(FbsUtils.getMxfbsListIntent(RuntimeEnvironment.getApplication()), FbsStarListAcitvity.class)
                .getWindow().getDecorView();
        Ui.until("the experts", () -> Ui.findText(stars, "张房博") != null && Ui.findText(stars, "十年南京新房咨询") != null);
    }

    @Test
    public void myCollectionsHoldTheQuestionAndTheArticleIKept() {
        // The log-in comes before the screen opens, so the collections request is made for user
        // 1001.
        Screens.logIn("1001", "13800001001", "南京买房人");
        Intent intent = CollectionsActivity.getFbsCollectionActivityIntent(RuntimeEnvironment.getApplication());
        View root = Screens.open(intent, CollectionsActivity.class).getWindow().getDecorView();
        Ui.until("the collected question and article", () -> Ui.findText(root, "首套房公积金贷款最多能贷多少") != null
                && Ui.findText(root, "看房时要看哪些细节") != null);
        // Another question and another article must be absent, so only the items kept by this user
        // are listed, and the "百科" label must still be present.
        assertNull(Ui.findText(root, "江宁新房交付前可以落户吗"));
        assertNull(Ui.findText(root, "买房流程全解"));
        assertNotNull(Ui.findText(root, "百科"));
    }

    @Test
    public void aWikiArticleOpensWithItsTextAndIsCollected() {
        Screens.logIn("1002", "13800001002", "观望中");
        Activity article = Screens.open(FbsUtils.getFbsBkxq(RuntimeEnvironment.getApplication(), "8103"), WikiDetailNewActivity.class);
        View root = article.getWindow().getDecorView();
        Ui.until("the article", () -> Ui.findText(root, "公积金贷款办理步骤") != null && Ui.findText(root, "来源:南京公积金中心") != null);
        // After the favourite button is tapped, the wait expects fbs_collections to reach 3
        // entries, which assumes 2 are already stored. The new entry is then the last one, at
        // index 2, and must carry id 8103.
        Ui.tap(article.findViewById(R.id.house_detail_favor));
        Ui.until("the collection", () -> server.collection("fbs_collections").size() == 3);
        assertEquals("8103", server.collection("fbs_collections").get(2).getAsJsonObject().get("id").getAsString());
    }

    @Test
    public void anExpertShowsTheQuestionsAnsweredAndIsThanked() {
        Screens.logIn("1001", "13800001001", "南京买房人");
        BaseRoot<UserBean> user = UserProfile.instance().getUserInfo();
        // The user's gold count is set to 35 and written back with setUserInfo before the expert
        // screen opens, so the screen reads the edited profile.
        user.getData().setPassport_goldNum("35");
        UserProfile.instance().setUserInfo(user);
        Activity expert = Screens.open(FbsUtils.getFbsMxfbszy(RuntimeEnvironment.getApplication(), "601"), FbsStarDetailAcitvity.class);
        View root = expert.getWindow().getDecorView();
        Ui.until("the expert's answers", () -> Ui.findText(root, "张房博") != null
                && Ui.findText(root, "首套房公积金贷款最多能贷多少？") != null && Ui.findText(root, "外地户口在南京买房要几年社保？") != null);
        // A question not answered by expert 601 must be missing from the page.
        assertNull(Ui.findText(root, "江宁新房交付前可以落户吗？"));
        assertNotNull(Ui.findText(root, "简介 ：曾任开发商置业顾问，熟悉南京各区新房政策与贷款办理。"));

        Ui.tap(expert.findViewById(R.id.fbs_to_mymind_lin));
        // The thanks entry opens a dialog. Its negativeButton is the tap that must send one record
        // to fbs_minds, with expertid 601.
        Ui.tap(ShadowDialog.getLatestDialog().findViewById(R.id.negativeButton));
        Ui.until("the thanks", () -> server.collection("fbs_minds").size() == 1);
        assertEquals("601", server.collection("fbs_minds").get(0).getAsJsonObject().get("expertid").getAsString());
    }
}
