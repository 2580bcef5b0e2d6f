/*
 * Covers the school-district map in Nanjing. Opened from the home menu with function id 31, it
 * marks districts with EducationIndex models, and tapping a district brings its schools into view.
 * From XueQuSearchActivity, a hot school opens the map with that school and nearby blocks, and
 * clearing the school must survive a pause and resume. Among the shared helpers, openFromTheMenu
 * waits for two district markers, named keeps only the XQSchool and XQBlock markers, and tap sends
 * a raw down-and-up touch.
 */
package com.jalrarix.library.ui.mapsearch;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.jalrarix.library.R;
import com.jalrarix.library.profile.CityManager;
import com.jalrarix.library.ui.menu.MenuUtil;
import com.jalrarix.newhouse.model.ModuleConfigNew;
import com.jalrarix.taofang.net.model.EducationIndex;
import com.jalrarix.taofang.net.model.XQBlock;
import com.jalrarix.taofang.net.model.XQSchool;

import java.util.Set;
import java.util.TreeSet;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubs.server.ApiServer;
import stubs.testing.Screens;
import stubs.testing.Ui;

/** The school-district map from the home menu: the city's districts marked with their school grade, a district's schools, a school's blocks. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class XueQuMapSearchActivityTest {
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
    public void theSchoolMapMarksTheCitysDistrictsWithTheirGrade() {
        MapView map = openFromTheMenu();
        LatLngBounds all = all();

        Set<String> shown = new TreeSet<>();
        for (Marker m : map.getMap().getMarkersInBounds(all)) {
            EducationIndex region = (EducationIndex) m.getExtraInfo().getSerializable("model");
            // Label is district name then grade, e.g. "鼓楼" with "A+" gives "鼓楼A+".
            shown.add(region.getName() + region.getGrade());
        }
        assertEquals("[建邺A, 鼓楼A+]", shown.toString());
    }

    @Test
    public void aDistrictTappedShowsItsSchoolsInView() {
        MapView map = openFromTheMenu();
        LatLngBounds all = all();
        for (Marker m : map.getMap().getMarkersInBounds(all)) {
            // Only the 鼓楼 marker is tapped; the loop reads every marker to find it.
            if ("鼓楼".equals(((EducationIndex) m.getExtraInfo().getSerializable("model")).getName())) {
                // The marker's geographic position is projected to screen pixels so the touch can
                // be sent where it is drawn.
                Point at = map.getMap().getProjection().toScreenLocation(m.getPosition());
                // The touch goes to the MapView's first child, one pixel above the projected
                // point.
                tap(map.getChildAt(0), at.x, at.y - 1);
            }
        }
        // the district's primary schools in view: 琅琊路小学 (鼓楼, type 1)
        Ui.until("the school markers", () -> named(map, all).equals("[琅琊路小学]"));
    }

    @Test
    public void aHotSchoolShowsTheBlocksOfItsDistrict() {
        CityManager.getInstance().setCity("nanjing");
        Activity search = Screens.open(new Intent(RuntimeEnvironment.getApplication(), XueQuSearchActivity.class), XueQuSearchActivity.class);
        // Waits for the hot list so the tap finds the school's text.
        Ui.until("the hot schools", () -> Ui.findText(search.getWindow().getDecorView(), "琅琊路小学") != null);
        Ui.tap(Ui.findText(search.getWindow().getDecorView(), "琅琊路小学"));
        // The map is opened from the intent that the school's tap starts.
        XueQuMapSearchActivity activity = Screens.open(Screens.next(), XueQuMapSearchActivity.class);
        MapView map = activity.findViewById(R.id.mapview);
        LatLngBounds all = all();
        // within 3 km of the school: 清凉门小区 only
        Ui.until("the block markers", () -> named(map, all).equals("[清凉门小区, 琅琊路小学]"));
    }

    @Test
    public void aClearedSchoolStaysClearedWhenTheMapIsShownAgain() {
        CityManager.getInstance().setCity("nanjing");
        Activity search = Screens.open(new Intent(RuntimeEnvironment.getApplication(), XueQuSearchActivity.class), XueQuSearchActivity.class);
        Ui.until("the hot schools", () -> Ui.findText(search.getWindow().getDecorView(), "琅琊路小学") != null);
        Ui.tap(Ui.findText(search.getWindow().getDecorView(), "琅琊路小学"));
        XueQuMapSearchActivity activity = Screens.open(Screens.next(), XueQuMapSearchActivity.class);
        // Taps the clear button beside the search text.
        Ui.tap(activity.findViewById(R.id.fragment_search_editText_del));
        // A pause followed by a resume through Instrumentation, as when the map is shown again;
        // the text must still be empty after the resume.
        new android.app.Instrumentation().callActivityOnPause(activity);
        new android.app.Instrumentation().callActivityOnResume(activity);
        assertEquals("", ((TextView) activity.findViewById(R.id.search_text)).getText().toString());
    }

    /** The school map as the menu's entry (function 31) opens it in Nanjing, once its two districts are marked. */
    private static MapView openFromTheMenu() {
        CityManager.getInstance().setCity("nanjing");
        ModuleConfigNew.ModuleContent entry = new ModuleConfigNew.ModuleContent();
        entry.setFunctionId(31);
        // Screens.next() below reads the intent this menu call starts.
        MenuUtil.menuNewOnClick(Robolectric.setupActivity(Activity.class), entry, true);
        MapView map = Screens.open(Screens.next(), XueQuMapSearchActivity.class).findViewById(R.id.mapview);
        // Two district markers mean the map has loaded.
        Ui.until("the district markers", () -> map.getMap().getMarkersInBounds(all()).size() == 2);
        return map;
    }

    private static LatLngBounds all() {
        return new LatLngBounds.Builder().include(new LatLng(20, 100)).include(new LatLng(45, 130)).build();
    }

    /** The names of the school and block markers on the map. */
    private static String named(MapView map, LatLngBounds all) {
        Set<String> shown = new TreeSet<>();
        for (Marker m : map.getMap().getMarkersInBounds(all)) {
            // Markers without extra info give a null model and are skipped, as are models of other
            // types such as the districts' EducationIndex.
            Object model = m.getExtraInfo() == null ? null : m.getExtraInfo().getSerializable("model");
            if (model instanceof XQSchool) {
                shown.add(((XQSchool) model).getSchoolname());
            } else if (model instanceof XQBlock) {
                shown.add(((XQBlock) model).getBlockname());
            }
        }
        return shown.toString();
    }

    private static void tap(View surface, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down and up share one time and one position with no move between them, so the view sees
        // a tap, not a drag.
        surface.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        surface.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void theSearchShowsTheHotSchools() {
        CityManager.getInstance().setCity("nanjing");
        Activity search = Screens.open(new Intent(RuntimeEnvironment.getApplication(), XueQuSearchActivity.class), XueQuSearchActivity.class);
        // the schools by score
        Ui.until("the hot schools", () -> Ui.findText(search.getWindow().getDecorView(), "琅琊路小学") != null);
    }
}
