/*
 * Drives the collection screen under Robolectric against the test server. Each test logs in, seeds
 * two unpaid orders for retailer 1 through the API, opens the screen from the dashboard's drawer
 * menu and waits for loading to finish. The helpers then open the retailer picker, choose a
 * retailer, read the amount fields and drag the slider. Afterwards the server's retailers,
 * payments and retailer_orders rows are read back to check balances and settlement. offered leaves
 * the picker dialog open, so a caller either dismisses it or clicks an item. Any action that loads
 * must be followed by settle before a field is read.
 */
package com.melrivan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.melrivan.Activities.CollectionActivity;
import com.melrivan.Activities.DashboardActivity;
import com.ncorti.slidetoact.SlideToActView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Collect a payment from a retailer, from the dashboard's collection entry. */
@RunWith(RobolectricTestRunner.class)
public class CollectionTest extends Backend {

    /**
     * Date for the evening order, which the screen shows as yesterday's amount. today comes from
     * Backend.
     */
    String yesterday = Backend.day(-1);

    /**
     * Shree Krishna Dairy (served mornings and evenings) owes this morning's and last evening's
     * orders; the dashboard's collection entry opens the screen with its retailers loaded.
     */
    CollectionActivity openCollection() throws Exception {
        DashboardActivity dashboard = Backend.logIn();
        // The two unpaid orders: 220.5 this morning and 310.0 last evening. Together they give the
        // 530.5 total asserted later.
        api.placeRetailerOrder("place_retailer_order", "1", today, "M", "[{\"1\":7}]", "220.5", today + " 06:00:00").execute();
        api.placeRetailerOrder("place_retailer_order", "1", yesterday, "E", "[{\"1\":10}]", "310.0", yesterday + " 18:00:00").execute();
        // performIdentifierAction returns true only when the item handled the action. Asserting it
        // makes the test fail here if the collection entry is missing or disabled.
        assertTrue(DashboardActivity.navigationView.getMenu().performIdentifierAction(R.id.nav_collection, 0));
        CollectionActivity collection = Backend.next(dashboard, CollectionActivity.class);
        // The screen is opened for the logged-in distributor, whose id is 1.
        assertEquals("1", collection.getIntent().getStringExtra("distributor_id"));
        settle();
        return collection;
    }

    /** Runs the looper until the screen's last loading dialog has closed. */
    static void settle() {
        // The latest dialog is whichever was shown last, so this also returns at once if that
        // dialog is an older one that has already closed.
        Backend.until(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    /** The names the retailer picker offers, its dialog left open. */
    static List<String> offered(CollectionActivity collection) {
        // Opening the picker is what fills the latest alert dialog that is read below.
        collection.findViewById(R.id.retailer_arrow).performClick();
        ListView list = ShadowAlertDialog.getLatestAlertDialog().findViewById(android.R.id.list);
        List<String> names = new ArrayList<>();
        // Names are read from the adapter rather than from laid-out rows, so entries scrolled out
        // of view still count.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            names.add((String) list.getAdapter().getItem(i));
        }
        return names;
    }

    /**
     * Chooses a retailer by name. If the name is not offered, indexOf gives -1 and getView is
     * asked for position -1.
     */
    static void pick(CollectionActivity collection, String name) {
        int i = offered(collection).indexOf(name);
        ListView list = ShadowAlertDialog.getLatestAlertDialog().findViewById(android.R.id.list);
        // performItemClick needs a row view, so a fresh view for the position is taken from the
        // adapter. The position is also passed as the row id.
        list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
        settle();
    }

    static String text(CollectionActivity collection, int id) {
        return ((TextView) collection.findViewById(id)).getText().toString();
    }

    /** Drags the slider's knob from its start to the far end, as a finger would. */
    static void slide(CollectionActivity collection) {
        // Lets pending posted work run first, so the slider's size is known before any touch
        // coordinates are computed from it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        SlideToActView slider = collection.findViewById(R.id.btn_save_balance_swipe);
        // Half the height serves as both x and y of the press, placing it near the left end of the
        // slider, on its vertical middle.
        float y = slider.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        slider.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, y, y, 0));
        // The move and the release land at the full width, 50 ms apart, which drags the knob all
        // the way across.
        slider.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, slider.getWidth(), y, 0));
        slider.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, slider.getWidth(), y, 0));
        // Three seconds leaves time for the slider to complete and for the request it triggers to
        // run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    /**
     * Scans the server's retailer rows for the given id and fails the test if none matches.
     */
    JsonObject retailer(int id) {
        for (JsonObject r : server.rows("retailers")) {
            if (r.get("id").getAsInt() == id) {
                return r;
            }
        }
        throw new AssertionError("no retailer " + id);
    }

    @Test
    public void slidingCollectsThePaymentAndSettlesBothOrders() throws Exception {
        CollectionActivity collection = openCollection();
        // The frequency check fails if the retailer is listed twice or not at all.
        assertEquals(1, Collections.frequency(offered(collection), "Shree Krishna Dairy"));
        // offered leaves the picker open, and pick opens it again, so the first dialog is closed
        // here.
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        pick(collection, "Shree Krishna Dairy");
        assertEquals("₹220.5", text(collection, R.id.today_collection_amount));
        assertEquals("₹310.0", text(collection, R.id.yest_collection_amount));
        assertEquals("₹0.0", text(collection, R.id.prior_amount));
        // Total = 220.5 + 310.0 + 0.0 prior = 530.5.
        assertEquals("₹530.5", text(collection, R.id.total_collection_amount));

        collection.findViewById(R.id.prior_edit).performClick();
        Dialog prior = ShadowDialog.getLatestDialog();
        ((EditText) prior.findViewById(R.id.prior_amount)).setText("40");
        prior.findViewById(R.id.confirm).performClick();
        settle();
        // Confirming a prior amount of 40 adds it to the total, 530.5 + 40 = 570.5. It is also
        // written to the retailer's balance on the server straight away.
        assertEquals("₹570.5", text(collection, R.id.total_collection_amount));
        assertEquals(40.0, retailer(1).get("balance").getAsDouble(), 0);

        ((EditText) collection.findViewById(R.id.collected_amount)).setText("500");
        // New balance = 570.5 total − 500 collected = 70.5. It is recomputed as soon as the text
        // changes, before anything is sent.
        assertEquals("₹70.5", text(collection, R.id.new_balance_amount));
        slide(collection);
        // Waits until the latest dialog is the success alert, not just any SweetAlertDialog.
        Backend.until(() -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog
                && ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getAlerType() == SweetAlertDialog.SUCCESS_TYPE);
        // After the collection, the server's balance equals the new balance shown on screen.
        assertEquals(70.5, retailer(1).get("balance").getAsDouble(), 0);
        JsonObject payment = server.rows("payments").get(0);
        assertEquals(500.0, payment.get("collected_amount").getAsDouble(), 0);
        // Every retailer order seeded for this test is marked as settled.
        for (JsonObject order : server.rows("retailer_orders")) {
            assertEquals(1, order.get("payment_collected_or_added_to_balance").getAsInt());
        }

        ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        settle();
        // Once the success alert is confirmed and the screen reloads, the picker no longer offers
        // the paid-up retailer.
        assertFalse(offered(collection).contains("Shree Krishna Dairy"));
    }

    @Test
    public void anEmptyPriorAmountOrNothingCollectedSendsNothing() throws Exception {
        CollectionActivity collection = openCollection();
        pick(collection, "Shree Krishna Dairy");
        // Here the prior dialog is opened by clicking the prior amount field itself, rather than
        // its edit button.
        collection.findViewById(R.id.prior_amount).performClick();
        Dialog prior = ShadowDialog.getLatestDialog();
        // Confirming with the amount left empty is refused with a toast, and the dialog stays
        // open.
        prior.findViewById(R.id.confirm).performClick();
        assertEquals("Please Enter Amount.", ShadowToast.getTextOfLatestToast());
        assertTrue(prior.isShowing());
        prior.findViewById(R.id.cancel).performClick();

        ((EditText) collection.findViewById(R.id.collected_amount)).setText("0");
        // Collecting 0 leaves the new balance equal to the 530.5 total.
        assertEquals("₹530.5", text(collection, R.id.new_balance_amount));
        slide(collection);
        // With nothing collected, sliding opens no dialog, creates no payment row and leaves the
        // balance at 0.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(server.rows("payments").isEmpty());
        assertEquals(0.0, retailer(1).get("balance").getAsDouble(), 0);
    }

    @Test
    public void aCollectionThatFailsLeavesTheSliderReadyForAnotherTry() throws Exception {
        CollectionActivity collection = openCollection();
        pick(collection, "Shree Krishna Dairy");
        ((EditText) collection.findViewById(R.id.collected_amount)).setText("500");
        // Stopping the server makes the collection request fail.
        server.stop();
        slide(collection);
        SlideToActView slider = collection.findViewById(R.id.btn_save_balance_swipe);
        // After the failure, the loading dialog closes and the slider returns to not completed, so
        // it can be slid again.
        Backend.until(() -> !ShadowDialog.getLatestDialog().isShowing() && !slider.isCompleted());
    }
}
