package com.jalrarix.library.ui.chafangjia.fragment;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;
import android.widget.ListView;

import com.jalrarix.library.R;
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

/** House prices: a keyword searched from the keyboard's search key lists the city's matching estates. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class CFJSearchFragmentTest {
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
    public void keyboardSearchListsTheMatchingEstates() {
        ProviderPool.setCity("nj");
        Intent intent = MockActivity.genIntent(CFJSearchFragment.class, null);
        intent.setClass(RuntimeEnvironment.getApplication(), MockActivity.class);
        MockActivity activity = Screens.open(intent, MockActivity.class);

        EditText box = activity.findViewById(R.id.fragment_search_editText);
        box.requestFocus();
        box.setText("江宁");
        // the keyboard sends the action its editor asks for
        EditorInfo info = new EditorInfo();
        InputConnection input = box.onCreateInputConnection(info);
        input.performEditorAction(info.imeOptions & EditorInfo.IME_MASK_ACTION);
        Ui.until("the estates", () -> {
            ListView list = activity.findViewById(R.id.fragment_search_result_listView);
            return list != null && list.getCount() == 2 && Ui.findText(list, "百家湖花园") != null;
        });
    }
}
