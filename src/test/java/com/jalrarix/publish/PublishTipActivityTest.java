package com.jalrarix.publish;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;
import stubs.testing.Screens;
import stubs.testing.Ui;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The new sell listing: the tip page's publish button opens the sell form for the logged-in user. */
@RunWith(RobolectricTestRunner.class)
public class PublishTipActivityTest {

    @Test
    public void thePublishButtonOpensTheSellForm() {
        Screens.logIn("1002", "13800001002", null);
        PublishTipActivity tip = Screens.open(ARouter.getInstance().build("/publish/secondTip"), PublishTipActivity.class);
        Ui.tap(tip.findViewById(R.id.m_publish));

        Intent next = Screens.next();
        assertEquals(PublishActivity.class.getName(), next.getComponent().getClassName());
    }
}
