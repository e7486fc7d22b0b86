/*
 * Drives the route screens against the Backend test server: each test logs in, reaches
 * NewRouteActivity through the list's edit button or the drawer's new-route entry, fills name,
 * origin, waypoints and destination, and saves. The result is checked twice. It is read once as
 * the row server.rows("routes") holds, with poi_info parsed as JSON, and once as the reopened list
 * shows it. open waits for the screen to load before any field is touched, and shownPois expands a
 * list row before reading it. The tests expect two stored routes beforehand, so an insert gets id
 * 3.
 */
package com.melrivan;

import static com.melrivan.AssignmentsTest.choose;
import static com.melrivan.AssignmentsTest.openList;
import static com.melrivan.AssignmentsTest.row;
import static com.melrivan.AssignmentsTest.saved;
import static com.melrivan.AssignmentsTest.text;
import static com.melrivan.AssignmentsTest.whenLoaded;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Instrumentation;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.melrivan.Activities.DashboardActivity;
import com.melrivan.Activities.NewRouteActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The route list, editing a route and creating one, as the server then holds them. */
@RunWith(RobolectricTestRunner.class)
public class RoutesTest extends Backend {

    /**
     * Takes the NewRouteActivity that Backend.next finds started from the dashboard and waits on
     * whenLoaded before returning it, so callers only fill fields after that wait.
     */
    NewRouteActivity open(DashboardActivity dashboard) {
        NewRouteActivity screen = Backend.next(dashboard, NewRouteActivity.class);
        whenLoaded();
        return screen;
    }

    /**
     * Picks the POI, sets the from and to times and presses add. The times may be empty: the
     * new-route test passes "" for Gondal Road and finds "" stored in that waypoint.
     */
    static void addWaypoint(NewRouteActivity screen, String poi, String from, String to) {
        choose(screen.findViewById(R.id.waypointSpinner), poi);
        ((EditText) screen.findViewById(R.id.ert_from)).setText(from);
        ((EditText) screen.findViewById(R.id.ert_to)).setText(to);
        screen.findViewById(R.id.add_waypoint_btn).performClick();
    }

    /**
     * Reads a spinner's shown choice as plain TextView text, since the chosen POI's name is what
     * the view displays.
     */
    static String spinner(NewRouteActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The route's POIs as the list shows them once its row is opened, one line each. */
    static String shownPois(RecyclerView list, int i) {
        // The POI lines are only shown after the row is clicked, so the wait for poi_lay to become
        // visible must come before reading.
        row(list, i).performClick();
        Backend.until(() -> row(list, i).findViewById(R.id.poi_lay).getVisibility() == View.VISIBLE);
        // Trimming and collapsing blanks around each line break makes the layout's indentation
        // irrelevant: "Origin: X \n  WayPoints:" becomes "Origin: X\nWayPoints:".
        return text(list, i, R.id.poi_name_n_ert).trim().replaceAll("\\s*\n\\s*", "\n");
    }

    /**
     * Comparing parsed trees instead of strings lets the stored poi_info differ from the expected
     * text in spacing and key order.
     */
    static JsonElement json(String text) {
        return new JsonParser().parse(text);
    }

    JsonObject route(int id) {
        for (JsonObject r : server.rows("routes")) {
            if (r.get("id").getAsInt() == id) {
                return r;
            }
        }
        // A missing or misnumbered row becomes a test failure here rather than a null handed back
        // to the caller.
        throw new AssertionError("no route " + id);
    }

    @Test
    public void editingARoutesNameAndPoisUpdatesItAndTheListShowsIt() {
        DashboardActivity dashboard = Backend.logIn();
        RecyclerView list = openList(dashboard, R.id.nav_routes);
        assertEquals("ROUTES", ((TextView) dashboard.findViewById(R.id.toolbar_title)).getText().toString());
        assertEquals("Route A - Kalawad Road", text(list, 0, R.id.route_name));
        // Row 0 is route id 1, so saving from this edit must change that stored row, not add
        // another.
        row(list, 0).findViewById(R.id.edit_btn).performClick();
        NewRouteActivity screen = open(dashboard);
        assertEquals("Route A - Kalawad Road", ((EditText) screen.findViewById(R.id.route_name)).getText().toString());
        assertEquals("Rajkot Dairy Plant", spinner(screen, R.id.originSpinner));
        assertEquals("Rajkot Dairy Plant", spinner(screen, R.id.destinationSpinner));
        LinearLayout waypoints = screen.findViewById(R.id.waypoint_lay);
        assertEquals(2, waypoints.getChildCount());
        // Each waypoint row reads "sequence. name  (ERT from - to)  [remove]", and clicking the
        // row removes it.
        assertEquals("1. Kalawad Road  (ERT 05:30 - 05:45)  [remove]", ((TextView) waypoints.getChildAt(0)).getText().toString());

        ((EditText) screen.findViewById(R.id.route_name)).setText("Route A - Raiya Road");
        // Removing Kalawad Road and adding Mavdi Chowk renumbers the waypoints: the remaining
        // Raiya Circle becomes sequence 1 and Mavdi Chowk becomes 2, as the stored waypoints below
        // show.
        waypoints.getChildAt(0).performClick();
        addWaypoint(screen, "Mavdi Chowk", "06:30", "06:45");
        choose(screen.findViewById(R.id.destinationSpinner), "Gondal Road");
        screen.findViewById(R.id.save_btn).performClick();
        assertEquals("Route Updated Successfully", saved());
        assertTrue(screen.isFinishing());

        JsonObject stored = route(1);
        assertEquals("Route A - Raiya Road", stored.get("route_name").getAsString());
        // Each waypoint is stored as [poi_id, sequence, from, to, name]. Origin and destination
        // keep only id and name, so the new destination Gondal Road carries id 105.
        assertEquals(json("{\"origin\":{\"poi_id\":101,\"poi_name\":\"Rajkot Dairy Plant\"},"
                + "\"waypoints\":[[103,1,\"06:00\",\"06:15\",\"Raiya Circle\"],[104,2,\"06:30\",\"06:45\",\"Mavdi Chowk\"]],"
                + "\"destination\":{\"poi_id\":105,\"poi_name\":\"Gondal Road\"}}"), json(stored.get("poi_info").getAsString()));
        // There are still two rows, because the save updated route 1 in place.
        assertEquals(2, server.rows("routes").size());

        // Back on the dashboard, the list fragment refetches as it resumes.
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        instrumentation.callActivityOnPause(dashboard);
        instrumentation.callActivityOnResume(dashboard);
        // Backend.until polls because the fetch completes asynchronously; an immediate read could
        // still see the old name.
        Backend.until(() -> text(list, 0, R.id.route_name).equals("Route A - Raiya Road"));
        // The expanded row lists the origin, then a numbered line and an ERT line per waypoint,
        // then the destination.
        assertEquals("Origin: Rajkot Dairy Plant\nWayPoints:\n1.Raiya Circle\nERT-> 06:00 - 06:15\n2.Mavdi Chowk\nERT-> 06:30 - 06:45\n"
                + "Destination: Gondal Road", shownPois(list, 0));
    }

    @Test
    public void aNewRouteIsInsertedWithPoiInfoTheListShowsBack() {
        DashboardActivity dashboard = Backend.logIn();
        // performIdentifierAction runs the drawer entry's handler through the static
        // navigationView without opening the drawer.
        DashboardActivity.navigationView.getMenu().performIdentifierAction(R.id.nav_new_route, 0);
        NewRouteActivity screen = open(dashboard);
        // A new route starts with an empty name field, unlike the edit path, which prefills it.
        assertEquals("", ((EditText) screen.findViewById(R.id.route_name)).getText().toString());
        ((EditText) screen.findViewById(R.id.route_name)).setText("Route C - Mavdi");
        choose(screen.findViewById(R.id.originSpinner), "Rajkot Dairy Plant");
        addWaypoint(screen, "Raiya Circle", "06:00", "06:15");
        addWaypoint(screen, "Gondal Road", "", "");
        choose(screen.findViewById(R.id.destinationSpinner), "Mavdi Chowk");
        screen.findViewById(R.id.save_btn).performClick();
        assertEquals("Route Created Successfully", saved());

        // Id 3 follows the two routes already stored.
        JsonObject stored = route(3);
        assertEquals("Route C - Mavdi", stored.get("route_name").getAsString());
        // The inserted row must also carry user_id 1 alongside the name and poi_info.
        assertEquals(1, stored.get("user_id").getAsInt());
        assertEquals(json("{\"origin\":{\"poi_id\":101,\"poi_name\":\"Rajkot Dairy Plant\"},"
                + "\"waypoints\":[[103,1,\"06:00\",\"06:15\",\"Raiya Circle\"],[105,2,\"\",\"\",\"Gondal Road\"]],"
                + "\"destination\":{\"poi_id\":104,\"poi_name\":\"Mavdi Chowk\"}}"), json(stored.get("poi_info").getAsString()));

        RecyclerView list = openList(dashboard, R.id.nav_routes);
        // The new route is third in the list, at index 2, after the two existing ones.
        assertEquals("Route C - Mavdi", text(list, 2, R.id.route_name));
        // A waypoint saved with empty times gets no ERT line, so Gondal Road is followed directly
        // by the destination.
        assertEquals("Origin: Rajkot Dairy Plant\nWayPoints:\n1.Raiya Circle\nERT-> 06:00 - 06:15\n2.Gondal Road\n"
                + "Destination: Mavdi Chowk", shownPois(list, 2));
    }

    @Test
    public void saveAndAddWaypointAskForWhatIsMissing() {
        DashboardActivity dashboard = Backend.logIn();
        DashboardActivity.navigationView.getMenu().performIdentifierAction(R.id.nav_new_route, 0);
        NewRouteActivity screen = open(dashboard);
        // Pressing add with no waypoint chosen is answered by this message.
        screen.findViewById(R.id.add_waypoint_btn).performClick();
        assertEquals("Select a Waypoint.", Backend.shownMessage());
        // Save checks its fields in a fixed order: name, then origin, then destination. Each press
        // reports only the first one missing, so filling them one at a time walks through all
        // three messages.
        screen.findViewById(R.id.save_btn).performClick();
        assertEquals("Enter Route Name", Backend.shownMessage());
        ((EditText) screen.findViewById(R.id.route_name)).setText("Route C");
        screen.findViewById(R.id.save_btn).performClick();
        assertEquals("Select Origin", Backend.shownMessage());
        choose(screen.findViewById(R.id.originSpinner), "Rajkot Dairy Plant");
        screen.findViewById(R.id.save_btn).performClick();
        assertEquals("Select Destination", Backend.shownMessage());
        // None of the refused saves reached the server, so there are still two routes.
        assertEquals(2, server.rows("routes").size());
    }
}
