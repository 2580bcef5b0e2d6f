package com.jalrarix.publish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrarix.library.type.PublishType;
import stubs.testing.Screens;
import stubs.testing.Ui;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Choosing what to publish (logged in): the chosen kind opens the house-type screen of that kind, and the chooser closes. */
@RunWith(RobolectricTestRunner.class)
public class PublishChooseActivityTest {

    @Test
    public void choosingRentOpensTheHouseTypeScreenOfRentOffers() {
        // publishing is behind the login wall
        Screens.logIn("1002", "13800001002", "观望中");
        PublishChooseActivity choose = Screens.open(ARouter.getInstance().build("/publish/publishType"), PublishChooseActivity.class);
        Ui.tap(choose.findViewById(R.id.bt_rent));

        Intent next = Screens.next();
        assertEquals(PublishHomeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(PublishType.RENT_OFFER, next.getSerializableExtra("type"));
        assertTrue(choose.isFinishing());
    }
}
