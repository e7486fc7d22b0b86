/*
 * Lets the user pick an origin, a destination and ordered waypoints from a server POI list, then
 * saves them with a route name in one insert or update request. onCreate wires the views, loads an
 * existing route from the extras, shows its waypoints and asks getPoiList for the POIs; only when
 * they arrive does setSpinners fill the three searchable spinners, whose listeners write origin,
 * destination and selectedWaypoint. The add button appends to waypoints, tapping a row removes it,
 * and the save button validates before submitForm builds the JSON and sends it. Both requests
 * share the loading dialog field.
 */
package com.melrivan.Activities;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.androidbuts.multispinnerfilter.KeyPairBoolData;
import com.androidbuts.multispinnerfilter.SingleSpinnerSearch;
import com.androidbuts.multispinnerfilter.SpinnerListener;
import com.melrivan.Constants;
import com.melrivan.NetConnectivity;
import com.melrivan.R;
import com.melrivan.RetrofitService;
import com.melrivan.ShowMessage;
import com.melrivan.Utils;
import com.melrivan.dbhelper.LoadTables;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Creates a route (no extras) or edits one (extras route_id, route_name, route_json): its name and
 * its POIs, written as the poi_info text the route adapters read:
 * {"origin":{"poi_id":…,"poi_name":…}, "waypoints":[[poi_id, number, ertFrom, ertTo, poi_name], …],
 * "destination":{"poi_id":…,"poi_name":…}}. Waypoints are numbered from 1 in their order.
 */
public class NewRouteActivity extends AppCompatActivity {

    private Context context;
    private SweetAlertDialog sd;

    EditText routeNameEt, ertFromEt, ertToEt;
    SingleSpinnerSearch originSpinner, waypointSpinner, destinationSpinner;
    LinearLayout waypointLay;

    /**
     * 0 for a new route.
     */
    int ROUTE_ID = 0;
    /**
     * Format of the timestamp sent with a save, taken from the device clock in its default time
     * zone.
     */
    String pattern = "yyyy-MM-dd HH:mm:ss";

    /**
     * origin and destination stay null until chosen or loaded from route_json, and save refuses
     * while either is null. selectedWaypoint is the waypoint spinner's current choice and stays
     * set after an add.
     */
    JSONObject origin = null;
    JSONObject destination = null;
    JSONObject selectedWaypoint = null;
    /**
     * Array order is the waypoint order; the number at index 1 can be stale after removals until
     * submitForm rewrites it.
     */
    JSONArray waypoints = new JSONArray();
    /**
     * The data array from getPoiList; empty until that response, so getPoiPosition and the
     * spinners see no POIs before then.
     */
    JSONArray ALL_POI_JSON_ARRAY = new JSONArray();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_route);
        context = this;

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        routeNameEt = (EditText) findViewById(R.id.route_name);
        ertFromEt = (EditText) findViewById(R.id.ert_from);
        ertToEt = (EditText) findViewById(R.id.ert_to);
        originSpinner = (SingleSpinnerSearch) findViewById(R.id.originSpinner);
        waypointSpinner = (SingleSpinnerSearch) findViewById(R.id.waypointSpinner);
        destinationSpinner = (SingleSpinnerSearch) findViewById(R.id.destinationSpinner);
        waypointLay = (LinearLayout) findViewById(R.id.waypoint_lay);

        // RouteListAdapter's edit sends the id as an int and the name and poi_info as text.
        ROUTE_ID = getIntent().getIntExtra("route_id", 0);
        if (ROUTE_ID != 0) {
            routeNameEt.setText(getIntent().getStringExtra("route_name"));
            try {
                // A missing or unparsable route_json throws here and is only logged, leaving
                // origin and destination null and no waypoints, so the user must choose them
                // again.
                JSONObject poiJson = new JSONObject(getIntent().getStringExtra("route_json"));
                origin = poiJson.optJSONObject("origin");
                destination = poiJson.optJSONObject("destination");
                if (poiJson.optJSONArray("waypoints") != null) {
                    waypoints = poiJson.getJSONArray("waypoints");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Runs before the POI list arrives; rows use the poi_name stored in each waypoint, so they
        // need no lookup.
        showWaypoints();

        findViewById(R.id.add_waypoint_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Example: with two waypoints listed, the new one gets number 3. The ERT fields go
                // in as trimmed text and may be empty. The selected POI is not cleared, so
                // pressing again adds the same POI again.
                if (selectedWaypoint != null) {
                    JSONArray ja = new JSONArray();
                    ja.put(selectedWaypoint.optInt("poi_id"));
                    ja.put(waypoints.length() + 1);
                    ja.put(ertFromEt.getText().toString().trim());
                    ja.put(ertToEt.getText().toString().trim());
                    ja.put(selectedWaypoint.optString("poi_name"));
                    waypoints.put(ja);
                    ertFromEt.setText("");
                    ertToEt.setText("");
                    showWaypoints();
                } else {
                    ShowMessage.showError(context, "Select a Waypoint.");
                }
            }
        });

        findViewById(R.id.save_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checked in this order and only the first failure is shown; waypoints are
                // optional, so a route may run from origin straight to destination.
                if (routeNameEt.getText().toString().trim().length() == 0) {
                    ShowMessage.showError(context, "Enter Route Name");
                } else if (origin == null) {
                    ShowMessage.showError(context, "Select Origin");
                } else if (destination == null) {
                    ShowMessage.showError(context, "Select Destination");
                } else {
                    submitForm();
                }
            }
        });

        getPoiList();
    }

    /**
     * Lists the waypoints in order; tapping one removes it.
     */
    void showWaypoints() {
        // All rows are rebuilt on each call, so each row's captured position matches the array
        // again after a removal. Shown numbers come from i + 1, not the stored number: with A, B,
        // C, removing B leaves stored numbers 1 and 3 but displays "1. A" and "2. C".
        waypointLay.removeAllViews();
        for (int i = 0; i < waypoints.length(); i++) {
            final int position = i;
            TextView tv = new TextView(context);
            try {
                JSONArray ja = waypoints.getJSONArray(i);
                // Index 4 holds the name and 2 and 3 the ERT range. A row whose entry fails to
                // read keeps empty text but can still be tapped to remove it.
                tv.setText((i + 1) + ". " + ja.get(4) + "  (ERT " + ja.get(2) + " - " + ja.get(3) + ")  [remove]");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            tv.setTextColor(Color.BLACK);
            tv.setPadding(0, 12, 0, 12);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // JSONArray.remove shifts later entries down one place; the re-render then
                    // gives them their new positions.
                    waypoints.remove(position);
                    showWaypoints();
                }
            });
            waypointLay.addView(tv);
        }
    }

    /**
     * A fresh item list per spinner, so one spinner's selection does not mark another's items.
     */
    List<KeyPairBoolData> getPoiItems() throws JSONException {
        // Every item starts unselected; the index passed to setItems picks the preselected one. A
        // POI without poi_id or poi_name throws, and since the first setItems call already fails,
        // no spinner gets items.
        List<KeyPairBoolData> listPoi = new ArrayList<>();
        for (int i = 0; i < ALL_POI_JSON_ARRAY.length(); i++) {
            JSONObject js = ALL_POI_JSON_ARRAY.getJSONObject(i);
            KeyPairBoolData h = new KeyPairBoolData();
            h.setId(js.getInt("poi_id"));
            h.setName(js.getString("poi_name"));
            h.setSelected(false);
            h.setObject(js.toString());
            listPoi.add(h);
        }
        return listPoi;
    }

    /**
     * The index in the POI list of the POI with this one's name, or -1 (nothing preselected).
     */
    int getPoiPosition(JSONObject poi) throws JSONException {
        // Matching is by poi_name, not poi_id, and the first match wins; for example, a saved
        // origin named like the third POI gives 2. A null poi or a name absent from the server
        // list gives -1.
        if (poi != null) {
            for (int i = 0; i < ALL_POI_JSON_ARRAY.length(); i++) {
                if (ALL_POI_JSON_ARRAY.getJSONObject(i).getString("poi_name").equals(poi.optString("poi_name"))) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * The selected item as {"poi_id":…,"poi_name":…}, or null when none is selected.
     */
    JSONObject getSelectedPoi(List<KeyPairBoolData> items) {
        // The first selected item wins, and its id is cast to int to store the same integer poi_id
        // used elsewhere. Returning null when the listener gets no selected item resets origin or
        // destination, which the save checks then catch.
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).isSelected()) {
                try {
                    JSONObject poi = new JSONObject();
                    poi.put("poi_id", (int) items.get(i).getId());
                    poi.put("poi_name", items.get(i).getName());
                    return poi;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * Each spinner gets its own list from getPoiItems. Origin and destination preselect the POI
     * loaded in edit mode; the waypoint spinner starts with none. Each listener replaces its field
     * on every selection.
     */
    void setSpinners() {
        try {
            originSpinner.setItems(getPoiItems(), getPoiPosition(origin), new SpinnerListener() {
                @Override
                public void onItemsSelected(List<KeyPairBoolData> items) {
                    origin = getSelectedPoi(items);
                }
            });
            waypointSpinner.setItems(getPoiItems(), -1, new SpinnerListener() {
                @Override
                public void onItemsSelected(List<KeyPairBoolData> items) {
                    selectedWaypoint = getSelectedPoi(items);
                }
            });
            destinationSpinner.setItems(getPoiItems(), getPoiPosition(destination), new SpinnerListener() {
                @Override
                public void onItemsSelected(List<KeyPairBoolData> items) {
                    destination = getSelectedPoi(items);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The body is read as a string once, since an OkHttp ResponseBody can be consumed only once.
     * Only HTTP 200 with status 200 and a data key stores the POIs and fills the spinners; another
     * status shows responseMessage, another HTTP code is only logged, and exceptions in the
     * callback, including the body read, are only logged.
     */
    void getPoiList() {
        if (NetConnectivity.isOnline(context)) {
            sd = ShowMessage.showLoading(context);
            sd.show();
            try {
                RetrofitService feedApi = Constants.getRetrofit().create(RetrofitService.class);
                Call<ResponseBody> calls = feedApi.getPoiList(true);
                calls.enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        sd.cancel();
                        try {
                            if (response.code() == 200) {
                                String strResp = response.body().string();
                                Log.e("resp", strResp);
                                JSONObject jsonObject = new JSONObject(strResp);
                                if (jsonObject.getInt("status") == 200 && Utils.contains(jsonObject, "data")) {
                                    ALL_POI_JSON_ARRAY = jsonObject.getJSONArray("data");
                                    setSpinners();
                                } else {
                                    ShowMessage.showError(context, jsonObject.getString("responseMessage"));
                                }
                            } else {
                                Log.d("tag", "onResponse - Status : " + response.code());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        t.printStackTrace();
                        sd.cancel();
                    }
                });
            } catch (Exception e) {
                sd.cancel();
                e.printStackTrace();
                Log.e("error", e.getMessage());
            }
        } else {
            ShowMessage.showError(context, "No Network Connected");
        }
    }

    /**
     * Inserts the route, or updates it in edit mode. On success the activity closes once the
     * success dialog is confirmed.
     */
    void submitForm() {
        if (NetConnectivity.isOnline(context)) {
            sd = ShowMessage.showLoading(context);
            sd.show();
            try {
                // Waypoints are renumbered 1, 2, … in their current order.
                for (int i = 0; i < waypoints.length(); i++) {
                    // Index 1 is overwritten in place, so numbers left stale by removals become 1,
                    // 2, …; stored numbers 1 and 3 are sent as 1 and 2.
                    waypoints.getJSONArray(i).put(1, i + 1);
                }
                JSONObject poiJson = new JSONObject();
                // origin and destination are non-null here because the save button checks them;
                // JSONObject.put with a null value would drop the key instead.
                poiJson.put("origin", origin);
                poiJson.put("waypoints", waypoints);
                poiJson.put("destination", destination);
                Log.e("FINAL JSON", poiJson.toString());

                String timeStamp = new SimpleDateFormat(pattern).format(new Date());
                String routeName = routeNameEt.getText().toString().trim();
                RetrofitService feedApi = Constants.getRetrofit().create(RetrofitService.class);
                Call<JsonObject> calls;
                // ROUTE_ID 0 selects insert; any other value updates that route, sent as text.
                // Both carry the user id from LoadTables, the name, the POI JSON as text and the
                // timestamp.
                if (ROUTE_ID == 0) {
                    calls = feedApi.insertRoute(Constants.TITLE_API_INSERT_ROUTE, LoadTables.getUserId(), routeName, poiJson.toString(), timeStamp);
                } else {
                    calls = feedApi.updateRoute(Constants.TITLE_API_UPDATE_ROUTE, LoadTables.getUserId(), "" + ROUTE_ID, routeName, poiJson.toString(), timeStamp);
                }
                calls.enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        sd.cancel();
                        try {
                            if (response.code() == 200) {
                                Log.e("resp---->", response.body().toString());
                                JSONObject jsonObject = new JSONObject(response.body().toString());
                                // Any other status shows the server's message and keeps the form
                                // open for another try.
                                if (jsonObject.getInt("status") != 200) {
                                    ShowMessage.showError(context, jsonObject.getString("responseMessage"));
                                } else {
                                    // This local dialog shadows the loading dialog field. It
                                    // cannot be cancelled, so confirm, which closes the activity,
                                    // is the only way out.
                                    SweetAlertDialog sd = new SweetAlertDialog(context, SweetAlertDialog.SUCCESS_TYPE);
                                    sd.setTitleText(jsonObject.getString("responseMessage"));
                                    sd.setCancelable(false);
                                    sd.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                                            sweetAlertDialog.dismiss();
                                            finish();
                                        }
                                    });
                                    sd.show();
                                }
                            } else {
                                // Other HTTP codes are only logged; the loading dialog is already
                                // gone and the form stays open.
                                Log.d("tag", "onResponse - Status : " + response.code());
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        t.printStackTrace();
                        sd.cancel();
                        ShowMessage.showError(context, "Please Check Your Internet Connection.");
                    }
                });
            } catch (Exception e) {
                sd.cancel();
                e.printStackTrace();
                Log.e("error", e.getMessage());
            }
        } else {
            ShowMessage.showError(context, "No Network Connected");
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
