/*
 * Lets a distributor fill in and submit one order, either for tomorrow morning or for this
 * evening, as chosen by the IS_AM_ORDER preference. onCreate sets the order dates, the title and
 * an empty list, then fetches the item catalogue. When ORDER_ID is non-zero it first fetches that
 * order's quantities, and that response calls getItemList so the quantities can prefill the
 * catalogue. A local UPDATE_COLLECTION broadcast carrying COLLECTION_AMOUNT updates the payable
 * text and switches the save button on or off. Pressing save reads the adapter's order string and
 * posts it with the date, shift code, amount and a timestamp; a confirmed success closes the
 * screen.
 */
package com.melrivan.Activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.melrivan.Adapters.DistributorOrderItemAdapter;
import com.melrivan.Constants;
import com.melrivan.Models.DistributorItemModel;
import com.melrivan.NetConnectivity;
import com.melrivan.R;
import com.melrivan.RetrofitService;
import com.melrivan.ShowMessage;
import com.melrivan.Utils;
import com.melrivan.dbhelper.LoadTables;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.TypeAdapter;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class DistributorsOrderActivity extends AppCompatActivity {

    /**
     * Holds this activity so the anonymous callbacks and click listeners below can pass it to
     * dialogs, adapters and the connectivity check.
     */
    private Context context;

    /**
     * ButterKnife.bind in onCreate fills these view fields through
     * DistributorsOrderActivity_ViewBinding, which assigns them directly, so they must not be
     * private.
     */
    @BindView(R.id.order_recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.empty_view)
    TextView emptyView;

    @BindView(R.id.collection_text)
    TextView collectionText;

    @BindView(R.id.cancel_btn)
    Button btnCancel;

    /**
     * Its label and enabled state follow the broadcast amount: SAVE and enabled above zero, NO
     * ORDER and disabled otherwise.
     */
    @BindView(R.id.save_btn)
    Button btnSave;

    @BindView(R.id.day_image)
    ImageView dayImageView;

    @BindView(R.id.title)
    TextView retailer_List_title;

    private LinearLayoutManager mLayoutManager;
    /**
     * Replaced by a fresh adapter each time the catalogue loads; the save listener reads this
     * field at click time, so it always asks the adapter currently on screen.
     */
    private DistributorOrderItemAdapter adapter;

    /**
     * Rebuilt from scratch on each catalogue load; the adapter made in onCreate keeps the first,
     * empty list until getItemList installs a new adapter.
     */
    private ArrayList<DistributorItemModel> list = new ArrayList<>();
    /**
     * Loading dialog shared by all three requests; each request assigns a new one, and every
     * response path cancels it before any follow-up request replaces it.
     */
    private SweetAlertDialog sd;
    int ASSIGNMENT_ID = 0;
    int ROUTE_COUNT = 0;

    private Uri File_Uri = null;

    /**
     * Only the exact value "PM" selects an evening order; anything else, including the empty
     * default, gives a morning order.
     */
    private String IS_AM = "";
    private String DISTRIBUTOR_ID = "0";
    private String DISTRIBUTOR_NAME = "";

    /**
     * Payable amount from the latest broadcast; it is sent as plain double text, so 125.5 goes out
     * as "125.5".
     */
    double COLLECTION_AMOUNT = 0.0;
    /**
     * Prefix for the payable text, built in onCreate; the amount is appended on every update.
     */
    String collectionString = "";
    /**
     * Order date as dd-MM-yyyy, used only in on-screen text.
     */
    String ORDER_DATE = "";
    /**
     * Same date as yyyy-MM-dd, the form sent to the server in submitOrder.
     */
    String ORDER_DATE2 = "";
    String DISTRIBUTOR_ORDER_STRING = "";
    /**
     * Shift code sent with the order: "M" for morning, "E" for evening.
     */
    String MORNING_OR_EVENING = "M";
    /**
     * Format of the submission timestamp, which is the current time and not the order date.
     */
    String pattern = "yyyy-MM-dd HH:mm:ss";
    /**
     * onCreate chooses between the two load paths on this value: non-zero loads an existing order
     * first.
     */
    int ORDER_ID = 0;
    /**
     * Maps item id strings to quantity strings from an existing order; getItemList prefills counts
     * from it, and when it is empty nothing is prefilled.
     */
    JSONObject ORDER_ITEM_LIST = new JSONObject();

    /**
     * Selects which item catalogue getDistributorItems returns; "1" when the preference is absent.
     */
    private String SAP_GROUP_ID = "1";

    SharedPreferences sharedPref;
    private Date date;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_distributor_order_details);
        context = this;
        // Has to run after setContentView, because the binding looks the views up in the window's
        // decor view.
        ButterKnife.bind(this);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Private preferences file from which the catalogue group and the morning/evening choice
        // are read.
        sharedPref = getSharedPreferences("myPref", Context.MODE_PRIVATE);
        SAP_GROUP_ID = sharedPref.getString("sap_group_id", "1");
        IS_AM = sharedPref.getString("IS_AM_ORDER", "");
        Log.e("IS_AM_ITEMLIST",IS_AM);
        DISTRIBUTOR_ID = LoadTables.getUserId();
        DISTRIBUTOR_NAME = LoadTables.getUserName();
        ORDER_ID = 0;
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        mLayoutManager = new LinearLayoutManager(context);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // An adapter over the empty list is attached at once, so the list has an adapter before
        // any data arrives.
        adapter = new DistributorOrderItemAdapter(context, list);
        recyclerView.setAdapter(adapter);

        // Evening orders are for today, morning orders for tomorrow
        if (IS_AM.equals("PM")) {
            MORNING_OR_EVENING = "E";
            date = new Date();
            dayImageView.setImageResource(R.drawable.pm_icon_evening);
            // The same date is formatted twice, once for display and once for the request.
            ORDER_DATE = new SimpleDateFormat("dd-MM-yyyy").format(date);
            ORDER_DATE2 = new SimpleDateFormat("yyyy-MM-dd").format(date);
            // Title shows the date as dd-MMM-yyyy with the short weekday name, both in the
            // device's default locale.
            retailer_List_title.setText("Evening Orders for\n" + new SimpleDateFormat("dd-MMM-yyyy, EEE").format(date) + "\n" + DISTRIBUTOR_NAME);
            collectionString = ORDER_DATE + " Evening Payable to Dairy = ₹ ";
        } else {
            MORNING_OR_EVENING = "M";
            // Calendar.add rolls over month and year ends, so on the last day of a month the order
            // date becomes the first of the next month.
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.DATE, 1);
            date = calendar.getTime();
            dayImageView.setImageResource(R.drawable.am_icon_morning);
            ORDER_DATE = new SimpleDateFormat("dd-MM-yyyy").format(date);
            ORDER_DATE2 = new SimpleDateFormat("yyyy-MM-dd").format(date);
            retailer_List_title.setText("Morning Orders for\n" + new SimpleDateFormat("dd-MMM-yyyy, EEE").format(date) + "\n" + DISTRIBUTOR_NAME);
            collectionString = ORDER_DATE + " Morning Payable to Dairy = ₹ ";
        }
        // Until the first broadcast this appends the raw double, giving "... = ₹ 0.0"; later
        // updates use two decimals.
        collectionText.setText(collectionString + COLLECTION_AMOUNT);

        // The existing-order path calls getItemList once its own response arrives, so the
        // catalogue is fetched exactly once on either path.
        if (ORDER_ID != 0) {
            getDistributorOrderDetails();
        } else {
            getItemList();
        }

        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The order string is read from the adapter only when Save is pressed, so it
                // reflects the latest edits in the list.
                DISTRIBUTOR_ORDER_STRING = adapter.getOrderString();
                Log.e("OrderString->", DISTRIBUTOR_ORDER_STRING);
                submitOrder();
            }
        });
        // LocalBroadcastManager delivers to the main thread, so the receiver can update views
        // directly; the receiver is unregistered in onDestroy.
        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver,
                new IntentFilter("UPDATE_COLLECTION"));
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops further broadcasts from touching the views of
        // a destroyed screen.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
        super.onDestroy();
    }

    /**
     * Keeps the payable text and the save button in step with the amount carried by each
     * UPDATE_COLLECTION broadcast.
     */
    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                // An intent without the extra yields 0.0, which disables saving.
                COLLECTION_AMOUNT = intent.getDoubleExtra("COLLECTION_AMOUNT", 0.0);
                // Two decimals, so 125.5 shows as "125.50"; String.format uses the default locale,
                // so the decimal separator can differ.
                collectionText.setText(collectionString + String.format("%.2f", COLLECTION_AMOUNT));
                // Exactly zero counts as no order, so the amount has to be strictly positive
                // before saving is allowed.
                if (COLLECTION_AMOUNT > 0.0) {
                    btnSave.setText("SAVE");
                    btnSave.setEnabled(true);
                } else {
                    btnSave.setText("NO ORDER");
                    btnSave.setEnabled(false);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Fetches the saved quantities of order ORDER_ID into ORDER_ITEM_LIST, then loads the
     * catalogue so those quantities can prefill it.
     */
    void getDistributorOrderDetails() {
        // When offline, only an error is shown; no dialog is opened and nothing is loaded.
        if (NetConnectivity.isOnline(context)) {
            sd = ShowMessage.showLoading(context);
            sd.show();
            try {
                Retrofit retrofit = Constants.getRetrofit();
                RetrofitService feedApi = retrofit.create(RetrofitService.class);
                JsonObject requestObject = new JsonObject();
                Call<JsonObject> calls = feedApi.getDistributorOrderDetails(true, ORDER_ID + "");
                calls.enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                        try {
                            // Only HTTP 200 bodies are parsed; the body's own status field is
                            // checked separately below.
                            if (response.code() == 200) {
                                // Cancelled before parsing so the dialog closes even if parsing
                                // fails, and before getItemList assigns a new dialog to sd.
                                sd.cancel();
                                Log.e("resp", response.body().toString());
                                JSONObject jsonObject = new JSONObject(response.body().toString());
                                if (jsonObject != null) {
                                    try {
                                        Log.e("Response", jsonObject.toString());
                                        int status = jsonObject.getInt("status");
                                        // App-level failure: the server's responseMessage is shown
                                        // and nothing is loaded.
                                        if (status != 200) {
                                            ShowMessage.showError(context, jsonObject.getString("responseMessage"));
                                        } else {
                                            if (Utils.contains(jsonObject, "data")) {
                                                list = new ArrayList<>();
                                                JSONArray datas = jsonObject.getJSONArray("data");
                                                // Only the first element of data is read; an empty
                                                // array throws a JSONException, which is caught
                                                // below and only logged.
                                                JSONObject orderObj = datas.getJSONObject(0);
                                                // order_details is a string holding a JSON array, so
                                                // it is parsed a second time; when the key is
                                                // missing, optString gives "" and parsing throws.
                                                JSONArray jsonArray = new JSONArray(orderObj.optString("order_details"));
                                                // Reset first, so quantities from an earlier load do
                                                // not carry over.
                                                ORDER_ITEM_LIST = new JSONObject();
                                                for (int i = 0; i < jsonArray.length(); i++) {
                                                    JSONObject issueObj = jsonArray.getJSONObject(i);
                                                    Iterator<String> iterator = issueObj.keys();
                                                    while (iterator.hasNext()) {
                                                        String key = iterator.next();
                                                        String value = issueObj.optString(key);
                                                        // Flattens every element into one map with string
                                                        // values, and a later duplicate key overwrites an
                                                        // earlier one, e.g. [{"12":"3"},{"15":"0"}] becomes
                                                        // {"12":"3","15":"0"}.
                                                        ORDER_ITEM_LIST.put(key, value);
                                                    }
                                                }
                                                // Chained here so that ORDER_ITEM_LIST is complete
                                                // before the catalogue is built.
                                                getItemList();
                                            } else {
                                                ShowMessage.showError(context, jsonObject.getString("responseMessage"));
                                            }
                                        }
                                    } catch (JSONException e1) {
                                        Log.i("Error", e1.getMessage());
                                    }
                                }
                            } else {
                                sd.cancel();
                                try {
                                    // The error body is read once as text, then parsed with Gson
                                    // for responseMessage; any failure here, such as a missing
                                    // key, is only printed.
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
                                    e.printStackTrace();
                                }
                            }
                        } catch (JSONException e) {
                            sd.cancel();
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                        // Transport failures here close the dialog without showing any message.
                        t.printStackTrace();
                        sd.cancel();
                    }
                });
            } catch (Exception e) {
                sd.cancel();
                e.printStackTrace();
                Log.e("error", e.getMessage());
            }
        } else
            ShowMessage.showError(context, "No Network Connected");
    }

    /**
     * Loads the catalogue for SAP_GROUP_ID, prefills counts from ORDER_ITEM_LIST, and installs a
     * new adapter that shows either the list or the empty view.
     */
    void getItemList() {
        if (NetConnectivity.isOnline(context)) {
            sd = ShowMessage.showLoading(context);
            sd.show();
            try {
                Retrofit retrofit = Constants.getRetrofit();
                RetrofitService feedApi = retrofit.create(RetrofitService.class);
                JsonObject requestObject = new JsonObject();
                Call<JsonObject> calls = feedApi.getDistributorItems(true, SAP_GROUP_ID);
                calls.enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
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
                                                list = new ArrayList<>();
                                                JSONArray datas = jsonObject.getJSONArray("data");
                                                // Each catalogue entry becomes one row, in the order
                                                // the server returns them.
                                                for (int i = 0; i < datas.length(); i++) {
                                                    JSONObject js = datas.getJSONObject(i);
                                                    DistributorItemModel am = new DistributorItemModel();
                                                    am.setId(js.getInt("id"));
                                                    am.setName(js.optString("name"));
                                                    // Gson maps the whole item object onto
                                                    // DistributorItemModel, so the model's fields take
                                                    // their values from the matching JSON keys.
                                                    DistributorItemModel rm = new Gson().fromJson(datas.getJSONObject(i).toString(), DistributorItemModel.class);
                                                    // Prefill quantities from an existing order
                                                    if (ORDER_ITEM_LIST.has(js.getString("id")) && !ORDER_ITEM_LIST.optString(js.getString("id")).equalsIgnoreCase("0")) {
                                                        rm.setItemCount(ORDER_ITEM_LIST.optInt(js.getString("id")));
                                                    }
                                                    list.add(rm);
                                                }
                                                // A new adapter is needed because list now points to
                                                // a new ArrayList that the old adapter does not
                                                // hold.
                                                adapter = new DistributorOrderItemAdapter(context, list);
                                                recyclerView.setAdapter(adapter);
                                                // An empty catalogue hides the list and shows the
                                                // empty view instead.
                                                if (list.size() > 0) {
                                                    recyclerView.setVisibility(View.VISIBLE);
                                                    emptyView.setVisibility(View.GONE);
                                                } else {
                                                    recyclerView.setVisibility(View.GONE);
                                                    emptyView.setVisibility(View.VISIBLE);
                                                }
                                            } else {
                                                ShowMessage.showError(context, jsonObject.getString("responseMessage"));
                                            }
                                        }
                                    } catch (JSONException e1) {
                                        Log.i("Error", e1.getMessage());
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
                                    e.printStackTrace();
                                }
                            }
                        } catch (JSONException e) {
                            sd.cancel();
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                        t.printStackTrace();
                        sd.cancel();
                    }
                });
            } catch (Exception e) {
                sd.cancel();
                e.printStackTrace();
                Log.e("error", e.getMessage());
            }
        } else
            ShowMessage.showError(context, "No Network Connected");
    }

    /**
     * Posts the current order with its date, shift, payable amount and timestamp, then shows a
     * success dialog that closes the screen when confirmed.
     */
    void submitOrder() {
        if (NetConnectivity.isOnline(context)) {
            sd = ShowMessage.showLoading(context);
            sd.show();
            try {
                Retrofit retrofit = Constants.getRetrofit();
                RetrofitService feedApi = retrofit.create(RetrofitService.class);
                JsonObject requestObject = new JsonObject();
                String timeStamp = new SimpleDateFormat(pattern)
                        .format(new Date());
                // Sends the action name, distributor id, yyyy-MM-dd order date, shift code M or E,
                // the adapter's order string, the amount as text and the timestamp.
                Call<JsonObject> calls = feedApi.placeDistributorOrder("place_distributor_order", DISTRIBUTOR_ID,
                        ORDER_DATE2, MORNING_OR_EVENING, DISTRIBUTOR_ORDER_STRING, COLLECTION_AMOUNT + "", timeStamp);
                calls.enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                        try {
                            if (response.code() == 200) {
                                sd.cancel();
                                Log.e("resp---->", response.body().toString());
                                JSONObject jsonObject = new JSONObject(response.body().toString());
                                if (jsonObject != null) {
                                    try {
                                        Log.e("Response", jsonObject.toString());
                                        int status = jsonObject.getInt("status");
                                        // A 200 response can still carry a failing status, in
                                        // which case the server message is shown and the screen
                                        // stays open.
                                        if (status != 200) {
                                            ShowMessage.showError(context, jsonObject.getString("responseMessage"));
                                        } else {
                                            try {
                                                // This local dialog hides the sd field, which was
                                                // already cancelled above; it is not cancelable, so
                                                // only its confirm button dismisses it.
                                                SweetAlertDialog sd = new SweetAlertDialog(context, SweetAlertDialog.SUCCESS_TYPE);
                                                sd.setTitleText(jsonObject.getString("responseMessage"));
                                                sd.setCancelable(false);
                                                sd.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                    @Override
                                                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                                                        sweetAlertDialog.dismiss();
                                                        // Closing the activity after a confirmed success
                                                        // ensures the screen is left only once the user has
                                                        // seen the result.
                                                        finish();
                                                    }
                                                });
                                                sd.show();
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    } catch (JSONException e1) {
                                        Log.i("Error", e1.getMessage());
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
                                    e.printStackTrace();
                                }
                            }
                        } catch (JSONException e) {
                            sd.cancel();
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                        t.printStackTrace();
                        sd.cancel();
                        // IOException means the network call itself failed, so it gets the
                        // connection message; any other error gets the generic retry message.
                        if (t instanceof IOException)
                            ShowMessage.showError(context, "Please Check Your Internet Connection.");
                        else
                            ShowMessage.showError(context, "Oops! Something went wrong, Please try again.");
                    }
                });
            } catch (Exception e) {
                // Failures while building the request only close the dialog and log; the user sees
                // no message.
                sd.cancel();
                Log.e("error", e.getMessage());
            }
        } else
            ShowMessage.showError(context, "No Network Connected");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The toolbar's up arrow acts as back; the item is still passed to super, whose result is
        // returned.
        if (id == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

}
