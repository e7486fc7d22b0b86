package com.melrivan;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.melrivan.Activities.DashboardActivity;
import com.melrivan.dbhelper.LoadTables;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

/** Job 1: the launcher waits 2 s after the permission check, then opens log-in or the dashboard. */
@RunWith(RobolectricTestRunner.class)
public class SplashTest extends Backend {

    @Before
    public void grantLocation() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    String nextAfterSplash() {
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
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
        LoadTables lt = new LoadTables(RuntimeEnvironment.getApplication());
        lt.LoadAllTables(null);
        lt.insertData(Constants.TblUser, null, new ArrayList<>(Arrays.asList("1", "Rajkot Dairy Point", "rajkot")), LoadTables.fieldUser());
        assertEquals(DashboardActivity.class.getName(), nextAfterSplash());
    }
}
