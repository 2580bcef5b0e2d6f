/*
 * Opens XQTop20Activity for type "1" in Nanjing and checks the ranking it lists from the stub
 * server: the top school's row carries TOP1 and no middle school appears. Tapping the
 * middle-school entry starts an implicit intent. The test checks that it resolves to MockActivity,
 * then opens it there to see the middle-school list.
 */
package com.jalrarix.library.ui.mapsearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.jalrarix.library.ui.MockActivity;
import com.jalrarix.newhouse.api.provider.ProviderPool;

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

/** The school-district map's top schools: the primary schools ranked by score; the middle-school entry opens their list. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class XQTop20ActivityTest {
    /**
     * Static and started once, so what one test stores stays on the server for the later tests in
     * this class.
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
    public void primarySchoolsRankedAndTheMiddleSchoolsOneTapAway() {
        ProviderPool.setCity("nj");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), XQTop20Activity.class).putExtra("type", "1");
        View root = Screens.open(intent, XQTop20Activity.class).getWindow().getDecorView();
        // Both schools must be listed before the first is read, so the ranking is complete.
        Ui.until("the ranking", () -> Ui.findText(root, "琅琊路小学") != null && Ui.findText(root, "力学小学") != null);
        View best = Ui.findText(root, "琅琊路小学");
        // Climbs from the name's text view up to the row that is a direct child of the ListView;
        // the name must lie inside such a row or the climb leaves the view tree.
        while (!(best.getParent() instanceof ListView)) {
            best = (View) best.getParent();
        }
        // TOP1 is looked for inside that row only, so it proves the top rank belongs to 琅琊路小学.
        assertNotNull("the best score first", Ui.findText(best, "TOP1"));
        assertNull("a middle school is not in the primary list", Ui.findText(root, "察哈尔路"));

        View middle = root.findViewById(com.jalrarix.library.R.id.layout_middle_school);
        Ui.tap(middle);
        // the fragment page's implicit intent (MockActivity's filter)
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MockActivity.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(next, 0).activityInfo.name);
        // After resolution is checked, the class is set explicitly so Screens.open gets a concrete
        // target.
        next.setClass(RuntimeEnvironment.getApplication(), MockActivity.class);
        View middleRoot = Screens.open(next, MockActivity.class).getWindow().getDecorView();
        Ui.until("the middle schools", () -> Ui.findText(middleRoot, "南师附中树人学校") != null && Ui.findText(middleRoot, "南京初中TOP20") != null);
    }
}
