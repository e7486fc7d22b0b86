/*
 * Builds a list of route-and-vehicle pairs for one date and submits them to the server as an
 * assignment. On start it fetches all vehicles, and only after that succeeds, all routes, into two
 * JSON arrays held in fields. The add/edit popup builds its spinner choices from those arrays and
 * hides ids already recorded in the two selected-id lists, except the pair being edited. The "old"
 * radio option fetches the saved assignments once, caches them, and lets one be picked, whose rows
 * then replace the current list. Each add, edit, delete and load must update the row list, both id
 * lists and the adapter together.
 */
package com.melrivan.Activities;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.androidbuts.multispinnerfilter.KeyPairBoolData;
import com.androidbuts.multispinnerfilter.SingleSpinnerSearch;
import com.androidbuts.multispinnerfilter.SpinnerListener;
import com.melrivan.Adapters.RouteVehicleListAdapter;
import com.melrivan.Constants;
import com.melrivan.Models.VehicleRouteModel;
import com.melrivan.NetConnectivity;
import com.melrivan.R;
import com.melrivan.RetrofitService;
import com.melrivan.ShowMessage;
import com.melrivan.Utils;
import com.melrivan.dbhelper.LoadTables;
import com.melrivan.extra.OnItemClickListener;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.TypeAdapter;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Implements OnItemClickListener so the adapter can hand its edit and delete button clicks back to
 * onItemClick.
 */
public class NewAssignmentActivity extends AppCompatActivity implements OnItemClickListener {

    private LinearLayoutManager mLayoutManager;
    /**
     * Wraps the same list instance held in the list field, so changing that list and then calling
     * a notify method is what refreshes the screen.
     */
    private RouteVehicleListAdapter adapter;
    /**
     * Rows on screen, in the order they are submitted; each row is one route-vehicle pair.
     */
    private ArrayList<VehicleRouteModel> list = new ArrayList<>();

    /**
     * Loading dialog for whichever request is running; each request stores a new one here and its
     * callbacks cancel whatever is stored at that moment.
     */
    private SweetAlertDialog sd;
    /**
     * Holds whichever popup was created last; both popups assign it just before showing, and their
     * button handlers read it at click time to dismiss themselves.
     */
    private static AlertDialog d;
    public Context context;

    @BindView(R.id.route_recycler)
    RecyclerView recyclerView;

    @BindView(R.id.bottom_lay)
    RelativeLayout saveAssignmentBtn;

    @BindView(R.id.new_old_rg)
    RadioGroup newOldRG;

    @BindView(R.id.assignment_date)
    EditText assignmentDate;

    /**
     * Date last picked in the date dialog; it seeds the next picker and starts as the current
     * moment.
     */
    Date dt = new Date();
    private int mYear, mMonth, mDay;
    /**
     * Filled by generateJSON and read by submitForm, so the confirmation step between them sees
     * the same array that is sent.
     */
    JSONArray finalJson = new JSONArray();
    /**
     * Format for the timestamp sent with a submission.
     */
    String pattern = "yyyy-MM-dd HH:mm:ss";
    /**
     * Cache of saved assignments for the picker popup; it is filled only while empty, so later
     * "old" selections reuse it without a request.
     */
    final List<KeyPairBoolData> listAssignments = new ArrayList<>();

    /**
     * Written only by the spinner listeners in the add/edit popup and read by its confirm button,
     * so confirm uses whatever was last picked.
     */
    int SELECTED_ROUTE_ID = 0;
    int SELECTED_VEHICLE_ID = 0;

    String SELECTED_ROUTE_NAME = "";
    String SELECTED_VEHICLE_NAME = "";

    /**
     * Written by the assignment spinner listener; stays 0 until an item is picked.
     */
    private int ASSIGNMENT_ID = 0;

    /**
     * Ids are kept as strings because the popup compares them with getString on the JSON and
     * removes them by "" + id; a String argument makes List.remove remove a matching element
     * rather than the element at an index.
     */
    List<String> SELECTED_ROUTE_ID_LIST = new ArrayList<>();
    List<String> SELECTED_VEHICLE_ID_LIST = new ArrayList<>();

    /**
     * Empty until getVehicleList succeeds, so a popup opened earlier offers no vehicles.
     */
    JSONArray ALL_ROUTE_JSON_ARRAY = new JSONArray();
    /**
     * Filled by getRouteList; its length is also the total shown in the confirmation title.
     */
    JSONArray ALL_VEHICLE_JSON_ARRAY = new JSONArray();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_assignment);
        context = this;
        // Binding must follow setContentView because it looks up the annotated views in the
        // inflated layout.
        ButterKnife.bind(this);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Add mode: ids of 0 match no kept entry in the popup, and position -1 makes
                // confirm append a new row.
                showAddRouteVehiclePopup(context, 0, 0, -1);
            }
        });
        // The default is set before the listener is attached, so it does not run the clearing
        // branch while the adapter field is still unassigned.
        newOldRG.check(R.id.rb_new);
        newOldRG.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Switching to "new" drops all rows and frees every id. Switching to "old" keeps
                // the rows and their ids until an assignment is loaded.
                if (i == R.id.rb_new) {
                    list.clear();
                    SELECTED_VEHICLE_ID_LIST.clear();
                    SELECTED_ROUTE_ID_LIST.clear();
                    adapter.notifyDataSetChanged();
                } else {
                    // load an existing assignment
                    if (listAssignments.isEmpty()) {
                        // The first "old" selection fetches the list, and the response handler
                        // opens the picker; later selections go straight to the picker.
                        getAssigmentList();
                    } else {
                        showSelectAssignmentPopup(context);
                    }
                }
            }
        });

        assignmentDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDate();
            }
        });

        saveAssignmentBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A date is required first, then at least one row, before the JSON is built.
                if (assignmentDate.getText().toString().trim().length() > 0) {
                    if (!list.isEmpty()) {
                        generateJSON();
                    } else {
                        ShowMessage.showError(context, "Add an Assignments");
                    }
                } else {
                    ShowMessage.showError(context, "Select Assignment Date");
                }
            }
        });
        // Starts the vehicle-then-route fetch; its callbacks arrive later on the main thread,
        // after the adapter below has been set.
        getVehicleList();

        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);

        mLayoutManager = new LinearLayoutManager(context);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        VehicleRouteModel model = new VehicleRouteModel();
        // The adapter gets the list itself, not a copy, which all later notify calls depend on.
        adapter = new RouteVehicleListAdapter(context, list);
        recyclerView.setAdapter(adapter);
        // Edit and delete clicks in each row come back to onItemClick with the row position.
        adapter.setOnItemClickListener(this);
    }

    void showDate() {
        // The picker opens on the previously chosen date, or today the first time; months are
        // zero-based both in Calendar and in the dialog.
        Calendar c = Calendar.getInstance();
        c.setTime(dt);
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog datePickerDialog;
        datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                try {
                    // Starts from now and replaces only the day, month and year, so the stored
                    // date carries the current time of day while the field shows only the date
                    // part.
                    Calendar newC = Calendar.getInstance();
                    newC.set(Calendar.DATE, dayOfMonth);
                    newC.set(Calendar.MONTH, monthOfYear);
                    newC.set(Calendar.YEAR, year);
                    dt = newC.getTime();
                    // Month index 0 prints as 01, so the field always holds a four-digit year, a
                    // two-digit month and a two-digit day joined by dashes.
                    String dateInString = new SimpleDateFormat("yyyy-MM-dd").format(dt);
                    Log.e("SelectedDate", dateInString);
                    assignmentDate.setText(dateInString);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, mYear, mMonth, mDay);
        datePickerDialog.show();
    }

    /**
     * routeId and vehicleId are the ids of the row being edited, or 0 when adding; editPosition is
     * that row's index in the list, or -1 to append. mContext must be an Activity because of the
     * cast below.
     */
    public void showAddRouteVehiclePopup(Context mContext, final int routeId, final int vehicleId, int editPosition) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(mContext);
        LayoutInflater inflater = ((Activity) mContext).getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.custom_dialog_lay, null);
        dialogBuilder.setView(dialogView);
        TextView titleView = (TextView) dialogView.findViewById(R.id.title);
        Button confirm = (Button) dialogView.findViewById(R.id.confirm);
        Button cancel = (Button) dialogView.findViewById(R.id.cancel);
        final SingleSpinnerSearch vehicleSpinnerSearch = (SingleSpinnerSearch) dialogView.findViewById(R.id.vehicleSpinner);
        final SingleSpinnerSearch routeSearchSpinner = (SingleSpinnerSearch) dialogView.findViewById(R.id.routeSpinner);
        // Index, within the filtered vehicle list, of the vehicle being edited; stays -1 when
        // adding or when that vehicle is not found. It is handed to the spinner along with the
        // items.
        int EditVehicleIdPostion = -1;
        try {
            int EditRouteIdPostion = -1;
            List<KeyPairBoolData> listVehicle = new ArrayList<>();
            List<KeyPairBoolData> listRoute = new ArrayList<>();

            // Vehicles already used by any row are left out, except the one in the row being
            // edited. For example, with used ids "4" and "9" and vehicle 9 being edited, vehicle 4
            // is skipped and vehicle 9 is kept with its position recorded.
            for (int i = 0; i < ALL_VEHICLE_JSON_ARRAY.length(); i++) {
                JSONObject js = ALL_VEHICLE_JSON_ARRAY.getJSONObject(i);
                KeyPairBoolData h = new KeyPairBoolData();
                h.setId(js.getInt("vehicle_id"));
                h.setName(js.getString("number_plate"));
                h.setSelected(false);
                h.setObject(js.toString());
                // getString on a numeric field returns its text form, so this matches the "" + id
                // strings added elsewhere.
                if (!SELECTED_VEHICLE_ID_LIST.contains(js.getString("vehicle_id"))) {
                    listVehicle.add(h);
                } else if (vehicleId != 0 && vehicleId == js.getInt("vehicle_id")) {
                    // Recorded before the add, so it equals the index the entry receives.
                    EditVehicleIdPostion = listVehicle.size();
                    listVehicle.add(h);
                }
            }
            vehicleSpinnerSearch.setItems(listVehicle, EditVehicleIdPostion, new SpinnerListener() {
                @Override
                public void onItemsSelected(List<KeyPairBoolData> items) {
                    // Every selected item is visited, so if several were selected the last one
                    // wins.
                    for (int i = 0; i < items.size(); i++) {
                        if (items.get(i).isSelected()) {
                            try {
                                Log.i("TAG", i + " : " + items.get(i).getName() + " : " + items.get(i).isSelected());
                                SELECTED_VEHICLE_ID = (int) items.get(i).getId();
                                SELECTED_VEHICLE_NAME = items.get(i).getName();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            });


            // Same filtering as the vehicles, but routes use the key "id" instead of "vehicle_id".
            for (int i = 0; i < ALL_ROUTE_JSON_ARRAY.length(); i++) {
                JSONObject js = ALL_ROUTE_JSON_ARRAY.getJSONObject(i);
                KeyPairBoolData h = new KeyPairBoolData();
                h.setId(js.getInt("id"));
                h.setName(js.getString("route_name"));
                h.setSelected(false);
                h.setObject(js.toString());
                if (!SELECTED_ROUTE_ID_LIST.contains(js.getString("id"))) {
                    listRoute.add(h);
                } else if (routeId != 0 && routeId == js.getInt("id")) {// keep the route being edited
                    // Recorded before the add, so it is the index of the kept route within
                    // listRoute.
                    EditRouteIdPostion = listRoute.size();
                    listRoute.add(h);
                }
            }
            routeSearchSpinner.setItems(listRoute, EditRouteIdPostion, new SpinnerListener() {
                @Override
                public void onItemsSelected(List<KeyPairBoolData> items) {
                    for (int i = 0; i < items.size(); i++) {
                        if (items.get(i).isSelected()) {
                            try {
                                SELECTED_ROUTE_ID = (int) items.get(i).getId();
                                SELECTED_ROUTE_NAME = items.get(i).getName();
                                Log.i("TAG", i + " : " + items.get(i).getName() + " : " + items.get(i).isSelected());
                                Log.e("route name->", items.get(i).getName());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            });
        } catch (JSONException e) {
            // A bad entry stops all building from that point, so a failure in the vehicle loop
            // also leaves the route spinner without items.
            e.printStackTrace();
        }

        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both spinners must report a selection; the ids and names written to the row come
                // from the fields set by the listeners.
                if (!vehicleSpinnerSearch.getSelectedIds().isEmpty()) {
                    if (!routeSearchSpinner.getSelectedIds().isEmpty()) {
                        VehicleRouteModel vm = new VehicleRouteModel();
                        // Row ids are 1-based from the current size, so a row added to a list of
                        // three gets 4; an edited row also gets size + 1 in place of its old id.
                        vm.setId(list.size() + 1);
                        vm.setRoute_id(SELECTED_ROUTE_ID);
                        vm.setVehicle_id(SELECTED_VEHICLE_ID);
                        vm.setRouteName(SELECTED_ROUTE_NAME);
                        vm.setVehicleName(SELECTED_VEHICLE_NAME);

                        if (editPosition == -1) {
                            list.add(vm);
                        } else {
                            // Editing replaces the row in place and releases its old ids before
                            // the new ones are added below, so choosing the same pair again leaves
                            // one copy of each id rather than none.
                            list.set(editPosition, vm);

                            // String arguments make these remove the id as an element; an int
                            // would be taken as an index.
                            SELECTED_ROUTE_ID_LIST.remove("" + routeId);
                            SELECTED_VEHICLE_ID_LIST.remove("" + vehicleId);
                        }
                        adapter.notifyDataSetChanged();
                        // Runs for both add and edit, recording the new pair as used so later
                        // popups hide it.
                        SELECTED_ROUTE_ID_LIST.add("" + SELECTED_ROUTE_ID);
                        SELECTED_VEHICLE_ID_LIST.add("" + SELECTED_VEHICLE_ID);
                    } else {
                        ShowMessage.showError(context, "Select a Route.");
                    }
                } else {
                    ShowMessage.showError(context, "Select a Vehicle.");
                }
                // The popup closes whether or not validation passed, so after an error it must be
                // reopened.
                d.dismiss();
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                d.dismiss();
            }
        });

        // Assigned after the listeners are set up; they read d only when clicked, by which time it
        // refers to this dialog.
        d = dialogBuilder.create();
        // A transparent window background lets the custom layout's own background show at the
        // edges.
        d.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        d.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        d.show();
    }

    void getVehicleList() {
        // When offline nothing is fetched, including routes, since getRouteList is reached only
        // from a successful vehicle response.
        if (NetConnectivity.isOnline(context)) {
            sd = ShowMessage.showLoading(context);
            sd.show();
            try {
                Retrofit retrofit = Constants.getRetrofit();

                RetrofitService feedApi = retrofit.create(RetrofitService.class);
                JsonObject json = new JsonObject();
                // Asks for the raw body rather than parsed JSON so the text can be checked for
                // markup before parsing.
                Call<ResponseBody> calls = feedApi.getVehicleList(true);
                calls.enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try {
                            // HTTP 200 only means the request reached the server; the body's own
                            // status field is checked separately below.
                            if (response.code() == 200) {
                                sd.cancel();
                                String strResp = response.body().string();
                                Log.e("resp", strResp);
                                JSONObject jsonObject;
                                // When the body holds "<br />" separators, the third piece is
                                // parsed as the JSON. With fewer than three pieces the index fails
                                // and the outer catch closes the loader.
                                if (strResp.contains("<br />")) {// the JSON follows markup in the body
                                    String[] strings = strResp.split("<br />");
                                    for (int i = 0; i < strings.length; i++) {
                                        Log.e("Str" + i, strings[i]);
                                    }
                                    jsonObject = new JSONObject(strings[2]);
                                } else {
                                    jsonObject = new JSONObject(strResp);
                                }

                                if (jsonObject != null) {
                                    try {
                                        Log.e("Response", jsonObject.toString());
                                        // A body status other than 200 shows the server's
                                        // responseMessage instead of loading data.
                                        int status = jsonObject.getInt("status");
                                        if (status != 200) {
                                            ShowMessage.showError(context, jsonObject.getString("responseMessage"));
                                        } else {
                                            if (Utils.contains(jsonObject, "data")) {
                                                JSONArray datas = jsonObject.getJSONArray("data");
                                                // Routes are requested only after vehicles are
                                                // stored, so the two fetches always run in that
                                                // order.
                                                ALL_VEHICLE_JSON_ARRAY = datas;
                                                getRouteList();
                                            } else {
                                                ShowMessage.showError(context, jsonObject.getString("responseMessage"));
                                            }
                                        }
                                    } catch (JSONException e) {
                                        Log.i("Error", e.getMessage());
                                    }
                                }
                            } else {
                                // Non-200 replies are expected to carry a JSON error body with a
                                // responseMessage, which is parsed with Gson and shown.
                                sd.cancel();
                                try {
                                    String responseError = response.errorBody().string();
                                    Log.e("respError", responseError);
                                    Log.d("tag", "onResponse - Status : " + response.code());
                                    Gson gson = new Gson();
                                    TypeAdapter<JsonObject> adapter = gson.getAdapter(JsonObject.class);
                                    if (response.errorBody() != null) {
                                        JsonObject registerResponse = adapter.fromJson(responseError);
                                        ShowMessage.showError(context, registerResponse.get("responseMessage").getAsString());
                                    }
                                } catch (IOException e) {
                                    // handle failure to read error
                                    e.printStackTrace();
                                }
                            }
                        } catch (Exception e) {
                            // Any failure while handling a 200 reply lands here and only closes
                            // the loader, so the arrays keep their previous contents.
                            sd.cancel();
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        // Network failure only closes the loader; no message is shown and routes
                        // are not requested.
                        t.printStackTrace();
                        sd.cancel();
                    }
                });

            } catch (Exception e) {
                // Catches failures while building or enqueuing the request, before any callback
                // could run.
                sd.cancel();
                e.printStackTrace();
                Log.e("error", e.getMessage());
            }
        } else {
            ShowMessage.showError(context, "No Network Connected");
        }
    }

    void getRouteList() {
        if (NetConnectivity.isOnline(context)) {
            // Replaces the loader reference; the vehicle loader was already cancelled before this
            // call was made.
            sd = ShowMessage.showLoading(context);
            sd.show();
            try {
                Retrofit retrofit = Constants.getRetrofit();

                RetrofitService feedApi = retrofit.create(RetrofitService.class);
                JsonObject json = new JsonObject();
                // This call is parsed by Gson, so the body is turned back into text and reparsed
                // with org.json to reuse the same status and data handling.
                Call<JsonObject> calls = feedApi.getRouteList(true);
                calls.enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        try {
                            if (response.code() == 200) {
                                sd.cancel();
                                Log.e("resp", response.body().toString());
                                JSONObject jsonObject = new JSONObject(response.body().toString());
                                if (jsonObject != null) {
                                    try {
                                        Log.e("Response", jsonObject.toString());
                                        int status = jsonObject.getInt("status");
                                        if (status != 200) {
                                            ShowMessage.showError(context, jsonObject.getString("responseMessage"));
                                        } else {
                                            if (Utils.contains(jsonObject, "data")) {
                                                JSONArray datas = jsonObject.getJSONArray("data");
                                                // Only stores the routes; no popup opens here, the
                                                // user opens one with the button.
                                                ALL_ROUTE_JSON_ARRAY = datas;
                                            } else {
                                                ShowMessage.showError(context, jsonObject.getString("responseMessage"));
                                            }
                                        }
                                    } catch (JSONException e) {
                                        Log.i("Error", e.getMessage());
                                    }
                                }
                            } else {
                                sd.cancel();
                                try {
                                    String responseError = response.errorBody().string();
                                    Log.e("respError", responseError);
                                    Log.d("tag", "onResponse - Status : " + response.code());
                                    Gson gson = new Gson();
                                    TypeAdapter<JsonObject> adapter = gson.getAdapter(JsonObject.class);
                                    if (response.errorBody() != null) {
                                        JsonObject registerResponse = adapter.fromJson(responseError);
                                        ShowMessage.showError(context, registerResponse.get("responseMessage").getAsString());
                                    }
                                } catch (Exception e) {
                                    // handle failure to read error
                                    e.printStackTrace();
                                }
                            }
                        } catch (JSONException e) {
                            // Only JSON errors are caught at this level for this call, unlike the
                            // broader catch in getVehicleList.
                            sd.cancel();
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        t.printStackTrace();
                        // As with vehicles, a network failure closes the loader without a message.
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

    void generateJSON() {
        String timeStamp = new SimpleDateFormat(pattern).format(new Date());
        // Rebuilt on every save so earlier attempts do not add duplicate entries.
        finalJson = new JSONArray();
        // Each row becomes an object with only its route and vehicle ids, in list order; two rows
        // (3, 7) and (5, 2) give an array of two objects holding route_id 3 with vehicle_id 7,
        // then route_id 5 with vehicle_id 2. Names are not sent.
        for (int i = 0; i < list.size(); i++) {
            try {
                JSONObject jo = new JSONObject();
                VehicleRouteModel vm = list.get(i);
                jo.put("route_id", vm.getRoute_id());
                jo.put("vehicle_id", vm.getVehicle_id());
                finalJson.put(jo);
            } catch (Exception e) {
                // A row that fails to convert is left out while the rest are kept.
                e.printStackTrace();
            }
        }
        Log.e("FINAL JSON", finalJson.toString());
        // The array is complete before the dialog opens, so submitForm sends exactly what was
        // counted.
        showConfirmation();
    }

    void showConfirmation() {
        // This local dialog shadows the sd field, so the shared loader reference is unaffected.
        SweetAlertDialog sd = new SweetAlertDialog(context, SweetAlertDialog.NORMAL_TYPE);
        // Shows rows against all routes; 3 rows with 10 loaded routes gives "3/10", and the total
        // is 0 if routes never loaded.
        sd.setTitleText("This Assignment contains " + list.size() + "/" + ALL_ROUTE_JSON_ARRAY.length() + " Routes ?");
        sd.setConfirmText("YES");
        sd.setCancelText("NO");
        sd.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                // Dismissed before submitting so the loader opened by submitForm is not stacked
                // under this dialog.
                sweetAlertDialog.dismiss();
                submitForm();
            }
        });
        sd.show();
    }

    void submitForm() {
        if (NetConnectivity.isOnline(context)) {
            // Reached only through the confirmation dialog, after generateJSON has filled
            // finalJson.
            sd = ShowMessage.showLoading(context);
            sd.show();
            try {
                Retrofit retrofit = Constants.getRetrofit();
                RetrofitService feedApi = retrofit.create(RetrofitService.class);
                JsonObject json = new JsonObject();
                // Marks the moment of submission in the same format as pattern.
                String timeStamp = new SimpleDateFormat(pattern).format(new Date());
                // Sends the action name, current user id, trimmed date text, the rows as a JSON
                // array string, and the timestamp.
                Call<JsonObject> calls = feedApi.insertAssignment("insert_prm_assignment", LoadTables.getUserId()
                        , assignmentDate.getText().toString().trim(), finalJson.toString(), timeStamp);
                calls.enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        try {
                            if (response.code() == 200) {
                                sd.cancel();
                                Log.e("resp---->", response.body().toString());
                                JSONObject jsonObject = new JSONObject(response.body().toString());
                                if (jsonObject != null) {
                                    try {
                                        Log.e("Response", jsonObject.toString());
                                        int status = jsonObject.getInt("status");
                                        if (status != 200) {
                                            ShowMessage.showError(context, jsonObject.getString("responseMessage"));
                                        } else {
                                            try {
                                                // Not cancelable, so the only way out is the confirm
                                                // button, which closes the screen with finish().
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
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    } catch (JSONException e) {
                                        // A success reply without responseMessage is caught here,
                                        // so no success dialog appears and the screen stays open.
                                        Log.i("Error", e.getMessage());
                                    }
                                }
                            } else {
                                sd.cancel();
                                try {
                                    String responseError = response.errorBody().string();
                                    Log.e("respError", responseError);
                                    Log.d("tag", "onResponse - Status : " + response.code());
                                    Gson gson = new Gson();
                                    TypeAdapter<JsonObject> adapter = gson.getAdapter(JsonObject.class);
                                    if (response.errorBody() != null) {
                                        JsonObject registerResponse = adapter.fromJson(responseError);
                                        ShowMessage.showError(context, registerResponse.get("responseMessage").getAsString());
                                    }
                                } catch (Exception e) {
                                    // handle failure to read error
                                    e.printStackTrace();
                                }
                            }
                        } catch (JSONException e) {
                            sd.cancel();
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        t.printStackTrace();
                        sd.cancel();
                        // Unlike the fetches, a failed submission tells the user; an IOException
                        // is treated as a connection problem, any other error gets the generic
                        // message.
                        if (t instanceof IOException) {
                            ShowMessage.showError(context, "Please Check Your Internet Connection.");
                        } else {
                            ShowMessage.showError(context, "Oops! Something went wrong, Please try again.");
                        }
                    }
                });

            } catch (Exception e) {
                sd.cancel();
                Log.e("error", e.getMessage());
            }
        } else {
            ShowMessage.showError(context, "No Network Connected");
        }
    }

    public void showSelectAssignmentPopup(Context mContext) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(mContext);
        // mContext must be an Activity for the cast that gets the inflater.
        View dialogView = ((Activity) mContext).getLayoutInflater().inflate(R.layout.custom_dialog_lay2, null);
        dialogBuilder.setView(dialogView);
        TextView titleView = (TextView) dialogView.findViewById(R.id.title);
        Button confirm = (Button) dialogView.findViewById(R.id.confirm);
        Button cancel = (Button) dialogView.findViewById(R.id.cancel);
        final SingleSpinnerSearch assignmentSpinnerSearch = (SingleSpinnerSearch) dialogView.findViewById(R.id.assignmentSpinner);

        // Uses the cached assignments directly, with -1 meaning no item is preselected.
        assignmentSpinnerSearch.setItems(listAssignments, -1, new SpinnerListener() {
            @Override
            public void onItemsSelected(List<KeyPairBoolData> items) {
                for (int i = 0; i < items.size(); i++) {
                    if (items.get(i).isSelected()) {
                        try {
                            Log.i("TAG", i + " : " + items.get(i).getName() + " : " + items.get(i).isSelected());
                            // Only the id is kept; the assignment's date is used just as the
                            // spinner label.
                            ASSIGNMENT_ID = (int) items.get(i).getId();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });

        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // The fetch is enqueued before dismissing; its rows arrive later and replace the
                // current list.
                getAssigmentRouteList(ASSIGNMENT_ID);
                d.dismiss();
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                d.dismiss();
            }
        });

        // Assigned after the listeners are set up, so their dismiss calls reach this popup.
        d = dialogBuilder.create();
        d.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        d.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        d.show();
    }

    void getAssigmentList() {
        // When offline the cache stays empty, so the next "old" selection tries again.
        if (NetConnectivity.isOnline(context)) {
            sd = ShowMessage.showLoading(context);
            sd.show();
            try {
                Retrofit retrofit = Constants.getRetrofit();

                RetrofitService feedApi = retrofit.create(RetrofitService.class);
                JsonObject json = new JsonObject();
                Call<JsonObject> calls = feedApi.getAssignmentList(true);
                calls.enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        try {
                            if (response.code() == 200) {
                                sd.cancel();
                                Log.e("resp", response.body().toString());
                                JSONObject jsonObject = new JSONObject(response.body().toString());
                                if (jsonObject != null) {
                                    try {
                                        Log.e("Response", jsonObject.toString());
                                        int status = jsonObject.getInt("status");
                                        if (status != 200) {
                                            ShowMessage.showError(context, jsonObject.getString("responseMessage"));
                                        } else {
                                            if (Utils.contains(jsonObject, "data")) {
                                                JSONArray datas = jsonObject.getJSONArray("data");
                                                // Each saved assignment becomes a picker item with
                                                // its id and its assignment_date as the label,
                                                // appended to the cache.
                                                for (int i = 0; i < datas.length(); i++) {
                                                    JSONObject js = datas.getJSONObject(i);
                                                    KeyPairBoolData h = new KeyPairBoolData();
                                                    h.setId(js.getInt("id"));
                                                    h.setName(js.getString("assignment_date"));
                                                    h.setSelected(false);
                                                    h.setObject(js.toString());
                                                    listAssignments.add(h);
                                                }
                                                // The picker opens only after the cache is filled;
                                                // with an empty data array it opens with no items,
                                                // and the next "old" selection fetches again.
                                                showSelectAssignmentPopup(context);
                                            } else {
                                                ShowMessage.showError(context, jsonObject.getString("responseMessage"));
                                            }
                                        }
                                    } catch (JSONException e) {
                                        Log.i("Error", e.getMessage());
                                    }
                                }
                            } else {
                                sd.cancel();
                                try {
                                    String responseError = response.errorBody().string();
                                    Log.e("respError", responseError);
                                    Log.d("tag", "onResponse - Status : " + response.code());
                                    Gson gson = new Gson();
                                    TypeAdapter<JsonObject> adapter = gson.getAdapter(JsonObject.class);
                                    if (response.errorBody() != null) {
                                        JsonObject registerResponse = adapter.fromJson(responseError);
                                        ShowMessage.showError(context, registerResponse.get("responseMessage").getAsString());
                                    }
                                } catch (Exception e) {
                                    // handle failure to read error
                                    e.printStackTrace();
                                }
                            }
                        } catch (JSONException e) {
                            // A parse failure leaves any entries added so far in the cache, and a
                            // non-empty cache is never fetched again.
                            sd.cancel();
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

    /**
     * The parameter shadows the ASSIGNMENT_ID field, so this request uses only the value passed
     * in, sent as a string.
     */
    void getAssigmentRouteList(int ASSIGNMENT_ID) {
        if (NetConnectivity.isOnline(context)) {
            sd = ShowMessage.showLoading(context);
            sd.show();
            try {
                Retrofit retrofit = Constants.getRetrofit();

                RetrofitService feedApi = retrofit.create(RetrofitService.class);
                JsonObject json = new JsonObject();
                Call<JsonObject> calls = feedApi.getAssignmentRouteList(true, "" + ASSIGNMENT_ID);
                calls.enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        try {
                            if (response.code() == 200) {
                                sd.cancel();
                                Log.e("resp", response.body().toString());
                                JSONObject jsonObject = new JSONObject(response.body().toString());
                                if (jsonObject != null) {
                                    try {
                                        Log.e("Response", jsonObject.toString());
                                        int status = jsonObject.getInt("status");
                                        if (status != 200) {
                                            ShowMessage.showError(context, jsonObject.getString("responseMessage"));
                                        } else {
                                            if (Utils.contains(jsonObject, "data")) {
                                                // Rows are replaced, not merged. Their ids replace
                                                // those in the selected lists so the add popup hides
                                                // vehicles and routes already in the loaded
                                                // assignment.
                                                list.clear();
                                                SELECTED_VEHICLE_ID_LIST.clear();
                                                SELECTED_ROUTE_ID_LIST.clear();
                                                JSONArray datas = jsonObject.getJSONArray("data");
                                                for (int i = 0; i < datas.length(); i++) {
                                                    JSONObject js = datas.getJSONObject(i);
                                                    VehicleRouteModel vm = new VehicleRouteModel();
                                                    // Loaded rows are numbered 1 to n in response order,
                                                    // matching how new rows are numbered.
                                                    vm.setId(list.size() + 1);
                                                    vm.setRoute_id(js.getInt("route_id"));
                                                    vm.setVehicle_id(js.getInt("vehicle_id"));
                                                    vm.setRouteName(js.getString("route_name"));
                                                    // The vehicle label comes from number_plate, the
                                                    // same field the add popup uses for vehicle names.
                                                    vm.setVehicleName(js.getString("number_plate"));
                                                    list.add(vm);
                                                    // Recorded as strings in the same form the popup
                                                    // compares against.
                                                    SELECTED_ROUTE_ID_LIST.add("" + js.getInt("route_id"));
                                                    SELECTED_VEHICLE_ID_LIST.add("" + js.getInt("vehicle_id"));
                                                }
                                                // A full refresh is needed because the whole list
                                                // was replaced.
                                                adapter.notifyDataSetChanged();
                                            } else {
                                                ShowMessage.showError(context, jsonObject.getString("responseMessage"));
                                            }
                                        }
                                    } catch (JSONException e) {
                                        Log.i("Error", e.getMessage());
                                    }
                                }
                            } else {
                                sd.cancel();
                                try {
                                    String responseError = response.errorBody().string();
                                    Log.e("respError", responseError);
                                    Log.d("tag", "onResponse - Status : " + response.code());
                                    Gson gson = new Gson();
                                    TypeAdapter<JsonObject> adapter = gson.getAdapter(JsonObject.class);
                                    if (response.errorBody() != null) {
                                        JsonObject registerResponse = adapter.fromJson(responseError);
                                        ShowMessage.showError(context, registerResponse.get("responseMessage").getAsString());
                                    }
                                } catch (Exception e) {
                                    // handle failure to read error
                                    e.printStackTrace();
                                }
                            }
                        } catch (JSONException e) {
                            // On a parse error partway through, rows and ids read so far stay, so
                            // the list and the id lists remain in step.
                            sd.cancel();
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
        if (item.getItemId() == android.R.id.home) {
            // The toolbar's up arrow behaves like the back button.
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onItemClick(View view, int adapterPosition) {
        // Passing the row's current ids keeps them selectable in the popup and releases them when
        // the edit is confirmed.
        if (view.getId() == R.id.edit_btn) {
            int routId = list.get(adapterPosition).getRoute_id();
            int vehicleId = list.get(adapterPosition).getVehicle_id();
            showAddRouteVehiclePopup(context, routId, vehicleId, adapterPosition);

        } else if (view.getId() == R.id.delete_btn) {
            int routId = list.get(adapterPosition).getRoute_id();
            int vehicleId = list.get(adapterPosition).getVehicle_id();

            // String arguments remove one matching id element, freeing the pair for later popups.
            SELECTED_VEHICLE_ID_LIST.remove("" + vehicleId);
            SELECTED_ROUTE_ID_LIST.remove("" + routId);
            // Only the removed position is announced; later rows shift up one place and keep their
            // ids, so positions passed to onItemClick stay current.
            list.remove(adapterPosition);
            adapter.notifyItemRemoved(adapterPosition);
        }
    }
}
