/*
 * Shows, for one item passed in through the intent, how many of it each retailer ordered for the
 * next order slot, and lets the user adjust those counts and send them to the server. onCreate
 * picks the slot from the "IS_AM_ORDER" preference, seeds the add/remove counters from the item's
 * box size and remainder, and starts getRetailersList, which fills the adapter from the server's
 * retailer list. While the activity lives, "UPDATE_ITEM_ORDER" broadcasts redraw the counter text
 * and enable Save only when one counter is zero. Save reads the adapter's order string and posts
 * it through updateAdjustedOrder, and the activity finishes once the success dialog is confirmed.
 */
package com.melrivan.Activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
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
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.melrivan.Adapters.AdjestmentItemAdapter;
import com.melrivan.Constants;
import com.melrivan.Models.DistributorItemModel;
import com.melrivan.Models.RetailerItemModel;
import com.melrivan.Models.RetailerOrderModel;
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

/**
 * Screen state lives in fields that the network callbacks and the broadcast receiver read and
 * write, all on the main thread.
 */
public class ItemAdjestmentOrderActivity extends AppCompatActivity {
    /**
     * The annotated view fields stay null until ButterKnife.bind(this) runs in onCreate, so
     * nothing may touch them before that call.
     */
    @BindView(R.id.order_recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.empty_view)
    TextView emptyView;
    @BindView(R.id.collection_text)
    TextView collectionText;
    @BindView(R.id.save_btn)
    Button btnSave;
    @BindView(R.id.day_image)
    ImageView dayImageView;
    @BindView(R.id.title)
    TextView retailer_List_title;
    @BindView(R.id.item_lay)
    LinearLayout itemLay;
    @BindView(R.id.item_name)
    TextView item_name;
    private LinearLayoutManager mLayoutManager;
    private AdjestmentItemAdapter adapter;
    private ArrayList<RetailerItemModel> list = new ArrayList<>();
    /**
     * Starts empty so the adapter has a list before the fetch finishes; getRetailersList later
     * swaps in a fresh list.
     */
    private ArrayList<RetailerOrderModel> retailersList = new ArrayList<>();
    int ASSIGNMENT_ID = 0;
    int ROUTE_COUNT = 0;
    /**
     * Shared loading dialog, replaced on each request; every callback path cancels whichever
     * dialog is current.
     */
    private SweetAlertDialog sd;
    private Date date;
    private Context context;
    private Uri File_Uri = null;
    private String IS_AM = "";
    /**
     * Public static, so its value is shared across instances; onCreate sets it from
     * LoadTables.getUserId() and it is sent as the distributor parameter.
     */
    public static String DISTRIBUTOR_ID = "0";
    private String RETAILER_ID = "0";
    private String RETAILER_NAME = "";
    /**
     * Filled from the broadcast extra (0 when absent) and sent only by updateOrder.
     */
    double COLLECTION_AMOUNT = 0;
    String collectionString = "";
    /**
     * ORDER_DATE uses dd-MM-yyyy for display text, while ORDER_DATE2 uses yyyy-MM-dd and is the
     * form sent to the server.
     */
    String ORDER_DATE = "";
    String ORDER_DATE2 = "";
    /**
     * Must be captured from the adapter before updateAdjustedOrder or updateOrder runs, since both
     * send this field as it stands.
     */
    String RETAILER_ORDER_STRING = "";
    /**
     * Static counters shared with the receiver: with 12 in a box and a remainder of 5, the user
     * may add 7 or remove 5.
     */
    public static int addItemCount = 0;
    public static int removeItemCount = 0;
    /**
     * Slot code sent with the retailer query: "E" for evening, "M" for morning.
     */
    String MORNING_OR_EVENING = "M";
    /**
     * Format of the timestamp sent by updateOrder.
     */
    String pattern = "yyyy-MM-dd HH:mm:ss";
    int ORDER_ID = 0;
    SharedPreferences sharedPref;
    boolean IS_EDIT = false;
    String ORDER_DETAIL_STRING = "";
    JSONObject ORDER_ITEM_LIST = new JSONObject();
    /**
     * Static, set from the intent in onCreate; the parsing loop matches order keys against its id
     * and the receiver reads its plural name.
     */
    public static DistributorItemModel itemModel;

    /**
     * Binds views, chooses the order slot and date, seeds the counters, starts the retailer fetch,
     * and registers the broadcast receiver, in that order.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_item_order_adjestment);
        context = this;
        // Must run before any bound view is used, as item_name and recyclerView are just below.
        ButterKnife.bind(this);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar() is non-null here only because the toolbar was installed on the
        // line above.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        DISTRIBUTOR_ID = LoadTables.getUserId();
        sharedPref = getSharedPreferences("myPref", MODE_PRIVATE);
        IS_AM = sharedPref.getString("IS_AM_ORDER", "");
        Log.e("IS_AM_ITEMLIST", IS_AM);
        // The caller must put a DistributorItemModel under "item_object"; the very next line
        // dereferences it.
        itemModel = getIntent().getParcelableExtra("item_object");
        item_name.setText(itemModel.getName());
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        mLayoutManager = new LinearLayoutManager(context);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // An adapter is attached at once with the empty list, so the RecyclerView has one until
        // getRetailersList replaces it.
        adapter = new AdjestmentItemAdapter(context, retailersList);
        recyclerView.setAdapter(adapter);
        // Only the exact value "PM" selects the evening of today; any other value, including the
        // empty default, selects the morning of the next day.
        if (IS_AM.equals("PM")) {
            MORNING_OR_EVENING = "E";
            date = new Date();
            ORDER_DATE = new SimpleDateFormat("dd-MM-yyyy").format(date);
            ORDER_DATE2 = new SimpleDateFormat("yyyy-MM-dd").format(date);
            retailer_List_title.setText("Adjustment for Evening "+"\n" + new SimpleDateFormat("dd-MMM-yyyy, EEE").format(date));
            collectionString = ORDER_DATE + " Evening Collection = ₹ ";
        } else {
            MORNING_OR_EVENING = "M";
            Calendar calendar = Calendar.getInstance();
            // Calendar.add rolls the month and year over, so the last day of a month moves to the
            // first of the next.
            calendar.add(Calendar.DATE, 1);
            date = calendar.getTime();
            ORDER_DATE = new SimpleDateFormat("dd-MM-yyyy").format(date);
            ORDER_DATE2 = new SimpleDateFormat("yyyy-MM-dd").format(date);
            retailer_List_title.setText("Adjustment for Morning "+"\n" +new SimpleDateFormat("dd-MMM-yyyy, EEE").format(date));
            collectionString = ORDER_DATE + " Morning Collection = ₹ ";
        }

        // The remainder is what can be removed, and the box size minus the remainder is what must
        // be added to fill a box.
        addItemCount = itemModel.getNoInABox() - itemModel.getReminderItemCount();
        removeItemCount = itemModel.getReminderItemCount();
        // This first text comes from the model and is replaced by the add/remove text on the first
        // broadcast.
        collectionText.setText(itemModel.getCalculationText());
        getRetailersList();
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The order string is read at click time, so it reflects the counts edited in
                // whichever adapter is current.
                RETAILER_ORDER_STRING = adapter.getOrderString();
                Log.e("OrderString->", RETAILER_ORDER_STRING);
                updateAdjustedOrder();
            }
        });

        // Registered here and unregistered in onDestroy, so broadcasts reach this screen only
        // while it exists.
        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver,
                new IntentFilter("UPDATE_ITEM_ORDER"));
    }
    /**
     * On each "UPDATE_ITEM_ORDER" broadcast, stores the collection amount and redraws the status
     * from the static counters, which the broadcast itself does not carry.
     */
    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                // A missing extra yields 0.
                COLLECTION_AMOUNT = intent.getDoubleExtra("COLLECTION_AMOUNT", 0);
                collectionText.setText("Add "+addItemCount+" OR Remove "+removeItemCount+" "+itemModel.getNamePlural());
                // Saving is allowed only once either the add or the remove count has reached zero
                if (addItemCount == 0 || removeItemCount == 0) {
                    btnSave.setText("SAVE");
                    collectionText.setBackgroundColor(getResources().getColor(R.color.green_light_trans));
                    btnSave.setEnabled(true);
                } else {
                    collectionText.setBackgroundColor(getResources().getColor(R.color.red_light_trans));
                    btnSave.setEnabled(false);
                }
            } catch (Exception e) {
                // Any failure while redrawing is only logged, leaving the button in its previous
                // state.
                e.printStackTrace();
            }
        }
    };

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy prevents later broadcasts from touching views of a
        // destroyed activity.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
        super.onDestroy();
    }
    /**
     * Confirming dismisses the dialog and finishes the activity, dropping unsaved adjustments.
     */
    void showConfirmation() {
        final SweetAlertDialog sd = new SweetAlertDialog(context, SweetAlertDialog.NORMAL_TYPE);
        sd.setTitleText("Are you sure you want to cancel Order?");
        sd.setConfirmText("YES");
        sd.setCancelText("NO");
        sd.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.dismiss();
                finish();
            }
        });
        sd.show();
    }
    /**
     * Loads the retailers for the chosen slot and date, and for each one takes the chosen item's
     * ordered count from its order details. It then rebuilds the adapter and toggles between the
     * list and the empty view. Offline, it only shows an error and sends nothing.
     */
    void getRetailersList() {
        if (NetConnectivity.isOnline(context)) {
            sd = ShowMessage.showLoading(context);
            sd.show();
            try {
                Retrofit retrofit = Constants.getRetrofit();
                RetrofitService feedApi = retrofit.create(RetrofitService.class);
                JsonObject jobj = new JsonObject();
                Call<JsonObject> calls;
                // Sends the distributor id, the M/E slot and the yyyy-MM-dd date.
                calls = feedApi.getRetailerList(true, DISTRIBUTOR_ID, MORNING_OR_EVENING, ORDER_DATE2);
                calls.enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        try {
                            // Only HTTP 200 parses the body; the JSON "status" field inside it is
                            // checked separately, so a 200 reply can still carry an error.
                            if (response.code() == 200) {
                                // The loading dialog is closed before parsing, so a parse failure
                                // below does not leave it open.
                                sd.cancel();
                                Log.e("resp", response.body().toString());
                                JSONObject jsonObject = new JSONObject(response.body().toString());
                                if (jsonObject != null) {
                                    try {
                                        Log.e("Response", jsonObject.toString());
                                        int status = jsonObject.getInt("status");
                                        if (status != 200) {
                                            // A non-200 status in the body shows the server's
                                            // responseMessage and leaves the current list in
                                            // place.
                                            ShowMessage.showError(context, jsonObject.getString("responseMessage"));
                                        } else {
                                            if (Utils.contains(jsonObject, "data")) {
                                                // A new list replaces the old one, so retailers from
                                                // an earlier load are dropped rather than
                                                // duplicated.
                                                retailersList = new ArrayList<>();
                                                JSONArray datas = jsonObject.getJSONArray("data");
                                                for (int i = 0; i < datas.length(); i++) {
                                                    JSONObject js = datas.getJSONObject(i);
                                                    RetailerOrderModel am = new RetailerOrderModel();
                                                    am.setId(js.getInt("id"));
                                                    am.setName(js.getString("name"));
                                                    // Gson maps the whole retailer object, including its
                                                    // order-details string, into the model that is added
                                                    // to the list.
                                                    RetailerOrderModel rm = new Gson().fromJson(datas.getJSONObject(i).toString(), RetailerOrderModel.class);
                                                    JSONObject OBJ = new JSONObject();
                                                    // Take this item's ordered count from the retailer's order details
                                                    if (rm.getOrderItemDetails() != null) {
                                                        JSONArray jsonArray = new JSONArray(rm.getOrderItemDetails());
                                                        for (int j = 0; j < jsonArray.length(); j++) {
                                                            JSONObject issueObj = jsonArray.getJSONObject(j);
                                                            for (Iterator<String> iterator = issueObj.keys(); iterator.hasNext(); ) {
                                                                String key = iterator.next();
                                                                // optInt gives 0 when the value is not a number.
                                                                int value = issueObj.optInt(key);
                                                                if (key.equals(""+itemModel.getId())) {
                                                                    rm.setItemCount(value);
                                                                }
                                                            }
                                                        }
                                                    }
                                                    retailersList.add(rm);
                                                }

                                                // A fresh adapter replaces the initial one; the Save
                                                // listener reads the adapter field at click time, so
                                                // it uses this one.
                                                adapter = new AdjestmentItemAdapter(context, retailersList);
                                                recyclerView.setAdapter(adapter);
                                                // An empty data array hides the list and shows the
                                                // empty view.
                                                if (retailersList.size() > 0) {
                                                    recyclerView.setVisibility(View.VISIBLE);
                                                    emptyView.setVisibility(View.GONE);
                                                } else {
                                                    recyclerView.setVisibility(View.GONE);
                                                    emptyView.setVisibility(View.VISIBLE);
                                                }
                                            }else {
                                                // A reply with no "data" key is treated as an error
                                                // and shows the server's message.
                                                ShowMessage.showError(context, jsonObject.getString("responseMessage"));
                                            }
                                        }
                                    } catch (JSONException e1) {
                                        // A malformed body is only logged; the user sees no
                                        // message and the list is left unchanged.
                                        Log.i("Error", e1.getMessage());
                                    }
                                }
                            }else{
                                sd.cancel();
                                try {
                                    // On an HTTP error the body is parsed as JSON, and the text
                                    // of its responseMessage element is displayed.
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
                            // Reached when the body is not valid JSON; the dialog is cancelled
                            // again and nothing else changes.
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
                // Catches errors raised while building the request, before any callback runs.
                sd.cancel();
                e.printStackTrace();
                Log.e("error", e.getMessage());
            }
        } else {
            ShowMessage.showError(context, "No Network Connected");
        }
    }

    /**
     * Posts the adjusted order string under the action "update_adjustment_of_order". A success
     * status shows a dialog that cannot be cancelled and finishes the activity when confirmed;
     * errors show the server or connection message and keep the screen open.
     */
    void updateAdjustedOrder() {
        if (NetConnectivity.isOnline(context)) {
            sd = ShowMessage.showLoading(context);
            sd.show();
            try {
                Retrofit retrofit = Constants.getRetrofit();
                RetrofitService feedApi = retrofit.create(RetrofitService.class);
                JsonObject jobj = new JsonObject();

                String timeStamp = new SimpleDateFormat(pattern).format(new Date());

                Call<JsonObject> calls;
                // Sends RETAILER_ORDER_STRING as captured by the Save click; nothing here rebuilds
                // it.
                calls = feedApi.updateAdjustedOrder("update_adjustment_of_order", RETAILER_ORDER_STRING);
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
                                                // This local dialog shadows the loading-dialog
                                                // field, so the field keeps pointing at the already
                                                // cancelled loader.
                                                SweetAlertDialog sd = new SweetAlertDialog(context, SweetAlertDialog.SUCCESS_TYPE);
                                                sd.setTitleText(jsonObject.getString("responseMessage"));
                                                // Cannot be cancelled, so the confirm button, and
                                                // with it finish(), is the only way out.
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
                                    } catch (JSONException e1) {
                                        Log.i("Error", e1.getMessage());
                                    }
                                }
                            }else{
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
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        t.printStackTrace();
                        sd.cancel();
                        // IOException marks a connection problem and gets the connectivity
                        // message; any other throwable gets the generic message.
                        if (t instanceof IOException) {
                            ShowMessage.showError(context, "Please Check Your Internet Connection.");
                        } else {
                            ShowMessage.showError(context, "Oops! Something went wrong, Please try again.");
                        }
                    }

                });

            } catch (Exception e) {
                sd.cancel();
                // Only logged; no message is shown for an error raised while setting up the
                // request.
                Log.e("error", e.getMessage());
            }
        } else {
            ShowMessage.showError(context, "No Network Connected");
        }

    }
    /**
     * Sends the order id, the order string, the collection amount and a timestamp under
     * "update_retailer_order". Success, error and offline handling follow the same pattern as
     * updateAdjustedOrder.
     */
    void updateOrder() {
        if (NetConnectivity.isOnline(context)) {
            sd = ShowMessage.showLoading(context);
            sd.show();
            try {
                Retrofit retrofit = Constants.getRetrofit();
                RetrofitService feedApi = retrofit.create(RetrofitService.class);
                JsonObject jobj = new JsonObject();

                String timeStamp = new SimpleDateFormat(pattern).format(new Date());

                Call<JsonObject> calls;
                // Numbers are sent as strings by concatenation; a collection amount of 0 goes as
                // "0.0" because it is a double.
                calls = feedApi.updateRetailerOrder("update_retailer_order", ORDER_ID+"", RETAILER_ORDER_STRING, COLLECTION_AMOUNT+"", timeStamp);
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
                                    } catch (JSONException e1) {
                                        Log.i("Error", e1.getMessage());
                                    }
                                }
                            }else{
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
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        t.printStackTrace();
                        sd.cancel();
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

    /**
     * The toolbar's up arrow behaves like the back button.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
