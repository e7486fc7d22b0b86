/*
 * Shows the header from the launching intent at once, then fills a vertical list of route rows
 * from one network request keyed by the assignment id. onCreate reads the extras, attaches an
 * adapter over an empty list and starts getAssignmentRouteList. The request's callback builds a
 * new list of AssignmentRouteModel, one per element of the response's data array, and swaps in a
 * fresh adapter. The loading dialog lives in a field so the callback can dismiss it, and every
 * creation of the activity fetches again.
 */
package com.melrivan.Activities;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.melrivan.Adapters.AssignmentRouteListAdapter;
import com.melrivan.Constants;
import com.melrivan.Models.AssignmentRouteModel;
import com.melrivan.NetConnectivity;
import com.melrivan.R;
import com.melrivan.RetrofitService;
import com.melrivan.ShowMessage;
import com.melrivan.Utils;
import com.google.gson.JsonObject;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Shows one assignment's date, route count and route / vehicle pairs with their POIs.
 */
public class AssignmentDetailsActivity extends AppCompatActivity {

    private Context context;
    private ArrayList<AssignmentRouteModel> list = new ArrayList<>();
    private RecyclerView recyclerView;
    private AssignmentRouteListAdapter adapter;
    /**
     * Loading dialog opened by getAssignmentRouteList and cancelled on each outcome of the
     * request: a response, a failure, or an exception while starting it.
     */
    private SweetAlertDialog sd;

    /**
     * Stays 0 when the intent has no assignment_id; it is sent as text, so the request then asks
     * for "0".
     */
    int ASSIGNMENT_ID = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_assignment_details);
        context = this;

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // AssignmentListAdapter sends the id and count as ints and the date as the row's
        // CharSequence.
        ASSIGNMENT_ID = getIntent().getIntExtra("assignment_id", 0);
        ((TextView) findViewById(R.id.assignment_date_title)).setText(getIntent().getCharSequenceExtra("assignment_date"));
        ((TextView) findViewById(R.id.route_count)).setText(getIntent().getIntExtra("countR", 0) + " Routes");

        recyclerView = (RecyclerView) findViewById(R.id.route_recycler);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(context);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // The list gets an adapter before the response arrives; the callback replaces this adapter
        // rather than adding to this list.
        adapter = new AssignmentRouteListAdapter(context, list);
        recyclerView.setAdapter(adapter);

        getAssignmentRouteList();
    }

    /**
     * Offline, only an error message is shown and no request is made. Online, the call runs
     * asynchronously: only an HTTP 200 whose body has status 200 and a data key replaces the rows,
     * a body with another status shows its responseMessage, and any other HTTP code is only
     * logged.
     */
    void getAssignmentRouteList() {
        if (NetConnectivity.isOnline(context)) {
            sd = ShowMessage.showLoading(context);
            sd.show();
            try {
                RetrofitService feedApi = Constants.getRetrofit().create(RetrofitService.class);
                Call<JsonObject> calls = feedApi.getAssignmentRouteList(true, "" + ASSIGNMENT_ID);
                calls.enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        sd.cancel();
                        try {
                            if (response.code() == 200) {
                                Log.e("resp", response.body().toString());
                                JSONObject jsonObject = new JSONObject(response.body().toString());
                                if (jsonObject.getInt("status") == 200 && Utils.contains(jsonObject, "data")) {
                                    // A new list is built, so rows from an earlier response are
                                    // not kept. Each element must carry route_name, number_plate
                                    // and poi_info; if one lacks a key, getString throws, the loop
                                    // stops, the catch only logs it and the old adapter stays on
                                    // screen. poi_info is stored as raw text.
                                    list = new ArrayList<>();
                                    JSONArray datas = jsonObject.getJSONArray("data");
                                    for (int i = 0; i < datas.length(); i++) {
                                        JSONObject js = datas.getJSONObject(i);
                                        AssignmentRouteModel am = new AssignmentRouteModel();
                                        am.setRouteName(js.getString("route_name"));
                                        am.setVehicleNumber(js.getString("number_plate"));
                                        am.setPoiJson(js.getString("poi_info"));
                                        list.add(am);
                                    }
                                    adapter = new AssignmentRouteListAdapter(context, list);
                                    recyclerView.setAdapter(adapter);
                                } else {
                                    ShowMessage.showError(context, jsonObject.getString("responseMessage"));
                                }
                            } else {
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
        // The toolbar's up arrow acts as Back; super is still called for every item and its result
        // returned.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
