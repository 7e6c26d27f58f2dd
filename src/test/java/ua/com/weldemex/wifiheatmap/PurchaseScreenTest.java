/*
 * Drives the purchase screen reached from the navigation drawer, with product prices and owned
 * purchases injected through static test hooks on BillingClient before each launch. Each test
 * launches the main activity through AppStart, moves to the screen with openPurchaseScreen, then
 * checks texts, selection, enabled state and visibility of the item views and the shared
 * WifiInfoViewModel. The injected values live in static state, so clearStore resets them after
 * every test to keep one test's prices or purchases out of the next.
 */
package ua.com.weldemex.wifiheatmap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.google.android.material.navigation.NavigationView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Collections;

import wifi.heatmap.viewmodel.WifiInfoViewModel;

/** The purchase screen from the drawer, with a billing stand-in that holds the test's prices and purchases. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseScreenTest {

    /**
     * Product ids whose prices the first test injects; the owned-purchase test instead marks the
     * separate id item3 as owned.
     */
    private static final String REMOVE_ADS = "com.ua.weldemex.wifiheatmap.removeads";
    private static final String PREMIUM = "com.ua.weldemex.wifiheatmap.premium";

    @After
    public void clearStore() {
        // Passing null clears each injected value, so later tests launch with no prices and
        // nothing owned.
        BillingClient.setProductPriceForTest(REMOVE_ADS, null);
        BillingClient.setProductPriceForTest(PREMIUM, null);
        BillingClient.setOwnedPurchasesForTest(BillingClient.ProductType.INAPP, null);
    }

    @Test
    public void pricesSelectionUnpaidBuyAndNoRewardedAd() {
        BillingClient.setProductPriceForTest(REMOVE_ADS, "$1.99");
        BillingClient.setProductPriceForTest(PREMIUM, "$4.99");
        // Try-with-resources closes the controller when the block ends, even when an assertion
        // inside fails.
        try (ActivityController<Activity_MainScreen> controller = AppStart.launch()) {
            Activity_MainScreen activity = openPurchaseScreen(controller);
            // item1 shows the remove-ads price and item2 the premium price, so the digit after
            // "item" pairs a row with its product.
            assertEquals("$1.99", text(activity, R.id.tvdonateitem11));
            assertEquals("$4.99", text(activity, R.id.tvdonateitem21));

            // Each click selects only the clicked row and copies its price into the buy button,
            // e.g. item2 gives "Buy $4.99"; clicking item1 afterwards checks the label is replaced
            // rather than kept.
            activity.findViewById(R.id.donateitem2).performClick();
            assertSelected(activity, R.id.donateitem2);
            assertEquals("Buy $4.99", text(activity, R.id.donatebuttonbuy));
            activity.findViewById(R.id.donateitem1).performClick();
            assertSelected(activity, R.id.donateitem1);
            assertEquals("Buy $1.99", text(activity, R.id.donatebuttonbuy));

            // The stand-in's payment sheet is left unpaid: nothing owned, ads and the survey limit stay.
            activity.findViewById(R.id.donatebuttonbuy).performClick();
            AppStart.idle(500);
            WifiInfoViewModel model = new ViewModelProvider(activity).get(WifiInfoViewModel.class);
            // getConnected stays false here, while the owned-premium test expects true, so in
            // these tests it follows the premium unlock; tvdonateitem13 staying GONE means
            // remove-ads is not marked purchased.
            assertTrue(model.getRssiSeries().getValue().isEmpty());
            assertFalse(model.getConnected().getValue());
            assertTrue(Activity_MainScreen.shouldShowAds());
            assertEquals(View.GONE, activity.findViewById(R.id.tvdonateitem13).getVisibility());

            // No rewarded ad is served: the option stays dimmed and disabled, and the load error is logged.
            View watchAd = activity.findViewById(R.id.donateitem3);
            // donateitem3 is the watch-an-ad row; an alpha of 0.7, within 0.001, is the dimmed
            // look.
            assertFalse(watchAd.isEnabled());
            assertEquals(0.7f, watchAd.getAlpha(), 0.001f);
            // Reads the first message logged under "adstag", so any earlier log on that tag in
            // this test would break the check.
            assertEquals("No fill.", ShadowLog.getLogsForTag("adstag").get(0).msg);
        }
    }

    @Test
    public void anOwnedOlderPremiumIdShowsPremiumPurchasedAndLiftsTheLimit() {
        // One owned in-app purchase whose JSON holds only productId item3, signed with the literal
        // string "signature".
        BillingClient.setOwnedPurchasesForTest(BillingClient.ProductType.INAPP, new ArrayList<>(Collections.singletonList(
                new Purchase("{\"productId\":\"com.ua.weldemex.wifiheatmap.item3\"}", "signature"))));
        try (ActivityController<Activity_MainScreen> controller = AppStart.launch()) {
            Activity_MainScreen activity = openPurchaseScreen(controller);
            WifiInfoViewModel model = new ViewModelProvider(activity).get(WifiInfoViewModel.class);
            // With item3 owned, connected turns true and ads turn off, the opposite of the unpaid
            // case above.
            assertTrue(model.getConnected().getValue());
            assertFalse(Activity_MainScreen.shouldShowAds());
            assertEquals(activity.getString(R.string.purchased), text(activity, R.id.tvdonateitem23));
            assertEquals(View.VISIBLE, activity.findViewById(R.id.tvdonateitem23).getVisibility());
            // The premium row shows the purchased string and can no longer be clicked.
            assertFalse(activity.findViewById(R.id.donateitem2).isEnabled());
            // item3 is premium only: ads removal is still for sale
            assertEquals(View.GONE, activity.findViewById(R.id.tvdonateitem13).getVisibility());
            assertTrue(activity.findViewById(R.id.donateitem1).isEnabled());
        }
    }

    /**
     * Fires the drawer's core_menu_ads entry by its menu id rather than by a tap, then asserts
     * navigation reached purchase_Fragment, so every caller starts on that screen or fails here.
     */
    private static Activity_MainScreen openPurchaseScreen(ActivityController<Activity_MainScreen> controller) {
        Activity_MainScreen activity = controller.get();
        // Idling before the drawer action lets the activity's startup work run first.
        AppStart.idle(500);
        NavigationView drawer = activity.findViewById(R.id.main_nav_view);
        drawer.getMenu().performIdentifierAction(R.id.core_menu_ads, 0);
        AppStart.idle(500);
        assertEquals(R.id.purchase_Fragment, AppStart.nav(activity).getCurrentDestination().getId());
        return activity;
    }

    /**
     * Each of the three ids is compared with selected, so a second selected row, or none, fails.
     */
    private static void assertSelected(Activity_MainScreen activity, int selected) {
        for (int id : new int[]{R.id.donateitem1, R.id.donateitem2, R.id.donateitem3}) {
            assertEquals(id == selected, activity.findViewById(id).isSelected());
        }
    }

    /**
     * Throws ClassCastException if the id belongs to a view that is not a TextView.
     */
    private static String text(Activity_MainScreen activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
