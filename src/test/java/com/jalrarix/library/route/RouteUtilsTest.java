/*
 * Checks RouteUtils.routeTo on links of four kinds. A known route with Base64 parameters starts
 * its screen and returns true. A route reached through ARouter works once a user is logged in. A
 * route type that cannot be used, or parameters missing a required key, fall back to
 * UrlGetActivity with the whole URL and return false. Each test builds its own bare activity to
 * route from and reads the next started intent.
 */
package com.jalrarix.library.route;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.util.Base64;

import com.jalrarix.library.ui.UrlGetActivity;
import com.jalrarix.library.ui.community.CommunityForumActivity;
import com.jalrarix.publish.mypublish.PublishListTabActivity;
import com.jalrarix.taofang.net.model.CommunityForum;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.testing.Screens;

/** Links carrying TFRouteType/TFRouteParm open the app's own screen; other links a web page. */
@RunWith(RobolectricTestRunner.class)
public class RouteUtilsTest {

    @Test
    public void forumLinkOpensTheForumWithItsIdAndName() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        String parm = Base64.encodeToString("forum_id=12&forum_name=江宁论坛".getBytes(), Base64.NO_WRAP);
        assertTrue(RouteUtils.routeTo(activity, "https://m.estate-portal.example/a?TFRouteType=1035&TFRouteParm=" + parm, true));
        // Route 1035 packs forum_id and forum_name into a serializable CommunityForum extra, and
        // both come back as the strings encoded above.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommunityForumActivity.class.getName(), next.getComponent().getClassName());
        CommunityForum forum = (CommunityForum) next.getSerializableExtra("forum");
        assertEquals("12", forum.getForumid());
        assertEquals("江宁论坛", forum.getForumname());
    }

    @Test
    public void myPublishedLinkWithoutItsParameterOpensMyPublished() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Route 1060 is resolved through ARouter, so ARouter must find this app's paths, and a
        // user is logged in first.
        Screens.pointARouterAtThisApp();
        Screens.logIn("1001", "13800001001", "南京买房人");
        // No TFRouteParm is given, yet the route still counts as handled and returns true.
        assertTrue(RouteUtils.routeTo(activity, "https://m.estate-portal.example/a?TFRouteType=1060", true));
        assertEquals(PublishListTabActivity.class.getName(), Screens.next().getComponent().getClassName());
    }

    @Test
    public void linkWithoutRouteTypeOpensAsWebPage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A non-numeric route type counts as no route type at all.
        String url = "https://m.estate-portal.example/a?TFRouteType=abc";
        assertFalse(RouteUtils.routeTo(activity, url, true));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(UrlGetActivity.class.getName(), next.getComponent().getClassName());
        // The web page receives the URL unchanged, query included.
        assertEquals(url, next.getStringExtra(UrlGetActivity.INTENT_URL));
    }

    @Test
    public void rentalLinkWithoutItsRoomIdOpensAsWebPage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Route 1026 needs a room id, and house_id with house_comefrom alone is not enough, so
        // routing falls back to the web page.
        String parm = Base64.encodeToString("house_id=12&house_comefrom=1".getBytes(), Base64.NO_WRAP);
        String url = "https://m.estate-portal.example/a?TFRouteType=1026&TFRouteParm=" + parm;
        assertFalse(RouteUtils.routeTo(activity, url, true));
        assertEquals(UrlGetActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
