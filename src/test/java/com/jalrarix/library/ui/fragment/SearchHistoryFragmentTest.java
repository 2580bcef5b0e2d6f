/*
 * Shows SearchHistoryFragment through MockActivity, removes it, and then calls refreshHistoryList
 * on the detached fragment, which must return without failing and leave the fragment unattached.
 */
package com.jalrarix.library.ui.fragment;

import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.content.Intent;

import androidx.fragment.app.FragmentManager;

import com.jalrarix.library.ui.MockActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The search history tags, shown by MockActivity through its "fragment" link. */
@RunWith(RobolectricTestRunner.class)
public class SearchHistoryFragmentTest {

    @Test
    public void aRefreshAfterTheHistoryWasRemovedDoesNothing() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = MockActivity.genIntent(SearchHistoryFragment.class, null);
        intent.setClass(app, MockActivity.class);
        MockActivity page = Robolectric.buildActivity(MockActivity.class, intent).setup().get();
        FragmentManager fragments = page.getSupportFragmentManager();
        // MockActivity places the fragment in android.R.id.content, so it is looked up there.
        SearchHistoryFragment history = (SearchHistoryFragment) fragments.findFragmentById(android.R.id.content);
        // commitNow removes the fragment at once, so it is already detached when the refresh runs.
        fragments.beginTransaction().remove(history).commitNow();

        history.refreshHistoryList();
        assertFalse(history.isAdded());
    }
}
