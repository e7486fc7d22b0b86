/*
 * Shows a distributor's order items for one delivery slot, with a running collection total.
 * onCreate reads the slot flag, distributor and optional order id from preferences and the intent,
 * then sets the title and collection line for either tomorrow's morning slot or today's evening
 * slot. With an order id, getDistributorOrderDetails first loads the saved per-item counts into
 * ORDER_ITEM_LIST and only then calls getItemList. getItemList fetches the item catalogue, applies
 * those counts, builds box text for each item and rebinds the list. A local broadcast named
 * UPDATE_COLLECTION refreshes the total and the save button whenever it arrives while the activity
 * lives.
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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.melrivan.Adapters.ReviewDistributorOrderItemAdapter;
import com.melrivan.Constants;
import com.melrivan.Models.DistributorItemModel;
import com.melrivan.NetConnectivity;
import com.melrivan.R;
import com.melrivan.RetrofitService;
import com.melrivan.ShowMessage;
import com.melrivan.Utils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.TypeAdapter;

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

public class ReviewDistributorsOrderActivity extends AppCompatActivity {

    /**
     * Rows for the list. getItemList replaces this with a new list and a new adapter rather than
     * filling it in place, so the adapter built in onCreate only ever holds the initial empty
     * list.
     */
    private ArrayList<DistributorItemModel> list = new ArrayList<>();
    private ReviewDistributorOrderItemAdapter adapter;
    @BindView(R.id.order_recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.empty_view)
    TextView emptyView;
    @BindView(R.id.collection_text)
    TextView collectionText;
    @BindView(R.id.cancel_btn)
    Button btnCancel;
    @BindView(R.id.save_btn)
    Button btnSave;
    @BindView(R.id.title)
    TextView retailer_List_title;
    private SweetAlertDialog sd;
    int ASSIGNMENT_ID = 0, ROUTE_COUNT = 0;
    private Context context;
    private Uri File_Uri = null;
    private LinearLayoutManager mLayoutManager;
    /**
     * IS_AM equal to "PM" selects the evening slot; any other value, including the "" default when
     * the preference is missing, selects the morning slot.
     */
    private String IS_AM = "", DISTRIBUTOR_ID = "0",DISTRIBUTOR_NAME="";
    double COLLECTION_AMOUNT = 0;
    String collectionString = "";
    /**
     * MORNING_OR_EVENING mirrors the slot chosen in onCreate as "M" or "E". ORDER_DATE uses
     * dd-MM-yyyy and is the form shown in the collection line.
     */
    String ORDER_DATE = "", ORDER_DATE2 = "", DISTRIBUTOR_ORDER_STRING = "",MORNING_OR_EVENING="M";
    private Date date;
    SharedPreferences sharedPref;
    String pattern = "yyyy-MM-dd HH:mm:ss";
    int ORDER_ID=0;
    /**
     * Maps item id to saved count, both stored as strings, and is filled by
     * getDistributorOrderDetails. For a new order it stays empty, so getItemList leaves every
     * item's count as Gson parsed it.
     */
    JSONObject ORDER_ITEM_LIST=new JSONObject();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_distributor_order_details);
        context = this;
        ButterKnife.bind(this);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        sharedPref = context.getSharedPreferences("myPref", Context.MODE_PRIVATE);
        IS_AM = sharedPref.getString("IS_AM_ORDER", "");
        Log.e("IS_AM_ITEMLIST", IS_AM);
        DISTRIBUTOR_ID = sharedPref.getString("distributor_id", "");
        DISTRIBUTOR_NAME= sharedPref.getString("distributor_name", "");
        // 0 is the default when the extra is absent and means there is no existing order, which
        // decides the fetch path further down.
        ORDER_ID=getIntent().getIntExtra("order_id",0);
        // Both buttons start hidden. The broadcast receiver changes only their text and enabled
        // state, never this visibility.
        btnCancel.setVisibility(View.GONE);
        btnSave.setVisibility(View.GONE);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        mLayoutManager = new LinearLayoutManager(context);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new ReviewDistributorOrderItemAdapter(context, list);
        recyclerView.setAdapter(adapter);
        // The evening slot uses today's date. The morning slot adds one day through Calendar, so
        // month and year ends roll over correctly.
        if (IS_AM.equals("PM")) {
            MORNING_OR_EVENING="E";
            date = new Date();
            ORDER_DATE = new SimpleDateFormat("dd-MM-yyyy").format(date);
            ORDER_DATE2 = new SimpleDateFormat("yyyy-MM-dd").format(date);
            // The pattern "dd-MMM-yyyy, EEE" gives day, short month name, year and weekday,
            // followed by the distributor name on its own line.
            retailer_List_title.setText("Evening Orders for" + "\n" + new SimpleDateFormat("dd-MMM-yyyy" + ", EEE").format(date)+"\n"+DISTRIBUTOR_NAME);
            collectionString = ORDER_DATE + " Evening Collection = " + "\u20B9 ";
        } else {
            MORNING_OR_EVENING="M";
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.DATE, 1);
            date = calendar.getTime();
            ORDER_DATE = new SimpleDateFormat("dd-MM-yyyy").format(date);
            ORDER_DATE2 = new SimpleDateFormat("yyyy-MM-dd").format(date);
            retailer_List_title.setText("Morning Orders for" + "\n" + new SimpleDateFormat("dd-MMM-yyyy" + ", EEE").format(date)+"\n"+DISTRIBUTOR_NAME);
            collectionString = ORDER_DATE + " Morning Collection = " + "\u20B9 ";
        }
        // COLLECTION_AMOUNT is still 0 here, so this first shows "0.0". The receiver later shows
        // two decimals.
        collectionText.setText(collectionString + COLLECTION_AMOUNT);
        // The saved order must be read before the catalogue, because getItemList merges
        // ORDER_ITEM_LIST into each item as it parses.
        if(ORDER_ID!=0){
            getDistributorOrderDetails();
        }
        else {
            getItemList();
        }
        // Registration is paired with the unregister in onDestroy, so broadcasts are only handled
        // while this activity exists.
        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver,
                new IntentFilter("UPDATE_COLLECTION"));

    }
    @Override
    protected void onDestroy() {
        // Unregister since the activity is about to be closed.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
        super.onDestroy();
    }
    /**
     * Updates the collection line from the COLLECTION_AMOUNT extra. Any positive amount enables
     * saving; zero or a missing extra (read as 0.0) disables it with the text "NO ORDER". For
     * example, 1234.5 is shown as "1234.50".
     */
    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                COLLECTION_AMOUNT=intent.getDoubleExtra("COLLECTION_AMOUNT",0.0);
                collectionText.setText(collectionString + String.format("%.2f",COLLECTION_AMOUNT));
                if(COLLECTION_AMOUNT>0){
                    btnSave.setText("SAVE");
                    btnSave.setEnabled(true);
                }
                else {
                    btnSave.setText("NO ORDER");
                    btnSave.setEnabled(false);
                }
            }
            catch (Exception e){
                e.printStackTrace();
            }
        }
    };

    /**
     * Loads an existing order by ORDER_ID while a loading dialog is shown. When offline it only
     * shows an error, so neither request runs and the list stays empty.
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
                            // HTTP 200 only means the call went through; the body's own "status"
                            // field must also be 200 before data is read.
                            if (response.code() == 200) {
                                sd.cancel();
                                Log.e("resp", response.body().toString());
                                JSONObject jsonObject = new JSONObject(response.body().toString());
                                if (jsonObject != null) {
                                    try {
                                        Log.e("Response", jsonObject.toString());
                                        int status = jsonObject.getInt("status");
                                        switch (status) {
                                            case 200:
                                                if (Utils.contains(jsonObject, "data")) {
                                                    list = new ArrayList<>();
                                                    JSONArray datas = jsonObject.getJSONArray("data");
                                                    // Only the first element of "data" is read. Its
                                                    // "order_details" value is itself JSON text and is
                                                    // parsed again into an array of objects.
                                                    JSONObject orderObj = datas.getJSONObject(0);
                                                    JSONArray jsonArray = new JSONArray(orderObj.optString("order_details"));
                                                    ORDER_ITEM_LIST=new JSONObject();
                                                    // Every key of every detail object is merged into
                                                    // one map. A key that appears in more than one
                                                    // object keeps the value from the last one, because
                                                    // JSONObject.put replaces.
                                                    for (int i = 0; i < jsonArray.length(); i++) {
                                                        JSONObject issueObj = jsonArray.getJSONObject(i);
                                                        Iterator<String> iterator = issueObj.keys();
                                                        while (iterator.hasNext()) {
                                                            String key = iterator.next();
                                                            String value = issueObj.optString(key);
                                                            ORDER_ITEM_LIST.put(key,value);
                                                        }
                                                    }
                                                    // getItemList is started here, inside the callback,
                                                    // so the counts already exist when the catalogue is
                                                    // parsed.
                                                    getItemList();
                                                } else {
                                                    ShowMessage.showError(context, jsonObject.getString("responseMessage"));
                                                }
                                                break;
                                            default:
                                                ShowMessage.showError(context, jsonObject.getString("responseMessage"));
                                                break;
                                        }
                                    } catch (JSONException e) {
                                        Log.i("Error", e.getMessage());
                                    }
                                }
                            }
                            else{
                                // For a non-200 response the error body is parsed as JSON and its
                                // responseMessage is shown. Any failure while doing so is only
                                // printed.
                                sd.cancel();
                                try {
                                    String responseError=response.errorBody().string();
                                    Log.e("respError",responseError);
                                    Log.d("tag", "onResponse - Status : " + response.code());
                                    Gson gson = new Gson();
                                    TypeAdapter<JsonObject> adapter = gson.getAdapter(JsonObject.class);
                                    if (response.errorBody() != null) {
                                        JsonObject registerResponse = adapter.fromJson(responseError);
                                        ShowMessage.showError(context,registerResponse.get("responseMessage").getAsString());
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
                        // A network failure just closes the dialog without telling the user.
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
     * Fetches the item catalogue for DashboardActivity.SAP_GROUP_ID and rebuilds the list. Each
     * item takes its saved count from ORDER_ITEM_LIST when one exists, and gets a box calculation
     * text.
     */
    void getItemList()  {
        if (NetConnectivity.isOnline(context)) {
            sd = ShowMessage.showLoading(context);
            sd.show();
            try {
                Retrofit retrofit = Constants.getRetrofit();
                RetrofitService feedApi = retrofit.create(RetrofitService.class);
                JsonObject json = new JsonObject();
                Call<JsonObject> calls = feedApi.getDistributorItems(true,DashboardActivity.SAP_GROUP_ID);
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
                                        switch (status) {
                                            case 200:
                                                if (Utils.contains(jsonObject, "data")) {
                                                    list = new ArrayList<>();
                                                    JSONArray datas = jsonObject.getJSONArray("data");
                                                    for(int i= 0;i<datas.length();i++){
                                                        JSONObject js = datas.getJSONObject(i);
                                                        DistributorItemModel am = new DistributorItemModel();
                                                        am.setId(js.getInt("id"));
                                                        am.setName(js.optString("name"));
                                                        // Gson maps the whole item object onto the model,
                                                        // and this model is the one added to the list.
                                                        DistributorItemModel rm = new Gson().fromJson( datas.getJSONObject(i).toString(), DistributorItemModel.class);
                                                        // A saved count is applied only when the item id is
                                                        // present and its value is not "0". optInt parses
                                                        // the stored string into a number.
                                                        if(ORDER_ITEM_LIST.has(js.getString("id"))&&!ORDER_ITEM_LIST.optString(js.getString("id")).equalsIgnoreCase("0"))
                                                        { rm.setItemCount(ORDER_ITEM_LIST.optInt(js.getString("id")));}
                                                        // remainder is the number of loose items beyond whole boxes.
                                                        // With 25 items and 12 per box, remainder = 1, and the text
                                                        // reads "Add 11 OR Remove 1".
                                                        int remainder=(int) (rm.getItemCount() % rm.getNoInABox());
                                                        double totalBoxValue=rm.getItemCount()/rm.getNoInABox();
                                                        DecimalFormat df1 = new DecimalFormat("0.00");
                                                        // For 24 items with 12 per box, the pattern "##.##"
                                                        // formats 2.0 as "2". That numeric text is what
                                                        // getCalculationString parses.
                                                        rm.setCalculatedCount(""+new DecimalFormat("##.##").format(totalBoxValue));
                                                        rm.setReminderItemCount(remainder);
                                                        // Only exact whole boxes get the full breakdown.
                                                        // Otherwise the count becomes "?", and
                                                        // getCalculationString, which would fail to parse
                                                        // "?", is never called.
                                                        if(remainder==0) {
                                                            rm.setCalculatedCount(""+new DecimalFormat("##.##").format(totalBoxValue));
                                                            rm.setReminderItemCount(remainder);
                                                            rm.setCalculationText(getCalculationString(rm));
                                                        }
                                                        else {
                                                            rm.setCalculatedCount("?");
                                                            rm.setReminderItemCount(remainder);
                                                            int addItemCount=rm.getNoInABox()-remainder;
                                                            int removeItemCount=remainder;
                                                            rm.setCalculationText("Add "+addItemCount +" OR Remove "+removeItemCount+" "+rm.getNamePlural());
                                                        }
                                                        list.add(rm);
                                                    }

                                                    // A fresh adapter is attached on each load, and the
                                                    // empty view is swapped in when the catalogue has no
                                                    // items.
                                                    adapter = new ReviewDistributorOrderItemAdapter(context, list);
                                                    recyclerView.setAdapter(adapter);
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
                                                break;
                                            default:
                                                ShowMessage.showError(context, jsonObject.getString("responseMessage"));
                                                break;
                                        }
                                    } catch (JSONException e) {
                                        Log.i("Error", e.getMessage());
                                    }
                                }
                            }
                            else{
                                sd.cancel();
                                try {
                                    String responseError=response.errorBody().string();
                                    Log.e("respError",responseError);
                                    Log.d("tag", "onResponse - Status : " + response.code());
                                    Gson gson = new Gson();
                                    TypeAdapter<JsonObject> adapter = gson.getAdapter(JsonObject.class);
                                    if (response.errorBody() != null) {
                                        JsonObject registerResponse = adapter.fromJson(responseError);
                                        ShowMessage.showError(context,registerResponse.get("responseMessage").getAsString());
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
     * Builds the text "boxes X items per box X quantity = total". Counts are joined to names with
     * no space between them. For example, 2 boxes of 12 items at quantity 500 with unit "ML" gives
     * a total of 12*2*500/1000 = 12.0, shown as "12.0L".
     */
    String getCalculationString(DistributorItemModel pos) {
        String nString = "", mString = "", pString = "", rString = "";
        try {
            Double calculatedCountDouble = Double.parseDouble(pos.getCalculatedCount());
            int calculatedCount = calculatedCountDouble.intValue();
            if (calculatedCount == 1)
                nString = calculatedCount + pos.getBoxNameSingular();
            else
                nString = calculatedCount + pos.getBoxNamePlural();
            if (pos.getNoInABox() == 1)
                mString = pos.getNoInABox() + pos.getNameSingular();
            else
                mString = pos.getNoInABox() + pos.getNamePlural();
            pString = pos.getQuantity() + pos.getUnit();
            double r = 0.0;
            // Quantities in L or KG are multiplied as they are. Any other unit is divided by 1000,
            // and the suffix is L for ML and KG for everything else.
            if (pos.getUnit().equalsIgnoreCase("L") || pos.getUnit().equalsIgnoreCase("KG")) {
                r = pos.getNoInABox() * calculatedCount * pos.getQuantity();
                rString = "" + r;
                rString = rString + (pos.getUnit().equalsIgnoreCase("L") || pos.getUnit().equalsIgnoreCase("ML") ? "L" : "KG");
                Log.e("Rstring", rString);
            } else {
                r = (double) ((pos.getNoInABox() * calculatedCount) * (pos.getQuantity())) / 1000;
                rString = "" + r;
                rString = rString + (pos.getUnit().equalsIgnoreCase("L") || pos.getUnit().equalsIgnoreCase("ML") ? "L" : "KG");
                Log.e("Rstring", rString);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return nString + " X " + mString + " X " + pString + " = " + rString;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's up arrow behaves like the back button.
        if (id == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
