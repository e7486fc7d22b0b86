/*
 * Opens a dashboard retailer card, then a retailer's row, and drives the order screen. The tests
 * place, modify and repeat orders, turn repeat off again, and cancel. openList builds the list
 * from the intent the card started. openOrder pauses the list before the order screen opens, so a
 * later resume reloads the row statuses. Rows are read only once their holders are bound.
 * saveAndConfirm presses save, closes the success dialog and expects the order screen to finish.
 * Server rows show what was stored.
 */
package com.melrivan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;

import com.google.gson.JsonObject;
import com.melrivan.Activities.DashboardActivity;
import com.melrivan.Activities.RetailersListActivity;
import com.melrivan.Activities.RetailersOrderActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/**
 * A dashboard retailer card lists the slot's retailers; a row places, modifies or
 * repeats that retailer's order, and cancel asks first.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp") // a phone's height, so all four item rows are laid out
public class RetailerOrdersTest extends Backend {

    /** Clicks a dashboard retailer card and gives the list it opens, with its rows laid out. */
    ActivityController<RetailersListActivity> openList(DashboardActivity dashboard, int card) {
        dashboard.findViewById(card).performClick();
        ActivityController<RetailersListActivity> list = Robolectric.buildActivity(RetailersListActivity.class,
                shadowOf(dashboard).getNextStartedActivity()).setup();
        // Waits until at least one row has been laid out before any row is read.
        Backend.until(() -> recycler(list.get()).getChildCount() > 0);
        return list;
    }

    /** Clicks a row's order button and gives the order screen with its items loaded. */
    RetailersOrderActivity openOrder(ActivityController<RetailersListActivity> list, int row) {
        row(list.get(), row).findViewById(R.id.order_lay).performClick();
        list.pause();
        RetailersOrderActivity order = Backend.next(list.get(), RetailersOrderActivity.class);
        // Four children means every item row is bound. The tall screen set in Config is what lets
        // all four lay out.
        Backend.until(() -> recycler(order).getChildCount() == 4);
        return order;
    }

    static RecyclerView recycler(Activity activity) {
        return activity.findViewById(R.id.order_recyclerView);
    }

    static View row(Activity activity, int i) {
        // findViewHolderForAdapterPosition is null until the position is laid out, so it is polled
        // first.
        Backend.until(() -> recycler(activity).findViewHolderForAdapterPosition(i) != null);
        return recycler(activity).findViewHolderForAdapterPosition(i).itemView;
    }

    static EditText count(Activity order, int item) {
        return row(order, item).findViewById(R.id.item_count);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static String status(Activity list, int i) {
        return ((TextView) row(list, i).findViewById(R.id.status_text)).getText().toString();
    }

    /** Presses the save button and confirms the success dialog, which closes the screen. */
    static void saveAndConfirm(RetailersOrderActivity order) {
        order.findViewById(R.id.save_btn).performClick();
        Backend.shownMessage();
        ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        assertTrue(order.isFinishing());
    }

    @Test
    public void eveningOrderIsPlacedThenShownAndModified() {
        ActivityController<RetailersListActivity> list = openList(Backend.logIn(), R.id.pm_retailers_lay);
        assertEquals(3, recycler(list.get()).getAdapter().getItemCount());
        assertEquals("Shree Krishna Dairy : ", ((TextView) row(list.get(), 0).findViewById(R.id.retailer_name)).getText().toString());
        // Retailer 1 has no evening order yet, so its row offers Place Order.
        assertEquals("Place Order", status(list.get(), 0));

        RetailersOrderActivity order = openOrder(list, 0);
        // With every count empty the button reads NO ORDER. It reads SAVE once a count is entered.
        assertEquals("NO ORDER", text(order, R.id.save_btn));
        count(order, 0).setText("10");
        count(order, 1).setText("2");
        // 10 × 31 + 2 × 50 = 410, the evening retailer prices of items 1 and 2.
        Backend.until(() -> text(order, R.id.collection_text).endsWith("Evening Collection = ₹ 410.00"));
        assertEquals("SAVE", text(order, R.id.save_btn));
        saveAndConfirm(order);

        List<JsonObject> orders = server.rows("retailer_orders");
        assertEquals(1, orders.size());
        JsonObject placed = orders.get(0);
        assertEquals(1, placed.get("retailer_id").getAsInt());
        assertEquals(today, placed.get("order_for_date").getAsString());
        assertEquals("E", placed.get("morning_or_evening").getAsString());
        // All four items are sent, with 0 for those left empty.
        assertEquals("[{\"1\":10},{\"2\":2},{\"3\":0},{\"4\":0}]", placed.get("order_details").getAsString());
        assertEquals(410.0, placed.get("payable_to_distributor").getAsDouble(), 0.001);

        list.resume();
        // Resuming the list reloads it, so retailer 1's row becomes Modify Order while retailer
        // 2's still offers Place Order.
        Backend.until(() -> status(list.get(), 0).equals("Modify Order"));
        assertEquals("Place Order", status(list.get(), 1));

        RetailersOrderActivity modify = openOrder(list, 0);
        assertTrue(text(modify, R.id.title).startsWith("Modify Evening Retailer Orders"));
        // The repeat option is hidden when an existing order is being modified.
        assertEquals(View.GONE, modify.findViewById(R.id.repeat_lay).getVisibility());
        assertEquals("10", count(modify, 0).getText().toString());
        assertEquals("2", count(modify, 1).getText().toString());
        count(modify, 1).setText("4");
        // Raising item 2 from 2 to 4 gives 310 + 4 × 50 = 510.
        Backend.until(() -> text(modify, R.id.collection_text).endsWith("₹ 510.00"));
        saveAndConfirm(modify);

        orders = server.rows("retailer_orders");
        // Modifying updates the same server row; no second order is created.
        assertEquals(1, orders.size());
        assertEquals("[{\"1\":10},{\"2\":4},{\"3\":0},{\"4\":0}]", orders.get(0).get("order_details").getAsString());
        assertEquals(510.0, orders.get(0).get("payable_to_distributor").getAsDouble(), 0.001);
    }

    @Test
    public void repeatFillsTheLastMorningOrderAndPlacesANewOne() throws Exception {
        api.placeRetailerOrder("place_retailer_order", "1", today, "M", "[{\"1\":5},{\"4\":1}]", "475.0", today + " 06:00:00").execute();
        // Seeds a morning order (items 1 and 4) and an evening order (item 2), both for today.
        api.placeRetailerOrder("place_retailer_order", "1", today, "E", "[{\"2\":9}]", "450.0", today + " 07:00:00").execute();
        ActivityController<RetailersListActivity> list = openList(Backend.logIn(), R.id.am_retailers_lay);
        // The morning card is for tomorrow's morning, so retailer 1 still has no order there.
        assertEquals("Place Order", status(list.get(), 0));

        RetailersOrderActivity order = openOrder(list, 0);
        ((SwitchCompat) order.findViewById(R.id.repeat_switch)).setChecked(true);
        Backend.until(() -> count(order, 0).getText().toString().equals("5"));
        // Repeat copies the last morning order: item 2, which only the evening order has, stays
        // empty.
        assertEquals("", count(order, 1).getText().toString());
        assertEquals("1", count(order, 3).getText().toString());
        Backend.until(() -> text(order, R.id.collection_text).endsWith("Morning Collection = ₹ 475.00"));
        saveAndConfirm(order);

        List<JsonObject> orders = server.rows("retailer_orders");
        // The new order is the third row, for tomorrow morning. The repeated order is left as it
        // was.
        assertEquals(3, orders.size());
        JsonObject placed = orders.get(2);
        assertEquals(tomorrow, placed.get("order_for_date").getAsString());
        assertEquals("M", placed.get("morning_or_evening").getAsString());
        assertEquals("[{\"1\":5},{\"2\":0},{\"3\":0},{\"4\":1}]", placed.get("order_details").getAsString());
        assertEquals("[{\"1\":5},{\"4\":1}]", orders.get(0).get("order_details").getAsString());
    }

    @Test
    public void repeatTurnedOffAgainEmptiesTheCounts() throws Exception {
        order("1", today, "M", "[{\"1\":5}]", "310.0");
        RetailersOrderActivity order = openOrder(openList(Backend.logIn(), R.id.am_retailers_lay), 0);
        SwitchCompat repeat = order.findViewById(R.id.repeat_switch);
        repeat.setChecked(true);
        Backend.until(() -> count(order, 0).getText().toString().equals("5"));
        repeat.setChecked(false);
        // Switching repeat off again runs a loading step. Once its dialog closes, the counts are
        // empty.
        Backend.until(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("", count(order, 0).getText().toString());
    }

    @Test
    public void cancelAsksAndOnlyYesClosesWithoutAnOrder() {
        ActivityController<RetailersListActivity> list = openList(Backend.logIn(), R.id.pm_retailers_lay);
        RetailersOrderActivity order = openOrder(list, 0);
        count(order, 0).setText("3");

        order.findViewById(R.id.cancel_btn).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        // Cancel asks first. Declining keeps the screen and the counts.
        assertEquals("Are you sure you want to cancel Order?", ((TextView) ask.findViewById(cn.pedant.SweetAlert.R.id.title_text)).getText().toString());
        ask.findViewById(cn.pedant.SweetAlert.R.id.cancel_button).performClick();
        assertFalse(order.isFinishing());

        order.findViewById(R.id.cancel_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        assertTrue(order.isFinishing());
        // Confirming closes the screen and sends nothing to the server.
        assertTrue(server.rows("retailer_orders").isEmpty());
    }

    /** The list is the logged-in distributor's: seed distributor 2 serves only Ganesh Dairy in the evening. */
    @Test
    public void listIsTheLoggedInDistributors() {
        DashboardActivity dashboard = Backend.logIn("morbi", "secret2");
        // The counter shows one evening retailer, matching the seed for distributor 2.
        Backend.until(() -> text(dashboard, R.id.evening_placed_order_text).equals("0/1 Placed Orders"));

        RetailersListActivity list = openList(dashboard, R.id.pm_retailers_lay).get();
        assertEquals(1, recycler(list).getAdapter().getItemCount());
        assertEquals("Ganesh Dairy : ", ((TextView) row(list, 0).findViewById(R.id.retailer_name)).getText().toString());
    }
}
