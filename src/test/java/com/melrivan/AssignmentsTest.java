/*
 * Drives the assignment screens through Robolectric against the stub server that Backend starts
 * for each test. Each test logs in, opens drawer entries, taps rows, popups and dialogs, then
 * checks both the text shown and the rows the server holds. The helpers follow each action with
 * Backend.until, which idles the main looper until a condition holds, so server answers are
 * delivered before assertions read the views. The assertions rest on seed data: two routes, three
 * vehicles and one assignment dated 2024-01-15 with two routes.
 */
package com.melrivan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.melrivan.Activities.AssignmentDetailsActivity;
import com.melrivan.Activities.DashboardActivity;
import com.melrivan.Activities.NewAssignmentActivity;

import cn.pedant.SweetAlert.SweetAlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** The assignment list, an assignment's details and share, a new assignment. */
@RunWith(RobolectricTestRunner.class)
public class AssignmentsTest extends Backend {

    /** Chooses a drawer entry that shows a list fragment and waits for its rows. */
    static RecyclerView openList(DashboardActivity dashboard, int entry) {
        DashboardActivity.navigationView.getMenu().performIdentifierAction(entry, 0);
        // A child count above zero means the server's answer has been bound; a list that stays
        // empty fails the test after 15 seconds.
        Backend.until(() -> dashboard.<RecyclerView>findViewById(R.id.recyclerview).getChildCount() > 0);
        return dashboard.findViewById(R.id.recyclerview);
    }

    /** A list row, scrolled to and laid out. */
    static View row(RecyclerView rv, int i) {
        rv.scrollToPosition(i);
        // Scrolling only requests a layout, and the holder exists once the looper has run it, so
        // the wait comes before the lookup.
        Backend.until(() -> rv.findViewHolderForAdapterPosition(i) != null);
        return rv.findViewHolderForAdapterPosition(i).itemView;
    }

    static String text(RecyclerView rv, int i, int id) {
        // Reads a text view inside row i; for example, text(list, 0, R.id.route_count) gives "2
        // Routes" for the seeded assignment.
        return ((TextView) row(rv, i).findViewById(id)).getText().toString();
    }

    /** Opens a SingleSpinnerSearch, searches for the name and picks the first match. */
    static void choose(View spinner, String name) {
        spinner.performClick();
        // The click opens the spinner's search as an AlertDialog; typing the name filters its
        // list, so position 0 is the first match.
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) picker.findViewById(android.R.id.edit)).setText(name);
        ListView lv = picker.findViewById(android.R.id.list);
        // performItemClick needs a row view, so one is built from the adapter for position 0 of
        // the filtered list.
        lv.performItemClick(lv.getAdapter().getView(0, null, lv), 0, 0);
    }

    static void whenLoaded() {
        // The latest dialog is taken to be the screen's loading dialog, and the screen's data is
        // in once it stops showing.
        Backend.until(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    /** Confirms the latest SweetAlertDialog. */
    static void confirm() {
        ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
    }

    /** Waits for the success dialog of a save, confirms it and gives its title. */
    static String saved() {
        // Checking the type skips the progress dialog, which is the latest one while the save is
        // in flight.
        Backend.until(() -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog
                && ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getAlerType() == SweetAlertDialog.SUCCESS_TYPE);
        String title = ((TextView) ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.title_text)).getText().toString();
        confirm();
        return title;
    }

    /** The pairs the server holds for an assignment, as "route_id:vehicle_id". */
    List<String> pairs(int assignmentId) {
        List<String> out = new ArrayList<>();
        // Scans every assignment_routes row in server order; for example, rows (1,1) and (2,2) of
        // assignment 2 give ["1:1", "2:2"].
        for (JsonObject ar : server.rows("assignment_routes")) {
            if (ar.get("assignment_id").getAsInt() == assignmentId) {
                out.add(ar.get("route_id").getAsInt() + ":" + ar.get("vehicle_id").getAsInt());
            }
        }
        return out;
    }

    @Test
    public void aRowOpensItsDetailsWhichShowAndShareTheRoutesPois() {
        DashboardActivity dashboard = Backend.logIn();
        RecyclerView list = openList(dashboard, R.id.nav_assignments);
        assertEquals("ROUTE VEHICLE ASSIGNMENTS", ((TextView) dashboard.findViewById(R.id.toolbar_title)).getText().toString());
        // Dates show with the month abbreviated, so the stored 2024-01-15 appears as 2024-Jan-15.
        assertEquals("2024-Jan-15", text(list, 0, R.id.assignment_date));
        assertEquals("2 Routes", text(list, 0, R.id.route_count));

        row(list, 0).performClick();
        AssignmentDetailsActivity details = Backend.next(dashboard, AssignmentDetailsActivity.class);
        assertEquals("2024-Jan-15", ((TextView) details.findViewById(R.id.assignment_date_title)).getText().toString());
        assertEquals("2 Routes", ((TextView) details.findViewById(R.id.route_count)).getText().toString());
        RecyclerView routes = details.findViewById(R.id.route_recycler);
        // Two rows, matching the "2 Routes" count in the header.
        Backend.until(() -> routes.getChildCount() == 2);
        assertEquals("Route A - Kalawad Road : ", text(routes, 0, R.id.route_name));
        assertEquals("GJ03AB1234", text(routes, 0, R.id.vehicle_name));

        row(routes, 0).performClick();
        // Tapping a route row shows its POI panel, so the wait is on poi_lay becoming visible.
        Backend.until(() -> row(routes, 0).findViewById(R.id.poi_lay).getVisibility() == View.VISIBLE);
        // Whitespace around each newline is collapsed first, so only the wording and order of the
        // origin, the numbered waypoints with their ERT windows and the destination are compared.
        assertEquals("Origin: Rajkot Dairy Plant\nWayPoints:\n1.Kalawad Road\nERT-> 05:30 - 05:45\n2.Raiya Circle\nERT-> 06:00 - 06:15\n"
                + "Destination: Rajkot Dairy Plant", text(routes, 0, R.id.poi_name_n_ert).trim().replaceAll("\\s*\n\\s*", "\n"));

        // Route B's last waypoint has no ERT, so it gets no ERT line.
        row(routes, 1).findViewById(R.id.share_btn).performClick();
        // Sharing starts a chooser that wraps an ACTION_SEND intent, so the text is read from the
        // inner intent.
        Intent chooser = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // Labels are wrapped in asterisks, such as *Origin:*, and the route name and vehicle
        // number sit between dashed lines.
        assertEquals("\n\n-----------------------------------\nRoute B - Gondal Road : GJ03CD5678\n-----------------------------------\n\n"
                + "*Origin:* Rajkot Dairy Plant\n\n*WayPoints:* \n*1*.Mavdi Chowk\n*ERT->* 05:40 - 06:00\n\n*2*.Gondal Road\n\n"
                + "*Destination:* Gondal Road\n", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void aRecycledRouteRowBoundToARouteWithoutPoisShowsNoneOfTheOldOnes() throws Exception {
        // Route B is saved through the API with an empty POI text before the app starts, so only
        // Route A still has POIs.
        api.updateRoute("update_prm_route", "1", "2", "Route B - Gondal Road", "", today + " 10:00:00").execute();
        DashboardActivity dashboard = Backend.logIn();
        row(openList(dashboard, R.id.nav_assignments), 0).performClick();
        RecyclerView routes = Backend.next(dashboard, AssignmentDetailsActivity.class).findViewById(R.id.route_recycler);
        Backend.until(() -> routes.getChildCount() == 2);
        // A holder made outside the list is bound to row 0, which has POIs, and then to row 1,
        // which has none, as recycling would do; its text must be empty rather than left over from
        // row 0.
        RecyclerView.ViewHolder holder = routes.getAdapter().createViewHolder(routes, 0);
        routes.getAdapter().bindViewHolder(holder, 0);
        routes.getAdapter().bindViewHolder(holder, 1);
        assertEquals("", ((TextView) holder.itemView.findViewById(R.id.poi_name_n_ert)).getText().toString());
    }

    @Test
    public void theListShowsOnlyTheTenNewestAssignments() throws Exception {
        for (int day = 10; day <= 20; day++) {
            // Eleven assignments, dated 2024-02-10 to 2024-02-20 and each with one pair, join the
            // seeded one, making twelve in all.
            api.insertAssignment("insert_prm_assignment", "1", "2024-02-" + day, "[{\"route_id\":1,\"vehicle_id\":1}]", "2024-02-01 10:00:00").execute();
        }
        RecyclerView list = openList(Backend.logIn(), R.id.nav_assignments);
        assertEquals(10, list.getAdapter().getItemCount());
        assertEquals("2024-Feb-20", text(list, 0, R.id.assignment_date));
        // The count is followed by "Routes" even when there is one route.
        assertEquals("1 Routes", text(list, 0, R.id.route_count));
        // Newest first, from Feb 20 at position 0 to Feb 11 at position 9, so Feb 10 and the
        // seeded 2024-01-15 fall outside the ten.
        assertEquals("2024-Feb-11", text(list, 9, R.id.assignment_date));
    }

    NewAssignmentActivity openNewAssignment(DashboardActivity dashboard) {
        DashboardActivity.navigationView.getMenu().performIdentifierAction(R.id.nav_new_assignment, 0);
        NewAssignmentActivity screen = Backend.next(dashboard, NewAssignmentActivity.class);
        // The screen opens behind a loading dialog, and whenLoaded waits for it to close.
        whenLoaded();
        return screen;
    }

    void pickDate(NewAssignmentActivity screen, int year, int month, int day) {
        screen.findViewById(R.id.assignment_date).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months count from 0, so pickDate(screen, 2024, 5, 20) fills in
        // 2024-06-20.
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waiting for the dialog to close lets the date listener fill the field before the caller
        // reads it or saves.
        Backend.until(() -> !picker.isShowing());
    }

    /** The fab's popup: picks a vehicle and a route (null keeps the one shown) and confirms. */
    static void pair(View opener, String vehicle, String route) {
        opener.performClick();
        Dialog popup = ShadowDialog.getLatestDialog();
        // A null leaves the spinner untouched, so a test can confirm with nothing picked and see
        // the validation message.
        if (vehicle != null) {
            choose(popup.findViewById(R.id.vehicleSpinner), vehicle);
        }
        if (route != null) {
            choose(popup.findViewById(R.id.routeSpinner), route);
        }
        popup.findViewById(R.id.confirm).performClick();
    }

    @Test
    public void aNewAssignmentOfAddedEditedAndDeletedRowsIsSavedAndListed() {
        DashboardActivity dashboard = Backend.logIn();
        NewAssignmentActivity screen = openNewAssignment(dashboard);
        pickDate(screen, 2024, 5, 20);
        assertEquals("2024-06-20", ((EditText) screen.findViewById(R.id.assignment_date)).getText().toString());
        View fab = screen.findViewById(R.id.fab);
        pair(fab, "GJ03AB1234", "Route B - Gondal Road");
        pair(fab, "GJ03CD5678", "Route A - Kalawad Road");
        RecyclerView rows = screen.findViewById(R.id.route_recycler);
        Backend.until(() -> rows.getChildCount() == 2);
        // Editing row 0 reopens the popup for that row, keeps its route (null) and changes the
        // vehicle to GJ03EF9012.
        pair(row(rows, 0).findViewById(R.id.edit_btn), "GJ03EF9012", null);
        // Deleting row 1 leaves only the edited pair, so the save sends a single route.
        row(rows, 1).findViewById(R.id.delete_btn).performClick();
        Backend.until(() -> rows.getAdapter().getItemCount() == 1);
        assertEquals("GJ03EF9012 : ", text(rows, 0, R.id.vehicle_num));
        assertEquals("Route B - Gondal Road", text(rows, 0, R.id.route_id));

        screen.findViewById(R.id.bottom_lay).performClick();
        // The title counts rows against all routes: one row out of the two seeded routes gives
        // 1/2.
        assertEquals("This Assignment contains 1/2 Routes ?",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.title_text)).getText().toString());
        confirm();
        assertEquals("Assignment Created Successfully", saved());
        assertTrue(screen.isFinishing());

        // Index 1 is the new assignment, after the seeded one at index 0.
        JsonObject stored = server.rows("assignments").get(1);
        assertEquals("2024-06-20", stored.get("assignment_date").getAsString());
        assertEquals(1, stored.get("user_id").getAsInt());
        // Route B is route 2 and GJ03EF9012 is vehicle 3 in the seed data, hence the single pair
        // "2:3".
        assertEquals(List.of("2:3"), pairs(stored.get("id").getAsInt()));
        RecyclerView list = openList(dashboard, R.id.nav_assignments);
        assertEquals("2024-Jun-20", text(list, 0, R.id.assignment_date));
        assertEquals("1 Routes", text(list, 0, R.id.route_count));
    }

    @Test
    public void oldCopiesAnExistingAssignmentsRowsAndKeepsTheirVehiclesOutOfTheAddPopup() {
        NewAssignmentActivity screen = openNewAssignment(Backend.logIn());
        pickDate(screen, 2024, 6, 1);
        // Choosing the old option opens a popup that picks an existing assignment to copy from.
        screen.findViewById(R.id.rb_old).performClick();
        Backend.until(() -> ShadowDialog.getLatestDialog().findViewById(R.id.assignmentSpinner) != null);
        Dialog popup = ShadowDialog.getLatestDialog();
        choose(popup.findViewById(R.id.assignmentSpinner), "2024-01-15");
        // Confirming copies the seeded assignment's two pairs into the list, in their stored
        // order.
        popup.findViewById(R.id.confirm).performClick();
        RecyclerView rows = screen.findViewById(R.id.route_recycler);
        Backend.until(() -> rows.getChildCount() == 2);
        assertEquals("GJ03AB1234 : ", text(rows, 0, R.id.vehicle_num));
        assertEquals("Route A - Kalawad Road", text(rows, 0, R.id.route_id));
        assertEquals("GJ03CD5678 : ", text(rows, 1, R.id.vehicle_num));

        screen.findViewById(R.id.fab).performClick();
        popup = ShadowDialog.getLatestDialog();
        popup.findViewById(R.id.vehicleSpinner).performClick();
        ListView offered = ShadowAlertDialog.getLatestAlertDialog().findViewById(android.R.id.list);
        // Vehicles already in the list are left out of the add popup, so of the three vehicles
        // only GJ03EF9012 is offered.
        assertEquals(1, offered.getAdapter().getCount());
        assertEquals("GJ03EF9012", offered.getAdapter().getItem(0));
        // Both the search dialog and the popup close without a pick, so the save keeps just the
        // two copied rows.
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        popup.findViewById(R.id.cancel).performClick();

        screen.findViewById(R.id.bottom_lay).performClick();
        confirm();
        assertEquals("Assignment Created Successfully", saved());
        // The new assignment gets id 2 on the server, after the seeded one.
        assertEquals(List.of("1:1", "2:2"), pairs(2));
        // pickDate(screen, 2024, 6, 1) is July 1, since months count from 0.
        assertEquals("2024-07-01", server.rows("assignments").get(1).get("assignment_date").getAsString());
    }

    @Test
    public void cancellingThePickOfAnOldAssignmentKeepsTheRowsVehiclesTaken() {
        NewAssignmentActivity screen = openNewAssignment(Backend.logIn());
        pair(screen.findViewById(R.id.fab), "GJ03AB1234", "Route A - Kalawad Road");
        screen.findViewById(R.id.rb_old).performClick();
        Backend.until(() -> ShadowDialog.getLatestDialog().findViewById(R.id.assignmentSpinner) != null);
        // Cancelling the old-assignment popup must not free the vehicle that the existing row
        // holds.
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel).performClick();
        screen.findViewById(R.id.fab).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.vehicleSpinner).performClick();
        ListView offered = ShadowAlertDialog.getLatestAlertDialog().findViewById(android.R.id.list);
        // Two vehicles are offered: the three vehicles minus GJ03AB1234, which the first row
        // holds.
        assertEquals(2, offered.getAdapter().getCount());
    }

    @Test
    public void saveAndThePairPopupAskForWhatIsMissing() {
        NewAssignmentActivity screen = openNewAssignment(Backend.logIn());
        screen.findViewById(R.id.bottom_lay).performClick();
        // With no date, the save stops at the first check; with a date but no rows, it stops at
        // the second.
        assertEquals("Select Assignment Date", Backend.shownMessage());
        pickDate(screen, 2024, 6, 1);
        screen.findViewById(R.id.bottom_lay).performClick();
        assertEquals("Add an Assignments", Backend.shownMessage());
        // Confirming the pair popup with nothing picked reports the vehicle first, then the route
        // once a vehicle is chosen, and neither adds a row.
        pair(screen.findViewById(R.id.fab), null, null);
        assertEquals("Select a Vehicle.", Backend.shownMessage());
        pair(screen.findViewById(R.id.fab), "GJ03AB1234", null);
        assertEquals("Select a Route.", Backend.shownMessage());
        assertEquals(0, ((RecyclerView) screen.findViewById(R.id.route_recycler)).getAdapter().getItemCount());
        // Only the seeded assignment remains on the server, so no rejected save reached it.
        assertEquals(1, server.rows("assignments").size());
    }
}
