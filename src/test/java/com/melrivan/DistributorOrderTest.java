/*
 * Covers the distributor order that sums the retailers' orders per item into whole crates or
 * boxes. Also covers the adjustment screen, which adds or removes loose units per retailer until
 * an item fills whole boxes, and the review of an already placed order. Each test places retailer
 * orders through order or the API, opens a screen from a dashboard card and checks both the rows
 * shown and the rows the server stores. row waits until a RecyclerView position is bound before
 * reading it. confirmSuccess waits for the success dialog and closes it.
 */
package com.melrivan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.melrivan.Activities.DashboardActivity;
import com.melrivan.Activities.DistributorsOrderActivity;
import com.melrivan.Activities.DistributorsOrderActivityNew;
import com.melrivan.Activities.ItemAdjestmentOrderActivity;
import com.melrivan.Activities.ReviewDistributorsOrderActivity;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/**
 * The distributor order summed from the retailers' orders in whole boxes, the
 * adjustment of an item that leaves loose units, and the review of a placed order.
 */
@RunWith(RobolectricTestRunner.class)
public class DistributorOrderTest extends Backend {

    /** Clicks a dashboard card that must be unlocked, and gives the screen it started. */
    ActivityController<DistributorsOrderActivityNew> create(DashboardActivity dashboard, int card) {
        // Refreshing first makes the card's enabled state reflect the orders the test has just
        // placed.
        refresh(dashboard);
        assertTrue(dashboard.findViewById(card).isEnabled());
        dashboard.findViewById(card).performClick();
        // Robolectric records the started intent but does not run the activity, so it is built
        // from that intent.
        Intent intent = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(DistributorsOrderActivityNew.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(DistributorsOrderActivityNew.class, intent).setup();
    }

    static View row(Activity activity, int position) {
        RecyclerView rv = activity.findViewById(R.id.order_recyclerView);
        // Waits for the item to exist, scrolls to it, then waits for its holder to be bound, since
        // a position off screen has no holder.
        Backend.until(() -> rv.getAdapter().getItemCount() > position);
        rv.scrollToPosition(position);
        Backend.until(() -> rv.findViewHolderForAdapterPosition(position) != null);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Waits for the success dialog, gives its title and confirms it. */
    static String confirmSuccess() {
        // Waits for the message dialog to appear. The title is then read from that dialog's
        // window.
        Backend.shownMessage();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        String title = text(dialog, cn.pedant.SweetAlert.R.id.title_text);
        dialog.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        return title;
    }

    /**
     * Returns the first server row matching retailer, date and slot, and fails the test if there
     * is none.
     */
    JsonObject retailerOrder(int retailerId, String date, String slot) {
        for (JsonObject o : server.rows("retailer_orders")) {
            if (o.get("retailer_id").getAsInt() == retailerId && o.get("order_for_date").getAsString().equals(date)
                    && o.get("morning_or_evening").getAsString().equals(slot)) {
                return o;
            }
        }
        throw new AssertionError("no order of retailer " + retailerId);
    }

    @Test
    public void createsThePmOrderInWholeBoxesAndTheDashboardShowsItCreated() throws Exception {
        DashboardActivity dashboard = Backend.logIn();
        order("1", today, "E", "[{\"1\":20},{\"2\":6}]", "920.0");
        order("3", today, "E", "[{\"1\":20},{\"2\":6},{\"3\":24}]", "1640.0");
        // Item 1: 20 + 20 + 20 = 60 pouches, 3 crates of 20. Item 2: 6 + 6 = 12, one box. Item 3:
        // 24, one box.
        order("5", today, "E", "[{\"1\":20}]", "620.0");
        DistributorsOrderActivityNew screen = create(dashboard, R.id.create_am_order_lay).get();

        View gold = row(screen, 0);
        assertEquals("3", text(gold, R.id.item_count));
        // 3 crates × 20 pouches × 500 mL = 30,000 mL = 30.0 L.
        assertEquals("3Crates X 20Pouches X 500ML = 30.0L", text(gold, R.id.item_calculation));
        assertEquals("1", text(row(screen, 1), R.id.item_count));
        // 3 x 590 + 1 x 580 + 1 x 690, group 2's box prices
        Backend.until(() -> text(screen.getWindow().getDecorView(), R.id.collection_text).endsWith("3040.00"));
        // The bottom bar with the save button shows only when every item fills whole boxes.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.bottom_lay).getVisibility());
        assertEquals("CREATE PM ORDER", text(screen.getWindow().getDecorView(), R.id.save_btn));

        screen.findViewById(R.id.save_btn).performClick();
        assertEquals("Distributor Order Placed Successfully", confirmSuccess());
        assertTrue(screen.isFinishing());
        List<JsonObject> placed = server.rows("distributor_orders");
        assertEquals(1, placed.size());
        assertEquals(1, placed.get(0).get("distributor_id").getAsInt());
        assertEquals(today, placed.get(0).get("order_for_date").getAsString());
        assertEquals("E", placed.get(0).get("morning_or_evening").getAsString());
        // Stored details are in pouches, not boxes, and list every item, including item 4 with 0.
        assertEquals("[{\"1\":60},{\"2\":12},{\"3\":24},{\"4\":0}]", placed.get(0).get("order_details").getAsString());
        assertEquals(3040.0, placed.get(0).get("payable_to_dairy").getAsDouble(), 0.001);

        refresh(dashboard);
        assertFalse(dashboard.findViewById(R.id.create_am_order_lay).isEnabled());
        assertEquals("PM \n ORDER \n CREATED", text(dashboard.getWindow().getDecorView(), R.id.create_am_order_title));
        // Placing the order locks the create card and unlocks its review card.
        assertTrue(dashboard.findViewById(R.id.review_am_order_lay).isEnabled());
    }

    @Test
    public void addingToARetailerWithoutTheItemFillsTheBoxAndAddsItToItsOrder() throws Exception {
        DashboardActivity dashboard = Backend.logIn();
        order("1", tomorrow, "M", "[{\"1\":20},{\"2\":6}]", "920.0");
        order("2", tomorrow, "M", "[{\"1\":20},{\"2\":5}]", "870.0");
        // Item 2 totals 6 + 5 = 11 pouches, one short of a 12-pouch box.
        order("4", tomorrow, "M", "[{\"1\":20}]", "620.0");
        ActivityController<DistributorsOrderActivityNew> controller = create(dashboard, R.id.create_pm_order_lay);
        DistributorsOrderActivityNew screen = controller.get();

        View taaza = row(screen, 1);
        // With a partial box, the count shows "?" and the row offers 0 or 1 crates. It tells how
        // many pouches to add or remove to reach either.
        assertEquals("?", text(taaza, R.id.item_count));
        assertEquals("0 OR 1 Crates", text(taaza, R.id.item_calculation));
        assertEquals("Add 1 OR Remove 11 Pouches", text(taaza, R.id.addRemoveBtn));
        // The bottom bar stays hidden while any item is not a whole number of boxes.
        assertEquals(View.GONE, screen.findViewById(R.id.bottom_lay).getVisibility());

        taaza.performClick();
        // The list screen is paused before the adjustment opens, so resuming it later reloads its
        // counts.
        controller.pause();
        ItemAdjestmentOrderActivity adjust = Backend.next(screen, ItemAdjestmentOrderActivity.class);
        View page = adjust.getWindow().getDecorView();
        assertEquals("Taaza Milk 1 L", text(page, R.id.item_name));
        // Adjustment rows are per retailer: row 0 is retailer 1 with 6 pouches. Row 2 is retailer
        // 4, who ordered none of this item, so its count is empty.
        assertEquals("6", text(row(adjust, 0), R.id.item_count));
        View lacking = row(adjust, 2);
        assertEquals("", text(lacking, R.id.item_count));
        // One pouch for retailer 4 makes 12, a whole box.
        lacking.findViewById(R.id.add_item_btn).performClick();
        row(adjust, 0).findViewById(R.id.add_item_btn).performClick(); // the box is full: no more
        Backend.until(() -> adjust.findViewById(R.id.save_btn).isEnabled());
        // At 12 pouches there is nothing left to add, and removing 12 would reach zero boxes.
        assertEquals("Add 0 OR Remove 12 Pouches", text(page, R.id.collection_text));
        assertEquals("1", text(lacking, R.id.item_count));
        assertEquals("6", text(row(adjust, 0), R.id.item_count));

        adjust.findViewById(R.id.save_btn).performClick();
        assertEquals("Orders Adjusted Successfully", confirmSuccess());
        assertTrue(adjust.isFinishing());
        JsonObject added = retailerOrder(4, tomorrow, "M");
        assertEquals("[{\"1\":20},{\"2\":1}]", added.get("order_details").getAsString());
        // Retailer 4's order gains item 2 with 1 pouch, and its payable rises by 50, the retailer
        // price of one pouch.
        assertEquals(620 + 50, added.get("payable_to_distributor").getAsDouble(), 0.001);
        assertEquals("[{\"1\":20},{\"2\":6}]", retailerOrder(1, tomorrow, "M").get("order_details").getAsString());
        // Retailers who were not adjusted keep their details and payable unchanged.
        assertEquals(920, retailerOrder(1, tomorrow, "M").get("payable_to_distributor").getAsDouble(), 0.001);
        assertEquals("[{\"1\":20},{\"2\":5}]", retailerOrder(2, tomorrow, "M").get("order_details").getAsString());

        controller.resume();
        // After resuming, item 2 reads 1 box. The bar shows again, now labelled for the AM order.
        Backend.until(() -> text(row(screen, 1), R.id.item_count).equals("1"));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.bottom_lay).getVisibility());
        assertEquals("CREATE AM ORDER", text(screen.getWindow().getDecorView(), R.id.save_btn));
    }

    @Test
    public void removingTakesUnitsOffOnlyWhileThereAreLooseOnesAndNeverBelowZero() throws Exception {
        DashboardActivity dashboard = Backend.logIn();
        order("1", today, "E", "[{\"1\":20},{\"2\":7}]", "970.0");
        order("3", today, "E", "[{\"2\":6}]", "300.0");
        // Item 2 totals 7 + 6 = 13 pouches, one over a box.
        order("5", today, "E", "[{\"1\":20}]", "620.0");
        DistributorsOrderActivityNew screen = create(dashboard, R.id.create_am_order_lay).get();
        row(screen, 1).performClick();
        ItemAdjestmentOrderActivity adjust = Backend.next(screen, ItemAdjestmentOrderActivity.class);
        View page = adjust.getWindow().getDecorView();

        row(adjust, 2).findViewById(R.id.remove_item_btn).performClick(); // nothing to take from
        // Removing from retailer 5, who has none, changes nothing: one pouch is still loose. Save
        // stays disabled.
        Backend.until(() -> text(page, R.id.collection_text).equals("Add 11 OR Remove 1 Pouches"));
        assertFalse(adjust.findViewById(R.id.save_btn).isEnabled());
        // Taking one from retailer 1 (7 to 6) leaves 12, a whole box.
        row(adjust, 0).findViewById(R.id.remove_item_btn).performClick();
        row(adjust, 1).findViewById(R.id.remove_item_btn).performClick(); // no loose unit left
        Backend.until(() -> adjust.findViewById(R.id.save_btn).isEnabled());
        // Both remaining rows show 6. Row 1's remove press was refused because the total was
        // already whole.
        assertEquals("Add 12 OR Remove 0 Pouches", text(page, R.id.collection_text));
        assertEquals("6", text(row(adjust, 0), R.id.item_count));
        assertEquals("6", text(row(adjust, 1), R.id.item_count));
        assertEquals("", text(row(adjust, 2), R.id.item_count));

        adjust.findViewById(R.id.save_btn).performClick();
        assertEquals("Orders Adjusted Successfully", confirmSuccess());
        assertEquals("[{\"1\":20},{\"2\":6}]", retailerOrder(1, today, "E").get("order_details").getAsString());
        // Retailer 1 lost one pouch, so its payable drops by 50, from 970 to 920.
        assertEquals(970 - 50, retailerOrder(1, today, "E").get("payable_to_distributor").getAsDouble(), 0.001);
        assertEquals("[{\"2\":6}]", retailerOrder(3, today, "E").get("order_details").getAsString());
        assertEquals(300, retailerOrder(3, today, "E").get("payable_to_distributor").getAsDouble(), 0.001);
        assertEquals("[{\"1\":20}]", retailerOrder(5, today, "E").get("order_details").getAsString());
        assertEquals(620, retailerOrder(5, today, "E").get("payable_to_distributor").getAsDouble(), 0.001);
    }

    @Test
    public void aRedRowsHolderRecycledForAWholeRowNoLongerOpensTheAdjustment() throws Exception {
        DashboardActivity dashboard = Backend.logIn();
        order("1", today, "E", "[{\"1\":20},{\"2\":7}]", "970.0");
        order("3", today, "E", "[{\"2\":6}]", "300.0");
        order("5", today, "E", "[{\"1\":20}]", "620.0");
        DistributorsOrderActivityNew screen = create(dashboard, R.id.create_am_order_lay).get();
        RecyclerView rv = screen.findViewById(R.id.order_recyclerView);
        Backend.until(() -> rv.getAdapter().getItemCount() > 1);
        // A holder of view type 0 is created by hand, so the same instance can be bound to two
        // positions one after the other.
        RecyclerView.ViewHolder holder = rv.getAdapter().createViewHolder(rv, 0);
        rv.getAdapter().bindViewHolder(holder, 1); // Taaza: 13 pouches, red
        rv.getAdapter().bindViewHolder(holder, 0); // Gold: 2 whole crates
        holder.itemView.performClick();
        // The click on the now-whole row starts no adjustment screen.
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void savingWithoutTheServerSaysSoAndKeepsTheScreen() throws Exception {
        DashboardActivity dashboard = Backend.logIn();
        order("1", today, "E", "[{\"1\":20}]", "620.0");
        order("3", today, "E", "[{\"1\":20}]", "620.0");
        // Item 1: 40 pouches, 2 crates; item 2: 12, one box. Every item is whole, so the save
        // button is available.
        order("5", today, "E", "[{\"2\":12}]", "600.0");
        DistributorsOrderActivityNew screen = create(dashboard, R.id.create_am_order_lay).get();
        Backend.until(() -> text(screen.getWindow().getDecorView(), R.id.collection_text).endsWith("1760.00"));
        server.stop();
        screen.findViewById(R.id.save_btn).performClick();
        // The failed save shows the connection message, keeps the screen open and stores no order.
        assertEquals("Please Check Your Internet Connection.", Backend.shownMessage());
        assertFalse(screen.isFinishing());
        assertTrue(server.rows("distributor_orders").isEmpty());
    }

    @Test
    public void theReviewCardShowsThatSlotsPlacedOrderInBoxes() throws Exception {
        DashboardActivity dashboard = Backend.logIn();
        api.placeDistributorOrder("place_distributor_order", "1", today, "E", "[{\"1\":40},{\"2\":12},{\"3\":0},{\"4\":0}]", "1760.0", today + " 18:00:00").execute();
        // The morning order: item 1 20 pouches (1 crate), item 2 24 (2 boxes of 12), item 3 48 (2
        // boxes of 24).
        api.placeDistributorOrder("place_distributor_order", "1", tomorrow, "M", "[{\"1\":20},{\"2\":24},{\"3\":48},{\"4\":0}]", "3130.0", today + " 18:05:00").execute();
        refresh(dashboard);
        // review_pm_order_lay opens the morning order for tomorrow, as the title checked below
        // confirms.
        assertTrue(dashboard.findViewById(R.id.review_pm_order_lay).isEnabled());
        dashboard.findViewById(R.id.review_pm_order_lay).performClick();
        ReviewDistributorsOrderActivity review = Backend.next(dashboard, ReviewDistributorsOrderActivity.class);

        assertEquals("1", text(row(review, 0), R.id.item_count));
        // 1 × 20 × 500 mL = 10.0 L, with the singular "Crate" for a count of one.
        assertEquals("1Crate X 20Pouches X 500ML = 10.0L", text(row(review, 0), R.id.item_calculation));
        assertEquals("2", text(row(review, 1), R.id.item_count));
        assertEquals("2", text(row(review, 2), R.id.item_count));
        // 2 × 24 × 400 g = 19,200 g = 19.2 KG.
        assertEquals("2Boxes X 24Cups X 400G = 19.2KG", text(row(review, 2), R.id.item_calculation));
        assertTrue(text(review.getWindow().getDecorView(), R.id.title).startsWith("Morning Orders for"));
    }

    @Test
    public void theOlderScreenOutlivesServerErrorsWithoutAMessage() throws Exception {
        Backend.logIn();
        // Every call answers 500 with no message, both while loading and on save.
        answerEveryCall(500, "{\"status\":500}");
        DistributorsOrderActivity screen = Robolectric.buildActivity(DistributorsOrderActivity.class).setup().get();
        Backend.until(() -> !ShadowDialog.getLatestDialog().isShowing());
        screen.findViewById(R.id.save_btn).performClick();
        // The screen only closes its loading dialog. It neither finishes nor needs a message.
        Backend.until(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void aServerErrorShowsItsMessageAndOneWithoutAMessageLeavesTheScreenUp() throws Exception {
        answerEveryCall(500, "{\"status\":500,\"responseMessage\":\"Try again later\"}");
        Intent withOrder = new Intent().putExtra("order_id", 1);
        // With an order id, a 500 carrying a responseMessage shows that message.
        Robolectric.buildActivity(ReviewDistributorsOrderActivity.class, withOrder).setup();
        assertEquals("Try again later", Backend.shownMessage());
        answerEveryCall(500, "{\"status\":500}");
        // A 500 without a message, with the order id and then with no extras at all, only closes
        // the loading dialog. The review screen stays open.
        Robolectric.buildActivity(ReviewDistributorsOrderActivity.class, withOrder).setup();
        Backend.until(() -> !ShadowDialog.getLatestDialog().isShowing());
        ReviewDistributorsOrderActivity review = Robolectric.buildActivity(ReviewDistributorsOrderActivity.class).setup().get();
        Backend.until(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertFalse(review.isFinishing());
    }
}
