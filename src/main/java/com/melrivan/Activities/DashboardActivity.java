/*
 * Hosts a navigation drawer and a single fragment container. onCreate sets up the toolbar toggle,
 * reads the SAP group id into a static field and shows HomeFragment. Drawer entries either replace
 * the fragment in the container, start another activity, or, for the three sheets, store the sheet
 * title in the current_frag preference before showing CollectionSheetFragment. The drawer closes
 * after every selection, and Back closes an open drawer before leaving.
 */
package com.melrivan.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.melrivan.Constants;
import com.melrivan.DistricutorsApplication;
import com.melrivan.Fragments.AssignmentListFragment;
import com.melrivan.Fragments.CollectionSheetFragment;
import com.melrivan.Fragments.HomeFragment;
import com.melrivan.Fragments.RouteListFragment;
import com.melrivan.R;
import com.melrivan.dbhelper.LoadTables;

/**
 * The hub after log-in: a toolbar, a drawer whose entries open the sheets and the other parts,
 * and a container that shows HomeFragment first.
 */
public class DashboardActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Static, so other classes can reach the drawer and group id once onCreate has set them; they
     * hold the values from the most recently created dashboard.
     */
    public static NavigationView navigationView;
    public static String SAP_GROUP_ID = "";
    DrawerLayout drawer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.app_name, R.string.app_name);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // Empty string when no sap_group_id has been saved under the MY_PREF preferences.
        SAP_GROUP_ID = getSharedPreferences(Constants.MY_PREF, MODE_PRIVATE).getString("sap_group_id", "");
        showFragment(new HomeFragment());
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.nav_home:
                showFragment(new HomeFragment());
                break;
            case R.id.nav_evening_sheet:
                showSheet("EVENING DISPATCH SHEET");
                break;
            case R.id.nav_morning_sheet:
                showSheet("MORNING DISPATCH SHEET");
                break;
            case R.id.nav_collection_sheet:
                showSheet("COLLECTION SHEET");
                break;
            case R.id.nav_collection:
                startActivity(new Intent(this, CollectionActivity.class).putExtra("distributor_id", LoadTables.getUserId()));
                break;
            case R.id.nav_assignments:
                showFragment(new AssignmentListFragment());
                break;
            case R.id.nav_new_assignment:
                startActivity(new Intent(this, NewAssignmentActivity.class));
                break;
            case R.id.nav_routes:
                showFragment(new RouteListFragment());
                break;
            case R.id.nav_new_route:
                startActivity(new Intent(this, NewRouteActivity.class));
                break;
        }
        // Closed for every item, including those that start another activity and ids not matched
        // above; returning true marks the tapped item as selected.
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * The three sheet entries share CollectionSheetFragment and differ only in the current_frag
     * string, which is written before the fragment is created and shown.
     */
    void showSheet(String sheet) {
        DistricutorsApplication.setStringPREF("current_frag", sheet);
        showFragment(new CollectionSheetFragment());
    }

    /**
     * replace without addToBackStack: the previous fragment is removed and Back does not return to
     * it. A new instance is made per selection, even for the fragment already shown.
     */
    void showFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).commit();
    }

    @Override
    public void onBackPressed() {
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }
}
