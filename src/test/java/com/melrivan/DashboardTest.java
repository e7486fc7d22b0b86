/*
 * Checks the dashboard's placed-order counters and which cards and drawer sheet entries are
 * enabled. Each test logs in, places retailer or distributor orders through Backend helpers or the
 * API, refreshes the dashboard and reads the enabled flags and texts.
 */
package com.melrivan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.Menu;
import android.widget.TextView;

import com.melrivan.Activities.DashboardActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


/** The dashboard's counters and the rules that lock and unlock its cards and sheets. */
@RunWith(RobolectricTestRunner.class)
public class DashboardTest extends Backend {

    /**
     * Every retailer order here has the same two items and the same 1220.0 total. Only who orders,
     * and for which date and slot, varies.
     */
    void placeRetailerOrder(String retailerId, String date, String slot) throws Exception {
        order(retailerId, date, slot, "[{\"1\":20},{\"2\":12}]", "1220.0");
    }

    @Test
    public void countersUnlockCreateOnlyWhenEveryRetailerHasOrdered() throws Exception {
        DashboardActivity dashboard = Backend.logIn();
        assertEquals("DASHBOARD", ((TextView) dashboard.findViewById(R.id.toolbar_title)).getText().toString());
        // The logged-in distributor has three evening retailers, and none has ordered yet.
        assertEquals("0/3 Placed Orders", ((TextView) dashboard.findViewById(R.id.evening_placed_order_text)).getText().toString());
        // create_am_order_lay starts locked while the evening count is incomplete.
        assertFalse(dashboard.findViewById(R.id.create_am_order_lay).isEnabled());

        placeRetailerOrder("1", today, "E");
        placeRetailerOrder("3", today, "E");
        placeRetailerOrder("5", today, "E");
        // Retailers 1, 3 and 5 complete today's evening (3/3). Retailer 2's order for tomorrow
        // morning gives 1/3 morning.
        placeRetailerOrder("2", tomorrow, "M");
        refresh(dashboard);
        assertEquals("3/3 Placed Orders", ((TextView) dashboard.findViewById(R.id.evening_placed_order_text)).getText().toString());
        assertEquals("1/3 Placed Orders", ((TextView) dashboard.findViewById(R.id.morning_placed_order_text)).getText().toString());
        // create_am_order_lay unlocks once every evening retailer has ordered.
        assertTrue(dashboard.findViewById(R.id.create_am_order_lay).isEnabled());
        // No distributor order exists yet, so review stays locked, and so does the evening sheet.
        // The other create card stays locked at 1/3.
        assertFalse(dashboard.findViewById(R.id.review_am_order_lay).isEnabled());
        assertFalse(dashboard.findViewById(R.id.create_pm_order_lay).isEnabled());
        assertFalse(DashboardActivity.navigationView.getMenu().findItem(R.id.nav_evening_sheet).isEnabled());
    }

    @Test
    public void aPlacedDistributorOrderLocksCreateAndOpensReviewAndItsSheet() throws Exception {
        DashboardActivity dashboard = Backend.logIn();
        // A distributor order for today's evening slot, placed directly through the API.
        api.placeDistributorOrder("place_distributor_order", "1", today, "E", "[{\"1\":20}]", "590.0", today + " 18:00:00").execute();
        refresh(dashboard);
        Menu menu = DashboardActivity.navigationView.getMenu();
        assertFalse(dashboard.findViewById(R.id.create_am_order_lay).isEnabled());
        assertTrue(dashboard.findViewById(R.id.review_am_order_lay).isEnabled());
        // The create card's title turns to the created notice, shown here exactly as the screen
        // writes it, with spaces and line breaks.
        assertEquals("PM \n ORDER \n CREATED", ((TextView) dashboard.findViewById(R.id.create_am_order_title)).getText().toString());
        assertTrue(menu.findItem(R.id.nav_evening_sheet).isEnabled());
        // Only the evening sheet unlocks. The morning and collection sheets stay locked.
        assertFalse(menu.findItem(R.id.nav_morning_sheet).isEnabled());
        assertFalse(menu.findItem(R.id.nav_collection_sheet).isEnabled());

        api.placeDistributorOrder("place_distributor_order", "1", tomorrow, "M", "[{\"1\":20}]", "590.0", today + " 18:00:00").execute();
        refresh(dashboard);
        // Adding the order for tomorrow morning unlocks the collection sheet.
        assertTrue(menu.findItem(R.id.nav_collection_sheet).isEnabled());
    }
}
