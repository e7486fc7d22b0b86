package com.melrivan;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.melrivan.Activities.DashboardActivity;

import cn.pedant.SweetAlert.SweetAlertDialog;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;

import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * Base of the tests: the replacement server on this machine for each test, the app pointed at it,
 * and the main looper run until the app has its answer (Retrofit posts its callbacks there).
 */
public abstract class Backend {

    StubServer server;
    HttpServer fixed;
    RetrofitService api;
    String today = day(0);
    String tomorrow = day(1);

    @Before
    public void startServer() throws IOException {
        server = new StubServer("stubs/server/data.json");
        int port = server.start(0);
        Constants.BASE_URL = "http://127.0.0.1:" + port + "/apis/MLS_App/";
        Constants.BASE_IMAGE_URL = "http://127.0.0.1:" + port + "/RajkotAppWorks/";
        api = Constants.getRetrofit().create(RetrofitService.class);
    }

    @After
    public void stopServer() {
        server.stop();
        if (fixed != null) {
            fixed.stop(0);
        }
    }

    /** Points the app at a server that answers every call with this HTTP code and body. */
    void answerEveryCall(int code, String body) throws IOException {
        if (fixed != null) {
            fixed.stop(0);
        }
        fixed = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        fixed.createContext("/", ex -> {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(code, bytes.length);
            ex.getResponseBody().write(bytes);
            ex.close();
        });
        fixed.start();
        Constants.BASE_URL = "http://127.0.0.1:" + fixed.getAddress().getPort() + "/";
    }

    /** A retailer's order, placed through the API at 10:00 today. */
    void order(String retailerId, String date, String slot, String details, String payable) throws IOException {
        api.placeRetailerOrder("place_retailer_order", retailerId, date, slot, details, payable, today + " 10:00:00").execute();
    }

    /** Shows the dashboard's home entry again, which fetches the counters anew. */
    static void refresh(DashboardActivity dashboard) {
        DashboardActivity.navigationView.getMenu().performIdentifierAction(R.id.nav_home, 0);
        TextView evening = dashboard.findViewById(R.id.evening_placed_order_text);
        evening.setText("");
        until(() -> ((TextView) dashboard.findViewById(R.id.evening_placed_order_text)).getText().toString().contains("Placed"));
    }

    /** The date {@code offset} days from today, as the app sends it. */
    public static String day(int offset) {
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DATE, offset);
        return new SimpleDateFormat("yyyy-MM-dd").format(cal.getTime());
    }

    public static void until(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("the app did not get there in time");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * Starts the app from its launcher and logs in (as the seed distributor unless told): the
     * dashboard, with its counters loaded.
     */
    public static DashboardActivity logIn() {
        return logIn("rajkot", "secret");
    }

    public static DashboardActivity logIn(String username, String password) {
        grantPermissions();
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        LoginActivity login = next(splash, LoginActivity.class);
        ((EditText) login.findViewById(R.id.editText)).setText(username);
        ((EditText) login.findViewById(R.id.editText2)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        until(() -> shadowOf(login).peekNextStartedActivity() != null);
        DashboardActivity dashboard = next(login, DashboardActivity.class);
        TextView counter = dashboard.findViewById(R.id.evening_placed_order_text);
        until(() -> counter.getText().toString().contains("Placed Orders"));
        return dashboard;
    }

    /** A user who allowed the four permissions that the launcher asks for. */
    public static void grantPermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /** Waits for a message dialog (not the loading one) and gives its text. */
    public static String shownMessage() {
        until(() -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog
                && ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getAlerType() != SweetAlertDialog.PROGRESS_TYPE);
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.content_text)).getText().toString();
    }

    /** The activity that {@code from} started last, created and resumed as the system would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !expected.getName().equals(intent.getComponent().getClassName())) {
            fail("expected " + expected.getSimpleName() + " to start, got " + intent);
        }
        return Robolectric.buildActivity(expected, intent).setup().get();
    }
}
