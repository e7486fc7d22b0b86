/*
 * Sets up retailer and distributor orders through the API, then opens the drawer's sheet entries
 * and reads their grid through texts in layout order. The item headers sit under id week, each
 * order's name and total under room_name and room_total, and its counts under guest_name. Every
 * grid test first calls dashboardWithBothOrders, which waits until the sheet entries are enabled.
 * Other tests follow the shared PDF from the chooser intent to its file, send the app through a
 * local relay that drops the morning list's data, and rebind a ScrollablePanelNewAdapter cell
 * directly.
 */
package com.melrivan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;
import com.melrivan.Activities.DashboardActivity;
import com.melrivan.Adapters.ScrollablePanelNewAdapter;
import com.melrivan.Models.OrderInfo;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The three sheet entries, their grid of orders per item, and the shared PDF. */
@RunWith(RobolectricTestRunner.class)
public class SheetsTest extends Backend {

    /**
     * Every retailer orders (Om Provision with its keys out of the item order and two items
     * missing), both distributor orders are placed, and the dashboard is opened again so its
     * counters unlock the sheet entries.
     */
    DashboardActivity dashboardWithBothOrders() throws Exception {
        // Each retailer order gives the retailer id, the day, E or M, item counts keyed by item
        // id, and the total. Evening orders are for today and morning orders for tomorrow.
        DashboardActivity dashboard = Backend.logIn();
        order("1", today, "E", "[{\"1\":20},{\"2\":12},{\"3\":0},{\"4\":0}]", "1220.0");
        // Om Provision's keys run 3 then 1, and items 2 and 4 are missing. The grid and PDF must
        // still place 20 under item 1 and 5 under item 3, with zeros elsewhere.
        order("3", today, "E", "[{\"3\":5},{\"1\":20}]", "770.0");
        order("5", today, "E", "[{\"1\":0},{\"2\":24},{\"3\":0},{\"4\":0}]", "1200.0");
        order("1", tomorrow, "M", "[{\"1\":40},{\"2\":0},{\"3\":0},{\"4\":0}]", "1240.0");
        order("2", tomorrow, "M", "[{\"1\":0},{\"2\":0},{\"3\":0},{\"4\":2}]", "640.0");
        order("4", tomorrow, "M", "[{\"1\":0},{\"2\":0},{\"3\":24},{\"4\":0}]", "720.0");
        // There is one distributor order per slot, both stamped today at 18:00, so each sheet slot
        // has a placed order.
        api.placeDistributorOrder("place_distributor_order", "1", today, "E", "[{\"1\":40}]", "1180.0", today + " 18:00:00").execute();
        api.placeDistributorOrder("place_distributor_order", "1", tomorrow, "M", "[{\"1\":40}]", "1180.0", today + " 18:00:00").execute();
        // Going back to home lets the dashboard recount, and the wait ends once the collection
        // sheet entry becomes enabled.
        DashboardActivity.navigationView.getMenu().performIdentifierAction(R.id.nav_home, 0);
        ((TextView) dashboard.findViewById(R.id.evening_placed_order_text)).setText("");
        Backend.until(() -> DashboardActivity.navigationView.getMenu().findItem(R.id.nav_collection_sheet).isEnabled());
        return dashboard;
    }

    /** Chooses a drawer entry and waits for the sheet's grid. */
    ViewGroup openSheet(DashboardActivity dashboard, int entry) {
        // assertTrue fails at once if the menu did not handle the entry. The wait then holds until
        // the panel exists and has at least one child, since it fills asynchronously.
        assertTrue(DashboardActivity.navigationView.getMenu().performIdentifierAction(entry, 0));
        Backend.until(() -> {
            ViewGroup panel = dashboard.findViewById(R.id.scrollable_panel);
            return panel != null && panel.getChildCount() > 0;
        });
        return dashboard.findViewById(R.id.scrollable_panel);
    }

    /** The texts of the views with this id under root, in the order they are laid out. */
    static List<String> texts(View root, int id) {
        // Walks the tree depth first in child order, so results follow the layout. A matching view
        // is taken whole and its children are not searched, and a match that is not a TextView
        // throws ClassCastException.
        List<String> out = new ArrayList<>();
        if (root.getId() == id) {
            out.add(((TextView) root).getText().toString());
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) root).getChildAt(i), id));
            }
        }
        return out;
    }

    String title(DashboardActivity dashboard) {
        return ((TextView) dashboard.findViewById(R.id.toolbar_title)).getText().toString();
    }

    @Test
    public void eachSheetEntryShowsItsTitleOverOneRowPerOrderAndOneColumnPerItem() throws Exception {
        DashboardActivity dashboard = dashboardWithBothOrders();
        openSheet(dashboard, R.id.nav_evening_sheet);
        assertEquals("EVENING DISPATCH SHEET", title(dashboard));
        openSheet(dashboard, R.id.nav_morning_sheet);
        assertEquals("MORNING DISPATCH SHEET", title(dashboard));

        ViewGroup panel = openSheet(dashboard, R.id.nav_collection_sheet);
        assertEquals("COLLECTION SHEET", title(dashboard));
        // Headers run in item id order: GOLD is item 1 and DAHI is item 3, which the PDF check
        // below relies on.
        assertEquals(Arrays.asList("GOLD 500ML", "TAAZA 1L", "DAHI 400G", "PANEER 1KG"), texts(panel, R.id.week));
        // Newest retailer first; a retailer's evening order stays above its morning order.
        assertEquals(Arrays.asList("Patel Kirana(E)", "Sai Milk Centre(M)", "Om Provision(E)", "Jay Ambe Stores(M)",
                "Shree Krishna Dairy(E)", "Shree Krishna Dairy(M)"), texts(panel, R.id.room_name));
        // Totals carry the rupee sign in the grid, while the PDF line below prints the bare
        // number.
        assertEquals(Arrays.asList("₹1200.0", "₹720.0", "₹770.0", "₹640.0", "₹1220.0", "₹1240.0"), texts(panel, R.id.room_total));
        // There are four counts per row, in header order. The third row is Om Provision, where
        // {3:5},{1:20} becomes 20, 0, 5, 0, with the missing items 2 and 4 shown as 0.
        assertEquals(Arrays.asList(
                "0", "24", "0", "0",
                "0", "0", "24", "0",
                "20", "0", "5", "0",
                "0", "0", "0", "2",
                "20", "12", "0", "0",
                "40", "0", "0", "0"), texts(panel, R.id.guest_name));
    }

    @Test
    public void sharedPdfPutsEachCountUnderItsItem() throws Exception {
        DashboardActivity dashboard = dashboardWithBothOrders();
        openSheet(dashboard, R.id.nav_evening_sheet);
        dashboard.findViewById(R.id.share_lay).performClick();

        // Sharing starts a chooser that wraps an ACTION_SEND of the PDF, passed as a content URI
        // from the app's provider rather than as a file path.
        Intent chooser = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("application/pdf", share.getType());
        Uri uri = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        assertEquals("com.melrivan.provider", uri.getAuthority());
        // The file name takes tomorrow's date and both slot marks (M)(E), and the provider's /pdf/
        // path resolves to the same file under RajkotDistripdf on external storage.
        String name = tomorrow + "(M)(E)_Collection.pdf";
        assertEquals("/pdf/" + name, uri.getPath());
        File pdf = new File(Environment.getExternalStorageDirectory(), "RajkotDistripdf/" + name);

        PdfReader reader = new PdfReader(pdf.getPath());
        // Only page one is read. The extracted cells of a row come out space-separated, which is
        // what the contains checks match.
        String text = PdfTextExtractor.getTextFromPage(reader, 1);
        reader.close();
        // Om Provision ordered {"3":5},{"1":20}: 20 goes under GOLD (item 1), 5 under DAHI (item 3).
        assertTrue(text, text.contains("Om Provision(E) 770.0 20 0 5 0"));
        assertTrue(text, text.contains("Sai Milk Centre(M) 720.0 0 0 24 0"));
    }

    /** Points the app at a relay to the server that leaves "data" out of the morning retailer list. */
    HttpServer morningListWithoutData() throws Exception {
        // Each request is forwarded to the real API with only its query kept, so the path the app
        // calls on the relay is ignored.
        String target = Constants.BASE_URL + Constants.API_FILE + "?";
        // Port 0 lets the system pick a free loopback port, which is read back after start to
        // build the new base URL.
        HttpServer relay = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        relay.createContext("/", ex -> {
            String query = ex.getRequestURI().getRawQuery();
            String answer = new String(new URL(target + query).openStream().readAllBytes(), StandardCharsets.UTF_8);
            JsonObject reply = new JsonParser().parse(answer).getAsJsonObject();
            // Only morning-slot queries lose their "data" member. Every other reply passes through
            // with only its serialisation redone.
            if (query.contains("morning_or_evening=M")) {
                reply.remove("data");
            }
            byte[] body = reply.toString().getBytes(StandardCharsets.UTF_8);
            // The declared length must be the byte count of the UTF-8 body, not the string length,
            // or the client reads a cut-off or stalled response.
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        relay.start();
        // Replacing the static base URL sends the app's later requests through the relay.
        Constants.BASE_URL = "http://127.0.0.1:" + relay.getAddress().getPort() + "/apis/MLS_App/";
        return relay;
    }

    @Test
    public void aMorningListWithoutDataStillShowsTheEveningRows() throws Exception {
        DashboardActivity dashboard = dashboardWithBothOrders();
        HttpServer relay = morningListWithoutData();
        try {
            ViewGroup panel = openSheet(dashboard, R.id.nav_collection_sheet);
            // Only the three evening rows remain, in the same order as in the full grid, so a
            // morning reply without data must not block them.
            assertEquals(Arrays.asList("Patel Kirana(E)", "Om Provision(E)", "Shree Krishna Dairy(E)"), texts(panel, R.id.room_name));
            // Twelve counts make three rows of four, matching the evening rows of the full grid.
            assertEquals(Arrays.asList("0", "24", "0", "0", "20", "0", "5", "0", "20", "12", "0", "0"), texts(panel, R.id.guest_name));
        } finally {
            relay.stop(0);
        }
    }

    @Test
    public void aRecycledCountCellBoundToAnOrderWithoutStatusKeepsNoneOfTheOldCount() {
        // The first order has count 24 and status BLANK, while the second is a fresh OrderInfo
        // with neither count nor status.
        OrderInfo counted = new OrderInfo();
        counted.setGuestName("24");
        counted.setStatus(OrderInfo.Status.BLANK);
        ScrollablePanelNewAdapter adapter = new ScrollablePanelNewAdapter();
        adapter.setOrdersList(Arrays.asList(Arrays.asList(counted), Arrays.asList(new OrderInfo())));
        // A single holder is created for the cell type at (1, 1) and reused below, as a recycled
        // view would be.
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new LinearLayout(RuntimeEnvironment.getApplication()), adapter.getItemViewType(1, 1));
        // Binding (1, 1) and then (2, 1) moves the cell from the counted order to the empty one.
        // Both its text and its background must then be cleared, not left over from the first
        // bind.
        adapter.onBindViewHolder(holder, 1, 1);
        adapter.onBindViewHolder(holder, 2, 1);
        assertEquals("", ((TextView) holder.itemView.findViewById(R.id.guest_name)).getText().toString());
        assertNull(holder.itemView.getBackground());
    }
}
