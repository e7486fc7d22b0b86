// Stands in for the app's PHP backend rajkot_distributors_api.php (Constants.BASE_URL + Constants.API_FILE),
// which can't be had here. Tables live in memory, seeded from
// stubs/server/data.json; every answer is computed from them and from what the app sends.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class StubServer {
    public static final String API_PATH = "/apis/MLS_App/rajkot_distributors_api.php";
    public static final String IMAGE_PATH = "/RajkotAppWorks/";

    static final String[] TABLES = {"distributors", "retailers", "retailer_distributors", "items",
            "retailer_orders", "distributor_orders", "payments", "vehicles", "pois", "routes",
            "assignments", "assignment_routes"};

    /** GET calls, told apart by their flag parameter (…=true). */
    static final String[] GET_FLAGS = {"get_daily_counter", "get_retailers_list", "get_retailer_items",
            "get_distributor_items", "get_retailer_last_order_details", "get_retailer_order_details",
            "get_distributor_order_details", "get_retailer_collection", "get_prior_collection",
            "update_prior_amount", "update_new_balance", "get_vehicles_list", "get_prm_routes_list",
            "get_poi_list", "get_prm_assignments_list", "get_prm_assignment_routes"};

    private final Map<String, List<JsonObject>> tables = new LinkedHashMap<>();
    private final Gson gson = new GsonBuilder().serializeNulls().create();
    private HttpServer server;

    public StubServer() throws IOException {
        this("stubs/server/data.json");
    }

    public StubServer(String dataFile) throws IOException {
        String text = new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8);
        JsonObject seed = new JsonParser().parse(text).getAsJsonObject();
        for (String name : TABLES) {
            List<JsonObject> rows = new ArrayList<>();
            if (seed.has(name)) {
                for (JsonElement e : seed.getAsJsonArray(name)) rows.add(e.getAsJsonObject().deepCopy());
            }
            tables.put(name, rows);
        }
    }

    /** Binds 127.0.0.1 only; port 0 takes a free port. Returns the port. */
    public int start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext(API_PATH, this::handleApi);
        server.createContext(IMAGE_PATH, ex -> {
            ex.sendResponseHeaders(404, -1);
            ex.close();
        });
        server.start();
        return server.getAddress().getPort();
    }

    public void stop() {
        if (server != null) server.stop(0);
        server = null;
    }

    /** A copy of a table's rows, for tests to check what the server holds. */
    public synchronized List<JsonObject> rows(String table) {
        List<JsonObject> copy = new ArrayList<>();
        for (JsonObject o : t(table)) copy.add(o.deepCopy());
        return copy;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        StubServer s = new StubServer(args.length > 1 ? args[1] : "stubs/server/data.json");
        port = s.start(port);
        System.out.println("http://127.0.0.1:" + port + "/apis/MLS_App/");
    }

    // ---------------------------------------------------------------- HTTP

    private synchronized void handleApi(HttpExchange ex) throws IOException {
        if (!API_PATH.equals(ex.getRequestURI().getPath())) {
            ex.sendResponseHeaders(404, -1);
            ex.close();
            return;
        }
        Map<String, String> p = new HashMap<>();
        parseForm(ex.getRequestURI().getRawQuery(), p);
        if ("POST".equalsIgnoreCase(ex.getRequestMethod())) {
            parseForm(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), p);
        }
        int code = 200;
        JsonObject reply;
        try {
            reply = answer(p);
            if (reply == null) {
                code = 400;
                reply = fail(400, "Unknown call");
            }
        } catch (IllegalArgumentException e) {
            reply = fail(400, e.getMessage());
        } catch (RuntimeException e) {
            reply = fail(500, "Server error: " + e);
        }
        byte[] body = gson.toJson(reply).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    private static void parseForm(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    /** One dispatch on the POST value or the GET flag; null for an unknown call. */
    private JsonObject answer(Map<String, String> p) {
        String call = p.containsKey("Rajkot_Distributors") ? p.get("Rajkot_Distributors") : p.get("PRM_Info");
        if (call == null) {
            for (String f : GET_FLAGS) {
                if (p.containsKey(f)) {
                    call = f;
                    break;
                }
            }
        }
        if (call == null && p.containsKey("username") && p.containsKey("password")) call = "login";
        if (call == null) return null;
        switch (call) {
            case "login": return login(p);
            case "get_daily_counter": return dailyCounter(p);
            case "get_retailers_list": return retailersList(p);
            case "get_retailer_items": return retailerItems();
            case "get_distributor_items": return distributorItems(p);
            case "get_retailer_last_order_details": return retailerLastOrder(p);
            case "get_retailer_order_details": return retailerOrderDetails(p);
            case "get_distributor_order_details": return distributorOrderDetails(p);
            case "get_retailer_collection": return retailerCollection(p);
            case "get_prior_collection": return priorCollection(p);
            case "update_prior_amount": return updatePriorAmount(p);
            case "update_new_balance": return updateNewBalance(p);
            case "get_vehicles_list": return list("vehicles", "vehicle_id", "number_plate");
            case "get_prm_routes_list": return list("routes", "id", "route_name", "poi_info");
            case "get_poi_list": return list("pois", "poi_id", "poi_name");
            case "get_prm_assignments_list": return assignmentsList();
            case "get_prm_assignment_routes": return assignmentRoutes(p);
            case "place_retailer_order": return placeRetailerOrder(p);
            case "update_retailer_order": return updateRetailerOrder(p);
            case "place_distributor_order": return placeDistributorOrder(p);
            case "update_adjustment_of_order": return updateAdjustment(p);
            case "insert_prm_assignment": return insertAssignment(p);
            case "insert_prm_route": return insertRoute(p);
            case "update_prm_route": return updateRoute(p);
            default: return null;
        }
    }

    // ---------------------------------------------------------------- calls

    private JsonObject login(Map<String, String> p) {
        for (JsonObject d : t("distributors")) {
            if (p.get("username").equals(str(d, "username")) && p.get("password").equals(str(d, "password"))) {
                return ok("Login Successful", array(pick(d, "id", "name", "username", "sap_group_id")));
            }
        }
        return fail(401, "Invalid username or password");
    }

    private JsonObject dailyCounter(Map<String, String> p) {
        int dist = intOf(p, "distributor_id");
        String today = date(need(p, "today_date"));
        String tomorrow = date(need(p, "tomorrow_date"));
        JsonObject row = new JsonObject();
        List<JsonObject> evening = served(dist, "E");
        List<JsonObject> morning = served(dist, "M");
        row.addProperty("Total_Evening_Retailers", evening.size());
        row.addProperty("No_Of_Today_Evening_Retailers_Order", countOrdered(evening, today, "E"));
        row.addProperty("Today_Evening_Distributor_Order_ID", distributorOrderId(dist, today, "E"));
        row.addProperty("Total_Morning_Retailers", morning.size());
        row.addProperty("No_Of_Tomorrow_Morning_Retailers_Order", countOrdered(morning, tomorrow, "M"));
        row.addProperty("Tomorrow_Morning_Distributor_Order_ID", distributorOrderId(dist, tomorrow, "M"));
        return ok("Success", array(row));
    }

    private JsonObject retailersList(Map<String, String> p) {
        int dist = intOf(p, "distributor_id");
        String slot = need(p, "morning_or_evening");
        String day = date(need(p, "date"));
        JsonArray data = new JsonArray();
        for (JsonObject rd : served(dist, slot)) {
            JsonObject row = new JsonObject();
            row.addProperty("id", rd.get("id").getAsInt());
            row.addProperty("distributor_id", dist);
            row.addProperty("retailer_id", rd.get("retailer_id").getAsInt());
            row.addProperty("morning_or_evening", str(rd, "morning_or_evening"));
            JsonObject r = find("retailers", "id", rd.get("retailer_id").getAsInt());
            row.add("retailer_retailer_id", r == null ? JsonNull.INSTANCE : r.get("id"));
            for (String k : new String[]{"name", "contact_person_name", "phone", "phone2", "email", "username", "fleeton_poi_id"}) {
                row.add(k, r == null || !r.has(k) ? JsonNull.INSTANCE : r.get(k));
            }
            JsonObject o = retailerOrder(rd.get("retailer_id").getAsInt(), day, slot);
            row.addProperty("order_id", o == null ? 0 : o.get("id").getAsInt());
            row.add("order_retailer_id", o == null ? JsonNull.INSTANCE : o.get("retailer_id"));
            row.add("order_for_date", o == null ? JsonNull.INSTANCE : o.get("order_for_date"));
            row.add("order_morning_or_evening", o == null ? JsonNull.INSTANCE : o.get("morning_or_evening"));
            row.add("order_item_details", o == null ? JsonNull.INSTANCE : o.get("order_details"));
            row.add("payable_to_distributor", o == null ? JsonNull.INSTANCE : o.get("payable_to_distributor"));
            row.add("order_created_at", o == null ? JsonNull.INSTANCE : o.get("created_at"));
            row.add("order_modified", o == null ? JsonNull.INSTANCE : o.get("modified"));
            row.addProperty("payment_collected_or_added_to_balance",
                    o == null ? 0 : o.get("payment_collected_or_added_to_balance").getAsInt());
            data.add(row);
        }
        return ok("Success", data);
    }

    private JsonObject retailerItems() {
        JsonArray data = new JsonArray();
        for (JsonObject i : t("items")) {
            JsonObject row = pick(i, "id", "name", "name_for_sheets", "name_singular", "name_plural", "quantity", "unit");
            row.addProperty("dist_to_ret_unit_price", unitPrice(i));
            data.add(row);
        }
        return ok("Success", data);
    }

    private JsonObject distributorItems(Map<String, String> p) {
        String group = need(p, "sap_group_id");
        JsonArray data = new JsonArray();
        for (JsonObject i : t("items")) {
            JsonObject row = pick(i, "id", "name", "name_for_sheets", "name_singular", "name_plural", "quantity", "unit",
                    "no_in_a_box", "box_name_singular", "box_name_plural");
            row.addProperty("dist_to_ret_unit_price", unitPrice(i));
            JsonObject prices = i.has("sap_box_prices") ? i.getAsJsonObject("sap_box_prices") : new JsonObject();
            row.addProperty("sapDistributorBoxPrice", prices.has(group) ? prices.get(group).getAsDouble() : 0.0);
            data.add(row);
        }
        return ok("Success", data);
    }

    private JsonObject retailerLastOrder(Map<String, String> p) {
        int retailer = intOf(p, "retailer_id");
        String slot = need(p, "morning_or_evening");
        JsonObject last = null;
        for (JsonObject o : t("retailer_orders")) {
            if (o.get("retailer_id").getAsInt() != retailer || !slot.equalsIgnoreCase(str(o, "morning_or_evening"))) continue;
            if (last == null || str(o, "order_for_date").compareTo(str(last, "order_for_date")) > 0
                    || (str(o, "order_for_date").equals(str(last, "order_for_date")) && o.get("id").getAsInt() > last.get("id").getAsInt())) {
                last = o;
            }
        }
        return ok("Success", last == null ? new JsonArray() : array(pick(last, "id", "order_details")));
    }

    private JsonObject retailerOrderDetails(Map<String, String> p) {
        JsonObject o = find("retailer_orders", "id", intOf(p, "order_id"));
        return ok("Success", o == null ? new JsonArray() : array(pick(o, "id", "order_details")));
    }

    private JsonObject distributorOrderDetails(Map<String, String> p) {
        JsonObject o = find("distributor_orders", "id", intOf(p, "order_id"));
        return ok("Success", o == null ? new JsonArray() : array(pick(o, "id", "order_details", "payable_to_dairy")));
    }

    private JsonObject retailerCollection(Map<String, String> p) {
        int retailer = intOf(p, "retailer_id");
        String today = date(need(p, "today_date"));
        String yest = date(need(p, "yest_date"));
        JsonArray data = new JsonArray();
        for (JsonObject o : collectable(retailer, today, yest)) {
            if (o.get("payment_collected_or_added_to_balance").getAsInt() == 0) {
                data.add(pick(o, "id", "order_for_date", "morning_or_evening", "payable_to_distributor"));
            }
        }
        return ok("Success", data);
    }

    private JsonObject priorCollection(Map<String, String> p) {
        JsonObject r = find("retailers", "id", intOf(p, "retailer_id"));
        return ok("Success", r == null ? new JsonArray() : array(pick(r, "balance")));
    }

    private JsonObject updatePriorAmount(Map<String, String> p) {
        JsonObject r = find("retailers", "id", intOf(p, "retailer_id"));
        if (r == null) return fail(404, "Retailer not found");
        r.addProperty("balance", num(p, "amount"));
        return ok("Prior Balance Updated Successfully", array(pick(r, "id", "balance")));
    }

    private JsonObject updateNewBalance(Map<String, String> p) {
        int retailer = intOf(p, "retailer_id");
        JsonObject r = find("retailers", "id", retailer);
        if (r == null) return fail(404, "Retailer not found");
        String today = date(need(p, "today_date"));
        String yest = date(need(p, "yest_date"));
        JsonObject pay = new JsonObject();
        pay.addProperty("id", nextId("payments", "id"));
        pay.addProperty("distributor_id", intOf(p, "distributor_id"));
        pay.addProperty("retailer_id", retailer);
        pay.addProperty("collected_amount", num(p, "collected_amount"));
        pay.addProperty("balance", num(p, "amount"));
        pay.addProperty("today_date", today);
        pay.addProperty("yest_date", yest);
        pay.addProperty("payment_datetime", p.get("payment_datetime"));
        pay.addProperty("created_at", now());
        t("payments").add(pay);
        r.addProperty("balance", num(p, "amount"));
        for (JsonObject o : collectable(retailer, today, yest)) {
            o.addProperty("payment_collected_or_added_to_balance", 1);
            o.addProperty("modified", now());
        }
        return ok("Payment Collected Successfully", array(pick(pay, "id", "balance")));
    }

    private JsonObject list(String table, String... keys) {
        JsonArray data = new JsonArray();
        for (JsonObject o : t(table)) data.add(pick(o, keys));
        return ok("Success", data);
    }

    private JsonObject assignmentsList() {
        List<JsonObject> sorted = new ArrayList<>(t("assignments"));
        sorted.sort((a, b) -> {
            int c = str(b, "assignment_date").compareTo(str(a, "assignment_date"));
            return c != 0 ? c : b.get("id").getAsInt() - a.get("id").getAsInt();
        });
        JsonArray data = new JsonArray();
        for (JsonObject a : sorted) {
            JsonObject row = pick(a, "id", "assignment_date");
            int count = 0;
            for (JsonObject ar : t("assignment_routes")) {
                if (ar.get("assignment_id").getAsInt() == a.get("id").getAsInt()) count++;
            }
            row.addProperty("countR", count);
            data.add(row);
        }
        return ok("Success", data);
    }

    private JsonObject assignmentRoutes(Map<String, String> p) {
        int assignment = intOf(p, "assignment_id");
        JsonArray data = new JsonArray();
        for (JsonObject ar : t("assignment_routes")) {
            if (ar.get("assignment_id").getAsInt() != assignment) continue;
            JsonObject route = find("routes", "id", ar.get("route_id").getAsInt());
            JsonObject vehicle = find("vehicles", "vehicle_id", ar.get("vehicle_id").getAsInt());
            JsonObject row = pick(ar, "route_id", "vehicle_id");
            row.addProperty("route_name", route == null ? "" : str(route, "route_name"));
            row.addProperty("number_plate", vehicle == null ? "" : str(vehicle, "number_plate"));
            row.addProperty("poi_info", route == null ? "" : str(route, "poi_info"));
            data.add(row);
        }
        return ok("Success", data);
    }

    private JsonObject placeRetailerOrder(Map<String, String> p) {
        JsonObject o = new JsonObject();
        o.addProperty("id", nextId("retailer_orders", "id"));
        o.addProperty("retailer_id", intOf(p, "retailer_id"));
        o.addProperty("order_for_date", date(need(p, "order_for_date")));
        o.addProperty("morning_or_evening", need(p, "morning_or_evening"));
        o.addProperty("order_details", need(p, "order_details"));
        o.addProperty("payable_to_distributor", num(p, "payable_to_distributor"));
        o.addProperty("created_at", p.getOrDefault("created_at", now()));
        o.addProperty("modified", p.getOrDefault("created_at", now()));
        o.addProperty("payment_collected_or_added_to_balance", 0);
        t("retailer_orders").add(o);
        return ok("Order Placed Successfully", array(pick(o, "id")));
    }

    private JsonObject updateRetailerOrder(Map<String, String> p) {
        JsonObject o = find("retailer_orders", "id", intOf(p, "order_id"));
        if (o == null) return fail(404, "Order not found");
        o.addProperty("order_details", need(p, "order_details"));
        o.addProperty("payable_to_distributor", num(p, "payable_to_distributor"));
        o.addProperty("modified", p.getOrDefault("created_at", now()));
        return ok("Order Updated Successfully", array(pick(o, "id")));
    }

    private JsonObject placeDistributorOrder(Map<String, String> p) {
        JsonObject o = new JsonObject();
        o.addProperty("id", nextId("distributor_orders", "id"));
        o.addProperty("distributor_id", intOf(p, "distributor_id"));
        o.addProperty("order_for_date", date(need(p, "order_for_date")));
        o.addProperty("morning_or_evening", need(p, "morning_or_evening"));
        o.addProperty("order_details", need(p, "order_details"));
        o.addProperty("payable_to_dairy", num(p, "payable_to_dairy"));
        o.addProperty("created_at", p.getOrDefault("created_at", now()));
        o.addProperty("modified", p.getOrDefault("created_at", now()));
        t("distributor_orders").add(o);
        return ok("Distributor Order Placed Successfully", array(pick(o, "id")));
    }

    /** adjusted_order_string: [{id, order_id, order_details (JSON text), payable_to_distributor}]. */
    private JsonObject updateAdjustment(Map<String, String> p) {
        JsonArray rows = new JsonParser().parse(need(p, "adjusted_order_string")).getAsJsonArray();
        JsonArray changed = new JsonArray();
        for (JsonElement e : rows) {
            JsonObject a = e.getAsJsonObject();
            if (!a.has("order_id") || a.get("order_id").getAsInt() <= 0) continue;
            JsonObject o = find("retailer_orders", "id", a.get("order_id").getAsInt());
            if (o == null) continue;
            if (a.has("order_details") && !a.get("order_details").isJsonNull()) {
                JsonElement d = a.get("order_details");
                o.addProperty("order_details", d.isJsonPrimitive() ? d.getAsString() : d.toString());
            }
            if (a.has("payable_to_distributor") && !a.get("payable_to_distributor").isJsonNull()) {
                o.addProperty("payable_to_distributor", a.get("payable_to_distributor").getAsDouble());
            }
            o.addProperty("modified", now());
            changed.add(pick(o, "id"));
        }
        return ok("Orders Adjusted Successfully", changed);
    }

    private JsonObject insertAssignment(Map<String, String> p) {
        JsonArray pairs = new JsonParser().parse(need(p, "assignment_json")).getAsJsonArray();
        JsonObject a = new JsonObject();
        int id = nextId("assignments", "id");
        a.addProperty("id", id);
        a.addProperty("user_id", intOf(p, "user_id"));
        a.addProperty("assignment_date", date(need(p, "assignment_date")));
        a.addProperty("created_at", p.getOrDefault("created_at", now()));
        t("assignments").add(a);
        for (JsonElement e : pairs) {
            JsonObject pair = e.getAsJsonObject();
            JsonObject ar = new JsonObject();
            ar.addProperty("id", nextId("assignment_routes", "id"));
            ar.addProperty("assignment_id", id);
            ar.addProperty("route_id", pair.get("route_id").getAsInt());
            ar.addProperty("vehicle_id", pair.get("vehicle_id").getAsInt());
            t("assignment_routes").add(ar);
        }
        return ok("Assignment Created Successfully", array(pick(a, "id")));
    }

    private JsonObject insertRoute(Map<String, String> p) {
        JsonObject r = new JsonObject();
        r.addProperty("id", nextId("routes", "id"));
        r.addProperty("user_id", intOf(p, "user_id"));
        r.addProperty("route_name", need(p, "route_name"));
        r.addProperty("poi_info", need(p, "poi_info"));
        r.addProperty("created_at", p.getOrDefault("created_at", now()));
        r.addProperty("modified", p.getOrDefault("created_at", now()));
        t("routes").add(r);
        return ok("Route Created Successfully", array(pick(r, "id")));
    }

    private JsonObject updateRoute(Map<String, String> p) {
        JsonObject r = find("routes", "id", intOf(p, "route_id"));
        if (r == null) return fail(404, "Route not found");
        r.addProperty("route_name", need(p, "route_name"));
        r.addProperty("poi_info", need(p, "poi_info"));
        r.addProperty("modified", p.getOrDefault("created_at", now()));
        return ok("Route Updated Successfully", array(pick(r, "id")));
    }

    // ---------------------------------------------------------------- table helpers

    private List<JsonObject> t(String table) {
        List<JsonObject> rows = tables.get(table);
        if (rows == null) throw new IllegalArgumentException("no table " + table);
        return rows;
    }

    private JsonObject find(String table, String key, int id) {
        for (JsonObject o : t(table)) {
            if (o.has(key) && o.get(key).getAsInt() == id) return o;
        }
        return null;
    }

    private int nextId(String table, String key) {
        int max = 0;
        for (JsonObject o : t(table)) max = Math.max(max, o.get(key).getAsInt());
        return max + 1;
    }

    /** The retailer_distributors rows of a distributor in a slot (M / E). */
    private List<JsonObject> served(int dist, String slot) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject rd : t("retailer_distributors")) {
            if (rd.get("distributor_id").getAsInt() == dist && slot.equalsIgnoreCase(str(rd, "morning_or_evening"))) out.add(rd);
        }
        return out;
    }

    /** The retailer's latest order for that date and slot, or null. */
    private JsonObject retailerOrder(int retailer, String day, String slot) {
        JsonObject found = null;
        for (JsonObject o : t("retailer_orders")) {
            if (o.get("retailer_id").getAsInt() == retailer && day.equals(str(o, "order_for_date"))
                    && slot.equalsIgnoreCase(str(o, "morning_or_evening"))) found = o;
        }
        return found;
    }

    private int countOrdered(List<JsonObject> served, String day, String slot) {
        int n = 0;
        for (JsonObject rd : served) {
            if (retailerOrder(rd.get("retailer_id").getAsInt(), day, slot) != null) n++;
        }
        return n;
    }

    private int distributorOrderId(int dist, String day, String slot) {
        int id = 0;
        for (JsonObject o : t("distributor_orders")) {
            if (o.get("distributor_id").getAsInt() == dist && day.equals(str(o, "order_for_date"))
                    && slot.equalsIgnoreCase(str(o, "morning_or_evening"))) id = Math.max(id, o.get("id").getAsInt());
        }
        return id;
    }

    /** The retailer's orders of today's morning and yesterday's evening. */
    private List<JsonObject> collectable(int retailer, String today, String yest) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : t("retailer_orders")) {
            if (o.get("retailer_id").getAsInt() != retailer) continue;
            String day = str(o, "order_for_date");
            String slot = str(o, "morning_or_evening");
            if ((today.equals(day) && "M".equalsIgnoreCase(slot)) || (yest.equals(day) && "E".equalsIgnoreCase(slot))) out.add(o);
        }
        return out;
    }

    private static double unitPrice(JsonObject item) {
        JsonElement e = item.get("dist_to_ret_unit_price");
        return e == null || e.isJsonNull() ? 0.0 : e.getAsDouble();
    }

    // ---------------------------------------------------------------- value helpers

    private static JsonObject ok(String message, JsonArray data) {
        JsonObject o = new JsonObject();
        o.addProperty("status", 200);
        o.addProperty("responseMessage", message);
        o.add("data", data);
        return o;
    }

    private static JsonObject fail(int status, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("responseMessage", message);
        o.add("data", new JsonArray());
        return o;
    }

    private static JsonArray array(JsonObject row) {
        JsonArray a = new JsonArray();
        a.add(row);
        return a;
    }

    private static JsonObject pick(JsonObject src, String... keys) {
        JsonObject o = new JsonObject();
        for (String k : keys) o.add(k, src.has(k) ? src.get(k).deepCopy() : JsonNull.INSTANCE);
        return o;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static String need(Map<String, String> p, String key) {
        String v = p.get(key);
        if (v == null) throw new IllegalArgumentException("Missing parameter " + key);
        return v;
    }

    private static int intOf(Map<String, String> p, String key) {
        try {
            return Integer.parseInt(need(p, key).trim());
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException("Bad number in " + key);
        }
    }

    private static double num(Map<String, String> p, String key) {
        try {
            return Double.parseDouble(need(p, key).trim());
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException("Bad number in " + key);
        }
    }

    /** Dates are kept as yyyy-MM-dd; a dd-MM-yyyy date from the app is turned round on input. */
    static String date(String s) {
        String d = s.trim();
        if (d.matches("\\d{1,2}-\\d{1,2}-\\d{4}")) {
            String[] f = d.split("-");
            return f[2] + "-" + (f[1].length() == 1 ? "0" : "") + f[1] + "-" + (f[0].length() == 1 ? "0" : "") + f[0];
        }
        return d;
    }

    private static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }
}
