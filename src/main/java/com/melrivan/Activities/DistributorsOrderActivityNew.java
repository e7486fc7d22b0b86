/*
 * Shows one distributor's combined order for a single morning or evening delivery, checks that
 * each item's total fills whole boxes, and sends the order with the amount payable to the server.
 * onCreate reads the distributor, group and AM/PM choice from shared preferences and fixes the
 * session code and order date. Each onResume calls getRetailersList, which sums every retailer's
 * item quantities into ORDER_TOTAL_ITEM_LIST and, on success, chains into getItemList, which loads
 * the item catalogue, applies those totals and rebuilds the adapter. A local "UPDATE_COLLECTION"
 * broadcast carries the amount payable and enables saving, and saving reads the adapter's order
 * string before submitOrder posts it. The network methods share the sd loading-dialog field and
 * assign a new dialog to it each time they start.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.melrivan.Adapters.DistributorOrderItemAdapter;
import com.melrivan.Constants;
import com.melrivan.Models.DistributorItemModel;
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
import java.text.DecimalFormat;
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
 * Its fields are shared between the lifecycle callbacks, the broadcast receiver and the Retrofit
 * callbacks, which Retrofit delivers on the Android main thread, so they are read and written
 * without locking.
 */
public class DistributorsOrderActivityNew extends AppCompatActivity {

    /**
     * Group sent to getDistributorItems; the "1" holds only until onCreate replaces it with the
     * stored "sap_group_id", or with an empty string if none is stored.
     */
    String SAP_GROUP_ID="1";
    SharedPreferences sharedPref;

    /**
     * Session code sent with the retailer query and with the order: "E" when the stored AM/PM
     * choice is exactly "PM", otherwise "M". Being public static, it is shared by every instance
     * and readable outside this activity, and each onCreate overwrites it.
     */
    public static String MORNING_OR_EVENING="M";
    /**
     * Order date in yyyy-MM-dd form, the form sent to the server; ORDER_DATE holds the same day as
     * dd-MM-yyyy for display.
     */
    public static String ORDER_DATE2="";
    /**
     * Distributor id from shared preferences, sent both when loading retailers and when placing
     * the order.
     */
    public static String  DISTRIBUTOR_ID="0";

    private Context context;
    private LinearLayoutManager mLayoutManager;
    private DistributorOrderItemAdapter adapter;
    /**
     * Catalogue items shown in the list; getItemList replaces the whole list and the adapter after
     * each load instead of editing them in place.
     */
    private ArrayList<DistributorItemModel>itemList=new ArrayList<>();
    /**
     * Retailers from the last successful getRetailersList response, in response order.
     */
    private ArrayList<RetailerOrderModel>retailersList=new ArrayList<>();
    /**
     * One item-id to quantity object per retailer, added in the same loop as retailersList, so
     * index i of both lists refers to the same retailer; a retailer with no item details still
     * gets an empty object.
     */
    private ArrayList<JSONObject>   itemValueList=new ArrayList<>();
    @BindView(R.id.order_recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.title)
    TextView retailer_List_title;
    @BindView(R.id.day_image)
    ImageView dayImageView;
    @BindView(R.id.empty_view)
    TextView emptyView;

    @BindView(R.id.save_btn)
    Button btnSave;
    @BindView(R.id.cancel_btn)
    Button btnCancel;
    @BindView(R.id.collection_text)
    TextView collectionText;
    /**
     * Bottom layout that getItemList hides while any item's total leaves a part box, and shows
     * again when a reload finds every total in whole boxes.
     */
    @BindView(R.id.bottom_lay)
    RelativeLayout bottom_lay;

    int ASSIGNMENT_ID=0;
    int ROUTE_COUNT=0;
    private Uri File_Uri = null;
    /**
     * Raw AM/PM choice from preferences; only the exact value "PM" selects the evening session,
     * and the text is also put into the save button label as it stands.
     */
    private String IS_AM="";
    /**
     * Delivery day: the current time for evening orders, or the same time one day later for
     * morning orders.
     */
    private Date date;
    private String DISTRIBUTOR_NAME="";
    /**
     * Amount payable to the dairy, the last value from the "UPDATE_COLLECTION" broadcast; sent as
     * text with the order.
     */
    double COLLECTION_AMOUNT=0.0;
    /**
     * Label prefix naming the order date and session; the amount is appended to it whenever it is
     * shown.
     */
    String collectionString="";
    String ORDER_DATE="";
    /**
     * Order text taken from the adapter just before submitOrder runs.
     */
    String DISTRIBUTOR_ORDER_STRING="";
    /**
     * Pattern for the device timestamp sent with each order.
     */
    String pattern="yyyy-MM-dd HH:mm:ss";
    /**
     * Item-id to value pairs flattened from one order's details by getDistributorOrderDetails.
     */
    JSONObject ORDER_ITEM_LIST=new JSONObject();
     /**
      * Item id to total quantity over all retailers, built by getRetailersList and read by
      * getItemList. A value is a string when first stored and an integer after a sum, so readers
      * use optInt and optString, which accept both.
      */
     JSONObject ORDER_TOTAL_ITEM_LIST=new JSONObject();
    /**
     * Loading dialog shared by all network calls; each call replaces it, and the callbacks cancel
     * whichever dialog the field holds when they run.
     */
    private SweetAlertDialog sd;
    LoadTables lt;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_distributor_order_details);
        context = this;
        // Binding must follow setContentView so the annotated views exist, and must come before
        // any use of recyclerView, collectionText or the buttons below.
        ButterKnife.bind(this);
        lt = new LoadTables(context);
        lt.LoadAllTables(context);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Enables the up arrow that onOptionsItemSelected turns into a back press.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Missing keys come back as empty strings, so an absent "IS_AM_ORDER" falls into the
        // morning branch below.
        sharedPref=getSharedPreferences("myPref",Context.MODE_PRIVATE);
        SAP_GROUP_ID=sharedPref.getString("sap_group_id","");
        IS_AM=sharedPref.getString("IS_AM_ORDER","");
        Log.e("IS_AM_ITEMLIST",IS_AM);
        DISTRIBUTOR_ID=sharedPref.getString("distributor_id","");
        DISTRIBUTOR_NAME=sharedPref.getString("distributor_name","");
        // Reset so an order-detail lookup starts from 0 for this screen.
        ORDER_ID=0;

        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        mLayoutManager = new LinearLayoutManager(context);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);


        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Attach an adapter over the still-empty list so the RecyclerView has one before
        // getItemList swaps in a filled adapter.
        adapter=new DistributorOrderItemAdapter(context,itemList);
        recyclerView.setAdapter(adapter);

        // Evening orders are for today and morning orders for tomorrow; both branches set the
        // session code, icon, display and server dates, title and amount label.
        if(IS_AM.equals("PM"))
        {
            MORNING_OR_EVENING="E";
            date = new Date();
            dayImageView.setImageResource(R.drawable.pm_icon_evening);
            ORDER_DATE=new SimpleDateFormat("dd-MM-yyyy").format(date);
            ORDER_DATE2=new SimpleDateFormat("yyyy-MM-dd").format(date);
            String day = new SimpleDateFormat("dd-MMM-yyyy, EEE").format(date);
            retailer_List_title.setText("Evening Orders for\n"  +day + "\n"+DISTRIBUTOR_NAME);
            collectionString=ORDER_DATE+" Evening Payable to Dairy = ₹ ";
        }
        else
        {
            MORNING_OR_EVENING="M";
            Calendar calendar = Calendar.getInstance();
            // Calendar.add rolls over month and year ends, so the next day is correct at any
            // boundary.
            calendar.add(Calendar.DATE, 1);
             date=calendar.getTime();
            dayImageView.setImageResource(R.drawable.am_icon_morning);
            ORDER_DATE=new SimpleDateFormat("dd-MM-yyyy").format(date);
              ORDER_DATE2=new SimpleDateFormat("yyyy-MM-dd").format(date);
            String day = new SimpleDateFormat("dd-MMM-yyyy, EEE").format(date);
            retailer_List_title.setText("Morning Orders for\n" + day + "\n"+DISTRIBUTOR_NAME);
            collectionString=ORDER_DATE+" Morning Payable to Dairy = ₹ ";
        }

        // Before any broadcast the amount is 0.0 and shows in Double's default text form, not the
        // two-decimal form the receiver uses.
        collectionText.setText(collectionString+COLLECTION_AMOUNT);
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Take the adapter's order text first, because submitOrder sends the field as it
                // stands when the call is built; the field adapter is read at click time, so the
                // newest adapter from getItemList is used.
                DISTRIBUTOR_ORDER_STRING=adapter.getOrderString();
                Log.e("OrderString->",DISTRIBUTOR_ORDER_STRING);
                submitOrder();
            }
        });

        // Registered here and removed in onDestroy, so amount updates arrive for the whole life of
        // the activity, including while it is paused.
        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver, new IntentFilter("UPDATE_COLLECTION"));

    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs each time the activity comes to the foreground, including right after onCreate, so
        // retailer totals and the item list are reloaded every time.
        getRetailersList();
    }

    @Override
    protected void onDestroy() {

        // Unregister before super.onDestroy so no broadcast reaches the views of a destroyed
        // activity.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
        super.onDestroy();
    }

    /**
     * Receives the amount payable and switches the save button; a missing extra counts as 0.0.
     */
    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                COLLECTION_AMOUNT=intent.getDoubleExtra("COLLECTION_AMOUNT",0.0);
                // Shows the amount with two decimals in the default locale's format, e.g. 1250.5
                // as 1250.50.
                collectionText.setText(collectionString+String.format("%.2f",COLLECTION_AMOUNT));
                // Saving is allowed only for a positive amount; zero or a negative value disables
                // the button and labels it "NO ORDER".
                if (COLLECTION_AMOUNT>0.0)
                {
                    // The label uses the stored choice as is, e.g. "CREATE PM ORDER".
                    btnSave.setText("CREATE "+IS_AM+" ORDER");
                    btnSave.setEnabled(true);
                }
                else
                {
                    btnSave.setText("NO ORDER");
                    btnSave.setEnabled(false);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };


    /**
     * Fills the list with 15 generated items instead of server data and shows them. Each even id
     * gets an "L" name and price 50.0, then a multiple of 3 overrides that with "ML" and 25.0: id
     * 2 becomes "Item 2L", id 3 "Item 3ML", id 6 matches both and ends as "Item 6ML", and odd ids
     * not divisible by 3, such as 1, keep the plain name and get no price.
     */
    void getOrderList() {


        itemList=new ArrayList<>();
        for (int i=0;i<15;i++)
        {
            DistributorItemModel am=new DistributorItemModel();
            am.setId(i+1);
            am.setName("Item "+(i+1));
            if ((i+1)%2==0||i==3||i==5)
            {
                am.setName("Item "+(i+1)+"L");
                am.setItemPrice(50.0);
                am.setWeightUnit("L");
            }
            if ((i+1)%3==0)
            {
                am.setName("Item "+(i+1)+"ML");
                am.setItemPrice(25.0);
                am.setWeightUnit("ML");

            }
            itemList.add(am);
        }

        adapter=new DistributorOrderItemAdapter(context,itemList);
        recyclerView.setAdapter(adapter);
        // Show either the list or the empty message, never both.
        if (itemList.size()>0)
        {
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
        else
        {
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Order id sent by getDistributorOrderDetails; onCreate resets it to 0.
     */
    int ORDER_ID=0;
    /**
     * Fetches one order by ORDER_ID, flattens its item pairs into ORDER_ITEM_LIST, then reloads
     * the catalogue through getItemList. Only the first entry of the "data" array is read.
     */
    void getDistributorOrderDetails() {
        if (NetConnectivity.isOnline(context)) {
            sd = ShowMessage.showLoading(context);
            sd.show();
            try {
                Retrofit retrofit = Constants.getRetrofit();
                RetrofitService feedApi = retrofit.create(RetrofitService.class);
                JsonObject json = new JsonObject();
                Call<JsonObject> calls = feedApi.getDistributorOrderDetails(true,""+ORDER_ID);
                calls.enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        try {
                            // Only HTTP 200 is parsed here; the body also carries its own
                            // "status", which must be 200 as well.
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
                                                itemList = new ArrayList<>();
                                                JSONArray datas = jsonObject.getJSONArray("data");
                                                JSONObject orderObj=  datas.getJSONObject(0);

                                                // order_details arrives as a JSON string holding an
                                                // array of objects, so it is parsed a second time.
                                                JSONArray jsonArray = new JSONArray(orderObj.optString("order_details"));

                                                 ORDER_ITEM_LIST = new JSONObject();
                                                for (int i = 0; i < jsonArray.length(); i++) {

                                                    JSONObject issueObj = jsonArray.getJSONObject(i);
                                                    Iterator<String> iterator = issueObj.keys();
                                                    while (iterator.hasNext()) {
                                                        String key = iterator.next();
                                                        String value = issueObj.optString(key);
                                                        // Keys from later objects overwrite earlier ones, so
                                                        // a duplicate item id keeps the last value.
                                                        ORDER_ITEM_LIST.put(key, value);
                                                    }
                                                }
                                                getItemList();

                                            } else {
                                                ShowMessage.showError(context, jsonObject.getString("responseMessage"));
                                            }

                                        }
                                    } catch (JSONException e) {
                                        Log.i("Error", e.getMessage());
                                    }

                                }
                            } else {
                                // Error responses carry a JSON body whose "responseMessage" is
                                // shown to the user.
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
                        } catch (
                                JSONException e)

                        {
                            sd.cancel();
                            e.printStackTrace();
                        }
                    }
                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {

                        // Transport failures only log and close the dialog; no message is shown.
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
     * Loads the retailers' orders for this distributor, session and order date, sums their item
     * quantities into ORDER_TOTAL_ITEM_LIST, and then chains into getItemList so the catalogue is
     * shown with those totals.
     */
    void getRetailersList() {
        // Offline, only an error message shows and the current list stays as it is.
        if (NetConnectivity.isOnline(context)) {
            // onResume may start this while an earlier load still shows its dialog.
            if (sd != null) sd.cancel();
            sd = ShowMessage.showLoading(context);
            sd.show();
            try {
                Retrofit retrofit = Constants.getRetrofit();
                RetrofitService feedApi = retrofit.create(RetrofitService.class);
                JsonObject json = new JsonObject();
                // The three values fixed in onCreate select the orders: distributor id, "M" or
                // "E", and the yyyy-MM-dd date.
                Call<JsonObject> calls = feedApi.getRetailerList(true,DISTRIBUTOR_ID,MORNING_OR_EVENING,ORDER_DATE2);
                calls.enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        try {
                            if (response.code() == 200) {
                                // The dialog closes before parsing because getItemList opens its
                                // own.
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
                                                // Start fresh on each successful load so repeated
                                                // onResume calls do not add onto the previous
                                                // totals.
                                                retailersList = new ArrayList<>();
                                                itemValueList=new ArrayList<>();
                                                JSONArray datas = jsonObject.getJSONArray("data");
                                                ORDER_TOTAL_ITEM_LIST = new JSONObject();

                                                for (int i = 0; i < datas.length(); i++) {
                                                    JSONObject js = datas.getJSONObject(i);
                                                    RetailerOrderModel am = new RetailerOrderModel();
                                                    am.setId(js.getInt("id"));
                                                    am.setName(js.getString("name"));
                                                    // Gson maps the whole retailer object; its
                                                    // item-details getter supplies the JSON array text
                                                    // parsed below.
                                                    RetailerOrderModel rm = new Gson().fromJson(datas.getJSONObject(i).toString(), RetailerOrderModel.class);
                                                    retailersList.add(rm);
                                                    // Per-retailer object that shadows the
                                                    // ORDER_ITEM_LIST field, so the field is not touched
                                                    // here.
                                                    JSONObject ORDER_ITEM_LIST = new JSONObject();

                                                    // Retailers without item details add nothing to the
                                                    // totals but still get an empty entry in
                                                    // itemValueList.
                                                    if (rm.getOrderItemDetails() != null) {

                                                        JSONArray jsonArray = new JSONArray(rm.getOrderItemDetails());

                                                        for (int j = 0; j < jsonArray.length(); j++) {
                                                            JSONObject issueObj = jsonArray.getJSONObject(j);
                                                            Iterator<String> iterator = issueObj.keys();
                                                            while (iterator.hasNext()) {
                                                                String key = iterator.next();
                                                                String value = issueObj.optString(key);
                                                                ORDER_ITEM_LIST.put(key, value);

                                                                // Sums per item id across retailers, and across
                                                                // objects within one retailer: with {"5":"3"} first
                                                                // and {"5":"4"} later, the first put stores "3", the
                                                                // second reads it with optInt as 3 and stores 3 + 4
                                                                // = 7. Each value must be integer text for parseInt.
                                                                if (ORDER_TOTAL_ITEM_LIST.has(key)) {
                                                                    int itemCount=ORDER_TOTAL_ITEM_LIST.optInt(key);
                                                                    int totalCount=itemCount+Integer.parseInt(value);
                                                                    ORDER_TOTAL_ITEM_LIST.put(key,totalCount);
                                                                }
                                                                else {
                                                                    ORDER_TOTAL_ITEM_LIST.put(key,value);

                                                                }
                                                            }
                                                        }
                                                    }
                                                    itemValueList.add(ORDER_ITEM_LIST);
                                                }


                                            } else {
                                                // A missing "data" shows the server message, yet the
                                                // catalogue below still loads.
                                                ShowMessage.showError(context, jsonObject.getString("responseMessage"));
                                            }

                                            // Runs for every body with status 200, with or without
                                            // data, so items reload with this load's totals or, if
                                            // no data came, the totals from the previous load; a
                                            // status error skips it.
                                            getItemList();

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
                                    e.printStackTrace();
                                }
                            }
                        } catch (
                                JSONException e)

                        {
                            sd.cancel();
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {

                        // Transport failures only log and close the dialog, and getItemList does
                        // not run.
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
     * Loads the catalogue for SAP_GROUP_ID, sets each item's count from ORDER_TOTAL_ITEM_LIST,
     * splits that count into full boxes and a remainder, and replaces the adapter. It relies on
     * getRetailersList having filled the totals first; before that, items keep the count Gson gave
     * them.
     */
    void getItemList() {
        if (NetConnectivity.isOnline(context)) {
            sd = ShowMessage.showLoading(context);
            sd.show();
            try {
                Retrofit retrofit = Constants.getRetrofit();
                RetrofitService feedApi = retrofit.create(RetrofitService.class);
                JsonObject json = new JsonObject();
                Call<JsonObject> calls = feedApi.getDistributorItems(true,SAP_GROUP_ID);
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
                                                itemList = new ArrayList<>();
                                                JSONArray datas = jsonObject.getJSONArray("data");
                                                // Set to 1 once any item leaves a part box; decides
                                                // whether the bottom layout shows.
                                                int IS_ENABLE=0;
                                                for (int i = 0; i < datas.length(); i++) {
                                                    JSONObject js = datas.getJSONObject(i);
                                                    DistributorItemModel am = new DistributorItemModel();
                                                    am.setId(js.getInt("id"));
                                                    am.setName(js.optString("name"));
                                                    // Gson maps every field of the item, including the
                                                    // box size, names and unit used below.
                                                    DistributorItemModel rm = new Gson().fromJson(datas.getJSONObject(i).toString(), DistributorItemModel.class);

                                                    // Totals are looked up by the id as text; a missing
                                                    // id or a total of "0" leaves the count from the
                                                    // catalogue unchanged.
                                                    if (ORDER_TOTAL_ITEM_LIST.has(js.getString("id"))&&!ORDER_TOTAL_ITEM_LIST.optString(js.getString("id")).equalsIgnoreCase("0")) {
                                                        rm.setItemCount(ORDER_TOTAL_ITEM_LIST.optInt(js.getString("id")));
                                                    }

                                                    // Splits the count into boxes: 24 items at 12 per
                                                    // box give remainder 0 and a box count of 2, while
                                                    // 25 items give remainder 1.
                                                    int remainder=(int) (rm.getItemCount() % rm.getNoInABox());
                                                    double totalBoxValue=rm.getItemCount()/rm.getNoInABox();

                                                    DecimalFormat df = new DecimalFormat("0.00");
                                                    // The "##.##" pattern drops trailing zeros, so a
                                                    // whole box count prints as "2" and a fraction is
                                                    // cut to two places.
                                                    rm.setCalculatedCount( new DecimalFormat("##.##").format(totalBoxValue)+"");

                                                    rm.setReminderItemCount(remainder);
                                                    // A whole number of boxes gets the worked quantity
                                                    // line from getCalculationString.
                                                    if (remainder==0)
                                                    {
                                                        rm.setCalculatedCount(new DecimalFormat("##.##").format(totalBoxValue)+"");
                                                        rm.setReminderItemCount(remainder);
                                                        rm.setCalculationText(getCalculationString(rm));
                                                    }
                                                    else
                                                    {
                                                        IS_ENABLE=1;
                                                        rm.setCalculatedCount(new DecimalFormat("##.##").format(totalBoxValue));
                                                        rm.setReminderItemCount(remainder);
                                                        // A part box gets a hint instead: with 12 per box
                                                        // and remainder 1 it asks to add 11 or remove 1 of
                                                        // the item's plural name.
                                                        rm.setCalculationText("Add "+(rm.getNoInABox()-remainder)+" OR Remove "+remainder+" "+rm.getNamePlural());
                                                    }

                                                    itemList.add(rm);

                                                }

                                                // Any part box hides the bottom layout until a later
                                                // reload finds every total in whole boxes.
                                                if (IS_ENABLE==1)
                                                {
                                                    bottom_lay.setVisibility(View.GONE);
                                                }
                                                else
                                                {
                                                    bottom_lay.setVisibility(View.VISIBLE);
                                                }
                                                // A new adapter is built over the new list instead
                                                // of notifying the old one.
                                                adapter=new DistributorOrderItemAdapter(context,itemList);
                                                recyclerView.setAdapter(adapter);
                                                if (itemList.size()>0)
                                                {
                                                    recyclerView.setVisibility(View.VISIBLE);
                                                    emptyView.setVisibility(View.GONE);
                                                }
                                                else
                                                {
                                                    recyclerView.setVisibility(View.GONE);
                                                    emptyView.setVisibility(View.VISIBLE);
                                                }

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
                                    e.printStackTrace();
                                }
                            }
                        } catch (
                                JSONException e)

                        {
                            sd.cancel();
                            e.printStackTrace();
                        }
                    }



                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {

                        // Transport failures only log and close the dialog, so the previous item
                        // list stays on screen.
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
     * Builds a line of the form boxes X items per box X size = total, e.g. 2 boxes of 12 items of
     * 0.5 L give 12 * 2 * 0.5 = 12.0 and read "2… X 12… X 0.5L = 12.0L". Names are joined to the
     * numbers with no added space. If any step throws, the pieces built so far are returned and
     * the rest stay empty.
     */
    String getCalculationString(DistributorItemModel rm) {
        String rString = "";
        String mString = "";
        String pString = "";
        String nString = "";
        try {
            // The count text comes from the "##.##" format, so "2" parses to 2.0 and is truncated
            // to the int 2.
            Double calculatedCountDouble=Double.parseDouble(rm.getCalculatedCount());
            int calculatedCount=calculatedCountDouble.intValue();
            // The singular box name is used only for exactly one box.
            if (calculatedCount==1)
            {
                nString = calculatedCount +rm.getBoxNameSingular();
            }
            else {
                nString = calculatedCount + rm.getBoxNamePlural();

            }
            // Likewise, the singular item name is used only when a box holds exactly one item.
            if (rm.getNoInABox()==1)
            {
                mString = rm.getNoInABox() +rm.getNameSingular();
            }
            else {
                mString = rm.getNoInABox() +rm.getNamePlural();

            }
            pString = rm.getQuantity() + rm.getUnit();
            // L and KG quantities are used as they are; every other unit goes to the scaled branch
            // below.
            if (rm.getUnit().equalsIgnoreCase("L") || rm.getUnit().equalsIgnoreCase("KG")) {
                double value = rm.getNoInABox() * calculatedCount * rm.getQuantity();
                rString = value + "";
                // Within this branch the suffix is "L" for L and "KG" for KG.
                rString = rString + ((rm.getUnit().equalsIgnoreCase("L") || rm.getUnit().equalsIgnoreCase("ML")) ? "L" : "KG");
                Log.e("Rstring", rString);

            } else {
                // smaller units (ML, G) are converted to L / KG
                double value = rm.getNoInABox() * calculatedCount * rm.getQuantity() / 1000.0;
                rString = value + "";
                // Any unit other than ML in this branch, not only G, gets "KG"; 2 boxes of 20
                // packs of 500 ML give 20 * 2 * 500 / 1000 = 20.0, read as 20.0L.
                rString = rString + ((rm.getUnit().equalsIgnoreCase("L") || rm.getUnit().equalsIgnoreCase("ML")) ? "L" : "KG");

                Log.e("Rstring", rString);

            }

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        // The total is Double text, so it keeps a trailing ".0" and can show long binary fractions
        // such as 0.30000000000000004.
        return nString + " X " + mString+" X "+pString+" = "+rString;
    }


    /**
     * Posts the order for this distributor, date and session with the adapter's order text, the
     * amount payable and the current device time, then shows a success dialog whose confirm closes
     * the activity.
     */
    void submitOrder() {
        if (NetConnectivity.isOnline(context)) {
            sd = ShowMessage.showLoading(context);
            sd.show();
            try {
                Retrofit retrofit = Constants.getRetrofit();
                RetrofitService feedApi = retrofit.create(RetrofitService.class);
                JsonObject json = new JsonObject();
                // Device local time at the moment of sending, in yyyy-MM-dd HH:mm:ss form.
                final String timeStamp = new SimpleDateFormat(pattern).format(new Date());

                // The amount goes as Double text, e.g. 1250.5 as "1250.5", not in the two-decimal
                // form shown on screen.
                Call<JsonObject> calls = feedApi.placeDistributorOrder("place_distributor_order", DISTRIBUTOR_ID,ORDER_DATE2,MORNING_OR_EVENING,DISTRIBUTOR_ORDER_STRING,COLLECTION_AMOUNT+"",timeStamp);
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
                                        // A server status other than 200 keeps the screen open
                                        // with the server message, so the user can try again.
                                        if (status != 200) {
                                            ShowMessage.showError(context, jsonObject.getString("responseMessage"));
                                        } else {

                                            try
                                            {
                                                // A separate success dialog that shadows the
                                                // loading-dialog field; it cannot be closed with
                                                // back or an outside tap, so the user must confirm,
                                                // which finishes the activity.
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
                                            catch (Exception e)
                                            {
                                                e.printStackTrace();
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
                                    e.printStackTrace();
                                }
                            }
                        } catch (
                                JSONException e)

                        {
                            sd.cancel();
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {

                        t.printStackTrace();
                        sd.cancel();
                        // An IOException marks a network failure; any other error gets the general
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


    @Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		// The toolbar's up arrow acts like the back key.
		if (id == android.R.id.home) {
			this.onBackPressed();
		}
		// The superclass handler still runs after the home case.
		return super.onOptionsItemSelected(item);
	}

}
