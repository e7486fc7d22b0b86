/*
 * Starts Splash on Robolectric's paused main looper and advances the clock by hand, so each test
 * can check that nothing starts early and which activity follows. Whether LoginActivity or
 * DashboardActivity comes next depends on a user row stored through LoadTables. grantAll runs
 * before every test, and the last test then denies three permissions to reach the request path and
 * answers it with denials.
 */
package com.melrivan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.melrivan.Activities.DashboardActivity;
import com.melrivan.dbhelper.LoadTables;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

/** The launcher waits 2 s after the permission check, then opens log-in or the dashboard. */
@RunWith(RobolectricTestRunner.class)
public class SplashTest extends Backend {

    @Before
    public void grantAll() {
        // Without these grants Splash would ask for permissions, and the timing checks would see a
        // request instead of the next screen.
        Backend.grantPermissions();
    }

    String nextAfterSplash() {
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        // At 1900 ms nothing may have started. Another 200 ms passes the 2 s mark, after which the
        // next started activity is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertEquals(null, shadowOf(splash).peekNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Intent next = shadowOf(splash).getNextStartedActivity();
        return next.getComponent().getClassName();
    }

    @Test
    public void opensLoginWhenNoUserIsStored() {
        assertEquals(LoginActivity.class.getName(), nextAfterSplash());
    }

    @Test
    public void opensDashboardWhenAUserIsStored() {
        // Creating the tables and storing one user row is what makes Splash choose the dashboard.
        LoadTables lt = new LoadTables(RuntimeEnvironment.getApplication());
        lt.LoadAllTables(null);
        lt.insertData(Constants.TblUser, null, new ArrayList<>(Arrays.asList("1", "Rajkot Dairy Point", "rajkot")), LoadTables.fieldUser());
        assertEquals(DashboardActivity.class.getName(), nextAfterSplash());
    }

    @Test
    public void asksForAllFourWhenOnlyOneIsGrantedAndGoesOnWhenTheUserDenies() {
        Application app = RuntimeEnvironment.getApplication();
        // After grantAll, denying these three leaves one permission granted, yet the request below
        // still lists all four.
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // The permission request shows up as a started activity. Nothing else has started after 3
        // s, so navigation waits for the answer.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(splash).getNextStartedActivity().getAction());
        assertNull(shadowOf(splash).getNextStartedActivity());
        ShadowActivity.PermissionsRequest asked = shadowOf(splash).getLastRequestedPermission();
        assertEquals(4, asked.requestedPermissions.length);

        int[] denied = new int[4];
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        // Answering with four denials still leads to the log-in screen 2 s later, since no user is
        // stored.
        splash.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, denied);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(LoginActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }
}
