/*
 * Checks HomeTab's shared checked state and its position lookup. After each test HOME is made
 * current again so the static state does not carry over.
 */
package com.jalrarix.library.type;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;


import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The main screen's tab state: which tab a second-level page switches to, and the tab order. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {

    @After
    public void backToHome() {
        HomeTab.updateHomeTabState(HomeTab.HOME.toString());
    }

    @Test
    public void switchingChecksOnlyTheNamedTabAndUnknownNamesChangeNothing() {
        // Names match the enum's constant names exactly.
        HomeTab.updateHomeTabState("FOUND");
        for (HomeTab tab : HomeTab.values()) {
            assertEquals(tab.name(), tab == HomeTab.FOUND, tab.isCurTabChecked());
        }

        // A lowercase name and null are both ignored, so FOUND stays checked.
        HomeTab.updateHomeTabState("found");
        HomeTab.updateHomeTabState(null);
        assertTrue(HomeTab.FOUND.isCurTabChecked());
        assertFalse(HomeTab.HOME.isCurTabChecked());
    }

    @Test
    public void positionsFollowTheBottomBarOrder() {
        HomeTab[] shown = {HomeTab.HOME, HomeTab.MESSAGE, HomeTab.FBS, HomeTab.FOUND, HomeTab.USER};
        for (int i = 0; i < shown.length; i++) {
            assertEquals(shown[i], HomeTab.getTabByPosition(i));
        }
        // A position past the five tabs falls back to HOME.
        assertEquals(HomeTab.HOME, HomeTab.getTabByPosition(5));
    }
}
