/*
 * Runs the rent home against the ApiServer, with each test opening it by route in city nj. The
 * tests check the server-driven entries, tabs and first recommended row, the nearby tab's distance
 * order, and that each list tab shows only its own houses. They also cover a live application for
 * the user's rental, and the allowance claim dialog followed by the coupon-help dialog. Helpers
 * climb or walk the view and fragment trees to find rows, tabs and texts, and toastShown checks
 * the toasts shown. The live and allowance tests open the main screen before the rent home.
 */
package com.jalrarix.rent.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrarix.newhouse.api.provider.ProviderPool;
import stubs.testing.Screens;
import com.jalrarix.library.application.HouseTinkerApplicationLike;
import com.jalrarix.newhouse.ui.MainActivity;
import com.jalrarix.rent.R;
import com.jalrarix.rent.dialog.AdRentDialog;
import com.jalrarix.rent.ui.list.RentListActivity;
import com.jalrarix.rent.ui.live.MyLiveListActivity;
import com.jalrarix.rent.ui.main.tab.RentHomeTabFragment;
import com.jalrarix.rent.view.RentAllowanceDialog;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.ApiServer;
import stubs.testing.Ui;

/** The rent home: its entries and tabs come from the server (rent-home.json); an entry opens its list. */
@RunWith(RobolectricTestRunner.class)
public class RentHomeActivityTest {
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
    @Config(qualifiers = "w360dp-h640dp")
    public void theHomeShowsItsEntriesAndTabsAndTheWholeRentEntryOpensTheRentList() throws Exception {
        ProviderPool.setCity("nj");
        Activity activity = Screens.open(ARouter.getInstance().build("/rent/rentHome"), RentHomeActivity.class);
        View root = activity.getWindow().getDecorView();
        Ui.until("the entries", () -> Ui.findText(root, "职工公寓") != null);
        Ui.until("the tabs", () -> Ui.findText(root, "附近") != null);
        Ui.until("a recommended rental", () -> Ui.findText(root, "百家湖花园 整租") != null);
        // the first recommended rental (listings.json 5001), its street that of its block (block-communities.json)
        View first = row(Ui.findText(root, "清凉门小区 整租 3室 近地铁"));
        // The row must be the first among its RecyclerView siblings.
        assertEquals(0, ((ViewGroup) first.getParent()).indexOfChild(first));
        // texts returns visible, non-empty texts in depth-first order, so the list also fixes the
        // row's order: location, price, unit, layout line, title.
        assertEquals(Arrays.asList("鼓楼 清凉门大街", "14000", "元/月", "3室2·89㎡·精装", "清凉门小区 整租 3室 近地铁"), texts(first));

        // The first view showing 整租 is climbed to its AdapterView cell, and performItemClick is
        // given that cell's child index as the position.
        View item = Ui.findText(root, "整租");
        while (!(item.getParent() instanceof AdapterView)) {
            item = (View) item.getParent();
        }
        AdapterView<?> grid = (AdapterView<?>) item.getParent();
        grid.performItemClick(item, grid.indexOfChild(item), 0);
        assertEquals(RentListActivity.class.getName(), Screens.next().getComponent().getClassName());
        // the nearby tab's location search ends within this test, not in the next one
        Ui.until("the nearby tab's location", () -> HouseTinkerApplicationLike.getInstance().getLocation() != null);
    }

    @Test
    public void theNearbyTabListsTheRentalsWithin5kmNearestFirst() {
        ProviderPool.setCity("nj");
        Activity activity = Screens.open(ARouter.getInstance().build("/rent/rentHome"), RentHomeActivity.class);
        View root = activity.getWindow().getDecorView();
        Ui.until("the tabs", () -> Ui.findText(root, "附近") != null);
        // The tab label's parent is what receives the tap.
        Ui.tap((View) Ui.findText(root, "附近").getParent());
        // from the set position (32.0473, 118.7904): 锁金村 3.7 km, 清凉门 4.2 km; the others lie farther
        Ui.until("the nearby rentals", () -> Ui.findText(root, "3.7km") != null && Ui.findText(root, "4.2km") != null);
        // row climbs from the distance label to its list row, and the row's index among its
        // siblings gives the order.
        View nearest = row(Ui.findText(root, "3.7km"));
        assertEquals(0, ((ViewGroup) nearest.getParent()).indexOfChild(nearest));
        assertEquals("锁金村 整租 1室 近地铁", ((TextView) nearest.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(1, ((ViewGroup) nearest.getParent()).indexOfChild(row(Ui.findText(root, "4.2km"))));
    }

    @Test
    public void theApartmentMoneyBackAndOfficeTabsListTheirHouses() {
        ProviderPool.setCity("nj");
        Activity activity = Screens.open(ARouter.getInstance().build("/rent/rentHome"), RentHomeActivity.class);
        View root = activity.getWindow().getDecorView();
        Ui.until("the tabs", () -> Ui.findText(root, "办公房源") != null);
        // Each entry holds a tab label, a house that tab must show and a house it must not show.
        String[][] tabs = {{"品牌公寓", "江宁翠屏城精装一居室", "清凉门小区 整租 3室 近地铁"}, {"返现房源", "百家湖花园 整租 2室 近地铁", "清凉门小区 整租 3室 近地铁"},
            {"办公房源", "金鹰国际 写字楼 220平 精装", "百家湖花园 整租 2室 近地铁"}};
        // here the pager makes a tab's page only as it first shows it, after that tab's load event
        // (a device has all pages made), so each tab is shown once before it is looked at
        for (String[] tab : tabs) {
            Ui.tap(tab(root, tab[0]));
        }
        for (int i = 0; i < tabs.length; i++) {
            String[] tab = tabs[i];
            Ui.tap(tab(root, tab[0]));
            // The three tabs are looked for as tab fragments of types 3, 4 and 5, following the
            // array's order (i plus 3), and the search is repeated after each tap.
            View list = tabView(((FragmentActivity) activity).getSupportFragmentManager(), i + 3);
            Ui.until(tab[0] + "'s house", () -> Ui.findText(list, tab[1]) != null);
            // An absent third text proves the tab's list is filtered, not shared.
            assertNull(tab[0] + " lists only its houses", Ui.findText(list, tab[2]));
        }
    }

    /** The tab (of the tab bar) named so. */
    private static View tab(View root, String name) {
        // The label's grandparent is taken as the tab, so a change in the tab item's nesting
        // changes what is tapped.
        return (View) Ui.findText(root, name).getParent().getParent();
    }

    /** The view of the home's tab of the type. */
    private static View tabView(FragmentManager fm, int type) {
        // Searches depth-first: a RentHomeTabFragment whose type argument matches is returned, and
        // otherwise the child fragments of each added fragment are searched; the result is null
        // when nothing matches.
        for (Fragment f : fm.getFragments()) {
            if (f instanceof RentHomeTabFragment && f.getArguments().getInt("type") == type) {
                return f.getView();
            }
            View found = f.isAdded() ? tabView(f.getChildFragmentManager(), type) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void applyingForALiveOfMyRentalOpensMyLivesWithItUnderReviewAndOnlyOnce() {
        ProviderPool.setCity("nj");
        Screens.logIn("1002", "13800001002", "观望中");
        // from the home screen (its home tab sets up the picture loader the rent home's dialogs draw with)
        Screens.open(ARouter.getInstance().build("/main/main"), MainActivity.class);
        Activity activity = Screens.open(ARouter.getInstance().build("/rent/rentHome"), RentHomeActivity.class);
        View root = activity.getWindow().getDecorView();
        // rent-mine.json: the user's rental 5003 may apply for a live
        Ui.until("my rental", () -> Ui.findText(root, "莲花北苑 整租 3室 近地铁") != null);
        // The live status button is found by id across the whole screen, so the first such view is
        // the one used.
        View apply = activity.findViewById(R.id.tv_live_kf_status);
        assertEquals("申请直播", ((TextView) apply).getText().toString());
        Ui.tap(apply);
        Intent next = Screens.next();
        assertEquals(MyLiveListActivity.class.getName(), next.getComponent().getClassName());
        View lives = Screens.open(next, MyLiveListActivity.class).getWindow().getDecorView();
        Ui.until("my live under review", () -> Ui.findText(lives, "莲花北苑 整租 3室 近地铁") != null);
        assertNotNull(Ui.findText(lives, "申请直播"));

        // A second tap on the same button must show the already-applied toast.
        Ui.tap(apply);
        Ui.until("a second application refused", () -> toastShown("该房源已申请直播"));
    }

    /** The texts that the view shows, in the order of its views. */
    public static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        // Hidden views and empty texts are skipped; the children of a hidden group are still
        // visited, but isShown is false for them too, so they add nothing.
        if (v.isShown() && v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            out.addAll(texts(((ViewGroup) v).getChildAt(i)));
        }
        return out;
    }

    private static View row(View v) {
        // Climbs until the parent is a RecyclerView; the view passed in must lie inside one.
        while (!(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    @Test
    public void theAllowanceCampaignIsClaimedWithAPhoneThenTheCouponHelpPageIsOffered() {
        ProviderPool.setCity("nj");
        Screens.logIn("1001", "13800001001", "南京买房人");
        // from the home screen (its home tab sets up the picture loader the dialogs draw with)
        Screens.open(ARouter.getInstance().build("/main/main"), MainActivity.class);
        Screens.open(ARouter.getInstance().build("/rent/rentHome"), RentHomeActivity.class);
        // nj's campaign runs and two phones have claimed it (rent-activities.json)
        Ui.until("the allowance dialog", () -> ShadowDialog.getLatestDialog() instanceof RentAllowanceDialog && ShadowDialog.getLatestDialog().isShowing());
        Dialog allowance = ShadowDialog.getLatestDialog();
        // The count label must read the server's number of earlier claims.
        assertEquals("2", ((TextView) allowance.findViewById(R.id.tv_receive_num)).getText().toString());
        ((EditText) allowance.findViewById(R.id.et_phone)).setText("13800001001");
        Ui.tap(allowance.findViewById(R.id.tv_confirm));
        // The toast's position is one past the shown count: 2 earlier claims make this the 3rd.
        Ui.until("the claim confirmed", () -> toastShown("领取成功，您是第3位领取者"));
        // the dialog closes and the city's coupon-help page, running today, is offered
        Ui.until("the coupon-help dialog", () -> ShadowDialog.getLatestDialog() instanceof AdRentDialog
                && ShadowDialog.getLatestDialog().isShowing() && !allowance.isShowing());
    }

    private static boolean toastShown(String text) {
        // Toasts with a view are searched by the text in that view; failing that, only the latest
        // toast's plain text is compared.
        for (Toast toast : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
            if (toast.getView() != null && Ui.findText(toast.getView(), text) != null) {
                return true;
            }
        }
        return text.equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }
}
