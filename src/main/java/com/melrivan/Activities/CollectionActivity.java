/*
 * Runs a screen where a distributor records a cash collection from one retailer. onCreate fixes
 * today's and yesterday's date strings, then getMorningRetailersList loads today's morning
 * retailers and chains into getEveningRetailersList for yesterday's evening ones, and together
 * they fill the searchable spinner with retailers not yet settled. Picking a retailer calls
 * getCollections, which chains into getPriorCollections; these fill TODAY_COLLECTION,
 * YESTERDAY_COLLECTION and PRIOR_BALANCE, and their sum becomes TOTAL_COLLECTION. Typing an amount
 * keeps NEW_BALANCE_AMOUNT at the total minus that amount, and completing the slider posts both
 * values through collectAmount, which on success starts again from the morning list. Each request
 * shows the shared loading dialog sd and cancels it when its response or failure arrives.
 */
package com.melrivan.Activities;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.androidbuts.multispinnerfilter.KeyPairBoolData;
import com.androidbuts.multispinnerfilter.SingleSpinnerSearch;
import com.androidbuts.multispinnerfilter.SpinnerListener;
import com.melrivan.Adapters.RetailersListAdapter;
import com.melrivan.Constants;
import com.melrivan.Models.RetailerOrderModel;
import com.melrivan.NetConnectivity;
import com.melrivan.R;
import com.melrivan.RetrofitService;
import com.melrivan.ShowMessage;
import com.melrivan.Utils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.TypeAdapter;
import com.ncorti.slidetoact.SlideToActView;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class CollectionActivity extends AppCompatActivity {
    /**
     * Set to this activity in onCreate. The network callbacks and dialogs use it as their Context,
     * and showUpdatePriorBalance casts it to Activity to get a layout inflater.
     */
    private Context context;
    private SharedPreferences sharedPref;
    /**
     * Fields marked BindView are filled by ButterKnife.bind in onCreate, so they stay null until
     * that call and no code may touch them earlier.
     */
    @BindView(R.id.today_lable)
    TextView todayLable;
    @BindView(R.id.yest_lable)
    TextView yesterdayLable;
    @BindView(R.id.today_collection_amount)
    TextView todayCollectionAmount;
    @BindView(R.id.yest_collection_amount)
    TextView yesterdayCollectionAmount;
    @BindView(R.id.prior_amount)
    TextView priorAmount;
    /**
     * A pencil icon with no handler of its own; its click is forwarded to priorAmount, so both
     * views open the same prior-balance dialog.
     */
    @BindView(R.id.prior_edit)
    ImageView priorEdit;
    @BindView(R.id.total_collection_amount)
    TextView totalCollectionAmount;
    /**
     * The text watcher on this field is the only place that recomputes COLLECTED_AMOUNT and
     * NEW_BALANCE_AMOUNT, so code that clears the field with setText("") also resets those two
     * values.
     */
    @BindView(R.id.collected_amount)
    EditText collectedAmountEdit;
    @BindView(R.id.new_balance_amount)
    TextView newBalanceAmount;
    @BindView(R.id.title)
    TextView titleText;
    /**
     * Locked until a positive amount is typed, and completing the slide calls collectAmount. The
     * failure paths call resetSlider so the user can slide again, and each list reload resets it
     * too.
     */
    @BindView(R.id.btn_save_balance_swipe)
    SlideToActView saveBalanceBtnSwipe;
    @BindView(R.id.retailer_arrow)
    ImageView retailerArrow;
    @BindView(R.id.date_lable)
    TextView dateLable;
    /**
     * Holds the amount views for the chosen retailer. Each list reload hides it, and a successful
     * getCollections shows it again.
     */
    @BindView(R.id.collection_lay)
    LinearLayout collectionLay;
    /**
     * Id of the retailer picked in the spinner, and 0 until a pick is made. getCollections,
     * getPriorCollections, updatePriorAmount and collectAmount all send it as a string.
     */
    long RETAILER_ID = 0;
    String IS_AM = "";
    String DATE_STR = "";
    /**
     * Each request method puts a fresh loading dialog here before it enqueues, and its callbacks
     * cancel whatever dialog this field holds when they run.
     */
    private SweetAlertDialog sd;
    private RetailersListAdapter adapter;
    /**
     * Both list methods call setItems on this spinner with the same list. The evening call
     * replaces the items and listener that the morning call set.
     */
    @BindView(R.id.retailerSpinner)
    SingleSpinnerSearch retailerSearchSpinner;
    /**
     * The "1" default is overwritten in onCreate by the intent extra. Both date strings use
     * yyyy-MM-dd, which must match the server's order_for_date text in getCollections.
     */
    String DISTRIBUTOR_ID = "1", MORNING_OR_EVENING = "M", TODAY_DATE_STR = "", YESTERDAY_DATE_STR = "";
    private LinearLayoutManager mLayoutManager;
    /**
     * Ids of the unsettled retailers from this morning's list. The evening pass checks it so that
     * a retailer with orders in both shifts shows up only once.
     */
    static List<Integer> retailerIdList;
    /**
     * Spinner entries. The morning pass rebuilds this list and the evening pass appends to it.
     * Because it is static, every instance of this activity shares it.
     */
    static List<KeyPairBoolData> retailerListArea;
    /**
     * TOTAL_COLLECTION is TODAY_COLLECTION + YESTERDAY_COLLECTION + PRIOR_BALANCE, and
     * NEW_BALANCE_AMOUNT is TOTAL_COLLECTION - COLLECTED_AMOUNT. For example, 120 + 80 + 50 gives
     * 250, and collecting 200 leaves 50.
     */
    double TODAY_COLLECTION = 0.0, YESTERDAY_COLLECTION = 0.0, PRIOR_BALANCE = 0.0, TOTAL_COLLECTION = 0.0,
            COLLECTED_AMOUNT = 0.0, NEW_BALANCE_AMOUNT = 0.0;
    /**
     * The prior-balance dialog. Its confirm and cancel listeners are attached before create()
     * runs, so they reach the dialog through this field, which is set by the time a button can be
     * pressed.
     */
    AppCompatDialog d;
    Date date;
    /**
     * Timestamp format that collectAmount uses for the moment of collection. HH gives a 24-hour
     * clock.
     */
    String pattern = "yyyy-MM-dd HH:mm:ss";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must run before ButterKnife.bind, because bind looks up every bound view
        // in the layout inflated here.
        setContentView(R.layout.activity_collection_activity);
        context = this;
        ButterKnife.bind(this);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // setSupportActionBar has just installed the toolbar, so the action bar is present here.
        // The up arrow it enables is handled in onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // getStringExtra returns null when the launching intent has no such extra, and that null
        // is then passed as it is into every request.
        DISTRIBUTOR_ID = getIntent().getStringExtra("distributor_id");
        // Uses the device clock and default time zone. The same string is sent to the server and
        // compared against order_for_date.
        TODAY_DATE_STR = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        Calendar calendar = Calendar.getInstance();
        // Calendar.add moves across month and year boundaries, so on the first day of a month this
        // gives the last day of the previous month.
        calendar.add(Calendar.DATE, -1);
        YESTERDAY_DATE_STR = new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime());
        // The header pairs today's morning shift with yesterday's evening shift, which are the two
        // order sets this screen collects together. The labels use dd-MM-yyyy while the requests
        // use yyyy-MM-dd.
        dateLable.setText(new SimpleDateFormat("dd-MM-yyyy").format(new Date()) + " AM and " +
                new SimpleDateFormat("dd-MM-yyyy").format(calendar.getTime()) + " PM ");
        todayLable.setText(new SimpleDateFormat("dd-MM-yyyy").format(new Date()) + " AM Collection: ");
        yesterdayLable.setText(new SimpleDateFormat("dd-MM-yyyy").format(calendar.getTime()) + " PM Collection: ");

        retailerArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicking the arrow simulates a click on the spinner, which opens its search
                // list.
                retailerSearchSpinner.performClick();
            }
        });
        collectedAmountEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // This runs on every edit. An empty field counts as zero and keeps the slider
                // locked.
                try {
                    if (collectedAmountEdit.getText().toString().length() > 0) {
                        // parseDouble throws on text such as "." or "-" alone. The catch below
                        // then skips the rest of the method, so the balance and slider label keep
                        // their previous values.
                        double amount = Double.parseDouble(collectedAmountEdit.getText().toString());
                        COLLECTED_AMOUNT = amount;
                        // A zero or negative amount keeps the slider locked, so only a positive
                        // amount can be submitted.
                        if (COLLECTED_AMOUNT > 0) {
                            saveBalanceBtnSwipe.setLocked(false);
                        } else {
                            saveBalanceBtnSwipe.setLocked(true);
                        }
                    } else {
                        COLLECTED_AMOUNT = 0.00;
                        saveBalanceBtnSwipe.setLocked(true);
                    }
                    // With a total of 250, typing 200 gives 50, while typing 300 gives -50, which
                    // is displayed as it is.
                    NEW_BALANCE_AMOUNT = TOTAL_COLLECTION - COLLECTED_AMOUNT;
                    // "##.###" shows up to three fraction digits and drops trailing zeros, so 50.0
                    // shows as "50" and 12.3456 as "12.346".
                    newBalanceAmount.setText("\u20B9" + new DecimalFormat("##.###").format(NEW_BALANCE_AMOUNT));
                    // Plain double concatenation, so 200 appears on the slider as "200.0".
                    saveBalanceBtnSwipe.setText("COLLECT \u20B9" + COLLECTED_AMOUNT);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        saveBalanceBtnSwipe.setOnSlideCompleteListener(new SlideToActView.OnSlideCompleteListener() {
            @Override
            public void onSlideComplete(SlideToActView slideToActView) {
                // The slider stays in its completed state until collectAmount resets it on a
                // failure, or a list reload resets it after success.
                collectAmount();
            }
        });
        priorAmount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showUpdatePriorBalance();
            }
        });
        priorEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                priorAmount.performClick();
            }
        });

        // Starts the chain of requests. The evening list is loaded only from inside the morning
        // callback.
        getMorningRetailersList();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Loads today's morning-shift retailers for this distributor and keeps only those whose row
     * has a paymentCollectedOrAddedToBalance flag of 0. It rebuilds both static lists, binds the
     * spinner and then requests the evening list. collectAmount also calls it after a collection
     * succeeds, to refresh the list.
     */
    void getMorningRetailersList() {
        // Hides the previous retailer's figures and resets the slider, so nothing stale can be
        // submitted while the list reloads.
        collectionLay.setVisibility(View.GONE);
        saveBalanceBtnSwipe.resetSlider();
        // When offline, only an error message is shown. No request is made, so the evening list is
        // not loaded either.
        if (NetConnectivity.isOnline(context)) {
            sd = ShowMessage.showLoading(context);
            sd.show();
            try {
                Retrofit retrofit = Constants.getRetrofit();
                RetrofitService feedApi = retrofit.create(RetrofitService.class);
                Call<JsonObject> calls;
                JsonObject param = new JsonObject();
                // "M" with TODAY_DATE_STR selects today's morning shift, and the evening call uses
                // "E" with YESTERDAY_DATE_STR.
                calls = feedApi.getRetailerList(true, DISTRIBUTOR_ID, "M", TODAY_DATE_STR);
                // enqueue sends the request asynchronously, and Retrofit on Android delivers these
                // callbacks on the main thread, so they can update views directly.
                calls.enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        try {
                            // Only HTTP 200 bodies are parsed here. Any other code goes to the
                            // error-body branch below.
                            if (response.code() == 200) {
                                sd.cancel();
                                Log.e("resp", response.body().toString());
                                // Re-parses the Gson JsonObject as an org.json JSONObject so the
                                // rest of the handler can use getInt and getJSONArray.
                                JSONObject jsonObject = new JSONObject(response.body().toString());
                                if (jsonObject != null) {
                                    try {
                                        Log.e("Response", jsonObject.toString());
                                        // The body also carries its own status field, so an HTTP
                                        // 200 reply can still report an error, which is then shown
                                        // from responseMessage.
                                        int status = jsonObject.getInt("status");
                                        if (status != 200) {
                                            ShowMessage.showError(context, jsonObject.getString("responseMessage"));
                                        } else {
                                            if (Utils.contains(jsonObject, "data")) {

                                                // New lists replace the old ones. This way a reload
                                                // after a collection drops the retailer who has just
                                                // been settled.
                                                retailerListArea = new ArrayList<>();
                                                retailerIdList = new ArrayList<>();
                                                JSONArray datas = jsonObject.getJSONArray("data");
                                                for (int i = 0; i < datas.length(); i++) {
                                                    JSONObject js = datas.getJSONObject(i);
                                                    // Gson maps the row only to read the settled flag.
                                                    // The raw row text is kept separately in the spinner
                                                    // entry through setObject.
                                                    RetailerOrderModel rm = new Gson().fromJson(datas.getJSONObject(i).toString(), RetailerOrderModel.class);
                                                    KeyPairBoolData h = new KeyPairBoolData();
                                                    h.setId(js.getInt("retailer_id"));
                                                    h.setName(js.getString("name"));
                                                    h.setObject(js.toString());
                                                    // Only rows with the flag at 0 are listed. Only
                                                    // their ids are recorded, which the evening pass
                                                    // then uses to skip those retailers.
                                                    if (rm.getPaymentCollectedOrAddedToBalance() == 0) {
                                                        retailerListArea.add(h);
                                                        retailerIdList.add(js.getInt("retailer_id"));
                                                    }
                                                }

                                                retailerSearchSpinner.setItems(retailerListArea, -1, new SpinnerListener() {
                                                    @Override
                                                    public void onItemsSelected(List<KeyPairBoolData> items) {
                                                        // Goes through the items the spinner reports and,
                                                        // for each one marked selected, stores its id in
                                                        // RETAILER_ID and starts loading that retailer's
                                                        // amounts.
                                                        for (int i = 0; i < items.size(); i++) {
                                                            if (items.get(i).isSelected()) {
                                                                try {
                                                                    Log.i("TAG", i + " : " + items.get(i).getName() + " : " + items.get(i).isSelected());
                                                                    RETAILER_ID = items.get(i).getId();
                                                                    JSONObject js = new JSONObject(items.get(i).getObject().toString());
                                                                    getCollections();
                                                                } catch (Exception e) {
                                                                    e.printStackTrace();
                                                                }
                                                            }
                                                        }
                                                    }
                                                });
                                                // Must run after the morning list is built, because
                                                // the evening pass appends to retailerListArea and
                                                // reads retailerIdList. It also puts a new dialog
                                                // into sd.
                                                getEveningRetailersList();
                                            } else {
                                                ShowMessage.showError(context, jsonObject.getString("responseMessage"));
                                            }
                                        }
                                    } catch (Exception exception) {
                                        Log.i("Error", exception.getMessage());
                                        exception.printStackTrace();
                                    }
                                }


                            } else {
                                sd.cancel();
                                try {
                                    // string() consumes the error body stream, so the body is read
                                    // once into responseError and then parsed from that copy.
                                    String responseError = response.errorBody().string();
                                    Log.e("respError", responseError);
                                    Log.d("tag", "onResponse - Status : " + response.code());
                                    Gson gson = new Gson();
                                    TypeAdapter<JsonObject> adapter = gson.getAdapter(JsonObject.class);
                                    if (response.errorBody() != null) {
                                        JsonObject registerResponse = adapter.fromJson(responseError);
                                        // getAsString gives the message's text, without the
                                        // quotes of its JSON form.
                                        ShowMessage.showError(context, registerResponse.get("responseMessage").getAsString());
                                    }
                                } catch (Exception ioException) {
                                    ioException.printStackTrace();
                                }
                            }
                        } catch (JSONException jsonException) {
                            // A JSONException here comes from re-parsing the body. The loading
                            // dialog is closed and nothing is shown to the user.
                            sd.cancel();
                            jsonException.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        // Network failure only dismisses the loading dialog. No message is shown
                        // and the evening list is not requested.
                        t.printStackTrace();
                        sd.cancel();
                    }

                });
            } catch (Exception e) {
                // Catches exceptions thrown while building or enqueuing the call, before any
                // callback can run.
                sd.cancel();
                e.printStackTrace();
                Log.e("error", e.getMessage());
            }
        } else {
            ShowMessage.showError(context, "No Network Connected");
        }
    }

    /**
     * Appends yesterday's evening-shift retailers to the list built by getMorningRetailersList,
     * binds the spinner to the combined list, and closes the screen if no retailer is left.
     */
    void getEveningRetailersList() {
        collectionLay.setVisibility(View.GONE);
        saveBalanceBtnSwipe.resetSlider();
        if (NetConnectivity.isOnline(context)) {
            sd = ShowMessage.showLoading(context);
            sd.show();
            try {
                Retrofit retrofit = Constants.getRetrofit();
                RetrofitService feedApi = retrofit.create(RetrofitService.class);
                Call<JsonObject> calls;
                JsonObject param = new JsonObject();
                // Yesterday's evening orders are collected together with this morning's, which is
                // why this pass uses the other shift code and date.
                calls = feedApi.getRetailerList(true, DISTRIBUTOR_ID, "E", YESTERDAY_DATE_STR);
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
                                                // Adds yesterday's evening retailers not already listed from this morning
                                                for (int i = 0; i < datas.length(); i++) {
                                                    JSONObject js = datas.getJSONObject(i);
                                                    RetailerOrderModel rm = new Gson().fromJson(datas.getJSONObject(i).toString(), RetailerOrderModel.class);
                                                    KeyPairBoolData h = new KeyPairBoolData();
                                                    h.setId(js.getInt("retailer_id"));
                                                    h.setName(js.getString("name"));
                                                    h.setObject(js.toString());
                                                    // If retailer 7 is in the morning list, an evening
                                                    // row for 7 is skipped. An evening-only retailer 9
                                                    // with its flag at 0 is appended after the morning
                                                    // entries.
                                                    if ((rm.getPaymentCollectedOrAddedToBalance() == 0) && !retailerIdList.contains(rm.getRetailerId())) {
                                                        retailerListArea.add(h);
                                                    }
                                                }
                                                // Rebinds the spinner with the combined list. The
                                                // listener body is the same as the morning one, so
                                                // picking any entry loads its collections.
                                                retailerSearchSpinner.setItems(retailerListArea, -1, new SpinnerListener() {
                                                    @Override
                                                    public void onItemsSelected(List<KeyPairBoolData> items) {
                                                        for (int i = 0; i < items.size(); i++) {
                                                            if (items.get(i).isSelected()) {
                                                                try {
                                                                    Log.i("TAG", i + " : " + items.get(i).getName() + " : " + items.get(i).isSelected());
                                                                    RETAILER_ID = items.get(i).getId();
                                                                    JSONObject js = new JSONObject(items.get(i).getObject().toString());
                                                                    getCollections();
                                                                } catch (Exception e) {
                                                                    e.printStackTrace();
                                                                }
                                                            }
                                                        }
                                                    }
                                                });
                                                // When neither shift has an unsettled retailer, the
                                                // user is told and the activity closes. This also
                                                // happens after the last retailer is settled,
                                                // because collectAmount reloads the lists.
                                                if (retailerListArea.size() == 0) {
                                                    Toast.makeText(context, "No Retailers Available for Collection", Toast.LENGTH_LONG).show();
                                                    finish();
                                                }
                                            } else {
                                                ShowMessage.showError(context, jsonObject.getString("responseMessage"));
                                            }
                                        }
                                    } catch (Exception exception) {
                                        Log.i("Error", exception.getMessage());
                                        exception.printStackTrace();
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
                                } catch (Exception ioException) {
                                    ioException.printStackTrace();
                                }
                            }
                        } catch (JSONException jsonException) {
                            sd.cancel();
                            jsonException.printStackTrace();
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
     * Fetches RETAILER_ID's order rows for today and yesterday and takes each date's
     * payable_to_distributor. It shows both amounts and then chains into getPriorCollections,
     * which computes the total.
     */
    void getCollections() {
        if (NetConnectivity.isOnline(context)) {
            sd = ShowMessage.showLoading(context);
            sd.show();
            // Zeroed before the request, so a date with no row shows 0 instead of the previous
            // retailer's amount.
            TODAY_COLLECTION = 0.0;
            YESTERDAY_COLLECTION = 0.0;
            PRIOR_BALANCE = 0.0;
            try {
                Retrofit retrofit = Constants.getRetrofit();
                RetrofitService feedApi = retrofit.create(RetrofitService.class);
                Call<JsonObject> calls;
                JsonObject param = new JsonObject();
                calls = feedApi.getCollection(true, RETAILER_ID + "", TODAY_DATE_STR, YESTERDAY_DATE_STR);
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
                                                for (int i = 0; i < datas.length(); i++) {
                                                    JSONObject js = datas.getJSONObject(i);
                                                    // Dates are matched by exact text, and if several
                                                    // rows share a date the last one wins. optDouble
                                                    // returns NaN when the key is missing or not
                                                    // numeric. For example, rows of 120 for today and 80
                                                    // for yesterday set TODAY_COLLECTION to 120 and
                                                    // YESTERDAY_COLLECTION to 80.
                                                    if (js.optString("order_for_date").equals(TODAY_DATE_STR)) {
                                                        TODAY_COLLECTION = js.optDouble("payable_to_distributor");
                                                    }
                                                    if (js.optString("order_for_date").equals(YESTERDAY_DATE_STR)) {
                                                        YESTERDAY_COLLECTION = js.optDouble("payable_to_distributor");
                                                    }
                                                }
                                                // The layout is shown now, but the total and new
                                                // balance are updated only when getPriorCollections
                                                // answers.
                                                collectionLay.setVisibility(View.VISIBLE);
                                                todayCollectionAmount.setText("\u20B9" + TODAY_COLLECTION);
                                                yesterdayCollectionAmount.setText("\u20B9" + YESTERDAY_COLLECTION);
                                                // Chained here so that both shift amounts are
                                                // already set when the prior balance is added into
                                                // the total.
                                                getPriorCollections();
                                            } else {
                                                ShowMessage.showError(context, jsonObject.getString("responseMessage"));
                                            }
                                        }
                                    } catch (Exception exception) {
                                        Log.i("Error", exception.getMessage());
                                        exception.printStackTrace();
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
                                } catch (Exception ioException) {
                                    ioException.printStackTrace();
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
     * Sends an edited prior balance for the selected retailer and distributor. On success it shows
     * the amount, recomputes the total from it and clears the collected field.
     */
    void updatePriorAmount(String amount) {
        if (NetConnectivity.isOnline(context)) {
            sd = ShowMessage.showLoading(context);
            sd.show();
            try {
                Retrofit retrofit = Constants.getRetrofit();
                RetrofitService feedApi = retrofit.create(RetrofitService.class);
                Call<JsonObject> calls;
                JsonObject param = new JsonObject();
                calls = feedApi.updatePriorAmount(true, RETAILER_ID + "", DISTRIBUTOR_ID + "", amount);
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
                                                // Shows the text exactly as typed, so "50" stays
                                                // "50", whereas getPriorCollections displays a
                                                // double such as "50.0".
                                                priorAmount.setText("\u20B9" + amount);
                                                try {
                                                    // If the text does not parse, PRIOR_BALANCE keeps
                                                    // its earlier value while the label already shows
                                                    // the new text.
                                                    PRIOR_BALANCE = Double.parseDouble(amount);
                                                } catch (NumberFormatException numberFormatException) {
                                                    numberFormatException.printStackTrace();
                                                }
                                                // For example, with 120 today and 80 yesterday,
                                                // entering 30 as the prior balance makes the total
                                                // 230.
                                                TOTAL_COLLECTION = TODAY_COLLECTION + YESTERDAY_COLLECTION + PRIOR_BALANCE;
                                                Log.e("Today_amount->", TODAY_COLLECTION + "");
                                                Log.e("Yest_amount->", YESTERDAY_COLLECTION + "");
                                                Log.e("Total_collection->", TOTAL_COLLECTION + "");
                                                // "##.##" rounds to at most two fraction digits, so
                                                // 250.456 shows as "250.46" and 230.0 as "230".
                                                totalCollectionAmount.setText("\u20B9" + new DecimalFormat("##.##").format(TOTAL_COLLECTION));
                                                // Clearing the field fires the text watcher, which
                                                // sets COLLECTED_AMOUNT to 0, locks the slider and
                                                // sets the new balance to the fresh total.
                                                collectedAmountEdit.setText("");
                                            } else {
                                                ShowMessage.showError(context, jsonObject.getString("responseMessage"));
                                            }
                                        }
                                    } catch (Exception exception) {
                                        Log.i("Error", exception.getMessage());
                                        exception.printStackTrace();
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
                                } catch (Exception ioException) {
                                    ioException.printStackTrace();
                                }
                            }
                        } catch (JSONException jsonException) {
                            sd.cancel();
                            jsonException.printStackTrace();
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
     * Builds the prior-balance dialog from custom_dialog_collection. Confirming with non-blank
     * text closes it and calls updatePriorAmount with the trimmed text, and blank text only shows
     * a toast.
     */
    public void showUpdatePriorBalance() {
        try {
            final AlertDialog.Builder dialogBuilder1 = new AlertDialog.Builder(context);
            LayoutInflater inflater1 = ((Activity) context).getLayoutInflater();
            View dialogView1 = inflater1.inflate(R.layout.custom_dialog_collection, null);
            dialogBuilder1.setView(dialogView1);
            // This local shadows the priorAmount field and refers to the input view inside the
            // dialog, which has the same id.
            final TextView priorAmount = dialogView1.findViewById(R.id.prior_amount);
            Button confirm = dialogView1.findViewById(R.id.confirm);
            Button cancel = dialogView1.findViewById(R.id.cancel);
            confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (priorAmount.getText().toString().trim().length() > 0) {
                        // d is assigned further down before show() runs, so it is set by the time
                        // either button can be pressed.
                        d.cancel();
                        updatePriorAmount(priorAmount.getText().toString().trim());
                    } else {
                        Toast.makeText(context, "Please Enter Amount." +
                                "", Toast.LENGTH_LONG).show();
                    }
                }
            });
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    d.dismiss();
                }
            });
            d = dialogBuilder1.create();
            // A transparent window background lets the layout's own background show through.
            // windowAnimations is set before show() so it applies to this dialog.
            d.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            d.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            d.show();
        } catch (Exception e) {
            // Any exception while building the dialog is only printed, and no dialog appears.
            e.printStackTrace();
        }
    }

    /**
     * Fetches the carried-over balance for RETAILER_ID and DISTRIBUTOR_ID, then computes and shows
     * TOTAL_COLLECTION and clears the collected field so the new balance matches the fresh total.
     */
    void getPriorCollections() {
        if (NetConnectivity.isOnline(context)) {
            sd = ShowMessage.showLoading(context);
            sd.show();
            try {
                Retrofit retrofit = Constants.getRetrofit();
                RetrofitService feedApi = retrofit.create(RetrofitService.class);
                Call<JsonObject> calls;
                JsonObject param = new JsonObject();
                calls = feedApi.getPriorCollection(true, RETAILER_ID + "", DISTRIBUTOR_ID);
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
                                                for (int i = 0; i < datas.length(); i++) {
                                                    JSONObject js = datas.getJSONObject(i);
                                                    // With several rows the last balance wins. An empty
                                                    // array leaves PRIOR_BALANCE at the 0 that
                                                    // getCollections set.
                                                    PRIOR_BALANCE = js.optDouble("balance");
                                                }
                                                // Plain double concatenation, so a balance of 50
                                                // appears as "50.0".
                                                priorAmount.setText("\u20B9" + PRIOR_BALANCE);
                                                // With 120, 80 and 50 the total is 250. If optDouble
                                                // returned NaN for any of the three parts, the total
                                                // is NaN too.
                                                TOTAL_COLLECTION = TODAY_COLLECTION + YESTERDAY_COLLECTION + PRIOR_BALANCE;
                                                Log.e("Today_amount->", TODAY_COLLECTION + "");
                                                Log.e("Yest_amount->", YESTERDAY_COLLECTION + "");
                                                Log.e("Total_collection->", TOTAL_COLLECTION + "");
                                                totalCollectionAmount.setText("\u20B9" + new DecimalFormat("##.##").format(TOTAL_COLLECTION));
                                                // Fires the text watcher so NEW_BALANCE_AMOUNT is
                                                // recomputed against the new total and the slider is
                                                // locked until an amount is typed.
                                                collectedAmountEdit.setText("");
                                            } else {
                                                ShowMessage.showError(context, jsonObject.getString("responseMessage"));
                                            }
                                        }
                                    } catch (Exception exception) {
                                        Log.i("Error", exception.getMessage());
                                        exception.printStackTrace();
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
                                } catch (Exception ioException) {
                                    ioException.printStackTrace();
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
     * Posts the collection with the NEW_BALANCE_AMOUNT and COLLECTED_AMOUNT last computed by the
     * text watcher, both shift dates and the current time. Success shows a confirmation, and
     * failures reset the slider.
     */
    void collectAmount() {

        if (NetConnectivity.isOnline(context)) {
            sd = ShowMessage.showLoading(context);
            sd.show();
            try {
                Retrofit retrofit = Constants.getRetrofit();
                RetrofitService feedApi = retrofit.create(RetrofitService.class);
                Call<JsonObject> calls;
                JsonObject param = new JsonObject();
                // Formatted with the device clock in the pattern field's format.
                String timeStamp = new SimpleDateFormat(pattern).format(new Date());
                // Amounts go out as double text, so collecting 200 from a total of 250 sends
                // "50.0" as the new balance and "200.0" as the collected amount.
                calls = feedApi.updateBalance(true, DISTRIBUTOR_ID + "", RETAILER_ID + "",
                        NEW_BALANCE_AMOUNT+"", COLLECTED_AMOUNT+"",
                        TODAY_DATE_STR, YESTERDAY_DATE_STR,timeStamp);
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
                                            // A server-reported failure resets the slider so the
                                            // user can try again.
                                            saveBalanceBtnSwipe.resetSlider();
                                            ShowMessage.showError(context, jsonObject.getString("responseMessage"));
                                        } else {
                                            if (Utils.contains(jsonObject, "data")) {
                                                // This local shadows the sd field, so the loading
                                                // dialog in sd has already been cancelled and is
                                                // unaffected. The dialog cannot be cancelled, so the
                                                // user must press confirm to continue.
                                                SweetAlertDialog sd = new SweetAlertDialog(context,
                                                        SweetAlertDialog.SUCCESS_TYPE);
                                                sd.setTitleText(jsonObject.getString("responseMessage"));
                                                sd.setCancelable(false);
                                                sd.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                    @Override
                                                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                                                        sweetAlertDialog.dismiss();
                                                        // Reloads the lists, which hides the amounts, resets
                                                        // the slider and drops the settled retailer. If none
                                                        // is left, the evening pass closes the screen.
                                                        getMorningRetailersList();
                                                    }
                                                });
                                                sd.show();
                                            } else {
                                                saveBalanceBtnSwipe.resetSlider();
                                                ShowMessage.showError(context, jsonObject.getString("responseMessage"));
                                            }
                                        }
                                    } catch (Exception exception) {
                                        Log.i("Error", exception.getMessage());
                                        exception.printStackTrace();
                                    }
                                }


                            } else {
                                sd.cancel();
                                // An HTTP error also releases the slider before the error body is
                                // read.
                                saveBalanceBtnSwipe.resetSlider();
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
                                } catch (Exception ioException) {
                                    ioException.printStackTrace();
                                }
                            }
                        } catch (JSONException jsonException) {
                            sd.cancel();
                            jsonException.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        t.printStackTrace();
                        sd.cancel();
                        // On network failure the slider is reset so the same amount can be
                        // submitted again.
                        saveBalanceBtnSwipe.resetSlider();
                    }

                });
            } catch (Exception e) {
                sd.cancel();
                e.printStackTrace();
                Log.e("error", e.getMessage());
            }
        } else {
            ShowMessage.showError(context, "No Network Connected");
            // When offline no request is made, and the slider is reset so the user can retry once
            // connected.
            saveBalanceBtnSwipe.resetSlider();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow behaves like the back button.
        if (item.getItemId() == android.R.id.home)
            onBackPressed();
        return super.onOptionsItemSelected(item);
    }
}
