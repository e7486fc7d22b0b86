package com.melrivan;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;

import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * Test helper: the replacement server on this machine, the app pointed at it, and the main looper
 * run until the app has its answer (Retrofit posts its callbacks there).
 */
public final class Backend {

    public static StubServer start() throws java.io.IOException {
        StubServer server = new StubServer("stubs/server/data.json");
        int port = server.start(0);
        Constants.BASE_URL = "http://127.0.0.1:" + port + "/apis/MLS_App/";
        Constants.BASE_IMAGE_URL = "http://127.0.0.1:" + port + "/RajkotAppWorks/";
        return server;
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
