/*
 * Lets a user enter item quantities for one retailer's morning or evening order, then either place
 * it as a new order or modify an existing one on the server. onCreate reads the session from
 * shared preferences and the retailer and order from the launching intent, picks the order date
 * (tomorrow for morning, today for evening), builds the title and then calls initOrder. initOrder
 * flattens an order-detail JSON array into ORDER_ITEM_LIST, a map from item id to quantity, and
 * getItemList downloads the item catalogue, prefills each item's count from that map and installs
 * a fresh adapter. A local broadcast named UPDATE_COLLECTION carries the running collection amount
 * into COLLECTION_AMOUNT and relabels the save button. Saving reads the adapter's order string and
 * sends it with that amount to the place or the update call, chosen by IS_EDIT.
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
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.melrivan.Adapters.RetailerOrderItemAdapter;
import com.melrivan.Constants;
import com.melrivan.Models.RetailerItemModel;
import com.melrivan.NetConnectivity;
import com.melrivan.R;
import com.melrivan.RetrofitService;
import com.melrivan.ShowMessage;
import com.melrivan.Utils;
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
 * Fields here are shared state between click handlers and network callbacks: the callbacks replace
 * list, adapter, sd, ORDER_ID and ORDER_ITEM_LIST, and later steps read whatever was stored last,
 * so the order in which requests finish decides what the screen shows.
 */
public class RetailersOrderActivity extends AppCompatActivity {
    private Context context;

    private RecyclerView.LayoutManager mLayoutManager;
    /**
     * Replaced by a new ArrayList on every catalogue load, and a new adapter is built around it
     * each time instead of notifying the old one, so the adapter created in onCreate only ever
     * holds this empty list.
     */
    private ArrayList<RetailerItemModel> list = new ArrayList<RetailerItemModel>();
    private RetailerOrderItemAdapter adapter;
    /**
     * Loading dialog of the most recent request: each network method stores its new dialog here
     * before enqueueing, and its callbacks cancel whatever sd refers to at the moment they run.
     */
    private SweetAlertDialog sd;
    SharedPreferences sharedPref;


    int ASSIGNMENT_ID=0;
    int ROUTE_COUNT=0;

    @BindView(R.id.order_recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.cancel_btn)
    Button btnCancel;
    @BindView(R.id.save_btn)
    Button btnSave;

    @BindView(R.id.empty_view)
    TextView emptyView;
    @BindView(R.id.title)
    TextView retailer_List_title;
    @BindView(R.id.collection_text)
    TextView collectionText;
    @BindView(R.id.repeat_switch)
    SwitchCompat repeatSwitch;
    @BindView(R.id.repeat_lay)
    LinearLayout repeatLay;
    @BindView(R.id.day_image)
    ImageView dayImageView;

    private Uri File_Uri = null;

    /**
     * Only the exact, case-sensitive value "PM" selects the evening session; any other value,
     * including the empty default, selects morning.
     */
    private String IS_AM="";

    private Date date;
    /**
     * String form of the intent's int extra, so a missing extra gives "0" and retailer 42 gives
     * "42"; it is sent as text to the place and last-order calls.
     */
    private String RETAILER_ID="0";
    private String RETAILER_NAME="";

    /**
     * Set only by the UPDATE_COLLECTION receiver and sent as Double text, so 125 is sent as
     * "125.0".
     */
    double COLLECTION_AMOUNT=0;

    /**
     * Display prefix built in onCreate from the order date and session; the amount is appended
     * each time the collection text is refreshed.
     */
    String collectionString="";

    /**
     * ORDER_DATE (dd-MM-yyyy) is only shown on screen, while ORDER_DATE2 (yyyy-MM-dd) is the date
     * sent with a new order; both come from the same Date, so they always name the same day.
     */
    String ORDER_DATE="";
    String ORDER_DATE2="";

    /**
     * Captured from the adapter at save-click time, immediately before the place or update call
     * reads it.
     */
    String RETAILER_ORDER_STRING="";
    /**
     * "M" for morning and "E" for evening; sent both when placing an order and when asking for the
     * retailer's last order of the same session.
     */
    String MORNING_OR_EVENING="M";
    /**
     * Pattern for the device timestamp sent with place and update calls; a time of 2:05:09 pm
     * appears as 14:05:09 after the date part.
     */
    String pattern="yyyy-MM-dd HH:mm:ss";
    /**
     * Non-zero means an existing order whose details sit in ORDER_DETAIL_STRING; it comes from the
     * intent or from the last-order fetch, and initOrder uses it to decide whether to parse those
     * details.
     */
    int ORDER_ID=0;
    /**
     * Set only in onCreate from the intent's order id and read by the save handler to choose
     * update over place; the repeat switch changes ORDER_ID but never this flag.
     */
    boolean IS_EDIT=false;
    /**
     * Expected to be a JSON array of objects whose keys are item ids and values quantities; it may
     * be null when the screen is opened for a new order, and is only parsed when ORDER_ID is
     * non-zero.
     */
    String ORDER_DETAIL_STRING="";
    /**
     * Flat map from item id (as text) to quantity (as text); when the same id appears in several
     * array entries, the entry that comes later overwrites the earlier one.
     */
    JSONObject ORDER_ITEM_LIST=new JSONObject();
    /**
     * Steps run in a fixed order: ButterKnife.bind must precede any use of a bound view, the
     * adapter is attached before the first load so the list always has one, and the session, date
     * and title are set before initOrder and the save handler read them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_retailers_order_details);

        context=RetailersOrderActivity.this;
        // Binds the annotated view fields; every access to btnSave, repeatLay and the other views
        // below depends on this call having run first.
        ButterKnife.bind(this);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar returns the toolbar set on the previous line, so it is not null
        // here.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        sharedPref = getSharedPreferences("myPref", MODE_PRIVATE);

        IS_AM= sharedPref.getString("IS_AM_ORDER","");
        Log.e("IS_AM_ITEMLIST",IS_AM);

        RETAILER_ID= getIntent().getIntExtra("retailer_id",0)+"";
        RETAILER_NAME= getIntent().getStringExtra("retailer_name");

        ORDER_ID= getIntent().getIntExtra("order_id",0);

        // Stays unused for a new order because initOrder only parses it when ORDER_ID is non-zero.
        ORDER_DETAIL_STRING= getIntent().getStringExtra("order_string");

        // Edit mode relabels the button and hides the repeat row, so the last-order prefill cannot
        // be switched on while modifying an order.
        if (ORDER_ID!=0){
            IS_EDIT=true;
            btnSave.setText("Modify");
            repeatLay.setVisibility(View.GONE);
        }


        repeatSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Turning the switch on loads the retailer's last order for the same session and
                // prefills its quantities. IS_EDIT stays false, so saving still places a new order
                // rather than modifying that one. Turning it off clears ORDER_ID and the prefilled
                // quantities and reloads the items.
                if (b){
                    getRetailerLastOrderDetails();
                }else{
                    // Clearing ORDER_ID makes initOrder skip parsing and reload the catalogue with
                    // the emptied map, so every prefilled count is dropped.
                    ORDER_ID=0;
                    ORDER_ITEM_LIST=new JSONObject();
                    initOrder();
                }
            }
        });

        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);

        mLayoutManager = new LinearLayoutManager(context);
        ((LinearLayoutManager) mLayoutManager).setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Attaches an adapter around the still-empty list so the RecyclerView has one before the
        // first catalogue load replaces it.
        adapter = new RetailerOrderItemAdapter(context, list);
        recyclerView.setAdapter(adapter);

        // Hidden here, so the session icon chosen below only appears if something later makes the
        // view visible again.
        dayImageView.setVisibility(View.GONE);



        // Evening orders are for today's date, while the morning branch below uses tomorrow; both
        // set MORNING_OR_EVENING, the two date strings, the title and the collection prefix.
        if (IS_AM.equals("PM")){
            MORNING_OR_EVENING="E";
            date = new Date();
            dayImageView.setImageResource(R.drawable.pm_icon_evening);

            ORDER_DATE= new SimpleDateFormat("dd-MM-yyyy").format(date);
            ORDER_DATE2= new SimpleDateFormat("yyyy-MM-dd").format(date);
            retailer_List_title.setText("Evening Retailer Orders for\n"+new SimpleDateFormat("dd-MMM-yyyy, EEE").format(date)+"\n"+RETAILER_NAME);
            if (IS_EDIT){
                retailer_List_title.setText("Modify Evening Retailer Orders for\n"+new SimpleDateFormat("dd-MMM-yyyy, EEE").format(date)+"\n"+RETAILER_NAME);
            }
            collectionString =ORDER_DATE+" "+"Evening Collection = ₹ ";
        }else{
            MORNING_OR_EVENING="M";
            Calendar c = Calendar.getInstance();
            // Calendar.add rolls over month and year, so adding one day to the last day of a month
            // gives the first day of the next month.
            c.add(Calendar.DATE, 1);
            date =c.getTime();
            dayImageView.setImageResource(R.drawable.am_icon_morning);

            ORDER_DATE= new SimpleDateFormat("dd-MM-yyyy").format(date);
            ORDER_DATE2= new SimpleDateFormat("yyyy-MM-dd").format(date);
            retailer_List_title.setText("Morning Retailer Orders for\n"+new SimpleDateFormat("dd-MMM-yyyy, EEE").format(date)+"\n"+RETAILER_NAME);
            if (IS_EDIT){
                retailer_List_title.setText("Modify Morning Retailer Orders for\n"+new SimpleDateFormat("dd-MMM-yyyy, EEE").format(date)+"\n"+RETAILER_NAME);
            }
            collectionString =ORDER_DATE+" "+"Morning Collection = ₹ ";
        }

        // Before any broadcast arrives, the amount is shown with Double's default text, 0.0; the
        // receiver later reformats it with two decimals.
        collectionText.setText(collectionString+COLLECTION_AMOUNT);

        // Runs only after the session and date are known, because later calls made from the loaded
        // data read MORNING_OR_EVENING.
        initOrder();

        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Read at click time so the string reflects the quantities entered up to this
                // moment, not those present when the screen opened.
                RETAILER_ORDER_STRING=adapter.getOrderString();
                Log.e("OrderString->",RETAILER_ORDER_STRING);

                // IS_EDIT, not ORDER_ID, chooses the call: after the repeat switch loads a last
                // order ORDER_ID is non-zero, yet IS_EDIT stays false and a new order is placed.
                if (!IS_EDIT){
                    submitOrder();
                }else{
                    updateOrder();
                }

            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Cancelling goes through a confirmation dialog rather than closing the screen at
                // once.
                showConfirmation();

            }
        });


        // Registered at the end of onCreate and removed in onDestroy, so the receiver lives
        // exactly as long as this activity instance.
        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver,
                new IntentFilter("UPDATE_COLLECTION"));

    }

    /**
     * With an existing order, the details are flattened into the map and then the catalogue is
     * loaded; for example [{"3":"2"},{"7":"1"}] becomes {"3":"2","7":"1"}. If parsing throws, for
     * instance on a null or malformed string, the exception is only printed and getItemList is not
     * reached, so the list shown before stays as it is.
     */
    void initOrder(){
        if (ORDER_ID!=0){
            try {
                JSONArray array = new JSONArray(ORDER_DETAIL_STRING);
                // Starts a fresh map so quantities from an earlier parse do not survive into this
                // one.
                ORDER_ITEM_LIST=new JSONObject();
                for (int i=0;i<array.length();i++){

                    JSONObject issueObj=array.getJSONObject(i);

                    Iterator<String> iterator = issueObj.keys();

                    while( iterator.hasNext() ){
                        String key = iterator.next();
                        // optString turns numeric values into text, so a quantity 2 is stored as
                        // "2", matching the string values getItemList compares against.
                        String val = issueObj.optString(key);
                        //Add your values in object
                        ORDER_ITEM_LIST.put(key, val);
                    }

                }

                // Must follow the loop, because getItemList reads ORDER_ITEM_LIST to prefill
                // counts.
                getItemList();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }else{
            // New orders load the catalogue with the current map, which is empty at start and
            // after the repeat switch is turned off.
            getItemList();
        }

    }


    /**
     * Updates the collection display from the UPDATE_COLLECTION broadcast; a missing extra is read
     * as 0.
     */
    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                COLLECTION_AMOUNT=intent.getDoubleExtra("COLLECTION_AMOUNT",0);
                // Formats with two decimals, so 125.5 is shown as 125.50 after the prefix.
                collectionText.setText(collectionString+String.format("%.2f",COLLECTION_AMOUNT));
                // Both branches leave the button enabled and only the label differs: a positive
                // amount shows SAVE, zero or less shows NO ORDER, and the click handler sends the
                // order either way.
                if (COLLECTION_AMOUNT>0){
                    btnSave.setText("SAVE");
                    btnSave.setEnabled(true);
                }else{
                    btnSave.setText("NO ORDER");
                    btnSave.setEnabled(true);
                }
            }
            catch(Exception e){
                e.printStackTrace();
            }
        }
    };

    @Override
    protected void onDestroy() {
        // Unregisters the receiver added in onCreate before the activity is torn down.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
        super.onDestroy();
    }

    /**
     * YES dismisses the dialog and finishes the activity without sending anything; no cancel
     * listener is set here for NO.
     */
    void showConfirmation(){
        SweetAlertDialog sd=new SweetAlertDialog(context, SweetAlertDialog.NORMAL_TYPE);
        sd.setTitleText("Are you sure you want to cancel Order?");
        sd.setConfirmText("YES");
        sd.setCancelText("NO");
        sd.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sDialog) {
                sDialog.dismiss();
                finish();
            }
        });

        sd.show();

    }

    /**
     * Builds 15 local items with ids 1 to 15 and installs them like a catalogue load. Writing n
     * for the id, an even n (also i equal to 3 or 5) gets an L name and price 50, and an n
     * divisible by 3 then overwrites that with an ML name and price 25: n=2 gives Item 2L at 50,
     * n=3 gives Item 3ML at 25, n=6 gives Item 6ML at 25, and n=5 stays Item 5 with no price set.
     */
    void getOrderList(){
        list=new ArrayList<>();

        for (int i=0;i<15;i++){
            RetailerItemModel am=new RetailerItemModel();
            am.setId(i+1);
            am.setName("Item "+(i+1));

            if((i+1)%2==0 || i==3 || i==5){
                am.setName("Item "+(i+1)+"L");
                am.setItemPrice(50d);
                am.setWeightUnit("L");
            }
            if((i+1)%3==0){
                am.setName("Item "+(i+1)+"ML");
                am.setItemPrice(25d);
                am.setWeightUnit("ML");
            }
            list.add(am);
        }
        adapter = new RetailerOrderItemAdapter(context, list);
        recyclerView.setAdapter(adapter);
        // Toggles between the list and the empty-state text depending on whether any item was
        // produced.
        if (list.size()>0) {
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }else{
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fetches the order with ORDER_ID, takes the first element of data, parses its order_details
     * into ORDER_ITEM_LIST exactly as initOrder does, then loads the catalogue to apply those
     * quantities.
     */
    void getRetailerOrderDetails() {
        // Offline, only an error message is shown and no loading dialog or request is created.
        if (NetConnectivity.isOnline(context)) {
            sd = ShowMessage.showLoading(context);
            sd.show();

            try {

                Retrofit retrofit = Constants.getRetrofit();
                RetrofitService feedApi = retrofit.create(RetrofitService.class);
                JsonObject jsonObject = new JsonObject();
                Call<JsonObject> calls = feedApi.getRetailerOrderDetails(true,ORDER_ID+"");
                calls.enqueue(new Callback<JsonObject>() {

                    @Override
                    public void onResponse(Call<JsonObject> callback, Response<JsonObject> response) {
                        try {
                            // HTTP 200 and the body's own status 200 are checked separately,
                            // because a successful HTTP reply can still carry an application error
                            // status and message.
                            if (response.code() == 200) {
                                sd.cancel();
                                Log.e("resp", response.body().toString());
                                // Round-trips the Gson body through its text to parse it with
                                // org.json, whose JSONObject and JSONArray API the rest of this
                                // method uses.
                                JSONObject jsonObject = new JSONObject(response.body().toString());
                                if (jsonObject != null) {
                                    try {
                                        Log.e("Response", jsonObject.toString());
                                        int status = jsonObject.getInt("status");
                                        if (status == 200) {
                                            if (Utils.contains(jsonObject, "data")) {
                                                list=new ArrayList<>();
                                                JSONArray array=jsonObject.getJSONArray("data");
                                                // getJSONObject(0) throws JSONException on an empty
                                                // data array, which the inner catch only logs, so no
                                                // items are loaded in that case.
                                                JSONObject issueObj=array.getJSONObject(0);
                                                // order_details holds a JSON array encoded as a
                                                // string and is parsed a second time here; when the
                                                // key is missing, optString gives an empty string,
                                                // which JSONArray rejects.
                                                JSONArray array2=new JSONArray(issueObj.optString("order_details"));
                                                ORDER_ITEM_LIST=new JSONObject();
                                                for (int i=0;i<array2.length();i++){

                                                    JSONObject cmpObj=array2.getJSONObject(i);

                                                    Iterator<String> iterator = cmpObj.keys();

                                                    while( iterator.hasNext() ){
                                                        String key = iterator.next();
                                                        String val = cmpObj.optString(key);
                                                        //Add your values in object
                                                        ORDER_ITEM_LIST.put(key, val);
                                                    }
                                                }
                                                // Loads the catalogue only after the map is
                                                // complete; getItemList shows its own loading
                                                // dialog.
                                                getItemList();
                                            } else {
                                                ShowMessage.showError(context, jsonObject.getString("responseMessage"));
                                            }

                                        } else {
                                            ShowMessage.showError(context, jsonObject.getString("responseMessage"));
                                        }

                                    } catch (JSONException e) {
                                        Log.i("Error", e.getMessage());
                                    }
                                }
                            }else {
                                // Non-200 replies cancel the dialog and try to show the server's
                                // responseMessage from the error body.
                                sd.cancel();
                                try {
                                    // A response body can be read only once, so its text is kept
                                    // in a variable and parsed from there instead of being read
                                    // again.
                                    String responseError = response.errorBody().string();
                                    Log.e("respError", responseError);
                                    Log.d("tag", "onResponse - Status : " + response.code());
                                    Gson gson = new Gson();
                                    TypeAdapter<JsonObject> adapter = gson.getAdapter(JsonObject.class);
                                    if (response.errorBody() != null) {
                                        JsonObject errorResponse = adapter.fromJson(responseError);
                                        // getAsString gives the Gson element's text, so a string
                                        // message is shown without its JSON quotes.
                                        ShowMessage.showError(context, errorResponse.get("responseMessage").getAsString());
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        } catch (JSONException e) {
                            // Thrown when the success body is not valid JSON; the dialog is closed
                            // and nothing else changes.
                            sd.cancel();
                            e.printStackTrace();
                        }
                    }

                    // Network or conversion failures here only close the dialog; no message is
                    // shown, unlike the place and update calls.
                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        //handle failure
                        t.printStackTrace();
                        sd.cancel();
                    }
                });

            } catch (Exception e) {
                // Catches errors while building or enqueueing the call, closing the dialog that
                // was already shown.
                sd.cancel();
                e.printStackTrace();
                Log.e("error", e.getMessage());
            }
        } else {

            ShowMessage.showError(context, "No Network Connected");

        }

    }


    /**
     * Asks for this retailer's last order in the current session, stores its id and details, and
     * hands over to initOrder, which parses the details and reloads the catalogue with those
     * quantities. optInt gives 0 when id is missing, in which case initOrder skips parsing and
     * loads the catalogue with whatever map is current.
     */
    void getRetailerLastOrderDetails() {
        if (NetConnectivity.isOnline(context)) {
            sd = ShowMessage.showLoading(context);
            sd.show();

            try {

                Retrofit retrofit = Constants.getRetrofit();
                RetrofitService feedApi = retrofit.create(RetrofitService.class);
                JsonObject jsonObject = new JsonObject();
                // The session letter restricts the lookup, so a morning screen only repeats a
                // morning order.
                Call<JsonObject> calls = feedApi.getRetailerLastOrderDetails(true,RETAILER_ID+"",MORNING_OR_EVENING);
                calls.enqueue(new Callback<JsonObject>() {

                    @Override
                    public void onResponse(Call<JsonObject> callback, Response<JsonObject> response) {
                        try {
                            if (response.code() == 200) {
                                sd.cancel();
                                Log.e("OrderLastResp", response.body().toString());
                                JSONObject jsonObject = new JSONObject(response.body().toString());
                                if (jsonObject != null) {
                                    try {
                                        Log.e("Response", jsonObject.toString());
                                        int status = jsonObject.getInt("status");
                                        if (status == 200) {
                                            if (Utils.contains(jsonObject, "data")) {
                                                list=new ArrayList<>();
                                                JSONArray array=jsonObject.getJSONArray("data");
                                                JSONObject issueObj=array.getJSONObject(0);
                                                ORDER_ID=issueObj.optInt("id");
                                                ORDER_DETAIL_STRING=issueObj.optString("order_details");
                                                // ORDER_ID and ORDER_DETAIL_STRING must both be set
                                                // before this call, since initOrder reads them.
                                                initOrder();
                                            } else {
                                                ShowMessage.showError(context, jsonObject.getString("responseMessage"));
                                            }

                                        } else {
                                            ShowMessage.showError(context, jsonObject.getString("responseMessage"));
                                        }

                                    } catch (JSONException e) {
                                        Log.i("Error", e.getMessage());
                                    }
                                }
                            }else {
                                // Same error-body handling as the other requests: read the text
                                // once, parse it with Gson and show its responseMessage.
                                sd.cancel();
                                try {
                                    String responseError = response.errorBody().string();
                                    Log.e("respError", responseError);
                                    Log.d("tag", "onResponse - Status : " + response.code());
                                    Gson gson = new Gson();
                                    TypeAdapter<JsonObject> adapter = gson.getAdapter(JsonObject.class);
                                    if (response.errorBody() != null) {
                                        JsonObject errorResponse = adapter.fromJson(responseError);
                                        ShowMessage.showError(context, errorResponse.get("responseMessage").getAsString());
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
                        //handle failure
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
     * Downloads the full item catalogue, maps each data object to a RetailerItemModel with Gson,
     * prefills counts from ORDER_ITEM_LIST and swaps in a new adapter. For a map
     * {"3":"2","7":"0"}, item 3 gets count 2, while item 7 and every item absent from the map keep
     * the count Gson produced.
     */
    void getItemList() {
        if (NetConnectivity.isOnline(context)) {
            sd = ShowMessage.showLoading(context);
            sd.show();

            try {

                Retrofit retrofit = Constants.getRetrofit();
                RetrofitService feedApi = retrofit.create(RetrofitService.class);
                JsonObject jsonObject = new JsonObject();
                Call<JsonObject> calls = feedApi.getRetailerItems(true);
                calls.enqueue(new Callback<JsonObject>() {

                    @Override
                    public void onResponse(Call<JsonObject> callback, Response<JsonObject> response) {
                        try {
                            if (response.code() == 200) {
                                sd.cancel();
                                Log.e("resp", response.body().toString());
                                JSONObject jsonObject = new JSONObject(response.body().toString());
                                if (jsonObject != null) {
                                    try {
                                        Log.e("Response", jsonObject.toString());
                                        int status = jsonObject.getInt("status");
                                        if (status == 200) {
                                            if (Utils.contains(jsonObject, "data")) {
                                                list=new ArrayList<>();
                                                JSONArray array=jsonObject.getJSONArray("data");
                                                for (int i=0;i<array.length();i++){
                                                    // getInt and getString on id throw when an object
                                                    // has no id, which ends the loop through the inner
                                                    // catch and leaves the previously installed adapter
                                                    // in place.
                                                    JSONObject object=array.getJSONObject(i);

                                                    RetailerItemModel am=new RetailerItemModel();
                                                    am.setId(object.getInt("id"));
                                                    am.setName(object.optString("name"));

                                                    Gson gson = new Gson();
                                                    // The model added to the list is built by Gson from
                                                    // the whole item object, so its fields follow the
                                                    // server's key names.
                                                    RetailerItemModel rm  = gson.fromJson( array.getJSONObject(i).toString(),RetailerItemModel.class);
                                                    // The id is read as text to match the map's string
                                                    // keys, so numeric id 3 looks up "3"; entries equal
                                                    // to "0" are skipped, and optInt turns "2" into 2 or
                                                    // any non-numeric value into 0.
                                                    if (ORDER_ITEM_LIST.has(object.getString("id")) && !ORDER_ITEM_LIST.optString(object.getString("id")).equalsIgnoreCase("0")) {
                                                        rm.setItemCount(ORDER_ITEM_LIST.optInt(object.getString("id")));
                                                    }

                                                    list.add(rm);
                                                }
                                                // A new adapter is built each load rather than
                                                // notifying the old one, and the save handler always
                                                // reads the latest adapter through this field.
                                                adapter = new RetailerOrderItemAdapter(context, list);
                                                recyclerView.setAdapter(adapter);
                                                if (list.size()>0) {
                                                    recyclerView.setVisibility(View.VISIBLE);
                                                    emptyView.setVisibility(View.GONE);
                                                }else{
                                                    recyclerView.setVisibility(View.GONE);
                                                    emptyView.setVisibility(View.VISIBLE);
                                                }
                                            } else {
                                                ShowMessage.showError(context, jsonObject.getString("responseMessage"));
                                            }

                                        } else {
                                            ShowMessage.showError(context, jsonObject.getString("responseMessage"));
                                        }

                                    } catch (JSONException e) {
                                        Log.i("Error", e.getMessage());
                                    }
                                }
                            }else {
                                // Error replies close the loading dialog and show the server's
                                // responseMessage when the error body parses.
                                sd.cancel();
                                try {
                                    String responseError = response.errorBody().string();
                                    Log.e("respError", responseError);
                                    Log.d("tag", "onResponse - Status : " + response.code());
                                    Gson gson = new Gson();
                                    // This local TypeAdapter shadows the adapter field only inside
                                    // this block; the RecyclerView adapter field is not touched.
                                    TypeAdapter<JsonObject> adapter = gson.getAdapter(JsonObject.class);
                                    if (response.errorBody() != null) {
                                        JsonObject errorResponse = adapter.fromJson(responseError);
                                        ShowMessage.showError(context, errorResponse.get("responseMessage").getAsString());
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        } catch (JSONException e) {
                            // An unparseable success body only closes the dialog, leaving the list
                            // as it was.
                            sd.cancel();
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        //handle failure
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
     * Places a new order with the retailer id, the yyyy-MM-dd order date, the session letter, the
     * adapter's order string, the collection amount as text and the device timestamp; a success
     * dialog closes the screen once it is confirmed.
     */
    void submitOrder() {
        if (NetConnectivity.isOnline(context)) {
            sd = ShowMessage.showLoading(context);
            sd.show();
            try {
                Retrofit retrofit = Constants.getRetrofit();
                RetrofitService feedApi = retrofit.create(RetrofitService.class);
                JsonObject jsonObject = new JsonObject();


                SimpleDateFormat s=new SimpleDateFormat(pattern);
                // The timestamp comes from the device clock at send time, not from the order date,
                // so a morning order carries today's time with tomorrow's date.
                String timeStamp=s.format(new Date());


                // The first argument is the action name the service receives; argument order must
                // match the RetrofitService declaration.
                Call<JsonObject> calls = feedApi.placeRetailerOrder("place_retailer_order",
                        RETAILER_ID,
                        ORDER_DATE2,
                        MORNING_OR_EVENING,
                        RETAILER_ORDER_STRING,
                        COLLECTION_AMOUNT+"",
                        timeStamp);

                calls.enqueue(new Callback<JsonObject>() {

                    @Override
                    public void onResponse(Call<JsonObject> callback, Response<JsonObject> response) {
                        try {
                            if (response.code() == 200) {
                                sd.cancel();
                                Log.e("resp---->", response.body().toString());
                                JSONObject jsonObject = new JSONObject(response.body().toString());
                                if (jsonObject != null) {
                                    try {
                                        Log.e("Response", jsonObject.toString());
                                        int status = jsonObject.getInt("status");
                                        if (status == 200) {

                                            try {
                                                // A new local dialog shadows the sd field here, so
                                                // the already cancelled loading dialog is not
                                                // reused; it is made non-cancelable so only its
                                                // confirm button, which finishes the activity, can
                                                // close it.
                                                SweetAlertDialog sd=new SweetAlertDialog(context,SweetAlertDialog.SUCCESS_TYPE);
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

                                        } else {
                                            // A non-200 status keeps the screen open with its
                                            // entries, so the user can retry.
                                            ShowMessage.showError(context, jsonObject.getString("responseMessage"));
                                        }
                                    } catch (JSONException e) {
                                        Log.i("Error", e.getMessage());
                                    }
                                }
                            }else {
                                // Error replies close the loading dialog and show the server's
                                // message, leaving the entries intact.
                                sd.cancel();
                                try {
                                    String responseError = response.errorBody().string();
                                    Log.e("respError", responseError);
                                    Log.d("tag", "onResponse - Status : " + response.code());
                                    Gson gson = new Gson();
                                    TypeAdapter<JsonObject> adapter = gson.getAdapter(JsonObject.class);
                                    if (response.errorBody() != null) {
                                        JsonObject errorResponse = adapter.fromJson(responseError);
                                        ShowMessage.showError(context, errorResponse.get("responseMessage").getAsString());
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
                        //handle failure
                        t.printStackTrace();
                        // IOException marks a network problem and gets the connection message; any
                        // other throwable gets the generic message.
                        sd.cancel();
                        if (t instanceof IOException) {
                            ShowMessage.showError(context, "Please Check Your Internet Connection.");
                        } else {
                            ShowMessage.showError(context, "Oops! Something went wrong, Please try again.");
                        }
                    }
                });

            } catch (Exception e) {
                // Only the message is logged here; no error is shown to the user.
                sd.cancel();
                Log.e("error", e.getMessage());
            }
        } else {

            ShowMessage.showError(context, "No Network Connected");

        }

    }


    /**
     * Modifies the existing order ORDER_ID with the new order string, amount and timestamp;
     * retailer, date and session are not sent. It is reached only in edit mode, where the repeat
     * row is hidden, so ORDER_ID is still the id from the intent.
     */
    void updateOrder() {
        if (NetConnectivity.isOnline(context)) {
            sd = ShowMessage.showLoading(context);
            sd.show();
            try {
                Retrofit retrofit = Constants.getRetrofit();
                RetrofitService feedApi = retrofit.create(RetrofitService.class);
                JsonObject jsonObject = new JsonObject();


                SimpleDateFormat s=new SimpleDateFormat(pattern);
                String timeStamp=s.format(new Date());


                // The action name and argument order must match the RetrofitService declaration of
                // updateRetailerOrder.
                Call<JsonObject> calls = feedApi.updateRetailerOrder("update_retailer_order",
                        ORDER_ID+"",
                        RETAILER_ORDER_STRING,
                        COLLECTION_AMOUNT+"",
                        timeStamp);

                calls.enqueue(new Callback<JsonObject>() {

                    @Override
                    public void onResponse(Call<JsonObject> callback, Response<JsonObject> response) {
                        try {
                            if (response.code() == 200) {
                                sd.cancel();
                                Log.e("resp---->", response.body().toString());
                                JSONObject jsonObject = new JSONObject(response.body().toString());
                                if (jsonObject != null) {
                                    try {
                                        Log.e("Response", jsonObject.toString());
                                        int status = jsonObject.getInt("status");
                                        if (status == 200) {

                                            try {
                                                // Like the place flow, a non-cancelable success
                                                // dialog whose confirm button finishes the activity.
                                                SweetAlertDialog sd=new SweetAlertDialog(context,SweetAlertDialog.SUCCESS_TYPE);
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

                                        } else {
                                            // A failed update keeps the screen open with the
                                            // edited quantities for another attempt.
                                            ShowMessage.showError(context, jsonObject.getString("responseMessage"));
                                        }
                                    } catch (JSONException e) {
                                        Log.i("Error", e.getMessage());
                                    }
                                }
                            }else {
                                // Error replies close the loading dialog and show the server's
                                // responseMessage when the error body parses.
                                sd.cancel();
                                try {
                                    String responseError = response.errorBody().string();
                                    Log.e("respError", responseError);
                                    Log.d("tag", "onResponse - Status : " + response.code());
                                    Gson gson = new Gson();
                                    TypeAdapter<JsonObject> adapter = gson.getAdapter(JsonObject.class);
                                    if (response.errorBody() != null) {
                                        JsonObject errorResponse = adapter.fromJson(responseError);
                                        ShowMessage.showError(context, errorResponse.get("responseMessage").getAsString());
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
                        //handle failure
                        t.printStackTrace();
                        sd.cancel();
                        // Separates network failures, reported as a connection problem, from every
                        // other throwable.
                        if (t instanceof IOException) {
                            ShowMessage.showError(context, "Please Check Your Internet Connection.");
                        } else {
                            ShowMessage.showError(context, "Oops! Something went wrong, Please try again.");
                        }
                    }
                });

            } catch (Exception e) {
                // Setup errors only log their message; the loading dialog is closed.
                sd.cancel();
                Log.e("error", e.getMessage());
            }
        } else {

            ShowMessage.showError(context, "No Network Connected");

        }

    }

    /**
     * The toolbar's up arrow triggers the back action, which leaves without the confirmation shown
     * by the cancel button.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        // Super's result is returned even after the home item was handled above.
        return super.onOptionsItemSelected(item);
    }
}
