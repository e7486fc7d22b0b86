/*
 * Exercises login against the test server. A successful login stores the user in the local table
 * and shared preferences and opens the dashboard. A wrong or empty password shows a message,
 * stores nothing and starts no screen. Two further tests inspect the client directly: the login
 * request is a POST with the password kept out of the URL, and replies that only a lenient JSON
 * parser accepts can still be read.
 */
package com.melrivan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.EditText;

import com.melrivan.Activities.DashboardActivity;
import com.melrivan.dbhelper.LoadTables;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;

import okhttp3.Request;

/** Log in against the server; the user is stored and the dashboard opens. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest extends Backend {

    @Test
    public void goodCredentialsStoreTheUserAndOpenTheDashboard() {
        DashboardActivity dashboard = Backend.logIn();
        // The user's id and name come from the local user table that login fills.
        assertEquals("1", LoadTables.getUserId());
        assertEquals("Rajkot Distributor", LoadTables.getUserName());
        SharedPreferences prefs = dashboard.getSharedPreferences(Constants.MY_PREF, Context.MODE_PRIVATE);
        assertEquals("1", prefs.getString("distributor_id", ""));
        assertEquals("rajkot", prefs.getString("user_name", ""));
        // The SAP group from the login reply is saved to preferences and also copied into
        // DashboardActivity's static field.
        assertEquals("2", prefs.getString("sap_group_id", ""));
        assertEquals("2", DashboardActivity.SAP_GROUP_ID);
    }

    LoginActivity typeAndLogIn(String username, String password) {
        new LoadTables(RuntimeEnvironment.getApplication()).LoadAllTables(null);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.editText)).setText(username);
        ((EditText) login.findViewById(R.id.editText2)).setText(password);
        // Clicking the button sends the login. Callers then read the message or the started
        // activity.
        login.findViewById(R.id.btn_login).performClick();
        return login;
    }

    @Test
    public void wrongPasswordShowsTheServersMessageAndStays() {
        LoginActivity login = typeAndLogIn("rajkot", "wrong");
        assertEquals("Invalid username or password", Backend.shownMessage());
        // A failed login starts no activity and leaves the user table empty.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertEquals(0, LoadTables.getCount(Constants.TblUser));
    }

    @Test
    public void thePasswordGoesInThePostedFormNotInTheAddress() {
        // request() builds the call without sending it, so the method and URL can be inspected.
        Request sent = api.getLogin("rajkot", "secret").request();
        assertEquals("POST", sent.method());
        assertNull(sent.url().queryParameter("password"));
    }

    @Test
    public void theClientReadsJsonThatOnlyALenientParserTakes() throws IOException {
        // Keys are unquoted and strings use single quotes. Parsing this only succeeds if the
        // client's Gson is lenient.
        answerEveryCall(200, "{status: 200, responseMessage: 'Routes List'}");
        JsonObject reply = Constants.getRetrofit().create(RetrofitService.class).getRouteList(true).execute().body();
        assertEquals("Routes List", reply.get("responseMessage").getAsString());
    }

    @Test
    public void emptyFieldsAskForBoth() {
        // Only the password is empty, yet the message still asks for both fields.
        typeAndLogIn("rajkot", "");
        assertEquals("Please enter username and password.", Backend.shownMessage());
    }
}
